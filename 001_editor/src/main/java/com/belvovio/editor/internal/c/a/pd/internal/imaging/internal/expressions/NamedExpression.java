package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions;

/**
 * Base for expressions on a named script object (obj.prop=..., obj.method(...)): holds the object
 * name that toString puts before the dot.
 */
public abstract class NamedExpression extends Expression
{
	private final String name;

	/**
	 * @param objectName
	 *            Name of the script object the expression applies to.
	 */
	protected NamedExpression(String objectName)
	{
		this.name = objectName;
	}

	/**
	 * @return The script object name.
	 */
	public final String getName()
	{
		return name;
	}
}
