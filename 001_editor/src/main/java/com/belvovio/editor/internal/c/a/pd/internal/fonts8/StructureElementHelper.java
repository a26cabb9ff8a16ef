/*
 * Helpers for tagged logical structure elements. Two of them write text or image content into a
 * structure element through its marked-content (MCR) child, creating that child when none holds
 * content. The other two walk up the parent chain to the nearest ancestor of a requested type, or
 * to the nearest text element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts8;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.tagged.TaggedContent;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.Element;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ITextElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.MCRElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;

public class StructureElementHelper {
    /**
     * The scan keeps the last MCR child whose content is non-null. If none is found, a new text
     * MCR element is appended; otherwise its content is replaced in place. Either way the element
     * written is returned.
     */
    public static MCRElement setMcrText(StructureElement element, String content) {
        MCRElement contentElement = null;
        for (Element childElement : element.getChildElements()) {
            if (TypeHelper.isInstanceOf(childElement, MCRElement.class) && TypeHelper.castTo(childElement, MCRElement.class).getContent() != null) {
                contentElement = TypeHelper.castTo(childElement, MCRElement.class);
            }

        }

        if (contentElement == null) {
            contentElement = TypeHelper.castTo(element.appendChild(TaggedContent.createMCRElementTextInternal(element.getElementEngine().getTaggedContext(), content)), MCRElement.class);
        } else {
            contentElement.setContent(content);
        }

        return contentElement;
    }

    /**
     * Finds the target the same way as setMcrText, by non-null content, and replaces its image
     * source. Resolution, width and height are then set on both paths, including on a newly
     * created element.
     */
    public static MCRElement setMcrImage(StructureElement element, String source, Double[] dpi, Double[] imageWidth, Double[] imageHeight) {
        MCRElement contentElement = null;
        for (Element childElement : element.getChildElements()) {
            if (TypeHelper.isInstanceOf(childElement, MCRElement.class) && TypeHelper.castTo(childElement, MCRElement.class).getContent() != null) {
                contentElement = TypeHelper.castTo(childElement, MCRElement.class);
            }

        }

        if (contentElement == null) {
            contentElement = TypeHelper.castTo(element.appendChild(TaggedContent.createMCRElementImageInternal(element.getElementEngine().getTaggedContext(), source)), MCRElement.class);
        } else {
            contentElement.setImageSrc(source);
        }

        contentElement.setImageResolution(dpi);
        contentElement.setImageWidth(imageWidth);
        contentElement.setImageHeight(imageHeight);
        return contentElement;
    }

    /**
     * The search starts at the parent, so the element itself is never returned. The loop keeps
     * climbing while castTo yields null and stops at the first match or when the parent chain runs
     * out.
     */
    public static <T extends StructureElement> T findAncestor(Class<T> type, Element element) {
        Element parentElement = element.getParentElement();
        StructureElement currentElement = TypeHelper.castTo(parentElement, type);
        while (currentElement == null) {
            parentElement = parentElement.getParentElement();
            currentElement = TypeHelper.castTo(parentElement, type);
            if (parentElement == null) {
                break;
            }
        }

        return TypeHelper.castTo(currentElement, type);
    }

    /**
     * Same upward walk as findAncestor, matching ITextElement; it also starts from the parent.
     */
    public static ITextElement findParentTextElement(Element element) {
        Element parentElement = element.getParentElement();
        ITextElement currentElement = TypeHelper.castTo(parentElement, ITextElement.class);
        while (currentElement == null) {
            parentElement = parentElement.getParentElement();
            currentElement = TypeHelper.castTo(parentElement, ITextElement.class);
            if (parentElement == null) {
                break;
            }
        }

        return currentElement;
    }
}
