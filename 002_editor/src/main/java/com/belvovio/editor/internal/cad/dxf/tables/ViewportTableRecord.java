/*
 * Holds one viewport table record as a set of typed property objects. Most of them are created in
 * the constructor from numeric codes and attached to this record under one subclass name. Scalar
 * and string properties come from PropertyFactory, which is handed the record as owner. Point
 * properties are built from two or three codes and then registered in a separate call. Callers
 * then read and replace the property objects themselves through paired getters and setters. Five
 * of the setters carry the old property's metadata over to the replacement, and visitors reach the
 * record through accept.
 */
package com.belvovio.editor.internal.cad.dxf.tables;

import com.belvovio.editor.internal.cad.engine.core.internal.base.Point2DProperty;
import com.belvovio.editor.internal.cad.engine.core.internal.base.Point3DProperty;
import com.belvovio.editor.internal.cad.engine.core.internal.base.TableRecord;
import com.belvovio.editor.internal.cad.engine.core.internal.properties.BooleanProperty;
import com.belvovio.editor.internal.cad.engine.core.internal.properties.DoubleProperty;
import com.belvovio.editor.internal.cad.engine.core.internal.properties.IntProperty;
import com.belvovio.editor.internal.cad.engine.core.internal.properties.PropertyFactory;
import com.belvovio.editor.internal.cad.engine.core.internal.properties.ShortProperty;
import com.belvovio.editor.internal.cad.engine.core.internal.properties.StringProperty;
import com.belvovio.editor.internal.cad.engine.core.internal.visitors.EntityVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Each field holds a property object rather than a raw value. A caller changes a value through the
 * object a getter returns, and the record sees that change because it keeps the same instance.
 */
public class ViewportTableRecord extends TableRecord
{
	private StringProperty name;
	private ShortProperty flags;
	private Point2DProperty lowerLeft;
	private Point2DProperty upperRight;
	private Point2DProperty viewCenter;
	private Point2DProperty snapBase;
	private Point2DProperty snapSpacing;
	private Point2DProperty gridSpacing;
	private Point3DProperty viewDirection;
	private Point3DProperty viewTarget;
	private DoubleProperty lensLength;
	private DoubleProperty frontClip;
	private DoubleProperty backClip;
	private DoubleProperty height;
	private DoubleProperty aspectRatio;
	private DoubleProperty snapAngle;
	private DoubleProperty twistAngle;
	private ShortProperty circleSides;
	private ShortProperty fastZoom;
	private ShortProperty reserved;
	private StringProperty text;
	private ShortProperty renderMode;
	private ShortProperty viewMode;
	private ShortProperty ucsIcon;
	private ShortProperty gridOn;
	private ShortProperty snapOn;
	private ShortProperty snapStyle;
	private ShortProperty snapIsoPair;
	private Point3DProperty ucsOrigin;
	private Point3DProperty ucsXAxis;
	private Point3DProperty ucsYAxis;
	private StringProperty ucsHandle;
	private StringProperty baseUcsHandle;
	private ShortProperty orthographicType;
	private DoubleProperty elevation;
	private ShortProperty shadePlotSetting;
	private ShortProperty majorGridLines;
	private StringProperty backgroundHandle;
	private StringProperty shadePlotHandle;
	private StringProperty visualStyleHandle;
	private BooleanProperty defaultLightingOn;
	private ShortProperty defaultLightingType;
	private DoubleProperty contrast;
	private DoubleProperty brightness;
	private ShortProperty ambientColor;
	private IntProperty ambientTrueColor;
	private StringProperty ambientColorName;
	private DoubleProperty viewHeight;
	/**
	 * These two lists are not created through PropertyFactory, so nothing is registered for them
	 * in the constructor. They start empty.
	 */
	private List<StringProperty> primaryStrings;
	private List<StringProperty> secondaryStrings;
	private ShortProperty gridFlags;
	private ShortProperty ucsPerViewport;
	private StringProperty sunHandle;
	/**
	 * This is a plain boolean, not a property object, so it is never handed to PropertyFactory or
	 * register. The constructor sets it to true.
	 */
	private boolean enabled;

