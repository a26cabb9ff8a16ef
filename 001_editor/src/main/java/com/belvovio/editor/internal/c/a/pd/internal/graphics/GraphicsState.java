/*
 * Keeps a chain of drawing states whose integer-keyed attributes are resolved child-first, and
 * records drawing nodes into pages. Constructing a state pushes it onto a stack held in the shared
 * ObjectCache. getCurrent returns the top of that stack, and dispose pops back through this state.
 * Most getters first consult the root's index map: a stored 1 switches the result to a
 * DefaultValues computation from another attribute, otherwise an own or inherited attribute or a
 * fixed default is returned. The device, transform, index map, text state, glyph map and recording
 * flag always come from the root. Call beginRecording before appendNode or the text-item methods,
 * then endRecording to turn the collected nodes into a Page2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.FontMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmDocument;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextItem;
import com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ContextStack;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

/**
 * Enclosing class provides support for managing a graphics state.
 */
public class GraphicsState implements Disposable {
    
    /**
     * Cache key for the stack of live states; because the stack sits in the shared ObjectCache,
     * every state created while another is live sees the same stack.
     */
    private static final String CONTEXTS_KEY = "ContextsKey";
    
    /**
     * Attributes set on this state only, keyed by integer id; getAttribute and hasAttribute fall
     * back to the parent chain when an id is missing here.
     */
    PropertyMap attributes = new PropertyMap();
    
    /**
     * Null only for the root state; the getters for root-only data walk up through this link until
     * they reach a state with no parent.
     */
    private GraphicsState parent;
    /**
     * Only the root's instance is ever returned by getTransform, so a child's own transform is
     * never read.
     */
    private TransformState transform = new TransformState();
    /**
     * Created by beginRecording; until then it is null, so beginText, appendNode and
     * buildRenderNode need recording to have started.
     */
    private ApsNodeList nodeList;
    private boolean initialized = false;
    private TextState textState;
    /**
     * Bounds of recorded content, updated by appendNode and by the overlay step in
     * buildRenderNode; buildRenderItem uses its size and offsets to translate and size the page.
     */
    private Rectangle2  frame = new Rectangle2 ();
    /**
     * True only when the constructor taking a SizeF2 was used; it makes buildRenderItem fit the
     * page to targetSize instead of only translating.
     */
    private boolean hasTargetSize;
    private SizeF2  targetSize = new SizeF2 ();
    /**
     * Assigned by the public constructor even on a child, but getDevice reads only the root's
     * value.
     */
    private CgmDocument device;
    /**
     * Allocated only by the public constructors; a state built through the protected constructor
     * leaves it null, so getRenderedItems and addRenderedItem need a state built from a
     * CgmDocument.
     */
    private GenericList<Page2 > renderedItems;
    private Hashtable2 indexMap;
    /**
     * Set by setClipBounds and attached by appendNode to every PathObject appended afterwards;
     * nodes appended earlier keep no clip.
     */
    private PathObject clipNode;
    /**
     * Supplies colours for negative colour keys in createTextSettings and createStrokeSettings.
     */
    private GlyphMap glyphMap;
    private boolean recording;
    /**
     * When non-null, buildRenderNode adds a rectangle filled with this colour before the recorded
     * nodes.
     */
    private Color2 overlayBrush;
    /**
     * Text item kept by createTextItemAt when adjust is false, so endTextItem can later replace
     * its text.
     */
    private TextItem pendingText;
    
    /**
     * Registers the new state as current by pushing it; the parent is whatever the caller passes
     * and is not checked against the stack top.
     */
    protected GraphicsState(GraphicsState parent) {
        this.parent = parent;
        getContextStack().push(this);
    }
    
    public GraphicsState(CgmDocument device) {
        // The parent is the state on top of the stack, so a state created while another is live
        // becomes its child. The device, text state, index map and glyph map assigned below are
        // then shadowed by the root's.
        this(getCurrent());
        this.device = device;
        this.textState = new TextState();
        renderedItems = new GenericList<Page2>();
        // These defaults are stored as this state's own attributes 0, 6 and 14, so they shadow any
        // values a parent holds for those ids.
        setLineWidth(1f);
        setFlatness(1f);
        indexMap = new Hashtable2();
        glyphMap = new GlyphMap();
        setCharacterSpacing(3);
    }
    
    public GraphicsState(CgmDocument document, SizeF2  scaleSize) {
        this(document);
        this.hasTargetSize = true;
        // Copies the requested size into the owned targetSize field rather than keeping the
        // caller's object.
        scaleSize.copyTo(this.targetSize);
    }
    
    // The stack of active states is kept in the shared object cache.
    private static ContextStack getContextStack() {
        // Creates the stack lazily; releaseContext removes the key once the stack empties, so the
        // next access starts a fresh one.
        if (!ObjectCache.getInstance().containsKey(CONTEXTS_KEY)) {
            ObjectCache.getInstance().put(CONTEXTS_KEY, new ContextStack());
        }
        return (ContextStack) ObjectCache.getInstance().get(CONTEXTS_KEY);
    }
    
    /**
     * Returns null when no state is live, which makes the first state built from a CgmDocument a
     * root with no parent.
     */
    public static GraphicsState getCurrent() {
        ContextStack stack = getContextStack();
        if (stack.size() == 0) {
            return null;
        }
        return (GraphicsState) stack.peek();
    }
    
