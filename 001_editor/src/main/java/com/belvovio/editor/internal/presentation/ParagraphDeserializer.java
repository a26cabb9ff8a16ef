package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.Hyperlink5;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.TextDate;
import com.belvovio.editor.internal.markup.elements.TextSpanElement;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ParagraphDeserializer
{
    private abstract static class PortionHandler extends DelegateBase
    {
        public abstract boolean loadPortion(Portion param1, Paragraph2 param2,
                                            NamedObject param3,
                                            SlideStyleIndex param4,
                                            NamedIndex param5);
    }

    private final static Dictionary<String, PortionHandler> handlers =
            new Dictionary<String, PortionHandler>();

    static
    {
        handlers.set_Item("_TEXT", new PortionHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadTextPortion(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }

            @Override
            public boolean loadPortion(Portion portion, Paragraph2 pElementData, NamedObject element, SlideStyleIndex styleIndex, NamedIndex internalStyleName) {
                return loadTextPortion(portion, pElementData, element, styleIndex, internalStyleName);
            }
        });
        handlers.set_Item("text:span", new PortionHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadSpanPortion(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }

            @Override
            public boolean loadPortion(Portion portion, Paragraph2 pElementData, NamedObject element, SlideStyleIndex styleIndex, NamedIndex internalStyleName) {
                return loadSpanPortion(portion, pElementData, element, styleIndex, internalStyleName);
            }
        });
        handlers.set_Item(PortionBuilder.lineBreakTag, new PortionHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadLineBreak(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }

            @Override
            public boolean loadPortion(Portion portion, Paragraph2 pElementData, NamedObject element, SlideStyleIndex styleIndex, NamedIndex internalStyleName) {
                return loadLineBreak(portion, pElementData, element, styleIndex, internalStyleName);
            }
        });
        handlers.set_Item(PortionBuilder.hyperlinkTag, new PortionHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadLink(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }

            @Override
            public boolean loadPortion(Portion portion, Paragraph2 pElementData, NamedObject element, SlideStyleIndex styleIndex, NamedIndex internalStyleName) {
                return loadLink(portion, pElementData, element, styleIndex, internalStyleName);
            }
        });
        handlers.set_Item(PortionBuilder.pageNumberTag, new PortionHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadPageNumber(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }

            @Override
            public boolean loadPortion(Portion portion, Paragraph2 pElementData, NamedObject element, SlideStyleIndex styleIndex, NamedIndex internalStyleName) {
                return loadPageNumber(portion, pElementData, element, styleIndex, internalStyleName);
            }
        });
        handlers.set_Item(PortionBuilder.dateTag, new PortionHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.OdpSerialization.PartParser.ParagraphOdpDeserialization.LoadDate(Aspose.Slides.Portion,Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_PElementData,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpStylesDeserializationContext,Aspose.Slides.OdpSerialization.OdpCurrentStyleContext)";
            }

            @Override
            public boolean loadPortion(Portion portion, Paragraph2 pElementData, NamedObject element, SlideStyleIndex styleIndex, NamedIndex internalStyleName) {
                return loadDate(portion, pElementData, element, styleIndex, internalStyleName);
            }
        });
    }

    public static void deserialize(Paragraph paragraph,
                                   TextFrame tf,
                                   Paragraph2 pElementData,
                                   SlideStyleIndex styleIndex,
                                   NamedIndex internalStyleName)
    {
        if (paragraph == null)
            throw new ArgumentNullException("paragraph");
        if (pElementData == null)
            throw new ArgumentNullException("pElementData");

        paragraph.getPortions().clear();

        if (CssValues.isNotDefault(internalStyleName))
            OdpStyleApplier.applyParagraphStyle(paragraph, internalStyleName.getName(), styleIndex);
        if (CssValues.hasText(pElementData.getStyleName()))
            OdpStyleApplier.applyParagraphStyle(paragraph, pElementData.getStyleName(), styleIndex);

        Iterator iterator = pElementData.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject element = (NamedObject) iterator.next();

                if (!handlers.containsKey(element.getName()))
                    continue;

                Portion portion = new Portion();

                if (handlers.containsKey(element.getName()))
                    paragraph.getPortions().add(portion);

                if (handlers.get_Item(element.getName()).loadPortion(portion, pElementData, element, styleIndex, internalStyleName))
                {
                    // apply default fill and latin font
                    applyDefaultFill(paragraph, portion, tf.getOwner().getTextStyle().getDefaultParagraphFormat());
                    applyLatinFont(portion, (PortionFormat) paragraph.getParagraphFormat().getDefaultPortionFormat(), tf);
                }
            }
        }
        finally
        {
            if (TypeHelper.isType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        if (!StringHelper.isNullOrEmpty(pElementData.getId())
                && !styleIndex.getParagraphsByName().containsKey(pElementData.getId()))
        {
            styleIndex.getParagraphsByName().addItem(pElementData.getId(), paragraph);
        }
    }

    private static void applyDefaultFill(Paragraph paragraph, Portion portion, IParagraphFormat defaultParagraphFormat)
    {
        if (portion.getPortionFormat().getHyperlinkClick() == null &&
                portion.getPortionFormat().getHyperlinkMouseOver() == null &&
                ((portion.getPortionFormat().getFillFormat().getFillType() == -1))
                && ((defaultParagraphFormat.getDefaultPortionFormat().getFillFormat().getFillType() == -1))
                && ((paragraph.getParagraphFormat().getDefaultPortionFormat().getFillFormat().getFillType() == -1)))
        {
            portion.getPortionFormat().getFillFormat().setFillType((byte) 1);
            ((ColorFormat) portion.getPortionFormat().getFillFormat().getSolidFillColor())
                    .setColorValue(Color2.getBlack().toColor());
        }
    }

    private static void applyLatinFont(Portion portion, PortionFormat portionStyle, TextFrame tf)
    {
        portion.getPortionFormat().setLatinFont(PortionStyleWriter.getFontData(portion, portionStyle, null, tf));
    }

    private static boolean loadSpanPortion(Portion portion,
                                           Paragraph2 pElementData,
                                           NamedObject element,
                                           SlideStyleIndex styleIndex,
                                           NamedIndex internalStyleName)
    {
        if (element == null)
            throw new ArgumentNullException("element");

        TextSpanElement textSpan = TypeHelper.asType(element.getElement(), TextSpanElement.class);

        if (textSpan == null)
            throw new InvalidOperationException();

        PortionBuilder.applySpanElement(portion, textSpan, styleIndex, NamedIndex.getEmpty());

        return true;
    }

    private static boolean loadTextPortion(Portion portion,
                                           Paragraph2 pElementData,
                                           NamedObject element,
                                           SlideStyleIndex styleIndex,
                                           NamedIndex internalStyleName)
    {
        if (element == null)
            throw new ArgumentNullException("element");

        String textValue = TypeHelper.asType(element.getValue(), String.class);

        if (textValue == null)
            throw new InvalidOperationException();

        if (CssValues.isBlankAfterStrip(textValue))
            return false;

        if (CssValues.isNotDefault(internalStyleName) && internalStyleName.getIndex() != 10)
            OdpStyleApplier.applyPortionStyle(portion, internalStyleName.getName(), styleIndex);

        portion.setRawText(textValue);

        return true;
    }


    private static boolean loadLineBreak(Portion portion,
                                         Paragraph2 pElementData,
                                         NamedObject element,
                                         SlideStyleIndex styleIndex,
                                         NamedIndex internalStyleName)
    {
        if (element == null)
            throw new ArgumentNullException("element");

        portion.setRawText("\u000B");

        return true;
    }

    /// <summary>
    /// Loads the link - hyperlink portion.
    /// </summary>
    /// <param name="portion">The portion.</param>
    /// <param name="pElementData">The paragraph element data.</param>
    /// <param name="element">The hyperlink element.</param>
    /// <param name="styleIndex">The style index.</param>
    private static boolean loadLink(Portion portion, Paragraph2 pElementData, NamedObject element,
                                    SlideStyleIndex styleIndex, NamedIndex internalStyleName)
    {
        if (element == null)
            throw new ArgumentNullException("element");

        TextBuilder2 textBuilder = new TextBuilder2();
        Hyperlink5 hyperlink = (Hyperlink5) element.getElement();

        Iterator iterator = hyperlink.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject hyperlinkItem = (NamedObject) iterator.next();
                if ("_TEXT".equals(hyperlinkItem.getName()))
                    textBuilder.append((String) hyperlinkItem.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        PortionBuilder.applyHyperlink(portion.getPortionFormat(), hyperlink, styleIndex);

        portion.setRawText(textBuilder.toString());

        return true;
    }


    ///<summary>
    ///Loads the page number portion.
    ///</summary>
    ///<param name="portion">The portion.</param>
    ///<param name="pElementData">The paragraph element data.</param>
    ///<param name="element">The page number element.</param>
    ///<param name="styleIndex">The style index.</param>
    private static boolean loadPageNumber(Portion portion, Paragraph2 pElementData, NamedObject element,
                                          SlideStyleIndex styleIndex, NamedIndex internalStyleName)
    {
        if (element == null)
            throw new ArgumentNullException("element");

        if (CssValues.isNotDefault(internalStyleName) && internalStyleName.getIndex() != 10)
            OdpStyleApplier.applyPortionStyle(portion, internalStyleName.getName(), styleIndex);

        portion.addField("slidenum");
        (((Field) portion.getField())).initFormat(
                new Guid2("93AE1883-0942-4AA3-9DB2-9C7C3A0314B1"));
        portion.setRawText(StringHelper.concat(new String[]{"\u2039", "#", "\u203a"}));

        return true;
    }

    ///<summary>
    ///Loads the date portion.
    ///</summary>
    ///<param name="portion">The portion.</param>
    ///<param name="pElementData">The paragraph element data.</param>
    ///<param name="element">The date element.</param>
    ///<param name="styleIndex">The style index.</param>
    private static boolean loadDate(Portion portion, Paragraph2 pElementData, NamedObject element,
                                    SlideStyleIndex styleIndex, NamedIndex internalStyleName)
    {
        if (element == null)
            throw new ArgumentNullException("element");

        if (CssValues.isNotDefault(internalStyleName) && internalStyleName.getIndex() != 10)
            OdpStyleApplier.applyPortionStyle(portion, internalStyleName.getName(), styleIndex);

        TextDate textDate = (TextDate) element.getElement();
        if (textDate.getFixed() != 1)
        {
            portion.addField(FieldType.getDateTime());
            ((Field) portion.getField()).initFormat(new Guid2("E8FD0B7A-F5DD-4F40-B4CB-3B2C354B893A"));
        }
        else if (!StringHelper.isNullOrEmpty(textDate.getContent()))
            portion.setRawText(textDate.getContent());
        return true;
    }
}
