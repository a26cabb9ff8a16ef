/*
 * Turns a group of positioned text elements into one logical line and then into laid-out text
 * parts. Elements arrive through the constructors or add, which flatten nested lines, views and
 * frames into the main list while keeping the upper and lower parts of a nested line on their own
 * sides; each such change refreshes the cached bounds and clears the cached flags. layoutLines
 * gathers the main, upper and lower elements as kinded text parts and sorts them. Depending on the
 * options of the current EditorContext, it then groups characters into words by their gaps, fills
 * gaps with space parts in layout mode 0, or merges same-style runs. A space cache held by that
 * context supplies space metrics and widths to these passes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.TextSorter;
import com.belvovio.editor.internal.c.a.pd.internal.textutil.TextUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// A line of text made of main parts plus optional upper and lower parts.
public class TextLine extends ItemListView
{

    /**
     * Set to true by addUpperPart, which also creates upperParts; most readers of upperParts test
     * this flag rather than null, so the two must stay in step.
     */
    private boolean upperEnabled;
    /**
     * Set to true by addLowerPart, which also creates lowerParts; most readers of lowerParts test
     * this flag rather than null, so the two must stay in step.
     */
    private boolean lowerEnabled;
    /**
     * Elements kept apart from the main list on the upper side. The list is created by the first
     * addUpperPart call and is null until then; collectParts turns its paragraphs into TextPart
     * kind 1.
     */
    private ItemListView upperParts;
    /**
     * Elements kept apart from the main list on the lower side. The list is created by the first
     * addLowerPart call and is null until then; collectParts turns its paragraphs into TextPart
     * kind 0.
     */
    private ItemListView lowerParts;
    /**
     * Cached line rectangle, returned as is by getBounds; updateBounds, setLocation and
     * releaseBounds all act on this one instance.
     */
    private Rectangle2 bounds;
    /**
     * Cached classification bits from computeFlags: 1, 2 and 4 mark a dominant lower, upper or
     * main share, and 8 means none dominates. 0 means not yet computed; the constructors and add
     * reset it to 0, and getChildCount recomputes it on demand.
     */
    private int flags;

    /**
     * Adds each item through the overridden add, so nested lines, views and frames are flattened,
     * and releases each cursor once its item has been taken. Bounds are refreshed after every
     * item, and flags are cleared at the end.
     */
    public TextLine(ItemList list)
    {
        // Side flags and bounds are set before the loop because add, addLowerPart, addUpperPart
        // and updateBounds read them during it.
        this.upperEnabled = false;
        lowerEnabled = false;
        bounds = new Rectangle2();
        flags = 0;
        for (NodeCursor cursor : list)
        {
            add(cursor.getItem());
            cursor.release();
            {
                updateBounds();
            }
        }
        flags = 0;
    }
    /**
     * The list is handed to the superclass constructor rather than passed through add item by item
     * here; bounds are computed once afterwards.
     */
    public TextLine(List<LayoutElement> list)
    {
        super(list);
        this.upperEnabled = false;
        lowerEnabled = false;
        bounds = new Rectangle2();
        flags = 0;
        updateBounds();
        flags = 0;
    }

    /**
     * A single paragraph element goes to the superclass constructor, so the line starts with no
     * upper or lower parts.
     */
    public TextLine(ParagraphElement2 text)
    {
        super(text);
        this.upperEnabled = false;
        lowerEnabled = false;
        bounds = new Rectangle2();
        flags = 0;
        updateBounds();
        flags = 0;
    }

    /**
     * Copies the items of another view by index through add, so the same flattening rules apply;
     * unlike the ItemList constructor, there are no cursors to release.
     */
    public TextLine(ItemListView list)
    {
        this.upperEnabled = false;
        lowerEnabled = false;
        bounds = new Rectangle2();
        flags = 0;
        for (int i = 0; i < list.size(); i++)
        {
            add(list.get(i));
            {
                updateBounds();
            }
        }
        flags = 0;
    }

    /**
     * Largest line spacing among main-list paragraph elements that have font metrics. Other items
     * and the upper and lower parts are ignored, and 0 is returned when no item qualifies.
     */
    public float getMaxLineSpacing()
    {
        float result = 0.0F;
        for (NodeCursor cursor : this)
        {
            ParagraphElement2 text = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cursor.getItem(), ParagraphElement2.class);
            if (text != null && text.getFontMetrics() != null)
            {
                result = MathUtil.max(result, text.getFontMetrics().getLineSpacing());
            }
        }
        return result;
    }

    /**
     * The superclass draws the main items first, and the line rectangle is then marked with the
     * fill style. Lower parts are drawn and outlined before upper parts, each side with its own
     * marker style.
     */
    @Override
    public void render(Page2 page)
    {
        super.render(page);
        LayoutHelper.addMarker(page, getBounds().toShape(), LayoutHelper.FILL_STYLE.toStyle());
        if (lowerEnabled)
        {
            lowerParts.render(page);
            LayoutHelper.addMarker(page, lowerParts.getBounds().toShape(), LayoutHelper.STROKE_STYLE.toStyle());
        }
        if (upperEnabled)
        {
            upperParts.render(page);
            LayoutHelper.addMarker(page, upperParts.getBounds().toShape(), LayoutHelper.TEXT_STYLE.toStyle());
        }
    }

    /**
     * Paragraph and placeholder elements go straight into the main list. Other views and frames
     * are flattened item by item through recursive calls, and any other element is refused with
     * false, leaving bounds and flags untouched.
     */
    @Override
    public boolean add(LayoutElement item)
    {
        boolean handled = true;
        if (item instanceof ParagraphElement2 || item instanceof PlaceholderElement)
        {
            super.add(item);
        }
        else
        {
            // The TextLine test must come before the general ItemListView test because a TextLine
            // is itself an ItemListView. Its main items are re-added here, while its lower and
            // upper parts go to addLowerPart and addUpperPart so that they keep their side.
            TextLine line = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(item, TextLine.class);
            if (line != null)
            {
                for (int i = 0; i < line.size(); i++)
                {
                    add(line.get(i));
                }
                if (line.lowerEnabled)
                {
                    for (int i = 0; i < line.lowerParts.size(); i++)
                    {
                        addLowerPart(line.lowerParts.get(i));
                    }
                }
                if (line.upperEnabled)
                {
                    for (int i = 0; i < line.upperParts.size(); i++)
                    {
                        addUpperPart(line.upperParts.get(i));
                    }
                }
            }
            else
            {
                ItemListView view = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(item, ItemListView.class);
                if (view != null)
                {
                    for (NodeCursor cursor : view)
                    {
                        add(cursor.getItem());
                    }
                }
                else
                {
                    FrameElement frame = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(item, FrameElement.class);
                    if (frame != null)
                    {
                        for (NodeCursor cursor2 : frame)
                        {
                            add(cursor2.getItem());
                        }
                    }
                    else
                    {
                        handled = false;
                    }
                }
            }
        }
        // Only accepted items refresh bounds and clear flags. Recursive calls do this for each
        // nested item as well, so flattening a large line recomputes the bounds many times.
        if (handled)
        {
            updateBounds();
            flags = 0;
        }
        return handled;
    }

    /**
     * Forwards only to the first main item; the others are not notified here.
     */
    @Override
    void onAttach()
    {
        (get(0)).onAttach();
    }

    /**
     * The flag is set and the list created before the type check, so a refused item still leaves
     * the upper side enabled. Paragraph elements are added directly. A TextLine is flattened: its
     * main items are re-parented to that line's position and added, and its own lower and upper
     * parts are placed on this upper side too, so the nested line's side distinction is lost.
     * Anything else, including a placeholder, throws.
     */
    public void addUpperPart(LayoutElement item)
    {
        upperEnabled = true;
        if (upperParts == null)
        {
            upperParts = new ItemListView();
        }
        if (item instanceof ParagraphElement2)
        {
            upperParts.add(item);
        }
        else
        {
            TextLine line = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(item, TextLine.class);
            if (line == null)
            {
                throw new InvalidOperationException2("Please report exception. Unknown text part found during text line grouping.");
            }
            TextLine line2 = line;
            for (int i = 0; i < line2.size(); i++)
            {
                (line2.get(i)).setParent(line.getPosition());
                upperParts.add(line2.get(i));
            }
            if (line2.lowerEnabled)
            {
                for (int i2 = 0; i2 < line2.lowerParts.size(); i2++)
                {
                    upperParts.add(line2.lowerParts.get(i2));
                }
            }
            if (line2.upperEnabled)
            {
                for (int i3 = 0; i3 < line2.upperParts.size(); i3++)
                {
                    upperParts.add(line2.upperParts.get(i3));
                }
            }
        }
        // Bounds are refreshed after the part is stored; flags are not cleared here.
        updateBounds();
    }

    /**
     * Mirrors addUpperPart for the lower side. Everything taken from a nested TextLine, including
     * its upper parts, ends up in lowerParts, and any element that is neither a paragraph nor a
     * TextLine throws after the lower side has been enabled.
     */
    public void addLowerPart(LayoutElement item)
    {
        lowerEnabled = true;
        if (lowerParts == null)
        {
            lowerParts = new ItemListView();
        }
        if (item instanceof ParagraphElement2)
        {
            lowerParts.add(item);
        }
        else
        {
            TextLine line = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(item, TextLine.class);
            if (line == null)
            {
                throw new InvalidOperationException2("Please report exception. Unknown text part found during text line grouping.");
            }
            TextLine line2 = line;
            for (int i = 0; i < line2.size(); i++)
            {
                (line2.get(i)).setParent(line.getPosition());
                lowerParts.add(line2.get(i));
            }
            if (line2.lowerEnabled)
            {
                for (int i2 = 0; i2 < line2.lowerParts.size(); i2++)
                {
                    lowerParts.add(line2.lowerParts.get(i2));
                }
            }
            if (line2.upperEnabled)
            {
                for (int i3 = 0; i3 < line2.upperParts.size(); i3++)
                {
                    lowerParts.add(line2.upperParts.get(i3));
                }
            }
        }
        updateBounds();
    }

    // Recomputes the line bounds so that they also cover the upper and lower parts.
    public void updateBounds()
    {
        // The superclass updateParents runs first. A null rectangle is then recreated so that the
        // side loops never see null. The current rectangle is handed to the context's bounds pool
        // before the side adjustments, so context must already be set.
        super.updateParents();
        if (bounds == null)
        {
            bounds = new Rectangle2();
        }
        context.getBoundsPool().release(bounds);
        // Runs only when the flag is set and indexes upperParts without a null check, relying on
        // addUpperPart having created the list. Each part is compared with the rectangle edge by
        // edge. A part whose right edge lies left of the line's right edge shifts X by the
        // difference and supplies the top. A smaller bottom edge resets the left edge and the
        // bottom. A part with a greater Y moves the left edge.
        if (upperEnabled)
        {
            for (int i = 0; i < upperParts.size(); i++)
            {
                if (bounds.getRight() > upperParts.get(i).getBounds().getRight())
                {
                    bounds.setX(bounds.getX() + bounds.getRight() - upperParts.get(i).getBounds().getRight());
                    bounds.setTop(upperParts.get(i).getBounds().getTop());
                }
                if (bounds.getBottom() > upperParts.get(i).getBounds().getBottom())
                {
                    bounds.setLeft(bounds.getWidth() + bounds.getBottom() - upperParts.get(i).getBounds().getBottom());
                    bounds.setBottom(upperParts.get(i).getBounds().getHeight());
                }
                if (bounds.getY() < upperParts.get(i).getBounds().getY())
                {
                    bounds.setLeft(bounds.getWidth() + upperParts.get(i).getBounds().getY() - bounds.getY());
                }
            }
        }
        // On the lower side, a part whose left edge lies right of the line's left edge shifts X by
        // the difference; for example, line left 10 and part left 14 add 4 to X. The bottom and Y
        // comparisons use the same formulas as the upper loop.
        if (lowerEnabled)
        {
            for (int i = 0; i < lowerParts.size(); i++)
            {
                if (bounds.getLeft() < lowerParts.get(i).getBounds().getLeft())
                {
                    bounds.setX(bounds.getX() + lowerParts.get(i).getBounds().getLeft() - bounds.getLeft());
                }
                if (bounds.getBottom() > lowerParts.get(i).getBounds().getBottom())
                {
                    bounds.setLeft(bounds.getWidth() + bounds.getBottom() - lowerParts.get(i).getBounds().getBottom());
                    bounds.setBottom(lowerParts.get(i).getBounds().getHeight());
                }
                if (bounds.getY() < lowerParts.get(i).getBounds().getY())
                {
                    bounds.setLeft(bounds.getWidth() + lowerParts.get(i).getBounds().getY() - bounds.getY());
                }
            }
        }
    }

    /**
     * Share of label characters that a kind must exceed in computeFlags to set its bit. With 4 of
     * 5 characters marked main (0.8), the main bit is set; with 3 of 5 (0.6), it is not.
     */
    public final static float FILL_THRESHOLD = 0.7F;
    /**
     * Number of side kinds, and the length of the counts array in computeFlags.
     */
    private static final int KIND_COUNT = 3;
    /**
     * These side indices also index counts in computeFlags, with bits 1, 2 and 4. They match the
     * TextPart kinds given in collectParts (lower 0, upper 1, main 2) and are the values that
     * findPartBefore and findPartAfter write into sidePointer.
     */
    private static final int SIDE_LOWER = 0;
    private static final int SIDE_UPPER = 1;
    private static final int SIDE_MAIN = 2;
    /**
     * Comparator applied by collectParts after the parts of all three sides and the placeholders
     * are gathered, so that layout sees one ordered sequence.
     */
    private static final Comparator PART_ORDER = TextPart.partOrder();

    /**
     * Reads each child's getChildCount as a bit mask (for a nested TextLine, that is its own
     * flags) and adds the child's label length to every kind whose bit is set, so one child can
     * count for several kinds. Example: labels "abc" with bit 4 and "d" with bit 1 give main 3/4 =
     * 0.75 and lower 0.25, so only bit 4 is set. Bits are ORed onto the current value, which is 0
     * whenever getChildCount calls this method.
     */
    private void computeFlags()
    {
        float[] counts = new float[KIND_COUNT];
        int total = 0;
        for (int i = 0; i < size(); i++)
        {
            if ((get(i).getChildCount() & 1) == 1)
            {
                counts[SIDE_LOWER] += get(i).getLabel().length();
            }
            if ((get(i).getChildCount() & 2) == 2)
            {
                counts[SIDE_UPPER] += get(i).getLabel().length();
            }
            if ((get(i).getChildCount() & 4) == 4)
            {
                counts[SIDE_MAIN] += get(i).getLabel().length();
            }
            total += get(i).getLabel().length();
        }
        // total is an int but counts holds floats, so this is float division. With no label
        // characters, 0/0 yields NaN, every comparison with the threshold fails, and flags end as
        // 8.
        for (int i2 = 0; i2 < KIND_COUNT; i2++)
        {
            counts[i2] /= total;
        }
        boolean found = false;
        for (int i3 = 0; i3 < KIND_COUNT; i3++)
        {
            if (counts[i3] > FILL_THRESHOLD)
            {
                switch(i3)
                {
                    case SIDE_LOWER:
                        flags |= 1;
                        found = true;
                        break;
                    case SIDE_UPPER:
                        flags |= 2;
                        found = true;
                        break;
                    case SIDE_MAIN:
                        flags |= 4;
                        found = true;
                        break;
                    default:
                        break;
                }
            }
        }
        // 8 marks a line with no dominant kind; as a nonzero value, it also stops getChildCount
        // from recomputing.
        if (!found)
        {
            flags = 8;
        }
    }

    /**
     * Returns the cached rectangle itself, so changes made by a caller alter this line's bounds.
     */
    @Override
    public Rectangle2 getBounds()
    {
        return bounds;
    }

    /**
     * Gives the rectangle to the static Rectangle2 pool, not the context pool used in
     * updateBounds, and invalidates the context when one is attached. The field still refers to
     * the same rectangle afterwards.
     */
    public void releaseBounds()
    {
        Rectangle2.POOL.release(bounds);
        if (context != null)
        {
            context.invalidate();
        }
    }

    /**
     * sidePointer is an out parameter: element 0 receives the side of the result and starts as
     * SIDE_MAIN. Main items are scanned from last to first, and the first paragraph whose bottom
     * is numerically below position wins. Then only the side named by side is scanned, front to
     * back; its first part that lies below position but has a larger bottom than the main hit
     * replaces it. Example: position 50 with main bottoms 10, 30, 60 gives 30. Upper bottoms 40
     * and 45 with SIDE_UPPER then give 40, because the scan stops at the first match.
     */
    public ParagraphElement2 findPartBefore(float position, int side, int[] sidePointer)
    {
        ParagraphElement2 lowerPart = null;
        ParagraphElement2 upperPart = null;
        ParagraphElement2 part = null;
        sidePointer[0] = SIDE_MAIN;
        for (int i = count() - 1; i >= 0; i--)
        {
            ParagraphElement2 candidate = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(get(i), ParagraphElement2.class);
            if (candidate != null && candidate.getBounds().getBottom() < position)
            {
                part = candidate;
                break;
            }
        }
        if (getUpperEnabled() && side == SIDE_UPPER)
        {
            for (int i = 0; i < upperParts.count(); i++)
            {
                upperPart = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(upperParts.get(i), ParagraphElement2.class);
                if (upperPart != null && upperPart.getBounds().getBottom() < position && (part == null || upperPart.getBounds().getBottom() > part.getBounds().getBottom()))
                {
                    part = upperPart;
                    sidePointer[0] = SIDE_UPPER;
                    break;
                }
            }
        }
        if (getLowerEnabled() && side == SIDE_LOWER)
        {
            for (int i = 0; i < lowerParts.count(); i++)
            {
                lowerPart = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(lowerParts.get(i), ParagraphElement2.class);
                if (lowerPart != null && lowerPart.getBounds().getBottom() < position && (part == null || lowerPart.getBounds().getBottom() > part.getBounds().getBottom()))
                {
                    part = lowerPart;
                    sidePointer[0] = SIDE_LOWER;
                    break;
                }
            }
        }
        return part;
    }

    /**
     * Looks only at main items, in list order, and returns the first paragraph whose bottom
     * exceeds position, or null when there is none; element 0 of sidePointer is set to SIDE_MAIN.
     */
    public ParagraphElement2 findPartAfter(float position, int side, int[] sidePointer)
    {
        sidePointer[0] = SIDE_MAIN;
        for (int i = 0; i < count(); i++)
        {
            ParagraphElement2 part = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(get(i), ParagraphElement2.class);
            if (part != null && part.getBounds().getBottom() > position)
            {
                return part;
            }
        }
        return null;
    }

    // Builds a new text part with the given text and the attributes of the given part.
    private static TextPart copyPartWithText(String text, TextPart part, boolean newFace)
    {
        // Metrics and width are chosen in one of three ways. In layout mode 0, a single space
        // whose font has no space glyph is measured with the default font at the part's size and
        // style 0. A single space under word grouping takes the cached space metrics and cached
        // width, and writes the part's weight onto the metrics object held by the space cache;
        // with newFace, it builds fresh metrics from the part's size, style and font instead. Any
        // other text is measured with the part's metrics, or with fresh style-1 metrics of the
        // same size and font when newFace is set.
        float textWidth;
        FontMetrics2 ni = part.getFontMetrics();
        if (EditorContext.getCurrent().getOptions().getLayoutMode() == 0 && text.equals(" ")
            && ni.getFont().getGlyphs().getGlyph(' ') == null)
        {
            FontMetrics2 fm = EditorContext.getDefaultFont();
            ni = new FontMetrics2(part.getFontMetrics().getSize(), 0, fm.getFont());
            textWidth = ni.getTextWidth(text);
        }
        else if (text.equals(" ") && EditorContext.getCurrent().getOptions().isWordGrouping())
        {
            ni = getCachedKey(part.getFontMetrics());
            ni.setWeight(part.getFontMetrics().getWeight());
            textWidth = getCachedWidth(part.getFontMetrics());
            if (newFace)
            {
                ni = new FontMetrics2(part.getFontMetrics().getSize(), part.getFontMetrics().getStyle(), part.getFontMetrics().getFont());
                textWidth = ni.getTextWidth(text);
            }
        }
        else
        {
            if (newFace)
            {
                ni = new FontMetrics2(part.getFontMetrics().getSize(), 1, part.getFontMetrics().getFont());
            }
            textWidth = ni.getTextWidth(text);
        }
        // The glyph run is anchored at (0,0), gets the part's baseline for both baseline arguments
        // and has a height of 1. Placement comes from the X copied next, and the new TextPart
        // keeps the part's kind plus its spacing (stored as offset), index, level, advance and
        // end.
        com.belvovio.editor.internal.foundation.rendering.GlyphRun run = new com.belvovio.editor.internal.foundation.rendering.GlyphRun(ni, part.getBaseline(), part.getBaseline(), new PointF2(0.0F, 0.0F), text, new SizeF2(textWidth, 1.0F), 0.0F);
        run.setId(String.valueOf(part.id));
        ParagraphElement2 par = new ParagraphElement2(run);
        par.setX(part.getX());
        par.setGap(part.getGap());
        TextPart copy = new TextPart(par, part.getKind());
        copy.setOffset(part.getSpacing());
        copy.setIndex(part.getIndex());
        copy.setLevel(part.getLevel());
        copy.setAdvance(part.getAdvance());
        copy.setEnd(part.getEnd());
        return copy;
    }

    // Creates space parts that fill the given distance next to the given parts.
    private static List<TextPart> splitPart(TextPart leftPart, TextPart rightPart, float available, float trailing)
    {
        // At least one neighbour is required. The three lists run in parallel: the part whose
        // metrics an emitted space borrows, the weight or style value to apply to it, and the
        // distance it must cover. part is the left neighbour when present, otherwise the right
        // one.
        float previous;
        if (leftPart == null && rightPart == null)
        {
            throw new RuntimeException("Please, report exception.");
        }
        previous = 2.0F;
        List<TextPart> list = new LinkedList<TextPart>();
        List<java.lang.Short> list2 = new LinkedList<java.lang.Short>();
        List<java.lang.Float> list3 = new LinkedList<java.lang.Float>();
        TextPart part = (leftPart == null) ? rightPart : leftPart;
        float space = available;
        // Shares are worked out only when there is a right neighbour. With both neighbours, the
        // left part's overhang is the largest value of upper segment bottom minus box Y, using
        // lower segments when the upper ones give 0, clamped at 0. If the overhang exceeds a fifth
        // of the font size, it claims up to the whole available distance. Example: size 10 gives a
        // limit of 2, so an overhang of 3 with 5 available claims 3 and leaves 2.
        if (rightPart != null)
        {
            if (leftPart != null)
            {
                float grid = 0;
                for (ElementCollection.Segment s : leftPart.getUpperSegments())
                {
                    grid = Math.max(Math.max(grid, s.getBounds().getBottom() - leftPart.getBox().getY()), 0.0F);
                }
                if (Single.isEqual(grid, 0))
                {
                    for (ElementCollection.Segment s : leftPart.getLowerSegments())
                    {
                        grid = Math.max(Math.max(grid, s.getBounds().getBottom() - leftPart.getBox().getY()), 0.0F);
                    }
                }
                if (grid > 2.0f * leftPart.getFontMetrics().getSize() / 10.0f)
                {
                    list.add(leftPart);
                    list2.add(leftPart.getFontMetrics().getWeight());
                    list3.add(Math.min(grid, space));
                    space -= Math.min(grid, space);
                }
            }
            // The right part's lead-in is measured the same way, from its box bottom. When it also
            // exceeds a fifth of the size, any distance beyond it becomes a space in the right
            // part's style value, and the lead-in (capped at what is left) becomes a space with
            // part's weight. Otherwise, everything left becomes one space with part's style value.
            // Styles and weights share list2, and each value is later applied through setWeight.
            if (space > 0)
            {
                float attrw2 = 0;
                for (ElementCollection.Segment s : rightPart.getUpperSegments())
                {
                    attrw2 = Math.max(Math.max(attrw2, rightPart.getBox().getBottom() - s.getBounds().getBottom()), 0.0F);
                }
                if (Single.isEqual(attrw2, 0))
                {
                    for (ElementCollection.Segment s : rightPart.getLowerSegments())
                    {
                        attrw2 = Math.max(Math.max(attrw2, rightPart.getBox().getBottom() - s.getBounds().getBottom()), 0.0F);
                    }
                }
                if (attrw2 > 2.0F * rightPart.getFontMetrics().getSize() / 10.0F)
                {
                    if (space - attrw2 > 0f)
                    {
                        list.add(rightPart);
                        list2.add((short)rightPart.getFontMetrics().getStyle());
                        list3.add(space - attrw2);
                    }
                    list.add(part);
                    list2.add(part.getFontMetrics().getWeight());
                    list3.add(Math.min(attrw2, space));
                }
                else
                {
                    list.add(part);
                    list2.add((short)part.getFontMetrics().getStyle());
                    list3.add(space);
                }
            }
        }
        List<TextPart> result = new LinkedList<TextPart>();
        // If nothing is recorded and nothing is left, no space is needed. Otherwise, with no entry
        // (for instance when rightPart is null, as appendLineBreak passes it), the whole remaining
        // distance goes to one space built from the right part if present, else the left.
        if (list2.size() == 0 && Single.isEqual(space, 0))
        {
            return result;
        }
        if (list2.size() == 0)
        {
            TextPart r = (rightPart == null) ? leftPart : rightPart;
            list.add(r);
            list2.add(r.getFontMetrics().getWeight());
            list3.add(space);
        }
        // For each entry, in layout mode 0 a font with no space glyph is replaced by the default
        // font at the same size. Otherwise the cached space metrics are used under word grouping
        // or when isCachedSpace is false, and the part's own metrics are used in the remaining
        // case. When the recorded value differs from the part's weight, fresh metrics of the
        // part's size and style, using the chosen font, carry that value as their weight.
        for (int i = 0; i < list2.size(); i++)
        {
            FontMetrics2 ni = null;
            if (EditorContext.getCurrent().getOptions().getLayoutMode() == 0 && (list.get(i)).getFontMetrics().getFont().getGlyphs().getGlyph(' ') == null)
            {
                FontMetrics2 fm = EditorContext.getDefaultFont();
                ni = new FontMetrics2((list.get(i)).getFontMetrics().getSize(), 0, fm.getFont());
                ni.setWeight(list2.get(i));
            }
            if (ni == null)
            {
                if (EditorContext.getCurrent().getOptions().isWordGrouping() || !isCachedSpace((list.get(i)).getFontMetrics()))
                {
                    ni = getCachedKey((list.get(i)).getFontMetrics());
                    ni.setWeight(list2.get(i));
                }
                else
                {
                    ni = (list.get(i)).getFontMetrics();
                }
                if ((list.get(i)).getFontMetrics().getWeight() != list2.get(i))
                {
                    ni = new FontMetrics2((list.get(i)).getFontMetrics().getSize(), (list.get(i)).getFontMetrics().getStyle(), ni.getFont());
                    ni.setWeight(list2.get(i));
                }
            }
            // Each run is a single space of the cached space width. The gap is copied only when
            // the line ends here: there is no right part, or the right part is flagged as a line
            // end.
            com.belvovio.editor.internal.foundation.rendering.GlyphRun run = new com.belvovio.editor.internal.foundation.rendering.GlyphRun(ni, (list.get(i)).getBaseline(), (list.get(i)).getBaseline(), new PointF2(0.0F, 0.0F), " ", new SizeF2(measurePart(list.get(i)), 1.0F), 0.0F);
            run.setId(Int32Helper.toText((list.get(i)).id));
            ParagraphElement2 par = new ParagraphElement2(run);
            par.setX((list.get(i)).getX());
            if (rightPart == null || rightPart.isLineEnd())
            {
                par.setGap((list.get(i)).getGap());
            }
            TextPart textPart2 = new TextPart(par, (list.get(i)).getKind());
            textPart2.setOffset((list.get(i)).getSpacing());
            textPart2.setIndex((list.get(i)).getIndex());
            textPart2.setLevel((list.get(i)).getLevel());
            textPart2.setAdvance((list.get(i)).getAdvance());
            textPart2.setEnd((list.get(i)).getEnd());
            // Mode 0 stores the remainder as width, and other modes store it as height: the
            // distance minus one space width minus an equal share of trailing. Example: distance
            // 3, space width 1 and trailing 0.4 over two entries give 3 - 1 - 0.2 = 1.8.
            if (EditorContext.getCurrent().getOptions().getLayoutMode() == 0)
            {
                textPart2.setWidth(list3.get(i) - measurePart(list.get(i)) - trailing / list2.size());
            }
            else
            {
                textPart2.setHeight(list3.get(i) - measurePart(list.get(i)) - trailing / list2.size());
            }
            result.add(textPart2);
        }
        return result;
    }

    /**
     * Picks one of three strategies. With more than one part and word grouping, it hands off to
     * groupWords; in layout mode 0, to layoutWrapped; otherwise, the loop below merges parts. An
     * empty text yields an empty builder, and collectParts returns the parts already sorted.
     */
    public ListBuilder layoutLines(int alignment, float lineHeight, float unit)
    {
        int nothing = 0;
        if (isEmptyText())
        {
            return new ListBuilder();
        }
        ListBuilder parts = collectParts();
        if (parts.size() > 1 && EditorContext.getCurrent().getOptions().isWordGrouping())
        {
            return groupWords(parts);
        }
        if (EditorContext.getCurrent().getOptions().getLayoutMode() == 0)
        {
            return layoutWrapped(parts, lineHeight);
        }
        ListBuilder list = new ListBuilder();
        ManagedStringBuilder text = new ManagedStringBuilder(size());
        ListBuilder offsets = new ListBuilder();
        TextPart textPart = null;
        TextPart last = null;
        float top = 0;
        // Merge loop: text accumulates the texts of consecutive same-style parts plus any layout
        // fragments between them. When the style changes or a separate spacer is needed, the
        // buffer is written into the previous part, which is appended with its character offsets,
        // so each same-style run collapses into its last part. top is threaded through layout as a
        // one-element array that serves as an out parameter.
        for (int i = 0; i < parts.size(); i++)
        {
            TextPart current = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i), TextPart.class);
            if (current != null)
            {
                // The first part is laid out against lineHeight itself, and any fragment it
                // returns is put in front of its own text.
                if (i == 0)
                {
                    float[] widthPointer = {top};
                    String fragment = current.layout(lineHeight, unit, widthPointer, offsets, lineHeight, alignment);
                    top = widthPointer[0];
                    if (fragment.length() > 0)
                    {
                        current.setText(StringUtil.concat(new String[] {fragment, current.getText()}));
                    }
                }
                if (textPart != null)
                {
                    text.add(textPart.getText());
                    float[] widthPointer = {top};
                    // Later parts are laid out starting at the previous part's right edge plus its
                    // descent.
                    String fragment = current.layout(textPart.getRight() + textPart.getMetrics().getDescent(), unit, widthPointer, offsets, lineHeight, alignment);
                    top = widthPointer[0];
                    nothing += fragment.length();
                    TextPart spacer = null;
                    if (fragment.length() > 0)
                    {
                        // styled fragments and glyphs missing from the font get a separate part
                        if (!"\t".equals(fragment) && textPart.getFontMetrics() != null
                            && (textPart.getFontMetrics().getStyle() == 4
                            || textPart.getFontMetrics().getStyle() == 8
                            || textPart.getFontMetrics().getWeight() != 0)
                            && (textPart.getOwner() == null || textPart.getOwner() != current.getOwner())
                            || EditorContext.getCurrent().getOptions().getLayoutMode() == 0
                            && textPart.getFontMetrics() != null
                            && textPart.getFontMetrics().getFont().getGlyphs().getGlyph(fragment.charAt(0)) == null)
                        {
                            spacer = copyPartWithText(fragment, textPart, false);
                        }
                        else
                        {
                            text.add(fragment);
                        }
                    }
                    // The empty then-branch means the buffer keeps growing; only the else-branch
                    // flushes the previous part and any spacer, in that order.
                    if (current.isSameStyle(textPart) && spacer == null)
                    {
                    }
                    else
                    {
                        textPart.setText(text.toString());
                        textPart.getCharOffsets().assign(offsets);
                        text.setLength(0);
                        nothing = 0;
                        // Kind 2 is the main kind given in collectParts; only upper and lower
                        // parts take over the span of the following part.
                        if (textPart.getKind() != 2)
                        {
                            textPart.setSpan(current.getSpan());
                        }
                        offsets.clear();
                        list.append(textPart);
                        if (spacer != null)
                        {
                            list.append(spacer);
                        }
                    }
                }
            }
            else
            {
                // A placeholder ends any pending run: the previous part is flushed and the
                // placeholder is appended after it. textPart and last are both cleared, so the
                // next text part starts a fresh run.
                PlaceholderElement login = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i), PlaceholderElement.class);
                if (login != null)
                {
                    if (textPart != null)
                    {
                        text.add(textPart.getText());
                        // Vertical distance is turned into spaces only when alignment is 0.
                        if (alignment == 0)
                        {
                            ManagedStringBuilder builder = new ManagedStringBuilder();
                            // number of line heights between the text part and the placeholder
                            double diff = (login.getBounds().getY() - textPart.getBox().getY()) / textPart.getLineHeight();
                            // Only distances above about 0.6 line heights produce spaces, and a
                            // fractional rest above the same limit rounds up: 2.7 gives 3 spaces,
                            // 2.3 gives 2, and 0.5 gives none.
                            if (diff > 0.6000000238418579)
                            {
                                int fullLines = (int)MathUtil.floor(diff);
                                int spaceCount = diff - fullLines > 0.6000000238418579 ? fullLines + 1 : fullLines;
                                for (int j = 0; j < spaceCount; j++)
                                {
                                    builder.add(' ');
                                }
                            }
                            text.add(builder.toString());
                        }
                        textPart.setText(text.toString());
                        if (textPart.getKind() != 2)
                        {
                            textPart.setSpan(current.getSpan());
                        }
                        offsets.clear();
                        list.append(textPart);
                    }
                    last = null;
                    textPart = null;
                    list.append(login);
                    text.setLength(0);
                    nothing = 0;
                }
            }
            if (textPart != null)
            {
                last = textPart;
            }
            textPart = current;
        }
        // After the loop, the last part still holds the unflushed buffer. When the buffer is
        // non-empty, the part before it is laid out once more against the last part's right edge,
        // and the buffer, that fragment and the last part's own text are joined into the last
        // part.
        if (textPart != null)
        {
            if (text.length() != 0 && last != null)
            {
                float[] widthPointer = {top};
                String fragment = last.layout(textPart.getRight() + textPart.getMetrics().getDescent(), unit, widthPointer, offsets, lineHeight, alignment);
                float preceedingSpace = widthPointer[0];
                if (" ".equals(fragment))
                {
                    nothing++;
                }
                textPart.setText(StringUtil.concat(new String[] {text.toString(), fragment, textPart.getText()}));
                textPart.getCharOffsets().assign(offsets);
            }
            offsets.clear();
            list.append(textPart);
        }
        return list;
    }

    // Groups characters into words, using the gaps between the parts to detect spaces.
    private ListBuilder groupWords(ListBuilder parts)
    {
        // Makes two passes over adjacent pairs, keyed by pair index i; each first-pass iteration
        // adds one entry to gaps, so gaps.size() - 1 equals i. The first pass classifies every
        // gap, and the second builds word parts and space parts from that classification. Every
        // cast result is dereferenced, so parts must hold only TextPart items. layoutLines calls
        // this only with at least two parts, which keeps next non-null at the end.
        ListBuilder items = new ListBuilder();
        StringBuilder builder = new StringBuilder();
        List<java.lang.Float> gaps = new LinkedList<java.lang.Float>();
        TextPart current;
        TextPart next = null;
        Map<Integer, Float> spaces = new HashMap<Integer, Float>();
        Map<Integer, Float> spaceWidths = new HashMap<Integer, Float>();
        Map<Integer, Float> tabs = new HashMap<Integer, Float>();
        Map<Integer, Float> linktabs = new HashMap<Integer, Float>();
        Map<Integer, Float> resetSpaces = new HashMap<Integer, Float>();
        int smallGapCount = 0;
        int spaceGapCount = 0;
        float smallGapSum = 0;
        float spaceGapSum = 0;
        float smallGapMean = 0;
        float spaceGapMean = 0;
        int i;
        for (i = 0; i < parts.size() - 1; i++)
        {
            // The threshold is a share of the space width. A lone period not followed by another
            // period, or a comma, lowers it to 0.55, so a slightly narrower gap after such
            // punctuation still counts as a space.
            float threshold = 0.6F;
            current = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i), TextPart.class);
            next = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i + 1), TextPart.class);
            float width = current.getFontMetrics().getTextWidth(current.getText());
            float curX = next.getBox().getBottom();
            float prevX = current.getBox().getY();
            // gap is the next part's box bottom minus the current part's box Y. When a last gap is
            // known, gapNext is the next box bottom minus the sum of the current box bottom and
            // that last gap.
            float gap = curX - prevX;
            float measure = measurePart(current);
            if ((current.getText().length() == 1 && current.getText().equals(".")) && (!next.getText().startsWith(".")))
            {
                threshold = 0.55F;
            }
            else if (current.getText().equals(","))
            {
                threshold = 0.55F;
            }
            float gapNext = 0;
            if (!Single.isEqual(current.getLastGap(), 0))
            {
                gapNext = next.getBox().getBottom() - (current.getBox().getBottom() + current.getLastGap());
            }
            gaps.add(gap);
            // A pair is a space when either measure reaches threshold times the space width,
            // unless the current text starts with a space and isCachedSpace holds for its metrics.
            // Example: space width 3 and threshold 0.6 give 1.8, so a gap of 2 is a space. The
            // running space mean restarts when a gap differs from it by more than that amount;
            // that gap is stored in resetSpaces and does not enter the new mean.
            if ((gap >= measure * threshold || gapNext >= measure * threshold)
                && !(current.getText().startsWith(" ") && isCachedSpace(current.getFontMetrics())))
            {
                spaces.put((gaps.size() - 1), gap);
                spaceWidths.put((gaps.size() - 1), measure);
                if ((spaceGapMean > 0) && ((Math.abs(gap - spaceGapMean)) > (measure * threshold)))
                {
                    resetSpaces.put((gaps.size() - 1), gap);
                    spaceGapCount = 0;
                    spaceGapMean = spaceGapSum = 0;
                }
                else
                {
                    spaceGapSum += gap;
                    spaceGapCount++;
                    spaceGapMean = spaceGapSum / spaceGapCount;
                }
            }
            else if (-gap >= threshold * width)
            {
                // A negative gap whose size reaches threshold times the current text width is
                // recorded as a tab.
                tabs.put((gaps.size() - 1), gap);
            }
            else
            {
                // Ordinary gaps feed a running mean. From the second pair on, a gap that differs
                // from that mean by more than the font size divided by 11 (1 for size 11) is
                // stored in linktabs and restarts the mean, and it still counts toward the new
                // one.
                if (i > 0)
                {
                    float margin = current.getFontMetrics().getSize();
                    if (Math.abs(gap - smallGapMean) > (margin / 11.0F))
                    {
                        linktabs.put((gaps.size() - 1), gap);
                        smallGapCount = 0;
                        smallGapSum = 0;
                    }
                }
                smallGapSum += gap;
                smallGapCount++;
                smallGapMean = smallGapSum / smallGapCount;
            }
            // A style change between the two parts restarts both means, so the statistics never
            // mix styles.
            if (!next.isSameStyle(current))
            {
                smallGapCount = 0;
                smallGapMean = smallGapSum = 0;
                spaceGapCount = 0;
                spaceGapMean = spaceGapSum = 0;
            }
        }
        int spaceCount = 0;
        int meanCount = 0;
        float spaceSum = 0;
        float gapSum = 0;
        float spaceDiff = 0;
        float mean = 0;
        // The first part opens the output: word text is emitted at once as its own part, and
        // anything else seeds the builder.
        if ((parts.size() > 0))
        {
            current = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(0), TextPart.class);
            if (TextUtil.isWordText(current.getText()))
            {
                splitWords(current, current.getText(), 0, 0, items);
            }
            else
            {
                builder.append(current.getText());
            }
        }
        for (i = 0; i < parts.size() - 1; i++)
        {
            // Space pairs add their extra width (gap minus space width) to spaceSum, and other
            // pairs add their gap to gapSum; mean and spaceDiff are the averages since the last
            // flush.
            if (spaces.containsKey(i))
            {
                float margin = spaceWidths.get(i);
                spaceSum += (spaces.get(i) - margin);
                spaceCount++;
            }
            else
            {
                gapSum += gaps.get(i);
                meanCount++;
            }
            current = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i), TextPart.class);
            next = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i + 1), TextPart.class);
            mean = (meanCount == 0 ? 0 : gapSum / meanCount);
            spaceDiff = spaceCount == 0 ? 0 : spaceSum / spaceCount;
            // tab marks a space that broke the running space mean. resetSpaces is filled only
            // inside the space branch, so whenever tab is true, spaces also holds i and
            // spaces.get(i) in the tab blocks has a value. nextIsReset is true when this pair or
            // the next one is a tab or link tab and not a space.
            boolean tab = resetSpaces.containsKey(i);
            boolean nextIsReset = (!spaces.containsKey(i + 1))
                && (linktabs.containsKey(i + 1) || tabs.containsKey(i + 1)) || (!spaces.containsKey(i))
                && (linktabs.containsKey(i) || tabs.containsKey(i));
            // link holds when the current part has a nonzero weight and an owner, and the owner's
            // area Y exceeds the next box bottom by at most 1. It is passed as newFace to
            // copyPartWithText and, in the non-word branch, keeps a space from being folded into
            // the builder.
            boolean link = current.getFontMetrics().getWeight() != 0
                && current.getOwner() != null
                && (current.getOwner().getArea().getY() - next.getBox().getBottom()) <= 1.0F;
            // When both parts are word text, a style change or a plain space flushes the builder
            // through splitWords with the gap mean as width. A space pair also emits a space part
            // of width 0 whose height is the gap minus the space width minus the mean. After a tab
            // or a reset, a non-empty builder is flushed as well, and next's text then starts or
            // extends the builder.
            if (TextUtil.isWordText(current.getText()) && TextUtil.isWordText(next.getText()))
            {
                if (!next.isSameStyle(current))
                {
                    if (spaces.containsKey(i))
                    {
                        splitWords(current, builder.toString(), mean, 0, items);
                        meanCount = 0;
                        gapSum = 0;
                        spaceCount = 0;
                        spaceSum = 0;
                        builder.setLength(0);
                        TextPart space = copyPartWithText(" ", current, link);
                        space.setWidth(0);
                        space.setHeight(spaces.get(i) - spaceWidths.get(i) - mean);
                        items.add(space);
                    }
                    else
                    {
                        splitWords(current, builder.toString(), mean, 0, items);
                        meanCount = 0;
                        gapSum = 0;
                        spaceCount = 0;
                        spaceSum = 0;
                        builder.setLength(0);
                    }
                }
                else if (spaces.containsKey(i) && (!tab))
                {
                    splitWords(current, builder.toString(), mean, 0, items);
                    meanCount = 0;
                    gapSum = 0;
                    spaceCount = 0;
                    spaceSum = 0;
                    builder.setLength(0);
                    TextPart space = copyPartWithText(" ", current, link);
                    space.setWidth(0);
                    space.setHeight(spaces.get(i) - spaceWidths.get(i) - mean);
                    items.add(space);
                }
                if (tab && builder.length() > 0)
                {
                    splitWords(current, builder.toString(), mean, 0, items);
                    meanCount = 0;
                    gapSum = 0;
                    spaceCount = 0;
                    spaceSum = 0;
                    builder.setLength(0);
                    TextPart space = copyPartWithText(" ", current, link);
                    space.setWidth(0);
                    space.setHeight(spaces.get(i) - spaceWidths.get(i) - mean);
                    items.add(space);
                }
                else if (nextIsReset && (builder.length() > 0))
                {
                    splitWords(current, builder.toString(), mean, 0, items);
                    gapSum = 0;
                    meanCount = 0;
                    spaceCount = 0;
                    spaceSum = 0;
                    builder.setLength(0);
                }
                builder.append(next.getText());
            }
            else if (!(TextUtil.isWordText(current.getText()) || TextUtil.isWordText(next.getText())))
            {
                // When neither part is word text, a style change flushes the builder with
                // spaceDiff reduced by twice the mean. For a space where isCachedSpace holds and
                // there is no link or tab, a " " is appended to the flushed text instead of
                // emitting a space part. Otherwise spaceDiff is recomputed without this pair's own
                // space, and a space part follows.
                if (!next.isSameStyle(current))
                {
                    if (spaces.containsKey(i))
                    {
                        if (isCachedSpace(current.getFontMetrics()) && !link && !tab)
                        {
                            spaceDiff -= spaceCount == 0 ? 0 : 2 * mean;
                            splitWords(current, builder + " ", mean, spaceDiff, items);
                            meanCount = 0;
                            gapSum = 0;
                            spaceCount = 0;
                            spaceSum = 0;
                            builder.setLength(0);
                        }
                        else
                        {
                            // Average extra space of the other space pairs since the last flush:
                            // spaceSum 6 over three spaces, with this pair's extra of 2, gives (6
                            // - 2) / 2 = 2, minus twice the mean. A single space gives 0, so there
                            // is no division by zero.
                            spaceDiff = spaceCount == 1 ? 0 : (spaceSum - spaces.get(i) + spaceWidths.get(i)) / (spaceCount - 1) - (spaceCount == 0 ? 0 : 2 * mean);
                            splitWords(current, builder.toString(), mean, spaceDiff, items);
                            meanCount = 0;
                            gapSum = 0;
                            spaceCount = 0;
                            spaceSum = 0;
                            builder.setLength(0);
                            TextPart space = copyPartWithText(" ", current, link);
                            space.setWidth(0);
                            space.setHeight(spaces.get(i) - spaceWidths.get(i) - mean);
                            items.add(space);
                        }
                    }
                    else
                    {
                        spaceDiff -= spaceCount == 0 ? 0 : 2 * mean;
                        splitWords(current, builder.toString(), mean, spaceDiff, items);
                        meanCount = 0;
                        gapSum = 0;
                        spaceCount = 0;
                        spaceSum = 0;
                        builder.setLength(0);
                    }
                }
                else if (spaces.containsKey(i) && (!tab))
                {
                    // With the same style and a space where isCachedSpace holds and there is no
                    // link, the group stays together by appending " " to the builder; other spaces
                    // flush and emit a space part.
                    if (isCachedSpace(current.getFontMetrics()) && !link)
                    {
                        builder.append(" ");
                    }
                    else
                    {
                        spaceDiff = spaceCount == 1 ? 0 : (spaceSum - spaces.get(i) + spaceWidths.get(i)) / (spaceCount - 1) - (spaceCount == 0 ? 0 : 2 * mean);
                        splitWords(current, builder.toString(), mean, spaceDiff, items);
                        meanCount = 0;
                        gapSum = 0;
                        spaceCount = 0;
                        spaceSum = 0;
                        builder.setLength(0);
                        TextPart space = copyPartWithText(" ", current, link);
                        space.setWidth(0);
                        space.setHeight(spaces.get(i) - spaceWidths.get(i) - mean);
                        items.add(space);
                    }
                }
                if (tab && builder.length() > 0)
                {
                    spaceDiff = spaceCount == 1 ? 0 : (spaceSum - spaces.get(i) + spaceWidths.get(i)) / (spaceCount - 1) - (spaceCount == 0 ? 0 : 2 * mean);
                    splitWords(current, builder.toString(), mean, spaceDiff, items);
                    meanCount = 0;
                    gapSum = 0;
                    spaceCount = 0;
                    spaceSum = 0;
                    builder.setLength(0);
                    TextPart space = copyPartWithText(" ", current, link);
                    space.setWidth(0);
                    space.setHeight(spaces.get(i) - spaceWidths.get(i) - mean);
                    items.add(space);
                }
                else if (nextIsReset && (builder.length() > 0))
                {
                    spaceDiff -= spaceCount == 0 ? 0 : 2 * mean;
                    splitWords(current, builder.toString(), mean, spaceDiff, items);
                    gapSum = 0;
                    meanCount = 0;
                    spaceCount = 0;
                    spaceSum = 0;
                    builder.setLength(0);
                }
                builder.append(next.getText());
            }
            else
            {
                // Where word and non-word text meet, the builder is flushed in every case, and a
                // space part follows when the pair is a space. The mean is subtracted from that
                // space part's height only when the current text is not word text.
                if (spaces.containsKey(i))
                {
                    spaceDiff = spaceCount == 1 ? 0 : (spaceSum - spaces.get(i) + spaceWidths.get(i)) / (spaceCount - 1);
                }
                spaceDiff -= spaceCount == 0 ? 0 : 2 * mean;
                splitWords(current, builder.toString(), mean, spaceDiff, items);
                meanCount = 0;
                gapSum = 0;
                spaceCount = 0;
                spaceSum = 0;
                builder.setLength(0);
                if (spaces.containsKey(i))
                {
                    TextPart space = copyPartWithText(" ", current, link);
                    space.setWidth(0);
                    space.setHeight((spaces.get(i) - spaceWidths.get(i)) - (TextUtil.isWordText(current.getText()) ? 0 : mean));
                    items.add(space);
                    builder.setLength(0);
                }
                builder.append(next.getText());
            }
        }
        // Leftover text is flushed with the last part's attributes, since next still holds that
        // part after the loop, using the last spaceDiff less twice the mean; appendLineBreak then
        // ends the list.
        if (builder.length() > 0)
        {
            splitWords(next, builder.toString(), mean, spaceDiff - (spaceCount == 0 ? 0 : 2 * mean), items);
        }
        appendLineBreak(items);
        return items;
    }

    /**
     * Used in layout mode 0. A distance between the first part's box bottom and lineHeight becomes
     * leading space parts. Adjacent parts are then either gathered character by character into a
     * pending run (buffer1 holds the text, deviations1 the gaps, and previous1 the run's last
     * part) or emitted directly, with splitPart filling wide gaps.
     */
    private ListBuilder layoutWrapped(ListBuilder parts, float lineHeight)
    {
        List<java.lang.Float> deviations1 = null;
        ManagedStringBuilder buffer1 = null;
        TextPart previous1 = null;
        ListBuilder lines = new ListBuilder();
        int r;
        if ((parts.size() > 0))
        {
            TextPart part = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(0), TextPart.class);
            float available = part.getBox().getBottom() - lineHeight;
            if (!Single.isEqual(available, 0))
            {
                List<TextPart> splits = splitPart(null, part, available, 0);
                for (TextPart split : splits)
                {
                    lines.append(split);
                }
            }
        }
        deviations1 = new LinkedList<Float>();
        buffer1 = new ManagedStringBuilder();
        previous1 = null;
        for (int i = 0; i < parts.size() - 1; i++)
        {
            TextPart current = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i), TextPart.class);
            TextPart next = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(parts.get(i + 1), TextPart.class);
            // gap is the space between the end of the current text (its box bottom plus its
            // measured width) and the next box bottom.
            float gap = next.getBox().getBottom() - (current.getBox().getBottom() + current.getFontMetrics().getTextWidth(current.getText()));
            float measure = measurePart(current);
            // A single-character next part whose character width is at least twice its last gap
            // gets its own copy, with width equal to the last gap less the character width, and
            // i++ consumes it. The i < size - 2 test keeps the final part out of this case,
            // because after the loop the last part is appended separately and consuming it here
            // would emit it twice.
            if (i < (parts.size() - 2)
                && (next.getText().length() == 1)
                && (!(next.getFontMetrics().getCharWidth(next.getText().charAt(0)) / next.getLastGap() < 2.0F)))
            {
                if (previous1 != null)
                {
                    splitByDeviation(buffer1, previous1, deviations1, lines);
                    previous1 = null;
                }
                else
                {
                    lines.add(current);
                }
                TextPart space = copyPartWithText(next.getText(), next, false);
                space.setWidth(next.getLastGap() - next.getFontMetrics().getCharWidth(next.getText().charAt(0)));
                lines.add(space);
                i++;
            }
            else if (gap >= measure * 0.6F && (!(StringUtil.equals(next.getText(), " ") && isCachedSpace(current.getFontMetrics()))))
            {
                // A gap of at least 0.6 space widths ends any pending run. The trailing value of
                // the run's last part is passed to splitPart, which subtracts it from the inserted
                // spaces.
                float trailing = 0.0F;
                if (previous1 != null)
                {
                    List<TextPart> parts1 = splitByDeviation(buffer1, previous1, deviations1, lines);
                    previous1 = null;
                    trailing = parts1.get(parts1.size() - 1).getTrailing();
                }
                else
                {
                    lines.append(current);
                }
                List<TextPart> splits = splitPart(current, next, gap, trailing);
                for (TextPart split : splits)
                {
                    lines.append(split);
                }
            }
            else if ((next.getText().length() == 1) && (!(" ".equals(next.getText()) && isCachedSpace(current.getFontMetrics()))) && (next.isSameStyle(current)))
            {
                // Same-style single characters join the run. On the first join, the current text
                // is added too, with a zero deviation for each of its inner character gaps, so
                // deviations stays one shorter than the buffer: one value per adjacent character
                // pair, as splitByDeviation indexes it.
                if (previous1 == null)
                {
                    buffer1.add(current.getText());
                }
                buffer1.add(next.getText());
                for (r = 0; r < (current.getText().length() - 1); r++)
                {
                    deviations1.add(0.0F);
                }
                deviations1.add(gap);
                previous1 = next;
            }
            else if (previous1 != null)
            {
                // A run that cannot continue gets the final gap and is flushed.
                deviations1.add(gap);
                splitByDeviation(buffer1, previous1, deviations1, lines);
                previous1 = null;
            }
            else
            {
                // Otherwise the part stands alone, with the gap stored as its width.
                current.setWidth(gap);
                lines.append(current);
            }
        }
        // The last part is never current in the loop. When a run is still pending, previous1 is
        // that last part and is flushed with the run; otherwise the last part is appended here.
        if (previous1 != null)
        {
            splitByDeviation(buffer1, previous1, deviations1, lines);
        }
        else
        {
            lines.append(parts.get(parts.size() - 1));
        }
        return lines;
    }

    private static void appendLineBreak(ListBuilder list)
    {
        // Does nothing for an empty list or when line breaks are suppressed. If isCachedSpace
        // holds for the last part's metrics, "\r" is appended to its text. Otherwise splitPart
        // with no right neighbour and distance 1 yields one space part from the last part, and
        // that part's text is then replaced by "\r".
        if (list.size() == 0)
        {
            return;
        }
        if (EditorContext.getCurrent().getOptions().isLineBreakSuppressed())
        {
            return;
        }
        TextPart last = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(list.get(list.size() - 1), TextPart.class);
        if (isCachedSpace(last.getFontMetrics()))
        {
            last.setText(last.getText() + "\r");
        }
        else
        {
            List<TextPart> splits = splitPart(last, null, 1.0F, 0);
            for (TextPart split : splits)
            {
                list.add(split);
            }
            TextPart part = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(list.get(list.size() - 1), TextPart.class);
            part.setText("\r");
        }
    }

    // Splits the collected characters where a gap is clearly wider than the average gap.
    private static List<TextPart> splitByDeviation(ManagedStringBuilder text, TextPart part, List<java.lang.Float> deviations, ListBuilder target)
    {
        // Uses the population standard deviation of the gaps. Above 0.5, the text is cut before
        // each character whose preceding gap exceeds the mean by more than one deviation. Each
        // chunk gets a width equal to its inner gaps summed and divided by its character count,
        // followed by a space part of that gap minus one space width. Example: gaps 1, 1, 5, 1 for
        // five characters give mean 2 and a deviation of about 1.73, so the 5 splits them into
        // three (width 2/3) and two (width 1/2).
        double sum = 0;
        double sum2 = 0;
        float w;
        for (float deviation : deviations)
        {
            w = deviation;
            sum += w;
            sum2 += w * w;
        }
        // An empty list makes the mean and the deviation NaN, so the 0.5 test fails and the whole
        // text becomes one part.
        double mean = (sum / deviations.size());
        double curDev = Math.sqrt((sum2 / deviations.size()) - (mean * mean));
        List<TextPart> sampleParts = new LinkedList<TextPart>();
        int i;
        if (curDev > 0.5)
        {
            ManagedStringBuilder tmpText = new ManagedStringBuilder();
            TextPart spacer;
            float width = 0;
            int count = 0;
            for (i = 0; i < text.length(); i++)
            {
                double gap = 0;
                if ((i > 0))
                {
                    gap = (deviations.get(i - 1) - mean);
                }
                if ((i > 0) && (gap > 0) && ((gap - curDev) > 0.00001))
                {
                    TextPart sample = copyPartWithText(tmpText.toString(), part, false);
                    sample.setWidth(width / count);
                    tmpText.setLength(0);
                    target.append(sample);
                    sampleParts.add(sample);
                    spacer = copyPartWithText(" ", part, false);
                    spacer.setWidth(deviations.get(i - 1) - measurePart(part));
                    target.append(spacer);
                    sampleParts.add(spacer);
                    width = 0;
                    count = 0;
                }
                tmpText.add(text.charAt(i));
                if ((count > 0))
                {
                    width += deviations.get(i - 1);
                }
                count++;
            }
            if (tmpText.length() > 0)
            {
                TextPart sample = copyPartWithText(tmpText.toString(), part, false);
                sample.setWidth(width / count);
                tmpText.setLength(0);
                target.append(sample);
                sampleParts.add(sample);
            }
        }
        else
        {
            TextPart sample = copyPartWithText(text.toString(), part, false);
            sample.setWidth((float)mean);
            target.append(sample);
            sampleParts.add(sample);
        }
        // Both caller buffers are cleared, so layoutWrapped can reuse them for its next run; the
        // returned list lets the caller read the trailing value of the last part.
        deviations.clear();
        text.setLength(0);
        return sampleParts;
    }

    /**
     * Metrics that a space should be drawn with for these metrics, taken from the space cache.
     */
    public static FontMetrics2 getCachedKey(FontMetrics2 metrics)
    {
        return getCacheEntry(metrics).getKey();
    }

    /**
     * Width of one space for the part's metrics, taken from the space cache.
     */
    public static float measurePart(TextPart part)
    {
        return getCachedWidth(part.getFontMetrics());
    }

    public static float getCachedWidth(FontMetrics2 metrics)
    {
        return getCacheEntry(metrics).getValue();
    }

    // Returns the metrics used for a space together with the space width, cached per metrics.
    public static java.util.Map.Entry<FontMetrics2, java.lang.Float> getCacheEntry(FontMetrics2 metrics)
    {
        // The cache lives on EditorContext.getCurrent(), so its entries are shared by every line
        // laid out under that context and are looked up by the metrics. On a miss under word
        // grouping, a font with no space glyph keeps its own metrics but takes the default font's
        // space width at its size. Otherwise, when isCachedSpace is false, the metrics map to the
        // default font metrics and width; in the remaining case, the metrics and their own space
        // width are stored.
        java.util.Map.Entry<FontMetrics2, java.lang.Float> result;
        if (EditorContext.getCurrent().getSpaceCache().containsKey(metrics))
        {
            result = EditorContext.getCurrent().getSpaceCache().get(metrics);
            return result;
        }
        else if (metrics.getFont().getGlyphs().getGlyph(' ') == null && EditorContext.getCurrent().getOptions().isWordGrouping())
        {
            result = new java.util.AbstractMap.SimpleEntry<FontMetrics2, java.lang.Float>(metrics, EditorContext.getDefaultFont().getFont().getCharWidth(' ', metrics.getSize()));
        }
        else if (!isCachedSpace(metrics))
        {
            result = new java.util.AbstractMap.SimpleEntry<FontMetrics2, java.lang.Float>(EditorContext.getDefaultFont(), EditorContext.getDefaultFont().getFont().getCharWidth(' ', metrics.getSize()));
        }
        else
        {
            result = new java.util.AbstractMap.SimpleEntry<FontMetrics2, java.lang.Float>(metrics, metrics.getCharWidth(' '));
        }
        EditorContext.getCurrent().getSpaceCache().put(metrics, result);
        return result;
    }

    public static boolean isCachedSpace(FontMetrics2 metrics)
    {
        // A cached entry answers by comparing its key with the metrics. Without an entry, a font
        // with no space glyph gives false, and a present glyph gives true only when its width is
        // 0. Nothing is stored here.
        boolean result = true;
        if (EditorContext.getCurrent().getSpaceCache().containsKey(metrics))
        {
            result = EditorContext.getCurrent().getSpaceCache().get(metrics).getKey().equals(metrics);
        }
        else if (metrics.getFont().getGlyphs().getGlyph(' ') == null)
        {
            result = false;
        }
        else
        {
            result = metrics.getFont().getGlyphs().getGlyph(' ').getWidth() == 0 ? true : false;
        }
        return result;
    }

    private static void splitWords(TextPart original, String text, float trailing, float available, ListBuilder items)
    {
        // Emits one part for text with the original's attributes. The third argument becomes its
        // width and the fourth its height, which groupWords fills with the gap mean and the space
        // excess.
        TextPart wordPart = copyPartWithText(text, original, false);
        wordPart.setWidth(trailing);
        wordPart.setHeight(available);
        items.append(wordPart);
    }

    private ListBuilder collectParts()
    {
        // Upper paragraphs become kind 1, lower paragraphs kind 0 and main paragraphs kind 2.
        // Placeholders from the main list are kept as they are, and every other element, including
        // placeholders on the sides, is dropped. Sorting with PART_ORDER afterwards makes the
        // order of insertion irrelevant.
        ListBuilder parts = new ListBuilder();
        if (upperEnabled)
        {
            for (NodeCursor cursor : upperParts)
            {
                ParagraphElement2 text = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cursor.getItem(), ParagraphElement2.class);
                if (text != null)
                {
                    parts.append(new TextPart(text, 1));
                }
            }
        }
        if (lowerEnabled)
        {
            for (NodeCursor cursor : lowerParts)
            {
                ParagraphElement2 text = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cursor.getItem(), ParagraphElement2.class);
                if (text != null)
                {
                    parts.append(new TextPart(text, 0));
                }
            }
        }
        for (NodeCursor cursor : this)
        {
            ParagraphElement2 text = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cursor.getItem(), ParagraphElement2.class);
            if (text != null)
            {
                parts.append(new TextPart(text, 2));
            }
            else
            {
                PlaceholderElement login = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cursor.getItem(), PlaceholderElement.class);
                if (login != null)
                {
                    parts.append(login);
                }
            }
        }
        parts.sort(PART_ORDER);
        return parts;
    }

    /**
     * Only the main list is searched; the result is the metrics of the first paragraph, or null
     * when there is no paragraph.
     */
    public FontMetrics2 getFirstFont()
    {
        FontMetrics2 result = null;
        for (NodeCursor cursor : this)
        {
            ParagraphElement2 text = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(cursor.getItem(), ParagraphElement2.class);
            if (text != null)
            {
                return text.getFontMetrics();
            }
        }
        return result;
    }

    /**
     * Only the last upper part matters. When its Y equals the line's Y, the result is whether its
     * left edge differs from baseline; in every other case, including when there are no upper
     * parts, it is false.
     */
    public boolean isUpperOverflow(float baseline)
    {
        if (upperParts == null || upperParts.count() == 0)
        {
            return false;
        }
        if (Single.isEqual(upperParts.get(upperParts.count() - 1).getBounds().getY(), getBounds().getY()))
        {
            return !Single.isEqual(upperParts.get(upperParts.count() - 1).getBounds().getLeft(), baseline);
        }
        else
        {
            return false;
        }
    }

    /**
     * Holds the lower-side nodes followed by the upper-side nodes, and none of the main items.
     */
    public ItemList getLowerList()
    {
        ItemList list = new ItemList();
        if (lowerEnabled)
        {
            for (NodeCursor node : lowerParts)
            {
                list.add(node);
            }
        }
        if (upperEnabled)
        {
            for (NodeCursor node : upperParts)
            {
                list.add(node);
            }
        }
        return list;
    }

    /**
     * Without side parts, the superclass label is returned. Otherwise the main, lower and upper
     * elements are merged and sorted by Y before their labels are joined, and a newline is added,
     * which the superclass path does not add.
     */
    @Override
    public String getLabel()
    {
        if (!(lowerEnabled | upperEnabled))
        {
            return super.getLabel();
        }
        List<LayoutElement> elements = new LinkedList<LayoutElement>();
        for (int i = 0; i < size(); i++)
        {
            elements.add(get(i));
        }
        if (lowerEnabled)
        {
            for (int i2 = 0; i2 < lowerParts.size(); i2++)
            {
                elements.add(lowerParts.get(i2));
            }
        }
        if (upperEnabled)
        {
            for (int i3 = 0; i3 < upperParts.size(); i3++)
            {
                elements.add(upperParts.get(i3));
            }
        }
        TextSorter.sortByY(elements);
        ManagedStringBuilder label = new ManagedStringBuilder();
        for (int i4 = 0; i4 < elements.size(); i4++)
        {
            label.add(elements.get(i4).getLabel());
        }
        label.add("\n");
        return label.toString();
    }

    /**
     * Writes a debug view to standard output that keeps only the letters and digits of the label;
     * getLabel is rebuilt for every character read.
     */
    @Override
    public void dump()
    {
        ManagedStringBuilder cleanText = new ManagedStringBuilder();
        for (int i = 0; i < getLabel().length(); i++)
        {
            char c = getLabel().charAt(i);
            if (CharHelper.isLetter(c) || CharHelper.isDigit(c))
            {
                cleanText.add(c);
            }
        }
        System.out.println(StringUtil.format("<TextLine text=\"{0}\">", new Object[] {
            cleanText.toString()
            }));
        System.out.println("</TextLine>");
    }

    /**
     * A flags value of 0 means stale, so the classification is computed once and reused until add
     * or a constructor clears it. The returned value is the flag bits, not a count of children.
     */
    @Override
    public int getChildCount()
    {
        if (flags == 0)
        {
            computeFlags();
        }
        return flags;
    }

    /**
     * An empty main list falls back to the first lower part, then the first upper part, and throws
     * when neither side is enabled. Otherwise, main items that also sit in a side list are
     * skipped, and a copy of the origin of the first other item is returned.
     */
    @Override
    public PointF2 getLocation()
    {
        if (size() == 0)
        {
            if (lowerEnabled)
            {
                return lowerParts.get(0).getLocation().copy();
            }
            if (upperEnabled)
            {
                return upperParts.get(0).getLocation().copy();
            }
            throw new InvalidOperationException2("Please report exception. Text line is empty.");
        }
        int i = 0;
        while (true)
        {
            if (lowerEnabled && (lowerParts.contains(get(i))))
            {
                i++;
                continue;
            }
            if (upperEnabled && (upperParts.contains(get(i))))
            {
                i++;
                continue;
            }
            return get(i).getOrigin().copy();
        }
    }

    /**
     * The offset is taken from the superclass location, not from this override, and applied to the
     * main items, both side lists and the cached bounds, so the bounds are shifted rather than
     * recomputed. Each moveBy call gets its own copy of the offset.
     */
    @Override
    public void setLocation(PointF2 value)
    {
        PointF2 pt = new PointF2(value.getX() - super.getLocation().getX(), value.getY() - super.getLocation().getY());
        moveBy(pt.copy());
        if (lowerEnabled)
        {
            lowerParts.moveBy(pt.copy());
        }
        if (upperEnabled)
        {
            upperParts.moveBy(pt.copy());
        }
        bounds.setBottom(bounds.getHeight() + pt.getX());
        bounds.setTop(bounds.getTop() + pt.getY());
    }

    public boolean getLowerEnabled()
    {
        return lowerEnabled;
    }

    public boolean getUpperEnabled()
    {
        return upperEnabled;
    }

    /**
     * Null when no lower part was ever added; otherwise the label of the lower list.
     */
    public String getLowerText()
    {
        return (lowerParts == null) ? null : lowerParts.getLabel();
    }

    /**
     * Null when no upper part was ever added; otherwise the label of the upper list.
     */
    public String getUpperText()
    {
        return (upperParts == null) ? null : upperParts.getLabel();
    }
}
