package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.ArrayList;

/** 
 An abstract base class for any graphical element rendered by this layout engine
*/
abstract class DrawingElement
{
    /** 
     Parent element of this one.
    */
    private DrawingElement parent;
    /** 
     The name associated with this primitive.
    */
    private String name;
    /** 
     Text associated with this primitive.
    */
    private String text;
    /** 
     The stroke used for drawing this primitive
    */
    private ElementStyle stroke;
    /** 
     The outline used for drawing this primitive
    */
    private ElementStyle outline;
    /** 
     Children associated with this primitive.
    */
    private ArrayList<ElementStyle> children;
    /** 
     The layer this element belongs to
    */
    private DrawingObject layer;
    /** 
     Child set holding the markers and tags of this primitive.
    */
    private LayoutGraph childSet;
    /** 
     Packed size of this primitive.
    */
    private long left;
    /** 
     Packed offset of this primitive relative to its parent.
    */
    private long top;
    /** 
     A value that determines the visibility of this element.
    */
    private boolean visible;
    /** 
     A value that determines whether this primitive is hidden.
    */
    private boolean hidden;
    /** 
     Begin tag of this primitive.
    */
    private BorderLine beginTag;
    /** 
     End tag of this primitive.
    */
    private BorderLine endTag;
    /** 
     Rendering context
    */
    private LayoutContext2 context;    
    
    /** 
     Initializes a new instance of the  {@link DrawingElement}   class.
     
     @param context Diagram node context.
    */
    protected DrawingElement(LayoutContext2 context)
    {
        this.context = context;
        // The child set is built only after the context is stored, so it receives the context
        // passed in here.
        this.childSet = new LayoutGraph(this, this.context);
    }
    
    /** 
     Renders this primitive.
     
     @throws Exception Exception occurred
    */
    public final void render() throws Exception
    {
        // The frame state is saved around doRender so its changes do not carry over into the child
        // rules. Each save is paired with a restore using the same stamp.
        int stamp = this.getContext().getFrame().saveState();
        //Render the primitive.
        this.doRender();
        //Restore the state to state before rendering the primitive.
        this.getContext().getFrame().restoreState(stamp);
        //Apply the rules of the child set.
        this.renderChildren();
    }
    
    /** 
     Renders this layout element.
     
     @throws Exception 
    */
    protected abstract void doRender() throws Exception;
    
    /** 
     Prepares this primitive for rendering.
     
     @throws Exception Exception occurred
    */
    public void prepare() throws Exception
    { }
    
    /** 
     Advances this element state.
     
     @param elapsed Time passed since the last state.
    */
    public void advance(long elapsed)
    {}
    
    /** 
     Renders children elements.
     
     @throws Exception Exception occurred
    */
    private void renderChildren() throws Exception
    {
        int stamp = this.getContext().getFrame().saveState();        
        
        // Markers are applied in list order within one saved state, so each rule is evaluated
        // against the values left by the rules before it. The state is restored once, after all of
        // them.
        for (GlyphPlacement keyframe : this.getChildSet().getMarkers())
        {
            this.applyKeyframe(keyframe);
        }
        //Restore the state to state before rendering the primitive.
        this.getContext().getFrame().restoreState(stamp); 
    }
    
    /** 
     Applies the specified rule to this primitive.
     
     @param rule The rule to process.
     
     @throws Exception Exception occurred
    */
    private void applyKeyframe(GlyphPlacement rule) throws Exception
    {
        // Glyph types 22 and 27 take the range path. The fade path also needs style type 2, glyph
        // type 61 or 16 (the codes bindTags uses for its begin and end pages), and an
        // AxisLabelBuilder. Any other rule is ignored.
        if (rule.glyph.getType() == 22 || rule.glyph.getType() == 27)
        {
            this.applyRange(rule);
        }
        else if (rule.style.getStyleType() == 2 && (rule.glyph.getType() == 61 || rule.glyph.getType() == 16) && this instanceof AxisLabelBuilder)
        {
            this.applyFade(rule);
        }
    }
    
