package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Emits an assignment such as obj.width=10, with the value converted by toLiteral.
 */
public class PropertyExpression extends NamedExpression
{
	private final String propertyName;

	private final Object value;

	/**
	 * Initializes a new instance of the {@link PropertyExpression} class.
	 * 
	 * @param objectName
	 *            Object name whose property should be set.
	 * @param property
	 *            Property name.
	 * @param value
	 *            Property value.
	 */
	public PropertyExpression(String objectName, String property, Object value)
	{
		super(objectName);

		if (StringUtils.isNullOrEmpty(property))
		{
			throw new ArgumentException("property");
		}

		// Rejected here since toLiteral would otherwise throw only later, when the script text is
		// built.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		this.propertyName = property;
		this.value = value;
	}

	/**
	 * Returns JavaScript assignment expression string.
	 * 
	 * @return String representation of expression.
	 */
	@Override
	public String toString()
	{
		return StringUtils.format("{0}.{1}={2}", new Object[] { this.getName(), propertyName, toLiteral(value) });
	}
}
