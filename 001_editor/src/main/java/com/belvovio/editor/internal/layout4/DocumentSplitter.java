package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

/**
 * Analyzes Document and splits it into parts by the split criteria of the save options.
 */
final class DocumentSplitter extends DocumentVisitor {

	//Export options
	private com.belvovio.editor.internal.layout4.HtmlSaveOptions options;

	//Called during visiting of field characters
	private FieldVisitor3 fieldFilter;

	//Holds non-zero value when paragraphs/text should not be split
	private int nonSplitDepth;

	//Parts found in the document
	private ArrayList<NodeRange2> parts;

	//Part being collected
	private NodeRange2 currentPart;

	//Index of the current part into parts
	private int partIndex;

	//Links bookmarks to parts
	private ExtensionList<NodeRange2> partsByBookmark;

	//Root name to use for parts file naming
	private String documentTitle;

	//Export file name to use for parts file naming
	private String fileBaseName;

	//Export file extension to use for parts file naming
	private String fileExtension;

	//Indicates that parts should start on real document paragraph
	private boolean splitAtParagraphs;

	//RegEx used to filter characters invalid for file name
	private static RegexPattern nonFileNameCharPattern = new RegexPattern("[^-_a-zA-Z0-9 ]*", 0);

	/**
	 * The whole document is scanned here, so parts and bookmark links are complete before the
	 * first nextPart call.
	 */
	DocumentSplitter(Document document, String outFileName, HtmlSaveOptions options, FieldVisitor3 fieldFilter, boolean splitAtParagraphs) throws Exception
	{
		this.options = options;
		this.fieldFilter = fieldFilter;
		this.splitAtParagraphs = splitAtParagraphs;
		parts = new ArrayList<>();
		partsByBookmark = new ExtensionList<NodeRange2>(false);

		//Use document title when naming parts
		documentTitle = StringFormatter.nullToEmpty(document.getBuiltInDocumentProperties().getTitle());
		if (!StringUtils.hasText(documentTitle))
			documentTitle = "untitled";

		boolean isFile = StringUtils.hasText(outFileName);
		if (isFile)
		{
			//Use file name when saving parts
			fileBaseName = PathHelper.getFileNameWithoutExtension(outFileName);
			fileExtension = PathHelper.getExtension(outFileName);
		}
		else
		{
			//Filter title for illegal characters when there is no file name
			fileBaseName = nonFileNameCharPattern.replace(documentTitle, "");
			if (!StringUtils.hasText(fileBaseName))
				fileBaseName = "untitled";
		}

		//Default to html extension
		if (!StringUtils.hasText(fileExtension))
			fileExtension = ".html";

		// This starting depth of 1 blocks paragraph and inline splits outside a Body.
		// visitBodyStart brings it to 0 and visitBodyEnd restores it.
		enterNonSplit();
		document.accept(this);
		// Setting -1 after the scan makes the first nextPart return parts.get(0).
		partIndex = -1;
	}

	/**
	 * Moves to the next part and returns it
	 */
	final NodeRange2 nextPart()
	{
		// Past the last part, nextPart returns null and leaves partIndex unchanged.
		int part = partIndex + 1;
		if (part < parts.size())
		{
			partIndex = part;
			return parts.get(part);
		}

		return null;
	}

	final boolean hasNextPart()
	{
		return partIndex + 1 < parts.size();
	}

	/**
	 * Gets part information by bookmark name
	 */
	final NodeRange2 getPartByBookmark(String bookmarkName)
	{
		return partsByBookmark.get(bookmarkName);
	}

