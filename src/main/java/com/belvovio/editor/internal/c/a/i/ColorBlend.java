/*
 * Pairs an array of colors with an array of float positions, in the same shape as Blend but with
 * Color entries. The setters reject only null and store the new array by reference. equals and
 * hashCode go by array contents, so Color's own equals decides whether two entries match.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.util.Arrays;
import com.belvovio.editor.internal.c.a.c.Color;

@SerializableAttribute
public final class ColorBlend {
    private Color[] colors;
    private float[] positions;

    public ColorBlend() {
        // The default blend has one entry: a Color built by its no-argument constructor, at
        // position 0.
        this.colors = new Color[]{new Color()};
        this.positions = new float[1];
    }

    public ColorBlend(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }

        // The color array is made through the ArrayHelper2 helpers for the Color type and cast
        // back to Color[]. A count of zero gives two empty arrays.
        this.colors = ((Color[]) ArrayHelper2.toJavaArray(
                ArrayHelper2.createInstance(TypeHelper.typeOf(Color.class), count)));
        this.positions = new float[count];
    }

    public Color[] getColors() {
        return this.colors;
    }

    public void setColors(Color[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.colors = value;
    }

    public float[] getPositions() {
        return this.positions;
    }

    public void setPositions(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.positions = value;
    }

    @Override
    public boolean equals(Object value) {
        if (value == this) {
            return true;
        }

        if (!(value instanceof ColorBlend)) {
            return false;
        }

        ColorBlend blend2 = (ColorBlend) value;
        return Arrays.equals(blend2.colors, this.colors) && Arrays.equals(blend2.positions, this.positions);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.colors) ^ Arrays.hashCode(this.positions);
    }
}
