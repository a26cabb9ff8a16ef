package com.belvovio.editor.internal.bundled.imaging.engine.internal.adapters;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.rendering.ElementRenderer;
import com.belvovio.editor.internal.rendering.EncodedBytes;
import com.belvovio.editor.internal.rendering.StringSource;
import com.belvovio.editor.internal.c.a.s.internal.decoding.DecodedText;
import com.belvovio.editor.internal.c.a.s.internal.decoding.TextValue;
import com.belvovio.editor.internal.c.a.s.internal.decoding.ValueResolver;

/**
 * {@link ElementRenderer} that delegates to a {@link ValueResolver}.
 */
public class LayoutAdapter implements ElementRenderer
{
	private ValueResolver resolver;
	
	public LayoutAdapter(final ValueResolver resolver)
	{
		this.resolver = resolver;
	}

	/**
	 * Resolves the given object and wraps the result.
	 *
	 * @param page the object to resolve.
	 * @param boundingBox the source of the data passed to the resolver.
	 *
	 * @return the resolved data.
	 */
	@Override
	public final EncodedBytes render(Object page, StringSource boundingBox)
	{
		// The resolver takes a TextValue, so the bounding-box data is rewrapped before the call.
		final TextValue wrapBounds = wrapBounds(boundingBox);
		DecodedText outputBounds = this.resolver.resolve(page, wrapBounds);
		return createLayout(outputBounds);
	}

	private static TextValue wrapBounds(final StringSource boundingBox)
	{
		return new TextValue(boundingBox.getData());
	}

	/**
	 * Builds the result from the resolver's data and encoding, then copies its error and text
	 * across as the error and name. A result is always built, whatever the error says.
	 */
	private static EncodedBytes createLayout(final DecodedText bounds)
	{
		final EncodedBytes pageData = new EncodedBytes(bounds.getData(), bounds.getEncoding());
		pageData.setError(bounds.getError());
		pageData.setName(bounds.getText());
		return pageData;
	}
}
