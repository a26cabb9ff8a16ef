/*
 * Binds one named attribute of an SVG element to a typed value, building on the generic attribute
 * binding. Construction registers the binding with its element. The name it reports can switch to
 * an alternate name when only that name is present on the element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.binding.AttributeBinding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;

/**
 * @param <T>
 */
public class AttributeBase<T> extends AttributeBinding<SVGElement, T> implements ISVGAttributeBinding {
    /**
     * Alternate attribute name. It is null when the shorter constructor is used, and then
     * getAttributeName always falls back to the primary name.
     */
    private String attributeName2;
    private int attributeIndex;

    protected AttributeBase(SVGElement element, String attributeName, String defaultValue, int attributeIndex) {
        this(element, attributeName, defaultValue, null, attributeIndex);
    }

    protected AttributeBase(SVGElement element, String attributeName, String defaultValue, String attributeName2, int attributeIndex) {
        super(element, attributeName, defaultValue);
        this.attributeName2 = attributeName2;
        this.attributeIndex = attributeIndex;
        ((SVGElement) getElement()).addSVGAttributeBinding(this);
    }

    // Uses the alternate name only when the element has that attribute and not the primary one.
    @Override
    public String getAttributeName() {
        String result = super.getAttributeName();
        if (((SVGElement) getElement()).hasAttribute(result)) {
            return result;
        }
        if (!StringUtil.isNullOrEmpty(this.attributeName2) && ((SVGElement) getElement()).hasAttribute(this.attributeName2)) {
            return this.attributeName2;
        }

        return result;
    }

    @Override
    public String getStringValue() {
        // Returns the stored text unchanged; CachedAttribute overrides this to serialize its
        // parsed value instead.
        return getRawValue();
    }

    @Override
    public int getAttributeIndex() {
        return this.attributeIndex;
    }
}
