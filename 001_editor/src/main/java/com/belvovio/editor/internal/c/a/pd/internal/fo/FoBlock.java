/*
 * A block formatting-object node that, once loadProperties has run, holds the block's resolved
 * box, border, spacing, indent, height and flow properties and exposes them through getters.
 * finishElement and finishContent bracket the block's content by calling the page factory's
 * startBlock and endBlock after the superclass steps, so the factory sees each block open and
 * close in document order. validateChildNode enforces the allowed child order in the XSL-FO
 * namespace. getLayoutKind computes its answer on the first call and caches it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.border.BoxProperties;
import com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.border.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.border.NamedValue;
import com.belvovio.editor.internal.c.a.pd.internal.border.Outline;
import com.belvovio.editor.internal.c.a.pd.internal.border.PositionHolder;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxRect;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.BlockElementBase;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.NodeBehavior;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.NodeBehaviors;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.flows.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.flows.TextElementBase;
import com.belvovio.editor.internal.c.a.pd.internal.state3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.layoutitems.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FoBlock extends BlockElementBase implements FlowSettings, PositionHolder
{
    /**
     * Set once a block or inline child has passed validateChildNode; any fo:marker validated after
     * that is reported as out of order.
     */
    private boolean hasMarker;
    private boolean inMarker;
    private NamedValue pageProps;
    private Outline blockProps;
    private BoxStyle2 sizeProps;
    private FontEncoding borderProps;
    private BoxProperties boxProps;
    /**
     * Created once in the constructor and filled in place by loadProperties, so callers of
     * getChildren keep holding the same instance.
     */
    private Color2 children;
    private LayoutItem fontStyle;
    private BoxRect beforeProps;
    private BoxRect afterProps;
    private BoxRect markerProps;
    private LayoutItem columnProps;
    private int leftIndent;
    private LayoutItem paddingProps;
    private int spacing;
    private LayoutItem minHeight;
    private int marginTop;
    private int marginBottom;
    private LayoutItem topBorder;
    private int rightIndent;
    private LayoutItem maxHeight;
    /**
     * Cache for getLayoutKind; -1 means not yet computed, and any other value is returned as is.
     */
    private int cachedValue;
    private int startIndent;
    private int endIndent;
    private int indent;
    private GraphicsState styleHolder;
    private int flowCode;
    private int flowIndex;
    private boolean wrapped;

    @Override
    public int getFlowCode()
    {
        return this.flowCode;
    }

    @Override
    public int getFlowIndex()
    {
        return this.flowIndex;
    }

    public FoBlock(ElementNode decorated)
    {
        super(decorated);
        this.hasMarker = false;
        this.inMarker = false;
        this.children = new Color2();
        this.cachedValue = -1;
    }

    public FoBlock()
    {
        this(null);
    }

    @Override
    public void loadProperties(PropertyResolver cssHelper)
    {
        super.loadProperties(cssHelper);
        this.pageProps = NamedValue.parse(cssHelper);
        this.blockProps = Outline.fromStyle(cssHelper);
        this.sizeProps = new BoxStyle2(cssHelper);
        this.borderProps = FontEncoding.fromStyle(cssHelper);
        this.boxProps = new BoxProperties(cssHelper);
        // The value is resolved again against the color context before being applied to the
        // children object, which is kept rather than replaced.
        cssHelper.resolve(51).resolveWith(getColorContext()).applyTo(this.children);
        this.fontStyle = cssHelper.resolve(89).toLength();
        this.beforeProps = cssHelper.resolve(99).toBoxRect();
        this.afterProps = cssHelper.resolve(100).toBoxRect();
        this.markerProps = cssHelper.resolve(101).toBoxRect();
        this.columnProps = cssHelper.resolve(103).toComputedLength();
        this.leftIndent = cssHelper.resolve(111).toInt();
        this.paddingProps = cssHelper.resolve(112).toComputedLength();
        this.spacing = cssHelper.resolve(113).toInt();
        this.minHeight = cssHelper.resolve(134).toLength();
        this.marginTop = cssHelper.resolve(180).toInt();
        this.marginBottom = cssHelper.resolve(190).toInt();
        // Unlike the other properties, this one comes from the parent resolver, so it reflects the
        // enclosing element's context rather than this block's own declarations.
        this.topBorder = cssHelper.getParent().resolve(194).toComputedLength();
        this.rightIndent = cssHelper.resolve(202).toInt();
        this.maxHeight = cssHelper.resolve(204).toLength();
        this.startIndent = cssHelper.resolve(214).toInt();
        this.endIndent = cssHelper.resolve(200).toInt();
        this.flowCode = cssHelper.resolve(69).toInt();
        this.flowIndex = cssHelper.resolve(49).toInt();
        // The integer value is mapped to a Renderer and wrapped in a GraphicsState; getStyleHolder
        // unwraps it again.
        this.styleHolder = new GraphicsState(Renderer.fromValue(cssHelper.resolve(208).toInt()));
        this.indent = cssHelper.resolve(234).toInt();
    }

    @Override
    public int getLayoutKind()
    {
        // Computed on the first call only, and nothing here clears the cache, so a later change to
        // cssHelper does not change the answer. Example: if cssHelper is a TextElementBase, the
        // first call stores and returns 93; otherwise it stores whatever the base class reports.
        if (this.cachedValue == -1)
        {
            boolean hasParentTextElement = TypeHelper.isType(this.cssHelper, TextElement.class) || TypeHelper.isType(this.cssHelper, TextElementBase.class);
            if (!hasParentTextElement)
            {
                this.cachedValue = super.getLayoutKind();
            }
            else
            {
                this.cachedValue = 93;
            }
        }
        return this.cachedValue;
    }

    @Override
    public void finishElement()
    {
        super.finishElement();
        // Runs after the superclass has finished the element, so the page factory receives a fully
        // set-up block; endBlock in finishContent closes it.
        getPageFactory().startBlock(this);
    }

    public Renderer getStyleHolder()
    {
        return this.styleHolder.getRenderer();
    }

    @Override
    public void finishContent()
    {
        super.finishContent();
        // Paired with startBlock in finishElement: the superclass finishes the content first, and
        // only then is the page factory told the block has ended.
        getPageFactory().endBlock(this);
    }

    @Override
    public String getElementName()
    {
        return "block";
    }

    @Override
    public int getNodeKind()
    {
        return 3;
    }

    @Override
    public NamedValue getPosition()
    {
        return this.pageProps;
    }

    public boolean getWrapped()
    {
        return this.wrapped;
    }

    public void setWrapped(boolean value)
    {
        this.wrapped = value;
    }

    public Outline getBlockProps()
    {
        return this.blockProps;
    }

    public BoxStyle2 getSizeProps()
    {
        return this.sizeProps;
    }

    public FontEncoding getBorderProps()
    {
        return this.borderProps;
    }

    public LayoutItem getFontStyle()
    {
        return this.fontStyle;
    }

    public BoxRect getAfterProps()
    {
        return this.afterProps;
    }

    public BoxRect getMarkerProps()
    {
        return this.markerProps;
    }

    public BoxRect getBeforeProps()
    {
        return this.beforeProps;
    }

    public int getMinHeight()
    {
        // Requires loadProperties to have run, since minHeight is assigned only there; the
        // LayoutItem is unwrapped to its integer value.
        return this.minHeight.getValue();
    }

    public int getMaxHeight()
    {
        // Has the same precondition as getMinHeight and applies it to the maximum-height item.
        return this.maxHeight.getValue();
    }

    public Color2 getChildren()
    {
        return this.children;
    }

    public LayoutItem getPaddingProps()
    {
        return this.paddingProps;
    }

    public LayoutItem getTopBorder()
    {
        return this.topBorder;
    }

    public LayoutItem getColumnProps()
    {
        return this.columnProps;
    }

    public int getMarginBottom()
    {
        return this.marginBottom;
    }

    public int getMarginTop()
    {
        return this.marginTop;
    }

    public int getIndent()
    {
        return this.indent;
    }

    @Override
    public void validateChildNode(Locator loc, String namespaceURI, String localName)
    {
        // Children from other namespaces pass without any check. Within XSL-FO,
        // initial-property-set is always accepted, markers are allowed only before any block or
        // inline child, and any other name must be a block or inline item. Example: the sequence
        // initial-property-set, marker, block is accepted, while block, marker reports the marker
        // as out of order.
        if (StringUtil.areEqual("http://www.w3.org/1999/XSL/Format", namespaceURI))
        {
            if (StringUtil.areEqual("marker", localName))
            {
                // a marker is rejected once other content has been seen
                if (this.hasMarker || this.inMarker)
                {
                    nodesOutOfOrderError(loc, "fo:marker", "initial-property-set? (#PCDATA|%inline;|%block;)");
                }
            }
            else if (!StringUtil.areEqual("initial-property-set", localName))
            {
                if (isBlockOrInlineItem(namespaceURI, localName))
                {
                    // Recording the first block or inline child is what closes the window for
                    // markers.
                    this.hasMarker = true;
                }
                else
                {
                    invalidChildError(loc, namespaceURI, localName);
                }
            }
        }
    }

    public int getLeftIndent()
    {
        return this.leftIndent;
    }

    public int getStartIndent()
    {
        return this.startIndent;
    }

    public int getRightIndent()
    {
        return this.rightIndent;
    }

    public int getEndIndent()
    {
        return this.endIndent;
    }

    public int getSpacing()
    {
        return this.spacing;
    }

    @Override
    public NodeBehavior getBehavior()
    {
        // Each instance returns the behavior object from NodeBehaviors.getBlock rather than
        // holding one of its own.
        return NodeBehaviors.getBlock();
    }
}
