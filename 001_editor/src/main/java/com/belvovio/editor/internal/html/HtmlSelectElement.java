/*
 * Represents a select element whose options are the OPTION elements found by tag name; it tracks
 * one selected position as an index into them. The index starts at -1, meaning nothing is
 * selected. setSelectedIndex and setSelectedValue both fall back to -1 when their argument matches
 * no option. setLength grows or shrinks the options by appending or removing child nodes. The form
 * link is found from the ancestors and cached, and setForm replaces it.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class HtmlSelectElement extends StyledNode implements FormAssociated {
    private HtmlFormElement selectInterface;
    /**
     * Position within getOptions, or -1 for no selection.
     */
    private int selectedIndex;

    public HtmlSelectElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
        this.selectedIndex = -1;
    }

    public final String getType() {
        return isMultiple() ? "select-multiple" : "select-one";
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int value) {
        // Example: with 3 options, values 0 to 2 are kept, while 3 or -1 clear the selection to
        // -1. With no options, every value gives -1.
        if (value < 0 || value > getLength() - 1) {
            this.selectedIndex = -1;
            return;
        }
        this.selectedIndex = value;
    }

    public final String getSelectedValue() {
        if (selectedIndex == -1) {
            return StringHelper.EMPTY;
        }
        // Returns getSource of the option at the stored index.
        return getOptions().item(this.selectedIndex).getSource();
    }

    /**
     * Selects the first option whose getSource equals value, so a later duplicate is never chosen.
     * If nothing matches, the selection is cleared to -1.
     */
    public final void setSelectedValue(String value) {
        int index = -1;
        int i = 0;
        // i counts the options already passed, so when the break fires it equals the matching
        // option's position.
        IGenericEnumerator it = getOptions().iterator();
        while (it.hasNext()) {
            if (StringHelper.equals(((ValueNode2) it.next()).getSource(), value)) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        selectedIndex = index;
    }

    public final int getLength() {
        return getOptions().getCount();
    }

    public final void setLength(int value) {
        int count = value;
        // A length equal to the current one returns at once. A negative value is treated as 0,
        // which removes every option.
        if (count == getOptions().getCount()) {
            return;
        }
        if (count < 0) {
            count = 0;
        }

        if (count < getOptions().getCount()) {
            // remove the options past the new length
            IGenericEnumerator it = getOptions().iterator();
            List removalNodes = new List<>();
            while (it.hasNext()) {
                if (count == 0) {
                    removalNodes.addItem(it.next());
                } else {
                    it.next();
                    count--;
                }
            }
            // Removal starts only after the walk over the options has finished, so nodes are not
            // removed while they are still being listed. The finally disposes the iterator if it
            // is IDisposable.
            Iterator iterator = removalNodes.iterator();
            try {
                while (iterator.hasNext()) {
                    removeChildNode((XmlNode2) iterator.next());
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            return;
        }
        // On the growth path, count becomes the shortfall. For example, 2 options with
        // setLength(4) gives 2, so two OPTION elements created by the owner document are appended
        // as children of this element.
        count -= getOptions().getCount(); // append the missing options
        while (count != 0) {
            appendNode(this.getOwnerDocument().createElement("OPTION"));
            count--;
        }
    }

    public final HtmlFormElement getSelectInterface() {
        // Lazy cache: if no ancestor form is found, the field stays null and every later call
        // searches again. A value set through setForm is returned without any search.
        if (this.selectInterface == null) {
            this.selectInterface = findAncestorOfType(HtmlFormElement.class);
        }
        return this.selectInterface;
    }

    @Override
    public final void setForm(HtmlFormElement value) {
        this.selectInterface = value;
    }

    public final ElementFactory getOptions() {
        // A new view is built on every call, so each call runs getElementsByTagName again and
        // reflects OPTION elements added or removed since the last call.
        return new ElementCollectionView(getElementsByTagName("OPTION"));
    }

    public final boolean isDisabled() {
        return isPseudoClass("disabled");
    }

    public final void setDisabled(boolean value) {
        setPseudoClass("disabled", value);
    }

    public final boolean isMultiple() {
        return isPseudoClass("multiple");
    }

    public final void setMultiple(boolean value) {
        setPseudoClass("multiple", value);
    }

    public final String getNameAttribute() {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        setStringAttribute("name", value);
    }

    public final int getSize() {
        return getAttribute("size", 1, Integer.class);
    }

    public final void setSize(int value) {
        setIntAttribute("size", value);
    }

    public final int getTabindex() {
        return getAttribute("tabindex", 0, Integer.class);
    }

    public final void setTabindex(int value) {
        setIntAttribute("tabindex", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // visit returns the visitor to use for the children. null skips both the children and the
        // closing visitWithParent call. Otherwise the original visitor closes the element and
        // receives the stage it returned.
        NodeVisitor stage = visitor.visit(this);
        if (stage == null) {
            return;
        }
        acceptChildren(stage);
        visitor.visitWithParent(this, stage);
    }
}
