/*
 * Shared state for the decoders: the render settings stream, the tokenizer context and an integer
 * count, reachable only through plain getters and setters. Subclasses read the context directly,
 * so it must be set before they decode.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.pixels3.RenderSettings;

public abstract class DecoderBase {
  protected int count;
  protected RenderSettings stream;
  protected TokenizerBase context;
  public final RenderSettings getStream() {
    return stream;
  }
  public final void setStream(RenderSettings value) {
    stream = value;
  }

  public final TokenizerBase getContext() {
    return context;
  }
  public final void setContext(TokenizerBase value) {
    context = value;
  }

  public final int getCount() {
    return count;
  }
  public final void setCount(int value) {
    count = value;
  }
}
