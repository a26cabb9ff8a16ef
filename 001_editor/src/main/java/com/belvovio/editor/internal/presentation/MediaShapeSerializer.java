/*
 * Converts between plugin elements of a presentation document and audio or video frames in a shape
 * collection. On load, addMediaShape reads the frame rectangle and resolves the href to embedded
 * media or a link. It adds a video or audio frame, falling back to an empty audio frame, then
 * copies the Loop and Mute params onto it through fillVideoFrame or fillAudioFrame. On save,
 * writeAudioFrame and writeVideoFrame apply text properties and replace the frame's content with a
 * fresh plugin element from createPluginElement. They set its href from the embedded media or link
 * path and append the params through writeMediaParams. MEDIA_PARAM_NAMES is shared by both fill
 * methods to turn param names into switch cases.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.markup.elements.DrawCustomProperty;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.ImageObject;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Adds media shapes to a collection based on plugin element data, and writes media frames back to plugin elements.
 */
class MediaShapeSerializer
{
    /**
     * The fill methods switch on the position a param name has here: "Loop" is case 0 and "Mute"
     * is case 1, and only those two cases change the frame.
     */
    private static final NameIndex MEDIA_PARAM_NAMES =
        new NameIndex("Loop", "Mute");

    /**
     * Returns the new video frame when embedded media loads as video, and an audio frame in every
     * other case, including an empty href or an unknown resource key.
     */
    public static IShape addMediaShape(
            ShapeCollection shapes,
            DrawShape8 frameElement,
        ImageObject pluginElement,
        MediaResourceLoader resources)
    {
        if (shapes == null)
            throw new ArgumentNullException("shapes");

        if (pluginElement == null)
            throw new ArgumentNullException("pluginElement");

        // The rectangle parsed from the frame's x, y, width and height attributes positions every
        // frame created below, including the fallback one.
        RectangleF2 r = CssValues.parseRect(
                frameElement.getX(), frameElement.getY(), frameElement.getWidth(),
                frameElement.getHeight()).copyRect();

        IAudioFrame audioFrame = null;

        IVideoFrame videoFrame = null;

        // With no href text both frames stay null, so the method ends in the fallback branch that
        // creates an audio frame without audio.
        if (CssValues.hasText(pluginElement.getHref()))
        {
            // A show value of 1 means embedded, the same value the write methods set. Any other
            // value is treated as a link and always produces an audio frame, even if the href
            // points to a video.
            if (pluginElement.getShow() == 1)
            {
                // Embedded.
                PartEntry media = resources.findResourceKey(pluginElement.getHref());
                // A key the loader cannot find adds no frame here; the fallback below still
                // supplies an audio frame.
                if (media != null)
                {
                    IVideo video = null;
                    IAudio audio = null;
                    // The one-element arrays act as out parameters: loadMedia stores its results
                    // in slot 0, and they are read back right after the call.
                    IVideo videoArgs[] = {video};
                    IAudio audioArgs[] = {audio};
                    resources.loadMedia(media, videoArgs, audioArgs);
                    video = videoArgs[0];
                    audio = audioArgs[0];
                    // Video takes precedence when both come back. When neither does,
                    // addAudioFrameEmbedded is still called, with null audio.
                    if (video != null)
                        videoFrame = shapes.addVideoFrame(
                            r.getX(), r.getY(), r.getWidth(), r.getHeight(),
                            video);
                    else
                        audioFrame = shapes.addAudioFrameEmbedded(
                            r.getX(), r.getY(), r.getWidth(), r.getHeight(),
                            audio);
                }
            }
            else
            {
                // Linked.
                audioFrame = shapes.addAudioFrameLinked(
                    r.getX(), r.getY(), r.getWidth(), r.getHeight(),
                    pluginElement.getHref());
            }
        }

        // The video frame returns here, so the audio fallback and fillAudioFrame never run for it.
        if (videoFrame != null)
        {
            fillVideoFrame(videoFrame, pluginElement, resources);
            return videoFrame;
        }

        // The fallback frame is created with null audio and gets its position from the parsed
        // rectangle; the other ShapeFrame arguments are zero.
        if (audioFrame == null)
        {
            audioFrame = shapes.createAudioFrame((IAudio) null);
            audioFrame.setFrame(
                new ShapeFrame(
                    r.getX(),
                    r.getY(),
                    r.getWidth(),
                    r.getHeight(),
                    (byte) 0,
                    (byte) 0,
                    0.0f));
        }

        fillAudioFrame(audioFrame, pluginElement);
        return audioFrame;
    }

