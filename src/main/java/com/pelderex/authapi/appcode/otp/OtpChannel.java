package com.pelderex.authapi.appcode.otp;

/**
 * The codes are text, so the leading zero matters: "01" does not equal "1".
 */
public class OtpChannel {

   /**
    * SMS channel.
    */
   public static final String SMS_CHANNEL = "01";

   /**
    * Email channel.
    */
   public static final String EMAIL_CHANNEL = "02";

   /**
    * Both Email and SMS channel.
    */
   public static final String BOTH_EMAIL_SMS_CHANNEL = "00";

}
