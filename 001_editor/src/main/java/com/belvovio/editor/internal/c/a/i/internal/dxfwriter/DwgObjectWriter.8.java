package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.common.cad.engine.internal.cadtable.BlockTableRecord;
import com.belvovio.editor.internal.common.cad.engine.internal.entities.CadProxyObject;
import com.belvovio.editor.internal.cad.entities.CadRasterImageDef;
import com.belvovio.editor.internal.cad.entities.DwgIndex;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.EntityGroup;
import com.belvovio.editor.internal.cad.entities.EntityGroupReader;
import com.belvovio.editor.internal.cad.entities.ExtendedData;
import com.belvovio.editor.internal.cad.entities.ExtendedDataTable;
import com.belvovio.editor.internal.cad.entities.ExtendedTagList;
import com.belvovio.editor.internal.common.cad.engine.internal.entities.FilterDataObject;
import com.belvovio.editor.internal.cad.entities.IDwgObject;
import com.belvovio.editor.internal.cad.entities.XDataApp;
import com.belvovio.editor.internal.cad.entities.XRecord;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class DwgObjectWriter implements Loadable
{
	private final Stream stream;
	private final CadDrawing context;
	private final int version;

	private final TextEncodings defaultEncoding = TextEncodings.getDefault();

	private static final String NAME_FORMAT = "{0}_{1}";

	/**
	 * Every field is written through writeLookupString under the AcDbRasterImageDef subclass, in
	 * the order 90, 1, 10, 20, 11, 21, 280, 281.
	 */
	private void writeImageDef(DwgVertexEntity value, StreamContainer target)
	{
		final CadRasterImageDef imageDef = (CadRasterImageDef)value;

		writeLookupString(imageDef.properties, target, 90,	formatValue(imageDef.getClassVersion()), "AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 1,	imageDef.getFileName(),				   "AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 10,	formatValue(imageDef.getImageSizeU()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 20,	formatValue(imageDef.getImageSizeV()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 11,	formatValue(imageDef.getPixelSizeU()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 21,	formatValue(imageDef.getPixelSizeV()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 280, formatValue(imageDef.getLoadedState()),"AcDbRasterImageDef");
		writeLookupString(imageDef.properties, target, 281, formatValue(imageDef.getUnits()),	   "AcDbRasterImageDef");

		writeExtendedData(target, value.getExtendedData());
	}

	private void writeSoftPointers(DwgVertexEntity value, StreamContainer target)
	{
		// Every tag is written under code 330 whatever its own code, unlike the proxy tags below,
		// which keep theirs.
		Iterator iterator = ((ExtendedTagList)value).getTags().iterator();
		// The finally blocks in this class dispose an iterator only when it implements
		// IDisposable.
		try
		{
			while (iterator.hasNext())
			{
				StringTag pair = (StringTag)iterator.next();
				writeNamedString(target, GroupCodes.toText(330), pair.getText());
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writeExtendedData(target, value.getExtendedData());
	}

	private void writeLayerIndex(DwgVertexEntity value, StreamContainer target)
	{
		DwgIndex index = (DwgIndex)value;

		writeNamedString(target, GroupCodes.toText(40), formatValue(index.getIndexValue()));
		writeNamedString(target, "100", "AcDbLayerIndex");

		// The primary list drives the rows. A 360 or 90 line is written only when its list has an
		// item at the same index, so with 3 primaries and 2 secondaries the third row has no 360.
		for (int i = 0; i < index.getPrimaryEntries().size(); i++)
		{
			writeNamedString(target, GroupCodes.toText(8), ((StringTag)index.getPrimaryEntries().get_Item(i)).getText());

			if (index.getSecondaryEntries().size() > i)
			{
				writeNamedString(target, GroupCodes.toText(360), ((StringTag)index.getSecondaryEntries().get_Item(i)).getText());
			}

			if (index.getEntityCounts().size() > i)
			{
				writeNamedString(target, GroupCodes.toText(90), toText((DbEntity)index.getEntityCounts().get_Item(i)));
			}
		}

		writeExtendedData(target, value.getExtendedData());
	}

	/**
	 * The write order here is the output order: header codes 90, 91, 95, 70, then payload, binary
	 * data, class id, proxy entity, entities, tags, data size, and the optional sections.
	 */
	private void writeProxyObject(DwgVertexEntity value, StreamContainer target)
	{
		CadProxyObject proxy = (CadProxyObject)value;

		writeNamedString(target, GroupCodes.toText(90),  formatValue(proxy.getVersion()));
		writeNamedString(target, GroupCodes.toText(91),  formatValue(proxy.getApplicationVersion()));
		writeNamedString(target, GroupCodes.toText(95),  formatValue(proxy.getPartCount()));
		writeNamedString(target, GroupCodes.toText(70),  formatValue(proxy.getFlags()));

		writeEntity(target,	proxy.getPayload());

		// Binary data goes out under code 311 at the default line length, and only when there is
		// at least one byte.
		if (proxy.getBytesHolder().getBytes().length > 0)
		{
			writeBytes(proxy.getBytesHolder().getBytes(), target, 311);
		}

		writeLookupString(value.properties, target, 93, formatValue(proxy.getClassId()), "AcDbProxyObject");

		writeEntity(target,	proxy.getProxyEntity());
		writeEntities(	proxy.getEntities(), target);

		Iterator iterator = proxy.getTags().iterator();
		try
		{
			while (iterator.hasNext())
			{
				StringTag pair = (StringTag)iterator.next();
				writeNamedString(target, GroupCodes.toText(pair.getCode()), pair.getText());
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writeLookupString(value.properties, target, 94, formatValue(proxy.getDataSize()), "AcDbProxyObject");

		boolean isDictValueSet = false;

		// The dictionary section is written only if some entry has a value. The scan stops at the
		// first one found.
		Iterator entries = proxy.properties.get_Item("AcDbDictionary").getEntries().iterator();
		try
		{
			while (entries.hasNext())
			{
				if (((DbEntity)entries.next()).hasValue())
				{
					isDictValueSet = true;
					break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isOfType(entries, IDisposable.class))
			{
				((IDisposable)entries).dispose();
			}
		}

		if (isDictValueSet)
		{
			writeNamedString(target, "100", "AcDbDictionary");
			// Codes 281, 3 and 350 are written in this fixed order between the two subclass
			// markers.
			writeEntity(target,	proxy.properties.get_Item("AcDbDictionary").getEntry(281));
			writeEntity(target,	proxy.properties.get_Item("AcDbDictionary").getEntry(3));
			writeEntity(target,	proxy.properties.get_Item("AcDbDictionary").getEntry(350));
			writeNamedString(target, "100", "AcmDataDictionary");
		}

		// A data entry is marked only by two subclass lines, with no values of its own.
		if (proxy.isDataEntry())
		{
			writeNamedString(target, "100", "AcmDataEntry");
			writeNamedString(target, "100", "AcmDataEntryBlock");
		}

		// The filter subclass marker is written only when there is at least one filter entry.
		if (proxy.getFilterEntries().size() > 0)
		{
			writeNamedString(target, "100", "AcAmgFilterDat");

			Iterator filterEntries = proxy.getFilterEntries().iterator();
			try
			{
				while (filterEntries.hasNext())
				{
					DbEntity pair = (DbEntity)filterEntries.next();
					writeNamedString(target, GroupCodes.toText(pair.getCode()), toText(pair));
				}
			}
			finally
			{
				if (TypeHelper.isOfType(filterEntries, IDisposable.class))
				{
					((IDisposable)filterEntries).dispose();
				}
			}
		}

		writeExtendedData(target, proxy.getExtendedData());
	}

	/**
	 * Each entry of the AcAmgFilterDat table is written with its integer key as the group code.
	 */
	private void writeFilterData(DwgVertexEntity value, StreamContainer target)
	{
		Iterator iterator = ((FilterDataObject)value).properties.get_Item("AcAmgFilterDat").iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair pair = (KeyValuePair)iterator.next();
				writeNamedString(target, GroupCodes.toText(((Integer)pair.getKey()).intValue()), toText((DbEntity)pair.getValue()));
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writeExtendedData(target, value.getExtendedData());
	}

	/**
	 * Uses group code 310 and lines of 254 characters.
	 */
	public final void writeBytes(byte[] bytes, StreamContainer target)
	{
		writeBytes(bytes, target, 310, 254);
	}

	/**
	 * Keeps the 254-character limit with a caller-chosen code; proxies use 311.
	 */
	public final void writeBytes(byte[] bytes, StreamContainer target, int groupCode)
	{
		writeBytes(bytes, target, groupCode, 254);
	}

	/**
	 * In modes 0 and 1 each byte becomes two characters, so a line holds maxLineLength / 2 bytes:
	 * 254 gives 127, and 300 bytes come out as lines of 127, 127 and 46. maxLineLength must be at
	 * least 2 there, or len is 0 and the modulo throws ArithmeticException.
	 */
	public final void writeBytes(byte[] bytes, StreamContainer target, int groupCode, int maxLineLength)
	{
		int i = 0;
		String buf = StringHelper.EMPTY;

		// Modes 0 and 1 write two digits per byte, so a line holds half as many bytes.
		if ((this.context.getActiveSpace() == 1) || (this.context.getActiveSpace() == 0))
		{
			final int len = maxLineLength / 2;

			for (i = 0; i < bytes.length; i++)
			{
				// Codes 90 and 70 get decimal digits; every other code gets two hex digits per
				// byte.
				if ((groupCode == 90) || (groupCode == 70))
				{
					buf = StringHelper.concat(buf, GroupCodes.format((bytes[i] & 0xff), "D2"));
				}
				else
				{
					buf = StringHelper.concat(buf, GroupCodes.format((bytes[i] & 0xff), "X2"));
				}

				if (((i + 1) % len) == 0)
				{
					writeNamedString(target, GroupCodes.toText(groupCode), buf);
					buf = StringHelper.EMPTY;
				}
			}
		}
		else
		{
			// Other modes put one character per byte, so a line holds maxLineLength bytes.
			for (i = 0; i < bytes.length; i++)
			{
				buf = StringHelper.append(buf, (char)(bytes[i] & 0xff));

				if (((i + 1) % maxLineLength) == 0)
				{
					writeNamedString(target, GroupCodes.toText(groupCode), buf);
					buf = StringHelper.EMPTY;
				}
			}
		}

		// Flushes the partial last line. When the length is an exact multiple the buffer is
		// already empty, so no blank line is written. An empty array writes nothing.
		if (!StringHelper.isNullOrEmpty(buf))
		{
			writeNamedString(target, GroupCodes.toText(groupCode), buf);
		}
	}

	private void writeEntityList(StreamContainer target, List<ExtendedData> entityList, String subclassName)
	{
		Iterator iterator = entityList.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedData xdata = (ExtendedData)iterator.next();
				// Each item is written as its app name under code 2, then its values keyed by flag
				// bits, then its entry list for subclassName.
				writeNamedString(target, GroupCodes.toText(2), xdata.getAppName());

				Iterator values = xdata.getValues().iterator();
				try
				{
					while (values.hasNext())
					{
						TypedValue tv = (TypedValue)values.next();
						writeNamedString(target, GroupCodes.toText(tv.getFlagBits()), tv.getText());
					}
				}
				finally
				{
					if (TypeHelper.isOfType(values, IDisposable.class))
					{
						((IDisposable)values).dispose();
					}
				}

				writeEntryList(xdata.getEntryList(), subclassName, target);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	protected final void writeDictionaryEntries(StreamContainer target, Dictionary<String, IntKeyMap<DbEntity>> properties,
		String tableName, boolean isAddEmptyValue,
		IGenericEnumerable<Integer> filter)
	{
		writeDictionaryEntries(target, properties, tableName, isAddEmptyValue, filter, null, null);
	}

	private void writeDictionaryEntries(StreamContainer target, Dictionary<String, IntKeyMap<DbEntity>> properties,
		String tableName, boolean isAddEmptyValue,
		IGenericEnumerable<Integer> filter, List<Integer> collector,
		DwgVertexEntity obj)
	{
		IntKeyMap cdrEntryMap;

		// With a filter, a new map is built holding only the listed codes whose entries have a
		// value, in filter order. Without one, the whole table is written.
		if (filter != null)
		{
			cdrEntryMap = new IntKeyMap<DbEntity>();

			Iterator codes = filter.iterator();
			try
			{
				while (codes.hasNext())
				{
					int i = TypeHelper.unboxTo(codes.next(), int.class).intValue();

					if (properties.get_Item(tableName).getEntry(i).hasValue())
					{
						cdrEntryMap.put(i, properties.get_Item(tableName).getEntry(i));
					}
				}
			}
			finally
			{
				if (TypeHelper.isOfType(codes, IDisposable.class))
				{
					((IDisposable)codes).dispose();
				}
			}
		}
		else
		{
			cdrEntryMap = properties.get_Item(tableName);
		}

		Iterator iterator = cdrEntryMap.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair entry = (KeyValuePair)iterator.next();

				// Codes already in collector are skipped, so a caller can leave out codes it
				// writes elsewhere. The public overload passes null here.
				if ((collector != null) && ((List)collector).containsItem(entry.getKey()))
				{
					continue;
				}

				String value = toText((DbEntity)entry.getValue());

				// Empty values and zero flags are left out.
				if ((StringHelper.isNullOrEmpty(value) && !isAddEmptyValue) || (((((Integer)entry.getKey()).intValue() == 280) || (((Integer)entry.getKey()).intValue() == 270) || (((Integer)entry.getKey()).intValue() == 281) || (((Integer)entry.getKey()).intValue() == 90)) && "0".equals(StringHelper.trim(value))) || ((((Integer)entry.getKey()).intValue() == 271) && "0".equals(StringHelper.trim(value))) && (TypeHelper.isInstanceOf(obj, XRecord.class)))
				{
					continue;
				}

				// On an XRecord, code 70 is written from the object's own flags rather than the
				// map value, and is left out when those flags have no value.
				if ((((Integer)entry.getKey()).intValue() == 70) && (TypeHelper.isInstanceOf(obj, XRecord.class)))
				{
					if ((obj).getFlags().hasValue())
					{
						writeNamedString(target, GroupCodes.toText(((Integer)entry.getKey()).intValue()), GroupCodes.toText(((Integer)(obj).getFlags().getValue()).intValue()));
					}
				}
				else
				{
					writeNamedString(target, GroupCodes.toText(((Integer)entry.getKey()).intValue()), value);
				}
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	public final void writeEmbeddedObjects(StreamContainer target, EntityGroupReader reader)
	{
		// Each group starts with a 101 "Embedded Object" line. A reader with no sections writes
		// nothing.
		if (reader.getSections().size() > 0)
		{
			Iterator iterator = reader.getSections().iterator();
			try
			{
				while (iterator.hasNext())
				{
					EntityGroup group = (EntityGroup)iterator.next();
					writeNamedString(target, GroupCodes.toText(101), "Embedded Object");

					Iterator items = group.getItems().iterator();
					try
					{
						while (items.hasNext())
						{
							TypedValue tv = (TypedValue)items.next();
							writeNamedString(target, GroupCodes.toText(tv.getFlags()), tv.getText());
						}
					}
					finally
					{
						if (TypeHelper.isOfType(items, IDisposable.class))
						{
							((IDisposable)items).dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isOfType(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	public final void writeExtendedData(StreamContainer target, ExtendedDataTable xDataTable)
	{
		// A table with no apps writes nothing at all, not even a 1001 line.
		if (xDataTable.getApps().size() > 0)
		{
			Iterator iterator = xDataTable.getApps().iterator();
			try
			{
				while (iterator.hasNext())
				{
					XDataApp xApp = (XDataApp)iterator.next();

					// An app with a null or empty name is written under "ACAD", so every app block
					// still starts with a 1001 line.
					if (!StringHelper.isNullOrEmpty(xApp.getName()))
					{
						writeNamedString(target, GroupCodes.toText(1001), xApp.getName());
					}
					else
					{
						writeNamedString(target, GroupCodes.toText(1001), "ACAD");
					}

					Iterator entries = xApp.getEntries().iterator();
					try
					{
						while (entries.hasNext())
						{
							TypedValue entry = (TypedValue)entries.next();
							int key = 0;

							// For these four stored codes the written code differs: 1021 is
							// written as 1020, 1022 as 1021, 1033 as 1031 and 1032 as 1030. All
							// other codes pass through unchanged.
							switch (entry.getFlags())
							{
								case 1021:
									key = 1020;
									break;
								case 1022:
									key = 1021;
									break;
								case 1033:
									key = 1031;
									break;
								case 1032:
									key = 1030;
									break;
								default:
									key = entry.getFlags();
									break;
							}

							writeNamedString(target, GroupCodes.toText(key), entry.getText());
						}
					}
					finally
					{
						if (TypeHelper.isOfType(entries, IDisposable.class))
						{
							((IDisposable)entries).dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isOfType(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	private void writeBlocksSection(StreamContainer target, CadDrawing drawing)
	{
		// The BLOCKS section is left out when blocks are null or empty.
		if ((drawing.getBlocks() != null && drawing.getBlocks().size() > 0))
		{
			writeNamedString(target, "0", "SECTION");
			writeNamedString(target, "2", "BLOCKS");

			Iterator iterator = drawing.getBlocks().iterator();
			while (iterator.hasNext())
			{
				writeBlock((KeyValuePair)iterator.next(), target);
			}

			writeNamedString(target, "0", "ENDSEC");
		}
	}

	private void writeTablesSection(StreamContainer target, CadDrawing drawing)
	{
		DxfTableCollection textStyles = drawing.getTextStyles();
		ElementMap dimStyles = drawing.getDimensionStyles();

		// The TABLES section is written when any table is non-null. Each present table writes
		// TABLE, its name, its header, its records and ENDTAB in this fixed order: VPORT, LTYPE,
		// LAYER, STYLE, VIEW, UCS, APPID, DIMSTYLE, BLOCK_RECORD. An empty but non-null table
		// still writes its TABLE...ENDTAB pair.
		if ((drawing.getViewports() != null)
			|| (drawing.getLineTypes() != null)
			|| (drawing.getLayers() != null)
			|| (textStyles != null)
			|| (drawing.getViews() != null)
			|| (drawing.getUcsTable() != null)
			|| (drawing.getAppIds() != null)
			|| (dimStyles != null)
			|| (drawing.getBlockRecords() != null))
		{
			writeNamedString(target, "0", "SECTION");
			writeNamedString(target, "2", "TABLES");

			if (drawing.getViewports() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "VPORT");
				writeTableHeader(drawing.getViewports().getHeader(), target, drawing.getViewports().size());

				Iterator iterator = drawing.getViewports().iterator();
				while (iterator.hasNext())
				{
					writeViewport((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getLineTypes() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "LTYPE");

				writeTableHeader(drawing.getLineTypes().getHeader(), target, drawing.getLineTypes().size());

				Iterator iterator = drawing.getLineTypes().iterator();
				while (iterator.hasNext())
				{
					writeLineType((KeyValuePair)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getLayers() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "LAYER");

				writeTableHeader(drawing.getLayers().getHeader(), target, drawing.getLayers().size());

				Iterator iterator = drawing.getLayers().iterator();
				while (iterator.hasNext())
				{
					writeLayer((IDwgObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (textStyles != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "STYLE");

				writeTableHeader(textStyles.getHeader(), target, textStyles.size());

				Iterator iterator = textStyles.iterator();
				while (iterator.hasNext())
				{
					writeStyle((IDwgObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getViews() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "VIEW");

				writeTableHeader(drawing.getViews().getHeader(), target, drawing.getViews().size());

				Iterator iterator = drawing.getViews().iterator();
				while (iterator.hasNext())
				{
					writeView((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getUcsTable() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "UCS");

				writeTableHeader(drawing.getUcsTable().getHeader(), target, drawing.getUcsTable().size());

				Iterator iterator = drawing.getUcsTable().iterator();
				while (iterator.hasNext())
				{
					writeUcs((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getAppIds() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "APPID");

				writeTableHeader(drawing.getAppIds().getHeader(), target, drawing.getAppIds().size());

				Iterator iterator = drawing.getAppIds().iterator();
				while (iterator.hasNext())
				{
					writeAppId((KeyValuePair)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (dimStyles != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "DIMSTYLE");

				writeTableHeader(dimStyles.getSettings(), target, dimStyles.size());

				Iterator iterator = dimStyles.iterator();
				while (iterator.hasNext())
				{
					writeDimStyleEntry((KeyValuePair)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			if (drawing.getBlockRecords() != null)
			{
				writeNamedString(target, "0", "TABLE");
				writeNamedString(target, "2", "BLOCK_RECORD");

				writeTableHeader(drawing.getBlockRecords().getHeader(), target, drawing.getBlockRecords().size());

				Iterator iterator = drawing.getBlockRecords().iterator();
				while (iterator.hasNext())
				{
					writeBlockRecord((DwgOwnedObject)iterator.next(), target);
				}

				writeNamedString(target, "0", "ENDTAB");
			}

			writeNamedString(target, "0", "ENDSEC");
		}
	}

	private void writeBlockRecord(DwgOwnedObject value, StreamContainer target)
	{
		final BlockTableRecord btr = TypeHelper.castTo(value, BlockTableRecord.class);

		// A record without a name writes nothing, not even its "0 BLOCK_RECORD" line.
		if (StringHelper.isNullOrEmpty(btr.getName()))
		{
			return;
		}

		Dictionary properties = value.properties;

		writeNamedString(target, "0", "BLOCK_RECORD");
		writeNamedString(target, GroupCodes.toText(5), btr.getHandle());
		// The entry list is written twice: once with an empty subclass name before the subclass
		// markers, and once with AcDbBlockTableRecord after the preview.
		writeEntryList(	btr.getEntryList(),				"", target);
		writeEntity(target,	btr.getOwnerRef());

		writeNamedString(target, "100", "AcDbSymbolTableRecord");
		writeNamedString(target, "100", "AcDbBlockTableRecord");

		writeNamedString(target, GroupCodes.toText(2), btr.getName());

		writeEntity(target,	btr.getBlockLayout());

		// The preview goes out under the default code 310, and only when it has at least one byte.
		if (btr.getPreviewBytes().length > 0)
		{
			writeBytes(btr.getPreviewBytes(), target);
		}

		writeEntryList(	btr.getEntryList(),				"AcDbBlockTableRecord", target);
		writeLookupString(properties, target, 70,  formatValue(btr.getFlags()),		"AcDbBlockTableRecord");
		writeLookupString(properties, target, 280, formatValue(btr.getUnitFlag()),	"AcDbBlockTableRecord");
		writeLookupString(properties, target, 281, formatValue(btr.getPreviewFlag()),"AcDbBlockTableRecord");

		writeExtendedData(target,	btr.getExtendedData());
	}

}
