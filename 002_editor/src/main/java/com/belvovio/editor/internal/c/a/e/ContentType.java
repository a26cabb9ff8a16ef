package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.embedded.mail.model.internal.text.Encoding2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.embedded.mail.model.internal.runtime.ClassIdTable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

/**
 * Represents the Content-Type header field.
 * 
 */
public class ContentType
{
    private static final String DEFAULT_CONTENT_TYPE = StringLookup.decode(new byte[] {  });
    private String type; // "text"
    private String subtype; // "plain"
    private boolean modified;
    private String cachedValue;
    private boolean cacheStale;
    TrackingStringDictionary parameters;
    private boolean preserved;
    private static final ClassIdTable mediaTypeMatcher = new ClassIdTable(StringLookup.decode(new byte[] {  }), StringLookup.decode(new byte[] {  }));

    /**
     * Initializes a new instance of the <see cref="ContentType"/> class.
     */
    public ContentType()
{
this(DEFAULT_CONTENT_TYPE);
}

    /**
     * Initializes a new instance of the <see cref="ContentType"/> class
     * by using the specified content type information.
     * 
     * @param contentType A string that contains the content type information.
     */
    public ContentType(String contentType)
{
if (contentType == null)
    {
        throw new ArgumentNullException(StringLookup.decode(new byte[] {  }));
    }
    
    
    // Remove CR, LF and tab characters, then trim the value.
    contentType = StringHelper.trim(StringHelper.replace(StringHelper.replace(StringHelper.replace(contentType, "\r", StringHelper.EMPTY), "\n", StringHelper.EMPTY), "\t", StringHelper.EMPTY));
    
    
    // A value that begins with ';' is reformatted before it is parsed.
    if (StringHelper.startsWith(contentType, ";"))
            contentType = StringHelper.format(StringLookup.decode(new byte[] {  }), new Object[] { contentType });
    
    // Now parse tspecials
    modified = true;
    parse(contentType);
    
    if (StringLookup.decode(new byte[] {  }).equals(type) && StringLookup.decode(new byte[] {  }).equals(subtype) && parameters != null && StringLookup.decode(new byte[] {  }).equals(parameters.get_Item(StringLookup.decode(new byte[] {  }))))
            parameters.remove(StringLookup.decode(new byte[] {  }));
    
    // if no subtype is present, pick one based on the type
    if (StringHelper.isNullOrEmpty(subtype))
    {
        String myType = type;
        if (myType == null)
        {
            myType = "";

        }
        
        switch (mediaTypeMatcher.indexOf(StringHelper.toLowerInvariant(myType)))
        {
            case 0:
                subtype = StringLookup.decode(new byte[] {  });
                break;
            
            case 1:
                subtype = StringLookup.decode(new byte[] {  });
                break;
        }
    }

}

    /**
     * Initializes a new instance of the <see cref="ContentType"/> class with
     * the specified content type information and with the specified value
     * that indicates whether the content type is a default value.
     * 
     * @param contentType The content type.
     * @param defaultValue true if the content type is a default value; otherwise, false.
     */
    ContentType(String contentType, boolean defaultValue)
{
this(contentType);
preserved = defaultValue;
}

    /**
     * Gets or sets the boundary for the multipart body.
     * 
     * @return The boundary for the multipart body.
     */
    public final String getBoundary()
    {
        return getParameters().get_Item(StringLookup.decode(new byte[] {  }));

    }

    public final void setBoundary(String value)
    {
        if (StringHelper.isNullOrEmpty(value))
        {
            getParameters().remove(StringLookup.decode(new byte[] {  }));
        }
        else
        {
            getParameters().set_Item(StringLookup.decode(new byte[] {  }), value);
        }

    }

    /**
     * Gets or sets the character set value.
     * 
     * @return The character set value.
     */
    public final String getCharSet()
    {
        return getParameters().get_Item(StringLookup.decode(new byte[] {  }));
    }

    public final void setCharSet(String value)
    {
        if (StringHelper.isNullOrEmpty(value))
        {
            getParameters().remove(StringLookup.decode(new byte[] {  }));
        }
        else
        {
            getParameters().set_Item(StringLookup.decode(new byte[] {  }), value);
        }

    }

    /**
     * Gets or sets the Multipurpose Internet Mail Extensions (MIME) type and subtype value.
     * 
     * @return The MIME type and subtype value.
     */
    public final String getMediaType()
    {
        return StringHelper.concat(new String[] { type, "/", subtype });
    }

