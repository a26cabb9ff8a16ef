/*
 * Applies a text or image watermark to a document by running the Processor pipeline with a
 * WatermarkerContext that carries the watermark and its options. Each static helper builds a fresh
 * context, picks a source (a path or a wrapped stream) and a target (a path, a wrapped stream, or
 * a list that collects output streams), then calls execute on a new instance. checkArgumentsSet
 * rejects a context that has no watermark. For input format 36 with pending saves, executeCore
 * first drains the save queue through a WatermarkPlugin. Then, if either save queue still has
 * entries, it builds a watermarked result document and hands off to the base implementation. Path
 * targets take their save format from the destination extension, and integer modes become
 * SaveOptions through ArabicCharUtils.createSaveOptions.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.cmap.FileExtensions;
import com.belvovio.editor.internal.cmap.ImageSizeReader;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import com.belvovio.editor.internal.cmap.SaveStack;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Watermarker processor, allows to set a text or image watermark to a document.
 */
public class Watermarker extends Processor {
    /**
     * Same object passed to the superclass constructor, kept here with its concrete type so
     * executeCore and checkArgumentsSet can read the watermark text, the image bytes and both
     * option objects.
     */
    private WatermarkerContext context;

    /**
     * Private, so instances come only from create; every static helper calls create with a newly
     * built context, so no context is shared between runs.
     */
    private Watermarker(WatermarkerContext context) {
        super(context);
        this.context = context;
    }

    /**
     * Factory used by all static helpers, which then chain from or fromSource, to or toSource, and
     * execute on the returned instance.
     */
    public static Watermarker create(WatermarkerContext context) {
        return new Watermarker(context);
    }

    /**
     * Works in two phases that share the save queues. The plugin phase runs only for input format
     * 36 with pending saves. The result-document phase runs whenever either queue is non-empty
     * afterwards. If both queues are empty at that point, the base executeCore is never called.
     */
    @Override
    protected void executeCore() throws Exception {
        // Declared outside the loop; each pass of the drain loop reassigns it to the entry just
        // popped.
        DocumentSaver saver;

        // documents of format 36 are watermarked while saving through a plugin
        if (getInputDocument().getFormat() == 36) {
            // Used only for the emptiness test below; the drain loop calls getSaveQueue again on
            // every pass rather than relying on this reference.
            SaveStack queue = getSaveQueue();

            // With nothing queued, no plugin is created or attached, and control falls through to
            // the result-document check.
            if (queue.size() > 0) {
                // create the watermark plugin
                IDocumentProcessorPlugin wmPlugin = new WatermarkPlugin();
                // The plugin is attached to the input document before it is configured and before
                // any saver runs, so every save in the loop below goes through it.
                getInputDocument().addPlugin(wmPlugin);

                // Set up watermark
                if (StringUtils.isNotNullOrEmpty(context.getTextWatermark())) {
                    // Text takes precedence: with text "DRAFT" and image bytes both present, the
                    // plugin gets only the text and the image bytes are not used in this phase. An
                    // empty string counts as no text, so the image branch is taken instead.
                    wmPlugin.setTextWatermark(context.getTextWatermark(), context.getTextWatermarkOptions());
                } else if (context.getImageWatermark() != null) {
                    // Image bytes are wrapped in an in-memory stream for the plugin; the finally
                    // block closes it even if setImageWatermarkInternal throws.
                    ByteArrayOutput outputStream = new ByteArrayOutput(context.getImageWatermark());
                    try {
                        wmPlugin.setImageWatermarkInternal(outputStream, context.getImageWatermarkOptions());
                    } finally {
                        outputStream.close();
                    }
                }

                // start saving
                while ((queue = getSaveQueue()).size() > 0) {
                    // Each popped entry is cast to DocumentSaver, so any other kind of entry
                    // throws ClassCastException here.
                    saver = (DocumentSaver) getSaveQueue().pop();
                    saver.saveWithPlugin(wmPlugin);
                }
            }
        }

        // queue can be changed after the last saving
        if (getSaveQueue().size() > 0 || getSecondarySaveQueue().size() > 0) {
            // create the output document
            mResultDocument = getInputDocument().createResultDocument();

            // if we have a watermark image somewhere, we need to apply it here
            if (context.getImageWatermark() != null) {
                // Unlike the plugin phase, the result document gets both watermarks when both are
                // set: the image is applied here first, then the text below.
                ByteArrayOutput outputStream = new ByteArrayOutput(context.getImageWatermark());
                try {
                    // The wrapper stream is closed in the finally block whether or not setImage
                    // succeeds.
                    mResultDocument.getWatermark().setImage(outputStream, context.getImageWatermarkOptions());
                } finally {
                    outputStream.close();
                }
            }

            // if we have a text watermark, we need to apply
            if (StringUtils.isNotNullOrEmpty(context.getTextWatermark())) {
                // Applied only for non-null, non-empty text, and after the image. The options come
                // straight from the context, so they are null when a helper passed none.
                mResultDocument.getWatermark().setText(context.getTextWatermark(), context.getTextWatermarkOptions());
            }
            // Base processing runs only inside this branch, after mResultDocument has been created
            // and watermarked, so the base implementation works on the watermarked result.
            super.executeCore();
        }
    }

