/*
 * Turns fill and indexed-shape records into model objects appended to the reader's options. read
 * computes the offset, then a marker byte picks the branch. readIndexedShape builds a
 * CdrObjectData with an optional point index list. readFillPaint builds a CdrObjectRecord through
 * readSolidFill or readGradientFill. Every branch reads its colors through readColorStop, which
 * reads a model byte translated by mapColorType plus a 32-bit value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.cdr.model.CdrFileHeader;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.io.streams.Stream2;

public class FillRecord extends Record {

    @Override
    public void read(LayeredImageSource reader) {
        Stream2 stream = reader.getStream();
        stream.seek(7, 1);
        setOffset(reader.getImage().readInt32() + 16L);
        stream.seek(4, 1);
        // A marker of 145 selects the indexed shape. The seek uses the offset just set: a stored
        // length of 200 gives offset 216, so the stream moves 216 - 161 = 55 bytes.
        if ((reader.getImage().readByte() & 0xFF) == 145) {
            stream.seek(getOffset() - 140L - 21L, 1);
            readIndexedShape(reader);
            return;
        }

        stream.seek(57, 1);
        readFillPaint(reader);
    }

    private static void readIndexedShape(LayeredImageSource reader) {
        CdrObjectData record = new CdrObjectData();
        record.setX(reader.getImage().readSingle());
        reader.getStream().seek(54, 1);
        record.setFillStyle(readColorStop(reader));
        reader.getStream().seek(16, 1);
        short points = reader.getImage().readInt16();
        // With a count of zero or less the record is still added, but without type 4 or points.
        if (points > 0) {
            int[] indices = new int[points];
            for (int i = 0; i < points; i++) {
                indices[i] = reader.getImage().readInt16();
            }

            record.setType((byte) 4);
            record.setPoints(indices);
        }

        reader.getOptions().add(record);
    }

    private static void readFillPaint(LayeredImageSource reader) {
        CdrObjectRecord record = null;
        int fill = (reader.getImage().readByte() & 0xFF);
        // Fill kinds other than 1 and 2 return before the add, so the add below never receives
        // null.
        switch (fill) {
            case 1:
                record = readSolidFill(reader);
                break;
            case 2:
                record = readGradientFill(reader);
                break;
            default:
                return;
        }

        reader.getOptions().add(record);
    }

    private static CdrObjectRecord readSolidFill(LayeredImageSource reader) {
        reader.getStream().seek(14, 1);
        CdrObjectRecord cdrObjectRecord = new CdrObjectRecord();
        cdrObjectRecord.setIndex(2);
        CdrModelValue fill = readColorStop(reader);
        cdrObjectRecord.setHeader(fill);
        return cdrObjectRecord;
    }

    private static CdrObjectRecord readGradientFill(LayeredImageSource reader) {
        CdrFileHeader fill = new CdrFileHeader();
        Stream2 stream = reader.getStream();
        stream.seek(9, 1);
        DataReader image = reader.getImage();
        // Length is the unsigned UInt16 minus one, so a stored 5 gives 4; reserved, height and
        // flags are fixed constants.
        fill.setLength((image.readUInt16() & 0xFFFF) - 1);
        fill.setReserved(1);
        fill.setHeight(3);
        fill.setFlags(50);

        stream.seek(26, 1);
        stream.seek(6, 1);
        short points = image.readInt16();
        // A stored stop count of zero is read as two stops.
        if (points == 0) {
            points = 2;
        }

        stream.seek(11, 1);
        CdrObjectRecord cdrFill = new CdrObjectRecord();
        cdrFill.setIndex(3);
        cdrFill.setInfo(fill);

        CdrModelValue[] entries = new CdrModelValue[points];
        fill.setEntries(entries);
        float[] coefficients = new float[points];
        fill.setCoefficients(coefficients);

        for (int i = 0; i < points; i++) {
            entries[i] = readColorStop(reader);
            stream.seek(26, 1);
            // A stop position is an Int16 divided by 100, so 50 gives 0.5; entries and
            // coefficients share index i.
            coefficients[i] = image.readInt16() / 100F;
            stream.seek(5, 1);
        }

        return cdrFill;
    }

    private static CdrModelValue readColorStop(LayeredImageSource reader) {
        CdrModelValue cdrFillStyle = new CdrModelValue();
        // The model byte is masked to 0..255 before mapping, so negative bytes reach the switch as
        // codes above 127.
        cdrFillStyle.setModel(mapColorType(reader.getImage().readByte() & 0xFF));
        reader.getStream().seek(7, 1);
        cdrFillStyle.setValue(reader.getImage().readUInt32());
        return cdrFillStyle;
    }

    /**
     * Codes 1 to 4 and 6 to 9 map to themselves, 5 maps to 12, 10 and 11 both map to 10, 17 maps
     * to 3 and 18 maps to 13; any other code falls out of the switch and yields 0.
     */
    private static int mapColorType(int colorType) {
        switch (colorType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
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
            case 17:
                return 3;
            case 18:
                return 13;
            default:
                break;
        }

        return 0;
    }
}
