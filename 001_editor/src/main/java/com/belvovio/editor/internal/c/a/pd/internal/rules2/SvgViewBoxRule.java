/*
 * Looks up the context element again as a PatternBrush, through the document's ElementResolver
 * service, using "#" plus its id. It matches when the brush has a viewBox attribute and
 * patternUnits equal to 2, or when patternContentUnits equals 2, whatever the viewBox.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rules2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.services.ElementResolver;
import com.belvovio.editor.internal.c.a.pd.internal.svgpaint.PatternBrush;

public class SvgViewBoxRule extends Rule {
    @Override
    public boolean matches(RenderContext context) {
        PatternBrush pattern = (PatternBrush) context.getElement().nodeDocument.getContext().getService(ElementResolver.class).resolve(StringUtil.format("#{0}", new Object[]{context.getElement().getId()}), context.getElement().nodeDocument);

        if (pattern.getAttribute("viewBox") != null && pattern.getPatternUnits() == 2) {
            return true;
        }

        return pattern.getPatternContentUnits() == 2;
    }
}
