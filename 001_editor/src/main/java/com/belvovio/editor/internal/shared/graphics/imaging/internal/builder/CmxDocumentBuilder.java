/*
 * Builds a CmxDocument step by step from calls made during reading. Pages hold layers, layers and
 * groups hold elements, and an open procedure takes their place as the target for new elements.
 * Layers and groups sit on containerStack, and findContainer picks the open procedure first and
 * the stack top otherwise. Each object is assembled in currentObject from spec and style calls,
 * then moved into the container by flushObject, which the begin and end calls and getDocument run.
 * Text blocks that carry a text style are remembered so that fonts added later can be applied to
 * them by matching keys.
 */
package com.belvovio.editor.internal.shared.graphics.imaging.internal.builder;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxGroup;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxLayer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.ICmxContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.graphics3.GraphicsState;
import com.belvovio.editor.internal.c.a.i.internal.graphics3.PositionKey;
import com.belvovio.editor.internal.cmx.state.ObjectHeader;
import com.belvovio.editor.internal.cmx.state.ObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.copy.Cloner;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// Collects read data into CmxDocument
public class CmxDocumentBuilder
{
    /**
     * The document and each procedure pass through this registry, and its return value is what the
     * builder keeps.
     */
    private final Cloner context;
    /**
     * Holds the open layers and groups with the innermost on top: beginLayer pushes a layer and
     * beginGroup pushes each group.
     */
    private final ObjectStack containerStack;
    private final CmxDocument document;
    /**
     * Collects every font passed to addFont, in arrival order.
     */
    private final List<GraphicsState> fonts = new List<GraphicsState>();

    /**
     * Holds the text blocks that had a text style when they were set; addFont searches these to
     * assign fonts.
     */
    private final List<CmxTextBlockSpec> textBlockSpecs = new List<CmxTextBlockSpec>();
    /**
     * The text style and text matrix stay set after use, so every later text block receives them
     * until they are replaced.
     */
    private PositionKey textStyle;
    private Matrix textMatrix;
    /**
     * Raster images wait here for the next setImageSpec, which consumes and clears both.
     */
    private CmxRasterImage firstImage;
    private CmxRasterImage secondImage;
    private CmxOutline outline;

    private CmxPage currentPage;
    private CmxLayer currentLayer;
    private CmxProcedure currentProcedure;
    private CmxObject currentObject;
    /**
     * Keeps the last style passed to setFillStyle even when no object is open, so setTextBlockSpec
     * can start its object with it.
     */
    private CmxFillStyle fillStyle;

    public CmxDocumentBuilder(Cloner context)
    {
        this.context = context;
        this.document = this.context.register(new CmxDocument());
        this.containerStack = new ObjectStack();
    }

    /**
     * An open procedure always wins. Otherwise the result is null for an empty stack, or else the
     * stack top passed through TypeHelper.tryCast.
     */
    private ICmxContainer findContainer()
    {
        if (currentProcedure != null)
            return currentProcedure;
        if (containerStack.size() == 0)
            return null;
        return TypeHelper.tryCast(containerStack.peek(), ICmxContainer.class);
    }

    /**
     * Flushes first so the last object read is included in the returned document.
     */
    public final CmxDocument getDocument()
    {
        flushObject();
        return document;
    }

    /**
     * The new page becomes currentPage, which beginLayer requires. Its page number keeps the low
     * 16 bits of the record type, and its width and height come from origin X and Y.
     */
    public final void beginPage(ObjectRecord header)
    {
        flushObject();
        CmxPage page = new CmxPage();
        page.setFlags(header.getRecordSize());
        page.setBoundBox(header.getBounds());
        page.setPageNumber(header.getRecordType() & 0xFFFF);
        page.setWidth(header.getOriginX());
        page.setHeight(header.getOriginY());
        document.getPages().addItem(page);
        // The page is read back from the list after being added, so currentPage refers to the
        // stored entry.
        currentPage = document.getPages().get_Item(document.getPages().size() - 1);
    }

