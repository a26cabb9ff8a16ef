package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

/// <summary>
/// Simple value collection for inline style properties.
/// </summary>
class StyleContainer implements Cloneable
{
	/// <summary>
	/// Style used when no override is specified.
	/// </summary>
	private BodyProps defaultStyle = new BodyProps();

	/// <summary>
	/// Style overrides specified for the paragraph, <c>null</c> if not needed.
	/// </summary>
	private BodyProps overrideStyle;

	/// <summary>
	/// A reference to an implicit first entry, in case we want to postpone its creation.
	/// </summary>
	private ElementSequence firstEntry;

	/// <summary>
	/// Extra style definitions, <c>null</c> if not needed.
	/// </summary>
	private StyleSheet extras;

	/// <summary>
	/// The pooled subentity list.
	/// </summary>
	private ArrayList<ElementSequence> entries = new ArrayList<>();

	/// <summary>
	/// The default style.
	/// </summary>
	private static StyleNode defaultWriter;

	static
	{
		PropertyCollection4 p;
		(p = DefaultPropertyTable.getInstance().copy()).setValue(1, 1);
		defaultWriter = new DocumentNodeCopy(p);
	}

	/// <summary>
	/// Creates a new inline entry and registers it within the paragraph.
	/// </summary>
	/// <returns>The newly created entry.</returns>
	final ElementSequence newEntry()
	{
		ElementSequence result;
		// Add the result to the list.
		(result = new ElementSequence()).getCharProps().setSource(defaultWriter);
		ListUtil.add(entries, result);
		return result;
	}

	/// <summary>
	/// Makes a deep copy of this object.
	/// </summary>
	/// <returns>A copy of the object.</returns>
	final StyleContainer copy()
	{
		StyleContainer result = (StyleContainer) memberwiseClone();
		if (overrideStyle != null)
			result.overrideStyle = overrideStyle.copy();
		
		result.defaultStyle = defaultStyle.copy();
		if (extras != null)
			result.extras = extras.copy();
		
		result.entries = new ArrayList<>();
		
		for (ElementSequence entry : entries)
			ListUtil.add(result.entries, entry.copy());

		result.firstEntry = entries.size() == 0 && firstEntry != null ? firstEntry.copy() : null;

		return result;
	}

	/// <summary>
	/// Adds the first entry to the list if the list is empty.
	/// </summary>
	final void ensureEntry()
	{
		if (entries.size() == 0)
			entries.add(getFirstEntry());
	}

	/// <summary>
	/// Gets the active style, which either defines paragraph-level settings or serves as an override.
	/// </summary>
	/// <value>The active style.</value>
	final BodyProps getActiveStyle()
	{
		if (overrideStyle == null)
			return defaultStyle;
		return overrideStyle;
	}

	/// <summary>
	/// Specifies an override for the style.
	/// </summary>
	/// <value>The style override.</value>
	final void setOverrideStyle(BodyProps value)
	{
		overrideStyle = value;
	}

	/// <summary>
	/// Gets the extras, creating them if needed.
	/// </summary>
	/// <value>The extras.</value>
	final StyleSheet getExtras()
	{
		if (extras == null)
			extras = new StyleSheet();
		return extras;
	}

	/// <summary>
	/// Gets the character style bound to the first entry.
	/// </summary>
	/// <value>The character style bound to the first entry.</value>
	final FormattingProperties getFirstEntryStyle()
	{
		return getFirstEntry().getCharProps().getTabList();
	}

	/// <summary>
	/// Gets or creates the first entry in the paragraph.
	/// </summary>
	/// <value>The first entry.</value>
	final ElementSequence getFirstEntry()
	{
		if (firstEntry == null)
		{
			if (entries.size() > 0)
				firstEntry = entries.get(0);
			else {
				
				firstEntry = new ElementSequence();
				firstEntry.getCharProps().setSource(defaultWriter);
			}
		}

		return firstEntry;
	}

	/// <summary>
	/// Gets the document style entries.
	/// </summary>
	/// <value>A list with all entries registered within the paragraph.</value>
	final ArrayList<ElementSequence> getEntries()
	{
		return entries;
	}

	/// <summary>
	/// Gets a value indicating whether the container holds no override, no entries and no first entry content.
	/// </summary>
	/// <value>
	/// <c>true</c> if the container is empty; otherwise, <c>false</c>.
	/// </value>
	final boolean isEmpty()
	{
		if (overrideStyle != null || entries.size() > 0)
			return false;

		if (firstEntry == null)
			return true;

		if (!firstEntry.getCharProps().isEmpty() || (firstEntry.getContext() != null  && !firstEntry.getContext().getItems().isEmpty()) || !firstEntry.getParaProps().isEmpty())
			return false;

		return true;
	}

	private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
