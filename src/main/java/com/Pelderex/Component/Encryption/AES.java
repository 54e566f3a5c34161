/*
 * Creates random 256-bit AES keys, encrypts and decrypts byte arrays with AES, and renders bytes
 * as hex. Both cipher methods build their key from the first keyLength bytes of the supplied
 * array. Every method catches its own exceptions and prints a message, so failures show up as a
 * null result instead of a thrown exception.
 */
package com.Pelderex.Component.Encryption;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	
	public byte[] GenerateAESKEY(){
		// Stays null if key generation fails, so callers must test for null.
		byte[] key = null;
		try{
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			keyGen.init(256);
			SecretKey secretKey = keyGen.generateKey();
			key = secretKey.getEncoded();
		}catch(Exception e) {
			System.out.println("Excption in GenerateAESKEY :"+e.getMessage());
			
		}
		return key;
	}
	
	public String asHex(byte buf[]) {
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		int i;
		try{
		// Each byte becomes two lowercase digits. For example, 0x0A gives 10, which is below 0x10,
		// so it becomes "0a", and -1 masks to 255 and becomes "ff".
		for (i = 0; i < buf.length; i++) {
			if (((int) buf[i] & 0xff) < 0x10)
				strbuf.append("0");
			strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
		}
		}catch(Exception e){
			System.out.println("Exception in asHex:"+e.getMessage());
		}
		return strbuf.toString();
	}
	
	public byte[] AESEncrypt(byte[] key,int keyLength,byte[] orgData) throws Exception{
		// This only reports whether the provider is registered. The cipher below does not request
		// it.
		if (Security.getProvider("BC") == null) {
		    System.out.println("Bouncy Castle provider is NOT available");
		} else {
		    System.out.println("Bouncy Castle provider is available");
		    
		}
		int i = 0;
		byte[] tempKey= new byte[keyLength];
		byte[] encData = null;
		try{
			// If key is shorter than keyLength, the copy throws, the catch prints it, and null is
			// returned. An AES key that is not 16, 24 or 32 bytes long fails in init the same way.
			for(i=0;i<keyLength;i++){
				tempKey[i] = key[i];
			}
            SecretKeySpec secKey = new SecretKeySpec(tempKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secKey);
            encData = cipher.doFinal(orgData);
		}catch(Exception e){
			System.out.println("Excption in AESEcnryption :"+e.getMessage());
		}
		return encData;
	}

	public byte[] AESDecrypt(byte[] key,int keyLength,byte[] encData) throws Exception{
		byte[] orgData = null;
		byte[] tempKey = new byte[keyLength];
		int i=0;
		try{
			for(i=0;i<keyLength;i++){
				// Same prefix copy as in encryption, so keyLength must match the length used when
				// encrypting.
				tempKey[i] = key[i];
			}
			SecretKeySpec secKey = new SecretKeySpec(tempKey,"AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secKey);
            orgData = cipher.doFinal(encData);
		}catch(Exception e){
			System.out.println("Exception in AES Decryption :"+e.getMessage());
		}
		return orgData;
	}
}
