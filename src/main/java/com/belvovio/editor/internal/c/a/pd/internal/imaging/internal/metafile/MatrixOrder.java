/*
 * Declares four integer constants, 1 through 4, and registers their names with EnumBase in a
 * static initializer so values can be mapped to names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class MatrixOrder extends EnumBase {
  public final static int IDENTITY = 1;
  public final static int LEFT_MULTIPLY = 2;
  public final static int RIGHT_MULTIPLY = 3;
  public final static int SET = 4;

  static {
    EnumBase.register(new MatrixOrderRegistrar());
  }

  private static final class MatrixOrderRegistrar extends EnumBase.ConstantEnumBuilder {
    MatrixOrderRegistrar() {
      super(MatrixOrder.class, Integer.class);
      addConstant("Identity", 1L);
      addConstant("LeftMultiply", 2L);
      addConstant("RightMultiply", 3L);
      addConstant("Set", 4L);
    }
  }

  /**
   * Private, so the class serves only as a holder of constants.
   */
  private MatrixOrder() {
  }
}
