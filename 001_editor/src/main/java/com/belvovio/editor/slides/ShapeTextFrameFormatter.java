/*
 * Copies layout values computed for a slide element into the text frame of the matching slide
 * component, then rebuilds that frame's paragraphs from the element's HTML. process chooses the
 * text frame by component kind: an auto shape's own frame, a table cell's frame, or, for a
 * SmartArt shape, the frame passed in; any other kind is left untouched. For auto and SmartArt
 * shapes it also turns off fill rotation when this element's rotation is the exact negation of its
 * parent's.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IAutoShape;
import com.belvovio.editor.internal.presentation.ICell;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ISmartArtShape;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.internal.presentation.ITextFrameFormat;
import com.belvovio.editor.computedstyle.ShapeStyle;
import com.belvovio.editor.computedstyle.TextLayout2;
import com.belvovio.editor.presentation.export.shapes.ShapeElement2;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.SmartArtNodeElement;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

/**
 * Text frame properties setter
 */
public class ShapeTextFrameFormatter extends ShapeElement2 implements TextFrameProcessor {

    public ShapeTextFrameFormatter(SlideElementBase ancestor, ElementNode descendant) {
        super(ancestor, descendant);
    }

    @Override
    public final void process(ISlideComponent slideShape, ITextFrame textFrame) {
        IAutoShape autoShape = Operators.as(slideShape, IAutoShape.class);
        // The floats are compared exactly, so 30 against -30 matches; two unrotated elements match
        // as well, since 0 * -1.0f gives -0.0f, which equals 0.0f.
        if (autoShape != null) {
            // The fill stops rotating with the shape when its rotation is the opposite of the parent's
            if ((shapeInfoRotation(this) * -1.0f)
                    == shapeInfoRotation(getParent())) {
                autoShape.getFillFormat().setRotateWithShape((byte) 0);
            }

            applyTextFrameSettings(this, autoShape.getTextFrame());
        } else if (Operators.is(slideShape, ICell.class)) {
            applyTextFrameSettings(this, ((ICell) slideShape).getTextFrame());
        } else if (Operators.is(slideShape, ISmartArtShape.class)) {
            ISmartArtShape smartArtShape = (ISmartArtShape) slideShape;
            if ((shapeInfoRotation(this) * -1.0f)
                    == shapeInfoRotation(getParent())) {
                smartArtShape.getFillFormat().setRotateWithShape((byte) 0);
            }

            applyTextFrameSettings(this, textFrame);
        }
    }

    private static float shapeInfoRotation(SlideElementBase slideElement) {
        return slideElement.fillInfo.boxReader.getRotation();
    }

    private static void applyTextFrameSettings(SlideElementBase slideElement,
                                               ITextFrame textFrame) {
        // A null frame, or an element without an HTML node, leaves the frame completely unchanged,
        // paragraphs included.
        if (textFrame == null) {
            return;
        }

        ContainerElement htmlElement = slideElement.getHtmlElement();
        if (htmlElement == null) {
            return;
        }

        ITextFrameFormat frameFormatOptions = textFrame.getTextFrameFormat();
        TextLayout2 layout = slideElement.fillInfo.layoutReader;

        // Wrapping is only ever switched on here; when the layout does not wrap, the frame keeps
        // its existing setting, while all four margins are always overwritten.
        if (layout.getWrapText()) {
            frameFormatOptions.setWrapText((byte) 1);
        }

        frameFormatOptions.setMarginBottom(layout.getMarginBottom().getFloatValue());
        frameFormatOptions.setMarginRight(layout.getMarginRight().getFloatValue());
        frameFormatOptions.setMarginTop(layout.getMarginTop().getFloatValue());
        frameFormatOptions.setMarginLeft(layout.getMarginLeft().getFloatValue());

        // Anchoring comes from the parent's box style when the parent is a ShapeElement2 or a
        // SmartArtNodeElement; for any other parent the frame's anchoring stays as it was.
        ShapeStyle style = null;
        ShapeElement2 parentShapeEl = Operators.as(slideElement.getParent(), ShapeElement2.class);
        if (parentShapeEl != null) {
            style = parentShapeEl.fillInfo.boxReader.load();
        } else if (Operators.is(slideElement.getParent(), SmartArtNodeElement.class)) {
            style = ((SmartArtNodeElement) slideElement.getParent()).fillInfo.boxReader.load();
        }

        if (style != null) {
            frameFormatOptions.setAnchoringType(style.getAlignment());
        }

        // Existing paragraphs are removed first so ListConverter replaces the text rather than
        // adding to it; its HTML source is the element's first child element, converted with
        // Operators.as to ContainerElement.
        textFrame.getParagraphs().clear();

        new ListConverter(slideElement,
                Operators.as(htmlElement.getFirstChildElement(), ContainerElement.class),
                textFrame).run();
    }
}
