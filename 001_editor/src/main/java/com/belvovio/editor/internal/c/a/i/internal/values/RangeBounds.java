/*
 * Reads a range as the AUTO keyword, as one bound, or as a two-entry list of start and end bounds,
 * each bound holding an int or a string. Each RangeBound comes from a static factory that sets one
 * of four flags, and toString tests those flags in a fixed order to render the bound.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class RangeBounds extends StyleValue
{
	public static RangeBounds create(CssValue node)
	{
		return new RangeBounds(node);
	}

	public boolean isUnbounded()
	{
		return unbounded;
	}

	public RangeBound getStartBound()
	{
		return startBound;
	}

	public RangeBound getEndBound()
	{
		return endBound;
	}

	private RangeBounds(CssValue node)
	{
		super(node);
		// A single term sets only startBound and leaves endBound null; AUTO sets unbounded and
		// leaves both bounds null.
		if (!isCollection())
		{
			if (Keywords.AUTO == node)
				unbounded = true;
			else
			{
				startBound = parseBound((CssProperty) node);
			}
		}
		else
		{
			CssValueList list = TypeHelper.cast(node, CssValueList.class);
			// A list needs at least two entries, and entries after index 1 are ignored; each entry
			// used is cast to CssProperty.
			startBound = parseBound((CssProperty) list.get(0));
			endBound = parseBound((CssProperty) list.get(1));
		}
	}

	// Reads this value's own node; the argument is not consulted.
	RangeBound parseBound(CssProperty node)
	{
		// A keyword node becomes a string bound from its label. Otherwise the float returned by
		// getFloat((short)1) is converted to an int bound by TypeHelper.toInt.
		if(isKeyword())
			return RangeBound.ofString(getText());
		else
			return RangeBound.ofInt(TypeHelper.toInt(asTerm().getFloat((short)1)));
	}

	private RangeBound startBound;
	private RangeBound endBound;
	private boolean unbounded;

	public static class RangeBound
	{
		public boolean hasInt()
		{
			return intFlag;
		}

		public boolean hasString()
		{
			return stringFlag;
		}

		public boolean isEnd()
		{
			return endFlag;
		}

		public boolean isStart()
		{
			return startFlag;
		}

		public int getInt()
		{
			return i;
		}

		public String getString()
		{
			return text;
		}

		private RangeBound(String text)
		{
			this.text = text;
			this.stringFlag = true;
		}

		private RangeBound(int i)
		{
			this.i = i;
			this.intFlag = true;
		}

		private RangeBound()
		{
		}

		static RangeBound ofString(String text)
		{
			return new RangeBound(text);
		}

		static RangeBound ofInt(int i)
		{
			return new RangeBound(i);
		}

		static RangeBound ofStart()
		{
			RangeBound retVal = new RangeBound();
			retVal.startFlag = true;
			return retVal;
		}

		static RangeBound ofEnd()
		{
			RangeBound retVal = new RangeBound();
			retVal.endFlag = true;
			return retVal;
		}

		/**
		 * The flags are tested in the order int, string, start; a bound with none of them set,
		 * including one made by ofEnd, prints end.
		 */
		public String toString()
		{
			TextBuilder2 sb = new TextBuilder2();
			if (intFlag)
				sb.appendInt(i);
			else if (stringFlag)
				sb.append(text);
			else if (startFlag)
				sb.append("start");
			else
				sb.append("end");
			return sb.toString();
		}

		private String text;
		private int i;
		private boolean startFlag;
		private boolean endFlag;
		private boolean stringFlag;
		private boolean intFlag;

	}

}
