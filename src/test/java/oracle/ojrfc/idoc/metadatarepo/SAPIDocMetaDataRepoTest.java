/*
 * Checks the IDoc metadata repository that IDocTestRepo.init loads once per JVM. It covers the
 * IDoc types listed for group ALL, the segment trees of a base type and its extension, the offset,
 * length and documentation of segment fields, and the control record version. It also checks the
 * errors raised for documentation that is not available and for a second initialisation.
 */
package oracle.ojrfc.idoc.metadatarepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.ojrfc.idoc.IDocTestRepo;
import oracle.ojrfc.idoc.SAPIDocControlRecordMetaDataV3;
import oracle.ojrfc.idoc.SAPIDocFieldMetaData;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocSegmentName;
import oracle.ojrfc.idoc.SAPIDocSegmentNode;
import oracle.ojrfc.idoc.tree.SAPIDocGroupName;

import org.junit.Test;

public class SAPIDocMetaDataRepoTest {

  /**
   * Renders a node and, recursively, its children as name, M or O for mandatory or optional, and
   * loopMin..loopMax, with each child in brackets; for example Z1ORDIT M 1..999 [Z1ORDTX O 0..99].
   */
  private static String describe(SAPIDocSegmentNode node) {
    StringBuilder sb = new StringBuilder(node.getName().getName())
      .append(node.getMultiplicity().isMandatory() ? " M " : " O ")
      .append(node.getMultiplicity().loopMin()).append("..").append(node.getMultiplicity().loopMax());
    for (int i = 0; i < node.getChildCount(); i++)
      sb.append(" [").append(describe((SAPIDocSegmentNode) node.getChildAt(i))).append("]");
    return sb.toString();
  }

  @Test
  public void repositoryHoldsTheShippedIDocTypes() throws Exception {
    SAPIDocMetaDataRepo repo = IDocTestRepo.init();

    // fullName writes an extension as extension(base)@release, and a base type as type@release.
    SAPIDocName[] idocs = repo.query(new SAPIDocGroupName("ALL")).getIDocs();
    assertEquals(3, idocs.length);
    assertEquals("ZORDER01@40B", idocs[0].fullName());
    assertEquals("ZORDX01(ZORDER01)@40B", idocs[1].fullName());
    assertEquals("ZMATMS01@40B", idocs[2].fullName());

    // a group becomes a node named after its first segment, with the group's multiplicity
    SAPIDocSegmentNode[] base = repo.query(new SAPIDocName("ZORDER01")).getSegmentTreeNodes();
    assertEquals(2, base.length);
    assertEquals("Z1ORDHD M 1..1", describe(base[0]));
    assertEquals("Z1ORDIT M 1..999 [Z1ORDTX O 0..99]", describe(base[1]));
    // a tree view labels each node by its segment name
    assertEquals("Z1ORDTX", base[1].getChildAt(0).toString());
    // Querying the base together with the extension adds Z1ORDXI as a second child of Z1ORDIT,
    // after the base's Z1ORDTX.
    SAPIDocSegmentNode[] ext = repo.query(new SAPIDocName("ZORDER01", "ZORDX01")).getSegmentTreeNodes();
    assertEquals("Z1ORDIT M 1..999 [Z1ORDTX O 0..99] [Z1ORDXI O 0..1]", describe(ext[1]));

    // offsets are relative to the first field
    SAPIDocFieldMetaData matnr = repo.query(new SAPIDocSegmentName("Z1ORDIT")).getFieldMetaData("MATNR");
    assertEquals(6, matnr.getByteFirst());
    assertEquals(18, matnr.getLength());
    // Documentation is queried separately from the metadata; the entry at index 1 is the
    // documentation of the segment's second field.
    assertEquals("Material number",
        repo.queryDocu(new SAPIDocSegmentName("Z1ORDIT")).getFieldDocus()[1].getShortDocu());
    assertTrue(repo.getControlRecordMetaData() instanceof SAPIDocControlRecordMetaDataV3);

    // Documentation can be queried for a segment; for an IDoc type it is not available and the
    // query throws.
    try {
      repo.queryDocu(new SAPIDocName("ZORDER01"));
      fail();
    }
    catch (SAPIDocInfoNotAvailableException expected) {
    }
    try {
      // The repository was already loaded through IDocTestRepo.init, so calling initRepo again
      // fails.
      SAPIDocMetaDataRepo.initRepo(IDocTestRepo.SYNTAX_FILE);
      fail();
    }
    catch (SAPIDocInternalErrorException e) {
      assertEquals("error: repository already initialized", e.getMessage());
    }
  }
}
