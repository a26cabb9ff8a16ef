/*
 * Maps each EMF+ record type value read from a record header to the handler object that parses
 * that record's body, with one shared fallback for types missing from the table. The table is
 * filled once in the static initializer when the class is first used, and getHandler is the only
 * lookup. EmfPlusRecordReader calls it with the type word that EmfPlusRecordHandler.readRecord
 * stored on the record, then passes the record and the stream to the returned handler's
 * parseRecord. One instance per type is created here and handed out for every matching record in
 * every read, so any state a handler keeps in its own fields carries over between records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadPairOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.WrapFirstOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.WrapFirstAltOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadIntoWrapperOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadLongIntoWrapperOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReaderWrappedFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.DoubleValueFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ObjectGuidHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadNestedOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadPrefixedOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReaderValueFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadIndexedOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadCountOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadSizedOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadFlagOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ConditionalReaderFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadPointOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.PairValueFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.UnreadWrappedFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadRectOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ChannelArrayFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ExtendedHeaderFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReaderWrappedValueFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.SettingsReaderFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.PairValueWrapperFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.UnknownRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ChainedValueFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReaderHandlerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ScaleStreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.PropertyParseFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ColorMapFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ColorMapExtendedFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ColorMapSimpleFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ImageDataFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.StreamSourceFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ColorMapIndexedFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ColorSelectFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ConditionalChainOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadSingleOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadPairBranchOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadBranchOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadSequenceOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadBoundedOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadDefaultOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ConditionalReadOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadFlagBranchOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadMappedOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadFlaggedBranchOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadTypedBranchOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadTypedPairOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReadSingleWrapperOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ObjectReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.WrappedStreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.TripleValueFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2.ReaderSettingsFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Package-private with only static members, so it is used through getHandler and is never
 * instantiated.
 */
class EmfPlusHandlerRegistry
{
	/**
	 * Keyed by the record type as a boxed Short, matching the signed 16-bit value that readRecord
	 * reads. Every key used here lies between 16385 and 16442, inside the positive range of short,
	 * so the casts below keep the values unchanged.
	 */
	private static Dictionary2<Short, EmfPlusRecordHandler> handlers;
	/**
	 * Returned for any type not in handlers, so getHandler never has to hand null to its caller.
	 */
	private static UnknownRecordHandler unknownHandler;

	// keys are EMF+ record type values
	static
	{
		// Created before the table is filled, so it exists by the time any lookup can run. Both
		// fields are set only in this block.
		unknownHandler = new UnknownRecordHandler();
		// Each addItem below pairs one record type with a new handler instance. All keys are
		// distinct, and they are not added in numeric order, so the blank-line groups do not
		// follow key order.
		handlers = new Dictionary2<Short, EmfPlusRecordHandler>();
		// For example, a header whose type word reads 16437 is handed to ReadPairOperation.
		handlers.addItem((short)16437, new ReadPairOperation());
		handlers.addItem((short)16433, new WrapFirstOperation());
		handlers.addItem((short)16435, new ReadPrefixedOperation());
		handlers.addItem((short)16434, new ReaderValueFilter());
		handlers.addItem((short)16436, new ReadIndexedOperation());
		// This group registers 16385 through 16388. The next key registered anywhere is 16392, so
		// 16389, 16390 and 16391 have no entry and fall through to unknownHandler.
		handlers.addItem((short)16387, new ScaleStreamFilter());
		handlers.addItem((short)16386, new ReadDefaultOperation());
		handlers.addItem((short)16388, new WrappedStreamFilter());
		handlers.addItem((short)16385, new TripleValueFilter());
		handlers.addItem((short)16393, new ReaderHandlerFilter());
		handlers.addItem((short)16402, new PropertyParseFilter());
		handlers.addItem((short)16409, new ColorMapFilter());
		handlers.addItem((short)16407, new ColorMapExtendedFilter());
		handlers.addItem((short)16408, new ColorMapSimpleFilter());
		handlers.addItem((short)16438, new ImageDataFilter());

		// From here through the end of the table, every value from 16392 up to 16438 gets an entry
		// somewhere below, though not in sequence.
		handlers.addItem((short)16399, new StreamSourceFilter());
		handlers.addItem((short)16410, new ColorSelectFilter());
		handlers.addItem((short)16411, new ColorMapIndexedFilter());
		handlers.addItem((short)16397, new ConditionalChainOperation());
		handlers.addItem((short)16405, new ReadSingleOperation());
		handlers.addItem((short)16401, new ReadPairBranchOperation());
		handlers.addItem((short)16395, new ReadBranchOperation());
		handlers.addItem((short)16412, new ReadSequenceOperation());
		handlers.addItem((short)16406, new ConditionalReadOperation());
		handlers.addItem((short)16398, new ReadFlagBranchOperation());

		handlers.addItem((short)16404, new ReadMappedOperation());
		handlers.addItem((short)16400, new ReadFlaggedBranchOperation());

		handlers.addItem((short)16396, new ReadTypedBranchOperation());
		handlers.addItem((short)16394, new ReadTypedPairOperation());
		handlers.addItem((short)16403, new ReadSingleWrapperOperation());
		handlers.addItem((short)16392, new ObjectReader());

		// The keys 16440 to 16442 continue after a gap, and 16439 is never registered, so a record
		// of that type gets unknownHandler.
		handlers.addItem((short)16440, new ObjectGuidHandler());
		handlers.addItem((short)16414, new ReadNestedOperation());
		handlers.addItem((short)16419, new ReadCountOperation());
		handlers.addItem((short)16420, new ReadSizedOperation());
		handlers.addItem((short)16417, new ReadFlagOperation());
		handlers.addItem((short)16418, new ReadPointOperation());
		handlers.addItem((short)16413, new PairValueFilter());
		handlers.addItem((short)16416, new UnreadWrappedFilter());
		handlers.addItem((short)16415, new ReadRectOperation());

		handlers.addItem((short)16423, new ChainedValueFilter());
		handlers.addItem((short)16424, new ReaderWrappedValueFilter());
		handlers.addItem((short)16425, new ReadBoundedOperation());
		handlers.addItem((short)16422, new ReadIntoWrapperOperation());
		handlers.addItem((short)16421, new ReaderWrappedFilter());

		// 16442 is the largest key. Any type word above it, or any negative value read from the
		// header, has no entry.
		handlers.addItem((short)16442, new ChannelArrayFilter());
		handlers.addItem((short)16441, new ExtendedHeaderFilter());
		handlers.addItem((short)16428, new ReaderSettingsFilter());
		handlers.addItem((short)16427, new WrapFirstAltOperation());

		handlers.addItem((short)16431, new ReadLongIntoWrapperOperation());
		handlers.addItem((short)16430, new DoubleValueFilter());
		handlers.addItem((short)16432, new ConditionalReaderFilter());
		handlers.addItem((short)16426, new SettingsReaderFilter());
		handlers.addItem((short)16429, new PairValueWrapperFilter());
	}

	/**
	 * Returns the registered handler for recordType, or the shared unknownHandler otherwise. The
	 * short argument is boxed to Short for both dictionary calls, and the result is never null
	 * because both fields are set in the static block.
	 */
	public static EmfPlusRecordHandler getHandler(short recordType)
	{
		// Checked first, so get_Item is only called with a key that is present. A missing key goes
		// to the else branch instead.
		if (handlers.containsKey(recordType))
		{
			return handlers.get_Item(recordType);
		}

		else
		{
			// The same UnknownRecordHandler instance serves every unregistered type, for example a
			// type word of 0 or 16439.
			return unknownHandler;
		}
	}
}
