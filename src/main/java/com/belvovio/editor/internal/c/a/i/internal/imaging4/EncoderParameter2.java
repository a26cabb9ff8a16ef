package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.EncoderParameterValueType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * One encoder setting: a kind and a single 32-bit value (value count 1, value type long).
 */
public final class EncoderParameter2 {
    private final EncoderKind kind;
    private final long value;

    public EncoderParameter2(EncoderKind kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Same as the kind constructor, for a kind given by its GUID.
     */
    public EncoderParameter2(Guid2 kindGuid, long value) {
        this(new EncoderKind(kindGuid), value);
    }

    public EncoderKind getKind() {
        return kind;
    }

    public Guid2 getGuid() {
        return kind.getGuid();
    }

    public long getValue() {
        return value;
    }

    public int getValueCount() {
        return 1;
    }

    public int getValueType() {
        return EncoderParameterValueType.ValueTypeLong;
    }
}
