/*
 * Escapes colons in field text. canMerge stores the text of the next node when it is a run, and
 * appendChar checks that text so a colon right after a backslash gets one more backslash.
 */
package com.belvovio.editor.internal.layout4;

final class ColonEscapingVisitor extends FieldTypeNode
{
	private String lastText;

	ColonEscapingVisitor(DocumentRange rangeContext)
	{
		super(rangeContext);
	}

	@Override
	protected final StringBuilder appendChar(StringBuilder target, char cp, int index)
	{
		// a colon that follows a backslash gets an extra backslash
		if (cp == ':' && index > 0 && lastText.charAt(index - 1) == '\\')
		{
			// For run text a\: the colon at index 2 follows a backslash at index 1, so a backslash
			// goes in before the colon and the output reads a\\:.
			target = super.appendChar(target, '\\', index);
		}

		return super.appendChar(target, cp, index);
	}

	@Override
	protected final boolean canMerge(Node last, Node next)
	{
		// 21: run node
		lastText = next.getNodeType() == 21 ? ((Run) next).getText() : null;
		return super.canMerge(last, next);
	}

	@Override
	protected final TextRunBuilder appendNode(TextRunBuilder builder, CasedCharacter node, int fieldUtf32Index)
	{
		return super.appendNode(builder, node, fieldUtf32Index);
	}

}
