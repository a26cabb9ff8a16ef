/*
 * Models an anchor element that keeps href and target in fields, apart from the general attribute
 * collection, and writes them into that collection only in prepareSerialization. fromElement and
 * copy move href and target into the fields and copy every other attribute unchanged. getCategory
 * works out the category from the children, and checkChildContent tests child categories against
 * the bits 0x40 (interactive), 0x10 (phrasing) and 0x02 (flow).
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.TargetAttribute;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

/**
 * An &lt;a&gt; HTML element
 */
public class AnchorElement extends ContainerElement {

    @Public
    public static final String TagName = "a";

    /**
     * Null when no href is set; setHref and fromElement store only non-blank strings.
     */
    private String href;
    /**
     * Each element starts with its own copy of SELF, which applyTargetTo and copy fill through
     * copyTo instead of replacing the reference.
     */
    private TargetAttribute target = TargetAttribute.SELF.copy();

    public final String getHref() {
        return href;
    }

    /**
     * Sets the href, error detection is not performed
     */
    public final void setHref(String value) {

        // Blank input clears the href, so getHref returns null rather than an empty or whitespace
        // string.
        if (TextUtils.isBlank(value)) {
            href = null;
        } else {
            href = value;
        }
    }

    /**
     * Copies the given value into this element's target, despite the name; a null argument throws.
     */
    public final void applyTargetTo(TargetAttribute value) {
        value.copyTo(this.target);
    }

    /**
     * The name is stored as the id attribute: null removes the id key, and any other value, even a
     * blank one, sets it.
     */
    public final void setName(final String value) {
        if (value == null)
            attributes.removeByKey("id");
        else
            attributes.setIdValue(value);
    }

    /**
     * @return 82 (interactive, phrasing and flow) if there are no child elements or all of them are phrasing
     * content, otherwise 66 (interactive and flow)
     */
    @Override
    public byte getCategory() {
        boolean hasOnlyPhrasingContent = true;

        if (super.getChildElementCount() != 0) {
            Iterator iterator = super.getChildElements().iterator();
            while (iterator.hasNext()) {
                // The first child without the 0x10 phrasing bit ends the scan; e.g. two children
                // of category 18 keep the flag and give 82, while a child of category 0 gives 66.
                if ((((HtmlElement) iterator.next()).getCategory() & 0x10) != 16) {
                    hasOnlyPhrasingContent = false;
                    break;
                }
            }
        }

        // 82 is 0x40|0x10|0x02 and 66 is 0x40|0x02, so only the phrasing bit depends on the
        // children.
        return hasOnlyPhrasingContent ? (byte) 82 : (byte) 66;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    @Override
    public String getElementName() {
        return "a";
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {

        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        // special case 1: allow CitedDateElement as child content
        RuntimeType elementType = ObjectExtensions.getType(childElement);
        // The checks run in order: a child whose direct superclass is CitedDateElement passes at
        // once; a child of exactly this runtime type is refused as a nested anchor; then any child
        // with the 0x40 bit is refused, e.g. a SelectElement, whose -46 is 0xD2.
        if (elementType.getBaseType() == Operators.typeOf(CitedDateElement.class))
            return ValidationResult.SUCCESS;

        // special case 2: prohibit nesting A inside other A
        if (ObjectExtensions.getType(childElement) == ObjectExtensions.getType(this))
            return new ValidationResult("A element cannot be nested inside other parent A element as a immediate child");

        // special case 3: prohibit Interactive child content
        if ((childElement.getCategory() & 0x40) == 64)
            return new ValidationResult(StringExtensions.format("Specified element '{0}' has content " +
                            "category '{1}', while interactive content is prohibited for the '{2}' element",
                    StringExtensions.toUpperInvariant(childElement.getElementName()),
                    ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory())),
                    "a"));


        // Only non-interactive children get here; a child passes with either the phrasing or the
        // flow bit, so 18 passes and 0 fails.
        boolean isPhrasingAllowed = (childElement.getCategory() & 0x10) == 16;
        boolean isFlowAllowed = (childElement.getCategory() & 2) == 2;

        if (!isPhrasingAllowed && !isFlowAllowed)
            return new ValidationResult(StringExtensions.format("Only '{0}' content is permitted for the '{1}' " +
                            "element, while specified element '{2}' has content category '{3}'", "phrasing and/or flow",
                    "A", StringExtensions.toUpperInvariant(childElement.getElementName()),
                    ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory()))));

        return ValidationResult.SUCCESS;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // When href is null, the collection is left as it is.
        if (href != null)
            this.attributes.putAttribute("href", this.href);

        // The target is written only when it differs from SELF or a target entry already exists,
        // so a default target adds nothing; a copy of the field is stored, not the field itself.
        if (TargetAttribute.notEqual(target, TargetAttribute.SELF) ||
                this.attributes.containsKey("target"))
            this.attributes.addOrReplace(this.target.copy());
    }

    @Override
    public HtmlElement copy() {
        // copy element itself
        AnchorElement copy = new AnchorElement();
        // href and target travel through the fields and are excluded from the attribute copy
        // below.
        copy.href = this.href;
        this.target.copyTo(copy.target);

        // copy all other attributes
        AttributeCollection.copyAttributes(this.getAttributes(), copy.getAttributes(),
                new String[]{"href", "target"});

        return copy;
    }

    /// <summary>
    /// Creates new instance of the A-element from the list of attributes
    /// </summary>
    /// <param name="element">List of attributes to copy</param>
    /// <returns>The new instance with initialized properties</returns>
    public static AnchorElement fromElement(AttributeCollection element) {
        AnchorElement ret = new AnchorElement();

        if (CollectionUtils.isEmpty(element))
            return ret;

        // setting href
        String href = element.getValueOf("href");
        if (!TextUtils.isBlank(href))
            ret.href = href;

        // setting target
        TargetAttribute tmp = TargetAttribute.parse(element.getValueOf("target"));
        // When parse returns null, the target falls back to SELF; e.g. href "x", an unparsable
        // target and class "c" give href "x", target SELF, and "c" copied as a plain attribute.
        if (tmp == null)
            tmp = TargetAttribute.SELF;
        ret.target = tmp;

        // copying the other (non-standard) attributes
        AttributeCollection.copyAttributes(element, ret.getAttributes(),
                new String[]{"href", "target"});

        return ret;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
