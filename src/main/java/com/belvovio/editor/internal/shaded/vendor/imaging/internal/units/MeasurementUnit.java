/*
 * Integer constants for five measurement units, valued 1 to 5, registered with the Enum base so
 * each value maps to a name.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.units;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MeasurementUnit extends Enum {
 public static final int INCHES = 1;
 public static final int CENTIMETERS = 2;
 public static final int POINTS = 3;
 public static final int PICAS = 4;
 public static final int COLUMNS = 5;

 static {
  // Registration runs once at class load, and each addConstant value must stay equal to the
  // matching int field above.
  register(new MeasurementUnitValues());
 }

 /**
  * Only the static constants are meant for use, and no instances are created.
  */
 private MeasurementUnit() {
 }

 private static final class MeasurementUnitValues extends SimpleEnum {
  MeasurementUnitValues() {
   super(MeasurementUnit.class, Integer.class);
   addConstant("Inches", 1L);
   addConstant("Centimeters", 2L);
   addConstant("Points", 3L);
   addConstant("Picas", 4L);
   addConstant("Columns", 5L);
  }
 }
}
