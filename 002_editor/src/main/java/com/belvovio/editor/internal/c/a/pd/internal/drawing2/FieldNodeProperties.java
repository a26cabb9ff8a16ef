/*
 * Describes the script-facing members of FieldNode: it registers four properties, all with the
 * same flag value 3, and reports FieldNode as its type and FieldValue as its result type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;

class FieldNodeProperties extends ObjectModelBase
{
	static final Element2 TYPE = TypeHelper.ofType(FieldNode.class);
	
	@Override
	public void registerProperties()
	{
		registerProperty("allowRichText", 3);
		registerProperty("multiLine",3);
		registerProperty("use",3);
		registerProperty("usehref",3);
	}

	@Override
	public Element2 getType() {
		return FieldNodeProperties.TYPE;
	}
	
	@Override
	protected Element2 getResultType() 
	{
		return FieldValue.TYPE;
	}
}
