/*
 * Converts degrees to radians by multiplying by pi/180; 180 gives pi.
 */
package com.belvovio.editor.internal.shapes;

final class AngleUtil {
   static double toRadians(double degrees) {
      return degrees * 0.017453292519943295D;
   }
}
