package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.EncodableFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.function.PdfFunction;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
  Class representing the shading in free-form Gouraud-shaded triangle mesh
 */
public final class FreeFormGouraudShading extends BaseShading {

    /**
     * Cached values; null means not yet read. The getters fill them from the dictionary on first
     * use and return the cached value after that.
     */
    private GlyphProperty bitsPerComponent;
    private GlyphProperty bitsPerCoordinate;
    private GlyphProperty bitsPerFlag;
    private PdfArray2 decode;
    /**
     * Left null by the constructor without functions. getMeshFunctions then builds it from the
     * Function entry.
     */
    private PdfFunction[] functions;

    /*<summary>
     Initializes the instance of <see cref="FreeFormGouraudShading" /> from
     the specified <see cref="ContentStream" /> instance.
    </summary>
    <param name="contentStream">
     The content stream.
    </param>
    */
    public FreeFormGouraudShading(ContentStream contentStream) {
        super(contentStream);
    }

    
    /*<summary>
     Initializes the instance of <see cref="FreeFormGouraudShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="bitsPerCoordinate">
     Number of bits used to represent each vertex coordinate.
    </param>
    <param name="bitsPerComponent">
     Number of bits used to represent each colour component.
    </param>
    <param name="bitsPerFlag">
     Number of bits used to represent the edge flag for each vertex.
    </param>
    <param name="decode">
     An array of numbers specifying how to map vertex coordinates and colour
     components into the appropriate ranges of values.
    </param>
    <param name="function">
     The the 1-in, 1-out function used to transform a single input value into
     a colour value.
    </param>
    <param name="data">
     The shading data stream.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="bitsPerCoordinate" /> is <c>null</c>.
     -or-
     <paramref name="bitsPerComponent" /> is <c>null</c>.
     -or-
     <paramref name="bitsPerFlag" /> is <c>null</c>.
     -or-
     <paramref name="decode" /> is <c>null</c>.
     -or-
     <paramref name="data" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     The <paramref name="bitsPerCoordinate" /> must be 1, 2, 4, 8, 12 or 16.
     -or-
     The <paramref name="bitsPerComponent" /> must be 1, 2, 4, 8, 12 or 16.
     -or-
     The <paramref name="bitsPerFlag" /> must be 2, 4 or 8.
     -or-
     <paramref name="function" /> is <c>null</c>.
     -or-
     The count of the <see cref="PdfFunction.Domain" /> of <paramref name="function" /> does not equals 1.
    </exception>
    */
    public FreeFormGouraudShading(
            DocumentContext context,
            BitReader writer,
            ColorSpace2 colorSpace,
            GlyphProperty bitsPerCoordinate,
            GlyphProperty bitsPerComponent,
            GlyphProperty bitsPerFlag,
            PdfArray2 decode,
            PdfFunction function,
            byte[] data) {
        // Wraps the single function so it goes through the array form. A null function therefore
        // fails the item check there with ArgumentException, not ArgumentNullException.
        this(
                context,
                writer,
                colorSpace,
                bitsPerCoordinate,
                bitsPerComponent,
                bitsPerFlag,
                decode,
                new PdfFunction[] { function },
                data);
    }

    /*<summary>
     Initializes the instance of <see cref="FreeFormGouraudShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="bitsPerCoordinate">
     Number of bits used to represent each vertex coordinate.
    </param>
    <param name="bitsPerComponent">
     Number of bits used to represent each colour component.
    </param>
    <param name="bitsPerFlag">
     Number of bits used to represent the edge flag for each vertex.
    </param>
    <param name="decode">
     An array of numbers specifying how to map vertex coordinates and colour
     components into the appropriate ranges of values.
    </param>
    <param name="functions">
     An 1-in, 1-out functions used to transform a single input value into
     a colour value.
    </param>
    <param name="data">
     The shading data stream.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="bitsPerCoordinate" /> is <c>null</c>.
     -or-
     <paramref name="bitsPerComponent" /> is <c>null</c>.
     -or-
     <paramref name="bitsPerFlag" /> is <c>null</c>.
     -or-
     <paramref name="decode" /> is <c>null</c>.
     -or-
     <paramref name="data" /> is <c>null</c>.
     -or-
     <paramref name="functions" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     <para>The <paramref name="bitsPerCoordinate" /> must be 1, 2, 4, 8, 12 or 16.</para>
     <para>-or-</para>
     <para>The <paramref name="bitsPerComponent" /> must be 1, 2, 4, 8, 12 or 16.</para>
     <para>-or-</para>
     <para>The <paramref name="bitsPerFlag" /> must be 2, 4 or 8.</para>
     <para>-or-</para>
     <para>An item of <paramref name="functions" /> is <c>null</c>.</para>
     <para>-or-</para>
     <para>The count of the <see cref="PdfFunction.Domain" /> of <paramref name="functions" /> does not equals 1.</para>
     <para>-or-</para>
     <para>There is more than one function and the count of the <see cref="PdfFunction.Range" /> of <paramref name="functions" /> does not equals 1.</para>
    </exception>
    */
    public FreeFormGouraudShading(
            DocumentContext context,
            BitReader writer,
            ColorSpace2 colorSpace,
            GlyphProperty bitsPerCoordinate,
            GlyphProperty bitsPerComponent,
            GlyphProperty bitsPerFlag,
            PdfArray2 decode,
            PdfFunction[] functions,
            byte[] data) {
        // The delegated constructor checks the bit widths, decode and data and writes the encoded
        // stream before any function is examined. So the stream content already exists when a
        // functions argument is rejected.
        this(
                context,
                writer,
                colorSpace,
                bitsPerCoordinate,
                bitsPerComponent,
                bitsPerFlag,
                decode,
                data);
        if (functions == null) {
            throw new ArgumentNullException2("functions");
        }
        this.functions = functions;
        // One function is stored directly as the Function entry, and only its input count is
        // checked. Any other count goes into an array, where each item must be 1-in, 1-out. An
        // empty array takes that branch and writes an empty Function array.
        if (this.functions.length == 1) {
            if ((this.functions[0] == null) ||
                ((this.functions[0]).getNumInputs() != 1)) {
                throw new ArgumentException2("Invalid function");
            }
            this.put("Function", this.functions[0]);
        }
        else {
            PdfArray2 functionsArray = PdfObjectFactory.createArray(context);
            for (PdfFunction item : this.functions) {
                if ((item == null) || (item.getNumInputs() != 1 ||
                            item.getNumOutputs() != 1)) {
                    throw new ArgumentException2("Invalid function");
                }
                functionsArray.add(item);
            }
            this.put("Function", functionsArray);
        }
    }

