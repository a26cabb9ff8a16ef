/*
 * Resolves a CSS property for one StyleContext to a LengthValue, where the property is an int
 * whose low 9 bits pick the definition, and links resolvers into a chain through parent.
 * resolveCached tries several sources in order: the definition's source value when the registry
 * rejects the descriptor, then inline values, then writing-mode or flex-direction redirects, then
 * the element's computed style, and finally the definition's own resolveValue with the high bits.
 * Redirects and nested resolve calls dispatch virtually, so a subclass override sees them too.
 * resolveOrInherit and resolveFromParent walk to the parent and fall back to the definition's
 * default. The descriptor table is static and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssresolve;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.StyleContext;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.properties.PropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.rules.RuleRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public abstract class PropertyResolver
{
	private final static Object lock = new Object();
	// Properties that are taken from the element's computed style
	private static Dictionary2<Integer, CssPropertyIds> propertyDescriptors;

	/**
	 * Shared registry that decides, per descriptor and context, whether a descriptor applies. A
	 * rejected descriptor makes resolveCached use the definition's source value.
	 */
	private final RuleRegistry valueHelper = RuleRegistry.getInstance();
	private final StyleContext context;
	/**
	 * Taken from the context once, at construction. getComputedValue reads its computed style and
	 * is only reached when context.getElement() is non-null.
	 */
	private final Element element;
	/**
	 * Null marks the top of the chain. resolveFromParent then uses this resolver's default, and
	 * getParentContext returns null.
	 */
	protected PropertyResolver parent;

	public PropertyResolver(StyleContext context, PropertyResolver parent)
	{
		this.context = context;
		this.element = context.getElement();
		this.parent = parent;
	}

	/**
	 * Builds the table on the first call. The method locks the class and the inner block locks
	 * lock, so concurrent first calls build it once. Keys are full property ints, so a lookup with
	 * high bits set finds no entry. Some keys share a descriptor; for example, 57 and 86 both map
	 * to PROPERTY_86.
	 */
	private static synchronized Dictionary2<Integer, CssPropertyIds> getPropertyDescriptors()
	{
		if (propertyDescriptors == null)
		{
			synchronized (lock)
			{
				if (propertyDescriptors == null)
				{
					propertyDescriptors = new Dictionary2<>();
					propertyDescriptors.addItem(3, CssPropertyIds.PROPERTY_3);
					propertyDescriptors.addItem(4, CssPropertyIds.PROPERTY_4);
					propertyDescriptors.addItem(5, CssPropertyIds.PROPERTY_5);
					propertyDescriptors.addItem(6, CssPropertyIds.PROPERTY_6);
					propertyDescriptors.addItem(7, CssPropertyIds.PROPERTY_7);
					propertyDescriptors.addItem(18, CssPropertyIds.PROPERTY_18);
					propertyDescriptors.addItem(19, CssPropertyIds.PROPERTY_19);
					propertyDescriptors.addItem(20, CssPropertyIds.PROPERTY_20);
					propertyDescriptors.addItem(25, CssPropertyIds.PROPERTY_25);
					propertyDescriptors.addItem(26, CssPropertyIds.PROPERTY_26);
					propertyDescriptors.addItem(27, CssPropertyIds.PROPERTY_27);
					propertyDescriptors.addItem(35, CssPropertyIds.PROPERTY_35);
					propertyDescriptors.addItem(36, CssPropertyIds.PROPERTY_36);
					propertyDescriptors.addItem(37, CssPropertyIds.PROPERTY_37);
					propertyDescriptors.addItem(28, CssPropertyIds.PROPERTY_28);
					propertyDescriptors.addItem(29, CssPropertyIds.PROPERTY_29);
					propertyDescriptors.addItem(30, CssPropertyIds.PROPERTY_30);
					propertyDescriptors.addItem(21, CssPropertyIds.PROPERTY_21);
					propertyDescriptors.addItem(31, CssPropertyIds.PROPERTY_31);
					propertyDescriptors.addItem(142, CssPropertyIds.PROPERTY_142);
					propertyDescriptors.addItem(141, CssPropertyIds.PROPERTY_141);
					propertyDescriptors.addItem(144, CssPropertyIds.PROPERTY_144);
					propertyDescriptors.addItem(139, CssPropertyIds.PROPERTY_139);
					propertyDescriptors.addItem(114, CssPropertyIds.PROPERTY_114);
					propertyDescriptors.addItem(117, CssPropertyIds.PROPERTY_117);
					propertyDescriptors.addItem(115, CssPropertyIds.PROPERTY_115);
					propertyDescriptors.addItem(116, CssPropertyIds.PROPERTY_116);
					propertyDescriptors.addItem(38, CssPropertyIds.PROPERTY_38);
					propertyDescriptors.addItem(196, CssPropertyIds.PROPERTY_196);
					propertyDescriptors.addItem(108, CssPropertyIds.PROPERTY_108);
					propertyDescriptors.addItem(168, CssPropertyIds.PROPERTY_168);
					propertyDescriptors.addItem(210, CssPropertyIds.PROPERTY_210);
					propertyDescriptors.addItem(206, CssPropertyIds.PROPERTY_206);
					propertyDescriptors.addItem(194, CssPropertyIds.PROPERTY_194);
					propertyDescriptors.addItem(189, CssPropertyIds.PROPERTY_189);
					propertyDescriptors.addItem(134, CssPropertyIds.PROPERTY_134);
					propertyDescriptors.addItem(128, CssPropertyIds.PROPERTY_128);
					propertyDescriptors.addItem(129, CssPropertyIds.PROPERTY_129);
					propertyDescriptors.addItem(121, CssPropertyIds.PROPERTY_121);
					propertyDescriptors.addItem(123, CssPropertyIds.PROPERTY_123);
					propertyDescriptors.addItem(208, CssPropertyIds.PROPERTY_208);
					propertyDescriptors.addItem(234, CssPropertyIds.PROPERTY_234);
					propertyDescriptors.addItem(11, CssPropertyIds.PROPERTY_11);
					propertyDescriptors.addItem(204, CssPropertyIds.PROPERTY_204);
					propertyDescriptors.addItem(201, CssPropertyIds.PROPERTY_201);
					propertyDescriptors.addItem(200, CssPropertyIds.PROPERTY_200);
					propertyDescriptors.addItem(61, CssPropertyIds.PROPERTY_61);
					propertyDescriptors.addItem(135, CssPropertyIds.PROPERTY_135);
					propertyDescriptors.addItem(136, CssPropertyIds.PROPERTY_136);
					propertyDescriptors.addItem(237, CssPropertyIds.PROPERTY_237);
					propertyDescriptors.addItem(64, CssPropertyIds.PROPERTY_64);
					propertyDescriptors.addItem(69, CssPropertyIds.PROPERTY_69);
					propertyDescriptors.addItem(280, CssPropertyIds.PROPERTY_280);
					propertyDescriptors.addItem(74, CssPropertyIds.PROPERTY_74);
					propertyDescriptors.addItem(76, CssPropertyIds.PROPERTY_76);
					propertyDescriptors.addItem(77, CssPropertyIds.PROPERTY_77);
					propertyDescriptors.addItem(78, CssPropertyIds.PROPERTY_78);
					propertyDescriptors.addItem(79, CssPropertyIds.PROPERTY_79);
					propertyDescriptors.addItem(279, CssPropertyIds.PROPERTY_279);
					propertyDescriptors.addItem(236, CssPropertyIds.PROPERTY_236);
					propertyDescriptors.addItem(41, CssPropertyIds.PROPERTY_41);
					propertyDescriptors.addItem(49, CssPropertyIds.PROPERTY_49);
					propertyDescriptors.addItem(50, CssPropertyIds.PROPERTY_50);
					propertyDescriptors.addItem(51, CssPropertyIds.PROPERTY_51);
					propertyDescriptors.addItem(53, CssPropertyIds.PROPERTY_53);
					propertyDescriptors.addItem(54, CssPropertyIds.PROPERTY_54);
					propertyDescriptors.addItem(56, CssPropertyIds.PROPERTY_56);
					propertyDescriptors.addItem(109, CssPropertyIds.PROPERTY_109);
					propertyDescriptors.addItem(112, CssPropertyIds.PROPERTY_112);
					propertyDescriptors.addItem(238, CssPropertyIds.PROPERTY_280);
					propertyDescriptors.addItem(186, CssPropertyIds.PROPERTY_186);
					propertyDescriptors.addItem(190, CssPropertyIds.PROPERTY_190);
					propertyDescriptors.addItem(195, CssPropertyIds.PROPERTY_195);
					propertyDescriptors.addItem(242, CssPropertyIds.PROPERTY_242);
					propertyDescriptors.addItem(198, CssPropertyIds.PROPERTY_198);
					propertyDescriptors.addItem(147, CssPropertyIds.PROPERTY_147);
					propertyDescriptors.addItem(146, CssPropertyIds.PROPERTY_146);
					propertyDescriptors.addItem(145, CssPropertyIds.PROPERTY_145);
					propertyDescriptors.addItem(217, CssPropertyIds.PROPERTY_217);
					propertyDescriptors.addItem(218, CssPropertyIds.PROPERTY_218);
					propertyDescriptors.addItem(153, CssPropertyIds.PROPERTY_153);
					propertyDescriptors.addItem(81, CssPropertyIds.PROPERTY_81);
					propertyDescriptors.addItem(80, CssPropertyIds.PROPERTY_80);
					propertyDescriptors.addItem(219, CssPropertyIds.PROPERTY_219);
					propertyDescriptors.addItem(253, CssPropertyIds.PROPERTY_253);
					propertyDescriptors.addItem(230, CssPropertyIds.PROPERTY_230);
					propertyDescriptors.addItem(229, CssPropertyIds.PROPERTY_229);
					propertyDescriptors.addItem(227, CssPropertyIds.PROPERTY_227);
					propertyDescriptors.addItem(228, CssPropertyIds.PROPERTY_228);
					propertyDescriptors.addItem(192, CssPropertyIds.PROPERTY_192);
					propertyDescriptors.addItem(199, CssPropertyIds.PROPERTY_199);
					propertyDescriptors.addItem(86, CssPropertyIds.PROPERTY_86);
					propertyDescriptors.addItem(57, CssPropertyIds.PROPERTY_86);
					propertyDescriptors.addItem(205, CssPropertyIds.PROPERTY_205);
					propertyDescriptors.addItem(59, CssPropertyIds.PROPERTY_205);
					propertyDescriptors.addItem(261, CssPropertyIds.PROPERTY_261);
				}
			}
		}
		return propertyDescriptors;
	}

	/**
	 * Accepts ids 1 to 282 inclusive. Callers that pass the masked low 9 bits get null for 0 and
	 * for 283 to 511, and resolution then returns null.
	 */
	private static CssProperty getPropertyDefinition(int property)
	{
		if (property >= 1 && property <= 282)
		{
			return StyleContext.lookupProperty(property);
		}
		return null;
	}

	/**
	 * Full lookup with inheritance and reset on; in CachingPropertyResolver this is the path that
	 * gets cached.
	 */
	public LengthValue resolve(int property)
	{
		return resolveCached(property, true, true);
	}

	public LengthValue resolveCached(int property, boolean inherit, boolean reset)
	{
		// the low 9 bits select the property definition
		CssProperty propertyDefinition = getPropertyDefinition(property & 0x1ff);
		if (propertyDefinition != null)
		{
			// This check runs before inline values, so when the registry rejects a descriptor for
			// this context, any inline or computed value is ignored and the definition's source
			// value is used instead.
			if (getPropertyDescriptors().containsKey(property) && !valueHelper.isValid(getPropertyDescriptors().get_Item(property), context))
			{
				CSSValue defaultValue = propertyDefinition.getSourceValue();
				return computeValue(propertyDefinition.getPropertyName(), defaultValue, propertyDefinition);
			}
			// Inline values are keyed by the full property int, so 517 (0x200 | 5) is looked up as
			// 517, not as 5.
			if (context.getInlineValues().containsKey(property))
			{
				return computeValue(propertyDefinition.getPropertyName(), context.getInlineValues().get_Item(property), propertyDefinition);
			}
			if (propertyDefinition.hasWritingModeValues())
			{
				// The redirect target comes from the int value of property 208 resolved for this
				// context. It re-enters resolveCached with the caller's inherit and reset flags,
				// so the target goes through every check again.
				return resolveCached(propertyDefinition.getWritingModeValue(resolve(208).getIntValue()), inherit, reset);
			}

			if (propertyDefinition.hasFlexDirectionValues())
			{
				// Same kind of redirect, driven by the int value of property 257.
				return resolveCached(propertyDefinition.getFlexDirectionValue(resolve(257).getIntValue()), inherit, reset);
			}
			// Only properties in the descriptor table read the computed style. reset decides
			// whether a value missing from that style still counts.
			if (context.getElement() != null && getPropertyDescriptors().containsKey(property))
			{
				return computeValue(propertyDefinition.getPropertyName(),
						getComputedValue(property, reset),
						propertyDefinition);
			}
			// Passes only the high bits (517 gives 0x200) together with this resolver and the
			// caller's flags.
			return propertyDefinition.resolveValue(property & ~0x1ff, this, inherit, reset);
		}
		// Ids outside 1 to 282 resolve to null.
		return null;
	}

	/**
	 * Returns the style's value when the entry is present. When the entry is absent, it returns
	 * the value only if reset is set and otherwise returns null, which computeValue turns into a
	 * null result. For example, resolveLocal passes false, so a property not set on the element
	 * yields null.
	 */
	private CSSValue getComputedValue(int property, boolean reset)
	{
		CssPropertyIds descriptor = getPropertyDescriptors().get_Item(property);
		ComputedStyle2 style = element.getComputedStyle();
		CSSValue value = style.getValue(descriptor);
		if (!style.getEntry(descriptor).isPresent())
		{
			return reset ? value : null;
		}
		return value;
	}

	/**
	 * Works like resolveCached with inherit and reset off and without the registry check. A
	 * writing-mode redirect stays in resolveLocal, while a flex-direction redirect goes through
	 * the full resolve. Computed values count only when present on the element.
	 */
	public LengthValue resolveLocal(int property)
	{
		CssProperty propertyDefinition = getPropertyDefinition(property & 0x1ff);
		if (propertyDefinition != null)
		{
			if (context.getInlineValues().containsKey(property))
			{
				return computeValue(propertyDefinition.getPropertyName(), context.getInlineValues().get_Item(property), propertyDefinition);
			}
			if (propertyDefinition.hasWritingModeValues())
			{
				return resolveLocal(propertyDefinition.getWritingModeValue(resolve(208).getIntValue()));
			}
			if (propertyDefinition.hasFlexDirectionValues())
			{
				return resolve(propertyDefinition.getFlexDirectionValue(resolve(257).getIntValue()));
			}
			if (context.getElement() != null && getPropertyDescriptors().containsKey(property))
			{
				return computeValue(propertyDefinition.getPropertyName(),
						getComputedValue(property, false),
						propertyDefinition);
			}
			return propertyDefinition.resolveValue(property & ~0x1ff, this, false, false);
		}
		return null;
	}

	/**
	 * Returns null for a null value and for a PropertyException. The exception is logged with the
	 * context's error source and level instead of being rethrown.
	 */
	private LengthValue computeValue(String sourceName, CSSValue value, CssProperty propertyDefinition)
	{
		try
		{
			if (value != null)
			{
				return propertyDefinition.computeValue(this, value, context.getRootContext());
			}
		} catch (PropertyException ex)
		{
			context.getLogger().log(this, context.getErrorSource(), sourceName, propertyDefinition.getPropertyName(), ex, context.errorLevel);
		}
		return null;
	}

	public StyleContext getContext()
	{
		return context;
	}

	/**
	 * Context of the parent resolver, or null at the root.
	 */
	public StyleContext getParentContext()
	{
		if (parent != null)
		{
			return parent.getContext();
		}
		return null;
	}

	public PropertyResolver getParent()
	{
		return parent;
	}

	/**
	 * Takes the id unmasked, so an id with high bits set is above 282 and gives null from both
	 * branches. An enabled definition takes the parent's resolved value; a missing or disabled one
	 * takes the default.
	 */
	public LengthValue resolveOrInherit(int property)
	{
		CssProperty propertyDefinition = getPropertyDefinition(property);
		if (propertyDefinition != null && propertyDefinition.isEnabled())
		{
			return resolveFromParent(property);
		}
		return resolveDefault(property);
	}

	/**
	 * At the root, falls back to this resolver's default instead of returning null.
	 */
	public LengthValue resolveFromParent(int property)
	{
		if (parent != null)
		{
			return parent.resolve(property);
		}
		return resolveDefault(property);
	}

	/**
	 * Lets the definition compute its default against this resolver; null for ids outside 1 to
	 * 282.
	 */
	private LengthValue resolveDefault(int property)
	{
		CssProperty propertyDefinition = getPropertyDefinition(property);
		if (propertyDefinition != null)
		{
			return propertyDefinition.resolveCached(this);
		}
		return null;
	}
}
