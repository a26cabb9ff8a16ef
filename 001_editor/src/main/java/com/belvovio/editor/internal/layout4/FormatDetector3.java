package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DocumentStream;
import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.ImageFormatHelper;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Detects a text document format from a stream, first by the file name
 * extension and otherwise by counting line patterns found by a set of probes.
 */
final class FormatDetector3
{
    /** Line-by-line reader over the source stream. */
    private LineReader reader;

    /** Pattern probes that are applied to each line in turn. */
    private ItemCollector[] probes = new ItemCollector[]
            {
                    new BlockquoteMatcher(),
                    new MarkdownHeadingParser(),
                    new HorizontalRuleParser(),
                    new ListItemCounter(),
                    new FencedCodeBlockRule(),
                    new LinkCounter(),
                    new MarkdownEmphasisCounter()
            };

    /**
     * Initializes a new instance that reads text from the given stream.
     */
    private FormatDetector3(DocumentStream stream)
    {
        this.reader = new LineReader(stream);
    }

    /**
     * Attempts to detect the document format from the given stream.
     * When the stream carries a {@link FileDictionarySource} with a name whose
     * extension maps to format id 33, the content is not inspected.
     *
     * @param stream the document stream to test
     * @return a configured {@link FileFormatInfo}, or {@code null} if the
     *         stream is not recognized
     */
    static FileFormatInfo detect(DocumentStream stream) throws Exception
    {
        // Only a FileDictionarySource carries a name to test; a null result falls through to
        // content inspection.
        FileDictionarySource ds = MapUtil.<FileDictionarySource>cast(stream.getDataStream(), FileDictionarySource.class);
        if (ds != null)
        {
            if (StringUtils.isNotEmpty(ds.getName()))
            {
                String ext = PathHelper.getExtension(ds.getName());
                // A matching extension settles detection without reading any line, so the encoding
                // is taken from the stream as it stands.
                if (ImageFormatHelper.getFormatId(ext) == 33)
                {
                    return createFormatInfo(stream.getEncoding());
                }
            }
        }

        // A new instance gives each content check its own reader and probe set.
        return new FormatDetector3(stream).detectByContent();
    }

    /**
     * Reads lines from the stream and counts matching patterns;
     * returns a {@link FileFormatInfo} once the totals reach 12 and 2.
     * Gives up as soon as the reader's unmapped ratio exceeds 1%.
     *
     * @return the detected format info, or {@code null} for a negative result
     */
    private FileFormatInfo detectByContent() throws Exception
    {
        int totalSize = 0;
        int score = 0;
        while (this.reader.readLine())
        {
            // This runs before the probes, so one line with too many unmapped characters ends
            // detection even after earlier lines scored. Example: 2 unmapped in a 100-character
            // buffer is 0.02, above 0.01. With 0 of 0 the ratio is NaN, which compares false.
            if ((double) this.reader.getUnmappedCount() / (double) this.reader.getBufferLength() > 0.01)
            {
                return null;
            }

            for (ItemCollector row : this.probes)
            {
                // Probes run in array order, and the thresholds can be reached part-way through a
                // line, before later probes see it.
                if (row.tryCollect(this.reader))
                {
                    score += row.getCount();
                    totalSize += row.getTotalSize();
                    // Both totals must hold at once. Example: a probe reporting count 1 and size
                    // 12 is not enough alone; a further match adding any count is.
                    if (totalSize >= 12 && score >= 2)
                    {
                        return createFormatInfo(this.reader.getEncoding());
                    }
                }
            }
        }

        // The stream ended, possibly empty, before both thresholds were met.
        return null;
    }

    /**
     * Creates the format info object for a detected stream.
     */
    private static FileFormatInfo createFormatInfo(CodePage encoding)
    {
        FileFormatInfo formatInfo = new FileFormatInfo();
        // Both detection routes report this same load format and differ only in where the encoding
        // comes from.
        formatInfo.setLoadFormat(63);
        formatInfo.setEncodingInfo(encoding);
        return formatInfo;
    }
}
