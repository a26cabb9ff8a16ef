/*
 * Fills a slide from page element data in a fixed sequence: it clears existing shapes, picks a
 * master layout and applies the page style. It then loads shapes, sets visibility and
 * header/footer flags, reads animations and loads the notes text. Finally it adds comments and may
 * override the hyperlink colour. fillSlide drives these steps, and the style index's current slide
 * is switched to a fresh SlideShapeIdRegistry before any shape loads. applyHyperlinkColor runs
 * last, after shapes and their text exist. addCommentToSlide reuses an author matched by name or
 * creates one with derived initials.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.markup.elements.AnimationNode2;
import com.belvovio.editor.internal.presentation.internal.markup.DrawShape4;
import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfDrawProperties;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.PresentationName;
import com.belvovio.editor.internal.markup.elements.PresentationSource;
import com.belvovio.editor.internal.markup.elements.PresentationStyle;
import com.belvovio.editor.internal.markup.elements.SlideElement2;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextBodyData;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SlideBuilder {
    private static final String animParKey = StringHelper.join(new String[]{"anim", ":", "par"});

    /**
     * A null page element throws before anything on the slide is changed; after that the slide is
     * rebuilt step by step.
     */
    public static void fillSlide(Slide slide, SlideElement2 pageElementData, IGenericList<NamedObject> headerFooterNames, SlideStyleIndex styleIndex) {
        if (pageElementData == null) {
            throw new ArgumentNullException("pageElementData");
        }
        // Shapes already on the slide are removed first, so loading into a used slide does not
        // keep old shapes next to the new ones.
        removeAllShapes(slide);
        slide.setName(pageElementData.getDrawName());
        applyMasterLayout(slide, pageElementData);
        StyleApplier.applyToSlide(slide, pageElementData.getStyleName(), styleIndex);
        // The page style is fetched again by name after StyleApplier has used it, to read its
        // drawing-page properties. When that entry is absent, visibility and header/footer
        // settings are left as they are.
        StyleElement styleElement = (StyleElement) styleIndex.getStyles().get_Item(pageElementData.getStyleName());
        DrawingStyle pageProperties = (DrawingStyle) CssValues.findNamedObject(DrawingStyle.class, "drawing-page-properties", styleElement.getProperties());
        PresentationStyle presentationStyle = findPageElement(pageElementData.getPageLayoutName(), styleIndex);
        styleIndex.setCurrentSlide(new SlideShapeIdRegistry(slide, presentationStyle));
        Iterator it = pageElementData.getShapes().iterator();
        try {
            while (it.hasNext()) {
                NamedObject shapeItem = (NamedObject) it.next();
                // The interruption check runs before each shape, so a cancel request stops loading
                // between shapes.
                styleIndex.getOwner().getContext().throwIfInterruptionRequested();
                OdpShapeLoader.loadShape((ShapeCollection) slide.getShapes(), shapeItem, styleIndex);
            }
        } finally {
            if (TypeHelper.isType(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        if (pageProperties != null) {
            slide.setShowMasterShapes(pageProperties.getBackgroundObjectsVisible() == 1);
            slide.setHidden(pageProperties.getVisibility() == 2);
            // For each declaration, the footer turns on only if the page names a footer, the entry
            // is footer-decl and footer display is 1. Date-time turns on only if the page names a
            // header, the entry is date-time-decl and date-time display is 1. Text is copied only
            // when non-null, so a declaration without text just makes the placeholder visible.
            Iterator it2 = headerFooterNames.iterator();
            try {
                while (it2.hasNext()) {
                    NamedObject headerFooterNameItem = (NamedObject) it2.next();
                    if (!StringHelper.isNullOrEmpty(pageElementData.getFooterName()) && StringHelper.equalsString("footer-decl", headerFooterNameItem.getName()) && pageProperties.getDisplayFooter() == 1) {
                        slide.getHeaderFooter().setFooterVisibility(true);
                        PresentationName presentationName = (PresentationName) headerFooterNameItem.getValue();
                        if (presentationName.getTextContent() != null) {
                            slide.getHeaderFooter().setFooterText(presentationName.getTextContent());
                        }
                    }
                    if (!StringHelper.isNullOrEmpty(pageElementData.getHeaderName()) && StringHelper.equalsString("date-time-decl", headerFooterNameItem.getName()) && pageProperties.getDisplayDateTime() == 1) {
                        slide.getHeaderFooter().setDateTimeVisibility(true);
                        PresentationSource headerRef = (PresentationSource) headerFooterNameItem.getValue();
                        if (headerRef.getContent() != null) {
                            slide.getHeaderFooter().setDateTimeText(headerRef.getContent());
                        }
                    }
                }
            } finally {
                if (TypeHelper.isType(it2, IDisposable.class)) {
                    ((IDisposable) it2).dispose();
                }
            }
            // Slide number visibility depends only on the page property and is never switched off
            // here.
            if (pageProperties.getDisplayPageNumber() == 1) {
                slide.getHeaderFooter().setSlideNumberVisibility(true);
            }
        }
        if (pageElementData.getAnimation() != null) {
            // The animation element is read as the root par node of the slide's timeline, with
            // styles resolved through the same style index.
            Object root = pageElementData.getAnimation().getElement();
            AnimationParReader.readParElement(slide.getTimeline(), (AnimationNode2) root, new StylesAccessor(styleIndex));
        }
        if (pageElementData.getNotes() != null) {
            // A notes slide is added whenever notes data exists, even when no entry yields text.
            INotesSlide notesSlide = slide.getNotesSlideManager().addNotesSlide();
            Iterator it3 = pageElementData.getNotes().getEntries().iterator();
            try {
                // Only the first entry that carries a text body is loaded into the notes.
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    NamedObject entry = (NamedObject) it3.next();
                    DrawShape4 drawShape = null;
                    TextBodyData textBody = null;
                    DrawShape4[] out_drawShape = new DrawShape4[1];
                    drawShape = out_drawShape[0];
                    TextBodyData[] out_textBody = new TextBodyData[1];
                    textBody = out_textBody[0];
                    // extractTextRef returns the shape and text body through the one-element
                    // arrays. The notes frame is filled using typefaces from the shape that
                    // carries the text.
                    if (extractTextRef(entry, out_drawShape, out_textBody)) {
                        drawShape = out_drawShape[0];
                        textBody = out_textBody[0];
                        FontTypefaces fontTypefaces = new FontTypefaces(drawShape);
                        OdpShapeLoader.loadTextFrameItems((TextFrame) notesSlide.getNotesTextFrame(), fontTypefaces, textBody, drawShape, styleIndex);
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isType(it3, IDisposable.class)) {
                    ((IDisposable) it3).dispose();
                }
            }
        }
        // Each annotation becomes one slide comment, in array order.
        if (pageElementData.getAnnotations().length > 0) {
            OdfDrawProperties[] annotations = pageElementData.getAnnotations();
            int length = annotations.length;
            for (int i = 0; i < length; i++) {
                addCommentToSlide(slide, annotations[i]);
            }
        }
        applyHyperlinkColor(slide);
    }

    /**
     * Looks up the page layout name in the document's style dictionary and returns null when it is
     * not a key.
     */
    private static PresentationStyle findPageElement(String pageElementName, SlideStyleIndex styleIndex) {
        if (styleIndex.getOwner().getDocument().getStyleDictionary().containsKey(pageElementName)) {
            return (PresentationStyle) styleIndex.getOwner().getDocument().getStyleDictionary().get_Item(pageElementName);
        }
        return null;
    }

    /**
     * Sets the override theme's hyperlink colour only when every collected hyperlink portion uses
     * fill type 1 with one shared solid colour. A portion qualifies when its fill type, or its
     * paragraph's portion fill type, is not -1. With no hyperlinks or no qualifying portions,
     * nothing changes.
     */
    private static void applyHyperlinkColor(Slide slide) {
        IGenericList portionFormat = slide.getHyperlinkQueries().getAnyHyperlinks();
        if (portionFormat.size() == 0) {
            return;
        }
        List<PortionFormatEffective> list = new List<PortionFormatEffective>();
        for (int i = 0; i < portionFormat.size(); i++) {
            // Entries that do not cast to PortionFormat (null result) are skipped.
            PortionFormat anyHyperlink = TypeHelper.asType(portionFormat.get_Item(i), PortionFormat.class);
            if (anyHyperlink != null) {
                // Each hyperlink is marked visited exactly when its effective underline value is
                // 0, whether or not it is collected.
                PortionFormatEffective formatEffective = anyHyperlink.getEffectiveFormat();
                ((Hyperlink) anyHyperlink.getHyperlinkClick()).setVisited(formatEffective.getFontUnderline() == 0);
                ParagraphFormat parentParagraphFormat = (ParagraphFormat) ((Portion) anyHyperlink.getParent_Immediate()).getParagraph().getParagraphFormat();
                if (anyHyperlink.getFillFormat().getFillType() != -1 || parentParagraphFormat.getPortionFormat().getFillFormat().getFillType() != -1) {
                    list.addItem(formatEffective);
                }
            }
        }
        if (list.size() == 0) {
            return;
        }
        // Leaves early on the first fill type other than 1, or on a colour differing from the
        // previous one; for example, colours A, A, B return at the third. Only a completed loop
        // applies lastFormat's colour.
        PortionFormatEffective lastFormat = null;
        Iterator it = list.iterator();
        try {
            while (it.hasNext()) {
                PortionFormatEffective format = (PortionFormatEffective) it.next();
                if (format.getFillFormat().getFillType() != 1) {
                    return;
                }
                if (lastFormat != null && Color2.notEquals(((FillFormatEffectiveDataImpl) format.getFillFormat()).getSolidFillColor(), ((FillFormatEffectiveDataImpl) lastFormat.getFillFormat()).getSolidFillColor())) {
                    return;
                }
                lastFormat = format;
            }
        } finally {
            if (TypeHelper.isType(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        if (lastFormat != null) {
            // The override colour scheme is first initialised through
            // initColorSchemeFromInherited, and then only its hyperlink colour is set to a copy of
            // the shared fill colour.
            slide.getThemeManager().getOverrideTheme().initColorSchemeFromInherited();
            ((ColorFormat) slide.getThemeManager().getOverrideTheme().getColorScheme().getHyperlink()).setColor(((FillFormatEffectiveDataImpl) lastFormat.getFillFormat()).getSolidFillColor().copy());
        }
    }

    /**
     * Accepts an entry only if its element is a DrawShape4 with presentation class 11 and a text
     * body among its children. On success both slots hold the found objects; otherwise both stay
     * null.
     */
    private static boolean extractTextRef(NamedObject entryData, DrawShape4[] refDrawShape, TextBodyData[] refBodyData) {
        refDrawShape[0] = null;
        refBodyData[0] = null;
        DrawShape4 drawShape = TypeHelper.asType(entryData.getElement(), DrawShape4.class);
        if (drawShape == null) {
            return false;
        }
        if (drawShape.getPresentationClass() != 11) {
            return false;
        }
        TextBodyData textBody = OdpShapeLoader.findTextBody(drawShape.getChildren());
        if (textBody == null) {
            return false;
        }
        refDrawShape[0] = drawShape;
        refBodyData[0] = textBody;
        return true;
    }

    private static void removeAllShapes(IBaseSlide slide) {
        // Removes from the end, so indices of shapes not yet removed do not shift during the loop.
        for (int i = slide.getShapes().size() - 1; i >= 0; i--) {
            slide.getShapes().removeAt(i);
        }
    }

    /**
     * Uses the first master whose theme name equals the page's master name and assigns its first
     * layout of type 11. Once that master matches, the method returns even if it has no such
     * layout. With no match, the slide's layout is left unchanged.
     */
    private static void applyMasterLayout(Slide slide, SlideElement2 pageElementData) {
        Iterator it = ((MasterSlideCollection) ((Presentation) slide.getPresentation()).getMasters()).iterator();
        try {
            while (it.hasNext()) {
                MasterSlide master = (MasterSlide) it.next();
                if (StringHelper.equalsString(((MasterThemeManager) master.getThemeManager()).getTheme().getName(), pageElementData.getMasterPageName())) {
                    Iterator it2 = ((MasterLayoutSlideCollection) master.getLayoutSlides()).iterator();
                    try {
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            LayoutSlide layoutSlide = (LayoutSlide) it2.next();
                            if (layoutSlide.getLayoutType() == 11) {
                                slide.setLayoutSlide(layoutSlide);
                                break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isType(it2, IDisposable.class)) {
                            ((IDisposable) it2).dispose();
                        }
                    }
                    return;
                }
            }
        } finally {
            if (TypeHelper.isType(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * A missing creator is stored on the annotation as "no author" with initials "n/a". A new
     * author otherwise gets initials from the first letters of the first two space-separated
     * words, so "red fox" gives "r.f." and "fox" gives "f.".
     */
    private static void addCommentToSlide(ISlide slide, OdfDrawProperties comment) {
        ICommentAuthor author;
        double x = 0.0d;
        double y = 0.0d;
        if (comment.getCreator() == null) {
            comment.setCreator("no author");
        }
        ICommentAuthorCollection commentAuthors = (ICommentAuthorCollection) slide.getPresentation().getCommentAuthors();
        ICommentAuthor[] authors = commentAuthors.findByName(comment.getCreator());
        if (authors.length == 0) {
            String initials = null;
            if ("no author".equals(comment.getCreator())) {
                initials = "n/a";
            } else {
                String[] text = StringHelper.split(comment.getCreator(), ' ');
                if (text.length > 1) {
                    initials = StringHelper.concat(Character.valueOf(text[0].charAt(0)), ".", Character.valueOf(text[1].charAt(0)), ".");
                } else {
                    initials = StringHelper.concat(new Object[]{Character.valueOf(text[0].charAt(0)), "."});
                }
            }
            author = commentAuthors.addAuthor(comment.getCreator(), initials);
        } else {
            // When several authors share the name, the first returned is used.
            author = authors[0];
        }
        String textContent = "";
        // The text of every _TEXT run in every paragraph child is joined, each followed by a
        // newline; for example, runs "a" and "b" give "a\nb\n".
        Iterator it = comment.getChildren().iterator();
        try {
            while (it.hasNext()) {
                Paragraph2 paragraph = TypeHelper.asType(((NamedObject) it.next()).getValue(), Paragraph2.class);
                if (paragraph != null) {
                    Iterator it2 = paragraph.getRuns().iterator();
                    try {
                        while (it2.hasNext()) {
                            NamedObject label = (NamedObject) it2.next();
                            if ("_TEXT".equals(label.getName())) {
                                textContent = StringHelper.concat(textContent, StringHelper.join(new String[]{label.getValue().toString(), "\n"}));
                            }
                        }
                    } finally {
                        if (TypeHelper.isType(it2, IDisposable.class)) {
                            ((IDisposable) it2).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isType(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // Drop the trailing line break.
        String text2 = StringHelper.isNullOrEmpty(textContent) ? "" : StringHelper.remove(textContent, textContent.length() - 1);
        // Coordinates carry a two-letter unit suffix that is cut off before parsing.
        double[] refValue = {x};
        // For example, "2.5cm" is cut to "2.5" and parsed with invariant culture and style flags
        // 511; both coordinates then pass through centimetresToPoints.
        DoubleUtils.tryParse(StringHelper.remove(comment.getSvgX(), comment.getSvgX().length() - 2), 511, BindingContext.getInvariant(), refValue);
        x = refValue[0];
        double[] refValue2 = {y};
        DoubleUtils.tryParse(StringHelper.remove(comment.getSvgY(), comment.getSvgY().length() - 2), 511, BindingContext.getInvariant(), refValue2);
        y = refValue2[0];
        double x2 = UnitConverter.centimetresToPoints(x);
        double y2 = UnitConverter.centimetresToPoints(y);
        // The date string is parsed through a one-element array. The comment is then added to the
        // author's collection with the joined text, the converted position and the time taken from
        // dateTimeValue.
        DateTimeValue dateTimeValue = new DateTimeValue();
        DateTimeValue[] outValue = {dateTimeValue};
        DateTimeValue.tryParse(comment.getDate(), outValue);
        outValue[0].assign(dateTimeValue);
        ((CommentCollection) author.getComments()).add(text2, slide, new PointF2((float) x2, (float) y2), dateTimeValue.getTime());
    }
}
