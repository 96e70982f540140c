package oracle.ojrfc;

import java.io.Serializable;

/**
 * <code>ISAPParameter</code> defines several accessor methods for 
 * all OJRfc parameter implementations.
 */
public interface ISAPParameter extends Cloneable, Serializable
{
  /**
   * Cloneable alone gives no public clone, so cloneParameter is the public copy operation, typed
   * as ISAPParameter so callers need no cast from Object. isPrimitiveParameter tells which
   * concrete type a cast may target.
   */
  String __RCSID = "@(#) $Id: ISAPParameter.java,v 1.12 2000/12/12 11:20:26 jdoe Exp $";

  /**
   * Returns the name of the parameter as a <code>String</code> value.
   *
   * @return				the name of the parameter as a 
   *					<code>String</code> value
   */
  String getParameterName();

  /**
   * Tests whether the parameter is of primitive type (used for casting).
   *
   * @return				true if yes, false otherwise
   */
  boolean isPrimitiveParameter();
  
  /**
   * Returns a description of the parameter as a <code>String</code>.
   *
   * @return				the description as a <code>String</code>
   */
  String getDescription();

  /**
   * Tests whether the parameter is anchored or not.
   *
   * @return				true if the parameter is anchored, 
   *					false otherwise
   */
  boolean isAnchored();

  /**
   * Tests whether the parameter is mandatory or not.
   *
   * @return				true if the parameter is mandatory, 
   *					false otherwise
   */
  boolean isMandatory();

  /**
   * Returns a copy of the current SAP parameter object as an object of 
   * the class <code>ISAPParameter</code>.
   *
   * @return				the cloned <code>ISAPParameter</code>
   */     
  ISAPParameter cloneParameter();
}
