package com.belvovio.editor.internal.c.a.e.internal.convert;

import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.ClipBoundsProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.state.ContentItem;
import com.belvovio.editor.internal.c.a.e.internal.state.IndexedItem;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemContainer;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemPair;
import com.belvovio.editor.internal.c.a.e.internal.state.ModelElement;
import com.belvovio.editor.internal.c.a.e.internal.state.PathObject;
import com.belvovio.editor.internal.c.a.e.internal.state.StyleHolder;

/**
 * Creates graphics paths from contained items.
 */
public class PathConverter2
{
    /**
     * Creates appropriate path from container.
     *
     * @param container Container.
     * @return Path.
     */
    public static ClipBoundsProvider convertPath(ItemContainer container)
    {
        // An empty item array returns this freshly constructed provider unchanged. Otherwise each
        // record's region is unioned into it in array order.
        ClipBoundsProvider result = new ClipBoundsProvider();
        ContentItem[] records = container.getItems();

        for (ContentItem record : records)
        {
            result.union(convertPathRecord(record));
        }

        return result;
    }

    /**
     * Gets path corresponding to one record.
     *
     * @param record Record to get path from.
     * @return Path.
     */
    private static ClipBoundsProvider convertPathRecord(ContentItem record)
    {
        // Types 1 to 5 combine two nested records. The large type values are leaves: a rectangle,
        // a converted path, or an explicitly empty region.
        int type = record.getType();
        ModelElement content = record.getContent();

        switch (type)
        {
            case 1:
            {
                ItemPair pathRecordSequence = (ItemPair) content;
                // Each pair converts both children recursively, so the nesting depth of the
                // records sets the recursion depth.
                return convertSequenceA(pathRecordSequence);
            }

            case 2:
            {
                ItemPair pathRecordSequence = (ItemPair) content;
                return convertSequenceB(pathRecordSequence);
            }

            case 3:
            {
                ItemPair pathRecordSequence = (ItemPair) content;
                return convertSequenceC(pathRecordSequence);
            }

            case 4:
            {
                ItemPair pathRecordSequence = (ItemPair) content;
                return convertSequenceD(pathRecordSequence);
            }

            case 5:
            {
                ItemPair pathRecordSequence = (ItemPair) content;
                return convertSequenceE(pathRecordSequence);
            }

            case 268435456:
            {
                StyleHolder styleHolder = (StyleHolder) content;
                RectangleF2 rect = RectangleArrayConverter.toRectangle(styleHolder.getStyle());
                return new ClipBoundsProvider(rect);
            }

            case 268435457:
            {
                IndexedItem pathRecord = (IndexedItem) content;
                PathObject container = pathRecord.getTarget();

                ClipBoundsProvider result = new ClipBoundsProvider(PathConverter.convertPath(container));
                return result;
            }

            case 268435458:
            {
                // Unlike the default branch, this result is explicitly made empty before it is
                // returned.
                ClipBoundsProvider result = new ClipBoundsProvider();
                result.makeEmpty();
                return result;
            }

            // Unknown types do not throw; they contribute a default-constructed provider.
            default:
                return new ClipBoundsProvider();
        }
    }

    /**
     * Gets path from sequence of two elements.
     *
     * @param sequence Sequence to get path from.
     * @return Path.
     */
    private static ClipBoundsProvider convertSequenceA(ItemPair sequence)
    {
        ContentItem e1 = sequence.getFirst();
        ContentItem e2 = sequence.getSecond();
        // The first child's provider is changed in place by the combining call and returned. The
        // second child's provider is only its argument.
        ClipBoundsProvider result = convertPathRecord(e1);
        ClipBoundsProvider gpe2 = convertPathRecord(e2);
        result.intersect(gpe2);
        return result;
    }

    /**
     * Gets path from sequence of two elements.
     *
     * @param sequence Sequence to get path from.
     * @return Path.
     */
    private static ClipBoundsProvider convertSequenceB(ItemPair sequence)
    {
        ContentItem e1 = sequence.getFirst();
        ContentItem e2 = sequence.getSecond();
        ClipBoundsProvider result = convertPathRecord(e1);
        ClipBoundsProvider gpe2 = convertPathRecord(e2);
        result.union(gpe2);
        return result;
    }

    /**
     * Gets path from sequence of two elements.
     *
     * @param sequence Sequence to get path from.
     * @return Path.
     */
    private static ClipBoundsProvider convertSequenceC(ItemPair sequence)
    {
        ContentItem e1 = sequence.getFirst();
        ContentItem e2 = sequence.getSecond();
        ClipBoundsProvider result = convertPathRecord(e1);
        ClipBoundsProvider gpe2 = convertPathRecord(e2);
        result.xor(gpe2);
        return result;
    }

    /**
     * Gets path from sequence of two elements.
     *
     * @param sequence Sequence to get path from.
     * @return Path.
     */
    private static ClipBoundsProvider convertSequenceD(ItemPair sequence)
    {
        ContentItem e1 = sequence.getFirst();
        ContentItem e2 = sequence.getSecond();
        // The first record is the base region that exclude modifies. Swapping the two records
        // changes which region is removed from which.
        ClipBoundsProvider result = convertPathRecord(e1);
        ClipBoundsProvider gpe2 = convertPathRecord(e2);
        result.exclude(gpe2);
        return result;
    }

    /**
     * Gets path from sequence of two elements.
     *
     * @param sequence Sequence to get path from.
     * @return Path.
     */
    private static ClipBoundsProvider convertSequenceE(ItemPair sequence)
    {
        ContentItem e1 = sequence.getFirst();
        ContentItem e2 = sequence.getSecond();
        // As with exclude, operand order matters: complement is applied to the first child's
        // region with the second as argument.
        ClipBoundsProvider result = convertPathRecord(e1);
        ClipBoundsProvider gpe2 = convertPathRecord(e2);
        result.complement(gpe2);
        return result;
    }
}
