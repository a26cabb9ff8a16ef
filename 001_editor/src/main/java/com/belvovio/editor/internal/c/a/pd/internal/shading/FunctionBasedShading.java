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
  Class function-based shading.
 */
public final class FunctionBasedShading extends FunctionShading {

    private double[] domain;
    private PdfArray2 matrix;
    /**
     * Kept separately from the functions held by FunctionShading. getFunctions reads and fills
     * this field, not the base one.
     */
    private PdfFunction[] functions2;

    /*<summary>
     Initializes the instance of <see cref="FunctionBasedShading" /> from
     the specified <see cref="PdfDictionary" /> instance.
    </summary>
    <param name="dict">
     The dictionary.
    </param>
    */
    public FunctionBasedShading(PdfDictionary dict) {
        super(dict);
    }

    
    /*<summary>
     Initializes the instance of <see cref="FunctionBasedShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="function">
     The 2-in, 1-out function used to transform a single input value into
     a colour value.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    */
    public FunctionBasedShading(
            DocumentContext context,
            PdfFunction function,
            BitReader writer,
            ColorSpace2 colorSpace) {
        // Wraps the single function so that every construction path goes through the array form. A
        // null function becomes a one-element array holding null.
        this(
                context,
                new PdfFunction[] { function },
                writer,
                colorSpace);
    }

    /*<summary>
     Initializes the instance of <see cref="FunctionBasedShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="function">
     The 2-in, 1-out function used to transform a single input value into
     a colour value.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    <param name="domain">
     An array of 4 numbers of the form [xmin xmax ymin ymax] specifying the
     limiting values of a rectangular domain.
    </param>
    <param name="matrix">
     An array of 6 numbers specifying a transformation matrix mapping the
     coordinate system specified by domain into the shading's target
     coordinate system.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="domain" /> is <c>null</c>.
     -or-
     <paramref name="matrix" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     <para>The <paramref name="domain" /> array must to contain 4 elements.</para>
     -or-
     <para>The <paramref name="matrix" /> array must to contain 6 elements.</para>
    </exception>
    */
    public FunctionBasedShading(
            DocumentContext context,
            PdfFunction function,
            BitReader writer,
            ColorSpace2 colorSpace,
            double[] domain,
            PdfArray2 matrix) {
        this(
                context,
                new PdfFunction[] { function },
                writer,
                colorSpace,
                domain,
                matrix);
    }

    /*<summary>
     Initializes the instance of <see cref="FunctionBasedShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="functions">
     The 2-in, 1-out function used to transform a single input value into
     a colour value.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="functions" /> is <c>null</c>.
    </exception>
    */
    public FunctionBasedShading(
            DocumentContext context,
            PdfFunction[] functions,
            BitReader writer,
            ColorSpace2 colorSpace) {
        // Java requires the super call first, so functions has already reached FunctionShading
        // when this null check runs.
        super(context, writer, colorSpace, functions);
        if (functions == null) {
            throw new ArgumentNullException2("functions");
        }
        // Functions given here are returned by getFunctions as given. The 2-in, 1-out checks apply
        // only when functions are parsed from the dictionary.
        this.functions2 = functions;
        // ShadingType 1 is the PDF function-based shading.
        put("ShadingType", PdfObjectFactory.createInteger(1));
    }

    /*<summary>
     Initializes the instance of <see cref="FunctionBasedShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="colorSpace">
     The colour space in which colour values are expressed.
    </param>
    <param name="domain">
     An array of 4 numbers of the form [xmin xmax ymin ymax] specifying the
     limiting values of a rectangular domain.
    </param>
    <param name="matrix">
     An array of 6 numbers specifying a transformation matrix mapping the
     coordinate system specified by domain into the shading's target
     coordinate system.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="functions" /> is <c>null</c>.
     -or-
     <paramref name="domain" /> is <c>null</c>.
     -or-
     <paramref name="matrix" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     <para>The <paramref name="domain" /> array must to contain 4 elements.</para>
     -or-
     <para>The <paramref name="matrix" /> array must to contain 6 elements.</para>
    </exception>
    */
    public FunctionBasedShading(
            DocumentContext context,
            PdfFunction[] functions,
            BitReader writer,
            ColorSpace2 colorSpace,
            double[] domain,
            PdfArray2 matrix)
    {
        // Null checks come before length checks, and entries are written only after all four pass.
        // A rejected domain or matrix therefore leaves no Domain or Matrix entry.
        this(context, functions, writer, colorSpace);
        if (domain == null)
        {
            throw new ArgumentNullException2("domain");
        }
        if (matrix == null)
        {
            throw new ArgumentNullException2("matrix");
        }
        if (domain.length != 4)
        {
            throw new ArgumentException2("Invalid domain");
        }
        if (matrix.size() != 6)
        {
            throw new ArgumentException2("Invalid matrix");
        }
        this.domain = domain;
        this.matrix = matrix;
        // Domain values are stored as reals, so {0, 1, 0, 1} is written as [0.0 1.0 0.0 1.0].
        PdfArray2 domainArray = PdfObjectFactory.createArray(context);
        for (double n : domain)
        {
            domainArray.add(PdfObjectFactory.createReal(n));
        }
        this.put("Domain", domainArray);
        this.put("Matrix", this.matrix);
    }
    
