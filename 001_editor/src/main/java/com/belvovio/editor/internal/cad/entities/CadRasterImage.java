/*
 * Models a raster image placed in a drawing: its insertion point, the U and V vectors, its clip
 * size, the handle of its image definition, display settings and a clip boundary. Most values live
 * in tags created against this entity under the AcDbRasterImage subclass, and the getters and
 * setters read and write those tags; the three vectors and the clip-vertex list are plain fields.
 * The second constructor fills the tags from a CadRasterImageDef and caller points. writeTo emits
 * every value in a fixed group-code order and writes a rectangular clip boundary of its own when
 * none is given.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Raster image entity (AcDbRasterImage).
 */
public class CadRasterImage extends DxfEntity
{
	/**
	 * Class version (90)
	 */
	private final IntTag classVersion;

	/**
	 * Insertion Point; x (10)
	 * y (20)
	 * z (30)
	 */
	private Vector3 insertionPoint;

	/**
	 * U-vector; x (11)
	 * y (21)
	 * z (31)
	 */
	private Vector3 uVector;

	/**
	 * V-vector; x (12)
	 * y (22)
	 * z (32)
	 */
	private Vector3 vVector;

	/**
	 * Image size along U, copied from the image definition (13)
	 */
	private final DoubleTag clipX;

	/**
	 * Image size along V, copied from the image definition (23)
	 */
	private final DoubleTag clipY;

	/**
	 * Handle of the image definition (340)
	 */
	private final StringTag imageDefHandle;

	/**
	 * Image display properties (70)
	 */
	private final ShortTag displayFlags;

	/**
	 * Clipping state (280)
	 */
	private final ShortTag clippingState;

	/**
	 * Default = 50 (281)
	 */
	private final ShortTag brightness;

	/**
	 * Default = 50 (282)
	 */
	private final ShortTag contrast;

	/**
	 * Default = 0 (283)
	 */
	private final ShortTag fade;

	/**
	 * Handle (360)
	 */
	private final StringTag ownerHandle;

	/**
	 * Clipping boundary type, 1 = rectangular (71)
	 */
	private final ShortTag clipBoundaryType;

	/**
	 * Number of clip boundary vertices that follow (91)
	 */
	private final IntTag clipVertexCount;

	/**
	 * Clip boundary vertices; x (14)
	 * y (24)
	 */
	private List<DimensionPoint> clipVertices;

	/**
	 * Boolean flag (290)
	 */
	private final BoolTag loaded;

	public CadRasterImage()
	{
		super();

		// Tags made by TagFactory.create receive this entity and the subclass name. displayFlags,
		// brightness, contrast and fade are built directly and attached with addTag.
		this.setEntityType(14);
		this.classVersion = (IntTag) TagFactory.create(90, this, "AcDbRasterImage");

		this.insertionPoint = Vector3.create(10, 20, 30);
		this.insertionPoint.registerTags("AcDbRasterImage", this);

		this.uVector = Vector3.create(11, 21, 31);
		this.uVector.registerTags("AcDbRasterImage", this);

		this.vVector = Vector3.create(12, 22, 32);
		this.vVector.registerTags("AcDbRasterImage", this);

		this.clipX = (DoubleTag) TagFactory.create(13, this, "AcDbRasterImage");
		this.clipY = (DoubleTag) TagFactory.create(23, this, "AcDbRasterImage");

		this.imageDefHandle = (StringTag) TagFactory.create(340, this, "AcDbRasterImage");

		this.displayFlags = new ShortTag(70);
		this.addTag("AcDbRasterImage", this.displayFlags);
		this.clippingState = (ShortTag) TagFactory.create(280, this, "AcDbRasterImage");

		// Brightness and contrast start at 50 and fade at 0; these three are attached with addTag
		// only at the very end of the constructor.
		this.brightness = new ShortTag(281, 0, (short) 50);
		this.contrast = new ShortTag(282, 0, (short) 50);
		this.fade = new ShortTag(283, 0, (short) 0);
		this.ownerHandle = (StringTag) TagFactory.create(360, this, "AcDbRasterImage");

		this.clipBoundaryType = (ShortTag) TagFactory.create(71, this, "AcDbRasterImage");
		this.clipVertexCount = (IntTag) TagFactory.create(91, this, "AcDbRasterImage");

		// Starts empty; writeTo reads it only when the boundary type is not 1 or the vertex count
		// is non-zero.
		this.clipVertices = new List<DimensionPoint>();

		this.loaded = (BoolTag) TagFactory.create(290, this, "AcDbRasterImage");

		this.addTag("AcDbRasterImage", this.brightness);
		this.addTag("AcDbRasterImage", this.contrast);
		this.addTag("AcDbRasterImage", this.fade);
	}

