package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

/**
 * Defines the basic operations of a one-step external resource manager.
 */
abstract class ResourceLoader {
	private String primary;
	private String secondary;
	private String suffix;
	private boolean strict;

	/**
	 * Loads an external resource manager using the specified file name.
	 *
	 * @param src  The name of the external resource to load.
	 * @param keep The flag passed on as the last argument of the load.
	 * @return <b>true</b> if the operation succeeds.
	 * @exception Exception
	 */
	final boolean loadFrom(String src, boolean encrypted,
					boolean keep) throws Exception { // Return the outcome of the load attempt.
		// The base URI and namespace are empty, so the secondary name is not set by this call.
		return load(src, "", "", encrypted, keep);
	}

	/**
	 * Loads the specified external resource manager.
	 *
	 * @param src        The name of the external resource to load.
	 * @param baseUri    The optional second name to resolve.
	 * @param namespace  The string stored with the loaded resource.
	 * @param encrypted  The flag passed to the acceptance check.
	 * @param lateBinded The flag stored with the loaded resource.
	 * @return <b>true</b> if the operation succeeds.
	 * @exception Exception
	 */
	final boolean load(String src, String baseUri, String namespace,
					boolean encrypted, boolean lateBinded) throws Exception {
		// If no external resource is loaded...
		if (!(isLoaded()) && StringUtils.isNotEmpty(src)) {
			// Cancel loading if there is incompatible data.
			if (!(accept(src, encrypted))) {
				// The acceptance check runs before any field changes, so a rejected source leaves
				// the loader as it was.
				return false;
			}

			// Resolve the primary name.
			primary = normalize(src);

			// If the optional argument is not empty...
			if (StringUtils.isNotEmpty(baseUri)) {
				// Resolve the optional name.
				secondary = normalize(baseUri);
			}

			// Store the optional argument.
			suffix = namespace;
			// If the base URI is empty, the secondary name keeps its earlier value, which is null
			// after clear.
			strict = lateBinded;

			// Fire a hook to current file arguments.
			onApply(primary, secondary, suffix, strict);

			// A second load while a resource is loaded returns false without calling accept.
			return true;
		}

		return false;
	}

	/**
	 * Reloads the resource from the saved arguments.
	 *
	 * @exception Exception .
	 */
	final void reapply() throws Exception {
		// If an external resource is loaded...
		if (isLoaded()) {
			// Fire a hook to current file params.
			onApply(primary, secondary, suffix, strict);
		}
	}

	/**
	 * Unloads an external resource manager.
	 *
	 * @exception Exception .
	 */
	final void unload() throws Exception {
		// If an external resource is loaded...
		if (isLoaded()) // Fire a hook to unload the currently loaded
		// resources.
		{
			// The stored arguments are kept, so the loader still counts as loaded and reapply can
			// use them again.
			onRelease();
		}
	}

	/**
	 * Unloads an external resource manager and flushes the loaded values.
	 *
	 * @exception Exception .
	 */
	final void clear() throws Exception {
		// If no external resource is loaded...
		if (!(isLoaded())) {
			return;
		}

		// Unload the external resources.
		onRelease();

		// Reset the store.
		primary = null;
		// Clearing primary is what marks the loader as not loaded. The strict flag is only
		// replaced by the next load.
		secondary = null;
		suffix = null;
	}

	/**
	 * Loads the current resource using the specified arguments.
	 *
	 * @exception Exception
	 */
	protected abstract void onApply(String src, String baseUri,
					String namespace, boolean lateBinded) throws Exception;

	/**
	 * Unloads the previously loaded resources.
	 *
	 * @exception Exception .
	 */
	protected abstract void onRelease() throws Exception;

	/**
	 * Gets a value indicating whether the current resources can be applied to
	 * the document.
	 *
	 * @param src    The name of the external resource to load.
	 * @param strict
	 * @return <b>true</b> if the operation succeeds.
	 * @exception Exception .
	 */
	protected abstract boolean accept(String src, boolean strict) throws
					Exception;

	/**
	 * Gets the file system reference of the specified URI.
	 *
	 * @param src The URI to normalize.
	 * @return The string representation of the specified URI.
	 */
	protected abstract String resolve(String src);

	/**
	 * The subclass resolves the name first, and the result is then normalized as a URI.
	 */
	private String normalize(String src) {
		// Return the internal representation of the specified file name.
		src = resolve(src);

		// Normalize the resolved name.
		return UriHelper.normalizeUri(src);
	}

	private boolean isLoaded() {
		return primary != null;
	}
}
