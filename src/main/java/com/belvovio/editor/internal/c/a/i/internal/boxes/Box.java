/*
 * Reads ISO base-media boxes from a BitStream and dispatches them by type. read takes the 32-bit
 * size and type, replaces a size of 1 with the 64-bit size that follows, bounds the size, then
 * lets the subclass for that type read its body from the current position. It then checks that no
 * more than size bytes were consumed and skips any unread rest, so a successful read leaves the
 * stream at the box's end. Types outside the switch go to factories added with register, or else
 * become a plain Box whose body is skipped.
 */
package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.DataMissmatchError;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.LongDictionary;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * A box.
 */
public class Box {

    /**
     * A box factory.
     */
    public interface BoxFactory {
        /**
         * The stream arrives just after the header, and len is the whole box size in bytes, header
         * included; read checks and skips after the factory returns.
         */
        Box create(BitStream bits, long len);
    }

    /**
     * Box size in bytes including the header, taken from the 64-bit field when the 32-bit one is
     * 1.
     */
    public long size;
    public long type;

    /**
     * Creates an instance of box.
     *
     * @param type The type.
     * @param size The size.
     */
    public Box(long type, long size) {
        this.size = size;
        this.type = type;
    }

    /**
     * Creates an instance of box.
     *
     * @param bits         The bits.
     * @param markerNeeded The marker needed.
     */
    public Box(BitStream bits, long markerNeeded) {
        // The mask keeps the 32-bit field unsigned, so a stored 0xFFFFFFFF becomes 4294967295
        // rather than -1.
        this.size = bits.readBits(32) & 0xFFFFFFFFL;
        long b = (bits.readBits(32) & 0xFFFFFFFFL);

        //the box type must match the expected marker
        if (b != markerNeeded) {
            // Both header words have already been consumed by the time this throws.
            throw new ArgumentException();
        }
        this.type = b;

        if (this.size == 1) {
            // a 64-bit size follows
            this.size = ((bits.readBits(32) & 0xFFFFFFFFL) << 32) | (bits.readBits(32) & 0xFFFFFFFFL);
        }
    }

    /**
     * Creates an instance of box.
     *
     * @param bits The bits.
     */
    public Box(BitStream bits) {
        // Unlike the marker constructor, any type is accepted here.
        this.size = bits.readBits(32) & 0xFFFFFFFFL;
        this.type = bits.readBits(32) & 0xFFFFFFFFL;

        if (this.size == 1) {
            // a 64-bit size follows
            this.size = ((bits.readBits(32) & 0xFFFFFFFFL) << 32) | (bits.readBits(32) & 0xFFFFFFFFL);
        }
    }

