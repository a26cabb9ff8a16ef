/*
 * Accepts element nodes whose class attribute holds every wanted class name, compared ignoring
 * case, and skips all other nodes; it never rejects. The constructor splits the wanted names once.
 * acceptNode checks the node type before hasRequiredClasses casts the node to Element. That method
 * splits the element's class value into tokens and asks containsToken about each wanted name in
 * turn.
 */
package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Iterator;

/**
 * The CSS class filter which selected elements must have.
 */
public class ClassNodeFilter extends NodeFilter {
    private final String[] classNames;

    private static boolean containsToken(IReadOnlyList<String> tokens, String token) {
        Iterator<String> iterator = tokens.iterator();
        try {
            while (iterator.hasNext()) {
                String s = iterator.next();
                // (short) 5: ordinal comparison ignoring case
                if (StringUtil.matches(s, token, (short) 5)) {
                    return true;
                }
            }
        } finally {
            // Disposes the iterator on both the match exit and the no-match exit when it supports
            // disposal.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return false;
    }

    /**
     * Creates new instance for given class name to search for.
     *
     * @param classNames
     *            CSS class names separated by white space.
     */
    public ClassNodeFilter(String classNames) {
        // (short) 1: remove empty entries
        this.classNames = StringUtil.split(classNames, new char[] {}, (short) 1);
    }

    @Override
    public short acceptNode(Node node) {
        // The order of the && matters: hasRequiredClasses casts to Element, so it may only run
        // once the type check has passed.
        if (node.getNodeType() == Node.ELEMENT_NODE && hasRequiredClasses(node)) {
            return NodeFilter.FILTER_ACCEPT;
        }

        return NodeFilter.FILTER_SKIP;
    }

    private boolean hasRequiredClasses(Node node) {
        Attr a = ((Element) node).getAttributes().getNamedItem("class");
        if (a == null) {
            return false;
        }

        String toEvaluate = a.getValue();
        if (toEvaluate == null) {
            return false;
        }

        // split into tokens
        String[] tokens = StringUtil.split(a.getValue(), new char[] {}, (short) 1);

        // match each with CSS class
        boolean ok = false;
        String[] names = this.classNames;
        // Stops at the first missing name. For example, wanted "a b" against class="B c a" finds
        // both names and accepts, while wanted "a d" returns false at "d".
        for (int index = 0, length = names.length; index < length; ++index) {
            String className = names[index];
            if (containsToken(Array2.wrap(tokens), className)) {
                ok = true;
            } else {
                return false;
            }
        }

        // ok stays false when there are no wanted names, for instance when the constructor got
        // only white space, so such a filter accepts no element.
        return ok;
    }
}