    /*<summary>
     An array of 4 numbers of the form [xmin xmax ymin ymax] specifying the
     limiting values of a rectangular domain.
    </summary>
    */
    public double[] getDomain() {
        // Without a Domain entry the default is the unit square: x from 0 to 1, y from 0 to 1. It
        // is cached in the field only.
        if (domain == null) {
            if (this.has("Domain")) {
                PdfArray2 domainArray = this.get("Domain").asArray();                
                // The length comes from the stored entry and is not checked against 4 here.
                domain = new double[domainArray.size()];
                int i = 0;
                for (PdfObject item : domainArray) {
                    domain[i++] = item.asNumber().toDouble();
                }
            }
            else {
                domain = new double[] { 0, 1, 0, 1 };
            }
        }
        return domain;
    }
    
    /*<sumamry>
     An array of 6 numbers specifying a transformation matrix mapping the
     coordinate system specified by domain into the shading's target
     coordinate system.
    </summary>
    */
    public PdfArray2 getMatrix() {
        if (matrix == null) {
            if (has("Matrix")) {
                matrix = get("Matrix").asArray();
            }
            else {
                // The default [1 0 0 1 0 0] is the identity, mapping (x, y) to (x, y). It is
                // cached in the field only and not written to the dictionary.
                matrix = PdfObjectFactory.createArray((DocumentContext) this);
                matrix.add(PdfObjectFactory.createInteger(1));
                matrix.add(PdfObjectFactory.createInteger(0));
                matrix.add(PdfObjectFactory.createInteger(0));
                matrix.add(PdfObjectFactory.createInteger(1));
                matrix.add(PdfObjectFactory.createInteger(0));
                matrix.add(PdfObjectFactory.createInteger(0));
            }
        }
        return matrix;
    }
    
    /*<summary>
     An 2-in, 1-out function used to transform a single input value into
     a colour value.
    </summary>
    <exception cref="InvalidOperationException">
     The <see cref="Function" /> is required.
    </exception>
    */
    @Override
    public PdfFunction[] getFunctions() {
        // Parses the Function entry only when nothing is cached. Unlike getMeshFunctions, a
        // missing entry is not turned into an empty array.
        if (this.functions2 == null) {
            PdfObject func = this.get("Function");
            if (func == null) {
                throw new InvalidOperationException2("Function is required.");
            }
            if (func.isArray()) {
                PdfArray2 functionsArray = func.asArray();
                this.functions2 = new PdfFunction[functionsArray.size()];
                for (int i = 0; i < functionsArray.size(); ++i) {
                    this.functions2[i] =
                            PdfObjectFactory.createFunction(
                                    functionsArray.getItem(i).asStream());
                    // In array form every function must take two inputs, the x and y of the
                    // domain, and yield one colour component.
                    if (this.functions2[i].getNumInputs() != 2 ||
                            this.functions2[i].getNumOutputs() != 1) {
                        throw new InvalidOperationException2("Invalid function.");
                    }
                }
            }
            else if (func.isStream()) {
                this.functions2 = new PdfFunction[1];
                this.functions2[0] =
                        PdfObjectFactory.createFunction(func.asStream());
                // A single stream is checked for two inputs only; its output count is not checked.
                if (this.functions2[0].getNumInputs() != 2) {
                    throw new InvalidOperationException2("Invalid function.");
                }
            }
            else {
                // An entry that is neither an array nor a stream is rejected with
                // UnsupportedOperationException, not InvalidOperationException2.
                throw new UnsupportedOperationException(
                        "Unknown type of function");
            }
        }
        return this.functions2;
    }
}
