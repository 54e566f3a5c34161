package com.pelderex.authapi.appcode.kyc;

/**
 * Holder with no validation. Every property stays null until set, and every setter accepts null.
 */
public class Kyc {

   /**
    * rad and ver are stored as given, and neither is checked for content or length.
    */
   protected String rad;
   protected String ver;
   /**
    * ts is held as a String, so nothing here parses it or enforces a date or time format.
    */
   protected String ts;
   /**
    * ra has no default, so getRa returns null until setRa is called.
    */
   protected RaType ra;
   /**
    * The YesNoType properties have no default. Null means unset and is not mapped to any YesNoType
    * constant, so callers need their own null handling.
    */
   protected YesNoType rc;
   protected YesNoType mec;
   protected YesNoType lr;
   protected YesNoType de;

   /**
    * Gets the value of the rad property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getRad() {
      return rad;
   }

   /**
    * Sets the value of the rad property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setRad(String value) {
      this.rad = value;
   }

   /**
    * Gets the value of the ver property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getVer() {
      return ver;
   }

   /**
    * Sets the value of the ver property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setVer(String value) {
      this.ver = value;
   }

   /**
    * Gets the value of the ts property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getTs() {
      return ts;
   }

   /**
    * Sets the value of the ts property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setTs(String value) {
      this.ts = value;
   }

   /**
    * Gets the value of the ra property.
    * 
    * @return possible object is {@link RaType }
    * 
    */
   public RaType getRa() {
      return ra;
   }

   /**
    * Sets the value of the ra property.
    * 
    * @param value allowed object is {@link RaType }
    * 
    */
   public void setRa(RaType value) {
      this.ra = value;
   }

   /**
    * Gets the value of the rc property.
    * 
    * @return possible object is {@link YesNoType }
    * 
    */
   public YesNoType getRc() {
      return rc;
   }

   /**
    * Sets the value of the rc property.
    * 
    * @param value allowed object is {@link YesNoType }
    * 
    */
   public void setRc(YesNoType value) {
      this.rc = value;
   }

   /**
    * Gets the value of the mec property.
    * 
    * @return possible object is {@link YesNoType }
    * 
    */
   public YesNoType getMec() {
      return mec;
   }

   /**
    * Sets the value of the mec property.
    * 
    * @param value allowed object is {@link YesNoType }
    * 
    */
   public void setMec(YesNoType value) {
      this.mec = value;
   }

   /**
    * Gets the value of the lr property.
    * 
    * @return possible object is {@link YesNoType }
    * 
    */
   public YesNoType getLr() {
      return lr;
   }

   /**
    * Sets the value of the lr property.
    * 
    * @param value allowed object is {@link YesNoType }
    * 
    */
   public void setLr(YesNoType value) {
      this.lr = value;
   }

   /**
    * Gets the value of the de property.
    * 
    * @return possible object is {@link YesNoType }
    * 
    */
   public YesNoType getDe() {
      return de;
   }

   /**
    * Sets the value of the de property.
    * 
    * @param value allowed object is {@link YesNoType }
    * 
    */
   public void setDe(YesNoType value) {
      this.de = value;
   }

}
