package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 * One function of the CSS transform property with its arguments, as StyleTransformData reads it.
 * Type codes: 0 scaleX, 1 scaleY, 2 scale, 3 translateX, 4 translateY, 5 translate, 6 rotate,
 * 7 skewX, 8 skewY, 9 skew, 10 matrix. The argument units are kept as given (relative values of
 * translations stay unresolved until the box size is known).
 */
public final class TransformOperation {
    private final int type;
    private final LayoutUnit[] values;

    public TransformOperation(int type, LayoutUnit[] values) {
        this.type = type;
        this.values = values;
    }

    public int getType() {
        return type;
    }

    public LayoutUnit[] getValues() {
        return values;
    }

    /** Same type and the same arguments in order. */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransformOperation)) {
            return false;
        }
        TransformOperation other = (TransformOperation) obj;
        if (type != other.type || values.length != other.values.length) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            if (!LayoutUnit.equalTo(values[i], other.values[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17 * 23 + type;
        for (LayoutUnit value : values) {
            hash = hash * 23 + value.toHashCode();
        }
        return hash;
    }
}
