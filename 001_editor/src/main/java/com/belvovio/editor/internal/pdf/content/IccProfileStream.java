/*
 * Writes the shared RGB colour profile bytes as one PDF stream object. The dictionary declares the
 * Flate filter, three components and the byte length, and the raw profile bytes follow between the
 * stream and endstream markers.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.core.render.output.pdf.resources.ColorProfiles;

public class IccProfileStream extends PdfObject {
	private static byte[] profileData = ColorProfiles.getRgbProfileData();

	public IccProfileStream(PdfDocument pdfDocument) {
		super(pdfDocument);
	}

	@Override
	public void write(PdfOutputWriter writer) throws Exception {
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeNameEntry("/Filter", "/FlateDecode");
		// three colour components
		writer.writeIntEntry("/N", 3);
		// /Length must equal the number of bytes written between the stream markers below.
		writer.writeIntEntry("/Length", profileData.length);
		writer.endDictionary();
		writer.writeRaw("stream\r\n");
		writer.writeBytes(profileData, 0, profileData.length);
		writer.writeRaw("\r\nendstream\r\n");
		writer.endObject();
	}

}
