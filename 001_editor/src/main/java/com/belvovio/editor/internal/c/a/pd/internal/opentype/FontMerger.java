package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.Map;
import java.util.Set;

/**
 Используется чтобы объединить шрифты
 */
class FontMerger implements FontMergeStrategy {

    private static final int WINDOWS_PLATFORM_ID = 3;
    private static final int UNICODE_ENCODING_ID = 1;
    private static final String DUPLICATE_CODE_MESSAGE = "Character code {0} is duplicated for both fonts";
    private EditableFont sourceFont;
    private EditableFont targetFont;

    /**
     Initializes a new instance of the {@link FontMerger} class.
     
     @param sourceFont The source font.
     @param targetFont The target font.
     */    public FontMerger(EditableFont sourceFont, EditableFont targetFont) {
        this.sourceFont = sourceFont;
        this.targetFont = targetFont;
    }

    /**
     Merges glyphs of source and target fonts using specified glyph indexes for each font.
     
     @param sourceGlyphs The glyph ids to be copied from the source font.
     @param targetGlyphs The glyph ids to be copied from the target font.
     @param fontName     The optional name of the merged font.
     @return The {@link EditableFont} instance that represents merged font.
     */
    @Override
    public EditableFont mergeByGlyphs(GlyphKey[] sourceGlyphs, GlyphKey[] targetGlyphs, String fontName) {
        // Only the source cmap is required here. A target without a cmap yields no alternative
        // codes, so any clash with a target glyph then ends in a FontException.
        if (sourceFont.getTables() == null || sourceFont.getTables().getCmap() == null) {
            throw new FontException(StringUtil.format("Source font '{0}' has no cmap table", sourceFont.getFontName()));
        }
        // Keys are character codes in the merged font; values are the glyph contents to be added
        // at those codes.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary<Long, PageContent> codeGlyphs = new GenericDictionary<Long, PageContent>();
        // Source glyphs go in first. On a code clash the source keeps its code, and the target
        // glyph is moved by relocateGlyph to another code of its own.
        for (GlyphKey glyph : sourceGlyphs) {
            addGlyphByCode(sourceFont, glyph, codeGlyphs);
        }

        for (GlyphKey glyph : targetGlyphs) {
            addGlyphByCode(targetFont, glyph, codeGlyphs);
        }

        return buildMergedFont(sourceFont, targetFont, codeGlyphs, fontName);
    }



    /**
     Merges glyphs of source and target fonts using specified character codes for each font.
     
     @param sourceCodes The character codes for glyphs to be copied from the source font.
     @param targetCodes The character codes for glyphs to be copied from the target font.
     @param fontName    The optional name of the merged font.
     @return The {@link EditableFont} instance that represents merged font.
     */
    @Override
    public EditableFont mergeByCodes(long[] sourceCodes, long[] targetCodes, String fontName) {
        Long[] common = commonCodes(sourceCodes, targetCodes);
        // commonCodes lists the codes present in both arrays, in source order. Each one is
        // resolved in turn.
        if (common.length != 0) {
            for (long code : common) {
                // The source font is tried first. A free code is another code that maps to the
                // same glyph in that font and is absent from both lists. Only if none exists is
                // the target's code moved instead. The conflicting code is in both lists, so it
                // can never be returned as free.
                int freeCode = findFreeCode(code, sourceFont, sourceCodes, targetCodes);
                if (freeCode == -1) // We have possibility to reset code in the destination font
                {
                    freeCode = findFreeCode(code, targetFont, sourceCodes, targetCodes);
                    if (freeCode == -1) {
                        throw new FontException(StringUtil.format(DUPLICATE_CODE_MESSAGE, code));
                    }

                    int index = indexOf(targetCodes, code);
                    if (index == -1) {
                        throw new FontException(StringUtil.format(DUPLICATE_CODE_MESSAGE, code));
                    }

                    // This writes into the caller's array. Because the new code now sits in
                    // targetCodes, findFreeCode for any later common code sees it as taken, so two
                    // conflicts never get the same replacement.
                    targetCodes[index] = TypeHelper.toLong(freeCode, 9);
                } else {
                    int index = indexOf(sourceCodes, code);
                    if (index == -1) {
                        throw new FontException(StringUtil.format(DUPLICATE_CODE_MESSAGE, code));
                    }

                    sourceCodes[index] = TypeHelper.toLong(freeCode, 9);
                }
            }
        }

        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary<Long, PageContent> codeGlyphs = new GenericDictionary<Long, PageContent>();
        for (long code : sourceCodes) {
            addCodeGlyph(sourceFont, code, codeGlyphs);
        }

        for (long code : targetCodes) {
            addCodeGlyph(targetFont, code, codeGlyphs);
        }

        return buildMergedFont(sourceFont, targetFont, codeGlyphs, fontName);
    }



