/*
 * Writes a block of ARGB32 pixels into whichever target the writer was constructed with: a TIFF
 * frame, a GIF frame, a PSD layer, a raster image or a bitmap shape. Each constructor sets only
 * its own field, so process picks that target by checking the fields for null in a fixed order,
 * and if the field it was given is null the call does nothing. Most targets receive the pixels as
 * they are, while a PSD layer gets them split into separate colour planes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.gif.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;

public class PixelWriter implements ImageProcessor {

    private TiffFrame2 tiffFrame;
    private GifFrame gifFrame;
    private PsdLayer psdLayer;
    private RasterImage4 rasterImage;
    private BitmapShape bitmapShape;

    public PixelWriter(TiffFrame2 tiffFrame) {
        this.tiffFrame = tiffFrame;
    }

    public PixelWriter(GifFrame gifFrame) {
        this.gifFrame = gifFrame;
    }

    public PixelWriter(PsdLayer layer) {
        this.psdLayer = layer;
    }

    public PixelWriter(RasterImage4 image) {
        this.rasterImage = image;
    }

    public PixelWriter(BitmapShape shape) {
        this.bitmapShape = shape;
    }


    @Override
    public void process(Rectangle2 rect, int[] pixels, Point2 start, Point2 end) {
        // TIFF, GIF and bitmap shape targets are passed a clone of the rectangle, whereas the
        // raster image below is passed the caller's own instance.
        if (tiffFrame != null) {
            tiffFrame.saveArgb32Pixels(rect.Clone(), pixels);
        } else if (gifFrame != null) {
            gifFrame.saveArgb32Pixels(rect.Clone(), pixels);
        } else if (psdLayer != null) {
            // The pixels are split into three byte planes, R, G and B, with no alpha plane, and
            // these replace the layer's existing channels.
            ChannelData2[] channels = new ChannelData2[]{ new ChannelData2(), new ChannelData2(), new ChannelData2() };
            byte[] pixelsR = new byte[rect.getWidth() * rect.getHeight()];
            byte[] pixelsG = new byte[rect.getWidth() * rect.getHeight()];
            byte[] pixelsB = new byte[rect.getWidth() * rect.getHeight()];
            // Each plane holds width times height bytes, so pixels must have no more entries than
            // that or indexing fails. For example, 0x80FF4010 gives R 0xFF, G 0x40 and B 0x10, and
            // the alpha byte 0x80 is dropped.
            for (int i = 0; i < pixels.length; i++) {
                pixelsR[i] = (byte) ((pixels[i] >> 16) & 0xFF);
                pixelsG[i] = (byte) ((pixels[i] >> 8) & 0xFF);
                pixelsB[i] = (byte) (pixels[i] & 0xFF);
            }

            channels[0].setData(pixelsR);
            channels[1].setData(pixelsG);
            channels[2].setData(pixelsB);
            // The channel ids follow the array order: 0 for red, 1 for green and 2 for blue.
            for (int i = 0; i < channels.length; i++) {
                channels[i].setId((short) i);
            }
            psdLayer.setChannels(channels);
        } else if (rasterImage != null) {
            rasterImage.saveArgb32Pixels(rect, pixels);
        } else if (bitmapShape != null) {
            bitmapShape.setPixels(pixels, rect.Clone());
        }
    }
}
