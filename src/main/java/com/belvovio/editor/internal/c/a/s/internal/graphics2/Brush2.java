/*
 * Abstract common base for brush records that declares no members itself.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

public abstract class Brush2 extends RecordBase {
}
