package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the rules governing line breaking.
 */
@ApiClass
@DocReference("T:Aspose.Web.Sandbox.Rendering.LineBreak")
@ApiType
final class LineBreak extends EnumBase 
{
	/**
	 * The UA determines the set of line-breaking restrictions to use for text, depending on its length (longer line - less restriction).
	 */
	public final static byte auto = 0;
	/**
	 * The rules for short line (e.g. in newspapers) is using.
	 */
	public final static byte loose = 1;
	/**
	 * The most common (normal) rules is using.
	 */
	public final static byte normal = 2;
	/**
	 * The rules for long line (e.g. in books) is using.
	 */
	public final static byte strict = 3;
	/**
	 * Behaves in the same way as strict.
	 */
	public final static byte afterWhiteSpace = 4;

	static 
	{
		register(new EnumRegistration(LineBreak.class, Byte.class) {
			{
				// auto is 0, the value an unset byte field holds.
				addValue("Auto", auto);
				addValue("Loose", loose);
				addValue("Normal", normal);
				addValue("Strict", strict);
				// afterWhiteSpace is described as behaving like strict, but it is its own value,
				// 4. A byte comparison with strict (3) does not match it.
				addValue("AfterWhiteSpace", afterWhiteSpace);
			}
		});
	}
	
	private LineBreak() 
	{
	}
}
