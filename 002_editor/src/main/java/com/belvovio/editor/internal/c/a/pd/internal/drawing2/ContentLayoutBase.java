/*
 * Lays out and draws an element's caption and its value text, and copies alignment and
 * required-state flags onto render elements, leaving arrange to subclasses. layoutBlock measures
 * the caption through captionLayout and sizes it from the caption's reserve. layoutInline measures
 * the value through valueLayout. buildOuterDrawing and buildDrawing then draw each of those
 * layouts into a fresh Canvas. computeContentBounds splits a box into a caption rectangle and a
 * content rectangle by caption placement, and uses the align helpers to place the caption. The two
 * TextLayout fields carry state between the layout and draw calls, and cachedText keeps the last
 * unpadded value text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.DrawingModel;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TestAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.RenderElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Subclasses supply arrange. The helpers here treat the element's grandparent as its container,
 * through getContainer and through the direct lookups in computeContentBounds.
 */
abstract class ContentLayoutBase extends GroupElement implements Arrangeable {
    /**
     * Caption layout: filled by layoutBlock and rendered by buildOuterDrawing.
     */
    private TextLayout captionLayout = new TextLayout();

    /**
     * Value layout: filled by layoutInline and rendered by buildDrawing.
     */
    private TextLayout valueLayout = new TextLayout();

    /**
     * Last unpadded text that buildRuns resolved for the value; caption builds pad their text and
     * leave it untouched. It starts as the empty string rather than null.
     */
    protected String cachedText = Strings.EMPTY;

    @Override
    public abstract void arrange(Canvas outer,
                                 Canvas inner, DrawingModel model, PointF2 location, Size2 size);

    /**
     * Returns a new rectangle in which only X follows the paragraph's horizontal alignment code: 0
     * snaps to the container's left edge, 1 centres, and 5 aligns to the right edge. Any other
     * code, or a null paragraph, returns rect unchanged. Centring adds half the container width to
     * rect's own X, so X 10 and width 20 in a container of width 100 give 10 + 50 - 10 = 50.
     */
    protected RectangleF2 alignHorizontalRect(RectangleF2 rect, ParagraphNode paragraphNode,
                                              RectangleF2 containerRect) {
        if (paragraphNode == null) {
            return rect;
        }

        switch ((paragraphNode.getHAlign()).getValue()) {
            case 0:
                rect =
                        new RectangleF2(containerRect.getX(), rect.getY(), rect.getWidth(),
                                rect.getHeight());
                break;
            case 1:
                rect =
                        new RectangleF2((rect.getX() + (containerRect.getWidth() / 2.0f)) - (rect.getWidth() / 2.0f),
                                rect.getY(), rect.getWidth(), rect.getHeight());
                break;
            case 5:
                rect =
                        new RectangleF2(containerRect.getRight() - rect.getWidth(), rect.getY(),
                                rect.getWidth(), rect.getHeight());
                break;
        }
        return rect;
    }

    /**
     * Turns null into the empty string so callers can store the result without null checks;
     * non-empty values pass through unchanged.
     */
    String resolveText(String value, Picture cb) {
        return Strings.isNullOrEmpty(value) ? Strings.EMPTY : value;
    }

    /**
     * Builds the attribute runs fed to a TextLayout. HTML content from the exData attribute is
     * split into runs by HtmlParser, with fontAttributes as the base. Otherwise the list holds
     * exactly one run, fontAttributes itself, changed in place so that property 16 carries the
     * text. With addPadding the text goes through Strings.pad and cachedText is left alone;
     * without it the resolved text also becomes cachedText.
     */
    List2<ElementAttributes> buildRuns(ElementAttributes fontAttributes, Text2 text,
                                       boolean addPadding) {
        List2<ElementAttributes> runs = new List2<ElementAttributes>();
        ExData exData = TypeHelper.cast(text.getAttributes().getAttribute("exData"), ExData.class);
        // Only a content type equal to text/html takes the HTML path; any other type, or a missing
        // exData, is treated as plain text.
        if (exData != null && "text/html".equals(exData.getContentType())) {
            HtmlParser.parse(exData.getText(), fontAttributes, runs);
        } else {
            Picture cb = TypeHelper.cast(this.getContainer()
                                                                                               .getDescendant("..#picture[0]"), Picture.class);
            TextField textField = TypeHelper.cast(text.getAttributes().getAttribute("text"), TextField.class);
            // A text-field attribute takes precedence over the element's plain text.
            String value = textField != null ? textField.getValue() : text.getPlainText();
            // Padding is skipped for null or empty text, so such text reaches resolveText
            // unchanged.
            if (addPadding && !Strings.isNullOrEmpty(value)) {
                value = Strings.pad(value);
            }

            String resolvedText = this.resolveText(value, cb);
            // Only value builds update the cache, so a caption layout run between value layouts
            // does not overwrite it.
            if (!addPadding) {
                this.cachedText = resolvedText;
            }

            // fontAttributes is modified in place and then added as the run. Both callers in this
            // class build a new ElementAttributes for each call.
            fontAttributes.set(16, PropertyValue.of(resolvedText));
            runs.addItem(fontAttributes);
        }

        return runs;
    }

