/*
 * Holds namespace state for markup output: a default namespace, a dictionary from namespace URI to
 * the prefixes bound to it, an elementStack builder and a depth. The no-argument constructor
 * builds a root scope in which only the XML namespace is bound, to the prefix 'xml'. The copy
 * constructor builds a nested scope that points back to its source through parent and fills a
 * dictionary of its own from the source's entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * The Namespace context 2.
 */
public class NamespaceContext2
{
    /**
     * The parent context.
     */
    public NamespaceContext2 parent;
    /**
     * The default namespace.
     */
    public String defaultNamespace;
    /**
     * The prefixes mapped to each namespace.
     */
    public Dictionary2<String, GenericList<String>> prefixMappings = new Dictionary2<String, GenericList<String>> ();
    /**
     * The element stack.
     */
    public ManagedStringBuilder elementStack = new ManagedStringBuilder();
    /**
     * The depth.
     */
    public int depth;

    /**
     * Creates a root context with the "xml" prefix mapped.
     */
    public NamespaceContext2()
    {
        this.defaultNamespace = null;
        GenericList<String> list = new GenericList<String>();
        // Under the XML Namespaces rules the 'xml' prefix is bound to this namespace by
        // definition, so the root context starts with that binding.
        list.addItem("xml");
        prefixMappings.addItem(
                DomConstants.Namespaces.XML,
                list);
        // The root context starts at depth 1, not 0.
        this.depth = 1;
    }

    /**
     * Creates a child context that copies the mappings of the source.
     *
     * @param source the source
     */
    public NamespaceContext2(NamespaceContext2 source)
    {
        // parent holds the source object itself, not a copy, so the enclosing scope stays
        // reachable from the child.
        this.parent = source;
        this.defaultNamespace = source.defaultNamespace;

        Iterator iterator = source.prefixMappings.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair2<String, GenericList<String>> e = (KeyValuePair2<String, GenericList<String>>) iterator.next();
                // Each key gets a new GenericList object built from the source's prefix list, so
                // the child's dictionary never holds the source's list objects.
                this.prefixMappings.addItem(e.getKey(), (new GenericList<String>
                        ((IReadOnlyList<String>) e.getValue())));
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements Disposable, even if copying
            // an entry throws.
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // Depth is copied unchanged, not incremented. elementStack is not copied; the child keeps
        // the new builder from its field initializer.
        this.depth = source.depth;
    }
}
