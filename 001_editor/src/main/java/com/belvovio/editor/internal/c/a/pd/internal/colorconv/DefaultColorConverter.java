/*
 * Turns color values read from PDF content into drawable Color2 objects: plain colors become a
 * SolidRgbColor built from three RGB bytes, and pattern colors become tiling or shading brushes.
 * convert dispatches on the value's numeric color type, checks for most types that the paired
 * BitReader reports the same type code, and hands the pair to a ColorConversion routine.
 * getColorForIndex and getCachedColor branch on whether the BitReader's type code is 512, which
 * convert treats as a pattern; any other code goes through convert and is wrapped from its bytes.
 * The shading builders gather bounds, functions, background, coordinates and matrices from the
 * shading object and pass them to brush factories, with callbacks that send function output back
 * through convert. The cache field is the only state and is shared by getCachedColor and clear.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconv;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.ColorFunction;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.IPatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.RadialShadingColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.ShadingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.SolidRgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Dpi;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PatternContext;
import com.belvovio.editor.internal.c.a.pd.internal.color.CalGrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.CalRgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.CmykColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.color.DeviceNColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.IccBasedColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.IndexedColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.LabColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.SeparationColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.ShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.color.TilingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.CalGrayColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.CalRgbColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.DeviceNColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccBasedColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IccCmykColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.IndexedInstance;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.LabInstance;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.SeparationInstance;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.shading.AxialShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.FreeFormShading;
import com.belvovio.editor.internal.c.a.pd.internal.shading.FunctionShading;
import com.belvovio.editor.internal.c.a.pd.internal.shading.RadialShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.TensorShading;
import com.belvovio.editor.internal.c.a.pd.internal.patterns.ShadingDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.DpiScale;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.IntRange2;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.content.PatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.painters.DefaultPatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.DataStream;
import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;

/**
 * Implements ColorConverter2; each instance holds its own cache, so colors built by getCachedColor
 * persist until clear is called on that instance.
 */
public class DefaultColorConverter implements ColorConverter2 {

    /**
     * Maps each value already resolved by getCachedColor to the Color2 built for it; the keys are
     * the ColorSpace2 value objects passed in. getCachedColor is the only method that fills it,
     * and clear is the only one that empties it.
     */
    ObjectDictionary<ColorSpace2, Color2> cache = new ObjectDictionary<ColorSpace2, Color2>();

    /**
     * Dispatches on getColorType of the value. Each handled code casts the value and the BitReader
     * to a matching pair of types and returns the RgbColor that ColorConversion computes. For most
     * codes the BitReader's getTypeCode must equal the value's code, or ArgumentException2 is
     * thrown before any cast; codes 1 and 4 skip that check. Code 2 returns the input unchanged,
     * and 512, 4096 and unlisted codes throw.
     */
    @Override
    public ColorSpace2 convert(ColorSpace2 inputColor, BitReader inputColorSpace) {
        RgbColor result = new RgbColor();
        // Example: a value with color type 256 and a BitReader with type code 256 goes to
        // fromIndexedColor. With a BitReader reporting 128 it fails the check below with
        // "ColorSpace should be Indexed".
        switch (inputColor.getColorType()) {
            // Gray values are converted from the value alone; the BitReader is not passed to
            // fromGrayColor.
            case 1:
                result = ColorConversion.fromGrayColor((GrayColor) inputColor);
                break;
            // The same object is returned, not a new RgbColor. Callers that cast the result to
            // RgbColor therefore need code-2 values to be RgbColor instances.
            case 2:
                //this is already RGB
                return inputColor;
            // There is no type-code check here: the BitReader is cast straight to
            // IccCmykColorSpace, so a BitReader of another class fails with ClassCastException
            // rather than ArgumentException2.
            case 4:
                result = ColorConversion.fromCmykColor((CmykColor) inputColor, (IccCmykColorSpace) inputColorSpace);
                break;
            case 128:
                if (inputColorSpace.getTypeCode() != 128)
                    throw new ArgumentException2("ColorSpace should be ICCBased");
                result = ColorConversion.fromColorWithSpace((IccBasedColor) inputColor, (IccBasedColorSpace) inputColorSpace);
                break;
            case 256:
                if (inputColorSpace.getTypeCode() != 256)
                    throw new ArgumentException2("ColorSpace should be Indexed");
                result = ColorConversion.fromIndexedColor((IndexedColor) inputColor, (IndexedInstance) inputColorSpace);
                break;
            case 1024:
                if (inputColorSpace.getTypeCode() != 1024)
                    throw new ArgumentException2("ColorSpace should be Separation");
                result = ColorConversion.fromColorValue((SeparationColor) inputColor, (SeparationInstance) inputColorSpace);
                break;
            case 16:
                if (inputColorSpace.getTypeCode() != 16)
                    throw new ArgumentException2("ColorSpace should be CalGray");
                result = ColorConversion.fromCalGrayColor((CalGrayColor) inputColor, (CalGrayColorSpace) inputColorSpace);
                break;
            case 32:
                if (inputColorSpace.getTypeCode() != 32)
                    throw new ArgumentException2("ColorSpace should be CalRGB");
                result = ColorConversion.fromCalRgbColor((CalRgbColor) inputColor, (CalRgbColorSpace) inputColorSpace);
                break;
            case 64:
                if (inputColorSpace.getTypeCode() != 64)
                    throw new ArgumentException2("ColorSpace should be Lab");
                result = ColorConversion.fromLabColor((LabColor) inputColor, (LabInstance) inputColorSpace);
                break;

            case 2048:
                if (inputColorSpace.getTypeCode() != 2048)
                    throw new ArgumentException2("ColorSpace should be DeviceN");
                result = ColorConversion.fromColorData((DeviceNColor) inputColor, (DeviceNColorSpace) inputColorSpace);
                break;

            // getColorForIndex and getCachedColor send BitReaders with type code 512 to the
            // pattern builders instead of calling convert.
            case 512:
                throw new NotSupportedException2("Unable to convert Pattern to RGB color.");

            case 4096: throw new NotSupportedException3();

            default:
                throw new ArgumentOutOfRangeException2();
        }
        return result;
    }

