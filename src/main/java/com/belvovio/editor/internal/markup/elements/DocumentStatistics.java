/*
 * Reads up to fifteen count attributes from a statistics element into long fields, and writes back
 * only the ones that were set. Every count starts at the sentinel 4294967295, which has the low 32
 * bits all set. The constructor replaces a count only when its attribute name matches an entry in
 * STATISTIC_NAMES exactly. writeElement emits an attribute only when that count's low 32 bits
 * differ from the sentinel. The constructor's case numbers depend on each name's position in
 * STATISTIC_NAMES, while writeElement repeats the same names as literals, so a renamed attribute
 * must be changed in both places.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DocumentStatistics extends TextElementBase {

    /**
     * Each count is a long holding a 32-bit unsigned value; a value equal to the sentinel set in
     * resetCounts means the attribute is absent.
     */
    private long pageCount;
    private long tableCount;
    private long drawCount;
    private long imageCount;
    private long oleObjectCount;
    private long objectCount;
    private long paragraphCount;
    private long wordCount;
    private long characterCount;
    private long frameCount;
    private long sentenceCount;
    private long syllableCount;
    private long nonWhitespaceCharacterCount;
    private long rowCount;
    private long cellCount;

    /**
     * Each name's position is the case number used in the constructor's switch, so inserting or
     * reordering names shifts those numbers. Four names (frame, sentence, syllable and
     * non-whitespace character counts) have no "meta:" prefix. Only attributes spelled that way
     * match them, and they are written back the same way.
     */
    private static final NameIndex STATISTIC_NAMES = new NameIndex(
            "meta:page-count",                          // 0
            "meta:table-count",                         // 1
            "meta:draw-count",                          // 2
            "meta:image-count",                         // 3
            "meta:ole-object-count",                    // 4
            "meta:object-count",                        // 5
            "meta:paragraph-count",                     // 6
            "meta:word-count",                          // 7
            "meta:character-count",                     // 8
            "frame-count",                              // 9
            "sentence-count",                           // 10
            "syllable-count",                           // 11
            "non-whitespace-character-count",           // 12
            "meta:row-count",                           // 13
            "meta:cell-count");                         // 14

    public DocumentStatistics(XmlReader2 reader) {
        resetCounts();
        // For a recognised name the handler stores the parsed value and returns true; for any
        // other attribute it returns false, and no field changes. If the handler is called twice
        // for the same name, the later value wins.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                switch (STATISTIC_NAMES.indexOf(attrName)) {
                    case 0: //meta:page-count
                        pageCount = parseUnsignedLong(value);
                        return true;
                    case 1: // meta:table-count
                        tableCount = parseUnsignedLong(value);
                        return true;
                    case 2: // meta:draw-count
                        drawCount = parseUnsignedLong(value);
                        return true;
                    case 3: // meta:image-count
                        imageCount = parseUnsignedLong(value);
                        return true;
                    case 4: // meta:ole-object-count
                        oleObjectCount = parseUnsignedLong(value);
                        return true;
                    case 5: // meta:object-count
                        objectCount = parseUnsignedLong(value);
                        return true;
                    case 6: // meta:paragraph-count
                        paragraphCount = parseUnsignedLong(value);
                        return true;
                    case 7: // meta:word-count
                        wordCount = parseUnsignedLong(value);
                        return true;
                    case 8: // meta:character-count
                        characterCount = parseUnsignedLong(value);
                        return true;
                    case 9: // frame-count
                        frameCount = parseUnsignedLong(value);
                        return true;
                    case 10: // sentence-count
                        sentenceCount = parseUnsignedLong(value);
                        return true;
                    case 11: // syllable-count
                        syllableCount = parseUnsignedLong(value);
                        return true;
                    case 12: // non-whitespace-character-count
                        nonWhitespaceCharacterCount = parseUnsignedLong(value);
                        return true;
                    case 13: // meta:row-count
                        rowCount = parseUnsignedLong(value);
                        return true;
                    case 14: // meta:cell-count
                        cellCount = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // No child elements are parsed into this object; the reader is handed to skipElement once
        // the attributes are taken.
        skipElement(reader);
    }

    /**
     * A default-constructed instance has every count at the sentinel, so writeElement emits the
     * element with no count attributes.
     */
    public DocumentStatistics() {
        resetCounts();
    }

    private void resetCounts() {
        // -1 & 0xFFFFFFFFL widens -1 to a long with all 64 bits set and keeps the low 32, giving
        // 4294967295. This is the "not set" marker that writeElement tests for.
        pageCount = -1 & 0xFFFFFFFFL;
        tableCount = -1 & 0xFFFFFFFFL;
        drawCount = -1 & 0xFFFFFFFFL;
        imageCount = -1 & 0xFFFFFFFFL;
        oleObjectCount = -1 & 0xFFFFFFFFL;
        objectCount = -1 & 0xFFFFFFFFL;
        paragraphCount = -1 & 0xFFFFFFFFL;
        wordCount = -1 & 0xFFFFFFFFL;
        characterCount = -1 & 0xFFFFFFFFL;
        frameCount = -1 & 0xFFFFFFFFL;
        sentenceCount = -1 & 0xFFFFFFFFL;
        syllableCount = -1 & 0xFFFFFFFFL;
        nonWhitespaceCharacterCount = -1 & 0xFFFFFFFFL;
        rowCount = -1 & 0xFFFFFFFFL;
        cellCount = -1 & 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Attributes are written in the fixed order below, not in the order they were read.
        writer.writeAttributeValue(prefix, localName, null);
        // Example: a parsed page count of 12 gives 12 & 0xFFFFFFFF = 12, which differs from
        // 4294967295, so meta:page-count="12" is written. A count left at the sentinel is skipped.
        // Only the low 32 bits are compared, so any stored value whose low 32 bits are all set is
        // skipped as well.
        if ((pageCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:page-count", XmlConvert.formatUnsignedLong(pageCount));
        }
        if ((tableCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:table-count", XmlConvert.formatUnsignedLong(tableCount));
        }
        if ((drawCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:draw-count", XmlConvert.formatUnsignedLong(drawCount));
        }
        if ((imageCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:image-count", XmlConvert.formatUnsignedLong(imageCount));
        }
        if ((oleObjectCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:ole-object-count", XmlConvert.formatUnsignedLong(oleObjectCount));
        }
        if ((objectCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:object-count", XmlConvert.formatUnsignedLong(objectCount));
        }
        if ((paragraphCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:paragraph-count", XmlConvert.formatUnsignedLong(paragraphCount));
        }
        if ((wordCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:word-count", XmlConvert.formatUnsignedLong(wordCount));
        }
        if ((characterCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:character-count", XmlConvert.formatUnsignedLong(characterCount));
        }
        if ((frameCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("frame-count", XmlConvert.formatUnsignedLong(frameCount));
        }
        if ((sentenceCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("sentence-count", XmlConvert.formatUnsignedLong(sentenceCount));
        }
        if ((syllableCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("syllable-count", XmlConvert.formatUnsignedLong(syllableCount));
        }
        if ((nonWhitespaceCharacterCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("non-whitespace-character-count", XmlConvert.formatUnsignedLong(nonWhitespaceCharacterCount));
        }
        if ((rowCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:row-count", XmlConvert.formatUnsignedLong(rowCount));
        }
        if ((cellCount & 0xFFFFFFFFL) != (-1 & 0xFFFFFFFFL)) {
            writer.writeAttributeUri("meta:cell-count", XmlConvert.formatUnsignedLong(cellCount));
        }
        writer.endElement();
    }

}
