/*
 * Produces the image reference used for a presentation picture, and can crop that reference.
 * getImageSource either resolves a resource path or builds a data URI from the image bytes, first
 * turning EMF and WMF pictures into PNG through decodeImage. applyCrop takes such a data URI, cuts
 * a percentage-based region out of the decoded image and returns a new PNG data URI.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ImageHelper {
    public static <T> String getImageSource(IPPImage image, TemplateContext<T> context) {
        String imageSource = "";
        // The "embedImages" global chooses between an external resource path, resolved against the
        // "slidesPath" global, and an inline data URI.
        boolean embedImages = ((Boolean) context.getGlobal().get("embedImages")).booleanValue();
        if (!embedImages) {
            imageSource = ResourceResolver.resolveResourcePath(context.getOutput().getResourcePath(image), (String) context.getGlobal().get("slidesPath"));
        } else {
            byte[] resultBytes = image.getBinaryData();
            // Only EMF and WMF content is rasterized and re-saved as PNG; any other content type
            // keeps its original bytes.
            if ("image/x-emf".equals(image.getContentType()) || "image/x-wmf".equals(image.getContentType())) {
                MemoryStream2 ms = new MemoryStream2();
                try {
                    RasterBitmap bitmap = decodeImage(image);
                    bitmap.saveToStream(ms, ImageFormat2.getPng());
                    ms.flush();
                    resultBytes = ms.toArray();
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            }
            // The encoded bytes follow the same prefix that applyCrop checks for and strips, so
            // this result can be passed straight to applyCrop.
            imageSource = StringHelper.concat(new String[]{"data:image/png;base64, ", HexParser.encode(resultBytes)});
        }
        return imageSource;
    }

    static String applyCrop(String imageSource, float cropLeft, float cropTop, float cropRight, float cropBottom) {
        // Crop values are percentages of the image size; when all four are zero the source string
        // is returned unchanged.
        if ((cropLeft != 0.0F) || (cropTop != 0.0F) || (cropRight != 0.0F) || (cropBottom != 0.0F)) {
            // Only data URIs with this exact prefix, trailing space included, can be cropped;
            // anything else falls through to NotImplementedException.
            if (StringHelper.startsWith(imageSource, "data:image/png;base64, ")) {
                byte[] bytes = HexParser.fromBase64String(StringHelper.substring(imageSource, "data:image/png;base64, ".length()));
                ImageBase image = ImageBase.loadStream(new MemoryStream2(bytes));
                // Example: a 200x100 image with cropLeft 10, cropRight 20, cropTop 0 and
                // cropBottom 50 gives a source rectangle at (20, 0) of size 140x50.
                Rectangle2 srcRect = new Rectangle2(TypeHelper.toInt(Float.valueOf(image.getWidth32() * cropLeft / 100.0F), 13), TypeHelper.toInt(Float.valueOf(image.getHeight20() * cropTop / 100.0F), 13), TypeHelper.toInt(Float.valueOf(image.getWidth32() * (100.0F - cropLeft - cropRight) / 100.0F), 13), TypeHelper.toInt(Float.valueOf(image.getHeight20() * (100.0F - cropTop - cropBottom) / 100.0F), 13));
                // The target rectangle starts at the origin with the source size, so the region is
                // copied without scaling into a bitmap sized exactly to it.
                Rectangle2 trgRect = new Rectangle2(0, 0, srcRect.getWidth(), srcRect.getHeight());
                RasterBitmap rbmp = new RasterBitmap(trgRect.getWidth(), trgRect.getHeight());
                RenderContext2 gs = RenderContext2.forImage(rbmp);
                try {
                    gs.setFlags(7);
                    gs.setCount(4);
                    gs.drawImageMasked(image, trgRect.getBounds(), srcRect.getBounds(), 2);
                    gs.resetTransform();
                } finally {
                    if (gs != null) {
                        gs.dispose();
                    }
                }
                MemoryStream2 ms = new MemoryStream2();
                rbmp.saveToStream(ms, ImageFormat2.getPng());
                // The format string puts argument 1, the prefix, before argument 0, the encoded
                // PNG.
                return StringHelper.format("{1}{0}", new Object[]{HexParser.encode(ms.toArray()), "data:image/png;base64, "});
            }
            throw new NotImplementedException();
        }
        return imageSource;
    }

    public static RasterBitmap decodeImage(IPPImage image) {
        // The metafile is loaded only to read its width and height; the original bytes are then
        // loaded again at that size, and the metafile is disposed in the finally block.
        Metafile emf = Metafile.load(new MemoryStream2(image.getBinaryData()));
        try {
            int hEms = emf.getHeight();
            int wEms = emf.getWidth();
            return ImageUtils.loadImageSized(image.getBinaryData(), wEms, hEms);
        } finally {
            if (emf != null) {
                emf.dispose();
            }
        }
    }
}
