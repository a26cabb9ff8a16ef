package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.css.selectors.Selector2;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.e.system.exceptions.KeyNotFoundException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/** 
 Represents an ordered list of rulesets.
*/
public final class RulesetList implements IGenericEnumerable<Ruleset>
{
	/** 
	 Lookup that contains Ruleset objects by their selectors.
	*/
	private final Dictionary<String, Ruleset> rulesBySelector = new Dictionary<String, Ruleset>();
	/** 
	 List of selectors in order in which the rulesets were added into this list.
	*/
	private final List<Selector2> selectorOrder = new List<Selector2>();
	
	/** 
	 Count of rulesets in this RulesetList.
	*/
	public final int getCount()
	{
		// The dictionary and selectorOrder are changed together, so the dictionary size is the
		// count.
		return rulesBySelector.size();
	}
	
	/** 
	 Adds a new Ruleset into this RulesetList to the end of the list.
	 
	 @param ruleset Ruleset object that should be added into this list.
	*/
	public final void add(Ruleset ruleset)
	{
		if (ruleset == null)
		{
			throw new NullPointerException("ruleset");
		}
		// Integer.MAX_VALUE is above any possible count, so this always appends.
		insert(Integer.MAX_VALUE, ruleset);
	}
	
	/** 
	 Inserts the new Ruleset into this list at the specified index.
	 
	 @param index The Ruleset should be placed at this 1-based index.
	 Positive values define lazy indexes that can be greater than current count of elements and count from the start;
	 negative values count from the end. Using 0 is compilation-valid, but not allowed.
	 @param ruleset Ruleset object that should be added into this list.
	 @return Returns the final 1-based index at which specified ruleset has been added into this existing ruleset list.
	*/
	public final int insert(int index, Ruleset ruleset)
	{
		// Validation
		if (ruleset == null)
		{
			throw new NullPointerException("ruleset");
		}
		if (index == 0)
		{
			throw new IllegalArgumentException("Index is 1-based and cannot be a zero (but can be negative)");
		}
		if (getCount() == Integer.MAX_VALUE)
		{
			throw new InvalidOperationException(StringExtensions.format("Cannot add a new element into collection, because it contains the max possible elements ({0}) and is full", Integer.MAX_VALUE));
		}
		// Uniqueness is by selector text: two selectors that print the same are one key.
		if (rulesBySelector.containsKey(ruleset.getSelector().toString()))
		{
			int index_existing = selectorOrder.indexOf(ruleset.getSelector());
			throw new ArgumentException(StringExtensions.format("Ruleset with specified selector '{0}' already exists in this ruleset list at 1-based position '{1}'", ruleset.getSelector().toString(), index_existing + 1), "ruleset");
		}
		// With count 3 ([A, B, C]): 4 or more, and -1, append at 4. 1, and -4 or below, go first.
		// 2 lands at 2. 3 goes before C at 3. -2 also goes before C, so the new ruleset ends
		// second from the end, at 3.
		int finalIndex;
		// Execution
		if (index > getCount() || index == -1)
		{
			selectorOrder.addItem(ruleset.getSelector());
			// getCount still gives the old size here because the dictionary is updated only after
			// the position is settled.
			finalIndex = getCount() + 1;
		}
		else if (index == 1 || (index < 0 && msMath.abs(index) > getCount()))
		{
			selectorOrder.insertItem(0, ruleset.getSelector());
			finalIndex = 1;
		}
		else
		{
			// A negative -k leaves the new ruleset k-th from the end of the grown list.
			int intActualIndex = index > 0 ? index - 1 : getCount() + index + 1; 
			selectorOrder.insertItem(intActualIndex, ruleset.getSelector());
			finalIndex = intActualIndex + 1;
		} 
		rulesBySelector.addItem(ruleset.getSelector().toString(), ruleset);
		return finalIndex;
	}
	
	/** 
	 Adds a new ruleset into this list, or adds it's declaration block
	 into existing selector's declaration block in the inner list
	 if the new ruleset selector has been already been added into the list.
	 
	 @param newRuleset Ruleset that should be added into this list.
	 @param newPriority Set to true to override old property value, to false to keep the old one.
	*/
	public final void addOrMerge(Ruleset newRuleset, boolean newPriority)
	{
		if (newRuleset == null)
		{
			throw new NullPointerException("newRuleset");
		}
		// The lookup is by selector text. On a hit the existing ruleset keeps its position and
		// takes the merged declarations, and newRuleset itself is not stored.
		Ruleset existing = findBySelector(newRuleset.getSelector(), false);
		if (existing == null)
		{
			add(newRuleset);
		}
		else
		{
			existing.getDeclarations().merge(newRuleset.getDeclarations(), newPriority);
		}
	}
	
	/** 
	 Detects whether this RulesetList contains a Ruleset with specified selector.
	 
	 @param selector A CSS selector for which the search will be done.
	*/
	public final boolean containsSelector(Selector2 selector)
	{
		if (selector == null)
		{
			throw new NullPointerException("selector");
		}
		return rulesBySelector.containsKey(selector.toString());
	}
	
