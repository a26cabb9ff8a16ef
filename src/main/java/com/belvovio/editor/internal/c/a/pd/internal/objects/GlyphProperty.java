package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * A PDF number. It keeps whether it was made as an integer or a real: an integer is written
 * without a fraction, a real with one. setValue stores a double, so the number is a real after it.
 */
public class GlyphProperty extends PdfDirectObject {
    private boolean integer;
    private double value;

    public GlyphProperty(long value) {
        super(null);
        this.integer = true;
        this.value = value;
    }

    public GlyphProperty(double value) {
        super(null);
        this.integer = false;
        this.value = value;
    }

    public double toDouble() {
        return value;
    }

    public float toFloat() {
        return (float) value;
    }

    public int intValue() {
        return (int) value;
    }

    public void setValue(double newValue) {
        value = newValue;
        integer = false;
    }

    @Override
    public int getType() {
        return PdfObjectType.NUMBER;
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    @Override
    public GlyphProperty asNumber() {
        return this;
    }

    @Override
    public String toString() {
        if (integer) {
            return Long.toString((long) value);
        }
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
