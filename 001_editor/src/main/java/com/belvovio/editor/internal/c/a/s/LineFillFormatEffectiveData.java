/*
 * Holds the resolved fill of a line: a fill type code plus a solid colour, gradient and pattern
 * holders and a rotate-with-shape flag, all set only by copyFrom from another
 * ILineFillFormatEffectiveData. The type code decides which single holder copyFrom writes and
 * which one equals compares, and the other holders keep whatever they held. The constructor must
 * create the gradient and pattern holders before any copy, because copyFrom writes into them
 * rather than replacing them.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

public class LineFillFormatEffectiveData implements ILineFillFormatEffectiveData {

    /**
     * Starts at -1, a code that copyFrom accepts and for which it copies nothing but the type and
     * the rotate flag.
     */
    byte fillType = -1;

    /**
     * Creates the holders that copyFrom cases 2 and 3 call into; without them those cases would
     * fail with a NullPointerException.
     */
    private void init() {
        gradientFormat = new GradientFormatEffectiveData();
        setPatternFormat(new PatternFormatEffectiveData());
        rotateWithShape = false;
    }

    /**
     * Copies the type first, then the one part that type selects, then the rotate flag. Codes 4, 5
     * and any code outside -1..3 throw ArgumentException after the type has already been
     * overwritten and before the rotate flag is copied. Example: a source of type 3 writes its
     * pattern into this object's pattern holder and leaves the solid colour and gradient as they
     * were.
     */
    final void copyFrom(ILineFillFormatEffectiveData source) {
        setFillType(source.getFillType());
        switch (source.getFillType()) {
            case -1:
            case 0:
                break;

            case 1:
                ((u4) source).do__8().do__13(solidFillColor);
                break;

            case 2:
                this.gradientFormat.do__5(source.getGradientFormat());
                break;

            case 3:
                this.patternFormat.copyFrom(source.getPatternFormat());
                break;

            case 4:
            case 5:
                throw new ArgumentException();

            default:
                throw new ArgumentException();
        }

        setRotateWithShape(source.getRotateWithShape());
    }

    LineFillFormatEffectiveData() {
        init();
    }

    @Override
    public final byte getFillType() {
        return fillType;
    }

    private void setFillType(byte value) {
        fillType = value;
    }

    com.belvovio.editor.internal.c.a.s.internal.ey.byte_ solidFillColor = new com.belvovio.editor
            .internal.c.a.s.internal.ey.byte_();

    com.belvovio.editor.internal.c.a.s.internal.ey.byte_ getSolidFillColor() {
        return solidFillColor;
    }

    GradientFormatEffectiveData gradientFormat;

    @Override
    public final IGradientFormatEffectiveData getGradientFormat() {
        return gradientFormat;
    }

    PatternFormatEffectiveData patternFormat;

    @Override
    public final IPatternFormatEffectiveData getPatternFormat() {
        return patternFormat;
    }

    private void setPatternFormat(PatternFormatEffectiveData value) {
        patternFormat = value;
    }

    @Override
    public final boolean getRotateWithShape() {
        return rotateWithShape;
    }

    private void setRotateWithShape(boolean value) {
        rotateWithShape = value;
    }

    boolean rotateWithShape;

    @Override
    public boolean equals(Object other) {
        LineFillFormatEffectiveData otherCF = com
                .belvovio.editor.internal.c.a.s
                        .internal.k1.for_.do__4(other, LineFillFormatEffectiveData.class);

        if (otherCF == null) {
            return false;
        }

        if (this.fillType != otherCF.fillType) {
            return false;
        }

        switch (this.fillType) {
            case 1:
                return com.belvovio.editor.internal.c.a.s.internal.ey.byte_
                        .do__11(solidFillColor, otherCF.solidFillColor);

            case 2:
                if (this.gradientFormat != otherCF.gradientFormat) {
                    return false;
                }
                if (this.getRotateWithShape() != otherCF.getRotateWithShape()) {
                    return false;
                }
                return true;

            case 3:
                if (this.getPatternFormat() != otherCF.getPatternFormat()) {
                    return false;
                }

                if (this.getRotateWithShape() != otherCF.getRotateWithShape()) {
                    return false;
                }
                return true;
        }

        return true;
    }

    /**
     * Returns one fixed value for every instance, so equal objects always hash alike and hashed
     * collections rely on equals for each lookup.
     */
    @Override
    public int hashCode() {
        return 23453;
    }
}
