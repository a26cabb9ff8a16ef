package com.belvovio.editor.internal.c.a.pd.internal.pdfobjects;

import com.belvovio.editor.internal.c.a.pd.internal.core.FilteredStream;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.nametree.NameTree;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;

/**
 * Creates the direct PDF values. Numbers made by createInteger and createNumber are integers,
 * those made by createReal are reals.
 */
public final class PdfObjectFactory {

    private PdfObjectFactory() {
    }

    public static GlyphProperty createReal(double value) {
        return new GlyphProperty(value);
    }

    public static GlyphProperty createInteger(int value) {
        return new GlyphProperty((long) value);
    }

    public static GlyphProperty createNumber(long value) {
        return new GlyphProperty(value);
    }

    public static PdfName createName(String name) {
        return new PdfName(name);
    }

    public static PdfBoolean createBoolean(boolean value) {
        return new PdfBoolean(value);
    }

    public static PdfString createString(String value, DocumentContext context) {
        return new PdfString(context, value);
    }

    /**
     * A PDF string written in hex (hexEncoded) or as a literal.
     */
    public static PdfString createString(String value, DocumentContext context, boolean hexEncoded) {
        return new PdfString(context, value, hexEncoded);
    }

    public static PdfDictionary createDictionary(DocumentContext context) {
        return new PdfDictionaryObject(context);
    }

    /**
     * An empty stream without filter.
     */
    public static ContentStream createStream(DocumentContext context) {
        return new ObjectListener(context);
    }

    /**
     * A stream holding data encoded with the filter of type filterType (FilterType).
     */
    public static ContentStream createStream(DocumentContext context, int filterType, byte[] data) {
        ObjectListener stream = new ObjectListener(context);
        stream.getData().init(FilterFactory.createFilter(filterType), stream,
                new MemoryStream2(DecoderFactory.createDecoder(filterType).encode(data)));
        return stream;
    }

    /**
     * A new, empty name tree whose root node is a new dictionary in context.
     */
    public static NameTree createNameTree(DocumentContext context) {
        return new NameTree(createDictionary(context));
    }

    public static PdfArray2 createArray(DocumentContext context) {
        return new OperatorList(context);
    }

    /**
     * An array of reals, one per value.
     */
    public static PdfArray2 createArray(DocumentContext context, double[] values) {
        PdfArray2 array = new OperatorList(context);
        for (double value : values) {
            array.add(createReal(value));
        }
        return array;
    }

    /**
     * An indirect reference numbered objectNumber / generation in context, pointing to object.
     */
    public static EngineImageRef createReference(DocumentContext context, int objectNumber, int generation, PdfObject object) {
        return new EngineImageRef(context, objectNumber, generation, object);
    }
}
