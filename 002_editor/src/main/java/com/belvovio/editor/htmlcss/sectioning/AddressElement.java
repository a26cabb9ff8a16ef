/*
 * Models the ADDRESS sectioning element, which reports content category 2 instead of the
 * FlowElement default. Its validateChild screens a proposed child in two steps. First the child's
 * category must have bit 2 set. Then its exact runtime type must not be one of nine listed heading
 * or sectioning types. cloneElement and deepClone both return a new ADDRESS that carries a copy of
 * the attributes.
 */
package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.ContentCategories;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.elements.HgroupElement;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class AddressElement extends FlowElement {
    @Public
    public static final String TagName = "address";
    
    @Override
    public String getElementName(){
        return "address";
    }
    
    /**
     * Because this returns 2 rather than 6, an ADDRESS still clears the bit 2 test in the
     * validators shown here, and only the type lists decide whether it may nest.
     */
    @Override
    public int getCategory(){
        return 2;
    }
    
    @Override
    public <T extends Node> CssDiagnostic validateChild(T childElement)
    {
        // A null child ends in a NullPointerException rather than a diagnostic, before its
        // category is read.
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");
        
        // This is a bitmask test. Category 6 gives 6 & 2 = 2 and passes, while category 4 gives 0
        // and fails. The message names the category through ContentCategories.
        if ((childElement.getCategory() & 2) != 2)
        {
            return new CssDiagnostic(StringExtensions.format(
                                      "Only '{0}' content is permitted for the '{1}' element, while specified element '{2}' has content category '{3}'",
                                      "flow",
                                      StringExtensions.toUpperInvariant("address"),
                                      StringExtensions.toUpperInvariant(childElement.getElementName()),
                                      ContentCategories.getCategoryNames().get(Integer.valueOf(childElement.getCategory()))));
        }
        
        RuntimeType childType = ObjectExtensions.getType(childElement);
        // This runs only after the category test passes. So ARTICLE, with category 6, clears the
        // bit test and is stopped here. The types are compared exactly, so a subclass of a listed
        // type would not match.
        if (childType == Operators.typeOf(AddressElement.class)
                || childType == Operators.typeOf(HeadingElement.class)
                || childType == Operators.typeOf(HgroupElement.class)
                || childType == Operators.typeOf(ArticleElement.class)
                || childType == Operators.typeOf(AsideElement.class)
                || childType == Operators.typeOf(SectionElement.class)
                || childType == Operators.typeOf(NavElement.class)
                || childType == Operators.typeOf(HeaderElement.class)
                || childType == Operators.typeOf(FooterElement.class))
        {
            return new CssDiagnostic(StringExtensions.format("Element '{0}' is not permitted child for the ADDRESS element", childElement.getElementName()));
        }
        return CssDiagnostic.SUCCESS;
    }

    @Override
    public Node cloneElement(){
        AddressElement copy = new AddressElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }
    
    @Override
    public Object deepClone(){
        return this.cloneElement();
    }
}