    public CgmDocument getDevice() {
        if (!isRoot()) {
            return getParent().getDevice();
        }
        
        return device;
    }
    
    /**
     * Prefers the device bounds when it has them; otherwise the size comes from the frame
     * accumulated while recording.
     */
    public SizeF2  getSize() {
        if (getDevice().hasBounds()) {
            return getDevice().getBounds().getSize();
        }
        
        return getFrame().getSize();
    }
    
    public boolean isScaled() {
        return this.hasTargetSize;
    }
    
    public SizeF2  getTargetSize() {
        return this.targetSize;
    }
    
    protected GraphicsState getParent() {
        return this.parent;
    }
    
    private boolean isRoot() {
        return getParent() == null;
    }
    
    /**
     * Own map first, then each ancestor in turn; null when no state in the chain holds the id.
     * Getters that cast this result to int, float or boolean without checking hasAttribute first
     * therefore need the id set somewhere in the chain, or unboxing null throws.
     */
    public Object getAttribute(int id) {
        if (attributes.contains(id)) {
            return attributes.get(id);
        }
        
        if (!isRoot()) {
            return getParent().getAttribute(id);
        }
        
        return null;
    }
    
    /**
     * Writes only this state's map, shadowing an ancestor's value for the same id without changing
     * the ancestor.
     */
    public void setAttribute(int id, Object value) {
        attributes.put(id, value);
    }
    
    public boolean hasAttribute(int id) {
        if (attributes.contains(id)) {
            return true;
        }
        
        if (!isRoot()) {
            return getParent().hasAttribute(id);
        }
        
        return false;
    }
    
    /**
     * If the index map holds key 1, a stored 1 gives DefaultValues.getDefaultAlpha of the dash
     * phase, and any other stored value returns the dash phase itself. Without the key, attribute
     * 0 or 1f is used; for example, key 1 holding 2 with no dash phase set returns 1.
     */
    public float getLineWidth() {
        int[] width = new int[1];
        boolean hasWidth = tryGetIndexedValue(1, width);
        if (hasWidth) {
            if (width[0] == 1) {
                return DefaultValues.getDefaultAlpha(getDashPhase());
            }
            
            return getDashPhase();
        }
        if (hasAttribute(0)) {
            return (float) getAttribute(0);
        }
        
        return 1f;
    }
    
    public void setLineWidth(float value) {
        setAttribute(0, value);
    }
    
    /**
     * Index key 2 chooses the source: a stored 1 gives a default colour derived from the dash
     * phase, any other stored value gives the palette entry at the text state's stroke index, and
     * an absent key gives the text state's stroke colour.
     */
    public Color2 getStrokePaint() {
        int[] color = new int[1];
        boolean hasColor = tryGetIndexedValue(2, color);
        if (hasColor) {
            if (color[0] == 1) {
                return DefaultValues.getDefaultColor(getDashPhase());
            }
            
            return ColorPalette2.getPaletteColor(getTextState().getStrokeIndex());
        }
        else {
            return getTextState().getStrokeColor();
        }
    }
    
    /**
     * Requires attribute 1 somewhere in the chain; createStrokeSettings calls it only after
     * hasAttribute(1), and a negative value there is treated as a glyph-map key.
     */
    public int getLineJoin() {
        return (int) getAttribute(1);
    }
    
    public void setLineJoin(int value) {
        setAttribute(1, value);
    }
    
    public int getLineCap() {
        return (int) getAttribute(2);
    }
    
    public void setLineCap(int value) {
        setAttribute(2, value);
    }
    
    public int getMiterLimit() {
        return (int) getAttribute(3);
    }
    
    public void setMiterLimit(int value) {
        setAttribute(3, value);
    }
    
    /**
     * Falls back to 1 when unset; several DefaultValues lookups take this value as input.
     */
    public int getDashPhase() {
        if (hasAttribute(4)) {
            return (int) getAttribute(4);
        }
        return 1;
    }
    
    public void setDashPhase(int value) {
        setAttribute(4, value);
    }
    
    public int getDashStyle() {
        return (int) getAttribute(5);
    }
    
    public void setDashStyle(int value) {
        setAttribute(5, value);
    }
    
    /**
     * Index key 16 holding 1 switches to a default derived from the text scale; any other stored
     * value is ignored and attribute 6 or 1f applies.
     */
    public float getFlatness() {
        int[] width = new int[1];
        boolean hasWidth = tryGetIndexedValue(16, width);
        if (hasWidth && width[0] == 1) {
            return DefaultValues.getDefaultOpacity(getTextScale());
        }
        if (hasAttribute(6)) {
            return (float) getAttribute(6);
        }
        return 1f;
    }
    
    public void setFlatness(float value) {
        setAttribute(6, value);
    }
    
    /**
     * Only index key 17 holding 1 gives the DefaultValues shadow colour; otherwise the text
     * state's fill paint colour is returned, which createTextSettings also uses as its null check.
     */
    public Color2 getFillPaint() {
        int[] color = new int[1];
        boolean hasColor = tryGetIndexedValue(17, color);
        if (hasColor && color[0] == 1) {
            return DefaultValues.getDefaultShadowColor(getTextScale());
        }
        return getTextState().getFillPaintColor();
    }
    
