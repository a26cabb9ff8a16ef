/*
 * Declares a disposable state that re-declares the StateBase accessors and adds a target node, a
 * visibility test, left and right nodes, and a reset operation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

public interface RenderState extends StateBase, Disposable {

    @Override
    Node2 getParent();

    Node2 getTarget();

    @Override
    long getOffset();

    @Override
    ValueReader getReader();

    boolean isVisible();

    Node2 getLeft();

    Node2 getRight();

    void reset();
}
