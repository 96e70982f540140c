/*
 * Pairs a business-object method's name and description with the function module that implements
 * it. Apart from those two fields, every call is passed to that module: parameter lookups, import
 * setters, parameter replacement, removal of optional parameters and invocation. callReceive and
 * invoke both just invoke the module. clone gives the copy its own module, obtained from the
 * wrapped module's clone.
 */
package oracle.ojrfc.bapi;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.ISAPParameter;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPAttributeException;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPNoSuchParameterException;
import oracle.ojrfc.SAPTableParameter;


public class SAPBOMethod implements Serializable, Cloneable {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOMethod.java,v 1.12 2000/12/12 11:20:30 devuser Exp $";

  /**
   * Name of the business-object method; getBAPIName reports the module's name instead, and the two
   * can differ.
   */
  private String                bomName;
  private String                bomDescription;
  /**
   * The wrapped function module. Every delegating method calls it, so it has to be non-null, and
   * only the private no-arg constructor leaves it null.
   */
  private SAPFunctionModule     boMethod;

  /**
   * Private; leaves every field null.
   */
  private SAPBOMethod() {}

  /**
   * Builds the module from its name alone, with no interface. clone relies on this and then swaps
   * that module for a clone of the original's.
   */
  private SAPBOMethod(String bomName, String functionName, String bomDescription) {
    this.bomName = bomName;
    this.bomDescription = bomDescription;
    boMethod = new SAPFunctionModule(functionName);
  }

  /**
   * Creates the module from bapiName against the given interface. This is the only constructor
   * that can fail, with OJRfcException.
   */
  protected SAPBOMethod(String bomName, String bapiName, String bomDescription, ISAPInterface isapi)
      throws OJRfcException {
    this.bomName = bomName;
    this.bomDescription = bomDescription;
    this.boMethod = new SAPFunctionModule(bapiName, isapi);
  }

  /**
   * Stores the given module reference as is. The caller and this object then share one module, so
   * setters called here also change the caller's module.
   */
  protected SAPBOMethod(String bomName, String bomDescription, SAPFunctionModule boMethod) {
    this.bomName = bomName;
    this.bomDescription = bomDescription;
    this.boMethod = boMethod;
  }

  /**
   * Builds the copy through a constructor rather than super.clone. Name, description and module
   * name are reused, but the module is replaced by boMethod.clone(), so the copy does not keep the
   * original's module reference.
   */
  public Object clone() {
    SAPBOMethod thisBOMethod = new SAPBOMethod(bomName, boMethod.getName(), bomDescription);
    thisBOMethod.boMethod = (SAPFunctionModule) boMethod.clone();
    return thisBOMethod;
  }

  public String getName() {
    return bomName;
  }

  public String getDescription() {
    return bomDescription;
  }

  public String getBAPIName() {
    return boMethod.getName();
  }

  /**
   * Returns the live module rather than a copy; changes made through it show up in this object,
   * and the reverse holds too.
   */
  public SAPFunctionModule getBAPI() {
    return boMethod;
  }

  /**
   * These lists come directly from the module; this class keeps no parameter list of its own.
   */
  public Vector getImports() {
    return boMethod.getImports();
  }

  public Vector getExports() {
    return boMethod.getExports();
  }

  public Vector getTables() {
    return boMethod.getTables();
  }

  public SAPTableParameter getTableParameter(String key)
      throws SAPNoSuchParameterException {
    return boMethod.getTableParameter(key);
  }

  public ISAPParameter getExportParameter(String key)
      throws SAPNoSuchParameterException {
    return boMethod.getExportParameter(key);
  }

  public ISAPParameter getImportParameter(String key)
      throws SAPNoSuchParameterException {
    return boMethod.getImportParameter(key);
  }

  /**
   * Behaves exactly like invoke: both call boMethod.invoke with the given interface.
   */
  public void callReceive(ISAPInterface isapi)
      throws SAPConnectionException, SAPFunctionModuleException {
    boMethod.invoke(isapi);
  }

  public void invoke(ISAPInterface isapi)
      throws SAPConnectionException, SAPFunctionModuleException {
    boMethod.invoke(isapi);
  }

