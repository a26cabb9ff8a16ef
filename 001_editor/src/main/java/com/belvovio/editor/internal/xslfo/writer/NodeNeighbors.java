/*
 * Reports and reads the generated content of a styled node's before and after pseudo-elements,
 * where content counts only when it is neither none nor normal; hasNextSibling and prevText read
 * before(), hasPrevSibling and nextText read after().
 */
package com.belvovio.editor.internal.xslfo.writer;

import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class NodeNeighbors{
    
    private StyledNode node;
    
    public NodeNeighbors(StyledNode node)
    {
        this.node = node;
    }
    
    public final boolean hasNextSibling()
    {
        return node.getComputedStyle().before() != null && !node.getComputedStyle().before().getContent().isNone() && !node.getComputedStyle().before().getContent().isNormal();
    }
    
    public final boolean hasPrevSibling()
    {
        return node.getComputedStyle().after() != null && !node.getComputedStyle().after().getContent().isNone() && !node.getComputedStyle().after().getContent().isNormal();
    }
    
    /**
     * Returns the empty string for none or normal content, otherwise the before() content text;
     * before() is read with no null check here, which hasNextSibling does test.
     */
    public final String prevText()
    {
        if(node.getComputedStyle().before().getContent().isNone() || node.getComputedStyle().before().getContent().isNormal()) {
            return StringHelper.Empty;
        }
        return node.getComputedStyle().before().getContent().getText();
    }
    
    /**
     * Same rule for after(), which hasPrevSibling tests.
     */
    public final String nextText()
    {
        if(node.getComputedStyle().after().getContent().isNone() || node.getComputedStyle().after().getContent().isNormal()) {
            return StringHelper.Empty;
        }
        return node.getComputedStyle().after().getContent().getText();
    }

}
