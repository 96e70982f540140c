package oracle.ojrfc.bapi;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;

/**
 * Maps external BOR object names (keys) to ABAP object types (values). The table is built in one
 * pass when the map is constructed.
 */
public final class SAPBOTypeNameMap implements Serializable
{

  public static final String __RCSID="@(#) $Id: SAPBOTypeNameMap.java,v 1.12 2000/12/12 11:20:32 devuser Exp $";
  
  /**
   * Keys are external names and values are types. The no-argument constructor leaves this null, so
   * every lookup on such an instance throws NullPointerException.
   */
  private Hashtable boNameTable;
  
/**
  * Constructs an object which maps ABAP4 object types to BOR object names.
  *
  */

  public SAPBOTypeNameMap() {
  }


/**
  * Reads the R/3 BOR and creates the object.
  *
  * @param isapi The API to the R/3 system.
  * @exception SAPFunctionModuleException If an exception occured on call
  * to remote R/3 system.
  * @exception OJRfcException If an exception occured locating or accessing
  * the R/3 function module.
  *
  */

  public SAPBOTypeNameMap(ISAPInterface isapi)
    throws SAPFunctionModuleException, OJRfcException
  {
    // use RFC APIs
    if ( isapi.getProperties().getPartnerRelease().charAt(0) == '3')
      buildMap3(isapi);
    else buildMap4(isapi);
  }


/**
  * Returns the ABAP object type for a given object name.
  *
  * @param boName External name of the object type wanted.
  * @return The ABAP object type of the specified BO object.
  *
  */

  public String getBOType(String boName)
    throws SAPNoSuchBusinessObjectException 
  {
    // Exact, case-sensitive key match on the external name.
    if ( boNameTable.containsKey(boName) )
      return (String)boNameTable.get(boName);
    else throw new SAPNoSuchBusinessObjectException("SAPBOTypeNameMap.getBOType: " +
                               "No Such object: " + boName);

  }


/**
  * Returns a hashtable [name/type] representation of this
  * SAPBOTypeNameMap.
  *
  * @return The hash of the table representing this SAPBOTypeNameMap.
  *
  */

  public Hashtable getNameTable()
  {
    // This returns the live table, so changes to it change this map.
    return boNameTable;
  }


/**
  * Converts the specified BO Type to the corresponding name.
  *
  * @param boType Type of the object wanted.
  * @return The name of the object with the specified type.
  * @exception SAPNoSuchBusinessObjectException If the specified type
  * doesn't exist.
  *
  */

  public String getBOName(String boType)
    throws SAPNoSuchBusinessObjectException
  {

    String         boName;
    Enumeration names;

    // Hashtable.contains tests values, that is types, not keys. The scan then returns the first
    // name found for that type in hashtable order.
    if ( boNameTable.contains(boType) ) {
      names = boNameTable.keys();
      while ( names.hasMoreElements() ) {
        boName = (String)names.nextElement();
        if ( ((String)boNameTable.get(boName)).equals(boType) ) {
          return boName;
        }
      }
    }
    throw new SAPNoSuchBusinessObjectException("SAPBOTypeNameMap.getNameType: " +
                               "No Such object: " + boType);

  }


/**
  * Determines if the name mapping contains the specified BO Type.
  *
  * @param boType ABAP4 Business Object ABAP4 Type to look for in the table.
  * @return true if the table maps the specified type to a name, false
  * otherwise.
  *
  */

  public boolean containsBOType(String boType)
  {

    // This tests values (types), not keys.
    return boNameTable.contains(boType);

  }


/**
  * Determines if the name mapping contains the specified BO Name.
  *
  * @param boName Business Object name to look for in the table.
  * @return true if the table maps the specified name to a type, false 
  * otherwise.
  *
  */

  public boolean containsBOName(String boName)
  {
    return boNameTable.containsKey(boName);

  }


/**
  * Returns the number of entries in the name mapping.
  *
  * @return The number of entries in this table.
  *
  */

  public int size()
  {

    return boNameTable.size();

  }


  /**
   * Used for releases whose version starts with '3'. It needs one SWO_QUERY_BASEDATA call per
   * type, so N types cost N+1 remote calls.
   */
  private void buildMap3(ISAPInterface isapi)
    throws SAPFunctionModuleException, OJRfcException
  {
    SAPFunctionModule modquery = new SAPFunctionModule("SWO_QUERY_OBJTYPES",isapi);
    SAPFunctionModule modbdata = new SAPFunctionModule("SWO_QUERY_BASEDATA",isapi);

    // Do the query first
    modquery.setImportParameterValue("OBJTYPE","*");
    // Only the first character of the logon language is passed.
    modquery.setImportParameterValue("LANGUAGE",String.valueOf(isapi.getCredentials().
                                                      getLanguage().charAt(0)));
    modquery.setImportParameterValue("OBJTYPECLASS_SAP","X");
    modquery.setImportParameterValue("OBJTYPECLASS_IF"," ");
    modquery.setImportParameterValue("RELEASED","X");

    modquery.invoke(isapi);
    // get me the result table
    SAPTableParameter tabparm = modquery.getTableParameter("OBJTYPES");

    boNameTable = new Hashtable(tabparm.getRowCount());

    // now we've got names and types. Query for external names
    modbdata.setImportParameterValue("LANGUAGE",String.valueOf(isapi.getCredentials().
                                     getLanguage().charAt(0)));
    modbdata.setImportParameterValue("TEXT","X");
    for (int i = 0; i < tabparm.getRowCount(); i++) {
      SAPStructParameter struc = (SAPStructParameter)tabparm.getRow(i);
      String aName = struc.getStringValue("OBJTYPE");
      modbdata.setImportParameterValue("OBJTYPE",aName);
      modbdata.invoke(isapi);
      SAPStructParameter strucres = (SAPStructParameter)modbdata.
                                     getExportParameter("BASEDATA");
      String extname = strucres.getStringValue("EDITELEM");
      // If two types share an external name, the later row overwrites the earlier one.
      boNameTable.put(extname, aName );
    }
  }

  /**
   * A single remote call returns names and types together.
   */
  private void buildMap4(ISAPInterface isapi)
    throws SAPFunctionModuleException, OJRfcException
  {
    String        language;
        
    SAPFunctionModule modifmthd;

    // query the object types with their names
    language = isapi.getCredentials().getLanguage();
    modifmthd = new SAPFunctionModule("SWO_QUERY_API_OBJTYPES", isapi);
    modifmthd.setImportParameterValue("OBJECT_NAME","*");
    modifmthd.setImportParameterValue("WITH_TEXTS"," ");
    modifmthd.setImportParameterValue("LANGUAGE",language);
    modifmthd.setImportParameterValue("WITH_OBJECT_NAMES","X");
    modifmthd.setImportParameterValue("WITH_IMPLEMENTED","X");
    modifmthd.invoke(isapi);

    // now get the result
    SAPTableParameter tabparm = modifmthd.getTableParameter("OBJTYPES");
    boNameTable = new Hashtable(tabparm.getRowCount());

    for (int i = 0; i < tabparm.getRowCount();
         i++) {
      SAPStructParameter struc = (SAPStructParameter)tabparm.getRow(i);
      // A duplicate OBJNAME keeps the type from the last row.
      boNameTable.put(struc.getStringValue("OBJNAME"),
                  struc.getStringValue("OBJTYPE") );
    }
        
  }
}