    /**
     * Requires an open page. If either dimension is 0, both are replaced by the absolute size of
     * the bound box and the page is marked auto-sized, so a box of width -30 and height 40 gives
     * 30 by 40.
     */
    public final void endPage()
    {
        if (currentPage.getWidth() == 0 || currentPage.getHeight() == 0)
        {
            final RectangleF boundBox = currentPage.getBoundBox();
            currentPage.setWidth(MathUtils.abs(boundBox.getWidth()));
            currentPage.setHeight(MathUtils.abs(boundBox.getHeight()));
            currentPage.setAutoSized(true);
        }
        flushObject();
        currentPage = null;
    }

    /**
     * While it is set, currentProcedure receives every flushed object and new group ahead of any
     * layer or group on the stack.
     */
    public final void beginProcedure(RectangleF boundingBox)
    {
        flushObject();

        final CmxProcedure procedure = new CmxProcedure();
        procedure.setBoundBox(boundingBox);
        currentProcedure = context.register(procedure);
    }

    /**
     * Returns the procedure and clears it so later objects go back to the stack top; returns null
     * if no procedure was open.
     */
    public final CmxProcedure endProcedure()
    {
        flushObject();

        final CmxProcedure procedure = currentProcedure;
        currentProcedure = null;
        return procedure;
    }

    /**
     * Requires an open page. The layer is added to that page, its number keeps the low 16 bits of
     * the header flags, and it is pushed as the new container.
     */
    public final void beginLayer(ObjectHeader header)
    {
        flushObject();

        CmxLayer layer = new CmxLayer();
        layer.setName(header.getLabel());
        layer.setNumber(header.getFlags() & 0xFFFF);
        layer.setFlags(header.getOffset());
        layer.setVisible(header.isVisible());
        currentPage.getLayers().addItem(layer);
        currentLayer = currentPage.getLayers().get_Item(currentPage.getLayers().size() - 1);
        containerStack.push(currentLayer);
    }

    /**
     * Pops the stack top, which is this layer only if every group opened inside it has already
     * been ended.
     */
    public final void endLayer()
    {
        flushObject();
        currentLayer = null;
        containerStack.pop();
    }

    /**
     * When nothing can take the group, a layer built from an empty ObjectHeader is opened first,
     * which needs an open page. The group is then added to the container and pushed, so later
     * objects land inside it.
     */
    public final void beginGroup(RectangleF boundingBox)
    {
        flushObject();

        if (findContainer() == null)
            beginLayer(new ObjectHeader());

        final CmxGroup group = new CmxGroup();
        group.setBoundBox(boundingBox);
        final ICmxContainer container = findContainer();
        if (container == null)
            return;

        container.getElements().addItem(group);
        final CmxGroup newGroup = container.getElements().get_Item(container.getElements().size() - 1);
        containerStack.push(newGroup);
    }

    /**
     * With an empty stack, nothing happens beyond the flush.
     */
    public final void endGroup()
    {
        flushObject();
        if (containerStack.size() == 0)
            return;

        containerStack.pop();
    }

    public final void beginObject()
    {
        flushObject();
        currentObject = new CmxObject();
    }

    /**
     * This setter and setEllipseSpec need an open object, whereas setPathSpec ignores a missing
     * one.
     */
    public final void setRectangleSpec(CmxRectangleSpec rectSpec)
    {
        currentObject.setObjectSpec(rectSpec);
    }

    public final void setEllipseSpec(CmxEllipseSpec ellipseSpec)
    {
        currentObject.setObjectSpec(ellipseSpec);
    }

    public final void setPathSpec(CmxPathSpec pathSpec)
    {
        if (currentObject == null)
            return;
        currentObject.setObjectSpec(pathSpec);
    }

