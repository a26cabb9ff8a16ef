/*
 * Builds a formula's operand/operator tree in a flat list: operators added with kind 3 wait at the
 * list's tail, and each later operand folds into every trailing waiting operator, innermost first,
 * so the tail collapses into one subtree. Level 1 marks literals, level 2 marks references and
 * string tokens used as binary operators, and level 6 marks unary and percent operators. Methods
 * that take pending unparsed text flush it first as a literal, and structural errors throw
 * CellsException with code 5.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

/**
 * Formula token collection. For internal use only.
 */
class FormulaTokenCollection extends CollectionBase<DrawingNode>
{
	/**
	 * Retrieves the token
	 * 
	 * @param index
	 *        the index
	 * @return the token
	 */
	public DrawingNode getToken(int index)
	{
		return (DrawingNode) InnerList.get(index);
	}

	boolean applyPercent(StringBuilder pendingText)
	{
		// Pending text becomes the percent's operand; with no text there must already be a token
		// to apply it to.
		if (pendingText.length() != 0)
		{
			appendParsedText(pendingText);
		}
		else
		{
			if (getCount() == 0)
			{
				throw new CellsException(5, "Invalid formula.");
			}
		}

		DrawingNode token = getToken(getCount() - 1);
		// A level-2 tail is rejected.
		if (token.getLevel() == 2)
		{
			throw new CellsException(5, "Invalid formula.");
		}

		// The tail token is replaced by a level-6 "%" node that holds it as its only child, e.g.
		// [5] becomes [%(5)]; its kind is not set to 3, so later operands do not fold into it.
		InnerList.remove(getCount() - 1);
		DrawingNode percentToken = new DrawingNode();
		percentToken.setLevel(6);
		percentToken.setName("%");

		percentToken.setRole(TokenRole.PERCENT);
		percentToken.addChild(token);

		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, percentToken);

