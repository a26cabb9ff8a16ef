package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class VideoFrameHtml {

    /**
     * Gets the source of the video of the given video frame.
     *
     * @param videoFrame The video frame.
     * @param context The template context.
     * @return A data URI with the embedded video, or the resolved resource path.
     */
    public static <T> String toHtml(VideoFrame videoFrame, TemplateContext<T> context) {
        // A missing frame fails here, before any context lookup.
        if (videoFrame == null)
            throw new InvalidOperationException("Parameter videoFrame can't be null");

        // Embed video data into the content
        if ((Boolean) context.getGlobal().get("embedImages")) {
            return StringHelper.concat(new String[]{"data:video/mp4;base64, ",
                HexParser.encode(videoFrame.getEmbeddedVideo().getBinaryData())});
        }
        // Reference the video resource.
        else {
            // Otherwise the output resource path is resolved against the "slidesPath" global.
            return ResourceResolver.resolveResourcePath(
                    context.getOutput().getResourcePath(videoFrame.getEmbeddedVideo()),
                    (String) context.getGlobal().get("slidesPath"));
        }
    }
}
