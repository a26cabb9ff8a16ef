package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a layout.
 * 
 */
public class Layout extends PlotSettings {

    /**
     * . The layout name.
     */
    private StringTag layoutName;

    /**
     * . The plot layout flags.
     */
    private ShortProperty layoutFlags;

    /**
     * . The tab order.
     */
    private ShortProperty tabOrder;

    /**
     * . The limit minimum.
     */
    private Point2D2 limitMin;

    /**
     * . The limit maximum.
     */
    private Point2D2 limitMax;

    /**
     * . The plot origin.
     */
    private Vector3D plotOrigin2;

    /**
     * . The extents minimum.
     */
    private Vector3D extentsMin;

    /**
     * . The extents maximum.
     */
    private Vector3D extentsMax;

    /**
     * . The plot scale.
     */
    private DoubleProperty plotScale;

    /**
     * . The plot offset.
     */
    private Vector3D plotOffset;

    /**
     * . The view center.
     */
    private Vector3D viewCenter;

    /**
     * . The view target.
     */
    private Vector3D viewTarget;

    /**
     * . The view mode.
     */
    private ShortProperty viewMode;

    /**
     * . The plot style sheet.
     */
    private StringTag plotStyleSheet;

    /**
     * . The plotter name.
     */
    private StringTag plotterName;

    /**
     * . The background handle.
     */
    private StringTag backgroundHandle;

    /**
     * . The visual style handle.
     */
    private StringTag visualStyleHandle;

    /**
     * . The viewport handle.
     */
    private StringTag viewportHandle;

    /**
     * Gets the name of the layout.
     * 
     */
    public final String getLayoutName() {
        return layoutName.getValue();
    }

    /**
     * Sets the name of the layout.
     * 
     */
    public final void setLayoutName(String value) {
        layoutName.setValue(value);
    }

    /**
     * Gets a set of flags that identify the layout.
     * 
     */
    public final short getLayoutFlags() {
        return layoutFlags.getValue().shortValue();
    }

    /**
     * Sets a set of flags that identify the layout.
     * 
     */
    public final void setLayoutFlags(short value) {
        layoutFlags.setValue(value);
    }

    /**
     * Gets the tab order of this layout.
     * 
     */
    public final short getTabOrder() {
        return tabOrder.getValue().shortValue();
    }

    /**
     * Sets the tab order of this layout.
     * 
     */
    public final void setTabOrder(short value) {
        tabOrder.setValue(value);
    }

    /**
     * Gets the minimum limits.
     * 
     */
    public final Point2D2 getLimitMin() {
        // This returns the held point instance, not a copy.
        return limitMin;
    }

    /**
     * Sets the minimum limits.
     * 
     */
    public final void setLimitMin(Point2D2 value) {
        // bindPoint receives the current point in a one-slot array, and limitMin is then
        // reassigned from slot 0. Any point that bindPoint puts in that slot becomes the new
        // limitMin, and if the slot is left alone the old point stays.
        Point2D2[] boxedValue = new Point2D2[] { limitMin };
        bindPoint(boxedValue, value, "AcDbLayout");
        limitMin = boxedValue[0];
    }

    /**
     * Gets the maximum limits.
     * 
     */
    public final Point2D2 getLimitMax() {
        return limitMax;
    }

    /**
     * Sets the maximum limits.
     * 
     */
    public final void setLimitMax(Point2D2 value) {
        Point2D2[] boxedValue = new Point2D2[] { limitMax };
        bindPoint(boxedValue, value, "AcDbLayout");
        limitMax = boxedValue[0];
    }

    /**
     * Gets Plot origin.
     * 
     */
    public final Vector3D getPlotOrigin3() {
        // The field plotOrigin2 backs both this getter and setPlotOrigin.
        return plotOrigin2;
    }

    /**
     * Sets Plot origin.
     * 
     */
    public final void setPlotOrigin(Vector3D value) {
        // This uses the same one-slot pattern as setLimitMin. The field takes whatever bindPoint
        // leaves in slot 0.
        Vector3D[] boxedValue = new Vector3D[] { plotOrigin2 };
        bindPoint(boxedValue, value, "AcDbLayout");
        plotOrigin2 = boxedValue[0];
    }

    /**
     * Gets Extents minimum.
     * 
     */
    public final Vector3D getExtentsMin() {
        return extentsMin;
    }

