package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.NamedFormula;
import com.belvovio.editor.internal.markup.elements.ShapeDefinition;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.presentation.internal.locale.XmlLocale;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.MatchEvaluator;
import com.belvovio.editor.internal.presentation.internal.regex.Regex;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * resolveGuides adds to the field collections and never clears them, so its results build on
 * whatever an earlier call left behind.
 */
class PresetGeometryGuides
{
	/**
	 * Maps each adjustment name to its raw formula text. The constructor fills it, and
	 * resolveGuides works on a copy of it.
	 */
	private final Dictionary<String, String> adjustValues = new Dictionary<String, String>();
	/**
	 * Maps every formula name, whether an adjustment or a generated f<n>, to its formula. After
	 * resolveGuides, each entry is in prefix form such as "+- f3 0 f4".
	 */
	private final Dictionary<String, String> resolvedValues = new Dictionary<String, String>();
	/**
	 * Holds evaluated results keyed by m<n> and formula names. The second ValueWithUnit part holds
	 * the alias, which only adjustment names receive and which getComputedValues uses as its key.
	 */
	private final Dictionary<String, ValueWithUnit> formulaValues = new Dictionary<String, ValueWithUnit>();
	/**
	 * Maps each adjustment name to itself. Generated f<n> names have no entry, so their evaluated
	 * value carries a null alias.
	 */
	private final Dictionary<String, String> formulaAliases = new Dictionary<String, String>();
	/**
	 * Holds path index values keyed m0, m1, and so on, each number being the dictionary size at
	 * insert time. They are rewritten to "val n" and evaluated before any formula.
	 */
	private final Dictionary<String, String> dynamicValues = new Dictionary<String, String>();
	/**
	 * Gives the evaluation order of formula names. Adjustment names come first, parseFormula
	 * appends generated names, and reorderDependencies later moves each dependency ahead of its
	 * user.
	 */
	private final List<String> formulaNames = new List<String>();
	/**
	 * Gives each name a reference number: m<n> keys get 1, 2, and so on; anchor names get -1 to
	 * -11; formula names get -12, -13, and so on in their sorted order.
	 */
	private final Dictionary<String, Integer> valueIndex = new Dictionary<String, Integer>();

    public final List<String> getFormulaNames()
    {
        return formulaNames;
    }

    public final Dictionary<String, String> getDynamicValues()
    {
        return dynamicValues;
    }

    public final Dictionary<String, String> getResolvedValues()
    {
        return resolvedValues;
    }

    public final Dictionary<String, Integer> getValueIndex()
    {
        return valueIndex;
    }
	public final IntVector4 getBounds()
    {
        return bounds;
    }
	public final String[] getRectFormulas()
    {
        return rectFormulas;
    }
	
	private final String geometryName;
	/**
	 * Holds the coordinate box as left, top, right, bottom, taken from the text rectangle and
	 * possibly stretched to the target aspect ratio.
	 */
	private final IntVector4 bounds;
	/**
	 * Starts as {"0", "0", "w", "h"} and is replaced by four integer strings only when
	 * resolveGuides accepts the path formula.
	 */
	private String[] rectFormulas;
	/**
	 * Holds adjustment names in shape order. It stays empty unless the geometry name begins with
	 * "?".
	 */
	private final String[] adjustNames;
	/**
	 * Gives the next free number for generated f<n> names. resolveGuides starts it at the
	 * adjustment count, and parseFormula increments it for each formula it creates.
	 */
	private int formulaCounter;
	/**
	 * Holds a private copy of the target rectangle, used later to scale the path formula to the
	 * target size.
	 */
	private final RectangleF2 measureContext = new RectangleF2();

	public PresetGeometryGuides(ShapeDefinition shapeContext, RectangleF2 rect2f, boolean allowRatioResize)
	{
        int left = 0, top = 0, right = 0, bottom = 0;
        geometryName = shapeContext.getGeometryName();
        rect2f.copyTo(measureContext);
		// These one-element arrays act as out parameters for the CssValues parsers, and their
		// contents are read back into the locals afterwards.
		int[] l = {left};
    	int[] t = {top};
    	int[] r = {right};
    	int[] b = {bottom};

		// Only a geometry name starting with "?" takes on the adjustments. Otherwise no adjustment
		// formulas are recorded and resolveGuides has none to parse.
		if ((!StringHelper.isNullOrEmpty(geometryName)) && (StringHelper.startsWith(geometryName, "?")))
		{
			adjustNames = new String[shapeContext.getAdjustments().length];
		}
		else
		{
			adjustNames = new String[0];
		}


		for (int i = 0; i < adjustNames.length; i++)
		{
			NamedFormula nf = shapeContext.getAdjustments()[i];
			adjustValues.addItem(nf.getName(), nf.getFormula());
			adjustNames[i] = nf.getName();
		}

        CssValues.parseIntQuad(shapeContext.getTextRect(), l, t, r, b);
        left = l[0]; top = t[0]; right = r[0]; bottom = b[0];

		if (allowRatioResize && (rect2f.getWidth() > 0) && (rect2f.getHeight() > 0))
		{
			int w = MathHelper.abs(right - left);
			int h = MathHelper.abs(bottom - top);
			// Only a square box of side 21600 is stretched. Example: box 0 0 21600 21600 with a
			// 200 by 100 target is landscape, so right becomes 0 + round(21600 * 200 / 100) =
			// 43200. A portrait target stretches bottom in the same way.
			if ((w == 21600) && (w == h))
			{
				if (rect2f.getWidth() > rect2f.getHeight()) //landscape
				{
					right = left + TypeHelper.toInt(MathHelper.round((h * rect2f.getWidth()) / rect2f.getHeight()), 14);
				}
				else
				{
					bottom = top + TypeHelper.toInt(MathHelper.round((w * rect2f.getHeight()) / rect2f.getWidth()), 14);
				}
			}
		}
		else if (right == 0 && bottom == 0 && CssValues.hasText(shapeContext.getPositionText()))
		{
        	// Applies when no ratio resize happened and the text rectangle gave zero right and
        	// bottom; the position text then supplies both. The holders are seeded with the
        	// current values before parsing.
        	r[0] = right;
        	b[0] = bottom;
			CssValues.parseIntPair(shapeContext.getPositionText(), r, b);
            right = r[0]; bottom = b[0];
		}
		bounds = new IntVector4(left, top, right, bottom);

        rectFormulas = new String[]{"0", "0", "w", "h"};
	}

