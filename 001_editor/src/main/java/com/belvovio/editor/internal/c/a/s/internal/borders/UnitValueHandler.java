/*
 * A BorderEdge filter with three jobs. After parsing, it marks a value's settings with RETAIN
 * conditionality and FORCE precedence. It takes a default by re-parsing the nearest ancestor's
 * text. It converts values whose measure has a zero minimum into values scaled from the node's
 * default length, keeping the ratio as text formatted with a fixed en-US culture.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.LengthProperty;
import com.belvovio.editor.internal.layout.values.SizeProperties;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

public class UnitValueHandler extends BorderEdge.Filter {
    /**
     * A fixed culture keeps the stored ratio text independent of the machine's locale, so
     * findDefault can re-parse it later.
     */
    private BindingContext culture = BindingContext.of("en-US");

    public UnitValueHandler(int propertyId) {
        super(propertyId);
    }

    @Override
    public CssValue parseValue(StyledNode node, String str, FoElement document) {
        CssValue result = super.parseValue(node, str, document);
        // getSettings is dereferenced, so the inherited parse must yield a value that has
        // settings.
        result.getSettings().setConditionality(KeywordValue.of(118, "RETAIN"), true);
        result.getSettings().setPrecedence(KeywordValue.of(53, "FORCE"), true);
        return result;
    }

    @Override
    protected CssValue findDefault(StyledNode node) {
        // Only an ancestor value carrying source text is reused; without it, null means no
        // default.
        CssValue parent = node.getFromAncestors(propertyId);
        if (parent != null) {
            String text = parent.getText();
            if (text != null)
                return parseValue(node, text, node.getDocument());
        }
        return null;
    }

    @Override
    public CssValue applyConversion(CssValue value, StyledNode node, FoElement document) {
        SizeProperties size = value.getMeasure();
        if (size != null && size.getMinimum() == 0) {
            // When the default length is not a LengthProperty, the value goes to the parent
            // unchanged but still gets the ratio as text.
            if (TypeHelper.isInstanceOf(getDefaultLength(node), LengthProperty.class)) {
                ExtendedSizeProperties proto = ((LengthProperty) getDefaultLength(node)).getBaseType();
                // A relative base yields a plain number, ratio times the base's scale; e.g. 1.5
                // with scale 12 gives 18. Otherwise the ratio becomes a ScalePercent of the
                // default length.
                if (proto != null && proto.isRelative()) {
                    value = ValueFactory.fromNumber(size.getRatio() * proto.getScale());
                } else {
                    value = new ScalePercent(size.getRatio(), getDefaultLength(node));
                }
            }
            CssValue result = super.applyConversion(value, node, document);
            // setText runs after the parent conversion, so the text holds the bare ratio, which
            // findDefault re-parses for descendants.
            result.setText(DoubleUtils.toStringWithProvider(size.getRatio(), culture));
            return result;
        }
        return super.applyConversion(value, node, document);
    }

}
