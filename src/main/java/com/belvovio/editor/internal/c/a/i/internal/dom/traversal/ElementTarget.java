/*
 * An EventTarget2 that also exposes its owning Document2 from the dom package and a TreeWalker.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.i.internal.dom.Document2;
import com.belvovio.editor.internal.c.a.i.internal.dom.events.EventTarget2;

public interface ElementTarget extends EventTarget2 {

  Document2 getOwnerDocument();

  TreeWalker getTreeWalker();
}
