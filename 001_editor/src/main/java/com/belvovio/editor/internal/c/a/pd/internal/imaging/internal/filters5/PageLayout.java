package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render.RenderElement;

/**
 * Represents a page layout.
 */
public interface PageLayout extends RenderElement
{
    /**
     * Gets a page settings.
     * @return Page settings.
     */
    PageSettings2 getSettings();

    /**
     * Gets a page width.
     * @return Page width.
     */
    int getWidth();

    /**
     * Gets a page height.
     * @return Page height.
     */
    int getHeight();
}
