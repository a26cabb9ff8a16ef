/*
 * Converts indexed maker-note entries into labelled, readable MakerNote values. The constructor
 * fills an id-to-label table. getMakerNotes walks every indexed entry, and buildNote formats each
 * value according to its id, dropping ids that have no label or no formatting case.
 */
package com.belvovio.editor.internal.c.a.i.internal.makernotes.builders;

import com.belvovio.editor.internal.c.a.i.exif.MakerNote;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffSRational;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes.TiffSRationalType;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.Func;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class AppleMakerNoteBuilder extends MakerNoteBuilder {
	/**
	 * Only ids present here can become notes; getLabel returns null for any other id, and
	 * buildNote treats that as a skip.
	 */
	private final CdrEntryMap<String> labels = new CdrEntryMap<String>();

	public AppleMakerNoteBuilder(TiffDataType[] metadata) {
		super(metadata);
		this.labels.set(3, "Run-time");
		this.labels.set(8, "Acceleration vector");
		this.labels.set(10, "HDR image type");
		this.labels.set(11, "Burst UUID");
		this.labels.set(12, "Focus distance range");
		this.labels.set(17, "Media group UUID");
		this.labels.set(21, "Image unique ID");
	}

	@Override
	public MakerNote[] getMakerNotes() {
		final List<MakerNote> result = new List<MakerNote>();
		for (final CdrEntryMap.Entry item : entries) {
			// Only the low 16 bits of the key are used, so a key of 0x1000A is handled as id 10.
			final int id = item.getKey() & 0xFFFF;
			final MakerNote note = buildNote(id, (TiffDataType) item.getValue());
			// buildNote returns null for skipped ids, and only results that pass this type check
			// reach the output.
			if (TypeHelper.isInstance(note, MakerNote.class)) {
				result.addItem(note);
			}
		}
		return (MakerNote[]) result.toArray(new MakerNote[0]);
	}

	private MakerNote buildNote(int id, TiffDataType item) {
		final String label = getLabel(id);
		if (StringHelper.isNullOrEmpty(label)) {
			return null;
		}
		final String value;
		switch (id) {
		case 10: {
			// A stored value of 3 gives "HDR image"; any other value, such as 0 or 2, gives
			// "Original image".
			value = TypeHelper.convert(item.getValue(), int.class) == 3 ? "HDR image" : "Original image";
			break;
		}
		case 17:
		case 11:
		case 21: {
			String val = TypeHelper.cast(item.getValue(), String.class);
			// A missing string value is replaced by the empty string so that the encoding step
			// always receives a non-null string.
			if (val == null) {
				val = StringHelper.EMPTY;
			}
			// Each character becomes one Latin1 byte, each byte is rendered by
			// ByteHelper2.toString, and the pieces are joined with "-"; a three-character value
			// therefore yields three parts separated by two dashes.
			final byte[] buf = TextEncodings.getEncoding("Latin1").getBytes(val);
			value = StringHelper.join("-",
					ArrayHelper2.map(String.class, ArrayHelper2.toByteList(buf), new Func<Byte, String>() {
						@Override
						public String invoke(Byte obj) {
							return ByteHelper2.toString(obj.byteValue());
						}
					}));
			break;
		}
		case 8: {
			// Entry 8 must be a signed-rational entry. Its values are collected as floats, and the
			// first three are passed to the formatter.
			final TiffSRationalType tSRational = TypeHelper.cast(item, TiffSRationalType.class);
			final FloatList values = new FloatList();
			ArrayHelper2.forEach(tSRational.getValues(), new TypedDelegate<TiffSRational>() {
				@Override
				public void invoke(TiffSRational item) {
					values.add(item.getValue());
				}
			});
			value = StringHelper.format("", new Object[] { values.get(0), values.get(1), values.get(2) });
			break;
		}
		case 12: {
			final TiffSRationalType tSRational2 = TypeHelper.cast(item, TiffSRationalType.class);
			// Only the first two rationals are shown, in the form "first / second".
			value = StringHelper.format("{0} / {1}",
					new Object[] { tSRational2.getValues()[0], tSRational2.getValues()[1] });
			break;
		}
		default:
			return null;
		}
		return MakerNote.create(label, value);
	}

	private String getLabel(int id) {
		return labels.containsKey(id) ? labels.get(id) : null;
	}

}
