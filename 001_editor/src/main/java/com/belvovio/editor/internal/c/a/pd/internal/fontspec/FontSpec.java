/*
 * Builds a font declaration from the render context's computed font-family, font-stretch,
 * font-style, font-weight, font-synthesis and font-variant-caps values. Only the size comes from
 * the separate style argument. The family and synthesis values are cast to CSSValueList, so those
 * properties must hold lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontspec;

import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.StyleProperties;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;

public class FontSpec extends FontDeclaration
{
	public FontSpec(StyleProperties style, RenderContext context)
	{
		super((CSSValueList) context.getStyle().getPropertyCSSValue("font-family"), 
				context.getStyle().getPropertyCSSValue("font-stretch"), 
				context.getStyle().getPropertyCSSValue("font-style"),
				context.getStyle().getPropertyCSSValue("font-weight"),
				TypeHelper.round(style.getFontSize().getValue(UnitType.PT) * 1000.0, 14),
				(CSSValueList) context.getStyle().getPropertyCSSValue("font-synthesis"), 
				context.getStyle().getPropertyCSSValue("font-variant-caps"));	
	}	
}
