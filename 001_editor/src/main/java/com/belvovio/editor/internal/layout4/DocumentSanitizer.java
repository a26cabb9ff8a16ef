package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.Iterator;

/**
 * Normalizes the document model after parsing and before generation, filling
 * defaults for missing properties and cleaning structural anomalies.
 */
final class DocumentSanitizer extends DocumentVisitor
{
	/**
	 * Tracks open field definitions (begin/separator/end) to validate their
	 * balance at the end of document processing.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<FieldChar> fieldStack =
		new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<FieldChar>();

	/**
	 * Validates comments, comment ranges and editable ranges.
	 */
	private RangeValidationVisitor commentVisitor;

	/**
	 * The load options controlling warning callbacks and sanitization.
	 */
	private LoadOptions loadOptions;

	/**
	 * Tracks the stack of tables waiting for auto-fit processing.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Table> tableStack =
		new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Table>();

	/**
	 * Produces the finished table that is passed on to auto-fit processing.
	 */
	private TableGridLayout tableMerger = new TableGridLayout();

	/**
	 * Receives the document, section and paragraph starts.
	 */
	private ParagraphSpacingVisitor baseVisitor = new ParagraphSpacingVisitor();

	/**
	 * Holds context for mapping between custom XML parts during SDT processing.
	 */
	private CustomXmlPartCache xmlMappingContext = new CustomXmlPartCache();

	/**
	 * Notified as paragraphs are processed; null when either format is 64.
	 */
	private ChildCountLoader revisionTracker;

	/**
	 * Sanitizes the document and its glossary document.
	 *
	 * @param doc The document being processed.
	 * @param options The load options.
	 * @param format The file format.
	 * @throws Exception if sanitization fails.
	 */
	final void sanitize(Document doc, LoadOptions options, int format)
		throws Exception
	{
		this.loadOptions = options;

		if (options != null)
		{
			options.getLanguagePreferences().applyTo(doc);
		}

		this.revisionTracker = options.getLoadFormat() != 64 && format != 64
			? new ChildCountLoader(doc, options)
			: null;
		doc.accept(this);
		this.revisionTracker = null;

		if (doc.getGlossaryDocument() != null)
		{
			doc.getGlossaryDocument().accept(this);
		}

		doc.getFontInfos().update(doc.getResolvedFontSettings());

		if (doc.getThemeOrNull() == null && doc.getStyles().getDocumentDefaults().requiresTheme())
		{
			doc.setTheme(Theme.getDefaultTheme().copy());
		}
	}

	private void addWarning(int source, int warningType, String description)
	{
		if (getWarningCallback() != null)
		{
			getWarningCallback().warning(new WarningInfo(65536, warningType, description));
		}
	}

	/**
	 * Initializes sanitization on the beginning of document processing.
	 *
	 * @param document The document.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitDocumentStart(Document document) throws Exception
	{
		this.baseVisitor = new ParagraphSpacingVisitor();
		this.baseVisitor.visitDocumentStart(document);
		this.initFromBase(document);
		return 0;
	}

	/**
	 * Prepares lists, styles and range validation for the glossary document.
	 *
	 * @param document The GlossaryDocument.
	 * @return The next action.
	 */
	@Override
	public final int visitGlossaryDocumentStart(GlossaryDocument document)
	{
		this.initFromBase(document);


		return 0;
	}

	/**
	 * Finishes range validation, normalizes the document and closes unbalanced fields.
	 *
	 * @param document The document.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitDocumentEnd(Document document) throws Exception
	{
		this.commentVisitor.validate();
		CellLayoutHelper.normalize(document);
		this.cleanFieldStack(document);

		if (this.revisionTracker != null)
		{
			this.revisionTracker.notifyLoading(true);
		}

		return 0;
	}

	/**
	 * Cleans the field begin-end stack. A separator lying directly above a field
	 * start gets a field end; every other unmatched field character is removed.
	 *
	 * @param document The document.
	 */
	private void cleanFieldStack(Document document)
	{
		if (fieldStack.size() == 0)
		{
			return;
		}

		while (fieldStack.size() > 0)
		{
			FieldChar fc = fieldStack.pop();
			// Node type 22 is a field start, 23 a field separator.
			boolean startBelow = fieldStack.size() > 0 && fieldStack.peek().getNodeType() == 22;

			if (startBelow && fc.getNodeType() == 23)
			{
				this.repairFieldSeparator(document, (FieldSeparator)fc);
			}
			else
			{
				fc.remove();
			}
		}

		WarningHelper.warn(this.getWarningCallback(), 16777216,
			17,
			com.belvovio.editor.internal.support.internal.CodePage.getInstance()
				.decode(new byte[] {}));
	}

