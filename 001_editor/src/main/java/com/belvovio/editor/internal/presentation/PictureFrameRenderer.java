/*
 * Renders a picture frame as an HTML img tag. reset takes the frame from the template context and
 * the offset stored in the context locals under "origin", and builds a pixel style from the
 * frame's bounds. It resolves the image source and applies the picture format's crop values. It
 * then writes the tag with an id made from the slide and shape ids, plus any animation attributes
 * found in the locals.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PictureFrameRenderer extends TemplateWriter<PictureFrame> {
    /**
     * Creates a component writer using the specified template context and output stream.
     *
     * @param context The context, which carries the recorded state for writing.
     * @param writer  The output stream, where the writer writes the data to.
     */
    public PictureFrameRenderer(TemplateContext<PictureFrame> context, TextWriter2 writer) {
        super(context, writer);
    }

    @Override
    public void reset() {
        PictureFrame frame = getContext().getObject();
        // The "origin" local must exist and hold a Vector2. Its offset is added to left and top
        // only, so if x converts to 10 and the offset x is 50, left is 60px while width stays
        // unchanged.
        Vector2 offset = ((Vector2) getContext().getLocal().get("origin")).getOrigin();

        String style = StringHelper.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;",
                new Object[]{
                        Integer.valueOf(TypeHelper.toInt(Float.valueOf(frame.getX()), 13) + offset.getX()),
                        Integer.valueOf(TypeHelper.toInt(Float.valueOf(frame.getY()), 13) + offset.getY()),
                        Integer.valueOf(TypeHelper.toInt(Float.valueOf(frame.getWidth()), 13)),
                        Integer.valueOf(TypeHelper.toInt(Float.valueOf(frame.getHeight()), 13))
                }
        );
        // The crop is applied to the resolved source string, using the left, top, right and bottom
        // values in that order.
        String src = ImageHelper.getImageSource(frame.getPictureFormat().getPicture().getImage(), getContext());
        src = ImageHelper.applyCrop(src,
                frame.getPictureFormat().getCropLeft(),
                frame.getPictureFormat().getCropTop(),
                frame.getPictureFormat().getCropRight(),
                frame.getPictureFormat().getCropBottom()
        );

        // The id is formatted with the invariant culture, so slide id 256 and unique id 3 give
        // "slide-256-shape-3".
        String id = StringHelper.concat(new String[]{
                "slide-",
                InvariantConverter.formatInvariant(frame.getSlide().getSlideId()),
                "-shape-",
                InvariantConverter.formatInvariant(frame.getUniqueId())
        });

        // The attributes default to an empty string when the local is missing.
        String animationAttributes = "";
        if (getContext().getLocal().containsKey("animationAttributes")) {
            animationAttributes = (String) getContext().getLocal().get("animationAttributes");
        }

        writeString("\r\n\r\n<img");
        // The src, id and style attributes are each written through writeTupleList, with an
        // opening prefix, a closing quote and the computed value; class is a fixed literal written
        // directly.
        writeTupleList("src",
                TupleFactory.pairOf(" src=\"", 935),
                TupleFactory.pairOf("\"", 948),
                TupleFactory.tripleOf(
                        TupleFactory.pairOf("", 941),
                        TupleFactory.pairOf(src, 941),
                        false));
        writeTupleList("id",
                TupleFactory.pairOf(" id=\"", 949),
                TupleFactory.pairOf("\"", 957),
                TupleFactory.tripleOf(
                        TupleFactory.pairOf("", 954),
                        TupleFactory.pairOf(id, 954),
                        false));
        writeString(" class=\"pictureframe\"");
        writeTupleList("style",
                TupleFactory.pairOf(" style=\"", 979),
                TupleFactory.pairOf("\"", 1001),
                TupleFactory.tripleOf(
                        TupleFactory.pairOf("", 987),
                        TupleFactory.pairOf(style, 987),
                        false));
        writeString(" ");
        // The animation attributes are written raw, with no quoting, after a separating space;
        // when they are empty, only the space comes before "/>".
        writeRaw(echo(animationAttributes));
        writeString("/>");
    }
}
