/*
 * Declares getStyleNode, which gives callers the MutableValueNode an implementer supplies.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.MutableValueNode;

public interface IStyleProvider {
    MutableValueNode getStyleNode();
}
