package com.Pelderex.Component.Encryption;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Uses RSA with PKCS#1 v1.5 padding in both directions. Plaintext must be at most the modulus size
 * minus 11 bytes.
 */
public class RSA {

/**
* RSAEncrypt method is used to Encrypt Data with Public Key. 
* @param byPublicKey DER encoded Public Key bytes
* @param bySessionKey encryption data as input of type byte
* @return byte array Encrypted data
*/

    public byte[] RSAEncrypt(byte[] byPublicKey, byte[] bySessionKey) throws Exception
    {
        byte[] encryptedMsg = null;
        try
        {
            // Expects DER X.509 SubjectPublicKeyInfo bytes, as obtained from the body of a PEM
            // PUBLIC KEY block.
            EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(byPublicKey);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey pk = kf.generatePublic(publicKeySpec);

            Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            pkCipher.init(Cipher.ENCRYPT_MODE, pk);

            encryptedMsg = pkCipher.doFinal(bySessionKey);

        }
        catch(Exception e)
        {
            System.out.print(e);
            // On failure this returns null, which the callers test for.
            encryptedMsg = null;
        }
        return encryptedMsg;
    }

    /**
    * RSADecrypt method is used to Decrypt Data with Private Key. 
    * @param byPrivateKey PKCS#8 encoded Private Key bytes
    * @param byEncAesKey Decryption data as input of type byte
    * @return byte array Decrypted data
    */
    public byte[] RSADecrypt(byte[] byPrivateKey, byte[] byEncAesKey) throws Exception
    {
        byte[] byOriginalValue = null;
        try
        {
            // Expects DER PKCS#8 private key bytes.
            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(byPrivateKey);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPrivateKey pk = (RSAPrivateKey)kf.generatePrivate(privateKeySpec);
            Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            pkCipher.init(Cipher.DECRYPT_MODE, pk);
            byOriginalValue = pkCipher.doFinal(byEncAesKey);
        }
        catch(Exception e)
        {
        	// On failure this method returns null.
        	System.out.println("Exception at RSA Decryption :" + e.getMessage());
        }
        return byOriginalValue;
    }
}
