/*
 * Static helpers used across the game: bounded random numbers, byte arrays read from network
 * messages or data streams, substring replace and split, digit grouping, remaining-time text,
 * integer distance and square root, and opening a URL through an Android view intent. The loading
 * dialog is started and ended through GameCanvas. The only shared state is one Random, and each
 * byte-reading helper returns null instead of throwing.
 */
package lib;

import android.content.Intent;
import android.net.Uri;

import com.telriro.thelastlegend.GameCanvas;

import java.io.DataInputStream;
import java.util.Random;

import network.Message;

public class Util {

   static Random random = new Random();

   public static void onLoadMapComplete() {
      GameCanvas.endDlg();
   }

   /**
    * An instance method, unlike onLoadMapComplete, which is static and closes the dialog.
    */
   public void onLoading() {
      GameCanvas.startWaitDlg("Đang tải dữ liệu");
   }

   /**
    * Returns 0..max−1; max must be positive, otherwise Random.nextInt throws
    * IllegalArgumentException.
    */
   public static int randomNumber(int max) { //return khong vuot qua max
      return random.nextInt(max);
   }

   /**
    * min is inclusive and max is exclusive, and max must exceed min; random(3, 7) yields 3 to 6.
    */
   public static int random(int min, int max) {
      return random.nextInt(max - min) + min;
   }

   /**
    * Sizes the array from available(), so it takes the bytes buffered at that moment; any
    * exception gives null.
    */
   public static byte[] readByteArray(Message msg) {
      byte[] data;
      try {
         data = new byte[msg.reader().available()];
         msg.reader().read(data);
      } catch (Exception e) {
         data = null;
      }
      return data;
   }

   public static byte[] readByteArray(Message msg, int leng) {
      byte[] data;
      try {
         data = new byte[leng];
         msg.reader().read(data);
      } catch (Exception e) {
         data = null;
      }
      return data;
   }

   /**
    * The length prefix is a signed 16-bit short; a negative value throws, which is caught and
    * gives null.
    */
   public static byte[] readByteArray(DataInputStream dis) {
      int length;
      byte[] arrData;
      try {
         length = dis.readShort();
         arrData = new byte[length];
         dis.read(arrData);
      } catch (Exception ex) {
         ex.printStackTrace();
         arrData = null;
      }

      return arrData;
   }

   /**
    * Replaces every occurrence from left to right; replace("a-b-c", "-", "+") gives "a+b+c".
    */
   public static String replace(String original, String pattern, String replace) {
      int index;
      String rest;
      StringBuffer replaced;

      replaced = new StringBuffer();
      while (true) {
         index = original.indexOf(pattern);
         if (index == -1) {
            replaced.append(original);
            break;
         } else {
            rest = original.substring(0, index);
            replaced.append(rest + replace);
            original = original.substring(index + pattern.length());
         }
      }
      return replaced.toString();
   }

   /**
    * Inserts '.' before every third digit counted from the right, keeping any leading '-';
    * "-1234567" becomes "-1.234.567" and "" stays "".
    */
   public static String numberToString(String string) {
      String result;
      String sign;
      result = "";
      sign = "";

      if (string.equals("")) {
         return result;
      }

      if (string.charAt(0) == '-') {
         sign = "-";
         string = string.substring(1);
      }

      for (int i = string.length() - 1; i >= 0; i--) {
         if ((string.length() - 1 - i) % 3 == 0 && string.length() - 1 - i > 0) {
            result = String.valueOf(string.charAt(i)) + "." + result;
         } else {
            result = String.valueOf(string.charAt(i)) + result;
         }
      }
      result = sign + result;
      return result;
   }

   public static void sendMsDK(String syntax, short port) {
   }

   /**
    * Carries seconds up to minutes, hours and days, then shows only the two largest units. 90061
    * gives "1d1h", 3725 gives "1h2'", and 125 gives "02:05".
    */
   public static String getTime(int timeRemainS) {
      int timeRemainM = 0;
      int timeRemainH = 0;
      int timeRemainD = 0;
      if (timeRemainS >= 60) {
         timeRemainM = timeRemainS / 60;
         timeRemainS %= 60;
      }
      if (timeRemainM >= 60) {
         timeRemainH = timeRemainM / 60;
         timeRemainM %= 60;
      }
      if (timeRemainH >= 24) {
         timeRemainD = timeRemainH / 24;
         timeRemainH %= 24;
      }

      String s = "";
      if (timeRemainD > 0) {
         s += String.valueOf(timeRemainD);
         s += "d";
         s += String.valueOf(timeRemainH) + "h";
      } else if (timeRemainH > 0) {
         s += String.valueOf(timeRemainH);
         s += "h";
         s += String.valueOf(timeRemainM) + "'";
      } else {
         if (timeRemainM > 9) {
            s += String.valueOf(timeRemainM);
         } else {
            s += "0" + String.valueOf(timeRemainM);
         }
         s += ":";
         if (timeRemainS > 9) {
            s += String.valueOf(timeRemainS);
         } else {
            s += "0" + String.valueOf(timeRemainS);
         }

      }
      return s;
   }

   /**
    * Interruption ends the sleep early without an exception.
    */
   public static void sleep(int time) {
      try {
         Thread.sleep(time);
      } catch (InterruptedException e) {
      }
   }

   /**
    * Always adds the piece after the last separator, so the result has one more entry than there
    * are separators. "a,,b" split on "," gives "a", "", "b".
    */
   public static String[] split(String original, String separator) {
      int index;
      mVector nodes;

      nodes = new mVector();
      // Parse nodes into vector
      index = original.indexOf(separator);
      while (index >= 0) {
         nodes.addElement(original.substring(0, index));
         original = original.substring(index + separator.length());
         index = original.indexOf(separator);
      }

      nodes.addElement(original);

      String[] result = new String[nodes.size()];

      if (nodes.size() > 0) {
         for (int loop = 0; loop < nodes.size(); loop++) {
            result[loop] = (String) nodes.elementAt(loop);
         }
      }

      return result;
   }

   /**
    * Failures such as an unparsable URL or no handling activity are only printed.
    */
   public static void openUrl(String url) {
      try {
         Intent i = new Intent(Intent.ACTION_VIEW);
         System.out.println("openurl  " + url);
         i.setData(Uri.parse(url));
         Cout.println("--------gCanvas  " + GameCanvas.gCanvas);
         GameCanvas.gCanvas.startActivity(i);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Floor of the Euclidean distance; for (0, 0) to (3, 4), sqrt(25) steps through 13, 7, 5, 5 and
    * returns 5.
    */
   public static int distance(int x1, int y0, int x2, int y2) {
      return sqrt((x1 - x2) * (x1 - x2) + (y0 - y2) * (y0 - y2));
   }

   /**
    * Integer Newton steps from (n + 1) / 2 that stop once an estimate no longer falls, giving the
    * floor of the root. For n=10 the estimates are 5, 3, 3, so it returns 3.
    */
   public static int sqrt(int n) {
      // Returning early for 0 and negatives also keeps n / x2 from dividing by zero.
      if (n <= 0) {
         return 0;
      } else {
         int x = (n + 1) / 2;
         while (true) {
            int x2 = x;
            x = (x2 + n / x2) / 2;
            if (x >= x2) {
               return x2;
            }
         }
      }
   }
}
