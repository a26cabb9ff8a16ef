/*
 * Describes an image format as a codec kind, a sub-kind and a size, together with its own
 * ImageSettings instance. Instances come only from two factories: one uses fixed values, and one
 * reads a three-int record from a table. toString joins the Codec name for the kind with the size.
 */
package com.belvovio.editor.internal.presentation.internal.fax;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.pixels3.ImageSettings;
import com.belvovio.editor.internal.presentation.internal.formats.Codec;

public class FormatDescriptor {
	private final ImageSettings holder = new ImageSettings();
	private byte kind;
	private byte subKind;
	private int size;

	/**
	 * The holder field is final, so the given settings go to copyTo with that instance as the
	 * target rather than replacing it.
	 */
	private FormatDescriptor(byte kind, byte subKind, int size, ImageSettings settings) {
		this.kind = kind;
		this.subKind = subKind;
		this.size = size;
		settings.copyTo(this.holder);
	}

	public static FormatDescriptor createDefault() {
		ImageSettings settings = new ImageSettings();
		settings.isPrimary = true;
		settings.label = null;
		return new FormatDescriptor((byte) 12, (byte) 0, 0, settings.copy());
	}

	public final byte getKind() {
		return kind;
	}

	public final byte getSubKind() {
		return subKind;
	}

	public final int getSize() {
		return this.size;
	}

	/**
	 * Each record is three ints long, so index 2 reads table[6], table[7] and table[8]. The byte
	 * casts wrap values above 127; for example, 200 becomes -56.
	 */
	public static FormatDescriptor fromTable(int[] table, int index) {
		int i = index * 3;
		byte kind = (byte) table[i];
		byte subKind = (byte) table[i + 1];
		int size = table[i + 2];
		ImageSettings settings = new ImageSettings();
		settings.isPrimary = true;
		return new FormatDescriptor(kind, subKind, size, settings.copy());
	}

	@Override
	public String toString() {
		return StringHelper.concat(
				new String[] { EnumFormatter.getName(Codec.class,
						this.kind),
						Int32.toStringValue(this.size) });
	}
}
