package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Static helper routines for document builder
 */
final class DocumentBuilderUtil
{
	/**
	 * Creates document builder and moves cursor to field end
	 */
	static DocumentBuilder createBuilder(Field field)
	{
		DocumentBuilder builder = new DocumentBuilder(field.getStart().getOwnerDocument());

		if (needsLineBreak(field) && !field.getStart().isNested())
		{
			if (field.getSeparator().getParentNode() != field.getEnd().getParentNode())
				builder.moveTo(field.getSeparator().getParentParagraph());
			else
				builder.moveTo(field.getEnd());

			builder.writeln();
		}
		
		builder.moveTo(field.getEnd());
		return builder;
	}

	private static boolean needsLineBreak(Field field)
	{
		switch (field.getType())
		{
			case 8:
			case 13:
				return true;

			case 73:
				return false;

			default:
				throw new IllegalArgumentException();
		}
	}

	/**
	 * Setups paragraph format for field entries
	 */
	static void formatFieldParagraph(Field field, DocumentBuilder builder, int styleIdentifier)
	{
		builder.moveTo(field.getEnd());
		builder.writeln();
		builder.moveTo(builder.getCurrentParagraph().getParagraphMark());

		// Copy of the attributes of the paragraph holding the field start
		ParagraphFormat3 sourceParagraphFormat = field.getStart().getParentParagraph().getParagraphAttrs();
		ParagraphFormat3 model = (ParagraphFormat3) sourceParagraphFormat.getAttributes();

		boolean isBidiTextSupportedOnUpdate = builder.getDocument().getFieldOptions().isBidiTextSupportedOnUpdate();

		// Save BiDi attributes of the target paragraph
		boolean sourceBidi = isBidiTextSupportedOnUpdate && builder.getParagraphFormat().getBidi();

		// Reset paragraph format and set style
		builder.getParagraphFormat().clearFormatting();
		builder.getParagraphFormat().setStyleIdentifier(styleIdentifier);

		// Restore BiDi
		if (sourceBidi)
			builder.getParagraphFormat().setBidi(true);

		// Save BiDi attributes for the paragraph break
		boolean paraSourceBidi = isBidiTextSupportedOnUpdate && builder.getCurrentParagraph().getParagraphBreakFont().getBidi();

		// Reset paragraph break format
		builder.getCurrentParagraph().getParagraphBreakFont().clearFormatting();

		// Restore BiDi for paragraph mark
		if (paraSourceBidi)
			builder.getCurrentParagraph().getParagraphBreakFont().setBidi(true);

		// Copy the selected attributes to the new paragraph
		model.copyFormatting(builder.getCurrentParagraph().getParagraphAttrs(), TAB_POSITIONS);
	}

	private static int [] TAB_POSITIONS = {
		1292,
		1302,
		1340,
		1310,
		1430,
		1520,
		1500,
		1490,
		1330,
		1320,
		1290,
		1300,
		1480,
		1660
	};

	static void applyFieldRunAttributes(Document document, RunAttributeStore attrs)
	{
		boolean isBidiTextSupportedOnUpdate = document.getFieldOptions().isBidiTextSupportedOnUpdate();

		if (document.getThemeOrNull() != null)
		{
			attrs.setRunAttr(230, FontValue.ofThemeCode(131076));
			attrs.setRunAttr(240, FontValue.ofThemeCode(131076));

			if (isBidiTextSupportedOnUpdate)
			{
				attrs.setRunAttr(270, FontValue.ofThemeCode(131074));
				attrs.setRunAttr(235, FontValue.ofThemeCode(131075));
			}
		}
		else
		{
			attrs.setRunAttr(230, FontValue.ofName("Calibri"));
			attrs.setRunAttr(240, FontValue.ofName("Calibri"));

			if (isBidiTextSupportedOnUpdate)
			{
				attrs.setRunAttr(270, FontValue.ofName("Arial"));
				attrs.setRunAttr(235, FontValue.ofName("Calibri"));
			}
		}

		attrs.setRunAttr(190, 22);

		if (isBidiTextSupportedOnUpdate)
			attrs.setRunAttr(350, 22);

		attrs.setRunAttr(440, AttributeResolver.DEFAULT_VALUE);
	}

