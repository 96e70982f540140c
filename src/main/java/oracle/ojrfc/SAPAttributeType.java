package oracle.ojrfc;

/**
 * Constants covering data types of attributes in SAP structures.
 */
public final class SAPAttributeType {

   /* Revision Control System Identifier */
   public static final String __RCSID = "@(#) $Id: SAPAttributeType.java,v 1.8 2000/12/12 11:20:27 jdoe Exp $";
   
   /** Character value. */
   public static final int TYPC        = 0x00;

   /** Date type (YYYYMMDD). */
   public static final int TYPDATE     = 0x01;
 
   /*** Internal length of TYPDATE. */
   public static final int TYPDATE_LEN = 8;
 
   /** Packed value. */
   public static final int TYPP        = 0x02;
    
   /** Time type (HHMMSS). */
   public static final int TYPTIME     = 0x03;
 
   /*** Internal length of TYPTIME. */
   public static final int TYPTIME_LEN = 6;
    
   /** Hex value. */
   public static final int TYPX        = 0x04;

   /** Numeric type. */
   public static final int TYPNUM = 0x06;
 
   /** Floating point number. */
   public static final int TYPFLOAT = 0x07;
 
   /** Integer number (4 bytes, signed). */
   public static final int TYPINT = 0x08;
 
   /** Short integer number (2 bytes, signed). */
   public static final int TYPINT2 = 0x09;
 
   /** Short integer number (1 byte, unsigned). */
   public static final int TYPINT1 = 0x0a;
   
   /** Actual data type of attribute not specified or not known. */
   public static final int TYPNOTSPECIFIED = -1;
 
   /**
    * Map from ABAP/4 type to the corresponding attribute type code.
    */
   public static final int getAttributeTypefromChar(char p_type) {

     // Codes are case-sensitive: lowercase 'b' and 's' select the one- and two-byte integers, and
     // every other type needs its uppercase letter.
     switch(p_type)
      {
       case 'C': return TYPC;
       case 'D': return TYPDATE;
       case 'F': return TYPFLOAT;
       case 'I': return TYPINT;
       case 'N': return TYPNUM;
       case 'P': return TYPP;
       case 'T': return TYPTIME;
       case 'X': return TYPX;
       case 'b': return TYPINT1;
       case 's': return TYPINT2;
     }
     
     // This is reached for any unmapped character, so callers must check for -1 before using the
     // code.
     return TYPNOTSPECIFIED;
   }
}
