package com.belvovio.editor.internal.c.a.pd.internal.encoding3;

class Iso2022EscapeDetector extends EscapeSequenceBase
{
    @Override
    protected boolean isEscapeSequence(byte[] currentESC, int index,
                                               byte nextByte,
                                               boolean[] singleShift,
                                               EscapeCharset[] charsetPtr)
    {
        boolean isEsc = false;
        // Cleared first so that a rejected or partial prefix never reports a completed sequence.
        singleShift[0] = false;
        switch (index)
        {
            case 0: // 0x1B
                isEsc = (nextByte == 0x1B);
                break;
            case 1: // ESC $, ESC (, ESC &
                isEsc = (currentESC[0] == 0x1B && (nextByte == 0x24 || nextByte == 0x28 || nextByte == 0x26));
                break;
            case 2: // ESC $ (
                if (currentESC[0] != 0x1B)
                {
                    break;
                }
                if (currentESC[1] == 0x24)
                {
                    isEsc = (nextByte == 0x40 || nextByte == 0x42 || nextByte == 0x28);
                    // ESC $ ( is still only a prefix, so it is accepted without a charset and a
                    // fourth byte is expected.
                    if (isEsc && nextByte != 0x28)
                    {// setup the following sequence
                        singleShift[0] = true;
                        charsetPtr[0] = EscapeCharset.JIS_X_0208;
                    }
                }
                else if (currentESC[1] == 0x28)
                {
                    isEsc = (nextByte == 0x42 || nextByte == 0x48 || nextByte == 0x49 || nextByte == 0x4A);
                    if (isEsc)
                    {
                        singleShift[0] = true;
                        if (nextByte == 0x49)
                        {
                            charsetPtr[0] = EscapeCharset.JIS_X_0201;
                        }
                        else
                        {
                            charsetPtr[0] = EscapeCharset.ASCII;
                        }
                    }
                }
                else if (currentESC[1] == 0x26)
                {
                    isEsc = (nextByte == 0x40);
                    if (isEsc)
                    {
                        singleShift[0] = true;
                        charsetPtr[0] = EscapeCharset.ASCII;
                    }
                }
                break;
            case 3: // ESC $ ( D
                isEsc = (currentESC[0] == 0x1B &&
                        currentESC[1] == 0x24 &&
                        currentESC[2] == 0x28 &&
                        nextByte == 0x44);
                if (isEsc)
                {
                    singleShift[0] = true;
                    charsetPtr[0] = EscapeCharset.JIS_X_0208;
                }
                break;
            // No sequence here is longer than four bytes, so any later index is rejected.
            default:
                break;
        }
        return isEsc;
    }
}
