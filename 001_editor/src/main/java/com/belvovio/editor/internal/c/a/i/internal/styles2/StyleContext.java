/*
 * Property source that resolves root-level style properties through the StyleResolver taken from a
 * DecodingStream. Each lookup maps a PropertyId to the resolver's index with getIndexByKey, then
 * asks resolveRootProperty for that index under a node name. That name is the one fixed at
 * construction for resolveNode, or the one the caller gives for resolveNodeNamed. The four getters
 * wrap resolveNode results in KeywordValue.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertySource;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.values.KeywordValue;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.css.DecodingStream;

class StyleContext extends PropertySource {
	private final String name;
	private final StyleResolver source;

	/**
	 * Leaves the node name null, and resolveNode then passes that null on to the resolver.
	 */
	StyleContext(DecodingStream stream) {
		this(stream, null);
	}

	StyleContext(DecodingStream stream, String name) {
		this.name = name;
		// The cast requires the stream's resolver to be a StyleResolver; any other type throws
		// ClassCastException here.
		this.source = (StyleResolver) stream.getStyleResolver();
	}

	public KeywordValue initCache() {
		return KeywordValue.of(resolveNode(PropertyId.INIT_CACHE));
	}

	public KeywordValue getHeight() {
		return KeywordValue.of(resolveNode(PropertyId.HEIGHT));
	}

	public KeywordValue getDepth() {
		return KeywordValue.of(resolveNode(PropertyId.DEPTH));
	}

	public KeywordValue getOffset() {
		return KeywordValue.of(resolveNode(PropertyId.OFFSET));
	}

	@Override
	public CssValue resolveNode(PropertyId key) {
		int index = source.getIndexByKey(key);
		return source.resolveRootProperty(name, index);
	}

	@Override
	public CssValue resolveNodeNamed(PropertyId key, String nodeName) {
		int index = source.getIndexByKey(key);
		return source.resolveRootProperty(nodeName, index);
	}
}
