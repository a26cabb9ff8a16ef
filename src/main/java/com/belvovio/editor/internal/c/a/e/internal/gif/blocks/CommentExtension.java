package com.belvovio.editor.internal.c.a.e.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.gif.blocks.AbstractBlock;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;

/**
 * Comment extension.
 */
public class CommentExtension extends AbstractBlock
{

    private String text;

    /**
     * Initializes an instance of the {@link CommentExtension} class with a single space as text.
     */
    public CommentExtension()
    {
        // The default text is a single space rather than empty, so the comment carries one data
        // byte.
        this.text = " ";
    }

    /**
     * Initializes a new instance of the {@link CommentExtension} class.
     *
     * @param text Comment text.
     */
    public CommentExtension(String text)
    {
        this.text = text;
    }

    /**
     * Unlike the other extensions there is no fixed-size header. Only the introducer, the label
     * and the ASCII text in sub-blocks are written.
     */
    @Override
    public void writeTo2(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // extension introducer
        stream.writeByte((byte) 0x21);
        // comment extension label
        stream.writeByte((byte) 0xFE);
        // comment data in sub-blocks
        GifStreamUtil.writeSubBlocks(TextEncoding.getAscii().getBytes(text), stream);
    }
}
