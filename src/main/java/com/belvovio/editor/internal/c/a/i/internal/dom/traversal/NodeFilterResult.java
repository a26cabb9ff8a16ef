/*
 * Defines the integer filter results 1 to 4, named accept, reject, skip and interrupt, which are
 * registered with the Enum base when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class NodeFilterResult extends Enum {

  /**
   * Numbering starts at 1, so 0 has no registered name here.
   */
  public static final int FILTER_ACCEPT = 1;

  public static final int FILTER_REJECT = 2;

  public static final int FILTER_SKIP = 3;

  public static final int FILTER_INTERRUPT = 4;

  static {
    register(new NodeFilterResultRegistry());
  }

  private NodeFilterResult() {}

  private static final class NodeFilterResultRegistry extends SimpleEnum {

    NodeFilterResultRegistry() {
      super(NodeFilterResult.class, Integer.class);

      addConstant("FilterAccept", FILTER_ACCEPT);
      addConstant("FilterReject", FILTER_REJECT);
      addConstant("FilterSkip", FILTER_SKIP);
      addConstant("FilterInterrupt", FILTER_INTERRUPT);
    }
  }
}