    /**
     * Works out the space a caption reserves and records in a FitTextOption which dimensions are
     * fixed. textElem is cast to Box to read its width and height. For placements 0 and 3, a
     * reserve other than -1 fixes the width. A reserve above -1 other than 0 is used directly,
     * while 0 or a value below -1 uses the element width less 10 and the paragraph's left margin.
     * For placements 1 and 4, a reserve other than -1 fixes the height. Any other placement, or a
     * reserve of -1, sets neither flag.
     */
    protected Box resolveSize(GroupElement textElem, Caption caption) {
        Size2 innerSize = new Size2(((Box)textElem).getWidth(), ((Box)textElem).getHeight());
        boolean updateHeight = false;
        boolean updateWidth = false;
        switch (caption.getPlacement().getValue()) {
            case 0:
            case 3:
                if (!Single.isEqual(caption.getReserve(), -1.0f)) {
                    if (!Single.isEqual(caption.getReserve(), 0.0f) && !(caption.getReserve() < -1.0f)) {
                        innerSize = new Size2(caption.getReserve(), innerSize.getHeight());
                    } else {
                        float marginLeft = 0.0f;
                        ParagraphNode paragraph = TypeHelper.cast(caption.getChild(ParagraphNode.getElementName()), ParagraphNode.class);
                        if (paragraph != null) {
                            marginLeft = paragraph.getMarginLeft();
                        }

                        // For example, an element width of 100 with a left margin of 5 gives a
                        // caption width of 100 - 10 - 5 = 85.
                        innerSize = new Size2(innerSize.getWidth() - 10.0f - marginLeft, innerSize.getHeight());
                    }

                    updateWidth = true;
                }
                break;
            case 1:
            case 4:
                if (!Single.isEqual(caption.getReserve(), -1.0f)) {
                    innerSize = new Size2(innerSize.getWidth(), caption.getReserve());
                    updateHeight = true;
                }
        }

        // The two flags tell layoutBlock which measured dimensions to replace with the reserved
        // ones.
        FitTextOption option = new FitTextOption(innerSize.toSize());
        option.setHasHeight(updateHeight);
        option.setHasWidth(updateWidth);
        return option;
    }

    /**
     * Defaults to true. layoutBlock passes this value as the caption's keep-together setting, so
     * overriding it changes that setting.
     */
    protected boolean isExpandable() {
        return true;
    }

