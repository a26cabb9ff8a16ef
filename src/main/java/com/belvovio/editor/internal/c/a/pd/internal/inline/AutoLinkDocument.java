/*
 * Wraps an HtmlInput as a node sequence built by the inline NodeFactory. It scans the whole input
 * once for link candidates, which the factory checks against the stream index as it reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.pd.internal.tokens2.NodeSequence;

/// <summary>
/// A token producing document that locates automatic links in its input.
/// </summary>
public class AutoLinkDocument extends NodeSequence {
    /**
     * One shared instance serves every document, since the inline NodeFactory holds no fields.
     */
    private static final com.belvovio.editor.internal.c.a.pd.internal.factory3.NodeFactory nodeFactory = new NodeFactory();
    private AutoLinker autoLinker;

    public AutoLinkDocument(HtmlInput input)
		{
		super(input);
        setAutoLinker(new AutoLinker(input.toString()));
    }

    public final AutoLinker getAutoLinker() {
        return autoLinker;
    }

    private void setAutoLinker(AutoLinker value) {
        autoLinker = value;
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.factory3.NodeFactory getFactory() {
        return nodeFactory;
    }
}
