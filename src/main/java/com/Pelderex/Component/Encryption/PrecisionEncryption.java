/*
 * Wraps a fingerprint template and its identifiers (user, finger, session, timestamp, device model
 * and serial) in nested tag/length/value records, then returns that record as an encrypted,
 * Base64-encoded envelope. DoEcryption drives the steps: build the record, encrypt it with a new
 * AES key, encrypt that key with an RSA public key read from the app assets, and append a SHA-512
 * hash of the plaintext record. GenAesKeyAndEncryptKey must run before the RSA step, because it
 * leaves the session key in the AES_KEY field that DoEcryption then reads. Every tag is written as
 * one byte and every length as two big-endian bytes by decimalToHexaDecimal. Any exception inside
 * DoEcryption makes it return an empty string.
 */
package com.Pelderex.Component.Encryption;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.PrivilegedAction;
import java.util.Scanner;

public class PrecisionEncryption {

     /**
      * Shared state between methods: GenAesKeyAndEncryptKey sets it to the session key it
      * generates, and DoEcryption later reads it for RSA encryption. It is null until the first
      * call, and each call replaces it.
      */
     byte[] AES_KEY = null; 
     int ENCRYPTED_SESSION_KEY_TAG = 1; //Tag of RSA encrypted session key
     int ENCRYPTED_TEMPLATE_TAG    = 2; //Tag of AES encrypted Template
     /**
      * Tag of the SHA-512 hash of the formatted plaintext record, which is the last record in the
      * envelope.
      */
     int HASH_TEMPLATE_TAG         = 3; 

    /**
     * Used only to open the public key file from the application assets.
     */
    private Context context;

    public PrecisionEncryption(Context context){
        this.context  = context;
    }

    /**
     * Function to Encrypt Formated ISO Template  
     * @param byFingerPrintISOTemplate 
     * @param UserID 
     * @param FingerID
     * @param SessionID
     * @param TimeStamp
     * @param DeviceModel
     * @param SerialNumber
     * @return Encrypted Template
     */

