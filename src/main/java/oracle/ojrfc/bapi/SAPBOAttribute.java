/*
 * Serializable holder for a business-object attribute name, which only code in this package can
 * read.
 */
package oracle.ojrfc.bapi;

import java.io.Serializable;


public class SAPBOAttribute implements Serializable {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOAttribute.java,v 1.6 2000/12/12 11:20:30 devuser Exp $";

  private String attrName;
  
  String getName() {
    return attrName;
    }

}
