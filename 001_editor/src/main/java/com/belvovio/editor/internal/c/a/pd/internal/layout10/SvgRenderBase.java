/*
 * Shared base, typed as an ElementList of Element2, that the element and page renderers extend.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

public class SvgRenderBase extends ElementList<Element2> {
}