	/**
	 * Runs the default constructor, then checks every argument before copying any value. A null
	 * image def, insertion point or vector raises ArgumentNullException, and a definition whose
	 * handle is null or empty raises ArgumentException.
	 */
	public CadRasterImage(CadRasterImageDef imageDef, Vector3 insertionPoint, Vector3 uVector, Vector3 vVector)
	{
		this();

		if (imageDef == null)
		{
			throw new ArgumentNullException("imageDef");
		}

		if (StringHelper.isNullOrEmpty(imageDef.getObjectHandle()))
		{
			throw new ArgumentException("CadRasterImageDef.ObjectHandle must be defined");
		}

		if (insertionPoint == null)
		{
			throw new ArgumentNullException("insertionPoint");
		}

		if (uVector == null)
		{
			throw new ArgumentNullException("uVector");
		}

		if (vVector == null)
		{
			throw new ArgumentNullException("vVector");
		}

		// Copies the coordinates into the tags of the Vector3 objects created by this(), so those
		// registered objects are kept and the caller's vectors are not stored.
		this.insertionPoint.getXTag().setValue(insertionPoint.getX());
		this.insertionPoint.getYTag().setValue(insertionPoint.getY());
		this.insertionPoint.getZTag().setValue(insertionPoint.getZ());

		this.uVector.getXTag().setValue(uVector.getX());
		this.uVector.getYTag().setValue(uVector.getY());
		this.uVector.getZTag().setValue(uVector.getZ());

		this.vVector.getXTag().setValue(vVector.getX());
		this.vVector.getYTag().setValue(vVector.getY());
		this.vVector.getZTag().setValue(vVector.getZ());

		// The clip size comes from the definition's image size, so a 640 by 480 definition gives
		// clipX 640 and clipY 480. The boundary type becomes 1, the rectangular case that writeTo
		// can fill in by itself.
		this.setImageDefHandle(imageDef.getObjectHandle());
		this.setClipX(imageDef.getImageSizeU());
		this.setClipY(imageDef.getImageSizeV());
		this.setClipBoundaryType((short) 1);
		this.setDisplayFlags((short) 0x0007);
	}
	public final boolean isLoaded()
	{
		return this.loaded.getValue();
	}
	public final void setLoaded(boolean value)
	{
		this.loaded.setValue(value);
	}
	/**
	 * Returns the live list, so edits made through it show up in the next writeTo; its length is
	 * not tied to clipVertexCount.
	 */
	public final List<DimensionPoint> getClipVertices()
	{
		return this.clipVertices;
	}
	public final void setClipVertices(List<DimensionPoint> value)
	{
		this.clipVertices = value;
	}
	public final int getClipVertexCount()
	{
		return this.clipVertexCount.getValue();
	}
	/**
	 * This count, not the size of the list, is what writeTo writes as group 91 in the
	 * explicit-vertex case, so keep the two equal.
	 */
	public final void setClipVertexCount(int value)
	{
		this.clipVertexCount.setValue(value);
	}
	public final short getClipBoundaryType()
	{
		return this.clipBoundaryType.getValue();
	}
	public final void setClipBoundaryType(short value)
	{
		this.clipBoundaryType.setValue(value);
	}
	public final int getClassVersion()
	{
		return this.classVersion.getValue();
	}
	public final void setClassVersion(int value)
	{
		this.classVersion.setValue(value);
	}
	public final short getBrightness()
	{
		return this.brightness.getValue();
	}
	public final void setBrightness(short value)
	{
		this.brightness.setValue(value);
	}
	public final short getContrast()
	{
		return this.contrast.getValue();
	}
	public final void setContrast(short value)
	{
		this.contrast.setValue(value);
	}
	public final short getFade()
	{
		return this.fade.getValue();
	}
	public final void setFade(short value)
	{
		this.fade.setValue(value);
	}
	public final short getDisplayFlags()
	{
		return this.displayFlags.getValue();
	}
	public final void setDisplayFlags(short value)
	{
		this.displayFlags.setValue(value);
	}
	public final short getClippingState()
	{
		return this.clippingState.getValue();
	}
	public final void setClippingState(short value)
	{
		this.clippingState.setValue(value);
	}
	public final String getOwnerHandle()
	{
		return this.ownerHandle.getValue();
	}
	public final void setOwnerHandle(String value)
	{
		this.ownerHandle.setValue(value);
	}
	public final String getImageDefHandle()
	{
		return this.imageDefHandle.getValue();
	}
	public final void setImageDefHandle(String value)
	{
		this.imageDefHandle.setValue(value);
	}
	public final Vector3 getInsertionPoint()
	{
		return this.insertionPoint;
	}
	/**
	 * Replaces the Vector3 field that writeTo reads; the tag values set by the constructor are
	 * left on the previous object and are not updated.
	 */
	public final void setInsertionPoint(Vector3 value)
	{
		this.insertionPoint = value;
	}
	public final double getClipX()
	{
		return this.clipX.getValue();
	}
	public final void setClipX(double value)
	{
		this.clipX.setValue(value);
	}
	public final double getClipY()
	{
		return this.clipY.getValue();
	}
	public final void setClipY(double value)
	{
		this.clipY.setValue(value);
	}
	public final Vector3 getUVector()
	{
		return this.uVector;
	}
	public final void setUVector(Vector3 value)
	{
		this.uVector = value;
	}
	public final Vector3 getVVector()
	{
		return this.vVector;
	}
	public final void setVVector(Vector3 value)
	{
		this.vVector = value;
	}