    /**
     * Sets the mediaType.
     * @param value The mediaType to set
     */
    public final void setMediaType(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException(StringLookup.decode(new byte[] {  }));
        }

        if (StringHelper.equals(value, StringHelper.EMPTY))
        {
            throw new ArgumentException("This property cannot be set to an empty string.", StringLookup.decode(new byte[] {  }));
        }


        int index = 0;
        int[] position = { index };
        type = MimeSyntax.readToken(value, position, null);
        index = position[0];
        if (type.length() == 0 || index >= value.length() || value.charAt(index++) != '/')
        {
            throw new FormatException("The specified media type is invalid.");
        }

        position[0] = index;
        subtype = MimeSyntax.readToken(value, position, null);
        index = position[0];
        if (subtype.length() == 0 || index < value.length())
        {
            throw new FormatException("The specified media type is invalid.");
        }

        modified = true;
        cacheStale = false;
    }

    /**
     * Gets or sets the name for the content type.
     * 
     * @return The name for the content type.
     */
    public final String getName()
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

        return name;
    }

    public final void setName(String value)
    {
        if (StringHelper.isNullOrEmpty(value))
        {
            getParameters().remove(StringLookup.decode(new byte[] {  }));
        }
        else if (HeaderValueCoder.isAscii(value, true))
        {
            getParameters().set_Item(StringLookup.decode(new byte[] {  }), value);
        }
        else
        {
            Encoding2 encoding = EncodingRegistry.getEncoding(HeaderValueCoder.DEFAULT_CHARSET);
            getParameters().set_Item(StringLookup.decode(new byte[] {  }), HeaderValueCoder.encode(value, encoding, HeaderValueCoder.getTransferEncoding(encoding)));
        }

    }

    /**
     * Gets the name/value representation of MIME content-type parameters for an email message
     * attachment that is embedded in a MIME stream.
     * 
     * @return The name/value representation of MIME content-type parameters for an email message
     * attachment that is embedded in a MIME stream.
     */
    public final TrackingStringDictionary getParameters()
    {
        // Create the dictionary when no value has been parsed yet.
        if (parameters == null && cachedValue == null)
        {
            parameters = new TrackingStringDictionary();
        }
        
        return parameters;
    }

    final boolean isModified()
    {
        return modified || (parameters != null && parameters.isChanged());
    }

    final boolean isPreserved()
    {
        return preserved;
    }

    @Override
    public String toString()
    {
        if (cachedValue == null || isModified())
        {
            TextBuilder2 builder = new TextBuilder2();
            builder.append(type);
            builder.appendChar('/');
            builder.append(subtype);
            for (String key : getParameters().getKeys())
            {
                builder.append("; ");
                builder.append(key);
                builder.appendChar('=');
                try
                {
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
                catch (FormatException e)
                {
                }

            }

            cachedValue = builder.toString();
            modified = false;
            parameters.setChanged(false);
            cacheStale = false;
        }

        return cachedValue;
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

    /**
     * Create a deep copy.
     */
    final ContentType copy()
    {
        ContentType contentType = new ContentType();
        contentType.type = type;
        contentType.subtype = subtype;
        contentType.cachedValue = cachedValue;
        contentType.modified = modified;
        contentType.cacheStale = cacheStale;
        for (String k : parameters.getKeys())
        {
            contentType.parameters.set_Item(k, parameters.get_Item(k));
        }

        return contentType;
    }

    private void parse(String value)
    {
        int index = 0;
        boolean noSubtype = false;
        parameters = new TrackingStringDictionary();
        try
        {
            cachedValue = value;
            int[] position = { index };
            type = MimeSyntax.readToken(value, position, null);
            index = position[0];
            subtype = null;
            // If there is no slash after the primary type, then there is no subtype.
            if (StringHelper.isNullOrEmpty(type) || index >= value.length() || value.charAt(index) == ';' || value.charAt(index++) != '/')
            {
                subtype = StringHelper.EMPTY;
            }

            // Get the subtype, if there is one. Otherwise move on.
            if (subtype == null)
            {
                position[0] = index;
                subtype = MimeSyntax.readToken(value, position, null);
                index = position[0];
                if (StringHelper.isNullOrEmpty(subtype))
                {
                    noSubtype = true;
                }

            }

            // Now get the parameters (attributes)
            if (!noSubtype)
            {
                parameters.parse(value, index);
            }

            parameters.setChanged(false);
        }
        catch (FormatException e)
        {
            // If there is an error parsing the string, then the value may be
            // an invalid mime type.
        }

    }
}
