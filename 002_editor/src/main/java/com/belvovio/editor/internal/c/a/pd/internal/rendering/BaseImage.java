/*
 * Holds an encoded image as lazily supplied bytes, along with its intrinsic size, its resolution
 * and an optional format, and draws it onto two kinds of target. One of the initialize methods
 * must run first, because they fill the fields that both draw methods and getIntrinsicSize read,
 * and they also pass the width-to-height ratio to setAspectRatio. The Graphics path decodes the
 * bytes into a bitmap and stretches it to the requested size. The device path skips empty sizes,
 * picks a numeric image type from the format or from the bytes, scales the device context by
 * resolution and hands the raw bytes to the Draw object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageDetector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageRendering;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;

@ApiType
@DocReference(reference = "T:Aspose.Web.Sandbox.Rendering.BaseImage")
class BaseImage extends CachedImage {
    /**
     * Only the five-argument initialize sets this field; while it stays null, the device draw path
     * works out the type from the bytes.
     */
    @DocReference(reference = "F:Aspose.Web.Sandbox.Rendering.BaseImage.imageFormat")
    @ApiField
    private ImageFormat imageFormat;

    @DocReference(reference = "F:Aspose.Web.Sandbox.Rendering.BaseImage._intrinsic_width")
    @ApiField
    private float intrinsicWidth;

    @DocReference(reference = "F:Aspose.Web.Sandbox.Rendering.BaseImage._intrinsic_height")
    @ApiField
    private float intrinsicHeight;

    /**
     * Read through getValue in every draw call and in format detection, and the Graphics path
     * decodes a new bitmap from these bytes on each call.
     */
    @DocReference(reference = "F:Aspose.Web.Sandbox.Rendering.BaseImage._imageData")
    @ApiField
    private Lazy<byte[]> imageData;

    /**
     * Both resolutions are compared with 96, and only a value other than 96 on either axis makes
     * the device draw path apply a scale.
     */
    @DocReference(reference = "F:Aspose.Web.Sandbox.Rendering.BaseImage._horizontalResolution")
    @ApiField
    private float horizontalResolution;

    @DocReference(reference = "F:Aspose.Web.Sandbox.Rendering.BaseImage._verticalResolution")
    @ApiField
    private float verticalResolution;

    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.BaseImage.Draw(Draw,Graphics,float,float,ImageRendering)")
    @Override
    public void draw(Draw draw, Graphics graphics, float width, float height, byte rendering) {
        MemoryStream2 imageStream = new MemoryStream2(imageData.getValue());
        try {
            Bitmap sourceBitmap = new Bitmap(imageStream);
            try {
                // The source rectangle covers the full decoded bitmap, so nothing is cropped; for
                // example, a 50x40 bitmap drawn at width 100 and height 80 is stretched twice in
                // each direction.
                RectangleF2 boundsRect = new RectangleF2(0.0F, 0.0F, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                graphics.drawImage(
                        sourceBitmap,
                        new PointF2[]{
                                new PointF2(0.0F, 0.0F),
                                new PointF2(width, 0.0F),
                                new PointF2(0.0F, height)
                        },
                        boundsRect.getBounds(),
                        2,
                        (ImageRendering) TypeHelper.createDefault(ImageRendering.class)
                );
            } finally {
                // The inner finally runs first, so the bitmap is disposed before the stream it was
                // read from, and both are disposed even when decoding or drawing throws.
                if (sourceBitmap != null) {
                    sourceBitmap.dispose();
                }
            }
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.BaseImage.Draw(Draw,IDevice,float,float,ImageRendering)")
    @Override
    public void draw(Draw draw, RenderingDevice device, float width, float height, byte rendering) {
        if (!((width > 0.0F) && (height > 0.0F) && (intrinsicWidth > 0.0F) && (intrinsicHeight > 0.0F))) {
            return;
        }

        // Image type code for the drawing target, taken from the declared format or detected from the data.
        int imageType = 0;
        if (this.imageFormat == null) {
            // Detection codes are translated into this method's image type codes: 3, 4 and 5 all
            // become 6, the same code that Bmp gets below, and any unlisted result leaves 0.
            switch (ImageDetector.detectFormat(imageData.getValue())) {
                case 1:
                    imageType = 2;
                    break;
                case 2:
                    imageType = 8;
                    break;
                case 3:
                case 5:
                    imageType = 6;
                    break;
                case 4:
                    imageType = 6;
                    break;
                case 6:
                    imageType = 1;
                    break;
                case 7:
                    imageType = 3;
                    break;
                case 8:
                    imageType = 7;
                    break;
                default:
                    imageType = 0;
                    break;
            }
        } else {
            // A declared format takes priority over the bytes, which are then never inspected, and
            // a format equal to none of the eight listed leaves imageType at 0.
            if (this.imageFormat.equals(ImageFormat.Bmp())) {
                imageType = 6;
            } else {
                if (this.imageFormat.equals(ImageFormat.Emf())) {
                    imageType = 4;
                } else {
                    if (this.imageFormat.equals(ImageFormat.Wmf())) {
                        imageType = 5;
                    } else {
                        if (this.imageFormat.equals(ImageFormat.Gif())) {
                            imageType = 1;
                        } else {
                            if (this.imageFormat.equals(ImageFormat.Jpeg())) {
                                imageType = 3;
                            } else {
                                if (this.imageFormat.equals(ImageFormat.Png())) {
                                    imageType = 2;
                                } else {
                                    if (this.imageFormat.equals(ImageFormat.Tiff())) {
                                        imageType = 7;
                                    } else {
                                        if (this.imageFormat.equals(ImageFormat.Exif())) {
                                            imageType = 8;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Scale by the image resolution relative to 96 DPI.
        if ((this.horizontalResolution != 96.0F) || (this.verticalResolution != 96.0F)) {
            // Scales x by horizontalResolution/96 and y by verticalResolution/96 with no
            // translation, before the draw call; for 192 by 96 DPI the matrix is (2, 0, 0, 1, 0,
            // 0), so a 100-wide rectangle covers 200 units.
            device.getGraphicContext().transform(new Matrix2(this.horizontalResolution / 96.0F, 0.0F, 0.0F,
                    this.verticalResolution / 96.0F, 0.0F, 0.0F));
        }

        // The raw bytes go to the Draw object, not a decoded bitmap, together with the chosen type
        // and a rectangle of the requested size at the origin.
        draw.drawImage(this.imageData.getValue(), imageType, new RectangleF2(0.0F, 0.0F, width, height));
    }

    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.BaseImage.GetIntrinsicSize(float)")
    @Override
    public Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> getIntrinsicSize(float resolution) {
        return Tuple.<DefaultHolder<Float>, DefaultHolder<Float>>of(
                new DefaultHolder<Float>(Float.class, this.intrinsicWidth),
                new DefaultHolder<Float>(Float.class, this.intrinsicHeight)
        );
    }

    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.BaseImage.Initialize(Lazy<byte[]>,SizeF,float,float)")
    protected final void initialize(Lazy<byte[]> data, Size2 size, float horizontalResolution, float verticalResolution) {
        this.imageData = data;
        this.intrinsicWidth = size.getWidth();
        this.intrinsicHeight = size.getHeight();

        setAspectRatio(new DefaultHolder<Float>(Float.class, this.intrinsicHeight != 0.0F ? this.intrinsicWidth / this.intrinsicHeight : Float.POSITIVE_INFINITY));

        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Web.Sandbox.Rendering.BaseImage.Initialize(Lazy<byte[]>,System.Drawing.Imaging.ImageFormat,SizeF,float,float)")
    protected final void initialize(Lazy<byte[]> data, ImageFormat imageFormat, Size2 size, float horizontalResolution, float verticalResolution) {
        // The shared steps run through the other overload, which never writes imageFormat, and
        // only afterwards is the declared format stored.
        initialize(data, size.toSizeF(), horizontalResolution, verticalResolution);
        this.imageFormat = imageFormat;
    }
}
