package com.belvovio.editor.internal.c.a.pd.internal.counterstyles;

/**
 * The counter styles a CSS engine knows (CSSEngineExtended.getCounterStyles). No caller reads
 * its members yet, so it declares none.
 */
public class CounterStyleCollection {
}
