package com.belvovio.editor.internal.c.a.pd.internal.rtf;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

/**
 * RTF Emitter class for Raster Picture
 */
public class RtfPictureWriter
{
    /*Hundredths of a millimetre per inch, the unit of \picw and \pich.*/
    private static final int HUNDREDTHS_MM_PER_INCH = 2540;

    /**
     * {0},{1} are the position in twips, {2},{3} the bitmap size in hundredths of a millimetre,
     * and {4},{5} the goal size in twips. "{{" emits a literal brace that opens the \pict group.
     * The trailing backslash starts the next control word.
     */
    private static final String PICT_HEADER_FORMAT =
        "\\pard\\posx{0}\\posy{1} {{\\pict\\wmetafile8\\picw{2}\\pich{3}\\picwgoal{4}\\pichgoal{5}\\";

    /**
     * Top, bottom, left, right in twips. Also ends in a backslash for the following control word.
     */
    private static final String PICT_CROP_FORMAT = "piccropt{0}\\piccropb{1}\\piccropl{2}\\piccropr{3}\\";
    private static final String PARAGRAPH_END = "\\par ";

    private static final String GROUP_END = "}\r\n";

    /**
     * Two upper-case hex digits per byte.
     */
    private static final String HEX_BYTE_FORMAT = "{0:X2}";

    private ManagedStringBuilder output;

    /**
     * Renders and emits the picture object data to the target output
     * buffer with header and data encoded.
     *
     * @param location The picture location.
     * @param sizeRtf   The picture size.
     * @param image    Image for RTF rendering.
     * @param crop     The source rectangle of image to render.
     */
    RtfPictureWriter(PointF2 location, SizeF2 sizeRtf, byte[] image, CropRegion crop)
    {
        // The constructor does all the work, and toString only returns the built text.
        Bitmap2 bmp = Bitmap2.fromStream(new MemoryStream2(image));
        output = new ManagedStringBuilder();
        /*Add \pict group header.*/
        writePictureHeader(bmp, crop, sizeRtf.copy(), location.copy());
        /*Add picture data as hex.*/
        writeHexData(bmp);
        /*Close the picture group.*/
        output.append(GROUP_END);
        // Order matters: the header, then the hex data, then the closing brace of the \pict group,
        // then the paragraph end.
        output.append(PARAGRAPH_END);
    }

    /**
     * Initializes a new instance of the {@link RtfPictureWriter} class.
     *
     * @param location The picture location.
     * @param size     The picture size.
     * @param image    image for rtf rendering.
     * @param crop     The source rectangle of image to render.
     */
    public RtfPictureWriter(Point2D.Float location, Dimension2D size, byte[] image, CropRegion crop)
    {
        this(PointF2.fromPoint2D(location), SizeF2.fromDimension2D(size), image, crop);
    }

    /**
     * Creates and emits the RTF picture header into the output buffer.
     *
     * @param bitmap The rendered bitmap.
     * @param crop   The source rectangle of image to render.
     * @param size   The size of picture frame.
     * @param pos    The position of image.
     */
    private void writePictureHeader(Bitmap2 bitmap, CropRegion crop, SizeF2 size, PointF2 pos)
    {
        /*Picture size in hundredths of a millimetre.*/
        int width = (int)MathUtil.round((bitmap.getWidth() / UnitConverter.HORIZONTAL_DPI) * HUNDREDTHS_MM_PER_INCH);
        // For example, 192 pixels at 96 DPI is 2 inches, which is 2 × 2540 = 5080.
        int height = (int)MathUtil.round((bitmap.getHeight() / UnitConverter.VERTICAL_DPI) * HUNDREDTHS_MM_PER_INCH);
        /*Goal size and position in twips. */
        SizeF2 outSize = UnitConverter.toTwipsSize(size.copy()).copy();
        PointF2 outPos = UnitConverter.toTwipsPoint(pos.copy()).copy();
        /*Emit the positioned paragraph, the starting \pict group and its destination control words.*/
        output.appendFormat(
            PICT_HEADER_FORMAT,
            outPos.getX(),
            outPos.getY(),
            width,
            height,
            outSize.getWidth(),
            outSize.getHeight());

        // Crop control words are written only when a crop region is given.
        if (crop != null)
        {
            Rectangle2 porport = new Rectangle2();
            crop.cropRect(porport.copy());
            /*Crop bounds in twips.*/
            Rectangle2 outBounds = UnitConverter.toTwipsRect(porport.copy()).copy();
            output.appendFormat(PICT_CROP_FORMAT,
                outBounds.getTop(),
                outBounds.getBottom(),
                outBounds.getLeft(),
                outBounds.getRight());
        }

        // The space ends the last control word before the hex data begins.
        output.append(UnitConverter.SPACE);
    }

    /**
     * Writes the rendered bitmap bytes in hexadecimal string format.
     *
     * @param bitmap The rendered bitmap.
     */
    private void writeHexData(Bitmap2 bitmap)
    {
        // The bitmap is re-encoded as BMP, so the hex comes from those bytes rather than from the
        // constructor's input bytes.
        byte[] rtfData = UnitConverter.renderToBytes(bitmap);
        for (byte rtfDatum : rtfData)
        {
            // Two characters per byte, so the text is twice the BMP length.
            output.append(StringUtil.format(HEX_BYTE_FORMAT, new Object[]{ rtfDatum }));
        }
    }

    @Override
    public String toString()
    {
        return output.toString();
    }
}
