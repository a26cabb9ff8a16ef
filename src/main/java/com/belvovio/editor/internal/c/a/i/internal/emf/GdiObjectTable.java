package com.belvovio.editor.internal.c.a.i.internal.emf;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.StockObject;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfBasePen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPitchAndFamily;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRegion;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.rendering.core.imaging.internal.containers.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.brushes.DibPatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;

/**
 * Maps object handles to metafile objects and tracks the selected pen, brush, font and palette.
 * Handles with the stock flag are served from a fixed per-table map; all other handles are served
 * from objects.
 */
public class GdiObjectTable
{
	// @formatter:off
	public static final int STOCK_OBJECT_FLAG               = 0x80000000;
	
    /**
     * A stock handle is the flag ORed with an index. For example, BLACK_BRUSH_HANDLE is
     * 0x80000004. Index 9 is not defined.
     */
    public static final int WHITE_BRUSH_HANDLE              = STOCK_OBJECT_FLAG |  0;
    public static final int LIGHT_GRAY_BRUSH_HANDLE         = STOCK_OBJECT_FLAG |  1;
    public static final int GRAY_BRUSH_HANDLE               = STOCK_OBJECT_FLAG |  2;
    public static final int DARK_GRAY_BRUSH_HANDLE          = STOCK_OBJECT_FLAG |  3;
    public static final int BLACK_BRUSH_HANDLE              = STOCK_OBJECT_FLAG |  4;
    public static final int NULL_BRUSH_HANDLE               = STOCK_OBJECT_FLAG |  5;

    public static final int WHITE_PEN_HANDLE                = STOCK_OBJECT_FLAG |  6;
    public static final int BLACK_PEN_HANDLE                = STOCK_OBJECT_FLAG |  7;
    public static final int NULL_PEN_HANDLE                 = STOCK_OBJECT_FLAG |  8;

    public static final int OEM_FIXED_FONT_HANDLE           = STOCK_OBJECT_FLAG | 10;
    public static final int ANSI_FIXED_FONT_HANDLE          = STOCK_OBJECT_FLAG | 11;
    public static final int ANSI_VAR_FONT_HANDLE            = STOCK_OBJECT_FLAG | 12;
    public static final int SYSTEM_FONT_HANDLE              = STOCK_OBJECT_FLAG | 13;
    public static final int DEVICE_DEFAULT_FONT_HANDLE      = STOCK_OBJECT_FLAG | 14;
    public static final int DEFAULT_PALETTE_HANDLE          = STOCK_OBJECT_FLAG | 15;
    public static final int SYSTEM_FIXED_FONT_HANDLE        = STOCK_OBJECT_FLAG | 16;
    public static final int DEFAULT_GUI_FONT_HANDLE         = STOCK_OBJECT_FLAG | 17;
    
    public static final int DC_BRUSH_HANDLE                 = STOCK_OBJECT_FLAG | 18;
    public static final int DC_PEN_HANDLE                   = STOCK_OBJECT_FLAG | 19;
	// @formatter:on

    private final IntKeyMap<MetaObject> stockObjects;
    private final IntKeyMap<MetaObject> objects;
    private final ElementStack<Integer> savedHandles = new ElementStack<>();

    private int selectedPenHandle;
	private int selectedBrushHandle;
    private int selectedFontHandle;
    private int selectedPaletteHandle;

    public GdiObjectTable()
    {
        this.stockObjects = createStockObjects();
        this.objects = new IntKeyMap<>();

        resetHandles();
    }

    public EmfBasePen getSelectedPen()
    {
        MetaObject pen = getObject(this.selectedPenHandle);

        if (TypeHelper.isInstance(pen, EmfBasePen.class))
        {
            return (EmfBasePen) pen;
        }

        return null;
    }

    public MetaObject getSelectedBrush()
    {
        return getObject(this.selectedBrushHandle);
    }

    /**
     * The font handle is only ever set to an EmfLogFont. If another type is later put under that
     * same handle, this cast throws ClassCastException.
     */
    public EmfLogFont getSelectedFont()
    {
        return (EmfLogFont) getObject(this.selectedFontHandle);
    }

    public EmfLogPalette getSelectedPalette()
    {
        return (EmfLogPalette) getObject(this.selectedPaletteHandle);
    }

    /**
     * The stock map is checked first, so a put under a defined stock handle is shadowed. The null
     * brush and null pen are stored as null values, so they also return null.
     */
    public MetaObject getObject(int id)
    {
        if (this.stockObjects.containsKey(id))
        {
            return this.stockObjects.get(id);
        }

        if (this.objects.containsKey(id))
        {
            return objects.get(id);
        }

        return null;
    }

