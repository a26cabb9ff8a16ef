/*
 * Pairs field start, separator and end markers met during a walk, and calls onField once for each
 * complete field that passes the revision, container and type checks. Starts and separators that
 * zzv8 accepts are pushed on nodeStack. An accepted end pops them back off and exposes the trio to
 * onField. Walks run node by node through visit, or over a DocumentRange through FieldWalker.
 * Entering a header or footer parks the pending state and starts a fresh stack, and leaving it
 * restores that state.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Map;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

abstract class FieldVisitor extends DocumentVisitor
{
	/**
	 * A null or empty list sets allTypes, so every field type passes; otherwise only the listed
	 * types reach onField.
	 */
	protected FieldVisitor(int... visitFieldTypes)
	{
		this.fieldTypes = visitFieldTypes;
		this.allTypes = visitFieldTypes == null || visitFieldTypes.length == 0;
	}

	protected FieldVisitor()
	{
		this((int[])null);
	}

	/**
	 Collects the fields found under the specified node, of any type.
	 */
	static ArrayList<Field> collect(Node node)
	{
		return collect(node, true, (int[])null);
	}

	/**
	 Collects the fields found under the specified node.
	 */
	static ArrayList<Field> collect(Node node, boolean includeSpectreFields, int... fieldTypes)
	{
		FieldCollection2 visitor = new FieldCollection2(includeSpectreFields, fieldTypes);
		visitor.visit(node);
		return visitor.getFields();
	}

	/**
	 Collects the fields found in the specified range.
	 */
	static ArrayList<Field> collect(DocumentRange range, boolean preserveRevision, int... fieldTypes) throws Exception
	{
		FieldCollection2 visitor = new FieldCollection2(true, fieldTypes);
		visitor.walk(range);
		return visitor.getFields();
	}

	/**
	 Maps every field marker to its containing field.
	 @param node The node to map fields of.
	 @return A mapping of field markers to their containing fields.
	 */
	static Map<Node, Field> mapFields(Node node)
	{
		FieldMarkerCollector fmc = new FieldMarkerCollector();
		fmc.visit(node);
		return fmc.getMarkers();
	}

	final void visit(Node node)
	{
		// Every exception, checked or not, is rethrown wrapped in RuntimeException, so visitAll
		// and FieldWalker need not declare it.
		try
		{
			node.accept(this);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	final void visitAll(ArrayList<Node> nodes)
	{
		for (Node node : nodes)
		{
			this.visit(node);
		}
	}

	final void walk(DocumentRange range) throws Exception
	{
		FieldWalker walker = new FieldWalker(range, this);
		walker.walk();
	}

	@Override
	public int visitFieldStart(FieldStart fieldStart) throws Exception
	{
		if (fieldStart.zzv8(this))
		{
			this.nodeStack.push(fieldStart);
		}

		return 0;
	}

	@Override
	public int visitFieldSeparator(FieldSeparator fieldSeparator) throws Exception
	{
		if (fieldSeparator.zzv8(this))
		{
			this.nodeStack.push(fieldSeparator);
		}

		return 0;
	}

	@Override
	public int visitFieldEnd(FieldEnd fieldEnd) throws Exception
	{
		if (!fieldEnd.zzv8(this))
		{
			return 0;
		}

		FieldSeparator fieldSeparator;
		// The separator is taken only if it is on top with node type 23. A deleted separator is
		// still popped, but the field is then treated as having none.
		if ((fieldSeparator = (FieldSeparator)this.popNode(23)) != null)
		{
			if (fieldSeparator.isDeleteRevision())
			{
				fieldSeparator = null;
			}
		}

		FieldStart fieldStart;
		// If no node of type 22 is on top, the end is ignored, and a separator popped above stays
		// discarded.
		if ((fieldStart = (FieldStart)this.popNode(22)) == null)
		{
			return 0;
		}

		if (!this.matches(fieldStart, fieldSeparator, fieldEnd))
		{
			return 0;
		}

		// The trio is set only while onField runs, which reads it through getField and
		// getFieldType.
		this.currentStart = fieldStart;
		this.currentSeparator = fieldSeparator;
		this.currentEnd = fieldEnd;

		this.onField();

		this.currentStart = null;
		this.currentSeparator = null;
		this.currentEnd = null;
		this.field = null;

		return 0;
	}

	@Override
	public int visitHeaderFooterStart(HeaderFooter headerFooter)
	{
		// Body state is parked so markers inside the header or footer pair only among themselves.
		this.savedStart = this.currentStart;
		this.savedSeparator = this.currentSeparator;
		this.savedEnd = this.currentEnd;
		this.savedField = this.field;

		this.savedNodeStack = this.nodeStack;

		this.currentStart = null;
		this.currentSeparator = null;
		this.currentEnd = null;
		this.field = null;

		this.nodeStack = new ObjectStack<Node>();

		return 0;
	}

	@Override
	public int visitHeaderFooterEnd(HeaderFooter headerFooter)
	{
		this.currentStart = this.savedStart;
		this.currentSeparator = this.savedSeparator;
		this.currentEnd = this.savedEnd;
		this.field = this.savedField;

		this.nodeStack = this.savedNodeStack;

		return 0;
	}

	/**
	 * Rejects the field if its start or end is a deleted revision, if the end or separator is in a
	 * different container from the start, or if the start's type is outside the filter.
	 */
	private boolean matches(FieldStart fieldStart, FieldSeparator fieldSeparator, FieldEnd fieldEnd)
	{
		if (fieldStart.isDeleteRevision() || fieldEnd.isDeleteRevision())
		{
			return false;
		}

		if (!NodeTypeChecker.inSameContainer(fieldStart, fieldEnd))
		{
			return false;
		}

		if (fieldSeparator != null && !NodeTypeChecker.inSameContainer(fieldStart, fieldSeparator))
		{
			return false;
		}

		if (!this.allTypes && ArrayUtil2.indexOf(this.fieldTypes, fieldStart.getFieldType(), 0, this.fieldTypes.length) == -1)
		{
			return false;
		}

		return true;
	}

	private Node popNode(int nodeType)
	{
		// The stack is left unchanged, and null is returned, when it is empty, its top is null, or
		// its top has another node type.
		Node node = null;
		if (this.nodeStack.size() > 0)
		{
			Node top;
			if ((top = this.nodeStack.peek()) != null)
			{
				if (top.getNodeType() == nodeType)
				{
					node = this.nodeStack.pop();
				}
			}
		}

		return node;
	}

	protected abstract void onField() throws Exception;

	/**
	 * The field is built lazily and cached until visitFieldEnd clears it, so repeated calls within
	 * one onField return the same object.
	 */
	protected final Field getField()
	{
		if (this.field == null)
		{
			this.field = NodeTypeChecker.createField(this.currentStart, this.currentSeparator, this.currentEnd);
		}

		return this.field;
	}
	/**
	 * Valid only inside onField; at other times currentStart is null.
	 */
	protected final int getFieldType()
	{
		return this.currentStart.getFieldType();
	}

	protected final boolean hasNodes()
	{
		if (this.nodeStack.size() > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Adapts a range traversal to the visitor: traverse drives visitNode and visitMarker, and both
	 * pass the current node to visit.
	 */
	static final class FieldWalker extends NodeProcessor2
	{
		FieldWalker(DocumentRange range, FieldVisitor visitor)
		{
			super(range);

			this.visitor = visitor;
		}
		private FieldVisitor visitor;

		final void walk() throws Exception
		{
			this.traverse();
		}

		@Override
		protected final void visitNode()
		{
			// Send the node to our parent visitor.
			visitor.visit(getCurrentNode());
		}

		@Override
		protected final void visitMarker()
		{
			// Send the node to our parent visitor.
			visitor.visit(getCurrentNode());
		}
	}

	// We save the ObjectStack and empty Fields when recursing into a HeaderFooter.
	// Otherwise, we would encounter FieldEnd's within a HeaderFooter while not having any FieldStart's. And visa-versa.
	private ObjectStack<Node> nodeStack = new ObjectStack<Node>();

	private FieldStart currentStart;

	private FieldSeparator currentSeparator;

	private FieldEnd currentEnd;

	private Field field;

	private boolean allTypes;

	private int[] fieldTypes;

	private ObjectStack<Node> savedNodeStack = new ObjectStack<Node>();

	private FieldStart savedStart;

	private FieldSeparator savedSeparator;

	private FieldEnd savedEnd;

	private Field savedField;
}
