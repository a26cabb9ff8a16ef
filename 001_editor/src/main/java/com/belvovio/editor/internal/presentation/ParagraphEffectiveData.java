/*
 * Holds the resolved paragraph formatting for one ParagraphFormat: alignment, spacing, margins,
 * line-break flags, tabs, bullet and default portion values. Instances start with every scalar
 * unset (-1 or NaN) through hasThemeEffectChanged. They are then filled either by copyFrom from an
 * inherited instance or with the concrete values of createDefault, and mergeFormat overlays only
 * the values that the local ParagraphFormat actually sets. applyFormat chains these steps with
 * theme font resolution, so inherited data, theme fonts and local settings apply in that order.
 * getEffectiveFor picks the inherited instance from the format's parent, and equalsFormat compares
 * two results field by field, tabs included.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

final class ParagraphEffectiveData extends EffectiveShapeData implements IParagraphFormatEffectiveData, ValueProvider {
    /**
     * Constructors build this with the current instance as owner, while createDefault replaces it
     * with the instance returned by BulletFormatEffective.hasFontSchemeChanged().
     */
    BulletFormatEffective bulletFormat;
    /**
     * -1 until set; getEffectiveFor treats any depth not above 0 as level 0.
     */
    short depth;
    int alignment;
    /**
     * NaN until set; hasFontSchemeChanged returns it raw, while getSpaceWithin may reduce it under
     * autofit.
     */
    float spaceWithin;
    float spaceBefore;
    float spaceAfter;
    /**
     * These four byte flags are tri-state: -1 means unset, 1 reads as true, and any other value, 0
     * included, reads as false in the boolean getters.
     */
    byte eastAsianLineBreak;
    byte rightToLeft;
    byte latinLineBreak;
    byte hangingPunctuation;
    float marginLeft;
    float marginRight;
    float indent;
    float defaultTabSize;
    /**
     * Each tab is keyed by its own position; hasThemeEffectChanged replaces the whole list with an
     * empty one.
     */
    SortedList<Double, TabEffectiveData> tabs;
    int fontAlignment;
    /**
     * Final, so every constructor creates it once; afterwards it is only updated in place through
     * copyFrom2, applyFonts and copyFromFormat.
     */
    final PortionFormatEffective defaultPortionFormat;
    /**
     * Shared fallback that getEffectiveFor returns when the format has no parent, so any change to
     * it is seen by all such callers.
     */
    static final ParagraphEffectiveData DEFAULT = createDefault(PortionFormatEffective.createDefault());

    /**
     * Used for DEFAULT and EMPTY; a null defaultPortion gets a fresh portion owned by this
     * instance, whereas createDefault passes in a prebuilt one.
     */
    ParagraphEffectiveData(ParagraphFormat source, PortionFormatEffective defaultPortion) {
        super(source);
        bulletFormat = new BulletFormatEffective(this);
        // Must run before any copying, because it allocates tabs, which copyFrom then clears.
        hasThemeEffectChanged();
        if (defaultPortion == null) {
            defaultPortion = new PortionFormatEffective(this);
        }
        defaultPortionFormat = defaultPortion;
    }

    ParagraphEffectiveData(ParagraphFormat source, ParagraphEffectiveData original, int sourceLevel) {
        super(source);
        hasThemeEffectChanged();
        // With no original, all scalars stay unset and fresh bullet and portion objects are
        // created.
        if (original != null) {
            bulletFormat = new BulletFormatEffective(this, original.bulletFormat);
            copyFrom(original);
            defaultPortionFormat = new PortionFormatEffective(this, original.defaultPortionFormat);
        } else {
            defaultPortionFormat = new PortionFormatEffective(this);
            bulletFormat = new BulletFormatEffective(this);
        }
    }

    /**
     * defaultPortion must be non-null: it supplies both the portion defaults and the paragraph
     * values merged over the unset fields.
     */
    ParagraphEffectiveData(TextStyleLevels parent, ParagraphFormat defaultPortion) {
        super(parent);
        bulletFormat = new BulletFormatEffective(this);
        hasThemeEffectChanged();
        defaultPortionFormat = new PortionFormatEffective(this, defaultPortion.getDefaultPortionFormatInternal());
        mergeFormat(defaultPortion);
    }

    ParagraphEffectiveData(TextStyleLevels parent, ParagraphEffectiveData original, int id) {
        super(parent);
        hasThemeEffectChanged();
        bulletFormat = new BulletFormatEffective(this, original.bulletFormat);
        copyFrom(original);
        defaultPortionFormat = new PortionFormatEffective(this, original.defaultPortionFormat);
    }

    /**
     * Copies the inherited original and then merges source on top, so locally set values win; the
     * default portion is built from both.
     */
    ParagraphEffectiveData(TextStyleLevels parent, ParagraphEffectiveData original, ParagraphFormat source) {
        super(parent);
        hasThemeEffectChanged();
        bulletFormat = new BulletFormatEffective(this, original.bulletFormat);
        copyFrom(original);
        defaultPortionFormat = new PortionFormatEffective(this, original.defaultPortionFormat,
                source.getDefaultPortionFormatInternal());
        mergeFormat(source);
    }

    /**
     * Resets every scalar to its unset marker and drops any tabs held before. bulletFormat and
     * defaultPortionFormat are left untouched.
     */
    final void hasThemeEffectChanged() {
        depth = (short) -1;
        alignment = -1;
        spaceWithin = Float.NaN;
        spaceBefore = Float.NaN;
        spaceAfter = Float.NaN;
        eastAsianLineBreak = -1;
        rightToLeft = -1;
        latinLineBreak = -1;
        hangingPunctuation = -1;
        marginLeft = Float.NaN;
        marginRight = Float.NaN;
        indent = Float.NaN;
        defaultTabSize = Float.NaN;
        tabs = new SortedList<Double, TabEffectiveData>();
        fontAlignment = -1;
    }

    @Override
    public final Bullet getSource() {
        return bulletFormat;
    }

    @Override
    public final short getIndex() {
        return depth;
    }

    @Override
    public final IBulletFormatEffectiveData getBullet() {
        return bulletFormat;
    }

    @Override
    public final short getDepth() {
        return depth;
    }

    @Override
    public final int getAlignment() {
        return alignment;
    }

    /**
     * Returns the stored line spacing without the autofit reduction that getSpaceWithin may apply.
     */
    final float hasFontSchemeChanged() {
        return spaceWithin;
    }

    @Override
    public final float getSpaceWithin() {
        // Without local data, as for DEFAULT and EMPTY, there is no text frame to consult, so the
        // stored value is returned.
        if (getLocalData() == null)
            return spaceWithin;

        final Paragraph paragraph = TypeHelper.asType(((ParagraphFormat) getLocalData()).getParent_ISlideComponent(),
                Paragraph.class);

        // NaN and negative values fail the >= 0 test and are returned unchanged.
        if (paragraph != null && spaceWithin >= 0) {
            final TextFrameFormatEffective textFrameEffective = paragraph.getParentCollection().getParentTextFrame()
                    .getFrameFormat().getEffectiveData();

            // Autofit type 1 lowers the spacing by the frame's vertical spacing times 100, never
            // below 0. With spaceWithin 100, a vertical spacing of 0.2 gives 80, while 1.5 would
            // give -50 and is clamped to 0.
            if (textFrameEffective.getAutofitType() == 1) {
                final float scale = textFrameEffective.getVerticalSpacing();
                return MiscUtils.clampFloat(spaceWithin - scale * 100, 0.0f, Float.POSITIVE_INFINITY);
            }
        }

        return spaceWithin;
    }

    @Override
    public final float getSpaceBefore() {
        return spaceBefore;
    }

    @Override
    public final float getSpaceAfter() {
        return spaceAfter;
    }

    @Override
    public final boolean getEastAsianLineBreak() {
        // True only for the value 1; unset (-1) and 0 both read as false, so a caller cannot tell
        // unset from off here.
        return eastAsianLineBreak == 1;
    }

    @Override
    public final boolean getRightToLeft() {
        return rightToLeft == 1;
    }

    @Override
    public final boolean getLatinLineBreak() {
        return latinLineBreak == 1;
    }

    @Override
    public final boolean getHangingPunctuation() {
        return hangingPunctuation == 1;
    }

    @Override
    public final float getMarginLeft() {
        return marginLeft;
    }

    @Override
    public final float getMarginRight() {
        return marginRight;
    }

    @Override
    public final float getIndent() {
        return indent;
    }

    @Override
    public final float getDefaultTabSize() {
        return defaultTabSize;
    }

    @Override
    public final ITabEffectiveData[] getTabs() {
        // Builds a new array on each call, in the list's value order; the elements are the stored
        // tab objects, not copies.
        ITabEffectiveData[] array = new ITabEffectiveData[tabs.size()];

        for (int i = 0; i < tabs.size(); i++) {
            array[i] = tabs.getValues().get_Item(i);
        }

        return array;
    }

    @Override
    public final int getFontAlignment() {
        return fontAlignment;
    }

    @Override
    public final IPortionFormatEffectiveData getDefaultPortionFormat() {
        return defaultPortionFormat;
    }

    /**
     * Chooses the inherited data by the parent's type, and the first match wins. A paragraph takes
     * its text style's effective level, a field takes its portion's paragraph, and a text
     * container takes its own paragraph format. A null parent yields DEFAULT, and any other parent
     * throws NotImplementedException.
     */
    static ParagraphEffectiveData getEffectiveFor(ParagraphFormat fmt) {
        final IPresentationComponent parent = fmt.getParent_IPresentationComponent();

        if (parent == null)
            return DEFAULT;

        if (TypeHelper.isInstance2(parent, Paragraph.class)) {
            final Paragraph paragraph = (Paragraph) parent;
            // A depth of -1 (unset) or any other value up to 0 selects level 0; depth 3 selects
            // level 3.
            return (ParagraphEffectiveData) ((TextStyle) paragraph.getParentCollection().getParentTextFrame()
                    .getTextFrameFormat().getTextStyle())
                    .getEffective().getLevel(paragraph.getParagraphFormat().getDepth() > 0 ? paragraph.getParagraphFormat().getDepth() : 0);
        } else if (TypeHelper.isInstance2(parent, Field.class)) {
            return ((Field) parent).getPortion().getParentParagraph().getParagraphFormatInternal()
                    .getEffectiveInternal();
        } else if (TypeHelper.isInstance2(parent, IFormattedTextContainer.class)) {
            return ((ParagraphFormat) ((IFormattedTextContainer) parent).getTextFormat()
                    .getParagraphFormat()).getEffectiveInternal();
        }

        throw new NotImplementedException();
    }

    /**
     * Starts from an all-unset instance and fills every scalar with a concrete value, leaving tabs
     * empty. DEFAULT, createForNormal and createForAlternate differ only in the default portion
     * passed in.
     */
    private static ParagraphEffectiveData createDefault(PortionFormatEffective defaultPortion) {
        ParagraphEffectiveData result = new ParagraphEffectiveData((ParagraphFormat) null, defaultPortion);
        result.bulletFormat = BulletFormatEffective.hasFontSchemeChanged();
        result.depth = 0;
        result.alignment = 0;
        result.spaceWithin = 100.0f;
        result.spaceBefore = 0.0f;
        result.spaceAfter = 0.0f;
        result.eastAsianLineBreak = 0;
        result.rightToLeft = 0;
        result.latinLineBreak = 0;
        result.hangingPunctuation = 0;
        result.marginLeft = 0.0f;
        result.marginRight = 0.0f;
        result.indent = 0.0f;
        result.defaultTabSize = 72.0f;
        result.fontAlignment = 0;
        return result;
    }

    static ParagraphEffectiveData getEmpty() {
        return EMPTY;
    }

    /**
     * All scalars stay unset and there are no tabs; the null portion argument makes the
     * constructor give it a fresh default portion of its own.
     */
    private static final ParagraphEffectiveData EMPTY = new ParagraphEffectiveData((ParagraphFormat) null, null);


    static ParagraphEffectiveData createForNormal() {
        return createDefault(PortionFormatEffective.createBodyDefault());
    }

    static ParagraphEffectiveData createForAlternate() {
        return createDefault(PortionFormatEffective.createHeadingDefault());
    }

    /**
     * Copies scalars and tabs only; callers such as applyFormat and the copying constructors copy
     * bulletFormat and defaultPortionFormat separately.
     */
    final void copyFrom(ParagraphEffectiveData other) {
        depth = other.depth;
        alignment = other.alignment;
        spaceWithin = other.spaceWithin;
        spaceBefore = other.spaceBefore;
        spaceAfter = other.spaceAfter;
        eastAsianLineBreak = other.eastAsianLineBreak;
        rightToLeft = other.rightToLeft;
        latinLineBreak = other.latinLineBreak;
        hangingPunctuation = other.hangingPunctuation;
        marginLeft = other.marginLeft;
        marginRight = other.marginRight;
        indent = other.indent;
        defaultTabSize = other.defaultTabSize;
        // Tabs are rebuilt as new TabEffectiveData objects keyed by position, so the two instances
        // do not share tab objects.
        tabs.clear();
        Iterator iterator = other.tabs.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair item = (KeyValuePair) iterator.next();
                TabEffectiveData tab = new TabEffectiveData();
                tab.copyFrom((CopyableEffectiveData) item.getValue());
                tabs.addItem(Double.valueOf(tab.getPosition()), tab);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable; bindSlide and
            // equalsFormat follow the same pattern.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        fontAlignment = other.fontAlignment;
    }

    /**
     * Returns true when a theme font may apply. The first case is a shape style that names font
     * collection 1 or 2 while the frame's text style has no level for this depth, and the theme
     * supplies that scheme. The second is a parent cell whose table style carries a font
     * reference.
     */
    static boolean hasThemeFonts(ParagraphFormat fmt) {
        // Check for possible font applied thru TextStyle and/or Shape Style
        final Paragraph pFrame = TypeHelper.asType(fmt.getParent_IPresentationComponent(), Paragraph.class);
        final GeometryShape shape = pFrame == null ? null
                : TypeHelper.asType(pFrame.getParentCollection().getParentTextFrame().getParent_Immediate(),
                GeometryShape.class);
        final TextFrame tFrame = pFrame == null ? null : pFrame.getParentCollection().getParentTextFrame();
        final IParagraphFormat frameParaFrmt = tFrame == null ? null : tFrame.getTextFrameFormat().getTextStyle().getLevel(pFrame.getParagraphFormat().getDepth());

        if (shape != null && shape.getShapeStyle() != null && frameParaFrmt == null) {
            final IShapeStyle shapeStyle = shape.getShapeStyle();
            final IThemeEffectiveData theme = fmt.getSlide().createThemeEffective();
            IFontsEffectiveData frmtScheme = null;

            // Index 1 selects the minor scheme and 2 the major one; any other index leaves
            // frmtScheme null and falls through to the table check.
            switch (shapeStyle.getFontCollectionIndex()) {
                case 1:
                    frmtScheme = theme.getFontScheme().getMinor();
                    break;
                case 2:
                    frmtScheme = theme.getFontScheme().getMajor();
                    break;
            }

            if (frmtScheme != null)
                return true;
        }

        // Check for possible font applied through table styles
        if (fmt.getParentCell() != null) {
            final Cell cell = fmt.getParentCell();
            if (cell != null) {
                if (cell.getTableStyleData() != null && cell.getTableStyleData().getFontReference() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports its results through single-element arrays: fontRefObj[0] receives the table style's
     * font reference or null, and frmtScheme[0] the theme scheme picked by the final index.
     * Requires local data that is a ParagraphFormat.
     */
    private void resolveThemeFonts(IFontsEffectiveData[] frmtScheme, FontReference[] fontRefObj) {
        // Check for possible font applied thru TextStyle and/or Shape Style
        final Paragraph pFrame = TypeHelper.asType(((ParagraphFormat) getLocalData()).getParent_IPresentationComponent(),
                Paragraph.class);
        final GeometryShape shape = pFrame == null ? null
                : TypeHelper.asType(pFrame.getParentCollection().getParentTextFrame().getParent_Immediate(),
                GeometryShape.class);
        final TextFrame tFrame = pFrame == null ? null : pFrame.getParentCollection().getParentTextFrame();
        final IParagraphFormat frameParaFrmt = tFrame == null ? null : tFrame.getTextFrameFormat().getTextStyle().getLevel(pFrame.getParagraphFormat().getDepth());

        // 0 means no theme font reference, and it stays 0 unless the shape style or a table font
        // reference sets it.
        byte fontRef = 0;

        if (shape != null && shape.getShapeStyle() != null && frameParaFrmt == null) {
            fontRef = shape.getShapeStyle().getFontCollectionIndex();
        }

        // Check for possible font applied through table styles
        Cell cell = ((ParagraphFormat) getLocalData()).getParentCell();
        fontRefObj[0] = null;
        if (cell != null) {
            if (cell.getTableStyleData() != null) {
                // A table style font reference overrides the shape style's index: shape index 2
                // together with a reference whose flags are 1 picks the minor scheme.
                fontRefObj[0] = cell.getTableStyleData().getFontReference();

                if (fontRefObj[0] != null) {
                    fontRef = fontRefObj[0].getFlags();
                }
            }
        }

        // Apply Defined reference font scheme, if any
        frmtScheme[0] = null;
        // The theme is created only when an index was found; values other than 1 and 2 leave
        // frmtScheme[0] null.
        if (fontRef != 0) {
            final IThemeEffectiveData theme = ((ParagraphFormat) getLocalData()).getSlide().createThemeEffective();

            switch (fontRef) {
                case 1:
                    frmtScheme[0] = theme.getFontScheme().getMinor();
                    break;
                case 2:
                    frmtScheme[0] = theme.getFontScheme().getMajor();
                    break;
            }
        }
    }

    /**
     * The order of steps sets precedence. The inherited bullet, scalars and default portion come
     * first, then theme fonts, then the source's own portion settings, then its paragraph values
     * and bullet fill, and each later step overrides the earlier ones.
     */
    void applyFormat(CopyableEffectiveData factory, ParagraphFormat source) {
        // factory must be a ParagraphEffectiveData, or the cast throws ClassCastException.
        final ParagraphEffectiveData data = (ParagraphEffectiveData) factory;

        bulletFormat.copyFrom((CopyableEffectiveData) data.bulletFormat);

        copyFrom(data);

        defaultPortionFormat.copyFrom2(data.defaultPortionFormat);
        IFontsEffectiveData[] fontScheme = new IFontsEffectiveData[]{null};
        FontReference[] fontReference = new FontReference[]{null};

        resolveThemeFonts(fontScheme, fontReference);

        IFontsEffectiveData frmtScheme = fontScheme[0];
        FontReference fontRefObj = fontReference[0];

        defaultPortionFormat.applyFonts(frmtScheme, fontRefObj);
        defaultPortionFormat.copyFromFormat(source.getDefaultPortionFormatInternal());

        mergeFormat(source);
        bulletFormat.applyFillFormat(source.getBulletInternal());
    }

    /**
     * Overlays only the values the source sets and keeps the inherited ones otherwise: -1 marks
     * unset integers and bytes, and NaN marks unset floats.
     */
    final void mergeFormat(ParagraphFormat nativeData) {
        // Bullet
        bulletFormat.applyFormat(nativeData.getBulletInternal());

        if (nativeData.getDepthInternal() != -1) {
            depth = nativeData.getDepthInternal();
        }

        if (nativeData.getAlignment() != -1) {
            alignment = (int) nativeData.getAlignment();
        }

        // Boxed values are compared here, since a primitive NaN == NaN test is always false and
        // could never recognise the unset marker.
        if (!ObjectHelper.areEqual(Float.valueOf(nativeData.getSpaceWithin()), Float.valueOf(Float.NaN))) {
            spaceWithin = nativeData.getSpaceWithin();
        }

        if (!ObjectHelper.areEqual(Float.valueOf(nativeData.getSpaceBefore()), Float.valueOf(Float.NaN))) {
            spaceBefore = nativeData.getSpaceBefore();
        }

        if (!ObjectHelper.areEqual(Float.valueOf(nativeData.getSpaceAfter()), Float.valueOf(Float.NaN))) {
            spaceAfter = nativeData.getSpaceAfter();
        }

        if (nativeData.getEastAsianLineBreak() != -1) {
            eastAsianLineBreak = nativeData.getEastAsianLineBreak();
        }

        if (nativeData.getRightToLeft() != -1) {
            rightToLeft = nativeData.getRightToLeft();
        }

        if (nativeData.getLatinLineBreak() != -1) {
            latinLineBreak = nativeData.getLatinLineBreak();
        }

        if (nativeData.getHangingPunctuation() != -1) {
            hangingPunctuation = nativeData.getHangingPunctuation();
        }

        if (!ObjectHelper.areEqual(Float.valueOf(nativeData.getMarginLeft()), Float.valueOf(Float.NaN))) {
            marginLeft = nativeData.getMarginLeft();
        }

        if (!ObjectHelper.areEqual(Float.valueOf(nativeData.getMarginRight()), Float.valueOf(Float.NaN))) {
            marginRight = nativeData.getMarginRight();
        }

        if (!ObjectHelper.areEqual(Float.valueOf(nativeData.getIndent()), Float.valueOf(Float.NaN))) {
            indent = nativeData.getIndent();
        }

        if (!ObjectHelper.areEqual(Float.valueOf(nativeData.getDefaultTabSize()), Float.valueOf(Float.NaN))) {
            defaultTabSize = nativeData.getDefaultTabSize();
        }

        // Local tabs replace the inherited set as a whole rather than merging with it. Inherited
        // tabs at 1 and 2 plus one local tab at 3 leave only the tab at 3, and with no local tabs
        // the inherited ones stay.
        if (nativeData.getTabCount() > 0) {
            tabs.clear();

            for (int i = 0; i < nativeData.getTabCount(); i++) {
                final TabEffectiveData tab = new TabEffectiveData((Tab) nativeData.getTabs().get_Item(i));
                tabs.addItem(Double.valueOf(tab.getPosition()), tab);
            }
        }

        if (nativeData.getFontAlignment() != -1) {
            fontAlignment = nativeData.getFontAlignment();
        }
    }

    /**
     * Binds the bullet, each tab and the default portion to the slide.
     */
    @Override
    void bindSlide(IBaseSlide slide, PresentationContext parentPresentation) {
        bulletFormat.bindSlide(slide, parentPresentation);

        Iterator iterator = tabs.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ((TabEffectiveData) iterator.next()).bindSlide(slide, parentPresentation);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        defaultPortionFormat.bindSlide(slide, parentPresentation);
    }

    /**
     * Unlike the two-argument overload, this binds only the bullet and the default portion, not
     * the tabs.
     */
    @Override
    void bindSlide(IBaseSlide slide) {
        bulletFormat.bindSlide(slide);
        defaultPortionFormat.bindSlide(slide);
    }

    /**
     * The same reference counts as equal and null does not. Tabs must match key for key in both
     * directions before the bullet, the scalar fields and the default portion are compared.
     */
    boolean equalsFormat(ParagraphEffectiveData other) {
        if (other == null)
            return false;

        if (ObjectHelper.areSame(this, other))
            return true;

        // 'Tabs' comparison
        if (tabs.size() != other.tabs.size())
            return false;

        Iterator iterator = tabs.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                double l = TypeHelper.castTo(iterator.next(), double.class).doubleValue();
                // Each key in this list must exist in the other list, and the two tabs at that key
                // must match by equalsTab.
                if (!(other.tabs.containsKey(l) && tabs.get_Item(l).equalsTab(other.tabs.get_Item(Double.valueOf(l)))))
                    return false;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator otherIterator = other.tabs.getKeys().iterator();
        try {
            while (otherIterator.hasNext()) {
                double l = TypeHelper.castTo(otherIterator.next(), double.class).doubleValue();
                if (!(tabs.containsKey(l) && other.tabs.get_Item(l).equalsTab(tabs.get_Item(Double.valueOf(l)))))
                    return false;
            }
        } finally {
            if (TypeHelper.isInstanceOf(otherIterator, IDisposable.class)) {
                ((IDisposable) otherIterator).dispose();
            }
        }

        //Other primitive member comparison
        return bulletFormat.isEquivalent(other.bulletFormat) &&
                depth == other.depth &&
                alignment == other.alignment &&
                spaceWithin == other.spaceWithin &&
                spaceBefore == other.spaceBefore &&
                spaceAfter == other.spaceAfter &&
                eastAsianLineBreak == other.eastAsianLineBreak &&
                rightToLeft == other.rightToLeft &&
                latinLineBreak == other.latinLineBreak &&
                hangingPunctuation == other.hangingPunctuation &&
                marginLeft == other.marginLeft &&
                marginRight == other.marginRight &&
                indent == other.indent &&
                defaultTabSize == other.defaultTabSize &&
                fontAlignment == other.fontAlignment &&
                defaultPortionFormat.isEqualTo(other.defaultPortionFormat);
    }

    /**
     * Copies core's scalars, tabs, bullet and default portion onto a new instance bound to
     * localData; with core null, the result is all unset.
     */
    static ParagraphEffectiveData copyOf(ParagraphFormat localData, ParagraphEffectiveData core) {
        return new ParagraphEffectiveData(localData, core, 0);
    }

    /**
     * Throws ClassCastException if other is not a ParagraphEffectiveData.
     */
    @Override
    boolean isEqualTo(ComparableEffectiveData other) {
        return equalsFormat((ParagraphEffectiveData) other);
    }


    /**
     * Casts format to ParagraphFormat and applies it through applyFormat, which expects data to be
     * a ParagraphEffectiveData.
     */
    @Override
    void applyFormatGeneric(CopyableEffectiveData data, Object format) {
        applyFormat(data, (ParagraphFormat) format);
    }
}
