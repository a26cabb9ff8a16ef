/*
 * Reads the font-face declarations of an imported document through the shared import cursor and
 * turns each font-face element into a FontInfo added to the document's font list.
 * parseFontFaceDecls walks the children of the declarations block and hands each font-face element
 * to parseFontFace. parseFontFace collects the attributes it uses, warns about those it recognises
 * but ignores, reports unknown ones, and consumes the element's children through
 * skipToFontFaceSource. It also records a name-to-family mapping in the context's string map the
 * first time each font name is seen.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FontFaceReader {

    /**
     * Each name's position in this table is the case label it gets in parseFontFace's switch, so
     * inserting or reordering names shifts every case after it.
     */
    private static final KeywordTable fontAttributeNames = new KeywordTable("font-family", "name",
                                                       "font-family-generic", "font-pitch", "panose-1", "font-charset",
                                                       "font-adornments", "accent-height", "alphabetic", "ascent", "bbox", "cap-height", "descent",
                                                       "font-size", "font-stretch", "font-style", "font-variant", "font-weight", "hanging",
                                                       "ideographic", "mathematical", "overline-position", "overline-thickness", "slope", "stemh",
                                                       "stemv", "strikethrough-position", "strikethrough-thickness", "underline-position",
                                                       "underline-thickness", "unicode-range", "units-per-em", "v-alphabetic", "v-hanging",
                                                       "v-ideographic", "v-mathematical", "widths", "x-height");

    /**
     * Loops while the cursor is still inside font-face-decls, so each branch must move the cursor
     * forward. A null contentBuilder means the child nodes are not copied anywhere.
     */
    static void parseFontFaceDecls(ImportContext importContext, ContentBuilder contentBuilder) throws Exception {
        ElementCursor2 cursor = importContext.getCursor();
        while (cursor.isAtElement("font-face-decls")) {
            if (contentBuilder != null) {
                contentBuilder.append(cursor.currentNode());
            }

            // Children other than font-face are skipped whole.
            if ("font-face".equals(cursor.getLocalName())) {
                parseFontFace(importContext);
            } else {
                cursor.skipElement();
            }
        }
    }

    /**
     * Only the current element's attributes are read. If an attribute repeats, the later value
     * replaces the earlier one.
     */
    private static void parseFontFace(ImportContext importContext) {
        ElementCursor2 cursor = importContext.getCursor();
        String nameAttrValue = null;
        String familyAttrValue = null;
        String familyGenericAttrValue = null;
        String pitchAttrValue = null;
        String charsetAttrValue = null;
        String panoseAttrValue = null;

        while (cursor.nextAttribute()) {
            String value = cursor.getValue();
            switch(fontAttributeNames.indexOf(cursor.getLocalName())) {
                case 0: // family
                    // Keeps the parsed first family from the list, not the raw attribute text.
                    familyAttrValue = parseFontFamily(cursor);
                    continue;
                case 1: // name:
                    nameAttrValue = value;
                    continue;
                case 2: // generic
                    familyGenericAttrValue = value;
                    continue;
                case 3: // pitch:
                    pitchAttrValue = value;
                    continue;
                case 4: // panose-1:
                    panoseAttrValue = value;
                    continue;
                case 5: // charset:
                    // The charset is warned about, but its value is still kept because "x-symbol"
                    // is acted on below.
                    importContext.warnUnsupportedCurrent(256, false, "style:font-face");
                    charsetAttrValue = value;
                    continue;
                case 6: // fontAdornments
                case 7: // accentHeight
                case 8: // alphabetic
                case 9: // ascent
                case 10: // bbox
                case 11: // capHeight
                case 12: // descent
                case 13: // fontSize
                case 14: // fontStretch
                case 15: // fontStyle
                case 16: // fontVariant
                case 17: // fontWeight
                case 18: // hanging
                case 19: // ideographic
                case 20: // mathematical
                case 21: // overlinePos
                case 22: // overlineThickness
                case 23: // slope
                case 24: // stemh
                case 25: // stemv
                case 26: // strikethroughPosition
                case 27: // strikethroughThickness
                case 28: // underlinePosition
                case 29: // underlineThickness
                case 30: // unicodeRange
                case 31: // unitsPerEm
                case 32: // vAlphabetic
                case 33: // vHanging
                case 34: // vIdeographic
                case 35: // vMathematical
                case 36: // widths
                case 37: // xHeight
                    // These attributes are recognised but have no effect beyond the warning.
                    importContext.warnUnsupportedCurrent(256, false, "style:font-face");
                    continue;
                default:
                    importContext.reportUnknown("font-face", cursor.getLocalName());
                    continue;
            }
        }

        // Runs before the name check, so the element's children are consumed even when no FontInfo
        // is built.
        skipToFontFaceSource(importContext);
        // Without a name attribute nothing is recorded: no map entry and no FontInfo.
        if (nameAttrValue == null) {
            return;
        }

        // The first declaration of a name keeps its mapping. The value stored is the parsed family
        // from before the fallback below, so it can be null when the element has no family
        // attribute.
        if (!importContext.getStringMap().containsKey(nameAttrValue)) {
            MapUtil.put(importContext.getStringMap(), nameAttrValue, familyAttrValue);
        }

        // A missing or blank family falls back to the font's name.
        if (!StringUtils.hasText(familyAttrValue)) {
            familyAttrValue = nameAttrValue;
        }

        FontInfo font = new FontInfo(familyAttrValue);
        if (StringUtils.hasText(familyGenericAttrValue)) {
            font.setFamily(EnumConverter.parseFamily(familyGenericAttrValue));
        }

        if (StringUtils.hasText(pitchAttrValue)) {
            font.setPitch(EnumConverter.parsePitch(pitchAttrValue));
        }

        // Only the exact value "x-symbol" changes the charset; any other charset leaves the
        // FontInfo default in place.
        if ("x-symbol".equals(charsetAttrValue)) {
            font.setCharset(2);
        }

        // The space-separated decimal tokens fill a ten-byte array in order. For example, "2 11 6
        // 4" gives {2, 11, 6, 4, 0, 0, 0, 0, 0, 0}, with unused slots left at zero. A token
        // outside -128..127 or not a number makes Byte.parseByte throw NumberFormatException.
        if (StringUtils.hasText(panoseAttrValue)) {
            int i = 0;
            byte[] panose = new byte[10];
            String[] tokens = StringFormatter.split(panoseAttrValue, ' ');
            String[] array;
            for (int tokenCount = (array = tokens).length, j = 0;
                    j < tokenCount;
                    ++j) {
                String token = array[j];
                panose[i++] = Byte.parseByte(token);
            }
            font.setPanose(panose);
        }

        importContext.getDocument().getFontInfos().add(font);
    }

    /**
     * Drops single quotes, splits the list on commas, and passes the first entry to firstToken
     * with a space separator. Returns null only when the split produces no tokens.
     */
    private static String parseFontFamily(ElementCursor2 cursor) {
        String[] tokens;
        if ((tokens = StringFormatter.split(cursor.getValue().replace("'", ""), ',')).length > 0) {
            return StringFormatter.firstToken(tokens[0], ' ');
        }
        return null;
    }

    private static void skipToFontFaceSource(ImportContext importContext) {
        ElementCursor2 cursor = importContext.getCursor();
        // Walks the children of the font-face element. definition-src and font-face-src only
        // produce a warning with the flag set to true; every other child is skipped.
        while (cursor.isAtElement("font-face")) {
            if ("definition-src".equals(cursor.getLocalName()) || "font-face-src".equals(cursor.getLocalName())) {
                importContext.warnUnsupportedCurrent(256, true, "style:font-face");
            } else {
                importContext.getCursor().skipElement();
            }
        }
    }
}
