package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.t.Exceptions.d;

/**
 * Unknown resource. Keeps raw data.
 *
 */
public final class UnknownResource extends e {
    private final byte[] data;

    /**
     * Initializes a new instance of the Unknown Resource class.
     *
     * @param data The data.
     */
    public UnknownResource(byte[] data) {
        // Rejecting null here lets getDataSize and saveData use the array without checks.
        if (data == null) {
            throw new d("data");
        }

        // The array is stored as given, so later changes by the caller show up in what is saved.
        this.data = data;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public byte[] getData() {
        return this.data;
    }

    @Override
    public int getDataSize() {
        return this.data.length;
    }

    @Override
    public int getMinimalVersion() {
        return 0;
    }

    protected void saveData(ay streamContainer) {
        streamContainer.write(this.data);
    }
}
