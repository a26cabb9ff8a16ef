/*
 * Parses azimuth as a list of keyword values and derives a single angle from it. resolve collects
 * each term of the chain, resolved by the superclass, into a CssValueList; withDefault scans that
 * list for a behind flag and the last position keyword, then maps that keyword to a LengthValue.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.IdentifierValueParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class AzimuthProperty extends IdentifierValueParser
{
	/**
	 * Shared by all instances; filled once by the static block.
	 */
	private final static KeywordMap<CssValue> keywords = new KeywordMap<>();

	@Override
	public String getName()
	{
		return "azimuth";
	}

	@Override
	public PropertyId getType()
	{
		return PropertyId.AZIMUTH;
	}

	@Override
	public boolean isComplex()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// Built fresh on each call, in the list shape that withDefault casts to.
		CssValueList list = new CssValueList();
		list.add(CssConstants.Keywords.CENTER);
		return list;
	}

	@Override
	public KeywordMap<CssValue> getDictionary()
	{
		return keywords;
	}

	@Override
	public CssValue resolve(CssTerm term, StyleResolver resolver)
	{
		CssValueList result = new CssValueList();
		// The first term is resolved before any null check, so term must not be null; two chained
		// terms, for example, give a two-element list.
		do
		{
			CssValue parsedValue = super.resolve(term, resolver);
			result.add(parsedValue);
			term = term.getNext();
		}
		while (term != null);

		return result;
	}

	@Override
	public CssValue withDefault(CssComponent style, StyleResolver resolver, String property, PropertySet changed,
			CssValue baseValue, int specificity)
	{
		// If changed.isBit4 is true for this specificity, baseValue is kept untouched.
		if (changed.isBit4(specificity))
			return baseValue;

		// Any baseValue that is not a CssValueList throws ClassCastException here.
		CssValueList list = (CssValueList) baseValue;
		CssValue last = null;
		boolean behind = false;
		Iterator iterator = list.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CssValue value = (CssValue) iterator.next();
				// BEHIND only sets the flag and is tested before the cast below, so its place in
				// the list does not matter.
				if (CssConstants.Keywords.BEHIND == value)
				{
					behind = true;
					continue;
				}

				// A value whose kind is not 23 ends the scan and is returned as it stands.
				if (((CssProperty) value).getKind() != 23)
					return value;

				if (CssConstants.Keywords.LEFTWARDS == value || CssConstants.Keywords.RIGHTWARDS == value)
					return value;

				// Otherwise the value becomes the candidate, so a later position keyword replaces
				// an earlier one.
				last = value;
			}
		}
		finally
		{
			// Runs on the early returns too, disposing the iterator only when it implements
			// IDisposable.
			if (TypeHelper.implementsType(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		// With an empty list, or one holding only BEHIND, last stays null. Otherwise LEFT gives
		// 320 and LEFT with BEHIND gives 220; the behind values mirror the front ones (20 becomes
		// 160), while LEFT_SIDE and RIGHT_SIDE ignore the flag.
		if(last == null)
			return baseValue;

		// Map the position keyword to an angle, mirrored when "behind" is given
		if ((CssConstants.Keywords.LEFT_SIDE == last))
			return new LengthValue(270.0F, (short) 11);
		else if ((CssConstants.Keywords.FAR_LEFT == last))
			return !behind ? new LengthValue(300.0F, (short) 11) : new LengthValue(240.0F, (short) 11);
		else if ((CssConstants.Keywords.LEFT == last))
			return !behind ? new LengthValue(320.0F, (short) 11) : new LengthValue(220.0F, (short) 11);
		else if ((CssConstants.Keywords.CENTER_LEFT == last))
			return !behind ? new LengthValue(340.0F, (short) 11) : new LengthValue(200.0F, (short) 11);
		else if ((CssConstants.Keywords.CENTER == last))
			return !behind ? new LengthValue(0.0F, (short) 11) : new LengthValue(180.0F, (short) 11);
		else if ((CssConstants.Keywords.CENTER_RIGHT == last))
			return !behind ? new LengthValue(20.0F, (short) 11) : new LengthValue(160.0F, (short) 11);
		else if ((CssConstants.Keywords.RIGHT == last))
			return !behind ? new LengthValue(40.0F, (short) 11) : new LengthValue(140.0F, (short) 11);
		else if ((CssConstants.Keywords.FAR_RIGHT == last))
			return !behind ? new LengthValue(60.0F, (short) 11) : new LengthValue(120.0F, (short) 11);
		else if ((CssConstants.Keywords.RIGHT_SIDE == last))
			return new LengthValue(90.0F, (short) 11);

		// Reached when the last entry is none of the nine position keywords.
		return baseValue;
	}

	static
	{
		keywords.put("left-side", CssConstants.Keywords.LEFT_SIDE);
		keywords.put("far-left", CssConstants.Keywords.FAR_LEFT);
		keywords.put("left", CssConstants.Keywords.LEFT);
		keywords.put("center-left", CssConstants.Keywords.CENTER_LEFT);
		keywords.put("center", CssConstants.Keywords.CENTER);
		keywords.put("center-right", CssConstants.Keywords.CENTER_RIGHT);
		keywords.put("right", CssConstants.Keywords.RIGHT);
		keywords.put("far-right", CssConstants.Keywords.FAR_RIGHT);
		keywords.put("right-side", CssConstants.Keywords.RIGHT_SIDE);
		keywords.put("behind", CssConstants.Keywords.BEHIND);
		keywords.put("leftwards", CssConstants.Keywords.LEFTWARDS);
		keywords.put("rightwards", CssConstants.Keywords.RIGHTWARDS);
	}
}