    /** 
     Applies a range rule.
     
     @param rule The rule to process.
     
     @throws Exception Exception occurred
    */
    private void applyRange(GlyphPlacement rule) throws Exception
    {
        if (this.isDisabled(rule.glyph))
        {
            return;
        }
        //Lower is the current value, upper is the target value.
        int lower = (int)rule.glyph.getMarginLeft();
        int upper, lastTrue;
        // Both bounds are truncated to int, so this search works in whole units. Despite the
        // names, lower holds the current value and upper the smaller target.
        upper = (int)StyleResolver2.toUnits((float)rule.offsetY);
        if (Float.isNaN(upper))
        {
            return;
        }
        //Nothing to do when the target is not below the current value.
        if (upper >= lower)
        {
            return;
        }        
        
        // The log records the bounds before the search, not the value finally applied.
        this.getTimeline().logRuleApplied(rule.style, upper, lower);
        // If the target itself fails the check, it is applied as-is and no search is run.
        if (!this.isValidAt(rule.glyph, upper))
        {
            //Use the target value directly.
            lastTrue = upper;
        }
        else
        {
            //Binary search between the target and the current value.
            while (lower - upper > 1)
            {          
                // The sum is halved with integer division before widening, so val is always whole;
                // e.g. lower 10 and upper 3 give 6. A passing midpoint becomes upper, a failing
                // one becomes lower, until the two are adjacent.
                float val = (lower + upper) / 2;
                if (this.isValidAt(rule.glyph, (int)val))
                {
                    upper = (int)val;
                }
                else
                {
                    lower = (int)val;
                }
            }
            // The result is the passing value nearest the current value that the search reached.
            lastTrue = upper;
        }
        //Apply parameter to element style.
        this.applyValue(rule, lastTrue, false);
    }
    
    /** 
     Applies fading rule.
     
     @param rule The rule to process.
     
     @throws Exception Exception occurred
    */
    private void applyFade(GlyphPlacement rule) throws Exception
    {
        if (this.isDisabled(rule.glyph))
        {
            return;
        }
        //Smaller and greater end of the interval between the current and the target value.
        float lower, upper;
        float currentValue = rule.glyph.getMarginLeft();
        upper = lower = currentValue;
        float targetValue = computeValue(rule, upper);
        // Here upper is the smaller end and lower the larger; e.g. current 4 and target 10 give
        // upper 4 and lower 10.
        upper = Math.min(upper, targetValue);
        lower = Math.max(lower, targetValue);
        
        //Nothing to do when the interval starts above the maximum value.
        if (upper > rule.glyph.getMarginTop())
        {
            return;
        }
        // The larger end is clamped to getMarginTop(), so no value above it is tried or applied.
        if (lower > rule.glyph.getMarginTop())
        {
            lower = rule.glyph.getMarginTop();
        }
        
        this.getTimeline().logRuleApplied(rule.style, upper, lower);
        // If the smaller end passes, it is applied without forcing visibility and no search is
        // needed.
        if (this.isValidAt(rule.glyph, upper))
        {
            this.applyValue(rule, upper, false);
            return;
        }
        // If even the larger end fails, that end is applied with visibility forced.
        if (!this.isValidAt(rule.glyph, lower))
        {
            this.applyValue(rule, lower, true);
            return;
        }
        //Binary search within the interval.
        float min = lower;
        // At this point the larger end passes and the smaller end fails. min keeps a passing value
        // and max a failing one, so the search finds the smallest passing value to within 1, using
        // fractional midpoints.
        float max = upper;
        while (min - max > 1)
        {            
            float mid = (min + max) / 2;
            if (this.isValidAt(rule.glyph, mid))
            {
                min = mid;
            }
            else
            {
                max = mid;
            }
        }        
        // Visibility is forced only when the chosen value lies above the current value.
        this.applyValue(rule, min, min > currentValue);
    }
    
    /** 
     Computes the target value of the specified rule.
     
     @param rule The rule to process.
     @param value The current value.
     
     @return The target value, or NaN if the rule specifies none.
    */
    private static float computeValue(GlyphPlacement rule, float value)
    {
        // An explicit offset takes precedence over the factor.
        if (!Double.isNaN(rule.offsetY))
        {
            //Infinite values are limited to a fixed maximum.
            if (Double.isInfinite(rule.offsetY))
            {
                // Positive and negative infinity both map to the same fixed finite value.
                return (float) (1583.0 / 2.834645669291339);
            }
            return (float) rule.offsetY;
        }
        if (!Double.isNaN(rule.factor))
        {
            // The factor scales the current value; e.g. current 12 with factor 0.5 gives 6.
            return value * (float) rule.factor;
        }
        return Float.NaN;
    }
    
