/*
 * Moves shape effect settings between an effect format model and the record collection of a
 * shape's effect record. applyEffects reads: if the record keyed 575 has its layout flag set, each
 * per-effect converter fills the source format from the records, and then one shadow kind is
 * chosen. applyStyleEffects and applyFormatEffects write, and they are gated on opposite values of
 * isEffectFormatActive, so for a shape at most one of them does anything: the first takes effects
 * from the theme's effect style and the second from the shape's own effect format.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.LayoutProperties;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

class EffectFormatRecordConverter {
    static void applyEffects(IEffectFormat sourceEffectFormat, RenderingContext context) {
        EscherContainer spContainer = context.getShapeData();
        PictureEffectRecord pictureEffectRecord = spContainer.getDgChild();
        // When the shape has no effect record, an empty collection is used, so the lookup of key
        // 575 below needs no null check on the record.
        RecordCollection recordCollection = (pictureEffectRecord != null) ? pictureEffectRecord.getEffectList() : new RecordCollection();
        {
            LayoutProperties layoutProperties = TypeHelper.asType(recordCollection.get(575), LayoutProperties.class);
            // Nothing is read unless key 575 holds a LayoutProperties with its layout flag set;
            // otherwise the format is left as it was.
            if (layoutProperties == null || !layoutProperties.isLayoutFlag()) return;

            BlurEffectConverter.writeBlur(sourceEffectFormat.getBlurEffect(), pictureEffectRecord, context);
            FillOverlayEffectConverter.serializeFillOverlay(sourceEffectFormat.getFillOverlayEffect(), pictureEffectRecord, context);
            GlowEffectConverter.writeGlowDetails(sourceEffectFormat.getGlowEffect(), pictureEffectRecord, context);
            InnerShadowEffectConverter.writeInnerShadowWithContext(sourceEffectFormat.getInnerShadowEffect(), pictureEffectRecord, context);
            ReflectionEffectConverter.writeReflection(sourceEffectFormat.getReflectionEffect(), pictureEffectRecord, context);
            SoftEdgeEffectConverter.writeSoftEdge(sourceEffectFormat.getSoftEdgeEffect(), pictureEffectRecord, context);

            // Only one shadow outcome is taken. Layout set, visible clear and a format reporting
            // no effects is marked explicitly empty, which applyFormatEffects reads back to write
            // visible clear again. Otherwise a preset shadow in the record is taken ahead of an
            // outer shadow. The cast requires an EffectFormat instance.
            if (layoutProperties.isLayoutFlag() && !layoutProperties.isVisibleFlag() && sourceEffectFormat.isNoEffects()) {
                ((EffectFormat)sourceEffectFormat).markNoEffectsExplicit();
            } else if (PresetShadowEffectConverter.hasPresetShadow(pictureEffectRecord)) {
                PresetShadowEffectConverter.applyPresetShadow(sourceEffectFormat, spContainer);
            } else {
                OuterShadowEffectConverter.applyOuterShadow(sourceEffectFormat, context);
            }
        }
    }

    /**
     * Returns early when the shape is not a GeometryShape, has no style, or its effect index is
     * zero or finds no theme entry.
     */
    static void applyStyleEffects(AnimatedShapeElement animShape) {
        if (animShape.isEffectFormatActive()) {
            return;
        }
        
        GeometryShape pptShape = TypeHelper.asType(animShape.getShape(), GeometryShape.class);
        if (pptShape == null) return;
        
        SlideSaveContext slideSaveContext = animShape.getContext().getSlideSaveContext();
        IShapeStyle shapeStyle = pptShape.getShapeStyle();
        if (shapeStyle == null) return;

        EffectiveThemeData effectiveTheme = (EffectiveThemeData)slideSaveContext.getTheme().createThemeEffective();
        EffectFormatData targetEffectFormat = null;

        // The mask reads the index as an unsigned 32-bit value, so only zero skips the lookup; -1
        // becomes 4294967295 and still reaches getEffectStyle.
        if ((shapeStyle.getEffectStyleIndex() & 0xffffffffL) > 0) {
            targetEffectFormat = effectiveTheme.getEffectStyle(shapeStyle.getEffectStyleIndex());
        }

        if (targetEffectFormat == null) return;

        RecordCollection recordDictionary = animShape.getTimelineNode().getDgChild().getEffectList();
        LayoutProperties layoutProperties = TypeHelper.asType(recordDictionary.get(575), LayoutProperties.class);
        {
            // An existing record is edited in place, while a new one is added first and then set
            // through the same reference.
            if (layoutProperties == null)
            {
                layoutProperties = new LayoutProperties();
                recordDictionary.addOrUpdate(layoutProperties);
            }

            // No effects sets layout on with hidden and visible off; any other style turns all
            // three on and writes the shadow kinds.
            if (targetEffectFormat.isNoEffects())
            {
                layoutProperties.setLayoutFlag(true);
                layoutProperties.setHiddenFlag(false);
                layoutProperties.setVisibleFlag(false);
            }
            else
            {
                layoutProperties.setLayoutFlag(true);
                layoutProperties.setHiddenFlag(true);
                layoutProperties.setVisibleFlag(true);

                InnerShadowEffectConverter.writeInnerShadow(targetEffectFormat.getInnerShadowEffect(), animShape);
                OuterShadowEffectConverter.exportOuterShadow(targetEffectFormat.getOuterShadowEffect(), animShape);
                PresetShadowEffectConverter.copyPresetShadow(targetEffectFormat.getPresetShadowEffect(), animShape);
            }

            // These effects are written in both branches, even for a no-effects style.
            BlurEffectConverter.writeBlur(targetEffectFormat.getBlurEffect(), animShape);
            FillOverlayEffectConverter.serializeFillOverlay(targetEffectFormat.getFillOverlayEffect(), animShape);
            GlowEffectConverter.writeGlow(targetEffectFormat.getGlowEffect(), animShape);
            ReflectionEffectConverter.writeReflection(targetEffectFormat.getReflectionEffect(), animShape);
            SoftEdgeEffectConverter.writeSoftEdgeEffect(targetEffectFormat.getSoftEdgeEffect(), animShape);

            // This check runs after every converter, so it sees any records they added; if any of
            // keys 521 through 524 is present, option 512 is set to 2.
            if (recordDictionary.containsKey(521) ||
                recordDictionary.containsKey(524) ||
                recordDictionary.containsKey(522) ||
                recordDictionary.containsKey(523))
            {
                recordDictionary.addOrUpdate(new ShapeOption(512, 2L));
            }
        }
    }

    /**
     * Unlike applyStyleEffects, this always builds a fresh LayoutProperties and passes it to
     * addOrUpdate instead of editing an existing one.
     */
    static void applyFormatEffects(AnimatedShapeElement animShape) {
        if (!animShape.isEffectFormatActive()) {
            return;
        }

        IEffectFormat effectFormat = animShape.getEffectFormat();
        RecordCollection recordDictionary = animShape.getTimelineNode().getDgChild().getEffectList();
        LayoutProperties layoutProperties = new LayoutProperties();

        // A format with no effects that was never marked explicit takes the all-on branch instead;
        // the cast requires an EffectFormat.
        if (((EffectFormat)effectFormat).isNoEffectsExplicit() && effectFormat.isNoEffects())
        {
            layoutProperties.setLayoutFlag(true);
            layoutProperties.setHiddenFlag(false);
            layoutProperties.setVisibleFlag(false);
        }
        else
        {
            layoutProperties.setLayoutFlag(true);
            layoutProperties.setHiddenFlag(true);
            layoutProperties.setVisibleFlag(true);

            InnerShadowEffectConverter.writeInnerShadow(effectFormat.getInnerShadowEffect(), animShape);
            OuterShadowEffectConverter.exportOuterShadow(effectFormat.getOuterShadowEffect(), animShape);
            PresetShadowEffectConverter.copyPresetShadow(effectFormat.getPresetShadowEffect(), animShape);
        }

        recordDictionary.addOrUpdate(layoutProperties);

        BlurEffectConverter.writeBlur(effectFormat.getBlurEffect(), animShape);
        FillOverlayEffectConverter.serializeFillOverlay(effectFormat.getFillOverlayEffect(), animShape);
        GlowEffectConverter.writeGlow(effectFormat.getGlowEffect(), animShape);
        ReflectionEffectConverter.writeReflection(effectFormat.getReflectionEffect(), animShape);
        SoftEdgeEffectConverter.writeSoftEdgeEffect(effectFormat.getSoftEdgeEffect(), animShape);

        if (recordDictionary.containsKey(521) ||
            recordDictionary.containsKey(524) ||
            recordDictionary.containsKey(522) ||
            recordDictionary.containsKey(523))
        {
            recordDictionary.addOrUpdate(new ShapeOption(512, 2L));
        }
    }
}
