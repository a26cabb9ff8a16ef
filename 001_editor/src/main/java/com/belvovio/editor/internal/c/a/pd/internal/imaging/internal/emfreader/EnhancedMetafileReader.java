/*
 * Rebuilds embedded enhanced metafiles from a sequence of metafile records. readEnhancedMetafiles
 * walks the records in order, collecting a header for each consecutive byte-array record with mode
 * 15 and a valid signature; the first record that does not match closes the run. assembleMetafile
 * then checks the run's count and sizes, concatenates the data of its chunks into one buffer and
 * parses that buffer as an EmfMetafile. The header list is shared between the two methods and
 * cleared after each run, so each returned metafile comes from one unbroken run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfreader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.EmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.escapes.ByteArrayRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.escapes.EnhancedMetafileHeader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/// <summary>
/// Enhanced metafile reader helper class.
/// </summary>
public final class EnhancedMetafileReader {

    private EnhancedMetafileReader() {
    }

    /// <summary>
    /// Reads the enhanced metafiles from the collection of WMF records.
    /// </summary>
    /// <param name="records">The source records.</param>
    /// <returns>Enhanced metafiles found in a collection of records.</returns>
    /// <exception cref="ImageFormatException">Invalid META_ESCAPE_ENHANCED_METAFILE record data.</exception>
    public static List<EmfMetafile> readEnhancedMetafiles(Collection<MetafileRecord> records) {
        // Reading enhanced metafiles from META_ESCAPE_ENHANCED_METAFILE records
        ArrayList<EnhancedMetafileHeader> enhancedMetafileHeaders = new ArrayList<EnhancedMetafileHeader>();
        List<EmfMetafile> result = new ArrayList<EmfMetafile>();

        // True while inside a run; assembleMetafile is called only after at least one header was
        // added, so its list is never empty.
        boolean enhancedMetafileRecordsStarted = false;
        for (MetafileRecord emfRecord : records) {
            ByteArrayRecord byteRecord = null;
            // Records of any other type cannot carry a chunk, so they end an open run.
            if (emfRecord instanceof ByteArrayRecord) {
                byteRecord = (ByteArrayRecord) emfRecord;
            }

            // Mode 15 marks a META_ESCAPE_ENHANCED_METAFILE record.
            if ((byteRecord != null) && (byteRecord.getMode() == 15)
                    && EnhancedMetafileHeader.hasValidSignature(byteRecord.getPayload())) {
                // The signature is checked before the header is parsed, so only payloads that pass
                // it are parsed as headers.
                EnhancedMetafileHeader header = new EnhancedMetafileHeader(byteRecord.getPayload());

                // Checking the header.
                if (!header.isValid()) {
                    // An invalid header aborts the whole read, and metafiles already assembled are
                    // not returned.
                    throw new ImageFormatException("META_ESCAPE_ENHANCED_METAFILE record contains invalid data.");
                }

                // Saving the record metadata.
                enhancedMetafileHeaders.add(header);

                enhancedMetafileRecordsStarted = true;
            } else {
                // The continuous sequence of META_ESCAPE_ENHANCED_METAFILE records has ended.
                if (enhancedMetafileRecordsStarted) {
                    result.add(assembleMetafile(enhancedMetafileHeaders));
                    // The data has been copied into the new metafile's buffer, so the list can be
                    // reused for the next run.
                    enhancedMetafileHeaders.clear();

                    enhancedMetafileRecordsStarted = false;
                }
            }
        }
        return result;
    }

    /**
     * The number of headers must equal firstRecord.frameWidth, and firstRecord.dataOffset gives
     * the byte length of the whole metafile. Together the checks require dataOffset to equal the
     * sum of dataSize, because the size check rejects a larger offset and the copy loop rejects a
     * smaller one. Example: chunks of 8000, 8000 and 2000 bytes with dataOffset 18000 are copied
     * to positions 0, 8000 and 16000; with dataOffset 17000, the third copy (16000 + 2000) is
     * rejected.
     */
    private static EmfMetafile assembleMetafile(List<EnhancedMetafileHeader> enhancedMetafileHeaders) {
        EnhancedMetafileHeader firstRecord = enhancedMetafileHeaders.get(0);
        if (enhancedMetafileHeaders.size() != firstRecord.frameWidth) {
            throw new ImageFormatException("Unexpected end of META_ESCAPE_ENHANCED_METAFILE records sequence.");
        }

        // The sizes are summed as a long so that many large chunks cannot wrap around before the
        // comparison with dataOffset.
        long availableSize = 0;
        for (EnhancedMetafileHeader enhancedMetafileHeader : enhancedMetafileHeaders) {
            if (enhancedMetafileHeader.dataSize < 0) {
                throw new ImageFormatException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
            }
            availableSize += enhancedMetafileHeader.dataSize;
        }
        // The upper bound keeps the int cast for the buffer length from truncating.
        if (firstRecord.dataOffset < 0 || firstRecord.dataOffset > Integer.MAX_VALUE
                || firstRecord.dataOffset > availableSize) {
            throw new ImageFormatException("Invalid size of the enhanced metafile data in META_ESCAPE_ENHANCED_METAFILE records.");
        }

        byte[] data = new byte[(int) firstRecord.dataOffset];
        int streamPosition = 0;

        // Reading the enhanced metafile data from the sequence of META_ESCAPE_ENHANCED_METAFILE records.
        for (EnhancedMetafileHeader enhancedMetafileHeader : enhancedMetafileHeaders) {
            if (streamPosition + enhancedMetafileHeader.dataSize > data.length) {
                throw new ImageFormatException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
            }

            // Appends the first dataSize bytes of each header's data right after the previous
            // chunk.
            System.arraycopy(enhancedMetafileHeader.data, 0, data, streamPosition, (int) enhancedMetafileHeader.dataSize);
            streamPosition += enhancedMetafileHeader.dataSize;
        }
        return new EmfMetafile(new ByteArrayInputStream(data));
    }
}