    /**
     Merges glyphs of source and target fonts using specified map overriding codes if necessary.
     
     @param sourceMap The source codes map.
     @param targetMap The target codes map.
     @param fontName  The optional name of the merged font.
     @return The {@link EditableFont} instance that represents merged font.
     */
    @Override
    public EditableFont mergeByCodeMap(Map<Long, GlyphKey> sourceMap, Map<Long, GlyphKey> targetMap, String fontName) {
        Long[] common = commonCodeKeys(sourceMap, targetMap);
        if (common.length != 0) {
            for (long code : common) {
                // This uses the same preference as mergeByCodes: the source entry is moved first,
                // then the target one. keySet returns live views, so codes reassigned for earlier
                // conflicts already count as taken.
                int freeCode = findFreeCodeInSets(sourceMap.get(code), sourceFont, sourceMap.keySet(), targetMap.keySet());
                if (freeCode == -1) // We have possibility to reset code in the destination font
                {
                    freeCode = findFreeCodeInSets(targetMap.get(code), targetFont, sourceMap.keySet(), targetMap.keySet());
                    if (freeCode == -1) {
                        throw new FontException(StringUtil.format(DUPLICATE_CODE_MESSAGE, TypeHelper.toHex(code)));
                    }

                    GlyphKey glyph = targetMap.get(code);
                    // This re-keys the caller's map in place. The loop runs over the copied common
                    // array, not the key set, so this removal does not disturb the iteration.
                    targetMap.remove(code);
                    targetMap.put(TypeHelper.toLong(freeCode, 9), glyph);
                } else {
                    GlyphKey glyph = sourceMap.get(code);
                    sourceMap.remove(code);
                    sourceMap.put(TypeHelper.toLong(freeCode, 9), glyph);
                }
            }
        }

        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary<Long, PageContent> codeGlyphs = new GenericDictionary<Long, PageContent>();
        for (long code : sourceMap.keySet()) {
            addGlyphAtCode(sourceFont, sourceMap.get(code), code, codeGlyphs);
        }

        for (long code : targetMap.keySet()) {
            addGlyphAtCode(targetFont, targetMap.get(code), code, codeGlyphs);
        }

        return buildMergedFont(sourceFont, targetFont, codeGlyphs, fontName);

    }

    /**
     Adds glyph for specified code, relocates glyph if necessary.
     
     @param font       Source font.
     @param glyph      The glyph.
     @param codeGlyphs Destination codes dictionary.
     */
    private void addGlyphByCode(EditableFont font, GlyphKey glyph, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary<Long, PageContent> codeGlyphs) {
        // The code comes from this font's glyph map. If an earlier glyph already took that code,
        // this glyph goes to relocateGlyph.
        long code = font.getGlyphMap().toCode(glyph);
        if (!codeGlyphs.containsKey(code)) {
            addGlyphAtCode(font, glyph, code, codeGlyphs);
        } else {
            relocateGlyph(font, code, glyph, codeGlyphs);
        }
    }

    /**
     Adds glyph for specified code to destination dictionary.
     
     @param font       Source font.
     @param code       Character code.
     @param codeGlyphs Destination codes dictionary.
     */
    private void addCodeGlyph(EditableFont font, long code, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary<Long, PageContent> codeGlyphs) {
        // Any code still duplicated after conflict resolution stops the merge here. This includes
        // a code repeated within one array.
        if (codeGlyphs.containsKey(code)) {
            throw new FontException(StringUtil.format(DUPLICATE_CODE_MESSAGE, TypeHelper.toHex(code)));
        }
        GlyphKey glyph = font.getGlyphMap().toGlyph(code);

        PageContent content = font.getGlyph(glyph);
        // A null glyph aborts the whole merge rather than leaving a code without a glyph.
        if (content == null) {
            throw new FontException(StringUtil.format("Can't access glyph with Id = {0}", glyph));
        }

        codeGlyphs.addItem(code, content);
    }

