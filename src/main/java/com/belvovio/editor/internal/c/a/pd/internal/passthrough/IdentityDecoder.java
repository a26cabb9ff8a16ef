package com.belvovio.editor.internal.c.a.pd.internal.passthrough;

import com.belvovio.editor.internal.c.a.pd.internal.filters5.EncodableFilter;

/**
 * The encoder of filter type NONE: data passes unchanged.
 */
public class IdentityDecoder implements EncodableFilter {

    @Override
    public byte[] encode(byte[] data, Object... args) {
        return data;
    }
}
