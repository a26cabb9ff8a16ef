/*
 * Empty abstract layer over LayoutNode that adds no members of its own.
 */
package com.belvovio.editor.internal.c.a.w;

abstract class AbstractLayoutBase extends LayoutNode {
}
