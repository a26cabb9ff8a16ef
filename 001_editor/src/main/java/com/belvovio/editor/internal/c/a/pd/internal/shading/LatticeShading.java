/*
 * Builds or wraps a lattice-form triangle mesh shading that is stored as a stream. The
 * constructors chain from the single-function form to the array form to the data form. The data
 * form runs BaseShading's colour checks, validates the bit widths, row size and decode array,
 * writes the entries including ShadingType 5, and encodes the vertex data into the stream. The
 * array form then adds the Function entry. The getters read each entry once, cache it, and throw
 * when a required entry yields null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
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
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Pdf object: Lattice-Form Triangle Mesh (Type 5).
 */
public final class LatticeShading extends BaseShading {
    /**
     * Caches for the dictionary entries, set by the data constructor or on the first getter call.
     */
    private GlyphProperty bitsPerCoordinate;
    private GlyphProperty bitsPerComponent;
    private GlyphProperty verticesPerRow;
    private PdfArray2 decode;
    private PdfFunction[] functions;

    /**
     * Wraps an existing stream. Entries are only read and checked later by the getters.
     */
    public LatticeShading(ContentStream stream) {
        super(stream);
    }

    public LatticeShading(DocumentContext context, BitReader colorSpace, ColorSpace2 background, GlyphProperty bitsPerCoordinate, GlyphProperty bitsPerComponent, GlyphProperty verticesPerRow, PdfArray2 decode, PdfFunction function, byte[] data) {
        this(context, colorSpace, background, bitsPerCoordinate, bitsPerComponent, verticesPerRow, decode, new PdfFunction[]{function}, data);
    }

    public LatticeShading(DocumentContext context, BitReader colorSpace, ColorSpace2 background, GlyphProperty bitsPerCoordinate, GlyphProperty bitsPerComponent, GlyphProperty verticesPerRow, PdfArray2 decode, PdfFunction[] functions, byte[] data) {
        // The chained constructor runs first, so the data is validated and written to the stream
        // before the functions are checked. An invalid function therefore throws after the stream
        // has been written.
        this(context, colorSpace, background, bitsPerCoordinate, bitsPerComponent, verticesPerRow, decode, data);

        if (functions == null) {
            throw new ArgumentNullException2("functions");
        }
        this.functions = functions;

        // A lone function must be type 1, with no check on its output count. In an array, each
        // function must be type 1 with exactly one output. An empty array writes an empty Function
        // array.
        if (this.functions.length == 1) {
            if (this.functions[0] == null || this.functions[0].getFunctionType() != 1) {
                throw new ArgumentException2("Invalid function");
            }
            put("Function", functions[0]);
        } else {
            PdfArray2 functionsArray = PdfObjectFactory.createArray(context);
            for (PdfFunction item : this.functions) {
                if (item == null || item.getFunctionType() != 1 || item.getOutputCount() != 1) {
                    throw new ArgumentException2("Invalid function");
                }
                functionsArray.add(item);
            }
            put("Function", functionsArray);
        }
    }

