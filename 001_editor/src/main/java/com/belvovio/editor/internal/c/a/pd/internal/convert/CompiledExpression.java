package com.belvovio.editor.internal.c.a.pd.internal.convert;

import java.util.Comparator;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Wraps a built expression with its source text, an optional prefix alias and optional sort keys
 * added after construction.
 */
class CompiledExpression extends ExpressionBase
{
	/**
	 The resolver owning this expression.

	*/
	protected PrefixResolver owner;

	/**
	 The inner expression.

	*/
	protected Expression expression;

	/**
	 The sort specification.

	*/
	private SortSpec sorter;

	/**
	 The expression text.

	*/
	private String text;

	private String alias;

	/**
	 Initializes a new instance of the {@link CompiledExpression} class.

	 @param alias The prefix to look up when the owner is set.
	 @param expr The expression text.
	 @param builder The expression builder.
	*/
	public CompiledExpression(String alias, String expr, Expression builder)
    {
        // The builder runs at once, so build errors come from the constructor and not from
        // evaluation.
        this.expression = builder.build();
        this.text = expr;
        this.alias = alias;
    }

	/**
	 Initializes a new instance of the {@link CompiledExpression} class.

	 @param expr The expression text.
	 @param builder The expression builder.
	*/
	public CompiledExpression(String expr, Expression builder)
    {
        this.expression = builder.build();
        this.text = expr;
    }

	/**
	 Initializes a new instance of the {@link CompiledExpression} class.

	 @param cExpr The expression to copy.
	*/
    private CompiledExpression(CompiledExpression cExpr)
    {
        // The copy shares the built expression object with the source and starts with no sort keys
        // and no alias.
        owner = cExpr.owner;
        expression = cExpr.expression;
        text = cExpr.text;
    }

	/**
	 Duplicates the expression.

	 @return The duplicated expression.
	*/
	@Override
	public ExpressionBase copy()
    {
        return new CompiledExpression(this);
    }

	/**
	 Gets the wrapped expression.

	*/
	public Expression getExpression()
    {
        return expression;
    }


	/**
	 Sets the context for the expression.

	*/
	@Override
	public void setContext(RdfDocument resolver)
    {
        owner = resolver;
    }

	/**
	 Sets the resolver owning the expression and looks up the alias in it.

	*/
	@Override
	public void setOwner(PrefixResolver doc)
    {
        owner = doc;
        // The lookup runs only for a non-null owner and a non-empty alias.
        if (owner != null && alias != null && !alias.isEmpty())
            owner.lookupNamespace(alias);
    }

	/**
	 Gets the owning resolver.

	*/
	PrefixResolver getOwner()
    {
        return owner;
    }

	/**
	 Gets the expression text.

	 @return The expression text.
	*/
	@Override
	public String getText()
    {
        return text;
    }

	/**
	 Gets the length of the inner expression.

	*/
	@Override
	public int getLength()
    {
        return expression.getLength();
    }

	/**
	 Evaluates the expression.

	 @param ctx The context.
	 @return The evaluated result.
	*/
	public Object evaluate(ResizableList ctx)
    {
        // Once any sort key has been added, evaluate always returns the sorted node iterator and
        // never a scalar value.
        if (sorter != null)
        {
            return evaluateSorted(ctx);
        }

        // Expression and evaluation exceptions pass through unchanged. Other SystemException2
        // failures are wrapped with the message "Error during evaluation".
        try
        {
            return expression.evaluate(ctx);
        }
        catch (ExpressionException ex)
        {
            throw ex;
        }
        catch (EvaluationException xpe)
        {
            throw xpe;
        }
        catch (SystemException2 ex)
        {
            throw new ExpressionException("Error during evaluation", ex);
        }
    }

	/**
	 Evaluates the expression and applies sorts.

	 @param ctx The context.
	 @return The evaluated result.
	*/
	public XPathNodeIterator evaluateSorted(ResizableList ctx)
    {
        ResizableList iter = expression.applyTo(ctx);

        // This method is public and can be called when no keys exist, so the check is repeated
        // here. Without keys the unsorted list is returned.
        if (sorter != null)
        {
            return sorter.sort(iter);
        }

        return iter;
    }


