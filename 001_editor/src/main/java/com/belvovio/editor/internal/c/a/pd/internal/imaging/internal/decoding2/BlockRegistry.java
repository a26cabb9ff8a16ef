/*
 * Maps fourteen integer block tags to record types and makes a new record on each lookup. The
 * constructor fills the table once. findHandler returns null for an unknown tag and otherwise a
 * newly constructed instance of the mapped type, so each block gets its own record object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.ColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.ExtendedEntryRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.FillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.NamedEntryRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.ObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.PaletteRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.ShapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class BlockRegistry
{
	/**
	 * Values are runtime types rather than instances; findHandler instantiates them on demand.
	 */
	private final Dictionary2<Integer, RuntimeType> handlersByTag = new Dictionary2<Integer, RuntimeType>();

	public BlockRegistry()
	{
		handlersByTag.addItem(1296647253, TypeHelper.getTypeInfo(ObjectRecord.class));
		handlersByTag.addItem(1297434708, TypeHelper.getTypeInfo(ColorRecord.class));
		handlersByTag.addItem(1498698563, TypeHelper.getTypeInfo(PolygonRecord.class));
		handlersByTag.addItem(559170898, TypeHelper.getTypeInfo(PaletteRecord.class));
		handlersByTag.addItem(1397900114, TypeHelper.getTypeInfo(BrushRecord.class));
		handlersByTag.addItem(1381258305, TypeHelper.getTypeInfo(FillRecord.class));
		handlersByTag.addItem(1498173264, TypeHelper.getTypeInfo(ShapeRecord.class));
		handlersByTag.addItem(1463898692, TypeHelper.getTypeInfo(RegionRecord.class));
		handlersByTag.addItem(1146113346, TypeHelper.getTypeInfo(BitmapRecord.class));
		handlersByTag.addItem(1096041805, TypeHelper.getTypeInfo(PenRecord.class));
		// The same number appears as longCode24 in FormatConstants.
		handlersByTag.addItem(1701273968, TypeHelper.getTypeInfo(FontRecord.class));
		handlersByTag.addItem(1953394534, TypeHelper.getTypeInfo(NamedEntryRecord.class));
		handlersByTag.addItem(2020896358, TypeHelper.getTypeInfo(ExtendedEntryRecord.class));
		handlersByTag.addItem(1465012801, TypeHelper.getTypeInfo(PathRecord.class));
	}

	public final Record findHandler(int tag)
	{
		// Unknown tags give null rather than an exception; BlockDecoder uses that null both to
		// start its forward scan and to end the walk.
		if (!handlersByTag.containsKey(tag))
		{
			return null;
		}

		// Builds the record through an empty argument list via Activator, so each registered type
		// must be constructible that way, and the result is cast to Record.
		return (Record)Activator.newInstanceWithArgs(handlersByTag.get_Item(tag), new Object[0]);
	}
}
