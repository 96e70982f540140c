package oracle.ojrfc.idoc.metadatarepo;

import java.util.Hashtable;

/**
 * This class represents a lexical token of an SAP idoc syntax file.
 * A token is a portion of a syntax which constitutes a logical
 * element of the syntax:
 * <ul>
 * <li>a "begin of section" marker
 * <li>an "end of section" marker
 * <li>a "key-value assignment"
 * </ul>
 * Tokens are represented by (sub-)classes of SAPIDocSyntaxFileToken.
 */

abstract class SAPIDocSyntaxFileToken {

  // Public constants.

  /**
   * Type of the record section.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_RECORD_SECTION = 0;

  /**
   * Type of the control record section.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_CONTROL_RECORD = 1;

  /**
   * Type of the data record section.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_DATA_RECORD = 2;

  /**
   * Type of the status record section.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_STATUS_RECORD = 3;

  /**
   * Type of section containing the IDoc sections.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_SEGMENT_SECTION = 4;

  /**
   * Type of section containing the idoc meta data.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_IDOC = 5;

  /**
   * Type of section containing a segment group.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_GROUP = 6;

  /**
   * Type of section containing a segment definition.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_SEGMENT = 7;

  /**
   * Type of section containing the fields of a segment.
   * @see #mapSectionTypeToKeyword(int)
   * @see #mapSectionKeywordToType(String)
   * @see #mapSectionKeywordToTypeCheck(String)
   */
  public final static int SECTION_TYPE_FIELDS = 8;

  /**
   * Key with the key value of the key "NAME".  NAME keys occur in
   * FIELDS sections and define the name of idoc fields.
   * @see #mapKeyToKeyword(int)
   * @see #mapKeyKeywordToKey(String)
   * @see #mapKeyKeywordToKeyCheck(String)
   */
  public final static int KEY_NAME = 0;

  /**
   * Key with the key value of the key "TEXT".  TEXT keys occur in
   * FIELDS sections in definitions of idoc fields.
   * @see #mapKeyToKeyword(int)
   * @see #mapKeyKeywordToKey(String)
   * @see #mapKeyKeywordToKeyCheck(String)
   */
  public final static int KEY_TEXT = 1;

  /**
   * Key with the key value of the key "LENGTH".  LENGTH keys occur in
   * FIELDS sections in definitions of idoc fields.
   * @see #mapKeyToKeyword(int)
   * @see #mapKeyKeywordToKey(String)
   * @see #mapKeyKeywordToKeyCheck(String)
   */
  public final static int KEY_LENGTH = 2;

  /**
   * Key with the key value of the key "BYTE_FIRST".  BYTE_FIRST keys
   * occur in FIELDS sections in definitions of idoc fields.
   * @see #mapKeyToKeyword(int)
   * @see #mapKeyKeywordToKey(String)
   * @see #mapKeyKeywordToKeyCheck(String)
   */
  public final static int KEY_BYTE_FIRST = 3;

  /**
   * Key with the key value of the key "STATUS".  STATUS keys occur in
   * the multiplicity definitions of segments and groups.
   * @see #mapKeyToKeyword(int)
   * @see #mapKeyKeywordToKey(String)
   * @see #mapKeyKeywordToKeyCheck(String)
   */
  public final static int KEY_STATUS = 4;

  /**
   * Key with the key value of the key "LOOPMIN".  LOOPMIN keys occur in
   * the multiplicity definitions of segments and groups.
   * @see #mapKeyToKeyword(int)
   * @see #mapKeyKeywordToKey(String)
   * @see #mapKeyKeywordToKeyCheck(String)
   */
  public final static int KEY_LOOPMIN = 5;

  /**
   * Key with the key value of the key "LOOPMAX".  LOOPMAX keys occur in
   * the multiplicity definitions of segments and groups.
   * @see #mapKeyToKeyword(int)
   * @see #mapKeyKeywordToKey(String)
   * @see #mapKeyKeywordToKeyCheck(String)
   */
  public final static int KEY_LOOPMAX = 6;


  // Public (static) methods.

  /**
   * Maps a section keyword, i.e., the section type name without any
   * enclosing characters, like <tt>RECORD_SECTION</tt> to a section
   * type Integer, i.e. one of <tt>SECTION_TYPE_RECORD_SECTION</tt>,
   * etc. or <tt>null</tt>.
   * @param sectionKeyword the section type keyword which is the name
   *    of any of the SAPIDocSyntaxFileToken.SECTION_TYPE_... constants
   *    without the 'SECTION_TYPE_' prefix, e.g. <tt>RECORD_SECTION</tt>
   * @return  an Integer representing one of the constants
   *    SECTION_TYPE_RECORD_SECTION, etc. or <tt>null</tt>
   */
  public static Integer mapSectionKeywordToType(String sectionKeyword) {
    // The lookup is an exact, case-sensitive match, so "idoc" returns null. A null keyword makes
    // Hashtable.get throw NullPointerException.
    return (Integer)sectionTypeMap.get(sectionKeyword);
  }

  /**
   * Maps a section type, i.e. one of <tt>SECTION_TYPE_RECORD_SECTION</tt>,
   * etc., to a section keyword, i.e., the section type name without any
   * enclosing characters.
   * @param sectionType  the section type which is one of the
   *    SAPIDocSyntaxFileToken.SECTION_TYPE_... constants
   * @return  a String representing the section keyword corresponding to
   *    the section type parameter
   * @exception  IndexOutOfBoundsException  if sectionType is not a valid
   *    section type
   */
  public static String mapSectionTypeToKeyword(int sectionType) {
    // This relies on the SECTION_TYPE_ constants running from 0 to 8 with no gaps, in the same
    // order as sectionTypeKeywordMap.
    return sectionTypeKeywordMap[sectionType];
  }

