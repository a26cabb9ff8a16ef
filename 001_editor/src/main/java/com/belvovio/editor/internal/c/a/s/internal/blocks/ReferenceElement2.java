/*
 * Abstract base for elements that point elsewhere by a ref id. After the superclass step,
 * applyGroup copies formatting views, dimensions, kinds, border settings, the ref id and a child
 * list out of a StyledNode, and final getters return them. When text starts, an empty ref id is
 * flagged through writeStringAt unless isEnabled returns true. Only child elements in the XSL
 * Formatting Objects namespace are passed to writeChild. In a text visit the element contributes a
 * single character and leaves the stack untouched.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;
import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontKey;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontNamePair;
import com.belvovio.editor.internal.c.a.s.internal.borders.ListInfo;
import com.belvovio.editor.internal.c.a.s.internal.borders.ObjectParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.graphics.model.Block;
import com.belvovio.editor.internal.c.a.s.internal.text.TextVisitor;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.xml.XmlAttributes;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class ReferenceElement2 extends FoElement implements
        ObjectParams {

    public ReferenceElement2(FoNode node) {
        super(node);
    }

    private FontNamePair layoutInfo;
    private CommonBordersAndPadding styleInfo;
    private FontKey blockInfo;
    private ExtendedSizeProperties refText;
    private int refIndex;
    private ExtendedSizeProperties pageRef;
    private int depth;

    private BorderEdge rowInfo;
    private String refId;
    private ListInfo contextInfo;
    /**
     * Allocated with the object and never reassigned, so getChildList always returns this
     * instance, including before applyGroup has filled it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 childList = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();

    @Override
    public void applyGroup(StyledNode styledNode) {
        super.applyGroup(styledNode);

        this.layoutInfo = FontNamePair.fromContext(styledNode);
        this.styleInfo = styledNode.asStyleView();
        this.blockInfo = styledNode.asBorderView();
        this.refText = styledNode.lookupValue(3).getDimension();
        this.refIndex = styledNode.lookupValue(4).getKind();
        this.pageRef = styledNode.lookupValue(15).getDimension();
        this.depth = styledNode.lookupValue(88).getKind();

        this.rowInfo = styledNode.lookupValue(144).getSettings();
        this.refId = styledNode.lookupValue(198).getStringValue();
        this.contextInfo = styledNode.asColorView();

        // The child list is copied last, after the value for id 72 is bound to this element's
        // context.
        styledNode.lookupValue(72).setText(this.getElementContext()).copyTo(childList);
    }

    @Override
    public void startText(String compoundName,
                          XmlLocation xmlLocation, XmlAttributes xmlAttributes,
                          StyledNode styledNode) {
        super.startText(compoundName, xmlLocation, xmlAttributes,
                styledNode);
        // Checked after the superclass has handled the start of the text. A report is made only
        // when isEnabled returns false and the ref id is null or empty. Example: with isEnabled
        // false and an empty refId, writeStringAt is called once with the name ref-id.
        if (!isEnabled() && StringHelper.isNullOrEmpty(this.refId)) {
            this.writeStringAt("ref-id");
        }
    }

    @Override
    public void processChild(XmlLocation xmlLocation, String namespaceUri,
                             String localName) {
        // Children in any other namespace are dropped without a call.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", namespaceUri)) {
            this.writeChild(xmlLocation, namespaceUri, localName);
        }
    }

    @Override
    public final FontNamePair getLayoutInfo() {
        return this.layoutInfo;
    }

    public final FontKey getBlockInfo() {
        return this.blockInfo;
    }

    public final CommonBordersAndPadding getStyleInfo() {
        return this.styleInfo;
    }

    public final Color2 getChildList() {
        return this.childList;
    }

    public final ListInfo getContextInfo() {
        return this.contextInfo;
    }

    /**
     * Rejects every id, whatever its value.
     */
    @Override
    public boolean accepts(int id) {
        return false;
    }

    private Block renderer;

    /**
     * Sets visitor object.
     */

    @Override
    public void setVisitor(Block renderer) {
        this.renderer = renderer;
    }

    public final Block getRenderer() {
        return renderer;
    }

    public final ExtendedSizeProperties getRefText() {
        return refText;
    }

    public final int getRefIndex() {
        return refIndex;
    }

    public final ExtendedSizeProperties getPageRef() {
        return pageRef;
    }

    public final int getDepth() {
        return depth;
    }

    public final BorderEdge getRowInfo() {
        return rowInfo;
    }

    public final String getRefId() {
        return refId;
    }

    /**
     * Implements visit behavior for node.
     */

    @Override
    protected Stack<TextVisitor> visitNode(Stack<TextVisitor> nodesStack,
                                           TextVisitor visitor) {
        // A null visitor makes the visit a no-op, and the stack comes back unchanged in both
        // cases.
        if (visitor != null) {
            // the element is represented by the object replacement character
            visitor.visitChar('\ufffc', this);
        }
        return nodesStack;
    }
}
