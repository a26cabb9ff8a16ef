/*
 * Extends a blend-position record with an array of float factors, adding them to equality,
 * hashing, text output and the size computation. Equality first defers to the parent's sameAs and
 * then compares the factor arrays; hashCode starts from the parent's hash and folds in the factors
 * with the 397 multiply-and-XOR step.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class BlendRecord extends BlendPositions {
    private float[] blendFactors;

    public final float[] getBlendFactors() {
        return this.blendFactors;
    }

    public final void setBlendFactors(float[] value) {
        this.blendFactors = value;
    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        // Iterates blendFactors directly, so a null array throws NullPointerException; every
        // factor, including the last, is followed by ", ".
        for (float factor : this.blendFactors) {
            builder.append(StringHelper.concat(new String[]{SingleUtils.toInvariantString(factor), ", "}));
        }
        return StringHelper.format("{0}, BlendFactors: [{1}]", new Object[]{super.toString(), builder});
    }

    private boolean equalsBlend(BlendRecord other) {
        return super.sameAs(other) && DrawingUtils.arraysEqual(this.blendFactors, other.blendFactors);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // The class is final, so this instance check admits only BlendRecord itself.
        if (!TypeHelper.isInstance2(obj, BlendRecord.class)) return false;
        return equalsBlend((BlendRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (this.blendFactors != null ? ArrayHelper2.boxing(this.blendFactors).hashCode() : 0);
        return hashCode;
    }

    /**
     * The count comes from getPositionCount, not blendFactors.length. Example: a count of 3 over a
     * parent size of 8 gives 8 + 12 = 20; a sum past 32 bits wraps, because only the low 32 bits
     * are kept before the int cast.
     */
    @Override
    public int size() {
        // 4 bytes per factor, computed as unsigned 32-bit values
        return (int) (super.size() + (4L * (this.getPositionCount() & 0xffffffffL) & 0xffffffffL) & 0xffffffffL);
    }
}