    /*<summary>
     Initializes the instance of <see cref="FreeFormGouraudShading" /> class.
    </summary>
    <param name="context">
     The document context.
    </param>
    <param name="writer">
     The bit writer.
    </param>
    <param name="bitsPerCoordinate">
     Number of bits used to represent each vertex coordinate.
    </param>
    <param name="bitsPerComponent">
     Number of bits used to represent each colour component.
    </param>
    <param name="bitsPerFlag">
     Number of bits used to represent the edge flag for each vertex.
    </param>
    <param name="decode">
     An array of numbers specifying how to map vertex coordinates and colour
     components into the appropriate ranges of values.
    </param>
    <param name="data">
     The shading data stream.
    </param>
    <exception cref="ArgumentNullException">
     <paramref name="bitsPerCoordinate" /> is <c>null</c>.
     -or-
     <paramref name="bitsPerComponent" /> is <c>null</c>.
     -or-
     <paramref name="bitsPerFlag" /> is <c>null</c>.
     -or-
     <paramref name="decode" /> is <c>null</c>.
     -or-
     <paramref name="data" /> is <c>null</c>.
    </exception>
    <exception cref="ArgumentException">
     The <paramref name="bitsPerCoordinate" /> must be 1, 2, 4, 8, 12 or 16.
     -or-
     The <paramref name="bitsPerComponent" /> must be 1, 2, 4, 8, 12 or 16.
     -or-
     The <paramref name="bitsPerFlag" /> must be 2, 4 or 8.
    </exception>
    */
    public FreeFormGouraudShading(
            DocumentContext context,
            BitReader writer,
            ColorSpace2 colorSpace,
            GlyphProperty bitsPerCoordinate,
            GlyphProperty bitsPerComponent,
            GlyphProperty bitsPerFlag,
            PdfArray2 decode,
            byte[] data) {
        // Java requires the base call first, so every argument check below runs after it.
        super(context, writer, colorSpace);
        if (bitsPerCoordinate == null) {
            throw new ArgumentNullException2("bitsPerCoordinate");
        }
        if (bitsPerComponent == null) {
            throw new ArgumentNullException2("bitsPerComponent");
        }
        if (bitsPerFlag == null) {
            throw new ArgumentNullException2("bitsPerFlag");
        }
        if (decode == null) {
            throw new ArgumentNullException2("decode");
        }
        if (data == null) {
            throw new ArgumentNullException2("data");
        }
        // All widths are checked before any field or entry is set, so a rejected width leaves no
        // ShadingType or bit entries. Each vertex in data packs a flag, two coordinates and the
        // colour values. With flag 8, coordinate 16, component 8 and three components, that is 8 +
        // 2*16 + 3*8 = 64 bits per vertex.
        int bpCoord = bitsPerCoordinate.intValue();
        if (bpCoord != 1 &&
                bpCoord != 2 &&
                bpCoord != 4 &&
                bpCoord != 8 &&
                bpCoord != 12 &&
                bpCoord != 16) {
            throw new ArgumentException2("bitsPerCoordinate");
        }
        int bpComp = bitsPerComponent.intValue();
        if (bpComp != 1 &&
                bpComp != 2 &&
                bpComp != 4 &&
                bpComp != 8 &&
                bpComp != 12 &&
                bpComp != 16) {
            throw new ArgumentException2("bitsPerComponent");
        }
        int bpFlag = bitsPerFlag.intValue();
        if (bpFlag != 2 && bpFlag != 4 && bpFlag != 8) {
            throw new ArgumentException2("bitsPerFlag");
        }
        this.bitsPerComponent = bitsPerComponent;
        this.bitsPerCoordinate = bitsPerCoordinate;
        this.bitsPerFlag = bitsPerFlag;
        this.decode = decode;
        // ShadingType 4 is the PDF free-form Gouraud-shaded triangle mesh.
        this.put("ShadingType", PdfObjectFactory.createInteger(4));
        this.put("BitsPerCoordinate", bitsPerCoordinate);
        this.put("BitsPerComponent", bitsPerComponent);
        this.put("BitsPerFlag", bitsPerFlag);
        this.put("Decode", decode);
        // Encode the shading data with filter 2 and write it as this stream's content
        StreamFilter filter = FilterFactory.createFilter(2);
        EncodableFilter encFilter = DecoderFactory.createDecoder(2);
        // The whole data array is encoded in memory before writing. An empty array is not
        // rejected.
        getWriter().write(
                filter,
                this,
                new MemoryStream2(encFilter.encode(data)));
    }
    
