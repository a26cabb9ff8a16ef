/*
 * Wraps one argument expression and, when evaluated, turns its result into a one-node node set
 * bound to the evaluation context. If the result is not a navigator, an exception object is
 * returned instead of a node set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;

class ResultTreeFragmentFunction extends FunctionBase
{
	private Expression argument;


	/**
	 Initializes a new instance of the {@link ResultTreeFragmentFunction} class.

	 @param args The arguments.
	*/
	public ResultTreeFragmentFunction(DxfEntityContext args)
	{
		super(args);
		// Exactly one argument is allowed; a null argument list or a second argument throws at
		// construction.
		if (args == null || args.getSecondArgument() != null)
		{
			throw new ExpressionException("element-available takes 1 arg");
		}
		this.argument = args.getFirstArgument();
	}

	@Override
	public int getArity()
	{
		return 3;
	}

	@Override
	boolean isConstant()
	{
		return this.argument.isConstant();
	}

	@Override
	public Object evaluate(ResizableList context)
	{
        PrefixResolver currentNode = context.getContextNode();
        EvalContext ec = currentNode instanceof EvalContext ? (EvalContext)currentNode : null;
		XPathNavigator accessor = context.current() != null ?
                context.current().copy() : null;

		Object n = this.argument.evaluateWith(context, 4);
        XPathNavigator node = (n instanceof XPathNavigator) ? (XPathNavigator)n : null;
		// Any non-navigator result, including null, takes the error path.
		if (node == null)
		{
			if (accessor != null)
			{
                // The exception is returned rather than thrown, carrying a copy of the current
                // navigator when one exists.
                return new EvaluationException("Cannot convert the " +
                        "XPath argument to a result tree fragment.", null, accessor);
			}

            return new EvaluationException("Cannot convert the " +
                    "XPath argument to a result tree fragment.", null);
		}


		ListBuilder l = new ListBuilder();
		l.add(node);
		// ec is null when the context node is not an EvalContext.
		return new NodeSetValue(l,  ec);
	}
}