    /**
     * Pending raster images are attached only when the spec has none of its own. The box is the
     * first image's width and height, read as unsigned 32-bit values, divided by 72, so 144 by 216
     * gives 2 by 3. The pending images are cleared in either case, and an open object is required.
     */
    public final void setImageSpec(CmxImageSpec imageSpec)
    {
        if (firstImage != null && imageSpec.getImages() == null)
        {
            List<CmxRasterImage> images = new List<CmxRasterImage>();
            images.addItem(firstImage);
            if (secondImage != null)
                images.addItem(secondImage);
            imageSpec.setImages(images.toArray(new CmxRasterImage[0]));
            imageSpec.setBoundBox(new RectangleF(
                    0,
                    0,
                    (firstImage.getWidth() & 0xFFFFFFFFL) / 72f,
                    (firstImage.getHeight() & 0xFFFFFFFFL) / 72f));
        }
        currentObject.setObjectSpec(imageSpec);
        this.firstImage = null;
        this.secondImage = null;
    }

    /**
     * Without an open object, one is begun with the last fill style. The text style is attached,
     * and the block is remembered for addFont, only when a style is set; a set text matrix
     * replaces the block's own. The block is then flushed at once, so each text block becomes its
     * own object.
     */
    public final void setTextBlockSpec(CmxTextBlockSpec textBlockSpec)
    {
        if (currentObject == null)
        {
            final CmxFillStyle savedStyle = fillStyle;
            beginObject();
            currentObject.setFillStyle(savedStyle);
        }
        if (this.textStyle != null)
        {
            textBlockSpec.setTextStyle(this.textStyle);
            textBlockSpecs.addItem(textBlockSpec);
        }
        if (this.textMatrix != null)
            textBlockSpec.setMatrix(this.textMatrix);
        currentObject.setObjectSpec(textBlockSpec);
        flushObject();
    }

    /**
     * An object begun after this call does not receive the style; only setTextBlockSpec reuses it.
     */
    public final void setFillStyle(CmxFillStyle style)
    {
        fillStyle = style;
        if (currentObject == null)
            return;
        currentObject.setFillStyle(style);
    }

    /**
     * Needs an open object that already has a fill style.
     */
    public final void setFillTransform(Matrix transform)
    {
        currentObject.getFillStyle().setTransform(transform);
    }

    /**
     * Needs an open object, and the style is also kept in outline.
     */
    public final void setOutline(CmxOutline style)
    {
        outline = style;
        currentObject.setOutline(style);
    }

    /**
     * Applies the font to every remembered block whose style X equals the font's page index and
     * whose Y equals its page count; blocks set after this call do not receive it. Bit 1 of the
     * style is set when getFontSize() is at least 700 and bit 2 when isVisible() holds, and the
     * block's scale is passed as the second argument.
     */
    public final void addFont(GraphicsState font)
    {
        fonts.addItem(font);
        for (CmxTextBlockSpec spec : textBlockSpecs)
        {
            if (spec.getTextStyle() != null && spec.getTextStyle().getY() == font.getPageCount()
                    && spec.getTextStyle().getX() == font.getPageIndex())
            {
                int style = 0;
                if (font.getFontSize() >= 700)
                    style |= 1;
                if (font.isVisible())
                    style |= 2;
                spec.setFont(new Font(font.getText(), spec.getTextStyle().getScale(), style));
            }
        }
    }

    public final void setTextStyle(PositionKey key)
    {
        this.textStyle = key;
    }

    public final void setTextMatrix(Matrix textMatrix)
    {
        this.textMatrix = textMatrix;
    }

    public final void setFirstImage(CmxRasterImage firstImage)
    {
        this.firstImage = firstImage;
    }

    public final void setSecondImage(CmxRasterImage secondImage)
    {
        this.secondImage = secondImage;
    }

    /**
     * Adds the open object to the current container and clears it. Without a container the object
     * stays pending, so a later flush can still place it, but beginObject replaces it.
     */
    private void flushObject()
    {
        if (currentObject == null)
            return;

        if (findContainer() == null)
            return;

        final ICmxContainer container = findContainer();
        if (container != null)
            container.getElements().addItem(currentObject);
        currentObject = null;
    }
}
