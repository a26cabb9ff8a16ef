/*
 * Writes one slide into a page element and its generated styles. writeSlide first fills in the
 * page's name, id, master page and drawing-page style. It then writes each shape through
 * ShapeWriter, using a factory that creates child objects on the page element. Finally it may add
 * a centered text frame whose lines come from default values or from text stored with the
 * presentation. writeShapes runs the same per-shape loop for any shape collection with a
 * caller-given factory. The context's interruption token is checked before each shape.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.SlideElement2;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextBodyData;
import com.belvovio.editor.internal.markup.elements.TextProperties;
import com.belvovio.editor.internal.markup.elements.TextSpanElement;
import com.belvovio.editor.internal.c.a.s.internal.util.DefaultValues;
import com.belvovio.editor.internal.imaging.util.EncodedConstants;
import com.belvovio.editor.internal.c.a.s.internal.util.ErrorHandler;
import com.belvovio.editor.internal.imaging.util.ObjectHolder;
import com.belvovio.editor.internal.c.a.s.internal.util.SignatureRegistry;
import com.belvovio.editor.internal.imaging.util.SignatureTables;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;
import java.util.Iterator;

class SlideWriter {
    public static void writeSlide(Slide slide, SlideElement2 pageElementData, OdpStyleFactory styleFactory) {
        // styleFactory must also be non-null; it is used without a check.
        if (slide == null) {
            throw new ArgumentNullException("slide");
        }
        if (pageElementData == null) {
            throw new ArgumentNullException("pageElementData");
        }
        // Page properties are written before any shape and the frame only after all shapes, so the
        // frame's objects are created on the page element last.
        writeSlideProperties(slide, pageElementData, styleFactory);
        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                // Checked before each shape is written; shapes already written stay on the page
                // element when this throws.
                styleFactory.getContext().getInterruptionToken().throwIfInterruptionRequested();
                ShapeWriter.writeShape(shape, new NamedObject.NamedObjectFactory() {
                    // The id joins the page element's identity hash with fixed text, so it depends
                    // on which page element instance is targeted and is the same for every shape
                    // written to it.
                    @Override
                    public String getDelegateId() {
                        return String.valueOf(System.identityHashCode(pageElementData)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser." + "odfdraw_CT_PageElementData.AddShape(System.String)";
                    }

                    @Override
                    public NamedObject create(String elementName) {
                        return pageElementData.getNamedObject(elementName);
                    }
                }, styleFactory);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this runs even
            // when a shape write or an interruption throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writeSlideFrame(slide, pageElementData, styleFactory);
    }

    /**
     * Same loop as writeSlide but for any shape collection and caller-supplied factory, with no
     * page properties and no frame; styleFactory is again used without a null check.
     */
    public static void writeShapes(IShapeCollection shapeCollection, NamedObject.NamedObjectFactory addShapeDelegate, OdpStyleFactory styleFactory) {
        if (shapeCollection == null) {
            throw new ArgumentNullException("shapeCollection");
        }
        if (addShapeDelegate == null) {
            throw new ArgumentNullException("addShapeDelegate");
        }
        Iterator iterator = shapeCollection.iterator();
        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                styleFactory.getContext().getInterruptionToken().throwIfInterruptionRequested();
                ShapeWriter.writeShape(shape, addShapeDelegate, styleFactory);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    private static void writeSlideProperties(Slide slide, SlideElement2 pageElementData, OdpStyleFactory styleFactory) {
        // A missing or empty name is replaced on the slide itself, so the new name persists after
        // writing; for example, slide index 3 becomes "Slide_3".
        if (StringHelper.isNullOrEmpty(slide.getName())) {
            slide.setName(StringHelper.concat(new String[]{"Slide_", InvariantConverter.toStringValue(slide.getSlideInfo().getSlideIndex())}));
        }
        pageElementData.setDrawName(slide.getName());
        pageElementData.setDrawId(StringHelper.format("Slide-{0}", new Object[]{slide.getSlideId()}));
        // Joins the layout and master names with a dash; for example, layout "Title" and master
        // "Default" give "Title-Default".
        pageElementData.setMasterPageName(StringHelper.concat(new String[]{slide.getLayout().getName(), "-", slide.getMasterSlide().getName()}));

        StyleElement style = styleFactory.createStyle("gp", 11);
        pageElementData.setStyleName(style.getName());
        final DrawingStyle drawingStyle = (DrawingStyle) style.getNamedObject("drawing-page-properties").getElement();
        // Page number, date-time, footer and header display are all switched off on this style;
        // background objects follow the slide's show-master-shapes setting.
        drawingStyle.setDisplayPageNumber((byte) 0);
        drawingStyle.setDisplayDateTime((byte) 0);
        drawingStyle.setDisplayFooter((byte) 0);
        drawingStyle.setDisplayHeader((byte) 0);
        drawingStyle.setBackgroundObjectsVisible(HelperBytes.toByte(slide.getShowMasterShapes()));
        if (slide.getHidden()) {
            drawingStyle.setVisibility(2);
        }
        Background background = (Background) slide.getBackground();
        // Background type -1 falls back first to the layout slide and then to that layout's
        // master; with no layout slide, the slide's own background is used as is.
        if (background.getType() == -1 && slide.getLayoutSlide() != null) {
            background = (Background) slide.getLayoutSlide().getBackground();
            if (background.getType() == -1 && slide.getLayoutSlide().getMasterSlide() != null) {
                background = (Background) slide.getLayoutSlide().getMasterSlide().getBackground();
            }
        }
        // Type 1 with fill type 0 is written as fill type 3 with StringHelper.defaultValue as the
        // image name, bypassing FillFormatWriter; every other case writes the effective fill.
        if ((background.getType() == 1) && (background.getFillFormat().getFillType() == 0)) {
            drawingStyle.setFillType(3);
            drawingStyle.setImageName(StringHelper.defaultValue);
        } else {
            FillFormatWriter.writeFill(background.getEffective().getFillFormat(), new PictureFillFormatWriter(drawingStyle), styleFactory.getContext());
        }
    }

    private static void writeSlideFrame(Slide slide, SlideElement2 pageElementData, OdpStyleFactory styleFactory) {
        String[] paragraphs = null;
        Presentation presentation = (Presentation) slide.getPresentation();
        // One-element array used as an out parameter: extractVersion returns the version and
        // stores the extension bytes in bytes[0].
        byte[][] bytes = {null};
        int[] version = Presentation.extractVersion((CacheEntry) presentation.getCacheEntry(), bytes);
        byte[] extensionList = bytes[0];
        paragraphs = DefaultValues.getDefaultLines();
        // The default lines are kept unless the version equals PresetTables2.guideTable and the
        // extension list has at least one byte; in that case the decoded text is split at the
        // listed line-break sequences.
        if (Arrays.equals(version, PresetTables2.guideTable) && (extensionList != null) && (extensionList.length > 0)) {
            String text = Presentation.decodeText(extensionList);
            paragraphs = StringHelper.split(text, new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }
        int[] fallbackVersion = SignatureTables.defaultTable;
        SignatureRegistry.initialize();
        // When the registry reports the failed state, it is initialized again and its loader is
        // requested; the state read afterwards becomes the fallback, and an IllegalStateException
        // resets it to SignatureTables.defaultTable.
        if (SignatureRegistry.getState() == SignatureTables.failed) {
            try {
                SignatureRegistry.initialize().getLoader();
                SignatureRegistry.initialize();
                fallbackVersion = SignatureRegistry.getState();
            } catch (IllegalStateException e) {
                fallbackVersion = SignatureTables.defaultTable;
                ErrorHandler.ignoreException(e);
            }
        }
        // The text frame is only written when none of these checks holds
        if (Arrays.equals(DefaultValues.getDefaultVersion(), EncodedConstants.expectedVersion)
                && (ObjectHolder.getValue() != null)
                && (ObjectHolder.getValue() instanceof DefaultValues)
                || (Arrays.equals(version, PresetTables2.pathTable))
                || (Arrays.equals(fallbackVersion, SignatureTables.failed))) {
            // Because && binds tighter than ||, the first three checks must all hold together,
            // while a version equal to PresetTables2.pathTable, or a fallback equal to
            // SignatureTables.failed, each returns on its own.
            return;
        }
        SizeF2 slideSize = ((SlideSize) slide.getPresentation().getSlideSize()).getSizeInPoints().toSizeF();
        // Centers a 504.8 by 123.6 point box on the slide; for example, a 720 by 540 point slide
        // gives x = 107.6 and y = 208.2, which HelperBytes.formatCm then formats.
        double x = (slideSize.getWidth() - 504.8F) / 2.0;
        double y = (slideSize.getHeight() - 123.6F) / 2.0;

        DrawShape8 drawFrame = (DrawShape8) pageElementData.getNamedObject("frame").getElement();
        drawFrame.setTransform(createGraphicStyle(styleFactory).getName());
        drawFrame.setX(HelperBytes.formatCm(x));
        drawFrame.setY(HelperBytes.formatCm(y));
        // Width and height are fixed inch strings and do not depend on the slide size.
        drawFrame.setWidth("7in");
        drawFrame.setHeight("1.7in");

        writeParagraphs(paragraphs, (TextBodyData) drawFrame.getNamedObject("text-box").getElement(), styleFactory);
    }

    private static void writeParagraphs(String[] paragraphs, TextBodyData textBodyData, OdpStyleFactory styleFactory) {
        // Both styles are created once and shared by every paragraph written below.
        StyleElement paragraphStyle = createParagraphStyle(styleFactory);
        StyleElement textStyle = createTextStyle(styleFactory);
        for (String paragraph : paragraphs) {
            // Each line gets its own "p" object with one "text:span" child holding the line as its
            // text value; an empty array adds no paragraphs, though both styles are still created.
            Paragraph2 paragraph2 = (Paragraph2) textBodyData.getNamedObject("p").getElement();
            paragraph2.setStyleName(paragraphStyle.getName());
            TextSpanElement textSpan = (TextSpanElement) paragraph2.getNamedObject(StringHelper.concat(new String[]{"text:", "span"})).getElement();
            textSpan.setStyleName(textStyle.getName());
            textSpan.getNamedObject("_TEXT").setValue(paragraph);
        }
    }

    private static StyleElement createGraphicStyle(OdpStyleFactory styleFactory) {
        // Every graphic, paragraph and text style value set in these helpers is a constant;
        // nothing from the slide or presentation affects them.
        StyleElement graphicWatermarkStyle = styleFactory.createStyle("gr", 9);
        ParagraphProperties paragraphProperties = (ParagraphProperties) graphicWatermarkStyle.getNamedObject("paragraph-properties").getElement();
        paragraphProperties.setFontIndependentLineSpacing((byte) 1);
        paragraphProperties.setWritingMode(1);
        GraphicProperties graphicProperties = (GraphicProperties) graphicWatermarkStyle.getNamedObject("graphic-properties").getElement();
        graphicProperties.setTextWrap(1);
        graphicProperties.setPaddingLeft("0.05in");
        graphicProperties.setPaddingRight("0.05in");
        graphicProperties.setPaddingTop("0.1in");
        graphicProperties.setPaddingBottom("0.1in");
        graphicProperties.setHorizontalAlign(2);
        graphicProperties.setVerticalAlign(2);
        graphicProperties.setAnchorType(1);
        graphicProperties.setFillStyle(1);
        graphicProperties.setLocked((byte) 1);
        graphicProperties.setVisible((byte) 1);
        graphicProperties.setAutoGrowMode("position size");
        graphicProperties.setAutoFit((byte) 0);
        return graphicWatermarkStyle;
    }

    private static StyleElement createParagraphStyle(OdpStyleFactory styleFactory) {
        StyleElement paragraphWatermarkStyle = styleFactory.createStyle("P", 2);
        ParagraphProperties paragraphProperties = (ParagraphProperties) paragraphWatermarkStyle.getNamedObject("paragraph-properties").getElement();
        paragraphProperties.setLineHeight("150%");
        paragraphProperties.setTextAlign(5);
        paragraphProperties.setTabStopDistance("1in");
        paragraphProperties.setMarginRight("0in");
        paragraphProperties.setMarginRight("0in");
        paragraphProperties.setMarginBottom("0in");
        paragraphProperties.setMarginLeft("0in");
        paragraphProperties.setPunctuationWrap(2);
        paragraphProperties.setVerticalAlign(4);
        paragraphProperties.setWritingMode(1);
        return paragraphWatermarkStyle;
    }

    private static StyleElement createTextStyle(OdpStyleFactory styleFactory) {
        // Uses the same "P" prefix as the paragraph style, but kind 1 instead of 2.
        StyleElement textWatermarkStyle = styleFactory.createStyle("P", 1);
        TextProperties textProperties = (TextProperties) textWatermarkStyle.getNamedObject("text-properties").getElement();
        textProperties.setFontStyle(1);
        textProperties.setFontWeight(1);
        textProperties.setColor("#ff9999");
        textProperties.setUnderline("none");
        textProperties.setStrikeThrough(1);
        textProperties.setKerning("auto");
        textProperties.setFontColorName("font-color");
        textProperties.setHighlightRange("0% 100");
        textProperties.setFontFamily("Calibri");
        textProperties.setFontSize("0.4in");
        textProperties.setLetterSpacing("0in");
        textProperties.setLanguage("en");
        textProperties.setCountry("US");
        textProperties.setTextOutline(1);
        textProperties.setTextShadow("0.04in 0in 0pc #000000");
        textProperties.setTextEmphasis(1);
        textProperties.setCaseType(1);
        textProperties.setScaleFactor(2);
        textProperties.setHidden((byte) 1);
        return textWatermarkStyle;
    }
}
