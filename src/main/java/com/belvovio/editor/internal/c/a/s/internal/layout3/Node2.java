package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * <summary> Base class of the container structures.</summary>
 */
public class Node2 extends LayoutElement {
}
