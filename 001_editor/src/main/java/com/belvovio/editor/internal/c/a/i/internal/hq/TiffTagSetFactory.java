/*
 * Chooses which set of TIFF tag ids to write for a TiffOptions, from its file standard and tiling
 * flag, producing the TiffTagSet kind that TiffTagWriter walks.
 */
package com.belvovio.editor.internal.c.a.i.internal.hq;

import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.hs.DefaultTagSet;
import com.belvovio.editor.internal.c.a.i.internal.hs.ExtendedTagSet;
import com.belvovio.editor.internal.c.a.i.internal.hs.FallbackTagSet;
import com.belvovio.editor.internal.c.a.i.internal.hs.TiffTagSet;

public final class TiffTagSetFactory
{
	private TiffTagSetFactory()
	{
	}

	public static TiffTagSet createTagSet(TiffOptions options)
	{
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		TiffTagSet tagSet;

		// File standard 0 gives DefaultTagSet and 1 gives ExtendedTagSet, both shaped by isTiled;
		// every other value, negative ones included, gets FallbackTagSet, which takes no tiling
		// flag.
		switch (options.getFileStandard())
		{
			case 0:
			{
				tagSet = new DefaultTagSet(options.isTiled());
				break;
			}
			case 1:
			{
				tagSet = new ExtendedTagSet(options.isTiled());
				break;
			}
			default:
			{
				tagSet = new FallbackTagSet();
				break;
			}
		}

		return tagSet;
	}
}
