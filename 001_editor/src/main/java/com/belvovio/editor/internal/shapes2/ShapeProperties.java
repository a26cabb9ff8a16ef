package com.belvovio.editor.internal.shapes2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Shape properties with tracking of which properties are set.
 */
public final class ShapeProperties
{
	/**
	 * Field initialisers run before this body, so changeTracker already exists when it is
	 * registered. Every instance registers its own tracker.
	 */
	public ShapeProperties()
	{
		Guid2.getShared().register(this.changeTracker);

		// Each key starts as not set. The getters look keys up with get_Item, so a key left out of
		// KEYS would have no entry there.
		for (String key : KEYS)
			this.presence.addItem(key, false);
	}

	/**
	 * This fills the fields directly, so both properties count as set but isModified stays false.
	 */
	@Deprecated
	public ShapeProperties(boolean isShapeInvalidated, int originIndex)
	{
		this();
		this.presence.set_Item(KEY_SHAPE_INVALIDATED, true);
		this.shapeInvalidated = isShapeInvalidated;
		this.presence.set_Item(KEY_ORIGIN_INDEX, true);
		this.originIndex = originIndex;
	}

	/**
	 * Gets or sets is shape invalidated.
	 */
	public boolean getShapeInvalidated()
	{
		// An unset property throws ArgumentException rather than returning a default, so check the
		// matching has method first.
		if (this.presence.get_Item(KEY_SHAPE_INVALIDATED))
			return this.shapeInvalidated;
		throw new ArgumentException("The IsShapeInvalidated is not set.");
	}
	public void setShapeInvalidated(boolean value)
	{
		// Setting a value, even null for an object property, marks it set and sets modified. No
		// single property can be marked unset again.
		this.shapeInvalidated = value;
		this.presence.set_Item(KEY_SHAPE_INVALIDATED, true);
		this.modified = true;
	}

	/**
	 * Gets or sets origin index. Value is consider as a signed integer.
	 */
	public int getOriginIndex()
	{
		if (this.presence.get_Item(KEY_ORIGIN_INDEX))
			return this.originIndex;
		throw new ArgumentException("The OriginIndex is not set.");
	}
	public void setOriginIndex(int value)
	{
		this.originIndex = value;
		this.presence.set_Item(KEY_ORIGIN_INDEX, true);
		this.modified = true;
	}

	/**
	 * Gets or sets origin type.
	 */
	public int getOriginType()
	{
		if (this.presence.get_Item(KEY_ORIGIN_TYPE))
			return this.originType;
		throw new ArgumentException("The OriginType property is not set.");
	}
	public void setOriginType(int value)
	{
		this.originType = value;
		this.presence.set_Item(KEY_ORIGIN_TYPE, true);
		this.modified = true;
	}

	/**
	 * Gets or sets origin resolution.
	 */
	public double getOriginResolution()
	{
		if (this.presence.get_Item(KEY_ORIGIN_RESOLUTION))
			return this.originResolution;
		throw new ArgumentException("The OriginResolution property is not set.");
	}
	public void setOriginResolution(double value)
	{
		this.originResolution = value;
		this.presence.set_Item(KEY_ORIGIN_RESOLUTION, true);
		this.modified = true;
	}


	/**
	 * Gets or sets origin shape box.
	 */
	public UnitRectangle getOriginShapeBBox()
	{
		if (this.presence.get_Item(KEY_ORIGIN_SHAPE_BBOX))
			return this.originShapeBBox;
		throw new ArgumentException("The OriginShapeBox property is not set.");
	}
	public void setOriginShapeBBox(UnitRectangle value)
	{
		this.originShapeBBox = value;
		this.presence.set_Item(KEY_ORIGIN_SHAPE_BBOX, true);
		this.modified = true;
	}

	/**
	 * Gets or sets origin rounded rectangle radii.
	 */
	public CornerRadii getOriginRRectRadii()
	{
		if (this.presence.get_Item(KEY_ORIGIN_RRECT_RADII))
			return this.originRRectRadii;
		throw new ArgumentException("The OriginRRectRadii property is not set.");
	}
	public void setOriginRRectRadii(CornerRadii value)
	{
		this.originRRectRadii = value;
		this.presence.set_Item(KEY_ORIGIN_RRECT_RADII, true);
		this.modified = true;
	}