     public String DoEcryption(byte[] byFingerPrintISOTemplate, String UserID, String FingerID,
                                       String SessionID, String TimeStamp, String DeviceModel,
                                       String SerialNumber) {
            try{
                int iStartPosition = 0;
                int iTAG_SIZE = 1;
                int iLENGTH_SIZE = 2;//Length field is 2 bytes long 

                int MAX_SIZE = 128; //KEY SIZE

                // Either branch only prints a message; execution goes on to parsing whatever the
                // result.
                if(byFingerPrintISOTemplate != null && UserID != "" && FingerID != "" 
                                         && SessionID != "" && TimeStamp != ""){
                                
                    System.out.println("max key length is" + MAX_SIZE);
                }else {
                    System.out.println("null input arg");
                }
                
                // CODE TO Parse the Template
                byte[] byFormatedISOTemplate = ParseFormatedISOTemplate(byFingerPrintISOTemplate, UserID, 
                                  FingerID, SessionID, TimeStamp,
                                  DeviceModel,SerialNumber);
                
                // This call also stores the generated key in AES_KEY, which the RSA step below
                // reads, so it must stay before that step.
                byte[] byEncAesFormatedISOTemplate = GenAesKeyAndEncryptKey(byFormatedISOTemplate);
                
                // Stays empty if the asset cannot be read; the error is only printed and the
                // method carries on.
                String byPublicKey = "";
                
                try
                {
                    //Reading public key from Assets
                    AssetManager assetManager = context.getAssets();

                    InputStream in = assetManager.open("public1024.key");                   
                    // The \z delimiter matches only at the end of input, so next() returns the
                    // whole file as one string, header and footer included.
                    byPublicKey = new Scanner(in).useDelimiter("\\z").next();
                    in.close();
                }
                catch (Exception e)
                {
                	System.out.println("could not read public key");
                }
                // Instance of MessageDigest with hash 
                MessageDigest md = MessageDigest.getInstance("SHA-512");
              
                // The hash covers the formatted plaintext record, not the AES output.
                md.update(byFormatedISOTemplate);

                // A SHA-512 digest is always 64 bytes.
                byte[] hashTemplate = md.digest();
                
                //Encrypting AES key using RSA
                RSA rsa = new RSA();
                // A 1024-bit RSA key yields 128 bytes here. On failure RSAEncrypt returns null,
                // and the length read below throws, so an empty string is returned.
                byte[] encAESKey = rsa.RSAEncrypt(this.convertPEMToDERPublicKey(byPublicKey), AES_KEY);

                //Length is total length field + three tag/length pairs + Session Key + AES Encrypted Data + Hash 
                int length = byEncAesFormatedISOTemplate.length + encAESKey.length + iLENGTH_SIZE + iTAG_SIZE + iLENGTH_SIZE + iTAG_SIZE + iLENGTH_SIZE + iTAG_SIZE + iLENGTH_SIZE + hashTemplate.length;
                System.out.println("length"+length);
                // With a 128-byte RSA key and a 64-byte hash, the total is E + 203 for E bytes of
                // AES output. The first two bytes hold this total, which includes themselves. A
                // total above 65535 makes decimalToHexaDecimal return null, so arraycopy throws
                // and the method returns an empty string.
                byte[] byEncryptedTemplateLength = new byte[length];
                // Copies only the first iLENGTH_SIZE bytes of the encoded number, which hold its
                // big-endian value.
                System.arraycopy(this.decimalToHexaDecimal(length, iLENGTH_SIZE), 0, byEncryptedTemplateLength, iStartPosition, iLENGTH_SIZE);

                // iStartPosition is the write cursor. Each copy must be followed by advancing it
                // by exactly the bytes written, or later fields would overwrite earlier ones.
                iStartPosition += iLENGTH_SIZE;

                // Record 1: tag 1, two-byte length, then the RSA-encrypted session key.
                System.arraycopy(this.decimalToHexaDecimal(this.ENCRYPTED_SESSION_KEY_TAG, iTAG_SIZE), 0, byEncryptedTemplateLength, iStartPosition, iTAG_SIZE);
                
                iStartPosition += iTAG_SIZE;
                System.arraycopy(this.decimalToHexaDecimal(encAESKey.length, iLENGTH_SIZE), 0, byEncryptedTemplateLength, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;
                System.arraycopy(encAESKey, 0, byEncryptedTemplateLength, iStartPosition, encAESKey.length);
                iStartPosition += encAESKey.length;
                // Record 2: tag 2, two-byte length, then the AES-encrypted formatted template.
                System.arraycopy(this.decimalToHexaDecimal(this.ENCRYPTED_TEMPLATE_TAG, iTAG_SIZE), 0, byEncryptedTemplateLength, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;
                System.arraycopy(this.decimalToHexaDecimal(byEncAesFormatedISOTemplate.length, iLENGTH_SIZE), 0, byEncryptedTemplateLength, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;
                System.arraycopy(byEncAesFormatedISOTemplate, 0, byEncryptedTemplateLength, iStartPosition, byEncAesFormatedISOTemplate.length);
                iStartPosition += byEncAesFormatedISOTemplate.length;
                // Record 3: tag 3, two-byte length (64), then the hash; after this copy the cursor
                // sits exactly at the end of the buffer.
                System.arraycopy(this.decimalToHexaDecimal(this.HASH_TEMPLATE_TAG, iTAG_SIZE), 0, byEncryptedTemplateLength, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;
                System.arraycopy(this.decimalToHexaDecimal(hashTemplate.length, iLENGTH_SIZE), 0, byEncryptedTemplateLength, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;
                System.arraycopy(hashTemplate, 0, byEncryptedTemplateLength, iStartPosition, hashTemplate.length);

                //Base 64 Encoding 
                System.out.println("bfr enc temp");

                // NO_WRAP produces one unbroken line with no line breaks.
                String encryptedmsg = new String(Base64.encode(byEncryptedTemplateLength,Base64.NO_WRAP));

                 Log.e("String","encryptedtemp"+byEncryptedTemplateLength);

                return encryptedmsg;

            }catch (Exception e) {
            	System.out.println("Exception occured in DoEncryption" + e.getMessage());

                            Log.e("Exc", "exp" + e.getStackTrace().toString());
                // The empty string is the only failure signal to callers; nothing is thrown from
                // this method.
                return "";
            }
    }


    /**
    * Function to modify Given Template to the Given Format                  
    * @param byFingerPrintISOTemplate
    * @param UserID
    * @param FingerID
    * @param SessionID
    * @param TimeStamp
    * @param DeviceModel
    * @param SerialNumber
    * @return formated ISO Template
    */

    private byte[] ParseFormatedISOTemplate(byte[] byFingerPrintISOTemplate, String UserID,
             String FingerID, 
             String SessionID, String TimeStamp, String DeviceModel,
             String SerialNumber)
    {
             byte[] formatedIsoTemplate  = null;
             // The first tag of each group, 0x0B, 0x0C or 0x0D, opens one of three outer groups
             // (template data, information, vendor). The remaining tags mark the fields inside
             // those groups.
             final int FMR_DATA_TAG = 0x0B; 
             final int TEMPLATE_IDENTIFICATION_TAG = 0x15;
             final int FINGER_ID_TAG = 0X16;
             final int FMR_TEMPLATE_TAG = 0X17;
             final int INFORMATION_TAG = 0x0C;
             final int USER_ID_TAG = 0X1F;
             final int TIMESTAMP_TAG = 0X20;
             final int SESSION_ID_TAG = 0X21;
             final int VENDOR_TAG = 0X0D;
             final int DEVICE_MODEL_TAG = 0X29;
             final int DEVICE_SERIAL_TAG = 0X2A;

            try
            {
                int iStartPosition = 0;
                int iTAG_SIZE = 1;
                int iLENGTH_SIZE = 2;//Length field is 2 bytes long 

                String DATA_FORMAT ="";

                // Chooses the format label by comparing the first three bytes with the ASCII codes
                // of the label's letters. A null template, or one shorter than three bytes, throws
                // here and the method returns null.
                if(byFingerPrintISOTemplate[0]==0x46 && byFingerPrintISOTemplate[1]==0x49 && byFingerPrintISOTemplate[2]==0x52) {
                    DATA_FORMAT = "FIR";
                }else if(byFingerPrintISOTemplate[0]==0x46 && byFingerPrintISOTemplate[1]==0x4D && byFingerPrintISOTemplate[2]==0x52){
                    DATA_FORMAT = "FMR";
                }else {
                    // On an unknown header DATA_FORMAT stays empty. The identification record is
                    // then written with length 0 and building continues.
                    System.out.println("The Template you given is wrong format");
                }
                
                // 11 tag/length pairs plus the field contents
                formatedIsoTemplate = new byte[11 * iTAG_SIZE + 11 * iLENGTH_SIZE + DATA_FORMAT.length() + byFingerPrintISOTemplate.length + FingerID.length() + UserID.length() + 
                                                  TimeStamp.length() + DeviceModel.length() + SerialNumber.length() +  
                                                  SessionID.length()];
                
                // The buffer allocated above counts 11 tag/length pairs, matching the 11 tags
                // written below.
                System.arraycopy(this.decimalToHexaDecimal(FMR_DATA_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition,  iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                // The group length covers its three inner tag/length pairs plus their contents.
                // With "FMR", a 500-byte template and FingerID "1", it is 3 + 6 + 3 + 500 + 1 =
                // 513, written as 0x02 0x01.
                System.arraycopy(this.decimalToHexaDecimal(3 * iTAG_SIZE + 3 * iLENGTH_SIZE + DATA_FORMAT.length() + byFingerPrintISOTemplate.length + FingerID.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition,  iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(TEMPLATE_IDENTIFICATION_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition,  iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(DATA_FORMAT.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition,  iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                System.arraycopy(DATA_FORMAT.getBytes(), 0, formatedIsoTemplate, iStartPosition,  DATA_FORMAT.length());
                iStartPosition += DATA_FORMAT.length();

                System.arraycopy(this.decimalToHexaDecimal(FINGER_ID_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition,  iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(FingerID.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition,  iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                // Buffer size and lengths come from String.length(). The copies therefore line up
                // only when each character of these identifiers encodes to one byte.
                System.arraycopy(FingerID.getBytes(), 0, formatedIsoTemplate, iStartPosition,  FingerID.length());
                iStartPosition += FingerID.length();

                System.arraycopy(this.decimalToHexaDecimal(FMR_TEMPLATE_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition,  iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                // The template must be at most 65535 bytes. A longer one makes
                // decimalToHexaDecimal return null, arraycopy throws, and the method returns null.
                System.arraycopy(this.decimalToHexaDecimal(byFingerPrintISOTemplate.length, iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition,  iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;
                
                System.arraycopy(byFingerPrintISOTemplate, 0, formatedIsoTemplate, iStartPosition,  byFingerPrintISOTemplate.length);
                iStartPosition += byFingerPrintISOTemplate.length;

                System.arraycopy(this.decimalToHexaDecimal(INFORMATION_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                // iTAG_SIZE is 1, so the first term is just UserID.length(). For UserID "42", a
                // 14-character timestamp and an 8-character session ID, the length is 2 + 6 + 3 +
                // 14 + 8 = 33.
                System.arraycopy(this.decimalToHexaDecimal(iTAG_SIZE * UserID.length() + 3 * iLENGTH_SIZE + 3 * iTAG_SIZE + TimeStamp.length() + SessionID.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition,  iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(USER_ID_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(UserID.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                System.arraycopy(UserID.getBytes(), 0, formatedIsoTemplate, iStartPosition, UserID.length());
                iStartPosition += UserID.length();

                System.arraycopy(this.decimalToHexaDecimal(TIMESTAMP_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(TimeStamp.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;
                
                System.arraycopy(TimeStamp.getBytes(), 0, formatedIsoTemplate, iStartPosition, TimeStamp.length());
                iStartPosition += TimeStamp.length();

                System.arraycopy(this.decimalToHexaDecimal(SESSION_ID_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;
                
                System.arraycopy(this.decimalToHexaDecimal(SessionID.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                System.arraycopy(SessionID.getBytes(), 0, formatedIsoTemplate, iStartPosition, SessionID.length());
                iStartPosition += SessionID.length();

                System.arraycopy(this.decimalToHexaDecimal(VENDOR_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;
                
                // The vendor group length is two tag/length pairs plus the model and serial text.
                System.arraycopy(this.decimalToHexaDecimal(2 * iTAG_SIZE + 2 * iLENGTH_SIZE + DeviceModel.length() + SerialNumber.length(), iLENGTH_SIZE), 0, 
                		                     formatedIsoTemplate, iStartPosition,  iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(DEVICE_MODEL_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;

                System.arraycopy(this.decimalToHexaDecimal(DeviceModel.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                System.arraycopy(DeviceModel.getBytes(), 0, formatedIsoTemplate, iStartPosition, DeviceModel.length());
                iStartPosition += DeviceModel.length();
                
                System.arraycopy(this.decimalToHexaDecimal(DEVICE_SERIAL_TAG, iTAG_SIZE), 0, formatedIsoTemplate, iStartPosition, iTAG_SIZE);
                iStartPosition += iTAG_SIZE;
                
                System.arraycopy(this.decimalToHexaDecimal(SerialNumber.length(), iLENGTH_SIZE), 0, formatedIsoTemplate, iStartPosition, iLENGTH_SIZE);
                iStartPosition += iLENGTH_SIZE;

                // This is the last field; the cursor is not advanced because the buffer is now
                // full.
                System.arraycopy(SerialNumber.getBytes(), 0, formatedIsoTemplate, iStartPosition, SerialNumber.length());
                
                return formatedIsoTemplate;
             }catch (Exception exp) {
               System.out.println("Exception occured in ParseFormatedISOTemplate:" + exp.getMessage());
            }
             // Reached only after an exception, which has already been printed.
             return null;
    }


    /**
    * Function to Generate AES Key and Encrypting the Formated Iso Template               
    * @param formatedIsoTemplate 
    * @return Encrypted Formated Iso Template
    */

    private byte[] GenAesKeyAndEncryptKey(byte[] formatedIsoTemplate) {

            byte[] encryptedIsoTemplate  = null;
            try
            {
                System.out.println("before instantiate aes");
                //Instance of AES class
                AES oAes = new AES();
                System.out.println("after instantiate aes");
                // Overwrites the shared AES_KEY. DoEcryption later encrypts this same key with
                // RSA, so it must be the key used for the template.
                this.AES_KEY = oAes.GenerateAESKEY();
                
                if(this.AES_KEY != null) {
                    encryptedIsoTemplate = oAes.AESEncrypt(this.AES_KEY, this.AES_KEY.length, formatedIsoTemplate);
                    // A null result from AESEncrypt is passed straight back to the caller.
                    if(encryptedIsoTemplate == null) {
                        System.out.println("Aes encryption failed");
                        return encryptedIsoTemplate;
                    }
                    
                } else {
                    System.out.println("can't create session key");
                    // Without a key nothing is encrypted, and the caller receives null.
                    return null;
                }
                    
                return encryptedIsoTemplate;

            }
            catch (Exception Ex)
            {
                System.out.println("Exception occured in GenAesKeyAndEncryptKey" + Ex.getMessage());
            }
            // Reached only after an exception, and then it returns null, because the assignment
            // above never completed.
            return encryptedIsoTemplate;
    }


    /**
    * Function to write a number as big-endian bytes                                 
    * @param num, iNumberOfByte
    * @return the bytes, or null if the number does not fit 
    */

    private byte[] decimalToHexaDecimal(int num, int iNumberOfByte){

    // The loop counts hexadecimal digits. For 513 it runs 513 → 32 → 2 → 0, giving 3 digits, which
    // fits the 4 digits of two bytes. Zero and negative numbers leave the count at 0 and always
    // pass this check.
    int iCounter = 0, iHexaDivider = 0;
    int iTempValue = num;
    byte[] byHexaValue = null;

    while(iTempValue > 0)
    {
            iTempValue = iTempValue / 16;
            iCounter++;
    }

    if(iCounter <= iNumberOfByte * 2)
    {
            // The array has one element more than requested. The last element is never set and
            // stays zero; callers copy only the first iNumberOfByte bytes.
            byHexaValue = new byte[iNumberOfByte+1];
            for(int i = iNumberOfByte-1 ;i >= 0; i--)
            {
                    // Fills from the lowest byte backwards. For 513 with two bytes, index 1 gets
                    // 513 & 0xFF = 0x01 and index 0 gets 513 >> 8 = 0x02, giving {0x02, 0x01,
                    // 0x00}.
                    byHexaValue[i] = (byte)(num >> iHexaDivider);
                    iHexaDivider = iHexaDivider + 8;
            }
    }
    // Null when the number needs more digits than fit, for example 65536 (five hex digits) in two
    // bytes.
    return byHexaValue;
    }
     
    //Base64 body of the PEM key, decoded in convertPEMToDERPublicKey
    private String key = "";

     /**
    * Function to Convert pem key To Der Key                                 
    * @param pem 
    * @return byte[] 
    */

    private byte[] convertPEMToDERPublicKey(String pem) throws Exception
    {
        //Remove the header and footer
        key = pem.replace("-----BEGIN PUBLIC KEY-----\n", "");        
        // The header is removed only when a single \n follows it; with other line endings it stays
        // in key.
        key = key.replace("-----END PUBLIC KEY-----", "");

        //Decode it using BASE 64
        return AccessController.doPrivileged(new PrivilegedAction<byte[]>() {
            // run decodes the field key rather than a parameter, so it sees the value set just
            // above.
            public byte[] run() {
                byte[] decoded = null;
                try
                { 

                    decoded = Base64.decode(key,Base64.NO_WRAP);
                }
                catch (Exception e)
                {
                    // On a decode error the trace is printed and null is returned to the caller.
                    e.printStackTrace();
                }
                return decoded;
            }
        });
      
    }
 

}