    public int getTextRenderMode() {
        return (int) getAttribute(7);
    }
    
    public void setTextRenderMode(int value) {
        setAttribute(7, value);
    }
    
    /**
     * An unset attribute 8 counts as enabled, so stroking is on unless false is stored somewhere
     * in the chain.
     */
    public boolean isStrokeEnabled() {
        Object obj = getAttribute(8);
        if (obj == null) {
            return true;
        }
        return (boolean) obj;
    }
    
    public void setStrokeEnabled(boolean value) {
        setAttribute(8, value);
    }
    
    public int getTextLeading() {
        return (int) getAttribute(9);
    }
    
    public void setTextLeading(int value) {
        setAttribute(9, value);
    }
    
    public int getTextHorizontalScale() {
        return (int) getAttribute(10);
    }
    
    public void setTextHorizontalScale(int value) {
        setAttribute(10, value);
    }
    
    /**
     * Sets attribute 12 and then, if anything has been recorded, closes the first figure of the
     * most recently appended node. This happens only when that node is a PathObject with at least
     * one child.
     */
    public void beginText() {
        setAttribute(12, true);
        if (nodeList.size() == 0) {
            return;
        }
        
        PathObject path = TypeHelper.<PathObject>tryCast(this.nodeList.getNode(this.nodeList.size() - 1), PathObject.class);
        if (path != null && path.getChildCount() != 0) {
            PathFigure figure = TypeHelper.<PathFigure>tryCast(path.getChild(0), PathFigure.class);
            figure.setClosed(true);
        }
    }
    
    public int getTextScale() {
        if (hasAttribute(13)) {
            return (int) getAttribute(13);
        }
        return 1;
    }
    
    public void setTextScale(int value) {
        setAttribute(13, value);
    }
    
    /**
     * Index key 10 holding 1 gives a default derived from the render mode; otherwise the colour
     * comes from the text state.
     */
    public Color2 getFontPaint() {
        int[] color = new int[1];
        boolean hasColor = tryGetIndexedValue(10, color);
        if (hasColor && color[0] == 1) {
            return DefaultValues.getDefaultStrokeColor(getRenderMode());
        }
        
        return getTextState().getFontColor();
    }
    
    /**
     * Index key 8 holding 1 maps the render mode through DefaultValues; otherwise attribute 20 or
     * 1 is used, and createFontSource passes the result to the font lookup.
     */
    public int getTextKerning() {
        int[] kerning = new int[1];
        boolean hasKerning = tryGetIndexedValue(8, kerning);
        if (hasKerning && kerning[0] == 1) {
            return DefaultValues.getReversedIndex(getRenderMode());
        }
        if (hasAttribute(20)) {
            return (int) getAttribute(20);
        }
        return 1;
    }
    
    public void setTextKerning(int value) {
        // Zero or negative input is replaced by 10 before storing; for example, setTextKerning(-2)
        // stores 10.
        if (value <= 0) {
            value = 10;
        }
        setAttribute(20, value);
    }
    
    /**
     * Index key 9 holding 1 derives the size from the render mode; otherwise attribute 21 or 1f is
     * returned and passed to every text item.
     */
    public float getFontSize() {
        int[] size = new int[1];
        boolean hasSize = tryGetIndexedValue(9, size);
        if (hasSize && size[0] == 1) {
            return DefaultValues.getTintFactor(getRenderMode());
        }
        if (hasAttribute(21)) {
            return (float) getAttribute(21);
        }
        return 1f;
    }
    
