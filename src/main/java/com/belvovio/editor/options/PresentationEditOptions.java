/*
 * Holds two presentation edit settings as plain fields: a slide number and whether hidden slides
 * are shown.
 */
package com.belvovio.editor.options;

public class PresentationEditOptions implements IEditOptions {
    private int slideNumber;

    public final int getSlideNumber() {
        return slideNumber;
    }

    /**
     * Any int is stored exactly as given, with no range check.
     */
    public final void setSlideNumber(int value) {
        slideNumber = value;
    }

    private boolean showHiddenSlides;

    public final boolean getShowHiddenSlides() {
        return showHiddenSlides;
    }

    public final void setShowHiddenSlides(boolean value) {
        showHiddenSlides = value;
    }
}
