package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Binary comparison condition.
 */
final class ComparisonCondition2 extends Criterion
{

	/**
	 * The operator.
	 */
	private int operator;

	/**
	 * The field name.
	 */
	private String fieldName;

	/**
	 * The value matcher.
	 */
	private ValueMatcher value;

	/**
	 * Initializes a new instance of the {@link ComparisonCondition2} class.
	 * 
	 * @param op
	 *            The operator.
	 * @param fieldName
	 *            Name of the field.
	 * @param value
	 *            The value.
	 */
	ComparisonCondition2(final int op, final String fieldName, final ValueMatcher value)
	{
		StringUtils.validate(fieldName);
		this.operator = op;
		this.fieldName = fieldName;
		this.value = value;
	}

	/**
	 * Returns a String that represents the current Object.
	 * 
	 * @return A String that represents the current Object.
	 */
	@Override
	public final String toString()
	{
		// Pattern: OperatorName Operand Argument
		StringBuilder sb = new StringBuilder();

		String operatorName;
		switch (this.operator)
		{
			case 1:
				{
					operatorName = "";
					break;
				}

			case 2:
				{
					operatorName = "";
					break;
				}

			case 3:
				{
					operatorName = "";
					break;
				}

			case 4:
				{
					operatorName = "lte";
					break;
				}

			default:
				{
					operatorName = "";
					break;
				}
		}

		MapUtil.appendString(sb, operatorName);
		if (operatorName.length() > 0)
		{
			sb.append(' ');
		}

		MapUtil.appendString(sb, this.fieldName);

		if (this.value != null)
		{
			sb.append(' ');
			MapUtil.appendValue(sb, this.value);
		}

		return sb.toString();
	}

	/**
	 * Determines whether the current criterion matches the data source values.
	 * 
	 * @param fields
	 *            Collection of all available evaluation fields.
	 * @return Value indicating whether the criterion matches field values.
	 */
	@Override
	final boolean matches(final NamedItemSet fields)
	{
		LabeledValue field = fields.findItem(this.fieldName);
		if (field == null)
		{
			return false;
		}

		if (this.value == null)
		{
			return true;
		}

		if (field.getValue() == null)
		{
			return false;
		}

		return field.getValue().matches(this.value, this.operator);
	}

	/**
	 * Gets a value indicating whether null object is allowed as a valid argument for the current
	 * criterion.
	 * 
	 * @return Returns value indicating whether null object is allowed as a valid argument for the
	 *         current criterion.
	 */
	@Override
	protected final boolean allowsNull()
	{
		return false;
	}
}
