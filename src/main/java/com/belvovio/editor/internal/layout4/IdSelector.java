/*
 * Matches elements by their id attribute, reports specificity (1, 0, 0) from one shared instance,
 * and writes itself back as an escaped #id selector.
 */
package com.belvovio.editor.internal.layout4;

final class IdSelector extends AbstractHtmlSaver
{
    private String idValue;
    private static Specificity ID_SPECIFICITY;

    static
    {
        ID_SPECIFICITY = new Specificity(1, 0, 0);
    }

    IdSelector(final String idValue)
    {
        com.belvovio.editor.internal.support.internal.StringUtils.validate(idValue);
        this.idValue = idValue;
    }

    @Override
    final boolean matches(final XmlNode2 element, final int quirksFlags)
    {
        String attrValue;

        // Elements without an id attribute never match.
        if ((attrValue = element.getAttribute("id")) == null)
        {
            return false;
        }
        else
        {
            // Quirks flag 2 compares with StringUtils.areEqual; any other flag value compares
            // ignoring case.
            if (quirksFlags == 2)
            {
                return com.belvovio.editor.internal.support.internal.StringUtils.areEqual(this.idValue, attrValue);
            }
            else
            {
                return com.belvovio.editor.internal.support.internal.StringFormatter.equalsIgnoreCase(this.idValue, attrValue);
            }
        }
    }

    @Override
    final Specificity getSpecificity()
    {
        return IdSelector.ID_SPECIFICITY;
    }

    @Override
    final String toCssString()
    {
        return new StringBuilder("#").append(com.belvovio.editor.internal.support.internal.MapUtil.escapeIdentifier(this.idValue)).toString();
    }

    @Override
    protected final String getKey()
    {
        // The key is the raw id, not the escaped form that toCssString writes.
        return this.idValue;
    }

    final String getId()
    {
        return this.idValue;
    }
}
