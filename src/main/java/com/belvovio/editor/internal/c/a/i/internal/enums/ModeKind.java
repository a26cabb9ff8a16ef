/*
 * Registers the names Empty, Xml and Runtime for the values 0, 1 and 2, the same numbers
 * ConstantSource.loadTypes switches on, and exposes them as int constants.
 */
package com.belvovio.editor.internal.c.a.i.internal.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public class ModeKind extends Enum
{
  static
  {
    Enum.register(new Enum.SimpleEnum(ModeKind.class, Integer.class)
    {
      {
        addConstant("Empty", 0L);
        addConstant("Xml", 1L);
        addConstant("Runtime", 2L);
      }
    });
  }

  public static final int EMPTY = 0;
  public static final int XML = 1;
  public static final int RUNTIME = 2;
}
