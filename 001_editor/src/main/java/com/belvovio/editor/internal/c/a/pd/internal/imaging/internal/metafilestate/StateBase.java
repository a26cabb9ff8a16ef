/*
 * Declares what RenderState and StateView share: a parent Node2, a long offset and a ValueReader
 * for node codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

public interface StateBase extends Disposable {

    Node2 getParent();

    long getOffset();

    ValueReader getReader();
}