    /**
     * Gives the video frame a 1x1 bitmap as its picture, then applies the starting volume and the
     * Loop and Mute params, in that order.
     */
    private static void fillVideoFrame(
        IVideoFrame videoFrame,
        ImageObject pluginElement,
        MediaResourceLoader resources)
    {
        // No thumbnail: use a 1x1 bitmap as the picture.
        {
            // The bitmap is disposed in the finally block once addBitmap has been called, and also
            // if any earlier step throws.
            RasterBitmap bitmap = new RasterBitmap(1, 1);
            try
            {
                {
                    // The render context paints the default colour into the bitmap and is disposed
                    // before the bitmap goes to the presentation's image collection.
                    RenderContext2 gr = RenderContext2.forImage(bitmap);
                    try
                    {
                        gr.setState(Color2.getDefault().toColor());
                    }
                    finally
                    {
                        if (gr != null)
                            gr.dispose();
                    }
                }
                (videoFrame.getPictureFormat().getPicture())
                    .setImage(
                        ((ImageCollection) resources.getPresentation().getImages())
                            .addBitmap(bitmap));
            }
            finally
            {
                if (bitmap != null)
                    bitmap.dispose();
            }
        }

        // Volume starts at 2 so that only a Mute param can bring it to 0. writeMediaParams later
        // writes Mute=true exactly when the volume is 0.
        videoFrame.setVolume(2);

        for (DrawCustomProperty param : pluginElement.getParams())
        {
            switch (MEDIA_PARAM_NAMES.indexOf(param.getName()))
            {
                case 0:
                    // Loop.
                    videoFrame.setPlayLoopMode(CssValues.parseByte(param.getValue()) == 1);
                    break;
                case 1:
                    // Only a value of 1 changes anything: the volume drops to 0. A Mute of 0
                    // leaves the starting volume of 2.
                    if (CssValues.parseByte(param.getValue()) == 1)
                    {
                        // Mute.
                        videoFrame.setVolume(0);
                    }

                    break;
            }
        }
    }

    /**
     * Same param handling as fillVideoFrame, but audio frames get no picture.
     */
    private static void fillAudioFrame(
        IAudioFrame audioFrame,
        ImageObject pluginElement)
    {
        audioFrame.setVolume(2);

        // Read parameters.
        for (DrawCustomProperty param : pluginElement.getParams())
        {
            switch (MEDIA_PARAM_NAMES.indexOf(param.getName()))
            {
                case 0:
                    // Loop.
                    audioFrame.setPlayLoopMode(
                        CssValues.parseByte(param.getValue()) == 1);

                    break;
                case 1:
                    if (CssValues.parseByte(param.getValue()) == 1)
                    {
                        // Mute.
                        audioFrame.setVolume(0);
                    }

                    break;
            }
        }
    }