    /**
     * Measures element's caption through captionLayout and returns its size, or Size2.EMPTY when
     * there is no caption or the caption has no text child. textSize is an out parameter: slot 0
     * is cleared first and, after a real layout, holds the FitTextOption from resolveSize. Caption
     * text is built with padding, so cachedText is not touched.
     */
    Size2 layoutBlock(GroupElement element, Box[] textSize) {
        textSize[0] = null;
        Caption caption = TypeHelper.cast(element.getChild(Caption.tagName()), Caption.class);
        if (caption == null) {
            return Size2.EMPTY;
        } else {
            Text2 text = TypeHelper.cast(caption.getChild(Text2.getTagName()), Text2.class);
            if (text == null) {
                return Size2.EMPTY;
            } else {
                ParagraphStyle paragraphStyle = new ParagraphStyle(element);
                paragraphStyle.setCharStyle(TypeHelper.cast(caption.getChild(CharStyle.getTagName()), CharStyle.class));
                paragraphStyle.setFont(TypeHelper.cast(caption.getChild(ParagraphNode.getElementName()), ParagraphNode.class));
                // The caption's own font style takes precedence over the element's font style,
                // which serves as the fallback; both may be absent.
                FontStyle fontStyle = TypeHelper.cast(caption.getChild(FontStyle.getTagName()), FontStyle.class);
                if (fontStyle == null) {
                    fontStyle = TypeHelper.cast(element.getChild(FontStyle.getTagName()), FontStyle.class);
                }

                ElementAttributes attributes = new ElementAttributes(fontStyle);
                // Property 18 is set only when the caption has a paragraph node, and it takes that
                // node's vertical alignment.
                if (paragraphStyle.getFont() != null) {
                    attributes.set(18, PropertyValue.of(paragraphStyle.getFont().getVAlign()));
                }

                ElementLock textColor = TypeHelper.cast(caption.getDescendant("#font.#fill.#color"), ElementLock.class);
                if (textColor != null) {
                    paragraphStyle.setColor(textColor.getColor());
                }

                // resolveSize casts element to Box, so element must be one. The same option object
                // also becomes the space-before setting.
                Box size = this.resolveSize(element, caption);
                textSize[0] = size;
                paragraphStyle.setSpaceBefore(size);
                // For INSET or OUTSET placement with a reserve other than -1, the reserve is also
                // passed to the layout as property 24.
                if ((caption.getPlacement().equals(PdfEnumParser.ShadowKind.INSET) || caption.getPlacement().equals(PdfEnumParser.ShadowKind.OUTSET)) && caption
                                                                                                                                                                .getReserve() != -1.0f) {
                    attributes.set(24, PropertyValue.of(caption.getReserve()));
                }

                paragraphStyle.setKeepTogether(this.isExpandable());
                paragraphStyle.setWidowControl(false);
                Size2 result = this.captionLayout.layoutText(this.buildRuns(attributes, text, true), paragraphStyle).getSize();
                FitTextOption fitOption = TypeHelper.cast(textSize[0], FitTextOption.class);
                // Reserved dimensions replace the measured ones. With a width reserve of 60, the
                // returned width is 60 whatever the text measures.
                if (fitOption != null) {
                    if (fitOption.hasWidth()) {
                        result.setWidth(fitOption.getWidth());
                    }

                    if (fitOption.hasHeight()) {
                        result.setHeight(fitOption.getHeight());
                    }
                }

                return result;
            }
        }
    }

    /**
     * Measures element's own text through valueLayout, returning Size2.EMPTY when there is no text
     * child. Unlike the caption, it lays out unpadded text, which refreshes cachedText, and it
     * turns keep-together off and widow control on.
     */
    Size2 layoutInline(GroupElement element, Box spaceAfter) {
        Text2 text = TypeHelper.cast(element.getChild(Text2.getTagName()), Text2.class);
        if (text == null) {
            return Size2.EMPTY;
        } else {
            ParagraphStyle paragraphStyle = new ParagraphStyle(element);
            paragraphStyle.setSpaceAfter(spaceAfter);
            ElementLock textColor = TypeHelper.cast(element.getDescendant("#font.#fill.#color"), ElementLock.class);
            if (textColor != null) {
                paragraphStyle.setColor(textColor.getColor());
            }

            // The font style may be missing, and it is passed on as found with no fallback.
            ElementAttributes attributes =
                    new ElementAttributes(TypeHelper.cast(element.getChild(FontStyle.getTagName()), FontStyle.class));
            paragraphStyle.setKeepTogether(false);
            paragraphStyle.setWidowControl(true);
            // The comb is looked up on this element, not on element, and its cell count becomes
            // the paragraph indent.
            Comb comb = TypeHelper.cast(this.getChild(Comb.tagName()), Comb.class);
            if (comb != null) {
                int count = comb.getNumberOfCells();
                paragraphStyle.setIndent(count);
            }

            DrawingShape shape = TypeHelper.cast(element, DrawingShape.class);
            Size2 result = new Size2();
            // A shape with marked children lays out its items as annotations together with the
            // runs; anything else uses plain text layout. Both paths write the measured size into
            // result.
            if (shape != null && shape.hasMarkedChildren()) {
                this.valueLayout.layoutAnnotations(this.buildRuns(attributes, text, false), paragraphStyle, shape.getItems()).measure(result);
            } else {
                this.valueLayout.layoutText(this.buildRuns(attributes, text, false), paragraphStyle).measure(result);
            }

            return result;
        }
    }

