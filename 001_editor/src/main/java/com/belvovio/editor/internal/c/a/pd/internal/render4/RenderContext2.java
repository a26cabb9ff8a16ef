/*
 * Describes the per-element context that rendering works from. It links to a parent context and
 * exposes the document, style sources, computed style, font box and resolutions. It also holds
 * mutable state for displayed, rendering options and viewport.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render4;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.IStyleContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.StyleProperties;

public interface RenderContext2 extends IStyleContext {

    /**
     * Following this link walks outward through enclosing contexts.
     */
    RenderContext2 getParent();

    HtmlDocument getDocument();

    IViewCSS getViewCSS();

    Element getElement();

    ICSSStyleDeclaration getStyle();

    FontInfo2 getBox();

    boolean isDisplayed();

    /**
     * Only three members have setters: displayed, rendering options and viewport.
     */
    void setDisplayed(boolean value);

    StyleProperties getComputedStyle2();

    RenderingOptions getRenderingOptions();

    void setRenderingOptions(RenderingOptions value);

    Resolution getResolution();

    /**
     * Kept separate from getResolution, so callers pick which of the two resolutions applies.
     */
    Resolution getOutputResolution();

    Element2 getViewport();

    void setViewport(Element2 value);
}
