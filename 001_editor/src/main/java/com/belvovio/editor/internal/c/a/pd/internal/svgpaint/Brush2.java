/*
 * Common contract for paint sources: getKind reports a PaintKind number, render turns the paint
 * into a Handle for a render context at a given opacity, and the element and attribute accessors
 * expose the underlying DOM data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpaint;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public interface Brush2
{
    public int getKind();

    public Handle render(RenderContext2 context, float paintOpacity);
    
    GenericList<Element> getElements(GenericList<TagName> name);

    <TValue extends SVGValueType> TValue getAttribute(String key);
}
