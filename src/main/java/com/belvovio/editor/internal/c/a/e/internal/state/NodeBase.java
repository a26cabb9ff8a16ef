/*
 * Abstract ModelElement subtype with no members, extended by CellRef and StatusCode and used as
 * BorderSpec's shape type.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class NodeBase extends ModelElement {}
