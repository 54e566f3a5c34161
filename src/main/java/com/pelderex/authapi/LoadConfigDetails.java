/*
 * Looks up config.properties on the class path once, in the constructor, and returns that same
 * stream (null if absent) to every caller.
 */
package com.pelderex.authapi;

import java.io.InputStream;

public class LoadConfigDetails {

	
	private  InputStream inStream=null;
	
	public LoadConfigDetails() throws Exception
	{
		try
		{
		inStream=this.getClass().getClassLoader().getResourceAsStream("config.properties");
		}catch(Exception exp)
		{
			throw new Exception(exp.getMessage());
		}
		
		
	}
	
	public InputStream GetConfigPropertyInputStream()
	{
		return inStream;
	}
	
	
}
