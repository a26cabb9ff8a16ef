/*
 * Adds a rule for compression 7 and 6 before BaselineValidator's checks: exactly one sample, with
 * a depth from 2 to 8. A failure throws IndexException, or returns false under suppressErrors
 * without running any base check. Passing it, or having any other compression, leads to
 * super.validate, whose compression 6/7 rule limits photometric to 1, 2 or 6.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiffvalidation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffPhotometrics;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class JpegGrayBitsValidator extends BaselineValidator implements Validator
{
    public JpegGrayBitsValidator(TiffOptions2 options)
    {
        super(options);
    }
    
    @Override
    public boolean validate(boolean suppressErrors)
    {
        // Example: [8] and [2] pass; [1], [12] and [8,8,8] fail. The length test short-circuits
        // before bitsPerSample[0] is read, and the depth is masked to unsigned 16 bits.
        if (this.compression == 7 || this.compression == 6)
        {
            if (this.bitsPerSample.length != 1 || (this.bitsPerSample[0] & 0xffff) < 2 || (this.bitsPerSample[0] & 0xffff) > 8)
            {
                if (!suppressErrors)
                {
                    String message = StringUtil.format("Invalid bits per sample combination {0} for Photometric={1} and Compression={2}. The bits per sample should be [{3}-{4}]",
                            new Object[]{formatSamples(this.bitsPerSample),
                            EnumExtensions.toString(TiffPhotometrics.class, this.photometric),
                            EnumExtensions.toString(TiffCompressions.class, this.compression),
                            Integer.valueOf(2), Integer.valueOf(8)});
    
                    throw new IndexException(message, 7);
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
