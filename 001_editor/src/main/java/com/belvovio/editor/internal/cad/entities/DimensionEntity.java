/*
 * Models the shared dimension data of a CAD entity: the constructor creates one tag or point for
 * each group code and registers it under the "AcDbDimension" subclass of this entity. The typed
 * getters and setters then read and write those tag objects. writeEntity writes the base entity
 * data first, then a 100 subclass marker, then each group code in a fixed order, with each point
 * split into separate X, Y and Z codes. setText also rewrites the content of the first MText among
 * the owner database's items, so that MText is only updated once owner is set. copyFrom makes this
 * entity share the source's tag and point objects rather than creating new ones.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/// <summary>
/// Base class for dimension entities (subclass AcDbDimension)
/// </summary>
public class DimensionEntity extends DxfEntity
{
	// AcDbDimension

	/// <summary>
	/// Version number (group code 280)
	/// </summary>
	private ShortTag version;

	/// <summary>
	/// Block name (group code 2)
	/// </summary>
	private StringTag blockName;

	/// <summary>
	/// Definition point
	/// </summary>
	private Vector3 defPoint;

	/// <summary>
	/// Insertion point
	/// </summary>
	protected Vector3 insertPoint;

	/// <summary>
	/// Arrow size (group code 41)
	/// </summary>
	private DoubleTag arrowSize;

	/// <summary>
	/// Dimension type in the low five bits, plus the flag bits 32, 64 and 128
	/// </summary>
	private ShortTag dimTypeFlags;

	/// <summary>
	/// Attachment point (group code 71)
	/// </summary>
	private ShortTag attachPoint;

	/// <summary>
	/// Dimension text line spacing style (group code 72)
	/// </summary>
	private ShortTag lineSpacingStyle;

	/// <summary>
	/// Group code 42 value; formatted as the text when no dimension text is set
	/// </summary>
	private DoubleTag scaleFactor;

	/// <summary>
	/// Dimension text
	/// </summary>
	private StringTag text;

	/// <summary>
	/// Rotation (group code 53)
	/// </summary>
	private DoubleTag rotation;

	/// <summary>
	/// Oblique angle (group code 51)
	/// </summary>
	private DoubleTag obliqueAngle;

	/// <summary>
	/// Dimension style name
	/// </summary>
	private StringTag styleName;

	/**
	 * Database whose items setText searches for an MText; while it is null, setText only stores
	 * the text.
	 */
	private DxfDatabase owner;

	/**
	 * Text middle point, group codes 11, 21 and 31; writeEntity writes it with named doubles
	 * rather than through the subclass tag lookup.
	 */
	private Vector3 textMidpoint;

	/// <summary>
	/// Dimension type flags set by subclasses
	/// </summary>
	private int flags;

	/**
	 * Builds every AcDbDimension tag and point and registers each one under that subclass name;
	 * the registrations for 73, 74 and 75 keep no field, so writeEntity reads them back through
	 * tagsBySubclass.
	 */
	public DimensionEntity()
	{
		setTypeCode(9);

		// (210,220,230) Extrusion direction
		getExtrusion().writeHandles("AcDbDimension", this);

		// (280) Version
		version = (ShortTag) TagFactory.createRegisteredTag(280, this, "AcDbDimension");

		// (12,22,32)	Insertion point
		insertPoint = Vector3.create(12, 22, 32);
		insertPoint.writeHandles("AcDbDimension", this);

		// (2) Block name
		blockName = (StringTag) TagFactory.createRegisteredTag(2, this, "AcDbDimension");

		// (10,20,30) Definition point
		defPoint = Vector3.create(10, 20, 30);
		defPoint.writeHandles("AcDbDimension", this);

		// (11,21,31) Text middle point
		textMidpoint = Vector3.create(11, 21, 31);
		textMidpoint.writeHandles("AcDbDimension", this);

		// (70) Dimension type and flags
		dimTypeFlags = (ShortTag) TagFactory.createRegisteredTag(70, this, "AcDbDimension");

		// (71) Attachment point
		attachPoint = (ShortTag) TagFactory.createRegisteredTag(71, this, "AcDbDimension");

		// (72) lineSpacingStyle
		lineSpacingStyle = (ShortTag) TagFactory.createRegisteredTag(72, this, "AcDbDimension");

		// (41) Arrow size
		arrowSize = (DoubleTag) TagFactory.createRegisteredTag(41, this, "AcDbDimension");

		// (42) Scale factor
		scaleFactor = (DoubleTag) TagFactory.createRegisteredTag(42, this, "AcDbDimension");

		// (1) Dimension text
		text = (StringTag) TagFactory.createRegisteredTag(1, this, "AcDbDimension");

		// (53) Rotation
		rotation = (DoubleTag) TagFactory.createRegisteredTag(53, this, "AcDbDimension");

		// (51) Oblique angle
		obliqueAngle = (DoubleTag) TagFactory.createRegisteredTag(51, this, "AcDbDimension");

		// (3) Dimension style name
		styleName = (StringTag) TagFactory.createRegisteredTag(3, this, "AcDbDimension");

		// (73) Table position value
		TagFactory.createRegisteredTag(73, this, "AcDbDimension");

		// (74) Column position value
		TagFactory.createRegisteredTag(74, this, "AcDbDimension");

		// (75) Index for column height value
		TagFactory.createRegisteredTag(75, this, "AcDbDimension");
	}

	public final DxfDatabase getOwner()
	{
		return owner;
	}

	public final void setOwner(DxfDatabase value)
	{
		owner = value;
	}

	public final ShortTag getVersion()
	{
		return version;
	}

	public final void setVersion(ShortTag value)
	{
		version = value;
	}

	/**
	 * Returns the field that subclasses set, not the group 70 value held in dimTypeFlags; the two
	 * are stored separately.
	 */
	public final int getFlags()
	{
		return flags;
	}

	protected final void setFlags(int value)
	{
		flags = value;
	}

	public final double getScaleFactor()
	{
		return scaleFactor.getValue().doubleValue();
	}

	public final void setScaleFactor(double value)
	{
		scaleFactor.setValue(Double.valueOf(value));
	}

	public final short getAttachPoint()
	{
		return attachPoint.getValue().shortValue();
	}

	public final void setAttachPoint(short value)
	{
		attachPoint.setValue(Short.valueOf(value));
	}

	public final String getBlockName()
	{
		return blockName.getValue();
	}

	public final void setBlockName(String value)
	{
		blockName.setValue(value);
	}

	public final Vector3 getDefPoint()
	{
		return defPoint;
	}

	public final void setDefPoint(Vector3 value)
	{
		defPoint = value;
	}

	public final Vector3 getInsertPoint()
	{
		return insertPoint;
	}

	public final void setInsertPoint(Vector3 value)
	{
		insertPoint = value;
	}

	public final double getArrowSize()
	{
		return arrowSize.getValue().doubleValue();
	}

	public final void setArrowSize(double value)
	{
		arrowSize.setValue(Double.valueOf(value));
	}

	/**
	 * Keeps only the low five bits of group 70 and drops the 32, 64 and 128 flags; for example 161
	 * (128 + 32 + 1) gives type 1, while isAnnotative and isUserDefinedTextLocation both report
	 * true for it.
	 */
	public final short getDimType()
	{
		return (short) ((short) (dimTypeFlags.getValue().shortValue() & 0x1F));
	}

	/**
	 * Replaces the whole group 70 value, so the type and all flag bits are set together.
	 */
	public final void setDimTypeFlags(short value)
	{
		dimTypeFlags.setValue(Short.valueOf(value));
	}

	public final double getObliqueAngle()
	{
		return obliqueAngle.getValue().doubleValue();
	}

	public final void setObliqueAngle(double value)
	{
		obliqueAngle.setValue(Double.valueOf(value));
	}

	public final boolean isUserDefinedTextLocation()
	{
		return ((short)(dimTypeFlags.getValue().shortValue() & 32)) == 32;
	}

	public final boolean isAnnotative()
	{
		return ((short)(dimTypeFlags.getValue().shortValue() & 128)) == 128;
	}

	public final boolean isOrdinate()
	{
		// Tests bit 64 of group 70 only; the low five type bits are not consulted.
		return ((short)(dimTypeFlags.getValue().shortValue() & 64)) == 64;
	}

	public final boolean isNotOrdinate()
	{
		return !isOrdinate();
	}

	public final Vector3 getTextMidpoint()
	{
		return textMidpoint;
	}

	public final void setTextMidpoint(Vector3 value)
	{
		// Replaces the point object; writeEntity reads the point through getTextMidpoint, so the
		// new point's coordinates are the ones written.
		textMidpoint = value;
	}

	public final double getRotation()
	{
		return rotation.getValue().doubleValue();
	}

	public final void setRotation(double value)
	{
		rotation.setValue(Double.valueOf(value));
	}

	public final String getStyleName()
	{
		return styleName.getValue();
	}

	public final void setStyleName(String value)
	{
		styleName.setValue(value);
	}

	public final String getText()
	{
		// An unset tag yields an empty string, so writeEntity never receives a missing text value
		// from here.
		if (!text.hasValue())
		{
			return StringHelper.Empty;
		}

		return text.getValue();
	}

	public final void setText(String value)
	{
		if (!StringHelper.isNullOrEmpty(value))
		{
			// Line breaks are stored as backslash P; for example "A\nB" is stored as "A\PB".
			value = StringHelper.replace(value, "\n", "\\P");
		}

		text.setValue(value);

		if (getOwner() != null)
		{
			// Takes the first item in the owner's collection that is an MText; only that item is
			// updated.
			MText mt = (MText) getOwner().items.find(new PredicateDelegate<IEntityProperties>()
			{
				@Override
				public boolean invoke(IEntityProperties x)
				{
					return TypeHelper.isInstance(x, MText.class);
				}
			});

			// Resets the MText content to the \A1; prefix before appending, so repeated calls
			// replace the text instead of adding to it.
			mt.setTextContent("\\A1;");

			CultureHelper c = new CultureHelper();
			// Fixes the decimal separator to a dot so that the formatted number does not follow
			// the current locale.
			c.setDecimalSeparator(".");

			// With no text, the group 42 value is shown with up to four fractional digits; a value
			// of 12.5 gives the content \A1;12.5.
			String s = StringHelper.isNullOrEmpty(value)
				? DoubleParser.format(getScaleFactor(), "##.####", c)
				: value;

			mt.setTextContent(mt.getTextContent() + s);
		}
	}

	public final short getLineSpacingStyle()
	{
		return lineSpacingStyle.getValue().shortValue();
	}

	public final void setLineSpacingStyle(short value)
	{
		lineSpacingStyle.setValue(Short.valueOf(value));
	}

	public final ShortTag getDimTypeFlags()
	{
		return dimTypeFlags;
	}

	@Override
	public void copyFrom(DwgFieldVisitor source)
	{
		super.copyFrom(source);

		// TypeHelper.as yields null for a source that is not a DimensionEntity, and then only the
		// base fields are copied.
		DimensionEntity dimension = (DimensionEntity) TypeHelper.as(source, DimensionEntity.class);

		if (dimension != null)
		{
			// Fields are assigned by reference, so both entities then share the same tag and point
			// objects, and a tag setter such as setScaleFactor on either one changes both;
			// version, owner and flags are not taken from the source.
			blockName = dimension.blockName;
			dimTypeFlags = dimension.dimTypeFlags;
			attachPoint = dimension.attachPoint;
			lineSpacingStyle = dimension.lineSpacingStyle;
			arrowSize = dimension.arrowSize;
			scaleFactor = dimension.scaleFactor;
			text = dimension.text;
			rotation = dimension.rotation;
			obliqueAngle = dimension.obliqueAngle;
			styleName = dimension.styleName;
			defPoint = dimension.defPoint;
			insertPoint = dimension.insertPoint;
			textMidpoint = dimension.textMidpoint;
		}
	}

	public final void writeEntity(DwgObjectWriter data, StreamContainer container)
	{
		// Base entity data is written first, so the AcDbDimension group codes come after it,
		// following the 100 marker.
		writeEntityData(data, container);

		data.writeNamedString(container, "100", "AcDbDimension");
		data.writeLookupShort(tagsBySubclass, container, 280, getVersion().getValue().shortValue(), "AcDbDimension"); // Version

		// Group code names are formatted with the invariant culture so that they do not depend on
		// the default locale.
		data.writeNamedString(container, GroupCodes.format(2, CultureInfo2.getInvariantCulture()), getBlockName()); // Block name

		data.writeNamedDouble(container, GroupCodes.format(10, CultureInfo2.getInvariantCulture()),
				getDefPoint().getX()); // Definition point
		data.writeNamedDouble(container, GroupCodes.format(20, CultureInfo2.getInvariantCulture()), getDefPoint().getY());
		data.writeNamedDouble(container, GroupCodes.format(30, CultureInfo2.getInvariantCulture()), getDefPoint().getZ());

		data.writeNamedDouble(container, GroupCodes.format(11, CultureInfo2.getInvariantCulture()),
			getTextMidpoint().getX()); // Text middle point
		data.writeNamedDouble(container, GroupCodes.format(21, CultureInfo2.getInvariantCulture()),
			getTextMidpoint().getY());
		data.writeNamedDouble(container, GroupCodes.format(31, CultureInfo2.getInvariantCulture()),
			getTextMidpoint().getZ());

		// Unlike the definition and text points, the insertion point goes through the lookup
		// writer together with tagsBySubclass.
		data.writeLookupDouble(tagsBySubclass, container, 12, getInsertPoint().getX(), "AcDbDimension"); // Insertion point
		data.writeLookupDouble(tagsBySubclass, container, 22, getInsertPoint().getY(), "AcDbDimension");
		data.writeLookupDouble(tagsBySubclass, container, 32, getInsertPoint().getZ(), "AcDbDimension");

		data.writeLookupShort(tagsBySubclass, container, 70, getDimTypeFlags().getValue().shortValue(), "AcDbDimension");

		data.writeLookupString(tagsBySubclass, container, 1, getText(), "AcDbDimension"); // Dimension text
		data.writeLookupShort(tagsBySubclass, container, 71, getAttachPoint(), "AcDbDimension");
		data.writeLookupShort(tagsBySubclass, container, 72, getLineSpacingStyle(), "AcDbDimension");
		data.writeLookupDouble(tagsBySubclass, container, 41, getArrowSize(), "AcDbDimension");
		data.writeLookupDouble(tagsBySubclass, container, 42, getScaleFactor(), "AcDbDimension");
		// Codes 73 to 75 have no fields, so their values are read from the tags the constructor
		// registered.
		data.writeLookupInt(tagsBySubclass, container, 73, tagsBySubclass.get_Item("AcDbDimension").getTagValue(73), "AcDbDimension");
		data.writeLookupInt(tagsBySubclass, container, 74, tagsBySubclass.get_Item("AcDbDimension").getTagValue(74), "AcDbDimension");
		data.writeLookupInt(tagsBySubclass, container, 75, tagsBySubclass.get_Item("AcDbDimension").getTagValue(75), "AcDbDimension");
		data.writeLookupDouble(tagsBySubclass, container, 53, getRotation(), "AcDbDimension");
		data.writeLookupDouble(tagsBySubclass, container, 51, getObliqueAngle(), "AcDbDimension");

		// Extrusion direction, registered under this subclass by the constructor.
		data.writeLookupDouble(tagsBySubclass, container, 210, getExtrusion().getX(), "AcDbDimension");
		data.writeLookupDouble(tagsBySubclass, container, 220, getExtrusion().getY(), "AcDbDimension");
		data.writeLookupDouble(tagsBySubclass, container, 230, getExtrusion().getZ(), "AcDbDimension");
		data.writeLookupString(tagsBySubclass, container, 3, getStyleName(), "AcDbDimension"); // Dimension style name
	}

	@Override
	public void writeSubclassData(DwgObjectWriter data, StreamContainer container)
	{
		// Subclass output is the full writeEntity sequence, including the base entity data.
		writeEntity(data, container);
	}
}
