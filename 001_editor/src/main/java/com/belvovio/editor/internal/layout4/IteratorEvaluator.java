package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Implements enumeration and evaluation machine for data model field iterators.
 * 
 */
final class IteratorEvaluator
{
	// The context.
	private DataModelQuery context;

	/**
	 * Constructor.
	 * @param context The context on which iterator runs.
	 */
	public IteratorEvaluator(DataModelQuery context)
	{
		this.context = context;
	}

	/**
	 * Calculates nodes to iterate, based on iterator descriptor and starting anchor.
	 * @param descriptor Descriptor.
	 * @param anchor Starting node.
	 * @return The values to iterate.
	 */
	public final ArrayList<ElementStyle> iterate(ListNumberingData descriptor, ElementStyle anchor)
	{

		/// Initial scope.

		ObjectCollection scope = new ObjectCollection();
		scope.add(anchor);

		// The widths array sets the number of levels. Each level's results become the next level's
		// scope, so an empty scope stays empty, and with no levels the anchor itself is returned.
		for (int i = 0; i < descriptor.getWidths().length; ++i)
		{

			int hop = descriptor.getWidths()[i];
			// Shorter arrays fall back to defaults: leaf true, type 0, start 1, step 1 and count
			// 0, which means all.
			boolean leaf = descriptor.getHeaderFlags().length <= i || descriptor.getHeaderFlags()[i];

			int type = descriptor.getSpans().length <= i ? 0 : descriptor.getSpans()[i];

			int startPos = descriptor.getAlignments().length <= i ? 1 : descriptor.getAlignments()[i];

			int size = descriptor.getSizes().length <= i ? 1 : descriptor.getSizes()[i];

			int endPos = descriptor.getOffsets().length <= i ? 0 : descriptor.getOffsets()[i];

			/// Process next level.

			ObjectCollection nextLevel = new ObjectCollection();

			for (ElementStyle item : scope.getItems())
			{
				nextLevel.addAll(iterateRange(item, hop, type, leaf, startPos, size, endPos));
			}

			scope = nextLevel;
		}

		return scope.getItems();
	}

	/**
	 * Gets range of the values through the iterator.
	 * @param anchor Symbol that determines how evaluation will start.
	 * @param skip Step that influence on node-to-node traversal.
	 * @param type The type of the value to include.
	 * @param standalone Single value selection criteria.
	 * @param startPos One-based starting position; zero or negative values are handled specially.
	 * @param size Step between selected items.
	 * @param endPos Maximal number of items to select; zero selects all.
	 * @return Array of selected items in ascending order.
	 */
	private ArrayList<ElementStyle> iterateRange(ElementStyle anchor, int skip, int type, boolean standalone, int startPos, int size, int endPos)
	{

		NodeConverterBase converter = NodeConverterBase.create(context, skip, standalone);

		/// Get the items.

		ArrayList all = converter.convert(anchor);
		ArrayList filtered = filterByType(all, type);
		return selectRange(filtered, startPos, size, endPos);
	}

	/**
	 * Selects a range of the values from <paramref name="all"/> based on <paramref name="startPos"/>, <paramref name="size"/> and <paramref name="endPos"/> values. 
	 * @param all Original set of values.
	 * @param startPos One-based starting position; zero or negative values are handled specially.
	 * @param size Step between selected items.
	 * @param endPos Maximal number of items to select; zero selects all.
	 * @return Array of selected items in ascending order.
	 */
	private static ArrayList<ElementStyle> selectRange(ArrayList<ElementStyle> all, int startPos, int size, int endPos)
	{
		if (endPos < 0)
		{
			// Only a negative count is rejected; zero means no limit.
			throw new IllegalStateException("Invalid 'cnt' value in iterator attributes.");
		}

		int __endPos = (endPos == 0) ? all.size() : endPos;

		// Converts one-based to zero-based, so position 3 starts at index 2.
		int startAt = startPos - 1;

		/// Element with index 0.

		if (startPos == 0)
		{
			startAt = 0;
		}

			/// Right to left (from end with amount)

		else if (startPos < 0 && startPos >= -all.size())
		{
			// Negative positions count from the end: -2 over 5 items starts at index 3.
			startAt = all.size() + startPos;
		}

			/// Too long iterator - return nothing.

		else if (startPos < -all.size())
		{
			// Starting past the end makes the loop select nothing.
			startAt = all.size() + 1;
		}

		int step = size;

		if (size == 0)
		{
			step = 1;
		}
		else if (size < 0)
		{
			// A negative step jumps past the end after the first pick, so at most one item is
			// selected.
			step = all.size();
		}

		/// Selection.

		ArrayList selected = new ArrayList();

		// Stops at the list end or after count picks. Start 1, step 2 and count 2 over 5 items
		// picks indexes 0 and 2.
		for (int i = startAt, pick = 0; i < all.size() && pick < __endPos; i += step, ++pick)
		{
			ListUtil.add(selected, all.get(i));
		}

		return selected;
	}

	/**
	 * Filters source set for only those items which fit to include iterator flags.
	 * @param source The values to filter.
	 * @param include Allowed field namespaces.
	 * @return Array of the filtered fields in ascending order.
	 */
	private static ArrayList<ElementStyle> filterByType(ArrayList<ElementStyle> source, int include)
	{

		ArrayList filtered = new ArrayList();

		for (int i = 0; i < source.size(); ++i)
		{
			ElementStyle entry;

			/// Type match.

			if (DataModelQuery.isValidTransition(include, 
					(entry = source.get(i)).getType()))
			{
				ListUtil.add(filtered, entry);
			}
		}

		return filtered;
	}
}
