/*
 * Holds a three-part version number in final fields, and only the patch part can be read back.
 */
package com.belvovio.editor.internal.presentation;

class Version2
{
	private final int major;

	private final int minor;

	private final int patch;

	public Version2(int major, int minor, int patch)
	{
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}

	public final int getPatch()
	{
		return patch;
	}
}
