package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The class CSS class.
*/
public class ClassSelector extends AttributeSelector
{
    // A class name that contains a space can never match.
    private boolean valid;

    public ClassSelector(String prefix, String className)
    {
        super(prefix, "class", className);
        // Checked once here; the value is not rechecked when matching.
        this.valid = (StringHelper.indexOf(getValue(), " ") == -1);
    }
    
    /**
     Checks if this css selector matches with given Element2 and pseudo element name.
     
     @param element The Element2 to check.
     @param pseudoElement The pseudo element name.
     @return Return true if <see cref="element"/> and <see cref="pseudoElement"/> match this css selector, othewise return false.
    */
    @Override 
    public boolean matches(Element2 element, String pseudoElement)
    {
        if (!this.valid)
        {
            return false;
        }
        else if (!this.hasAttribute(element))
        {
            return false;
        }
        
        // The string comparison mode depends on the owning document.
        int stringComparison = getContext().getConcreteElement().getElement().getDefinition().getDefinition().isPseudoElement() ? 4 : 5;
        
        String classAttribute = this.getAttributeValue(element);
        String className = getValue();
        int length = classAttribute.length();
        int cl = className.length();
        // Each occurrence is tested in turn; after a failed one the search resumes past its end.
        int i = StringHelper.indexOf(classAttribute, className, (short) stringComparison);
        for (; i != -1; i = StringHelper.indexOf(classAttribute, className, i + cl, (short) stringComparison))
        {
            // A hit counts only with a string end or whitespace on both sides; for "foo-bar foo"
            // and "foo", the hit at 0 fails on '-', the hit at 8 matches.
            if ((i == 0 || CharHelper.isWhiteSpace(classAttribute.charAt(i - 1))) && (i + cl == length || CharHelper.isWhiteSpace(classAttribute.charAt(i + cl))))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        return StringHelper.concat(new String[] { ".", getValue() });
    }
}
