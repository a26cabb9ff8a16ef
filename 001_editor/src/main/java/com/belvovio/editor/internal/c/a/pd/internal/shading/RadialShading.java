package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.function.PdfFunction;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
  Class representing the radial shading, defines a colour blend that
  varies between two circles.
 */
public final class RadialShading extends FunctionShading {

    /**
     * Cached values; null means not yet read from the dictionary.
     */
    private PdfArray2 coords;
    private PdfArray2 extend;
    private double[] domain;

    /*<summary>
     Initializes the instance of <see cref="RadialShading" /> from
     the specified <see cref="PdfDictionary" /> instance.
    </summary>
    <param name="dict">
     The dictionary.
    </param>
    */
    public RadialShading(PdfDictionary dict) {
        super(dict);
    }

    
    /*<summary>
     Initializes the instance of <see cref="RadialShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="coords">
     The coordinates of the beginning and ending circles expressed
     in the shading's target coordinate space.
    </param>
    <param name="functions">
     The 1-in, 1-out functions used to transform a single input value into
     a colour value.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="coords" /> is <c>null</c>.
     -or-
     <paramref name="functions" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     <para>The <paramref name="coords" /> array must to contain 6 elements.</para>
    </exception>
    */
    public RadialShading(
            DocumentContext context,
            PdfArray2 coords,
            PdfFunction[] functions,
            BitReader writer,
            ColorSpace2 colorSpace) {
        // Java requires the super call first, so functions has already been passed to
        // FunctionShading when the null check below runs.
        super(context, writer, colorSpace, functions);
        if (coords == null) {
            throw new ArgumentNullException2("coords");
        }
        if (functions == null) {
            throw new ArgumentNullException2("functions");
        }
        // Radial coords must be exactly six numbers: x0 y0 r0 for the starting circle, then x1 y1
        // r1 for the ending circle.
        if (coords.size() != 6) {
            throw new ArgumentException2("coords");
        }
        // ShadingType 3 is the PDF radial shading.
        put("ShadingType", PdfObjectFactory.createInteger(3));
        this.coords = coords;
        put("Coords", this.coords);
    }

    /*<summary>
     Initializes the instance of <see cref="RadialShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="coords">
     The coordinates of the beginning and ending circles expressed
     in the shading's target coordinate space.
    </param>
    <param name="function">
     The 1-in, 1-out function used to transform a single input value into
     a colour value.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="coords" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     <para>The <paramref name="coords" /> array must to contain 6 elements.</para>
    </exception>
    */
    public RadialShading(
            DocumentContext context,
            PdfArray2 coords,
            PdfFunction function,
            BitReader writer,
            ColorSpace2 colorSpace) {
        // A null function is wrapped into a one-element array. It therefore passes the functions
        // null check and reaches FunctionShading as an array holding null.
        this(
                context,
                coords,
                new PdfFunction[] { function },
                writer,
                colorSpace);
    }

    /*<summary>
     Initializes the instance of <see cref="RadialShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="coords">
     The coordinates of the beginning and ending circles expressed
     in the shading's target coordinate space.
    </param>
    <param name="functions">
     The 1-in, 1-out functions used to transform a single input value into
     a colour value.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    <param name="domain">
     An array of 2 numbers specifying the limiting values of a particular
     domain of the shading.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="coords" /> is <c>null</c>.
     -or-
     <paramref name="functions" /> is <c>null</c>.
     -or-
     <paramref name="domain" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     <para>The <paramref name="coords" /> array must to contain 6 elements.</para>
     -or-
     <para>The <paramref name="domain" /> array must to contain 2 elements.</para>
    </exception>
    */
    public RadialShading(
            DocumentContext context,
            PdfArray2 coords,
            PdfFunction[] functions,
            BitReader writer,
            ColorSpace2 colorSpace,
            double[] domain) {
        // All checks of the five-argument constructor run first. The Domain entry is written only
        // after coords and functions have been accepted.
        this(context, coords, functions, writer, colorSpace);
        if (domain == null) {
            throw new ArgumentNullException2("domain");
        }
        if (domain.length != 2) {
            throw new ArgumentException2("Invalid domain");
        }
        this.domain = domain;
        // Domain values are stored as reals, so {0, 1} is written as [0.0 1.0].
        PdfArray2 domainArray = PdfObjectFactory.createArray(context);
        for (double n : domain) {
            domainArray.add(PdfObjectFactory.createReal(n));
        }
        this.put("Domain", domainArray);
    }

    /*<summary>
     Initializes the instance of <see cref="RadialShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="coords">
     The coordinates of the beginning and ending circles expressed
     in the shading's target coordinate space.
    </param>
    <param name="function">
     The 1-in, 1-out function used to transform a single input value into
     a colour value.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    <param name="domain">
     An array of 2 numbers specifying the limiting values of a particular
     domain of the shading.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="coords" /> is <c>null</c>.
     -or-
     <paramref name="domain" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     <para>The <paramref name="coords" /> array must to contain 6 elements.</para>
     -or-
     <para>The <paramref name="domain" /> array must to contain 2 elements.</para>
    </exception>
    */
    public RadialShading(
            DocumentContext context,
            PdfArray2 coords,
            PdfFunction function,
            BitReader writer,
            ColorSpace2 colorSpace,
            double[] domain) {
        this(
                context,
                coords,
                new PdfFunction[] { function },
                writer,
                colorSpace,
                domain);
    }
    
    /*<summary>
     The coordinates of the beginning and ending circles expressed in the
     shading's target coordinate space.
    </summary>
    <exception cref="InvalidOperationException">
     The <see cref="Coords" /> is required.
    </exception>
    */
    public PdfArray2 getCoords() {
        // Read once from the dictionary and cached. The call throws when the entry yields no
        // array.
        if (coords == null) {
            coords = this.get("Coords").asArray();
            if (coords == null) {
                throw new InvalidOperationException2("Coords is required.");
            }
        }
        return coords;
    }
    
    /*<summary>
     An array of 2 numbers specifying the limiting values of a particular
     domain of the shading.
    </summary>
    */
    public double[] getDomain() {
        // Without a Domain entry the default is t from 0 to 1. The default is cached in the field
        // only and never written to the dictionary.
        if (this.domain == null) {
            if (this.has("Domain")) {
                PdfArray2 domainArray = this.get("Domain").asArray();
                // The length comes from the stored entry and is not checked against 2 here.
                this.domain = new double[domainArray.size()];
                int i = 0;
                for (PdfObject item : domainArray) {
                    this.domain[i++] = item.asNumber().toDouble();
                }
            }
            else {
                this.domain = new double[] { 0, 1 };
            }
        }
        return this.domain;
    }

    /*<summary>
     An array of two boolean values specifying whether to extend the shading
     beyond the starting and ending circles, respectively.
    </summary>
    */        
    public PdfArray2 getExtend() {
        if (this.extend == null) {
            if (this.has("Extend")) {
                this.extend = this.get("Extend").asArray();
            }
            else {
                // The default means no extension beyond either circle. It is cached in the field
                // only; no Extend entry is added to the dictionary.
                this.extend = PdfObjectFactory.createArray((DocumentContext) this);
                this.extend.add(PdfObjectFactory.createBoolean(false));
                this.extend.add(PdfObjectFactory.createBoolean(false));
            }
        }
        return this.extend;
    }
}