	@Override
	public void accept(NodeVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void writeTo(DwgObjectWriter writer, StreamContainer stream)
	{
		// Common entity data precedes the AcDbRasterImage marker. The groups then follow in this
		// fixed order: 90, the three vectors, 13/23, 340, the display shorts, 290, 360, 71 and the
		// clip vertices, with extended data last.
		this.writeEntityData(writer, stream);

		writer.writeString(stream, "100", "AcDbRasterImage");

		writer.writeLookupInt(this.properties, stream, 90, this.getClassVersion(), "AcDbRasterImage");
		// The vectors, the clip size and the image-def handle go through plain writeDouble or
		// writeString with GroupCodes.toCodeString. The other values go through the lookup
		// writers, which also receive the properties and the subclass name.
		writer.writeDouble(stream, GroupCodes.toCodeString(10), this.insertionPoint.getX());
		writer.writeDouble(stream, GroupCodes.toCodeString(20), this.insertionPoint.getY());
		writer.writeDouble(stream, GroupCodes.toCodeString(30), this.insertionPoint.getZ());

		writer.writeDouble(stream, GroupCodes.toCodeString(11), this.uVector.getX());
		writer.writeDouble(stream, GroupCodes.toCodeString(21), this.uVector.getY());
		writer.writeDouble(stream, GroupCodes.toCodeString(31), this.uVector.getZ());

		writer.writeDouble(stream, GroupCodes.toCodeString(12), this.vVector.getX());
		writer.writeDouble(stream, GroupCodes.toCodeString(22), this.vVector.getY());
		writer.writeDouble(stream, GroupCodes.toCodeString(32), this.vVector.getZ());

		writer.writeDouble(stream, GroupCodes.toCodeString(13), this.getClipX());
		writer.writeDouble(stream, GroupCodes.toCodeString(23), this.getClipY());

		writer.writeString(stream, GroupCodes.toCodeString(340), this.getImageDefHandle());

		writer.writeLookupShort(this.properties, stream, 70, this.getDisplayFlags(), "AcDbRasterImage");
		writer.writeLookupShort(this.properties, stream, 280, this.getClippingState(), "AcDbRasterImage");
		writer.writeLookupShort(this.properties, stream, 281, this.getBrightness(), "AcDbRasterImage");
		writer.writeLookupShort(this.properties, stream, 282, this.getContrast(), "AcDbRasterImage");
		writer.writeLookupShort(this.properties, stream, 283, this.getFade(), "AcDbRasterImage");

		writer.writeLookupBool(this.properties, stream, 290, this.isLoaded(), "AcDbRasterImage");
		writer.writeLookupString(this.properties, stream, 360, this.getOwnerHandle(), "AcDbRasterImage");

		writer.writeLookupShort(this.properties, stream, 71, this.getClipBoundaryType(), "AcDbRasterImage");

		// When the boundary type is 1 and the vertex count is 0, the code writes a count of 2 and
		// two corners spanning the whole image, and it ignores clipVertices even if the list holds
		// points. For a 640 by 480 image the corners are (-0.5, -0.5) and (639.5, 479.5).
		if ((this.getClipBoundaryType() == 1) && (this.getClipVertexCount() == 0))
		{
			// No vertices given: write a rectangle covering the whole image
			writer.writeLookupInt(this.properties, stream, 91, 2, "AcDbRasterImage");
			DimensionPoint topLeft = new DimensionPoint(-0.5d, -0.5d);
			DimensionPoint bottomRight = new DimensionPoint((this.getClipX() - 0.5d), (this.getClipY() - 0.5d));

			writer.writeDouble(stream, GroupCodes.toCodeString(14), topLeft.getX());
			writer.writeDouble(stream, GroupCodes.toCodeString(24), topLeft.getY());
			writer.writeDouble(stream, GroupCodes.toCodeString(14), bottomRight.getX());
			writer.writeDouble(stream, GroupCodes.toCodeString(24), bottomRight.getY());
		}
		else
		{
			// Otherwise the code writes the stored count, then an x (14) and y (24) pair for each
			// list entry in order; an empty list writes only the count.
			writer.writeLookupInt(this.properties, stream, 91, this.getClipVertexCount(), "AcDbRasterImage");
			Iterator<DimensionPoint> iterator = this.clipVertices.iterator();
			try
			{
				while (iterator.hasNext())
				{
					DimensionPoint v = iterator.next();
					writer.writeDouble(stream, GroupCodes.toCodeString(14), v.getX());
					writer.writeDouble(stream, GroupCodes.toCodeString(24), v.getY());
				}
			}
			finally
			{
				// The iterator is disposed in finally when it implements IDisposable, so disposal
				// also happens if a write throws.
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		writer.writeExtendedData(stream, this.getExtendedData());
	}
}
