/*
 * An EventTarget2 that adds its walker, an int filter mask and an int level.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.i.internal.dom.events.EventTarget2;

public interface TreeNode extends EventTarget2 {

  TreeWalker getWalker();

  int getFilterMask();

  int getLevel();
}
