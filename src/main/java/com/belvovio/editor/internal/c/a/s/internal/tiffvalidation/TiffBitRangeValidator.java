/*
 * Checks that an image with compression 7 or 6 has exactly one sample of 2 to 8 bits, then passes
 * every case to the base validator's photometric and compression checks. Any other compression
 * code skips the extra test. With noThrow set, a failed range test returns false at once and the
 * base checks do not run.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiffvalidation;

import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.PhotometricInterpretation;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.TiffCompression;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TiffBitRangeValidator extends TiffImageValidator
{
	public TiffBitRangeValidator(TiffOptions2 options) {
        super(options);
    }

	public boolean validate(boolean noThrow)
	{
		int expectedBitsPerChannel = 1;
		int minimumBitsPerChannel = 2;
		int maximumBitsPerChannel = 8;
		// the bits per sample are only restricted for compressions 7 and 6
		if (((compression == 7) || (compression == 6)))
		{
			// The length test comes first, so an empty array never reaches the index-0 reads. The
			// mask reads the depth as unsigned 16-bit: [8] passes, [1] fails as below 2, and
			// [8,8,8] fails on length.
			if ((bitsPerSample.length != expectedBitsPerChannel)
					|| ((bitsPerSample[0] & 0xffff) < minimumBitsPerChannel)
					|| ((bitsPerSample[0] & 0xffff) > maximumBitsPerChannel))
			{
				if (noThrow)
				{
					return false;
				}
				else
				{
					throw new IndexException(StringHelper.format(
							"Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. The bits per sample should be [{3}-{4}]",
							new Object[]{toArrayString(bitsPerSample), EnumFormatter.getName(PhotometricInterpretation.class, photometric),
							EnumFormatter.getName(TiffCompression.class, compression), Integer.valueOf(minimumBitsPerChannel), Integer.valueOf(maximumBitsPerChannel)}), 7);
				}
			}
		}
		return super.validate(noThrow);
	}
}
