/*
 * Holds an image laid out on a page, either vector or not, as an IntersectingBox extended with
 * image bytes, extension, scale, bottom margin, page and global numbers, text-adjacency flags and
 * vertical indents measured against the box's own edges. The byte-block constructor runs the
 * static init, which sets the image defaults. updateIndents then widens the indents as more bounds
 * are reported. Every field is also reachable by name: collectPropertyNames lists the names, the
 * number and object get/set methods map them to fields, invoke runs the methods, and any name not
 * handled here goes to IntersectingBox.
 */
package com.belvovio.editor.internal.c.a.pd.internal.lines;

import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;

public class ImageElement extends IntersectingBox
{
    public boolean isVector;
    /**
     * Both numbers start at -1 in init and are changed in this class only through the property
     * setters.
     */
    public int pageImageNumber;
    public int globalImageNumber;
    /**
     * Null for vector images, because init stores the given bytes only when isVector is false.
     */
    public ByteBlock bytes;
    public String extention;
    /**
     * Both scale factors start at 1.0 in init.
     */
    public double scaleX;
    public double scaleY;
    /**
     * Starts at -1 in init.
     */
    public double marginBottom;
    public boolean isBackground;
    public boolean hasTextLefter;
    public boolean hasTextRighter;
    public TextFragment2 parent;

    /**
     * True when text lies on either side of the image, as recorded by the two adjacency flags.
     */
    public boolean getIsInlineWithText()
    {
        return this.hasTextLefter || this.hasTextRighter;
    }

    /**
     * Distances from this box's own top and bottom edges; they only mean something once hasIndents
     * is true.
     */
    public double topIndent;
    public double bottomIndent;
    public boolean hasIndents;

    public void updateIndents(double top, double bottom)
    {
        // The first call overwrites whatever the indents held before, and clearing HasIndents
        // through setObjectValue makes the next call overwrite them again.
        if (!this.hasIndents)
        {
            // With this.top 100 and this.bottom 200, a first call (90, 210) gives topIndent -10
            // and bottomIndent -10.
            this.topIndent = top - this.top;
            this.bottomIndent = this.bottom - bottom;
            this.hasIndents = true;
            return;
        }

        // Later calls keep the larger value, so indents never shrink: after the call above, (120,
        // 180) raises both indents to 20.
        this.topIndent = Math.max(this.topIndent, top - this.top);
        this.bottomIndent = Math.max(this.bottomIndent, this.bottom - bottom);
    }

    public Page2 parentPage;

    // A stroke color exists only when all four borders share the same color.
    public ArgbColor2 getStrokeColor()
    {
        // Returns null as soon as any border is missing; otherwise the top, right and bottom
        // values are each checked with ValueConverter.areEqual against the left value, and a new
        // ArgbColor2 is built from that value's string form on every call.
        if (
            this.leftBorder != null
            && this.rightBorder != null
            && this.topBorder != null
            && this.bottomBorder != null
            && ValueConverter.areEqual(this.leftBorder.value, this.rightBorder.value)
            && ValueConverter.areEqual(this.leftBorder.value, this.topBorder.value)
            && ValueConverter.areEqual(this.leftBorder.value, this.bottomBorder.value))
            return new ArgbColor2(ValueConverter.asString(this.leftBorder.value), null);

        return null;
    }

    @Override
    public String toString()
    {
        // Yields the page image number, then the top and bottom indents, joined with '|'
        // separators.
        return Integer.toString(this.pageImageNumber) + "|TopIndent " + ValueConverter.asString(this.topIndent) + "|BottomIndent " + ValueConverter.asString(this.bottomIndent);
    }

    protected static void init(ImageElement obj, ByteBlock bytes, String extention, boolean isVector)
    {
        // The base box state is set before the image defaults are applied.
        IntersectingBox.init(obj);

        // For vector images the extension is not stored either and keeps its default of null.
        if (isVector == false)
        {
            obj.extention = extention;
            obj.bytes = bytes;
        }
        else
        {
            // Vector images keep no image bytes.
            obj.bytes = null;
        }

        obj.scaleX = 1.0;
        obj.scaleY = 1.0;
        obj.isBackground = false;
        obj.hasTextLefter = false;
        obj.hasTextRighter = false;
        obj.pageImageNumber = -1;
        obj.globalImageNumber = -1;
        obj.hasIndents = false;
        obj.marginBottom = -1;
        obj.isVector = isVector;
    }

