package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Accepts a node whose name is one of the whitespace-separated names given to the constructor.
 * Kind 1, priority 0.5.
 */
class NameListFilter extends NodeFilterBase
{
	/**
	 The list of tag names.

	*/
	private String[] names;

	/**
	 Initializes a new instance of the {@link NameListFilter} class.

	 @param names The names to accept.
	*/
	public NameListFilter(String names)
	{
		super((FilterContext) null);
		this.names = StringUtil.split(names, WhitespaceChars.DELIMITERS);
	}

	@Override
	public int getKind()
	{
		return 1;
	}

	/**
	 Determines whether the node matches the filtering criteria.

	 @param nav The navigator.
	 @param ctx The XSLT context.
	*/
	@Override
	public boolean matches(XPathNavigator nav, XsltContext ctx)
	{
		EvalContext ec = (EvalContext)ctx;

        XPathNavigator node = ec.evaluate(this, nav);

		// A name match is not enough. The node returned by the context must also be the tested
		// node itself.
		for (int i = 0; i < this.names.length; i++)
		{
            if (node.isName(this.names[i]))
			{
                if (node.isSameNode(nav))
				{
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public double getPriority()
	{
		return 0.5;
	}
}
