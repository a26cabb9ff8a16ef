package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/// <summary>
/// Parses text lines that form paragraphs.
/// </summary>
class ParagraphParser extends ElementBase {
	private MatcherRegistry lineTokenizer = new MatcherRegistry();
	private NodeVisitor currentNode;
	private ObjectSet<BracketTokenParser> annotations = new
					ObjectSet<BracketTokenParser>();
	private HashMap<String, BracketReferenceParser> styles = new
					HashMap<String, BracketReferenceParser>();

	@Override
	final boolean matchesAt(String line, int offset) {
		// This element never claims a line by itself. Its lines are consumed through readAll.
		return false;
	}

	/**
	 * Matches the decoder's lines into nodes. One line can yield several nodes, and offset tracks
	 * the unmatched part of the current line. Only a node of kind 11 or 12 moves on to the next
	 * line. The styles and annotation arguments found along the way are kept in styles and
	 * annotations.
	 */
	final void readAll(ByteStringDecoder decoder,
					ContentBuilder builder) throws Exception {
		String line;
		int offset = 0;

		line = decoder.readLine();
		while (line != null) {
			builder.beginLine(decoder.getPosition());

			// Every line must match some node. A line that matches nothing stops the whole read
			// with an exception.
			currentNode = lineTokenizer.findMatch(line, offset);
			if (currentNode == null) {
				throw new IllegalStateException("Cannot parse a line of text.");
			}

			// If the current line of text continues a list item...
			AbstractListNode listItem = parseListItem(line, offset);

			// Check whether the node is accepted here.
			boolean result = canContain(currentNode);

			// If the current node is ready to close...
			if (currentNode.getAction() == 2) {
				// Stop searching for a begin node of that kind.
				lineTokenizer.removeKey(currentNode.getKind());
				// This skips reset and keeps the same line and offset. The line is matched again
				// with this kind excluded, so the removed key must stay removed until the retry.
				continue;
			}
			else {
				// If the node was not accepted, add it as content.
				if (!result) {
					// Line-ending delimiters are never stored as content.
					addContentNode(currentNode);
				}

				// If the current line of text continues a list item...
				if (listItem != null) {
					// Reset the action of the list item.
					listItem.setAction(0);
				}
			}

			// Signal to start matching everything again.
			lineTokenizer.reset();

			// Point to the next line of unmatched text.
			offset += currentNode.getLength();
			line.length();

			// If the current node indicates the start of an argument...
			if (currentNode.getKind() == 21) {
				// Mark it as a potential annotation argument.
				annotations.add((BracketTokenParser) currentNode);
			}

			// If the current node is an end of block or an end of line...
			if (currentNode.getKind() == 12 || currentNode
							.getKind() == 11) {
				// A line without a kind 11 or 12 node is matched again from the advanced offset.
				line = decoder.readLine();
				offset = 0;
			}
		}

		// Collect any annotations or templates that we might have found.
		splitFieldSegments();

		// If the last node is a trailing delimiter...
		NodeVisitor node = getLastChild();
		// Only the last node is checked, so at most one trailing delimiter is removed.
		if (node != null && node.getKind() == 12) {
			// Remove the superfluous delimiter.
			node.remove();
		}

		// Let the text nodes process their text.
		collectFields(this);
	}

	private void addContentNode(NodeVisitor node) {
		// If the current token node does not delimit a line ending...
		if (node.getKind() != 11 && node
						.getKind() != 12) {
			// Append the token to the content.
			addChild(node);
		}
	}

