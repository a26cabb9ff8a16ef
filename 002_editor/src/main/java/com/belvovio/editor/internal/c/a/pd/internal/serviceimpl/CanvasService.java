/*
 * Turns the pixels of a canvas element into encoded images or raw pixel data, and hands out
 * rendering contexts for it. getBlob and toDataUrl share one pipeline: wrap the element in a
 * CanvasImage, convert it to a Bitmap, save that into an in-memory stream as PNG or JPEG, then
 * wrap the bytes in a Blob or a base64 data URL. JPEG output goes through getEncoder, which looks
 * up the codec whose format id matches, and carries a single quality parameter. Every intermediate
 * object is disposed in nested finally blocks, innermost first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.CanvasContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.CanvasImage;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.ICanvasRenderingContext2D;
import com.belvovio.editor.internal.html.io.Blob;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ICanvasService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParameter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageCodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Base64Encoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/**
 * Represents canvas service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.CanvasService")
public class CanvasService extends ServiceBase implements ICanvasService {

    /**
     * Returns image blob object by canvas element.
     * 
     * @param element
     *            The canvas element.
     * 
     * @param mimeType
     *            The mime type of image.
     * @param quality
     *            Image quality.
     * 
     * @return Image blob object by canvas element.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CanvasService.GetBlob(HTMLCanvasElement,string,double)")
    public final Blob getBlob(HTMLCanvasElement element, String mimeType, double quality) {
        // A quality outside 0..1 is replaced by 0.25 rather than rejected, so 1.5 ends up as 25
        // once scaled below; 0 and 1 are kept as given.
        if (quality < 0 || quality > 1) {
            quality = 0.25;
        }

        // The image, stream and bitmap each get their own try/finally, so whichever were created
        // are disposed in reverse order (bitmap, then stream, then image), even when saving
        // throws.
        CanvasImage
                image = new CanvasImage(element);
        try {
            MemoryStream2 stream = new MemoryStream2();
            try {
                Bitmap bitmap = image.toBitmap();
                try {
                    // JPEG is tested before PNG here; with quality 0.8 the encoder receives a
                    // Quality parameter of 80.
                    if (Strings.equals("image/jpeg", mimeType)) {
                        EncoderParameters parameters = new EncoderParameters(1);
                        parameters.getParams()[0] = new EncoderParameter(ColorSpace2.Quality,
                                TypeHelper.toLong(quality * 100, 14));
                        bitmap.save(stream, getEncoder(ImageFormat.getJpeg()), parameters);
                        // stream.toArray() runs as part of the return expression, before the
                        // finally blocks dispose the stream, so the bytes are taken out while the
                        // stream is still live.
                        return new Blob(stream.toArray(), "image/jpeg");
                    } else if (Strings.isNullOrEmpty(mimeType) || Strings.equals("image/png", mimeType)) {
                        // Reached for a null or empty mime type as well as image/png, which makes
                        // PNG the default format.
                        bitmap.save(stream, ImageFormat.getPng());
                        return new Blob(stream.toArray(), "image/png");
                    }
                } finally {
                    if (bitmap != null) {
                        bitmap.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
        // Only reached when the mime type matched neither branch, for example image/webp; all
        // resources are already disposed, and an empty Blob is returned instead of throwing.
        return new Blob();
    }

    /**
     * Returns the rendering context of the canvas element.
     * 
     * @param element
     *            The canvas element.
     * 
     * @return The rendering context of the canvas element.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CanvasService.GetContext(HTMLCanvasElement)")
    public final Object getContext(HTMLCanvasElement element) {
        // A new CanvasContext is built on every call; this service caches nothing.
        return new CanvasContext(element);
    }

    /**
     * Returns the codec info by image format.
     * 
     * @param format
     *            The image format.
     * 
     * @return The matching codec info or null
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Services.Impl.CanvasService.GetEncoder(ImageFormat)")
    private static ImageCodecInfo getEncoder(ImageFormat format) {
        // Scans the registered codecs in order and returns the first whose format id equals the
        // requested format's GUID, or null when none matches.
        for (ImageCodecInfo codec : ImageCodecInfo.getCodecs()) {
            if (Guid.areEqual(codec.getFormatId(), format.getGuid())) {
                return codec;
            }
        }
        return null;
    }

    /**
     * Returns the image data of canvas element.
     * 
     * @param element
     *            The canvas element.
     * 
     * @return The image data of canvas element.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CanvasService.GetPngImageData(HTMLCanvasElement)")
    public final byte[] getPngImageData(HTMLCanvasElement element) {
        // The cast requires the element's 2d context to implement ICanvasRenderingContext2D; any
        // other type raises ClassCastException here.
        ICanvasRenderingContext2D context = (ICanvasRenderingContext2D) element.getContext("2d");
        // The captured region starts at 0,0 and spans the element's full width and height, so a
        // 300 by 150 canvas yields all 45000 pixels.
        CanvasImage
                image =
                new CanvasImage(context.getImageData(0.0, 0.0,
                        TypeHelper.toDouble(Long.valueOf(element.getWidth()), 12),
                        TypeHelper.toDouble(Long.valueOf(element.getHeight()), 12)));
        try {
            // getPixels is given a fresh RectangleF2 holder that is not read afterwards; only the
            // returned byte array leaves the method, and the image is disposed after that value is
            // computed.
            return image.getPixels(new DefaultHolder<RectangleF2>(RectangleF2.class));

        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    /**
     * Converts a canvas element into a PNG or JPEG image. The resulting image is returned as a data URL.
     * 
     * @param element
     *            The canvas element.
     * 
     * @param mimeType
     *            The mime type of image.
     * @param quality
     *            Image quality.
     * 
     * @return The Data URL information represents a resource as a base 64 encoded string.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CanvasService.ToDataURL(HTMLCanvasElement,string,double)")
    public final String toDataUrl(HTMLCanvasElement element, String mimeType, double quality) {
        // Same pipeline as getBlob, but PNG is tested before JPEG, and quality is scaled by 100
        // exactly as passed, with no adjustment for values outside 0..1.
        CanvasImage
                image = new CanvasImage(element);
        try {
            MemoryStream2 stream = new MemoryStream2();
            try {
                Bitmap bitmap = image.toBitmap();
                try {
                    if (Strings.isNullOrEmpty(mimeType) || Strings.equals("image/png", mimeType)) {
                        bitmap.save(stream, ImageFormat.getPng());
                        // The prefix names the format actually written, so the result reads
                        // data:image/png;base64, followed by the encoded bytes.
                        return Strings.concat(new String[]{"data:image/png;base64,", Base64Encoder.encode(stream.toArray())});
                    } else if (Strings.equals("image/jpeg", mimeType)) {
                        EncoderParameters parameters = new EncoderParameters(1);
                        parameters.getParams()[0] = new EncoderParameter(ColorSpace2.Quality,
                                TypeHelper.toLong(quality * 100, 14));
                        bitmap.save(stream, getEncoder(ImageFormat.getJpeg()), parameters);
                        return Strings.concat(new String[]{"data:image/jpeg;base64,", Base64Encoder.encode(stream.toArray())});
                    }
                } finally {
                    if (bitmap != null) {
                        bitmap.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
        // Returned when the mime type is none of empty, image/png or image/jpeg.
        return "";
    }
}
