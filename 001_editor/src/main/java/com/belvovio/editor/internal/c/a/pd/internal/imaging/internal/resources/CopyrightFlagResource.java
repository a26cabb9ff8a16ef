package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents a copyright flag resource block.
 */
public final class CopyrightFlagResource extends EncodedRecord {

    private short version;
    private boolean copyrighted;

    public CopyrightFlagResource() {
        setKind((short) 1022);
    }

    @Override
    public int getPayloadSize() {
        // Three bytes: two for the short version and one for the flag byte that writePayload
        // emits.
        return 3;
    }

    @Override
    public int getExtraSize() {
        return 6;
    }

    public short getVersion() {
        return this.version;
    }

    public void setVersion(final short value) {
        this.version = value;
    }

    public boolean isCopyrighted() {
        return copyrighted;
    }

    public void setCopyrighted(final boolean value) {
        copyrighted = value;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        stream.write(ByteConverter2.getBytes(version));
        // The boolean is stored as a whole byte, 0x01 when set and 0x00 otherwise.
        stream.writeByte(copyrighted ? (byte) 0x01 : (byte) 0x00);
    }
}
