package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.TargetAttribute;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

/**
 * Class of the 'base' element
 */
public final class BaseElement extends PlainElementBase {

    @Public
    public static final String TagName = "base";

    private String href;
    /**
     * Never null after the default constructor; applyTarget copies into this object rather than
     * replacing it.
     */
    private TargetAttribute target;

    public BaseElement() {
        target = new TargetAttribute();
    }

    /**
     * Base element constructor
     *
     * @param href the href of the base
     * @param target the target of the base
     */
    public BaseElement(String href, TargetAttribute target) {
        this.href = href;
        // The target is stored by reference; copy and prepareSerialization work on copies of it.
        this.target = target;
    }

    public final void setHref(String href) {
        this.href = href;
    }

    public final void applyTarget(TargetAttribute otherTarget) {
        // otherTarget must be non-null; its state is written into the held target, so any holder
        // of that same object sees the change.
        otherTarget.copyTo(target);
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 1;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // HREF attribute
        if (!TextUtils.isBlank(href)) {
            // A blank href writes nothing and leaves any existing href attribute in place.
            attributes.putAttribute("href", this.href);
        }

        // TARGET attribute
        if (TargetAttribute.notEqual(target, TargetAttribute.SELF)
                || attributes.containsKey("target")) {
            // Written when the target differs from SELF or was already present; a copy is stored
            // so that the attribute collection and the field never share one object.
            attributes.addOrReplace(target.copy());
        }
    }

    /**
     * Creates a copy of the current base element
     *
     * @return a copy of the BaseElement
     */
    @Override
    public HtmlElement copy() {
        // The target is copied so the two elements do not share one object.
        BaseElement base = new BaseElement(this.href, this.target.copy());
        AttributeCollection.copyAttributes(this.getAttributes(),
                base.getAttributes(),
                new String[]{"href", "target"});
        return base;
    }

    /**
     * Parses a base element
     *
     * @param attributes the base's attributes
     * @return the parsed BaseElement
     */
    public static BaseElement parse(AttributeCollection attributes) {
        BaseElement base = new BaseElement();

        if (CollectionUtils.isEmpty(Arrays.asList(attributes))) {
            return base;
        }

        // href attribute
        final String _href = attributes.getValueOf("href");
        if (_href != null) {
            base.setHref(_href);
        }

        // target attribute
        final String _target = attributes.getValueOf("target");
        if (_target != null) {
            TargetAttribute target = TargetAttribute.parse(_target).copy().copy();
            if (target == null) {
                target = TargetAttribute.SELF;
            }
            base.applyTarget(target);
        }

        // href and target, named below, are held in fields and rewritten by prepareSerialization.
        AttributeCollection.copyAttributes(attributes, base.getAttributes(),
                new String[]{"href", "target"});

        return base;
    }

    /**
     * Creates a deep copy of the base element
     *
     * @return a copy of the BaseElement
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
