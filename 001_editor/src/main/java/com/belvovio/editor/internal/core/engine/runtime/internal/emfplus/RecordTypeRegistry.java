/*
 * Maps each 16-bit record code read by RecordParser.readHeader to the one RecordParser instance
 * that RecordReader.readRecords uses to decode the body of that record. The table is filled once,
 * in the static initializer, when the class is first used; after that, lookups only read it. Codes
 * without an entry fall back to a single shared SeekHandler. As a result, getHandler never returns
 * null, and RecordReader calls parse on the result without a check.
 */
package com.belvovio.editor.internal.core.engine.runtime.internal.emfplus;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ArrayElementFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ArrayElementHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.BooleanFieldHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.BufferPairHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.DataPropertyTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ComplexTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ConditionalValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ContextFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.CountedTableFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.DictionaryHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ScaleTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.EncryptedRecordFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ReservedFieldHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ExtensionWrapFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.LinearBrushTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ReservedZeroPropertyTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.IndexedPairFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.IntFieldHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.LengthHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.MarkerFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.NoOpBlockFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ObjectGuidDispatchFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ObjectPairFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ObjectParser;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ObjectValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.OrphanWrapFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.PackageWrapFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.PairFieldFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.PairHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.RecordHeaderFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ReferenceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ReferenceValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.OffsetTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.SeekHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.TypedByteHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.FlagByteProperty2Transform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.FlagBytePropertyTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.SetLengthHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.BytePropertyTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.MarginsTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.FlagByteProperty3Transform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.DrawStyleTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.SingleValueFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.SizedPairFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.SizedRecordFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.StreamWrapHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.TimedRecordFilter;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.TypedBranchTransform;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.TypedValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.ValueLookupHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers2.WrapObjectHandler;

/**
 * Provides mapping between record codes and record parsers.
 */
class RecordTypeRegistry
{
	/**
	 * Keyed by boxed Short. getHandler autoboxes its primitive code to match, so keys must be
	 * added as short values, which is why every literal below is cast. The map is private and is
	 * assigned only in the static block.
	 */
	private static Dictionary<Short, RecordParser> handlers;		
	/**
	 * The fallback parser returned for every code that has no entry. This single instance serves
	 * all readers. Static initializers run in textual order, so it exists before the static block
	 * below runs.
	 */
	private static SeekHandler defaultHandler = new SeekHandler();
	
	/**
	 *  Return appropriate record parser for specified record code.
	 *  
	 * @param code Code of the record to parse.
	 * @return Appropriate property record parser.
	 */
	public static RecordParser getHandler(short code)
	{
		// The lookup checks containsKey and then calls get_Item, so a code is looked up twice when
		// it is registered. Every stored value and the default are built with new, so the result
		// is never null. Example: code 0x4012 yields the ObjectPairFilter instance, while code
		// 0x4005, which has no entry below, yields defaultHandler.
		RecordParser handler;
		if (handlers.containsKey(code))
			handler = handlers.get_Item(code);
		else
			handler = defaultHandler;
		return handler;
	}
		
