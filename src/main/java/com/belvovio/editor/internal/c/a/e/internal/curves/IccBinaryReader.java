package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import java.util.Arrays;

/// Обёртка над {@link BinaryReader2}, позволяющая
/// делать конвертирование порядка байт в числовые типы при считывании.
public class IccBinaryReader
{
    private BinaryReader2 binaryReader;

    // Конструктор
    public IccBinaryReader(Stream stream)
    {
        stream.setPosition(0);
        this.binaryReader = new BinaryReader2(stream);
    }

    /**
     * Считывает байт из потока.
     * 
     * @return байт
     */
    public byte readByte()
    {
        return this.binaryReader.readByte();
    }

    /**
     * Считывает беззнаковое 16-битное значение, с конвертированием порядка байт
     */
    public int readUInt16()
    {
        int value = this.binaryReader.readUInt16();
        return swapBytes16(value);
    }

    /**
     * Считывает беззнаковое 32-битное значение, с конвертированием порядка байт
     */
    public long readUInt32()
    {
        long value = this.binaryReader.readUInt32();
        return swapBytes32(value);
    }

    /**
     * Считывает беззнаковое 64-битное значение, с конвертированием порядка байт
     */
    public long readUInt64()
    {
        long value = this.binaryReader.readUInt64();
        return swapBytes64(value);
    }

    /**
     * Считывает заданное количество байт в массив
     * 
     * @param count
     *            количество байт, которое нужно считать
     * @return массив байт
     */
    public byte[] readBytes(int count)
    {
        return this.binaryReader.readBytes(count);
    }

    /**
     * Считывает count байт, нормирует на 255, возвращает массив чисел с плавающей точкой
     */
    public float[] readUInt8Array(int count)
    {
        float[] resultArray = new float[count];

        for (int i = 0; i < count; i++) {
            resultArray[i] = (float) TypeConverter.toFloat(this.readByte(), 6) / 255.0f;
        }

        return resultArray;
    }

    /**
     * Считывает count слов, нормирует на 65535, возвращает массив чисел с плавающей точкой
     */
    public float[] readUInt16Array(int count)
    {
        if (count < 0) {
            throw new IccFormatException();
        }

        // Массив растёт по мере считывания, чтобы его размер соответствовал данным в потоке
        float[] resultArray = new float[Math.min(count, 4096)];

        for (int i = 0; i < count; i++) {
            if (i == resultArray.length) {
                resultArray = Arrays.copyOf(resultArray, (int) Math.min((long) count, 2L * resultArray.length));
            }
            resultArray[i] = (float) TypeConverter.toFloat(this.readUInt16(), 8) / 65535.0f;
        }

        return resultArray;
    }

    /**
     * Считывает count 4-байтных чисел, возвращает массив чисел с плавающей точкой
     */
    public float[] readS15Array(int count)
    {
        float[] resultArray = new float[count];

        for (int i = 0; i < count; i++) {
            resultArray[i] = (float) TypeConverter.toInt(this.readUInt32(), 10) / 65536.0f;
        }

        return resultArray;
    }

    /**
     * Считывает count 4-байтных чисел, возвращает массив беззнаковых целых 32-битных чисел
     */
    public long[] readUInt32Array(int count)
    {
        long[] resultArray = new long[count];
        for (int i = 0; i < count; i++) {
            resultArray[i] = this.readUInt32();
        }
        return resultArray;
    }

    /**
     * Меняет порядок байт для 16-битного беззнакового числа, упакованного в int
     */
    private static int swapBytes16(int number)
    {
        byte[] b = BitConverter.getBytesUInt16(number);
        return TypeConverter.toCheckedInt((TypeConverter.toInt(b[0], 6) << 8) | TypeConverter.toInt(b[1], 6), 9);
    }

    /**
     * Меняет порядок байт для 32-битного числа, упакованного в long
     */
    private static long swapBytes32(long number)
    {
        byte[] b = BitConverter.getBytesUInt32(number);
        Array.reverse(Array.wrap(b));
        return BitConverter.toUInt32(b, 0);
    }

    /**
     * Меняет порядок байт для 64-битного числа, упакованного в long
     */
    private static long swapBytes64(long number)
    {
        byte[] b = BitConverter.getBytesUInt64(number);
        Array.reverse(Array.wrap(b));
        return BitConverter.toUInt64(b, 0);
    }

    /**
     * Возвращает текущую позицию потока.
     */
    public long getPosition2()
    {
        return this.binaryReader.getStream().getPosition();
    }

    /**
     * Устанавливает позицию
     */
    public void setPosition2(long value)
    {
        this.binaryReader.getStream().setPosition(value);
    }
}
