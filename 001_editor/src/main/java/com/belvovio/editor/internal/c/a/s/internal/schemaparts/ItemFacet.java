/*
 * Text element variant that passes kind 1 to its TextElementBase constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class ItemFacet
        extends TextElementBase {
    public ItemFacet() {
        super(1);
    }
}
