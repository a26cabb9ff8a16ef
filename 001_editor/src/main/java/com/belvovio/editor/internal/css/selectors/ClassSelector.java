/*
 * Matches the class selector form .name by searching the class attribute for the value as a whole
 * whitespace-separated token. The comparison mode used for the search depends on whether the
 * context document is in quirks mode.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents CSS class selector.
 */
public class ClassSelector extends AbstractAttributeSelector
{
    private static final String CLASS_ATTRIBUTE = "class";
    private static final String SEPARATOR = " ";

    /**
     * Set to true when the value contains no space; matches requires it to be true.
     */
    private boolean invalid;


    public ClassSelector(String namespace, String value)
    {
        super(namespace, CLASS_ATTRIBUTE, value);
        this.invalid = (StringExtensions.indexOf(getValue(), SEPARATOR) == -1);
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // a class value containing a space never matches
        if (!this.invalid)
        {
            return false;
        }

        if (!this.hasAttribute(element))
        {
            return false;
        }

        // A selector with no context is compared the same way as one in a non-quirks document.
        int comparison = 
                this.getContext() == null
                ? 5
                : this.getContext().getDocument().getSettings().getMode().isQuirks()
                ? 4
                : 5;

        String attributeValue = getAttributeValue(element);
        String value = getValue();
        
        int length = attributeValue.length();
        int valueLength = value.length();

        // For value foo in class="foobar foo", the hit at 0 is followed by b and rejected. The
        // search resumes at 3 and finds 7, which follows a space and ends at length 10, so the
        // element matches.
        int i = StringExtensions.indexOf(attributeValue, value, (short) comparison);
        
        // the value must occur as a whole whitespace-separated token
        while (i != -1)
        {
            if (((i == 0) || CharHelper.isWhitespace(attributeValue.charAt(i - 1)))
                && (((i + valueLength) == length) || CharHelper.isWhitespace(attributeValue.charAt(i + valueLength))))
            {
                return true;
            }

            // The search resumes past the rejected hit, so each pass moves forward and the loop
            // ends.
            i = StringExtensions.indexOf(attributeValue, value, i + valueLength, (short) comparison);
        }

        return false;
    }

    @Override
    public String toText()
    {
        return StringExtensions.concat(".", this.getValue());
    }

    @Override
    public short getType()
    {
        // Type 9 sets class selectors apart from the base attribute type 4.
        return 9;
    }
}
