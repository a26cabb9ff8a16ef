/*
 * Holds one paragraph's formatting as a set of optional values, where -1, or NaN for floats, means
 * unset, and lets them be copied, merged, compared, applied to another format or filled from
 * defaults. Every setter that really changes a value raises a local counter. getVersion folds that
 * counter together with the contributions of the bullet, tab collection, default portion format,
 * change tracker and enclosing cell, so comparing versions reveals a change anywhere. The bullet,
 * tabs and portion format are objects handed in at construction and updated in place, never
 * reassigned. Lookups of the enclosing cell and presentation component are cached on first use.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ParagraphFormatImpl implements IChartParagraphFormat, IParagraphFormat, ValueProvider, IPresentationNode {
    /**
     * Starts with every scalar field unset; the passed bullet, portion format, tab collection,
     * flags and change tracker become the parts that later copy and merge calls fill in place.
     */
    ParagraphFormatImpl(ParentProvider parent, BulletFormat bullet, PortionFormat defPortionFormat,
                        TabCollection tabs, ParagraphFormatFlags flags, FormatChangeTracker auxSettings) {
        initialize(parent, bullet, defPortionFormat, tabs, flags, auxSettings);
    }

    /**
     * Runs initialize before copyFrom because copyFrom writes into the bullet, tabs and portion
     * format that initialize assigns; in the other order those fields would still be null.
     * prevFormat must be a ParagraphFormat or a ParagraphFormatImpl, or the casts in copyFrom
     * fail.
     */
    ParagraphFormatImpl(IParagraphFormat prevFormat, ParentProvider parent, BulletFormat bullet,
                        PortionFormat defPortionFormat, TabCollection tabs, ParagraphFormatFlags flags,
                        FormatChangeTracker auxSettings) {
        this.initialize(parent, bullet, defPortionFormat, tabs, flags, auxSettings);
        this.copyFrom(prevFormat);
    }

    /**
     * Builds a new adapter around the held bullet on every call.
     */
    @Override
    public final BulletSource getSource() {
        return new BulletFormatAdapter(this.bullet);
    }

    /**
     * Reports the clamped depth, so an unset depth of -1 reads as 0.
     */
    @Override
    public final short getIndex() {
        return this.getDepth();
    }

    @Override
    public final IBulletFormat getBullet() {
        return this.bullet;
    }

    /**
     * An unset depth is stored as -1 but is reported as 0; use getDepthRaw to tell unset from
     * level 0.
     */
    @Override
    public final short getDepth() {
        if (this.depth < 0) {
            return 0;
        }

        return this.depth;
    }

    /**
     * Clamps to the range 0 to 9, so setDepth(12) stores 9 and setDepth(-3) stores 0; the unset -1
     * can only come back through setDepthRaw or a copy. The version moves only when the clamped
     * value differs from the stored one.
     */
    @Override
    public final void setDepth(short value) {
        if (value < 0) {
            value = 0;
        } else if (value > 9) {
            value = 9;
        }

        if (this.depth != value) {
            this.depth = value;
            this.markChanged();
        }
    }

    @Override
    public final int getAlignment() {
        return this.alignment;
    }

    /**
     * Besides raising the version, a real change empties the cached flag so isFlagged rebuilds it;
     * setting the same alignment leaves both untouched.
     */
    @Override
    public final void setAlignment(int value) {
        if (this.alignment != value) {
            this.alignment = value;
            this.markChanged();
            this.flag = new Nullable<Boolean>();
        }
    }

    @Override
    public final float getSpaceWithin() {
        return this.spaceWithin;
    }

    /**
     * An equal value is a no-op, so the counter counts only real changes; because NaN != NaN in
     * Java, writing NaN over an unset NaN still counts as a change.
     */
    @Override
    public final void setSpaceWithin(float value) {
        if (this.spaceWithin != value) {
            this.spaceWithin = value;
            this.markChanged();
        }
    }

    @Override
    public final float getSpaceBefore() {
        return this.spaceBefore;
    }

    @Override
    public final void setSpaceBefore(float value) {
        if (this.spaceBefore != value) {
            this.spaceBefore = value;
            this.markChanged();
        }
    }

    @Override
    public final float getSpaceAfter() {
        return this.spaceAfter;
    }

    @Override
    public final void setSpaceAfter(float value) {
        if (this.spaceAfter != value) {
            this.spaceAfter = value;
            this.markChanged();
        }
    }

    @Override
    public final byte getEastAsianLineBreak() {
        return this.eastAsianLineBreak;
    }

    /**
     * Byte switches use -1 for unset; any other value is stored as given, with no range check.
     */
    @Override
    public final void setEastAsianLineBreak(byte value) {
        if (this.eastAsianLineBreak != value) {
            this.eastAsianLineBreak = value;
            this.markChanged();
        }
    }

    @Override
    public final byte getRightToLeft() {
        return this.rightToLeft;
    }

    @Override
    public final void setRightToLeft(byte value) {
        if (this.rightToLeft != value) {
            this.rightToLeft = value;
            this.markChanged();
        }
    }

    @Override
    public final byte getLatinLineBreak() {
        return this.latinLineBreak;
    }

    @Override
    public final void setLatinLineBreak(byte value) {
        if (this.latinLineBreak != value) {
            this.latinLineBreak = value;
            this.markChanged();
        }
    }

    @Override
    public final byte getHangingPunctuation() {
        return this.hangingPunctuation;
    }

    @Override
    public final void setHangingPunctuation(byte value) {
        if (this.hangingPunctuation != value) {
            this.hangingPunctuation = value;
            this.markChanged();
        }
    }

    @Override
    public final float getMarginLeft() {
        return this.marginLeft;
    }

    @Override
    public final void setMarginLeft(float value) {
        if (this.marginLeft != value) {
            this.marginLeft = value;
            this.markChanged();
        }
    }

    @Override
    public final float getMarginRight() {
        return this.marginRight;
    }

    @Override
    public final void setMarginRight(float value) {
        if (this.marginRight != value) {
            this.marginRight = value;
            this.markChanged();
        }
    }

    @Override
    public final float getIndent() {
        return this.indent;
    }

    @Override
    public final void setIndent(float value) {
        if (this.indent != value) {
            this.indent = value;
            this.markChanged();
        }
    }

    @Override
    public final float getDefaultTabSize() {
        return this.defaultTabSize;
    }

    @Override
    public final void setDefaultTabSize(float value) {
        if (this.defaultTabSize != value) {
            this.defaultTabSize = value;
            this.markChanged();
        }
    }

    /**
     * Returns the held collection itself, so edits made through it do not call markChanged and
     * reach getVersion only through the value the collection adds there.
     */
    @Override
    public final ITabCollection getTabs() {
        return this.tabs;
    }

    @Override
    public final int getFontAlignment() {
        return this.fontAlignment;
    }

    @Override
    public final void setFontAlignment(int value) {
        if (this.fontAlignment != value) {
            this.fontAlignment = value;
            this.markChanged();
        }
    }

    @Override
    public final IPortionFormat getDefaultPortionFormat() {
        return this.defaultPortionFormat;
    }

    /**
     * Always throws InvalidOperationException; no effective values are computed on this type.
     */
    @Override
    public final IParagraphFormatEffectiveData getEffective() {
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    final ParagraphFormatFlags getBaseSettings() {
        return this.baseSettings;
    }

    final FormatChangeTracker getAuxSettings() {
        return this.auxSettings;
    }

    final TabCollection getTabCollection() {
        return this.tabs;
    }

    final PortionFormat getPortionFormatInternal() {
        return this.defaultPortionFormat;
    }

    /**
     * Unclamped accessor, so the unset -1 survives; copyFrom reads depth this way to copy it
     * exactly.
     */
    final short getDepthRaw() {
        return this.depth;
    }

    /**
     * Stores any short unchecked and without raising the version, unlike setDepth.
     */
    final void setDepthRaw(short value) {
        this.depth = value;
    }

    /**
     * Searches for the nearest Cell ancestor only once; cellLoaded records that the search
     * happened, so a null result is cached too and not searched for again.
     */
    final Cell loadCell() {
        if (!this.cellLoaded) {
            // The one-element array acts as an out parameter for findAncestor.
            final Cell[] refCell = {this.cell};
            AncestorFinder.findAncestor(Cell.class, this.parent, refCell);
            this.cell = refCell[0];
            this.cellLoaded = true;
        }
        return this.cell;
    }

    /**
     * Returns true when the default portion format's it() check holds; otherwise returns the
     * cached flag, creating it as false when setAlignment has emptied it.
     */
    final boolean isFlagged() {
        if (this.getPortionFormatInternal().it()) {
            return true;
        }

        if (!this.flag.hasValue()) {
            this.flag = new Nullable<Boolean>(false);
        }
        return this.flag.getValue();
    }

    /**
     * Overwrites every field with the source's values, unset markers included, so the result
     * mirrors the source instead of merging with it. Depth is read raw from either concrete type
     * so -1 is kept; any other IParagraphFormat type fails at the casts. The version is raised
     * once at the end instead of per field.
     */
    final void copyFrom(IParagraphFormat source) {
        this.bullet.w9(source.getBullet());
        this.depth = TypeHelper.isInstanceOf(source, ParagraphFormat.class) ? ((ParagraphFormat) source).po()
                : ((ParagraphFormatImpl) source).getDepthRaw();
        this.alignment = source.getAlignment();
        this.spaceWithin = source.getSpaceWithin();
        this.spaceBefore = source.getSpaceBefore();
        this.spaceAfter = source.getSpaceAfter();
        this.eastAsianLineBreak = source.getEastAsianLineBreak();
        this.rightToLeft = source.getRightToLeft();
        this.latinLineBreak = source.getLatinLineBreak();
        this.hangingPunctuation = source.getHangingPunctuation();
        this.marginLeft = source.getMarginLeft();
        this.marginRight = source.getMarginRight();
        this.indent = source.getIndent();
        this.defaultTabSize = source.getDefaultTabSize();
        this.tabs.w9((TabCollection) source.getTabs());
        this.fontAlignment = source.getFontAlignment();
        this.defaultPortionFormat.w9((BasePortionFormat) (PortionFormat) source.getDefaultPortionFormat());
        // The change state, change handler and both keep flags come from whichever holder the
        // concrete source type exposes.
        this.getAuxSettings().setChanged(TypeHelper.isInstanceOf(source, ParagraphFormat.class)
                ? ((ParagraphFormat) source).q0().isChanged() : ((ParagraphFormatImpl) source).getAuxSettings().isChanged());
        this.getAuxSettings().setChangeHandler(TypeHelper.isInstanceOf(source, ParagraphFormat.class)
                ? ((ParagraphFormat) source).q0().getChangeHandler() : ((ParagraphFormatImpl) source).getAuxSettings().getChangeHandler());
        this.getBaseSettings().setKeepNext(TypeHelper.isInstanceOf(source, ParagraphFormat.class)
                ? ((ParagraphFormat) source).xb().getKeepNext() : ((ParagraphFormatImpl) source).getBaseSettings().getKeepNext());
        this.getBaseSettings().setKeepLines(TypeHelper.isInstanceOf(source, ParagraphFormat.class)
                ? ((ParagraphFormat) source).xb().getKeepLines() : ((ParagraphFormatImpl) source).getBaseSettings().getKeepLines());
        this.markChanged();
    }

    /**
     * Layers the source over this format: only source values that are set replace ours, and our
     * other values stay. The source must be a ParagraphFormat, as it is cast directly. The bullet
     * and default portion format are merged through their own calls before the scalar fields.
     */
    final void mergeFrom(IParagraphFormat source) {
        this.bullet.ky(source.getBullet());
        this.defaultPortionFormat.ky((BasePortionFormat) (PortionFormat) source.getDefaultPortionFormat());
        // Depth is taken whenever the source's raw depth is nonzero, which includes -1; a source
        // depth of 0 never replaces ours.
        if (((ParagraphFormat) source).po() != 0) {
            this.depth = ((ParagraphFormat) source).po();
        }

        if (source.getAlignment() != -1) {
            this.alignment = source.getAlignment();
        }

        if (source.getFontAlignment() != -1) {
            this.fontAlignment = source.getFontAlignment();
        }

        // NaN is the unset marker for floats, so each float is copied only when
        // MiscUtils.equalsFloat finds the source value different from NaN.
        if (!MiscUtils.equalsFloat(source.getSpaceWithin(), Float.NaN)) {
            this.spaceWithin = source.getSpaceWithin();
        }

        if (!MiscUtils.equalsFloat(source.getSpaceBefore(), Float.NaN)) {
            this.spaceBefore = source.getSpaceBefore();
        }

        if (!MiscUtils.equalsFloat(source.getSpaceAfter(), Float.NaN)) {
            this.spaceAfter = source.getSpaceAfter();
        }

        if (source.getEastAsianLineBreak() != -1) {
            this.eastAsianLineBreak = source.getEastAsianLineBreak();
        }

        if (source.getRightToLeft() != -1) {
            this.rightToLeft = source.getRightToLeft();
        }

        if (source.getLatinLineBreak() != -1) {
            this.latinLineBreak = source.getLatinLineBreak();
        }

        if (source.getHangingPunctuation() != -1) {
            this.hangingPunctuation = source.getHangingPunctuation();
        }

        if (!MiscUtils.equalsFloat(source.getMarginLeft(), Float.NaN)) {
            this.marginLeft = source.getMarginLeft();
        }

        if (!MiscUtils.equalsFloat(source.getMarginRight(), Float.NaN)) {
            this.marginRight = source.getMarginRight();
        }

        if (!MiscUtils.equalsFloat(source.getIndent(), Float.NaN)) {
            this.indent = source.getIndent();
        }

        if (!MiscUtils.equalsFloat(source.getDefaultTabSize(), Float.NaN)) {
            this.defaultTabSize = source.getDefaultTabSize();
        }

        // Tabs replace ours as a whole, and only when the source has at least one; an empty source
        // list keeps our tabs.
        if (((TabCollection) source.getTabs()).size() != 0) {
            this.tabs.w9((TabCollection) source.getTabs());
        }

        // A merge can only switch the change state and keep flags on, never off, and a null change
        // handler leaves ours in place.
        if (((ParagraphFormat) source).q0().isChanged()) {
            this.getAuxSettings().setChanged(((ParagraphFormat) source).q0().isChanged());
        }

        if (((ParagraphFormat) source).q0().getChangeHandler() != null) {
            this.getAuxSettings().setChangeHandler(((ParagraphFormat) source).q0().getChangeHandler());
        }

        if (((ParagraphFormat) source).xb().getKeepNext()) {
            this.getBaseSettings().setKeepNext(((ParagraphFormat) source).xb().getKeepNext());
        }

        if (((ParagraphFormat) source).xb().getKeepLines()) {
            this.getBaseSettings().setKeepLines(((ParagraphFormat) source).xb().getKeepLines());
        }

        this.markChanged();
    }

    /**
     * Replaces every value with those of the resolved effective data, then raises the version
     * once.
     */
    final void copyFromDocument(ParagraphEffectiveData efData) {
        this.bullet.w9(efData.bulletFormat);
        this.depth = efData.getDepth();
        this.alignment = efData.alignment;
        this.spaceWithin = efData.spaceWithin;
        this.spaceBefore = efData.spaceBefore;
        this.spaceAfter = efData.spaceAfter;
        this.eastAsianLineBreak = efData.eastAsianLineBreak;
        this.rightToLeft = efData.rightToLeft;
        this.latinLineBreak = efData.latinLineBreak;
        this.hangingPunctuation = efData.hangingPunctuation;
        this.marginLeft = efData.marginLeft;
        this.marginRight = efData.marginRight;
        this.indent = efData.indent;
        this.defaultTabSize = efData.defaultTabSize;
        // Clearing first makes this a replacement; each effective tab is rebuilt as a new Tab from
        // its position and alignment.
        this.tabs.clear();

        for (int i = 0; i < efData.tabs.size(); i++) {
            final EffectiveTab tab =
                    (EffectiveTab) efData.tabs.getValues().get_Item(i);
            this.tabs.add(new Tab(tab.getPosition(), tab.getAlignment()));
        }

        this.fontAlignment = efData.fontAlignment;
        this.defaultPortionFormat.w9(efData.defaultPortionFormat);
        this.markChanged();
    }

    /**
     * Compares field by field, using exact equality for integers and equalsFloat for floats. Depth
     * is compared raw against the other's po(), so other must be a ParagraphFormat. Unlike equals,
     * the keep flags and change state are not compared.
     */
    final boolean equalsFormat(IParagraphFormat other) {
        if (this.bullet.ut(other.getBullet()) && this.depth == ((ParagraphFormat) other).po()
                && this.alignment == other.getAlignment()
                && MiscUtils.equalsFloat(this.spaceWithin, other.getSpaceWithin()) &&
                MiscUtils.equalsFloat(this.spaceBefore, other.getSpaceBefore()) && MiscUtils.equalsFloat(this.spaceAfter, other.getSpaceAfter())
                && this.eastAsianLineBreak == other.getEastAsianLineBreak()
                && this.rightToLeft == other.getRightToLeft() && this.latinLineBreak == other.getLatinLineBreak() && this.hangingPunctuation == other.getHangingPunctuation() &&
                MiscUtils.equalsFloat(this.marginLeft, other.getMarginLeft()) && MiscUtils.equalsFloat(this.marginRight, other.getMarginRight())
                && MiscUtils.equalsFloat(this.indent, other.getIndent()) && MiscUtils.equalsFloat(this.defaultTabSize, other.getDefaultTabSize()) &&
                this.tabs.equals(other.getTabs()) && this.fontAlignment == other.getFontAlignment()
                && this.defaultPortionFormat.equals(other.getDefaultPortionFormat())) {
            return true;
        }

        return false;
    }

    /**
     * True when every scalar field holds its unset marker and there are no tabs; depth, bullet and
     * default portion format are not consulted. A freshly initialized format whose tab collection
     * is empty returns true.
     */
    final boolean isUnset() {
        if (this.alignment == -1 && MiscUtils.equalsFloat(this.spaceWithin, Float.NaN)
                && MiscUtils.equalsFloat(this.spaceBefore, Float.NaN)
                && MiscUtils.equalsFloat(this.spaceAfter, Float.NaN) && this.eastAsianLineBreak == -1
                && this.rightToLeft == -1 && this.latinLineBreak == -1 &&
                this.hangingPunctuation == -1 && MiscUtils.equalsFloat(this.marginLeft, Float.NaN)
                && MiscUtils.equalsFloat(this.marginRight, Float.NaN) &&
                MiscUtils.equalsFloat(this.indent, Float.NaN) && MiscUtils.equalsFloat(this.defaultTabSize, Float.NaN)
                && this.tabs.size() == 0 && this.fontAlignment == -1) {
            return true;
        }

        return false;
    }

    /**
     * Pushes only set values onto target through its public setters, so target clamps them and
     * raises its own version; unset fields leave target's values as they are. Target must be a
     * ParagraphFormat for the depth step.
     */
    final void applyTo(IParagraphFormat target) {
        this.bullet.dz(target.getBullet());
        if (this.depth != -1) {
            ((ParagraphFormat) target).w9(this.depth);
        }

        if (this.alignment != -1) {
            target.setAlignment(this.alignment);
        }

        if (!SingleUtils.isNaN(this.spaceWithin)) {
            target.setSpaceWithin(this.spaceWithin);
        }

        if (!SingleUtils.isNaN(this.spaceBefore)) {
            target.setSpaceBefore(this.spaceBefore);
        }

        if (!SingleUtils.isNaN(this.spaceAfter)) {
            target.setSpaceAfter(this.spaceAfter);
        }

        if (this.eastAsianLineBreak != -1) {
            target.setEastAsianLineBreak(this.eastAsianLineBreak);
        }

        if (this.rightToLeft != -1) {
            target.setRightToLeft(this.rightToLeft);
        }

        if (this.latinLineBreak != -1) {
            target.setLatinLineBreak(this.latinLineBreak);
        }

        if (this.hangingPunctuation != -1) {
            target.setHangingPunctuation(this.hangingPunctuation);
        }

        if (!SingleUtils.isNaN(this.marginLeft)) {
            target.setMarginLeft(this.marginLeft);
        }

        if (!SingleUtils.isNaN(this.marginRight)) {
            target.setMarginRight(this.marginRight);
        }

        if (!SingleUtils.isNaN(this.indent)) {
            target.setIndent(this.indent);
        }

        if (!SingleUtils.isNaN(this.defaultTabSize)) {
            target.setDefaultTabSize(this.defaultTabSize);
        }

        // Tabs are appended to target's existing ones rather than replacing them: two tabs here
        // added to a target holding one leave it with three.
        for (int i = 0; i < this.tabs.size(); i++) {
            target.getTabs().add(new Tab(this.tabs.get_Item(i).getPosition(), this.tabs.get_Item(i).getAlignment()));
        }

        if (this.fontAlignment != -1) {
            target.setFontAlignment(this.fontAlignment);
        }

        this.defaultPortionFormat.w9((PortionFormat) target.getDefaultPortionFormat());
    }

    /**
     * Fills only the fields still unset here from defaultFormat and keeps values that are already
     * set. Tabs from the default are appended regardless, over a count read from its ng(). The
     * change state, change handler and keep flags are then copied unconditionally. No markChanged
     * call follows, so the local counter stays as it was.
     */
    final void fillDefaultsFrom(IParagraphFormat defaultFormat) {
        this.bullet.v6(defaultFormat.getBullet());
        if (this.depth == -1) {
            this.depth = ((ParagraphFormat) defaultFormat).po();
        }

        if (this.alignment == -1) {
            this.alignment = defaultFormat.getAlignment();
        }

        if (SingleUtils.isNaN(this.spaceWithin)) {
            this.spaceWithin = defaultFormat.getSpaceWithin();
        }

        if (SingleUtils.isNaN(this.spaceBefore)) {
            this.spaceBefore = defaultFormat.getSpaceBefore();
        }

        if (SingleUtils.isNaN(this.spaceAfter)) {
            this.spaceAfter = defaultFormat.getSpaceAfter();
        }

        if (this.eastAsianLineBreak == -1) {
            this.eastAsianLineBreak = defaultFormat.getEastAsianLineBreak();
        }

        if (this.rightToLeft == -1) {
            this.rightToLeft = defaultFormat.getRightToLeft();
        }

        if (this.latinLineBreak == -1) {
            this.latinLineBreak = defaultFormat.getLatinLineBreak();
        }

        if (this.hangingPunctuation == -1) {
            this.hangingPunctuation = defaultFormat.getHangingPunctuation();
        }

        if (SingleUtils.isNaN(this.marginLeft)) {
            this.marginLeft = defaultFormat.getMarginLeft();
        }

        if (SingleUtils.isNaN(this.marginRight)) {
            this.marginRight = defaultFormat.getMarginRight();
        }

        if (SingleUtils.isNaN(this.indent)) {
            this.indent = defaultFormat.getIndent();
        }

        if (SingleUtils.isNaN(this.defaultTabSize)) {
            this.defaultTabSize = defaultFormat.getDefaultTabSize();
        }

        for (int i = 0; i < ((ParagraphFormat) defaultFormat).ng(); i++) {
            this.tabs.add(new Tab(defaultFormat.getTabs().get_Item(i).getPosition(), defaultFormat.getTabs().get_Item(i).getAlignment()));
        }

        if (this.fontAlignment == -1) {
            this.fontAlignment = defaultFormat.getFontAlignment();
        }

        this.defaultPortionFormat.ky((PortionFormat) defaultFormat.getDefaultPortionFormat());
        this.getAuxSettings().setChanged(TypeHelper.isInstanceOf(defaultFormat, ParagraphFormat.class)
                ? ((ParagraphFormat) defaultFormat).q0().isChanged() : ((ParagraphFormatImpl) defaultFormat).getAuxSettings().isChanged());
        this.getAuxSettings().setChangeHandler(TypeHelper.isInstanceOf(defaultFormat, ParagraphFormat.class)
                ? ((ParagraphFormat) defaultFormat).q0().getChangeHandler() : ((ParagraphFormatImpl) defaultFormat).getAuxSettings().getChangeHandler());
        this.getBaseSettings().setKeepNext(TypeHelper.isInstanceOf(defaultFormat, ParagraphFormat.class)
                ? ((ParagraphFormat) defaultFormat).xb().getKeepNext() : ((ParagraphFormatImpl) defaultFormat).getBaseSettings().getKeepNext());
        this.getBaseSettings().setKeepLines(TypeHelper.isInstanceOf(defaultFormat, ParagraphFormat.class)
                ? ((ParagraphFormat) defaultFormat).xb().getKeepLines() : ((ParagraphFormatImpl) defaultFormat).getBaseSettings().getKeepLines());
    }

    /**
     * Adds the local counter and five nested contributions modulo 2^32. For example, a local
     * counter of 0xFFFFFFFF plus a tab contribution of 2, with zeros elsewhere, gives 1. A missing
     * cell contributes 0.
     */
    @Override
    public final long getVersion() {
        // the parts are summed as unsigned 32-bit values that wrap around
        long result = this.version & 0xffffffffL;
        result = (result + (this.tabs.ky() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (this.defaultPortionFormat.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (this.bullet.getVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + (this.auxSettings.getChangeVersion() & 0xffffffffL)) & 0xffffffffL;
        result = (result + ((loadCell() != null ? loadCell().ut().it().getVersion() : 0L) & 0xffffffffL)) & 0xffffffffL;
        return result;
    }

    /**
     * Raises only the local counter; the nested parts keep their own.
     */
    private void markChanged() {
        this.version++;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }

    /**
     * Caches the component only once a lookup returns non-null; until one is found, each call
     * searches the ancestor chain again, unlike loadCell.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (this.component == null) {
            final IPresentationComponent[] refComponent = {this.component};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, refComponent);
            this.component = refComponent[0];
        }
        return this.component;
    }

    /**
     * Sets every scalar to its unset marker, -1 for integer, short and byte fields and NaN for
     * floats, then takes the supplied parts.
     */
    private void initialize(ParentProvider parent, BulletFormat bullet, PortionFormat portionFormat,
                            TabCollection tabs, ParagraphFormatFlags flags, FormatChangeTracker auxSettings) {
        this.depth = -1;
        this.alignment = -1;
        this.spaceWithin = Float.NaN;
        this.spaceBefore = Float.NaN;
        this.spaceAfter = Float.NaN;
        this.eastAsianLineBreak = (byte) -1;
        this.rightToLeft = (byte) -1;
        this.latinLineBreak = (byte) -1;
        this.hangingPunctuation = (byte) -1;
        this.marginLeft = Float.NaN;
        this.marginRight = Float.NaN;
        this.indent = Float.NaN;
        this.defaultTabSize = Float.NaN;
        this.fontAlignment = -1;
        this.parent = parent;
        this.bullet = bullet;
        this.defaultPortionFormat = portionFormat;
        // Starts the flag as a cached false, whereas the field initializer leaves it empty.
        this.flag = new Nullable<Boolean>(false);
        this.tabs = tabs;
        this.baseSettings = flags;
        this.auxSettings = auxSettings;
    }

    /**
     * When other is one of the two concrete types, first checks the keep flags and the change
     * state, then compares all values through the public getters as floats. Depth goes through
     * getDepth, so an unset -1 equals an explicit 0. Tabs are compared only by count, and the
     * bullet and default portion format through equalsObject.
     */
    @Override
    public boolean equals(Object other) {
        // Any object that is not an IParagraphFormat is unequal.
        IParagraphFormat otherFormat = TypeHelper.asType(other, IParagraphFormat.class);
        if (otherFormat == null) {
            return false;
        }

        if (TypeHelper.isInstanceOf(otherFormat, ParagraphFormatImpl.class)) {
            if (this.getBaseSettings().getKeepNext() != ((ParagraphFormatImpl) otherFormat).getBaseSettings().getKeepNext()
                    || this.getBaseSettings().getKeepLines() != ((ParagraphFormatImpl) otherFormat).getBaseSettings().getKeepLines() || this.getAuxSettings().isChanged() != ((ParagraphFormatImpl) otherFormat).getAuxSettings().isChanged()) {
                return false;
            }
        } else if (TypeHelper.isInstanceOf(otherFormat, ParagraphFormat.class)) {
            if (this.getBaseSettings().getKeepNext() != ((ParagraphFormat) otherFormat).xb().getKeepNext() || this.getBaseSettings().getKeepLines() != ((ParagraphFormat) otherFormat).xb().getKeepLines() || this.getAuxSettings().isChanged() != ((ParagraphFormat) otherFormat).q0().isChanged()) {
                return false;
            }
        }

        if (MiscUtils.equalsFloat((float)this.getDepth(), (float)otherFormat.getDepth())
                && MiscUtils.equalsFloat((float)this.getAlignment(), (float)otherFormat.getAlignment())
                && MiscUtils.equalsFloat(this.getSpaceAfter(), otherFormat.getSpaceAfter()) &&
                MiscUtils.equalsFloat(this.getSpaceBefore(), otherFormat.getSpaceBefore())
                && MiscUtils.equalsFloat(this.getSpaceWithin(), otherFormat.getSpaceWithin()) &&
                MiscUtils.equalsFloat((float)this.getEastAsianLineBreak(), (float)otherFormat.getEastAsianLineBreak())
                && MiscUtils.equalsFloat((float) this.getRightToLeft(), (float) otherFormat.getRightToLeft()) &&
                MiscUtils.equalsFloat((float) this.getLatinLineBreak(), (float) otherFormat.getLatinLineBreak())
                && MiscUtils.equalsFloat((float)this.getHangingPunctuation(), (float) otherFormat.getHangingPunctuation())
                && MiscUtils.equalsFloat(this.getMarginLeft(), otherFormat.getMarginLeft()) &&
                MiscUtils.equalsFloat(this.getMarginRight(), otherFormat.getMarginRight()) &&
                MiscUtils.equalsFloat(this.getIndent(), otherFormat.getIndent()) &&
                MiscUtils.equalsFloat(this.getDefaultTabSize(), otherFormat.getDefaultTabSize())
                && MiscUtils.equalsFloat((float)this.getFontAlignment(), (float)otherFormat.getFontAlignment())
                && MiscUtils.equalsFloat((float)this.getTabs().size(), (float)otherFormat.getTabs().size())
                && MiscUtils.equalsObject(this.getBullet(), otherFormat.getBullet()) &&
                MiscUtils.equalsObject(this.getDefaultPortionFormat(), otherFormat.getDefaultPortionFormat())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Keep-next and keep-lines settings, copied or merged along with the values.
     */
    private ParagraphFormatFlags baseSettings;
    /**
     * Changed state and change handler; its change version is one term of getVersion.
     */
    private FormatChangeTracker auxSettings;
    private ParentProvider parent;
    private IPresentationComponent component;
    private BulletFormat bullet;
    private PortionFormat defaultPortionFormat;
    private TabCollection tabs;
    /**
     * Raw depth: -1 means unset, and setDepth keeps it within 0 to 9.
     */
    private short depth;
    private int alignment;
    private float spaceWithin;
    private float spaceBefore;
    private float spaceAfter;
    private byte latinLineBreak;
    private byte rightToLeft;
    private byte eastAsianLineBreak;
    private byte hangingPunctuation;
    private float marginLeft;
    private float marginRight;
    private float indent;
    private float defaultTabSize;
    private int fontAlignment;
    /**
     * Set once loadCell has searched, so a null cell is not searched for again.
     */
    private boolean cellLoaded;
    private Cell cell;
    /**
     * Local change counter, raised by markChanged and combined with nested versions in getVersion.
     */
    private long version;
    /**
     * Empty until isFlagged fills it; setAlignment empties it again.
     */
    private Nullable<Boolean> flag = new Nullable<Boolean>();
}