    /**
     * Writes an audio frame as a plugin element under frameElement. Embedded audio is written only
     * when the export context does not skip media; otherwise the link path is used.
     */
    public static void writeAudioFrame(
        IAudioFrame audioFrame,
        DrawShape8 frameElement,
        OdpSerializationContext exportContext)
    {
        if (audioFrame == null)
            throw new ArgumentNullException("audioFrame");

        if (frameElement == null)
            throw new ArgumentNullException("frameElement");

        // Text properties go onto frameElement before createPluginElement replaces its content
        // with the plugin element.
        ShapeTransforms.applyTextProperties(audioFrame, frameElement);

        // Write media params.
        ImageObject pluginElement = createPluginElement(frameElement);

        // When media is skipped, embedded audio leaves the href empty and show unset, but the
        // params below are still written.
        if (audioFrame.getEmbeddedAudio() != null)
        {
            if (!exportContext.isMediaSkipped())
            {
                pluginElement.setHref(
                    exportContext.addAudio(audioFrame.getEmbeddedAudio()));

                // Embedded.
                pluginElement.setShow(1);
            }
        }
        else
        {
            // A null or empty link path gives an empty href. Any other path goes through
            // MiscUtils.toFileUri.
            pluginElement.setHref(
                StringHelper.isNullOrEmpty(audioFrame.getLinkPathLong()) ?
                    StringHelper.EMPTY :
                    MiscUtils.toFileUri(audioFrame.getLinkPathLong()));
        }

        // Params are written on every path, so each exported audio element carries Loop, Mute and
        // VolumeDB.
        writeMediaParams(
            audioFrame.getPlayLoopMode(), audioFrame.getVolume(), pluginElement);
    }

    /**
     * Mirrors writeAudioFrame for video: the href comes from exportContext.addVideo when embedded,
     * or from the link path otherwise.
     */
    public static void writeVideoFrame(
        IVideoFrame videoFrame,
        DrawShape8 frameElement,
        OdpSerializationContext exportContext)
    {
        if (videoFrame == null)
            throw new ArgumentNullException("videoFrame");

        if (frameElement == null)
            throw new ArgumentNullException("frameElement");

        ShapeTransforms.applyTextProperties(videoFrame, frameElement);

        // Write media params Loop, Mute, Href.
        ImageObject pluginElement = createPluginElement(frameElement);

        // As with audio, skipped media leaves the href empty and show unset.
        if (videoFrame.getEmbeddedVideo() != null)
        {
            // Embedded.
            if (!exportContext.isMediaSkipped())
            {
                pluginElement.setHref(
                    exportContext.addVideo(videoFrame.getEmbeddedVideo()));

                // Embedded.
                pluginElement.setShow(1);
            }
        }
        else
        {
            pluginElement.setHref(
                StringHelper.isNullOrEmpty(videoFrame.getLinkPathLong()) ?
                    StringHelper.EMPTY :
                    MiscUtils.toFileUri(videoFrame.getLinkPathLong()));
        }

        writeMediaParams(
            videoFrame.getPlayLoopMode(), videoFrame.getVolume(), pluginElement);
    }

    /**
     * Replaces frameElement's content with a "plugin" element and sets the media MIME type and
     * fixed type and actuate values. The empty href is the result when a caller sets nothing else.
     */
    private static ImageObject createPluginElement(DrawShape8 frameElement)
    {
        ImageObject pluginElement =
            (ImageObject) frameElement.setContent("plugin")
                .getElement();
        pluginElement.setMimeType(
            "application/vnd.sun.star.media");

        pluginElement.setType(1);
        pluginElement.setActuate(1);
        pluginElement.setHref(StringHelper.EMPTY);

        return pluginElement;
    }

    /**
     * Appends three params in a fixed order. For example, playLoop true with volume 2 gives Loop
     * "true", Mute "false" and VolumeDB "0".
     */
    private static void writeMediaParams(
        boolean playLoop,
        final int volume,
        ImageObject pluginElement)
    {
        DrawCustomProperty customProp = pluginElement.addParam();
        customProp.setName("Loop");
        // The boolean text is lower-cased before it is stored.
        customProp.setValue(StringHelper.toLower(BooleanHelper.toBooleanString(playLoop)));

        customProp = pluginElement.addParam();
        customProp.setName("Mute");
        customProp.setValue(StringHelper.toLower(BooleanHelper.toBooleanString(volume == 0)));

        // VolumeDB is always "0", whatever the volume.
        customProp = pluginElement.addParam();
        customProp.setName(
            "VolumeDB");

        customProp.setValue(
            "0");
    }
}
