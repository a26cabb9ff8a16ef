/*
 * Models the HEADER sectioning element with content category 2. validateChild first requires bit 2
 * in the child's category. It then refuses a child whose exact runtime type is HEADER or FOOTER;
 * any other child succeeds. cloneElement and deepClone return a new HEADER with a copy of the
 * attributes.
 */
package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.ContentCategories;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class HeaderElement extends FlowElement {
    @Public
    public static final String TagName = "header";

    @Override
    public String getElementName(){
        return "header";
    }
    
    @Override
    public int getCategory(){
        return 2;
    }
    
    @Override
    public <T extends Node> CssDiagnostic validateChild(T childElement){
        // A child of category 6, such as ARTICLE, gives 6 & 2 = 2 and passes. A child of category
        // 0, as returned by TBODY, fails, and the message names the category through
        // ContentCategories.
        if ((childElement.getCategory() & 2) != 2)
        {
            return new CssDiagnostic(StringExtensions.format(
                            "Only '{0}' content is permitted for the '{1}' element, while specified element '{2}' has content category '{3}'",
                             "flow",
                             StringExtensions.toUpperInvariant("header"),
                             StringExtensions.toUpperInvariant(childElement.getElementName()),
                             ContentCategories.getCategoryNames().get(Integer.valueOf(childElement.getCategory()))));
        }

        RuntimeType childType = ObjectExtensions.getType(childElement);
        // HEADER and FOOTER both return category 2, so they pass the bit test and are caught only
        // here. Comparing exact types keeps headers and footers from nesting inside a header.
        if((childType == Operators.typeOf(HeaderElement.class)) || (childType == Operators.typeOf(FooterElement.class))){
            return new CssDiagnostic(StringExtensions.format("Element '{0}' is not permitted child for this HEADER element", childElement.getElementName()));
        }
        return CssDiagnostic.SUCCESS;
    }
    
    @Override
    public Node cloneElement(){
        HeaderElement copy = new HeaderElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }
    
    @Override
    public Object deepClone(){
        return this.cloneElement();
    }
}