    /**
     * Always hands Context.EMPTY to the base class.
     */
    public ImageElement(ByteBlock bytes, String extention, boolean isVector)
    {
        super(Context.EMPTY);
        ImageElement.init(this, bytes, extention, isVector);
    }

    /**
     * Does not run init, so this element keeps Java defaults: scales 0, numbers 0 and marginBottom
     * 0 rather than the 1.0 and -1 that init sets.
     */
    public ImageElement(Context context)
    {
        super(Context.EMPTY);
    }

    // Registers the names of the dynamic properties of this element.
	@Override
	public void collectPropertyNames(ObjectList<String> names)
	{
		// These names match the cases in getObjectValue; the base class names are appended after
		// them.
		names.addItem("StrokeColor");
		names.addItem("ScaleY");
		names.addItem("ScaleX");
		names.addItem("bytes");
		names.addItem("Extention");
		names.addItem("MarginBottom");
		names.addItem("ParentPage");
		names.addItem("Parent");
		names.addItem("GlobalImageNumber");
		names.addItem("PageImageNumber");
		names.addItem("HasIndents");
		names.addItem("BottomIndent");
		names.addItem("TopIndent");
		names.addItem("IsInlineWithText");
		names.addItem("HasTextRighter");
		names.addItem("HasTextLefter");
		names.addItem("IsVector");
		names.addItem("IsBackground");
		super.collectPropertyNames(names);
	}
	
	@Override
	public double setNumberValue(String propertyName, double value, boolean noEvents)
	{
		// Covers only the seven numeric fields and returns the value it was given; the two image
		// numbers are truncated to int, so 2.9 is stored as 2 while 2.9 is returned.
		if (propertyName != null)
		{
			switch (propertyName)
			{
				case "PageImageNumber":
					this.pageImageNumber = (int)value;
					return value;
				case "GlobalImageNumber":
					this.globalImageNumber = (int)value;
					return value;
				case "ScaleX":
					this.scaleX = value;
					return value;
				case "ScaleY":
					this.scaleY = value;
					return value;
				case "MarginBottom":
					this.marginBottom = value;
					return value;
				case "TopIndent":
					this.topIndent = value;
					return value;
				case "BottomIndent":
					this.bottomIndent = value;
					return value;
			}
		}
		
		return super.setNumberValue(propertyName, value, noEvents);
	}
	
	@Override
	public double getNumberValue(String propertyName, boolean self, boolean getter)
	{
		if (propertyName != null)
		{
			// Mirrors setNumberValue, widening the int numbers to double.
			switch (propertyName)
			{
				case "PageImageNumber":
					return (double) this.pageImageNumber;
				case "GlobalImageNumber":
					return (double) this.globalImageNumber;
				case "ScaleX":
					return this.scaleX;
				case "ScaleY":
					return this.scaleY;
				case "MarginBottom":
					return this.marginBottom;
				case "TopIndent":
					return this.topIndent;
				case "BottomIndent":
					return this.bottomIndent;
			}
		}
		
		return super.getNumberValue(propertyName, self, getter);
	}
	
