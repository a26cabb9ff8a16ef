/*
 * Represents a one-character reference mark inside laid-out text and supplies its display text and
 * an internal link address. The constructor classifies the nearest enclosing InlineStory into
 * noteKind. getKind reports that kind, and getText uses it to choose between the story owner's
 * text and a text derived from the node's first character. getSubAddress builds its link id lazily
 * and caches it on the instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class FootnoteReferenceRun extends NumberedStyle implements Hyperlinkable
{
    private int noteKind;
    private Node node;
    private String spanRefId;

    FootnoteReferenceRun(Node node)
    {
        super(9217);
        this.node = node;

        Node footnote = node.getAncestorOrSelf(InlineStory.class);

        // With no InlineStory ancestor, or a node type other than 20 or 19, noteKind stays 0.
        if (footnote != null)
        {
            switch (footnote.getNodeType())
            {
                case 20:
                    // Node type 20 is treated as a Footnote: footnote type 0 maps to kind 2 and
                    // any other type to kind 3.
                    noteKind = ((Footnote)footnote).getFootnoteType() == 0 ? 2 : 3;
                    break;

                case 19:
                    noteKind = 4;
                    break;
            }
        }
    }

    @Override
    final int getKind()
    {
        return noteKind;
    }

    @Override
    final int getLength()
    {
        return 1;
    }

    @Override
    final String getText() throws Exception
    {
        if (noteKind == 2 || noteKind == 3)
        {
            // Without a story owner, kinds 2 and 3 fall through to the character-based cases
            // below.
            if (getStoryOwner() != null)
            {
                ShapeNodeBase shape = (ShapeNodeBase)getStoryOwner().getSectionNode();
                return shape.getRoot().getText();
            }
        }

        node.getText().length();
        // The first character of the node text picks the result; an empty text makes charAt throw,
        // and any character other than 2 or 5 raises IllegalStateException.
        switch (node.getText().charAt(0))
        {
            case 2:
                ContainerNode listParent = findListParent(this);
                // Char 2 yields the number 1 in the footnote number style of the nearest list
                // parent, or plain "1" when none is found.
                return listParent == null ? "1" : PageNumberFormatter.formatNumber(1, ((CellMetrics)listParent.getStyle()).getFootnoteNumberStyle(), true);

            case 5:
                return " ";

            default:
                throw new IllegalStateException("Unexpected reference char.");
        }
    }

    private static ContainerNode findListParent(CharacterInfo source)
    {
        // Walks outward from this run. A ContainerNode section is the answer and a TableNode
        // section ends the search with null. PathElement and ElementResolver sections continue
        // from their parent path or range source, and any other section yields null.
        while (source != null && source.getParent() != null)
        {
            DocumentStory2 section = source.getParent().getSectionNode();

            ContainerNode list = MapUtil.castTo(section, ContainerNode.class);
            if (list != null)
                return list;

            TableNode table = MapUtil.castTo(section, TableNode.class);
            if (table != null)
                return null;

            PathElement para = MapUtil.castTo(section, PathElement.class);
            if (para != null)
            {
                source = para.getParentPath();
                continue;
            }

            ElementResolver indent = MapUtil.castTo(section, ElementResolver.class);
            if (indent != null)
            {
                source = ((StoryRange)indent.getParent()).getSource();
                continue;
            }

            return null;
        }

        return null;
    }

    @Override
    public final String getSubAddress()
    {
        // The id is created only for span refs laid out in an ElementSlotLayout, and is null
        // otherwise; once set, it is returned on every later call.
        if (getRefOwner().isSpanRef())
        {
            if (getContainer() instanceof ElementSlotLayout)
            {
                if (spanRefId == null)
                    spanRefId = StringFormatter.format("#_AsposeWordsSpanRef{0}", hashCode());
            }
        }

        return spanRefId;
    }

    @Override
    public final String getAddress()
    {
        return null;
    }

    @Override
    public final String getScreenTip()
    {
        return null;
    }

    @Override
    final CharacterInfo copy() throws Exception
    {
        // The clone is built from the same node, so noteKind is recomputed, then copyTo brings
        // over the inherited state.
        FootnoteReferenceRun clone = new FootnoteReferenceRun(node);
        copyTo(clone);
        return clone;
    }

    @Override
    final int getStyleFlags()
    {
        return 1024;
    }
}
