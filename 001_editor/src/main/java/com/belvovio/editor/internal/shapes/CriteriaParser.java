/*
 * Splits a criteria value into a comparison operator and an operand. A string that starts with =,
 * >, >=, <, <= or <> sets the operator, and the rest of the string becomes the operand. That
 * operand is parsed with the workbook culture, and a date becomes a serial double under the
 * workbook's 1900 or 1904 date system. getOperatorCode translates the stored operator byte into a
 * second numbering.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class CriteriaParser
{
	/**
	 * Byte codes: 9 is <, 10 is <=, 11 is =, 12 is >=, 13 is >, 14 is <>.
	 */
	byte operator;
	Object value;
	Object criteriaValue;

	int getOperatorCode()
	{
		// Example: ">=" is stored as 12 and returns 5; any unlisted code falls through to 2, the
		// same result as "=".
		switch (operator)
		{
			// <>
			case 14:
				return 4;

			// =
			case 11:
				return 2;

			// >
			case 13:
				return 3;

			// >=
			case 12:
				return 5;

			// <
			case 9:
				return 1;

			// <=
			case 10:
				return 0;

			default:
				break;
		}

		return 2; //default
	}

	/// <summary>
	/// Initializes the criteria constructor.
	/// </summary>
	CriteriaParser(Object criteria, WorkbookSettings settings)
	{
		super();
		parse(criteria, settings);
	}

	/// <summary>
	/// Parses the specified criteria to an operator and a value.
	/// </summary>
	private void parse(Object criteria, WorkbookSettings settings)
	{
		// Non-string or empty criteria keep these defaults: equals, with the operand being the
		// criteria object itself.
		operator = 11;
		value = criteria;
		criteriaValue = criteria;

		// return if it is not a string 
		if (criteria == null || (!(criteria instanceof String)))
		{
			return;
		}

		String str = (String)criteria;

		if (str.length() <= 0)
		{
			return;
		}

		// process the operator
		switch (str.charAt(0))
		{
			case '=':
				operator = 11;
				str = str.substring(1);
				if (str.length() <= 0)
				{
					// A bare "=" leaves str null, so value and criteriaValue end up null and no
					// value parsing happens.
					str = null;
				}
				break;

			case '>':

				if (str.length() > 1)
				{
					// The second character is checked so that two-character operators are consumed
					// whole: ">5" gives 13 with "5", and ">=5" gives 12 with "5".
					switch (str.charAt(1))
					{
						case '=':
							operator = 12;
							str = str.substring(2);
							break;

						default:
							operator = 13;
							str = str.substring(1);
							break;
					}
				}
				else
				{
					operator = 13;
					str = str.substring(1);
				}

				if (str.length() <= 0)
				{
					str = null;
				}
				break;

			case '<':

				if (str.length() > 1)
				{
					// "<>x" gives 14 with "x", "<=x" gives 10, and any other second character
					// gives 9 with one character stripped.
					switch (str.charAt(1))
					{
						case '=':
							operator = 10;
							str = str.substring(2);
							break;
						case '>':
							operator = 14;
							str = str.substring(2);
							break;
						default:
							operator = 9;
							str = str.substring(1);
							break;
					}
				}
				else
				{
					operator = 9;
					str = str.substring(1);
				}

				if (str.length() <= 0)
				{
					str = null;
				}

				break;

			default:
				// With no leading operator, the whole string is the operand and is compared for
				// equality.
				operator = 11;
				break;
		}

		// process the value
		value = str;
		criteriaValue = str;

		if (str == null)
		{
			return;
		}

		// get the value
		ShapeNamedValue val = ValueParser.parse(str, settings.getCulture());

		// If parsing fails, value and criteriaValue stay as the text after the operator.
		if (val == null)
		{
			return;
		}

		switch (val.getKind())
		{
			// Kind 1 (a date) becomes a serial double, kind 4 takes the parsed value directly, and
			// any other kind keeps the string.
			case 1:

				// convert the datetime to a double
				value = CellsHelper.getDoubleFromDateTime((DateTime)val.getValue(), settings.getDate1904());
				criteriaValue = value;
				break;

			case 4:

				value = val.getValue();
				criteriaValue = val.getValue();
				break;

			default:
				break;
		}
	}
}
