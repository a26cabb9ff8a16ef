/*
 * Renders one slide of a presentation to SVG in memory and wraps the bytes as a named SvgImage.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.internal.presentation.SVGOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SlideSvgConverter
{
    public static SvgImage renderSlideSvg(Presentation presentation, int slideIndex)
    {
        int slideCount = presentation.getSlides().size();

        // The index is compared with the slide count; with 3 slides, index 3 throws and 2 renders.
        if (slideIndex >= slideCount)
        {
            throw new ArgumentOutOfRangeException("slideIndex", slideIndex,
                    StringExtensions.format("Slide index cannot exceed the number of slides in this presentation ({0})", slideCount));
        }


        SVGOptions options = new SVGOptions();
        ByteArrayOutputStream svgStream = new ByteArrayOutputStream();
        // The SVG is written to a memory buffer, whose bytes become the image stream.
        presentation.getSlides().get_Item(slideIndex).writeAsSvg(svgStream, options);
        // The name includes the index, for example Slide2.svg.
        return new SvgImage(StringExtensions.format("Slide{0}.svg", slideIndex), new ByteArrayInputStream(svgStream.toByteArray()));
    }
}
