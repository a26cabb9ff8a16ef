package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Provides information about possible rdf kind.
 
*/
public final class XmpRdfFormat extends EnumBase
{
	static
	{
		// This registers the name table with EnumBase on class initialisation. Reading the
		// compile-time int constants does not trigger it.
		EnumBase.register(new XmpRdfFormatInfo());
	}

	/**
	  Canonical format.
	*/
	public final static int CanonicalFormat = 0;

	/**
	  Property attributes format.
	*/
	public final static int PropertyAttributesFormat = 1;

	/**
	  Resource attribute format.
	*/
	public final static int ResourceAttributeFormat = 2;

	/**
	  Structure element with field attributes format.
	*/
	public final static int StructureFieldAttributesFormat = 3;

	/**
	 Prevents a default instance of the <see cref="XmpRdfFormat"/> class from being created.
	*/
	private XmpRdfFormat()
	{
	}

	/**
	 Contains all possible values of <see cref="XmpRdfFormat"/>.
	*/
	private static final class XmpRdfFormatInfo extends ConstantEnumBuilder
	{
		/**
		 Initializes a new instance of the <see cref="XmpRdfFormatInfo"/> class.
		*/
		XmpRdfFormatInfo()
		{
			super(XmpRdfFormat.class, Integer.class);

			// Values 0 to 3 must match the constants above. The registered names are long forms
			// such as "WithPropertyAttributes", not the field names.
			addConstant("Canonical", 0L);
			addConstant("WithPropertyAttributes", 1L);
			addConstant("WithResourceAttribute", 2L);
			addConstant("StructureElementWithFieldAttributes", 3L);
		}
	}
}
