/*
 * Integer constants for PDF predictor values, registered with EnumBase by name: 1 for no
 * prediction, 2 for the TIFF predictor, and 10 to 15 for the PNG variants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PredictorType extends EnumBase
{
  /**
   * LzwDecodeFilter writes these numbers directly as /Predictor, so they must keep their values.
   */
  public static final int NO_PREDICTION = 1;
  public static final int TIFF_PREDICTOR_2 = 2;
  public static final int PNG_NONE = 10;
  public static final int PNG_SUB = 11;
  public static final int PNG_UP = 12;
  public static final int PNG_AVERAGE = 13;
  public static final int PNG_PAETH = 14;
  public static final int PNG_OPTIMUM = 15;
  
  private PredictorType()
  {
  }
  
  static
  {
    register(new EnumRegistration(PredictorType.class, Integer.class)
    {
      {
        add("NoPrediction", 1L);
        add("TiffPredictor2", 2L);
        add("PngNone", 10L);
        add("PngSub", 11L);
        add("PngUp", 12L);
        add("PngAverage", 13L);
        add("PngPaeth", 14L);
        add("PngOptimum", 15L);
      }
    });
  }
}
