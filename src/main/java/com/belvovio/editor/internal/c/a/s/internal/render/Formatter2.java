/*
 * Turns a ValueNode2 into text; each implementation decides the format.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public interface Formatter2 {
    String format(ValueNode2 node);

}
