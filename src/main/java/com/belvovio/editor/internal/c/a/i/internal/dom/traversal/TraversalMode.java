/*
 * Defines two integer modes, synchronous as 1 and asynchronous as 2, which are registered under
 * name strings when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TraversalMode extends Enum {

  public static final int SYNCHRONOUS = 1;

  public static final int ASYNCHRONOUS = 2;

  static {
    register(new TraversalModeRegistry());
  }

  /**
   * The private constructor leaves the static constants as the only use of this class.
   */
  private TraversalMode() {}

  private static final class TraversalModeRegistry extends SimpleEnum {

    TraversalModeRegistry() {
      super(TraversalMode.class, Integer.class);

      addConstant("ModeSynchronous", SYNCHRONOUS);
      addConstant("ModeAsynchronous", ASYNCHRONOUS);
    }
  }
}
