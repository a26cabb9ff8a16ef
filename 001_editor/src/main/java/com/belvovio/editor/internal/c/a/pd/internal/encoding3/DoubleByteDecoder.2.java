package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codepage.CodePageTable;

/// <summary>
///     Декодер для двух байтовой кодировки.
/// </summary>
class DoubleByteDecoder extends Decoder2
{
    /**
     * Конструктор для двух байтового декодера.
     * 
     * @param mappingTable Таблица преобразования
     * @param leadBytes Массив байтов лидируемых.
     */
    public DoubleByteDecoder(CodePageTable mappingTable, boolean[] leadBytes)
    {
        // The arrays are stored as given. leadFlags is indexed by an unsigned byte, so it needs at
        // least 256 entries.
        this.mappingTable = mappingTable;
        this.leadFlags = leadBytes;
    }

    /// <summary>
    ///     Таблица преобразования двухбайтовых кодов в символы.
    /// </summary>
    protected CodePageTable mappingTable;

    /// <summary>
    ///     Флаги лидирующих байтов.
    /// </summary>
    protected boolean[] leadFlags;

    /// <summary>
    ///     Указание, что при подсчёте символов ожидается второй байт.
    /// </summary>
    boolean countLeadPending = false;

    /// <summary>
    ///     Указание, что при декодировании ожидается второй байт.
    /// </summary>
    boolean decodeLeadPending = false;

    /// <summary>
    ///     Найденный лидирующий байт, который ожидает обработки.
    /// </summary>
    byte leadByte;

    /**
     * Подсчитывает количество символов, получаемых при декодировании байтов.
     * 
     * @param bytes Байты для декодирования.
     * @param index Индекс первого байта для декодирования.
     * @param count Количество декодируемых байтов.
     * @return Количество символов, созданных при декодировании.
     */
    @Override
    public int countChars(byte[] bytes, int index, int count)
    {
        return countChars(bytes, index, count, false);
    }

    /**
     * Подсчитывает количество символов, получаемых при декодировании байтов,
     * используя указанные настройки сброса.
     * 
     * @param bytes Байты для декодирования.
     * @param index Индекс первого байта для декодирования.
     * @param count Количество декодируемых байтов.
     * @param flush Учесть незавершённый лидирующий байт и сбросить состояние
     *              после подсчёта.
     * @return Количество символов, созданных при декодировании.
     */
    @Override
    public int countChars(byte[] bytes, int index, int count, boolean flush)
    {
        this.checkByteBuffer(bytes, index, count);
        int total = 0;
        // A lead byte adds nothing by itself; the next byte, whatever its value, completes the
        // pair and adds one. The pending flag survives between calls, so a pair split across two
        // buffers counts once. Example: lead, x, y gives 2.
        for (int i = index; i < index + count; i++)
            if (this.countLeadPending)
            {
                countLeadPending = false;
                total++;
            }
            else if (this.leadFlags[bytes[i] & 0xFF])
                countLeadPending = true;
            else
                total++;

        // On flush an unfinished lead counts as one character, as decodeBytesFlush decodes it.
        // Both pending flags are cleared, so flushing a count also drops a lead byte waiting in
        // the decode path.
        if (flush)
        {
            if (this.countLeadPending)
                total++;
            countLeadPending = false;
            decodeLeadPending = false;
        }

        return total;
    }

    /**
     * Декодировать группу байтов в символы.
     */
    @Override
    public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        return decodeBytesFlush(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    /**
     * Декодировать группу байтов в символы с использованием указанных настроек сброса.
     */
    @Override
    public int decodeBytesFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars,
                                int charIndex, boolean flush)
    {
        this.checkBuffers(bytes, byteIndex, byteCount, chars, charIndex);

        // chars needs room from charIndex for as many characters as countChars reports for the
        // same input.
        int charPosition = charIndex;
        for (int index = byteIndex; index < byteIndex + byteCount; index++)

            if (this.decodeLeadPending)
            {
                // The trail byte is not tested against leadFlags. The index is lead * 256 + trail,
                // e.g. lead 0x81 and trail 0x40 give 0x8140 = 33088.
                int final_index = this.index(this.leadByte, bytes[index]);
                chars[charPosition++] = (char)this.mappingTable.bytesToChar[final_index];
                decodeLeadPending = false;
            }

            else if (this.leadFlags[bytes[index] & 0xFF])
            {
                this.decodeLeadPending = true;
                this.leadByte = bytes[index];
            }

            else
            {
                // Single bytes use indexes 0..255, the same slots as a pair whose lead is 0.
                int final_index = this.index((byte)0, bytes[index]);
                chars[charPosition++] = (char)this.mappingTable.bytesToChar[final_index];
            }

        if (flush)
        {
            if (decodeLeadPending)
                // оставшийся лидирующий байт декодируется как одиночный
                chars[charPosition++] = (char)this.mappingTable.bytesToChar[this.index((byte)0, this.leadByte)];
            this.countLeadPending = false;
            this.decodeLeadPending = false;
        }

        return charPosition - charIndex;
    }

    /**
     * Сбросьте декодер в исходное состояние.
     */
    @Override
    public void reset()
    {
        // leadByte keeps its old value, but it is read only while decodeLeadPending is true.
        this.countLeadPending = false;
        this.decodeLeadPending = false;
    }

    private int index(byte b1, byte b2)
    {
        // Masking prevents sign extension. Byte 0x81 is -127, and without & 0xFF the index would
        // be negative.
        return ((b1 & 0xFF) << 8) | (b2 & 0xFF);
    }

    void checkByteBuffer(byte[] bytes, int index, int count)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        // An index equal to the array length is accepted when count is 0.
        if (index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException2("index");
        if (count < 0 || count > bytes.length - index)
            throw new ArgumentOutOfRangeException2("count");
    }

    void checkBuffers(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException2("byteIndex");
        if (byteCount < 0 || byteIndex + byteCount > bytes.length)
            throw new ArgumentOutOfRangeException2("byteCount");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException2("charIndex");
    }
}
