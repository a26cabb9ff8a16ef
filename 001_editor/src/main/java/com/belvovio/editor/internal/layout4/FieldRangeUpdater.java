package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/// <summary>
/// Action that updates a field's result from a field range.
/// </summary>
final class FieldRangeUpdater extends FieldAction
{
	/// <summary>
	/// The source range for the update.
	/// </summary>
	private DocumentRange fieldRange;

	/// <summary>
	/// Initializes a new instance of the <see cref="FieldRangeUpdater"/> class.
	/// </summary>
	/// <param name="container">The container.</param>
	/// <param name="fieldRange">The field range.</param>
	FieldRangeUpdater(Field container, DocumentRange fieldRange)
	{
		super(container);
		this.fieldRange = fieldRange;
	}

	/// <summary>
	/// Applies the action to the field.
	/// </summary>
	@Override
	protected final void apply() throws Exception
	{
		Paragraph previousParagraph;

		if (fieldRange == null ||
			fieldRange.isBoundary() ||
			fieldRange.isEmpty())
			return;

		ReplacementList replacementList = new ReplacementList(new FieldTypeNode (fieldRange,
			MapUtil.setFlag(
				MapUtil.setFlag(0,
					2, !FieldTypes.preservesResultFormatting(getField().getType())),
				1, !FieldTypes.preservesResultStructure(getField().getType()))),
			new NodeVisitor2(),
			getField().zzZCd());

		previousParagraph = insertParagraphBeforeEnd();

		FieldRenderer.insertResult(
			fieldRange,
			getField().getEnd(),
			replacementList,
			null,
			false,
			23);

		finishFieldParagraph(previousParagraph);
	}

	private Paragraph insertParagraphBeforeEnd()
	{
		Paragraph endPara, para;
		// Don't do anything.
		if (getField().getStart().getParentNode() == getField().getEnd().getParentNode())
			return null;
		// Don't do anything.
		if (getField().getEnd().getParentNode().getNodeType() != 8) 
			return null;

		// Perform pre-splitting of the end node.
		para = (Paragraph) (endPara = (Paragraph) getField().getEnd().getParentNode()).deepClone(false);
		para.moveNodesBefore(endPara.getFirstChild(), null, null);
		endPara.getParentNode().insertBefore(para, endPara);
		return endPara;
	}

	private void finishFieldParagraph(Paragraph previousParagraph)
	{
		Paragraph endPara;

		if (previousParagraph == null)
			return;

		endPara = (Paragraph) getField().getEnd().getParentNode();
		previousParagraph.moveNodesBefore(endPara.getFirstChild(), null, null);
		previousParagraph.setParagraphAttrs(endPara.getParagraphAttrs());
		previousParagraph.setParagraphBreakRunPr(endPara.getRunProperties());
		endPara.remove();
	}
}
