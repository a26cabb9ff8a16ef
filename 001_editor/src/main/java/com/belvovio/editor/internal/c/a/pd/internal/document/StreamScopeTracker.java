/*
 * Each beginScope should be paired with an endScope, with trackStream called between them. A
 * stream passed to trackStream outside any scope is neither acquired nor recorded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Holds the cached content streams of font programs while nested scopes are open
 * and releases them when the outermost scope ends.
 */
public class StreamScopeTracker {

  /**
   * Stays at zero or above because endScope decrements only a positive depth.
   */
  private int nestingDepth = 0;

  private GenericList<FontProgram> trackedStreams = new GenericList<FontProgram>();

  public StreamScopeTracker() {
    super();
  }

  public void beginScope() {
    nestingDepth++;
  }

  public void trackStream(FontProgram fontProgram) {
    if (nestingDepth > 0) {
      CachingContentStream cs = null;

      // Only the first entry of the program's stream info is examined. When the cast yields null,
      // nothing is acquired or recorded.
      cs = TypeHelper.cast(fontProgram.getStreamInfo().getEntries()[0].getValue(), CachingContentStream.class);
      if (cs != null) {
        cs.acquire();
        trackedStreams.addItem(fontProgram);
      }

    }

  }

  public void endScope() {
    if (nestingDepth > 0) {
      nestingDepth--;
    }

    // The release loop runs whenever the depth is zero after the call, including an endScope with
    // no matching beginScope.
    if (nestingDepth == 0) {
      Iterator iterator = trackedStreams.iterator();
      while (iterator.hasNext()) {
        FontProgram fontProgram = (FontProgram) iterator.next();
        CachingContentStream cs = TypeHelper.cast(fontProgram.getStreamInfo().getEntries()[0].getValue(), CachingContentStream.class);
        if (cs != null) {
          cs.release();
        }

      }

    }

  }
}
