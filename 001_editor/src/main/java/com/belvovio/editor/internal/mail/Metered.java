package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Metered
{
  static void recordBytes(long bytes)
  {
    UsageMeter.getInstance().addMegabytes((double)bytes / (1024.0 * 1024.0), true);
  }

  static void recordStream(Stream aStream)
  {
    Metered.recordBytes(aStream.getLength());
  }

  static void recordOne()
  {
    UsageMeter.getInstance().increment(1L);
  }
}
