package com.belvovio.editor.internal.c.a.s.internal.converters2;

/**
 * The print context.
 */
public final class PrintContext {
    /**
     * The text to print.
     */
    private String text;
    /**
     * A value indicating whether printing is enabled.
     */
    private boolean enabled;
    /**
     * The page setup.
     */
    private PageSetup2 pageSetup = PageSetup2.createDefault();

    /**
     * Gets the text to print.
     *
     * @return The text.
     */
    public final String getText() {
        return this.text;
    }

    /**
     * Gets a value indicating whether printing is enabled.
     *
     * @return Whether printing is enabled.
     */
    public final boolean getEnabled() {
        // False until setEnabled(true) is called.
        return this.enabled;
    }

    /**
     * Sets a value indicating whether printing is enabled.
     *
     * @param value Whether printing is enabled.
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the page setup.
     *
     * @return The page setup.
     */
    public final PageSetup2 getPageSetup() {
        // Each context builds its own PageSetup2 from createDefault when constructed; this returns
        // that live instance, so edits made through it change this context.
        return this.pageSetup;
    }
}