	public ViewportTableRecord()
	{
		// The same subclass name is passed to every create and register call below, so every
		// property built here is tagged with one subclass.
		String subclassName = "AcDbViewportTableRecord";
		enabled = true;
		// Each cast assumes PropertyFactory returns that exact type for the given code. If, for
		// example, code 2 produced anything other than a StringProperty, construction would fail
		// with ClassCastException before the record is usable.
		name = (StringProperty)PropertyFactory.create(2, this, subclassName);
		fastZoom = (ShortProperty)PropertyFactory.create(73, this, subclassName);
		snapOn = (ShortProperty)PropertyFactory.create(75, this, subclassName);
		snapStyle = (ShortProperty)PropertyFactory.create(77, this, subclassName);
		snapIsoPair = (ShortProperty)PropertyFactory.create(78, this, subclassName);
		ucsPerViewport = (ShortProperty)PropertyFactory.create(65, this, subclassName);
		gridFlags = (ShortProperty)PropertyFactory.create(60, this, subclassName);
		// Registered with this record; the returned properties are not kept.
		PropertyFactory.create(1001, this, subclassName);
		PropertyFactory.create(1070, this, subclassName);
		flags = (ShortProperty)PropertyFactory.create(70, this, subclassName);
		// Point2DProperty.create receives only the two codes and never sees the record. The
		// register call that follows is what passes subclassName and this, so a point created
		// without it is never given this record as owner.
		lowerLeft = Point2DProperty.create(10, 20);
		lowerLeft.register(subclassName, this);
		upperRight = Point2DProperty.create(11, 21);
		upperRight.register(subclassName, this);
		viewCenter = Point2DProperty.create(12, 22);
		viewCenter.register(subclassName, this);
		snapBase = Point2DProperty.create(13, 23);
		snapBase.register(subclassName, this);
		snapSpacing = Point2DProperty.create(14, 24);
		snapSpacing.register(subclassName, this);
		gridSpacing = Point2DProperty.create(15, 25);
		gridSpacing.register(subclassName, this);
		// 3D points take three codes and follow the same create-then-register pattern as the 2D
		// points above.
		viewDirection = Point3DProperty.create(16, 26, 36);
		viewDirection.register(subclassName, this);
		viewTarget = Point3DProperty.create(17, 27, 37);
		viewTarget.register(subclassName, this);
		// viewHeight and height are separate properties built from different codes, 45 and 40.
		// setHeight affects only height, and setViewHeight does no metadata copy.
		viewHeight = (DoubleProperty)PropertyFactory.create(45, this, subclassName);
		lensLength = (DoubleProperty)PropertyFactory.create(42, this, subclassName);
		frontClip = (DoubleProperty)PropertyFactory.create(43, this, subclassName);
		backClip = (DoubleProperty)PropertyFactory.create(44, this, subclassName);
		height = (DoubleProperty)PropertyFactory.create(40, this, subclassName);
		aspectRatio = (DoubleProperty)PropertyFactory.create(41, this, subclassName);
		snapAngle = (DoubleProperty)PropertyFactory.create(50, this, subclassName);
		twistAngle = (DoubleProperty)PropertyFactory.create(51, this, subclassName);
		circleSides = (ShortProperty)PropertyFactory.create(72, this, subclassName);
		gridOn = (ShortProperty)PropertyFactory.create(76, this, subclassName);
		// Both lists are fresh and empty here. The constructor adds nothing to them, so they stay
		// empty until a caller adds to them or replaces them.
		primaryStrings = new List<>();
		secondaryStrings = new List<>();
		text = (StringProperty)PropertyFactory.create(1, this, subclassName);
		renderMode = (ShortProperty)PropertyFactory.create(281, this, subclassName);
		viewMode = (ShortProperty)PropertyFactory.create(71, this, subclassName);
		ucsIcon = (ShortProperty)PropertyFactory.create(74, this, subclassName);
		// The three UCS points reuse the create-then-register pattern, with three codes each.
		ucsOrigin = Point3DProperty.create(110, 120, 130);
		ucsOrigin.register(subclassName, this);
		ucsXAxis = Point3DProperty.create(111, 121, 131);
		ucsXAxis.register(subclassName, this);
		ucsYAxis = Point3DProperty.create(112, 122, 132);
		ucsYAxis.register(subclassName, this);
		ucsHandle = (StringProperty)PropertyFactory.create(345, this, subclassName);
		baseUcsHandle = (StringProperty)PropertyFactory.create(346, this, subclassName);
		orthographicType = (ShortProperty)PropertyFactory.create(79, this, subclassName);
		elevation = (DoubleProperty)PropertyFactory.create(146, this, subclassName);
		shadePlotSetting = (ShortProperty)PropertyFactory.create(170, this, subclassName);
		majorGridLines = (ShortProperty)PropertyFactory.create(61, this, subclassName);
		backgroundHandle = (StringProperty)PropertyFactory.create(332, this, subclassName);
		shadePlotHandle = (StringProperty)PropertyFactory.create(333, this, subclassName);
		visualStyleHandle = (StringProperty)PropertyFactory.create(348, this, subclassName);
		// The factory picks the property type from the code. Here the cast expects a
		// BooleanProperty, and further down ambientTrueColor expects an IntProperty, so changing a
		// code means checking the matching cast.
		defaultLightingOn = (BooleanProperty)PropertyFactory.create(292, this, subclassName);
		defaultLightingType = (ShortProperty)PropertyFactory.create(282, this, subclassName);
		// brightness is created before contrast, the reverse of the field declarations. Field
		// order has no effect in Java; only the order of these calls decides when each property is
		// created and registered.
		brightness = (DoubleProperty)PropertyFactory.create(141, this, subclassName);
		contrast = (DoubleProperty)PropertyFactory.create(142, this, subclassName);
		ambientColor = (ShortProperty)PropertyFactory.create(63, this, subclassName);
		ambientTrueColor = (IntProperty)PropertyFactory.create(421, this, subclassName);
		ambientColorName = (StringProperty)PropertyFactory.create(431, this, subclassName);
		sunHandle = (StringProperty)PropertyFactory.create(361, this, subclassName);
	}

