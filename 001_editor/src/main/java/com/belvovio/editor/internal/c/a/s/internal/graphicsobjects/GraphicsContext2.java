package com.belvovio.editor.internal.c.a.s.internal.graphicsobjects;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.ObjectState;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FontData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageAttributesData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData3;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SolidBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.StringFormatRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.VersionedRecord;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class GraphicsContext2
{
	private Dictionary<Integer, ObjectEntry> objects = new Dictionary<Integer, ObjectEntry>();
	private ObjectState context;
	private TransformablePaint brush = null;
	private BrushRecord2 brushState = null;
	private Pen2 pen = null;
	private PenData2 penState = null;
	private GraphicsPath2 path = null;
	private PathData pathState = null;
	private ClipRegion region = null;
	private ImageRecord2 regionState = null;
	private EditorFont font = null;
	private FontData2 fontState = null;
	private StringFormat2 stringFormat = null;
	private StringFormatRecord stringFormatState = null;
	private com.belvovio.editor.internal.imaging3.ImageAttributes2 imageAttributes = null;
	private ImageAttributesData imageAttributesState = null;
	private Image2 image = null;
	private ImageData3 imageState = null;

	private Stack<GraphicsState> stateStack = new Stack<GraphicsState>();
	private Dictionary<Integer, GraphicsState> stateSlots = new Dictionary<Integer, GraphicsState>();

	private Matrix2 transform = new Matrix2();
	private float pageScale = 1;
	private int pageUnit = 1;


	private Matrix2 worldTransform = new Matrix2();
	private final DeviceContext surface;
	private RasterBitmap clip;

	/**
	 * Specifies whether the current context was modified.
	 */
	public boolean modified;


	/**
	 * Initializes the graphics context.
	 * @param surface The surface.
	 * @param context The state.
	 */
	public GraphicsContext2(DeviceContext surface, ObjectState context)
	{
		this.surface = surface;
		this.context = context;

		this.pageScale = 1.0f;
		this.pageUnit = 1;
	}

	/**
	 * Sets the target image for drawing operations by the current context.
	 * @param target The target surface.
	 */
	public final void setTarget(Object target)
	{
		this.surface.setSurface(target);
	}

	/**
	 * Gets the target as the specified type.
	 * @param <TSurface> Target type.
	 * @return Returns the surface.
	 */
	public final <TSurface> TSurface getTarget()
	{
		return surface.getSurface();
	}

	/**
	 * Gets the settings.
	 * @return Returns the settings.
	 */
	public final RenderSettings getDevice()
	{
		return this.context.getOwner();
	}

	/**
	 * Gets the clip region.
	 * @return Returns the clip region.
	 */
	public final ClipRegion getClipRegion()
	{
		return this.context.getSecondaryList();
	}

	/**
	 * Sets the clip region.
	 * @param clipRegion The clip region.
	 */
	public final void setClipRegion(ClipRegion clipRegion)
	{
		this.context.setAuxList(clipRegion);
		this.modified = true;
	}

	/**
	 * Gets the surface transform.
	 * @return Returns the surface transform.
	 */
	public final Matrix2 getSurfaceTransform()
	{
		return this.surface.getDeviceMatrix();
	}

	/**
	 * Gets the world transform.
	 * @return Returns the world transform.
	 */
	public final Matrix2 getWorldTransform()
	{
		return worldTransform;
	}
	/**
	 * Sets the world transform.
	 * @param value The world transform.
	 */
	public final void setWorldTransform(Matrix2 value)
	{
		worldTransform = value;
		this.modified = true;
	}

	/**
	 * Gets the visible clip.
	 * @return Returns the visible clip.
	 */
	public final ClipRegion getVisibleClip()
	{
		return this.context.getAuxList();
	}

	/**
	 * Gets the currently selected brush.
	 * @return Returns the currently selected brush.
	 * @exception InvalidOperationException No valid Brush exists in the current state.
	 */
	public final TransformablePaint getBrush()
	{
		if (brush == null)
			throw new InvalidOperationException("Brush is not initialized");

		return brush;
	}

	/**
	 * Gets the currently selected pen.
	 * @return Returns the currently selected pen.
	 * @exception InvalidOperationException No valid Pen exists in the current state.
	 */
	public final Pen2 getPen()
	{
		if (pen == null)
			throw new InvalidOperationException("Pen is not initialized");

		return pen;
	}

	/**
	 * Gets the currently selected font.
	 * @return Returns the currently selected font.
	 * @exception InvalidOperationException No valid Font exists in the current state.
	 */
	public final EditorFont getFont()
	{
		if (font == null)
			throw new InvalidOperationException("Font is not initialized");

		return font;
	}

	/**
	 * Gets the currently selected graphics path.
	 * @return Returns the currently selected graphics path.
	 * @exception InvalidOperationException No valid GraphicsPath exists in the current state.
	 */
	public final GraphicsPath2 getPath()
	{
		if (path == null)
			throw new InvalidOperationException("Path is not initialized");

		return path;
	}

	/**
	 * Gets the currently selected clip region.
	 * @return Returns the currently selected clip region.
	 * @exception InvalidOperationException No valid Region exists in the current state.
	 */
	public final ClipRegion getRegion()
	{
		if (region == null)
			throw new InvalidOperationException("Region is not initialized");

		return region;
	}

	/**
	 * Gets the currently selected string format.
	 * @return Returns the currently selected string format.
	 * @exception InvalidOperationException No valid StringFormat exists in the current state.
	 */
	public final StringFormat2 getStringFormat()
	{
		if (stringFormat == null)
			throw new InvalidOperationException("StringFormat is not initialized");

		return stringFormat;
	}

	/**
	 * Gets the currently selected Image Attributes.
	 * @return Returns the currently selected Image Attributes.
	 * @exception InvalidOperationException No valid ImageAttributes exists in the current state.
	 */
	public final com.belvovio.editor.internal.imaging3.ImageAttributes2 getImageAttributes()
	{
		if (imageAttributes == null)
			throw new InvalidOperationException("ImageAttributes is not initialized");

		return imageAttributes;
	}

	/**
	 * Gets the currently selected Image.
	 * @return Returns the currently selected Image.
	 * @exception InvalidOperationException No valid Image exists in the current state.
	 */
	public final Image2 getImage()
	{
		if (image == null)
			throw new InvalidOperationException("Image is not initialized");

		return image;
	}

	/**
	 * Gets the current brush data.
	 * @return Returns the current brush data.
	 */
	public final BrushRecord2 getBrushState()
	{
		return this.brushState;
	}

	/**
	 * Makes a brush with the specified id the currently selected brush.
	 * @param brushId The brush id, or the ARGB color of a solid brush.
	 * @param solid a value indicating whether a solid brush of the given color is selected.
	 */
	public final void selectBrush(int brushId, boolean solid)
	{
		if (solid)
		{
			Color2 color = Color2.fromArgb(brushId).Clone();
			this.brush = new BitmapSurface(color.Clone());
			this.brushState = new BrushRecord2();
			SolidBrushData solidBrush = new SolidBrushData();
			solidBrush.setColor(new ArgbColor2(color.Clone()));
			this.brushState.setBrushData(solidBrush);
		}
		else if (objects.containsKey(brushId))
		{
			TransformablePaint b = TypeHelper.safeCast(objects.get_Item(brushId).getObject(), TransformablePaint.class);
			if (b == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select Brush for brushId=", Int32.toStringValue(brushId)}));
			}

			this.brush = b;
			this.brushState = (BrushRecord2) objects.get_Item(brushId).getType();
		}
	}

	/**
	 * Sets the value of a graphics object.
	 * @param objectId The object id.
	 * @param graphicsObject The graphics object.
	 * @param graphicsObjectData The graphics object data.
	 */
	public final void setObject(int objectId, Object graphicsObject, VersionedRecord graphicsObjectData)
	{
		if (objects.containsKey(objectId))
		{
			objects.set_Item(objectId, new ObjectEntry(graphicsObject, graphicsObjectData));
		}
		else
		{
			objects.addItem(objectId, new ObjectEntry(graphicsObject, graphicsObjectData));
		}
	}


	/**
	 * Makes a pen with the specified id the currently selected pen.
	 * @param penId The pen id.
	 */
	public final void selectPen(int penId)
	{
		if (objects.containsKey(penId))
		{
			Pen2 p = TypeHelper.safeCast(objects.get_Item(penId).getObject(), Pen2.class);
			if (p == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select Pen for penId=", Int32.toStringValue(penId)}));
			}

			this.pen = p;
			this.penState = (PenData2) objects.get_Item(penId).getType();
		}
	}

	/**
	 * Makes a path with the specified id the currently selected path.
	 * @param pathId The path id.
	 */
	public final void selectPath(int pathId)
	{
		if (objects.containsKey(pathId))
		{
			GraphicsPath2 p = TypeHelper.safeCast(objects.get_Item(pathId).getObject(), GraphicsPath2.class);
			if (p == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select GraphicsPath for pathId=", Int32.toStringValue(pathId)}));
			}

			this.path = p;
			this.pathState = (PathData) objects.get_Item(pathId).getType();
		}
	}

	/**
	 * Makes a region with the specified id the currently selected region.
	 * @param regionId The region id.
	 */
	public final void selectRegion(int regionId)
	{
		if (objects.containsKey(regionId))
		{
			ClipRegion r = TypeHelper.safeCast(objects.get_Item(regionId).getObject(), ClipRegion.class);
			if (r == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select Region for regionId=", Int32.toStringValue(regionId)}));
			}

			this.region = r;
			this.regionState = (ImageRecord2) objects.get_Item(regionId).getType();
		}
	}

	/**
	 * Makes a font with the specified id the currently selected font.
	 * @param fontId The font id.
	 */
	public final void selectFont(int fontId)
	{
		if (objects.containsKey(fontId))
		{
			EditorFont f = TypeHelper.safeCast(objects.get_Item(fontId).getObject(), EditorFont.class);
			if (f == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select Font for fontId=", Int32.toStringValue(fontId)}));
			}

			this.font = f;
			this.fontState = (FontData2) objects.get_Item(fontId).getType();
		}
	}

	/**
	 * Makes a string format with the specified id the currently selected string format.
	 * @param sid The string format id.
	 */
	public final void selectStringFormat(int sid)
	{
		if (objects.containsKey(sid))
		{
			StringFormat2 sf = TypeHelper.safeCast(objects.get_Item(sid).getObject(), StringFormat2.class);
			if (sf == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select StringFormat for formatId=", Int32.toStringValue(sid)}));
			}

			this.stringFormat = sf;
			this.stringFormatState = (StringFormatRecord) objects.get_Item(sid).getType();
		}
	}

	/**
	 * Makes a image attributes with the specified id the currently selected image attributes.
	 * @param sid The image attributes id.
	 */
	public final void selectImageAttributes(int sid)
	{
		if (objects.containsKey(sid))
		{
			com.belvovio.editor.internal.imaging3.ImageAttributes2 ia =
					TypeHelper.safeCast(objects.get_Item(sid).getObject(), com.belvovio.editor.internal.imaging3.ImageAttributes2.class);
			if (ia == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select ImageAttributes for attributesId=", Int32.toStringValue(sid)}));
			}

			this.imageAttributes = ia;
			this.imageAttributesState = (ImageAttributesData) objects.get_Item(sid).getType();
		}
	}

	/**
	 * Makes a image with the specified id the currently selected image.
	 * @param sid The image id.
	 */
	public final void selectImage(int sid)
	{
		if (objects.containsKey(sid))
		{
			Image2 i = TypeHelper.safeCast(objects.get_Item(sid).getObject(), Image2.class);
			if (i == null)
			{
				throw new ArgumentException(StringHelper.concat(new String[]{"Unable to select Image for imageId=", Int32.toStringValue(sid)}));
			}

			this.image = i;
			this.imageState = (ImageData3) objects.get_Item(sid).getType();
		}
	}

	/**
	 * Stores the state.
	 * @param index The index.
	 * @param state The state.
	 */
	public final void storeState(int index, GraphicsState state)
	{
		if (stateSlots.containsKey(index))
		{
			stateSlots.set_Item(index, state);
		}
		else
		{
			stateSlots.addItem(index, state);
		}
	}

	/**
	 * Restores the state.
	 * @param index The index.
	 * @param targetContext The target context.
	 */
	public final void restoreState(int index, RenderContext2 targetContext)
	{
		if (stateSlots.containsKey(index))
		{
			GraphicsState state = stateSlots.get_Item(index);
			if (state != null)
			{
				this.setTransform(state.getTransform().Clone());
				this.setClipRegion(state.getClip().Clone());
				this.setWorldTransform(state.getWorldTransform().getMatrix());
				this.setPageScale(state.getPageScale());
				this.setPageUnit(state.getPageUnit());

				targetContext.restore(state.getSavedState());
			}

			stateSlots.set_Item(index, null);
		}
	}

	/**
	 * Pushes the state.
	 * @param index The index.
	 * @param state The state.
	 */
	public final void pushState(int index, GraphicsState state)
	{
		if (stateStack.size() < index)
		{
			while (stateStack.size() < index)
			{
				stateStack.push(null);
			}
		}

		if (stateStack.size() > index)
		{
			while (stateStack.size() > index)
			{
				stateStack.pop();
			}
		}

		if (stateStack.size() == index)
		{
			stateStack.push(state);
		}
	}

	/**
	 * Pops the state.
	 * @param index The index.
	 * @param targetContext The target context.
	 */
	public final void popState(int index, RenderContext2 targetContext)
	{
		GraphicsState state = null;
		if (stateStack.size() > index)
		{
			while (stateStack.size() > index)
			{
				state = stateStack.pop();
			}
		}

		if (state != null)
		{
			if (targetContext != null)
			{
				targetContext.restore(state.getContainerState());
			}

			this.setWorldTransform(state.getWorldTransform().getMatrix());
			this.setClipRegion(state.getClip().Clone());
			this.setTransform(state.getTransform().Clone());
			this.setPageScale(state.getPageScale());
			this.setPageUnit(state.getPageUnit());
		}
	}

	/**
	 * Gets the combined transform.
	 * @return Returns the combined transform.
	 */
	public final Matrix2 getCombinedTransform()
	{
		Matrix2 transform = new Matrix2();
		transform.multiply(this.getWorldTransform(), 1);
		transform.multiply(this.getTransform(), 1);
		return transform;
	}

	/**
	 * Sets the page unit scale.
	 * @param unit The unit.
	 * @param scale The scale.
	 */
	public final void setUnitScale(int unit, float scale)
	{
		Matrix2 unitTransform = new Matrix2();
		switch (unit)
		{
			case 0:
			{
				unitTransform.scale(scale, scale);
				break;
			}

			case 1:
			{
				break;
			}

			case 2:
			{
				unitTransform.scale(scale, scale);
				break;
			}

			case 3: // PageUnits::Point:
			{
				unitTransform.scale(scale * 96.0F / 72.0F, scale * 96.0F / 72.0F);
				break;
			}

			case 4: // PageUnits::Inch:
			{
				unitTransform.scale(scale * 96.0F, scale * 96.0F);
				break;
			}

			case 5: // PageUnits::Document:
			{
				unitTransform.scale(scale * 96.0F / 300.0F, scale * 96.0F / 300.0F);
				break;
			}

			case 6: // PageUnits::Millimeter:
			{
				unitTransform.scale(scale * 96.0F / 25.4F, scale * 96.0F / 25.4F);
				break;
			}
		}

		this.transform = unitTransform;
	}

	/**
	 * Gets the context transform.
	 * @return Returns the context transform.
	 */
	public final Matrix2 getTransform()
	{
		return transform;
	}
	/**
	 * Sets the context transform.
	 * @param value The context transform.
	 */
	public final void setTransform(Matrix2 value)
	{
		transform = value;
		this.modified = true;
	}

	/**
	 * Gets the page scale.
	 * @return Returns the page scale.
	 */
	public final float getPageScale()
	{
		return this.pageScale;
	}
	/**
	 * Sets the page scale.
	 * @param value The page scale.
	 */
	public final void setPageScale(float value)
	{
		this.pageScale = value;
	}

	/**
	 * Gets the page unit.
	 * @return Returns the page unit.
	 */
	public final int getPageUnit()
	{
		return this.pageUnit;
	}
	/**
	 * Sets the page unit.
	 * @param value The page unit.
	 */
	public final void setPageUnit(int value)
	{
		this.pageUnit = value;
	}

	/**
	 * Gets the clip bitmap.
	 * @return Returns the clip bitmap.
	 */
	public final RasterBitmap getClip()
	{
		return this.clip;
	}
	/**
	 * Sets the clip bitmap.
	 * @param value The clip bitmap.
	 */
	public final void setClip(RasterBitmap value)
	{
		this.clip = value;
	}
}
