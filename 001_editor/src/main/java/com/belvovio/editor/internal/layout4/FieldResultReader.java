/*
 * Walks the nodes of a field's range step by step and records what kind of stop each one is in
 * state, so a caller such as extractText can read the field result. Each call to isAtEnd advances
 * the DocumentNodeIterator cursor. It skips hidden inlines, empty runs, some node types, and every
 * non-field node while lockDepth is above zero. lockDepth rises at each field start and falls at a
 * separator or end, so field code is passed over and result content is reported. At the end of the
 * outermost field, the FieldHandler is called with the recorded start and separator.
 */
package com.belvovio.editor.internal.layout4;

final class FieldResultReader implements com.belvovio.editor.internal.support.internal.Releasable, CharacterSource
{
	interface FieldHandler
	{
		void onFieldEnd(FieldResultReader reader) throws Exception;
		
		boolean isUpdatable();
	}
	
	static final class FieldUpdateHandler implements FieldHandler
	{
		private Field field;
		
		FieldUpdateHandler(Field field)
		{
			this.field = field;
		}
		
		@Override
		public final void onFieldEnd(FieldResultReader reader) throws Exception
		{
			// Passes the outermost field's start, separator and the current end node to the
			// updater, and does nothing without an update context.
			if (field.hasUpdateContext())
				field.getUpdater().updateResult(
					(FieldStart)reader.startNode, 
					(FieldSeparator)reader.separatorNode, 
					(FieldEnd)reader.getCurrentNode()
				);
		}
		
		@Override
		public final boolean isUpdatable()
		{
			return (field.hasUpdateContext() && field.getUpdater().isUpdatable());
		}
	}

	static final class FieldNodeHandler implements FieldHandler
	{
		private FormattedFieldResult nodeField;
		
		FieldNodeHandler(FormattedFieldResult nodeField)
		{
			this.nodeField = nodeField;
		}
		
		@Override
		public final void onFieldEnd(FieldResultReader reader)
		{
		}

		@Override
		public final boolean isUpdatable()
		{
			return nodeField.isNumericFormat();
		}
	}

	// 0: run text, 1: other node, 2 and 3: nodes of type 8 and 2,
	// 4: field start, 5: field separator, 6: field end
	private int state;
	private boolean done;
	/**
	 * True when the field start itself is hidden; moveToNextNode then stops at every node without
	 * the hidden-inline test.
	 */
	private boolean firstOnly;
	private FieldHandler handler;
	private DocumentNodeIterator cursor;
	/**
	 * Counts fields not yet released. A field is released once: at its separator when that
	 * separator is not excluded and needsUpdate is false, otherwise at its end.
	 */
	private int lockDepth;
	/**
	 * Nesting level of field starts minus ends; 1 means inside the outermost field, 0 outside all
	 * fields.
	 */
	private int fieldDepth;
	/**
	 * Start and separator of the depth-one field, handed to the handler at its end and then
	 * cleared.
	 */
	private Node startNode;
	private Node separatorNode;
	private HiddenInlineCache excludedInlines;
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<FieldStart> fieldStack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<FieldStart>();
	
	@Override
	public final void dispose()
	{
	}
	
	private FieldResultReader(Field field)
	{
		this(field, false);
	}
	
	FieldResultReader(Field field, boolean addPermissions)
	{
		handler = new FieldUpdateHandler(field);
		initialize(
			field.getStart(), 
			field.getRange(0), 
			addPermissions,
			field.hasUpdateContext() ? field.getUpdateContext().getHiddenInlineCache() : null
		);
	}
	
	FieldResultReader(FormattedFieldResult nw, boolean addPermission)
	{
		nw.getField();
		handler = new FieldNodeHandler(nw);
		initialize(
			nw.getField().getStart(), 
			nw.getCurrentRange(), 
			true,
			nw.getField().hasUpdateContext() ? nw.getField().getUpdateContext().getHiddenInlineCache() : null
		);
		// A nested result starts one level deeper, which shifts which field chars the depth checks
		// match; the increment comes after initialize may already have taken its first step.
		if (nw.isNested())
			fieldDepth++;
	}
	
