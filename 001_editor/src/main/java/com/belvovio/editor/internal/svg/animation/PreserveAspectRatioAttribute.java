/*
 * Parses the preserveAspectRatio attribute into an align keyword and a meet-or-slice keyword. Each
 * keyword maps to an integer code through one of two static tables, and the pair is wrapped in an
 * SVGAnimatedPreserveAspectRatio through createValue. Missing, malformed or unknown parts fall
 * back to the default "xMidYMid meet", which is split once and cached on first use. setBaseValue
 * copies both codes into the base value that getValue() already holds.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;

public class PreserveAspectRatioAttribute extends SimpleAttribute
{
	/**
	 * Align keywords take codes 1 to 10 in the order added, and the meet-or-slice keywords take 1
	 * and 2.
	 */
	public static final Dictionary2<String, Integer> ALIGN_KEYWORDS;
	public static final Dictionary2<String, Integer> MEET_OR_SLICE_KEYWORDS;
	
	static
	{
		ALIGN_KEYWORDS = new Dictionary2<String, Integer>();
		ALIGN_KEYWORDS.addItem("none", Integer.valueOf(1));
		ALIGN_KEYWORDS.addItem("xMinYMin", Integer.valueOf(2));
		ALIGN_KEYWORDS.addItem("xMidYMin", Integer.valueOf(3));
		ALIGN_KEYWORDS.addItem("xMaxYMin", Integer.valueOf(4));
		ALIGN_KEYWORDS.addItem("xMinYMid", Integer.valueOf(5));
		ALIGN_KEYWORDS.addItem("xMidYMid", Integer.valueOf(6));
		ALIGN_KEYWORDS.addItem("xMaxYMid", Integer.valueOf(7));
		ALIGN_KEYWORDS.addItem("xMinYMax", Integer.valueOf(8));
		ALIGN_KEYWORDS.addItem("xMidYMax", Integer.valueOf(9));
		ALIGN_KEYWORDS.addItem("xMaxYMax", Integer.valueOf(10));
		
		MEET_OR_SLICE_KEYWORDS = new Dictionary2<String, Integer>();
		MEET_OR_SLICE_KEYWORDS.addItem("meet", Integer.valueOf(1));
		MEET_OR_SLICE_KEYWORDS.addItem("slice", Integer.valueOf(2));
	}
	
	/**
	 * Cached halves of the default value, filled by parseValues on the first call to getAlign or
	 * getMeetOrSlice.
	 */
	private String align;
	private String meetOrSlice;

	public PreserveAspectRatioAttribute(SVGElement owner)
	{
		super(owner, "preserveAspectRatio", "xMidYMid meet");
	}

	private void parseValues()
	{
		// parts[1] is read without a length check, so the default must split into at least two
		// parts.
		String[] parts = StringUtil.split(getDefaultValue(), new char[0], (short)1);
		align = parts[0];
		meetOrSlice = parts[1];
	}

	private String getAlign()
	{
		if (align == null)
			parseValues();

		return align;
	}

	private String getMeetOrSlice()
	{
		// Tests align rather than meetOrSlice as the cache flag; parseValues sets both together,
		// so either test finds them filled.
		if (align == null)
			parseValues();

		return meetOrSlice;
	}

	public SVGAnimatedPreserveAspectRatio parseAspectRatio(String string)
	{
		String[] parts;
		String align, meetOrSlice;
		if (string == null)
		{
			align = getAlign();
			meetOrSlice = getMeetOrSlice();
		}
		else
		{
			parts = StringUtil.split(string, new char[0], (short)1);
			// "xMinYMax slice" uses both tokens, and "xMinYMax" takes its meet-or-slice from the
			// default. Three or more tokens, or none, use both default halves.
			if ((parts.length > 2) || (parts.length < 1))
			{
				align = getAlign();
				meetOrSlice = getMeetOrSlice();
			}
			else if (parts.length == 1)
			{
				align = parts[0];
				meetOrSlice = getMeetOrSlice();
			}
			else
			{
				align = parts[0];
				meetOrSlice = parts[1];
			}
		}
		// If either keyword is unknown, both revert together. For example, "xMinYMin stretch"
		// becomes the default pair and does not keep xMinYMin.
		if ((!ALIGN_KEYWORDS.containsKey(align)) || (!MEET_OR_SLICE_KEYWORDS.containsKey(meetOrSlice)))
		{
			align = getAlign();
			meetOrSlice = getMeetOrSlice();
		}

		// Both keys are known here, so the lookups succeed; the default pair gives align 6 and
		// meetOrSlice 1.
		int alignValue = ALIGN_KEYWORDS.get_Item(align);
		int meetOrSliceValue = MEET_OR_SLICE_KEYWORDS.get_Item(meetOrSlice);
		
		return (SVGAnimatedPreserveAspectRatio)createValue(new SVGPreserveAspectRatio(alignValue, meetOrSliceValue));
	}

	protected SVGAnimatedPreserveAspectRatio createAnimatedAspectRatio(SVGPreserveAspectRatio baseValue, ResultDelegate<SVGPreserveAspectRatio, SVGPreserveAspectRatio> animationConverter)
	{
		return new SVGAnimatedPreserveAspectRatio(baseValue, createValueConverter());
	}

	/**
	 * Sets align and meetOrSlice on the held base value in place, so the same
	 * SVGPreserveAspectRatio object is kept.
	 */
	protected void _setBaseAspectRatio(SVGPreserveAspectRatio baseValue)
	{
		((SVGAnimatedPreserveAspectRatio)getValue()).getBaseVal().setAlign(baseValue.getAlign());
		((SVGAnimatedPreserveAspectRatio)getValue()).getBaseVal().setMeetOrSlice(baseValue.getMeetOrSlice());
	}

	@Override
	protected void setBaseValue(Object value)
	{
		_setBaseAspectRatio((SVGPreserveAspectRatio)value);
	}

	@Override
	protected SVGAnimatedValue createProperty(Object baseValue, ResultDelegate animationConverter)
	{
		return createAnimatedAspectRatio((SVGPreserveAspectRatio)baseValue, animationConverter);
	}
	
	@Override
	public Object parseValue(String string)
	{
		return parseAspectRatio(string);
	}
}
