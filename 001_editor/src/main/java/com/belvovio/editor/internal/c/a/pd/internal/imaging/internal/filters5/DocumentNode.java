package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.RenderElement;

/**
 * Represents a generic document node.
 */
public interface DocumentNode extends RenderElement
{
    /**
     * Gets related canvas element.
     * @return Canvas element.
     */
    ElementNode getCanvas();

    /**
     * Gets information about the page.
     * @return Page settings.
     */
    PageSettings2 getPageSettings();
}
