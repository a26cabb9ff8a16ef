/*
 * Holds a dash array and a phase as 16.16 fixed-point ints and writes them as "[a b ...] phase".
 * appendTo divides each value by 65536 before formatting it. scale multiplies the raw ints by the
 * factor without that division. The array is stored as given, not copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class DashPattern extends ContentElement {
    private final int[] dashArray;
    private final int dashPhase;

    DashPattern(int[] dashArray, int dashPhase) {
        this.dashArray = dashArray;
        this.dashPhase = dashPhase;
    }

    int[] getDashArray() {
        return this.dashArray;
    }

    int getDashPhase() {
        return this.dashPhase;
    }

    /**
     * Works on the raw fixed-point values, so a factor of 1/65536 yields plain lengths; a null
     * array throws NullPointerException.
     */
    float[] scale(double factor) {
        float[] result = new float[this.dashArray.length];

        for (int i = 0; i < result.length; ++i) {
            result[i] = (float) ((double) this.dashArray[i] * factor);
        }

        return result;
    }

    // Lengths are 16.16 fixed-point values.
    @Override
    void appendTo(ContentWriter writer, boolean braced) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        // A null or empty array writes "[]" and skips trimming the trailing space.
        if (this.dashArray != null && this.dashArray.length > 0) {
            int[] values = this.dashArray;
            int count = values.length;

            for (int i = 0; i < count; ++i) {
                int value = values[i];
                // For example, 131072 becomes 2, and a phase of 32768 becomes 0.5.
                float length = (float) value / 65536.0F;
                builder.append(Single.toText(length)).append(' ');
            }

            builder.setLength(builder.length() - 1);
        }

        builder.append(']');
        builder.append(' ').append(Single.toText((float) this.dashPhase / 65536.0F));
        // Any comma in the formatted numbers is replaced with a dot, so the output uses dot
        // decimals even if the formatter produced comma decimals.
        writer.appendText(StringUtil.replace(builder.toString(), ',', '.'));
    }
}
