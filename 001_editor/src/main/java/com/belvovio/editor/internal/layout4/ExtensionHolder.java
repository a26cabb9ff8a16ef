package com.belvovio.editor.internal.layout4;

/**
 * ExtensionHolder: base that holds the extension list exposed through
 * {@link Extensible}.
 */
abstract class ExtensionHolder implements Extensible
{
	/** Extension list, or {@code null} when none is set. */
	private com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> extensions;

	/** {@inheritDoc} */
	@Override
	public com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> getExtensions()
    {
        // This returns the stored list itself, so changes made through it affect this holder.
        return extensions;
    }

	/** {@inheritDoc} */
	@Override
	public void setExtensions(com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> value)
    {
        // The reference is stored as given, and null clears the list.
        extensions = value;
    }

	/** Returns a deep copy of the extension list. */
	protected final com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> copyExtensions()
	{
		return cloneExtensions(extensions);
	}

	/**
	 * Deep-copies an extension list, cloning each contained ext.  Returns
	 * {@code null} for a {@code null} source.
	 */
	static com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> cloneExtensions(
        com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> ex)
	{
		if (ex == null)
			return null;
		com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5> c = new com.belvovio.editor.internal.support.internal.ExtensionList<ShapeProperties5>();
		// Each ext is cloned and stored in the copy under its own URI.
		for (ShapeProperties5 x : ex.values())
			c.set(x.getUri(), x.deepCopy());
		return c;
	}

	/** Returns {@code true} if an extension list is set. */
	final boolean hasExtensions()
	{
		return extensions != null;
	}
}
