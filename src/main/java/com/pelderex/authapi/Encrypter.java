/*
 * Hybrid-encrypts an XML string: a key from AES encrypts the string's UTF-8 bytes and, separately,
 * their SHA-256 digest, then RSA encrypts that AES key under the public key of an X.509
 * certificate. The two encryptData overloads differ only in where the certificate comes from, a
 * class-path resource or bytes passed in by the caller. Each step that yields null stops the chain
 * and the method returns null; any exception is printed and also gives null. On success the three
 * byte arrays pass through Base64.EncryptFunc into an EncryptedDetails, together with the
 * certificate's expiry as formatted by getCertificateIdentifier.
 */
package com.pelderex.authapi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Encrypter {
    /**
     * Uses the certificate stored as the class-path resource Auth_Staging.cer.
     */
    public EncryptedDetails encryptData(String xmlData) 
    {
    	 EncryptedDetails encDetails=null;
    	try
    	{
    	
    		Date certExpiryDate=null;
    		
    		AES oAes=new AES();
    		
    		RSA oRsa=new RSA();
    	
	        new Base64();
	        
	        MessageDigest md = MessageDigest.getInstance("SHA-256");
	        
			md.reset();
			
			
			// The digest covers the same UTF-8 bytes that are encrypted below.
			byte[] digest = md.digest(xmlData.getBytes("UTF-8"));	
			
			byte[] HMAC;
			
			byte[] AES_KEY= oAes.GenerateAESKEY();
			
			if (AES_KEY==null)
			{
				encDetails=null;
			}
			else
			{
				byte[] inpuData = xmlData.getBytes(Charset.forName("UTF-8"));
				if (inpuData==null)
				{
					encDetails=null;
				}
				else
				{
					// The key's own length is passed as the key size, so whatever size
					// GenerateAESKEY returns is used as it is.
					byte[] AES_ENC_DATA= oAes.AESEncrypt(AES_KEY, AES_KEY.length, inpuData);
					if(AES_ENC_DATA==null)
					{
						encDetails=null;
					}
					else
					{
						// the HMAC is the AES-encrypted SHA-256 digest of the plain data
						HMAC=oAes.AESEncrypt(AES_KEY, AES_KEY.length, digest);
						
						if (HMAC==null)
						{
							encDetails=null;
						}
						else
						{
							CertificateFactory f = CertificateFactory.getInstance("X.509");
									
							PublicKey key = null;
										 
									 
							// If the resource is missing or unreadable, key and certExpiryDate
							// stay null. The null key makes RSAEncrypt return null, and null is
							// returned.
							try (InputStream inStream= this.getClass().getClassLoader().getResourceAsStream("Auth_Staging.cer"))
							{
								X509Certificate certificate = (X509Certificate)f.generateCertificate(inStream);		
										
								key = certificate.getPublicKey();
									
								certExpiryDate = certificate.getNotAfter();
							
							}
							catch (Exception e) {
								
								System.out.println("could not read public key");
							
								
							}
														 
							// RSA encrypts the AES key, not the data; holding the certificate's
							// private key is what recovers this key and, through it, the encrypted
							// data and digest.
							byte[] sessionKey = oRsa.RSAEncrypt(key,AES_KEY);
							
							
							if (sessionKey==null)
							{
								encDetails=null;
							}
							else
							{
					    		// Only this branch builds a result, so a non-null return always
					    		// has all four setters called and the availability flag set to
					    		// true.
					    		encDetails = new EncryptedDetails();
					    		encDetails.setPidDetailsAvailabel(true);
					    		encDetails.setEncPidData(new String(Base64.EncryptFunc(AES_ENC_DATA)));
					    		encDetails.setSessionKey(new String(Base64.EncryptFunc(sessionKey)));
					    		encDetails.setHmac(new String(Base64.EncryptFunc(HMAC)));
					    		// certExpiryDate is non-null here, because RSAEncrypt only
					    		// succeeds once a certificate was parsed and its expiry read.
					    		encDetails.setCi(getCertificateIdentifier(certExpiryDate));
							}
						}
					}
				}
			}
    	}
		catch (Exception e){
			// Only the message is printed; the caller sees just a null return and cannot tell
			// which step failed.
			System.out.println(e.getMessage());
		}
    	return encDetails;
       
    }
    
    /**
     * Same pipeline as the overload above, but the certificate comes from the given DER or PEM
     * bytes.
     */
    public EncryptedDetails encryptData(String xmlData,byte[] certificateFile) 
    {
    	 EncryptedDetails encDetails=null;
    	try
    	{
    	
    		Date certExpiryDate=null;
    		
    		AES oAes=new AES();
    		
    		RSA oRsa=new RSA();
    	
	        new Base64();
	        
	        MessageDigest md = MessageDigest.getInstance("SHA-256");
	        
			md.reset();
			
			
			byte[] digest = md.digest(xmlData.getBytes("UTF-8"));	
			
			byte[] HMAC;
			
			byte[] AES_KEY= oAes.GenerateAESKEY();
			
			if (AES_KEY==null)
			{
				encDetails=null;
			}
			else
			{
				byte[] inpuData = xmlData.getBytes(Charset.forName("UTF-8"));
				if (inpuData==null)
				{
					encDetails=null;
				}
				else
				{
					byte[] AES_ENC_DATA= oAes.AESEncrypt(AES_KEY, AES_KEY.length, inpuData);
					if(AES_ENC_DATA==null)
					{
						encDetails=null;
					}
					else
					{
						// the HMAC is the AES-encrypted SHA-256 digest of the plain data
						HMAC=oAes.AESEncrypt(AES_KEY, AES_KEY.length, digest);
						
						if (HMAC==null)
						{
							encDetails=null;
						}
						else
						{
							CertificateFactory f = CertificateFactory.getInstance("X.509");
									
							PublicKey key = null;
										 
									 
							try
							{
								if(certificateFile!=null)
								{
								InputStream inStream= new ByteArrayInputStream(certificateFile);		
								X509Certificate certificate = (X509Certificate)f.generateCertificate(inStream);		
										
								key = certificate.getPublicKey();
									
								certExpiryDate = certificate.getNotAfter();
				    
								}
							}
							catch (Exception e) {
								
								System.out.println("could not read public key");
							
								
							}
							
							// A null certificateFile returns null here without calling RSA. Bytes
							// that are present but unparsable leave key null, and the failure
							// shows up in RSAEncrypt instead.
							if(certificateFile==null)
							{
								encDetails=null;
							}
							else
							{
														 
							byte[] sessionKey = oRsa.RSAEncrypt(key,AES_KEY);
							
							
							if (sessionKey==null)
							{
								encDetails=null;
							}
							else
							{
					    		encDetails = new EncryptedDetails();
					    		encDetails.setPidDetailsAvailabel(true);
					    		encDetails.setEncPidData(new String(Base64.EncryptFunc(AES_ENC_DATA)));
					    		encDetails.setSessionKey(new String(Base64.EncryptFunc(sessionKey)));
					    		encDetails.setHmac(new String(Base64.EncryptFunc(HMAC)));
					    		encDetails.setCi(getCertificateIdentifier(certExpiryDate));
							}
						}
					}
				}
			}
		}
    	}
		catch (Exception e){
			System.out.println(e.getMessage());
		}
    	return encDetails;
       
    }

    /**
     * Formats the certificate's notAfter as eight digits: a four-digit year, then a two-digit
     * month and day. The date is read in GMT, so the result does not depend on the JVM's default
     * time zone; an expiry at 23:30 GMT stays on that GMT day even where local time has passed
     * midnight.
     */
    public String getCertificateIdentifier(Date certExpiryDate)   {
        SimpleDateFormat ciDateFormat = new SimpleDateFormat("yyyyMMdd");
        ciDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String certificateIdentifier = ciDateFormat.format(certExpiryDate);
        return certificateIdentifier;

    }    
       
       
        
}
