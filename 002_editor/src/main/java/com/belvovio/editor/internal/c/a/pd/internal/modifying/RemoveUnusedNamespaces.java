/*
 * Removes namespace declarations from a root SVG element when no element or attribute name in the
 * tree uses them. enter on a parentless svg element seeds a per-instance set with the part of each
 * matching attribute name after its first six characters. On every element, including that root,
 * enter then drops from the set the leading prefix of any qualified element name or attribute
 * name. exit on the same root removes one declaration attribute for each prefix still left in the
 * set, so it relies on enter having run for all descendants first. Nothing in this class clears
 * the set, so an instance reused on another tree keeps the leftover prefixes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.collections.TypedHashSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;

import java.util.Iterator;

/**
 * The type removes unused namespaces.
 */
@ApiMember
@DocReference(id = "T:Aspose.Html.Modifying.RemoveUnusedNamespaces")
public class RemoveUnusedNamespaces extends TreeModifier {
    /**
     * The unused namespaces.
     */
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Html.Modifying.RemoveUnusedNamespaces.unusedNamespaces")
    private final TypedHashSet<String> unusedNamespaces = new TypedHashSet<String>(String.class);

    /**
     * Processes node on tree travelling
     *
     * @param node Current node.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Modifying.RemoveUnusedNamespaces.Enter(Dom.Node)")
    public int enter(Node node) {
        // Collect namespaces
        SVGSVGElement svgElement = TypeHelper.as(node, SVGSVGElement.class);
        // The parentless test means that only the outermost svg element seeds the set, and nested
        // svg elements are treated like any other element.
        if (svgElement != null && node.getParentElement() == null) {
            Iterator<String> Iterator = Enumerable.select(Attr.class, String.class, svgElement.getAttributes(), new AsyncFunc1<Attr, String>() {
                @Override
                public String invoke(Attr p) {
                    return p.getName();
                }
            }).iterator();
            try {
                while (Iterator.hasNext()) {
                    String attribute = Iterator.next();
                    if (Strings.startsWith(attribute, "")) {
                        // The declared prefix is whatever follows the first six characters of the
                        // attribute name.
                        String namespace = Strings.substring(attribute, 6);
                        // Because this is a set, a prefix declared more than once is stored once.
                        unusedNamespaces.addItem(namespace);
                    }
                }
            } finally {
                if (TypeHelper.is(Iterator, IDisposable.class)) {
                    ((IDisposable) Iterator).dispose();
                }
            }
        }

        // Collect used namespaces
        if (unusedNamespaces.size() != 0) {
            // Non-element nodes such as text cannot use a prefix, so they skip the usage check.
            Element element = TypeHelper.as(node, Element.class);
            if (element != null) {
                // The full node name is used because it keeps any prefix and colon, and only names
                // containing a colon are checked.
                String elementName = node.getNodeName();
                if (Strings.contains(elementName, ":"))
                {
                    // The first piece of the split is taken as the prefix.
                    String nsPrefix = Enumerable.first(Arrays2.asEnumerable(Strings.split(elementName, new char[]{})));

                    // Checking that the namespace is used, the node name is qualified.
                    if (unusedNamespaces.containsItem(nsPrefix)) {
                        // A prefix is removed once it is seen in use, and later uses of it have no
                        // further effect.
                        unusedNamespaces.removeItem(nsPrefix);
                    }
                }


                Iterator<String> Iterator1 = Enumerable.select(Attr.class, String.class, element.getAttributes(), new AsyncFunc1<Attr, String>() {
                    @Override
                    public String invoke(Attr p) {
                        return p.getName();
                    }
                }).iterator();
                try {
                    while (Iterator1.hasNext()) {
                        String attribute = Iterator1.next();
                        // Qualified attribute names also count as uses. For example, an attribute
                        // written as p:attr on any element keeps the declaration of p.
                        if (Strings.contains(attribute, ":")) {
                            String nsPrefix = Enumerable.first(Arrays2.asEnumerable(Strings.split(attribute, new char[]{})));
                            // Removing a prefix that is not in the set does nothing, so no
                            // containment check is done here.
                            unusedNamespaces.removeItem(nsPrefix);
                        }
                    }
                } finally {
                    if (TypeHelper.is(Iterator1, IDisposable.class)) {
                        ((IDisposable) Iterator1).dispose();
                    }
                }
            }
        }

        // enter always returns 0 and only updates the set.
        return 0;
    }

    /**
     * Processes node on tree travelling
     *
     * @param node Current node.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Modifying.RemoveUnusedNamespaces.Exit(Dom.Node)")
    public int exit(Node node) {
        // Remove namespaces
        SVGSVGElement svgElement = TypeHelper.as(node, SVGSVGElement.class);
        // Uses the same root test as enter, so declarations are removed only from the element that
        // seeded the set.
        if (svgElement != null && node.getParentElement() == null) {
            Iterator<String> Iterator = unusedNamespaces.iterator();
            try {
                while (Iterator.hasNext()) {
                    String attribute = Iterator.next();
                    // Rebuilds each declaration's attribute name by prefixing the stored name and
                    // removes that attribute from the root.
                    svgElement.removeAttribute(Strings.concat(new String[]{"", attribute}));
                }
            } finally {
                if (TypeHelper.is(Iterator, IDisposable.class)) {
                    ((IDisposable) Iterator).dispose();
                }
            }
        }

        // Returns 1 whenever the set is non-empty, for any node and not only the root, because
        // exit never clears the set.
        return unusedNamespaces.size() > 0 ? 1 : 0;
    }

}