	/**
	 * Like most setters in this class, setSunHandle simply swaps the reference. Unlike setName, it
	 * copies no metadata from the property it replaces.
	 */
	public final StringProperty getSunHandle() { return sunHandle; }
	public final void setSunHandle(StringProperty value) { sunHandle = value; }

	public final ShortProperty getUcsPerViewport() { return ucsPerViewport; }
	public final void setUcsPerViewport(ShortProperty value) { ucsPerViewport = value; }

	public final ShortProperty getGridFlags() { return gridFlags; }
	public final void setGridFlags(ShortProperty value) { gridFlags = value; }

	/**
	 * The getter returns the list instance itself, so adding to it changes this record's list
	 * directly. The setter stores the caller's list as given, without copying it.
	 */
	public final List<StringProperty> getPrimaryStrings() { return primaryStrings; }
	public final void setPrimaryStrings(List<StringProperty> value) { primaryStrings = value; }

	public final List<StringProperty> getSecondaryStrings() { return secondaryStrings; }
	public final void setSecondaryStrings(List<StringProperty> value) { secondaryStrings = value; }

	/**
	 * getViewHeight hands back the live DoubleProperty. setViewHeight replaces it without a
	 * metadata transfer.
	 */
	public final DoubleProperty getViewHeight() { return viewHeight; }
	public final void setViewHeight(DoubleProperty value) { viewHeight = value; }

	public final StringProperty getName() { return name; }
	/**
	 * setName needs both the incoming value and the current name to be non-null. Metadata is read
	 * from the current name before the field is overwritten; reversing the two lines would copy
	 * the new value's own metadata onto itself. A null value throws NullPointerException before
	 * the field changes, so name stays non-null after construction.
	 */
	public final void setName(StringProperty value)
	{
		value.setMetadata(this.name.getMetadata());
		this.name = value;
	}

	public final ShortProperty getFlags() { return flags; }
	/**
	 * setFlags, like the point setters that follow, assigns the new property without touching
	 * metadata.
	 */
	public final void setFlags(ShortProperty value) { flags = value; }

	public final Point2DProperty getLowerLeft() { return lowerLeft; }
	public final void setLowerLeft(Point2DProperty value) { lowerLeft = value; }

	public final Point2DProperty getUpperRight() { return upperRight; }
	public final void setUpperRight(Point2DProperty value) { upperRight = value; }

