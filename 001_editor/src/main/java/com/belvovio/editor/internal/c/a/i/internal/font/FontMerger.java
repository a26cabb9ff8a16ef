/*
 * Builds a new TrueType font holding glyphs taken from a source and a target font, keyed by
 * character code. Each of the three merge overloads first fills one sorted dictionary from
 * character code to glyph data, with source entries before target entries. Codes claimed by both
 * sides are resolved by moving one glyph to another code that its font's cmap already maps to it.
 * buildMergedFont then derives a renamed font from the source through FontCopy, makes sure its
 * cmap has a subtable, and writes every collected glyph with its code mapping. The array and map
 * overloads rewrite the caller's own arrays and maps when they move a code.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.ported.runtime.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

import java.util.Map;
import java.util.Set;

class FontMerger implements MergeStrategy
{
    private TrueTypeFont2 sourceFont;
    private TrueTypeFont2 targetFont;
    /**
     * Platform 3 with encoding 1 is the fallback cmap pair, used when neither font exposes a
     * direct subtable.
     */
    private static final int WINDOWS_PLATFORM = 3;
    private static final int UNICODE_ENCODING = 1;
    /**
     * {0} receives the clashing code, passed raw in the array paths and through
     * TypeHelper.formatCode in the map and dictionary paths.
     */
    private static final String DUPLICATE_CODE_MESSAGE = "Character code {0} is duplicated for both fonts";

    public FontMerger(TrueTypeFont2 sourceFont, TrueTypeFont2 targetFont)
    {
        this.sourceFont = sourceFont;
        this.targetFont = targetFont;
    }

    /**
     * Each glyph's code comes from its own font's char map. Source glyphs are placed first, so a
     * target glyph asking for a taken code is sent to reassignCharCode, which moves it to another
     * code the target font maps to the same glyph.
     */
    @Override
    public TrueTypeFont2 merge(CoverageTable[] sourceGlyphs, CoverageTable[] targetGlyphs, String mergedFontName)
    {
        // Only the source cmap is checked. getCharCodes needs it to find alternative codes, and
        // prepareCmapSubtable reads it without a check.
        if (sourceFont.getFontProgram() == null || sourceFont.getFontProgram().getCmap() == null)
            throw new FontNotFoundException2(StringHelper.format("Source font '{0}' has no cmap table", new Object[]{sourceFont.getSubfamilyName()}));

        SortedDictionary<Long, PathObject> subset = new SortedDictionary<Long, PathObject>();
        for(CoverageTable gid : sourceGlyphs)
        {
            addGlyphMapping(sourceFont, gid, subset);
        }
        for(CoverageTable gid : targetGlyphs)
        {
            addGlyphMapping(targetFont, gid, subset);
        }

        return buildMergedFont(sourceFont, targetFont, subset, mergedFontName);
    }

    @Override
    public TrueTypeFont2 merge(long[] sourceCharcodes, long[] targetCharcodes, String mergedFontName)
    {
        // Shared codes are resolved before any glyph is collected, because addCharCodeMapping
        // throws on the second occurrence of a code.
        Long[] commonCodes = commonCodes(sourceCharcodes, targetCharcodes);

        if (commonCodes.length != 0)
        {
            for(long code : commonCodes)
            {
                // Moving the source glyph is tried first. Example: both arrays hold 0x41, the
                // source cmap maps that glyph to 0x41 and 0xE001, and 0xE001 is in neither array.
                // The source entry 0x41 then becomes 0xE001 and the target keeps 0x41.
                int sourceCodeIndex = findFreeCode(code, sourceFont, sourceCharcodes, targetCharcodes);
                if (sourceCodeIndex == -1)
                {
                    // The target glyph is moved only when the source glyph has no free
                    // alternative. If neither can move, the clash is reported.
                    int targetCodeIndex = findFreeCode(code, targetFont, sourceCharcodes, targetCharcodes);
                    if (targetCodeIndex == -1)
                    {
                        throw new FontNotFoundException2(StringHelper.format(DUPLICATE_CODE_MESSAGE, new Object[]{code}));
                    }
                    // Only the first occurrence of the code is replaced, and the replacement is
                    // written into the caller's array in place.
                    int indexToReplace = indexOf(targetCharcodes, code);
                    if (indexToReplace == -1)
                        throw new FontNotFoundException2(StringHelper.format(DUPLICATE_CODE_MESSAGE, new Object[]{code}));
                    targetCharcodes[indexToReplace] = TypeHelper.toLong(targetCodeIndex, 9);
                }
                else
                {
                    int indexToReplace = indexOf(sourceCharcodes, code);
                    if (indexToReplace == -1)
                        throw new FontNotFoundException2(StringHelper.format(DUPLICATE_CODE_MESSAGE, new Object[]{code}));
                    sourceCharcodes[indexToReplace] = TypeHelper.toLong(sourceCodeIndex, 9);
                }
            }
        }

        SortedDictionary<Long, PathObject> subset = new SortedDictionary<Long, PathObject>();
        // After resolution both arrays are added in order. Any code still repeated, within one
        // array or across both, makes addCharCodeMapping throw.
        for(long code : sourceCharcodes)
        {
            addCharCodeMapping(sourceFont, code, subset);
        }
        for(long code : targetCharcodes)
        {
            addCharCodeMapping(targetFont, code, subset);
        }

        return buildMergedFont(sourceFont, targetFont, subset, mergedFontName);
    }

    @Override
    public TrueTypeFont2 merge(Map<Long, CoverageTable> sourceMap, Map<Long, CoverageTable> targetMap, String mergedFontName)
    {
        // Works like the array overload, but the glyph comes from the map entry rather than from a
        // cmap lookup, and a moved entry is re-keyed in the caller's map.
        Long[] commonCodes = commonKeys(sourceMap, targetMap);
        if (commonCodes.length != 0)
        {
            for(long code : commonCodes)
            {
                // The key sets are read again on each pass, so a code given out on an earlier pass
                // already counts as used.
                int sourceCode = findFreeCodeInSets(sourceMap.get(code), sourceFont, sourceMap.keySet(), targetMap.keySet());
                if (sourceCode == -1)
                {
                    int targetCode = findFreeCodeInSets(targetMap.get(code), targetFont, sourceMap.keySet(), targetMap.keySet());
                    if (targetCode == -1)
                    {
                        throw new FontNotFoundException2(StringHelper.format(DUPLICATE_CODE_MESSAGE, new Object[]{TypeHelper.formatCode(code)}));
                    }
                    CoverageTable glyphId = targetMap.get(code);
                    // The entry is removed before the put. The new key is in neither map's keys,
                    // so the put cannot overwrite another entry.
                    targetMap.remove(code);
                    targetMap.put(TypeHelper.toLong(targetCode, 9), glyphId);
                }
                else
                {
                    CoverageTable glyphId = sourceMap.get(code);
                    sourceMap.remove(code);
                    sourceMap.put(TypeHelper.toLong(sourceCode, 9), glyphId);
                }
            }
        }

        SortedDictionary<Long, PathObject> subset = new SortedDictionary<Long, PathObject>();
        // addGlyph does not check for an existing key; the clash resolution above is what keeps
        // the two key sets apart.
        for(long code : sourceMap.keySet())
        {
            addGlyph(sourceFont, sourceMap.get(code), code, subset);
        }
        for(long code : targetMap.keySet())
        {
            addGlyph(targetFont, targetMap.get(code), code, subset);
        }
        return buildMergedFont(sourceFont, targetFont, subset, mergedFontName);
    }

    /**
     * A free code is used directly, while a taken one sends the glyph to reassignCharCode to find
     * another code.
     */
    private void addGlyphMapping(TrueTypeFont2 sourceFont, CoverageTable glyphId, SortedDictionary<Long, PathObject> subset)
    {
        long charCode = sourceFont.getCharMap().getCharCode(glyphId);
        if (!subset.containsKey(charCode))
            addGlyph(sourceFont, glyphId, charCode, subset);
        else
            reassignCharCode(sourceFont, charCode, glyphId, subset);
    }

    /**
     * Throws when the code is already in the dictionary, and also when the font has no glyph data
     * for the glyph at that code.
     */
    private void addCharCodeMapping(TrueTypeFont2 sourceFont, long charCode, SortedDictionary<Long, PathObject> subset)
    {
        if (!subset.containsKey(charCode))
        {
            CoverageTable glyphId = sourceFont.getCharMap().getGlyphForCode(charCode);
            PathObject glyphInfo = sourceFont.getGlyphInfo(glyphId);
            if (glyphInfo == null)
            {
                throw new FontNotFoundException2(StringHelper.format("Can't access glyph with Id = {0}", new Object[]{glyphId}));
            }
            subset.addItem(charCode, glyphInfo);
        }
        else
        {
            throw new FontNotFoundException2(StringHelper.format(DUPLICATE_CODE_MESSAGE, new Object[]{TypeHelper.formatCode(charCode)}));
        }
    }

    /**
     * Last step on every path: it fetches the glyph data and stores it under the given code, and
     * missing glyph data aborts the whole merge.
     */
    private void addGlyph(TrueTypeFont2 sourceFont, CoverageTable glyphId, long charCode, SortedDictionary<Long, PathObject> subset)
    {
        PathObject glyphInfo = sourceFont.getGlyphInfo(glyphId);
        if (glyphInfo == null)
        {
            throw new FontNotFoundException2(StringHelper.format("Can't access glyph with Id = {0}", new Object[]{glyphId}));
        }
        subset.addItem(charCode, glyphInfo);
    }

    /**
     * Gathers every code the cmap maps to the glyph, drops the clashing one, and uses the first
     * remaining code not yet in the dictionary. Example: glyph 12 maps to 0x2D and 0xAD, and 0x2D
     * is taken, so the glyph is stored under 0xAD. It fails separately when the glyph has no other
     * code and when all its other codes are taken.
     */
    private void reassignCharCode(TrueTypeFont2 sourceFont, long sourceCharCode, CoverageTable glyphId, SortedDictionary<Long, PathObject> subset)
    {
        List<Long> charCodes = getCharCodes(sourceFont, glyphId);
        int index = charCodes.indexOf(sourceCharCode);
        if (index != -1)
            charCodes.removeAt(index);
        if (charCodes.size() == 0)
            throw new FontNotFoundException2(StringHelper.format(
                    "Can't add glyph with Id = {0} to destination font." +
                    "Character code for this glyph = {1} conflicts with character code for another glyph", new Object[]{glyphId,
                    TypeHelper.formatCode(sourceCharCode)}));

        for(long charCode : charCodes)
        {
            if (!subset.containsKey(charCode))
            {
                addGlyph(sourceFont, glyphId, charCode, subset);
                return;
            }
        }
        throw new FontNotFoundException2(StringHelper.format(
                "Can't add glyph with Id = {0} to destination font." +
                "There are no appropriate character codes for this glyph", new Object[]{glyphId}));
    }

    /**
     * Returns codes in cmap order without duplicates. The list is empty when the id is not a
     * LongObject or the font has no cmap, which callers read as having no alternative code.
     */
    private List<Long> getCharCodes(TrueTypeFont2 sourceFont, CoverageTable glyphId)
    {
        List<Long> charCodes = new List<Long>();
        if (!TypeHelper.isInstanceOf(glyphId,  LongObject.class))
            return charCodes;

        if (sourceFont.getFontProgram() == null || sourceFont.getFontProgram().getCmap() == null)
            return charCodes;

        CmapTable cmapTable = sourceFont.getFontProgram().getCmap();
        // When the cmap exposes a direct subtable, only that subtable is scanned; otherwise every
        // subtable of every header's platform and encoding pair is scanned.
        CmapSubtable directSubtable = cmapTable.getOffset();
        if (directSubtable != null)
        {
            collectCodes(TypeHelper.castTo(glyphId, LongObject.class), directSubtable, charCodes);
            return charCodes;
        }

        for (CmapTable.SubtableHeader subtableHeader : cmapTable.getAllSubtables())
        {
            // Two headers with the same platform and encoding pair yield the same subtables twice;
            // the duplicate check in collectCodes keeps each code once.
            CmapSubtable[] subtables = cmapTable.getSubtables(subtableHeader.getPlatformId(), subtableHeader.getEncodingId());
            if (subtables.length != 0)
            {
                for(CmapSubtable subtable : subtables)
                {
                    collectCodes(TypeHelper.castTo(glyphId, LongObject.class), subtable, charCodes);
                }
            }
        }
        return charCodes;
    }

    /**
     * Linear scan over every code point of the subtable, comparing glyph indices as longs.
     */
    private void collectCodes(LongObject glyphId, CmapSubtable subtable, List<Long> charCodes)
    {
        for(long codePoint : subtable.getCodePoints())
        {
            if (TypeHelper.toLong(glyphId.getValue(), 10) == TypeHelper.toLong(subtable.getGlyphIndex(codePoint), 10))
            {
                if (!charCodes.containsItem(codePoint))
                    charCodes.addItem(codePoint);
            }
        }
    }

    private void ensureUnicodeCmap(TrueTypeFont2 font)
    {
        ensureCmapSubtable(font, WINDOWS_PLATFORM, UNICODE_ENCODING);
    }

    /**
     * A record for the pair is added only when the merged cmap has no subtable for it yet.
     */
    private void ensureCmapSubtable(TrueTypeFont2 font, int platformId, int encodingId)
    {
        CmapSubtable[] subtables = font.getFontProgram().getCmap().getSubtables(platformId, encodingId);
        if (subtables.length == 0)
            font.getFontProgram().getCmap().addRecord(TypeHelper.toCode(platformId, 8), TypeHelper.toCode(encodingId, 8), 4);
    }

    /**
     * Picks the cmap pair for the merged font: the source's direct subtable first, then the
     * target's, then Windows Unicode. It returns the first merged subtable for that pair.
     */
    private CmapSubtable prepareCmapSubtable(TrueTypeFont2 sourceFont, TrueTypeFont2 targetFont, TrueTypeFont2 merged)
    {
        CmapSubtable directSubtable = sourceFont.getFontProgram().getCmap().getOffset();
        if (directSubtable != null)
        {
            ensureCmapSubtable(merged, directSubtable.getPlatformId(), directSubtable.getEncodingId());
        }
        else if (targetFont.getFontProgram() == null || targetFont.getFontProgram().getCmap() == null)
        {
            ensureUnicodeCmap(merged);
        }
        else
        {
            directSubtable = targetFont.getFontProgram().getCmap().getOffset();
            if (directSubtable != null)
            {
                ensureCmapSubtable(merged, directSubtable.getPlatformId(), directSubtable.getEncodingId());
            }
            else
            {
                ensureUnicodeCmap(merged);
            }
        }

        // At this point directSubtable holds the chosen font's direct subtable, or null when the
        // Windows Unicode fallback was ensured.
        if (directSubtable != null)
            return merged.getFontProgram().getCmap().getSubtables(directSubtable.getPlatformId(), directSubtable.getEncodingId())[0];

        return merged.getFontProgram().getCmap().getSubtables(WINDOWS_PLATFORM, UNICODE_ENCODING)[0];
    }

    /**
     * prepareCmapSubtable runs first so the result has a subtable for the chosen pair before any
     * mapping is added. Glyphs are then written in the dictionary's key order, and each new glyph
     * id returned by writeGlyph is mapped to its code.
     */
    private TrueTypeFont2 buildMergedFont(TrueTypeFont2 sourceFont, TrueTypeFont2 targetFont,
                                          SortedDictionary<Long, PathObject> subset, String fontName)
    {
        FontCopy copyFont = new FontCopy(sourceFont, fontName);
        TrueTypeFont2 result = copyFont.getFont();

        prepareCmapSubtable(sourceFont, targetFont, result);

        for(long code : subset.getKeys())
        {
            int glyphId = result.writeGlyph(subset.get_Item(code));
            result.getCharMap().addMapping(TypeHelper.toLong(glyphId, 8), code);
        }

        return result;
    }

    private static class FontCopy extends TtfFontConverter
    {
        private TrueTypeFont2 font2;

        public FontCopy(TrueTypeFont2 sourceFont, String mergedFontName)
        {
            super(sourceFont);
            // fontData is inherited from the TtfFontConverter base prepared by super(sourceFont).
            font2 = (TrueTypeFont2)Font2.create(FontFormat2.TTF, fontData, new SubsetOptions(true));
            // A glyph count below 255 is raised to 255, so a source with 40 glyphs reports 255
            // here. This happens before the metrics and names are applied.
            if (TypeHelper.toInt(font2.getFontProgram().getMaxp().getNumGlyphs(), 8) < 255)
                font2.getFontProgram().getMaxp().setGlyphCount(255);

            applyMetrics(font2);
            applyNames(mergedFontName);
        }

        public TrueTypeFont2 getFont() { return font2; }
        private static final String VERSION_STRING = "1.0";
        private static final String UNIQUE_ID_FORMAT = "{0} {1}:Version {2}";

        /**
         * The family, full and PostScript names all become the merged name. The unique id joins
         * name, subfamily and version, so "Combo" with subfamily "Bold" gives "Combo Bold:Version
         * 1.0", and an empty subfamily becomes "Regular".
         */
        private void applyNames(String mergedFontName)
        {
            font2.getFontProgram().getName().setNameRecord(NameId.FontFamily, mergedFontName);
            font2.getFontProgram().getName().setNameRecord(NameId.FullName, mergedFontName);
            font2.getFontProgram().getName().setNameRecord(NameId.PostScriptName, mergedFontName);
            String subfamily = font2.getFontProgram().getName().getNameRecord(NameId.FontSubfamily);
            if (StringHelper.isNullOrEmpty(subfamily)) subfamily = "Regular";
            font2.getFontProgram().getName().setNameRecord(NameId.UniqueFontId, StringHelper.format(UNIQUE_ID_FORMAT, new Object[]{mergedFontName, subfamily, VERSION_STRING}));
            font2.getFontProgram().getName().setNameRecord(NameId.Version, VERSION_STRING);
        }
    }

    /**
     * Finds another code for the glyph this font has at charCode that is in neither array. Returns
     * -1 when isDefaultKey holds for that glyph, when the glyph has no cmap codes, or when every
     * one of its codes is already used. charCode itself is never chosen, since it is in both
     * arrays.
     */
    private int findFreeCode(long charCode, TrueTypeFont2 sourceFont, long[] sourceCharcodes, long[] targetCharcodes)
    {
        CoverageTable glyphId = sourceFont.getCharMap().getGlyphForCode(charCode);

        if (ValueComparer.isDefaultKey(glyphId))
            return -1;

        List<Long> charCodes = getCharCodes(sourceFont, glyphId);
        if (charCodes.size() == 0)
            return -1;

        for(long code : charCodes)
        {
            int sourceIndex = indexOf(sourceCharcodes, code);
            int targetIndex = indexOf(targetCharcodes, code);
            if (sourceIndex == -1 && targetIndex == -1)
                return TypeHelper.toCode(code, 10);
        }
        return -1;
    }

    /**
     * Same search as findFreeCode, but the glyph is given by the caller and used codes are tested
     * against the two key sets.
     */
    private int findFreeCodeInSets(CoverageTable glyphId, TrueTypeFont2 sourceFont, Set<Long> sourceCharcodes, Set<Long> targetCharcodes)
    {
        if (ValueComparer.isDefaultKey(glyphId))
            return -1;

        List<Long> charCodes = getCharCodes(sourceFont, glyphId);
        if (charCodes.size() == 0)
            return -1;

        for(long code : charCodes)
        {
            boolean hasSourceIndex = false, hasTargetIndex = false;
            hasSourceIndex = sourceCharcodes.contains(code);
            hasTargetIndex = targetCharcodes.contains(code);
            if (!hasSourceIndex && !hasTargetIndex)
                return TypeHelper.toCode(code, 10);
        }
        return -1;
    }

    /**
     * Collects, in source order, the source codes that also occur in the target. A code repeated
     * in the source appears once per repeat, so source {65, 65} with target {65} gives {65, 65}.
     */
    private Long[] commonCodes(long[] sourceCharcodes, long[] targetCharcodes)
    {
        List<Long> result = new List<Long>();
        for(long code : sourceCharcodes)
        {
            if (indexOf(targetCharcodes, code) != -1)
                result.addItem(code);
        }

        return result.toArray(new Long[0]);
    }

    /**
     * Collects keys shared by both maps in source iteration order; map keys are unique, so each
     * appears once.
     */
    private Long[] commonKeys(Map<Long, CoverageTable> sourceMap, Map<Long, CoverageTable> targetMap)
    {
        List<Long> result = new List<Long>();
        for(long key : sourceMap.keySet())
        {
            if (targetMap.containsKey(key))
                result.addItem(key);
        }

        return result.toArray(new Long[0]);
    }

    // position of the value in the array, or -1 when absent
    private static int indexOf(long[] values, long value)
    {
        if (values == null)
            return -1;
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] == value)
                return i;
        }
        return -1;
    }
}
