package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The font state a font program runner is created with. It has no members of its own.
 */
class PsFontState {
}
