/*
 * Adapts a ValueResolver to the Resolver interface: resolve passes the resource and the
 * exception's message, wrapped as a TextValue, to the provider, then turns the returned
 * DecodedText into an EncodedText that keeps data and encoding only when the text is empty or
 * exactly "text/css".
 */
package com.belvovio.editor.internal.css.internal.defaults;

import com.belvovio.editor.internal.c.a.s.internal.decoding.DecodedText;
import com.belvovio.editor.internal.c.a.s.internal.decoding.TextValue;
import com.belvovio.editor.internal.c.a.s.internal.decoding.ValueResolver;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.Resolver;
import com.belvovio.editor.internal.css.internal.values.TextException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CssLoader implements Resolver {
	/**
	 * Set once by the constructor and used on every resolve call, with no null check.
	 */
	private ValueResolver provider;

	public CssLoader(ValueResolver provider) {
		this.provider = provider;
	}
    
	@Override
	public final EncodedText resolve(Object resource, TextException exception) {
		return validateCss(provider.resolve(resource, createInput(exception)));
	}

	private static TextValue createInput(TextException exception) {
		// Only the exception's message reaches the provider; a null message is passed on as is.
		return new TextValue(exception.getMessage());
	}

	// Accepts resources without a content type or with "text/css"; anything else yields an empty result.
	private static EncodedText validateCss(DecodedText decoded) {
		if (!StringHelper.isNullOrEmpty(decoded.getText()) && (StringHelper.isNullOrEmpty(decoded.getText()) || !"text/css".equals(decoded.getText()))) {
			// Example: text "text/html" lands here, giving an EncodedText built from null, with no
			// data or encoding from the decoded result.
			return new EncodedText(null);
		}

		return new EncodedText(decoded.getData(), decoded.getEncoding());
	}
}
