/*
 * Builds TrueTypeFont objects from raw font bytes for the OutputStreamContext interface. Plain
 * font buffers go straight to a FontFiler made once per factory. WOFF buffers are first decoded by
 * WoffDecoder, using the supplied StreamProvider, into an in-memory stream whose bytes then take
 * the plain path. Results come back in element 0 of the font array, and the boolean tells whether
 * creation worked.
 */
package com.belvovio.editor.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.compression.StreamProvider;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.OutputStreamContext;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.truetype2.FontFiler;

@ApiType
@DocReference(value = "T:Aspose.Html.Font.TTFontFactory")
public class TTFontFactory implements OutputStreamContext {

	/**
	 * Created in the constructor, one per factory, and used by both plain tryCreateFont overloads.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Font.TTFontFactory.fontFiler")
	private final FontFiler fontFiler;

	/**
	 * Used only when decoding WOFF data.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Font.TTFontFactory.zipFactory")
	private final StreamProvider zipFactory;

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Font.TTFontFactory.#ctor(IZipFactory)")
	public TTFontFactory(StreamProvider zipFactory) {
		this.zipFactory = zipFactory;
		this.fontFiler = new FontFiler();
	}

	/**
	 * The caller passes a one-element array; the created font, if any, is written into font[0].
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Font.TTFontFactory.TryCreateFont(byte[],ITTFont)")
	public final boolean tryCreateFont(byte[] bufferData, TrueTypeFont[] font) {
		return this.fontFiler.tryCreateFont(bufferData, font);
	}

	/**
	 * fileNameHint is passed to FontFiler along with the bytes.
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Font.TTFontFactory.TryCreateFont(byte[],string,ITTFont)")
	public final boolean tryCreateFont(byte[] bufferData, String fileNameHint, TrueTypeFont[] font) {
		return this.fontFiler.tryCreateFont(bufferData, fileNameHint, font);
	}

	/**
	 * On a failed decode this method sets font[0] to null itself; on success font[0] is whatever
	 * the plain tryCreateFont leaves there. The streams are disposed in finally blocks, output
	 * first, even when decoding throws.
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Font.TTFontFactory.TryCreateFontFromWOFF(byte[],ITTFont)")
	public final boolean tryCreateFontFromWoff(byte[] bufferData, TrueTypeFont[] font) {
		MemoryStream2 data = new MemoryStream2(bufferData);
		try {
			MemoryStream2 out = new MemoryStream2();
			try {
				if (WoffDecoder.decode(this.zipFactory, data, out)) {
					// The decoded bytes in out are what becomes the font, not the original WOFF
					// buffer.
					return this.tryCreateFont(out.toArray(), font);
				} else {
					font[0] = null;
					return false;
				}
			} finally {
				if (out != null) {
					out.dispose();
				}
			}
		} finally {
			if (data != null) {
				data.dispose();
			}
		}
	}

}
