package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.binarynode.AttributeMap;
import com.belvovio.editor.internal.binarynode.Node2;
import com.belvovio.editor.internal.binarynode.ScopeContext;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.common.api.imaging.internal.containers.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.DashCap;
import com.belvovio.editor.internal.drawing3.DashStyle;
import com.belvovio.editor.internal.drawing3.LineCapStyle;
import com.belvovio.editor.internal.drawing3.LineJoinStyle;
import com.belvovio.editor.internal.common.api.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontVariant2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FrameAlignment;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontStyle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CmapTableWriter;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.SlideAction;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 Reader class of the scoped binary node structure
 */
public class ScopedPropertyReader extends ExportContext {
    /**
     * scopeStack holds the scopes that are still open. After each push or pop, currentScope is the
     * top of the stack, or null once the root has been closed.
     */
    private final ElementStack<Node2> scopeStack = new ElementStack<Node2>();
    private Node2 currentScope;
    private VisualElement resultElement;

    private static final String WIDTH_KEY = "Width";

    /**
     Begins read of the new scope node from the binary stream
     */
    public void pushScopeWithSink(String scopeName, AttributeMap attrs, ElementSerializer serializer) {
        this.currentScope = new Node2(scopeName, serializer, attrs);
        this.scopeStack.push(this.currentScope);
    }

    /**
     Begins read of the new scope node from the binary stream
     */
    public void pushScope(String scopeName, AttributeMap attrs) {
        this.currentScope = new Node2(scopeName, attrs);
        this.scopeStack.push(this.currentScope);
    }

