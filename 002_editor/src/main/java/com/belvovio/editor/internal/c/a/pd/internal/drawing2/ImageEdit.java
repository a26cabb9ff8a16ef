/*
 * Layout content element that does no inline layout or drawing of its own: it returns an empty
 * size, a null drawing, and is not expandable. All of its output comes from arrange. arrange adds
 * the outer canvas, then looks up the first Text2 node from the document root. It renders that
 * node's image child if there is one, and otherwise adds an ImageFrame built from the Text2's
 * data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.ContentStream;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class ImageEdit extends ContentLayoutBase {

    /**
     * Initializes a new instance of this class.
     */
    public ImageEdit() {
        Attributes.set(this, "data", TypeHelper.box(XfaEnums.FontStyle.DEFAULT));
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }
    @Override
    public SvgElement createCopy() {
        return new ImageEdit();
    }

    static String getElementName() {
        return "imageEdit";
    }

    @Override
    public String getTagName() {
        return getElementName();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[]{
            BorderElement.defaultName(),
            Extras.getElementName(),
            UiElement.getElementName()
        };
    }

    @Override
    protected boolean isExpandable() {
        return false;
    }

    @Override
    Size2 layoutInline(GroupElement itemSet, LayoutContext context) {
        return Size2.EMPTY;
    }

    @Override
    Canvas buildDrawing(RectangleF2 bounds, float scaleFactor) {
        return null;
    }

    @Override
    public void arrange(Canvas outer, Canvas inner, ContentStream canvas, PointF2 position, Size2 size) {
        // The outer canvas is added first, so the image follows it in the stream.
        canvas.add(outer);
        // The search starts at the document root rather than this element, so it uses the first
        // Text2 found anywhere in the document.
        Text2 data = TypeHelper.cast(getContext().getDocumentRoot().findNode(Text2.getElementName()), Text2.class);
        // Without a Text2, only the outer canvas is output.
        if (data != null) {
            Image2 image = TypeHelper.cast(data.getDataNode().getChildNode(Image2.getElementName()), Image2.class);
            if (image != null) {
                image.render(canvas, position.copy(), size.copy());
            } else {
                ImageFrame imageFrame = new ImageFrame(position.copy(), getImageType(), size.copy());
                // The frame receives the same data twice, once as its data and once under the
                // "imagedata" attribute.
                imageFrame.setData(data.getData());
                imageFrame.getAttributes().put("imagedata", data.getData());
                canvas.add(imageFrame);
            }
        }
    }
}
