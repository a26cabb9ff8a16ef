/*
 * A type-1 link data source whose extra payload is an opaque byte array, sized and written exactly
 * as stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public class RawDataResource extends LinkDataSource {
    /**
     * Starts empty, so a fresh instance reports an extra size of 0.
     */
    private byte[] data = new byte[0];

    public RawDataResource() {
        super(1);
    }

    public RawDataResource(int componentType, Guid2 guid, String name, String fullPath, String relativePath) {
        super(1, componentType, guid, name, fullPath, relativePath);
    }

    public final byte[] initNonLibraryEntries() {
        return data;
    }

    /**
     * Keeps the given array itself, so later changes to that array show up in both the size and
     * the output.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    @Override
    public int getExtraSize() {
        return initNonLibraryEntries().length;
    }

    @Override
    public void writeExtra(StreamContainer2 container) {
        container.write(data);
    }
}
