/*
 * Gives access to the CSS declarations of the style attribute within an attribute collection,
 * creating or replacing that attribute on demand. getDeclarations asks findStyleAttribute for the
 * first attribute named style in any letter case. A plain attribute of that name is swapped for an
 * empty StyleAttribute at the same index, or dropped if its value is blank. When nothing is left
 * to return, a new StyleAttribute is appended. Copies share the same collection rather than
 * duplicating it.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class StyleAttributeWrapper extends Struct
{
    /**
     * Null after the public no-argument constructor; getDeclarations and findStyleAttribute read
     * it without a check, so it must first be set through the package constructor or copyTo.
     */
    private AttributeCollection attributes;
    
    public CssDeclarationBlock getDeclarations() {
        
        StyleAttribute styleAttribute = findStyleAttribute();
        
        // Reached when no style attribute exists or a blank-valued one was just removed; the new
        // attribute goes at the end of the collection, not at the removed one's index.
        if (styleAttribute == null) {
            styleAttribute = new StyleAttribute();
            attributes.addItem(styleAttribute);
        }
        
        return styleAttribute.getDeclarations();
    }

    public StyleAttributeWrapper() {
        attributes = null;
    }
    
    StyleAttributeWrapper(AttributeCollection attrCollection) {
        attributes = attrCollection;
    }

    private StyleAttribute findStyleAttribute() {
        
    	StyleAttribute styleAttribute = null;
        // The loop stops at the first name match, so any later attributes named style are left as
        // they are.
        for (int i = 0; i < attributes.size(); i++) {
            HtmlAttribute attribute = (HtmlAttribute) attributes.get_Item(i);
            // 5 = ordinal comparison ignoring case
            if (!StringExtensions.equals(attribute.getName(), "style", (short) 5)) {
                continue;
            }
            // style attribute is found
            styleAttribute = Operators.as(attribute, StyleAttribute.class);
            if (styleAttribute == null) {
                // attribute is not castable to style attribute
                // it means we need to handle this case to convert
                // attribute to style attribute
                // remove current attribute
                attributes.removeAt(i);
                
                if (TextUtils.isBlank(attribute.getValue())) {
                    // attribute does not have a value, no style attribute is inserted
                    styleAttribute = null;
                } else {
                    // create a new style attribute
                    styleAttribute = new StyleAttribute();
                    // add style attribute to the attributes
                    attributes.insertItem(i, styleAttribute);
                }
            }
            // Example: for [class, a plain STYLE attribute with value color:red], the plain one is
            // removed, an empty StyleAttribute is inserted at index 1, and that new attribute is
            // returned.
            break;
        }
        return styleAttribute;
    }
    
    public void copyTo(StyleAttributeWrapper copy) {
    	// Only the reference is copied, so both wrappers then read and change the same collection.
    	copy.attributes = attributes;
    }

    public StyleAttributeWrapper copy() {
    	StyleAttributeWrapper copy = new StyleAttributeWrapper();
    	copyTo(copy);
    	return copy;
    }
    
	@Override
	public Object clone() {
		return this.copy();
	}
    
    private boolean hasSameAttributes(StyleAttributeWrapper other) {
        // Two wrappers are equal when ObjectExtensions.equals accepts their two collection fields.
        return ObjectExtensions.equals(other.attributes, attributes); 
    }

	@Override
	public boolean equals(Object obj)           
    {
        if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}

        if (ObjectExtensions.referenceEquals(this, obj)) {
			return true;
		}

        if (!(obj instanceof StyleAttributeWrapper)) {
			return false;
		}
        
        return hasSameAttributes((StyleAttributeWrapper)obj);
    }  
	
	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object ptr) {
		this.copyTo((StyleAttributeWrapper) ptr);
	}
}
