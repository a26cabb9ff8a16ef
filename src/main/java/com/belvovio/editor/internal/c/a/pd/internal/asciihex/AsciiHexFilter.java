/*
 * Turns pairs of characters into bytes by passing each pair to ByteHelper.parseByte and writing
 * the result to the output stream. Both streams are rewound first, so output always starts at
 * position 0. CR and LF are skipped when they fall where a pair begins. Decoding stops at a '>' in
 * that position or at the end of input. A pair cut short by the end of input or by '>' is padded
 * with '0'. Parse failures are rethrown with the failing pair, and I/O failures become a
 * DecodeException. createStream is unsupported, which matches supportsStreaming returning false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.asciihex;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AsciiHexFilter implements StreamFilter {
    private static final Logger LOG = DebugUtil.createLogger(AsciiHexFilter.class.getName());

    static {
        // Records are not passed on to parent loggers, so they reach only the handlers this logger
        // has itself.
        LOG.setUseParentHandlers(false);
    }

    @Override
    public int getFilterType() {
        return 3;
    }

    @Override
    public void decode(Stream inputStream, Stream outputStream, int filterIndex, Object... decodeParams) {
        inputStream.seek(0L, 0);
        outputStream.seek(0L, 0);
        try {
            ManagedStringBuilder buffer = new ManagedStringBuilder();
            boolean extraByte = false;

            // The loop ends after the byte that set extraByte has been written, or earlier through
            // a return or break.
            while (!extraByte) {
                int input = inputStream.readByte();
                char character = (char) input;
                // End of input where a pair would begin ends decoding quietly, with no padding
                // byte.
                if (input == -1) {
                    return;
                }

                if (character == '\r' || character == '\n') {
                    continue;
                }

                int input2;
                char character2;
                // A missing second character becomes '0' and marks this as the last pair; for
                // example, a final "A" is decoded as "A0".
                if ((input2 = inputStream.readByte()) != -1) {
                    character2 = (char) input2;
                } else {
                    character2 = '0';
                    extraByte = true;
                }

                // This check runs after the second character has been read, so a '>' that begins a
                // pair ends decoding and the character after it is thrown away.
                if (character == '>') {
                    break;
                }

                // An end marker as the second digit pads the last byte with '0'
                if (character2 == '>') {
                    extraByte = true;
                    character2 = '0';
                }

                buffer.append(character);
                buffer.append(character2);

                // The buffer holds exactly the two characters of the current pair; remove(0, 2)
                // empties it for the next one.
                try {
                    byte decodedByte = ByteHelper.parseByte(buffer.toString(), 515);
                    outputStream.writeByte(decodedByte);
                    buffer.remove(0, 2);
                } catch (RuntimeException e) {
                    LOG.log(Level.INFO, "Exception occur", e);
                    // The message holds the parse error text followed by the pair that failed.
                    throw new SystemException2(StringUtil.join(new String[]{e.getMessage(), " ", buffer.toString()}));
                }
            }

        } catch (IOException2 e) {
            LOG.log(Level.INFO, "Exception occur", e);
            throw new DecodeException("ANCII-Hex decoder fails.");
        }
    }

    @Override
    public Stream createStream(Stream inputStream, int filterIndex, Object... decodeParams) {
        throw new NotSupportedException3();
    }

    @Override
    public boolean supportsStreaming() {
        return false;
    }
}
