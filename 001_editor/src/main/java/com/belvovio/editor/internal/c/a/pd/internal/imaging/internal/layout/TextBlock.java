/*
 * Fixed-width container that stacks child rows: addRectangle appends a scanline made by the
 * context's node factory, and addText appends a raster element built from an image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.imaging.internal.layout.ContainerNode;
import com.belvovio.editor.internal.imaging.internal.layout.ImageObjectFactory;
import com.belvovio.editor.internal.imaging.internal.layout.LayoutContext;
import com.belvovio.editor.internal.imaging.internal.layout.SpacedNode;

public class TextBlock extends ContainerNode {

    @Override
    public SizeF2 getSize() {
        // Width is the constructor value; height comes from the base class's getHeight.
        return new SizeF2(width, getHeight());
    }

    /*
     * Text block control
     *
     * :@param width The width.
     * :@param margin The margin
     * :@param context The context
     */
    public TextBlock(float width, Padding margin, LayoutContext context) {
        super(width, margin, context);
    }

    public SpacedNode addRectangle(float height, Padding margin) {
        SpacedNode scanline = context.getNodesFactory().createScanline(margin, height, this);
        add(scanline);
        return scanline;
    }

    /*
     * Adds a raster element built from the image.
     * :@param text The image.
     * :@param location The margin.
     */
    public RasterElement addText(Image2 text, Padding location) {
        // The factory returns the element, which is appended after any earlier rows and then
        // returned to the caller.
        RasterElement element = ImageObjectFactory.createBlendBuffer(text, location);
        add(element);
        return element;
    }

    @Override
    public ContainerNode cloneContainer() {
        // The clone copies width, margin, context, location and a non-null style, but no children,
        // so callers get an empty block at the same place.
        TextBlock result = new TextBlock(width, getMargin(), context);
        result.copyLocationFrom(getLocation());
        if (getStyle() != null) {
            result.setStyle(getStyle());
        }
        return result;
    }
}
