package com.pelderex.authapi.appcode.auth;

/**
 * Plain holder with no validation or defaults. Every property starts as null, and each setter
 * stores its argument unchanged, null included.
 */
public class Uses
{

   /**
    * bt is kept as free text, unlike the other properties, which are UsesFlag values. Nothing here
    * checks its content.
    */
   protected String bt;

    /**
     * None of these flags is read, combined or defaulted in this class, so an unset flag reaches
     * callers as null.
     */
    protected UsesFlag pi;
    protected UsesFlag pfa;
    protected UsesFlag otp;
    protected UsesFlag pa;
    protected UsesFlag pin;
    protected UsesFlag bio;

    /**
     * Gets the value of the pa property.
     * 
     * @return
     *     possible object is
     *     {@link UsesFlag }
     *     
     */
    public UsesFlag getPa() {
        return pa;
    }

    /**
     * Sets the value of the pa property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsesFlag }
     *     
     */
    public void setPa(UsesFlag value) {
        this.pa = value;
    }

    /**
     * Gets the value of the pi property.
     * 
     * @return
     *     possible object is
     *     {@link UsesFlag }
     *     
     */
    public UsesFlag getPi() {
        return pi;
    }

    /**
     * Sets the value of the pi property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsesFlag }
     *     
     */
    public void setPi(UsesFlag value) {
        this.pi = value;
    }

    /**
     * Gets the value of the pfa property.
     * 
     * @return
     *     possible object is
     *     {@link UsesFlag }
     *     
     */
    public UsesFlag getPfa() {
        return pfa;
    }

    /**
     * Sets the value of the pfa property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsesFlag }
     *     
     */
    public void setPfa(UsesFlag value) {
        this.pfa = value;
    }

    /**
     * Gets the value of the bio property.
     * 
     * @return
     *     possible object is
     *     {@link UsesFlag }
     *     
     */
    public UsesFlag getBio() {
        return bio;
    }

    /**
     * Sets the value of the bio property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsesFlag }
     *     
     */
    public void setBio(UsesFlag value) {
        this.bio = value;
    }

    /**
     * Gets the value of the bt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBt() {
        return bt;
    }

    /**
     * Sets the value of the bt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBt(String value) {
        this.bt = value;
    }

    /**
     * Gets the value of the pin property.
     * 
     * @return
     *     possible object is
     *     {@link UsesFlag }
     *     
     */
    public UsesFlag getPin() {
        return pin;
    }

    /**
     * Sets the value of the pin property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsesFlag }
     *     
     */
    public void setPin(UsesFlag value) {
        this.pin = value;
    }

    /**
     * Gets the value of the otp property.
     * 
     * @return
     *     possible object is
     *     {@link UsesFlag }
     *     
     */
    public UsesFlag getOtp() {
        return otp;
    }

    /**
     * Sets the value of the otp property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsesFlag }
     *     
     */
    public void setOtp(UsesFlag value) {
        this.otp = value;
    }
}
