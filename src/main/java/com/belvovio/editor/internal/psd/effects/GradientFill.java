package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStopInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.StringRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GradientFill {
    // Fields

    public static final KeywordTable keyTable = new KeywordTable(
            "Nm  ",
            "GrdF",
            "Intr",
            "Clrs",
            "Trns"
    );

    private String name;
    private double interpolation;
    private String colorModel = "CstS";
    private List<ColorStop> colorStops;
    private List<OpacityEffect> opacityStops;
    private DescriptorItem2 descriptor;

    // Properties
    public final List<ColorStop> getColorStops() {
        return colorStops;
    }

    public final void setColorStops(List<ColorStop> value) {
        this.colorStops = value;
    }

    public final List<OpacityEffect> getOpacityStops() {
        return opacityStops;
    }

    public final void setOpacityStops(List<OpacityEffect> value) {
        this.opacityStops = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final double getInterpolation() {
        return interpolation;
    }

    public final void setInterpolation(double value) {
        this.interpolation = value;
    }

    public final void setColorModel(String value) {
        this.colorModel = value;
    }

    public static GradientFill fromDescriptor(DescriptorItem2 gradientFill) {

        GradientFill result = new GradientFill();
        for (ResourceItem item : gradientFill.getItems()) {
            String key = item.getKey().getClassName();
            switch (keyTable.indexOf(key)) {
                case 0:
                    result.name = (((StringRecord) item).getText());
                    break;
                case 1:
                    result.colorModel = ((EnumTypeItem) item).getEnumName().getClassName();
                    break;
                case 2:
                    result.interpolation = (((DoubleItem) item).getValue());
                    break;
                case 3:
                    ListItem colors = (ListItem) item;
                    result.colorStops = new List();
                    for (ResourceItem colorRes : colors.getItems()) {
                        result.colorStops.addItem(ColorStop.fromDescriptor((DescriptorItem2) colorRes));
                    }
                    break;
                case 4:
                    ListItem opacities = (ListItem) item;
                    result.opacityStops = new List();
                    for (ResourceItem opacityRes : opacities.getItems()) {
                        result.opacityStops.addItem(OpacityEffect.fromDescriptor((DescriptorItem2) opacityRes));
                    }
                    break;
            }
        }

        result.descriptor = gradientFill;
        return result;
    }

    public static DescriptorItem2 createDefaultDescriptor() {
        Guid2 sink = Guid2.newGuid();

        return new DescriptorItem2(
                new ClassIdentifier("Grad"),
                new ClassIdentifier("Grdn"),
                "Gradient\u0000",
                new ResourceItem[]{
                        StringRecord.create(new ClassIdentifier("Nm  "), sink.toString()),
                        new EnumTypeItem(
                                new ClassIdentifier("GrdF"), new ClassIdentifier("GrdF"), new ClassIdentifier("CstS")),
                        DoubleItem.create(new ClassIdentifier("Intr"), 0.0),
                        ListItem.create(
                                new ClassIdentifier("Clrs"),
                                new ResourceItem[]{
                                        ColorStop.toDescriptor(Color.getBlack(), 0),
                                        ColorStop.toDescriptor(Color.getWhite(), 4096)
                                }),
                        ListItem.create(
                                new ClassIdentifier("Trns"),
                                new ResourceItem[]{
                                        OpacityEffect.createDescriptor(100.0, 0),
                                        OpacityEffect.createDescriptor(50.0, 4096)
                                }),
                }
        );
    }

    public final void updateDescriptor() {
        if (descriptor == null) {
            return;
        }

        for (ResourceItem item : descriptor.getItems()) {
            String key = item.getKey().getClassName();
            switch (keyTable.indexOf(key)) {
                case 0:
                    ((StringRecord) item).setText(name);
                    break;
                case 1:
                    ((EnumTypeItem) item).setEnumName(new ClassIdentifier(colorModel));
                    break;
                case 2:
                    ((DoubleItem) item).setValue(interpolation);
                    break;
                case 3:
                    appendColorStops((ListItem) item);
                    break;
                case 4:
                    appendOpacityStops((ListItem) item);
                    break;
            }
        }
    }

    public static ResourceItem createDescriptor(
            String descriptorName, String colorModel, double interpolation, PenStyle[] colorStopInfo, OpacityStopInfo[] opacityStopInfo) {
        return new DescriptorItem2(
                new ClassIdentifier("Grad"),
                new ClassIdentifier("Grdn"),
                "Gradient\u0000",
                new ResourceItem[]{
                        StringRecord.create(new ClassIdentifier("Nm  "), descriptorName),
                        new EnumTypeItem(
                                new ClassIdentifier("GrdF"),
                                new ClassIdentifier("GrdF"),
                                new ClassIdentifier(colorModel)
                        ),
                        DoubleItem.create(new ClassIdentifier("Intr"), interpolation),
                        createColorList(colorStopInfo),
                        createOpacityList(opacityStopInfo)
                }
        );
    }

    public final ResourceItem toDescriptor() {
        return new DescriptorItem2(
                new ClassIdentifier("Grad"),
                new ClassIdentifier("Grdn"),
                "Gradient\u0000",
                new ResourceItem[]{
                        StringRecord.create(new ClassIdentifier("Nm  "), name),
                        new EnumTypeItem(new ClassIdentifier("GrdF"), new ClassIdentifier("GrdF"), new ClassIdentifier(colorModel)),
                        DoubleItem.create(new ClassIdentifier("Intr"), interpolation),
                        buildColorList(),
                        buildOpacityList()
                }
        );
    }

    public final void fillDescriptor(DescriptorItem2 destination) {
        destination.setItems(new ResourceItem[]{
                StringRecord.create(new ClassIdentifier("Nm  "), name),
                new EnumTypeItem(new ClassIdentifier("GrdF"), new ClassIdentifier("GrdF"), new ClassIdentifier(colorModel)),
                DoubleItem.create(new ClassIdentifier("Intr"), interpolation),
                buildColorList(),
                buildOpacityList()
        });
    }

    protected static ListItem createOpacityList(OpacityStopInfo[] stopInfo) {
        return fillOpacityList(stopInfo, null);
    }

    private static ListItem fillOpacityList(OpacityStopInfo[] stopInfo, ListItem destination) {
        ListItem outList;
        if (destination == null) {
            outList = new ListItem(new ClassIdentifier("Trns"));
        } else {
            outList = destination;
        }

        List outControlPoints = new List();
        for (OpacityStopInfo stop : stopInfo) {
            outControlPoints.addItem(
                    OpacityEffect.createDescriptorWithMidpoint(stop.getOpacity(), stop.getLocation(), stop.getMidpoint())
            );
        }

        ResourceItem[] items = (ResourceItem[]) outControlPoints.toArray(new ResourceItem[0]);
        outList.setItems(items);
        return outList;
    }

    protected final ListItem buildOpacityList() {
        return appendOpacityStops(null);
    }

    private ListItem appendOpacityStops(ListItem destination) {
        return fillOpacityList(opacityStops.toArray(new OpacityEffect[0]), destination);
    }

    protected static ListItem createColorList(PenStyle[] colorStopInfo) {
        return fillColorList(colorStopInfo, null);
    }

    private static ListItem fillColorList(PenStyle[] colorStopInfo, ListItem destination) {
        ListItem outList;
        if (destination == null) {
            outList = new ListItem(new ClassIdentifier("Clrs"));
        } else {
            outList = destination;
        }

        List outControlPoints = new List();
        for (PenStyle info : colorStopInfo) {
            outControlPoints.addItem(
                    ColorStop.toDescriptor(info.getColor(), info.getWidth(), info.getOpacity())
            );
        }

        ResourceItem[] items = (ResourceItem[]) outControlPoints.toArray(new ResourceItem[0]);
        outList.setItems(items);
        return outList;
    }

    private ListItem buildColorList() {
        return appendColorStops(null);
    }

    private ListItem appendColorStops(ListItem destination) {
        return fillColorList(colorStops.toArray(new ColorStop[0]), destination);
    }

    public final void setColorStopsFromPenStyles(PenStyle[] styles) {
        List result = new List(styles.length);

        for (PenStyle source : styles) {
            ColorStop target = new ColorStop();

            target.setColor(source.getColor());
            target.setWidth(source.getWidth());
            target.setOpacity3(2);
            target.setOpacity(source.getOpacity());

            result.addItem(target);
        }

        colorStops = result;
    }

    public final void setOpacityStopsFromInfos(OpacityStopInfo[] data) {
        List result = new List(data.length);

        for (OpacityStopInfo source : data) {
            OpacityEffect stop = new OpacityEffect();
            stop.setAmount(source.getOpacity());
            stop.setLocation(source.getLocation());
            stop.setMidpoint(source.getMidpoint());

            result.addItem(stop);
        }

        opacityStops = result;
    }

    public GradientFill() {
        descriptor = (DescriptorItem2) GradientFill.createDescriptor(
                "Empty\u0000", colorModel, 4096.0, new PenStyle[0], new OpacityStopInfo[0]);
    }
}
