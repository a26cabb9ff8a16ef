package com.belvovio.editor.internal.c.a.s.internal.valuesources;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xaml.XamlWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/** 
 This class provides the values of an enum type.
 
*/
public class EnumValueSource implements ValueSource
{
	/** 
	 Returns a list of values.
	 

	 @return The List.
	*/
	@Override
	public final IGenericList<java.lang.Integer> getValues()
	{
		// The values always come from the enum info of XamlWriter, whatever the caller wants, and
		// are recomputed on every call.
		return ArrayHelper2.toGenericList(EnumHelper.getValues(TypeHelper.getTypeInfo(XamlWriter.class)));
	}
}