    public LatticeShading(DocumentContext context, BitReader colorSpace, ColorSpace2 background, GlyphProperty bitsPerCoordinate, GlyphProperty bitsPerComponent, GlyphProperty verticesPerRow, PdfArray2 decode, byte[] data) {
        super(context, colorSpace, background);
        if (bitsPerCoordinate == null) {
            throw new ArgumentNullException2("bitsPerCoordinate");
        }
        if (bitsPerComponent == null) {
            throw new ArgumentNullException2("bitsPerComponent");
        }
        if (verticesPerRow == null) {
            throw new ArgumentNullException2("verticesPerRow");
        }
        if (decode == null) {
            throw new ArgumentNullException2("decode");
        }
        if (data == null) {
            throw new ArgumentNullException2("data");
        }

        // The allowed widths are 1, 2, 4, 8, 12 and 16: 12 passes, while 3 or 0 throws. Bits per
        // component is checked against the same set just below.
        int bitsPerCoordinateNumbers = bitsPerCoordinate.intValue();
        if (bitsPerCoordinateNumbers != 1 && bitsPerCoordinateNumbers != 2 && bitsPerCoordinateNumbers != 4
                && bitsPerCoordinateNumbers != 8 && bitsPerCoordinateNumbers != 12 && bitsPerCoordinateNumbers != 16) {
            throw new ArgumentException2("bitsPerCoordinate");
        }

        int bitsPerComponentNumbers = bitsPerComponent.intValue();
        if (bitsPerComponentNumbers != 1 && bitsPerComponentNumbers != 2 && bitsPerComponentNumbers != 4
                && bitsPerComponentNumbers != 8 && bitsPerComponentNumbers != 12 && bitsPerComponentNumbers != 16) {
            throw new ArgumentException2("bitsPerComponent");
        }

        // A row needs at least two vertices, so a value of 1 or less throws.
        if (verticesPerRow.intValue() < 2) {
            throw new ArgumentException2("verticesPerRow");
        }

        // The fields are set from the arguments, so the getters return them without reading back
        // from the dictionary.
        this.bitsPerComponent = bitsPerComponent;
        this.bitsPerCoordinate = bitsPerCoordinate;
        this.verticesPerRow = verticesPerRow;
        this.decode = decode;

        put("ShadingType", PdfObjectFactory.createInteger(5));
        put("BitsPerCoordinate", bitsPerCoordinate);
        put("BitsPerComponent", bitsPerComponent);
        put("VerticesPerRow", verticesPerRow);
        put("Decode", decode);

        // The data is encoded by the encoder that DecoderFactory returns for code 2. It is written
        // as this object's stream together with the filter that FilterFactory returns for the same
        // code. The stream receives the encoded bytes, not the raw data.
        final StreamFilter filter = FilterFactory.createFilter(2);
        final EncodableFilter encodableFilter = DecoderFactory.createDecoder(2);
        getStreamWriter().write(filter, this, new MemoryStream2(encodableFilter.encode(data)));
    }

    /**
     * Each required getter reads its entry once through getNumber or getArray and throws
     * InvalidOperationException2 when that read yields null.
     */
    public GlyphProperty getBitsPerCoordinate() {
        if (this.bitsPerCoordinate == null) {
            this.bitsPerCoordinate = get("BitsPerCoordinate").getNumber();
            if (this.bitsPerCoordinate == null) {
                throw new InvalidOperationException2("BitsPerCoordinate is required.");
            }
        }
        return this.bitsPerCoordinate;
    }

    public GlyphProperty getBitsPerComponent() {
        if (this.bitsPerComponent == null) {
            this.bitsPerComponent = get("BitsPerComponent").getNumber();
            if (this.bitsPerComponent == null) {
                throw new InvalidOperationException2("BitsPerComponent is required.");
            }
        }
        return this.bitsPerComponent;
    }

    public GlyphProperty getVerticesPerRow() {
        if (this.verticesPerRow == null) {
            this.verticesPerRow = get("VerticesPerRow").getNumber();
            if (this.verticesPerRow == null) {
                throw new InvalidOperationException2("VerticesPerRow is required.");
            }
        }
        return this.verticesPerRow;
    }

    public PdfArray2 getDecode() {
        if (this.decode == null) {
            this.decode = get("Decode").getArray();
            if (this.decode == null) {
                throw new InvalidOperationException2("Decode is required.");
            }
        }
        return this.decode;
    }

    /**
     * Unlike in FunctionShading, Function is optional here: without the entry, an empty array is
     * returned. An array entry needs each function to be type 1 with one output, and a stream
     * entry needs type 1. Any other kind throws UnsupportedOperationException.
     */
    public PdfFunction[] getFunctions() {
        if (this.functions == null && containsKey("Function")) {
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
            } else if (functionObject.isStream()) {
                this.functions = new PdfFunction[1];
                this.functions[0] = PdfObjectFactory.createFunction(functionObject.getStreamObject());
                if (this.functions[0].getFunctionType() != 1) {
                    throw new InvalidOperationException2("Invalid function.");
                }
            } else {
                throw new UnsupportedOperationException("Unknown type of function");
            }
        } else if (!containsKey("Function")) {
            functions = new PdfFunction[0];
        }
        return this.functions;
    }
}
