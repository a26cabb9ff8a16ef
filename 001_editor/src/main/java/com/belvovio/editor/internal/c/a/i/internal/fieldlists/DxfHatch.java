/*
 * Models a DXF hatch entity as a set of typed tags registered under the AcDbHatch subclass, plus
 * four lists for boundary paths, pattern lines, seed points and gradient colors, and writes them
 * out in a fixed group-code order. The constructor creates the tags, and each accessor then reads
 * or writes one tag's value directly. The DimensionStyle accessors map onto these tags by what the
 * code assigns rather than by matching names; for example, getScale reads the group 462 tag. The
 * count setters update a count tag and reserve capacity in the matching list together. serialize
 * relies on those counts, and the seed point count decides how many points it writes.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.embedded.cad.engine.internal.entities.DxfEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class DxfHatch
	extends DxfEntity
	implements DimensionStyle
{
	private final ShortTag associativity;
	private final ShortTag doubleFlag;
	/**
	 * Boundary paths; their count is kept separately in the group 91 tag, and serialize writes the
	 * list right after that count.
	 */
	private List<BoundaryPath> paths;
	private final DoubleTag tint;
	private final IntTag colorCount;
	private final DoubleTag definition;
	private final DoubleTag rotation;
	private final IntTag gradientType;
	private final DoubleTag patternAngle;
	private final ShortTag patternDouble;
	private final ShortTag patternType;
	private final DoubleTag patternScale;
	private final ShortTag hatchStyle;
	private final IntTag seedRefCount;
	private final IntTag boundaryPathCount;
	private final ShortTag patternLineCount;
	private final IntTag seedPointCount;
	private final DoubleTag seedX;
	private List<HatchPatternLine> patternLines;
	private final ShortTag colorIndex;
	private final StringTag name;
	private final DoubleTag pixelSize;
	private List<DimensionPoint> seedPoints;
	/**
	 * Hatch origin: its Z source is registered as a tag in the constructor, while serialize writes
	 * X, Y and Z straight from this vector under 10, 20 and 30.
	 */
	private Vector3 origin;
	private final ShortTag solidFill;
	private final IntTag gradientFlag;
	private final IntTag reserved;
	private List<HatchGradientColors> gradientColors;
	private final StringTag gradientName;
	/**
	 * Plain string held outside the tag set; serialize does not write it.
	 */
	private String label;

	public DxfHatch()
	{
		this.setEntityType(11);
		// Registers the inherited extrusion under AcDbHatch; serialize later reads it back through
		// getExtrusion for groups 210, 220 and 230.
		this.getExtrusion().attach("AcDbHatch", this);

		// Only the Z component is added as a tag here, so the origin's X and Y reach the output
		// only through the explicit writes in serialize.
		this.origin = new Vector3(30);
		this.addTag("AcDbHatch", this.origin.getZSource());
		this.seedPoints = new List<DimensionPoint>();

		// Each tag is created for its group code and registered under the AcDbHatch subclass
		this.name = (StringTag) TagFactory.create(2, this, "AcDbHatch");
		this.solidFill = (ShortTag) TagFactory.create(70, this, "AcDbHatch");
		this.colorIndex = (ShortTag) TagFactory.create(63, this, "AcDbHatch");

		this.associativity = (ShortTag) TagFactory.create(71, this, "AcDbHatch");

		this.boundaryPathCount = (IntTag) TagFactory.create(91, this, "AcDbHatch");
		this.paths = new List<BoundaryPath>();

		this.hatchStyle = (ShortTag) TagFactory.create(75, this, "AcDbHatch");
		this.patternAngle = (DoubleTag) TagFactory.create(52, this, "AcDbHatch");
		this.patternScale = (DoubleTag) TagFactory.create(41, this, "AcDbHatch");
		this.patternType = (ShortTag) TagFactory.create(76, this, "AcDbHatch");
		this.doubleFlag = (ShortTag) TagFactory.create(73, this, "AcDbHatch");
		this.patternDouble = (ShortTag) TagFactory.create(77, this, "AcDbHatch");

		this.patternLineCount = (ShortTag) TagFactory.create(78, this, "AcDbHatch");
		this.patternLines = new List<HatchPatternLine>();

		this.pixelSize = (DoubleTag) TagFactory.create(47, this, "AcDbHatch");
		// Unlike the other tags, the seed point count is built directly instead of through
		// TagFactory with this entity and subclass, so this constructor does not register it under
		// AcDbHatch.
		this.seedPointCount = new IntTag(98);
		// Group 11 is written once as an optional value; the seed points themselves go out later
		// under 10 and 20.
		this.seedX = (DoubleTag) TagFactory.create(11, this, "AcDbHatch");
		this.seedRefCount = (IntTag) TagFactory.create(99, this, "AcDbHatch");

		this.gradientFlag = (IntTag) TagFactory.create(450, this, "AcDbHatch");
		this.reserved = (IntTag) TagFactory.create(451, this, "AcDbHatch");
		this.gradientType = (IntTag) TagFactory.create(452, this, "AcDbHatch");
		this.colorCount = (IntTag) TagFactory.create(453, this, "AcDbHatch");
		this.rotation = (DoubleTag) TagFactory.create(460, this, "AcDbHatch");
		this.definition = (DoubleTag) TagFactory.create(461, this, "AcDbHatch");
		this.tint = (DoubleTag) TagFactory.create(462, this, "AcDbHatch");
		this.gradientColors = new List<HatchGradientColors>();

		this.gradientName = (StringTag) TagFactory.create(470, this, "AcDbHatch");
	}

	@Override
	public final List<HatchGradientColors> getPoints()
	{
		return this.gradientColors;
	}

	@Override
	public final void setPoints(List<HatchGradientColors> value)
	{
		this.gradientColors = value;
	}

	public final String getGradientName()
	{
		return this.gradientName.getValue();
	}

	public final void setGradientName(String value)
	{
		this.gradientName.setValue(value);
	}

	public final int getReserved()
	{
		return this.reserved.getValue().intValue();
	}

	public final void setReserved(int value)
	{
		this.reserved.setValue(value);
	}

	@Override
	public final short getFlagsValue()
	{
		// The flags accessor pair is backed by the group 71 tag.
		return this.associativity.getValue().shortValue();
	}

	@Override
	public final void setFlagsValue(short value)
	{
		this.associativity.setValue(value);
	}

	public final short getDoubleFlag()
	{
		return this.doubleFlag.getValue().shortValue();
	}

	public final void setDoubleFlag(short value)
	{
		this.doubleFlag.setValue(value);
	}

	@Override
	public final List<BoundaryPath> getEntries()
	{
		return this.paths;
	}

	@Override
	public final void setEntries(List<BoundaryPath> value)
	{
		this.paths = value;
	}

	@Override
	public final Vector3 getMaterial()
	{
		return this.origin;
	}

	@Override
	public final void setMaterial(Vector3 value)
	{
		this.origin = value;
	}

	/**
	 * Scale, offset, width, index and count cover the gradient tags 462, 461, 460, 452 and 453
	 * respectively.
	 */
	@Override
	public final double getScale()
	{
		return this.tint.getValue().doubleValue();
	}

	@Override
	public final void setScale(double value)
	{
		this.tint.setValue(value);
	}

	@Override
	public final int getCount()
	{
		return this.colorCount.getValue().intValue();
	}

	@Override
	public final void setCount(int value)
	{
		this.colorCount.setValue(value);
		// Capacity only reserves room: the list's contents are unchanged, so callers still have to
		// add one HatchGradientColors per declared color.
		this.gradientColors.setCapacity(value);
	}

	@Override
	public final double getOffset()
	{
		return this.definition.getValue().doubleValue();
	}

	@Override
	public final void setOffset(double value)
	{
		this.definition.setValue(value);
	}

	@Override
	public final double getWidth()
	{
		return this.rotation.getValue().doubleValue();
	}

	@Override
	public final void setWidth(double value)
	{
		this.rotation.setValue(value);
	}

	@Override
	public final int getIndex()
	{
		return this.gradientType.getValue().intValue();
	}

	@Override
	public final void setIndex(int value)
	{
		this.gradientType.setValue(value);
	}

	/**
	 * Height and angle are backed by group 52 and group 41; mode, kind and alignment by 77, 76 and
	 * 75.
	 */
	@Override
	public final double getHeight()
	{
		return this.patternAngle.getValue().doubleValue();
	}

	@Override
	public final void setHeight(double value)
	{
		this.patternAngle.setValue(value);
	}

	@Override
	public final short getMode()
	{
		return this.patternDouble.getValue().shortValue();
	}

	@Override
	public final void setMode(short value)
	{
		this.patternDouble.setValue(value);
	}

	@Override
	public final short getKind()
	{
		return this.patternType.getValue().shortValue();
	}

	@Override
	public final void setKind(short value)
	{
		this.patternType.setValue(value);
	}

	@Override
	public final double getAngle()
	{
		return this.patternScale.getValue().doubleValue();
	}

	@Override
	public final void setAngle(double value)
	{
		this.patternScale.setValue(value);
	}

	@Override
	public final short getAlignment()
	{
		return this.hatchStyle.getValue().shortValue();
	}

	@Override
	public final void setAlignment(short value)
	{
		this.hatchStyle.setValue(value);
	}

	public final int getSeedRefCount()
	{
		return this.seedRefCount.getValue().intValue();
	}

	public final void setSeedRefCount(int value)
	{
		this.seedRefCount.setValue(value);
	}

	@Override
	public final int getLength()
	{
		return this.boundaryPathCount.getValue().intValue();
	}

	@Override
	public final void setLength(int value)
	{
		this.boundaryPathCount.setValue(value);
		// The count written as group 91 comes from this tag, not from the list size, so the tag
		// and the list contents have to be kept in step by the caller.
		this.paths.setCapacity(value);
	}

	@Override
	public final short getWeight()
	{
		return this.patternLineCount.getValue().shortValue();
	}

	@Override
	public final void setWeight(short value)
	{
		this.patternLineCount.setValue(value);
		// Same pairing as the boundary paths: group 78 holds the declared number of pattern lines
		// and the list only gains capacity.
		this.patternLines.setCapacity(value);
	}

	@Override
	public final int getColor()
	{
		// getColor and setColor are the seed point count (group 98), which serialize also uses as
		// the loop bound when writing seed points.
		return this.seedPointCount.getValue().intValue();
	}

	@Override
	public final void setColor(int value)
	{
		this.seedPointCount.setValue(value);
		// Setting the count to 3 reserves room for three points but adds none; serialize will
		// still index points 0 to 2 in the list.
		this.seedPoints.setCapacity(value);
	}

	public final double getSeedX()
	{
		return this.seedX.getValue().doubleValue();
	}

	public final void setSeedX(double value)
	{
		this.seedX.setValue(value);
	}

	public final short getColorIndex()
	{
		return this.colorIndex.getValue().shortValue();
	}

	public final void setColorIndex(short value)
	{
		this.colorIndex.setValue(value);
	}

	@Override
	public final String getName()
	{
		return this.name.getValue();
	}

	@Override
	public final void setName(String value)
	{
		this.name.setValue(value);
	}

	@Override
	public final double getTolerance()
	{
		// Tolerance is backed by group 47; priority by group 70 and size by group 450.
		return this.pixelSize.getValue().doubleValue();
	}

	@Override
	public final void setTolerance(double value)
	{
		this.pixelSize.setValue(value);
	}

	@Override
	public final List<DimensionPoint> getItems()
	{
		return this.seedPoints;
	}

	@Override
	public final void setItems(List<DimensionPoint> value)
	{
		this.seedPoints = value;
	}

	@Override
	public final short getPriority()
	{
		return this.solidFill.getValue().shortValue();
	}

	@Override
	public final void setPriority(short value)
	{
		this.solidFill.setValue(value);
	}

	@Override
	public final int getSize()
	{
		return this.gradientFlag.getValue().intValue();
	}

	@Override
	public final void setSize(int value)
	{
		this.gradientFlag.setValue(value);
	}

	@Override
	public final List<HatchPatternLine> getChildren()
	{
		return this.patternLines;
	}

	@Override
	public final void setChildren(List<HatchPatternLine> value)
	{
		this.patternLines = value;
	}

	@Override
	public final String getLabel()
	{
		return this.label;
	}

	@Override
	public final void setLabel(String value)
	{
		this.label = value;
	}

	@Override
	public void accept(NodeVisitor visitor)
	{
		// Double dispatch: the visitor's overload for this concrete type is chosen at compile time
		// from the static type of this.
		visitor.visit(this);
	}

	@Override
	public void serialize(final DwgObjectWriter writer, final StreamContainer dxfStream)
	{
		// Inherited entity fields go first, then the subclass marker 100 AcDbHatch opens the
		// hatch-specific groups.
		this.serializeCommon(writer, dxfStream);

		writer.writeNamedString(dxfStream, "100", "AcDbHatch");
		// Group codes are formatted with the invariant culture so their text does not depend on
		// the current locale.
		writer.writeNamedDouble(dxfStream, GroupCodes.format(10, CultureInfo2.getInvariantCulture()), this.origin.getX());
		writer.writeNamedDouble(dxfStream, GroupCodes.format(20, CultureInfo2.getInvariantCulture()), this.origin.getY());
		writer.writeNamedDouble(dxfStream, GroupCodes.format(30, CultureInfo2.getInvariantCulture()), this.origin.getZ());

		writer.writeNamedDouble(dxfStream, GroupCodes.format(210, CultureInfo2.getInvariantCulture()), this.getExtrusion().getX());
		writer.writeNamedDouble(dxfStream, GroupCodes.format(220, CultureInfo2.getInvariantCulture()), this.getExtrusion().getY());
		writer.writeNamedDouble(dxfStream, GroupCodes.format(230, CultureInfo2.getInvariantCulture()), this.getExtrusion().getZ());

		// Name, fill flag (70), the optional color index (63) and associativity (71) precede the
		// boundary section.
		writer.writeNamedString(dxfStream, GroupCodes.format(2, CultureInfo2.getInvariantCulture()), this.getName());

		writer.writeNamedShort(dxfStream, GroupCodes.format(70, CultureInfo2.getInvariantCulture()), this.getPriority());
		// The optional writers take skipCodes, the group number and the subclass name, unlike the
		// named writers, which take preformatted codes and always write.
		writer.writeOptionalShort(skipCodes, dxfStream, 63, this.getColorIndex(), "AcDbHatch");

		writer.writeNamedShort(dxfStream, GroupCodes.format(71, CultureInfo2.getInvariantCulture()), this.getFlagsValue());
		// The path count is written from the tag before writeHatches emits the list, so a reader
		// relying on group 91 sees the declared count even if the list holds a different number.
		writer.writeNamedInt(dxfStream, GroupCodes.format(91, CultureInfo2.getInvariantCulture()), this.getLength());
		writer.writeHatches(this.paths, dxfStream);

		// Pattern settings follow in the order 75, 76, 52, 41, 73, 77, 78; the pattern lines come
		// right after their count.
		writer.writeOptionalShort(skipCodes, dxfStream, 75, this.getAlignment(), "AcDbHatch");
		writer.writeOptionalShort(skipCodes, dxfStream, 76, this.getKind(), "AcDbHatch");
		writer.writeOptionalDouble(skipCodes, dxfStream, 52, this.getHeight(), "AcDbHatch");
		writer.writeOptionalDouble(skipCodes, dxfStream, 41, this.getAngle(), "AcDbHatch");
		writer.writeOptionalShort(skipCodes, dxfStream, 73, this.getDoubleFlag(), "AcDbHatch");
		writer.writeOptionalShort(skipCodes, dxfStream, 77, this.getMode(), "AcDbHatch");
		writer.writeOptionalShort(skipCodes, dxfStream, 78, this.getWeight(), "AcDbHatch");
		writer.writeEntityList(this.patternLines, dxfStream);

		// Pixel size, then the seed count, the group 11 value and group 99 lead into the seed
		// point pairs.
		writer.writeOptionalDouble(skipCodes, dxfStream, 47, this.getTolerance(), "AcDbHatch");
		// Group 98 is written unconditionally, and its value also sets the number of 10/20 pairs
		// that follow.
		writer.writeNamedInt(dxfStream, GroupCodes.format(98, CultureInfo2.getInvariantCulture()), this.getColor());
		writer.writeOptionalDouble(skipCodes, dxfStream, 11, this.getSeedX(), "AcDbHatch");
		writer.writeOptionalInt(skipCodes, dxfStream, 99, this.getSeedRefCount(), "AcDbHatch");

		// Seed points: the declared count drives how many entries are written
		for (int index = 0; index < this.getColor(); index++)
		{
			// Each point yields a 10 and 20 pair with no Z; for a count of 2 this writes 10, 20,
			// 10, 20, and the seedPoints list must hold at least that many entries or the indexed
			// get fails. These codes repeat the origin's 10 and 20, and only their position after
			// group 98 tells them apart.
			writer.writeNamedDouble(dxfStream, GroupCodes.format(10, CultureInfo2.getInvariantCulture()), this.seedPoints.get_Item(index).getX());
			writer.writeNamedDouble(dxfStream, GroupCodes.format(20, CultureInfo2.getInvariantCulture()), this.seedPoints.get_Item(index).getY());
		}

		// The gradient header order here is 450, 451, 460, 461, 452, 462, 453, which differs from
		// the numeric order of the codes.
		writer.writeOptionalInt(skipCodes, dxfStream, 450, this.getSize(), "AcDbHatch");
		writer.writeOptionalInt(skipCodes, dxfStream, 451, this.getReserved(), "AcDbHatch");
		writer.writeOptionalDouble(skipCodes, dxfStream, 460, this.getWidth(), "AcDbHatch");
		writer.writeOptionalDouble(skipCodes, dxfStream, 461, this.getOffset(), "AcDbHatch");
		writer.writeOptionalInt(skipCodes, dxfStream, 452, this.getIndex(), "AcDbHatch");
		writer.writeOptionalDouble(skipCodes, dxfStream, 462, this.getScale(), "AcDbHatch");
		writer.writeOptionalInt(skipCodes, dxfStream, 453, this.getCount(), "AcDbHatch");

		// Colors are written from the list as it stands, not bounded by group 453, so the two can
		// disagree if the list was filled independently.
		final Iterator<HatchGradientColors> it = this.gradientColors.iterator();
		try
		{
			while (it.hasNext())
			{
				final HatchGradientColors color = it.next();

				// Only values that are set get written
				if (color.getTintValues().hasValue())
					writer.writeNamedDouble(dxfStream, GroupCodes.formatCode(463), color.getTintValues().getValue().doubleValue());

				// Each color entry can yield up to three lines (463 tint, 63 index, 421 true
				// color) in that order, and an entry with none set writes nothing.
				if (color.getColorIndices().hasValue())
					writer.writeNamedShort(dxfStream, GroupCodes.formatCode(63), color.getColorIndices().getValue().shortValue());

				if (color.getTrueColors().hasValue())
					writer.writeNamedInt(dxfStream, GroupCodes.formatCode(421), color.getTrueColors().getValue().intValue());
			}
		} finally {
			// The iterator is disposed in finally only when it implements IDisposable, so a write
			// failure mid-loop still releases it.
			if (TypeHelper.isInstanceOf(it, IDisposable.class))
				((IDisposable) it).dispose();
		}

		// The gradient name closes the hatch-specific data, and extended data is written last,
		// after every AcDbHatch group.
		writer.writeOptionalString(skipCodes, dxfStream, 470, this.getGradientName(), "AcDbHatch");

		writer.writeExtendedData(dxfStream, this.getExtendedData());
	}

}
