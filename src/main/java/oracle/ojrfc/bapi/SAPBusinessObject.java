package oracle.ojrfc.bapi;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;

/**
 * Holds a BOR object's name, type, group, description and vectors of attributes, key fields,
 * methods and events. The no-argument constructor leaves all of these null.
 */
public class SAPBusinessObject implements Cloneable, Serializable
{

  public static final String __RCSID="@(#) $Id: SAPBusinessObject.java,v 1.10 2000/12/12 11:20:32 devuser Exp $";

  private String boName;          // BOR Name of this object
  private String boType;          // 4 char type of this object
  private String boGroup;         // business area of this object
  private String boDescription;   // short text of this object
  private Vector boAttr;          // attributes
  private Vector boKeyField;      // key fields
  private Vector boMethod;        // BAPIs etc.
  private Vector boEvent;         // events


/**
  * Constructs an empty Business Object.
  *
  */

  public SAPBusinessObject() {
  }


/**
  * Constructs an empty Business Object with the specified name, type and description.
  *
  * @param boName First part of the object name.
  * @param boType 4 Character ABAP object type.
  * @param boGroup Business area of this object.
  * @param boDescription Short description of the object.
  * @param boMethodCount Number of methods of this object.
  *
  */

  protected SAPBusinessObject(String boName, String boType, String boGroup,
                          String boDescription, int boMethodCount)
  {

    this.boName        = boName;
    this.boType        = boType;
    this.boGroup      = boGroup;
    this.boDescription  = boDescription;
    boAttr       = new Vector();
    boKeyField    = new Vector();
    // Capacity is presized to the expected method count.
    boMethod   = new Vector(boMethodCount);
    boEvent    = new Vector();

  } // SAPBusinessObject

/**
  * Constructs an empty Business Object with the specified name.
  *
  * @param boName Full name (first and 2nd part) of the object.
  *
  */

  public SAPBusinessObject(String boName)
  {

    this.boName        = boName;
    boAttr    = new Vector();
    boKeyField = new Vector();
    boMethod = new Vector();
    boEvent = new Vector();

  } // SAPBusinessObject


/**
  *
  * Constructs the business object with the specified name. Information for
  * this object is fetched from the R/3 system using isapi.
  *
  * @param boName Full name (first and 2nd part) of the object (e.g. BUS2009).
  * @param isapi ISAPInterface to the R/3 System from which to discover.
  *
  * @exception SAPNoSuchBusinessObjectException If the specified business object
  * doesn't exist in this catalogue.
  * @exception OJRfcException If an exception occured locating or accessing the
  * R/3 function module.
  *
  */

  public SAPBusinessObject(String boName, ISAPInterface isapi)
  throws SAPNoSuchBusinessObjectException, OJRfcException
  {

    SAPBOMethodInfo[] newinfo;
    SAPBOMethodsQuery boqm = null;
    SAPBOTypeNameMap boTNM = null;

    // Each construction builds a complete SAPBOTypeNameMap, which means at least one remote call
    // before the methods are queried.
    boqm = new SAPBOMethodsQuery(isapi);
    boTNM = new SAPBOTypeNameMap(isapi);
    
    // Throws SAPNoSuchBusinessObjectException for an unknown name, before any field is set.
    this.boType = boTNM.getBOType(boName);

    // create the business object with the methods we query for
    newinfo = boqm.queryMethods(isapi, this.boType);

    this.boName        = boName;
    boAttr    = new Vector();
    boKeyField = new Vector();
    boMethod = new Vector(newinfo.length);
    boEvent = new Vector();
    
    for ( int i=0; i < newinfo.length; i++) {
      // Only entries flagged as API become methods, so getNumMethods can be smaller than
      // newinfo.length.
      if ( newinfo[i].isApi() ) {
        addBAPI(newinfo[i].getEditelem(), newinfo[i].getAbapname(),
                newinfo[i].getDescript(), isapi);
      }
    }
  } // SAPBusinessObject


/**
  * Constructs the Business Object with the specified name.
  *
  * @param boName Full name (first and 2nd part) of the object.
  * @param boType 4 Character ABAP4 object type.
  * @param boGroup Business area of this object.
  * @param boDescription Short description of object attribute.
  * @param isapi ISAPInterface to the R/3 System from which to discover.
  *
  * @exception OJRfcException If an exception occured locating or accessing the
  * R/3 function module.
  *
  */

  public SAPBusinessObject(String boName, String boType, String boGroup,
                          String boDescription, ISAPInterface isapi)
  throws OJRfcException
  {

    // build the business object with the methods we query for
    this(boName, isapi);

    // Overrides the type that this(boName, isapi) looked up in the BOR. Group and description are
    // set only here.
    this.boType        = boType;
    this.boGroup      = boGroup;
    this.boDescription  = boDescription;

  } // SAPBusinessObject


/**
  * Returns the full object name of this object.
  *
  * @return Name of this object.
  *
  */

  public String getName()
  {

    return boName;

  } // getName

/**
  * Returns the short text of this object.
  *
  * @return Short text of this object.
  *
  */

  public String getDescription()
  {

    return (boDescription);

  } // getDescription


/**
  * Returns the 4 character type of this BusinessObject as
  * mapped from the object name.
  *
  * @return 4 character ABAP4 type of this business object.
  *
  */

  protected String getType()
  {

    return boType;

  } // getType


/**
  * Returns the business area of this BusinessObject.
  *
  * @return Business area of this business object.
  *
  */