    /** 
     Applies hypothetical parameter values and tests the element's visibility.
     
     @param subject The graphical property subject to the rule.
     @param parameter The parameter to apply.
     
     @return Element visibility.
     
     @throws Exception 
    */
    private boolean isValidAt(LayoutProperties2 subject, float parameter) throws Exception
    {
        // This is a trial render. The value is set without forcing visibility, and the frame is
        // restored before returning, so only the outcome of the trial is kept.
        int stamp = this.getContext().getFrame().saveState();
        this.getContext().getFrame().setFrameValue(parameter, subject, false);
        this.doRender();
        this.getContext().getFrame().restoreState(stamp);
        // The result is read from this element's flags after the trial render.
        return this.isDisabled(subject);
    }
    
    /** 
     Tests this element's visibility according to disabling rules.
     
     @param subject The graphical property subject to the rule.
     
     @return Element visibility.
    */
    private boolean isDisabled(LayoutProperties2 subject) {
        // Axis labels, and subjects of type 22 or 27 as in applyKeyframe, are judged by the
        // visible flag. Every other subject is judged by the hidden flag.
        if (this instanceof AxisLabelBuilder)
        {
            return this.visible;
        }        
        if (subject.getType() == 22 || subject.getType() == 27)
        {
            return visible;
        }
        return this.hidden;
    }
    
    /** 
     Applies calculated parameter to expression's subject.
     
     @param rule The expression to process.
     @param parameter The calculated parameter value.
     @param forcevisible Indicates whether element should be forced to be visible.
     
     @throws Exception Exception occurred
    */
    private void applyValue(GlyphPlacement rule, float parameter, boolean forcevisible) throws Exception
    {
        // Unlike isValidAt, the frame is not restored here. The value stays in effect for later
        // markers until renderChildren restores its stamp.
        this.getContext().getFrame().setFrameValue(parameter, rule.glyph, forcevisible);
        this.doRender();
        this.getTimeline().logRuleResult(rule.style, parameter);
    }   
    
    /** 
     Draws this primitive to the specified list.
     
     @param list An instance of a list used to collect all primitives.
    */
    public void draw(IndexedListStore list)
    {
        // createNode returns null for an empty size, and drawTo then adds nothing.
        DmlShape shape = this.createNode();
        this.drawTo(shape, list);
    }
    
    /** 
     Draws the specified shape to the provided list.
     
     @param shape The shape to add.
     @param list An instance of a list used to collect all primitives.
    */
    protected final void drawTo(DmlShape shape, IndexedListStore list)
    {
        //Add a primitive to a list.
        if (shape != null)
        {
            // Elements without a layer are added at z-order 0.
            int zindex=0;
            if (this.layer != null)
            {
                zindex = this.layer.getZOrder();
            }
            list.addItem(shape, zindex);
        }
    }
    
    /** 
     Gets the child at the specified index.
     
     @param index The index.
     
     @return An instance of  {@link BorderLine}   class.
    */
    public final BorderLine getChild(int index)
    {
        return (BorderLine)this.getChildSet().getPages().get(index);
    }
    
    /** 
     Binds begin and end tags to this primitive.
    */
    public void bindTags()
    {
        // Each call creates two new pages and overwrites the stored begin and end tags.
        BorderLine tag = this.getChildSet().createPage(61);
        this.beginTag = tag;
        tag = this.getChildSet().createPage(16);
        this.endTag = tag;
    }
    
    /** 
     Collects local styles of this element to the specified list.
     
     @param styles Styles accumulator.
    */
    public void collectNames(ItemList<String> styles) {}
    
    /** 
     Creates a shape node from the current state of this primitive.
     
     @return The shape, or {@code null} if this primitive has no positive size.
    */
    protected final DmlShape createNode()
    {
        DmlShape nf = null;
        //Only primitives with a positive width and height are drawn.
        if (!(Float.intBitsToFloat((int) this.left) <= 0.0F) && !(UnitConverter.getHeight(this.left) <= 0.0F))
        {
            ShapeBuilder3 ms = this.getContext().getTextMeasure();
            nf = ms.createShape(this.layer, this.computeBounds());
            // When no outline is set, the shape gets a null parent range.
            nf.setParentRange((this.outline != null)?this.outline.getParentRange():null);
            ms.applyNamedStyle(nf, this.text, false);
        }
        return nf;
    }
    
