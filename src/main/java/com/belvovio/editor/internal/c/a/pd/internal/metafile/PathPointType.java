/*
 * Defines path point type codes as byte bit values and registers them with EnumBase as Byte under
 * PT_-prefixed names through an EnumDescriptor subclass during class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class PathPointType extends EnumBase {

  public static final byte CLOSEFIGURE = (byte) 0x01;
  public static final byte LINETO = (byte) 0x02;
  public static final byte BEZIERTO = (byte) 0x04;
  /**
   * MOVETO 6 equals LINETO | BEZIERTO (2 | 4), so a bitwise test for either of those flags is also
   * true for MOVETO.
   */
  public static final byte MOVETO = (byte) 0x06;

  private static final class PathPointTypeConstants extends EnumDescriptor {
    PathPointTypeConstants() {
      super(PathPointType.class, Byte.class);
      addConstant("PT_CLOSEFIGURE", 1L);
      addConstant("PT_LINETO", 2L);
      addConstant("PT_BEZIERTO", 4L);
      addConstant("PT_MOVETO", 6L);
    }
  }

  private PathPointType() {
  }

  static {
    EnumBase.register(new PathPointTypeConstants());
  }
}
