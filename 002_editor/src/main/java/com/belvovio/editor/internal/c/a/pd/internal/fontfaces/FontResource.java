/*
 * Holds raw font bytes together with their MIME type and turns them, at most once, into a
 * TrueTypeFont through the font factory's output stream context. Both getOrCreateFont and
 * getOrCreateFontLegacy read and clear the same initFont flag and store into the same font field.
 * Whichever runs first therefore fixes the result, and every later call to either method returns
 * it unchanged, including a null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontfaces;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.WoffToTtfConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;

@ApiMember
@DocReference(value="T:Aspose.Html.Rendering.Fonts.FontFaces.FontResource")
public class FontResource {
    /**
     * Stays null until a load succeeds, and remains null for good if the single attempt fails.
     */
    @ApiField
    @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.font")
    private TrueTypeFont font;
    /**
     * Cleared before any loading starts, so a failed or throwing attempt is not repeated on later
     * calls.
     */
    @ApiField
    @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.initFont")
    private boolean initFont = true;
    private byte[] data;
    private MimeType mimeType;

    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.Data")
    public final byte[] getData() {
        return this.data;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.Data")
    private void setData(byte[] value) {
        this.data = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.MimeType")
    public final MimeType getMimeType() {
        return this.mimeType;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.MimeType")
    private void setMimeType(MimeType value) {
        this.mimeType = value;
    }

    @ApiType
    @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.#ctor(MimeType,byte[])")
    public FontResource(MimeType mimeType, byte[] data) {
        this.setMimeType(mimeType);
        this.setData(data);
    }

    /**
     * For WOFF, WOFF2 and SFNT types it calls load first and falls back to tryLoad. For any other
     * type, including a null MIME type, the order is reversed.
     */
    @ApiMember
    @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.GetOrCreateFont(IZipFactory,IFontFactory)")
    public final TrueTypeFont getOrCreateFont(StreamProvider streamProvider, FontFactory fontFactory) {
        if (!this.initFont) {
            return this.font;
        }
        this.initFont = false;
        OutputStreamContext outputContext = fontFactory.getOutputStreamContext();
        if (MimeType.op_Equality(this.getMimeType(), DomConstants.MimeTypes.FONT_WOFF) || MimeType.op_Equality(this.getMimeType(), DomConstants.MimeTypes.FONT_WOFF2) || MimeType.op_Equality(this.getMimeType(), DomConstants.MimeTypes.FONT_SFNT)) {
            // The context methods return the font through a one-element array, which is seeded
            // with the current field and copied back after each call.
            TrueTypeFont[] fontRef = new TrueTypeFont[]{this.font};
            boolean notLoaded = !outputContext.load(this.getData(), fontRef);
            this.font = fontRef[0];
            // The fallback runs only when the first call returns false. Its own return value is
            // ignored, so the field takes whatever the second call left in the array.
            if (notLoaded) {
                fontRef[0] = this.font;
                outputContext.tryLoad(this.getData(), fontRef);
                this.font = fontRef[0];
            }
        } else {
            TrueTypeFont[] fontRef = new TrueTypeFont[]{this.font};
            boolean notLoaded = !outputContext.tryLoad(this.getData(), fontRef);
            this.font = fontRef[0];
            if (notLoaded) {
                fontRef[0] = this.font;
                outputContext.load(this.getData(), fontRef);
                this.font = fontRef[0];
            }
        }
        return this.font;
    }

    @Deprecated
    @ApiMember
    @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.FontResource.GetOrCreateFont(IFontFactory)")
    public final TrueTypeFont getOrCreateFontLegacy(FontFactory fontFactory) {
        if (!this.initFont) {
            return this.font;
        }
        this.initFont = false;
        OutputStreamContext outputContext = fontFactory.getOutputStreamContext();
        if (MimeType.op_Equality(this.getMimeType(), DomConstants.MimeTypes.FONT_WOFF) || MimeType.op_Equality(this.getMimeType(), DomConstants.MimeTypes.FONT_WOFF2) || MimeType.op_Equality(this.getMimeType(), DomConstants.MimeTypes.FONT_SFNT)) {
            // Convert first; load the original data if conversion fails
            MemoryStream2 inStream = new MemoryStream2(this.getData());
            try {
                MemoryStream2 outStream = new MemoryStream2();
                try {
                    // The converted bytes are read with toArray while outStream is still open,
                    // because the finally blocks dispose outStream first and then inStream.
                    if (WoffToTtfConverter.tryConvert(inStream, outStream)) {
                        TrueTypeFont[] fontRef = new TrueTypeFont[]{this.font};
                        // The return value is not checked, so a failed tryLoad of converted data
                        // leaves whatever the context wrote into fontRef.
                        outputContext.tryLoad(outStream.toArray(), fontRef);
                        this.font = fontRef[0];
                    } else {
                        TrueTypeFont[] fontRef = new TrueTypeFont[]{this.font};
                        outputContext.tryLoad(this.getData(), fontRef);
                        this.font = fontRef[0];
                    }
                }
                finally {
                    if (outStream != null) {
                        outStream.dispose();
                    }
                }
            }
            finally {
                if (inStream != null) {
                    inStream.dispose();
                }
            }
        } else {
            TrueTypeFont[] fontRef = new TrueTypeFont[]{this.font};
            // Raw data is tried as-is first; conversion is attempted only when this tryLoad
            // reports failure.
            boolean notLoaded = !outputContext.tryLoad(this.getData(), fontRef);
            this.font = fontRef[0];
            if (notLoaded) {
                // Retry with the converted data
                MemoryStream2 inStream = new MemoryStream2(this.getData());
                try {
                    MemoryStream2 outStream = new MemoryStream2();
                    try {
                        // If conversion fails here, the field keeps whatever the first tryLoad
                        // left in fontRef, and no further attempt is made.
                        if (WoffToTtfConverter.tryConvert(inStream, outStream)) {
                            fontRef[0] = this.font;
                            outputContext.tryLoad(outStream.toArray(), fontRef);
                            this.font = fontRef[0];
                        }
                    }
                    finally {
                        if (outStream != null) {
                            outStream.dispose();
                        }
                    }
                }
                finally {
                    if (inStream != null) {
                        inStream.dispose();
                    }
                }
            }
        }
        return this.font;
    }
}