	/**
	 Evaluates the expression as a number.

	 @param ctx The context.
	 @return A numeric value.
	*/
	public double evaluateNumber(ResizableList ctx)
    {
        // The number, string and boolean forms ignore sort keys and skip the exception wrapping
        // done in evaluate.
        return expression.evaluateNumber(ctx);
    }

	/**
	 Evaluates the expression as a string.

	 @param ctx The context.
	 @return A string value.
	*/
	public String evaluateString(ResizableList ctx)
    {
        return expression.evaluateString(ctx);
    }

	/**
	 Evaluates the expression as a boolean.

	 @param ctx The evaluation context.
	 @return A boolean value.
	*/
	public boolean evaluateBoolean(ResizableList ctx)
    {
        return expression.evaluateBoolean(ctx);
    }


	/**
	 Adds a sort key to the expression.

	 @param expr The sort key expression.
	 @param cmp The comparer.
	*/
	@Override
	public void sortBy(Object expr, Comparator cmp)
    {
        // The spec is created on the first key. Later keys are appended in call order.
        if (sorter == null)
        {
            sorter = new SortSpec();
        }

        sorter.add(expr, cmp);
    }


	/**
	 Adds the specified sort specification.

	 @param expr The expression.
	 @param order The order.
	 @param type The data type.
	 @param lang The language.
	 @param caseOrder The case order.
	*/
	@Override
	public void addSortKey(Object expr, int order, int type, String lang,
                           int caseOrder)
    {
        if (sorter == null)
        {
            sorter = new SortSpec();
        }

        sorter.add(expr, order, type, lang, caseOrder);
    }

	/**
	 * Only maps prefixes. Variables and functions are rejected with an ExpressionException, and
	 * the empty prefix maps to the empty namespace without asking the wrapped resolver.
	 */
	private class NamespaceResolver extends XsltContext
	{
		/**
		 Used to resolve prefixes.

		*/
		private PrefixResolver currentNode;

		/**
		 Initializes a new instance of the {@link NamespaceResolver} class.

		*/
		public NamespaceResolver(PrefixResolver currentNode)
		{
			this.currentNode = currentNode;
		}

		/**
		 Returns the empty namespace.

		*/
		@Override
		public String getNamespaceUri()
		{
            return StringUtil.EMPTY;
		}

		/**
		 Resolves the prefix through the wrapped resolver; the empty prefix
		 maps to the empty namespace.

		 @param prefix The prefix to resolve.
		*/
		@Override
		public String lookupNamespace(String prefix)
		{
			if (prefix.length() == 0)
			{
				return StringUtil.EMPTY;
			}

			// An unknown prefix raises an error instead of returning null.
			String ns = currentNode.lookupNamespace(prefix);

			if (ns == null)
			{
				throw ExpressionException.of("XmlUndefinedAlias");
			}

			return ns;
		}

		/**
		 Always fails.

		 @param prefix The prefix to resolve.
		 @param name The local name to resolve.
		*/
		@Override
		public XsltVariable resolveVariable(String prefix, String name)
		{
			throw ExpressionException.of("UndefinedXsltContext");
		}

		/**
		 Always fails.

		 @param prefix The prefix to resolve.
		 @param name The name to resolve.
		 @param argTypes The argument types.
		*/
		@Override
		public XPathFunction resolveFunction(String prefix, String name,
                                             int[] argTypes)
		{
			throw ExpressionException.of("UndefinedXsltContext");
		}

		@Override
		public boolean hasFunctions()
		{
			return false;
		}

		@Override
		public boolean matches(XPathNavigator accessor)
		{
			return false;
		}

		@Override
		public int compare(String uri1, String uri2)
		{
			return StringUtil.compare(uri1, uri2);
		}
	}
}
