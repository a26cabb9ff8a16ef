/*
 * Serializes a sequence number, an enabled flag, two Unicode strings and an offset, in that fixed
 * order. getDataSize adds 4, 1, the size PsdIoHelper.getPascalStringSize gives for each string,
 * and 4. writeData writes the same fields with the matching helpers, so the two methods must be
 * changed together when a field is added or reordered.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * PSD metadata (named value) resource record.
 */
public final class NamedValueRecord extends ResourceBlock {

    /**
     * Stored as a long but written through toUInt32Bytes, as is offset.
     */
    private long sequence;
    private boolean enabled;
    private String title;
    private String description;
    private long offset;

    public NamedValueRecord() {
        setResourceId((short) 1057);
    }

    @Override
    public int getDataSize() {
        // For example, with both strings sized 6 by the helper, the total is 4 + 1 + 6 + 6 + 4 =
        // 21.
        return 4 + 1 + PsdIoHelper.getPascalStringSize(title) + PsdIoHelper.getPascalStringSize(description) + 4;
    }

    @Override
    public int getEncodedSize() {
        return 6;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long value) {
        sequence = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
            offset = value;
        }

    @Override
    protected void writeData(StreamContainer container) {
        container.write(ByteConverter2.toUInt32Bytes(sequence));
        // The flag takes exactly one byte: 1 for true, 0 for false.
        container.writeByte(isEnabled() ? (byte) 1 : (byte) 0);
        PsdIoHelper.writeUnicodeString(container, title);
        PsdIoHelper.writeUnicodeString(container, description);
        container.write(ByteConverter2.toUInt32Bytes(offset));
    }
}
