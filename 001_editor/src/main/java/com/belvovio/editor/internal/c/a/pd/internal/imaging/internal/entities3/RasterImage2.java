/*
 * Builds a raster-image entity. Its constructor fills the image properties of RasterImageBase with
 * fresh value objects tagged "AcDbRasterImage", and copyFrom takes those same objects over from
 * another RasterImage2. RasterImageBase.writeSubclassData later reads these properties in a fixed
 * order, so each property that method reads must be set before any write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class RasterImage2 extends RasterImageBase
{
	public RasterImage2()
	{
		// Each DxfValueFactory.create call receives a number, this entity as owner and the
		// subclass name, and its result is cast to the expected property type. A factory result of
		// another type therefore fails here with ClassCastException.
		this.setImageVersion((IntProperty) DxfValueFactory.create(90, this, "AcDbRasterImage"));
		// Vectors and the image size are built from their per-component numbers (10, 20, 30 here).
		// They are then passed to resetAndWrite with the same subclass name and owner that the
		// factory-made values get.
		this.setOrigin(Vector3D.of(10, 20, 30));
		this.getOrigin().resetAndWrite("AcDbRasterImage", this);
		this.setUVector(Vector3D.of(11, 21, 31));
		this.getUVector().resetAndWrite("AcDbRasterImage", this);
		this.setVVector(Vector3D.of(12, 22, 32));
		this.getVVector().resetAndWrite("AcDbRasterImage", this);
		this.setImageSize(Point2D2.create(13, 23));
		this.getImageSize().resetAndWrite("AcDbRasterImage", this);
		this.setImageDefinition((StringTag) DxfValueFactory.create(340, this, "AcDbRasterImage"));
		this.setClipBoundaryType((ShortProperty) DxfValueFactory.create(70, this, "AcDbRasterImage"));
		this.setDisplayFlag((ShortProperty) DxfValueFactory.create(280, this, "AcDbRasterImage"));
		this.setBrightness((ShortProperty) DxfValueFactory.create(281, this, "AcDbRasterImage"));
		// Brightness and contrast start at 50, while every other short property keeps whatever
		// value the factory gives it.
		this.getBrightness().setValue((short)50);
		this.setContrast((ShortProperty) DxfValueFactory.create(282, this, "AcDbRasterImage"));
		this.getContrast().setValue((short)50);
		this.setFade((ShortProperty) DxfValueFactory.create(283, this, "AcDbRasterImage"));
		this.setImageDefReactor((StringTag) DxfValueFactory.create(360, this, "AcDbRasterImage"));
		this.setClipType((ShortProperty) DxfValueFactory.create(71, this, "AcDbRasterImage"));
		this.setImageCount((IntProperty) DxfValueFactory.create(91, this, "AcDbRasterImage"));
		// Replaces the empty vertex list that RasterImageBase already made with another empty one.
		// This constructor leaves clipBoundary and clipOrigin unset, so they are null.
		this.setClipVertices(new ObjectList<>());
	}

	@Override
	public void copyFrom(CadDocumentBase obj)
	{
		// The base copy runs first, so the fields assigned below override anything it set for the
		// same properties.
		super.copyFrom(obj);
		RasterImage2 entity = TypeHelper.asType(obj, RasterImage2.class);
		
		// A null result skips the image fields entirely, leaving only what super.copyFrom copied.
		if (entity != null)
		{
			// The setters store the other entity's objects themselves, so afterwards both entities
			// share the same property instances and clip vertex list. Changing a value or adding a
			// vertex through one entity is seen by the other. clipBoundary and clipOrigin are not
			// copied and keep their previous values.
			this.setImageVersion(entity.getImageVersion());
			this.setOrigin(entity.getOrigin());
			this.setUVector(entity.getUVector());
			this.setVVector(entity.getVVector());
			this.setImageSize(entity.getImageSize());
			this.setImageDefinition(entity.getImageDefinition());
			this.setClipBoundaryType(entity.getClipBoundaryType());
			this.setDisplayFlag(entity.getDisplayFlag());
			this.setBrightness(entity.getBrightness());
			this.setContrast(entity.getContrast());
			this.setFade(entity.getFade());
			this.setImageDefReactor(entity.getImageDefReactor());
			this.setClipType(entity.getClipType());
			this.setImageCount(entity.getImageCount());
			this.setClipVertices(entity.getClipVertices());
		}
	}
}