    /**
     * Renders whatever captionLayout last laid out, which layoutBlock fills, into a new Canvas at
     * the given bounds.
     */
    Canvas buildOuterDrawing(RectangleF2 bounds, float selectedIdx) {
        Canvas result = new Canvas();
        this.captionLayout.draw(result, bounds.getLocation().toPoint(), bounds.getSize().toSize(), selectedIdx);
        return result;
    }

    /**
     * Same as buildOuterDrawing, but renders valueLayout, which layoutInline fills.
     */
    Canvas buildDrawing(RectangleF2 bounds, float selectedIdx) {
        Canvas result = new Canvas();
        this.valueLayout.draw(result, bounds.getLocation().toPoint(), bounds.getSize().toSize(), selectedIdx);
        return result;
    }

    /**
     * Sets Mandatory to 1 on drawElement when the validation's null test is MANDATORY. If the
     * validation's parent is a TestAttribute, its mode must equal enable; any other parent leaves
     * the check enabled. A null argument does nothing.
     */
    protected void applyMandatoryAttribute(ValidateElement validate, RenderElement drawElement) {
        if (validate != null && drawElement != null) {
            TestAttribute testAttribute = TypeHelper.cast(validate.getParent(), TestAttribute.class);
            boolean isEnabled = true;
            if (testAttribute != null) {
                isEnabled = "enable".equals(testAttribute.getMode());
            }

            if (validate.getNullTest().equals(PdfEnumParser.ContentOrder.MANDATORY) && isEnabled) {
                drawElement.getAttributes().setAttribute("Mandatory", "1");
            }

        }
    }

    /**
     * Writes horizontal alignment codes 0 to 5 under the HAllign key, with the same codes that
     * alignHorizontalRect positions by. Other codes and a null paragraph add nothing.
     */
    protected void applyHorizontalAlignment(ParagraphNode paragraphElement, RenderElement drawElement) {
        if (paragraphElement != null) {
            switch (paragraphElement.getHAlign().getValue()) {
                case 0:
                    drawElement.getAttributes().setAttribute("HAllign", "left");
                    break;
                case 1:
                    drawElement.getAttributes().setAttribute("HAllign", "center");
                    break;
                case 2:
                    drawElement.getAttributes().setAttribute("HAllign", "justify");
                    break;
                case 3:
                    drawElement.getAttributes().setAttribute("HAllign", "justifyall");
                    break;
                case 4:
                    drawElement.getAttributes().setAttribute("HAllign", "radix");
                    break;
                case 5:
                    drawElement.getAttributes().setAttribute("HAllign", "right");
                    break;
            }

        }
    }

    /**
     * Writes vertical alignment codes 0, 1 and 2 as top, bottom and middle under the VAllign key,
     * matching the cases in alignVertical.
     */
    protected void applyVerticalAlignment(ParagraphNode paragraphElement, RenderElement drawElement) {
        if (paragraphElement != null) {
            switch (paragraphElement.getVAlign().getValue()) {
                case 0:
                    drawElement.getAttributes().setAttribute("VAllign", "top");
                    break;
                case 1:
                    drawElement.getAttributes().setAttribute("VAllign", "bottom");
                    break;
                case 2:
                    drawElement.getAttributes().setAttribute("VAllign", "middle");
            }

        }
    }

    /**
     * Returns the grandparent as the container; computeContentBounds reaches the same grandparent
     * directly.
     */
    protected GroupElement getContainer() {
        return TypeHelper.cast(this.getParent().getParent(), GroupElement.class);
    }

    /**
     * Returns the item rectangle at offset and size. A border is drawn only when the container is
     * a TestAttribute and a border child exists. The border is laid out into its own Canvas and
     * added to model, and for choice items the returned bounds shift up and left by 0.5.
     */
    protected RectangleF2 layoutItem(DrawingModel model, PointF2 offset, Size2 size, float selectedIdx, boolean isChoice) {
        TestAttribute testAttribute = (TestAttribute)TypeHelper.cast(this.getContainer(), TestAttribute.class);
        if (testAttribute != null) {
            RectangleF2 bounds = new RectangleF2(offset.toPoint(), size.toSize());
            BorderElement border = TypeHelper.cast(this.getChild(BorderElement.defaultName()), BorderElement.class);
            if (border != null) {
                Canvas canvas = new Canvas();
                border.layoutChild(canvas, bounds.getLocation().toPoint(), bounds.getSize().toSize(), selectedIdx, 3, false);
                model.add(canvas);
                if (isChoice) {
                    bounds.offset(-0.5f, -0.5f);
                }
            }

            return bounds;
        } else {
            return new RectangleF2(offset.toPoint(), size.toSize());
        }
    }

