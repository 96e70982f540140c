/*
 * Marks the start of a section and carries its type plus any whitespace-separated parameters that
 * follow the keyword, such as a segment name or an IDoc type and extension.
 */
package oracle.ojrfc.idoc.metadatarepo;

import java.util.StringTokenizer;

/**
 * A SAPIDocSyntaxFileToken representing a begin-of-section token,
 * optionally followed by section parameters.
 */

final class SAPIDocSyntaxFileSectionStartToken extends SAPIDocSyntaxFileToken {

  private int sectionType;
  private String[] sectionParameters;


  public SAPIDocSyntaxFileSectionStartToken(int sectionType,
                                        String[] sectionParameters)
  {
    this.sectionType = sectionType;
    this.sectionParameters = sectionParameters;
  }

  /**
   * The first whitespace-separated word, minus its first six characters, is the section keyword.
   * The remaining words become the parameters in order; with none, the array is empty.
   */
  public SAPIDocSyntaxFileSectionStartToken(String tokenString)
    throws SAPIDocSyntaxFileSyntaxErrorException
  {
    StringTokenizer parser = new StringTokenizer(tokenString);
    String sectionTypeKeyword;

    // Retrieve section type keyword and map it to the section type.
    sectionTypeKeyword = parser.nextToken().substring(6);
    sectionType = SAPIDocSyntaxFileToken.
      mapSectionKeywordToTypeCheck(sectionTypeKeyword);

    // Parse section parameters, if any.
    int nTokens = parser.countTokens();
    sectionParameters = new String[nTokens];
    for (int i = 0; i < nTokens; i++)
      sectionParameters[i] = parser.nextToken();
  }

  public int getSectionType() {
    return sectionType;
  }

  public String[] getSectionParameters() {
    // Returns the stored array itself, so a caller's changes show in the token.
    return sectionParameters;
  }

  public String toString() {
    StringBuffer str = new StringBuffer("SECSTRT:");
    str.append(SAPIDocSyntaxFileToken.mapSectionTypeToKeyword(sectionType));
    for (int i = 0; i < sectionParameters.length; i++) {
      str.append(' ');
      str.append(sectionParameters[i]);
    }

    return str.toString();
  }

}
