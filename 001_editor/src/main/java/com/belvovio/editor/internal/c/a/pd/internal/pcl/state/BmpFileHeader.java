package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LittleEndianBinaryWriter;

import java.io.IOException;

/**
 * Заголовок Windows bitmap.
 */
public class BmpFileHeader {
    /**
     * Byte sizes of the file header and the info header. The palette and then the pixel data
     * follow them.
     */
    public final static int HEADER_SIZE = 14;
    public final static int INFO_HEADER_SIZE = 40;

    private int fileSize;
    private int width; // ширина в пикселях
    private int height; // высота в пикселях
    private int planes = 1; // количество цветовых плоскостей
    private int bitCount = 1; // Бит на пиксель
    private int compression = 0; // тип сжатия; 0 - нет сжатия
    private int imageSize; // размер данных image в байтах
    private int xPixelsPerMeter = 0; // горизонтальное разрешение
    private int yPixelsPerMeter = 0; // вертикальное разрешение
    private int colorCount = 2; // количество цветов в палитре
    private int importantColors = 0; // количество важных цветов
    private int dataOffset;
    /**
     * Defaults describe an uncompressed image with one plane, 1 bit per pixel and a two-entry
     * palette.
     */
    private PaletteBase palette = new MonochromePalette(); // монохромная палитра

    /**
     * Пишет заголовок Windows bitmap. Возвращает смещение данных.
     *
     * @param writer
     * @return dataOffset
     * @throws IOException
     */
    public int write(LittleEndianBinaryWriter writer) throws IOException {
        // данные идут после обоих заголовков и палитры (4 байта на цвет)
        dataOffset = HEADER_SIZE + INFO_HEADER_SIZE + (colorCount * 4);

        // BmpFileHeader, сигнатура 'BM'
        writer.writeByte((byte) 'B');
        writer.writeByte((byte) 'M');
        // Writes the fileSize last computed. Call computeLayout() first, or 0 is written here and
        // for imageSize.
        writer.writeIntAlias(fileSize);
        // Two reserved 16-bit fields, always zero.
        writer.writeShortAlias((short) 0);
        writer.writeShortAlias((short) 0);
        // With the default 2 colors, the offset is 14 + 40 + 8 = 62 bytes.
        writer.writeIntAlias(dataOffset);

        // BmpInfoHeader
        writer.writeIntAlias(INFO_HEADER_SIZE);
        writer.writeInt(width);
        writer.writeInt(height);
        writer.writeShortAlias((short) planes);
        writer.writeShortAlias((short) bitCount);
        writer.writeIntAlias(compression);
        writer.writeIntAlias(imageSize);
        writer.writeInt(xPixelsPerMeter);
        writer.writeInt(yPixelsPerMeter);
        writer.writeIntAlias(colorCount);
        writer.writeIntAlias(importantColors);

        // палитра
        if (palette != null) {
            // With a null palette nothing is written, yet dataOffset still counts colorCount * 4
            // bytes.
            palette.write(writer);
        }

        return dataOffset;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Set width, height, bitCount and colorCount first. Example: width 100, 1 bit, height 50 gives
     * 12-byte rows, imageSize 600 and fileSize 14 + 40 + 8 + 600 = 662.
     */
    public void computeLayout() {
        // структура BmpInfoHeader размещена сразу после BmpFileHeader,
        // далее идет палитра, в конце размещаются данные изображения
        int width32 = width / 8;
        int rowSize = width32 * bitCount;
        imageSize = rowSize * height;

        // размер файла = размер заголовка файла + размер заголовка + размер
        // палитры + размер изображения
        fileSize = 14 + 40 + colorCount * 4 + imageSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getBitCount() {
        return bitCount;
    }

    public void setBitCount(int value) {
        bitCount = value;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getXPixelsPerMeter() {
        return xPixelsPerMeter;
    }

    public void setXPixelsPerMeter(int value) {
        xPixelsPerMeter = value;
    }

    public int getYPixelsPerMeter() {
        return yPixelsPerMeter;
    }

    public void setYPixelsPerMeter(int value) {
        yPixelsPerMeter = value;
    }

    public int getColorCount() {
        return colorCount;
    }

    public void setColorCount(int value) {
        colorCount = value;
    }

    public int getImportantColors() {
        return importantColors;
    }

    public void setImportantColors(int value) {
        importantColors = value;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public PaletteBase getPalette() {
        return palette;
    }

    public void setPalette(PaletteBase palette) {
        this.palette = palette;
    }

    public int getPlanes() {
        return planes;
    }

    public void setPlanes(int value) {
        planes = value;
    }
}
