/*
 * A common type shared by formatting-object nodes and containers of them.
 */
package com.belvovio.editor.internal.c.a.s.internal.events3;

public interface FoNode {

}
