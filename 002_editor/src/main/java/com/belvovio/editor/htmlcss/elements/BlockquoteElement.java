package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the BLOCKQUOTE element.
 * 
 */
public final class BlockquoteElement extends ContainerElement
{
    /**
     * HTML tag name of BLOCKQUOTE elements.
     * 
     */
    @Public
    public static final String TagName = "blockquote";

    /**
     * Value of the 'cite' attribute.
     * 
     */
    private String citeUrl;

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        return 6;
    }

    /**
     * 
     * Gets possible parent categories for this element.
     * 
     * @return Categories of allowed parent content.
     */
    @Override
    public int getParentCategories()
    {
        return 2;
    }

    /**
     * Implements serialization of the attributes.
     * 
     * @param options   Options to use during serialization.
     */
    @Override
    public void serializeAttributes(SerializationOptions options)
    {
        // citeUrl is only set when fromAttributes accepted the value as a URI. A 'cite' that
        // failed URI parsing is therefore removed at serialization instead of being echoed back.
        if (citeUrl == null)
        {
            attributes.removeByKey("cite");
        }
        else
        {
            attributes.set("cite", citeUrl);
        }
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        final BlockquoteElement blockquoteElement = new BlockquoteElement();
        // 'cite' is excluded from the attribute copy because the copied citeUrl regenerates it.
        blockquoteElement.citeUrl = citeUrl;
        AttributeCollection.copyAttributes(getAttributes(), blockquoteElement.getAttributes(), new String[]{"cite"});
        return blockquoteElement;
    }

    /**
     * Creates instance of the class from the specified attributes.
     * 
     * @param attributes    Value of the class instance's fields to use.
     * @return Initialized instance of the class.
     */
    public static BlockquoteElement fromAttributes(AttributeCollection attributes)
    {
        final BlockquoteElement instance = new BlockquoteElement();
        // A null or empty list gives an element without 'cite'.
        if (CollectionChecks.isNullOrEmpty(attributes))
        {
            return instance;
        }

        final String citeUrl = attributes.getValue("cite");
        if (citeUrl != null)
        {
            final Uri[] uri = new Uri[]{null};
            // 0: relative or absolute URI
            final boolean tryCreate = Uri.tryCreate(citeUrl, 0, uri);
            // Only values that parse as a relative or absolute URI are kept. The original string
            // is stored, not the parsed Uri.
            if (tryCreate)
            {
                instance.citeUrl = citeUrl;
            }
        }
        // 'cite' is kept out of the copy even when it was rejected, so a bad value is dropped
        // rather than preserved.
        AttributeCollection.copyAttributes(attributes, instance.getAttributes(), new String[]{"cite"});
        return instance;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
