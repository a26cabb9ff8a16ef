/*
 * Turns the tokenizer's token stream into the loader's document tree. build creates fresh stacks
 * and a tokenizer, sets the INITIAL mode and feeds tokens to processToken until a mode calls
 * stopProcessing. processToken routes each token to the current InsertionMode, or to the
 * foreign-content rules when the adjusted current element lies outside the XHTML namespace. The
 * modes call back into the public helpers here to insert nodes, pop the open-element stack, test
 * scope, keep the formatting list (null entries act as markers) and switch modes. Those helpers
 * rely on the stacks and tokenizer, so build must run first.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.css.StringMatcher;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dom.HtmlConstants;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.dom.HtmlElementName;
import com.belvovio.editor.internal.dom.NodeContext;
import com.belvovio.editor.internal.dom.NodeData;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.common.api.shared.internal.elements.ElementSets;
import com.belvovio.editor.internal.c.a.s.internal.enumerators.GenericListEnumerator;
import com.belvovio.editor.internal.html.FormAssociated;
import com.belvovio.editor.internal.html.HtmlFormElement;
import com.belvovio.editor.internal.html.HtmlStyledElement;
import com.belvovio.editor.internal.common.api.shared.internal.modes.InsertionMode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeNode;
import com.belvovio.editor.internal.common.api.shared.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.EntityReference2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeFilter2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.common.api.shared.internal.tokenizer.TokenizerState;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class DomBuilder {
    /**
     * Created in build and reused by the delegating methods near the end; these throw
     * NullPointerException before build runs.
     */
    private HtmlTokenizer tokenizer;
    private HtmlDocumentLoader context;
    private Document2 document;
    private DomElement headElement;
    private DomElement formElement;
    /**
     * Last token handed to processToken; error reports, parseRawText and the adoption agency read
     * it.
     */
    private HtmlToken currentToken;
    private InsertionMode insertionMode;
    /**
     * Single slot: a second saveInsertionMode overwrites the earlier saved mode.
     */
    private InsertionMode originalInsertionMode;
    private boolean skipLinefeed;
    /**
     * Open-element stack; its top is the current element and the parent for most insertions.
     */
    private ElementStack2 openElements;
    private ElementStack templateModes;
    /**
     * Active formatting list. Null entries are markers: findFormattingElement and
     * pushFormattingElement stop at them, and clearFormattingToMarker removes entries up to and
     * including one.
     */
    private FormattingList formattingElements;
    /**
     * May be null; both report methods check for null before use.
     */
    private NodeFilter2 errorHandler;
    private SignatureWriter state;
    /**
     * Changes how findInsertionPoint picks a parent for targets in the FRAGMENT_ROOT group;
     * parseRawText also overwrites it.
     */
    private boolean fragmentParsing;
    /**
     * Returned by adjustedCurrentElement in place of the sole open element, and used by
     * resetInsertionModeFor when its flag is true.
     */
    private DomElement fosterParentNode;
    private boolean fosterParenting = false;
    private boolean framesetOk = true;
    /**
     * Loop condition for build; cleared by stopProcessing.
     */
    private boolean processing = false;

    /**
     * Only the loader, document and error handler are set here; stacks and tokenizer wait for
     * build.
     */
    public DomBuilder(HtmlDocumentLoader context) {
        this.context = context;
        document = context.getDocument();
        // The handler comes from the document's "error-handler" setting and stays null when none
        // is supplied.
        errorHandler = TypeHelper.<NodeFilter2>asType(document.getSettings().getParameter("error-handler"), NodeFilter2.class);
    }

    /**
     * Parses the source document.
     *
     * @return The document which was parsed.
     */
    public final Document2 build(RenderContext2 input) {
        // New collections on each call, so a second build starts with empty stacks, but nodes
        // still go into the same document taken in the constructor.
        openElements = new ElementStack2();
        templateModes = new ElementStack();
        formattingElements = new FormattingList();
        insertionMode = InsertionMode.INITIAL;
        tokenizer = new HtmlTokenizer(input, errorHandler);

        processing = true;
        // The loop has no exit of its own; it ends only when a mode's processing calls
        // stopProcessing.
        while (processing) {
            processToken(tokenizer.nextToken());
        }

        return document;
    }

    /**
     * Processes the given token.
     *
     * @param token The token to process.
     * @return The result of processing the token.
     */
    public final boolean processToken(HtmlToken token) {
        // Stored before dispatch so callbacks made during this token's processing see it as the
        // current token.
        currentToken = token;
        // With an empty stack node is null and the token goes to the current insertion mode.
        DomElement node = adjustedCurrentElement();
        // Elements outside the XHTML namespace are handled by the foreign content rules.
        if (node != null && (node.getNamespaceUri() == null || !ObjectHelper.areSame(node.getNamespaceUri(), "http://www.w3.org/1999/xhtml"))) {
            // A null namespace also counts as foreign; for example, an open svg element on top
            // sends the token to ForeignContent, whatever the current mode is.
            return InsertionMode.ForeignContent.process(token, this);
        }

        return insertionMode.process(token, this);
    }

    /**
     * Inserts an HTML element for the token.
     *
     * @param name the element name to be created
     * @return The DOM element.
     */
    public final DomElement insertElement(String name) {
        // Adds no attributes; insertNode places the element and pushes it, so it becomes the
        // current element.
        DomElement element = (DomElement) document.createElement(name);
        insertNode(element);
        return element;
    }

    /**
     * Inserts an HTML attribute with specific name.
     *
     * @param token The token holding the attribute data
     * @return The DOM attribute.
     */
    public final ValueNode2 insertAttribute(UnitConverter token) {
        // The attribute node is placed as a child at the current insertion point, like an element,
        // but it is not pushed onto the open-element stack.
        AttributeNode attribute = document.createAttribute(token.getData());
        InsertionPoint point = currentStackItem().resolve();
        if (point.getReference() == null) {
            point.getParent().appendChildNode(attribute);
        } else {
            point.getParent().insertBeforeNode(attribute, point.getReference());
        }
        return attribute;
    }

    /**
     * Appends an HTML attribute to the target node.
     *
     * @param token The token holding the attribute data
     * @return The DOM attribute.
     */
    public final ValueNode2 appendAttribute(UnitConverter token, ValueNode2 target) {
        // Bypasses the insertion point and attaches directly to the given target.
        AttributeNode attribute = document.createAttribute(token.getData());
        target.appendChildNode(attribute);
        return attribute;
    }

    /**
     * Appends an HTML attribute to the document.
     *
     * @param token The token holding the attribute data
     * @return The DOM attribute.
     */
    public final ValueNode2 addAttribute(UnitConverter token) {
        // Attaches to the document node itself, whatever the current element is.
        AttributeNode attribute = document.createAttribute(token.getData());
        document.appendChildNode(attribute);
        return attribute;
    }

    /**
     * Inserts a character into the current stack item.
     *
     * @param token The given character token to handle.
     */
    public final void insertCharacters(ResourceContext token) {
        // Characters follow the same insertion point as elements, including the fragment and
        // styled-element redirects.
        InsertionPoint point = currentStackItem().resolve();
        // A parent of kind 9 takes no characters; the token's data is dropped.
        if (point.getParent().getKind() == 9)
            return;
        // When the previous sibling of the resolved parent has kind 3, the data is appended to
        // that node instead of creating a new node, so consecutive character tokens merge.
        if (point.getParent().getPrevious() != null && point.getParent().getPrevious().getKind() == 3) {
            ((EntityReference2) point.getParent().getPrevious()).appendData(token.getData());
            return;
        }
        // Otherwise a new entity reference node holding the data goes before the reference node,
        // or at the end when there is none.
        EntityReference2 reference = document.createEntityReference(token.getData());
        if (point.getReference() == null) {
            point.getParent().appendChildNode(reference);
        } else {
            point.getParent().insertBeforeNode(reference, point.getReference());
        }
    }

    /**
     * Creates an element associated with the namespace URI.
     *
     * @param tag The token holding the data for the element.
     * @return The DOM element.
     */
    public final DomElement createForeignElement(StartTag tag, String namespace) {
        // Attributes are copied by name and value with setAttribute, in token order.
        DomElement element = (DomElement) document.createElementNs(namespace, tag.getName());
        for (TagData.Attribute attr : tag.getAttributes()) {
            element.setAttribute(attr.getName(), attr.getValue());
        }
        // Form association happens only for names in the FORM_ASSOCIATED list, only while a form
        // pointer is set, and only if the element implements FormAssociated.
        if (StringMatcher.equalsAny(tag.getElementName().getLocalName(), HtmlConstants.ElementNames.FormElementNames.FORM_ASSOCIATED)) {
            if (getFormElement() != null) {
                FormAssociated associated = TypeHelper.asType(element, FormAssociated.class);
                if (associated != null) {
                    // The cast requires the form pointer to hold an HtmlFormElement; any other
                    // type throws ClassCastException.
                    associated.setForm((HtmlFormElement) getFormElement());
                }
            }
        }
        return element;
    }

    /**
     * Creates an HTML element for the token.
     *
     * @param tag The token holding the data for the element.
     * @return The DOM element.
     */
    public final DomElement createElementFromToken(StartTag tag) {
        // Registers a namespace on the document's writer for the first attribute whose parsed
        // prefix is "xmlns". For xmlns:a="x" followed by xmlns:b="y", only a maps to x, because of
        // the break.
        for (TagData.Attribute attr : tag.getAttributes()) {
            TextNode text = document.createTextNode(attr.getName());
            if (StringHelper.areEqual(text.getPrefix(), "xmlns")) {
                ((DomDocument) document)
                        .getDomWriter()
                        .addNamespace(text.getLocalName(), attr.getValue());
                break;
            }
        }
        // Created by tag name only; namespace attributes do not change the element's own namespace
        // here.
        DomElement element = (DomElement) document.createElement(tag.getName());
        // Each attribute becomes a TextNode named by the attribute name with its value as data,
        // and is set as an attribute node; xmlns attributes are copied too.
        for (TagData.Attribute attr : tag.getAttributes()) {
            TextNode text = document.createTextNode(attr.getName());
            text.setData(attr.getValue());
            element.setAttributeNode(text);
        }
        return element;
    }

    /**
     * Inserts an HTML element for the token.
     *
     * @param tag The token holding the data for the element.
     * @return The DOM element.
     */
    public final DomElement insertHtmlElement(StartTag tag) {
        // Same path as insertElement, except that the token's attributes are copied.
        DomElement element = createElementFromToken(tag);
        insertNode(element);
        return element;
    }

    /**
     * Foreign counterpart of insertHtmlElement, so form association also applies to foreign
     * elements.
     */
    public final DomElement insertForeignElement(StartTag tag, String namespace) {
        DomElement element = createForeignElement(tag, namespace);
        insertNode(element);
        return element;
    }

    public final DomElement insertNode(DomElement element) {
        // The point is resolved before the push, so the new element goes under the previous
        // current element and only later insertions go inside it.
        InsertionPoint point = currentStackItem().resolve();
        if (point.getReference() == null) {
            point.getParent().appendChildNode(element);
        } else {
            point.getParent().insertBeforeNode(element, point.getReference());
        }
        // Pushed even when insertBeforeNode placed it next to a reference node.
        openElements.push(element);
        return element;
    }

    /**
     * Only updates the stack; the caller must already have attached the element to the tree.
     */
    public final void pushElement(DomElement element) {
        openElements.push(element);
    }

    public final Element2 popElement() {
        return openElements.pop();
    }

    public final ElementStack2 getOpenElements() {
        return openElements;
    }

    /**
     * Pops the matching element too. With html, body, p, b open and names {"p"}, it pops b and
     * then p, returns true and leaves html, body. With no match it empties the stack and returns
     * false.
     */
    public final boolean popThroughAny(String... names) {
        while (openElements.size() != 0) {
            if (StringMatcher.equalsAny(openElements.pop().getNamespaceInfo().getLocalName(), names))
                return true;
        }
        return false;
    }

    /**
     * Single-name form of popThroughAny, with the same rule of emptying the stack on a miss.
     */
    public final boolean popThroughName(String name) {
        while (openElements.size() != 0) {
            if (StringHelper.areEqual(openElements.pop().getNamespaceInfo().getLocalName(), name))
                return true;
        }
        return false;
    }

    /**
     * Matches by identity rather than by name, so another element with the same tag does not stop
     * the popping.
     */
    public final boolean popThroughElement(Element2 element) {
        while (openElements.size() != 0) {
            if (openElements.pop() == element)
                return true;
        }
        return false;
    }

    /**
     * Tests the top before popping, so the matching element stays open. With html, table, tr, td
     * open and names {"tr"}, only td is popped.
     */
    public final boolean popUntilAny(String... names) {
        while (openElements.size() != 0) {
            if (StringMatcher.equalsAny(openElements.getTop().getNamespaceInfo().getLocalName(), names))
                return true;
            openElements.pop();
        }
        return false;
    }

    /**
     * Leaves the first XHTML-namespace element on top; foreign elements above it are popped.
     */
    public final boolean popUntilHtml() {
        while (openElements.size() != 0) {
            if (ObjectHelper.areSame(openElements.getTop().getNamespaceUri(), "http://www.w3.org/1999/xhtml"))
                return true;
            openElements.pop();
        }
        return false;
    }

    /**
     * Gets the current element.
     *
     * @return The current element.
     */
    public final DomElement currentElement() {
        return openElements.getTop();
    }

    /**
     * Gets the adjusted current element.
     *
     * @return The adjusted current element.
     */
    public final DomElement adjustedCurrentElement() {
        // Exactly one open element plus the foster-parenting flag gives fosterParentNode;
        // otherwise the result is the stack top.
        if (getOpenElements().size() == 1 && isFosterParenting()) {
            return fosterParentNode;
        }

        return currentElement();
    }

    /**
     * Gets the document currently built.
     *
     * @return The document.
     */
    public final Document2 getDocument() {
        return document;
    }

    /**
     * Gets the tokenizer used currently.
     *
     * @return The tokenizer.
     */
    public final HtmlTokenizer getTokenizer() {
        return tokenizer;
    }

    public final void setInsertionMode(InsertionMode mode) {
        insertionMode = mode;
    }

    /**
     * Used with resetInsertionMode around raw-text parsing; see parseRawText.
     */
    public final void saveInsertionMode() {
        originalInsertionMode = insertionMode;
    }

    public final void resetInsertionMode() {
        insertionMode = originalInsertionMode;
    }

    public final boolean isSkipLinefeed() {
        return skipLinefeed;
    }

    public final void setSkipLinefeed(boolean value) {
        skipLinefeed = value;
    }

    public final DomElement getHeadElement() {
        return headElement;
    }

    public final void setHeadElement(DomElement element) {
        headElement = element;
    }

    public final DomElement getFormElement() {
        return formElement;
    }

    public final void setFormElement(DomElement element) {
        formElement = element;
    }

    public final InsertionMode getInsertionMode() {
        return insertionMode;
    }

    /**
     * Default scope with no extra barrier names.
     */
    public final boolean isInScope(String s) {
        return isInScope(s, (String[]) null);
    }

    public final boolean isInScope(String[] names) {
        return isInScope(names, (String[]) null);
    }

    public final boolean isInScope(String s, String[] extra) {
        return isInScope(s, ElementSets.Groups.DEFAULT_SCOPE, extra);
    }

    public final boolean isInScope(String[] names, String[] extra) {
        return isInScope(names, ElementSets.Groups.DEFAULT_SCOPE, extra);
    }

    /**
     * Passes LIST_ITEM_SCOPE as the extra barrier set on top of DEFAULT_SCOPE, through the public
     * two-argument overload.
     */
    public final boolean isInListItemScope(String s) {
        return isInScope(s, ElementSets.Groups.LIST_ITEM_SCOPE);
    }

    /**
     * Only HTML_OR_TEMPLATE names act as barriers here; the default scope set is not used.
     */
    public final boolean isInTableScope(String... names) {
        return isInScope(names, ElementSets.Groups.HTML_OR_TEMPLATE, (String[]) null);
    }

    public final boolean isInTableScope(String s) {
        return isInScope(s, ElementSets.Groups.HTML_OR_TEMPLATE, (String[]) null);
    }

    /**
     * Like list-item scope, adds BUTTON_SCOPE as extra barriers on top of DEFAULT_SCOPE.
     */
    public final boolean isInButtonScope(String s) {
        return isInScope(s, ElementSets.Groups.BUTTON_SCOPE);
    }

    public final boolean isInSelectScope() {
        // With null barriers and extras nothing stops the scan, so this is true whenever any
        // element named select is open, wherever it sits.
        return isInScope("select", (String[]) null, (String[]) null);
    }

    public final boolean isSpecial(DomElement element) {
        // Compares the local name only; the namespace is not checked.
        return StringMatcher.equalsAny(element.getNamespaceInfo().getLocalName(), ElementSets.Groups.SPECIAL);
    }

    private boolean isInScope(String name, String[] barriers, String[] extra) {
        return isInScope(new String[]{name}, barriers, extra);
    }

    /**
     * Stops at the first element whose name is in names (true) or in barriers or extra (false), so
     * the order the stack's iterator yields elements decides the result. A name listed in both
     * names and barriers counts as found, because names are checked first.
     */
    private boolean isInScope(String[] names, String[] barriers, String[] extra) {
        IGenericEnumerator enumerator = getOpenElements().iterator();
        while (enumerator.hasNext()) {
            String name = ((DomElement) enumerator.next()).getNamespaceInfo().getLocalName();
            if (StringMatcher.equalsAny(name, names))
                return true;
            if (barriers != null && StringMatcher.equalsAny(name, barriers))
                return false;
            if (extra != null && StringMatcher.equalsAny(name, extra))
                return false;
        }

        return false;
    }

    /**
     * Counts entries matching the new element up to the first marker. When the count reaches 3,
     * that third match is removed before the append, so the span holds at most three matching
     * entries afterwards. For example, three equal b entries become two, and the new b is added.
     */
    public final void pushFormattingElement(DomElement element) {
        int count = 0;
        IGenericEnumerator enumerator = formattingElements.getEnumerator();
        while (enumerator.hasNext()) {
            DomElement other = (DomElement) enumerator.next();
            if (other == null)
                break;
            if (isSameElement(element, other))
                count++;
            if (count == 3) {
                formattingElements.removeItem(other);
                break;
            }
        }
        formattingElements.addItem(element);
    }

    /**
     * Equal when namespace info matches, attribute counts match and every attribute of first
     * exists by name on second with an equal value; attribute order does not matter.
     */
    private boolean isSameElement(DomElement first, DomElement second) {
        if (!first.getNamespaceInfo().isSame(second.getNamespaceInfo()))
            return false;
        if (first.getAttributeMap().getLength() != second.getAttributeMap().getLength())
            return false;
        Iterator iterator = first.getAttributeMap().iterator();
        try {
            while (iterator.hasNext()) {
                TextNode attr1 = (TextNode) iterator.next();
                TextNode attr2 = second.getAttributeNode(attr1.getData());
                if (attr2 == null)
                    return false;
                if (!StringHelper.areEqual(attr1.getNodeValue(), attr2.getNodeValue())) {
                    return false;
                }
            }
        } finally {
            // Disposes the iterator even when an early return leaves the loop.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return true;
    }

    public final void reconstructFormattingElements() {
        // Nothing to do when the list is empty, or when its last entry is a marker or still open.
        if (formattingElements.size() == 0)
            return;
        DomElement entry = formattingElements.getLast();
        if (entry == null || isOpenElement((Element2) entry)) {
            return;
        }
        // Walks back from the end to the first entry after the last marker or open element. With
        // [b, i] and neither open, it reaches index 0 and sets atFirst, so b at index 0 is
        // recreated first.
        int i = formattingElements.size() - 1;
        boolean atFirst = false;
        do {
            if (i == 0) {
                atFirst = true;
                break;
            }
            entry = formattingElements.get_Item(--i);
            if (entry == null || isOpenElement((Element2) entry)) {
                break;
            }
        }
        while (true);
        // Walks forward from the stop point. With [marker, b, i] the walk back stops at index 0,
        // so this loop begins by advancing to index 1.
        do {
            if (atFirst == false) {
                entry = formattingElements.get_Item(++i);
            }
            atFirst = false;
            // insertElement pushes each new element, so each later entry is created inside the one
            // recreated before it.
            Element2 newElement = insertElement(entry.getNamespaceInfo().getLocalName());
            Iterator iterator = entry.getAttributeMap().iterator();
            try {
                while (iterator.hasNext()) {
                    TextNode attr1 = (TextNode) iterator.next();
                    // Attributes are copied as new TextNodes made by the entry's own document,
                    // keeping name and value.
                    TextNode attr2 = entry.getOwnerDocument().createTextNode(attr1.getData());
                    attr2.setData(attr1.getNodeValue());
                    newElement.getAttributes().setNamedItem(attr2);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // The list slot now refers to the new open element, so a second call finds it open and
            // stops at once.
            formattingElements.set_Item(i, newElement);
            if (i == formattingElements.size() - 1)
                break;
        }
        while (true);
    }

    public final void clearFormattingToMarker() {
        // Each yielded entry is removed at the enumerator's current index; the loop ends right
        // after a removed entry was a null marker, so the marker goes as well.
        GenericListEnumerator enumerator = (GenericListEnumerator) formattingElements.getEnumerator();
        while (enumerator.hasNext()) {
            DomElement entry = (DomElement) enumerator.next();
            formattingElements.removeAt(enumerator.getIndex());
            if (entry == null)
                break;
        }
    }

    public final boolean removeFormattingElement(DomElement element) {
        // Removes by identity and returns the list's result; no marker is affected.
        return formattingElements.removeItem(element);
    }

    public final boolean isFormattingElement(DomElement element) {
        IGenericEnumerator enumerator = formattingElements.getEnumerator();
        while (enumerator.hasNext())
            if (enumerator.next() == element)
                return true;
        return false;
    }

    public final DomElement findFormattingElement(String s) {
        IGenericEnumerator enumerator = formattingElements.getEnumerator();
        // Matches by namespace info rather than by raw string, and only up to the first marker;
        // entries before a marker are out of reach, giving null.
        HtmlElementName targetName = HtmlElementName.forName(s);
        while (enumerator.hasNext()) {
            DomElement entry = (DomElement) enumerator.next();
            if (entry == null)
                break;
            if (entry.getNamespaceInfo().isSame(targetName))
                return entry;
        }
        return null;
    }

    public final void insertNullItem() {
        // Adds a marker that bounds the searches and clearing above.
        formattingElements.addItem(null);
    }

    /**
     * Gets if there is an element with the name in the open elements.
     *
     * @param name The name of the element.
     * @return True if the element is on the stack, otherwise false.
     */
    public final boolean isOpenElementNamed(String name) {
        // Any namespace counts; only the local name is compared.
        IGenericEnumerator enumerator = openElements.iterator();
        while (enumerator.hasNext())
            if (StringHelper.areEqual(((DomElement) enumerator.next()).getNamespaceInfo().getLocalName(), name))
                return true;
        return false;
    }

    public final boolean isOpenElement(Element2 element) {
        IGenericEnumerator enumerator = openElements.iterator();
        while (enumerator.hasNext())
            if (enumerator.next() == element)
                return true;
        return false;
    }

    /**
     * Generates implied end tags.
     */
    public final void generateImpliedEndTags(String except) {
        // Pops while the current element's name is in IMPLIED_END_TAGS, but never pops one named
        // except. If the top two are X and then p, with X in the group, except "p" pops X and
        // stops at p.
        if (except != null) {
            while (!StringHelper.areEqual(currentElement().getNamespaceInfo().getLocalName(), except) &&
                    StringMatcher.equalsAny(currentElement().getNamespaceInfo().getLocalName(), ElementSets.Groups.IMPLIED_END_TAGS))
                popElement();
        } else {
            while (StringMatcher.equalsAny(currentElement().getNamespaceInfo().getLocalName(), ElementSets.Groups.IMPLIED_END_TAGS))
                popElement();
        }
    }

    /**
     * Closes a p element.
     */
    public final void processFormatting() {
        // Closes a p element. If no p is open, popThroughName empties the whole stack, so callers
        // test for an open p first.
        String s = "p";
        generateImpliedEndTags(s);
        if (!StringHelper.areEqual(currentElement().getNamespaceInfo().getLocalName(), s))
            reportUnexpectedToken(insertionMode);
        popThroughName(s);
    }

    /**
     * Generates all implied end tags.
     */
    public final void clearStackToTableContext() {
        generateImpliedEndTags((String) null);
    }

    /**
     * Runs the adoption agency algorithm.
     *
     * @param name The name of the target as given by the current end tag.
     * @return The result of running the algorithm.
     */
    public final boolean runAdoptionAgency(String name) {
        // Fast path: the current element already carries the end tag's name, so it is popped
        // alone, dropped from the formatting list if present, and the result is false.
        if (StringHelper.areEqual(currentElement().getNamespaceInfo().getLocalName(), name)) {
            DomElement current = currentElement();
            popThroughElement((Element2) current);
            if (isFormattingElement(current))
                removeFormattingElement(current);
            return false;
        } else {
            // The outer loop runs at most eight passes; after the eighth the method falls through
            // and returns true.
            int i = 0;
            do {
                if (i >= 8)
                    break;
                i++;

                DomElement formattingElement;
                formattingElement = findFormattingElement(name);
                // No formatting entry with this name before the last marker, so the end tag goes
                // back to the current mode's ordinary end tag handling with the stored current
                // token.
                if (formattingElement == null) {
                    return insertionMode.processEndTag(currentToken, this);
                } else if (!isOpenElement((Element2) formattingElement)) {
                    reportUnexpectedToken(insertionMode);
                    removeFormattingElement(formattingElement);
                    return true;
                } else if (!isInScope(formattingElement.getNamespaceInfo().getLocalName())) {
                    reportUnexpectedToken(insertionMode);
                    return false;
                } else {
                    // A formatting element that is not current is reported, but the algorithm
                    // still goes on.
                    if (!currentElement().equals(formattingElement))
                        reportUnexpectedToken(insertionMode);
                    DomElement furthestBlock = null;
                    // Scans stack indices from the formatting element's own position upward and
                    // takes the first element whose name is in SPECIAL.
                    int startIndex = openElements.indexOf(formattingElement);
                    for (int index = startIndex; index < openElements.size(); index++) {
                        DomElement candidate = openElements.getItem(index);
                        if (isSpecial(candidate)) {
                            furthestBlock = candidate;
                            break;
                        }
                    }
                    // No special element above it: popping through the formatting element and
                    // dropping it from the list completes the end tag.
                    if (furthestBlock == null) {
                        popThroughElement((Element2) formattingElement);
                        removeFormattingElement(formattingElement);
                        return true;
                    }
                    // The stack entry directly below the formatting element receives the rebuilt
                    // chain.
                    DomElement commonAncestor = openElements.getItem(startIndex - 1);
                    // Taken before removal so the clone can later take the formatting element's
                    // old slot in the list.
                    int formattingIndex = formattingElements.indexOf(formattingElement);
                    DomElement node = furthestBlock;
                    DomElement lastNode = furthestBlock;
                    int innerCount = 0;
                    while (true) {
                        innerCount++;
                        // Moves node to the stack entry before it while node is still on the
                        // stack.
                        if (isOpenElement((Element2) node)) {
                            node = openElements.getPrevious(node);
                        }
                        if (node == formattingElement) {
                            // lastNode, the top of the chain built so far, is placed at the
                            // insertion point resolved for the common ancestor, before its
                            // reference node when there is one.
                            InsertionPoint point = findInsertionPoint(commonAncestor).resolve();

                            if (point.getReference() != null) {
                                point.getParent().insertBeforeNode(lastNode, point.getReference());
                            } else {
                                point.getParent().appendChildNode(lastNode);
                            }
                            // The clone gets the formatting element's local name and attributes
                            // but is created without a namespace.
                            DomElement clone = (DomElement) document.createElement(formattingElement.getNamespaceInfo().getLocalName());
                            Iterator iterator = formattingElement.getAttributeMap().iterator();
                            try {
                                while (iterator.hasNext()) {
                                    TextNode attr = (TextNode) iterator.next();
                                    clone.setAttribute(attr.getData(), attr.getNodeValue());
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                                    ((IDisposable) iterator).dispose();
                                }
                            }
                            // Move the children of the furthest block into the clone.
                            while (furthestBlock.isEmpty()) {
                                clone.appendChildNode(furthestBlock.getFirstChild());
                            }
                            // The clone, now holding the furthest block's children, becomes the
                            // furthest block's last child.
                            furthestBlock.appendChildNode(clone);
                            removeFormattingElement(formattingElement);
                            // Removing first and inserting at the saved index puts the clone in
                            // the formatting element's original list position.
                            formattingElements.insertItem(formattingIndex, clone);
                            openElements.remove(formattingElement);
                            // The furthest block's index is read after the removal above, which
                            // may have shifted it, so the clone lands just above the furthest
                            // block.
                            openElements.insert(openElements.indexOf(furthestBlock) + 1, clone);
                            break;
                        } else {
                            // After three inner passes, formatting nodes are taken out of the list
                            // and then handled like other nodes.
                            if (innerCount > 3 && isFormattingElement(node))
                                removeFormattingElement(node);
                            // Nodes not in the formatting list are dropped from the stack and
                            // skipped.
                            if (!isFormattingElement(node)) {
                                getOpenElements().remove(node);
                                continue;
                            }
                            DomElement clone = (DomElement) document.createElement(node.getNamespaceInfo().getLocalName());
                            Iterator iterator = node.getAttributeMap().iterator();
                            try {
                                while (iterator.hasNext()) {
                                    TextNode attr = (TextNode) iterator.next();
                                    clone.setAttribute(attr.getData(), attr.getNodeValue());
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                                    ((IDisposable) iterator).dispose();
                                }
                            }
                            // The clone of this intermediate formatting node goes under the common
                            // ancestor, and the original is swapped for it in both list and stack
                            // at the same indices.
                            commonAncestor.appendChildNode(clone);
                            formattingElements.set_Item(formattingElements.indexOf(node), clone);
                            openElements.setItem(openElements.indexOf(node), clone);
                            node = clone;
                            // lastNode is detached from its old parent and nested in the clone,
                            // which becomes the new top of the chain for the next pass.
                            if (lastNode.getParentNode() != null) {
                                lastNode.getParentNode().removeChildNode(lastNode);
                            }
                            node.appendChildNode(lastNode);
                            lastNode = node;
                        }
                    }
                }
            } while (true);

        }
        return true;
    }

    public final InsertionPoint currentStackItem() {
        // Insertion point for the current element, with the same fragment and styled-element
        // rules.
        return findInsertionPoint(null);
    }

    public final InsertionPoint findInsertionPoint(DomElement target) {
        DomElement targetElement;
        if (target != null) {
            targetElement = target;
        } else {
            targetElement = currentElement();
        }

        XmlNode2 node = null;
        // Insert relative to the last template or table instead of the target itself.
        if (isFragmentParsing() && StringMatcher.equalsAny(targetElement.getNamespaceInfo().getLocalName(), ElementSets.Groups.FRAGMENT_ROOT)) {
            DomElement lastTemplate = openElements.find(((HtmlConstants.KnownTags) null).TEMPLATE);
            DomElement lastTable = openElements.find(((HtmlConstants.KnownTags) null).TABLE);
            if (lastTemplate != null && (lastTable == null || openElements.indexOf(lastTemplate) > openElements.indexOf(lastTable)))
                return new InsertionPoint(((HtmlStyledElement) lastTemplate).getStyleObject());
            if (lastTable == null) {
                DomElement first = openElements.getFirst();
                return new InsertionPoint(first);
            }
            if (lastTable.getParentNode() != null)
                return new InsertionPoint(lastTable.getParentNode(), lastTable);
            // A table without a parent falls back to the stack entry before it, which then passes
            // through the styled-element check below.
            node = openElements.getPrevious(lastTable);
        } else
            node = targetElement;

        // Styled elements redirect insertion into their style object, so children of such elements
        // are attached there, not to the element.
        HtmlStyledElement styled = TypeHelper.<HtmlStyledElement>asType(node, HtmlStyledElement.class);

        XmlNode2 parent;
        if (styled != null) {
            parent = styled.getStyleObject();
        } else {
            parent = node;
        }

        // A point built from a parent alone has no reference node, so callers append at the end.
        return new InsertionPoint(parent);
    }

    public final void finishTokenizing() {
        tokenizer.finish();
    }

    /**
     * Each call replaces the writer; getState returns null until the first call.
     */
    public final void createState() {
        state = new SignatureWriter();
    }

    public final SignatureWriter getState() {
        return state;
    }

    public final boolean isFragmentParsing() {
        return fragmentParsing;
    }

    public final void setFragmentParsing(boolean fragmentParsing) {
        this.fragmentParsing = fragmentParsing;
    }

    public final boolean isFosterParenting() {
        return fosterParenting;
    }

    public final boolean isFramesetOk() {
        return framesetOk;
    }

    public final ElementStack getTemplateModes() {
        return templateModes;
    }

    public final HtmlDocumentLoader getContext() {
        return context;
    }

    public final void parseRawText(TokenizerState tokenizerState) {
        // Overwrites the fragment parsing flag with the current token's self-closing flag, which
        // changes findInsertionPoint's behaviour for later insertions.
        setFragmentParsing(currentToken.isSelfClosing());
        tokenizer.switchTo(tokenizerState);
        // Saves the current mode before switching to TEXT so resetInsertionMode can return to it
        // after the raw text ends.
        saveInsertionMode();
        setInsertionMode(InsertionMode.TEXT);
    }

    public final void clearStackToBodyContext() {
        // Leaves the first html or template element met on the stack and pops everything above it.
        popUntilAny(ElementSets.Groups.HTML_OR_TEMPLATE);
    }

    /**
     * Picks a mode from the first matching element the stack iterator yields. Reaching the first
     * stack element sets i to 1, and with last that element is replaced by fosterParentNode for
     * the name checks. Until then, unknown names are skipped; on the first element they fall back
     * to IN_BODY. If the iterator ends without a match, the mode is left as it was.
     */
    public final void resetInsertionModeFor(boolean last) {
        int i = 0;
        InsertionMode mode = insertionMode;
        IGenericEnumerator enumerator = openElements.iterator();
        DomElement first = openElements.getFirst();
        while (enumerator.hasNext()) {
            DomElement node = (DomElement) enumerator.next();
            if (node == first) {
                i = 1;
                if (last)
                    node = fosterParentNode;
            }
            String s = node.getNamespaceInfo().getLocalName();
            if (StringHelper.areEqual("select", s)) {
                // A select that is not the first element climbs its ancestors: reaching the first
                // element or a template gives IN_SELECT, and reaching a table gives
                // IN_SELECT_IN_TABLE.
                if (i == 0) {
                    DomElement ancestor = node;
                    do {
                        if (ancestor == first) {
                            mode = InsertionMode.IN_SELECT;
                            setInsertionMode(mode);
                            return;
                        }
                        ancestor = openElements.getItem(openElements.indexOf(ancestor) - 1);
                        if (ancestor.getNamespaceInfo().isSame(((HtmlConstants.KnownTags) null).TEMPLATE)) {
                            mode = InsertionMode.IN_SELECT;
                            setInsertionMode(mode);
                            return;
                        }
                    } while (!StringHelper.areEqual(ancestor.getNamespaceInfo().getLocalName(), "table"));
                    mode = InsertionMode.IN_SELECT_IN_TABLE;
                    setInsertionMode(mode);
                    return;
                }
                mode = InsertionMode.IN_SELECT;
                break;
            }
            // td and th count only when they are not the first stack element.
            if (StringMatcher.equalsAny(s, "td", "th") && i == 0) {
                mode = InsertionMode.IN_CELL;
                break;
            }
            if (StringHelper.areEqual("tr", s)) {
                mode = InsertionMode.IN_ROW;
                break;
            }
            if (StringMatcher.equalsAny(s, "tbody", "thead", "tfoot")) {
                mode = InsertionMode.IN_TABLE_BODY;
                break;
            }
            if (StringHelper.areEqual("caption", s)) {
                mode = InsertionMode.IN_CAPTION;
                break;
            }
            if (StringHelper.areEqual("colgroup", s)) {
                mode = InsertionMode.IN_COLUMN_GROUP;
                break;
            }
            if (StringHelper.areEqual("table", s))
                mode = InsertionMode.IN_TABLE;
            else if (StringHelper.areEqual("template", s))
                mode = currentTemplateMode();
            else if (StringHelper.areEqual("head", s)) {
                // A head on the first element gives IN_BODY; elsewhere it gives IN_HEAD.
                if (i != 0)
                    mode = InsertionMode.IN_BODY;
                else
                    mode = InsertionMode.IN_HEAD;
            } else if (StringHelper.areEqual("body", s))
                mode = InsertionMode.IN_BODY;
            else if (StringHelper.areEqual("frameset", s))
                mode = InsertionMode.IN_FRAMESET;
            else if (StringHelper.areEqual("html", s))
                if (getHeadElement() == null)
                    mode = InsertionMode.BEFORE_HEAD;
                else
                    mode = InsertionMode.AFTER_HEAD;
            else if (i == 0)
                continue;
            else
                mode = InsertionMode.IN_BODY;
            break;
        }
        setInsertionMode(mode);
    }

    public final InsertionMode currentTemplateMode() {
        // Null signals an empty template-mode stack instead of an exception.
        if (templateModes.size() == 0) {
            return null;
        }
        return templateModes.peek();
    }

    public final void clearStackToTableBodyContext() {
        // The matching section, template or html element stays on the stack; only elements above
        // it are popped.
        popUntilAny("tbody", "tfoot", "thead", ((HtmlConstants.KnownTags) null).TEMPLATE.getLocalName(), ((HtmlConstants.KnownTags) null).HTML.getLocalName());
    }

    public final void clearStackToRowContext() {
        // Like the table-body case, but stops at tr, template or html.
        popUntilAny("tr", ((HtmlConstants.KnownTags) null).TEMPLATE.getLocalName(), "html");
    }

    public final void clearStackToCellContext() {
        // Only IMPLIED_END_TAGS names are popped before the td/th check.
        clearStackToTableContext();
        if (!StringMatcher.equalsAny(currentElement().getNamespaceInfo().getLocalName(), "td", "th"))
            reportUnexpectedToken(insertionMode);
        // Pops through the nearest td or th, clears formatting entries back to the marker, and
        // returns to row mode.
        popThroughAny("td", "th");
        clearFormattingToMarker();
        setInsertionMode(InsertionMode.IN_ROW);
    }

    /**
     * Renames attributes in place through SvgCaseFixer, changing only those whose fixed name
     * differs, and returns the same token so calls can chain.
     */
    public final HtmlToken fixAttributeNames(HtmlToken token) {
        for (TagData.Attribute attr : token.getTag().getAttributes()) {
            String name = attr.getName();
            String fixed = SvgCaseFixer.fixAttributeName(name);

            if (!ObjectHelper.areSame(name, fixed)) {
                attr.setName(fixed);
            }
        }
        return token;
    }

    /**
     * Returns its argument unchanged.
     */
    public final HtmlToken keepToken(HtmlToken token) {
        return token;
    }

    /**
     * Element-name counterpart of fixAttributeNames; the tag is modified in place.
     */
    public final HtmlToken fixElementName(HtmlToken token) {
        TagData tag = token.getTag();
        String name = tag.getName();
        String fixed = SvgCaseFixer.fixElementName(name);

        if (!ObjectHelper.areSame(name, fixed)) {
            tag.setName(fixed);
        }

        return token;
    }

    public final HtmlToken passThroughToken(HtmlToken token) {
        return token;
    }

    public final void stopProcessing() {
        // The build loop checks the flag only after the current token's processing returns.
        processing = false;
    }

    public final void noop() {
    }

    public final void reportScriptError(ScriptException exception) {
        // Without a handler the error is dropped silently.
        if (errorHandler != null) {
            // The location comes from the tokenizer's input, so this requires build to have run.
            errorHandler.accept(new NodeData(
                    (byte) 1,
                    exception.getMessage(),
                    "",
                    null,
                    null,
                    new NodeContext(-1L, -1L, tokenizer.getInput().getLocation(), -1L, null, null)));
        }
    }

    public final void reportUnexpectedToken(InsertionMode mode) {
        // The message names the type of the stored current token and the given mode; for example
        // "Unexpected token [X] when in state [Y]". Without a handler nothing happens.
        if (errorHandler != null) {
            errorHandler.accept(new NodeData(
                    (byte) 2,
                    StringHelper.format("Unexpected token [{0}] when in state [{1}]",
                            new Object[]{EnumFormatter.getName(HtmlTokenType.class, currentToken.getType()),
                                    ObjectHelper.box(mode).toDisplayString()}),
                    "",
                    null,
                    null,
                    new NodeContext(-1L, -1L, tokenizer.getInput().getLocation(), -1L, null, null)));
        }
    }

    /**
     * Plain delegation to the tokenizer created in build.
     */
    public final void finishTokenizerRead() {
        tokenizer.finishRead();
    }

    public final void markEnd() {
        tokenizer.markEnd();
    }

    /**
     * Switches the tokenizer state by name instead of by TokenizerState value.
     */
    public final void setTokenizerState(String s) {
        tokenizer.setStateName(s);
    }

    /**
     * Shows the current token and the display form of the insertion mode.
     */
    @Override
    public String toString() {
        return StringHelper.format("DOMBuilder{{currentToken={0}, state={1}}}",
                new Object[]{currentToken, ObjectHelper.box(insertionMode).toDisplayString()});
    }
}