	FieldResultReader(FieldStart start, FieldChar fc, boolean addPermission)
	{
		// With no handler, notifyFieldEnd does nothing and the reader is never updatable.
		handler = null;
		initialize(
			start, 
			new DocumentRange(start, false, fc, false), 
			true,
			null
		);
	}
	
	private void initialize(FieldStart start, DocumentRange range, boolean addPermissions, HiddenInlineCache cache)
	{
		excludedInlines = (cache != null) ? cache : new HiddenInlineCache();
		firstOnly = isExcludedInline(start);
		cursor = new DocumentNodeIterator(range);
		// When true, the first step is taken here; otherwise the caller's first isAtEnd call takes
		// it.
		if (addPermissions)
			isAtEnd();
	}
	
	static String extractText(Field field)
	{
		StringBuilder builder = new StringBuilder();
		FieldResultReader reader = new FieldResultReader(field);
		try
		{
			while (reader.isAtEnd())
			{
				switch (reader.state)
				{
					case 0:
						{
							// Only run stops add text, one character per step; case 0 then falls
							// through to the shared break.
							if (!reader.cursor.getPosition().isAtEnd())
								builder.append(reader.currentChar());
						}
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						break;

					// In the shown code state only takes values 0 to 6, so this branch is not
					// reached.
					default:
						throw new IllegalArgumentException();
				}
			}
		}
		finally
		{
			reader.dispose();
		}
		return builder.toString();
	}

	@Override
	public final boolean isAtEnd()
	{
		try
		{
			// After a depth-zero field end is reported as state 5, the next call reports the same
			// end again as state 6 without moving.
			if (isFieldDepthZero() && state == 5 && cursor.getCurrentNode().getNodeType() == 24)
			{
				state = 6;
				return true;
			}
			Node skipContent = null;
			// When the reader is not updatable and stands on a type 5 node, the loop below passes
			// over that node's descendants.
			if (cursor.getCurrentNode() != null && cursor.getCurrentNode().getNodeType() == 5 && !isUpdatable())
				skipContent = cursor.getCurrentNode();
			do
			{
				if (!moveToNextNode())
				{
					// Running out of nodes ends the walk: done is set, and false tells the caller
					// to stop.
					done = true;
					return false;
				}
			}
			while (shouldSkipNode(skipContent));
			return true;
		}
		catch (Exception e)
		{
			// Checked exceptions from the handler and field parsing are wrapped, since isAtEnd
			// declares none.
			throw new RuntimeException(e);
		}
	}

	private boolean moveToNextNode()
	{
		Inline inline;
		do
		{
			if (!cursor.advanceTo(true, isFieldRelevant()))
				return false;
			if (firstOnly)
				return true;
			// Field chars are accepted before the hidden test, so the depth and lock counts see
			// every start, separator and end.
			if (cursor.getCurrentNode() instanceof FieldChar)
				return true;
			inline = com.belvovio.editor.internal.support.internal.MapUtil.as(cursor.getCurrentNode(), Inline.class);
			if (inline == null)
				return true;
		}
		while (isExcludedInline(inline));
		return true;
	}

	private boolean shouldSkipNode(Node skipContent) throws Exception
	{
		boolean skipNode = (skipContent != null && cursor.getCurrentNode().isDescendantOf(skipContent));
		if (cursor.getCurrentNode() instanceof FieldChar)
		{
			// handleFieldNode runs even inside skipped content so the counters stay right. The
			// char is reported only when it asks to be and lies outside that content.
			if (handleFieldNode() && !skipNode)
				return false;
			return true;
		}
		if (skipNode)
			return true;
		// Locked content is skipped; otherwise setStateForNode sets state and decides whether the
		// node is reported.
		if (!isLocked())
			return !setStateForNode();
		return true;
	}

