/*
 * Decodes one section by running a BlockDecoder and then a SuperblockDecoder over the shared bit
 * position, and collects both results in a LayoutSection created at construction. skipBits stores
 * the block decoder's output as the section node and aligns to a byte boundary. It then passes the
 * bytes left over to the superblock decoder, whose result is appended to the section items.
 */
package com.belvovio.editor.internal.avif.tiles;

import com.belvovio.editor.internal.c.a.i.fileformats.avif.AvifImage;
import com.belvovio.editor.internal.external.graphics.imaging.internal.reader.DecoderConfig;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;
import com.belvovio.editor.internal.external.graphics.imaging.internal.stream.BitStream;
import com.belvovio.editor.internal.c.a.i.internal.layout.LayoutSection;
import com.belvovio.editor.internal.external.graphics.imaging.internal.context.TileContext;
import com.belvovio.editor.internal.avif.entropy.ByteReader;

class FrameTileDecoder extends AvifBaseReader
{
    private final LayoutSection layoutSection;
    private final TileContext tileContext;

    public FrameTileDecoder(DecoderState decoderState, DecoderConfig exrReader, BitStream bitStream, AvifImage image, ByteReader byteReader, TileContext tileContext)
    {
        super(exrReader, bitStream, image, byteReader);

        this.tileContext = tileContext;
        this.layoutSection = new LayoutSection(decoderState);
    }

    public final LayoutSection getBitDepth()
    {
        return this.layoutSection;
    }

    /**
     * bitDepth is treated as the section's total byte size; if 160 bits were consumed from a size
     * of 100, the superblock decoder receives 100 - 20 = 80.
     */
    public final LayoutSection skipBits(int bitDepth)
    {
        // The start position is recorded so the bytes consumed by the block data can be measured.
        int bitCount = (int)this.position.getPosition();

        BlockDecoder blockDecoder =
                new BlockDecoder(
                        this.layoutSection,
                        this.bitStream,
                        this.image,
                        this.frameInfo,
                        this.frameInfo.getHeader(),
                        this.tileContext,
                        this.position
                );
        this.layoutSection.setNode(blockDecoder.decode());

        // Aligning first makes the consumed bit count end on a byte boundary before it is divided
        // by 8.
        this.alignToByte();

        // Bytes left after the block data that was just consumed.
        int bitDelta = bitDepth - ((int)this.position.getPosition() - bitCount) / 8;

        // The superblock decoder gets a fresh DecoderState instead of the one passed to the
        // constructor.
        SuperblockDecoder superblockDecoder =
                new SuperblockDecoder(
                        new DecoderState(),
                        this.image,
                        this.bitStream,
                        this.position,
                        this.frameInfo
                );

        this.layoutSection.getItems().addItem(superblockDecoder.decode(bitDelta));

        return this.layoutSection;
    }
}
