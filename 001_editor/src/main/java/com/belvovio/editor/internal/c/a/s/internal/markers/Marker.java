/*
 * Extends AbstractStyleVisitor without adding or overriding any member.
 */
package com.belvovio.editor.internal.c.a.s.internal.markers;

import com.belvovio.editor.internal.c.a.s.internal.style.AbstractStyleVisitor;

public class Marker extends AbstractStyleVisitor {
}