	/** 
	 Detects 1-based index of specified Ruleset in this RulesetList by it's selector
	 or returns 0 if specified Ruleset is not found.
	 
	 @param selector Selector object for which the index should be returned.
	*/
	public final int indexOfSelector(Selector2 selector)
	{
		if (selector == null)
		{
			throw new NullPointerException("selector");
		}
		if (!rulesBySelector.containsKey(selector.toString()))
		{
			// 0 is free to mean "missing" because indexes are 1-based.
			return 0;
		}
		else
		{
			return selectorOrder.indexOf(selector) + 1;
		}
	}
	
	/** 
	 Gets the Ruleset located at the specified position of this RulesetList.
	 
	 @param index 1-based index. Positive values cannot exceed the current count of elements;
	 negative values cannot exceed the current count of elements and count from the end.
	 Using 0 is compilation-valid, but not allowed.
	 @return The Ruleset at specified index.
	*/
	public final Ruleset rulesetAt(int index)
	{
		// Validation
		if (index == 0)
		{
			throw new IllegalArgumentException("Index is 1-based and cannot be a zero (but can be negative)");
		}
		if (index > getCount())
		{
			throw new IllegalArgumentException(StringExtensions.format("Positive index cannot exceed the total amount of elements ('{0}')", getCount()));
		}
		if (index < 0 && msMath.abs(index) > getCount())
		{
			throw new IllegalArgumentException(StringExtensions.format("Negative index cannot exceed the total amount of elements ('{0}')", getCount()));
		}
		// Conversion
		int intActualIndex = index > 0 ? index - 1 : getCount() + index;
		// With count 3, index -1 maps to slot 2 (the last ruleset) and -3 maps to slot 0.
		Selector2 selectorObj = selectorOrder.get_Item(intActualIndex); 
		return rulesBySelector.get_Item(selectorObj.toString());
	}
	
	/** 
	 Sets the Ruleset located at the specified position of this RulesetList.
	 
	 @param index 1-based index. Positive values cannot exceed the current count of elements plus one;
	 negative values cannot exceed the current count of elements and count from the end.
	 Using 0 is compilation-valid, but not allowed.
	 @param value The Ruleset objects that should replace the old one.
	*/
	public final void setAt(int index, Ruleset value)
	{
		// Validation
		if (index == 0)
		{
			throw new IllegalArgumentException("Index is 1-based and cannot be a zero (but can be negative)");
		}
		if (index > getCount() + 1) // Plus one for adding.
		{
			throw new IllegalArgumentException(StringExtensions.format("Positive index cannot exceed the total amount of elements ('{0}') plus one", getCount()));
		}
		if (index < 0 && msMath.abs(index) > getCount())
		{
			throw new IllegalArgumentException(StringExtensions.format("Negative index cannot exceed the total amount of elements ('{0}')", getCount()));
		}
		if (value == null)
		{
			throw new NullPointerException("value");
		}
		// Unlike insert, a negative index here addresses an existing slot, so -1 replaces the last
		// ruleset. Only count + 1 gives intActualIndex == count, which appends.
		int intActualIndex = index > 0 ? index - 1 : getCount() + index; 
		if (rulesBySelector.containsKey(value.getSelector().toString()))
		{
			// We check whether there is such ruleset at another index, not at the index that should be replaced.
			// If index of an existing item is not the same as one in the parameter, it will panic.
			int index_existing = selectorOrder.indexOf(value.getSelector());
			if (intActualIndex != index_existing)
			{
				throw new ArgumentException(StringExtensions.format("Ruleset with specified selector '{0}' already exists in this ruleset list at position '{1}'", value.getSelector().toString(), index_existing + 1), "value");
			}
		}
		if (intActualIndex == getCount())
		{
			selectorOrder.addItem(value.getSelector());
			rulesBySelector.addItem(value.getSelector().toString(), value);
		}
		else
		{
			Selector2 oldSelector = selectorOrder.get_Item(intActualIndex);
			// Updating the selectors in Lookup and in Indexed list with the new ruleset.
			selectorOrder.set_Item(intActualIndex, value.getSelector());
			// The old key is removed before the new one is added, so replacing a ruleset with one
			// of the same selector text does not collide.
			boolean removeItem = rulesBySelector.removeItemByKey(oldSelector.toString());
			if (!removeItem)
			{
				throw new InvalidOperationException(StringExtensions.format("Internal error - Hashtable and indexed list are desynced in case of selector '{0}', which should be removed and replaced onto '{1}'", oldSelector.toString(), value.getSelector().toString()));
			}
			rulesBySelector.addItem(value.getSelector().toString(), value);
		}
	}
	
