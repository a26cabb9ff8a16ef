/*
 * Supplies element factories for the SVG namespace. initStyles fills styleMap only once, mapping
 * "svg" to a factory that makes SvgElement and DEFAULT_STYLE_NAME to one that makes
 * SvgTextElement. The constructor sets baseName to the namespace string.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class SvgContext extends ElementStyles {

	public static String SVG_NAMESPACE = "http://www.w3.org/2000/svg";

	public SvgContext() {
		baseName = SVG_NAMESPACE;
	}

	@Override
	protected void initStyles() {
		if (styleMap == null) {
			styleMap = new Dictionary<>();
			styleMap.addItem("svg", new SvgElementFactory());
			styleMap.addItem(DEFAULT_STYLE_NAME, new SvgTextFactory());
		}
	}

	@Override
	public String getName() {
		return "svg";
	}

	private static class SvgElementFactory extends StyleResolver {
		@Override
		public LayoutContext createElement(LayoutContext parent) {
			return new SvgElement(parent);
		}
	}

	private static class SvgTextFactory extends StyleResolver {
		@Override
		public LayoutContext createElement(LayoutContext parent) {
			return new SvgTextElement(parent);
		}
	}
}
