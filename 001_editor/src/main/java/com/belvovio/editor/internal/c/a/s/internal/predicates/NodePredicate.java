package com.belvovio.editor.internal.c.a.s.internal.predicates;

import com.belvovio.editor.internal.c.a.s.internal.nodes.InternalNodeList;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NodeFilter;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * 
 * Represents the method that defines a set of criteria and determines whether the specified node meets those criteria.
 * 
 */
public abstract class NodePredicate
    extends DelegateBase
{


    /**
     * Determines whether the specified node meets the criteria defined in the delegate.
     * 
     * @return
     *     true if the specified node meets the criteria; otherwise, false.
     */
    public abstract boolean test(Object xmlNode, NodeFilter filter, InternalNodeList xmlInternalNodeList, int index);

}
