/*
 * Wraps a ByteStream and gives each thread its own in-memory copy of the wrapped bytes. Each copy
 * is read once per thread id and rewound every time the stream is opened. While acquire calls
 * outnumber release calls, the stream reports itself as non-seekable. When release brings the
 * count back to zero, the calling thread's copy is dropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CachingContentStream extends ByteStream {

  private static final Logger LOGGER = DebugUtil.createLogger(CachingContentStream.class.getName());
  private ByteStream innerStream;
  /**
   * Number of outstanding acquire calls. It stays at zero or above because release decrements only
   * a positive count.
   */
  private int refCount = 0;

  // In-memory copies of the inner stream, one per thread id.
  private Dictionary2<Integer, MemoryStream2> cachedStreams = new Dictionary2<Integer, MemoryStream2>();

  public CachingContentStream(ByteStream innerStream) {
    super();
    this.innerStream = innerStream;
    super.initialize(innerStream.getInitialState());
    refCount = 0;
  }

  @Override
  public InputStream openStream() {
    // The thread id is narrowed to int so it can key the per-thread cache.
    int threadId = (int) ManagedThread.getCurrent().getManagedThreadId();

    MemoryStream2[] found = {null};

    boolean newEntry = !cachedStreams.tryGetValue(threadId, found);
    MemoryStream2 ms = found[0];
    if (newEntry) {
      InputStream fs = innerStream.openStream();

      try {
        // The buffer is sized from available() and filled by a single read call.
        byte[] chunk = new byte[fs.available()];
        fs.read(chunk);
        fs.close();

        ms = new MemoryStream2(chunk);
        cachedStreams.set_Item(threadId, ms);
      } catch (IOException e) {
        LOGGER.log(Level.INFO, "Exception occur", e);
      }
    }

    // Rewinding means a thread that opens the stream again reads from the start of its cached
    // copy, not from where its previous reader stopped.
    ms.setPosition(0);
    return ms.toInputStream();
  }

  @Override
  public boolean isSeekable() {
    if (refCount > 0) {
      return false;
    }
    else {
      return super.isSeekable();
    }

  }

  public void acquire() {
    refCount += 1;
  }

  public void release() {
    if (refCount > 0) {
      refCount -= 1;
    }

    if (refCount == 0) {
      // Only the calling thread's copy is closed and removed; copies cached under other thread ids
      // stay in the dictionary.
      int threadId = (int) ManagedThread.getCurrent().getManagedThreadId();
      MemoryStream2[] found = {null};
      boolean exists = cachedStreams.tryGetValue(threadId, found);
      MemoryStream2 ms = found[0];
      if (exists) {
        ms.close();
        cachedStreams.removeItemByKey(threadId);
      }
    }

  }

  public ByteStream getInnerStream() {
    return innerStream;
  }

  @Override
  public Object copy() {
    // The copy shares the inner stream but starts with an empty cache and a zero count.
    return new CachingContentStream(this.innerStream);
  }
}
