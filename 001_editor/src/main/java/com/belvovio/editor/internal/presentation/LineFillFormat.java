/*
 * Holds the fill settings of a line: a fill type code plus solid, gradient and pattern sub-formats
 * that the caller creates and this object keeps for its lifetime. The type and rotate-with-shape
 * values are byte codes in which -1 means not defined; the switches below treat 0 as no fill, 1
 * solid, 2 gradient, 3 pattern, 4 picture and 5 group. Each mutator bumps a private counter, and
 * getVersion adds that counter to the sub-formats' counters, so a change anywhere shows up as a
 * new version. Visibility is computed lazily and cached, and only setFillType clears the cache.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineFillFormat implements ILineFillFormat, IPresentationNode {
    LineFillFormat(ParentProvider parent, ColorFormat solidColor, GradientFormat gradientFormat, PatternFormat patternFormat) {
        this.parent = parent;
        this.fillType = -1;
        this.rotateWithShape = -1;
        this.solidColor = solidColor;
        this.gradientFormat = gradientFormat;
        this.patternFormat = patternFormat;
    }

    private byte fillType;

    public final byte getFillType() {
        return fillType;
    }

    public final void setFillType(byte value) {
        this.fillType = value;
        incrementVersion();
        // Clears the cached visibility so the next isVisible call recomputes it from the new type.
        this.visibleCache = new Nullable<Boolean>();
    }

    private final ColorFormat solidColor;

    public final IColorFormat getSolidFillColor() {
        return this.solidColor;
    }

    private final GradientFormat gradientFormat;

    public final IGradientFormat getGradientFormat() {
        return gradientFormat;
    }

    private final PatternFormat patternFormat;

    public final IPatternFormat getPatternFormat() {
        return patternFormat;
    }

    private byte rotateWithShape;

    public final byte getRotateWithShape() {
        return rotateWithShape;
    }

    public final void setRotateWithShape(byte value) {
        this.rotateWithShape = value;
        incrementVersion();
    }

    private ParentProvider parent;

    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }

    private IPresentationComponent parentComponent;

    public final IPresentationComponent getParent_IPresentationComponent() {
        // Resolves the nearest IPresentationComponent ancestor once and caches it. If none is
        // found the field stays null, and the search repeats on the next call.
        if (this.parentComponent == null) {
            IPresentationComponent[] parentArr = new IPresentationComponent[]{this.parentComponent};
            AncestorFinder.<IPresentationComponent>findAncestor(IPresentationComponent.class, this.parent, parentArr);
            this.parentComponent = parentArr[0];
        }

        return this.parentComponent;
    }

    private Nullable<Boolean> visibleCache = new Nullable<Boolean>();

    // Cached: any fill other than none, or a solid fill that is not fully transparent.
    boolean isVisible() {
        if (!this.visibleCache.hasValue()) {
            // Seeds the cache with false so the expression below always takes its has-value
            // branch. It then ORs in fillType greater than 1, or fillType 1 with a computed alpha
            // other than 255. For example, a solid fill with alpha 128 gives true, a solid fill
            // with alpha 255 gives false, and types -1 and 0 give false.
            this.visibleCache = new Nullable<Boolean>(false);
            (this.visibleCache.hasValue() ? new Nullable<Boolean>(this.visibleCache.getValueOrDefault(boolean.class) || this.getFillType() > 1 || (this.getFillType() == 1 && (((ColorFormat) this.getSolidFillColor()).getComputedColor().getAlpha() & 0xff) != 255) ? true : false) : new Nullable<Boolean>()).cloneTo(this.visibleCache);
        }

        return this.visibleCache.getValue();
    }

    final void reset() {
        this.fillType = -1;
        this.solidColor.reset();
        this.gradientFormat.reset(false);
        this.patternFormat.reset(false);
        this.rotateWithShape = -1;
        incrementVersion();
    }

    final void assign(ILineFillFormat srcFillFormat) {
        // Unlike copyFrom alone, this also bumps this object's own version counter.
        copyFrom(srcFillFormat);
        incrementVersion();
    }

    final void copyFrom(ILineFillFormat srcFillFormat) {
        this.fillType = srcFillFormat.getFillType();
        this.solidColor.copyFrom(srcFillFormat.getSolidFillColor());
        this.gradientFormat.copyFrom(srcFillFormat.getGradientFormat());
        this.patternFormat.copyFrom(srcFillFormat.getPatternFormat());
        this.rotateWithShape = srcFillFormat.getRotateWithShape();
    }

    final void setEffectiveData(ILineFillFormatEffectiveData effectiveFormat) {
        this.fillType = effectiveFormat.getFillType();
        // fillType is taken from the effective data, and only types 0 to 3 are accepted. Only the
        // sub-format matching the type is updated; the others keep their previous values.
        switch (effectiveFormat.getFillType()) {
            case -1:
            case 4:
            case 5:
                throw new ArgumentException();
            case 0:
                break;
            case 1:
                this.solidColor.copyFrom(((LineFillFormatData) effectiveFormat).getSolidFillColorData().toColorFormat());
                break;
            case 2:
                this.gradientFormat.setEffectiveData(effectiveFormat.getGradientFormat());
                break;
            case 3:
                this.patternFormat.setEffectiveData(effectiveFormat.getPatternFormat());
                break;
            default:
                throw new ArgumentException();
        }

        // The effective flag is a boolean, so after this call rotateWithShape is 0 or 1, never -1.
        this.rotateWithShape = effectiveFormat.getRotateWithShape() ? (byte) 1 : (byte) 0;
        incrementVersion();
    }

    private long version;

    public final long getVersion() {
        // Each term is masked to 32 bits and the running sum is masked after each addition, so the
        // result wraps like an unsigned 32-bit int. For example, 0xFFFFFFFF plus 2 gives 1.
        return ((((((version & 0xffffffffL) + (this.solidColor.getVersion() & 0xffffffffL) & 0xffffffffL) + (this.gradientFormat.getVersion() & 0xffffffffL) & 0xffffffffL) + (this.patternFormat.getVersion() & 0xffffffffL) & 0xffffffffL)));
    }

    private void incrementVersion() {
        version++;
    }

    final boolean isNotDefined() {
        return this.fillType == -1;
    }

    @Override
    public boolean equals(Object obj) {
        ILineFillFormat other = TypeHelper.asType(obj, ILineFillFormat.class);
        if (other == null) {
            return false;
        }

        if (this.fillType != other.getFillType()) {
            return false;
        }

        // Once the types match, solid fills compare only the color, gradient and pattern fills
        // also compare rotateWithShape, and every other type (-1, 0, 4, 5) counts as equal with no
        // further checks.
        switch (this.fillType) {
            case 1:
                return this.solidColor.equals(other.getSolidFillColor());
            case 2:
                return this.gradientFormat.equals(other.getGradientFormat())
                        && this.rotateWithShape == other.getRotateWithShape();
            case 3:
                return this.patternFormat.equals(other.getPatternFormat())
                        && this.rotateWithShape == other.getRotateWithShape();
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        switch (this.fillType) {
            case -1:
                return "FillFormat: NotDefined";
            case 0:
                return "FillFormat: NoFill";
            case 1:
                return StringHelper.concat(new String[]{"FillFormat: ", this.solidColor.toString()});
            case 2:
                return "FillFormat: Gradient";
            case 3:
                return "FillFormat: Pattern";
            case 4:
                return "FillFormat: Picture";
            case 5:
                return "FillFormat: Group";
        }
        // Any code outside -1 to 5 is rejected here.
        throw new ArgumentOutOfRangeException();
    }
}
