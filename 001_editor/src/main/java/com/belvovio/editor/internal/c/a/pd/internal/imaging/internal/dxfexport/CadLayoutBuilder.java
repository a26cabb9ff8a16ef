/*
 * Builds a minimal drawing for a page: a table dictionary holding a continuous linetype, a text
 * style list, an "ACAD" application map, header entries, one layer and one viewport sized from the
 * page. One dictionary and one style list are each handed to every resource. Handles come from a
 * counter on the builder, so createTableDictionary must take its handles before build advances the
 * counter and writes it to the header; the counter is never reset between builds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxfexport;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.ColorModel2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.NamedObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ResourceMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ShapeList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.StyleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandledObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LayerTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LinetypeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.RegAppTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TextStyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewportTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.StrokeSettings;

public class CadLayoutBuilder
{
	/**
	 * Next handle number; it starts at 1, only grows, and carries over into later builds on the
	 * same instance.
	 */
	private int handleSeed = 1;

	public final DxfDrawing build(EntityOwner[] resources, Page2 page, StrokeSettings styleStore)
	{
		// Set true only after every step finishes, so an exception anywhere leaves it false; on
		// success the caller owns the drawing and must close it.
		boolean succeeded = false;
		DxfDrawing drawing = new DxfDrawing();

		try
		{

			drawing.setEntities(new DxfEntity[0]);

			// Must run before the counter is advanced below: starting at 1, the dictionary record
			// takes handle 1 and the linetype 2, leaving the counter at 3.
			drawing.setViewSettings(createTableDictionary(resources));
			drawing.setStyles(createShapeList(resources));
			drawing.resources = resources;
			drawing.setViews(createResourceMap());
			EntityOwner last = null;
			// With no resources, last stays null and the counter is not advanced.
			if (resources.length > 0)
			{
				last = resources[resources.length - 1];
			}
			if (last != null)
			{
				// Moves the counter past the last resource's flags and entity count; a counter of
				// 3 with flags 10 and 5 entities becomes 18.
				handleSeed += last.getFlags() + last.getEntityCount();
			}

			// Runs after the advance, so the header records 18 in the example above rather than a
			// value already handed out.
			registerValueFactories(drawing.getHeader().getData());
			drawing.setLayers(createLayers());
			drawing.setPlotInfo(createViewports(page));

			succeeded = true;
			return drawing;
		}
		finally
		{
			// the drawing is only released when building it failed
			if (!succeeded)
			{
				drawing.close();
			}
		}
	}

	/**
	 * Writes the current counter, formatted with the "X2" pattern, as the object's value, then
	 * advances it, so each call takes a distinct number.
	 */
	protected final void assignHandle(HandledObject handledObject)
	{
		handledObject.setValue(IntUtils.formatIntWithFormat(handleSeed, "X2"));
		handleSeed++;
	}

	/**
	 * Adds two single-entry lists to the header: key 1 holds the name of ColorModel2 value 2, and
	 * key 152 holds the current handle counter.
	 */
	private void registerValueFactories(HashDictionary<ObjectList<BlockEntry>> dictionary)
	{
		ObjectList entries = new ObjectList<BlockEntry>();
		entries.addItem(DxfValueFactory.create(
				1,
				EnumBase.getName(ColorModel2.class, 2L),
				""));
		dictionary.add(1, entries);

		entries = new ObjectList<BlockEntry>();
		entries.addItem(DxfValueFactory.create(
				5,
				IntUtils.formatIntWithFormat(handleSeed, "X2"),
				""));
		dictionary.add(152, entries);
	}

	private static ResourceMap createResourceMap()
	{
		ResourceMap map = new ResourceMap();
		RegAppTableRecord record = new RegAppTableRecord();
		record.setName("ACAD");
		map.addEntry("ACAD", record);
		return map;
	}

	/**
	 * A single layer "0" whose linetype name matches the "CONTINUOUS" record made in
	 * createTableDictionary.
	 */
	private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityCollection createLayers()
	{
		LayerTableRecord layer = new LayerTableRecord();
		layer.setName("0");
		layer.setColorIndex((short)7);
		layer.setLineTypeName("CONTINUOUS");
		EntityCollection collection = new EntityCollection();
		collection.addItem(layer);
		return collection;
	}

	/**
	 * Snap spacing is the page centre and the ratio is width over height, so a 200 by 100 page
	 * gives (100, 50) and 2.0; the other fields are fixed values.
	 */
	private static StyleList createViewports(Page2 page)
	{
		StyleList view = new StyleList();
		DoubleProperty backClipDistance = new DoubleProperty();
		backClipDistance.setValue(Double.valueOf(page.getY()));
		DoubleProperty snapAngle = new DoubleProperty();
		// The cast makes this a double division, so a page height of 0 gives an infinite or NaN
		// ratio instead of throwing.
		snapAngle.setValue((double)page.getX() / page.getY());
		ShortProperty fastZoomHandle = new ShortProperty();
		fastZoomHandle.setValue((short)100);
		DoubleProperty viewHeight = new DoubleProperty();
		viewHeight.setValue(50d);
		StringTag ownerHandle = new StringTag();
		ownerHandle.setValue("*ACTIVE");

		ViewportTableRecord viewport = new ViewportTableRecord();
		viewport.setSnapSpacing(new Point2D2(page.getX() / 2f, page.getY() / 2f));
		viewport.setBackClipDistance(backClipDistance);
		viewport.setSnapAngle(snapAngle);
		viewport.setFastZoomHandle(fastZoomHandle);
		viewport.setViewHeight(viewHeight);
		viewport.setOwnerHandle(ownerHandle);
		viewport.setName("1");
		viewport.getViewCenter().getXHandle().setValue(0d);
		viewport.getViewCenter().getYHandle().setValue(0d);
		viewport.getSnapBase().getXHandle().setValue(1d);
		viewport.getSnapBase().getYHandle().setValue(1d);
		viewport.getGridSpacing().getXHandle().setValue(0d);
		viewport.getGridSpacing().getYHandle().setValue(0d);
		viewport.getViewDirection().getXHandle().setValue(1d);
		viewport.getViewDirection().getYHandle().setValue(1d);
		viewport.getTargetPoint().getXHandle().setValue(0d);
		viewport.getTargetPoint().getYHandle().setValue(0d);
		viewport.getLowerLeftCorner().getXHandle().setValue(0d);
		viewport.getLowerLeftCorner().getYHandle().setValue(0d);
		viewport.getLowerLeftCorner().getStorage().setValue(1d);
		viewport.getUpperRightCorner().getXHandle().setValue(0d);
		viewport.getUpperRightCorner().getYHandle().setValue(0d);
		viewport.getUpperRightCorner().getStorage().setValue(1d);
		viewport.getLensLength().setValue(0d);
		viewport.getFrontClipDistance().setValue(0d);
		viewport.getVisualStyleHandle().setValue(((short)0));
		viewport.getUcsIconHandle().setValue(((short)1));
		viewport.getBackgroundHandle().setValue(((short)0));
		viewport.getShadePlotHandle().setValue(((short)1));
		viewport.getSunHandle().setValue(((short)0));
		viewport.getDefaultLightingHandle().setValue(((short)0));
		viewport.getDefaultLightingTypeHandle().setValue(((short)0));
		viewport.getViewTwistAngle().setValue(0d);
		viewport.getCircleZoomPercent().setValue(0d);
		view.addItem(viewport);
		return view;
	}

	/**
	 * One "txt" style using the "Standard" font; the same list instance is attached to every
	 * resource, so edits through one are seen by all.
	 */
	private static ShapeList createShapeList(EntityOwner[] resources)
	{
		ShapeList styleList = new ShapeList();
		TextStyleRecord record = new TextStyleRecord();
		record.setName("txt");
		record.setFontName("Standard");
		styleList.addItem(record);
		for (EntityOwner resource : resources)
		{
			resource.setView(styleList);
		}
		return styleList;
	}

	/**
	 * The record named "0" gets a handle, and the "CONTINUOUS" linetype links to it; the same
	 * dictionary is attached to every resource.
	 */
	private NamedObjectDictionary createTableDictionary(EntityOwner[] resources)
	{
		NamedObjectDictionary dictionary = new NamedObjectDictionary();
		dictionary.getData().setName("0");
		assignHandle(dictionary.getData());
		LinetypeRecord line = new LinetypeRecord();
		line.setName("CONTINUOUS");
		line.setDescription("Solid line");
		line.setFlags((short)65);
		line.setAlignmentCode((short)0);
		line.setTotalPatternLength(0d);
		// Reads the handle assigned to the record above; the linetype then takes the next handle.
		line.setStyleHandle(dictionary.getData().getHandle());
		assignHandle(line);
		dictionary.addItem(line.getName(), line);
		for (EntityOwner resource : resources)
		{
			resource.setStyle(dictionary);
		}
		return dictionary;
	}
}
