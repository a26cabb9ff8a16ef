// Stand-in for the presentation engine core (SVG options), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

/**
 * The options of ISlide.writeAsSvg; its callers set none, so the slide is drawn as it is.
 */
public class SVGOptions
{
    public SVGOptions()
    {
    }
}
