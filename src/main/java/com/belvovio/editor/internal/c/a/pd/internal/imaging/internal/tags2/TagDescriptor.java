package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/** 
 Contains information about tag, including its key and representing value type.
*/
public class TagDescriptor
{

	/** 
	 Short tag code built from the two characters of the name. 
	*/
	public final int code;

	/** 
	 Tag code name.
	*/
	public final String name;

	/** 
	 Runtime type of value that corresponds to the tag.
	*/
	public final RuntimeType valueType;

	/** 
	 Value indicating if the tag is a multi-value.
	*/
	public final boolean multiValued;

	/** 
	 Initializes an instance of <see cref="TagDescriptor"/> class with given values.
	 
	 @param name The tag code value binded with the tag key.
	 @param valueType Data represented by the tag is declared for processing.
	 @param multiValued Value indicating if the tag is a multi-value.
	*/
	public TagDescriptor(String name, RuntimeType valueType, boolean multiValued)
	{
		if (StringUtils.isNullOrEmpty(name))
		{
			throw new ArgumentException("name");
		}

		if (name.length() != 2)
		{
			throw new ArgumentException("Expected 2 chars", "name");
		}

		if (valueType == null)
		{
			throw new ArgumentNullException("valueType");
		}

		// Packs the two characters of the name into a single number code.
		this.code = (name.charAt(0) << 8) + name.charAt(1);
		this.name = name;
		this.valueType = valueType;
		this.multiValued = multiValued;
	}
}