    public void setFontSize(float value) {
        setAttribute(21, value);
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.elements.FontObject getFontObject() {
        if (hasAttribute(22)) {
            return (com.belvovio.editor.internal.c.a.pd.internal.elements.FontObject) getAttribute(22);
        }
        return null;
    }
    
    public void setFontObject(com.belvovio.editor.internal.c.a.pd.internal.elements.FontObject value) {
        setAttribute(22, value);
    }
    
    /**
     * Index key 6 holding 1 takes the font name from DefaultValues by render mode. Otherwise the
     * family at getFontFamilyIndex is used, or "Times New Roman" when no family array is set.
     */
    private String resolveFontName() {
        int[] index = new int[1];
        boolean hasIndex = tryGetIndexedValue(6, index);
        String name = null;
        if (hasIndex && index[0] == 1) {
            name = DefaultValues.getDefaultFontName(getRenderMode());
        }
        else {
            if (getFontFamilies() != null) {
                name = getFontFamilies()[getFontFamilyIndex()];
            }
            else {
                name = "Times New Roman";
            }
        }
        return name;
    }
    
    public String[] getFontFamilies() {
        return (String[]) getAttribute(18);
    }
    
    public void setFontFamilies(String[] value) {
        setAttribute(18, value);
    }
    
    public int getFontFamilyIndex() {
        if (hasAttribute(19)) {
            return (int) getAttribute(19);
        }
        return 0;
    }
    
    /**
     * Requires a family array in the chain and clamps the value into its bounds. With three
     * families, 5 becomes 2 and -1 becomes 0; with an empty array, the value ends up as -1.
     */
    public void setFontFamilyIndex(int value) {
        if (value < 0) {
            value = 0;
        }
        if (value >= getFontFamilies().length) {
            value = getFontFamilies().length - 1;
        }
        setAttribute(19, value);
    }
    
    public int getTextAlignment() {
        if (hasAttribute(23)) {
            return (int) getAttribute(23);
        }
        return 0;
    }
    
    public void setTextAlignment(int value) {
        setAttribute(23, value);
    }
    
    public int getUnderlineStyle() {
        if (hasAttribute(24)) {
            return (int) getAttribute(24);
        }
        return 0;
    }
    
    public void setUnderlineStyle(int value) {
        setAttribute(24, value);
    }
    
    public int getStrikeStyle() {
        if (hasAttribute(25)) {
            return (int) getAttribute(25);
        }
        return 0;
    }
    
    public void setStrikeStyle(int value) {
        setAttribute(25, value);
    }
    
    public float getTextRise() {
        if (hasAttribute(26)) {
            return (float) getAttribute(26);
        }
        return 0;
    }
    
    public void setTextRise(float value) {
        setAttribute(26, value);
    }
    
    public float getWordSpacing() {
        if (hasAttribute(27)) {
            return (float) getAttribute(27);
        }
        return 0;
    }
    
    public void setWordSpacing(float value) {
        setAttribute(27, value);
    }
    
    /**
     * Defaults to 1; feeds the DefaultValues lookups for font paint, kerning, size and name.
     */
    public int getRenderMode() {
        if (hasAttribute(17)) {
            return (int) getAttribute(17);
        }
        return 1;
    }
    
    public void setRenderMode(int value) {
        setAttribute(17, value);
    }
    
    /**
     * Index key 11 holding 1 derives the rule from the blend mode; otherwise attribute 28 or 0
     * applies. The result selects the brush and pen branch in createStrokeOperator and
     * attachStyles.
     */
    public int getClipRule() {
        int[] index = new int[1];
        boolean hasIndex = tryGetIndexedValue(11, index);
        if (hasIndex && index[0] == 1) {
            return DefaultValues.getDefaultJoinStyle(getBlendMode());
        }
        if (hasAttribute(28)) {
            return (int) getAttribute(28);
        }
        return 0;
    }
    
    public void setClipRule(int value) {
        setAttribute(28, value);
    }
    
    /**
     * Index key 12 holding 1 gives a default colour from the blend mode, any other stored value
     * gives the palette entry at the text state's text colour index, and an absent key gives the
     * text state's text colour.
     */
    public Color2 getTextColor() {
        int[] colorIndex = new int[1];
        boolean hasColorIndex = tryGetIndexedValue(12, colorIndex);
        if (hasColorIndex) {
            if (colorIndex[0] == 1) {
                return DefaultValues.getDefaultTextColor(getBlendMode());
            }
            
            return ColorPalette2.getPaletteColor(getTextState().getTextColorIndex());
        }
        else {
            return getTextState().getTextColor();
        }
    }
    
    /**
     * Consults index key 12, the same key getTextColor reads, so storing 1 there switches both to
     * DefaultValues results. Otherwise attribute 31 or 0 is returned and used as the hatch style
     * argument.
     */
    public int getOpacity() {
        int[] opacity = new int[1];
        boolean hasOpacity = tryGetIndexedValue(12, opacity);
        if (hasOpacity && opacity[0] == 1) {
            return DefaultValues.mapLineCap(getBlendMode());
        }
        if (hasAttribute(31)) {
            return (int) getAttribute(31);
        }
        return 0;
    }
    
    public void setOpacity(int value) {
        setAttribute(31, value);
    }
    
    public int getBlendMode() {
        if (hasAttribute(29)) {
            return (int) getAttribute(29);
        }
        return 1;
    }
    
    public void setBlendMode(int value) {
        setAttribute(29, value);
    }
    
    /**
     * Index key 5 holding 1 derives the colour from the font index; otherwise the text state's
     * fill brush colour is returned.
     */
    public Color2 getFillBrush() {
        int[] brushIndex = new int[1];
        boolean hasBrushIndex = tryGetIndexedValue(5, brushIndex);
        if (hasBrushIndex && brushIndex[0] == 1) {
            return DefaultValues.getDefaultFillColor(getFontIndex());
        }
        
        return getTextState().getFillBrushColor();
    }
    
    /**
     * Index key 3 holding 1 passes the font index through DefaultValues.identity; otherwise
     * attribute 14 applies, which every public constructor sets to 3.
     */
    public int getCharacterSpacing() {
        int[] spacing = new int[1];
        boolean hasSpacing = tryGetIndexedValue(3, spacing);
        if (hasSpacing && spacing[0] == 1) {
            return DefaultValues.identity(getFontIndex());
        }
        if (hasAttribute(14)) {
            return (int) getAttribute(14);
        }
        return 1;
    }
    
    public void setCharacterSpacing(int value) {
        setAttribute(14, value);
    }
    
    /**
     * With index key 4 present, a stored 1 gives a DefaultValues result and any other value gives
     * the font index times five, for example font index 3 giving 15.0. Without the key, attribute
     * 16 or 5.0 applies, and attribute 16 must hold a Double for the cast.
     */
    public double getScale() {
        int[] scale = new int[1];
        boolean hasScale = tryGetIndexedValue(4, scale);
        if (hasScale) {
            if (scale[0] == 1) {
                return DefaultValues.getMiterLimit(getFontIndex());
            }
            
            return getFontIndex() * 5;
        }
        if (hasAttribute(16)) {
            return (double) getAttribute(16);
        }
        return 5.0;
    }
    
    public void setScale(double value) {
        setAttribute(16, value);
    }
    
    public int getFontIndex() {
        if (hasAttribute(15)) {
            return (int) getAttribute(15);
        }
        return 1;
    }
    
    public void setFontIndex(int value) {
        setAttribute(15, value);
    }
    
    /**
     * Delegates to the static TextWriter, so no state held by this instance is involved.
     */
    public void writeText(String value) {
        TextWriter.write(value);
    }
    
    /**
     * Disposes whichever state is on top of the stack, not necessarily this one; with an empty
     * stack getCurrent returns null and the call fails.
     */
    public void disposeCurrent() {
        GraphicsState.getCurrent().dispose();
    }
    
    public TransformState getTransform() {
        if (!isRoot()) {
            return getParent().getTransform();
        }
        
        return transform;
    }
    
    public void setClipIndex(int value) {
        setAttribute(32, value);
    }
    
    public void flushText() {
        TextWriter.flush();
    }
    
    public void releaseCurrent() {
        GraphicsState.getCurrent().dispose();
    }
    
    /**
     * Brush by clip rule: 3 gives a hatch of the stroke paint over transparent, 0 and 1 a solid
     * text colour, 2 a hatch of the text colour, and 4 a transparent solid. Black replaces a null
     * text colour, and any other rule returns null.
     */
    public Brush2 createStrokeOperator() {
        Brush2 brush = null;
        if (3 == getClipRule()) {
            brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2(getOpacity(), getStrokePaint(),
                    com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Transparent);
        }
        else if (1 == getClipRule()) {
            brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2(getTextColor() != null ? getTextColor()
                    : com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black);
        }
        else if (0 == getClipRule()) {
            brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2(getTextColor() != null ? getTextColor()
                    : com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black);
        }
        else if (2 == getClipRule()) {
            brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2(getOpacity(), getTextColor() != null ? getTextColor()
                    : com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black, com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Transparent);
        }
        else if (4 == getClipRule()) {
            brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2
                    .Transparent);
        }
        return brush;
    }
    
