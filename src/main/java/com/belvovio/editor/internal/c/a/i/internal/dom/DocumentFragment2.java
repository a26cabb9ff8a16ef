package com.belvovio.editor.internal.c.a.i.internal.dom;

/**
 * A type of this DOM contract that Document2, Attr2 and Node2 name in their signatures; no caller
 * uses a member of it yet.
 */
public interface DocumentFragment2 {
}
