/*
 * Holds encoded image bytes plus their size, tile step and matrix for a PDF tiling pattern. The
 * two public constructors fill these fields. One takes an image brush, which is decoded,
 * re-encoded if needed and passed through filterContent. The other takes a hatch brush, which
 * gives fixed 8 x 8 bytes. writeEntries writes the tiling keys, the resource dictionary and the
 * matrix. writeContent registers the bytes as a single image covering the BBox before the
 * inherited content is written. normalized returns a copy whose base matrix is taken again from
 * the current page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pattern2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.utils.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.hatching.PatternImages;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.resources.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.resources.StreamWriter;

/**
 * Tiling pattern.
 */
public class TilingPattern extends AbstractPattern {
    private byte[] contents;
    private int width;
    private int height;
    /**
     * Set to true only for image brushes; hatch patterns keep the default false, which is passed
     * to register.
     */
    private boolean colored;
    /**
     * Stays null for hatch patterns, so writeMatrix falls back to the plain scale matrix.
     */
    private Matrix2 matrix;

    /**
     * Distance between tile origins; equal to the image size unless the brush type asks for wider
     * spacing.
     */
    private int xStep;
    private int yStep;

    /**
     * Also returned as the /PatternType value, through getPatternType.
     */
    private final static int PAINT_TYPE = 1;
    private final static int TILING_TYPE = 3;

    /**
     * Creates tilling pattern from image brush.
     *
     * @param context Drawing context.
     * @param brush   Image brush.
     */
    public TilingPattern(DocumentContext context, ImageBrush brush) {
        super(context);

        ImageDecoder decoder = new ImageDecoder(brush);
        try {
            // write image to memory
            if (decoder.getFormat() == 4) {
                contents = brush.getData();
            } else {
                MemoryStream2 memory = new MemoryStream2();
                decoder.writeTo(memory, 5);
                contents = StreamHelper.toBytes(memory);
            }
            contents = this.filterContent(contents);
            // setup image attributes
            width = decoder.getWidth();
            height = decoder.getHeight();
            colored = true;
            // take transformation matrix
            matrix = brush.getMatrix();

            // setup pattern size
            if (brush.getType() == 4) {
                // For brush type 4, each step is MathHelper.multiply of a page dimension and the
                // image size, doubled and then truncated by the int cast.
                xStep = (int) (MathHelper.multiply(context.getPage().getDimensions().getWidth(), (float) width) * 2F);
                yStep = (int) (MathHelper.multiply(context.getPage().getDimensions().getHeight(), (float) height) * 2F);
            } else {
                // Otherwise each step equals the image size, so tiles touch with no gap.
                xStep = (int) width;
                yStep = (int) height;
            }
        } finally {
            if (decoder != null) {
                decoder.dispose();
            }
        }
    }

    /**
     * Creates tilling pattern from hatch brush.
     *
     * @param context Drawing context.
     * @param brush   Hatch brush.
     */
    public TilingPattern(DocumentContext context, DrHatchBrush brush) {
        super(context);

        // Hatch content is fixed at 8 x 8 with matching steps; filterContent is not applied here.
        contents = PatternImages.getBytes(brush);

        width = 8;
        height = 8;
        xStep = 8;
        yStep = 8;
    }

    // special cse for normalization execution
    private TilingPattern(TilingPattern pattern) {
        // The super constructor here builds fresh resources and takes the base matrix from the
        // current page. The contents array is shared with the source by reference.
        super(pattern.getContext());

        contents = pattern.contents;

        width = pattern.width;
        height = pattern.height;
        colored = pattern.colored;
        matrix = pattern.matrix;
        xStep = pattern.xStep;
        yStep = pattern.yStep;
    }

    /**
     * Creates normalized pattern.
     *
     * @return this pattern when its base matrix matches the page one, otherwise a copy.
     */
    public TilingPattern normalized() {
        // Keeps this instance when the stored base matrix still equals the page's; otherwise a
        // copy is built so the current page matrix is used.
        if(Matrix2.equals(getBaseMatrix(), context.getPageContext().getPage().getBaseMatrix())) {
            return this;
        } else {
            return new TilingPattern(this);
        }
    }

    /**
     * Writes entries.
     *
     * @param writer Stream writer.
     */
    @Override
    public void writeEntries(StreamWriter writer) {
        super.writeEntries(writer);

        writer.write("/PaintType", PAINT_TYPE);
        writer.write("/TilingType", TILING_TYPE);
        // The BBox matches the rectangle that writeContent registers the image into.
        writer.write("/BBox", new RectangleF2(0f, 0f, width, height));
        writer.write("/XStep", xStep);
        writer.write("/YStep", yStep);

        // write resources
        writer.writeKey("/Resources");
        writer.beginDictionary();
        // Writes whatever resourceManager has registered into this pattern's resources.
        resources.writeAllResources(writer);
        writer.endDictionary();

        // write matrix
        writeMatrix(writer);
    }


    /**
     * Registers the image bytes in this pattern's resources before the inherited content is
     * written, so that content can refer to them.
     */
    @Override
    public void writeContent(StreamWriter writer) {
        // register resources
        resourceManager.register(contents, null, new RectangleF2(0f, 0f, width, height), null, colored, null);
        // write content
        super.writeContent(writer);
    }


    @Override
    protected int getPatternType() {
        return PAINT_TYPE;
    }


    @Override
    protected Matrix2 getMatrix() {
        return matrix;
    }

    // Re-encodes the image with the context's color profile when required
    private byte[] filterContent(byte[] image) {
        // Re-encoding happens when the options are enabled or when no profile is set; otherwise
        // the bytes come back unchanged. The decoder is given the profile, which may be null.
        if (getContext().getOptions().isEnabled() || getContext().getOptions().getProfile() == null) {
            ImageDecoder decoder = new ImageDecoder(image);
            try {
                decoder.setProfile(getContext().getOptions().getProfile());

                MemoryStream2 memory = new MemoryStream2();
                try {
                    // The format is kept as 4 when the input is format 4; anything else becomes
                    // format 5.
                    if (decoder.getFormat() == 4) {
                        decoder.writeTo(memory, 4);
                    } else {
                        decoder.writeTo(memory, 5);
                    }
                    image = memory.toArray();
                } finally {
                    if (memory != null) {
                        memory.dispose();
                    }
                }
            } finally {
                if (decoder != null) {

                    decoder.dispose();
                }
            }
        }
        return image;
    }

    public static void main(String[] args) {
        PatternImages.getBytes(null);
    }
}
