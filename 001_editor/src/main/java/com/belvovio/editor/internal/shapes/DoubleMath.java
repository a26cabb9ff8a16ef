/*
 * Static, stateless floating-point helpers for tolerant comparison, cancellation-aware addition
 * and integer powers. nearlyEqual and addWithRounding read IEEE 754 bit patterns and treat values
 * whose exponents differ by one as close only when they sit on either side of the same power of
 * two. nearlyEqual hands its close cases to NumberFormatter.equalsWithinUlps.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;

abstract class DoubleMath {
   /**
    * Exact equality is tested first; the MIN_VALUE bounds test for zero of either sign, so zero
    * matches only zero, and values of opposite sign are never equal.
    */
   static boolean nearlyEqual(double first, double second) {
      if (first == second) {
         return true;
      } else if (first < Double.MIN_VALUE && first > -4.9E-324D) {
         return second < Double.MIN_VALUE && second > -4.9E-324D;
      } else if (second < Double.MIN_VALUE && second > -4.9E-324D) {
         return false;
      } else if (Math.abs(first - second) < Double.MIN_VALUE) {
         return true;
      } else {
         long firstBits = Double.doubleToRawLongBits(first);
         long secondBits = Double.doubleToRawLongBits(second);
         long diff;
         if ((diff = firstBits ^ secondBits) < 0L) {
            return false;
         } else {
            // Differing exponents: only neighbours across an exponent boundary can still be equal
            if ((diff >> 52) != 0L) {
               // Adjacent exponents pass on only when the smaller value's 52-bit mantissa is
               // within its top eight values and the larger one's is at most 15, so both lie next
               // to one power of two.
               int firstExponent = 2047 & (int)(firstBits >> 52);
               int secondExponent = 2047 & (int)(secondBits >> 52);
               if (firstExponent > secondExponent) {
                  if (firstExponent - secondExponent > 1 || (secondBits & 4503599627370495L) < 4503599627370488L || (firstBits & 4503599627370495L) > 15L) {
                     return false;
                  }
               } else if (secondExponent - firstExponent > 1 || (firstBits & 4503599627370495L) < 4503599627370488L || (secondBits & 4503599627370495L) > 15L) {
                  return false;
               }

               return NumberFormatter.equalsWithinUlps(first, second);
            } else if (diff < 4L) {
               return true;
            } else if (diff <= 15L) {
               return NumberFormatter.equalsWithinUlps(first, second);
            } else {
               // Past the low four bits, the remaining 48 mantissa bits may differ by at most 2
               // before the ULP check is tried.
               long firstMantissa = (firstBits >> 4) & 281474976710655L;
               long secondMantissa = (secondBits >> 4) & 281474976710655L;
               if (firstMantissa < secondMantissa) {
                  if (firstMantissa + 2L < secondMantissa) {
                     return false;
                  }
               } else if (secondMantissa + 2L < firstMantissa) {
                  return false;
               }

               return NumberFormatter.equalsWithinUlps(first, second);
            }
         }
      }
   }

   /**
    * Compares value with a whole target using a tolerance that shrinks with the target's digit
    * count: 150.00000000000003 passes for 150 (difference about 2.8e-14 < 5e-14), while a
    * difference of 5e-6 or more always fails. A zero target goes to NumberUtils.isTiny.
    */
   static boolean isNearInteger(double value, int target) {
      if (target == 0) {
         return NumberUtils.isTiny(value);
      } else if (!NumberUtils.fitsInInt(value)) {
         return false;
      } else {
         if (target < 0) {
            if (value >= -0.9999999999999994D) {
               return false;
            }

            target = -target;
         } else if (value <= 0.9999999999999994D) {
            return false;
         }

         double difference;
         if ((difference = Math.abs(value - (double)target)) >= 5.0E-6D) {
            return false;
         } else if (target > 999999999) {
            return true;
         } else if (target > 99999999) {
            return difference < 5.0E-7D;
         } else if (target > 9999999) {
            return difference < 5.0E-8D;
         } else if (target > 9999999) {
            return difference < 5.0E-9D;
         } else if (target > 999999) {
            return difference < 5.0E-10D;
         } else if (target > 99999) {
            return difference < 5.0E-11D;
         } else if (target > 9999) {
            return difference < 5.0E-12D;
         } else if (target > 999) {
            return difference < 5.0E-13D;
         } else if (target > 99) {
            return difference < 5.0E-14D;
         } else {
            return target > 9 ? difference < 5.0E-15D : difference < 5.0E-16D;
         }
      }
   }

   /**
    * Adds two doubles and treats magnitudes below MIN_NORMAL as zero. Same-sign or near-zero
    * operands return at once; only pairs of opposite sign reach the rounding step, with the
    * negative one negated so both bit patterns are positive.
    */
   static double addWithRounding(double first, double second, boolean round) {
      double sum;
      if (first >= 2.2250738585072014E-308D) {
         if (second >= 2.2250738585072014E-308D) {
            return first + second;
         }

         if (second > -2.2250738585072014E-308D) {
            return first;
         }

         sum = first + second;
         second = -second;
      } else {
         if (first > -2.2250738585072014E-308D) {
            if (second < 2.2250738585072014E-308D && second > -2.2250738585072014E-308D) {
               return 0.0D;
            }

            return second;
         }

         if (!(second >= 2.2250738585072014E-308D)) {
            if (second > -2.2250738585072014E-308D) {
               return first;
            }

            return first + second;
         }

         sum = first + second;
         first = -first;
      }

      // With round false the raw sum is returned, even when it is cancellation residue.
      if (!round) {
         return sum;
      } else {
         long firstBits = Double.doubleToRawLongBits(first);
         long secondBits = Double.doubleToRawLongBits(second);
         int firstExponent = (int)(firstBits >> 52);
         int secondExponent = (int)(secondBits >> 52);
         if (firstExponent > secondExponent) {
            if (firstExponent - secondExponent > 1 || (secondBits & 4503599627370495L) < 4503599627370488L || (firstBits & 4503599627370495L) > 15L) {
               return sum;
            }
         } else if (firstExponent < secondExponent) {
            if (secondExponent - firstExponent > 1 || (firstBits & 4503599627370495L) < 4503599627370488L || (secondBits & 4503599627370495L) > 15L) {
               return sum;
            }

            // After the swap, firstBits and firstExponent describe the larger operand.
            firstBits = secondBits;
            ++firstExponent;
         }

         // A sum that lost about 49 binary orders of magnitude is treated as cancellation noise
         long sumBits = Double.doubleToRawLongBits(sum);
         int sumExponent = 2047 & (int)(sumBits >> 52);
         // Example: 1.0 and -1.0000000000000002 both have exponent 1023; their sum, -2.2e-16, has
         // exponent 971, a drop of 52, so 0.0 is returned.
         return (firstExponent -= sumExponent) > 49 || firstExponent == 49 && (firstBits & 4503599627370495L) < 3096224743817215L ? 0.0D : sum;
      }
   }

   /**
    * Negative exponents become the reciprocal of the positive power; whole exponents such as 3.0
    * go to powInt and fractional ones to Math.pow.
    */
   static double powDouble(double base, double exponent) {
      if (exponent < 0.0D) {
         return 1.0D / powDouble(base, -exponent);
      } else {
         int wholeExponent;
         return exponent != (double)(wholeExponent = (int)exponent) ? Math.pow(base, exponent) : powInt(base, wholeExponent);
      }
   }

   /**
    * Square-and-multiply: for 3^5, remaining 5 multiplies in 3, remaining 2 only squares, and
    * remaining 1 multiplies in 81, giving 243. A zero base returns 0.0 before the exponent is
    * checked, so 0^0 gives 0.0.
    */
   static double powInt(double base, int exponent) {
      if (base == 0.0D) {
         return 0.0D;
      } else if (exponent == 0) {
         return 1.0D;
      } else {
         double result = 1.0D;

         for(int remaining = exponent; remaining != 0; remaining /= 2) {
            if (remaining % 2 != 0) {
               result *= base;
            }

            base *= base;
         }

         return result;
      }
   }
}
