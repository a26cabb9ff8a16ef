/*
 * Maps a slide background between its model object and a markup element, in both directions.
 * loadBackground reads the element's named choice: "bgPr" carries fill, effect and shade-to-title
 * data and sets type 1, while "bgRef" carries a color index and color and sets type 0.
 * saveBackground reverses this, choosing the child to write from that type. Both methods keep
 * extra values (black-white mode, shade-to-title flag, placeholder, ext list, color index) in the
 * ShapeProperties object from the Background cast, so a load followed by a save carries them
 * through.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.presentation.internal.markup.BackgroundElement;
import com.belvovio.editor.internal.markup.elements.ColorChoice3;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShapeProperties2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class BackgroundXmlMapper {

    /**
     * The position in this index is the case label in loadBackground: "bgPr" is 0 and "bgRef" is
     * 1, so reordering the names would swap the branches.
     */
    private final static NameIndex backgroundElementKeys = new NameIndex("bgPr", "bgRef");

    public static void loadBackground(IBackground background, BackgroundElement backgroundData, PresentationContext3 context) {
        // A null element leaves the background exactly as it was.
        if (backgroundData == null) {
            return;
        }
        // The cast needs a Background instance; any other IBackground implementation throws
        // ClassCastException here.
        ShapeProperties clrMapOvr = ((Background) background).getProperties();
        clrMapOvr.setShapeType(backgroundData.getBlackWhiteMode());
        // Any other choice name reaches the default branch; a name "foo", for example, throws with
        // the message Unknown element "foo".
        switch (backgroundElementKeys.indexOf(backgroundData.getBackground().getName())) {
            case 0: {
                ShapeProperties2 properties = (ShapeProperties2) backgroundData.getBackground().getElement();
                // Type 1 is what saveBackground later reads to write a "bgPr" child again.
                background.setType((byte) 1);
                FillFormatHelper.applyFill(background.getFillFormat(), properties.getFillProperties(), context);
                EffectListWriter.applyEffectList(background.getEffectFormat(), properties.getEffectProperties(), context);
                clrMapOvr.setHidden(properties.isShadeToTitle());
                // A placeholder is only looked up when shade-to-title is set and the applied fill
                // type is 2; kind 0 is tried first and kind 2 only if no kind 0 placeholder
                // exists.
                if (clrMapOvr.isHidden() && background.getFillFormat().getFillType() == 2) {
                    clrMapOvr.setShape(((BaseSlide) background.getSlide()).findPlaceholder((byte) 0));
                    if (clrMapOvr.getShape() == null) {
                        clrMapOvr.setShape(((BaseSlide) background.getSlide()).findPlaceholder((byte) 2));
                    }
                }

                clrMapOvr.setExtList(properties.getExtList());
                return;
            }
            case 1: {
                ColorChoice3 colorReference = (ColorChoice3) backgroundData.getBackground().getElement();
                // Type 0 makes saveBackground write a "bgRef" child.
                background.setType((byte) 0);
                // The color index is kept in the sequence slot and written back at save time.
                clrMapOvr.setSequence(colorReference.getColorIndex());
                ColorTransforms.applyColor(background.getStyleColor(), colorReference.getColor());
                return;
            }
            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[]{"Unknown element \"", backgroundData.getBackground().getName(), "\""}));
        }
    }

    public static void saveBackground(IBackground background, NoArgDelegate<BackgroundElement> backgroundData, final PptxMediaContext context) {
        // Type -1 means there is nothing to write, and the delegate is never invoked, so no
        // element is created.
        if (background == null || background.getType() == -1) {
            return;
        }
        final ShapeProperties clrMapOvr = ((Background) background).getProperties();
        BackgroundElement e = backgroundData.invoke();
        e.setBlackWhiteMode(clrMapOvr.getShapeType());
        switch (background.getType()) {
            case 0: {
                final ColorChoice3 reference = (ColorChoice3) e.selectChoice("bgRef").getElement();
                // The factory lets writeColor create the color child on the reference only when it
                // needs one; its id joins the reference's identity hash to a fixed string, so each
                // reference object gets its own id.
                ColorTransforms.writeColor(background.getStyleColor(), new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(reference) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
                    }

                    @Override
                    public NamedObject create(String key) {
                        return reference.createColor(key);
                    }
                });
                reference.setColorIndex(clrMapOvr.getSequence());
                return;
            }
            case 1: {
                final ShapeProperties2 properties = (ShapeProperties2) e.selectChoice("bgPr").getElement();
                FillFormatHelper.writeFill(background.getFillFormat(), new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddFillProperties(System.String)";
                    }

                    @Override
                    public NamedObject create(String key) {
                        return properties.createFillProperties(key);
                    }
                }, context);
                EffectListWriter.writeEffects(background.getEffectFormat(), new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddEffectProperties(System.String)";
                    }

                    @Override
                    public NamedObject create(String key) {
                        return properties.createEffectProperties(key);
                    }
                }, context);
                // These two values are the ones loadBackground stored, so they round-trip
                // unchanged.
                properties.setShadeToTitle(clrMapOvr.isHidden());
                properties.setExtList(clrMapOvr.getExtList());
                return;
            }
            default:
                // Only types 0 and 1 can be written; any other value apart from -1 throws.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }
    }
}
