package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.IntAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PackedByte;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.StockObject;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * Tracks GDI objects by id, keeping stock objects apart from created ones. It also remembers the
 * selected brush, pen, bitmap and region ids.
 */
public class GdiObjectTable {
    /**
     * Stock ids have the top bit set, which makes them negative ints. Created ids without that bit
     * never clash with them.
     */
    public static final int STOCK_BIT = 0x80000000;

    private final HashDictionary<BaseRecord> stockObjects;
    private final HashDictionary<BaseRecord> objects;
    private final CssNodeStack<Integer> savedStates = new CssNodeStack<>();

    private int selectedBrushId;
    private int selectedPenId;
    private int selectedBitmapId;
    private int selectedRegionId;

    public GdiObjectTable()
    {
        this.stockObjects = createStockObjects();
        this.objects = new HashDictionary<>();
        resetSelection();
    }

    public IntAccessor getSelectedBrush()
    {
        return (IntAccessor)this.getObject(this.selectedBrushId);
    }

    public BaseRecord getSelectedPen()
    {
        return this.getObject(this.selectedPenId);
    }

    public ResourceHeader getSelectedBitmap()
    {
        return (ResourceHeader)this.getObject(this.selectedBitmapId);
    }

    public PaletteHeader getSelectedRegion()
    {
        return (PaletteHeader)this.getObject(this.selectedRegionId);
    }

    public BaseRecord getObject(int id)
    {
        BaseRecord result = null;
        // Stock entries are checked first, so an object put under a stock id is never returned.
        // Stock ids 5 and 8 map to null, and any unknown id also returns null.
        if (this.stockObjects.containsKey(id))
        {
            result = this.stockObjects.get(id);
        }
        else if (this.objects.containsKey(id))
        {
            result = this.objects.get(id);
        }

        return result;
    }

    public void putObject(int id, BaseRecord object)
    {
        this.objects.set(id, object);
    }

    public void selectObject(int id)
    {
        switch (id)
        {
            case 5 | STOCK_BIT:
                this.selectedPenId = id;
                break;
            case 8 | STOCK_BIT:
                this.selectedBrushId = id;
                break;
            // Before selecting, the current brush's end value is copied into stock object 19's
            // colour. Stock 19 thus takes the colour of the brush it replaces. With no current
            // brush it keeps its previous colour.
            case 19 | STOCK_BIT:
                {
                    IntAccessor brush = (IntAccessor)this.getObject(this.selectedBrushId);
                    if (brush != null)
                    {
                        ((PositionedRecord)this.stockObjects.get(19 | STOCK_BIT)).setEnd(brush.getEnd());
                    }

                    this.selectedBrushId = id;
                }

                break;
            case 18 | STOCK_BIT:
            {
                // Stock object 18 takes the green value of the current pen when that pen is a
                // ColorTriple, and all bits set otherwise. With no current pen it keeps its
                // previous value.
                BaseRecord pen = this.getObject(this.selectedPenId);
                if (pen != null)
                {
                    int rgb = ArgbColors.getAllBits();
                    ColorTriple colorRef = TypeHelper.tryCast(pen, ColorTriple.class);
                    if (colorRef != null)
                    {
                        rgb = colorRef.getGreen();
                    }
                    else
                    {
                        Diagnostics.log(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), ".SelectObject Id = ", EnumBase.getName(StockObject.class, id), " BrushObj is ", TypeResolver.getTypeOf(pen).getName()}));
                    }

                    ((ColorTriple)this.stockObjects.get(18 | STOCK_BIT)).setGreen(rgb);
                }

