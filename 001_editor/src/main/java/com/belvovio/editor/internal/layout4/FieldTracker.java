/*
 * Tracks field start, separator and end markers as they arrive, pairing them on a stack and
 * repairing or removing those that do not form a valid field. Starts and separators are pushed
 * when seen. onFieldEnd pushes the end and pops back the group made of that end and the separator
 * and start directly beneath it. A depth counter of open nesting fields lets onFormField drop form
 * fields found outside them. cleanupFields runs over whatever is still open, closing or removing
 * it. Problems are reported through the optional warning callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class FieldTracker
{
	private IWarningCallback warningCallback;

	/**
	 * Holds pending starts and separators in arrival order. Ends are pushed and popped again
	 * within the same onFieldEnd call, so they never stay on the stack.
	 */
	private ObjectStack<FieldChar> fieldStack = new ObjectStack<FieldChar>();
	/**
	 * Counts nesting fields currently open. onFieldStart raises it and onFieldEnd lowers it for
	 * field types that BookmarkLookup.startsNesting accepts.
	 */
	private int nestedFieldDepth = 0;
	private int compatLevel;

	FieldTracker(IWarningCallback warningCallback, int compatibilityLevel)
	{
		this.compatLevel = compatibilityLevel;
		this.warningCallback = warningCallback;
	}

	/**
	 * Closes or removes the fields still left on the stack.
	 */
	final void cleanupFields()
	{
		// Only starts, separators and ends are ever pushed, so each pass pops at least one marker
		// and the loop ends.
		while (fieldStack.size() > 0)
		{
			FieldCodeGroup fieldStruct = popFieldGroup();

			FieldStart start = fieldStruct.getStart();
			FieldSeparator separator = fieldStruct.getSeparator();
			FieldEnd end = fieldStruct.getEnd();
			// The appended FieldEnd takes the start's document, a copy of its run properties and
			// its type. The last argument records whether a separator exists.
			if (start != null && end == null)
			{
				if (start.getFieldType() != 0)
				{
					// Close the unterminated field.
					(separator != null
						? separator.getParentNode()
						: start.getParentStory())
						.appendChild(new FieldEnd(start.getDocument(), (RunProperties)start
						.getRunProperties().copy(), start.getFieldType(),
						separator != null));
				}
				else
				{
					warn(1, 17, "Fields with FieldType.FieldNone are not supported by Aspose.Words.");
					fieldStruct.removeAll();
				}
			}
			else if (start == null && end == null)
			{
				warn(1, 17, "FieldSeparator without corresponding FieldStart and FieldEnd was removed.");
				fieldStruct.removeAll();
			}
		}
	}

	/**
	 * Special fields bypass the stack: their group is built straight from the start marker and
	 * inserted as a Field at once.
	 */
	final void onFieldStart(FieldStart start)
		throws Exception
	{
		if (isSpecialField(start))
		{
			FieldCodeGroup fieldStruct = FieldCodeGroup.fromFieldChar(start);
			StyleResolver2.insertField(new Field(fieldStruct));
		}
		else
		{
			fieldStack.push(start);

			// Form fields are only kept while inside such fields.
			if (BookmarkLookup.startsNesting(start.getFieldType()))
				nestedFieldDepth++;
		}
	}

	/**
	 * Separators are only pushed here; they are matched when the following end arrives.
	 */
	final void onFieldSeparator(FieldSeparator sep)
	{
		fieldStack.push(sep);
	}

	/**
	 * Keeps the form field while at least one nesting field is open and removes it otherwise.
	 */
	final void onFormField(FormField formField)
	{
		if (nestedFieldDepth != 0)
			return;

		// A form field outside any enclosing field is invalid.
		warn(1, 17, "Invalid form field was removed.");

		formField.remove();
	}

	final void onFieldEnd(FieldEnd end)
	{
		// Pushing the end first lets popFieldGroup collect it together with the separator and
		// start directly beneath it.
		fieldStack.push(end);
		FieldCodeGroup fieldStruct = popFieldGroup();

		// A group without a start, such as an end with nothing matching on the stack, has all its
		// markers removed.
		if (fieldStruct.getStart() == null)
		{
			warn(1, 17, "FieldSeparator without corresponding FieldStart was removed.");
			fieldStruct.removeAll();
		}

		// The depth is lowered based on the end's type alone, even when the group was just
		// removed.
		if (BookmarkLookup.startsNesting(end.getFieldType()))
		{
			nestedFieldDepth--;
		}

		if (fieldStruct.getStart() != null && fieldStruct.getEnd() != null)
		{
			// sync flags in FieldEnd and FieldStart
			fieldStruct.syncFlags();

			// validate field start and end
			Node startNode = fieldStruct.getStart().getChild(0);
			// For node types 4 and 18, the start and end must share the same child node object;
			// otherwise the group is removed.
			if (startNode.getNodeType() == 4 || startNode.getNodeType() == 18)
			{
				Node endNode = fieldStruct.getEnd().getChild(0);
				if (startNode != endNode)
				{
					warn(1, 17, "Invalid field is located in different document stories, removed.");
					fieldStruct.removeAll();
				}
			}
		}
	}

	/**
	 * Pops at most one end, then one separator, then one start, each only when it is on top.
	 * Markers pushed as start, separator, end therefore come back as one group. Absent parts stay
	 * null, and an empty stack gives an empty group.
	 */
	private FieldCodeGroup popFieldGroup()
	{
		FieldCodeGroup result = new FieldCodeGroup();
		if (fieldStack.size() > 0 && fieldStack.peek() instanceof FieldEnd)
			result.setEnd((FieldEnd)fieldStack.pop());

		if (fieldStack.size() > 0 && fieldStack.peek() instanceof FieldSeparator)
			result.setSeparator((FieldSeparator)fieldStack.pop());

		if (fieldStack.size() > 0 && fieldStack.peek() instanceof FieldStart)
			result.setStart((FieldStart)fieldStack.pop());

		return result;
	}

	/**
	 * Does nothing when no callback was supplied.
	 */
	private void warn(int source, int type, String description)
	{
		if (warningCallback != null)
			warningCallback.warning(new WarningInfo(1, 17, description));
	}

	private boolean isSpecialField(FieldChar fieldStart)
	{
		// Only field type 100500 at compatibility level 10 or 31 counts as special.
		if (fieldStart.getFieldType() == 100500 && (compatLevel == 10 || compatLevel == 31))
		{
			return true;
		}
		return false;
	}
}
