package com.pelderex.authapi.appcode.otp;

public class Opts {

   /**
    * ch is free text, and no check here limits it to a fixed set of codes.
    */
   protected String ch;

   /**
    * Gets the value of the ch property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getCh() {
      return ch;
   }

   /**
    * Sets the value of the ch property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setCh(String value) {
      this.ch = value;
   }

}
