/*
 * Converts one keymap entry between its binary record and the ListLevelData form. The reader
 * constructor skips two leading bytes, then reads the id, flags, type and a 32-bit value. write
 * emits those fields after two zero shorts. The second constructor packs a ListLevelData into
 * keyType and keyValue and appends map names to a list the caller owns. createKeymap unpacks them
 * again and looks names up by their stored position in an IntKeyMap.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

import java.util.ArrayList;

final class KeymapEntry {
	KeymapEntry(BinaryReader2 reader) throws Exception {
		reader.readUInt8();
		reader.readUInt8();
		// The mask keeps the id in the range 0..65535.
		this.keyId = reader.readUInt16() & 0xffff;
		this.keyFlags = reader.readUInt16() & 0xffff;
		this.keyType = reader.readUInt8();
		this.keyValue = reader.readInt32();
	}

	private int keyId;
	private int keyFlags;
	private int keyType;
	// For key type 0 the low three bits select the entry kind, the upper bits carry its data.
	private int keyValue;

	/// <summary>Methods</summary>
	final void write(BinaryWriter writer) throws Exception {
		writer.writeShort((short) 0);
		writer.writeShort((short) 0);
		writer.writeShort((short) this.keyId);
		writer.writeShort((short) this.keyFlags);
		writer.writeShort((short) this.keyType);
		writer.writeInt(this.keyValue);
	}

	KeymapEntry(ListLevelData pattern, ArrayList<String> busitmapList) {
		this.keyId = pattern.keyId;
		// A zero flag is stored as 255, and createKeymap turns 255 back into 0.
		this.keyFlags = (pattern.keyFlags != 0) ? pattern.keyFlags : 255;
		switch (pattern.entryType) {
			case 1: {
				this.keyType = 3;
				break;
			}
			case 2: {
				this.keyType = 0;
				this.keyValue = (pattern.markChar << 16) | 3;
				break;
			}
			case 3: {
				this.keyType = 0;
				// The item index occupies bits 3 to 15 and the group index bits 16 and up, so the
				// item index must fit in 13 bits. For example, group 2 and item 5 pack to 131113
				// and unpack back to 2 and 5.
				this.keyValue = (pattern.groupIndex << 16) | (pattern.itemIndex << 3) | 1;
				break;
			}
			case 5: {
				this.keyType = 1;
				this.keyValue = pattern.rawValue;
				break;
			}
			case 4: {
				this.keyType = 0;
				// The name's position is the list size before the add, so the stored index points
				// at the name appended on the next line.
				this.keyValue = (busitmapList.size() << 16) | 2;
				busitmapList.add(pattern.mapName);
				break;
			}
			case 0: {
				this.keyType = 0;
				// -1 has its low three bits all set, so createKeymap reads it back through case 7
				// as entry type 0.
				this.keyValue = -1;
				break;
			}
			default: {
				throw new IllegalStateException("Unknown keymap type.");
			}
		}
	}

	final ListLevelData createKeymap(IntKeyMap<String> busitmapList) {
		ListLevelData kmt = new ListLevelData();
		kmt.keyId = this.keyId;
		kmt.keyFlags = (this.keyFlags == 255) ? 0 : this.keyFlags;
		switch (this.keyType) {
			case 0: {
				switch (this.keyValue & 7) {
					case 1: {
						kmt.entryType = 3;
						kmt.itemIndex = (this.keyValue >> 3) & 8191;
						kmt.groupIndex = (this.keyValue >> 16) & 65535;
						return kmt;
					}
					case 2: {
						kmt.entryType = 4;
						kmt.mapName = busitmapList.get((this.keyValue >> 16) & 65535);
						return kmt;
					}
					case 3: {
						kmt.entryType = 2;
						kmt.markChar = (this.keyValue >> 16) & 65535;
						return kmt;
					}
					case 7: {
						kmt.entryType = 0;
						return kmt;
					}
					default: {
						throw new IllegalStateException("Unknown cmt value.");
					}
				}

			}
			case 1: {
				kmt.entryType = 5;
				kmt.rawValue = this.keyValue;
				return kmt;
			}
			case 3: {
				kmt.entryType = 1;
				return kmt;
			}
			default: {
				throw new IllegalStateException("Unknown kt value.");
			}
		}
	}
}
