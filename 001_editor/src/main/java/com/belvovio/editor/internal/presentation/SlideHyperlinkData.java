package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

/**
 * Slide hyperlink data
 */
class SlideHyperlinkData extends MetricsBase
{
    /**
     * Slide, hyperlink and link text all start null. The setters store whatever they are given,
     * null included, without checks.
     */
    private ISlide slide = null;
    private ItemGroup hyperlink;
    private String linkText;

    /**
     * Gets the slide.
     *
     * @return The slide.
     */
    public final ISlide getSlide()
    {
        return this.slide;
    }

    /**
     * Sets the slide.
     *
     * @param value The value.
     */
    public final void setSlide(ISlide value)
    {
        this.slide = value;
    }

    /**
     * Gets the hyperlink.
     *
     * @return The hyperlink.
     */
    public final ItemGroup getHyperlink()
    {
        return this.hyperlink;
    }

    /**
     * Sets the hyperlink.
     *
     * @param value The value.
     */
    public final void setHyperlink(ItemGroup value)
    {
        this.hyperlink = value;
    }

    /**
     * Gets the link text.
     *
     * @return The link text.
     */
    public final String getLinkText()
    {
        return this.linkText;
    }

    /**
     * Sets the link text.
     *
     * @param value The value.
     */
    public final void setLinkText(String value)
    {
        this.linkText = value;
    }
}
