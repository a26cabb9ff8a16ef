/*
 * Validates the photometric, sample, compression and YCbCr settings of a TiffOptions2 and serves
 * as the base class for the photometric and JPEG bit-depth validators in this package. The
 * constructor copies the option values into protected fields that subclasses read directly.
 * validate reads the YCbCr subsampling, image size, predictor, strip and tile settings from the
 * stored options at call time. Failed checks throw IndexException or, with suppressErrors true,
 * make validate return false. formatSamples renders a depth array for the error messages.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiffvalidation;

import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffPhotometrics;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Checks TiffOptions2 in two phases: photometric and sample layout first, then compression.
 * Subclasses run their own check first and then call this validate.
 */
public class BaselineValidator implements Validator
{
    /**
     * Filled once in the constructor; the int and boolean fields keep those values even if options
     * changes later, and subclasses read these fields directly in their own validate overrides.
     */
    protected int[] bitsPerSample;
    protected int photometric;
    protected int planarConfiguration;
    protected int compression;
    protected boolean hasUnspecifiedData;
    protected int[] colorMap;
    protected TiffOptions2 options;
    
    /**
     * A null options throws ArgumentNullException before any field is set, which is why
     * BaselinePhotometricValidator can call options.getOrientation() right after super(options).
     */
    public BaselineValidator(TiffOptions2 options)
    {
        if ( options == null )
        {
            throw new ArgumentNullException("options");
        }
        
        this.bitsPerSample = options.getBitsPerSample();
        this.photometric = options.getPhotometricInterpretation();
        this.planarConfiguration = options.getPlanarConfiguration();
        this.compression = options.getCompression();
        this.colorMap = options.getColorMap();
        this.hasUnspecifiedData = options.hasUnspecifiedData();
        this.options = options;
    }    
    
    @Override
    public boolean validate(boolean suppressErrors)
    {
        // Starts true; a failed check either throws or, with suppressErrors true, clears it, and
        // most failing branches then break so later checks in the same case are skipped.
        boolean isValid = true;
        switch (this.photometric) 
        {
            // MinIsWhite or MinIsBlack
            case 0:
            case 1:
                // For photometric 0 and 1 this phase checks only the sample count; depth and
                // compression are left to the compression switch below.
                if (this.bitsPerSample.length != 1)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.", 5);
                    }
                    else
                    {
                        isValid = false;
                    }                    
                }
                
