package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;

/**
 * Receives the tree events of {@link TreeReader}'s second pass.
 */
interface TreeListener
{
    /**
     * An Aps start tag: drop what was built so far.
     */
    void clear();

    /**
     * The Aps end tag: the tree is complete.
     */
    void beginNode();

    void writeStart(XmlEntityReference reader);

    void writeEnd(XmlEntityReference reader);

    void writeText(String text);
}
