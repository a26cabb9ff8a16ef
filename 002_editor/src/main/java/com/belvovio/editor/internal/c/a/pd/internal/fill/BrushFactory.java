/*
 * Turns PCL colors and paint patterns into drawing brushes. createBrush picks a brush from the
 * color space of the foreground color. RGB, CMY and Gray give solid brushes, and Pattern colors go
 * to createPatternBrush. createPatternBrush maps gradients, shading levels and hatch styles to
 * numbered DrHatchBrush patterns, and turns other raster patterns into TextureBrush objects.
 * Non-image rasters are first wrapped as a 1-bit encoded image, and overprint or transparent
 * rasters are redrawn with a white color key. toDrColor supplies the color conversion used by both
 * paths, and the methods keep no state between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFilter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.PredictorFilter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.RasterEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RenderingDefaults;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclHatchPattern;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclImagePattern;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclLinearGradient;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclPaint;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclPaintable;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclRadialGradient;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclRasterPattern;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LittleEndianBinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.UnpackedRasterWriter;

import java.awt.color.ColorSpace;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BrushFactory
{

    public static final int SCALE_FACTOR = 4;
    private static int instanceCount = 0;

    /**
     * Single-color entry point, and a null color yields null. The background handed on is black,
     * except for Pattern colors, where it is the paint's own color. In that case getPaint() must
     * return a PclPaint, or the cast throws.
     */
    public static Brush2 createBrush(PclColor color)
    {
        if (color == null)
        {
            return null;
        }

        PclColor defaultColor = new PclColor(0, 0, 0);

        if (color.getColorSpace().equals(PclColorSpace.Pattern))
        {
            defaultColor = ((PclPaint) color.getPaint()).getColor();
        }

        return createBrush(color, defaultColor, 1, 1);
    }

    /**
     * Same as the four-argument form with a scale of 1 by 1.
     */
    public static Brush2 createBrush(PclColor foregroundColor, PclColor backgroundColor)
    {
        return createBrush(foregroundColor, backgroundColor, 1.0f, 1.0f);
    }

    /**
     * Returns null for a null foreground and for any color space other than RGB, CMY, Gray or
     * Pattern. The background and the scales are used only by the Pattern branch.
     */
    public static Brush2 createBrush(PclColor foregroundColor, PclColor backgroundColor, float scaleX, float scaleY)
    {
        Brush2 result = null;

        if (foregroundColor == null)
        {
            return null;
        }

        if (foregroundColor.getColorSpace().equals(PclColorSpace.RGB) || foregroundColor.getColorSpace().equals(PclColorSpace.CMY))
        {
            result = new DrSolidBrush(toDrColor(foregroundColor));
        }
        else if (foregroundColor.getColorSpace().equals(PclColorSpace.Gray))
        {
            // Gray colors use the first component for red, green and blue alike, so a gray of 128
            // becomes the color (128, 128, 128).
            result = new DrSolidBrush(DrColor.fromArgb((int) foregroundColor.getComponent1(), (int) foregroundColor.getComponent1(), (int) foregroundColor.getComponent1()));
        }
        else if (foregroundColor.getColorSpace().equals(PclColorSpace.Pattern))
        {
            // The overprint flag of the color is passed on and decides below whether the brush
            // background is opaque white or see-through.
            return createPatternBrush(foregroundColor.getPaint(), backgroundColor, scaleX, scaleY, foregroundColor.isOverprint());
        }

        return result;
    }

    /**
     * Builds a brush for a paint pattern. The background color, converted once through toDrColor,
     * becomes the drawing color of every hatch and gradient brush and of a full shade. A null
     * pattern, or a paintable type not handled below, gives null.
     */
    public static Brush2 createPatternBrush(PclPaintable pattern, PclColor backgroundColor, float scaleX, float scaleY, boolean overprint)
    {
        Brush2 result = null;

        if (pattern == null)
        {
            return null;
        }

        // A null background becomes DrColor.EMPTY here.
        DrColor color = toDrColor(backgroundColor);

        if (pattern instanceof PclLinearGradient)
        {

            PclLinearGradient g = (PclLinearGradient) pattern;

            int gradientPattern = 0;

            float angle = g.getAngle();

            // Angles of 180 or more are folded into 0 to 180, so 270 becomes 90 and picks pattern
            // 1. Negative angles are left as they are and fall into the last branch.
            if (angle >= 180)
            {

                angle %= 180;
            }

            // Exactly 0 gives 0, exactly 90 gives 1, above 90 gives 2 and below 90 gives 3. For
            // example, 135 gives 2 and 45 gives 3.
            if (angle == 0)
            {
                gradientPattern = 0;
            }
            else if (angle == 90)
            {
                gradientPattern = 1;
            }
            else if (angle > 90)
            {
                gradientPattern = 2;
            }
            else if (angle < 90)
            {
                gradientPattern = 3;
            }

            // With overprint the end color is null instead of white, for both gradient kinds.
            DrColor endColor = DrColor.WHITE;

            if (overprint)
            {
                endColor = null;
            }

            result = new DrHatchBrush(gradientPattern, color, endColor);


        }
        else if (pattern instanceof PclRadialGradient)
        {

            PclRadialGradient g = (PclRadialGradient) pattern;

            // Radial gradients use pattern 4 when the folded angle is 0 or 90 and pattern 5
            // otherwise. An angle of 200 folds to 20 and gives 5.
            int gradientPattern = 4;

            float angle = g.getAngle();

            if (angle >= 180)
            {

                angle %= 180;
            }

            if (angle != 0 && angle != 90)
            {
                gradientPattern = 5;
            }

            DrColor endColor = DrColor.WHITE;

            if (overprint)
            {
                endColor = null;
            }

            result = new DrHatchBrush(gradientPattern, color, endColor);
        }
        else if (pattern instanceof PclRasterPattern)
        {

            // Shading pattern
            if (pattern instanceof PclShadingPattern)
            {
                PclShadingPattern shadingPattern = (PclShadingPattern) pattern;
                int shade = shadingPattern.getShade();

                // Shades below 1 paint plain white and shades above 90 paint solid in the drawing
                // color, so the range table below only sees 1 to 90.
                if (shade < 1)
                {
                    return new DrSolidBrush(DrColor.WHITE);
                }
                else if (shade > 90)
                {
                    return new DrSolidBrush(color);
                }

                int drawing45Pattern = 0;

                // Each range maps to one pattern number from 6 to 17. For example, a shade of 45
                // falls in 41 to 50 and gives 12. The ranges cover every shade from 1 to 90, so
                // drawing45Pattern never stays 0.
                if (shade > 0 && shade < 6)
                {
                    drawing45Pattern = 6;
                }
                else if (shade > 5 && shade < 11)
                {
                    drawing45Pattern = 7;
                }
                else if (shade > 10 && shade < 21)
                {
                    drawing45Pattern = 8;
                }
                else if (shade > 20 && shade < 26)
                {
                    drawing45Pattern = 9;
                }
                else if (shade > 25 && shade < 31)
                {
                    drawing45Pattern = 10;
                }
                else if (shade > 30 && shade < 41)
                {
                    drawing45Pattern = 11;
                }
                else if (shade > 40 && shade < 51)
                {
                    drawing45Pattern = 12;
                }
                else if (shade > 50 && shade < 61)
                {
                    drawing45Pattern = 13;
                }
                else if (shade > 60 && shade < 71)
                {
                    drawing45Pattern = 14;
                }
                else if (shade > 70 && shade < 76)
                {
                    drawing45Pattern = 15;
                }
                else if (shade > 75 && shade < 81)
                {
                    drawing45Pattern = 16;
                }
                else if (shade > 80 && shade < 91)
                {
                    drawing45Pattern = 17;
                }

                // Overprint or a transparent pattern swaps the white background for DrColor.EMPTY.
                DrColor bkColor = DrColor.WHITE;

                if (overprint || shadingPattern.isTransparent())
                {
                    bkColor = DrColor.EMPTY;
                }

                result = new DrHatchBrush(drawing45Pattern, color, bkColor);
            }
            else
            {

                PclRasterPattern rp = (PclRasterPattern) pattern;

                // Hatch Pattern
                if (rp instanceof PclHatchPattern)
                {
                    PclHatchPattern hatch = (PclHatchPattern) rp;
                    // A style that matches none of the checks below keeps hatch number 0.
                    int drawingHatchStype = 0;

                    // Vertical
                    if (hatch.getStyle() == HatchStyle.VERTICAL.getValue())
                    {
                        drawingHatchStype = 1;
                    }
                    // Upward Diagonal
                    else if (hatch.getStyle() == HatchStyle.UP_RIGHT_DIAGONAL.getValue())
                    {
                        drawingHatchStype = 3;
                    }
                    // Downward Diagonal
                    else if (hatch.getStyle() == HatchStyle.UP_LEFT_DIAGONAL.getValue())
                    {
                        drawingHatchStype = 2;
                    }
                    // Horizontal / Vertical
                    else if (hatch.getStyle() == HatchStyle.CROSS.getValue())
                    {
                        drawingHatchStype = 4;
                    }
                    // Diagonal Cross
                    else if (hatch.getStyle() == HatchStyle.DIAGONAL_CROSS.getValue())
                    {
                        drawingHatchStype = 5;
                    }

                    DrColor bkColor = DrColor.WHITE;

                    if (overprint || rp.isTransparent())
                    {
                        // The see-through background here is white with zero alpha, not
                        // DrColor.EMPTY as used for shading.
                        bkColor = DrColor.fromArgb(0, 255, 255, 255);
                    }

                    result = new DrHatchBrush(drawingHatchStype, color, bkColor);
                }
                else
                {

                    // The remaining raster patterns become texture brushes. Image patterns use
                    // their data as given, while other rasters are first wrapped into an encoded
                    // 1-bit image.
                    byte[] raster = rp.getData();

                    if (!(pattern instanceof PclImagePattern))
                    {
                        int iw = rp.getWidth();
                        int ih = rp.getHeight();

                        // Narrow rasters are enlarged until the row width is a multiple of 32
                        if (rp.getWidth() < 32)
                        {

                            // wr is the smallest factor from 2 upward that makes width times
                            // factor a multiple of 32. A width of 12 gives wr 8 (96 pixels), a
                            // width of 8 gives 4, and a width of 16 gives 2. Both dimensions grow
                            // by the same factor.
                            int wr = 2;

                            while ((rp.getWidth() * wr) % 32 != 0)
                            {
                                wr++;
                            }

                            ih *= wr;
                            iw *= wr;
                            // The row length passed in is the original width in whole bytes (width
                            // / 8), with the original height and the factor.
                            raster = UnpackedRasterWriter.expand(raster, rp.getWidth() / 8, rp.getHeight(), wr);
                        }
                        // The encoder describes one 1-bit component per pixel at the possibly
                        // enlarged size, with predictor 2. Its predictor filter carries the
                        // background color in its second value.
                        RasterEncoder rasterEncoder = new RasterEncoder();
                        rasterEncoder.setWidth(iw);
                        rasterEncoder.setHeight(ih);
                        EncoderFilter filter = new PredictorFilter();
                        filter.setEnabled(true);
                        filter.getValues()[1] = backgroundColor;
                        rasterEncoder.setFilter(filter);
                        rasterEncoder.setComponents(1);
                        rasterEncoder.setBitsPerComponent(1);
                        rasterEncoder.setPredictor(2);

                        rasterEncoder.prepare();

                        // The estimated size only seeds the capacity of the in-memory buffer,
                        // which still grows if more bytes are written.
                        LittleEndianBinaryWriter writer = new LittleEndianBinaryWriter(new ByteArrayOutputStream(rasterEncoder.getEstimatedSize()));
                        try
                        {
                            rasterEncoder.writeTo(writer);
                            // The raw raster bytes follow whatever writeTo() emitted, so the
                            // encoder output comes first in the buffer and the data after it.
                            writer.write(raster, 0, raster.length);
                            writer.flush();
                        }
                        catch (IOException e)
                        {
                            throw new RuntimeException(e);
                        }
                        finally
                        {
                            try
                            {
                                // Closing a ByteArrayOutputStream leaves its contents readable, so
                                // toByteArray below still works. Failures in writing or closing
                                // are rethrown as RuntimeException.
                                writer.getBaseStream().close();
                            }
                            catch (Exception e)
                            {
                                throw new RuntimeException(e);
                            }
                        }
                        // From here on, raster holds the encoded image rather than the bare bit
                        // rows.
                        raster = ((ByteArrayOutputStream) writer.getBaseStream()).toByteArray();
                    }

                    TextureBrush textureBrush;

                    // For overprint or transparent patterns, the image is decoded and redrawn into
                    // a new bitmap of the same size, with the color key set to white at both ends.
                    // Otherwise the bytes go straight into the brush.
                    if (overprint || rp.isTransparent())
                    {
                        ImageReader reader = ImageReader.fromStream(new MemoryStream2(raster));
                        try
                        {
                            Bitmap bmp = new Bitmap(reader.getWidth(), reader.getHeight());
                            Graphics2 g = Graphics2.fromImage(bmp);
                            try
                            {
                                ImageAttributes ia = new ImageAttributes();
                                int transparentColor = Color2.fromArgb(0, 255, 255, 255).toArgb();
                                ia.setColorKey(Color2.getWhite().toArgb(), Color2.getWhite().toArgb());

                                PointF2[] points =
                                {
                                    new PointF2(0, 0), new PointF2(bmp.getWidth(), 0), new PointF2(0, bmp.getHeight())
                                };
                                // The three points map the source rectangle onto the bitmap's
                                // top-left, top-right and bottom-left corners, which draws the
                                // image at its own size with no rotation or skew.
                                g.drawImage(reader, points, new RectangleF2(0, 0, bmp.getWidth(), bmp.getHeight()), 2, ia);
                            }
                            finally
                            {
                                // The graphics object is released before the bitmap becomes the
                                // brush texture, and the reader is released only after the brush
                                // exists.
                                if (g != null)
                                {
                                    g.dispose();
                                }
                            }
                            textureBrush = new TextureBrush(bmp);
                            textureBrush.setTransform(RenderingDefaults.getDefault());
                        }
                        finally
                        {
                            if (reader != null)
                            {
                                reader.dispose();
                            }
                        }
                    }
                    else
                    {
                        textureBrush = new TextureBrush(raster);
                    }

                    // The divisor defaults to 4 and is 2 for image patterns. With scaleX 1, mx is
                    // 1 / (4 * 1) = 0.25 for a plain raster and 0.5 for an image pattern.
                    float patternScaleX = 4;
                    float patternScaleY = 4;

                    if (pattern instanceof PclImagePattern)
                    {
                        patternScaleX = 2;
                        patternScaleY = 2;
                    }

                    float mx = 1.0f / (patternScaleX * scaleX);
                    float my = 1.0f / (patternScaleY * scaleY);

                    if (pattern instanceof PclHatchPattern)
                    {
                        mx = scaleX;
                        my = scaleX;
                    }

                    float rw = rp.getXStep();
                    float rh = rp.getYStep();

                    // Image patterns size their tile by the scaled step. With an x step of 10 and
                    // mx 0.5, rw is 2 * 10 * 0.5 = 10, while other patterns use their steps
                    // unscaled.
                    if (pattern instanceof PclImagePattern)
                    {
                        rw = 2 * rp.getXStep() * mx;
                        rh = 2 * rp.getYStep()* my;
                    }

                    // The transform scales by mx and my, moves by the pattern translation, and
                    // then applies the pattern angle through rotate(). It replaces any transform
                    // set earlier on this brush.
                    Matrix2 matrix = new Matrix2(mx, 0, 0, my, rp.getTranslateX(), rp.getTranslateY());
                    matrix.rotate(rp.getAngle());
                    textureBrush.setTransform(matrix);

                    textureBrush.setRectangle(new RectangleF2(0, 0, rw, rh));
                    result = textureBrush;
                }
            }
        }

        return result;
    }

    /**
     * Returns DrColor.EMPTY for null. Otherwise it returns the three components, cast to int, as
     * red, green and blue in that order, whatever the color space.
     */
    public static DrColor toDrColor(PclColor color)
    {
        if (color == null)
        {
            return DrColor.EMPTY;
        }

        int alpha = 255;

        if (color.isOverprint())
        {
            alpha = 0;
        }

        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);

        if (color.getColorSpace().equals(PclColorSpace.CMY))
        {
            cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        }

        return DrColor.fromArgb((int) color.getComponent1(), (int) color.getComponent2(), (int) color.getComponent3());
    }
}
