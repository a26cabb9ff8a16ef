/*
 * Describes an LZW filter and its optional predictor parameters. Setters record colors, columns,
 * bits per component and early change, each with a flag. Before a decode stream is built or the
 * dictionary is written, updatePredictor turns these into a predictor value. Only values that were
 * set explicitly are written into /DecodeParms.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.LzwStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class LzwDecodeFilter extends StreamFilter
{
  /**
   * Starts as PNG_NONE and is recomputed by updatePredictor before each decode stream or
   * dictionary write.
   */
  private int predictor;
  private int colors;
  /**
   * Each Set flag is raised only by its setter, and only flagged values are written to
   * /DecodeParms.
   */
  private boolean colorsSet;
  private int columns;
  private boolean columnsSet;
  private int bitsPerComponent;
  private boolean bitsPerComponentSet;
  private boolean earlyChange;
  private boolean earlyChangeSet;
  private static final int DEFAULT_COLORS = 1;
  private static final int DEFAULT_COLUMNS = 1;
  private static final int DEFAULT_BITS_PER_COMPONENT = 8;
  private static final String DECODE_PARMS_KEY = "/DecodeParms";
  private static final String PREDICTOR_KEY = "/Predictor";
  private static final String COLORS_KEY = "/Colors";
  private static final String BITS_PER_COMPONENT_KEY = "/BitsPerComponent";
  private static final String COLUMNS_KEY = "/Columns";
  
  public LzwDecodeFilter()
  {
    predictor = PredictorType.PNG_NONE;
    colors = DEFAULT_COLORS;
    columns = DEFAULT_COLUMNS;
    bitsPerComponent = DEFAULT_BITS_PER_COMPONENT;
  }
  
  @Override
  public Stream createDecodeStream(Stream stream)
  {
    // Recomputing here lets setter calls made after construction change the predictor that is
    // used.
    updatePredictor();
    return predictor == PredictorType.NO_PREDICTION
    ? new LzwStream(stream)
    : new LzwStream(stream, predictor, colors, columns,
                                          bitsPerComponent);
  }
  
  @Override
  public void writeDictionary(PdfWriter writer)
  {
    updatePredictor();
    writer.writeEntry("/Filter", "/LZWDecode");
    // With no parameter set the predictor stays PNG_NONE (10), so /DecodeParms is still written,
    // holding only /Predictor 10.
    if (predictor != PredictorType.NO_PREDICTION)
    {
      writer.writeKey(DECODE_PARMS_KEY);
      writer.beginDictionary();
      writer.writeEntry(PREDICTOR_KEY, predictor);
      if (colorsSet)
      {
        writer.writeEntry(COLORS_KEY, colors);
      }
      
      if (columnsSet)
      {
        writer.writeEntry(COLUMNS_KEY, columns);
      }
      
      if (bitsPerComponentSet)
      {
        writer.writeEntry(BITS_PER_COMPONENT_KEY, bitsPerComponent);
      }
      
      writer.endDictionary();
    }
  }
  
  // Once any parameter was set explicitly, the predictor depends on the color count and early change.
  private void updatePredictor()
  {
    if (earlyChangeSet || colorsSet || bitsPerComponentSet || columnsSet)
    {
      // For example, colors 3 with early change gives PNG_PAETH (14), colors 3 without it gives
      // PNG_OPTIMUM (15), and colors 1 gives NO_PREDICTION (1) either way, which also drops
      // /DecodeParms.
      if (earlyChange)
      {
        if (colors >= 3)
        {
          predictor = PredictorType.PNG_PAETH;
        }
        else
        {
          predictor = PredictorType.NO_PREDICTION;
        }
      }
      else if (colors >= 3)
      {
        predictor = PredictorType.PNG_OPTIMUM;
      }
      else
      {
        predictor = PredictorType.NO_PREDICTION;
      }
    }
  }
  
  public int getColors()
  {
    return colors;
  }
  
  public void setColors(int value)
  {
    // Passing the default does nothing, so setColors(1) after setColors(3) leaves colors at 3 and
    // still flagged.
    if (value != DEFAULT_COLORS)
    {
      colors = value;
      colorsSet = true;
    }
  }
  
  public int getColumns()
  {
    return columns;
  }
  
  public void setColumns(int value)
  {
    if (value != DEFAULT_COLUMNS)
    {
      columns = value;
      columnsSet = true;
    }
  }
  
  public int getBitsPerComponent()
  {
    return bitsPerComponent;
  }
  
  public void setBitsPerComponent(int value)
  {
    if (value != DEFAULT_BITS_PER_COMPONENT)
    {
      bitsPerComponent = value;
      bitsPerComponentSet = true;
    }
  }
  
  /**
   * This setter raises its flag even for false, and that flag alone moves updatePredictor away
   * from PNG_NONE.
   */
  public void setEarlyChange(boolean isEarlyChange)
  {
    earlyChange = isEarlyChange;
    earlyChangeSet = true;
  }
}
