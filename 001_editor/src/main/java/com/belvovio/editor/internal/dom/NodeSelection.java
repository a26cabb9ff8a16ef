/*
 * Node list whose members are chosen by a filter applied to the nodes under a target node. The
 * static factories set the target and build a filter from a name, a set of names, a dictionary
 * with a mode, or an attribute pair, each after adding "*" to the document's name table; the plain
 * factory leaves the selector null. Every read, whether iteration, item or getCount, asks the
 * owner document for a fresh BufferedSurface over the target with that selector, so results
 * reflect the tree at call time. dispose drops both references, after which any read dereferences
 * a null target.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.filter.DictionaryFilter;
import com.belvovio.editor.internal.filter.NameSetFilter;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.BufferedSurface;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NodeSelection extends AbstractNodeList implements IDisposable
{
    /**
     * Protected so instances come from the create factories or subclasses, which fill in both
     * fields after construction.
     */
    protected NodeSelection()
    {
    }

    private XmlNode2 parentNode;

    private NameSetFilter selector;

    /**
     Create a selector on given node without a filter
     @param selectTarget Node to put selector on
     @return A node list contains selected nodes
    */
    public static NodeSelection create(XmlNode2 selectTarget)
    {
        NodeSelection selection = new NodeSelection();
        selection.parentNode = selectTarget;
        selection.selector = null;
        return selection;
    }

    /**
     Only selects nodes with the given name
     @param selectTarget Node to put selector on
     @param name Node name to select
     @return A node list contains selected nodes
    */
    public static NodeSelection create(XmlNode2 selectTarget, String name)
    {
        NodeSelection selection = new NodeSelection();
        selection.parentNode = selectTarget;

        // The string the name table returns for "*" is handed to the filter factory together with
        // the name; the other factories repeat this step.
        String nsCache = selectTarget.getOwnerDocument().getXmlDocument().add("*");
        selection.selector = NameSetFilter.createFromName(StringHelper.nullToEmpty(name), nsCache);
        return selection;
    }

    public static NodeSelection create(XmlNode2 selectTarget, IGenericEnumerable<String> name)
    {
        NodeSelection selection = new NodeSelection();
        selection.parentNode = selectTarget;

        String nsCache = selectTarget.getOwnerDocument().getXmlDocument().add("*");
        selection.selector = NameSetFilter.createFromNames(name, nsCache);
        return selection;
    }

    public static NodeSelection create(XmlNode2 selectTarget,
                                       IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> dic,
                                       int mode)
    {
        NodeSelection selection = new NodeSelection();
        selection.parentNode = selectTarget;

        String nsCache = selectTarget.getOwnerDocument().getXmlDocument().add("*");
        selection.selector = DictionaryFilter.create(dic, mode, nsCache);
        return selection;
    }

    public static NodeSelection create(XmlNode2 selectTarget, String attrName, String attrVal)
    {
        NodeSelection selection = new NodeSelection();
        selection.parentNode = selectTarget;

        String nsCache = selectTarget.getOwnerDocument().getXmlDocument().add("*");
        selection.selector = NameSetFilter.createFromPair(attrName, attrVal, nsCache);
        return selection;
    }

    @Override
    public IGenericEnumerator<ValueNode2> iterator()
    {
        // Every read path passes the same target, 1, selector and false, so iteration, item and
        // getCount walk the same sequence.
        BufferedSurface de = parentNode.getOwnerDocument().createBuffer(parentNode, 1, selector, false);

        return new TreeWalkerEnumerator(de);
    }

    @Override
    public final void dispose()
    {
        // Clearing both fields releases the tree and the filter; the list cannot be read
        // afterwards.
        parentNode = null;
        selector = null;
    }

    /**
     Get the element at index
     @param index the index number to locate
     @return the element at index, or null if the index is out of range
    */
    @Override
    public ValueNode2 item(int index)
    {
        // The bound check runs getCount, which drains a whole buffer of its own, so one lookup
        // scans the matches once in full and then again up to the index.
        if (index >= 0 && index <= getCount())
        {
            BufferedSurface de = parentNode.getOwnerDocument().createBuffer(parentNode, 1, selector, false);

            try
            {
                while (true)
                {
                    // Each pass takes one node from the buffer and decrements index, so index 2
                    // discards two nodes and returns the third.
                    ValueNode2 node = de.getAlphaMask();
                    if (index == 0)
                    {
                        return node;
                    }
                    index--;
                }
            }
            finally
            {
                // Runs on every exit, including the early return from inside the loop, so each
                // buffer created here is disposed.
                if (de != null)
                {
                    de.dispose();
                }
            }
        }
        return null;
    }

    /**
     Get the total node count
     @return node count
    */
    @Override
    public int getCount()
    {
        int cnt = 0;

        BufferedSurface de = parentNode.getOwnerDocument().createBuffer(parentNode, 1, selector, false);

        try
        {
            // Counts non-null results until the buffer yields null, and each call builds and
            // drains a new buffer, so cost grows with the number of matches.
            while (de.getAlphaMask() != null)
            {
                cnt++;
            }
            return cnt;
        }
        finally
        {
            if (de != null)
            {
                de.dispose();
            }
        }
    }
}