	@Override
	public Object setObjectValue(String s, Object value, boolean noEvents)
	{
		if (s != null)
		{
			switch (s)
			{
				// Numeric values are converted through ValueConverter, so the stored number may
				// differ from the returned value, which is passed back unchanged.
				case "PageImageNumber":
					this.pageImageNumber = ValueConverter.toInt(value);
					return value;
				case "GlobalImageNumber":
					this.globalImageNumber = ValueConverter.toInt(value);
					return value;
				case "ScaleX":
					this.scaleX = ValueConverter.toNumber(value);
					return value;
				case "ScaleY":
					this.scaleY = ValueConverter.toNumber(value);
					return value;
				case "MarginBottom":
					this.marginBottom = ValueConverter.toNumber(value);
					return value;
				case "TopIndent":
					this.topIndent = ValueConverter.toNumber(value);
					return value;
				case "BottomIndent":
					this.bottomIndent = ValueConverter.toNumber(value);
					return value;
				case "HasTextLefter":
					// The value is cast to Boolean first, so any other non-null type throws
					// ClassCastException.
					this.hasTextLefter = ValueConverter.toBoolean((Boolean)value);
					return value;
				case "HasTextRighter":
					this.hasTextRighter = ValueConverter.toBoolean((Boolean)value);
					return value;
				case "IsBackground":
					this.isBackground = ValueConverter.toBoolean((Boolean)value);
					return value;
				case "IsVector":
					this.isVector = ValueConverter.toBoolean((Boolean)value);
					return value;
				case "HasIndents":
					this.hasIndents = ValueConverter.toBoolean((Boolean)value);
					return value;
				case "Parent":
					// Parent, ParentPage and bytes are cast straight to their field types; a value
					// of another type throws ClassCastException.
					this.parent = (TextFragment2)value;
					return value;
				case "ParentPage":
					this.parentPage = (Page2)value;
					return value;
				case "Extention":
					this.extention = ValueConverter.asString(value);
					return value;
				case "bytes":
					this.bytes = (ByteBlock)value;
					return value;
			}
		}
		
		return super.setObjectValue(s, value, noEvents);
	}

	@Override
	public Object getObjectValue(String name, boolean noEvents, boolean getter, boolean f)
	{
		if (name != null)
		{
			// StrokeColor and IsInlineWithText are derived, so they are recomputed on each read
			// and have no case in setObjectValue.
			switch (name)
			{
				case "PageImageNumber":
					return Integer.valueOf(this.pageImageNumber);
				case "GlobalImageNumber":
					return Integer.valueOf(this.globalImageNumber);
				case "ScaleX":
					return Double.valueOf(this.scaleX);
				case "ScaleY":
					return Double.valueOf(this.scaleY);
				case "MarginBottom":
					return Double.valueOf(this.marginBottom);
				case "IsBackground":
					return Boolean.valueOf(this.isBackground);
				case "HasTextLefter":
					return Boolean.valueOf(this.hasTextLefter);
				case "HasTextRighter":
					return Boolean.valueOf(this.hasTextRighter);
				case "TopIndent":
					return Double.valueOf(this.topIndent);
				case "BottomIndent":
					return Double.valueOf(this.bottomIndent);
				case "HasIndents":
					return Boolean.valueOf(this.hasIndents);
				case "IsInlineWithText":
					return Boolean.valueOf(this.getIsInlineWithText());
				case "IsVector":
					return Boolean.valueOf(this.isVector);
				case "Parent":
					return this.parent;
				case "ParentPage":
					return this.parentPage;
				case "Extention":
					return this.extention;
				case "bytes":
					return this.bytes;
				case "StrokeColor":
					return this.getStrokeColor();
					
				// Asking for a method name returns a DynamicInvoker bound to this element and that
				// name; these four names are the ones invoke handles.
				case "get_IsInlineWithText":
					return new DynamicInvoker(this, "get_IsInlineWithText");
					
				case "get_StrokeColor":
					return new DynamicInvoker(this, "get_StrokeColor");
					
				case "updateIndents":
					return new DynamicInvoker(this, "updateIndents");
						
				case "toString":
					return new DynamicInvoker(this, "toString");
					
			}
		}
		
		return super.getObjectValue(name, noEvents, getter, f);
	}
	
	@Override
	public Object invoke(String name, Object[] args)
	{
		if (name != null)
		{
			switch (name)
			{
				case "get_IsInlineWithText":
					return Boolean.valueOf(this.getIsInlineWithText());
					
				case "get_StrokeColor":
					return this.getStrokeColor();
					
				case "updateIndents":
					// Needs at least two arguments, taken as top then bottom; fewer throws
					// ArrayIndexOutOfBoundsException, and the call returns null.
					this.updateIndents(ValueConverter.toNumber(args[0]), ValueConverter.toNumber(args[1]));
					return null;
					
				case "toString":
					return this.toString();
						
			}
		}
		
		return super.invoke(name, args);
	}
}
