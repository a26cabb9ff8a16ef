/*
 * Reads a WordprocessingML font table into the document; when the load options ignore font tables,
 * it only raises a warning. Otherwise each child of the fonts element is looked up by local name
 * in KEYWORDS, and the case numbers match positions in that table. A defaultFonts child feeds its
 * attributes into the document's default run properties, and each font child becomes a FontInfo
 * appended to the document's font list. Any other child is skipped. A font's sig child fills a
 * fresh 24-byte signature, four bytes per usb or csb attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class FontTableReader2 {
    // Keywords

    private static final KeywordTable KEYWORDS = new KeywordTable("defaultFonts", "font", "ascii", "fareast", "h-ansi", "cs", "altName", "panose-1", "charset", "family", "notTrueType", "pitch", "sig", "usb-0", "usb-1", "usb-2", "usb-3", "csb-0", "csb-1");

    // Methods

    static void readFontTable(WordMlDocumentReader wordMlReader) {
        OoxmlReader spanBuilder = wordMlReader.getSpanBuilder();
        if (wordMlReader.getLoadOptions().isFontTableIgnored()) {
            // Returns right after the warning, without walking any children.
            spanBuilder.warnUnsupported();
            return;
        }
        DocumentBase document = wordMlReader.getDocument();
        while (spanBuilder.moveToNextChild("fonts")) {
            switch (FontTableReader2.KEYWORDS.getIndex(spanBuilder.getLocalName())) {
                case 0:
                    readFontEntries(spanBuilder, wordMlReader.getDocument());
                    break;

                case 1:
                    document.getFontInfos().add(readFont(spanBuilder));
                    break;

                default:
                    // Unknown children are skipped whole, so the loop moves on to the next
                    // sibling.
                    spanBuilder.skipElement();
                    break;
            }
        }
    }

    static void readFontEntries(OoxmlReader reader, DocumentBase document) {
        // Each attribute of defaultFonts, such as ascii or cs, goes to readFontSetting in document
        // order.
        while (reader.moveToNextAttribute()) {
            readFontSetting(reader, document);
        }
    }

    private static void readFontSetting(OoxmlReader reader, DocumentBase document) {
        RunProperties defaultCharacter = document.getStyles().getDefaultRunProperties();
        // Only ascii, fareast, h-ansi and cs set a value, each under its own property id on the
        // default run properties; any other attribute is ignored without error.
        switch (FontTableReader2.KEYWORDS.getIndex(reader.getLocalName())) {
            case 2:
                com.belvovio.editor.internal.layout4.RtfValueHelper.applyValue(defaultCharacter, 230, reader.getValue(), false);
                return;

            case 3:
                com.belvovio.editor.internal.layout4.RtfValueHelper.applyValue(defaultCharacter, 235, reader.getValue(), false);
                return;

            case 4:
                com.belvovio.editor.internal.layout4.RtfValueHelper.applyValue(defaultCharacter, 240, reader.getValue(), false);
                return;

            case 5:
                com.belvovio.editor.internal.layout4.RtfValueHelper.applyValue(defaultCharacter, 270, reader.getValue(), false);
                return;
        }
    }

    private static FontInfo readFont(OoxmlReader reader) {
        // The name falls back to an empty string, while the child values below pass null as their
        // fallback.
        FontInfo info = new FontInfo(reader.getAttribute("name", ""));
        while (reader.moveToNextChild("font")) {
            switch (FontTableReader2.KEYWORDS.getIndex(reader.getLocalName())) {
                case 6:
                    info.setAltName(reader.getAttribute("val", null));
                    break;

                case 7:
                    // The panose value is converted to a fixed 10-byte array.
                    info.setPanose(com.belvovio.editor.internal.layout4.RtfValueHelper.toFixedBytes(reader.getAttribute("val", null), 10));
                    break;

                case 8:
                    info.setCharset(com.belvovio.editor.internal.layout4.RtfValueHelper.parseHexWord(reader.getAttribute("val", null)));
                    break;

                case 9:
                    info.setFamily(EnumNameMaps.parseFontFamily(reader.getAttribute("val", null)));
                    break;

                case 10:
                    // The element states notTrueType, so its boolean is inverted before it is
                    // stored.
                    info.isTrueType(!reader.readBoolValue());
                    break;

                case 11:
                    info.setPitch(com.belvovio.editor.internal.layout4.ValueConverter.parsePitch(reader.getAttribute("val", null)));
                    break;

                case 12:
                    // A new 24-byte buffer replaces any earlier signature; six attributes of four
                    // bytes each cover it, and the bytes of any attribute left out stay zero.
                    info.setSignature(new byte[24]);
                    while (reader.moveToNextAttribute()) {
                        readFontSignature(reader, info);
                    }
                    break;

                default:
                    reader.skipElement();
                    break;
            }
        }
        return info;
    }

    private static void readFontSignature(OoxmlReader reader, FontInfo info) {
        String value = reader.getValue();
        byte[] buffer = info.getSignature();
        int startIndex = 0;
        // Offsets run 0, 4, 8 and so on up to 20 for usb-0 through csb-1; for example, csb-0 at
        // index 17 writes from byte 16. Any other attribute name throws IllegalArgumentException,
        // which ends the font read.
        switch (FontTableReader2.KEYWORDS.getIndex(reader.getLocalName())) {
            case 13:
                startIndex = 0;
                break;

            case 14:
                startIndex = 4;
                break;

            case 15:
                startIndex = 8;
                break;

            case 16:
                startIndex = 12;
                break;

            case 17:
                startIndex = 16;
                break;

            case 18:
                startIndex = 20;
                break;

            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + reader.getLocalName());
        }
        com.belvovio.editor.internal.layout4.RtfValueHelper.writeHexBytes(value, buffer, startIndex);
    }
}
