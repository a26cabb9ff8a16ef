package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;

/** 
 Base class for resources with optional loaded data, a content type and a URI.
*/
abstract class ExternalResource
{
	private CodePage data;
	private String contentType;
	private String uri;

	protected ExternalResource(CodePage data, String contentType, String uri)
	{
		this.data = data;
		this.contentType = contentType;
		this.uri = uri;
	}

	/** 
	 Returns the resource data stream.
	 @return Stream containing binary data.
	*/
	abstract ByteStream2 loadData() throws Exception;

	/** 
	 Returns true if data is set.
	*/
	final boolean hasData()
	{
		// getData returns null exactly when this is false.
		return this.data != null;
	}

	/** 
	 Get loaded data.
	*/
	final CodePage getData()
	{
		return this.data;
	}

	/** 
	 Content type of the resource.
	*/
	final String getContentType()
	{
		return this.contentType;
	}

	/** 
	 URI of the resource.
	*/
	final String getUri()
	{
		return this.uri;
	}
}
