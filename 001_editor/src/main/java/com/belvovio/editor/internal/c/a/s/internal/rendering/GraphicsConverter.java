/*
 * Converts drawing data between two sets of graphics types. It turns vectors or records into point
 * arrays, float rectangles into integer ones, and six-element matrices between two forms. It also
 * turns paint objects and brush records into Brush2 subclasses, and a Pen2 into a Pen. convertFill
 * picks a branch by runtime type and convertElement by a numeric type code; each throws when
 * nothing matches. convertStyle reuses convertFill for brush-based pens and validateKind for
 * alignment. Every method is static and no state is shared between calls.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.AlignmentKind;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.AbstractRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendColors;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendPositions;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BoundaryPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineCap;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineCapBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FocusScales;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.HatchBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SolidBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformedImage;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.DrawingState;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.HatchBrush;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.Pen;
import com.belvovio.editor.internal.drawing6.Pen3;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class GraphicsConverter
{
    /**
     * Builds an array with the same length as the input and copies the point held by each vector
     * into the slot with the same index, so an empty input gives an empty array.
     */
    public static PointF2[] toPointsFromPaths(Vector2[] vectors)
    {
        PointF2[] result = (PointF2[])(PointF2[])ArrayHelper2.checkArray(ArrayHelper2.createArray(TypeHelper.<PointF2>getTypeInfo(PointF2.class), vectors.length));

        for (int i = 0; i < vectors.length; i++)
        {
            Vector2.field(vectors[i]).copyTo(result[i]);
        }

        return result;
    }

    /**
     * Same index-for-index copy as toPointsFromPaths, but each point comes from the record's own
     * toPointF conversion.
     */
    public static PointF2[] toPointsFromSegments(AbstractRecord[] records)
    {
        PointF2[] points = (PointF2[])(PointF2[])ArrayHelper2.checkArray(ArrayHelper2.createArray(TypeHelper.<PointF2>getTypeInfo(PointF2.class), records.length));
        for (int i = 0; i < records.length; i++)
        {
            (records[i].toPointF()).copyTo(points[i]);
        }

        return points;
    }

    /**
     * All four float values go through TypeHelper.toInt with the same mode argument, so x, y,
     * width and height are converted to integers consistently.
     */
    public static Rectangle2 toRectangleF(RectangleF2 rect)
    {
        return new Rectangle2(TypeHelper.toInt(rect.getX(), 13),TypeHelper.toInt(rect.getY(),13),TypeHelper.toInt(rect.getWidth(), 13),TypeHelper.toInt(rect.getHeight(), 13));
    }

    public static RectangleF2 toRect(Rectangle2 rect){ return new RectangleF2(rect.getX(),rect.getY(),rect.getWidth(),rect.getHeight()); }

    /**
     * Passes elements 0 to 5 in index order, which is the same order toMatrixData passes M11, M12,
     * M21, M22, Dx and Dy to the Matrix constructor, so the two methods mirror each other.
     */
    public static Matrix2 toMatrix(Matrix matrix)
    {
        return new Matrix2(matrix.getElements()[0],matrix.getElements()[1],matrix.getElements()[2],matrix.getElements()[3],matrix.getElements()[4],matrix.getElements()[5]);
    }

    public static Matrix toMatrixData(Matrix2 matrix)
    {
        return new Matrix(matrix.getM11(),matrix.getM12(),matrix.getM21(),matrix.getM22(),matrix.getDx(),matrix.getDy());
    }

    /**
     * Tests the paint against four types in turn, and the first match decides the brush. A bitmap
     * surface gives a solid brush of the bitmap's colour. A symbol paint gives a hatch brush with
     * primary as foreground and secondary as background. A texture gives an image brush. A
     * gradient gives a two-colour gradient. Any other paint raises NotSupportedException.
     */
    public static Brush2 convertFill(TransformablePaint paint)
    {
        if (TypeHelper.isInstance2(paint, BitmapSurface.class))
        {
            BitmapSurface surface = (BitmapSurface)paint;
            return new SolidBrush2(Color2.fromNativeColor((surface.getBitmap().getColor())));
        }

        if (TypeHelper.isInstance2(paint, SymbolPaint.class))
        {
            SymbolPaint symbol = (SymbolPaint)paint;
            return new HatchBrush(symbol.getSymbolType(),Color2.fromNativeColor((symbol.getPrimary().getColor())),Color2.fromNativeColor((symbol.getSecondary().getColor())));
        }

        if (TypeHelper.isInstance2(paint, TextureBrush2.class))
        {
            TextureBrush2 texture = (TextureBrush2)paint;
            // The image is re-encoded in its own format into an in-memory stream, and those bytes
            // become the brush image; toArray runs inside the try, so the bytes are taken before
            // the finally block disposes the stream, which happens even if saving throws.
            MemoryStream2 stream = new MemoryStream2();
            try
            {
                texture.getImage().save(stream, texture.getImage().getFormat());
                ImageBrush imageBrush = new ImageBrush(stream.toArray(),texture.getWrapMode());
                // The texture's matrix is converted to Matrix2 so the image brush keeps the same
                // placement transform.
                imageBrush.setTransform(toMatrix(texture.getTransform()));
                return imageBrush;
            }
            finally
            {
                if (stream != null) stream.dispose();
            }
        }

        if (TypeHelper.isInstance2(paint, GradientBrush.class))
        {
            GradientBrush gradient = (GradientBrush)paint;
            // Only the first two colours are used, so a gradient with fewer than two colours
            // raises an index exception here.
            Color[] colors = gradient.getColors();
            return new GradientBrush2((gradient.getBounds().copyRect()),Color2.fromNativeColor((colors[0].getColor())),Color2.fromNativeColor((colors[1].getColor())));
        }
        throw new NotSupportedException();
    }

    /**
     * Picks the brush kind from the record's type code: 0 solid, 1 hatch, 2 texture, 3 path
     * gradient, 4 linear gradient; any other code throws ArgumentOutOfRangeException. Each branch
     * casts the brush data to the class that matches its code, so data of another class fails the
     * cast. Optional parts are enabled by bits of a flags word: 2 transform, 4 preset colours, 8
     * blend factors, 0x40 focus scales and 128 the scaled setting.
     */
    public static Brush2 convertElement(BrushRecord2 record)
    {
        switch ((int)record.getType())
        {
            case 2:
            {
                BrushData2 textureData = (BrushData2)record.getBrushData();
                TransformedImage image = textureData.getOptionalData();
                Matrix2 transform = new Matrix2();
                // Flag bit 2 means a transform is stored with the image; without it the brush
                // keeps the default-constructed Matrix2.
                if ((textureData.getFlags() & 2) > 0)
                {
                    transform = toMatrix((image.getTransform().getMatrix()));
                }

                ImageBrush imageBrush = new ImageBrush(image.getImage().getStream().getBytes(),(int)textureData.getWrapMode());
                imageBrush.setTransform(transform);
                return imageBrush;
            }
            case 1:
            {
                HatchBrush2 hatch = (HatchBrush2)record.getBrushData();
                // The hatch style code is passed on as an int, with the record's fore and back
                // colours as the brush's two colours.
                return new HatchBrush(((int)hatch.getHatchStyle()),Color2.fromNativeColor((hatch.getForeColor().toColor().getColor())),Color2.fromNativeColor((hatch.getBackColor().toColor().getColor())));
            }
            case 0:
            {
                
                SolidBrushData solid = (SolidBrushData)record.getBrushData();
                return new SolidBrush2(Color2.fromNativeColor((solid.getColor().toColor().getColor())));
            }
            case 4:
            {
                RectangleF2 rect;
                LinearGradientBrushData2 linear = (LinearGradientBrushData2)record.getBrushData();
                // The gradient line runs from the rectangle's location to its opposite corner; for
                // a rectangle at (10, 20) with size 30 by 40 it goes from (10, 20) to (40, 60).
                rect = linear.getRectF().toRectangleF().copyRect();
                PointF2 start = (rect.getLocation()).copy();
                PointF2 end = new PointF2((start.getX() + rect.getWidth()),(start.getY() + rect.getHeight()));
                // Both brushes take the end colour first and the start colour second; the
                // GradientBrush is built only to compute bounds, which are then applied to the
                // GradientBrush2 that is returned.
                GradientBrush bounds = new GradientBrush(start.copy(),end.copy(),(linear.getEndColor().toColor().getColor()),(linear.getStartColor().toColor().getColor()));
                GradientBrush2 gradient = new GradientBrush2(start.copy(),end.copy(),Color2.fromNativeColor((linear.getEndColor().toColor().getColor())),Color2.fromNativeColor((linear.getStartColor().toColor().getColor())));
                gradient.applyTransform((bounds.getBounds().copyRect()));

                gradient.setWrapMode((int)linear.getWrapMode());
                // Bit 128 turns on the gradient's scaled setting; when the bit is clear the setter
                // is not called.
                if ((linear.getBrushDataFlags() & 128) > 0)
                {
                    gradient.setScaled(true);
                }

                if ((linear.getBrushDataFlags() & 2) > 0)
                {
                    gradient.setTransform(toMatrix(linear.getOptionalData().getTransform().getMatrix()));
                }

                if ((linear.getBrushDataFlags() & 8) > 0)
                {
                    // Blend data comes from the optional-data array: the first non-null entry is
                    // read as a BlendRecord and the loop stops there, so any later entries are
                    // ignored.
                    BlendPositions[] blends = linear.getOptionalData().getImage();
                    for (int i = 0 ; i < blends.length; i++)
                    {
                        if (blends[i] != null)
                        {
                            BlendRecord blend = (BlendRecord)blends[i];
                            float[] factors = new float[(int)blend.getCount()];
                            float[] positions = new float[(int)blend.getCount()];
                            // The count is compared as an unsigned 32-bit value, while the arrays
                            // are sized with a plain int cast of the same count.
                            for (int j = 0; j < (blend.getCount() & 0xFFFFFFFFL); j++)
                            {
                                factors[j] = blend.getBlendFactors()[j];
                                positions[j] = blend.getPositions()[j];
                            }

                            gradient.setBlendFactors(factors);
                            gradient.setBlendPositions(positions);
                            break;
                        }
                    }
                }

                if ((linear.getBrushDataFlags() & 4) > 0)
                {
                    // Preset colours are read from element 0 of the same optional-data array, and
                    // stop i pairs blend colour i with blend position i.
                    BlendColors blendColors = (BlendColors)linear.getOptionalData().getImage()[0];
                    Pen3[] stops = new Pen3[(int)blendColors.getCount()];
                    for (int i = 0; i < (blendColors.getCount() & 0xFFFFFFFFL); i++)
                    {
                        stops[i] = new Pen3(Color2.fromNativeColor((blendColors.getBlendColors()[i].toColor().getColor())),blendColors.getBlendPositions()[i]);
                    }

                    gradient.setPens(stops);
                }
                return gradient;
            }

            case 3:
            {
                DrawingState state;
                BrushData pathData = (BrushData)record.getBrushData();
                // The boundary is either a stored path record, rebuilt through PathBuilder, or a
                // list of point entries, copied into a PointF2 array and turned into a
                // FrameElement.
                CompoundLineCapBase boundary = pathData.getBoundaryData();
                FrameElement path;
                if (TypeHelper.isInstance2(boundary, BoundaryPathRecord.class))
                {
                    path = PathBuilder.createPathFromData(TypeHelper.castAs(boundary, BoundaryPathRecord.class).getData().getPath(),true);
                }
                else
                {
                CompoundLineCap boundaryPoints = TypeHelper.castAs(boundary, CompoundLineCap.class);
                PointF2[] points = (PointF2[])(PointF2[])ArrayHelper2.checkArray(ArrayHelper2.createArray(TypeHelper.<PointF2>getTypeInfo(PointF2.class), boundaryPoints.getEntryCount()));
                for (int i = 0; i < points.length; i++)
                {
                    (boundaryPoints.getEntries()[i].toPointF()).copyTo(points[i]);
                }

                path = FrameElement.createFromPoints(points,true);
                }

                // The state is created from the boundary and the centre point; wrap mode, centre
                // colour and the same centre point given to setMatrix are set before any optional
                // parts.
                state = new DrawingState(path,(pathData.getCenterPointF().toPointF().copy()));
                state.setWrapMode((int)pathData.getWrapMode());
                state.setFillColor(Color2.fromNativeColor((pathData.getCenterColor().toColor().getColor())));
                state.setMatrix((pathData.getCenterPointF().toPointF().copy()));

                // Surrounding colours are set only when the count, read as unsigned, is above
                // zero; the conversion then walks the whole surrounding-colour array, not the
                // count.
                if ((pathData.getSurroundingColorCount() & 0xFFFFFFFFL) > 0)
                {
                    ArgbColor2[] surrounding = pathData.getSurroundingColors();
                    Color2[] colors = new Color2[surrounding.length];
                    for (int i = 0; i < surrounding.length; i++)
                    {
                        colors[i] = Color2.fromNativeColor((surrounding[i].toColor().getColor()));
                    }

                    state.setColors(colors);
                }

                // From here each flag bit adds one optional part read from pathData's optional
                // data: bit 2 a transform, bit 4 preset colour stops, bit 8 blend factors and
                // positions, and 0x40 focus scales.
                if ((pathData.getBrushDataFlags() & 2) > 0)
                {
                    state.setTransform(toMatrix((pathData.getOptionalData().getTransform().getMatrix())));
                }

                if ((pathData.getBrushDataFlags() & 4) > 0)
                {
                    BlendColors blendColors = (BlendColors)pathData.getOptionalData().getValue();
                    Pen3[] stops = new Pen3[(int)blendColors.getCount()];
                    for (int i = 0; i < (blendColors.getCount() & 0xFFFFFFFFL); i++)
                    {
                        stops[i] = new Pen3(Color2.fromNativeColor((blendColors.getBlendColors()[i].toColor().getColor())),blendColors.getBlendPositions()[i]);
                    }

                    state.setPens(stops);
                }

                if ((pathData.getBrushDataFlags() & 8) > 0)
                {
                    BlendRecord blend = (BlendRecord)pathData.getOptionalData().getValue();
                    // The blend arrays are given to the state first and then filled in place
                    // through its getters, one factor and one position per index.
                    state.setBlendFactors(new float[(int)blend.getCount()]);
                    state.setBlendPositions(new float[(int)blend.getCount()]);
                    for (int i = 0; i < (blend.getCount() & 0xFFFFFFFFL); i++)
                    {
                        state.getBlendFactors()[i] = blend.getBlendFactors()[i];
                        state.getBlendPositions()[i] = blend.getPositions()[i];
                    }
                }

                if ((pathData.getBrushDataFlags() & 0x40) > 0)
                {
                    FocusScales focusScales = pathData.getOptionalData().getFocusScales();
                    // The focus scale X and Y values are stored together as a single PointF2.
                    state.setFocusScales(new PointF2(focusScales.getFocusScaleX(),focusScales.getFocusScaleY()));
                }

                return state;
            }
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Pen types 1 and 2 take their fill from convertFill on the pen's brush, so a brush type it
     * does not handle throws NotSupportedException; any other type uses the paint's plain colour.
     * In both cases the width comes from getDashOffsetWidth. The remaining properties are then
     * copied; note that setCompoundCount receives getDashCap and setDashCap receives getLineJoin.
     */
    public static Pen convertStyle(Pen2 pen)
    {
        Pen result;

        if (pen.getPenType() == 2 || pen.getPenType() == 1)
        {
            result = new Pen(convertFill(pen.getBrush()),pen.getDashOffsetWidth());
        }
        else
        {
            result = new Pen(Color2.fromNativeColor((pen.getPaint().getColor())),pen.getDashOffsetWidth());
        }

        result.setCompoundArray(pen.getCompoundArray());
        result.setDashOffset(pen.getDashOffset());
        result.setCompoundCount(pen.getDashCap());
        // The alignment goes through validateKind, so a value outside 0 to 4 throws before the pen
        // is returned.
        result.setAlignment(validateKind(pen.getAlignment()));
        result.setDashStyle(pen.getDashStyle());
        result.setEndCap(pen.getEndCap());
        result.setDashCap(pen.getLineJoin());

        result.setMiterLimit(pen.getMiterLimit());
        result.setStartCap(pen.getStartCap());

        // The dash pattern is copied only when dash style is nonzero; with dash style 0 the pen
        // keeps its own pattern.
        if (pen.getDashStyle() != 0)
        {
            result.setDashPattern(pen.getDashPattern());
        }

        return result;
    }

    /**
     * Returns the input unchanged for 0 to 4. Any other value throws ArgumentOutOfRangeException,
     * with the AlignmentKind name for that value as its first argument.
     */
    public static int validateKind(int kind)
    {
        switch (kind)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new ArgumentOutOfRangeException(EnumHelper.getName(AlignmentKind.class,kind),kind,null);
        }
    }

    /**
     * Returns an empty array when GraphicsHelper.hasCurrentPoint reports false for the path.
     * Otherwise it returns one int per type byte, widened without sign, so the byte 0x81 gives 129
     * rather than -127.
     */
    public static int[] bytesToInts(GraphicsPath2 path)
    {
        if (GraphicsHelper.hasCurrentPoint(path))
        {
            byte[] types = path.getTypes();
            int[] result = new int[types.length];

            // point types as unsigned values
            for (int i = 0; i < result.length; i++)
            {
                result[i] = (types[i] & 0xFF);
            }

            return result;
        }
        else
        {
            return new int[0];
        }
    }
}
