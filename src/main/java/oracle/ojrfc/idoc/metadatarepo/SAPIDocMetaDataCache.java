/*
 * Keeps loaded IDoc, segment or group information keyed by name in a Hashtable, where a later put
 * for the same key replaces the earlier one.
 */
package oracle.ojrfc.idoc.metadatarepo;

import java.util.Hashtable;

import oracle.ojrfc.idoc.SAPIDocBaseName;
import oracle.ojrfc.idoc.SAPIDocInfo;

final class SAPIDocMetaDataCache
{
  private Hashtable hashTable = new Hashtable();

  
  public SAPIDocMetaDataCache()
  {
  }
  
  
  public void put(SAPIDocBaseName key, SAPIDocInfo value)
  {
    hashTable.put(key, value);
  }

  
  public SAPIDocInfo get(SAPIDocBaseName key)
    throws SAPIDocInfoNotAvailableException
  {
    SAPIDocInfo value = (SAPIDocInfo) hashTable.get(key);
    // Hashtable rejects null values, so null here always means the key was never stored, and this
    // becomes an exception.
    if (value == null)
      throw new SAPIDocInfoNotAvailableException("info not available: no info on "
                                                 + key);
    return value;    
  }
  
  
  public boolean containsInfo(SAPIDocBaseName key)
  {
    return hashTable.containsKey(key);
  }
}
