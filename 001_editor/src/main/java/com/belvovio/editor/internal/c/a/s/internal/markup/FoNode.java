package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.elements.CssDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.elements.Named;
import com.belvovio.editor.internal.c.a.s.internal.flow.NodeFrame;
import com.belvovio.editor.internal.graphics.model.Block;
import com.belvovio.editor.internal.rendering.BidirectionalCursor;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.PageMaster;
import com.belvovio.editor.internal.c.a.s.internal.processing.ElementContext;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.internal.util.StyleSet;
import com.belvovio.editor.internal.xml.XmlAttributes;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.xml.XmlLocationInfo;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class FoNode implements Cloneable {
    public FoNode parent;
    public FoNode.SiblingLink siblings;
    public XmlLocation location;

    protected FoNode(FoNode parent) {
        this.parent = parent;
    }

    public FoNode copy(FoNode parent, boolean propertiesOnly) {
        FoNode clone = (FoNode) this.clone();
        clone.parent = parent;
        clone.siblings = null;
        return clone;
    }

    @Override
    protected Object clone() {
        return this.copyObject();
    }

    public void applyGroup(StyledNode group) {
    }

    public final void setLocation(XmlLocation object) {
        if (object != null) {
            this.location = new XmlLocationInfo(object);
        }

    }

    public final XmlLocation getLocation() {
        return this.location;
    }

    public AbstractVisitor getVisitor() {
        return this.parent.getVisitor();
    }

    public DocumentStyleState getRoot() {
        return this.parent.getRoot();
    }

    protected boolean isEnabled() {
        return this.getRoot().isFlag();
    }

    public final ElementContext getElementContext() {
        return this.getVisitor().getElementContext();
    }

    public void startText(String text, XmlLocation location, XmlAttributes inherited, StyledNode parent) {
    }

    public StyledNode createChild(StyledNode parent, AbstractVisitor visitor) {
        return null;
    }

    public void processChild(XmlLocation location, String namespace, String name) {
    }

    public static void dispatch(FoNode node, XmlLocation location, String namespace, String name) {
        node.processChild(location, namespace, name);
    }

    protected final void appendChars(char[] chars, int offset, int end, StyledNode parent, XmlLocation location) {
    }

    public void characters(char[] chars, int offset, int count, StyledNode parent, XmlLocation location) {
        this.appendChars(chars, offset, offset + count, parent, location);
    }

    public void endElement() {
    }

    public void finish() {
        this.onEnd();
    }

    public void addChild(FoNode node) {
    }

    public void removeChild(FoNode node) {
    }

    public void onEnd() {
    }

    public final FoNode getParent() {
        return this.parent;
    }

    public FoNode.NodeNavigator getChildren() {
        return null;
    }

    public FoNode.NodeNavigator getChildrenFor(FoNode node) {
        return null;
    }

    public CharacterValue createCharacter() {
        return new SingleCharIterator('\u0000');
    }

    public static String getPrefix(String namespace) {
        return StringHelper.isEqual(namespace, "http://www.w3.org/1999/XSL/Format") ? "fo" : (StringHelper.isEqual(namespace, "http://xmlgraphics.apache.org/fop/extensions") ? "fox" : (StringHelper.isEqual(namespace, "http://xmlgraphics.apache.org/fop/internal") ? "foi" : (StringHelper.isEqual(namespace, "http://www.w3.org/2000/svg") ? "svg" : null)));
    }

    public static String qualifiedName(String namespace, String localName) {
        String prefix = getPrefix(namespace);
        return prefix != null ? StringHelper.concat(new String[]{prefix, ":", localName}) : StringHelper.concat(new String[]{"(Namespace URI: \"", namespace, "\", ", "Local Name: \"", localName, "\")"});
    }

    public final ElementWriter getWriter() {
        return WriterRegistry.getWriter(this.getElementContext().getEventSource());
    }

    protected final void writeElement(XmlLocation location, CssDeclaration name) {
        this.getWriter().write(this, this.getQualifiedName(), name, location);
    }

    protected final void writeNamespaced(XmlLocation location, String name) {
        this.writeElement(location, new CssDeclaration("http://www.w3.org/1999/XSL/Format", name));
    }

    protected final void writeLocal(XmlLocation location, String attribute, String inherited) {
        this.writeElementFlagged(location, attribute, inherited, false);
    }

    protected final void writeElementFlagged(XmlLocation location, String name, String inherited, boolean flag) {
        this.getWriter().write(this, this.getQualifiedName(), name, inherited, flag, location);
    }

    protected final void writeChild(XmlLocation location, String attribute, String name) {
        this.writeQualified(location, this.getQualifiedName(), attribute, name, null);
    }

    protected final void writeQualified(XmlLocation location, String parentName, String namespace, String localName, String attribute) {
        String prefix = getPrefix(namespace);
        CssDeclaration name;
        if (prefix != null) {
            name = new CssDeclaration(namespace, prefix, localName);
        } else {
            name = new CssDeclaration(namespace, localName);
        }

        this.getWriter().write(this, parentName, name, attribute, location);
    }

    protected final void writeString(String object) {
        this.getWriter().write(this, this.getQualifiedName(), object, false, this.location);
    }

    protected final void writeFlagged(String text, boolean flag) {
        this.getWriter().write(this, this.getQualifiedName(), text, flag, this.location);
    }

    protected final void writeStringAt(String object) {
        this.getWriter().write(this, this.getQualifiedName(), object, this.location);
    }

    public static String errorPrefix(XmlLocation location) {
        return StringHelper.concat(new String[]{"Error(", locationText(location), "): "});
    }

    public static String locationText(XmlLocation location) {
        return location == null ? "Unknown location" : StringHelper.concat(new String[]{Int32.toStringValue(location.getLine()), "/", Int32.toStringValue(location.getColumn())});
    }

    public PageMaster getDocument() {
        return this.parent.getDocument();
    }

    public abstract String getLocalName();

    public abstract String getNamespace();

    public String getDefaultValue() {
        return null;
    }

    public int getOrder() {
        return 0;
    }

    public final Named getNamed() {
        return null;
    }

    public final String getQualifiedName() {
        return this.qualify(this.getNamespace());
    }

    public final String qualify(String namespace) {
        if (namespace != null) {
            TextBuilder builder = new TextBuilder();
            builder.append(namespace).append(':').append(this.getLocalName());
            return builder.toString();
        } else {
            return this.getLocalName();
        }
    }

    public StyleSet getStyleSet() {
        return null;
    }

    protected static void link(FoNode previous, FoNode next) {
        if (previous.siblings == null) {
            previous.siblings = new FoNode.SiblingLink();
        }

        if (next.siblings == null) {
            next.siblings = new FoNode.SiblingLink();
        }

        previous.siblings.previous = next;
        next.siblings.next = previous;
    }

    public boolean accepts(int flag) {
        return true;
    }

    public final Stack<NodeFrame> process(Stack<NodeFrame> stack) {
        if (this.needsFrameBefore()) {
            this.pushIfNeeded(stack);
        }

        NodeFrame top;
        if (stack.size() > 0) {
            top = stack.peek();
        } else {
            top = null;
        }

        stack = this.processWith(stack, top);
        if (this.needsFrameAfter()) {
            this.pushIfNeeded(stack);
        }

        return stack;
    }

    protected Stack<NodeFrame> processWith(Stack<NodeFrame> stack, NodeFrame frame) {
        FoNode.NodeNavigator enumerator = this.getChildren();
        while (enumerator != null && enumerator.hasNext()) {
            stack = ((FoNode) enumerator.next()).process(stack);
        }

        return stack;
    }

    public boolean isContainer() {
        return false;
    }

    // pushes a new frame for this node unless the top frame already covers it
    private NodeFrame pushIfNeeded(Stack<NodeFrame> stack) {
        NodeFrame current = null;
        NodeFrame pushed = null;
        if (stack.size() == 0) {
            if (this.isContainer()) {
                pushed = new NodeFrame(this);
            }
        } else {
            current = stack.peek();
            if (current != null && (!current.isOpen() || !isAncestor(current.getNode(), this))) {
                pushed = new NodeFrame(this);
            }
        }

        if (pushed != null) {
            stack.push(pushed);
        } else {
            pushed = current;
        }

        return pushed;
    }

    private boolean needsFrameBefore() {
        return this.accepts(13);
    }

    private boolean needsFrameAfter() {
        return this.accepts(3);
    }

    private static boolean isAncestor(FoNode node, FoNode parent) {
        while (parent != null) {
            if (parent == node) {
                return true;
            }

            parent = parent.getParent();
        }

        return false;
    }

    public void applyBlock(Block block) {
        throw new NotSupportedException();
    }

    protected Object copyObject() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class SiblingLink {
        public FoNode previous;
        public FoNode next;
    }

    public interface NodeNavigator extends BidirectionalCursor<FoNode> {
        FoNode nextSibling();

        FoNode previousSibling();
    }
}
