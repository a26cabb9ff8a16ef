/*
 * Holds the parsed description of one font face (names, vertical metrics, style flags and absolute
 * stream offsets of several font tables) and uses it to measure text, look up pair kerning and
 * render layered colour glyphs into a bitmap. Measuring sums the getRight value of each glyph
 * found in the cmapTable glyph cache, and scaleMeasure converts that sum to the requested size.
 * Kerning and anchor data are loaded lazily: loadCmap and loadGlyphs open the program stream of
 * fontSource, hand a BinaryReader2 to the read methods and keep the result in kerningPairs or
 * glyphPaths. Colour rendering runs renderCodePoints, renderGlyph, readGlyphOutline and
 * createGlyphPath, and opens its own stream. The offsets and caches must be set by the caller
 * first; a zero offset makes the matching reader return null.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.OrderedDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;

/// Describes a font face.
public class FontFace {
    private String familyName;          //font names
    private String preferredFamily;
    private String subfamilyName;
    private String fullName;
    private String postScriptName;
    private String[] languageNames;
    /**
     * Character map used only by hasCharMap; it is set through setFontHeader, and width
     * measurement uses the separate cmapTable cache instead.
     */
    private CmapTable charMap;
    private int glyphCount;

    private int ascender;
    private int descender;
    private int lineGap;
    private int capHeight;
    private int xHeight;
    private int underlinePosition;
    /**
     * Absolute stream position where readKerningTable starts reading; zero means there is no such
     * table, and loadCmap then falls back to readFontTables.
     */
    public long cmapOffset;
    private int displayNameCache;
    private int italicAngle;

    private short weight;
    private int widthClass;
    private int fsType;
    private int unitsPerEm;
    private int stemWidth;
    private int weightClass;
    private boolean hasFixedPitch;
    /**
     * Absolute position of the lookup-list table that both readFontTables and readGlyphPaths
     * parse; zero disables both readers and makes loadGlyphs do nothing.
     */
    public long glyfOffset;
    private int minMemory;
    /**
     * Absolute position of the table of base-glyph and layer records read by readGlyphOutline;
     * zero makes renderCodePoints return null.
     */
    public long locaOffset;
    /**
     * Absolute position of the table holding the 4-byte colour records; readGlyphOutline also
     * returns null when it is zero.
     */
    public long headOffset;
    private int maxMemory;
    private int flags;
    private float scale;
    public long kernOffset;
    public long nameOffset;

    private boolean isSymbolic;
    private boolean isNamed;
    private boolean isOpenType;
    private boolean isItalic;
    private FontSource2 fontSource;
    private byte[] fontData;
    private short style;

    private short kerningFormat = 0;
    private short kerningFlags = 0;

    /**
     * Glyph cache keyed by character or code point; every measure method dereferences it, so it
     * must be set before measuring, while readGlyphOutline returns null when it is missing.
     */
    private GlyphCache cmapTable;

    /**
     * Passed together with fontTableReader to GlyphSubsetter when the outlines of colour layers
     * are read.
     */
    public TableRecord fontTable;
    public TableRecord fontTableReader;
    
    /**
     * Two-level map from left glyph to right glyph to adjustment record; it stays null until
     * loadCmap succeeds, and getKerningAdjustment returns 0 while it is null.
     */
    private FontEntryMap kerningPairs = null;
    /**
     * Anchor map merged from every subtable read by readGlyphPaths; it stays null until loadGlyphs
     * has run with a nonzero glyfOffset.
     */
    private AnchorCache glyphPaths = null;

    public final String getFamilyName() {
        return familyName;
    }

    public final String getPreferredFamily() {
        return preferredFamily;
    }

    public final String getSubfamilyName() {
        return subfamilyName;
    }

    public final String getFullName() {
        return fullName;
    }

    public final String getPostScriptName() {
        return postScriptName;
    }

    /**
     * A font source that carries its own name supplies it directly; any other source gets a name
     * synthesized by buildDisplayName, and a missing source gives null.
     */
    public final String getDisplayName() {
        if (this.getFontSource() == null) {
            return null;
        } else if (TypeHelper.isInstance2(this.getFontSource(), NamedFontSource.class)) {
            return ((NamedFontSource) this.getFontSource()).getName();
        } else {
            return this.buildDisplayName();
        }
    }

    public final GlyphCache getCmapTable() {
        return this.cmapTable;
    }

    public final void setCmapTable(GlyphCache value) {
        this.cmapTable = value;
    }

    public final int getGlyphCount() {
        return this.glyphCount;
    }

    public final void setGlyphCount(int value) {
        this.glyphCount = value;
    }

    public final int getAscender() {
        return this.ascender;
    }

    public final void setAscender(int value) {
        this.ascender = value;
    }

    public final int getDescender() {
        return this.descender;
    }

    public final void setDescender(int value) {
        this.descender = value;
    }

    public final int getLineGap() {
        return this.lineGap;
    }

    public final void setLineGap(int value) {
        this.lineGap = value;
    }

    /**
     * Adds only the descender and the line gap; this value is also the pixel height of the bitmaps
     * that readGlyphOutline creates.
     */
    public final int getLineHeight() {
        return descender + this.lineGap;
    }

    public final int getCapHeight() {
        return this.capHeight;
    }

    public final void setCapHeight(int value) {
        this.capHeight = value;
    }

    public final void setXHeight(int value) {
        this.xHeight = value;
    }

    public final void setWidthClass(int value) {
        this.widthClass = value;
    }

    public final void setFsType(int value) {
        this.fsType = value;
    }

    public final void setUnitsPerEm(int value) {
        this.unitsPerEm = value;
    }

    public final void setStemWidth(int value) {
        this.stemWidth = value;
    }

    public final void setWeightClass(int value) {
        this.weightClass = value;
    }

    public final int getUnderlinePosition() {
        return this.underlinePosition;
    }

    public final void setUnderlinePosition(int value) {
        this.underlinePosition = value;
    }

    public final int getDisplayNameCache() {
        return this.displayNameCache;
    }

    public final void setDisplayNameCache(int value) {
        this.displayNameCache = value;
    }

    public final int getItalicAngle() {
        return this.italicAngle;
    }

    public final void setItalicAngle(int value) {
        this.italicAngle = value;
    }

    public final int getMinMemory() {
        return this.minMemory;
    }

    public final void setMinMemory(int value) {
        this.minMemory = value;
    }

    public final short getWeight() {
        return weight;
    }

    public final void setWeight(short value) {
        this.weight = value;
    }

    public final int getMaxMemory() {
        return this.maxMemory;
    }

    public final void setMaxMemory(int value) {
        this.maxMemory = value;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final float measureString(String text, float size) {
        return this.measureRange(text, 0, text.length(), size);

    }

    /**
     * The end index is clamped to the text length, so an oversized count simply stops at the last
     * character: measureRange("abc", 1, 10, size) sums the widths of 'b' and 'c'. Widths are
     * summed as ints in font units and scaled only once at the end.
     */
    public final float measureRange(String text, int start, int count, float size) {
        int sum = 0;
        int end = start + count;
        if (end > text.length()) {
            end = text.length();
        }

        for (int index = start; index < end; index++) {
            sum += this.charWidth(text.charAt(index));
        }

        return this.scaleMeasure(sum, size);
    }

    /**
     * Measures one UTF-16 unit, so each half of a surrogate pair is looked up separately; use
     * measureCodePoint for a character outside the basic plane.
     */
    public final float measureChar(char c, float size) {
        return this.scaleMeasure(this.charWidth(c), size);
    }

    public final float measureCodePoint(int codepoint, float size) {
        return this.scaleMeasure(this.codePointWidth(codepoint), size);
    }

    /**
     * The advance is the getRight value of the cached glyph, falling back to the cache's default
     * glyph when the character has no entry.
     */
    private int charWidth(char c) {
        return this.cmapTable.getGlyphOrDefault(c).getRight();
    }

    private int codePointWidth(int codepoint) {
        return this.cmapTable.getGlyphOrDefault(codepoint).getRight();
    }

    /**
     * Computes value * size / ascender in float: with a width of 500, an ascender of 1000 and a
     * size of 12, 1000 / 12 is about 83.3 and the result is 6. An ascender of 0 makes the divisor
     * 0, so the result is infinite, or NaN for a zero value.
     */
    public final float scaleMeasure(float value, float size) {
        return value / (this.getAscender() / size);
    }

    /**
     * Reads name IDs 1 (family), 2 (subfamily), 4 (full name) and 6 (PostScript name);
     * languageNames collects every ID 1 entry and is what hasLanguageName searches.
     */
    public final void readNameTable(NameTable nameTable) {
        familyName = nameTable.getEnglishName(1);
        preferredFamily = nameTable.getUnicodeName(1);
        subfamilyName = nameTable.getName(2);
        fullName = nameTable.getName(4);
        // A face with no English family name takes its full name, and a missing Unicode family
        // name likewise falls back to Unicode ID 4 below.
        if (familyName == null) {
            familyName = fullName;
        }

        if (preferredFamily == null) {
            preferredFamily = nameTable.getUnicodeName(4);
        }

        postScriptName = nameTable.getEnglishName(6);
        languageNames = nameTable.getAllNames(1);
    }

    /**
     * Builds up to four candidates from the requested name: the name itself, the part before its
     * last hyphen, and those two with spaces removed; "Zh Hant-TW" gives "Zh Hant-TW", "Zh Hant",
     * "ZhHant-TW" and "ZhHant". Each candidate is compared with every stored name and with the
     * part of that name before its last hyphen. A candidate may repeat when there is no space,
     * which only costs an extra pass.
     */
    public final boolean hasLanguageName(String language, boolean required) {
        ArrayList<String> names = new ArrayList<>();
        names.add(language);
        if (language.lastIndexOf("-") != -1) {
            names.add(language.substring(0, language.lastIndexOf("-")));
        }

        names.add(language.replace(" ", ""));
        if (language.lastIndexOf("-") != -1) {
            names.add(language.substring(0, language.lastIndexOf("-")).replace(" ", ""));
        }
        // When the name is not required and at least two names exist, the first stored name is
        // skipped, so only the other language names can match; with a single name it is always
        // checked.
        int startIndex = !required && languageNames.length >= 2 ? 1 : 0;

        for (String name : names) {
            for (int index = startIndex; index < languageNames.length; index++) {
                if (ArgumentGuard.matchesName(languageNames[index], name)) {
                    return true;
                }

                // A stored name such as "Arial-Bold" also matches a candidate "Arial", because its
                // part before the last hyphen is tested as well.
                if (languageNames[index].lastIndexOf("-") != -1) {
                    String substr = languageNames[index].substring(0, languageNames[index].lastIndexOf("-"));
                    if (ArgumentGuard.matchesName(substr, name)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final CmapTable getCharMap() {
        return this.charMap;
    }

    public final void setFontHeader(CmapTable value) {
        this.charMap = value;
    }

    public final void setNamed(boolean value) {
        this.isNamed = value;
    }

    public final boolean isOpenTypeFlag() {
        return this.isOpenType;
    }

    public final void setOpenType(boolean value) {
        this.isOpenType = value;
    }

    public final boolean isSymbolicFlag() {
        return this.isSymbolic;
    }

    public final void setSymbolic(boolean value) {
        this.isSymbolic = value;
    }

    public final FontSource2 getFontSource() {
        return this.fontSource;
    }

    public final void setFontSource(FontSource2 value) {
        this.fontSource = value;
    }

    /**
     * Dereferences charMap, so setFontHeader must have been called first.
     */
    public final boolean hasCharMap() {
        return this.charMap.hasUnicodeSubtable();
    }

    public final byte[] getFontData() {
        return this.fontData;
    }

    public final void setFontData(byte[] value) {
        this.fontData = value;
    }

    public final void setStyle(short value) {
        this.style = value;
    }

    public final FontEntryMap getKerningPairs() {
        return this.kerningPairs;
    }

    public final void setKerningPairs(FontEntryMap value) {
        this.kerningPairs = value;
    }

    public final AnchorCache getGlyphPaths() {
        return this.glyphPaths;
    }

    public final void setGlyphPaths(AnchorCache value) {
        this.glyphPaths = value;
    }

    public final boolean isFixedPitch() {
        return this.hasFixedPitch;
    }

    public final void setFixedPitch(boolean value) {
        this.hasFixedPitch = value;
    }

    public final boolean isItalicFlag() {
        return this.isItalic;
    }

    public final void setItalic(boolean value) {
        this.isItalic = value;
    }

    /**
     * Looks up the left glyph and then the right glyph in the two-level kerning map and returns
     * the sum of the record's x advance and x placement; a missing map, left entry or right entry
     * gives 0.0. It does not load anything, so loadCmap has to run first.
     */
    public final double getKerningAdjustment(long leftGlyph, long rightGlyph) {
        Dictionary<Long, DirectoryRecord>[] matches = new Dictionary[]{null};
        boolean success = this.getKerningPairs() != null && this.getKerningPairs().tryGetValue(Long.valueOf(leftGlyph), matches);
        Dictionary<Long, DirectoryRecord> records = matches[0];
        if (success) {
            DirectoryRecord[] record = new DirectoryRecord[]{null};
            success = records != null && records.tryGetValue(Long.valueOf(rightGlyph), record);
            DirectoryRecord r2 = record[0];
            if (success) {
                return r2.getAdvance().getXAdvance() + r2.getPlacement().getXPlacement();
            }
        }
        return 0.0;
    }

    /**
     * Packs the family name's hash into bytes 0 to 3 and the glyph count into bytes 4 to 7,
     * leaving the other eight bytes zero, and formats them as a hyphenated GUID followed by "otf"
     * or "ttf". Two faces with the same family name hash and glyph count therefore get the same
     * name.
     */
    private String buildDisplayName() {
        byte[] bytes = new byte[16];
        ArgumentGuard.writeInt(this.getFamilyName().hashCode(), bytes, 0);
        ArgumentGuard.writeInt(this.getGlyphCount(), bytes, 4);
        String guid = (new Guid2(bytes)).format("D");
        String extension = isOpenType ? "otf" : "ttf";
        return StringHelper.format("{0}.{1}", new Object[]{guid, extension});
    }

    /// Loads and caches font kerning information for this typeface.
    public final void loadCmap() {
        // Runs only while no kerning map is cached, so a failed load that left the map null is
        // retried on the next call.
        if (this.getKerningPairs() == null) {
            SeekableStream stream = this.fontSource.getProgram();
            try {
                BinaryReader2 reader = new BinaryReader2(stream);
                try {
                    setKerningPairs(readKerningTable(reader));
                    // readKerningTable returns null only when cmapOffset is zero and otherwise
                    // returns a map, possibly empty, so the lookup-list reader is tried only for
                    // faces without that table.
                    if (getKerningPairs() == null) {
                        setKerningPairs(readFontTables(reader));
                    }
                } catch (RuntimeException ex) {
                    // Read errors are only logged: the face keeps whatever map was stored before
                    // the failure, and the stream is still disposed by the finally block.
                    Debug2.writeVerbose(ex.getMessage());
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    /// Loads and caches font glyph data for this typeface.
    public final void loadGlyphs() {
        // Both conditions must hold: a face without a lookup-list table never opens a stream, and
        // an existing anchor map is never rebuilt.
        if (glyfOffset != 0L && getGlyphPaths() == null) {
            SeekableStream stream = this.fontSource.getProgram();
            try {
                BinaryReader2 reader = new BinaryReader2(stream);
                try {
                    setGlyphPaths(this.readGlyphPaths(reader));
                } catch (RuntimeException ex) {
                    Debug2.writeVerbose(ex.getMessage());
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    /**
     * Parses a list of subtables, each with a coverage word whose high byte is the format, and
     * turns format 0 pairs into records keyed by left glyph and then right glyph, with the signed
     * 16-bit value stored as the x advance. Every value is masked to 16 bits before use.
     */
    private FontEntryMap readKerningTable(BinaryReader2 reader) {
        if (cmapOffset == 0L) {
            return null;
        } else {
            // The caller's stream position is saved and restored on return, so the reader can
            // still be used afterwards; an exception skips the restore.
            long currentOffset = reader.getStream().getPosition();
            FontEntryMap map = new FontEntryMap();
            reader.getStream().setPosition(this.cmapOffset);
            // The leading word is skipped; the second one is the subtable count.
            reader.readUInt();
            int cTables = reader.readUInt();
            int index = 0;

            while (index < (cTables & '\uffff')) {
                // The two words skipped here come before the coverage word in each subtable
                // header.
                reader.readUInt();
                reader.readUInt();
                int coverage = reader.readUInt() & '\uffff';
                // only format 0 subtables (plain pair lists) are read
                int format = (coverage & '\uff00') >> 8;
                if (format == 0) {
                    // The three words after the pair count are skipped, leaving the stream at the
                    // first pair.
                    int cPairs = reader.readUInt();
                    reader.readUInt();
                    reader.readUInt();
                    reader.readUInt();

                    for (int idx2 = 0; idx2 < (cPairs & '\uffff'); ++idx2) {
                        int left = reader.readUInt();
                        int right = reader.readUInt();
                        short val = reader.readShort();
                        ValueRecord adv = new ValueRecord();
                        adv.setXAdvance(val);
                        // Only subtables of format 0 are read, and because their pairs are read in
                        // place, a subtable of any other format leaves the stream where it was and
                        // the next iteration reads from there.
                        map.addEntry(left & '\uffff', new DirectoryRecord(right & '\uffff', adv, new ValueRecord()));
                    }
                }

                ++index;
            }

            reader.getStream().setPosition(currentOffset);
            return map;
        }
    }

    /**
     * Walks the lookup list found at glyfOffset and merges the adjustments of every
     * pair-adjustment subtable (lookup type 2), including those wrapped in extension lookups (type
     * 9). Offsets nest: with glyfOffset 1000, lookupListOffset 200 and lookupOffset 50, the lookup
     * header is at 1250, and a subtable offset is passed on relative to that base. The stream
     * position is not restored afterwards.
     */
    public final FontEntryMap readFontTables(BinaryReader2 reader) {
        if (glyfOffset == 0L) {
            return null;
        } else {
            FontEntryMap map = new FontEntryMap();
            reader.getStream().setPosition(glyfOffset);
            // Skips the two 16-bit version fields and two further offsets to reach the lookup-list
            // offset at byte 8 of the header.
            reader.readShort();
            reader.readShort();
            reader.readUInt();
            reader.readUInt();
            long lookupListOffset = reader.readUInt() & '\uffff';
            reader.getStream().setPosition(glyfOffset + lookupListOffset);
            long lookupCount = reader.readUInt() & '\uffff';

            // Masking both sides with 0xFFFFFFFF keeps the loop comparison unsigned.
            for (long j = 0L; (j & 4294967295L) < (lookupCount & 4294967295L); j += 1L) {
                int lookupOffset = reader.readUInt() & '\uffff';
                // The position after each lookup offset is saved so the list can be resumed once
                // this lookup's subtables have been read.
                long offset = reader.getStream().getPosition();
                long subtableBase = glyfOffset + lookupListOffset + lookupOffset;
                reader.getStream().setPosition(glyfOffset + lookupListOffset + lookupOffset);
                int lookupType = reader.readUInt();
                reader.readUInt();
                // Whether the lookup is an extension is decided once per lookup, from the type in
                // its header.
                boolean isExtension = (lookupType & '\uffff') == 9;
                int subTables = reader.readUInt();

                for (long k = 0L; (k & 4294967295L) < (subTables & '\uffff'); k += 1L) {
                    long subtableOffset = reader.readUInt() & '\uffff';
                    long subOffset = reader.getStream().getPosition();
                    // an extension subtable holds the real lookup type and a 32-bit offset
                    if (isExtension) {
                        reader.getStream().setPosition(glyfOffset + lookupListOffset + lookupOffset + subtableOffset);
                        reader.readUInt();
                        lookupType = reader.readUInt();
                        subtableBase = glyfOffset + lookupListOffset + lookupOffset + subtableOffset;
                        // For an extension, the base moves to the extension subtable itself and
                        // the offset becomes the unsigned 32-bit value read there, so the real
                        // subtable is found at base plus that offset.
                        subtableOffset = reader.readLong() & 4294967295L;
                    }

                    // Subtables of any other type are skipped without reading.
                    if ((lookupType & '\uffff') == 2) {
                        PairPosSubtable pairPosTable = new PairPosSubtable(reader, subtableBase, subtableOffset);
                        pairPosTable.readPairAdjustments();
                        map.mergeFrom(pairPosTable.getAdjustments());
                    }

                    // PairPosSubtable moves the stream, so the position inside the subtable-offset
                    // array is restored before the next offset is read.
                    reader.getStream().setPosition(subOffset);
                }

                reader.getStream().setPosition(offset);
            }

            return map;
        }
    }

    /**
     * Walks the same lookup-list layout as readFontTables, but keeps only mark-to-base subtables
     * (lookup type 4, directly or behind an extension) and merges their anchor maps into one
     * cache. The stream position is not restored afterwards.
     */
    public final AnchorCache readGlyphPaths(BinaryReader2 reader) {
        if (glyfOffset == 0L) {
            return null;
        } else {
            AnchorCache map = new AnchorCache();
            reader.getStream().setPosition(glyfOffset);
            reader.readShort();
            reader.readShort();
            reader.readUInt();
            reader.readUInt();
            long lookupListOffset = reader.readUInt() & '\uffff';
            reader.getStream().setPosition(glyfOffset + lookupListOffset);
            long lookupCount = reader.readUInt() & '\uffff';

            for (long j = 0L; (j & 4294967295L) < (lookupCount & 4294967295L); j += 1L) {
                int lookupOffset = reader.readUInt() & '\uffff';
                long offset = reader.getStream().getPosition();
                long subtableBase = glyfOffset + lookupListOffset + lookupOffset;
                reader.getStream().setPosition(glyfOffset + lookupListOffset + lookupOffset);
                int lookupType = reader.readUInt();
                reader.readUInt();
                boolean isExtension = (lookupType & '\uffff') == 9;
                int subTables = reader.readUInt();

                for (long k = 0L; (k & 4294967295L) < (subTables & '\uffff'); k += 1L) {
                    long subtableOffset = reader.readUInt() & '\uffff';
                    long subOffsetOffset = reader.getStream().getPosition();
                    // an extension subtable holds the real lookup type and a 32-bit offset
                    if (isExtension) {
                        reader.getStream().setPosition(glyfOffset + lookupListOffset + lookupOffset + subtableOffset);
                        reader.readUInt();
                        lookupType = reader.readUInt();
                        subtableBase = glyfOffset + lookupListOffset + lookupOffset + subtableOffset;
                        subtableOffset = reader.readLong() & 4294967295L;
                    }

                    if ((lookupType & '\uffff') == 4) {
                        // The subtable is parsed from subtableBase plus subtableOffset, which for
                        // an extension already point at the wrapped subtable.
                        MarkToBaseTable markbaseTable = new MarkToBaseTable(reader, subtableBase, subtableOffset);
                        markbaseTable.readTables();
                        map.mergeFrom(markbaseTable.getAnchorMap());
                    }

                    reader.getStream().setPosition(subOffsetOffset);
                }

                reader.getStream().setPosition(offset);
            }

            return map;
        }
    }

    /**
     * Renders only when isItalicFlag is set and locaOffset is nonzero, and returns null otherwise;
     * the list must hold at least one code point.
     */
    public final RasterBitmap renderCodePoints(List<Integer> codepoints) {
        if (!this.isItalicFlag()) {
            return null;
        } else {
            // The getTop value of the first code point's cached glyph is the glyph number matched
            // against the base-glyph records.
            int charCode = this.getCmapTable().getGlyphOrDefault(codepoints.get_Item(0).intValue()).getTop();
            int select = 0;
            // A second code point in the range 127995 to 127999 selects a later record: 127996
            // gives select 2. Anything else, or a single code point, leaves select at 0.
            if (codepoints.size() > 1 && codepoints.get_Item(1) > 127994 && codepoints.get_Item(1) <= 127999) {
                select = codepoints.get_Item(1) - 127994;
            }

            return this.locaOffset != 0L ? this.renderGlyph(charCode, select) : null;
        }
    }

    /**
     * Opens a stream of its own for each call, and errors while reading are logged and yield null
     * instead of being thrown.
     */
    private RasterBitmap renderGlyph(int charCode, int select) {
        RasterBitmap img = null;
        SeekableStream stream = this.fontSource.getProgram();
        try {
            BinaryReader2 reader = new BinaryReader2(stream);
            try {
                img = this.readGlyphOutline(reader, charCode, select);
            } catch (RuntimeException ex) {
                Debug2.writeVerbose(ex.getMessage());
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        return img;
    }

    /**
     * Reads a 16-bit version and record count and two 32-bit offsets at locaOffset, and gives up
     * on version 1. It then scans the base-glyph records (glyph, first layer, layer count) for
     * charCode, reads that range of layer records (glyph, palette index), builds an outline for
     * each layer glyph and fills it with its palette colour. Each layer record takes 4 bytes, so a
     * first-layer index of 3 points 12 bytes into the layer array.
     */
    public final RasterBitmap readGlyphOutline(BinaryReader2 reader, int charCode, int select) {
        RasterBitmap result = null;
        if (this.isItalicFlag() && this.locaOffset != 0L && this.headOffset != 0L) {
            if (this.getCmapTable() == null) {
                return null;
            } else {
                reader.getStream().setPosition(this.locaOffset);
                long majorVersion = reader.readUInt() & '\uffff';
                long majorLen = reader.readUInt() & '\uffff';
                long offsetDirectory = reader.readLong() & 4294967295L;
                long offsetGlyphArray = reader.readLong() & 4294967295L;
                if ((majorVersion & 4294967295L) == 1L) {
                    return null;
                } else {
                    // Skips four 16-bit fields of the colour table header to reach the 32-bit
                    // offset of its colour records.
                    reader.getStream().setPosition(this.headOffset);
                    reader.readUInt();
                    reader.readUInt();
                    reader.readUInt();
                    reader.readUInt();
                    long localOffsetToPointStream = reader.readLong();
                    long offsetPointStream = localOffsetToPointStream & 4294967295L;
                    // Each base-glyph record is three 16-bit words, and currentOffset marks the
                    // next record so the scan can resume after a match has moved the stream.
                    reader.getStream().setPosition(this.locaOffset + offsetDirectory);

                    for (long i = 0L; (i & 4294967295L) < (majorLen & 4294967295L); i += 1L) {
                        long tTag = reader.readUInt() & '\uffff';
                        long tVer = reader.readUInt() & '\uffff';
                        long tLen = reader.readUInt() & '\uffff';
                        long currentOffset = reader.getStream().getPosition();
                        Dictionary<Long, Long> palettes = new Dictionary();
                        if ((tTag & 4294967295L) == (long) charCode) {
                            // takes the layer range from the record 'select' entries further on
                            for (int j = 0; j < select; ++j) {
                                reader.readUInt();
                                tVer = reader.readUInt() & '\uffff';
                                tLen = reader.readUInt() & '\uffff';
                            }

                            List<Long> palIndexes = new List();
                            // tVer is the first layer index and tLen the number of layers, both
                            // taken from the record chosen by select.
                            reader.getStream().setPosition(this.locaOffset + offsetGlyphArray + ((tVer & 4294967295L) * 4L & 4294967295L));

                            for (long k = 0L; (k & 4294967295L) < (tLen & 4294967295L); ++k) {
                                long palIndex = reader.readUInt() & '\uffff';
                                long palValue = reader.readUInt() & '\uffff';
                                palIndexes.addItem(Long.valueOf(palIndex));
                                // Layer glyphs are kept in order in palIndexes, and palettes maps
                                // each layer glyph to its palette index for the colour lookup
                                // below.
                                palettes.addItem(Long.valueOf(palIndex), Long.valueOf(palValue));
                            }

                            // A weight of zero switches on GlyphSubsetter's second constructor
                            // argument; the font's ascender is passed on with the layer glyph ids.
                            boolean initializeTT = this.getWeight() == 0;
                            Dictionary<Long, GlyphPageCache> glyfImages = (new GlyphSubsetter(reader, initializeTT)).readGlyphsByIds(this.fontTable, this.fontTableReader, palIndexes, this.getAscender());
                            OrderedDictionary<Long, GraphicsPath2> paths = new OrderedDictionary(Long.class, GraphicsPath2.class);
                            Iterator indexIterator = palIndexes.iterator();

                            try {
                                while (indexIterator.hasNext()) {
                                    long index = TypeHelper.checkNotNull(indexIterator.next(), long.class).longValue();
                                    // One path per layer glyph, kept in layer order so later
                                    // layers are painted over earlier ones.
                                    GraphicsPath2 path = createGlyphPath(glyfImages.get_Item(Long.valueOf(index)));
                                    paths.addItem(Long.valueOf(index), path);
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(indexIterator, IDisposable.class)) {
                                    ((IDisposable) indexIterator).dispose();
                                }
                            }

                            try {
                                // The bitmap width comes from the page offset plus page size of
                                // the first layer glyph alone; a width of zero or less skips this
                                // record and continues the scan.
                                int lastChar = glyfImages.get_Item(palIndexes.get_Item(0)).getPageOffset() + glyfImages.get_Item(palIndexes.get_Item(0)).getPageSize();
                                if (lastChar <= 0) {
                                    reader.getStream().setPosition(currentOffset);
                                    continue;
                                }

                                // Each match replaces result, so if several records carry
                                // charCode, the last one drawn is returned.
                                result = new RasterBitmap(lastChar, this.getLineHeight());
                                RenderContext2 ctx = RenderContext2.forBitmap(result);

                                try {
                                    ctx.setCurrentTransform(new Matrix2());
                                    // The context is reset to the identity transform and scaled by
                                    // 0.1 before the lineTo call with 20480 on the y axis; the
                                    // paths' y coordinates are negated in createGlyphPath.
                                    ctx.scaleBy(0.1F, 0.1F, 0);
                                    ctx.lineTo(0.0F, 20480.0F, 0);
                                    Iterator pathIterator = paths.iterator();

                                    try {
                                        while (pathIterator.hasNext()) {
                                            KeyValuePair<Long, GraphicsPath2> path = (KeyValuePair) pathIterator.next();
                                            // Each colour record is 4 bytes, so palette index 2 is
                                            // read 8 bytes past the start of the colour records.
                                            reader.getStream().setPosition(this.headOffset + offsetPointStream + (((Long) palettes.get_Item(path.getKey()) & 4294967295L) * 4L & 4294967295L));
                                            // Colour bytes come in blue, green, red, alpha order
                                            // and are reordered for Color2.fromArgb.
                                            int b = reader.readByte() & 255;
                                            int g = reader.readByte() & 255;
                                            int r = reader.readByte() & 255;
                                            int a = reader.readByte() & 255;
                                            Color2 color = Color2.fromArgb(a, r, g, b).copy();
                                            ctx.fillPath(new BitmapSurface(color.copy()), path.getValue());
                                        }
                                    } finally {
                                        if (TypeHelper.isDisposableIterator(pathIterator, IDisposable.class)) {
                                            ((IDisposable) pathIterator).dispose();
                                        }
                                    }
                                } finally {
                                    if (ctx != null) {
                                        ctx.dispose();
                                    }
                                }
                            } catch (RuntimeException ex) {
                                // Any failure while measuring, drawing or looking up colours drops
                                // the whole result, even a bitmap from an earlier matching record.
                                return null;
                            }
                        }

                        // Returns to the next base-glyph record whether or not this one matched.
                        reader.getStream().setPosition(currentOffset);
                    }

                    return result;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Turns the point list held in getLru into a path, taking getWidth and getHeight as x and y
     * and negating y. A point that is neither bold nor loaded is treated as an off-curve point:
     * the quadratic segment through it is drawn as a cubic Bezier whose control points come from
     * blendThird. A previous point whose isItalic is true ends a contour, which closes the path.
     */
    private static GraphicsPath2 createGlyphPath(GlyphPageCache opcodes) {
        GraphicsPath2 path = new GraphicsPath2();
        // The first point becomes the current one and is marked loaded, which keeps it out of the
        // curve branch when it is reached again.
        opcodes.setCurrent(opcodes.getLru().getItem(0));
        opcodes.getCurrent().setLoaded(true);
        GlyphBox prev = opcodes.getCurrent();

        // The index runs up to the count itself, so the last step takes its point from swapCurrent
        // rather than from the list.
        for (int index = 1; index <= opcodes.getLru().getCount(); ++index) {
            // The next point comes straight from the list, except at the last index or after a
            // point that ends a contour, when it comes from swapCurrent instead.
            GlyphBox current = index < opcodes.getLru().getCount() && !prev.isItalic() ? opcodes.getLru().getItem(index) : opcodes.swapCurrent(opcodes.getLru().getItem(index));
            if (!current.isBold() && !current.isLoaded()) {
                GlyphBox newer = index + 1 < opcodes.getLru().getCount() && !current.isItalic() ? opcodes.getLru().getItem(index + 1) : opcodes.swapCurrent(opcodes.getLru().getItem(index + 1));
                // An on-curve point after the control point ends the curve, so both points are
                // used up and the index skips one extra place.
                if (newer.isBold()) {
                    PointF2 start = new PointF2((float) prev.getWidth(), (float) (-prev.getHeight()));
                    PointF2 ctrl = new PointF2((float) current.getWidth(), (float) (-current.getHeight()));
                    PointF2 end = new PointF2((float) newer.getWidth(), (float) (-newer.getHeight()));
                    PointF2 ctrl1 = new PointF2(blendThird(start.getX(), ctrl.getX()),
                            blendThird(start.getY(), ctrl.getY()));
                    PointF2 ctrl2 = new PointF2(blendThird(end.getX(), ctrl.getX()), blendThird(end.getY(),
                            ctrl.getY()));
                    path.addBezier(start.toPointF(), ctrl1.toPointF(), ctrl2.toPointF(), end.toPointF());
                    prev = current;
                    current = newer;
                    ++index;
                } else {
                    // two off-curve points in a row: the implied on-curve point lies halfway between them
                    int offsetX = ArgumentGuard.round((float) (newer.getWidth() - current.getWidth()) / 2.0F);
                    int offsetY = ArgumentGuard.round((float) (newer.getHeight() - current.getHeight()) / 2.0F);
                    GlyphBox box2 = new GlyphBox(offsetX, offsetY, current.getWidth() + offsetX, current.getHeight() + offsetY, true, false);
                    PointF2 start = new PointF2((float) prev.getWidth(), (float) (-prev.getHeight()));
                    PointF2 ctrl = new PointF2((float) current.getWidth(), (float) (-current.getHeight()));
                    PointF2 end = new PointF2((float) box2.getWidth(), (float) (-box2.getHeight()));
                    PointF2 ctrl1 = new PointF2(blendThird(start.getX(), ctrl.getX()),
                            blendThird(start.getY(), ctrl.getY()));
                    PointF2 ctrl2 = new PointF2(blendThird(end.getX(), ctrl.getX()),
                            blendThird(end.getY(), ctrl.getY()));
                    path.addBezier(start.toPointF(), ctrl1.toPointF(), ctrl2.toPointF(), end.toPointF());
                    prev = current;
                    // The made-up point becomes current, so the next segment starts from it while
                    // newer is still read again on the next step.
                    current = box2;
                }
            } else {
                // Two consecutive on-curve points, or a point already marked loaded, are joined by
                // a straight line.
                path.addLine((float) prev.getWidth(), (float) (-prev.getHeight()), (float) current.getWidth(), (float) (-current.getHeight()));
            }

            // When the previous point ended a contour, the path is closed and current is taken
            // again from the list at index so that the next contour starts from there.
            if (prev.isItalic()) {
                path.closePath();
                if (index < opcodes.getLru().getCount()) {
                    current = opcodes.getLru().getItem(index);
                }
            }

            prev = current;
        }

        // After the loop, a final line runs from the last point back to the point held as current
        // by the cache before the path is closed.
        if (opcodes.getCurrent() != null) {
            path.addLine((float) prev.getWidth(), (float) (-prev.getHeight()), (float) opcodes.getCurrent().getWidth(), (float) (-opcodes.getCurrent().getHeight()));
        }

        path.closePath();
        return path;
    }

    /**
     * Places a cubic control point two thirds of the way from start to peak, which is how a
     * quadratic curve is written as a cubic: start 0 and peak 30 give 20.
     */
    private static float blendThird(float start, float peak) {
        return (start + 2.0F * peak) / 3.0F;
    }
}
