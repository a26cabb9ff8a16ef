/*
 * Places an image-based shape on a slide. When the element has its primary attribute, process
 * either looks up an existing auto shape for plain shapes or calls createShape. Otherwise it
 * passes the cached image for the element's first image child to createShapeOrDefault, and that
 * image may be null.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.IAutoShape;
import com.belvovio.editor.internal.presentation.IPPImage;
import com.belvovio.editor.internal.presentation.ISlideComponent;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.presentation.export.shapes.ShapeElement2;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;
import com.belvovio.editor.presentation.export.shapes.TextFrameProcessor;

public class PictureConverter extends ShapeElement2 implements TextFrameProcessor {

    public PictureConverter(SlideElementBase parent, ElementNode element) {
        super(parent, element);
    }

    /**
     * Returns null when there is no image child, no file name, an empty image name or no cache
     * entry under that name.
     */
    private IPPImage getImage() {
        ImageElement element = getHtmlElement().getChild(ImageElement.class, 1);

        if (element == null) return null;

        // The image name may follow a "?file=" marker in the source file name
        String fileName = Path.getFileName(element.getSource());
        if (StringExtensions.isNullOrEmpty(fileName)) return null;

        String hostSuffixMarker = "?file=";
        int startIdx = StringExtensions.indexOf(fileName, hostSuffixMarker, (short) 4);

        // With the marker present only the text after it is used, so "view?file=pic1.png" yields
        // "pic1.png"; a name without the marker is used whole.
        String imageName = startIdx == -1 ? fileName : StringExtensions.substring(fileName, startIdx + hostSuffixMarker.length());

        if (StringExtensions.isNullOrEmpty(imageName)) return null;

        // The cache is keyed by this derived name, so a source whose name differs only before the
        // marker resolves to the same image.
        if (getImageCache().containsKey(imageName)) {
            return (IPPImage) getImageCache().get_Item(imageName);
        }

        return null;
    }

    @Override
    public final void process(ISlideComponent slide, ITextFrame frame) {
        if (hasPrimaryAttribute()) {
            if (isPlainShape()) {
                ShapeElement2.findShape(IAutoShape.class, this);
                return;
            }

            ShapeElement2.createShape(this);
        } else {
            ShapeElement2.createShapeOrDefault(this, getImage());
        }
    }
}
