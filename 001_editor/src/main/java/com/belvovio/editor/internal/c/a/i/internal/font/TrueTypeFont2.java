/*
 * Represents a TrueType font as a FontFile of SFNT tables. The table set is either built empty by
 * the no-argument constructor, with a minimal table set and a default glyph, or filled table by
 * table through addTableRecord from parsed data. Cached name fields stay in step with the name
 * table: setters write into it, and its name-record load events refresh the fields. Glyphs come
 * from an embedded CFF font when one loads, otherwise from glyf, and writeGlyph appends glyphs by
 * growing loca, hmtx and maxp together. When GDEF and GSUB are initialized, text is shaped through
 * IndicShaper and the GSUB then GPOS lookups of the resolved script.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// TrueType font backed by a set of SFNT tables
/// </summary>
public class TrueTypeFont2 extends Font2 {
    /**
     * Character map built around this font in both table-filling constructors and returned by
     * getCharMap.
     */
    private GlyphMapper cmapTable;
    /**
     * Metrics object created on the first getMetrics call and reused after that.
     */
    private TtfFontMetrics glyphTable;
    /**
     * Table set behind nearly every accessor; most methods dereference it without a null check, so
     * it must be set before any of them runs.
     */
    private FontFile fontProgram;
    /**
     * Description passed to the loading constructor; it stays null for fonts built by the
     * no-argument constructor, so getDescription returns null for them.
     */
    private FontDescription fontSource;
    /**
     * Embedded CFF font opened at most once by loadCffFont; it stays null when there is no CFF
     * table or that table has no offset.
     */
    private Font2 cffFont;
    /**
     * Lock for the one-time CFF load, used with cffLoaded in a check, lock, recheck pattern.
     */
    private Object cffLock = new Object();
    /**
     * Set after the first completed load attempt even when no CFF font was found, so a missing CFF
     * table is not looked up again.
     */
    private boolean cffLoaded;
    private String fullName;
    private String familyName;
    private String subfamilyName;
    /**
     * Style flags computed by getStyleFlags from the subfamily name and returned by getWeight.
     */
    private int weightClass;
    /**
     * Locale variants of the full name, filled when that record loads or built on demand by
     * getFontName.
     */
    private LocaleNameMap fullNameRecord;
    /**
     * Locale variants of the PostScript name, filled when that record loads or built on demand by
     * getUniqueName.
     */
    private LocaleNameMap postScriptNameRecord;
    private Object fullNameLock = new Object();
    private Object postScriptNameLock = new Object();
    /**
     * When true, getGlyphCount may fall back to the CFF font's count for fonts without a maxp
     * table.
     */
    private boolean fallbackEnabled = false;
    
    private FontType2 fontType = FontType2.TrueType;
    
    /**
     * Runs for each name-record load event and refreshes only the cached field tied to the loaded
     * record's id. Family, full and subfamily names take the single resolved string; full and
     * PostScript names also take all locale variants. A subfamily reload recomputes weightClass
     * too. Other name ids are ignored.
     */
    private void onNameRecordLoaded(Object sender, EventArgs2 args) {
        NameTable.RecordEventArgs nameArgs = (NameTable.RecordEventArgs) args;
        switch (nameArgs.nameId) {
            case FontFamily:
                familyName = getFontProgram().getName().getNameString(NameId.FontFamily);
                break;
            case PostScriptName:
                postScriptNameRecord = getFontProgram().getName().getLocaleNames(NameId.PostScriptName);
                break;

            case FullName:
                fullName = getFontProgram().getName().getNameString(NameId.FullName);
                fullNameRecord = getFontProgram().getName().getLocaleNames(NameId.FullName);
                break;
            case FontSubfamily:
                subfamilyName = getFontProgram().getName().getNameString(NameId.FontSubfamily);
                weightClass = getStyleFlags(subfamilyName);
                break;
        }
    }

    TrueTypeFont2(TrueTypeFont2 parent) {
    }

    /**
     * Builds an empty font: each required table is created and attached in turn, the name-record
     * event is wired, and the default glyph is written last.
     */
    TrueTypeFont2() {
        this.cmapTable = new GlyphMapper(this);
        this.fontProgram = FontFile.create();
        // build minimal set of required tables
        this.fontProgram.setHead(new HeadTable2(this.fontProgram, this));

        this.fontProgram.getHead().setGlyphDataFormat((short) 1);
        this.fontProgram.setHhea(new HheaTable2(this.fontProgram, this));
        this.fontProgram.setHmtx(new HmtxTable2(this.fontProgram, this));
        this.fontProgram.setMaxp(new MaxpTable2(this.fontProgram, this));
        this.fontProgram.setOs2(new OS2Table(this.fontProgram, this));

        this.fontProgram.setName(new NameTable(this.fontProgram, this));
        // Subscribes so later name-record loads refresh the cached name fields; addTableRecord
        // subscribes the same way for a loaded name table.
        this.fontProgram.getName().recordLoaded.add(new EventHandler2() {

            @Override
            public void invoke(Object sender, EventArgs2 args) {
                onNameRecordLoaded(sender, args);
            }

        });

        this.fontProgram.setPost(new PostTable(this.fontProgram, this));
        this.fontProgram.setCmap(new CmapTable(this.fontProgram, this));
        this.fontProgram.setLoca(new LocaTable(this.fontProgram, this));
        this.fontProgram.setGlyf(new GlyfTable(this.fontProgram, this));
        // Writing a glyph reads glyf, loca, hmtx, hhea and maxp, so this must follow the creation
        // of all of them; the glyph takes the index maxp reports at this point.
        writeGlyph(FontHelper2.createDefaultGlyph(this));
        this.fontProgram.getCmap()
                .setLocations(0xFFFFL, 0L);
    }

    /**
     * Wraps an already parsed table set; name fields stay unset until name-record events arrive or
     * setters run, and weightClass starts at 0.
     */
    TrueTypeFont2(FontDescription source, FontFile font) {
        this.cmapTable = new GlyphMapper(this);
        this.fontProgram = font;
        this.fontSource = source;
        this.weightClass = 0;
    }

    /**
     * Under full support every font passes; otherwise only fonts matched by isLegacyCjkFont do.
     */
    boolean isSupported() {
        if (FontSupport.getInstance().isFullSupport()) {
            return true;
        }
        return isLegacyCjkFont();
    }

    /**
     * The stream context is the parent of the glyf table's source; both getter and setter assume
     * glyf exists.
     */
    TableContext getStreamData() {
        return getFontProgram().getGlyf().getSource().getParent();
    }

    void setStreamData(TableContext value) {
        getFontProgram().getGlyf().getSource().setParent(value);
    }

    public FontFile getFontProgram() {
        return fontProgram;
    }

    void setFontProgram(FontFile value) {
        fontProgram = value;
    }

    /**
     * The first call may open the embedded CFF font; later calls return the cached result, which
     * may be null.
     */
    public Font2 getCffFont() {
        loadCffFont();
        return cffFont;
    }

    @Override
    public FontFormat2 getType() {
        return FontFormat2.TTF;
    }

    @Override
    public String getFamilyName() {
        return this.familyName;
    }

    @Override
    public void setFamilyName(String value) {
        setFamilyName(value, true);
    }

    void setFamilyNameSilently(String value) {
        setFamilyName(value, false);
    }

    /**
     * Updates the cached family name, then writes it into the name table only when both the table
     * and the value are non-null. committed decides whether the table is marked modified, which
     * the Silently variant skips. A null value clears just the cached field and leaves the name
     * table as it was.
     */
    void setFamilyName(String value, boolean committed) {
        this.familyName = value;
        if (getFontProgram().getName() == null || value == null) {
            return;
        }

        getFontProgram().getName().setNameString(NameId.FontFamily, this.familyName);
        if (committed) {
            getFontProgram().getName().setModified(true);
        }
    }

    @Override
    public String getFullName() {
        return this.subfamilyName;
    }

    @Override
    public void setFullName(String value) {
        setSubfamilyName(value, true);
    }

    void setFullNameSilently(String value) {
        setSubfamilyName(value, false);
    }

    /**
     * weightClass is recomputed before the null checks, so it follows the new name even when value
     * is null or no name table exists.
     */
    void setSubfamilyName(String value, boolean committed) {
        this.subfamilyName = value;
        this.weightClass = getStyleFlags(this.subfamilyName);
        if (getFontProgram().getName() == null || value == null) {
            return;
        }

        getFontProgram().getName().setNameString(NameId.FontSubfamily, this.subfamilyName);
        if (committed) {
            getFontProgram().getName().setModified(true);
        }
    }

    @Override
    public int getWeight() {
        return this.weightClass;
    }

    @Override
    public String getSubfamilyName() {
        return this.fullName;
    }

    @Override
    public void setSubfamilyName(String value) {
        setFullName(value, true);
    }

    void setSubfamilyNameSilently(String value) {
        setFullName(value, false);
    }

    /**
     * Same pattern as the family setter: the cached field always changes, the name table only for
     * a non-null value, and only a committed call marks it modified.
     */
    void setFullName(String value, boolean committed) {
        this.fullName = value;
        if (getFontProgram().getName() == null || this.fullName == null) {
            return;
        }

        getFontProgram().getName().setNameString(NameId.FullName, this.fullName);
        if (committed) {
            getFontProgram().getName().setModified(true);
        }
    }

    /**
     * When no record has loaded, builds a map from getSubfamilyName, rechecking under fullNameLock
     * before creating it. A record loaded later through the name event replaces it.
     */
    @Override
    public LocaleNameMap getFontName() {
        if (fullNameRecord == null) {
            synchronized (fullNameLock) {
                if (fullNameRecord == null) {
                    fullNameRecord = new LocaleNameMap(getSubfamilyName());
                }
            }
        }

        return fullNameRecord;
    }

    @Override
    void setFontName(LocaleNameMap value) {
        fullNameRecord = value;
    }

    /**
     * Same lazy creation as getFontName, guarded by its own lock.
     */
    @Override
    public LocaleNameMap getUniqueName() {
        if (postScriptNameRecord == null) {
            synchronized (postScriptNameLock) {
                if (postScriptNameRecord == null) {
                    postScriptNameRecord = new LocaleNameMap(getSubfamilyName());
                }
            }
        }

        return postScriptNameRecord;
    }

    @Override
    void setUniqueName(LocaleNameMap value) {
        postScriptNameRecord = value;
    }

    /**
     * With a maxp table, its count is read as unsigned 16-bit, so a stored -1 gives 65535. Without
     * maxp, the CFF font's count is used only when fallback is enabled, a CFF table exists and the
     * CFF font loads; otherwise the result is 0.
     */
    @Override
    public int getGlyphCount() {
        if (getFontProgram().getMaxp() == null) {
            if (fallbackEnabled && getFontProgram().getCff() != null) {
                if (getCffFont() != null) {
                    return getCffFont().getGlyphCount() & 0xFFFF;
                }
            }
            return 0;
        } else {
            return getFontProgram().getMaxp().getNumGlyphs() & 0xFFFF;
        }
    }

    /**
     * True when the cmap has at least one subtable for platform 3, encoding 0; assumes a cmap
     * table exists.
     */
    public boolean hasUnicodeCmap() {
        return getFontProgram().getCmap().getSubtables(3, 0).length > 0;
    }

    @Override
    public Drawable getMetrics() {
        if (glyphTable == null) {
            glyphTable = new TtfFontMetrics(this);
        }
        return glyphTable;
    }

    @Override
    public FontMetrics2 getCharMap() {
        return cmapTable;
    }

    @Override
    public GlyphIndexType getIndexType() {
        return GlyphIndexType.Int32Index;
    }

    @Override
    public FontDescription getDescription() {
        return fontSource;
    }

    /**
     * Indicates if this font is enabled for fallback operations
     */
    boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    void setFallbackEnabled(boolean value) {
        fallbackEnabled = value;
    }

    FontType2 getFontType() {
        return fontType;
    }

    void setFontType(FontType2 value) {
        fontType = value;
    }

    /**
     * Needs GDEF and GSUB present and initialized, but GPOS only present; an uninitialized GPOS
     * still passes.
     */
    boolean hasRequiredTables() {
        return (getFontProgram().getGdef() != null && getFontProgram().getGdef().isInitialized()) &&
                (getFontProgram().getGsub() != null && getFontProgram().getGsub().isInitialized()) &&
                (getFontProgram().getGpos() != null);
    }

    static Font2 createEmptyFont() {
        return new TrueTypeFont2();
    }

    /**
     * Creates a new empty font and, only when the source is a TrueTypeFont2, copies font-wide
     * settings but no glyphs: hinting programs when options ask for them, maxp hinting limits,
     * head flags and bounds, OS/2 values and six name records. Any other source yields the plain
     * empty font, and glyphs must be added afterwards, for example with copyGlyphs.
     */
    static Font2 copyFont(Font2 source, SubsetOptions options) {

        TrueTypeFont2 font = new TrueTypeFont2();
        if (source instanceof TrueTypeFont2) {
            TrueTypeFont2 typedSource = (TrueTypeFont2) source;

            if (options.isHintingPreserved()) {
                // Hinting tables ('cvt ', 'prep', 'fpgm') are copied unchanged from the source font

                if (typedSource.getFontProgram().getHead() != null) {
                    // Points the new font's glyf source at the source head's data context before
                    // the hinting tables are copied.
                    font.setStreamData(typedSource.getFontProgram().getHead().getSource());
                }

                // Buffer, offset and length travel through one-element arrays because getRawData
                // hands them back as out values; only the buffer is kept, stored as each new
                // table's data.
                byte[] buffer = null;
                long offset = 0L;
                long length = 0L;

                if (typedSource.getFontProgram().getCvt() != null) {
                    font.getFontProgram().setCvt(new CvtTable(font.getFontProgram(), font));

                    byte[][] bufferBox = { buffer };
                    long[] offsetBox = { offset };
                    long[] lengthBox = { length };
                    typedSource.getFontProgram().getCvt().getRawData(bufferBox, offsetBox, lengthBox);
                    buffer = bufferBox[0];
                    offset = offsetBox[0];
                    length = lengthBox[0];

                    font.getFontProgram().getCvt().data = buffer;
                }

                if (typedSource.getFontProgram().getPrep() != null) {
                    font.getFontProgram().setPrep(new PrepTable(font.getFontProgram(), font));

                    byte[][] bufferBox = { buffer };
                    long[] offsetBox = { offset };
                    long[] lengthBox = { length };
                    typedSource.getFontProgram().getPrep().getRawData(bufferBox, offsetBox, lengthBox);
                    buffer = bufferBox[0];
                    offset = offsetBox[0];
                    length = lengthBox[0];

                    font.getFontProgram().getPrep().data = buffer;
                }

                if (typedSource.getFontProgram().getFpgm() != null) {
                    font.getFontProgram().setFpgm(new FpgmTable(font.getFontProgram(), font));

                    byte[][] bufferBox = { buffer };
                    long[] offsetBox = { offset };
                    long[] lengthBox = { length };
                    typedSource.getFontProgram().getFpgm().getRawData(bufferBox, offsetBox, lengthBox);
                    buffer = bufferBox[0];
                    offset = offsetBox[0];
                    length = lengthBox[0];

                    font.getFontProgram().getFpgm().data = buffer;
                }
            }

            // Only the hinting limits are copied; numGlyphs keeps the new font's own count from
            // its default glyph.
            if (typedSource.getFontProgram().getMaxp() != null) {
                font.getFontProgram().getMaxp().setMaxStorage(typedSource.getFontProgram().getMaxp().getMaxStorage());
                font.getFontProgram().getMaxp().setMaxFunctionDefs(typedSource.getFontProgram().getMaxp().getMaxFunctionDefs());
                font.getFontProgram().getMaxp().setMaxStackElements(typedSource.getFontProgram().getMaxp().getMaxStackElements());
                font.getFontProgram().getMaxp().setMaxZones(typedSource.getFontProgram().getMaxp().getMaxZones());
                font.getFontProgram().getMaxp().setMaxInstructionDefs(typedSource.getFontProgram().getMaxp().getMaxInstructionDefs());
                font.getFontProgram().getMaxp().setMaxTwilightPoints(typedSource.getFontProgram().getMaxp().getMaxTwilightPoints());
            }

            if (typedSource.getFontProgram().getHead() != null) {
                font.getFontProgram().getHead().setFlags(typedSource.getFontProgram().getHead().getFlags());
                font.getFontProgram().getHead().setUnitsPerEm(typedSource.getFontProgram().getHead().getUnitsPerEm());
                font.getFontProgram().getHead().setXMin(typedSource.getFontProgram().getHead().getXMin());
                font.getFontProgram().getHead().setYMin(typedSource.getFontProgram().getHead().getYMin());
                font.getFontProgram().getHead().setXMax(typedSource.getFontProgram().getHead().getXMax());
                font.getFontProgram().getHead().setYMax(typedSource.getFontProgram().getHead().getYMax());
                font.getFontProgram().getHead().setMacStyle(typedSource.getFontProgram().getHead().getMacStyle());
            }

            if (typedSource.getFontProgram().getOs2() != null) {
                font.getFontProgram().getOs2().mergeFrom(typedSource.getFontProgram().getOs2());
                font.getFontProgram().getOs2().setCharset(8);
            }

            // copyNameRecord skips records the source lacks, so the new font keeps its own value
            // for them.
            if (typedSource.getFontProgram().getName() != null) {
                copyNameRecord(font, typedSource, NameId.FontFamily);
                copyNameRecord(font, typedSource, NameId.FontSubfamily);
                copyNameRecord(font, typedSource, NameId.UniqueFontId);
                copyNameRecord(font, typedSource, NameId.FullName);
                copyNameRecord(font, typedSource, NameId.Version);
                copyNameRecord(font, typedSource, NameId.PostScriptName);
            }
        }

        return font;
    }

    private static void copyNameRecord(TrueTypeFont2 font, TrueTypeFont2 typedSource, NameId index) {
        String value = typedSource.getFontProgram().getName().getNameString(index);
        if (value != null) {
            font.getFontProgram().getName().setNameString(index, value);
        }
    }

    @Override
    FontReader createReader() {
        return new LockedFont(this);
    }

    /**
     * Writes a glyph and returns its index. Components of a composite glyph are written first,
     * recursively, so each referenced glyph exists before the composite. A glyph already cached in
     * glyf returns its cached index without writing. Otherwise the index is maxp's current count,
     * and the tables grow only when serializeGlyph asks to append.
     */
    int writeGlyph(PathObject glyph) {
        if (glyph instanceof CompositeGlyph) {
            // Write referenced glyphs first
            CompositeGlyph compositeGlyph = (CompositeGlyph) glyph;
            for (GlyphComponent ref : compositeGlyph.getComponents()) {
                writeGlyph(ref.getGlyph());
            }
        }

        if (getFontProgram().getGlyf().isCached(glyph)) {
            return getFontProgram().getGlyf().getCachedIndex(glyph);
        }

        if (getFontProgram().getGlyf() != null) {
            int nextAvailableIndex = getFontProgram().getMaxp().getNumGlyphs();
            byte[] data = null;
            boolean append = false;
            byte[][] dataBox = { data };
            boolean[] appendBox = { append };
            getFontProgram().getGlyf().serializeGlyph(glyph, dataBox, appendBox);
            data = dataBox[0];
            append = appendBox[0];

            if (getFontProgram().getLoca().getOffset().getSize() == 0) {
                getFontProgram().getLoca().getOffset().setSize(0);
            }

            // One loca offset, one hmtx entry and one maxp count are added together so the three
            // tables keep describing the same glyph count. The new loca end is the last offset,
            // read as unsigned 32-bit, plus the serialized length; e.g. last offset 1200 and 96
            // bytes give 1296.
            if (append) {
                long start = getFontProgram().getLoca().getOffset().readByte(getFontProgram().getLoca().getOffset().getSize() - 1) & 0xFFFFFFFFL;
                getFontProgram().getLoca().getOffset().add(start + data.length);
                getFontProgram().getHhea().setNumberOfHMetrics(getFontProgram().getHhea().getOffset() + 1);
                getFontProgram().getHmtx().getOffset().add(new HmtxTable2.HMetric((int) glyph.getOffsetX(), (short) glyph.getLeft()));
                getFontProgram().getMaxp().setNumGlyphs(getFontProgram().getHmtx().getFont().getMaxp().getNumGlyphs() + 1);

                ImageCursor.onGlyphWritten();
            }

            return nextAvailableIndex;
        } else {
            return 0; // not available here
        }
    }

    /**
     * Copies glyphs of source in index order through writeGlyph and returns how many non-null
     * glyphs were written; null glyphs are passed over and not counted. When this font already has
     * a glyph 0, the source's glyph 0 is left out.
     */
    int copyGlyphs(Font2 source) {
        int skipped = 0;
        Dictionary<Long, String> references = new Dictionary<Long, String>();
        long startIndex = 0;
        if (getGlyphCount() > 0 && getGlyphByIndex(0) != null) {
            // This font already has a default glyph, so the source's one is skipped
            startIndex = 1;
        }
        for (long index = startIndex; index < source.getGlyphCount(); index++) {
            PathObject glyph = source.getGlyphInfo(new LongObject(index));
            if (glyph != null) {
                if (glyph instanceof CompositeGlyph) {
                    CompositeGlyph compositeGlyph = (CompositeGlyph) glyph;
                    for (GlyphComponent ref : compositeGlyph.getComponents()) {
                        // Reserve names for components that come later in the source
                        long refIndex = ((LongObject) ref.getGlyph().getIdentity().getGlyphId()).getValue();
                        if (refIndex > index && !references.containsKey(refIndex)) {
                            references.addItem(refIndex, getFontProgram().getGlyf().cacheGlyph(ref.getGlyph()));
                        }
                    }
                }

                if (references.containsKey(index)) {
                    String referenceName = references.get_Item(index);
                    getFontProgram().getGlyf().removeCached(referenceName);
                    references.removeItemByKey(index);
                }

                writeGlyph(glyph);

                skipped++;
            }
        }
        return skipped;
    }

    /**
     * Accepts an index as LongObject or a name as GlyphName; any other key gives null. ImageCursor
     * is told of a read only when a glyph was found.
     */
    @Override
    public PathObject getGlyphInfo(CoverageTable glyph) {
        PathObject result = null;

        LongObject longRef = TypeHelper.<LongObject> as(glyph, LongObject.class);
        if (longRef != null) {
            result = getGlyphByIndex(longRef.getValue());
        } else {
            GlyphName nameRef = TypeHelper.<GlyphName> as(glyph, GlyphName.class);
            if (nameRef != null) {
                result = getGlyphByName(nameRef.getName());
            }
        }

        if (result != null) {
            ImageCursor.onGlyphRead();
        }

        return result;
    }

    /**
     * Names resolve through the CFF font when one is loaded, else through post's name-to-index
     * lookup; with neither, the result is null.
     */
    public PathObject getGlyphByName(String name) {
        PathObject result = null;
        if (getCffFont() != null) {
            result = ((CffFontImpl) getCffFont()).getGlyphByName(name);
        } else if (getFontProgram().getPost() != null) {
            result = getGlyphByIndex(getFontProgram().getPost().getGlyphIndex(name));
        }

        return result;
    }

    /**
     * With no CFF font loaded this assumes a glyf table exists.
     */
    public PathObject getGlyphByIndex(long index) {
        PathObject result = null;
        if (getCffFont() != null) {
            result = ((CffFontImpl) getCffFont()).getGlyphByIndex(index);
        } else {
            result = getFontProgram().getGlyf().getGlyph(index);
        }

        return result;
    }

    /**
     * Returns the index keys 0 through count minus one; getGlyphCount is called on each pass, so
     * the count must not grow while this runs.
     */
    @Override
    public CoverageTable[] getAllGlyphs() {
        CoverageTable[] result = new CoverageTable[getGlyphCount()];
        int i = 0;
        for (int index = 0; index < getGlyphCount(); index++) {
            result[i++] = new LongObject(index);
        }
        return result;
    }

    /**
     * Dispatches by key type as getGlyphInfo does; other key types do nothing.
     */
    public void readGlyph(CoverageTable glyph, FontListeners callback) {
        LongObject longRef = TypeHelper.<LongObject> as(glyph, LongObject.class);
        if (longRef != null) {
            readGlyph(longRef.getValue(), callback);
        } else {
            GlyphName nameRef = TypeHelper.<GlyphName> as(glyph, GlyphName.class);
            if (nameRef != null) {
                readGlyph(nameRef.getName(), callback);
            }
        }
    }

    /**
     * Throws NotImplementedException when a CFF font is loaded; without a post table the call does
     * nothing.
     */
    public void readGlyph(String name, FontListeners callback) {
        if (getCffFont() != null) {
            throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
        }

        if (getFontProgram().getPost() != null) {
            readGlyph(getFontProgram().getPost().getGlyphIndex(name), callback);
        }
    }

    /**
     * Narrows the index to int and lets glyf report the glyph's references to callback.
     */
    public void readGlyph(long index, FontListeners callback) {
        if (getCffFont() != null) {
            throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
        }

        getFontProgram().getGlyf().collectReferences((int) index, callback);
    }

    /**
     * Falls back to the base class mapping unless GDEF and GSUB are initialized and a script tag
     * resolves for the input. Otherwise the text is shaped by IndicShaper, only GSUB lookups run,
     * and the glyph ids are returned in shaped order; GPOS is skipped because only ids come back.
     */
    @Override
    public CoverageTable[] getGlyphs(String input) {
        if (this.fontProgram.getGdef() == null || !this.fontProgram.getGdef().isInitialized() || this.fontProgram.getGsub() == null
                || !this.fontProgram.getGsub().isInitialized()) {
            return super.getGlyphs(input);
        }

        // The resolved script code comes back through the one-element array alongside the tag.
        byte[] scriptBox = { 0 };
        String tag = ScriptTagResolver.selectScriptTagByCode(this, 1, input, scriptBox);
        byte script = scriptBox[0];
        if (tag == null) {
            return super.getGlyphs(input);
        }

        GlyphString shape = null;
        IndicShaper shaper = new IndicShaper();
        IndicShaper.ShapingResult shaped = shaper.shapeString(input, this);
        shape = new GlyphString(shaped, this);

        applyScript(this, 1, shape, tag, script);

        List<CoverageTable> copies = new List<CoverageTable>();
        Iterator<GlyphIdentifierValue> iterator = shape.getGlyphs().iterator();
        while (iterator.hasNext()) {
            GlyphIdentifierValue glyph = iterator.next();
            copies.addItem(glyph.getGlyphId());
        }

        return (CoverageTable[]) copies.toArray(new CoverageTable[0]);
    }

    /**
     * Uses the same gate and shaping as getGlyphs, then applies GPOS only when it is initialized,
     * then assigns advances. Without shaping support, the unshaped GlyphString of the input is
     * returned.
     */
    GlyphString layoutText(String input) {
        if (this.fontProgram.getGdef() == null || !this.fontProgram.getGdef().isInitialized() || this.fontProgram.getGsub() == null
                || !this.fontProgram.getGsub().isInitialized()) {
            return new GlyphString(input, this);
        }

        byte[] scriptBox = { 0 };
        String tag = ScriptTagResolver.selectScriptTagByCode(this, 1, input, scriptBox);
        byte script = scriptBox[0];
        if (tag == null) {
            return new GlyphString(input, this);
        }

        GlyphString shape = null;
        IndicShaper shaper = new IndicShaper();
        IndicShaper.ShapingResult shaped = shaper.shapeString(input, this);
        shape = new GlyphString(shaped, this);

        // Then run GSUB on the shape
        applyScript(this, 1, shape, tag, script);
        if (this.fontProgram.getGpos() != null && this.fontProgram.getGpos().isInitialized()) {
            // Now run GPOS for position adjustment
            applyScript(this, 0, shape, tag, script);
        }

        GlyphPositioner positioner = new GlyphPositioner(this);
        positioner.assignAdvances(shape);

        // Further position adjustments run only when the shaped string reports isSkipMarks.
        if (shape.isSkipMarks()) {
            positioner.applyAdjustments(shape);
        }

        return shape;
    }

    /**
     * Only TTF is accepted; the registry's TrueType converter for this font produces the result.
     */
    @Override
    public Font2 toFormat(FontFormat2 format) {
        if (format != FontFormat2.TTF) {
            throw new UnsupportedFontException();
        }
        return FontConverterRegistry.getInstance().getTrueTypeConverters().forFont(this).convert();
    }

    /**
     * One-time load: the flag is checked again under cffLock, and a CFF font is opened only when a
     * CFF table with an offset exists. If open throws, the flag stays false and the next call
     * tries again.
     */
    private void loadCffFont() {
        if (this.cffLoaded) {
            return;
        }

        synchronized (this.cffLock) {
            if (this.cffLoaded) {
                return;
            }

            if (getFontProgram().getCff() != null && getFontProgram().getCff().getOffset() != null) {
                this.cffFont = open(FontFormat2.CFF, getFontProgram().getCff().getOffset());
            }

            this.cffLoaded = true;
        }
    }

    /**
     * LongObject keys give their value directly and GlyphName keys go through post; other keys, or
     * names without a post table, give 0.
     */
    long getGlyphIndex(CoverageTable entry) {
        LongObject longRef = TypeHelper.<LongObject> as(entry, LongObject.class);
        if (longRef != null) {
            return longRef.getValue();
        }

        GlyphName nameRef;
        if (getFontProgram().getPost() != null) {
            nameRef = TypeHelper.<GlyphName> as(entry, GlyphName.class);
            if (nameRef != null) {
                return getFontProgram().getPost().getGlyphIndex(nameRef.getName());
            }
        }

        return 0;
    }

    /**
     * Matches a font by a fixed table fingerprint when no name table exists, by family-name
     * substrings, or by a family-name marker together with a four-character OS/2 vendor id check.
     * Any match returns true.
     */
    private boolean isLegacyCjkFont() {
        if (getFontProgram().getName() == null
                && getFontProgram().getFpgm() != null
                && getFontProgram().getFpgm().getState().size() == 441
                && getFontProgram().getFpgm().getOffset().length == 36963) {
            return true;
        }

        if (getFamilyName() != null) {
            if (StringHelper.indexOf(getFamilyName(), "MingLi") > -1) {
                return true;
            }
            if (StringHelper.indexOf(getFamilyName(), "DFKai") > -1) {
                return true;
            }
            if (StringHelper.indexOf(getFamilyName(), "+___") > -1) {
                if (TypeHelper.castToInt(getFontProgram().getOs2().getVendorId()[0], 6) == 68
                        && TypeHelper.castToInt(getFontProgram().getOs2().getVendorId()[1], 6) == 89
                        && TypeHelper.castToInt(getFontProgram().getOs2().getVendorId()[2], 6) == 78
                        && TypeHelper.castToInt(getFontProgram().getOs2().getVendorId()[3], 6) == 65) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * tableSelector 1 selects GSUB and any other value GPOS. A missing script table for tag throws
     * FontLoadException. When the default language system's value is not 0xFFFF, it is applied as
     * a single lookup index; otherwise IndicShaper.selectGlyphs picks indices from the feature
     * list and each is applied in order.
     */
    private static void applyScript(TrueTypeFont2 font, int tableSelector, GlyphString shape, String tag, byte script) {
        LookupTableFactory factory = new LookupTableFactory(font);
        ScriptTable scriptTable = (tableSelector == 1) ?
                font.getFontProgram().getGsub().getScriptList().getScriptTable(tag) :
                font.getFontProgram().getGpos().getScriptList().getScriptTable(tag);

        if (scriptTable == null) {
            throw new FontLoadException(StringHelper.format("Can't find \"{0}\" script", new Object[] { tag }));
        }

        try {
            IndexedIntTable langSys = scriptTable.getDefaultLangSys();
            if (TypeHelper.castToUnsigned(langSys.getFormatValue(), 8) != 0xFFFF) {
                factory.getLookupTable(tableSelector).apply(TypeHelper.castToInt(langSys.getFormatValue(), 8), shape);
            } else {
                LookupTable lookup = factory.getLookupTable(tableSelector);
                Integer[] selectedGlyphs = IndicShaper.selectGlyphs(tableSelector, script, langSys,
                        (tableSelector == 1) ? font.getFontProgram().getGsub().getFeatureList() : font.getFontProgram().getGpos().getFeatureList());
                for (int i : selectedGlyphs) {
                    lookup.apply(TypeHelper.castToInt(i, 8), shape);
                }
            }
        } catch (UnsupportedFormatException e) {
            // Ignore exceptions
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Creates the table for the given tag; unknown tags are kept as extra tables.
    void addTableRecord(String name, TableContext source, long offset, long length, long checksum) {
        // The tag is trimmed and lower-cased before lookup, so "OS/2" and "GSUB" match; its
        // position in TABLE_TAGS picks the case, e.g. "cvt " trims to "cvt", which is 11. Tags not
        // in the table reach the default case.
        int key = TABLE_TAGS.getIndex(StringHelper.toLower(StringHelper.trim(name)));
        switch (key) {
            case 0: // name
                this.fontProgram.setName(new NameTable(source, offset, length, checksum));
                // A loaded name table needs the same subscription as the constructor's, or the
                // cached name fields would never be filled from it.
                this.fontProgram.getName().recordLoaded.add(new EventHandler2() {

                    @Override
                    public void invoke(Object sender, EventArgs2 args) {
                        onNameRecordLoaded(sender, args);
                    }

                });
                break;
            case 1: // maxp
                this.fontProgram.setMaxp(new MaxpTable2(source, offset, length, checksum));
                break;

            case 2: // head
                this.fontProgram.setHead(new HeadTable2(source, offset, length, checksum));
                break;
            case 3: // glyf
                this.fontProgram.setGlyf(new GlyfTable(source, offset, length, checksum));
                break;
            case 4: // loca
                this.fontProgram.setLoca(new LocaTable(source, offset, length, checksum));
                break;
            case 5: // cmap
                this.fontProgram.setCmap(new CmapTable(source, offset, length, checksum));
                break;
            case 6: // hhea
                this.fontProgram.setHhea(new HheaTable2(source, offset, length, checksum));
                break;

            case 7: // hmtx
                this.fontProgram.setHmtx(new HmtxTable2(source, offset, length, checksum));
                break;
            case 8: // post
                this.fontProgram.setPost(new PostTable(source, offset, length, checksum));
                break;
            case 9: // kern
                this.fontProgram.setKern(new KernTable(source, offset, length, checksum));
                break;
            case 10: // cff
                this.fontProgram.setCff(new CffTable(source, offset, length, checksum));
                break;

            case 11: // cvt
                this.fontProgram.setCvt(new CvtTable(source, offset, length, checksum));
                break;
            case 12: // fpgm
                this.fontProgram.setFpgm(new FpgmTable(source, offset, length, checksum));
                break;
            case 13: // prep
                this.fontProgram.setPrep(new PrepTable(source, offset, length, checksum));
                break;
            case 14: // OS2
                this.fontProgram.setOs2(new OS2Table(source, offset, length, checksum));
                break;

            case 15: // vhea
                this.fontProgram.setVhea(new VerticalHeaderTable(source, offset, length, checksum));
                break;
            case 16: // vmtx
                this.fontProgram.setVmtx(new VerticalMetricsTable(source, offset, length, checksum));
                break;
            case 17: // GDEF
                this.fontProgram.setGdef(new GdefTable(source, offset, length, checksum));
                break;
            case 18: // GPOS
                this.fontProgram.setGpos(new GposTable(source, offset, length, checksum));
                break;
            case 19: // GSUB
                this.fontProgram.setGsub(new GsubTable(source, offset, length, checksum));
                break;

            default:
                // Unrecognized tables are kept under the tag exactly as passed, untrimmed.
                getFontProgram().addExtraTable(new FontTable(name, source, offset, length, checksum));
                break;
        }

    }

    /**
     * Each tag's position is its case number in addTableRecord, so this order must match that
     * switch; entries are lower-case because lookups are lower-cased.
     */
    private static final KeywordTable TABLE_TAGS = new KeywordTable(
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
            "vhea",
            "vmtx",
            "gdef",
            "gpos",
            "gsub");

}
