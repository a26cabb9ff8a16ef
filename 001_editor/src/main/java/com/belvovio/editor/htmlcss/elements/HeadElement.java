package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/** 
 <para>The head element represents a collection of metadata for the page.</para> 
*/
public class HeadElement extends ContainerElement {
    /** 
     <para>Module tag name; constant = "head".</para>
    */
    @Public
    public static final String TagName = "head";

    public HeadElement() {
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // The head element has no content category assigned to it
        return 0;
    }

    @Override
    public byte getAllowedContentCategory() {
        // Allow metadata only
        return 1;
    }

    /**
     Appends an element. The title element will be put into the head element in such a way 
     that only one title element allowed. If the head already has a title element, the only one will be used, and 
     its value will be set from the newly passed element ONLY IF the first one has null value for its InnerText property. 
     Otherwise the newly passed element will be ignored.
     
     @param <T> The exact type of the new element
     @param newElement The new element
     @return Reference to inserted element.
    */
    @Override
    public <T extends HtmlElement> T appendElement(T newElement) {
        if (InputValidator.isNull(newElement)) {
            throw new NullPointerException("newElement");
        }

        // Verify we insert a HTML metadata
        if ((newElement.getCategory() & 1) != 1) {
            throw new IllegalArgumentException("Only metadata content is permitted for the HEAD element");
        }

        TitleElement newTitle;
        if ((newTitle = Operators.as(newElement, TitleElement.class)) != null) {
            // Only one title element can appear as a child of the head element.
            List<HtmlElement> titleElements = this.getElementsByTagName("title");
            if (titleElements.size() == 0) {
                // With no title present, the new title is attached through the base class and
                // returned.
                return super.appendElement(newTitle).asElement();
            }
            else {
                // Fill the existing title only if its inner text is null
                TitleElement firstElement = (TitleElement) titleElements.get_Item(0).asElement();
                // Only null counts as unset. An empty string, which is what setTitle(null) stores,
                // keeps the existing title and drops the new text.
                if (firstElement.getInnerText() == null) {
                    firstElement.setInnerText(newTitle.getInnerText());
                }

                // The existing title is returned, not the argument. The passed element is never
                // attached, so callers must use the return value.
                return (T) firstElement.asElement();
            }
        }
        else {
            // Not a title element, append as is
            return super.appendElement(newElement);
        }
    }

    /**
     Prepends an element. The title element will be put into the head element in such a way 
     that only one title element allowed. If the head already has a title element, the only one will be used, and 
     its value will be set from the newly passed element ONLY IF the first one has null value for its InnerText property. 
     Otherwise the newly passed element will be ignored.
     
     @param <T> The exact type of the new element
     @param newElement The new element
     @return Reference to inserted element.
    */
    @Override
    public <T extends HtmlElement> T prependElement(T newElement) {
        if (InputValidator.isNull(newElement)) {
            throw new NullPointerException("newElement");
        }

        // Verify we insert a HTML metadata
        if ((newElement.getCategory() & 1) != 1) {
            throw new IllegalArgumentException("Only metadata content is permitted for the HEAD element");
        }

        TitleElement newTitle;
        // This mirrors appendElement, including the single-title rule. Keep both methods in step
        // when changing either one.
        if ((newTitle = Operators.as(newElement, TitleElement.class)) != null) {
            // Only one title element can appear as a child of the head element.
            List<HtmlElement> titleElements = this.getElementsByTagName("title");
            if (titleElements.size() == 0) {
                return super.prependElement(newTitle).asElement();
            }
            else {
                // Fill the existing title only if its inner text is null
                TitleElement firstElement = (TitleElement) titleElements.get_Item(0).asElement();
                if (firstElement.getInnerText() == null) {
                    firstElement.setInnerText(newTitle.getInnerText());
                }

                // The existing title is returned and the new element stays detached, just as in
                // appendElement.
                return (T) firstElement.asElement();
            }
        }
        else {
            // Not a title element, prepend as is
            return super.prependElement(newElement);
        }
    }

    @Override
    public boolean isStandalone2() {
        return false;
    }

    /**
     <para>Prepends a text.</para>
     <para><b>Mind you:</b> HEAD element cannot have a text content, which is not a part of other elements,
     so this method always throws UnsupportedOperationException.</para>
     
     @param text The text to prepend
    */
    @Override
    public ContainerElement prependText2(String text) {
        // Only prependText is blocked here; any other text entry points come from the base class
        // unchanged.
        throw new UnsupportedOperationException("HEAD element cannot have a text content, which is not a part of other elements");
    }

    /**
     Override for custom serialization preparation, if needed.
    */
    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    /**
     <para>Make a deep copy of this element.</para>
     <para>The resulting element will neither have any parent element, 
     nor any child elements.</para>
     
     @return Copy of this element, including its attributes.
    */
    @Override
    public HtmlElement copy() {
        final HeadElement clonedElement = new HeadElement();
        AttributeCollection.copyAttributes(super.getAttributes(), clonedElement.getAttributes(), null);
        return clonedElement;
    }
    

    @Override
    public Object deepClone() {
        return this.copy();
    }

    /**
     Sets the text of the html header's title element.
     If the value is null, an empty string is put to the title.
     
     @param value The new title text.
    */
    public final void setTitle(String value) {
        // Null becomes an empty string, so the title text is never null after this call. A later
        // appendElement of a title will then not overwrite it.
        final String text = value == null ? StringExtensions.Empty : value;

        List<HtmlElement> titles = super.getElementsByTagName("title");
        if (CollectionUtils.isEmpty(titles)) {
            // The base method is called directly because the override's title merge is pointless
            // when no title exists. The new title is placed first in the head.
            super.prependElement(new TitleElement(text));
        }
        else {
            TitleElement title = Operators.as(titles.get_Item(0), TitleElement.class);
            if (title == null) {
                // An explicit error replaces a silent null dereference when the title tag belongs
                // to an unexpected element type.
                throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot cast unknown HTML element of type \'{0}\' with \'title\' tag name to the TitleElement", ObjectExtensions.getType(titles.get_Item(0)).getFullName()));
            }

            title.setInnerText(text);
        }
    }

    /**
     Gets the text encoding used in the HTML document.
     
     @return The encoding of the first meta element, or null if there is none.
    */
    public final Encoding getEncoding() {
        // Only the first meta element is consulted. If it carries no charset, null is returned
        // even when a later meta does.
        List<HtmlElement> metas = super.getElementsByTagName("meta");
        if (CollectionUtils.isEmpty(metas)) {
            return null;
        }
        else {
            MetaElement meta = Operators.as(metas.get_Item(0), MetaElement.class);
            return meta == null ? null : meta.getCharset();
        }
    }

    /**
     Sets the text encoding used in the HTML document.
     A meta element is appended if the head has none.
     
     @param value The new encoding.
    */
    public final void setEncoding(Encoding value) {
        List<HtmlElement> metas = super.getElementsByTagName("meta");
        if (CollectionUtils.isEmpty(metas)) {
            // The new meta goes to the end of the head. A null value is passed on as is.
            super.appendElement(new MetaElement(value));
        }
        else {
            // The first meta is overwritten whatever its purpose, so a non-charset meta would be
            // turned into the charset holder.
            MetaElement meta = Operators.as(metas.get_Item(0), MetaElement.class);
            if (meta == null) {
                throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot cast unknown HTML element with \'meta\' tag name of type \'{0}\' to the MetaElement", ObjectExtensions.getType(metas.get_Item(0)).getFullName()));
            }

            meta.setCharset(value);
        }
    }
}