    /**
     Adds glyph for specified code to destination dictionary.
     
     @param font       Source font.
     @param glyph      The glyph.
     @param code       Character code.
     @param codeGlyphs Destination codes dictionary.
     */
    private void addGlyphAtCode(EditableFont font, GlyphKey glyph, long code, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary<Long, PageContent> codeGlyphs) {
        PageContent content = font.getGlyph(glyph);
        if (content == null) {
            throw new FontException(StringUtil.format("Can't access glyph with Id = {0}", glyph));
        }

        codeGlyphs.addItem(code, content);
    }

    /**
     Add glyph to destination font.Character code for this glyph conflicts with one of displaying characters.Trying to add glyph at another character code in destination font.
     
     @param font       Source font.
     @param glyph      The glyph.
     @param code       Character code.
     @param codeGlyphs Destination codes dictionary.
     */
    private void relocateGlyph(EditableFont font, long code, GlyphKey glyph, GenericDictionary<Long, PageContent> codeGlyphs) {
        GenericList<Long> codes = getCharacterCodes(font, glyph);
        int index = codes.indexOf(code);
        if (index != -1) {
            // The clashing code is dropped so that only alternative codes of this glyph remain.
            // The first of them not yet in codeGlyphs wins, in the order the cmap subtables list
            // their code points.
            codes.removeAt(index);
        }

        if (codes.size() == 0) {
            throw new FontException(StringUtil.format("Can't add glyph with Id = {0} to destination font." +
                    "Character code for this glyph = {1} conflicts with character code for another glyph", glyph, TypeHelper.toHex(code)));
        }

        for (long currentCode : codes) {
            if (!codeGlyphs.containsKey(currentCode)) {
                addGlyphAtCode(font, glyph, currentCode, codeGlyphs);
                return;
            }
        }

        throw new FontException(StringUtil.format("Can't add glyph with Id = {0} to destination font." +
                "There are no appropriate character codes for this glyph", glyph));
    }

    /**
     Collects all codepoints defined for specified glyph index.
     
     @param font  Source font.
     @param glyph Glyph index.
     @return A list of codepoints.
     */
    private GenericList<Long> getCharacterCodes(EditableFont font, GlyphKey glyph) {
        GenericList<Long> codes = new GenericList<Long>();
        // Only LongValue glyph keys can be matched against cmap glyph indexes. Any other key
        // yields an empty list, which callers treat as having no alternative code.
        if (!TypeHelper.isInstance(glyph, LongValue.class)) {
            return codes;
        }

        // Search over all subtables
        if (font.getTables() == null || font.getTables().getCmap() == null) {
            return codes;
        }

        CmapTable3 cmap = font.getTables().getCmap();
        CmapSubtable subtable = cmap.getSubtable();
        // A single subtable is used when the cmap reports one. Otherwise every subtable of every
        // range is scanned, and the results are merged.
        if (subtable != null) {
            addMatchingCodes(TypeHelper.cast(glyph, LongValue.class), subtable, codes);
        } else {
            for (CmapTable3.CmapRange range : cmap.getRanges()) {
                CmapSubtable[] subtables = cmap.getSubtables(range.getFirst(), range.getLast());
                if (subtables.length != 0) {
                    for (CmapSubtable table : subtables) {
                        addMatchingCodes(TypeHelper.cast(glyph, LongValue.class), table, codes);
                    }
                }
            }
        }

        return codes;

    }

    /**
     Adds codepoints to list if they are not present there and they match glyph.
     
     @param glyph    The integer-index value of the glyph.
     @param subtable The character cmap.
     @param codes    An output that contains codepoints that match desired glyph.
     */
    private void addMatchingCodes(LongValue glyph, CmapSubtable subtable, GenericList<Long> codes) {
        for (long codepoint : subtable.getCodePoints()) {
            if (TypeHelper.toLong(glyph.getValue(), 10) == TypeHelper.toLong(subtable.getGlyphIndex(codepoint), 10) &&
                    !codes.containsItem(codepoint)) {
                codes.addItem(codepoint);
            }
        }
    }

    /**
     When updating font tables it is necessary to add cmap table for (3,1) platform and encoding ids if it is missed.

     @param font Font to change
     */
    private void ensureWindowsCmap(EditableFont font) {
        ensureSubtable(font, WINDOWS_PLATFORM_ID, UNICODE_ENCODING_ID);
    }