    /**
     Completes read of the current scope node from the binary stream and returns to the parent scope
     */
    public void getSerializers() {
        Node2 previousNode = null;
        // The pop has to come before the peek, so that peek returns the parent of the scope being
        // closed rather than the scope itself. currentScope still refers to the popped node for
        // the rest of this method. Each call must pair with an earlier pushScope or
        // pushScopeWithSink.
        this.scopeStack.pop();
        if (this.scopeStack.size() != 0) {
            previousNode = this.scopeStack.peek();
        }

        // if the scope has content?
        if (this.currentScope.hasContent()) {
            // call the scope's serializer to do deserialization process and retrieve resulting visual element
            VisualElement element = this.currentScope.getContent().deserialize(this);
            // are there any children of the scope?
            if (this.currentScope.hasEntries()) {
                // Child elements are handed over only when the deserialized element is a
                // CompositeNode2. For any other element type, the scope's entries are not attached
                // anywhere.
                CompositeNode2 cvObj = TypeHelper.as(element, CompositeNode2.class);
                // is result element composite?
                if (cvObj != null) {
                    // transfer the reading context's children to the composite element
                    Iterator iterator = this.currentScope.getEntries().iterator();
                    try {
                        while (iterator.hasNext()) {
                            cvObj.addChild((VisualElement) iterator.next());
                        }
                    }
                    finally {
                        // The iterator is disposed only if it implements IDisposable, and this
                        // happens even when addChild throws.
                        if (TypeHelper.is(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
            }
            // is there any a readding parent?
            if (previousNode != null) {
                // add read scope as the parent's entry
                previousNode.addEntry(this.currentScope.getName(), element);
            } else {
                // Only a content scope at the root sets the result. A later root scope with
                // content replaces an earlier one.
                this.resultElement = element;
            }
        } else {
            // is there any a readding parent?
            if (previousNode != null) {
                // A scope without a serializer is not turned into an element. It is kept as a raw
                // child node of its parent, which is where tryGetScope and getChildScopes later
                // find it by name. A root scope without content is dropped and does not change
                // resultElement.
                previousNode.addChild(this.currentScope);
            }
        }

        // set current scope as the parent context scope
        this.currentScope = previousNode;
    }

    /**
     Sets current scope text value

     @param text Scope node text
     */
    public void setScopeName(String text) {
        // Text that arrives while no scope is open is ignored.
        if (this.currentScope != null) {
            this.currentScope.setText(text);
        }
    }

    /**
     Returns loaded visual element from the binary stream

     @return The loaded visual element from the binary stream
     */
    public VisualElement getResultElement() {
        return this.resultElement;
    }

    /**
     Reads float property by its name from current scope node
     */
    public boolean tryGetFloat(String propertyName, float[] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        if (isOK) {
            // When the property is missing, output is set to 0 and the result is false, so 0 alone
            // does not mean the property is absent.
            output[0] = SingleHelper.parse(inputValue, this.culture);
            return true;
        }

        output[0] = 0;
        return false;
    }

    /**
     Reads double property by its name from current scope node
     */
    public boolean tryGetDouble(String propertyName, double[] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        if (isOK) {
            output[0] = DoubleParser.parse(inputValue, this.culture);
            return true;
        }

        output[0] = 0;
        return false;
    }

    /**
     Reads integer property by its name from current scope node
     */
    public boolean tryGetInt(String propertyName, int[] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        if (isOK) {
            output[0] = GroupCodes.parse(inputValue, this.culture);
            return true;
        }

        output[0] = 0;
        return false;
    }

    /**
     Reads boolean property by its name from current scope node
     */
    public boolean tryGetBoolean(String propertyName, boolean[] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        if (isOK) {
            output[0] = BooleanHelper.parse(inputValue);
            return true;
        }

        output[0] = false;
        return false;
    }

    /**
     Reads enumeration property by its name from current scope node
     */
    public boolean tryGetEnum(String propertyName, Class<?> enumClass, int[] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        // On a miss, output is left untouched, unlike the other typed getters, which reset it. A
        // caller can therefore preset a default value before the call, as tryGetFont does for
        // Capitals.
        if (isOK) {
            output[0] = EnumHelper.parseValue(enumClass, inputValue);
            return true;
        }

        return false;
    }

    /**
     Reads float array property by its name from current scope node
     */
    public boolean tryGetFloatArray(String propertyName, float[][] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        if (isOK) {
            // The value is split on single spaces, and each piece is parsed with the reader's
            // culture. For example, "1 2.5 3" gives {1f, 2.5f, 3f}.
            String[] elements = StringHelper.split(inputValue, ' ');
            output[0] = new float[elements.length];
            // parse each array item as float value
            for (int i = 0; i < elements.length; i++) {
                output[0][i] = SingleHelper.parse(elements[i], this.culture);
            }

            return true;
        }

        output[0] = null;
        return false;
    }

    /**
     Reads matrix property by its name from current scope node
     */
    public boolean tryGetMatrix(String propertyName, Matrix2[] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        if (isOK) {
            // At least six space-separated numbers are expected, passed in order as the six matrix
            // arguments. Any values after the sixth are ignored.
            String[] elements = StringHelper.split(inputValue, ' ');

            // construct matrix property value from the result elements
            output[0] = new Matrix2(SingleHelper.parse(elements[0], this.culture), SingleHelper.parse(elements[1], this.culture),
                    SingleHelper.parse(elements[2], this.culture), SingleHelper.parse(elements[3], this.culture),
                    SingleHelper.parse(elements[4], this.culture), SingleHelper.parse(elements[5], this.culture));

            return true;
        }

        output[0] = null;
        return false;
    }

    /**
     Reads color property by its name from current scope node
     */
    public boolean tryGetColor(String propertyName, Color2[] output) {
        String[] strValue = new String[]{null};
        boolean isOK = this.tryGetString(propertyName, strValue); // get property value as string
        String inputValue = strValue[0];
        if (isOK) {
            // remove color's prefix
            inputValue = StringHelper.substring(inputValue, 1);

            int argb = NumberParser.parseHex(inputValue);

            // construct color value
            output[0] = new Color2(argb);
            return true;
        }

        output[0] = null;
        return false;
    }

    /**
     Reads string property by its name from current scope node
     */
    public boolean tryGetString(String propertyName, String[] output) {
        // There are two lookup modes. With no active ScopeContext, attributes come from the scope
        // currently being read from the stream. Inside a nested property read, they come from the
        // node of the active context.
        if (ScopeContext.getCurrent() == null) {
            if (this.currentScope.getAttributes().contains(propertyName)) {
                output[0] = this.currentScope.getAttributes().findValue(propertyName);
                return true;
            }
        } else {
            Node2 node = ScopeContext.getCurrent().getNode();
            // A context node without attributes falls through and reports the property as missing.
            // When the node has attributes, the result is true only if the attribute value is
            // non-null.
            if (node.hasAttributes()) {
                output[0] = node.getAttribute(propertyName);
                return output[0] != null;
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Reads text value of the child scope by its name from current scope node; a missing text is read as an empty string
     */
    public boolean tryGetStringOrDefault(String propertyName, String[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            // A sub-scope that has no text is read as an empty string, so true always comes with a
            // non-null output.
            String text = subScope[0].getText();
            output[0] = (text == null) ? StringHelper.EMPTY : text;
            return true;
        }

        output[0] = null;
        return false;
    }

    /**
     Returns text value of the node of the current scope context
     */
    public static String getCurrentScopeName() {
        // This requires an active ScopeContext, which is why it is only called while a context is
        // open on the node.
        return ScopeContext.getCurrent().getNode().getText();
    }

    /**
     Reads point property by its name from current scope node
     */
    public boolean tryGetPoint(String propertyName, PointF2[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            // readPoint resolves X and Y through ScopeContext.getCurrent(). ctx is opened on the
            // sub-node for that read and is disposed in finally, whether the read succeeds or
            // throws.
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                return this.readPoint(output);
            }
            finally {
                ctx.dispose();
            }
        }

        IntPoint.toPointF(IntPoint.PROVIDER).clear(output[0]);
        return false;
    }

    /**
     Reads size property by its name from current scope node
     */
    public boolean tryGetSize(String propertyName, SizeF2[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                return this.readSize(output);
            }
            finally {
                ctx.dispose();
            }
        }

        SizeF2.PROVIDER.clear(output[0]);
        return false;
    }

    public boolean readPoint(PointF2[] output) {
        float[] x = new float[]{0f};
        float[] y = new float[]{0f};
        // Both coordinates are required. If X is missing, Y is not read because of short-circuit
        // evaluation.
        boolean r = this.tryGetFloat("X", x) && this.tryGetFloat("Y", y);
        float outX = x[0];
        float outY = y[0];

        if (r) {
            output[0] = new PointF2(outX, outY);
            return true;
        }

        PointF2.PROVIDER.clear(output[0]);
        return false;
    }

    public boolean readSize(SizeF2[] output) {
        float[] x = new float[]{0f};
        float[] y = new float[]{0f};
        // Both Width and Height must be present for a size to be produced.
        boolean r = this.tryGetFloat(WIDTH_KEY, x) && this.tryGetFloat("Height", y);
        float outX = x[0];
        float outY = y[0];

        if (r) {
            output[0] = new SizeF2(outX, outY);
            return true;
        }

        SizeF2.PROVIDER.clear(output[0]);
        return false;
    }

    /**
     Reads rectangle property by its name from current scope node
     */
    public boolean tryGetRectangle(String propertyName, RectangleF2[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                float[] x = new float[]{0f};
                float[] y = new float[]{0f};
                float[] width = new float[]{0f};
                float[] height = new float[]{0f};

                // get property sub properties and construct rectangle property value
                boolean r = this.tryGetFloat("X", x) && this.tryGetFloat("Y", y) && this.tryGetFloat(WIDTH_KEY, width) && this.tryGetFloat("Height", height);
                float outX = x[0];
                float outY = y[0];
                float outWidth = width[0];
                float outHeight = height[0];

                if (r) {
                    output[0] = new RectangleF2(outX, outY, outWidth, outHeight);
                    return true;
                }
            }
            finally {
                ctx.dispose();
            }
        }

        RectangleF2.PROVIDER.copyTo(output[0]);
        return false;
    }

    /**
     Reads hyperlink property by its name from current scope node
     */
    public boolean tryGetLinkTarget(String propertyName, TextStyleKey[] output) {
        output[0] = null;
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                RectangleF2 activeRect = new RectangleF2();

                RectangleF2[] outObj = new RectangleF2[]{activeRect};
                boolean isEmpty = !(this.tryGetRectangle("ActiveRect", outObj));
                // The rectangle read above is copied into activeRect, whose area is used by all
                // three link forms below.
                outObj[0].copyTo(activeRect);

                // ActiveRect is required, and a missing one means there is no link at all.
                if (isEmpty) {
                    return false;
                }

                // JumpType must be present even when Page or Target is also given, otherwise no
                // link is returned.
                int[] outObj2 = new int[]{0};
                boolean isOk = this.tryGetEnum("JumpType", SlideAction.class, outObj2);
                int jumpType = outObj2[0];
                if (!isOk) {
                    return false;
                }

                // Precedence is a Page number first, then a Target string, and only then a link
                // built from the jump type alone.
                int[] outObj3 = new int[]{0};
                boolean r2 = this.tryGetInt("Page", outObj3);
                int page = outObj3[0];
                if (r2) {
                    output[0] = new TextStyleKey(activeRect.getArea(), page);
                    return true;
                }

                String[] outObj4 = new String[]{null};
                boolean r3 = this.tryGetString("Target", outObj4);
                String target = outObj4[0];
                if (r3) {
                    output[0] = new TextStyleKey(activeRect.getArea(), target);
                    return true;
                }

                // construct hyperlink property value from the jump type
                output[0] = TextStyleKey.of(activeRect.getArea(), jumpType);
                return true;
            }
            finally {
                ctx.dispose();
            }
        }

        return false;
    }

    /**
     Reads crop box property by its name from current scope node
     */
    public boolean tryGetCropBox(String propertyName, CropInsets[] output) {
        output[0] = null;
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                double[] left = new double[]{0d};
                double[] right = new double[]{0d};
                double[] top = new double[]{0d};
                double[] bottom = new double[]{0d};

                // get property sub properties and construct crop box property value
                boolean r = this.tryGetDouble("CropLeft", left) && this.tryGetDouble("CropRight", right)
                        && this.tryGetDouble("CropTop", top) && this.tryGetDouble("CropBottom", bottom);
                double outLeft = left[0];
                double outRight = right[0];
                double outTop = top[0];
                double outBottom = bottom[0];

                if (r) {
                    output[0] = new CropInsets(outLeft, outRight, outTop, outBottom);
                    return true;
                }
            }
            finally {
                ctx.dispose();
            }
        }

        return false;
    }

