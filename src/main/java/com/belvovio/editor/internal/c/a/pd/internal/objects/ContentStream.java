package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.core.FilterStreamSource;

/**
 * A PDF stream: its dictionary and its data. The data's filter and length are written into the
 * dictionary (Filter, Length) when the data is set.
 */
public interface ContentStream extends PdfDictionary {

    /**
     * The stream's data: the encoded original, its filter and the decoded views.
     */
    FilterStreamSource getData();
}
