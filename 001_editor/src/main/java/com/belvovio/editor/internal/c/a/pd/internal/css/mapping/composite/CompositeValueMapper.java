/*
 * Resolves a shorthand property by delegating each component to a sub mapper and collecting the
 * results into the MarkupRule of a value created by newInitialValue. Sub mapper ids hold this
 * property's id in their low nine bits and the component key above them; addSubProperty sets this
 * up, and every add into the rule masks the low bits off again. Explicit CSS values fill the first
 * components in order. applyChildren resolves the remaining components from each sub mapper's own
 * cached value or writing-mode dependent property.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.mapping.composite;

import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.layout.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

import java.util.Iterator;

/** 
 Parent for complex providers which has many sub providers.
*/
public abstract class CompositeValueMapper extends CssProperty
{
	/**
	 * Order matters, because convertValue matches list items to sub mappers by position.
	 */
	protected GenericList<CssProperty> subMappers = new GenericList<CssProperty>();

	/** 
	 Initializes a new instance of the CompositeValueMapper class.
	 
	 @param propertyId The property id.
	*/
	protected CompositeValueMapper(int propertyId)
	{
		super(propertyId);
	}

	/** 
	 Creates the initial value to which the child properties are applied.
	 
	 @return The initial value.
	*/
	public abstract LengthValue newInitialValue();

