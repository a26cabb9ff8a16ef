package com.belvovio.editor.internal.c.a.pd.optimization;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The image encoding flags to be applied to image objects.
 */
public final class ImageEncoding extends EnumBase
{
	/**
	 * Images are not changed.
	 */
	public final static int Unchanged = 0;

	/**
	 * Images are converted to JPEG encoded images.
	 */
	public final static int Jpeg = 1;

	/**
	 * Images are converted to Flate encoding.
	 */
	public final static int Flate = 2;

	/**
	 * Images are converted to JPEG 2000 encoded images.
	 */
	public final static int Jpeg2000 = 3;

	static
	{
		// Registers each name with its number so EnumBase can map between them. These numbers must
		// stay equal to the constants above.
		register(new EnumBase.EnumRegistration(ImageEncoding.class, Integer.class)
		{
			{
				addValue("Unchanged", (long) 0);
				addValue("Jpeg", (long) 1);
				addValue("Flate", (long) 2);
				addValue("Jpeg2000", (long) 3);
			}
		});
	}

	/**
	 * Prevents a default instance of the ImageEncoding class from being created.
	 */
	private ImageEncoding()
	{
	}
}