		return true;
	}

	void appendStringToken(StringBuilder pendingText, String str, boolean isFunc)
	{
		DrawingNode token = new DrawingNode();
		token.setLevel(2);
		token.setName(str);
		// kind 3 marks a token still waiting for its operand
		token.kind = 3;

		// Text before the operator is flushed first as a literal operand, and the new token then
		// keeps level 2.
		if (pendingText.length() != 0)
		{
			appendParsedText(pendingText);
		}
		else if (getCount() == 0)
		{
			// At the start of a formula the token can only be unary.
			token.setLevel(6);

			if (isFunc)
			{
				token.setRole(TokenRole.UNARY_FUNCTION);
			}
			else
			{
				token.setRole(TokenRole.UNARY_OPERATOR);
			}
		}
		else
		{
			DrawingNode lastToken = getToken(getCount() - 1);
			switch (lastToken.getLevel())
			{
				// After a level-2 token the new one is also treated as unary.
				case 2:
					token.setLevel(6);
					if (isFunc)
					{
						token.setRole(TokenRole.UNARY_FUNCTION);
					}
					else
					{
						token.setRole(TokenRole.UNARY_OPERATOR);
					}

					break;
				case 6:
					// Following an operator that still waits for its operand, this one nests as
					// unary, e.g. the second minus in "- -x".
					if (lastToken.kind == 3)
					{
						token.setLevel(6);
						if (isFunc)
						{
							token.setRole(TokenRole.UNARY_FUNCTION);
						}
						else
						{
							token.setRole(TokenRole.UNARY_OPERATOR);
						}

						break;
					}

					// After a completed operator the token is binary and keeps level 2.
					if (isFunc)
					{
						token.setRole(TokenRole.BINARY_FUNCTION);
					}
					else
					{
						token.setRole(TokenRole.BINARY_OPERATOR);
					}

					break;
				default:
					// After a literal or any other level, the token is binary and keeps level 2.
					if (isFunc)
					{
						token.setRole(TokenRole.BINARY_FUNCTION);
					}
					else
					{
						token.setRole(TokenRole.BINARY_OPERATOR);
					}
					break;
			}
		}

		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, token);
	}

	boolean appendBinaryReference(StringBuilder pendingText, String name, int kind, byte[] data)
	{
		if (pendingText.length() != 0)
		{
			appendParsedText(pendingText);
		}
		else
		{
			if (getCount() == 0)
			{
				throw new CellsException(5, "Invalid formula.");
			}
		}

		DrawingNode lastToken = getToken(getCount() - 1);
		// A reference may not follow a waiting operator or another level-2 token; it is appended
		// as its own level-2 token without folding into operators.
		switch (lastToken.getLevel())
		{
			case 6:
				if (lastToken.kind == 3)
				{
					throw new CellsException(5, "Invalid formula.");
				}
				break;
			case 2:
				throw new CellsException(5, "Invalid formula.");
		}

		DrawingNode token = new DrawingNode();
		token.setName(name);
		token.setData(data);
		token.setLevel(2);
		token.kind = kind;
		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, token);

		return true;
	}

	boolean appendExternalReference(String pendingText, String name, int kind, byte[] data)
	{
		if (pendingText.length() != 0)
		{
			// Unlike appendBinaryReference, pending text is a String and is flushed through
			// appendNumericLiteral, so a waiting minus just before it can merge into the literal.
			appendNumericLiteral(pendingText);
		}
		else
		{
			if (getCount() == 0)
			{
				throw new CellsException(5, "Invalid formula.");
			}
		}

		DrawingNode lastToken = getToken(getCount() - 1);
		switch (lastToken.getLevel())
		{
			case 6:
				if (lastToken.kind == 3)
				{
					throw new CellsException(5, "Invalid formula.");
				}
				break;
			case 2:
				throw new CellsException(5, "Invalid formula.");
		}

		DrawingNode token = new DrawingNode();
		token.setName(name);
		token.setData(data);
		token.setLevel(2);
		token.kind = kind;
		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, token);

		return true;
	}

	/**
	 * Appends the token.
	 * 
	 * @param token
	 *        the token.
	 */
	void appendToken(DrawingNode token)
	{
		// For [a, -, -] with both minuses waiting, appending x yields [a, -(-(x))]: the last minus
		// takes x, then the earlier one takes that node.
		if (getCount() != 0)
		{
			// attach the token to the trailing operators waiting for an operand
			for (int i = getCount() - 1; i >= 0; i--)
			{
				DrawingNode obj = getToken(i);
				if (obj.getLevel() != 6 || obj.kind != 3)
				{
					break;
				}

				obj.addChild(token);

				token = obj;
				// Clearing kind marks the operator complete so later appends stop folding at it;
				// it is removed here because the rebuilt subtree is added at the end.
				obj.kind = 0;
				removeAt(i);
			}
		}
		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, token);
	}

	void appendNumericLiteral(String text)
	{
		DrawingNode token = new DrawingNode();
		token.setName(text);
		token.setLevel(1);
		if (getCount() != 0)
		{
			boolean isFirst = true;
			for (int i = getCount() - 1; i >= 0; i--)
			{
				DrawingNode obj = getToken(i);
				if (obj.getLevel() != 6 || obj.kind != 3)
				{
					break;
				}

				if (isFirst)
				{
					// Only the operator nearest the literal can absorb it: a waiting "-" followed
					// by text that NumberUtils.isNumber accepts, such as "5", becomes the literal
					// "-5" itself with its data cleared, and earlier waiting operators then take
					// that literal as their child.
					if ("-".equals(obj.getName()) && NumberUtils.isNumber(token.getName()))
					{
						obj.setLevel(1);
						obj.setName("-" + token.getName());
						obj.setData(null);
					}
					else
					{
						obj.addChild(token);
					}
					isFirst = false;
				}
				else
				{
					obj.addChild(token);
				}

				obj.kind = 0;
				token = obj;
				removeAt(i);
			}
		}

		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, token);
	}

	void appendParsedText(StringBuilder sbToParse)
	{
		DrawingNode token = new DrawingNode();
		token.setName(HexParser.toText(sbToParse));
		// The builder is emptied so callers checking its length afterwards see no pending text.
		sbToParse.delete(0, 0 + sbToParse.length());
		token.setLevel(1);
		if (getCount() != 0)
		{
			boolean isFirst = true;
			for (int i = getCount() - 1; i >= 0; i--)
			{
				DrawingNode obj = getToken(i);
				if (obj.getLevel() != 6 || obj.kind != 3)
				{
					break;
				}

				if (isFirst)
				{
					// Same minus merging as appendNumericLiteral: a waiting "-" and then "5" give
					// a level-1 "-5" instead of a minus node.
					if ("-".equals(obj.getName()) && NumberUtils.isNumber(token.getName()))
					{
						obj.setLevel(1);
						obj.setName("-" + token.getName());
						obj.setData(null);
					}
					else
					{
						obj.addChild(token);
					}
					isFirst = false;
				}
				else
				{
					obj.addChild(token);
				}

				obj.kind = 0;
				token = obj;
				removeAt(i);
			}
		}

		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, token);
	}

	/**
	 * Gets the token at the specified index.
	 * 
	 * @param i
	 *        The i.
	 * @return the token
	 */
	@Override
	public Object get(int i)
	{
		// Routes the collection's generic accessor to the typed getToken.
		return getToken(i);
	}
}
