/*
 * Implements :dir() by resolving an element's effective direction from its own dir attribute or
 * from the nearest element ancestor that has a recognised one.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.s.internal.markup.CssParseException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class DirectionSelector extends FormStateSelector {
    private String direction;
    public DirectionSelector(String direction)
    {
        super("dir(");
        // Only the three keywords are accepted; any other argument, including null, fails parsing
        // here.
        if (!"ltr".equals(direction) && !"rtl".equals(direction) && !"auto".equals(direction))
        {
            throw new CssParseException(direction);
        }

        this.direction = direction;
    }

    @Override
    public boolean matches(Attr2 el, String id)
    {
        String dir = resolveDirection(el);
        if (StringHelper.areEqual(dir, direction))
        {
            return true;
        }

        // An unresolved direction counts as left-to-right, so an element with no dir anywhere up
        // its chain matches :dir(ltr) and :dir(auto) but not :dir(rtl).
        if (StringHelper.areEqual(dir, "auto") && StringHelper.areEqual(direction, "ltr"))
        {
            return true;
        }

        return false;
    }

    private static String resolveDirection(Attr2 el)
    {
        if (el.hasValue("dir"))
        {
            String dir = el.getValue("dir");
            // An unrecognised value such as "up" is ignored and the search continues with the
            // parent.
            if ("ltr".equals(dir) || "rtl".equals(dir) || "auto".equals(dir))
            {
                return dir;
            }
        }

        // node type 1 is an element; the direction is inherited from it
        Node2 parent = el.getParentNode();
        if (parent != null && parent.getNodeType() == 1)
        {
            return resolveDirection(TypeHelper.safeCast(el.getParentNode(), Attr2.class));
        }

        // Reached at the top of the element chain, where nothing set a direction.
        return "auto";
    }

    @Override
    public String toCss()
    {
        // Produces text such as :dir(rtl).
        return StringHelper.format(":{0}{1})", new Object[]{"dir(", direction});
    }
}
