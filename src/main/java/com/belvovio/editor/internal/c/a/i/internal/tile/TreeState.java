package com.belvovio.editor.internal.c.a.i.internal.tile;

/**
 * Per-frame state that FrameContext creates and hands out; no caller reads a field of it yet.
 */
public class TreeState {
}
