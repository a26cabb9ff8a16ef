/*
 * Builds StreamFilter instances from a numeric filter type, a filter name or a PDF Filter object,
 * and reads the decode parameters for one stage of a filter chain. Names are turned into types by
 * FilterNames.getFilterIndex and then passed to createFilter. An array object becomes a
 * CompositeFilter whose stages keep the array order. getDecodeParams takes a stage position and
 * picks entry i of a DecodeParms array for position i, the same kind of index CompositeFilter
 * hands to each stage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.ascii85.AsciiHexFilter85;
import com.belvovio.editor.internal.c.a.pd.internal.asciihex.AsciiHexFilter;
import com.belvovio.editor.internal.c.a.pd.internal.crypt.CryptFilter;
import com.belvovio.editor.internal.c.a.pd.internal.rawimage.RawImageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.flate3.FlateFilter;
import com.belvovio.editor.internal.c.a.pd.internal.jbig2.Jbig2Filter;
import com.belvovio.editor.internal.c.a.pd.internal.jpx.JpxFilter;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStringException;
import com.belvovio.editor.internal.c.a.pd.internal.codec.CopyFilter;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.runlength.RunLengthDecoder;

public class FilterFactory {

    /**
     * Any type without a case here yields a CopyFilter carrying that type value instead of
     * throwing.
     */
    public static StreamFilter createFilter(int filterType) {
        switch (filterType) {
        case FilterType.NONE:
            return new CopyFilter(0);
        case FilterType.LZW_DECODE:
            return new com.belvovio.editor.internal.c.a.pd.internal.flate2.FlateFilter();
        case FilterType.FLATE_DECODE:
            return new FlateFilter();
        case FilterType.ASCII_HEX_DECODE:
            return new AsciiHexFilter();
        case FilterType.UNNAMED_4:
            return new AsciiHexFilter85();
        case FilterType.UNNAMED_5:
            return new CryptFilter();
        case FilterType.RUN_LENGTH_DECODE:
            return new RunLengthDecoder();
        case FilterType.JBIG2_DECODE:
            return new Jbig2Filter();
        case FilterType.DCT_DECODE:
            return new RawImageFilter();
        case FilterType.JPX_DECODE:
            return new JpxFilter();
        default:
            return new CopyFilter(filterType);
        }
    }

    /**
     * A SystemException2 raised while looking up or creating the filter is rethrown wrapped in a
     * PdfStringException.
     */
    public static StreamFilter createFilterByName(String name) {
        try {
            return createFilter(FilterNames.getFilterIndex(name));
        } catch (SystemException2 e) {
            throw new PdfStringException(e);
        }
    }

    public static StreamFilter createFilterFromObject(PdfObject filter) {
        try {
            // A missing Filter entry or a PDF null means no filtering, so the NONE filter is
            // returned.
            if (filter == null || filter.isNull()) {
                return createFilter(FilterType.NONE);
            }

            // Each element is resolved by a recursive call, so nested arrays give nested
            // composites, and an empty array gives a CompositeFilter with no stages.
            if (filter.asArray() != null) {
                PdfArray2 a = filter.asArray();

                StreamFilter[] filters = new StreamFilter[a.size()];
                for (int i = 0; i < a.size(); i++) {
                    filters[i] = createFilterFromObject(a.getItem(i));
                }

                return new CompositeFilter(filters);
            }

            // Anything that is neither null nor an array is taken to be a name.
            return createFilterByName(filter.asName().getName());

        } catch (NullReferenceException2 e) {
            // A NullReferenceException2 from any branch is wrapped twice, so callers get the same
            // PdfStringException type that createFilterByName throws.
            throw new PdfStringException(new SystemException2(e));
        }
    }

    /**
     * Returns the DecodeParms dictionary for the stage at index, or a new dictionary from
     * PdfObjectFactory when none applies, so the result is never null. References are resolved
     * before their type is checked. For example, DecodeParms [null <</Predictor 12>>] yields the
     * second dictionary for index 1, but a fresh dictionary for index 0, because that item is not
     * a dictionary.
     */
    public static PdfDictionary getDecodeParams(PdfDictionary objs, int index) {
        PdfDictionary decodeParams = null;
        if (objs.containsKey("DecodeParms")) {
            PdfObject decodePath = objs.get("DecodeParms");
            if (decodePath.isReference()) {
                decodePath = decodePath.asReference().resolve();
            }

            if (decodePath.isDictionary()) {
                decodeParams = objs.get("DecodeParms").asDictionary();
            } else if (decodePath.isArray()) {

                PdfArray2 array = decodePath.asArray();
                // An empty array is treated like a missing entry; for a non-empty array, index
                // must be a valid position in it.
                if (array.size() > 0) {

                    PdfObject filter = array.getItem(index);
                    if (filter.isReference())
                        filter = filter.asReference().resolve();
                    if (filter.isDictionary())
                        decodeParams = filter.asDictionary();
                }
            }
        }

        if (decodeParams == null)
            decodeParams = PdfObjectFactory.createDictionary((DocumentContext) objs);

        return decodeParams;
    }

}
