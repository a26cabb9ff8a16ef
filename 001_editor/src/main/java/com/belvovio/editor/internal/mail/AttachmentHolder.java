package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.vendor.mail.core.internal.encoding.TextBuilder;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class AttachmentHolder extends CalendarProperty
{
	private ByteString reference;
	
	private byte[] data;

	/**
	Data.
	*/
	public byte[] getData()
	{
		return data;
	}

	/**
	Reference.
	*/
	public ByteString getReference()
	{
		return reference;
	}

	/**
	 Initializes a new instance of the AttachmentHolder class.
	*/
	public AttachmentHolder()
	{
		super(PROPERTY_NAME);
	}

	/**
	 Initializes a new instance of the AttachmentHolder class.
	
	 @param parameters Parameters.
	 @param value Value.
	*/
	public AttachmentHolder(ParameterCollection parameters, String value)
	{
		super(PROPERTY_NAME, parameters);
		setValue(value);
	}

	/**
	 Initializes a new instance of the AttachmentHolder class.
	
	 @param data Data.
	*/
	public AttachmentHolder(byte[] data)
	{
		super(PROPERTY_NAME);
		this.getParameters().add(TableHandler.INLINE_ENCODING);
		this.getParameters().add(VCardValueKind.BINARY);
		this.data = data;
	}

	/**
	 Initializes a new instance of the AttachmentHolder class.
	
	 @param parameters Parameters.
	 @param data Data.
	*/
	public AttachmentHolder(ParameterCollection parameters, byte[] data)
	{
		super(PROPERTY_NAME, parameters);
		this.data = data;
	}

	/**
	 Initializes a new instance of the AttachmentHolder class.
	
	 @param reference Reference.
	*/
	public AttachmentHolder(ByteString reference)
	{
		super(PROPERTY_NAME);
		this.reference = reference;
	}

	/**
	 Sets the value.
	
	 @param value Value
	*/
	@Override
	protected void setValue(String value)
	{
		// With the encoding parameter the value holds inline Base64 data
		if (this.findParameter(BaseValue.ENCODING) != null)
		{
			try
			{
				this.data = Base64Codec.decodeBase64(value);
			}
			catch (IOException ignore)
			{
				// Ignore
			}
		}
		else
		{
			try
			{
				this.reference = new ByteString(value, 0);
			}
			catch (Exception ignore)
			{
				// Ignore
			}
		}
	}

	/**
	 Gets the value.
	
	 @return Value
	*/
	@Override
	protected String getValue()
	{
		if (this.getReference() != null)
		{
			return this.reference.toString();
		}

		if (this.getData() != null)
		{
			try
			{
				return Base64Codec.encodeBase64(this.data);
			}
			catch (IOException ignore)
			{
				// Ignore
			}
		}
		return null;
	}

	final Attachment toAttachment()
	{
		// Get the real file name, if any
		BaseValue fileNameParameter = this.findParameter(StringDecoder.decode(new byte[] {}));
		if (fileNameParameter == null && this.getReference() == null)
		{
			// We'll only check the name param for nonreferenced attachments
			fileNameParameter = this.findParameter(StringDecoder.decode(new byte[] {}));
		}

		String fileName = (fileNameParameter != null) ? fileNameParameter.getValue() : StringDecoder.decode(new byte[] {});

		// Get the mime type, if any
		BaseValue formatTypeParameter = this.findParameter(StringDecoder.decode(new byte[] {}));
		String mimeType = (formatTypeParameter == null) ? null : formatTypeParameter.getValue();

		// Return the appropriate Attachment instance according to the type of this entry
		Attachment result;
		if (this.getReference() != null)
		{
			result = new ReferenceAttachment(this.getReference());
			// Set the name directly
			result.setName(fileName);
			// Set the mime type
			if (!StringHelper.isNullOrEmpty(mimeType))
			{
				result.setContentType(new ContentType(mimeType));
			}
		}
		else
		{
			byte[] resultData = null;
			if (this.getData() != null)
			{
				// We make a copy as we otherwise may have ownership conflicts with the results
				resultData = new byte[this.getData().length];
				ArrayCopier.copy(Array.wrap(this.getData()), 0, Array.wrap(resultData), 0, resultData.length);
			}
			else
			{
				resultData = new byte[0];
			}
			result = new Attachment(new MemoryStream(resultData), fileName, mimeType);
		}
		return result;
	}

	/**
	 Converts parameter to text.
	
	 @return Parameter as string.
	*/
	@Override
	public String toString()
	{
		LineWrapBuilder builder = new LineWrapBuilder();
		builder.appendWrapped(this.getName());
		if (this.getParameters() != null)
		{
			builder.appendWrapped(this.getParameters().toString());
		}

		builder.appendWrapped(":");
		builder.appendWrapped(TextQuoting.toText((Object) this.getValue()));
		builder.appendRaw(TextQuoting.EMPTY);
		return builder.getResult().toString();
	}


/**
   Provides line-based wrapping of the text.
  */
  private static class LineWrapBuilder
  {
  	private final TextBuilder builder;
  	private int column = 1;
  
  	/**
  	 Initializes a new instance of the {@link LineWrapBuilder}.
  	*/
  	public LineWrapBuilder()
  	{
  		this.builder = new TextBuilder();
  	}
  
  	/**
  	 Gets result string.
  
  	 @return Result string
  	*/
  	public final TextBuilder getResult()
  	{
  		return this.builder;
  	}
  
  	/**
  	 Appends wrapped string.
  
  	 @param text String to append.
  	*/
  	public final void appendWrapped(String text)
  	{
  		int index = 0;
  		while (index < text.length())
  		{
  			int amount = 76 - this.column;
  			if (index + amount > text.length())
  			{
  				amount = text.length() - index;
  			}
  			this.builder.appendString(StringHelper.substring(text, index, amount));
  			index += amount;
  			this.column += amount;

  			// If wrapping needs to be performed
  			if (this.column >= 76)
  			{
  				// Perform the wrapping
  				this.builder.appendString(StringDecoder.decode(new byte[] {}));
  				this.column = 1;
  			}
  		}
  	}
  
  	/**
  	 Appends normal string to the builder.
  
  	 @param text String to append.
  	*/
  	public final void appendRaw(String text)
  	{
  		this.builder.appendString(text);
  	}
  }

}
