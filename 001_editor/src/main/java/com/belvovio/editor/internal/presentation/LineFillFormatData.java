/*
 * Holds the effective fill of a line: a fill type code, a rotate-with-shape flag, and solid,
 * gradient and pattern sub-fills that are created only when first needed. Only the sub-fill that
 * matches fillType has meaning: code 1 is solid, 2 is gradient and 3 is pattern, 0 carries no
 * sub-fill, and -1 means unset. assignFrom builds the state in two steps: copyFrom takes the
 * inherited data, then loadFromFormat lays the defined values of a LineFillFormat over it.
 * bindSlide then resolves colours against a slide. The public getters throw
 * InvalidOperationException when asked for a kind of fill that differs from the current type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

final class LineFillFormatData extends FillFormatBase<LineFillFormat, LineFillFormatData> implements ILineFillFormatEffectiveData {
    /**
     * FillType.
     */
    byte fillType = -1;
    /**
     * Default value is false.
     */
    boolean rotateWithShape = false;
    /**
     *  Effective solid fill.
     */
    private ColorResolver solidFill;
    /**
     * Effective gradient fill.
     */
    private EffectiveGradientFormat gradientFill;
    /**
     * Effective pattern fill.
     */
    private PatternFillFormat patternFill;

    /**
     * Goes back to the unset state but keeps any sub-fills already created, clearing them in place
     * so the lazy getters reuse the same instances; for the pattern, only the colours are reset.
     */
    final void reset() {
        this.fillType = -1;
        this.rotateWithShape = false;

        if (solidFill != null) {
            solidFill.reset();
        }

        if (gradientFill != null) {
            gradientFill.reset();
        }

        if (patternFill != null) {
            patternFill.resetColors();
        }
    }

    /**
     * @return Type of the fill.
     */
    @Override
    public final byte getFillType() {
        return fillType;
    }

    /**
     * SolidFill fill.
     */
    @Override
    public final Color getSolidFillColor() {
        return Color2.toAwtColor(getSolidFillColorData());
    }

    /**
     * Gets the solid fill data.
     *
     * @return The resolved solid fill color
     */
    Color2 getSolidFillColorData() {
        // Only type 1 carries a solid colour; the exception message names the current type through
        // EnumFormatter.
        if (getFillType() != 1) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{"SolidFillColor is unavailable for FillType=",
                EnumFormatter.format(FillType.class, getFillType())}));
        }
        return solidFill.getResolvedColor();
    }

    /**
     * Effective gradient fill.
     */
    @Override
    public final IGradientFormatEffectiveData getGradientFormat() {
        if (getFillType() != 2) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{"GradientFormat is unavailable for FillType=",
                EnumFormatter.format(FillType.class, getFillType())}));
        }
        return gradientFill;
    }

    /**
     * Effective pattern fill.
     */
    @Override
    public final IPatternFormatEffectiveData getPatternFormat() {
        if (getFillType() != 3) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{"PatternFormat is unavailable for FillType=",
                EnumFormatter.format(FillType.class, getFillType())}));
        }
        return patternFill;
    }


    /**
     * Whether the fill rotates with the shape.
     */
    @Override
    public final boolean getRotateWithShape() {
        return rotateWithShape;
    }

    /**
     * Creates the solid fill the first time it is needed, so this getter never returns null.
     * copyFrom, loadFromFormat, bindSlide and isEqualTo all depend on that.
     */
    final ColorResolver getSolidFill() {
        if (solidFill == null) {
            solidFill = new ColorResolver();
        }
        return solidFill;
    }

    final EffectiveGradientFormat getGradientFill() {
        if (gradientFill == null) {
            gradientFill = new EffectiveGradientFormat();
        }
        return gradientFill;
    }

    final PatternFillFormat getPatternFill() {
        if (patternFill == null) {
            patternFill = new PatternFillFormat();
        }
        return patternFill;
    }

    /**
     * The source must be a LineFillFormatData, or the cast throws ClassCastException. Only the
     * sub-fill that matches the source's type is copied; the other sub-fills keep whatever they
     * held before.
     */
    final void copyFrom(ILayoutMarker source) {
        LineFillFormatData src = (LineFillFormatData) source;
        this.fillType = src.fillType;
        this.rotateWithShape = src.rotateWithShape;

        switch (getFillType()) {
            case 1:
                this.getSolidFill().inheritFrom(src.getSolidFill());
                break;
            case 2:
                this.getGradientFill().copyFrom(src.getGradientFill());
                break;
            case 3:
                this.getPatternFill().copyFrom(src.getPatternFill());
                break;
        }
    }

    @Override
    void assignFrom(ILayoutMarker source, LineFillFormat format) {
        // The inherited data is applied first so that values defined in the format override it,
        // not the other way round.
        this.copyFrom(source);
        this.loadFromFormat(format);
    }

    final void loadFromFormat(LineFillFormat format) {
        // A format with no fill type leaves everything as inherited, including rotateWithShape,
        // because this return skips the rotation check at the end as well.
        if (format.getFillType() == -1) {
            return;
        }

        fillType = format.getFillType();

        switch (getFillType()) {
            case 0:
                break;
            case 1:
                // The sub-fill is replaced only if the format defines it. Otherwise the new type
                // keeps the inherited sub-fill content.
                if (((ColorFormat) format.getSolidFillColor()).isDefined()) {
                    getSolidFill().setFormat((ColorFormat) format.getSolidFillColor());
                }
                break;
            case 2:
                if (((GradientFormat) format.getGradientFormat()).isDefined()) {
                    getGradientFill().setFormat((GradientFormat) format.getGradientFormat());
                }
                break;
            case 3:
                if (((PatternFormat) format.getPatternFormat()).isDefined()) {
                    getPatternFill().setFormat((PatternFormat) format.getPatternFormat());
                }
                break;
            // Types 4 and 5 are rejected for line fills. The -1 case cannot be reached because of
            // the early return above.
            case 4:
            case 5:
                throw new ArgumentException();
            case -1:
                throw new ArgumentException();
            default:
                throw new ArgumentException();
        }

        // Three states: -1 keeps the inherited flag, 1 sets it to true, and any other value sets
        // it to false. For example, 0 gives false.
        if (format.getRotateWithShape() != -1) {
            rotateWithShape = format.getRotateWithShape() == 1;
        }
    }

    /**
     * Bind effective fill to the slide.
     *
     * @param slide           the slide which styles should be used to bind the scheme color
     * @param colorMapping A map between ref color index and slide color index
     */
    @Override
    void bindSlide(IBaseSlide slide, StyleKey colorMapping) {
        // Only solid, gradient and pattern fills hold colours to bind; for any other type this
        // does nothing.
        switch (getFillType()) {
            case 1:
                getSolidFill().resolve(slide, colorMapping);
                break;
            case 2:
                getGradientFill().bindSlide(slide, colorMapping);
                break;
            case 3:
                getPatternFill().bindSlide(slide, colorMapping);
                break;
        }
    }

    @Override
    boolean isEqualTo(LineFillFormatData other) {
        if (other == null) {
            return false;
        }

        if (fillType != other.fillType) {
            return false;
        }

        // rotateWithShape is compared only for gradient and pattern fills. Two solid fills with
        // the same colour but different flags count as equal, and types not listed here fall
        // through to true.
        switch (fillType) {
            case 0:
                return true;

            case 1:
                return this.getSolidFill().equals(other.getSolidFill());

            case 2:
                return this.getGradientFill().equals(other.getGradientFill()) &&
                    this.rotateWithShape == other.rotateWithShape;

            case 3:
                return this.getPatternFill().equals(other.getPatternFill()) &&
                    this.rotateWithShape == other.rotateWithShape;
        }
        return true;
    }
}
