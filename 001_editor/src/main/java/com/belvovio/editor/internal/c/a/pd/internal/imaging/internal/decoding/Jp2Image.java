package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.CodecBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.CodecContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.ImageDimensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.ImageHeaderInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.Jp2Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.JpxDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Exception2;
import com.belvovio.editor.internal.textstyle.LimitSettings;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Opens a JPEG 2000 stream. It picks a decoder from the header bytes, gives that decoder the
 * memory manager and puts a fresh header with zero tile sizes into its context.
 */
public class Jp2Image {

    /**
     * The file format.
     */
    private int decoderType;

    /**
     * Codec implementation.
     */
    private CodecBase decoder;

    /**
     * Initializes a new instance of the {@link Jp2Image} class by file stream and (optional) load options.
     *
     * @param stream      File stream.
     * @param memory      Memory manager.
     * @param loadOptions Load options.
     */
    public Jp2Image(Stream2 stream, MemoryManager memory, ImageLoadOptions loadOptions) {
        // detect the binary file format
        int[] type = new int[]{decoderType};
        // Passing true makes an unrecognised header throw here. After this call decoderType is
        // therefore always 0 or 1, and the default branch of createDecoder is never reached from
        // this constructor.
        detectFormat(stream, true, type);
        this.decoderType = type[0];

        // create the appropriate decoder
        this.decoder = createDecoder(TypeHelper.cast(loadOptions, LimitSettings.class));
        decoder.setMemoryManager(memory);

        // init the color space
        initColorSpace();
    }

    /**
     * Initializes a new instance of the {@link Jp2Image} class by file stream and (optional) load options.
     *
     * @param stream      File stream.
     * @param memory      Memory manager.
     * @param dimensions  Image dimensions.
     * @param loadOptions Load options.
     */
    public Jp2Image(Stream2 stream, MemoryManager memory, ImageDimensions dimensions, LimitSettings loadOptions) {
        this(stream, memory, loadOptions);

        // This must run after this(...), because initColorSpace installs a new ImageDimensions and
        // this line replaces it with the caller's dimensions.
        this.decoder.getContext().getImageInfo().setHeader(dimensions);
    }

    /**
     * Gets the image decoder.
     *
     * @return Image decoder.
     */
    public CodecBase getDecoder() {
        return decoder;
    }

    /**
     * Sets image decoder.
     *
     * @param value ImageDecoder value.
     */
    public void setDecoder(CodecBase value) {
        decoder = value;
    }


    /**
     * Returns the header held by the current decoder's context, so after setDecoder it reflects
     * the new decoder.
     */
    public ImageDimensions getColorSpace() {
        return decoder.getContext().getImageInfo().getHeader();
    }

    /**
     * Detects the binary file format.
     *
     * @param stream         Binary file contents stream.
     * @param throwException Throw or not exception if the header is not recognized.
     * @param type           File format itself.
     * @return A value indicating whether image has been recognized or not.
     */
    public static boolean detectFormat(Stream2 stream, boolean throwException, int[] type) {
        // The full 12-byte signature is compared against the first 12 bytes of the stream.
        byte[] Jp2SigPhrase = new byte[]{
                (byte) 0x00, (byte) 0x00, (byte) 0x00, // first 3 bytes
                (byte) 0x0C, (byte) 0x6A, (byte) 0x50, // 4th, 5th, 6th byte
                (byte) 0x20, (byte) 0x20, (byte) 0x0D, // 7th, 8th, 9th byte
                (byte) 0x0A, (byte) 0x87, (byte) 0x0A  // 10th, 11th, 12th byte
        };

        // This 4-byte pattern, like the two below, is matched only against the first four bytes of
        // the stream.
        byte[] Jp2SigPhraseFirstPart = new byte[]{
                (byte) 0x0D, (byte) 0x0A, (byte) 0x87, (byte) 0x0A
        };

        byte[] J2KSigPhrase = new byte[]{
                (byte) 0xFF, (byte) 0x4F, // start of codestream
                (byte) 0xFF, (byte) 0x51  // SIZ marker
        };

        byte[] Jp2BoxHeader = new byte[]{
                (byte) 0x00, (byte) 0x00, (byte) 0x00, // first 3 bytes
                (byte) 0x0C                            // 4th byte
        };

        // by default we set type to J2K codestream value
        type[0] = 0;

        // The header is read from offset 0 and the position is reset afterwards, so the decoder
        // starts at the first byte whatever position the caller left.
        stream.seek(0, 0);
        byte[] firstBytes = new byte[12];
        stream.read(firstBytes, 0, firstBytes.length);
        stream.seek(0, 0);

        byte[] sigPhraseFor4 = new byte[4];
        System.arraycopy(firstBytes, 0, sigPhraseFor4, 0, 4);

        // The three JP2 patterns are checked first; the codestream pattern is tried only when none
        // of them match.
        if (ArrayUtils.arraysEqual(firstBytes, Jp2SigPhrase) ||
                ArrayUtils.arraysEqual(sigPhraseFor4, Jp2SigPhraseFirstPart) ||
                ArrayUtils.arraysEqual(sigPhraseFor4, Jp2BoxHeader)) {
            type[0] = 1; // Jp2 or Jpx file format
            return true;
        } else if (ArrayUtils.arraysEqual(sigPhraseFor4, J2KSigPhrase)) {
            type[0] = 0; // J2K codestream file format
            return true;
        }

        // With throwException false, an unknown header returns false and leaves type[0] at 0.
        // Callers must check the result, not the type.
        if (throwException) {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("File header is invalid or is not supported. Supported jp2 and j2k headers.");
        }

        return false;
    }

    /**
     * Creates decoder.
     *
     * @return CodecBase decoder.
     */
    private CodecBase createDecoder(LimitSettings loadOptions) {
        // Null settings fall back to a line width of 130.
        int lineWidth = loadOptions == null ? 130 : loadOptions.getLineWidth();
        // Type 0 builds a Jp2Decoder and type 1 a JpxDecoder, using the values set by
        // detectFormat.
        switch (this.decoderType) {
            case 0:
                return new Jp2Decoder(lineWidth);
            case 1:
                return new JpxDecoder(lineWidth);
            default:
                // Reached only if decoderType holds a value other than 0 or 1.
                throw new Jpeg2000Exception2("No appropriated decoder for decoding found.");
        }
    }

    /**
     * Initializes the default color space
     */
    private void initColorSpace() {
        CodecContext context = this.decoder.getContext();
        // An existing ImageHeaderInfo is kept, but its header is always replaced below, so earlier
        // header data is dropped.
        if (context.getImageInfo() == null)
            context.setImageInfo(new ImageHeaderInfo());

        context.getImageInfo().setHeader(new ImageDimensions());
        ImageDimensions colorSpace = context.getImageInfo().getHeader();
        colorSpace.setTileHeight(0);
        colorSpace.setTileWidth(0);
    }
}
