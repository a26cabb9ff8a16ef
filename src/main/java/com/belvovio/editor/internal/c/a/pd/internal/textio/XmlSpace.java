/*
 * Bit-flag constants that select which text-like nodes to stop on, registered with EnumBase under
 * their names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class XmlSpace extends EnumBase {

	public static final int None =0;
	public static final int Text =1;
	public static final int SignificantWhitespace =2;
	public static final int Whitespace =4;
	/**
	 * The combined values are 3, which is Text | SignificantWhitespace, and 7, which adds
	 * Whitespace; their bits match the masks tested in XmlTextReader.findElement.
	 */
	public static final int TextAndSignificant =3;
	public static final int TextAndSignificantAndIgnorable =7;

	private XmlSpace() {
	}

	static {
		EnumBase.register(new EnumBase.EnumRegistration(XmlSpace.class, Integer.class) {
			{
	                       put("None", 0L);
	                       put("Text", 1L);
	                       put("SignificantWhitespace", 2L);
	                       put("Whitespace", 4L);
	                       put("TextAndSignificant", 3L);
	                       put("TextAndSignificantAndIgnorable", 7L);
	                   }

		});
	}

}
