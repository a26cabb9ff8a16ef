package com.belvovio.editor.internal.c.a.pd.internal.crypt;

import com.belvovio.editor.internal.c.a.pd.internal.codec.CopyFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterType;

/**
 * The Identity crypt filter: the data passes unchanged.
 */
public class CryptFilter extends CopyFilter {

    public CryptFilter() {
        super(FilterType.UNNAMED_5);
    }
}
