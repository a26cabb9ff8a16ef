/*
 * Registers named integer constants for this class with the shared Enum registry at class load.
 * The private constructor keeps it from being instantiated.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TransferEncoding extends Enum
{
  static
  {
    Enum.register(new Enum.SimpleEnum(TransferEncoding.class, Integer.class)
    {{
      // The order of registration differs from numeric order, and the values cover -1 through 6
      // with no gaps.
      addConstant(StringDecoder.decode(new byte[]{}), -1L);
      addConstant(StringDecoder.decode(new byte[]{}), 2L);
      addConstant(StringDecoder.decode(new byte[]{}), 3L);
      addConstant(StringDecoder.decode(new byte[]{}), 4L);
      addConstant(StringDecoder.decode(new byte[]{}), 0L);
      addConstant(StringDecoder.decode(new byte[]{}), 1L);
      addConstant(StringDecoder.decode(new byte[]{}), 5L);
      addConstant(StringDecoder.decode(new byte[]{}), 6L);
    }});
  }

  private TransferEncoding()
  {
    super();
  }
}
