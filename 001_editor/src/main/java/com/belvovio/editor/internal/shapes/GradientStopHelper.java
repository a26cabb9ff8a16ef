/*
 * Converts gradient stop collections to and from a packed byte layout: a six-byte header holding
 * the stop count twice and then the stop size, followed by eight bytes per stop with red, green,
 * blue, one unused byte, and the position as a 16-bit fraction followed by an integer part.
 * Positions are percentages stored divided by 100, so 25 becomes fraction 16384 and integer 0.
 * Both readers can reverse the stop order by flipping positions around 100, and readStops can also
 * build a symmetric gradient. Preset codes map to stored byte tables, which readStopsByCode passes
 * through readStops.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.shapes.common.util.ByteConverter;
import com.belvovio.editor.internal.c.a.c.Color;

class GradientStopHelper {
    /**
     * converts a collection of gradient stops into a byte sequence.
     * 
     * @param gsc stop collection. not null.
     * @return array of bytes that represent gradient stop collection.
     */
    static byte[] toBytes(GradientStopCollection gsc) {
        // The workbook is needed to resolve each stop's colour data into a concrete RGB colour.
        Workbook book = gsc.getFill().workbook;
        // Six header bytes plus eight per stop, so three stops give 30 bytes; byte 5 and each
        // stop's fourth byte are left zero.
        byte[] data = new byte[6 + gsc.getCount() * 8];
        // count of stops
        System.arraycopy(ByteConverter.toBytes(gsc.getCount()), 0, data, 0, 2);
        // count of stops again
        System.arraycopy(ByteConverter.toBytes(gsc.getCount()), 0, data, 2, 2);
        // size of each stop
        data[4] = 8;

        int offset = 6;
        for (int i = 0; i < gsc.getCount(); i++) {
            GradientStop stop = gsc.get(i);

            Color c = stop.colorData.toColor(book);
            data[offset] = SystemColorPalette.getRed(c);
            data[offset + 1] = SystemColorPalette.getGreen(c);
            data[offset + 2] = SystemColorPalette.getBlue(c);

            // position: fractional part in 1/65536, then integer part
            System.arraycopy(
                ByteConverter.toBytes(
                    (int)((stop.getPosition() / 100.0 - ((int)(stop.getPosition() / 100.0))) * 65536.0)),
                0, data, offset + 4, 2);
            // The integer part of position/100 goes in the last two bytes, so it is non-zero only
            // from 100 upward; a position of 100 is stored as fraction 0 and integer 1.
            System.arraycopy(ByteConverter.toBytes((int)(stop.getPosition() / 100.0)), 0, data, offset + 6,
                2);
            offset += 8;
        }
        return data;
    }

    static GradientStopCollection readStopsInto(GradientStopCollection gsc, byte[] data, boolean isInverted) {
        // The count comes from bytes 0-1; the duplicate count at bytes 2-3 is not read.
        int count = ByteConverter.readUnsignedShort(data, 0) & 0xFFFF;

        int stopSize = ByteConverter.readUnsignedShort(data, 4) & 0xFFFF;
        // Null is returned only when the declared stop size differs from 8 and count times size
        // also differs from the number of bytes after the header.
        if (stopSize != 8 && count * stopSize != data.length - 6) {
            return null;
        }

        int offset = 6;
        for (int i = 0; i < count; i++) {
            GradientStop stop = new GradientStop(gsc);
            // Rebuilds a 0xRRGGBB value from the three colour bytes; bytes 10, 20, 30 give
            // 0x0A141E.
            stop.colorData.setColor(2, ((data[offset] & 0xFF) << 16) + ((data[offset + 1] & 0xFF) << 8) +
                (data[offset + 2] & 0xFF));
            // Skips the three colour bytes and the unused fourth byte.
            offset += 4;
            // Position is (fraction/65536 + integer low byte) * 100; fraction 16384 with integer 0
            // gives 25.
            stop.setPosition(
                ((ByteConverter.readUnsignedShort(data, offset) & 0xFFFF) / 65536.0f + (data[offset + 2] & 0xFF)) * 100.0f);
            offset += 4;
            // Each position is flipped to 100 minus it and the stop is prepended, so stops read as
            // 0 then 30 end up as 70, 100 in that order.
            if (isInverted) {
                stop.setPosition(100 - stop.getPosition());
                gsc.insertStop(0, stop);
            } else {
                gsc.addStop(stop);
            }
        }
        // Stops are added to the caller's collection, whose existing stops are kept, and that same
        // collection is returned.
        return gsc;
    }

    /**
     * reads saved gradient stops and builds gradient stops collection.
     * 
     * @param stopHeader saved gradient stops.
     * @param isInverted indicates whether to insert stops from end to start or simply add them to the end of collection.
     * @param isMirrored should gradient be mirrored. in this case each stop from the first half of gradient repeats in the second
     *            in reverse order.
     * @return collection of gradient stops.
     */
    static GradientStopCollection readStops(GradientFill owner, byte[] stopHeader, boolean isInverted,
                                            boolean isMirrored) {
        GradientStopCollection gsc;
        int count = ByteConverter.readUnsignedShort(stopHeader, 0) & 0xFFFF;

        int stopSize = ByteConverter.readUnsignedShort(stopHeader, 4) & 0xFFFF;
        if (stopSize != 8 && count * stopSize != stopHeader.length - 6) {
            return null;
        }

        int offset = 6;
        gsc = new GradientStopCollection(owner);
        for (int i = 0; i < count; i++) {
            GradientStop stop = new GradientStop(gsc);
            stop.colorData.setColor(2, ((stopHeader[offset] & 0xFF) << 16) + ((stopHeader[offset + 1] & 0xFF) << 8) +
                (stopHeader[offset + 2] & 0xFF));
            offset += 4;
            stop.setPosition(((ByteConverter.readUnsignedShort(stopHeader, offset) & 0xFFFF) / 65536.0f +
                (stopHeader[offset + 2] & 0xFF)) * 100.0f);
            offset += 4;
            if (isInverted) {
                stop.setPosition(100 - stop.getPosition());
                gsc.insertStop(0, stop);
            } else {
                gsc.addStop(stop);
            }
        }

        // Each of the first count stops is halved into the range 0-50. Unless it lands exactly on
        // 50, a copy at 100 minus the new position is inserted at index count, pushing earlier
        // copies right so the second half comes out in reverse order. Stops 0, 40, 100 become 0,
        // 20, 50, 80, 100.
        if (isMirrored) {
            for (int i = 0; i < count; i++) {
                GradientStop gs = gsc.get(i);
                gs.setPosition(gs.getPosition() / 2.0f);
                if (100 - gs.getPosition() != gs.getPosition()) {
                    GradientStop newGs = new GradientStop(gsc);
                    newGs.setPosition(100 - gs.getPosition());
                    newGs.colorData.copyFrom(gs.colorData);
                    gsc.insertStop(count, newGs);
                }
            }
        }

        return gsc;
    }

    /**
     * Fetches the stored byte table for the code and parses it with readStops.
     */
    static GradientStopCollection readStopsByCode(GradientFill owner, int code, boolean isInverted, boolean isMirrored) {
        return readStops(owner, MsoFillFormatHelper.getGradientStopsByCode(code), isInverted, isMirrored);
    }

    /**
     * Converts preset ID to byte array which creates that gradient stop.
     * 
     * @param code enum id.
     * @return array of bytes or null if cannot be found.
     */
    static byte[] presetGradientBytes(int code) {
        // Codes 0 to 23 each map to one stored preset table; any other code returns null.
        switch (code) {
            case 0:
                return MsoFillFormatHelper.presetStops0();
            case 1:
                return MsoFillFormatHelper.presetStops1();
            case 2:
                return MsoFillFormatHelper.presetStops2();
            case 3:
                return MsoFillFormatHelper.presetStops3();
            case 4:
                return MsoFillFormatHelper.presetStops4();
            case 5:
                return MsoFillFormatHelper.presetStops5();
            case 6:
                return MsoFillFormatHelper.presetStops6();
            case 7:
                return MsoFillFormatHelper.presetStops7();
            case 8:
                return MsoFillFormatHelper.presetStops8();
            case 9:
                return MsoFillFormatHelper.presetStops9();
            case 10:
                return MsoFillFormatHelper.presetStops10();
            case 11:
                return MsoFillFormatHelper.presetStops11();
            case 12:
                return MsoFillFormatHelper.presetStops12();
            case 13:
                return MsoFillFormatHelper.presetStops13();
            case 14:
                return MsoFillFormatHelper.presetStops14();
            case 15:
                return MsoFillFormatHelper.presetStops15();
            case 16:
                return MsoFillFormatHelper.presetStops16();
            case 17:
                return MsoFillFormatHelper.presetStops17();
            case 18:
                return MsoFillFormatHelper.presetStops18();
            case 19:
                return MsoFillFormatHelper.presetStops19();
            case 20:
                return MsoFillFormatHelper.presetStops20();
            case 21:
                return MsoFillFormatHelper.presetStops21();
            case 22:
                return MsoFillFormatHelper.presetStops22();
            case 23:
                return MsoFillFormatHelper.presetStops23();
        }
        return null;
    }
}
