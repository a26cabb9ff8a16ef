/*
 * Reads a paragraph style record into a ParagraphStyle node and registers it in the root node's
 * shape sets under the index read first. The field layout depends on the document version:
 * thresholds at 600 and 1300 decide which padding is skipped between fields. It reads font size,
 * weight, style, spacing, indent, line height, font, tab stops, page index and rotation in stream
 * order, and sets them all on the style before registering it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontFactory;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.FontInfo;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BitmapRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 container, int size) {
        ParagraphStyle style = TypeHelper.tryCast(container, ParagraphStyle.class);
        if (style == null) {
            return;
        }
        int index = reader.readInt();
        Stream2 stream = reader.getStream();
        if (document.getVersion() >= 1300) {
            // Skip tagged chunks until the one with identifier 1
            int identifier = 0;
            int length = 0;
            while (identifier != 1) {
                if (length < 0 || stream.getPosition() + length + 8L > stream.getLength()) {
                    return;
                }
                stream.seek((long) length, 1);
                identifier = reader.readInt();
                length = reader.readInt();
            }
        }
        short fontSize = reader.readShort();
        short weight = reader.readShort();
        short shortValue = reader.readShort();
        if (document.getVersion() < 1300 && document.getVersion() >= 600) {
            stream.seek(2, 1);
        }
        double spacing = reader.readCoordinate(document.getColorDepth());
        // The stored short is in hundredths, so 250 becomes 2.5.
        double indent = ((double) reader.readShort()) / 100.0d;
        if (document.getVersion() >= 600) {
            stream.seek(2, 1);
        }
        double lineHeight = reader.readScaled(document.getColorDepth());
        if (document.getVersion() >= 1300) {
            stream.seek(46L, 1);
        } else if (document.getVersion() >= 600) {
            stream.seek(52L, 1);
        }
        FontInfo font = reader.readFont(document.getVersion());
        // Ten bytes are skipped before version 600 and sixteen from then on.
        stream.seek((long) (document.getVersion() < 600 ? 10 : 16), 1);
        short len2 = reader.readShort();
        // Caps the tab stop count at what the remaining bytes can hold as 16-bit values; with 12
        // bytes left, at most 6 stops are read.
        if (((long) len2) > reader.remaining() / 2) {
            len2 = (short) ((int) (reader.remaining() / 2));
        }
        long position = stream.getPosition();
        IntSet tabStops = new IntSet();
        for (int i = 0; i < len2; i++) {
            tabStops.add(reader.readShort());
        }
        // Seeks absolutely to 20 bytes past where the tab stop values begin, whatever number of
        // stops was read, so page index and rotation come from a fixed offset.
        stream.seek(position + 20, 0);
        int pageIndex = reader.readInt();
        int rotation = reader.readInt();
        style.setIndex(index);
        style.setFontSize(fontSize);
        style.setFontWeight(weight);
        style.setFontStyle(shortValue);
        style.setSpacing(spacing);
        style.setIndent(indent);
        style.setLineHeight(lineHeight);
        style.setFont(font);
        // The style's size object gets a font built from the parsed font info and the document's
        // color profiles.
        style.getSize().setStyle(FontFactory.create(font, document.getColorProfiles()));
        style.setTabStops(tabStops);
        style.setPageIndex(pageIndex);
        style.setRotation(rotation);
        // Registration comes last, once every field of the style has been set.
        document.getRootNode().getShapeSets().add(index, style);
    }
}
