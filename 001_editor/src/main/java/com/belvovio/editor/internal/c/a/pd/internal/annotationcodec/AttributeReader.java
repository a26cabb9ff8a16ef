/*
 * Turns a nested tree of named ResourceNodes into a DocumentNode tree, and gives element
 * converters typed readers over each node's string resources and child elements. Callers open
 * nodes with push or pushSimple and close them with pop; on pop, a node that has metadata is
 * converted through readElement(this), and the result is attached to the parent node or kept as
 * the final result. Each try-get method writes into a one-element array used as an out parameter
 * and returns whether the value was found. Lookups read the `current` node when no EditorContext
 * is current, and otherwise read that context's root. Compound readers find a child element, open
 * an EditorContext on it while reading its keys, then dispose it; fonts are cached in fontCache
 * until dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BaseNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.NavigationAction;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.DashCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.DashStyle;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.font.truetype.Font2;
import com.belvovio.editor.internal.font.truetype.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFile;
import com.belvovio.editor.internal.font.truetype.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Capitals;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.TextAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ChromaKeyRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.CropRect;
import com.belvovio.editor.internal.c.a.pd.internal.resources.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceMap;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.Iterator;

/**
 * Takes numberFormat and getResources() from its base types, and implements Disposable so that
 * dispose can release the open node and clear both the stack and the font cache.
 */
public class AttributeReader extends ExportBase implements Disposable {
    /**
     * Holds the nodes that are open but not yet popped; right after a push its top is `current`,
     * so each push must be matched by a pop.
     */
    private final ObjectStack<ResourceNode> stack = new ObjectStack<ResourceNode>();
    /**
     * FontInfo2 objects keyed by computeKey, so a repeated font description reuses the object
     * already built instead of loading the font again.
     */
    private final Dictionary2<Integer, FontInfo2> fontCache = new Dictionary2<Integer, FontInfo2>();

    /**
     * The node that receives text, children and the non-context lookups; it falls back to the
     * parent on pop and becomes null after the outermost node is popped.
     */
    private ResourceNode current;
    /**
     * Set only when a node with metadata is popped while no parent remains, that is, when the
     * outermost converted node closes.
     */
    private DocumentNode result;

    public AttributeReader() {
    }

    /**
     * Opens a node tied to an ElementConverter and makes it the current one, so the following
     * setTag calls and nested pushes apply to it until the matching pop.
     */
    public void push(String name, ResourceMap resourceMap, ElementConverter elementConverter) {

        this.current = new ResourceNode(name, elementConverter, resourceMap);
        this.stack.push(this.current);
    }

    /**
     * Same as push but builds the ResourceNode without an ElementConverter.
     */
    public void pushSimple(String name, ResourceMap resourceMap) {

        this.current = new ResourceNode(name, resourceMap);
        this.stack.push(this.current);
    }