	public final void resolveGuides(ShapeDefinition shapeContext)
	{
		IntVector4 rect = bounds;
		// Lists operators in search priority. parseFormula splits off the first table entry
		// present in a formula, while in rewriteFormula the last present entry decides the
		// rewrite, because later matches overwrite earlier ones.
		String[] rxOperators =
		{
			"(",
			"sin[",
			"abs[",
			"sqrt[",
			"cos[",
			"tan[",
			"atan[",
			"min[",
			"max[",
			"atan2[",
			"if[",
			"*",
			"/",
			"-",
			"+"
		};
		// Lists functions whose "name(" call wrapFunctionArguments turns into "name[...]". atan2
		// and atan come before tan, so an atan call is converted before "tan(" could be found
		// inside it.
		String[] functions = {"abs", "sqrt", "sin", "cos", "atan2", "atan", "tan", "min", "max", "if"};

		double[] rectValues = rect.toDoubleArray();
		int[] paths = CssValues.parseIntArray(shapeContext.getPathIndices());
		double xStretch = shapeContext.getXStretch();
        double yStretch = shapeContext.getYStretch();
        // Holds the box width and height; logwidth and logheight are one hundredth of these.
        // Example: a box of 43200 by 21600 gives 432 and 216.
        double wd = MathHelper.abs(rectValues[2] - rectValues[0]);
        double dxRef = wd / 100.0;
        double hd = MathHelper.abs(rectValues[3] - rectValues[1]);
		double dyRef = hd / 100.0;
		double hasStroke = 1.0;
		double hasFill = 1.0;
		// Constants are substituted by plain text replacement in list order. Longer names come
		// before shorter names they contain ("logwidth" before "width", "logheight" before
		// "height", "pi/180" before "pi"); otherwise the shorter name would consume part of the
		// longer one.
		List<KeyValuePair<String, Double>> constants = new List<KeyValuePair<String, Double>>();
		constants.addItem(new KeyValuePair<String, Double>("left", MathHelper.round(rectValues[0], 0)));
		constants.addItem(new KeyValuePair<String, Double>("top", MathHelper.round(rectValues[1], 0)));
		constants.addItem(new KeyValuePair<String, Double>("right", MathHelper.round(rectValues[2], 0)));
		constants.addItem(new KeyValuePair<String, Double>("bottom", MathHelper.round(rectValues[3], 0)));
		constants.addItem(new KeyValuePair<String, Double>("xstretch", MathHelper.round(xStretch, 0)));
		constants.addItem(new KeyValuePair<String, Double>("ystretch", MathHelper.round(yStretch, 0)));
		constants.addItem(new KeyValuePair<String, Double>("hasstroke", hasStroke));
		constants.addItem(new KeyValuePair<String, Double>("hasfill", hasFill));
		constants.addItem(new KeyValuePair<String, Double>("logwidth", MathHelper.round(dxRef, 0)));
		constants.addItem(new KeyValuePair<String, Double>("logheight", MathHelper.round(dyRef, 0)));
		constants.addItem(new KeyValuePair<String, Double>("width", MathHelper.round(wd, 0)));
		constants.addItem(new KeyValuePair<String, Double>("height", MathHelper.round(hd, 0)));
		constants.addItem(new KeyValuePair<String, Double>("pi/180", 60000.0));
		constants.addItem(new KeyValuePair<String, Double>("pi", 3.0));

		//-- Create work copies of the adjust values in order to keep the originals safe for later use
		Dictionary<String, String> resolved = new Dictionary<String, String>(adjustValues);

        // map the "$n" references to named formulas
		Dictionary<String, String> t2 = new Dictionary<String, String>(paths.length + adjustNames.length);
		// Each path index i becomes a dynamic value m<n>, and "$i" is mapped to it, so "$0" in a
		// formula later reads the first path index.
		for (int i = 0; i < paths.length; i++)
		{
			String s = StringHelper.concat(new String[]{"m", Int32.toStringValue(dynamicValues.size())});
			dynamicValues.addItem(s, Int32.toStringProvider(paths[i],
					XmlLocale.getInvariant()));
			t2.set_Item(StringHelper.concat(new Object[]{Character.valueOf('$'),
			Int32.toStringProvider(i, XmlLocale.getInvariant())}), s);
		}


		String wrappedFormula;
		String key;
		// Generated names are numbered after the adjustment count, so with three adjustments the
		// first generated name is f3.
		formulaCounter = adjustNames.length;
		// For each adjustment, the loop wraps function calls, substitutes constants, stores the
		// result, and splits it with parseFormula. It also maps "?name" to name, so a reference to
		// another adjustment resolves to that adjustment's formula name.
		for	(int i = 0; i < adjustNames.length; i++)
		{
			key = adjustNames[i];
			wrappedFormula = wrapFunctionArguments(resolved.get_Item(key), functions);

			String formulaValue = substituteConstants(wrappedFormula, constants);
			resolvedValues.addItem(key, formulaValue);
			formulaNames.addItem(key);
			parseFormula(key, formulaValue, resolvedValues, rxOperators, functions);
			t2.set_Item(StringHelper.concat(new String[]{"?", key}), key);
			formulaAliases.addItem(key, key);
		}

		// resolvedValues is empty only when there are no adjustments, in which case no reference
		// substitution is needed.
		if (resolvedValues.size() > 0)
		{
			TextBuilder2 sb = new TextBuilder2();
			Iterator<KeyValuePair<String, String>> substitutionIterator = t2.iterator();
			try
			{
				while (substitutionIterator.hasNext())
				{
					KeyValuePair<String, String> kv = substitutionIterator.next();
					// word boundary check, preventing partial matches of the keys
					String pattern = (StringHelper.concat(new String[]{Regex.escape(kv.getKey()), "\\b"}));
					// Keys are joined as alternatives separated by '|'. Example: on the text
					// "$10", the "$1\b" alternative fails because '0' follows it, so "$10\b"
					// matches instead.
					if (sb.length() > 0)
					{
						sb.append('|');
					}
					sb.append(pattern);
				}
			}
			finally
			{
				// The iterator is disposed only if it implements IDisposable, and the same pattern
				// closes every iteration below.
				if (TypeHelper.isInstanceOf(substitutionIterator, IDisposable.class))
				{
					((IDisposable) substitutionIterator).dispose();
				}
			}
			Regex rgx = new Regex(sb.toString());
			// Replaces each matched key with its mapped target, for example "$0" becomes "m0" and
			// "?adj" becomes "adj".
			MatchEvaluator md = new MatchEvaluator()
			{
				@Override
				public String evaluate(Match m)
				{
					return t2.get_Item(m.getValue());
				}
			};

			// Substitute named variables in all formula values.
			Iterator<String> resolvedKeyIterator = new List<String>(resolvedValues.getKeys()).iterator();
			try
			{
				while (resolvedKeyIterator.hasNext())
				{
					String resolvedKey = resolvedKeyIterator.next();
					// References are replaced only after every adjustment has been split, so
					// generated formulas are covered too. rewriteFormula then turns each
					// single-operator formula into prefix form.
					String resolvedItem = rgx.replace(resolvedValues.get_Item(resolvedKey), md);
					resolvedValues.set_Item(resolvedKey, rewriteFormula(resolvedItem, rxOperators));
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(resolvedKeyIterator, IDisposable.class))
				{
					((IDisposable) resolvedKeyIterator).dispose();
				}
			}
		}

		Iterator<String> dynamicKeyIterator = new List<String>(dynamicValues.getKeys()).iterator();
		try
		{
			while (dynamicKeyIterator.hasNext())
			{
				String dynamicValueKey = dynamicKeyIterator.next();
				// Path values are plain integers, so they become "val n": "5" gives "val 5" and
				// "-5" gives "val -5".
				dynamicValues.set_Item(dynamicValueKey, rewriteFormula(dynamicValues.get_Item(dynamicValueKey), rxOperators));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(dynamicKeyIterator, IDisposable.class))
			{
				((IDisposable) dynamicKeyIterator).dispose();
			}
		}

		// Sort the formulas by their internal order of evaluation, thereby ensuring that all dependencies are resolved before the parent is evaluated.
		List<String> copyOfNames = new List<String>(formulaNames);
		// Dependencies are moved ahead of their users because evaluation below looks up each
		// referenced name in formulaValues.
		for (int i = 0; i < copyOfNames.size(); i++)
		{
			reorderDependencies(resolvedValues, copyOfNames.get_Item(i));
		}

		// Dynamic values are numbered from 1 and evaluated before any formula, because formulas
		// read m<n> from formulaValues.
		int k2 = 0;
		Iterator<KeyValuePair<String, String>> dynamicValueIterator = dynamicValues.iterator();
		try
		{
			while (dynamicValueIterator.hasNext())
			{
				KeyValuePair<String, String> dynamicValuePair = dynamicValueIterator.next();
				valueIndex.addItem(dynamicValuePair.getKey(), ++k2);
				formulaValues.set_Item(dynamicValuePair.getKey(), new ValueWithUnit(evaluateFormula(
						dynamicValuePair.getValue()), null));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(dynamicValueIterator, IDisposable.class))
			{
				((IDisposable) dynamicValueIterator).dispose();
			}
		}

        k2 = 1;
		// Anchor names receive -1 to -11 in table order, so formula numbers can start at -12
		// without overlap.
		for (String anchorName: anchorNames)
		{
			valueIndex.addItem(anchorName, -k2++ );
		}

		// Formulas are evaluated in the sorted order, since parseNumberOrReference can only read
		// names that are already in formulaValues.
		for (int i = 0; i < formulaNames.size(); i++)
		{
			// Example: the first name in formulaNames gets -12 and the second gets -13.
			valueIndex.addItem(formulaNames.get_Item(i), 0 - (12 + i));
			String name = getFormulaNames().get_Item(i);
			String formula = resolvedValues.get_Item(name);
            String[] t = {null};
			// Generated f<n> names have no alias, so t[0] stays null for them.
			formulaAliases.tryGetValue(name, t);
			String alias = t[0];

        	double value = evaluateFormula(formula);
			formulaValues.set_Item(name, new ValueWithUnit(value, alias));
		}

		if (CssValues.hasText(shapeContext.getPathFormula()))
		{
			// Removing the '?' markers turns "?adj" tokens into formula names. The first four
			// space-separated tokens give the path rectangle.
			String[] values = StringHelper.split(StringHelper.replace(shapeContext.getPathFormula(), "?", ""), ' ');
			if (values.length > 3 && wd > 0 && hd > 0)
			{
				//-- Every non-numeric dimension has to name a known formula
				for (String s : values)
				{
					// A token whose first character is not a digit, including one starting with
					// '-', must name an evaluated formula. Otherwise the method returns and
					// rectFormulas keeps its default.
					if (!((s.charAt(0) >= '0') && (s.charAt(0) <= '9')))
					{
						if (!formulaValues.containsKey(s))
						{
							//-- Match not found
							return;
						}
					}
				}

        		double imageWidth = 1;
        		double imageHeight = 1;

				if (wd > 0)
				{
					// Example: a target width of 100 with wd 21600 gives 100 * 12700 / 21600 ≈
					// 58.796, so a token value of 10800 maps to 635000.
					imageWidth = (measureContext.getWidth() * 12700L) / wd;
				}

				if (hd > 0)
				{
					imageHeight = (measureContext.getHeight() * 12700L) / hd;
				}

				String dim = values[0];
				double mx = ((dim.charAt(0) >= '0') && (dim.charAt(0) <= '9')) || (!formulaValues.containsKey(dim)) ? HexParser.toDouble(dim) : formulaValues.get_Item(dim).getValue();
				rectFormulas[0] = Int32.toStringValue(TypeHelper.toInt((mx * imageWidth), 14));

				dim = values[1];
				mx = ((dim.charAt(0) >= '0') && (dim.charAt(0) <= '9')) || (!formulaValues.containsKey(dim)) ? HexParser.toDouble(dim) : formulaValues.get_Item(dim).getValue();
				rectFormulas[1] = Int32.toStringValue(TypeHelper.toInt((mx * imageHeight), 14));

				dim = values[2];
				mx = ((dim.charAt(0) >= '0') && (dim.charAt(0) <= '9')) || (!formulaValues.containsKey(dim)) ? HexParser.toDouble(dim) : formulaValues.get_Item(dim).getValue();
				rectFormulas[2] = Int32.toStringValue(TypeHelper.toInt((mx * imageWidth), 14));

				dim = values[3];
				mx = ((dim.charAt(0) >= '0') && (dim.charAt(0) <= '9')) || (!formulaValues.containsKey(dim)) ? HexParser.toDouble(dim) : formulaValues.get_Item(dim).getValue();
				rectFormulas[3] = Int32.toStringValue(TypeHelper.toInt((mx * imageHeight), 14));
			}
		}
	}

