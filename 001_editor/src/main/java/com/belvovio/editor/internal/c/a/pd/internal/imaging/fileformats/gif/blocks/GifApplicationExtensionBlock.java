/*
 * Holds a GIF application extension made of an 8-byte identifier, a 3-byte authentication code and
 * a data payload, and writes them after the introducer, label and size bytes. The two fixed-width
 * fields are truncated or zero-padded by their setters, and each setter marks the block changed.
 * When the identifier is "XMP Data" and the code is "XMP", setApplicationData appends the 257-byte
 * trailer to long data that lacks it, and writeTo passes writer mode 1 instead of 0. Because
 * setApplicationData reads the identifier and code, both must be set before the data, as the
 * three-argument constructor does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.subblocks.SubBlockWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.ASCIIEncoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

/**
 * Represents gif application extension block.
 */
public class GifApplicationExtensionBlock extends GifBlock
{
    /**
     * Block header size.
     */
    public static final int BLOCK_HEADER_SIZE = 14;

    /*
     * Represents an extension label in the gif header.
     */
    public static final byte EXTENSION_LABEL = (byte)0xFF;

    /*
     * Represents an block size in the gif block header.
     */
    public static final byte BLOCK_SIZE = 11;

    /**
     * The size of application identifier field
     */
    public static final int APPLICATION_IDENTIFIER_SIZE = 8;

    /**
     * The size of application authentication code. This field is used to authenticate the
     * application. A sequential decoder will ignore this field.
     */
    public static final int APPLICATION_AUTHENTICATION_CODE_SIZE = 3;

    /**
     * Always exactly 3 bytes, because the setter copies into this array instead of replacing it.
     * The XMP length checks against "XMP" therefore always see 3.
     */
    private final byte[] applicationAuthenticationCode = new byte[APPLICATION_AUTHENTICATION_CODE_SIZE];
    /**
     * Always 8 ASCII bytes, padded on the right with zero bytes.
     */
    private final byte[] applicationIdentifier = new byte[APPLICATION_IDENTIFIER_SIZE];
    /**
     * Stays null after the no-argument constructor until the data is set.
     */
    private byte[] applicationData;
    /**
     * Exactly 8 characters, so it fills the identifier field with no padding.
     */
    private static final String XMP_DATA_IDENTIFIER = "XMP Data";
    private static final String XMP_CODE = "XMP";
    /**
     * 0x102 is 258, and the appended trailer is 258 - 1 = 257 bytes: 0x01, then 0xFF down to 0x01,
     * then 0x00.
     */
    private static final int XMP_TRAILER_SIZE = 0x102;

    public GifApplicationExtensionBlock()
    {
    }

    /**
     * The identifier and code go first because setApplicationData reads both to decide on the XMP
     * trailer. The changed flag is cleared last because each setter raises it.
     */
    public GifApplicationExtensionBlock(String applicationIdentifier, byte[] applicationAuthenticationCode, byte[] applicationData)
    {
        this.setApplicationIdentifier(applicationIdentifier);
        this.setApplicationAuthenticationCode(applicationAuthenticationCode);
        this.setApplicationData(applicationData);
        this.setChanged(false);
    }

    /**
     * Gets the application authentication code.
     *
     * @return the application authentication code.
     */
    public byte[] getApplicationAuthenticationCode()
    {
        return this.applicationAuthenticationCode;
    }

    /**
     * Sets the application authentication code.
     *
     * @param value the application authentication code.
     */
    public void setApplicationAuthenticationCode(byte[] value)
    {
        if (value == null)
        {
            Arrays.fill(this.applicationAuthenticationCode, (byte)0);
        }
        else
        {
            // Copies at most 3 bytes. For example, {0x41,0x42,0x43,0x44} keeps 41 42 43, and
            // {0x41} becomes 41 00 00 after the fill below.
            System.arraycopy(value, 0, this.applicationAuthenticationCode, 0, MathUtils.min(value.length, APPLICATION_AUTHENTICATION_CODE_SIZE));
            if (value.length < APPLICATION_AUTHENTICATION_CODE_SIZE)
            {
                Arrays.fill(this.applicationAuthenticationCode, value.length, APPLICATION_AUTHENTICATION_CODE_SIZE, (byte)0);
            }
        }

        // Raised even when the new bytes equal the old ones.
        this.setChanged(true);
    }

    /**
     * Gets the application identifier.
     *
     * @return the application identifier.
     */
    public String getApplicationIdentifier()
    {
        // Trailing zero padding is trimmed, so "ABC", stored as A B C plus five zero bytes, reads
        // back as "ABC".
        return StringUtils.trimEnd(Encoding.getASCII().getString(this.applicationIdentifier, 0, APPLICATION_IDENTIFIER_SIZE), new char[]{'\0'});
    }

