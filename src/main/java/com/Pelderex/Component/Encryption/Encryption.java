/*
 * Turns a byte template into one Base64 string. Encrypt creates a fresh AES key and encrypts the
 * template with it. formAESKeyTag packs that key with the session id and timestamp, and the packed
 * block is RSA-encrypted with a PEM public key read from a fixed file. Both ciphertexts are then
 * framed with one-byte tags and two-byte big-endian lengths from decimalToHexaDecimal. Callers
 * must check for a 0 return before reading the string through getEncrypted_Temp.
 */
package com.Pelderex.Component.Encryption;

import android.util.Base64;

import biz.source_code.base64Coder.Base64Coder;

import java.io.File;
import java.util.Scanner;

public class Encryption {
	public String Encrypted_Temp;

	public String getEncrypted_Temp() {
		return Encrypted_Temp;
	}

	public void setEncrypted_Temp(String encrypted_Temp) {
		Encrypted_Temp = encrypted_Temp;
	}

	/**
	 * Returns 0 on success and -1 on any failure. On failure Encrypted_Temp keeps its previous
	 * value.
	 */
	public int Encrypt(byte[] template,String sessionId,String timeStamp) {
		int iResult = -1;
		
		final int TAG_1 = 0x01;
		final int TAG_2 = 0x02;
		final int TEMPLATE_POSITON = 0x00;
		final int TAG_LENGTH = 0x01;
		final int Size_Length = 0x02;
		
		   AES oAes = new AES();
		   RSA oRsa = new RSA();
		  byte[] AES_KEY ;
		  byte[] aesencryptedTemplate;
		     
		try {
			AES_KEY = oAes.GenerateAESKEY();
			if(AES_KEY==null)
				return iResult;
			aesencryptedTemplate = oAes.AESEncrypt(AES_KEY, AES_KEY.length, template);
			if(aesencryptedTemplate==null)
				return iResult;
			String byPublicKey=null;
			// The \z delimiter makes next() return the whole file as one token. If reading fails,
			// byPublicKey stays null, and convertPEMToDERPublicKey then throws into the outer
			// catch.
			try (Scanner keyFile = new Scanner(new File("/usr/lib/Legend/public1024.key"))) {
		         
					byPublicKey = keyFile.useDelimiter("\\z").next();
			}catch(Exception e)
			{
					System.out.println("could not read public key");
			}
			

			byte[] encAESKey= oRsa.RSAEncrypt(convertPEMToDERPublicKey(byPublicKey), formAESKeyTag(AES_KEY,sessionId, timeStamp) );
			if(encAESKey==null){
				return iResult;
			}
			
	
		// Layout: total length, tag 1 + RSA-encrypted key block, tag 2 + AES-encrypted template
		int WHOLE_ENCRYPTED_DATA_LENGTH = aesencryptedTemplate.length + encAESKey.length + 8;
		// The 8 extra bytes are the 2-byte total length plus a 1-byte tag and a 2-byte length for
		// each of the two blocks. For example, a 128-byte key block and a 528-byte template
		// ciphertext give a total of 664.
		byte[] encryptedTemplate = new byte[WHOLE_ENCRYPTED_DATA_LENGTH];
		
		// The total counts its own two bytes. A total above 0xFFFF makes decimalToHexaDecimal
		// return null, so the copy throws and Encrypt returns -1.
		System.arraycopy( decimalToHexaDecimal(WHOLE_ENCRYPTED_DATA_LENGTH, Size_Length), 0,encryptedTemplate, TEMPLATE_POSITON, Size_Length );
		 
		int START_POSITION = TEMPLATE_POSITON + Size_Length;
		System.arraycopy( decimalToHexaDecimal(TAG_1, TAG_LENGTH), 0, encryptedTemplate, START_POSITION, TAG_LENGTH );
		 
		START_POSITION += TAG_LENGTH;
		
		System.arraycopy( decimalToHexaDecimal(encAESKey.length, Size_Length), 0, encryptedTemplate, START_POSITION, Size_Length );
		
		START_POSITION += Size_Length;
		System.arraycopy( encAESKey, 0, encryptedTemplate, START_POSITION, encAESKey.length);
		
		START_POSITION += encAESKey.length;
		System.arraycopy( decimalToHexaDecimal(TAG_2, TAG_LENGTH), 0, encryptedTemplate, START_POSITION, TAG_LENGTH );
		
		START_POSITION += TAG_LENGTH;
		System.arraycopy( decimalToHexaDecimal(aesencryptedTemplate.length, Size_Length), 0, encryptedTemplate, START_POSITION, Size_Length);
		
		START_POSITION += Size_Length;
		System.arraycopy( aesencryptedTemplate, 0, encryptedTemplate, START_POSITION, aesencryptedTemplate.length);
		
			// Only the Base64 text is kept, and the framed byte array is discarded.
			String ENCRYPTED_TEMPLATE = new String( Base64Coder.encode(encryptedTemplate, encryptedTemplate.length) );
			setEncrypted_Temp(ENCRYPTED_TEMPLATE);
			iResult =0;
		
		}catch(Exception exp)
		{
			System.out.println(exp.getMessage());
		}
		return iResult;
	}

	
	public byte[] formAESKeyTag(byte[] AES_KEY,String SessionID,String timeStamp)
	{
		byte[] encKey = null;
		final int TAG_11 = 0x0B;
		final int TAG_12 = 0x0C;
		final int TAG_13 = 0x0D;
		final int TAG_LENGTH = 0x01;
		final int Size_Length = 0x02;
		final int START_POSITION = 0x00;
		try{
			// The 9 extra bytes are three one-byte tags and three two-byte lengths. A 32-byte key,
			// an 8-character session id and a 14-character timestamp give 63 bytes.
			int encKeyLength = AES_KEY.length + SessionID.length() + timeStamp.length() +9;
			encKey = new byte[encKeyLength];
			
			System.arraycopy(decimalToHexaDecimal(TAG_11, TAG_LENGTH), 0, encKey, START_POSITION, TAG_LENGTH);
			
			int iStartPosition = START_POSITION + TAG_LENGTH ;
			
			System.arraycopy(decimalToHexaDecimal(AES_KEY.length, Size_Length), 0, encKey, iStartPosition, Size_Length);
			
			iStartPosition = iStartPosition + Size_Length ;
			
			System.arraycopy(AES_KEY, 0, encKey, iStartPosition, AES_KEY.length);
			
			iStartPosition = iStartPosition + AES_KEY.length ;
			
			 System.arraycopy(decimalToHexaDecimal(TAG_12, TAG_LENGTH), 0, encKey, iStartPosition, TAG_LENGTH);
			 
			 iStartPosition = iStartPosition + TAG_LENGTH;
			 
			 System.arraycopy(decimalToHexaDecimal(SessionID.length(), Size_Length), 0, encKey, iStartPosition, Size_Length);
			 
			 iStartPosition = iStartPosition + Size_Length;
			 
			 // Lengths come from String.length(), so this layout assumes one byte per character in
			 // the default charset.
			 System.arraycopy(SessionID.getBytes(), 0, encKey, iStartPosition, SessionID.length());
			 
			 iStartPosition = iStartPosition + SessionID.length();
			 
			 System.arraycopy(decimalToHexaDecimal(TAG_13, TAG_LENGTH), 0, encKey, iStartPosition, TAG_LENGTH);
			 
			 iStartPosition = iStartPosition + TAG_LENGTH;
			 
			 System.arraycopy(decimalToHexaDecimal(timeStamp.length(), Size_Length), 0, encKey, iStartPosition, Size_Length);
			 
			 iStartPosition = iStartPosition + Size_Length;
			 
			 System.arraycopy(timeStamp.getBytes(), 0, encKey, iStartPosition, timeStamp.length());
			
		}catch(Exception exp){
			System.out.println(exp.getMessage());
		}
		return encKey;
	}

	
	public byte[] convertPEMToDERPublicKey(final String keyData) throws Exception {

	    // Only the header with its trailing newline and the footer are removed. What remains is
	    // Base64-decoded into DER bytes.
	    final String publicKeyPEM = keyData.replace("-----BEGIN PUBLIC KEY-----\n", "").replace("-----END PUBLIC KEY-----", "");

	    return Base64.decode(publicKeyPEM, Base64.NO_WRAP);

	}
	
	/**
	 * Writes dec big-endian into the first iNumberOfByte bytes of an array one byte longer, and
	 * callers copy only those bytes. For example, 300 with two bytes gives 3 hex digits
	 * (300→18→1→0) and the array {0x01, 0x2C, 0}.
	 */
	public byte[] decimalToHexaDecimal(int dec,int iNumberOfByte)
	{
		   byte[] byHexaValue = null;
		   int iTempValue = dec;
		   int iCounter = 0;
		   int iHexaDivider = 0;
		   // count hex digits to check the value fits into iNumberOfByte bytes
		   while(iTempValue>0)
		   {
		   	iTempValue = iTempValue/16;
		   	iCounter++;
		   }
		   // For example, 70000 needs 5 hex digits, which is more than the 4 that two bytes allow,
		   // so null is returned. Zero and negative values skip the count and are always encoded.
		   if(iCounter>iNumberOfByte*2)
			   return byHexaValue;
		   byHexaValue = new byte[iNumberOfByte+1];
		   for(int i = iNumberOfByte-1;i>=0;i--)
		   {
		   	byHexaValue[i] = (byte) (dec>>iHexaDivider);
		   	iHexaDivider = iHexaDivider +8 ;
		   }
		   
		   return byHexaValue;
	}
}
