/*
 * Base for adjustment layers, which owns a RegionClipFilter built on the layer itself. mergeWith
 * first runs the lower layer's pixels through that filter and the layer mask into a separate
 * raster, then blends that raster back onto the lower layer using the layer's key and combined
 * alpha. Subclasses supply computePixels. fillColorChannels and packColor convert between ARGB and
 * per-mode channel bytes in both directions, keyed on the header's color mode and rejecting modes
 * 0, 2 and 7.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PixelDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.RegionClipper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.RegionClipFilter;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// Abstract class representing for adjustment layers.
/// </summary>
public abstract class ImageAdjustmentLayer extends PsdLayer {

    /**
     * Created once per layer: composeLayers puts it first in the chain and resizeChannels returns
     * this same instance.
     */
    private final ImageProcessor dataSource2;

    /**
     * Runs the private constructor first, so data source, palette, loader and filter exist before
     * the resources are set.
     */
    ImageAdjustmentLayer(PsdHeader header, ColorPalette3 palette, ResourceBlock[] resources) {
        this(header, palette);
        setResources(resources);
    }

    /**
     * PixelDataLoader and RegionClipFilter receive this before any subclass constructor body has
     * run, so subclass fields such as the resource are still null at that moment.
     */
    private ImageAdjustmentLayer(PsdHeader header, ColorPalette3 palette) {
        this.setDataSource(header);
        this.setPalette(palette);
        this.setDataLoader(new PixelDataLoader(this, palette, header));
        this.dataSource2 = new RegionClipFilter(this);
    }

    /// <summary>
    /// Runs the pixels of the target layer through the layer filter and the mask into a new raster.
    /// </summary>
    /// <param name="layer">The adjustment layer.</param>
    /// <param name="previous">The target layer.</param>
    /// <returns>Base Composite Image.</returns>
    private static RawDataProvider composeLayers(ImageAdjustmentLayer layer, PsdLayer previous) {
        // The rectangle starts at the origin with previous's size, while mergeWith uses
        // previous.getBounds().
        final Rectangle2 rect = new Rectangle2(0, 0, previous.getWidth(), previous.getHeight());
        final RasterBuffer raster = new RasterBuffer(layer, previous.getWidth(), previous.getHeight());
        // Array order: the layer's filter, then the clip to the mask over rect, then the writer
        // into raster.
        final ImageProcessor[] processors = {layer.dataSource2, new RegionClipper(layer.getMask(), rect),
            new BitmapSourceAdapter(raster)};
        final Block2 filter = new Block2(processors);
        // Feeds previous's pixels over rect through the chain; mergeWith disposes the filled
        // raster afterwards.
        Argb32Loader.load(rect, new PixelSource(previous, filter));
        return raster;
    }

    /// <summary>
    /// Gets the filter processor for pixel data.
    /// </summary>
    public final ImageProcessor resizeChannels() {
        return this.dataSource2;
    }

    /// <summary>
    /// Adjusts the argb32 pixels.
    /// </summary>
    /// <param name="inputBounds">The bounds of input array of pixels.</param>
    /// <param name="pixels">Input array of pixels.</param>
    /// <param name="points">Adjustment values.</param>
    /// <param name="points2">Adjustment values.</param>
    public final void applyPixels(Rectangle2 inputBounds, int[] pixels, Point2 points, Point2 points2) {
        // Discards the PixelResult; ColorBalanceLayer and CurvesLayer both write into pixels, so
        // callers read the adjusted values from that array.
        this.computePixels(inputBounds, pixels, points, points2);
    }

    /// <summary>
    /// Merge layer with PsdLayer.
    /// </summary>
    /// <param name="previous">The previous layer.</param>
    @Override
    public void mergeWith(PsdLayer previous) {
        // the base composite data
        RawDataProvider canvas = null;
        try {
            // The adjusted copy is built first because the blend below reads from it.
            canvas = composeLayers(this, previous);
            final Rectangle2 rect = previous.getBounds();
            // LayerBlendFilter takes the adjusted canvas with the blend key and combined alpha,
            // and BitmapSourceAdapter(previous) writes the blended result back into previous over
            // its own bounds.
            final ImageProcessor[] filters =
                {new LayerBlendFilter(canvas, rect, getKey(), this.getCombinedAlpha()),
                    new BitmapSourceAdapter(previous)};
            final Block2 filter = new Block2(filters);
            Argb32Loader.load(rect, new PixelSource(previous, filter));
        } finally {
            // Runs even when loading throws, releasing the canvas when it implements Disposable.
            final Disposable disposable = TypeHelper.<Disposable>asType(canvas, Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Implementations adjust the pixels covering inputBounds; what points and points2 mean is up
     * to each subclass.
     */
    public abstract PixelResult<int[], Rectangle2>
            computePixels(Rectangle2 inputBounds, int[] pixels, Point2 points, Point2 points2);

    /**
     * Writes channel bytes into targetColor[0], which needs 3 slots for Lab and RGB and 4 for
     * CMYK. RGB takes bytes straight from the ARGB value (0x80112233 gives 0x11, 0x22, 0x33, alpha
     * dropped), Lab goes RGB to XYZ to Lab bytes, CMYK goes RGB to CMYK bytes. A mode not listed
     * leaves targetColor unchanged.
     */
    public final void fillColorChannels(int argb, byte[][] targetColor) {
        final byte[] r = new byte[1];
        int counter = 0;
        final byte[] g = new byte[1];
        int counter2 = 0;
        final byte[] b = new byte[1];
        int counter3 = 0;
        switch (getDataSource().getColorMode()) {
            case 0:
            case 2:
            case 7:
                throw new ImageException2("Bitmap, Indexed and MultiChannel Color Modes are not supported");
            case 1: // grayscale
            case 8: // duotone
                ColorConverter3.splitRgb(argb, targetColor[0], targetColor[0], targetColor[0]);
                break;
            case 9: // lab
                ColorConverter3.splitRgb(argb, r, g, b);
                double x2 = 0, y2 = 0, z2 = 0;
                double[] tmp0n0 = new double[1];
                tmp0n0[0] = x2;
                double[] tmp1n1 = new double[1];
                tmp1n1[0] = y2;
                double[] tmp2n2 = new double[1];
                tmp2n2[0] = z2;
                ColorConverter3.rgbToXyz(r[0] & 0xff, g[0] & 0xff, b[0] & 0xff, tmp0n0,
                        tmp1n1, tmp2n2, 0);
                x2 = tmp0n0[0];
                y2 = tmp1n1[0];
                z2 = tmp2n2[0];
                byte l2 = 0, aa = 0, bb = 0;
                byte[] tmp3n3 = new byte[1];
                tmp3n3[0] = l2;
                byte[] tmp4n4 = new byte[1];
                tmp4n4[0] = aa;
                byte[] tmp5n5 = new byte[1];
                tmp5n5[0] = bb;
                ColorConverter3.xyzToLabBytes(x2, y2, z2, tmp3n3, tmp4n4, tmp5n5);
                l2 = tmp3n3[0];
                aa = tmp4n4[0];
                bb = tmp5n5[0];
                targetColor[0][0] = l2;
                targetColor[0][1] = aa;
                targetColor[0][2] = bb;
                break;
            case 3: // rgb
                targetColor[0][0] = (byte) ((argb >> 16) & 0xFF);
                targetColor[0][1] = (byte) ((argb >> 8) & 0xFF);
                targetColor[0][2] = (byte) (argb & 0xFF);
                break;
            case 4: // cmyk

                ColorConverter3.splitRgb(argb, r, g, b);
                byte c3 = 0, m3 = 0, y3 = 0, k3 = 0;
                byte[] tmp0 = new byte[1];
                tmp0[0] = c3;
                byte[] tmp1 = new byte[1];
                tmp1[0] = m3;
                byte[] tmp2 = new byte[1];
                tmp2[0] = y3;
                byte[] tmp3 = new byte[1];
                tmp3[0] = k3;
                ColorConverter3.rgbToCmykBytes(r[0], g[0], b[0], tmp0, tmp1, tmp2, tmp3);
                c3 = tmp0[0];
                m3 = tmp1[0];
                y3 = tmp2[0];
                k3 = tmp3[0];
                targetColor[0][0] = c3;
                targetColor[0][1] = m3;
                targetColor[0][2] = y3;
                targetColor[0][3] = k3;
                break;
        }
    }

    /**
     * Reverses fillColorChannels for the same mode. Only the RGB and CMYK branches pass alpha;
     * grayscale, duotone and Lab results come from packRgb, which takes no alpha argument. A mode
     * not listed returns 0.
     */
    public final int packColor(byte[] values, byte alpha) {
        int counter = 0;
        int counter2 = 0;
        int counter3 = 0;
        int argb = 0;
        switch (getDataSource().getColorMode()) {
            case 0:
            case 2:
            case 7:
                throw new ImageException2("Bitmap, Indexed and MultiChannel Color Modes are not supported");
            case 1: // grayscale
            case 8: // duotone
                argb = ColorConverter3.packRgb(values[0], values[0], values[0]);
                break;
            case 9: // lab
                double x = 0, y = 0, z = 0;
                double[] tmp0n0 = new double[1];
                tmp0n0[0] = x;
                double[] tmp1n1 = new double[1];
                tmp1n1[0] = y;
                double[] tmp2n2 = new double[1];
                tmp2n2[0] = z;
                // All three Lab bytes are passed as unsigned values 0..255.
                ColorConverter3.labToXyz((double) (values[0] & 0xff), (double) (values[1] & 0xff),
                        (double) (values[2] & 0xff), tmp0n0, tmp1n1, tmp2n2);
                x = tmp0n0[0];
                y = tmp1n1[0];
                z = tmp2n2[0];
                byte tempByte = 0x0;
                byte r2 = tempByte, g2 = tempByte, b2 = tempByte;
                byte[] tmp3n3 = new byte[1];
                tmp3n3[0] = r2;
                byte[] tmp4n4 = new byte[1];
                tmp4n4[0] = g2;
                byte[] tmp5n5 = new byte[1];
                tmp5n5[0] = b2;
                ColorConverter3.xyzToRgb(x, y, z, tmp3n3, tmp4n4, tmp5n5);
                r2 = tmp3n3[0];
                g2 = tmp4n4[0];
                b2 = tmp5n5[0];
                argb = ColorConverter3.packRgb(r2, g2, b2);
                break;
            case 3: // rgb
                argb = ColorConverter3.packArgb(values[0], values[1], values[2], alpha);
                break;
            case 4: // cmyk
                byte tempByte2 = 0x0;
                byte r3 = tempByte2, g3 = tempByte2, b3 = tempByte2;
                byte[] tmp0 = new byte[1];
                tmp0[0] = r3;
                byte[] tmp1 = new byte[1];
                tmp1[0] = g3;
                byte[] tmp2 = new byte[1];
                tmp2[0] = b3;
                ColorConverter3.cmykToRgb(values[0], values[1], values[2], values[3], tmp0, tmp1, tmp2);
                r3 = tmp0[0];
                g3 = tmp1[0];
                b3 = tmp2[0];
                argb = ColorConverter3.packArgb(r3, g3, b3, alpha);
                break;
        }
        return (int) argb;
    }

    @Override
    public void updateBounds(Rectangle2 rect) {
        // do nothing
    }

}
