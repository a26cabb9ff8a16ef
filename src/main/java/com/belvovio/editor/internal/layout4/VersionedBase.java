package com.belvovio.editor.internal.layout4;

/**
	Base class that reports a fixed version.
*/
abstract class VersionedBase extends AbstractHtmlSaver
{
	/**
	 Version 0.1.0.
	*/
	private static Specificity DEFAULT_VERSION = new Specificity(0, 1, 0);

	/**
	 * Subclasses share this one static Specificity instance unless they override the method.
	 */
	@Override
	Specificity getSpecificity()
	{
		return DEFAULT_VERSION;
	}
}
