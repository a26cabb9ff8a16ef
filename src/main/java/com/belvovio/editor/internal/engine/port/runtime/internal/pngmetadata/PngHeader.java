/*
 * Wraps a PNG image's decoded header as read-only Image I/O metadata that supports only the
 * standard format. getAsTree builds the tree from the protected getStandard*Node hooks below,
 * which derive colour space, channels, palette, bit depth, pixel size and alpha from the
 * RasterInfo, the RasterFormat and the resolution array. mergeTree and reset always throw, so
 * callers cannot change the header through this object.
 */
package com.belvovio.editor.internal.engine.port.runtime.internal.pngmetadata;

import com.belvovio.editor.internal.core.imaging.engine.internal.color.Palette;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.ColorKey;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterFormat;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterInfo;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

/**
 * The header of a PNG image (IHDR, PLTE, tRNS, pHYs) as read-only Image I/O metadata in the
 * standard format.
 */
public class PngHeader extends IIOMetadata
{
    private final RasterInfo info;
    private final RasterFormat format;
    private final double[] resolution;

    public PngHeader(RasterInfo info, RasterFormat format, double[] resolution)
    {
        // The true flag declares the standard format supported, and the nulls declare no native or
        // extra formats.
        super(true, null, null, null, null);
        this.info = info;
        this.format = format;
        this.resolution = resolution;
    }

    public RasterInfo getInfo()
    {
        return info;
    }

    /** The simple transparency (tRNS), or null. */
    public ColorKey getTransparency()
    {
        return format.getColorKey();
    }

    /** The palette (PLTE), or null. */
    public Palette getPalette()
    {
        return format.getPalette();
    }

    /** Horizontal and vertical resolution in dots per inch; 0 when unknown. */
    public double[] getResolution()
    {
        // The array is returned itself, not a copy, so index 0 is horizontal and index 1 is
        // vertical.
        return resolution;
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public Node getAsTree(String formatName)
    {
        // Any other name, including null, is rejected with IllegalArgumentException.
        if (IIOMetadataFormatImpl.standardMetadataFormatName.equals(formatName))
        {
            return getStandardTree();
        }
        throw new IllegalArgumentException("Unsupported metadata format: " + formatName);
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException
    {
        throw new IllegalStateException("PNG header metadata is read-only");
    }

    @Override
    public void reset()
    {
        throw new IllegalStateException("PNG header metadata is read-only");
    }

    @Override
    protected IIOMetadataNode getStandardChromaNode()
    {
        IIOMetadataNode chroma = new IIOMetadataNode("Chroma");
        IIOMetadataNode space = new IIOMetadataNode("ColorSpaceType");
        // Only colour types 0 and 4 count as grey, so indexed images (type 3) are reported as RGB.
        boolean gray = info.colorType == 0 || info.colorType == 4;
        space.setAttribute("name", gray ? "GRAY" : "RGB");
        chroma.appendChild(space);
        IIOMetadataNode channels = new IIOMetadataNode("NumChannels");
        // pixelStep is used directly as the channel count.
        channels.setAttribute("value", Integer.toString(info.pixelStep));
        chroma.appendChild(channels);
        Palette palette = format.getPalette();
        if (palette != null)
        {
            IIOMetadataNode entries = new IIOMetadataNode("Palette");
            // One three-element array is reused, and fill writes entry i's red, green and blue
            // into it before they are copied to attributes.
            int[] rgb = new int[3];
            for (int i = 0; i < palette.getSize(); i++)
            {
                palette.fill(i, rgb);
                IIOMetadataNode entry = new IIOMetadataNode("PaletteEntry");
                entry.setAttribute("index", Integer.toString(i));
                entry.setAttribute("red", Integer.toString(rgb[0]));
                entry.setAttribute("green", Integer.toString(rgb[1]));
                entry.setAttribute("blue", Integer.toString(rgb[2]));
                entries.appendChild(entry);
            }
            chroma.appendChild(entries);
        }
        return chroma;
    }

    @Override
    protected IIOMetadataNode getStandardDataNode()
    {
        IIOMetadataNode data = new IIOMetadataNode("Data");
        IIOMetadataNode bits = new IIOMetadataNode("BitsPerSample");
        StringBuilder value = new StringBuilder();
        // The bit depth is repeated once per channel with single spaces between, e.g. pixelStep 3
        // and bitDepth 8 give "8 8 8".
        for (int i = 0; i < info.pixelStep; i++)
        {
            value.append(i == 0 ? "" : " ").append(info.bitDepth);
        }
        bits.setAttribute("value", value.toString());
        data.appendChild(bits);
        return data;
    }

    @Override
    protected IIOMetadataNode getStandardDimensionNode()
    {
        // An unknown or non-positive resolution on either axis yields no Dimension node at all.
        if (resolution[0] <= 0 || resolution[1] <= 0)
        {
            return null;
        }
        IIOMetadataNode dimension = new IIOMetadataNode("Dimension");
        IIOMetadataNode horizontal = new IIOMetadataNode("HorizontalPixelSize");
        // Converts dots per inch to millimetres per pixel using 25.4 mm per inch, e.g. 300 dpi
        // gives 25.4 / 300 ≈ 0.08466667.
        horizontal.setAttribute("value", Float.toString((float) (25.4 / resolution[0])));
        dimension.appendChild(horizontal);
        IIOMetadataNode vertical = new IIOMetadataNode("VerticalPixelSize");
        vertical.setAttribute("value", Float.toString((float) (25.4 / resolution[1])));
        dimension.appendChild(vertical);
        return dimension;
    }

    @Override
    protected IIOMetadataNode getStandardTransparencyNode()
    {
        IIOMetadataNode transparency = new IIOMetadataNode("Transparency");
        IIOMetadataNode alpha = new IIOMetadataNode("Alpha");
        // Only colour types 4 and 6 are reported with an alpha channel, so transparency from tRNS
        // does not appear here.
        alpha.setAttribute("value", info.colorType == 4 || info.colorType == 6 ? "nonpremultiplied" : "none");
        transparency.appendChild(alpha);
        return transparency;
    }
}
