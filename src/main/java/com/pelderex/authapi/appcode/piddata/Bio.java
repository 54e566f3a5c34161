package com.pelderex.authapi.appcode.piddata;

public class Bio {

	protected String value;
	protected BioMetricType type;
	/**
	 * posh has no default, unlike type, so getPosh returns null until it is set.
	 */
	protected BiometricPosition posh;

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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link BioMetricType }; FMR when not set
	 * 
	 * 
	 */
	public BioMetricType getType() {
		// A null type reads as FMR, but the field itself keeps null. Calling setType(null)
		// restores the default, and this getter never returns null.
		if (type == null) {
			return BioMetricType.FMR;
		} else {
			return type;
		}
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link BioMetricType }
	 * 
	 */
	public void setType(BioMetricType value) {
		this.type = value;
	}

	/**
	 * Gets the value of the posh property.
	 * 
	 * @return possible object is {@link BiometricPosition }
	 * 
	 */
	public BiometricPosition getPosh() {
		return posh;
	}

	/**
	 * Sets the value of the posh property.
	 * 
	 * @param value
	 *            allowed object is {@link BiometricPosition }
	 * 
	 */
	public void setPosh(BiometricPosition value) {
		this.posh = value;
	}

}
