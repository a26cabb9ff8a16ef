/*
 * Maps a Node2 to a short code; StateFlags provides an abstract base for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

public interface ValueReader {

    short getCode(Node2 node);
}
