package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Iterator;

/**
 * Represents a set of the font substitution rules.
 */

public final class FontSubstitutionCollection
	implements Iterable<FontSubstitution>
{
	/**
	 * Represents an enumerator for the FontSubstitutionCollection objects.
	 */
	private class SubstitutionEnumerator extends GenericList.Enumerator
	{
		private GenericList.Enumerator<FontSubstitution> iterator;
		/**
		 * Counts items returned since construction or the last reset. nextSubstitution and reset
		 * keep it in step with the wrapped iterator.
		 */
		private int position = 0;

		public SubstitutionEnumerator(GenericList<FontSubstitution> items)
		{
			if (iterator == null)
				iterator = new GenericList.Enumerator<>();
			iterator = items.iterator();
		}

		/**
		 * Intentionally a no-op: this enumerator never removes rules from the collection.
		 */
		@Override
		public void remove() {}

		@Override
		public boolean hasNext()
		{
			return iterator.hasNext();
		}

		public FontSubstitution nextSubstitution()
		{
            ++position;
            return iterator.next();
		}

		@Override
		public void reset()
		{
            iterator.reset();
            this.position = 0;
		}

		@Override
		public Object next()
		{
			// Routed through nextSubstitution so that both ways of advancing update position.
			return nextSubstitution();
		}
	}

    private GenericList<FontSubstitution> substitutions = new GenericList<>();
    /**
     * Dedicated lock object handed out by getSyncRoot. isSynchronized returns false, so callers
     * that share the collection across threads must lock on it themselves.
     */
    private final Object syncRoot = new Object();

    /**
     * Returns the number of the font substitution rules in the collection.
     * @return The number of font substitution rules.
     */
    public int size()
    {
        return substitutions.size();
    }

	/**
	 * Gets an object that can be used to synchronize access to the collection.
	 * @return An object that can be used to synchronize access to the collection.
	 */
    public Object getSyncRoot()
    {
    	return syncRoot;
    }

	/**
	 * Gets a value indicating whether access to the collection is synchronized (thread safe).
	 * @return <p>true</p> if access to the collection is synchronized (thread safe); otherwise, <p>false</p>.
	 */
    public boolean isSynchronized()
    {
    	return false;
    }

	/**
	 * Returns an enumerator that iterates through the font substitution rules.
	 * @return An enumerator that iterates through the font substitution rules.
	 */
    @Override
    public GenericList.Enumerator<FontSubstitution> iterator()
    {
        return new SubstitutionEnumerator(substitutions);
    }

	/**
	 * Copies all the font substitution rules to the specified array beginning at the specified position.
	 * @param array A FontSubstitution[] array to copy the *FontSubstitution* rules to.
	 * @param intdex A 32-bit signed integer that represents the zero-based index in the *array* at which
	 *               copying begins.
	 */
    void copyTo(FontSubstitution[] array, int intdex)
    {
    	// Writes rules in iteration order starting at intdex, so the array needs room for size()
    	// slots from there. For example, 3 rules at intdex 2 fill array[2], array[3] and array[4].
    	int index = intdex;
    	Iterator iterator = this.iterator();
		while (iterator.hasNext())
		{
			FontSubstitution substitution = (FontSubstitution) iterator.next();

			Array2.wrap((Object)array).setValue(substitution, index++);
		}
    }

	/**
	 * Adds the *fontSubstitution* rule to the end of the collection.
	 * @param fontSubstitution The FontSubstitution rule to be added to the end
	 *                         of the collection. The value can be <p>null</p>. It indicates that the font substitution
	 *                         isn't defined.
	 */
    public void add(FontSubstitution fontSubstitution)
    {
        // No null or duplicate check is made here, so both are appended as given.
        substitutions.addItem(fontSubstitution);
    }

    /**
     * Removes all font substitution rules from the collection.
     */
    public void clear()
    {
        substitutions.clear();
    }

	/**
	 * Removes the font substitution rule at the specified *intdex*.
	 * @param intdex The one-based index of the rule to remove.
	 */

    void removeAt(int intdex)
    {
    	// One-based, like getItem: removeAt(1) removes the first rule, hence the minus one. No
    	// range check is made here.
    	substitutions.removeAt(intdex - 1);
    }

	/**
	 * Removes the specified font substitution rule from the collection.
	 * @param fontSubstitution A FontSubstitution object to be removed from the
	 *                         collection.
	 */
    public void delete(FontSubstitution fontSubstitution)
    {
        // A rule that is absent is silently ignored. remove does the same but reports the outcome.
        if (substitutions.containsItem(fontSubstitution))
        	substitutions.removeItem(fontSubstitution);
    }

	/**
	 * Determines whether the FontSubstitutionCollection contains the
	 * specific *fontSubstitution* rule.
	 * @param fontSubstitution The FontSubstitution object the location of
	 *                         which in the collection is to be determined.
	 * @return <p>true</p> if the FontSubstitution object is found in the
	 * *FontSubstitutionCollection* object &#8211;  otherwise, <p>false</p>.
	 */
    public boolean contains(FontSubstitution fontSubstitution)
    {
        return substitutions.containsItem(fontSubstitution);
    }

	/**
	 * Removes the specific font substitution rule from the collection.
	 * @param fontSubstitution The font substitution rule to remove from the collection.
	 * @return <p>true</p> if the font substitution rule is successfully removed from the collection; otherwise,
	 * <p>false</p>.
	 */
    public boolean remove(FontSubstitution fontSubstitution)
    {
        if (this.substitutions.containsItem(fontSubstitution))
        {
            this.substitutions.removeItem(fontSubstitution);
            return true;
        }
        return false;
    }

	/**
	 * Gets the font substitution rule at the specified *intdex*.
	 * @param intdex A 32-bit signed integer that represents the one-based index of the *FontSubstitution* rule to
	 *               locate in the collection. Must be in the range [1..n] where n equals to the fonts count.
	 * @return A FontSubstitution rule at the specified *intdex* in the
	 * collection.
	 */
    public FontSubstitution getItem(int intdex)
    {
        // Rejects zero, negatives and values past size(). With 3 rules only 1..3 pass, and
        // getItem(3) reads list slot 2.
        if ((intdex <= 0) || (intdex > this.substitutions.size()))
        {
            throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the fonts count.");
        }

        return this.substitutions.get_Item(intdex - 1);
    }
}