                this.selectedPenId = id;
            }

            break;
            default:
                {
                    // The object's type decides which selection changes. A null or unknown type is
                    // logged and leaves every selection unchanged.
                    BaseRecord obj = this.getObject(id);
                    if (TypeHelper.isOfType(obj, IntAccessor.class)) {
                        this.selectedBrushId = id;
                    } else if (obj instanceof ColorTriple || obj instanceof LevelNode) {
                        this.selectedPenId = id;
                    } else if (TypeHelper.isOfType(obj, ResourceHeader.class)) {
                        this.selectedBitmapId = id;
                    } else if (TypeHelper.isOfType(obj, PaletteHeader.class)) {
                        this.selectedRegionId = id;
                    } else if (TypeHelper.isOfType(obj, TableHeader.class)) {
                        // selecting this type keeps the current selection
                    } else {
                        Diagnostics.log(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), ".SelectObject Unknown object type: ", obj != null ? TypeResolver.getTypeOf(obj).getName() : "null", ", Id: ", IntUtils.formatInt(id)}));
                    }
                }

                break;
        }
    }

    public void deleteObject(int id)
    {
        // Stock objects cannot be deleted. Deleting a created object that is still selected leaves
        // its id selected, and the matching getter then returns null.
        if ((id & STOCK_BIT) != STOCK_BIT)
        {
            this.objects.remove(id);
        }
    }

    public void saveState()
    {
        // Each save pushes four ids, and restoreState pops them in the reverse of this order.
        this.savedStates.push(this.selectedBrushId);
        this.savedStates.push(this.selectedPenId);
        this.savedStates.push(this.selectedBitmapId);
        this.savedStates.push(this.selectedRegionId);
    }

    public void restoreState()
    {
        this.selectedRegionId = this.savedStates.pop();
        this.selectedBitmapId = this.savedStates.pop();
        this.selectedPenId = this.savedStates.pop();
        this.selectedBrushId = this.savedStates.pop();
    }

    public void restoreStateReversed()
    {
        this.selectedRegionId = this.savedStates.popFromBottom();
        this.selectedBitmapId = this.savedStates.popFromBottom();
        this.selectedPenId = this.savedStates.popFromBottom();
        this.selectedBrushId = this.savedStates.popFromBottom();
    }

    private static HashDictionary<BaseRecord> createStockObjects()
    {
        // stock objects are keyed by their index with STOCK_BIT set
        HashDictionary<BaseRecord> result = new HashDictionary<>();

        ColorTriple objBlack = new ColorTriple();
        objBlack.setRed(0);
        objBlack.setGreen(0xFFFFFFFF);
        result.add(0 | STOCK_BIT, objBlack);

        ColorTriple objLtGray = new ColorTriple();
        objLtGray.setRed(0);
        objLtGray.setGreen(0xFFC0C0C0);
        result.add(1 | STOCK_BIT, objLtGray);

        ColorTriple objGray = new ColorTriple();
        objGray.setRed(0);
        objGray.setGreen(0xFF808080);
        result.add(2 | STOCK_BIT, objGray);

        ColorTriple objDkGray = new ColorTriple();
        objDkGray.setRed(0);
        objDkGray.setGreen(0xFF404040);
        result.add(3 | STOCK_BIT, objDkGray);

        ColorTriple objBlackBrush = new ColorTriple();
        objBlackBrush.setRed(0);
        objBlackBrush.setGreen(0xFF000000);
        result.add(4 | STOCK_BIT, objBlackBrush);

        result.add(5 | STOCK_BIT, null);

        PositionedRecord ObjWhite = new PositionedRecord();
        ObjWhite.setStart(0);
        ObjWhite.setPosition(new Point2(1, 0));
        ObjWhite.setEnd(ArgbColors.getAllBits());
        result.add(6 | STOCK_BIT, ObjWhite);

        PositionedRecord objBlack2 = new PositionedRecord();
        objBlack2.setStart(0);
        objBlack2.setPosition(new Point2(1, 0));
        objBlack2.setEnd(ArgbColors.getOpaqueBlack());
        result.add(7 | STOCK_BIT, objBlack2);

        result.add(8 | STOCK_BIT, null);

        ResourceHeader ObjOemFixedFont = new ResourceHeader();
        ObjOemFixedFont.setFlagsByte((byte)0xFF);
        ObjOemFixedFont.setMetadata(new PackedByte((byte)1, (byte)0));
        result.add(10 | STOCK_BIT, ObjOemFixedFont);

        ResourceHeader ObjAnsiFixedFoont = new ResourceHeader();
        ObjAnsiFixedFoont.setFlagsByte((byte)0x00);
        ObjAnsiFixedFoont.setMetadata(new PackedByte((byte)1, (byte)0));
        result.add(11 | STOCK_BIT, ObjAnsiFixedFoont);

        ResourceHeader ObjAnsiVarFont = new ResourceHeader();
        ObjAnsiVarFont.setFlagsByte((byte)0x00);
        ObjAnsiVarFont.setMetadata(new PackedByte((byte)2, (byte)0));
        result.add(12 | STOCK_BIT, ObjAnsiVarFont);

        // Ids 13, 14, 16 and 17 share the instance stored under 12. Id 9 has no stock entry, so
        // lookups for it fall through to the created objects.
        result.add(13 | STOCK_BIT, result.get(12 | STOCK_BIT));
        result.add(14 | STOCK_BIT, result.get(12 | STOCK_BIT));
        result.add(15 | STOCK_BIT, new PaletteHeader());
        result.add(16 | STOCK_BIT, result.get(12 | STOCK_BIT));
        result.add(17 | STOCK_BIT, result.get(12 | STOCK_BIT));
        // These are copies because selectObject writes into stock objects 18 and 19. Shared
        // instances would change stock objects 0 and 6 as well.
        result.add(18 | STOCK_BIT, result.get(0 | STOCK_BIT).copy());
        result.add(19 | STOCK_BIT, result.get(6 | STOCK_BIT).copy());

        return result;
    }

    private void resetSelection()
    {
        // The default selection is all stock: brush 7, pen 0, bitmap 13 and region 15.
        this.selectedBrushId = 7 | STOCK_BIT;
        this.selectedPenId = STOCK_BIT;
        this.selectedBitmapId = 13 | STOCK_BIT;
        this.selectedRegionId = 15 | STOCK_BIT;
    }
}
