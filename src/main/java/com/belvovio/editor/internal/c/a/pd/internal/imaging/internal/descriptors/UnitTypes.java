/*
 * Integer unit identifiers registered with EnumBase; the static block registers UnitRegistry,
 * which adds seven names mapped to the int constants below.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contains unit type values.
 */
public final class UnitTypes extends EnumBase {
  static {
    // The constants it reads are compile-time values, so declaring them after this block is
    // harmless.
    register(new UnitRegistry());
  }

  private UnitTypes() {
  }

  private static final class UnitRegistry extends EnumBase.ConstantEnumBuilder {
    UnitRegistry() {
      // Registers the constants as Integer values; each int is widened to long for addConstant.
      super(UnitTypes.class, Integer.class);
      addConstant("Angle", (long) angleId);
      addConstant("Density", (long) densityId);
      addConstant("Distance", (long) distanceId);
      addConstant("None", (long) noneId);
      addConstant("Percent", (long) percentId);
      addConstant("Pixels", (long) pixelsId);
      addConstant("Points", (long) pointsId);
    }
  }

  /**
   * Angle.
   */
  public static final int angleId = 591490663;

  /**
   * Density.
   */
  public static final int densityId = 592606060;

  /**
   * Distance.
   */
  public static final int distanceId = 592604276;

  /**
   * No unit assigned.
   */
  public static final int noneId = 592342629;

  /**
   * Percent unit.
   */
  public static final int percentId = 592474723;

  /**
   * Pixels unit.
   */
  public static final int pixelsId = 592476268;

  /**
   * Points unit.
   */
  public static final int pointsId = 592473716;
}
