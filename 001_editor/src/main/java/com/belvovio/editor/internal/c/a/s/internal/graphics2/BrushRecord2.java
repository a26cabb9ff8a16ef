/*
 * Holds a brush record's type code and its type-specific brush data, and turns them into a
 * drawable paint object. createBrush switches on the type code and casts the stored data to the
 * subclass that code expects. It then copies that data's colors, geometry, wrap mode and any
 * optional transform, blend and focus settings onto a new paint. Equality, hashing and size
 * combine the data and the type, and toString names the type through BrushType.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.drawing.SolidBrush;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.CoordinateArrays;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.enums.BrushType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class BrushRecord2 extends VersionedRecord
{
    /**
     * Type-specific payload; createBrush casts it to the subclass matching type, so a mismatched
     * pair fails there with ClassCastException.
     */
    private Brush2 brushData;
    /**
     * Brush kind code; createBrush handles 0 through 4 and throws for anything else.
     */
    private long type;

    public final Brush2 getBrushData()
    {
        return brushData;
    }

    public final void setBrushData(Brush2 value)
    {
        brushData = value;
    }

    public final long getType()
    {
        return type;
    }

    public final void setType(long value)
    {
        type = value;
    }

    @Override
    public String toString()
    {
        // Prefixes the base record's text and shows the type as a BrushType name rather than a
        // bare number.
        return StringHelper.format("{0}, BrushData: {1}, Type: {2}", new Object[]{super.toString(), brushData, EnumFormatter.format(BrushType.class, type)});
    }

    private boolean matches(BrushRecord2 other)
    {
        return ObjectHelper.areEqual(brushData, other.brushData) && type == other.type;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        return TypeHelper.isInstance2(obj, BrushRecord2.class) && matches((BrushRecord2)obj);
    }

    @Override
    public int hashCode()
    {
        // The type is truncated to int before mixing; e.g. a data hash of 1 with type 3 gives 397
        // ^ 3 = 398.
        return (brushData != null ? brushData.hashCode() : 0) * 397 ^ (int)type;
    }

    @Override
    public int size()
    {
        // A fixed 8 plus the brush data's own size, so brushData must be set before this is
        // called.
        return 8 + brushData.size();
    }

    /**
     * Builds a new paint from the current type and data on each call, or throws ArgumentException
     * for an unknown type or for missing bitmap or transform data.
     */
    public final TransformablePaint createBrush()
    {
        TransformablePaint result = null;
        // Only the low 32 bits of the type take part in choosing a case.
        switch((int)getType())
        {
            case 0: {
                SolidBrushData solidBrushData = (SolidBrushData) getBrushData();

                // Case 0 builds a solid paint from the data's single color.
                SolidBrush solidBrush = new SolidBrush(solidBrushData.getColor().toColor().copy());
                result = solidBrush;

                break;
            }

            case 1: {
                HatchBrush2 hatchBrush2 = (HatchBrush2) getBrushData();
                // Case 1 builds a pattern paint from the hatch style, narrowed to int, with the
                // fore color passed before the back color.
                result = new SymbolPaint((int) hatchBrush2.getHatchStyle(), hatchBrush2.getForeColor().toColor().copy(), hatchBrush2.getBackColor().toColor().copy());
                break;
            }

            case 2: {
                BrushData2 brushData2 = (BrushData2) getBrushData();
                // Case 2 builds a texture paint, and its wrap mode is narrowed to int for the
                // brush.
                int wrapMode = (int)brushData2.getWrapMode();
                // Starts as a fresh Matrix2 and is replaced only when flag bit 2 asks for the
                // stored transform.
                Matrix2 transform = new Matrix2();
                if (brushData2.getOptionalData() != null)
                {
                    TransformedImage transformedImage = brushData2.getOptionalData();
                    // With flag value 2 set, a transform must be present; if it is absent, an
                    // ArgumentException is thrown instead of keeping the default matrix.
                    if ((brushData2.getFlags() & 2) > 0)
                    {
                        if (transformedImage.getTransform() == null)
                            throw new ArgumentException("Transformation info is missed");
                        transform = transformedImage.getTransform().toMatrix();
                    }
                    // The texture source is the raster bitmap held by the image record inside the
                    // optional data.
                    RasterBitmap bitmap = transformedImage.getImage().getRecord().getSource();
                    TextureBrush2 textureBrush = new TextureBrush2(bitmap, wrapMode);
                    textureBrush.setTransform(transform);
                    result = textureBrush;
                }
                else
                {
                    // Without optional data there is no image, so no texture can be built.
                    throw new ArgumentException("Bitmap data is missed");
                }
                break;
            }

            case 3: {
                // Case 3 builds a path gradient whose outline comes from the boundary data.
                BrushData brushData = (BrushData) getBrushData();
                CompoundLineCapBase boundaryData = brushData.getBoundaryData();
                PathGradientBrush2 brush;
                // A boundary path record supplies a whole path; any other boundary is read as a
                // list of points.
                if (TypeHelper.isInstance2(boundaryData, BoundaryPathRecord.class))
                {
                    GraphicsPath2 gp = TypeHelper.asType(boundaryData, BoundaryPathRecord.class).getData().toPath();
                    brush = new PathGradientBrush2(gp);
                }
                else
                {
                    CompoundLineCap compoundLine = TypeHelper.asType(boundaryData, CompoundLineCap.class);
                    // Allocates one point per entry; copyTo then writes each converted entry into
                    // the element already held in the array.
                    PointF2[] points = (PointF2[])(PointF2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), compoundLine.getEntryCount()));
                    for (int i = 0; i < points.length; i++)
                    {
                        compoundLine.getEntries()[i].toPointF().copyTo(points[i]);
                    }
                    brush = new PathGradientBrush2(points);
                }

                brush.setWrapMode((int)brushData.getWrapMode());
                brush.setCenterColor(brushData.getCenterColor().toColor().copy());
                brush.setCenterPoint(brushData.getCenterPointF().toPointF().copy());

                // The count is compared as an unsigned 32-bit value, so any nonzero count enters
                // this block; the loop itself runs over the color array's length.
                if ((brushData.getSurroundingColorCount() & 0xffffffffL) > 0)
                {
                    ArgbColor2[] colors = brushData.getSurroundingColors();
                    Color2[] systemColors = (Color2[])(Color2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Color2.class), colors.length));
                    for (int i = 0; i < colors.length; i++)
                    {
                        colors[i].toColor().copyTo(systemColors[i]);
                    }
                    brush.setSurroundColors(systemColors);
                }

                // Flag bit 2 selects the stored transform; otherwise a fresh Matrix2 is set, so
                // the brush always receives a transform.
                if ((brushData.getBrushDataFlags() & 2) > 0)
                {
                    brush.setTransform(brushData.getOptionalData().getTransform().toMatrix());
                }
                else
                {
                    brush.setTransform(new Matrix2());
                }

                // Flag bit 4 reads the blend data as blend colors, with one color and one position
                // per entry.
                if ((brushData.getBrushDataFlags() & 4) > 0)
                {
                    BlendColors blendColors = (BlendColors) brushData.getOptionalData().getBlendData();
                    ColorGradient pointBuffer = new ColorGradient((int)blendColors.getCount());
                    Color2[] systemColors = (Color2[])(Color2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Color2.class), (int)blendColors.getCount()));
                    float[] values = new float[(int)blendColors.getCount()];
                    // Copies count entries; e.g. a count of 3 fills systemColors[0..2] and
                    // values[0..2] from the matching color and position.
                    for (int i = 0; i < (blendColors.getCount() & 0xffffffffL); i++)
                    {
                        blendColors.getColors()[i].toColor().copyTo(systemColors[i]);
                        values[i] = blendColors.getPositions()[i];
                    }
                    pointBuffer.setColors(systemColors);
                    pointBuffer.setPositions(values);
                    brush.setInterpolationColors(pointBuffer);
                }

                // Flag bit 8 reads the same blend data slot as position and factor pairs and sets
                // them as the brush's blend.
                if ((brushData.getBrushDataFlags() & 8) > 0)
                {
                    BlendRecord blendColors = (BlendRecord) brushData.getOptionalData().getBlendData();
                    CoordinateArrays blendPatterns = new CoordinateArrays((int)blendColors.getCount());
                    float[] blendPoints = new float[(int)blendColors.getCount()];
                    float[] listGradientIntensityValue = new float[(int)blendColors.getCount()];
                    for (int i = 0; i < (blendColors.getCount() & 0xffffffffL); i++)
                    {
                        blendPoints[i] = blendColors.getPositions()[i];
                        listGradientIntensityValue[i] = blendColors.getFactors()[i];
                    }
                    blendPatterns.setPositions(blendPoints);
                    blendPatterns.setFactors(listGradientIntensityValue);
                    brush.setBlend(blendPatterns);
                }

                // Set FocusScales
                if ((brushData.getBrushDataFlags() & 64) > 0)
                {
                    // Flag bit 64 carries separate x and y focus scales, packed here into one
                    // point.
                    FocusScales focusScale = brushData.getOptionalData().getFocusScales();
                    brush.setFocusScales(new PointF2(focusScale.getScaleX(), focusScale.getScaleY()));
                }
                result = brush;
                break;
            }

            case 4: {
                LinearGradientBrushData2 lineerGradientBrushData2 = (LinearGradientBrushData2) getBrushData();
                // Case 4 builds a linear gradient across the bounding rectangle of the stored
                // rectangle.
                RectangleF2 rectangle = lineerGradientBrushData2.getRectangle().getBounds().toRectangleF();
                PointF2 pt2 = rectangle.getLocation().copy();
                // The end point is the opposite corner; e.g. a rectangle at (10, 20) sized 30 by
                // 40 runs the gradient from (10, 20) to (40, 60).
                PointF2 point = new PointF2(pt2.getX() + rectangle.getWidth(), pt2.getY() + rectangle.getHeight());
                GradientBrush brush = new GradientBrush(pt2.copy(), point.copy(), lineerGradientBrushData2.getStartColor().toColor().copy(), lineerGradientBrushData2.getEndColor().toColor().copy());
                brush.setWrapMode((int)lineerGradientBrushData2.getWrapMode());
                // Flag bit 128 turns gamma correction on; without it the brush keeps its own
                // default.
                if ((lineerGradientBrushData2.getFlags() & 128) > 0)
                {
                    brush.setGammaCorrection(true);
                }
                // Flag bit 2 again selects the stored transform, and a fresh Matrix2 is used
                // otherwise.
                if ((lineerGradientBrushData2.getFlags() & 2) > 0)
                {
                    brush.setTransform(lineerGradientBrushData2.getOptionalData().getTransform().toMatrix());
                }
                else
                {
                    brush.setTransform(new Matrix2());
                }
                // With flag bit 8, only the first non-null entry of the blends array is applied,
                // because the break stops the scan after it.
                if ((lineerGradientBrushData2.getFlags() & 8) > 0)
                {
                    BlendPositions[] blendPatterns = lineerGradientBrushData2.getOptionalData().getBlends();
                    for (int i = 0; i < blendPatterns.length; i++)
                    {
                        if (blendPatterns[i] != null)
                        {

                            BlendRecord blendPositions = (BlendRecord) blendPatterns[i];
                            CoordinateArrays blendPattern = new CoordinateArrays((int)blendPositions.getCount());
                            float[] blendPoints = new float[(int)blendPositions.getCount()];
                            float[] listGradientIntensityValue = new float[(int)blendPositions.getCount()];
                            for (int t = 0; t < (blendPositions.getCount() & 0xffffffffL); t++)
                            {
                                blendPoints[t] = blendPositions.getPositions()[t];
                                listGradientIntensityValue[t] = blendPositions.getFactors()[t];
                            }
                            blendPattern.setPositions(blendPoints);
                            blendPattern.setFactors(listGradientIntensityValue);
                            brush.setBlend(blendPattern);
                            break;
                        }
                    }
                }
                // Flag bit 4 always reads blends[0] as blend colors, whichever entry the factor
                // blend above used.
                if ((lineerGradientBrushData2.getFlags() & 4) > 0)
                {
                    BlendColors blendColors = (BlendColors) lineerGradientBrushData2.getOptionalData().getBlends()[0];
                    ColorGradient pointBuffer = new ColorGradient((int)blendColors.getCount());
                    Color2[] systemColors = (Color2[])(Color2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Color2.class), (int)blendColors.getCount()));
                    float[] values = new float[(int)blendColors.getCount()];
                    for (int i = 0; i < (blendColors.getCount() & 0xffffffffL); i++)
                    {
                        blendColors.getColors()[i].toColor().copyTo(systemColors[i]);
                        values[i] = blendColors.getPositions()[i];
                    }
                    pointBuffer.setColors(systemColors);
                    pointBuffer.setPositions(values);
                    brush.setInterpolationColors(pointBuffer);
                }
                result = brush;
                break;
            }
            default: {
                // Type codes outside 0 to 4 have no paint mapping.
                throw new ArgumentException("unknown brush type");
            }
        }

        return result;
    }
}