	public final Point2DProperty getViewCenter() { return viewCenter; }
	public final void setViewCenter(Point2DProperty value) { viewCenter = value; }

	public final Point2DProperty getSnapBase() { return snapBase; }
	public final void setSnapBase(Point2DProperty value) { snapBase = value; }

	public final Point2DProperty getSnapSpacing() { return snapSpacing; }
	public final void setSnapSpacing(Point2DProperty value) { snapSpacing = value; }

	public final Point2DProperty getGridSpacing() { return gridSpacing; }
	public final void setGridSpacing(Point2DProperty value) { gridSpacing = value; }

	public final Point3DProperty getViewDirection() { return viewDirection; }
	public final void setViewDirection(Point3DProperty value) { viewDirection = value; }

	public final Point3DProperty getViewTarget() { return viewTarget; }
	public final void setViewTarget(Point3DProperty value) { viewTarget = value; }

	public final DoubleProperty getLensLength() { return lensLength; }
	/**
	 * setLensLength uses the same pattern as setName. It copies metadata from the current
	 * lensLength before replacing it, and it throws on a null value while leaving the old property
	 * in place.
	 */
	public final void setLensLength(DoubleProperty value)
	{
		value.setMetadata(this.lensLength.getMetadata());
		this.lensLength = value;
	}

	public final DoubleProperty getAspectRatio() { return aspectRatio; }
	/**
	 * setAspectRatio uses the same metadata-preserving pattern, so the replacement takes over the
	 * metadata of the property built in the constructor.
	 */
	public final void setAspectRatio(DoubleProperty value)
	{
		value.setMetadata(this.aspectRatio.getMetadata());
		this.aspectRatio = value;
	}

	/**
	 * enabled is read and written directly as a boolean. It is not part of the registered
	 * properties.
	 */
	public final boolean isEnabled() { return enabled; }
	public final void setEnabled(boolean value) { enabled = value; }

	public final DoubleProperty getFrontClip() { return frontClip; }
	/**
	 * setFrontClip does not carry metadata over, unlike setLensLength. Any metadata on the old
	 * frontClip is dropped with the reference.
	 */
	public final void setFrontClip(DoubleProperty value) { frontClip = value; }

	public final DoubleProperty getBackClip() { return backClip; }
	public final void setBackClip(DoubleProperty value) { backClip = value; }

	public final DoubleProperty getHeight() { return height; }
	/**
	 * setHeight copies metadata from the current height to the new value first, then replaces it.
	 * A null value throws before the field changes.
	 */
	public final void setHeight(DoubleProperty value)
	{
		value.setMetadata(this.height.getMetadata());
		this.height = value;
	}

	public final DoubleProperty getSnapAngle() { return snapAngle; }
	public final void setSnapAngle(DoubleProperty value) { snapAngle = value; }

	public final DoubleProperty getTwistAngle() { return twistAngle; }
	public final void setTwistAngle(DoubleProperty value) { twistAngle = value; }

	public final ShortProperty getCircleSides() { return circleSides; }
	/**
	 * setCircleSides is the fifth and last setter that transfers metadata. It reads the current
	 * circleSides metadata before the assignment.
	 */
	public final void setCircleSides(ShortProperty value)
	{
		value.setMetadata(this.circleSides.getMetadata());
		this.circleSides = value;
	}

	public final ShortProperty getFastZoom() { return fastZoom; }
	public final void setFastZoom(ShortProperty value) { fastZoom = value; }

	public final ShortProperty getGridOn() { return gridOn; }
	public final void setGridOn(ShortProperty value) { gridOn = value; }

	public final ShortProperty getReserved() { return reserved; }
	public final void setReserved(ShortProperty value) { reserved = value; }

	/**
	 * text was created from code 1 in the constructor. setText replaces it without a metadata
	 * transfer.
	 */
	public final StringProperty getText() { return text; }
	public final void setText(StringProperty value) { text = value; }

	public final ShortProperty getRenderMode() { return renderMode; }
	public final void setRenderMode(ShortProperty value) { renderMode = value; }

	public final ShortProperty getViewMode() { return viewMode; }
	public final void setViewMode(ShortProperty value) { viewMode = value; }

