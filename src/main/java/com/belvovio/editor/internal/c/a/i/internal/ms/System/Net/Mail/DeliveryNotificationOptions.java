/*
 * Defines delivery-notification choices as int bit flags and registers them as a flagged enum, so
 * values can be combined.
 */
package com.belvovio.editor.internal.c.a.i.internal.ms.System.Net.Mail;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class DeliveryNotificationOptions extends Enum
{
  public static final int None = 0;

  public static final int OnSuccess = 1;

  public static final int OnFailure = 2;

  public static final int Delay = 4;

  /**
   * Bit 27 is kept apart from the low bits, so OnSuccess plus OnFailure gives 3 without touching
   * it.
   */
  public static final int Never = 134217728;

  private DeliveryNotificationOptions()
  {
  }

  static
  {
    Enum.register(new Enum.FlaggedEnum(DeliveryNotificationOptions.class, Integer.class)
    {
      {
        addConstant("None", 0L);
        addConstant("OnSuccess", 1L);
        addConstant("OnFailure", 2L);
        addConstant("Delay", 4L);
        addConstant("Never", 134217728L);
      }
    });
  }
}
