/*
 * Reports usage to the shared meter. Byte counts become megabytes by dividing by 1024 × 1024, so
 * 2,097,152 bytes records 2.0. recordOne adds one credit.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.vendor.common.framework.licensing.metered.UsageMeter;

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
    UsageMeter.getInstance().addCredits(1L);
  }
}
