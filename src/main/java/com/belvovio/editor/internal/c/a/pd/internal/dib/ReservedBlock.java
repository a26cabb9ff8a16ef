/*
 * Empty ShapeRecord subtype that adds no fields or behaviour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

public class ReservedBlock extends ShapeRecord {
}
