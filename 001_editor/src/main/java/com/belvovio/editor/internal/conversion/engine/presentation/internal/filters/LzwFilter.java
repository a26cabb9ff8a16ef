/*
 * Decode filter for LZW data with optional predictor parameters. Setters record each value and
 * whether it was set explicitly. Both wrap and writeParams call adjustPredictor first to turn that
 * state into a predictor, so the stream built and the dictionary written agree.
 */
package com.belvovio.editor.internal.conversion.engine.presentation.internal.filters;

import com.belvovio.editor.internal.conversion.engine.presentation.internal.decoders.LzwDecodeStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public class LzwFilter extends DecodeFilter {
  /**
   * Defaults stand until a setter marks a field; with no setter call the predictor stays 10 and
   * both wrap and writeParams use it.
   */
  private int predictor = 10;
  private int colors = 1;
  private boolean hasColors;
  private int columns = 1;
  private boolean hasColumns;
  private int bitsPerComponent = 8;
  private boolean hasBitsPerComponent;
  private boolean earlyChange;
  private boolean hasEarlyChange;

  @Override
  public SeekableStream wrap(SeekableStream stream) {
    adjustPredictor();
    // Predictor 1 means a plain LZW stream; any other value passes predictor, colors, columns and
    // bits per component along.
    return this.predictor == 1 ? new LzwDecodeStream(stream) : new LzwDecodeStream(stream, this.predictor, this.colors, this.columns, this.bitsPerComponent);
  }

  @Override
  public void writeParams(PdfDictionaryWriter writer) {
    adjustPredictor();
    writer.writeEntry("/Filter", "/LZWDecode");
    if (this.predictor != 1) {
      writer.writeLine("/DecodeParms");
      writer.beginDictionary();
      writer.writeEntry("/Predictor", this.predictor);
      // Only parameters set explicitly are written; defaults are left out of the dictionary.
      if (this.hasColors) {
        writer.writeEntry("/Colors", this.colors);
      }

      if (this.hasColumns) {
        writer.writeEntry("/Columns", this.columns);
      }

      if (this.hasBitsPerComponent) {
        writer.writeEntry("/BitsPerComponent", this.bitsPerComponent);
      }

      writer.endDictionary();
    }
  }

  // Recomputes the predictor once any decode parameter has been set explicitly.
  private void adjustPredictor() {
    // Any set flag replaces the predictor: colors 3 or more gives 14 with earlyChange and 15
    // without, otherwise 1. For example, setColumns(100) alone leaves colors at 1, so the
    // predictor becomes 1 and no DecodeParms are written. The result depends only on the fields,
    // so calling it again changes nothing.
    if (hasEarlyChange || hasColors || hasBitsPerComponent || hasColumns) {
      if (this.earlyChange) {
        if (this.colors >= 3) {
          this.predictor = 14;
        } else {
          this.predictor = 1;
        }
      } else if (this.colors >= 3) {
        this.predictor = 15;
      } else {
        this.predictor = 1;
      }

    }
  }

  public final void setColors(int colors) {
    // Default values are ignored and do not set the has flag, so setColors(1) cannot trigger a
    // predictor change.
    if (colors != 1) {
      this.colors = colors;
      this.hasColors = true;
    }
  }

  public final void setColumns(int columns) {
    if (columns != 1) {
      this.columns = columns;
      this.hasColumns = true;
    }
  }

  public final void setBitsPerComponent(int bitsPerComponent) {
    if (bitsPerComponent != 8) {
      this.bitsPerComponent = bitsPerComponent;
      this.hasBitsPerComponent = true;
    }
  }

  public final void setEarlyChange(boolean earlyChange) {
    this.earlyChange = earlyChange;
    // Unlike the other setters, this always marks its flag, even for false, so it alone can force
    // the predictor to be recomputed.
    this.hasEarlyChange = true;
  }
}
