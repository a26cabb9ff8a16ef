/*
 * Holds the style values of an abstract block-area element. loadProperties fills every field from
 * a PropertyResolver, and the getters return those values unchanged, except getPrimaryArea, which
 * lets a subclass supply a fallback in place of one particular primary value. The class name is
 * read and checked only when the settings are enabled. collectRefs puts one placeholder into a
 * reference collector for the element. Until loadProperties has run, every field keeps its Java
 * default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.datatypes.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.dom.Owned;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.owners.OwnerNode;
import com.belvovio.editor.internal.c.a.pd.internal.border.NamedValue;
import com.belvovio.editor.internal.c.a.pd.internal.properties.Styled;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.text.RefCollector;

public abstract class AbstractBlockArea extends BlockAreaBase implements Owned, Styled
{
	
	private NamedValue properties;
	
	@Override
	public NamedValue getProperties()
	{
		return properties;
	}
	
	private String styleName;
	
	@Override
	public String getStyleName()
	{
		return styleName;
	}
	
	private LayoutItem primaryArea;
	private int rowSpan;
	private LayoutItem secondaryArea;
	private int colSpan;
	private String className;
	
	protected AbstractBlockArea(ElementNode parent)
	{
		super(parent);
	}

	@Override
	public void loadProperties(PropertyResolver style)
	{
		super.loadProperties(style);
		// The whole resolver goes to NamedValue.parse; the numbered calls below each read one
		// resolved property by its id.
		properties = NamedValue.parse(style);
		primaryArea = style.resolve(1).as_LayoutItem();
		rowSpan = style.resolve(2).as_int();
		secondaryArea = style.resolve(8).as_LayoutItem();
		colSpan = style.resolve(63).as_int();
		styleName = style.resolve(92).as_string();
		// When the settings are disabled, className is never assigned, so getClassName returns
		// null and no check is made.
		if (getSettings().isEnabled())
		{
			className = style.resolve(215).as_string();
			if (StringExtensions.isNullOrEmpty(className))
			{
				// A null or empty class name is only reported, with the element name and location;
				// loading does not stop.
				getReporter().reportMissing(this, getElementName(), getLocation());
			}
		}
	}
	
	private OwnerNode ownerRef;
	
	@Override
	public OwnerNode getOwner()
	{
		return ownerRef;
	}
	
	@Override
	public void setOwner(OwnerNode value)
	{
		ownerRef = value;
	}

	public LayoutItem getPrimaryArea()
	{
		// Requires loadProperties first, since primaryArea is dereferenced. Example: the primary
		// value is 9 and the subclass returns null, so the primary area with value 9 is returned.
		// With any other value the fallback is never asked for.
		if (primaryArea._int() == 9)
		{
			LayoutItem fallback = getFallbackArea();
			if (fallback != null)
			{
				return fallback;
			}
		}
		return primaryArea;
	}
	
	public int getRowSpan()
	{
		return rowSpan;
	}
	
	public LayoutItem getSecondaryArea()
	{
		return secondaryArea;
	}
	
	public int getColSpan()
	{
		return colSpan;
	}
	
	/**
	 Gets the class name; it is only read when the settings are enabled.
	*/
	public String getClassName()
	{
		return className;
	}
	
	/**
	 Gets the area that {@link #getPrimaryArea()} returns in place of a primary area whose value is 9.
	 @return The substitute area, or null to keep the primary area.
	*/
	public abstract LayoutItem getFallbackArea();
	
	
	 @Override
	public boolean isSupported(int domLevel)
	{
		// Returns false for every DOM level passed in.
		return false;
	}
	
	 @Override
	protected ObjectStack<RefCollector> collectRefs(ObjectStack<RefCollector> stack, RefCollector collector)
	{
		// A null collector is accepted. In either case the stack is returned as given, and the
		// element adds only the Unicode object replacement character as its placeholder.
		if (collector != null)
		{
			collector.addPlaceholder('\ufffc', this);
		}
		return stack;
	}
}