    /**
     * Sets Extents minimum.
     * 
     */
    public final void setExtentsMin(Vector3D value) {
        Vector3D[] boxedValue = new Vector3D[] { extentsMin };
        bindPoint(boxedValue, value, "AcDbLayout");
        extentsMin = boxedValue[0];
    }

    /**
     * Gets Extents maximum.
     * 
     */
    public final Vector3D getExtentsMax() {
        return extentsMax;
    }

    /**
     * Sets Extents maximum.
     * 
     */
    public final void setExtentsMax(Vector3D value) {
        Vector3D[] boxedValue = new Vector3D[] { extentsMax };
        bindPoint(boxedValue, value, "AcDbLayout");
        extentsMax = boxedValue[0];
    }

    /**
     * Gets Plot scale.
     * 
     */
    public final double getPlotScale() {
        return plotScale.getValue().doubleValue();
    }

    /**
     * Sets Plot scale.
     * 
     */
    public final void setPlotScale(double value) {
        plotScale.setValue(value);
    }

    /**
     * Gets Plot offset.
     * 
     */
    public final Vector3D getPlotOffset() {
        return plotOffset;
    }

    /**
     * Sets Plot offset.
     * 
     */
    public final void setPlotOffset(Vector3D value) {
        Vector3D[] boxedValue = new Vector3D[] { plotOffset };
        bindPoint(boxedValue, value, "AcDbLayout");
        plotOffset = boxedValue[0];
    }

    /**
     * Gets View Center.
     * 
     */
    public final Vector3D getViewCenter() {
        return viewCenter;
    }

    /**
     * Sets View Center.
     * 
     */
    public final void setViewCenter(Vector3D value) {
        Vector3D[] boxedValue = new Vector3D[] { viewCenter };
        bindPoint(boxedValue, value, "AcDbLayout");
        viewCenter = boxedValue[0];
    }

    /**
     * Gets View Target.
     * 
     */
    public final Vector3D getViewTarget() {
        return viewTarget;
    }

    /**
     * Sets View Target.
     * 
     */
    public final void setViewTarget(Vector3D value) {
        Vector3D[] boxedValue = new Vector3D[] { viewTarget };
        bindPoint(boxedValue, value, "AcDbLayout");
        viewTarget = boxedValue[0];
    }

    /**
     * Gets the view mode.
     * 
     */
    public final short getViewMode() {
        return viewMode.getValue().shortValue();
    }

    /**
     * Sets the view mode.
     * 
     */
    public final void setViewMode(short value) {
        viewMode.setValue(value);
    }

    /**
     * Gets the Id/Handle of the associated plot style sheet.
     * 
     */
    public final String getPlotStyleSheet() {
        return plotStyleSheet.getValue();
    }

    /**
     * Sets the Id/Handle of the associated plot style sheet.
     * 
     */
    public final void setPlotStyleSheet(String value) {
        plotStyleSheet.setValue(value);
    }

    /**
     * Gets the name of the plotter assigned to this layout.
     * 
     */
    public final String getPlotterName() {
        return plotterName.getValue();
    }

    /**
     * Sets the name of the plotter assigned to this layout.
     * 
     */
    public final void setPlotterName(String value) {
        plotterName.setValue(value);
    }

    /**
     * Gets Id/Handle of background object.
     * 
     */
    public final String getBackgroundHandle() {
        return backgroundHandle.getValue();
    }

    /**
     * Sets Id/Handle of background object.
     * 
     */
    public final void setBackgroundHandle(String value) {
        backgroundHandle.setValue(value);
    }

    /**
     * Gets Id/Handle of associated visual style.
     * 
     */
    public final String getVisualStyleHandle() {
        return visualStyleHandle.getValue();
    }

    /**
     * Sets Id/Handle of associated visual style.
     * 
     */
    public final void setVisualStyleHandle(String value) {
        visualStyleHandle.setValue(value);
    }

    /**
     * Gets Id/Handle of the viewport.
     * 
     */
    public final String getViewportHandle() {
        return viewportHandle.getValue();
    }

    /**
     * Sets Id/Handle of the viewport.
     * 
     */
    public final void setViewportHandle(String value) {
        viewportHandle.setValue(value);
    }

