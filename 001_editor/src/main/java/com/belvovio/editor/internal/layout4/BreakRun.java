/*
 * Represents one break or mark character in a paragraph's run list. It stores a break code
 * together with the section, shading and character property objects that go with that code.
 * getCode works out the effective code from the surrounding section and table structure, and
 * getText, getWidth and getRangeCache all depend on getBreakType. The properties and
 * otherProperties fields are shared slots: several typed accessor pairs read and write the same
 * two fields, so the type a caller reads back must fit what was last stored.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class BreakRun extends CharacterInfo
{
    private Paragraph paragraph;
    private StoryRangeCache framePr;
    /**
     * Break code; getCode may overwrite it in place, so later reads see the resolved code rather
     * than the value passed to the constructor.
     */
    private int breakType;
    private ContainerProperties table;
    /**
     * Shared slot read through getShadingProps, getSectionBorders and getSectionProps and written
     * by their setters; each getter casts to its own type, so reading a different type than was
     * stored fails at run time unless the types are related.
     */
    private CachedHashable properties;
    /**
     * Second shared slot, read either as section shading or as character properties.
     */
    private CachedHashable otherProperties;
    private boolean dirty;


    BreakRun(int breakType, Paragraph paragraph)
    {
        CharacterClassifier.isSymbolCode(breakType);

        this.breakType = breakType;
        this.paragraph = paragraph;
    }

    @Override
    final int getCode() throws Exception
    {
        // Only codes accepted by isNoteCode on a run with a container are remapped here, and the
        // new code is stored back into breakType.
        if (CharacterClassifier.isNoteCode(breakType) && null != getContainerNode())
        {
            // The kind of a section break follows the start type of the preceding section.
            DocumentStory2 narrowNode = getContainerNode().getSectionNode();
            // The remap needs a valid parent, a previous sibling section and a style on that
            // sibling; if any is missing, the stored code is returned unchanged.
            if (((ActionOwner) narrowNode.getParentNode()).isValid()
                    && null != (DocumentStory2) narrowNode.getPrevSibling()
                    && null != ((DocumentStory2) narrowNode.getPrevSibling()).getStyle())
            {
                // Example: a previous section start of 0 stores 21858, which getBreakText renders
                // as Section Break (Continuous); any value other than 0, 1, 3 and 4 falls to
                // 21857.
                switch (((CellMetrics) ((DocumentStory2) narrowNode.getPrevSibling()).getStyle()).getSectionStart())
                {
                case 0:
                    breakType = 21858;
                    break;
                case 1:
                    breakType = 21861;
                    break;
                case 3:
                    breakType = 21860;
                    break;
                case 4:
                    breakType = 21859;
                    break;
                default:
                    breakType = 21857;
                    break;
                }
            }
        }
        else if (!hasFlag((short) 512) && isOwnerAttached() && 21788 == breakType)
        {
            refreshLayout();
            // A page break outside any table whose parent or grandparent is not a first sibling is
            // switched to 10528 when the previous run is itself a break.
            if (getLayoutNode().isValid() && countTableLevels() <= 0 && !getRowInfo().isInTable() && (!((LayoutNode3)getParentNode()).isFirstSibling() || !((LayoutNode3)getParentNode().getParentNode()).isFirstSibling()))
            {
                CharacterInfo previousRun = RunNavigator.findPreviousRun((CharacterInfo) getPreviousItem());
                if (CharacterClassifier.isBreakCode(previousRun.getBreakType()))
                {
                    breakType = 10528;
                }
            }

            // The flag is set whether or not the code changed, so a page break that was not
            // converted is not examined again.
            setFlag((short) 512, true);
        }
        else if ((breakType == 21788 || breakType == 21779) && countTableLevels() > 0)
        {
            return 10784;
        }

        return breakType;
    }

    @Override
    final int getLength()
    {
        // An empty run takes no character positions; otherwise the break counts as one.
        return (isEmptyRun() ? 0 : 1);
    }

    @Override
    final String getText() throws Exception
    {
        return (getBreakText(getBreakType()));
    }

    @Override
    final int getWidth() throws Exception
    {
        // Code 10528 has a fixed width of 144 converted by MapUtil.toTwips. A hidden symbol is as
        // wide as the span from the left padding to the right edge of visible control items, and
        // zero wide when there are none.
        if (getBreakType() == 10528)
        {
            return (MapUtil.toTwips(144));
        }
        else
        {
            return (CharacterClassifier.isHiddenSymbol(getBreakType()) ? (getControlItems() != null && getControlItems().isVisible()) ? getControlItems().getRightEdge() - getLeftPadding() : 0 : super.getWidth());
        }
    }

    @Override
    final CharacterInfo copy() throws Exception
    {
        // The copy shares the table and both property objects with this run instead of cloning
        // them; copyTo then carries over the base-class state.
        BreakRun body;
        (body = new BreakRun(getBreakType(), paragraph)).table = table;
        body.properties = properties;
        body.otherProperties = otherProperties;

        copyTo(body);
        return (body);
    }

    @Override
    final StoryRangeCache getRangeCache() throws Exception
    {
        // The range cache is created on first request and only for structural codes; for other
        // codes this returns null.
        if (framePr == null && CharacterClassifier.isStructuralCode(getBreakType()))
        {
            framePr = new StoryRangeCache();
        }

        return (framePr);
    }

    @Override
    final boolean isPlaceholder()
    {
        boolean result;
        result = super.isPlaceholder();

        return (result);
    }

    @Override
    final void setLayoutDirty(boolean value) throws Exception
    {
        super.setLayoutDirty(value);
    }

    final void copyFormatFrom(BreakRun source) throws Exception
    {
        source.getLayoutNode();
        source.getLayoutNode();
        getLayoutNode();

        if (!CharacterClassifier.isFieldCode(source.getBreakType()))
        {
            CharacterClassifier.isFieldCode(getBreakType());
        }

        // Hands this run's property slots and range cache to source and clears them here.
        source.otherProperties = (CharacterProperties) otherProperties;
        source.properties = (CellMetrics) properties;

        source.framePr = framePr;

        otherProperties = null;
        properties = null;
        framePr = null;

        // After the hand-over, this run becomes 21537 and source becomes 21639, and getBreakText
        // renders both as a pilcrow.
        breakType = 21537;
        source.breakType = 21639;
    }

    final boolean isLastOnPage() throws Exception
    {
        // True only for code 21577 when settings are not enabled and the container's parent cell
        // style has borders. This run must also be the owner item of its control items, and none
        // of the container's border sides 0 to 4 may be visible or shadowed.
        if (getBreakType() != 21577)
        {
            return false;
        }

        if (getSettings().isEnabled())
        {
            return false;
        }

        if (getContainerNode() == null || getContainerNode().getParentNode() == null)
        {
            return false;
        }

        CellContext containingCell2 = (CellContext) getContainerNode().getParentNode();
        if (!((CellFormat2) containingCell2.getStyle()).hasBorders())
        {
            return false;
        }

        ControlItemList controlItems2 = (ControlItemList) (getControlItems());
        boolean hidden = controlItems2.getOwnerItem(true, true) == this;

        boolean visibleBorder = false;
        ContainerNode5 containerNode = getContainerNode();
        ContainerProperties containerProps = (ContainerProperties) containerNode.getStyle();
        // The loop stops at the first visible or shadowed side.
        for (int i = 0; i <= 4 && !visibleBorder; i++)
        {
            BorderLineFormat border = containerProps.getBorders().getSide(i);
            visibleBorder |= border.isShadow() || border.isVisible();
        }

        return hidden && !visibleBorder;
    }

    final ContainerProperties getTable()
    {
        return table;
    }

    final void setTable(ContainerProperties value)
    {
        table = value;
    }

    final CellFormat2 getShadingProps()
    {
        // An empty slot yields a freshly created default that is not stored back, so this getter
        // does not return null.
        CellFormat2 result = (CellFormat2) properties;
        if (result == null)
        {
            result = CellFormat2.createDefault(null);
        }

        return (result);
    }

    final void setShadingProps(CellFormat2 value)
    {
        properties = value;
    }

    final CellFormat3 getSectionBorders()
    {
        return (CellFormat3) properties;
    }

    final void setSectionBorders(CellFormat3 value)
    {
        properties = value;
    }

    final FrameFormat3 getSectionShading()
    {
        return (FrameFormat3) otherProperties;
    }

    final void setSectionShading(FrameFormat3 value)
    {
        otherProperties = value;
    }

    final CellMetrics getSectionProps()
    {
        return (CellMetrics) properties;
    }

    final void setSectionProps(CellMetrics value)
    {
        properties = value;
    }

    final CharacterProperties getCharProps()
    {
        return (CharacterProperties) otherProperties;
    }

    final void setCharProps(CharacterProperties value)
    {
        otherProperties = value;
    }

    final boolean isDirty()
    {
        return (dirty);
    }

    final void setDirty(boolean value)
    {
        dirty = value;
    }

    final Paragraph getParagraph()
    {
        return (paragraph);
    }

    @Override
    final boolean isHiddenPlaceholder() throws Exception
    {
        // True only for code 21537 whose run format is both hidden and a hidden placeholder.
        return getBreakType() == 21537 && getRunFormat().isHidden() && getRunFormat().isHiddenPlaceholder() ? true : false;
    }

    final void copyLayoutFrom(BreakRun other) throws Exception
    {
        // Null is ignored. Otherwise the method takes other's range cache and builds metrics from
        // a copy of this run's own. It then overwrites the margins, first line, alignment, border
        // settings, shading and section start with other's values.
        if (other == null)
        {
            return;
        }

        CharacterClassifier.isNoteCode(other.breakType);

        framePr = other.framePr;

        CellMetrics props = CellMetrics.copyOf((CellMetrics) properties);

        props.setTopMargin(((CellMetrics) other.properties).getTopMargin());
        props.setBottomMargin(((CellMetrics) other.properties).getBottomMargin());
        props.setLeftMargin(((CellMetrics) other.properties).getLeftMargin());
        props.setRightMargin(((CellMetrics) other.properties).getRightMargin());
        props.setFirstLine(((CellMetrics) other.properties).getFirstLine());
        props.setAlignment(((CellMetrics) other.properties).getAlignment());
        props.setSides(((CellMetrics) other.properties).getSides());
        props.setBorderAppliesTo(((CellMetrics) other.properties).getBorderAppliesTo());
        props.setBorderDistanceFrom(((CellMetrics) other.properties).getBorderDistanceFrom());
        props.setShading(((CellMetrics) other.properties).getShading());
        props.setSectionStart(((CellMetrics) other.properties).getSectionStart());

        // The merged metrics pass through CellMetrics.intern before being stored.
        properties = CellMetrics.intern(props);

        // For structural codes the new metrics are pushed to the container's parent node; its
        // updating flag is raised around the call and reset in finally even if setMetrics throws.
        if (CharacterClassifier.isStructuralCode(getBreakType()))
        {
            ContainerNode h;
            (h = (ContainerNode) getContainerNode().getParentNode()).setUpdating(true);

            try
            {
                h.setMetrics((CellMetrics) properties);
            }
            finally
            {
                h.setUpdating(false);
            }

        }
    }

    /**
     * Maps a resolved code to its display text; 10784 gives an empty string, and any code not
     * listed throws IllegalStateException.
     */
    private static String getBreakText(int breakType)
    {
        switch (breakType)
        {
        case 21513:
            return "↔";
        case 21514:
            return "\uf038";
        case 10784:
            return "";
        case 10528:
        case 21788:
            return "Page Break";
        case 21779:
            return "Column Break";
        case 21857:
            return "Section Break (Next Page)";
        case 21861:
            return "Section Break (Next Column)";
        case 21860:
            return "Section Break (Even Page)";
        case 21859:
            return "Section Break (Odd Page)";
        case 21858:
            return "Section Break (Continuous)";
        case 21515:
        case 21536:
        case 21537:
        case 21639:
            return "¶";
        case 21577:
        case 21586:
        case 21595:
            return "¤";
        }
        throw new IllegalStateException("Unexpected break type.");
    }
}
