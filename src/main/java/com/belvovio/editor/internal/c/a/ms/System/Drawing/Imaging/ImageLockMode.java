package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/**
 * Specifies flags that indicate the access level to a region of a <see cref=
 * "Bitmap">Bitmap</see> object.
 */
public final class ImageLockMode extends com.belvovio.editor.internal.c.a.ms.System.Enum
{
	/**
	 * The {@code ReadOnly}.
	 */
	public final static int ReadOnly = 0x0001;
	/**
	 * The {@code WriteOnly}.
	 */
	public final static int WriteOnly = 0x0002;
	/**
	 * The {@code ReadWrite}.
	 */
	public final static int ReadWrite = ReadOnly | WriteOnly;
	/**
	 * The {@code UserInputBuffer}.
	 */
	public final static int UserInputBuffer = 0x0004;

	/**
	 * Registered as a simple enum even though ReadWrite is the two lower bits combined (1 | 2 =
	 * 3). UserInputBuffer (4) is a separate bit.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ImageLockMode.class, Integer.class)
		{
			{
				addConstant("ReadOnly", ReadOnly);
				addConstant("ReadWrite", ReadWrite);
				addConstant("UserInputBuffer", UserInputBuffer);
				addConstant("WriteOnly", WriteOnly);
			}
		});
	}
}
