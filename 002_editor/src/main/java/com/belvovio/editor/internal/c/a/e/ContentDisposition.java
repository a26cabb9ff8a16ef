package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.embedded.mail.model.internal.text.Encoding2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Represents a raw content disposition.
 * 
 */
public class ContentDisposition
{
    private String dispositionType;
    private TrackingStringDictionary parameters;
    private boolean dirty;
    private boolean changed;
    private String value;
    
    final ContentDisposition copy()
    {
        ContentDisposition contentDisposition = new ContentDisposition();
        contentDisposition.dispositionType = dispositionType;
        contentDisposition.value = value;
        contentDisposition.dirty = dirty;
        contentDisposition.changed = changed;
        for (String k : parameters.getKeys())
        {
            contentDisposition.parameters.set_Item(k, parameters.get_Item(k));
        }
        return contentDisposition;
    }
    
    public ContentDisposition()
    {
        dirty = true;
        value = StringLookup.decode(new byte[] {  });
        parse();

    }

    /**
     * Initializes a new instance of the <see cref="ContentDisposition"/> class
     * with the specified disposition information.
     * 
     * @param disposition The disposition.
     */
    public ContentDisposition(String disposition)
    {
        if (disposition == null)
            throw new ArgumentNullException(StringLookup.decode(new byte[] {  }));

        dirty = true;
        value = disposition;
        parse();

    }

    /**
     * Gets the disposition type (for example "attachment" or "inline").
     * 
     * @return A string that contains the disposition type.
     */
    public final String getDispositionType()
    {
        return dispositionType;
    }

    /**
     * Gets the key/value parameter collection.
     * 
     * @return The key/value parameter collection.
     */
    public final TrackingStringDictionary getParameters()
    {
        if (parameters == null)
        {
            parameters = new TrackingStringDictionary();
        }

        return parameters;
    }

    /**
     * Gets or sets the name of the content disposition file.
     * 
     * @return A string that represents the name of the content disposition file.
     */
    public final String getFileName()
    {
        String name = getParameters().get_Item(StringLookup.decode(new byte[] {  }));
        if (name == null)
        {
            name = ParameterDecoder.collect(StringLookup.decode(new byte[] {  }), getParameters());
        }

        if (HeaderValueCoder.isEncodedWord(name))
        {
            return HeaderValueCoder.decodeEncodedWord(name);
        }
        else if (HeaderValueCoder.isPercentEncoded(name))
        {
            return HeaderValueCoder.decodePercentEncoded(name);
        }

        return name;
    }

    public final void setFileName(String value)
    {
        if (StringHelper.isNullOrEmpty(value))
        {
            getParameters().remove(StringLookup.decode(new byte[] {  }));
        }
        else if (!HeaderValueCoder.isAscii(value, true))
        {
            Encoding2 encoding = EncodingRegistry.getEncoding(HeaderValueCoder.DEFAULT_CHARSET);
            getParameters().set_Item(StringLookup.decode(new byte[] {  }), HeaderValueCoder.encode(value, encoding, HeaderValueCoder.getTransferEncoding(encoding)));
        }
        else
        {
            getParameters().set_Item(StringLookup.decode(new byte[] {  }), value);
        }

    }

    /**
     * Gets a value that indicates whether the content of the message
     * is intended to be displayed as part of the message or as an attachment.
     * 
     * @return A boolean value that is true if the content of the message
     * is intended to be displayed as part of the message; otherwise false.
     */
    public final boolean isInline()
    {
        return DispositionTypeNames.INLINE.equals(dispositionType);
    }

    public final void setInline(boolean value)
    {
        dirty = true;
        dispositionType = (value) ? DispositionTypeNames.INLINE : DispositionTypeNames.ATTACHMENT;
    }

    @Override
    public String toString()
    {
        if (value == null || dirty || (parameters != null && parameters.isChanged()))
        {
            TextBuilder2 builder = new TextBuilder2();
            builder.append(dispositionType);
            for (String key : getParameters().getKeys())
            {
                builder.append("; ");
                builder.append(key);
                builder.appendChar('=');
                String item = parameters.get_Item(key);
                if (HeaderValueCoder.isAscii(item, true))
                {
                    MimeSyntax.appendQuoted(item, builder);
                }
                else
                {
                    builder.append(item);
                }

            }

            value = builder.toString();
            dirty = false;
            parameters.setChanged(false);
            changed = false;
        }

        return value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        return StringHelper.compare(this.toString(), obj.toString(), (short)5) == 0;
    }

    @Override
    public int hashCode()
    {
        return this.toString().hashCode();
    }

    private void parse()
    {
        parameters = new TrackingStringDictionary();
        int index = 0;
        // Get the disposition type and the position right after it.
        int[] position = { index };
        dispositionType = MimeSyntax.readToken(value, position, null);
        index = position[0];
        // Parse any name/value pair parameters.
        parameters.parse(value, index);
        parameters.setChanged(false);
    }
}
