package com.belvovio.editor.internal.shapes;

/**
 * Indicates directory type.
 */
public final class DirectoryType
{
	/**
	 * Indicates directory type = Volume.
	 */
	public static final int VOLUME = 0;
	/**
	 * Indicates directory type is in the same volume.
	 */
	public static final int SAME_VOLUME = 1;
	/**
	 * Indicates directory type is sub-level.
	 */
	public static final int DOWN_DIRECTORY = 2;
	/**
	 * Indicates directory type is the upper level.
	 */
	public static final int UP_DIRECTORY = 3;

	/**
	 * Holder of the int codes 0 to 3. Cannot be instantiated.
	 */
	private DirectoryType()
	{
	}
}