    /**
     When updating font tables it is necessary to add cmap table for specified platform and encoding ids if it is missed.
     
     @param font     Font to change.
     @param platform Platform id.
     @param encoding Encoding id.
     */
    private void ensureSubtable(EditableFont font, int platform, int encoding) {
        CmapSubtable[] subtables = font.getTables().getCmap().getSubtables(platform, encoding);
        if (subtables.length == 0) {
            // A subtable is added only when none with these ids exists, so repeated calls add
            // nothing further.
            font.getTables().getCmap().addSubtable(TypeHelper.toInt(platform, 8), TypeHelper.toInt(encoding, 8), 4);
        }
    }

    /**
     Prepares target cmap table for merging.
     
     @param sourceFont1 One of source fonts.
     @param targetFont1 One of source fonts.
     @param resultFont  Result font to merge.
     @return Target cmap table.
     */
    private CmapSubtable prepareTargetCmap(EditableFont sourceFont1, EditableFont targetFont1, EditableFont resultFont) {
        // The source font must have a cmap; only mergeByGlyphs checks this before getting here.
        // The merged cmap takes the platform and encoding of the source subtable, then of the
        // target subtable, and falls back to Windows Unicode (3,1).
        CmapSubtable subtable = sourceFont1.getTables().getCmap().getSubtable();
        if (subtable != null) {
            ensureSubtable(resultFont, subtable.getPlatformId(), subtable.getEncodingId());
        } else if (targetFont1.getTables() != null && targetFont1.getTables().getCmap() != null) {
            subtable = targetFont1.getTables().getCmap().getSubtable();
            if (subtable != null) {
                ensureSubtable(resultFont, subtable.getPlatformId(), subtable.getEncodingId());
            } else {
                ensureWindowsCmap(resultFont);
            }
        } else {
            ensureWindowsCmap(resultFont);
        }

        CmapSubtable resultSubtable;
        if (subtable != null) {
            // Taking element 0 is valid because ensureSubtable above has just made sure a subtable
            // with these ids exists.
            resultSubtable = resultFont.getTables().getCmap().getSubtables(subtable.getPlatformId(), subtable.getEncodingId())[0];
        } else {
            resultSubtable = resultFont.getTables().getCmap().getSubtables(WINDOWS_PLATFORM_ID, UNICODE_ENCODING_ID)[0];
        }

        return resultSubtable;
    }

    /**
     Builds merged font from specified glyph-codes dictionary.
     
     @param source     The source font.
     @param target     The target font.
     @param codeGlyphs Codes dictionary.
     @param fontName   Resulted font name.
     @return The {@link EditableFont} instance that represents merged font.
     */
    private EditableFont buildMergedFont(EditableFont source, EditableFont target, GenericDictionary<Long, PageContent> codeGlyphs, String fontName) {
        // The merged font starts as a copy of the source under the new name, and the collected
        // glyphs are added to it.
        EditableFont merged = new NamedFontCopy(source, fontName).getFont();
        prepareTargetCmap(source, target, merged);
        for (long code : codeGlyphs.getKeys()) {
            // Each glyph gets a fresh index in the merged font and is mapped from its code, so the
            // key order of codeGlyphs decides the new glyph indexes.
            int glyph = merged.addGlyph(codeGlyphs.get_Item(code));
            merged.getGlyphMap().addMapping(TypeHelper.toLong(glyph, 8), code);
        }

        return merged;
    }

    /**
     Returns free code to be used in destination font.
     
     @param code Original character code.
     @param font The source font.
     @return Free code to be used in destination font or -1.
     */
    private int findFreeCode(long code, EditableFont font, long[] sourceCodes, long[] targetCodes) {
        GlyphKey glyph = font.getGlyphMap().toGlyph(code);
        // A zero glyph means the code is not mapped in this font, so there is nothing to move.
        if (BitUtil.isZero(glyph)) {
            return -1;
        }

        GenericList<Long> codes = getCharacterCodes(font, glyph);
        if (codes.size() == 0) {
            return -1;
        }

        for (long currentCode : codes) {
            int sourceIndex = indexOf(sourceCodes, currentCode);
            int targetIndex = indexOf(targetCodes, currentCode);
            if (sourceIndex == -1 && targetIndex == -1) {
                return TypeHelper.toInt(currentCode, 10);
            }
        }

        return -1;
    }