	/**
	 * Inserts a field end for an unclosed field separator and takes the field
	 * type from its field start.
	 *
	 * @param document The document.
	 * @param separator The field separator to repair.
	 */
	private void repairFieldSeparator(Document document, FieldSeparator separator)
	{
		Paragraph baseParagraph;
		
		if ((baseParagraph = separator.getParentParagraph()) == null)
		{
			return;
		}

		Node previousSibling;
		boolean noFieldStart =
			(previousSibling = separator.getPreviousOfType(22)) == null;

		previousSibling = noFieldStart
			? baseParagraph.getLastChild()
			: previousSibling.getPreviousSibling();

		RunProperties runProps;
		if (separator.getRunProperties() == null)
		{
			runProps = new RunProperties();
		}
		else
		{
			RunProperties sepRunProps = separator.getRunProperties();
			runProps = (RunProperties)sepRunProps.deepClone();
		}

		FieldEnd fieldEnd = new FieldEnd(document, runProps, separator.getFieldType(), true);

		if (!com.belvovio.editor.internal.support.internal.MapUtil.isSameNode(previousSibling, separator) && !noFieldStart)
		{
			baseParagraph.insertBefore(fieldEnd, previousSibling);
		}
		else
		{
			baseParagraph.insertAfter(fieldEnd, previousSibling);
		}

		FieldStart fieldStart = (FieldStart)fieldStack.pop();
		fieldEnd.setFieldType(fieldStart.getFieldType());
		separator.setFieldType(fieldStart.getFieldType());
	}

	/**
	 * Finishes range validation for the glossary document.
	 *
	 * @param document The GlossaryDocument.
	 * @return The next action.
	 */
	@Override
	public final int visitGlossaryDocumentEnd(GlossaryDocument document)
	{
		this.commentVisitor.validate();
		return 0;
	}

	/**
	 * Prepares the lists and styles of the document base and creates its range validator.
	 *
	 * @param batm The base object.
	 */
	private void initFromBase(DocumentBase batm)
	{
		fixListStyles(batm.getLists());
		resetStyles(batm.getStyles());
		resetStyles(batm.getAdditionalStyles());
		this.commentVisitor = new RangeValidationVisitor(batm, null, this.getWarningCallback());
	}

	/**
	 * Refreshes the levels of every list that is not a list style reference.
	 *
	 * @param lists The collection of lists in the document.
	 */
	private static void fixListStyles(ListCollection lists)
	{
		int count = lists.getDefinitionCount();
		for (int i = 0; i < count; i++)
		{
			ListTemplate list;
			if (!(list = lists.getDefinition(i)).isListStyleReference())
			{
				list.getLevels().refresh(list.getDefinition(), lists.getDocument());
			}
		}
	}

	/**
	 * Prepares a collection of styles and validates each of its styles.
	 *
	 * @param styles The collection of styles.
	 */
	private void resetStyles(StyleCollection styles)
	{
		styles.prepare();
		Style style;
		for (Iterator<Style> it = styles.iterator(); it.hasNext();)
		{
			(style = it.next()).validate(this.getWarningCallback());
		}
	}

	/**
	 * Validates the section attributes and passes the section on.
	 *
	 * @param section The section to process.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitSectionStart(Section section) throws Exception
	{
		section.getSectionAttrs().validate(this.getWarningCallback());
		this.baseVisitor.visitSectionStart(section);
		return 0;
	}

	/**
	 * Prepares the Shape content.
	 *
	 * @param shape The shape to process.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitShapeStart(Shape shape) throws Exception
	{
		NodeTypeChecker.normalizeAttributes(shape.getAttributes());

		if (shape.getMarkupLanguage() == 0)
		{
			this.processShapeBase(shape);
		}
		else
		{
			this.convertEmptyOle(shape);
			fixOleProgId(shape);
			this.fixImageDimensions(shape);

			if (this.loadOptions != null && this.loadOptions.getConvertShapeToOfficeMath())
			{
				OfficeMathNormalizer.convert(shape, this.getWarningCallback());
			}
		}

		return 0;
	}

	/**
	 * Prepares the GroupShape content.
	 *
	 * @param groupShape The GroupShape being visited.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitGroupShapeStart(GroupShape groupShape) throws Exception
	{
		NodeTypeChecker.normalizeAttributes(groupShape.getAttributes());

		if (groupShape.getMarkupLanguage() == 0)
		{
			this.processShapeBase(groupShape);
		}

		return 0;
	}

	/**
	 * Handles the child shapes of a ShapeBase.
	 *
	 * @param shapeBase The parent shape.
	 * @throws Exception if the operation fails.
	 */
	private void processShapeBase(ShapeBase shapeBase) throws Exception
	{
		if (shapeBase.getFirstChildShape() != null)
		{
			shapeBase.getFirstChildShape().accept(this);
			shapeBase.updateLayoutSignature();
		}
	}

