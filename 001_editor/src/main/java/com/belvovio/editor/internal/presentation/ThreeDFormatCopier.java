package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AnchorSetElement;
import com.belvovio.editor.internal.markup.elements.ColorChoice7;
import com.belvovio.editor.internal.markup.elements.MeasureElement;
import com.belvovio.editor.internal.markup.elements.PresetShapeSize;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * 3D format copier
 */
class ThreeDFormatCopier
{
    /**
     * Applies the specified 3D elements to the format.
     *
     * @param threeDFormat
     *            Target 3D format
     * @param scene
     *            Source 3D scene (optional)
     * @param shape
     *            Source 3D shape properties (optional)
     * @param bevelExtrusion
     *            Source backdrop depth (optional)
     */
    public static void applyFormat(final IThreeDFormat threeDFormat, Scene3D2 scene, Shape3D shape, MeasureElement bevelExtrusion)
    {
        // Wraps the fixed format in a provider so both overloads share one path. getFormat is then
        // called only for sources that are non-null.
        applyFormat(new FormatProvider()
        {
            @Override
            public IThreeDFormat getFormat()
            {
                return threeDFormat;
            }
        }, scene, shape, bevelExtrusion);
    }

    /**
     * Applies the specified 3D elements to the format given by the provider.
     * Each source parameter can be {@code null}, in which case it is skipped.
     *
     * @param provider
     *            Delegate that provides the target IThreeDFormat.
     * @param scene
     *            Source 3D scene (optional)
     * @param shape
     *            Source 3D shape properties (optional)
     * @param bevelExtrusion
     *            Source backdrop depth (optional)
     */
    public static void applyFormat(FormatProvider provider, Scene3D2 scene, Shape3D shape, MeasureElement bevelExtrusion)
    {
        // Each source is handled on its own. A null source skips its block entirely, and the
        // target properties it would set are left as they were.
        if (shape != null)
        {
            // It's 3D shape properties and Bevel properties
            IThreeDFormat dstFormat = provider.getFormat();
            dstFormat.setContourWidth(shape.getContourWidth());
            dstFormat.setExtrusionHeight(shape.getExtrusionHeight());
            dstFormat.setDepth(shape.getDepth());
            dstFormat.setMaterial(shape.getPresetMaterial());
            BevelCopier.applyBevel(dstFormat.getBevelTop(), shape.getBevelTop());
            BevelCopier.applyBevel(dstFormat.getBevelBottom(), shape.getBevelBottom());
            ColorTransforms.applyColor(dstFormat.getContourColor(), shape.getContourColor());
            ColorTransforms.applyColor(dstFormat.getExtrusionColor(), shape.getExtrusionColor());
        }

        if (scene != null)
        {
            // It's 3D camera, light rig and backdrop properties
            IThreeDFormat dstFormat = provider.getFormat();
            CameraConverter.applyCamera(dstFormat.getCamera(), scene.getCamera());
            LightRigConverter.applyLightRig(dstFormat.getLightRig(), scene.getLightRig());
            // Reaching the backdrop needs the concrete ThreeDFormat. Any other IThreeDFormat
            // implementation fails this cast.
            Backdrop3DHelper.copyToScene(((ThreeDFormat) dstFormat).getBackdrop().getBackdropScene(), scene.getBackdrop());
        }

        if (bevelExtrusion != null)
        {
            // It's backdrop depth, which also makes the backdrop visible
            ThreeDBackdrop dst = ((ThreeDFormat) provider.getFormat()).getBackdrop();
            // Visibility is set along with depth because extractFormat writes the depth back only
            // for a visible backdrop.
            dst.setVisible(true);
            // The measure value is narrowed to float, so it can lose precision here.
            dst.setDepth((float) bevelExtrusion.getValue());
        }
    }

    /**
     * Writes properties of the specified 3D format to the elements created by the delegates.
     *
     * @param threeDFormat
     *            Source 3D format.
     * @param sceneRef
     *            Creates the target 3D scene.
     * @param shapeRef
     *            Creates the target 3D shape properties (may be {@code null}).
     * @param backdroRef
     *            Creates the target backdrop depth.
     */
    public static void extractFormat(IThreeDFormat threeDFormat, NoArgDelegate<Scene3D2> sceneRef,
                                     NoArgDelegate<Shape3D> shapeRef, NoArgDelegate<MeasureElement> backdroRef)
    {
        // With a null format nothing is written and none of the delegates are invoked.
        if (threeDFormat == null)
        {
            return;
        }

        ThreeDBackdrop backdrop = ((ThreeDFormat) threeDFormat).getBackdrop();
        // Scene properties
        boolean hasSceneProperties = false;
        // -1 marks an unset camera or light rig type. The scene element is created only when at
        // least one of them is set; otherwise sceneRef is never invoked.
        if (((ThreeDFormat) threeDFormat).getCameraType() != -1 || ((ThreeDFormat) threeDFormat).getLightRigType() != -1)
        {
            final Scene3D2 scene = sceneRef.invoke();
            CameraConverter.extractCamera(threeDFormat.getCamera(), scene.getCamera());
            LightRigConverter.extractLightRig(threeDFormat.getLightRig(), scene.getLightRig());
            // The backdrop anchor is created lazily, so scene.addBackdrop runs only if
            // copyFromScene invokes the delegate. Its id joins this scene's identity hash with a
            // fixed suffix.
            Backdrop3DHelper.copyFromScene(backdrop.getBackdropScene(), new NoArgDelegate()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(scene) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData.AddBackdrop()";
                }

                public AnchorSetElement createAnchor()
                {
                    return scene.addBackdrop();
                }


                @Override
                public Object invoke()
                {
                    return createAnchor();
                }
            });

