package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.archive.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * Helper class for reading/writing compressed streams
 * 
 * 
 */
@ApiMember
@ApiStatic
@DocReference(reference = "T:Aspose.Html.Common.Zip.ZipUtil")
public class ZipUtil {
    /**
     * Maps the method code to a stream wrapping the given stream: 0 gives a deflate stream and 1
     * an inflate stream. Any other value throws before a stream is made, so dst or src is left
     * untouched. The mode is passed through unchanged; callers here pass 0 when compressing and 1
     * when inflating.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipUtil.CreateInflaterOrDeflaterStream(IZipFactory,ZipMethod,Stream,CompressionMode)")
    private static Stream createCompressionStream(StreamProvider factory, int method, Stream stream, int
            CompressionMode) {
        switch (method) {
            case 0:
                return factory.createDeflateStream(stream, CompressionMode, true);
            case 1:
                return factory.createInflateStream(stream, CompressionMode, true);
            default:
                throw new ArgumentException2("Unknown compression method specified.");
        }
    }

    /**
     * Compress bytes from <see cref="T:Aspose.Html.Common.MS.IO.Stream" /> to <see cref="T:Aspose.Html.Common.MS.IO.Stream" />.
     * 
     * @param factory
     * The zip factory.
     * @param src
     * The src.
     * @param dst
     * The DST.
     * @param method
     * The compression method.
     * 
     * @return The compressed bytes count written to destination stream
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipUtil.Deflate(IZipFactory,Stream,Stream,ZipMethod)")
    public static int deflateStream(StreamProvider factory, Stream src, Stream dst, int method) {
        // Start position of dst, so the result counts only the bytes this call adds. For example,
        // 100 before and 160 after gives 60. Both positions are cast to int, so the count holds
        // only while they fit in an int.
        int position = (int) dst.getPosition();

        // The wrapper sits on dst, so compressed bytes land in dst as src is copied into the
        // wrapper.
        Stream compressionStream = createCompressionStream(factory, method, dst, 0);

        try {
            MiscUtil.CopyStream(src, compressionStream);
        } finally {
            if (compressionStream != null)
                compressionStream.dispose();
        }

        // Measured only after the wrapper is disposed, so bytes written during disposal are
        // counted too.
        return (int) dst.getPosition() - position;
    }

    /**
     * Read all bytes from the provided stream, compress and immediately return as bytes array.
     * 
     * @param factory
     * The zip factory.
     * @param src
     * The src stream.
     * @param method
     * The compression method.
     * 
     * @return Compressed bytes.
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipUtil.Deflate(IZipFactory,Stream,ZipMethod)")
    public static byte[] deflateStreamToBytes(StreamProvider factory, Stream src, int method) {
        MemoryStream2 tmp = new MemoryStream2();
        try {
            deflateStream(factory, src, tmp, method);
            // toArray runs before the finally block, so the bytes are taken before tmp is
            // disposed. The array length already gives the compressed size, so the count from
            // deflateStream is not needed.
            return tmp.toArray();
        } finally {
            if (tmp != null)
                tmp.dispose();
        }
    }

    /**
     * Compress input bytes to bytes array. Returns compressed bytes.
     * 
     * @param factory
     * The zip factory.
     * @param src
     * The source bytes.
     * @param method
     * The compression method.
     * 
     * @return Compressed bytes.
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipUtil.Deflate(IZipFactory,byte[],ZipMethod)")
    public static byte[] deflateBytes(StreamProvider factory, byte[] src, int method) {
        MemoryStream2 tmpStream = new MemoryStream2(src);

        try {
            // The wrapper over src is disposed after compression, whether it succeeds or throws.
            return deflateStreamToBytes(factory, tmpStream, method);
        } finally {
            if (tmpStream != null)
                tmpStream.dispose();
        }
    }

    /**
     * Compress specified amount of input bytes to destination stream.
     * 
     * @param factory
     * The zip factory.
     * @param buffer
     * The source bytes buffer.
     * @param offset
     * The offset of source bytes.
     * @param count
     * Count of bytes will be read from source buffer and compressed.
     * @param dst
     * The DST.
     * @param method
     * The compression method.
     * 
     * @return The compressed bytes count written to destination stream
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipUtil.Deflate(IZipFactory,byte[],int,int,Stream,ZipMethod)")
    public static int deflateBytesToStream(StreamProvider factory, byte[] buffer, int offset, int count, Stream dst,
            int method) {
        // Same position-difference count as deflateStream, with the same int range limit.
        int position = (int) dst.getPosition();

        Stream compressionStream = createCompressionStream(factory, method, dst, 0);

        try {
            // Only count bytes starting at offset are compressed; the rest of buffer is ignored.
            compressionStream.write(buffer, offset, count);
        } finally {
            if (compressionStream != null)
                compressionStream.dispose();
        }

        return (int) dst.getPosition() - position;
    }

    /**
     * Extract all bytes from compressed stream and return as bytes.
     * 
     * @param factory
     * The zip factory.
     * @param src
     * The source stream.
     * @param preallDstSize
     * The preallocated destination size; 0 means the source stream length.
     * @param method
     * The compression method.
     * 
     * @return Extracted data bytes.
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipUtil.Inflate(IZipFactory,Stream,int,ZipMethod)")
    public static byte[] inflateStream(StreamProvider factory, Stream src, int preallDstSize, int method) {
        // Zero falls back to the source length, cast to int, as the preallocated size of the
        // output buffer.
        if (preallDstSize == 0)
            preallDstSize = (int) src.getLength();

        MemoryStream2 dst = new MemoryStream2(preallDstSize);

        // Here the wrapper sits on src with mode 1, so reading from it yields the inflated bytes.
        Stream compressionStream = createCompressionStream(factory, method, src, 1);

        try {
            MiscUtil.CopyStream(compressionStream, dst);
        } finally {
            if (compressionStream != null)
                compressionStream.dispose();
        }

        return dst.toArray();
    }

    /**
     * 
     * Extract compressed bytes and return as uncompressed bytes.
     * 
     * @param factory
     * The zip factory.
     * @param src
     * The source bytes.
     * @param preallDstSize
     * The preallocated destination size; 0 means the source length.
     * @param method
     * The compression method.
     * 
     * @return Extracted data bytes.
     */
    @ApiMember
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.ZipUtil.Inflate(IZipFactory,byte[],int,ZipMethod)")
    public static byte[] inflateBytes(StreamProvider factory, byte[] src, int preallDstSize, int method) {
        MemoryStream2 tmpStream = new MemoryStream2(src);

        try {
            // A zero preallDstSize becomes the length of src, because the wrapper's length is
            // used.
            return inflateStream(factory, tmpStream, preallDstSize, method);
        } finally {
            if (tmpStream != null)
                tmpStream.dispose();
        }
    }
}
