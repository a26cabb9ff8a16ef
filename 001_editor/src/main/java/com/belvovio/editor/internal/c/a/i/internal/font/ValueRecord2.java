/*
 * Reads one OpenType positioning value record whose layout is set by the valueFormat bit flags.
 * Each set flag among the low four bits adds one 16-bit adjustment, and each of the next four adds
 * a 16-bit device table offset, all read in flag order. Device tables are then read at baseOffset
 * plus their offset. With restorePosition, the reader ends just past the record's fixed fields, so
 * a caller can read records one after another.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

class ValueRecord2 extends LookupSubtable {
    /**
     * Bit flags as in ValueFormat; they choose which fields read consumes.
     */
    private int valueFormat;
    /**
     * Base that the device table offsets are added to.
     */
    private long baseOffset;
    /**
     * When true, read leaves the reader after the record's fixed fields instead of after the last
     * device table.
     */
    private boolean restorePosition;
    private int xPlacement;
    private int yPlacement;
    private int xAdvance;
    private int yAdvance;
    private DeviceTable xPlaDevice = null;
    private DeviceTable yPlaDevice = null;
    private DeviceTable xAdvDevice = null;
    private DeviceTable yAdvDevice = null;

    ValueRecord2(int valueFormat, long tableOffset, long baseOffset, boolean restorePosition) {
        super(tableOffset);
        // A zero format would describe an empty record, so it is rejected here.
        if (TypeHelper.castToByte((Object) valueFormat, 8) == 0) {
            throw new ArgumentException("ValueFormat passed for ValueRecord table must not be 0");
        }
        this.valueFormat = valueFormat;
        this.baseOffset = baseOffset;
        this.restorePosition = restorePosition;
    }

    public int getXPlacement() {
        return this.xPlacement;
    }

    public int getYPlacement() {
        return this.yPlacement;
    }

    public int getXAdvance() {
        return this.xAdvance;
    }

    public int getYAdvance() {
        return this.yAdvance;
    }

    public DeviceTable getXPlaDevice() {
        return this.xPlaDevice;
    }

    public DeviceTable getYPlaDevice() {
        return this.yPlaDevice;
    }

    public DeviceTable getXAdvDevice() {
        return this.xAdvDevice;
    }

    public DeviceTable getYAdvDevice() {
        return this.yAdvDevice;
    }

    public int getValueFormat() {
        return valueFormat;
    }

    @Override
    void read(BigEndianReader reader) {
        int xPlaDeviceOffset = 0, yPlaDeviceOffset = 0, xAdvDeviceOffset = 0, yAdvDeviceOffset = 0;
        long newPosition = 0;

        // Seeks to the record's own offset only when the reader is somewhere else.
        if (reader.getPosition() != TypeHelper.castToInt64((Object) offset, 10)) {
            reader.setPosition(TypeHelper.toLong((Object) offset, 10));
        }

        // Fields are read in bit order, two bytes each. For example, format 5 (X_PLACEMENT |
        // X_ADVANCE) reads xPlacement then xAdvance and leaves yPlacement and yAdvance at 0.
        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) 1, 8)) != 0)
            xPlacement = reader.readUInt16();
        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) 2, 8)) != 0)
            yPlacement = reader.readUInt16();

        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) 4, 8)) != 0)
            xAdvance = reader.readUInt16();
        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) 8, 8)) != 0)
            yAdvance = reader.readUInt16();

        // Device offsets are only stored at this point; the tables are read after all fixed fields
        // so that the position saved below is the end of the record.
        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) 16, 8)) != 0)
            xPlaDeviceOffset = TypeHelper.castToInt32((Object) reader.readUInt16(), 8);
        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) 32, 8)) != 0)
            yPlaDeviceOffset = TypeHelper.castToInt32((Object) reader.readUInt16(), 8);
        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) 64, 8)) != 0)
            xAdvDeviceOffset = TypeHelper.castToInt32((Object) reader.readUInt16(), 8);
        if ((TypeHelper.castToInt32((Object) valueFormat, 8) & TypeHelper.castToInt32((Object) (-128), 8)) != 0)
            yAdvDeviceOffset = TypeHelper.castToInt32((Object) reader.readUInt16(), 8);

        // Saved before readTable moves the reader to the device tables.
        if (restorePosition)
            newPosition = reader.getPosition();

        // A zero offset means this device table is absent.
        if (xPlaDeviceOffset != 0)
            this.xPlaDevice = readTable(new DeviceTable(baseOffset + xPlaDeviceOffset), reader);

        if (yPlaDeviceOffset != 0)
            this.yPlaDevice = readTable(new DeviceTable(baseOffset + yPlaDeviceOffset), reader);

        if (xAdvDeviceOffset != 0)
            this.xAdvDevice = readTable(new DeviceTable(baseOffset + xAdvDeviceOffset), reader);

        if (yAdvDeviceOffset != 0)
            this.yAdvDevice = readTable(new DeviceTable(baseOffset + yAdvDeviceOffset), reader);

        // Position 0 means nothing was saved, which covers restorePosition being false.
        if (newPosition != 0) {
            reader.setPosition(newPosition);
        }
    }

    @TypeAnnotation
    static final class ValueFormat extends Enum {
        public static final byte X_PLACEMENT = 1;
        public static final byte Y_PLACEMENT = 2;
        public static final byte X_ADVANCE = 4;
        public static final byte Y_ADVANCE = 8;
        public static final byte X_PLA_DEVICE = 16;
        public static final byte Y_PLA_DEVICE = 32;
        public static final byte X_ADV_DEVICE = 64;
        /**
         * 0x80 does not fit a signed byte, so the top flag is written as -128.
         */
        public static final byte Y_ADV_DEVICE = -128;

        static {
            Enum.register(new FlaggedEnum(ValueFormat.class, Byte.class) {
                {
                    this.addConstant("XPlacement", (long) ValueFormat.X_PLACEMENT);
                    this.addConstant("YPlacement", (long) ValueFormat.Y_PLACEMENT);
                    this.addConstant("XAdvance", (long) ValueFormat.X_ADVANCE);
                    this.addConstant("YAdvance", (long) ValueFormat.Y_ADVANCE);
                    this.addConstant("XPlaDevice", (long) ValueFormat.X_PLA_DEVICE);
                    this.addConstant("YPlaDevice", (long) ValueFormat.Y_PLA_DEVICE);
                    this.addConstant("XAdvDevice", (long) ValueFormat.X_ADV_DEVICE);
                    this.addConstant("YAdvDevice", (long) ValueFormat.Y_ADV_DEVICE);
                }
            });
        }

        private ValueFormat() {
        }
    }
}
