/*
 * Recognizes a code fence, a run of backticks or tildes, and decides which later lines join the
 * block and which line closes it. matchesAt checks the opening fence and keeps the first word of
 * its trailing text as the info string. canContain is then asked about each following line. It
 * appends content lines with the fence's indentation removed and closes the block on a matching
 * fence.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class CodeFenceBlock extends ArgumentListBase {
	private String infoString;

	@Override
	final boolean matchesAt(String line, int position) {
		if (!matchText(line, position))
			return false;

		if (getMarker().length() < 3)
			return false;

		if (getIndent() > 3)
			return false;

		// Searching from index 1 for any character unlike the first rejects mixed runs such as
		// "``~".
		if (StringUtils.indexOfNot(getMarker(),
				getMarker().charAt(0), 1) != -1)
			return false;

		// An opening backtick fence whose remaining text contains a backtick is not a fence.
		if (getMarker().charAt(0) == '`'
				&& getRemainder().indexOf('`') != -1)
			return false;

		infoString = StringFormatter.trim(getRemainder());
		int whitespaceIndex;
		if ((whitespaceIndex = StringUtils.indexOfWhitespace(infoString)) != -1)
			infoString = infoString.substring(0, 0 + whitespaceIndex);

		return true;
	}

	@Override
	final boolean canContain(NodeVisitor block) {
		switch (block.getKind()) {
		case 11:
		case 13:
			ListUtil.add(getLines(),
					StringUtils.removeIndent(block.getRemainder(), getIndent()));
			setContentKind((byte) 17);
			return true;
		case 15:
			break;
		case 16:
			break;
		case 17:
			break;
		case 23:
			break;
		case 24:
			// A closing fence must use the opening character and be at least as long. A fence with
			// an info string cannot close the block either, so ``` after ```` stays outside with
			// action 2.
			if (block.getMarker().length() < getMarker()
					.length()
					|| getMarker().charAt(0) != block
							.getMarker().charAt(0)) {
				block.setAction(2);
				return false;
			}

			if (((CodeFenceBlock) block).infoString.length() > 0) {
				block.setAction(2);
				return false;
			}

			close();
			return true;
		default:
			return super.canContain(block);
		}

		block.setAction(2);
		return false;
	}

	@Override
	protected final String extractContent(String text, int start, int length) {
		return "";
	}

	@Override
	protected final boolean isSeparator(char c) {
		if (c == '`' || c == '~')
			return true;
		return false;
	}

	@Override
	final byte getKind() {
		return 24;
	}

	final String getInfoString() {
		return this.infoString;
	}
}
