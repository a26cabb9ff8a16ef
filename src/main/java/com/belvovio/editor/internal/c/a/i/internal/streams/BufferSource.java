package com.belvovio.editor.internal.c.a.i.internal.streams;

import com.belvovio.editor.internal.c.a.i.internal.resample.BufferState;

/**
 * Hands out the input chunk by chunk (CodeReader over a strip's byte range): each call returns the
 * next chunk as a BufferState, data with its byte count in offset when length is 0, or a non-zero
 * length with the failure text in tag when nothing more could be read.
 */
public interface BufferSource {
    BufferState nextBuffer();
}
