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
   * Base for blocks that hold a byte array and a separate length. Nothing here ties the length to
   * the array size.
   */
  public static abstract class BinaryBlock {
    private byte[] data;

    public final byte[] getData() {
      return this.data;
    }

    private int length;

    public final int getLength() {
      return this.length;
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
   * Five Java shorts. Any stored field value above 32767 reads back as negative.
   */
  public static class ExtendedHeader extends GlyphFontFile.BinaryBlock {
    /**
     * Field headerVersion.
     */
    private short headerVersion;

    /**
     * Gets the version of the table.
     * 
     * @return The version of the table.
     */
    public final short getHeaderVersion() {
      return this.headerVersion;
    }

    /**
     * Field headerFlags.
     */
    private short headerFlags;

    /**
     * Gets the flags of the table.
     * 
     * @return The flags of the table.
     */
    public final short getHeaderFlags() {
      return this.headerFlags;
    }

    /**
     * Field entryCount.
     */
    private short entryCount;

    /**
     * Gets the entry count of the table.
     * 
     * @return The entry count of the table.
     */
    public final short getEntryCount() {
      return this.entryCount;
    }

    /**
     * Field entrySize.
     */
    private short entrySize;

    /**
     * Gets the entry size of the table.
     * 
     * @return The entry size.
     */
    public final short getEntrySize() {
      return this.entrySize;
    }

    /**
     * Field reserved.
     */
    private short reserved;

    /**
     * Gets the reserved field of the table.
     * 
     * @return The reserved field of the table.
     */
    public final short getReserved() {
      return this.reserved;
    }
  }
}
