/*
 * Holds a shape geometry description (adjust values, formula tokens, guides, path sequences,
 * connection sites and text rectangles) and the long encoding that every formula operand uses.
 * Values below -27273042329600 refer to guide slots, with the first eleven built in and custom
 * ones after them; values from -27273042329600 to 27273042316900 are literal constants; larger
 * values refer to adjust values; Long.MAX_VALUE means no formula. parseFormulaRef and
 * combineFormula produce encoded references and append FormulaToken2 entries, while evaluateValue
 * and formatFormula decode them back to numbers or text.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.shapes.DoubleSize;
import com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeContext;
import com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

class ExternalData  extends ContentBase

{
		/// Gets the adjust values.
	public final LabelInfo[] getAdjustValues()
	{
		return this.adjustValues;
	}
	public final void setAdjustValues(LabelInfo[] value)
	{
		this.adjustValues = value;
	}
	private LabelInfo[] adjustValues;

		/// Gets the paths.
	public final PathPoint[] getPaths()
	{
		return this.paths;
	}
	public final void setPaths(PathPoint[] value)
	{
		this.paths = value;
	}
	private PathPoint[] paths;

		/// Gets the additional guide formulas.
	public final ShapeGuide[] getGuides()
	{
		return this.guides;
	}
	public final void setGuides(ShapeGuide[] value)
	{
		this.guides = value;
	}
	private ShapeGuide[] guides;

		/// Gets the guide formulas.
	public final FormulaToken2[] getFormulas()
	{
		return this.formulas;
	}
	public final void setFormulas(FormulaToken2[] value)
	{
		this.formulas = value;
	}
	private FormulaToken2[] formulas;

		/// Gets the path list.
	public final SequenceInfo[] getPathList()
	{
		return this.pathList;
	}
	public final void setPathList(SequenceInfo[] value)
	{
		this.pathList = value;
	}
	private SequenceInfo[] pathList;

		/// Gets the connection sites.
	public final RangeInfo[] getConnectionSites()
	{
		return this.connectionSites;
	}
	public final void setConnectionSites(RangeInfo[] value)
	{
		this.connectionSites = value;
	}
	private RangeInfo[] connectionSites;

		/// Gets the text rects.
	public final RangeInfo[] getTextRects()
	{
		return this.textRects;
	}
	public final void setTextRects(RangeInfo[] value)
	{
		this.textRects = value;
	}
	private RangeInfo[] textRects;

		/// Gets or sets the mode.
	public final int getMode()
	{
		return this.mode;
	}
	public final void setMode(int value)
	{
		this.mode = value;
	}
	/**
	 * Starts at -1, which transform treats as a pass-through, as it does 0 and 5; the full
	 * constructor sets it to 0.
	 */
	private int mode = -1;

		/// Gets the parent.
	public final ExternalData getParent()
	{
		return this.parent;
	}
	public final void setParent(ExternalData value)
	{
		this.parent = value;
	}
	private ExternalData parent;

		/// Initializes a new instance of the class.
	public ExternalData()
	{
		// Only the adjust array is set (empty); every other array stays null and mode stays -1.
		this.adjustValues = new LabelInfo[0];
	}

		/// Initializes a new instance of the class.
		/// The adjust values, formulas, paths, guides, path list, connection site and text rectangle.
	public ExternalData(LabelInfo[] adjustValues, FormulaToken2[] guides, PathPoint[] paths, ShapeGuide[] formulas, SequenceInfo[] pathList, RangeInfo cnx, RangeInfo txRect)
	{
		this.mode = 0;
		this.adjustValues = adjustValues;
		this.paths = paths;
		// The arguments are stored crosswise: the FormulaToken2[] argument named guides becomes
		// the formulas field, and the ShapeGuide[] argument named formulas becomes the guides
		// field.
		this.guides = formulas;
		this.formulas = guides;
		this.pathList = pathList;

		// Without a connection site both single-element arrays stay null; txRect is stored even
		// when it is null.
		if(cnx != null)
		{
			this.connectionSites = new RangeInfo[1];
			this.connectionSites[0] = cnx;

			this.textRects = new RangeInfo[1];
			this.textRects[0] = txRect;
		}
	}

		/// Parses the formula reference.
	public static long parseFormulaRef(String value, Dictionary<String, Integer> map, List<FormulaToken2> formulas)
	{
		// Long.MAX_VALUE is the no-formula value, which formatFormula turns back into an empty
		// string.
		if(StringHelper.isNullOrEmpty(value))
		{
			return Long.MAX_VALUE;
		}

		int start = 0;
		int end = value.length();
			while (start < end && value.charAt(start) == ' ')
			{
				start++;
			}
		int side = 1;
		
		if(value.charAt(start) == '-')
		{
			start++;
			side = -1;
				while (start < end && value.charAt(start) == ' ')
				{
					start++;
				}
		}
		else
		{
			if(value.charAt(start) == '+')
			{
				start++;
					while (start < end && value.charAt(start) == ' ')
					{
						start++;
					}
			}
		}

		long constant = 0;
		boolean constantOnly = true;

			// Reads a leading decimal run; the first non-digit ends it and marks the text as a
			// named reference.
			while (start < end)
			{
				char digit = value.charAt(start);
				if (digit >= '0' && digit <= '9')
				{
					constant = constant * 10 + (digit - '0');
					start++;
					continue;
				}
				constantOnly = false;
				break;
			}

		// For example "-25" yields side -1 and constant 25, so -25 is returned as a literal
		// constant.
		if(constantOnly)
		{
			return side * constant;
		}

			Integer[] index_boxed = new Integer[]{0};
		// The lookup uses the whole text, so a reference parsed before reuses its stored index and
		// adds no new token.
		boolean result = !map.tryGetValue(value, index_boxed);
		 int index = index_boxed[0];
		if(result)
		{
			// Worked example "2wd3": the leading 2 is the multiplier, the trailing 3 is the
			// divisor, the 'd' before it is required, and the name is "w", giving a type 0 token
			// (a*b/c) of w times 2 over 3.
			if(constant == 0)
			{
				constant = 1;
			}

			int nameEnd = end - 1;
			long depth = 1;
			long modifier = 0;

			while (start < nameEnd && value.charAt(nameEnd) >= '0' && value.charAt(nameEnd) <= '9')
			{
				modifier += (value.charAt(nameEnd--) - '0') * depth;
				depth *= 10;
			}

			// With no trailing digits the name runs to the end of the text and the divisor is 1.
			if(modifier == 0)
			{
				nameEnd++;
				modifier = 1;
			}
			else 
			{
				if (nameEnd == start || value.charAt(nameEnd) != 'd')
				{
					// You know what this is?  This is a syntax error.
					throw new PptxReadException(StringHelper.format("Invalid adjustable \"{0}\"", new Object[]{value}));
				}
			}

			String name = StringHelper.substring(value, start, nameEnd - start);

			// A reference that is its own name would recurse forever
			if(StringHelper.areEqual(value, name))
			{
					// You know what this is?  This is a syntax error.
					throw new PptxReadException(StringHelper.format("Invalid adjustable \"{0}\"", new Object[]{value}));
				}

			// The null placeholder reserves this token's slot before the recursive parse of the
			// name appends more tokens. The first token added gets index -12, which encodes to
			// -27273042329612, the first custom guide.
			formulas.addItem(null);
				index = -formulas.size() - 11;
				map.set_Item(value, index);
			formulas.set_Item(formulas.size() - 1, new FormulaToken2(value, (byte)0, parseFormulaRef(name, map, formulas), side * constant, modifier, true));
		}

			// A negative index encodes a guide slot; a non-negative index taken from the map
			// encodes an adjust-value reference.
			if (index < 0)
			{
				return (-27273042329600L + index);
			}
			else
			{
				return (27273042316900L + index);
			}
	}

		/// Evaluates the specified formula.
		public final float evaluate(double[] guides, byte[] types, long formula)
		{
				byte[] reference_type = new byte[]{0};
				// Same as evaluateValue, but the guide type it reports is dropped.
				float ref_value = this.evaluateValue(guides, types, formula, reference_type);
				byte ref_type = reference_type[0];
				float value = ref_value;
		
			return value;
		}

		/// Evaluates the angle.
		public final float evaluateAngle(double[] guides, byte[] types, long formula)
		{
				byte[] reference_type = new byte[]{0};
				// Dividing by 60000 turns the stored units into degrees.
				float ref_value = (float)((this.evaluateValue(guides, types, formula, reference_type) / 60000.0f));
				byte ref_type = reference_type[0];
				float value = ref_value;
		
			return value;
		}

		/// Evaluates the value.
		public final float evaluateValue(double[] guides, byte[] types, long value, byte[] r_type)
		{
				r_type[0] = (byte)0;

			// Case formula type is guide (pre_defined value in array)
				if (value < -27273042329600L)
				{
					// Guide slot index is -27273042329600 minus value, minus 1; for example
					// -27273042329612 reads guides[11] and types[11], the first custom guide after
					// the eleven built-in slots.
					r_type[0] = types[(int)((-27273042329600L - value) - 1)];

						return (float)guides[(int)((-27273042329600L - value) - 1)];
				}
			// Case formula type is number
				else if (value <= 27273042316900L)
				{
					// Constants are their own value; only guide references set r_type.
					return (float)value;
				}
			// Case formula type is adjusted
				else
				{
					// For example 27273042316901 reads adjustValues[0].
					return (this.adjustValues[(int)((value - 27273042316900L) - 1)]).getValue();
				}
		}

		/// Formats the formula.
		public static String formatFormula(long value, FormulaToken2[] strings, LabelInfo[] validate_formulas, String[] knownNames)
		{
				// Custom guides start at -27273042329612 and are named from strings;
				// -27273042329601 to -27273042329611 map to the eleven formulaNames entries.
				if (value < -27273042329600L)
				{
					// Formula type is custom guide
					if (value <= -27273042329612L)
					{
						return StringHelper.concat(new String[]{"?", (strings[(int)(-27273042329612L - value)]).getName()});
					}
					// Formula type is built-in guide
					else
					{
						// For example -27273042329602 gives formulaNames[1], so the text is "?w1".
						return StringHelper.concat(new String[]{"?", formulaNames[(int)((-27273042329601L - value))]});
					}
				}
			// Case formula is constant
				else if (value <= 27273042316900L)
				{
					return XmlConvert.toString(value);
				}
			// Case no formula
				else if (value == Long.MAX_VALUE)
				{
					return "";
				}
			// adjustable value
					int index = ArrayHelper2.indexOf(knownNames, (validate_formulas[(int)((value - 27273042316900L) - 1)]).getName());

						// A name found in knownNames is written as "$" plus its position;
						// otherwise the adjust value's own name follows "$".
						if (index > -1)
						{
							return StringHelper.concat(new String[]{"$", Int32.toStringValue(index)});
						}
						else
						{
							return StringHelper.concat(new String[]{"$",(validate_formulas[(int)((value - 27273042316900L) - 1)]).getName()});
						}
		}

		/// Encodes the guide index.
		private static long encodeGuideIndex( int index)
		{
				// Slot i maps to -27273042329612 - i, so i = 0 gives -27273042329612, the same
				// value parseFormulaRef returns for its first token.
				return (-27273042329600L - index) - 11 - 1;
		}

		/// Computes the value directly when all operands are constants; otherwise reuses or adds
		/// an equal guide formula and returns its encoded index.
	public static long combineFormula(List<FormulaToken2> source, byte type, long value1, long value2, long value3)
	{
			// Can do math now?
				if ((value1 >= -27273042329600L && value1 <= 27273042316900L) && (value2 >= -27273042329600L && value2 <= 27273042316900L) && (value3 >= -27273042329600L && value3 <= 27273042316900L))
				{
					// Operands are all literal constants here, so the result is computed at once:
					// type 0 is a*b/c, 1 is a+b-c, 2 is (a+b)/c, 3 picks a branch, 4 is abs, 8 and
					// 9 are min and max.
					double a;
					double b;
					double c;
					double d = 0;

					a = (value1);
					b = (value2);
					c = (value3);

						switch (type)
						{
							case 0:
								d = (((a * b) / c));
								break;
							case 1:
								d = a + b - c;
								break;
							case 2:
								d = (a + b) / c;
								break;
							case 3:
								// A first operand of zero or less selects value3.
								return !(value1 > 0) ? value3 : value2;
							case 4:
								return MathHelper.abs(value1);
							case 5:
								// Angles are in 1/60000 of a degree
								d = ((MathHelper.atan2(b, a) / 2.9088820866572157e-07));
								break;
							case 6:
								d = (a * MathHelper.cos(MathHelper.atan2(c, b)));
								break;
							case 7:
								// Angles are in 1/60000 of a degree
								d = (a * MathHelper.cos(b * 2.9088820866572157e-07));
								break;
							case 8:
								return MathHelper.min(value1, value2);
							case 9:
								return MathHelper.max(value1, value2);
							case 10:
								d = (MathHelper.sqrt(a * a + b * b + c * c));
								break;
							case 11:
								d = a > b ? a : b > c ? c : b;
								break;
							case 12:
								d = (a * MathHelper.sin(MathHelper.atan2(c, b)));
								break;
							case 13:
								// Angles are in 1/60000 of a degree
								d = (a * MathHelper.sin(b * 2.9088820866572157e-07));
								break;
							case 14:
								d = MathHelper.sqrt(a);
								break;
							case 15:
								// Angles are in 1/60000 of a degree
								d = (a * MathHelper.tan(b * 2.9088820866572157e-07));
								break;
							case 16:
								d = a;
								break;
						}

						// A result close to a whole number is rounded: d = 100.4 gives 100, and
						// |100 - 100.4| / 200.4 is about 0.002, which is under 0.01, so 100 is
						// returned.
						if(d != 0)
						{
							double nearestRounded = (MathHelper.round(d));
							if (MathHelper.abs((double)(nearestRounded - d) / (nearestRounded + d)) < 0.01)
							{
								return TypeHelper.toLong(nearestRounded, 14);
							}
						}

					return 0;
				}
			// Reduce a set of expressions for some constants.
				switch (type)
				{
					// Equal encoded longs mean the same operand, so a*b/a reduces to b and a+b-a
					// reduces to b without adding a guide.
					case 0: 
					case 1:
						if (value1 == value3)
						{
							return value2;
						}
						if (value2 == value3)
						{
							return value1;
						}
						if (type == 0)
						{
							if (value1 == 0 || value2 == 0)
							{
								return 0;
							}
						}
						break;
					case 2: 
						if (value3 == 1)
						{
							if (value1 == 0)
							{
								return value2;
							}
							if (value2 == 0)
							{
								return value1;
							}
						}
						break;
					case 3:
						// A constant condition lets the branch be chosen now even when the
						// branches are references.
						if (value1 >= -27273042329600L && value1 <= 27273042316900L)
						{
							return value1 > 0 ? value2 : value3;
						}
						break;
				}

			long result = 0;		// Result to return from guide search

				// Current guide formula search through guides collection
				for (int i = 0; i < source.size(); i++)
				{
					FormulaToken2 guide = source.get_Item(i);
						// Null slots are placeholders that parseFormulaRef reserves while it
						// parses a name.
						if(guide == null)
						{
							continue;
						}

					// An existing token with the same type and operands is reused, so equal
					// expressions share one guide slot.
					if(guide.getType() == type && guide.getValue1() == value1 && guide.getValue2() == value2 && guide.getValue3() == value3)
					{
						result = encodeGuideIndex(i);
							return result;
					}
				}

			// Add the new guide to the list
			source.addItem(new FormulaToken2(StringHelper.concat(new String[]{"GT", Int32.toStringValue(source.size())}), type, value1, value2, value3));

			// The name "GT" plus the old size equals the new token's index; for example, with
			// three tokens already present the new one is "GT3" and encodes to -27273042329615.
			result = encodeGuideIndex(source.size() - 1);

		return result;
	}

		/// Transforms the size through the preset shape geometry of the current mode.
	public final SizeF2 transform(SizeF2 originalSize)
	{
				// Only modes other than -1, 0 and 5 build a preset geometry; the others return the
				// size unchanged.
				if (this.mode == 5)
				{
					return originalSize;
				}

				if (this.mode == -1)
				{
					return originalSize;
				}

				if (this.mode != 0)
				{

						ShapeGeometry shapeGeometry = ShapeGeometry.create(this.mode, new ShapeContext());

						// Define adjustables
					for (LabelInfo ad : this.adjustValues)
					{
						// Adjust values are applied by name, overriding the preset's own
						// adjustments before the size is computed.
						shapeGeometry.adjustValues().setAdjustment(ad.getName(), ad.getValue());
					}

						DoubleSize transformedSize = shapeGeometry.computeSize(originalSize.getWidth(), originalSize.getHeight());
						return (new SizeF2((float)transformedSize.getWidth(), (float)transformedSize.getHeight()));
				}
				else
				{
					return originalSize;
				}
		}
		
		   /**
		    * Both tables have eleven entries, one for each built-in guide slot; entry k belongs to
		    * the encoded value -27273042329601 - k.
		    */
		   public static final String[] formulaTextNames = new String[]{ "0", "?r1 - ?l1", "?b1 - ?t1", "0", "0", "0", "0", "left", "top", "right", "bottom",};
		   public static final String[] formulaNames = new String[]{"0", "w1", "h1", "0", "0", "0", "0", "l1", "t1", "r1", "b1",};
}
