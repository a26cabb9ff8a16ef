/*
 * Rendering settings for image output: the page numbers to export, the target resolution and three
 * drawing-quality choices, each with a default. Static converters turn those choices into the
 * integer codes the drawing context takes. Subclasses supply the file extension and the encoder
 * format code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.PageListProvider;

/**
 * Represents options for rendering pages to images.
 */
public abstract class RenderOptions extends JpegOptions2 implements PageListProvider {

    /**
     * Page numbers to export; null until set, in which case the exporter falls back to
     * position-based file names. The array is stored as given.
     */
    private int[] hintValues;

    @Override
    public int[] getPageNumbers() {
        return hintValues;
    }

    @Override
    public void setPageNumbers(int[] value) {
        hintValues = value;
    }

    /**
     * Defaults are 96 DPI, which the exporters treat as one pixel per page unit, high quality,
     * grid-fitted anti-aliased text and high-quality bicubic interpolation.
     */
    private float resolution = 96.0F;
    private RenderQuality renderQuality = RenderQuality.HighQuality;
    private TextHint textHint = TextHint.AntiAliasGridFit;
    private Interpolation interpolation = Interpolation.HighQualityBicubic;

    /**
     * Resolution in DPI for image.
     */
    public float getResolution() {
        return resolution;
    }

    public void setResolution(float value) {
        resolution = value;
    }

    /**
     * RenderQuality of pictures while converting.
     */
    public RenderQuality getRenderQuality() {
        return renderQuality;
    }

    public void setRenderQuality(RenderQuality value) {
        renderQuality = value;
    }

    /**
     * TextHint for rendered text.
     */
    public TextHint getTextHint() {
        return textHint;
    }

    public void setTextHint(TextHint value) {
        textHint = value;
    }

    /**
     * Interpolation for rendered images.
     */
    public Interpolation getInterpolation() {
        return interpolation;
    }

    public void setInterpolation(Interpolation value) {
        interpolation = value;
    }

    abstract String getExtension();

    /**
     * Passed to the raster image when it is saved to a file or a stream.
     */
    abstract int getFormatCode();

    /**
     * Codes run from 0 in the order of the cases, and constants not listed fall to 0. A null
     * argument throws NullPointerException from the switch.
     */
    static int toQualityCode(RenderQuality option) {
        switch (option) {
            case Default:
                return 0;
            case HighSpeed:
                return 1;
            case HighQuality:
                return 2;
            case None:
                return 3;
            case AntiAlias:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Same scheme: the six listed hints map to 0 through 5, and anything else maps to 0.
     */
    static int toTextHintCode(TextHint option) {
        switch (option) {
            case SystemDefault:
                return 0;
            case SingleBitPerPixelGridFit:
                return 1;
            case SingleBitPerPixel:
                return 2;
            case AntiAliasGridFit:
                return 3;
            case AntiAlias:
                return 4;
            case ClearTypeGridFit:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * The eight listed modes map to 0 through 7, and any other maps to 0.
     */
    static int toInterpolationCode(Interpolation option) {
        switch (option) {
            case Default:
                return 0;
            case Low:
                return 1;
            case High:
                return 2;
            case Bilinear:
                return 3;
            case Bicubic:
                return 4;
            case NearestNeighbor:
                return 5;
            case HighQualityBilinear:
                return 6;
            case HighQualityBicubic:
                return 7;
            default:
                return 0;
        }
    }
}
