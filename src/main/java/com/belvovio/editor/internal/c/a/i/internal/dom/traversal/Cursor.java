/*
 * A Resolver that also reports a position as a long.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom.traversal;

import com.belvovio.editor.internal.c.a.i.internal.render.Resolver;

public interface Cursor extends Resolver {

  long getPosition();
}
