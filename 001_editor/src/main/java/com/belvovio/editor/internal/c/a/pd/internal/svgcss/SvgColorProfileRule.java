/*
 * Models an SVG color-profile CSS rule as a rule object with three independent values: a source
 * string, a profile name and a rendering-intent code. Each value has a public getter and setter
 * under the same DOM name. The rule type passed to the constructor goes straight to SvgCssRule
 * without a check, and the CSS text storage is inherited from there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgcss;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGRenderingIntent;

@DOMObjectAttribute
@DOMNameAttribute(name = "SVGColorProfileRule")
public class SvgColorProfileRule extends SvgCssRule implements ISVGRenderingIntent {

    private String src;
    private String name;
    /**
     * Holds whatever int the caller sets, with no range check against the rendering-intent codes,
     * and is zero until set.
     */
    private int renderingIntent;

    public SvgColorProfileRule(ICSSStyleSheet parentStyleSheet, ICSSRule parentRule, short colorProfileRule) {
        super(parentStyleSheet, parentRule, colorProfileRule);
    }

    @DOMNameAttribute(name = "src")
    public String getSrc() {
        return src;
    }

    @DOMNameAttribute(name = "src")
    public void setSrc(String src) {
        this.src = src;
    }

    @DOMNameAttribute(name = "name")
    public String getName() {
        return name;
    }

    @DOMNameAttribute(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @DOMNameAttribute(name = "renderingIntent")
    public int getRenderingIntent() {
        return renderingIntent;
    }

    @DOMNameAttribute(name = "renderingIntent")
    public void setRenderingIntent(int renderingIntent) {
        this.renderingIntent = renderingIntent;
    }
}
