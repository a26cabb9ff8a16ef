/*
 * Holds a gradient's name, type, smoothness, color stops and transparency stops, and converts them
 * to and from a keyed StructuredObject descriptor. fromDescriptor reads the fields by key and
 * keeps the given descriptor as the backing object. applyToDescriptor writes the fields back into
 * that object's existing items, while buildDescriptor and fillDescriptor produce fresh items from
 * the fields. The static createDescriptor and createDefaultDescriptor build descriptors straight
 * from arguments or fixed values. Stop lists use this package's ColorStop and TransparencyStop,
 * and the array setters convert from the layers2 and fill2 stop types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TransparencyStopData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class GradientFill
{
    /**
     * Backing descriptor. fromDescriptor replaces it and applyToDescriptor edits it in place;
     * buildDescriptor and fillDescriptor ignore it.
     */
    private StructuredObject shading;
    private double smoothness;
    /**
     * Used by the constructor's empty descriptor, and kept when fromDescriptor finds no type item.
     */
    private String gradientType = "CstS"; //$NON-NLS-1$

    /**
     * Null until fromDescriptor finds the matching list item or a setter assigns it. The build
     * methods read it directly, so it must be set before they run; the same holds for
     * transparencyStops.
     */
    private ObjectList<ColorStop> stops;
    private ObjectList<TransparencyStop> transparencyStops;
    private String name;
    
    /**
     * Index order the switches depend on: 0 name, 1 type, 2 smoothness, 3 color stops, 4
     * transparency stops.
     */
    public static final KeywordTable KEYS = new KeywordTable(
            "Nm  ", "GrdF", "Intr", "Clrs", "Trns");

    public GradientFill()
    {
        // Gives applyToDescriptor an object to write into: no stops, smoothness 4096. The name,
        // stop list fields and smoothness field of the instance stay unset.
        shading = (StructuredObject)createDescriptor("Empty\0", 
                gradientType, 4096, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop[] { }, new TransparencyStopData[] { }); //$NON-NLS-1$
    }

    public static GradientFill fromDescriptor(StructuredObject descriptor)
    {
        // A fresh instance supplies the defaults, and each recognised key overwrites one field. A
        // repeated list key replaces the list built earlier.
        GradientFill g = new GradientFill(); 
        for (KeyedResource item : descriptor.getItems())
        {
            String key = item.getKey().getName();
            switch (KEYS.indexOf(key))
            {
                case 0: // name
                    TextValue name = (TextValue)item;
                    g.name = name.getText();
                    
                    break;
                case 1: // gradient type
                    EnumValue gradType = (EnumValue)item;
                    g.gradientType = gradType.getEnumName().getName();
                    break;
                case 2: //smoothness
                    DoubleValue smoothness = (DoubleValue)item;
                    g.smoothness = smoothness.getValue();
                    break;
                case 3: // color stops
                    // Each list element is cast to StructuredObject before conversion, so any
                    // other element type throws.
                    ListValue colors = (ListValue)item;
                    g.stops = new ObjectList<ColorStop>();
                    for (KeyedResource c : colors.getItems())
                    {
                        g.stops.addItem(ColorStop.fromDescriptor((StructuredObject)c));
                    }
                    break;
                case 4: // transparency stops
                    ListValue transparency = (ListValue)item;
                    g.transparencyStops = new ObjectList<TransparencyStop>();
                    for (KeyedResource c : transparency.getItems())
                    {
                        g.transparencyStops.addItem(TransparencyStop.fromDescriptor((StructuredObject)c));
                    }
                    break;
                default:
                    break;
            }
        }
        
        // The caller's descriptor object itself becomes the backing object, so a later
        // applyToDescriptor edits that instance.
        g.shading = descriptor;
        return g;
    }
    
    public static StructuredObject createDefaultDescriptor()
    {
        // The string of a newly created Guid2 becomes the gradient's name.
        Guid2 id = Guid2.create();
        
        // Holds two color stops, black at location 0 and white at 4096. It also holds two
        // transparency stops at the same locations, with opacity 100 and 50.
        StructuredObject shading = new StructuredObject(
                new ClassId("Grad"), 
                new ClassId("Grdn"), 
                "Gradient\0", //$NON-NLS-1$
                new KeyedResource[]
                {
                    TextValue.create(new ClassId("Nm  "), id.toString()), //$NON-NLS-1$
                    new EnumValue(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId("CstS")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    DoubleValue.create(new ClassId("Intr"), 0), //$NON-NLS-1$
                    ListValue.create(new ClassId("Clrs"), new KeyedResource[] //$NON-NLS-1$
                    {
                        ColorStop.create(Color2.getBlack(), 0), 
                        ColorStop.create(Color2.getWhite(), 4096), 
                    }),
                    ListValue.create(new ClassId("Trns"), new KeyedResource[] //$NON-NLS-1$
                    {
                        TransparencyStop.create(100, 0), 
                        TransparencyStop.create(50, 4096), 
                    }), 
                });
        
        return shading;
    }
    
    public final ObjectList<ColorStop> getStops()
    {
        return this.stops;
    }

    public final void setStops(ObjectList<ColorStop> value)
    {
        this.stops = value;
    }

    public final ObjectList<TransparencyStop> getTransparencyStops()
    {
        return this.transparencyStops;
    }

    public final void setTransparencyStops(ObjectList<TransparencyStop> value)
    {
        this.transparencyStops = value;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    public final double getSmoothness()
    {
        return this.smoothness;
    }

    public final void setSmoothness(double value)
    {
        this.smoothness = value;
    }

    public final void setGradientType(String value)
    {
        this.gradientType = value;
    }

    public final void applyToDescriptor()
    {
        if (shading == null) 
            return;
        
        // Rewrites only items present in the backing descriptor and keeps their order. A missing
        // key is not added.
        for (KeyedResource item : shading.getItems())
        {
            String key = item.getKey().getName();
            switch (KEYS.indexOf(key))
            {
                case 0: // name
                    TextValue name = (TextValue)item;
                    name.setText(this.name);
                    break;
                case 1: // gradient type
                    EnumValue gradType = (EnumValue)item;
                    gradType.setEnumName(new ClassId(this.gradientType));
                    break;
                case 2: //smoothness
                    DoubleValue smoothness = (DoubleValue)item;
                    smoothness.setValue(this.smoothness);
                    break;
                case 3: // color stops
                    // Reuses the existing list item and swaps its children, so the descriptor
                    // keeps the same ListValue instance.
                    ListValue colors = (ListValue)item;
                    buildColorStopsInto(colors);
                    break;
                case 4: // transparency stops
                    ListValue transparency = (ListValue)item;
                    buildTransparencyStopsInto(transparency);
                    break;
                default:
                    break;
            }
        }        
    }

    /**
     * Static counterpart of buildDescriptor that takes its values as arguments. The result is a
     * StructuredObject, which the constructor's cast depends on.
     */
    public static KeyedResource createDescriptor(
            String name, String gradientType, double smoothness, 
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop[] stops, TransparencyStopData[] transparencyStops)
    {
        StructuredObject shading = new StructuredObject(
                new ClassId("Grad"), 
                new ClassId("Grdn"), 
                "Gradient\0", //$NON-NLS-1$
                new KeyedResource[]
                {
                    TextValue.create(new ClassId("Nm  "), name), //$NON-NLS-1$
                    new EnumValue(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId(gradientType)), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    DoubleValue.create(new ClassId("Intr"), smoothness), //$NON-NLS-1$
                    GradientFill.createColorStops(stops), 
                    GradientFill.createTransparencyStops(transparencyStops), 
                });
        
        return shading;
    }

    /**
     * Builds a new descriptor from the current fields without touching the backing one.
     */
    public final KeyedResource buildDescriptor()
    {
        StructuredObject shading = new StructuredObject(
                new ClassId("Grad"), 
                new ClassId("Grdn"), 
                "Gradient\0", //$NON-NLS-1$
                new KeyedResource[]
                {
                    TextValue.create(new ClassId("Nm  "), name), //$NON-NLS-1$
                    new EnumValue(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId(gradientType)), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    DoubleValue.create(new ClassId("Intr"), smoothness), //$NON-NLS-1$
                    buildColorStops(), 
                    buildTransparencyStops(), 
                });
        
        return shading;
    }
    
    /**
     * Keeps the given object's class ids and name, and replaces all of its items with ones built
     * from the fields.
     */
    public final void fillDescriptor(StructuredObject shading)
    {
        shading.setItems(new KeyedResource[]
        {
            TextValue.create(new ClassId("Nm  "), name), //$NON-NLS-1$
            new EnumValue(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId(gradientType)), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            DoubleValue.create(new ClassId("Intr"), smoothness), //$NON-NLS-1$
            buildColorStops(), 
            buildTransparencyStops(), 
        });
    }

    /**
     * Copies color, location and median point from each layers2 stop and sets type 2 on every
     * copy. An empty array yields an empty list that replaces the old one.
     */
    public final void setStops(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop[] stops)
    {
        ObjectList<ColorStop> colorstops = new ObjectList<ColorStop>(stops.length);
        for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop cs : stops)
        {
            ColorStop c = new ColorStop();
            c.setColor(cs.getColor());
            c.setLocation(cs.getLocation());
            c.setType(2);
            c.setMedianPoint(cs.getMedianPoint());
            colorstops.addItem(c);
        }
        
        this.stops = colorstops;
    }
    
    /**
     * Copies opacity, location and midpoint into new TransparencyStop objects. The new list
     * replaces the old one rather than merging with it.
     */
    public final void setTransparencyStops(TransparencyStopData[] tstops)
    {
        ObjectList<TransparencyStop> temp = new ObjectList<TransparencyStop>(tstops.length);
        for (TransparencyStopData tsd : tstops)
        {
            TransparencyStop ts = new TransparencyStop();
            ts.setOpacity(tsd.getOpacity());
            ts.setLocation(tsd.getLocation());
            ts.setMidpoint(tsd.getMidpoint());
            temp.addItem(ts);
        }
        
        this.transparencyStops = temp;
    }

    protected static ListValue createTransparencyStops(TransparencyStopData[] items)
    {
        return createTransparencyStops(items, null);
    }
    
    /**
     * With a ListValue given, its items are replaced and that same object is returned. With null,
     * a new Trns list is made.
     */
    private static ListValue createTransparencyStops(TransparencyStopData[] items, ListValue descriptor)
    {
        ListValue v = descriptor != null ? descriptor : 
            new ListValue(new ClassId("Trns")); //$NON-NLS-1$

        
        ObjectList<KeyedResource> transparency = new ObjectList<KeyedResource>();
        for (TransparencyStopData t : items)
            transparency.addItem(TransparencyStop.create(t.getOpacity(), t.getLocation(), t.getMidpoint()));
        
        v.setItems(transparency.toArray(new KeyedResource[0]));
        return v;
    }
    
    protected final ListValue buildTransparencyStops()
    {
        return buildTransparencyStopsInto(null);
    }
    
    /**
     * Passes the TransparencyStop list as a TransparencyStopData array. This type-checks because
     * TransparencyStop is assignable to TransparencyStopData.
     */
    private ListValue buildTransparencyStopsInto(ListValue descriptor)
    {
        return createTransparencyStops(this.transparencyStops.toArray(new TransparencyStop[0]), descriptor);
    }

    protected static ListValue createColorStops(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop[] items)
    {
        return createColorStops(items, null);
    }
    
    /**
     * Rebuilds every color stop with its median point, and replaces rather than appends to any
     * existing items of the given list.
     */
    private static ListValue createColorStops(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop[] items, ListValue descriptor)
    {
        ListValue v = descriptor != null ? descriptor : 
            new ListValue(new ClassId("Clrs")); //$NON-NLS-1$

        ObjectList<KeyedResource> colors = new ObjectList<KeyedResource>();
        for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop stop : items)
            colors.addItem(ColorStop.create(stop.getColor(), stop.getLocation(), stop.getMedianPoint()));
        
        v.setItems(colors.toArray(new KeyedResource[0]));
        return v;
    }

    private ListValue buildColorStops()
    {
        return buildColorStopsInto(null);
    }
    
    /**
     * Hands this package's ColorStop array to a method that takes layers2 ColorStop[]. This
     * type-checks only because the former is assignable to the latter.
     */
    private ListValue buildColorStopsInto(ListValue descriptor)
    {
        return createColorStops(this.stops.toArray(new ColorStop[0]), descriptor);
    }
}
