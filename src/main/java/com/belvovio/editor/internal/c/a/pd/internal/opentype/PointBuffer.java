package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Has no fields or behaviour; PathBuilder keeps one per builder.
 */
class PointBuffer {
}
