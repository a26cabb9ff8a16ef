package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Class represents result of Positioning lookup and it's sub tables.
 */
class ValueRecord extends OpenTypeTable {

    /**
     * Bit flags. Y_ADV_DEVICE is negative as a Java byte, so every test masks through
     * toUnsigned(..., 8).
     */
    @FlagsAttribute
    static final class ValueFormat extends EnumBase {
        private ValueFormat() {
        }

        /**
         * Includes horizontal adjustment for placement
         */
        public static final byte X_PLACEMENT = 0x0001;

        /**
         * Includes vertical adjustment for placement
         */
        public static final byte Y_PLACEMENT = 0x0002;

        /**
         * Includes horizontal adjustment for advance
         */
        public static final byte X_ADVANCE = 0x0004;

        /**
         * Includes vertical adjustment for advance
         */
        public static final byte Y_ADVANCE = 0x0008;

        /**
         * Includes Device table for horizontal placement
         */
        public static final byte X_PLA_DEVICE = 0x0010;

        /**
         * Includes Device table for vertical placement
         */
        public static final byte Y_PLA_DEVICE = 0x0020;

        /**
         * Includes Device table for horizontal advance
         */
        public static final byte X_ADV_DEVICE = 0x0040;

        /**
         * Includes Device table for vertical advance
         */
        public static final byte Y_ADV_DEVICE = (byte) 0x80;

        static {
            // Registers the display name of each flag value.
            EnumBase.register(new EnumBase.EnumRegistration(ValueFormat.class, Byte.class) {
                {
                    addValue("XPlacement", ValueFormat.X_PLACEMENT);
                    addValue("YPlacement", ValueFormat.Y_PLACEMENT);
                    addValue("XAdvance", ValueFormat.X_ADVANCE);
                    addValue("YAdvance", ValueFormat.Y_ADVANCE);
                    addValue("XPlaDevice", ValueFormat.X_PLA_DEVICE);
                    addValue("YPlaDevice", ValueFormat.Y_PLA_DEVICE);
                    addValue("XAdvDevice", ValueFormat.X_ADV_DEVICE);
                    addValue("YAdvDevice", ValueFormat.Y_ADV_DEVICE);
                }
            });
        }
    }


    /**
     * Flag set choosing which fields are present in the stream.
     */
    private int format;

    private int xPlacement;

    private int yPlacement;

    private int xAdvance;

    private int yAdvance;

    private DeviceTable xPlaDevice = null;

    private DeviceTable yPlaDevice = null;

    private DeviceTable xAdvDevice = null;

    private DeviceTable yAdvDevice = null;
    /**
     * Origin for the device table offsets, which are not relative to this record.
     */
    private long baseOffset;

    /**
     * When true, the stream is moved back to the end of the record after loading device tables.
     */
    private boolean restorePosition;

    /**
     * Constructor
     *
     * @param baseOffset Base offset for devices
     * @param format     subtable format
     */
    ValueRecord(int format, long offset, long baseOffset, boolean restorePosition) {
        super(offset);

        // After normalizing to 8 bits, a format with no flag set would read nothing, so it is
        // rejected.
        if (TypeHelper.toInt(format, 8) == 0) {
            throw new ArgumentException2("ValueFormat passed for ValueRecord table must not be 0");
        }

        this.format = format;
        this.baseOffset = baseOffset;
        this.restorePosition = restorePosition;
    }

    /**
     * Gets X placement adjustment
     *
     * @return value
     */
    public int getXPlacement() {
        return xPlacement;
    }

    /**
     * Gets Y placement adjustment
     *
     * @return value
     */
    public int getYPlacement() {
        return yPlacement;
    }

    /**
     * Gets X advance adjustment
     *
     * @return value
     */
    public int getXAdvance() {
        return xAdvance;
    }

    /**
     * Gets Y advance adjustment
     *
     * @return value
     */
    public int getYAdvance() {
        return yAdvance;
    }

    /**
     * Gets X plaDevice table for fine-grained adjustment of positioning values
     *
     * @return value
     */
    public DeviceTable getXPlaDevice() {
        return xPlaDevice;
    }

    /**
     * Gets Y plaDevice table for fine-grained adjustment of positioning values
     *
     * @return value
     */
    public DeviceTable getYPlaDevice() {
        return yPlaDevice;
    }

