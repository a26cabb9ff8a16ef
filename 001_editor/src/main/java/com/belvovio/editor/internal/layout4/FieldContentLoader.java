/*
 * Fills a field's result from an external source opened through the document's resource-loading
 * callback. It then does one of three things: evaluates an XPath against the XML and rewrites the
 * field instruction; applies an XSL transformation and loads the output; or detects the file
 * format and loads the source as a document. A loaded document is inserted between the field's
 * start and end, either whole or limited to one bookmark, and then the section settings and field
 * locks are adjusted. Failures become text written into the field. load is the entry point and
 * returns the task that applies the outcome.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.CacheEntry;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextFileWriter;
import com.belvovio.editor.internal.support.internal.Updater;
import com.belvovio.editor.internal.support.internal.XmlFactory;

final class FieldContentLoader
{
	private Field field;
	private FieldOptions2 options;

	static FieldTask load(Field field) throws Exception
	{
		// The field itself is cast to FieldOptions2, so load needs a field of that type; anything
		// else throws ClassCastException.
		return new FieldContentLoader(field, (FieldOptions2)field).resolve();
	}

	private FieldContentLoader(Field field, FieldOptions2 options)
	{
		this.field = field;
		this.options = options;
	}

	private FieldTask resolve() throws Exception
	{
		// Resolved before the try block so that the catch block can name the source in its error
		// text.
		final String sourceName = resolveSourceName();
		try(DataStream stream = Document.openResource(sourceName, field.getStart().getDocument().getResourceLoadingCallback()))
		{
			// XPath is checked before XSL, so when both are set only the XPath query runs.
			if (stream == null)
				return errorResult(sourceName);
			else if (hasXPath())
				return queryXml(stream);
			else if (hasXslTransformation())
				return transformXml(stream, sourceName);
			else
				return insertFromStream(stream, sourceName);
		}
		catch (Exception e)
		{
			// Any exception is turned into error text, whether it comes from opening, parsing or
			// inserting. The stream is closed before this runs.
			return errorResult(sourceName);
		}
	}

	private FieldTask errorResult(final String sourceName) throws Exception
	{
		return new FieldTextWriter2(field, errorMessage(sourceName));
	}

	private String errorMessage(final String sourceName) throws Exception
	{
		if (hasXPath())
			return StringFormatter.format("Error! Word encountered an error while loading " + "the XML file {0}.", sourceName);
		return "Error! Not a valid filename.";
	}

	private FieldTask insertFromStream(final DataStream stream, final String sourceName) throws Exception
	{
		Document doc = toDocument(stream);
		return insertDocument(doc, sourceName);
	}

	private Document toDocument(final DataStream stream) throws Exception
	{
		// When the detected format is 255, null is returned; insertDocument reports that as a type
		// that cannot be included.
		final int loadFormat = FileFormatUtil.detect(stream).getLoadFormat();
		if (loadFormat == 255)
			return null;

		// Lower-casing makes the "xml" and "html" checks case-insensitive; a null converter stays
		// null.
		String textConverter = options.getTextConverter();
		if (textConverter != null)
			textConverter = textConverter.toLowerCase();

		switch (loadFormat)
		{
			case 65:
				return textToDocument(stream, textConverter);
			case 50:
				// hasPrefix compares characters exactly, so only a lower-case "<!doctype" sends an
				// xml-converted stream to the HTML loader.
				if ("xml".equals(textConverter) && !hasPrefix(stream, "<!doctype"))
					return loadXml(stream);
				else
					return loadHtml(stream);
			case 62:
				if ("html".equals(textConverter))
					return loadWrappedHtml(stream);
				else
					return loadText(stream);
			default:
				return new Document(stream, null, false);
		}
	}

	private static Document textToDocument(DataStream stream, String converter) throws Exception
	{
		// For format 65: an empty converter with no "<?xml" prefix loads as text, "html" loads as
		// HTML, and anything else, including an empty converter with the XML prefix, loads as XML.
		if (StringFormatter.isEmpty(converter) && !hasPrefix(stream, "<?xml"))
			return loadText(stream);
		else if ("html".equals(converter))
			return loadHtml(stream);
		else
			return loadXml(stream);
	}

	/**
	 * Reads one decoded character per prefix character and stops at the first mismatch. The
	 * finally block rewinds the stream to position 0 so the caller's loader always starts at the
	 * beginning, which means the stream must be seekable.
	 */
	private static boolean hasPrefix(DataStream stream, String prefix) throws Exception
	{
		try
		{
			ByteStringDecoder decoder = new ByteStringDecoder(stream);
			for (int i = 0; i < prefix.length(); i++)
			{
				char c = prefix.charAt(i);
				if (decoder.read() != c)
					return false;
			}
			return true;
		}
		finally
		{
			stream.seek(0);
		}
	}

	private static Document loadWrappedHtml(DataStream stream) throws Exception
	{
		ByteStringDecoder decoder = new ByteStringDecoder(stream);
		String content = decoder.readAll();
		try (ByteStream2 temporary = new ByteStream2())
		{
			TextFileWriter writer = new TextFileWriter(temporary);
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html>");
			writer.write(content);
			writer.write("</html>");
			writer.flush();
			// The writer leaves the position at the end, so the temporary stream is rewound before
			// loadHtml reads it.
			temporary.seek(0);
			return loadHtml(temporary);
		}
	}

	private static Document loadText(DataStream stream) throws Exception
	{
		TxtLoadOptions options = new TxtLoadOptions();
		options.setLeadingSpacesOptions(2);
		options.setLoadFormat(62);
		return new Document(stream, options, false);
	}

	private static Document loadXml(DataStream stream) throws Exception
	{
		org.w3c.dom.Document source = XmlFactory.parse(stream, false);
		// The XML tree is written into a fresh document, starting at the root element with nesting
		// level 0.
		DocumentBuilder dest = new DocumentBuilder(new Document(1));
		writeNode(dest, source.getDocumentElement(), 0);
		return dest.getDocument();
	}

	// writes the XML tree as paragraphs indented by nesting level
	private static void writeNode(DocumentBuilder builder, org.w3c.dom.Node node, int level)
	{
		// Descends while a node has exactly one child of node type 4. A leaf is written as one
		// paragraph holding its normalized value, indented 18 per level; for example, level 2
		// gives an indent of 36.
		for (;;)
		{
			if (!node.hasChildNodes())
			{
				builder.getCurrentParagraph().getParagraphFormat().setLeftIndent(18 * level);
				builder.writeln(StringFormatter.normalizeText(node.getNodeValue()));
				return;
			}
			else if (node.getChildNodes().getLength() != 1 || !XmlFactory.hasNodeType(node.getFirstChild(), 4))
				break;

			node = node.getFirstChild();
		}

		builder.getCurrentParagraph().getParagraphFormat().setLeftIndent(18 * level);
		builder.writeln();
		
		// A node with other children gets an empty paragraph before and after them, and the
		// children are written at level + 1, skipping type 6. Example: a root with two leaves
		// gives an empty paragraph at 0, two text paragraphs at 18, then an empty paragraph at 0.
		for (int i = 0; i < node.getChildNodes().getLength(); i++)
		{
			org.w3c.dom.Node child = node.getChildNodes().item(i);
			if (!XmlFactory.hasNodeType(child, 6))
				writeNode(builder, child, level + 1);
		}

		builder.getCurrentParagraph().getParagraphFormat().setLeftIndent(18 * level);
		builder.writeln();
	}

	private static Document loadHtml(DataStream stream) throws Exception
	{
		HtmlLoadOptions options = new HtmlLoadOptions();
		options.setLoadFormat(50);
		return new Document(stream, options, false);
	}

	private FieldTask insertDocument(Document doc, String sourceName) throws Exception
	{
		if (doc == null)
			return new FieldTextWriter2(field, "Cannot include document of this type at the moment.");

		// Captured before insertion because inserting content can change the section setup;
		// fixSectionBreak restores it later.
		int sectionStart = ((Section)field.getEnd().getAncestor(NodeType.SECTION)).getPageSetup().getSectionStart();

		boolean trimLast = false;
		// The finally block disposes the updater on every exit, including the early return when
		// the bookmark is missing.
		Updater updater = field.getFormatting().beginUpdate();
		DocumentRange range;
		try
		{
			BookmarkTracker tracker = null;
			if (!StringUtils.hasValue(options.getBookmarkName()))
			{
				Node last = doc.getLastSection().getBody().getLastChild();
				Node first = doc.getFirstSection().getBody().getFirstChild();
				// trimLast is taken from the first section's body, and only the last-child check
				// decides whether the separator paragraph is merged later.
				trimLast = (doc.getFirstSection().getBody().getLastChildNode().getNodeType() == NodeType.PARAGRAPH);
				range = new DocumentRange(first, last);
			}
			else
			{
				Bookmark bookmark = doc.getRange().getBookmarks().get(options.getBookmarkName());
				if (bookmark == null)
					return new FieldTextWriter2(field, "Error! Bookmark not defined.");
				range = bookmark.getRange();
				// The tracker receives bookmark nodes during insertion so that starts or ends
				// without a partner can be dropped afterwards.
				tracker = new BookmarkTracker();
			}

			NameCache names = field.getContext().getNameCache();
			CacheEntry entry = names.getOrCreate(sourceName);
			ReferenceNode imported = new ReferenceNode(doc, field.getStart().getNode(), entry);
			// The reference node ties the imported content to the field start and to the
			// name-cache entry for this source.
			RangeInserter.insert(range, field.getEnd(), imported, tracker, 13);
			if (tracker != null)
				tracker.removeUnmatched();
		}
		finally
		{
			updater.dispose();
		}

		// Runs after the updater is disposed, so the merge happens outside the batched formatting
		// update.
		if (trimLast)
			mergeSeparatorParagraph();

		fixSectionBreak(range, sectionStart);

		if (options.getLockFields())
			lockFields();

		return new FieldResultUpdater4(field);
	}

	private FieldTask queryXml(DataStream stream) throws Exception
	{
		org.w3c.dom.Document document = XmlFactory.parse(stream, true);
		// The XPath result, resolved with the field's namespace mappings, becomes the field's new
		// instruction text.
		String applied = StyleResolver2.applyFill(document, options.getXPath(),
			options.getNamespaceMappings());
		return new FieldInstruction2(field, applied);
	}

	private FieldTask transformXml(DataStream stream, String sourceName) throws Exception
	{
		try (ByteStream2 output = new ByteStream2())
		{
			XmlFactory.transform(stream, getXslStream(), output);
			return insertParsed(output, sourceName);
		}
	}

	private FieldTask insertParsed(final DataStream stream, final String sourceName) throws Exception
	{
		Document doc = parseDocument(stream);
		return insertDocument(doc, sourceName);
	}

	private static Document parseDocument(final DataStream stream) throws Exception
	{
		final int parsedFormat = FileFormatUtil.detect(stream).getLoadFormat();
		if (parsedFormat == 255)
			return null;

		switch (parsedFormat)
		{
			case 50:
				return loadHtml(stream);
			case 65:
				return loadXml(stream);
			case 62:
				return loadText(stream);
			default:
				return new Document(stream, null, false);
		}
	}

	private DataStream getXslStream() throws Exception
	{
		try
		{
			// Any failure while opening the stylesheet yields null, which is passed on to the
			// transform unchanged.
			return Document.openResource(options.getXslTransformation(), field.getStart().getDocument().getResourceLoadingCallback());
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private boolean hasXPath() throws Exception
	{
		if (!StringFormatter.isEmpty(options.getXPath()))
			return true;

		return false;
	}

	private boolean hasXslTransformation()
	{
		if (!StringFormatter.isEmpty(options.getXslTransformation()))
			return true;

		return false;
	}

	/**
	 * Walks up toward the ancestor of the given type and fails on the first node that is not
	 * first, unless it is composite with no preceding sibling. Example: a run that is the second
	 * child of its paragraph gives false.
	 */
	private static boolean isStartAtBoundary(Node node, int nodeType)
	{
		while (node.getNodeType() != nodeType)
		{
			if (!node.isFirst() && (!node.isComposite() || (node.getPrecedingSibling() != null)))
				return false;

			node = node.getParentNode();
		}
		return true;
	}

	/**
	 * Mirror of isStartAtBoundary: each node on the way up must be last, or composite with no
	 * following sibling.
	 */
	private static boolean isEndAtBoundary(Node node, int nodeType)
	{
		while (node.getNodeType() != nodeType)
		{
			if (!node.isLast() && (!node.isComposite() || (node.getFollowingSibling() != null)))
				return false;

			node = node.getParentNode();
		}
		return true;
	}

	private void fixSectionBreak(DocumentRange imported, int sectionStart)
	{
    	// if the field start and end are at the start/end of their section, take over
    	// the section properties of the inserted content, else restore the section start
		boolean startAtBoundary = isStartAtBoundary(field.getStart(), NodeType.SECTION);
		boolean endAtBoundary = isEndAtBoundary(field.getEnd(), NodeType.SECTION);
		if (startAtBoundary && endAtBoundary)
			moveSectionContent(imported);
		else
			setSectionStart2(sectionStart);
	}

	private void moveSectionContent(DocumentRange imported)
	{
		Section section = (Section)field.getEnd().getAncestor(NodeType.SECTION);
		// The field end's section takes a copy of the properties of the section that holds the end
		// of the imported range.
		section.setProperties((SectionProperties)((Section)imported.getEnd().getNode().getAncestor(NodeType.SECTION)).getSectionProperties().copy());
	}

	private void setSectionStart2(int value)
	{
		Section section = (Section)field.getEnd().getAncestor(NodeType.SECTION);
		// Puts back the section start captured in insertDocument before insertion.
		section.getPageSetup().setSectionStart(value);
	}

	private String resolveSourceName() throws Exception
	{
		// Uses the instruction argument at the configured index only when it has a separator node.
		// Example: the text "C:\\\\a.docx" in double quotes loses its quotes and becomes
		// C:\\a.docx.
		FormattedFieldResult argument = field.getInstruction().getArgument(options.getSourceFullNameArgumentIndex());
		if (argument != null && argument.hasSeparatorNode())
			return StringFormatter.stripQuotes(argument.getText(), '\"').replace("\\\\", "\\");

		return options.getSourceFullName();
	}

	private void lockFields()
	{
		// Every FieldStart among the collected nodes is locked; other node types are skipped.
		for (Node node : field.collectNodes(1))
		{
			Node n2;
			if ((n2 = node).getNodeType() == NodeType.FIELD_START)
				((FieldStart)n2).isLocked(true);
		}
	}

	private void mergeSeparatorParagraph()
	{
		Paragraph separated = field.getSeparator().getParentParagraph();
		Paragraph next;
		// Only when the separator's paragraph is followed by another paragraph; otherwise nothing
		// changes.
		if ((next = MapUtil.castTo(separated.getFollowingSibling(), Paragraph.class)) != null)
		{
			Node nextChild = next.getFirstChild();
			for (Node child = separated.getFirstChild(); child != null;)
			{
				Node e;
				// The next sibling is read before the move, because insertBefore relinks the
				// child. This keeps the children in their original order ahead of next's former
				// first child.
				child = (e = child).getNextSibling();
				next.insertBefore(e, nextChild);
			}

			next.mergeWith(separated.getNextSibling(), next, nextChild);
			// The separator paragraph is emptied by the move and is then removed.
			separated.remove();
		}
	}

	/**
	 * Collects bookmark starts and ends by name as insertion reports each node pair, using the
	 * second node of the pair.
	 */
	static final class BookmarkTracker implements NodePairComparer
	{
		private ExtensionList<Node> starts;
		private ExtensionList<Node> ends;

		final void removeUnmatched()
		{
			// A start whose end was also seen keeps both nodes, and the end is only dropped from
			// the list. A start with no end is removed from the document. Example: starts {A,B}
			// and ends {A,C} remove start B and end C.
			for (String name : starts.keys())
			{
				if (ends.containsKey(name))
					ends.remove(name);
				else
					starts.get(name).remove();
			}

			// Whatever remains in ends had no matching start and is removed from the document.
			for (Node e : ends.values())
			{
				Node end;
				(end = e).remove();
			}
		}

		BookmarkTracker()
		{
			starts = new ExtensionList<Node>();
			ends = new ExtensionList<Node>();
		}

        @Override
		public final void compare(Node n1, Node n2)
		{
			if (n2.getNodeType() == NodeType.BOOKMARK_START)
				starts.set(((BookmarkStart)n2).getName(), n2);
			else if (n2.getNodeType() == NodeType.BOOKMARK_END)
				ends.set(((BookmarkEnd)n2).getName(), n2);
		}
	}
}
