/*
 * Builds a tree of ApsNode objects from nested, named sections and gives node readers typed access
 * to the attributes, child sections and resource nodes of those sections. Callers open a section
 * with beginElement or beginElementSimple, may pass text through appendText, and close it with
 * getHandlers, which asks the section's state to read its node and hands the node to the enclosing
 * section or stores it as the root. Each getter looks up names in the container of
 * ApsContext.getCurrent() when one exists, else in currentState. The compound readers wrap each
 * child section in a new ApsContext and dispose it in a finally block, and the nested getters are
 * called while that context is open. Fonts and images are cached per instance, keyed by a computed
 * hash or by resource id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.FontStyle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.font.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.font.OpenTypeFontBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.foundation.rendering.LinkType;
import com.belvovio.editor.internal.foundation.rendering.PathGeometry;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.DashCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.DashStyle;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineJoin;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontCapitals;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FontMetrics;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PenAlignment;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.ApsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.ApsContext;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.ResourceRegistry;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class AttributeReader extends SerializerBase implements Disposable {
    /**
     * Open sections, innermost on top; currentState is set to each pushed container, so the two
     * agree right after a push.
     */
    private Stack<ApsContainer> stack;
    /**
     * Stays null until a section that has a state closes with no enclosing section left.
     */
    private ApsNode rootNode;
    /**
     * Scope used by the getters when no ApsContext is current; getHandlers moves it back to the
     * enclosing section, and it becomes null once the outermost section closes.
     */
    private ApsContainer currentState;

    /**
     * Font metrics keyed by computeFontKey, with the resource id mixed in for embedded fonts, so
     * equal descriptions reuse one instance; dispose clears it.
     */
    private final Map<Integer, FontMetrics> fontCache = new HashMap<Integer, FontMetrics>();
    /**
     * Images already read, keyed by resource id, so later entries with the same id in
     * resolveImages reuse the first instance instead of reading the bytes again.
     */
    private Map<Integer, PathGeometry> imageCache = new HashMap<Integer, PathGeometry>();

    public AttributeReader() {
        stack = new Stack<ApsContainer>();
    }

    /**
     * Opens a section whose container is built with a serializer; on close, getHandlers reads a
     * node from it only when hasState reports true.
     */
    public void beginElement(String name, ResourceRegistry resources, NodeSerializer serializer) {
        currentState = new ApsContainer(name, serializer, resources);
        stack.push(currentState);
    }

    /**
     * Create section without parser
     *
     * @param name name of section
     * @param resources resources
     */
    public void beginElementSimple(String name, ResourceRegistry resources) {
        // Same as beginElement, but the container gets no serializer.
        currentState = new ApsContainer(name, resources);
        stack.push(currentState);
    }

    /**
     * End current section.
     */
    public void getHandlers() {
        // Pops before peeking, so parent is the enclosing section, or null when the closed section
        // was the outermost one.
        ApsContainer parent = null;
        stack.pop();
        if (stack.size() != 0)
            parent = stack.peek();

        // readNode runs while currentState still points at the closing section, so getters called
        // without an ApsContext read that section's attributes and children.
        if (currentState.hasState()) {
            ApsNode node = currentState.getState().readNode(this);
            // Nodes that nested sections handed up as resources become children only when the read
            // node is a ContainerNode; for any other node type they are not attached.
            if (currentState.hasResources()) {
                ContainerNode contNode = TypeHelper.as(node, ContainerNode.class);
                if (contNode != null) {
                    for (ApsNode n : currentState.getResources())
                        contNode.addChild(n);
                }
            }

            // The node is filed on the parent under this section's name, where tryGetNode and
            // getFirstResource can later find it.
            if (parent != null)
                parent.addResource(currentState.getName(), node);
            else
                this.rootNode = node;
        } else if (parent != null) {
            // A section without a state produces no node; its raw container joins the parent's
            // children so the parent's reader can reach it through tryGetChild.
            parent.addChild(currentState);
        }

        // Restores the enclosing scope; after the outermost section closes this is null, and
        // getters called then without an ApsContext fail on currentState.
        currentState = parent;
    }

    /**
     * Append text inner
     *
     * @param text text of the current section
     */
    public void appendText(String text) {
        // Text arriving when no section is open is dropped.
        if (currentState != null)
            currentState.setText(text);
    }

    /**
     * Get root element
     */
    public ApsNode getRoot() {
        // Null until the outermost section with a state has been closed through getHandlers.
        return this.rootNode;
    }

    /**
     * Reads the attribute as a string and parses it with the culture inherited from
     * SerializerBase; a missing attribute yields 0 and false.
     */
    public boolean tryGetFloat(String name, float[] value) {
        boolean _tempbool_10 = false;
        String _tempvar_11 = null;
        String[] tempRef__tempvar_11 = new String[1];
        _tempbool_10 = tryGetString(name, tempRef__tempvar_11);
        _tempvar_11 = tempRef__tempvar_11[0];
        String val = _tempvar_11;
        if (_tempbool_10) {
            value[0] = Single.parse(val, culture);
            return true;
        }

        value[0] = 0;
        return false;
    }

    /**
     * Same lookup as tryGetFloat, parsed as a double; a missing attribute yields 0 and false.
     */
    public boolean tryGetDouble(String name, double[] value) {
        boolean _tempbool_12 = false;
        String _tempvar_13 = null;
        String[] tempRef__tempvar_13 = new String[1];
        _tempbool_12 = tryGetString(name, tempRef__tempvar_13);
        _tempvar_13 = tempRef__tempvar_13[0];
        String val = _tempvar_13;
        if (_tempbool_12) {
            value[0] = DoubleHelper.parseDouble(val, culture);
            return true;
        }

        value[0] = 0;
        return false;
    }

    /**
     * Same lookup, parsed as a 32-bit integer with the inherited culture; a missing attribute
     * yields 0 and false.
     */
    public boolean tryGetInt(String name, int[] value) {
        boolean _tempbool_14 = false;
        String _tempvar_15 = null;
        String[] tempRef__tempvar_15 = new String[1];
        _tempbool_14 = tryGetString(name, tempRef__tempvar_15);
        _tempvar_15 = tempRef__tempvar_15[0];
        String val = _tempvar_15;
        if (_tempbool_14) {
            value[0] = Int32Helper.parse(val, culture);
            return true;
        }

        value[0] = 0;
        return false;
    }

    /**
     * A missing attribute yields false in both the slot and the return value, so callers must
     * check the return to tell "absent" from "false".
     */
    public boolean tryGetBoolean(String name, boolean[] value) {
        boolean _tempbool_16 = false;
        String _tempvar_17 = null;
        String[] tempRef__tempvar_17 = new String[1];
        _tempbool_16 = tryGetString(name, tempRef__tempvar_17);
        _tempvar_17 = tempRef__tempvar_17[0];
        String val = _tempvar_17;
        if (_tempbool_16) {
            value[0] = BooleanHelper.parseBoolean(val);
            return true;
        }

        value[0] = false;
        return false;
    }

    /**
     * Unlike the other scalar getters, a missing attribute leaves value[0] untouched, so a caller
     * can preset a default in the slot, as tryGetFont does for Capitals.
     */
    public boolean tryGetEnumInt(String name, int[] value, Class<? extends Object> _type) {
        boolean _tempbool_18 = false;
        String _tempvar_19 = null;
        String[] tempRef__tempvar_19 = new String[1];
        _tempbool_18 = tryGetString(name, tempRef__tempvar_19);
        _tempvar_19 = tempRef__tempvar_19[0];
        String val = _tempvar_19;
        if (_tempbool_18) {
            // First tries the text as a constant name of _type; if that throws for any reason, the
            // text is read as a plain decimal integer, so both a constant name and "2" are
            // accepted. Text that is neither makes Integer.parseInt throw.
            try {
                value[0] = (int) EnumBase.parse(_type, val);
            } catch (Exception err) {
                value[0] = Integer.parseInt(val);
            }

            return true;
        }

        return false;
    }

    /**
     * Splits the attribute on the space character (code 32) and parses each piece, so "1 2.5 3"
     * becomes {1f, 2.5f, 3f}; a missing attribute sets the slot to null.
     */
    public boolean tryGetFloatArray(String name, float[][] value) {
        boolean _tempbool_20 = false;
        String _tempvar_21 = null;
        String[] tempRef__tempvar_21 = new String[1];
        _tempbool_20 = tryGetString(name, tempRef__tempvar_21);
        _tempvar_21 = tempRef__tempvar_21[0];
        String str = _tempvar_21;
        if (_tempbool_20) {
            String[] str2 = StringUtil.split(str, (char) 32);
            value[0] = new float[str2.length];
            for (int i = 0; i < str2.length; i++) {
                value[0][i] = Single.parse(str2[i], culture);
            }

            return true;
        }

        value[0] = null;
        return false;
    }

    /**
     * Takes the first six space-separated numbers, in order, as the matrix elements; extra tokens
     * are ignored, and fewer than six make the array indexing throw.
     */
    public boolean tryGetMatrix(String name, Matrix[] value) {
        boolean _tempbool_22 = false;
        String _tempvar_23 = null;
        String[] tempRef__tempvar_23 = new String[1];
        _tempbool_22 = tryGetString(name, tempRef__tempvar_23);
        _tempvar_23 = tempRef__tempvar_23[0];
        String str = _tempvar_23;
        if (_tempbool_22) {
            String[] str2 = StringUtil.split(str, (char) 32);
            value[0] = new Matrix(Single.parse(str2[0], culture), Single.parse(str2[1], culture), Single.parse(str2[2], culture), Single.parse(str2[3], culture), Single.parse(str2[4], culture), Single.parse(str2[5], culture));
            return true;
        }

        value[0] = null;
        return false;
    }

    /**
     * Skips the first character of the attribute, whatever it is, and parses the rest as a
     * hexadecimal integer that becomes the Color; a missing attribute sets the slot to null.
     */
    public boolean tryGetColor(String name, Color[] value) {
        boolean _tempbool_24 = false;
        String _tempvar_25 = null;
        String[] tempRef__tempvar_25 = new String[1];
        _tempbool_24 = tryGetString(name, tempRef__tempvar_25);
        _tempvar_25 = tempRef__tempvar_25[0];
        String str = _tempvar_25;
        if (_tempbool_24) {
            int col = ValueFormatter.parseInt32Hex(StringUtil.substring(str, 1));
            value[0] = new Color(col);
            return true;
        }

        value[0] = null;
        return false;
    }

    /**
     * Base lookup for every scalar getter; the scope depends on whether an ApsContext is current.
     */
    public boolean tryGetString(String name, String[] value) {
        if (ApsContext.getCurrent() == null) {
            // Without a context, presence is decided by contains, so an attribute that exists
            // counts as found even if resolve returns null for it.
            if (currentState.getAttributes().contains(name)) {
                value[0] = currentState.getAttributes().resolve(name);
                return true;
            } else {
                value[0] = null;
                return false;
            }
        } else {
            // With a context, a null result from getAttribute counts as missing, and a container
            // without attributes reports false for every name.
            ApsContainer context = ApsContext.getCurrent().getContainer();
            // we have attributes
            if (context.hasAttributes()) {
                value[0] = context.getAttribute(name);
                return value[0] != null;
            } else {
                value[0] = null;
                return false;
            }
        }
    }

    /**
     * Despite the name, this reads the text of a child section rather than an attribute; a child
     * with null text gives an empty string and true, and a missing child gives null and false.
     */
    public boolean tryGetStringOrDefault(String name, String[] str) {
        boolean _tempbool_28 = false;
        ApsContainer _tempvar_29 = null;
        ApsContainer[] tempRef__tempvar_29 = new ApsContainer[1];
        _tempbool_28 = tryGetChild(name, tempRef__tempvar_29);
        _tempvar_29 = tempRef__tempvar_29[0];
        ApsContainer child = _tempvar_29;
        if (_tempbool_28) {
            str[0] = child.getText() != null ? child.getText() : StringUtil.EMPTY;
            return true;
        } else {
            str[0] = null;
            return false;
        }
    }

    /**
     * Needs an open ApsContext; it returns that container's text, which tryGetNames uses as the
     * name of each item.
     */
    public String getCurrentName() {
        return ApsContext.getCurrent().getContainer().getText();
    }

    /**
     * Reads X and Y from the named child section by opening a context on it; the finally block
     * disposes the context even when readPoint returns early or throws.
     */
    public boolean tryGetPoint(String name, PointF[] value) {
        boolean _tempbool_32 = false;
        ApsContainer _tempvar_33 = null;
        ApsContainer[] tempRef__tempvar_33 = new ApsContainer[1];
        _tempbool_32 = tryGetChild(name, tempRef__tempvar_33);
        _tempvar_33 = tempRef__tempvar_33[0];
        ApsContainer child = _tempvar_33;
        if (_tempbool_32) {
            Disposable autoaps2 = new ApsContext(child);
            try {
                return readPoint(value);
            } finally {
                autoaps2.dispose();
            }
        }
        // When the child is missing, the empty point is copied into the object already held in
        // value[0] rather than assigned, so the caller's slot must hold an instance.
        Point.toPointF(Point.EMPTY).copyTo(value[0]);
        return false;
    }

    public boolean tryGetSize(String name, SizeF[] value) {
        boolean _tempbool_34 = false;
        ApsContainer _tempvar_35 = null;
        ApsContainer[] tempRef__tempvar_35 = new ApsContainer[1];
        _tempbool_34 = tryGetChild(name, tempRef__tempvar_35);
        _tempvar_35 = tempRef__tempvar_35[0];
        ApsContainer child = _tempvar_35;
        if (_tempbool_34) {
            Disposable autoaps2 = new ApsContext(child);
            try {
                return readSize(value);
            } finally {
                autoaps2.dispose();
            }
        }
        SizeF.EMPTY.copyTo(value[0]);
        return false;
    }

    /**
     * Reads from the current scope, not a named child. The && short-circuit skips Y when X is
     * missing; on success a new PointF replaces the slot, and on failure the empty point is copied
     * into the existing one.
     */
    public boolean readPoint(PointF[] value) {
        boolean _tempbool_36 = false;
        float _tempvar_37 = 0.0f;
        float[] tempRef__tempvar_37 = new float[1];
        _tempbool_36 = tryGetFloat("X", tempRef__tempvar_37);
        _tempvar_37 = tempRef__tempvar_37[0];
        float _tempvar_38 = 0.0f;
        float[] tempRef__tempvar_38 = new float[1];
        _tempbool_36 = _tempbool_36 && tryGetFloat("Y", tempRef__tempvar_38);
        _tempvar_38 = tempRef__tempvar_38[0];
        boolean _tempbool_39 = _tempbool_36;
        float x = _tempvar_37;
        float y = _tempvar_38;

        if (_tempbool_39) {
            value[0] = new PointF(x, y);
            return true;
        }

        PointF.EMPTY.copyTo(value[0]);
        return false;
    }

    /**
     * Width and Height from the current scope, with the same short-circuit and the same
     * copy-on-failure handling as readPoint.
     */
    public boolean readSize(SizeF[] value) {
        boolean _tempbool_40 = false;
        float _tempvar_41 = 0.0f;
        float[] tempRef__tempvar_41 = new float[1];
        _tempbool_40 = tryGetFloat("Width", tempRef__tempvar_41);
        _tempvar_41 = tempRef__tempvar_41[0];
        float _tempvar_42 = 0.0f;
        float[] tempRef__tempvar_42 = new float[1];
        _tempbool_40 = _tempbool_40 && tryGetFloat("Height", tempRef__tempvar_42);
        _tempvar_42 = tempRef__tempvar_42[0];
        boolean _tempbool_43 = _tempbool_40;
        float width = _tempvar_41;
        float height = _tempvar_42;

        if (_tempbool_43) {
            value[0] = new SizeF(width, height);
            return true;
        }

        SizeF.EMPTY.copyTo(value[0]);
        return false;
    }

    /**
     * All four of X, Y, Width and Height must be present in the named child; if any is missing,
     * control leaves the try block, the context is disposed, and the empty rectangle is copied
     * into value[0].
     */
    public boolean tryGetRect(String name, RectangleF[] value) {
        boolean _tempbool_44 = false;
        ApsContainer _tempvar_45 = null;
        ApsContainer[] tempRef__tempvar_45 = new ApsContainer[1];
        _tempbool_44 = tryGetChild(name, tempRef__tempvar_45);
        _tempvar_45 = tempRef__tempvar_45[0];
        ApsContainer child = _tempvar_45;
        if (_tempbool_44) {
            Disposable autoaps2 = new ApsContext(child);
            try {
                boolean _tempbool_46 = false;
                float _tempvar_47 = 0.0f;
                float[] tempRef__tempvar_47 = new float[1];
                _tempbool_46 = tryGetFloat("X", tempRef__tempvar_47);
                _tempvar_47 = tempRef__tempvar_47[0];
                float _tempvar_48 = 0.0f;
                float[] tempRef__tempvar_48 = new float[1];
                _tempbool_46 = _tempbool_46 && tryGetFloat("Y", tempRef__tempvar_48);
                _tempvar_48 = tempRef__tempvar_48[0];
                float _tempvar_49 = 0.0f;
                float[] tempRef__tempvar_49 = new float[1];
                _tempbool_46 = _tempbool_46 && tryGetFloat("Width", tempRef__tempvar_49);
                _tempvar_49 = tempRef__tempvar_49[0];
                float _tempvar_50 = 0.0f;
                float[] tempRef__tempvar_50 = new float[1];
                _tempbool_46 = _tempbool_46 && tryGetFloat("Height", tempRef__tempvar_50);
                _tempvar_50 = tempRef__tempvar_50[0];
                boolean _tempbool_51 = _tempbool_46;
                float x = _tempvar_47;
                float y = _tempvar_48;
                float width = _tempvar_49;
                float height = _tempvar_50;

                if (_tempbool_51) {
                    value[0] = new RectangleF(x, y, width, height);
                    return true;
                }
            } finally {
                autoaps2.dispose();
            }
        }

        RectangleF.EMPTY.copyTo(value[0]);
        return false;
    }

    /**
     * Needs a child section holding an ActiveRect child and a JumpType attribute. The destination
     * is chosen by priority: a Page attribute wins, then a Target string, then the jump type
     * itself. For example, Page="3" gives a page-3 destination even when Target is also present.
     */
    public boolean tryGetDestination(String name, DestinationValue[] value) {
        value[0] = null;
        boolean _tempbool_52 = false;
        ApsContainer _tempvar_53 = null;
        ApsContainer[] tempRef__tempvar_53 = new ApsContainer[1];
        _tempbool_52 = tryGetChild(name, tempRef__tempvar_53);
        _tempvar_53 = tempRef__tempvar_53[0];
        ApsContainer link = _tempvar_53;
        if (_tempbool_52) {
            Disposable autoLink = new ApsContext(link);
            try {
                // The rectangle lives in a local object; tryGetRect either replaces the array slot
                // with a new rectangle or copies the empty one into it, and copyTo then moves the
                // result into rect.
                RectangleF rect = new RectangleF();
                RectangleF[] tempOut_rect = new RectangleF[] {rect};
                // ActiveRect is looked up inside the link section because the link's context is
                // open at this point.
                boolean rectLoadFailed = !tryGetRect("ActiveRect", tempOut_rect);
                tempOut_rect[0].copyTo(rect);
                if (rectLoadFailed) {
                    return false;
                }

                int cntrl = 0;
                int[] tempOut_cntrl = new int[1];
                // Missing or unreadable JumpType ends the read with value[0] still null, even when
                // the rectangle was read.
                boolean cntrlLoadFailed = !tryGetEnumInt("JumpType", tempOut_cntrl, LinkType.class);
                cntrl = tempOut_cntrl[0];
                if (cntrlLoadFailed) {
                    return false;
                }

                int destPage = 0;
                int[] tempOut_destPage = new int[1];
                boolean hasDestPage = tryGetInt("Page", tempOut_destPage);
                destPage = tempOut_destPage[0];
                if (hasDestPage) {
                    value[0] = new DestinationValue(rect.toRectangle(), destPage);
                    return true;
                } else {
                    String destination = null;
                    String[] tempOut_destination = new String[1];
                    boolean hasDestination = tryGetString("Target", tempOut_destination);
                    destination = tempOut_destination[0];
                    if (hasDestination) {
                        value[0] = new DestinationValue(rect.toRectangle(), destination);
                        return true;
                    }

                    // Reached only when neither Page nor Target exists; the destination is then
                    // built from the jump type read above.
                    value[0] = new DestinationValue(rect.toRectangle(), (Integer) cntrl);
                }

                return true;
            } finally {
                autoLink.dispose();
            }
        }

        return false;
    }

    /**
     * All four crop edges must be present in the named child; value[0] is cleared first, so any
     * failure leaves it null.
     */
    public boolean tryGetCropBox(String name, CropRegion[] value) {
        value[0] = null;
        boolean _tempbool_56 = false;
        ApsContainer _tempvar_57 = null;
        ApsContainer[] tempRef__tempvar_57 = new ApsContainer[1];
        _tempbool_56 = tryGetChild(name, tempRef__tempvar_57);
        _tempvar_57 = tempRef__tempvar_57[0];
        ApsContainer node = _tempvar_57;
        if (_tempbool_56) {
            Disposable n = new ApsContext(node);
            try {
                boolean _tempbool_58 = false;
                double _tempvar_59 = 0.0;
                double[] tempRef__tempvar_59 = new double[1];
                // The edges are read as left, right, top, bottom and passed to CropRegion in that
                // same order.
                _tempbool_58 = tryGetDouble("CropLeft", tempRef__tempvar_59);
                _tempvar_59 = tempRef__tempvar_59[0];
                double _tempvar_60 = 0.0;
                double[] tempRef__tempvar_60 = new double[1];
                _tempbool_58 = _tempbool_58 && tryGetDouble("CropRight", tempRef__tempvar_60);
                _tempvar_60 = tempRef__tempvar_60[0];
                double _tempvar_61 = 0.0;
                double[] tempRef__tempvar_61 = new double[1];
                _tempbool_58 = _tempbool_58 && tryGetDouble("CropTop", tempRef__tempvar_61);
                _tempvar_61 = tempRef__tempvar_61[0];
                double _tempvar_62 = 0.0;
                double[] tempRef__tempvar_62 = new double[1];
                _tempbool_58 = _tempbool_58 && tryGetDouble("CropBottom", tempRef__tempvar_62);
                _tempvar_62 = tempRef__tempvar_62[0];
                boolean _tempbool_63 = _tempbool_58;
                double left = _tempvar_59;
                double right = _tempvar_60;
                double top = _tempvar_61;
                double bottom = _tempvar_62;

                if (_tempbool_63) {
                    value[0] = new CropRegion(left, right, top, bottom);
                    return true;
                }

                return false;
            } finally {
                n.dispose();
            }
        }

        return false;
    }

    /**
     * Both HighColor and LowColor must be present in the named child; otherwise the slot stays
     * null.
     */
    public boolean tryGetGradientRange(String name, ColorRange[] value) {
        value[0] = null;
        boolean _tempbool_64 = false;
        ApsContainer _tempvar_65 = null;
        ApsContainer[] tempRef__tempvar_65 = new ApsContainer[1];
        _tempbool_64 = tryGetChild(name, tempRef__tempvar_65);
        _tempvar_65 = tempRef__tempvar_65[0];
        ApsContainer child = _tempvar_65;
        if (_tempbool_64) {
            Disposable n = new ApsContext(child);
            try {
                boolean _tempbool_66 = false;
                Color _tempvar_67 = null;
                Color[] tempRef__tempvar_67 = new Color[1];
                _tempbool_66 = tryGetColor("HighColor", tempRef__tempvar_67);
                _tempvar_67 = tempRef__tempvar_67[0];
                Color _tempvar_68 = null;
                Color[] tempRef__tempvar_68 = new Color[1];
                _tempbool_66 = _tempbool_66 && tryGetColor("LowColor", tempRef__tempvar_68);
                _tempvar_68 = tempRef__tempvar_68[0];
                boolean _tempbool_69 = _tempbool_66;
                Color high = _tempvar_67;
                Color low = _tempvar_68;

                if (_tempbool_69) {
                    // The constructor receives the low color first, the reverse of the order in
                    // which the attributes were read.
                    value[0] = new ColorRange(low, high);
                    return true;
                }

                return false;
            } finally {
                n.dispose();
            }
        }

        return false;
    }

    /**
     * Two sources are tried in turn: a child section with this name, then a resource node with
     * this name.
     */
    public boolean tryGetAnnotation(String name, PathObject[] value) {
        boolean _tempbool_70 = false;
        ApsContainer _tempvar_71 = null;
        ApsContainer[] tempRef__tempvar_71 = new ApsContainer[1];
        _tempbool_70 = tryGetChild(name, tempRef__tempvar_71);
        _tempvar_71 = tempRef__tempvar_71[0];
        ApsContainer node = _tempvar_71;
        if (_tempbool_70) {
            // Takes the first resource node the child collected; if that node is not a PathObject
            // the slot becomes null, but the method still reports true because the child exists.
            value[0] = TypeHelper.as(node.getFirstResource(), PathObject.class);
            return true;
        }

        boolean _tempbool_72 = false;
        ApsNode _tempvar_73 = null;
        ApsNode[] tempRef__tempvar_73 = new ApsNode[1];
        // Fallback for nodes that were handed up as named resources by getHandlers instead of kept
        // as raw children.
        _tempbool_72 = tryGetNode(name, tempRef__tempvar_73);
        _tempvar_73 = tempRef__tempvar_73[0];
        ApsNode node1 = _tempvar_73;
        if (_tempbool_72) {
            value[0] = TypeHelper.as(node1, PathObject.class);
            return true;
        }

        value[0] = null;
        return false;
    }

    /**
     * Finds a resource node by name in the same scope tryGetString uses; a scope without resources
     * reports false.
     */
    public boolean tryGetNode(String name, ApsNode[] node) {
        if (ApsContext.getCurrent() == null) {
            node[0] = currentState.hasResources() ? currentState.getResource(name) : null;
        } else {
            ApsContainer context = ApsContext.getCurrent().getContainer();
            node[0] = context.hasResources() ? context.getResource(name) : null;
        }

        return node[0] != null;
    }

    /**
     * Opens a context on the named child and lets Destination2 read the brush from it with this
     * reader; a missing child gives null and false.
     */
    public boolean tryGetBrush(String name, Brush[] value) {
        boolean _tempbool_74 = false;
        ApsContainer _tempvar_75 = null;
        ApsContainer[] tempRef__tempvar_75 = new ApsContainer[1];
        _tempbool_74 = tryGetChild(name, tempRef__tempvar_75);
        _tempvar_75 = tempRef__tempvar_75[0];
        ApsContainer child = _tempvar_75;
        if (_tempbool_74) {
            Disposable autoapsx = new ApsContext(child);
            try {
                return new Destination2(this).readBrush(value);
            } finally {
                autoapsx.dispose();
            }
        }

        value[0] = null;
        return false;
    }

    /**
     * Returns true whenever the named child exists, even if it holds none of the attributes,
     * giving a Pen built only from Color.Empty.
     */
    public boolean tryGetStrokeStyle(String name, Pen[] value) {
        value[0] = null;
        boolean _tempbool_76 = false;
        ApsContainer _tempvar_77 = null;
        ApsContainer[] tempRef__tempvar_77 = new ApsContainer[1];
        _tempbool_76 = tryGetChild(name, tempRef__tempvar_77);
        _tempvar_77 = tempRef__tempvar_77[0];
        ApsContainer child = _tempvar_77;
        if (_tempbool_76) {
            Disposable node = new ApsContext(child);
            try {
                // Starts from a Pen with an empty color, and each attribute below is applied only
                // if present; each boolean holds the getter's result, true when the attribute was
                // found, so the Pen keeps its own setting for anything absent.
                value[0] = new Pen(Color.Empty);
                int aligment = 3;
                int[] tempOut_aligment = new int[] {aligment};
                // Values such as Alignment and LineJoin accept either a constant name or an
                // integer, through tryGetEnumInt.
                boolean aligmentFailed = tryGetEnumInt("Alignment", tempOut_aligment, PenAlignment.class);
                aligment = tempOut_aligment[0];
                if (aligmentFailed != false) {
                    value[0].setAlignment(aligment);
                }

                float[] compundArray = null;
                float[][] tempOut_compundArray = new float[1][];
                // CompoundArray and DashPattern are space-separated float lists, parsed by
                // tryGetFloatArray.
                boolean compundArrayFailed = tryGetFloatArray("CompoundArray", tempOut_compundArray);
                compundArray = tempOut_compundArray[0];
                if (compundArrayFailed != false) {
                    value[0].setCompoundArray(compundArray);
                }

                int dashCap = 0;
                int[] tempOut_dashCap = new int[1];
                boolean dashCapFailed = tryGetEnumInt("DashCap", tempOut_dashCap, DashCap.class);
                dashCap = tempOut_dashCap[0];
                if (dashCapFailed != false) {
                    value[0].setDashCap(dashCap);
                }

                float dashOffset = 0.0f;
                float[] tempOut_dashOffset = new float[1];
                boolean dashOffsetFailed = tryGetFloat("DashOffset", tempOut_dashOffset);
                dashOffset = tempOut_dashOffset[0];
                if (dashOffsetFailed) {
                    value[0].setDashOffset(dashOffset);
                }

                float[] pattern = null;
                float[][] tempOut_pattern = new float[1][];
                boolean patternFailed = tryGetFloatArray("DashPattern", tempOut_pattern);
                pattern = tempOut_pattern[0];
                if (patternFailed != false) {
                    value[0].setDashPattern(pattern);
                }

                int dashStyle = 0;
                int[] tempOut_dashStyle = new int[1];
                boolean dashStyleFailed = tryGetEnumInt("DashStyle", tempOut_dashStyle, DashStyle.class);
                dashStyle = tempOut_dashStyle[0];
                if (dashStyleFailed != false) {
                    value[0].setDashStyle(dashStyle);
                }

                int endCap = 0;
                int[] tempOut_endCap = new int[1];
                boolean endCapFailed = tryGetEnumInt("EndCap", tempOut_endCap, LineCap.class);
                endCap = tempOut_endCap[0];
                if (endCapFailed != false) {
                    value[0].setEndCap(endCap);
                }

                int lineJoin = 1;
                int[] tempOut_lineJoin = new int[] {lineJoin};
                boolean lineJoinFailed = tryGetEnumInt("LineJoin", tempOut_lineJoin, LineJoin.class);
                lineJoin = tempOut_lineJoin[0];
                if (lineJoinFailed != false) {
                    value[0].setLineJoin(lineJoin);
                }

                float miterLimit = 0.0f;
                float[] tempOut_miterLimit = new float[1];
                boolean miterLimitFailed = tryGetFloat("MiterLimit", tempOut_miterLimit);
                miterLimit = tempOut_miterLimit[0];
                if (miterLimitFailed != false) {
                    value[0].setMiterLimit(miterLimit);
                }

                int startCap = 0;
                int[] tempOut_startCap = new int[1];
                boolean startCapFailed = tryGetEnumInt("StartCap", tempOut_startCap, LineCap.class);
                startCap = tempOut_startCap[0];
                if (startCapFailed != false) {
                    value[0].setStartCap(startCap);
                }

                float width = 0.0f;
                float[] tempOut_width = new float[1];
                boolean widthFailed = tryGetFloat("Width", tempOut_width);
                width = tempOut_width[0];
                if (widthFailed != false) {
                    value[0].setWidth(width);
                }

                Brush brush = null;
                Brush[] tempOut_brush = new Brush[1];
                // The brush is a further nested child named "Brush" inside the stroke section,
                // read through tryGetBrush with its own context.
                boolean brushFailed = tryGetBrush("Brush", tempOut_brush);
                brush = tempOut_brush[0];
                if (brushFailed != false) {
                    value[0].setBrush(brush);
                }

                return true;
            } finally {
                node.dispose();
            }
        }

        return false;
    }

    /**
     * SizePoints, Style and FamilyName are all required; if any is missing, control leaves the try
     * block, the context is disposed, and null with false is returned.
     */
    public boolean tryGetFont(String name, FontMetrics[] value) {
        boolean _tempbool_78 = false;
        ApsContainer _tempvar_79 = null;
        ApsContainer[] tempRef__tempvar_79 = new ApsContainer[1];
        _tempbool_78 = tryGetChild(name, tempRef__tempvar_79);
        _tempvar_79 = tempRef__tempvar_79[0];
        ApsContainer child = _tempvar_79;
        if (_tempbool_78) {
            Disposable node = new ApsContext(child);
            try {
                boolean _tempbool_80 = false;
                float _tempvar_81 = 0.0f;
                float[] tempRef__tempvar_81 = new float[1];
                _tempbool_80 = tryGetFloat("SizePoints", tempRef__tempvar_81);
                _tempvar_81 = tempRef__tempvar_81[0];
                int _tempvar_82 = 0;
                int[] tempRef__tempvar_82 = new int[1];
                _tempbool_80 = _tempbool_80 && tryGetEnumInt("Style", tempRef__tempvar_82, FontStyle.class);
                _tempvar_82 = tempRef__tempvar_82[0];
                String _tempvar_83 = null;
                String[] tempRef__tempvar_83 = new String[1];
                _tempbool_80 = _tempbool_80 && tryGetString("FamilyName", tempRef__tempvar_83);
                _tempvar_83 = tempRef__tempvar_83[0];
                boolean _tempbool_84 = _tempbool_80;
                float size = _tempvar_81;
                int style = _tempvar_82;
                String familyName = _tempvar_83;

                if (_tempbool_84) {
                    // Capitals is optional: tryGetEnumInt leaves the preset 1 in the slot when the
                    // attribute is missing, and that value then takes part in the cache key and in
                    // the font.
                    int capitals = 1;
                    int[] tempRef_capitals = new int[] {capitals};
                    tryGetEnumInt("Capitals", tempRef_capitals, FontCapitals.class);
                    capitals = tempRef_capitals[0];
                    int resId = 0;
                    int[] tempOut_resId = new int[1];
                    boolean hasResId = tryGetInt("ResourceId", tempOut_resId);
                    resId = tempOut_resId[0];
                    int id;
                    // The cache is checked before any font is built, so a repeated description
                    // returns the same FontMetrics instance.
                    if (hasResId) {
                        // embedded fonts are cached by their description and resource id
                        id = computeFontKey(familyName, style, capitals, size) * 397 ^ resId;
                        if (fontCache.containsKey(id)) {
                            value[0] = fontCache.get(id);
                            return true;
                        }

                        // Embedded font bytes come from the resource registry of SerializerBase
                        // and are parsed as an OpenType font from a byte stream.
                        byte[] data = getResources().getBytes(resId);

                        ByteStream stream = new ByteStream(data);
                        FontFile2 embedFont = new OpenTypeFontBuilder().build(stream, StringUtil.EMPTY);
                        value[0] = new FontMetrics(size, style, embedFont, capitals);
                    } else {
                        id = computeFontKey(familyName, style, capitals, size);
                        if (fontCache.containsKey(id)) {
                            value[0] = fontCache.get(id);
                            return true;
                        }

                        // Without a ResourceId the font comes from the SystemFontManager
                        // singleton, built from family, size, style and capitals.
                        value[0] = SystemFontManager.getInstance().createFontWithFlags(familyName, size, style, capitals);
                    }

                    // Both branches cache the new metrics under the key they computed; cache hits
                    // have already returned above.
                    fontCache.put(id, value[0]);
                    return true;
                }
            } finally {
                node.dispose();
            }
        }

        value[0] = null;
        return false;
    }

    /**
     * Needs a child section that carries a ResourceId attribute; the bytes for that id come from
     * the resource registry, and a missing child or id gives null and false.
     */
    public boolean tryGetResource(String name, byte[][] data) {
        boolean _tempbool_85 = false;
        ApsContainer _tempvar_86 = null;
        ApsContainer[] tempRef__tempvar_86 = new ApsContainer[1];
        _tempbool_85 = tryGetChild(name, tempRef__tempvar_86);
        _tempvar_86 = tempRef__tempvar_86[0];
        ApsContainer child = _tempvar_86;
        if (_tempbool_85) {
            Disposable node = new ApsContext(child);
            try {
                int id = 0;
                int[] tempOut_id = new int[1];
                boolean hasId = tryGetInt("ResourceId", tempOut_id);
                id = tempOut_id[0];
                if (hasId) {
                    data[0] = getResources().getBytes(id);
                    return true;
                }
            } finally {
                node.dispose();
            }
        }

        data[0] = null;
        return false;
    }

    /**
     * Appends, in child order, the text of each child of the named section to the caller's list;
     * each item gets its own context because getCurrentName reads the current context.
     */
    public boolean tryGetNames(String name, List<String> names) {
        boolean _tempbool_87 = false;
        ApsContainer _tempvar_88 = null;
        ApsContainer[] tempRef__tempvar_88 = new ApsContainer[1];
        _tempbool_87 = tryGetChild(name, tempRef__tempvar_88);
        _tempvar_88 = tempRef__tempvar_88[0];
        ApsContainer child = _tempvar_88;
        if (_tempbool_87) {
            ApsContext collection = new ApsContext(child);
            try {
                for (ApsContainer item : collection.getContainer().getChildren()) {
                    Disposable node = new ApsContext(item);
                    try {
                        names.add(getCurrentName());
                    } finally {
                        node.dispose();
                    }
                }

                return true;
            } finally {
                collection.dispose();
            }
        }

        // Assigning the parameter does not affect the caller, so when the section is missing the
        // caller's list is left as it was.
        names = null;
        return false;
    }

    /**
     * Fills each entry of the image array in place, either by swapping in a cached instance or by
     * reading the entry from its resource bytes.
     */
    public void resolveImages(ImageResources images) {
        if (images.getImages() == null)
            return;

        for (int i = 0; i < images.getImages().length; i++) {
            if (imageCache.containsKey(images.getImages()[i].getResourceId())) {
                // reuse an already loaded image with the same resource id
                images.getImages()[i] = imageCache.get(images.getImages()[i].getResourceId());
            } else {
                // The entry's own resource id selects the bytes, and the entry reads itself from a
                // binary reader over them; the reader is disposed in finally even if read throws.
                BinaryReader2 br = new BinaryReader2(new MemoryStream2(getResources().getBytes(images.getImages()[i].getResourceId())));
                try {
                    images.getImages()[i].read(br);
                } finally {
                    if (br != null)
                        br.dispose();
                }

                // Caches the freshly read entry, so a later entry with the same id in this array
                // or a later call gets this instance instead of being read again.
                if (!imageCache.containsKey(images.getImages()[i].getResourceId()))
                    imageCache.put(images.getImages()[i].getResourceId(), images.getImages()[i]);
            }
        }
    }

    /**
     * Adds one pair for each child of the named section that has both a Name and a Value
     * attribute; children missing either are skipped, and a repeated Name overwrites the earlier
     * value.
     */
    public boolean tryGetMap(String name, Map<String, String> values) {
        boolean _tempbool_93 = false;
        ApsContainer _tempvar_94 = null;
        ApsContainer[] tempRef__tempvar_94 = new ApsContainer[1];
        _tempbool_93 = tryGetChild(name, tempRef__tempvar_94);
        _tempvar_94 = tempRef__tempvar_94[0];
        ApsContainer child = _tempvar_94;
        if (_tempbool_93) {
            ApsContext collection = new ApsContext(child);
            try {
                for (ApsContainer item : collection.getContainer().getChildren()) {
                    Disposable node = new ApsContext(item);
                    try {
                        boolean _tempbool_95 = false;
                        String _tempvar_96 = null;
                        String[] tempRef__tempvar_96 = new String[1];
                        _tempbool_95 = tryGetString("Name", tempRef__tempvar_96);
                        _tempvar_96 = tempRef__tempvar_96[0];
                        String _tempvar_97 = null;
                        String[] tempRef__tempvar_97 = new String[1];
                        _tempbool_95 = _tempbool_95 && tryGetString("Value", tempRef__tempvar_97);
                        _tempvar_97 = tempRef__tempvar_97[0];
                        boolean _tempbool_98 = _tempbool_95;
                        String key = _tempvar_96;
                        String val = _tempvar_97;

                        if (_tempbool_98)
                            values.put(key, val);
                    } finally {
                        node.dispose();
                    }
                }

                return true;
            } finally {
                collection.dispose();
            }
        }

        // Reassigning the parameter leaves the caller's map unchanged; the false result is the
        // only signal that the section is missing.
        values = null;
        return false;
    }

    /**
     * Collects the Value color of each child of the named section, in child order; children
     * without a readable Value are skipped, and a section with no children gives an empty array
     * and true.
     */
    public boolean tryGetColorArray(String name, Color[][] values) {
        boolean _tempbool_99 = false;
        ApsContainer _tempvar_100 = null;
        ApsContainer[] tempRef__tempvar_100 = new ApsContainer[1];
        _tempbool_99 = tryGetChild(name, tempRef__tempvar_100);
        _tempvar_100 = tempRef__tempvar_100[0];
        ApsContainer child = _tempvar_100;
        if (_tempbool_99) {
            ApsContext collection = new ApsContext(child);
            try {
                List<Color> colors = new LinkedList<Color>();
                for (ApsContainer item : collection.getContainer().getChildren()) {
                    Disposable node = new ApsContext(item);
                    try {
                        boolean _tempbool_101 = false;
                        Color _tempvar_102 = null;
                        Color[] tempRef__tempvar_102 = new Color[1];
                        _tempbool_101 = tryGetColor("Value", tempRef__tempvar_102);
                        _tempvar_102 = tempRef__tempvar_102[0];
                        boolean _tempbool_103 = _tempbool_101;
                        Color val = _tempvar_102;

                        if (_tempbool_103)
                            colors.add(val);
                    } finally {
                        node.dispose();
                    }
                }

                values[0] = colors.toArray(new Color[0]);
                return true;
            } finally {
                collection.dispose();
            }
        }

        values[0] = null;
        return false;
    }

    /**
     * Builds a gradient stop from each child that has both a Color and a Position; children
     * missing either are skipped, and the stops keep child order.
     */
    public boolean tryGetGradientStops(String name, GradientStop[][] values) {
        boolean _tempbool_104 = false;
        ApsContainer _tempvar_105 = null;
        ApsContainer[] tempRef__tempvar_105 = new ApsContainer[1];
        _tempbool_104 = tryGetChild(name, tempRef__tempvar_105);
        _tempvar_105 = tempRef__tempvar_105[0];
        ApsContainer child = _tempvar_105;
        if (_tempbool_104) {
            ApsContext collection = new ApsContext(child);
            try {
                List<GradientStop> colors = new LinkedList<GradientStop>();
                for (ApsContainer item : collection.getContainer().getChildren()) {
                    Disposable node = new ApsContext(item);
                    try {
                        boolean _tempbool_106 = false;
                        Color _tempvar_107 = null;
                        Color[] tempRef__tempvar_107 = new Color[1];
                        _tempbool_106 = tryGetColor("Color", tempRef__tempvar_107);
                        _tempvar_107 = tempRef__tempvar_107[0];
                        float _tempvar_108 = 0.0f;
                        float[] tempRef__tempvar_108 = new float[1];
                        _tempbool_106 = _tempbool_106 && tryGetFloat("Position", tempRef__tempvar_108);
                        _tempvar_108 = tempRef__tempvar_108[0];
                        boolean _tempbool_109 = _tempbool_106;
                        Color col = _tempvar_107;
                        float pos = _tempvar_108;

                        if (_tempbool_109)
                            colors.add(new GradientStop(col, pos));
                    } finally {
                        node.dispose();
                    }
                }

                values[0] = colors.toArray(new GradientStop[0]);
                return true;
            } finally {
                collection.dispose();
            }
        }

        values[0] = null;
        return false;
    }

    /**
     * Lookup behind every compound getter: it searches the current context's container if one
     * exists, else currentState, and a scope without children reports false.
     */
    public boolean tryGetChild(String name, ApsContainer[] value) {
        if (ApsContext.getCurrent() == null) {
            value[0] = currentState.hasChildren() ? currentState.findChild(name) : null;
        } else {
            ApsContainer context = ApsContext.getCurrent().getContainer();
            value[0] = context.hasChildren() ? context.findChild(name) : null;
        }
        return value[0] != null;
    }

    /**
     * Returns every child with this name from the same scope tryGetChild uses, not just the first
     * match.
     */
    public Iterable<ApsContainer> GetChildren(String name) {
        if (ApsContext.getCurrent() == null)
            return currentState.findChildren(name);
        else
            return ApsContext.getCurrent().getContainer().findChildren(name);
    }

    /**
     * Dispose state
     */
    @Override
    public void dispose() {
        // Disposes only the section still open, if any, then clears the open-section stack and the
        // font cache; imageCache is not cleared here.
        if (currentState != null)
            currentState.dispose();

        stack.clear();
        fontCache.clear();
    }

    /**
     * Folds size, capitals, style and family name with multiply-by-397 and xor, with int overflow
     * wrapping. If the size hash were 2, capitals 1 and style 0, the steps give 2*397 ^ 1 = 795,
     * then 795*397 ^ 0 = 315615, then 315615*397 = 125299155, which is xored with the family
     * name's hash.
     */
    private int computeFontKey(String familyName, int style, int capitals, float size) {
        return ((Single.getHashCode(size) * 397 ^ capitals) * 397 ^ style) * 397 ^ familyName.hashCode();
    }
}
