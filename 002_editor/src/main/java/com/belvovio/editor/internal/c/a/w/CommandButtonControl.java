package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DataReader;
import com.belvovio.editor.internal.cmap.DocumentStreamView;

public class CommandButtonControl extends Forms2OleControl {
    private SizeInHm size = SizeInHm.ofPoints(72.0, 24.0);

    public CommandButtonControl() {
        this("CommandButton");
        // Only this constructor stores 3 in property 31625; the name-only constructor leaves it
        // unset.
        setFlags(3);
    }

    /**
     * Initializes a new instance of the CommandButtonControl class with the specified name.
     *
     * @param identifier The name of the control.
     */
    CommandButtonControl(String identifier) {
        super(identifier);
        // Field initializers run after the super call and before this line, so the size passed
        // here is always 72 by 24 points.
        setSize(size);
    }

    /**
     * Read control properties from the storage.
     *
     * @param propReader The source of the control properties.
     */
    @Override
    final void readProperties(DataReader propReader) throws Exception {
        // Two leading bytes are consumed and not stored.
        propReader.readByte();
        propReader.readByte();
        int value32 = (int) propReader.readUInt32();
        ControlPropertyReader reader = new ControlPropertyReader(propReader, propertyStore);

        // The property mask decides which of the following values are present
        reader.propertyMask = value32;
        // These calls must keep the stream order of the mask bits, because each one consumes bytes
        // only when its bit is set.
        reader.readProperty(1, 4, 31000);
        reader.readProperty(2, 4, 31005);
        reader.readProperty(4, 4, 31010);

        // Bit 8 is read at its stream position but is stored under 31015 only after the remaining
        // fixed-size values.
        int backColor = reader.readRawValue(8, 4);
        reader.readProperty(16, 4, 31040);
        reader.readProperty(64, 1, 31045);
        reader.readProperty(128, 2, 31060);
        reader.readProperty(256, 2, 31065);
        reader.readProperty(1024, 2, 31070);
        // Bit 512 is inverted: a clear bit stores true.
        propertyStore.setBoolean(31500, (value32 & 512) == 0);

        reader.storeValue(8, backColor, 31015);

        reader.readString(32, 8, 31025);

        // Aligns to 4 bytes before the deferred values. These come in the same order the writer
        // uses: bit 0x80 first, then 0x400.
        reader.skipPadding(4);
        if ((value32 & 128) != 0) {
            reader.readDeferredProperty(31060);
        }

        if ((value32 & 1024) != 0) {
            reader.readDeferredProperty(31070);
        }

        // Copy tail of control properties
        OoxmlWriter.readTail(propReader, propertyStore);
    }

    /**
     * Write control properties to the storage.
     *
     * @param propWriter The target of the control properties.
     * @return The number of bytes written.
     */
    @Override
    final int writeProperties(DocumentStreamView propWriter) throws Exception {
        // Saved so that writeHeader can fill in the mask later and the byte count can be returned.
        int start = (int) propWriter.getBaseStream().getPosition();
        propWriter.writeInt16((short) ((1 << 9)));
        propWriter.writeValue(2, 1);
        propWriter.writeValue(4, 1);
        ControlPropertyWriter writer = new ControlPropertyWriter(propWriter, propertyStore);

        // Each written property sets its bit in the property mask
        long value64 = 0;
        if (writer.writeProperty(31000, 4)) {
            value64 |= 1;
        }
        if (writer.writeProperty(31005, 4)) {
            value64 |= 2;
        }
        if (writer.writeProperty(31010, 4)) {
            value64 |= 4;
        }

        // Encoded before the remaining fixed-size properties are written; the bytes go out only
        // after the padding below.
        byte[] backColor = writer.encodeString(getCaption());
        if (writer.writeProperty(31040, 4)) {
            value64 |= 16;
        }
        if (writer.writeProperty(31045, 1)) {
            value64 |= 64;
        }
        if (writer.writeProperty(31060, 2)) {
            value64 |= 128;
        }
        if (writer.writeProperty(31065, 2)) {
            value64 |= 256;
        }
        if (writer.writeProperty(31070, 2)) {
            value64 |= 1024;
        }

        // Mirrors the read side, where a clear bit 512 means true.
        if (!propertyStore.getBoolean(31500)) {
            value64 |= 512;
        }

        writer.writePadding(4);
        if (writer.writeBytes(backColor, 4)) {
            value64 |= 8;
        }

        if (writer.writeProperty(31025, 8)) {
            value64 |= 0x20;
        }

        writer.writePadding(4);
        // Every bit set here is below 0x800, so narrowing the long mask to int loses nothing.
        int tmp = (int) value64;
        // Write the collected mask into the header that starts at the saved position
        writer.writeHeader(start, tmp, -1);


        // Deferred values follow the header and must keep the order the reader expects.
        if ((tmp & 0x80) != 0) {
            writer.writeDeferredValue(getAccelerator());
        }

        if ((tmp & 0x400) != 0) {
            writer.writeDeferredValue(getCaptionLanguageId());
        }

        // Copy tail of control properties
        OoxmlWriter.writeTail(propWriter, propertyStore);
        return (int) (propWriter.getBaseStream().getPosition() - start);
    }

    /**
     * Return the identifier of the control class.
     *
     * @return The class identifier.
     */
    @Override
    protected String getClsidVirtual() {
        return "d7053240-ce69-11cd-a777-00dd01143c57";
    }

    @Override
    public int getType() {
        return 10;
    }

    /**
     * The format identifier of this control.
     *
     * @return The format identifier.
     */
    @Override
    final int getFormatId() {
        return 17;
    }

    /**
     * Gets the name of the font used to display text in the button.
     *
     * @return The name of the font used to display text in the control.
     */
    final String getFontName() {
        return (String) propertyStore.getValue(31600);
    }

    /**
     * Gets the foreground color.
     *
     * @return The foreground color.
     */
    final int getForeColor() {
        // Unboxes the stored value, so property 31610 must hold an Integer; a missing value throws
        // NullPointerException. The same applies to 31605 in getBackColor.
        return (Integer) propertyStore.getValue(31610);
    }

    /**
     * Gets the background color.
     *
     * @return The background color.
     */
    final int getBackColor() {
        return (Integer) propertyStore.getValue(31605);
    }

    private void setFlags(int value) {
        propertyStore.setInt(31625, value);
    }

}
