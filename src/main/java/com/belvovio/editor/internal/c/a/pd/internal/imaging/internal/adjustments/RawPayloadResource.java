/*
 * Carries an opaque payload under a caller-chosen signature and identifier. getLength is the
 * payload size, or 0 when none is set, and writeContent writes a header followed by the payload
 * bytes with no padding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

/**
 * Raw payload block
 */
public class RawPayloadResource extends ResourceBlock {
    private byte[] payload;
    private final int columnCount;
    private final int rowCount;

    /**
     * Creates new instance of raw payload block
     *
     * @param formatTag Image resource format tag
     * @param resourceId Image resource Id
     */
    public RawPayloadResource(int formatTag, int resourceId)
    {
        // formatTag is returned by getSignature and resourceId by getId; resourceId is also passed
        // to setLargeFormat.
        this.columnCount = formatTag;
        this.rowCount = resourceId;
        this.setLargeFormat(resourceId);
    }

    /**
     * Gets payload data
     */
    public byte[] getPayload() {
        return this.payload;
    }

    /**
     * Sets payload data
     */
    public void setPayload(byte[] value) {
        this.payload = value;
    }

    /**
     * Gets signature
     */
    @Override
    public int getSignature() {
        return this.columnCount;
    }

    /**
     * Gets resource identifier
     */
    @Override
    public int getId() {
        return this.rowCount;
    }

    @Override
    public int getLength() {
        int result = 0;
        if (this.payload != null) {
            result += this.payload.length;
        }
        return result;
    }

    @Override
    public int getVersion8() {
        return 0;
    }

    @Override
    public void writeContent(StreamContainer2 writer, int version) {
        if (this.isLargeFormat()) {
            this.writeHeader2(writer, version);
        }
        else {
            write(writer);
        }
        writer.write(this.payload);
    }

    /**
     * Version 2 gets one header signature; any other version gets the signature the other
     * resources here return.
     */
    private void writeHeader2(StreamContainer2 writer, int version) {
        if (version == 2) {
            writeHeader(writer, 943863348);
        }
        else {
            writeHeader(writer, 943868237);
        }

    }
}
