/*
 * Abstract delimiter node that fixes flag bit 1 for the superclass, MailLink visitors, group size
 * 1, priority 0x80000004 (a negative int) and maximum 0x7fffffff.
 */
package com.belvovio.editor.internal.layout4;

abstract class PriorityRenderer extends DelimiterNode {
	protected PriorityRenderer(MarkdownInline delim, int flags) {
		super(delim, flags, (1 << (0)));
	}

	@Override
	final NodeVisitor createVisitor() {
		return new MailLink();
	}

	@Override
	final int getPriority() {
		return 0x80000004;
	}

	@Override
	final int getMaxPriority() {
		return 0x7fffffff;
	}

	@Override
	protected final int getGroupSize() {
		return 1;
	}
}
