/*
 * Builds layout nodes for a shared LayoutContext, most of them sized to the width of a given
 * parent container; shapeText also uses the current format and source, which the setters can
 * change between calls.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.ElementGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Padding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.RasterElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mutation.MutatorHelper;

public class ImageObjectFactory {
    /**
     * Font metrics handed to the node factory when text is shaped.
     */
    protected FontMetrics2 source;
    protected DrawingColor format;
    protected LayoutContext factory;

    public ImageObjectFactory(FontMetrics2 source, DrawingColor format, LayoutContext factory) {
        this.source = source;
        this.format = format;
        this.factory = factory;
    }

    /**
     * Splits text into portions through the context's node factory, fitted to the parent's width.
     */
    public TextPortion[] shapeText(String text, ContainerNode parent){
        return factory.getNodeFactory().createPortions(text, parent.getSize().getWidth(), format, source);
    }

    public SpacedNode createSpacedNode(Padding padding, float spacing, ContainerNode parent){
        return new SpacedNode(parent.getSize().getWidth(), padding, spacing, factory);
    }

    /**
     * The parent is not used; the result matches the two-argument overload.
     */
    public static RasterElement createRasterElement(Image2 image, Padding padding, ContainerNode parent){
        return new RasterElement(image, padding);
    }

    /**
     * Rows span the parent's width and carry the column count given.
     */
    public RowNode createRowNode(int columnsCount, Padding padding, ContainerNode parent){
        return new RowNode(parent.getSize().getWidth(), padding, columnsCount, factory);
    }

    /**
     * Cells take the parent's full width and no padding; the column index is passed through.
     */
    public CellNode createCellNode(int columnIndex, ContainerNode parent){
        return new CellNode(parent.getSize().getWidth(), Padding.empty(), columnIndex, factory);
    }

    /**
     * Width is the parent's width divided by its index, so a parent 300 wide at index 2 gives 150.
     */
    public Image2 createImage(CellNode parent){
        return new Image2(parent.getSize().getWidth() / parent.getIndex(), Padding.empty(), factory);
    }

    /**
     * Unlike the other builders, the size comes from the caller rather than from a parent.
     */
    public ElementGroup createElementGroup(SizeF2 size, Padding padding){
        return new ElementGroup(size, padding, factory);
    }

    public TextBlock createTextBlock(Padding padding, ContainerNode parent){
        return new TextBlock(parent.getSize().getWidth(), padding, factory);
    }

    public static RasterElement createRasterElement(Image2 image, Padding padding){
        return new RasterElement(image, padding);
    }

    public static MutatorHelper createMutatorHelper(){
        return new MutatorHelper();
    }

    /**
     * Only shapeText reads format and source, so these setters affect text shaped afterwards.
     */
    public void setFormat(DrawingColor format){
        this.format = format;
    }

    public void setSource(FontMetrics2 source) {
        this.source = source;
    }
}
