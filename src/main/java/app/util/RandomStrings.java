/*
 * Builds a 32-character token by picking each character uniformly from 62 letters and digits,
 * using a new SecureRandom on every call.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机string生成
 * */
public class RandomStrings {

   public static String generateRandomString(){
       Random random = new SecureRandom();
       StringBuilder buf = new StringBuilder(32);
       for (int i=0; i<32;i++){
           String chars="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
           buf.append(chars.charAt(random.nextInt(chars.length())));
       }
       return buf.toString();
   }
}
