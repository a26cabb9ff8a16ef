/*
 * Builds a tree of shape elements from nested named entries and offers typed lookups that entry
 * serializers call while an entry is being closed. Callers open an entry with pushEntry or
 * pushSimpleEntry, may give it text with setSource, and close it with loadHandlers. A closing
 * entry with a serializer becomes a Shape2 stored as a named property of its parent, or as the
 * pending element at the outermost level; an entry without one stays a child data node. The read
 * methods fill one-element out arrays and return whether the key was found, using the current
 * ThreadScope's root instead of currentState when a scope is open.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.JumpType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontVariant2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PenAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.DashCap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.DashStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.AttributeList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.PropertyNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.ThreadScope;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * State reader
 */
public class ShapeStateReader extends HandlerRegistry {

    /**
     * Holds the chain of entries that are open and not yet closed; the push methods and
     * loadHandlers keep its top equal to currentState.
     */
    private final Stack<PropertyNode> stateStack = new Stack<PropertyNode>();
    /**
     * The innermost open entry, or null before the first push and after the outermost entry
     * closes; unscoped reads look up attributes, children and properties here, so they need an
     * entry open.
     */
    private PropertyNode currentState;
    /**
     * Element built from the outermost entry when that entry carried a serializer; set by
     * loadHandlers and returned by getPendingElement.
     */
    private Shape2 pendingElement;
    private static final String WIDTH_KEY = "Width";

    /**
     * Opens an entry whose node carries the serializer, so closing it with loadHandlers produces a
     * Shape2 that is attached to the parent as a named property.
     */
    public void pushEntry(String name, AttributeList attributes, final ObjectSerializer serializer) {
        currentState = new PropertyNode(name, serializer, attributes);
        stateStack.push(currentState);
    }

    /**
     * Opens a data entry with no serializer; on close it becomes a child node of the parent, which
     * readChildState and getChildren can find by name.
     */
    public void pushSimpleEntry(String name, AttributeList attributes) {
        currentState = new PropertyNode(name, attributes);
        stateStack.push(currentState);
    }

