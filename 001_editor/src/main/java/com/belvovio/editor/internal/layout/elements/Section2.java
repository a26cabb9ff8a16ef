/*
 * Container node sized by its width and the total height of its content, with helpers that create
 * a line or image child, append it and return it for the caller to fill. copyEmpty yields a
 * section without children that has the same width, padding, context and location.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.layout2.ContainerElement;
import com.belvovio.editor.internal.layout2.ContainerNode;
import com.belvovio.editor.internal.layout2.LayoutContext;
import com.belvovio.editor.internal.layout2.NodeFactory;

public class Section2 extends ContainerNode {
    @Override
    public SizeF2 getSize() {
        return new SizeF2(width, getTotalHeight());
    }

    public Section2(float width, Padding padding, LayoutContext context) {
        super(width, padding, context);
    }

    public ContainerElement addLine(float height, Padding padding) {
        ContainerElement result = context.getNodesFactory().createSpacedNode(padding, height, this);
        this.addChild(result);

        return result;
    }

    public ImageElement addImage(BaseImage image, Padding padding) {
        ImageElement result = NodeFactory.createPlainBox(image, padding);
        this.addChild(result);

        return result;
    }

    @Override
    public ContainerNode copyEmpty() {
        Section2 result = new Section2(width, getPadding(), context);
        // Sets the new section's location from this one's.
        result.copyLocationTo(getLocation());
        // The owner is copied only when set, leaving the new section's default otherwise.
        if (getOwner() != null) {
            result.setOwner(getOwner());
        }

        return result;
    }
}
