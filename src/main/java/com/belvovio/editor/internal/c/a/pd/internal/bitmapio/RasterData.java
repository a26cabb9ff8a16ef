package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

public class RasterData {
    private final byte[] data;
    private final int height;
    private final int stride;
    private final int width;

    public RasterData(BitmapBuffer buffer) {
        width = buffer.getWidth();
        height = buffer.getHeight();
        stride = buffer.getStride();
        // Copies stride * height bytes, so any row padding beyond the pixel width is kept. A
        // negative stride makes the array allocation throw.
        int dataSize = buffer.getStride() * buffer.getHeight();
        data = new byte[dataSize];
        System.arraycopy((byte[]) Handle.getIdentity(buffer.getBuffer()).getData(), 0, this.data, 0, dataSize);
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStride() {
        return stride;
    }

}
