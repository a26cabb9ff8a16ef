/*
 * A type-4 delimiter that can never close and has no link target; it matches only while unpaired,
 * against a type-5 delimiter, when MailLink.isMailBetween accepts both.
 */
package com.belvovio.editor.internal.layout4;

final class BreakNode extends PriorityRenderer {
	BreakNode(MarkdownInline inline, int breakType) {

		super(inline, breakType);
	}

	@Override
	final boolean matches(DelimiterNode other) {
		if (isPaired())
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
	protected final boolean canClose() {

		return false;
	}

	@Override
	final DelimiterNode getLinkTarget() {

		return null;
	}
}
