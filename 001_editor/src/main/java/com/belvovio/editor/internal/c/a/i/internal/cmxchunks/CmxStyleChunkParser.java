/*
 * Reads a style record into either an outline or a fill style added to the document. A selector
 * byte picks the branch. Outline data sits at a fixed distance from the record end, while fills
 * carry a type byte choosing solid or gradient. Colours share one 12-byte layout whose model code
 * is remapped to internal values.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmxStyleChunkParser extends ChunkParser {
    @Override
    public void parse(CmxReaderContext context) {
        Stream stream = context.getStream();
        stream.seek(7L, 1);
        setDataLength(context.getReader().readInt() + 16L);
        stream.seek(4L, 1);
        if ((context.getReader().readByte() & 255) == 145) {
            // The stream is at record start plus 21 here (id 4, type 1, skip 7, length 4, skip 4,
            // selector 1), so this lands 140 bytes before the record end.
            stream.seek(getDataLength() - 140L - 21L, 1);
            readOutline(context);
            return;
        }
        stream.seek(57L, 1);
        readFill(context);
    }

    private static void readOutline(CmxReaderContext context) {
        CmxReader reader = context.getReader();
        CmxOutline outline = new CmxOutline();
        outline.setLineWidth(reader.readCoordinate());
        context.getStream().seek(54L, 1);
        outline.setColor(readColor(context));
        context.getStream().seek(16L, 1);
        // A positive count reads that many shorts as the dash pattern and sets line type 4; zero
        // or a negative count leaves line type and stroke unset.
        short strokeLength = reader.readShort();
        if (strokeLength > 0) {
            int[] stroke = new int[strokeLength];
            for (int i = 0; i < strokeLength; i++) {
                stroke[i] = reader.readShort();
            }
            outline.setLineType((byte) 4);
            outline.setStroke(stroke);
        }
        context.getDocument().add(outline);
    }

    private static void readFill(CmxReaderContext context) {
        CmxFillStyle style = null;
        // Type 1 is solid and 2 is gradient; any other value adds nothing to the document.
        switch (context.getReader().readByte() & 255) {
            case 1:
                style = readSolidFill(context);
                break;
            case 2:
                style = readGradientFill(context);
                break;
        }
        if (style != null) {
            context.getDocument().add(style);
        }
    }

    private static CmxFillStyle readSolidFill(CmxReaderContext context) {
        context.getStream().seek(14L, 1);
        CmxFillStyle style = new CmxFillStyle();
        // Fill type 2 marks a solid fill, and only color1 is set.
        style.setFillType(2);
        style.setColor1(readColor(context));
        return style;
    }

    private static CmxFillStyle readGradientFill(CmxReaderContext context) {
        CmxGradient gradient = new CmxGradient();
        Stream stream = context.getStream();
        stream.seek(9L, 1);
        CmxReader reader = context.getReader();
        // The stored value minus one, so 1 becomes 0. Screen, mode and rate are fixed defaults,
        // not read from the file.
        gradient.setType((reader.readUShort() & 65535) - 1);
        gradient.setScreen(1);
        gradient.setMode(3);
        gradient.setRateValue(50);
        stream.seek(26L, 1);
        stream.seek(6L, 1);
        int stopsCount = reader.readShort();
        // A stored count of 0 falls back to two stops; both arrays are attached to the gradient
        // before the loop fills them in place.
        if (stopsCount == 0) {
            stopsCount = 2;
        }
        stream.seek(11L, 1);
        CmxFillStyle style = new CmxFillStyle();
        style.setFillType(3);
        style.setGradient(gradient);
        CmxColor[] colors = new CmxColor[stopsCount];
        gradient.setColors(colors);
        float[] offsets = new float[stopsCount];
        gradient.setOffsets(offsets);
        for (int i = 0; i < stopsCount; i++) {
            colors[i] = readColor(context);
            stream.seek(26L, 1);
            // The offset is a short over 100, so 5000 gives 50.0; each stop spans a 12-byte
            // colour, 26 skipped bytes, the offset and 5 more.
            offsets[i] = ((float) reader.readShort()) / 100.0f;
            stream.seek(5L, 1);
        }
        return style;
    }

    private static CmxColor readColor(CmxReaderContext context) {
        CmxColor color = new CmxColor();
        // Layout is a model byte, seven skipped bytes, then a four-byte unsigned value.
        color.setColorModel(mapColorModel(context.getReader().readByte() & 255));
        context.getStream().seek(7L, 1);
        color.setValue(context.getReader().readUInt());
        return color;
    }

    /**
     * Codes 3 and 17 both map to 3, 10 and 11 map to 10, 5 maps to 12 and 18 maps to 13; unlisted
     * codes become 0.
     */
    private static int mapColorModel(int model) {
        switch (model) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
            case 17:
                return 3;
            case 4:
                return 4;
            case 5:
                return 12;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
            case 11:
                return 10;
            case 18:
                return 13;
            default:
                return 0;
        }
    }
}