    /**
     * Builds a Font2 for text from the container's font style by combining style flags bit by bit,
     * so italic underlined text gives 2 | 4 = 6. Without a font style it falls back to Arial at
     * size 10 with no flags. In both branches the container's document supplies the font
     * collection, so the container must exist.
     */
    Font2 createText(String text) {
        GroupElement container = this.getContainer();
        FontStyle fontStyle = TypeHelper.cast(container.getChild(FontStyle.getTagName()), FontStyle.class);
        if (fontStyle != null) {
            // Style flags: 1 bold, 2 italic, 4 underline, 8 strikeout
            int style = 0;
            if (fontStyle.getPosture().equals(PdfEnumParser.AutoToggle.ITALIC)) {
                style |= 2;
            }

            if (fontStyle.getWeight().equals(PdfEnumParser.PositionSide.BOLD)) {
                style |= 1;
            }

            if (fontStyle.getUnderline() == 1) {
                style |= 4;
            }

            if (fontStyle.getLineThrough() == 1) {
                style |= 8;
            }

            return FontFactory.create(container.getDocument().getFonts(), fontStyle.getTypeface(), fontStyle.getSize(), style, text);
        } else {
            return FontFactory.create(container.getDocument().getFonts(), "Arial", 10.0f, 0, text);
        }
    }

    /**
     * Reads the container's access attribute and returns true for READ, WRITE or READ_WRITE, and
     * false for any other value.
     */
    protected boolean isLocked() {
        PdfEnumParser.PrintScaling access = (PdfEnumParser.PrintScaling)this.getContainer().getAttribute("access").getValue();
        return access.equals(PdfEnumParser.PrintScaling.READ) || access.equals(PdfEnumParser.PrintScaling.WRITE) || access.equals(PdfEnumParser.PrintScaling.READ_WRITE);
    }

    /**
     * Vertical counterpart of alignHorizontalRect, changing only Y: code 0 snaps to the container
     * top, 1 to its bottom, and 2 centres. Centring adds half the container height to rectF's own
     * Y, so Y 5 and height 10 in a container of height 40 give 5 + 20 - 5 = 20.
     */
    protected RectangleF2 alignVertical(RectangleF2 rectF, ParagraphNode paragraphNode, RectangleF2 containerRect) {
        if (paragraphNode == null) {
            return rectF;
        }

        switch (paragraphNode.getVAlign().getValue()) {
            case 0:
                rectF = new RectangleF2(rectF.getX(), containerRect.getY(), rectF.getWidth(), rectF.getHeight());
                break;
            case 1:
                rectF = new RectangleF2(rectF.getX(), containerRect.getBottom() - rectF.getHeight(), rectF.getWidth(), rectF.getHeight());
                break;
            case 2:
                rectF = new RectangleF2(rectF.getX(), (rectF.getY() + (containerRect.getHeight() / 2.0f)) - (rectF.getHeight() / 2.0f), rectF.getWidth(), rectF.getHeight());
        }
        return rectF;
    }

