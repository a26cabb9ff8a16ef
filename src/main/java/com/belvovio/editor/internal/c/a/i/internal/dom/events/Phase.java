/*
 * Holds integer constants for event phases and registers them with the Enum base at class load
 * through a private SimpleEnum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.events;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Phase extends Enum {

  /**
   * NONE is declared but is not added to the registry, so only the other three constants get
   * registered names.
   */
  public static final int NONE = 0;

  public static final int CAPTURING_PHASE = 1;

  public static final int AT_TARGET = 2;

  public static final int BUBBLING_PHASE = 3;

  static {
    register(new PhaseRegistry());
  }

  /**
   * The private constructor keeps the class from being instantiated, so it only carries constants.
   */
  private Phase() {}

  private static final class PhaseRegistry extends SimpleEnum {

    PhaseRegistry() {
      super(Phase.class, Integer.class);

      addConstant("CapturingPhase", CAPTURING_PHASE);
      addConstant("AtTarget", AT_TARGET);
      addConstant("BubblingPhase", BUBBLING_PHASE);
    }
  }
}
