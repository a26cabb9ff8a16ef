/*
 * A math fraction node built on Noad with kind 25, whose numerator and denominator are kept in
 * Noad's own fields. Only the three-argument writeTo prints it: first the thickness, then any
 * nonzero delimiters, then both fields. The one-argument writeTo and copy throw
 * NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

class FractionNoad extends Noad {

    /**
     * 1 << 30 is 1073741824; a thickness equal to it prints as "= default" instead of as a
     * dimension.
     */
    static final int DEFAULT_THICKNESS = 1 << 30;

    /**
     * Starts at 0, not at DEFAULT_THICKNESS, until setThickness is called.
     */
    private int thickness;

    FractionNoad() {
        super(25, 0);
    }

    int getThickness() {
        return thickness;
    }

    void setThickness(int thickness) {
        this.thickness = thickness;
    }

    MathField getNumerator() {
        return super.getNumeratorField();
    }

    void setNumerator(MathField numerator) {
        super.setNumeratorField(numerator);
    }

    MathField getDenominator() {
        return super.getDenominatorField();
    }

    void setDenominator(MathField denominator) {
        super.setDenominatorField(denominator);
    }

    @Override
    void writeTo(ContentWriter writer) {
        throw new NotSupportedException3();
    }

    @Override
    void writeTo(ContentWriter writer, int level, String indent) {
        writer.writeLabel("fraction, thickness ");
        if (thickness == DEFAULT_THICKNESS) {
            writer.write("= default");
        } else {
            writer.writeDimen(thickness);
        }

        // A delimiter is printed if any of its small or large family or character values is
        // nonzero; when all four are zero it is left out.
        if (getLeftDelimiter().getSmall().getFamily() != 0
                || getLeftDelimiter().getSmall().getCharacter() != 0
                || getLeftDelimiter().getLarge().getFamily() != 0
                || getLeftDelimiter().getLarge().getCharacter() != 0) {

            writer.write(", left-delimiter ");
            getLeftDelimiter().writeTo(writer);
        }

        if (getRightDelimiter().getSmall().getFamily() != 0
                || getRightDelimiter().getSmall().getCharacter() != 0
                || getRightDelimiter().getLarge().getFamily() != 0
                || getRightDelimiter().getLarge().getCharacter() != 0) {

            writer.write(", right-delimiter ");
            getRightDelimiter().writeTo(writer);
        }

        // The indent gains a backslash for the numerator and a slash for the denominator, which
        // marks the branch at each nesting level.
        writer.writeField(getNumerator(), indent + '\\', level);
        writer.writeField(getDenominator(), indent + '/', level);
    }

    @Override
    public void dispose() {
        // Both fields must be set; a null numerator or denominator throws NullPointerException
        // here.
        getNumerator().dispose();
        getDenominator().dispose();
    }

    @Override
    ContentNode copy() {
        throw new NotSupportedException3();
    }
}
