/*
 * Checks TIFF options against fixed photometric, depth and compression combinations, after its
 * constructor has required a getOrientation() value of 0. It accepts photometric 0 or 1 with one
 * 1-, 4- or 8-bit sample, photometric 2 with three or more samples whose first three are 8 bits,
 * and photometric 3 with one 4- or 8-bit sample, each limited to certain compression values. It
 * reads the fields that BaselineValidator copies in its constructor and uses that class's static
 * formatSamples for messages. Its validate does not call super.validate, so the base color map,
 * YCbCr and compression-phase checks are not run through it.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiffvalidation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffFileStandards;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffPhotometrics;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class BaselinePhotometricValidator extends BaselineValidator implements Validator
{
    /**
     * super(options) runs first, so a null options fails in BaselineValidator with
     * ArgumentNullException before getOrientation() is called; a nonzero value then makes
     * construction throw IndexException, so instances only exist for 0.
     */
    public BaselinePhotometricValidator(TiffOptions2 options)
    {
        super(options);
        
        final int standard = options.getOrientation();
        if ( standard != 0 )
        {
            throw new IndexException(StringUtil.format("Invalid photometric validator for {0} TIFF file standard.", new Object[]{EnumExtensions.toString(TiffFileStandards.class, standard)}));
        }
    }
    
    @Override
    public boolean validate(boolean suppressErrors)
    {
        // With suppressErrors false the first failing check throws IndexException; with true the
        // method returns false instead, and each failing branch leaves its switch so later checks
        // in that branch are skipped.
        boolean isValid = true;
              
        // Set only in the one-sample branches, from the first depth.
        int bitsPerPixel = 0;
        switch (this.photometric) 
        {
            // MinIsWhite or MinIsBlack
            case 0:
            case 1:
                // Any count other than one fails; in the suppressed path this break leaves the
                // outer switch, which keeps an empty array from reaching the bitsPerSample[0] read
                // below.
                if (this.bitsPerSample.length != 1)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.", 5);
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                // The mask reads the depth as unsigned 16-bit, so a stored -1 becomes 65535 and
                // lands in the default case.
                bitsPerPixel = this.bitsPerSample[0] & 0xffff;
                switch (bitsPerPixel)
                {
                    case 1:
                        // A 1-bit sample allows compression 1, 32773 or 2; each break inside this
                        // innermost switch exits only that switch, and the break after it exits
                        // the depth switch.
                        switch (this.compression)
                        {
                            case 1:
                            case 32773:
                            case 2:
                                break;
                            default:
                                if (!suppressErrors)
                                {
                                    throw new IndexException(StringUtil.format("Invalid compression {0} for bi-level images. The bi-level images with MinIsWhite or MinIsBlack " + 
                                            "photometric could only support three compression schemes: {1}, {2} or {3}.", new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression), 
                                            EnumExtensions.toString(TiffCompressions.class, 1L), 
                                            EnumExtensions.toString(TiffCompressions.class, 2L), 
                                            EnumExtensions.toString(TiffCompressions.class, 32773L)}),
                                            4);
                                }
                                else
                                {
                                    isValid = false;
                                }
                                
                                break;
                        }
                        
                        break;
                    case 4:                        
                    case 8:
                        // Depths 4 and 8 allow only compression 1 or 32773, so a 1-bit image with
                        // compression 2 passes but an 8-bit one with compression 2 fails.
                        switch (this.compression)
                        {
                            case 1:
                            case 32773:
                                break;
                            default:
                                if (!suppressErrors)
                                {
                                    throw new IndexException(StringUtil.format("Invalid compression {0} for grayscale images. The grayscale images with MinIsWhite or MinIsBlack " + 
                                            "photometric could only support two compression schemes: {1} or {2}.", new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression),
                                            EnumExtensions.toString(TiffCompressions.class, 1L),
                                            EnumExtensions.toString(TiffCompressions.class, 32773L)}),
                                            4);
                                }
                                else
                                {
                                    isValid = false;
                                }
                                
                                break;
                        }
                        
                        break;
                    // Any other depth, such as 2 or 16, is rejected for photometric 0 and 1.
                    default:
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("For photometric {0} expected 1, {1} or {2} bit per sample values.", new Object[]{EnumExtensions.toString(TiffPhotometrics.class, this.photometric), Integer.valueOf(4), Integer.valueOf(8)}),
                                    7);
                        }
                        else
                        {
                            isValid = false;
                        }
                        
                        break;
                }
                
                break;
            // RGB
            case 2:
                // The count is tested first; the suppressed path breaks out so the three index
                // reads below never run on a shorter array.
                if (this.bitsPerSample.length < 3)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The RGB full color images with RGB photometric require 3 or more samples per pixels.", 5);
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                // Only the first three depths are compared, so extra samples go unchecked:
                // [8,8,8,16] with compression 1 is valid, while [8,8,16] fails in the else branch
                // whatever the compression.
                if ((this.bitsPerSample[0] & 0xffff) == 8 &&
                    (this.bitsPerSample[1] & 0xffff) == 8 &&
                    (this.bitsPerSample[2] & 0xffff) == 8)
                {
                    switch (this.compression)
                    {
                        case 1:                        
                        case 32773:
                            break;
                        default:
                            if (!suppressErrors)
                            {
                                throw new IndexException(StringUtil.format("Invalid compression {0} for RGB full color images. The RGB full color images with RGB photometric could only support two " + 
                                        "compression schemes: {1} or {2}.", new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression),
                                        EnumExtensions.toString(TiffCompressions.class, 1L),
                                        EnumExtensions.toString(TiffCompressions.class, 32773L)}),
                                        4);
                            }
                            else
                            {
                                isValid = false;
                            }
                            
                            break;
                    }
                }
                else
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException(StringUtil.format("Invalid bits per sample values for RGB full color images. For photometric {0} expected [{1}, {1}, {1}] bit per sample values.", 
                                new Object[]{EnumExtensions.toString(TiffPhotometrics.class, this.photometric), Integer.valueOf(8)}),
                                7);
                    }
                    else
                    {
                        isValid = false;
                    }
                }
                
                break;
            // Palette
            case 3:
                // Palette data must be one sample; unlike BaselineValidator, this branch does not
                // look at the color map at all.
                if (this.bitsPerSample.length != 1)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The palette-color images with Palette photometric require samples per pixels to be equal 1.", 5);
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                bitsPerPixel = this.bitsPerSample[0] & 0xffff;
                // Only depths 4 and 8 pass, and then only with compression 1 or 32773; depth 1 or
                // 2 falls to the default case.
                switch (bitsPerPixel)
                {
                    case 4:
                    case 8:
                        switch (this.compression)
                        {
                            case 1:                            
                            case 32773:
                                break;
                            default:
                                if (!suppressErrors)
                                {
                                    throw new IndexException(StringUtil.format("Invalid compression {0} for palette-color images. The palette-color images with Palette photometric could only " + 
                                            "support two compression schemes: {1} or {2}.", new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression),
                                            EnumExtensions.toString(TiffCompressions.class, 1L),
                                            EnumExtensions.toString(TiffCompressions.class, 32773L)}),
                                            4);
                                }
                                else
                                {
                                    isValid = false;
                                }
                                
                                break;
                        }
                        
                        break;
                    default:
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("Invalid bits per sample values for palette-color images. For photometric {0} expected {1} or {2} bit per sample values.", 
                                    new Object[]{EnumExtensions.toString(TiffPhotometrics.class, this.photometric), Integer.valueOf(4), Integer.valueOf(8)}),
                                    7);
                        }
                        else
                        {
                            isValid = false;
                        }
                        
                        break;
                }
                
                break;            
            // Every other photometric value, 5 and 6 included, fails here, and the message shows
            // the depth array through formatSamples.
            default:
                if (!suppressErrors)
                {
                    throw new IndexException(StringUtil.format("The TIFF options parameters: photometric {0}, compression {1}, bits per sample {2} don't conform to " + 
                            "TIFF Baseline 6.0 standard.", new Object[]{EnumExtensions.toString(TiffPhotometrics.class, this.photometric),
                            EnumExtensions.toString(TiffCompressions.class, this.compression),
                            formatSamples(this.bitsPerSample)}),
                            8);
                }
                else
                {
                    isValid = false;
                }
                
                break;
        }
        
        // Reaching this line with true means the options fit one of the allowed combinations and
        // no check threw.
        return isValid;
    }
}
