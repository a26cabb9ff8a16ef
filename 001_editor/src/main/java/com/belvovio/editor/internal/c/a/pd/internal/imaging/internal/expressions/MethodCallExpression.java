package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Emits a call such as obj.draw(1,'a'), each argument converted by toLiteral.
 */
public class MethodCallExpression extends NamedExpression
{
	private final String methodName;

	private final Object[] arguments;

	/**
	 * 
	 * @param objectName
	 *            Object name whose method should be called.
	 * @param method
	 *            Method name.
	 * @param arguments
	 *            Method arguments.
	 * @throws ArgumentException
	 *             If method is null or empty.
	 * @throws ArgumentNullException
	 *             If arguments is null.
	 */
	public MethodCallExpression(String objectName, String method, Object... arguments)
	{
		super(objectName);

		if (StringUtils.isNullOrEmpty(method))
		{
			throw new ArgumentException("method");
		}

		// An empty arguments array is allowed and gives empty parentheses; only a null array is
		// rejected here.
		if (arguments == null)
		{
			throw new ArgumentNullException("arguments");
		}

		this.methodName = method;
		this.arguments = arguments;
	}

	/**
	 * Returns JavaScript method call expression string.
	 * 
	 * @return String representation of expression.
	 */
	@Override
	public String toString()
	{
		return StringUtils.format("{0}.{1}({2})", new Object[] { this.getName(), methodName, toLiteralList(ArrayUtils.asList((Object) this.arguments)) });
	}
}
