/*
 * Describes the hgroup element as a container whose children are checked by exact runtime type
 * rather than by content category. Only HeadingElement and ParagraphElement2 instances pass
 * checkChildContent. Any other child gets a failed ValidationResult that names its type and
 * category. Copying yields a new hgroup with the same attributes and no children.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/** 
 <para>The hgroup element represents the heading of a section.</para>
*/
public final class HgroupElement extends ContainerElement {
    /** 
     <para>Module tag name; constant = "hgroup".</para>
    */
    @Public
    public static final String TagName = "hgroup";

    public HgroupElement() {
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 10;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 8;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // A null child throws here instead of being passed to the base check, as FigureElement2
        // does.
        if (childElement == null) {
            throw new NullPointerException("childElement");
        }

        // Types are compared for equality rather than with instanceof, so a subclass of
        // HeadingElement is rejected even though HeadingElement itself passes. For example, an h2
        // built by HeadingElement.parse passes.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(HeadingElement.class) && ObjectExtensions.getType(childElement) != Operators.typeOf(ParagraphElement2.class)) {
            return new ValidationResult(StringExtensions.format("Only H1-H6 and P elements allowed to be a child of HGROUP element, but not the specified \'{0}\' element with content category \'{1}\'", ObjectExtensions.getType(childElement).getName(), ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory()))));
        }

        // The base class check is never called, so no category rule from ContainerElement applies
        // to accepted children.
        return ValidationResult.SUCCESS;
    }

    @Override
    public HtmlElement copy() {
        final HgroupElement clonedElement = new HgroupElement();
        AttributeCollection.copyAttributes(super.getAttributes(), clonedElement.getAttributes(), null);
        return clonedElement;
    }
    

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
