package oracle.ojrfc.idoc.metadatarepo;

import oracle.ojrfc.idoc.SAPIDocException;

/**
 * SAPIDocException thrown by SAPIDocSyntaxFileReader if some syntax error
 * (corrupt file, file with unknown syntax, internal parsing error etc.)
 * in IDoc syntax file is detected.
 */

final class SAPIDocSyntaxFileSyntaxErrorException extends SAPIDocException {

  /**
   * causingException may be null; the one-argument constructor passes null.
   */
  public SAPIDocSyntaxFileSyntaxErrorException(String message,
    Exception causingException)
  {
    super(message, causingException);
  }

  public SAPIDocSyntaxFileSyntaxErrorException(String message) {
    this(message, null);
  }

}
