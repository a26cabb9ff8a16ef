/*
 * Maps line formatting both ways between an ILineFormat and LineProperties markup. fillLineFormat
 * copies fill, dash, width, cap, style, alignment, join, arrowheads and sketch from the markup
 * into the format. extractLineFormat writes the same values back into the markup, creating
 * elements as needed. The lazy variants get the markup element through a delegate, and only once
 * the format is known to need writing. Both directions use -1 for an absent dash or join and 11
 * for a custom dash, so a value that is read in is written back as the same element kind.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ByteValue2;
import com.belvovio.editor.internal.markup.elements.DataSetList;
import com.belvovio.editor.internal.markup.elements.LineEnd;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.RelativeSpacing;
import com.belvovio.editor.internal.markup.elements.ScaleLimit;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineFormatMapper2
{
    /**
     * One index serves both switches: dash names map to 0 and 1, and join names map to 2 through
     * 4. A join name found under dash, or a dash name found under join, reaches the default case
     * and throws.
     */
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex elementNames =
        new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("prstDash", "custDash", "round", "bevel", "miter");

    /**
     * Read line view from markup elements.
     */
    public static void fillLineFormat(ILineFormat lineFormat, LineProperties lineProps)
    {
        // A null markup leaves the format untouched rather than resetting it.
        if (lineProps == null)
            return;

        LineFillFormatWriter.exportFill(lineFormat.getFillFormat(), lineProps.getFill());

        NamedObject dashMarkupElement = lineProps.getDash();
        if (dashMarkupElement != null)
        {
            switch (elementNames.indexOf(dashMarkupElement.getName()))
            {
                case 0:
                    //prstDash (Preset Line Dash)
                    ByteValue2 prstDash = (ByteValue2) dashMarkupElement.getElement();
                    lineFormat.setDashStyle(prstDash.getValue());
                    break;
                case 1:
                    //custDash (Custom Dash)
                    DataSetList custDash = (DataSetList) dashMarkupElement.getElement();
                    // Style 11 marks a custom pattern; extractLineFormat checks for this value to
                    // write custDash instead of prstDash.
                    lineFormat.setDashStyle((byte) 11);
                    List<Float> customDashPattern = new List<Float>();
                    // Each spacing adds a distance and then a spacing value, both scaled down by
                    // 100, so distance 300 and spacing 100 become 3.0 and 1.0.
                    for (RelativeSpacing relSpace : custDash.getItems())
                    {
                        customDashPattern.addItem(relSpace.getDistance() / 100.0F);
                        customDashPattern.addItem(relSpace.getSpacing() / 100.0F);
                    }
                    lineFormat.setCustomDashPattern(com.belvovio.editor.internal.presentation.internal.util.ListConverter.toFloatArray(customDashPattern));
                    break;
                default:
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[]{"Unknown element \"", dashMarkupElement.getName(), "\""}));
            }
        }
        else
        {
            // A missing dash element gives -1, which makes extractLineFormat skip dash output.
            lineFormat.setDashStyle((byte) -1);
        }
        lineFormat.setWidth(lineProps.getWidth());
        lineFormat.setCapStyle(lineProps.getCapStyle());
        lineFormat.setStyle(lineProps.getStyle());
        lineFormat.setAlignment(lineProps.getAlignment());
        NamedObject joinMarkupElement = lineProps.getJoin();
        if (joinMarkupElement != null)
        {
            switch (elementNames.indexOf(joinMarkupElement.getName()))
            {
                case 2:
                    //round (Round Line Join)
                    lineFormat.setJoinStyle((byte) 0);
                    break;
                case 3:
                    //bevel (Bevel Line Join)
                    lineFormat.setJoinStyle((byte) 1);
                    break;
                case 4:
                    //miter (Miter Line Join)
                    ScaleLimit miter = (ScaleLimit) joinMarkupElement.getElement();
                    lineFormat.setJoinStyle((byte) 2);
                    // The limit is stored scaled by 100: a limit of 80000 gives 800.0, and
                    // extractLineFormat multiplies by 100 to restore it.
                    lineFormat.setMiterLimit(miter.getLimit() / 100.0F);
                    break;
                default:
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[]{"Unknown element \"", joinMarkupElement.getName(), "\""}));
            }
        }
        else
        {
            lineFormat.setJoinStyle((byte) -1);
        }
        // Arrowhead values are copied only when the markup has that arrow; otherwise the format
        // keeps its previous arrowhead settings.
        if (lineProps.getBeginArrow() != null)
        {
            lineFormat.setBeginArrowheadStyle(lineProps.getBeginArrow().getType());
            lineFormat.setBeginArrowheadWidth(lineProps.getBeginArrow().getWidth());
            lineFormat.setBeginArrowheadLength(lineProps.getBeginArrow().getLength());
        }
        if (lineProps.getEndArrow() != null)
        {
            lineFormat.setEndArrowheadStyle(lineProps.getEndArrow().getType());
            lineFormat.setEndArrowheadWidth(lineProps.getEndArrow().getWidth());
            lineFormat.setEndArrowheadLength(lineProps.getEndArrow().getLength());
        }
        SketchFormatConverter.readSketch(lineFormat.getSketchFormat(), lineProps.getSketch());
    }

    /**
     * Save line view into lazily supplied markup elements if the format is defined.
     */
    public static void fillLineFormatLazy(ILineFormat lineFormat, NoArgDelegate<LineProperties> lineProps)
    {
        LineFormatMapper2.fillLineFormatLazyIf(lineFormat, lineProps, false);
    }

    /**
     * Save line view into lazily supplied markup elements if forced or the format is defined.
     */
    public static void fillLineFormatLazyIf(ILineFormat lineFormat, NoArgDelegate<LineProperties> lineProps, boolean force)
    {
        // The delegate is invoked only here, so when the format is null, or is undefined and force
        // is false, no markup element is requested at all.
        if (lineFormat != null && (force || !lineFormat.isFormatNotDefined()))
        {
            LineProperties lineProperties = lineProps.invoke();
            // fillLineFormatIfDefined checks isFormatNotDefined again without force, so for an
            // undefined format a forced call only obtains the markup element.
            fillLineFormatIfDefined(lineFormat, lineProperties);
        }
    }

    /**
     * Save line view into markup elements if the format is defined.
     */
    public static void fillLineFormatIfDefined(ILineFormat lineFormat, LineProperties lineProps)
    {
        LineFormatMapper2.extractLineFormat(lineFormat, lineProps, false);
    }

    /**
     * Save line view from given line into markup elements.
     */
    public static void extractLineFormat(ILineFormat lineFormat, final LineProperties lineProps, boolean force)
    {
        // Nothing is written when the format is null, or when it is undefined and force is false.
        if (lineFormat == null || (!force && lineFormat.isFormatNotDefined()))
            return;
        // The factory resolves fill elements by name on lineProps. Its id joins the identity hash
        // of lineProps with a fixed suffix, so each markup instance gets a distinct id.
        LineFillFormatWriter.applyFill(lineFormat.getFillFormat(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId()
            {
                return String.valueOf(System.identityHashCode(lineProps)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData.AddLineFillProperties(System.String)";
            }

            @Override
            public NamedObject create(String name)
            {
                return lineProps.lookup(name);
            }
        });

        // Dash style -1 writes nothing, 11 goes to custDash, and any other value goes to prstDash.
        if (lineFormat.getDashStyle() != -1)
            if (lineFormat.getDashStyle() != 11)
            {
                ByteValue2 prstDash = (ByteValue2) lineProps.getOrCreate("prstDash").getElement();
                prstDash.setValue(lineFormat.getDashStyle());
            }
            else
            {
                DataSetList custDash = (DataSetList) lineProps.getOrCreate("custDash").getElement();
                float[] customDashPattern = lineFormat.getCustomDashPattern();
                // With a null pattern the custDash element is still obtained but receives no new
                // spacings.
                if (customDashPattern != null)
                {
                    // If custom dash size is odd then several iterations is needed
                    int iterations = (customDashPattern.length & 1) == 1 ? 2 : 1;
                    for (int i = 0; i < customDashPattern.length * iterations; i += 2)
                    {
                        RelativeSpacing spacing = custDash.createItem();
                        spacing.setDistance(customDashPattern[i % customDashPattern.length] * 100.0F);
                        spacing.setSpacing(customDashPattern[(i + 1) % customDashPattern.length] * 100.0F);
                    }
                }
            }
        lineProps.setWidth(lineFormat.getWidth());
        lineProps.setCapStyle(lineFormat.getCapStyle());
        lineProps.setStyle(lineFormat.getStyle());
        lineProps.setAlignment(lineFormat.getAlignment());

        // Join styles 0, 1 and 2 map to the round, bevel and miter elements that fillLineFormat
        // reads back.
        switch (lineFormat.getJoinStyle())
        {
            case 0:
                //round (Round Line Join)
                lineProps.ensure("round");
                break;
            case 1:
                //bevel (Bevel Line Join)
                lineProps.ensure("bevel");
                break;
            case 2:
                //miter (Miter Line Join)
                ScaleLimit miter = (ScaleLimit) lineProps.ensure("miter").getElement();
                miter.setLimit(lineFormat.getMiterLimit() * 100.0F);
                break;
            default:
                //Other join styles keep the existing join element
                break;
        }

        // Arrowheads with style -1 are not written, so no begin or end arrow element is created
        // for them.
        if (lineFormat.getBeginArrowheadStyle() != -1)
        {
            LineEnd arrow = lineProps.ensureBeginArrow();
            arrow.setType(lineFormat.getBeginArrowheadStyle());
            arrow.setWidth(lineFormat.getBeginArrowheadWidth());
            arrow.setLength(lineFormat.getBeginArrowheadLength());
        }
        if (lineFormat.getEndArrowheadStyle() != -1)
        {
            LineEnd arrow = lineProps.ensureEndArrow();
            arrow.setType(lineFormat.getEndArrowheadStyle());
            arrow.setWidth(lineFormat.getEndArrowheadWidth());
            arrow.setLength(lineFormat.getEndArrowheadLength());
        }
        SketchFormatConverter.writeSketch(lineFormat.getSketchFormat(), lineProps);
    }
}