    /** 
     Gets bounding rectangle of this primitive, with the offsets of all parents added.
     
     @return An instance of  {@link RectF}   class.
    */
    public final RectF computeBounds()
    {
        // Offsets accumulate up the parent chain, which must end in null. E.g. own (5,2), parent
        // (10,3) and grandparent (1,1) give (16,6).
        long pt = top;
        DrawingElement nd = this.getParent();
        while (nd != null)
        {
            // X is the float in the low 32 bits; Y is read through PointFactory.
            pt = PointFactory.create(Float.intBitsToFloat((int) pt) + Float.intBitsToFloat((int) nd.getTop()), PointFactory.getY(pt) + PointFactory.getY(nd.getTop()));
            nd = nd.getParent();
        }
        return new RectF(pt, left);
    }    
    
    /** 
     Gets parent element of this one.
    */
    public final DrawingElement getParent()
    {
        return parent;
    }
    /** 
     Sets parent element of this one.
    */
    public final void setParent(DrawingElement value)
    {
        parent = value;
    }
    /** 
     Gets the name associated with this primitive.
    */
    public final String getName()
    {
        return name;
    }
    /** 
     Sets the name associated with this primitive.
    */
    public final void setName(String value)
    {
        name = value;
    }
    /** 
     Gets text associated with this primitive.
    */
    public final String getText()
    {
        return text;
    }
    /** 
     Sets text associated with this primitive.
    */
    public final void setText(String value)
    {
        text = value;
    }
    /** 
     Gets the stroke used for drawing this primitive
    */
    public final ElementStyle getStroke()
    {
        return stroke;
    }
    /** 
     Sets the stroke used for drawing this primitive
    */
    public final void setStroke(ElementStyle value)
    {
        stroke = value;
    }
    /** 
     Sets the  {@link DrawingElement#outline}   property value.
     
     @param value The property value.
    */
    public final void setOutline(ElementStyle value)
    {
        outline = value;
    }
    /** 
     Gets children associated with this primitive.
    */
    public final ArrayList<ElementStyle> getChildren()
    {
        return children;
    }
    /** 
     Sets children associated with this primitive.
    */
    public final void setChildren(ArrayList<ElementStyle> value)
    {
        children = value;
    }
    /** 
     Gets the layer this element belongs to
    */
    public final DrawingObject getLayer()
    {
        return layer;
    }
    /** 
     Sets the layer this element belongs to
    */
    public final void setLayer(DrawingObject value)
    {
        layer = value;
    }
    /** 
     Gets the child set of this primitive.
    */
    public final LayoutGraph getChildSet()
    {
        return childSet;
    }
    /** 
     Gets the packed size of this primitive.
    */
    public final long getLeft()
    {
        return left;
    }
    /** 
     Sets the packed size of this primitive.
    */
    public final void setLeft(long value)
    {
        left = value;
    }
    /** 
     Gets the packed offset of this primitive relative to its parent.
    */
    public final long getTop()
    {
        return top;
    }
    /** 
     Sets the packed offset of this primitive relative to its parent.
    */
    public final void setTop(long value)
    {
        top = value;
    }
    /** 
     Gets a value indicating this object visibility.
    */
    public final boolean isVisible()
    {
        return visible;
    }
    /** 
     Sets a value indicating this object visibility.
    */
    public final void setVisible(boolean value)
    {
        visible = value;
    }
    /** 
     Sets a value indicating whether this primitive is hidden.
    */
    public final void setHidden(boolean value)
    {
        hidden = value;
    }
    /** 
     Gets the begin tag of this primitive.
    */
    public final BorderLine getBeginTag()
    {
        return beginTag;
    }
    /** 
     Gets the end tag of this primitive.
    */
    public final BorderLine getEndTag()
    {
        return endTag;
    }
    /** 
     Gets diagram node context.
    */
    public final LayoutContext2 getContext()
    {
        return context;
    }
    /** 
     Gets diagram timeline.
    */
    public final LayoutLogger getTimeline()
    {
        return getContext().getPosition();
    }
}
