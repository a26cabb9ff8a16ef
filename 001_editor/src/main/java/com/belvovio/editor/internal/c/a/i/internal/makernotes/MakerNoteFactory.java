/*
 * Turns raw maker-note TIFF entries into MakerNote objects. It picks a vendor-specific builder
 * from the metadata type string and asks that builder for its notes. An unrecognised type yields
 * null rather than an empty array, so callers must check for null.
 */
package com.belvovio.editor.internal.c.a.i.internal.makernotes;

import com.belvovio.editor.internal.c.a.i.exif.MakerNote;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.internal.makernotes.builders.AppleMakerNoteBuilder;
import com.belvovio.editor.internal.c.a.i.internal.makernotes.builders.CanonMakerNoteBuilder;
import com.belvovio.editor.internal.c.a.i.internal.makernotes.builders.MakerNoteBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class MakerNoteFactory {
	/**
	 * Index order matters: createBuilder maps position 0 to CanonMakerNoteBuilder and position 1
	 * to AppleMakerNoteBuilder, and any other index to no builder.
	 */
	public static final KeywordTable vendorPair = new KeywordTable("CANON", "APPLE");

	public static MakerNote[] parse(TiffDataType[] metadata, String metadataType) {
		final MakerNoteBuilder builder = createBuilder(metadata, metadataType);
		return builder == null ? null : builder.getMakerNotes();
	}

	private static MakerNoteBuilder createBuilder(TiffDataType[] metadata, String metadataType) {
		final int index = vendorPair.indexOf(StringHelper.normalize(metadataType));
		if (index == 0) {
			return new CanonMakerNoteBuilder(metadata);
		} else if (index == 1) {
			return new AppleMakerNoteBuilder(metadata);
		} else {
			return null;
		}
	}

	private MakerNoteFactory() {
	}
}
