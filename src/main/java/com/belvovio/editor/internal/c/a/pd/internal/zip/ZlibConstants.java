package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Values shared by the deflate and inflate code. The Z_ codes follow zlib's return codes: negative
 * values mean errors, and zero or positive values mean success or a status.
 */
@DocReference(reference = "T:Aspose.Html.Common.Zip.ZlibConstants")
@ApiType
class ZlibConstants {
    /**
     * The maximum number of window bits for the Deflate algorithm.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.WindowBitsMax")
    public static final int WINDOW_BITS_MAX = 15; // 32K LZ77 window
    /**
     * The default number of window bits for the Deflate algorithm.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.WindowBitsDefault")
    public static final int WINDOW_BITS_DEFAULT = WINDOW_BITS_MAX;
    /**
     * The default size of the working buffer, 8192 bytes.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.WorkingBufferSizeDefault")
    public static final int WORKING_BUFFER_SIZE_DEFAULT = 8192;

    /**
     * Smallest working buffer allowed, 128 bytes, compared with the 8192-byte default.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.WorkingBufferSizeMin")
    public static final int WORKING_BUFFER_SIZE_MIN = 128;

    /**
     * We return this code when there is an error in the data inside of the stream.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.Z_DATA_ERROR")
    public static final int Z_DATA_ERROR = -3;
    /**
     * We return this code when we got to the end of the stream.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.Z_STREAM_END")
    public static final int Z_STREAM_END = 1;
    /**
     * Success code; it sits between the negative error codes and the positive status codes.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.Z_OK")
    public static final int Z_OK = 0;
    /**
     * Positive, so not an error: the input needs a preset dictionary before it can continue.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.Z_NEED_DICT")
    public static final int Z_NEED_DICT = 2;
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.Z_STREAM_ERROR")
    public static final int Z_STREAM_ERROR = -2;
    /**
     * Like the other negative codes, it marks failure: no progress was possible with the buffers
     * given.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Common.Zip.ZlibConstants.Z_BUF_ERROR")
    public static final int Z_BUF_ERROR = -5;
}
