/*
 * Property that resolves through Brush2.Base but marks each resolved value's defaults with the
 * RETAIN and FORCE flags. It falls back to re-resolving the text of an inherited value, and it
 * converts type-0 dimensions against the property's LookupTable before handing them to the base
 * conversion. The numeric text of such a dimension is formatted in en-US, so it does not vary with
 * the default locale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.units.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.units.LookupTable;

public class DefaultedProperty extends Brush2.Base
{
    /**
     * A fixed en-US culture makes the stored text use a period as the decimal separator.
     */
    private CultureInfo2 locale = CultureInfo2.forName("en-US");

    public DefaultedProperty(int propertyId)
    {
        super(propertyId);
    }

    @Override
    public CssValue resolveProperty(StyleContext parent, String name, StyleDeclaration style)
    {
        // The base either returns a value or throws, so p is non-null; its getDefaults must also
        // be non-null, which the base CssValue does not provide.
        CssValue p = super.resolveProperty(parent, name, style);
        p.getDefaults().setFlag(NameToken.create(118, "RETAIN"), true);
        p.getDefaults().setForce(NameToken.create(53, "FORCE"), true);
        return p;
    }

    @Override
    protected CssValue resolveFromResolver(StyleContext context)
    {
        // The inherited value's text is treated as a name and resolved afresh, so the result is
        // rebuilt and flagged again for this context.
        CssValue result = context.lookupInherited(propertyId);
        String text = (result != null ? result.getText() : null);

        return text != null ? resolveProperty(context, text, context.getStyle()) : null;
    }

    @Override
    public CssValue convertValue(CssValue value, StyleContext context, StyleDeclaration scope)
    {
        FontFile unit = value.getDimension();
        if (unit != null && unit.getType() == 0)
        {
            // Relative to the referenced value: a percentage is resolved to a number right away
            if (TypeHelper.<LookupTable>isInstance(createReference(context), LookupTable.class))
            {
                // createReference builds a new LookupTable on each call; the instance test above
                // makes this cast succeed, since sourceType does not change between the calls.
                Dimension2 units = ((LookupTable)createReference(context)).getDimension();

                if (units != null && units.isPercent())
                {
                    value = CssNumber.ofNumber(unit.getSize() * units.toDouble());
                }
                else
                {
                    value = new PageSection(unit.getSize(), createReference(context));
                }
            }

            CssValue dimension = super.convertValue(value, context, scope);
            // The text keeps the original size, not the converted number, formatted with the fixed
            // locale.
            dimension.setText(DoubleHelper.formatDouble(unit.getSize(), locale));
            return dimension;
        }

        return super.convertValue(value, context, scope);
    }
}