    /**
     * Builds a pen only when getFillPaint is non-null, using flatness as the width. Index key 15
     * holding 1 sets a DefaultValues colour index. Otherwise attribute 7 applies: a non-negative
     * value is used as the colour index, and a negative one as a glyph-map key whose colour is
     * used when present. Caps, miter and dash are applied only when attributes 9, 10 and 11 are
     * set, the dash value being read through getDashStyle.
     */
    public Pen2 createTextSettings() {
        Pen2 pen = null;
        if (getFillPaint() != null) {
            pen = new Pen2(getFillPaint(), getFlatness());
            boolean checkIndexed = false;
            int[] colorIndex = new int[1];
            checkIndexed = tryGetIndexedValue(15, colorIndex) && 1 == colorIndex[0];
            if (checkIndexed) {
                pen.setColorIndex(DefaultValues.toRenderIndex(getTextScale()));
            }
            else {
                if (hasAttribute(7)) {
                    if (getTextRenderMode() >= 0) {
                        pen.setColorIndex(getTextRenderMode());
                    }
                    else {
                        int key = getTextRenderMode();
                        if (getGlyphMap().contains(key)) {
                            pen.setColor(getGlyphMap().get(key));
                        }
                    }
                }
            }
            
            if (hasAttribute(9)) {
                pen.setStartCap(getTextLeading());
                pen.setEndCap(getTextLeading());
            }
            
            if (hasAttribute(10)) {
                pen.setMiterLimit(getTextHorizontalScale());
            }
            
            if (hasAttribute(11)) {
                pen.setDashStyle(getDashStyle());
            }
        }
        return pen;
    }
    
    /**
     * Builds a pen with the same structure as createTextSettings, driven by the stroke paint, the
     * line width, index key 0 and attributes 1, 2, 3 and 5. A negative line join, for example -4,
     * is looked up in the glyph map instead of being used as an index.
     */
    public Pen2 createStrokeSettings() {
        Pen2 pen = null;
        if (getStrokePaint() != null) {
            pen = new Pen2(getStrokePaint(), getLineWidth());
            boolean checkIndexed = false;
            int[] colorIndex = new int[1];
            checkIndexed = tryGetIndexedValue(0, colorIndex) && 1 == colorIndex[0];
            if (checkIndexed) {
                pen.setColorIndex(DefaultValues.toSideIndex(getDashPhase()));
            }
            else {
                if (hasAttribute(1)) {
                    if (getLineJoin() >= 0) {
                        pen.setColorIndex(getLineJoin());
                    }
                    else {
                        int key = getLineJoin();
                        if (getGlyphMap().contains(key)) {
                            pen.setColor(getGlyphMap().get(key));
                        }
                    }
                }
            }
            
            if (hasAttribute(2)) {
                pen.setStartCap(getLineCap());
                pen.setEndCap(getLineCap());
            }
            
            if (hasAttribute(3)) {
                pen.setMiterLimit(getMiterLimit());
            }
            
            if (hasAttribute(5)) {
                pen.setDashStyle(getDashStyle());
            }
        }
        return pen;
    }
    
