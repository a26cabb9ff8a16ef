/*
 * Builds a wipeout entity. Its constructor fills the same properties as RasterImage2 but tags each
 * value with "AcDbWipeout" and also creates the clipBoundary flag. For instances of this class,
 * RasterImageBase.writeSubclassData picks the AcDbWipeout marker. copyFrom takes over another
 * wipeout's property objects, and read decodes the entity's proxy graphics into a list of readers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.GraphicsDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class WipeoutEntity extends RasterImageBase
{
	public WipeoutEntity()
	{
		// Every factory value and vector is registered under "AcDbWipeout" with this entity as
		// owner, and each result is cast to the property type its setter expects.
		this.setImageVersion((IntProperty) DxfValueFactory.create(90, this, "AcDbWipeout"));
		this.setOrigin(Vector3D.of(10, 20, 30));
		this.getOrigin().resetAndWrite("AcDbWipeout", this);
		this.setUVector(Vector3D.of(11, 21, 31));
		this.getUVector().resetAndWrite("AcDbWipeout", this);
		this.setVVector(Vector3D.of(12, 22, 32));
		this.getVVector().resetAndWrite("AcDbWipeout", this);
		this.setImageSize(Point2D2.create(13, 23));
		this.getImageSize().resetAndWrite("AcDbWipeout", this);
		this.setImageDefinition((StringTag) DxfValueFactory.create(340, this, "AcDbWipeout"));
		this.setClipBoundaryType((ShortProperty) DxfValueFactory.create(70, this, "AcDbWipeout"));
		this.setDisplayFlag((ShortProperty) DxfValueFactory.create(280, this, "AcDbWipeout"));
		this.setBrightness((ShortProperty) DxfValueFactory.create(281, this, "AcDbWipeout"));
		// Brightness and contrast start at 50, while the other short properties keep the factory's
		// value.
		this.getBrightness().setValue((short)50);
		this.setContrast((ShortProperty) DxfValueFactory.create(282, this, "AcDbWipeout"));
		this.getContrast().setValue((short)50);
		this.setFade((ShortProperty) DxfValueFactory.create(283, this, "AcDbWipeout"));
		// Unlike RasterImage2, a wipeout gets a clipBoundary tag, built with its own number (290)
		// and cast to BoolTag. writeSubclassData does not write this tag.
		this.setClipBoundary((BoolTag) DxfValueFactory.create(290, this, "AcDbWipeout"));
		this.setImageDefReactor((StringTag) DxfValueFactory.create(360, this, "AcDbWipeout"));
		this.setClipType((ShortProperty) DxfValueFactory.create(71, this, "AcDbWipeout"));
		this.setImageCount((IntProperty) DxfValueFactory.create(91, this, "AcDbWipeout"));
		// Replaces the base's empty vertex list with a new empty one. clipOrigin stays null.
		this.setClipVertices(new ObjectList<>());
	}

	public final ObjectList<DwgBinaryReader> read(CursorState cursor)
	{
		// Each call makes a new GraphicsDataReader over the current proxy graphics and the given
		// cursor, so the entity keeps no reader state between calls.
		return new GraphicsDataReader(this.getProxyGraphics(), cursor).read();
	}

	@Override
	public void copyFrom(CadDocumentBase obj)
	{
		// The base copy runs first, and the image fields below overwrite it when obj is a wipeout.
		super.copyFrom(obj);
		WipeoutEntity entity = TypeHelper.asType(obj, WipeoutEntity.class);
		// A null result leaves only what super.copyFrom copied.
		if (entity != null)
		{
			// The same objects are stored rather than copies, so both wipeouts then share their
			// property instances and vertex list. An edit made through either entity shows in
			// both.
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
