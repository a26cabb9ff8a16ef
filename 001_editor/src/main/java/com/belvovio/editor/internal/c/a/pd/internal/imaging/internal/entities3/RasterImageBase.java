/*
 * Holds the shared state of raster-image and wipeout entities as mutable property objects and
 * serializes them as one subclass record. The constructor only sets the entity type and an empty
 * clip vertex list. Subclasses must assign origin, uVector, vVector, imageSize and the other
 * properties before writeSubclassData runs. That method writes the common entity data, then a
 * subclass marker chosen by runtime type, then the properties in a fixed order. The clip vertices
 * follow as x/y pairs, and extended data closes the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class RasterImageBase extends CadEntity
{
	private ShortProperty brightness;
	private IntProperty imageVersion;
	/**
	 * writeSubclassData emits these points in list order, one x/y pair per point.
	 */
	private ObjectList<Point2D2> clipVertices;
	private IntProperty imageCount;
	private ShortProperty displayFlag;
	private ShortProperty contrast;
	private ShortProperty fade;
	private StringTag imageDefReactor;
	private StringTag imageDefinition;
	private ShortProperty clipBoundaryType;
	private Point2D2 imageSize;
	private Vector3D origin;
	/**
	 * writeSubclassData never reads clipOrigin; only its accessors use it.
	 */
	private Point2D2 clipOrigin;
	private Vector3D uVector;
	private Vector3D vVector;
	private ShortProperty clipType;
	/**
	 * Among the classes shown, only the WipeoutEntity constructor sets this, and writeSubclassData
	 * does not write it.
	 */
	private BoolTag clipBoundary;

	public RasterImageBase()
	{
		// Sets type code 48 before any subclass constructor body runs, so subclasses see it
		// already set.
		setEntityType(48);
		// Starts non-null so the vertex loop in writeSubclassData can iterate even if a subclass
		// never assigns a list. A null later passed to setClipVertices would make that loop throw
		// NullPointerException.
		clipVertices = new ObjectList<Point2D2>();
	}

	public final BoolTag getClipBoundary()
	{
		return clipBoundary;
	}

	public final void setClipBoundary(BoolTag value)
	{
		clipBoundary = value;
	}

	public final ShortProperty getClipType()
	{
		return clipType;
	}

	public final void setClipType(ShortProperty value)
	{
		clipType = value;
	}

	public final ShortProperty getBrightness()
	{
		return brightness;
	}

	public final void setBrightness(ShortProperty value)
	{
		brightness = value;
	}

	public final IntProperty getImageVersion()
	{
		return imageVersion;
	}

	public final void setImageVersion(IntProperty value)
	{
		imageVersion = value;
	}

	/**
	 * Returns the live list rather than a copy, so callers add or remove clip vertices directly
	 * through it.
	 */
	public final ObjectList<Point2D2> getClipVertices()
	{
		return clipVertices;
	}

	/**
	 * Stores the list by reference. The subclasses' copyFrom passes another entity's list here, so
	 * both entities then share one list.
	 */
	public final void setClipVertices(ObjectList<Point2D2> value)
	{
		clipVertices = value;
	}

	public final IntProperty getImageCount()
	{
		return imageCount;
	}

	public final void setImageCount(IntProperty value)
	{
		imageCount = value;
	}

	public final ShortProperty getDisplayFlag()
	{
		return displayFlag;
	}

	public final void setDisplayFlag(ShortProperty value)
	{
		displayFlag = value;
	}

	public final ShortProperty getContrast()
	{
		return contrast;
	}

	public final void setContrast(ShortProperty value)
	{
		contrast = value;
	}

	public final ShortProperty getFade()
	{
		return fade;
	}

	public final void setFade(ShortProperty value)
	{
		fade = value;
	}

	public final StringTag getImageDefReactor()
	{
		return imageDefReactor;
	}

	public final void setImageDefReactor(StringTag value)
	{
		imageDefReactor = value;
	}

	public final StringTag getImageDefinition()
	{
		return imageDefinition;
	}

	public final void setImageDefinition(StringTag value)
	{
		imageDefinition = value;
	}

	public final ShortProperty getClipBoundaryType()
	{
		return clipBoundaryType;
	}

	public final void setClipBoundaryType(ShortProperty value)
	{
		clipBoundaryType = value;
	}

	public final Point2D2 getImageSize()
	{
		return imageSize;
	}

	public final void setImageSize(Point2D2 value)
	{
		imageSize = value;
	}

	public final Vector3D getOrigin()
	{
		return origin;
	}

	public final void setOrigin(Vector3D value)
	{
		origin = value;
	}

	public final Vector3D getUVector()
	{
		return uVector;
	}

	public final void setUVector(Vector3D value)
	{
		uVector = value;
	}

	public final Vector3D getVVector()
	{
		return vVector;
	}

	public final void setVVector(Vector3D value)
	{
		vVector = value;
	}

	public final Point2D2 getClipOrigin()
	{
		return clipOrigin;
	}

	public final void setClipOrigin(Point2D2 value)
	{
		clipOrigin = value;
	}

	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		// Because this has static type RasterImageBase, Java picks the visit overload for
		// RasterImageBase (or a supertype) at compile time. RasterImage2 and WipeoutEntity
		// therefore reach the same visit method unless they override accept.
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 streamContainer)
	{
		// Common entity data goes out first and everything below is appended after it, so the
		// order of these writes is the record layout.
		this.writeEntity(writer, streamContainer);

		// Runtime type decides the marker: a WipeoutEntity writes AcDbWipeout, and any other
		// instance, including RasterImage2, writes AcDbRasterImage, both under "100".
		if (TypeHelper.isType(this, WipeoutEntity.class))
		{
			writer.writeSubclassMarker(streamContainer, "100", "AcDbWipeout");
		}
		else
		{
			writer.writeSubclassMarker(streamContainer, "100", "AcDbRasterImage");
		}

		// These properties are dereferenced without checks. After the base constructor alone,
		// origin, uVector, vVector and imageSize are null, and the first of them reached throws
		// NullPointerException. Each vector goes out as three doubles: X, Y, then getStorage.
		writer.writeIntProperty(streamContainer, this.imageVersion);
		writer.writeDouble(streamContainer, this.origin.getX());
		writer.writeDouble(streamContainer, this.origin.getY());
		writer.writeDouble(streamContainer, this.origin.getStorage());
		writer.writeDouble(streamContainer, this.uVector.getX());
		writer.writeDouble(streamContainer, this.uVector.getY());
		writer.writeDouble(streamContainer, this.uVector.getStorage());
		writer.writeDouble(streamContainer, this.vVector.getX());
		writer.writeDouble(streamContainer, this.vVector.getY());
		writer.writeDouble(streamContainer, this.vVector.getStorage());
		writer.writeHandle(streamContainer, this.imageSize.getXHandle());
		writer.writeHandle(streamContainer, this.imageSize.getYHandle());
		writer.writeStringTag(streamContainer, this.imageDefinition);
		writer.writeShortProperty(streamContainer, this.clipBoundaryType);
		writer.writeShortProperty(streamContainer, this.displayFlag);
		writer.writeShortProperty(streamContainer, this.brightness);
		writer.writeShortProperty(streamContainer, this.contrast);
		writer.writeShortProperty(streamContainer, this.fade);
		writer.writeShortProperty(streamContainer, this.fade);
		writer.writeStringTag(streamContainer, this.imageDefReactor);
		writer.writeShortProperty(streamContainer, this.clipType);
		writer.writeIntProperty(streamContainer, this.imageCount);

		// An empty list writes nothing here. For points (1,2) and (3,4) the loop writes 14 with 1,
		// 24 with 2, 14 with 3, then 24 with 4.
		Iterator iterator = clipVertices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// The raw Iterator forces this cast, so an element that is not a Point2D2 throws
				// ClassCastException before anything is written for it.
				Point2D2 vertex = (Point2D2) iterator.next();
				writer.writeDoubleCode(streamContainer, IntUtils.formatInt(14), vertex.getX());
				writer.writeDoubleCode(streamContainer, IntUtils.formatInt(24), vertex.getY());
			}
		}
		finally
		{
			// Release the iterator if it holds resources
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Extended data comes after the last vertex pair, closing the record.
		writer.writeExtendedData(streamContainer, this.getExtendedData());
	}
}
