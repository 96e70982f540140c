package oracle.ojrfc.idoc;

import java.io.Serializable;

//  ---------------------------------------------------------------------------------------------
//   Instances of this class are used to identify different IDoc types,
//   extensions, segment types, and fields of segment types.
//   
//   Note the full name of IDoc types, segment types, and fields has to be
//   unique in an environment where multiple SAP systems are involved.
//  
public abstract
class SAPIDocBaseName
  implements Serializable {
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to get the full name.
    //  
    public abstract String fullName();
    /**
     * hashCode and equals both rest on fullName and are final, so the two cannot drift apart in
     * subclasses.
     */
    public final int hashCode() { return fullName().hashCode(); }
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to check for equality of two names.
    //  
    public final boolean equals( Object other ) {
           // Names of different subclasses compare equal when their full names match, which is why
           // full names must be unique.
           if ( other instanceof SAPIDocBaseName ) {
               return fullName().equals( ((SAPIDocBaseName)other).fullName()); }
           else {
               return false; }}
    public final String toString() { return fullName(); }}
