/*
 * Holds one custom-field value in typed slots (date, duration, flag, numeric) plus a text form,
 * and the definition's cfType selects which slot is live. Typed getters and setters first check
 * that type against the definition and throw InvalidOperationException on a mismatch. When the
 * value is computed, a getter evaluates the formula or rollup, caches the result in its slot and
 * rewrites the text. Setters call refreshTextFromValue to copy a slot into textValue, and
 * applyTextToValue parses textValue back into the slot, which is how text assigned before a type
 * was known becomes typed.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.formats.project.model.private_.culture.CultureProvider;
import com.belvovio.editor.internal.formats.project.model.private_.types.TypeResolver;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.DecimalValue;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.EnumConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.NumberConverter;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.NumberRounder;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.ObjectFormatter;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.ObjectUtils;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.TimeSpan;
import com.belvovio.editor.internal.formats.project.model.private_.ms.System.Xml.XmlConverter;

import java.math.BigDecimal;
import java.util.Date;

public class ExtendedAttribute
{
	private DateTime dateRaw = new DateTime();
	/**
	 * Time unit -1 marks the unit as unset, so toDuration falls back to the project's duration
	 * format or to 2.
	 */
	private Duration durationValue = new Duration(null, 0.0, -1, true);
	private boolean flagRaw;
	private String valueGuid;
	private DecimalValue numericRaw = new DecimalValue();
	private String fieldId;
	/**
	 * For cfType 8 this is the value itself; for other types it mirrors or feeds the typed slot.
	 */
	private String textValue;
	private int valueId;
	/**
	 * Owning item: passed to formula evaluation and rollup, and its children decide whether a
	 * rollup makes the value read-only.
	 */
	private ExtendedItem node;
	private ExtendedAttributeDefinition attributeDefinition;

	/**
	 * Leaves the definition null, so every typed accessor throws until setAttributeDefinition
	 * runs.
	 */
	ExtendedAttribute()
	{

	}

	ExtendedAttribute(String fieldId, ExtendedAttributeDefinition extAttrDef)
	{
		this.setFieldId(fieldId);
		this.attributeDefinition = extAttrDef;
	}

	/**
	 * Guard for accessors of one type: throws when no definition is set, or when the definition's
	 * cfType differs, naming the defined type in the message.
	 */
	private void checkType(int cfType)
	{
		if (this.attributeDefinition == null)
		{
			throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
		}

		int definedType = this.attributeDefinition.getCfType();
		if (cfType != definedType)
		{
			throw new InvalidOperationException(StringFormatter.format(CultureProvider.getInvariant(),
					StringDecoder.decode(new byte[]{}),
					new Object[]{EnumConverter.getName(CustomFieldType.class, definedType)}));
		}
	}

	/**
	 * Same guard for slots shared by two types, such as numeric (1 or 6).
	 */
	private void checkTypeOneOf(int cfType1, int cfType2)
	{
		if (this.attributeDefinition == null)
		{
			throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
		}

		int definedType = this.attributeDefinition.getCfType();
		if (cfType1 != definedType && cfType2 != definedType)
		{
			throw new InvalidOperationException(StringFormatter.format(CultureProvider.getInvariant(),
					StringDecoder.decode(new byte[]{}),
					new Object[]{EnumConverter.getName(CustomFieldType.class, definedType)}));
		}
	}

	/**
	 * Same guard for the date slot, shared by types 2, 7 and 4.
	 */
	private void checkTypeOneOf(int cfType1, int cfType2, int cfType3)
	{
		if (this.attributeDefinition == null)
		{
			throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
		}

		int definedType = this.attributeDefinition.getCfType();
		if (cfType1 != definedType && cfType2 != definedType && cfType3 != definedType)
		{
			throw new InvalidOperationException(StringFormatter.format(CultureProvider.getInvariant(),
					StringDecoder.decode(new byte[]{}),
					new Object[]{EnumConverter.getName(CustomFieldType.class, definedType)}));
		}
	}

	/**
	 * Copies only the slot matching this attribute's own type, and a null definition maps to 0 and
	 * copies nothing. The source getters run their own type checks, so the source needs a
	 * definition of the same type or they throw.
	 */
	final void copyValueFrom(ExtendedAttribute source)
	{
		switch (getAttributeDefinition() == null
				? 0
				: getAttributeDefinition().getCfType())
		{
			case 8:
				this.setTextValue(source.getTextValue());
				break;
			case 5:
				// Unlike the text case, these branches write the slot field directly, so textValue
				// is not refreshed here.
				this.flagRaw = source.getFlagValue();
				break;
			case 2:
			case 4:
			case 7:
				source.getDateRaw().copyTo(this.dateRaw);
				break;
			case 3:
				source.getDurationValue().CloneTo(this.durationValue);
				break;
			case 1:
			case 6:
				source.getNumericRaw().copyTo(this.numericRaw);
				break;
			default:
				break;
		}
	}

	/** 
	 Returns an extended attribute definition, in which context this instance was created.
	 
	*/
	public final ExtendedAttributeDefinition getAttributeDefinition()
	{
		return this.attributeDefinition;
	}

	final void setAttributeDefinition(ExtendedAttributeDefinition value)
	{
		if (ObjectUtils.areEqual(this.attributeDefinition, value) == false)
		{
			// Computed before the field changes: true only when text exists and the old definition
			// was absent or untyped (cfType 0), meaning the text was the only carrier of the
			// value.
			boolean recalcTextDisplay = !StringFormatter.isNullOrEmpty(this.textValue)
					&& (this.attributeDefinition == null || this.attributeDefinition.getCfType() == 0);

			this.attributeDefinition = value;

			// Text value is assigned at this point, so we assign value
			// again to 'typed' fields depending on a new data type
			if (recalcTextDisplay)
			{
				applyTextToValue();
			}
		}
	}

	/** 
	 Returns a typed date-time value of existing extended attribute value.
	 
	*/
	public final Date getDateValue()
	{
		return DateTime.toDate(this.getDateRaw());
	}

	public final void setDateValue(Date value)
	{
		this.setDateRaw(DateTime.fromDate(value));
	}

	DateTime getDateRaw()
	{
		this.checkTypeOneOf(2, 7, 4);

		// Recalculate & save value in concrete type field
		if (this.isComputed())
		{
			// A computed value is re-evaluated on every read and cached in dateRaw, and its text
			// is rewritten to match.
			this.toDateRaw(this.evaluateValue()).copyTo(this.dateRaw);
			this.refreshTextFromValue();
		}

		return this.dateRaw;
	}

	void setDateRaw(DateTime value)
	{
		this.checkTypeOneOf(2, 7, 4);

		value.copyTo(this.dateRaw);
		this.refreshTextFromValue();
	}

	/** 
	 Returns a typed duration value of existing extended attribute.
	 
	*/
	public final Duration getDurationValue()
	{
		this.checkType(3);

		if (this.isComputed())
		{
			// Formula or rollup results are converted by toDuration and cached in the slot, with
			// the text rewritten to match.
			this.toDuration(this.evaluateValue()).CloneTo(this.durationValue);
			this.refreshTextFromValue();
		}

		return this.durationValue;
	}

	public final void setDurationValue(Duration value)
	{
		this.checkType(3);

		value.CloneTo(this.durationValue);
		this.refreshTextFromValue();
	}

	/** 
	 Returns an identifier of existing extended attribute value.
	 
	*/
	public final String getFieldId()
	{
		return this.fieldId;
	}

	final void setFieldId(String value)
	{
		this.fieldId = value;
	}

	/** 
	 Returns a typed flag value of existing extended attribute.
	 
	*/
	public final boolean getFlagValue()
	{
		this.checkType(5);

		// Check for a synthetic value
		if (this.isComputed())
		{
			Object synValue = this.evaluateValue();

			// A Boolean result is used as is and returns before refreshTextFromValue, so textValue
			// is not updated on this path.
			if (TypeResolver.isInstance(synValue, Boolean.class))
			{
				this.flagRaw = TypeResolver.cast(synValue, boolean.class);
				return this.flagRaw;
			}

			// Match the normalized text against a fixed set of values
			String tmpStr = StringFormatter.normalizeCase(ObjectFormatter.toCultureText(synValue, CultureProvider.getInvariant()), CultureProvider.getCurrent());
			// Any text other than the four fixed values counts as true.
			this.flagRaw = !StringDecoder.decode(new byte[]{}).equals(tmpStr)
					&& !StringDecoder.decode(new byte[]{}).equals(tmpStr)
					&& !StringDecoder.decode(new byte[]{}).equals(tmpStr)
					&& !StringDecoder.decode(new byte[]{}).equals(tmpStr);
			this.refreshTextFromValue();
		}

		return this.flagRaw;
	}

	public final void setFlagValue(boolean value)
	{
		this.checkType(5);

		this.flagRaw = value;
		this.refreshTextFromValue();
	}

	/**
	 * Evaluates the definition's formula for this node and field type. A null result, or a
	 * FormatException, InvalidOperationException, NullPointerException or NotImplementedException,
	 * falls back to the stored textValue.
	 */
	private Object getFormulaResult()
	{
		try
		{
			ExtendedAttributeDefinition eaDef = this.getAttributeDefinition();
			int type = eaDef.getCfType();
			ExtendedItem fieldContext = this.getNode();

			Object result = eaDef.getFormulaEvaluator().evaluate(fieldContext, type);
			return result == null ? this.textValue : result;
		}
		catch (FormatException ex)
		{
			return this.textValue;
		}
		catch (InvalidOperationException ex2)
		{
			return this.textValue;
		}
		catch (NullPointerException ex3)
		{
			return this.textValue;
		}
		catch (NotImplementedException ex)
		{
			return this.textValue;
		}
	}

	/** 
	 Returns a typed numeric value of existing extended attribute.
	 
	*/
	public final BigDecimal getNumericValue()
	{
		return DecimalValue.toBigDecimal(this.getNumericRaw());
	}

	public final void setNumericValue(java.math.BigDecimal value)
	{
		this.setNumericRaw(DecimalValue.fromBigDecimal(value));
	}

	DecimalValue getNumericRaw()
	{
		this.checkTypeOneOf(1, 6);

		if (this.isComputed())
		{
			try
			{
				Object value = this.evaluateValue();

				// The result goes to double, then to a decimal with 14 as the second argument,
				// then is rounded to 2 places, so 3.14159 is stored as 3.14.
				NumberRounder.roundDecimal(TypeResolver.toDecimal(Double.valueOf(DoubleConverter.toDouble(value)), 14).copy(), 2).copyTo(this.numericRaw);
				this.refreshTextFromValue();
			}
			catch (NullPointerException ex)
			{
				// On a null or unparseable result ZERO is returned, and numericRaw keeps its
				// previous value.
				return DecimalValue.ZERO;
			}
			catch (FormatException ex2)
			{
				return DecimalValue.ZERO;
			}
		}

		return this.numericRaw;
	}

	void setNumericRaw(DecimalValue value)
	{
		this.checkTypeOneOf(1, 6);

		value.copyTo(this.numericRaw);
		this.refreshTextFromValue();
	}

	final ExtendedItem getNode()
	{
		return this.node;
	}

	final void setNode(ExtendedItem value)
	{
		this.node = value;
	}

	/** 
	 Returns a text value of existing extended attribute.
	 
	*/
	public final String getTextValue()
	{
		this.checkType(8);

		if (this.isComputed())
		{
			Object value = this.evaluateValue();
			// Uses formatAsText, so dates go through DateFormatter and everything else through
			// ObjectFormatter.toText, and a null result becomes empty text.
			this.textValue = value != null ? ExtendedAttribute.formatAsText(value) : StringFormatter.EMPTY;
		}

		return this.textValue;
	}

	public final void setTextValue(String value)
	{
		this.checkType(8);

		// No applyTextToValue is needed, since for type 8 the text is the value.
		this.textValue = value;
	}

	/**
	 * Has no type check, so it works for any cfType: a computed value is formatted with
	 * formatValue, then parsed back into the typed slot.
	 */
	final String computeTextValue()
	{
		if (this.isComputed())
		{
			this.textValue = this.formatValue(this.evaluateValue());
			this.applyTextToValue();
		}

		return this.textValue;
	}

	/**
	 * Also unchecked: stores the text and parses it into whatever slot the current type selects.
	 * Types 0, 8, 9 and 10 stop after storing.
	 */
	final void setTextAndRefresh(String value)
	{
		this.textValue = value;
		this.applyTextToValue();
	}

	/** 
	 Returns a string identifying the value.
	 
	*/
	public final String getValueGuid()
	{
		return this.valueGuid;
	}

	final void setValueGuid(String value)
	{
		this.valueGuid = value;
	}

	/** 
	 Returns the identifier of this value.
	 
	*/
	final int getValueId()
	{
		return this.valueId;
	}

	final void setValueId(int value)
	{
		this.valueId = value;
	}

	/** 
	 Returns a flag indicating whether this value is read-only (i.e. computed by a formula or rolled up from child items).
	*/
	public final boolean getValueReadOnly()
	{
		// A formula always makes the value read-only.
		if (this.hasFormula())
		{
			return true;
		}

		ExtendedItem node = getNode();
		// Without a formula, the value is read-only only when the node has children and the
		// definition has a non-zero rollup type. With no node it is false.
		return node != null ? node.hasChildren() && hasRollup() : false;
	}

	private boolean hasFormula()
	{
		return this.attributeDefinition != null && this.attributeDefinition.getFormula() != null;
	}

	private boolean hasRollup()
	{
		ExtendedAttributeDefinition eaDef = this.getAttributeDefinition();
		return eaDef != null
				&& eaDef.getRollupType() != 0;
	}

	final boolean isBlank()
	{
		// Only the id, the text and the guid are examined, not the typed slots.
		return this.getValueId() == 0 && StringFormatter.isNullOrEmpty(this.textValue)
				&& StringFormatter.isNullOrEmpty(this.getValueGuid());
	}

	final boolean isNumberType()
	{
		// Requires a definition: types 1 and 6 are the numeric ones.
		return this.getAttributeDefinition().getCfType() == 1
				|| this.getAttributeDefinition().getCfType() == 6;
	}

	private boolean isComputed()
	{
		// Any formula makes the value computed, since a formula also makes it read-only. A
		// rollup-only value counts as computed only when the definition is marked calculated.
		return getValueReadOnly() && (hasFormula() || getAttributeDefinition().isCalculated());
	}

	private DateTime toDateRaw(Object value)
	{
		DateTime date = TypeResolver.asType(value, DateTime.class);
		if (date != null)
			return date;

		String str = TypeResolver.asType(value, String.class);
		DateTime parsedDate = new DateTime();
		// A one-element array serves as the out parameter of the parse methods.
		DateTime[] result = new DateTime[]{parsedDate};
		boolean success;

		// Try the fixed date-time format first, then culture-dependent parsing
		success = DateTime.tryParseExact(str, TimeSpanConstants.DATE_FORMAT, CultureProvider.getInvariant(), 0, result)
				|| DateTime.tryParse(str, CultureProvider.getInvariant(), 0, result);

		result[0].copyTo(parsedDate);

		// Unparseable input yields a copy of DateTime.MIN_VALUE and does not throw.
		if (success)
			return parsedDate;
		else
			return DateTime.MIN_VALUE.copy();
	}

	private Duration toDuration(Object value)
	{
		if (TypeResolver.isInstance(value, Duration.class))
		{
			return TypeResolver.cast(value, Duration.class);
		}

		TimeSpan span = new TimeSpan();
		String str = ObjectFormatter.toCultureText(value, CultureProvider.getInvariant());
		double nbValue = 0;
		double[] parsedNumber = new double[]{0.0};
		// Plain numbers are read as milliseconds, so "3600000" gives a one-hour span.
		boolean isParsed = NumberConverter.tryParse(str, parsedNumber);
		nbValue = parsedNumber[0];

		if (isParsed)
		{
			TimeSpan.fromMilliseconds(nbValue).copyTo(span);
		}
		else
		{
			TimeSpan[] parsedSpan = new TimeSpan[]{span};
			// Text that is neither a number nor TimeSpanParser syntax goes to Duration.parse,
			// whose result is returned directly. If that throws FormatException, a zero span is
			// used.
			boolean notTimeSpan = !TimeSpanParser.tryParse(str, parsedSpan);
			parsedSpan[0].copyTo(span);

			// Fall back to the project's own duration syntax
			if (notTimeSpan)
			{
				try
				{
					return Duration.parse(getAttributeDefinition().getParentProject(), str);
				}
				catch (FormatException ex)
				{
					TimeSpan.ZERO.copyTo(span);
				}
			}
		}

		// The slot's existing unit wins unless it is -1. Otherwise the project's DURATION_FORMAT
		// is used, or 2 when there is no project.
		int defaultUnit = getAttributeDefinition().getParentProject() != null
				? getAttributeDefinition().getParentProject().get(
						Prj.DURATION_FORMAT.Clone()).intValue()
				: 2;

		return new Duration(getAttributeDefinition().getParentProject(),
				span.getTotalMilliseconds(),
				durationValue.getTimeUnit() != -1
						? durationValue.getTimeUnit()
						: defaultUnit);
	}

	private DecimalValue toNumeric(Object value)
	{
		// Booleans map to one of two fixed decimals, with the true one negated.
		if (TypeResolver.isInstance(value, Boolean.class))
		{
			return TypeResolver.cast(value, boolean.class)
					? DecimalValue.negate(new DecimalValue(StringDecoder.decode(new byte[]{})))
					: new DecimalValue(StringDecoder.decode(new byte[]{}));
		}

		if (TypeResolver.isInstance(value, Double.class))
		{
			// Doubles are rounded to 2 places before conversion, and integers use 9 as the second
			// argument.
			return TypeResolver.toDecimal(NumberRounder.round(TypeResolver.cast(value, double.class), 2), 14);
		}

		if (TypeResolver.isInstance(value, Integer.class))
		{
			return TypeResolver.toDecimal((Integer) value, 9);
		}

		String str = ObjectFormatter.toCultureText(value, CultureProvider.getInvariant());

		// Anything else goes through its invariant text: empty text gives a fixed decimal, and
		// other text goes to NumberParser.
		return StringFormatter.isNullOrEmpty(str) ? new DecimalValue(StringDecoder.decode(new byte[]{})) : NumberParser.parse(str);
	}

	private static String formatAsText(Object value)
	{
		// Only DateTime values get the fixed date format with style 21, and all others use their
		// plain text form.
		DateTime date = TypeResolver.asType(value, DateTime.class);

		return date != null
				? DateFormatter.format(date.copy(), 21,
						StringDecoder.decode(new byte[]{}), CultureProvider.getInvariant())
				: ObjectFormatter.toText(value);
	}

	final void setValue(Object value)
	{
		this.setTextAndRefresh(this.formatValue(value));
	}

	private String formatValue(Object value)
	{
		if (value == null)
		{
			return StringFormatter.EMPTY;
		}

		String formatted = value.toString();
		int cfType = this.getAttributeDefinition() != null
				? this.getAttributeDefinition().getCfType()
				: 0;

		// For a duration type, a Duration is rendered from its total milliseconds. Other text is
		// normalized unless TimeSpanParser already accepts its format.
		if (cfType == 3)
		{
			if (TypeResolver.isInstance(value, Duration.class))
			{
				formatted = TimeSpanParser.format(TypeResolver.cast(value, Duration.class).toTimeSpan().getTotalMilliseconds());
			}
			else if (!TimeSpanParser.isFormatted(formatted))
			{
				formatted = TimeSpanParser.normalize(formatted);
			}
		}

		// first - check for number
		if (cfType == 1 && TypeResolver.isInstance(value, Double.class))
		{
			return NumberConverter.formatPattern(
					NumberRounder.round(TypeResolver.cast(value, double.class), 2),
					StringDecoder.decode(new byte[]{}), CultureProvider.getInvariant());
		}

		else if (cfType == 6 && TypeResolver.isInstance(value, Double.class))
		{
			return NumberConverter.format(NumberRounder.round(TypeResolver.cast(value, double.class),
					2), CultureProvider.getInvariant());
		}

		// not a number include duration type - return formatted
		return formatted;
	}

	@Override
	public String toString()
	{
		// Uses the field name when a definition exists, otherwise the field id. computeTextValue
		// may evaluate a formula as a side effect.
		String contextName = attributeDefinition != null
				? attributeDefinition.getFieldName()
				: this.getFieldId();

		return StringFormatter.format(CultureProvider.getCurrent(),
				StringDecoder.decode(new byte[]{}),
				new Object[]{contextName, computeTextValue()});
	}

	private void refreshTextFromValue()
	{
		int cfType = this.getAttributeDefinition() != null
				? this.getAttributeDefinition().getCfType()
				: 0;

		// Types 0, 8, 9 and 10 keep their own text and are left alone. A flag becomes one of two
		// fixed strings, and all three date types share the XML date format.
		switch (cfType)
		{
			case 0:
			case 8:
			case 9:
			case 10:
				return;
			case 5:
				this.textValue = this.flagRaw
						? StringDecoder.decode(new byte[]{})
						: StringDecoder.decode(new byte[]{});
				break;
			case 1:
				this.textValue = this.numericRaw.format(
						StringDecoder.decode(new byte[]{}),
						CultureProvider.getInvariant());
				break;
			case 3:
				this.textValue = TimeSpanParser.format(this.durationValue.toTimeSpan().getTotalMilliseconds());
				break;
			case 2:
			case 4:
				this.textValue = XmlConverter.format(this.dateRaw.copy(), TimeSpanConstants.DATE_FORMAT);
				break;
			case 7:
				this.textValue = XmlConverter.format(this.dateRaw.copy(), TimeSpanConstants.DATE_FORMAT);
				break;
			case 6:
				this.textValue = this.numericRaw.toCultureString(CultureProvider.getInvariant());
				break;
			default:
				break;
		}
	}

	private void applyTextToValue()
	{
		int cfType = this.getAttributeDefinition() != null
				? this.getAttributeDefinition().getCfType()
				: 0;

		// The inverse of refreshTextFromValue. Here a flag is true only when the text equals one
		// fixed value, unlike getFlagValue, which treats any text outside four values as true.
		switch (cfType)
		{
			case 0:
			case 8:
			case 9:
			case 10:
				return;
			case 5:
				this.flagRaw = StringDecoder.decode(new byte[]{}).equals(this.textValue);
				break;
			case 1:
			case 6:
				this.toNumeric(this.textValue).copyTo(this.numericRaw);
				break;
			case 3:
				this.toDuration(this.textValue).CloneTo(this.durationValue);
				break;
			case 2:
			case 4:
			case 7:
				this.toDateRaw(this.textValue).copyTo(this.dateRaw);
				break;
			default:
				break;
		}
	}

	// =====================================================================================
	// FORMULAE

	private Object evaluateValue()
	{
		// A formula takes priority over a rollup. A rollup needs the definition's RollupData, and
		// null comes back when neither applies or that data is missing.
		if (this.hasFormula())
		{
			return this.getFormulaResult();
		}

		if (this.hasRollup())
		{
			RollupData rollupData = this.getAttributeDefinition().getRollupData();
			ExtendedItem node = this.getNode();
			if (rollupData != null)
			{
				return rollupData.compute(node);
			}
		}

		return null;
	}
}
