/*
 * Wraps raw font bytes and their MIME type, and turns them into a Font2 on first request. getFont
 * picks the decoding order from the MIME type. For the three WOFF types it decodes with
 * FontDecoder first and falls back to the raw bytes; for all other types it tries the raw bytes
 * first and decodes only if that fails. The result, including null, is stored and returned on
 * later calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts5;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.FontMimeTypes;
import com.belvovio.editor.internal.font.truetype.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontDecoder;
import com.belvovio.editor.internal.font.truetype.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class FontSource2 {
    private Font2 font;
    /**
     * Stays true until the first getFont call. It is cleared before loading starts, so a failed
     * load is not retried, and later calls return the stored font even if that is null.
     */
    private boolean loadPending;
    private MimeType mimeType;
    private byte[] bytes;

    /**
     * The array reference is stored as given, so later changes to it by the caller are visible
     * here.
     */
    public FontSource2(MimeType mimeType, byte[] bArr) {
        this.loadPending = true;
        setMimeType(mimeType);
        setBytes(bArr);
    }

    public MimeType getMimeType() {
        return this.mimeType;
    }

    private void setMimeType(MimeType value) {
        this.mimeType = value;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    private void setBytes(byte[] value) {
        this.bytes = value;
    }

    public Font2 getFont() {
        if (this.loadPending) {
            this.loadPending = false;
            FontLoader fontLoader = new FontLoader();
            // Every MIME type other than these three WOFF constants takes the raw-bytes-first
            // path.
            if (!MimeType.op_Equality(getMimeType(), FontMimeTypes.FONT_WOFF) && !MimeType.op_Equality(getMimeType(), FontMimeTypes.FONT_WOFF2) && !MimeType.op_Equality(getMimeType(), FontMimeTypes.APPLICATION_FONT_WOFF)) {
                // Try the raw bytes first, then fall back to decoding them
                Font2[] fonts = {this.font};
                // tryLoad reports success through its return value and hands back the font through
                // slot 0 of the array, which starts out holding the current field.
                boolean loaded = fontLoader.tryLoad(new FontDataReader(getBytes()), fonts);
                this.font = fonts[0];
                if (!loaded) {
                    MemoryStream2 memoryStream2 = new MemoryStream2(getBytes());
                    try {
                        MemoryStream2 memoryStream22 = new MemoryStream2();
                        try {
                            // When decoding fails, the font stays as the first attempt left it.
                            if (FontDecoder.tryDecode(memoryStream2, memoryStream22)) {
                                fonts[0] = this.font;
                                fontLoader.tryLoad(new FontDataReader(memoryStream22.toArray()), fonts);
                                this.font = fonts[0];
                            }
                        } finally {
                            // Both streams are disposed, innermost first, on success or exception.
                            memoryStream22.dispose();
                        }
                    } finally {
                        memoryStream2.dispose();
                    }
                }
            } else {
                MemoryStream2 memoryStream23 = new MemoryStream2(getBytes());
                try {
                    MemoryStream2 memoryStream24 = new MemoryStream2();
                    try {
                        // WOFF data is decoded first. If the decoder rejects it, the raw bytes are
                        // loaded instead.
                        if (FontDecoder.tryDecode(memoryStream23, memoryStream24)) {
                            Font2[] fonts = {this.font};
                            fontLoader.tryLoad(new FontDataReader(memoryStream24.toArray()), fonts);
                            this.font = fonts[0];
                        } else {
                            Font2[] fonts = {this.font};
                            fontLoader.tryLoad(new FontDataReader(getBytes()), fonts);
                            this.font = fonts[0];
                        }
                    } finally {
                        memoryStream24.dispose();
                    }
                } finally {
                    memoryStream23.dispose();
                }
            }
        }
        return this.font;
    }
}