    /**
     * Splits bounds into a caption rectangle at index 0 and a content rectangle at index 1, after
     * insetting bounds by the grandparent's CharStyle margins. Placement picks the caption's side:
     * 0 and 2 left, 3 right, 1 bottom and 4 top, with the content taking the rest. A reserve other
     * than -1 or 0 overrides the measured dimension and is written into fontSize, which changes
     * the caller's Size2.
     */
    RectangleF2[] computeContentBounds(RectangleF2 bounds, Size2 fontSize) {
        RectangleF2 innerRect = bounds;
        Caption caption = TypeHelper.cast(this.getParent().getParent().findChild(Caption.tagName()), Caption.class);
        ParagraphNode paragraph = null;
        if (caption != null) {
            paragraph = TypeHelper.cast(caption.findChild(ParagraphNode.getElementName()), ParagraphNode.class);
        }

        CharStyle style = TypeHelper.cast(this.getParent().getParent().findChild(CharStyle.getTagName()), CharStyle.class);
        if (style != null) {
            innerRect = new RectangleF2(bounds.getX() + style.getLeft(), bounds.getY() + style.getTop(), bounds.getWidth() - style.getLeft() - style.getRight(), bounds.getHeight() - style.getTop() - style.getBottom());
        }

        // Copies of EMPTY are used so the rectangles handed back are not the shared constant
        // itself.
        RectangleF2 captionRect = RectangleF2.EMPTY.copy();
        RectangleF2 visualBounds = RectangleF2.EMPTY.copy();
        if (caption != null) {
            RectangleF2 definitionBound;
            switch (caption.getPlacement().getValue()) {
                case 0:
                case 2:
                    if (!Single.isEqual(caption.getReserve(), -1.0f) && !Single.isEqual(caption.getReserve(), 0.0f)) {
                        fontSize.setWidth(caption.getReserve());
                    }
                    captionRect = new RectangleF2(innerRect.getX(), innerRect.getY(), fontSize.getWidth(), fontSize.getHeight());
                    // With innerRect at X 0 and width 200 and a caption width of 50, the caption
                    // spans X 0 to 50 and the content starts at X 50 with width 150.
                    definitionBound = new RectangleF2(innerRect.getX() + fontSize.getWidth(), innerRect.getY(), innerRect.getWidth() - fontSize.getWidth(), innerRect.getHeight());
                    // Side captions are aligned only vertically, working on copies so captionRect
                    // and innerRect are not passed in directly.
                    this.alignVertical(captionRect.copy(), paragraph, innerRect.copy()).assignFrom(captionRect);
                    return new RectangleF2[]{captionRect, definitionBound};
                case 1:
                    if (!Single.isEqual(caption.getReserve(), -1.0f) && !Single.isEqual(caption.getReserve(), 0.0f)) {
                        fontSize.setHeight(caption.getReserve());
                    }
                    captionRect = new RectangleF2(innerRect.getX(), innerRect.getBottom() - fontSize.getHeight(), fontSize.getWidth(), fontSize.getHeight());
                    definitionBound = new RectangleF2(innerRect.getX(), innerRect.getY(), innerRect.getWidth(), innerRect.getHeight() - fontSize.getHeight());
                    // Bottom and top captions are aligned only horizontally.
                    this.alignHorizontalRect(captionRect.copy(), paragraph, innerRect.copy()).assignFrom(captionRect);
                    return new RectangleF2[]{captionRect, definitionBound};
                case 3:
                    if (!Single.isEqual(caption.getReserve(), -1.0f) && !Single.isEqual(caption.getReserve(), 0.0f)) {
                        fontSize.setWidth(caption.getReserve());
                    }
                    captionRect = new RectangleF2(innerRect.getRight() - fontSize.getWidth(), innerRect.getY(), fontSize.getWidth(), fontSize.getHeight());
                    definitionBound = new RectangleF2(innerRect.getX(), innerRect.getY(), innerRect.getWidth() - fontSize.getWidth(), innerRect.getHeight());
                    this.alignVertical(captionRect.copy(), paragraph, innerRect.copy()).assignFrom(captionRect);
                    return new RectangleF2[]{captionRect, definitionBound};
                case 4:
                    if (!Single.isEqual(caption.getReserve(), -1.0f) && !Single.isEqual(caption.getReserve(), 0.0f)) {
                        fontSize.setHeight(caption.getReserve());
                    }
                    captionRect = new RectangleF2(innerRect.getX(), innerRect.getY(), fontSize.getWidth(), fontSize.getHeight());
                    definitionBound = new RectangleF2(innerRect.getX(), innerRect.getY() + fontSize.getHeight(), innerRect.getWidth(), innerRect.getHeight() - fontSize.getHeight());
                    this.alignHorizontalRect(captionRect.copy(), paragraph, innerRect.copy()).assignFrom(captionRect);
                    return new RectangleF2[]{captionRect, definitionBound};
                // Unknown placements return two empty rectangles, leaving the content no area.
                default:
                    return new RectangleF2[]{captionRect, visualBounds};
            }
        } else {
            // Without a caption, both returned rectangles are the empty copies.
            innerRect.assignFrom(visualBounds);
            return new RectangleF2[]{captionRect, visualBounds};
        }
    }
}
