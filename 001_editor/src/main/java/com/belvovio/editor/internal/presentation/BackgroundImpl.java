/*
 * Holds a slide background: a type code plus the fill, effect and style-colour objects passed in,
 * with shape style data and legacy custom data kept alongside. A private counter, bumped by
 * setType and setStyleIndex, is added to the versions of the fill, effect and style colour, so a
 * change to any of them shows in getVersion. The parent given at construction serves both as the
 * owning slide and as the start of an ancestor search for the presentation component, whose result
 * is cached.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class BackgroundImpl implements IBackground, IPresentationNode {
    FillFormat fillFormat;
    EffectFormat effectFormat;
    private byte type = -1;
    private final ColorFormat styleColor;
    private final ShapeProperties styleData;
    private final CustomDataContainer legacyData;
    private final ParentProvider parent;
    private IPresentationComponent parentComponent;
    private long version;

    BackgroundImpl(ParentProvider owner, FillFormat fill, EffectFormat effect, ColorFormat styleColor,
                   CustomDataContainer legacyData, ShapeProperties styleData) {
        this.parent = owner;
        this.fillFormat = fill;
        this.effectFormat = effect;
        this.styleColor = styleColor;
        this.legacyData = legacyData;
        this.styleData = styleData;
    }

    @Override
    public final byte getType() {
        return this.type;
    }

    @Override
    public final void setType(byte value) {
        this.type = value;
        this.incrementVersion();
    }

    @Override
    public final IFillFormat getFillFormat() {
        return this.fillFormat;
    }

    @Override
    public final IEffectFormat getEffectFormat() {
        return this.effectFormat;
    }

    @Override
    public final IColorFormat getStyleColor() {
        return this.styleColor;
    }

    @Override
    public final int getStyleIndex() {

        // The sequence is read as unsigned 32 bits and its remainder by 1000 is the index, so a
        // sequence of 1005 gives 5 and a sequence of 0 gives 0.
        return (int) (((getStyleData().getSequence() & 0xffffffffL) % 1000) & 0xffff);
    }

    @Override
    public final void setStyleIndex(int value) {
        // Zero clears the sequence; any other value is stored offset by 1000 so getStyleIndex
        // recovers it, e.g. 5 is stored as 1005 and read back as 5. Only the low 16 bits of value
        // are used.
        if ((value & 0xffff) == 0)
            getStyleData().setSequence(0L);
        else
            getStyleData().setSequence(1000 + (value & (long) 0xffff) & 0xffffffffL);
        this.incrementVersion();
    }

    @Override
    public final IBaseSlide getSlide() {
        return this.getBaseSlideImpl();
    }

    @Override
    public final IPresentation getPresentation() {
        // The parent check makes the null-parent case return null rather than calling
        // getPresentation on a null slide.
        return (this.parent != null) ? this.getSlide().getPresentation() : null;
    }

    @Override
    public final IBackgroundEffectiveData getEffective() {
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    final BaseSlide getBaseSlideImpl() {
        // The cast throws ClassCastException when the parent is not a BaseSlide.
        return (BaseSlide) this.parent;
    }

    final ShapeProperties getStyleData() {
        return this.styleData;
    }

    final CustomDataContainer getLegacyData() {
        return this.legacyData;
    }

    @Override
    public final long getVersion() {
        // Each term is masked to unsigned 32 bits and each partial sum is wrapped back into that
        // range, so the total stays within 0..0xFFFFFFFF; e.g. versions 0xFFFFFFFF and 1 add to 0.
        return (((fillFormat.getVersion() & 0xffffffffL) + this.version & 0xffffffffL)
                + (effectFormat.getVersion() & 0xffffffffL) & 0xffffffffL)
                + (styleColor.getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    private void incrementVersion() {
        ++this.version;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Only a non-null result is cached; if the search leaves the slot null, it runs again on
        // the next call.
        if (this.parentComponent == null) {
            IPresentationComponent[] temp = new IPresentationComponent[]{this.parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, temp);
            this.parentComponent = temp[0];
        }
        return this.parentComponent;
    }

    @Override
    public boolean equals(final Object obj) {
        final IBackground background = (IBackground) TypeHelper.asType(obj, IBackground.class);
        if (background == null) {
            return false;
        }
        // When the other object is one of the two known background classes, its legacy custom data
        // and style data (shape type, unsigned sequence, hidden flag) must match first; any other
        // IBackground skips this block.
        if (TypeHelper.isInstance2(background, BackgroundImpl.class)) {
            if (!this.getLegacyData().getCustomData().equals(((BackgroundImpl) background).getLegacyData().getCustomData())
                    || this.getStyleData().getShapeType() != ((BackgroundImpl) background).getStyleData().getShapeType()
                    || (this.getStyleData().getSequence() & 0xffffffffL) != (((BackgroundImpl) background).getStyleData().getSequence() & 0xffffffffL)
                    || this.getStyleData().isHidden() != ((BackgroundImpl) background).getStyleData().isHidden()) {
                return false;
            }
        } else if (TypeHelper.isInstance2(background, Background.class)) {
            if (!this.getLegacyData().getCustomData().equals(((Background) background).v6().getCustomData())
                    || this.getStyleData().getShapeType() != ((Background) background).dz().getShapeType()
                    || (this.getStyleData().getSequence() & 0xffffffffL) != (((Background) background).dz().getSequence() & 0xffffffffL)
                    || this.getStyleData().isHidden() != ((Background) background).dz().isHidden()) {
                return false;
            }
        }
        // Type and effect format are compared for every background, before the type-specific
        // parts.
        if (!MiscUtils.equalsFloat(this.getType(), background.getType())
                || !MiscUtils.equalsObject((Object) this.getEffectFormat(), (Object) background.getEffectFormat()))
            return false;
        // Type 0 compares style colour and style index, and type 1 compares the fill format; other
        // types, including the initial -1, need nothing more.
        switch (this.getType()) {
            case 0:
                if (!MiscUtils.equalsObject((Object) this.getStyleColor(), (Object) background.getStyleColor())
                        || !MiscUtils.equalsFloat(this.getStyleIndex() & 0xffff, background.getStyleIndex() & 0xffff))
                    return false;
                break;
            case 1:
                if (!MiscUtils.equalsObject((Object) this.getFillFormat(), (Object) background.getFillFormat()))
                    return false;
                break;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
