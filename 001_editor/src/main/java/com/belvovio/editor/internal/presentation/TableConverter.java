/*
 * Converts a table between its parsed markup form and the Table model, in both directions.
 * createTable builds a Table from a graphic frame's grid widths and row heights. It then copies
 * the shape format, fill, effects, flags, style reference, extension lists and per-cell formats
 * and spans, and calls finish. applyTableProperties does the reverse: it writes a Table into a
 * newly created table element and derives column widths and row heights from cell margins. The
 * tableStyleProperty index links the two style element names to the branches createTable takes.
 */
package com.belvovio.editor.internal.presentation;

class TableConverter
{
	public static ITable createTable(ShapeCollection shapeCollection, com.belvovio.editor.internal.markup.elements.GraphicFrame2 parsedTable, SerializationContext serCtx)
	{
		// A missing frame yields null instead of an exception.
		if (parsedTable == null)
		{
			return null;
		}
		
		// Gets parsed table
		com.belvovio.editor.internal.markup.elements.Table3 pTbl = parsedTable.getGraphic().getNonVisualProperties().getTableElement();
		
		// Defines dimensions
		double[] tblCols = new double[pTbl.getTableGrid().getGridColumns().length];
		double[] tblRows = new double[pTbl.getRows().length];
		for (int i = 0; i < tblCols.length; i++)
		{
			tblCols[i] = pTbl.getTableGrid().getGridColumns()[i].getWidth();
		}
		
		for (int i = 0; i < tblRows.length; i++)
		{
			tblRows[i] = pTbl.getRows()[i].getHeight();
		}
		
		// The table sits in a one-element array that the anonymous effect source below reads from.
		Table[] tbl = new Table[]{shapeCollection.addTable(tblCols, tblRows)};
		// Applies shape format
		SlideBinding binding = tbl[0].getBinding();
		ShapeFormatApplier.applyFormat(tbl[0], parsedTable, serCtx);
		// Sets table styles flags
		com.belvovio.editor.internal.markup.elements.TableProperties2 tableProps = pTbl.getTableProperties();
		if (tableProps != null)
		{
			// Fill, effects and flags are copied only when the parsed table has a properties
			// element.
			FillFormatHelper.applyFill(tbl[0].getTableFormat().getFillFormat(), tableProps.getFillProperties(), serCtx.getContext());
			EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource() {
				@Override
				public IEffectFormat getFormat()
				{
					return tbl[0].getEffectFormat();
				}
			}, tableProps.getEffectProperties(), serCtx.getContext());
			tbl[0].setRightToLeft(tableProps.getRightToLeft());
			tbl[0].setFirstRow(tableProps.getFirstRow());
			tbl[0].setFirstCol(tableProps.getFirstCol());
			tbl[0].setLastRow(tableProps.getLastRow());
			tbl[0].setLastCol(tableProps.getLastCol());
			tbl[0].setHorizontalBanding(tableProps.getBandRow());
			tbl[0].setVerticalBanding(tableProps.getBandCol());
			
			if (tableProps.getTableStyleProperties() != null)
			{
				com.belvovio.editor.internal.markup.elements.NamedObject val = tableProps.getTableStyleProperties();
				// Index 0 is an embedded style element and index 1 a style id; any other index
				// throws.
				switch (tableStyleProperty.indexOf(val.getName()))
				{
					case 0: // Table style
					{
						com.belvovio.editor.internal.markup.elements.TableStyle2 tableStyle = (com.belvovio.editor.internal.markup.elements.TableStyle2)val.getElement();
						// Preset -1 marks an embedded style that does not come from the
						// presentation's style list.
						tbl[0].setStylePreset(-1);
							
						TableStyleApplier.applyTableStyleProperties(tbl[0].getTableStyle(), tableStyle, serCtx.getContext());
						break;
					}
					case 1: // Table style GUID
					{
						com.belvovio.editor.internal.c.a.s.ms.System.EffectContext fillKey = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.checkNotNull(val.getValue(), com.belvovio.editor.internal.c.a.s.ms.System.EffectContext.class).getStyleRef();
						// Looks up the id in the presentation's style list; on a miss the preset
						// stays -1 and the style is resolved by findStyle instead.
						int preset = ((Presentation)tbl[0].getPresentation()).getStyles().getTableStyles().indexOf(fillKey.getStyleRef());
						tbl[0].setStylePreset(preset);
							
						if (preset == -1)
						{
							tbl[0].setTableStyle(((Presentation)tbl[0].getPresentation()).getStyles().getTableStyles().findStyle(fillKey.getStyleRef()));
						}
						break;
					}
					default:
					{
						throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Unknown element \"", val.getName(), "\""}));
					}
				}
					
			}
			else
			{
				// With no style element, preset 0 is used; applyTableProperties writes no style
				// element for preset 0.
				tbl[0].setStylePreset(0);
			}
			binding.setRelationshipsPart(tableProps.getExtLst());
		}
		
		// Falls back to preset 0 whenever no style was resolved, for example when there is no
		// properties element or findStyle returned null.
		if (tbl[0].getTableStyle() == null)
		{
			tbl[0].setStylePreset(0);
		}
		
		// Sets grid columns extLst elements
		com.belvovio.editor.internal.markup.elements.WidthElement[] gridColumns = pTbl.getTableGrid().getGridColumns();
		
		// The table was created from these same arrays, so column and row counts match the parsed
		// grid and rows.
		for (int i = 0; i < gridColumns.length; i++)
		{
			tbl[0].columns.get(i).getWidthElement().setExtLst(gridColumns[i].getExtLst());
		}
		
		// Sets rows extLst elements
		com.belvovio.editor.internal.markup.elements.TableRow2[] rows = pTbl.getRows();
		
		for (int i = 0; i < rows.length; i++)
		{
			tbl[0].rows.get(i).getExtInfo().setExtLst(rows[i].getExtLst());
		}
		
		// Sets cells merging
		
		int rLen = tbl[0].getRows().size();
		int clen = tbl[0].getColumns().size();
		
		// Walks cells from bottom-right to top-left. Each cell gets its format with its zero-based
		// row and column and the totals, its gridSpan in vMerge, and its rowSpan. hMerge is
		// cleared, and a set VMerge flag is reset. Each parsed row must have at least clen cells.
		for (int r = rLen; r > 0; --r)
		{
			Row row1 = tbl[0].rows.get(r - 1);
			com.belvovio.editor.internal.markup.elements.TableCell3[] cells = rows[r - 1].getCells();
			for (int c = clen; c > 0; --c)
			{
				Cell cell = row1.getCell(c - 1);
				CellFormatter.applyCellFormat(cell, cells[c - 1], r - 1, rLen, c - 1, clen, serCtx.getContext());
				cell.vMerge = (cells[c - 1].getGridSpan());
				cell.rowSpan = cells[c - 1].getRowSpan();
				cell.hMerge = null;
				if (cell.isVMerge())
				{
					cell.setVMerge(false);
				}
			}
		}
		
		Table fTable = tbl[0];
		// finish runs only after every cell's span fields are set.
		fTable.finish();
		
		return fTable;
	}
	
	/**
	 * Writes the table into a freshly created table element on the frame, the reverse of
	 * createTable.
	 */
	public static void applyTableProperties(Table table, final com.belvovio.editor.internal.markup.elements.GraphicFrame2 parsedTable, final DescriptionField properties)
	{
		SlideBinding binding = table.getBinding();
		
		// Creates a parsed table
		final com.belvovio.editor.internal.markup.elements.Table3 pTbl = parsedTable.getGraphic().getNonVisualProperties().createTableElement();
		// Sets properties
		final com.belvovio.editor.internal.markup.elements.TableProperties2 tablePropsEl = pTbl.addTableProperties();
		
		// Restores the extension list that createTable kept on the binding.
		tablePropsEl.setExtLst(binding.getRelationshipsPart());
		FillFormatHelper.writeFill(table.getTableFormat().getFillFormat(), new com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					// The id joins the identity hash of tablePropsEl with a fixed label, so it
					// differs for each properties element.
					return System.identityHashCode(tablePropsEl) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.AddFillProperties(System.String)";
				}
				
				@Override
				public com.belvovio.editor.internal.markup.elements.NamedObject create(String name)
				{
					return tablePropsEl.createFill(name);
				}
			}, properties);

		EffectListWriter.writeEffects(table.getEffectFormat(), new com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(tablePropsEl) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.AddEffectProperties(System.String)";
				}
				
				@Override
				public com.belvovio.editor.internal.markup.elements.NamedObject create(String ns)
				{
					return tablePropsEl.createEffect(ns);
				}
			}, properties);
		
		// Preset -1 writes a style id if the presentation's style list still knows the style's
		// ref, and writes an embedded style element otherwise.
		if (table.getStylePreset() == -1)
		{
			if (((Presentation)table.getPresentation()).getStyles().getTableStyles().findStyle(table.getTableStyle().getStyleNode().getStyleIdentity().getStyleRef()) != null)
			{
				com.belvovio.editor.internal.c.a.s.ms.System.EffectContext guid = table.getTableStyle().getStyleNode().getStyleIdentity().getStyleRef();
				tablePropsEl.setTableStyleProperties(new com.belvovio.editor.internal.markup.elements.NamedObject("tableStyleId", guid.getStyleRef()));
				
			}
			else
			{
				com.belvovio.editor.internal.markup.elements.TableStyle2 tableStyle = (com.belvovio.editor.internal.markup.elements.TableStyle2)tablePropsEl.createTableStyle("tableStyle").getElement();
				TableStyleApplier.applyTableStyleParts(table.getTableStyle(), tableStyle, properties);
			}
		}
		else if (table.getStylePreset() != 0)
		{
			com.belvovio.editor.internal.c.a.s.ms.System.EffectContext guid = ((Presentation)table.getPresentation()).getStyles().getTableStyles().getStyleAt(table.getStylePreset()).getStyleRef();
			tablePropsEl.setTableStyleProperties(new com.belvovio.editor.internal.markup.elements.NamedObject("tableStyleId", guid.getStyleRef()));
		}
		
		tablePropsEl.setRightToLeft(table.getRightToLeft());
		tablePropsEl.setFirstRow(table.getFirstRow());
		tablePropsEl.setFirstCol(table.getFirstCol());
		tablePropsEl.setLastRow(table.getLastRow());
		tablePropsEl.setLastCol(table.getLastCol());
		tablePropsEl.setBandRow(table.getHorizontalBanding());
		tablePropsEl.setBandCol(table.getVerticalBanding());
		
		// Sets grid columns
		int clen = table.getColumns().size();
		int rLen = table.getRows().size();
		
		com.belvovio.editor.internal.markup.elements.GridColumnList grid = pTbl.getTableGrid();
		for (int c = 0; c < clen; c++)
		{
			com.belvovio.editor.internal.markup.elements.WidthElement gridCol = grid.addGridColumn();
			Column col = table.columns.get(c);
			// Despite its name, height holds the minimum column width demanded by cell margins
			// plus 2.
			double height = 0;
			
			for (int r = 0; r < rLen; r++)
			{
				Cell mCell;
				// getCell takes the column index first, then the row.
				Cell cell = table.getCell(c, r);
				// A plain single-span cell needs both side margins: left 7.2 and right 7.2 give
				// 16.4.
				if (!cell.isMergedCell() && cell.getColSpan() == 1)
				{
					double newHeight = cell.getMarginLeft() + cell.getMarginRight() + 2;
					if (height < newHeight)
					{
						height = newHeight;
					}
				}
				else if (!cell.isMergedCell())
				{
					// An unmerged cell spanning several columns counts only its left margin in its
					// first column.
					double newHeight = cell.getMarginLeft() + 2;
					if (height < newHeight)
					{
						height = newHeight;
					}
				}
				else
				{
					mCell = cell.getMergeOrigin();
					// A merged cell counts its origin's right margin only in the last column the
					// origin spans. An origin in column 1 spanning 2 matches at c = 2, since 2 ≤ 3
					// and column 2 − 2 + 1 = 1 is its first column.
					if (mCell.getColSpan() <= c + 1 && mCell.getFirstColumn() == table.getColumns().get_Item(c - mCell.getColSpan() + 1))
					{
						double newHeight = mCell.getMarginRight() + 2;
						if (height < newHeight)
						{
							height = newHeight;
						}
					}
				}
			}
			
			// The written width is the larger of the column width and the margin minimum, so a
			// width of 10 against 16.4 becomes 16.4.
			gridCol.setWidth(com.belvovio.editor.internal.globalization.MathHelper.max(col.getWidth(), height));
			gridCol.setExtLst(col.getWidthElement().getExtLst());
		}
		
		// Sets rows
		for (int r = 0; r < rLen; r++)
		{
			final com.belvovio.editor.internal.markup.elements.TableRow2 rowEl = pTbl.addRow();
			Row row = table.rows.get(r);
			
			rowEl.setHeight(row.getMinimalHeight());
			
			for (int c = 0; c < clen; c++)
			{
				ICell cell = row.getCell(c);
				double w = cell.getMarginTop() + cell.getMarginBottom() + 2;
				// If any cell's top and bottom margins plus 2 exceed the row's minimal height, the
				// row height is written as 0. A minimal height of 10 with margins of 5 and 5 gives
				// 12 > 10, so 0 is written.
				if (row.getMinimalHeight() < w)
				{
					rowEl.setHeight(0);
				}
				
				// The delegate's invoke appends a new cell element to this row and returns it.
				CellFormatter.applyCellDelegates(cell, new com.belvovio.editor.internal.c.a.s.internal.delegates.Func()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(rowEl) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableRowElementData.AddTc()";
						}
						
						public com.belvovio.editor.internal.markup.elements.TableCell3 addCell()
						{
							return rowEl.addCell();
						}
						
						@Override
						public Object invoke()
						{
							return addCell();
						}
					}, properties);
			}
			
			rowEl.setExtLst(row.getExtInfo().getExtLst());
		}
		// Writes shape format
		ShapeFormatApplier.writeFormat(table, parsedTable, properties);
	}
	/**
	 * Index 0 is "tableStyle" and index 1 is "tableStyleId"; the switch cases in createTable
	 * depend on this order.
	 */
	private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex tableStyleProperty = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("tableStyle", "tableStyleId");
}