    /**
     * Empties the cache so that later getCachedColor calls rebuild their Color2 objects. convert,
     * getColor and getColorForIndex never read the cache, so clearing it does not affect them.
     */
    @Override
    public void clear() {
        cache.clear();
    }

    /**
     * Returns the stored Color2 for this value if one exists; otherwise it builds one and stores
     * it before returning, so a second call with the same key returns the same object. A
     * non-pattern BitReader goes through convert and yields a SolidRgbColor. With a pattern
     * BitReader (type code 512), a TilingPattern value is rendered by buildTilingPattern, a
     * ShadingPattern value throws NotSupportedException3, and any other value throws
     * ArgumentException2. A throw leaves the cache unchanged.
     */
    @Override
    public Color2 getCachedColor(ColorSpace2 colorSpace, BitReader internalColorspace) {
        // The lookup comes first, so a cached entry is returned even when the BitReader passed now
        // differs from the one used when the entry was stored.
        if (cache.containsKey(colorSpace))
            return cache.getValue(colorSpace);

        if (internalColorspace.getTypeCode() != 512) {

            // The cast needs convert to return an RgbColor. getBytes must then give exactly three
            // bytes, which are passed in order to SolidRgbColor.
            RgbColor color = (RgbColor) convert(colorSpace, internalColorspace);
            byte[] data = color.getBytes();
            // Any other length, for example four bytes, throws InvalidOperationException2 and
            // nothing is cached.
            if (data.length != 3)
                throw new InvalidOperationException2();

            Color2 result = new SolidRgbColor(data[0], data[1], data[2]);
            cache.addItem(colorSpace, result);
            return result;
        }

        if (internalColorspace.getTypeCode() != 512)
            throw new ArgumentException2();

        // A tiling pattern is painted into a tile image once here and then served from the cache,
        // so buildTilingPattern's rendering is not repeated for the same key.
        if (colorSpace instanceof TilingPattern) {
            Color2 result = buildTilingPattern((TilingPattern) colorSpace);
            cache.addItem(colorSpace, result);
            return result;
        }
        if (colorSpace instanceof ShadingPattern) {
            throw new NotSupportedException3();
        } else {
            throw new ArgumentException2("Should be either Tiling or Shading color,");
        }
    }

    /**
     * Delegates to getColorForIndex with index 0. The shading builders use it to turn a background
     * value into a Color2, so backgrounds never touch the cache.
     */
    @Override
    public Color2 getColor(ColorSpace2 colorSpace, BitReader internalColorspace) {
        return getColorForIndex(0, colorSpace, internalColorspace);
    }

