/*
 * Vertical block container whose size is its fixed width and the height from totalHeight(), and
 * whose children come from the layout's factory. addBlock and addPageElement each create one child
 * with a duplicated margin, append it after the existing children in call order, and return it so
 * the caller can fill or position it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.AlignedContainer;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.SpacedLine;

public class BlockElement extends AlignedContainer {
    @Override
    public SizeF2 getSize() {
        return new SizeF2(width, totalHeight());
    }

    /**
     * Initializes a new instance of the {@link BlockElement} class.
     *
     * @param width  The width.
     * @param margin The margin.
     * @param layout The layout.
     */
    public BlockElement(float width, Margins2 margin, LayoutContext layout) {
        // Duplicating the margin keeps later edits to the caller's Margins2 object from changing
        // this element.
        super(width, margin.duplicate(), layout);
    }

    public SpacedLine addBlock(float itemHeight, Margins2 margin) {
        SpacedLine line = layout.getFactory().createSpacedLine(margin.duplicate(), itemHeight, this);
        add(line);

        return line;
    }

    public ImageElement addPageElement(Bitmap2 page, Margins2 imageMargin) {
        ImageElement image = layout.getFactory().createImageElement(page, imageMargin.duplicate());
        add(image);

        return image;
    }

    @Override
    public AlignedContainer copy() {
        // The copy keeps width, margin values, location, parent and the same layout context, but
        // starts with no children.
        BlockElement copy = new BlockElement(width, this.getMargin().duplicate(), this.layout);
        copy.setLocation(getLocation().copy());
        if (getParent() != null) {
            copy.setParent(getParent());
        }

        return copy;
    }
}
