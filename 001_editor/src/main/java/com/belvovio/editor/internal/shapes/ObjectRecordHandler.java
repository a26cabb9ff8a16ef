/*
 * Holds a formula node tree read from a tag-based binary stream, writes it back as bytes, and
 * turns the root function's arguments into cell areas. deserialize walks nested messages through
 * readObjectTree and readObjectNode. Inside them, ObjectNodeReader pushes nodes on a stack whose
 * top becomes the root. serialize also stores the evaluator that applyCellAreas later uses to
 * render and reparse each argument, so serialize must run first.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Stack;

class ObjectRecordHandler
{
	private FormulaNode rootNode;
	private SheetReader settings;
	WorkbookLoader2 context;
	/**
	 * Serializer remembered from the last serialize call.
	 */
	FormulaEvaluator serializer;

	ObjectRecordHandler(SheetReader settings, WorkbookLoader2 context)
	{
		this.settings = settings;
		this.context = context;
	}

	void applyCellAreas(Worksheet worksheet)
	{
		// Nothing is added unless the root is a function node with at least one child.
		FunctionNode rootFunction = com.belvovio.editor.internal.common.ObjectCasts.tryCast(this.rootNode, FunctionNode.class);
		if (rootFunction == null || null == rootFunction.children || 0 == rootFunction.children.length)
		{
			return;
		}

		for (FormulaNode node : rootFunction.children)
		{
			// Each child is rendered to formula text and parsed again; children that parse to null
			// are skipped.
			FormulaPart2 r = FormulaParser.parse(node.toFormula(null, this.serializer), this.serializer);
			if (r != null)
			{
				CellArea wa;
				wa = r.getArea();
				worksheet.getCells().cellAreas.add(wa);
			}
		}
	}

	byte[] serialize(FormulaEvaluator serializer)
	{
		if (this.rootNode == null)
		{
			return null;
		}
		this.serializer = serializer;
		return serializer.toBytes(this.rootNode, null, false);
	}

	void deserialize(CodedReader reader, FormulaEvaluator serializer)
	{
		Stack nodeStack = new Stack();
		this.readObjectTree(reader, nodeStack, serializer);
		// An empty stack leaves any earlier root in place.
		if (nodeStack.size() > 0)
		{
			this.rootNode = (FormulaNode) nodeStack.pop();
		}
	}

	private void readObjectTree(CodedReader input, Stack nodeStack, FormulaEvaluator serializer)
	{
		input.pushLimit();
		while (true)
		{
			BinaryToken tag = input.readTag();

			// Field 0 ends this level, field 1 is a nested node message, and any other field is
			// skipped by its raw tag.
			switch (tag.fieldNumber)
			{
				case 0:
				{
					return;
				}
				case 1:
				{
					this.readObjectNode(input, nodeStack, serializer);
					break;
				}
				default:
				{
					input.skipField(tag.rawTag);
					break;
				}
			}
		}
	}

	void readObjectNode(CodedReader input, Stack nodeStack, FormulaEvaluator serializer)
	{
		input.pushLimit();
		while (true)
		{
			BinaryToken tag = input.readTag();
			switch (tag.fieldNumber)
			{
				case 0:
				{
					return;
				}
				case 1:
				{
					// A fresh reader for each field-1 entry, sharing this handler and the node
					// stack.
					new ObjectNodeReader(this).read(input, nodeStack, serializer, this.settings);
					break;
				}
				default:
				{
					input.skipField(tag.rawTag);
					break;
				}
			}
		}
	}
}
