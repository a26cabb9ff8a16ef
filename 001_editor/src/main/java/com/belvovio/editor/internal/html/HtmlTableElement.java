/*
 * Represents a table element that finds its caption, header, footer, body sections and rows by
 * searching the tree again on each call, with nothing cached. The create methods return an
 * existing section when one is found. Otherwise they create one through the owner document and
 * place it relative to the caption, the header or the node from getContainer. insertRow and
 * deleteRow index into the TR list from getRows and throw XmlException2 when the index is out of
 * range. Traversal visits only the TBODY sections, through the visitor returned by visitRoot.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class HtmlTableElement extends StyledNode {

    public HtmlTableElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }


    /**
     * Returns whatever findNodeOfType finds for HtmlCaptionElement, cast to that type.
     */
    public final HtmlCaptionElement getCaption() {
        return (HtmlCaptionElement) findNodeOfType(HtmlCaptionElement.class);
    }

    public final TableSectionElement getTHead() {
        return this.findTableSection("THEAD");
    }

    public final TableSectionElement getTFoot() {
        return this.findTableSection("TFOOT");
    }

    /**
     * Returns the first match for the tag as a TableSectionElement, or null when there is none or
     * when asType rejects the match.
     */
    private TableSectionElement findTableSection(String tag) {
        NamedElementCollection elements = new NamedElementCollection(this, tag);
        return elements.getCount() > 0 ? TypeHelper.asType(elements.item(0), TableSectionElement.class) : null;
    }

    /**
     * Rows come from getElementsByTagName("TR"), so they include rows in THEAD, TFOOT and every
     * TBODY.
     */
    public final TableRowCollection getRows() {
        return new TableRowCollection(this, getElementsByTagName("TR"));
    }

    public final ElementCollection getTBodies() {
        return new NamedElementCollection(this, "TBODY");
    }


    public final String getAlign() {
        return this.getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        this.setAttribute("align", value);
    }


    public final String getBgColor() {
        return this.getStringAttribute("bgcolor", StringHelper.EMPTY);
    }

    public final void setBgColor(String value) {
        this.setAttribute("bgcolor", value);
    }


    public final String getBorder() {
        return this.getStringAttribute("border", StringHelper.EMPTY);
    }

    public final void setBorder(String value) {
        this.setAttribute("border", value);
    }


    public final String getCellPadding() {
        return this.getStringAttribute("cellpadding", StringHelper.EMPTY);
    }

    public final void setCellPadding(String value) {
        this.setAttribute("cellpadding", value);
    }


    public final String getCellSpacing() {
        return this.getStringAttribute("cellspacing", StringHelper.EMPTY);
    }

    public final void setCellSpacing(String value) {
        this.setAttribute("cellspacing", value);
    }


    public final String getFrame() {
        return this.getStringAttribute("frame", StringHelper.EMPTY);
    }

    public final void setFrame(String value) {
        this.setAttribute("frame", value);
    }


    public final String getRules() {
        return this.getStringAttribute("rules", StringHelper.EMPTY);
    }

    public final void setRules(String value) {
        this.setAttribute("rules", value);
    }


    public final String getSummary() {
        return this.getStringAttribute("summary", StringHelper.EMPTY);
    }

    public final void setSummary(String value) {
        this.setAttribute("summary", value);
    }


    public final String getWidth() {
        return this.getStringAttribute("width", StringHelper.EMPTY);
    }

    public final void setWidth(String value) {
        this.setAttribute("width", value);
    }


    /**
     * A new THEAD is passed to replaceChildNode with the caption as the second argument when a
     * caption exists. Otherwise it is placed with insertBeforeNode before the node from
     * getContainer.
     */
    public final Element2 getOrCreateTHead() {
        TableSectionElement thead = this.getTHead();
        if (thead != null) {
            return thead;
        } else {
            CommonAttributesElement newThead = (CommonAttributesElement) TypeHelper.asType(this.getOwnerDocument().createElement("THEAD"), CommonAttributesElement.class);
            HtmlCaptionElement caption = this.getCaption();
            if (caption != null) {
                return (CommonAttributesElement) TypeHelper.asType(replaceChildNode(newThead, caption), CommonAttributesElement.class);
            } else {
                return (CommonAttributesElement) TypeHelper.asType(insertBeforeNode(newThead, TypeHelper.asType(getContainer(), XmlNode2.class)), CommonAttributesElement.class);
            }
        }
    }

    /**
     * removeChild ignores null, so deleting a header that does not exist does nothing.
     */
    public final void deleteTHead() {
        this.removeChild(this.getTHead());
    }

    /**
     * getTFoot runs twice when a footer exists, and each run builds a new NamedElementCollection.
     * A new TFOOT is appended as the last child.
     */
    public final Element2 getOrCreateTFoot() {
        return this.getTFoot() != null ? this.getTFoot() :
                (CommonAttributesElement) TypeHelper.asType(appendChildNode(TypeHelper.asType(this.getOwnerDocument().createElement("TFOOT"), XmlNode2.class)), CommonAttributesElement.class);
    }

    public final void deleteTFoot() {
        this.removeChild((TableSectionElement) this.getTFoot());
    }

    /**
     * A new CAPTION goes before the node from getContainer, which is the same anchor
     * getOrCreateTHead uses.
     */
    public final Element2 getOrCreateCaption() {
        return (this.getCaption() != null ? (CommonAttributesElement) this.getCaption() :
                (CommonAttributesElement) TypeHelper.asType(insertBeforeNode(TypeHelper.asType(this.getOwnerDocument().createElement("CAPTION"), XmlNode2.class),
                        TypeHelper.asType(getContainer(), XmlNode2.class)), CommonAttributesElement.class));
    }

    public final void deleteCaption() {
        this.removeChild(this.getCaption());
    }

    /**
     * The null guard is what lets the delete methods be called when the section is absent.
     */
    private void removeChild(CommonAttributesElement element) {
        if (element != null) {
            this.removeChildNode(element);
        }
    }

    /**
     * Valid indexes run from -1 to the row count. Take three rows as an example. Index 1 picks row
     * 1 and its enclosing section, and the new row is inserted before row 1 in that section. Index
     * 3 or -1 leaves row null, so the new row is appended to the last TBODY. Index 4 throws.
     */
    public final ValueNode2 insertRow(int index) {
        TableRowCollection rows = this.getRows();
        if (index >= -1 && index <= rows.getCount()) {
            // An index of -1 or equal to the row count appends the new row.
            StyledNode row = rows.getCount() > index && index != -1 ?
                    (StyledNode) TypeHelper.asType(rows.item(index), StyledNode.class) : null;
            // Holds the section that contains the target row, or null when appending.
            StyledNode rowSection = row != null ?
                    (TableSectionElement) row.findAncestorOfType(TableSectionElement.class) : null;
            ElementCollection sections = this.getTBodies();
            StyledNode section;
            // With no TBODY present, one is created. It is passed to replaceChildNode with the
            // THEAD, or failing that the caption, as the second argument. With neither of those,
            // it is placed before the node from getContainer.
            if (sections.getCount() == 0) {
                StyledNode tempVar = this.getTHead();
                if (tempVar == null) {
                    tempVar = this.getCaption();
                }

                StyledNode anchor = tempVar;
                StyledNode tbody = (StyledNode) TypeHelper.asType(getOwnerDocument().createElement("TBODY"), StyledNode.class);
                if (anchor != null) {
                    section = (StyledNode) TypeHelper.asType(replaceChildNode(tbody, anchor), StyledNode.class);
                } else {
                    section = (StyledNode) TypeHelper.asType(insertBeforeNode(tbody, TypeHelper.asType(getContainer(), XmlNode2.class)), StyledNode.class);
                }
            } else {
                // When a TBODY exists, the target row's own section is used, even if that is a
                // THEAD or TFOOT. With no target row, the last TBODY is used.
                StyledNode tempVar3 = rowSection;
                if (tempVar3 == null) {
                    tempVar3 = (StyledNode) TypeHelper.asType(sections.item(sections.getCount() - 1), StyledNode.class);
                }

                section = tempVar3;
            }

            // The new row is inserted before the target row only when the chosen section is the
            // row's own section. In every other case it is appended. For example, with no TBODY
            // and a target row inside THEAD, the row is appended to the newly created TBODY.
            Element2 newRow = this.getOwnerDocument().createElement("TR");
            return (CommonAttributesElement) TypeHelper.asType(rowSection == section && index != -1 ?
                    section.insertBeforeNode(TypeHelper.asType(newRow, XmlNode2.class), row) : section.appendChildNode(TypeHelper.asType(newRow, XmlNode2.class)),
                    CommonAttributesElement.class);
        } else {
            throw new XmlException2((byte) 1);
        }
    }

    /**
     * The range check allows -1 through count minus 1, and -1 removes the last row. The row is
     * detached from its own parent section, which is not necessarily a TBODY.
     */
    public final void deleteRow(int index) {
        TableRowCollection rows = this.getRows();
        if (index < -1 || index >= rows.getCount())
            throw new XmlException2((byte) 1);

        StyledNode row = (StyledNode) TypeHelper.asType(index != -1 ? rows.item(index) : rows.item(rows.getCount() - 1), StyledNode.class);
        row.getParentElement().removeChildNode(row);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // When the computed style's child count is 1, neither the table nor its sections are
        // visited.
        if (this.getComputedStyle().getChildCount() == 1) {
            return;
        }

        // Only the TBODY sections are visited.
        NodeVisitor body = visitor.visitRoot(this);
        // Captions, THEAD and TFOOT are left out; only the sections from getTBodies reach the
        // returned visitor.
        Iterator iterator = this.getTBodies().iterator();

        try {
            while (iterator.hasNext()) {
                ValueNode2 node = (ValueNode2) iterator.next();
                ((TableSectionElement) node).accept(body);
            }
        } finally {
            // The finally block disposes the iterator when it supports IDisposable, even if
            // visiting a section throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // visitFragment is called on the visitor returned by visitRoot, not on the original one,
        // and only after all bodies are visited.
        body.visitFragment(this);
    }
}