	/**
	 * Returns only entries with a non-empty alias, which are the adjustment formulas, keyed by
	 * that alias and holding their evaluated value.
	 */
	public final Dictionary<String, Double> getComputedValues()
	{
		Dictionary<String, Double> values = new Dictionary<String, Double>();
		Iterator<KeyValuePair<String, ValueWithUnit>> valueIterator = formulaValues.iterator();
		try
		{
			while (valueIterator.hasNext())
			{
				KeyValuePair<String, ValueWithUnit> val = valueIterator.next();
				if (StringHelper.isNullOrEmpty(val.getValue().getUnit()))
				{
					continue;
				}
				String unit = val.getValue().getUnit();
				double value = val.getValue().getValue();
				values.addItem(unit, value);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(valueIterator, IDisposable.class))
			{
				((IDisposable) valueIterator).dispose();
			}
		}

		return values;
	}

	static String rewriteFormula(String formula, String[] operators)
	{
		formula = StringHelper.trim(formula);
		//-- map functions and mathematical operators to their compact operator names
		Dictionary<String, String> conversionTable = new Dictionary<String, String>();
		conversionTable.addItem("*", "*/");
		conversionTable.addItem("/", "*/");
		conversionTable.addItem("+", "+-");
		conversionTable.addItem("-", "+-");
		conversionTable.addItem("abs[", "abs");
		conversionTable.addItem("sqrt[", "sqrt");
		conversionTable.addItem("sin[", "sin");
		conversionTable.addItem("cos[", "cos");
		conversionTable.addItem("tan[", "tan");
		conversionTable.addItem("atan[", "at2");
		conversionTable.addItem("min[", "min");
		conversionTable.addItem("max[", "max");
		conversionTable.addItem("atan2[", "at2");
		conversionTable.addItem("if[", "?:");

		// An operatorIndex of -1 after the scan means no operator was found, so the formula is
		// taken as a plain value.
		int operatorIndex = -1;
		int index = -1;
		String rewrittenFormulaValue = "";

		//-- We ignore the first entry in the rxOperators table, since it's the opening bracket
		for (int i = 1; i < operators.length; i++)
		{
			index = StringHelper.indexOf(formula, operators[i]);
			if (index > -1)
			{
				operatorIndex = i;

				// The case labels are positions in functionNames, not in the operator table passed
				// in.
				switch (functionNames.indexOf(operators[operatorIndex]))
				{
					//-- The switch code relies on the preprocessed formula string, where all placeholders and functions are contained within brackets
					case 4: //-- abs takes a single operand
						// Example: "abs[f1]" has length 7, so substring(4, 2) takes "f1" and gives
						// "abs f1".
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
						        StringHelper.trim(StringHelper.substring(formula, 4, formula.length() - 5))});
						break;

					case 5: //-- sqrt takes a single operand
						// Example: "sqrt[f1]" becomes "sqrt f1", which evaluateFormula computes as
						// the square root of abs(f1).
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
						        StringHelper.trim(StringHelper.substring(formula, 5, formula.length() - 6))});
						break;