    /**
     Returns free code to be used in destination font.
     
     @param glyph      The glyph for which the code should be returned.
     @param font       The source font.
     @param sourceCode Source codes
     @param targetCode Target codes
     @return Free code to be used in destination font or -1.
     */
    private int findFreeCodeInSets(GlyphKey glyph, EditableFont font, Set<Long> sourceCode, Set<Long> targetCode) {
        if (BitUtil.isZero(glyph)) {
            return -1;
        }

        GenericList<Long> codes = getCharacterCodes(font, glyph);
        if (codes.size() == 0) {
            return -1;
        }

        for (long currentCode : codes) {
            int sourceIndex = 0;
            int targetIndex = 0;
            boolean isCodeInSource = sourceCode.contains(currentCode);
            boolean isCodeInTarget = targetCode.contains(currentCode);
            if (!isCodeInSource && !isCodeInTarget) {
                return TypeHelper.toInt(currentCode, 10);
            }
        }

        return -1;
    }

    /**
     Gets conflicting character codes for two sources.
     
     @param sourceCodes First codes set.
     @param targetCodes Second codes set.
     @return Conflicting codes.
     */
    private Long[] commonCodes(long[] sourceCodes, long[] targetCodes) {
        GenericList<Long> common = new GenericList<Long>();
        for (long code : sourceCodes) {
            if (indexOf(targetCodes, code) != -1) {
                common.addItem(code);
            }
        }

        return common.toArray(new Long[0]);
    }

    /**
     Gets conflicting character codes for two sources.
     
     @param sourceMap First codes set.
     @param targetMap Second codes set.
     @return Conflicting codes.
     */
    private Long[] commonCodeKeys(Map<Long, GlyphKey> sourceMap, Map<Long, GlyphKey> targetMap) {
        GenericList<Long> common = new GenericList<Long>();
        for (long key : sourceMap.keySet()) {
            if (targetMap.containsKey(key)) {
                common.addItem(key);
            }
        }

        return common.toArray(new Long[0]);
    }

    /**
     Returns the position of the code in the array or -1 if it is absent.
     
     @param codes The codes to search.
     @param code  The code to find.
     @return The index of the code or -1.
     */
    private static int indexOf(long[] codes, long code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                return i;
            }
        }

        return -1;
    }

    /**
     This helper class used to make a copy of the font and re-define it
     */
    private static class NamedFontCopy extends FontCopyBase {
        private EditableFont font;

        private static final String VERSION = "1.0";
        private static final String UNIQUE_ID_FORMAT = "{0} {1}:Version {2}";

        public NamedFontCopy(EditableFont source, String fontName) {
            super(source);
            // The copy starts from a font loaded by FontProgram rather than from the source, and
            // the source is then copied into it. unitsPerEm is raised to at least 255 before that
            // copy.
            this.font = (EditableFont) FontProgram.load(FontFormat.TTF, WINDOWS_PLATFORM_ID, new LoadOptions2(true));
            if (TypeHelper.toUnsignedByte(font.getTables().getHead().getUnitsPerEm(), 8) < 255) {
                font.getTables().getHead().setUnitsPerEm(255);
            }
            copyTo(font);
            // Names are applied after copyTo so that they replace any names taken from the source.
            applyNames(fontName);
        }

        /**
         Gets the font.
         
         @return An instance of {@link EditableFont} that represents this font.
         */
        public EditableFont getFont() {
            return font;
        }

        /**
         Applies the specified name to the name table of the font.
         
         @param fontName Font name.
         */
        private void applyNames(String fontName) {
            font.getTables().getName().setName(NameId.FontFamily, fontName);
            font.getTables().getName().setName(NameId.FullName, fontName);
            font.getTables().getName().setName(NameId.PostScriptName, fontName);
            String style = font.getTables().getName().getName(NameId.FontSubfamily);
            if (StringUtil.isNullOrEmpty(style)) {
                style = "Regular";
            }

            // For fontName "Merged" and no subfamily name, this yields "Merged Regular:Version
            // 1.0".
            font.getTables().getName().setName(NameId.UniqueFontId, StringUtil.format(UNIQUE_ID_FORMAT, fontName, style, VERSION));
            font.getTables().getName().setName(NameId.Version, VERSION);
        }
    }
}
