/*
 * Base for resource blocks whose only payload is one boolean, kept in a field. The flag is written
 * as a 4-byte payload: one flag byte followed by three zeros. The parsing constructor accepts only
 * a 4-byte array and reads only its first byte. getLength returns 4, which matches the payload
 * bytes written after the block header.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public abstract class BooleanResource extends ResourceBlock {
    private boolean enabled;

    protected BooleanResource(boolean enabled) {
        this.enabled = enabled;
    }

    protected BooleanResource(byte[] value) {
        // Any other length throws InvalidValueException naming the runtime class, and a null array
        // throws NullPointerException.
        if (value.length != 4) {
            throw new InvalidValueException(StringHelper.concatValues(new Object[]{"Invalid ", ReferenceHelper.getType(this), " length. Expected 4"}));
        }

        // Bytes 1 to 3 are not read.
        this.enabled = HexParser.toBoolean(Byte.valueOf(value[0]));
    }

    @Override
    public int getSignature() {
        return 0x3842494D;
    }

    @Override
    public int getLength() {
        return 4;
    }

    @Override
    public int getSize() {
        return 4 + 2;
    }

    protected final boolean isEnabled() {
        return this.enabled;
    }

    protected final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public void writeData(StreamContainer stream, int options) {
        // The block header goes first; getLength's 4 counts only the payload that follows it.
        writeBlock(stream);
        // One flag byte followed by three padding bytes
        stream.write(new byte[]{HexParser.toByte(Boolean.valueOf(this.enabled)), 0, 0, 0 });
    }
}
