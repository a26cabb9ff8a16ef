/*
 * Converts image effects in both directions between parsed markup elements, each tagged with one
 * of 17 effect names, and an IImageTransformOperationCollection. populateEffects reads elements by
 * name and appends the matching effect, copying values and delegating colors to ColorTransforms
 * and fills to FillFormatHelper. writeEffects walks the collection and, through a
 * NamedObjectFactory, creates one named element per effect in the same order. The two methods use
 * the same name strings, so an effect read by one can be written back by the other. Both dispose
 * their iterator in a finally block, so cleanup runs even when an unknown name or effect throws.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AlphaValue;
import com.belvovio.editor.internal.markup.elements.AmountValue;
import com.belvovio.editor.internal.markup.elements.BlurEffect;
import com.belvovio.editor.internal.markup.elements.BrightnessContrast;
import com.belvovio.editor.internal.markup.elements.ColorChoice2;
import com.belvovio.editor.internal.markup.elements.ColorChoice5;
import com.belvovio.editor.internal.markup.elements.ColorChoice8;
import com.belvovio.editor.internal.markup.elements.ColorTransform;
import com.belvovio.editor.internal.markup.elements.FillProperties2;
import com.belvovio.editor.internal.markup.elements.HslColor2;
import com.belvovio.editor.internal.markup.elements.HueTransform;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory;
import com.belvovio.editor.internal.markup.elements.ThresholdEffect;
import com.belvovio.editor.internal.markup.elements.ThresholdElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ImageEffectsMapper {
    /**
     * The switch in populateEffects relies on this order: a name's position here is its case
     * label, for example "blur" at position 8 and "tint" at 16. Inserting or reordering a name
     * shifts every later case, so the names and the case labels must change together.
     */
    private static final NameIndex effectNames = new NameIndex("alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay", "grayscl", "hsl", "lum", "tint");

    // Adds an effect to the collection for each parsed effect element.
    public static void populateEffects(IImageTransformOperationCollection effects, IGenericEnumerable<NamedObject> collection, PresentationContext3 pctx) {
        // A null collection means there are no effects, so the target collection is left unchanged
        // and no iterator is opened.
        if (collection == null)
            return;

        // The iterator is created before the try block so that the finally block can always reach
        // it for disposal.
        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject obj = (NamedObject) iterator.next();
                // Each case casts getElement() to the element type that belongs to that name. An
                // element whose type does not match its name fails at the cast. Any index outside
                // 0 to 16 goes to the default branch.
                switch (effectNames.indexOf(obj.getName())) {
                    case 0:
                        effects.addAlphaBiLevelEffect(((ThresholdElement) obj.getElement()).getThreshold());
                        break;
                    case 1:
                        effects.addAlphaCeilingEffect();
                        break;
                    case 2:
                        effects.addAlphaFloorEffect();
                        break;
                    case 3: {
                        ColorChoice2 data = (ColorChoice2) obj.getElement();
                        // The new effect is cast to AlphaInverse to reach its internal color
                        // format, and the element's color is then applied to it.
                        ColorTransforms.applyColor(((AlphaInverse) effects.addAlphaInverseEffect()).getColorFormatInternal(), data.getColor());
                    }
                    break;
                    case 4:
                        effects.addAlphaModulateEffect();
                        break;
                    case 5:
                        // Simple effects copy their single value straight into the add call. Cases
                        // 6 and 7 work the same way with a percent and a threshold.
                        effects.addAlphaModulateFixedEffect(((AmountValue) obj.getElement()).getAmount());
                        break;
                    case 6:
                        effects.addAlphaReplaceEffect(((AlphaValue) obj.getElement()).getPercent());
                        break;
                    case 7:
                        effects.addBiLevelEffect(((ThresholdEffect) obj.getElement()).getThreshold());
                        break;
                    case 8: {
                        BlurEffect data = (BlurEffect) obj.getElement();
                        effects.addBlurEffect(data.getRadius(), data.getGrow());
                    }
                    break;
                    case 9: {
                        ColorTransform data = (ColorTransform) obj.getElement();
                        // The useA flag is set through the concrete ColorChange class. The from
                        // color and the to color are then applied separately from clrFrom and
                        // clrTo.
                        IColorChange eff = effects.addColorChangeEffect();
                        ((ColorChange) eff).setUseA(data.isUseA());
                        ColorTransforms.applyColor(eff.getFromColor(), data.getClrFrom().getColor());
                        ColorTransforms.applyColor(eff.getToColor(), data.getClrTo().getColor());
                    }
                    break;
                    case 10: {
                        ColorChoice8 data = (ColorChoice8) obj.getElement();
                        ColorTransforms.applyColor(effects.addColorReplaceEffect().getColor(), data.getColor());
                    }
                    break;
                    case 11: {
                        ColorChoice5 data = (ColorChoice5) obj.getElement();
                        IDuotone eff = effects.addDuotoneEffect();
                        // Children 0 and 1 become color1 and color2. writeEffects adds them in
                        // that same order, so the element needs at least two children for this
                        // case to work.
                        ColorTransforms.applyColor(eff.getColor1(), data.getChildren().get_Item(0));
                        ColorTransforms.applyColor(eff.getColor2(), data.getChildren().get_Item(1));
                    }
                    break;
                    case 12: {
                        FillProperties2 data = (FillProperties2) obj.getElement();
                        IFillOverlay eff = effects.addFillOverlayEffect();
                        // The blend is copied first, and the fill is then built from the element's
                        // fill properties using the presentation context.
                        eff.setBlend(data.getBlend());
                        FillFormatHelper.applyFill(eff.getFillFormat(), data.getFill(), pctx);
                    }
                    break;
                    case 13:
                        effects.addGrayScaleEffect();
                        break;
                    case 14: {
                        HslColor2 data = (HslColor2) obj.getElement();
                        // The markup's luminance value fills the effect's third HSL argument.
                        // writeEffects reads the same value back with getLightnessInternal.
                        effects.addHSLEffect(data.getHue(), data.getSaturation(), data.getLuminance());
                    }
                    break;
                    case 15: {
                        BrightnessContrast data = (BrightnessContrast) obj.getElement();
                        effects.addLuminanceEffect(data.getBright(), data.getContrast());
                    }
                    break;
                    case 16: {
                        HueTransform data = (HueTransform) obj.getElement();
                        effects.addTintEffect(data.getHue(), data.getAmount());
                    }
                    break;
                    default:
                        // Any name outside the 17 known ones stops the whole population with an
                        // exception that quotes the name. Effects added before that point stay in
                        // the collection.
                        throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"", obj.getName(), "\""}));
                }
            }
        } finally {
            // Disposal happens only when the iterator implements IDisposable. It runs on both
            // normal completion and exceptions.
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Writes an effect element through the factory for each effect in the collection.
    public static void writeEffects(IImageTransformOperationCollection effects, final NamedObjectFactory factory, final PptxMediaContext client) {
        // Unlike populateEffects, this method does not check for null, so the effects collection
        // must not be null.
        Iterator iterator = effects.iterator();
        try {
            while (iterator.hasNext()) {
                IImageTransformOperation eff = (IImageTransformOperation) iterator.next();
                // Checks run in a fixed order, and the first interface the effect implements
                // decides the element that is written. Exactly one element is created per effect,
                // so the output order follows the collection order.
                if (TypeHelper.isInstance(eff, IAlphaBiLevel.class)) {
                    ((ThresholdElement) factory.create("alphaBiLevel").getElement()).setThreshold(((IAlphaBiLevel) eff).getThreshold());
                } else if (TypeHelper.isInstance(eff, IAlphaCeiling.class)) {
                    // For effects without values, creating the named element is the whole write.
                    // The same holds for alphaFloor, alphaMod and grayscl.
                    factory.create("alphaCeiling");
                } else if (TypeHelper.isInstance(eff, IAlphaFloor.class)) {
                    factory.create("alphaFloor");
                } else if (TypeHelper.isInstance(eff, IAlphaInverse.class)) {
                    // The element must be created before the adapter below, because the adapter
                    // captures it and adds each color child to it.
                    final ColorChoice2 data = (ColorChoice2) factory.create("alphaInv").getElement();
                    // The anonymous factory redirects the color writer's create calls into this
                    // element's addColor. Its delegate id joins the element's identity hash with a
                    // fixed label, which ties the id to this element instance.
                    ColorTransforms.applyColorTransform(((AlphaInverse) (IAlphaInverse) eff).getColorFormatInternal(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AlphaInverseEffectElementData.AddColor(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return data.addColor(name);
                        }
                    });
                } else if (TypeHelper.isInstance(eff, IAlphaModulate.class)) {
                    factory.create("alphaMod");
                } else if (TypeHelper.isInstance(eff, IAlphaModulateFixed.class)) {
                    ((AmountValue) factory.create("alphaModFix").getElement()).setAmount(((IAlphaModulateFixed) eff).getAmount());
                } else if (TypeHelper.isInstance(eff, IAlphaReplace.class)) {
                    ((AlphaValue) factory.create("alphaRepl").getElement()).setPercent(((AlphaReplace) ((IAlphaReplace) eff)).getPercent());
                } else if (TypeHelper.isInstance(eff, IBiLevel.class)) {
                    ((ThresholdEffect) factory.create("biLevel").getElement()).setThreshold(((BiLevel) ((IBiLevel) eff)).getThresholdInternal());
                } else if (TypeHelper.isInstance(eff, IBlur.class)) {
                    // Radius and grow are copied directly, mirroring the read side's
                    // addBlurEffect(radius, grow).
                    BlurEffect data = (BlurEffect) factory.create("blur").getElement();
                    IBlur blur = (IBlur) eff;
                    data.setRadius(blur.getRadius());
                    data.setGrow(blur.getGrow());
                } else if (TypeHelper.isInstance(eff, IColorChange.class)) {
                    // The clrChange element holds two color slots, clrFrom and clrTo, and each is
                    // written through its own adapter.
                    final ColorTransform data = (ColorTransform) factory.create("clrChange").getElement();
                    IColorChange clrEff = (IColorChange) eff;
                    // The useA flag is read through the concrete ColorChange class, matching how
                    // populateEffects sets it.
                    data.setUseA(((ColorChange) clrEff).isUseA());
                    // This adapter's delegate id is built from clrFrom's identity hash, not the
                    // element's. This keeps it distinct from the clrTo adapter below, even though
                    // both children belong to the same element.
                    ColorTransforms.applyColorTransform(clrEff.getFromColor(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(data.getClrFrom()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData.AddColor(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return data.getClrFrom().create(name);
                        }
                    });
                    // The to color is written second, into clrTo, mirroring the read side's use of
                    // getClrTo.
                    ColorTransforms.applyColorTransform(clrEff.getToColor(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(data.getClrTo()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData.AddColor(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return data.getClrTo().create(name);
                        }
                    });
                } else if (TypeHelper.isInstance(eff, IColorReplace.class)) {
                    // Like alphaInv, the single replacement color is added to this element through
                    // its addColor method.
                    final ColorChoice8 data = (ColorChoice8) factory.create("clrRepl").getElement();
                    ColorTransforms.applyColorTransform(((IColorReplace) eff).getColor(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorReplaceEffectElementData.AddColor(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return data.addColor(name);
                        }
                    });
                } else if (TypeHelper.isInstance(eff, IDuotone.class)) {
                    // Both duotone adapters target the same element and share the same delegate
                    // id. The two colors become children purely by call order.
                    final ColorChoice5 data = (ColorChoice5) factory.create("duotone").getElement();
                    IDuotone duotone = (IDuotone) eff;
                    // color1 must be written before color2, because populateEffects reads child 0
                    // as color1 and child 1 as color2.
                    ColorTransforms.applyColorTransform(duotone.getColor1(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_DuotoneEffectElementData.AddColor(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return data.addColor(name);
                        }
                    });
                    // color2 is appended second, so it becomes child 1.
                    ColorTransforms.applyColorTransform(duotone.getColor2(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_DuotoneEffectElementData.AddColor(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return data.addColor(name);
                        }
                    });
                } else if (TypeHelper.isInstance(eff, IFillOverlay.class)) {
                    // The blend is set on the element before its fill children are written.
                    final FillProperties2 data = (FillProperties2) factory.create("fillOverlay").getElement();
                    IFillOverlay overlay = (IFillOverlay) eff;
                    data.setBlend(overlay.getBlend());
                    // The fill writer receives an adapter that adds fill properties to this
                    // element, along with the media context used on the write path.
                    FillFormatHelper.writeFill(overlay.getFillFormat(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillOverlayEffectElementData.AddFillProperties(System.String)";
                        }

                        @Override
                        public NamedObject create(String name) {
                            return data.addFillProperties(name);
                        }
                    }, client);
                } else if (TypeHelper.isInstance(eff, IGrayScale.class)) {
                    factory.create("grayscl");
                } else if (TypeHelper.isInstance(eff, IHSL.class)) {
                    HslColor2 data = (HslColor2) factory.create("hsl").getElement();
                    IHSL hsl = (IHSL) eff;
                    // Internal getters on the concrete HSL class supply the values. Lightness
                    // fills the markup's luminance slot.
                    data.setHue(((HSL) hsl).getHueInternal());
                    data.setSaturation(((HSL) hsl).getSaturationInternal());
                    data.setLuminance(((HSL) hsl).getLightnessInternal());
                } else if (TypeHelper.isInstance(eff, ILuminance.class)) {
                    BrightnessContrast data = (BrightnessContrast) factory.create("lum").getElement();
                    ILuminance lum = (ILuminance) eff;
                    // Brightness and contrast come from the concrete Luminance class and match the
                    // read side's addLuminanceEffect(bright, contrast).
                    data.setBright(((Luminance) lum).getBrightInternal());
                    data.setContrast(((Luminance) lum).getContrastInternal());
                } else if (TypeHelper.isInstance(eff, ITint.class)) {
                    HueTransform data = (HueTransform) factory.create("tint").getElement();
                    ITint tint = (ITint) eff;
                    // Hue and amount come from the concrete Tint class and match
                    // addTintEffect(hue, amount) on the read side.
                    data.setHue(((Tint) tint).getHueInternal());
                    data.setAmount(((Tint) tint).getAmountInternal());
                } else {
                    // An effect that matches none of the checked interfaces stops the write with a
                    // message-less exception. Elements already created stay in the output.
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
                }
            }
        } finally {
            // As in populateEffects, the iterator is disposed only if it implements IDisposable,
            // and this runs even after the exception above.
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
