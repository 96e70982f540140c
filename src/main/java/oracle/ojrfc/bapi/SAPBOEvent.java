/*
 * Serializable business-object event type that holds no state of its own.
 */
package oracle.ojrfc.bapi;

import java.io.Serializable;


public class SAPBOEvent implements Serializable {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOEvent.java,v 1.5 2000/12/12 11:20:30 devuser Exp $";


}
