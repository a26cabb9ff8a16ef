/*
 * Abstract lookup of per-element style tokens that subclasses supply through getEntry, with typed
 * readers on top of it. computeFlags turns one token or a collection of tokens into an integer
 * through TypeConverterRegistry, getGlyphMap reads a color and getTextMetrics reads a length.
 * checkEntry tests a node against a fixed table of code and subcode filters keyed by element id.
 * That table is built lazily once per thread and kept in a static thread-local cache shared by
 * every instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypedDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.s.internal.filters.CodeFilter;
import com.belvovio.editor.internal.c.a.s.internal.filters.SubcodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.nodes.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.predicates.Filter;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class EncodingTable
{
	// Per-thread cache of element filters, keyed by property id.
	private static final ThreadLocalValue<TypedDictionary<Integer, Filter<Element2>>> filterCache = new ThreadLocalValue<TypedDictionary<Integer, Filter<Element2>>>(null);
	/**
	 * Subclasses return the token stored for the id; every reader below calls this first, then
	 * casts or converts the result.
	 */
	public abstract Token getEntry(int element);

	/**
	 * A token with code 1 is converted directly. Any other token is taken as a ShapeCollection and
	 * the converted values of its items are OR-ed, so items converting to 1 and 4 give 5. The
	 * first item is read before the loop, so the collection is expected to hold at least one item.
	 */
	public final int computeFlags(RuntimeType type, int element)
	{
		Token value = getEntry(element);

		if (value.getCode() == 1)
		{
			return TypeConverterRegistry.convertToInt(type, value.describe());
		}

        IGenericEnumerator enumerator = ((ShapeCollection) value).iterator();
        enumerator.hasNext();
        int flags = TypeConverterRegistry.convertToInt(type, ((Token)enumerator.next()).describe());
        while (enumerator.hasNext())
        {
            flags |= TypeConverterRegistry.convertToInt(type, ((Token)enumerator.next()).describe());
        }
        return flags;
	}

	public final Color2 getGlyphMap(int element)
	{
		// Precondition: the entry for this id is a PropertyValue, since it is cast without a
		// check.
		return ((PropertyValue)getEntry(element)).getValue().getColor();
	}

	public final LengthValue getTextMetrics(int element)
	{
		return LengthValue.fromTerm(getEntry(element));
	}

	public final boolean checkEntry(int element, Element2 node)
	{
		// When this thread's cached table is null it is built here and stored, so createFilters
		// runs once per thread rather than once per call.
		if (filterCache.get() == null)
		{
			filterCache.set(createFilters());
		}
		if (filterCache.get().containsKey(element))
		{
			return filterCache.get().get(element).matches(node);
		}
		// Ids with no registered filter impose no restriction on the node.
		return true;
	}

	/**
	 * Ids that share an equal filter definition still get separate instances. Some filters are
	 * finished with build() before being stored, and others are stored as constructed.
	 */
	private static TypedDictionary<Integer, Filter<Element2>> createFilters() 
	{
		TypedDictionary<Integer, Filter<Element2>> filters = new TypedDictionary<Integer, Filter<Element2>>();
		filters.put( 39, new SubcodeFilter(6, 7));
		filters.put( 56, new SubcodeFilter(6, 7));
		filters.put( 65, new CodeFilter(0).build());
		filters.put( 69, new SubcodeFilter(15));
		filters.put( 70, new SubcodeFilter(1, 2, 6));
		filters.put( 71, new CodeFilter(2, 3));
		filters.put( 101, new SubcodeFilter(14));
		filters.put( 150, new CodeFilter(0).build());
		filters.put( 159, new SubcodeFilter(2));
		filters.put( 160, new SubcodeFilter(2));
		filters.put( 161, new SubcodeFilter(2));
		filters.put( 158, new SubcodeFilter(2));
		filters.put( 162, new SubcodeFilter(1, 0, 3, 7, 2, 21, 4, 6, 15));
		filters.put( 163, new SubcodeFilter(1, 0, 3, 7, 2, 21, 4, 6, 15));
		filters.put( 164, new SubcodeFilter(1, 0, 3, 7, 2, 21, 4, 6, 15));
		filters.put( 165, new SubcodeFilter(1, 0, 3, 7, 2, 21, 4, 6, 15));
		filters.put( 166, new SubcodeFilter(1, 0, 3, 7, 2, 21, 4, 6, 15));
		filters.put( 173, new SubcodeFilter(6, 15, 13, 12, 10, 9, 7, 11, 8).build());
		filters.put( 174, new SubcodeFilter(6, 15, 13, 12, 10, 9, 7, 11, 8).build());
		filters.put( 175, new SubcodeFilter(6, 15, 13, 12, 10, 9, 7, 11, 8).build());
		filters.put( 176, new SubcodeFilter(6, 15, 13, 12, 10, 9, 7, 11, 8).build());
		filters.put( 187, new SubcodeFilter(1, 2, 6));
		filters.put( 193, new SubcodeFilter(1, 2, 6));
		filters.put( 198, new SubcodeFilter(11, 9, 10, 11, 12, 13).build());
		filters.put( 199, new SubcodeFilter(11, 9, 10, 11, 12, 13).build());
		filters.put( 200, new SubcodeFilter(11, 9, 10, 11, 12, 13).build());
		filters.put( 201, new SubcodeFilter(11, 9, 10, 11, 12, 13).build());
		filters.put( 202, new SubcodeFilter(11, 9, 10, 11, 12, 13).build());
		filters.put( 222, new CodeFilter(0).build());
		filters.put( 238, new SubcodeFilter(6, 7));
		filters.put( 240, new SubcodeFilter(1, 2, 6, 14, 3));
		filters.put( 254, new SubcodeFilter(1, 2, 6));
		filters.put( 262, new CodeFilter(0).build());
		filters.put( 272, new SubcodeFilter(0, 7, 3, 14));
		filters.put( 254, new SubcodeFilter(1, 2, 6));
		filters.put( 284, new SubcodeFilter(1, 2, 6));
		filters.put( 289, new CodeFilter(0).build());
		return filters;
	}
}
