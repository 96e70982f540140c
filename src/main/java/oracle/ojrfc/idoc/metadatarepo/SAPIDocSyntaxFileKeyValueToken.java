package oracle.ojrfc.idoc.metadatarepo;

/**
 * A key keyword line of a syntax file. The key is kept as an int code. The value is the rest of
 * the line, or null when the line holds only the keyword.
 */
final class SAPIDocSyntaxFileKeyValueToken
  extends SAPIDocSyntaxFileToken
{
  private int    key;
  private String value;

  
  public SAPIDocSyntaxFileKeyValueToken(int key, String value)
  {
    this.key   = key;
    this.value = value;
  }
  
  
  public SAPIDocSyntaxFileKeyValueToken(String s)
    throws SAPIDocSyntaxFileSyntaxErrorException
  {
    String[] groupedKeyAndValue = separateKeyValueLine(s);

    // The key keyword is converted to its int code here. The value is kept as written and may be
    // null, so callers that require it use expectValue.
    key   = mapKeyKeywordToKeyCheck(groupedKeyAndValue[0]);
    value = groupedKeyAndValue[1];
  }

  
  public int getKey()
  {
    return key;
  }
  
  
  public String getValue()
  {
    return value;
  }
  
  
  /**
   * Expects that the key value token has a value and returns it.
   * @return           value of the key value token
   * @throws SAPIDocSyntaxFileSyntaxErrorException thrown if the value is not present
   */
  public String expectValue()
    throws SAPIDocSyntaxFileSyntaxErrorException
  {
    // Only null counts as missing. A line with trailing whitespace after the keyword yields an
    // empty string, which passes.
    if (value == null)
      throw new SAPIDocSyntaxFileSyntaxErrorException("syntax error: value expected");

    return value;
  }
  
  
  public String toString()
  {
    // A null value is left out, so a keyword-only line prints as "KEYVAL: " plus the keyword.
    if (value == null)
      return "KEYVAL: " + mapKeyToKeyword(key);
    else
      return "KEYVAL: " + mapKeyToKeyword(key) + " " + value;
  }
  
  
  /**
   * Separates a key keyword and the value from a key value line and returns the
   * two parts as a string array.
   * @param keyValueLine line to be separated
   * @return string array containing the two parts, key and value
   */
  public static String[] separateKeyValueLine(String keyValueLine)
  {
    // Example: "SEGMENTTYPE  E1ABC X" gives key "SEGMENTTYPE" and value "E1ABC X", with inner
    // spaces kept. "BEGIN" gives value null. "BEGIN   " gives value "". A line starting with
    // whitespace gives an empty key.
    String[] groupedKeyAndValue = new String[2];

    // copy key
    int pos = 0;
    int len = keyValueLine.length();

    while (pos < len && ! Character.isWhitespace(keyValueLine.charAt(pos)))
      pos++;
    groupedKeyAndValue[0] = keyValueLine.substring(0, pos);

    // copy value
    if (pos == len)
      groupedKeyAndValue[1] =  null;
    else
    {
      while (pos < len && Character.isWhitespace(keyValueLine.charAt(pos)))
        pos++;
      groupedKeyAndValue[1] =  keyValueLine.substring(pos);
    }
    
    return groupedKeyAndValue;
  }
}
