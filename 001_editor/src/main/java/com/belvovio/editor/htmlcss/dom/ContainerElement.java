package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.elements.GenericElement;
import com.belvovio.editor.htmlcss.elements.GenericVoidElement;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.tree.TreeNode;
import com.belvovio.editor.htmlcss.tree.TreeNodeRelation;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.reflection3.FieldInfo3;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Base class for all HTML elements that can have children elements
 */
public abstract class ContainerElement extends HtmlElement {
    /**
     * Creates new instance
     */
    protected ContainerElement() {
        super();
    }

    private ChildNodes childNodes;

    private ChildElements childElements;

    /**
     * Gets a value indicating whether this element has children elements
     */

    public boolean hasChildren() {
        // True when any child node exists, including text and comment nodes, not only HTML
        // elements.
        return !node.isLeaf();
    }

    /** 
     Collection of all child elements and text fragments inside this element
    */
    public ChildNodes getChildNodes() {
        // The wrapper holds no iteration state; each iterator() call creates a new iterator, so
        // one cached instance can serve nested or repeated loops.
        if (childNodes == null)
            childNodes = new ChildNodes(this);
        return childNodes;
    }

    public ChildElements getChildElements() {
        if (childElements == null)
            childElements = new ChildElements(this);
        return childElements;
    }

    /**
     Number of child nodes in this element
    */

    public int getChildCount() {
        // Counts every child node: HTML elements, text and comments.
        return node.getChildCount();
    }

    /**
     Number of child elements in this element (there may be text fragments also)
    */

    public int getChildElementCount() {
        if (node.getChildCount() == 0)
            return 0;

        int count = 0;

        // Only children whose value is an HtmlElement are counted. For example, children [text, p,
        // comment, div] give 2.
        for (int i = 0; i < node.getChildCount(); i++)
            if (Operators.is(node.getChild((int) i).getValue(), HtmlElement.class))
                count++;

        return count;
    }

    /**
    Gets first child element node or null if this element has no children
    */

    public ElementNode getFirstChild() {
        // The result may be a text or comment node, not only an HTML element.
        return node.getFirstChild() == null ? null : (ElementNode) node.getFirstChild().getValue();
    }

    /**
     Gets first child HTML element or null if there are no child HTML elements
    */

    public HtmlElement getFirstChildElement() {
        TreeNode node = this.node.getFirstChild();
        // Text and comment nodes are skipped until the first HtmlElement is found.
        while (node != null) {
            HtmlElement temp;
            if ((temp = Operators.as(node.getValue(), HtmlElement.class)) != null)
                return temp;
            node = node.getNextSibling();
        }
        return null;
    }

    /**
     Gets last child HTML element or null if there are no child HTML elements
    */

    public HtmlElement getLastChildElement() {
        TreeNode node = this.node.getLastChild();
        while (node != null) {
            HtmlElement temp;
            if ((temp = Operators.as(node.getValue(), HtmlElement.class)) != null)
                return temp;
            node = node.getPreviousSibling();
        }
        return null;
    }

