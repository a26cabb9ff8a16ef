/*
 * Holds strict and inline flags and a SaveOptions2 content object as a mutable value holder; the
 * no-argument constructor leaves both flags false and content null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing;

public class NodeState {
	public NodeState() { }
	
    private boolean strict = false;
    private boolean inline = false;
    private SaveOptions2 content;

    public NodeState(boolean strict, boolean inline, SaveOptions2 content) {
        this.strict = strict;
        this.inline = inline;
        this.content = content;
    }

    public boolean getStrict() {
		return strict;
	}

	public void setStrict(boolean strict) {
		this.strict = strict;
	}

	public boolean getInline() {
		return inline;
	}

	public void setInline(boolean inline) {
		this.inline = inline;
	}

	public SaveOptions2 getContent() {
		return content;
	}

	public void setContent(SaveOptions2 content) {
		this.content = content;
	}
}
