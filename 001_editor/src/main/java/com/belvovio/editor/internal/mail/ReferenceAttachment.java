/*
 * Models an attachment whose content is a path held as a ByteString, with integer provider and
 * permission types, and converts it to and from a single header value. describe() writes the
 * URL-encoded content, an optional URL-encoded name, the provider type and, when nonzero, the
 * permission type, each through a format string decoded at run time. fromHeaders() reverses this:
 * each header value is split on ';', its first segment is URL-decoded into the content, and the
 * remaining segments are parsed as key=value parameters. One shared nameLookup table serves
 * provider names (indices 0–1), permission names (2–7) and parameter keys (8–10).
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.mail.internal.conversion.HeaderMapping;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Represents an attachment that refers to its content by a path.
 */
public class ReferenceAttachment extends Attachment
{
    // Reference header name.
    static final String headerName = StringDecoder.decode(new byte[]{});
    /**
	 Name lookup for reference attachment header parameters.
	*/
    private static final HeaderMapping nameLookup = new HeaderMapping(StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Reference path. It stays null when the no-argument constructor is used and no content is
     * parsed, and describe() calls toString on it, so it must be set before describing.
     */
    private ByteString content;
    private int permissionType;
    private int providerType;

    /**
	 Initializes a new instance of a ReferenceAttachment class with reference type set.
	*/
    public ReferenceAttachment()
    {
        // Inherited flag marking the attachment as a reference; the ByteString constructor reaches
        // it through this().
        isReference = true;
    }

    /**
	 Initializes a new instance of a ReferenceAttachment class with encoded content set.
	 *
	 * @param encodedContent Encoded content.
	*/
    ReferenceAttachment(ByteString encodedContent)
    {
		this();
        setContent(encodedContent);
    }

    ByteString getContent()
    {
        return content;
    }

    void setContent(ByteString value)
    {
        content = value;
    }

    /**
	 Gets the permission type associated to the attachment.
	*/
    public final int getPermissionType()
    {
        return permissionType;
    }
    /**
	 Sets the permission type associated to the attachment.
	*/
    public final void setPermissionType(int value)
    {
        permissionType = value;
    }

    /**
	 Gets the type of the provider.
	*/
    public final int getProviderType()
    {
        return providerType;
    }
    /**
	 Sets the type of the provider.
	*/
    public final void setProviderType(int value)
    {
        providerType = value;
    }

    @Override
    MapiAttachment toMapiAttachment(int id, int codePage, int codePageRef, boolean addLeadingZero)
    {
        return new MapiAttachment(this, codePage, codePageRef, id, addLeadingZero);
    }

    /**
	 Helper method for identifying provider type by name.

	 @param value Provider name value.
	*/
    final void setProviderTypeByName(String value)
    {
        // Only lookup indices 0 and 1 map to provider types 0 and 1; any other name leaves the
        // current provider type unchanged.
        switch (nameLookup.lookup(value))
		{
			case 0:
				this.setProviderType(0);
				break;
			case 1:
				this.setProviderType(1);
				break;
			default:
				break;
		}
    }

    /**
	 Builds the reference header value of the attachment.
	*/
    final String describe()
    {
        TextBuilder2 headerValue = new TextBuilder2(1024);

        // write URL encoded reference path
        String encodedValue = UrlCodec.urlEncode(getContent().toString());
        // A null result from urlEncode is replaced with StringHelper.EMPTY before formatting.
        if (encodedValue == null)
		{
			encodedValue = StringHelper.EMPTY;
		}
        headerValue.appendString(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{encodedValue}));

        // write URL encoded attachment name, if present
        if (!StringHelper.isNullOrEmpty(getName()))
		{
			// The name segment is skipped when the name is null or empty, so parsing such a value
			// leaves the name unset.
			headerValue.appendString(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{UrlCodec.urlEncode(getName())}));
		}

