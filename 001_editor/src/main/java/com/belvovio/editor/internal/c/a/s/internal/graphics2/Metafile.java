/*
 * Stores an embedded metafile as a type code, a declared data size and raw bytes, and loads those
 * bytes into an image on request. `getPalette` wraps the bytes in a memory stream, loads them
 * through the `color2` `Metafile` loader, and disposes of the stream in a finally block.
 * `getSource` builds on that loaded image, and `getBytes` hands back the stored array. Equality
 * and hashing cover all three fields, and size is 8 bytes plus the array length.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusMetafileDataType;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Metafile extends ImageRecord {

    private long type;
    private long metafileDataSize;
    private byte[] data;

    public final long getType() {
        return type;
    }

    public final void setType(long value) {
        type = value;
    }

    public final long getMetafileDataSize() {
        return metafileDataSize;
    }

    public final void setMetafileDataSize(long value) {
        metafileDataSize = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Decodes the whole metafile again through `getPalette` on each call, then returns what the
     * loaded image's `getPixelFormat` gives.
     */
    @Override
    public RasterBitmap getSource() {
        return getPalette().getPixelFormat();
    }

    @Override
    public Image2 getPalette() {
        // The stream starts as null so the finally block can skip disposal when the constructor
        // throws.
        MemoryStream2 stream = null;
        try {
            stream = new MemoryStream2(getData());
            // A fresh image is loaded on every call; nothing is cached between calls.
            return com.belvovio.editor.internal.c.a.s.internal.color2.Metafile.load(stream);
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

    @Override
    public byte[] getBytes() {
        // Returns the stored array itself, so changes the caller makes to it change this record.
        return getData();
    }

    protected final boolean equalsFields(Metafile other) {
        // `metafileDataSize` is compared as stored; it is not checked against the data length.
        return type == other.type && metafileDataSize == other.metafileDataSize && DrawingUtils.arraysEqual(getData(), other.getData());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;

        return equalsFields((Metafile) obj);
    }

    @Override
    public int hashCode() {
        // Long fields keep only their low 32 bits. The data is hashed as a list so equal contents
        // hash alike, and null data adds 0.
        return (((int) type * 397 ^ (int) metafileDataSize) * 397 ^ (getData() != null ? ArrayHelper2.toList(getData()).hashCode() : 0));
    }

    @Override
    public String toString() {
        return StringHelper.format("[Type: {0}, MetafileDataSize: {1}]", new Object[]{EnumFormatter.format(EmfPlusMetafileDataType.class, type), metafileDataSize});
    }

    @Override
    public int size() {
        // Size uses the actual array length, not `metafileDataSize`. Example: 100 data bytes give
        // 108, and null data gives 8.
        int result = 8;
        if (getData() != null)
            result += getData().length;
        return result;
    }
}
