/*
 * Holds a string kept compressed in a stream. The stream constructor skips a number of leading
 * bytes given by the key's cookie minor version, decompresses the rest and decodes it with the
 * code page from the seed's header version. write encodes the string with that same code page,
 * appends a zero byte and compresses the result into the stream. Key and seed must be non-null and
 * never change; only hash can be replaced.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;

public class ProjectProtection {
    private final ArchiveDirectory seed;
    private final VbaProject key;
    private String hash;

    /**
     * Builds an instance without reading any stream; hash stays null until setHash.
     */
    public ProjectProtection(final VbaProject key, final ArchiveDirectory seed) {
        if (key == null) {
            throw new ArgumentNullException();
        }

        if (seed == null) {
            throw new ArgumentNullException();
        }

        this.key = key;
        this.seed = seed;
    }

    /**
     * Decodes the stream at once, so hash is set when construction returns.
     */
    public ProjectProtection(final StreamEntry stream, final VbaProject key, final ArchiveDirectory seed) {
        if (stream == null) {
            throw new ArgumentNullException();
        }

        if (key == null) {
            throw new ArgumentNullException();
        }

        if (seed == null) {
            throw new ArgumentNullException();
        }

        this.key = key;
        this.seed = seed;
        this.decrypt(stream.toByteArray());
    }

    public final String getHash() {
        return this.hash;
    }

    public final void setHash(String value) {
        this.hash = value;
    }

    public final VbaProject getKey() {
        return this.key;
    }

    public final ArchiveDirectory getSeed() {
        return seed;
    }

    public final void write(StreamEntry stream){
        // ObjectFactory maps the seed's code page to an encoding, the same page decrypt decodes
        // with, so read and write use one encoding.
        TextEncodings codePage = ObjectFactory.createFromInt(0xFFFF & this.seed.getHeader().getVersion().getCodePage());
        List<Byte> encoded = new List<Byte>(ArrayHelper2.wrap(MiscUtils.toBoxedBytes(codePage.getBytes(this.hash))));
        encoded.addItem((byte)0);
        stream.write(VbaCompression.compress(MiscUtils.toByteArray(encoded)));
    }

    private void decrypt(byte[] value){
        // The cookie's minor version is taken as an unsigned count of leading bytes to skip; e.g.,
        // a 10-byte stream with minor version 2 keeps 8 bytes, copied from offset 2. A count
        // larger than the stream gives a negative array size and an exception.
        byte[] data = new byte[(int)(value.length - (0xFFFFFFFFL & this.key.getCookie().getMinorVersion()))];
        BufferCopy.copyArrays(ArrayHelper2.wrap(value), (int)(this.key.getCookie().getMinorVersion()), ArrayHelper2.wrap(data), 0, data.length);
        this.hash = StringDecoder.decodeString(VbaCompression.decompress(data), (int)(0xFFFF&this.seed.getHeader().getVersion().getCodePage()));
    }
}
