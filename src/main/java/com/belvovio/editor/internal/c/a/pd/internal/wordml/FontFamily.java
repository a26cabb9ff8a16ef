/*
 * Models a font-family setting as one int code from the nested FontFamilyType table. The code is
 * exposed both as a single val attribute and, through ValueHolder, as a raw name string.
 * FontFamilyType registers seven names against codes 0 to 6, matching its int constants. The value
 * starts at NULL_VALUE (6) until setValue is called, and no child elements are produced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="T:Aspose.Html.Rendering.Doc.ML.WfontFamily")
public class FontFamily implements ValueHolder, XmlNode
{

	/**
	 * Used only for its constants and registration; the private constructor stops instances.
	 */
	@ApiClass()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="T:Aspose.Html.Rendering.Doc.ML.WfontFamily.WfontFamilyType")
	public static final class FontFamilyType extends EnumBase
	{

			static
			{
				// Runs once at class initialization; the Integer type given here is the underlying
				// type of the registered codes.
				EnumBase.register(new EnumBase.EnumRegistration(FontFamilyType.class, Integer.class)
					{
						{
							// Each addValue must mirror an int constant below, from Decorative 0
							// through NullValue 6. Both getAttributes and getValueAsString look
							// names up through this class, so a code missing here cannot be named.
							addValue("Decorative", 0L);
							addValue("Modern", 1L);
							addValue("Roman", 2L);
							addValue("Script", 3L);
							addValue("Swiss", 4L);
							addValue("Auto", 5L);
							addValue("NullValue", 6L);
						}
					});
			}
		/** 
 Decorative
 
*/
		public static final int DECORATIVE = 0;
		/** 
 Modern
 
*/
		public static final int MODERN = 1;
		/** 
 Roman
 
*/
		public static final int ROMAN = 2;
		/** 
 Script
 
*/
		public static final int SCRIPT = 3;
		/** 
 Swiss
 
*/
		public static final int SWISS = 4;
		/** 
 Auto
 
*/
		public static final int AUTO = 5;
		/** 
 NullValue
 
*/
		public static final int NULL_VALUE = 6;
		private FontFamilyType()
		{
		}
	}

	/**
	 * Defaults to 6 (NULL_VALUE). setValue accepts any int with no range check, so codes outside 0
	 * to 6 can be stored.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.WfontFamily._val")
	private int value = FontFamily.FontFamilyType.NULL_VALUE;
	/** 
 Font family type
 
*/
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WfontFamily.Val")
	public final int getValue()
	{
		return value;
	}
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WfontFamily.Val")
	public final void setValue(int value)
	{
		this.value = value;
	}
	/** 
 Returns attributes of the FontFamily.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WfontFamily.GetAttributes()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes()
	{
		// The single val attribute carries the name, not the number: for example, value 2 becomes
		// the name registered for 2, Roman.
		return new XmlWordAttribute[]
			{
				new XmlWordAttribute("val", XmlWordAttribute.enumToString(FontFamilyType.class, value))
			};
	}

	/** 
 Returns elements of the FontFamily.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WfontFamily.GetElements()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements()
	{
		return new XmlWordElement[0];
	}

	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WfontFamily.GetValueAsString()")
	public final String getValueAsString()
	{
		// Uses EnumHelper.getNameRaw rather than XmlWordAttribute.enumToString, so this path
		// shares the registration with getAttributes but goes through a different helper. For
		// value 4 the registered name is Swiss.
		return EnumHelper.getNameRaw(FontFamilyType.class, value);
	}
}
