package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Font info with two integer-keyed block dictionaries and a table directory entry, which supplies
 * the family name.
 */
public class GlyphFontFile extends FontInfo2 {
  private Dictionary<Integer, BinaryBlock> glyphDictionary = new Dictionary<Integer, BinaryBlock>();

  /**
   * Returns the live dictionary, so changes made by callers are seen by this font.
   */
  public final Dictionary<Integer, BinaryBlock> getGlyphDictionary() {
    return this.glyphDictionary;
  }

  private Dictionary<Integer, BinaryBlock> nameDictionary = new Dictionary<Integer, BinaryBlock>();

  public final Dictionary<Integer, BinaryBlock> getNameDictionary() {
    return this.nameDictionary;
  }

  private GlyphFontFile.NamedEntry tableDirectory;

  public final GlyphFontFile.NamedEntry getTableDirectory() {
    return this.tableDirectory;
  }

  /**
   * Initializes a new instance of the {@link GlyphFontFile} object.
   */
  public GlyphFontFile() {
    // The base receives 0 and null. The family name is read from the table directory instead.
    super(0, (FontFile[]) null);
  }

  // FontInfo method is overriden
  @Override
  public String getFamilyName() {
    // The table directory must be present before this call, or dereferencing it throws
    // NullPointerException.
    return getTableDirectory().getName();
  }

  /**
   * Base for character blocks: the character's data and the character code it stands for.
   */
  public static abstract class BinaryBlock {
    private byte[] data;

    public final byte[] getData() {
      return this.data;
    }

    private int charCode;

    public final int getCharCode() {
      return this.charCode;
    }
  }

  /**
   * Base for entries that carry a name and a float scale.
   */
  public static abstract class NamedEntry {
    private String name;

    /**
     * Gets the name of the table.
     * 
     * @return The name of the table.
     */
    public final String getName() {
      return this.name;
    }

    private float scale;

    /**
     * Gets the scale of the table.
     * 
     * @return The scale of the table.
     */
    public final float getScale() {
      return this.scale;
    }
  }

  /**
   * A named entry with an added int value.
   */
  public static class IntEntry extends GlyphFontFile.NamedEntry {
    private int value;

    /**
     * Gets the value of the table.
     * 
     * @return The value of the table.
     */
    public final int getValue() {
      return this.value;
    }
  }

  /**
   * A named entry with byte data. getData returns the stored array itself, so edits to it show
   * through.
   */
  public static class ByteEntry extends GlyphFontFile.NamedEntry {
    /**
     * Field data.
     */
    private byte[] data;

    /**
     * Gets the data of the table.
     * 
     * @return The data of the table.
     */
    public final byte[] getData() {
      return this.data;
    }
  }

  /**
   * A binary block with an added signed 16-bit value.
   */
  public static class ShortEntry extends GlyphFontFile.BinaryBlock {
    /**
     * Field value.
     */
    private short value;

    /**
     * Gets the value of the entry.
     * 
     * @return The value of the entry.
     */
    public final short getValue() {
      return this.value;
    }
  }

  /**
   * A bitmap character: five Java shorts in the order of a bitmap character descriptor (left
   * offset, top offset, width, height, delta X in quarter dots). Any stored field value above
   * 32767 reads back as negative.
   */
  public static class ExtendedHeader extends GlyphFontFile.BinaryBlock {
    private short offsetX;

    /**
     * Gets the left offset of the bitmap from the origin.
     */
    public final short getOffsetX() {
      return this.offsetX;
    }

    private short offsetY;

    /**
     * Gets the top offset of the bitmap from the baseline.
     */
    public final short getOffsetY() {
      return this.offsetY;
    }

    private short width;

    /**
     * Gets the bitmap width in pixels.
     */
    public final short getWidth() {
      return this.width;
    }

    private short height;

    /**
     * Gets the bitmap height in pixels.
     */
    public final short getHeight() {
      return this.height;
    }

    private short value;

    /**
     * Gets the advance (delta X) in quarter dots.
     */
    public final short getValue() {
      return this.value;
    }
  }
}
