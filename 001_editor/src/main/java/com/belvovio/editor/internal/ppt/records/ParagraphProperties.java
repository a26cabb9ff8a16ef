/*
 * Holds one paragraph's formatting as a set of optional fields governed by a 32-bit presence mask:
 * a field counts only while its mask bit is set. read, write and getSize walk the same fields in
 * the same fixed order under the same bits, so all three must change together. inheritFrom fills
 * absent properties from another instance, clearMatching drops properties equal to another's, and
 * sameAs compares two instances field by field. Bullet and wrap sub-flags each have their own
 * presence bits inside the mask, managed through getBulletFlag/setBulletFlag and
 * getWrapFlag/setWrapFlag.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ParagraphProperties {
    /**
     * Presence mask: bits 0-3 mark the individual bullet sub-flags, bits 17-19 the individual wrap
     * sub-flags, and each other used bit marks one field. Zero means no property is set (see
     * isEmpty).
     */
    private int mask = 0;
    /**
     * Values of the four bullet sub-flags in bits 0-3; a bit here is meaningful only while the
     * same bit is set in mask.
     */
    private int flagValues = 0;
    protected short bulletChar = 0;
    protected int bulletFontRef = 65535;
    protected short bulletSize = 0;
    protected ColorIndexStruct bulletColor = null;
    protected int textAlignment = 0;
    protected short lineSpacing = 0;
    protected short spaceBefore = 0;
    protected short spaceAfter = 0;
    protected short leftMargin = 0;
    protected short indent = 0;
    protected short defaultTabSize = 0;
    protected TabStopCollection tabStops = null;
    protected int fontAlign = 0;
    protected int wrapFlags = 0;
    protected int textDirection = 0;
    protected short bulletBlip = -1;
    protected boolean bulletHasScheme = false;
    protected AutoNumberScheme bulletScheme = new AutoNumberScheme();
    /**
     * The four bullet sub-flag values; each serves both as the value bit in flagValues and as its
     * presence bit in mask. inheritFrom and clearMatching walk them one at a time.
     */
    protected int[] bulletFlagBits = new int[] { 1, 2, 4, 8 };

    public final void read(BinaryReader2 reader) {
        // The unsigned value is cast to int, so bit 31 becomes the sign bit; hasFlag only tests
        // bits and is unaffected.
        this.mask = (int) reader.readUInt32();
        // 4193791 is bits 0-21 without bit 9, the union of every first-group bit. When none is
        // set, the whole group is skipped and no bytes are consumed for it.
        if (this.hasFlag(4193791)) {
            if (this.hasFlag(15)) {
                // Read once when any of bits 0-3 is present; this single 16-bit word carries all
                // four bullet sub-flag values.
                this.flagValues = reader.readUInt16() & '\uffff';
            }
            if (this.hasFlag(128)) {
                this.bulletChar = reader.readInt16();
            }
            if (this.hasFlag(16)) {
                this.bulletFontRef = reader.readUInt16();
            }
            if (this.hasFlag(64)) {
                this.bulletSize = reader.readInt16();
            }
            if (this.hasFlag(32)) {
                this.bulletColor = new ColorIndexStruct(reader.readUInt32());
            }
            int value;
            // Each enumerated field is checked against its enum before it is stored. An undefined
            // value aborts the read with PptReadException and leaves the field at its previous
            // value.
            if (this.hasFlag(2048)) {
                value = reader.readUInt16() & '\uffff';
                if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(TextAlignment.class), value)) {
                    throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textAlignment field which is not present in 2.13.27 TextAlignmentEnum enumeration.");
                }

                this.textAlignment = value;
            }

            if (this.hasFlag(4096)) {
                this.lineSpacing = reader.readInt16();
            }

            if (this.hasFlag(8192)) {
                this.spaceBefore = reader.readInt16();
            }

            if (this.hasFlag(16384)) {
                this.spaceAfter = reader.readInt16();
            }

            if (this.hasFlag(256)) {
                this.leftMargin = reader.readInt16();
            }

            if (this.hasFlag(1024)) {
                this.indent = reader.readInt16();
            }

            if (this.hasFlag(32768)) {
                this.defaultTabSize = reader.readInt16();
            }

            if (this.hasFlag(1048576)) {
                // Variable length: TabStopCollection consumes its own bytes from the reader, which
                // is why getSize asks it for its size.
                this.tabStops = new TabStopCollection(reader);
            }

            if (this.hasFlag(65536)) {
                value = reader.readUInt16() & '\uffff';
                if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(NumberAlignment.class), value)) {
                    throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in fontAlign field which is not present in 2.13.31 TextFontAlignmentEnum enumeration.");
                }

                this.fontAlign = value;
            }

            // 917504 covers bits 17-19, the three wrap presence bits. Any one of them causes the
            // whole 16-bit wrap word to be read.
            if (this.hasFlag(917504)) {
                this.wrapFlags = reader.readUInt16() & '\uffff';
            }

            if (this.hasFlag(2097152)) {
                value = reader.readUInt16() & '\uffff';
                if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(TextDirection.class), value)) {
                    throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textDirection field which is not present in 2.13.30 TextDirectionEnum enumeration.");
                }

                this.textDirection = value;
            }
        }

        // 58720256 is bits 23-25, the second group, read after the first group whether or not that
        // group was present.
        if (this.hasFlag(58720256)) {
            if (this.hasFlag(8388608)) {
                this.bulletBlip = reader.readInt16();
            }

            if (this.hasFlag(33554432)) {
                // Any non-zero 16-bit value reads as true; write emits only 1 or 0.
                this.bulletHasScheme = reader.readInt16() != 0;
            }

            if (this.hasFlag(16777216)) {
                this.bulletScheme.readData(reader);
            }
        }

    }

    /**
     * Mirrors read: the mask first, then each present field in the same order and width.
     * bulletColor and tabStops start as null and are dereferenced when their bits are set, so
     * those bits need assigned objects before writing.
     */
    public final void write(BinaryWriter writer) {
        // & 4294967295L widens the int to an unsigned long, so a mask with bit 31 set is written
        // with the same 32 bits.
        writer.writeUInt32(this.mask & 4294967295L);
        if (this.hasFlag(4193791)) {
            if (this.hasFlag(15)) {
                writer.writeShort(this.flagValues & '\uffff');
            }

            if (this.hasFlag(128)) {
                writer.writeShort(this.bulletChar);
            }

            if (this.hasFlag(16)) {
                writer.writeShort(this.bulletFontRef);
            }

            if (this.hasFlag(64)) {
                writer.writeShort(this.bulletSize);
            }

            if (this.hasFlag(32)) {
                writer.writeUInt32(this.bulletColor.getStruct());
            }

            if (this.hasFlag(2048)) {
                writer.writeShort(this.textAlignment & '\uffff');
            }

            if (this.hasFlag(4096)) {
                writer.writeShort(this.lineSpacing);
            }

            if (this.hasFlag(8192)) {
                writer.writeShort(this.spaceBefore);
            }

            if (this.hasFlag(16384)) {
                writer.writeShort(this.spaceAfter);
            }

            if (this.hasFlag(256)) {
                writer.writeShort(this.leftMargin);
            }

            if (this.hasFlag(1024)) {
                writer.writeShort(this.indent);
            }

            if (this.hasFlag(32768)) {
                writer.writeShort(this.defaultTabSize);
            }

            if (this.hasFlag(1048576)) {
                this.tabStops.writeTo(writer);
            }

            if (this.hasFlag(65536)) {
                writer.writeShort(this.fontAlign & '\uffff');
            }

            if (this.hasFlag(917504)) {
                writer.writeShort(this.wrapFlags & '\uffff');
            }

            if (this.hasFlag(2097152)) {
                writer.writeShort(this.textDirection & '\uffff');
            }
        }

        if (this.hasFlag(58720256)) {
            if (this.hasFlag(8388608)) {
                writer.writeShort(this.bulletBlip);
            }

            if (this.hasFlag(33554432)) {
                writer.writeShort((this.bulletHasScheme ? 1 : 0) & '\uffff');
            }

            if (this.hasFlag(16777216)) {
                this.bulletScheme.writeData(writer);
            }
        }

    }

    /**
     * Counts the bytes write produces: 4 for the mask, 2 per 16-bit field, 4 for bulletColor, plus
     * the sizes reported by tabStops and bulletScheme. Example: mask 128|2048 (bulletChar and
     * textAlignment) gives 4 + 2 + 2 = 8.
     */
    public final int getSize() {
        int size = 4;
        if (this.hasFlag(4193791)) {
            if (this.hasFlag(15)) {
                size += 2;
            }

            if (this.hasFlag(128)) {
                size += 2;
            }

            if (this.hasFlag(16)) {
                size += 2;
            }

            if (this.hasFlag(64)) {
                size += 2;
            }

            if (this.hasFlag(32)) {
                size += 4;
            }

            if (this.hasFlag(2048)) {
                size += 2;
            }

            if (this.hasFlag(4096)) {
                size += 2;
            }

            if (this.hasFlag(8192)) {
                size += 2;
            }

            if (this.hasFlag(16384)) {
                size += 2;
            }

            if (this.hasFlag(256)) {
                size += 2;
            }

            if (this.hasFlag(1024)) {
                size += 2;
            }

            if (this.hasFlag(32768)) {
                size += 2;
            }

            if (this.hasFlag(1048576)) {
                size += this.tabStops.getSize();
            }

            if (this.hasFlag(65536)) {
                size += 2;
            }

            // The three wrap bits share one 16-bit word, so 2 is added once no matter how many of
            // them are set.
            if (this.hasFlag(917504)) {
                size += 2;
            }

            if (this.hasFlag(2097152)) {
                size += 2;
            }
        }

        if (this.hasFlag(58720256)) {
            if (this.hasFlag(8388608)) {
                size += 2;
            }

            if (this.hasFlag(33554432)) {
                size += 2;
            }

            if (this.hasFlag(16777216)) {
                size += this.bulletScheme.getSize();
            }
        }

        return size;
    }

    // Takes over the properties that are set in d but not in this instance.
    public void inheritFrom(ParagraphProperties d) {
        if (d != null) {
            // Operator precedence makes this d.mask ^ (d.mask & this.mask): the bits set in d but
            // not here, despite the name. Example: d.mask 0x880 and this.mask 0x800 give 0x080, so
            // only bulletChar is copied and textAlignment keeps this instance's value.
            int common = d.mask ^ d.mask & this.mask;
            if ((common & 4193791) != 0) {
                byte flag;
                if ((common & 15) != 0) {
                    // A bullet sub-flag is copied only when it is absent here (getBulletFlag gives
                    // -1). setBulletFlag then stores d's 0, 1 or -1, and -1 leaves it absent.
                    for (int i = 0; i < this.bulletFlagBits.length; ++i) {
                        flag = this.getBulletFlag(this.bulletFlagBits[i]);
                        if (flag == -1) {
                            this.setBulletFlag(this.bulletFlagBits[i], d.getBulletFlag(this.bulletFlagBits[i]));
                        }
                    }
                }

                if ((common & 128) != 0) {
                    this.bulletChar = d.bulletChar;
                }

                // This runs after the sub-flag loop, so an inherited sub-flag 2 is taken into
                // account. The font reference is skipped only when sub-flag 2 is explicitly 0
                // here. Even then, the final mask merge marks value 16 present while bulletFontRef
                // keeps its earlier value.
                if (this.getBulletFlag(2) != 0 && (common & 16) != 0) {
                    this.bulletFontRef = d.bulletFontRef;
                }

                if ((common & 64) != 0) {
                    this.bulletSize = d.bulletSize;
                }

                if ((common & 32) != 0) {
                    // This field, tabStops and bulletScheme are assigned by reference, so both
                    // instances then share the same object.
                    this.bulletColor = d.bulletColor;
                }

                if ((common & 2048) != 0) {
                    this.textAlignment = d.textAlignment;
                }

                if ((common & 4096) != 0) {
                    this.lineSpacing = d.lineSpacing;
                }

                if ((common & 8192) != 0) {
                    this.spaceBefore = d.spaceBefore;
                }

                if ((common & 16384) != 0) {
                    this.spaceAfter = d.spaceAfter;
                }

                if ((common & 256) != 0) {
                    this.leftMargin = d.leftMargin;
                }

                if ((common & 1024) != 0) {
                    this.indent = d.indent;
                }

                if ((common & 32768) != 0) {
                    this.defaultTabSize = d.defaultTabSize;
                }

                if ((common & 1048576) != 0) {
                    this.tabStops = d.tabStops;
                }

                if ((common & 65536) != 0) {
                    this.fontAlign = d.fontAlign;
                }

                if ((common & 917504) != 0) {
                    this.wrapFlags = d.wrapFlags;
                }

                if ((common & 2097152) != 0) {
                    this.textDirection = d.textDirection;
                }
            }

            if ((common & 58720256) != 0) {
                if ((common & 8388608) != 0) {
                    this.bulletBlip = d.bulletBlip;
                }

                if ((common & 33554432) != 0) {
                    this.bulletHasScheme = d.bulletHasScheme;
                }

                if ((common & 16777216) != 0) {
                    this.bulletScheme = d.bulletScheme;
                }
            }

            // Marks every property of d as present here, including those this instance already
            // had; their values were left unchanged.
            this.mask |= d.mask;
        }
    }

    // Unsets the properties whose values equal those of d.
    public void clearMatching(ParagraphProperties d) {
        if (d != null) {
            // Here the bits are those set in both instances. A property leaves the mask only when
            // its values match, and its field value stays in place. Only the first group is
            // examined, so bits 23-25 stay as they were.
            int common = d.mask & this.mask;
            if ((common & 4193791) != 0) {
                if ((common & 15) != 0) {
                    // When the whole 16-bit word matches, all four sub-flag presence bits are
                    // cleared at once. Otherwise each present sub-flag is cleared only if d holds
                    // the same 0 or 1 for it.
                    if (this.flagValues == d.flagValues) {
                        this.setFlag(15, false);
                    } else {
                        for (int i = 0; i < this.bulletFlagBits.length; ++i) {
                            byte flag = this.getBulletFlag(this.bulletFlagBits[i]);
                            byte flag2 = d.getBulletFlag(this.bulletFlagBits[i]);
                            if (flag != -1 && flag == flag2) {
                                this.setBulletFlag(this.bulletFlagBits[i], (byte) -1);
                            }
                        }
                    }
                }

                if ((common & 128) != 0 && this.bulletChar == d.bulletChar) {
                    this.setFlag(128, false);
                }

                if ((common & 16) != 0 && this.bulletFontRef == d.bulletFontRef) {
                    this.setFlag(16, false);
                }

                if ((common & 64) != 0 && this.bulletSize == d.bulletSize) {
                    this.setFlag(64, false);
                }

                // bulletColor, like tabStops below, is compared by reference, so equal values held
                // in distinct objects are kept.
                if ((common & 32) != 0 && this.bulletColor == d.bulletColor) {
                    this.setFlag(32, false);
                }

                if ((common & 2048) != 0 && this.textAlignment == d.textAlignment) {
                    this.setFlag(2048, false);
                }

                if ((common & 4096) != 0 && this.lineSpacing == d.lineSpacing) {
                    this.setFlag(4096, false);
                }

                if ((common & 8192) != 0 && this.spaceBefore == d.spaceBefore) {
                    this.setFlag(8192, false);
                }

                if ((common & 16384) != 0 && this.spaceAfter == d.spaceAfter) {
                    this.setFlag(16384, false);
                }

                if ((common & 256) != 0 && this.leftMargin == d.leftMargin) {
                    this.setFlag(256, false);
                }

                if ((common & 1024) != 0 && this.indent == d.indent) {
                    this.setFlag(1024, false);
                }

                if ((common & 32768) != 0 && this.defaultTabSize == d.defaultTabSize) {
                    this.setFlag(32768, false);
                }

                if ((common & 1048576) != 0 && this.tabStops == d.tabStops) {
                    this.setFlag(1048576, false);
                }

                if ((common & 65536) != 0 && this.fontAlign == d.fontAlign) {
                    this.setFlag(65536, false);
                }

                // setFlag with 917504 clears all three wrap presence bits together.
                if ((common & 917504) != 0 && this.wrapFlags == d.wrapFlags) {
                    this.setFlag(917504, false);
                }

                if ((common & 2097152) != 0 && this.textDirection == d.textDirection) {
                    this.setFlag(2097152, false);
                }
            }

        }
    }

    /**
     * Builds a multi-line dump: the mask in hex with its ParagraphFlags2 names, then one line per
     * present property in write order. The bullet and wrap words are also broken into their
     * sub-flags, and each sub-flag is shown only when its own presence bit is set.
     */
    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        builder.appendLine(StringHelper.format("  PFMask: 0x{0:X}, {1}", new Object[] { this.mask & 4294967295L, EnumFormatter.format(ParagraphFlags2.class, this.mask) }));
        if (this.hasFlag(4193791)) {
            if (this.hasFlag(15)) {
                builder.appendLine(StringHelper.format("  Bulletflags   : 0x{0:X}, {1}", new Object[] { this.flagValues & '\uffff', EnumFormatter.format(BulletFlags.class, this.flagValues) }));
                if (this.hasFlag(1)) {
                    // getBulletFlag yields -1, 0 or 1; comparing with 1 prints true only for an
                    // explicit 1.
                    builder.appendLine(StringHelper.format("  HasBullet     : {0}", new Object[] { this.getBulletFlag(1) == 1 }));
                }

                if (this.hasFlag(2)) {
                    builder.appendLine(StringHelper.format("  BulletHasFont : {0}", new Object[] { this.getBulletFlag(2) == 1 }));
                }

                if (this.hasFlag(4)) {
                    builder.appendLine(StringHelper.format("  BulletHasColor: {0}", new Object[] { this.getBulletFlag(4) == 1 }));
                }

                if (this.hasFlag(8)) {
                    builder.appendLine(StringHelper.format("  BulletHasSize : {0}", new Object[] { this.getBulletFlag(8) == 1 }));
                }
            }

            if (this.hasFlag(128)) {
                builder.appendLine(StringHelper.format("  BulletChar: {0}", new Object[] { this.bulletChar }));
            }

            if (this.hasFlag(16)) {
                builder.appendLine(StringHelper.format("  BulletFontRef: {0}", new Object[] { this.bulletFontRef }));
            }

            if (this.hasFlag(64)) {
                builder.appendLine(StringHelper.format("  BulletSize: {0}", new Object[] { this.bulletSize }));
            }

            if (this.hasFlag(32)) {
                builder.appendLine(StringHelper.format("  BulletColor: {0}", new Object[] { this.bulletColor }));
            }

            if (this.hasFlag(2048)) {
                builder.appendLine(StringHelper.format("  TextAlignment: {0}", new Object[] { EnumFormatter.format(TextAlignment.class, this.textAlignment) }));
            }

            if (this.hasFlag(4096)) {
                builder.appendLine(StringHelper.format("  LineSpacing: {0}", new Object[] { this.lineSpacing }));
            }

            if (this.hasFlag(8192)) {
                builder.appendLine(StringHelper.format("  SpaceBefore: {0}", new Object[] { this.spaceBefore }));
            }

            if (this.hasFlag(16384)) {
                builder.appendLine(StringHelper.format("  SpaceAfter: {0}", new Object[] { this.spaceAfter }));
            }

            if (this.hasFlag(256)) {
                builder.appendLine(StringHelper.format("  LeftMargin: {0}", new Object[] { this.leftMargin }));
            }

            if (this.hasFlag(1024)) {
                builder.appendLine(StringHelper.format("  Indent: {0}", new Object[] { this.indent }));
            }

            if (this.hasFlag(32768)) {
                builder.appendLine(StringHelper.format("  DefaultTabSize: {0}", new Object[] { this.defaultTabSize }));
            }

            if (this.hasFlag(1048576)) {
                builder.appendLine(StringHelper.format("  TabStops: {0}", new Object[] { this.tabStops }));
            }

            if (this.hasFlag(65536)) {
                builder.appendLine(StringHelper.format("  FontAlign: {0}", new Object[] { EnumFormatter.format(NumberAlignment.class, this.fontAlign) }));
            }

            if (this.hasFlag(917504)) {
                builder.appendLine(StringHelper.format("  Wrapflags   : 0x{0:X}, {1}", new Object[] { this.wrapFlags & '\uffff', EnumFormatter.format(WrapFlags.class, this.wrapFlags) }));
                if (this.hasFlag(131072)) {
                    builder.appendLine(StringHelper.format("  CharWrap: {0}", new Object[] { this.getWrapFlag(1) == 1 }));
                }

                if (this.hasFlag(262144)) {
                    builder.appendLine(StringHelper.format("  WordWrap: {0}", new Object[] { this.getWrapFlag(2) == 1 }));
                }

                if (this.hasFlag(524288)) {
                    builder.appendLine(StringHelper.format("  Overfow: {0}", new Object[] { this.getWrapFlag(4) == 1 }));
                }
            }

            if (this.hasFlag(2097152)) {
                builder.append(StringHelper.format("  TextDirection: {0}", new Object[] { EnumFormatter.format(TextDirection.class, this.textDirection) }));
            }
        }

        if (this.hasFlag(58720256)) {
            if (this.hasFlag(8388608)) {
                builder.appendLine(StringHelper.format("  BulletBlip: {0}", new Object[] { this.bulletBlip }));
            }

            if (this.hasFlag(33554432)) {
                builder.appendLine(StringHelper.format("  BulletHasScheme: {0}", new Object[] { this.bulletHasScheme }));
            }

            if (this.hasFlag(16777216)) {
                builder.appendLine(StringHelper.format("  BulletScheme: {0}", new Object[] { this.bulletScheme.toString() }));
            }
        }

        return builder.toString();
    }

    final void reserve(long value) {
    }

    public final boolean isEmpty() {
        return this.mask == 0;
    }

    /**
     * Equal only when both masks are identical and every present field matches; because the masks
     * are equal, each field is tested under this instance's bits alone. d must be non-null.
     * bulletFontRef is compared on its low 16 bits, bulletColor by its raw struct, tabStops via
     * isEqualTo and bulletScheme via equalsScheme, unlike the reference tests in clearMatching.
     */
    final boolean sameAs(ParagraphProperties d) {
        if (this.mask != d.mask) {
            return false;
        } else if (this.mask == 0) {
            return true;
        } else if (this.hasFlag(15) && this.flagValues != d.flagValues) {
            return false;
        } else if (this.hasFlag(128) && this.bulletChar != d.bulletChar) {
            return false;
        } else if (this.hasFlag(16) && (this.bulletFontRef & '\uffff') != (d.bulletFontRef & '\uffff')) {
            return false;
        } else if (this.hasFlag(64) && this.bulletSize != d.bulletSize) {
            return false;
        } else if (this.hasFlag(32) && (this.bulletColor.getStruct() & 4294967295L) != (d.bulletColor.getStruct() & 4294967295L)) {
            return false;
        } else if (this.hasFlag(2048) && this.textAlignment != d.textAlignment) {
            return false;
        } else if (this.hasFlag(4096) && this.lineSpacing != d.lineSpacing) {
            return false;
        } else if (this.hasFlag(8192) && this.spaceBefore != d.spaceBefore) {
            return false;
        } else if (this.hasFlag(16384) && this.spaceAfter != d.spaceAfter) {
            return false;
        } else if (this.hasFlag(256) && this.leftMargin != d.leftMargin) {
            return false;
        } else if (this.hasFlag(1024) && this.indent != d.indent) {
            return false;
        } else if (this.hasFlag(32768) && this.defaultTabSize != d.defaultTabSize) {
            return false;
        } else if (this.hasFlag(1048576) && !this.tabStops.isEqualTo(d.tabStops)) {
            return false;
        } else if (this.hasFlag(65536) && this.fontAlign != d.fontAlign) {
            return false;
        } else if (this.hasFlag(917504) && this.wrapFlags != d.wrapFlags) {
            return false;
        } else if (this.hasFlag(2097152) && this.textDirection != d.textDirection) {
            return false;
        } else if (this.hasFlag(8388608) && this.bulletBlip != d.bulletBlip) {
            return false;
        } else if (this.hasFlag(33554432) && this.bulletHasScheme != d.bulletHasScheme) {
            return false;
        } else if (!this.hasFlag(16777216) || this.bulletScheme.equalsScheme(d.bulletScheme)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 1082624 is bits 8, 10, 15 and 20, the presence bits of leftMargin, indent, defaultTabSize
     * and tabStops; the result is true when any one of them is set.
     */
    public final boolean hasBulletProperties() {
        return this.hasFlag(1082624);
    }

    /**
     * Only false has an effect, clearing all four of those presence bits; true leaves the mask
     * alone and assigns no values.
     */
    public final void setBulletProperties(boolean value) {
        if (!value) {
            this.setFlag(1082624, false);
        }

    }

    /**
     * True if any bit of flag is set, so a multi-bit argument works as an any-of test.
     */
    protected final boolean hasFlag(int flag) {
        return (this.mask & flag) != 0;
    }

    /**
     * Setting and then toggling clears every bit of flag when value is false; true just sets them.
     * Field values are never touched.
     */
    protected final void setFlag(int flag, boolean value) {
        this.mask |= flag;
        if (!value) {
            this.mask ^= flag;
        }

    }

    // Returns -1 when the flag is not present in the mask, otherwise 0 or 1.
    protected final byte getBulletFlag(int flag) {
        // For bullet sub-flags the presence bit is the value bit itself, so mask value 2 governs
        // flagValues value 2.
        int mask = this.flagIndex(flag);
        if (!this.hasFlag(mask)) {
            return -1;
        } else {
            return (this.flagValues & flag) != 0 ? (byte) 1 : (byte) 0;
        }
    }

    protected final void setBulletFlag(int flag, byte value) {
        int mask = this.flagIndex(flag);
        if (value == -1) {
            // OR followed by XOR clears the presence bit whether or not it was set; flagValues
            // keeps its old bit.
            this.mask = (this.mask | mask) ^ mask;
        } else {
            this.mask |= mask;
            this.flagValues |= flag;
            // The value bit is set first and toggled off for 0, so any value other than 0 or -1
            // stores 1.
            if (value == 0) {
                this.flagValues ^= flag;
            }

        }
    }

    private int flagIndex(int flag) {
        // Only bits 0-3 are accepted. A flag with none of them, such as 16, throws
        // InvalidOperationException, and a flag with several low bits yields several presence
        // bits.
        int r = flag & 15;
        if (r == 0) {
            throw new InvalidOperationException();
        } else {
            return r;
        }
    }

    protected final byte getWrapFlag(int flag) {
        // Wrap flag 1, 2 or 4 maps to mask value 131072, 262144 or 524288, and absence yields -1.
        int mask = this.wrapMaskBit(flag);
        if (!this.hasFlag(mask)) {
            return -1;
        } else {
            return (this.wrapFlags & flag) != 0 ? (byte) 1 : (byte) 0;
        }
    }

    /**
     * Works the same way as setBulletFlag: -1 clears only the presence bit, while 0 or 1 sets
     * presence and writes the value bit into wrapFlags.
     */
    protected final void setWrapFlag(int flag, byte value) {
        int mask = this.wrapMaskBit(flag);
        if (value == -1) {
            this.mask = (this.mask | mask) ^ mask;
        } else {
            this.mask |= mask;
            this.wrapFlags |= flag;
            if (value == 0) {
                this.wrapFlags ^= flag;
            }

        }
    }

    // Wrap flag bits map to mask bits 17 to 19.
    private int wrapMaskBit(int flag) {
        // The flag is widened to an unsigned long, shifted by 17 and masked with 917504. Example:
        // flag 2 gives 262144; flag 8 shifts to 1048576, shares no bit with 917504, becomes 0 and
        // throws.
        int r = (int) ((flag & 4294967295L & 4294967295L) << 17) & 917504;
        if (r == 0) {
            throw new InvalidOperationException();
        } else {
            return r;
        }
    }
}
