package com.belvovio.editor.internal.presentation;

final class FirstItemBrush extends MathNode {

    /// Initializes a new instance of the class.
    /// 
    /// @param element The element.
    /// @param args The arguments.
    /// @param style The text style.
    public FirstItemBrush(MathBox element, SourceProvider args, TextEncoding style) {
        super(element, args);

        createElement(element.getBase(), style.copy());
    }

    /// Computes the format.
    /// 
    /// @param offset The offset.
    /// @return Shape style for brush.
    @Override
    protected ShapeStyle2 computeFormat(PointF3 offset) {

        // With no child element there is nothing to position, so an empty default style is
        // returned.
        if (childrenView.size() == 0) {
            return new ShapeStyle2();
        }

        // Only the first child is shifted; its format is returned as this brush's.
        MathNode element = childrenView.get_Item(0);
        element.offsetChildren(offset.copy());
        return element.getFormat3();
    }
}
