/*
 * Adds a rule for compression 7 and 6 before BaselineValidator's checks: exactly three samples,
 * all equal, each from 2 to 8. A failure throws IndexException, or returns false under
 * suppressErrors without reaching super.validate. Every other case goes on to the base checks,
 * where photometric 2 also needs at least three samples.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiffvalidation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffPhotometrics;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class JpegRgbBitsValidator extends BaselineValidator implements Validator
{
    public JpegRgbBitsValidator(TiffOptions2 options)
    {
        super(options);
    }
    
    @Override
    public boolean validate(boolean suppressErrors)
    {
        // Example: [8,8,8] and [5,5,5] pass; [8,8,4], [1,1,1] and [8,8,8,8] fail. Equality is
        // tested on the raw ints and the range on the depth masked to unsigned 16 bits; the length
        // test runs first, so indexes 1 and 2 are read only when there are three entries.
        if (this.compression == 7 || this.compression == 6)
        {
            if (this.bitsPerSample.length != 3 || 
                this.bitsPerSample[0] != this.bitsPerSample[1] ||
                this.bitsPerSample[0] != this.bitsPerSample[2] ||
                (this.bitsPerSample[0] & 0xffff) < 2 || 
                (this.bitsPerSample[0] & 0xffff) > 8)
            {
                if (!suppressErrors)
                {
                    String message = StringUtil.format(StringUtil.concat(new String[]{"Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. ", 
                            "The bits per sample should be [8,8,8], [7,7,7], [6,6,6], [5,5,5], [4,4,4], [3,3,3] or [2,2,2]"}), 
                            new Object[]{formatSamples(this.bitsPerSample), 
                            EnumExtensions.toString(TiffPhotometrics.class, this.photometric), 
                            EnumExtensions.toString(TiffCompressions.class, this.compression)});
    
                    throw new IndexException(message, 5);
                }
                else
                {
                    return false;
                }
            }
        }
        
        return super.validate(suppressErrors);
    }
}
