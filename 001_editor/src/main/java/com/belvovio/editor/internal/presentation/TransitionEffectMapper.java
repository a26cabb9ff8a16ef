/*
 * Maps animation data from ODF elements onto effect objects. Static tables, filled once when the
 * class loads, turn attribute names into behavior property names and transition type and subtype
 * names into numeric filter codes. Set and property effects gain a behavior property, filter
 * effects get type, subtype and reveal, and points effects get one point per value and key time. A
 * name missing from a table is reported at level 1, and the effect is left without that setting
 * instead of failing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.markup.elements.AnimateElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class TransitionEffectMapper
{
	/**
	 * Only "visible" is accepted as a "to" value, and it maps to itself.
	 */
	private static final Dictionary<String, String> visibleMap = new Dictionary<String, String>();
	/**
	 * Also drives expandAttributes, which rewrites formula text using these pairs.
	 */
	private static final Dictionary<String, String> attributeMap;
	private static final Dictionary<String, Integer> typeMap;
	private static final Dictionary<String, Integer> subtypeMap;

	static
	{
		visibleMap.addItem("visible", "visible");

		// ODF attribute names mapped to behavior property names
		attributeMap = new Dictionary<String, String>();
		attributeMap.addItem("visibility", "style.visibility");
		attributeMap.addItem("width", "ppt_w");
		attributeMap.addItem("height", "ppt_h");
		attributeMap.addItem("x", "ppt_x");
		attributeMap.addItem("y", "ppt_y");
		attributeMap.addItem("rotate", "r");
		attributeMap.addItem("skewX", "xshear");
		attributeMap.addItem("skewY", "yshear");

		// transition types mapped to filter effect types
		typeMap = new Dictionary<String, Integer>();
		typeMap.addItem("", 0);
		typeMap.addItem("blindsWipe", 2);
		typeMap.addItem("irisWipe-rectangle", 3);
		typeMap.addItem("checkerBoardWipe", 4);
		typeMap.addItem("ellipseWipe", 5);
		typeMap.addItem("irisWipe-diamond", 6);
		typeMap.addItem("dissolve", 7);
		typeMap.addItem("fade", 8);
		typeMap.addItem("fourBoxWipe", 11);
		typeMap.addItem("randomBarWipe", 12);
		typeMap.addItem("waterfallWipe", 15);
		typeMap.addItem("fanWipe", 16);
		typeMap.addItem("pinWheelWipe", 17);
		typeMap.addItem("barWipe", 18);

		// transition subtypes mapped to filter effect subtypes
		subtypeMap = new Dictionary<String, Integer>();

		subtypeMap.addItem("", 0);
		subtypeMap.addItem("horizontal", 9);
		subtypeMap.addItem("vertical", 26);
		subtypeMap.addItem("across", 1);
		subtypeMap.addItem("up", 23);
		subtypeMap.addItem("down", 2);
		subtypeMap.addItem("left", 13);
		subtypeMap.addItem("right", 17);
		subtypeMap.addItem("cornersIn", 10);
		subtypeMap.addItem("cornersOut", 14);
		subtypeMap.addItem("horizontalRight", 3);
		subtypeMap.addItem("horizontalLeft", 4);
		subtypeMap.addItem("verticalRight", 24);
		subtypeMap.addItem("verticalLeft", 25);
		// Codes repeat across names: down and topToBottom share 2, right and leftToRight share 17,
		// and both two-blade variants share 19.
		subtypeMap.addItem("topToBottom", 2);
		subtypeMap.addItem("leftToRight", 17);
		subtypeMap.addItem("oneBlade", 18);
		subtypeMap.addItem("twoBladeHorizontal", 19);
		subtypeMap.addItem("twoBladeVertical", 19);
		subtypeMap.addItem("fourBlade", 21);
	}

	/**
	 * The unit and the value are checked separately, so an unknown "to" value still lets a known
	 * attribute be added, and the other way round.
	 */
	public static void applySetEffect(ISetEffect effect, ElementSnapshot elementSnapshot, StylesAccessor stylesAccessor)
	{
		if (visibleMap.containsKey(elementSnapshot.getUnit()))
			effect.setTo(visibleMap.get_Item(elementSnapshot.getUnit()));
		else
			stylesAccessor.getStylesContext().getReporter().report(
					StringHelper.format("Unknown \"to\" effect: {0}", new Object[]{elementSnapshot.getUnit()}),
					1);

		// e.g. value "width" adds the behavior property for "ppt_w", fetched or created by that
		// name.
		if (attributeMap.containsKey(elementSnapshot.getValue()))
			effect.getProperties().addItem(BehaviorProperty.getOrCreateByValue(attributeMap.get_Item(elementSnapshot.getValue())));
		else
			reportUnknownAttribute(elementSnapshot.getValue(), stylesAccessor);
	}

	public static void applyPropertyEffect(IPropertyEffect effect, ElementSnapshot elementSnapshot, StylesAccessor stylesAccessor)
	{
		if (attributeMap.containsKey(elementSnapshot.getValue()))
			effect.getProperties().addItem(BehaviorProperty.getOrCreateByValue(attributeMap.get_Item(elementSnapshot.getValue())));
		else
			reportUnknownAttribute(elementSnapshot.getValue(), stylesAccessor);
	}

	public static void applyFilterEffect(IFilterEffect effect, ElementSnapshot elementSnapshot, StylesAccessor stylesAccessor)
	{
		String type = elementSnapshot.getDescription();

		if (StringHelper.equals("irisWipe", type))
		{
			StringHelper.concat(new String[]{type, "-", elementSnapshot.getType()});
		}

		// The description names the filter type and the snapshot's type names its subtype: "fade"
		// with "across" gives type 8 and subtype 1; an unknown or empty subtype falls back to 0.
		if (CssValues.hasText(elementSnapshot.getDescription()) && typeMap.containsKey(elementSnapshot.getDescription()))
		{
			effect.setType(typeMap.get_Item(elementSnapshot.getDescription()));

			if (CssValues.hasText(elementSnapshot.getType()) && subtypeMap.containsKey(elementSnapshot.getType()))
				effect.setSubtype(subtypeMap.get_Item(elementSnapshot.getType()));
			else
				effect.setSubtype(0);

			// Index 1 or 2 is copied as the reveal value; any other index gives -1.
			switch (elementSnapshot.getIndex())
			{
				case 1:
					effect.setReveal(1);
					break;
				case 2:
					effect.setReveal(2);
					break;
				default:
					effect.setReveal(-1);
					break;
			}
		}
		else
			reportUnknownAttribute(elementSnapshot.getValue(), stylesAccessor);
	}

	public static void applyPointsEffect(IPropertyEffect effect, AnimateElement animateElement, StylesAccessor stylesAccessor)
	{
		PointCollection points = (PointCollection) effect.getPoints();
		// A missing formula becomes the empty string before the attribute names in it are
		// expanded.
		String formula = CssValues.hasText(animateElement.getFormula()) ? animateElement.getFormula() : "";
		formula = expandAttributes(formula);

		// No point is added unless both lists are present and have the same number of entries.
		if (animateElement.getValues() == null || animateElement.getKeyTimes() == null)
			return;

		String[] values = StringHelper.split(animateElement.getValues(), ';');
		String[] keyTimes = StringHelper.split(animateElement.getKeyTimes(), ';');

		if (values.length != keyTimes.length)
			return;

		for (int k = 0; k < values.length; k++)
		{
			String elementValue = values[k];
			String keyTime = keyTimes[k];

			String value = expandAttributes(elementValue);
			float[] time = new float[]{0};
			// Key times parse with the invariant culture, so "0.5" reads the same under any locale
			// and becomes a point at 50 (time × 100); an entry whose key time fails to parse is
			// skipped.
			boolean parsed = SingleUtils.tryParseAt(keyTime, 111, BindingContext.getInvariant(), time);
			if (parsed)
			{
				points.w9(new Point(time[0] * 100, value, formula));
			}
		}
	}

	/**
	 * Replaces every occurrence of each ODF attribute name with "#" and its mapped name, e.g.
	 * "width" becomes "#ppt_w"; matches are substrings anywhere, and each pass works on the text
	 * left by the earlier passes, in the map's iteration order.
	 */
	private static String expandAttributes(String value)
	{
		Iterator<KeyValuePair<String, String>> it = attributeMap.iterator();
		try
		{
			while (it.hasNext())
			{
				KeyValuePair<String, String> attributeTemp = it.next();
				value = StringHelper.replace(value, attributeTemp.getKey(), StringHelper.format("#{0}", new Object[]{attributeTemp.getValue()}));
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(it, IDisposable.class))
			{
				((IDisposable) it).dispose();
			}
		}

		return value;
	}

	/**
	 * Reports at level 1, the same level used for an unknown "to" value.
	 */
	private static void reportUnknownAttribute(String attribute, StylesAccessor stylesAccessor)
	{
		stylesAccessor.getStylesContext().getReporter().report(
				StringHelper.format("Unknown effect attribute: {0}", new Object[]{attribute}),
				1);
	}
}