    /**
     * Closes the current node. If it has metadata, it is converted and attached to its parent, or
     * stored as the result when it is the root; if not, the raw node is attached to its parent as
     * a child element.
     */
    public void pop() {

        ResourceNode parent = null;
        // This assumes `current` is the top of the stack, which holds as long as push and pop
        // calls are matched; when the stack is left empty the parent stays null and the node is
        // treated as the root.
        this.stack.pop();
        if (this.stack.size() != 0) {
            parent = this.stack.peek();
        }

        // `current` still points at the closing node until the end of this method, so the
        // converter's tryGet calls made through readElement(this) read this node's resources and
        // children when no EditorContext is open.
        if (this.current.hasMetadata()) {
            DocumentNode documentNode = this.current.getMetadata().readElement(this);
            // Attribute entries are copied only into a BaseNode result; any other DocumentNode
            // produced by the metadata does not receive them.
            if (this.current.hasAttributes()) {
                BaseNode baseNode = TypeHelper.as(documentNode, BaseNode.class);
                if (baseNode != null) {
                    Iterator<DocumentNode> iterator = this.current.getAttributeEntries().iterator();
                    try {
                        while (iterator.hasNext()) {
                            baseNode.appendChild(iterator.next());
                        }
                    } finally {
                        // The iterator is disposed only if it implements Disposable, matching the
                        // other iterator loops in this class.
                        if (TypeHelper.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
                    }
                }
            }

            // The converted node is stored under the closing node's name, so the parent's
            // converter can later find it through tryGetChild or tryGetObject.
            if (parent != null) {
                parent.addChildNode(this.current.getName(), documentNode);
            } else {
                this.result = documentNode;
            }
        } else if (parent != null) {
            parent.addChild(this.current);
        }

        // Reached on both branches, so nesting unwinds one level per pop.
        this.current = parent;
    }

    /**
     * Sets the text of the open node, which tryGetText and getCurrentText read later; when no node
     * is open the call does nothing.
     */
    public void setTag(String tag) {

        if (this.current != null) {
            this.current.setText(tag);
        }
    }

    /**
     * Stays null until an outermost node with metadata has been popped.
     */
    public DocumentNode getResult() {

        return this.result;
    }

    /**
     * A missing key writes 0 and returns false; a key that is present is parsed with the inherited
     * numberFormat, so the decimal separator follows that format.
     */
    public boolean tryGetFloat(String key, float[] value) {

        boolean result = false;
        {
            // The one-element array is the out parameter that tryGetString fills.
            String[] temp_0 = new String[1];
            result = this.tryGetString(key, temp_0);
            String input = temp_0[0];
            if (result) {
                value[0] = Single.parse(input, super.numberFormat);
            } else {
                value[0] = 0;
            }
        }
        return result;
    }

    /**
     * Same pattern as tryGetFloat at double precision; a missing key writes 0.
     */
    public boolean tryGetDouble(String key, double[] value) {

        boolean result = false;
        {
            String[] temp_0 = new String[1];
            result = this.tryGetString(key, temp_0);
            String input = temp_0[0];
            if (result) {
                value[0] = DoubleHelper.parseDouble(input, super.numberFormat);
            } else {
                value[0] = 0;
            }
        }
        return result;
    }

    /**
     * Parses an integer with numberFormat; a missing key writes 0 and returns false.
     */
    public boolean tryGetInt(String key, int[] value) {

        boolean result = false;
        {
            String[] temp_0 = new String[1];
            result = this.tryGetString(key, temp_0);
            String input = temp_0[0];
            if (result) {
                value[0] = Int32Helper.parse(input, super.numberFormat);
            } else {
                value[0] = 0;
            }
        }
        return result;
    }

    /**
     * Parses without numberFormat; a missing key writes false.
     */
    public boolean tryGetBoolean(String key, boolean[] value) {

        boolean result = false;
        {
            String[] temp_0 = new String[1];
            result = this.tryGetString(key, temp_0);
            String input = temp_0[0];
            if (result) {
                value[0] = BooleanHelper.parseBoolean(input);
            } else {
                value[0] = false;
            }
        }
        return result;
    }

    /**
     * Reads an enum by member name first and, if EnumBase.parse throws, falls back to the raw
     * integer, so the text "2" still yields 2. When the key is missing, value[0] is left as the
     * caller set it. Text that is neither a member name nor an integer makes Integer.parseInt
     * throw NumberFormatException, and that exception is not caught here.
     */
    public boolean tryGetEnumInt(String key, int[] value, Class<?> enumType) {

        boolean result = false;
        {
            String[] temp_0 = new String[1];
            result = this.tryGetString(key, temp_0);
            String input = temp_0[0];
            if (result) {
                try {
                    value[0] = (int) EnumBase.parse(enumType, input);
                } catch (Exception e) {
                    value[0] = Integer.parseInt(input);
                }

            }
        }
        return result;
    }

    /**
     * Reads space-separated numbers; for example "1 2.5 3" gives {1f, 2.5f, 3f}. Each part is
     * parsed with numberFormat, and a missing key writes null.
     */
    public boolean tryGetFloatArray(String key, float[][] value) {

        boolean result = false;
        {
            String[] temp_0 = new String[1];
            result = tryGetString(key, temp_0);
            String input = temp_0[0];
            if (result) {
                String[] elements = StringUtil.split(input, ' ');
                value[0] = new float[elements.length];
                for (int elementIndex = 0; elementIndex < elements.length; elementIndex++) {
                    value[0][elementIndex] = Single.parse(elements[elementIndex], super.numberFormat);
                }

            } else {
                value[0] = null;
            }
        }
        return result;
    }

    /**
     * Takes the first six space-separated numbers, in order, as the six Matrix2 constructor
     * arguments and ignores any after them; fewer than six parts makes the indexing throw
     * ArrayIndexOutOfBoundsException.
     */
    public boolean tryGetMatrix(String key, Matrix2[] matrix) {

        boolean result = false;
        {
            String[] temp_0 = new String[1];
            result = this.tryGetString(key, temp_0);
            String resultString = temp_0[0];
            if (result) {
                String[] elements = StringUtil.split(resultString, ' ');
                matrix[0] = new Matrix2(Single.parse(elements[0], super.numberFormat),
                        Single.parse(elements[1], super.numberFormat),
                        Single.parse(elements[2], super.numberFormat),
                        Single.parse(elements[3], super.numberFormat),
                        Single.parse(elements[4], super.numberFormat),
                        Single.parse(elements[5], super.numberFormat));
            } else {
                matrix[0] = null;
            }
        }
        return result;
    }

    /**
     * Skips the first character of the stored text and passes the rest to parseIntWithSeparators;
     * the resulting int becomes the DrawingColor. A missing key writes null.
     */
    public boolean tryGetColor(String key, DrawingColor[] value) {

        boolean result = false;
        {
            String[] temp_0 = new String[1];
            result = this.tryGetString(key, temp_0);
            String resultString = temp_0[0];
            if (result) {
                int rgb = ValueConverter.parseIntWithSeparators(StringUtil.substring(resultString, 1));
                value[0] = new DrawingColor(rgb);
            } else {
                value[0] = null;
            }
        }
        return result;
    }

    /**
     * The base lookup under every scalar reader. With no EditorContext it checks the current
     * node's resource map, where containsKey decides whether the key is found, so a stored null
     * still counts. Inside a context it asks the context root, and there a null value counts as
     * not found.
     */
    public boolean tryGetString(String key, String[] value) {

        boolean result = false;

        if (EditorContext.getCurrent() == null) {
            if (this.current.getResources().containsKey(key)) {
                value[0] = this.current.getResources().findValue(key);
                result = true;
            }
        } else {
            ResourceNode resources = EditorContext.getCurrent().getRoot();
            if (resources.hasResources()) {
                value[0] = resources.getResourceValue(key);
                result = value[0] != null;
            }
        }

        // Makes sure the out slot is null whenever false is returned, including when a context
        // root has no resources at all.
        if (!result) {
            value[0] = null;
        }
        return result;
    }

    /**
     * Reads the text of a named child element; a found element whose text is null gives an empty
     * string, so a true result never comes with null.
     */
    public boolean tryGetText(String name, String[] value) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode temp = resourceNode[0];
            if (result) {
                String resultString = temp.getText();
                if (resultString == null) {
                    resultString = StringUtil.EMPTY;
                }
                value[0] = resultString;
            } else {
                value[0] = null;
            }
        }
        return result;
    }

    /**
     * Needs an open EditorContext, because getCurrent() is dereferenced without a check;
     * tryGetStringList calls it inside a context opened on each child.
     */
    public String getCurrentText() {

        return EditorContext.getCurrent().getRoot().getText();
    }

    /**
     * When the element is found, readPoint runs inside a context opened on it and its result is
     * returned straight from the try, with the context disposed in finally.
     */
    public boolean tryGetPoint(String name, PointF2[] value) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode nodePoint = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(nodePoint);

                try {
                    return this.readPoint(value);
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                // When nothing is found, the caller's existing value[0] is passed to reset on a
                // default point; no new object is put in the slot.
                Point2.getDefault(Point2.DEFAULT).reset(value[0]);
            }
        }
        return result;
    }

    /**
     * Mirrors tryGetPoint for a Width and Height pair, keeping readSize's result.
     */
    public boolean tryGetSize(String name, SizeF2[] size) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode nodeSize = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(nodeSize);

                try {
                    result = readSize(size);
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                SizeF2.DEFAULT.reset(size[0]);
            }
        }
        return result;
    }

    /**
     * Reads X and Y from whichever scope is current; && stops early, so Y is not read when X is
     * missing, and both keys are needed for a new point.
     */
    public boolean readPoint(PointF2[] point) {

        float[] x = {0.0f};
        float[] y = {0.0f};
        boolean result = tryGetFloat("X", x) && tryGetFloat("Y", y);
        if (result) {
            point[0] = new PointF2(x[0], y[0]);
        } else {
            PointF2.DEFAULT.reset(point[0]);
        }

        return result;
    }

    /**
     * Both Width and Height must be present; otherwise the caller's object is passed to reset on
     * the default size.
     */
    public boolean readSize(SizeF2[] size) {

        float[] width = {0};
        float[] height = {0};
        boolean result = tryGetFloat("Width", width) && tryGetFloat("Height", height);
        if (result) {
            size[0] = new SizeF2(width[0], height[0]);
        } else {
            SizeF2.DEFAULT.reset(size[0]);
        }

        return result;
    }

    /**
     * Reads X, Y, Width and Height, all required, inside a context opened on the named element.
     */
    public boolean tryGetRect(String name, Rectangle2[] rect) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = tryGetElement(name, resourceNode);
            ResourceNode nodeRect = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(nodeRect);

                try {
                    float[] x = {0.0f};
                    float[] y = {0.0f};
                    float[] width = {0.0f};
                    float[] height = {0.0f};
                    result = tryGetFloat("X", x) &&
                            tryGetFloat("Y", y) &&
                            tryGetFloat("Width", width) &&
                            tryGetFloat("Height", height);
                    if (result) {
                        rect[0] = new Rectangle2(x[0], y[0], width[0], height[0]);
                    } else {
                        Rectangle2.DEFAULT.reset(rect[0]);
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                Rectangle2.DEFAULT.reset(rect[0]);
            }
        }
        return result;
    }

    /**
     * Reads a named element in fixed order. ActiveRect and JumpType are both required, otherwise
     * false is returned with dest[0] left null. After that, Page takes priority over Target, and
     * the jump type alone is used only when neither is present. For example, an element with
     * ActiveRect, JumpType and Page=3 gives a Border2 at the rectangle's location with 3, and any
     * Target is ignored.
     */
    public boolean tryGetDestination(String key, Border2[] dest) {

        dest[0] = null;
        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = tryGetElement(key, resourceNode);
            ResourceNode node = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(node);

                try {
                    // rectValue starts out pointing at rect, so the not-found branch of tryGetRect
                    // resets rect itself.
                    Rectangle2 rect = new Rectangle2();
                    Rectangle2[] rectValue = {rect};
                    result = tryGetRect("ActiveRect", rectValue);
                    // carry the rectangle that was read over into rect
                    rectValue[0].reset(rect);
                    if (!result) {
                        return false;
                    }

                    int[] jumpTypeValue = {0};
                    // JumpType is checked even when Page or Target will decide the Border2, so a
                    // destination without it fails completely.
                    result = tryGetEnumInt("JumpType", jumpTypeValue, NavigationAction.class);
                    if (!result) {
                        return false;
                    }

                    int[] page = {0};
                    result = tryGetInt("Page", page);
                    if (result) {
                        dest[0] = new Border2(rect.getLocation(), page[0]);
                        return true;
                    }

                    String[] target = {null};
                    result = tryGetString("Target", target);
                    if (result) {
                        dest[0] = new Border2(rect.getLocation(), target[0]);
                        return true;
                    }

                    // Reached only when neither Page nor Target is present.
                    dest[0] = new Border2(rect.getLocation(), jumpTypeValue[0]);
                    return true;
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            }
        }
        return false;
    }

    /**
     * All four crop edges are required; on any miss targetRect[0] stays null. The values go to
     * CropRect in the order left, right, top, bottom.
     */
    public boolean tryGetCropRect(String name, CropRect[] targetRect) {

        targetRect[0] = null;
        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode cropRect = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(cropRect);

                try {
                    double[] left = {0.0};
                    double[] right = {0.0};
                    double[] top = {0.0};
                    double[] bottom = {0.0};

                    result = tryGetDouble("CropLeft", left)
                            && tryGetDouble("CropRight", right)
                            && tryGetDouble("CropTop", top)
                            && tryGetDouble("CropBottom", bottom);
                    if (result) {
                        targetRect[0] = new CropRect(left[0], right[0], top[0], bottom[0]);
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            }
        }
        return result;
    }

    /**
     * HighColor is read first but passed second: ChromaKeyRange receives (low, high). Both are
     * required.
     */
    public boolean tryGetColorRange(String name, ChromaKeyRange[] targetColorRange) {

        targetColorRange[0] = null;
        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode colorRange = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(colorRange);

                try {
                    DrawingColor[] highColor = {null};
                    DrawingColor[] lowColor = {null};
                    result = this.tryGetColor("HighColor", highColor) && this.tryGetColor("LowColor", lowColor);
                    if (result) {
                        targetColorRange[0] = new ChromaKeyRange(lowColor[0], highColor[0]);
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks first for a raw child element and takes its first attribute; if none is found, it
     * falls back to a converted child stored under the same name. The returned boolean records
     * only whether either was found, not whether the cast to ApsGroup matched.
     */
    public boolean tryGetObject(String name, ApsGroup[] group) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode id = resourceNode[0];
            if (result) {
                group[0] = TypeHelper.as(id.getFirstAttribute(), ApsGroup.class);
            } else {
                DocumentNode child[] = new DocumentNode[1];
                result = this.tryGetChild(name, child);
                DocumentNode temp = child[0];
                if (result) {
                    group[0] = TypeHelper.as(temp, ApsGroup.class);
                } else {
                    group[0] = null;
                }
            }
        }
        return result;
    }

    /**
     * Looks up a converted child by name, which is how pop stored it through addChildNode; the
     * node or context root is checked with hasAttributes before getAttribute is called.
     */
    public boolean tryGetChild(String name, DocumentNode[] node) {

        node[0] = null;
        boolean result;
        if (EditorContext.getCurrent() == null) {
            node[0] = this.current.hasAttributes() ? this.current.getAttribute(name) : null;
            result = node[0] != null;
        } else {
            ResourceNode root = EditorContext.getCurrent().getRoot();
            node[0] = root.hasAttributes() ? root.getAttribute(name) : null;
            result = node[0] != null;
        }

        return result;
    }

    /**
     * SizePoints, Style and FamilyName are required; Capitals is optional and starts at 1 when
     * absent. A cache hit returns the stored FontInfo2 without reading ResourceId. On a miss, a
     * ResourceId loads embedded font bytes through FontLoader, and otherwise FontCache builds the
     * font from the family name. Either result is cached and counts as success.
     */
    public boolean tryGetFont(String name, FontInfo2[] fontInfo) {

        boolean result = false;
        fontInfo[0] = null;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode node = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(node);

                try {
                    float[] sizePoint = {0.0f};
                    int[] style = {0};
                    String[] familyName = {null};
                    result = this.tryGetFloat("SizePoints", sizePoint) && this.tryGetEnumInt("Style", style, FontStyle2.class) && this.tryGetString(
                            "FamilyName", familyName);
                    if (result) {
                        int[] capitals = {1};
                        this.tryGetEnumInt("Capitals", capitals, Capitals.class);

                        // The key covers family, style, capitals and size, so the same four values
                        // in any element map to one cached entry.
                        int key = computeKey(familyName[0], style[0], capitals[0], sizePoint[0]);
                        if (this.fontCache.containsKey(key)) {
                            fontInfo[0] = this.fontCache.get_Item(key);
                            result = true;
                        } else {
                            int[] resourceId = {0};
                            result = this.tryGetInt("ResourceId", resourceId);
                            if (result) {
                                // Reads the bytes through the inherited getResources(), which
                                // means the embedded font data comes from this reader's resource
                                // store and not from the element.
                                byte[] resource = this.getResources().getResourceBytes(resourceId[0]);
                                FontFile fontFile = new FontFile(resource);
                                FontLoader fontLoader = new FontLoader();
                                Font2 font = fontLoader.load(fontFile, StringUtil.EMPTY);
                                fontInfo[0] = new FontInfo2(sizePoint[0], style[0], font, capitals[0]);
                            }
                            else
                            {
                                fontInfo[ 0] = FontCache.getInstance().createFont(familyName[0],  sizePoint[0],  style[0],  capitals[0]);

                            }

                            // Stored under the key whichever branch built the FontInfo2.
                            this.fontCache.addItem(key, fontInfo[ 0]);
                            result = true;
                        }
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Hands the element's contents to a BrushReader that reads back through this reader while the
     * element's context is open; a missing element writes null.
     */
    public boolean tryGetBrush(String name, Handle[] brush) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode gradientBrush = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(gradientBrush);

                try {
                    result = new BrushReader(this).read(brush);
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                brush[0] = null;
            }
        }
        return result;
    }

    /**
     * Resolves the element's ResourceId to raw bytes through getResources(); a missing element or
     * missing id both write null.
     */
    public boolean tryGetResource(String name, byte[][] resource) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode node = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(node);

                try {
                    int[] resourceId = {0};
                    result = this.tryGetInt("ResourceId", resourceId);
                    if (result) {
                        resource[0] = this.getResources().getResourceBytes(resourceId[0]);
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            }
            if (!result) {
                resource[0] = null;
            }
        }
        return result;
    }

    /**
     * Builds the list in child order, taking each child's text through getCurrentText inside a
     * context opened on that child; a found element with no children gives an empty list.
     */
    public boolean tryGetStringList(String key, GenericList<String>[] value) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(key, resourceNode);
            ResourceNode node = resourceNode[0];
            if (result) {
                EditorContext context = new EditorContext(node);

                try {
                    value[0] = new GenericList<String>();
                    Iterator<ResourceNode> iterator = context.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            ResourceNode childContext = iterator.next();
                            // A context per child makes that child the scope that getCurrentText
                            // reads, and it is disposed before the next child.
                            Disposable nodeDisposable = new EditorContext(childContext);

                            try {
                                value[0].addItem(this.getCurrentText());
                            } finally {
                                if (nodeDisposable != null) {
                                    nodeDisposable.dispose();
                                }
                            }
                        }

                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                value[0] = null;
            }
        }
        return result;
    }

    /**
     * Each child supplies a Name and Value pair; children missing either one are skipped without
     * error. node != null matches result, since tryGetElement sets one from the other.
     */
    public boolean tryGetStringDictionary(String key, Dictionary2<String, String>[] value) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(key, resourceNode);
            ResourceNode node = resourceNode[0];
            if (node != null) {
                EditorContext context = new EditorContext(node);

                try {
                    value[0] = new Dictionary2<String, String>();
                    Iterator<ResourceNode> iterator = context.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            ResourceNode childContext = iterator.next();
                            Disposable nodeDisposable = new EditorContext(childContext);
                            try {
                                String[] name = {null};
                                String[] val = {null};
                                boolean found = this.tryGetString("Name", name) && this.tryGetString("Value", val);
                                if (found) {
                                    value[0].addItem(name[0], val[0]);
                                }
                            } finally {
                                if (nodeDisposable != null) {
                                    nodeDisposable.dispose();
                                }
                            }
                        }

                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                value[0] = null;
            }
        }
        return result;
    }

    /**
     * Each child's Value is read as a color and children without one are skipped; a found element
     * with no usable children still returns true with a zero-length array.
     */
    public boolean tryGetColorList(String key, DrawingColor[][] value) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(key, resourceNode);
            ResourceNode node = resourceNode[0];
            if (result) {
                EditorContext context = new EditorContext(node);

                try {
                    GenericList<DrawingColor> list = new GenericList<DrawingColor>();
                    Iterator<ResourceNode> iterator = context.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            ResourceNode childContext = iterator.next();
                            Disposable nodeDisposable = new EditorContext(childContext);
                            try {
                                DrawingColor[] color = {null};
                                boolean found = this.tryGetColor("Value", color);
                                if (found) {
                                    list.addItem(color[0]);
                                }
                            } finally {
                                if (nodeDisposable != null) {
                                    nodeDisposable.dispose();
                                }
                            }
                        }

                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    value[0] = list.toArray(new DrawingColor[0]);
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                value[0] = null;
            }
        }
        return result;
    }

    /**
     * Each child needs both Color and Position to become a GradientStop; stops keep child order,
     * which the conversion to an array keeps.
     */
    public boolean tryGetGradientStops(String key, GradientStop[][] value) {

        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(key, resourceNode);
            ResourceNode node = resourceNode[0];
            if (result) {
                EditorContext context = new EditorContext(node);

                try {
                    GenericList<GradientStop> list = new GenericList<GradientStop>();
                    Iterator<ResourceNode> iterator = context.getRoot().getChildren().iterator();
                    try {
                        while (iterator.hasNext()) {
                            ResourceNode childContext = iterator.next();
                            Disposable nodeDisposable = new EditorContext(childContext);
                            try {
                                DrawingColor[] color = {null};
                                float[] position = {0.0f};
                                boolean found = this.tryGetColor("Color", color) && this.tryGetFloat("Position", position);
                                if (found) {
                                    list.addItem(new GradientStop(color[0], position[0]));
                                }
                            } finally {
                                if (nodeDisposable != null) {
                                    nodeDisposable.dispose();
                                }
                            }
                        }

                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    value[0] = list.toArray(new GradientStop[0]);
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                value[0] = null;
            }
        }
        return result;
    }

    /**
     * The shared element lookup. Outside a context it searches the current node's children, and
     * inside one the context root's children, checking hasChildren before findChild in both cases.
     */
    public boolean tryGetElement(String name, ResourceNode[] node) {

        boolean result = false;
        {
            if (EditorContext.getCurrent() == null) {
                node[0] = this.current.hasChildren() ? this.current.findChild(name) : null;
                result = node[0] != null;
            } else {
                node[0] = EditorContext.getCurrent().getRoot();
                node[0] = node[0].hasChildren() ? node[0].findChild(name) : null;
                result = node[0] != null;
            }
        }

        return result;
    }

    /**
     * Starts from a Pen2 built on DrawingColor.Argb00000000 and applies only the properties whose
     * keys are present, so absent keys keep Pen2's own values. Once the element is found, true is
     * returned whatever the last individual read gave.
     */
    public boolean tryGetPen(String name, Pen2[] pen) {

        pen[0] = null;
        boolean result = false;
        {
            ResourceNode resourceNode[] = new ResourceNode[1];
            result = this.tryGetElement(name, resourceNode);
            ResourceNode node = resourceNode[0];
            if (result) {
                Disposable context = new EditorContext(node);

                try {
                    pen[0] = new Pen2(DrawingColor.Argb00000000);

                    // The starting values in these arrays never reach the pen: a setter runs only
                    // when the key is found, and then the array holds the parsed value.
                    int[] alignment = {3};
                    result = this.tryGetEnumInt("Alignment", alignment, TextAlignment.class);
                    if (result) {
                        pen[0].setAlignment(alignment[0]);
                    }

                    float[][] compoundArray = {null};
                    result = this.tryGetFloatArray("CompoundArray", compoundArray);
                    if (result) {
                        pen[0].setCompoundArray(compoundArray[0]);
                    }

                    int[] dashCap = {0};
                    result = this.tryGetEnumInt("DashCap", dashCap, DashCap.class);
                    if (result) {
                        pen[0].setDashCap(dashCap[0]);
                    }

                    float[] dashOffset = {0};
                    result = this.tryGetFloat("DashOffset", dashOffset);
                    if (result) {
                        pen[0].setDashOffset(dashOffset[0]);
                    }

                    float[][] dashPattern = {null};
                    result = this.tryGetFloatArray("DashPattern", dashPattern);
                    if (result) {
                        pen[0].setDashPattern(dashPattern[0]);
                    }

                    int[] dashStyle = {0};
                    result = this.tryGetEnumInt("DashStyle", dashStyle, DashStyle.class);
                    if (result) {
                        pen[0].setDashStyle(dashStyle[0]);
                    }

                    int[] endCap = {0};
                    result = this.tryGetEnumInt("EndCap", endCap, LineCap2.class);
                    if (result) {
                        pen[0].setEndCap(endCap[0]);
                    }

                    int[] lineJoin = {1};
                    result = this.tryGetEnumInt("LineJoin", lineJoin, LineJoin2.class);
                    if (result) {
                        pen[0].setLineJoin(lineJoin[0]);
                    }

                    float[] miterLimit = {0};
                    result = this.tryGetFloat("MiterLimit", miterLimit);
                    if (result) {
                        pen[0].setMiterLimit(miterLimit[0]);
                    }

                    int[] startCap = {0};
                    result = this.tryGetEnumInt("StartCap", startCap, LineCap2.class);
                    if (result) {
                        pen[0].setStartCap(startCap[0]);
                    }

                    float[] width = {0.0f};
                    result = this.tryGetFloat("Width", width);
                    if (result) {
                        pen[0].setWidth(width[0]);
                    }

                    Handle[] brush = {null};
                    // Brush is a nested element under the pen's element and is read inside the
                    // pen's context.
                    result = this.tryGetBrush("Brush", brush);
                    if (result) {
                        pen[0].setBrush(brush[0]);
                    }
                    // every pen attribute is optional
                    return true;
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                pen[0] = null;
            }
        }
        return result;
    }

    /**
     * Selects the named children of the current node, or of the context root when a context is
     * open.
     */
    public IReadOnlyList<ResourceNode> getChildren(String name) {

        return EditorContext.getCurrent() == null ? this.current.selectChildren(name) : EditorContext.getCurrent().getRoot().selectChildren(name);
    }

    /**
     * Disposes only the node that is currently open; any other nodes still on the stack are
     * dropped when the stack is cleared, and cached fonts are released for the next use.
     */
    @Override
    public void dispose() {

        if (this.current != null) {
            this.current.dispose();
        }

        this.stack.clear();
        this.fontCache.clear();
    }

    // Combines the font parameters into the font cache key.
    private int computeKey(String familyName, int style, int capitals, float sizePoint) {

        // Mixes the values with a multiplier of 397, letting int overflow wrap. With a size hash
        // of 0, capitals 1 and style 0: (0*397)^1 = 1, then 1*397^0 = 397, then 397*397 = 157609,
        // which is XORed with the family name's hash. A null family name would throw here, but
        // tryGetFont only gets this far after FamilyName has been found.
        return (((((Single.getHashCode(sizePoint) * 397) ^ capitals) * 397) ^ style) * 397) ^ familyName.hashCode();
    }


}
