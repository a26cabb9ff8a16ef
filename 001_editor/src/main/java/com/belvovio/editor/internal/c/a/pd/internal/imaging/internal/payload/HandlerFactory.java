/*
 * Maps image record type numbers to payload handler types and builds a handler for a given record
 * type. The static table is filled once at class load with entries for 15 and 37. create looks the
 * number up and instantiates the stored type with no constructor arguments, and any other number
 * gets a plain PayloadHandler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.payload;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.AlternatePayloadHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class HandlerFactory {
	
	// Payload handler types by record type
	public static final HashDictionary<RuntimeType> HANDLERS= new HashDictionary<RuntimeType>();

	static
	{
		HANDLERS.add(15, TypeHelper.getTypeInfo(WmfEscapeEnhancedMetafileHandler.class));
		HANDLERS.add(37, TypeHelper.getTypeInfo(AlternatePayloadHandler.class));
	}
	
	public static PayloadHandler create(int imageRecordType)
	{
	    if (HANDLERS.containsKey(imageRecordType))
	    {
	        return (PayloadHandler)Activator.newInstanceWithArgs(HANDLERS.getHashCode(imageRecordType), new Object[0]);
	    }
	    return new PayloadHandler();
	}

	private HandlerFactory()
	{
	}
}
