/*
 * Writes a WebP image into a stream as RIFF chunks, starting at the stream position captured in
 * the constructor. c() picks the chunk format from the options and writes the RIFF header; for the
 * extended format it also writes the VP8X header, the ICC chunk and either the animation data or a
 * restored simple format code. a(frame) then encodes pixels by dispatching on options.i(), and d()
 * appends XMP and EXIF chunks and patches the RIFF size. c() passes its format code to options.c,
 * so it must run before a(frame), with d() last.
 */
package com.belvovio.editor.internal.c.a.i.internal.jt;

import com.belvovio.editor.internal.c.a.i.exif.ExifData;
import com.belvovio.editor.internal.c.a.i.internal.jE.r;
import com.belvovio.editor.internal.c.a.i.internal.jG.Q;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

public class i {
    private final com.belvovio.editor.internal.c.a.i.internal.kU.i a;
    private final Stream b_3;
    private final com.belvovio.editor.internal.c.a.i.internal.nJ.b c;
    private final long d;
    private g e;

    /**
     * Initializes a new instance of the {@link i} class.
     *
     * @param options 编码选项
     */
    public i(Stream stream, g options, com.belvovio.editor.internal.c.a.i.internal.kU.i memoryScope) {
        this.b_3 = stream;
        // The start offset lets c() rewrite the header in place and lets d() find the RIFF size
        // field even when the stream does not begin at zero.
        this.d = stream.getPosition();
        this.c = new com.belvovio.editor.internal.c.a.i.internal.nJ.b(this.b_3);
        this.e = options;
        this.a = memoryScope;
    }

    /**
     * Gets the memory manager.
     */
    public final com.belvovio.editor.internal.c.a.i.internal.kU.i a() {
        return this.a;
    }

    /**
     * Gets the encoding options.
     */
    public final g b() {
        return this.e;
    }

    /**
     * Sets the encoding options.
     */
    public final void a(g options) {
        this.e = options;
    }

    /**
     * 写入 RIFF/WebP 文件头。
     */
    public final void c() {
        g options = this.e;

        // 选择无损 ("VP8L") 或有损 ("VP8 ") 格式
        if (options.a()) {
            options.c(1448097868); // "VP8L"
        } else {
            options.c(1448097824); // "VP8 "
        }

        // extended format ("VP8X"), needed for ICC profile and metadata
        if (options.f() || options.b() || options.getExifData() != null || options.getXmpData() != null) {
            // Animation (f()), an ICC profile (b()), EXIF or XMP overrides the lossy or lossless
            // choice made just above.
            options.c(1448097880); // "VP8X"
        }

        // Rewinding makes the header overwrite earlier bytes instead of being appended after them.
        this.b_3.setPosition(this.d);
        this.c.b(1179011410); // "RIFF"
        // This is only the current stream length; d() later overwrites the same field with the
        // final size.
        this.c.b(b.e((int) this.b_3.getLength()));
        this.c.b(1346520407); // "WEBP"
        if (options.i() == 1448097880) {
            this.c.b(b.e(options.i()));
            // size of the VP8X chunk
            this.c.b(10);

            // The VP8X payload must follow its size directly, and the ICC chunk comes after it.
            this.e();
            this.f();

            if (options.f()) {
                final com.belvovio.editor.internal.c.a.i.internal.jC.a encoder =
                        new com.belvovio.editor.internal.c.a.i.internal.jC.a(this.b_3);
                encoder.a(options);
            } else {
                // Without animation, the code is reset from VP8X to a single-bitstream format, so
                // a(frame) writes one VP8L or VP8 chunk instead of taking the extended path.
                if (options.a()) {
                    options.c(1448097868); // "VP8L"
                } else {
                    options.c(1448097824); // "VP8 "
                }
            }
        }
    }

    /**
     * 写图像数据
     */
    public final void a(com.belvovio.editor.internal.c.a.i.internal.ju.a frame) {
        switch (this.e.i()) {
            case 1448097824: // "VP8 "
                // Try-with-resources closes the encoder even if encoding throws.
                try (r encoder = new r(this.b_3, this.e.f(false), this.a)) {
                    encoder.a(frame.a(), this.e.g(), this.e.h(), true);
                }
                break;
            case 1448097868: // "VP8L"
                com.belvovio.editor.internal.c.a.i.internal.jC.b encoderOptions =
                        new com.belvovio.editor.internal.c.a.i.internal.jC.b(0);
                encoderOptions.b(true);
                encoderOptions.a(this.e.f(true));
                // Above 10,000,000 pixels (for example 4000×3000 = 12,000,000), the lossless
                // options are set to 0 through a(0).
                if (this.e.h() * this.e.g() > 10000000) {
                    encoderOptions.a(0);
                }
                try (Q encoder = new Q(this.b_3, encoderOptions.y(), this.a)) {
                    encoder.a(frame, this.e.g(), this.e.h());
                }
                break;
            case 1448097880: // "VP8X"
                // Uses the same writer that c() uses for animation, giving it both the frame and
                // the options.
                new com.belvovio.editor.internal.c.a.i.internal.jC.a(this.b_3).a(frame, this.e);
                break;
        }
    }

    /**
     * 写WebP文件后的额外数据 (exif, xmp)，并写入 RIFF 大小
     */
    public final void d() {
        XmpPacketWrapper xmpData = this.e.getXmpData();
        if (xmpData != null) {
            byte[] data = xmpData.getData();
            a(1481461792); // "XMP "
            a(data);
        }

        ExifData exifData = this.e.getExifData();
        if (exifData != null) {
            byte[] data = exifData.a();
            a(1163413830); // "EXIF"
            a(data);
        }

        // Offset 4 skips the "RIFF" tag. For a 1000-byte stream this writes 992, then moves back
        // to the end so later writes append.
        this.b_3.setPosition(this.d + 4);
        this.c.b((int) this.b_3.getLength() - 8);
        this.b_3.setPosition(this.b_3.getLength());
    }

    private void e() {
        this.c.a(new byte[]{this.e.x()});
        this.c.a(new byte[]{0, 0, 0});

        // canvas width and height minus one, 3 bytes each
        byte[] bytes = com.belvovio.editor.internal.c.a.i.internal.oo.f.a(this.e.g() - 1, true);
        this.c.a(bytes, 0, 3);

        bytes = com.belvovio.editor.internal.c.a.i.internal.oo.f.a(this.e.h() - 1, true);
        this.c.a(bytes, 0, 3);
    }

    private void f() {
        if (this.e.b()) {
            this.a(1229144912); // "ICCP"
            this.a(this.e.w());
        }
    }

    private void g() {
        XmpPacketWrapper xmpData = this.e.getXmpData();
        if (xmpData != null) {
            byte[] data = xmpData.getData();
            this.a(1481461792); // "XMP "
            this.a(data);
        }
    }

    private void h() {
        ExifData exifData = this.e.getExifData();
        if (exifData != null) {
            byte[] data = exifData.a();
            this.a(1163413830); // "EXIF"
            this.a(data);
        }
    }

    private void a(int type) {
        // Writes the first 4 bytes from b.c as the chunk tag.
        this.c.a(b.c(type), 0, 4);
    }

    // writes the chunk size and data, padded to an even length
    private void a(byte[] data) {
        // A 5-byte payload gives chunkSize 6: the 5 bytes are written, then one zero pad byte.
        int chunkSize = data.length + data.length % 2;
        this.c.b(chunkSize);
        this.c.a(data);
        if (chunkSize != data.length) {
            this.c.a((byte) 0);
        }
    }
}