	/**
	 * Gets or sets the transform (see {@link TransformMatrix}).
	 */
	public TransformMatrix getTransform()
	{
		if (this.presence.get_Item(KEY_TRANSFORM))
			return this.transform;
		throw new ArgumentException("The Transform property is not set.");
	}
	public void setTransform(TransformMatrix value)
	{
		this.transform = value;
		this.presence.set_Item(KEY_TRANSFORM, true);
		this.modified = true;
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasShapeInvalidated() {
		return isPropertySet(KEY_SHAPE_INVALIDATED);
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasOriginIndex() {
		return isPropertySet(KEY_ORIGIN_INDEX);
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasOriginType() {
		return isPropertySet(KEY_ORIGIN_TYPE);
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasOriginResolution() {
		return isPropertySet(KEY_ORIGIN_RESOLUTION);
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasOriginRRectRadii() {
		return isPropertySet(KEY_ORIGIN_RRECT_RADII);
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasOriginShapeBBox() {
		return isPropertySet(KEY_ORIGIN_SHAPE_BBOX);
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasOriginBoxCorners(){
		return isPropertySet(KEY_ORIGIN_BOX_CORNERS);
	}

	/**
	 * Determines whether the property is set.
	 */
	public boolean hasTransform() {
		return isPropertySet(KEY_TRANSFORM);
	}

	/**
	 * Gets or sets origin rectangle corners. Array consist pairs of double coordinates.
	 */

	public double[] getOriginBoxCorners()
	{
		if (this.presence.get_Item(KEY_ORIGIN_BOX_CORNERS))
			return this.originBoxCorners;
		throw new ArgumentException("The OriginBoxCorners property is not set.");
	}
	/**
	 * The caller's array is kept as is, so later changes to it show through the getter.
	 */
	public void setOriginBoxCorners(double[] value)
	{
		this.originBoxCorners = value;
		this.presence.set_Item(KEY_ORIGIN_BOX_CORNERS, true);
		this.modified = true;
	}

	/**
	 * Gets or sets a value indicating whether any part of shape is locked.
	 */
	public boolean isLocked()
	{
		return this.locked;
	}
	/**
	 * Locked is outside presence tracking and does not set modified.
	 */
	public void setLocked(boolean value)
	{
		this.locked = value;
	}

	/**
	 * Gets the change tracker.
	 */
	public Guid2 getChangeTracker()
	{
		return this.changeTracker;
	}

	/**
	 * Gets or sets a value indicating whether a property was set since the flag was last cleared.
	 */
	public boolean isModified()
	{
		return this.modified;
	}
	/**
	 * Clearing modified leaves the set state of every property unchanged.
	 */
	public void setModified(boolean value)
	{
		this.modified = value;
	}

	/**
	 * Returns "true" if the property with the key "name" is set.
	 */
	public boolean isPropertySet(final String name) {
		// The containsKey check makes an unknown name return false instead of being passed to
		// get_Item.
		return this.presence.containsKey(name) && this.presence.get_Item(name);
	}

	public static final String KEY_SHAPE_INVALIDATED = "keyShapeInvalidated";
	public static final String KEY_ORIGIN_INDEX = "keyOriginIndex";
	public static final String KEY_ORIGIN_TYPE = "keyOriginType";
	public static final String KEY_ORIGIN_RESOLUTION = "keyOriginResolution";
	public static final String KEY_ORIGIN_SHAPE_BBOX = "keyOriginShapeBBox";
	public static final String KEY_ORIGIN_RRECT_RADII = "keyOriginRRectRadii";
	public static final String KEY_ORIGIN_BOX_CORNERS = "keyOriginBoxCorners";
	public static final String KEY_TRANSFORM = "Trnf";
	/**
	 * Every key constant must appear in KEYS so that the constructor seeds it.
	 */
	public static final String[] KEYS = {KEY_ORIGIN_INDEX, KEY_SHAPE_INVALIDATED,
			KEY_ORIGIN_TYPE, KEY_ORIGIN_RESOLUTION, KEY_ORIGIN_SHAPE_BBOX, KEY_ORIGIN_RRECT_RADII,
			KEY_ORIGIN_BOX_CORNERS, KEY_TRANSFORM};

	private final Dictionary<String, Boolean> presence = new Dictionary<String, Boolean>(KEYS.length);

	private boolean shapeInvalidated;
	private int originIndex;
	private int originType;
	private double originResolution;
	private UnitRectangle originShapeBBox;
	private CornerRadii originRRectRadii;
	private double[] originBoxCorners;
	private TransformMatrix transform;
	private boolean locked;
	private final Guid2 changeTracker = new Guid2();
	private boolean modified;
}