    /**
     * Creates a new FontMapper on every call, so repeated text items each perform their own lookup
     * by resolved name and kerning.
     */
    public FontMetrics2 createFontSource() {
        FontMapper script = new FontMapper();
        return script.findFont(resolveFontName(), getTextKerning());
    }
    
    /**
     * Wraps a copy of the rectangle in a PathObject; only PathObject nodes passed to appendNode
     * afterwards receive it.
     */
    public void setClipBounds(Rectangle2  value) {
        clipNode = PathObject.create(value.copy());
    }
    
    public void setOverlayBrush(Color2 value) {
        overlayBrush = value;
    }
    
    /**
     * Writes to the root's map through getIndexMap, so a value set through any state in the chain
     * is seen by all of them.
     */
    public void setIndexedValue(int key, int value) {
        if (getIndexMap().containsKey(key)) {
            getIndexMap().set(key, value);
        }
        else {
            getIndexMap().add(key, value);
        }
    }
    
    public boolean hasIndexedValue(int key) {
        return getIndexMap().containsKey(key);
    }
    
    /**
     * Returns the value through the first element of the caller's array, writing 0 when the key is
     * absent; the array needs at least one element.
     */
    public boolean tryGetIndexedValue(int key, int[] value) {
        boolean hasKey = getIndexMap().containsKey(key);
        if (hasKey) {
            value[0] = (int) getIndexMap().lookup(key);
        }
        else {
            value[0] = 0;
        }
        return hasKey;
    }
    
    public void dispose() {
        releaseContext(true);
    }
    
    /**
     * Pops states until this one comes off, which also removes any states pushed after it. If this
     * state is not on the stack, the whole stack is emptied. The cache entry is dropped once
     * nothing is left.
     */
    protected void releaseContext(boolean pop) {
        // Pops states until this one has been removed.
        while (getContextStack().size() != 0) {
            if (this == (GraphicsState) getContextStack().pop()) {
                break;
            }
        }
        
        if (getContextStack().size() == 0) {
            ObjectCache.getInstance().remove(CONTEXTS_KEY);
        }
    }
    
    /**
     * The index map, like the other root-only data, is shared by every state in a chain.
     */
    private Hashtable2 getIndexMap() {
        if (!isRoot()) {
            return getParent().getIndexMap();
        }
        return indexMap;
    }
    
    public TextState getTextState() {
        if (!isRoot()) {
            return getParent().getTextState();
        }
        return textState;
    }
    
    public GlyphMap getGlyphMap() {
        if (!isRoot()) {
            return getParent().getGlyphMap();
        }
        
        return glyphMap;
    }
    
    public boolean isRecording() {
        if (!isRoot()) {
            return getParent().isRecording();
        }
        
        return recording;
    }
    
    /**
     * Returns a new array holding this state's own pages.
     */
    public Page2[] getRenderedItems() {
        Page2[] items = new Page2[renderedItems.size()];
        renderedItems.copyTo(items);
        return items;
    }
    
    public boolean isInitialized() {
        return this.initialized;
    }
    
    public void setInitialized(boolean value) {
        this.initialized = value;
    }
    
    public Rectangle2  getFrame() {
        return this.frame;
    }
    
    /**
     * Starts a fresh node list, discarding nodes not yet turned into a page. The flag is set on
     * this state, but isRecording reads the root's flag, so appendNode on a child depends on the
     * root having started recording.
     */
    public void beginRecording() {
        this.recording = true;
        this.nodeList = new ApsNodeList();
    }
    
    /**
     * Builds the page before clearing the flag; addRenderedItem needs the node list that
     * beginRecording created.
     */
    public void endRecording() {
        addRenderedItem();
        this.recording = false;
    }
    
    protected void addRenderedItem() {
        Canvas container = buildRenderNode();
        renderedItems.addItem(buildRenderItem(container));
    }
    
    protected Canvas createContainer() {
        return new Canvas();
    }
    