	/// <summary>
	/// Removes any field separators that might exist in the content.
	/// </summary>
	private void splitFieldSegments() {
		// Set up a list of field blocks that are empty after removing any field separators.
		ArrayList<TextLineProcessor> blocks = new ArrayList<TextLineProcessor>();

		// For each node in the paragraph...
		for (Iterator<NodeVisitor> it = iterator(); it.hasNext(); ) {
			// Only nodes of kind 13 or 16 are treated as text. They must be TextLineProcessor
			// instances.
			NodeVisitor p = it.next();
			// If the current node contains text...
			if (p.getKind() == 13 || p.getKind() == 16) {
				// Make a reference to the current node.
				TextLineProcessor textNode = (TextLineProcessor) p;

				// Initialize a reference builder for searching across lines.
				StringBuilder referenceBuilder = new StringBuilder();

				// Initialize a reference parser for searching across lines.
				BracketReferenceParser reference = new BracketReferenceParser();

				// Make a reference to the lines of text in the current node.
				ArrayList<String> lines = textNode.getLines();

				// For each line in the node...
				int startLineIndex = 0;
				// Each candidate is tested as the collected text, a space and the next line. With
				// an empty builder, line "a" is tested as " a".
				int i = 0;
				while (i < lines.size()) {
					// If adding the current line to the currently active field reference builds an invalid reference...
					if (!(reference.matchesAt(StringFormatter.format("{0} {1}",
									referenceBuilder, lines.get(i)), 0))) {
						// Reset the reference parser.
						reference.reset();

						// Match the text collected so far.
						reference.matchesAt(referenceBuilder.toString(), 0);

						// Reset the reference builder.
						referenceBuilder.setLength(0);

						// If the collected text forms a valid reference...
						if ((reference.isValid())) {
							// Reset the line index.
							i = 0;

							// If this is a template...
							if (!(styles.containsKey(reference.getStartText()))) {
								// Save it for templating.
								MapUtil.put(styles, reference.getStartText(), reference);
							}

							// Remove the matching block of text, including
							// the field separator, from the current node.
							ListUtil.removeRange(lines, startLineIndex, (i -
											startLineIndex) + 1);

							// Reset the reference parser.
							reference = new BracketReferenceParser();
						}
						else {
							// When the collected text is not a valid reference, the line that
							// broke the match is skipped.
							i++;
						}

						// Start the next search at the current line.
						startLineIndex = i;

						// The failing line is not appended. The search starts again from the
						// updated index.
						continue;
					}

					// Otherwise, the current active reference is extended.
					MapUtil.append(referenceBuilder, lines.get(i));
					// Each line that still matches extends the reference being built.
					i++;
				}

				// If the collected text forms a valid reference...
				if ((reference.isValid())) {
					// Step back to the last line.
					i--;

					// If this is a template...
					if (!(styles.containsKey(reference.getStartText()))) {
						// Save it for templating.
						MapUtil.put(styles, reference.getStartText(), reference);
					}

					// Remove the matching block of text, including
					// the field separator, from the current node.
					ListUtil.removeRange(lines, startLineIndex, (i
									- startLineIndex) + 1);
				}

				// If the field block and its lines are empty...
				if (textNode.getCount() == 0 && textNode.getLines().size() ==
								0) {
					// Queue the empty field block for removal.
					ListUtil.add(blocks, textNode);
				}
			}
		}

		// Remove each empty field block.
		for (TextLineProcessor p : blocks) {
			// Empty blocks are removed only after the walk ends, so the node iterator is not
			// changed while it runs.
			TextLineProcessor textNode = p;
			textNode.remove();
		}
	}

	/**
	 * Walks the node tree and lets each text node process its text.
	 * @param p The node to start from.
	 */
	private static void collectFields(NodeVisitor p) {
		// Walks depth first from the given node. Text nodes are processed but not descended into,
		// so each text node's processText runs once per call.
		NodeVisitor node;

		// If the current node is a text node...
		TextLineProcessor signal = MapUtil.cast(p, TextLineProcessor.class);
		if (signal != null) {
			signal.processText();
		}
		else {
			// If the current node contains child nodes...
			ElementBase composite = MapUtil.cast(p, ElementBase.class);
			if (composite != null) {
				// Test every node in the object tree.
				for (Iterator<NodeVisitor> it = composite.iterator(); it
								.hasNext(); ) {
					node = it.next();
					collectFields(node);
				}
			}
		}
	}

	/**
	 * Looks for a list item, of kind 25 or 26, that the current line continues. A match may
	 * replace currentNode with a node parsed after the marker indent. The result is that item, an
	 * item already marked with action 3 (which stops the search), or null.
	 */
	private AbstractListNode parseListItem(String line, int offset) {
		AbstractListNode listItem = (AbstractListNode) findFirst(
						(byte) 25, (byte) 26);

		while (listItem != null && listItem.getAction() != 3) {
			// If the list item is open without a paragraph, or the current line is indented less than its marker...
			if ((listItem.isOpen() && listItem.findNext((byte) 17,
							false) == null) || currentNode.getIndent() < listItem
							.getMarkerKind()) {
				// Items that are open with no following kind 17 node are skipped. So are items
				// whose marker width is greater than the line's indent.
				listItem = (AbstractListNode) listItem.findNextMatch(true,
								(byte) 25,
								(byte) 26);
			}

			// Otherwise, the current line of text continues the list item.
			else {
				// Find the index of the text at the indentation level of the last list item.
				int length = MarkdownHelper.getCharCountForWidth(line, offset, listItem
								.getMarkerKind());

				// Initialize a parser to process it.
				currentNode = lineTokenizer.findMatch(line, offset + length);
				if (currentNode == null) {
					throw new IllegalStateException(
									"Cannot parse a line of text inside a list item.");
				}

				// Include the label in the processed text.
				currentNode.setText(StringFormatter.format("{0}{1}", line
								.substring(offset, offset + length), currentNode
								.getText()));

				// Flush the list item header.
				listItem.setAction(3);

				break;
			}
		}

		return listItem;
	}

	@Override
	final byte getKind() {
		return 0;
	}

	@Override
	final int getNodeKind() {
		return 3;
	}

	final HashMap<String, BracketReferenceParser> getStyles() {
		// The live map is returned, so callers' changes affect this parser.
		return styles;
	}

	final ObjectSet<BracketTokenParser> getAnnotations() {
		// The live set is returned, not a copy.
		return annotations;
	}
}
