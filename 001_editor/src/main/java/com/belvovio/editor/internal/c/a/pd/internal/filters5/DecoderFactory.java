/*
 * Maps a filter type, a filter name or a PDF object holding either to an EncodableFilter, with
 * both other methods funnelling into createDecoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters5;

import com.belvovio.editor.internal.c.a.pd.internal.flate3.FlateFilter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.passthrough.IdentityDecoder;

public class DecoderFactory {

    /**
     * Only NONE and FLATE_DECODE get distinct decoders; every other type value falls back to an
     * IdentityDecoder instead of failing.
     */
    public static EncodableFilter createDecoder(int filterType) {
        switch (filterType) {
        case FilterType.NONE:
            return new IdentityDecoder();
        case FilterType.FLATE_DECODE:
            return new FlateFilter();
        default:
            return new IdentityDecoder();
        }
    }

    public static EncodableFilter createDecoderByName(String name) {
        return createDecoder(FilterNames.getFilterIndex(name));
    }

    /**
     * A PdfName is looked up by name, and FilterNames throws for an unlisted name; any other
     * object is read as a numeric type.
     */
    public static EncodableFilter createDecoderFor(PdfObject enc) {
        int filter;
        if (enc instanceof PdfName) {
            filter = FilterNames.getFilterIndex(((PdfName) enc).getName());
        } else
            filter = enc.asNumber().intValue();

        return createDecoder(filter);
    }

}