    /**
     * Builds a new Color2 on every call, with no caching. Non-pattern values become a
     * SolidRgbColor from convert's three bytes, TilingPattern values a rendered tile brush, and
     * ShadingPattern values a shading brush chosen by the shading's type number.
     */
    @Override
    public Color2 getColorForIndex(int index, ColorSpace2 colorSpace, BitReader internalColorspace) {
        // Example: if convert yields an RgbColor whose getBytes is {10, 20, 30}, the result is new
        // SolidRgbColor(10, 20, 30).
        if (internalColorspace.getTypeCode() != 512) {

            RgbColor color = (RgbColor) convert(colorSpace, internalColorspace);
            byte[] data = color.getBytes();
            if (data.length != 3)
                throw new InvalidOperationException2();

            return new SolidRgbColor(data[0], data[1], data[2]);
        }

        if (colorSpace instanceof TilingPattern) {
            return buildTilingPattern((TilingPattern) colorSpace);
        }

        if (colorSpace instanceof ShadingPattern) {
            ShadingPattern shading = (ShadingPattern) colorSpace;

            // Each case builds a new brush object. Shading brushes are never cached, because
            // getCachedColor rejects ShadingPattern values before reaching any of these builders.
            switch (shading.getType()) {
                case 1:
                    return buildFunctionShading(shading);
                case 2:
                    return buildAxialShading(shading);

                case 3:
                    return buildRadialShading(shading);

                case 4:
                    return buildFreeFormShading(shading);

                case 5:
                    throw new NotSupportedException3();

                case 6:
                    throw new NotSupportedException3();

                case 7:
                    return buildTensorShading(shading);

                default:
                    throw new ArgumentOutOfRangeException2();
            }
        }

        // Reached when the BitReader reports type code 512 but the value is neither a
        // TilingPattern nor a ShadingPattern.
        throw new ArgumentException2("Should be either Tiling or Shading color,");
    }

    /**
     * Builds a function-based shading brush. Bounds come from the shading's BBox, and the color
     * callback evaluates every function at a two-coordinate point. The mapping matrix is read from
     * the shading object's own Matrix array, not from the pattern dictionary's matrix that the
     * other builders use. Its first six entries are read without a null check, so that array has
     * to be present.
     */
    private Color2 buildFunctionShading(final ShadingPattern colorSpace) {
        FunctionShading funcShading = (FunctionShading) colorSpace.getShading().getShadingObject();

        PatternContext patternBounds;
        // Bounds take left and bottom as the origin and the absolute edge differences as the size.
        // For example, a box with left 10, right 4, bottom 0 and top 20 gives origin (10, 0),
        // width 6 and height 20.
        BoundingBox box = funcShading.getBBox();
        if (box != null) {
            patternBounds = GraphicsHelper.createBounds(
                    TypeHelper.toFloat(Double.valueOf(box.getLeft()), 14),
                    TypeHelper.toFloat(Double.valueOf(box.getBottom()), 14),
                    (float) Math.abs(box.getRight() - box.getLeft()),
                    (float) Math.abs(box.getTop() - box.getBottom()),
                    0
            );
        } else {
            // With no BBox, a zero origin and zero size are passed to createBounds.
            patternBounds = GraphicsHelper.createBounds(0f, 0f, 0f, 0f, 0);
        }
        // Both brush coordinates are forwarded to evaluateFunctionXY. That method casts
        // innerObject to BitReader, so whatever the brush passes there must be a BitReader.
        ColorFunction f = new ColorFunction() {
            @Override
            public Color2 evaluate(double in1, double in2, Object[] function, Object innerObject) {
                return evaluateFunctionXY(in1, in2, function, innerObject);
            }
        };

        // The functions are copied into an Object array because ColorFunction.evaluate takes
        // Object[]. The callbacks cast each entry back to PdfFunction.
        Object[] functions = new Object[funcShading.getFunctions().length];
        for (int i = 0; i < functions.length; i++) {
            functions[i] = funcShading.getFunctions()[i];
        }

        double[] domain = funcShading.getDomain();
        Matrix2 matrix = GraphicsHelper.createMatrix(
                funcShading.getMatrix().getItem(0).asNumber().toDouble(),
                funcShading.getMatrix().getItem(1).asNumber().toDouble(),
                funcShading.getMatrix().getItem(2).asNumber().toDouble(),
                funcShading.getMatrix().getItem(3).asNumber().toDouble(),
                funcShading.getMatrix().getItem(4).asNumber().toDouble(),
                funcShading.getMatrix().getItem(5).asNumber().toDouble(),
                0);
        // A missing Background falls back to the color space's default color. Either way, getColor
        // turns the value into a solid RGB color through the non-pattern path when the color space
        // is not a pattern.
        ColorSpace2 background = funcShading.getBackground();
        if (background == null) background = funcShading.getColorSpace().getDefaultColor();
        Color2 backColor = getColor(background, funcShading.getColorSpace());

        return GraphicsHelper.createFunctionShading(f, functions, funcShading.getColorSpace(), patternBounds, matrix, domain, backColor, 0);
    }

