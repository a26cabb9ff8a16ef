/*
 * Models a block insertion entity whose properties are kept in group-coded tag objects registered
 * under the "AcDbBlockReference" subclass, with one extra code-66 tag under "AcDbMInsertBlock".
 * Each getter and setter reads or writes its tag directly, so the tags are the only storage. The
 * constructor creates every tag through TagFactory, starts the three scale factors at 1.0 and
 * marks them non-optional. write emits the common entity data, then a "100" subclass marker, then
 * the attributes flag, block name, insertion point, scales, rotation, grid counts and spacing,
 * extrusion, and finally extended data. The attributes flag goes through a validity test on the
 * two code-66 tags, and getter, setter and write all use the same test.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 Block reference.
*/
public class BlockReference extends DxfEntity
{
	/**
	 * Code 70 tag holding the column count of the grid pattern; it pairs with rowCount (71) and
	 * with the spacings under codes 44 and 45.
	 */
	private final ShortTag columnCount;
	/**
	 Gets or sets count of columns in the grid pattern.
	*/
	public final short getColumnCount()
	 {
		return this.columnCount.getValue();
	 }
	 public final void setColumnCount(short value)
	 {
		 this.columnCount.setValue(value);
	 }
	private final DoubleTag columnSpacing;
	/**
	 Gets or sets column spacing within the pattern.
	*/
	public final double getColumnSpacing()
	 {
		return this.columnSpacing.getValue();
	 }
	 public final void setColumnSpacing(double value)
	 {
		 this.columnSpacing.setValue(value);
	 }
	/**
	 * Two code-66 tags for the same flag, one per subclass; only one of them is read or written at
	 * a time.
	 */
	private final ShortTag attributesFlag;
	private final ShortTag minsertAttributesFlag;
	/**
	 Gets or sets the attributes flag; the multiple-insert tag is used when only it is valid.
	*/
	public final short getAttributesFlag()
	 {
		// The multiple-insert tag is chosen only when the block-reference code-66 tag is invalid
		// and the multiple-insert one is valid. In every other case the block-reference tag is
		// used, including when both are valid or both invalid.
		if (!context.get_Item("AcDbBlockReference").getTag(66).isValid() && context.get_Item("AcDbMInsertBlock").getTag(66).isValid())
		{
			return minsertAttributesFlag.getValue();
		}
		else
		{
			return attributesFlag.getValue();
		}
	}
	
	public final void setAttributesFlag(short value)
	{
		// Same test as the getter, so a value set here is read back from the same tag it was
		// written to.
		if (!context.get_Item("AcDbBlockReference").getTag(66).isValid() && context.get_Item("AcDbMInsertBlock").getTag(66).isValid())
		{
			minsertAttributesFlag.setValue(value);
		}
		else
		{
			attributesFlag.setValue(value);
		}
	}
	
	/**
	 * Vector3 over codes 10, 20 and 30, registered under the block-reference subclass in the
	 * constructor; the getter returns this field itself, so callers change the entity through it.
	 */
	private final Vector3 insertionPoint;
	/**
	 Gets entity insertion point.
	*/
	public final Vector3 getInsertionPoint()
	{
		return this.insertionPoint;
	}
	
	private final StringTag blockName;
	/**
	 Gets or sets name of the block.
	*/
	public final String getBlockName()
	 {
		return this.blockName.getValue();
	 }
	 public final void setBlockName(String value)
	 {
		 this.blockName.setValue(value);
	 }
	private final DoubleTag rotation;
	/**
	 Gets or sets block rotation angle.
	*/
	public final double getRotation()
	 {
		return this.rotation.getValue();
	 }
	 public final void setRotation(double value)
	 {
		 this.rotation.setValue(value);
	 }
	private final ShortTag rowCount;
	/**
	 Gets or sets count of rows in the grid pattern.
	*/
	public final short getRowCount()
	 {
		return this.rowCount.getValue();
	 }
	 public final void setRowCount(short value)
	 {
		 this.rowCount.setValue(value);
	 }
	private final DoubleTag rowSpacing;
	/**
	 Gets or sets row spacing within the pattern.
	*/
	public final double getRowSpacing()
	 {
		return this.rowSpacing.getValue();
	 }
	 public final void setRowSpacing(double value)
	 {
		 this.rowSpacing.setValue(value);
	 }
	private final DoubleTag scaleX;
	/**
	 Gets or sets x-axis scale factor.
	*/
	public final double getScaleX()
	 {
		return this.scaleX.getValue();
	 }
	 public final void setScaleX(double value)
	 {
		 this.scaleX.setValue(value);
	 }
	private final DoubleTag scaleY;
	/**
	 Gets or sets y-axis scale factor.
	*/
	public final double getScaleY()
	 {
		return this.scaleY.getValue();
	 }
	 public final void setScaleY(double value)
	 {
		 this.scaleY.setValue(value);
	 }
	private final DoubleTag scaleZ;
	/**
	 Gets or sets z-axis scale factor.
	*/
	public final double getScaleZ()
	 {
		return this.scaleZ.getValue();
	 }
	 public final void setScaleZ(double value)
	 {
		 this.scaleZ.setValue(value);
	 }
	/**
	 Initializes a new instance of the BlockReference class.
	*/
	public BlockReference()
	{
		this.setSpace(0x000F);
		// Registers the inherited extrusion under this subclass; write emits its components under
		// codes 210, 220 and 230.
		this.getExtrusion().addProperty("AcDbBlockReference", this);
		this.attributesFlag = (ShortTag)TagFactory.create(66, this, "AcDbBlockReference");
		this.minsertAttributesFlag = (ShortTag)TagFactory.create(66, this, "AcDbMInsertBlock");
		this.blockName = (StringTag)TagFactory.create(2, this, "AcDbBlockReference");
		this.insertionPoint = Vector3.create(10, 20, 30);
		this.insertionPoint.addProperty("AcDbBlockReference", this);
		this.scaleX = (DoubleTag)TagFactory.create(41, this, "AcDbBlockReference");
		this.scaleY = (DoubleTag)TagFactory.create(42, this, "AcDbBlockReference");
		this.scaleZ = (DoubleTag)TagFactory.create(43, this, "AcDbBlockReference");
		this.rotation = (DoubleTag)TagFactory.create(50, this, "AcDbBlockReference");
		this.columnCount = (ShortTag)TagFactory.create(70, this, "AcDbBlockReference");
		this.rowCount = (ShortTag)TagFactory.create(71, this, "AcDbBlockReference");
		this.columnSpacing = (DoubleTag)TagFactory.create(44, this, "AcDbBlockReference");
		this.rowSpacing = (DoubleTag)TagFactory.create(45, this, "AcDbBlockReference");
		// Scale factors start at 1.0, so a newly built reference has identity scale in all three
		// axes until a setter changes them.
		this.scaleX.setValue(1.0);
		this.scaleY.setValue(1.0);
		this.scaleZ.setValue(1.0);
		this.scaleX.setOptional(false);
		this.scaleY.setOptional(false);
		this.scaleZ.setOptional(false);
	}
	
