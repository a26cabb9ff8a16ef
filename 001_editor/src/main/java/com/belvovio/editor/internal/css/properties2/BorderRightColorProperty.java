/*
 * Describes border-right-color, a colour property whose default is currentcolor. It overrides
 * inherited-colour resolution so that an absent, currentcolor or initial value is taken from
 * another entry's computed value instead of the superclass path.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Border-right-color
 * Specifies the color of the right border.
 */
public class BorderRightColorProperty extends ColorParser2 {
	@Override
	public String getName() {
		return "border-right-color";
	}

	@Override
	public int getIndex() {
		return 53;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.currentcolorKeyword;
	}

	@Override
	public Token resolveInheritedColor(ContainerAccess container,
			final StyleResolver resolver, String property,
			final StyleDeclarations style, Token inputValue,
			final int documentIndex) {
		// These are reference comparisons, so they match only the shared constants from
		// CssValues.Constants; a null input is treated the same as the two keywords.
		if (inputValue == null
				|| CssValues.Constants.currentcolorKeyword == inputValue
				|| CssValues.Constants.initialKeyword == inputValue) {
			// Returns the resolver's computed value for the entry that getIndexByElement(72)
			// selects, in this container.
			return resolver.computeValue(container, property,
					resolver.getIndexByElement(72));
		}
		// Any other colour goes through the ColorParser2 resolution unchanged.
		return super.resolveInheritedColor(container, resolver, property,
				style, inputValue, documentIndex);
	}
}
