package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents a resource block with unspecified data format.
 */
public final class RawResource extends EncodedRecord {

    private final byte[] data;

    /**
     * Initializes a new instance of the RawResource class.
     *
     * @param data The raw record data.
     */
    public RawResource(final byte[] data) {
        // A null array is rejected here because both the payload size and the write read it.
        if (null == data) {
            throw new ArgumentNullException("data");
        }

        // The array is kept as given, not copied, so later changes by the caller alter the size
        // and bytes written.
        this.data = data;
    }

    /**
     * Gets the raw record data. The data can be just copied to/from proprietary file stream storing data in the same
     * format.
     *
     * @return Returns the raw data.
     */
    public byte[] getData() {
        // Returns the stored array itself; edits through it change what writePayload emits.
        return data;
    }

    @Override
    public int getPayloadSize() {
        return this.data.length;
    }

    @Override
    public int getExtraSize() {
        return 0;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        stream.write(this.data);
    }
}