            hasSceneProperties = true;
        }

        // Shape properties
        if (shapeRef != null
                && (hasSceneProperties && threeDFormat.getMaterial() != -1
                || threeDFormat.getMaterial() != -1 && threeDFormat.getMaterial() != 14
                || threeDFormat.getContourWidth() != 0
                || threeDFormat.getExtrusionHeight() != 0
                || ((ThreeDFormat) threeDFormat).getBevelTopType() != -1
                || ((ThreeDFormat) threeDFormat).getBevelBottomType() != -1))
        {
            // Reached only when shapeRef is non-null and something is set. Material 14 alone does
            // not count unless scene properties were written, since an unset material (-1) is also
            // written as 14. Any material other than -1 and 14, a nonzero contour width or
            // extrusion height, or a set bevel type (not -1) also qualifies.
            final Shape3D shape = shapeRef.invoke();
            shape.setContourWidth(threeDFormat.getContourWidth());
            shape.setExtrusionHeight(threeDFormat.getExtrusionHeight());
            shape.setDepth(threeDFormat.getDepth());
            // An unset material (-1) is written as 14.
            shape.setPresetMaterial(threeDFormat.getMaterial() == -1 ? 14 : threeDFormat.getMaterial());
            // Bevel elements are created lazily, so shape.addBevelTop and addBevelBottom run only
            // if createBevel invokes the delegate. Each id combines the shape's identity hash with
            // a distinct suffix.
            BevelCopier.createBevel(threeDFormat.getBevelTop(), new NoArgDelegate()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(shape) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelT()";
                }

                public PresetShapeSize createPreset()
                {
                    return shape.addBevelTop();
                }


                @Override
                public Object invoke()
                {
                    return createPreset();
                }
            });
            BevelCopier.createBevel(threeDFormat.getBevelBottom(), new NoArgDelegate()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(shape) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddBevelB()";
                }

                public PresetShapeSize createPreset()
                {
                    return shape.addBevelBottom();
                }


                @Override
                public Object invoke()
                {
                    return createPreset();
                }
            });
            // The extrusion and contour color elements are added only if applyColorLazy invokes
            // the delegate.
            ColorTransforms.applyColorLazy(threeDFormat.getExtrusionColor(), new NoArgDelegate()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(shape) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddExtrusionClr()";
                }

                public ColorChoice7 createColor()
                {
                    return shape.addExtrusionColor();
                }

                @Override
                public Object invoke()
                {
                    return createColor();
                }
            });
            ColorTransforms.applyColorLazy(threeDFormat.getContourColor(), new NoArgDelegate()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(shape) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData.AddContourClr()";
                }

                public ColorChoice7 createColor()
                {
                    return shape.addContourColor();
                }


                @Override
                public Object invoke()
                {
                    return createColor();
                }
            });
        }

        // Backdrop properties
        if (backdrop.getVisible())
        {
            // The depth is written only for a visible backdrop. This mirrors applyFormat, which
            // makes the backdrop visible whenever it reads a depth. Unlike shapeRef, backdroRef is
            // invoked without a null check here.
            MeasureElement bevelExtrusion = backdroRef.invoke();
            bevelExtrusion.setValue(backdrop.getDepth());
        }
    }

    /**
     * Checks whether the format has any 3D effect set
     *
     * @param format
     *            Target 3D format.
     * @return true if the format has any 3D effect set
     */
    static boolean hasThreeDEffects(IThreeDFormat format, boolean ignoreParallelProjection)
    {
        ThreeDFormat threeDFormat = (ThreeDFormat) format;
        // A visible backdrop alone makes this true, even when the format reports no other effect.
        return threeDFormat.hasEffects(ignoreParallelProjection) || threeDFormat.getBackdrop().getVisible();
    }

    /**
     * Provides access given 3D format
     */
    abstract static class FormatProvider extends DelegateBase
    {
        /**
         * Returns target 3D format
         *
         * @return Target 3D format
         */
        public abstract IThreeDFormat getFormat();
    }
}
