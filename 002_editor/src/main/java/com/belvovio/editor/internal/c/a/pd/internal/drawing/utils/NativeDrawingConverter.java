/*
 * Converts the editor's brush, color, matrix, path and pen descriptions into the native drawing
 * objects used for rendering. toNative is the entry point for brushes: it reads the brush's type
 * code, casts, and hands off to one private factory per kind. toNativePen builds on it by
 * converting the pen's brush first and then copying the stroke settings onto the result. The
 * gradient factories share createInterpolationColors, and the texture factory fills an
 * ImageAttributes through setColorMap and setOpacity before decoding the image. Every color goes
 * through toNativeColor and every transform through toNativeMatrix; the class holds no state and
 * all its methods are static.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing.utils;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.GradientBrushBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.PathGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.TextureBrush;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.drawing.DrawingPath;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.NativeTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.SharedInstance;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ValueWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.instances.WrapperBase;
import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.NativeHatchBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.NativeLinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.NativePathGradientBrush;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ColorMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Drawing.Utils.PlatformConverter")
public class NativeDrawingConverter {

    /**
     * Copies the gradient's blend factors and positions unchanged into a new Blend; the
     * linear-gradient factory calls it only when the factors are non-null.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.CreateBlend(IDrGradientBrushBase)")
    private static Blend createBlend(GradientBrushBase drawing) {
        Blend blend = new Blend();

        blend.setFactors(drawing.getBlendFactors());
        blend.setPositions(drawing.getBlendPositions());

        return blend;
    }

    /**
     * Keeps the hatch style and converts both colors through toNativeColor and back with
     * toDrawingColor, so an empty fore or back color comes through as the empty color rather than
     * as an ARGB value.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.CreateHatchBrush(IDrHatchBrush)")
    private static WrapperBase createHatchBrush(HatchBrush drawing) {
        return new NativeHatchBrush(drawing.getStyle(), toNativeColor(drawing.getForeColor()).toDrawingColor(), toNativeColor(drawing.getBackColor()).toDrawingColor());
    }

    /**
     * Builds parallel color and position arrays with one entry per interpolation stop, in the
     * stops' own order; three stops at 0, 0.5 and 1 give three colors and the positions {0, 0.5,
     * 1}.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.CreateInterpolationColors(IDrGradientBrushBase,bool)")
    private static ColorBlend createInterpolationColors(GradientBrushBase drawing, boolean reverse) {
        // The color array is made through Arrays2.createInstance, and the loop below writes each
        // converted color into its slot with copyTo instead of assigning a new element.
        Color2[] colors = (Color2[]) Arrays2.unwrap(Arrays2.createInstance(TypeHelper.getType(Color2.class),
                drawing.getInterpolationColors().length));
        float[] positions = new float[drawing.getInterpolationColors().length];

        for (int i = 0; i < drawing.getInterpolationColors().length; i++) {
            toNativeColor(drawing.getInterpolationColors()[i].getColor()).copyTo(colors[i]);
            positions[i] = drawing.getInterpolationColors()[i].getPosition();
        }

        ColorBlend colorBlend = new ColorBlend();
        colorBlend.setColors(colors);
        colorBlend.setPositions(positions);

        return colorBlend;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.CreateLinearGradientBrush(IDrLinearGradientBrush)")
    private static WrapperBase createLinearGradientBrush(LinearGradientBrush2 drawing) {
        NativeLinearGradientBrush brush;
        // The point form is used only when both the start and the end point are non-empty; if
        // either is empty, the brush is built from the rectangle, angle and scaling flag instead.
        if (!drawing.getStartPoint().isEmpty() && !drawing.getEndPoint().isEmpty()) {
            brush = new NativeLinearGradientBrush(drawing.getStartPoint().toPointF(), drawing.getEndPoint().toPointF(),
                    toNativeColor(drawing.getStartColor()).toDrawingColor(), toNativeColor(drawing.getEndColor()).toDrawingColor());
        } else {
            RectangleF2 rectangleF = drawing.getRectangle().copy();
            // Only a width or height of exactly zero is raised to 1, so the gradient rectangle
            // never collapses; a rectangle of (10, 10, 0, 40) is used as (10, 10, 1, 40), while
            // negative sizes pass through as they are.
            if ((double) rectangleF.getWidth() == 0.0D) {
                rectangleF.setWidth(1.0F);
            }

            if ((double) rectangleF.getHeight() == 0.0D) {
                rectangleF.setHeight(1.0F);
            }

            brush = new NativeLinearGradientBrush(rectangleF.copy(),
                    toNativeColor(drawing.getStartColor()).toDrawingColor(), toNativeColor(drawing.getEndColor()).toDrawingColor(),
                    (float) drawing.getAngle(), drawing.isScaled());
        }

        // The transform and wrap mode are applied after construction, whichever of the two
        // constructors ran above.
        brush.setTransform(toNativeMatrix(drawing.getTransform()), 1);
        brush.setWrapMode(drawing.getWrapMode());
        // Each optional setting is applied only when its array is non-null, blend first and
        // interpolation colors second, so a null array leaves that setting untouched on the brush.
        if (drawing.getBlendFactors() != null) {
            brush.setBlend(createBlend(drawing));
        }

        if (drawing.getInterpolationColors() != null) {
            brush.setInterpolationColors(createInterpolationColors(drawing, false));
        }

        return brush;
    }

    /**
     * Builds the brush around the converted path, then sets the center point, transform and wrap
     * mode; interpolation colors are added only when the source brush defines them.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.CreatePathGradientBrush(IDrPathGradientBrush)")
    private static WrapperBase createPathGradientBrush(PathGradientBrush drawing) {
        GraphicsPath2 path = toNativePath(drawing.getPath());
        NativePathGradientBrush brush = new NativePathGradientBrush(path);
        brush.setCenterPoint(drawing.getCenterPoint().toPointF());
        brush.setTransform(toNativeMatrix(drawing.getTransform()));
        brush.setWrapMode(drawing.getWrapMode());
        if (drawing.getInterpolationColors() != null) {
            brush.setInterpolationColors(createInterpolationColors(drawing, true));
        }

        return brush;
    }

    /**
     * Wraps the converted color in a ValueWrapper rather than a brush object; an empty color stays
     * empty through toNativeColor.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.CreateSolidBrush(IDrSolidBrush)")
    private static WrapperBase createSolidBrush(SolidBrush drawing) {
        return new ValueWrapper(toNativeColor(drawing.getColor()).toDrawingColor());
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.CreateTextureBrush(IDrTextureBrush)")
    private static WrapperBase createTextureBrush(TextureBrush drawing) {

        // The attributes are filled first, color map and then opacity, each only when the brush
        // defines it; the image bytes are then decoded from memory and the sampled area chosen by
        // getImageArea.
        ImageAttributes attr = new ImageAttributes();
        setColorMap(drawing, attr);
        setOpacity(drawing, attr);

        ImageReader bitmap = ImageReader.fromStream(new MemoryStream2(drawing.getImage()));
        RectangleF2 imageArea = getImageArea(drawing, bitmap).copy();

        NativeTextureBrush brush = new NativeTextureBrush(bitmap, imageArea.copy(), attr);
        brush.setTransform(toNativeMatrix(drawing.getTransform()));
        brush.setWrapMode(drawing.getWrapMode());

        return brush;
    }

    /**
     * An image area equal to RectangleF2.Empty means the whole image: a 200 x 100 bitmap yields
     * (0, 0, 200, 100); any other area is returned unchanged, even one reaching past the bitmap.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.GetImageArea(IDrTextureBrush,Image)")
    private static RectangleF2 getImageArea(TextureBrush drawing, ImageReader bitmap) {
        return RectangleF2.isEqual(drawing.getImageArea(), RectangleF2.Empty)
                ? new RectangleF2(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight())
                : drawing.getImageArea();
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.SetColorMap(IDrTextureBrush,ImageAttributes)")
    private static void setColorMap(TextureBrush drawing, ImageAttributes attr) {
        if (drawing.getColorMap() != null) {
            // The flat color array holds old/new pairs, an even index for the old color and the
            // next odd index for its replacement; integer division drops an unpaired last entry,
            // so five colors give two mappings (0 to 1, 2 to 3) and color 4 is ignored.
            ColorMap[] map = new ColorMap[drawing.getColorMap().length / 2];

            for (int i = 0; i < map.length; i++) {
                ColorMap colorMap = new ColorMap();
                colorMap.setOldColor(toNativeColor(drawing.getColorMap()[i * 2]).toDrawingColor());
                colorMap.setNewColor(toNativeColor(drawing.getColorMap()[i * 2 + 1]).toDrawingColor());
                map[i] = colorMap;
            }

            attr.setColorMap(map);
        }
    }

    /**
     * Changes only element (3, 3) of a freshly created ColorMatrix, taking the opacity value
     * directly; an opacity of 0.5 places 0.5 there.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.SetOpacity(IDrTextureBrush,ImageAttributes)")
    private static void setOpacity(TextureBrush drawing, ImageAttributes attr) {
        // -Float.MAX_VALUE marks an opacity that is not set
        if (drawing.getOpacity() != -Float.MAX_VALUE) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setElement(3, 3, drawing.getOpacity());
            attr.setColorMatrix(matrix, 0, 1);
        }
    }

    /**
     * The numeric type code selects the target class for the cast, so the code and the object's
     * actual class must agree or the cast throws ClassCastException. Codes 0, 1, 2, 3 and 5 are
     * handled; any other code, 4 included, throws ArgumentException2.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.ToNative(IDrBrush)")
    public static WrapperBase toNative(Brush2 brush) {
        switch (brush.getType()) {
            case 0:
                return createSolidBrush((SolidBrush) brush);
            case 1:
                return createHatchBrush((HatchBrush) brush);
            case 2:
                return createTextureBrush((TextureBrush) brush);
            case 3:
                return createLinearGradientBrush((LinearGradientBrush2) brush);
            case 5:
                return createPathGradientBrush((PathGradientBrush) brush);
            default:
                throw new ArgumentException2("Unknown brush type.");
        }
    }

    /**
     * Emptiness is checked first, so an empty color maps to Color2.Empty instead of whatever ARGB
     * value it would report; all other colors are rebuilt from their packed ARGB integer.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.ToNative(IDrColor)")
    public static Color2 toNativeColor(DrawingColor drawing) {
        return drawing.isEmpty() ? Color2.Empty : Color2.fromArgb(drawing.toArgb());
    }

    /**
     * Passes the six affine elements straight through in the order m11, m12, m21, m22, m31, m32.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.ToNative(IDrMatrix)")
    public static Matrix2 toNativeMatrix(DrawingMatrix drawing) {
        return new Matrix2(drawing.getM11(), drawing.getM12(), drawing.getM21(), drawing.getM22(), drawing.getM31(), drawing.getM32());
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.ToNative(IDrPath)")
    public static GraphicsPath2 toNativePath(DrawingPath drawing) {
        // Points and point types are passed together as parallel arrays, and the fill mode is
        // copied afterwards.
        GraphicsPath2 path = new GraphicsPath2(drawing.getPathPoints(), drawing.getPathTypes());
        path.setFillMode(drawing.getFillMode());
        return path;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Drawing.Utils.PlatformConverter.ToNative(IDrPen)")
    public static SharedInstance toNativePen(DrawingPen drawing) {
        // The brush is converted before any stroke setting, so an unsupported brush type makes the
        // whole pen conversion throw ArgumentException2.
        SharedInstance pen = new SharedInstance(toNative(drawing.getBrush()));
        pen.setWidth(drawing.getWidth());
        pen.setStartCap(drawing.getStartCap());
        pen.setEndCap(drawing.getEndCap());
        pen.setLineJoin(drawing.getLineJoin());
        pen.setMiterLimit(drawing.getMiterLimit());
        pen.setDashOffset(drawing.getDashOffset());
        pen.setAlignment(drawing.getAlignment());
        pen.setDashCap(drawing.getDashCap());
        pen.setDashStyle(drawing.getDashStyle());

        // dash style 5 carries its own dash pattern
        if (drawing.getDashStyle() == 5) {
            pen.setDashPattern(drawing.getDashPattern());
        }

        // This check reads the alignment back from the pen, so it relies on setAlignment having
        // run above; the compound array is copied only when it is non-empty and that alignment is
        // not 1.
        if (drawing.getCompoundArray().length > 0 && (pen.getAlignment() != 1)) {
            pen.setCompoundArray(drawing.getCompoundArray());
        }
        return pen;
    }
}
