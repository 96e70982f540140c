/*
 * Serializable business-object key field type with no fields or methods of its own.
 */
package oracle.ojrfc.bapi;

import java.io.Serializable;


public class SAPBOKeyField implements Serializable {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOKeyField.java,v 1.5 2000/12/12 11:20:30 devuser Exp $";


}