	/**
	 Gets the type code.
	*/
	@Override
	public int getTypeCode()
	{
		return 7;
	}
	
	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		// Double dispatch: the visitor's overload for BlockReference is selected by the static
		// type of this.
		visitor.visit(this);
	}
	
	@Override
	public void write(DwgObjectWriter s, StreamContainer container)
	{
		// Common entity data must come first; the "100" subclass marker and the block-reference
		// codes follow it.
		writeEntityData(s, container);
		s.writeNamedString(container, "100", "AcDbBlockReference");
		// The value comes from getAttributesFlag, which applies the same test, so the written
		// value and the subclass name passed with it always match.
		if (!context.get_Item("AcDbBlockReference").getTag(66).isValid() && context.get_Item("AcDbMInsertBlock").getTag(66).isValid())
		{
			s.writeLookupShort(context, container, 66, this.getAttributesFlag(), "AcDbMInsertBlock");
		}
		else
		{
			s.writeLookupShort(context, container, 66, this.getAttributesFlag(), "AcDbBlockReference");
		}
	
		// Invariant culture keeps the formatted group codes independent of the running locale.
		CultureInfo2 cultureInfo = CultureInfo2.getInvariant();
		String formattedCode = GroupCodes.formatCode(2, cultureInfo);
		// Block name and insertion point go through writeNamed* with a formatted code and no
		// context, unlike the other fields, which use writeLookup* with the context and subclass
		// name.
		s.writeNamedString(container, formattedCode, this.getBlockName());
	
		formattedCode = GroupCodes.formatCode(10, cultureInfo);
		s.writeNamedDouble(container, formattedCode, this.getInsertionPoint().getX());
	
		formattedCode = GroupCodes.formatCode(20, cultureInfo);
		s.writeNamedDouble(container, formattedCode, this.getInsertionPoint().getY());
	
		formattedCode = GroupCodes.formatCode(30, cultureInfo);
		s.writeNamedDouble(container, formattedCode, this.getInsertionPoint().getZ());
	
		s.writeLookupDouble(context, container, 41, this.getScaleX(), "AcDbBlockReference");
		s.writeLookupDouble(context, container, 42, this.getScaleY(), "AcDbBlockReference");
		s.writeLookupDouble(context, container, 43, this.getScaleZ(), "AcDbBlockReference");
		s.writeLookupDouble(context, container, 50, this.getRotation(), "AcDbBlockReference");
		s.writeLookupShort(context, container, 70, this.getColumnCount(), "AcDbBlockReference");
		s.writeLookupShort(context, container, 71, this.getRowCount(), "AcDbBlockReference");
		s.writeLookupDouble(context, container, 44, this.getColumnSpacing(), "AcDbBlockReference");
		s.writeLookupDouble(context, container, 45, this.getRowSpacing(), "AcDbBlockReference");
		// Extrusion components are written last among the subclass fields, just before extended
		// data.
		s.writeLookupDouble(context, container, 210, this.getExtrusion().getX(), "AcDbBlockReference");
		s.writeLookupDouble(context, container, 220, this.getExtrusion().getY(), "AcDbBlockReference");
		s.writeLookupDouble(context, container, 230, this.getExtrusion().getZ(), "AcDbBlockReference");
		s.writeExtendedData(container, getXData());
	}
}
