/*
 * Walks a composite CSS value and turns each member into a Token, keeping source order. Three
 * shared constants map to the Padding, Margin and Border TokenValues, and any other member keeps
 * its text. Token renders either form through toString, so the list can be printed back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TokenValue;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class OperatorListOperand extends OperandBase
{
	///#region Fields

	private final ItemList<Token> tokens = new ObjectList<Token>();

	///#endregion

	///#region Constructor

	private OperatorListOperand(CssValue source)
	{
		super(source);

		// The source must be a CompositeValue; unlike ArrayOperand, there is no single-value path.
		Iterator iterator = TypeHelper.castTo(source, CompositeValue.class).iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each member is cast before the identity tests, so every member must be a
				// CssIntegerValue.
				CssIntegerValue item = (CssIntegerValue)iterator.next();
				// Comparisons use ==, so only the shared constant instances match, and an equal
				// but separate value falls through to the text branch.
				if (item == CssConstants.Values.male)
				{
					this.tokens.addItem(Token.create(TokenValue.Padding));
				}
				else if (item == CssConstants.Values.female)
				{
					this.tokens.addItem(Token.create(TokenValue.Margin));
				}
				else if (item == CssConstants.Values.child)
				{
					this.tokens.addItem(Token.create(TokenValue.Border));
				}
				else
				{
					// Keeps the raw text: a member whose text is abc becomes a Token with
					// textValue abc and a null operatorValue.
					this.tokens.addItem(Token.create(item.getText()));
				}
			}
		}
		finally
		{
			// Releases the iterator on every path, including when a cast above throws.
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	///#endregion

	///#region Methods

	public static OperatorListOperand create(CssValue source)
	{
		return new OperatorListOperand(source);
	}

	///#endregion

	///#region Properties

	public ItemList<Token> getTokens()
	{
		return this.tokens;
	}

	///#endregion

	public static class Token
	{
		///#region Fields

		private TokenValue operatorValue = null;
		/**
		 * Set only by the String constructor; each constructor fills just one of the two fields.
		 */
		private String textValue;

		///#endregion

		///#region Constructor

		private Token(String value)
		{
			this.textValue = value;
		}

		private Token(TokenValue value)
		{
			this.operatorValue = value;
		}

		///#endregion

		///#region Methods

		static Token create(String textValue)
		{
			return new Token(textValue);
		}

		static Token create(TokenValue operatorValue)
		{
			return new Token(operatorValue);
		}

		///#endregion

		///#region Properties

		public TokenValue getOperatorValue()
		{
			return this.operatorValue;
		}

		public String getTextValue()
		{
			return this.textValue;
		}

		///#endregion

		///#region CommonMethods

		@Override
		public String toString()
		{
			TextBuilder str = new TextBuilder();

			// A null operatorValue marks a text Token, whose text is passed as the argument of a
			// quoted {0} pattern.
			if (this.operatorValue == null)
			{
				str.append("'{0}'", new Object[]{this.textValue});
			}
			else
			{
				// Operator Tokens are printed with the format method of the handler registered for
				// TokenValue.
				str.append(HandlerRegistry.getRecordHandler(TokenValue.class).format(this.operatorValue));
			}

			return str.toString();
		}

		///#endregion
	}
}
