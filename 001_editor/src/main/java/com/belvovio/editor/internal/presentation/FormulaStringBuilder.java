package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 Helper for formatting OOXML shape formula (in <c>[Formula operator] [value] [value] ...</c> format).
*/
class FormulaStringBuilder
{
	/**
	 Return formatted string.

	 @param token Formula to format.
	 @param tokens List of all formula tokens for formula reference resolve.
	 @param modifiers List of modifiers.
	 @return String representation of formula.
	*/
	static String format(FormulaToken2 token, FormulaToken2[] tokens, LabelInfo[] modifiers)
	{

		TextBuilder2 result = new TextBuilder2(32);

		// Output is the operator followed by one space-separated value per argument, such as "op a
		// b" for a two-argument token. The first value is always written; ARG_COUNTS only decides
		// whether the second and third follow.
		result.append(FormulaToken2.OPERATORS.getName(token.getType()));

		// Format formula arguments
		int argCount = FormulaToken2.ARG_COUNTS[token.getType()];

		result.appendFormat(" {0}", new Object[]{FormulaValueResolver.resolveReference(token.getValue1(), tokens, modifiers)});
		if (argCount > 1)
		{
			result.appendFormat(" {0}", new Object[]{FormulaValueResolver.resolveReference(token.getValue2(), tokens, modifiers)});
			if (argCount > 2)
			{
					result.appendFormat(" {0}", new Object[]{FormulaValueResolver.resolveReference(token.getValue3(), tokens, modifiers)});
			}
		}
		return result.toString();
	}
}