        // write attachment provider type
        headerValue.appendString(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{EnumExtensions.toString(AttachmentProviderType.class, getProviderType())}));

        // write permission type unless it is 0
        if (!EnumExtensions.equals(AttachmentPermissionType.class, getPermissionType(), AttachmentPermissionType.class, 0L))
		{
			// Permission type 0 is omitted, matching parsePermissionType, which returns 0 for any
			// unknown name.
			headerValue.appendString(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{permissionTypeName(getPermissionType())}));
		}

        return headerValue.toString();
    }

    /**
     * Maps permission types 1–6 to their names and anything else to a default name.
     * parsePermissionType maps lookup indices 2–7 back to 1–6, so index 4 gives 3.
     */
    private static String permissionTypeName(int permissionType)
    {
        switch (permissionType)
        {
			case 1:
				return StringDecoder.decode(new byte[]{});
			case 2:
				return StringDecoder.decode(new byte[]{});
			case 3:
                return StringDecoder.decode(new byte[]{});
            case 4:
                return StringDecoder.decode(new byte[]{});
            case 5:
                return StringDecoder.decode(new byte[]{});
            case 6:
                return StringDecoder.decode(new byte[]{});
            default:
                return StringDecoder.decode(new byte[]{});
        }
    }

    private static int parsePermissionType(String permissionTypeName)
    {
        switch (nameLookup.lookup(permissionTypeName))
        {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                // Unrecognized names yield 0, which describe() then leaves out.
                return 0;
        }
    }

    /**
	 Reads the reference attachments described in the given headers.
	*/
    static List<ReferenceAttachment> fromHeaders(HeaderCollection headers)
    {
        List<ReferenceAttachment> attachments = new List<ReferenceAttachment>();

        // A null result from getValues means the header is absent, and an empty list is returned.
        String[] propertyValues = headers.getValues(StringDecoder.decode(new byte[]{}));

        if (propertyValues != null)
        {
            for (String headerValue : propertyValues)
            {
                ReferenceAttachment attachment = new ReferenceAttachment();
                // The first segment is the URL-encoded path; if it is empty, the content stays
                // null.
                String[] nameParts = StringHelper.split(headerValue, ';');
                if (!StringHelper.isNullOrEmpty(nameParts[0]))
				{
					attachment.setContent(new ByteString(UrlCodec.urlDecode(nameParts[0])));
				}

                // Parameters are applied after the content, so a header value with only parameters
                // still yields an attachment; one attachment is added per header value.
                parseParameters(nameParts, attachment);
                attachments.addItem(attachment);
            }
        }

        return attachments;
    }

    private static void parseParameters(String[] nameParts, ReferenceAttachment attachment)
    {
        // iterating through list skipping the first element
        for (int i = 1; i < nameParts.length; i++)
        {
            // Segments without '=' are silently ignored.
            if (StringHelper.contains(nameParts[i], "="))
            {
                String parValues[] = StringHelper.split(StringHelper.trim(nameParts[i]), '=');
                // A trimmed segment must split into exactly a key and a value. For example, a=b=c
                // gives three parts and throws InvalidOperationException, which aborts the whole
                // fromHeaders call.
                if (parValues.length != 2)
                    throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));

                // Keys at lookup indices 8, 9 and 10 set the name, provider type and permission
                // type; any other key is skipped.
                switch (nameLookup.lookup(parValues[0]))
                {
                    case 8:
                        attachment.setName(UrlCodec.urlDecode(parValues[1]));
                        break;
                    case 9:
                        // The provider value must equal one of two decoded names exactly; any
                        // other value leaves the provider type as it was.
                        if (StringDecoder.decode(new byte[]{}).equals(parValues[1]))
						{
							attachment.setProviderType(0);
						}
                        else
                        {
                            if (StringDecoder.decode(new byte[]{}).equals(parValues[1]))
							{
								attachment.setProviderType(1);
							}
                        }
                        break;
                    case 10:
                        attachment.setPermissionType(parsePermissionType(parValues[1]));
                        break;
                    default:
                        // skip
                        break;
                }
            }
        }
    }
}
