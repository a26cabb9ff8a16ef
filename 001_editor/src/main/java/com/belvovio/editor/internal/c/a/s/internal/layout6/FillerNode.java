package com.belvovio.editor.internal.c.a.s.internal.layout6;

/**
 * Layout node without members of its own.
 */
public class FillerNode extends LayoutNode {
}
