/*
 * Converts a shape link element by creating a shape from the element's source. Processing applies
 * no fill, line or text, and both process arguments are ignored.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.ShapeElement2;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

public class ShapeLinkConverter extends ShapeElement2 implements TextFrameProcessor
{
    public ShapeLinkConverter(SlideElementBase parent, ElementNode htmlElement)
    {
        super(parent, htmlElement);
    }

    @Override
    public final void process(ISlideComponent sld, ITextFrame textFrame)
    {
        // The created shape is not kept or checked.
        createShapeFromSource(this);
    }
}
