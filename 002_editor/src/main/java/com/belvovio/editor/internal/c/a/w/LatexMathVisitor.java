/*
 * Each OfficeMath node gets two calls: visitOfficeMathStart appends an opening fragment chosen by
 * its object type, and visitOfficeMathEnd appends the closing fragment, with visitRun writing run
 * text in between. While depth is above zero, fragments and text collect in the private output
 * buffer. When a type 0 node ends, that buffer is copied into the shared builder, passing through
 * compactText if symbol conversion is on, and then cleared. The flags inSymbol, inOverset,
 * inLowerLimit and inSubscript carry context from a start call into nested calls and are cleared
 * by later end calls, so start and end calls must pair up.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

// Writes OfficeMath content as LaTeX text.
final class LatexMathVisitor extends TextExportVisitor {
	/**
	 * Number of OfficeMath nodes currently open; isInsideMath reports true while it is nonzero,
	 * which sends run text to output instead of the builder.
	 */
	private int depth;
	/**
	 * LaTeX for the math being visited; it is emptied after each type 0 node is flushed.
	 */
	private StringBuilder output = new StringBuilder();
	private boolean inSymbol;
	private boolean inOverset;
	private boolean inLowerLimit;
	private boolean inSubscript;

	@Override
	public final int visitOfficeMathStart(OfficeMath node) {
		depth++;
		switch (node.getMathObjectType()) {
		case 0:
			// Under a parent of node type 35 no math start delimiter is written, and the end call
			// skips the end delimiter under the same test, so the pair stays balanced.
			if (node.getParentNode().getNodeType() != 35)
				ObjectHelper.append(getBuilder(), LatexSymbols.getMathStart(node.getDisplayType(), (MathExportOptions) getOptions()));
			break;
		case 1:
			ObjectHelper.append(getBuilder(), LatexSymbols.getMathStart(node.getDisplayType(), (MathExportOptions) getOptions()));
			break;
		case 2:
			// Appends the accent character, then falls through to the shared break.
			AccentProperties radical = (AccentProperties) node.zzWPn();
			output.append(radical.getCharacter());
		case 3:
		case 4:
		case 5:
		case 9:
		case 13:
		case 20:
		case 22:
		case 26:
		case 27:
		case 28:
		case 29:
			break;

		case 6:
			ObjectHelper.append(output, "\\left");
			DelimiterProperties delim = (DelimiterProperties) node.zzWPn();
			ObjectHelper.append(output, LatexSymbols.getDelimiter(delim.getBeginChar()));
			break;
		case 7:
			// Only a node with children gets brackets, so an empty one writes nothing.
			if (node.hasChildNodes())
				output.append('[');
			break;
		case 8:
			// A brace is opened only when the parent type is 23, 2, 15 or 18, or is 13 outside a
			// subscript; visitOfficeMathEnd checks the parent type again to decide on the closing
			// brace.
			OfficeMath parent = (OfficeMath) node.getParentNode();
			boolean add = ((parent.getMathObjectType() == 23) || (parent.getMathObjectType() == 2)
					|| (parent.getMathObjectType() == 15) || (parent.getMathObjectType() == 18));
			if (parent.getMathObjectType() == 13 && !inSubscript)
				add = true;
			if (add)
				output.append('{');
			break;
		case 10:
			FractionProperties frac = (FractionProperties) node.zzWPn();
			// Fraction type 2 uses \genfrac with a 0pt rule, a fraction with no bar; every other
			// type uses \frac.
			ObjectHelper.append(output, frac.getFractionType() == 2 ? "\\genfrac{}{}{0pt}{}" : "\\frac");
			break;
		case 11:
			output.append('{');
			break;
		case 12:
			output.append('{');
			break;

		case 14:
			// While inSymbol is set, a type 17 node does not write "_{"; a type 16 node whose
			// parent is type 17 writes it instead.
			inSymbol = true;
			output.append('\\');
			break;
		case 15:
			GroupCharacterProperties textBox = (GroupCharacterProperties) node.zzWPn();
			output.append(textBox.getCharacter());
			break;
		case 16:
			inLowerLimit = true;
			if (inSymbol) {
				OfficeMath parentLower = (OfficeMath) node.getParentNode();
				if (parentLower.getMathObjectType() == 17)
					ObjectHelper.append(output, "_{");
			}
			break;
		case 17:
			inSubscript = true;
			if (!inSymbol)
				ObjectHelper.append(output, "_{");
			break;
		case 18:
			inOverset = true;
			ObjectHelper.append(output, "\\overset");
			// The lower text is gathered here in advance, and visitRun skips runs while both
			// inOverset and inLowerLimit are set, so this text is not written twice.
			String lower = collectText(node, 16);
			output.append('{');
			ObjectHelper.append(output, lower);
			output.append('}');
			break;
		case 19:
			ObjectHelper.append(output, "\\begin{matrix}");
			break;
		case 21:
			NaryProperties text = (NaryProperties) node.zzWPn();
			output.append(text.getCharacter());
			break;
		case 23:
			ObjectHelper.append(output, "\\sqrt");
			break;
		case 24:
			ObjectHelper.append(output, "_{");
			break;
		case 25:
			ObjectHelper.append(output, "^{");
			break;
		default:
			// Any object type not handled above is rejected.
			throw new IllegalArgumentException();
		}
		return 0;
	}

	@Override
	public final int visitOfficeMathEnd(OfficeMath node) {
		depth--;
		switch (node.getMathObjectType()) {
		case 0:
			// The buffered LaTeX goes to the builder before the math end delimiter, then the
			// buffer is reset so the next math starts empty.
			ObjectHelper.appendAll(getBuilder(),
					((MathExportOptions) getOptions()).getConvertSymbols() ? compactText(output) : output);
			output.setLength(0);
			if (node.getParentNode().getNodeType() != 35)
				ObjectHelper.append(getBuilder(), LatexSymbols.getMathEnd(node.getDisplayType(), (MathExportOptions) getOptions()));
			break;
		case 1:
			ObjectHelper.append(getBuilder(), LatexSymbols.getMathEnd(node.getDisplayType(), (MathExportOptions) getOptions()));
			break;
		case 2:
			AccentProperties radical = (AccentProperties) node.zzWPn();
			// A closing brace is added only when the accent character is 831; the case then falls
			// through to the break.
			if (radical.getCharacter() == 831)
				output.append('}');
		case 3:
		case 4:
		case 5:
		case 9:
		case 10:
		case 15:
		case 17:
		case 21:
		case 22:
		case 23:
		case 26:
		case 27:
		case 28:
		case 29:
			break;
		case 6:
			ObjectHelper.append(output, "\\right");
			DelimiterProperties delim = (DelimiterProperties) node.zzWPn();
			ObjectHelper.append(output, LatexSymbols.getDelimiter(delim.getEndChar()));
			break;
		case 7:
			if (node.hasChildNodes())
				output.append(']');
			break;
		case 8:
			OfficeMath parent = (OfficeMath) node.getParentNode();
			// Inside a type 20 parent, arguments are separated by the LaTeX column separator " &
			// ", which is left out where zzh() returns true.
			if (parent.getMathObjectType() == 20) {
				if (!node.zzh())
					ObjectHelper.append(output, " & ");
				break;
			}
			boolean add = ((parent.getMathObjectType() == 23) || (parent.getMathObjectType() == 2)
					|| (parent.getMathObjectType() == 15));
			if (parent.getMathObjectType() == 13 && !inSubscript)
				add = true;
			if (add)
				output.append('}');
			break;
		case 11:
			output.append('}');
			break;
		case 12:
			output.append('}');
			break;

		case 13:
			// inSubscript, which a type 17 start sets, is cleared only when a type 13 node ends.
			inSubscript = false;
			break;
		case 14:
			inSymbol = false;
			break;
		case 16:
			output.append('}');
			inLowerLimit = false;
			break;
		case 18:
			inOverset = false;
			break;
		case 19:
			ObjectHelper.append(output, "\\end{matrix}");
			break;
		case 20:
			// Rows are separated by the LaTeX row break "\\", which is left out where zzh()
			// returns true.
			if (!node.zzh())
				ObjectHelper.append(output, "\\\\");
			break;
		case 24:
		case 25:
			output.append('}');
			break;

		default:
			throw new IllegalArgumentException();
		}
		return 0;
	}

	@Override
	public final int visitRun(Run node) {
		// Lower-limit text inside an overset has already been written by collectText.
		if (inOverset && inLowerLimit)
			return 0;
		StringBuilder text = isInsideMath() ? output : getBuilder();
		ObjectHelper.append(text, node.getText());
		return 0;
	}

	// Replaces characters with LaTeX symbols, grouping plain symbols and optionally separating them with spaces.
	private StringBuilder compactText(StringBuilder text) {
		StringBuilder result = new StringBuilder();
		if ((text == null) || (text.length() == 0))
			return result;
		boolean addSpaces = ((MathExportOptions) getOptions()).insertSpaces;
		ArrayList<String> words = new ArrayList<String>();
		char next;
		String prevSymbol;
		// Seeds symbol with the mapping of the first character, so on each pass prevSymbol and
		// prevWord describe text[i] and symbol describes the next character.
		String symbol = LatexSymbols.getSymbol(text.charAt(0));
		boolean prevWord;
		boolean currentWord = LatexSymbols.isCommand(symbol);
		for (int i = 0; i < text.length(); i++) {
			char current = text.charAt(i);
			next = i < (text.length() - 1) ? text.charAt(i + 1) : '\0';
			prevSymbol = symbol;
			symbol = next != '\0' ? LatexSymbols.getSymbol(next) : null;
			prevWord = currentWord;
			currentWord = LatexSymbols.isCommand(symbol);
			// U+2061, function application, becomes a single space.
			if (current == '\u2061') {
				result.append(' ');
				continue;
			}
			// A mapped symbol that is not a command is queued in words, so a run of such symbols
			// is written together.
			if (StringUtils.isNotEmpty(prevSymbol) && !prevWord) {
				DocumentListUtil.add(words, prevSymbol);
				continue;
			}
			if (words.size() > 0) {
				// A leading space is added only if some character came before the queued run; for
				// example, words queued from index 0 and flushed at i = 2 give 2 - 2 = 0, so there
				// is no space.
				if (addSpaces && i - words.size() != 0)
					result.append(' ');
				appendWords(words, result);
				if (addSpaces && next != '\0')
					result.append(' ');
			}
			// A command symbol is written alone, with spaces around it when insertSpaces is set;
			// no trailing space is added at the end of the text or after a symbol for which
			// suppressesTrailingSpace is true.
			if (prevWord) {
				if (addSpaces && result.length() > 0)
					result.append(' ');
				ObjectHelper.append(result, prevSymbol);
				if (addSpaces && next != '\0' && !LatexSymbols.suppressesTrailingSpace(prevSymbol))
					result.append(' ');
				continue;
			}
			// A character with no mapped symbol is copied unchanged.
			result.append(current);
		}
		return result;
	}

	/**
	 * Joins the queued words, with single spaces between them when insertSpaces is set, and then
	 * empties the list so the caller can queue new words.
	 */
	private void appendWords(ArrayList<String> words, StringBuilder result) {
		if (words.size() == 0)
			return;
		boolean addSpaces = ((MathExportOptions) getOptions()).insertSpaces;
		ObjectHelper.append(result, words.get(0));
		for (int i = 1; i < words.size(); i++) {
			if (addSpaces)
				result.append(' ');
			ObjectHelper.append(result, words.get(i));
		}
		words.clear();
	}

	// Collects the text of all runs inside the limit children of the given node.
	private static String collectText(OfficeMath parent, int typeCheck) {
		StringBuilder result = new StringBuilder();
		Iterator<Node> nodes = parent.iterator();
		while (nodes.hasNext()) {
			Node child = nodes.next();
			OfficeMath arg;
			if ((arg = ObjectHelper.safeCast(child, OfficeMath.class)) == null)
				continue;
			// Only type 16 children are read, and the typeCheck argument does not affect this
			// test.
			if (arg.getMathObjectType() != 16)
				continue;
			Iterator<Node> nodes2 = arg.iterator();
			while (nodes2.hasNext()) {
				Node _node = nodes2.next();
				// Only direct children of node type 21 add text; deeper nesting is not searched.
				if (_node.getNodeType() == 21)
					ObjectHelper.append(result, _node.getText());
			}
		}
		return result.toString();
	}

	private boolean isInsideMath() {
		if (depth != 0)
			return true;
		return false;
	}
}
