/*
 * A PDF number that stores either an int or a float, depending on which constructor built it, and
 * converts on read. getInt rounds a stored float and getFloat widens a stored int. A number with
 * neither value set reads as zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

public class PdfNumber extends PdfNull {
    /**
     * Each constructor sets exactly one of these two fields, and the other stays empty.
     */
    private Nullable<Integer> intValue = new Nullable<>();
    private Nullable<Float> floatValue = new Nullable<>();

    public final int getInt() {
        if (this.intValue.hasValue() || this.floatValue.hasValue()) {
            if (Nullable.areNotEqual(this.intValue, null)) {
                return this.intValue.getValue().intValue();
            }

            // Example: a stored 2.6 gives 3.
            double value = MathHelper.round(this.getFloat());
            return TypeHelper.toInt(Double.valueOf(value), 14);
        } else {
            return 0;
        }
    }

    public final float getFloat() {
        if (this.intValue.hasValue() || this.floatValue.hasValue()) {
            if (Nullable.areNotEqual(this.floatValue, null)) {
                return this.floatValue.getValue().floatValue();
            }

            return (float) this.getInt();
        } else {
            return 0.0F;
        }
    }

    public PdfNumber(int value) {
        this.intValue = new Nullable(Integer.valueOf(value));
    }

    public PdfNumber(float value) {
        this.floatValue = new Nullable(Float.valueOf(value));
    }

    @Override
    public String toString() {
        // The int form wins when set. A float prints with the invariant culture, so the decimal
        // separator does not follow the locale.
        if (this.intValue.hasValue()) {
            return Int32.toStringValue(this.intValue.getValue().intValue());
        } else if (this.floatValue.hasValue()) {
            return SingleUtils.toInvariantString(this.floatValue.getValue().floatValue());
        } else {
            return "null";
        }
    }

    public static PdfNumber parseInt(String input) {
        int[] result = {0};
        // Returns null instead of throwing when the text is not an int.
        boolean parsed = Int32.tryParse(input, result);
        if (parsed) {
            return new PdfNumber(result[0]);
        } else {
            return null;
        }
    }

    public static PdfNumber parseFloat(String input) {
        float[] result = {0.0F};
        // Parsed with the invariant culture, and a failed parse returns null. On success the float
        // constructor stores the value, so a later getInt rounds it.
        boolean parsed = SingleUtils.tryParseAt(input, 511, BindingContext.getInvariant(), result);
        if (parsed) {
            return new PdfNumber(result[0]);
        } else {
            return null;
        }
    }
}
