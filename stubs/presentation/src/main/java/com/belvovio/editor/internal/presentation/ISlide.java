// Stand-in for the presentation engine core (slide), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

import java.io.OutputStream;

/**
 * One slide of a Presentation.
 */
public interface ISlide extends IBaseSlide
{
    /**
     * Whether the slide is hidden in the slide show.
     */
    boolean getHidden();

    /**
     * The 1-based number of the slide in the show.
     */
    int getSlideNumber();

    /**
     * Writes the slide as an SVG image to stream.
     */
    void writeAsSvg(OutputStream stream, SVGOptions options);

    ILayoutSlide getLayoutSlide();

    /** Merges neighbouring portions of each paragraph that have the same format. */
    void joinPortionsWithSameFormatting();
}
