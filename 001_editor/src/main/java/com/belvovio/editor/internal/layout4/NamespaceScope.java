package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Stack of namespace scopes. Every pushed element gets a scope holding the union of
 * namespaces declared by the parent scope and by the <code>xmlns:xxx</code>
 * attributes it introduces itself.
 */
final class NamespaceScope {
    /** Stack of per-element scopes; top of stack is the current element's namespaces. */
    private ObjectStack<ItemList<String>> scopes = new ObjectStack<>();
    /** Root scope containing every {@code xmlns:*} attribute declared on the first level plus the built-in {@code xml} prefix. */
    private ItemList<String> rootScope = new ItemList<>(false);

    /**
     * Seeds the root scope by copying {@code xmlns:*} declarations from the children of
     * {@code document} and adding the fixed {@code xml} binding.
     *
     * @param document the parent whose children are scanned for namespace declarations
     */
    NamespaceScope(HtmlElement2 document) {
        for (HtmlElement2 node = (HtmlElement2) document.getFirstChild(); node != null; node = (HtmlElement2) node.getNextSibling()) {
            // Without override the first sibling declaring a prefix wins; a later sibling binding
            // the same prefix to another URI is ignored.
            copyNamespaces(rootScope, node.getAttributes(), false);
        }
        //The xml prefix is always bound, so add it even if not found explicitly
        if ( !rootScope.containsKey("xml")) {
            // A child that declares xml itself keeps its own binding.
            rootScope.put("xml", "http://www.w3.org/XML/1998/namespace");
        }
    }

    /**
     * Pushes a scope for the supplied open element. The new scope starts from the parent's
     * contents (or the root scope when the stack was empty) and layers the element's own
     * {@code xmlns:*} attributes on top.
     * 
     * @param element current element on entry
     */
    final void pushScope(HtmlElement2 element) {
        ItemList<String> newScope = new ItemList<>(false);
        // Each scope is a fresh copy, so bindings added for a child vanish when it is popped and
        // the parent's list is untouched.
        if ( scopes.size() == 0) {
            // it is root element
            newScope.copyFrom(rootScope);
        } else {
            // remember parent scope
            newScope.copyFrom(currentScope());
        }

        // Overriding lets an element shadow an inherited prefix: parent a to X, child xmlns:a=Y
        // gives a to Y until that child is popped.
        copyNamespaces(newScope, element.getAttributes(), true);

        scopes.push(newScope);
    }

    /** Leaves the current scope, restoring the parent's view of namespace bindings. */
    final void popScope() {
        scopes.size();
        scopes.pop();
    }

    /**
     * Tells whether the supplied (possibly prefixed) tag or attribute name is legal under the
     * namespaces currently in scope: names without a prefix, names with the reserved
     * {@code xmlns} prefix and names whose prefix is bound by the current scope pass.
     *
     * @param name tag or attribute name, possibly prefixed
     * @return {@code true} if the name is considered known under the current scope
     */
    final boolean isKnownPrefix(String name) {
        scopes.size();

        // A prefixed name other than xmlns reads the top scope, so call only after pushScope. The
        // prefix is the text before the first colon; ":x" fails since an empty prefix is never
        // bound.
        int colon = name.indexOf(':');
        //A prefixed name is valid only if its prefix is xmlns or is bound in the current scope
        if (colon == -1 || StringUtils.equals(name.substring(0, colon + 0), "xmlns") || currentScope().containsKey(name.substring(0, colon + 0))) {
            return true;
        } else {
            return false;
        }
    }

    /** Binds the {@code xlink} prefix in the current scope if it is not bound yet. */
    public final void declareXlinkNamespace() {
        if ( !currentScope().containsKey("xlink")) {
            // The binding goes into the current scope only, so it is gone after the matching
            // popScope.
            currentScope().put("xlink", "http://www.w3.org/1999/xlink");
        }
    }

    /**
     * Imports every {@code xmlns:prefix="uri"} attribute from {@code attributes} into
     * {@code list}. When {@code override} is {@code false} the entry is only added if the prefix
     * is not already mapped; when {@code true} the supplied value always wins.
     *
     * @param list      destination scope being populated
     * @param attributes attribute bag scanned for namespace declarations
     * @param override  {@code true} when these declarations replace existing ones
     */
    private static void copyNamespaces(ItemList<String> list, AttributeCollection attributes, boolean override) {
        for (NameValuePair attr : attributes) {
            // The prefix test ignores case, so "XMLNS:a" is imported too; a bare xmlns default
            // declaration never matches.
            if (StringFormatter.startsWith(attr.getName(), "xmlns:", StringComparison2.ORDINAL_IGNORE_CASE)) {
                String name = attr.getName().substring("xmlns:".length());
                // A bare "xmlns:" attribute yields an empty prefix and is skipped.
                if (!StringFormatter.equals(name, "")) {
                    // Element has non empty prefix
                    if (override || !list.containsKey(name)) {
                        // add or change element in namespace
                        list.set(name, attr.getValue());
                    }
                }
            }
        }
    }

    /**
     * @return scope at the top of the stack
     */
    private ItemList<String> currentScope() {
        return scopes.peek();
    }

}
