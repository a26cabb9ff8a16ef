package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.BlipFill;
import com.belvovio.editor.internal.markup.elements.ColorChoiceElement;
import com.belvovio.editor.internal.markup.elements.GradientFillProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PatternFill2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Applies and extracts fill formats.
 */
class FillFormatHelper {
    /**
     * Names index for fill elements.
     */
    private static final NameIndex fillTypeNames = new NameIndex(
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill"
    );

    /**
     * Applies fill format to PowerPoint presentation object.
     *
     * @param format The fill format.
     * @param x The object for fill format extraction.
     * @param context The presentation context.
     */
    public static void applyFill(IFillFormat format, NamedObject x, PresentationContext3 context) {
        // A null element leaves the format untouched; nothing is reset to no-fill.
        if (x == null)
            return;

        // Apply fill
        switch (fillTypeNames.indexOf(x.getName())) {
            // Case numbers are positions in fillTypeNames, not fill type codes, so reordering that
            // list changes which branch each element name takes.
            case 0: // noFill
                format.setFillType((byte) 0);
                break;

            case 1: // solidFill
                // Supply color element
                ColorChoiceElement colorElement = (ColorChoiceElement) x.getElement();

                // Set fill type
                format.setFillType((byte) 1);

                // Apply solid fill color
                ColorTransforms.applyColor(format.getSolidFillColor(), colorElement.getColor());
                break;

            case 2: // gradFill
                // Supply the gradient fill data
                GradientFillProperties gradientElement = (GradientFillProperties) x.getElement();

                // Set fill type
                format.setFillType((byte) 2);

                // Apply rotation with shape common property
                format.setRotateWithShape(gradientElement.getRotWithShape());

                // Apply conversion from the structure.
                GradientFillSerializer.loadFill(format.getGradientFormat(), gradientElement);
                break;

            // The picture fill is type code 4 although it is name index 3; writeFillWithDefault
            // uses the same codes in reverse, so both switches must change together.
            case 3: // blipFill
                // Supply the image fill data
                BlipFill blipFill = (BlipFill) x.getElement();

                // Set fill type
                format.setFillType((byte) 4);

                // Apply rotation with shape common property
                format.setRotateWithShape(blipFill.getRotWithShape());

                // Apply image fill format
                PictureFillSerializer2.readFill((PictureFillFormat) format.getPictureFillFormat(), blipFill, context);
                break;

            // The pattern fill is type code 3 although it is name index 4.
            case 4: // pattFill
                // Supply pattern fill data
                PatternFill2 patternElement = (PatternFill2) x.getElement();

                // Set fill type
                format.setFillType((byte) 3);

                // Apply pattern format
                PatternFormatter.applyPattern(format.getPatternFormat(), patternElement);
                break;

            case 5: // grpFill
                format.setFillType((byte) 5);
                break;

            // Any element name outside fillTypeNames ends up here and aborts the whole read
            // instead of being skipped.
            default:
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", x.getName(), "\""}));
        }
    }

    /**
     * Writes fill format into PPTX object.
     *
     * @param format The fill format.
     * @param factory The object factory.
     * @param mediaContext The media context.
     */
    public static void writeFill(
            IFillFormat format,
            NamedObject.NamedObjectFactory factory,
            PptxMediaContext mediaContext) {
        // An unknown fill type writes no element here, because the default no-fill is not
        // requested.
        writeFillWithDefault(format, factory, false, mediaContext);
    }

    /**
     * Writes fill format into PPTX object.
     *
     * @param format The fill format.
     * @param factory The object factory.
     * @param writeDefaultFill Write no-fill if no fill type is known.
     * @param mediaContext The media context.
     */
    public static void writeFillWithDefault(
            IFillFormat format,
            NamedObject.NamedObjectFactory factory,
            boolean writeDefaultFill,
            PptxMediaContext mediaContext) {
        // A null format writes nothing, even when writeDefaultFill is true.
        if (format == null)
            return;

        // Write format
        switch (format.getFillType()) {
            // The fill type codes are 0 none, 1 solid, 2 gradient, 3 pattern, 4 picture and 5
            // group, matching the codes set in applyFill.
            case 0: // no fill
                // Write fill
                factory.create("noFill");
                break;

            case 1: // solid fill
                // Write solid fill type and pass color element for further writing
                final ColorChoiceElement colorChoice = (ColorChoiceElement) factory.create("solidFill").getElement();

                // Write fill color
                ColorTransforms.applyColorElement(format.getSolidFillColor(), new NamedObject.NamedObjectFactory() {
                    @Override
                    public String getDelegateId() {
                        // The id includes the identity hash of colorChoice, so each solid-fill
                        // element gets its own delegate id.
                        return System.identityHashCode(colorChoice)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColor(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        // Every color element created by the color writer is added under this
                        // solidFill element.
                        return colorChoice.addColor(name);
                    }
                });
                break;

            case 2: // gradient fill
                // Write gradient fill type
                GradientFillProperties gradientElement = (GradientFillProperties) factory.create("gradFill").getElement();

                // Apply rotation with shape common property
                gradientElement.setRotWithShape(format.getRotateWithShape());

                // Write gradient fill properties
                GradientFillSerializer.saveFill(format.getGradientFormat(), gradientElement);
                break;

            case 3: // pattern fill
                // Write pattern fill element
                PatternFill2 patternElement = (PatternFill2) factory.create("pattFill").getElement();

                // Write pattern fill format
                PatternFormatter.extractPattern(format.getPatternFormat(), patternElement);
                break;

            case 4: // picture fill
                // Write picture fill type
                BlipFill blipFill = (BlipFill) factory.create("blipFill").getElement();

                // Apply rotation with shape common property
                blipFill.setRotWithShape(format.getRotateWithShape());

                // Write picture fill format
                PictureFillSerializer2.writeFill((PictureFillFormat) format.getPictureFillFormat(), blipFill, mediaContext);
                break;

            case 5: // group fill
                factory.create("grpFill");
                break;

            default:
                // Other fill type codes fall back to an explicit noFill only on request; otherwise
                // no fill element is written.
                if (writeDefaultFill)
                    factory.create("noFill");
                break;
        }
    }
}
