/*
 * Applies font-face descriptors, one name and value chain per call, to a style object that the
 * handler owns and exposes through getStyle. The constructor picks the target: an
 * InlineStyleDeclaration over the given node, or a new ComputedStyle2 tied to the resolver when
 * the node is null. Each descriptor name is lower-cased and resolved to a property id through the
 * StyleResolver. Unknown names are reported to the resolver's service rather than thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.properties.StyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.InlineStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontFaceDescriptorHandler implements DescriptorHandler {
    private ComputedStyle2 style;
    private StyleResolver context;

    public FontFaceDescriptorHandler(StyleResolver context, Node style) {
        this.context = context;
        if (style != null)
            this.style = new InlineStyleDeclaration((Element) style);
        else
            this.style = new ComputedStyle2(context);
    }

    public ComputedStyle2 getStyle() {
        return this.style;
    }

    @Override
    public void apply(String name, ValueNode valueNode, boolean important) {
        String lowerName = StringUtil.toLowerCase(name);
        int propertyId = this.context.getPropertyId(lowerName);
        // -1 marks a name the resolver has no property for.
        if (propertyId != -1) {
            StyleProperty property = this.context.getProperty(propertyId);
            // When isInheritedProperty is false, the value is parsed here and stored directly.
            // Otherwise the property is cast to ShorthandProperty and applies the whole chain
            // itself, with this handler passed in.
            if (!this.context.isInheritedProperty(propertyId)) {
                CSSValue value;
                // Type codes 12 and 51 skip the property parser and map straight to the INHERIT
                // and AUTO constants.
                if (valueNode.getType() == 12) {
                    value = CssValueConstants.INHERIT;
                } else if (valueNode.getType() == 51) {
                    value = CssValueConstants.AUTO;
                } else {
                    value = property.parse(valueNode, this.context);
                }

                // only a value list may span several value nodes
                if ((value.getCSSValueType() & 0xffff) != 2 && valueNode.getNext() != null)
                    throw CssErrors.invalidPropertyValues(lowerName);
                // Reached only for a list value or a single-node chain; e.g. a two-node chain
                // whose parsed value is not a list throws before anything is stored.
                this.style.setProperty(propertyId, value, important);
            } else {
                ((ShorthandProperty) property).apply(this.context, this, valueNode, important);
            }
        } else {
            this.context.getService2().report(new CssException(StringUtil.format("Invalid property name \'{0}\'.", new Object[]{lowerName})));
        }
    }
}
