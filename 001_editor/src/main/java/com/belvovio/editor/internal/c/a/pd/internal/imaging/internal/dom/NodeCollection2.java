/*
 * Declares an iterable collection of Node2 values with a count and positional access.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public interface NodeCollection2 extends Iterable<Node2> {

    int getCount();

    Node2 getItem(int index);
}
