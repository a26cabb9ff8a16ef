/*
 * Models a TrueType font as a FontTableSet of table objects, together with cached name, style and
 * metrics state, and builds, copies, extends and subsets such fonts. Tables come either from the
 * default constructor, which fills an empty set, or from addTable, which maps each lowercased tag
 * through scriptIndex to a table class. Name records are read and written through getMaxpTable().
 * onNameChanged is subscribed to that table's changeEvent and refreshes the cached fontName,
 * style, fullName and localized name tables. Glyph lookups go to the font loaded once from the cff
 * table when there is one, and otherwise to the glyph cache and post table. findGlyphs applies
 * GSUB lookups over a BidiRun when both GDEF and GSUB are present, and createSubset serializes the
 * glyphs it finds through a fresh table provider.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate2;
import com.belvovio.editor.internal.c.a.s.ms.System.DelegateHandler;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

public class TtfFont extends FontProgram {

    /**
     * Character-to-glyph map returned by getCharMap; both constructors build it around this font.
     */
    private CmapGlyphMap glyphMap;
    private TypefaceMetrics metrics;
    private FontTableSet fontData;
    private FontInfo2 fontInfo;
    /**
     * CFF-based font loaded by getMetricsTable; stays null when the set has no cff table with
     * glyph data.
     */
    private FontProgram metricsFont;
    private Object metricsLock;
    /**
     * Guarded by metricsLock; becomes true once getMetricsTable has run.
     */
    private boolean loaded;
    /**
     * Cached copies of name records 1, 2 and 4: onNameChanged refreshes them and the setters write
     * them back to the table.
     */
    private String fontName;
    private String fullName;
    private String style;
    /**
     * Bit set from parseStyleFlags: 4 for italic, 2 for bold, 1 when neither. It is 0 only after
     * the second constructor, until a style is set or name 2 changes.
     */
    private int styleFlags;
    /**
     * Localized names of record 4, replaced by onNameChanged; getFontNames builds a fallback from
     * getName() while it is still null.
     */
    private FontNameTable nameTable;
    /**
     * Localized names of record 6, with the same fallback handled by getSymbolTable.
     */
    private FontNameTable symbolTable;
    private Object nameTableLock;
    private Object symbolTableLock;
    /**
     * Every tableName passed to addTable, in call order, including tags that match no case.
     */
    private List<String> scriptTags;
    /**
     * Shared lookup list: position 0 selects the shaping model in createBidiRun, and positions 1
     * to 18 select the table class in addTable.
     */
    private static final NameIndex scriptIndex;

    /**
     * The event carries only the record id, so each handled id re-reads its value from
     * getMaxpTable(); ids other than 1, 2, 4 and 6 change nothing.
     */
    private void onNameChanged(Object obj, EventArgs e) {
        // Precondition: the event args must be NameTable.NameEventArgs, or this cast throws.
        switch (((NameTable.NameEventArgs) e).nameId) {
            case 1: {
                this.fontName = getFontData().getMaxpTable().getName(1);
                break;
            }
            case 2: {
                this.style = getFontData().getMaxpTable().getName(2);
                // The style flags are recomputed here too, so renaming the style also changes the
                // bold and italic bits.
                this.styleFlags = parseStyleFlags(style);
                break;
            }
            case 4: {
                this.fullName = getFontData().getMaxpTable().getName(4);
                this.nameTable = getFontData().getMaxpTable().getLocalizedNames(4);
                break;
            }
            case 6: {
                this.symbolTable = getFontData().getMaxpTable().getLocalizedNames(6);
                break;
            }
        }
    }

    /**
     * Builds an empty editable font: a new table set, the default tables added in a fixed order,
     * and onNameChanged subscribed so that later name edits refresh the cached fields.
     */
    public TtfFont() {
        this.metricsLock = new Object();
        this.nameTableLock = new Object();
        this.symbolTableLock = new Object();
        this.scriptTags = new List<String>();
        this.glyphMap = new CmapGlyphMap(this);
        this.fontData = FontTableSet.create();
        this.fontData.addTable(new HeadTable2(fontData, this));
        // Index-to-loc format 1 is set once here, through getNameTable(); copyFont later
        // overwrites other header fields of that same table from the source.
        this.fontData.getNameTable().setIndexToLocFormat((short) 1);
        this.fontData.addTable(new GlyfTable(fontData, this));
        this.fontData.addTable(new ContextualSubtable(fontData, this));
        this.fontData.addTable(new ShapingSettings(fontData, this));
        this.fontData.addTable(new Os2Table(fontData, this));
        this.fontData.addTable(new NameTable(fontData, this));
        // getMaxpTable() must already return a table here, so this subscription has to stay after
        // the NameTable add above; addTable's name case uses the same pairing.
        this.fontData.getMaxpTable().changeEvent.addDelegate(new DelegateHandler() {
            @Override
            public String getDelegateId() {
                // Identifier for this handler, the same one that addTable's name case registers.
                return "Aspose.Fonts.TTF.TTFFont.NameTableOnNameChanged(System.Object,System.EventArgs)";
            }

            @Override
            public void invoke(Object arg0, EventArgs arg1) {
                onNameChanged(arg0, arg1);
            }
        });
        this.fontData.addTable(new PostTable(fontData, this));
        this.fontData.addTable(new ObjectStore(fontData, this));
        this.fontData.addTable(new LocaTable(fontData, this));
        this.fontData.addTable(new TrueTypeGlyphCache(fontData, this));
    }

    /**
     * Wraps an existing table set and its source info without adding tables or subscribing to name
     * changes. fontName, style and fullName stay null until a setter runs or onNameChanged fires
     * after addTable subscribes it. styleFlags starts at 0, a value parseStyleFlags never returns.
     */
    public TtfFont(FontInfo2 fontInfo, FontTableSet fontData) {
        this.metricsLock = new Object();
        this.nameTableLock = new Object();
        this.symbolTableLock = new Object();
        this.scriptTags = new List<String>();
        this.glyphMap = new CmapGlyphMap(this);
        this.fontData = fontData;
        this.fontInfo = fontInfo;
        this.styleFlags = 0;
    }

    /**
     * True when one of these holds. There is no maxp-table and the fpgm table decodes to exactly 441 entries
     * and data length 36963. The font name contains "MingLi" or "DFKai". The name contains "+___"
     * and the four OS/2 vendor id bytes equal 68, 89, 78 and 65. Each byte is masked with 255 so
     * it compares unsigned.
     */
    public final boolean isCjkFont() {
        // With a null font name the whole second branch is false; the OS/2 vendor id is read only
        // after "+___" is found in the name.
        return ((getFontData().getMaxpTable() == null) && (getFontData().getFpgmTable() != null) && (getFontData().getFpgmTable().getDecoded().size() == 441 && getFontData().getFpgmTable().getContent().length == 36963)) || ((getFontName() != null) && ((StringExtensions.indexOf(getFontName(), "MingLi") > -1) || (StringExtensions.indexOf(getFontName(), "DFKai") > -1) || ((StringExtensions.indexOf(getFontName(), "+___") > -1) && (((getFontData().getOs2Table().getVendorId()[0] & 255) == 68 && (getFontData().getOs2Table().getVendorId()[1] & 255) == 89) && ((getFontData().getOs2Table().getVendorId()[2] & 255) == 78 && (getFontData().getOs2Table().getVendorId()[3] & 255) == 65)))));
    }

    /**
     * Attaches parent to the font file reached through the cmap table; copyFont uses this to link
     * a copy to the source's file.
     */
    public final void setParent(FontTableNode parent) {
        getFontData().getCmapTable().getFontFile().setParent(parent);
    }

    public FontTableSet getFontData() {
        return fontData;
    }

    /**
     * Forces the one-time lazy load first. A null result means no cff table was present when it
     * ran.
     */
    public FontProgram getMetricsFont() {
        getMetricsTable();
        return metricsFont;
    }

    @Override
    public int getVersion() {
        // The TTF value of FontFormat, as FontProgram2 gives Type1 (1) and TrueTypeFont CFF (2).
        return 0;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * The cache is updated first, and record 1 is written only when getMaxpTable() exists; without
     * that table only the field changes.
     */
    public void setFontName(String value) {
        fontName = value;
        if (getFontData().getMaxpTable() != null) {
            getFontData().getMaxpTable().setName(1, fontName);
        }
    }

    public String getStyle() {
        return style;
    }

    /**
     * styleFlags is recomputed before record 2 is written, so a null style gives flags 1.
     */
    public void setStyle(String value) {
        style = value;
        styleFlags = parseStyleFlags(style);
        if (getFontData().getMaxpTable() != null) {
            getFontData().getMaxpTable().setName(2, style);
        }
    }

    public int getStyleFlags() {
        return styleFlags;
    }

    @Override
    public String getName() {
        return fullName;
    }

    /**
     * A null value clears the cached full name but is not written to record 4.
     */
    public void setFullName(String value) {
        fullName = value;
        if ((getFontData().getMaxpTable() != null) && (fullName != null)) {
            getFontData().getMaxpTable().setName(4, fullName);
        }
    }

    /**
     * Double-checked lazy creation under nameTableLock. The fallback takes getName() at the first
     * call, so a later setFullName leaves it unchanged unless onNameChanged or setNameTable
     * replaces it.
     */
    public FontNameTable getFontNames() {
        if (nameTable == null) {
            synchronized (nameTableLock) {
                if (nameTable == null) {
                    nameTable = new FontNameTable(getName());
                }
            }
        }
        return nameTable;
    }

    public void setNameTable(FontNameTable value) {
        nameTable = value;
    }

    /**
     * Same lazy pattern as getFontNames, under symbolTableLock and also seeded from getName().
     */
    public FontNameTable getSymbolTable() {
        if (symbolTable == null) {
            synchronized (symbolTableLock) {
                if (symbolTable == null) {
                    symbolTable = new FontNameTable(getName());
                }
            }
        }
        return symbolTable;
    }

    public void setSymbolTable(FontNameTable value) {
        symbolTable = value;
    }

    /**
     * Low 16 bits of the loca table's flags, the counter addGlyph uses as the next index. For
     * example, flags 300 gives 300 and flags 65537 gives 1. With no loca table the result is 0.
     */
    public int getGlyphCount() {
        return (getFontData().getLocaTable() == null) ? 0 : (int) (getFontData().getLocaTable().getFlags() & 65535);
    }

    @Override
    public TypefaceMetrics getMetrics() {
        // Built on first use from the whole table set and reused afterwards.
        if (metrics == null) {
            metrics = new TypefaceMetrics(getFontData());
        }
        return metrics;
    }

    @Override
    public CharMap getCharMap() {
        return glyphMap;
    }

    @Override
    public FontInfo2 getSource() {
        return fontInfo;
    }

    /**
     * Always returns a new TtfFont. If font is not a TtfFont, the result is the empty default
     * font. With embedData enabled, the raw blocks of the cvt, prep and fpgm tables are extracted
     * into new tables of the copy. data, tableOffset and tableLength are reused across all three
     * blocks.
     */
    public static FontProgram copyFont(FontProgram font, Flag embedData) {
        // The copy starts with the default tables and the name subscription, so each copied value
        // below overwrites a default.
        TtfFont copy = new TtfFont();
        TtfFont source = TypeHelper.<TtfFont>asType(font, TtfFont.class);
        if (source != null) {
            if (embedData.getEnabled()) {
                // Links the copy to the source's font file before the raw blocks are extracted.
                copy.setParent(source.getFontData().getNameTable().getFontFile());
                byte[] data = null;
                long tableOffset = 0L;
                long tableLength = 0L;
                if (source.getFontData().getCvtTable() != null) {
                    // ShortTable is the class addTable builds for "cvt", so the copy's cvt slot
                    // receives this table type.
                    copy.getFontData().addTable(new ShortTable(copy.getFontData(), copy));
                    {
                        // One-element arrays act as out parameters for extractBlock, and data is
                        // read back from slot 0 after the call.
                        byte[][] byteRef = new byte[][]{data};
                        long[] offsetRef = new long[]{tableOffset};
                        long[] lengthRef = new long[]{tableLength};
                        source.getFontData().getCvtTable().extractBlock(byteRef, offsetRef, lengthRef);
                        data = byteRef[0];
                        tableOffset = offsetRef[0];
                        tableLength = lengthRef[0];
                    }
                    copy.getFontData().getCvtTable().rawData = data;
                }
                if (source.getFontData().getPrepTable() != null) {
                    // EncodedBlock matches addTable's "prep" case.
                    copy.getFontData().addTable(new EncodedBlock(copy.getFontData(), copy));
                    {
                        byte[][] byteRef = new byte[][]{data};
                        long[] offsetRef = new long[]{tableOffset};
                        long[] lengthRef = new long[]{tableLength};
                        source.getFontData().getPrepTable().extractBlock(byteRef, offsetRef, lengthRef);
                        data = byteRef[0];
                        tableOffset = offsetRef[0];
                        tableLength = lengthRef[0];
                    }
                    copy.getFontData().getPrepTable().data = data;
                }
                if (source.getFontData().getFpgmTable() != null) {
                    // StreamObject matches addTable's "fpgm" case.
                    copy.getFontData().addTable(new StreamObject(copy.getFontData(), copy));
                    {
                        byte[][] byteRef = new byte[][]{data};
                        long[] offsetRef = new long[]{tableOffset};
                        long[] lengthRef = new long[]{tableLength};
                        source.getFontData().getFpgmTable().extractBlock(byteRef, offsetRef, lengthRef);
                        data = byteRef[0];
                        tableOffset = offsetRef[0];
                        tableLength = lengthRef[0];
                    }
                    copy.getFontData().getFpgmTable().content = data;
                }
            }
            // Copies six limits from the source loca table. getFlags(), which addGlyph uses as its
            // glyph counter, is not copied, so the copy keeps its own count.
            if (source.getFontData().getLocaTable() != null) {
                copy.getFontData().getLocaTable().setVersion(source.getFontData().getLocaTable().getVersion());
                copy.getFontData().getLocaTable().setMaxPoints(source.getFontData().getLocaTable().getMaxPoints());
                copy.getFontData().getLocaTable().setMaxContours(source.getFontData().getLocaTable().getMaxContours());
                copy.getFontData().getLocaTable().setMaxCompositePoints(source.getFontData().getLocaTable().getMaxCompositePoints());
                copy.getFontData().getLocaTable().setMaxCompositeContours(source.getFontData().getLocaTable().getMaxCompositeContours());
                copy.getFontData().getLocaTable().setMaxZones(source.getFontData().getLocaTable().getMaxZones());
            }
            // Header fields of the getNameTable() table, including unitsPerEm and the created and
            // modified times, are taken from the source.
            if (source.getFontData().getNameTable() != null) {
                copy.getFontData().getNameTable().setVersion(source.getFontData().getNameTable().getVersion());
                copy.getFontData().getNameTable().setFlags(source.getFontData().getNameTable().getFlags());
                copy.getFontData().getNameTable().setRevision(source.getFontData().getNameTable().getRevision());
                copy.getFontData().getNameTable().setUnitsPerEm(source.getFontData().getNameTable().getUnitsPerEm());
                copy.getFontData().getNameTable().setCreated(source.getFontData().getNameTable().getCreated());
                copy.getFontData().getNameTable().setModified(source.getFontData().getNameTable().getModified());
                copy.getFontData().getNameTable().setMacStyle(source.getFontData().getNameTable().getMacStyle());
            }
            if (source.getFontData().getOs2Table() != null) {
                copy.getFontData().getOs2Table().copyFrom(source.getFontData().getOs2Table());
                // fsType is overridden after copyFrom: the copy gets 8 (editable embedding), the
                // value a new Os2Table starts with, not the source's.
                copy.getFontData().getOs2Table().setFsType(8);
            }
            // Name records 1 to 6 are copied one at a time into the copy's subscribed name table.
            if (source.getFontData().getMaxpTable() != null) {
                copyName(copy, source, 1);
                copyName(copy, source, 2);
                copyName(copy, source, 3);
                copyName(copy, source, 4);
                copyName(copy, source, 5);
                copyName(copy, source, 6);
            }
        }
        return copy;
    }

    /**
     * Copies one name record; a null record in the source is skipped, so the copy keeps its own
     * value for that id.
     */
    private static void copyName(TtfFont copy, TtfFont source, int nameID) {
        String name = source.getFontData().getMaxpTable().getName(nameID);
        if (name != null) {
            copy.getFontData().getMaxpTable().setName(nameID, name);
        }
    }

    /**
     * Returns a new ProxyFontWithCache on every call rather than a cached one.
     */
    @Override
    public FontTableProvider getTableProvider() {
        return new ProxyFontWithCache(this);
    }

    /**
     * Returns the glyph index of newGlyph, adding the glyph when the cache does not already hold
     * it. A merged outline first adds each segment's font glyph, so the parts get indices before
     * the whole.
     */
    public final int addGlyph(GlyphOutline newGlyph) {
        if (TypeHelper.isInstanceOf(newGlyph, MergedOutline.class)) {
            MergedOutline merged = (MergedOutline) newGlyph;
            {
                Iterator iterator = merged.getSegments().iterator();
                while (iterator.hasNext()) {
                    FontContext segment;
                    addGlyph((segment = ((FontContext) iterator.next())).getFont());
                }
            }
        }
        if (!getFontData().getGlyphCache().hasGlyph(newGlyph)) {
            if (getFontData().getGlyphCache() != null) {
                // The new index is the loca table's current flags value, read before the increment
                // below. For example, flags 10 returns 10 and leaves the flags at 11.
                int glyphIndex = getFontData().getLocaTable().getFlags();
                byte[] contours = null;
                boolean mustEnd = false;
                {
                    byte[][] byteRef = new byte[][]{contours};
                    boolean[] booleanRef = new boolean[]{mustEnd};
                    getFontData().getGlyphCache().cacheGlyph(newGlyph, byteRef, booleanRef);
                    contours = byteRef[0];
                    mustEnd = booleanRef[0];
                }
                // Seeds the offset list with 0 so the first glyph's end offset has a start to add
                // to.
                if (getFontData().getGlyfTable().getOffsets().size() == 0) {
                    getFontData().getGlyfTable().getOffsets().addValue(0);
                }
                // The tables grow only when cacheGlyph sets mustEnd; otherwise the current flags
                // value is returned without any increment.
                if (mustEnd) {
                    long sum = getFontData().getGlyfTable().getOffsets().getValue(getFontData().getGlyfTable().getOffsets().size() - 1);
                    // The new end offset is the last offset plus the contour byte count, kept in
                    // 32 bits: a last offset of 400 and 52 bytes give 452.
                    getFontData().getGlyfTable().getOffsets().addValue(((sum & 4294967295L) + contours.length) & 4294967295L & 4294967295L);
                    // The value from getYMax on the hhea table rises by one per added glyph and
                    // wraps from 65535 to 0.
                    getFontData().getHheaTable().setYMax((getFontData().getHheaTable().getYMax() & 65535) + 1 & 65535);
                    // One record per added glyph goes into the getHmtxTable() records, built from
                    // offsetX and cachedXMin, each converted by TypeHelper with argument 14.
                    getFontData().getHmtxTable().getRecords().addRecord(new ContextualSubtable.LookupRecord(
                            TypeHelper.toUnsignedInt(newGlyph.getOffsetX(), 14),
                            TypeHelper.toShort(newGlyph.getCachedXMin(), 14)));
                    getFontData().getLocaTable().setFlags(getFontData().getLocaTable().getFlags() + 1);
                }
                return glyphIndex;
            } else {
                return 0;
            }
        } else {
            // A glyph already in the cache returns its existing index and changes nothing, so
            // duplicates do not grow the font.
            return getFontData().getGlyphCache().getGlyphIndex(newGlyph);
        }
    }

    /**
     * Dispatches on the key type: SmallInt looks up by index and GlyphName by name; any other type
     * yields null.
     */
    @Override
    public GlyphOutline getGlyph(ValueObject index) {
        GlyphOutline g = null;
        SmallInt si;
        if ((si = TypeHelper.<SmallInt>asType(index, SmallInt.class)) != null) {
            g = getGlyph(si.getValue());
        } else {
            GlyphName name;
            if ((name = TypeHelper.<GlyphName>asType(index, GlyphName.class)) != null)
                g = getGlyphByName(name.getName());
        }
        return g;
    }

    /**
     * Prefers the font loaded from the cff table, otherwise resolves the name through the post
     * table; returns null when neither exists.
     */
    public final GlyphOutline getGlyphByName(String name) {
        GlyphOutline g = null;
        if (getMetricsFont() != null) {
            g = ((TrueTypeFont) getMetricsFont()).getGlyphByName(name);
        } else if (getFontData().getPostTable() != null) {
            g = getGlyph(getFontData().getPostTable().getGlyphIndex(name));
        }
        return g;
    }

    /**
     * Calling getMetricsFont here triggers the one-time cff load; without that font, glyphs come
     * from the glyph cache.
     */
    public final GlyphOutline getGlyph(int index) {
        GlyphOutline g;
        if (getMetricsFont() != null) {
            g = ((TrueTypeFont) getMetricsFont()).getGlyph(index);
        } else {
            g = getFontData().getGlyphCache().getGlyph(index);
        }
        return g;
    }

    /**
     * Same dispatch as getGlyph; keys of other types are ignored without error.
     */
    public void collectComponents(ValueObject index, TableRegistry scopes) {
        SmallInt si = TypeHelper.<SmallInt>asType(index, SmallInt.class);
        if (si != null) {
            collectComponents(si.getValue(), scopes);
        } else {
            GlyphName name = TypeHelper.<GlyphName>asType(index, GlyphName.class);
            if (name != null)
                collectComponents(name.getName(), scopes);
        }
    }

    /**
     * Throws NotImplementedException whenever a cff-based font was loaded; a name with no post
     * table collects nothing.
     */
    public final void collectComponents(String name, TableRegistry scopes) {
        if (getMetricsFont() != null) {
            throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
        } else if (getFontData().getPostTable() != null) {
            collectComponents(getFontData().getPostTable().getGlyphIndex(name), scopes);
        }
    }

    public final void collectComponents(int index, TableRegistry scopes) {
        if (getMetricsFont() != null) {
            throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
        } else {
            getFontData().getGlyphCache().collectComponents(index, scopes);
        }
    }

    /**
     * Falls back to FontProgram's lookup unless both GDEF and GSUB are present and a script tag is
     * found for the text. Otherwise it builds a BidiRun, applies GSUB lookups (type 1) and returns
     * each item's target in run order.
     */
    @Override
    public ValueObject[] findGlyphs(String text) {
        if ((fontData.getGdefTable() == null) || (fontData.getGsubTable() == null)) {
            return super.findGlyphs(text);
        }
        String scriptTag = OpenTypeUtils.findScriptTag(this, 1, text);
        if (scriptTag == null) {
            return super.findGlyphs(text);
        }
        BidiRun run = createBidiRun(text, scriptTag);
        // A script tag with no GSUB script entry makes registerLookup throw FontStateException,
        // which propagates out of findGlyphs.
        registerLookup(this, 1, run, scriptTag);
        List<ValueObject> items = new List<ValueObject>();
        {
            Iterator iterator = run.getItems().iterator();
            try {
                while (iterator.hasNext()) {
                    items.addItem(((StateTracker) iterator.next()).getTarget());
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable, and this happens
                // even if an item cast fails.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return (ValueObject[]) items.toArray(new ValueObject[0]);
    }

    /**
     * Adds the glyphs that findGlyphs returns for text to a fresh provider's metrics table,
     * skipping keys already present, then serializes that provider to bytes.
     */
    public final byte[] createSubset(String text) {
        final FontTableProvider[] provider = new FontTableProvider[]{getTableProvider()};
        ArrayHelper2.forEach(findGlyphs(text), new AsyncDelegate2() {
            public void visit(ValueObject key) {
                if (!provider[0].getMetricsTable().containsEntry(key)) {
                    provider[0].getMetricsTable().addEntry(key);
                }
            }

            @Override
            public void invoke(Object arg0) {
                visit((ValueObject) arg0);
            }
        });

        // The provider must itself be a TtfFont; otherwise InvalidOperationException is thrown,
        // after the glyphs have already been added.
        TtfFont ttf = TypeHelper.<TtfFont>asType(provider[0], TtfFont.class);
        if (ttf == null) {
            throw new InvalidOperationException("Failed to create a font subset");
        }
        {
            MemoryStream2 stream = new MemoryStream2();
            try {
                ttf.writeTo(stream);
                // toArray runs before the finally block, so the bytes are taken before the stream
                // is disposed.
                return stream.toArray();
            }
            finally {
                if (stream != null)
                    stream.dispose();
            }
        }
    }

    /**
     * Double-checked, and loaded is set even when there is no cff table. The copy is therefore
     * attempted at most once per font.
     */
    private void getMetricsTable() {
        if (!loaded) {
            synchronized (metricsLock) {
                if (!loaded) {
                    if ((getFontData().getCffTable() != null) && (getFontData().getCffTable().getGlyphs() != null)) {
                        // 2 is the CFF format value named in getVersion's comment, and the cff
                        // table's glyph data serves as the stream source.
                        metricsFont = loadFontFromStream(2, getFontData().getCffTable().getGlyphs());
                    }
                    loaded = true;
                }
            }
        }
    }

    /**
     * Case-insensitive substring test: "Bold Italic" gives 6, "SemiBold" gives 2, and "Regular" or
     * null gives 1.
     */
    private static int parseStyleFlags(String value) {
        int flags = 0;
        if (value != null) {
            String val = StringExtensions.toLower(value);
            if (StringExtensions.indexOf(val, "italic") != -1) {
                flags |= 4;
            }
            if (StringExtensions.indexOf(val, "bold") != -1) {
                flags |= 2;
            }
        }
        if (flags == 0) {
            flags = 1;
        }
        return flags;
    }

    /**
     * Resolves a key to an index: a SmallInt is returned as is and a GlyphName goes through the
     * post table. Other types, or a name with no post table, give 0.
     */
    public final int getGlyphIndex(ValueObject value) {
        SmallInt index;
        if ((index = TypeHelper.<SmallInt>asType(value, SmallInt.class)) != null) {
            return index.getValue();
        } else {
            GlyphName name;
            if ((getFontData().getPostTable() != null) && (name = TypeHelper.<GlyphName>asType(value, GlyphName.class)) != null) {
                return getFontData().getPostTable().getGlyphIndex(name.getName());
            }
        }
        return 0;
    }

    /**
     * Chooses the text model from the tag's position in scriptIndex. Position 0 uses TextEncoder
     * and turns indicMode on; every other result, including cases 1 to 18, falls through to
     * DefaultTextParser with argument 10.
     */
    private BidiRun createBidiRun(String text, String scriptTag) {
        boolean indicMode = false;
        NamedOffsetList props = null;
        int modelSelector = scriptIndex.indexOf(scriptTag);
        switch (modelSelector) {
            case 0: {
                props = new TextEncoder().encode(text);
                indicMode = true;
                break;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            default: {
                props = new DefaultTextParser().parse(text, 10);
                break;
            }
        }
        return new BidiRun(props, this, indicMode);
    }

    /**
     * Takes the script from GSUB for lookupType 1 and from GPOS otherwise, then feeds its default
     * language system's features to the run; a missing script throws FontStateException.
     */
    private static void registerLookup(TtfFont font, int lookupType, BidiRun run, String scriptTag) {
        ScriptListTable2 script = lookupType == 1 ? font.getFontData().getGsubTable().getScriptList().getScript(scriptTag) : font.getFontData().getGposTable().getScriptList().getScript(scriptTag);
        if (script == null) {
            throw new FontStateException(StringExtensions.format("Can't find \"{0}\" script", new Object[]{scriptTag}));
        }
        IndexedTable lang = null;
        try {
            LookupFactory lf = new LookupFactory(font);
            lang = script.getDefaultLangSys();
            // A value other than 65535 is passed on as the single feature index; 65535 means each
            // index of the language system is filtered and then applied in turn.
            if ((lang.getTableVersion() & 65535) != 65535) {
                lf.getFeatures(lookupType).onGlyph(lang.getTableVersion() & 65535, run);
            } else {
                GlyphCallback r = lf.getFeatures(lookupType);
                for (Integer key : filterGlyphs(font, lang.getIndices())) {
                    r.onGlyph(key & 65535, run);
                }
            }
        } catch (FontFormatException2 __dummyCatchVar1) {
        }
    }

    /**
     * Keeps the keys whose GSUB entry name equals a tag in OpenTypeFeatures.FEATURES, ordered by
     * FEATURES rather than by keys. For tags [A, B], key 5 named B and key 3 named A give [3, 5].
     * A key appears once for every record its name matches.
     */
    private static Integer[] filterGlyphs(TtfFont font, Integer[] keys) {
        List<Integer> glyphs = new List<Integer>();
        EntryTable lookupTable = font.getFontData().getGsubTable().getEntryTable();
        for (TableRecord r : OpenTypeFeatures.FEATURES) {
            for (int key : keys) {
                if (StringExtensions.equals(lookupTable.getEntry(key & 65535).getName(), r.tag)) {
                    glyphs.addItem(key);
                }
            }
        }
        return (Integer[]) glyphs.toArray(new Integer[0]);
    }

    /**
     * Registers one table read from a font file. The name is always appended to scriptTags; its
     * lowercased, normalized form is then looked up in scriptIndex, and the matching table class
     * is built over parent, length, data and data_start.
     */
    public final void addTable(String tableName, FontTableNode parent, long length, long data, long data_start) {
        scriptTags.addItem(tableName);
        int tableIndex = scriptIndex.indexOf(StringExtensions.normalize(StringExtensions.toLower(tableName)));
        // A result outside 0 to 18 matches no case, so the tag is only recorded in scriptTags.
        switch (tableIndex) {
            // "arab" is a script tag, not a table, so it adds nothing.
            case 0: {
                break;
            }
            case 1: {
                // Each "name" table gets its own onNameChanged subscription, so fonts built with
                // the second constructor track name edits once this has run.
                fontData.addTable(new NameTable(parent, length, data, data_start));
                fontData.getMaxpTable().changeEvent.addDelegate(new DelegateHandler() {
                    @Override
                    public String getDelegateId() {
                        return "Aspose.Fonts.TTF.TTFFont.NameTableOnNameChanged(System.Object,System.EventArgs)";
                    }

                    @Override
                    public void invoke(Object arg0, EventArgs arg1) {
                        onNameChanged(arg0, arg1);
                    }
                });
                break;
            }
            case 2: {
                fontData.addTable(new ShapingSettings(parent, length, data, data_start));
                break;
            }
            case 3: {
                fontData.addTable(new HeadTable2(parent, length, data, data_start));
                break;
            }
            case 4: {
                fontData.addTable(new TrueTypeGlyphCache(parent, length, data, data_start));
                break;
            }
            case 5: {
                fontData.addTable(new LocaTable(parent, length, data, data_start));
                break;
            }
            case 6: {
                fontData.addTable(new ObjectStore(parent, length, data, data_start));
                break;
            }
            case 7: {
                fontData.addTable(new GlyfTable(parent, length, data, data_start));
                break;
            }
            case 8: {
                fontData.addTable(new ContextualSubtable(parent, length, data, data_start));
                break;
            }
            case 9: {
                fontData.addTable(new PostTable(parent, length, data, data_start));
                break;
            }
            case 10: {
                fontData.addTable(new KernTable(parent, length, data, data_start));
                break;
            }
            case 11: {
                fontData.addTable(new GlyphDataTable(parent, length, data, data_start));
                break;
            }
            case 12: {
                fontData.addTable(new ShortTable(parent, length, data, data_start));
                break;
            }
            case 13: {
                fontData.addTable(new StreamObject(parent, length, data, data_start));
                break;
            }
            case 14: {
                fontData.addTable(new EncodedBlock(parent, length, data, data_start));
                break;
            }
            case 15: {
                fontData.addTable(new Os2Table(parent, length, data, data_start));
                break;
            }
            case 16: {
                fontData.addTable(new GdefTable(parent, length, data, data_start));
                break;
            }
            case 17: {
                fontData.addTable(new SingleRecordTable(parent, length, data, data_start));
                break;
            }
            case 18: {
                fontData.addTable(new ListRecordTable(parent, length, data, data_start));
                break;
            }
        }
    }

    static {
        // The order is a contract: createBidiRun tests position 0, and addTable's case numbers are
        // positions 1 to 18. Inserting or moving a string shifts their meaning.
        scriptIndex = new NameIndex("arab",
                "name",
                "maxp",
                "head",
                "glyf",
                "loca",
                "cmap",
                "hhea",
                "hmtx",
                "post",
                "kern",
                "cff",
                "cvt",
                "fpgm",
                "prep",
                "os/2",
                "gdef",
                "gpos",
                "gsub");
    }
}
