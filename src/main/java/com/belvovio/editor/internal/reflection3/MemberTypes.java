/*
 * Registers named bit-flag constants for member kinds with EnumHelper when the class loads; the
 * class itself cannot be instantiated. Each kind is one bit, and All (0xBF) combines every listed
 * bit except Custom (0x40).
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class MemberTypes extends EnumHelper
{
  static
  {
    register(new FlagsInfo(MemberTypes.class, Integer.class)
      {
        {
          addConstant("Constructor", 0x01L);
          addConstant("Event", 0x02L);
          addConstant("Field", 0x04L);
          addConstant("Method", 0x08L);
          addConstant("Property", 0x10L);
          addConstant("TypeInfo", 0x20L);
          addConstant("Custom", 0x40L);
          addConstant("NestedType", 0x80L);
          addConstant("All", 0xBFL);
        }
      });
  }

  private MemberTypes()
  {
  }
}
