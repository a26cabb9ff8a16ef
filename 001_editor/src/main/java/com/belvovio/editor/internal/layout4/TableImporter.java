package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/// <summary>
/// Imports a table element.
/// </summary>
final class TableImporter {

   
    /**
     * The order matters: attributes come first so the table style is known, then children fill the
     * grid, and only then are the table and its break paragraphs built.
     */
    static void importTable(ImportContext context, CompositeNode node) throws Exception {
        TableGrid2 table = new TableGrid2(context.getStyleCache());
        // Read the table properties

        readTableAttributes(context, table);
        // Used when no style-name attribute supplied properties; later steps read break text and
        // the master page name from these properties without a null check.
        if (table.getTableProps() == null)
            table.setTableProps(new CellProperties2());

        // Rows and columns must be collected into the grid before buildTable, which lays the grid
        // out and turns its rows into document rows.
        importTableChildren(context, table);
    
        // Insert a break before the table if the properties ask for one
        insertBreak(node, table.getTableProps().headerText);

        // If the node already holds a table at this point, add an empty paragraph
        // so that the new table stays separate from it.
        if (node.getLastChild() instanceof Table) 
        {
            Paragraph firstParagraph = new Paragraph(context.getDocument());
            firstParagraph.getRunProperties().apply(AttributeResolver.SEPARATOR_PARAGRAPH);
            node.appendChild(firstParagraph);
        }
        // Build the table and append it
          Table builtTable = buildTable(context, table);
        // The resulting child order is: optional break before, optional separator, table, optional
        // break after.
        node.appendChild(builtTable);
        // Insert a break after the table if the properties ask for one
        insertBreak(node, table.getTableProps().footerText);
        // This runs after the table is appended, so the section that now holds the table gets the
        // headers and footers.
        copyHeadersFooters(context, node, table.getTableProps());
  

    }

    static void importTableChildren(ImportContext context, TableGrid2 table) throws Exception {

        // Loop through the child elements of the table
        ElementCursor2 elementCursor = context.getReader();
        while (elementCursor.readNextChild("table"))
        {
            // The case labels are positions in attributeNames, so reordering that table silently
            // changes which branch each element takes.
            switch (attributeNames.indexOf(elementCursor.getLocalName()))
            {
                case 0: //"table-column":
                    TableColumnReader.read(context, table.getColumns());                    
                    break;

                case 1: // "table-columns":
                    importColumns(context, table.getColumns());
                    break;

                case 2: // "table-row":
                    TableRowParser2.parseRowDefault(context, table);                    
                    break;

                case 3: // "table-rows":
                case 4: // "table-header-rows":
                    importRowGroup(context, table);
                    break;

                case 5: // "dde-source":
                case 6: // "forms":
                case 7: // "desc":
                case 8: // "named-expressions":
                case 9: // "scenario":
                case 10: // "shapes":
                case 11: // "table-column-group":
                case 12: // "table-header-columns":
                case 13: // "table-row-group":
                case 14: // "table-source":
                case 15: // "title":
                case 16: // "soft-page-break":
                    context.warnUnsupportedCurrent(1, true, "table:table");
                    break;

                default:
                    elementCursor.skipElement();
                    break;

            }
        }
    }

    /**
     * Only table-column children are read here; any other child of table-columns is skipped.
     */
    private static void importColumns(ImportContext context, CountableList columns)
    {
        ElementCursor2 elementCursor = context.getReader();
        while (elementCursor.readNextChild("table-columns"))
        {
            if ("table-column".equals(elementCursor.getLocalName()))
            {
                TableColumnReader.read(context, columns);                
            }
            else
                elementCursor.skipElement();
        }
    }

