/*
 * Models a field-character node. It holds a numeric field-character kind and an on/off lock, and
 * reports them through the XmlNode pair getAttributes/getElements. It has no attributes of its
 * own: both values go out as child elements, with the kind converted to its registered enum name.
 * The nested FieldCharType class supplies the int codes and registers their names. The kind starts
 * at NULL_VALUE until setFldCharType is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="T:Aspose.Html.Rendering.Doc.ML.WfldChar")
public class FieldChar implements XmlNode
{

	/**
	 * Int-code enumeration of field-character kinds; the private constructor stops instances, so
	 * only the static constants and the registration are used.
	 */
	@ApiClass()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="T:Aspose.Html.Rendering.Doc.ML.WfldChar.WfldCharTypeProperty")
	public static final class FieldCharType extends EnumBase
	{

			/**
			 * Runs once when the class is initialized and registers the name-to-number table with
			 * EnumBase, with Integer as the underlying type.
			 */
			static
			{
				EnumBase.register(new EnumBase.EnumRegistration(FieldCharType.class, Integer.class)
					{
						{
							// Each name and number here must match an int constant below, one for
							// one. getElements passes FieldCharType.class to enumToString to name
							// fldCharType, so a constant added without a matching addValue has no
							// entry in this table.
							addValue("Begin", 0L);
							addValue("Separate", 1L);
							addValue("End", 2L);
							addValue("NullValue", 3L);
						}
					});
			}
		/** 
 Begin
 
*/
		public static final int BEGIN = 0;
		/** 
 Separate
 
*/
		public static final int SEPARATE = 1;
		/** 
 End
 
*/
		public static final int END = 2;
		/** 
 NullValue
 
*/
		public static final int NULL_VALUE = 3;
		private FieldCharType()
		{
		}
	}

	/**
	 * Defaults to NULL_VALUE (3), so a new node reports the NullValue kind rather than Begin (0).
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.WfldChar._fldCharType")
	private int fldCharType = FieldChar.FieldCharType.NULL_VALUE;

	/**
	 * Null until setFldLock is called; getElements still adds its element and passes the null
	 * through.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.WfldChar._fldLock")
	private OnOffValue fldLock;
	/** 
 Type of Field Character
 
*/
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WfldChar.FldCharType")
	public final int getFldCharType()
	{
		return fldCharType;
	}
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WfldChar.FldCharType")
	public final void setFldCharType(int value)
	{
		fldCharType = value;
	}
	/** 
 Locks the specified field
 
*/
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WfldChar.FldLock")
	public final OnOffValue getFldLock()
	{
		return fldLock;
	}
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WfldChar.FldLock")
	public final void setFldLock(OnOffValue value)
	{
		fldLock = value;
	}
	/** 
 Returns attributes of the FieldChar.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WfldChar.GetAttributes()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes()
	{
		return new XmlWordAttribute[0];
	}

	/** 
 Returns elements of the FieldChar.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WfldChar.GetElements()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements()
	{
		// Builds a fixed two-entry list, the kind first and then the lock; callers receive the
		// elements in this order.
		List2<XmlWordElement> result = new List2<XmlWordElement>();
		// Converts the int code through the registration: for example, SEPARATE (1) maps to the
		// name registered for 1, Separate. setFldCharType does no range check, so a value outside
		// 0 to 3 has no entry in the table.
		result.addItem(new XmlWordElement("fldCharType", XmlWordAttribute.enumToString(FieldCharType.class, fldCharType)));
		result.addItem(new XmlWordElement("fldLock", fldLock));
		// The typed empty array only tells toArray the element type, and the cast matches that
		// type.
		return (XmlWordElement[]) result.toArray(new XmlWordElement[0]);
	}
}