  protected String getGroup()
  {

    return boGroup;

  } // getGroup


/**
  * Returns an attribute of this business object.
  *
  * @param idx Index of the attribute to return.
  * @return SAPBOAttribute at the specified index.
  *
  */

  public SAPBOAttribute getAttributeAt(int idx)
  {

    // Out-of-range indices throw ArrayIndexOutOfBoundsException, as with the other elementAt
    // getters.
    return (SAPBOAttribute)boAttr.elementAt(idx);

  } // getAttributeAt


/**
  * Find the specified SAPBOAttribute in this object.
  *
  * @param attrName Name of the wanted SAPBOAttribute.
  * @return The found SAPBOAttribute.
  * @exception SAPBONoSuchAttributeException Thrown when the specified
  * SAPBOAttribute is not present in this object.
  *
  */

  public SAPBOAttribute getAttribute(String attrName)
    throws SAPBONoSuchAttributeException
  {

    boolean       found = false;
    SAPBOAttribute attr  = null;
    Enumeration attrs  = boAttr.elements();

    // Linear scan that stops at the first match.
    while (!found && attrs.hasMoreElements()) {
      attr = (SAPBOAttribute)attrs.nextElement();
      if (attrName.equals(attr.getName())) {
        found = true;
      }
    }

    if (!found) {
      throw new SAPBONoSuchAttributeException("SAPBusinessObject.getSAPBOAttribute: " +
                          attrName + " is not an attribute of this object.");
    }

    return attr;

  } // getAttribute


/**
  * Returns a KeyField of this business object.
  *
  * @param idx Index of the Keyfield to return.
  * @return SAPBOKeyField at the specified index.
  *
  */

  public SAPBOKeyField getKeyFieldAt(int idx)
  {

    return (SAPBOKeyField)boKeyField.elementAt(idx);

  } // getKeyFieldAt


/**
  * Returns a method of this BusinessObject.
  *
  * @param idx Index of the method to return.
  * @return SAPBOMethod at the specified index.
  *
  */

  public SAPBOMethod getMethodAt(int idx)
  {

    return (SAPBOMethod)boMethod.elementAt(idx);

  } // getMethodAt


/**
  * Find the specified SAPBOMethod in this object.
  *
  * @param method Name of the SAPBOMethod wanted.
  * @return Found SAPBOMethod.
  *
  * @exception SAPBONoSuchMethodException Thrown when the specified
  * SAPBOMethod is not present in this object.
  *
  */

  public SAPBOMethod getMethod(String method)
    throws SAPBONoSuchMethodException
  {

    boolean       found = false;
    SAPBOMethod meth  = null;
    Enumeration methods  = boMethod.elements();

    while (!found && methods.hasMoreElements()) {
      meth = (SAPBOMethod)methods.nextElement();
      // Exact, case-sensitive name match. The first method with that name wins.
      if (meth.getName().equals(method)) {
        found = true;
      }
    }

    if (!found) {
      throw new SAPBONoSuchMethodException("SAPBusinessObject.getSAPBOMethod: " +
                          method + " is not a method of this object.");
    }

    return meth;

  } // getMethod


/**
  * Returns the methods in this BusinessObject.
  *
  * @return A Vector containing the methods for this specified 
  * BusinessObject.
  *
  */

  public Vector getMethods()
  {

    // This returns the live vector, so adding to it changes getNumMethods and getMethodAt.
    return boMethod;

  } // getMethods


/**
  * Returns the number of methods of this BusinessObject.
  *
  * @return Number of methods in this BusinessObject.
  *
  */

  public int getNumMethods()
  {

    return getMethods().size();

  } // getNumMethods


/**
  * Returns an event of this business object.
  *
  * @param idx Index of the event to return.
  * @return SAPBOEvent at the specified index.
  *
  */

  public SAPBOEvent getEventAt(int idx)
  {

    return (SAPBOEvent)boEvent.elementAt(idx);

  } // getEventAt


/**
  * Adds the specified method described by the parameters to this BusinessObject.
  * The method is inserted at the end of the method vector.
  *
  * @param method Full name of the method.
  * @param abapName ABAP name of the method.
  * @param methodHelp Short help of the method.
  *
  * @exception OJRfcException If an exception occured locating or accessing the
  * R/3 function module.
  *
  */

  void addBAPI(String method, String abapName, String methodHelp,
               ISAPInterface isapi)
    throws OJRfcException
  {

    // Appended at the end, so method order follows the order of addBAPI calls.
    boMethod.addElement(new SAPBOMethod(method, abapName,
                                      methodHelp, isapi));
  } // addBAPI


/**
  * Adds the specified method to the end of the method vector.
  *
  * @param method Full name of the method.
  * @param methodHelp Short help of the method.
  * @param moduleObj The module implementing the method.
  *
  */

  void addBAPI(String method, String methodHelp, SAPFunctionModule moduleObj)
  {

    boMethod.addElement(new SAPBOMethod(method, methodHelp, moduleObj));

  } // addBAPI


/**
  * Lets the methods of this BO object readjust their transient values.
  *
  * @param isapi A ISAPInterface, used by the BO object.
  *
  */

  protected void resetTransients(ISAPInterface isapi)
    throws OJRfcException
  {
    // Applies isapi to each method in vector order and stops at the first one that throws.
    for ( int i = 0 ; i < getMethods().size(); i++ ) 
      ((SAPBOMethod)boMethod.elementAt(i)).resetTransients(isapi);
  }
}
