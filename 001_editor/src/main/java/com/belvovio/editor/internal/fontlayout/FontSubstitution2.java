/*
 * Collects margin declarations from the style sheet's declaration groups of kinds 6, 7 and 8,
 * converts each to points and writes them into the page sections of a PageSetup2. ChangeCollector
 * holds one entry per kind and margin key; applyFontFallbacks fills it, then compares the kinds to
 * pick the target sections. When kinds 7 and 8 agree, kind 7 goes to the default section and,
 * unless kind 6 also agrees, kind 6 goes to the primary section; otherwise each kind goes to its
 * own section. Sections are created on demand from the default section's size, and primary margins
 * left unset are then filled from the secondary section.
 */
package com.belvovio.editor.internal.fontlayout;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.html.HtmlDocument;
import com.belvovio.editor.internal.pagelayout2.Dimension2;
import com.belvovio.editor.internal.pagelayout2.Margins2;
import com.belvovio.editor.internal.pagelayout2.PageSection;
import com.belvovio.editor.internal.pagelayout2.PageSetup2;
import com.belvovio.editor.internal.pagelayout2.PageSetupAdjuster;
import com.belvovio.editor.internal.pagelayout2.PageSize;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

public class FontSubstitution2
{
	public static void applyFontFallbacks(HtmlDocument doc, PageSetup2 setup)
	{
		// Declaration groups keyed by kind; a kind absent here is skipped for all four margin
		// keys.
		Dictionary<Integer, StyleDeclarations> scripts = doc.getStyleSheet().getDeclarationsByKind();
		List<Integer> marginScripts = FontSubstitution2.getScriptKeys();
		List<Integer> marginProps = FontSubstitution2.getBorderKeys();

		FontSubstitution2.ChangeCollector changes = new FontSubstitution2.ChangeCollector();
		Iterator<Integer> scriptIterator = marginScripts.iterator();
		try
		{
			while (scriptIterator.hasNext())
			{
				int marginScript = TypeHelper.unbox(scriptIterator.next(), int.class).intValue();
				Iterator<Integer> propIterator = marginProps.iterator();
				try
				{
					while (propIterator.hasNext())
					{
						int marginProp = TypeHelper.unbox(propIterator.next(), int.class).intValue();
						if (!scripts.containsKey(marginScript))
						{
							continue;
						}
						// The margin key is translated into the style sheet's own property key
						// before the lookup.
						int key = doc.getStyleSheet().getPropertyKey(marginProp);
						Token value = scripts.get_Item(marginScript).getValue(key);
						if (value == null)
						{
							continue;
						}
						// Percentages are resolved against the default section, whatever section
						// the value is finally written to.
						changes.record(marginScript, marginProp, value, setup.getSettings().getDefaultSection());
					}
				}
				finally
				{
					if (TypeHelper.isType(propIterator, IDisposable.class))
					{
						((IDisposable) propIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isType(scriptIterator, IDisposable.class))
			{
				((IDisposable) scriptIterator).dispose();
			}
		}

		// With nothing recorded, no section is touched or created.
		if (!changes.hasChanges())
		{
			return;
		}

		// True when kinds 7 and 8 hold equal values for every margin key (both unset counts as
		// equal), or when all three kinds agree.
		if (changes.matchesAlternateKinds())
		{
			Dictionary<Integer, Dimension2> alternateChanges = changes.getEntries(7);
			FontSubstitution2.applyValueEntries(setup.getSettings().getDefaultSection(), alternateChanges);
			// If kind 6 matches too, the default section alone carries the margins and no primary
			// section is created.
			if (changes.matchesAllKinds())
			{
				return;
			}
			FontSubstitution2.ensurePrimaryBorder(setup);
			Dictionary<Integer, Dimension2> borderChanges = changes.getEntries(6);
			FontSubstitution2.applyValueEntries(setup.getSettings().getPrimarySection(), borderChanges);
			return;
		}

		// ensureSecondaryBorders sets the secondary and alternate sections together, so it runs at
		// most once even when kinds 7 and 8 both have values.
		boolean ensuredSecondary = false;
		Iterator<Integer> kindIterator = marginScripts.iterator();
		try
		{
			while (kindIterator.hasNext())
			{
				int marginKind = TypeHelper.unbox(kindIterator.next(), int.class).intValue();
				// Kinds whose four entries are all null are skipped, so no section is created for
				// them.
				if (!changes.hasValue(marginKind))
				{
					continue;
				}
				Dictionary<Integer, Dimension2> markerChanges = changes.getEntries(marginKind);
				switch (marginKind)
				{
					case 6:
						FontSubstitution2.ensurePrimaryBorder(setup);
						FontSubstitution2.applyValueEntries(setup.getSettings().getPrimarySection(), markerChanges);
						continue;
					case 7:
					case 8:
						if (!ensuredSecondary)
						{
							FontSubstitution2.ensureSecondaryBorders(setup);
							ensuredSecondary = true;
						}
						// Kind 7 writes to the alternate section and kind 8 to the secondary
						// section.
						PageSection border = marginKind == 7 ? setup.getSettings().getAlternateSection() : setup.getSettings().getSecondarySection();
						FontSubstitution2.applyValueEntries(border, markerChanges);
						continue;
				}
			}
		}
		finally
		{
			if (TypeHelper.isType(kindIterator, IDisposable.class))
			{
				((IDisposable) kindIterator).dispose();
			}
		}

		// The merge below needs both sections, and either can still be null here, for example when
		// kind 6 recorded nothing and the setup had no primary section.
		if ( (setup.getSettings().getPrimarySection() == null) || (setup.getSettings().getSecondarySection() == null) )
		{
			return;
		}
		// Without any kind-6 declarations, the primary slot is given the secondary section object
		// itself and nothing is merged.
		if (!doc.getStyleSheet().containsKind(6))
		{
			setup.getSettings().setPrimarySection(setup.getSettings().getSecondarySection());
			return;
		}
		// Fill margins that the primary section leaves unset from the secondary section.
		FontSubstitution2.copyIfUnset(setup.getSettings().getPrimarySection().getMargins().getLeft(), setup.getSettings().getSecondarySection().getMargins().getLeft());
		FontSubstitution2.copyIfUnset(setup.getSettings().getPrimarySection().getMargins().getTop(), setup.getSettings().getSecondarySection().getMargins().getTop());
		FontSubstitution2.copyIfUnset(setup.getSettings().getPrimarySection().getMargins().getRight(), setup.getSettings().getSecondarySection().getMargins().getRight());
		FontSubstitution2.copyIfUnset(setup.getSettings().getPrimarySection().getMargins().getBottom(), setup.getSettings().getSecondarySection().getMargins().getBottom());
	}

	/**
	 * Only a value above zero counts as set: a destination of 0 or less takes the source's value,
	 * while 12.5 is kept.
	 */
	private static void copyIfUnset(Dimension2 destination, Dimension2 source)
	{
		if (destination.getValue() > 0.0f)
		{
			return;
		}
		destination.setValue(source.getValue());
	}

	private static void applyValueEntries(PageSection section, Dictionary<Integer, Dimension2> updates)
	{
		// Recorded values are already in points because computeValue ends with toPoints, so the
		// section's existing margins and size are converted first and both end up in the same
		// unit.
		FontSubstitution2.remapMargins(section.getMargins());
		FontSubstitution2.remapSpacing(section.getSize());
		Iterator<KeyValuePair<Integer, Dimension2>> updateIterator = updates.iterator();
		try
		{
			while (updateIterator.hasNext())
			{
				KeyValuePair<Integer, Dimension2> update = updateIterator.next();
				// A null entry means there was no declaration for that margin, so the section
				// keeps its current value.
				if (update.getValue() == null)
				{
					continue;
				}
				// Keys 163 to 166 map to left, right, bottom and top; any other key is ignored.
				switch (update.getKey())
				{
					case 163:
						section.getMargins().getLeft().setValue(update.getValue().getValue() );
						continue;
					case 164:
						section.getMargins().getRight().setValue(update.getValue().getValue() );
						continue;
					case 165:
						section.getMargins().getBottom().setValue(update.getValue().getValue() );
						continue;
					case 166:
						section.getMargins().getTop().setValue(update.getValue().getValue() );
						continue;
				}
			}
		}
		finally
		{
			if (TypeHelper.isType(updateIterator, IDisposable.class))
			{
				((IDisposable) updateIterator).dispose();
			}
		}
	}

	/**
	 * Keeps an existing primary section or else creates one sized like the default section; the
	 * setter runs in both cases.
	 */
	private static void ensurePrimaryBorder(PageSetup2 setup)
	{
		PageSection current = setup.getSettings().getPrimarySection();
		if (current == null)
		{
			current = new PageSection(setup.getSettings().getDefaultSection().getSize());
		}
		setup.getSettings().setPrimarySection(current);
	}

	/**
	 * Works like ensurePrimaryBorder for both the secondary and alternate sections and passes them
	 * to the setter in that order.
	 */
	private static void ensureSecondaryBorders(PageSetup2 setup)
	{
		PageSection current = setup.getSettings().getSecondarySection();
		if (current == null)
		{
			current = new PageSection(setup.getSettings().getDefaultSection().getSize());
		}
		PageSection current2 = setup.getSettings().getAlternateSection();
		if (current2 == null)
		{
			current2 = new PageSection(setup.getSettings().getDefaultSection().getSize());
		}
		setup.getSettings().setSecondarySections(current, current2);
	}

	/**
	 * Returns a new list on each call, in the order 6, 7, 8 that the loops in applyFontFallbacks
	 * follow.
	 */
	private static List<Integer> getScriptKeys()
	{
		List<Integer> keys = new List<Integer>();
		keys.addItem(Integer.valueOf(6));
		keys.addItem(Integer.valueOf(7));
		keys.addItem(Integer.valueOf(8));
		return keys;
	}

	private static List<Integer> getBorderKeys()
	{
		List<Integer> keys = new List<Integer>();
		keys.addItem(Integer.valueOf(163));
		keys.addItem(Integer.valueOf(164));
		keys.addItem(Integer.valueOf(165));
		keys.addItem(Integer.valueOf(166));
		return keys;
	}

	/**
	 * Each margin is replaced by the converted Dimension2 that toPoints returns.
	 */
	private static void remapMargins(Margins2 margins)
	{
		PageSetupAdjuster converter = new PageSetupAdjuster();
		margins.setLeft(converter.toPoints(margins.getLeft()));
		margins.setRight(converter.toPoints(margins.getRight()));
		margins.setTop(converter.toPoints(margins.getTop()));
		margins.setBottom(converter.toPoints(margins.getBottom()));
	}

	private static void remapSpacing(PageSize spacing)
	{
		PageSetupAdjuster converter = new PageSetupAdjuster();
		spacing.setHeight(converter.toPoints(spacing.getHeight()));
		spacing.setWidth(converter.toPoints(spacing.getWidth()));
	}

	/**
	 * For each of kinds 6, 7 and 8, holds one entry per margin key 163 to 166, all created up
	 * front as null. Lookups by these keys therefore always find a slot, and null marks a margin
	 * without a value.
	 */
	private static class ChangeCollector
	{
		private final Dictionary<Integer, Dictionary<Integer, Dimension2>> entriesByKind;
		private final PageSetupAdjuster converter;
		/**
		 * Counts successful record calls, including those that add to an existing entry; only
		 * whether it is above zero is read.
		 */
		private int changeCount;

		public final boolean hasChanges()
		{
			return this.changeCount > 0;
		}

		/**
		 * True when, for every margin key, kind 6 equals both kind 7 and kind 8 under valuesEqual;
		 * with nothing recorded it returns true without comparing.
		 */
		public final boolean matchesAllKinds()
		{
			if (!this.hasChanges())
			{
				return true;
			}
			Iterator<KeyValuePair<Integer, Dimension2>> iterator = this.entriesByKind.get_Item(Integer.valueOf(6)).iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<Integer, Dimension2> pair6 = iterator.next();
					if (valuesEqual(pair6.getValue(), this.entriesByKind.get_Item(Integer.valueOf(7)).get_Item(pair6.getKey()))
							&& valuesEqual(pair6.getValue(), this.entriesByKind.get_Item(Integer.valueOf(8)).get_Item(pair6.getKey())))
					{
						continue;
					}
					return false;
				}
				return true;
			}
			finally
			{
				if (TypeHelper.isType(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		/**
		 * Because matchesAllKinds is checked first, this is true when all three kinds agree or
		 * when kinds 7 and 8 agree key by key, whatever kind 6 holds.
		 */
		public final boolean matchesAlternateKinds()
		{
			if (this.matchesAllKinds())
			{
				return true;
			}
			Iterator<KeyValuePair<Integer, Dimension2>> iterator = this.entriesByKind.get_Item(Integer.valueOf(7)).iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<Integer, Dimension2> pair7 = iterator.next();
					if (!valuesEqual(pair7.getValue(), this.entriesByKind.get_Item(Integer.valueOf(8)).get_Item(pair7.getKey())))
					{
						return false;
					}
				}
				return true;
			}
			finally
			{
				if (TypeHelper.isType(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		public ChangeCollector()
		{
			this.entriesByKind = new Dictionary<Integer, Dictionary<Integer, Dimension2>>();
			this.entriesByKind.addItem(Integer.valueOf(6), FontSubstitution2.ChangeCollector.createEmptyEntries());
			this.entriesByKind.addItem(Integer.valueOf(7), FontSubstitution2.ChangeCollector.createEmptyEntries());
			this.entriesByKind.addItem(Integer.valueOf(8), FontSubstitution2.ChangeCollector.createEmptyEntries());
			this.converter = new PageSetupAdjuster();
		}

		public final void record(int markerKind, int borderKind, Token value, PageSection section)
		{
			// A token that is not a PropertyValue yields null and is dropped without counting as a
			// change.
			Dimension2 computed = this.computeValue(borderKind, value, section);
			if (computed == null)
			{
				return;
			}
			// The first value for a kind and key is stored as is, and a later one is added to it,
			// so 10 followed by 5 leaves 15.
			if (this.entriesByKind.get_Item(Integer.valueOf(markerKind)).get_Item(Integer.valueOf(borderKind)) == null)
			{
				this.entriesByKind.get_Item(Integer.valueOf(markerKind)).set_Item(Integer.valueOf(borderKind), computed);
			}
			else
			{
				this.entriesByKind.get_Item(Integer.valueOf(markerKind)).get_Item(Integer.valueOf(borderKind)).setValue(
						this.entriesByKind.get_Item(Integer.valueOf(markerKind)).get_Item(Integer.valueOf(borderKind)).getValue() + computed.getValue() );
			}
			this.changeCount++;
		}

		public final Dictionary<Integer, Dimension2> getEntries(int markerKind)
		{
			return this.entriesByKind.get_Item(Integer.valueOf(markerKind));
		}

		/**
		 * True when at least one of the kind's four margin entries is non-null.
		 */
		public final boolean hasValue(int markerKind)
		{
			return this.entriesByKind.get_Item(Integer.valueOf(markerKind)).get_Item(Integer.valueOf(163)) != null
					|| this.entriesByKind.get_Item(Integer.valueOf(markerKind)).get_Item(Integer.valueOf(164)) != null
					|| this.entriesByKind.get_Item(Integer.valueOf(markerKind)).get_Item(Integer.valueOf(165)) != null
					|| this.entriesByKind.get_Item(Integer.valueOf(markerKind)).get_Item(Integer.valueOf(166)) != null;
		}

		private static Dictionary<Integer, Dimension2> createEmptyEntries()
		{
			Dictionary<Integer, Dimension2> result = new Dictionary<Integer, Dimension2>();
			result.addItem(Integer.valueOf(163), null);
			result.addItem(Integer.valueOf(164), null);
			result.addItem(Integer.valueOf(165), null);
			result.addItem(Integer.valueOf(166), null);
			return result;
		}

		// Percentages are resolved against the section size.
		private Dimension2 computeValue(int borderKind, Token value, PageSection section)
		{
			// Tokens of any other type are not converted.
			PropertyValue prop = (PropertyValue) TypeHelper.asType(value, PropertyValue.class);
			if (prop == null)
			{
				return null;
			}
			Dimension2 margin;
			// A flag of 2 takes the percentage branch: keys 164 and 165 scale the section width
			// and the other keys scale its height. For example, a width of 600 with 5 percent on
			// key 164 gives 30, in the width's unit.
			if (prop.getFlags() == 2)
			{
				float percent = prop.getFloatValue((short) 3);
				float currentValue = borderKind != 164 && borderKind != 165
						? (section.getSize().getHeight().getValue() * percent) / 100.0f
						: (section.getSize().getWidth().getValue() * percent) / 100.0f;
				margin = new Dimension2(currentValue, section.getSize().getWidth().getUnit());
			}
			else
			{
				// Other flags pick the unit through toIndex and read the number in the token's own
				// unit before the final conversion to points.
				int unit = this.toIndex(prop.getFlags());
				margin = new Dimension2(prop.getFloatValue(prop.getFlags()), unit);
			}
			return this.converter.toPoints(margin);
		}

		/**
		 * Two nulls are equal and a single null is not; otherwise the units must match and the
		 * values must be equal under SingleUtils.isEqual.
		 */
		private boolean valuesEqual(Dimension2 a, Dimension2 b)
		{
			if (a == null && b == null)
			{
				return true;
			}
			if (a != null && b == null)
			{
				return false;
			}
			if (a == null)
			{
				return false;
			}
			return a.getUnit() == b.getUnit() && SingleUtils.isEqual(a.getValue(), b.getValue());
		}

		/**
		 * Maps flag codes 5 to 9 onto unit indexes 0 to 4; any other code also falls back to 0.
		 */
		private int toIndex(short code)
		{
			switch (code)
			{
				case 5:
					return 0;
				case 6:
					return 1;
				case 7:
					return 2;
				case 8:
					return 3;
				case 9:
					return 4;
			}
			return 0;
		}
	}
}
