/*
 * Option element of a form list whose selected and disabled states live as pseudo-classes on the
 * node, while label and value are string attributes. The default selection is captured lazily: the
 * first call to setSelected or isDefaultSelected records the current selected state, so later
 * selection changes do not alter it. Only setDefaultSelected changes it after that.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class OptionElement extends StyledNode {
    public OptionElement(QualifiedName name, DomDocument document)
    {
        super(name, document);
    }

    public final HtmlFormElement getForm()
    {
        return findAncestorOfType(HtmlFormElement.class);
    }


    /**
     * Stays false until the default is captured or set; once true, defaultSelected is never
     * re-read from the pseudo-class.
     */
    private boolean defaultSelectedLoaded;
    private boolean defaultSelected;
    public final boolean isSelected()

    {
        return isPseudoClass("selected");
    }

    public final void setSelected(boolean value)
    {
        // Must run before the pseudo-class changes, so that the default records the state from
        // before the first change.
        ensureDefaultSelected();
        setPseudoClass("selected", value);
    }

    private void ensureDefaultSelected()
    {
        if (defaultSelectedLoaded)
        {
            return;
        }
        defaultSelected = isSelected();
        defaultSelectedLoaded = true;
    }



    public final String getText()

    {
        return getSource();
    }



    public final int getIndex()

    {
        return 0;
    }


    public final boolean isDisabled()

    {
        return isPseudoClass("disabled");
    }

    public final void setDisabled(boolean value)
    {
        setPseudoClass("disabled", value);
    }


    public final String getLabel()

    {
        return getStringAttribute("label", StringHelper.EMPTY);
    }

    public final void setLabel(String value)
    {
        setStringAttribute("label", value);
    }

    public final boolean isDefaultSelected()

    {
        ensureDefaultSelected();
        return defaultSelected;
    }

    /**
     * Setting the default also marks it loaded, so a later setSelected cannot overwrite it with
     * the current state.
     */
    public final void setDefaultSelected(boolean value)
    {
        defaultSelected = value;
        defaultSelectedLoaded = true;
    }


    public final String getValue()

    {
        return getStringAttribute("value", StringHelper.EMPTY);
    }

    public final void setValue(String value)
    {
        setStringAttribute("value", value);
    }

    @Override
    public void accept(NodeVisitor visitor)
    {
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
