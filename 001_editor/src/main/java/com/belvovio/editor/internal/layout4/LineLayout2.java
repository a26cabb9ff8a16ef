/*
 * Computes vertical metrics for one line of laid-out characters. layoutLine walks the item chain
 * once, picks which items count toward the line, and feeds them through placeItem or addItem.
 * updateExtents keeps a reference item, the one with the largest font ascent plus descent, and the
 * items with the largest aligned ascent and descent, and turns them into leftExtent and
 * rightExtent. trackMaxHeight keeps the tallest item height. When no content item is found, one
 * fallback item is still measured so the line gets a height.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class LineLayout2 implements Cloneable
{
    /**
     * Largest ascent plus alignment offset among placed items, never below zero; set by
     * updateExtents.
     */
    int leftExtent;
    /**
     * Largest descent minus alignment offset among placed items, never below zero.
     */
    int rightExtent;
    /**
     * Tallest getHeight of any measured item; it only grows until reset.
     */
    int maxHeight;
    /**
     * The leading and trailing fields are combined by the width sums below, with contentWidth
     * between them.
     */
    int leadingOuter;
    int leadingSpace;
    int leadingInner;
    int contentWidth;
    int trailingInner;
    int trailingSpace;
    int trailingOuter;
    
    /**
     * Item with the largest font ascent plus descent so far; every alignment offset is measured
     * against its font metrics.
     */
    private CharacterInfo referenceItem;
    /**
     * Item whose ascent plus alignment offset is largest; it defines leftExtent.
     */
    private CharacterInfo widestLeftItem;
    /**
     * Item whose descent minus alignment offset is largest; it defines rightExtent.
     */
    private CharacterInfo widestRightItem;
    
    /**
     * Set once an item with priority has been placed; earlier extents are discarded then.
     */
    private boolean priorityItemSeen;
    
    /**
     * Items are handled in chain order, and placeItem calls during the scan can change the
     * priority state, so later items are judged against extents that are already built. A null
     * first item leaves everything unchanged.
     */
    final void layoutLine(CharacterInfo firstItem) throws Exception
    {
        if (firstItem == null)
            return;

        // A non-floating 25604 item sets this to 1 when a fallback candidate exists, which stops
        // later items from replacing that candidate; otherwise it sets it back to 0.
        int numberingItemsAdded = 0;
        // True between the start and end markers of a type-70 field, as tracked by updateNesting.
        boolean insideSymbolRun = false;
        // Fallback candidate, measured only when no content item is found; charToPlaceBackup is
        // used when this is null.
        CharacterInfo charToPlace = null;
        CharacterInfo charToPlaceBackup = null;
        // Last non-empty item whose style code is not 5121; while it is null, fallback candidates
        // may still be recorded.
        CharacterInfo lastContent = null;
        // Last non-floating 25604 item with style code 5121; it is added after the shape spans, so
        // only the last one counts.
        CharacterInfo lastBreak = null;
        // Stays 0 only while every collected shape span has a height of zero or less.
        int crCount = 0;
        ArrayList<ShapeLayoutNode> shapeSpans = new ArrayList<ShapeLayoutNode>();
        
        for (CharacterInfo currentItem = firstItem; currentItem != null; 
                currentItem = (CharacterInfo)currentItem.getNext())
        {
            switch (currentItem.getCode())
            {
                case 0:
                    // Field markers only change the nesting flag and are never measured.
                    insideSymbolRun = updateNesting(currentItem, insideSymbolRun);
                    break;

                case 9216:
                case 9217:
                case 9238:
                case 9244:
                case 9245:
                case 9747:
                case 11284:
                case 11285:
                {
                    // Inside a type-70 field these two codes are not placed, but they may become
                    // the fallback candidate.
                    if (insideSymbolRun
                        && (currentItem.getCode() == 9238
                        || currentItem.getCode() == 9747))
                    {
                        if (lastContent == null && numberingItemsAdded == 0)
                            charToPlace = currentItem;
                        break;
                    }
                    // Empty items and style 5121 items may still be placed below, but they don't
                    // count as content, so the fallback can still apply.
                    if (currentItem.getStyleCode() != 5121 && !(currentItem.isEmpty()))
                        lastContent = currentItem;
                    boolean skipLine;
                    // The item is skipped when the previous item is a type-57 field (see
                    // hasNumberingField), or when it has style 5121 and its parent container's
                    // alignment is 0.
                    if (!hasNumberingField(currentItem))
                    {
                        skipLine = currentItem.getStyleCode() == 5121
                            && ((ContainerProperties)((ContainerNode5)((ControlItemList)currentItem.getParent()).getNode()).getProperties()).getAlignment() == 0;
                    }
                    else
                        skipLine = true;
                    if (!skipLine)
                        placeItem(currentItem);
                    break;
                }

                case 10754:
                case 10768:
                case 10769:
                case 10770:
                case 10782:
                case 12803:
                {
                    // Inside a type-70 field, code 10769 counts as content and is placed. Every
                    // other item in this group, and 10769 outside the field, only serves as a
                    // fallback candidate.
                    if (insideSymbolRun && currentItem.getCode() == 10769)
                    {
                        lastContent = currentItem;
                        placeItem(currentItem);
                        break;
                    }
                    if (lastContent == null && numberingItemsAdded == 0)
                        charToPlace = currentItem;
                    break;
                }

                case 21513:
                case 21514:
                case 21515:
                case 21537:
                case 21577:
                case 21586:
                case 21595:
                case 21639:
                case 21779:
                case 21788:
                case 21857:
                case 21858:
                case 21859:
                case 21860:
                case 21861:
                {
                    // A non-ignored marker met before any content moves into the backup slot and
                    // clears the main candidate. A later item from the groups above can then take
                    // the main slot again, and it wins over the backup.
                    if (lastContent == null && numberingItemsAdded == 0
                        && !((MarkerSpan)currentItem).isIgnored())
                    {
                        charToPlace = null;
                        charToPlaceBackup = currentItem;
                    }
                    break;
                }

                case 25604:
                    // Floating frames are ignored entirely.
                    if (!currentItem.getRunFormat().getFrameFormat().isFloating())
                    {
                        numberingItemsAdded = charToPlace != null ? 1 : 0;
                        if (currentItem.getStyleCode() == 5121)
                        {
                            lastBreak = currentItem;
                            break;
                        }
                        // Zero-width spans are not collected. crCount becomes 1 once any span has
                        // a positive height; span heights 0, 5, 0 give 0, 1, 1.
                        if (currentItem.getWidth() > 0)
                        {
                            ListUtil.add(shapeSpans, (ShapeLayoutNode)currentItem);
                            crCount = crCount == 0 && currentItem.getHeight() <= 0 ? 0 : 1;
                        }
                    }
                    break;

                default:
                    break;
            }
        } // end for
        
        // Without any placed content the line still needs one item to take its height from.
        CharacterInfo itemToPlace;
        if (lastContent == null
            && (itemToPlace = charToPlace != null ? charToPlace : charToPlaceBackup) != null)
        {
            // With no shape spans the candidate goes through the priority check. If every span has
            // zero height, only the candidate's height is tracked; if any span has a height, the
            // candidate is dropped.
            if (shapeSpans.size() == 0)
            {
                placeItem(itemToPlace);
            }
            else if (crCount == 0)
            {
                trackMaxHeight(itemToPlace);
            }
        }

        // Shape spans and the break item use addItem, so they always update extents and height,
        // whatever their priority.
        for (ShapeLayoutNode shapeSpan : shapeSpans)
        {
            addItem(shapeSpan);
        }

        if (lastBreak != null)
        {
            addItem(lastBreak);
        }
    }
    
    /**
     * True only for an item at line start whose previous item is a type-57 field and whose next
     * item is not the line's last item.
     */
    private static boolean hasNumberingField(CharacterInfo item)
    {
        if (item.isAtLineStart())
        {
            if ((CharacterInfo)item.getPrevious() != null)
            {
                if ((CharacterInfo)item.getNext() == item.getLine().getLastItem())
                    return false;
                ContainerNode4 field;
                if ((field = MapUtil.asType(
                    (CharacterInfo)item.getPrevious(),
                    ContainerNode4.class)) != null && field.getFieldType() == 57)
                {
                    return true;
                }
                return false;
            }
        }
        return false;
    }
    
    /**
     * Both outer margins plus innerWidth.
     */
    final int totalWidth()
    {
        return leadingOuter + innerWidth() + trailingOuter;
    }
    
    final int leadingSpan()
    {
        return leadingOuter + leadingSpace + leadingInner;
    }
    
    final int trailingSpan()
    {
        return trailingInner + trailingSpace + trailingOuter;
    }
    
    /**
     * Everything between the outer margins: the inner and space parts on each side plus
     * contentWidth.
     */
    final int innerWidth()
    {
        return leadingInner + leadingSpace + contentWidth + trailingInner + trailingSpace;
    }
    /**
     * leadingSpan plus contentWidth plus trailingInner; trailingSpace and trailingOuter are not
     * included.
     */
    final int fullWidth()
    {
           return leadingSpan() + contentWidth + trailingInner;
    }
    /**
     * Shallow copy via Object.clone: the primitive fields are copied, and the referenced
     * CharacterInfo objects are shared with this instance.
     */
    final LineLayout2 copy()
    {
        return (LineLayout2)memberwiseClone();
    }
    
    /**
     * Returns true at the start marker of a type-70 field and false at its end marker; any other
     * item keeps the current flag.
     */
    private static boolean updateNesting(CharacterInfo item, boolean insideSymbolRun)
    {
        boolean result = insideSymbolRun;
        ContainerNode4 field;
        if ((field = MapUtil.asType(item, ContainerNode4.class)) != null && field.getFieldType() == 70)
        {
            if (field.getFieldStart() == field)
                result = true;
            else if (field.getFieldEnd() == field)
                result = false;
        }

        return result;
    }

    /**
     * The item is skipped when its priority differs from priorityItemSeen and its ascent plus
     * descent fits within leftExtent plus rightExtent. For example, extents 10 and 4 skip an item
     * with ascent 8 and descent 5, since 13 <= 14. The first priority item that is not skipped
     * clears all earlier measurements before it is added.
     */
    private void placeItem(CharacterInfo rectangle)
        throws Exception
    {
        int skip;
        if ((skip = priorityItemSeen != rectangle.hasPriority() && rectangle.getAscent()
            + rectangle.getDescent() <= leftExtent + rightExtent ? 0 : 1) == 0)
            return;
        if (rectangle.hasPriority() && !priorityItemSeen)
        {
            reset();
            priorityItemSeen = true;
        }

        addItem(rectangle);
    }

    private void addItem(CharacterInfo rectangle)
        throws Exception
    {
        updateExtents(rectangle);
        trackMaxHeight(rectangle);
    }

    /**
     * The first item after a reset becomes the reference and both widest items, with offsets 0, so
     * the extents are its own ascent and descent. A later item may replace the reference first,
     * and all offsets are then recomputed against the new reference. Example with alignment 0: the
     * reference has font ascent 12 and ascent 12, so its offset is 0. An item with font ascent 8
     * gets offset 4, so its ascent of 9 gives 13 > 12, and it becomes widest left with leftExtent
     * 13.
     */
    private void updateExtents(CharacterInfo item)
        throws Exception
    {
        int leftOffset = 0;
        int rightOffset = 0;
        if (referenceItem == null)
        {
            referenceItem = item;
            widestLeftItem = item;
            widestRightItem = item;
        }
        else
        {
            // Equal font sizes keep the older reference.
            if ((item.getFontAscent() + item.getFontDescent()) > (getFirstItemWidth() + getFirstItemHeight()))
            {
                referenceItem = item;
            }
            int alignOffset = computeAlignOffset(item);
            leftOffset = computeAlignOffset(widestLeftItem);
            rightOffset = computeAlignOffset(widestRightItem);
            if ((item.getAscent() + alignOffset) > (getWidestLeftExtent() + leftOffset))
            {
                widestLeftItem = item;
                leftOffset = alignOffset;
            }
            if (item.getDescent() - alignOffset > getWidestRightExtent() - rightOffset)
            {
                widestRightItem = item;
                rightOffset = alignOffset;
            }
        }

        // Negative aligned values are clamped to zero.
        leftExtent = Math.max(getWidestLeftExtent() + leftOffset, 0);
        rightExtent = Math.max(getWidestRightExtent() - rightOffset, 0);
    }

    /**
     * Only grows; reset returns it to zero.
     */
    private void trackMaxHeight(CharacterInfo rectangle)
        throws Exception
    {
        if (rectangle.getHeight() > maxHeight)
             maxHeight = rectangle.getHeight();
    }

    /**
     * Offset of the item's font metrics from the reference's, chosen by the alignment of the
     * item's parent container; integer division truncates. Example for alignment 1: a reference
     * with font ascent 12 and descent 4 and an item with font ascent 8 and descent 2 give (4 / 2)
     * - (2 / 2) = 1. Alignments other than 0, 1 and 3 give 0.
     */
    final int computeAlignOffset(CharacterInfo charInfo)
        throws Exception
    {
        ContainerProperties properties = (ContainerProperties)((ContainerNode5)((ControlItemList)charInfo.getParent()).getNode()).getProperties();
        int alignOffset;
        switch (properties.getAlignment())
        {
            case 0:
                alignOffset = getFirstItemWidth()
                    - charInfo.getFontAscent();
                break;
            
            case 1:
                alignOffset = ((getFirstItemWidth() - charInfo
                    .getFontAscent())
                    / 2) - ((getFirstItemHeight() - charInfo
                        .getFontDescent())
                        / 2);
                break;
            
            case 3:
                alignOffset = (charInfo.getFontDescent() - getFirstItemHeight())
                    / 2;
                break;
            
            default:
                alignOffset = 0;
                break;
        }
        return alignOffset;
    }
    
    /**
     * Works from the item's own font metrics and ignores the reference item. For alignments 0 and
     * 1, a mirrored page setup adds 60% or 30% of the spacing, truncated. Example for alignment 0
     * with ascent 10, spacing 20 and a mirrored page: -10 + 12 = 2. For alignment 1 each half is
     * truncated separately, so ascent 9 and descent 3 give 1 - 4 = -3.
     */
    static int computeBaselineOffset(CharacterInfo charInfo)
    {
        ((ContainerProperties)((ContainerNode5)((ControlItemList)charInfo.getParent()).getNode()).getProperties()).getLineSpacingRule();
        ControlItemList parent = (ControlItemList)charInfo.getParent();
        ContainerProperties properties = (ContainerProperties)((ContainerNode5)parent.getNode()).getProperties();
        boolean mirrored = parent.getSection().getPageSetup().isMirrored();
        int alignment = properties.getAlignment();
        int spacing = properties.getSpacing();
        int ascent = charInfo.getFontInfo().getMetrics().getAscent();
        int descent = charInfo.getFontInfo().getMetrics().getDescent();
        int value;
        
        switch (alignment)
        {
            case 0:
                value = -ascent;
                if (mirrored)
                    value += (int) (spacing * 0.6f);
                break;
            
            case 1:
                value = (descent / 2) - (ascent / 2);
                if (mirrored)
                    value += (int) (spacing * 0.3f);
                break;
            
            case 3:
                value = (descent / 2);
                break;

            default:
                value = 0;
                break;
        }
        return value;
    }

    /**
     * Clears the measurements but leaves priorityItemSeen and the width fields untouched.
     */
    private void reset()
    {
        leftExtent = 0;
        rightExtent = 0;
        maxHeight = 0;

        referenceItem = null;
        widestLeftItem = null;
        widestRightItem = null;
    }

    /**
     * Returns 0 before any item is measured; otherwise the reference's font ascent, while
     * getFirstItemHeight gives its font descent.
     */
    private int getFirstItemWidth()
        throws Exception
    {
        if (referenceItem == null)
            return 0;
        return referenceItem.getFontAscent();
    }

    private int getFirstItemHeight()
        throws Exception
    {
        if (referenceItem == null)
            return 0;
        return referenceItem.getFontDescent();
    }

    /**
     * Like getWidestRightExtent, returns 0 before any item is measured.
     */
    private int getWidestLeftExtent()
        throws Exception
    {
        if (widestLeftItem == null)
            return 0;
        return widestLeftItem.getAscent();
    }

    private int getWidestRightExtent()
        throws Exception
    {
        if (widestRightItem == null)
            return 0;
        return widestRightItem.getDescent();
    }

    /**
     * The class implements Cloneable, so Object.clone does not throw here; the catch only
     * satisfies the checked exception.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // should not happen
            throw new IllegalStateException(e);
        }
    }

}
