/*
 * Turns a canvas color string into a native color by running it through the element's style engine
 * as a "color:" declaration. The keyword currentColor, matched in any letter case, is first
 * replaced by the CSS text of the element's computed color.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class CanvasColorParser
{
    public static Color2 parseColor(String style, HTMLElement element)
    {
        if (!StringUtil.isNullOrEmpty(style) && StringUtil.equalsIgnoreCase(style, "currentColor"))
            style = element.getComputedStyle().getPropertyCSSValue("color").getCSSText();

        ComputedStyle2 color = (ComputedStyle2)element.getOwnerDocument().getBrowsingContext().getStyleEngine()
                .computeStyle(StringUtil.format("color:{0}", style), element);

        // An empty computed color means the style engine rejected the string, so the method throws
        // instead of returning a default color.
        if ( !StringUtil.isNullOrEmpty(color.getColor()))
            return ((CSSPrimitiveValue) color.getPropertyCSSValue("color")).getRGBColorValue().toNative();
        else
            throw new ArgumentException2(StringUtil.format("Style '{0}' is not valid", style));
    }
}
