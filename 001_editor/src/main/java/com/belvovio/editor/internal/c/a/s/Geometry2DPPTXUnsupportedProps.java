/*
 * Parses, encodes and evaluates shape guide values, packing every operand into one long. Plain
 * numbers keep their value up to 27273042316900, larger values point to named guides, and values
 * below -27273042329600 point to built-in names or to slots in a shared formula list.
 * parseGuideValue turns text into such a long and adds formulas for scaled names. evaluateFormula
 * folds plain operands into a number or reuses or appends formulas. resolveValue reads a long back
 * as a float, and toGuideString turns it back into text.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class Geometry2DPPTXUnsupportedProps extends GeometryBase
{
	/**
	 * Stays -1 after the no-argument constructor; the full constructor sets 0.
	 */
	private int index = -1;
	private Geometry2DPPTXUnsupportedProps parent;

	/**
	 * resolveValue reads guide reference n from entry n - 1 here, so the array must be replaced
	 * before such references resolve.
	 */
	private GuideName[] values = new GuideName[]
			{
			};

	private PathGeometry[] paths;
	private TextRect[] texts;
	private GuideFormula[] formulas;
	private ConnectionSite[] connections;
	private GuideLabel[] labels;
	private GuideLabel[] subLabels;

	public final GuideName[] getValues()
	{
		return values;
	}

	public final void setValues(GuideName[] value)
	{
		values = value;
	}

	public final PathGeometry[] getPaths()
	{
		return paths;
	}

	public final void setPaths(PathGeometry[] value)
	{
		paths = value;
	}

	public final TextRect[] getTexts()
	{
		return texts;
	}

	public final void setTexts(TextRect[] value)
	{
		texts = value;
	}

	public final GuideFormula[] getFormulas()
	{
		return formulas;
	}

	public final void setFormulas(GuideFormula[] value)
	{
		formulas = value;
	}

	public final ConnectionSite[] getConnections()
	{
		return connections;
	}

	public final void setConnections(ConnectionSite[] value)
	{
		connections = value;
	}

	public final GuideLabel[] getLabels()
	{
		return labels;
	}

	public final void setLabels(GuideLabel[] value)
	{
		labels = value;
	}

	public final GuideLabel[] getSubLabels()
	{
		return subLabels;
	}

	public final void setSubLabels(GuideLabel[] value)
	{
		subLabels = value;
	}

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	public final Geometry2DPPTXUnsupportedProps getParent()
	{
		return this.parent;
	}

	public final void setParent(Geometry2DPPTXUnsupportedProps value)
	{
		this.parent = value;
	}

	public Geometry2DPPTXUnsupportedProps()
	{
	}

	/**
	 * Labels are wrapped only when adj_label is non-null; subLabels then gets one slot even if
	 * adj_sublabel is null, and both stay null otherwise.
	 */
	public Geometry2DPPTXUnsupportedProps(
			GuideName[] values,
			GuideFormula[] formulas,
			PathGeometry[] paths,
			TextRect[] texts,
			ConnectionSite[] connections,
			GuideLabel adj_label,
			GuideLabel adj_sublabel)
	{
		this.index = 0;

		this.values = values;
		this.paths = paths;
		this.texts = texts;
		this.formulas = formulas;
		this.connections = connections;

		if ((adj_label != null))
		{
			this.labels = new GuideLabel[1];
			this.labels[0] = adj_label;

			this.subLabels = new GuideLabel[1];
			this.subLabels[0] = adj_sublabel;
		}
	}


	/**
	 * Accepts optional spaces and one sign, then either digits only, returned as the signed number
	 * (" -42" gives -42), or a name. Known names resolve through gNames, and an unknown scaled
	 * name becomes a new formula. Null or empty text yields Long.MAX_VALUE, which toGuideString
	 * renders as "".
	 */
	public static long parseGuideValue(java.lang.String value,
			Dictionary<java.lang.String, Integer> gNames,
			List<GuideFormula> formulas)
	{
		final long INVALID = Long.MAX_VALUE;

		if (com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.isNullOrEmpty(value))
		{
			return INVALID;
		}

		long result = 0;
		long sign = 1;
		int len = value.length();
		int i = 0;
		while ((i < len) && (value.charAt(i) == ' '))
		{
			++i;
		}

		if (value.charAt(i) == '-')
		{
			sign = -1;
			++i;
			while ((i < len) && (value.charAt(i) == ' '))
			{
				++i;
			}
		}
		else if (value.charAt(i) == '+')
		{
			++i;
			while ((i < len) && (value.charAt(i) == ' '))
			{
				++i;
			}
		}

		boolean numericStr = true;
		for (; i < len; ++i)
		{
			final char c = value.charAt(i);
			if (c < '0' || c > '9')
			{
				numericStr = false;
				break;
			}

			// There is no overflow check; at the first non-digit, i points at it and result holds
			// the leading multiplier, so "3wd4" stops at 'w' with 3.
			result = ((result * 10) + (c - '0'));
		}

		if (numericStr)
		{
			return sign * result;
		}
		else
		{
			Integer[] foundIndex = new Integer[] {0};
			boolean new_name = !gNames.tryGetValue(value, foundIndex);
			int nameIndex = foundIndex[0];

			// new custom guide name
			if (new_name)
			{
				// check adjustable value
				long rate = 1, adjustable = 0;
				// No leading digits means a multiplier of 1.
				if (result == 0)
				{
					result = 1;
				}

				int istart = i;
				int iend = len - 1;
				// Trailing digits are read right to left into the divisor: for "3wd4", iend moves
				// from 3 to 2 and collects 4.
				while ((istart < iend) && (value.charAt(iend) >= '0') && (value.charAt(iend) <= '9'))
				{
					adjustable += (value.charAt(iend--) - '0') * rate;
					rate *= 10;
				}

				// Without trailing digits the divisor is 1 and the rest of the text is the base
				// name. With digits, a 'd' must precede them and cannot be the first character
				// after the multiplier.
				if (adjustable == 0)
				{
					adjustable = 1;
					iend++;
				}
				else if (iend == istart || value.charAt(iend) != 'd')
				{
					throw new PptxReadException(com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.format("Invalid adjustable \"{0}\"",value));
				}

				// Takes iend - istart characters from istart, so "3wd4" gives "w"; a bare unknown
				// name such as "w" yields itself and is rejected.
				java.lang.String freeName = com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.substring(value,istart,iend - istart);
				if (com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.areEqual(value,freeName))
				{
					throw new PptxReadException(com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.format("Invalid adjustable \"{0}\"",value));
				}

				// reserve the slot before resolving the base name, which may add formulas itself
				formulas.addItem(null);
				// With an empty list the slot is index 0 and nameIndex becomes -1 - 11 = -12. It
				// is registered in gNames before the base name is parsed.
				nameIndex = -(formulas.size()) - 11;
				gNames.set_Item(value,nameIndex);
				// Operator 0 makes the value base * (sign * multiplier) / divisor, so "3wd4" means
				// w * 3 / 4.
				formulas.set_Item(formulas.size() - 1,new GuideFormula(value,(byte)0,parseGuideValue(freeName,gNames,formulas),sign * result,adjustable,true));
			}

			// return reference to formula
			if (nameIndex < 0)
			{
				// -12 gives -27273042329612, matching indexToRef(0); -1 to -11 map onto
				// guideNames.
				return ((long)-27273042329600L + nameIndex);
			}
			else
			{
				// Index n gives 27273042316900 + n, read as guide entry n - 1.
				return ((long)27273042316900L + nameIndex);
			}
		}
	}


	/**
	 * The involved flag reported by resolveValue is discarded.
	 */
	public final float evaluate(double[] adjusts, byte[] involveds, long value)
	{
		byte [] involved = new byte[]{0};
		float result = resolveValue(adjusts,involveds,value,involved);
		return result;
	}

	/**
	 * Divides by 60000, so an encoded 5400000 returns 90.
	 */
	public final float evaluateAngle(double[] adjusts, byte[] involveds, long value)
	{
		byte [] involved = new byte[]{0};
		float result = resolveValue(adjusts,involveds,value,involved);

		result /= (float)60000;
		return result;
	}

	/**
	 * Values below -27273042329600 index adjusts and involveds at -27273042329600 - value - 1, so
	 * -27273042329601 reads slot 0 and copies its flag into involved[0]. Formula references take
	 * this branch too, with -27273042329612 reading slot 11.
	 */
	public final float resolveValue(double[] adjusts, byte[] involveds, long value, byte[] involved)
	{
		// Reset flag
		involved[0] = 0;

		// Check if it is adjustable
		if (value < (long)-27273042329600L)
		{
			involved[0] = involveds[(int)((long)-27273042329600L - value - 1)];
			return (float)adjusts[(int)((long)-27273042329600L - value - 1)];
		}
		else
		{
			// Check if it is primitive value
			if (value <= (long)27273042316900L)
			{
				return (float)value;
			}
			else
			{
				// return guide value
				return this.values[(int)(value - (long)27273042316900L) - 1].getValue();
			}
		}
	}

	/**
	 * Formula references become "?" plus the formula name and built-ins their guideNames entry.
	 * Plain numbers become XML text, Long.MAX_VALUE becomes "", and guide references become "$"
	 * plus the guide name.
	 */
	public static java.lang.String toGuideString(long value, GuideFormula[] formulas, GuideName[] guides, java.lang.String[] gNames)
	{
		// Formula or built-in name?
		if (value < (long)-27273042329600L)
		{
			// Is formula?
			if (value <= (long)-27273042329612L)
			{
				return com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.concat("?",formulas[(int)((long)-27273042329612L - value)].getName());
			}
			else
			{
				return guideNames[(int)((long)-27273042329601L - value)];
			}
		}
		else
		{
			// primitive?
			if (value <= (long)27273042316900L)
			{
				return com.belvovio.editor.internal.office.engine.slides.ms.System.Xml.XmlConvert.convertToString(value);
			}
			else
			{
				if (value == Long.MAX_VALUE)
				{
					return "";
				}
			}
		}

		// return reference to guide value
		return com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.concat("$",guides[(int)(value - (long)27273042316900L) - 1].getName());
	}

	/**
	 * Slot 2 gives -27273042329614, the same value parseGuideValue computes for that slot.
	 */
	private static long indexToRef(int index)
	{
		return -(long)27273042329600L - index - (long)11 - 1;
	}

	/**
	 * When any operand is a reference, it returns an algebraic shortcut if one applies. Otherwise
	 * it returns the reference of an existing formula with equal op, x, y and z, or appends a new
	 * formula and returns its reference.
	 */
	public static long evaluateFormula(List<GuideFormula> formulas, byte op, long x, long y, long z)
	{
		if (x < (long)-27273042329600L || x > (long)27273042316900L || y < (long)-27273042329600L || y > (long)27273042316900L || z < (long)-27273042329600L || z > (long)27273042316900L)
		{
			// Optimize trivial cases
			if (op == 1 || op == 0)
			{
				// x * y / x and x + y - x both equal y, and likewise x when y == z; for op 0 a
				// zero factor gives 0.
				if (x == z)
				{
					return y;
				}
				else
				{
					if (y == z)
					{
						return x;
					}
					else
					{
						if (op == 0)
						{
							if (x == 0 || y == 0)
							{
								return 0;
							}
						}
					}
				}
			}
			else
			{
				if (op == 2)
				{
					if (z == 1)
					{
						if (x == 0)
						{
							return y;
						}

						if (y == 0)
						{
							return x;
						}
					}
				}
				else
				{
					if (op == 3)
					{
						if (x >= (long)-27273042329600L && x <= (long)27273042316900L)
						{
							return x > 0 ? y : z;
						}
					}
				}
			}

			// Null placeholders left by parseGuideValue are skipped; the first match is returned,
			// so equal expressions share one slot.
			for (int i = 0; i < formulas.size(); i++)
			{
				GuideFormula formula = formulas.get_Item(i);
				if (formula != null)
				{
					if (formula.getOperator() == op)
					{
						if (formula.getX() == x)
						{
							if (formula.getY() == y)
							{
								if (formula.getZ() == z)
								{
									return indexToRef(i);
								}
							}
						}
					}
				}
			}

			// With 5 entries, the new formula is "GT5" in slot 5.
			formulas.addItem(new GuideFormula(com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.concat("GT",com.belvovio.editor.internal.office.engine.slides.ms.System.IntegerHelper.convertToString(formulas.size())),op,x,y,z));

			return indexToRef(formulas.size() - 1);
		}
		else
		{
			// angles are given in 60000ths of a degree; 2.9088820866572157e-07 converts them to radians
			double result = 0;
			switch (op)
			{
				case 0: // multiply, divide
					result = ((double)x) * y / z;
					break;
				case 1: // add, subtract
					result = ((double)x) + y - z;
					break;
				case 2: // add, divide
					result = (((double)x) + y) / z;
					break;
				case 3: // if-else
					return x > 0 ? y : z;
				case 4: // absolute value
					return com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.absLong(x);
				case 5: // arc tangent
					// For y = x = 1 the angle is 2700000, which is 45 degrees.
					result = com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.atan2((double)y, (double)x) / 2.9088820866572157e-07;
					break;
				case 6: // cosine of arc tangent
					result = ((double)x) * com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.cos(com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.atan2((double)z, (double)y));
					break;
				case 7: // cosine
					result = ((double)x) * com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.cos(y * 2.9088820866572157e-07);
					break;
				case 8: // maximum
					return com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.max(x,y);
				case 9: // minimum
					return com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.min(x,y);
				case 10: // modulo
					// Computes the length of the three operands, so 3, 4, 0 gives 5.
					result = com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.sqrt(((double)x) * x + ((double)y) * y + ((double)z) * z);
					break;
				case 11: // pin
					// Clamps y between x and z: with x = 10 and z = 20, y = 5 gives 10 and y = 25
					// gives 20.
					result = x > y ? x : y > z ? z : y;
					break;
				case 12: // sine of arc tangent
					result = ((double)x) * com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.sin(com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.atan2((double)z, (double)y));
					break;
				case 13: // sine
					result = ((double)x) * com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.sin(y * 2.9088820866572157e-07);
					break;
				case 14: // square root
					result = com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.sqrt((double)x);
					break;
				case 15: // tangent
					result = ((double)x) * com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.tan(y * 2.9088820866572157e-07);
					break;
				case 16: // value
					result = x;
					break;
				default:
					break;
			}

			// A result is kept only if it is within 1% of its rounded value, measured against
			// rounded + result. So 100.4 returns 100, while 1.4 falls through to 0. Operators 3,
			// 4, 8 and 9 return before this check.
			if (result != 0)
			{
				double rounded = com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.round(result);
				if ((com.belvovio.editor.internal.office.engine.slides.ms.System.MathHelper.abs((rounded - result) / (rounded + result)) < 0.01))
				{
					return (com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.toLong(rounded,14));
				}
			}
		}

		return 0;
	}

	public static final class GeometryRef extends com.belvovio.editor.internal.office.engine.slides.ms.System.EnumType
	{
		/**
		 * Powers of two, so the flags combine as a bit mask.
		 */
		public static final byte None = 0;
		public static final byte Left = 1;
		public static final byte Right = 2;
		public static final byte Top = 4;
		public static final byte Bottom = 8;
		public static final byte Calculated = 16;

		static
		{
			com.belvovio.editor.internal.office.engine.slides.ms.System.EnumType.ConstantSet ed = new com.belvovio.editor.internal.office.engine.slides.ms.System.EnumType.ConstantSet(GeometryRef.class, Byte.class)
			{
				{
					addConstant("None", (long)GeometryRef.None);
					addConstant("Left", (long)GeometryRef.Left);
					addConstant("Right", (long)GeometryRef.Right);
					addConstant("Top", (long)GeometryRef.Top);
					addConstant("Bottom", (long)GeometryRef.Bottom);
					addConstant("Calculated", (long)GeometryRef.Calculated);
				}
			};
			com.belvovio.editor.internal.office.engine.slides.ms.System.EnumType.register(ed);
		}

		private GeometryRef()
		{
		}
	}

	/**
	 * toGuideString indexes it as -27273042329601 - value, so -27273042329611 renders as "bottom".
	 */
	static final java.lang.String[] guideNames = new java.lang.String[]
			{
					"0", "width", "height", "0", "0", "0", "0", "left", "top", "right", "bottom"
			};

}