    /**
     * Initializes a new instance of the {@link Layout} class.
     */
    public Layout() {
        // getObjectType is overridden below to return a fixed 82 and never reads the value passed
        // here.
        this.setObjectType(56);

        this.layoutName = (StringTag) DxfValueFactory.create(1, this, "AcDbLayout");
        this.layoutFlags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbLayout");
        this.tabOrder = (ShortProperty) DxfValueFactory.create(71, this, "AcDbLayout");
        // Each point takes one group code per axis, with Y at X plus 10 and Z at X plus 20. For
        // example, plotOrigin2 uses 12, 22 and 32. The 2D limits take only X and Y: 10 and 20 for
        // the minimum, 11 and 21 for the maximum. Across the eight points, X codes 10 to 17 are
        // each used once.
        limitMin = Point2D2.create(10, 20);
        limitMax = Point2D2.create(11, 21);
        plotOrigin2 = Vector3D.of(12, 22, 32);
        extentsMin = Vector3D.of(14, 24, 34);
        extentsMax = Vector3D.of(15, 25, 35);

        // The five points are all created first and only then bound to AcDbLayout. The setters
        // later rebind them through bindPoint under the same subclass name.
        limitMin.resetAndWrite("AcDbLayout", this);
        limitMax.resetAndWrite("AcDbLayout", this);
        plotOrigin2.resetAndWrite("AcDbLayout", this);
        extentsMin.resetAndWrite("AcDbLayout", this);
        extentsMax.resetAndWrite("AcDbLayout", this);

        this.plotScale = (DoubleProperty) DxfValueFactory.create(146, this, "AcDbLayout");
        // This follows the same code rule: the offset uses 13, 23 and 33, the view center 16, 26
        // and 36, and the view target 17, 27 and 37.
        plotOffset = Vector3D.of(13, 23, 33);
        viewCenter = Vector3D.of(16, 26, 36);
        viewTarget = Vector3D.of(17, 27, 37);

        plotOffset.resetAndWrite("AcDbLayout", this);
        viewCenter.resetAndWrite("AcDbLayout", this);
        viewTarget.resetAndWrite("AcDbLayout", this);

        this.viewMode = (ShortProperty) DxfValueFactory.create(76, this, "AcDbLayout");
        // Codes 330, 331, 333, 345 and 346 hold plain string values, and the accessors above read
        // and set them as strings.
        this.plotStyleSheet = (StringTag) DxfValueFactory.create(330, this, "AcDbLayout");
        this.plotterName = (StringTag) DxfValueFactory.create(331, this, "AcDbLayout");
        this.backgroundHandle = (StringTag) DxfValueFactory.create(345, this, "AcDbLayout");
        this.visualStyleHandle = (StringTag) DxfValueFactory.create(346, this, "AcDbLayout");
        this.viewportHandle = (StringTag) DxfValueFactory.create(333, this, "AcDbLayout");
    }

    @Override
    public int getObjectType() {
        // This is fixed whatever value setObjectType received in the constructor.
        return 82;
    }

    /**
     * Copies the data from template.
     * 
     * @param template
     *            The template.
     */
    @Override
    public void copyFrom(CadDocumentBase template) {
        // The base copy runs first, and then every Layout property is rebound to the template's
        // own instance. These are shared, not copied, so setting the layout name or plot scale on
        // either object afterwards changes both. The fields must stay non-final for these
        // assignments.
        super.copyFrom(template);
        Layout obj = TypeHelper.asType(template, Layout.class);
        // When asType yields null, only the base copy is applied and every Layout property keeps
        // its current instance.
        if (obj != null) {
            this.layoutName = obj.layoutName;
            this.layoutFlags = obj.layoutFlags;
            this.tabOrder = obj.tabOrder;
            this.limitMin = obj.limitMin;
            this.limitMax = obj.limitMax;

            this.plotOrigin2 = obj.plotOrigin2;
            this.extentsMin = obj.extentsMin;
            this.extentsMax = obj.extentsMax;
            this.plotScale = obj.plotScale;
            this.plotOffset = obj.plotOffset;

            this.viewCenter = obj.viewCenter;
            this.viewTarget = obj.viewTarget;
            this.viewMode = obj.viewMode;
            this.plotStyleSheet = obj.plotStyleSheet;
            this.plotterName = obj.plotterName;

            this.backgroundHandle = obj.backgroundHandle;
            this.visualStyleHandle = obj.visualStyleHandle;
            this.viewportHandle = obj.viewportHandle;

        }
    }
}
