package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 A CSS class type selector.
*/
public class TypeSelector extends NamedSelector
{
    public TypeSelector(String prefix)
    {
        // The local name is always null; only the prefix narrows the match.
        super(prefix, null);
    }

    /**
     Gets the kind of this selector.
     
     @return The kind of this selector.
    */
    @Override 
    public int getKind()
    {
        return 1;
    }

    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        if (getPrefix() != null)
        {
            // Prefix "svg" prints "svg|*"; without a prefix the output is "*".
            return StringHelper.format("{0}|*", new Object[] { getPrefix() });
        }
        
        return "*";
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
        if (getPrefix() != null)
        {
            // An empty prefix matches only elements whose alias is null or empty.
            if (getPrefix().length() == 0)
            {
                return StringHelper.isNullOrEmpty(element.getAlias());
            }
            else if ("*".equals(getPrefix()))
            {
                // Prefix "*" matches any element.
                return true;
            }
            else if (getOwner() != null && getOwner().getConcreteElement() != null)
            {
                // Other prefixes are resolved through the parent of the owner's concrete element
                // and compared with the element's alias.
                String namespaceUri = getOwner().getConcreteElement().getParent().lookupNamespace(getPrefix());
                if (namespaceUri != null)
                {
                    return StringHelper.equals(namespaceUri, element.getAlias());
                }
            }
            
            // An unresolved prefix or a missing owner never matches.
            return (false);
        }
        
        // No prefix matches every element.
        return true;
    }

    /**
     Gets the specificity value for the given Selector2.
     
     @return The specificity value.
    */
    @Override 
    public int getSpecificity()
    {
        return 0;
    }
}
