package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.Actions.DrawAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MultiPageImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExportHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageExportingAction2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Exports a specified image region into a byte array.
 */
public final class ImageExporter {

    private ImageExporter() {
    }

    /**
     * Exports a specified image region into a byte array.
     *
     * @param image The raster image.
     * @param rectangle The image rectangle.
     * @param pixelDataFormat The pixel format.
     * @return The byte array containing exported image data in the given pixel format.
     */
    public static byte[] exportImage(RasterImage4 image, Rectangle2 rectangle, PixelDataFormat pixelDataFormat) {
        // Pixels are loaded as 32-bit ARGB, packed down to 24-bit RGB, and then converted to the
        // target format. Alpha is dropped before conversion.
        int[] sourcePixels = image.loadArgb32Pixels(rectangle);
        byte[] rgb24Sample = toRgb24Bytes(sourcePixels);
        return convertPixels(image, rectangle, pixelDataFormat, rgb24Sample);
    }

    /**
     * Exports a specified image region into a byte array.
     *
     * @param image The raster image.
     * @param exporter The exporter.
     * @param options The image options.
     * @param rectangle The image rectangle.
     * @return The byte array containing exported image data in the format specified with `options`.
     */
    public static byte[] exportWithExporter(RasterImage4 image, ImageExportHandler exporter, ImageOptionsBase2 options,
                                            final Rectangle2 rectangle) {
        // The stream is disposed in finally even when the export throws. The array is taken before
        // disposal.
        final MemoryStream2 memoryStream = new MemoryStream2();
        try {
            // The anonymous DrawAction can only capture final locals, hence these final copies.
            final ImageExportHandler finalExporter = exporter;
            final RasterImage4 finalImage = image;
            final ImageOptionsBase2 finalOptions = options;

            runExportWithContainer(image, new DrawAction() {
                @Override
                public void draw() {
                    finalExporter.export(finalImage, memoryStream.toOutputStream(), finalOptions, rectangle);
                }
            });

            return memoryStream.toArray();
        } finally {
            memoryStream.dispose();
        }
    }

    private static void runExportWithContainer(RasterImage4 image, DrawAction action) {
        // If the image belongs to a MultiPageImage, the export runs with that container's
        // page-exporting action suspended. Otherwise it runs directly.
        MultiPageImage container = TypeHelper.tryCast(image.getContainer(), MultiPageImage.class);
        if (container == null) {
            action.draw();
        } else {
            runExportSuspendingPageAction(container, action);
        }
    }

    private static void runExportSuspendingPageAction(MultiPageImage container, DrawAction action) {
        // The page-exporting action is cleared for the duration of the draw and put back
        // afterwards. A null action is left as it is.
        PageExportingAction2 pageExportingActionBackup = container.getPageExportingAction();
        if (pageExportingActionBackup != null) {
            container.setPageExportingAction(null);
        }
        action.draw();
        if (pageExportingActionBackup != null) {
            container.setPageExportingAction(pageExportingActionBackup);
        }
    }

    /**
     * Each int pixel becomes three bytes in R, G, B order, and its top byte is discarded. For
     * example, 0x80FF8000 becomes FF, 80, 00.
     */
    private static byte[] toRgb24Bytes(int[] sourcePixels) {
        int pixelFormatBpp = getBytesPerPixel(PixelDataFormat.getRgb24Bpp());
        byte[] targetPixels = new byte[sourcePixels.length * pixelFormatBpp];
        for (int i = 0; i < sourcePixels.length; ++i) {
            int pos = i * pixelFormatBpp;
            int sourcePixel = sourcePixels[i];
            targetPixels[pos] = (byte) ((sourcePixel >> 16) & 0xFF); // R
            targetPixels[pos + 1] = (byte) ((sourcePixel >> 8) & 0xFF); // G
            targetPixels[pos + 2] = (byte) (sourcePixel & 0xFF); // B
        }
        return targetPixels;
    }

    private static byte[] convertPixels(RasterImage4 image, Rectangle2 rectangle, PixelDataFormat pixelDataFormat,
                                        byte[] rgb24Sample) {
        int pixelFormatBpp = getBytesPerPixel(pixelDataFormat);
        // The buffer size is width × height × bytes per pixel. For example, a 10 × 4 region at 24
        // bits per pixel needs 120 bytes.
        byte[] targetPixels = new byte[rectangle.getWidth() * rectangle.getHeight() * pixelFormatBpp];
        ColorConverterBase converter = createPixelConverter(image, rectangle, pixelDataFormat);
        converter.convert(rectangle, rgb24Sample, 0, targetPixels, 0);
        return targetPixels;
    }

    private static ColorConverterBase createPixelConverter(RasterImage4 image, Rectangle2 rectangle, PixelDataFormat pixelDataFormat) {
        // The source rows are tightly packed RGB, width × 3 bytes each. Target rows are width ×
        // target bytes per pixel. Source and target both use the same rectangle.
        return PixelConverterFactory.create(
                rectangle.getWidth(),
                rectangle.getHeight(),
                rectangle.getWidth() * getBytesPerPixel(PixelDataFormat.getRgb24Bpp()),
                null,
                PixelDataFormat.getRgb24Bpp(),
                rectangle,
                null,
                pixelDataFormat,
                rectangle.getWidth() * getBytesPerPixel(pixelDataFormat),
                0,
                null,
                null,
                0,
                image.getPixelContext()
        );
    }

    private static int getBytesPerPixel(PixelDataFormat pixelDataFormat) {
        // This uses integer division, so 24 bits gives 3 bytes and 32 bits gives 4.
        return pixelDataFormat.getBitsPerPixel() / 8;
    }
}
