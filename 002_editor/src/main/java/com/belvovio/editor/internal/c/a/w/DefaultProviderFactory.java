package com.belvovio.editor.internal.c.a.w;

/**
 * Implements a provider factory that constructs <see cref="DefaultProvider"/> instances.
 */
final class DefaultProviderFactory extends ProviderFactory {
	/**
	 * Creates a new provider instance.
	 */
	@Override
	protected final Provider createProvider() {
		// Returns a new provider on every call; nothing is cached.
		return new DefaultProvider();
	}
}
