/*
 * Holds one threshold of a conditional-format rule as a type code, a greater-or-equal flag and
 * optional formula bytes built through the owning FormatCondition's formula builder. setValue
 * turns dates, strings and other values into those bytes, and getValue, getText, getNumber and
 * isText read them back through the worksheet's formula token reader. With no bytes, getValue
 * falls back to evaluate, which derives a number from the condition's range by type code.
 * recalculate lets a CellFilter2 rewrite the bytes in place.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
* Represents the conditional formatting value and type.
*/
public class ConditionalFormattingValue
{
	FormatCondition formatCondition;

	/**
	* Initializes a new instance of the ConditionalFormattingValue class.
	* @param formatCondition The format condition.
	*/
	ConditionalFormattingValue(FormatCondition formatCondition)
	{
		this.formatCondition = formatCondition;
	}
	
	/**
	 * formatCondition must be assigned before setValue, which builds the bytes through it; type is
	 * set afterwards and is not read by setValue.
	 */
	ConditionalFormattingValue(FormatCondition formatCondition, int type, Object value)
	{
		this.formatCondition = formatCondition;
		setValue(value);
		this.type = type;
	}

	/**
	 * Formula bytes are rebuilt by FormulaTranslator with the given options instead of shared;
	 * when the source has none, this instance's current bytes are left as they are.
	 */
	void copyFrom(ConditionalFormattingValue cfv, CopyOptions options)
	{
		this.gte = cfv.gte;
		this.type = cfv.type;
		if (cfv.formulaBytes != null)
			formulaBytes = FormulaTranslator.copyFormula(cfv.formulaBytes, -1, options);
	}
	
	void reset()
	{
	}

	/**
	* Gets the value. If the type is Formula, will returns the formula string, if the type is Number, returns a number.
	*/
	public Object getValue()
	{
		if (formulaBytes == null)
		{
			// Types 1, 2, 6 and 7 are computed from the condition's range; other types without a formula have no value.
			switch (type)
			{
			case 1:
			case 2:
			case 6:
			case 7:
				ConditionRange rangeInfo = formatCondition.getRange();
				CellValue result = evaluate(rangeInfo);
				rangeInfo.release();
				// The range is released once evaluate has used it; a numeric result unboxes to its
				// double, anything else is converted to text.
				return result.isNumber() ? ((NumberValue2)result).getValue() : HexParser.toText(result);
			default:
    			return null;
			}
		}
		else
		{
			FormulaTokenReader reader = formatCondition.formatting.worksheet.getFormulaEngine().getTokenReader();
			reader.load(formulaBytes, 0, -1);
			// A formula that reads as a single constant returns that constant; any other formula
			// returns its formula text.
			Object value = ConstantReader.readConstant(reader);
			if (value != null)
				return value;
			else
				return formatCondition.getFormulaText(formulaBytes, false, false);
		}
	}

	/**
	* Sets the value. If the type is Formula, the value is a formula string, if the type is Number, a number.
	* @param value Value.
	*/
	public void setValue(Object value)
	{
		if (value == null)
		{
			formulaBytes = null;
		}
		else
		{
			CellCoordinates rg = new CellCoordinates();
			if (!rg.assign(value, false))
			{
				if (rg.type == 1)
				{
					// A date is stored as a number, its serial value under the workbook's 1904
					// date setting.
					formulaBytes = formatCondition.getFormulaBuilder(false).build(NumberNode.of(DateSerialConverter.toExcelSerial((DateTime)rg.value, formatCondition.formatting.worksheet.worksheets.getWorkbook().getSettings().getDate1904())), null, false);
					return;
				}
				else if (rg.type == 4)
				{
					String strValue = (String)rg.value;
					// An empty string clears the value, a leading '=' is parsed as a formula, and
					// any other string is stored as a text constant.
					if (strValue.length() < 1)
						formulaBytes = null;
					else if (strValue.charAt(0) == '=')
						formulaBytes = formatCondition.getFormulaBuilder(false).parse(strValue);
					else
					{
						formulaBytes = formatCondition.getFormulaBuilder(false).build(TextNode.ofString(strValue), null, false);
					}
					return;
				}
			}
			// Values that assign accepts, and types other than date and string, are normalized and
			// built from a chunk for their type.
			rg = rg.normalize();
			formulaBytes = formatCondition.getFormulaBuilder(false).build(ChunkFactory.create(rg.type, rg.value), null, false);
			
		}
	}

