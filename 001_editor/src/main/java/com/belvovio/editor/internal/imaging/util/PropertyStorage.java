/*
 * Converts a list of indexed labels to and from a binary block. toBytes sizes a buffer, writes a
 * 12-byte header and then writes one record per item. The package-private constructor walks the
 * same layout back out of a VariantValue's bytes. Each record's shape depends on the item's
 * position. Position 1 writes a single string, and any other position writes a string plus an
 * optional second string taken from after the first '#' in the label, which the reader rejoins
 * with '#'. The items list is the only state, and getItems hands it out by reference.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PropertyStorage implements BytesProvider
{
    private final List<IndexedLabel> items = new List<IndexedLabel>();

    public List<IndexedLabel> getItems() {
        return items;
    }

    @Override
    public byte[] toBytes() {
        byte[] data;

        int count = 0;
        int charCount = 0;
        int size = 0;

        // An empty list takes the else branch and yields a six-byte block with no item records.
        if (this.items.size() > 0) {
            size += 12; // header
            for (int i = 0; i < this.items.size(); i++) {
                // Per item the size pass reserves 32 bytes of fixed words, 16 for markers and 4
                // for the character count. It adds two bytes per character including a terminator,
                // plus two more when that count is odd. For example, label "ab" gives len 3 and
                // 32+16+4+6+2 = 60, so a single such item makes size 72.
                size += 32;
                size += 2 * 8;
                int len = this.items.get_Item(i).getLabel().length() + 1;
                size += 4;
                size += len * 2;
                if ((len & 1) != 0) {
                    size += 2;
                }
            }

            int index = 0;
            // The array starts zeroed, and this supplies every string terminator and padding pair,
            // because the encoder writes only charCount - 1 characters.
            data = new byte[size];
            BinaryConverter.writeInt16(data, index, 65);
            BinaryConverter.writeInt16(data, index + 2, 0);
            index += 4;
            // Stores the total length minus the first 8 header bytes, which is 64 for the one-item
            // example. It then stores six times the item count, which the constructor counts down
            // by 6 per record.
            BinaryConverter.writeInt32(data, index, size - 8);
            index += 4;
            BinaryConverter.writeInt32(data, index, this.items.size() * 6);
            index += 4;

            for (int i = 0; i < this.items.size(); i++) {
                BinaryConverter.writeInt32(data, index, 3);
                index += 4;
                BinaryConverter.writeInt32(data, index, 7);
                index += 4;
                BinaryConverter.writeInt32(data, index, 3);
                index += 4;
                BinaryConverter.writeInt32(data, index, 6);
                index += 4;
                BinaryConverter.writeInt32(data, index, 3);
                index += 4;
                BinaryConverter.writeInt32(data, index, 0);
                index += 4;
                BinaryConverter.writeInt32(data, index, 3);
                index += 4;
                BinaryConverter.writeInt32(data, index, 7);
                index += 4;

                // Position 1 writes the marker words 1 and 0 before a single string. The reader
                // recognizes this shape by the value 1 sitting where a character count would
                // otherwise be.
                if (this.items.get_Item(i).getPosition() == 1) {
                    BinaryConverter.writeInt32(data, index, 31);
                    index += 4;
                    BinaryConverter.writeInt32(data, index, 1);
                    index += 4;
                    BinaryConverter.writeInt32(data, index, 0);
                    index += 4;
                    BinaryConverter.writeInt32(data, index, 31);
                    index += 4;
                    charCount = this.items.get_Item(i).getLabel().length() + 1;
                    BinaryConverter.writeInt32(data, index, charCount);
                    index += 4;
                    TextEncoding encoding = new TextEncoding();
                    encoding.getBytes(
                            this.items.get_Item(i).getLabel(),
                            0,
                            charCount - 1,
                            data,
                            index
                    );
                    index += charCount * 2;
                    if ((charCount & 1) != 0) {
                        index += 2;
                    }
                } else {
                    BinaryConverter.writeInt32(data, index, 31);
                    index += 4;

                    String label = this.items.get_Item(i).getLabel();
                    String extendedLabel = "";
                    // Only the first '#' splits the label, so "a#b#c" writes "a" and then "b#c" as
                    // the second string.
                    if (StringHelper.indexOf(label, '#') >= 0) {
                        int hashIndex = StringHelper.indexOf(label, '#');
                        extendedLabel = StringHelper.substring(label, hashIndex + 1);
                        label = StringHelper.substring(label, 0, hashIndex);
                    }
                    charCount = label.length() + 1;
                    BinaryConverter.writeInt32(data, index, charCount);
                    index += 4;
                    TextEncoding encoding = new TextEncoding();
                    encoding.getBytes(label, 0, charCount - 1, data, index);
                    index += charCount * 2;
                    if ((charCount & 1) != 0) {
                        index += 2;
                    }
                    BinaryConverter.writeInt32(data, index, 31);
                    index += 4;

                    if (extendedLabel.length() > 0) {
                        count = extendedLabel.length() + 1;
                        BinaryConverter.writeInt32(data, index, count);
                        index += 4;
                        encoding.getBytes(extendedLabel, 0, count - 1, data, index);
                        index += count * 2;
                        if ((count & 1) != 0) {
                            index += 2;
                        }
                    } else {
                        // With no second string, a count of 1 and a zero word are written, and the
                        // reader skips them when the count is not above 1.
                        BinaryConverter.writeInt32(data, index, 1);
                        index += 4;
                        BinaryConverter.writeInt32(data, index, 0);
                        index += 4;
                    }
                }
            }
        } else {
            MemoryStream2 ms = new MemoryStream2();
            BinaryConverter.writeInt16(ms, 65);
            BinaryConverter.writeInt16(ms, 4);
            BinaryConverter.writeInt16(ms, 0);
            data = ms.toArray();
        }

        return data;
    }

    public PropertyStorage() {}

    PropertyStorage(VariantValue value) {
        byte[] data = value.toBytes();

        int tag;
        int count = 0;
        int clsid = 0;
        int index = 0;
        String[] tmp = { "" };

        // A block whose first 32-bit value is 30 is read as one narrow string in code page 1251
        // and stored as a single item at position 2. Anything else is parsed as the record layout
        // produced by toBytes.
        if (BinaryConverter.readInt32(data, 0) == 30) {
            value.tryGetString(tmp, 1251);
            String v = tmp[0];
            this.items.add(new IndexedLabel(2, v));
        } else {
            index += 4; // skip type
            index += 4; // skip size
            tag = BinaryConverter.readInt32(data, index); index += 4;

            // Returns with no items when the array is shorter than the item count, which is the
            // header value divided by 6.
            if (data.length < tag / 6) {
                return;
            }
            count = tag;

            while (count > 0) {
                // The 36 bytes cover the eight fixed words and the first 31 marker. This leaves
                // index on either the position-1 marker or the first string's character count.
                index += 36; // skip the fixed fields and the string marker
                clsid = BinaryConverter.readInt32(data, index); index += 4;
                int i;
                String stringValue;
                // A value of 1 is taken as the position-1 shape; any other value is the character
                // count of the first string.
                if (clsid == 1) {
                    i = 1;
                    index += 8; // skip the zero value and the second string marker

                    tag = BinaryConverter.readInt32(data, index); index += 4;
                    stringValue = new TextEncoding().getString(data, index, (tag - 1) * 2);
                    // Advances past the terminator and past the two-byte pad that toBytes adds
                    // after odd counts, so the next record starts where the writer put it.
                    index += tag * 2;
                    if ((tag & 1) != 0) {
                        index += 2;
                    }
                } else {
                    i = 2;
                    TextEncoding encoding = new TextEncoding();
                    stringValue = encoding.getString(data, index, (clsid - 1) * 2);
                    index += clsid * 2;
                    if ((clsid & 1) != 0) {
                        index += 2;
                    }
                    // Skips the 31 marker written before the second string's count.
                    index += 4;
                    tag = BinaryConverter.readInt32(data, index); index += 4;
                    if (tag > 1) {
                        String secondStringValue = encoding.getString(data, index, (tag - 1) * 2);
                        index += tag * 2;
                        if ((tag & 1) != 0) {
                            index += 2;
                        }
                        // Rejoins both strings with '#', so an item written from "a#b" reads back
                        // with the same label at position 2.
                        stringValue = StringHelper.concat(new String[]{stringValue, "#", secondStringValue});
                    } else {
                        // Skips the zero word that follows a count of 1.
                        index += 4;
                    }
                }

                this.items.addItem(new IndexedLabel(i, stringValue));

                // A count that is not a multiple of 6 still ends the loop once it reaches zero or
                // below.
                count -= 6;
            }
        }
    }
}
