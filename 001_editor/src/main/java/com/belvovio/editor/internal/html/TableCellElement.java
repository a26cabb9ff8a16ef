/*
 * Table cell element whose properties are stored on the node. Most are string attributes that
 * default to empty, colspan and rowspan are integers that default to 1, and nowrap is a
 * pseudo-class rather than an attribute. Visiting dispatches on the tag name, so header cells and
 * data cells reach different visitor callbacks.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableCellElement extends StyledNode {
    public TableCellElement(QualifiedName name, DomDocument document)
    {
        super(name, document);
    }

    /**
     * Returns the position of this cell among the cells of the nearest enclosing row, as indexIn
     * computes it, or -1 when no row encloses the cell.
     */
    public final int getRowIndex()
    {
        TableRowElement row = findAncestorOfType(TableRowElement.class);
        if (row != null)
        {
            return indexIn(row.getCells());
        }

        return -1;
    }

    public final String getAbbr()

    {
        return getStringAttribute("abbr", StringHelper.EMPTY);
    }

    public final void setAbbr(String value)
    {
        setStringAttribute("abbr", value);
    }


    public final String getAlign()

    {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value)
    {
        setStringAttribute("align", value);
    }


    public final String getAxis()

    {
        return getStringAttribute("axis", StringHelper.EMPTY);
    }

    public final void setAxis(String value)
    {
        setStringAttribute("axis", value);
    }


    public final String getBgcolor()

    {
        return getStringAttribute("bgcolor", StringHelper.EMPTY);
    }

    public final void setBgcolor(String value)
    {
        setStringAttribute("bgcolor", value);
    }


    public final String getChar()

    {
        return getStringAttribute("char", StringHelper.EMPTY);
    }

    public final void setChar(String value)
    {
        setStringAttribute("char", value);
    }


    public final String getCharoff()

    {
        return getStringAttribute("charoff", StringHelper.EMPTY);
    }

    public final void setCharoff(String value)
    {
        setStringAttribute("charoff", value);
    }


    /**
     * Falls back to 1 when no colspan value is found, so an unmarked cell spans one column.
     */
    public final int getColspan()

    {
        return getAttribute("colspan",  1, Integer.class);
    }

    public final void setColspan(int value)
    {
        setIntAttribute("colspan", value);
    }


    public final String getHeaders()

    {
        return getStringAttribute("headers", StringHelper.EMPTY);
    }

    public final void setHeaders(String value)
    {
        setStringAttribute("headers", value);
    }


    public final String getHeight()

    {
        return getStringAttribute("height", StringHelper.EMPTY);
    }

    public final void setHeight(String value)
    {
        setStringAttribute("height", value);
    }


    /**
     * Kept as a pseudo-class, not an attribute, so reading and writing it never touches the
     * attribute list.
     */
    public final boolean getNowrap()

    {
        return isPseudoClass("nowrap");
    }

    public final void setNowrap(boolean value)
    {
        setPseudoClass("nowrap", value);
    }


    /**
     * Falls back to 1, like colspan, when no rowspan value is found.
     */
    public final int getRowspan()

    {
        return getAttribute("rowspan",   1, Integer.class);
    }

    public final void setRowspan(int value)
    {
        setIntAttribute("rowspan", value);
    }


    public final String getScope()

    {
        return getStringAttribute("scope", StringHelper.EMPTY);
    }

    public final void setScope(String value)
    {
        setStringAttribute("scope", value);
    }


    public final String getValign()

    {
        return getStringAttribute("valign", StringHelper.EMPTY);
    }

    public final void setValign(String value)
    {
        setStringAttribute("valign", value);
    }


    public final String getWidth()

    {
        return getStringAttribute("width", StringHelper.EMPTY);
    }

    public final void setWidth(String value)
    {
        setStringAttribute("width", value);
    }

    /**
     * The tag comparison is case-sensitive against "TH", so only an upper-case TH name takes the
     * heading path. Every other cell, including a lower-case "th", takes the image and input
     * callbacks. In both paths the children are visited between the opening and closing callback.
     */
    @Override
    public void accept(NodeVisitor visitor)
    {
        if ("TH".equals(getTagName()))
        {
            visitor.visitHeading(this);
            acceptChildren(visitor);
            visitor.visitScript(this);
        }
        else
        {
            visitor.visitImage(this);
            acceptChildren(visitor);
            visitor.visitInput(this);
        }
    }
}
