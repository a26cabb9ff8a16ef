/*
 * Collects one custom document property at a time from RTF keyword groups and adds it to the
 * document's custom property collection. Name, value and link text arrive through onElementOpen
 * according to the current keyword type. The value type arrives through the \proptype control word
 * in onElementClose. commitProperty turns the buffered text into a typed property, and a commit
 * happens when a new name starts, when a value node is entered and when the enclosing group
 * completes. Because getChildHandler returns this same instance for the name, value and link
 * groups, they all fill one shared set of fields.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnRange;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class CustomPropertyHandler extends ElementHandler
{
    private String propertyName;
    private String propertyValue;
    private String linkTarget;
    /**
     * Selects the branch in commitProperty. Until \proptype sets it, Java's default 0 selects the
     * boolean branch. After each commit it is set to 8, which no branch handles.
     */
    private int valueType;

    CustomPropertyHandler(final RtfImportContext context)
    {
        super(context);
    }

    @Override
    final void onEnterNode()
    {
        if (this.getOptions().getType() == 23)
        {
            this.commitProperty();
        }
    }

    @Override
    final void onComplete()
    {
        if (this.getOptions().getType() == 21)
        {
            // Type 21 ends the enclosing group, so this commit flushes the last property, which
            // has no following name to trigger it.
            this.commitProperty();
        }
    }

    @Override
    final void onElementClose(final TextToken token) throws Exception
    {
        if ("\\proptype".equals(token.getName()))
        {
            // The numeric argument is turned back into text and mapped through
            // BorderStyles.getLineStyleFromCode. Integer.MIN_VALUE means there was no mapping, and
            // then the previous value type stays.
            final int lineStyle = BorderStyles.getLineStyleFromCode(Integer.toString(token.parseInt()));
            if (lineStyle != Integer.MIN_VALUE)
            {
                this.valueType = lineStyle;
            }
        }
    }

    @Override
    final void onElementOpen(final TextToken token)
    {
        switch (this.getOptions().getType())
        {
            case 22:
            {
                // A new name means the previous property is complete, so it is committed before
                // its name is overwritten.
                this.commitProperty();
                this.propertyName = token.getText();
                break;
            }
            case 23:
            {
                this.propertyValue = token.getText();
                break;
            }
            case 24:
            {
                this.linkTarget = token.getText();
                break;
            }
        }
    }

    private void commitProperty()
    {
        // Without a name nothing is stored, and the buffered value, link and type are left as they
        // are.
        if (StringUtils.isNotEmpty(this.propertyName))
        {
            final CustomDocumentProperties customProperties = this.context.getDocument().getCustomDocumentProperties();
            DocumentProperty prop = null;
            switch (this.valueType)
            {
                case 1:
                {
                    // An unparsable date comes back as DateValue.MIN_VALUE and is skipped. A
                    // parsed date is stored 12 hours after its parsed value.
                    final DateValue dateValue = NumberFormatter.parseDate(this.propertyValue);
                    if (!DateValue.areEqual(dateValue, DateValue.MIN_VALUE))
                    {
                        final DateValue adjustedValue = DateValue.add(dateValue, ColumnRange.fromHours(12.0));
                        customProperties.zzXAt(this.propertyName, adjustedValue);
                        break;
                    }
                    break;
                }
                case 0:
                {
                    // Any text other than exactly "0", including a missing value, becomes true.
                    customProperties.zzXAt(this.propertyName, !"0".equals(this.propertyValue));
                    break;
                }
                case 2:
                {
                    // When direct parsing yields NaN, the fallback depends on the current decimal
                    // separator. With '.', commas are treated as grouping and stripped, so "1,234"
                    // is read as 1234. With ',', the text is tried as a plain integer.
                    double value = NumberFormatter.parseDouble(this.propertyValue);
                    if (Double.isNaN(value))
                    {
                        final char decimalSeparator = NumberFormatter.getDecimalSeparator();
                        if (decimalSeparator == '.')
                        {
                            value = NumberFormatter.parseInt(this.propertyValue.replace(",", ""));
                        }
                        if (decimalSeparator == ',')
                        {
                            value = NumberFormatter.tryParseInt(this.propertyValue);
                        }
                    }
                    if (!Double.isNaN(value))
                    {
                        prop = customProperties.zzXAt(this.propertyName, (Object) value);
                        break;
                    }
                    break;
                }
                case 3:
                {
                    final int intValue = NumberFormatter.tryParseInt(this.propertyValue);
                    if (intValue != Integer.MIN_VALUE)
                    {
                        prop = customProperties.zzXAt(this.propertyName, (Object) intValue);
                        break;
                    }
                    break;
                }
                case 4:
                {
                    // A missing value is stored as an empty string rather than null.
                    prop = customProperties.zzXAt(this.propertyName, (Object) ((this.propertyValue != null) ? this.propertyValue : ""));
                    break;
                }
            }
            // Only the numeric, integer and text branches keep the created property, so a link
            // target is never attached to a date or boolean property.
            if (StringUtils.isNotEmpty(this.linkTarget) && prop != null)
            {
                prop.zzG7(this.linkTarget);
            }
            this.propertyName = null;
            this.propertyValue = null;
            this.linkTarget = null;
            this.valueType = 8;
        }
    }

    @Override
    final ElementHandler getChildHandler(final TypedName keyword)
    {
        switch (keyword.getType())
        {
            case 22:
            case 23:
            case 24:
            {
                return this;
            }
            default:
            {
                return null;
            }
        }
    }
}
