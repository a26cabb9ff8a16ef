package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * JPEG image coding process.
 */
public final class CodingProcess extends EnumBase {
   ///<summary>
   ///             Baseline sequential. 8-bit samples, Huffman table. 
   ///             One-scan encoding with single interleaved scan of all color components, 3 components for color image and 1 component for monochrome image.
   ///             </summary>
   public final static int BASELINE = 0;
   ///<summary>
   ///             Progressive image. Huffman codes, N-pass encoding (1 to 8 progression scans), 8-bit samples, Huffman table, 
   ///             with scans that can contain more than one component starting each with set of bytes that mark the scan.
   ///             </summary>
   public final static int PROGRESSIVE = 1;
   ///<summary>
   ///             Lossless Huffman-coding mode. Single-scan storage (not progressive) scheme with a choice of seven predicted values for current sample, Huffman table.
   ///             </summary>
   public final static int LOSSLESS = 2;
   ///<summary>
   ///             JPEG-LS lossless and near-lossless image compression standard.
   ///             </summary>
   public final static int JPEG_LS = 3;

    /**
     * No instances; only the int constants are used.
     */
    private CodingProcess() {
    }

    /**
     * Each constant must keep a distinct value, and the registry pairs it with the name given
     * here. A new coding process needs both a constant and an addConstant call.
     */
    private static final class CodingProcessRegistry extends ConstantEnumBuilder {
        CodingProcessRegistry() {
            super(CodingProcess.class, Integer.class);
            addConstant("Baseline", BASELINE);
            addConstant("Progressive", PROGRESSIVE);
            addConstant("Lossless", LOSSLESS);
            addConstant("JpegLs", JPEG_LS);
        }
    }
    static {
        register(new CodingProcess.CodingProcessRegistry());
    }
}
