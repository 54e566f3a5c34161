/*
 * Maps the codes "A" and "M" to enum constants and back; fromValue rejects any other code.
 */
package com.pelderex.authapi.appcode.otp;

public enum OtpType {
   A("A"),

   M("M");

   private final String value;

   OtpType(String v) {
      value = v;
   }

   public String value() {
      return value;
   }

   public static OtpType fromValue(String v) {
      for (OtpType c : OtpType.values()) {
         // Matching is case-sensitive, and a null v equals no constant, so both "a" and null reach
         // the exception.
         if (c.value.equals(v)) {
            return c;
         }
      }
      throw new IllegalArgumentException(v);
   }

}