	/**
	 * Adds a right-aligned tab for current paragraph
	 */
	static void addRightTab(DocumentBuilder builder, Paragraph paragraph)
	{
		// Skip paragraphs inside a positioned table
		if (isPositionedInTable(builder.getCurrentParagraph()))
			return;
		
		// Don't add a new tab if the paragraph already ends with a right-aligned tab
		if (getRightAlignedTab(builder.getCurrentParagraph()) != null)
			return;

		// Calculate length of line for current section
		Section section = builder.getCurrentSection();
		int colCount = section.getAttributes().getColumnsCount();
		double lineWidth = section.getPageSetup().getTextWidth();

		if (colCount > 1)
		{
			int spaceBetweenColumns = section.getAttributes().getColumnSpacing();
			lineWidth = (lineWidth - (double) spaceBetweenColumns / 20 * (colCount - 1)) / colCount;
		}
		
		int alignment;
		int leader;

		// If the given paragraph has a right tab, use its leader
		TabStop paragraphTab = getRightAlignedTab(paragraph);
		if (paragraphTab != null)
		{
			alignment = 2;
			leader = paragraphTab.getLeader();
		}
		else
		{
			alignment = 2;
			leader = 1;
		}

		// Add tab stop to paragraph
		addTabStop(builder.getCurrentParagraph(), lineWidth - 0.5, alignment, leader);
	}

	private static boolean isPositionedInTable(Paragraph paragraph)
	{
		Table table = paragraph.getParentTable();
		if (table == null)
			return false;

		return table.isPositioned();
	}

	private static TabStop getRightAlignedTab(Paragraph paragraph)
	{
		if (paragraph == null)
			return null;

		ParagraphFormat3 format = paragraph.getFormatAt(0);
		TabStopCollection tabs = format.getTabStops();
		if (tabs == null)
			return null;

		if (tabs.getCount() == 0)
			return null;

		if (tabs.get(tabs.getCount() - 1).getAlignment() != 2)
			return null;

		return tabs.get(tabs.getCount() - 1);
	}

	private static void addTabStop(Paragraph paragraph, double position, int alignment, int leader)
	{
		ParagraphFormat format = paragraph.getParagraphFormat();
		TabStop tab = format.getStyle().getParagraphFormat().getTabStops().get(position);
		
		if (tab == null || tab.isClear())
			format.getTabStops().add(position, alignment, leader);
	}

	/**
	 * Appends new run to the current cursor position
	 */
	static Node appendRun(DocumentBuilder builder)
	{
		Run run = new Run(builder.getDocument());
		builder.getCurrentParagraph().appendChild(run);
		return run;
	}

	/// <summary>
	/// Returns
	/// the category of the first character
	/// -1 - for null string
	/// -2 - for empty string
	/// </summary>
	static int classifyFirstChar(String text)
	{
		if (text == null) 
			return -1;

		if (text.length() == 0) 
			return -2;

		int charType = ListUtil.getCharCategory(text.charAt(0));
		return charType;
	}
	
	/**
	 * Adds a tab stop after the text preceding the run and applies field run attributes to it
	 */
	static void applyRunTab(Run run, int outlineLevel, boolean isBidiTextSupportedOnUpdate)
	{
    	StringFormatter.countChar(run.getText(), ControlChar.TAB);

    	RunRange tabRange = new RunRange(run.getParentParagraph().getFirstChild(), true, run, false);
    	String lineSoFar = TextExtractor.extractText(tabRange, true);

        double tabPosition = measureTabPosition(run.getOwnerDocument(), run.getFont(), lineSoFar, outlineLevel, isBidiTextSupportedOnUpdate);

		if (!NumberUtil.isNaN(tabPosition))
			DocumentBuilderUtil.addTabStop(run.getParentParagraph(), tabPosition, 0, 0);

		DocumentBuilderUtil.applyFieldRunAttributes(run.getOwnerDocument(), run);
	}

    /**
	 * Returns the tab position for the given text
	 */
	private static double measureTabPosition(Document document, Font font, String line, int outlineLevel, boolean isBidiTextSupportedOnUpdate)
	{
		ClusterContext textMeasurerContext = document.getTextMeasurer().createContext(font.getName(), (float) font.getSize(), font.getBoldItalicBits());
		double width = textMeasurerContext.measureWidth(line);

		ParagraphFormat paraFormat = getParagraphFormatFor(outlineLevel, document, isBidiTextSupportedOnUpdate);
		double hangingIndent = -paraFormat.getFirstLineIndent();
		double leftIndent = paraFormat.getLeftIndent();
		double tabPosition = leftIndent - hangingIndent + width;

		double computedTabPos = computeTabPosition(outlineLevel, tabPosition, document, isBidiTextSupportedOnUpdate);
		if (!NumberUtil.isNaN(computedTabPos))
			tabPosition = computedTabPos;
		else
			tabPosition = computeNextIndent(outlineLevel, tabPosition + 11, document);

		// If there is a hanging indent and the tab position lies within it
		// then don't use tabs at all
		if (hangingIndent > 0)
		{
			if (tabPosition < hangingIndent || NumberUtil.areClose(tabPosition, hangingIndent))
				return -Double.MAX_VALUE;
		}

		return tabPosition;
	}