    /**
     * Builds a LinearGradientBrush2 from an axial shading. The callback evaluates the functions at
     * a single parameter. The first four Coords entries and the first two Extend flags are copied
     * into plain arrays. The pattern dictionary's matrix becomes a ShadingMatrix only when
     * present; otherwise null is passed.
     */
    private Color2 buildAxialShading(final ShadingPattern colorSpace) {
        ShadingDictionary pattern = colorSpace.getShading();
        AxialShading axialShading = (AxialShading) pattern.getShadingObject();
        BoundingBox box = axialShading.getBBox();

        PatternContext patternBounds;
        if (box != null) {
            patternBounds = GraphicsHelper.createBounds(
                    TypeHelper.toFloat(Double.valueOf(box.getLeft()), 14),
                    TypeHelper.toFloat(Double.valueOf(box.getBottom()), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getRight() - box.getLeft())), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getTop() - box.getBottom())), 14),
                    0
            );
        } else {
            patternBounds = GraphicsHelper.createBounds(0f, 0f, 0f, 0f, 0);
        }

        // evaluateFunction1D passes only in1 to the functions; in2 from the brush is not
        // forwarded.
        ColorFunction f = new ColorFunction() {
            @Override
            public Color2 evaluate(double in1, double in2, Object[] function, Object innerObject) {
                return evaluateFunction1D(in1, in2, function, innerObject);
            }
        };

        Object[] func = new Object[axialShading.getFunctions().length];
        for (int i = 0; i < func.length; i++) {
            func[i] = axialShading.getFunctions()[i];
        }

        double[] domain = axialShading.getDomain();
        ColorSpace2 background = axialShading.getBackground();
        if (background == null)
            background = axialShading.getColorSpace().getDefaultColor();
        Color2 backColor = getColor(background, axialShading.getColorSpace());

        PdfArray2 coords = axialShading.getCoords();
        // Only the first four Coords entries are read, in order; any extra entries are ignored.
        double[] c = new double[]{coords.getItem(0).asNumber().toDouble(), coords.getItem(1).asNumber().toDouble(), coords.getItem(2).asNumber().toDouble(), coords.getItem(3).asNumber().toDouble()};
        PdfArray2 extend = axialShading.getExtend();
        // Two Extend flags are read, index 0 and then index 1, each through asBoolean.
        boolean[] e = new boolean[]{extend.getItem(0).asBoolean().getBooleanValue(), extend.getItem(1).asBoolean().getBooleanValue()};
        ShadingMatrix brushMatrix = null;

        // Without a pattern Matrix, brushMatrix stays null and LinearGradientBrush2 receives null.
        if (pattern.getMatrix() != null) {
            brushMatrix = new ShadingMatrix(
                    pattern.getMatrix().getItem(0).asNumber().toDouble(),
                    pattern.getMatrix().getItem(1).asNumber().toDouble(),
                    pattern.getMatrix().getItem(2).asNumber().toDouble(),
                    pattern.getMatrix().getItem(3).asNumber().toDouble(),
                    pattern.getMatrix().getItem(4).asNumber().toDouble(),
                    pattern.getMatrix().getItem(5).asNumber().toDouble()
            );
        }
        return new LinearGradientBrush2(f, func, axialShading.getColorSpace(), patternBounds, c, e, domain, backColor, brushMatrix);

    }

    /**
     * Colorspace argument should be BitReader
     */
    private Color2 evaluateFunctionXY(double in1, double in2, Object[] functions, Object space) {
        // Evaluates the functions at (in1, in2) and converts the output through convert.
        // PdfObjectFactory.createColor builds the color value for the given BitReader, and convert
        // must return an RgbColor of three bytes for it.
        BitReader colorSpace = (BitReader) space;

        double[] arr;
        // With several functions, each contributes one component, its first output, so three
        // functions give a three-component array. With exactly one function, its whole output is
        // the color, so a function returning {0.2, 0.4, 0.6} gives those three components. An
        // empty functions array reaches functions[0] and throws ArrayIndexOutOfBoundsException.
        if (functions.length > 1) {
            arr = new double[functions.length];
            for (int i = 0; i < functions.length; i++) {
                arr[i] = ((PdfFunction) functions[i]).evaluate(new double[]{in1, in2})[0];
            }
        } else {
            arr = ((PdfFunction) functions[0]).evaluate(new double[]{in1, in2});
        }

        RgbColor color = (RgbColor) convert(PdfObjectFactory.createColor(arr, colorSpace), colorSpace);
        byte[] data = color.getBytes();
        // A conversion that yields anything other than three bytes throws
        // InvalidOperationException2.
        if (data.length != 3)
            throw new InvalidOperationException2();
        return new SolidRgbColor(data[0], data[1], data[2]);
    }

    /**
     * Takes the same steps as evaluateFunctionXY, but each function gets the one-element input
     * {in1}; in2 is not passed on. The axial, radial, free-form and tensor builders all use this
     * callback.
     */
    private Color2 evaluateFunction1D(double in1, double in2, Object[] functions, Object space) {
        BitReader colorSpace = (BitReader) space;

        double[] arr;
        // Example: two functions returning {0.3, 0.9} and {0.7} at in1 give the components {0.3,
        // 0.7}, because only each function's first output is kept.
        if (functions.length > 1) {
            arr = new double[functions.length];
            for (int i = 0; i < functions.length; i++) {
                arr[i] = ((PdfFunction) functions[i]).evaluate(new double[]{in1})[0];
            }
        } else {
            arr = ((PdfFunction) functions[0]).evaluate(new double[]{in1});
        }

        RgbColor color = (RgbColor) convert(PdfObjectFactory.createColor(arr, colorSpace), colorSpace);
        byte[] data = color.getBytes();
        if (data.length != 3)
            throw new InvalidOperationException2();

        return new SolidRgbColor(data[0], data[1], data[2]);
    }

    /**
     * Builds a free-form mesh shading through GraphicsHelper.createFreeFormShading. Besides the
     * bounds, functions and background shared with the other builders, it passes the bits per
     * coordinate, per component and per flag, the Decode values, the pattern matrix or null, and a
     * DataStream over the shading stream's data bytes.
     */
    private Color2 buildFreeFormShading(final ShadingPattern colorSpace) {
        ShadingDictionary pattern = colorSpace.getShading();
        FreeFormShading freeFormShading = (FreeFormShading) pattern.getShadingObject();

        PatternContext bounds;
        BoundingBox box = freeFormShading.getBBox();
        if (box != null) {
            bounds = GraphicsHelper.createBounds(
                    TypeHelper.toFloat(Double.valueOf(box.getLeft()), 14),
                    TypeHelper.toFloat(Double.valueOf(box.getBottom()), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getRight() - box.getLeft())), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getTop() - box.getBottom())), 14),
                    0);
        } else {
            // With no BBox, all four bounds values are zero floats.
            bounds = GraphicsHelper.createBounds(
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    0);
        }

        ColorFunction f = new ColorFunction() {
            @Override
            public Color2 evaluate(double in1, double in2, Object[] function, Object innerObject) {
                return evaluateFunction1D(in1, in2, function, innerObject);
            }
        };

        Object[] func = new Object[Array2.wrap(freeFormShading.getFunctions()).getLength()];
        for (int i = 0; i < Array2.wrap(func).getLength(); i++) {
            func[i] = freeFormShading.getFunctions()[i];
        }
        ColorSpace2 back = freeFormShading.getBackground();
        if (back == null) {
            back = freeFormShading.getColorSpace().getDefaultColor();
        }
        Color2 background = getColor(back, freeFormShading.getColorSpace());
        ShadingMatrix matrix2 = null;
        if (pattern.getMatrix() != null) {
            matrix2 = new ShadingMatrix(
                    pattern.getMatrix().getItem(0).asNumber().toDouble(),
                    pattern.getMatrix().getItem(1).asNumber().toDouble(),
                    pattern.getMatrix().getItem(2).asNumber().toDouble(),
                    pattern.getMatrix().getItem(3).asNumber().toDouble(),
                    pattern.getMatrix().getItem(4).asNumber().toDouble(),
                    pattern.getMatrix().getItem(5).asNumber().toDouble()
            );
        }

        // Decode values are gathered into a new list before the brush is created, keeping their
        // original order. The list stays empty if no item is a GlyphProperty.
        GenericList items = freeFormShading.getDecode().getItems();
        GenericList decode = new GenericList<>();

        // Only GlyphProperty items add their values to decode; other item kinds are skipped.
        for (int i = 0; i < items.size(); i++) {
            if (TypeHelper.isInstance(items.get_Item(i), GlyphProperty.class)) {
                GlyphProperty op = TypeHelper.castTo(items.get_Item(i), GlyphProperty.class);
                decode.addItem(op.getValue());
            }
        }

        // The shading object is cast to FreeFormShading a second time to reach its stream. A new
        // DataStream is wrapped around getData on each call, so every brush gets its own stream
        // object.
        return GraphicsHelper.createFreeFormShading(
                f,
                func,
                freeFormShading.getColorSpace(),
                bounds,
                freeFormShading.getBitsPerCoordinate().getIntValue(),
                freeFormShading.getBitsPerComponent().getIntValue(),
                freeFormShading.getBitsPerFlag().getIntValue(),
                decode,
                background,
                0,
                matrix2,
                new DataStream(TypeHelper.castTo(pattern.getShadingObject(), FreeFormShading.class).getStream().getData()));
    }

    /**
     * Works like the axial builder, except that it reads six Coords entries and returns a
     * RadialShadingColor. The pattern matrix is optional and is passed as null when absent.
     */
    private Color2 buildRadialShading(final ShadingPattern colorSpace) {
        ShadingDictionary pattern = colorSpace.getShading();
        RadialShading radialShading = (RadialShading) pattern.getShadingObject();

        PatternContext bounds;
        BoundingBox box = radialShading.getBBox();
        if (box != null) {
            bounds = GraphicsHelper.createBounds(
                    TypeHelper.toFloat(Double.valueOf(box.getLeft()), 14),
                    TypeHelper.toFloat(Double.valueOf(box.getBottom()), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getRight() - box.getLeft())), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getTop() - box.getBottom())), 14),
                    0);
        } else {
            bounds = GraphicsHelper.createBounds(0f, 0f, 0f, 0f, 0);
        }

        ColorFunction f = new ColorFunction() {
            @Override
            public Color2 evaluate(double in1, double in2, Object[] function, Object innerObject) {
                return evaluateFunction1D(in1, in2, function, innerObject);
            }
        };

        Object[] functions = new Object[radialShading.getFunctions().length];
        for (int i = 0; i < functions.length; i++) {
            functions[i] = radialShading.getFunctions()[i];
        }
        double[] domain = radialShading.getDomain();
        ColorSpace2 back = radialShading.getBackground();
        if (back == null) {
            back = radialShading.getColorSpace().getDefaultColor();
        }
        Color2 background = getColor(back, radialShading.getColorSpace());

        PdfArray2 coords = radialShading.getCoords();
        // Six numbers are read, in order; any extra Coords entries are ignored.
        double[] c = new double[]{coords.getItem(0).asNumber().toDouble(), coords.getItem(1).asNumber().toDouble(), coords.getItem(2).asNumber().toDouble(), coords.getItem(3).asNumber().toDouble(), coords.getItem(4).asNumber().toDouble(), coords.getItem(5).asNumber().toDouble()};
        PdfArray2 extend = radialShading.getExtend();
        boolean[] e = new boolean[]{extend.getItem(0).asBoolean().getBooleanValue(), extend.getItem(1).asBoolean().getBooleanValue()};
        ShadingMatrix matrix = null;
        if (pattern.getMatrix() != null) {
            matrix = new ShadingMatrix(
                    pattern.getMatrix().getItem(0).asNumber().toDouble(),
                    pattern.getMatrix().getItem(1).asNumber().toDouble(),
                    pattern.getMatrix().getItem(2).asNumber().toDouble(),
                    pattern.getMatrix().getItem(3).asNumber().toDouble(),
                    pattern.getMatrix().getItem(4).asNumber().toDouble(),
                    pattern.getMatrix().getItem(5).asNumber().toDouble()
            );
        }
        return new RadialShadingColor(f, functions, radialShading.getColorSpace(), bounds, c, e, domain, background, matrix);
    }

    /**
     * Builds a tensor mesh shading from the same kinds of input as the free-form builder, using
     * patternObject's matrix when present. The brush is created through
     * GraphicsHelper.createTensorShading.
     */
    private Color2 buildTensorShading(final ShadingPattern colorSpace) {
        ShadingDictionary patternObject = colorSpace.getShading();
        TensorShading tensorShading = (TensorShading) patternObject.getShadingObject();
        PatternContext bounds;
        BoundingBox box = tensorShading.getBBox();
        if (box != null) {
            bounds = GraphicsHelper.createBounds(
                    TypeHelper.toFloat(Double.valueOf(box.getLeft()), 14),
                    TypeHelper.toFloat(Double.valueOf(box.getBottom()), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getRight() - box.getLeft())), 14),
                    TypeHelper.toFloat(Double.valueOf(MathUtil.abs(box.getTop() - box.getBottom())), 14),
                    0);
        } else {
            bounds = GraphicsHelper.createBounds(
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    TypeHelper.toFloat(Integer.valueOf(0), 9),
                    0);
        }

        ColorFunction f = new ColorFunction() {
            @Override
            public Color2 evaluate(double in1, double in2, Object[] function, Object innerObject) {
                return evaluateFunction1D(in1, in2, function, innerObject);
            }
        };

        Object[] functions = new Object[Array2.wrap(tensorShading.getFunctions()).getLength()];
        for (int i = 0; i < Array2.wrap(functions).getLength(); i++) {
            functions[i] = tensorShading.getFunctions()[i];
        }
        ColorSpace2 back = tensorShading.getBackground();
        if (back == null) {
            back = tensorShading.getColorSpace().getDefaultColor();
        }
        Color2 background = getColor(back, tensorShading.getColorSpace());

        ShadingMatrix matrix = null;
        if (patternObject.getMatrix() != null) {
            matrix = new ShadingMatrix(
                    patternObject.getMatrix().getItem(0).asNumber().toDouble(),
                    patternObject.getMatrix().getItem(1).asNumber().toDouble(),
                    patternObject.getMatrix().getItem(2).asNumber().toDouble(),
                    patternObject.getMatrix().getItem(3).asNumber().toDouble(),
                    patternObject.getMatrix().getItem(4).asNumber().toDouble(),
                    patternObject.getMatrix().getItem(5).asNumber().toDouble()
            );
        }

        // Order is kept: the value of decode item i becomes entry i of the new list.
        GenericList items = tensorShading.getDecode().getItems();
        GenericList decode = new GenericList<>();

        // Every decode item is cast to GlyphProperty here, with no type check, unlike the
        // free-form shading.
        for (int i = 0; i < items.size(); i++) {
            GlyphProperty op = TypeHelper.castTo(items.get_Item(i), GlyphProperty.class);
            decode.addItem(op.getValue());
        }
        // As in the free-form builder, a new DataStream over the tensor shading stream's data is
        // created on each call.
        return GraphicsHelper.createTensorShading(
                f,
                functions,
                tensorShading.getColorSpace(),
                bounds,
                tensorShading.getBitsPerCoordinate().getIntValue(),
                tensorShading.getBitsPerComponent().getIntValue(),
                tensorShading.getBitsPerFlag().getIntValue(),
                decode,
                background,
                0,
                matrix,
                new DataStream(TypeHelper.castTo(patternObject.getShadingObject(), TensorShading.class).getStream().getData()));
    }

    /**
     * Renders a tiling pattern's cell into a tile image and wraps it as a pattern Color2. It picks
     * a render scale, sizes a 72 by 72 Dpi render context to the cell times that scale, and paints
     * the content through DefaultPatternPainter. It then divides the linear part of the pattern
     * matrix by the same scale, so the enlarged tile maps back to the pattern's size. The method
     * is static and keeps no cache; getCachedColor provides caching.
     */
    private static Color2 buildTilingPattern(final TilingPattern pattern) {
        TilingPattern tilingPattern = pattern;
        PatternPainter painter = new DefaultPatternPainter();

        float scale = 1;
        // Cells narrower than 2 are rendered at ten times their size: width 1.5 gives a range
        // width of ceil(1.5 * 10) = 15. Wider cells get their scale from
        // ImageRenderingContext.computeScale.
        if ((tilingPattern.getWidth() < 2)) {
            scale = 10.0f;
        } else {
            ImageRenderingContext ctx = ImageRenderingContext.forContext(pattern.getPatternDict().getImagingContext());
            int width;
            // computeScale returns its results through one-element arrays that act as out
            // parameters. scale_ref starts at 1, so scale stays 1 if computeScale does not write
            // it.
            int[] width_ref = new int[]{0};
            int height;
            int[] height_ref = new int[]{0};
            float[] scale_ref = new float[]{1};
            ctx.computeScale(TypeHelper.toInt(Double.valueOf(tilingPattern.getWidth()), 14), TypeHelper.toInt(Double.valueOf(tilingPattern.getHeight()), 14), 4, width_ref, height_ref, scale_ref);
            width = width_ref[0];
            height = height_ref[0];
            scale = scale_ref[0];
        }

        // page stays null unless the content, its document holder and that holder's engine are all
        // present; in that case the painter receives null.
        PdfPage page = null;
        if (tilingPattern.getContent() != null && tilingPattern.getContent().getDocumentHolder() != null && tilingPattern.getContent().getDocumentHolder().getEngine() != null) {
            page = tilingPattern.getContent().getDocumentHolder().getEngine().getEngineDoc();
        }

        GraphicsStateWriter renderer;
        // When both a resource name and a key are set, the content is wrapped in an array. A new
        // empty content stream comes first, followed by the pattern content: either the single
        // stream, or every item of the dictionary content's array. Content that is neither a
        // stream nor a dictionary throws InvalidOperationException2.
        if (tilingPattern.getResourceName() != null && tilingPattern.getResourceKey() != null) {
            ContentStream stream = PdfObjectFactory.createContentStream(pattern.getDocumentContext(), 0, new byte[0], false);
            // The new stream's pattern dictionary has its rect written with the resource name and
            // key and committed before the stream is placed first in the array.
            PdfObjectFactory.createPatternDict(stream, tilingPattern.getDocumentContext()).getRect().setX(tilingPattern.getResourceName()).setY(tilingPattern.getResourceName()).setX(tilingPattern.getResourceKey()).setY(tilingPattern.getResourceKey()).commit();
            PdfArray2 pdfObjectArray;
            if (tilingPattern.getContent().isStream()) {
                pdfObjectArray = PdfObjectFactory.createArrayFromList(pattern.getDocumentContext(), Array2.asGenericList(new PdfObject[]{stream, tilingPattern.getContent()}));

            } else if (tilingPattern.getContent().isDictionary()) {
                // Dictionary content adds the items of its getArray, copied in order after the new
                // stream.
                pdfObjectArray = PdfObjectFactory.createArray((DocumentContext) pattern.getDocumentContext());
                pdfObjectArray.add(stream);
                for (int i = 0; i < tilingPattern.getContent().getArray().size(); i++) {
                    pdfObjectArray.add(tilingPattern.getContent().getArray().getItem(i));
                }
            } else {
                throw new InvalidOperationException2("Invalid pattern content");
            }

            // The render size is the cell size times scale, rounded up: width 30 and height 12.5
            // at scale 2 give a range of 60 by 25.
            RenderContext2 ctx = new RenderContext2(
                    new DpiScale(new Dpi(TypeHelper.toFloat(Integer.valueOf(72), 9), TypeHelper.toFloat(Integer.valueOf(72), 9))),
                    new IntRange2(TypeHelper.toInt(Double.valueOf(MathUtil.ceil(tilingPattern.getWidth() * scale)), 14),
                            TypeHelper.toInt(Double.valueOf(MathUtil.ceil(tilingPattern.getHeight() * scale)), 14)));

            // The painter matrix scales drawing by the same factor, with ctx.getMatrix() passed as
            // the last argument to createMatrix.
            Matrix2 matrix = GraphicsHelper.createMatrix(scale, 0, 0, scale, 0, 0, ctx.getMatrix());
            renderer = painter.createPainter(page, pdfObjectArray, tilingPattern.getDocumentContext(), ctx, matrix);
        } else {
            // Without a resource name and key, the content object is painted directly, using the
            // same render context and matrix as the branch above.
            RenderContext2 ctx = new RenderContext2(
                    new DpiScale(new Dpi(TypeHelper.toFloat(Integer.valueOf(72), 9), TypeHelper.toFloat(Integer.valueOf(72), 9))),
                    new IntRange2(TypeHelper.toInt(Double.valueOf(MathUtil.ceil(tilingPattern.getWidth() * scale)), 14),
                            TypeHelper.toInt(Double.valueOf(MathUtil.ceil(tilingPattern.getHeight() * scale)), 14)));

            Matrix2 matrix = GraphicsHelper.createMatrix(scale, 0, 0, scale, 0, 0, ctx.getMatrix());

            renderer = painter.createPainter(page, tilingPattern.getContent(), tilingPattern.getDocumentContext(), ctx, matrix);
        }
        // Dividing the first four pattern matrix entries by scale undoes the render upscale and
        // leaves the translation unchanged. With scale 10 and matrix [1 0 0 1 5 5], the brush
        // matrix is [0.1 0 0 0.1 5 5], so a tile 15 wide covers 1.5 units. The pattern
        // dictionary's matrix is read without a null check, so it has to be present here.
        Matrix2 brushMatrix = GraphicsHelper.createMatrix(
                tilingPattern.getPatternDict().getMatrix().getItem(0).asNumber().toDouble() / scale,
                tilingPattern.getPatternDict().getMatrix().getItem(1).asNumber().toDouble() / scale,
                tilingPattern.getPatternDict().getMatrix().getItem(2).asNumber().toDouble() / scale,
                tilingPattern.getPatternDict().getMatrix().getItem(3).asNumber().toDouble() / scale,
                tilingPattern.getPatternDict().getMatrix().getItem(4).asNumber().toDouble(),
                tilingPattern.getPatternDict().getMatrix().getItem(5).asNumber().toDouble(),
                renderer.getTextRenderMode()
        );
        // The tile image comes from the renderer cast to IPatternPainter, so createPainter must
        // return an object that implements both interfaces. The renderer's text render mode is
        // passed to both createMatrix and createPatternColor.
        return GraphicsHelper.createPatternColor(
                ((IPatternPainter) renderer).getTileImage(),
                brushMatrix,
                renderer.getTextRenderMode()
        );
    }
}
