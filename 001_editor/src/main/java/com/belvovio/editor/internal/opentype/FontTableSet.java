/*
 * Holds the parsed tables of one font, one typed slot per table, with a list of tag strings that
 * grows as slots are filled. Every setter except setHeadTable stores its value and then appends
 * one fixed tag to tableNames. The addTable overloads pick the slot by the argument's type and go
 * through those setters, so they record tags too. Instances come only from create, which starts
 * empty, or copy, which builds a new set from an existing one.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontTableSet {
  /**
   * setHeadTable stores this slot without adding any tag, and no addTable overload takes a
   * PdfRecord.
   */
  private PdfRecord headTable;

  public final PdfRecord getHeadTable() {
    return this.headTable;
  }

  public final void setHeadTable(PdfRecord value) {
    this.headTable = value;
  }

  private HeadTable2 nameTable;

  public final HeadTable2 getNameTable() {
    return this.nameTable;
  }

  /**
   * The tag each setter records is the literal written in it, not derived from the field or type
   * name; here it is "head".
   */
  public final void setNameTable(HeadTable2 value) {
    this.nameTable = value;
    // Each call adds the tag, even when the value is null or the slot was already filled; no
    // setter removes a tag.
    tableNames.addItem("head");
  }

  private NameTable maxpTable;

  public final NameTable getMaxpTable() {
    return this.maxpTable;
  }

  public final void setMaxpTable(NameTable value) {
    this.maxpTable = value;
    tableNames.addItem("name");
  }

  private ShapingSettings locaTable;

  public final ShapingSettings getLocaTable() {
    return this.locaTable;
  }

  public final void setLocaTable(ShapingSettings value) {
    this.locaTable = value;
    tableNames.addItem("maxp");
  }

  private LocaTable glyfTable;

  public final LocaTable getGlyfTable() {
    return this.glyfTable;
  }

  public final void setGlyfTable(LocaTable value) {
    this.glyfTable = value;
    tableNames.addItem("loca");
  }

  private TrueTypeGlyphCache glyphCache;

  public final TrueTypeGlyphCache getGlyphCache() {
    return this.glyphCache;
  }

  public final void setGlyphCache(TrueTypeGlyphCache value) {
    this.glyphCache = value;
    tableNames.addItem("glyf");
  }

  private ObjectStore cmapTable;

  public final ObjectStore getCmapTable() {
    return this.cmapTable;
  }

  public final void setCmapTable(ObjectStore value) {
    this.cmapTable = value;
    tableNames.addItem("cmap");
  }

  private GlyfTable hheaTable;

  public final GlyfTable getHheaTable() {
    return this.hheaTable;
  }

  public final void setHheaTable(GlyfTable value) {
    this.hheaTable = value;
    tableNames.addItem("hhea");
  }

  private ContextualSubtable hmtxTable;

  public final ContextualSubtable getHmtxTable() {
    return this.hmtxTable;
  }

  public final void setHmtxTable(ContextualSubtable value) {
    this.hmtxTable = value;
    tableNames.addItem("hmtx");
  }

  private PostTable postTable;

  public final PostTable getPostTable() {
    return this.postTable;
  }

  public final void setPostTable(PostTable value) {
    this.postTable = value;
    tableNames.addItem("post");
  }

  private KernTable kernTable;

  public final KernTable getKernTable() {
    return this.kernTable;
  }

  public final void setKernTable(KernTable value) {
    this.kernTable = value;
    tableNames.addItem("kern");
  }

  private GlyphDataTable cffTable;

  public final GlyphDataTable getCffTable() {
    return this.cffTable;
  }

  public final void setCffTable(GlyphDataTable value) {
    this.cffTable = value;
    tableNames.addItem("cff");
  }

  private ShortTable cvtTable;

  public final ShortTable getCvtTable() {
    return this.cvtTable;
  }

  public final void setCvtTable(ShortTable value) {
    this.cvtTable = value;
    tableNames.addItem("cvt");
  }

  private StreamObject fpgmTable;

  public final StreamObject getFpgmTable() {
    return this.fpgmTable;
  }

  public final void setFpgmTable(StreamObject value) {
    this.fpgmTable = value;
    tableNames.addItem("fpgm");
  }

  private EncodedBlock prepTable;

  public final EncodedBlock getPrepTable() {
    return this.prepTable;
  }

  public final void setPrepTable(EncodedBlock value) {
    this.prepTable = value;
    tableNames.addItem("prep");
  }

  private Os2Table os2Table;

  public final Os2Table getOs2Table() {
    return this.os2Table;
  }

  public final void setOs2Table(Os2Table value) {
    this.os2Table = value;
    tableNames.addItem("OS/2");
  }

  private SingleRecordTable gposTable;

  public final SingleRecordTable getGposTable() {
    return this.gposTable;
  }

  public final void setGposTable(SingleRecordTable value) {
    this.gposTable = value;
    tableNames.addItem("GPOS");
  }

  private ListRecordTable gsubTable;

  public final ListRecordTable getGsubTable() {
    return this.gsubTable;
  }

  public final void setGsubTable(ListRecordTable value) {
    this.gsubTable = value;
    tableNames.addItem("GSUB");
  }

  private GdefTable gdefTable;

  public final GdefTable getGdefTable() {
    return this.gdefTable;
  }

  public final void setGdefTable(GdefTable value) {
    this.gdefTable = value;
    tableNames.addItem("GDEF");
  }

  /**
   * addTable stores a parsed table in the slot of its type, through the setter that records the
   * table's tag (TtfFont.addTable builds the table class from the tag).
   */
  public final void addTable(HeadTable2 table) {
    setNameTable(table);
  }

  /**
   * Like the other overloads, this one is chosen at compile time from the argument's declared
   * type, not from its runtime class.
   */
  public final void addTable(NameTable table) {
    setMaxpTable(table);
  }

  public final void addTable(ShapingSettings table) {
    setLocaTable(table);
  }

  public final void addTable(LocaTable table) {
    setGlyfTable(table);
  }

  public final void addTable(TrueTypeGlyphCache table) {
    setGlyphCache(table);
  }

  public final void addTable(ObjectStore table) {
    setCmapTable(table);
  }

  public final void addTable(GlyfTable table) {
    setHheaTable(table);
  }

  public final void addTable(ContextualSubtable table) {
    setHmtxTable(table);
  }

  public final void addTable(PostTable table) {
    setPostTable(table);
  }

  public final void addTable(KernTable table) {
    setKernTable(table);
  }

  public final void addTable(GlyphDataTable table) {
    setCffTable(table);
  }

  public final void addTable(ShortTable table) {
    setCvtTable(table);
  }

  public final void addTable(StreamObject table) {
    setFpgmTable(table);
  }

  public final void addTable(EncodedBlock table) {
    setPrepTable(table);
  }

  public final void addTable(Os2Table table) {
    setOs2Table(table);
  }

  public final void addTable(SingleRecordTable table) {
    setGposTable(table);
  }

  public final void addTable(ListRecordTable table) {
    setGsubTable(table);
  }

  public final void addTable(GdefTable table) {
    setGdefTable(table);
  }

  /**
   * Public and mutable: callers can read or change the tag list directly, and copy makes a new set
   * share this same list object.
   */
  public List<String> tableNames = new List<String>();

  /**
   * The constructor is private, so this and copy are the only ways to get an instance; a new set
   * has every slot null and an empty tag list.
   */
  public static FontTableSet create() {
    return new FontTableSet();
  }

  /**
   * Builds a new set that holds the same table objects as collection, except glyphCache and
   * glyfTable, which receive a new GlyphStreamReader and a new GlyphOffsetCache built from the
   * source's values. A null collection throws NullPointerException on the first field read.
   */
  public static FontTableSet copy(FontTableSet collection) {
    FontTableSet newCol = new FontTableSet();

    // These direct field writes skip the setters, so these slots add no tags of their own.
    newCol.nameTable = collection.nameTable;
    newCol.maxpTable = collection.maxpTable;
    newCol.locaTable = collection.locaTable;

    // A null slot in the source stays null in the copy, with no wrapper around null.
    if (collection.getGlyphCache() != null) {
      // The setter adds "glyf" here, and "loca" at the next step, to the new set's own list, but
      // that list is replaced at the end, so these tags do not survive.
      newCol.setGlyphCache(new GlyphStreamReader(collection.getGlyphCache()));
    }

    if (collection.getGlyfTable() != null) {
      newCol.setGlyfTable(new GlyphOffsetCache(collection.getGlyfTable()));
    }

    newCol.cmapTable = collection.cmapTable;
    newCol.hheaTable = collection.hheaTable;
    newCol.hmtxTable = collection.hmtxTable;
    newCol.postTable = collection.postTable;
    newCol.kernTable = collection.kernTable;
    newCol.cffTable = collection.cffTable;
    newCol.cvtTable = collection.cvtTable;
    newCol.fpgmTable = collection.fpgmTable;
    newCol.prepTable = collection.prepTable;
    newCol.os2Table = collection.os2Table;
    newCol.gdefTable = collection.gdefTable;
    newCol.gsubTable = collection.gsubTable;
    newCol.gposTable = collection.gposTable;
    // Assigns the source's list object itself, so after copy both sets add tags to one shared
    // list. This also discards the tags the two setters above added.
    newCol.tableNames = collection.tableNames;
    return newCol;
  }

  private FontTableSet() {
  }
}
