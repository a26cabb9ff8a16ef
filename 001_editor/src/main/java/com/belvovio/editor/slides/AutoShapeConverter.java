/*
 * Converts an HTML element into an auto shape on a slide. process() first gets a shape: with the
 * primary attribute, a plain shape is looked up and any other shape is created, falling back to
 * createShapeFromSource. Without the attribute, the shape always comes from createShapeFromSource.
 * It then applies the border line, the fill and the text from the first child element, in that
 * order. applyLine is static and public, so other code can reuse it with any declaration stack.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.computedstyle.BorderReader;
import com.belvovio.editor.computedstyle.DeclarationStack;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IAutoShape;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.ShapeElement2;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

public class AutoShapeConverter extends ShapeElement2 implements TextFrameProcessor
{
    public AutoShapeConverter(SlideElementBase parent, ElementNode htmlElement)
    {
        super(parent, htmlElement);
    }

    @Override
    public final void process(ISlideComponent sld, ITextFrame textFrame)
    {
        // Stays null when every lookup or creation fails, and process then stops before applying
        // anything.
        IAutoShape autoShape = null;

        if (hasPrimaryAttribute())
        {
            // find the existing autoShape (plain shape) or create a new one
            autoShape = (IAutoShape) (isPlainShape() ? findShape(IAutoShape.class, this) :
                    createShape(this));

            // The source fallback is used only for non-plain shapes, so a plain shape that
            // findShape cannot locate ends processing below.
            if (autoShape == null && !isPlainShape())
            {
                autoShape = Operators.as(createShapeFromSource(this), IAutoShape.class);
            }
        }
        else
        {
            autoShape = Operators.as(createShapeFromSource(this), IAutoShape.class);
        }

        // No shape means no line, fill or text is applied.
        if (autoShape == null) return;

        // apply line
        applyLine(autoShape, fillInfo);

        // apply fill
        if (fillInfo.getImportant())
        {
            // An important fill makes the shape use the background fill, and FillConverter is
            // skipped entirely.
            autoShape.setUseBackgroundFill(true);
        }
        else
        {
            FillConverter.applyFill(autoShape.getFillFormat(), this);
        }

        // An element node with no child at all has no text, so the method ends after line and
        // fill.
        if (getElement().node.getFirstChild() == null)
            return;

    // apply text
    ContainerElement text = Operators.as(getHtmlElement().getFirstChildElement(), ContainerElement.class);
        // Only a ContainerElement child is formatted, and the formatter writes the text into the
        // auto shape.
        if (text != null)
        {
            ShapeTextFrameFormatter formatter = new ShapeTextFrameFormatter(this, text);
            formatter.process(autoShape, null);
        }

    }

    /**
     * Returns without touching the line when the border is not visible. Otherwise it copies the
     * border style into the line fill type, then the color, width and dash style. process() passes
     * fillInfo as the stack.
     */
    public static void applyLine(IAutoShape autoShape, DeclarationStack declarations)
    {
        BorderReader border = declarations.borderReader.applyBorder();
        if (!border.isBorderVisible()) return;

        autoShape.getLineFormat().getFillFormat().setFillType(border.getBorderStyle());

        autoShape.getLineFormat().getFillFormat().getSolidFillColor().setColor(border.getBorderColor().getNativeObject());

        autoShape.getLineFormat().setWidth(border.getBorderWidth());
        autoShape.getLineFormat().setDashStyle(border.getBorderKind());
    }

}