	/**
	 * Registers 54 distinct codes: 0x4001 to 0x4004, 0x4008 to 0x4036, and 0x4038 to 0x403a. Codes
	 * 0x4005 to 0x4007 and 0x4037 are not registered, so they reach defaultHandler. Each parser is
	 * created only once, here, and is reused for every record with its code. Anything a parser
	 * keeps in its own fields therefore carries over from one record to the next, and from one
	 * reader to another.
	 */
	static
	{
		handlers = new Dictionary<Short, RecordParser>();
		// Entries appear out of code order, and getHandler finds them by key through containsKey
		// and get_Item. A new code can be added anywhere in this block as long as it keeps the
		// (short) cast and does not repeat an existing key.
		handlers.addItem((short)0x4035, new SizedPairFilter());
		handlers.addItem((short)0x4031, new WrapObjectHandler());
		handlers.addItem((short)0x4033, new TypedByteHandler());
		handlers.addItem((short)0x4032, new CountedTableFilter());
		handlers.addItem((short)0x4034, new StreamWrapHandler());
		handlers.addItem((short)0x4003, new DataPropertyTransform());
		handlers.addItem((short)0x4002, new ReservedFieldHandler());
		handlers.addItem((short)0x4004, new ReservedZeroPropertyTransform());
		handlers.addItem((short)0x4001, new DictionaryHandler());
		// Named with its full package, as are DoubleValueHandler and ByteFlagFilter further down.
		// All three come from the same handlers2 package as the imported parsers.
		handlers.addItem((short)0x4009, new com.belvovio.editor.internal.c.a.s.internal.handlers2.StreamVersionFilter());
		handlers.addItem((short)0x4012, new ObjectPairFilter());
		handlers.addItem((short)0x4019, new EncryptedRecordFilter());
		handlers.addItem((short)0x4017, new ScaleTransform());
		handlers.addItem((short)0x4018, new TimedRecordFilter());
		handlers.addItem((short)0x4036, new RecordHeaderFilter());
		handlers.addItem((short)0x400f, new TypedBranchTransform());
		handlers.addItem((short)0x401a, new ReferenceHandler());
		handlers.addItem((short)0x401b, new ObjectValueHandler());
		handlers.addItem((short)0x400d, new TypedValueHandler());
		handlers.addItem((short)0x4015, new SetLengthHandler());
		handlers.addItem((short)0x4011, new PairHandler());
		handlers.addItem((short)0x400b, new ValueLookupHandler());
		handlers.addItem((short)0x401c, new SizedRecordFilter());
		handlers.addItem((short)0x4016, new ComplexTransform());
		handlers.addItem((short)0x400e, new ReferenceValueHandler());
		handlers.addItem((short)0x4014, new ImagePlacement2());
		handlers.addItem((short)0x4010, new IndexedPairFilter());
		handlers.addItem((short)0x400c, new ConditionalValueHandler());
		handlers.addItem((short)0x400a, new LinearBrushTransform());
		handlers.addItem((short)0x4013, new IntFieldHandler());
		handlers.addItem((short)0x4008, new ObjectParser());  
		handlers.addItem((short)0x4038, new ObjectGuidDispatchFilter());
		handlers.addItem((short)0x401e, new ExtensionWrapFilter());
		handlers.addItem((short)0x4023, new FlagByteProperty2Transform());
		handlers.addItem((short)0x4024, new PackageWrapFilter());
		handlers.addItem((short)0x4021, new FlagBytePropertyTransform());
		handlers.addItem((short)0x4022, new BytePropertyTransform());
		handlers.addItem((short)0x401d, new MarginsTransform());
		handlers.addItem((short)0x4020, new NoOpBlockFilter());
		handlers.addItem((short)0x401f, new FlagByteProperty3Transform());
		handlers.addItem((short)0x4027, new com.belvovio.editor.internal.c.a.s.internal.handlers2.DoubleValueHandler());
		handlers.addItem((short)0x4028, new com.belvovio.editor.internal.c.a.s.internal.handlers2.ByteFlagFilter());
		handlers.addItem((short)0x4029, new LengthHandler());
		handlers.addItem((short)0x4026, new OffsetTransform());
		handlers.addItem((short)0x4025, new SingleValueFilter());
		handlers.addItem((short)0x403a, new ArrayElementFilter());
		handlers.addItem((short)0x4039, new DrawStyleTransform());
		handlers.addItem((short)0x402c, new BooleanFieldHandler());
		handlers.addItem((short)0x402b, new OrphanWrapFilter());
		handlers.addItem((short)0x402f, new MarkerFilter());
		handlers.addItem((short)0x402e, new BufferPairHandler());
		handlers.addItem((short)0x4030, new ArrayElementHandler());
		handlers.addItem((short)0x402a, new ContextFilter());
		// This is the last registration. From here on the map is only read, through getHandler.
		handlers.addItem((short)0x402d, new PairFieldFilter());
	}
 }
