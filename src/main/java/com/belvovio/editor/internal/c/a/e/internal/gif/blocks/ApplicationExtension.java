package com.belvovio.editor.internal.c.a.e.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.gif.blocks.AbstractBlock;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;

/**
 * Application extension block.
 */
public class ApplicationExtension extends AbstractBlock
{

    /**
     * Always exactly 3 bytes. The setters copy into this array and never replace it, so the size
     * written by writeTo2 stays fixed.
     */
    private final byte[] authenticationCode = new byte[3];
    /**
     * Fixed at 8 bytes. Together with the 3-byte code this gives the 11 written as the block size.
     */
    private final byte[] applicationIdentifier = new byte[8];
    private byte[] data;

    /**
     * Initializes an empty instance of the {@link ApplicationExtension} class.
     */
    public ApplicationExtension()
    {
    }

    /**
     * Initializes a new instance of the {@link ApplicationExtension} class.
     *
     * @param applicationIdentifier Application identifier.
     * @param authenticationCode Authentication code.
     * @param data Application data.
     */
    public ApplicationExtension(String applicationIdentifier, byte[] authenticationCode, byte[] data)
    {
        setApplicationIdentifier(applicationIdentifier);
        setAuthenticationCode(authenticationCode);
        setData(data);
        // Each setter above calls setReady(true). This runs last, so a freshly built block ends
        // with the flag false.
        this.setReady(false);
    }

    /**
     * Sets the authentication code.
     *
     * @param code Value to use or <c>null</c> to clear the code.
     */
    public void setAuthenticationCode(byte[] code)
    {
        if (code == null)
        {
            Array.clear(Array.wrap(authenticationCode), 0, authenticationCode.length);
        }
        else
        {
            // At most 3 bytes are copied, so longer input is truncated. For example, a 5-byte code
            // keeps its first 3 bytes.
            Array.copy(Array.wrap(code), 0, Array.wrap(authenticationCode), 0, MathHelper.min(code.length, authenticationCode.length));
            // Zero-fills the tail so a shorter code leaves no bytes from an earlier value. A
            // 1-byte code leaves bytes 1 and 2 as zero.
            if (code.length < authenticationCode.length)
            {
                Array.clear(Array.wrap(authenticationCode), code.length, authenticationCode.length - code.length);
            }
        }
        this.setReady(true);
    }

    /**
     * Sets the application identifier.
     *
     * @param identifier Value to use or <c>null</c> to clear the identifier.
     */
    public void setApplicationIdentifier(String identifier)
    {
        if (identifier == null)
        {
            Array.clear(Array.wrap(applicationIdentifier), 0, applicationIdentifier.length);
        }
        else
        {
            // The identifier is encoded as ASCII, then truncated or zero-padded to 8 bytes. A
            // 10-character identifier keeps its first 8 bytes.
            final byte[] idAsBytes = TextEncoding.getAscii().getBytes(identifier);
            Array.copy(Array.wrap(idAsBytes), 0, Array.wrap(applicationIdentifier), 0, MathHelper.min(idAsBytes.length, applicationIdentifier.length));
            if (idAsBytes.length < applicationIdentifier.length)
            {
                Array.clear(Array.wrap(applicationIdentifier), idAsBytes.length, applicationIdentifier.length - idAsBytes.length);
            }
        }
        this.setReady(true);
    }

    /**
     * Sets the application data or <c>null</c> if application data is absent.
     *
     * @param value Value to use.
     */
    public void setData(byte[] value)
    {
        // This is a reference comparison. setReady(true) runs only when a different array is
        // assigned, not when the same array was changed in place.
        if (this.data != value)
        {
            this.data = value;
            this.setReady(true);
        }
    }

    @Override
    public void writeTo2(Stream stream)
    {
        // The null check throws before any byte is written.
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // extension introducer
        stream.writeByte((byte) 0x21);
        // application extension label
        stream.writeByte((byte) 0xFF);
        // block size (constant)
        stream.writeByte((byte) 11);
        // application identifier (8 bytes)
        stream.write(applicationIdentifier, 0, applicationIdentifier.length);
        // application authentication code (3 bytes)
        stream.write(authenticationCode, 0, authenticationCode.length);
        // application data in sub-blocks
        GifStreamUtil.writeSubBlocks(data, stream);
    }
}
