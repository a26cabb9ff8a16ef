/*
 * Parses a profile from a stream. load wraps the stream in an IccReader, reads the fixed header
 * into a ProfileHeader, checks its magic against the "acsp" value, then reads the tag table.
 * getTag finds an entry by signature, reads its data on first request and caches the result in the
 * entry. Because loadTag seeks the shared reader, getTag needs load to have run and close not to
 * have been called.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ProfileReader {
	private IccReader reader;

	///<summary>IccProfile header (128 bytes)</summary>
	private ProfileHeader profile = new ProfileHeader();
	private ArrayList tagTable;
	public static final long profileSignature = 1633907568; // "acsp" = 61637370h

	public ProfileReader() {
		reader = null;
		profile = new ProfileHeader();
		tagTable = new ArrayList();
	}

	public void load(Stream inStream) {
		reader = new IccReader(inStream);
		readProfile();
	}

	public void close() {
		reader = null;
	}

	/**
	 * Reads the profile header and the tag table from the stream
	 */
	private void readProfile() {
		// Fields are read in header order and each read advances the stream, so reordering any
		// line shifts every later field.
		profile.size = reader.readUInt32();
		profile.cmmId = reader.readUInt32();
		profile.version = reader.readUInt32();
		profile.deviceClass = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt32(reader.readUInt32(), 10);
		profile.colorSpace = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt32(reader.readUInt32(), 10);
		profile.pcs = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt32(reader.readUInt32(), 10);
		profile.date.year = reader.readUInt16();
		profile.date.month = reader.readUInt16();
		profile.date.day = reader.readUInt16();
		profile.date.hours = reader.readUInt16();
		profile.date.minutes = reader.readUInt16();
		profile.date.seconds = reader.readUInt16();
		profile.magic = reader.readUInt32();
		profile.platform = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt64(reader.readUInt32(), 10);
		profile.flags = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt64(reader.readUInt32(), 10);
		profile.manufacturer = reader.readUInt32();
		profile.model = reader.readUInt32();
		profile.attributes = reader.readUInt64();
		profile.renderingIntent = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt32(reader.readUInt32(), 10);
		// Each component is read as unsigned 32-bit and divided by 65536, so 0x00010000 gives 1.0.
		profile.illuminant.xComponent = (reader.readUInt32() & 0xffffffffL) / 65536.0F;
		profile.illuminant.yComponent = (reader.readUInt32() & 0xffffffffL) / 65536.0F;
		profile.illuminant.zComponent = (reader.readUInt32() & 0xffffffffL) / 65536.0F;
		profile.creator = reader.readUInt32();
		profile.profileId = reader.readBytes(16);
		profile.reserved = reader.readBytes(28);

		if (profile.magic != 1633907568) {
			throw new ColorTransformException();
		}

		// tag table
		tagTable.clear();
		TagEntry2 tag = new TagEntry2();
		long tagCount = reader.readUInt32();
		// The 128-byte header and the 4-byte count leave room for 12-byte entries; a size of 1000
		// allows (1000 - 132) / 12 = 72 tags.
		long tagTableCapacity = ((profile.size & 0xffffffffL) - 132L) / 12L;
		// Math.max keeps a size below 132 from giving a negative limit, so such a profile passes
		// only with zero tags.
		if ((tagCount & 0xffffffffL) > Math.max(0L, tagTableCapacity)) {
			throw new ColorTransformException();
		}

		for (int i = 0; i < com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt64(tagCount, 10); ++i) {
			tag.signature = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt32(reader.readUInt32(), 10);
			tag.offset = reader.readUInt32();
			tag.size = reader.readUInt32();
			// One TagEntry2 is reused for every row, so each stored entry wraps tag.copy() instead
			// of the shared instance.
			tagTable.add(new TagEntry(tag.copy()));
		}
	}

	public IccProfile getTag(int name) {
		TagEntry selTag = null;
		// Takes the first entry with the signature, so a later duplicate is never loaded; an
		// unknown signature returns null.
		for (TagEntry tag : (Iterable<TagEntry>) tagTable) {
			if (tag.getEntry().signature == name) {
				selTag = tag;
				break;
			}
		}

		if (selTag == null) {
			return null;
		}

		if (selTag.getValue() == null) {
			loadTag(selTag);
		}

		return selTag.getValue();
	}

	private void loadTag(TagEntry entry) {
		reader.setPosition7(entry.getEntry().offset & 0xffffffffL);
		// Reads the type signature at the entry offset to choose the IccProfile subtype, then
		// resets the position so read starts at that same offset.
		IccProfile tag = IccProfile
				.forSignature(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt32(reader.readUInt32(), 10));
		reader.setPosition7(entry.getEntry().offset & 0xffffffffL);
		tag.read(reader);
		switch (entry.getEntry().signature) {
			// For these three signatures a transform gets colorSpace then pcs as its white point
			// pair; the next three get the pair swapped, and other tags get none.
			case 0x41324230:
			case 0x41324231:
			case 0x41324232:
				if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(tag, ColorTransform3.class)) {
					((ColorTransform3) tag).setWhitePoint(getProfile().colorSpace, getProfile().pcs);
				}

				break;
			case 0x42324130:
			case 0x42324131:
			case 0x42324132:
				if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(tag, ColorTransform3.class)) {
					((ColorTransform3) tag).setWhitePoint(getProfile().pcs, getProfile().colorSpace);
				}

				break;
		}

		entry.setValue(tag);
	}

	public ProfileHeader getProfile() {
		return profile;
	}
}
