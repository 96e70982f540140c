package oracle.ojrfc;

import java.io.Serializable;

/**
 * This class encapsulates all SAP metadata specific to 
 * a particular SAP structure field.
 */
public final class SAPAttributeInfo implements Cloneable, Serializable {
   
   /* Revision Control System Identifier */
   public static final String __RCSID = "@(#) $Id: SAPAttributeInfo.java,v 1.9 2001/02/13 17:21:01 jdoe Exp $";
   
    /* Attribute name */
    protected String attrName;      
   protected short attrColumn;    // >-1
   protected int attrOffset;
   protected int attrType;
   protected int attrLength;
   protected int attrDecimals;
   
   /**
    * Create an empty SAPAttributeInfo object.
    */
   public SAPAttributeInfo() {
   }
   
   /**
    * Create a SAPAttributeInfo for an attribute with the 
    * name and other parameters specified.
    */
   public SAPAttributeInfo(
      String name,
      short position, 
      int offset, 
      int type, 
      int length, 
      int decimals) {
         
      attrName        = name;
      attrColumn      = position;
      attrOffset      = offset;
      attrType        = type;
      attrLength      = length;
      attrDecimals    = decimals;
   }
   
   /**
    * Create a SAPAttributeInfo for an attribute with the 
    * name and other parameters specified.
    * @param name      Name of the database field
    * @param type      Type of the attribute (e.g. TYPC)
    * @param length    Size of the attribute in bytes
    * @param decimals  Significant decimals of the attribute
    */
   public SAPAttributeInfo(
      String name, 
      int type, 
      int length, 
      int decimals) {
      
      // Position and offset default to 0, so this attribute reads as the first column at byte
      // offset 0.
      this(name, (short)0, 0, type, length, decimals);
   }

   /**
    * Create a SAPAttributeInfo build from RFC parameter metadata.
    */
   public SAPAttributeInfo(SAPStructParameter p_param)
      throws OJRfcException {
      
      attrName     = p_param.getStringValue("FIELDNAME");
      // POSITION in the metadata is one-based and is stored zero-based, so "3" becomes column 2.
      // Non-numeric text throws an unchecked NumberFormatException, not OJRfcException.
      attrColumn   = (short) (Short.parseShort(p_param.getStringValue("POSITION")) - 1);
      attrOffset   = Integer.parseInt(p_param.getStringValue("OFFSET"));
      attrLength   = Integer.parseInt(p_param.getStringValue("INTLENGTH"));
      attrDecimals = Integer.parseInt(p_param.getStringValue("DECIMALS"));
      
      // Only the first character of EXID decides the type, and the match is case-sensitive. An
      // empty EXID throws StringIndexOutOfBoundsException, and unknown letters give
      // TYPNOTSPECIFIED. This mapping matches SAPAttributeType.getAttributeTypefromChar, so the
      // two must be kept in step.
      switch(p_param.getStringValue("EXID").charAt(0)) {
         case 'C': attrType = SAPAttributeType.TYPC;    break;
         case 'D': attrType = SAPAttributeType.TYPDATE; break;
         case 'F': attrType = SAPAttributeType.TYPFLOAT; break;
         case 'I': attrType = SAPAttributeType.TYPINT;   break;
         case 'N': attrType = SAPAttributeType.TYPNUM;   break;
         case 'P': attrType = SAPAttributeType.TYPP;     break;
         case 'T': attrType = SAPAttributeType.TYPTIME;  break;
         case 'X': attrType = SAPAttributeType.TYPX;     break;
         case 'b': attrType = SAPAttributeType.TYPINT1;  break;
         case 's': attrType = SAPAttributeType.TYPINT2;  break;
         default:  attrType = SAPAttributeType.TYPNOTSPECIFIED;
      }
   }
   
    /* clone() implementation that does a shallow copy */
    public Object clone() {
  
       // Every field is a primitive or a String, so the new instance carries the same values and
       // no shared mutable state.
       return new SAPAttributeInfo(
         attrName, 
         attrColumn, 
         attrOffset, 
         attrType, 
         attrLength, 
         attrDecimals);
    }
    
    /* getter methods */
    public String getName() {return attrName;}
    
    /** Get the position of the attribute within its structure.
    * The index is zero based.
    */
   public short getPosition() {return attrColumn;}    
   public int getOffset() {return attrOffset;}
   public int getType() {return attrType;}
   public int getLength() {return attrLength;}
   public int getDecimals() {return attrDecimals;}
}
