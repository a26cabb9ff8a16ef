package com.belvovio.editor.internal.layout4;

//An expression that returns a selected value of the source format.
final class MathFunctionArgument extends FormulaNode
{
	private int functionId;
	private ParagraphFormat4 source;

	public MathFunctionArgument(int functionId, ParagraphFormat4 source)
	{
		this.functionId = functionId;
		this.source = source;
	}

	//Computes the value of the selected argument.
	@Override
	public final int evaluate()
	{
		switch (functionId)
		{
			case 1:
				return source.getOutlineLevel();

			case 2:
				return source.getAlignment();

			case 3: return toInt(source.isContextualSpacing());
			case 4: return source.getLeftIndent().getValue();
			case 5: return source.getRightIndent().getValue();
			case 6: return source.getDirection();
			case 7: return source.getLineSpacing();
			case 8: return toInt(source.isKeepWithNext());
			case 9: return source.getListLevel();
			default: throw new IllegalStateException("Unexpected function argument.");
		}
	}
}