    /**
     * Sets the application identifier.
     *
     * @param value the application identifier.
     */
    public void setApplicationIdentifier(String value)
    {
        if (value == null)
        {
            Arrays.fill(this.applicationIdentifier, (byte)0);
        }
        else
        {
            byte[] idents = Encoding.getASCII().getBytes(value);
            // A string longer than 8 characters keeps only its first 8 bytes.
            System.arraycopy(idents, 0, this.applicationIdentifier, 0, MathUtils.min(idents.length, APPLICATION_IDENTIFIER_SIZE));
            if (idents.length < APPLICATION_IDENTIFIER_SIZE)
            {
                Arrays.fill(this.applicationIdentifier, idents.length, APPLICATION_IDENTIFIER_SIZE, (byte)0);
            }
        }

        this.setChanged(true);
    }

    /**
     * Gets the application data.
     *
     * @return the application data.
     */
    public byte[] getApplicationData()
    {
        return this.applicationData;
    }

    /**
     * Sets the application data.
     *
     * @param data the application data.
     */
    public void setApplicationData(byte[] data)
    {
        // This is a reference comparison, so passing the same array again does nothing, even if
        // its contents were edited.
        if (this.applicationData != data)
        {
            this.applicationData = data;
            this.setChanged(true);
            if (this.applicationData == null)
            {
                // Null data skips the XMP trailer handling.
                return;
            }

            byte[] xmpIdentArray = Encoding.getASCII().getBytes(XMP_CODE);
            byte[] authCode = this.getApplicationAuthenticationCode();

            if (XMP_DATA_IDENTIFIER.equals(this.getApplicationIdentifier())
                && ((authCode.length == XMP_CODE.length())
                    && ((authCode[0] & 0xff) == (xmpIdentArray[0] & 0xff))
                    && ((authCode[1] & 0xff) == (xmpIdentArray[1] & 0xff))
                    && ((authCode[2] & 0xff) == (xmpIdentArray[2] & 0xff))))
            {
                boolean correctTrailer = true;
                // The trailer takes the last 257 bytes, so only arrays at least that long are
                // scanned.
                if (this.applicationData.length >= 257)
                {
                    // Check the last 257 bytes for the magic trailer:
                    // 0x01 followed by the bytes counting down from 0xFF to 0x00
                    int index = this.applicationData.length - 1;
                    for (int k = 0; k < 256; k++)
                    {
                        // Walking backward, the byte k places from the end must equal k: the last
                        // byte is 0, the second to last is 1, and so on up to 255.
                        if ((this.applicationData[index] & 0xff) != k)
                        {
                            correctTrailer = false;
                            break;
                        }

                        index--;
                    }

                    if (correctTrailer)
                    {
                        // The index now points at the 257th byte from the end, which must be 0x01.
                        if ((this.applicationData[index] & 0xff) != 1)
                        {
                            correctTrailer = false;
                        }
                    }
                }

                if (!correctTrailer)
                {
                    // Add correct trailer
                    byte[] temp = new byte[this.applicationData.length + XMP_TRAILER_SIZE - 1];
                    // The original bytes are kept and the trailer goes after them. For example, 10
                    // bytes give 267: index 10 holds 0x01, indices 11 to 265 hold 0xFF to 0x01,
                    // and index 266 holds 0x00.
                    System.arraycopy(this.applicationData, 0, temp, 0, this.applicationData.length);
                    int i = this.applicationData.length;
                    temp[i++] = 0x01;
                    // The byte counter is compared unsigned through & 0xff. The loop stops before
                    // reaching 0, so it writes 255 bytes.
                    for (byte j = (byte)0xFF; (j & 0xff) > 0; j--)
                    {
                        temp[i++] = j;
                    }

                    // At this point i is the last index of temp.
                    temp[i] = 0x00;

                    this.applicationData = temp;
                }
            }
        }
    }

    /**
     * Saves the block into specified stream.
     *
     */
    @Override
    public void writeTo(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // The introducer, the label, the size byte 11, and then 8 + 3 = 11 bytes of fields make up
        // the 14 bytes of BLOCK_HEADER_SIZE.
        stream.writeByte((byte)EXTENSION_INTRODUCER);
        stream.writeByte((byte)EXTENSION_LABEL);
        stream.writeByte((byte)BLOCK_SIZE);
        stream.write(this.applicationIdentifier, 0, APPLICATION_IDENTIFIER_SIZE);
        stream.write(this.applicationAuthenticationCode, 0, APPLICATION_AUTHENTICATION_CODE_SIZE);
        // This is the same XMP test as in setApplicationData, applied to the current field values.
        byte[] xmpIdentArray = ASCIIEncoding.getASCII().getBytes(XMP_CODE);
        byte[] authCode = this.getApplicationAuthenticationCode();
        boolean isNeedEscaping = false;
        if (XMP_DATA_IDENTIFIER.equals(this.getApplicationIdentifier()))
        {
            if (authCode.length == XMP_CODE.length()
                && (authCode[0] & 0xff) == (xmpIdentArray[0] & 0xff)
                && (authCode[1] & 0xff) == (xmpIdentArray[1] & 0xff)
                && (authCode[2] & 0xff) == (xmpIdentArray[2] & 0xff))
            {
                isNeedEscaping = true;
            }
        }

        // Mode 1 is chosen only for the "XMP Data"/"XMP" pair; every other block uses 0.
        SubBlockWriter.create(isNeedEscaping ? 1 : 0).write(this.applicationData, stream);
    }
}
