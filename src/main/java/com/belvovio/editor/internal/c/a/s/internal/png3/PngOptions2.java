package com.belvovio.editor.internal.c.a.s.internal.png3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.RenderContext2;

/**
 * Save options for PNG output. The defaults are color type 2, bit depth 8, compression 6, no
 * interlace and filter type 0, and together they pass validateBitDepth.
 */
public class PngOptions2 extends RenderContext2 {
  private int colorType = 2;
  private byte bitDepth = (byte) 8;
  private int compressionLevel = 6;
  private boolean interlace;
  private int filterType = 0;

  /**
   * Gets png color type
   */
  public int getColorType() {
    return colorType;
  }

  /**
   * Sets png color type
   */
  public void setColorType(int value) {
    // Any value is stored. A color type outside 0, 2, 3, 4 and 6 is rejected only later, by
    // validateBitDepth.
    this.colorType = value;
  }

  /**
   * Gets a value indicating whether this png image should be saved with interlacing mode
   */
  public boolean getInterlace() {
    return interlace;
  }

  /**
   * Sets a value indicating whether this png image should be saved with interlacing mode
   */
  public void setInterlace(boolean value) {
    this.interlace = value;
  }

  /**
   * Gets png filter type
   */
  public int getFilterType() {
    return filterType;
  }

  /**
   * Gets png compression level
   */
  public int getCompressionLevel() {
    return compressionLevel;
  }

  /**
   * Sets png compression level
   */
  public void setCompressionLevel(int value) {
    // Accepts 0 through 9 inclusive. When this throws, the previous level is kept.
    if (value > 9 || value < 0) {
      throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
    }

    compressionLevel = value;
  }

  /**
   * Gets png bit depth
   */
  public byte getBitDepth() {
    return bitDepth;
  }

  /**
   * Sets png bit depth
   */
  public void setBitDepth(byte value) {
    // No check is made here. Whether the depth fits the color type is checked only by
    // validateBitDepth.
    this.bitDepth = value;
  }

  /**
   * Validates png bit depth
   */
  public void validateBitDepth() {
    // Color types 0 and 3 allow a depth of 1, 2, 4 or 8, and types 2, 4 and 6 allow only 8. Any
    // other color type throws ArgumentOutOfRangeException whatever the depth.
    switch (getColorType()) {
      case 0:

        if ((TypeHelper.toInt(bitDepth, 6) == 1)
            || (TypeHelper.toInt(bitDepth, 6) == 2)
            || (TypeHelper.toInt(bitDepth, 6) == 4)
            || (TypeHelper.toInt(bitDepth, 6) == 8)) {
          break;
        } else {
          throw (new FontLoadException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images."));
        }

      case 2:

        if (TypeHelper.toInt(bitDepth, 6) != 8) {
          throw (new FontLoadException("Bit depth of 8 bits are supported for RGB images."));
        }
        break;
      case 3:

        if ((TypeHelper.toInt(bitDepth, 6) == 1)
            || (TypeHelper.toInt(bitDepth, 6) == 2)
            || (TypeHelper.toInt(bitDepth, 6) == 4)
            || (TypeHelper.toInt(bitDepth, 6) == 8)) {
          break;
        } else {
          throw (new FontLoadException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images."));
        }

      case 4:

        if (TypeHelper.toInt(bitDepth, 6) != 8) {
          throw (new FontLoadException("Bit depth of 8 bits are supported for grayscale images with alpha channel."));
        }
        break;
      case 6:

        if (TypeHelper.toInt(bitDepth, 6) != 8) {
          throw (new FontLoadException("Bit depth of 8 bits are supported for RGBA images."));
        }
        break;
      default:
        throw (new ArgumentOutOfRangeException());
    }
  }
}
