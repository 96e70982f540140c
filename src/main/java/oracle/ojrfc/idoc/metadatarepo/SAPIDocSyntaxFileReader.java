/*
 * Parses an IDoc syntax file and records its IDoc, segment and group metadata in a metadata
 * repository. read() takes the group name and two release strings from the file's short name, then
 * builds a tokenizer and a parser over the file. It skips a leading record section, then walks the
 * segment section: each IDoc section is built from recursive readSegmentSection and
 * readGroupSection calls. Segment and IDoc metadata is stored only when storeMetaDataP accepts the
 * name; otherwise the section is skipped. tokenizer, parser and segmentDefRel are instance state
 * set by read() and used by every private reader, so those readers only work inside a read() call.
 */
package oracle.ojrfc.idoc.metadatarepo;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocFieldDocu;
import oracle.ojrfc.idoc.SAPIDocFieldMetaData;
import oracle.ojrfc.idoc.SAPIDocFieldName;
import oracle.ojrfc.idoc.SAPIDocIOException;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocMetaData;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocSegmentDocu;
import oracle.ojrfc.idoc.SAPIDocSegmentMetaData;
import oracle.ojrfc.idoc.SAPIDocSegmentMultiplicity;
import oracle.ojrfc.idoc.SAPIDocSegmentName;
import oracle.ojrfc.idoc.SAPIDocSegmentNode;
import oracle.ojrfc.idoc.tree.SAPIDocGroupDocu;
import oracle.ojrfc.idoc.tree.SAPIDocGroupMetaData;
import oracle.ojrfc.idoc.tree.SAPIDocGroupName;

/**
 * The SAPIDocSyntaxFileReader reads SAP IDoc syntax files
 * and enters the IDoc meta data in a meta data repository (an object implementing
 * SAPIDocMetaDataRepo).
 * As SAPIDocSyntaxFileReader keeps the parsing state in the instance,
 * it is not thread-safe.  Do not use a single instance of
 * SAPIDocSyntaxFileReader in different threads at the same time.
 */

final class SAPIDocSyntaxFileReader {

  /**
   * Receives all results; storeMetaDataP is asked before each segment or IDoc is read in full, so
   * entries it declines are skipped rather than overwritten.
   */
  private SAPIDocMetaDataRepo metaDataRepo;

  /**
   * Both are replaced on each read() call. The parser wraps this same tokenizer, so readers that
   * pull key-value tokens directly and readers that move through sections share one stream
   * position.
   */
  private SAPIDocSyntaxFileTokenizer tokenizer;
  private SAPIDocSyntaxFileParser parser;

  /**
   * Upper-cased third dot-separated part of the file's short name; in the shown code it is only
   * assigned.
   */
  private String sapRelease;
  /**
   * Upper-cased second part of the file's short name; it becomes the release of every SAPIDocName
   * built in readIDocSection.
   */
  private String segmentDefRel;


  public SAPIDocSyntaxFileReader(SAPIDocMetaDataRepo metaDataRepo) {
    this.metaDataRepo = metaDataRepo;
  }

