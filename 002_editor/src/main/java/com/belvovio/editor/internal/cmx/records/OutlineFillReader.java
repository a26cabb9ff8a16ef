/*
 * Parses a style record into either an outline or a fill style and registers the result with the
 * context's factory. read takes the record length and one marker byte, then hands off to
 * readOutline or readFill. Both share readColor, which decodes a model byte through mapColorModel
 * and then a 32-bit value. readFill chooses solid or gradient parsing, then uses startPosition,
 * set at the start of read, to decide whether one optional trailing byte still lies inside the
 * record.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class OutlineFillReader extends RecordReader {
    /**
     * Stream position at the start of read; readFill compares it with the current position to
     * count the bytes already consumed.
     */
    private long startPosition;

    @Override
    public void read(CmxReaderContext context) {
        Stream stream = context.getStream();
        startPosition = stream.getPosition();
        stream.seek(7, 1);
        // The offset is the length field plus 16; after this step the stream sits 11 bytes past
        // startPosition.
        setOffset(context.getReader().readInt() + 16L);
        stream.seek(4, 1);
        int marker = context.getReader().readByte() & 0xFF;
        if (marker == 0x91) {
            // The stream is now 16 bytes past startPosition, so with a length of 300 (offset 316)
            // this skip of 155 lands at startPosition + 171.
            stream.seek(getOffset() - 140 - 21, 1);
            readOutline(context);
        } else {
            stream.seek(57, 1);
            readFill(context);
        }
    }

    private static void readOutline(CmxReaderContext context) {
        DataReader reader = context.getReader();
        CmxOutline outline = new CmxOutline();
        float lineWidth = reader.readFloat();
        outline.setLineWidth(lineWidth);
        context.getStream().seek(54, 1);
        outline.setColor(readColor(context));
        context.getStream().seek(16, 1);
        short stroke = reader.readShort();
        // Only a positive count yields a dash array and line type 4; a zero or negative count
        // leaves both unset.
        if (stroke > 0) {
            int[] lineTypeStroke = new int[stroke];
            for (int j = 0; j < stroke; j++) {
                lineTypeStroke[j] = reader.readShort();
            }
            outline.setLineType((byte) 4);
            outline.setStroke(lineTypeStroke);
        }

        context.getFactory().addOutline(outline);
    }

    private void readFill(CmxReaderContext context) {
        DataReader reader = context.getReader();
        int fillType = reader.readByte() & 0xFF;
        CmxFillStyle fillStyle;
        if (fillType == 1) {
            fillStyle = readSolidFill(context);
        } else if (fillType == 2) {
            fillStyle = readGradientFill(context);
        } else {
            // Any fill type other than 1 or 2 adds nothing, although read has already set the
            // offset.
            return;
        }

        Stream stream = context.getStream();
        // For a solid fill the stream is 100 bytes past startPosition here, so the extra byte at
        // startPosition + 259 is read only when the offset exceeds 259; a length of 300 gives 316,
        // so it is read.
        if (getOffset() > (stream.getPosition() - startPosition) + 159L) {
            stream.seek(159, 1);
            fillStyle.a(reader.readByte());
        }

        context.getFactory().addFillStyle(fillStyle);
    }

    private static CmxFillStyle readSolidFill(CmxReaderContext context) {
        context.getStream().seek(14, 1);
        CmxFillStyle fillStyle = new CmxFillStyle();
        fillStyle.setFillType(2);
        fillStyle.setColor1(readColor(context));
        return fillStyle;
    }

    private static CmxFillStyle readGradientFill(CmxReaderContext context) {
        CmxGradient gradient = new CmxGradient();
        Stream stream = context.getStream();
        stream.seek(9, 1);
        DataReader reader = context.getReader();
        // The stored 16-bit type is reduced by one before use, so 1 becomes 0.
        gradient.setType((reader.readUnsignedShort() & 0xFFFF) - 1);
        gradient.setScreen(1);
        gradient.setMode(3);
        gradient.setRateValue(50);
        stream.seek(26, 1);
        stream.seek(6, 1);

        short numOfStops = reader.readShort();
        // A count of zero is treated as two stops.
        if (numOfStops == 0) {
            numOfStops = 2;
        }

        stream.seek(11, 1);

        CmxFillStyle fillStyle = new CmxFillStyle();
        fillStyle.setFillType(3);
        fillStyle.setGradient(gradient);

        CmxColor[] gradientInitialColors = new CmxColor[numOfStops];
        gradient.setColors(gradientInitialColors);

        float[] gradientStopCenters = new float[numOfStops];
        gradient.setOffsets(gradientStopCenters);
        for (int j = 0; j < numOfStops; j++) {
            gradientInitialColors[j] = readColor(context);
            stream.seek(26, 1);
            // Each stop position is stored in hundredths, so 50 becomes 0.5; each stop takes 45
            // bytes in all.
            gradientStopCenters[j] = (float) reader.readShort() / 100;
            stream.seek(5, 1);
        }

        return fillStyle;
    }

    /**
     * Consumes 12 bytes: a model byte, 7 skipped bytes and a 32-bit color value.
     */
    private static CmxColor readColor(CmxReaderContext context) {
        CmxColor color = new CmxColor();
        DataReader reader = context.getReader();
        int colorModel = reader.readByte() & 0xFF;

        color.setColorModel(mapColorModel(colorModel));
        context.getStream().seek(7, 1);
        color.setValue(reader.readDword());

        return color;
    }

    /**
     * 0x03 and 0x11 both give 3, 0x0A and 0x0B both give 10, 0x05 gives 12, 0x12 gives 13, and any
     * unlisted byte gives 0.
     */
    private static int mapColorModel(int value) {
        switch (value) {
            case 0x01:
                return 1;
            case 0x02:
                return 2;
            case 0x03:
            case 0x11:
                return 3;
            case 0x04:
                return 4;
            case 0x05:
                return 12;
            case 0x06:
                return 6;
            case 0x07:
                return 7;
            case 0x08:
                return 8;
            case 0x09:
                return 9;
            case 0x0A:
            case 0x0B:
                return 10;
            case 0x12:
                return 13;
            default:
                return 0;
        }
    }
}
