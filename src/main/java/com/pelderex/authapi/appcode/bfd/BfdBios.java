package com.pelderex.authapi.appcode.bfd;

import java.util.ArrayList;
import java.util.List;

public class BfdBios {

	protected List<BfdBio> bio;

	/**
	 * Gets the value of the bio property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside this object. This is
	 * why there is not a <CODE>set</CODE> method for the bio property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 *    getBio().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link BfdBio }
	 * 
	 * 
	 */
	public List<BfdBio> getBio() {
		// The list is created on the first call, so the protected field itself stays null until
		// then. Code that reads the field directly must allow for that.
		if (bio == null) {
			bio = new ArrayList<BfdBio>();
		}
		return this.bio;
	}

}
