package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.geom.Rectangle2D;

/**
 * Describes tile brushes such as the {@link VisualBrush}.
 */
public abstract class TileBrush extends Brush2 {
    /**
     * The viewbox.
     */
    private Rectangle2D viewbox;

    /**
     * The viewport.
     */
    private Rectangle2D viewport;

    /**
     * The tile mode.
     */
    private XpsTileMode tileMode;

    /**
     * The viewbox units.
     */
    private String viewboxUnits;

    /**
     * The viewport units.
     */
    private String viewportUnits;

    /**
     * Initializes a new instance of the {@link TileBrush}
     * class.
     * 
     * @param context The context associated to the element.
     * @param viewbox The viewbox.
     * @param viewport The viewport.
     */
    TileBrush(PackageContext context, Rectangle2D viewbox, Rectangle2D viewport) {
        super(context);
        this.viewbox = new Rectangle2D.Float();
        this.viewport = new Rectangle2D.Float();
        this.tileMode = XpsTileMode.None;
        this.viewboxUnits = "Absolute";
        this.viewportUnits = "Absolute";
        // The fields get their defaults first; the setters then clone the given rectangles, which
        // must not be null.
        this.setViewbox(viewbox);
        this.setViewport(viewport);
    }
    
    /**
     * Initializes a new instance of the {@link TileBrush}
     * class.
     * 
     * @param context The context associated to the element.
     */
    TileBrush(PackageContext context) {
        super(context);
        this.viewbox = new Rectangle2D.Float();
        this.viewport = new Rectangle2D.Float();
        this.tileMode = XpsTileMode.None;
        this.viewboxUnits = "Absolute";
        this.viewportUnits = "Absolute";
    }

    @Override
    void readAttributes(XmlElement element) {
        // Viewbox and Viewport are read before TileMode and before the base attributes.
        setViewbox(XpsValueParser.getBox(element, "Viewbox", true));
        setViewport(XpsValueParser.getBox(element, "Viewport", true));
        String tm = XpsValueParser.getString(element, "TileMode");
        // Only a non-empty TileMode replaces the current mode, so a missing attribute keeps None
        // or a previously set value.
        if (!StringUtil.isNullOrEmpty(tm)) {
            this.tileMode = XpsTileMode.valueOf(tm);
        }
        super.readAttributes(element);
    }

    /**
     * Returns the {@link #viewbox} value.
     * 
     * @return The {@link #viewbox} value.
     */
    public Rectangle2D getViewbox() {
        // A clone is returned, so callers cannot change the stored rectangle.
        return (Rectangle2D) viewbox.clone();
    }

    /**
     * Sets the {@link #viewbox} value.
     * 
     * @param value The {@link #viewbox} value.
     */
    public void setViewbox(Rectangle2D value) {
        // A clone is stored, so later changes to the caller's rectangle never reach this brush. A
        // null value throws NullPointerException.
        viewbox = (Rectangle2D) value.clone();
    }

    /**
     * Returns the {@link #viewport} value.
     * 
     * @return The {@link #viewport} value.
     */
    public Rectangle2D getViewport() {
        return (Rectangle2D) viewport.clone();
    }

    /**
     * Sets the {@link #viewport} value.
     * 
     * @param value The {@link #viewport} value.
     */
    public void setViewport(Rectangle2D value) {
        viewport = (Rectangle2D) value.clone();
    }

    /**
     * Returns the {@link #tileMode} value.
     * 
     * @return The {@link #tileMode} value.
     */
    public XpsTileMode getTileMode() {
        return tileMode;
    }

    /**
     * Sets the {@link #tileMode} value.
     * 
     * @param value The {@link #tileMode} value.
     */
    public void setTileMode(XpsTileMode value) {
        tileMode = value;
    }

    /**
     * Returns the {@link #viewboxUnits} value.
     * 
     * @return The {@link #viewboxUnits} value.
     */
    String getViewboxUnits() {
        return viewboxUnits;
    }

    /**
     * Returns the {@link #viewportUnits} value.
     * 
     * @return The {@link #viewportUnits} value.
     */
    String getViewportUnits() {
        return viewportUnits;
    }

    /**
     * Copies properties from the specified XPS element.
     * 
     * @param source The source XPS element.
     */
    @Override
    void copyFrom(XpsElement source) {
        TileBrush typedSource = (TileBrush) source;
        // The setters clone the source rectangles, so the two brushes never share one. The units
        // strings are not copied.
        setViewbox(typedSource.viewbox);
        setViewport(typedSource.viewport);
        this.tileMode = typedSource.tileMode;
        // This class's properties are copied before the base ones.
        super.copyFrom(typedSource);
    }
}
