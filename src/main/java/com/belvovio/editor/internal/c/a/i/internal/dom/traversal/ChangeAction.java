/*
 * Defines the integer codes 1 to 5: append as children, replace children, insert before, insert
 * after and replace. A static block registers each code with the Enum base under the name string
 * given in ChangeActionRegistry.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ChangeAction extends Enum {

  public static final int APPEND_AS_CHILDREN = 1;

  public static final int REPLACE_CHILDREN = 2;

  public static final int INSERT_BEFORE = 3;

  public static final int INSERT_AFTER = 4;

  public static final int REPLACE = 5;

  static {
    register(new ChangeActionRegistry());
  }

  private ChangeAction() {}

  private static final class ChangeActionRegistry extends SimpleEnum {

    ChangeActionRegistry() {
      super(ChangeAction.class, Integer.class);

      addConstant("ActionAppendAsChildren", APPEND_AS_CHILDREN);
      addConstant("ActionReplaceChildren", REPLACE_CHILDREN);
      addConstant("ActionInsertBefore", INSERT_BEFORE);
      addConstant("ActionInsertAfter", INSERT_AFTER);
      addConstant("ActionReplace", REPLACE);
    }
  }
}
