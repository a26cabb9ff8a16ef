package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Blip store file block.
 */
public class BlipStoreFileBlock2 extends WrappedRecord {

    /**
     * Checks the type of the next record without moving the reader.
     *
     * @param reader Reader set on data for next record.
     * @return {@code true} is next record is record blip file block,
     * {@code false} otherwise.
     */
    public static boolean isBlipFileBlock(BinaryReader2 reader) {
        // Reads the 8-byte header and rewinds by 8, so the caller's position is unchanged.
        RecordHeader header = new RecordHeader();
        header.writeValue(reader);

        // This list must stay in step with the cases in createBlipFileBlock and initChildByType. A
        // type accepted here but missing there fails later with a FormatException2.
        boolean supported = header.getType() == 61447
            || header.getType() == 61466
            || header.getType() == 61467
            || header.getType() == 61468
            || header.getType() == 61469
            || header.getType() == 61470
            || header.getType() == 61471
            || header.getType() == 61481
            || header.getType() == 61482;

        // Move backward to include header again in data
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 8);

        return supported;
    }

    /**
     * Create blip file block base using data of reader set
     * just at headers position.
     *
     * @param reader Reader which is at the header position.
     * @return Blip record which will be resolved.
     */
    public static RecordTypeMatcher createBlipFileBlock(BinaryReader2 reader) {
        // Obtain record header
        RecordHeader header = new RecordHeader();
        header.writeValue(reader);

        // Move backward to include header again in data
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 8);

        // 61469 and 61482 share the same JPEG matcher and the same child class.
        switch (header.getType()) {
            case 61447:
                return BlipStoreEntry.createHeader();
            case 61466:
                return OfficeArtBlipEmfBase.createBlipHeader();
            case 61467:
                return OfficeArtBlipWmf.createBlipHeader();
            case 61468:
                return OfficeArtBlipPict.createBlipHeader();
            case 61469:
                return OfficeArtBlipJpegBase.createJpegHeader();
            case 61470:
                return OfficeArtBlipPng.createPngHeader();
            case 61471:
                return OfficeArtBlipDibRecord.createDefault();
            case 61481:
                return OfficeArtBlipTiff.createTiffHeader();
            case 61482:
                return OfficeArtBlipJpegBase.createJpegHeader();
            // An unknown type does not throw here. It returns a matcher with every field set to
            // -1, which the caller must recognize.
            default: {
                RecordTypeMatcher unknownHeader = new RecordTypeMatcher();

                // Set invalid data
                unknownHeader.setVersion((short) -1);
                unknownHeader.setLength(-1L);
                unknownHeader.setInstance(-1);
                unknownHeader.setType((short) -1);

                return unknownHeader;
            }
        }
    }

    /**
     * Called with the type of the next header, after WrappedRecord has rewound past it, so the
     * child reads the header itself.
     */
    @Override
    protected void initChildByType(int type) {
        // Create object to read it
        switch (type) {
            case 61447:
                this.setChild(new BlipStoreEntry());
                break;
            case 61466:
                this.setChild(new OfficeArtBlipEmfBase());
                break;
            case 61467:
                this.setChild(new OfficeArtBlipWmf());
                break;
            case 61468:
                this.setChild(new OfficeArtBlipPict());
                break;
            case 61469:
                this.setChild(new OfficeArtBlipJpegBase());
                break;
            case 61470:
                this.setChild(new OfficeArtBlipPng());
                break;
            case 61471:
                this.setChild(new OfficeArtBlipDibRecord());
                break;
            case 61481:
                this.setChild(new OfficeArtBlipTiff());
                break;
            case 61482:
                this.setChild(new OfficeArtBlipJpegBase());
                break;
            // Any type not listed stops reading of the block store.
            default:
                throw new FormatException2("'OfficeArtBStoreContainerFileBlock' structure is not valid");
        }
    }
}
