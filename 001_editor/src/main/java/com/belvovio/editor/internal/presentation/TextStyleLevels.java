/*
 * Holds effective paragraph formatting for a text style in ten slots: slot 0 is the default
 * paragraph format and slots 1 to 9 are outline levels 0 to 8. Four shared static instances act as
 * fallbacks. resolveFor picks the instance a TextStyle inherits from by looking at its parent: a
 * placeholder's base shape, a master slide style, a chart, a notes master, or the presentation.
 * copyFrom builds each slot from that inherited instance and the style's own paragraph formats,
 * and bindSlide and isEqualTo work slot by slot.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class TextStyleLevels extends EffectiveShapeData<TextStyle, TextStyleLevels> implements ITextStyleEffectiveData {
    /**
     * Fixed length of 10, and every loop in the class covers all ten slots, including the default
     * slot at index 0.
     */
    private ParagraphEffectiveData[] levels = new ParagraphEffectiveData[10];
    /**
     * Initialised in declaration order when the class loads; each factory builds through the
     * one-argument constructor with a null owner and then overwrites every slot.
     */
    private static final TextStyleLevels masterLevels = hasFontSchemeChanged();
    private static final TextStyleLevels defaultLevels = createDefaultLevels();
    private static final TextStyleLevels chartLevels = createNumberedLevels();
    private static final TextStyleLevels notesMasterLevels = createBulletLevels();

    TextStyleLevels(TextStyle owner) {
        super(owner);
        for (int idx = 0; idx < this.levels.length; idx++) {
            this.levels[idx] = ParagraphEffectiveData.getEmpty();
        }
    }

    /**
     * A null source gives all-empty slots; otherwise each slot is cloned through cloneLevel with
     * this object as the new owner.
     */
    TextStyleLevels(TextStyle owner, TextStyleLevels source) {
        super(owner);
        if (source != null) {
            for (int i = 0; i < this.levels.length; i++) {
                this.levels[i] = source.cloneLevel(i, this);
            }
        } else {
            for (int i = 0; i < this.levels.length; i++) {
                this.levels[i] = ParagraphEffectiveData.getEmpty();
            }
        }
    }

    @Override
    public final IParagraphFormatEffectiveData getLevel(int level) {
        return getLevelAt(level);
    }

    /**
     * Shifts by one to skip the default slot: level 0 reads index 1 and level 8 reads index 9,
     * while -1 or 9 throws.
     */
    final ParagraphEffectiveData getLevelAt(int level) {
        if (level >= 0 && level <= 8) {
            return this.levels[level + 1];
        }
        throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
    }

    @Override
    public final IParagraphFormatEffectiveData getDefaultParagraphFormat() {
        return this.levels[0];
    }

    /**
     * Parents that are not a TextFrame resolve directly by type, and any other parent type throws
     * NotImplementedException. For a TextFrame on a geometry shape, the base placeholder's frame
     * is tried first, then the master style chosen by placeholder type. A table cell uses the
     * master's other style, and overridable text yields nothing. A result that is still null falls
     * back to chartLevels inside a chart, notesMasterLevels inside a notes master, or the
     * presentation's ut_3.xb().
     */
    static TextStyleLevels resolveFor(TextStyle textStyle) {
        IPresentationComponent parent = textStyle.getParent_IPresentationComponent();
        if (!TypeHelper.isInstanceOf(parent, TextFrame.class)) {
            if (TypeHelper.isInstanceOf(parent, IFormattedTextContainer.class)) {
                Chart containerChart = (Chart) ((IFormattedTextContainer) parent).getChart();
                BaseSlide sl = (BaseSlide) containerChart.getSlide();
                sl.ix();
                TextStyleLevels containerResult = null;
                if (containerResult == null) {
                    containerResult = ((Presentation) parent.getPresentation()).ut_3.xb();
                }
                return containerResult;
            }
            if (TypeHelper.isInstanceOf(parent, MasterSlide.class)) {
                return masterLevels;
            }
            if (TypeHelper.isInstanceOf(parent, MasterNotesSlide.class)) {
                return notesMasterLevels;
            }
            if (TypeHelper.isInstanceOf(parent, Presentation.class)) {
                return masterLevels;
            }
            throw new NotImplementedException();
        }
        TextFrame tf = (TextFrame) parent;
        TextStyleLevels result = null;
        if (TypeHelper.isInstanceOf(tf.getParent_Immediate(), GeometryShape.class)) {
            GeometryShape geometryShape = (GeometryShape) tf.getParent_Immediate();
            // Only AutoShape and SmartArtShape base shapes supply a frame; any other base shape
            // leaves result null here.
            GeometryShape baseShape = TypeHelper.asType(geometryShape.getBasePlaceholder(), GeometryShape.class);
            if (baseShape != null) {
                TextFrame baseFrame = null;
                if (TypeHelper.isInstanceOf(baseShape, AutoShape.class)) {
                    baseFrame = ((AutoShape) baseShape).ky();
                } else if (TypeHelper.isInstanceOf(baseShape, SmartArtShape.class)) {
                    baseFrame = ((SmartArtShape) baseShape).ut();
                }
                result = baseFrame != null ? baseFrame.w9.eb().xb() : null;
            }
            if (result == null) {
                BaseSlide slide = (BaseSlide) tf.getSlide();
                MasterSlide masterSlide = slide.ix();
                if (masterSlide != null) {
                    IPlaceholder placeholder = geometryShape.getPlaceholder();
                    if (placeholder != null) {
                        // The number TextFrame.dz.ky gives for the placeholder type picks the
                        // style: 1 for title, 2 for body, 3 for other. Any other number leaves
                        // result null for the fallback below.
                        switch (TextFrame.dz.ky(Byte.valueOf(placeholder.getType())).intValue()) {
                            case 1:
                                result = ((TextStyle) masterSlide.getTitleStyle()).xb();
                                break;
                            case 2:
                                result = ((TextStyle) masterSlide.getBodyStyle()).xb();
                                break;
                            case 3:
                                result = ((TextStyle) masterSlide.getOtherStyle()).xb();
                                break;
                        }
                    }
                } else if (TypeHelper.isInstanceOf(slide, MasterNotesSlide.class) && ((MasterNotesSlide) slide).getNotesStyle() != null) {
                    result = ((TextStyle) ((MasterNotesSlide) slide).getNotesStyle()).xb();
                }
            }
        } else if (TypeHelper.isInstanceOf(tf.getParent_Immediate(), Cell.class)) {
            MasterSlide masterSlide = ((BaseSlide) tf.getSlide()).ix();
            if (masterSlide != null) {
                result = ((TextStyle) masterSlide.getOtherStyle()).xb();
            }
        } else if (TypeHelper.isInstanceOf(tf.getParent_Immediate(), IOverridableText.class)) {
            Chart textChart = (Chart) ((IOverridableText) tf.getParent_Immediate()).getChart();
            ((BaseSlide) textChart.getSlide()).ix();
            result = null;
        }
        // The chart check comes first, so text that has both a chart ancestor and a notes-master
        // ancestor gets chartLevels.
        if (result == null) {
            Chart chart = null;
            Chart[] holder = {chart};
            boolean insideChart = AncestorFinder.findAncestor(Chart.class, tf, holder);
            chart = holder[0];
            if (insideChart) {
                result = chartLevels;
            } else {
                MasterNotesSlide slide = null;
                MasterNotesSlide[] notesHolder = {slide};
                boolean insideNotesMaster = AncestorFinder.findAncestor(MasterNotesSlide.class, tf, notesHolder);
                slide = notesHolder[0];
                result = insideNotesMaster ? notesMasterLevels : ((Presentation) tf.getPresentation()).ut_3.xb();
            }
        }
        return result;
    }

    /**
     * Fills all ten slots, the default slot included, with the shared
     * ParagraphEffectiveData.DEFAULT instance; resolveFor returns it for master slides and the
     * presentation.
     */
    private static TextStyleLevels hasFontSchemeChanged() {
        TextStyleLevels result = new TextStyleLevels(null);
        ParagraphEffectiveData defaultPapr = ParagraphEffectiveData.DEFAULT;
        for (int i = 0; i < result.levels.length; i++) {
            result.levels[i] = defaultPapr;
        }
        return result;
    }

    /**
     * Returns the shared all-empty instance whatever this object holds; copyFrom uses it when no
     * marker is given.
     */
    final TextStyleLevels hasThemeEffectChanged() {
        return defaultLevels;
    }

    private static TextStyleLevels createDefaultLevels() {
        TextStyleLevels result = new TextStyleLevels(null);
        for (int i = 0; i < result.levels.length; i++) {
            result.levels[i] = ParagraphEffectiveData.getEmpty();
        }
        return result;
    }

    private static TextStyleLevels createNumberedLevels() {
        TextStyleLevels result = new TextStyleLevels(null);
        for (int i = 0; i < result.levels.length; i++) {
            result.levels[i] = ParagraphEffectiveData.createForNormal();
        }
        return result;
    }

    private static TextStyleLevels createBulletLevels() {
        TextStyleLevels result = new TextStyleLevels(null);
        for (int i = 0; i < result.levels.length; i++) {
            result.levels[i] = ParagraphEffectiveData.createForAlternate();
            // Each level after the first is indented 36 more than the one before
            result.levels[i].marginLeft = 36.0F * (i > 0 ? i - 1 : 0);
        }
        return result;
    }

    /**
     * The shared empty instance is returned as is rather than copied, so an empty slot stays the
     * same object as getEmpty(); any other slot is copied with targetLevels as owner.
     */
    private ParagraphEffectiveData cloneLevel(int key, TextStyleLevels targetLevels) {
        if (this.levels[key] != ParagraphEffectiveData.getEmpty()) {
            return new ParagraphEffectiveData(targetLevels, this.levels[key], 0);
        }
        return ParagraphEffectiveData.getEmpty();
    }

    /**
     * Each slot becomes one of four things: the style's own format layered on a non-empty parent
     * slot, the own format alone, a copy of the parent slot, or the empty instance. A null marker
     * uses the all-empty defaultLevels, so only the style's own formats count. textStyle.dz() must
     * have at least ten entries.
     */
    @Override
    void copyFrom(ILayoutMarker marker, TextStyle textStyle) {
        TextStyleLevels effectiveData;
        if (marker == null) {
            effectiveData = hasThemeEffectChanged();
        } else {
            effectiveData = (TextStyleLevels) marker;
        }
        for (int i = 0; i < this.levels.length; i++) {
            ParagraphFormat pf = textStyle.dz()[i];
            ParagraphEffectiveData parent = effectiveData.levels[i];
            if (pf != null) {
                if (!com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(parent, ParagraphEffectiveData.getEmpty())) {
                    this.levels[i] = new ParagraphEffectiveData(this, parent, pf);
                } else {
                    this.levels[i] = new ParagraphEffectiveData(this, pf);
                }
            } else if (!com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(parent, ParagraphEffectiveData.getEmpty())) {
                this.levels[i] = new ParagraphEffectiveData(this, parent, 0);
            } else {
                this.levels[i] = ParagraphEffectiveData.getEmpty();
            }
        }
    }

    /**
     * Forwarded to all ten slots, including empty and shared ones.
     */
    @Override
    void bindSlide(IBaseSlide slide, StyleKey styleKey) {
        for (int i = 0; i < this.levels.length; i++) {
            this.levels[i].bindSlide(slide, styleKey);
        }
    }

    @Override
    void bindSlide(IBaseSlide slide) {
        for (int i = 0; i < this.levels.length; i++) {
            this.levels[i].bindSlide(slide);
        }
    }

    /**
     * After the ok.ky test and the null check, slots are compared in index order with
     * MiscUtils.equalsObject, and the first mismatch returns false.
     */
    @Override
    boolean isEqualTo(TextStyleLevels other) {
        if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(this, other)) {
            return true;
        }
        if (other == null) {
            return false;
        }
        for (int i = 0; i < this.levels.length; i++) {
            if (!MiscUtils.equalsObject(this.levels[i], other.levels[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as the two-argument constructor, so a null second argument gives all-empty slots.
     */
    static TextStyleLevels create(TextStyle textStyle, TextStyleLevels redifineTextStyleLevels) {
        return new TextStyleLevels(textStyle, redifineTextStyleLevels);
    }
}