	/**
	 * Updates the shape's ProgId attribute from its embedded OLE data.
	 *
	 * @param shape Represents an OLE object.
	 * @throws Exception if the operation fails.
	 */
	private static void fixOleProgId(Shape shape) throws Exception
	{
		if (!shape.isMixedType())
		{
			return;
		}

		ShapeProperties4 attrs = shape.getAttributes();
		String progId = (String)attrs.get(4113);
		OleEmbedding oleEmbedding =
			com.belvovio.editor.internal.support.internal.MapUtil.getAs(attrs.get(4112), OleEmbedding.class);

		if (com.belvovio.editor.internal.support.internal.StringUtils.isNullOrEmpty(progId) || oleEmbedding == null)
		{
			return;
		}

		CompObjEntry oleObjInfo;
		if ((oleObjInfo = CompObjEntry.read(oleEmbedding.getRoot())) != null)
		{
			shape.setShapeAttr(4113, oleObjInfo.getProgId());
		}
	}

	/**
	 * Transforms an OLE node with empty data to an image with no data.
	 *
	 * @param shape The shape whose OLE information is being converted.
	 * @throws Exception if the operation fails.
	 */
	private void convertEmptyOle(Shape shape) throws Exception
	{
		if (!(shape.getOleFormat() != null && shape.getOleFormat().getOleData() == null))
		{
			return;
		}

		switch (shape.getRenderKind())
		{
			case 1:
			case 3:
				warn("Embedded OLE object without data found, converted to image.");
				shape.setShapeType(75);
				break;

			case 2:
				return;
			default:
				throw new IllegalStateException(
					com.belvovio.editor.internal.support.internal.CodePage.getInstance()
						.decode(new byte[] {}));
		}
	}

	/**
	 * Sets default dimensions for images with zero or missing dimensions.
	 *
	 * @param shape The Shape being operated on.
	 * @throws Exception if the operation fails.
	 */
	private void fixImageDimensions(Shape shape) throws Exception
	{
		if (!shape.hasImage())
		{
			return;
		}

		if (com.belvovio.editor.internal.support.internal.NumberUtil.isZeroOrInvalid(shape.getWidth()) &&
			com.belvovio.editor.internal.support.internal.NumberUtil.isZeroOrInvalid(shape.getHeight()))
		{
			this.warn("Image has zero dimensions, used defaults.");
			shape.setWidthOnly(Shape.defaultSize);
			shape.setHeightOnly(Shape.defaultSize);
		}

		if (!shape.getAttributes().containsKey(4131))
		{
			shape.setWidthOnly(50.25);
		}

		if (!shape.getAttributes().containsKey(4132))
		{
			shape.setHeightOnly(50.25);
		}
	}

	/**
	 * Ensures the cell has attributes and updates their auto width.
	 *
	 * @param cell A new cell.
	 * @return The next action.
	 */
	@Override
	public final int visitCellStart(Cell cell)
	{
		if (this.shouldSanitize())
		{
			if (cell.getAttrs() == null)
			{
				cell.setAttrs(new CellAttrCollection());
			}

			cell.getAttrs().ensureAutoWidth();
		}

		return 0;
	}

