/*
 * When compression is 7 or 6, applies a three-equal-samples rule: exactly three entries, all
 * equal, each 2 to 8 bits. Images that pass, and all images with other compression codes, then go
 * through the base validator, whose result is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiffvalidation;

import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.PhotometricInterpretation;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.TiffCompression;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TiffRgbBitsValidator extends TiffImageValidator
{
	public TiffRgbBitsValidator(TiffOptions2 tiffOptions)
	{
		super(tiffOptions);
	}

	public boolean validate(boolean noThrow)
	{
		int bitsByChannels = 3;
		int minimumBitsPerChannel = 2;
		int maximumBitsPerChannel = 8;
		// the bits per sample are only restricted for compressions 7 and 6
		if (((compression == 7) || (compression == 6)))
		{
			// The order of the tests matters: a wrong length stops evaluation before indices 1 and
			// 2 are read. For example, [4,4,4] passes, [8,8] fails on length, [8,8,4] fails on
			// equality, and [9,9,9] fails because 9 exceeds 8.
			if ((bitsPerSample.length != bitsByChannels)
					|| (!((bitsPerSample[0] == bitsPerSample[1]) && (bitsPerSample[0] == bitsPerSample[2])))
					|| ((bitsPerSample[0] & 0xffff) < minimumBitsPerChannel)
					|| ((bitsPerSample[0] & 0xffff) > maximumBitsPerChannel))
			{
				if (noThrow)
				{
                    return false;
                }
                else
                {
                    throw new IndexException(
                            StringHelper.format(StringHelper
                                            .concat(new String[]{"Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. ",
                                                    "The bits per sample should be [8,8,8], [7,7,7], [6,6,6], [5,5,5], [4,4,4], [3,3,3] or [2,2,2]"}),
                                    new Object[]{toArrayString(bitsPerSample), EnumFormatter.getName(PhotometricInterpretation.class, photometric), EnumFormatter.getName(TiffCompression.class, compression)}),
                            5);
                }
            }
        }
		return super.validate(noThrow);
    }
}
