/*
 * Thrown by the business object type-name map when a name or type has no entry; it carries only a
 * message text.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.OJRfcException;

public class SAPNoSuchBusinessObjectException extends OJRfcException
{

  public static final String __RCSID="@(#) $Id: SAPNoSuchBusinessObjectException.java,v 1.5 2000/12/12 11:20:32 devuser Exp $";
  
  public SAPNoSuchBusinessObjectException(String info)
  {
    super(info);
  }
}
