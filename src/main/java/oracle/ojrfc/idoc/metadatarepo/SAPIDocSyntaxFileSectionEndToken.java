/*
 * Marks the end of a section in the token stream and holds its type as one of the SECTION_TYPE
 * constants.
 */
package oracle.ojrfc.idoc.metadatarepo;

/**
 * A SAPIDocSyntaxFileToken representing an end-of-section token.
 */

final class SAPIDocSyntaxFileSectionEndToken extends SAPIDocSyntaxFileToken {

  private int sectionType;

  public SAPIDocSyntaxFileSectionEndToken(int sectionType) {
    this.sectionType = sectionType;
  }

  public SAPIDocSyntaxFileSectionEndToken(String tokenString)
    throws SAPIDocSyntaxFileSyntaxErrorException
  {
    // Drops the first four characters of the raw text and maps the rest to a section type; an
    // unknown keyword raises a syntax error.
    String sectionTypeString = tokenString.substring(4);

    sectionType = SAPIDocSyntaxFileToken.
      mapSectionKeywordToTypeCheck(sectionTypeString);
  }

  public int getSectionType() {
    return sectionType;
  }

  public String toString() {
    StringBuffer str = new StringBuffer("SECEND:");
    str.append(' ');
    str.append(SAPIDocSyntaxFileToken.mapSectionTypeToKeyword(sectionType));

    return str.toString();
  }

}
