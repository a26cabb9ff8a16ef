/*
 * Walks field start, separator and end characters in document order and routes each one either to
 * a hyperlink writer or to a generic field writer that subclasses supply. One stack holds the
 * innermost open field's latest delimiter (its start, then its separator). A second stack of
 * counters records how many fields are still in their code part, and pushNesting and popNesting
 * open and close a separate counter scope. A hyperlink that passes the simple-hyperlink checks
 * becomes one writeHyperlink call at its start and one finishField call at its end, unless a shape
 * precedes its end. Every other field character reaches writeField with a begin, separate or end
 * kind.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.UriHelper;

abstract class FieldCharTracker2
{
	/**
	 * The top of this stack is the delimiter last seen for the innermost open field: its start
	 * until its separator arrives, then the separator.
	 */
	private ObjectStack<FieldChar> fieldStack = new ObjectStack<FieldChar>();
	/**
	 * Each entry counts the fields whose code part is open within one scope; only the top entry is
	 * read, or replaced by setLevel.
	 */
	private ObjectStack<Integer> nestingLevels = new ObjectStack<Integer>();

	protected FieldCharTracker2()
	{
	}

	final void processFieldChar(FieldChar fieldChar) throws Exception
	{
		// While the top of the stack is a simple hyperlink start whose code is still open,
		// characters of any other field are dropped, so nothing nested in that hyperlink's code is
		// written.
		if (isAtHyperlinkStart() && currentField() != fieldChar.getField().getStart())
			return;

		String kind;
		// Trace: an outer start gives level 1 and a nested start gives 2. The nested separator
		// replaces the nested start on the stack and gives 1. The nested end pops that separator
		// and leaves 1, and the outer separator gives 0.
		switch (fieldChar.getNodeType())
		{
			case NodeType.FIELD_START:
				kind = "begin";
				fieldStack.push(fieldChar);
				setLevel(currentLevel() + 1);
				break;
			case NodeType.FIELD_SEPARATOR:
				kind = "separate";
				fieldStack.pop();
				fieldStack.push(fieldChar);
				setLevel(currentLevel() - 1);
				break;
			case NodeType.FIELD_END:
				kind = "end";
				FieldChar start = fieldStack.pop();
				// Popping a start means the field had no separator, so its code part closes here;
				// after a separator the level was already lowered.
				if (start.getNodeType() == NodeType.FIELD_START)
					setLevel(currentLevel() - 1);
				break;
			default:
				throw new IllegalStateException("Field delimiter expected.");
		}

		if (isHyperlinkType(fieldChar) && isSimpleHyperlink(fieldChar))
			processFieldCode(fieldChar);
		else
			writeField(fieldChar, kind);
	}

	private void processFieldCode(FieldChar fieldChar) throws Exception
	{
		switch (fieldChar.getNodeType())
		{
			case NodeType.FIELD_START:
				HyperlinkFieldCode hl = HyperlinkFieldCode.parseFieldCode(fieldChar.getField().getFieldCode());

				// When the node just before the field end is a shape, nothing is written here or
				// at the field end.
				Node endNode = fieldChar.getField().getEnd().getPreviousSibling();
				if (!(endNode instanceof ShapeBase))
					writeHyperlink(hl.getAddress(), hl.getSubAddress(), hl.getTarget(), hl.getScreenTip(), hl.getFormatSwitch(), !hl.getHyperlinkStyle());
				break;

			case NodeType.FIELD_SEPARATOR:
				// Separators of a simple hyperlink produce no output.
				return;

			case NodeType.FIELD_END:
				endNode = fieldChar.getField().getEnd().getPreviousSibling();
				if (!(endNode instanceof ShapeBase))
					finishField();

				break;
			default:
				throw new IllegalStateException("Unknown field char occurred.");
		}
	}

	abstract void finishField();

	protected abstract void writeHyperlink(String url, String subAddress, String target, String screenTip, String fieldCode, boolean isImage) throws Exception;

	/**
	 * Called for each field character that is not part of a simple hyperlink.
	 *
	 * @param kind one of "begin", "separate", "end".
	 */
	protected abstract void writeField(FieldChar fieldChar, String kind) throws Exception;

	private static boolean isHyperlinkType(FieldChar fieldChar)
	{
		if (fieldChar.getFieldType() == 88 /* FieldType.FIELD_HYPERLINK */)
			return true;

		return false;
	}

	protected boolean isSimpleHyperlink(FieldChar fieldChar)
	{
		// A hyperlink inside one paragraph, with no other fields and no revision marks.
		fieldChar.getFieldType();

		Field field = fieldChar.getField();

		// Field must be inside one paragraph.
		if (field.getStart().getParentNode() != field.getSeparator().getParentNode() ||
				field.getStart().getParentNode() != field.getEnd().getParentNode())
		{
			return false;
		}

		// Do not process this field if it contains revision marks.
		if (field.getStart().getRunPr().hasRevisions())
			return false;

		HyperlinkFieldCode hl = HyperlinkFieldCode.parseFieldCode(field.getFieldCode());

		// Addresses that UriHelper treats as local anchors go to writeField instead.
		if (UriHelper.isLocalAnchor(hl.getAddress()))
		{
			return false;
		}

		// Do not process this field if it contains other field characters.

		if (containsFieldChar(field))
			return false;

		return true;
	}

	private static boolean containsFieldChar(Field field)
	{
		for (Node node : field.getRange(0))
		{
			if (node instanceof FieldChar)
				return true;
		}

		return false;
	}

	final boolean isAtHyperlinkStart()
	{
		// The level must be non-zero, so this holds only while the top start's code part is still
		// open.
		if (hasNesting() &&
				isHyperlinkType(currentField()) &&
				isSimpleHyperlink(currentField()) &&
				currentField().getNodeType() == NodeType.FIELD_START)
		{
			return true;
		}

		return false;
	}

	final boolean hasNesting()
	{
		return currentLevel() != 0;
	}

	final boolean hasFields()
	{
		return fieldStack.size() > 0;
	}

	final FieldChar currentField()
	{
		return fieldStack.size() == 0 ? null : fieldStack.peek();
	}

	private int currentLevel()
	{
		if (nestingLevels.size() > 0)
			return nestingLevels.peek();

		return 0;
	}

	/**
	 * Replaces the top counter, or creates the first one when the stack is empty.
	 */
	private void setLevel(int value)
	{
		if (nestingLevels.size() > 0)
			nestingLevels.pop();

		nestingLevels.push(value);
	}

	final void processShape(Shape shape) throws Exception
	{
		// Shape links reuse writeHyperlink with no field code and the last flag set to true; the
		// address and sub-address are split out of the shape's link.
		writeHyperlink(UriHelper.extractAddress(shape.getHRef()),
				UriHelper.extractSubAddress(shape.getHRef()),
				shape.getTarget(),
				shape.getScreenTip(),
				null,
				true);
	}

	final void pushNesting()
	{
		// Starts a fresh counter at zero, so hasNesting is false until a field starts in the new
		// scope; popNesting returns to the outer count.
		nestingLevels.push(0);
	}

	final void popNesting()
	{
		nestingLevels.pop();
	}
}
