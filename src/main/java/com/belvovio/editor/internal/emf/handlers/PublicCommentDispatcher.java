/*
 * Reads the public comment identifier and routes the rest of the body to the matching reader, for
 * four recognized kinds. Two identifier values are rejected as reserved and any other value raises
 * an error, so only recognized kinds produce a record.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentPublicRecordType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * public comment dispatcher.
 */
final public class PublicCommentDispatcher {
    public static boolean readPublicComment(EmfRecord[] result, BinaryReader2 reader, int dataSize, int commentIdentifier) {
        // The int is widened to long with sign extension, so the negative constant below matches
        // the same 32-bit value.
        long publicCommentIdentifier = reader.readInt();

        EmfCommentPublicRecordType data = null;
        if (publicCommentIdentifier == 1073741828) {
            data = MultiFormatsCommentReader.readMultiFormats(result[0], reader, commentIdentifier, publicCommentIdentifier);
        } else if (publicCommentIdentifier == -2147483647) {
            data = WindowsMetaFileCommentReader.readWindowsMetaFile(result[0], reader, commentIdentifier, publicCommentIdentifier);
        } else if (publicCommentIdentifier == 2) {
            data = BeginGroupCommentReader.readBeginGroup(result[0], reader, commentIdentifier, publicCommentIdentifier);
        } else if (publicCommentIdentifier == 3) {
            data = EndGroupCommentReader.readEndGroup(result[0], reader, commentIdentifier, publicCommentIdentifier);
        } else if (publicCommentIdentifier == 64 ||
                publicCommentIdentifier == 128) {
            // Reserved values throw instead of returning false, so the code below is not reached
            // for them.
            throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
        } else {
            throw new ArgumentOutOfRangeException("PublicCommentIdentifier");
        }

        // The typed record receives the data size passed from the comment handler only after its
        // reader returns.
        if (data != null) {
            result[0] = data;
            data.setDataSize(dataSize);
            return true;
        } else {
            return false;
        }
    }

    private PublicCommentDispatcher() {
    }
}
