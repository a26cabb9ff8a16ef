/*
 * Subclass of ArrayObject that adds no fields or behavior.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

public class EmptyArray extends ArrayObject {
}