	/** 
	 Returns a Ruleset with specified selector in this RulesetList or returns null.
	 
	 @param selectorText The selector text to match.
	 @param throwIfMissing Set to true to throw exception if selector is missing.
	 @return The Ruleset object that contains the specified selector.
	*/
	public final Ruleset findBySelectorString(String selectorText, boolean throwIfMissing)
	{
		if (throwIfMissing)
		{
			Selector2 selectorObj = SelectorParser.parse(selectorText); 
			// An unparsable string throws whatever throwIfMissing is.
			if (selectorObj == null)
			{
				throw new IllegalArgumentException("Specified string contains syntactically invalid selector");
			}
			else
			{
				Ruleset[] holder = new Ruleset[1]; 
				// The lookup uses the parsed selector's text, so differently formatted text for
				// the same selector is found.
				boolean tryGetValue = rulesBySelector.tryGetValue(selectorObj.toString(), holder);
				Ruleset ruleset = holder[0]; 
				if (tryGetValue)
				{
					return ruleset;
				}
				if (throwIfMissing)
				{
					throw new KeyNotFoundException(StringExtensions.format("This ruleset list doesn't contain a ruleset with '{0}' selector", selectorObj.toString()));
				}
			}
		}
		else
		{
			Selector2 selectorObj = SelectorParser.parse(selectorText); 
			if (selectorObj == null)
			{
				throw new IllegalArgumentException("Specified string contains syntactically invalid selector");
			}
			else
			{
				Ruleset[] holder = new Ruleset[1]; 
				boolean tryGetValue = rulesBySelector.tryGetValue(selectorObj.toString(), holder);
				Ruleset ruleset = holder[0]; 
				if (tryGetValue)
				{
					return ruleset;
				}
			}
		}
		return null;
	}
	
	/** 
	 Returns a Ruleset with specified selector.
	 
	 @param selector The CSS selector for which the ruleset should be found. Cannot be null.
	 @param throwIfMissing Set to true to throw exception if selector is missing.
	 @return On success, returns the Ruleset object that contains the specified selector.
	 Otherwise, returns null or exception will be thrown depending on the parameter's value.
	*/
	public final Ruleset findBySelector(Selector2 selector, boolean throwIfMissing)
	{
		if (selector == null)
		{
			throw new NullPointerException("selector");
		}
		// holder receives the value from tryGetValue, in the role of an out parameter.
		Ruleset[] holder = new Ruleset[1]; 
		boolean tryGetValue = rulesBySelector.tryGetValue(selector.toString(), holder);
		Ruleset ruleset = holder[0]; 
		if (tryGetValue)
		{
			return ruleset;
		}
		else
		{
			if (throwIfMissing)
			{
				throw new KeyNotFoundException(StringExtensions.format("This ruleset list doesn't contain a ruleset with '{0}' selector", selector.toString()));
			}
			else
			{
				return null;
			}
		}
	}
	
	/** 
	 Deletes all rulesets from the RulesetList.
	 
	 @return Returns the count of rulesets that have been removed from this list.
	*/
	public final int clear()
	{
		// The count is taken before clearing so it can be returned.
		int countBefore = getCount();
		// Clearing
		rulesBySelector.clear();
		selectorOrder.clear();
		return countBefore;
	}
	
	@Override
	public final IGenericEnumerator<Ruleset> iterator()
	{
		return new RulesetList.RulesetEnumerator(this);
	}
	
	/** 
	 Provides simple forward iteration over the list of rulesets.
	*/
	private static final class RulesetEnumerator implements IGenericEnumerator
	{
		/** 
		 The list that is iterated through.
		*/
		private final RulesetList owner;
		/** 
		 Field that caches current elements.
		*/
		private Ruleset current;
		/** 
		 Field that is used to track the containing list enumeration.
		*/
		private int index;
		
		/** 
		 Constructor that also takes the owning list.
		 
		 @param list The list that should be used in enumeration.
		*/
		public RulesetEnumerator(RulesetList list)
		{
			this.owner = list;
			this.index = 0;
			this.current = null;
		}
		
		@Override
		public final void dispose()
		{
			// nop
		}
		
		/** 
		 Resets this enumerator. All internal fields except for the
		 "owner" reference are reset to their default values.
		*/
		@Override
		public final void reset()
		{
			this.index = 0;
			this.current = null;
		}
		
		/** 
		 Gets the current loaded ruleset, if available.
		*/
		public final Ruleset getCurrent()
		{
			return this.current;
		}
		
		/** 
		 Tries to move to the next ruleset and increments the counter if succeded.
		 
		 @return Returns a value indicating whether the next ruleset has been loaded.
		*/
		@Override
		public final boolean hasNext()
		{
			// hasNext is what advances: each call loads the next ruleset, and next only returns
			// it. Call hasNext exactly once before each next, because a second call skips a
			// ruleset and next without it repeats the current one. The count is read on every
			// call, so rulesets appended during iteration are visited.
			if (this.index >= owner.getCount())
			{
				this.current = null;
				return false;
			}
			else
			{
				this.index++;
				// After the increment, index is the 1-based position that rulesetAt expects.
				this.current = owner.rulesetAt(this.index);
				return true;
			}
		}
		
		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
		
		@Override
		public Object next() {
			return getCurrent();
		}
		
	}
}