	private boolean handleFieldNode() throws Exception
	{
		switch (cursor.getCurrentNode().getNodeType())
		{
			case 22: // FieldStart
				{
					// Example: a field whose start, separator and end are neither hidden nor
					// excluded takes lockDepth from 0 to 1, back to 0 at the separator, and leaves
					// it at 0 at the end.
					lockDepth++;
					fieldDepth++;
					fieldStack.push((FieldStart)cursor.getCurrentNode());
					if (isFieldDepthOne())
					{
						startNode = cursor.getCurrentNode();
						state = 4;
						// Fields of a result type per FieldTypes are not reported, though their
						// counters still change.
						return !isResultFieldType(cursor.getCurrentNode());
					}
				}
				break;

			case 23: // FieldSeparator
				{
					if (isFieldDepthOne())
						separatorNode = cursor.getCurrentNode();
					FieldSeparator separator = (FieldSeparator)cursor.getCurrentNode();
					// An excluded separator is not reported and keeps the field locked until its
					// end.
					if (FieldTypes.isExcludedSeparator(separator))
						return false;
					FieldStart fieldStart = fieldStack.size() > 0 ? fieldStack.peek() : null;
					if (!needsUpdate(fieldStart, separator, null))
					{
						lockDepth--;
						if (isFieldDepthOne())
						{
							state = 5;
							return !isResultFieldType(cursor.getCurrentNode());
						}
					}
				}
				break;

			case 24: // FieldEnd
				{
					if (isFieldDepthOne())
					{
						notifyFieldEnd();
						startNode = null;
						separatorNode = null;
					}
					fieldDepth--;
					FieldStart fieldStart = fieldStack.size() > 0 ? fieldStack.pop() : null;
					FieldEnd fieldEnd = (FieldEnd)cursor.getCurrentNode();
					// setEnd is false only when the separator already released the lock, so a
					// field is never released twice.
					boolean setEnd = !(fieldEnd.hasSeparator() && !FieldTypes.isExcludedSeparator(fieldEnd) && !needsUpdate(fieldStart, null, (FieldEnd)cursor.getCurrentNode()));
					if (setEnd)
						lockDepth--;
					if (isFieldDepthZero())
					{
						state = (setEnd ? 5 : 6);
						return !isResultFieldType(cursor.getCurrentNode());
					}
				}
				break;

			default:
				throw new IllegalArgumentException();
		}
		return false;
	}

	private boolean needsUpdate(FieldStart fieldStart, FieldSeparator separator, FieldEnd end)
	{
		// True when the field's start or end is a hidden inline; with no start there is nothing to
		// check.
		if (fieldStart == null)
			return false;
		if (isExcludedInline(fieldStart))
			return true;
		if (end == null)
		{
			// Coming from a separator, the matching end is found by building the field's code
			// group from it.
			FieldCodeGroup codeGroup = new FieldCodeGroup();
			end = (FieldCodeGroup.buildField(codeGroup, separator, true)).getEnd();
		}
		if (isExcludedInline(end))
			return true;
		return false;
	}

	private static boolean isResultFieldType(Node node)
	{
		FieldChar fc = (FieldChar)node;
		return FieldTypes.isResultType(fc.getFieldType());
	}

	private void notifyFieldEnd() throws Exception
	{
		if (handler != null)
			handler.onFieldEnd(this);
	}

	private boolean setStateForNode()
	{
		// Returns false for nodes to skip, namely empty runs and the listed types; every other
		// node gets a state and is reported.
		switch (cursor.getCurrentNode().getNodeType())
		{
			case 2:
				state = 3;
				break;

			case 8:
				state = 2;
				break;

			case 21: // Run
				{
					Run run = (Run)cursor.getCurrentNode();
					if (run.getText().length() == 0)
						return false;
					state = 0;
				}
				break;

			case 9:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 25:
			case 27:
			case 28:
			case 33:
			case 34:
				return false;

			default:
				state = 1;
				break;
		}
		return true;
	}

