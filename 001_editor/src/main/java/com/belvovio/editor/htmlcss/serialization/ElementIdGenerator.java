package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Class that internally controls ID generation process for newly created content of a document
 */
 public class ElementIdGenerator {
    private static final Dictionary<Guid2, ElementIdGenerator> instancesByDocument = new Dictionary<>();
    private static final Object lock = new Object();

    private final HtmlDom targetDocument;
    private final Dictionary<String, Integer> elementCounters;
    private String idPrefix;
    private int imageCounter;
    private int textCounter;
    private int orderedListCounter = 0;
    private int unorderedListCounter = 0;
    private final Dictionary<String, Byte> nameCounters;


    /**
     * Initializes ElementIdGenerator instance
     *
     * @param targetDocument Document whose elements will be processed with this generator
     */
    private ElementIdGenerator(HtmlDom targetDocument) {
        this.targetDocument = targetDocument;
        elementCounters = new Dictionary<String, Integer>();
        idPrefix = StringExtensions.Empty;
        imageCounter = 0;
        textCounter = 0;
        orderedListCounter = 0;
        unorderedListCounter = 0;
        nameCounters = new Dictionary<String, Byte>();
    }

    /**
     * Gets ElementIdGenerator instance for the supplied document. Returns existing instance if one was binded to this target.
     *
     * @param targetDocument Target document
     */
    public static ElementIdGenerator forDocument(HtmlDom targetDocument) {
        if(targetDocument == null) throw new NullPointerException("targetDocument");
        synchronized (lock) {
            Guid2 documentId = targetDocument.getDocumentId().Clone();
            if (instancesByDocument.containsKey(documentId.Clone())) {
                return instancesByDocument.get_Item(documentId.Clone());
            }
            ElementIdGenerator ret = new ElementIdGenerator(targetDocument);
            instancesByDocument.addItem(documentId.Clone(), ret);
            return ret;
        }
    }

    /**
     * Gets ElementIdGenerator instance for the supplied document referenced by the supplied element. Returns existing instance if one was binded to this target.
     *
     * @param targetDocumentElement Target element within target document
     */
    public static ElementIdGenerator forElement(ElementNode targetDocumentElement) {
        if(targetDocumentElement == null) throw new NullPointerException("targetDocumentElement");
        return forDocument(targetDocumentElement.getDocument());
    }

    /**
     * Releases ElementIdGenerator corresponding to the supplied document
     *
     * @param targetDocument Target document which shell be released
     * @return Returns TRUE if instance was successfully released, FALSE otherwise
     */
    public static boolean release(HtmlDom targetDocument) {
        if (targetDocument == null) throw new NullPointerException("targetDocument");
        synchronized(lock) {
            return instancesByDocument.removeItemByKey(targetDocument.getDocumentId().Clone());
        }
    }

    /**
     * Gets ID for the element.
     *
     * @param targetElement Element itself
     */
    public static String getIdFor(HtmlElement targetElement) {
        if(targetElement == null) throw new NullPointerException("targetElement");
        return forElement(targetElement).getElementId(targetElement);
    }

    private static String normalizeTagName(String originalElementName) {
        if(TextUtils.isBlank(originalElementName)) throw new ArgumentException();
        switch(originalElementName) {
            case "span":
                return "text";
            case "li":
                return "item";
            case "tr":
                return "row";
            case "td":
                return "cell";
            case "ol":
            case "ul":
                return "list";
            case "p":
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                return "para";
            default:
                return originalElementName;
        }
    }

    private String buildElementId(HtmlElement element) {
        String normalizedElementTagName = normalizeTagName(element.getElementName());
        String wrappedNumber;
        if(elementCounters.containsKey(normalizedElementTagName)) {
            elementCounters.set_Item(normalizedElementTagName, elementCounters.get_Item(normalizedElementTagName) + 1);
            wrappedNumber = Int32Extensions.toString(elementCounters.get_Item(normalizedElementTagName), "000");
        } else {
            elementCounters.addItem(normalizedElementTagName, 1);
            wrappedNumber = Int32Extensions.toString(1, "000");
        }
        return StringExtensions.concat(new String[]{idPrefix, normalizedElementTagName, wrappedNumber});
    }

    /**
     * Gets ID for the element
     */
    public final String getElementId(HtmlElement targetElement) {
        if(targetElement == null) throw new NullPointerException("targetElement");
        if(HtmlDom.isDifferent(targetElement.getDocument(), this.targetDocument)) {
            throw new ArgumentException("Specified HTML element cannot be processed by this generator; HtmlDom mismatch", "targetElement");
        }
        return buildElementId(targetElement);
    }

    /**
     * Gets ID for an element of specified type that wasn't created yet
     */
    public final <T extends HtmlElement> String generateIdForType(Class<T> elementType) {
        try {
            HtmlElement element = elementType.newInstance();
            return buildElementId(element);
        } catch(Exception ex) {
            throw new BelvoVioException(ex);
        }
    }

    /**
     * Gets ID for image
     */
    public final String getImageId() {
        imageCounter++;
        return StringExtensions.concat(new String[]{"image", Int32Extensions.toString(imageCounter)});
    }

    /**
     * Makes supplied name unique within the document. Should be used for preserving unique names during editing using DOM model
     *
     * @param name Name to make unique for document
     */
    public final String uniqueName(String name) {
        if(TextUtils.isBlank(name)) throw new ArgumentException();
        String ret;
        if(!nameCounters.containsKey(name)) {
            nameCounters.addItem(name, (byte)1);
            ret = name;
        } else {
            byte currentCount = nameCounters.get_Item(name);
            ret = StringExtensions.format("{0}_{1}", name, Byte.valueOf(currentCount));
            nameCounters.set_Item(name, (byte)((currentCount & 0xFF)+1));
        }
        return ret;
    }

    /**
     * Gets a new number for a list item
     */
    public final int nextListNumber(int startNumber, boolean ordered) {
        if(startNumber < 1) throw new IllegalArgumentException("startNumber");
        if(ordered) {
            if(orderedListCounter == 0) {
                orderedListCounter = startNumber;
                return startNumber;
            } else {
                orderedListCounter++;
                return orderedListCounter;
            }
        } else {
            if(unorderedListCounter == 0) {
                unorderedListCounter = startNumber;
                return startNumber;
            } else {
                unorderedListCounter++;
                return unorderedListCounter;
            }
        }
    }

}