  /**
   * Behaves just like mapSectionKeywordToType(), but throws a
   * SAPIDocSyntaxFileSyntaxErrorException instead of returning null if the
   * given sectionKeyword String is invalid.
   * @exception  SAPIDocSyntaxFileSyntaxErrorException if sectionKeyword
   *    is invalid
   */
  public static int mapSectionKeywordToTypeCheck(String sectionKeyword)
    throws SAPIDocSyntaxFileSyntaxErrorException
  {
    Integer sectionType = mapSectionKeywordToType(sectionKeyword);
    if (sectionType == null) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: invalid section type");
    }

    return sectionType.intValue();
  }

  /**
   * Maps a key keyword, i.e., the key name without any
   * delimiting characters/sequences, like <tt>NAME</tt> to a key Integer,
   * i.e. one of <tt>KEY_NAME</tt>, etc. or <tt>null</tt>.
   * @param keyKeyword the key keyword which is the name
   *    of any of the SAPIDocSyntaxFileToken.KEY_... constants
   *    without the 'KEY_' prefix, e.g. <tt>"NAME"</tt>
   * @return  an Integer representing one of the constants
   *    KEY_NAME, etc. or <tt>null</tt>
   */
  public static Integer mapKeyKeywordToKey(String keyKeyword) {
    return (Integer)keyMap.get(keyKeyword);
  }

  /**
   * Maps a key to its key keyword, i.e., the key name without any
   * delimiting characters/sequences.
   * @param key  the key which is one of the
   *    SAPIDocSyntaxFileToken.KEY_... constants
   * @return  a String representing the key keyword corresponding to
   *    the key parameter
   * @exception  IndexOutOfBoundsException  if the key parameter is not
   *    a valid key
   */
  public static String mapKeyToKeyword(int key) {
    // Like the section mapping, this relies on the KEY_ constants running from 0 to 6 in the order
    // of keyKeywordMap.
    return keyKeywordMap[key];
  }

  /**
   * Behaves just like mapKeyKeywordToKey(), but throws a
   * SAPIDocSyntaxFileSyntaxErrorException instead of returning null if the
   * given keyKeyword String is invalid.
   * @exception  SAPIDocSyntaxFileSyntaxErrorException if keyKeyword
   *    is invalid
   */
  public static int mapKeyKeywordToKeyCheck(String keyKeyword)
    throws SAPIDocSyntaxFileSyntaxErrorException
  {
    Integer key = mapKeyKeywordToKey(keyKeyword);
    if (key == null) {
      throw new SAPIDocSyntaxFileSyntaxErrorException(
        "syntax error: invalid key");
    }

    return key.intValue();
  }


  // Private variables.

  private static Hashtable sectionTypeMap = new Hashtable();
  /**
   * Both tables are filled only in the static initializer and only read afterwards.
   */
  private static Hashtable keyMap = new Hashtable();
  /**
   * Index i must hold the keyword of the section type with value i. For example, index 5 holds
   * "IDOC" and SECTION_TYPE_IDOC is 5. A new type needs a constant, an entry at its index here,
   * and a map entry below.
   */
  private final static String[] sectionTypeKeywordMap = {
    "RECORD_SECTION",
    "CONTROL_RECORD",
    "DATA_RECORD",
    "STATUS_RECORD",
    "SEGMENT_SECTION",
    "IDOC",
    "GROUP",
    "SEGMENT",
    "FIELDS"
  };
  /**
   * Index i must hold the keyword of key i. For example, KEY_BYTE_FIRST is 3 and index 3 holds
   * "BYTE_FIRST".
   */
  private final static String[] keyKeywordMap = {
    "NAME",
    "TEXT",
    "LENGTH",
    "BYTE_FIRST",
    "STATUS",
    "LOOPMIN",
    "LOOPMAX"
  };


  // Static initialization.

  static {
    // The strings here must match the keyword arrays, so that mapping a type to its keyword and
    // back returns the same type.
    sectionTypeMap.put("RECORD_SECTION",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_RECORD_SECTION));
    sectionTypeMap.put("CONTROL_RECORD",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_CONTROL_RECORD));
    sectionTypeMap.put("DATA_RECORD",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_DATA_RECORD));
    sectionTypeMap.put("STATUS_RECORD",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_STATUS_RECORD));
    sectionTypeMap.put("SEGMENT_SECTION",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_SEGMENT_SECTION));
    sectionTypeMap.put("IDOC",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_IDOC));
    sectionTypeMap.put("GROUP",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_GROUP));
    sectionTypeMap.put("SEGMENT",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_SEGMENT));
    sectionTypeMap.put("FIELDS",
      new Integer(SAPIDocSyntaxFileToken.SECTION_TYPE_FIELDS));

    // The same round-trip rule holds for keys. Checks against KEY_ constants in the reader report
    // mismatches using these keywords.
    keyMap.put("NAME",
      new Integer(SAPIDocSyntaxFileToken.KEY_NAME));
    keyMap.put("TEXT",
      new Integer(SAPIDocSyntaxFileToken.KEY_TEXT));
    keyMap.put("LENGTH",
      new Integer(SAPIDocSyntaxFileToken.KEY_LENGTH));
    keyMap.put("BYTE_FIRST",
      new Integer(SAPIDocSyntaxFileToken.KEY_BYTE_FIRST));
    keyMap.put("STATUS",
      new Integer(SAPIDocSyntaxFileToken.KEY_STATUS));
    keyMap.put("LOOPMIN",
      new Integer(SAPIDocSyntaxFileToken.KEY_LOOPMIN));
    keyMap.put("LOOPMAX",
      new Integer(SAPIDocSyntaxFileToken.KEY_LOOPMAX));
  };

}