  /**
   * Each setParameterValue overload writes an import parameter of the wrapped module, with key
   * naming the parameter. The three-argument forms also name a field within that parameter.
   */
  public void setParameterValue(String key, BigDecimal value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, value);
  }

  public void setParameterValue(String key, byte value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, value);
  }

  public void setParameterValue(String key, byte[] value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, value);
  }

  public void setParameterValue(String key, double value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, value);
  }

  public void setParameterValue(String key, int value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, value);
  }

  public void setParameterValue(String key, short value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, value);
  }

  public void setParameterValue(String key, String value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, value);
  }

  /**
   * Dates and times go to separate module setters, so the same Date value is handled by
   * setImportParameterDateValue here and by setImportParameterTimeValue in setParameterTimeValue.
   */
  public void setParameterDateValue(String key, Date value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterDateValue(key, value);
  }

  public void setParameterTimeValue(String key, Date value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterTimeValue(key, value);
  }

  public void setParameterValue(String key, String field, BigDecimal value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, field, value);
  }

  public void setParameterValue(String key, String field, byte value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, field, value);
  }

  public void setParameterValue(String key, String field, byte[] value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, field, value);
  }

  public void setParameterValue(String key, String field, double value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, field, value);
  }

  public void setParameterValue(String key, String field, int value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, field, value);
  }

  public void setParameterValue(String key, String field, short value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, field, value);
  }

  public void setParameterValue(String key, String field, String value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterValue(key, field, value);
  }

  public void setParameterDateValue(String key, String field, Date value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterDateValue(key, field, value);
  }

  public void setParameterTimeValue(String key, String field, Date value)
      throws OJRfcException, SAPNoSuchParameterException {
    boMethod.setImportParameterTimeValue(key, field, value);
  }

  /**
   * The forms without a name pass only the new parameter to the module; the named forms also say
   * which parameter to replace.
   */
  public void replaceImportParameter(ISAPParameter impParm) throws SAPNoSuchParameterException {
    boMethod.replaceImportParameter(impParm);
  }

  public void replaceImportParameter(String impParmName, ISAPParameter impParm) throws SAPNoSuchParameterException {
    boMethod.replaceImportParameter(impParmName, impParm);
  }

  public void replaceExportParameter(ISAPParameter expParm) throws SAPNoSuchParameterException {
    boMethod.replaceExportParameter(expParm);
  }

  public void replaceExportParameter(String expParmName, ISAPParameter expParm) throws SAPNoSuchParameterException {
    boMethod.replaceExportParameter(expParmName, expParm);
  }

  public void replaceTableParameter(SAPTableParameter tblParm) throws SAPNoSuchParameterException {
    boMethod.replaceTableParameter(tblParm);
  }

  public void replaceTableParameter(String tblParmName, SAPTableParameter tblParm) throws SAPNoSuchParameterException {
    boMethod.replaceTableParameter(tblParmName, tblParm);
  }

  /**
   * The int from the module's removal is returned unchanged.
   */
  public int removeOptionalImportParameters() {
    // removes all optional import parameters from the BO's BAPI
    return boMethod.removeOptionalImportParameters();
  }

  public int removeOptionalTableParameters() {
    // removes all optional table parameters from the BO's BAPI
    return boMethod.removeOptionalTableParameters();
  }

  public void removeOptionalImportParameter(String parmName)
      throws SAPNoSuchParameterException, SAPAttributeException {
    // removes the optional import parameter with the specified name from the BO's BAPI
    boMethod.removeOptionalImportParameter(parmName);
  }

  public void removeOptionalTableParameter(String parmName)
      throws SAPNoSuchParameterException, SAPAttributeException {
    // removes the optional table parameter with the specified name from the BO's BAPI
    boMethod.removeOptionalTableParameter(parmName);
  }


  /**
   * Which parameters count as mandatory or optional is decided by the module; these methods only
   * pass its Vectors through.
   */
  public Vector getMandatoryImportParameters() {
    // get Vector of mandatory import parameters
    return boMethod.getMandatoryImportParameters();
  }

  public Vector getOptionalImportParameters() {
    // get Vector of optional import parameters
    return boMethod.getOptionalImportParameters();
  }

  public Vector getMandatoryTableParameters() {
    // get Vector of mandatory table parameters
    return boMethod.getMandatoryTableParameters();
  }

  public Vector getOptionalTableParameters() {
    // get Vector of optional table parameters
    return boMethod.getOptionalTableParameters();
  }

  /**
   * Goes through getBAPI() rather than the field, so a subclass that overrides getBAPI decides
   * which module has its transients reset against the interface.
   */
  protected void resetTransients(ISAPInterface isapi) throws OJRfcException {
    getBAPI().resetTransients(isapi);
  }

}