	/**
	 * Prepares and adjusts paragraph attributes.
	 *
	 * @param paragraph The Paragraph to adjust.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitParagraphStart(Paragraph paragraph) throws Exception
	{
		ParagraphFormat3 properties = paragraph.getParagraphAttrs();
		if (hasInvalidNumberRevision(paragraph))
		{
			this.warn("Invalid number revision found, removed.");
			properties.remove(1125);
		}

		Style style;
		if ((style = paragraph.getDocument().getStyles().getStyleById(properties.getStyleId(), false)) != null)
		{
			fixStyledParagraph(style, paragraph);
		}

		this.baseVisitor.visitParagraphStart(paragraph);

		if (paragraph.getParagraphAttrs().getListLevel() > 9)
		{
			paragraph.getParagraphAttrs().setAttr(1120, Integer.valueOf(0));
			paragraph.getParagraphAttrs().setAttr(1110, Integer.valueOf(12));

			if (this.loadOptions.getMswVersion() <= 5)
			{
				paragraph.insertBefore(new Run(paragraph.getDocument(), ControlChar.TAB), paragraph.getFirstChild());
			}
		}

		if (this.revisionTracker != null)
		{
			this.revisionTracker.notifyLoading(false);
		}

		return 0;
	}

    private static void fixStyledParagraph(Style style, Paragraph paragraph)
    {
		if (style.getType() == 2)
		{
			paragraph.getParagraphAttrs().remove(1000);
			return;
        }

        if (style.isHeading())
        {
            fixHeadingOutline(paragraph, style);
        }
    }

    /**
     * If the paragraph has its own outline level, replaces it with the style's
     * outline level inside a table cell and removes it elsewhere.
     */
    private static void fixHeadingOutline(Paragraph paragraph, Style style)
    {
		style.isHeading();

        ParagraphFormat3 properties = paragraph.getParagraphAttrs();

		if(!properties.containsKey(1280))
        {
            return;
        }

        if (paragraph.isInCell())
        {
            properties.setOutlineLevel(style.getParagraphProperties().getOutlineLevel());
        }
        else
        {
			properties.remove(1280);
		}
    }

