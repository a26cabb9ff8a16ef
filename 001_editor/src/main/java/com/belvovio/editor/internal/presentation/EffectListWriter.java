/*
 * Moves effect settings between an IEffectFormat and markup effect-list elements in both
 * directions. applyEffectList wraps a format in an EffectFormatSource and passes it to
 * applyEffectListFromSource. That method dispatches on the element name: an "effectLst" element
 * copies each present child (blur, fill overlay, glow, inner, outer and preset shadow, reflection,
 * soft edge) into the format, "effectDag" is skipped, and any other name throws. readEffectList
 * goes the other way: it creates an "effectLst" element through a factory, and writeEffects adds
 * one child for each effect the format holds. Both directions cast the interface to EffectFormat
 * and so need that concrete class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.BlurEffect;
import com.belvovio.editor.internal.markup.elements.EffectList;
import com.belvovio.editor.internal.markup.elements.FillProperties2;
import com.belvovio.editor.internal.markup.elements.Glow;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OuterShadow;
import com.belvovio.editor.internal.markup.elements.OuterShadowEffect;
import com.belvovio.editor.internal.markup.elements.ReflectionEffect;
import com.belvovio.editor.internal.markup.elements.ShadowEffect;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class EffectListWriter {
    /**
     * Reads the effect format settings.
     *
     * @param format         The effect format.
     * @param effectList     The effect list.
     * @param mediaContext   The slide context.
     */
    public static void applyEffectList(IEffectFormat format, NamedObject effectList, PresentationContext3 mediaContext) {
        // The anonymous source just returns the captured format, so callers that already hold a
        // format can use the source-based method.
        applyEffectListFromSource(new EffectFormatSource() {
            @Override
            public IEffectFormat getFormat() {
                return format;
            }
        }, effectList, mediaContext);
    }

    /**
     * Supplies the target format on demand; getFormat is called once per apply, and only after the
     * element has been checked for null.
     */
    abstract static class EffectFormatSource extends DelegateBase {
        public abstract IEffectFormat getFormat();
    }

    /**
     * The name index of the effects element.
     */
    private static final NameIndex effectListKey;

    static {
        // The switch below treats index 0 and index 1 in the order of the two names given here.
        effectListKey = new NameIndex("effectLst", "effectDag");
    }

    /**
     * Reads the effect format settings.
     *
     * @param effectFormatSource The effect format source.
     * @param effectList         The effect list.
     * @param mediaContext       The slide context.
     */
    public static void applyEffectListFromSource(EffectFormatSource effectFormatSource, NamedObject effectList, PresentationContext3 mediaContext) {
        // A missing element leaves the format untouched, and the source is never asked for its
        // format.
        if (effectList == null) {
            return;
        }
        IEffectFormat format = effectFormatSource.getFormat();
        switch (effectListKey.getIndex(effectList.getName())) {
            case 0:
                // This cast is only reached for the "effectLst" name, so the element is expected
                // to hold an EffectList.
                EffectList effectsList = (EffectList) effectList.getElement();
                {
                    if (effectsList.getBlur() != null) {
                        // Blur is set directly from radius and grow; each effect below is first
                        // enabled on the format, and then its getter's result is passed to a
                        // helper together with the child element.
                        format.setBlurEffect(effectsList.getBlur().getRadius(), effectsList.getBlur().getGrow());
                    }
                    if (effectsList.getFillOverlay() != null) {
                        format.enableFillOverlayEffect();
                        FillOverlays.applyFillOverlay(format.getFillOverlayEffect(), effectsList.getFillOverlay(), mediaContext);
                    }
                    if (effectsList.getGlow() != null) {
                        format.enableGlowEffect();
                        GlowEffectUtils.applyGlow(format.getGlowEffect(), effectsList.getGlow());
                    }
                    if (effectsList.getInnerShadow() != null) {
                        format.enableInnerShadowEffect();
                        ShadowEffectHelper.applyShadow(format.getInnerShadowEffect(), effectsList.getInnerShadow());
                    }
                    if (effectsList.getOuterShadow() != null) {
                        format.enableOuterShadowEffect();
                        OuterShadowHelper.applyOuterShadow(format.getOuterShadowEffect(), effectsList.getOuterShadow());
                    }
                    if (effectsList.getPresetShadow() != null) {
                        format.enablePresetShadowEffect();
                        PresetShadowFormatter.applyShadow(format.getPresetShadowEffect(), effectsList.getPresetShadow());
                    }
                    if (effectsList.getReflection() != null) {
                        format.enableReflectionEffect();
                        ReflectionConverter.applyReflection(format.getReflectionEffect(), effectsList.getReflection());
                    }
                    if (effectsList.getSoftEdge() != null) {
                        format.enableSoftEdgeEffect();
                        SoftEdgeApplier.applySoftEdge(format.getSoftEdgeEffect(), effectsList.getSoftEdge());
                    }
                    // After all children are applied, a format that still reports no effects is
                    // cleared; for example, this happens with an effect list that has no children.
                    if (format.isNoEffects()) {
                        ((EffectFormat) format).clearEffects();
                    }
                    return;
                }
            case 1:
                // For "effectDag" the format has already been fetched but is left unchanged.
                return;
            default:
                // The message quotes the element name, e.g. Unknown element "foo".
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"", effectList.getName(), "\""}));
        }
    }

    /**
     * Writes the effect format settings into a new effect list.
     *
     * @param format         The effect format.
     * @param effectListFactory The effect list factory.
     * @param mediaContext   The slide context.
     */
    public static void readEffectList(IEffectFormat format, NamedObject.NamedObjectFactory effectListFactory, final PptxMediaContext mediaContext) {
        // A null format writes nothing, and the factory is never called.
        if (format == null) {
            return;
        }
        EffectFormat effectFormat = (EffectFormat) format;
        // A list that is defined but holds no effects is cleared first, so the enabled check below
        // sees the cleared state.
        if (effectFormat.isEffectListDefined() && effectFormat.isNoEffects()) {
            effectFormat.clearEffects();
        }
        if (effectFormat.isEffectListEnabled()) {
            // The "effectLst" element is created only when the list is enabled, so a disabled
            // format produces no element at all.
            final EffectList effectList = (EffectList) effectListFactory.create("effectLst").getElement();
            writeEffects(format, effectList, mediaContext);
        }
    }

    /**
     * Writes the effect list settings.
     *
     * @param format       The effect format.
     * @param effectList   The effect list.
     * @param mediaContext The slide context.
     */
    public static void writeEffects(IEffectFormat format, final EffectList effectList, PptxMediaContext mediaContext) {
        if (format == null) {
            return;
        }
        // This repeats the enabled check, so direct callers of writeEffects get the same guard as
        // readEffectList.
        if (((EffectFormat) format).isEffectListEnabled()) {
            // Blur and soft edge are written inline when present, while the other effects go
            // through helpers that get a delegate instead of a ready element.
            if (format.getBlurEffect() != null) {
                BlurEffect blurEffect = effectList.addBlur();
                blurEffect.setRadius(format.getBlurEffect().getRadius());
                blurEffect.setGrow(format.getBlurEffect().getGrow());
            }
            // Each delegate adds its child to the list only when the helper invokes it, so the
            // helper decides whether the child element is created.
            FillOverlays.applyFillOverlayDeferred(format.getFillOverlayEffect(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    // The id joins the list's identity hash with a fixed per-child string, so
                    // delegates differ both by list instance and by child kind.
                    return System.identityHashCode(effectList) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddFillOverlay()";
                }

                public FillProperties2 createFillOverlay() {
                    return effectList.addFillOverlay();
                }

                @Override
                public Object invoke() {
                    return createFillOverlay();
                }
            }, mediaContext);
            GlowEffectUtils.applyGlowSupplier(format.getGlowEffect(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(effectList) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddGlow()";
                }

                public Glow createGlow() {
                    return effectList.addGlow();
                }

                @Override
                public Object invoke() {
                    return createGlow();
                }
            });
            ShadowEffectHelper.applyShadowFromFactory(format.getInnerShadowEffect(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(effectList) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddInnerShdw()";
                }

                public OuterShadow createInnerShadow() {
                    return effectList.addInnerShadow();
                }

                @Override
                public Object invoke() {

                    return createInnerShadow();
                }
            });
            OuterShadowHelper.readOuterShadow(format.getOuterShadowEffect(), new NoArgDelegate() {

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(effectList) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddOuterShdw()";
                }

                public OuterShadowEffect createOuterShadow() {
                    return effectList.addOuterShadow();
                }

                @Override
                public Object invoke() {
                    return createOuterShadow();
                }
            });
            PresetShadowFormatter.applyShadowDeferred(format.getPresetShadowEffect(), new NoArgDelegate() {

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(effectList) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddPrstShdw()";
                }

                public ShadowEffect createPresetShadow() {
                    return effectList.addPresetShadow();
                }

                @Override
                public Object invoke() {
                    return createPresetShadow();
                }
            });
            ReflectionConverter.extractReflection(format.getReflectionEffect(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(effectList) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddReflection()";
                }

                public ReflectionEffect createReflection() {
                    return effectList.addReflection();
                }

                @Override
                public Object invoke() {
                    return createReflection();
                }
            });
            if (format.getSoftEdgeEffect() != null) {
                // Only the radius is written for a soft edge.
                effectList.addSoftEdge().setRadius(format.getSoftEdgeEffect().getRadius());
            }
        }
    }
}
