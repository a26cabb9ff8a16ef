/*
 * Builds either a RenderState or a StateView from the same three inputs: a node, a long offset and
 * a ValueReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

public interface StateFactory {

    RenderState createState(Node2 node, long offset, ValueReader reader);

    StateView createView(Node2 node, long offset, ValueReader reader);
}
