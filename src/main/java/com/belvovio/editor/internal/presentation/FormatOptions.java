package com.belvovio.editor.internal.presentation;

/**
 * Holder of option values whose setters store values as given, with no checks. Text starts null,
 * spacing at 0, and all three flags false.
 */
class FormatOptions
{
    private boolean enabled;
    private boolean visible;
    private boolean hidden;
    /**
     * No unit or range is enforced for spacing here.
     */
    private float spacing;
    private String text;

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public final String getText()
    {
        return this.text;
    }

    /**
     * Sets the text.
     *
     * @param value The value.
     */
    public final void setText(String value)
    {
        this.text = value;
    }

    /**
     * Gets the spacing.
     *
     * @return The spacing.
     */
    public final float getSpacing()
    {
        return this.spacing;
    }

    /**
     * Sets the spacing.
     *
     * @param value The value.
     */
    public final void setSpacing(float value)
    {
        this.spacing = value;
    }

    /**
     * Gets a value indicating whether this {@code FormatOptions} is enabled.
     *
     * @return <c>true</c> if enabled; otherwise, <c>false</c>.
     */
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Sets a value indicating whether this {@code FormatOptions} is enabled.
     *
     * @param value The value.
     */
    public final void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    /**
     * Gets a value indicating whether this {@code FormatOptions} is visible.
     *
     * @return <c>true</c> if visible; otherwise, <c>false</c>.
     */
    public final boolean isVisible()
    {
        return this.visible;
    }

    /**
     * Sets a value indicating whether this {@code FormatOptions} is visible.
     *
     * @param value The value.
     */
    public final void setVisible(boolean value)
    {
        this.visible = value;
    }

    /**
     * Gets a value indicating whether this {@code FormatOptions} is hidden.
     *
     * @return The hidden.
     */
    public final boolean isHidden()
    {
        return this.hidden;
    }

    /**
     * Sets a value indicating whether this {@code FormatOptions} is hidden.
     *
     * @param value The value.
     */
    public final void setHidden(boolean value)
    {
        this.hidden = value;
    }
}