	private static double computeTabPosition(int outlineLevel, double tabPosition, Document document, boolean isBidiTextSupportedOnUpdate)
	{
		ParagraphFormat paraFormat = getParagraphFormatFor(outlineLevel, document, isBidiTextSupportedOnUpdate);

		double hangingIndent = -paraFormat.getFirstLineIndent();
		double leftIndent = paraFormat.getLeftIndent();
		double indent = hangingIndent > 0 ? leftIndent - tabPosition : 0;

		// Look for the next left-aligned tab stop
		TabStopCollection tabs = paraFormat.getTabStops();
		double computedTabPos;

		TabStop tab = tabs.after(tabPosition);
		boolean isLeftTab = tab != null && tab.getAlignment() == 0;
		if (isLeftTab)
		{
			computedTabPos = tab.getPosition() - tabPosition;
			if (indent > 0 && indent < computedTabPos)
				computedTabPos = indent;

			if (computedTabPos > 0)
				return tabPosition + computedTabPos;
		}

		return -Double.MAX_VALUE;
	}

	/**
	 * Resolves the tab position from the hanging indents of the given and following level styles
	 */
	private static double computeNextIndent(int outlineLevel, double tabPosition, Document document)
	{
		while (true)
		{
			ParagraphFormat paraFormat = getParagraphFormatFor(outlineLevel, document, false);

			double hangingIndent = -paraFormat.getFirstLineIndent();
			double leftIndent = paraFormat.getLeftIndent();
			double indent = hangingIndent > 0 ? leftIndent - tabPosition : 0;

			if (indent > 0)
				return tabPosition + indent;

			if (outlineLevel >= 9)
				break;

			// Take next level style and retry
			ParagraphFormat nextParaFormat = getParagraphFormatFor(outlineLevel + 1, document, false);
			leftIndent = nextParaFormat.getLeftIndent();

			if (leftIndent - tabPosition > 0)
				return leftIndent;

			outlineLevel++;
		}

		return tabPosition;
	}

	/**
	 * Returns a paragraph format for the specified outline level (TOC style)
	 */
	private static ParagraphFormat getParagraphFormatFor(int outlineLevel, Document document, boolean isBidiTextSupportedOnUpdate)
	{
		int styleIndex = FieldToc.getTocStyleId(outlineLevel, isBidiTextSupportedOnUpdate);

		Style style = document.getStyles().getStyleById(styleIndex, false);
		if (style != null)
		{
			ParagraphFormat3 attrs = style.getParagraphProperties();
			return new ParagraphFormat(attrs, document.getStyles());
		}

		Style userStyle = document.getStyles().getByStyleIdentifier(styleIndex);
		ParaAttributeAccessor paraAttrs = userStyle.getParagraphProperties();
		ParagraphFormat paraFormat = new ParagraphFormat(paraAttrs, document.getStyles());
		paraFormat.setLeftIndent((outlineLevel - 1) * 11d);
		return paraFormat;
	}
	
	/**
	 * Loads a field input document
	 */
	static Document loadFieldDocument(FieldRD field) throws Exception
	{
		String fileName = resolveFieldPath(field);
		if (StringFormatter.isNullOrEmpty(fileName))
			return null;

		DataStream stream = BookmarkLookup.openStream(fileName, field.getStart().getDocument().getResourceLoadingCallback());
		try
		{
			return stream != null ? new Document(stream, null, false) : null;
		}
		finally
		{
			if (stream != null)
				stream.close();
		}
	}

	/**
	 * Returns the path of the field's file, resolved against the directory
	 * of the document's original file in relative path mode
	 */
	private static String resolveFieldPath(FieldRD field) throws Exception
	{
		String fileName = field.getFileName();
		if (StringFormatter.isNullOrEmpty(fileName))
			return null;

		Document document = field.getStart().getOwnerDocument();

		if (field.isPathRelative() && !StringFormatter.isNullOrEmpty(document.getOriginalFileName()))
		{
			String dir = PathHelper.getDirectory(document.getOriginalFileName());
			return PathHelper.combine(dir, fileName);
		}
		else
		{
			return fileName;
		}
	}
}
