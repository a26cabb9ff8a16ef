/*
 * Text-line node of kind 13 that gathers the remainder of each matched line and returns empty
 * strings from all four text hooks. Its canContain reacts to delimiter rows, horizontal rules and
 * numbered markers by refusing to contain them, and passes other kinds to the base class.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

class ListFieldVisitor extends TextLineProcessor
{
    @Override
    protected final String leading(String text, int blockIndex)
    {
        return "";
    }
    
    @Override
    protected final String trailing(String text, int blockIndex)
    {
        return "";
    }
    
    @Override
    protected final String readToken(String text, int blockIndex)
    {
        return "";
    }
    
    @Override
    protected final String between(String text, int blockIndex, int lineIndex)
    {
        return "";
    }
    
    @Override
    final boolean matchesAt(String text, int level)
    {
        if (!this.matchText(text, level))
            return false;
        // A line is stored only after matchText succeeds, so getLines holds one remainder per
        // matched line, in order.
        ListUtil.addItem(this.getLines(), (Object)this.getRemainder());
        return true;
    }
    
    @Override
    final boolean canContain(NodeVisitor node)
    {
        switch (node.getKind())
        {
            case 20:
            {
                this.getLines().size();
                // Needs at least one gathered line, since an empty list gives index -1; once the
                // last line is taken and none remain, the action becomes 1.
                String countText = (String)this.getLines().get(this.getLines().size() - 1);
                DelimiterRow source = (DelimiterRow)node;
                source.setContent(new PipeRow(countText));
                this.getLines().remove(this.getLines().size() - 1);
                if (this.getLines().size() == 0)
                {
                    this.setAction(1);
                }
                this.setNextElement((byte)17);
                return false;
            }
            case 16:
            {
                ((HorizontalRule)node).copyFrom(this);
                this.setAction(1);
                this.setNextElement((byte)17);
                return false;
            }
            case 26:
            {
                // E.g. a marker starting at 5 with no enclosing list restarts numbering and sets
                // the marker's action to 2; a marker starting at 1 never does.
                NumberedMarker marker = (NumberedMarker)node;
                AbstractListNode listRange;
                // Restart numbering unless the marker starts at 1 or an enclosing list continues it
                if (marker.getStartAt() != 1 && ((listRange = (AbstractListNode)((Object)this.findAncestor((byte)25, (byte)26))) == null
                        || !listRange.isContinued() && ListFieldVisitor.findListField(listRange) != null))
                {
                    this.restartNumbering();
                    node.setAction(2);
                }
                return false;
            }
        }
        return super.canContain(node);
    }
    
    /**
     * Starts at the node itself when it is a kind 25 or 26 list, otherwise at its nearest such
     * ancestor, and climbs until a list has action 3; null if none has.
     */
    private static AbstractListNode findListField(NodeVisitor listNode)
    {
        AbstractListNode list = listNode.isElementOf((byte)25, (byte)26) ? (AbstractListNode)listNode : (AbstractListNode)listNode.findAncestor((byte)25, (byte)26);
        while (list != null)
        {
            if (list.getAction() == 3)
            {
                return list;
            }
            list = (AbstractListNode)((Object)list.findAncestor((byte)25, (byte)26));
        }
        return null;
    }
    
    @Override
    final byte getKind()
    {
        return 13;
    }
    
    @Override
    final int getNodeKind()
    {
        return 2;
    }
    
    @Override
    final int getLength()
    {
        return super.getLength();
    }
}
