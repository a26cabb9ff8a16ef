/*
 * Holds a line sketch setting made of a sketch type, a format id and style data, with -1 and a
 * fixed id constant as the default pair that isDefault tests. setSketchType, reset, updateFrom and
 * updateFromEffective bump a version counter read through getVersion, while setFormatId,
 * setStyleData and copyFrom change state without bumping it. The owning presentation component is
 * found by searching up from the parent and then cached.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SketchFormatImpl2 implements ISketchFormat, IPresentationNode {
    private final ParentProvider parent;
    static final ShapeGeometry5 DEFAULT = new ShapeGeometry5();
    private int sketchType;
    private long formatId;
    ShapeGeometry5 styleData;

    SketchFormatImpl2(ParentProvider parent, ShapeGeometry5 value) {
        this.parent = parent;
        sketchType = -1;
        formatId = 1219033472L;
        styleData = value;
    }

    @Override
    public final int getSketchType() {
        return sketchType;
    }

    @Override
    public final void setSketchType(int value) {
        sketchType = value;
        incrementVersion();
    }

    final long getFormatId() {
        return formatId;
    }

    final void setFormatId(long value) {
        formatId = value;
    }

    final ShapeGeometry5 getStyleData() {
        return styleData;
    }

    final void setStyleData(ShapeGeometry5 value) {
        styleData = value;
    }

    /**
     * Restores the constructor defaults, except that style data becomes the shared DEFAULT
     * instance rather than the value passed at construction.
     */
    final void reset() {
        sketchType = -1;
        formatId = 1219033472L;
        styleData = DEFAULT;
        incrementVersion();
    }

    final void updateFrom(ISketchFormat value) {
        copyFrom(value);
        incrementVersion();
    }

    /**
     * The argument must be a SketchFormat, since the format id and style data are read through
     * that type.
     */
    final void copyFrom(ISketchFormat original) {
        sketchType = original.getSketchType();
        formatId = ((SketchFormat) original).getSketchFormatId();
        styleData = ((SketchFormat) original).getSketchStyleData();
    }

    /**
     * Requires a SketchFormatImpl, whose color field becomes the format id; style data is left
     * unchanged.
     */
    final void updateFromEffective(ISketchFormatEffectiveData original) {
        sketchType = original.getSketchType();
        formatId = ((SketchFormatImpl) original).color;
        incrementVersion();
    }

    private long version;

    @Override
    public final long getVersion() {
        return version;
    }

    private void incrementVersion() {
        version += 1;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    private IPresentationComponent component;

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // The one-element array acts as an out parameter for the finder; a null result is not
        // cached, so the search repeats on the next call.
        if (component == null) {
            IPresentationComponent[] componentRef = new IPresentationComponent[]{component};
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, componentRef);
            component = componentRef[0];
        }

        return component;
    }

    final boolean isDefault() {
        return formatId == 1219033472L && sketchType == -1;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects that are not an ISketchFormat fall back to the base comparison; otherwise only
        // format id and sketch type are compared, so style data does not affect equality.
        ISketchFormat sketchFormat = TypeHelper.asType(obj, ISketchFormat.class);
        if (sketchFormat == null) {
            return super.equals(obj);
        }

        return formatId == ((SketchFormat) sketchFormat).getSketchFormatId() && sketchType == sketchFormat.getSketchType();
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        return StringHelper.concat(new String[]{"SketchFormat: ", EnumFormatter.format(LineSketchType.class, sketchType)});
    }
}
