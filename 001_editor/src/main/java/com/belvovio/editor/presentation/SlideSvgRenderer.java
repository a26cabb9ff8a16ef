/*
 * Loads a presentation from a stream with an optional password, renders one slide as SVG into
 * memory and wraps the bytes in an SvgImage named after the slide index. The stream position is
 * saved before loading and put back afterwards, even when loading or rendering throws. The
 * presentation is disposed before that restore.
 */
package com.belvovio.editor.presentation;

import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.LoadOptions;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.internal.presentation.SVGOptions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Provides SVG rendering functionality for slide elements
 */
public class SlideSvgRenderer {

    /**
     * Render a given slide (by its index) to SVG
     * @param stream - stream containing the document
     * @param password - document password
     * @param slideNumber - slide index
     * @return - SVG image
     */
    public static SvgImage renderSlideAsSvg(final Stream stream, String password, int slideNumber) {

        // Recorded before loading because reading the presentation advances the caller's stream.
        long pos = stream.getPosition();

        LoadOptions loadOptions = new LoadOptions(0);
        loadOptions.setPassword(password);

        try {

            Presentation presentation = new Presentation(stream.toInputStream(), loadOptions);

            try {

                int slidesCount = presentation.getSlides().size();

                // Indexes are zero-based, so with 3 slides index 2 is the last one accepted and
                // index 3 throws IllegalArgumentException.
                if (slideNumber >= slidesCount)
                    throw new IllegalArgumentException(StringExtensions.format("Slide index cannot exceed the number of slides in this presentation ({0})", slidesCount));

                SVGOptions svgOptions = new SVGOptions();

                // The SVG is buffered fully in memory so that SvgImage can be given a fresh input
                // stream over the bytes.
                ByteArrayOutputStream slideStream = new ByteArrayOutputStream();

                presentation.getSlides().get_Item(slideNumber).writeAsSvg(slideStream, svgOptions);

                // The image name embeds the index, so slide 2 is named "Slide2.svg".
                return  new SvgImage(StringExtensions.format("Slide{0}.svg", slideNumber), new ByteArrayInputStream(slideStream.toByteArray()));

            }
            finally {
                if (presentation instanceof IDisposable)
                    presentation.dispose();
            }
        }
        finally {
            // The position is reset only when it has moved and the stream can seek; a stream that
            // cannot seek is left where loading stopped.
            if (stream.getPosition() != pos) {
                if (stream.canSeek())
                    stream.setPosition(pos);
            }
        }
    }

}