                break;
            // RGB
            case 2:             
                // RGB needs at least three samples here; their depths are not checked in this
                // class.
                if (this.bitsPerSample.length < 3)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images.", 5);
                    }
                    else
                    {
                        isValid = false;
                    }
                }

                break;
            // Palette
            case 3:
                if (this.bitsPerSample.length != 1)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The palette TIFF images require samples per pixels to be equal 1.", 5);
                    }
                    else
                    {
                        isValid = false;
                        // The suppressed path breaks here so the color map length formula below
                        // never reads bitsPerSample[0] from an empty array.
                        break;
                    }
                }
                
                // A palette must have a color map: null fails, and a present one must hold three
                // entries for each of the 2^depth palette indices.
                if (this.colorMap == null)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The palette TIFF images require ColorMap to be defined. " + 
                                "Use ColorMap or Palette property to specify the ColorMap.", 1);
                    }
                    else
                    {
                        isValid = false;
                    }
                }
                else
                {
                    // Example: depth 8 gives 3 * 2^8 = 768 expected entries and depth 4 gives 48;
                    // the depth is masked to unsigned 16 bits before MathUtil.pow, and
                    // TypeConverter.toInt turns the double into an int.
                    int expectedColorMapLength = TypeConverter.toInt(Double.valueOf(3.0 * MathUtil.pow(2.0, (this.bitsPerSample[0] & 0xffff))), 14);
                    if (this.colorMap.length != expectedColorMapLength)
                    {
                        if (!suppressErrors)
                        {
                            throw new IndexException("The palette TIFF images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample).", 2);
                        }
                        else
                        {
                            isValid = false;
                        }
                    }
                }
                
                break;
            case 5:
                if (suppressErrors)
                {
                    isValid = false;
                }
               
                break;
            // YCbCr
            case 6:                
                // YCbCr needs exactly three samples; on failure the suppressed path breaks, so no
                // later YCbCr check runs.
                if (this.bitsPerSample.length != 3)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images.", 5);
                    }
                    else
                    {
                        isValid = false;
                    }
                    
                    break;
                }
                
                // Compression 7 and 6 leave the YCbCr case right after the sample count, skipping
                // the subsampling, size, predictor, strip, compression and tile checks; the
                // compression switch then applies its own 6 and 7 rule.
                if (this.compression == 7 || this.compression == 6)
                {
                    break;
                }

                int[] subsampling = this.options.getYCbCrSubsampling();
                // && binds tighter than ||, so the rule is two factors, each 1, 2 or 4, with the
                // vertical one not above the horizontal. Example: [2,1] and [2,2] pass, [1,2]
                // fails because 2 > 1, and [3,1] fails. The length test comes first, so neither
                // index is read unless there are exactly two entries.
                if (subsampling.length != 2 ||
                    (subsampling[0] & 0xffff) != 1 && (subsampling[0] & 0xffff) != 2 && (subsampling[0] & 0xffff) != 4 ||
                    (subsampling[1] & 0xffff) != 1 && (subsampling[1] & 0xffff) != 2 && (subsampling[1] & 0xffff) != 4 ||
                    (subsampling[1] & 0xffff) > (subsampling[0] & 0xffff))
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException(StringUtil.format("Invalid image subsampling factors for chrominance components. YCbCrSubsampleHoriz ={0}, YCbCrSubsampleVert={1}", new Object[]{Integer.valueOf(subsampling[0]), Integer.valueOf(subsampling[1])}));
                    }
                    else
                    {
                        isValid = false;
                    }
                    
                    break;
                }
                
                // From here on both factors are 1, 2 or 4, so none of the modulo tests below can
                // divide by zero.
                int subsampleHoriz = subsampling[0];
                int subsampleVert = subsampling[1];
                
                // The 0xffffffffL mask reads the width as unsigned 32-bit; example: width 101 with
                // horizontal factor 2 leaves 1 and fails, while 100 passes.
                if ((this.options.getImageWidth() & 0xffffffffl) % (subsampleHoriz & 0xffff) != 0)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException(StringUtil.format("Invalid image width={0}. The image width must be integer multiples of YCbCrSubsampleHoriz={1}.", new Object[]{Long.valueOf(this.options.getImageWidth()), Integer.valueOf(subsampleHoriz)}));
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                // Same rule for the height with the vertical factor: height 30 with factor 4
                // leaves 2 and fails.
                if ((this.options.getImageLength() & 0xffffffffl) % (subsampleVert & 0xffff) != 0)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException(StringUtil.format("Invalid image height={0}. The image height must be integer multiples of YCbCrSubsampleVert={1}.", new Object[]{Long.valueOf(this.options.getImageLength()), Integer.valueOf(subsampleVert)}));
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                if (this.options.getPredictor() == 2)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException("The horizontal differencing isn't supported for YCbCr images.");
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                long rowsPerStrip = this.options.getRowsPerStrip();
                // The all-ones 32-bit value is exempt; any other strip height must be a multiple
                // of the vertical factor, so 16 rows with factor 2 pass and 15 fail.
                if ((rowsPerStrip & 0xffffffffl) != 0xffffffffl && (rowsPerStrip & 0xffffffffl) % (subsampleVert & 0xffff) != 0)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException(StringUtil.format("Invalid rows per strip value RowsPerStrip={0}. Rows per strip must be an integer multiple of YCbCrSubsampleVert = {1}", new Object[]{Long.valueOf(rowsPerStrip), Integer.valueOf(subsampleVert)}));
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                // Compression 6 and 7 have already left this case, so only 1, 5 and 32946 pass for
                // YCbCr here; 8 and 32773, which the compression switch would accept, are refused.
                int compression = this.compression;
                if (compression != 1 &&
                    compression != 5 &&
                    compression != 32946)
                {
                    if (!suppressErrors)
                    {
                        throw new IndexException(StringUtil.format("The compression {0} is not supported fro YCbCr images.", 
                                new Object[]{EnumExtensions.toString(TiffCompressions.class, compression)}));
                    }
                    else
                    {
                        isValid = false;
                        break;
                    }
                }
                
                // Each tile size is the first element of its tag value, masked to unsigned 16 bits
                // and tested against the matching factor: tile width 16 with factor 4 passes, 18
                // fails.
                if (this.options.isTiled())
                {
                    // tags 322 and 323 hold the tile width and the tile height
                    int tileWidth = TypeConverter.cast(this.options.getTag(322).getValue(), int[].class)[0];                    
                    if ((tileWidth & 0xffff) % (subsampleHoriz & 0xffff) != 0)
                    {
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("Invalid image tile width={0}. The image tile width must be integer multiples of YCbCrSubsampleHoriz={1}.", new Object[]{Integer.valueOf(tileWidth), Integer.valueOf(subsampleHoriz)}));
                        }
                        else
                        {
                            isValid = false;
                            break;
                        }
                    }
                    
                    int tileHeight = TypeConverter.cast(this.options.getTag(323).getValue(), int[].class)[0];
                    if ((tileHeight & 0xffff) % (subsampleVert & 0xffff) != 0)
                    {
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("Invalid image tile height={0}. The image tile height must be integer multiples of YCbCrSubsampleVert={1}.", new Object[]{Integer.valueOf(tileHeight), Integer.valueOf(subsampleVert)}));
                        }
                        else
                        {
                            isValid = false;
                            break;
                        }
                    }                   
                }

                break;
            default:
                if (!suppressErrors)
                {
                    throw new IndexException(StringUtil.format("The Photometric={0} format is not supported at the moment.", new Object[]{EnumExtensions.toString(TiffPhotometrics.class, this.photometric)}));
                }
                else
                {
                    isValid = false;
                }
                
                break;
        }
        // Compression is checked only when the photometric switch kept isValid true, so with
        // suppressErrors true a photometric failure returns false without any compression check.
        if (isValid)
        {
            switch (this.compression)
            {
                // These five compression values need no further checks.
                case 1:
                case 5:
                case 8:
                case 32773:
                case 32946:
                    break;

                // These four values require one sample, photometric 0 or 1 and a 1-bit depth,
                // tested in that order so the first failure is the one thrown; the count test also
                // comes before the bitsPerSample[0] read. Example: photometric 2 with [8,8,8] and
                // compression 3 passes the RGB check above but fails here on the sample count.
                case 2:
                case 3:
                case 4:
                case 32771:
                    // bits per sample and photometric validation
                    // bit per sample parameter checking
                    if (this.bitsPerSample.length != 1)
                    {
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("For compression {0} expected 1 sample per pixel.", 
                                    new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression)}),
                                    3);
                        }
                        else
                        {
                            isValid = false;
                            break;
                        }
                    }
                    
                    // photometric validation
                    if (this.photometric != 1 &&
                        this.photometric != 0)
                    {
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("For compression {0} the photometric should be MinIsWhite or MinIsBlack only.",
                                    new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression)}),
                                    4);
                        }
                        else
                        {
                            isValid = false;
                            break;
                        }
                    }
                    
                    // bit per sample parameter checking - the bits per sample should be 1
                    if ((this.bitsPerSample[0] & 0xffff) != 1)
                    {
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("For compression {0} expected 1 bit per sample.", new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression)}),
                                    3);
                        }
                        else
                        {
                            isValid = false;
                            break;
                        }
                    }

                    break;
                // Compression 6 and 7 require photometric 1, 2 or 6, so photometric 0 or 3 fails
                // here even after passing its own case above.
                case 6:
                case 7:
                    // photometric validation
                    if (this.photometric != 1 &&
                        this.photometric != 2 &&
                        this.photometric != 6)
                    {
                        if (!suppressErrors)
                        {
                            throw new IndexException(StringUtil.format("For compression {0} the photometric should be MinIsBlack, RGB or YCbCr only.", 
                                    new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression)}),
                                    4);
                        }
                        else
                        {
                            isValid = false;
                            break;
                        }
                    }

                    // unspecified data validation
                    if (this.hasUnspecifiedData && this.planarConfiguration == 0)
                    {
                        throw new IndexException(StringUtil.format("The unspecified data is not supported by {0} compression", 
                                new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression)}),
                                6);    
                    }  
                    
                    break;
                // Any compression value not listed above is rejected.
                default:
                    if (!suppressErrors)
                    {
                        throw new IndexException(StringUtil.format("The compression {0} is not supported at the moment.", 
                                new Object[]{EnumExtensions.toString(TiffCompressions.class, this.compression)}));
                    }
                    else
                    {
                        isValid = false;
                    }
                    
                    break;
            }
        }
        
        return isValid;
    }
    
    /**
     * Each sample is appended unmasked, as formatted by Int32.toStringFormat with "G", and
     * followed by a comma, so {8,8,8} builds "[8,8,8," and ends as "[8,8,8]".
     */
    public static String formatSamples(int[] samples)
    {
        TextBuilder2 builder = new TextBuilder2("[");
        for (int sample : samples)
        {
            builder.append(Int32.toStringFormat(sample, "G"));
            builder.appendChar(',');
        }
        
        // replace the trailing comma with the closing bracket
        builder.setCharAt(builder.getLength() - 1, ']');
        return builder.toString();
    }
}
