/*
 * Binder records each registered layout subtree with its page-area model and a copy of its size,
 * and gives each registration a 1-based number. indexNode walks the subtree recursively and
 * appends that number to a per-binding list in indexMap, so a binding met in several registrations
 * collects several numbers in call order. getFirstIndex and getCount answer from those lists.
 * mapAll gives a subform every number from 1 to counter, so it only covers registrations made
 * before it is called. The constructor hands the binder to the root through setConfig.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import java.util.Iterator;

/**
 * Binds master pages, content areas and contents: determines context elements
 * for ContentAreaNodes
 */
class Binder
{
    /**
     * nodes, models and values are parallel lists: position k in each comes from the same add
     * call, which is registration number k + 1.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Item> nodes = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Item>();
    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<Item> getNodes()
    {
        return nodes;
    }
    
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<PageAreaNode> models = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<PageAreaNode>();
    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<PageAreaNode> getModels()
    {
        return models;
    }
    
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2>();
    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2> getValues()
    {
        return values;
    }
    
    /**
     * Largest index passed to indexNode; because add passes counter, it equals counter after the
     * adds unless setMaxIndex changes it.
     */
    private int maxIndex;
    public int getMaxIndex()
    {
        return maxIndex;
    }
    
    public void setMaxIndex(int value)
    {
        maxIndex = value;
    }
    
    /**
     * Binding to the registration numbers it appears in, appended in add order; a binding met
     * twice in one subtree gets that number twice.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Binding, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<java.lang.Integer>> indexMap = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Binding, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<java.lang.Integer>>();
    private boolean ready;
    public boolean isReady()
    {
        return ready;
    }
    
    public void setReady(boolean value)
    {
        ready = value;
    }
    
    /**
     * Number of add calls so far, and the index the latest registration received.
     */
    private int counter;
    int getCounter()
    {
        return counter;
    }
    
    /**
     * Add configuration to root node
     * @param root
     */
    public Binder(XfaRoot root)
    {
        root.setConfig(this);
    }
    
    /**
     * Mark XfaRoot subforms with index. We need index each node because it is
     * bindable through ContentAreaNode
     * @param item Logical tree item
     * @param index Index
     */
    private void indexNode(LayoutParent item, int index)
    {
        // BoundNode children with no content are collected here and removed only after the loop,
        // so the list being walked is not changed mid-iteration.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<ElementRenderContext> toRemove = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<ElementRenderContext>();
        maxIndex = com.belvovio.editor.internal.globalization.MathHelper.max(index, maxIndex);
        
        // The item's own binding gets the index before any of its children.
        if (!indexMap.containsKey(item.getBinding())) {
            indexMap.set_Item(item.getBinding(), new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<java.lang.Integer>());
        }
        
        indexMap.get_Item(item.getBinding()).addItem(index);
        
        for (ElementRenderContext r : item.children) {
            // A BoundNode with content is indexed through its content; the check below still runs
            // for the same child, so it is also recorded by its own type.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(r, BoundNode.class)) {
                BoundNode n = (BoundNode)r;
                if (n.getContent() != null) {
                    indexNode(n.getContent(), index);
                } else {
                    // remove empty contentarea
                    toRemove.addItem(r);
                }
            }
            // Nested layout parents recurse with the same index; leaf children record their
            // binding directly.
            LayoutParent t = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(r, LayoutParent.class);
            if (t != null) {
                indexNode(t, index);
            } else {
                if (!indexMap.containsKey(r.getBinding())) {
                    indexMap.set_Item(r.getBinding(), new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<java.lang.Integer>());
                }
                indexMap.get_Item(r.getBinding()).addItem(index);
            }
        }
        // The iterator is disposed afterwards only if it implements Disposable.
        Iterator removeIterator = toRemove.iterator();
        try {
            while (removeIterator.hasNext()) {
                ElementRenderContext r = (ElementRenderContext)removeIterator.next();
                item.children.removeItem(r);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(removeIterator,
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
                ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable)removeIterator).dispose();
            }
        }
    }
    
    /**
     * Register XfaRoot subform for future binding
     * @param item XfaRoot subform
     * @param config Model of a subform holding contentAreas
     * @param box Model of a subform holding specific values
     */
    public void add(
        Item item,
        PageAreaNode config,
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 box)
    {
        nodes.addItem(item);
        models.addItem(config);
        // Stores the result of box.copy() rather than the caller's instance.
        values.addItem(box.copy());

        // Incremented before indexing, so the first registration is numbered 1; three add calls
        // give 1, 2 and 3.
        counter++;
        indexNode(item, counter);
    }
    
    /**
     * Map all counters for xfa-content
     * @param subform
     */
    public void mapAll(SubformElement subform)
    {
        // With counter 3 the subform maps to [1, 2, 3], marking it present in every registration
        // so far.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<java.lang.Integer> list = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<java.lang.Integer>();
        for (int i = 1; i <= counter; i++)
            list.addItem(i);
        indexMap.addItem(subform, list);
    }
    
    /**
     * Returns first index for the binding used to iterate over XfaRoot nodes
     * @param binding ContentAreaElement for which index is required
     * @return Index
     */
    public int getFirstIndex(Binding binding)
    {
        // An unknown binding defaults to 1, the number of the first registration.
        if (!indexMap.containsKey(binding)) {
            return 1;
        } else {
            // Numbers are appended in ascending order, so entry 0 is the earliest registration
            // containing this binding.
            return indexMap.get_Item(binding).get_Item(0);
        }
    }
    
    /**
     * Number of incoming nodes
     * @param binding ContentAreaElement used to determine total count
     * @return Count
     */
    public int getCount(Binding binding)
    {
        // The count is the number of recorded entries, repeats included.
        if (indexMap.containsKey(binding)) {
            return indexMap.get_Item(binding).size();
        }
        // fall back to the parent's entry
        return indexMap.get_Item((Binding)((SvgElement)binding).getParent()).size();
    }
}
