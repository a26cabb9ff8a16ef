package com.belvovio.editor.internal.layout4;

final class RangeNode extends TextSpan
{
	/**
	 * Creates the node for the given context.
	 *
	 * @param context The action context.
	 * @throws Exception any exception caused by RangeNode creation process.
	 */
	RangeNode(ActionContext context) throws Exception
	{
		super(context);
	}

	@Override
	final void apply(NodeVisitor3 visitor) throws Exception
	{
		visitor.visitRangeNode(this);
	}

	/**
	 * Returns false only when the portion kind is 9754 and its length is not positive.
	 *
	 * @return <b>true</b> if this node can be split; <b>false</b>, otherwise.
	 * @throws Exception if the operation fails.
	 */
	@Override
	final boolean isSplittable() throws Exception 
	{
		if (getPortion().getKind() == 9754 &&
			getPortion().getLength() <= 0)
		{
			return false;
		}

		return true;
	}

	@Override
	final boolean isFlexible() throws Exception
	{
		if (this.getPortion().getLength() > 0)
		{
			return true;
		}

		return false;
	}
}
