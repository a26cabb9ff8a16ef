package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgStyle;

/**
 Represents an SVG group ('g' element) element.
 */
public class GroupElement extends SvgStyle implements ElementFactory {
    public GroupElement(){
        tagName = "g";
    }

    /**
     Returns the union of the bounds of the child elements.

     @param lengthConverter The length converter.
     @param containerSize Container size.
     @return The union of the children's bounds.
     */
    @Override
    public final RectangleF2 create(LengthConverter lengthConverter, SizeF2 containerSize) {
        // With no factory children, the default rectangle is returned unchanged.
        RectangleF2 bounds = new RectangleF2();

        for (int i = 0; i < getChildren().getCount(); i++) {
            // Children that are not element factories add nothing to the bounds.
            ElementFactory factory = TypeHelper.as(getChildren().get(i), ElementFactory.class);
            if (factory != null) {
                RectangleF2 child = factory.create(lengthConverter, containerSize.copySize()).copyRect();
                // Empty child bounds are skipped and never enter the union.
                if (!child.isEmpty()) {
                    RectangleF2.union(bounds.copyRect(), child.copyRect()).copyTo(bounds);
                }
            }
        }

        return bounds;
    }
}
