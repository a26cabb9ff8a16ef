/*
 * Places a bitmap in the layout and turns it into a single image node, whose encoded bytes are
 * produced once and then cached. The reported size is the bitmap size grown by the margins. The
 * drawn position is the element's location shifted by the margins.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class ImageElement extends PositionedElement {
    private final Bitmap2 page;
    private ImageNode cachedImage;

    public ImageElement(Bitmap2 page, Margins2 margins) {
        this.page = page;
        setMargin(margins.duplicate());
    }

    @Override
    public SizeF2 getSize() {
        return new SizeF2(
                page.getSize().getWidth() + getMargin().top + getMargin().right,
                page.getSize().getHeight() + getMargin().left + getMargin().bottom);
    }

    @Override
    public ApsNode[] toNodes() {
        return new ApsNode[]{render()};
    }

    public ImageNode render() {
        // The node is built only on first use, and the location is copied into it then. Moving the
        // element later does not change the cached node.
        if (cachedImage == null) {
            MemoryStream2 stream = new MemoryStream2();
            // The bitmap is encoded into memory in its own image format. The stream is disposed in
            // finally even when rendering throws.
            try {
                this.page.render(stream, this.page.getImageFormat());
                stream.flush();
                // X is offset by the top margin and Y by the left margin, the same offsets
                // getContentBox uses.
                PointF2 location = new PointF2(getLocation().getX() + getMargin().top,
                        getLocation().getY() + getMargin().left);

                cachedImage = new ImageNode(
                        location.copy(),
                        Extent.fromSize(this.page.getSize()),
                        stream.toByteArray());
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }

        return cachedImage;
    }
}
