/*
 * Describes a colour block record as a header value of 16, a Unicode name, a class identifier, a
 * constant 1 and a colour descriptor. getLength sums a size for each part that writeData emits, in
 * the same order, and both call getChannelCount so the descriptor that is counted matches the one
 * that is written.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class ColorBlockRecord extends ElementRecord {
    public static final int recordType = 1399800687;

    private ClassIdentifier nameRecord;
    private String name;
    /**
     * A default colour lets getLength and writeData work even if setColor is never called.
     */
    private Color color = new Color();

    /**
     Initializes a new instance of the ColorBlockRecord class.

    */
    public ColorBlockRecord() {
        // The default name is one NUL character, which getLength counts as 2 bytes.
        name = "\0";
        nameRecord = new ClassIdentifier("null");
    }

    public ColorBlockRecord(Color color) {
        // Chaining to the no-argument constructor first sets the default name and identifier.
        this();
        setColor(color);
    }

    public final Color getColor() {
        return color.Clone();
    }

    public final void setColor(Color value) {
        // A null value throws NullPointerException here.
        color = value.Clone();
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getId() {
        return recordType;
    }

    @Override
    public int getLength() {
        // This counts two 4-byte fields, 2 bytes per name character and the identifier size; the
        // default one-character name gives 8 + 2 + nameRecord.getSize().
        int len = 4 + 4 + name.length() * 2 + nameRecord.getSize();
        {
            len += 4;
        }

        len += PsdColorDescriptors.toDescriptor(getColor(), getChannelCount()).getDataLength();

        return len;
    }

    @Override
    public int getSize() {
        return 6;
    }

    public final short getChannelCount() {
        // Uses the owner's colour mode, or 3 when there is no owner.
        return (short) ((getOwner() != null) ? getOwner().getColorMode() : 3);
    }

    @Override
    public void writeData(StreamContainer container, int version) {
        writeBlock(container);

        // Taken after the block header, so the padding counts only payload bytes.
        long begin = container.getPosition();
        container.write(ByteConverter2.getBytes(16));
        PsdIoHelper.writeUnicodeString(container, name);
        nameRecord.writeTo(container);

        // Accounted for by the extra 4 bytes in getLength.
        container.write(ByteConverter2.getBytes(1));

        PsdColorDescriptors.toDescriptor(getColor(), getChannelCount()).writeTo(container);

        AlignmentUtil.writePadding(container, begin);
    }

    /**
     * name must not be null, because getLength calls name.length().
     */
    public final void setNameAndContent(String name, ClassIdentifier id) {
        this.name = name;
        nameRecord = id;
    }
}
