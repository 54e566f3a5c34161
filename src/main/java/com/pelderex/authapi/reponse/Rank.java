package com.pelderex.authapi.reponse;

import com.pelderex.authapi.appcode.common.FingerPosition;

import java.math.BigInteger;

/**
 * Holder with no checks. Each property is null until set, and every setter accepts null.
 */
public class Rank
{

   /**
    * clr is stored as free text with no check on its content.
    */
   protected String clr;
   protected FingerPosition pos;
   /**
    * val is a BigInteger, so no upper or lower bound is enforced here. Converting it with intValue
    * or longValue silently drops high-order bits.
    */
   protected BigInteger val;

   /**
    * Gets the value of the clr property.
    * 
    * @return possible object is
    *         {@link String }
    *         
    */
   public String getClr() {
       return clr;
   }

   /**
    * Sets the value of the clr property.
    * 
    * @param value
    *     allowed object is
    *     {@link String }
    *     
    */
   public void setClr(String value) {
       this.clr = value;
   }

   /**
    * Gets the value of the val property.
    * 
    * @return possible object is
    *     {@link BigInteger }
    *     
    */
   public BigInteger getVal() {
       return val;
   }

   /**
    * Sets the value of the val property.
    * 
    * @param value
    *     allowed object is
    *     {@link BigInteger }
    *     
    */
   public void setVal(BigInteger value) {
       this.val = value;
   }

   /**
    * Gets the value of the pos property.
    * 
    * @return possible object is
    *     {@link FingerPosition }
    *     
    */
   public FingerPosition getPos() {
       return pos;
   }

   /**
    * Sets the value of the pos property.
    * 
    * @param value
    *     allowed object is
    *     {@link FingerPosition }
    *     
    */
   public void setPos(FingerPosition value) {
       this.pos = value;
   }

}