    /**
     * Reads a box.
     *
     * @param bits The bits.
     * @return The box.
     */
    public static Box read(BitStream bits) {
        // Position in bits; it anchors the over-read check and tells container boxes where they
        // end.
        long startPos = bits.getPosition();

        long size = bits.readBits(32) & 0xFFFFFFFFL;

        long type = (bits.readBits(32) & 0xFFFFFFFFL);

        if (size == 1) {
            size = ((bits.readBits(32) & 0xFFFFFFFFL) << 32) |
                    (bits.readBits(32) & 0xFFFFFFFFL);
        }

        // Keeps size * 8 and startPos + size * 8 inside a long. A negative size can only come from
        // a 64-bit size with its top bit set.
        if (size < 0 || size > (Long.MAX_VALUE - startPos) / 8) {
            throw new DataMissmatchError("Incorrect box stream size!");
        }

        Box box;
        // A type of 0x80000000 or more casts to a negative int, matches no case and reaches
        // default, where the lookup uses the full long.
        switch ((int) type) {
            case 0x61757843 /* 'auxC' */:
                box = new TypeNameBox(bits, size);
                break;

            case 0x636C6170 /* 'clap' */:
                box = new CleanApertureBox(bits, size);
                break;

            case 0x636F6C72 /* 'colr' */:
                box = new ColourInformationBox(bits, size);
                break;

            case 0x64696E66 /* 'dinf' */:
                box = new DataInformationBox(bits, size);
                break;

            case 0x66747970 /* 'ftyp' */:
                box = new FileTypeBox(bits, size);
                break;

            case 0x6772706C /* 'grpl' */:
                // Container boxes get the start position so they read children until start + size
                // * 8.
                box = new GroupsListBox(bits, size, startPos);
                break;

            case 0x69646174 /* 'idat' */:
                box = new ItemDataBox(bits, size, startPos);
                break;

            case 0x69696E66 /* 'iinf' */:
                box = new ItemInfoBox(bits, size);
                break;

            case 0x696C6F63 /* 'iloc' */:
                box = new IlocBox(bits, size);
                break;

            case 0x696D6972 /* 'imir' */:
                box = new ImageMirrorBox(bits, size);
                break;

            case 0x6970726F /* 'ipro' */:
                box = new ItemListBox(bits, size);
                break;

            case 0x69707270 /* 'iprp' */:
                box = new ItemPropertiesBox(bits, size, startPos);
                break;

            case 0x69726566 /* 'iref' */:
                box = new ItemLocationBox(bits, size, startPos);
                break;

            case 0x69726F74 /* 'irot' */:
                box = new ImageRotationBox(bits, size);
                break;

            case 0x69737065 /* 'ispe' */:
                box = new ImageSpatialExtentsBox(bits, size);
                break;

            case 0x6C73656C /* 'lsel' */:
                box = new LayerBox(bits, size);
                break;

            case 0x6D657461 /* 'meta' */:
                box = new MovieBox(bits, size, startPos);
                break;

            case 0x6D6F6F76 /* 'moov' */:
                box = new UserDataBox(bits, size, startPos);
                break;

            case 0x6F696E66 /* 'oinf' */:
                box = new UnsupportedBox(bits, size);
                break;

            case 0x70617370 /* 'pasp' */:
                box = new PixelAspectRatioBox(bits, size);
                break;

            case 0x7069746D /* 'pitm' */:
                box = new ItemIdBox(bits, size);
                break;

            case 0x70697869 /* 'pixi' */:
                box = new ChannelBitsBox(bits, size);
                break;

            case 0x726C6F63 /* 'rloc' */:
                box = new OffsetBox(bits, size);
                break;

            case 0x75646573 /* 'udes' */:
                box = new DescriptionBox(bits, size, startPos);
                break;

            default:
                // Registered factories are reached only for types not handled above, so
                // registering a type that has a case has no effect here.
                if (registry.containsKey(type)) {
                    box = registry.get(type).create(bits, size);
                    break;
                }

                // An unknown, unregistered type keeps only its header; the loop below skips the
                // body.
                box = new Box(type, size);
                break;
        }

        long endPos = bits.getPosition();
        // Also fires when the declared size is smaller than the header already read, e.g. size 4
        // against 64 bits consumed.
        if (endPos - startPos > size * 8) {
            throw new DataMissmatchError("Incorrect box stream size!");
        }

        // skip whatever remains unread in this box
        long remaining = size * 8 - (endPos - startPos);
        // skipBits takes an int, so a long remainder is skipped in steps of at most
        // Integer.MAX_VALUE bits.
        while (remaining > 0) {
            int step = (int) Math.min(remaining, Integer.MAX_VALUE);
            bits.skipBits(step);
            remaining -= step;
        }

        return box;
    }

    /**
     * Shared by every thread and keyed by the full 32-bit type as a long.
     */
    private static final LongDictionary<BoxFactory> registry = new LongDictionary<BoxFactory>();

    /**
     * Registers an box factory.
     *
     * @param marker  The marker.
     * @param factory The factory.
     */
    public static void register(long marker, BoxFactory factory) {
        //lock the registry in multithreading environments
        synchronized (registry) {
            // The first factory for a marker wins; later ones are dropped without error.
            if (registry.containsKey(marker)) {
                return;
            }
            registry.add(marker, factory);
        }
    }

    /**
     * Concatenates the decimal values of the four bytes of a marker.
     *
     * @param marker The marker.
     * @return The concatenated byte values.
     */
    protected static String typeName(long marker) {
        StringBuilder sb = new StringBuilder(32);
        long uintMarker = marker & 0xFFFFFFFFL;
        // Each byte is written in decimal with no separator, so 0x66747970 gives "102116121112"
        // and different markers can yield the same text, e.g. bytes 1,23,4,5 and 12,3,4,5 both
        // give "12345".
        sb.append((uintMarker >> 24) & 0xFF)
                .append((uintMarker >> 16) & 0xFF)
                .append((uintMarker >> 8) & 0xFF)
                .append((uintMarker >> 0) & 0xFF);
        return sb.toString();
    }

    @Override
    public String toString() {
        return StringFormatter.format("{0} size: {1} [Box to string]", new Object[]{BoxExtension.toString(BoxExtension.class, this.type), this.size});
    }
}