	/**
	 * Returns whether the paragraph contains an invalid NumberRevision.
	 *
	 * @param paragraph The Paragraph being checked.
	 * @return true if the NumberRevision is invalid, false otherwise.
	 */
	private static boolean hasInvalidNumberRevision(Paragraph paragraph)
	{
		ListFormat2 listFormat;

		if ((listFormat = paragraph.getParagraphAttrs().getNumbering()) != null)
		{
			if (listFormat.isEnabled() == false && listFormat.isLocked() == false)
			{
				return true;
			}

			if (listFormat.isEnabled() == false && listFormat.isLocked() && paragraph.isListItem())
			{
				return true;
			}

			if (listFormat.isEnabled() && listFormat.isLocked() == false && !paragraph.isListItem())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Unwraps a nested smart tag with one of three element names.
	 *
	 * @param tag The SmartTag.
	 * @return The next action.
	 */
	@Override
	public final int visitSmartTagStart(SmartTag tag)
	{
		unwrapNestedSmartTag(tag);
		return 0;
	}

	/**
	 * Prepares the tag, selects its list item and updates it from its XML
	 * mapping when allowed.
	 *
	 * @param controlBase The StructureDocumentTag being visited.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitStructuredDocumentTagStart(StructuredDocumentTag controlBase)
		throws Exception
	{
		controlBase.setModified(false);
		controlBase.normalizeContent();
		selectListItem(controlBase);

		if (this.loadOptions.isXmlMappingUpdateEnabled() && controlBase.getXmlMapping().canUpdate(this.xmlMappingContext) &&
			controlBase.getDeleteRevision() == null)
		{
			controlBase.getXmlMapping().updateContent(this.xmlMappingContext);
		}

		return 0;
	}

	/**
	 * Finds the list entry that matches current text content.
	 *
	 * @param controlBase The ComboBox or DropDownList to process.
	 */
	private void selectListItem(StructuredDocumentTag controlBase)
	{
        if ((controlBase.getSdtType() == 4 || controlBase.getSdtType() == 5) &&
            controlBase.getListItems().getSelectedValue() == null)
        {
            String content = com.belvovio.editor.internal.support.internal.StringFormatter.normalizeText(controlBase.getText(),
				'\u0007', '\r', '\f');
            for (int i = 0; i < controlBase.getListItems().getCount(); i++)
            {
                if (com.belvovio.editor.internal.support.internal.StringFormatter.matchesText(controlBase.getListItems().get(i).getDisplayText(), content))
                {
                    controlBase.getListItems().setSelectedValue(controlBase.getListItems().get(i));
					return;
                }
            }

            this.addWarning(65536, 13,
				com.belvovio.editor.internal.support.internal.CodePage.getInstance()
					.decode(new byte[] {}));
        }
    }

	/**
	 * Unwraps the first child smart tag when its element matches one of three names.
	 *
	 * @param tag The smart tag being processed.
	 */
	private static void unwrapNestedSmartTag(SmartTag tag)
	{
		Node firstChild;
		if ((firstChild = tag.getFirstChild()) instanceof SmartTag)
		{
			SmartTag child = (SmartTag)firstChild;
			if (com.belvovio.editor.internal.support.internal.CodePage.getInstance()
				.decode(new byte[] {}).equals(child.getElement()) ||
				com.belvovio.editor.internal.support.internal.CodePage.getInstance()
					.decode(new byte[] {}).equals(child.getElement()) ||
				com.belvovio.editor.internal.support.internal.CodePage.getInstance()
					.decode(new byte[] {}).equals(child.getElement()))
			{
				tag.swapContents(child);
			}
		}
	}

	/**
	 * Processes a comment for validations.
	 *
	 * @param comment The comment.
	 * @return The next action.
	 */
	@Override
	public final int visitCommentStart(Comment comment)
	{
		return this.commentVisitor.visitComment(comment);
	}

	/**
	 * Processes a comment range start for validations.
	 *
	 * @param rangeStart The comment range start.
	 * @return The next action.
	 */
	@Override
	public final int visitCommentRangeStart(CommentRangeStart rangeStart)
	{
		return this.commentVisitor.visitCommentRangeStart(rangeStart);
	}

	/**
	 * Processes a comment range end for validations.
	 *
	 * @param rangeEnd The comment range end.
	 * @return The next action.
	 */
	@Override
	public final int visitCommentRangeEnd(CommentRangeEnd rangeEnd)
	{
		return this.commentVisitor.visitCommentRangeEnd(rangeEnd);
	}

	/**
	 * Processes an editable range for validations.
	 *
	 * @param rangeStart The editable range start.
	 * @return The next action.
	 */
	@Override
	public final int visitEditableRangeStart(EditableRangeStart rangeStart)
	{
		return this.commentVisitor.visitEditableRangeStart(rangeStart);
	}

	/**
	 * Processes an editable range for validations.
	 *
	 * @param rangeEnd The editable range end.
	 * @return The next action.
	 */
	@Override
	public final int visitEditableRangeEnd(EditableRangeEnd rangeEnd)
	{
		return this.commentVisitor.visitEditableRangeEnd(rangeEnd);
	}

	/**
	 * Processes a Table.
	 *
	 * @param table The table being processed.
	 * @return The next action.
	 * @throws Exception if the operation fails.
	 */
	@Override
	public final int visitTableStart(Table table) throws Exception
	{
		Row row;
		for (Iterator<Row> it = table.getRows().toList().iterator(); it.hasNext();)
		{
			if ((row = it.next()).getCells().getCount() == 0)
			{
				this.addWarning(65536, 17,
					"Empty table row was removed.");
				row.remove();
			}
		}

		if (this.shouldSanitize())
		{
			if ((row = table.findSplitRow()) != null)
			{
				row.splitTable();
				row.getParentTable().accept(this);
			}

			table.updateAutoFit();
		}

		return 0;
	}

	/**
	 * Processes the end of a table.
	 *
	 * @param table The table.
	 * @return The next action.
	 */
	@Override
	public final int visitTableEnd(Table table)
	{
		if (this.shouldSanitize() && table.getDocument() instanceof Document)
		{
			NodeTypeChecker.validateTable(table);
			Table correctedTable;
			if ((correctedTable = this.tableMerger.finishTable(table)) != null)
			{
				if (table == correctedTable)
				{
					removeUniformRowProps(correctedTable);
				}

				DocumentSanitizer.processTableStack(correctedTable, this.tableStack, true);
			}
		}

		return 0;
	}

	/**
	 * When every row has the first row's non-zero padding values and no row has
	 * revisions, removes attributes 5104, 4250 and 4251 from each row and trims
	 * the table's width lists.
	 *
	 * @param table The table to clean up.
	 */
	private static void removeUniformRowProps(Table table)
	{
		if (table == null || table.getFirstRow() == null)
		{
			return;
		}

		TableProperties firstRowProps;
		if ((firstRowProps = table.getFirstRow().getTableAttributes()) == null)
		{
			return;
		}

		int uniformPadding = firstRowProps.getTopPaddingAttr();
		int uniformLeftPadding = firstRowProps.getLeftPaddingAttr();
		int uniformRightPadding = firstRowProps.getRightPaddingAttr();

		if (uniformPadding == 0 && uniformLeftPadding == 0 && uniformRightPadding == 0)
		{
			return;
		}

		boolean sameProps = true;
		boolean hasRevisions = false;
		Iterator<Row> iterator = table.getRows().iterator();
		Row row;
		TableProperties rowProps;

		while (iterator.hasNext())
		{
			if ((rowProps = (row = iterator.next()).getTableAttributes()) == null)
			{
				com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});
				sameProps = false;
				break;
			}

			if ((hasRevisions = rowProps.hasRevisions() || rowProps.isPendingRevisions()) ||
				(sameProps = uniformPadding == rowProps.getTopPaddingAttr() &&
				uniformLeftPadding == rowProps.getLeftPaddingAttr() &&
				uniformRightPadding == rowProps.getRightPaddingAttr()) == false)
			{
				break;
			}
		}

		if (hasRevisions || !sameProps)
		{
			return;
		}

		Iterator<Row> rowIterator = table.getRows().iterator();
		while (rowIterator.hasNext())
		{
			TableProperties props = (row = rowIterator.next()).getTableAttributes();
			props.remove(5104);
			props.remove(4250);
			props.remove(4251);
		}

		clampRowWidths(table.getTableAttributes(), uniformPadding);
	}

