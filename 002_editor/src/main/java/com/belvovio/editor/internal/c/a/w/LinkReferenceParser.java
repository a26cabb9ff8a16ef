/*
 * Checks a paragraph for a "[label]: destination" definition. tryParse normalizes spaces, calls
 * findMarkers, and then slices the label and destination out of the paragraph using the
 * labelStart, contentStart and labelEnd values that findOpeningMarker and findClosingMarker
 * record. reset restores those fields so the parser can be reused. getDefinition builds a
 * LinkDefinition holding the destination on its first call and caches it.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.cmap.MatchMode;
import com.belvovio.editor.internal.cmap.MessageFormatter;

// Parses link reference definitions of the form "[label]: destination".
final class LinkReferenceParser extends BlockParser {
	private String label;
	private String destination;
	private int labelStart = -1;
	private int labelEnd = -1;
	private int contentStart;
	private LinkDefinition definition;

	@Override
	final boolean tryParse(java.lang.String paraData, int paraNumber) {
		paraData = normalizeSpaces(paraData);
		if (!findMarkers(paraData, paraNumber))
			return false;

		// With an opening marker but no closing marker yet, the paragraph is accepted.
		if (!"".equals(getOpeningMarker()) && "".equals(getClosingMarker()))
			return true;
		if (!"".equals(getClosingMarker())) {
			// The label is the text from index 1 up to labelEnd, with line breaks turned into
			// spaces and case normalized in the invariant culture; for "[Foo]: /url", labelEnd is
			// 4 and substring(1, 4) gives "Foo".
			label = MessageFormatter.normalizeCase(removeLineBreaks(paraData.substring(1, 1 + (labelEnd - 1))),
					CultureInfo.getInvariantCulture());
			// A label that contains '[' or ']' is rejected.
			if (TextUtil.containsAny(label, 0, label.length() - 1, new char[] { '[', ']' }))
				return false;
			// The destination starts two characters past labelEnd, after "]:"; for "[Foo]: /url"
			// that is index 6, and " /url" is stripped to "/url".
			int starIndex = labelEnd + 2;
			this.destination = MessageFormatter
					.strip(paraData.substring(starIndex, starIndex + (paraData.length() - starIndex)));
			// A destination that fails the check is tested once more with "'" appended and the end
			// index moved up by one.
			if (!LinkDefinition.isValidDestination(MessageFormatter.strip(destination), 0,
					destination.length() - 1)) {
				if (!LinkDefinition.isValidDestination(MessageFormatter.strip(destination) + "'", 0,
						destination.length()))
					return false;
			}

			return true;
		}

		return false;
	}

	@Override
	final boolean acceptsInline(MarkdownInline paraInline) {
		return false;
	}

	@Override
	final void appendTo(MarkdownNode paraObject) {
	}

	// The definition must start with "[" at the given position.
	@Override
	protected final String findOpeningMarker(String paraString, int paraPos) {
		if (paraPos + 1 > paraString.length())
			return "";
		int startIndex;
		// Only an index of 0 is accepted, so "[" must begin the string.
		if ((startIndex = MessageFormatter.indexOf(paraString, "[", paraPos, 1,
				MatchMode.INVARIANT_CULTURE)) != 0)
			return "";
		labelStart = startIndex;
		contentStart = paraPos + 1;
		return "[";
	}

	// The label is closed by "]:" and must not be empty.
	@Override
	protected final String findClosingMarker(String paraString, int paraPos, int paraEndPos) {
		if (labelStart < 0)
			return "";
		// The "]:" search starts at contentStart; a match at contentStart means an empty label, as
		// in "[]: x", where both are 1, and it is rejected.
		labelEnd = MessageFormatter.indexOf(paraString, "]:", contentStart,
				MatchMode.INVARIANT_CULTURE);
		if (labelEnd <= contentStart)
			labelEnd = -1;
		if (labelEnd == -1)
			return "";
		return "]:";
	}

	@Override
	protected final String findInnerMarker(String paraString, int paraPos) {
		return "";
	}

	final void reset() {
		resetMarkers();
		labelStart = -1;
		labelEnd = -1;
		contentStart = -1;
		label = "";
		destination = "";
	}

	final boolean isValid() {
		// Accepts only when the three positions are in order, the label and destination are both
		// non-empty, and the destination passes the check.
		return (labelStart != -1) && (contentStart > labelStart) && (labelEnd > contentStart) && (label.length() > 0)
				&& (destination.length() > 0)
				&& (LinkDefinition.isValidDestination(destination, 0, destination.length() - 1));
	}

	final String getLabel() {
		return label;
	}

	final LinkDefinition getDefinition() {
		// Built on the first call and returned unchanged afterwards.
		if (definition == null) {
			definition = new LinkDefinition();
			definition.addChild(new LinkText(destination));
		}
		return definition;
	}

	@Override
	protected final boolean isLeafBlock() {
		return true;
	}

	@Override
	final byte getBlockType() {
		return 23;
	}

	@Override
	final int getPriority() {
		return 3;
	}

	@Override
	protected final int getMaxLineCount() {
		return 1;
	}

	private static String removeLineBreaks(String s) {
		// Turns every CR and LF into a space before spaces are collapsed.
		while (s.contains("\r") || s.contains("\n")) {
			s = s.replace("\r", " ");
			s = s.replace("\n", " ");
		}
		return normalizeSpaces(s);
	}

	private static String normalizeSpaces(String s) {
		s = MessageFormatter.trim(s);
		// Each pass halves runs of spaces until single spaces remain, for example "a    b" becomes
		// "a  b" and then "a b".
		while (s.contains("  ")) {
			s = s.replace("  ", " ");
		}
		return s;
	}
}
