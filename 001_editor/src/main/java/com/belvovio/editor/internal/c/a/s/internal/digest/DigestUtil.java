/*
 * Reads the first digest from a stream without strict checking and re-encodes it through a
 * DigestProcessor into a second stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.digest;

import com.belvovio.editor.internal.c.a.s.internal.encoding.DigestProcessor;
import com.belvovio.editor.internal.c.a.s.internal.encoding.StreamState;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.io2.StreamWrapper;

public class DigestUtil {
    public static void transform(SeekableStream source, SeekableStream output, boolean useOnlyPreferredAlgorithm,
                                 StreamState[] statesHolder) {
        Digest digest = readDigest(source);

        DigestProcessor processor = new DigestProcessor(useOnlyPreferredAlgorithm);
        // The caller's flag configures the processor, statesHolder goes into process, and the
        // processed result writes itself to output through a StreamWrapper.
        processor.process(digest, statesHolder).writeTo(new StreamWrapper(output));
    }

    public static Digest readDigest(SeekableStream stream) {
        DigestReader reader = DigestReader.create();
        // With strict off, a stream lacking the leading tag still yields one digest.
        reader.setStrict(false);
        LineReader reader2 = new LineReader(stream);
        Digest[] digestArr = reader.readDigests(reader2);
        // Only the first digest is returned, so a tagged stream whose table lists no entries has
        // nothing at index 0.
        Digest digest = digestArr[0];
        return digest;
    }

}
