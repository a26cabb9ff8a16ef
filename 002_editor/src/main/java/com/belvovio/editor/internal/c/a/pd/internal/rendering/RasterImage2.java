/*
 * Decodes raster image bytes into a bitmap to learn its pixel size and format, then hands the
 * bytes to the base class through initialize. Both constructors end in the byte-array one; the
 * response constructor first reads the whole response body. Decoding happens eagerly in the
 * constructor, so the bytes are parsed once here and the lazy value only returns an array already
 * in hand. One case of PNG input is re-encoded as BMP before it is stored, and the stored format
 * follows whichever bytes are kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.RasterImage")
class RasterImage2 extends BaseImage
{
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RasterImage.#ctor(Tuple<ResponseMessage, BrowsingContext>,int)")
    public  RasterImage2(Tuple2<ResponseMessage, BrowsingContext> response,
                         int pixelRatio)
    {
        // Reads the first tuple item's content fully into a byte array before delegating, so the
        // whole body is held in memory.
        this(response.getItem1().getContent().readAsByteArray(), pixelRatio);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RasterImage.#ctor(byte[],int)")
    public  RasterImage2(final byte[] imageData,
                         int pixelRatio)
    {
        // 96 serves as the reference DPI both for the pixel conversion below and for the DPI
        // values passed to the base class.
        int referencePixelRatio = 96, imageWidth, imageHeight;
        float horizontalDpi, verticalDpi;
        ImageFormat imageType = null;
        Size2 size = new Size2();
        Bitmap image;
        // Neither DPI variable is assigned again, so the image is always reported at 96 by 96 DPI
        // whatever resolution the bitmap carries.
        horizontalDpi = verticalDpi = referencePixelRatio;
        // Starts as the caller's own array and is replaced only by the BMP re-encoding below.
        byte[] data = imageData;
        MemoryStream2 stream = new MemoryStream2(imageData);
        try
        {
            // If decoding throws, the exception leaves the constructor after the outer finally
            // block has disposed the stream.
            image = new Bitmap(stream);
            try
            {
                imageWidth = toPixels(image.getWidth(), referencePixelRatio);
                imageHeight = toPixels(image.getHeight(), referencePixelRatio);
                size = new Size2(imageWidth, imageHeight);
                imageType = image.getFormat();

                // PNG data with this pixel format and a resolution other than 96 DPI is re-encoded as BMP
                if (image.getFormat().equals(ImageFormat.png()) && image.getPixelFormat() == 137224 && (image.getHorizontalResolution() != referencePixelRatio || image.getVerticalResolution() != referencePixelRatio))
                {
                    MemoryStream2 outStream = new MemoryStream2();
                    image.save(outStream, ImageFormat.bmp());
                    // The BMP bytes are captured here, before the finally block below disposes the
                    // bitmap.
                    data = outStream.toArray();
                    // Keeps the reported format in step with the re-encoded bytes.
                    imageType = ImageFormat.bmp();
                }
            }
            finally
            {
                if (image != null)
                {
                    image.dispose();
                }
            }
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
        // A separate local is needed because data is reassigned above, and the anonymous class can
        // only capture an effectively final variable.
        final byte[] finalData = data;
        // The lazy value wraps bytes that are already computed, so evaluating it does no further
        // decoding.
        initialize(new Lazy<byte[]>(new Function0<byte[]>()
                                      {
                                          public byte[] createHelpers()
                                          {
                                              return finalData;
                                          }

                                          @Override
                                          public Object invoke()
                                          {
                                              return createHelpers();
                                          }
                                      }),
                     imageType, size.toSizeF(), horizontalDpi, verticalDpi);
    }

}
