/*
 * Models an axial shading dictionary in one of two ways: it wraps an existing dictionary, or it
 * builds a new one with ShadingType 2, a four-entry Coords array and an optional two-entry Domain.
 * Building runs through FunctionShading first, which writes the colour space, background and
 * function entries, and then adds the axial entries. The getters read Coords, Domain and Extend
 * from the dictionary on first call and cache them in fields. Domain and Extend get defaults when
 * their entries are absent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.Iterator;

/**
 * Pdf Axial Shading dictionary object
 */
public final class AxialShading extends FunctionShading {
    /**
     * Cached values. Each is set by the constructor that receives it or by the first call to its
     * getter, and stays null until then.
     */
    private double[] domain;
    private PdfArray2 coords;
    private PdfArray2 extend;

    /**
     * Wraps a parsed dictionary without checking any entry, so a missing Coords only shows up when
     * getCoords is called.
     */
    public AxialShading(PdfDictionary dictionary) {
        super(dictionary);
    }

    public AxialShading(DocumentContext context, PdfArray2 coords, PdfFunction[] functions, BitReader colorSpace, ColorSpace2 background) {
        super(context, colorSpace, background, functions);

        if (coords == null) {
            throw new ArgumentNullException2("coords");
        }
        if (functions == null) {
            throw new ArgumentNullException2("functions");
        }
        // Only the entry count is checked and the values are stored as given: a four-entry array
        // such as [0 0 100 0] passes, while a three-entry array throws.
        if (coords.size() != 4) {
            throw new ArgumentException2("coords");
        }

        // ShadingType is written here because FunctionShading writes no shading type of its own.
        put("ShadingType", PdfObjectFactory.createInteger(2));
        this.coords = coords;
        put("Coords", this.coords);
    }

    /**
     * Adds a Domain to the dictionary built by the base constructor. The caller's array is kept as
     * the cached domain, and its values are also copied one by one into a new PdfArray2 of reals.
     */
    public AxialShading(DocumentContext context, PdfArray2 coords, PdfFunction[] functions, BitReader colorSpace, ColorSpace2 background, double[] domain) {
        this(context, coords, functions, colorSpace, background);

        if (domain == null) {
            throw new ArgumentNullException2("domain");
        }
        if (domain.length != 2) {
            throw new ArgumentException2("Invalid domain");
        }

        this.domain = domain;
        PdfArray2 domainArray = PdfObjectFactory.createArray(context);
        for (double item : domain) {
            domainArray.add(PdfObjectFactory.createReal(item));
        }
        put("Domain", domainArray);
    }

    /**
     * The single-function overloads wrap the function in a one-element array, so FunctionShading
     * stores it as a single Function entry rather than as an array.
     */
    public AxialShading(DocumentContext context, PdfArray2 coords, PdfFunction function, BitReader colorSpace, ColorSpace2 background) {
        this(context, coords, new PdfFunction[]{function}, colorSpace, background);
    }

    public AxialShading(DocumentContext context, PdfArray2 coords, PdfFunction function, BitReader colorSpace, ColorSpace2 background, double[] domain) {
        this(context, coords, new PdfFunction[]{function}, colorSpace, background, domain);
    }

    public PdfArray2 getCoords() {
        if (this.coords == null) {
            this.coords = get("Coords").getArray();
            if (this.coords == null) {
                throw new InvalidOperationException2("Coords is required.");
            }
        }
        return this.coords;
    }

    /**
     * Reads Domain once and converts each entry through getNumber().doubleValue(), so a stored [0
     * 0.5] becomes {0.0, 0.5}. The result has as many values as the stored array. Without a Domain
     * entry it falls back to {0, 1}.
     */
    public double[] getDomain() {
        if (this.domain == null) {
            if (containsKey("Domain")) {
                PdfArray2 array = get("Domain").getArray();
                this.domain = new double[array.size()];
                Iterator<PdfObject> iterator = array.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    this.domain[i++] = iterator.next().getNumber().doubleValue();
                }
            } else {
                this.domain = new double[]{0, 1};
            }
        }
        return this.domain;
    }

    /**
     * Without an Extend entry, a new array of two false booleans is built and cached here but
     * never put into the dictionary, so it exists only in this object.
     */
    public PdfArray2 getExtend() {
        if (this.extend == null) {
            if (containsKey("Extend")) {
                this.extend = get("Extend").getArray();
            } else {
                this.extend = PdfObjectFactory.createArray((DocumentContext) this);
                this.extend.add(PdfObjectFactory.createBoolean(false));
                this.extend.add(PdfObjectFactory.createBoolean(false));
            }
        }
        return this.extend;
    }
}
