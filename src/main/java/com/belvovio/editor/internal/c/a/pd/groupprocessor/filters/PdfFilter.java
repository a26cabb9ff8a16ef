package com.belvovio.editor.internal.c.a.pd.groupprocessor.filters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * One entry of a stream's /Filter list: the filter name (for example "/FlateDecode") and its
 * /DecodeParms dictionary, null when the stream gives none.
 */
public class PdfFilter {
    private String filter;
    private Dictionary2 params;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String value) {
        filter = value;
    }

    public void setParams(Dictionary2 value) {
        params = value;
    }
}