	/** 
	 Copies properties from specified source.
	 
	 @param source Copy source.
	*/
	@Override
	public void copyFrom(CssProperty source)
	{
		super.copyFrom(source);
		// A source that is not a CompositeValueMapper only gets the base copy.
		CompositeValueMapper src = (CompositeValueMapper) TypeHelper.cast(source, CompositeValueMapper.class);
		if (src != null)
		{
			Iterator iterator = src.subMappers.iterator();
			try
			{
				while (iterator.hasNext())
				{
					// Each sub mapper is copied and re-added through addSubProperty, so its low
					// bits carry this property's id. The copies are appended after any sub mappers
					// already held.
					addSubProperty((CssProperty) ((CssProperty) iterator.next()).copy());
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
	}

	/** 
	 Add sub provider.
	 
	 @param property Sub-provider.
	*/
	@Override
	public void addSubProperty(CssProperty property)
	{
		// This property's id must fit in the low nine bits, or the OR would overwrite part of the
		// component key. For example, a child id of 0x400 added under parent 10 becomes 0x40A.
		property.propertyId = (property.propertyId & ~0x01FF);
		property.propertyId |= propertyId;
		subMappers.addItem(property);
	}

	/** 
	 Gets the sub-provider with the specified property ID.
	 
	 @param propertyId The property ID; it is combined with the ID of this property.
	 
	 @return The sub-provider, or null if there is none.
	*/
	@Override
	public CssProperty throwOnGetSubProperty(int propertyId)
	{
		// Matches the exact combined id, so the argument should carry only the component bits.
		// Null is returned when nothing matches.
		int combinedId = propertyId | this.propertyId;
		Iterator iterator = subMappers.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CssProperty subMapper = (CssProperty) iterator.next();
				if (combinedId == subMapper.propertyId)
				{
					return subMapper;
				}
			}
			return null;
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/** 
	 Resolves the specified property value.
	 
	 @param propertyId The property identifier.
	 @param resolver The data container.
	 
	 @return The resolved value.
	*/
	@Override
	public LengthValue resolveValue(int propertyId, PropertyResolver resolver, boolean appliedStyleDefinition, boolean fail)
	{
		LengthValue value = super.resolveValue(propertyId, resolver, appliedStyleDefinition, fail);
		// An id of 0 means the whole value is wanted, so a component is extracted only for
		// non-zero ids.
		if (propertyId != 0 && value != null)
		{
			value = getSubValue(value, propertyId);
		}
		return value;
	}

	@Override
	public LengthValue resolveCached(PropertyResolver resolver)
	{
		// With a stored source value, the whole shorthand is recomputed from it against the parent
		// context. Otherwise every component is resolved on its own, starting at index 0.
		if (sourceValue != null)
		{
			return computeValue(resolver, sourceValue, resolver.getParentContext());
		}
		else
		{
			LengthValue value = newInitialValue();
			MarkupRule resultValue = (MarkupRule) value.getMarkupRule();
			return applyChildren(0, resultValue, resolver, value);	
		}
	}

	@Override
	protected LengthValue postProcess(LengthValue value, PropertyResolver resolver)
	{
		// A result of type 9 is replaced by a value built only from the sub mappers' own resolved
		// values.
		if (value.getType() == 9)
		{
			value = newInitialValue();
			MarkupRule resultValue = (MarkupRule) value.getMarkupRule();
			value = applyChildren(0, resultValue, resolver, value);
		}
		return value;
	}

	@Override
	protected LengthValue convertValue(CSSValue cssValue, PropertyResolver resolver)
	{
		// Without sub mappers there is nothing to fill, so null is returned.
		if (subMappers.size() == 0)
		{
			return null;
		}
		LengthValue value = newInitialValue();
		int startProperty = 0;
		if (cssValue.getCSSValueType() == 2)
		{
			ICSSValueList css = (ICSSValueList) cssValue;
			// List items beyond the sub mapper count are ignored. For example, three items with
			// two sub mappers apply two, while a one-item list with four sub mappers applies the
			// first and leaves three for applyChildren.
			startProperty = MathUtil.min(css.getLength(), subMappers.size());
			for (int i = 0; i < startProperty; i++)
			{
				applyValue(css.get_Item(i), (MarkupRule) value.getMarkupRule(), resolver, subMappers.get_Item(i));
			}
		}
		else
		{
			// A single non-list value goes to the first sub mapper only.
			startProperty = 1;
			applyValue(cssValue, (MarkupRule) value.getMarkupRule(), resolver, subMappers.get_Item(0));
		}
		applyChildren(startProperty, (MarkupRule) value.getMarkupRule(), resolver, value);
		return value;
	}

	protected void applyValue(CSSValue cssValue, MarkupRule resultValue, PropertyResolver resolver, CssProperty mapper)
	{
		LengthValue subValue = mapper.computeValue(resolver, cssValue, resolver.getContext());
		if (subValue != null)
		{
			// Null component results are skipped, so that component stays absent from the rule.
			resultValue.add(mapper.getPropertyId() & ~0x01FF, subValue, false);
		}
	}

	protected LengthValue applyChildren(int startProperty, MarkupRule resultValue, PropertyResolver resolver, LengthValue value)
	{
		// The writing mode comes from the type of property 208 and selects which concrete property
		// each writing-mode-aware sub mapper reads.
		int writingMode = resolver.resolve(208).getType();
		for (int i = startProperty; i < subMappers.size(); i++)
		{
			CssProperty subMapper = subMappers.get_Item(i);
			if (subMapper.hasWritingModeValues())
			{
				int writingModeAwareProperty = subMapper.getWritingModeValue(writingMode);
				// A cached value is added with the flag false. On a cache miss, the freshly
				// resolved value is added with the flag true, as are the values of all sub mappers
				// without writing-mode values.
				LengthValue resolvedValue = resolver.resolveCached(writingModeAwareProperty, true, false);
				if (resolvedValue == null)
				{
					resultValue.add(subMappers.get_Item(i).getPropertyId() & ~0x01FF, resolver.resolve(writingModeAwareProperty), true);
				}
				else
				{
					resultValue.add(subMappers.get_Item(i).getPropertyId() & ~0x01FF, resolvedValue, false);
				}
			}
			else
			{
				LengthValue subValue = subMapper.resolveCached(resolver);
				resultValue.add(subMappers.get_Item(i).getPropertyId() & ~0x01FF, subValue, true);
			}
		}
		// Returns the value passed in, whose rule has been filled in place.
		return value;
	}
}
