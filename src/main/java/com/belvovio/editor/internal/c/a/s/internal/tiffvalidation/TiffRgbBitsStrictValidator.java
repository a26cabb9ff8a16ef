/*
 * For compression 7 or 6, requires exactly three samples of equal depth between 2 and 8 bits, such
 * as [8,8,8] or [5,5,5]. It then runs the base photometric and compression checks and returns
 * their result. With noThrow set, a mismatch returns false before the base checks run.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiffvalidation;

import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.PhotometricInterpretation;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.TiffCompression;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TiffRgbBitsStrictValidator extends TiffImageValidator
{
	public TiffRgbBitsStrictValidator(TiffOptions2 tiffOptions)
	{
		super(tiffOptions);
	}

	public boolean validate(boolean noThrow)
	{
		int allowedDirectionsPerPoint = 3;
		int minimumAllowedBitsPerChannel = 2;
		int maximumAllowedBitsPerChannel = 8;

		// the bits per sample are only restricted for compressions 7 and 6
		if (((compression == 7) || (compression == 6)))
		{
			// Length is tested first, so indices 1 and 2 are read only on a three-entry array.
			// Equality compares raw values, while the range test masks index 0 to unsigned 16-bit.
			// [8,8,16] and [1,1,1] fail, and [8,8,8,8] fails on length.
			if ((bitsPerSample.length != allowedDirectionsPerPoint)
					|| (!((bitsPerSample[0] == bitsPerSample[1]) && (bitsPerSample[0] == bitsPerSample[2])))
					|| ((bitsPerSample[0] & 0xffff) < minimumAllowedBitsPerChannel)
					|| ((bitsPerSample[0] & 0xffff) > maximumAllowedBitsPerChannel))
			{
				if (noThrow)
				{
					return false;
				}
                throw new IndexException(
                        StringHelper.format(StringHelper
                                        .concat(new String[]{
                                                "Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. ",
                                                "The bits per sample should be [8,8,8], [7,7,7], [6,6,6], [5,5,5], [4,4,4], [3,3,3] or [2,2,2]"}),
                                new Object[]{toArrayString(bitsPerSample), EnumFormatter.getName(PhotometricInterpretation.class, photometric), EnumFormatter.getName(TiffCompression.class, compression)}),
                        5);
            }
        }
		return super.validate(noThrow);
    }
}
