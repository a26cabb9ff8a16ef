/*
 * Builds the text of a named function with no parameters. The statement expressions are rendered
 * in the order they were passed to addStatement. toString writes the header, then each statement's
 * own toString followed by a semicolon, then the closing brace. With the name Render and one
 * statement s, the result is function Render(){s;}.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class FunctionExpression extends Expression
{
	private final String name;

	private final ObjectList<Expression> statements;

	public FunctionExpression(String name)
	{
		// The name is written out as the function identifier, so a null or empty name is rejected.
		if (StringUtils.isNullOrEmpty(name))
		{
			throw new ArgumentException("name");
		}

		this.name = name;
		this.statements = new ObjectList<Expression>();
	}

	/**
	 * 
	 * @param expression
	 *         Function statement.
	 * @throws ArgumentNullException
	 *         If expression is null.
	 */
	public final void addStatement(Expression expression)
	{
		if (expression == null)
		{
			throw new ArgumentNullException("expression");
		}

		// Statements are only kept here; they are not rendered until toString runs, so a statement
		// added later still appears in the output.
		statements.addItem(expression);
	}

	/**
	 * Returns JavaScript function string.
	 * 
	 * @return String representation of function.
	 */
	@Override
	public String toString()
	{
		TextBuilder2 text = new TextBuilder2();
		// The body opened by this header is closed by the brace appended after the loop.
		text.append(StringUtils.format("function {0}(){{", new Object[] { name }));

		Iterator iterator = statements.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Expression statement = (Expression) iterator.next();
				// Each statement is rendered through its toString, and the semicolon is added even
				// after the last statement.
				text.append(statement + ";");
			}
		}
		finally
		{
			// Disposes the iterator even when rendering a statement throws.
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		text.append("}");
		return text.toString();
	}
}
