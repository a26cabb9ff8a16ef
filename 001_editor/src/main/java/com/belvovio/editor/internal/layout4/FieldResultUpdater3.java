package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

// <summary>
//Replaces the result of a Field instance with new content.
//</summary>
final class FieldResultUpdater3 extends FieldAction
{
	private ResourceRef2 formatter;
	private int option;

	/**
	 * Initializes a new instance of the class.
	 */
	FieldResultUpdater3(Field field, String content)
	{
		// Breaking at paragraph marks is the default.
		this(field, content, true);
	}

	/**
	 * Initializes a new instance of the class.
	 */
	FieldResultUpdater3(Field field, String content, boolean breakAtParagraphMarks)
	{
		this(field, new ResourceRef2(FormattedString.parseDefault(content), false), breakAtParagraphMarks);
	}

	/**
	 * Initializes a new instance of the class.
	 */
	FieldResultUpdater3(Field field, ResourceRef2 content)
	{
		this(field, content, true);
	}

	/**
	 * Initializes a new instance of the class.
	 */
	FieldResultUpdater3(Field field, ResourceRef2 content, int option)
	{
		// This form always breaks at paragraph marks; the other constructors leave option at 0.
		this(field, content, true);
		this.option = option;
	}

	/**
	 * Initializes a new instance of the class.
	 */
	private FieldResultUpdater3(Field field, ResourceRef2 content, boolean breakAtParagraphMarks)
	{
		super(field, breakAtParagraphMarks);
		this.formatter = content;
	}

	/**
	 * Replaces the result text in the current field result range with new content.
	 */
	@Override
	protected final void apply() throws Exception
	{
		Document document = getField().getStart().getOwnerDocument();
		DocumentBuilder builder = new DocumentBuilder(document);
		// The option must be set before the builder moves or inserts anything.
		builder.setOption(this.option);
		// Inserts at the field end, using the formatting of a qualifying run after the field
		// start.
		moveAfterField(builder, getField().getEnd(), getField().getStart());
		FieldTextWriter.insertFieldContent(getField(), builder, this.formatter);
	}

	/**
	 * Moves the builder to the field end and applies the run formatting of the first
	 * matching inline after the field start.
	 */
	private void moveAfterField(DocumentBuilder builder, Node endNode, FieldStart start)
	{
		builder.moveTo(endNode);
		boolean complexField = matchesFieldKind(start);

		Inline inline = null;
		endNode = start;
		// Walks siblings after the start and skips non-inline nodes and inlines whose kind match
		// differs from the start's.
		while (endNode != null && ((inline = MapUtil.tryCast(endNode = endNode.getNextSibling(), Inline.class)) == null || !NodeType.isInlineNodeType(inline.getNodeType()) || matchesFieldKind(inline) != complexField))
		{ }
		if (inline != null)
			builder.setRunProperties(inline.getRunPr(), true);
	}

	/**
	 * Indicates whether the inline belongs to the field's nodes (complex fields) or is deleted or hidden.
	 */
	private boolean matchesFieldKind(Inline inline)
	{
		// For complex fields the test is membership in the field's nodes; for other fields it is
		// deleted-or-hidden.
		return getField().isComplexField() ? getField().getStructure().getNodes().contains(inline) : inline.isDeletedOrHidden();
	}
}
