/*
 * Base for patch-mesh shadings whose patch data is a packed bit stream. A shading is either built
 * from its parts or wrapped around an existing content stream. The building constructors check the
 * bit widths and the functions, write the shading dictionary entries, and encode the raw patch
 * data into the stream. The getters read each entry from the dictionary on first use and cache it
 * in a field, so wrapped and built shadings are accessed the same way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.EncodableFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public abstract class PatchShading extends BaseShading
{
    private GlyphProperty bitsPerCoordinate;
    private GlyphProperty bitsPerComponent;
    private GlyphProperty bitsPerFlag;
    private PdfArray2 decode;
    /**
     * Colour functions; null until set by a constructor or decoded by getFunctions.
     */
    private PdfFunction[] functions;
    
    /**
     * Wraps an existing stream; fields stay null until the getters read the dictionary.
     */
    PatchShading(final ContentStream stream) {
        super(stream);
    }
    
    PatchShading(final DocumentContext documentContext, final BitReader reader, final ColorSpace2 colorSpace, final GlyphProperty bitsPerCoordinate, final GlyphProperty bitsPerComponent, final GlyphProperty bitsPerFlag, final PdfArray2 decode, final PdfFunction function, final byte[] array, final int n) {
        this(documentContext, reader, colorSpace, bitsPerCoordinate, bitsPerComponent, bitsPerFlag, decode, new PdfFunction[] { function }, array, n);
    }
    
    /**
     * Runs the data constructor first, so the dictionary entries and encoded stream are written
     * before the functions are checked. A single function must take one input. Several functions
     * must each take one input and give one output. An empty array passes the check and writes an
     * empty Function array.
     */
    PatchShading(final DocumentContext documentContext, final BitReader bitReader, final ColorSpace2 colorSpace2, final GlyphProperty bitsPerCoordinate, final GlyphProperty bitsPerComponent, final GlyphProperty bitsPerFlag, final PdfArray2 decode, final PdfFunction[] functions, final byte[] b, final int n) {
        this(documentContext, bitReader, colorSpace2, bitsPerCoordinate, bitsPerComponent, bitsPerFlag, decode, b, n);
        if (functions == null) {
            throw new ArgumentNullException2("functions");
        }
        this.functions = functions;
        if (this.functions.length == 1) {
            if (this.functions[0] == null || this.functions[0].getNumInputs() != 1) {
                throw new ArgumentException2("Invalid function");
            }
            // A single function is stored directly, not wrapped in a one-element array.
            this.putEntry("Function", this.functions[0]);
        }
        else {
            final PdfArray2 array = PdfObjectFactory.createArray(documentContext);
            final PdfFunction[] functions2 = this.functions;
            for (int length = functions2.length, i = 0; i < length; ++i) {
                final PdfFunction pdfFunction = functions2[i];
                if (pdfFunction == null || pdfFunction.getNumInputs() != 1 || pdfFunction.getNumOutputs() != 1) {
                    throw new ArgumentException2("Invalid function");
                }
                array.add(pdfFunction);
            }
            this.putEntry("Function", array);
        }
    }
    
    /**
     * Coordinate and component widths must be 1, 2, 4, 8, 12 or 16 bits, and the flag width 2, 4
     * or 8. Any other value raises ArgumentException2 naming the parameter. A null raw data array
     * is reported under the name "data".
     */
    PatchShading(final DocumentContext documentContext, final BitReader bitReader, final ColorSpace2 colorSpace2, final GlyphProperty bitsPerCoordinate, final GlyphProperty bitsPerComponent, final GlyphProperty bitsPerFlag, final PdfArray2 decode, final byte[] b, final int n) {
        super(documentContext, bitReader, colorSpace2);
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
        if (b == null) {
            throw new ArgumentNullException2("data");
        }
        final int intValue = bitsPerCoordinate.intValue();
        if (intValue != 1 && intValue != 2 && intValue != 4 && intValue != 8 && intValue != 12 && intValue != 16) {
            throw new ArgumentException2("bitsPerCoordinate");
        }
        final int intValue2 = bitsPerComponent.intValue();
        if (intValue2 != 1 && intValue2 != 2 && intValue2 != 4 && intValue2 != 8 && intValue2 != 12 && intValue2 != 16) {
            throw new ArgumentException2("bitsPerComponent");
        }
        final int intValue3 = bitsPerFlag.intValue();
        if (intValue3 != 2 && intValue3 != 4 && intValue3 != 8) {
            throw new ArgumentException2("bitsPerFlag");
        }
        this.bitsPerComponent = bitsPerComponent;
        this.bitsPerCoordinate = bitsPerCoordinate;
        this.bitsPerFlag = bitsPerFlag;
        this.decode = decode;
        // n is the shading type number supplied by the subclass.
        this.putEntry("ShadingType", PdfObjectFactory.createInteger(n));
        this.putEntry("BitsPerCoordinate", bitsPerCoordinate);
        this.putEntry("BitsPerComponent", bitsPerComponent);
        this.putEntry("BitsPerFlag", bitsPerFlag);
        this.putEntry("Decode", decode);
        // The same code selects both the filter written with the stream and the encoder applied to
        // b, so the stored bytes are the encoded form of the raw patch data.
        final StreamFilter filter = FilterFactory.createFilter(2);
        final EncodableFilter encoder = DecoderFactory.createDecoder(2);
        this.getWriter().write(filter, this, new MemoryStream2(encoder.encode(b)));
    }
    
    /**
     * Caches the value after the first read; a missing number raises InvalidOperationException2
     * rather than returning null.
     */
    public GlyphProperty getBitsPerCoordinate() {
        if (this.bitsPerCoordinate == null) {
            this.bitsPerCoordinate = this.getEntry("BitsPerCoordinate").asNumber();
            if (this.bitsPerCoordinate == null) {
                throw new InvalidOperationException2("BitsPerCoordinate is required.");
            }
        }
        return this.bitsPerCoordinate;
    }
    
    public GlyphProperty getBitsPerComponent() {
        if (this.bitsPerComponent == null) {
            this.bitsPerComponent = this.getEntry("BitsPerComponent").asNumber();
            if (this.bitsPerComponent == null) {
                throw new InvalidOperationException2("BitsPerComponent is required.");
            }
        }
        return this.bitsPerComponent;
    }
    
    public GlyphProperty getBitsPerFlag() {
        if (this.bitsPerFlag == null) {
            this.bitsPerFlag = this.getEntry("BitsPerFlag").asNumber();
            if (this.bitsPerFlag == null) {
                throw new InvalidOperationException2("BitsPerFlag is required.");
            }
        }
        return this.bitsPerFlag;
    }
    
    /**
     * Same lazy pattern as the bit-width getters, reading the Decode entry as an array.
     */
    public PdfArray2 getDecode() {
        if (this.decode == null) {
            this.decode = this.getEntry("Decode").toArray();
            if (this.decode == null) {
                throw new InvalidOperationException2("Decode is required.");
            }
        }
        return this.decode;
    }
    
    /**
     * Decodes Function on the first call when the entry exists. An array form needs every element
     * to have one input and one output; a dictionary form needs only one input; any other type is
     * unsupported. With no Function entry the result is an empty array, not null.
     */
    public PdfFunction[] getFunctions() {
        if (this.functions == null && this.hasEntry("Function")) {
            final PdfObject entry = this.getEntry("Function");
            if (entry == null) {
                throw new InvalidOperationException2("Function is required.");
            }
            if (entry.isArray()) {
                final PdfArray2 array = entry.asArray();
                this.functions = new PdfFunction[array.size()];
                for (int i = 0; i < array.size(); ++i) {
                    // Each array element is read as a dictionary before it becomes a function.
                    this.functions[i] = PdfObjectFactory.createFunction(array.getItem(i).asDictionary());
                    if (this.functions[i].getNumInputs() != 1 || this.functions[i].getNumOutputs() != 1) {
                        throw new InvalidOperationException2("Invalid function.");
                    }
                }
            }
            else {
                if (!entry.isDictionary()) {
                    throw new UnsupportedOperationException("Unknown type of function");
                }
                (this.functions = new PdfFunction[1])[0] = PdfObjectFactory.createFunction(entry.asDictionary());
                if (this.functions[0].getNumInputs() != 1) {
                    throw new InvalidOperationException2("Invalid function.");
                }
            }
        }
        else if (!this.hasEntry("Function")) {
            this.functions = new PdfFunction[0];
        }
        return this.functions;
    }
}
