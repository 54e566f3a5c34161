/*
 * Wraps RSA with PKCS#1 v1.5 padding in ECB mode: encryption with a public key and decryption with
 * a private key, each offered for a ready key object or for encoded key bytes. Every method
 * catches its own exceptions, prints them and returns null, so callers test for null rather than
 * catching.
 */
package com.pelderex.authapi;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
	 
	/**
	 * The key is a DER-encoded X.509 SubjectPublicKeyInfo. On any failure this prints the
	 * exception and returns null.
	 */
	public byte[] RSAEncrypt(byte[] key, byte[] orgData) throws Exception 
	{
	    byte[] em;
	    
	    try{
	    	
	    	EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(key);
			
			KeyFactory kf = KeyFactory.getInstance("RSA");
			
			PublicKey pk=kf.generatePublic(publicKeySpec);

	    	// PKCS#1 padding takes 11 bytes, so a 2048-bit key (256-byte modulus) accepts at most
	    	// 245 bytes of input and always gives 256 bytes of output. Larger input makes doFinal
	    	// throw, and the method returns null.
	    	Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        pkCipher.init(Cipher.ENCRYPT_MODE, pk);
	    	
	        em=pkCipher.doFinal(orgData);
	    }
	    catch (Exception e)
	    {
	    	System.out.print(e);
	    	em =null;
	    }
	    
	    return em;
	}
	
	/**
	 * On any failure, including a null key, this returns null.
	 */
	public byte[] RSAEncrypt(PublicKey pk, byte[] orgData) throws Exception 
	{
	    byte[] em;
	    
	    try{

	    	Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        pkCipher.init(Cipher.ENCRYPT_MODE, pk);
	    	
	        em=pkCipher.doFinal(orgData);
	    }
	    catch (Exception e)
	    {
	    	System.out.print(e);
	    	em =null;
	    }
	    
	    return em;
	}
	
	/**
	 * The key bytes must be a PKCS#8-encoded RSA private key; bad bytes, the wrong key or
	 * corrupted data leave orgData null.
	 */
	public byte[] RSADecrypt(byte[] key, byte[] encData) throws Exception 
	{
		byte[] orgData = null;
		try
		{
			
			PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(key);
			
			KeyFactory kf = KeyFactory.getInstance("RSA");
			
			RSAPrivateKey pk=(RSAPrivateKey) kf.generatePrivate(privateKeySpec);
			
			Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        pkCipher.init(Cipher.DECRYPT_MODE, pk);
	        
	        orgData=pkCipher.doFinal(encData);
		}
		catch (Exception e)
		{
			System.out.println("Exception at RSA Decryption :"+e.getMessage());
		}
	    
	    return orgData;
	}
	
	public byte[] RSADecrypt(RSAPrivateKey pk, byte[] encData) throws Exception 
	{
		byte[] orgData = null;
		try
		{
			Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        pkCipher.init(Cipher.DECRYPT_MODE, pk);
	        
	        orgData=pkCipher.doFinal(encData);
		}
		catch (Exception e)
		{
			System.out.println("Exception at RSA Decryption :"+e.getMessage());
		}
	    
	    return orgData;
	}
	
}