	private boolean isFieldRelevant()
	{
		if (cursor.getCurrentNode() == null)
			return false;
		switch (cursor.getCurrentNode().getNodeType())
		{
			case 9:
			case 10:
			case 22:
			case 23:
			case 24:
			case 27:
			case 28:
			case 33:
			case 34:
				return true;

			default:
				return false;
		}
	}

	@Override
	public final NodePosition peekToken()
	{
		switch (state)
		{
			case 4:
				return NodePosition.of(cursor.getCurrentNode());
			case 6:
				return NodePosition.of(cursor.getCurrentNode());
			case 5:
				return NodePosition.ofAtEnd(cursor.getCurrentNode());

			default:
				{
					// Composite nodes other than type 18 yield their own start or end position,
					// depending on where the cursor stands.
					if (cursor.getCurrentNode().isComposite() && cursor.getCurrentNode().getNodeType() != 18)
					{
						if (cursor.getPosition().isAtStart())
							return cursor.getCurrentNode().getStartPosition();
						return cursor.getCurrentNode().getEndPosition();
					}
					else
						return cursor.peekToken().normalize();
				}
		}
	}

	@Override
	public final Node getCurrentNode()
	{
		return cursor.getCurrentNode();
	}
	
	private boolean isLocked()
	{
		return (lockDepth > 0) ? true : false;
	}
	
	private boolean isFieldDepthOne()
	{
		return (fieldDepth == 1) ? true : false;
	}
	
	private boolean isFieldDepthZero()
	{
		return (fieldDepth == 0) ? true : false;
	}

	@Override
	public final int getPosition()
	{
		return state;
	}
	
	@Override
	public final boolean isEof()
	{
		return cursor.getPosition().isAtEnd();
	}
	
	@Override
	public final char currentChar()
	{
		// Valid only in state 0, when the current node is a Run and the cursor offset indexes its
		// text.
		String str = ((Run)cursor.getCurrentNode()).getText();
		return str.charAt(cursor.getPosition().getOffset());
	}
	
	@Override
	public final boolean isLast()
	{
		return done;
	}
	
	@Override
	public final int getLineNumber()
	{
		// Font locale id of the current inline, or 1024 for any other node; getColumn and getDepth
		// work the same way.
		Inline inline = com.belvovio.editor.internal.support.internal.MapUtil.as(cursor.getCurrentNode(), Inline.class);
		if (inline != null)
			return inline.getFont().getLocaleId();
		return 1024;
	}
	
	@Override
	public final int getColumn()
	{
		Inline inline = com.belvovio.editor.internal.support.internal.MapUtil.as(cursor.getCurrentNode(), Inline.class);
		if (inline != null)
			return inline.getFont().getLocaleIdFarEast();
		return 1024;
	}
	
	@Override
	public final int getDepth()
	{
		Inline inline = com.belvovio.editor.internal.support.internal.MapUtil.as(cursor.getCurrentNode(), Inline.class);
		if (inline != null)
			return inline.getFont().getLocaleIdBi();
		return 1024;
	}
	
	@Override
	public final boolean isValid()
	{
		Inline inline = com.belvovio.editor.internal.support.internal.MapUtil.as(cursor.getCurrentNode(), Inline.class);
		return (inline != null && inline.getFont().getBidi()) ? true : false;
	}
	
	@Override
	public final String getCurrentText()
	{
		Inline inline = com.belvovio.editor.internal.support.internal.MapUtil.as(cursor.getCurrentNode(), Inline.class);
		return (inline != null) ? inline.getFont().getName() : null;
	}
	
	private boolean isUpdatable()
	{
		return (handler != null && handler.isUpdatable()) ? true : false;
	}
	
	private boolean isExcludedInline(Inline inline)
	{
		return excludedInlines.isHidden(inline);
	}
}