    /**
     * Sorts the recorded nodes, optionally adds an overlay rectangle, and then adds the nodes
     * after it. With device bounds, the overlay covers the larger size and smaller offsets of
     * device and frame: a device of 100x50 at (0,0) and a frame of 120x40 at (10,-5) give 120x50
     * at (0,-5). Without device bounds, the rectangle is derived from the frame's size and
     * location.
     */
    protected Canvas buildRenderNode() {
        Canvas container = createContainer();
        nodeList.sortNodes();
        
        if (overlayBrush != null) {
            SizeF2  size = new SizeF2 ();
            PointF2  offset = new PointF2 ();
            if (getDevice().hasBounds()) {
                size = new SizeF2 (MathUtil.max(getSize().getWidth(), getFrame().getWidth()),
                        MathUtil.max(getSize().getHeight(), getFrame().getHeight()));
                offset = new PointF2 (
                        MathUtil.min(getDevice().getBounds().getOffsetX(), getFrame().getOffsetX()),
                        MathUtil.min(getDevice().getBounds().getOffsetY(), getFrame().getOffsetY()));
            }
            else {
                getFrame().getSize().copyTo(size);
                getFrame().getLocation().set(offset);
            }
            
            PathObject path = PathObject.create(new Rectangle2 (offset.copy(), size.copy()));
            path.setBrush(new SolidBrush2(overlayBrush));
            container.addChild(path);
            BoundsVisitor visitor = new BoundsVisitor();
            path.accept(visitor);
            // The overlay's bounds go through the same frame update as appendNode: all four values
            // must differ from NaN, and an empty frame takes a different branch from a non-empty
            // one, which goes through Rectangle2.intersect on copies.
            if (!Single.isEqual(visitor.getBounds().getLocation().getX(), Float.NaN)) {
                if (!Single.isEqual(visitor.getBounds().getLocation().getY(), Float.NaN)) {
                    if (!Single.isEqual(visitor.getBounds().getSize().getWidth(), Float.NaN)) {
                        if (!Single.isEqual(visitor.getBounds().getSize().getHeight(), Float.NaN)) {
                            if (frame.isEmpty()) {
                                visitor.getBounds().copyFrom(frame);
                            }
                            else {
                                Rectangle2 .intersect(frame.copy(), visitor.getBounds().copy()).copyFrom(frame);
                            }
                        }
                    }
                }
            }
        }
        
        container.addChildren(nodeList.toArray());
        
        return container;
    }
    
    /**
     * Flips axes into the page and positions the content. Without device bounds both flags stay
     * true, giving an x scale of 1 and a y scale of -1.
     */
    private Page2 buildRenderItem(Canvas container) {
        boolean invertX = true;
        boolean invertY = true;
        if (getDevice().hasBounds()) {
            invertX = getDevice().hasWidth();
            invertY = getDevice().hasHeight();
        }
        container.setTransform(new Matrix2(invertX ? 1f : -1f, 0f, 0f, invertY ? -1f : 1f, 0f, 0f));
        
        float x = 0f;
        float y = 0f;
        
        SizeF2  size = new SizeF2 ();
        if (getDevice().hasBounds()) {
            size = new SizeF2 (Math.max(getSize().getWidth(), getFrame().getWidth()),
                    Math.max(getSize().getHeight(), getFrame().getHeight()));
        }
        else {
            getFrame().getSize().copyTo(size);
        }
        
        SizeF2  sizeCopy = size.copy();
        
        // Translation only. For a 200x100 frame at offset (10,20) with both flags true, x = -10
        // and y = -100 + 20 = -80.
        if (!isScaled()) {
            if (invertY) {
                y = -1 * size.getHeight();
            }
            if (!invertX) {
                x = -1 * size.getWidth();
            }
            
            if (getFrame().getOffsetX() != 0) {
                if (invertX) {
                    x += -1f * getFrame().getOffsetX();
                }
                else {
                    x += getFrame().getOffsetX();
                }
            }
            
            if (getFrame().getOffsetY() != 0) {
                if (invertY) {
                    y += getFrame().getOffsetY();
                }
                else {
                    y += -1f * getFrame().getOffsetY();
                }
            }
            
            container.getResources().translate(x, y, 0);
        }
        else {
            // Fits the content into targetSize while keeping its aspect ratio; a zero width or
            // height gives infinite or NaN ratios under float division.
            float widthRatio = getTargetSize().getWidth() / size.getWidth();
            float heightRatio = getTargetSize().getHeight() / size.getHeight();
            
            // A difference below Double.MIN_VALUE holds only when the ratios are equal, in which
            // case the page takes the target size exactly.
            if (Math.abs(widthRatio - heightRatio) < Double.MIN_VALUE) {
                size = new SizeF2 (getTargetSize().getWidth(), getTargetSize().getHeight());
            }
            else {
                // The smaller ratio limits both sides. For content of 200x100 and a target of
                // 100x100, the ratios are 0.5 and 1, so the size becomes 100x50.
                if (widthRatio > heightRatio) {
                    size = new SizeF2 (size.getWidth() * heightRatio, getTargetSize().getHeight());
                }
                else {
                    size = new SizeF2 (getTargetSize().getWidth(), size.getHeight() * widthRatio);
                }
            }
            
            // Multiplying and then dividing by 100 leaves the fitted-to-original ratio up to float
            // rounding; in the example both scales are 0.5.
            float widthScale = (size.getWidth() * 100) / (sizeCopy.getWidth()) / 100;
            float heightScale = (size.getHeight() * 100) / (sizeCopy.getHeight()) / 100;
            
            if (invertY) {
                y = -1 * size.getHeight();
            }
            if (!invertX) {
                x = -1 * size.getWidth();
            }
            
            // Frame offsets are scaled by the same factors. For the example with offset (10,20), x
            // = -5 and y = -50 + 10 = -40.
            if (getFrame().getOffsetX() != 0) {
                if (invertX) {
                    x += -1 * getFrame().getOffsetX() * widthScale;
                }
                else {
                    x += getFrame().getOffsetX() * widthScale;
                }
            }
            
            if (getFrame().getOffsetY() != 0) {
                if (invertY) {
                    y += getFrame().getOffsetY() * heightScale;
                }
                else {
                    y += -1f * getFrame().getOffsetY() * heightScale;
                }
            }
            
            // The translation is applied before the scale; the page is created with the fitted
            // size, not the original one.
            container.getResources().translate(x, y, 0);
            container.getResources().scale(widthScale, heightScale, 0);
        }
        
        Page2 item = new Page2(size.getWidth(), size.getHeight());
        item.addChild(container);
        
        return item;
    }
    