    public void loadHandlers() {
        PropertyNode previousState = null;
        // Pops first so that peek yields the parent, while currentState still points at the
        // closing node; it only moves to the parent at the end.
        stateStack.pop();
        if (stateStack.size() != 0) {
            previousState = stateStack.peek();
        }
        // The serializer's read runs with currentState unchanged, so the unscoped reads it makes
        // resolve against the attributes, children and properties of the closing entry.
        if (currentState.hasInfo()) {
            Shape2 element = currentState.getInfo()
                    .read(this);

            // Properties are elements already built from nested serializer entries; they become
            // children of the new element only when it casts to CompositeElement, and are
            // otherwise not attached to it.
            if (currentState.hasProperties()) {
                CompositeElement composite = TypeHelper.cast(element,
                        CompositeElement.class
                );
                if (composite != null) {
                    Iterator iterator = currentState.getProperties().iterator();
                    try {
                        while (iterator.hasNext())
                            composite.addChild((Shape2) iterator.next());
                    } finally {
                        // The iterator is disposed only when it implements Disposable, and the
                        // finally block does this even if addChild throws.
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
            }
            // The element is keyed by the entry name; for example, an entry named Fill closed
            // inside another becomes the parent's Fill property, which readElement or
            // readFillElement can return. The outermost entry's element goes to pendingElement
            // instead.
            if (previousState != null)
                previousState.addProperty(
                        currentState.getName(), element
                );
            else
                pendingElement = element;
        } else {
            // An outermost entry without a serializer has no parent to join and is dropped,
            // leaving pendingElement unchanged.
            if (previousState != null)
                previousState.addChild(currentState);
        }
        // Makes the parent the innermost entry again; after the outermost entry closes, this sets
        // currentState to null.
        currentState = previousState;
    }

    /**
     * Stores text content on the innermost entry for readName and currentName to return later; the
     * call is ignored when no entry is open.
     */
    public void setSource(String source) {
        if (currentState != null)
            currentState.setValue(source);
    }

    public Shape2 getPendingElement() {
        return pendingElement;
    }

    /**
     * Parses with the inherited culture. When the key is absent, the out value is set to 0 and
     * false is returned, so callers must check the result, not the value, to tell 0 from absent.
     */
    public boolean readFloat(String key, float[] value) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(key, strValue)) {
            value[0] = FloatHelper.parse(strValue[0], culture);
            returnValue = true;
        } else {
            value[0] = 0f;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Same contract as readFloat for doubles: 0.0 and false when the key is absent.
     */
    public boolean readDouble(String key, double[] value) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(key, strValue)) {
            value[0] = DoubleUtils.parse(strValue[0], culture);
            returnValue = true;
        } else {
            value[0] = 0.0;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Same contract for ints, parsed through IntUtils with the culture; 0 and false when absent.
     */
    public boolean readInt(String key, int[] value) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(key, strValue)) {
            value[0] = IntUtils.parseIntWithProvider(strValue[0], culture);
            returnValue = true;
        } else {
            value[0] = 0;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Parsed without the culture; when the key is absent, false is stored and returned, so only
     * the return value shows absence.
     */
    public boolean readBoolean(String key, boolean[] value) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(key, strValue)) {
            value[0] = BooleanUtils.parse(strValue[0]);
            returnValue = true;
        } else {
            value[0] = false;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Unlike the other scalar readers, this leaves value[0] untouched when the key is absent, so
     * the caller's initial element acts as the default. readFont relies on this for Capitals,
     * which starts at 1.
     */
    public boolean readEnum(String key, Class enumType, int[] value) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(key, strValue)) {
            value[0] = EnumHelper.getEnumValue(enumType, strValue[0]);
            returnValue = true;
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Splits on single spaces and parses each token; for example, "1 2.5 3" gives a three-element
     * array. Stores null and returns false when the key is absent.
     */
    public boolean readFloatArray(String key, float[][] value) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(key, strValue)) {
            String[] strFloats = StringUtils.split(strValue[0], ' ');
            value[0] = new float[strFloats.length];
            for (int i = 0; i < strFloats.length; i++)
                value[0][i] = FloatHelper.parse(strFloats[i], culture);
            returnValue = true;
        } else {
            value[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    public boolean readMatrix(String key, Matrix2[] value) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(key, strValue)) {
            // Only the first six tokens are used, in order, as the six matrix arguments. A value
            // with fewer than six tokens makes the indexing throw instead of returning false.
            String[] strFloats = StringUtils.split(strValue[0], ' ');
            value[0] = new Matrix2(FloatHelper.parse(strFloats[0], culture),
                    FloatHelper.parse(strFloats[1], culture),
                    FloatHelper.parse(strFloats[2], culture),
                    FloatHelper.parse(strFloats[3], culture),
                    FloatHelper.parse(strFloats[4], culture),
                    FloatHelper.parse(strFloats[5], culture)
            );
            returnValue = true;
        } else {
            value[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    public boolean readColor(String s, DrawingColor[] drawingColors) {
        boolean returnValue;
        String[] strValue = {null};
        if (readString(s, strValue)) {
            // The first character of the stored value is skipped before parsing
            int argb = NumberFormatUtil.parseIntAllowed(
                    StringUtils.substring(strValue[0], 1));
            // The integer parsed after the skipped first character goes unchanged into the
            // DrawingColor constructor; when the key is absent, null is stored and false returned.
            drawingColors[0] = new DrawingColor(argb);
            returnValue = true;
        } else {
            drawingColors[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    public boolean readString(String key, String[] value) {
        boolean returnValue;
        PropertyNode root = null;
        // Inside a scope, attributes come from the scope's root instead of the current state
        if (ThreadScope.getCurrent() == null) {
            // Outside a scope, presence is tested with hasKey, so a key that exists is reported as
            // found whatever its value.
            if (currentState.getAttributes().hasKey(key)) {
                value[0] = currentState.getAttributes().lookupValue(key);
                returnValue = true;
            } else {
                value[0] = null;
                returnValue = false;
            }
        } else {
            root = ThreadScope.getCurrent().getRoot();
            // Inside a scope, found means the attribute lookup returned non-null; a root without
            // attributes yields null and false.
            if (root.hasAttributes()) {
                value[0] = root.getAttribute(key);
                returnValue = value[0] != null;
            } else {
                value[0] = null;
                returnValue = false;
            }
        }

        return returnValue;
    }

    /**
     * Reads the text of the child node named s, set through setSource, rather than an attribute. A
     * child without text yields the empty string with true; a missing child yields null with
     * false.
     */
    public boolean readName(String s, String[] value) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            String strValue = states[0].getValue();
            value[0] = strValue == null ? StringUtils.EMPTY : strValue;
            returnValue = true;
        } else {
            value[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Returns the text of the current scope's root node. It needs an open ThreadScope, since
     * getCurrent is dereferenced without a check; readStringList calls it once per child scope.
     */
    public static String currentName() {
        return ThreadScope.getCurrent().getRoot().getValue();
    }

    /**
     * Finds the child node named key and reads its X and Y attributes inside a scope on that node.
     * value[0] must already hold a PointF2, because on a miss the empty point is copied into it
     * rather than replacing it.
     */
    public boolean readPointValue(String key, PointF2[] value) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(key, states)) {
            // While this scope is open, readPoint's attribute reads go to the child node's
            // attributes instead of currentState. The finally block disposes the scope even if
            // parsing throws.
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                returnValue = readPoint(value);
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            PointF2.getEmpty().copyTo(value[0]);
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Same pattern as readPointValue for Width and Height into a SizeF2; value[0] must be non-null
     * for the miss path.
     */
    public boolean readSizeValue(String key, SizeF2[] value) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(key, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                returnValue = readSize(value);
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            SizeF2.getEmpty().copyTo(value[0]);
            returnValue = false;
        }
        return returnValue;
    }

    public boolean readPoint(PointF2[] value) {
        float[] x = {0};
        float[] y = {0};
        // Both X and Y are required, and Y is not read when X is missing. On success value[0] is
        // replaced by a new point; on failure the existing element is overwritten with the empty
        // point.
        boolean returnValue = readFloat("X", x) && readFloat("Y", y);
        if (returnValue) {
            value[0] = new PointF2(x[0], y[0]);
        } else {
            PointF2.getEmpty().copyTo(value[0]);
        }
        return returnValue;
    }

    public boolean readSize(SizeF2[] value) {
        float[] width = {0};
        float[] height = {0};
        // Width and Height are both required, with the same replace-on-success and
        // copy-empty-on-failure handling of value[0] as readPoint.
        boolean returnValue = readFloat(WIDTH_KEY, width) && readFloat("Height", height);
        if (returnValue) {
            value[0] = new SizeF2(width[0], height[0]);
        } else {
            SizeF2.getEmpty().copyTo(value[0]);
        }
        return returnValue;
    }

    public boolean readRectValue(String key, RectangleF2[] value) {
        PropertyNode[] states = {null};
        if (readChildState(key, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                float[] x = {0};
                float[] y = {0};
                float[] width = {0};
                float[] height = {0};
                // All four of X, Y, Width and Height are required and are read in that order,
                // stopping at the first that is missing.
                if ((readFloat("X", x) && readFloat("Y", y) &&
                        readFloat(WIDTH_KEY, width)) &&
                        readFloat("Height", height)) {
                    value[0] = new RectangleF2(x[0], y[0], width[0], height[0]);
                    // The return inside try still runs the finally, so the scope is disposed
                    // before the caller continues.
                    return true;
                }
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
        // Reached when the child is missing or any coordinate is absent. The empty rectangle is
        // cloned into the caller's existing value[0], so that element must be non-null.
        RectangleF2.getEmpty().CloneTo(value[0]);
        return false;
    }

    /**
     * Reads a link from the child named s. An ActiveRect child and a JumpType attribute are
     * required; the key is then chosen by priority: a Page number, else a Target string, else
     * StyleKey.forSize with the jump type. For example, Page="3" yields a page key even if Target
     * is also present.
     */
    public boolean readLinkValue(String s, StyleKey[] styleKeys) {
        boolean returnValue;
        // Cleared first so that every false return, including the early ones inside the scope,
        // leaves null.
        styleKeys[0] = null;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                // rect is passed in the out array so that readRectValue's miss path has a non-null
                // element to clone into; the CloneTo afterwards copies a successful result back
                // into rect.
                RectangleF2 rect = new RectangleF2();
                RectangleF2[] rects = {rect};
                // ActiveRect is looked up among the link node's children because the link scope is
                // current. readRectValue opens and disposes its own scope on that child before
                // JumpType is read.
                boolean rectMissing = !readRectValue("ActiveRect", rects);
                rects[0].CloneTo(rect);
                if (rectMissing) return false;
                int[] jumpType = {0};
                if (readEnum("JumpType", JumpType.class, jumpType) == false) return false;
                int[] page = {0};
                String[] target = {null};
                if (readInt("Page", page)) {
                    // Each StyleKey receives its own clone of rect.
                    styleKeys[0] = new StyleKey(rect.Clone(), page[0]);
                    returnValue = true;
                } else {
                    if (readString("Target", target)) {
                        styleKeys[0] = new StyleKey(rect.Clone(), target[0]);
                        returnValue = true;
                    } else {
                        styleKeys[0] = StyleKey.forSize(rect.Clone(), jumpType[0]);
                        returnValue = true;
                    }
                }
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    public boolean readCropRect(String s, MarginInsets[] marginInsets) {
        boolean returnValue;
        marginInsets[0] = null;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                double[] left = {0};
                double[] right = {0};
                double[] top = {0};
                double[] bottom = {0};
                // CropLeft, CropRight, CropTop and CropBottom are all required; MarginInsets
                // receives them in the order left, right, top, bottom.
                if ((readDouble("CropLeft", left) && readDouble("CropRight", right) &&
                        readDouble("CropTop", top)) &&
                        readDouble("CropBottom", bottom)) {
                    marginInsets[0] = new MarginInsets(left[0], right[0], top[0], bottom[0]);
                    returnValue = true;
                } else returnValue = false;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    public boolean readColorPair(String s, ColorRange[] colorRanges) {
        boolean returnValue;
        colorRanges[0] = null;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                DrawingColor[] high = {null};
                DrawingColor[] low = {null};
                // Both colors are required. HighColor is read first, but ColorRange receives the
                // low color first.
                if (readColor("HighColor", high) && readColor("LowColor", low)) {
                    colorRanges[0] = new ColorRange(low[0], high[0]);
                    returnValue = true;
                } else returnValue = false;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Tries two places: first a child data node named key, whose first property (the first element
     * built inside it) is used; then an element property named key on the current scope or entry.
     * True means the key was found; the cast result may still be null.
     */
    public boolean readFillElement(String key, PathShape[] value) {
        PropertyNode[] states = {null};
        if (readChildState(key, states)) {
            value[0] = TypeHelper.cast(states[0].getFirstProperty(), PathShape.class);
            return true;
        }
        Shape2[] elements = {null};
        if (readElement(key, elements)) {
            value[0] = TypeHelper.cast(elements[0], PathShape.class);
            return true;
        }
        value[0] = null;
        return false;
    }

    /**
     * Builds a pen from the child named s, starting from a transparent pen and applying each
     * attribute only when it is present, so absent attributes keep what the Pen2 constructor set.
     * Returns true whenever the child exists, even if it has no attributes.
     */
    public boolean readPen(String s, Pen2[] pen2s) {
        boolean returnValue;
        pen2s[0] = null;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                pen2s[0] = new Pen2(DrawingColor.Transparent);
                int[] alignment = {3};
                if (readEnum("Alignment", PenAlignment.class, alignment))
                    pen2s[0].setPenType(alignment[0]);
                float[][] compoundArray = {null};
                if (readFloatArray("CompoundArray", compoundArray))
                    pen2s[0].setCompoundArray(compoundArray[0]);
                int[] dashCap = {0};
                if (readEnum("DashCap", DashCap.class, dashCap))
                    pen2s[0].setAlignment(dashCap[0]);
                float[] offset = {0};
                if (readFloat("DashOffset", offset))
                    pen2s[0].setDashOffset(offset[0]);
                float[][] dashArray = {null};
                if (readFloatArray("DashPattern", dashArray))
                    pen2s[0].setDashArray(dashArray[0]);
                int[] style = {0};
                if (readEnum("DashStyle", DashStyle.class, style))
                    pen2s[0].setDashStyle(style[0]);
                int[] endCap = {0};
                if (readEnum("EndCap", LineCap2.class, endCap))
                    pen2s[0].setEndCap(endCap[0]);
                int[] join = {1};
                if (readEnum("LineJoin", LineJoin2.class, join))
                    pen2s[0].setLineJoin(join[0]);
                float[] limit = {0};
                if (readFloat("MiterLimit", limit))
                    pen2s[0].setMiterLimit(limit[0]);
                int[] startCap = {0};
                if (readEnum("StartCap", LineCap2.class, startCap))
                    pen2s[0].setStartCap(startCap[0]);
                float[] width = {0};
                if (readFloat(WIDTH_KEY, width))
                    pen2s[0].setWidth(width[0]);
                // The brush is a nested child of the pen node. readBrush finds it under the pen
                // scope and opens its own scope on it.
                Brush2[] tempVar = {null};
                if (readBrush("Brush", tempVar))
                    pen2s[0].setBrush(tempVar[0]);
                returnValue = true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Delegates to a BrushReader built on this reader, so the brush's own lookups go through these
     * read methods and resolve against the brush child while the scope is open. BrushReader's
     * result is returned as is.
     */
    public boolean readBrush(String key, Brush2[] brush2s) {
        PropertyNode[] states = {null};
        if (readChildState(key, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                return new BrushReader(this).readBrush(brush2s);
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
        brush2s[0] = null;
        return false;
    }

    public boolean readFont(String s, FontMetrics2[] fontMetrics2s) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                float[] size = {0};
                int[] style = {0};
                String[] familyName = {null};
                // SizePoints, Style and FamilyName are required. With a ResourceId, the font is
                // built from embedded bytes; otherwise the system font resolver creates it by
                // family name.
                if ((readFloat("SizePoints", size) &&
                        readEnum("Style", FontStyle2.class, style)) &&
                        readString("FamilyName", familyName)) {
                    int[] capitals = {1};
                    // The result is ignored because readEnum leaves capitals at 1 when the
                    // attribute is absent.
                    readEnum("Capitals", FontVariant2.class, capitals);
                    int[] id = {0};
                    if (readInt("ResourceId", id)) {
                        // getResources is inherited. The id selects stored bytes, which
                        // FontFileReader parses and FontMatcher matches with an empty name;
                        // FamilyName must still be present on this path.
                        byte[] resource = getResources().getResource(id[0]);
                        FontFileReader fontFileReader = new FontFileReader(resource);
                        FontFile2 fontFile = new FontMatcher().matchFont(fontFileReader, StringUtils.EMPTY);
                        fontMetrics2s[0] = new FontMetrics2(size[0], style[0], fontFile, capitals[0]);
                        return true;
                    } else {
                        fontMetrics2s[0] = SystemFontResolver.getDefaultInstance().createFont(familyName[0], size[0],
                                style[0], capitals[0]
                        );
                        returnValue = true;
                    }
                } else {
                    fontMetrics2s[0] = null;
                    returnValue = false;
                }
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            fontMetrics2s[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Returns the bytes stored under the ResourceId attribute of the child named key; a missing
     * child or attribute gives null and false.
     */
    public boolean readResource(String key, byte[][] bytes) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(key, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                int[] id = {0};
                if (readInt("ResourceId", id)) {
                    bytes[0] = getResources().getResource(id[0]);
                    returnValue = true;
                } else {
                    bytes[0] = null;
                    returnValue = false;
                }
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            bytes[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Collects the text of each child of the node named s, in iteration order, opening a scope per
     * child so that currentName returns that child's value. A node with no children gives an empty
     * list and true.
     */
    public boolean readStringList(String s, ObjectList<String>[] objectLists) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                objectLists[0] = new ObjectList<String>();
                {
                    Iterator iterator = scope.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            PropertyNode child = (PropertyNode) iterator.next();
                            // Each child scope is disposed in its own finally, so a throwing child
                            // does not leave its scope open.
                            final ThreadScope childScope = new ThreadScope(child);
                            try {
                                objectLists[0].addItem(
                                        currentName());
                            } finally {
                                if (childScope != null) {
                                    childScope.dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
                returnValue = true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            objectLists[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Each child contributes one entry from its Name and Value attributes. A child missing either
     * is skipped, and Value is not read when Name is absent.
     */
    public boolean readStringMap(String s, Dictionary2<String, String>[] dictionary2s) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                dictionary2s[0] = new Dictionary2<String,
                        String
                        >();
                {
                    Iterator iterator = scope.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            PropertyNode child = (PropertyNode) iterator.next();
                            final ThreadScope childScope = new ThreadScope(child);
                            try {
                                String[] key = {null};
                                String[] value = {null};
                                if (readString("Name", key) && readString("Value", value))
                                    dictionary2s[0].addItem(key[0], value[0]);
                            } finally {
                                if (childScope != null) {
                                    childScope.dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
                returnValue = true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            dictionary2s[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Reads the Value attribute of each child as a color. Children without one are skipped rather
     * than failing the call, so the array can be shorter than the child count, or empty.
     */
    public boolean readColorList(String s, DrawingColor[][] drawingColors) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                ObjectList<DrawingColor> colors = new ObjectList<DrawingColor>();
                {
                    Iterator iterator = scope.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            PropertyNode child = (PropertyNode) iterator.next();
                            final ThreadScope childScope = new ThreadScope(child);
                            try {
                                DrawingColor[] drawingColor = {null};
                                boolean result = readColor("Value", drawingColor);
                                DrawingColor color = drawingColor[0];
                                if (result)
                                    colors.addItem(color);
                            } finally {
                                if (childScope != null) {
                                    childScope.dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
                drawingColors[0] = colors.toArray(
                        new DrawingColor[0]);
                returnValue = true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            drawingColors[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Each child needs Color and Position, checked in that order; incomplete children are skipped,
     * and the stops keep the children's order.
     */
    public boolean readGradientStops(String s, GradientStop[][] gradientStops) {
        boolean returnValue;
        PropertyNode[] states = {null};
        if (readChildState(s, states)) {
            final ThreadScope scope = new ThreadScope(states[0]);
            try {
                ObjectList<GradientStop> stops = new ObjectList<GradientStop>();
                {
                    Iterator iterator = scope.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            PropertyNode child = (PropertyNode) iterator.next();
                            final ThreadScope childScope = new ThreadScope(child);
                            try {
                                float[] position = {0};
                                DrawingColor[] color = {null};
                                if (readColor("Color", color) && readFloat("Position", position))
                                    stops.addItem(
                                            new GradientStop(color[0], position[0]));
                            } finally {
                                if (childScope != null) {
                                    childScope.dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
                gradientStops[0] = stops.toArray(
                        new GradientStop[0]);
                returnValue = true;
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        } else {
            gradientStops[0] = null;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Finds one data node named key, meaning an entry that was closed without a serializer. It
     * searches under the current scope root or, without a scope, under currentState; a node with
     * no children yields null without a search.
     */
    public boolean readChildState(String key, PropertyNode[] state) {
        boolean foundState;
        if (ThreadScope.getCurrent() == null) {
            state[0] = currentState.hasChildren() ? currentState.findChild(key) : null;
        }
        else {
            PropertyNode root = ThreadScope.getCurrent().getRoot();
            state[0] = root.hasChildren() ? root.findChild(key) : null;
        }
        foundState = state[0] != null;
        return foundState;
    }

    /**
     * Counterpart of readChildState for built elements: it returns the property that loadHandlers
     * stored under key when a nested serializer entry closed.
     */
    public boolean readElement(String key, Shape2[] element) {
        boolean foundElement;
        PropertyNode root;
        if (ThreadScope.getCurrent() == null) {
            element[0] = currentState.hasProperties() ? currentState.getProperty(key) : null;
        }
        else {
            root = ThreadScope.getCurrent().getRoot();
            element[0] = root.hasProperties() ? root.getProperty(key) : null;
        }
        foundElement = element[0] != null;
        return foundElement;
    }

    /**
     * Returns every child node named key, for repeated entries that readChildState, which yields a
     * single node, cannot cover.
     */
    public Iterable<PropertyNode> getChildren(String key) {
        if (ThreadScope.getCurrent() == null) {
            return currentState.findChildren(key);
        }
        return ThreadScope.getCurrent().getRoot().findChildren(key);
    }
}
