package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ReplacementFallback;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Однобайтовый кодек.
 */
public abstract class SingleByteCodec extends TextEncoding
{
    /**
     * Конструктор для одного байта кодека с избранной кодовой страницей.
     * 
     * @param codePage Избранной кодовой страницы.
     */
    public SingleByteCodec(int codePage)
    {
        super(codePage);
    }

    /// <summary>
    ///     Проверяет, нормализована ли кодировка для указанной формы.
    ///     При первом вызове для кодовой страницы декодирует все значения байта
    ///     и отмечает страницу как проверенную.
    /// </summary>
    /// <param name="form">
    ///     Форма нормализации; поддерживается только значение 1.
    /// </param>
    /// <returns>
    ///     Значение <c>true</c>, если кодовая страница не отмечена в таблице флагов, иначе значение <c>false</c>.
    /// </returns>
    @Override
    public boolean isAlwaysNormalized(int form)
    {
        // Only form 1 is handled. Any other form reports false without touching the shared tables.
        if (form != 1)
            return false;

        // The tables hold one bit per code page: 0x2000 bytes give 65536 bits, covering pages 0 to
        // 65535. They are static, so every subclass shares them.
        if (normalizationFlags == null)
            normalizationFlags = new byte[0x2000];

        if (normalizationComputed == null)
            normalizationComputed = new byte[0x2000];

        // Таблица всех значений байта
        if (byteValues == null)
        {
            byteValues = new byte[256];
            synchronized (byteValues)
            {
                for (int i = 0; i < 256; i++)
                    byteValues[i] = (byte)i;
            }
        }

        // For code page 875 this is byte 109 (875 / 8) and mask 0x08 (1 << 3).
        byte mask = (byte)(1 << (this.getCodePage() % 8));
        if ((normalizationComputed[this.getCodePage() / 8] & mask) == 0)
        {
            // The pass runs on a deep clone so that replacing the decoder fallback leaves this
            // instance unchanged. The decoded string is not used here. Afterwards the page is
            // marked as checked, so the pass runs once per code page.
            SingleByteCodec encoding
                    = (SingleByteCodec)this.deepClone();

            encoding.setDecoderFallback(new ReplacementFallback(""));
            encoding.getString(byteValues);
            normalizationComputed[this.getCodePage() / 8] |= mask;
        }

        // The result depends only on the page's bit in normalizationFlags; a clear bit gives true.
        return (normalizationFlags[this.getCodePage() / 8] & mask) == 0;
    }

    /**
     * Функция возвращает значение true, так как кодировка однобайтовая.
     * 
     * @return Всегда True.
     */
    @Override
    public boolean isSingleByte()
    {
        return true;
    }

    /**
     * Функция вычисления количества байт, необходимых
     * для представления массива символов в виде байтов.
     * 
     * @param chars Символы для преобразования в байты.
     * @param index Индекс первого символа для кодирования.
     * @param count Количество кодируемых символов.
     * @return Количество байт.
     */
    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (index < 0 || index > chars.length)
            throw new ArgumentOutOfRangeException2("charIndex");
        if (count < 0 || count > chars.length - index)
            throw new ArgumentOutOfRangeException2("charCount");
        // After the checks count never exceeds chars.length - index, so this equals count: one
        // byte per character.
        return Math.min(chars.length - index, count);
    }

    /**
     * Функция кодирования массива символов в массив байтов.
     *
     * @param chars Символы для кодирования.
     * @param charIndex Индекс первого символа для кодирования.
     * @param charCount Количество кодируемых символов.
     * @param bytes Буфер для результата.
     * @param byteIndex Индекс в буфере, с которого начинается запись.
     * @return Количество записанных байт.
     */
    @Override
    public int getBytes(char[] chars, int charIndex, int charCount,
                        byte[] bytes, int byteIndex)
    {
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException2("charIndex");
        if (charCount < 0 || charCount > chars.length - charIndex)
            throw new ArgumentOutOfRangeException2("charCount");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException2("byteIndex");
        // Each character takes one byte, so charCount bytes must fit after byteIndex.
        if (bytes.length - byteIndex < charCount)
            throw new ArgumentException2("byteIndex");

        int count = charCount;
        // Characters without a mapping are handled inside encodeChar, not through an encoder
        // fallback.
        while (count-- > 0)
            bytes[byteIndex++] = this.encodeChar(chars[charIndex++]);
        return charCount;
    }

    /**
     * Это метод, который должен быть переопределен в наследниках.
     * Функция кодирует один символ в байт.
     * 
     * @param ch Символ для кодирования.
     * @return Байт.
     */
    protected abstract byte encodeChar(char ch);

    /**
     * Вычисление количества символов, получаемых при декодировании массива байтов.
     *
     * @param bytes Байты для преобразования в символы.
     * @param index Индекс первого байта.
     * @param count Количество байтов для использования.
     * @return Количество символов.
     */
    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (index < 0 || index > bytes.length)
            throw new ArgumentOutOfRangeException2("index");
        if (count < 0 || count > bytes.length - index)
            throw new ArgumentOutOfRangeException2("count");
        return count;
    }

    /**
     * Функция декодирует массив байтов в массив символов.
     *
     * @param bytes Байты для преобразования в символы.
     * @param byteIndex Индекс первого байта.
     * @param byteCount Количество байтов для использования.
     * @param chars Буфер для результата.
     * @param charIndex Индекс в буфере, с которого начинается запись.
     * @return Количество декодированных символов.
     */
    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount,
                        char[] chars, int charIndex)
    {
        if (bytes == null)
            throw new ArgumentNullException2("bytes");
        if (chars == null)
            throw new ArgumentNullException2("chars");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException2("byteIndex");
        if (byteCount < 0 || byteCount > bytes.length - byteIndex)
            throw new ArgumentOutOfRangeException2("byteCount");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException2("charIndex");
        // Each byte takes one character, so byteCount slots must be free from charIndex.
        if (chars.length - charIndex < byteCount)
            throw new ArgumentException2("charIndex");

        int count = byteCount;
        while (count-- > 0)
            chars[charIndex++] = this.decodeByte(bytes[byteIndex++]);
        return byteCount;
    }

    /**
     * This is intended to be overridden.
     * 
     * @param b Байт для преобразования в символ.
     * @return Преобразованный символ.
     */
    protected abstract char decodeByte(byte b);

    /**
     * Вычисление максимально возможного количества байтов,
     * необходимого для кодировки указанного количества символов.
     * 
     * @param charCount Количество кодируемых символов.
     * @return Максимально возможное количество байтов.
     */
    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException2("charCount");
        return charCount + 1;
    }

    /**
     * Функция возвращает максимальное количество символов,
     * получаемых при декодировании указанного количества байтов.
     * 
     * @param byteCount Количество байт.
     * @return Максимальное количество символов декодированных байтов.
     */
    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException2("byteCount");
        // Each byte yields exactly one character.
        return byteCount;
    }

    /// <summary>
    ///     Битовые флаги кодовых страниц, отмеченных как ненормализованные.
    /// </summary>
    static byte[] normalizationFlags;

    /// <summary>
    ///     Битовые флаги уже проверенных кодовых страниц.
    /// </summary>
    static byte[] normalizationComputed;

    /// <summary>
    ///     Все значения байта от 0 до 255.
    /// </summary>
    static byte[] byteValues;
}