    /**
     * Gets X advDevice table for fine-grained adjustment of positioning values
     *
     * @return value
     */
    public DeviceTable getXAdvDevice() {
        return xAdvDevice;
    }

    /**
     * Gets Y advDevice table for fine-grained adjustment of positioning values
     *
     * @return value
     */
    public DeviceTable getYAdvDevice() {
        return yAdvDevice;
    }

    /**
     * Gets table format
     *
     * @return value
     */
    public int getFormat() {
        return format;
    }

    /**
     * Reads the value record from stream
     *
     * @param stream Stream object
     */
    @Override
    void read(BinaryReader2 stream) {
        // Seeks only when the stream is not already at the record's offset.
        if (stream.getPosition() != TypeHelper.toLong(offset, 10)) {
            stream.seek(TypeHelper.toLong(offset, 10));
        }

        // Fields are stored consecutively in flag bit order, so these reads must keep this order.
        // Fields whose flag is clear stay 0.
        if ((TypeHelper.toInt(this.format, 8) & TypeHelper.toInt((int) ValueFormat.X_PLACEMENT, 8)) != 0) {
            xPlacement = stream.readUnsignedShortValue();
        }

        if ((TypeHelper.toInt(this.format, 8) & TypeHelper.toInt((int) ValueFormat.Y_PLACEMENT, 8)) != 0) {
            yPlacement = stream.readUnsignedShortValue();
        }

        if ((TypeHelper.toInt(this.format, 8) & TypeHelper.toInt((int) ValueFormat.X_ADVANCE, 8)) != 0) {
            xAdvance = stream.readUnsignedShortValue();
        }

        if ((TypeHelper.toInt(this.format, 8) & TypeHelper.toInt((int) ValueFormat.Y_ADVANCE, 8)) != 0) {
            yAdvance = stream.readUnsignedShortValue();
        }

        // A zero offset means that device table is absent.
        int xPlaDeviceOffset = 0;
        int yPlaDeviceOffset = 0;
        int xAdvDeviceOffset = 0;
        int yAdvDeviceOffset = 0;

        // All four offsets are read before any device table is loaded, because loading moves the
        // stream.
        if ((TypeHelper.toInt(format, 8) & TypeHelper.toInt((int) ValueFormat.X_PLA_DEVICE, 8)) != 0) {
            xPlaDeviceOffset = TypeHelper.toInt(stream.readUnsignedShortValue(), 8);
        }

        if ((TypeHelper.toInt(format, 8) & TypeHelper.toInt((int) ValueFormat.Y_PLA_DEVICE, 8)) != 0) {
            yPlaDeviceOffset = TypeHelper.toInt(stream.readUnsignedShortValue(), 8);
        }

        if ((TypeHelper.toInt(format, 8) & TypeHelper.toInt((int) ValueFormat.X_ADV_DEVICE, 8)) != 0) {
            xAdvDeviceOffset = TypeHelper.toInt(stream.readUnsignedShortValue(), 8);
        }

        if ((TypeHelper.toInt(format, 8) & TypeHelper.toInt((int) ValueFormat.Y_ADV_DEVICE, 8)) != 0) {
            yAdvDeviceOffset = TypeHelper.toInt(stream.readUnsignedShortValue(), 8);
        }

        // Zero doubles as "not saved", so a saved position of 0 is not restored.
        long offset = 0;
        if (restorePosition) {
            offset = stream.getPosition();
        }

        if (xPlaDeviceOffset != 0) {
            // The device offset is added to baseOffset.
            xPlaDevice = OpenTypeTable.loadTable(new DeviceTable(baseOffset + xPlaDeviceOffset), stream);
        }

        if (yPlaDeviceOffset != 0) {
            yPlaDevice = OpenTypeTable.loadTable(new DeviceTable(baseOffset + yPlaDeviceOffset), stream);
        }

        if (xAdvDeviceOffset != 0) {
            xAdvDevice = OpenTypeTable.loadTable(new DeviceTable(baseOffset + xAdvDeviceOffset), stream);
        }

        if (yAdvDeviceOffset != 0) {
            yAdvDevice = OpenTypeTable.loadTable(new DeviceTable(baseOffset + yAdvDeviceOffset), stream);
        }

        if (offset != 0) {
            stream.seek(offset);
        }
    }
}
