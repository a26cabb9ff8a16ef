/*
 * Integer constants for two resolution units, registered with the Enum base under the names
 * PxPerInch and PxPerCm.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.units;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ResolutionUnit extends Enum {
 public static final int PX_PER_INCH = 1;
 public static final int PX_PER_CM = 2;

 static {
  register(new ResolutionUnitValues());
 }

 private ResolutionUnit() {
 }

 private static final class ResolutionUnitValues extends SimpleEnum {
  ResolutionUnitValues() {
   super(ResolutionUnit.class, Integer.class);
   // These registered values must match PX_PER_INCH and PX_PER_CM.
   addConstant("PxPerInch", 1L);
   addConstant("PxPerCm", 2L);
  }
 }
}
