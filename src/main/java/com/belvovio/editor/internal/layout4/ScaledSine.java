/*
 * Multiplies a magnitude by the sine of an angle in degrees, e.g. apply(2, 30) ≈ 1.0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ScaledSine implements BinaryDoubleOperator {
   @Override
   public final double apply(double magnitude, double degrees) {
      return magnitude * Math.sin(MapUtil.toRadians(degrees));
   }
}
