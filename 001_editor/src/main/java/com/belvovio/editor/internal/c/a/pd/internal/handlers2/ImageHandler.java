/*
 * Base visitor for image elements. shouldEnter first tries to emit the image directly as a graphic
 * from its presentation request. Only if that does not apply does it set scale-to-fit sizing and
 * pass the node to the subclass's processImage, whose result it returns. Border style none is set
 * in both paths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.values.UrlValue;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.PseudoContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;

public abstract class ImageHandler extends PseudoContentVisitor {

    public abstract boolean processImage(HTMLImageElement element, FoNode node);

    @Override
    public boolean shouldEnter(Element element) {
        FoNode parent = new FoNode();
        parent.setBorderStyle(CssValueConstants.NONE);

        // The cast requires that this visitor is only invoked for HTMLImageElement instances.
        HTMLImageElement imgElement = (HTMLImageElement) element;
        // A graphic was already written, so false is returned without setting content sizing or
        // calling processImage.
        if (handlePresentation(imgElement, parent)) {
            return false;
        }

        parent.setContentWidth(CssValueConstants.SCALE_TO_FIT);
        parent.setContentHeight(CssValueConstants.SCALE_TO_FIT);

        boolean tmp = processImage(imgElement, parent);
        return tmp;
    }

    @Override
    public void finishElement(Element element) {
    }

    private boolean handlePresentation(HTMLImageElement element, FoNode parent) {
        HTMLImageElement.ImageRequest presentation = element.getPresentation();
        // Only the low eight bits of the state are compared, so a raw state of 0x102 matches the
        // same as 2.
        int state = presentation.getState() & 0xff;
        if (state != 2) {
            return false;
        }

        parent.setSource(new UrlValue(presentation.getUrl()));
        // The graphic level is opened, given the source URL and border none, and closed in one
        // chain.
        getContext().getStateStore().openGraphic(element).applyProperties(parent).close();
        return true;
    }

}