    /**
     Reads color range property by its name from current scope node
     */
    public boolean tryGetGradientColors(String propertyName, ColorRange[] output) {
        output[0] = null;
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope); // get property scope
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                Color2[] highColor = new Color2[]{null};
                Color2[] lowColor = new Color2[]{null};
                // HighColor is read first, but ColorRange takes the low color as its first
                // argument. Both colors must be present.
                boolean r = this.tryGetColor("HighColor", highColor) && this.tryGetColor("LowColor", lowColor);
                Color2 outHigh = highColor[0];
                Color2 outLow = lowColor[0];

                if (r) {
                    output[0] = new ColorRange(outLow, outHigh);
                    return true;
                }
            }
            finally {
                ctx.dispose();
            }
        }

        return false;
    }

    /**
     Reads strike styles property by its name from current scope node
     */
    public boolean tryGetAnnotation(String propertyName, Path2[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        // A raw child scope takes priority and its first entry is used. The result is true
        // whenever the scope or entry exists, even when the value is not a Path2 and output
        // becomes null.
        if (isOK) {
            // get output as first node entry
            output[0] = TypeHelper.as(subScope[0].getFirstEntry(), Path2.class);
            return true;
        }

        // let's try to get the output as a visual element
        VisualElement[] elementOut = new VisualElement[]{null};
        // If there is no raw child scope, the property is looked up as an already deserialized
        // element entry with the same name.
        isOK = this.tryGetElement(propertyName, elementOut);
        VisualElement element = elementOut[0];
        if (isOK) {
            output[0] = TypeHelper.as(element, Path2.class);
            return true;
        }

        output[0] = null;
        return false;
    }

    /**
     Reads stroke property by its name from current scope node
     */
    public boolean tryGetStroke(String propertyName, Pen2[] output) {
        output[0] = null;
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                // The pen starts out black, and each sub-property below is applied only when
                // present. The method returns true whenever the stroke scope exists, even if that
                // scope is empty.
                output[0] = new Pen2(Color2.BLACK);

                // Alignment
                int[] alignmentObj = new int[]{3};
                boolean r = this.tryGetEnum("Alignment", FrameAlignment.class, alignmentObj);
                int alignment = alignmentObj[0];
                if (r) {
                    output[0].setAlignment(alignment);
                }

                // CompoundArray
                float[][] compoundArrayObj = new float[][]{null};
                r = this.tryGetFloatArray("CompoundArray", compoundArrayObj);
                float[] compoundArray = compoundArrayObj[0];
                if (r) {
                    output[0].setCompoundArray(compoundArray);
                }

                // DashCap
                int[] dashCapObj = new int[]{0};
                r = this.tryGetEnum("DashCap", DashCap.class, dashCapObj);
                int dashCap = dashCapObj[0];
                if (r) {
                    output[0].setDashCap(dashCap);
                }

                // DashOffset
                float[] dashOffsetObj = new float[]{0f};
                r = this.tryGetFloat("DashOffset", dashOffsetObj);
                float dashOffset = dashOffsetObj[0];
                if (r) {
                    output[0].setDashOffset(dashOffset);
                }

                // DashPattern
                float[][] dashPatternObj = new float[][]{null};
                r = this.tryGetFloatArray("DashPattern", dashPatternObj);
                float[] dashPattern = dashPatternObj[0];
                if (r) {
                    output[0].setDashPattern(dashPattern);
                }

                // DashStyle
                int[] dashStyleObj = new int[]{0};
                r = this.tryGetEnum("DashStyle", DashStyle.class, dashStyleObj);
                int dashStyle = dashStyleObj[0];
                if (r) {
                    output[0].setDashStyle(dashStyle);
                }

                // EndCap
                int[] endCapObj = new int[]{0};
                r = this.tryGetEnum("EndCap", LineCapStyle.class, endCapObj);
                int endCap = endCapObj[0];
                if (r) {
                    output[0].setEndCap(endCap);
                }

                // LineJoin
                int[] lineJoinObj = new int[]{1};
                r = this.tryGetEnum("LineJoin", LineJoinStyle.class, lineJoinObj);
                int lineJoin = lineJoinObj[0];
                if (r) {
                    output[0].setLineJoin(lineJoin);
                }

                // MiterLimit
                float[] miterLimitObj = new float[]{0f};
                r = this.tryGetFloat("MiterLimit", miterLimitObj);
                float miterLimit = miterLimitObj[0];
                if (r) {
                    output[0].setDashLimit(miterLimit);
                }

                // StartCap
                int[] startCapObj = new int[]{0};
                r = this.tryGetEnum("StartCap", LineCapStyle.class, startCapObj);
                int startCap = startCapObj[0];
                if (r) {
                    output[0].setStartCap(startCap);
                }

                // Width
                float[] widthObj = new float[]{0f};
                r = this.tryGetFloat("Width", widthObj);
                float width = widthObj[0];
                if (r) {
                    output[0].setWidth(width);
                }

                // Brush
                Brush2[] brushObj = new Brush2[]{null};
                // "Brush" is looked up as a child of the stroke scope, because ctx is still active
                // at this point.
                r = this.tryGetBrush("Brush", brushObj);
                Brush2 brush = brushObj[0];
                if (r) {
                    output[0].setBrush(brush);
                }

                return true;
            }
            finally {
                ctx.dispose();
            }
        }

        return false;
    }

    /**
     Reads brush property by its name from current scope node
     */
    public boolean tryGetBrush(String name, Brush2[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean r = this.tryGetScope(name, subScope);
        if (r) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                // BrushReader reads through this reader while ctx is active, so its lookups
                // resolve against the brush sub-node.
                BrushReader reader = new BrushReader(this);
                return reader.read(output);
            }
            finally {
                ctx.dispose();
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Reads font info property by its name from current scope node
     */
    public boolean tryGetFont(String propertyName, FontInfo2[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                float[] sizeOut = new float[]{0f};
                int[] styleOut = new int[]{0};
                String[] familyNameOut = new String[]{null};

                // get font info properties and create font info value
                boolean r = this.tryGetFloat("SizePoints", sizeOut) && this.tryGetEnum("Style", FontStyle2.class, styleOut) && this.tryGetString("FamilyName", familyNameOut);
                float size = sizeOut[0];
                int style = styleOut[0];
                String familyName = familyNameOut[0];

                if (r) {
                    int[] variationObj = new int[]{1};

                    // The preset value 1 survives when "Capitals" is absent, because tryGetEnum
                    // does not overwrite the output on a miss. The return value is deliberately
                    // ignored since this property is optional.
                    this.tryGetEnum("Capitals", FontVariant2.class, variationObj);
                    int variation = variationObj[0];

                    int[] resourceIdObj = new int[]{0};
                    r = this.tryGetInt("ResourceId", resourceIdObj);
                    int resourceId = resourceIdObj[0];

                    // When a ResourceId is present, the font is built from the cached resource
                    // bytes and the FamilyName read above is not used. Otherwise the font is
                    // looked up by family name from the system font provider.
                    if (r) {
                        // read the embedded font from the resource bytes
                        byte[] bytes = this.getResourceCache().get(resourceId);
                        ByteReader byteReader = new ByteReader(bytes);
                        CmapTableWriter fontReader = new CmapTableWriter();
                        FontDescriptor descriptor = fontReader.read(byteReader, StringHelper.EMPTY);
                        output[0] = new FontInfo2(size, style, descriptor, variation);
                    } else {
                        output[0] = SystemFontProvider2.getInstance().createFont(familyName, size, style, variation);
                    }

                    return true;
                }
            }
            finally {
                ctx.dispose();
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Reads resource bytes based on name entry value from current scope node
     */
    public boolean tryGetResourceBytes(String propertyName, byte[][] output) {
        Node2[] subScope = new Node2[]{null};
        boolean r = this.tryGetScope(propertyName, subScope);
        if (r) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                int[] outObj = new int[]{0};
                // ResourceId is read as an attribute of the sub-scope, not of the current scope.
                r = this.tryGetInt("ResourceId", outObj); // get resource id from the name entry
                int resourceId = outObj[0];
                if (r) {
                    // get resource bytes based on its id
                    output[0] = this.getResourceCache().get(resourceId);
                    return true;
                }
            }
            finally {
                ctx.dispose();
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Reads string list property by its name from current scope node
     */
    public boolean tryGetStringList(String propertyName, List<String>[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope); // get property scope
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                output[0] = new List<String>();
                // The result keeps the child order of the scope. An existing scope with no
                // children gives an empty list and true.
                Iterator iterator = ctx.getNode().getChildren().iterator();
                try {
                    while (iterator.hasNext()) {
                        // enumerate though property child scopes
                        Node2 scope = (Node2) iterator.next();
                        // The inner context is required because getCurrentScopeName reads the text
                        // of the active context's node.
                        ScopeContext innerCtx = new ScopeContext(scope);
                        try {
                            // add each child scope text value as a list item
                            output[0].addItem(ScopedPropertyReader.getCurrentScopeName());
                        }
                        finally {
                            innerCtx.dispose();
                        }
                    }
                }
                finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                return true;
            }
            finally {
                ctx.dispose();
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Reads string dictionary property by its name from current scope node
     */
    public boolean tryGetStringDictionary(String propertyName, Dictionary<String, String>[] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope); // get property scope
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                output[0] = new Dictionary<String, String>();
                Iterator iterator = ctx.getNode().getChildren().iterator();
                try {
                    while (iterator.hasNext()) {
                        // enumerate though property child scopes
                        Node2 scope = (Node2) iterator.next();
                        ScopeContext innerCtx = new ScopeContext(scope);
                        try {
                            // add each key/value pair of child scope as a dictionary item
                            String[] outObj = new String[]{null};
                            String[] outObj2 = new String[]{null};
                            // Children that lack either Name or Value are skipped silently, and
                            // the method still returns true.
                            boolean r = this.tryGetString("Name", outObj) && this.tryGetString("Value", outObj2);
                            String name = outObj[0];
                            String value = outObj2[0];
                            if (r) {
                                output[0].addItem(name, value);
                            }
                        }
                        finally {
                            innerCtx.dispose();
                        }
                    }
                }
                finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                return true;
            }
            finally {
                ctx.dispose();
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Reads color array property by its name from current scope node
     */
    public boolean tryGetColorArray(String propertyName, Color2[][] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope); // get property scope
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                List<Color2> colors = new List<Color2>();
                Iterator iterator = ctx.getNode().getChildren().iterator();
                try {
                    while (iterator.hasNext()) {
                        // enumerate though property child scopes
                        Node2 scope = (Node2) iterator.next();
                        ScopeContext innerCtx = new ScopeContext(scope);
                        try {
                            // add each child scope as a color item
                            Color2[] colorOut = new Color2[]{null};
                            // Children without a Value color are skipped, and the order of the
                            // remaining colors is preserved.
                            boolean isAdd = this.tryGetColor("Value", colorOut);
                            Color2 color = colorOut[0];
                            if (isAdd) {
                                colors.addItem(color);
                            }
                        }
                        finally {
                            innerCtx.dispose();
                        }
                    }
                }
                finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                // construct color array and return the output which is the colors list
                output[0] = colors.toArray(new Color2[0]);
                return true;
            }
            finally {
                ctx.dispose();
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Reads gradient stop array property by its name from current scope node
     */
    public boolean tryGetGradientStops(String propertyName, GradientStop[][] output) {
        Node2[] subScope = new Node2[]{null};
        boolean isOK = this.tryGetScope(propertyName, subScope);
        if (isOK) {
            ScopeContext ctx = new ScopeContext(subScope[0]);
            try {
                // enumerate though property child scopes
                List<GradientStop> stops = new List<GradientStop>();
                Iterator iterator = ctx.getNode().getChildren().iterator();
                try {
                    while (iterator.hasNext()) {
                        Node2 scope = (Node2) iterator.next();
                        ScopeContext innerCtx = new ScopeContext(scope);
                        try {
                            // add each child scope as a gradient stop item
                            Color2[] colorOut = new Color2[]{null};
                            float[] positionOut = new float[]{0f};
                            // Both Color and Position are required per stop. Any child missing
                            // either is left out of the array.
                            boolean isAdd = this.tryGetColor("Color", colorOut) && this.tryGetFloat("Position", positionOut);
                            Color2 color = colorOut[0];
                            float position = positionOut[0];
                            if (isAdd) {
                                stops.addItem(new GradientStop(color, position));
                            }
                        }
                        finally {
                            innerCtx.dispose();
                        }
                    }
                }
                finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                // construct gradient stops array and return the output which is the stop items list
                output[0] = stops.toArray(new GradientStop[0]);
                return true;
            }
            finally {
                ctx.dispose();
            }
        }

        output[0] = null;
        return false;
    }

    /**
     Finds the child scope node by its name in the current scope node

     @return true if the child scope node is found
     */
    public boolean tryGetScope(String scopeName, Node2[] output) {
        // is scope stack empty?
        if (ScopeContext.getCurrent() == null) {
            // try to find scope root node as the current scope top-level node's child
            output[0] = this.currentScope.hasChildren() ? this.currentScope.findChild(scopeName) : null;
        } else {
            // try to find scope root node as the parent scope's child
            Node2 node = ScopeContext.getCurrent().getNode();
            // The hasChildren check means a node with no children reports "not found" without
            // calling findChild.
            output[0] = node.hasChildren() ? node.findChild(scopeName) : null;
        }

        return output[0] != null;
    }

    /**
     Finds the visual element entry by its name in the current scope node

     @return true if the entry is found
     */
    public boolean tryGetElement(String scopeName, VisualElement[] output) {
        // is scope stack empty?
        if (ScopeContext.getCurrent() == null) {
            // try to find scope root node as the current scope's entry
            output[0] = this.currentScope.hasEntries() ? this.currentScope.findEntry(scopeName) : null;
        } else {
            // try to find scope root node as the parent scope's entry
            Node2 node = ScopeContext.getCurrent().getNode();
            // Entries hold the elements already deserialized by getSerializers for child scopes
            // that had content.
            output[0] = node.hasEntries() ? node.findEntry(scopeName) : null;
        }

        return output[0] != null;
    }

    /**
     Gets the node's child scopes
     */
    public IGenericEnumerable<Node2> getChildScopes(String scopeName) {
        if (ScopeContext.getCurrent() == null) {
            return this.currentScope.findChildren(scopeName);
        } else {
            // The current scope is used only when no ScopeContext is active, matching the lookup
            // rule of tryGetScope.
            return ScopeContext.getCurrent().getNode().findChildren(scopeName);
        }
    }
}
