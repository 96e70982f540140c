/*
 * Exceptions implementing this have Logger print getExtendedMessage instead of getMessage.
 */
package oracle.sapdev.util.logger;

public interface ExtendedMessageException {

  public String
  getExtendedMessage();
  
  public String
  getAdditionalInformation();
  
}
