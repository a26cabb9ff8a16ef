/*
 * Turns RTF structural and field control words into calls on the import context's writer and table
 * cursor. handle looks the token's name up in a fixed keyword table and, by its position, starts a
 * section, ensures a paragraph, ends a cell or row, inserts a subdocument or inserts a page, date
 * or time field. It returns true when the word was consumed and false for any other name. Both row
 * words go through advanceCell.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class FieldCommandHandler
{
	private RtfImportContext context;
	/**
	 * handle switches on each name's index here, so reordering or inserting entries shifts every
	 * case; the backslash-CR and backslash-LF entries behave like par.
	 */
	private static final KeywordTable COMMAND_NAMES = new KeywordTable("\\sect", "\\par", "\\\r", "\\\n", "\\nestcell", "\\cell", "\\row", "\\nestrow", "\\subdocument", "\\chpgn", "\\chdate", "\\chdpl", "\\chdpa", "\\chtime");

	FieldCommandHandler(RtfImportContext context)
	{
		this.context = context;
	}

	final boolean handle(TextToken token) throws Exception
	{
		switch (FieldCommandHandler.COMMAND_NAMES.indexOf(token.getName()))
		{
			case 0:
			{
				FieldCommandHandler self = this;
				this.context.getWriter().beginSection(false);
				return true;
			}
			case 1:
			case 2:
			case 3:
			{
				FieldCommandHandler self = this;
				this.context.getWriter().ensureParagraph();
				return true;
			}
			case 4:
			{
				boolean nestSwitch = !this.context.getTableCursor().isNested();
				FieldCommandHandler self = this;
				this.context.getWriter().endNestedCell(nestSwitch);
				return true;
			}
			case 5:
			{
				// The cursor is marked ended before the writer closes the cell; if the writer's
				// container is then a Row, its cell count is copied to the cursor.
				this.context.getTableCursor().setCellEnded(true);
				FieldCommandHandler self = this;
				this.context.getWriter().closeCell();
				Row row;
				FieldCommandHandler selfRef = this;
				if ((row = MapUtil.asType(this.context.getWriter().getContainer(), Row.class)) != null)
				{
					this.context.getTableCursor().setCellCount(row.getCells().getCount());
				}
				return true;
			}
			case 6:
			case 7:
			{
				this.advanceCell();
				return true;
			}
			case 8:
			{
				// The token's integer parameter selects an entry in the context's subdocument
				// table, and that entry is cast to String and used as the id.
				String id = (String)this.context.getSubDocuments().get(token.parseInt());
				FieldCommandHandler self = this;
				this.context.getWriter().insertSubDocument(new SubDocument(this.context.getDocument(), id));
				return true;
			}
			// Field words map to a type code plus field code text; the three date words share one
			// type code and differ only in their date picture switch.
			case 9:
			{
				FieldCommandHandler self = this;
				this.context.getWriter().insertField(33, "PAGE");
				return true;
			}
			case 10:
			{
				FieldCommandHandler self = this;
				this.context.getWriter().insertField(31, "date");
				return true;
			}
			case 11:
			{
				FieldCommandHandler self = this;
				this.context.getWriter().insertField(31, "date \\@ \"dddd, MMMM d, yyyy\"");
				return true;
			}
			case 12:
			{
				FieldCommandHandler self = this;
				this.context.getWriter().insertField(31, "date \\@ \"ddd, MMM d, yyyy\"");
				return true;
			}
			case 13:
			{
				FieldCommandHandler self = this;
				this.context.getWriter().insertField(32, "time");
				return true;
			}
		}
		return false;
	}

	private void advanceCell()
	{
		if (this.context.getSourceState().getCurrentGroup().getCharacterFormat().getHidden().toBool())
		{
			this.context.getTableCursor().getCurrentRow().setHidden(true);
		}
		Row row;
		FieldCommandHandler self = this;
		// Node type 6 is a row
		if (this.context.getWriter().getContainer().getNodeType() == 6)
		{
			FieldCommandHandler selfRef = this;
			row = (Row)this.context.getWriter().getContainer();
		}
		else
		{
			FieldCommandHandler selfRef = this;
			// Otherwise the row is the nearest ancestor of node type 6; when there is none, no
			// last cell is recorded, but the row is still marked ended.
			row = (Row)this.context.getWriter().getContainer().getAncestor(6);
		}
		if (row != null)
		{
			this.context.getTableCursor().setLastCell(row.getLastCell());
		}
		this.context.getTableCursor().setRowEnded(true);
		if (this.context.getTableCursor().isLastRow())
		{
			FieldCommandHandler selfRef = this;
			this.context.getWriter().endLastRow();
			return;
		}
		FieldCommandHandler selfRef = this;
		this.context.getWriter().endRow();
	}
}
