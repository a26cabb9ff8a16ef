/*
 * Looks up property values through a resolver taken from a font style source, scoped to one style
 * identifier fixed at construction. getEntries maps a PropertyId to the resolver's integer id and
 * then resolves it for the stored identifier. getEntry does the same for a style name the caller
 * passes. The four FormatValue getters each send one property id through getEntries and parse the
 * result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontStyleSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.FormatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.css.imaging.internal.style.TagSchema;

/**
 * Resolves property values through a style resolver, optionally for a named style.
 */
class PropertyAccessor extends TagSchema
{
	private final StyleResolver source;

	private final String identifier;

	PropertyAccessor(FontStyleSource source)
	{
		// Delegates with a null identifier, which is later passed as the style name on every
		// getEntries call.
		this(source, null);
	}

	PropertyAccessor(FontStyleSource styleSource, String styleIdentifier)
	{
		super();

		this.identifier = styleIdentifier;
		// The cast fails with ClassCastException at construction if the source hands back a
		// resolver of another type.
		this.source = (StyleResolver) styleSource.getResolver();
	}

	public FormatValue buildFormatTable()
	{
		return FormatValue.parse(this.getEntries(PropertyId.FORMAT_TABLE));
	}

	public FormatValue getSecondaryValue()
	{
		return FormatValue.parse(this.getEntries(PropertyId.SECONDARY_VALUE));
	}

	public FormatValue getTertiaryValue()
	{
		return FormatValue.parse(this.getEntries(PropertyId.TERTIARY_VALUE));
	}

	public FormatValue getQuaternaryValue()
	{
		return FormatValue.parse(this.getEntries(PropertyId.QUATERNARY_VALUE));
	}

	@Override
	public CssValue getEntries(PropertyId propertyId)
	{
		// The resolver resolves by integer id, so the PropertyId is mapped first.
		final int propertyIndex = this.source.getIdByProperty(propertyId);

		return this.source.resolveProperty(this.identifier, propertyIndex);
	}

	@Override
	public CssValue getEntry(PropertyId propertyId, String defaultStyle)
	{
		final int propertyIndex = this.source.getIdByProperty(propertyId);

		// The stored identifier is ignored here, and the caller's style name is used instead.
		return this.source.resolveProperty(defaultStyle, propertyIndex);
	}
}