	String getText()
	{
    	if(formulaBytes == null) return "";
		FormulaTokenReader reader = formatCondition.formatting.worksheet.getFormulaEngine().getTokenReader();
		reader.load(formulaBytes, 0, -1);
		Object value = ConstantReader.readConstant(reader);
		byte[] newFormulaBytes = formulaBytes;
		String formulaStr = formatCondition.getFormulaText(newFormulaBytes, false, false);
		if (StringHelper.isNullOrEmpty(formulaStr))
			return "";
		// Null or text constants return the whole formula text; for other constants, such as
		// numbers, the first character is dropped.
		if(value == null || value instanceof String) return formulaStr;
		return formulaStr.substring(1);
	}

	void setNumber (double value)
	{
		formulaBytes = formatCondition.getFormulaBuilder(false).build(NumberNode.of(value), null, false);
	}

	double getNumber()
	{
    	if(formulaBytes == null) return 0;
		FormulaTokenReader reader = formatCondition.formatting.worksheet.getFormulaEngine().getTokenReader();
		reader.load(formulaBytes, 0, -1);
		// Only a formula made of exactly one token of type 31 yields its double; anything else,
		// including no formula, yields 0.
		if(reader.readTokenType() == 31)
		{
			double value = reader.readDouble();
			if(!reader.hasMoreTokens()) return value;
		}
		return 0;
	}

	boolean isText()
	{
    	if(formulaBytes == null) return false;
		FormulaTokenReader reader = formatCondition.formatting.worksheet.getFormulaEngine().getTokenReader();
		reader.load(formulaBytes, 0, -1);
		Object value = ConstantReader.readConstant(reader);
		// True when the formula is not a constant or its constant is not a Double; false when
		// there are no bytes.
		return value == null || !(value instanceof Double);
	}

	/**
	* Gets / sets the formula bytes.
	*/
	private byte[] formulaBytes;
	byte[] getFormulaBytes ()
	{
		return formulaBytes;
	}
	
	void setFormulaBytes(byte[] value)
	{
		formulaBytes = value;
	}
	
	/**
	* Gets the value type.
	*/
	private int type;
	public int getType()
	{
		return type;
	}
	
	public void setType(int value)
	{
		type = value;
		// Types 1 and 2 drop the formula so that getValue computes them from the range.
		if(value == 1 || value == 2) formulaBytes = null;
	}
	
	private boolean gte = true;
	/**
	* Gets / sets the operator.
	*/
	public boolean isGTE()
	{
		return gte;
	}

	public void setGTE(boolean value)
	{
		gte = value;
	}
	
	void recalculate(CellFilter2 updator)
	{
    	if(formulaBytes != null && updator.update(formulaBytes, 0, -1)) formulaBytes = updator.getResult();
	}
	
	CellValue evaluate (ConditionRange range)
	{
		switch (type)
		{
		case 1:
		case 6:
			// Types 1 and 6 take element 1 of getMinMax, types 2 and 7 element 0.
			return new NumberValue2(formatCondition.formatting.getMinMax(range)[1]);
		case 2:
		case 7:
			return new NumberValue2(formatCondition.formatting.getMinMax(range)[0]);
		case 4:
			Area2 area = range.getArea();
			CellValue value = FormulaEvaluator.evaluate(area, formulaBytes, 0, -1);
			NumberValue2 percent = value.toNumber(area, 0);
			if(percent != null)
			{
				double[] minMax = formatCondition.formatting.getMinMax(range);
				// Interpolates linearly between the two getMinMax elements: with 10 and 50 and a
				// formula giving 25, the result is 10 + 40 * 0.25 = 20.
				return new NumberValue2(minMax[0] + (minMax[1]-minMax[0])*(percent.getValue()/100));
			}
			return ErrorValue.DEFAULT;
		case 5:
			area = range.getArea();
			value = FormulaEvaluator.evaluate(area, formulaBytes, 0, -1);
			percent = value.toNumber(area, 0);
			if(percent != null)
			{
				double p = percent.getValue();
				// Percentiles outside 0 to 100, a non-numeric formula or an empty range all give
				// ErrorValue.DEFAULT.
				if(p>=0 && p<=100)
				{
					double[] numbers = formatCondition.formatting.getNumbers(range);
					// The position is scaled to the sorted-by-helper number list: with 5 numbers
					// and p = 50, Statistics.interpolate is called at position 4 * 50 / 100 = 2.0.
					if(numbers.length > 0) return new NumberValue2(Statistics.interpolate(numbers, ((double)numbers.length - 1)*p/100.0));
				}
				return ErrorValue.DEFAULT;
			}
			return ErrorValue.DEFAULT;
		default:
			if(formulaBytes != null)
			{
				area = range.getArea();
				value = FormulaEvaluator.evaluate(area, formulaBytes, 0, -1);
				NumberValue2 number = value.toNumber(area, 0);
				// Other types evaluate the formula over the range, preferring its numeric form and
				// otherwise returning the raw result.
				return number != null ? number : value;
			}
			return ErrorValue.DEFAULT;
		}
	}
}
