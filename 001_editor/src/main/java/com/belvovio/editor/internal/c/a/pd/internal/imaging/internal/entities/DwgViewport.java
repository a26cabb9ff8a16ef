/*
 * Holds the settings of a viewport entity and writes them as tagged group lines under the
 * AcDbViewport subclass marker. The constructor creates one value object per scalar setting
 * through DxfValueFactory, keyed by a group code, the entity itself and the subclass name, and
 * builds each point from Vector3D or Point2D2 with one code per coordinate. Scalar getters and
 * setters pass through to those value objects, while the point fields and the frozen-layer list
 * are plain references that their setters replace. writeSubclassData emits the inherited entity
 * data first, then the marker, then the viewport groups in a fixed order, and the app data last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

import java.util.Iterator;

/// Represents Viewport entity.
public class DwgViewport extends CadEntity
{
	/**
	 * Created with group code 63 and written through writeIndexedShort. Unlike the other short
	 * getters, this getter narrows the stored value with an explicit cast.
	 */
	private final ShortProperty ambientColorIndex;
	public final short getAmbientColorIndex()
	{
		return (short)ambientColorIndex.getValue();
	}

	public final void setAmbientColorIndex(short value)
	{
		ambientColorIndex.setValue(value);
	}
	/**
	 * Group code 421, written through writeIndexedInt near the end of the subclass data.
	 */
	private final IntProperty ambientColor;
	public final int getAmbientColor()
	{
		return ambientColor.getValue();
	}

	public final void setAmbientColor(int value)
	{
		ambientColor.setValue(value);
	}
	/**
	 * Group code 431, written as a string through writeIndexedName.
	 */
	private final StringTag ambientColorName;
	public final String getAmbientColorName()
	{
		return ambientColorName.getValue();
	}

	public final void setAmbientColorName(String value)
	{
		ambientColorName.setValue(value);
	}
	
	/**
	 * Like every Vector3D and Point2D2 field in this class, the setter stores the given object as
	 * is, with no copy and no null check. writeSubclassData dereferences each point, so setting
	 * one to null makes writing throw a NullPointerException.
	 */
	private Vector3D ucsXAxis;
	public final Vector3D getUcsXAxis()
	{
		return ucsXAxis;
	}

	public final void setUcsXAxis(Vector3D value)
	{
		ucsXAxis = value;
	}
	/**
	 * Built with codes 112, 122 and 132 and written right after the three ucsXAxis groups.
	 */
	private Vector3D ucsYAxis;
	public final Vector3D getUcsYAxis()
	{
		return ucsYAxis;
	}

	public final void setUcsYAxis(Vector3D value)
	{
		ucsYAxis = value;
	}
	/**
	 * Group code 44, written with writeGroupLine directly after view height (43) and before back
	 * clip (45).
	 */
	private final DoubleProperty frontClip;
	public final double getFrontClip()
	{
		return frontClip.getValue();
	}

	public final void setFrontClip(double value)
	{
		frontClip.setValue(value);
	}
	
	/**
	 * Group code 332, written through writeIndexedName with the other handle strings.
	 */
	private final StringTag backgroundHandle;
	public final String getBackgroundHandle()
	{
		return backgroundHandle.getValue();
	}

	public final void setBackgroundHandle(String value)
	{
		backgroundHandle.setValue(value);
	}
	/**
	 * Built with codes 10, 20 and 30. These are the first three groups written after the subclass
	 * marker.
	 */
	private Vector3D viewCenter;
	public final Vector3D getViewCenter()
	{
		return viewCenter;
	}

	public final void setViewCenter(Vector3D value)
	{
		viewCenter = value;
	}
	/**
	 * Group code 72. It is the last scalar written before the 331 frozen-layer groups.
	 */
	private final ShortProperty gridMode;
	public final short getGridMode()
	{
		return gridMode.getValue();
	}

	public final void setGridMode(short value)
	{
		gridMode.setValue(value);
	}
	/**
	 * Group code 292. It is the only setting written through writeIndexedBoolean.
	 */
	private final BoolTag defaultLightingOn;
	public final boolean isDefaultLightingOn()
	{
		return defaultLightingOn.getValue();
	}

	public final void setDefaultLightingOn(boolean value)
	{
		defaultLightingOn.setValue(value);
	}
	/**
	 * Group code 282, written through writeIndexedShort directly after the default-lighting flag.
	 */
	private final ShortProperty defaultLightingType;
	public final short getDefaultLightingType()
	{
		return defaultLightingType.getValue();
	}

	public final void setDefaultLightingType(short value)
	{
		defaultLightingType.setValue(value);
	}
	private final ShortProperty ucsPerViewport;
	public final short getUcsPerViewport()
	{
		return ucsPerViewport.getValue();
	}

	public final void setUcsPerViewport(short value)
	{
		ucsPerViewport.setValue(value);
	}
	/**
	 * Group code 146, written with writeGroupLine between the orthographic type and the shade-plot
	 * mode.
	 */
	private final DoubleProperty elevation;
	public final double getElevation()
	{
		return elevation.getValue();
	}

	public final void setElevation(double value)
	{
		elevation.setValue(value);
	}
	
	/**
	 * Group code 43, written with writeGroupLine after lens length (42).
	 */
	private final DoubleProperty viewHeight;
	public final double getViewHeight()
	{
		return viewHeight.getValue();
	}

	public final void setViewHeight(double value)
	{
		viewHeight.setValue(value);
	}
	/**
	 * Each entry is written as one group 331 line holding the entry's value, in list order. The
	 * setter swaps in the whole list. A null list makes writeSubclassData throw when it asks for
	 * the iterator.
	 */
	private ObjectList<StringTag> frozenLayers;
	/**
	 * Returns the list object itself, so entries added or removed through it show up in the next
	 * write.
	 */
	public final ObjectList<StringTag> getFrozenLayers()
	{
		return frozenLayers;
	}

	public final void setFrozenLayers(ObjectList<StringTag> value)
	{
		frozenLayers = value;
	}
	
	/**
	 * Group code 61, written through writeIndexedShort.
	 */
	private final ShortProperty circleZoom;
	public final short getCircleZoom()
	{
		return circleZoom.getValue();
	}

	public final void setCircleZoom(short value)
	{
		circleZoom.setValue(value);
	}
	
	/**
	 * Built with codes 15 and 25. As a 2D point it has no third coordinate group.
	 */
	private Point2D2 gridSpacing;
	public final Point2D2 getGridSpacing()
	{
		return gridSpacing;
	}

	public final void setGridSpacing(Point2D2 value)
	{
		gridSpacing = value;
	}
	
	/**
	 * Group code 41, written right after view size (40).
	 */
	private final DoubleProperty viewWidth;
	public final double getViewWidth()
	{
		return viewWidth.getValue();
	}

	public final void setViewWidth(double value)
	{
		viewWidth.setValue(value);
	}
	/**
	 * Built with codes 110, 120 and 130, the first of the three UCS points written after the
	 * per-viewport UCS flag (74).
	 */
	private Vector3D ucsOrigin;
	public final Vector3D getUcsOrigin()
	{
		return ucsOrigin;
	}

	public final void setUcsOrigin(Vector3D value)
	{
		ucsOrigin = value;
	}
	/**
	 * Group code 79, written with writeGroupLine after the sun handle.
	 */
	private final ShortProperty orthographicType;
	public final short getOrthographicType()
	{
		return orthographicType.getValue();
	}

	public final void setOrthographicType(short value)
	{
		orthographicType.setValue(value);
	}
	/**
	 * Group code 42, written after the three target groups.
	 */
	private final DoubleProperty lensLength;
	public final double getLensLength()
	{
		return lensLength.getValue();
	}

	public final void setLensLength(double value)
	{
		lensLength.setValue(value);
	}
	/**
	 * Group code 1. It is written with plain writeGroupLine, not an indexed name writer, directly
	 * after the plot-style handle.
	 */
	private final StringTag name;
	public final String getName()
	{
		return name.getValue();
	}

	public final void setName(String value)
	{
		name.setValue(value);
	}
	/**
	 * Group code 345, written through writeIndexedName right after the UCS Y axis.
	 */
	private final StringTag visualStyleHandle;
	public final String getVisualStyleHandle()
	{
		return visualStyleHandle.getValue();
	}

	public final void setVisualStyleHandle(String value)
	{
		visualStyleHandle.setValue(value);
	}
	/**
	 * Group code 346, written right after the visual-style handle.
	 */
	private final StringTag sunHandle;
	public final String getSunHandle()
	{
		return sunHandle.getValue();
	}

	public final void setSunHandle(String value)
	{
		sunHandle.setValue(value);
	}
	/**
	 * Group code 281, written after the name.
	 */
	private final ShortProperty renderMode;
	public final short getRenderMode()
	{
		return renderMode.getValue();
	}

	public final void setRenderMode(short value)
	{
		renderMode.setValue(value);
	}
	/**
	 * Group code 333, written through writeIndexedName between the background handle (332) and the
	 * edge-style handle (348).
	 */
	private final StringTag shadePlotHandle;
	public final String getShadePlotHandle()
	{
		return shadePlotHandle.getValue();
	}

	public final void setShadePlotHandle(String value)
	{
		shadePlotHandle.setValue(value);
	}
	/**
	 * Group code 170, the last value written with writeGroupLine before the indexed writers take
	 * over.
	 */
	private final ShortProperty shadePlotMode;
	public final short getShadePlotMode()
	{
		return shadePlotMode.getValue();
	}

	public final void setShadePlotMode(short value)
	{
		shadePlotMode.setValue(value);
	}
	/**
	 * Group code 50, written after back clip (45).
	 */
	private final DoubleProperty snapAngle;
	public final double getSnapAngle()
	{
		return snapAngle.getValue();
	}

	public final void setSnapAngle(double value)
	{
		snapAngle.setValue(value);
	}
	/**
	 * Built with codes 13 and 23 and written after the display center.
	 */
	private Point2D2 snapBase;
	public final Point2D2 getSnapBase()
	{
		return snapBase;
	}

	public final void setSnapBase(Point2D2 value)
	{
		snapBase = value;
	}
	/**
	 * Built with codes 14 and 24 and written between snap base and grid spacing.
	 */
	private Point2D2 snapSpacing;
	public final Point2D2 getSnapSpacing()
	{
		return snapSpacing;
	}

	public final void setSnapSpacing(Point2D2 value)
	{
		snapSpacing = value;
	}
	/**
	 * Group code 68, written after view width and before viewportId2 (69).
	 */
	private final ShortProperty viewportStatus;
	public final short getViewportStatus()
	{
		return viewportStatus.getValue();
	}

	public final void setViewportStatus(short value)
	{
		viewportStatus.setValue(value);
	}
	/**
	 * Group code 361, written through writeIndexedName.
	 */
	private final StringTag underlayHandle;
	public final String getUnderlayHandle()
	{
		return underlayHandle.getValue();
	}

	public final void setUnderlayHandle(String value)
	{
		underlayHandle.setValue(value);
	}
	/**
	 * Group code 51, written directly after the snap angle.
	 */
	private final DoubleProperty twistAngle;
	public final double getTwistAngle()
	{
		return twistAngle.getValue();
	}

	public final void setTwistAngle(double value)
	{
		twistAngle.setValue(value);
	}
	/**
	 * Group code 71, written after the render mode.
	 */
	private final ShortProperty viewMode;
	public final short getViewMode()
	{
		return viewMode.getValue();
	}

	public final void setViewMode(short value)
	{
		viewMode.setValue(value);
	}
	/**
	 * Group code 45, written after front clip.
	 */
	private final DoubleProperty backClip;
	public final double getBackClip()
	{
		return backClip.getValue();
	}

	public final void setBackClip(double value)
	{
		backClip.setValue(value);
	}
	/**
	 * Group code 141, written through writeIndexedDouble just before contrast (142).
	 */
	private final DoubleProperty brightness;
	public final double getBrightness()
	{
		return brightness.getValue();
	}

	public final void setBrightness(double value)
	{
		brightness.setValue(value);
	}
	/**
	 * Built with codes 12 and 22. Its two groups follow viewportId2 (69) in the output.
	 */
	private Point2D2 displayCenter;
	public final Point2D2 getDisplayCenter()
	{
		return displayCenter;
	}

	public final void setDisplayCenter(Point2D2 value)
	{
		displayCenter = value;
	}
	/**
	 * Group code 142, the second of the two values sent through writeIndexedDouble.
	 */
	private final DoubleProperty contrast;
	public final double getContrast()
	{
		return contrast.getValue();
	}

	public final void setContrast(double value)
	{
		contrast.setValue(value);
	}
	/**
	 * Built with codes 16, 26 and 36 and written after grid spacing.
	 */
	private Vector3D direction;
	public final Vector3D getDirection()
	{
		return direction;
	}

	public final void setDirection(Vector3D value)
	{
		direction = value;
	}
	/**
	 * Group code 335, written through writeIndexedName.
	 */
	private final StringTag clipBoundaryHandle;
	public final String getClipBoundaryHandle()
	{
		return clipBoundaryHandle.getValue();
	}

	public final void setClipBoundaryHandle(String value)
	{
		clipBoundaryHandle.setValue(value);
	}
	/**
	 * Group code 343, written through writeIndexedName before materialHandle2 (344).
	 */
	private final StringTag stylesheetHandle;
	public final String getStylesheetHandle()
	{
		return stylesheetHandle.getValue();
	}

	public final void setStylesheetHandle(String value)
	{
		stylesheetHandle.setValue(value);
	}
	/**
	 * Group code 344. It is the last handle written before the plot-style color.
	 */
	private final StringTag materialHandle2;
	public final String getMaterialHandle2()
	{
		return materialHandle2.getValue();
	}

	public final void setMaterialHandle2(String value)
	{
		materialHandle2.setValue(value);
	}
	/**
	 * Group code 91, written through writeIndexedInt as the final viewport group before the app
	 * data.
	 */
	private final IntProperty plotStyleColor;
	public final int getPlotStyleColor()
	{
		return plotStyleColor.getValue();
	}

	public final void setPlotStyleColor(int value)
	{
		plotStyleColor.setValue(value);
	}
	/**
	 * Group code 69, written directly after the viewport status (68).
	 */
	private final ShortProperty viewportId2;
	public final short getViewportId2()
	{
		return viewportId2.getValue();
	}

	public final void setViewportId2(short value)
	{
		viewportId2.setValue(value);
	}
	/**
	 * Group code 90. It holds its own stored value and is never computed from the frozen-layer
	 * list, so a caller that changes the list must also set this count to keep the two in step.
	 */
	private final IntProperty frozenLayerCount;
	public final int getFrozenLayerCount()
	{
		return frozenLayerCount.getValue();
	}

	public final void setFrozenLayerCount(int value)
	{
		frozenLayerCount.setValue(value);
	}
	/**
	 * A plain field rather than a value object, defaulting to false. writeSubclassData emits no
	 * group for it, so its value stays in this object only.
	 */
	private boolean locked3 = false;
	public final boolean isLocked2()
	{
		return locked3;
	}

	public final void setLocked2(boolean value)
	{
		locked3 = value;
	}
	/**
	 * Built with codes 17, 27 and 37 and written after the direction.
	 */
	private Vector3D target;
	public final Vector3D getTarget()
	{
		return target;
	}

	public final void setTarget(Vector3D value)
	{
		target = value;
	}
	/**
	 * Group code 340, written through writeIndexedName right after the frozen-layer count.
	 */
	private final StringTag plotStyleHandle3;
	public final String getPlotStyleHandle3()
	{
		return plotStyleHandle3.getValue();
	}

	public final void setPlotStyleHandle3(String value)
	{
		plotStyleHandle3.setValue(value);
	}
	/**
	 * Group code 348, written through writeIndexedName after the shade-plot handle.
	 */
	private final StringTag edgeStyleHandle;
	public final String getEdgeStyleHandle()
	{
		return edgeStyleHandle.getValue();
	}

	public final void setEdgeStyleHandle(String value)
	{
		edgeStyleHandle.setValue(value);
	}
	
	/**
	 * Group code 40, written right after the three view-center groups.
	 */
	private final DoubleProperty viewSize;
	public final double getViewSize()
	{
		return viewSize.getValue();
	}

	public final void setViewSize(double value)
	{
		viewSize.setValue(value);
	}
	
	/**
	 * Every final value field must be assigned exactly once in this constructor. Each cast
	 * requires DxfValueFactory to return the matching type for that code, otherwise construction
	 * fails with a ClassCastException.
	 */
	public DwgViewport()
	{
		// The entity type is set first, before any value object is created with this entity as its
		// owner.
		setEntityType(47);
		viewCenter = Vector3D.of(10, 20, 30);
		// Each point is created with its coordinate codes and then passed the same subclass name
		// and owner that the factory calls receive.
		viewCenter.resetAndWrite("AcDbViewport", this);
		viewSize = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(40, this, "AcDbViewport");
		viewWidth = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(41, this, "AcDbViewport");
		viewportStatus = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(68, this, "AcDbViewport");
		viewportId2 = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(69, this, "AcDbViewport");
		displayCenter = Point2D2.create(12, 22);
		displayCenter.resetAndWrite("AcDbViewport", this);
		snapBase = Point2D2.create(13, 23);
		snapBase.resetAndWrite("AcDbViewport", this);
		snapSpacing = Point2D2.create(14, 24);
		snapSpacing.resetAndWrite("AcDbViewport", this);
		gridSpacing = Point2D2.create(15, 25);
		gridSpacing.resetAndWrite("AcDbViewport", this);
		direction = Vector3D.of(16, 26, 36);
		direction.resetAndWrite("AcDbViewport", this);
		target = Vector3D.of(17, 27, 37);
		target.resetAndWrite("AcDbViewport", this);
		lensLength = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(42, this, "AcDbViewport");
		viewHeight = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(43, this, "AcDbViewport");
		frontClip = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(44, this, "AcDbViewport");
		backClip = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(45, this, "AcDbViewport");
		snapAngle = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(50, this, "AcDbViewport");
		twistAngle = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(51, this, "AcDbViewport");
		gridMode = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(72, this, "AcDbViewport");
		// A new viewport starts with an empty list, so it writes no 331 lines until layers are
		// added.
		frozenLayers = new ObjectList<StringTag>();
		// The count is created on its own here and is not derived from the empty list above.
		frozenLayerCount = (IntProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(90, this, "AcDbViewport");
		plotStyleHandle3 = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(340, this, "AcDbViewport");
		name = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(1, this, "AcDbViewport");
		renderMode = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(281, this, "AcDbViewport");
		viewMode = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(71, this, "AcDbViewport");
		ucsPerViewport = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(74, this, "AcDbViewport");
		ucsOrigin = Vector3D.of(110, 120, 130);
		ucsOrigin.resetAndWrite("AcDbViewport", this);
		ucsXAxis = Vector3D.of(111, 121, 131);
		ucsXAxis.resetAndWrite("AcDbViewport", this);
		ucsYAxis = Vector3D.of(112, 122, 132);
		ucsYAxis.resetAndWrite("AcDbViewport", this);
		visualStyleHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(345, this, "AcDbViewport");
		sunHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(346, this, "AcDbViewport");
		orthographicType = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(79, this, "AcDbViewport");
		elevation = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(146, this, "AcDbViewport");
		shadePlotMode = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(170, this, "AcDbViewport");
		circleZoom = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(61, this, "AcDbViewport");
		backgroundHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(332, this, "AcDbViewport");
		shadePlotHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(333, this, "AcDbViewport");
		edgeStyleHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(348, this, "AcDbViewport");
		defaultLightingOn = (BoolTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(292, this, "AcDbViewport");
		defaultLightingType = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(282, this, "AcDbViewport");
		brightness = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(141, this, "AcDbViewport");
		contrast = (DoubleProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(142, this, "AcDbViewport");
		ambientColorIndex = (ShortProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(63, this, "AcDbViewport");
		ambientColor = (IntProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(421, this, "AcDbViewport");
		ambientColorName = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(431, this, "AcDbViewport");
		underlayHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(361, this, "AcDbViewport");
		clipBoundaryHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(335, this, "AcDbViewport");
		stylesheetHandle = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(343, this, "AcDbViewport");
		materialHandle2 = (StringTag)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(344, this, "AcDbViewport");
		plotStyleColor = (IntProperty)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(91, this, "AcDbViewport");
	}

	/**
	 * Returns a fixed subclass code that does not depend on any field.
	 */
	@Override
	public int getSubclassCode()
	{
		return 34;
	}

	/**
	 * Double dispatch: the visitor's overload for DwgViewport runs, so visitors can handle
	 * viewports apart from other entity types.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		visitor.visit(this);
	}

	/**
	 * Requires every point field and the frozen-layer list to be non-null. Values are read at call
	 * time, so setter calls made before the write are reflected in the output.
	 */
	@Override
	public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
	{
		// Runs first so the inherited entity groups come before the AcDbViewport marker in the
		// output.
		writeEntity(writer, context);

		// Subclass marker
		writer.writeGroupLine(context, "100", "AcDbViewport");

		// Formatting group codes with the invariant culture keeps them as plain digits regardless
		// of the default locale, so 10 is written as the tag 10.
		CultureInfo2 ic = CultureInfo2.getInvariantCulture();

		// Points are written as one group per coordinate, and the codes match those given to
		// Vector3D.of in the constructor.
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(10, ic), viewCenter.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(20, ic), viewCenter.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(30, ic), viewCenter.getZCoord());
		// Scalars are read through their getters, so each group carries the current value of its
		// value object.
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(40, ic), getViewSize());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(41, ic), getViewWidth());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(68, ic), getViewportStatus());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(69, ic), getViewportId2());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(12, ic), displayCenter.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(22, ic), displayCenter.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(13, ic), snapBase.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(23, ic), snapBase.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(14, ic), snapSpacing.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(24, ic), snapSpacing.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(15, ic), gridSpacing.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(25, ic), gridSpacing.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(16, ic), direction.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(26, ic), direction.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(36, ic), direction.getZCoord());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(17, ic), target.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(27, ic), target.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(37, ic), target.getZCoord());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(42, ic), getLensLength());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(43, ic), getViewHeight());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(44, ic), getFrontClip());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(45, ic), getBackClip());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(50, ic), getSnapAngle());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(51, ic), getTwistAngle());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(72, ic), getGridMode());
		// Worked example: a list holding two layer entries produces two 331 lines, one per entry,
		// before the count line.
		Iterator<StringTag> iterator = frozenLayers.iterator();
		try
		{
			while (iterator.hasNext())
			{
				StringTag entry = iterator.next();
				writer.writeGroupLine(context, IntUtils.formatIntWithProvider((int)331, ic), entry.getValue());
			}
		}
		finally
		{
			// Release the iterator if it holds resources
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		// Writes the stored count after the 331 lines. With the two-entry example, the output
		// shows 2 only if setFrozenLayerCount(2) was called.
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider((int)90, ic), getFrozenLayerCount());
		// From here on, handles and later settings go through the writeIndexed methods, which also
		// receive the inherited properties, the code and the subclass name. How they emit each
		// value is up to the writer.
		writer.writeIndexedName(properties, context, 340, getPlotStyleHandle3(), "AcDbViewport");
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(1, ic), getName());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(281, ic), getRenderMode());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(71, ic), getViewMode());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(74, ic), getUcsPerViewport());
		// The UCS origin, X axis and Y axis follow in that order, each as three coordinate groups.
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(110, ic), ucsOrigin.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(120, ic), ucsOrigin.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(130, ic), ucsOrigin.getZCoord());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(111, ic), ucsXAxis.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(121, ic), ucsXAxis.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(131, ic), ucsXAxis.getZCoord());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(112, ic), ucsYAxis.getX());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(122, ic), ucsYAxis.getY());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(132, ic), ucsYAxis.getZCoord());
		writer.writeIndexedName(properties, context, 345, getVisualStyleHandle(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 346, getSunHandle(), "AcDbViewport");
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(79, ic), getOrthographicType());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(146, ic), getElevation());
		writer.writeGroupLine(context, IntUtils.formatIntWithProvider(170, ic), getShadePlotMode());
		// Circle zoom goes through writeIndexedShort, unlike the earlier shorts written with
		// writeGroupLine.
		writer.writeIndexedShort(properties, context, 61, getCircleZoom(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 332, getBackgroundHandle(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 333, getShadePlotHandle(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 348, getEdgeStyleHandle(), "AcDbViewport");
		writer.writeIndexedBoolean(properties, context, 292, isDefaultLightingOn(), "AcDbViewport");
		writer.writeIndexedShort(properties, context, 282, getDefaultLightingType(), "AcDbViewport");
		writer.writeIndexedDouble(properties, context, 141, getBrightness(), "AcDbViewport");
		writer.writeIndexedDouble(properties, context, 142, getContrast(), "AcDbViewport");
		writer.writeIndexedShort(properties, context, 63, getAmbientColorIndex(), "AcDbViewport");
		// The cast only widens the literal code to int, so the group code written is still 421.
		writer.writeIndexedInt(properties, context, (int)421, getAmbientColor(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 431, getAmbientColorName(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 361, getUnderlayHandle(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 335, getClipBoundaryHandle(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 343, getStylesheetHandle(), "AcDbViewport");
		writer.writeIndexedName(properties, context, 344, getMaterialHandle2(), "AcDbViewport");
		writer.writeIndexedInt(properties, context, (int)91, getPlotStyleColor(), "AcDbViewport");

		// App data is written last, after every viewport group, so it closes the subclass section.
		writer.writeAppData(context, getAppData());
	}
}
