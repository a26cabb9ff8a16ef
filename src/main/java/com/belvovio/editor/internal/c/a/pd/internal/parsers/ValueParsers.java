/*
 * Exposes one reusable DimensionValueParser through a static field, and the private constructor
 * prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsers;

import com.belvovio.editor.internal.c.a.pd.internal.parserimpl.DimensionValueParser;

/**
 * Shared parser instances.
 */
public final class ValueParsers {
    private ValueParsers() {
    }

    public static final ValueParser<Dimension2> dimensionParser = new DimensionValueParser();
}
