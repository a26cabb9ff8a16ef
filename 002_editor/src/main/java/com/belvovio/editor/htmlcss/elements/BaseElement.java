/*
 * Models the empty base element, keeping href and a TargetAttribute in fields. fromAttributes
 * fills them from parsed attributes, and writeAttributes copies them into the attribute collection
 * at output. copyElement hands the new element a copy of the target along with the other
 * attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.TargetAttribute;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

public final class BaseElement extends AttributedElement {
    @Public
    public static final String TagName = "base";

    private String href;
    private TargetAttribute target;

    public BaseElement(){
        // The default constructor gives a non-null target, which mergeTarget needs as the copy
        // destination.
        this.target= new TargetAttribute();
    }

    public BaseElement(String href, TargetAttribute target){
        this.href = href;
        this.target = target;
    }

    public final void setHref(String value) {
        this.href = value;
    }

    public final void mergeTarget(TargetAttribute target) {
        // Copies the given target into the existing one instead of replacing the field's
        // reference, so the argument must not be null.
        target.copyTo(this.target);
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public int getCategory() {

        return 1;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
        // href is written only when non-empty and is never removed from the collection, so a value
        // already there stays when the field is blank.
        if (!StringChecks.isNullOrEmpty(this.href))
            this.attributes.setValue("href", this.href);

        if (TargetAttribute.areEqual(this.target, TargetAttribute.DEFAULT) || this.attributes.containsKey("target"))
            this.attributes.setAttribute(this.target.copy());
    }

    @Override
    public Node2 copyElement() {
        BaseElement clone = new BaseElement(this.href, this.target.copy());
        AttributeCollection.copyAttributes(this.getAttributes(), clone.getAttributes(), new String[]{"href", "target"});
        return clone;
    }

    public static BaseElement fromAttributes(AttributeCollection attributes) {
        BaseElement element = new BaseElement();
        if (CollectionChecks.isNullOrEmpty(Arrays.asList(attributes)))
            return element;

        String href = attributes.getValue("href");
        // A present href is stored as given, even an empty one, but writeAttributes will then skip
        // it.
        if (href != null)
            element.setHref(href);

        String targetValue = attributes.getValue("target");
        if (targetValue != null) {
            TargetAttribute target = TargetAttribute.parse(targetValue).copy().copy();
            if (target == null)
                target = TargetAttribute.DEFAULT;
            element.mergeTarget(target);
        }
        AttributeCollection.copyAttributes(attributes, element.getAttributes(), new String[]{"href", "target"});
        return element;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
