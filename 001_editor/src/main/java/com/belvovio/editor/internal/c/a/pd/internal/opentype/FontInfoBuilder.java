/*
 * Builds an EditableFont from a loaded font program in three steps: it copies the names, then the
 * rounded bounding box, then rebuilds the glyph set and encoding from the program's cmap name map.
 * Name and bounds copying are skipped when the program is a CffFontProgram, so those fonts keep
 * what createFont and the base bounds set. The encoding step clears all glyphs, puts .notdef
 * first, then adds one glyph per distinct name and maps its new code to the cmap character code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;

class FontInfoBuilder extends FontBuilderBase {

    private FontProgram3 fontInfo;

    public FontInfoBuilder(FontProgram fontLoader) {
        super(fontLoader);
        // Typed view of the base class's fontObject, read by every add method below.
        fontInfo = (FontProgram3) TypeHelper.as(fontObject, FontProgram3.class);
    }

    @Override
    public EditableFont build() {
        // addEncoding runs last because it clears and refills the glyph list that createFont set
        // up.
        EditableFont result = createFont();
        addNames(result);
        addFontBounds(result);
        addEncoding(result);
        return result;
    }

    @Override
    protected void addFontBounds(EditableFont font) {
        // Base bounds are set first; for programs other than CFF they are then overwritten with
        // the descriptor's box, each side rounded by TypeHelper.roundTo.
        super.addFontBounds(font);
        if (!TypeHelper.isInstance(fontInfo, CffFontProgram.class)) {
            BoundingBox bbox = fontInfo.getDescriptor().getBBox();
            font.getFontDef().getBBox().setLeft(TypeHelper.roundTo(bbox.getLeft(), 14));
            font.getFontDef().getBBox().setBottom(TypeHelper.roundTo(bbox.getBottom(), 14));
            font.getFontDef().getBBox().setRight(TypeHelper.roundTo(bbox.getRight(), 14));
            font.getFontDef().getBBox().setTop(TypeHelper.roundTo(bbox.getTop(), 14));
        }
    }

    private void addNames(EditableFont result) {
        if (TypeHelper.isInstance(fontInfo, CffFontProgram.class)) {
            return;
        }

        // With no font def or no names, the result keeps whatever names createFont gave it.
        if ((fontInfo.getFontDef() == null) || (fontInfo.getFontDef().getNames() == null)) {
            return;
        }

        FontNames names = fontInfo.getFontDef().getNames();

        // Null or empty source names are not written, so any existing entry for that id stays.
        if (!StringUtil.isNullOrEmpty(names.getFullName())) {
            result.getFontDef().getNames().put(NameId.FullName, names.getFullName());
        }

        if (!StringUtil.isNullOrEmpty(names.getFontFamily())) {
            result.getFontDef().getNames().put(NameId.FontFamily, names.getFontFamily());
        }
    }

    private void addEncoding(EditableFont font) {
        CmapEncoding cmap = (CmapEncoding) TypeHelper.as(fontInfo.getCmapEncoding(), CmapEncoding.class);

        StandardEncodingTable nameMap = cmap.getNameMap();

        GenericDictionary<String, String> addedNames = new GenericDictionary<>();

        GlyphName glyphKey;

        // Uses the source font's own .notdef glyph when the name map lists .notdef.
        PageContent element = findNamedGlyph(nameMap, font);


        // Otherwise a placeholder is built from the descriptor: the size is bottom minus 1, or 0
        // when bottom is not positive, capped at the missing width, and 0 becomes 600. For
        // example, bottom 0 gives 600, and bottom 701 with missing width 500 gives 500.
        if (element == null) {
            FontDescriptor futura_medium_1_MinLefterListofcharstrings2 = fontInfo.getDescriptor();
            BoundingBox bbox = futura_medium_1_MinLefterListofcharstrings2.getBBox();
            int notdefHeight = (bbox.getBottom() > 0)
                    ? TypeHelper.toInt(bbox.getBottom() - 1.0, 14)
                    : TypeHelper.toInt(0, 9);
            if (TypeHelper.toInt(notdefHeight, 8) > TypeHelper.toLong(futura_medium_1_MinLefterListofcharstrings2.getMissingWidth(), 10)) {
                notdefHeight = TypeHelper.toInt(futura_medium_1_MinLefterListofcharstrings2.getMissingWidth(), 10);
            }
            if (TypeHelper.toInt(notdefHeight, 8) == 0) {
                notdefHeight = 600;
            }

            element = FontUtils.createPageContent(notdefHeight,
                    (bbox.getTop() > 0)
                            ? TypeHelper.toInt(bbox.getTop() - 1.0, 14)
                            : TypeHelper.toInt(futura_medium_1_MinLefterListofcharstrings2.getMissingWidth(), 10));
        }

        // Clearing first makes .notdef the first glyph added.
        font.getFontDef().getGlyphs().clear();
        font.addGlyph(element);

        addedNames.addItem(GlyphName.getNotdef().getName(), GlyphName.getNotdef().getName());

        // .notdef is already added, so the zero glyph of the source font is skipped.
        for (int glyphCode : nameMap.getKeys()) {
            String glyphName = nameMap.getName(glyphCode);

            // Several codes can share one name; only the first adds a glyph and an encoding entry.
            if (addedNames.containsKey(glyphName)) {
                continue;
            }

            glyphKey = new GlyphName(glyphName);

            PageContent glyph = findGlyph(glyphKey, font);
            // Names with no glyph in the font get no encoding entry.
            if (glyph == null) {
                continue;
            }

            // The code returned by addGlyph is the encoding key, and its value is the cmap
            // character code for the same name.
            int unicodeCode = font.addGlyph(glyph);

            long originalGlyphCode = cmap.getCharCode(glyphKey);

            font.getEncoding().put(TypeHelper.convert(unicodeCode, 8), TypeHelper.convert(TypeHelper.toChar(originalGlyphCode, 10), 4));

            addedNames.addItem(glyphName, glyphName);
        }
    }

    /**
     * Returns the glyph for the first .notdef entry in the map, which can still be null if the
     * font lacks it, or null when the map has no .notdef.
     */
    private PageContent findNamedGlyph(StandardEncodingTable nameMap, EditableFont font) {
        GlyphKey glyphKey;

        for (int glyphCode : nameMap.getKeys()) {
            glyphKey = new GlyphName(nameMap.getName(glyphCode));
            if (glyphKey.equals(GlyphName.getNotdef())) {
                return findGlyph(glyphKey, font);
            }
        }
        return null;
    }
}