    private static void importRowGroup(ImportContext context, TableGrid2 table) throws Exception
    {
        ElementCursor2 elementCursor = context.getReader();

        // The tag is taken before the loop because readNextChild moves the cursor onto the
        // children, which changes getLocalName.
        String tag = elementCursor.getLocalName();
        String prefix = elementCursor.getPrefix();
        while (elementCursor.readNextChild(tag))
        {
            switch (attributeNames.indexOf(elementCursor.getLocalName()))
            {
                case 2: // "table-row":
                    // Rows under table-header-rows are flagged as header rows; rows under
                    // table-rows are not.
                    TableRowParser2.parseRow(context, table, "table-header-rows".equals(tag));
                    break;

                case 16: // "soft-page-break":
                    context.warnUnsupportedCurrent(1, true,
                        StringFormatter.format("{0}:{1}", prefix, tag));
                    break;

                default:
                    elementCursor.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Imports attributes of the table:table element.
    /// </summary>
    private static void readTableAttributes(ImportContext context, TableGrid2 table)
    {
        ElementCursor2 elementCursor = context.getReader();
        while (elementCursor.moveToNextAttribute())
        {
            // Attribute names share the keyword table with element names, so only indices 17 to 32
            // are meaningful here.
            switch (attributeNames.indexOf(elementCursor.getLocalName()))
            {
                case 17: // "style-name":
                    String styleName = OdfValueUtils.normalizeStyleName(elementCursor.getValue());
                    // If style-name occurs more than once, the last value wins.
                    table.setTableProps((CellProperties2)(context.getStyles().findStyle(styleName, "table",
                        context.getStyleContext(), true)));
                    break;

                case 18: //"name":
                case 19: //"is-sub-table":
                case 20: //"print":
                case 21: //"print-ranges":
                case 22: //"protected":
                case 23: //"protection-key":
                case 24: //"protection-key-digest-algorithm":
                case 25: //"template-name":                
                case 26: //"use-banding-columns-styles":                    
                case 27: //"use-banding-rows-styles":                    
                case 28: //"use-first-column-styles":
                case 29: //"use-first-row-styles":
                case 30: //"use-last-column-styles":
                case 31: //"use-last-row-styles":
                case 32: //"id":                   
                    // These attributes are recognised but have no effect; anything not in the
                    // table is reported as unknown instead.
                    context.warnUnsupportedCurrent(256, false, "table:table");
                    break;

                default:
                    context.warnUnknownAttribute("table:table", elementCursor.getLocalName());
                    break;
            }
        }
    }

    /// <summary>
    /// Builds the actual table.
    /// </summary>
    private static Table buildTable(ImportContext context, TableGrid2 table) throws Exception
    {
        // Perform grid layout
        table.layout(IndexBodyReader.getPageLayout(context.getDocumentStyles(), context.getMasterPageName()));

        // Convert the list of rows to an actual table in the document
        Table result = new Table(context.getDocument());
        // Never null here, because importTable replaces missing properties before building.
        CellProperties2 table_props = table.getTableProps();
        for (ItemCollection5 row : table)
            addRow(table, row, result);

        //If no rows where added then there will be no table left -> return.
		if (result.getRows().getCount() == 0)
			return result;


        // Only "rl-tb" and "lr-tb" set the direction; any other name leaves the table's default.
        if ("rl-tb".equals(table_props.getName()))
            result.setBidi(true);
        else if ("lr-tb".equals(table_props.getName()))
            result.setBidi(false);

        result.setAlignment(table_props.getIndex());
        result.setPreferredWidth(table_props.getPreferredWidth());

        boolean tableAutoFit = table.isAutoLayout();
		// Only written when it differs from the value the new table already has.
		if (result.getAllowAutoFit() != tableAutoFit)
		{
			result.setAllowAutoFit(tableAutoFit);
		}
        return result;
    }

    /// <summary>
    /// Appends a paragraph with a page or column break when the given break value asks for one.
    /// </summary>
    private static void insertBreak(CompositeNode node, String text)
    {
        Document doc = node.getOwnerDocument();
        // Only "page" and "column" produce a break paragraph; any other break value appends
        // nothing.
        switch (attributeNames.indexOf(text))
        {
            case 33:
                appendTextParagraph (node, ControlChar.PAGE_BREAK);
                return;
            case 34:
                 appendTextParagraph (node,  ControlChar.COLUMN_BREAK);
                 return;
        }
    }

    private static void appendTextParagraph(CompositeNode node, String textValue)
    {
		// A break is dropped when the node is still empty, so a table at the very start gets no
		// leading break paragraph.
		if (!node.hasChildNodes())
			return;

        Paragraph para = new Paragraph(node.getDocument());
        para.getRunProperties().apply(AttributeResolver.SEPARATOR_PARAGRAPH);
        Run run = new Run(node.getDocument(), textValue);
        para.appendChild(run);
        node.appendChild(para);
    }

    /**
     * Each string's position is a case label in the switches above, so new names may only be added
     * at the end.
     */
    private static final KeywordTable attributeNames = new KeywordTable(
        "table-column", //		0,
        "table-columns", //		1,
        "table-row", //		2,
        "table-rows", //		3,
        "table-header-rows", //		4,
        "dde-source", //		5,
        "forms", //		6,
        "desc", //		7,
        "named-expressions", //		8,
        "scenario", //		9,
        "shapes", //		10,
        "table-column-group", //		11,
        "table-header-columns", //		12,
        "table-row-group", //		13,
        "table-source", //		14,
        "title", //		15,
        "soft-page-break", //		16,
        "style-name", //		17,
        "name", //		18,
        "is-sub-table", //		19,
        "print", //		20,
        "print-ranges", //		21,
        "protected", //		22,
        "protection-key", //		23,
        "protection-key-digest-algorithm", //		24,
        "template-name", //		25,
        "use-banding-columns-styles", //		26,
        "use-banding-rows-styles", //		27,
        "use-first-column-styles", //		28,
        "use-first-row-styles", //		29,
        "use-last-column-styles", //		30,
        "use-last-row-styles", //		31,
        "id", //		32,
        "page", //		33,
        "column" //	34
    );


    ///<summary>
    /// Copies the headers/footers of the table's master page into the section
    /// of the body holding the node, if that section has none yet.
    ///</summary>    
    private static void copyHeadersFooters(ImportContext context, CompositeNode node, CellProperties2 cellProperties)
    {
        // This may be null; hasNoHeadersFooters then returns false and nothing is copied.
        Body body = (Body) node.getAncestor(3);
        if (!hasNoHeadersFooters(body))
            return;
        SectionInfo stylesSectionInfo = IndexBodyReader.getPageLayout(context.getDocumentStyles(), cellProperties.getMasterPageName());
        HeadersFooters headersFooters = stylesSectionInfo.getSection().getHeadersFooters();
        // Deep clones are added so the master page's own headers and footers stay attached to the
        // styles section.
        for (HeaderFooter headerFooter : headersFooters)
            body.getParentSection().getHeadersFooters().add(headerFooter.deepClone(true));
    }

    ///<summary>
    /// Returns true when the body belongs to a section that has no headers or footers yet.
    ///</summary>    
    private static boolean hasNoHeadersFooters(Body body)
    {
        // True only when the body and its section both exist and the section has no headers or
        // footers at all.
        if (body != null && body.getParentSection() != null && body.getParentSection().getHeadersFooters().getCount() == 0)
            return true;
        return false;
    }

    private static void addRow(TableGrid2 tableGrid, ItemCollection5 row, Table table)
    {
        // For the first row, new cells are cloned from this blank cell; later rows start from the
        // first cell of the previous row.
        Cell cell = new Cell(table.getDocument());
        Row lastRow = null;
        if (table.getFirstRow() != null)
        {
            // This is read before the new row is appended, so lastRow is the previous row, or null
            // for the first row.
            lastRow = table.getLastRow();
            cell = lastRow.getFirstCell();
        }
        // Create the row and append it
        Row rowNode = new Row(table.getDocument(), row.getProperties());
        table.appendChild(rowNode);
        // Add each cell in the row
        for (int i=0; i < row.getCount(); i++)
        {
            // Each call returns the cell it appended, which then serves as the template for the
            // next cell in the row.
            cell = addCell(tableGrid, table, row, i, cell, lastRow);
        }

        // If the first cell continues a vertical merge, take over the row setting of the previous row.
        if (row.get(0).getVerticalMerge() == 2)
        {
            if (lastRow != null)
            {
                // This is the row just appended, so the previous row's height carries over to it.
                Row lastRowN = table.getLastRow();
                lastRowN.getRowAttrs().setHeightValue(lastRow.getRowAttrs().getHeightValue());
            }
        }        


        // If the repeat value of the row is > 1 then that's the number of times we need to
        // duplicate this row.
        for (int i = 1; i < row.getListLevel(); i++)
        {
            table.appendChild(table.getLastRow().deepClone(true));
        }

    }



    private static Cell addCell(TableGrid2 tableGrid, Table table, ItemCollection5 rows, int curCell, Cell cell, Row lastRow)
    {
        StubCell stubCell = rows.get(curCell);

        // Add a new cell completely if it has not been created yet
        if ((stubCell.getCell()) == null)
        {
           
            // Vertical merge value 2 continues the cell above; this only applies when the previous
            // row has a cell at the same index.
            if (isVMergeContinuation(stubCell, lastRow, curCell))
            {
                // Vertically merged cell: copy the properties from the cell above, e.g. borders, shading
                stubCell.setCell((Cell) lastRow.getCells().get(curCell).deepClone(false));
                // Clones the cell above without its children and fixes the width to that cell's
                // actual width.
                stubCell.getCell().getAttrs().setPreferredWidth(PreferredWidth.fromTwips(lastRow.getCells().get(curCell).getAttrs().getWidthValue()));
            }
            else
            {
                // The clone is shallow, so it keeps the template cell's properties but none of its
                // content.
                stubCell.setCell((Cell) cell.deepClone(false));
            }

            // A cell continuing a horizontal merge gets zero width so that the merged span does
            // not grow.
            if (stubCell.getHorizontalMerge() == 2)
                stubCell.getCell().getAttrs().setPreferredWidth(PreferredWidth.fromTwips(0));
        }
        else if (stubCell.getHorizontalMerge() != 2)
        {
            // When reusing a stub cell that does not continue a horizontal merge,
            // set its width from the grid.
            int cellWidth = tableGrid.sumWidths(stubCell.getColumnSpan(), curCell);
            // Reused stub cells get their width from the laid-out grid, summed over their column
            // span.
            stubCell.getCell().getAttrs().setPreferredWidth(PreferredWidth.fromTwips(cellWidth));
        }
        // Merge flags have to be set for both new and existing cells
        stubCell.getCell().getAttrs().setHorizontalMerge(stubCell.getHorizontalMerge());
        stubCell.getCell().getAttrs().setVerticalMerge(stubCell.getVerticalMerge());
              
        // Append the new or stub cell and advance a cell reference
        table.getLastRow().getCells().add(stubCell.getCell());
        cell = stubCell.getCell();

        return cell;
    }

    private static boolean isVMergeContinuation(StubCell stubCell, Row lastRow, int curCell)
    {
        return  (stubCell.getVerticalMerge() == 2) && 
            (lastRow != null) && (lastRow.getCells().get(curCell) != null);
    }

}
