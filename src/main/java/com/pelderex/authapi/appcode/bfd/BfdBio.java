package com.pelderex.authapi.appcode.bfd;

import com.pelderex.authapi.appcode.common.FingerPosition;

/**
 * Data holder in which no property is checked or defaulted. Each getter returns null until its
 * setter has run.
 */
public class BfdBio {

   /**
    * nfiq and na use Integer rather than int, so null means unset. Unboxing an unset value into an
    * int throws NullPointerException.
    */
   protected Integer nfiq;
   protected FingerPosition pos;
   /**
    * value is kept exactly as given. Nothing here checks its length or encoding.
    */
   protected String value;
   protected Integer na;

   /**
    * Gets the value of the value property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getValue() {
      return value;
   }

   /**
    * Sets the value of the value property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setValue(String value) {
      this.value = value;
   }

   /**
    * Gets the value of the nfiq property.
    * 
    * @return possible object is {@link Integer }
    * 
    */
   public Integer getNfiq() {
      return nfiq;
   }

   /**
    * Sets the value of the nfiq property.
    * 
    * @param value allowed object is {@link Integer }
    * 
    */
   public void setNfiq(Integer value) {
      this.nfiq = value;
   }

   /**
    * Gets the value of the na property.
    * 
    * @return possible object is {@link Integer }
    * 
    */
   public Integer getNa() {
      return na;
   }

   /**
    * Sets the value of the na property.
    * 
    * @param value allowed object is {@link Integer }
    * 
    */
   public void setNa(Integer value) {
      this.na = value;
   }

   /**
    * Gets the value of the pos property.
    * 
    * @return possible object is {@link FingerPosition }
    * 
    */
   public FingerPosition getPos() {
      return pos;
   }

   /**
    * Sets the value of the pos property.
    * 
    * @param value allowed object is {@link FingerPosition }
    * 
    */
   public void setPos(FingerPosition value) {
      this.pos = value;
   }

}
