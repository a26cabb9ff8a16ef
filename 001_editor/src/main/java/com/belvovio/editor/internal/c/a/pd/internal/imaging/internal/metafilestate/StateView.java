/*
 * Declares a disposable view that re-declares the StateBase accessors and adds eight named Node2
 * positions: origin, head, tail, middle, base, cursor, anchor and pivot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

public interface StateView extends StateBase, Disposable {

    @Override
    Node2 getParent();

    @Override
    long getOffset();

    @Override
    ValueReader getReader();

    Node2 getOrigin();

    Node2 getHead();

    Node2 getTail();

    Node2 getMiddle();

    Node2 getBase();

    Node2 getCursor();

    Node2 getAnchor();

    Node2 getPivot();
}
