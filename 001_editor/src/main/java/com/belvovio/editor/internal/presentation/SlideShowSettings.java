package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Provides access to the slide show settings within a presentation document.
 */
public class SlideShowSettings {
    /**
     * Loop, narration, animation and timing flags are read and written straight through this
     * object, so changes reach the markup settings passed to the constructor.
     */
    final com.belvovio.editor.internal.presentation.internal.markup.SlideShowSettings showOptions;
    private final IColorFormat penColor;
    /**
     * Stays null until the setter is called, even though the setter itself rejects null.
     */
    private SlideShowType slideShowType = null;
    private SlidesRange slides;

    /**
     * A null showOptions gets a fresh markup settings object with narration switched on. A
     * non-null one is kept as given and shared, not copied.
     */
    SlideShowSettings(Presentation presentation, com.belvovio.editor.internal.presentation.internal.markup.SlideShowSettings showOptions) {

        if (showOptions == null) {
            this.showOptions = new com.belvovio.editor.internal.presentation.internal.markup.SlideShowSettings();
            this.showOptions.setShowNarration(true);
        } else {
            this.showOptions = showOptions;
        }

        // The pen color is bound to the owning presentation and is final, so callers change it in
        // place rather than replacing it.
        penColor = new ColorFormat(presentation);
    }

    /**
     * Gets the type of the slide show.
     *
     * @return the slide show type.
     */
    public final SlideShowType getSlideShowType() {
        return slideShowType;
    }

    /**
     * Throws ArgumentNullException on null, so once set the type can never be cleared.
     */
    public final void setSlideShowType(SlideShowType value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        slideShowType = value;
    }

    /**
     * Gets a value indicating whether the slide show loops.
     *
     * @return a value indicating whether the slide show loops.
     */
    public final boolean getLoop() {
        return showOptions.getLoop();
    }

    public final void setLoop(boolean value) {
        showOptions.setLoop(value);
    }

    /**
     * Gets a boolean value that determines whether narrations included with slides will be played during the slide show (if slides have narration).
     *
     * @return a boolean value that determines whether narrations included with slides will be played during the slide show (if slides have narration).
     */
    public final boolean getShowNarration() {
        return showOptions.getShowNarration();
    }

    public final void setShowNarration(boolean value) {
        showOptions.setShowNarration(value);
    }

    /**
     * Gets a boolean value that determines whether animations within slides will play during the slide show.
     *
     * @return a boolean value that determines whether animations within slides will play during the slide show.
     */
    public final boolean getShowAnimation() {
        return showOptions.getShowAnimation();
    }

    public final void setShowAnimation(boolean value) {
        showOptions.setShowAnimation(value);
    }

    /**
     * Gets the pen color used during a presentation.
     *
     * @return the pen color used during a presentation.
     */
    public final IColorFormat getPenColor() {
        return penColor;
    }

    /**
     * Gets the slides shown during presentation.
     *
     * @return the slides shown during presentation.
     */
    public final SlidesRange getSlides() {
        return slides;
    }

    /**
     * Accepts null, unlike setSlideShowType. Slides and the show type live only in this object,
     * not in showOptions.
     */
    public final void setSlides(SlidesRange value) {
        slides = value;
    }

    /**
     * Gets a boolean value that determines if manually-set timings within slides will be used in a slide show.
     *
     * @return a boolean value that determines if manually-set timings within slides will be used in a slide show.
     */
    public final boolean getUseTimings() {
        return showOptions.getUseTimings();
    }

    public final void setUseTimings(boolean value) {
        showOptions.setUseTimings(value);
    }
}
