/*
 * Builds a DOM tree from HTML tokens. parse and parseFragment reset the shared parse state: the
 * stack of open elements, the template-mode stack, the list of active formatting elements and the
 * insertion mode. They then pull tokens from a fresh Tokenizer until stopParsing clears the
 * running flag. processToken hands each token, along with the builder itself, to the current
 * insertion mode, or to foreign content when the adjusted current element is outside the HTML
 * namespace. The modes call back into the helpers here for insertion, scope checks, formatting
 * reconstruction and the adoption agency. Every insertion goes through getInsertionLocationFor,
 * which follows the current element and redirects for foster parenting and template contents.
 */
package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics.ParseError;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParserMessages;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.IDocumentFragmentElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.IFormAssociatedElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.IHTMLFormElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.html.collections.GenericListIterator;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentFragment;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.MimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Extends HtmlTreeBuilder2, which supplies the document, activeDocument, getActiveDocument,
 * getErrorLogger and reportMessage members this class uses but does not declare.
 */
public class HtmlTreeBuilder extends HtmlTreeBuilder2 {
    /**
     * Boundary test for the default scope: html, table and template end a scan in isInScope and
     * isInScopeWithExtras with a false result, unless the tag was already matched as the target.
     */
    private final ResultDelegate<TagName, Boolean> defaultScopeTest = new ResultDelegate<TagName, Boolean>() {
        @Override
        public Boolean invoke(final TagName tn) {
            if (RuntimeTypes.referenceEquals(HtmlTagNames.HTML, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TABLE, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TEMPLATE, tn)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Extra boundary for button scope, so a button between the current node and the target makes
     * isInButtonScopeOf return false.
     */
    private final ResultDelegate<TagName, Boolean> buttonScopeTest = new ResultDelegate<TagName, Boolean>() {
        @Override
        public Boolean invoke(final TagName tn) {
            return RuntimeTypes.referenceEquals(HtmlTagNames.BUTTON, tn);
        }
    };

    /**
     * Extra boundaries for list-item scope: an ol or ul reached before the target makes
     * isInListScope return false.
     */
    private final ResultDelegate<TagName, Boolean> listScopeTest = new ResultDelegate<TagName, Boolean>() {
        @Override
        public Boolean invoke(final TagName tn) {
            if (RuntimeTypes.referenceEquals(HtmlTagNames.OL, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.UL, tn)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Boundary set used by isInScopeExcept; it holds the same three tags as defaultScopeTest.
     */
    private final ResultDelegate<TagName, Boolean> scopeBoundaryTest = new ResultDelegate<TagName, Boolean>() {
        @Override
        public Boolean invoke(final TagName tn) {
            if (RuntimeTypes.referenceEquals(HtmlTagNames.HTML, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TABLE, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TEMPLATE, tn)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Target test for isInTableScope: any tbody, thead or tfoot counts as the match, whichever of
     * them comes first.
     */
    private final ResultDelegate<TagName, Boolean> tableSectionTest = new ResultDelegate<TagName, Boolean>() {
        @Override
        public Boolean invoke(final TagName tn) {
            if (RuntimeTypes.referenceEquals(HtmlTagNames.TBODY, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.THEAD, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TFOOT, tn)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Target test for isCellInTableScope: either td or th counts as the match.
     */
    private final ResultDelegate<TagName, Boolean> cellScopeTest = new ResultDelegate<TagName, Boolean>() {
        @Override
        public Boolean invoke(final TagName tn) {
            if (RuntimeTypes.referenceEquals(HtmlTagNames.TD, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TH, tn)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Target test for isHeadingInScope: any of h1 to h6 counts as the match, so a closing heading
     * tag can match an open heading of a different level.
     */
    private final ResultDelegate<TagName, Boolean> headingScopeTest = new ResultDelegate<TagName, Boolean>() {
        @Override
        public Boolean invoke(final TagName tn) {
            if (RuntimeTypes.referenceEquals(HtmlTagNames.H1, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.H2, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.H3, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.H4, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.H5, tn)
                || RuntimeTypes.referenceEquals(HtmlTagNames.H6, tn)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Replaced by each parse or parseFragment call; insertion modes reach it through getTokenizer
     * to change its state.
     */
    private Tokenizer tokenizer;

    /**
     * Stays null until an insertion mode calls setHeadElement; resetInsertionMode uses null to
     * choose BEFORE_HEAD over AFTER_HEAD when it reaches html.
     */
    private Element headElement;
    /**
     * Form pointer: createForeignElement associates listed form elements with it, and
     * parseFragment seeds it from the nearest form at or above the context element.
     */
    private Element formElement;
    /**
     * The token being handled, set at the start of processToken; parseGenericTextElement,
     * runAdoptionAgency and reportUnexpectedState read it later in the same dispatch.
     */
    private Token currentToken;
    /**
     * Insertion mode that receives tokens whenever the adjusted current element is absent or in
     * the HTML namespace.
     */
    private InsertionMode state;
    /**
     * A single save slot: saveState overwrites it, so only one level of mode can be restored.
     */
    private InsertionMode savedState;

    private boolean framesetOk;
    /**
     * Stack of open elements: insertNode pushes, the pop helpers shrink it, and every scope check
     * scans it.
     */
    private OpenElementStack openElements;
    private TemplateModeStack templateModes;
    /**
     * Active formatting list in which a null entry is a marker; addActiveFormatting,
     * findActiveFormatting, reconstructActiveFormatting and clearActiveFormatting all stop at the
     * most recent marker.
     */
    private ActiveFormattingList activeFormatting;
    /**
     * The pending table character tokens of in table text, emptied as in table hands text to it.
     */
    private final ArrayList<Token.CharacterToken> pendingTableCharacters = new ArrayList<Token.CharacterToken>();
    /**
     * Null until initAdoptionState creates one; each later call replaces it.
     */
    private AdoptionState adoptionState;
    /**
     * When true, getInsertionLocationFor moves insertions aimed at table, tbody, tfoot, thead or
     * tr out of the table.
     */
    private boolean fosterParenting;
    /**
     * Context element given to parseFragment; while only the fragment root is open, it stands in
     * for the current element in getAdjustedCurrentElement and resetInsertionMode.
     */
    private Element fragmentContext;
    /**
     * Set by parseFragment; together with a one-element stack it makes getAdjustedCurrentElement
     * return fragmentContext.
     */
    private boolean fragmentParsing = false;

    /**
     * Loop flag for parse and parseFragment; it is set before the loop, and stopParsing clears it
     * to end the loop.
     */
    private boolean running = false;

    /**
     * Only hands the browsing context to the superclass; the stacks, list, state and tokenizer
     * stay null until parse or parseFragment creates them, so those must run before any other
     * helper.
     */
    public HtmlTreeBuilder(DocumentBrowsingContext context) {
        super(context);
    }

    /**
     * Resets the stacks, the list and the mode to INITIAL, builds a tokenizer on this builder's
     * error logger, then feeds tokens one at a time through processToken. Returns activeDocument,
     * which the insertion modes have filled in the meantime.
     */
    @Override
    public HtmlDocument parse(ParseOptions parseOptions) {
        openElements = new OpenElementStack();
        templateModes = new TemplateModeStack();
        activeFormatting = new ActiveFormattingList();
        state = InsertionMode.INITIAL;
        tokenizer = new Tokenizer(parseOptions, this.getErrorLogger());

        running = true;

        // For a content type that maps to plain text or XHTML, a synthetic pre start tag is
        // processed and the tokenizer state is changed before the main loop. The synthetic tag is
        // therefore the first token the insertion modes see.
        if (
            MimeTypes.TEXT_PLAIN.equals(
                MimeType.to_MimeType(this.document.getActiveDocument().getContentType()))
                || MimeTypes.XHTML.equals(
                MimeType.to_MimeType(this.document.getActiveDocument().getContentType()))) {
            processToken((Token) Token.of(HtmlTagNames.PRE.getName()));
            this.getTokenizer().setState(63);
        }

        // The loop has no end-of-input check of its own; it ends only once stopParsing has cleared
        // running during some processToken call.
        while (running) {
            processToken(tokenizer.next());
        }

        return activeDocument;
    }

    /**
     * Builds a fresh document that copies the active document's URI, location and content type,
     * resets all parse state, and parses with fragmentParsing set. With a context, the html root
     * is returned and the parsed nodes are its descendants; without one, the whole new document is
     * returned.
     */
    @Override
    public Node parseFragment(final ParseOptions options, final Element context) {
        HtmlDocument newDocument = activeDocument.getImplementation().createDocument(
            this.activeDocument.getDocumentURI(),
            null,
            null);
        newDocument.setLocation(this.activeDocument.getLocation());
        // Quirks mode is copied only when the context has an owner document; otherwise the new
        // document keeps its own default.
        if (context != null && context.nodeDocument != null) {
            newDocument.setQuirksMode(context.nodeDocument.getQuirksMode());
        }

        newDocument.setContentType(this.activeDocument.getContentType());
        // From here on, every createElement, createComment and createTextNode call in this builder
        // targets the new document, and activeDocument still points at it after the method
        // returns.
        activeDocument = newDocument;
        openElements = new OpenElementStack();
        templateModes = new TemplateModeStack();
        activeFormatting = new ActiveFormattingList();
        state = InsertionMode.INITIAL;
        fragmentParsing = true;
        fragmentContext = context;

        running = true;

        // The tokenizer must exist before the branches below, since they change its state through
        // getTokenizer.
        tokenizer = new Tokenizer(options, this.getErrorLogger());

        Element root = null;
        if (context != null) {
            final TagName tagName = context._Tag;

            // The tokenizer starts in the state that the context element's content requires.
            if (RuntimeTypes.referenceEquals(HtmlTagNames.TITLE, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TEXTAREA, tagName)) {
                this.getTokenizer().setState(40);
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.IFRAME, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.NOEMBED, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.NOFRAMES, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.STYLE, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.XMP, tagName)) {
                this.getTokenizer().setState(62);
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.SCRIPT, tagName)) {
                this.getTokenizer().setState(44);
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.NOSCRIPT, tagName)) {
                this.getTokenizer().setState(0);
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.PLAINTEXT, tagName)) {
                this.getTokenizer().setState(63);
            } else {
                this.getTokenizer().setState(0);
            }

            // The root has the name html but the context's namespace, and it is the only open
            // element. getAdjustedCurrentElement therefore returns the context, and processToken
            // routes early tokens by the context's namespace; for example, an SVG context sends
            // them to foreign content.
            root = activeDocument.createElementNS(context.getNamespaceURI(), HtmlTagNames.HTML.getName());
            activeDocument.appendChild(root);
            openElements.push(root);
            // Pushed before resetInsertionMode, so that a context whose tag is template finds a
            // mode in getTopTemplateMode rather than null.
            if (TypeHelper.isInstance(context, IDocumentFragmentElement.class)) {
                this.getTemplateModes().push(InsertionMode.IN_TEMPLATE);
            }

            // Only the root is open, so the scan treats it as last and substitutes the context.
            // For example, a tr context yields IN_ROW, a select context yields IN_SELECT, and a td
            // context skips the cell branch (which needs a non-last node) and ends in IN_BODY.
            resetInsertionMode(true);

            // Walks from the context up through its element ancestors and keeps the first form
            // found; a parent that is not an Element casts to null and ends the walk.
            Element current = context;
            while (current != null) {
                final IHTMLFormElement form = TypeHelper.tryCast(current, IHTMLFormElement.class);
                if (form != null) {
                    this.setFormElement((Element) form);
                    break;
                } else {
                    current = TypeHelper.tryCast(current.getParentNode(), Element.class);
                }
            }
        }

        while (running) {
            processToken(tokenizer.next());
        }

        // With a context, the caller gets the synthetic root, whose children are the parsed nodes;
        // without one, it gets the whole new document.
        if (context != null) {
            return root;
        }

        return activeDocument;
    }

    /**
     * Records the token first, because the handlers and the error reporters read currentToken
     * rather than the argument. A non-HTML adjusted current element sends the token to
     * FOREIGN_CONTENT whatever the state is; an empty stack (null) or an HTML element leaves it to
     * state. The handler's result is returned unchanged.
     */
    public boolean processToken(Token token) {
        this.currentToken = token;
        final Element adjustedNode = this.getAdjustedCurrentElement();
        if (adjustedNode != null
            && !RuntimeTypes.referenceEquals(adjustedNode.getNamespaceURI(), Namespaces.HTML)) {
            return InsertionMode.FOREIGN_CONTENT.processToken(this.currentToken, this);
        }

        return state.processToken(this.currentToken, this);
    }

    /**
     * Creates an HTML element with no attributes, attaches it at the adjusted insertion location
     * and pushes it, so it becomes the current element.
     */
    public Element createAndInsertElement(final String tagName) {
        final Element element = activeDocument.createElement(tagName);
        this.insertNode(element);
        return element;
    }

    /**
     * Places the comment at the adjusted insertion location, so foster parenting and template
     * contents apply, and copies the token's bogus flag. Unlike element insertion, nothing is
     * pushed on the stack.
     */
    public Node insertComment(Token.CommentToken commentToken) {
        final Comment comment = activeDocument.createComment(commentToken.getData());
        comment.setBogus(commentToken.bogus);
        final InsertionLocation adjustedInsertionLocation = getAdjustedInsertionLocation();
        final InsertionLocation ail = adjustedInsertionLocation.resolve();
        if (ail.getBeforeNode() == null) {
            ail.getParent().appendChild(comment);
        } else {
            ail.getParent().insertBefore(comment, ail.getBeforeNode());
        }

        return comment;
    }

    /**
     * Appends the comment as the last child of the given parent, bypassing the insertion location
     * and foster parenting.
     */
    public Node appendComment(Token.CommentToken commentToken, Node parent) {
        final Comment comment = activeDocument.createComment(commentToken.getData());
        comment.setBogus(commentToken.bogus);

        parent.appendChild(comment);

        return comment;
    }

    /**
     * Appends the comment directly to the document node, after any existing children.
     */
    public Node appendDocumentComment(Token.CommentToken commentToken) {
        final Comment comment = activeDocument.createComment(commentToken.getData());
        comment.setBogus(commentToken.bogus);

        activeDocument.appendChild(comment);
        return comment;
    }

    /**
     * Character data is added at the adjusted insertion location. It is dropped when that location
     * is the document node, and it is merged into the parent's trailing text node when one exists,
     * so consecutive character tokens build one Text node.
     */
    public void insertCharacters(Token.CharacterToken characterToken) {
        final InsertionLocation adjustedInsertionLocation = getAdjustedInsertionLocation();
        final InsertionLocation insertionLocation =
            adjustedInsertionLocation.resolve();

        // Node type 9 is a Document, which cannot hold text children.
        if (insertionLocation.getParent().getNodeType() == 9) {
            return;
        }

        // Node type 3 is a Text node; appending to it avoids creating one node per character
        // token.
        if (insertionLocation.getParent().getLastChild() != null
            && insertionLocation.getParent().getLastChild().getNodeType() == 3) {
            ((Text) insertionLocation.getParent().getLastChild()).appendData(characterToken.getData());
        } else {
            final Text text = activeDocument.createTextNode(characterToken.getData());
            if (insertionLocation.getBeforeNode() == null) {
                insertionLocation.getParent().appendChild(text);
            } else {
                insertionLocation.getParent().insertBefore(text, insertionLocation.getBeforeNode());
            }
        }
    }

    /**
     * Creates the element in the given namespace and copies the attributes with setAttribute in
     * token order. The form pointer is then associated only when the tag is one of the listed
     * ones, a form pointer is set, and the element implements IFormAssociatedElement.
     */
    public Element createForeignElement(final Token.StartTagToken token, final String ns) {
        final Element element = activeDocument.createElementNS(ns, token.getName());

        for (final Token.TagToken.Attribute attr : token.attributes) {
            element.setAttribute(attr.name.toString(), attr.value.toString());
        }

        final TagName name = token.getTagName();
        // Any tag outside this list, or a null form pointer, returns the element without a form
        // association.
        if (!(RuntimeTypes.referenceEquals(HtmlTagNames.BUTTON, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FIELDSET, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.INPUT, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.KEYGEN, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.LABEL, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.OBJECT, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.OUTPUT, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.SELECT, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TEXTAREA, name)
            || RuntimeTypes.referenceEquals(HtmlTagNames.IMG, name)
        )
            || getFormElement() == null) {
            return element;
        }

        final IFormAssociatedElement tryCast = TypeHelper.tryCast(
            element,
            IFormAssociatedElement.class);
        if (tryCast != null) {
            tryCast.setForm(this.getFormElement());
        }

        return element;
    }

    /**
     * Creates an HTML element and adds each attribute as its own Attr node; it does not insert the
     * element anywhere. A bad attribute is skipped on its own, so the attributes after it are
     * still copied.
     */
    public Element createElementFromToken(Token.StartTagToken token) {
        Element element = activeDocument.createElement(token.getName());

        for (final Token.TagToken.Attribute attr : token.attributes) {
            try {
                final Attr att = activeDocument.createAttribute(attr.name.toString());
                att.setValue(attr.value.toString());
                element.setAttributeNode(att);
            } catch (DOMException ex) {
                // The code is masked to an unsigned 32-bit value before comparison: a code of 5
                // stays 5, while a negative int code becomes a large positive long and can never
                // match. Any other code is rethrown and aborts the element.
                if ((ex.getCode() & 0xFFFFFFFFL) == 5 || (ex.getCode() & 0xFFFFFFFFL) == 14) {
                    // Attributes rejected for invalid characters or namespaces are skipped.
                } else {
                    throw ex;
                }
            }
        }

        return element;
    }

    /**
     * Creates an HTML element from the token, attaches it and makes it the current element.
     */
    public Element insertStartTag(Token.StartTagToken token) {
        final Element element = this.createElementFromToken(token);
        this.insertNode(element);
        return element;
    }

    /**
     * Same as insertStartTag but in the given namespace, with the form association of
     * createForeignElement.
     */
    public Element insertForeignElement(Token.StartTagToken token, String ns) {
        final Element element = this.createForeignElement(token, ns);
        this.insertNode(element);
        return element;
    }

    /**
     * The insertion location is computed before the push, from the element that is current until
     * now; pushing first would make the new node its own parent.
     */
    public Element insertNode(Element node) {
        InsertionLocation adjustedInsertionLocation = getAdjustedInsertionLocation();
        InsertionLocation insertionLocation = adjustedInsertionLocation.resolve();
        if (insertionLocation.getBeforeNode() == null) {
            insertionLocation.getParent().appendChild(node);
        } else {
            insertionLocation.getParent().insertBefore(node, insertionLocation.getBeforeNode());
        }
        openElements.push(node);
        return node;
    }

    /**
     * Pushes without attaching anything to the tree; the caller decides where the element lives.
     */
    public void pushOpenElement(Element element) {
        openElements.push(element);
    }

    /**
     * Removes only the stack entry; the element stays in the document tree.
     */
    public Element popOpenElement() {
        return openElements.pop();
    }

    public OpenElementStack getOpenElements() {
        return openElements;
    }

    // Pops open elements until one whose tag is among the given ones has been popped.
    public boolean popThroughAnyOf(TagName... elements) {
        while (openElements.getCount() != 0) {
            final Element current = openElements.pop();
            if (ArrayHelper.lastIndexOf(elements, current._Tag) != -1) {
                return true;
            }
        }

        return false;
    }

    // Pops open elements until the given element has been popped.
    public boolean popThroughElement(Element element) {
        while (openElements.getCount() != 0) {
            final Element current = openElements.pop();
            if (current == element) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike popThroughAnyOf, the matching element is left open as the current element; an empty
     * stack gives false.
     */
    public boolean popUntilAnyOf(TagName... elements) {
        while (openElements.getCount() != 0) {
            Element current = openElements.getCurrentElement();
            final int idx = ArrayHelper.lastIndexOf(elements, current._Tag);
            if (idx != -1) {
                return true;
            }

            openElements.pop();
        }
        return false;
    }

    /**
     * Pops elements until the current one's namespace is the HTML namespace, compared by
     * reference; false means the stack was emptied.
     */
    public boolean popUntilHtmlElement() {
        while (openElements.getCount() != 0) {
            Element current = openElements.getCurrentElement();
            if (RuntimeTypes.referenceEquals(current.getNamespaceURI(), Namespaces.HTML)) {
                return true;
            }

            openElements.pop();
        }
        return false;
    }

    public Element getCurrentElement() {
        return openElements.getCurrentElement();
    }

    /**
     * During fragment parsing with only the synthetic root open, this returns the context element,
     * which is null when parseFragment was given none; processToken then falls back to state.
     */
    public Element getAdjustedCurrentElement() {
        return (getOpenElements().getCount() == 1 && isFragmentParsing()) ? fragmentContext : getCurrentElement();
    }

    public Tokenizer getTokenizer() {
        return tokenizer;
    }

    public void setState(InsertionMode insertionMode) {
        state = insertionMode;
    }

    /**
     * Saves the current mode; restoreState later brings back this one value.
     */
    public void saveState() {
        savedState = state;
    }

    public void restoreState() {
        state = savedState;
    }

    public boolean getFramesetOk() {
        return framesetOk;
    }

    public void setFramesetOk(boolean framesetOk) {
        this.framesetOk = framesetOk;
    }

    public Element getHeadElement() {
        return headElement;
    }

    public void setHeadElement(Element headElement) {
        this.headElement = headElement;
    }

    public Element getFormElement() {
        return formElement;
    }

    public void setFormElement(Element formElement) {
        this.formElement = formElement;
    }

    public InsertionMode getState() {
        return state;
    }

    /**
     * True when an element with this exact tag reference is found before any html, table or
     * template. A target that is itself a boundary tag is still found, because isInScope tests the
     * target first.
     */
    public boolean isInDefaultScope(final TagName element) {
        return isInScope(new ResultDelegate<TagName, Boolean>() {
            @Override
            public Boolean invoke(final TagName candidate) {
                return RuntimeTypes.referenceEquals(element, candidate);
            }
        });
    }

    /**
     * Wraps the target test in a three-way classifier. The target check comes first, so
     * isInDefaultScope(TABLE) returns true on reaching a table rather than stopping at it as a
     * boundary.
     */
    private boolean isInScope(final ResultDelegate<TagName, Boolean> predicate) {
        return scanOpenElements(new ResultDelegate<TagName, Integer>() {
            @Override
            public Integer invoke(final TagName candidate) {
                if (predicate.invoke(candidate)) {
                    return ScopeMode.IN_TARGET;
                }

                if (HtmlTreeBuilder.this.defaultScopeTest.invoke(candidate)) {
                    return ScopeMode.IN_EXTRA;
                }

                return ScopeMode.NONE;
            }
        });
    }

    /**
     * Same as isInScope, with a second set of boundary tags tested after the default ones.
     */
    private boolean isInScopeWithExtras(final ResultDelegate<TagName, Boolean> predicate, final ResultDelegate<TagName, Boolean> extra) {
        return scanOpenElements(new ResultDelegate<TagName, Integer>() {
            @Override
            public Integer invoke(final TagName candidate) {
                if (predicate.invoke(candidate)) {
                    return ScopeMode.IN_TARGET;
                }

                if (HtmlTreeBuilder.this.defaultScopeTest.invoke(candidate)) {
                    return ScopeMode.IN_EXTRA;
                }

                if (extra.invoke(candidate)) {
                    return ScopeMode.IN_EXTRA;
                }

                return ScopeMode.NONE;
            }
        });
    }

    /**
     * Example: with p, then button, then the current node open, a scan for P reaches button first
     * and returns false.
     */
    public boolean isInButtonScopeOf(final TagName element) {
        return isInScopeWithExtras(new ResultDelegate<TagName, Boolean>() {
            @Override
            public Boolean invoke(final TagName candidate) {
                return RuntimeTypes.referenceEquals(element, candidate);
            }
        }, buttonScopeTest);
    }

    /**
     * Takes no tag: it is true when any tbody, thead or tfoot is reached before html, table or
     * template.
     */
    public boolean isInTableScope() {
        return isInScopeExcept(tableSectionTest);
    }

    public boolean isHeadingInScope() {
        return isInScopeExcept(headingScopeTest);
    }

    public boolean isCellInTableScope() {
        return isInScopeExcept(cellScopeTest);
    }

    /**
     * Uses the same boundary tags as isInDefaultScope, but reaches them through scopeBoundaryTest.
     */
    public boolean isInScopeOfTag(final TagName tag) {
        return isInScopeExcept(new ResultDelegate<TagName, Boolean>() {
            @Override
            public Boolean invoke(final TagName candidate) {
                return RuntimeTypes.referenceEquals(tag, candidate);
            }
        });
    }

    /**
     * Shared body of the tag-set scope checks: the predicate decides the target and
     * scopeBoundaryTest decides the boundary.
     */
    private boolean isInScopeExcept(final ResultDelegate<TagName, Boolean> predicate) {
        return scanOpenElements(new ResultDelegate<TagName, Integer>() {
            @Override
            public Integer invoke(final TagName candidate) {
                if (predicate.invoke(candidate)) {
                    return ScopeMode.IN_TARGET;
                }

                if (HtmlTreeBuilder.this.scopeBoundaryTest.invoke(candidate)) {
                    return ScopeMode.IN_EXTRA;
                }

                return ScopeMode.NONE;
            }
        });
    }

    public boolean isInListScope(final TagName element) {
        return isInScopeWithExtras(new ResultDelegate<TagName, Boolean>() {
            @Override
            public Boolean invoke(final TagName candidate) {
                return RuntimeTypes.referenceEquals(element, candidate);
            }
        }, listScopeTest);
    }

    /**
     * Has no boundary tags, so this is true when a select is open anywhere on the stack and false
     * only when none is.
     */
    public boolean isSelectInScope() {
        return scanOpenElements(new ResultDelegate<TagName, Integer>() {
            @Override
            public Integer invoke(final TagName candidate) {
                if (RuntimeTypes.referenceEquals(HtmlTagNames.SELECT, candidate)) {
                    return ScopeMode.IN_TARGET;
                }

                return ScopeMode.NONE;
            }
        });
    }

    // Walks the open elements until the predicate reports the target (true) or a boundary (false).
    private boolean scanOpenElements(final ResultDelegate<TagName, Integer> predicate) {
        final IGenericEnumerator it = getOpenElements().iterator();
        try {
            while (it.hasNext()) {
                final int check = predicate.invoke(((Element) it.next())._Tag).intValue();
                if (check == ScopeMode.IN_TARGET) {
                    return true;
                }

                if (check == ScopeMode.IN_EXTRA) {
                    return false;
                }
            }

            return false;
        } finally {
            if (it != null) {
                it.dispose();
            }
        }
    }

    /**
     * Membership test on tag identity alone, without any namespace check; runAdoptionAgency uses
     * it to choose the furthest block.
     */
    public boolean isSpecialElement(final Element element) {
        final TagName tn = element._Tag;
        if (RuntimeTypes.referenceEquals(HtmlTagNames.ADDRESS, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.APPLET, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.AREA, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.ARTICLE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.ASIDE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.BASE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.BASEFONT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.BGSOUND, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.BLOCKQUOTE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.BODY, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.BR, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.BUTTON, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.CAPTION, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.CENTER, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.COL, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.COLGROUP, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.COMMAND, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.DD, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.DETAILS, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.DIR, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.DIV, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.DL, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.DT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.EMBED, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FIELDSET, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FIGCAPTION, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FIGURE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FOOTER, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FORM, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FRAME, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.FRAMESET, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.H1, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.H2, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.H3, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.H4, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.H5, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.H6, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.HEAD, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.HEADER, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.HGROUP, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.HR, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.HTML, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.IFRAME, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.IMG, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.INPUT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.ISINDEX, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.LI, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.LINK, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.LISTING, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.MARQUEE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.MENU, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.META, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.NAV, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.NOEMBED, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.NOFRAMES, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.NOSCRIPT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.OBJECT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.OL, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.P, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.PARAM, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.PLAINTEXT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.PRE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.SCRIPT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.SECTION, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.SELECT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.STYLE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.SUMMARY, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TABLE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TBODY, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TD, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TEMPLATE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TEXTAREA, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TFOOT, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TH, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.THEAD, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TITLE, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TR, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.UL, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.WBR, tn)
            || RuntimeTypes.referenceEquals(HtmlTagNames.XMP, tn)) {
            return true;
        }

        return false;
    }

    /**
     * Scans back from the end of the list to the most recent marker, counting entries with the
     * same tag and attributes. On the third match it removes that entry before appending. Example:
     * with marker, b, b and b in the list, adding an identical b counts three, removes the
     * earliest of them, and the list again ends with three b entries.
     */
    public void addActiveFormatting(Element element) {
        int simileCount = 0;

        final IGenericEnumerator it = activeFormatting.reverseIterator();
        while (it.hasNext()) {
            final Element entry = (Element) it.next();
            // A null entry is a marker, and entries before it are not compared.
            if (entry == null) {
                break;
            }

            if (haveSameAttributes(element, entry)) {
                simileCount++;
            }

            if (simileCount == 3) {
                activeFormatting.removeItem(entry);
                break;
            }
        }
        activeFormatting.addItem(element);
    }

    /**
     * Attribute order is ignored. Equal counts plus every lhs name present in rhs with an equal
     * value mean the two attribute sets match. The tag must be the same reference.
     */
    private boolean haveSameAttributes(final Element lhs, final Element rhs) {
        if (!RuntimeTypes.referenceEquals(lhs._Tag, rhs._Tag)) {
            return false;
        }

        if (lhs.getAttributes().getLength() != rhs.getAttributes().getLength()) {
            return false;
        }

        final Iterator iterator = lhs.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final Attr a = (Attr) iterator.next();
                final Attr b = rhs.getAttributeNode(a.getName());
                if (b == null) {
                    return false;
                }

                if (!StringUtil.equals(a.getValue(), b.getValue())) {
                    return false;
                }
            }
            return true;
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Reopens formatting elements that are listed after the last marker but no longer open. It
     * first walks back to the earliest such entry, then recreates each entry from there to the end
     * of the list with createAndInsertElement and puts the new element in that entry's slot.
     * Nothing happens for an empty list, or when the last entry is a marker or still open.
     */
    public void reconstructActiveFormatting() {
        if (activeFormatting.size() == 0) {
            return;
        }

        Element entry = activeFormatting.getLast();
        if (entry == null || hasOpenElement(entry)) {
            return;
        }

        // Example: with marker, b and i in the list and neither open, index goes 2, then 1 (b),
        // then 0 (the marker stops the walk). The second loop then rebuilds b and i, in that
        // order, with i nested inside the new b.
        int index = activeFormatting.size() - 1;
        boolean inner = false;

        do {
            // Reaching index 0 means the entry already read there belongs to the run; inner tells
            // the second loop to use it without advancing first.
            if (index == 0) {
                inner = true;
                break;
            }

            entry = activeFormatting.get_Item(--index);
            if (entry == null || hasOpenElement(entry)) {
                break;
            }
        }
        while (true);

        do {
            if (!inner) {
                entry = activeFormatting.get_Item(++index);
            } else {
                inner = false;
            }

            // Each new element is inserted and pushed, so the next one is created inside it; the
            // copy takes only the tag name and attributes, not children.
            final Element element = createAndInsertElement(entry._Tag.getName());

            final Iterator iterator = entry.getAttributes().iterator();
            try {
                while (iterator.hasNext()) {
                    final Attr a = (Attr) iterator.next();
                    final Attr attr = entry.nodeDocument.createAttribute(a.getName());
                    attr.setValue(a.getValue());
                    element.getAttributes().setNamedItem(attr);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            activeFormatting.set_Item(index, element);
            // Stops once the last list entry has been replaced.
            if (index == activeFormatting.size() - 1) {
                break;
            }
        }
        while (true);
    }

    // Removes entries up to and including the last marker.
    public void clearActiveFormatting() {
        final GenericListIterator it = (GenericListIterator) activeFormatting.reverseIterator();
        while (it.hasNext()) {
            final Element nextElement = (Element) it.next();

            activeFormatting.removeAt(it.getIndex());

            if (nextElement == null) {
                break;
            }
        }
    }

    /**
     * Returns whether the list held the element.
     */
    public boolean removeActiveFormatting(Element element) {
        return activeFormatting.removeItem(element);
    }

    /**
     * Matches by identity over the whole list, markers included, not just after the last marker.
     */
    public boolean containsActiveFormatting(Element element) {
        final IGenericEnumerator it = activeFormatting.reverseIterator();
        while (it.hasNext()) {
            if (it.next() == element) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the most recent entry with this tag after the last marker, or null if there is none;
     * entries before the marker are never returned.
     */
    public Element findActiveFormatting(TagName element) {
        final IGenericEnumerator it = activeFormatting.reverseIterator();
        while (it.hasNext()) {
            final Element e = (Element) it.next();
            if (e == null) {
                break;
            }

            if (RuntimeTypes.referenceEquals(e._Tag, element)) {
                return e;
            }
        }

        return null;
    }

    /**
     * Appends a null entry, which acts as a marker in the list scans.
     */
    public void insertActiveFormattingMarker() {
        activeFormatting.addItem(null);
    }

    /**
     * Checks the whole stack with no scope boundary; tags are compared by reference.
     */
    public boolean hasOpenElementWithTag(TagName tag) {
        final IGenericEnumerator it = openElements.iterator();
        while (it.hasNext()) {
            if (RuntimeTypes.referenceEquals(((Element) it.next())._Tag, tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Identity check over the whole stack; the adoption agency and reconstructActiveFormatting use
     * it to tell open entries from closed ones.
     */
    public boolean hasOpenElement(Element element) {
        final IGenericEnumerator it = openElements.iterator();
        while (it.hasNext()) {
            if (it.next() == element) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pops while the current element is dd, dt, li, option, optgroup, p, rb or rp. When exceptFor
     * is given, popping also stops at that tag. Example: with body, p and li open and exceptFor P,
     * li is popped and p stays current.
     */
    public void generateImpliedEndTags(TagName exceptFor) {
        if (exceptFor == null) {
            while (RuntimeTypes.referenceEquals(HtmlTagNames.DD, getCurrentElement()._Tag)
                || RuntimeTypes.referenceEquals(HtmlTagNames.DT, getCurrentElement()._Tag)
                || RuntimeTypes.referenceEquals(HtmlTagNames.LI, getCurrentElement()._Tag)
                || RuntimeTypes.referenceEquals(HtmlTagNames.OPTION, getCurrentElement()._Tag)
                || RuntimeTypes.referenceEquals(HtmlTagNames.OPTGROUP, getCurrentElement()._Tag)
                || RuntimeTypes.referenceEquals(HtmlTagNames.P, getCurrentElement()._Tag)
                || RuntimeTypes.referenceEquals(HtmlTagNames.RB, getCurrentElement()._Tag)
                || RuntimeTypes.referenceEquals(HtmlTagNames.RP, getCurrentElement()._Tag)) {
                popOpenElement();
            }
            return;
        }

        while (!RuntimeTypes.referenceEquals(getCurrentElement()._Tag, exceptFor)
            && (RuntimeTypes.referenceEquals(HtmlTagNames.DD, getCurrentElement()._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.DT, getCurrentElement()._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.LI, getCurrentElement()._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.OPTION, getCurrentElement()._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.OPTGROUP, getCurrentElement()._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.P, getCurrentElement()._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.RB, getCurrentElement()._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.RP, getCurrentElement()._Tag))) {
            popOpenElement();
        }
    }

    /**
     * Reports a parse error if something other than p is current after the implied end tags, but
     * still pops through the nearest open p in either case.
     */
    public void closePElement() {
        generateImpliedEndTags(HtmlTagNames.P);
        if (!RuntimeTypes.referenceEquals(getCurrentElement()._Tag, HtmlTagNames.P)) {
            reportUnexpectedState(state);
        }

        popThroughAnyOf(new TagName[]{HtmlTagNames.P});
    }

    /**
     * Runs generateImpliedEndTags with no excluded tag.
     */
    public void closeImpliedEndTags() {
        generateImpliedEndTags((TagName) null);
    }

    /*
     Adoption agency algorithm for an end tag whose tag name is subject.
     Returns false when the token is ignored.
     */
    public boolean runAdoptionAgency(TagName subject) {
        // If the current node has the subject's tag name, pop it and drop it from the
        // list of active formatting elements.
        if (RuntimeTypes.referenceEquals(getCurrentElement()._Tag, subject)) {
            // The subject element is on top, so popThroughElement pops exactly that one element.
            Element currentNode = getCurrentElement();
            popThroughElement(currentNode);
            if (containsActiveFormatting(currentNode)) {
                removeActiveFormatting(currentNode);
            }
            return false;
        }

        // Caps the outer loop; after eight passes the method falls through and returns true.
        int outerLoopCounter = 0;

        // Outer loop: runs at most eight times.
        while (outerLoopCounter < 8) {

            outerLoopCounter += 1;

            // The formatting element is the last active formatting element after the last marker
            // that has the subject's tag name.
            Element formattingElement = findActiveFormatting(subject);

            // If there is none, act as for any other end tag.
            if (formattingElement == null) {
                // Hands the stored current token to the current mode's processAnyOther and returns
                // its result.
                return state.processAnyOther(currentToken, this);
            } else {

                // Not in the stack of open elements: parse error, remove it from the list.
                if (!hasOpenElement(formattingElement)) {
                    reportUnexpectedState(state);
                    removeActiveFormatting(formattingElement);
                    return true;
                }

                // In the stack but not in scope: parse error, ignore the token.
                if (!isInDefaultScope(formattingElement._Tag)) {
                    reportUnexpectedState(state);
                    return false;
                }

                // Not the current node: parse error, but go on.
                if (!getCurrentElement().equals(formattingElement)) {
                    reportUnexpectedState(state);
                }

                // The furthest block is the first special element from the formatting element
                // towards the current node.
                int openElementIndex = openElements.indexOfElement(formattingElement);
                Element furthestBlock = null;
                for (int i = openElementIndex; i < openElements.getCount(); i++) {
                    final Element node = openElements.getElementAt(i);
                    if (isSpecialElement(node)) {
                        furthestBlock = node;
                        break;
                    }
                }

                // Without a furthest block, pop up to and including the formatting element
                // and remove it from the list.
                if (furthestBlock == null) {
                    popThroughElement(formattingElement);
                    removeActiveFormatting(formattingElement);
                    return true;
                }

                // The common ancestor is the element immediately above the formatting element.
                Element commonAncestor = openElements.getElementAt(openElementIndex - 1);

                // The bookmark notes the formatting element's position in the list.
                int bookmark = activeFormatting.indexOf(formattingElement);

                Element node = furthestBlock;
                Element lastNode = furthestBlock;
                int innerLoopCounter = 0;
                // Remembers the stack slot of a node just removed, so the next pass can step from
                // that slot; -1 means no removal is pending.
                int nodeIndex = -1;
                while (true) {

                    // Move to the element above node, or above the position node was removed from.
                    innerLoopCounter++;
                    // A node still on the stack steps via getPreviousElement; a node removed in
                    // the last pass steps from its recorded slot instead.
                    if (hasOpenElement(node)) {
                        node = openElements.getPreviousElement(node);
                    } else if (nodeIndex != -1) {
                        node = openElements.getPreviousElementAt(nodeIndex);
                        nodeIndex = -1;
                    }

                    if (node == formattingElement) {

                        // Insert last node at the appropriate place for the common ancestor.
                        final InsertionLocation location = getInsertionLocationFor(commonAncestor).resolve();
                        // In the DOM, insertBefore and appendChild move a node that is already
                        // attached, so lastNode leaves its old parent here.
                        if (location.getBeforeNode() != null) {
                            location.getParent().insertBefore(lastNode, location.getBeforeNode());
                        } else {
                            location.getParent().appendChild(lastNode);
                        }

                        // Create a copy of the formatting element and move the furthest block's
                        // children into it.
                        Element element = this.activeDocument.createElement(formattingElement._Tag.getName());
                        final Iterator iterator = formattingElement.getAttributes().iterator();
                        try {
                            while (iterator.hasNext()) {
                                final Attr a = (Attr) iterator.next();
                                element.setAttribute(a.getName(), a.getValue());
                            }
                        } finally {
                            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }

                        // Each appendChild takes the current first child out of furthestBlock, so
                        // the loop ends once furthestBlock is empty.
                        while (furthestBlock.hasChildNodes()) {
                            element.appendChild(furthestBlock.getFirstChild());
                        }

                        furthestBlock.appendChild(element);

                        // Replace the formatting element in the list at the bookmark and in the stack
                        // just below the furthest block.
                        removeActiveFormatting(formattingElement);
                        // Inserting at the bookmark, after the old entry is removed, puts the copy
                        // in the slot the formatting element held.
                        activeFormatting.insertItem(bookmark, element);

                        openElements.removeElement(formattingElement);
                        // The position is read after removeElement, because removing the
                        // formatting element shifts the furthest block's index.
                        openElements.insertElementAt(openElements.indexOfElement(furthestBlock) + 1, element);
                        break;
                    }

                    // After more than three inner passes, a node still in the list is dropped from
                    // it, so the check below also removes it from the stack.
                    if (innerLoopCounter > 3 && containsActiveFormatting(node)) {
                        removeActiveFormatting(node);
                    }

                    // A node that is not an active formatting element is removed from the stack.
                    if (!containsActiveFormatting(node)) {
                        nodeIndex = getOpenElements().indexOfElement(node);
                        getOpenElements().removeElement(node);
                        continue;
                    }

                    // Replace node with a copy in both the list and the stack.
                    Element newNode = this.activeDocument.createElement(node._Tag.getName());
                    final Iterator iterator = node.getAttributes().iterator();
                    try {
                        while (iterator.hasNext()) {
                            final Attr a = (Attr) iterator.next();
                            newNode.setAttribute(a.getName(), a.getValue());
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    // The replacement is attached under the common ancestor here; lastNode is then
                    // moved into it, and the next pass continues from it.
                    commonAncestor.appendChild(newNode);
                    activeFormatting.set_Item(activeFormatting.indexOf(node), newNode);
                    openElements.setElementAt(openElements.indexOfElement(node), newNode);
                    node = newNode;

                    // Move last node into node.
                    if (lastNode.getParentNode() != null) {
                        lastNode.getParentNode().removeChild(lastNode);
                    }
                    node.appendChild(lastNode);

                    lastNode = node;
                }
            }
        }
        return true;
    }

    /**
     * Uses the current element as the target.
     */
    public InsertionLocation getAdjustedInsertionLocation() {
        return getInsertionLocationFor(null);
    }

    /**
     * Starts from the given target or the current element. With foster parenting on and a
     * table-family target, the location is taken from the stack instead. At the end, any location
     * that implements IDocumentFragmentElement is swapped for its content fragment, so nodes go
     * into a template's content rather than into the element itself.
     */
    public InsertionLocation getInsertionLocationFor(Element insertionTarget) {
        Element target = null;
        if (insertionTarget != null) {
            target = insertionTarget;
        } else {
            target = getCurrentElement();
        }

        Node adjustedInsertionLocation = null;

        if (this.isFosterParenting()
            && (RuntimeTypes.referenceEquals(HtmlTagNames.TABLE, target._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TBODY, target._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TFOOT, target._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.THEAD, target._Tag)
            || RuntimeTypes.referenceEquals(HtmlTagNames.TR, target._Tag))) {
            final Element last = openElements.findElementByTag(HtmlTagNames.TEMPLATE);
            final Element lastTable = openElements.findElementByTag(HtmlTagNames.TABLE);
            // A template with a greater stack index than the last table, or a template with no
            // table open, wins, and the node goes into that template's content.
            if (last != null && (lastTable == null || openElements.indexOfElement(last) > openElements.indexOfElement(lastTable))) {
                final DocumentFragment fragment = ((IDocumentFragmentElement) last).getContent();
                return new InsertionLocation(fragment);
            }

            // With no table open, the node is appended to the stack's root.
            if (lastTable == null) {
                final Element root = openElements.getRoot();
                return new InsertionLocation(root);
            } else {
                // A table with a parent receives new nodes just before it in that parent. A table
                // with no parent falls back to the element at the previous stack position.
                if (lastTable.getParentNode() != null) {
                    return new InsertionLocation(lastTable.getParentNode(), lastTable);
                } else {
                    adjustedInsertionLocation = openElements.getPreviousElement(lastTable);
                }
            }
        } else {
            adjustedInsertionLocation = target;
        }

        final IDocumentFragmentElement tryCast = TypeHelper.tryCast(
            adjustedInsertionLocation,
            IDocumentFragmentElement.class);
        if (tryCast != null) {
            adjustedInsertionLocation = tryCast.getContent();
        }

        return new InsertionLocation(adjustedInsertionLocation);
    }

    /**
     * Delegates to the tokenizer's flush.
     */
    public void flushPending() {
        tokenizer.flush();
    }

    public void clearPendingTableCharacters() {
        pendingTableCharacters.clear();
    }

    /**
     * Creates a fresh AdoptionState, discarding any earlier one.
     */
    public void initAdoptionState() {
        adoptionState = new AdoptionState();
    }

    public AdoptionState getAdoptionState() {
        return adoptionState;
    }

    public boolean isFosterParenting() {
        return fosterParenting;
    }

    public void setFosterParenting(boolean fosterParenting) {
        this.fosterParenting = fosterParenting;
    }

    public boolean isFragmentParsing() {
        return fragmentParsing;
    }

    public TemplateModeStack getTemplateModes() {
        return templateModes;
    }

    /**
     * Returns null rather than failing on an empty stack; resetInsertionMode passes this value
     * straight to setState.
     */
    public InsertionMode getTopTemplateMode() {
        if (templateModes.size() == 0) {
            return null;
        }

        return templateModes.getTop();
    }

    public DocumentBrowsingContext getHtmlContext() {
        return document;
    }

    // Inserts the current start tag, switches the tokenizer and enters text mode.
    public void parseGenericTextElement(int tokenizerState) {
        insertStartTag((Token.StartTagToken) currentToken);
        tokenizer.setState(tokenizerState);
        this.saveState();

        this.setState(InsertionMode.TEXT);
    }

    /**
     * Reports the generic parse-error message through the superclass's reportMessage.
     */
    public void reportParseError() {
        reportMessage(ParserMessages.Errors.PARSE_ERROR);
    }

    // Picks the insertion mode from the stack of open elements, starting at the current node.
    public void resetInsertionMode(boolean useFragmentContext) {
        boolean last = false;
        final IGenericEnumerator it = openElements.iterator();
        final Element root = openElements.getRoot();
        while (it.hasNext()) {
            Element node = (Element) it.next();
            if (node == root) {
                last = true;
                if (useFragmentContext) {
                    node = fragmentContext;
                }
            }

            final TagName tagName = node._Tag;
            // A select that is not last climbs through elements at lower stack indices. Reaching
            // the root or a template gives IN_SELECT, and reaching a table gives
            // IN_SELECT_IN_TABLE. Example: with html, body, table, tr, td and select open, the
            // climb passes td and tr and stops at table.
            if (RuntimeTypes.referenceEquals(HtmlTagNames.SELECT, tagName)) {
                if (!last) {
                    Element ancestor = node;
                    do {
                        if (ancestor == root) {
                            setState(InsertionMode.IN_SELECT);
                            return;
                        }

                        ancestor = openElements.getElementAt(openElements.indexOfElement(ancestor) - 1);
                        if (RuntimeTypes.referenceEquals(ancestor._Tag, HtmlTagNames.TEMPLATE)) {
                            setState(InsertionMode.IN_SELECT);
                            return;
                        }
                    } while (!RuntimeTypes.referenceEquals(ancestor._Tag, HtmlTagNames.TABLE));

                    setState(InsertionMode.IN_SELECT_IN_TABLE);
                    return;
                }

                setState(InsertionMode.IN_SELECT);
                break;
            }

            // A td or th counts only when it is not last, so a cell used as fragment context falls
            // through to IN_BODY.
            if ((RuntimeTypes.referenceEquals(HtmlTagNames.TD, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TH, tagName)) && !last) {
                setState(InsertionMode.IN_CELL);
                break;
            }

            if (RuntimeTypes.referenceEquals(HtmlTagNames.TR, tagName)) {
                setState(InsertionMode.IN_ROW);
                break;
            }

            if (RuntimeTypes.referenceEquals(HtmlTagNames.TBODY, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.THEAD, tagName)
                || RuntimeTypes.referenceEquals(HtmlTagNames.TFOOT, tagName)) {
                setState(InsertionMode.IN_TABLE_BODY);
                break;
            }

            if (RuntimeTypes.referenceEquals(HtmlTagNames.CAPTION, tagName)) {
                setState(InsertionMode.IN_CAPTION);
                break;
            }

            if (RuntimeTypes.referenceEquals(HtmlTagNames.COLGROUP, tagName)) {
                setState(InsertionMode.IN_COLUMN_GROUP);
                break;
            }

            if (RuntimeTypes.referenceEquals(HtmlTagNames.TABLE, tagName)) {
                setState(InsertionMode.IN_TABLE);
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.TEMPLATE, tagName)) {
                // Uses the top of the template-mode stack, which is null if that stack is empty.
                setState(getTopTemplateMode());
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.HEAD, tagName)) {
                // A head used as fragment context gives IN_BODY; an open head inside the document
                // gives IN_HEAD.
                if (last) {
                    setState(InsertionMode.IN_BODY);
                } else {
                    setState(InsertionMode.IN_HEAD);
                }
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.BODY, tagName)) {
                setState(InsertionMode.IN_BODY);
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.FRAMESET, tagName)) {
                setState(InsertionMode.IN_FRAMESET);
            } else if (RuntimeTypes.referenceEquals(HtmlTagNames.HTML, tagName)) {
                // The html element chooses by whether a head element has been recorded yet.
                if (getHeadElement() == null) {
                    setState(InsertionMode.BEFORE_HEAD);
                } else {
                    setState(InsertionMode.AFTER_HEAD);
                }
            } else {
                // Unlisted elements are skipped unless they are the root, which always ends in
                // IN_BODY.
                if (!last) {
                    continue;
                }

                setState(InsertionMode.IN_BODY);
            }
            break;
        }
    }

    /**
     * Pops until table, template or html is current. The matching element stays open.
     */
    public void clearStackToTableContext() {
        popUntilAnyOf(
            HtmlTagNames.TABLE,
            HtmlTagNames.TEMPLATE,
            HtmlTagNames.HTML);
    }

    /**
     * Pops until tbody, tfoot, thead, template or html is current; the matching element stays
     * open.
     */
    public void clearStackToTableBodyContext() {
        popUntilAnyOf(
            HtmlTagNames.TBODY,
            HtmlTagNames.TFOOT,
            HtmlTagNames.THEAD,
            HtmlTagNames.TEMPLATE,
            HtmlTagNames.HTML);
    }

    /**
     * Pops until tr, template or html is current; the matching element stays open.
     */
    public void clearStackToTableRowContext() {
        popUntilAnyOf(
            HtmlTagNames.TR,
            HtmlTagNames.TEMPLATE,
            HtmlTagNames.HTML);
    }

    /**
     * Closes implied end tags and reports an error if the current element is not a cell. It then
     * pops through the nearest td or th, clears formatting entries back to the last marker, and
     * switches to IN_ROW.
     */
    public void closeCell() {
        this.closeImpliedEndTags();

        if (!RuntimeTypes.referenceEquals(HtmlTagNames.TD, this.getCurrentElement()._Tag)
            && !RuntimeTypes.referenceEquals(HtmlTagNames.TH, this.getCurrentElement()._Tag)) {
            this.reportUnexpectedState(state);
        }

        popThroughAnyOf(HtmlTagNames.TD, HtmlTagNames.TH);
        clearActiveFormatting();
        this.setState(InsertionMode.IN_ROW);
    }

    /**
     * Rewrites each attribute name in place when SvgNameCorrection returns a different string
     * reference; the same token object is returned, so callers may ignore the result.
     */
    public Token adjustAttributeNames(Token token) {
        for (Token.TagToken.Attribute attribute : ((Token.TagToken) token).attributes) {
            String name = attribute.name.toString();
            // An equal but distinct string also triggers the rewrite, which only writes the same
            // text back.
            String adjusted = SvgNameCorrection.adjustAttributeName(name);
            if (!RuntimeTypes.referenceEquals(name, adjusted)) {
                attribute.name.setLength(0);
                attribute.name.append(adjusted);
            }
        }
        return token;
    }

    public Token adjustMathMlAttributes(Token token) {
        return token;
    }

    /**
     * Replaces the tag name through setName when SvgNameCorrection returns a different string
     * reference, and returns the same token.
     */
    public Token adjustTagName(Token token) {
        Token.TagToken tagToken = (Token.TagToken) token;
        String name = tagToken.getName();
        String adjusted = SvgNameCorrection.adjustTagName(name);
        if (!RuntimeTypes.referenceEquals(name, adjusted)) {
            tagToken.setName(adjusted);
        }
        return token;
    }

    public Token adjustForeignAttributes(Token token) {
        return token;
    }

    /**
     * Only clears the flag; the loop in parse or parseFragment ends once the processToken call in
     * progress returns.
     */
    @Override
    public void stopParsing() {
        running = false;
    }

    public void onEndOfFile() {
    }

    /**
     * Delivers the error as an ErrorEvent dispatched on the active document.
     */
    public void reportError(ParseError error) {
        getActiveDocument().dispatchEvent(new ErrorEvent(error));
    }

    /**
     * Builds the message from the current token's kind name and the type name of the given mode,
     * so currentToken must already be set.
     */
    public void reportUnexpectedState(InsertionMode stateName) {
        reportMessage(StringUtil.format("Unexpected token [{0}] when in state [{1}]",
            new Object[]{EnumHelper.formatEnumName(TokenKind.class, currentToken.getKind()),
                RuntimeTypes.typeOf(stateName).getName()}));
    }

    /**
     * Delegates to the tokenizer's finish.
     */
    public void processEndOfInput() {
        tokenizer.finish();
    }

    /**
     * Delegates to the tokenizer's flushCharacters.
     */
    public void emitCharacters() {
        tokenizer.flushCharacters();
    }

    /**
     * Feeds text into the tokenizer, which the parse loop then reads tokens from.
     */
    @Override
    public void processText(String data) {
        tokenizer.appendText(data);
    }

    /**
     * Shows the current token and the type name of the current mode.
     */
    @Override
    public String toString() {
        return StringUtil.format(
            "DOMBuilder{{currentToken={0}, state={1}}}",
            new Object[]{currentToken, RuntimeTypes.typeOf(state).getName()});
    }

    /**
     * Result codes for the classifiers used by scanOpenElements: NONE means keep scanning,
     * IN_TARGET means stop with true, and IN_EXTRA means stop with false at a boundary.
     */
    private static final class ScopeMode extends EnumBase {

        public static final int NONE = 0;
        public static final int IN_TARGET = 1;
        public static final int IN_EXTRA = 2;

        static {
            // Registers display names for the three integer values with EnumBase.
            register(new EnumRegistration(ScopeMode.class, Integer.class) {
                {
                    addValue("None", 0L);
                    addValue("InTarget", 1L);
                    addValue("InExtra", 2L);
                }
            });
        }
    }
}
