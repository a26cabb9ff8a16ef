/*
 * Writes an image's alt text into the output, or an empty wrapper when there is no alt attribute.
 * This is the processImage step that ImageHandler.shouldEnter calls after its own presentation
 * check fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;

public class ImageAltHandler extends ImageHandler {

    @Override
    public boolean processImage(HTMLImageElement element, FoNode parent) {
        // Without alt, padding is copied only when a src exists and exactly one of top and bottom
        // is auto, and then the non-auto side is applied. Both auto or neither auto leaves the
        // node untouched.
        if (!element.hasAttribute("alt")) {
            if (element.hasAttribute("src")) {
                CSSValue cssPaddingTop = ComputedStyles.getPropertyValue(element, CssPropertyIds.PADDING_TOP);
                CSSValue cssPaddingBottom = ComputedStyles.getPropertyValue(element, CssPropertyIds.PADDING_BOTTOM);
                if (CSSValue.op_Equality(cssPaddingTop, CssValueConstants.AUTO)
                        && CSSValue.op_Inequality(cssPaddingBottom, CssValueConstants.AUTO)) {
                    parent.setPaddingBottom(cssPaddingBottom);
                } else if (CSSValue.op_Inequality(cssPaddingTop, CssValueConstants.AUTO)
                        && CSSValue.op_Equality(cssPaddingBottom, CssValueConstants.AUTO)) {
                    parent.setPaddingTop(cssPaddingTop);
                }
            }
            // The element level and wrapper are opened and closed at once, so nothing stays open
            // for the inherited finishElement, which does nothing.
            getContext().getStateStore()
                    .open(element)
                    .applyProperties(parent)
                    .openWrapper()
                    .close()
                    .close();
        } else {
            getContext().getStateStore()
                    .open(element)
                    .applyProperties(parent)
                    .openWrapper()
                    .appendText(element.getAlt())
                    .close()
                    .close();
        }
        // This value becomes shouldEnter's result, so false is returned for every image handled
        // here.
        return false;
    }
}