  /**
   * A null token means the stream ended, and each failed check raises its own syntax error. The
   * class test is an exact match, so subclasses of the key-value token class are rejected too.
   */
  private void checkKeyValueToken(
    SAPIDocSyntaxFileToken token, int expectedKey)
    throws SAPIDocSyntaxFileSyntaxErrorException
  {
    if (token == null) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: unexpected end of file");
    }
    if (token.getClass() !=
        SAPIDocSyntaxFileKeyValueToken.class)
    {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: key-value token expected");
    }
    if (((SAPIDocSyntaxFileKeyValueToken)token).getKey() != expectedKey) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: " +
        SAPIDocSyntaxFileToken.mapKeyToKeyword(expectedKey) + " key expected");
    }
  }

  /**
   * Keeps a field's metadata and documentation together, so readFieldsSection can collect both in
   * one Vector and split them into parallel arrays afterwards.
   */
  private final class FieldInfo {
    public SAPIDocFieldMetaData fieldMetaData;
    public SAPIDocFieldDocu fieldDocu;

    public FieldInfo(SAPIDocFieldMetaData fieldMetaData
                   , SAPIDocFieldDocu fieldDocu)
    {
      this.fieldMetaData = fieldMetaData;
      this.fieldDocu     = fieldDocu;
    }
  }

  /**
   * Needs exactly four key-value tokens in the order NAME, TEXT, LENGTH, BYTE_FIRST; any other
   * order fails in checkKeyValueToken. TEXT is the only one read with getValue rather than
   * expectValue. The stored offset is BYTE_FIRST minus baseOffset: BYTE_FIRST 74 with base 64
   * gives 10.
   */
  private FieldInfo readFieldSpec(int baseOffset)
    throws SAPIDocIOException, SAPIDocSyntaxFileSyntaxErrorException,
      SAPIDocInternalErrorException
  {
    SAPIDocSyntaxFileToken t;

    // Read NAME.
    t = tokenizer.nextToken();
    checkKeyValueToken(t, SAPIDocSyntaxFileToken.KEY_NAME);
    String name = ((SAPIDocSyntaxFileKeyValueToken)t).expectValue();

    // Read TEXT.
    t = tokenizer.nextToken();
    checkKeyValueToken(t, SAPIDocSyntaxFileToken.KEY_TEXT);
    String text = ((SAPIDocSyntaxFileKeyValueToken)t).getValue();

    // Read LENGTH.
    t = tokenizer.nextToken();
    checkKeyValueToken(t, SAPIDocSyntaxFileToken.KEY_LENGTH);
    String lengthString = ((SAPIDocSyntaxFileKeyValueToken)t).expectValue();

    // Read BYTE_FIRST; it is stored relative to baseOffset.
    t = tokenizer.nextToken();
    checkKeyValueToken(t, SAPIDocSyntaxFileToken.KEY_BYTE_FIRST);
    String byteFirstString = ((SAPIDocSyntaxFileKeyValueToken)t).expectValue();

    SAPIDocFieldName fldName = new SAPIDocFieldName(name);
    SAPIDocFieldMetaData fldMD = null;
    try {
      // Both numbers are parsed in one try, so a non-numeric LENGTH or BYTE_FIRST becomes a syntax
      // error rather than a NumberFormatException.
      int length     = Integer.parseInt(lengthString);
      int byteFirst  = Integer.parseInt(byteFirstString);
      fldMD = new SAPIDocFieldMetaData(fldName, length, byteFirst - baseOffset);
    }
    catch (NumberFormatException e) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: bad number format in field meta data definition");
    }
    SAPIDocFieldDocu fldDocu = new SAPIDocFieldDocu(fldName, text, null);

    return new FieldInfo(fldMD, fldDocu);
  }

  /**
   * Reads STATUS, LOOPMIN and LOOPMAX in that fixed order, for both segments and groups.
   */
  private SAPIDocSegmentMultiplicity readSegmentMultiplicity()
    throws SAPIDocSyntaxFileSyntaxErrorException, SAPIDocIOException,
      SAPIDocInternalErrorException
  {
    SAPIDocSyntaxFileToken t;

    // Read STATUS.
    t = tokenizer.nextToken();
    checkKeyValueToken(t, SAPIDocSyntaxFileToken.KEY_STATUS);
    String statusString = ((SAPIDocSyntaxFileKeyValueToken)t).expectValue();

    // Read LOOPMIN.
    t = tokenizer.nextToken();
    checkKeyValueToken(t, SAPIDocSyntaxFileToken.KEY_LOOPMIN);
    String loopMinString = ((SAPIDocSyntaxFileKeyValueToken)t).expectValue();

    // Read LOOPMAX.
    t = tokenizer.nextToken();
    checkKeyValueToken(t, SAPIDocSyntaxFileToken.KEY_LOOPMAX);
    String loopMaxString = ((SAPIDocSyntaxFileKeyValueToken)t).expectValue();

    try {
      // Only the exact string MANDATORY sets mandatory; any other status value, including a
      // lower-case one, gives false.
      boolean mandatory = statusString.equals("MANDATORY");
      long loopMin      = Long.parseLong(loopMinString);
      long loopMax      = Long.parseLong(loopMaxString);

      return new SAPIDocSegmentMultiplicity(mandatory, loopMin, loopMax);
    }
    catch (NumberFormatException e) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: bad number format in segment multiplicity definition");
    }
  }

  /**
   * The first field's BYTE_FIRST is kept as control_rec_length and its own offset is reset to 0;
   * every later field is made relative to it. Example: first BYTE_FIRST 64, second BYTE_FIRST 74
   * gives offsets 0 and 10.
   */
  private Vector readFieldsSection()
    throws SAPIDocSyntaxFileSyntaxErrorException, SAPIDocIOException,
      SAPIDocInternalErrorException
  {
    parser.expectSection(SAPIDocSyntaxFileToken.SECTION_TYPE_FIELDS);
    // Starts with capacity 5 and grows by 5.
    Vector fieldInfos = new Vector(5, 5);
    FieldInfo fieldInfo = readFieldSpec(0);
    SAPIDocFieldMetaData fieldMD = fieldInfo.fieldMetaData;
    int control_rec_length = fieldMD.getByteFirst();
    fieldMD = new SAPIDocFieldMetaData(fieldMD.getName(), fieldMD.getLength(),
      0);
    fieldInfos.addElement(new FieldInfo(fieldMD, fieldInfo.fieldDocu));
    SAPIDocSyntaxFileToken t = tokenizer.nextToken();
    // Each field spans four key-value tokens, so the loop reads another field as long as the next
    // token is a key-value token, pushing it back first so readFieldSpec sees it again.
    while (t != null  &&
           t.getClass() ==
             SAPIDocSyntaxFileKeyValueToken.class)
    {
      tokenizer.pushBack(t);
      fieldInfos.addElement(readFieldSpec(control_rec_length));
      t = tokenizer.nextToken();
    }
    // The first token that is not a key-value token (or null at end of file) is pushed back so
    // exitSection can consume it.
    tokenizer.pushBack(t);
    parser.exitSection();

    return fieldInfos;
  }

  /**
   * A segment section takes exactly one parameter, the segment name. Multiplicity is always read
   * because it comes first in the stream, and the returned node needs it whether or not the fields
   * are stored.
   */
  private SAPIDocSegmentNode readSegmentSection()
    throws SAPIDocSyntaxFileSyntaxErrorException, SAPIDocIOException,
      SAPIDocInternalErrorException
  {
    parser.expectSection(SAPIDocSyntaxFileToken.SECTION_TYPE_SEGMENT);
    String[] parameters = parser.getSectionParameters();
    if (parameters.length != 1) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: wrong number of parameters to segment section");
    }
    SAPIDocSegmentName segName = new SAPIDocSegmentName(parameters[0]);
    SAPIDocSegmentMultiplicity segMult = readSegmentMultiplicity();
    // Fields are read and stored only when the repository wants this segment; otherwise any
    // remaining subsection is skipped. A segment with no FIELDS subsection gets empty arrays.
    if (metaDataRepo.storeMetaDataP(segName)) {
      SAPIDocFieldMetaData[] fieldMDs;
      SAPIDocFieldDocu[] fieldDocus;
      if (parser.hasMoreSections()) {
        Vector fieldInfos = readFieldsSection();
        int nFields = fieldInfos.size();
        fieldMDs = new SAPIDocFieldMetaData[nFields];
        fieldDocus = new SAPIDocFieldDocu[nFields];
        // Although the loop runs backwards, it fills by index, so the arrays keep the file's field
        // order.
        for (int nField = nFields - 1 ; nField >= 0 ; nField--) {
          fieldMDs[nField] = ((FieldInfo)fieldInfos.elementAt(nField)).
            fieldMetaData;
          fieldDocus[nField] = ((FieldInfo)fieldInfos.elementAt(nField)).
            fieldDocu;
        }
      }
      else {
        fieldMDs = new SAPIDocFieldMetaData[0];
        fieldDocus = new SAPIDocFieldDocu[0];
      }
      SAPIDocSegmentMetaData segMD = new SAPIDocSegmentMetaData(segName,
        fieldMDs);
      SAPIDocSegmentDocu segDocu = new SAPIDocSegmentDocu(null, null,
        fieldDocus);
      metaDataRepo.storeMetaData(segName, segMD);
      metaDataRepo.storeDocu(segName, segDocu);
    }
    else if (parser.hasMoreSections()) {
      parser.skipSection();
    }
    parser.exitSection();
    // A node is returned even when nothing was stored, so the IDoc and group trees stay complete
    // for segments already in the repository.
    SAPIDocSegmentNode segment = new SAPIDocSegmentNode(segName, segMult);

    return segment;
  }

  /**
   * A group section holds its own multiplicity, then exactly one segment section whose name
   * becomes the group's name. The remaining subsections are segments or nested groups, added as
   * children in file order through recursion.
   */
  private SAPIDocSegmentNode readGroupSection()
    throws SAPIDocSyntaxFileSyntaxErrorException, SAPIDocIOException,
      SAPIDocInternalErrorException
  {
    parser.expectSection(SAPIDocSyntaxFileToken.SECTION_TYPE_GROUP);
    SAPIDocSegmentMultiplicity segMult = readSegmentMultiplicity();
    SAPIDocSegmentNode group = readSegmentSection();
    // The node from readSegmentSection carries the segment's multiplicity, so it is rebuilt with
    // the group's multiplicity instead.
    group = new SAPIDocSegmentNode(group.getName(), segMult);
    while (parser.hasMoreSections()) {
      switch (parser.prefetchSectionType()) {
        case SAPIDocSyntaxFileToken.SECTION_TYPE_SEGMENT:
          group.add(readSegmentSection());
          break;
        case SAPIDocSyntaxFileToken.SECTION_TYPE_GROUP:
          group.add(readGroupSection());
          break;
        default:
          throw new SAPIDocSyntaxFileSyntaxErrorException(
            "syntax error: segment or group section expected");
      }
    }
    parser.exitSection();

    return group;
  }

  /**
   * The section is only prefetched, not entered, so the IDoc name can be checked with the
   * repository before committing. One parameter gives a type with no extension; two give a type
   * and an extension. The name is returned even when the section is skipped, so the group lists
   * every IDoc in the file.
   */
  private SAPIDocName readIDocSection()
    throws SAPIDocSyntaxFileSyntaxErrorException, SAPIDocIOException,
      SAPIDocInternalErrorException
  {
    if (parser.prefetchSectionType() != SAPIDocSyntaxFileToken.SECTION_TYPE_IDOC) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: IDoc section expected");
    }
    String[] parameters = parser.prefetchSectionParameters();
    SAPIDocName IDocName = null;
    switch (parameters.length) {
      case 1:    // IDoc type and release
        IDocName = new SAPIDocName(parameters[0], null, segmentDefRel);
        break;
      case 2:    // IDoc type, IDoc ext. to type., and release
        IDocName = new SAPIDocName(parameters[0], parameters[1], segmentDefRel);
        break;
      default:
        throw new SAPIDocSyntaxFileSyntaxErrorException(
          "syntax error: wrong number of parameters to IDoc section");
    }
    if (metaDataRepo.storeMetaDataP(IDocName)) {
      // The section is entered only on the store path; skipSection handles the whole section
      // otherwise.
      parser.enterSection();
      Vector segments = new Vector();
      while (parser.hasMoreSections()) {
        switch (parser.prefetchSectionType()) {
          case SAPIDocSyntaxFileToken.SECTION_TYPE_SEGMENT:
            segments.addElement(readSegmentSection());
            break;
          case SAPIDocSyntaxFileToken.SECTION_TYPE_GROUP:
            segments.addElement(readGroupSection());
            break;
          default:
            throw new SAPIDocSyntaxFileSyntaxErrorException(
              "syntax error: segment or group section expected");
        }
      }
      SAPIDocSegmentNode[] segarray = new SAPIDocSegmentNode[segments.size()];
      segments.copyInto(segarray);
      SAPIDocMetaData IDocMD = new SAPIDocMetaData(IDocName, segarray);
      metaDataRepo.storeMetaData(IDocName, IDocMD);
      parser.exitSection();
    }
    else
      parser.skipSection();

    return IDocName;
  }

  /**
   * Reads an IDoc syntax file and stores the IDoc meta data contained
   * in the file in the IDoc meta data repository.
   *
   * @param  fileName  file name of the SAP IDoc syntax file; the short
   *    name must consist of three dot-separated parts
   * @exception  SAPIDocSyntaxFileSyntaxErrorException  IDoc syntax file
   *    error
   */
  public void read(String fileName) throws SAPIDocSyntaxFileSyntaxErrorException {
    // Only the short name is split, on dots, and StringTokenizer drops empty parts: "a..b.c"
    // counts as three parts, giving group "a", segmentDefRel "B" and sapRelease "C".
    File f = new File(fileName);
    String shortName = f.getName();
    StringTokenizer shortNameToks = new StringTokenizer(shortName, ".");
    if (shortNameToks.countTokens() != 3) {
      throw new SAPIDocSyntaxFileSyntaxErrorException("syntax error: bad filename " +
                                     fileName);
    }
    String groupName = shortNameToks.nextToken();
    segmentDefRel = shortNameToks.nextToken().toUpperCase();
    sapRelease = shortNameToks.nextToken().toUpperCase();

    FileReader fileReader = null;
    try {
      // A failure to open the file is reported as a syntax error exception that carries the
      // IOException as its cause.
      fileReader = new FileReader(fileName);
    }
    catch (IOException e) {
      throw new SAPIDocSyntaxFileSyntaxErrorException("io error: syntax file " +
        fileName + " cannot be opened", e);
    }
    // Fresh instances per call discard any parse state left by an earlier read().
    tokenizer = new SAPIDocSyntaxFileTokenizer(fileReader);
    parser = new SAPIDocSyntaxFileParser(tokenizer);

    try {
      // The record section is optional and is skipped only when it comes first.
      if (parser.hasMoreSections()
          && parser.prefetchSectionType() ==
          SAPIDocSyntaxFileToken.SECTION_TYPE_RECORD_SECTION)
      {
        // The record section is skipped.
        parser.skipSection();
      }

      // If nothing follows the record section, nothing is stored, not even the group. Otherwise
      // IDoc sections are read until the segment section has no more.
      if (parser.hasMoreSections()) {
        parser.expectSection(SAPIDocSyntaxFileToken.SECTION_TYPE_SEGMENT_SECTION);
        Vector IDocInGroup = new Vector();
        while (parser.hasMoreSections()) {
          IDocInGroup.addElement(readIDocSection());
        }
        SAPIDocName[] IDocNames = new SAPIDocName[IDocInGroup.size()];
        IDocInGroup.copyInto(IDocNames);

        SAPIDocGroupName sapgrpname = new SAPIDocGroupName(groupName);
        // The generated group lists the IDoc names read from this file and has no subgroups.
        SAPIDocGroupMetaData sapgrpmdta = new SAPIDocGroupMetaData(sapgrpname, 
          IDocNames, new SAPIDocGroupName[0]);
        metaDataRepo.storeMetaData(sapgrpname, sapgrpmdta);

        String sapgrpdocutitle = "IDoc types defined in syntax file " +
          shortName;
        // The text embeds the file name exactly as passed in and the current time in the default
        // locale format, so it differs between reads.
        String sapgrpsource = "This IDoc group contains the IDoc types " +
          "defined in the IDoc syntax file '" + fileName +
          "'.  The group has been defined on " +
          (DateFormat.getInstance()).format(new Date()) + ".";
        String[] sapgrpdocusource = { sapgrpsource };
        SAPIDocGroupDocu sapgrpdocu = new SAPIDocGroupDocu(sapgrpdocutitle,
          sapgrpdocusource);
        metaDataRepo.storeDocu(sapgrpname, sapgrpdocu);
        parser.exitSection();
      }
    }
    catch(SAPIDocException e) {
      // Every SAPIDocException from the readers, syntax errors included, is wrapped again with the
      // file name and the tokenizer's current line number.
      throw new SAPIDocSyntaxFileSyntaxErrorException("error: while reading syntax " +
        "file " + fileName + " in line " + tokenizer.getLineNumber(), e);
    }
    finally {
      try {
        // fileReader is non-null here because a failed open throws before this try; errors on
        // close are ignored.
        fileReader.close();
      }
      catch (IOException ignore) {
      }
    }
  }

}
