/*
 * Holds a shading dictionary whose colours come from PDF functions, and is the base class of
 * AxialShading. The building constructor checks the colour space and background, writes
 * ColorSpace, Background and Function, and keeps the function array. It writes no ShadingType,
 * which subclasses add. The getters resolve each entry on first call and cache it. getFunctions
 * rebuilds the function list from the Function entry when the object wraps an existing dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorspaces.ColorSpaceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Base calss for Pdf Function-based shading
 */
public class FunctionShading extends PageDictionary implements Shading2 {
    /**
     * Cached resolved values. The building constructor sets functions directly; the others are
     * filled on the first getter call.
     */
    private BitReader colorSpace;
    private ColorSpace2 background;
    private BoundingBox bbox;
    private PdfFunction[] functions;

    public FunctionShading(PdfDictionary dictionary) {
        super(dictionary);
    }

    public FunctionShading(DocumentContext context, BitReader colorSpace, ColorSpace2 background, PdfFunction[] functions) {
        super(context);

        if (colorSpace == null) {
            throw new ArgumentNullException2("colorSpace");
        }
        // The background must match the colour space in component count: a 3-component space with
        // a 1-component background throws. A null background is allowed and writes no entry.
        if (background != null && colorSpace.getComponentCount() != background.getNumComponents()) {
            throw new ArgumentException2("Invalid background");
        }

        put("ColorSpace", colorSpace.getSpace());
        if (background != null) {
            put("Background", PdfObjectFactory.createColorArray(context, background.getComponents()));
        }

        this.functions = functions;
        // One function is stored as a single Function entry and several as an array, and each must
        // be non-null with function type 1 or 2. An empty array goes to the array branch and
        // writes an empty Function array.
        if (this.functions.length == 1) {
            if (this.functions[0] == null || this.functions[0].getFunctionType() != 1 && this.functions[0].getFunctionType() != 2) {
                throw new ArgumentException2("Invalid function");
            }
            put("Function", functions[0]);
        } else {
            PdfArray2 functionsArray = PdfObjectFactory.createArray(context);
            for (PdfFunction item : this.functions) {
                if (item == null || item.getFunctionType() != 1 && item.getFunctionType() != 2) {
                    throw new ArgumentException2("Invalid function");
                }
                functionsArray.add(item);
            }
            put("Function", functionsArray);
        }
    }

    /**
     * @return Specifies the shading type
     */
    @Override
    public int getShadingType() {
        // Reads the ShadingType that a subclass such as AxialShading wrote, or the one already
        // present in a wrapped dictionary.
        return get("ShadingType").getNumber().intValue();
    }

    /**
     * @return Specifies the color space in which color values are expressed
     */
    @Override
    public BitReader getColorSpace() {
        if (this.colorSpace == null) {
            PdfObject colorSpaceObject = get("ColorSpace");
            // Resolution goes through ColorSpaceFactory with this object's context, whereas
            // BaseShading uses PdfObjectFactory.
            this.colorSpace = ColorSpaceFactory.createColorSpace(getContext(), colorSpaceObject);
        }
        return this.colorSpace;
    }

    /**
     * @return array of color components appropriates to the color space, specifying a single background
     * color value
     */
    @Override
    public ColorSpace2 getBackground() {
        if (this.background == null && containsKey("Background")) {
            // Decoding the background calls getColorSpace, so the colour space is resolved and
            // cached first.
            this.background = PdfObjectFactory.createBackgroundColor(get("Background").getArray(), getColorSpace());
        }
        return this.background;
    }

    /**
     * @return the bounding box
     */
    @Override
    public BoundingBox getBBox() {
        if (this.bbox == null && containsKey("BBox")) {
            this.bbox = PdfObjectFactory.createBoundingBox(get("BBox").getArray());
        }
        return this.bbox;
    }

    /**
     * @return a flag indicating whether to filter the shading function to prevent aliasing artifacts
     */
    @Override
    public PdfBoolean getAntiAlias() {
        if (containsKey("AntiAlias")) {
            return get("AntiAlias").getBoolean();
        } else {
            return PdfObjectFactory.createBoolean(false);
        }
    }

    /**
     * When read back from the dictionary, an array Function needs every entry to be type 1 with
     * exactly one output. A single function needs type 1 only. Breaking either rule throws
     * InvalidOperationException2, and a Function that is neither an array, a stream nor a
     * reference throws UnsupportedOperationException.
     */
    public PdfFunction[] getFunctions() {
        if (this.functions == null) {
            PdfObject functionObject = get("Function");
            if (functionObject == null) {
                throw new InvalidOperationException2("Function is required.");
            }
            if (functionObject.isArray()) {
                PdfArray2 array = functionObject.asArray();
                this.functions = new PdfFunction[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    this.functions[i] = PdfObjectFactory.createFunction(array.getItem(i).getStreamObject());
                    if (this.functions[i].getFunctionType() != 1 || this.functions[i].getOutputCount() != 1) {
                        throw new InvalidOperationException2("Invalid function.");
                    }
                }
            } else if (functionObject.isStream() || functionObject.isReference()) {
                // A reference may give no stream object. In that case a stream reference is built
                // from the object's document and registry, so the function can still be parsed.
                EngineImageRef stream = functionObject.getStreamObject();
                if (stream == null) {
                    stream = PdfObjectFactory.createStreamRef(functionObject.getDocument(), functionObject.getDocument().getContext().getRegistry(), 0, functionObject);
                }
                this.functions = new PdfFunction[1];
                this.functions[0] = PdfObjectFactory.createFunction(stream);
                if (this.functions[0].getFunctionType() != 1) {
                    throw new InvalidOperationException2("Invalid function.");
                }
            } else {
                throw new UnsupportedOperationException("Unknown type of function");
            }
        }
        return this.functions;
    }
}
