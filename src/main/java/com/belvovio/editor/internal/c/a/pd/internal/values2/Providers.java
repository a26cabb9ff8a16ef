/*
 * Shared parser instances for integer and float values, kept in fields that any caller can read.
 * The fields are public and not final, so assigning one replaces that parser for all code that
 * reads it afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values2;

import com.belvovio.editor.internal.c.a.pd.internal.parsing.CssLengthParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.NonNegativeIntegerParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.NonZeroLengthParser;

public class Providers {

    public static Provider<Integer> primaryIntProvider = new IntegerParser();
    public static Provider<Integer> secondaryIntProvider = new NonNegativeIntegerParser();
    public static Provider<FloatValue> primaryFloatProvider = new NonZeroLengthParser();
    public static Provider<FloatValue> secondaryFloatProvider = new CssLengthParser();
}
