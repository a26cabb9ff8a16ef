/*
 * Abstract base with no members of its own; the pen record class extends it.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

public abstract class EmfObjectBase extends FontStructure
{
}
