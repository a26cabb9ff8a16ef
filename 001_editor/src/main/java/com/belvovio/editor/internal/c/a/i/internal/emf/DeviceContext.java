/*
 * Holds the drawing state used while playing back a metafile, including mapping mode, window and
 * viewport origins and extents, text and background colours and various GDI modes, and turns the
 * mapping part into a base transform matrix. The constructor takes device scale factors from an
 * EMF or WMF header and then calls initialize to set the default state. Each setter for mapping
 * state calls clearCachedTransforms after storing the value. createBaseTransform reads mapMode,
 * the extents, the origins and transformDirty to build the matrix, and duplicate gives a copy with
 * its own origin and extent objects.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts.EmfMapMode;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfColorAdjustment;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfPixelFormatDescriptor;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfUniversalFontId;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.metafile2.DeviceScale;
import com.belvovio.editor.internal.metafile2.MetafileHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import lombok.Getter;
import lombok.Setter;

public class DeviceContext extends GraphicsState implements Cloneable
{
	public static class ExtraData
	{
		private boolean enabled;
		private String name;
		private byte[] data;

		public boolean isEnabled()
		{
			return enabled;
		}

		public void setEnabled(boolean value)
		{
			enabled = value;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String value)
		{
			name = value;
		}

		public byte[] getData()
		{
			return data;
		}

		public void setData(byte[] value)
		{
			data = value;
		}

		/**
		 * Returns the holder to its field defaults, so a reused instance carries no name or
		 * payload from a previous record.
		 */
		public void clear()
		{
			enabled = false;
			name = null;
			data = null;
		}
	}

	public static class IntPair
	{
		private int x;
		private int y;

		public int getX()
		{
			return x;
		}

		public void setX(int value)
		{
			x = value;
		}

		public int getY()
		{
			return y;
		}

		public void setY(int value)
		{
			y = value;
		}
	}

	private static final float MILLIMETERS_PER_INCH = 25.4f;

	/**
	 * A fixed 1x1 extent that initialize copies into both extents; createBaseTransform treats a
	 * viewport extent equal to it as never set.
	 */
	private final Extent2D scratchBitmap = new Extent2D(1, 1);
	/**
	 * Device pixels per millimetre, set only from an EMF header; with a WMF header they stay 0.
	 */
	private float scaleX;
	private float scaleY;
	private final float inchPerPixelX;
	private final float inchPerPixelY;

	private int mapMode;

	private Extent2D windowExtent = new Extent2D();
	private Extent2D viewportExtent = new Extent2D();

	private IntPoint windowOrigin = new IntPoint();
	private IntPoint viewportOrigin = new IntPoint();
	/**
	 * Set true only by setWindowExtent and cleared by setMapMode and initialize; mode 7 reads it
	 * to choose between a fixed scale and extent-based scaling.
	 */
	private boolean transformDirty;
	private final int initialColor;

	@Getter
	@Setter
	private ExtraData extraData;

	@Getter
	@Setter
	private EmfPixelFormatDescriptor pixelFormat;

	@Getter
	@Setter
	private EmfLogPalette logPalette;

	private int textColor;

	@Getter
	private int bkMode;

	private PointF2 worldTransform = new PointF2();

	@Getter
	@Setter
	private EmfColorAdjustment colorAdjustment;

	@Getter
	@Setter
	private int polyFillMode;

	@Getter
	@Setter
	private EmfPlusRecordInfo brush;

	@Getter
	@Setter
	private int arcDirection;

	@Getter
	@Setter
	private EmfUniversalFontId[] universalFontIds;

	@Getter
	@Setter
	private int textExtra;

	@Getter
	@Setter
	private int bkColor;

	/** Binary raster operation (EMR_SETROP2 / META_SETROP2): R2_* code, 13 (R2_COPYPEN) by default. */
	@Getter
	@Setter
	private int rop2;

	@Getter
	@Setter
	private int stretchMode;

	/** Text alignment bits (TA_UPDATECP 1, horizontal 6, vertical 0x18). */
	@Getter
	@Setter
	private int textAlign;

	@Getter
	@Setter
	private int mapperFlags;

	@Getter
	@Setter
	private int layoutMode;

	@Getter
	@Setter
	private DeviceContext.IntPair textJustification;

	public DeviceContext(MetaObject initialState, GraphicsState.ActionDelegate playbackDelegate,
			int color)
	{
		super(playbackDelegate);
		// The initial state must be either an EMF or a WMF header; anything else ends in
		// ImageLoadException.
		EmfHeaderObject emfHeader = TypeHelper.tryCast(initialState, EmfHeaderObject.class);

		if (emfHeader != null)
		{
			Size devicePx = emfHeader.getDevice();
			Size deviceMm = emfHeader.getMillimeters();
			// Example: a device of 1920 px over 508 mm gives scaleX of about 3.78 px per mm, and
			// inchPerPixelX = 508 / 25.4 / 1920, about 0.0104.
			scaleX = (float) devicePx.getWidth() / deviceMm.getWidth();
			scaleY = (float) devicePx.getHeight() / deviceMm.getHeight();
			inchPerPixelX = deviceMm.getWidth() / MILLIMETERS_PER_INCH / devicePx.getWidth();
			inchPerPixelY = deviceMm.getHeight() / MILLIMETERS_PER_INCH / devicePx.getHeight();
		}
		else
		{
			MetafileHeader wmfHeader = TypeHelper.tryCast(initialState, MetafileHeader.class);

			if (wmfHeader == null)
			{
				throw new ImageLoadException("Header read error.");
			}

			DeviceScale deviceScale = wmfHeader.getScaling();
			// The WMF header gives one scale, so both axes receive the same inch-per-pixel value.
			inchPerPixelX = deviceScale.getScaleFrom();
			inchPerPixelY = deviceScale.getScaleFrom();
		}

		initialColor = color;
		initialize();
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public int getTextColor()
	{
		// Example: with bkMode 1, a text colour of 0xFF112233 is returned as 0x00112233; any other
		// mode returns it unchanged.
		if (this.bkMode == 1)
		{
			//strip alpha if transparent
			return this.textColor & 0xFFFFFF;
		}
		else
		{
			return this.textColor;
		}
	}

	public void setTextColor(int value)
	{
		this.textColor = value;
	}

	public void setBkMode(int value)
	{
		this.bkMode = value;
	}

	public PointF2 getWorldTransform()
	{
		return this.worldTransform.copy();
	}

	public void setWorldTransform(PointF2 value)
	{
		worldTransform = value.copy();
	}

	public float getInchPerPixelX()
	{
		return inchPerPixelX;
	}

	public float getInchPerPixelY()
	{
		return inchPerPixelY;
	}

	public int getMapMode()
	{
		return this.mapMode;
	}

	public void setMapMode(int value)
	{
		this.mapMode = value;
		clearCachedTransforms();
		// A new mapping mode clears transformDirty, so mode 7 uses its fixed scale until the
		// window extent is set again.
		this.transformDirty = false;
	}

	public Extent2D getWindowExtent()
	{
		// Returns the field object itself; changing it directly skips clearCachedTransforms.
		return this.windowExtent;
	}

	public void setWindowExtent(Extent2D value)
	{
		value.copyTo(windowExtent);
		clearCachedTransforms();
		this.transformDirty = true;
	}

	public Extent2D getViewportExtent()
	{
		return this.viewportExtent;
	}

	public void setViewportExtent(Extent2D value)
	{
		value.copyTo(viewportExtent);
		clearCachedTransforms();
	}

	public IntPoint getWindowOrigin()
	{
		return this.windowOrigin;
	}

	public void setWindowOrigin(IntPoint value)
	{
		value.copyTo(windowOrigin);
		clearCachedTransforms();
	}

	public IntPoint getViewportOrigin()
	{
		return this.viewportOrigin;
	}

	public void setViewportOrigin(IntPoint value)
	{
		value.copyTo(viewportOrigin);
		clearCachedTransforms();
	}

	public boolean isScaled()
	{
		// True only for modes 7 and 8, the two cases in createBaseTransform that can scale by
		// window and viewport extents.
		return this.mapMode == 7 || this.mapMode == 8;
	}

	public void clearLogPalette()
	{
		logPalette = null;
	}

	public void setViewportOriginCopy(IntPoint value)
	{
		// Starts from a copy of the current origin and goes through setViewportOrigin, so the
		// stored object is updated by copyTo and the cached transforms are cleared.
		IntPoint origin = viewportOrigin.copy();
		origin.setX(value.getX());
		origin.setY(value.getY());
		setViewportOrigin(origin);
	}

	public void setWindowOriginCopy(IntPoint value)
	{
		IntPoint origin = windowOrigin.copy();
		origin.setX(value.getX());
		origin.setY(value.getY());
		setWindowOrigin(origin);
	}

	/**
	 * Moves the viewport origin by the given offset (META_OFFSETVIEWPORTORG).
	 */
	public void offsetViewportOrg(IntPoint offset)
	{
		IntPoint origin = viewportOrigin.copy();
		// Going through setViewportOrigin instead of changing the field in place makes sure
		// clearCachedTransforms runs.
		origin.offset(offset.getX(), offset.getY());
		setViewportOrigin(origin);
	}

	/**
	 * Moves the window origin by the given offset (META_OFFSETWINDOWORG).
	 */
	public void offsetWindowOrg(IntPoint offset)
	{
		IntPoint origin = windowOrigin.copy();
		origin.offset(offset.getX(), offset.getY());
		setWindowOrigin(origin);
	}

	public DeviceContext duplicate()
	{
		// clone supplies the copy with its own extent and origin objects; copyTo is then applied
		// to the result.
		DeviceContext result = (DeviceContext) cloneObject();
		copyTo(result);
		return result;
	}

	@Override
	protected Matrix2 createBaseTransform()
	{
		Matrix2 matrix = new Matrix2();

		switch (mapMode)
		{
			case 0:
			case 1:
				// Translation only, with no scaling. Example: window origin (5, 5) and viewport
				// origin (20, 0) give a translation of (15, -5).
				matrix.translate((float) -windowOrigin.getX() + viewportOrigin.getX(), (float) -windowOrigin.getY() + viewportOrigin.getY(),
						0);
				break;
			case 2:
				// 0.28346458 = 72 / 254, points per 0.1 mm
				matrix.scale(this.scaleX <= 0 ? 0.28346458f : this.scaleX * 0.1f,
						-(this.scaleY <= 0 ? 0.28346458f : this.scaleY * 0.1f), 0);
				break;
			case 3:
				matrix.scale(0.01f * this.scaleX, -0.01f * this.scaleY, 0);
				break;
			case 4:
				// Cases 4 to 6 use fixed factors that do not depend on the header, each with Y
				// negated.
				matrix.scale(0.71999997f, -0.71999997f, 0);
				break;
			case 5:
				matrix.scale(0.072000004f, -0.072000004f, 0);
				break;
			case 6:
				matrix.scale(0.05f, -0.05f, 0);
				break;
			case 7:
				// Unless the window extent has been set since the last setMapMode, mode 7 uses the
				// fixed scale; otherwise it falls into the extent-based code of mode 8.
				if (!this.transformDirty)
				{
					// points per 0.1 mm
					matrix.scale(0.28346458f, -0.28346458f, 0);
					break;
				}
				// fall through
			case 8:
				Extent2D windowExtent = this.windowExtent.copy();
				Extent2D viewportExtent = this.viewportExtent.copy();
				// A viewport extent still equal to the 1x1 default is replaced by the window
				// extent, which yields a scale of 1 on that axis.
				float viewportSizeX =
						viewportExtent.getWidth() == this.scratchBitmap.getWidth() ? (float) windowExtent.getWidth() : viewportExtent.getWidth();
				float viewportSizeY =
						viewportExtent.getHeight() == this.scratchBitmap.getHeight() ? (float) windowExtent.getHeight() : viewportExtent
								.getHeight();
				// A zero window extent gives a scale of 0 instead of dividing by zero.
				float scaleX = windowExtent.getWidth() == 0 ? 0.0f : (viewportSizeX / (float) windowExtent.getWidth());
				float scaleY = windowExtent.getHeight() == 0 ? 0.0f : (viewportSizeY / (float) windowExtent.getHeight());

				// Example: window extent 1000x500, viewport extent 2000x1000, window origin (100,
				// 50) and viewport origin (10, 10) give scale (2, 2) and translation (-190, -90).
				matrix.translate(-windowOrigin.getX() * scaleX + viewportOrigin.getX(), -windowOrigin.getY() * scaleY + viewportOrigin.getY(),
						0);
				matrix.scale(scaleX, scaleY, 0);
				break;
			default:
				throw new NotSupportedException(StringHelper.concat(new String[]{"The following MapMode is not supported: ",
						EmfMapMode.toString(EmfMapMode.class, mapMode)}));
		}

		return matrix;
	}

	@Override
	protected void initialize()
	{
		// Field initializers have not yet run while the superclass constructor executes, so a call
		// made at that point finds scratchBitmap null and returns; the constructor calls
		// initialize again once fields are set.
		if (scratchBitmap == null)
		{
			return;
		}

		super.initialize();

		this.mapMode = 1;
		this.scratchBitmap.copyTo(this.windowExtent);
		this.scratchBitmap.copyTo(this.viewportExtent);
		this.windowOrigin = new IntPoint(0, 0);
		this.viewportOrigin = new IntPoint(0, 0);
		this.transformDirty = false;
		this.bkMode = 2;
		// The colour passed to the constructor is kept in initialColor so that every reset
		// restores the same text colour.
		this.textColor = this.initialColor;
		// GDI default background colour: white
		this.bkColor = Color2.getWhite().toArgb();
		this.rop2 = 13;
		this.setRenderFlags(0);
		this.setOpacity(1);
		this.setTranslation(new PointF(0.0f, 0.0f));
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		DeviceContext clone = (DeviceContext) super.clone();

		// Swaps the mapping objects for copies so that changing an origin or extent on one context
		// leaves the other unchanged.
		clone.viewportExtent = clone.viewportExtent.copy();
		clone.windowExtent = clone.windowExtent.copy();
		clone.viewportOrigin = clone.viewportOrigin.copy();
		clone.windowOrigin = clone.windowOrigin.copy();

		return clone;
	}

	protected Object cloneObject()
	{
		try
		{
			// The class implements Cloneable, so the catch wraps a checked exception that callers
			// of duplicate then do not have to handle.
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// this should never happen
			throw new IllegalStateException(e);
		}
	}
}
