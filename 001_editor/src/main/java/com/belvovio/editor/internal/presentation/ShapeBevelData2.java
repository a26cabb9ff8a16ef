/*
 * Holds mutable bevel settings: width, height, bevel type and a fixed-size flag. Each setter
 * increments a version counter. The class can also copy its values from another bevel or from
 * effective bevel data, and it looks up and caches its enclosing presentation component.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ShapeBevelData2 implements IShapeBevel, IPresentationNode {
    private double width;
    private double height;
    private int bevelType;
    private boolean fixedSize;
    private ParentProvider parentComponent;
    private IPresentationComponent componentCache;
    /**
     * Incremented once per setter call; copyFrom and copyFromEffective assign the fields directly
     * and leave it unchanged.
     */
    private long version;

    /**
     * Width and height start as NaN and the bevel type as -1 until they are set or copied.
     */
    ShapeBevelData2(boolean fixedSize) {
        this.fixedSize = fixedSize;
        this.width = Double.NaN;
        this.height = Double.NaN;
        this.bevelType = -1;
    }

    @Override
    public final double getWidth() {
        return this.width;
    }

    @Override
    public final void setWidth(double value) {
        this.width = value;
        markChanged();
    }

    @Override
    public final double getHeight() {
        return this.height;
    }

    @Override
    public final void setHeight(double value) {
        this.height = value;
        markChanged();
    }

    @Override
    public final int getBevelType() {
        return this.bevelType;
    }

    @Override
    public final void setBevelType(int value) {
        this.bevelType = value;
        markChanged();
    }

    /**
     * The source must be a ShapeBevel, whose dz() supplies the flag, or a ShapeBevelData2; any
     * other implementation fails the cast.
     */
    final void copyFrom(IShapeBevel source) {
        this.width = source.getWidth();
        this.height = source.getHeight();
        this.bevelType = source.getBevelType();
        if (TypeHelper.isInstance2(source, ShapeBevel.class)) {
            this.fixedSize = ((ShapeBevel) source).dz();
        } else {
            this.fixedSize = ((ShapeBevelData2) source).isFixedSize();
        }
    }

    /**
     * Only ShapeBevelData sources are accepted, and their enabled field becomes the fixed-size
     * flag; any other source throws NotImplementedException.
     */
    final void copyFromEffective(IShapeBevelEffectiveData source) {
        this.width = source.getWidth();
        this.height = source.getHeight();
        this.bevelType = source.getBevelType();
        if (TypeHelper.isInstance2(source, ShapeBevelData.class)) {
            this.fixedSize = ((ShapeBevelData) source).enabled;
        } else {
            throw new NotImplementedException();
        }
    }

    final boolean isFixedSize() {
        return this.fixedSize;
    }

    @Override
    public final long getVersion() {
        return this.version;
    }

    private void markChanged() {
        this.version++;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parentComponent;
    }

    /**
     * The one-element array serves as an out parameter for findAncestor. The lookup is repeated on
     * every call while the cache is still null, for example when no ancestor was found.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (this.componentCache == null) {
            IPresentationComponent[] rval = new IPresentationComponent[]{this.componentCache};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parentComponent, rval);
            this.componentCache = rval[0];
        }
        return this.componentCache;
    }

    /**
     * Objects that are not an IShapeBevel fall back to the inherited identity check. Sizes are
     * compared with ==, so a NaN width or height never matches, even against another NaN.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isFixedSize;
        IShapeBevel other = TypeHelper.asType(obj, IShapeBevel.class);
        if (other == null) {
            return super.equals(obj);
        }
        if (TypeHelper.isInstance2(obj, ShapeBevel.class)) {
            isFixedSize = ((ShapeBevel) obj).dz();
        } else {
            isFixedSize = ((ShapeBevelData2) obj).isFixedSize();
        }
        return this.width == other.getWidth() && this.height == other.getHeight() && this.bevelType == other.getBevelType() && this.fixedSize == isFixedSize;
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }
}