					case 6: //-- the sin function compresses into 3 operands, with the middle one being a dummy operand containing the value 1
						// Example: "sin[f2]" becomes "sin 1 f2", which evaluates as 1 * sin(f2).
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " 1 ",
						        StringHelper.trim(StringHelper.substring(formula, 4, formula.length() - 5))});
						break;

					case 7: //-- the cos function compresses into 3 operands, with the middle one being a dummy operand containing the value 1
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " 1 ",
						        StringHelper.trim(StringHelper.substring(formula, 4, formula.length() - 5))});
						break;

					case 8: //-- the tan function compresses into 3 operands, with the middle one being a dummy operand containing the value 1
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " 1 ",
						        StringHelper.trim(StringHelper.substring(formula, 4, formula.length() - 5))});
						break;

					case 9: //-- the at2 function compresses into 3 operands, with the last one being a dummy operand containing the value 1
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
						        StringHelper.trim(StringHelper.substring(formula, 4, formula.length() - 6)), " 1"});
						break;

					case 10: //-- the min function compresses into 3 operands
					case 11: //-- the max function compresses into 3 operands
					{
						// Example: "min[f1,f2]" loses its first four characters and its final ']',
						// which leaves "f1,f2" and gives "min f1 f2".
						String[] minMaxArgs = StringHelper.split(StringHelper.remove(StringHelper.remove(
								formula, 0, 4), StringHelper.remove(formula, 0, 4).length() - 1, 1),
								',');
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
						        StringHelper.trim(minMaxArgs[0]), " ", StringHelper.trim(minMaxArgs[1])});
					}
						break;

					case 12: //-- the atan2 function compresses into 3 operands
					{
						// Example: "atan2[f1,f2]" becomes "at2 f1 f2", which evaluateFormula
						// computes as atan2(f2, f1).
						String[] atan2Args = StringHelper.split(StringHelper.remove(StringHelper.remove(
								formula, 0, 6), StringHelper.remove(formula, 0, 6).length() - 1, 1),
								',');
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
						        StringHelper.trim(atan2Args[0]), " ", StringHelper.trim(atan2Args[1])});
					}
						break;

					case 13:
					{
						// Example: "if[f1,f2,f3]" becomes "?: f1 f2 f3", which yields f2 when f1 >
						// 0 and f3 otherwise.
						String[] ifArgs = StringHelper.split(StringHelper.remove(StringHelper.remove(
								formula, 0, 3), StringHelper.remove(formula, 0, 3).length() - 1, 1),
								',');
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
						        StringHelper.trim(ifArgs[0]), " ", StringHelper.trim(ifArgs[1]), " ",
						        StringHelper.trim(ifArgs[2])});
					}
						break;

					//***MULTIPLICATION / DIVISION
					case 0:
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
							StringHelper.trim(StringHelper.substring(formula, 0, index)), " ",
							StringHelper.trim(StringHelper.substring(formula, index + 1, formula.length() - index - 1)), " 1"});
						break;

					//***MULTIPLICATION / DIVISION
					case 1:
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
							StringHelper.trim(StringHelper.substring(formula, 0, index)), " 1 ",
							StringHelper.trim(StringHelper.substring(formula, index + 1, formula.length() - index - 1))});
						break;

					//***ADDITION / SUBTRACTION
					case 2:
						// Example: "f1+f2" becomes "+- f1 f2 0", that is f1 + f2 - 0.
						rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
							StringHelper.trim(StringHelper.substring(formula, 0, index)), " ",
							StringHelper.trim(StringHelper.substring(formula, index + 1, formula.length() - index - 1)), " 0"});
						break;

					//***ADDITION / SUBTRACTION
					case 3:
						// A minus at position 0 is a sign rather than an operator, so the search
						// for a binary minus continues after it.
						if (index == 0)
						{
							// When a second minus follows the leading one, the formula is split
							// there, and the leading sign stays with the left operand.
							int negIndex = StringHelper.indexOf(StringHelper.substringFrom(formula, 1), operators[operatorIndex]);
							if (negIndex > -1)
							{
								rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
									StringHelper.trim(StringHelper.substring(formula, 0, negIndex + 1)), " 0 ",
									StringHelper.trim(StringHelper.substring(formula, negIndex + 2, formula.length() - negIndex - 2))});
							}
							else
							{
								// A lone leading minus before a non-formula character is a
								// negative literal: "-5" becomes "val -5". Before an f or m name
								// it is a negation: "-f3" becomes "+- 0 0 f3", that is 0 + 0 - f3.
								if (!"f".equals(StringHelper.substring(formula, 1, 1)) && !"m".equals(StringHelper.substring(formula, 1, 1))) //-- Value formula
								{
									rewrittenFormulaValue = StringHelper.concat(new String[]{"val ", StringHelper.trim(formula)});
									break;
								}
								else //-- unary negation of formula, e.g. -f3
								{
									rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ", "0 0 ",
										StringHelper.trim(StringHelper.substring(formula, index + 1, formula.length() - index - 1))});
									break;
								}
							}
						}
						else
						{
							// Example: "f1-f2" becomes "+- f1 0 f2", that is f1 + 0 - f2.
							rewrittenFormulaValue = StringHelper.concat(new String[]{conversionTable.get_Item(operators[operatorIndex]), " ",
								StringHelper.trim(StringHelper.substring(formula, 0, index)), " 0 ",
								StringHelper.trim(StringHelper.substring(formula, index + 1, formula.length() - index - 1))});
						}
						break;

				}
			}
		}

		if (operatorIndex == -1)
		{
			rewrittenFormulaValue = StringHelper.concat(new String[]{"val ", StringHelper.trim(formula)});
		}

		return rewrittenFormulaValue;
	}

	/**
	 * Replaces every occurrence of each constant name with its number text in the invariant
	 * culture, in list order, so an earlier name is replaced before a later one can match inside
	 * it.
	 */
	static String substituteConstants(String formula, List<KeyValuePair<String, Double>> constants)
	{
		Iterator<KeyValuePair<String, Double>> constantIterator = constants.iterator();
		try
		{
			while (constantIterator.hasNext())
			{
				KeyValuePair<String, Double> c = constantIterator.next();
				formula = StringHelper.replace(formula, c.getKey(), DoubleUtils.toStringWithProvider(c.getValue(),
						XmlLocale.getInvariant()));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(constantIterator, IDisposable.class))
			{
				((IDisposable) constantIterator).dispose();
			}
		}
		return formula;
	}

	/**
	 * Counts distinct table entries present, not occurrences. "f1+f2+3" returns false, "f1*f2+3"
	 * returns true, and "sin[f1]" returns false.
	 */
	static boolean hasMultipleOperators(String formula, String[] operators)
	{
		int operatorCount = 0;
		//-- We need at least two operators to justify any action
		for (int i = 0; i < operators.length; i++)
		{
			if (StringHelper.indexOf(formula, operators[i]) > -1)
			{
				operatorCount++;
			}

			if (operatorCount > 1)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the table index of the first entry present in the formula. Once an entry is found,
	 * later entries fail i < currentIndex, so string position does not matter: in "f1+f2*3" it
	 * picks "*" (index 11). With no entry present it returns operators.length + 1.
	 */
	static int indexOfFirstOperator(String formula, String[] operators)
	{
		//-- The priorities are controlled by the order in which the operators come in the table.
		int index;
		int currentIndex = operators.length + 1 ;
		int closestIndex = formula.length();

		for (int i = 0; i < operators.length; i++)
		{
			index = StringHelper.indexOf(formula, operators[i]);

			if (index < closestIndex && index > -1 && i < currentIndex)
			{
				closestIndex = index;
				currentIndex = i;
			}
		}
		return currentIndex;
	}

	/**
	 * Recursively splits a formula until it holds at most one kind of operator. Each extracted
	 * piece gets a new f<n> key, is appended to formulaNames and stored in values, and the piece's
	 * text in the parent is replaced by that key. The parent's entry under key is overwritten with
	 * the substituted text.
	 */
	final void parseFormula(String key, String formula, Dictionary<String, String> values, String[] operators, String[] functions)
	{
		String newKey;
		String newFormula;

		String substitutedFormula = "";
		//-- preprocess the formula:: each formula should have only one operator
		if (hasMultipleOperators(formula, operators))
		{
			int currentIndex = indexOfFirstOperator(formula, operators);
			int index = StringHelper.indexOf(formula, operators[currentIndex]);

			// Example: for "(f1+f2)*3", the matching ')' is at 6, so "f1+f2" becomes fN and the
			// parent becomes "fN*3".
			if ("(".equals(operators[currentIndex]))
			{
				int endMatch = findMatchingBracket(formula, index, '(', ')');
				newKey = StringHelper.concat(new String[]{"f", Int32.toStringValue((formulaCounter++))});
				newFormula = StringHelper.substring(formula, index + 1, endMatch - index - 1 );
				formulaNames.addItem(newKey);
				values.set_Item(newKey, newFormula);

				// replace the bracketed part, brackets included, with the new key
				substitutedFormula = StringHelper.insert(StringHelper.remove(formula, index, endMatch - index + 1), index,
						newKey);
				values.set_Item(key, substitutedFormula);
				// Both the shortened parent and the extracted inner text are parsed again, since
				// either may still hold several operators.
				parseFormula(key, substitutedFormula, values, operators, functions);
				parseFormula(newKey, newFormula, values, operators, functions);
				return;
			}

			// Dropping the trailing '[' of the operator gives a function name, which marks a
			// function call; "(" and the arithmetic operators leave an empty string, which
			// functions lacks.
			if (ArrayHelper2.indexOf(functions, StringHelper.substring(operators[currentIndex], 0, operators[currentIndex]
			        .length() - 1)) > -1)
			{
				// bracketIndex points at the '[' that ends the function operator.
				int bracketIndex = index + operators[currentIndex].length() - 1;
				int endMatch = findMatchingBracket(formula, bracketIndex, '[', ']');
				// Arguments are split on every comma inside the brackets, and each argument
				// becomes its own formula.
				String[] functionArguments = StringHelper.split(StringHelper.substring(formula, bracketIndex + 1, endMatch - bracketIndex - 1), ',');

				String substitutedArguments = "";
				for (int j = 0; j < functionArguments.length; j++)
				{
					// Each argument is parsed before the call is rebuilt, so nested expressions
					// are split first.
					newKey = StringHelper.concat(new String[]{"f", Int32.toStringValue((formulaCounter++))}) ;
					newFormula = functionArguments[j];
					substitutedArguments = StringHelper.concat(substitutedArguments, StringHelper.concat(new String[]{newKey, ","}));
					formulaNames.addItem(newKey);
					values.set_Item(newKey, newFormula);
					//-- Parse any further nested formulae before substituting
					parseFormula(newKey, newFormula, values, operators, functions);
				}
				// Removes the trailing comma left by the argument loop.
				substitutedArguments = StringHelper.substring(substitutedArguments, 0, substitutedArguments.length() - 1);
				newKey = StringHelper.concat(new String[]{"f", Int32.toStringValue((formulaCounter++))});
				// Rebuilds the call as, for example, "min[f5,f6]" under a new key, which then
				// replaces the whole call in the parent.
				newFormula = StringHelper.concat(new String[]{operators[currentIndex], substitutedArguments, "]"});
				formulaNames.addItem(newKey);
				values.set_Item(newKey, newFormula);
				parseFormula(newKey, newFormula, values, operators, functions);
				substitutedFormula = StringHelper.insert(StringHelper.remove(formula, index, endMatch - index + 1), index,
						newKey);

				values.set_Item(key, substitutedFormula);
				parseFormula(key, substitutedFormula, values, operators, functions);
				return;
			}

			// For a plain operator, the operand range runs between the nearest operators on each
			// side.
			int indexBefore = -1;
			int indexAfter = formula.length();

			indexBefore = lastOperatorBefore(index, formula, operators);
			indexAfter = firstOperatorAfter(index, formula, operators);

			//-- Extract the operator and its adjacent operands into a new formula before parsing the operands recursively.

			newKey = StringHelper.concat(new String[]{"f", Int32.toStringValue((formulaCounter++))});
			// Example: in "f1*f2+3", "*" is at 2, with nothing before it (-1) and "+" at 5. This
			// gives substring(0, 5), "f1*f2", and the parent becomes "fN+3".
			newFormula = StringHelper.substring(formula, indexBefore == -1 ? 0 : indexBefore + 1, indexAfter - indexBefore - 1);
			formulaNames.addItem(newKey);
			values.set_Item(newKey, newFormula);

			// When no operator precedes, indexBefore + 1 is 0, so the new key is inserted at the
			// start.
			substitutedFormula = StringHelper.insert(StringHelper.remove(
				formula, indexBefore == -1 ? 0 : indexBefore + 1, indexAfter - indexBefore - 1), indexBefore + 1, newKey);

			values.set_Item(key, substitutedFormula);
			parseFormula(key, substitutedFormula, values, operators, functions);
			parseFormula(newKey, newFormula, values, operators, functions);

		}
	}

	/**
	 * Considers only the first occurrence of each operator, and returns the largest such position
	 * below position, or -1 if none.
	 */
	static int lastOperatorBefore(int position, String formula, String[] operators)
	{
		int resultIndex = -1;
		int index = -1;
		int currentIndex = -1;
		for (int i = 0; i < operators.length; i++)
		{
			index = StringHelper.indexOf(formula, operators[i]);

			if (index > -1 && index > resultIndex && index < position)
			{
				resultIndex = index;
				currentIndex = i;
			}
		}
		return resultIndex;
	}

	/**
	 * Considers only the first occurrence of each operator, and returns the smallest such position
	 * above position, or the formula length if none.
	 */
	static int firstOperatorAfter(int position, String formula, String[] operators)
	{
		int resultIndex = formula.length();
		int currentIndex = -1;
		int index;

		for (int i = 0; i < operators.length; i++)
		{
			index = StringHelper.indexOf(formula, operators[i]);
			if (index > -1 && index < resultIndex && index > position)
			{
				resultIndex = index;
				currentIndex = i;
			}
		}
		return resultIndex;
	}


	/**
	 * Converts only the first "name(" call of each function, replacing its '(' and matching ')'
	 * with '[' and ']'. Lengths do not change, so positions stay valid, and formula is refreshed
	 * so later searches see the change. Example: "abs(f1-(2))" becomes "abs[f1-(2)]".
	 */
	static String wrapFunctionArguments(String formula, String[] functions)
	{
        int inFx = -1;
        int outFx = -1;
        TextBuilder2 sb = new TextBuilder2(formula);

		for (int i = 0; i < functions.length; i++)
		{
			inFx = StringHelper.indexOf(formula, StringHelper.concat(new Object[]{functions[i],
			        Character.valueOf('(')}));

			if (inFx > -1)
			{
				inFx += functions[i].length();
				outFx = findMatchingBracket(formula, inFx, '(', ')');
				sb.setCharAt(inFx, '[');
				sb.setCharAt(outFx, ']');
			}
			formula = sb.toString();
		}
		return formula;
	}

	/**
	 * Scans from position + 1, counting nested opening brackets, and returns the index of the
	 * closing bracket at depth zero. It returns 0 when none is found.
	 */
	static int findMatchingBracket(String text, int position, char openingBracket, char closingBracket)
	{
		int depth = 0;
		int i = position + 1;

		for (; i < text.length(); i++)
		{
			if (text.charAt(i) == openingBracket)
			{
				depth++;
			}

			if (text.charAt(i) == closingBracket)
			{
				if (depth == 0)
				{
					return i;
				}
				depth--;
			}
		}
		return 0;
	}

	final double evaluateFormula(String value)
	{
		byte operation = 99;

		int i = 0;
		for (final int len = value.length(); i < len;)
		{
			if (value.charAt(i) == ' ')
			{
				break;
			}
			i++;
		}

		operation = (byte)operatorTable.indexOf(StringHelper.substring(value, 0, i));
		int operandCount = operandCounts[operation];

		String[] operands = StringHelper.split(StringHelper.trim(StringHelper.substringFrom(value, i)), ' ');

    	double r1 = 0;
    	double r2 = 0;
    	double r3 = 0;
		final double q = r1;

		r1 = parseNumberOrReference(operands[0]);


		if (operandCount > 1)
		{
			r2 = parseNumberOrReference(operands[1]);

			// The third operand is read only when the operator takes three and the text supplies
			// three; otherwise r3 stays 0.
			if (operandCount > 2 && operands.length > 2)
			{
				r3 = parseNumberOrReference(operands[2]);
			}
		}


		switch (operation)
		{
			case 1: //+-
				return r1 + r2 - r3;
			case 0: //*/
				if (r3 == 0.0)
				{
					r3 = 1.0;
				}
				return r1 * r2 / r3;
			case 3: //?:
				if (r1 > 0.0)
				{
					return r2;
				}
				return r3;
			case 4: //abs
				return MathHelper.abs(r1);
			case 13: //sin
				return r1 * MathHelper.sin(r2);
			case 14: //sqrt
				return MathHelper.sqrt(MathHelper.abs(r1));
			case 7: //cos
				return r1 * MathHelper.cos(r2);
			case 15: //tan
				return r1 * MathHelper.tan(r2);
			case 5: //at2
				// Operands are swapped here, so "at2 x y" computes atan2(y, x).
				return MathHelper.atan2(r2, r1);
			case 16: //val
				return r1;
			case 9: //min
				return MathHelper.min(r1, r2);
			case 8: //max
				return MathHelper.max(r1, r2);
		}

		// q holds 0, so table operators without a case, such as "+/", "mod" or "pin", evaluate to
		// 0.
		return q; //return 0 for unknown operators
	}


	/**
	 * Moves each formula read by entryKey that sits later in formulaNames to entryKey's position,
	 * which is ahead of it, then handles that dependency's own dependencies. The operator name at
	 * index 0 is skipped. Example: [adj, f3] with adj = "val f3" becomes [f3, adj].
	 */
	final void reorderDependencies(Dictionary<String, String> values, String entryKey)
	{
		int index = -1;
		int pre = -1;

		String[] operands = StringHelper.split(values.get_Item(entryKey), ' ');
		int currentIndex = formulaNames.indexOf(entryKey);

		for (int j = 1; j < operands.length; j++)
		{
			if (formulaNames.indexOf(operands[j]) > -1)
			{
				index = formulaNames.indexOf(operands[j]);
				if (index > currentIndex)
				{
					pre = index;
					formulaNames.removeAt(pre);
					formulaNames.insertItem(currentIndex, operands[j]);
					reorderDependencies(values, operands[j]);
				}
			}
		}
	}

	/**
	 * Reads an optional sign and decimal digits as an integer. Any other character, such as a
	 * decimal point or a letter, sends the whole original token to a formulaValues lookup. An
	 * empty token returns Long.MAX_VALUE as a double. Example: "-12" gives -12.0 and "f3" gives
	 * the value of f3.
	 */
	final double parseNumberOrReference(String numberOrReference)
	{
		long value;
		if ("".equals(numberOrReference))
		{
			return 9223372036854775807L;
		}
		int i = 0;
		int negative = 1;
		int len = numberOrReference.length();

		while (i < len && numberOrReference.charAt(i) == ' ')
		{
			i++;
		}

		if (numberOrReference.charAt(i) == '-')
		{
			i++;
			negative = -1;
			while (i < len && numberOrReference.charAt(i) == ' ')
			{
				i++;
			}
		}
		else if (numberOrReference.charAt(i) == '+')
		{
			i++;
			while (i < len && numberOrReference.charAt(i) == ' ')
			{
				i++;
			}
		}

		value = 0L;
		while (i < len)
		{
			char c = numberOrReference.charAt(i);

			if (c >= '0' && c <= '9')
			{
				// Subtracting 48, the code of '0', turns the digit character into its value.
				value = value * 10 + (c - 48);
			}
			else
			{
				return formulaValues.get_Item(numberOrReference).getValue();
			}
			i++;
		}

		return (double) negative * value;
	}

    public static String stripQuestionMark(String formulaName)
    {
        // Example: "?adj" gives "adj", and a name without a leading '?' is returned unchanged.
        if (StringHelper.startsWithOrdinal(formulaName, "?"))
        {
            return StringHelper.substring(formulaName, 1, formulaName.length() - 1);
        }
        else
        {
            return formulaName;
        }
    }

	/**
	 * These names receive -1 to -11 in valueIndex, in this order.
	 */
	static final String[] anchorNames =
	{
		"c",
		"w",
		"h",
		"ss",
		"ls",
		"hc",
		"vc",
		"l",
		"t",
		"r",
		"b"
	};

	private static final Point3D2 defaultAngleGuide = new Point3D2("-5 0 1");
	@SuppressWarnings("unused")
	private static final Point3D2 emptyAngleGuide = new Point3D2("");
	private static final Point3D2 defaultAngleGuideAlt = new Point3D2("-5 0 1");
	@SuppressWarnings("unused")
	private static final ValueWithUnit2 emptyTextGuide = new ValueWithUnit2("");
	private static final Vector3D defaultLengthGuide = new Vector3D("3.5cm -3.5cm 25cm");

	private static final NameIndexTable operatorTable = new NameIndexTable(new String[]
	{
		"*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val"
	});

	//-- Operand counts, in the order of operatorTable
	private static final int[] operandCounts =
	{
		3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1
	};

	/**
	 * rewriteFormula's switch cases are positions in this list, from "*" at 0 to "if[" at 13.
	 */
	private static final NameIndex functionNames = new NameIndex("*", "/", "+", "-", "abs[", "sqrt[", "sin[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[");
}