	/**
	 * Removes up to the given number of leading entries from the lists stored
	 * under attributes 5103 and 5107.
	 *
	 * @param props The table properties to process.
	 * @param defaultWidth The number of leading entries to remove.
	 */
	private static void clampRowWidths(TableProperties props, int defaultWidth)
	{
		com.belvovio.editor.internal.support.internal.EdgeList widths;
		clampWidth((widths = (com.belvovio.editor.internal.support.internal.EdgeList)props.get(5103)), defaultWidth);

		ColumnWidthsAttr gridCols;
		if ((gridCols = (ColumnWidthsAttr)props.get(5107)) != null)
		{
			clampWidth(gridCols.widths, defaultWidth);
		}
	}

	private static void clampWidth(com.belvovio.editor.internal.support.internal.EdgeList widths, int defaultWidth)
	{
		if (widths == null)
		{
			return;
		}

		int max;
		if ((max = Math.min(widths.getCount(), defaultWidth)) > 0)
		{
			widths.removeRange(0, max);
		}
	}

	/**
	 * Corrects any inconsistencies in the content of this row.
	 *
	 * @param row The row.
	 * @return The next action.
	 */
	@Override
	public final int visitRowStart(Row row)
	{
		row.normalizeCells();
		TableSanitizer.sanitizeRow(row);
		return 0;
	}

	@Override
	public final int visitFieldStart(FieldStart fieldStart)
	{
		this.fieldStack.push(fieldStart);
		return 0;
	}

	@Override
	public final int visitFieldSeparator(FieldSeparator fieldSeparator)
	{
		this.fieldStack.push(fieldSeparator);
		return 0;
	}

	@Override
	public final int visitFieldEnd(FieldEnd fieldEnd)
	{
		// Closes the separator (23) and then the start (22) of the field.
		if (this.fieldStack.size() > 0 && this.fieldStack.peek().getNodeType() == 23)
		{
			this.fieldStack.pop();
		}

		if (this.fieldStack.size() > 0 && this.fieldStack.peek().getNodeType() == 22)
		{
			this.fieldStack.pop();
		}

		return 0;
	}

	static void processTableStack(Table table,
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Table> tableStack,
		boolean ignoreInitialFlag)
	{
		tableStack.push(table);
		if (table.isNested())
		{
			return;
		}

		while (tableStack.size() != 0)
		{
			TableAutofit.applyAutofit(tableStack.pop(), ignoreInitialFlag);
		}
	}

	private static void clearRevisionIds(PropertyCollection2 tblAttr)
	{
		for (int i = 0; i < tblAttr.getCount(); i++)
		{
			TableCellFormat tblAttr1;
			if ((tblAttr1 = tblAttr.getAt(i)).getValue() == tblAttr1.getId())
			{
				tblAttr1.setValue(0);
			}
		}
	}

	private void warn(String warnText, Object... messageArgs)
	{
		WarningHelper.warn(this.getWarningCallback(), 0, warnText, messageArgs);
	}

	private IWarningCallback getWarningCallback()
	{
		if (this.loadOptions != null)
		{
			return this.loadOptions.getWarningCallback();
		}

		return null;
	}

	private boolean shouldSanitize()
	{
		return this.loadOptions != null && !this.loadOptions.isSanitizingDisabled();
	}
}