    /**
     * Runs before the base checks and throws when the text is null or empty and the image array is
     * null. Only null is tested for the image, so a zero-length byte array passes. An empty text
     * with a non-null image also passes.
     */
    @Override
    protected void checkArgumentsSet() {
        if (!StringUtils.isNotNullOrEmpty(context.getTextWatermark()) && context.getImageWatermark() == null) {
            throw new IllegalArgumentException(
                    "Watermark is not specified. Specify watermark using WatermarkerContext.TextWatermark or WatermarkerContext.ImageWatermark property.");
        }
        super.checkArgumentsSet();
    }

    /**
     * Gets the save format from destPath's extension through FileFormatUtil.extensionToSaveFormat
     * and forwards with no options; for example, out.pdf selects whatever format that mapping
     * gives for its extension.
     */
    public static void setText(String sourcePath, String destPath, String text) throws Exception {
        setText(sourcePath, destPath, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath)),
                text);
    }

    /**
     * Same extension-based format choice as above, but keeps the caller's options.
     */
    public static void setText(String sourcePath, String destPath, String text, TextWatermarkOptions options)
            throws Exception {
        setText(sourcePath, destPath, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath)),
                text, options);
    }

    /**
     * Forwards with null options; that null later replaces the context's default
     * TextWatermarkOptions.
     */
    public static void setText(String sourcePath, String destPath, int mode, String text) throws Exception {
        setText(sourcePath, destPath, mode, text, (TextWatermarkOptions) null);
    }

    public static void setText(String sourcePath, String destPath, int mode, String text, TextWatermarkOptions options)
            throws Exception {
        // Turns the integer mode into SaveOptions, passing destPath to createSaveOptions; the
        // stream overloads pass null there because they have no path.
        setText(sourcePath, destPath, ArabicCharUtils.createSaveOptions(mode, destPath), text, options);
    }

    public static void setText(String sourcePath, String destPath, SaveOptions format, String text) throws Exception {
        setText(sourcePath, destPath, format, text, (TextWatermarkOptions) null);
    }

    /**
     * Every path-based text overload ends here. It builds a new context that holds the text and
     * options, then reads sourcePath and writes destPath in the given format. A null or empty text
     * leaves the context without a watermark, which checkArgumentsSet rejects.
     */
    public static void setText(String sourcePath, String destPath, SaveOptions format, String text,
            TextWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();
        context.setTextWatermark(text);
        context.setTextWatermarkOptions(options);

        create(context).from(sourcePath).to(destPath, format).execute();
    }

    /**
     * The private overloads take RandomAccessStream; the public InputStream and OutputStream
     * overloads wrap their arguments and forward here.
     */
    private static void setText(RandomAccessStream inputStream, RandomAccessStream outputStream, int mode, String text)
            throws Exception {
        setText(inputStream, outputStream, mode, text, (TextWatermarkOptions) null);
    }

    /**
     * Sets a text watermark into input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setText(final InputStream inputStream, final OutputStream outputStream, int mode, String text)
            throws Exception {
        // Wraps both java.io streams as RandomAccessStream so the processor can work on them; no
        // options are passed.
        setText(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), mode,
                text);
    }

    private static void setText(RandomAccessStream inputStream, RandomAccessStream outputStream, int mode, String text,
            TextWatermarkOptions options) throws Exception {
        // Streams have no destination path, so createSaveOptions receives null for it.
        setText(inputStream, outputStream, ArabicCharUtils.createSaveOptions(mode, null), text, options);
    }

    /**
     * Sets a text watermark into input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setText(final InputStream inputStream, final OutputStream outputStream, int mode, String text,
            TextWatermarkOptions options) throws Exception {
        setText(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), mode,
                text, options);
    }

    private static void setText(RandomAccessStream inputStream, RandomAccessStream outputStream, SaveOptions format,
            String text) throws Exception {
        setText(inputStream, outputStream, format, text, (TextWatermarkOptions) null);
    }

    /**
     * Sets a text watermark into input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setText(final InputStream inputStream, final OutputStream outputStream, final SaveOptions format,
            String text) throws Exception {
        setText(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), format,
                text);
    }

    /**
     * Every stream-based text overload ends here, using fromSource and toSource in place of the
     * path-based from and to.
     */
    private static void setText(RandomAccessStream inputStream, RandomAccessStream outputStream, SaveOptions format,
            String text, TextWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();
        context.setTextWatermark(text);
        context.setTextWatermarkOptions(options);

        create(context).fromSource(inputStream).toSource(outputStream, format).execute();
    }

    /**
     * Sets a text watermark into input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setText(final InputStream inputStream, final OutputStream outputStream, final SaveOptions format,
            String text, TextWatermarkOptions options) throws Exception {
        setText(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), format,
                text, options);
    }

    /**
     * Path-based image overloads follow the same pattern as setText: the format comes from the
     * destination extension or an integer mode, and the options default to null.
     */
    public static void setImage(String sourcePath, String destPath, String imagePath) throws Exception {
        setImage(sourcePath, destPath, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath)),
                imagePath);
    }

    public static void setImage(String sourcePath, String destPath, String imagePath, ImageWatermarkOptions options)
            throws Exception {
        setImage(sourcePath, destPath, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath)),
                imagePath, options);
    }

    public static void setImage(String sourcePath, String destPath, int fileFormat, String imagePath) throws Exception {
        setImage(sourcePath, destPath, fileFormat, imagePath, (ImageWatermarkOptions) null);
    }

    public static void setImage(String sourcePath, String destPath, int fileFormat, String imagePath,
            ImageWatermarkOptions options) throws Exception {
        // Converts the integer fileFormat with destPath, exactly as the text overload does with
        // its mode.
        setImage(sourcePath, destPath, ArabicCharUtils.createSaveOptions(fileFormat, destPath), imagePath, options);
    }

    public static void setImage(String sourcePath, String destPath, SaveOptions saveOptions, String imagePath)
            throws Exception {
        setImage(sourcePath, destPath, saveOptions, imagePath, (ImageWatermarkOptions) null);
    }

    public static void setImage(String sourcePath, String destPath, SaveOptions saveOptions, String imagePath,
            ImageWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();

        // Reads the whole image file into memory first; the context holds the bytes, not the path.
        context.setImageWatermark(ObjectHelper.readFileBytes(imagePath));
        context.setImageWatermarkOptions(options);
        create(context).from(sourcePath).to(destPath, saveOptions).execute();
    }

    /**
     * BufferedImage overloads encode the image before watermarking; see the five-argument private
     * variant below.
     */
    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream, int mode,
            BufferedImage image) throws Exception {
        setImage(inputStream, outputStream, mode, image, (ImageWatermarkOptions) null);
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream, int mode,
            BufferedImage image) throws Exception {
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), mode,
                image);
    }

    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream, int mode,
            BufferedImage image, ImageWatermarkOptions options) throws Exception {
        setImage(inputStream, outputStream, ArabicCharUtils.createSaveOptions(mode, null), image, options);
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream, int mode,
            BufferedImage image, ImageWatermarkOptions options) throws Exception {
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), mode,
                image, options);
    }

    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream,
            SaveOptions saveOptions, BufferedImage image) throws Exception {
        setImage(inputStream, outputStream, saveOptions, image, (ImageWatermarkOptions) null);
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream,
            final SaveOptions saveOptions, BufferedImage image) throws Exception {
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream),
                saveOptions, image);
    }

    /**
     * Encodes the BufferedImage into an in-memory buffer through ImageSizeReader.writeImage, then
     * passes that buffer as the image stream to the RandomAccessStream overload. The finally block
     * closes the buffer after that call returns or throws.
     */
    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream,
            SaveOptions saveOptions, BufferedImage image, ImageWatermarkOptions options) throws Exception {
        ByteArrayOutput tempStream = new ByteArrayOutput();
        try {
            ImageSizeReader.writeImage(image, tempStream);
            tempStream.setLength(0L);
            setImage(inputStream, outputStream, saveOptions, tempStream, options);
        } finally {
            tempStream.close();
        }
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream,
            final SaveOptions saveOptions, BufferedImage image, ImageWatermarkOptions options) throws Exception {
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream),
                saveOptions, image, options);
    }

    /**
     * Image-stream overloads all end in the five-argument private variant, which copies the
     * stream's bytes into the context.
     */
    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream, int mode,
            RandomAccessStream imageStream) throws Exception {
        setImage(inputStream, outputStream, mode, imageStream, (ImageWatermarkOptions) null);
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream, int mode,
            final InputStream imageStream) throws Exception {
        // Source, target and image streams are each wrapped separately before forwarding.
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), mode,
                RandomAccessStream.wrapStream(imageStream));
    }

    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream, int mode,
            RandomAccessStream imageStream, ImageWatermarkOptions options) throws Exception {
        setImage(inputStream, outputStream, ArabicCharUtils.createSaveOptions(mode, null), imageStream, options);
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream, int mode,
            final InputStream imageStream, ImageWatermarkOptions options) throws Exception {
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream), mode,
                RandomAccessStream.wrapStream(imageStream), options);
    }

    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream,
            SaveOptions saveOptions, RandomAccessStream imageStream) throws Exception {
        setImage(inputStream, outputStream, saveOptions, imageStream, (ImageWatermarkOptions) null);
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream,
            final SaveOptions saveOptions, final InputStream imageStream) throws Exception {
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream),
                saveOptions, RandomAccessStream.wrapStream(imageStream));
    }

    /**
     * Reads all bytes of imageStream into the context before the processor is created, so the
     * image stream is fully consumed up front; the result goes to outputStream through toSource.
     */
    private static void setImage(RandomAccessStream inputStream, RandomAccessStream outputStream,
            SaveOptions saveOptions, RandomAccessStream imageStream, ImageWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();
        context.setImageWatermark(ObjectHelper.readStreamBytes(imageStream));
        context.setImageWatermarkOptions(options);
        Watermarker.create(context).fromSource(inputStream).toSource(outputStream, saveOptions).execute();
    }

    /**
     * Sets the provided image to input stream obtaining the output stream that
     * entails the resulting document with the watermark.
     */
    public static void setImage(final InputStream inputStream, final OutputStream outputStream,
            final SaveOptions saveOptions, final InputStream imageStream, ImageWatermarkOptions options)
            throws Exception {
        setImage(RandomAccessStream.wrapStream(inputStream), RandomAccessStream.wrapOutputStream(outputStream),
                saveOptions, RandomAccessStream.wrapStream(imageStream), options);
    }

    /**
     * Private text variants for image output return the streams the processor collected, one array
     * element per list entry.
     */
    private static RandomAccessStream[] setText(String sourcePath, ImageSaveOptions saveOptions, String text)
            throws Exception {
        return setText(sourcePath, saveOptions, text, (TextWatermarkOptions) null);
    }

    /**
     * Public wrapper that turns the RandomAccessStream array into OutputStream objects with
     * RandomAccessStream.asOutputStreams.
     */
    public static OutputStream[] setWatermarkToImages(String sourcePath, ImageSaveOptions saveOptions, String text)
            throws Exception {
        return RandomAccessStream.asOutputStreams(setText(sourcePath, saveOptions, text));
    }

    private static RandomAccessStream[] setText(String sourcePath, ImageSaveOptions saveOptions, String text,
            TextWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();
        context.setTextWatermark(text);
        context.setTextWatermarkOptions(options);

        // The processor fills this list through to(outStreams, saveOptions) during execute; it
        // starts empty, so if nothing is added the returned array has length zero.
        ArrayList<RandomAccessStream> outStreams = new ArrayList<RandomAccessStream>();
        create(context).from(sourcePath).to(outStreams, saveOptions).execute();

        // The zero-length array only supplies the element type; when the list is non-empty,
        // toArray returns a new array sized to the list.
        RandomAccessStream[] streams = new RandomAccessStream[0];
        return outStreams.toArray(streams);
    }

    public static OutputStream[] setWatermarkToImages(String sourcePath, ImageSaveOptions saveOptions, String text,
            TextWatermarkOptions options) throws Exception {
        return RandomAccessStream.asOutputStreams(setText(sourcePath, saveOptions, text, options));
    }

    private static RandomAccessStream[] setText(RandomAccessStream inputStream, ImageSaveOptions saveOptions,
            String text) throws Exception {
        return setText(inputStream, saveOptions, text, (TextWatermarkOptions) null);
    }

    /**
     * Wraps the input stream and follows the same collect-into-a-list path as the path-based
     * variant.
     */
    public static OutputStream[] setWatermarkToImages(InputStream inputStream, ImageSaveOptions saveOptions, String text)
            throws Exception {
        return RandomAccessStream.asOutputStreams(
                setText(RandomAccessStream.wrapStream(inputStream), saveOptions, text));
    }

    private static RandomAccessStream[] setText(RandomAccessStream inputStream, ImageSaveOptions saveOptions,
            String text, TextWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();
        context.setTextWatermark(text);
        context.setTextWatermarkOptions(options);
        ArrayList<RandomAccessStream> outStreams = new ArrayList<RandomAccessStream>();
        // Reads through fromSource, but the list target is still set with to, the same call the
        // path variant uses.
        Watermarker.create(context).fromSource(inputStream).to(outStreams, saveOptions).execute();

        RandomAccessStream[] streams = new RandomAccessStream[0];
        return outStreams.toArray(streams);
    }

    public static OutputStream[] setWatermarkToImages(InputStream inputStream, ImageSaveOptions saveOptions, String text,
            TextWatermarkOptions options) throws Exception {
        return RandomAccessStream.asOutputStreams(
                setText(RandomAccessStream.wrapStream(inputStream), saveOptions, text, options));
    }

    /**
     * Byte-array variants store imageData in the context as given; a null array leaves the context
     * without any watermark, which checkArgumentsSet rejects.
     */
    private static RandomAccessStream[] setImage(String sourcePath, ImageSaveOptions saveOptions, byte[] imageData)
            throws Exception {
        return setImage(sourcePath, saveOptions, imageData, (ImageWatermarkOptions) null);
    }

    /**
     * Sets the provided image to the source document obtaining the output
     * streams that entail the resulting images with the watermark.
     */
    public static OutputStream[] setWatermarkToImages(String sourcePath, ImageSaveOptions saveOptions, byte[] imageData)
            throws Exception {
        return RandomAccessStream.asOutputStreams(setImage(sourcePath, saveOptions, imageData));
    }

    private static RandomAccessStream[] setImage(String sourcePath, ImageSaveOptions saveOptions, byte[] imageData,
            ImageWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();
        context.setImageWatermark(imageData);
        context.setImageWatermarkOptions(options);

        ArrayList<RandomAccessStream> outStreams = new ArrayList<RandomAccessStream>();
        // Same list-collecting sequence as the text variants, with the image bytes in place of the
        // text.
        create(context).from(sourcePath).to(outStreams, saveOptions).execute();

        RandomAccessStream[] streams = new RandomAccessStream[0];
        return outStreams.toArray(streams);
    }

    /**
     * Sets the provided image to the source document obtaining the output
     * streams that entail the resulting images with the watermark.
     */
    public static OutputStream[] setWatermarkToImages(String sourcePath, ImageSaveOptions saveOptions, byte[] imageData,
            ImageWatermarkOptions options) throws Exception {
        return RandomAccessStream.asOutputStreams(setImage(sourcePath, saveOptions, imageData, options));
    }

    /**
     * Defaults the options to null before reaching the stream-reading variant below.
     */
    private static RandomAccessStream[] setImage(RandomAccessStream inputStream, ImageSaveOptions saveOptions,
            RandomAccessStream imageStream) throws Exception {
        return setImage(inputStream, saveOptions, imageStream, (ImageWatermarkOptions) null);
    }

    /**
     * Sets the provided image to input stream obtaining the output streams that
     * entail the resulting images with the watermark.
     */
    public static OutputStream[] setWatermarkToImages(InputStream inputStream, ImageSaveOptions saveOptions,
            InputStream imageStream) throws Exception {
        return RandomAccessStream.asOutputStreams(setImage(RandomAccessStream.wrapStream(inputStream), saveOptions,
                RandomAccessStream.wrapStream(imageStream)));
    }

    /**
     * Copies the whole image stream into a byte array before creating the processor, then collects
     * output streams the same way as the other image-list variants.
     */
    private static RandomAccessStream[] setImage(RandomAccessStream inputStream, ImageSaveOptions saveOptions,
            RandomAccessStream imageStream, ImageWatermarkOptions options) throws Exception {
        WatermarkerContext context = new WatermarkerContext();
        context.setImageWatermark(ObjectHelper.readStreamBytes(imageStream));
        context.setImageWatermarkOptions(options);

        ArrayList<RandomAccessStream> outStreams = new ArrayList<RandomAccessStream>();
        Watermarker.create(context).fromSource(inputStream).to(outStreams, saveOptions).execute();

        RandomAccessStream[] streams = new RandomAccessStream[0];
        return outStreams.toArray(streams);
    }

    /**
     * Sets the provided image to input stream obtaining the output streams that
     * entail the resulting images with the watermark.
     */
    public static OutputStream[] setWatermarkToImages(InputStream inputStream, ImageSaveOptions saveOptions,
            InputStream imageStream, ImageWatermarkOptions options) throws Exception {
        // Wraps both the source stream and the image stream, then converts the collected streams
        // to OutputStream objects.
        return RandomAccessStream.asOutputStreams(setImage(RandomAccessStream.wrapStream(inputStream), saveOptions,
                RandomAccessStream.wrapStream(imageStream), options));
    }
}
