package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.CharacterProperties;
import com.belvovio.editor.internal.markup.elements.MathContent;
import com.belvovio.editor.internal.markup.elements.MathElement2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OMathParagraph;
import com.belvovio.editor.internal.presentation.internal.xml.ParagraphElement;
import com.belvovio.editor.internal.markup.elements.RunProperties;
import com.belvovio.editor.internal.markup.elements.TextParagraphProperties;
import com.belvovio.editor.internal.markup.elements.TextRun;
import com.belvovio.editor.internal.markup.elements.TextRun2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class TextParagraphConverter
{
    private static final NameIndex elementTypes = new NameIndex(new String[] { "fld", "r", "br", "m", "oMathPara", "oMath" });

    static final char[] carriageReturn = new char[] { '\r' };

    public static void fillParagraphs(IParagraphCollection paragraphs, ParagraphElement[] paragraphElements, PresentationContext3 context)
    {
        if (paragraphElements == null)
            return;

        paragraphs.clear();

        for (int i = 0; i < paragraphElements.length; ++i)
        {
            final ParagraphElement paragraphElement = paragraphElements[i];

            IParagraph currentParagraph = ((ParagraphCollection) paragraphs).addParagraph();
            ParagraphFormatConverter2.applyParagraphProperties(currentParagraph.getParagraphFormat(), paragraphElement.getParagraphProperties(), context);

            IPortion portion;
            IPortion previousPortion = null;
            PortionCollection portions = (PortionCollection) currentParagraph.getPortions();
            for (int j = 0; j < paragraphElement.getChildren().size(); ++j)
            {
                final NamedObject elementData = (NamedObject) paragraphElement.getChildren().get_Item(j);

                CharacterProperties runProps;
                if (!StringHelper.equalsString(elementData.getName(), "m"))
                    portion = portions.addPortion();
                else
                    portion = null;

                switch (elementTypes.indexOf(elementData.getName()))
                {
                    case 0:
                    case 1:
                    {
                        String text;
                        if ("fld".equals(elementData.getName()))
                        {
                            final TextRun textRun = (TextRun) elementData.getElement();
                            portion.addField(textRun.getType());
                            ParagraphFormatConverter2.applyParagraphProperties(((Field) portion.getField()).getFormats().getParagraphFormat(), textRun.getParagraphProperties(), context);
                            ((Field) portion.getField()).getFormats().setFieldId(textRun.getId().getValue());
                            runProps = textRun.getRunProperties();
                            String fieldText = textRun.getText();
                            if (fieldText == null)
                                fieldText = "";
                            text = fieldText;
                        }
                        else
                        {
                            final TextRun2 textRun2 = (TextRun2) elementData.getElement();
                            runProps = textRun2.getRunProperties();
                            text = textRun2.getText();
                        }

                        PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), runProps, context);

                        // Every carriage return in the run text closes the current paragraph and starts a new one.
                        String currentLine;
                        int pos = 0;
                        int[] index = new int[] { 0 };
                        while ((currentLine = readLine(text, index)) != null)
                        {
                            pos = index[0];
                            portion.setText(currentLine);
                            ((Paragraph) currentParagraph).setLineBreak(true);
                            previousPortion = null;

                            currentParagraph = ((ParagraphCollection) paragraphs).addParagraph();
                            ParagraphFormatConverter2.applyParagraphProperties(currentParagraph.getParagraphFormat(), paragraphElement.getParagraphProperties(), context);
                            portion = portions.addPortion();
                            PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), runProps, context);
                        }

                        portion.setText(pos > 0 ? StringHelper.substringFrom(text, pos) : text);
                    }
                    break;
                    case 2:
                    {
                        RunProperties breakProps = (RunProperties) elementData.getElement();
                        portion.setText("\u000b");
                        portion.getPortionFormat().setHyperlinkClick(findHyperlink(portions, previousPortion));

                        PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), breakProps.getRunProps(), context);
                    }
                    break;
                    case 3:
                    {
                        final MathContent mathContent = (MathContent) elementData.getElement();
                        final NamedObject contentElement = mathContent.getMathContent();

                        portion = new MathPortion();
                        final MathParagraph mathParagraph = (MathParagraph) ((MathPortion) portion).getMathParagraph();

                        switch (elementTypes.indexOf(contentElement.getName()))
                        {
                            case 4:
                            {
                                final OMathParagraph oMathPara = (OMathParagraph) contentElement.getElement();
                                MathParagraphConverter.fillParagraph(mathParagraph, oMathPara, context);
                            }
                            break;
                            case 5:
                            {
                                final MathElement2 mathElement2 = (MathElement2) contentElement.getElement();
                                final MathBlock block = new MathBlock();
                                MathBlockDataHelper.fillMathBlock(block, mathElement2, context);
                                mathParagraph.add(block);
                            }
                            break;
                            default:
                                throw new Exception(StringHelper.concat(new String[] { "Unknown element \"", contentElement.getName(), "\"" }));
                        }

                        portions.add(portion);
                    }
                    break;
                    default:
                        throw new Exception(StringHelper.concat(new String[] { "Unknown element \"", elementData.getName(), "\"" }));
                }

                // Adjacent plain portions with equal formatting are merged into one.
                if (previousPortion != null
                        && !TypeHelper.isInstance2(previousPortion, MathPortion.class)
                        && !TypeHelper.isInstance2(portion, MathPortion.class)
                        && previousPortion.getPortionFormat().equals(portion.getPortionFormat())
                        && previousPortion.getField() == null
                        && portion.getField() == null)
                {
                    previousPortion.setText(StringHelper.concat(new String[] { ((Portion) previousPortion).getRawText(), ((Portion) portion).getRawText() }));
                    portions.removeLast();
                }
                else
                {
                    previousPortion = portion;
                }
            }

            final ParagraphElement tempParagraphElement = paragraphElement;
            final CharacterProperties endProperties = tempParagraphElement.getEndProperties();

            final Paragraph tempParagraph = (Paragraph) currentParagraph;
            if (endProperties != null)
            {
                PortionCollection localPortions = (PortionCollection) tempParagraph.getPortions();
                Portion tempEndParagrahPortion = new Portion();
                tempEndParagrahPortion.setOwner(localPortions);
                final PortionFormat tempEndParagraphPortionFormat = new PortionFormat(tempEndParagrahPortion);
                tempParagraph.setFormat(tempEndParagraphPortionFormat);
                PortionFormatMapper.applyPortionFormat(tempEndParagraphPortionFormat, endProperties, context);
                tempEndParagrahPortion.setOwner(null);
                tempEndParagraphPortionFormat.setPortion(null);
                tempParagraph.setEndParagraphPortionFormat(tempEndParagraphPortionFormat);

                if (localPortions.getCount() == 0)
                {
                    new Portion(tempEndParagraphPortionFormat, localPortions);
                }
            }

            else if ("".equals(((Paragraph) currentParagraph).getRawText()) && paragraphs.getCount() >= 2)
            {
                final IParagraph sibling = paragraphs.get_Item(paragraphs.getCount() - 2);
                if (sibling.getPortions().getCount() > 0)
                    ((PortionFormat) portions.addPortion().getPortionFormat()).copyFrom((BasePortionFormat) ((PortionFormat) sibling.getPortions().get_Item(sibling.getPortions().getCount() - 1).getPortionFormat()));
            }
        }
    }

    public static void writeParagraphs(IParagraphCollection paragraphs, final NoArgDelegate<ParagraphElement> addParagraph, final PptxMediaContext mediaContext)
    {
        if (paragraphs.getCount() == 0)
            addParagraph.invoke();
        else
        {
            Paragraph prevParagraph = null;
            ParagraphElement element = null;

            Iterator paragraphIterator = paragraphs.iterator();
            try
            {
                while (paragraphIterator.hasNext())
                {
                    final Paragraph paragraph = (Paragraph) paragraphIterator.next();
                    if (prevParagraph == null || !prevParagraph.isMergeable() || !prevParagraph.getFormatKey().matches(paragraph.getFormatKey()))
                    {
                        final ParagraphElement created = addParagraph.invoke();
                        element = created;
                        ParagraphFormatConverter2.applyParagraphProperties(paragraph.getParagraphFormat(), new NoArgDelegate<TextParagraphProperties>()
                        {
                            @Override
                            public String getDelegateId()
                            {
                                return System.identityHashCode(created)
                                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddPPr()";
                            }

                            @Override
                            public TextParagraphProperties invoke()
                            {
                                return created.getOrCreateParagraphProperties();

                            }
                        }, mediaContext);
                    }
                    else
                    {
                        element.setEndRunProperties(null);
                        if (prevParagraph.getPortions().getCount() > 0)
                        {
                            final Portion prevPortion = (Portion) ((Portion) prevParagraph.getPortions().get_Item(prevParagraph.getPortions().getCount() - 1));
                            final TextRun2 element3 = (TextRun2) element.getChild("r").getElement();
                            PortionFormatMapper.applyPortionFormat(prevPortion.getPortionFormat(), new NoArgDelegate<CharacterProperties>()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return System.identityHashCode(element3)
                                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RegularTextRunElementData.AddRPr()";
                                }

                                @Override
                                public CharacterProperties invoke()
                                {
                                    return element3.addRunProperties();
                                }
                            }, mediaContext);
                            element3.setText("\r\n");
                        }
                    }

                    Iterator portionIterator = paragraph.getPortions().iterator();
                    try
                    {
                        while (portionIterator.hasNext())
                        {
                            IPortion portion = (IPortion) portionIterator.next();
                            if (TypeHelper.isInstance2(portion, MathPortion.class))
                            {
                                final MathPortion mathPortion = TypeHelper.asType(portion, MathPortion.class);
                                final MathContent mathContent = (MathContent) element.getChild("m").getElement();
                                final NamedObject math = mathContent.getChild("oMathPara");
                                final OMathParagraph oMathPara = (OMathParagraph) math.getElement();
                                MathParagraphConverter.saveParagraph((MathParagraph) mathPortion.getMathParagraph(), oMathPara, mediaContext);
                            }
                            else if (portion.getField() != null || !"".equals(((Portion) portion).getRawText()))
                            {
                                String[] parts = StringHelper.split(((Portion) portion).getRawText(), '\u000b');
                                for (int i = 0; i < parts.length; ++i)
                                {
                                    if (!"".equals(parts[i]) || portion.getField() != null)
                                    {
                                        if (portion.getField() != null)
                                        {
                                            final TextRun textRun2 = (TextRun) ((TextRun) element.getChild("fld").getElement());
                                            textRun2.setId(((Field) portion.getField()).getFormats().getFormatSource().getValue());

                                            if (portion.getField().getType() != null && portion.getField().getType().getInternalString() != null && portion.getField().getType().getInternalString().length() != 0)
                                                textRun2.setType(portion.getField().getType().getInternalString());

                                            ParagraphFormatConverter2.applyParagraphProperties(((Field) portion.getField()).getFormats().getParagraphFormat(), new NoArgDelegate<TextParagraphProperties>()
                                            {
                                                @Override
                                                public String getDelegateId()
                                                {
                                                    return System.identityHashCode(textRun2)
                                                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.AddPPr()";
                                                }

                                                @Override
                                                public TextParagraphProperties invoke()
                                                {
                                                    return textRun2.createParagraphProperties();
                                                }
                                            }, mediaContext);
                                            PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), new NoArgDelegate<CharacterProperties>()
                                            {
                                                @Override
                                                public String getDelegateId()
                                                {
                                                    return System.identityHashCode(textRun2)
                                                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.AddRPr()";
                                                }

                                                @Override
                                                public CharacterProperties invoke()
                                                {
                                                    return textRun2.createRunProperties();
                                                }
                                            }, mediaContext);
                                            textRun2.setText(parts[i]);
                                        }
                                        else
                                        {
                                            final TextRun2 textRun2 = (TextRun2) ((TextRun2) element.getChild("r").getElement());
                                            PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), new NoArgDelegate<CharacterProperties>()
                                            {
                                                @Override
                                                public String getDelegateId()
                                                {
                                                    return System.identityHashCode(textRun2)
                                                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RegularTextRunElementData.AddRPr()";
                                                }

                                                @Override
                                                public CharacterProperties invoke()
                                                {
                                                    return textRun2.addRunProperties();
                                                }
                                            }, mediaContext);
                                            textRun2.setText(parts[i]);
                                        }
                                    }
                                    // A vertical tab between two parts is written as a line break element.
                                    if (i < parts.length - 1)
                                    {
                                        final RunProperties lineBreak = (RunProperties) element.getChild("br").getElement();
                                        PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), new NoArgDelegate<CharacterProperties>()
                                        {
                                            @Override
                                            public String getDelegateId()
                                            {
                                                return System.identityHashCode(lineBreak)
                                                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextLineBreakElementData.AddRPr()";
                                            }

                                            @Override
                                            public CharacterProperties invoke()
                                            {
                                                return lineBreak.addRunProps();
                                            }
                                        }, mediaContext);
                                    }
                                }
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstanceOf(portionIterator, IDisposable.class))
                            ((IDisposable) portionIterator).dispose();
                    }

                    final ParagraphElement paragraphElement = element;
                    if (paragraph.getEndParagraphPortionFormat() != null)
                    {
                        PortionFormatMapper.applyPortionFormat(paragraph.getEndParagraphPortionFormat(), new NoArgDelegate<CharacterProperties>()
                        {
                            @Override
                            public String getDelegateId()
                            {
                                return System.identityHashCode(paragraphElement)
                                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddEndParaRPr()";
                            }

                            @Override
                            public CharacterProperties invoke()
                            {
                                return paragraphElement.getEndRunProperties();
                            }
                        }, mediaContext);
                    }
                    else if (paragraph.getPortions().getCount() > 0)
                    {
                        IPortion portion = paragraph.getPortions().get_Item(paragraph.getPortions().getCount() - 1);
                        if ("".equals(((Portion) portion).getRawText()))
                        {
                            PortionFormatMapper.applyPortionFormat(portion.getPortionFormat(), new NoArgDelegate<CharacterProperties>()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return System.identityHashCode(paragraphElement)
                                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphElementData.AddEndParaRPr()";
                                }

                                @Override
                                public CharacterProperties invoke()
                                {
                                    return paragraphElement.getEndRunProperties();
                                }
                            }, mediaContext);
                        }
                    }

                    prevParagraph = paragraph;
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(paragraphIterator, IDisposable.class))
                    ((IDisposable) paragraphIterator).dispose();
            }
        }
    }

    private static IHyperlink findHyperlink(IPortionCollection portions, IPortion portion)
    {
        if (portion != null && portion.getPortionFormat() != null)
        {
            if (portion.getPortionFormat().getHyperlinkClick() != null)
                return portion.getPortionFormat().getHyperlinkClick();

            int i = portions.indexOf(portion);
            if (i < 1)
                return null;

            return portions.get_Item(i - 1).getPortionFormat().getHyperlinkClick();
        }

        return null;
    }

    // Returns the text before the next carriage return and moves startIndex past it; null when no line end is left.
    static String readLine(String text, int[] startIndex)
    {
        int index = StringHelper.indexOfAny(text, carriageReturn, startIndex[0]);
        if (index < 0)
            return null;

        String line = StringHelper.substring(text, startIndex[0], index - startIndex[0]);
        if (index < text.length() - 1)
        {
            if (text.charAt(index) == '\r' && text.charAt(index + 1) == '\n'
                    || text.charAt(index) == '\n' && text.charAt(index + 1) == '\r')
                ++index;
        }
        startIndex[0] = index + 1;
        return line;
    }
}
