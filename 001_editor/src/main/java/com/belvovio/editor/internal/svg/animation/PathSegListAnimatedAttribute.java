/*
 * Supplies the path-segment list type to ListAttribute. createList gives a new SVGPathSegList, and
 * createAnimatedValue wraps a list in an SVGAnimatedPathSegList with the given converter. Parsing
 * and storage stay in ListAttribute. The constructors default to an empty string and units 0.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.ListAttribute;

public class PathSegListAnimatedAttribute extends ListAttribute
{
	public PathSegListAnimatedAttribute(SVGElement owner, String name)
	{
		this(owner, name, StringUtil.EMPTY, 0);
	}
	
	public PathSegListAnimatedAttribute(SVGElement owner, String name, int defaultUnits)
	{
		this(owner, name, StringUtil.EMPTY, defaultUnits);
	}
	
	public PathSegListAnimatedAttribute(SVGElement owner, String name, String defaultValue)
	{
		this(owner, name, defaultValue, 0);
	}
	
	public PathSegListAnimatedAttribute(SVGElement owner, String name, String defaultValue, int defaultUnits)
	{
		super(owner, name, defaultValue, defaultUnits);
	}

	/**
	 * Overriding this changes the list type that createList hands to ListAttribute, and that type
	 * must remain an SVGPathSegList for createAnimatedValue's cast.
	 */
	protected SVGPathSegList createPathSegList()
	{
		return new SVGPathSegList();
	}

	protected SVGAnimatedPathSegList createAnimatedPathSegList(SVGPathSegList baseValue, ValueConverter<SVGPathSegList, SVGPathSegList> animationConverter)
	{
		return new SVGAnimatedPathSegList(baseValue, animationConverter);
	}

	@Override
	protected SVGAnimatedValue createAnimatedValue(SVGListBase baseValue, ValueConverter animationConverter)
	{
		// The cast expects the list from createList or another SVGPathSegList; any other
		// SVGListBase subtype throws ClassCastException.
		return createAnimatedPathSegList((SVGPathSegList)baseValue, animationConverter);
	}

	@Override
	protected SVGListBase createList()
	{
		return createPathSegList();
	}
}
