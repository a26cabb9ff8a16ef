/*
 * Base for resource blocks whose whole payload is one on/off flag held in four bytes. Subclasses
 * build it from a boolean or from raw bytes and reach the flag through the protected accessors.
 * writeContent emits the flag byte padded with three zero bytes, matching the fixed length of 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public abstract class BooleanResource extends ResourceBlock {

    private boolean enabled;

    protected BooleanResource(boolean enabled) {
        this.enabled = enabled;
    }

    protected BooleanResource(byte[] data) {
        final int size = 4;
        // Exactly four bytes are required; a 5-byte array throws with a message naming the runtime
        // type.
        if (data.length != size) {
            throw new ImageException2(StringUtils.concat(new Object[]{"Invalid ", TypeResolver.getTypeOf(this), " length. Expected ".concat(String.valueOf(String.valueOf(size)))}));
        }

        // Only the first byte decides the flag, and the other three bytes are not read.
        enabled = NumberConverter2.toBoolean(Byte.valueOf(data[0]));
    }

    @Override
    public int getSignature() {
        return 0x3842494D;
    }

    @Override
    public int getLength() {
        return 4;
    }

    protected final boolean getEnabled() {
        return enabled;
    }

    protected final void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    @Override
    public void writeContent(StreamContainer2 stream, int formatHint) {
        write(stream);
        // Three zero bytes pad the flag out to the 4 bytes that getLength reports.
        stream.write(new byte[]{NumberConverter2.toByte(Boolean.valueOf(enabled)), 0, 0, 0});
    }
}
