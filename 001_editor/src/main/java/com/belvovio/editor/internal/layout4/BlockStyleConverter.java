/*
 * Turns the block frames referenced by paragraphs and tables into nested div or blockquote
 * wrappers on the output writer. It opens only the part of a block's parent chain that is not
 * already open, and closes whatever no longer applies. Each handle call resolves a block id to its
 * chain from outermost to innermost and compares it with the blocks open at the current stack
 * level. handleTable pushes a fresh level and endTable flushes and pops it, so blocks opened
 * inside a table are closed before the table ends. Row, cell and section ends flush the current
 * level.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Emits nested div/blockquote wrappers for the block frames of paragraphs and
 * tables. Remembers which blocks are already open so they are not opened twice.
 */
final class BlockStyleConverter
{
	private FieldProcessor2 output;
	private PropertyCollection2 paragraphs;

	//Blocks that were already written to output; a new level is pushed for every table.
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<NodeStack> stack;
	//Flag passed to the border writer when block styles are built.
	private boolean inline;

	BlockStyleConverter(FieldProcessor2 output, PropertyCollection2 paragraphs, boolean inline)
	{
		this.output = output;
		this.paragraphs = paragraphs;
		this.stack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<NodeStack>();
		// The base level is pushed here and popStack never removes it, so currentBlocks always has
		// a level to peek.
		this.stack.push(new NodeStack());
		this.inline = inline;
	}

	final void handleParagraph(Paragraph paragraph) throws Exception
	{
		writeBlock(paragraph.zzWQN().zzX12());
	}

	final void handleSectionEnd(Paragraph paragraph)
	{
		//At the end of a section all open blocks are closed
		if (paragraph.isEndOfSection())
		{
			flushBlocks();
		}
	}

	final void handleTable(Table table) throws Exception
	{
		if (table.getFirstRow() != null)
		{
			// Only the first row's id is used for the whole table; a table with no rows opens no
			// block but still gets its own level below.
			writeBlock(table.getFirstRow().zzWco().zzWxi().zzX12());
		}

		//Push a new stack to be able to close all opened styles for the tables
		stack.push(new NodeStack());
	}

	final void endTable(Table table)
	{
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack stackRef = stack;
		stackRef.size();
		NodeStack blocks = this.currentBlocks();
		blocks.getCount();

		flushBlocks();
		popStack();
	}

	final void endRow()
	{
		flushBlocks();
	}

	final void endCell()
	{
		flushBlocks();
	}

	//Closes open blocks and pops nested stack levels.
	final void close()
	{
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack stackRef = stack;
		stackRef.size();
		NodeStack blocks = this.currentBlocks();
		blocks.getCount();

		for (int i = 0; i < stack.size(); i++)
		{
			flushBlocks();
			popStack();
		}
	}

	private void popStack()
	{
		if (stack.size() > 1)
		{
			stack.pop();
		}
	}

	private void writeBlock(int id) throws Exception
	{
		// The block is already the innermost open one, so there is nothing to close or open.
		if (isCurrent(id))
		{
			return;
		}

		TableCellFormat current = paragraphs.find(id);
		if (current != null)
		{
			NodeStack list = buildChain(current);

			list.getCount();

			// Example: with A,B,C open and a new chain A,B,D, common is 2, so only C is closed
			// before D is opened.
			int common = currentBlocks().commonPrefixLength(list);

			currentBlocks().getCount();
			closeTags(currentBlocks().getCount() - common);

			for (int i = common; i < list.getCount(); i++)
			{
				TableCellFormat toWrite = list.get(i);

				// A block may already be open at an outer stack level, such as a frame around the
				// table, so it is not opened again inside it.
				if (!isEmitted(toWrite))
				{
					emitNode(toWrite);
				}
			}
		}
		else
		{
			// An id with no matching block closes everything open at the current level.
			flushBlocks();
		}
	}

	private boolean isEmitted(TableCellFormat format)
	{
		// Check if any stack level already holds this block
		for (NodeStack nodeStack : stack)
		{
			if (nodeStack.contains(format))
			{
				return true;
			}
		}
		return false;
	}

	private void emitNode(TableCellFormat node) throws Exception
	{
		// The node is recorded even when no tag is written, so closeTag has to skip it later using
		// the same hasContent test.
		currentBlocks().addLast(node);
		if (hasContent(node))
		{
			openTag(node);
		}
	}

	private NodeStack buildChain(TableCellFormat current)
	{
		NodeStack list = new NodeStack();

		list.addFirst(current);

		// Follows parent ids until one is zero or less, inserting each at the front so the list
		// ends outermost first; a chain C→B→A yields A,B,C.
		while (current.getValue() > 0)
		{
			current = paragraphs.find(current.getValue());
			list.addFirst(current);
		}

		return list;
	}

	private boolean isCurrent(int id)
	{
		if (currentBlocks().getCount() == 0)
		{
			return false;
		}

		return currentBlocks().peek().getId() == id;
	}

	private static boolean hasContent(TableCellFormat current)
	{
		if (current.getBorders().getCount() > 0)
		{
			return true;
		}

		return false;
	}

	private void closeTags(int toClose)
	{
		currentBlocks().getCount();

		for (int i = 0; i < toClose; i++)
		{
			TableCellFormat cellStyle = currentBlocks().pop();
			closeTag(cellStyle);
		}
	}

	private void openTag(TableCellFormat block) throws Exception
	{
		// Padding 0 and 2 both map to div and 1 maps to blockquote; any other value writes neither
		// a tag nor a style.
		switch (block.getPadding())
		{
		case 0:
		case 2:
			output.getFieldInfo().openElement("div", 0);
			break;
		case 1:
			output.getFieldInfo().openElement("blockquote", 0);
			break;
		default:
			return;
		}

		CssStyle div = buildContainer(block, inline);
		output.getFieldResultType().add(div);
	}

	private void closeTag(TableCellFormat block)
	{
		if (!hasContent(block))
		{
			return;
		}

		switch (block.getPadding())
		{
		case 0:
		case 2:
			output.getFieldInfo().closeNamedElement("div");
			break;
		case 1:
			output.getFieldInfo().closeNamedElement("blockquote");
			break;
		}
	}

	//Fill styles generated for this block in container
	private static CssStyle buildContainer(TableCellFormat block, boolean inline) throws Exception
	{
		CssStyle style = new CssStyle();
		ParagraphFormat pf = new ParagraphFormat(block.getBorders(), null);
		BorderWriter.writeBorders(style, pf.getBorders(), false, false, inline);
		applyMargins(block, style);

		return style;
	}

	private static void applyMargins(TableCellFormat block, CssStyle style)
	{
		// Each margin is divided by 20 before being written, so a stored margin of 240 becomes 12.
		style.putNumberWithScale("margin-top", block.getMarginTop() / (double)20, 4);
		style.putNumberWithScale("margin-bottom", block.getMarginBottom() / (double)20, 4);
		style.putNumberWithScale("margin-right", block.getMarginRight() / (double)20, 4);
		style.putNumberWithScale("margin-left", block.getMarginLeft() / (double)20, 4);
	}

	private void flushBlocks()
	{
		closeTags(currentBlocks().getCount());
	}

	private NodeStack currentBlocks()
	{
		return stack.peek();
	}
}
