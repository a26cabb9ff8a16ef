/*
 * Writes the HTML for one video frame: a table placed at the frame's position, holding a video
 * element with browser controls. The video's source is the string VideoFrameHtml.toHtml returns,
 * and its type is the embedded video's content type. reset reads the VideoFrame and the canvas
 * origin from the template context and builds one inline style, used on both the table and the
 * video. It then emits the markup piece by piece through the inherited writer methods.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class VideoFrameHtmlWriter extends TemplateWriter<VideoFrame>
{

    public VideoFrameHtmlWriter(TemplateContext<VideoFrame> context, TextWriter2 writer)
    {
        super(context, writer);

    }

    @Override
    public void reset()
    {
        VideoFrame model = (VideoFrame)getContext().getObject();
        // The context's local values must hold an "origin" Vector2; without it, copy() is called
        // on null.
        Vector2 canvasOrigin = (Vector2)getContext().getLocal().get("origin");
        Vector2 origin = canvasOrigin.copy();
        // Left and top are the frame's position converted to int, plus the origin. If x converts
        // to 10 and the origin x is 50, left is 60px. Width and height get no offset.
        String style = StringHelper.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;", TypeHelper.toInt(model.getX(), 13) + origin.getX(), TypeHelper.toInt(model.getY(), 13) + origin.getY(), TypeHelper.toInt(model.getWidth(), 13), TypeHelper.toInt(model.getHeight(), 13));

        TypeHelper.toInt(model.getWidth(), 13);
        TypeHelper.toInt(model.getHeight(), 13);

        String playerHtml = VideoFrameHtml.toHtml(model, getContext());

        String type = model.getEmbeddedVideo().getContentType();
        // Built from the slide id and the shape's unique id, so slide 256 and shape 3 give
        // slide-256-shape-3.
        String embeddedVideoId = StringHelper.concat("slide-", InvariantConverter.toInvariantString(model.getSlide().getSlideId()), "-shape-", InvariantConverter.toInvariantString(model.getUniqueId()));

        String animationAttributes = "";
        // Animation attributes are optional and go through writeRaw inside the table tag. Without
        // them, an empty string is written.
        if (getContext().getLocal().containsKey("animationAttributes"))
        {
            animationAttributes = (String)getContext().getLocal().get("animationAttributes");
        }

        writeString("\r\n\r\n<table");
writeString(" class=\"table\"");
writeTupleList("id", TupleFactory.pairOf(" id=\"", 1078), TupleFactory.pairOf("\"", 1086), TupleFactory.tripleOf(TupleFactory.pairOf("", 1083), TupleFactory.pairOf(embeddedVideoId, 1083), false));
writeTupleList("style", TupleFactory.pairOf(" style=\"", 1087), TupleFactory.pairOf("\"", 1109), TupleFactory.tripleOf(TupleFactory.pairOf("", 1095), TupleFactory.pairOf(style, 1095), false));
writeString(" ");
writeRaw(echo(animationAttributes));
writeString(">\r\n    <tr>\r\n        <td>\r\n        <video");
writeTupleList("style", TupleFactory.pairOf(" style=\"", 1177), TupleFactory.pairOf("\"", 1199), TupleFactory.tripleOf(TupleFactory.pairOf("", 1185), TupleFactory.pairOf(style, 1185), false));
writeString(" controls>\r\n            <source");
writeTupleList("src", TupleFactory.pairOf(" src=\"", 1231), TupleFactory.pairOf("\"", 1246), TupleFactory.tripleOf(TupleFactory.pairOf("", 1237), TupleFactory.pairOf(playerHtml, 1237), false));
writeTupleList("type", TupleFactory.pairOf(" type=\"", 1247), TupleFactory.pairOf("\"", 1266), TupleFactory.tripleOf(TupleFactory.pairOf("", 1254), TupleFactory.pairOf(type, 1254), false));
writeString(StringHelper.concat(">\r\n            Your browser does not support the video tag.\r\n        </video>\r\n        ", "</td>\r\n    </tr>\r\n</table>\r\n"));
    }
}
