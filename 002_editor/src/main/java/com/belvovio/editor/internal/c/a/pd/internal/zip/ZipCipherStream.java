/*
 * Wraps another stream so that bytes pass through a ZipCrypto cipher. In write mode each write is
 * encrypted and forwarded to the wrapped stream; in read mode each read pulls bytes from it and
 * decrypts them. The mode fixed in the constructor decides which of read and write works, and the
 * other throws NotSupportedException2. The stream is forward-only, so length, position, seek and
 * setLength all throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

@ApiType
@DocReference(value = "T:Aspose.Html.Common.Zip.ZipCipherStream")
class ZipCipherStream extends Stream {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipCipherStream.CanRead")
    public boolean canRead() {
        return (mode == 1);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipCipherStream.CanSeek")
    public boolean canSeek() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipCipherStream.CanWrite")
    public boolean canWrite() {
        return (mode == 0);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipCipherStream.Length")
    public long getLength() {
        throw new NotSupportedException2();
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipCipherStream.Position")
    public long getPosition() {
        throw new NotSupportedException2();
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Zip.ZipCipherStream.Position")
    public void setPosition(long value) {
        throw new NotSupportedException2();
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipCipherStream._cipher")
    private ZipCrypto cipher;
    // 0 = write (encrypt), 1 = read (decrypt)
    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipCipherStream._mode")
    private int mode;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.Zip.ZipCipherStream._s")
    private Stream baseStream;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipCipherStream.#ctor(Stream,ZipCrypto,CryptoMode)")
    public ZipCipherStream(Stream stream, ZipCrypto cipher, int mode) {
        this.cipher = cipher;
        this.baseStream = stream;
        this.mode = mode;
    }

    /**
     * Does nothing, so data buffered in the wrapped stream is not flushed by this call.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipCipherStream.Flush()")
    public void flush() {
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipCipherStream.Read(byte[],int,int)")
    public int read(byte[] buffer, int offset, int count) {
        if (mode == 0) {
            throw new NotSupportedException2();
        } else {
            // A fresh buffer of count bytes receives the raw data, so the caller's buffer only
            // ever receives decrypted bytes.
            byte[] working = new byte[count];
            int n = baseStream.read(working, 0, count);
            // Only the n bytes actually read are decrypted and copied. A short read of 10 out of
            // 64 requested bytes fills buffer[offset] through buffer[offset+9] and returns 10.
            byte[] decrypted = cipher.decrypt(working, n);
            for (int i = 0; i < n; i++) {
                buffer[offset + i] = decrypted[i];
            }
            return n;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipCipherStream.Seek(long,SeekOrigin)")
    public long seek(long offset, int origin) {
        throw new NotSupportedException2();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipCipherStream.SetLength(long)")
    public void setLength(long value) {
        throw new NotSupportedException2();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Zip.ZipCipherStream.Write(byte[],int,int)")
    public void write(byte[] buffer, int offset, int count) {
        if (mode == 1) {
            throw new NotSupportedException2();
        } else {
            // An empty write returns before touching the cipher or the wrapped stream.
            if (count == 0) return;
            byte[] working = null;
            // encrypt takes no offset, so a nonzero offset is handled by copying the slice first.
            // With offset 4 and count 3, buffer[4], buffer[5] and buffer[6] go into a 3-byte
            // array. With offset 0, the caller's array is passed as is, together with count.
            if (offset != 0) {
                working = new byte[count];
                for (int i = 0; i < count; i++) working[i] = buffer[offset + i];
            } else {
                working = buffer;
            }

            byte[] encrypted = cipher.encrypt(working, count);
            // The whole array returned by encrypt is forwarded, so the number of bytes written to
            // the wrapped stream follows that array's length, not count.
            baseStream.write(encrypted, 0, encrypted.length);
        }
    }
}