    /**
     * Gets child element by it's index (negative or 1-based positive)
     *
     * @param position 1-based position from the beginning or negative position from the end
     * @return Child element or null if this element has no child nodes
     */
    public HtmlElement getChildElementAt(int position) {
        // Position 0 is rejected before anything else, even when the element has no children.
        if (position == 0)
            throw new IllegalArgumentException("Specified position is 1-based and thus cannot be 0");

        // With no child nodes at all, null is returned instead of the out-of-range exception
        // below.
        if (getChildCount() == 0)
            return null;

        // Negative positions count HTML elements from the end, skipping text and comments. For
        // example, with [p, text, div], -1 is div and -2 is p.
        if (position < 0) {
            int count = 0;
            TreeNode node = this.node.getLastChild();
            while (node != null) {
                HtmlElement temp;
                if ((temp = Operators.as(node.getValue(), HtmlElement.class)) != null)
                    if (--count == position)
                        return temp;
                node = node.getPreviousSibling();
            }

            // Here count is the negative number of elements seen. For example, asking for -5 among
            // two elements reports -2.
            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified position '{0}' exceeds the count of children elements '{1}' (traversing from end to beginning)",
                    position, count));
        } else {
            // Positive positions count HTML elements from the start, so 1 is the first element.
            int count = 0;

            TreeNode node = this.node.getFirstChild();
            while (node != null) {
                HtmlElement temp;
                if ((temp = Operators.as(node.getValue(), HtmlElement.class)) != null)
                    if (++count == position)
                        return temp;
                node = node.getNextSibling();
            }

            throw new IllegalArgumentException(StringExtensions.format(
                    "Specified position '{0}' exceeds the count of children elements '{1}' (traversing from beginning to end)",
                    position, count));
        }
    }

    /**
     * Get specified first-level child element of the specified type<br/>
     * If there are no relevant specified elements in child nodes, <b>null</b> is returned
     *
     * @return Specified type child element or null, if it's absent in the current container
     */
    public <TChild extends HtmlElement> TChild getChild(final Class<TChild> type, final int childNumber) {
        // childNumber is 1-based, so 1 means the first child of the requested type.
        if (childNumber < 1)
            throw new IllegalArgumentException("childNumber");

        if (!hasChildren())
            return null;

        // found starts at 1 so it can be compared directly with the 1-based childNumber.
        int found = 1;

        for (int i = 0; i < getChildCount(); i++) {
            // Only children that are instances of the requested type are counted. Other elements,
            // text and comments do not move the counter.
            HtmlElement element = Operators.as((ElementNode) node.getChild(i).getValue(), type);
            if (element != null) {
                if (found == childNumber)
                    return (TChild) element;
                else
                    found++;
            }
        }

        return null;
    }

    // <editor-fold desc="Append/Prepend Child">
    /**
     Adds the specified element node (HTML element, comment or text) to the current element
    */

    public <T extends ElementNode> void addNode(final T childNode)
    {
        if (childNode == null)
            throw new NullPointerException("newElement");

        HtmlElement htmlElement;
        PseudoElementBase pseudoElement;

        // HtmlElements are inserted as they are. Comment and text nodes are not inserted
        // themselves: a new node is built from their text.
        if ((htmlElement = Operators.as(childNode, HtmlElement.class)) != null)
            prependElement(htmlElement);
        else if ((pseudoElement = Operators.as(childNode, PseudoElementBase.class)) != null)
        {
            // A comment or text with null or empty text adds nothing, because the prepend methods
            // return early on such text.
            if (Operators.is(pseudoElement, CommentNode.class))
                prependComment(pseudoElement.getText());
            else if (Operators.is(pseudoElement, TextNode.class))
                prependText2(pseudoElement.getText());
            else
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown ('{0}') implementation of the PseudoElementBase abstract class", ObjectExtensions.getType(pseudoElement).getFullName()));
        }
        else
            throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown ('{0}') implementation of the ElementBase abstract class", ObjectExtensions.getType(childNode).getFullName()));
    }

    /**
     Append the specified child HTML element to the current element
     @return The newly added child element
    */

    public <T extends HtmlElement> T appendElement(final T element) {
        // Validation runs before the tree is changed, so a rejected child leaves this element
        // untouched.
        validateChild(element);

        TreeNode<ElementNode> textNode = element.getNode();

        node.prependChild(textNode);

        super.attachSubtree(element, super.getDocument(), depth);

        return element;
    }

    /**
     * Prepend the specified child HTML element to the current element
     */
    public <T extends HtmlElement> T prependElement(final T element) {
        validateChild(element);

        TreeNode textNode = element.getNode();

        node.appendChild(textNode);

        super.attachSubtree(element, super.getDocument(), depth);

        return element;
    }
    // </editor-fold>

    // <editor-fold desc="AppendText">

    /**
     Always returns true for container elements
    */
    public boolean isStandalone2() {
        return true;
    }

    /**
     Append the specified text to all existing text in the current element
    */

    public ContainerElement prependText2(final String text) {
        // Null or empty text adds no node and returns this unchanged. TextNode itself would throw
        // on null.
        if (StringExtensions.isNullOrEmpty(text))
            return this;

        TreeNode<ElementNode> newNode = TreeNodeRelation.createNode();

        TextNode textNode = new TextNode((TreeNode) newNode, text);

        node.appendChild(newNode);

        super.attachSubtree(textNode, super.getDocument(), depth);

        return this;
    }
    // </editor-fold>

    // <editor-fold desc="Append Comment">

    /**
     Append the specified text comment to all text comments in the current element
    */

    public ContainerElement appendComment(final String text) {
        // Null or empty comment text adds no node and returns this unchanged.
        if (StringExtensions.isNullOrEmpty(text))
            return this;

        TreeNode<ElementNode> newNode = TreeNodeRelation.createNode();

        CommentNode commentNode = new CommentNode((TreeNode) newNode, text);

        node.prependChild(newNode);

        super.attachSubtree(commentNode, super.getDocument(), depth);

        return this;
    }

    /**
     Append the specified text comment to all text comments in the current element
    */

    public ContainerElement prependComment(final String text) {
        // Null or empty comment text adds no node and returns this unchanged.
        if (StringExtensions.isNullOrEmpty(text))
            return this;

        TreeNode<ElementNode> newNode = TreeNodeRelation.createNode();

        CommentNode commentNode = new CommentNode((TreeNode) newNode, text);

        node.appendChild(newNode);

        super.attachSubtree(commentNode, super.getDocument(), depth);

        return this;
    }

    /**
     * Gets serialized HTML string of all content child elements without
     * serializing the element itself
     */
    public String serializeContent(final SerializationOptions options) {
        msStringBuilder html = new msStringBuilder();

        for (ElementNode node : getChildNodes()) {
            // For element nodes, setParent returns the node's serialized markup, as the
            // PseudoElementBase override shows. Text and comment children are included in the
            // output.
            html.append(node.setParent(options));
        }

        return html.toString();
    }

    /**
     * Gets inner raw text of the current element
     * <p>
     * The inner raw text is the concatenation of all child text nodes
     * </p>
     */
    public String getInnerText() {
        msStringBuilder tmp = StringBuilderPool.borrow();

        // Only direct text children count. Text inside nested elements is not collected.
        for (ElementNode element : getChildNodes()) {
            TextNode temp;
            if ((temp = Operators.as(element, TextNode.class)) != null) {
                tmp.append(temp.getTextContent());
            }
        }

        return StringBuilderPool.returnAndGetString(tmp);
    }
    // </editor-fold>

    // <editor-fold desc="SetSingleChild">

    /**
     If this element has children, wraps them with the new single child element, otherwise appends the new single child element; returns it
    */

    public <T extends ContainerElement> T setSingleChild(final T newSingleChild)
    {
        if (newSingleChild == null)
            throw new NullPointerException("newSingleChild");

        // Wrapping an element's children with itself would make it its own descendant.
        if (ObjectExtensions.referenceEquals(this, newSingleChild))
            throw new ArgumentException("Cannot push new single child for itself", "newSingleChild");

        // Only standalone elements may wrap the existing children.
        if (!(newSingleChild.isStandalone()))
            throw new ArgumentException("New single child HTML element should be standalone", "newSingleChild");

        validateChild(newSingleChild);

        // With no children there is nothing to wrap, so the new child is simply inserted.
        if (!hasChildren())
            prependElement(newSingleChild);
        else
        {
            // move all children of the current element into the new single child

            this.node.wrapChildrenWith(newSingleChild.node);

            // re-attach the subtree of the current element to the document
            int depth = (super.getDepth() & 0xFF) - 1;
            // The other attachSubtree calls pass this element's depth when attaching its children.
            // Re-attaching this element therefore passes its own depth minus one. The 0xFF mask
            // reads the byte as unsigned, so 0xC8 gives 200 - 1 = 199 rather than -57.
            super.attachSubtree(this, super.getDocument(), (byte) depth);
        }

        return newSingleChild;
    }
    // </editor-fold>

    // <editor-fold desc="Deep clone">

    /**
    Creates a deep clone of this element with all its child nodes
    */

    public final ContainerElement deepClone2()
    {
        // copy() gives the element without children; the loop below rebuilds them in the same
        // order.
        ContainerElement destElement = (ContainerElement) copy();

        for (ElementNode relatedNode : getChildNodes())
        {
            ContainerElement containerElement;
            HtmlElement htmlElement;
            CommentNode commentNode;
            TextNode textNode;

            // Containers are cloned recursively, so the whole subtree is duplicated.
            if ((containerElement = Operators.as(relatedNode, ContainerElement.class)) != null)
                destElement.prependElement(containerElement.deepClone2());
            else if ((htmlElement = Operators.as(relatedNode, HtmlElement.class)) != null)
                destElement.addNode(htmlElement.copy());
            else if ((commentNode = Operators.as(relatedNode, CommentNode.class)) != null)
                destElement.prependComment(commentNode.getComment());
            else if ((textNode = Operators.as(relatedNode, TextNode.class)) != null)
                destElement.prependText2(textNode.getTextContent());
            else
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown('{0}') implementation of the ElementBase abstract class", ObjectExtensions.getType(relatedNode).getFullName()));
        }

        return destElement;
    }
    // </editor-fold>

    /**
     Gets list of element nodes of the subtree of the current element
    */

    public final List<ElementNode> getChildNodeList() {
        List<TreeNode<ElementNode>> elementNodes = node.traverse((byte) 0, (byte) 0);

        List<ElementNode> temp = new List<ElementNode>(elementNodes.size());

        for (TreeNode<ElementNode> node : elementNodes)
            temp.addItem(node.getValue());

        return temp;
    }

    /**
     Get all HTML elements, that have specified class
    */

    public final List<HtmlElement> getElementsByClassName(final String className)
    {
        if (TextUtils.isBlank(className))
            throw new ArgumentException("Class name is invalid", "className");

        // Whitespace is trimmed first, then all leading dots. For example, " ..note " becomes
        // "note".
        String trueClassName = StringExtensions.trimStart(StringExtensions.trim(className), '.');

        List<ElementNode> childNodes = getChildNodeList();

        List<HtmlElement> classedElems = new List();

        for (ElementNode relatedNode : childNodes)
        {
            HtmlElement relatedElem;
            if ((relatedElem = Operators.as(relatedNode, HtmlElement.class)) != null)
                if (relatedElem.getAttributes().getClassList().contains(trueClassName))
                    classedElems.addItem(relatedElem);
        }

        return classedElems;
    }

    /**
     Get all HTML elements, that have specified tag name
    */

    public final List<HtmlElement> getElementsByTagName(String elementName)
    {
        if (TextUtils.isBlank(elementName))
            throw new ArgumentException("Element name is invalid", "elementName");

        // Leading and trailing whitespace is ignored; the name match itself is case-insensitive.
        String trueElementName = StringExtensions.trim(elementName);

        List<ElementNode> childNodes = getChildNodeList();

        List<HtmlElement> classedElems = new List();

        for (ElementNode relatedNode : childNodes)
        {
            HtmlElement relatedElem;
            // comparison mode 5: ordinal, case-insensitive
            if ((relatedElem = Operators.as(relatedNode, HtmlElement.class)) != null)
                if (StringExtensions.equals(relatedElem.getElementName(), trueElementName, (short) 5))
                    classedElems.addItem(relatedElem);
        }

        return classedElems;
    }

    /**
     Gets all elements of the subtree that have the specified type
    */

    public final <TElement extends HtmlElement> List<TElement> getElementsByType(Class<TElement> elementClass)
    {
        try
        {
            // An instance is created only to get the runtime type, so TElement needs a no-argument
            // constructor that can be reached. A failure is wrapped by the catch below.
            RuntimeType tElement = Operators.typeOf(elementClass.newInstance().getClass());

            if (tElement == Operators.typeOf(HeadingElement.class))
                throw new NotSupportedException("H1-H6 elements are not supported - use generic-less overload instead");
            if (tElement == Operators.typeOf(GenericElement.class))
                throw new NotSupportedException("UnknownNormalHtmlElement is a special type, that is not supported - use generic-less overload instead");
            if (tElement == Operators.typeOf(GenericVoidElement.class))
                throw new NotSupportedException("UnknownVoidHtmlElement is a special type, that is not supported - use generic-less overload instead");

            FieldInfo3 fieldInfo = tElement.getField("TagName", 28); // 28: Public | Instance | Static, the one-argument default

            if (fieldInfo == null)
                throw new InvalidOperationException(StringExtensions.format("Internal error - Cannot get a constant string field 'TagName' from HtmlElementBase inheritor '{0}'", tElement.getFullName()));

            // TagName must be a static String field; Field.get ignores its argument only for
            // static fields.
            String tagName = (String) fieldInfo.getField().get(tElement);

            if (TextUtils.isBlank(tagName))
                throw new InvalidOperationException(StringExtensions.format("Internal error - string value of the constant field 'TagName' in '{0}' cannot be NULL, empty or whitespaces", tElement.getFullName()));

            List<TElement> resultElements = new List();

            List<ElementNode> childNodes = getChildNodeList();

            for (ElementNode relatedNode : childNodes)
            {
                HtmlElement relatedElem;
                // comparison mode 5: ordinal, case-insensitive
                if ((relatedElem = Operators.as(relatedNode, HtmlElement.class)) != null)
                    if (StringExtensions.equals(relatedElem.getElementName(), tagName, (short) 5))
                        resultElements.addItem((TElement) relatedElem.asElement());
            }

            return resultElements;
        }
        catch (Exception ex)
        {
            // Every failure, including the NotSupportedException and InvalidOperationException
            // thrown above, reaches the caller wrapped in BelvoVioException.
            throw new BelvoVioException(ex);
        }
    }

    /**
     Get the type of children allowed (depending on the specific element)
    */

    public abstract byte getAllowedContentCategory();

    /**
    Checks if specified child's content category doesn't match the content category permitted by this element
    */

    public <T extends HtmlElement> ValidationResult checkChildContent(final T childElement)
    {
        // Category flags are compared as a bit mask: the child must carry every bit of the allowed
        // category. For example, allowed 0b010 accepts 0b110 but rejects 0b100. An allowed
        // category of 0 accepts any child.
        if ((childElement.getCategory() & getAllowedContentCategory()) != getAllowedContentCategory())
            return new ValidationResult(StringExtensions.format(
                    "Only '{0}' content is permitted for the '{1}' element, while specified element '{2}' has content category '{3}'",
                    ContentCategory.getCategoryNames().get(Byte.valueOf(getAllowedContentCategory())),
                    StringExtensions.toUpperInvariant(getElementName()),
                    StringExtensions.toUpperInvariant(childElement.getElementName()),
                    ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory()))));

        return ValidationResult.SUCCESS;
    }

    public final <T extends HtmlElement> void validateChild(final T childElement)
    {
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        // The result is checked as a copy taken from checkChildContent.
        ValidationResult check = checkChildContent(childElement).copy();
        if (!ValidationResult.isValidResult(check))
            throw new IllegalArgumentException(check.getMessage() + "- childElement");
    }

    /**
     Iterator to use in "foreach" loops
    */

    static final  class ChildElementIterator implements IGenericEnumerator {
        /**
         * Walks the live sibling chain, so changes to the children during iteration change what is
         * visited.
         */
        private final ContainerElement container;

        public ChildElementIterator(final ContainerElement container) {
            this.container = container;
        }

        private HtmlElement currentElement = null;

        public final HtmlElement getCurrentElement() {
            return currentElement;
        }

        @Override
        public final void dispose() {
        }

        private boolean ended = false;

        @Override
        public final boolean hasNext() {
            // Once the end is reached, hasNext stays false until reset() is called.
            if (ended)
                return false;

            // A null current element means iteration has not started, so the walk begins at the
            // first child.
            if (currentElement == null)
            {
                HtmlElement node;
                ElementNode currNode = container.getFirstChild();
                while (currNode != null)
                {
                    if ((node = Operators.as(currNode, HtmlElement.class)) != null)
                    {
                        currentElement = node;
                        return true;
                    }

                    currNode = currNode.getNextSibling();
                }

                ended = true;
                return false;
            }
            else
            {
                HtmlElement node;
                // Continues from the current element's next sibling, skipping text and comment
                // nodes.
                ElementNode currNode = currentElement.getNextSibling();
                while (currNode != null)
                {
                    if ((node = Operators.as(currNode, HtmlElement.class)) != null)
                    {
                        currentElement = node;

                        return true;
                    }

                    currNode = currNode.getNextSibling();
                }

                ended = true;
                // Clearing the current element makes next() return null after the end.
                currentElement = null;

                return false;
            }
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            // next() does not advance. Only hasNext() moves forward, so next() must follow a
            // hasNext() that returned true.
            return getCurrentElement();
        }

        @Override
        public final void reset()
        {
            currentElement = null;
            ended = false;
        }
    }

    /**
     * Iterator to use in "foreach" loops
     */
    static final class ChildNodeIterator implements IGenericEnumerator {
        private final ContainerElement container;

        public ChildNodeIterator(final ContainerElement container) {
            this.container = container;
        }

        private ElementNode currentNode = null;

        public final ElementNode getCurrentNode() {
            return currentNode;
        }

        @Override
        public final void dispose() {
        }

        /**
         * Position of the next child to return. The child count is read again on every hasNext(),
         * so children added or removed during iteration shift what is returned.
         */
        private int index = 0;

        @Override
        public final boolean hasNext() {
            if (index < container.node.getChildCount()) {
                currentNode = (ElementNode) container.node.getChild(index).getValue();
                index++;
                return true;
            } else {
                currentNode = null;
                return false;
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            // Returns what the last hasNext() loaded; it is null before the first call and after
            // the end.
            return getCurrentNode();
        }

        @Override
        public final void reset() {
            index = 0;
            currentNode = null;
        }
    }

    /**
     Enumerable for traversing over child elements, but not all nodes inside the current element
    */

    public final static class ChildElements implements Iterable<HtmlElement> {
        private final ContainerElement container;

        private int position = -1;

        public ChildElements(final ContainerElement container) {
            this.container = container;
        }

        @Override
        public final IGenericEnumerator<HtmlElement> iterator() {
            return new ChildElementIterator(container);
        }
    }

    /**
     Enumeration of all child nodes
    */

    public final static class ChildNodes implements IGenericEnumerable<ElementNode> {
        private final ContainerElement container;

        public ChildNodes(final ContainerElement container) {
            this.container = container;
        }

        @Override
        public final IGenericEnumerator<ElementNode> iterator() {
            return new ChildNodeIterator(container);
        }
    }
}