    /*<summary>
     Number of bits used to represent each vertex coordinate.
    </summary>
    <exception cref="InvalidOperationException">
     The <see cref="BitsPerCoordinate" /> is required.
    </exception>
    */
    public GlyphProperty getBitsPerCoordinate() {
        // A value given to the constructor wins. Otherwise the entry is read once and cached, and
        // the call throws when asNumber yields null.
        if (this.bitsPerCoordinate == null) {
            this.bitsPerCoordinate = this.get("BitsPerCoordinate").asNumber();
            if (this.bitsPerCoordinate == null) {
                throw new InvalidOperationException2(
                        "BitsPerCoordinate is required.");
            }
        }
        return this.bitsPerCoordinate;
    }
    
    /*<summary>
     Number of bits used to represent each colour component.
    </summary>
    <exception cref="InvalidOperationException">
     The <see cref="BitsPerComponent" /> is required.
    </exception>
    */
    public GlyphProperty getBitsPerComponent() {
        // Same lazy rule as getBitsPerCoordinate.
        if (this.bitsPerComponent == null) {
            this.bitsPerComponent = this.get("BitsPerComponent").asNumber();
            if (this.bitsPerComponent == null) {
                throw new InvalidOperationException2(
                        "BitsPerComponent is required.");
            }
        }
        return this.bitsPerComponent;
    }
    
    /*<summary>
     Number of bits used to represent the edge flag for each vertex.
    </summary>
    <exception cref="InvalidOperationException">
     The <see cref="BitsPerFlag" /> is required.
    </exception>
    */
    public GlyphProperty getBitsPerFlag() {
        // Same lazy rule as getBitsPerCoordinate.
        if (this.bitsPerFlag == null) {
            this.bitsPerFlag = this.get("BitsPerFlag").asNumber();
            if (this.bitsPerFlag == null) {
                throw new InvalidOperationException2("BitsPerFlag is required.");
            }
        }
        return this.bitsPerFlag;
    }
    
    /*<summary>
     An array of numbers specifying how to map vertex coordinates and colour
     components into the appropriate ranges of values.
    </summary>
    <exception cref="InvalidOperationException">
     The <see cref="Decode" /> is required.
    </exception>
    */
    public PdfArray2 getDecode() {
        // Decode holds min/max pairs that map raw codes linearly. With 8-bit coordinates and the
        // pair 0 100, code 0 gives 0 and code 255 gives 100.
        if (this.decode == null) {
            this.decode = this.get("Decode").asArray();
            if (this.decode == null) {
                throw new InvalidOperationException2("Decode is required.");
            }
        }
        return this.decode;
    }
    
    /*<summary>
     An 1-in, 1-out functions used to transform a single input value into
     a colour value.
    </summary>
    <exception cref="InvalidOperationException">
     The <see cref="Function" /> is required.
    </exception>
    */
    public PdfFunction[] getMeshFunctions() {
        // Parses the Function entry only when nothing is cached. The dictionary may hold either
        // one function stream or an array of them.
        if (this.functions == null && this.has("Function")) {
            PdfObject func = this.get("Function");
            if (func == null) {
                throw new InvalidOperationException2("Function is required.");
            }
            // In array form every function must be 1-in, 1-out, because each one yields one colour
            // component.
            if (func.isArray()) {
                PdfArray2 functionsArray = func.asArray();
                this.functions = new PdfFunction[functionsArray.size()];
                for (int i = 0; i < functionsArray.size(); ++i) {
                    this.functions[i] =
                            PdfObjectFactory.createFunction(
                                    functionsArray.getItem(i).asStream());
                    if (this.functions[i].getNumInputs() != 1 ||
                            this.functions[i].getNumOutputs() != 1) {
                        throw new InvalidOperationException2("Invalid function.");
                    }
                }
            }
            else if (func.isStream()) {
                // A single stream is checked for one input only; its output count is not checked.
                this.functions = new PdfFunction[1];
                this.functions[0] =
                        PdfObjectFactory.createFunction(func.asStream());
                if (this.functions[0].getNumInputs() != 1) {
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
        else if (!this.has("Function")) {
            // Without a Function entry the result is an empty array, never null.
            this.functions = new PdfFunction[0];
        }
        return this.functions;
    }
}
