package com.belvovio.editor.internal.layout4;

final class BreakNode extends PriorityRenderer {
	BreakNode(MarkdownInline inline, int breakType) {

		super(inline, breakType);
	}

	@Override
	final boolean canContain(DelimiterNode other) {
		if (isClosed())
			return false;

		if (other.getType() != 5)
			return false;

		return MailLink.isMailBetween(this, other);
	}

	@Override
	final int getType() {

		return 4;
	}

	@Override
	protected final boolean allowsText() {

		return false;
	}

	@Override
	final DelimiterNode getChildNode() {

		return null;
	}
}
