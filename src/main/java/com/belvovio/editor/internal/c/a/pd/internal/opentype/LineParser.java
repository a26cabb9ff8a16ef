/*
 * Parses one line of text into a key and a value. A line may begin at any position and ends at
 * CRLF, CR or LF. A KeywordToken child supplies the key, and two Disposable children supply text
 * that becomes the value with type code 0. reset creates the entry and operand stack, so it must
 * run before accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LineParser extends BaseParser implements OperandStack
{

	private KernPairEntry state;
	private ObjectStack<Double> values;

	public LineParser(KernParserContext context, BaseParser parent)
	{
		super(context, parent);
		this.startTokens = new byte[0][];
		this.endTokens = new byte[][]
		{ TextEncoding.getDefault().getBytes("\r\n"), TextEncoding.getDefault().getBytes("\r"),
				TextEncoding.getDefault().getBytes("\n") };

		// KeywordToken must stay first because reset casts child 0 to it.
		GenericList<TokenParser> el = new GenericList<TokenParser>();
		{
			el.addItem(new KeywordToken(this, context.getContent()));
			el.addItem(new Disposable(context, this));
			el.addItem(new Disposable(context, this));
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
		state = new KernPairEntry();
		values = new ObjectStack<Double>();
		((KeywordToken)(super.getChildren()[0])).setEnabled(true);
		super.reset();
	}

	@Override
	protected boolean matchStartToken(int index, byte[][] startToken, int[] tokenIndex)
	{
		// Any position counts as a line start, and it is reported with a zero-length start token.
		tokenIndex[0] = index;
		startToken[0] = new byte[]
		{
		};
		return true;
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
			state.setKey(keyword.attachChildren());
		}
		else
		{
			Disposable disposable;
			if ((disposable = TypeHelper.tryCast(token, Disposable.class)) != null)
			{
				// Each Disposable result overwrites the value, so when both children produce text,
				// the later one is what the entry keeps.
				state.setValue(disposable.getText());
				state.setType(0);
			}
		}

		super.accept(token);
	}
}