	public void selectObject(int id)
	{
		switch (id)
		{
			// getObject returns null for the null brush and null pen, so the default branch could
			// not classify them. They are therefore selected directly.
			case NULL_BRUSH_HANDLE:
			{
				this.selectedBrushHandle = id;
			}
			break;
			case NULL_PEN_HANDLE:
			{
				this.selectedPenHandle = id;
			}
			break;
			// Copies the colour of the current brush into this table's shared DC brush and then
			// selects it. A brush that is not an EmfLogBrushEx gives white and writes a trace
			// line. A null current brush leaves the DC brush colour unchanged.
			case DC_BRUSH_HANDLE:
			{
				MetaObject brushObj = this.getObject(this.selectedBrushHandle);
				if (brushObj != null)
				{
                    int color = ArgbColorUtils.getWhite();
                    EmfLogBrushEx logBrushEx = TypeHelper.tryCast(brushObj, EmfLogBrushEx.class);

					if (logBrushEx != null)
					{
						color = logBrushEx.getArgb32ColorRef();
					}
					else
					{
						Trace.writeTraceLine(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(),
								".SelectObject Id = ",
								com.belvovio.editor.internal.c.a.i.system.Enum.getName(StockObject.class, id),
								" BrushObj is ", ReferenceHelper.getType(brushObj).getName()}));
					}

                    EmfLogBrushEx dcBrush = (EmfLogBrushEx) this.stockObjects.get(DC_BRUSH_HANDLE);
                    dcBrush.setArgb32ColorRef(color);
				}
				this.selectedBrushHandle = id;
			}
			break;
			// The current pen's colour is copied into the DC pen. If the current pen is null, the
			// DC pen keeps its previous colour.
			case DC_PEN_HANDLE:
			{
				EmfBasePen logPens = (EmfBasePen) this.getObject(this.selectedPenHandle);
				if (logPens != null)
				{
					EmfLogPen dcPen = (EmfLogPen) this.stockObjects.get(DC_PEN_HANDLE);
					dcPen.setArgb32ColorRef(logPens.getArgb32ColorRef());
				}
				this.selectedPenHandle = id;
			}
			break;
			default:
			{
				// An unknown handle gives null here, which writes a trace line and leaves every
				// selection unchanged. Regions are accepted but change no selection.
				MetaObject selectedObject = this.getObject(id);
				if (TypeHelper.isInstance(selectedObject, EmfBasePen.class))
				{
					this.selectedPenHandle = id;
				}
				else if (selectedObject instanceof EmfLogBrushEx
						|| selectedObject instanceof DibPatternBrush)
				{
					this.selectedBrushHandle = id;
				}
				else if (TypeHelper.isInstance(selectedObject, EmfLogFont.class))
				{
					this.selectedFontHandle = id;
				}
				else if (TypeHelper.isInstance(selectedObject, EmfLogPalette.class))
				{
					this.selectedPaletteHandle = id;
				}
				else if (TypeHelper.isInstance(selectedObject, WmfRegion.class))
				{
					// regions are not tracked as a selection
				}
				else
				{
					Trace.writeTraceLine(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(),
							".SelectObject Unknown object type: ",
							selectedObject != null ? ReferenceHelper.getType(selectedObject).getName() : "null", ", Id: ",
							GroupCodes.formatHandle(id)}));
				}
			}
			break;
		}
	}

    /**
     * This replaces any existing entry and does not touch the selections. A selected handle that
     * is overwritten or deleted then resolves to the new object or to null.
     */
    public void putObject(int id, MetaObject obj)
    {
        this.objects.set(id, obj);
    }

    public void deleteObject(int id)
    {
        // Stock handles are ignored, so stock objects can never be deleted.
        if ((id & 0x80000000) != STOCK_OBJECT_FLAG)
		{
            this.objects.remove(id);
        }
    }

    public void saveHandles()
    {
        // The push order must stay the reverse of the pop order in restoreHandles. Each
        // restoreHandles call needs one earlier saveHandles call.
        this.savedHandles.push(this.selectedPenHandle);
        this.savedHandles.push(this.selectedBrushHandle);
        this.savedHandles.push(this.selectedFontHandle);
        this.savedHandles.push(this.selectedPaletteHandle);
    }

    public void restoreHandles()
    {
        this.selectedPaletteHandle = this.savedHandles.pop();
        this.selectedFontHandle = this.savedHandles.pop();
        this.selectedBrushHandle = this.savedHandles.pop();
        this.selectedPenHandle = this.savedHandles.pop();
    }

	private static IntKeyMap<MetaObject> createStockObjects()
	{
		IntKeyMap stockObjects = new IntKeyMap<MetaObject>();
		EmfLogBrushEx emfLogBrush;

		emfLogBrush = new EmfLogBrushEx();
		emfLogBrush.setBrushStyle(0);
		emfLogBrush.setArgb32ColorRef(0xFFFFFFFF);
		stockObjects.add(WHITE_BRUSH_HANDLE, emfLogBrush);

		emfLogBrush = new EmfLogBrushEx();
		emfLogBrush.setBrushStyle(0);
		emfLogBrush.setArgb32ColorRef(0xFFC0C0C0);
		stockObjects.add(LIGHT_GRAY_BRUSH_HANDLE, emfLogBrush);

		emfLogBrush = new EmfLogBrushEx();
		emfLogBrush.setBrushStyle(0);
		emfLogBrush.setArgb32ColorRef(0xFF808080);
		stockObjects.add(GRAY_BRUSH_HANDLE, emfLogBrush);

		emfLogBrush = new EmfLogBrushEx();
		emfLogBrush.setBrushStyle(0);
		emfLogBrush.setArgb32ColorRef(0xFF404040);
		stockObjects.add(DARK_GRAY_BRUSH_HANDLE, emfLogBrush);

		emfLogBrush = new EmfLogBrushEx();
		emfLogBrush.setBrushStyle(0);
		emfLogBrush.setArgb32ColorRef(0xFF000000);
		stockObjects.add(BLACK_BRUSH_HANDLE, emfLogBrush);

		stockObjects.add(NULL_BRUSH_HANDLE, null);

		EmfLogPen emfPen = new EmfLogPen();
		emfPen.setPenStyle(0);
		emfPen.setWidth(new Point(1, 0));
		emfPen.setArgb32ColorRef(ArgbColorUtils.getWhite());
		stockObjects.add(WHITE_PEN_HANDLE, emfPen);

		emfPen = new EmfLogPen();
		emfPen.setPenStyle(0);
		emfPen.setWidth(new Point(1, 0));
		emfPen.setArgb32ColorRef(ArgbColorUtils.getBlack());
		stockObjects.add(BLACK_PEN_HANDLE, emfPen);

		stockObjects.add(NULL_PEN_HANDLE, null);

		EmfLogFont font = new EmfLogFont();
		// (byte) -1 stores 0xFF.
		font.setCharSet((byte) -1);
		font.setPitchAndFamily(new WmfPitchAndFamily((byte) 1, (byte) 0));
		stockObjects.add(OEM_FIXED_FONT_HANDLE, font);

		font = new EmfLogFont();
		font.setCharSet((byte) 0);
		font.setPitchAndFamily(new WmfPitchAndFamily((byte) 1, (byte) 0));
		stockObjects.add(ANSI_FIXED_FONT_HANDLE, font);

		font = new EmfLogFont();
		font.setCharSet((byte) 0);
		font.setPitchAndFamily(new WmfPitchAndFamily((byte) 2, (byte) 0));
		stockObjects.add(ANSI_VAR_FONT_HANDLE, font);

		// The system, device default, system fixed and GUI fonts all share the ANSI variable font
		// instance, so a change to one affects all of them.
		stockObjects.add(SYSTEM_FONT_HANDLE, stockObjects.get(ANSI_VAR_FONT_HANDLE));

		stockObjects.add(DEVICE_DEFAULT_FONT_HANDLE, stockObjects.get(ANSI_VAR_FONT_HANDLE));

		stockObjects.add(DEFAULT_PALETTE_HANDLE, new EmfLogPalette());

		stockObjects.add(SYSTEM_FIXED_FONT_HANDLE, stockObjects.get(ANSI_VAR_FONT_HANDLE));

		stockObjects.add(DEFAULT_GUI_FONT_HANDLE, stockObjects.get(ANSI_VAR_FONT_HANDLE));

		//Uninitialized state
		stockObjects.add(DC_BRUSH_HANDLE, ((MetaObject) stockObjects.get(WHITE_BRUSH_HANDLE)).copy());

		stockObjects.add(DC_PEN_HANDLE, ((MetaObject) stockObjects.get(WHITE_PEN_HANDLE)).copy());

		return stockObjects;
	}

    /**
     * Defaults are the black pen, white brush, system font and default palette.
     */
    private void resetHandles()
    {
        this.selectedPenHandle = BLACK_PEN_HANDLE;
        this.selectedBrushHandle = WHITE_BRUSH_HANDLE;
        this.selectedFontHandle = SYSTEM_FONT_HANDLE;
        this.selectedPaletteHandle = DEFAULT_PALETTE_HANDLE;
    }
}
