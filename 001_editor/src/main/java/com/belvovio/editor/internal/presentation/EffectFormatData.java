/*
 * Holds the resolved effect set of a shape, portion, chart series or theme entry, with one
 * nullable slot for each of eight effect kinds; null means that effect is absent. forFormat picks
 * the inherited base data from the owner's kind: theme effect style, placeholder, text style or
 * chart style. load then overlays the format's own effects when it has local data. isStyleChanged
 * lets a grouped shape without its own effects take its parent group's effects, tracked by
 * version. isEqualTo compares slot by slot, and the shared EMPTY instance stands for no effects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class EffectFormatData extends EffectiveShapeData<EffectFormat, EffectFormatData> implements IEffectFormatEffectiveData {

    /**
     * Like the other seven effect slots, this field is package-visible, so copyFrom, load and
     * createDefault assign it directly.
     */
    ReferenceMarkEndElement reflection;
    SoftEdgeData softEdge;
    /**
     * The group effect seen on the last isStyleChanged call, kept so that a later call can tell
     * whether the group's version has moved.
     */
    private EffectFormatData previousGroupEffect;
    BlurData blur;
    PresetShadowData presetShadow;
    FillOverlayData fillOverlay;
    GlowEffectiveData glow;
    InnerShadowData innerShadow;
    OuterShadowEffectiveData outerShadow;

    /**
     * Both constructors hand the owner to the superclass and start with every slot empty.
     */
    EffectFormatData(EffectFormat localData) {
        super(localData);
        reset();
    }

    EffectFormatData(Versioned localData) {
        super(localData);
        reset();
    }

    private void reset() {
        blur = null;
        fillOverlay = null;
        glow = null;
        innerShadow = null;
        outerShadow = null;
        presetShadow = null;
        reflection = null;
        softEdge = null;
    }

    /**
     * Same result as reset, but callable from the package to drop all effects on an existing
     * instance.
     */
    final void clear() {
        blur = null;
        fillOverlay = null;
        glow = null;
        innerShadow = null;
        outerShadow = null;
        presetShadow = null;
        reflection = null;
        softEdge = null;
    }

    /**
     * True only when all eight slots are null.
     */
    public final boolean isNoEffects() {
        return blur == null
                && fillOverlay == null
                && glow == null
                && innerShadow == null
                && outerShadow == null
                && presetShadow == null
                && reflection == null
                && softEdge == null;
    }

    public final IBlurEffectiveData getBlurEffect() {
        return blur;
    }

    public final IFillOverlayEffectiveData getFillOverlayEffect() {
        return fillOverlay;
    }

    public final IGlowEffectiveData getGlowEffect() {
        return glow;
    }

    public final IInnerShadowEffectiveData getInnerShadowEffect() {
        return innerShadow;
    }

    public final IOuterShadowEffectiveData getOuterShadowEffect() {
        return outerShadow;
    }

    public final IPresetShadowEffectiveData getPresetShadowEffect() {
        return presetShadow;
    }

    public final IReflectionEffectiveData getReflectionEffect() {
        return reflection;
    }

    public final ISoftEdgeEffectiveData getSoftEdgeEffect() {
        return softEdge;
    }

    /**
     * Chooses the inherited effect data for format by the type of its parent; a parent of any type
     * other than the four handled throws NotImplementedException. Several branches return the
     * shared EMPTY instance itself, so changing a returned object would affect every owner that
     * received EMPTY.
     */
    static EffectFormatData forFormat(EffectFormat format) {
        IPresentationComponent parent = format.getParent_IPresentationComponent();
        if (TypeHelper.isInstance2(parent, Shape.class)) {
            Shape shape = (Shape) parent;
            // Only a geometry shape that has a shape style looks up the theme. Its effect style
            // index selects the entry, and a missing list or entry falls back to EMPTY.
            if (TypeHelper.isInstance2(shape, GeometryShape.class)
                    && ((GeometryShape) shape).getShapeStyle() != null) {
                GeometryShape geometryShape = (GeometryShape) shape;
                IShapeStyle shStyle = geometryShape.getShapeStyle();
                EffectStyleList effectStyles = (EffectStyleList) getSlideOf((FormatBase) format).createThemeEffective();
                if (effectStyles != null) {
                    EffectFormatData result = effectStyles.getEffectStyle(shStyle.getEffectStyleIndex());
                    if (result == null) {
                        result = EMPTY;
                    }
                    return result;
                }
                return EMPTY;
            }
            // Any other shape inherits its base placeholder's effective data, or gets EMPTY when
            // it has no placeholder.
            Shape placeholder = (Shape) shape.getBasePlaceholder();
            return placeholder != null ? placeholder.getEffectFormatImpl().getEffectiveData() : EMPTY;
        }

        if (TypeHelper.isInstance2(parent, FormatScheme.class)) {
            return EMPTY;
        }

        if (TypeHelper.isInstance2(parent, Portion.class)) {
            Portion portion = (Portion) parent;
            // A portion not yet attached to a parent has no text context to inherit from.
            if (portion.getParent_Immediate() == null) {
                return EMPTY;
            }
            return (EffectFormatData) portion.getTextContext().getStyleSource().getEffectiveStyle().portionFormat.getEffectFormat();
        }

        if (TypeHelper.isInstance2(parent, ChartSeries.class)) {
            ChartSeries storage = TypeHelper.asType(parent, ChartSeries.class);
            // Series of type 32, and series that are not doughnut, pie, column or bar, fall
            // through to EMPTY without consulting the theme.
            if (storage.getType() != 32) {
                if (ChartTypeCharacterizer.isChartTypeDoughnut(storage.getType())
                        || ChartTypeCharacterizer.isChartTypePie(storage.getType())
                        || ChartTypeCharacterizer.isChartTypeColumn(storage.getType())
                        || ChartTypeCharacterizer.isChartTypeBar(storage.getType())) {
                    // Chart styles 32 through 39 skip the theme lookup and also end at EMPTY.
                    if (storage.getChart().getStyle() < 32 || storage.getChart().getStyle() > 39) {
                        EffectStyleList effectStyles = (EffectStyleList) getSlideOf((FormatBase) format).createThemeEffective();
                        // unsigned arithmetic on the chart style
                        long idx = ((storage.getChart().getStyle() + 1 & 0xffffffffL) / 9L & 0xffffffffL) % 3L & 0xffffffffL;
                        if (effectStyles != null) {
                            EffectFormatData result = effectStyles.getEffectStyle(idx);
                            if (result == null) {
                                result = EMPTY;
                            }
                            return result;
                        }
                    }
                }
            }
            return EMPTY;
        }

        throw new NotImplementedException();
    }

    /**
     * Shared instance with no owner and no effects, returned wherever nothing is inherited.
     */
    private static final EffectFormatData EMPTY;

    /**
     * Builds the instance behind EMPTY. The explicit null assignments repeat what the
     * constructor's reset already does.
     */
    private static EffectFormatData createDefault() {
        EffectFormatData data = new EffectFormatData((EffectFormat) null);
        data.blur = null;
        data.fillOverlay = null;
        data.glow = null;
        data.innerShadow = null;
        data.outerShadow = null;
        data.presetShadow = null;
        data.reflection = null;
        data.softEdge = null;

        return data;
    }

    static {
        EMPTY = createDefault();
    }

    /**
     * Shallow copy of the eight slots: effect objects become shared with style, not duplicated.
     * The cast requires style to be an EffectFormatData.
     */
    final void copyFrom(ILayoutMarker style) {
        EffectFormatData s = (EffectFormatData) style;
        blur = s.blur;
        fillOverlay = s.fillOverlay;
        glow = s.glow;
        innerShadow = s.innerShadow;
        outerShadow = s.outerShadow;
        presetShadow = s.presetShadow;
        reflection = s.reflection;
        softEdge = s.softEdge;
    }

    @Override
    void copyFrom(ILayoutMarker style, EffectFormat format) {
        copyFrom(style);
        load(format);
    }

    /**
     * Each slot takes the effective data of the matching local effect, or null when the format
     * does not have that effect.
     */
    final void load(EffectFormat format) {
        if (format.hasLocalData()) {
            blur = format.getBlurEffect() == null ? null : (BlurData) ((EffectiveDataProvider) format.getBlurEffect()).getEffective();
            fillOverlay = format.getFillOverlayEffect() == null ? null : (FillOverlayData) ((EffectiveDataProvider) format.getFillOverlayEffect()).getEffective();
            glow = format.getGlowEffect() == null ? null : (GlowEffectiveData) ((EffectiveDataProvider) format.getGlowEffect()).getEffective();
            innerShadow = format.getInnerShadowEffect() == null ? null : (InnerShadowData) ((EffectiveDataProvider) format.getInnerShadowEffect()).getEffective();
            outerShadow = format.getOuterShadowEffect() == null ? null : (OuterShadowEffectiveData) ((EffectiveDataProvider) format.getOuterShadowEffect()).getEffective();
            presetShadow = format.getPresetShadowEffect() == null ? null : (PresetShadowData) ((EffectiveDataProvider) format.getPresetShadowEffect()).getEffective();
            reflection = format.getReflectionEffect() == null ? null : (ReferenceMarkEndElement) ((EffectiveDataProvider) format.getReflectionEffect()).getEffective();
            softEdge = format.getSoftEdgeEffect() == null ? null : (SoftEdgeData) ((EffectiveDataProvider) format.getSoftEdgeEffect()).getEffective();
        }
    }

    @Override
    void apply(IBaseSlide slide, StyleKey baseKey) {
        if (fillOverlay != null) {
            fillOverlay.apply(slide, baseKey);
        }

        if (glow != null) {
            glow.apply(slide, baseKey);
        }

        if (innerShadow != null) {
            innerShadow.apply(slide, baseKey);
        }

        if (outerShadow != null) {
            outerShadow.apply(slide, baseKey);
        }

        if (presetShadow != null) {
            presetShadow.apply(slide, baseKey);
        }
    }

    /**
     * Returns the parent group's effective effects only when the owner is a grouped shape with no
     * effects of its own and the group has at least one effect; otherwise returns null.
     */
    private EffectFormatData findGroupEffect() {
        Shape shape = TypeHelper.asType(getLocalData().getParent_IPresentationComponent(), Shape.class);
        if (shape != null && shape.isGrouped() && shape.getEffectFormat().isNoEffects() && shape.getParentGroup() != null) {
            EffectFormatData effdata = ((EffectFormat) shape.getParentGroup().getEffectFormat()).getEffectiveData();
            if (effdata.isNoEffects()) {
                return null;
            }

            return effdata;
        }

        return null;
    }

    @Override
    boolean isStyleChanged(boolean handleGroupShapes) {
        boolean changed = false;
        EffectFormatData groupEffect = findGroupEffect();
        if (groupEffect != null) {
            if (handleGroupShapes || previousGroupEffect == null
                    || (groupEffect.getVersion() & 0xffffffffL) != (previousGroupEffect.getVersion() & 0xffffffffL)) {
                copyFrom(groupEffect);
                changed = true;
            }
        }

        previousGroupEffect = groupEffect;
        return changed;
    }

    @Override
    boolean isEqualTo(EffectFormatData that) {
        if (that == null) {
            return false;
        }

        if (ObjectHelper.areSame(this, that)) {
            return true;
        }

        return MiscUtils.equalsObject(blur, that.blur)
                && MiscUtils.equalsObject(fillOverlay, that.fillOverlay)
                && MiscUtils.equalsObject(glow, that.glow)
                && MiscUtils.equalsObject(innerShadow, that.innerShadow)
                && MiscUtils.equalsObject(outerShadow, that.outerShadow)
                && MiscUtils.equalsObject(presetShadow, that.presetShadow)
                && MiscUtils.equalsObject(reflection, that.reflection)
                && MiscUtils.equalsObject(softEdge, that.softEdge);
    }

    /**
     * A null prototype gives fresh empty data for owner; otherwise the slots are shallow-copied
     * from the prototype.
     */
    static EffectFormatData create(EffectFormat owner, EffectFormatData prototype) {
        EffectFormatData fmt = new EffectFormatData(owner);
        if (prototype != null) {
            fmt.copyFrom(prototype);
        }

        return fmt;
    }

}
