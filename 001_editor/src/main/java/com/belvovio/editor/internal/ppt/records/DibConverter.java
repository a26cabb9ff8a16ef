/*
 * Turns a device-independent bitmap into a complete BMP file by putting a 14-byte file header in
 * front of it. convertDibToBmp parses the info header with DibHeader and fills in a zero image
 * size and palette count. It then sizes a BitmapFileHeader, writes it at offset 0 and copies the
 * DIB bytes after it. If the imported Exception type is thrown, null is returned.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class DibConverter {
    /**
     * @param dib bitmap data presented in Device Independent Bitmap format.
     * @return Bitmap data stored in BMP format.
     */
    static byte[] convertDibToBmp(byte[] dib) {
        try {
            DibHeader dibHeader = new DibHeader(dib, 0);

            if (dibHeader.imageSize == 0) {
                // A zero image size is derived, with each row padded to a multiple of 32 bits.
                // Example: width 10 at 24 bits is 240 bits, plus 31 and masked gives 256, which is
                // 32 bytes per row. Height -5 counts as 5 rows, so the size is 160 bytes.
                dibHeader.imageSize = (((((dibHeader.width * dibHeader.bitCount) + 31) & (~31)) >> 3) * MathHelper.abs(dibHeader.height));
            }

            // Below 16 bits per pixel, a zero count means a full palette: 8 bits gives 256 entries
            // of 4 bytes.
            if (dibHeader.colorsUsed == 0 && dibHeader.bitCount < 16) {
                dibHeader.colorsUsed = 1 << dibHeader.bitCount;
            }

            BitmapFileHeader fileHeader = new BitmapFileHeader();

            int bmpFileSize = 14;
            int imageSize = dibHeader.headerSize + dibHeader.colorsUsed * 4 + dibHeader.imageSize;

            fileHeader.signature = new char[]{'B', 'M'};
            fileHeader.fileSize = bmpFileSize + imageSize;
            // Pixels follow the file header, info header and palette: 14 + 40 + 1024 = 1078 for a
            // 40-byte header and 256 colours.
            fileHeader.pixelDataOffset = bmpFileSize + dibHeader.headerSize + dibHeader.colorsUsed * 4;

            byte[] bmp = new byte[fileHeader.fileSize];

            fileHeader.writeTo(bmp, 0);
            // Copies imageSize bytes from the start of dib, so dib must hold the header, palette
            // and pixels.
            System.arraycopy(dib, 0, bmp, bmpFileSize, imageSize);

            return bmp;
        } catch (Exception e) {
            MiscUtils.ignoreException(e);
        }

        return null;
    }

    private static class BitmapFileHeader {
        char[] signature;
        int fileSize = 0;
        short reserved1 = 0;
        short reserved2 = 0;
        int pixelDataOffset = 0;

        int getByteSize() {
            return (this.signature == null ? 0 : this.signature.length) + 4 + 2 + 2 + 4;
        }

        void writeTo(byte[] buffer, int offset) {
            if (buffer.length >= offset + this.getByteSize()) {
                for (int index = 0; index < this.signature.length; index++) {
                    buffer[offset++] = (byte) this.signature[index];
                }

                // The signature loop has already advanced offset by two, so these fields land at
                // bytes 2, 6, 8 and 10.
                BinaryConverter.writeInt(buffer, offset, this.fileSize);
                BinaryConverter.writeShort(buffer, offset + 4, this.reserved1);
                BinaryConverter.writeShort(buffer, offset + 6, this.reserved2);
                BinaryConverter.writeInt(buffer, offset + 8, this.pixelDataOffset);
            }
        }
    }

    private static class DibHeader {
        int headerSize = 0;
        int width = 0;
        int height = 0;
        short planes = 0;
        short bitCount = 0;
        int compression = 0;
        int imageSize = 0;
        int xPelsPerMeter = 0;
        int yPelsPerMeter = 0;
        int colorsUsed = 0;
        int colorsImportant = 0;

        DibHeader(byte[] buffer, int offset) {
            this.headerSize = BinaryConverter.readInt(buffer, offset);
            this.width = BinaryConverter.readInt(buffer, offset + 4);
            this.height = BinaryConverter.readInt(buffer, offset + 8);
            this.planes = BinaryConverter.readShort(buffer, offset + 12);
            this.bitCount = BinaryConverter.readShort(buffer, offset + 14);
            this.compression = BinaryConverter.readInt(buffer, offset + 16);
            this.imageSize = BinaryConverter.readInt(buffer, offset + 20);
            this.xPelsPerMeter = BinaryConverter.readInt(buffer, offset + 24);
            this.yPelsPerMeter = BinaryConverter.readInt(buffer, offset + 28);
            this.colorsUsed = BinaryConverter.readInt(buffer, offset + 32);
            this.colorsImportant = BinaryConverter.readInt(buffer, offset + 36);
        }
    }
}
