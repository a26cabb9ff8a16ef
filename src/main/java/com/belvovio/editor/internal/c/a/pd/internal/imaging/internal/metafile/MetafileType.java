package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * This class holds constants only, and the private constructor prevents instances. Metafile
 * switches on these ints and throws InvalidOperationException for INVALID.
 */
public final class MetafileType extends EnumBase {
  /**
   * The metafile type is unknown or is not valid.
   */
  public final static int INVALID = 0;
  /**
   * The metafile is a Windows metafile (WMF).
   */
  public final static int WMF = 1;
  /**
   * The metafile is a Windows metafile that has a placeable metafile header.
   */
  public final static int WMF_PLACEABLE = 2;
  /**
   * The metafile is an Enhanced Metafile (EMF).
   */
  public final static int EMF_ONLY = 3;
  /**
   * The metafile is an Enhanced Metafile (EMF) that contains only Enhanced Metafile + (EMF+) records.
   */
  public final static int EMF_PLUS_ONLY = 4;
  /**
   * The metafile is an Enhanced Metafile (EMF) that contains both Enhanced Metafile records and Enhanced Metafile + (EMF+) records.
   */
  public final static int EMF_PLUS_DUAL = 5;

  static {
    // The registered names must keep the same numbers as the constants above, since both describe
    // the same values.
    EnumBase.register(new MetafileTypeRegistrar());
  }

  private static final class MetafileTypeRegistrar extends EnumBase.ConstantEnumBuilder {
    MetafileTypeRegistrar() {
      super(MetafileType.class, Integer.class);
      addConstant("Invalid", 0L);
      addConstant("Wmf", 1L);
      addConstant("WmfPlaceable", 2L);
      addConstant("EmfOnly", 3L);
      addConstant("EmfPlusOnly", 4L);
      addConstant("EmfPlusDual", 5L);
    }
  }

  private MetafileType() { }
}
