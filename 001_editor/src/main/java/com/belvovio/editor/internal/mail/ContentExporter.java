package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.regex.MatchCollection;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Generic content extractor.
 */
class ContentExporter implements DocumentExporter
{
	/// The format.
    private OleDocumentFormat format;

    /// <summary>
    /// Initializes a new instance of the class.
    /// </summary>
    ContentExporter()
    {
    }

    /// <summary>
    /// Initializes a new instance of the class, based on the specified message/attachment content's class id.
    /// </summary>
    /// <param name="contentT">message/attachment class id.</param>
    ContentExporter(Guid2 contentT) {
        this.format = new OleDocumentFormat(contentT.duplicate());
    }

    ///<summary>Marker texts searched for in the content stream.</summary>
    private final String[] headerNames = new String[]{
		    StringDecoder.decode(new byte[]{}),
		    StringDecoder.decode(new byte[]{}),
		    StringDecoder.decode(new byte[]{}),
		    StringDecoder.decode(new byte[]{}),
		    StringDecoder.decode(new byte[]{}),
		    StringDecoder.decode(new byte[]{}),
		    StringDecoder.decode(new byte[]{})};

    ///<summary>Separators used to split the matched text.</summary>
    static char[] escapeChars = new char[]{'\\'};

    /// <summary>
    /// Builds the pattern that finds the markers in the text.
    /// </summary>
    ///<returns>the pattern text.</returns>
    public final String buildHeaderValue()
    {
        return StringHelper.concat(new String[]{StringDecoder.decode(new byte[]{}), StringHelper.join("", headerNames), ""});
    }

    /**
     * Removes the null characters from the text
     * @param text a string that may contain null characters
     * @return the string without null characters
     */
    private String stripNulls(String text)
    {
        TextBuilder2 plain = new TextBuilder2(100);
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) != 0)
            {
                plain.appendChar(text.charAt(i));
            }
        }

        return plain.toString();
    }

    public String extractBoundary(StorageEntry parentEntry, StorageEntryList children, PropertyStorage storageT)
    {
        List.Enumerator enumerator = children.getEntryEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                StorageEntry entry = (StorageEntry) enumerator.next();
                if (StringHelper.compare(entry.getName(), "", (short)5) != 0)
                {
                    continue;
                }
                // extract stream
                byte[] content;
                {
                	Stream storageStream = storageT.getStream(entry.getName());
                	long length = Math.max(0L, Math.min(entry.getLength(), storageStream.getLength()));
                	content = new byte[(int) length];
                	storageStream.seek(0L, 0);
                	storageStream.read(content, 0, content.length);
                }

                boolean hastags = this.containsTags(content, TextEncoding.getSingleByte())
            			|| this.containsTags(content, TextEncoding.getUnicode());

                if (!hastags)
                {
                    return null;
                }

                // We need to convert the stream into a text stream
                String wideText = TextEncoding.getSingleByte().getString(content);
                if (!StringHelper.isNullOrEmpty(wideText))
                {
                    wideText = stripNulls(wideText);
                }

                MatchCollection matches = PatternMatcher.matches(wideText, this.buildHeaderValue());
                if (matches.count() > 0 && !StringHelper.isNullOrEmpty(matches.getMatch(matches.count() - 1).getValue()))
                {
                    // use only the last match
                    String boundary = matches.getMatch(matches.count() - 1).getValue();
                    String[] chunks = StringHelper.split(boundary, escapeChars);
                    if (chunks != null && chunks.length > 0)
                    {
                        return StringHelper.trimChars(chunks[chunks.length - 1], new char[]{'0'});
                    }
                    return null;
                }
                return null;
            }
        }
        finally
        {
            if (enumerator != null)
            {
                enumerator.dispose();
            }
        }

        return this.getName();
    }

    private boolean containsTags(byte[] data, TextEncoding encoding)
    {
        List<byte[]> args = new List<>();

        for (String headerName : headerNames)
        {
            args.addItem(encoding.getBytes(headerName));
        }

		return ByteUtils.containsAny(data, args);
    }

    /// Exports the specified entry.
    @Override
	public byte[] export(StorageEntry entry, StorageEntryList children,
			PropertyStorage storageT)
    {
        this.resultText = this.extractBoundary(entry, children, storageT);
        CompoundDocument document = new CompoundDocument(storageT);
        MemoryStream memStream = new MemoryStream();
        try
        {
            document.save(memStream);
            return memStream.getBuffer();
        }
        finally
        {
            if (memStream != null)
            {
                memStream.dispose();
            }
        }
    }

    /// Gets the format.
    /// 
    /// @return the value of the format.
    @Override
	public OleDocumentFormat getFormat()
    {
    	return format != null ? format : OleDocumentFormat.getDefault();
    }

	private String resultText;
	
	/**
	 * Gets the result text (boundary)
	 * @return the result text
	 */
	@Override
	public String getName()
	{
		return resultText;
	}
	
	public void setResultText(String value)
	{
		this.resultText = value;
	}
}
