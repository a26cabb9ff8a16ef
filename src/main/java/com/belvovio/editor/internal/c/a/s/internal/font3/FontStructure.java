/*
 * Abstract base for the font records here, adding nothing to CopyableObject.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

public abstract class FontStructure extends com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject {
}