    /**
     * Clip rule 0 sets only the pen and leaves any existing brush: text settings when stroking is
     * enabled, otherwise a plain pen in the text colour or black. The other rules set brush and
     * pen together.
     */
    public void attachStyles(PathObject path) {
        if (0 == getClipRule()) {
            if (isStrokeEnabled()) {
                path.setPen(createTextSettings());
            }
            else {
                path.setPen(new Pen2(getTextColor() != null ? getTextColor()
                        : com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black));
            }
        }
        else {
            Brush2 brush = null;
            Pen2 pen = null;
            if (3 == getClipRule()) {
                brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2(getOpacity(),
                        getTextColor() != null ? getTextColor() : com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black,
                        com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Transparent);
                
                if (isStrokeEnabled()) {
                    pen = createTextSettings();
                }
            }
            else if (1 == getClipRule()) {
                brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2(getTextColor() != null ? getTextColor()
                        : com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black);
                if (hasAttribute(8) && isStrokeEnabled()) {
                    pen = createTextSettings();
                }
            }
            else if (2 == getClipRule()) {
                brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2(getOpacity(), getTextColor() != null ? getTextColor()
                        : com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Black, com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2.Transparent);
            }
            else if (4 == getClipRule()) {
                brush = null;
                if (isStrokeEnabled()) {
                    pen = createTextSettings();
                }
            }
            
            // Rules other than 1 to 4 reach this point with both values null, clearing the path's
            // brush and pen.
            path.setBrush(brush);
            path.setPen(pen);
        }
    }
    
    /**
     * Throws unless the root is recording. A PathObject node receives the current clip node, and
     * every node's bounds then go through the frame update below.
     */
    public void appendNode(ApsNode node) {
        if (!isRecording()) {
            throw new UnsupportedOperationException("");
        }
        
        if (clipNode != null) {
            PathObject obj = TypeHelper.<PathObject>tryCast(node, PathObject.class);
            if (obj != null) {
                obj.setClipNode(clipNode);
            }
        }
        nodeList.addNode(node);
        BoundsVisitor visitor = new BoundsVisitor();
        node.accept(visitor);
        if (!Single.isEqual(visitor.getBounds().getLocation().getX(), Float.NaN)) {
            if (!Single.isEqual(visitor.getBounds().getLocation().getY(), Float.NaN)) {
                if (!Single.isEqual(visitor.getBounds().getSize().getWidth(), Float.NaN)) {
                    if (!Single.isEqual(visitor.getBounds().getSize().getHeight(), Float.NaN)) {
                        if (frame.isEmpty()) {
                            visitor.getBounds().copyFrom(frame);
                        }
                        else {
                            Rectangle2 .intersect(frame.copy(), visitor.getBounds().copy()).copyFrom(frame);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Delegates with an empty size, so the item is not given an explicit size.
     */
    public TextItem createTextItem(String text, PointF2  position, boolean adjust) {
        return createTextItemAt(text, position.copy(), SizeF2.Empty.copy(), adjust);
    }
    
    /**
     * Copies the alignment, underline, strike, rise and word spacing current at creation time into
     * the item. Later changes to those attributes do not reach it.
     */
    public TextItem createTextItemAt(String text, PointF2  position, SizeF2  size, boolean adjust) {
        TextItem item = new TextItem(size.copy());
        item.setTextAlignment(getTextAlignment());
        item.setUnderlineStyle(getUnderlineStyle());
        item.setStrikeStyle(getStrikeStyle());
        item.setTextRise(getTextRise());
        item.setWordSpacing(getWordSpacing());
        
        // With device bounds, the item gets the same axis flips as the page, and its position is
        // negated on each flipped axis. Position (30,40) with both flags true is translated by
        // (30,-40).
        if (getDevice().hasBounds()) {
            boolean invertX = getDevice().hasWidth();
            boolean invertY = getDevice().hasHeight();
            
            item.setTransform(new Matrix2(invertX ? 1f : -1f, 0f, 0f, invertY ? -1f : 1f, 0f, 0f));
            item.getOffset().translate(invertX ? position.getX() : -position.getX(),
                    invertY ? -position.getY() : position.getY());
        }
        
        item.setText(text, createFontSource(), getFontPaint(), getFontSize());
        // Appending requires recording to be active, so creating text outside beginRecording and
        // endRecording throws.
        appendNode(item);
        if (!adjust) {
            pendingText = item;
        }
        
        return item;
    }
    
    /**
     * Needs a pending item from an earlier createTextItemAt call with adjust false. The text is
     * reset using the current font settings, and without nullify later calls keep updating the
     * same item.
     */
    public void endTextItem(String text, boolean nullify) {
        pendingText.setText(text, createFontSource(), getFontPaint(), getFontSize());
        if (nullify) {
            pendingText = null;
        }
    }
    
    /**
     * Accepts every element unconditionally, and rejects below turns none away.
     */
    public boolean supports(Element2 element) {
        return true;
    }
    
    public boolean rejects(Element2 element) {
        return false;
    }
}