	public final ShortProperty getUcsIcon() { return ucsIcon; }
	public final void setUcsIcon(ShortProperty value) { ucsIcon = value; }

	public final ShortProperty getSnapOn() { return snapOn; }
	public final void setSnapOn(ShortProperty value) { snapOn = value; }

	public final ShortProperty getSnapStyle() { return snapStyle; }
	public final void setSnapStyle(ShortProperty value) { snapStyle = value; }

	public final ShortProperty getSnapIsoPair() { return snapIsoPair; }
	public final void setSnapIsoPair(ShortProperty value) { snapIsoPair = value; }

	/**
	 * The UCS point setters take a Point3DProperty as given. They do not call register, so
	 * whatever owner the new point has is up to the caller.
	 */
	public final Point3DProperty getUcsOrigin() { return ucsOrigin; }
	public final void setUcsOrigin(Point3DProperty value) { ucsOrigin = value; }

	public final Point3DProperty getUcsXAxis() { return ucsXAxis; }
	public final void setUcsXAxis(Point3DProperty value) { ucsXAxis = value; }

	public final Point3DProperty getUcsYAxis() { return ucsYAxis; }
	public final void setUcsYAxis(Point3DProperty value) { ucsYAxis = value; }

	/**
	 * The handle properties are plain StringProperty objects. These setters swap the reference and
	 * check nothing about the string's contents.
	 */
	public final StringProperty getUcsHandle() { return ucsHandle; }
	public final void setUcsHandle(StringProperty value) { ucsHandle = value; }

	public final StringProperty getBaseUcsHandle() { return baseUcsHandle; }
	public final void setBaseUcsHandle(StringProperty value) { baseUcsHandle = value; }

	public final ShortProperty getOrthographicType() { return orthographicType; }
	public final void setOrthographicType(ShortProperty value) { orthographicType = value; }

	public final DoubleProperty getElevation() { return elevation; }
	public final void setElevation(DoubleProperty value) { elevation = value; }

	public final ShortProperty getShadePlotSetting() { return shadePlotSetting; }
	public final void setShadePlotSetting(ShortProperty value) { shadePlotSetting = value; }

	public final ShortProperty getMajorGridLines() { return majorGridLines; }
	public final void setMajorGridLines(ShortProperty value) { majorGridLines = value; }

	public final StringProperty getBackgroundHandle() { return backgroundHandle; }
	public final void setBackgroundHandle(StringProperty value) { backgroundHandle = value; }

	public final StringProperty getShadePlotHandle() { return shadePlotHandle; }
	public final void setShadePlotHandle(StringProperty value) { shadePlotHandle = value; }

	public final StringProperty getVisualStyleHandle() { return visualStyleHandle; }
	public final void setVisualStyleHandle(StringProperty value) { visualStyleHandle = value; }

	/**
	 * defaultLightingOn is the only BooleanProperty in the record. It is replaced as given, like
	 * the other non-metadata setters.
	 */
	public final BooleanProperty getDefaultLightingOn() { return defaultLightingOn; }
	public final void setDefaultLightingOn(BooleanProperty value) { defaultLightingOn = value; }

	public final ShortProperty getDefaultLightingType() { return defaultLightingType; }
	public final void setDefaultLightingType(ShortProperty value) { defaultLightingType = value; }

	public final DoubleProperty getContrast() { return contrast; }
	public final void setContrast(DoubleProperty value) { contrast = value; }

	public final DoubleProperty getBrightness() { return brightness; }
	public final void setBrightness(DoubleProperty value) { brightness = value; }

	public final ShortProperty getAmbientColor() { return ambientColor; }
	public final void setAmbientColor(ShortProperty value) { ambientColor = value; }

	/**
	 * ambientTrueColor is the only IntProperty in the record. Its setter assigns directly.
	 */
	public final IntProperty getAmbientTrueColor() { return ambientTrueColor; }
	public final void setAmbientTrueColor(IntProperty value) { ambientTrueColor = value; }

	public final StringProperty getAmbientColorName() { return ambientColorName; }
	public final void setAmbientColorName(StringProperty value) { ambientColorName = value; }

	@Override
	public void accept(EntityVisitor visitor)
	{
		visitor.visit(this);
	}

}
