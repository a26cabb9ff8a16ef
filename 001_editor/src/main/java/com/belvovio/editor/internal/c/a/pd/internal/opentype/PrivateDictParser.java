/*
 * Parses entries that open at a "/" and close at an end word such as "def", "readonly def",
 * "noaccess def", "end", or "ND" or "|-" followed by a line break, recording each one as a key, a
 * value and a numeric type code in a KernPairEntry. The constructor registers a fixed set of child
 * token parsers, and accept receives their results. A KeywordToken supplies the key, and every
 * other recognised token overwrites the value and type. Numbers are also pushed onto an operand
 * stack, and a number under the "lenIV" key is forwarded to the source. reset must run before
 * accept, because it creates the entry and stack that accept writes to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PrivateDictParser extends BaseParser implements OperandStack
{

	/**
	 * Entry being built for the current key; null until reset or setState assigns it.
	 */
	private KernPairEntry state;
	/**
	 * Operand stack that receives every number token; null until reset or setValues assigns it.
	 */
	private ObjectStack<Double> values;

	/**
	 * The boolean state parameter is unrelated to the state field and is only handed to
	 * ContextValueParser.
	 */
	public PrivateDictParser(KernParserContext context, BaseParser parent, boolean allowContextParsing, boolean state)
	{
		super(context, parent);
		this.startTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes("/") };

		this.endTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes("end"), TextEncoding.getDefault().getBytes("def"),
				TextEncoding.getDefault().getBytes("readonly def"), TextEncoding.getDefault().getBytes("executeonly def"),TextEncoding.getDefault().getBytes("noaccess def"),
				TextEncoding.getDefault().getBytes("ND\r"), TextEncoding.getDefault().getBytes("ND\n"), TextEncoding.getDefault().getBytes("|-\r"),
				TextEncoding.getDefault().getBytes("|-\n") };

		// Order matters to reset, which casts child 0 to KeywordToken, so the keyword parser must
		// stay first. ContextValueParser, when included, sits just before OperatorToken.
		GenericList<TokenParser> el = new GenericList<TokenParser>();
		{
			el.addItem(new KeywordToken(this, context.getContent()));
			el.addItem(new BinaryDataParser(context, this));
			el.addItem(new ProcedureToken(this, context.getContent()));
			el.addItem(new ArrayToken(this, context.getContent()));
			el.addItem(new StringTokenParser(this, context.getContent()));
			el.addItem(new PostScriptArrayParser(context, this));
			el.addItem(new LiteralNameToken(this, context.getContent()));
			el.addItem(new NumberToken(this, context.getContent()));
			if (allowContextParsing)
			{
				el.addItem(new ContextValueParser(context, this, state));
			}
			el.addItem(new OperatorToken(this, context.getContent()));
		}
		super.setChildren(el.toArray(new TokenParser[0]));
	}

	public KernPairEntry attachChildren()
	{
		return state;
	}

	public void setState(KernPairEntry value)
	{
		this.state = value;
	}

	@Override
	public ObjectStack<Double> getValues()
	{
		return values;
	}

	@Override
	public void setValues(ObjectStack<Double> value)
	{
		this.values = value;
	}

	@Override
	public void reset()
	{
		// Each reset gives a fresh entry and stack, so a value or number from the previous entry
		// cannot carry over into the next one.
		state = new KernPairEntry();
		values = new ObjectStack<Double>();
		((KeywordToken)(super.getChildren()[0])).setEnabled(true);
		super.reset();
	}

	@Override
	protected void onToken(int index)
	{
		super.onToken(index);
	}

	@Override
	public void accept(Object token)
	{
		KeywordToken keyword;
		if ((keyword = TypeHelper.tryCast(token, KeywordToken.class)) != null)
		{
			// Only keywords set the key, and later tokens leave it in place, so the lenIV check
			// further down sees the key of the current entry.
			state.setKey(keyword.attachChildren());
		}
		else
		{
			LiteralNameToken literalName;
			if ((literalName = TypeHelper.tryCast(token, LiteralNameToken.class)) != null)
			{
				state.setValue(literalName.attachChildren());
				// Names, strings and operators all share type code 0. Procedures and arrays get 5,
				// numbers 2, PostScript arrays 4, context values 3 and binary data 8.
				state.setType(0);
			}
			else
			{
				StringTokenParser stringToken;
				if ((stringToken = TypeHelper.tryCast(token, StringTokenParser.class)) != null)
				{
					state.setValue(stringToken.getValue());
					state.setType(0);
				}
				else
				{
					OperatorToken operator;
					if ((operator = TypeHelper.tryCast(token, OperatorToken.class)) != null)
					{
						state.setValue(operator.attachChildren());
						state.setType(0);
					}
					else
					{
						ProcedureToken procedure;
						if ((procedure = TypeHelper.tryCast(token, ProcedureToken.class)) != null)
						{
							state.setValue(procedure.attachChildren());
							state.setType(5);
						}
						else
						{
							ArrayToken array;
							if ((array = TypeHelper.tryCast(token, ArrayToken.class)) != null)
							{
								state.setValue(array.attachChildren());
								state.setType(5);
							}
							else
							{
								NumberToken number;
								if ((number = TypeHelper.tryCast(token, NumberToken.class)) != null)
								{
									state.setValue(Double.valueOf(number.attachChildren()));
									state.setType(2);
									// Every number piles up on the stack until reset replaces it,
									// while the entry's value keeps only the most recent one.
									getValues().push(number.attachChildren());
									// The lenIV entry controls charstring decryption in the context
									if ("lenIV".equals(state.getKey()))
									{
										// The int cast drops any fraction, so a parsed 4.0 is
										// stored as 4.
										getSource().setLenIV( (int) number.attachChildren());
									}
								}
								else
								{
									PostScriptArrayParser psAry;
									if ((psAry = TypeHelper.tryCast(token, PostScriptArrayParser.class)) != null)
									{
										state.setValue(psAry.attachChildren());
										state.setType(4);
									}
									else
									{
										ContextValueParser contextValue;
										if ((contextValue = TypeHelper.tryCast(token, ContextValueParser.class)) != null)
										{
											state.setValue(contextValue.attachChildren());
											state.setType(3);
										}
										else
										{
											BinaryDataParser binData;
											// A token of any type not tested here leaves the entry
											// unchanged but is still passed to the base class
											// below.
											if ((binData = TypeHelper.tryCast(token, BinaryDataParser.class)) != null)
											{
												state.setValue(binData.getData());
												state.setType(8);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		super.accept(token);
	}
}
