/*
 * Tests the three layers that read a syntax file. SAPIDocSyntaxFileTokenizer turns lines into
 * section start, section end and key-value tokens; SAPIDocSyntaxFileParser walks the nesting of
 * those sections; SAPIDocSyntaxFileReader loads a whole file into the repository. The first two
 * are run on the shipped file at IDocTestRepo.SYNTAX_FILE. The reader is given a broken file and
 * an empty file written to a temporary folder, and must report the path and the line of the error,
 * then close the file again.
 */
package oracle.ojrfc.idoc.metadatarepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ojrfc.idoc.IDocTestRepo;
import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocName;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SAPIDocSyntaxFileTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Opens a new reader on the shipped file on each call, so each test starts at the file's
   * beginning.
   */
  private static SAPIDocSyntaxFileTokenizer shippedFile() throws Exception {
    return new SAPIDocSyntaxFileTokenizer(new FileReader(IDocTestRepo.SYNTAX_FILE));
  }

  @Test
  public void tokenizerYieldsSectionsAndKnownKeysOnly() throws Exception {
    SAPIDocSyntaxFileTokenizer tokenizer = shippedFile();
    List<String> tokens = new ArrayList<String>();
    // Reads until nextToken returns null at the end of input; toString gives the token kind and
    // its text, such as SECSTRT:RECORD_SECTION.
    for (SAPIDocSyntaxFileToken t; (t = tokenizer.nextToken()) != null; ) {
      tokens.add(t.toString());
      // the stand-in note on line 1 is no token
      if (tokens.size() == 1)
        assertEquals(2, tokenizer.getLineNumber());
    }
    assertEquals("SECSTRT:RECORD_SECTION", tokens.get(0));
    assertEquals("SECEND: SEGMENT_SECTION", tokens.get(tokens.size() - 1));
    // SEGMENTTYPE and LEVEL lines between the segment start and STATUS are skipped
    int ext = tokens.indexOf("SECSTRT:IDOC ZORDER01 ZORDX01");
    assertEquals(Arrays.asList("SECSTRT:SEGMENT Z1ORDHD", "KEYVAL: STATUS MANDATORY",
        "KEYVAL: LOOPMIN 0000000001", "KEYVAL: LOOPMAX 0000000001", "SECSTRT:FIELDS",
        "KEYVAL: NAME BELNR", "KEYVAL: TEXT Order number", "KEYVAL: LENGTH 000010",
        "KEYVAL: BYTE_FIRST 000064"), tokens.subList(ext + 1, ext + 10));

    try {
      // An unknown section type after BEGIN_ already fails in the tokenizer, on the first call to
      // nextToken.
      new SAPIDocSyntaxFileTokenizer(new StringReader("\n  BEGIN_IDOCS X\n")).nextToken();
      fail();
    }
    catch (SAPIDocSyntaxFileSyntaxErrorException e) {
      assertEquals("syntax error: invalid section type", e.getMessage());
    }
  }

  @Test
  public void parserWalksNestedSectionsAndChecksTheirEnds() throws Exception {
    SAPIDocSyntaxFileParser parser = new SAPIDocSyntaxFileParser(shippedFile());
    // The record section is skipped whole, and expectSection then enters the segment section; each
    // IDoc section in it is read only for its parameters (the type, plus the extension when
    // present) and then skipped.
    parser.skipSection();
    parser.expectSection(SAPIDocSyntaxFileParser.SECTION_TYPE_SEGMENT_SECTION);
    List<String> idocs = new ArrayList<String>();
    while (parser.hasMoreSections()) {
      idocs.add(String.join(" ", parser.prefetchSectionParameters()));
      parser.skipSection();
    }
    // exitSection leaves the segment section, and no further section follows at the top level.
    parser.exitSection();
    assertFalse(parser.hasMoreSections());
    assertEquals(Arrays.asList("ZORDER01", "ZORDER01 ZORDX01", "ZMATMS01"), idocs);

    // The group is ended while the segment inside it is still open, so exitSection meets END_GROUP
    // where the segment's end is due, and throws.
    parser = new SAPIDocSyntaxFileParser(new SAPIDocSyntaxFileTokenizer(
        new StringReader("BEGIN_GROUP 1\nBEGIN_SEGMENT Z1X\nEND_GROUP\n")));
    parser.enterSection();
    parser.enterSection();
    try {
      parser.exitSection();
      fail();
    }
    catch (SAPIDocSyntaxFileSyntaxErrorException e) {
      assertEquals("syntax error: unexpected section end", e.getMessage());
    }
  }

  @Test
  public void readerReportsSyntaxErrorWithLineAndStoresNothing() throws Exception {
    // The repository must exist before a reader can be made for it.
    SAPIDocMetaDataRepo repo = IDocTestRepo.init();
    File bad = tmp.newFile("BAD.40B.46C");
    Files.write(bad.toPath(), Arrays.asList("BEGIN_SEGMENT_SECTION", "BEGIN_IDOC ZBAD01",
        "TEXT           not allowed here", "END_IDOC", "END_SEGMENT_SECTION"));
    try {
      new SAPIDocSyntaxFileReader(repo).read(bad.getPath());
      fail();
    }
    catch (SAPIDocSyntaxFileSyntaxErrorException e) {
      assertEquals("error: while reading syntax file " + bad.getPath() + " in line 3"
          + " (syntax error: section start or end expected)", e.getMessage());
    }
    assertTrue(repo.storeMetaDataP(new SAPIDocName("ZBAD01")));
    // the file is closed again (the links in /proc/self/fd name the files this process holds open)
    for (File fd : new File("/proc/self/fd").listFiles())
      assertNotEquals(bad.getCanonicalPath(), fd.getCanonicalPath());

    try {
      // A name with fewer dotted parts than ALL.40B.46C is rejected with a bad filename error; the
      // file itself is empty.
      new SAPIDocSyntaxFileReader(repo).read(tmp.newFile("ALL.40B").getPath());
      fail();
    }
    catch (SAPIDocException e) {
      assertTrue(e.getMessage().startsWith("syntax error: bad filename"));
    }
  }
}