	@Override
	public final int visitSectionStart(Section section) {

		// The first section always opens part 0. addPart relies on parts and currentPart being set
		// by then.
		if (section.isFirstSection())
		{
			currentPart = new NodeRange2();
			currentPart.startNode = section;
			namePart(currentPart);
			ListUtil.add(parts, currentPart);
		}
		else if (!isLocked())
		{
			//Determine if section starts new part
			boolean isNewPart = false;

			int splitCriteria = options.getDocumentSplitCriteria();
			// SECTION_BREAK splits at every section. Otherwise the page or column criterion must
			// match the section's start type.
			if ((splitCriteria & DocumentSplitCriteria.SECTION_BREAK) != 0)
				isNewPart = true;
			else if ((splitCriteria & (DocumentSplitCriteria.PAGE_BREAK | DocumentSplitCriteria.COLUMN_BREAK)) != 0)
			{
				int breakType = section.getPageSetup().getSectionStart();
				if ((splitCriteria & DocumentSplitCriteria.PAGE_BREAK) != 0
						&& (breakType == SectionStart.NEW_PAGE || breakType == SectionStart.ODD_PAGE
						|| breakType == SectionStart.EVEN_PAGE))
				{
					isNewPart = true;
				}
				else if ((splitCriteria & DocumentSplitCriteria.COLUMN_BREAK) != 0
						&& breakType == SectionStart.NEW_COLUMN)
				{
					isNewPart = true;
				}
			}

			//Start new part
			if (isNewPart)
				addPart(section, 0, section, 0);
		}

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitParagraphStart(Paragraph para) {

		if (!isLocked() && !isInNonSplit())
		{
			//Determine if paragraph starts new part
			boolean isNewPart = false;

			int splitCriteria = options.getDocumentSplitCriteria();
			boolean splitByPageBreak = (splitCriteria & DocumentSplitCriteria.PAGE_BREAK) != 0;
			boolean splitByHeading = (splitCriteria & DocumentSplitCriteria.HEADING_PARAGRAPH) != 0;
			if (splitByPageBreak || splitByHeading)
			{
				ParagraphFormat props = para.getParagraphFormat();
				// Empty headings are not used as split points.
				if ((splitByPageBreak && props.getPageBreakBefore())
						|| (splitByHeading && isSplitHeading(props) && !isEmptyParagraph(para)))
				{
					isNewPart = true;
				}
			}

			//Locate paragraph break before or at this paragraph
			if (isNewPart)
			{
				if (splitAtParagraphs)
				{
					// Preceding empty paragraphs are walked back over while their format differs,
					// so they open the new part instead of trailing the old one.
					Paragraph currentPara = para;
					ParagraphFormat3 currentFormat = CssMapper.getParagraphFormat(currentPara);
					Paragraph previousPara = MapUtil.castTo(currentPara.previousSiblingNode(), Paragraph.class);
					ParagraphFormat3 previousFormat = CssMapper.getParagraphFormat(previousPara);
					while (!CssMapper.isSameFormat(previousPara, previousFormat, currentPara, currentFormat)
							&& isEmptyParagraph(previousPara))
					{
						currentPara = previousPara;
						currentFormat = previousFormat;
						previousPara = MapUtil.castTo(previousPara.previousSiblingNode(), Paragraph.class);
						previousFormat = CssMapper.getParagraphFormat(previousPara);
					}

					addPart(currentPara, 0, currentPara, 0);
				}
				else
					addPart(para, 0, para, 0);
			}
		}

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitRun(Run run) {
		scanInline(run);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitSpecialChar(SpecialChar sc) {
		scanInline(sc);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitBookmarkStart(BookmarkStart bookmark) {
		//Map bookmark to current part
		if (!isLocked())
			partsByBookmark.set(bookmark.getName(), currentPart);

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitBodyStart(Body body) {
		exitNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitBodyEnd(Body body) {
		enterNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitTableStart(Table table) {
		enterNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitTableEnd(Table table) {
		exitNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitShapeStart(Shape shape) {
		enterNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitShapeEnd(Shape shape) {
		exitNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFootnoteStart(Footnote footnote) {
		enterNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFootnoteEnd(Footnote footnote) {
		exitNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitCommentStart(Comment comment) {
		enterNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitCommentEnd(Comment comment) {
		exitNonSplit();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldStart(FieldStart fieldStart) {
		//Lock splitting inside field, in order to make sure, that split
		//will not occur inside field expression
		lock();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldSeparator(FieldSeparator fieldSeparator) {

		// The result of a non-updatable field may be split, so the lock ends at its separator.
		if (!fieldFilter.isUpdatable(fieldSeparator.getField()))
			unlock();

		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldEnd(FieldEnd fieldEnd)
	{
		//Must unlock even if field does not have separator,
		//in order to make sure, that unlock
		//balancing is correct
		if (!fieldEnd.hasSeparator() || fieldFilter.isUpdatable(fieldEnd.getField()))
			unlock();

		return VisitorAction.CONTINUE;
	}

	private void scanInline(Inline inline)
	{
		if (isLocked() || isInNonSplit())
			return;

		//We do not split on other characters than splittable ones
		int splitCriteria = options.getDocumentSplitCriteria();
		// Only page and column break characters are split on. Without either criterion, the text
		// is not scanned.
		if ((splitCriteria & (DocumentSplitCriteria.PAGE_BREAK | DocumentSplitCriteria.COLUMN_BREAK)) == 0)
			return;

		String text = inline.getText();
		int textLen = text.length();
		// Several break characters in one run produce several parts.
		for (int i = 0; i < textLen; i++)
			switch (text.charAt(i))
			{
				case ControlChar.PAGE_BREAK_CHAR:
					if ((splitCriteria & DocumentSplitCriteria.PAGE_BREAK) != 0)
						splitAt(inline, i, textLen);
					break;

				case ControlChar.COLUMN_BREAK_CHAR:
					if ((splitCriteria & DocumentSplitCriteria.COLUMN_BREAK) != 0)
						splitAt(inline, i, textLen);
					break;
			}
	}

	private boolean isSplitHeading(ParagraphFormat props)
	{
		//Check if Heading level
		int styleId = props.getStyleId();
		if (!StyleHelper.isHeadingLevel(styleId))
			return false;

		//Check if Heading level should be split
		return styleId <= options.getDocumentSplitHeadingLevel();
	}

	private void splitAt(Node node, int idx, int textLen)
	{
		//Try splitting at position in the same node
		Node nextNode = node;
		// The new part starts just after the break character. With "a\fb", the old part ends at
		// offset 1 and the new one starts at offset 2.
		int nextIdx = idx + 1;
		if (nextIdx >= textLen)
		{
			//Try splitting at position in the next node
			nextNode = node.getNextSibling();
			nextIdx = 0;

			Node parent = node.getParentNode();
			while (nextNode == null && parent != null)
			{
				nextNode = parent.getNextSibling();
				parent = parent.getParentNode();
			}
		}

		addPart(node, idx, nextNode, nextIdx);
	}

	private void addPart(Node endNode, int endIdx, Node newStartNode, int newStartIdx) {

		NodeRange2 lastPart = parts.get(parts.size() - 1);

		//Check if we can finish current part at given position
		boolean canAdd = true;
		// A split at offset 0 that reaches the part's start node through splittable parents would
		// leave that part empty, so the break is ignored.
		if (endIdx == 0 && currentPart.startOffset == 0)
		{
			Node node = endNode;
			for (CompositeNode parent = endNode.getParentNode(); parent != null; parent = parent.getParentNode())
			{
				if (!isSplittable(parent, node))
					break;

				if (parent == currentPart.startNode)
				{
					//Do not add new part because current part is empty
					canAdd = false;
					break;
				}

				node = parent;
			}
		}

		if (canAdd)
		{
			//Finish last part
			currentPart.endNode = endNode;
			currentPart.endOffset = endIdx;

			//Create new part at specified position
			if (newStartNode != null)
			{
				NodeRange2 part = new NodeRange2();
				part.startNode = newStartNode;
				part.startOffset = newStartIdx;
				namePart(part);
				currentPart = part;
				ListUtil.add(parts, currentPart);
			}
		}
	}

	/**
	 * Determines if parent is splittable at given child
	 */
	private static boolean isSplittable(CompositeNode parent, Node child)
	{
		boolean isSplittable = true;

		Node node = child.getParentNode();
		//A preceding sibling of one of these node types prevents splitting
		for (node = parent.getFirstChild(); node != child; node = node.getNextSibling())
		{
			int type = node.getNodeType();
			if ((type == 5)
					|| (type == 8)
					|| (type == 17)
					|| (type == 18)
					|| (type == 21)
					|| (type == 26))
			{
				isSplittable = false;
				break;
			}
		}

		return isSplittable;
	}

	/**
	 * Determines if paragraph has no text.
	 */
	private static boolean isEmptyParagraph(Paragraph para)
	{
		// Null text counts as empty.
		return StringFormatter.nullToEmpty(para.getTextContent()).length() == 0;
	}

	/**
	 * Determines part file and full (window title) names
	 */
	private void namePart(NodeRange2 part)
	{
		// The size before adding is the new part's index. With base "report", parts are named
		// "report.html", then "report-01.html" and "report-02.html".
		boolean isFirst = parts.size() == 0;
		String name = isFirst ? "" : StringFormatter.format("-{0:D2}", parts.size());

		part.afterText = fileBaseName + name + fileExtension;
		part.beforeText = documentTitle + name;
	}

	/**
	 * Instructs class that splitting for parts is not allowed until next call to exitNonSplit()
	 */
	private void enterNonSplit()
	{
		nonSplitDepth++;
	}

	/** Exit non-splitting mode */
	private void exitNonSplit()
	{
		nonSplitDepth--;
	}

	/**
	 * Indicates if splitting for parts is currently not allowed
	 */
	private boolean isInNonSplit()
	{
		return nonSplitDepth > 0;
	}
}
