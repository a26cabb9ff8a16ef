/*
 * Maps characters between 0x0020–0x00FF and the private-use block 0xF020–0xF0FF by adding or
 * removing 0xF000.
 */
package com.belvovio.editor.internal.text2;

public class PrivateUseChars
{

    public static char stripPrivateUse(char value)
    {
        return PrivateUseChars.isPrivateUse(value) ? (char)(value - 0xF000) : value;
    }

    public static boolean isPrivateUse(char value)
    {
        return value >= 0xF020 && value <= 0xF0FF;
    }

    public static char addPrivateUse(char value)
    {
        // The offset is added unconditionally, and the char cast keeps only the low 16 bits, so
        // 0x1000 wraps to 0.
        return (char)(value + 0xF000);
    }
}
