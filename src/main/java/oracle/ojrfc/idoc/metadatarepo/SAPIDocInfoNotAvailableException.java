package oracle.ojrfc.idoc.metadatarepo;

import oracle.ojrfc.idoc.SAPIDocException;

/**
 * Exception to indicate that an information which is requested from the 
 * meta data repos is not available.<br>
 * This can happen in three cases:
 * <ul>
 *   <li> the IDoc or segment type is not defined</li>
 *   <li> the meta data has not been loaded into the repos</li>
 *   <li> the list of fields is not available because it is not specified in the 
 *        syntax description.</li>
 * </ul>
 * In the second of the above mentioned cases, the meta data can be loaded by 
 * demand. This currently is not yet implemented.
 */
public final class SAPIDocInfoNotAvailableException
  extends SAPIDocException
{
  /**
   * The message is passed unchanged to SAPIDocException. SAPIDocMetaDataCache builds it as "info
   * not available: no info on " followed by the key.
   */
  public SAPIDocInfoNotAvailableException(String message)
  {
    super(message);
  }
}
