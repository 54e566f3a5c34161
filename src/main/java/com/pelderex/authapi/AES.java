/*
 * Small AES toolkit: hex-encoding bytes, generating a 256-bit key, and encrypting or decrypting
 * with the first KeyLen bytes of a key. The key and cipher methods catch and print every failure,
 * so callers get null rather than an exception.
 */
package com.pelderex.authapi;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES 
{
    	public String asHex (byte buf[])
     	{
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		int i = 0;
		
		 try
		 {
		        for (i = 0; i < buf.length; i++) 
		        { 
		        	// Each byte is masked to 0..255 and single digits are padded. Byte -1 gives
		        	// 255, "ff"; byte 10 gives "0a".
		        	if (((int) buf[i] & 0xff) < 0x10)
		           		strbuf.append("0");
		
		        	strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
		   	 }
		 }//try
		 catch(Exception e)
		 {
                System.out.println("Exception in asHex:"+e.getMessage());
		 }///catch
		return strbuf.toString();
    	}//asHex
    
    	public byte[] GenerateAESKEY()
    	{
    		byte []bakey=null;
    		try
           	{
    		
	    		KeyGenerator keygen = KeyGenerator.getInstance("AES");

	    			
	    		// A 256-bit key gives a 32-byte array from getEncoded. If generation fails, null
	    		// is returned.
	    		keygen.init(256);
	    		SecretKey skey = keygen.generateKey();
	    		bakey = skey.getEncoded();

	    			
    		}
           	catch(Exception e)
           	{	
           		System.out.println("Excption in GenerateAESKEY :"+ e.getMessage());
           	}//catch
           	
           	return bakey;
    	}//GenerateAESKEY
    	
    	public byte[] AESEncrypt(byte[] Key,int KeyLen,byte[] data) throws Exception
    	{
           byte[] keyData = new byte[KeyLen];
           byte []bdata = null;
           
           
           try
           {

                // Copies the first KeyLen bytes. KeyLen must not exceed Key.length and must be a
                // valid AES length (16, 24 or 32), or the caught exception leaves the result null.
                for(int i=0;i<KeyLen;i++)
                {
                        keyData[i] = Key[i];
                }

                SecretKeySpec key = new SecretKeySpec(keyData, "AES");
                // The transformation "AES" names no mode or padding, so the provider's defaults
                // apply. AESDecrypt uses the same string, which keeps the two methods compatible.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                bdata = cipher.doFinal(data);

           }
           catch(Exception e)
           {
                System.out.println("Excption in AESEcnryption :"+ e.getMessage());
           }//catch
           return bdata;
    	}//AESEncrypt 
    	
    	public byte[] AESDecrypt(byte[] Key,int KeyLen,byte[] encData) throws Exception
    	{

			byte[] keyData = new byte[KeyLen];
            byte []bdata = null;
           try
           {
           // Same key-prefix rule as AESEncrypt, so decryption needs the same Key and KeyLen used
           // to encrypt.
           for(int i=0;i<KeyLen;i++)
           {
                   keyData[i] = Key[i];
           }
           SecretKeySpec key = new SecretKeySpec(keyData, "AES");
           Cipher cipher = Cipher.getInstance("AES");
           cipher.init(Cipher.DECRYPT_MODE,key);
           bdata = cipher.doFinal(encData);
           }//try
           catch(Exception e)
           {
           	System.out.println("Exception in AES Decryption :"+ e.getMessage());
           }//catch
           return bdata;
    	}///AESDecrypt 
    	
    

}//class
