/*
 * Converts one drawing geometry element, either a polyline or polygon or a custom shape, into a
 * Shape appended to the given node. convertShape reads the element's attributes into a
 * ShapeProperties4 bag and then walks its children. An enhanced-geometry child runs the main
 * pipeline: read equations and handles, evaluate each equation by turning its infix formula into
 * reverse Polish tokens, then turn path text into command and vertex arrays. Path tokens,
 * equations, modifiers and view values live in fields shared by these steps, so equations must be
 * resolved before any path, text-area or glue-point operand refers to them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

final class CustomShapeFormulaParser {
    /**
     * Every switch in this class compares KEYWORDS.indexOf with the position of a name in this
     * list, as the case comments show (viewBox is 0, pi is 17, extrusion-light-face is 82).
     * Inserting or reordering an entry therefore shifts every case label that follows it. The list
     * mixes attribute names, formula operators and formula identifiers.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable("viewBox", "points", "data", "engine", "[-]", "+", "-", "*", "/", "sin", "cos", "if", "abs", "sqrt", "min", "max", "atan2", "pi", "left", "top", "right", "bottom", "handle-position", "handle-mirror-horizontal", "handle-mirror-vertical", "handle-switched", "handle-range-x-minimum", "handle-range-x-maximum", "handle-range-y-minimum", "handle-range-y-maximum", "handle-polar", "handle-radius-range-maximum", "handle-radius-range-minimum", "hasfill", "hasstroke", "height", "logheight", "logwidth", "width", "xstretch", "ystretch", "concentric-gradient-fill-allowed", "extrusion-allowed", "extrusion-color", "extrusion-number-of-line-segments", "text-path-allowed", "text-path-mode", "text-path-same-letter-heights", "text-path-scale", "text-rotate-angle", "type", "enhanced-path", "modifiers", "text-path", "text-areas", "mirror-horizontal", "mirror-vertical", "path-stretchpoint-x", "path-stretchpoint-y", "shade-mode", "projection", "glue-point-type", "glue-points", "glue-point-leaving-directions", "extrusion", "extrusion-brightness", "extrusion-shininess", "extrusion-specularity", "extrusion-diffusion", "extrusion-metal", "extrusion-rotation-angle", "extrusion-origin", "extrusion-first-light-direction", "extrusion-second-light-direction", "extrusion-rotation-center", "extrusion-skew", "extrusion-depth", "extrusion-viewpoint", "extrusion-first-light-level", "extrusion-second-light-level", "extrusion-first-light-harsh", "extrusion-second-light-harsh", "extrusion-light-face");
    private ShapeProperties4 properties;
    /**
     * Characters of the operand that tokenizeFormula is currently collecting; flushToken moves
     * them into tokens and empties the builder.
     */
    private StringBuilder token;
    /**
     * Path tokens in order: command letters are stored as Character and operands as String, a
     * split that buildPathCommands relies on to tell them apart. Polyline points and enhanced-path
     * text both append here, and no code in this class clears the list.
     */
    private ArrayList<Object> tokens;
    /**
     * Equations in document order. On each entry fontName holds the name, altName first the
     * formula text and after evaluation the rounded integer result, fallbackNames the reverse
     * Polish tokens and genericFamily the unrounded result text. A null genericFamily marks an
     * equation not yet evaluated, and parseHandleRange depends on the list order.
     */
    private ArrayList<FontInfo3> equations;
    /**
     * Equations on the current evaluateEquation recursion path, compared by identity. A reference
     * back to one of them is not followed and resolves to "0", which ends cycles such as f0
     * referring to f1 while f1 refers to f0.
     */
    private final Set<FontInfo3> equationsInProgress = Collections.newSetFromMap(new IdentityHashMap<FontInfo3, Boolean>());
    /**
     * Handles from the last enhanced-geometry; assigned only when at least one handle had both
     * positions.
     */
    private HandleDefinition[] handles;
    /**
     * Raw modifier strings indexed by $n in formulas; parseModifiers also copies the first eight
     * numeric ones into properties 327 onward.
     */
    private String[] modifiers;
    /**
     * Raw text-areas entries, four per box, read by buildTextAreas after the equations are
     * resolved.
     */
    private String[] textAreas;
    /**
     * Raw glue-points entries, an x and a y per point, read by buildGluePoints.
     */
    private String[] gluePoints;
    private ImportContext context;
    private Shape shape;
    /**
     * True when the element is a polyline, which makes parsePolylinePoints wrap the path as "F ...
     * N" rather than ending it with "Z N".
     */
    private boolean polyline;
    /**
     * View values copied from properties 4125 to 4128 by loadViewBoxInsets; they feed the left,
     * top, right and bottom keywords in formulas, handle positions and handle ranges.
     */
    private int viewLeft;
    private int viewTop;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set from the text-path attribute; when true the shape's text is moved into property 192
     * after the children are read.
     */
    private boolean textPath;

    /* internal */ CustomShapeFormulaParser(ImportContext importContext) {
        this.context = importContext;
        this.token = new StringBuilder();
        this.tokens = new ArrayList<Object>();
        this.equations = new ArrayList<FontInfo3>();
        this.polyline = false;
    }

    /**
     * Entry point for one geometry element; geometryElement is the element's name, and only
     * "polyline" changes how the point path ends. Attributes are parsed before children, so the
     * view values they set are available to the handle and formula keywords read later.
     */
    final void convertShape(CompositeNode node, RunProperties runProperties, String geometryElement) throws Exception {
        context.setShapeFlag(true);
        this.polyline = "polyline".equals(geometryElement);

        // Reset to 1 before any parsing, because parseModifiers, parseOperand, parseHandleRange
        // and parseHandleReference scale plain numbers through this factor.
        context.setScaleFactor(1d);

        this.shape = new Shape(context.getDocument());
        // Read before parsing the children, since this local name bounds the child walk in
        // parseGeometryElements while the cursor itself moves on.
        String geometryLocalName = context.getCursor().getLocalName();

        if (runProperties != null)
            runProperties.copyTo(shape.getRunProperties());

        this.properties = new ShapeProperties4();
        // Default for property 4155; setTextPathEnabled replaces it with 0x88 when text-path is
        // true.
        properties.set(4155, 0);

        parsePathAttributes(geometryElement);

        // Runs between attribute parsing and child parsing, on the shape's own attribute set
        // rather than on the properties bag.
        ShapeConverter.updateGraphic(context, shape.getAttributes());

        parseGeometryElements(geometryLocalName);

        // Properties gathered from attributes and geometry reach the shape only now, after every
        // child has been read.
        properties.copyTo(shape.getAttributes());

        ShapeConverter.adjustShape(shape, (ShapeGeometry2)context.getStyleResolver().resolve(context.getStyleName(), "graphic", context.getStyleContext(), true));

        node.appendChild(shape);
        context.setShapeFlag(false);
    }

    /**
     * Walks the children of the geometry element: generic shape children and desc or title are
     * consumed first, an enhanced-geometry runs the whole geometry pipeline, and glue points or
     * listeners are only reported.
     */
    private void parseGeometryElements(String graphicLocalName) throws Exception {
        ElementCursor2 cursor = context.getCursor();

        while (cursor.nextElement(graphicLocalName)) {
            if (ImportContext.readShapeChild(context, shape)
                || context.readDescOrTitle(properties)) {
                continue;
            }

            // Parse Enhanced geometry
            if ("enhanced-geometry".equals(cursor.getLocalName()))
                processGeometry();

            if (ImportContext.isGluePointOrListeners(cursor.getLocalName()))
                context.reportUnsupported(1, true, graphicLocalName);
        }

        // shape.getText is read before the child nodes are cleared, so the text is captured as
        // property 192 before the nodes go.
        if (textPath) {
            properties.set(192, shape.getText());
            shape.getChildNodes(0, false).clear();
        }

        // Handles go straight onto the shape's attributes under key 341, not into the properties
        // bag.
        if (handles != null && handles.length > 0)
            shape.getAttributes().set(341, handles);
    }

    /**
     * Clears the style name, reads child content, then handles each attribute: frame properties
     * are tried first, then viewBox and points by keyword index. Unknown attributes only produce a
     * warning.
     */
    private void parsePathAttributes(String geometryElement) {
        context.setStyleName(null);

        ElementCursor2 cursor = context.getCursor();
        context.readChildren(cursor, properties, geometryElement);

        boolean isViewBoxFound = false;
        boolean isPointsFound = false;

        while (cursor.nextAttribute()) {
            if (context.readFrameProperty(context, properties, geometryElement))
                continue;

            switch (KEYWORDS.indexOf(cursor.getLocalName())) {
                case 0: // viewBox
                    context.applyImageRect(cursor.getValue(), false, false, properties);
                    // loadViewBoxInsets then copies the values from the properties bag into the
                    // view fields.
                    loadViewBoxInsets();
                    isViewBoxFound = true;
                    break;
                case 1: // points
                    parsePolylinePoints(cursor.getValue());
                    isPointsFound = true;
                    break;
                case 2: // data
                case 3: // engine
                    context.reportUnsupported(256, false, geometryElement);
                    break;
                default:
                    context.warnUnknownAttribute(geometryElement, context.getCursor().getLocalName());
                    break;
            }
        }

        // Path commands are built only when both viewBox and points were present; either one alone
        // builds nothing here.
        if (isViewBoxFound && isPointsFound)
            buildPathCommands();
    }

    /**
     * Builds path text from space-separated "x,y" pairs and tokenizes it. For "0,0 100,0 100,100"
     * the text grows to "M 0 0 L 100 0 L 100 100" and then becomes "F M 0 0 L 100 0 L 100 100 N"
     * for a polyline or "M 0 0 L 100 0 L 100 100 Z N" otherwise. A pair without exactly two comma
     * parts still adds its M or L letter, but no coordinates.
     */
    private void parsePolylinePoints(String points) {
        String path = null;
        for (String point : StringFormatter.split(points, (char)' ')) {
            path = (path == null) ? "M" : StringFormatter.format("{0} L", path);

            String[] coords;
            if ((coords = StringFormatter.split(point, (char)',')).length == 2)
                path = StringFormatter.format("{0} {1} {2}", path, coords[0], coords[1]);
        }

        if (path != null)
            path = polyline ? StringFormatter.format("F {0} N", path) : StringFormatter.format("{0} Z N", path);

        tokenizeFormula(path);
    }

    /**
     * Order matters: attributes give the view values and modifiers, equations and handles are read
     * next, and the equations are then evaluated. Only after that are the path, text areas and
     * glue points built, because their ?name operands read each equation's computed value through
     * resolveEquationRef.
     */
    private void processGeometry() {
        parseGeometryAttributes();
        parseEquationsAndHandles();

        resolveEquations();

        buildPathCommands();

        buildTextAreas();
        buildGluePoints();
    }

    private void resolveEquations() {
        // Determine absolute values for equations
        for (FontInfo3 eq : equations)
            evaluateEquation(eq);
    }

    /**
     * Converts the formula to reverse Polish tokens, replaces ?name tokens by the referenced
     * equation's value (evaluating that equation first if needed), then runs the tokens on a
     * stack. Example: formula "10+2" gives tokens 10, 2, +; both numbers are pushed, + pops 2 and
     * 10 and pushes 12, so genericFamily becomes the formatted 12 and altName "12".
     */
    private void evaluateEquation(FontInfo3 equation) {
        // Marked before any recursion so a reference cycle back to this equation is not followed;
        // the finally block removes the mark even when an operator throws.
        equationsInProgress.add(equation);
        try {
            equation.fallbackNames = toReversePolish(equation.altName);

            // Resolve '?text' links to other equations
            for (int i = 0; i < equation.fallbackNames.length; i++) {
                String value;
                if (!StringFormatter.startsWith(value = equation.fallbackNames[i], "?", StringComparison2.ORDINAL))
                    continue;

                // Only the first equation with a matching name is used; a name with no match
                // leaves the ?name token in place, to be pushed as an operand.
                boolean linkFound = false;
                for (int j = 0; j < equations.size() && !linkFound; j++) {
                    FontInfo3 other;
                    if (linkFound = StringFormatter.areEqual((other = equations.get(j)).fontName, value.substring(1))) {
                        // An equation still in progress keeps a null genericFamily, so the token
                        // becomes "0" instead of recursing without end.
                        if (other.genericFamily == null && !equationsInProgress.contains(other))
                            evaluateEquation(other);

                        equation.fallbackNames[i] = other.genericFamily != null ? other.genericFamily : "0";
                    }
                }
            }

            // Resolve equation in reverse polish notation
            ObjectStack<String> stack = new ObjectStack<String>();
            // Operands are pushed; operators and named functions, including the [-] sign marker,
            // consume values from the stack.
            for (String value : equation.fallbackNames) {
                if (isOperand(value))
                    stack.push(value);
                else if (isOperatorToken(value) || functionArity(value) > 0)
                    applyOperator(stack, value);
            }

            // The last value left on the stack is the equation's result.
            equation.genericFamily = NumberFormatter.formatDouble(resolveValue(stack.pop()));

            double result = NumberFormatter.parseDouble(equation.genericFamily);
            // If the result text parses as NaN, altName becomes "0"; otherwise it holds the result
            // rounded to an integer, while genericFamily keeps the unrounded text.
            equation.altName = Double.isNaN(result) ? "0" : NumberFormatter.formatInt(MapUtil.roundToInt(result));
        } finally {
            equationsInProgress.remove(equation);
        }
    }

    /**
     * Applies one reverse Polish operator. Binary operators pop the right operand first, so tokens
     * 10 4 - give 10 - 4 = 6, and atan2 after tokens y x computes atan2(y, x). Every result is
     * pushed back as formatted text, so values pass between steps as strings.
     */
    private void applyOperator(ObjectStack<String> stack, String formula) {
        switch (KEYWORDS.indexOf(formula)) {
            // Tokens for if(1,2,3) arrive as 1 2 3 if: value1 is 3, value2 is 2 and the condition
            // is 1. Only a condition strictly greater than 0 picks the second argument, so 0 or a
            // negative number picks the third.
            case 11: // if
            {
                String value1 = stack.pop();
                String value2 = stack.pop();

                double operand = resolveValue(stack.pop());
                stack.push(NumberFormatter.formatDouble(resolveValue(operand > 0 ? value2 : value1)));

                break;
            }
            case 9: // sin
            {
                stack.push(NumberFormatter.formatDouble(Math.sin(resolveValue(stack.pop()))));
                break;
            }
            case 10: // cos
            {
                stack.push(NumberFormatter.formatDouble(Math.cos(resolveValue(stack.pop()))));
                break;
            }
            case 15: // max
            {
                double operand2 = resolveValue(stack.pop());
                double operand1 = resolveValue(stack.pop());
                stack.push(NumberFormatter.formatDouble(operand1 > operand2 ? operand1 : operand2));

                break;
            }
            case 14: // min
            {
                double operand2 = resolveValue(stack.pop());
                double operand1 = resolveValue(stack.pop());
                stack.push(NumberFormatter.formatDouble(operand1 < operand2 ? operand1 : operand2));

                break;
            }
            case 16: // atan2
            {
                double operand2 = resolveValue(stack.pop());
                stack.push(NumberFormatter.formatDouble(Math.atan2(resolveValue(stack.pop()), operand2)));

                break;
            }
            // Case 4 is the [-] marker that normalizeSigns writes for a leading minus: "-5"
            // becomes tokens 5 [-] and evaluates to -5.
            case 4: // minus
            {
                stack.push(NumberFormatter.formatDouble(-resolveValue(stack.pop())));
                break;
            }
            case 5: // add
            {
                String stringOperand = stack.pop();
                stack.push(NumberFormatter.formatDouble(resolveValue(stack.pop()) + resolveValue(stringOperand)));

                break;
            }
            case 6: // subtract
            {
                String stringOperand = stack.pop();
                stack.push(NumberFormatter.formatDouble(resolveValue(stack.pop()) - resolveValue(stringOperand)));

                break;
            }
            case 7: // multiply
            {
                String stringOperand = stack.pop();
                stack.push(NumberFormatter.formatDouble(resolveValue(stack.pop()) * resolveValue(stringOperand)));

                break;
            }
            case 8: // divide
            {
                // Division follows double arithmetic, so a zero divisor yields an infinity or NaN
                // rather than an exception.
                String stringOperand = stack.pop();
                stack.push(NumberFormatter.formatDouble(resolveValue(stack.pop()) / resolveValue(stringOperand)));

                break;
            }
            case 13: // sqrt
            {
                stack.push(NumberFormatter.formatDouble(Math.sqrt(resolveValue(stack.pop()))));
                break;
            }
            case 12: // abs
            {
                stack.push(NumberFormatter.formatDouble(Math.abs(resolveValue(stack.pop()))));
                break;
            }
            // Names containing an unsupported function, such as tan or width, are skipped without
            // pushing a result; any other unknown name stops evaluation with
            // IllegalStateException.
            default:
                if (!containsUnsupportedFunction(formula))
                    throw new IllegalStateException(StringFormatter.format("Unknown operation function of custom shape formula: '{0}'", formula));

                break;
        }
    }

    /**
     * Turns one operand token into a number. Empty text gives 0, keywords are matched after
     * lowercasing so PI and Left count, $n reads the n-th modifier, and other text is parsed as a
     * number; anything that cannot be read gives 0.
     */
    private double resolveValue(String formula) {
        if (!StringUtils.isNotEmpty(formula))
            return 0;

        switch (KEYWORDS.indexOf(formula.toLowerCase())) {
            case 17: // pi
                return Math.PI;
            case 18: // left
                return viewWidth;
            case 19: // top
                return viewTop;
            case 20: // right
            {
                // Right and bottom come from the context's clip edges, adjusted by the scale
                // factor only when the matching scaled flag is set.
                boolean explicitWidth = context.isScaledWidthFlag();
                int refWidth = context.getClipRight();
                double strokeWidth = context.getScaleFactor();

                double right = 0;
                if (explicitWidth)
                    right = refWidth * strokeWidth;
                else
                    right = refWidth;

                return right;
            }
            case 21: // bottom
            {
                boolean explicitHeight = context.isScaledHeightFlag();
                int refHeight = context.getClipBottom();
                double strokeWidth = context.getScaleFactor();

                double bottom = 0;
                if (explicitHeight)
                    bottom = refHeight / strokeWidth;
                else
                    bottom = refHeight;

                return bottom;
            }
            default:
                // For $n past the end of modifiers, or with no modifiers attribute at all, the
                // value is 0; a modifier that is not numeric falls through to the numeric parse of
                // the whole token.
                if (formula.charAt(0) == '$') {
                    int modifierIndex = NumberFormatter.parseInt(formula.substring(1));
                    if (modifiers == null || modifierIndex > modifiers.length - 1)
                        return 0;

                    double modifierValue;
                    if (!Double.isNaN(modifierValue = NumberFormatter.parseDouble(modifiers[modifierIndex])))
                        return modifierValue;
                }

                double result = NumberFormatter.parseDouble(formula);
                if (!Double.isNaN(result))
                    return result;
                break;
        }

        return 0;
    }

    /**
     * Reads the equation and handle children of enhanced-geometry. Equations are appended in
     * document order; handles without both positions come back null and are dropped, and handles
     * keeps its old value when none is valid.
     */
    private void parseEquationsAndHandles() {
        ElementCursor2 cursor = context.getCursor();
        ArrayList<HandleDefinition> tempHandles = new ArrayList<HandleDefinition>();

        while (cursor.nextElement("enhanced-geometry")) {
            if ("equation".equals(cursor.getLocalName()))
                ListUtil.add(equations, parseEquation(context));
            else if ("handle".equals(cursor.getLocalName())) {
                HandleDefinition handle = parseHandle(context);
                if (handle != null)
                    ListUtil.add(tempHandles, handle);
            }
        }

        if (tempHandles.size() > 0)
            handles = tempHandles.toArray(new HandleDefinition[0]);
    }

    /**
     * Starts from wide-open ranges and fills fields from attributes; any range attribute also sets
     * hasRange. The polar and radius attributes are reported as unsupported and leave the handle
     * unchanged.
     */
    private HandleDefinition parseHandle(ImportContext context) {
        ElementCursor2 cursor = context.getCursor();
        HandleDefinition handle = createDefaultHandle();

        while (cursor.nextAttribute()) {
            String value = cursor.getValue();
            switch (KEYWORDS.indexOf(cursor.getLocalName())) {
                case 22: // handle-position
                    parseHandlePosition(handle);
                    break;
                case 23: // handle-mirror-horizontal
                    handle.mirrorHorizontal = "true".equals(value);
                    break;
                case 24: // handle-mirror-vertical
                    handle.mirrorVertical = "true".equals(value);
                    break;
                case 25: // handle-switched
                    handle.switched = "true".equals(value);
                    break;
                case 26: // handle-range-x-minimum
                    handle.hasRange = true;
                    handle.rangeXMin = parseHandleRange(value, true);
                    break;
                case 27: // handle-range-x-maximum
                    handle.hasRange = true;
                    handle.rangeXMax = parseHandleRange(value, true);
                    break;
                case 28: // handle-range-y-minimum
                    handle.hasRange = true;
                    handle.rangeYMin = parseHandleRange(value, false);
                    break;
                case 29: // handle-range-y-maximum
                    handle.hasRange = true;
                    handle.rangeYMax = parseHandleRange(value, false);
                    break;
                case 30: // handle-polar
                case 31: // handle-radius-range-maximum
                case 32: // handle-radius-range-minimum
                    context.reportUnsupported(256, false, "draw:handle");
                    break;
                default:
                    this.context.warnUnknownAttribute("handle", cursor.getLocalName());
                    break;
            }
        }

        // A handle needs both an x and a y position; parseHandlePosition leaves both null unless
        // the value has exactly two space-separated parts.
        return (handle.positionX == null || handle.positionY == null) ? null : handle;
    }

    /**
     * Ranges start at Integer.MIN_VALUE and Integer.MAX_VALUE, so a handle with only some range
     * attributes keeps these bounds for the others.
     */
    private static HandleDefinition createDefaultHandle() {
        HandleDefinition handle = new HandleDefinition();

        handle.rangeXMin = new BoolIntPair(Integer.MIN_VALUE);
        handle.rangeXMax = new BoolIntPair(Integer.MAX_VALUE);
        handle.rangeYMin = new BoolIntPair(Integer.MIN_VALUE);
        handle.rangeYMax = new BoolIntPair(Integer.MAX_VALUE);

        return handle;
    }

    /**
     * A keyword value such as width only triggers a warning; parsing continues, and a one-word
     * value then yields no position.
     */
    private void parseHandlePosition(HandleDefinition handle) {
        String value = context.getCursor().getValue();
        if (isHandlePositionKeyword(value))
            context.warnUnsupportedValue(256, "draw:handle", "draw:handle-position", value);

        String[] values;
        if ((values = StringFormatter.split(value, (char)' ')).length == 2) {
            handle.positionX = parseHandleReference(values[0], true);
            handle.positionY = parseHandleReference(values[1], false);
        }
    }

    private static boolean isHandlePositionKeyword(String formula) {
        switch (KEYWORDS.indexOf(formula)) {
            case 33: // hasfill
            case 34: // hasstroke
            case 35: // height
            case 36: // logheight
            case 37: // logwidth
            case 38: // width
            case 39: // xstretch
            case 40: // ystretch
                return true;
        }

        return false;
    }

    /**
     * Maps a range value to a number and a flag. The view keywords use the view fields and the
     * axis, ?name gives 3 plus the equation's list index (the third equation gives 5), $n gives
     * 0x100 plus n ($2 gives 258), and a plain integer is scaled with the flag false. Empty or
     * unreadable text gives 0 with the flag false.
     */
    private BoolIntPair parseHandleRange(String formula, boolean x) {
        if (!StringUtils.isNotEmpty(formula))
            return new BoolIntPair(0, false);

        if ("left".equals(formula))
            return new BoolIntPair(x ? 0 : (viewLeft + viewWidth), true);
        if ("top".equals(formula))
            return new BoolIntPair(x ? viewTop : 0, true);
        if ("right".equals(formula))
            return new BoolIntPair(x ? 1 : (viewLeft + viewWidth), true);
        if ("bottom".equals(formula))
            return new BoolIntPair(x ? (viewTop + viewHeight) : 1, true);

        // A ?name with no matching equation falls through to the integer checks below.
        if (formula.charAt(0) == '?') {
            for (int i = 0; i < equations.size(); i++)
                if (StringFormatter.areEqual(equations.get(i).fontName, formula.substring(1)))
                    return new BoolIntPair(0x0003 + i, true);
        }

        int param;
        // Integer.MIN_VALUE is the value these checks treat as a failed integer parse.
        if (formula.charAt(0) == '$' && (param = NumberFormatter.parseInt(formula.substring(1))) != Integer.MIN_VALUE)
            return new BoolIntPair(0x0100 + param, true);

        if ((param = NumberFormatter.parseInt(formula)) != Integer.MIN_VALUE)
            return new BoolIntPair(OdfValueUtils.scaleToInt(param, context.getScaleFactor()), false);

        return new BoolIntPair(0, false);
    }

    /**
     * Maps one position part to an OperandCode kind and value: left, top, right and bottom pick
     * kind 1, 2 or 6 by axis, ?name gives kind 6 with the equation's scaled value, $n gives kind 5
     * with n, and a plain integer gives kind 6 with its scaled value. For "$0 top" the parts yield
     * kinds 5 and 1. Text matching none of these gives a default OperandCode.
     */
    private OperandCode parseHandleReference(String name, boolean x) {
        if ("left".equals(name))
            return new OperandCode(x ? 0x0001 : 0x0006, x ? 0 : (viewLeft + viewWidth));
        else if ("top".equals(name))
            return new OperandCode(x ? 0x0006 : 0x0001, x ? viewTop : 0);
        else if ("right".equals(name))
            return new OperandCode(x ? 0x0002 : 0x0006, x ? 0 : (viewLeft + viewWidth));
        else if ("bottom".equals(name))
            return new OperandCode(x ? 0x0006 : 0x0002, x ? (viewTop + viewHeight) : 0);
        else if (name.charAt(0) == '?')
            return new OperandCode(0x0006, resolveEquationRef(name.substring(1)));
        else if (name.charAt(0) == '$') {
            int param;
            if ((param = NumberFormatter.parseInt(name.substring(1))) != Integer.MIN_VALUE)
                return new OperandCode(0x0005, param);
            else
                return new OperandCode(0x0006, 0);
        } else {
            int operand = NumberFormatter.parseInt(name);
            if (operand != Integer.MIN_VALUE)
                return new OperandCode(0x0006, OdfValueUtils.scaleToInt(operand, context.getScaleFactor()));
        }

        return new OperandCode();
    }

    /**
     * Only the name and formula attributes are read, others are passed over without a warning; the
     * formula is checked for unsupported functions as soon as it is read.
     */
    private FontInfo3 parseEquation(ImportContext context) {
        ElementCursor2 cursor = context.getCursor();
        FontInfo3 equation = new FontInfo3();

        while (cursor.nextAttribute()) {
            if ("name".equals(cursor.getLocalName()))
                equation.fontName = cursor.getValue();
            else if ("formula".equals(cursor.getLocalName())) {
                equation.altName = cursor.getValue();
                warnUnsupportedFormula(equation.altName);
            }
        }

        return equation;
    }

    /**
     * The formula is lowercased before the check, so WIDTH or Tan trigger the warning too.
     */
    private void warnUnsupportedFormula(String formula) {
        if (containsUnsupportedFunction(formula.toLowerCase()))
            context.reportWarning(256, "Import of hasfill, hasstroke, height, logheight, logwidth, width, xstretch, ystretch, tan(n) and atan(n) values for 'draw:equation' -> 'draw:formula' attribute are not supported for this format by Aspose.Words");
    }

    /**
     * A plain substring test, so names that merely contain these words, such as logwidth or
     * logheight, match as well.
     */
    private static boolean containsUnsupportedFunction(String formula) {
        return formula.contains("height")
            || formula.contains("width")
            || formula.contains("xstretch")
            || formula.contains("ystretch")
            || formula.contains("hasfill")
            || formula.contains("hasstroke")
            || formula.contains("tan");
    }

    /**
     * Reads the enhanced-geometry attributes. Each attribute is offered to parseShapeAttribute,
     * parseGlueAttribute and parseGeometryAttribute in turn, the first to return true claims it,
     * and the rest are checked against the unsupported list. Without a viewBox attribute the
     * default "0 0 21600 21600" is applied.
     */
    private void parseGeometryAttributes() {
        ElementCursor2 cursor = context.getCursor();

        int enhancedPathParam = 0;
        String viewBox = "0 0 21600 21600";
        boolean filled = false;
        boolean stroked = false;

        while (cursor.nextAttribute()) {
            String label = cursor.getLocalName();
            String value = cursor.getValue();

            // Ref wrappers let parseGeometryAttribute update these locals; they are copied back
            // after every attribute, and only parseGeometryAttribute can change them.
            Ref<String> _viewBox = new Ref<String>(viewBox);
            RefInt _enhancedPathParam = new RefInt(enhancedPathParam);
            RefBoolean _filled = new RefBoolean(filled);
            RefBoolean _stroked = new RefBoolean(stroked);
            boolean result = parseShapeAttribute(label, value) || parseGlueAttribute(label, value)
                || parseGeometryAttribute(context, value, _viewBox, _enhancedPathParam, _filled, _stroked);
            viewBox = _viewBox.get();
            enhancedPathParam = _enhancedPathParam.get();
            filled = _filled.get();
            stroked = _stroked.get();

            if (result)
                continue;

            switch (KEYWORDS.indexOf(cursor.getLocalName())) {
                case 41: // concentric-gradient-fill-allowed
                case 42: // extrusion-allowed
                case 43: // extrusion-color
                case 44: // extrusion-number-of-line-segments
                case 45: // text-path-allowed
                case 46: // text-path-mode
                case 47: // text-path-same-letter-heights
                case 48: // text-path-scale
                case 49: // text-rotate-angle
                case 50: // type
                    context.reportUnsupported(256, false, "draw:enhanced-geometry");
                    break;
                default:
                    context.warnUnknownAttribute("draw:enhanced-geometry", cursor.getLocalName());
                    break;
            }
        }

        // The view box is applied with the filled and stroked flags gathered above, and the view
        // fields are refreshed from it before property 4096 is stored.
        context.applyImageRect(viewBox, filled, stroked, properties);
        loadViewBoxInsets();

        properties.set(4096, enhancedPathParam);
    }

    private boolean parseGeometryAttribute(ImportContext context, String value, Ref<String> viewBox, RefInt enhancedPathParam, RefBoolean filled, RefBoolean stroked) {
        ElementCursor2 cursor = context.getCursor();

        switch (KEYWORDS.indexOf(cursor.getLocalName())) {
            case 0: // viewBox
                viewBox.set(value);
                return true;
            case 51: // enhanced-path
                // An enhanced-path under the drawooo prefix is claimed without tokenizing, so it
                // adds nothing to tokens.
                if (!"drawooo".equals(cursor.getPrefix()))
                    tokenizeFormula(value);
                return true;
            case 52: // modifiers
                parseModifiers(value);
                return true;
            case 53: // text-path
                setTextPathEnabled(value);
                return true;
            case 54: // text-areas
                textAreas = StringFormatter.split(StringFormatter.collapseWhitespace(value), (char)' ');
                return true;
            case 55: // mirror-horizontal
                // Mirror flags combine through remapModeB and remapModeA: starting from 0,
                // horizontal then vertical gives 1 then 3, and vertical then horizontal gives 2
                // then 3.
                enhancedPathParam.set(remapModeB(enhancedPathParam.get()));
                return true;
            case 56: // mirror-vertical
                enhancedPathParam.set(remapModeA(enhancedPathParam.get()));
                return true;
            case 57: // path-stretchpoint-x
                filled.set(true);
                return true;
            case 58: // path-stretchpoint-y
                stroked.set(true);
                return true;
            case 59: // shade-mode
                setShadeMode(value);
                return true;
            case 60: // projection
                // Only perspective sets property 765 to false; other projection values are claimed
                // and ignored.
                if ("perspective".equals(value))
                    properties.set(765, false);
                return true;
        }

        return false;
    }

    /**
     * 1 becomes 3 and every other value becomes 2.
     */
    private static int remapModeA(int source) {
        return source == 1 ? 3 : 2;
    }

    /**
     * 2 becomes 3 and every other value becomes 1.
     */
    private static int remapModeB(int source) {
        return source == 2 ? 3 : 1;
    }

    /**
     * Handles the three glue attributes; glue-points is only split here and becomes points in
     * buildGluePoints once the equations are known.
     */
    private boolean parseGlueAttribute(String label, String value) {
        switch (KEYWORDS.indexOf(label)) {
            case 61: // glue-point-type
                properties.set(344, EnumConverter.toGluePointType(value));
                return true;
            case 62: // glue-points
                gluePoints = StringFormatter.split(StringFormatter.collapseWhitespace(value), (char)' ');
                return true;
            case 63: // glue-point-leaving-directions
                parseGlueLeavingDirections(value);
                return true;
        }

        return false;
    }

    /**
     * Maps extrusion attributes to properties. Boolean attributes set their property for one value
     * only: extrusion, extrusion-metal and extrusion-second-light-harsh for "true",
     * extrusion-first-light-harsh and extrusion-light-face for "false". Every listed attribute
     * returns true even when nothing is set.
     */
    private boolean parseShapeAttribute(String label, String value) {
        switch (KEYWORDS.indexOf(label)) {
            case 64: // extrusion
                if ("true".equals(value))
                    properties.set(700, true);
                return true;
            case 65: // extrusion-brightness
                properties.set(722, OdfValueUtils.parseFraction(value));
                return true;
            case 66: // extrusion-shininess
                setPercentProperty(value);
                return true;
            case 67: // extrusion-specularity
                properties.set(640, OdfValueUtils.parseFraction(value));
                return true;
            case 68: // extrusion-diffusion
                properties.set(641, OdfValueUtils.parseFraction(value));
                return true;
            case 69: // extrusion-metal
                if ("true".equals(value))
                    properties.set(701, true);
                return true;
            case 70: // extrusion-rotation-angle
                // Rotation angle and origin pass -1 as the third key, so at most two values are
                // stored.
                setTriplet(properties, 705, 704, -1, value);
                return true;
            case 71: // extrusion-origin
                setTriplet(properties, 718, 719, -1, value);
                return true;
            case 72: // extrusion-first-light-direction
                setTriplet(properties, 723, 724, 725, value);
                return true;
            case 73: // extrusion-second-light-direction
                setTriplet(properties, 727, 728, 729, value);
                return true;
            case 74: // extrusion-rotation-center
                setTriplet(properties, 710, 711, 712, value);
                return true;
            case 75: // extrusion-skew
                parseTextPathScale(value);
                return true;
            case 76: // extrusion-depth
                parseExtrusionLightDirection(value);
                return true;
            case 77: // extrusion-viewpoint
                parseExtrusionRotation(value);
                return true;
            case 78: // extrusion-first-light-level
                properties.set(726, OdfValueUtils.parseMeasure(value));
                return true;
            case 79: // extrusion-second-light-level
                properties.set(730, OdfValueUtils.parseMeasure(value));
                return true;
            case 80: // extrusion-first-light-harsh
                if ("false".equals(value))
                    properties.set(766, false);
                return true;
            case 81: // extrusion-second-light-harsh
                if ("true".equals(value))
                    properties.set(767, true);
                return true;
            case 82: // extrusion-light-face
                if ("false".equals(value))
                    properties.set(703, false);
                return true;
        }

        return false;
    }

    /**
     * Only draft is supported and stores 1; any other mode stores 0 and warns.
     */
    private void setShadeMode(String mode) {
        if ("draft".equals(mode))
            properties.set(713, 0x0001);
        else {
            properties.set(713, 0x0000);
            context.warnUnsupportedValue(256, "draw:custom-shape", "dr3d:shade-mode", mode);
        }
    }

    /**
     * "55%" is parsed as 55 and stored as 55 / 10 = 5 by integer division; text that does not
     * parse as an integer is ignored.
     */
    private void setPercentProperty(String value) {
        int param;
        if ((param = NumberFormatter.parseInt(value.replace("%", ""))) != Integer.MIN_VALUE)
            properties.set(642, param / 10);
    }

    /**
     * Needs exactly two space-separated parts: the first, when it is an integer, goes to property
     * 721, and the second is read as an angle into 720; for "50 -135" that is 50 and the angle of
     * -135.
     */
    private void parseTextPathScale(String value) {
        String[] values;
        if ((values = StringFormatter.split(value, (char)' ')).length == 2) {
            int param;

            if ((param = NumberFormatter.parseInt(values[0])) != Integer.MIN_VALUE)
                properties.set(721, param);

            properties.set(720, OdfValueUtils.parseAngle(values[1]));
        }
    }

    /**
     * Needs exactly two parts: the first is read as a CSS length into 645, the second as a double
     * converted with MapUtil.toFixed into 644; any other count sets nothing.
     */
    private void parseExtrusionLightDirection(String value) {
        String[] values;
        if ((values = StringFormatter.split(value, (char)' ')).length != 2)
            return;

        properties.set(645, CssLength.parse(values[0]));

        properties.set(644, MapUtil.toFixed(NumberFormatter.parseDouble(values[1])));
    }

    /**
     * Parentheses are stripped first, so "(3.5cm -3.5cm 25cm)" splits into three lengths for 715,
     * 716 and 717; any other count sets nothing.
     */
    private void parseExtrusionRotation(String value) {
        String[] values;
        if ((values = StringFormatter.split(value.replace("(", "").replace(")", ""), (char)' ')).length == 3) {
            // X
            properties.set(715, CssLength.parse(values[0]));

            // Y
            properties.set(716, CssLength.parse(values[1]));

            // Z
            properties.set(717, CssLength.parse(values[2]));
        }
    }

    /**
     * Comma-separated angles trimmed of spaces: "-90, 0, 90" gives an array of three parsed
     * angles, stored whole under 338.
     */
    private void parseGlueLeavingDirections(String value) {
        String[] values = StringFormatter.split(value, (char)',');
        int[] leavingDirections = new int[values.length];
        for (int i = 0; i < values.length; i++)
            leavingDirections[i] = OdfValueUtils.parseAngle(StringFormatter.trim(values[i], (char)' '));

        properties.set(338, leavingDirections);
    }

    private void setTextPathEnabled(String enabled) {
        textPath = "true".equals(enabled);

        properties.set(241, textPath);
        if (textPath)
            properties.set(4155, 0x88);
    }

    /**
     * Strips parentheses, splits on spaces and stores up to three measures; a key of -1 skips its
     * slot, and a value missing from the text leaves its key unset. For "(0 0 1)" with keys 723,
     * 724 and 725 each key gets one measure.
     */
    private static void setTriplet(AttributeSet2 attributes, int key1, int key2, int key3, String formula) {
        String[] values = StringFormatter.split(formula.replace("(", "").replace(")", ""), (char)' ');

        if (key1 != -1)
            setValue(attributes, key1, values[0]);

        if (values.length > 1 && key2 != -1)
            setValue(attributes, key2, values[1]);

        if (values.length > 2 && key3 != -1)
            setValue(attributes, key3, values[2]);
    }

    /**
     * Empty parts are skipped, so no measure is stored for empty text.
     */
    private static void setValue(AttributeSet2 attributes, int key, String formula) {
        if (StringUtils.isNotEmpty(formula))
            attributes.set(key, OdfValueUtils.parseMeasure(formula));
    }

    /**
     * Turns a path, text-area or glue-point operand into a value. $n with 0 <= n < 10 returns
     * modifier property 327 + n when it is set; ?name returns the equation's scaled value; a plain
     * integer is scaled unless bridge is set. Anything else, including a $n with no property,
     * gives a default BoolIntPair.
     */
    private BoolIntPair parseOperand(String operand, boolean bridge, boolean xAxis) {
        int value;

        if (StringFormatter.startsWith(operand, "$", StringComparison2.ORDINAL)) {
            Object overriddenParam;
            // parseModifiers stores only indices 0 to 7, so from it $8 and $9 find no property and
            // fall through to the default pair.
            if ((value = NumberFormatter.parseInt(operand.substring(1))) >= 0 && value < 10 && (overriddenParam = properties.get(value + 327)) != null)
                return new BoolIntPair((Integer)overriddenParam, true);
        }
        else if (StringFormatter.startsWith(operand, "?", StringComparison2.ORDINAL))
            return new BoolIntPair(resolveEquationRef(operand.substring(1)), false);
        else {
            value = NumberFormatter.parseInt(operand);

            boolean explicitWidth = context.isScaledWidthFlag();
            boolean explicitHeight = context.isScaledHeightFlag();
            int refWidth = context.getClipRight();
            int refHeight = context.getClipBottom();
            double strokeWidth = context.getScaleFactor();
            // An integer equal to the clip right or bottom edge is adjusted by the scale factor
            // when the matching scaled flag is set; xAxis chooses which edge is compared.
            if (explicitWidth && xAxis && (value == refWidth))
                value = (int)(value * strokeWidth);
            if (explicitHeight && !xAxis && (value == refHeight))
                value = (int)(value / strokeWidth);

            // With bridge the value stays unscaled, because emitVertices shifts it left by 16 bits
            // afterwards.
            if (value != Integer.MIN_VALUE)
                return new BoolIntPair(bridge ? value : OdfValueUtils.scaleToInt(value, context.getScaleFactor()));
        }

        return new BoolIntPair();
    }

    /**
     * Copies properties 4125 to 4128 into the view fields as mapped below, leaving a field
     * unchanged when its property is absent.
     */
    private void loadViewBoxInsets() {
        Object left = properties.get(4125);
        Object top = properties.get(4126);
        Object right = properties.get(4127);
        Object bottom = properties.get(4128);

        if (left != null) viewWidth = (int)left;
        if (top != null) viewTop = (int)top;
        if (right != null) viewLeft = (int)right;
        if (bottom != null) viewHeight = (int)bottom;
    }

    /**
     * Keeps every modifier for $n lookups in resolveValue, but stores only the first eight numeric
     * ones, rounded and scaled, as properties 327 to 334. For "10800  5400" the whitespace is
     * collapsed first, giving two entries for properties 327 and 328.
     */
    private void parseModifiers(String formula) {
        modifiers = StringFormatter.split(StringFormatter.collapseWhitespace(formula), (char)' ');

        double result;
        for (int i = 0; i < modifiers.length && i < 8; i++)
            if (!Double.isNaN(result = NumberFormatter.parseDouble(modifiers[i])))
                properties.set(i + 327, OdfValueUtils.scaleToInt(MapUtil.roundToInt(result), context.getScaleFactor()));
    }

    /**
     * Splits path text into tokens: a character that toPathCommand accepts becomes a Character
     * token, ? and $ start a new operand, digits, letters and minus signs extend the current
     * operand, and any other character such as a space or comma ends it. With M as a command
     * letter, "M 10,$1" yields 'M', "10" and "$1".
     */
    private void tokenizeFormula(String formula) {
        for (int i = 0; i < formula.length(); i++) {
            char ch;

            int operatorIndex;
            if ((operatorIndex = EnumConverter.toPathCommand(ch = formula.charAt(i))) != -1) {
                flushToken();
                ListUtil.add(tokens, ch);
            }
            else {
                switch (ch) {
                    case '?':
                    case '$':
                        flushToken();
                        token.append(ch);
                        break;
                    default:
                        if (Character.isDigit(ch) || ch == '-' || Character.isLetter(ch))
                            token.append(ch);
                        else
                            flushToken();
                        break;
                }
            }
        }

        // The last operand has no delimiter after it, so it is flushed here.
        flushToken();
    }

    private void flushToken() {
        String tokenValue;
        if ((tokenValue = token.toString()).length() > 0)
            ListUtil.add(tokens, tokenValue);

        token.setLength(0);
    }

    private void buildTextAreas() {
        if (textAreas == null || textAreas.length < 4)
            return;

        // Each group of four entries forms one box; the axis flag sends left and right through the
        // x-axis clip check and top and bottom through the y-axis one.
        PathSegment[] segments = new PathSegment[textAreas.length / 4];
        for (int i = 0; i < textAreas.length; i += 4) {
            PathSegment box = new PathSegment();

            box.left = parseOperand(textAreas[i], false, true);
            box.top = parseOperand(textAreas[i + 1], false, false);
            box.right = parseOperand(textAreas[i + 2], false, true);
            box.bottom = parseOperand(textAreas[i + 3], false, false);

            segments[i / 4] = box;
        }

        properties.set(343, segments);
    }

    private void buildGluePoints() {
        if (gluePoints == null)
            return;

        // Entries pair up as x then y; an odd trailing entry is ignored because the point count is
        // half the entry count rounded down, and "0 ?f1 10800 0" gives two points.
        FixedPoint[] points = new FixedPoint[gluePoints.length / 2];
        for (int i = 0; i < points.length; i++) {
            BoolIntPair x = parseOperand(gluePoints[i << 1], false, true);
            BoolIntPair y = parseOperand(gluePoints[(i << 1) + 1], false, false);

            points[i] = new FixedPoint(x, y);
        }

        properties.set(337, points);
    }

    /**
     * Walks all shared tokens once. A command letter starts a new command through emitCharCommand;
     * an operand hands control to emitCommand, which commits the current command and reads its
     * points, advancing the position itself. previousSegmentType carries the last type forward for
     * the mirrored-command toggle, and the results are stored under properties 325 and 0x0146.
     */
    private void buildPathCommands() {
        ArrayList<FixedPoint> vertexes = new ArrayList<FixedPoint>();
        ArrayList<PathCommand> segments = new ArrayList<PathCommand>();

        int segmentType = -1;
        int previousSegmentType = -1;
        int i = 0;

        boolean newSegmentStartsHere = true;
        PathCommand _segment = new PathCommand();

        while (i < tokens.size()) {
            if (isPathCommandChar(tokens.get(i))) {
                newSegmentStartsHere = true;
                Ref<PathCommand> segment = new Ref<PathCommand>(_segment);
                RefInt _segmentType = new RefInt(segmentType);
                emitCharCommand(i, segments, previousSegmentType, _segmentType, segment);
                segmentType = _segmentType.get();
                _segment = segment.get();

                i++;
            } else {
                Ref<PathCommand> segment = new Ref<PathCommand>(_segment);
                RefInt pos = new RefInt(i);
                // emitCommand moves the position past the operands it consumed, so i is taken back
                // from pos.
                segmentType = emitCommand(newSegmentStartsHere, segments, vertexes, previousSegmentType, segmentType, segment, pos);
                _segment = segment.get();
                i = pos.get();

                newSegmentStartsHere = false;
            }

            previousSegmentType = segmentType;
        }

        storeVertices(vertexes);
        storeSegments(segments);
    }

    private void storeSegments(ArrayList<PathCommand> segments) {
        PathCommand[] values = segments.toArray(new PathCommand[0]);
        properties.set(0x0146, values);
    }

    private void storeVertices(ArrayList<FixedPoint> vertexes) {
        FixedPoint[] values = vertexes.toArray(new FixedPoint[0]);
        properties.set(325, values);
    }

    private int emitCommand(boolean newSegmentStartsHere, ArrayList<PathCommand> segments, ArrayList<FixedPoint> vertexes, int previousSegmentType, int segmentType, Ref<PathCommand> segment, RefInt i) {
        if (segmentType != -1) {
            RefInt _segmentType = new RefInt(segmentType);
            emitSegment(newSegmentStartsHere, segments, previousSegmentType, _segmentType, segment);
            segmentType = _segmentType.get();

            emitVertices(vertexes, segment.get(), i);
        }

        return segmentType;
    }

    /**
     * Reads getPointCount x/y pairs from tokens, each read taking the token at the shared position
     * and moving past it. For types 161 and 162 the third point is a bridge: it is parsed unscaled
     * and both coordinates are shifted left 16 bits, so a level of 90 is stored as 90 << 16 =
     * 5898240.
     */
    private void emitVertices(ArrayList<FixedPoint> vertexes, PathCommand segment, RefInt i) {
        for (int j = 0; j < segment.getPointCount(); j++) {
            boolean bridge = j == 2 && (segment.getType() == 162 || segment.getType() == 161);
            BoolIntPair x = parseOperand((String)tokens.get(i.set(i.get() + 1) - 1), bridge, true);
            BoolIntPair y = parseOperand((String)tokens.get(i.set(i.get() + 1) - 1), bridge, false);

            if (bridge) {
                x = new BoolIntPair(x.getLevel() << 16);
                y = new BoolIntPair(y.getLevel() << 16);
            }

            ListUtil.add(vertexes, new FixedPoint(x, y));
        }
    }

    /**
     * Commits the current command once per coordinate group, so a command followed by three point
     * groups adds three entries. When a mirrored type 0xA7 or 0xA8 continues without a new letter,
     * each later group flips to the other type, keeping the previous count, which gives 0xA7,
     * 0xA8, 0xA7 for three groups.
     */
    private static void emitSegment(boolean newSegmentStartsHere, ArrayList<PathCommand> segments, int previousSegmentType, RefInt segmentType, Ref<PathCommand> segment) {
        // Mirror command if it's used with no char command for the first time or
        // go as it is if mirror is the last used type now
        if (!newSegmentStartsHere && (segmentType.get() == previousSegmentType) && isMirroredSegment(previousSegmentType, segmentType.get())) {
            segmentType.set(segmentType.get() == 0x00A7 ? 0x00A8 : 0x00A7);
            segment.set(new PathCommand(segmentType.get(), segment.get().getCount()));
        }

        // Commit the new command
        ListUtil.add(segments, segment.get());
    }

    /**
     * True only when both types are the same mirrored type.
     */
    private static boolean isMirroredSegment(int previousSegmentType, int segmentType) {
        return (segmentType == 0x00A7 || segmentType == 0x00A8) && (segmentType == previousSegmentType);
    }

    /**
     * A letter that repeats the previous mirrored type flips it as well, so consecutive letters of
     * that command alternate between 0xA7 and 0xA8. A command with no points is committed here,
     * since no operand group follows to commit it.
     */
    private int emitCharCommand(int i, ArrayList<PathCommand> segments, int previousSegmentType, RefInt segmentType, Ref<PathCommand> segment) {
        segmentType.set(EnumConverter.toPathCommand((char)tokens.get(i)));
        if (isMirroredSegment(previousSegmentType, segmentType.get()))
            segmentType.set(segmentType.get() == 0x00A7 ? 0x00A8 : 0x00A7);

        segment.set(new PathCommand(segmentType.get(), segmentTypeOf(segmentType.get())));
        if (segment.get().getPointCount() == 0)
            ListUtil.add(segments, segment.get());

        // Return new segment type value which used as correction reference for mirror commands
        return segmentType.get();
    }

    /**
     * Gives the second PathCommand constructor argument for a command code; for example 0xA1 gives
     * 3, 0xA4 gives 4, and any unlisted code gives 1.
     */
    private static int segmentTypeOf(int segmentType) {
        switch (segmentType) {
            case 0x0004:
            case 0x0003:
            case 0x0002:
                return 0x0000;
            case 0x00A5:
            case 0x00A3:
            case 0x00A4:
                return 0x0004;
            case 0x00A2:
            case 0x00A1:
                return 0x0003;
        }

        return 0x0001;
    }

    /**
     * Returns the value of the first equation with this name whose value parses, truncated toward
     * zero by the int cast and then scaled, so 2.9 is scaled as 2. Returns 0 when no equation with
     * the name has a parseable value.
     */
    private int resolveEquationRef(String controlPoint) {
        for (FontInfo3 eq : equations)
            if (StringFormatter.areEqual(eq.fontName, controlPoint)) {
                double param;
                if (!Double.isNaN(param = NumberFormatter.parseDouble(eq.genericFamily)))
                    return OdfValueUtils.scaleToInt((int)param, context.getScaleFactor());
            }

        return 0;
    }

    /**
     * Converts an infix formula to space-separated reverse Polish tokens with an operator stack.
     * Signs that start an operand are first rewritten as [-] or [+] markers; numbers, ?names, $n
     * and identifiers go to the output, function names and ( go on the stack, and operators pop
     * those of equal or higher precedence. "1+2*3" gives 1 2 3 * +, and "-5+1" gives 5 [-] 1 +.
     */
    private static String[] toReversePolish(String formula) {
        ObjectStack<Object> stack = new ObjectStack<Object>();
        StringBuilder result = new StringBuilder();

        // operandFound is true while a ?name is being copied; functionFound is true while a number
        // or name token is being written, so a pending [-] can be emitted when that token ends;
        // canBeUnary tells whether a sign here would lack a left operand.
        boolean operandFound = false;
        boolean functionFound = false;
        boolean canBeUnary = true;
        formula = normalizeSigns(formula);

        for (int i = 0; i < formula.length(); i++) {
            char ch = formula.charAt(i);
            // Length of a function name starting at i, or 0; consumeToken uses it to push the name
            // and skip past it.
            int arity = functionArity(formula.substring(i));

            // At the end of a token a [-] waiting on the stack is output right after its operand,
            // which is how -5+1 puts 5 [-] before the +.
            if (isTokenBoundary(ch)) {
                if (hasPendingSignedFunction(stack, functionFound))
                    MapUtil.appendFormat(result, " {0}", new Object[]{stack.pop()});

                functionFound = false;
            }

            if (isFormulaTokenChar(ch, operandFound)) {
                result.append(ch);
                functionFound = true;
            }
            // Inside a ?name nothing is consumed as an identifier or function, so a name like
            // ?fsin stays whole.
            if (!operandFound)
                i = consumeToken(formula, i, result, arity, stack);

            operandFound = handleFormulaChar(ch, i, stack, result, canBeUnary, operandFound);

            canBeUnary = ch == '(' || isArithmeticOperator(ch) || arity != 0 || (ch == ' ' && canBeUnary);
        }

        // Operators and function names still on the stack are written last.
        flushRemaining(result, stack);

        return StringFormatter.split(result.toString(), (char)' ');
    }

    /**
     * The second argument is the caller's operandFound: outside a ?name only digits and dots are
     * copied, inside one letters and digits as well.
     */
    private static boolean isFormulaTokenChar(char ch, boolean functionFound) {
        return (Character.isDigit(ch) || ch == '.') && !functionFound
            || Character.isLetterOrDigit(ch) && functionFound;
    }

    /**
     * Characters that end a pending number or name; letters count because they start a function or
     * identifier.
     */
    private static boolean isTokenBoundary(char ch) {
        return ch == ' ' || ch == '?' || ch == ',' || ch == ')'
            || Character.isLetter(ch) || isArithmeticOperator(ch);
    }

    /**
     * Only a [-] marker on top is emitted early; a [+] waits for a closing parenthesis or the
     * final flush.
     */
    private static boolean hasPendingSignedFunction(ObjectStack<Object> stack, boolean functionFound) {
        return stack.size() > 0 && (stack.peek() instanceof String)
            && "[-]".equals((String)stack.peek()) && functionFound;
    }

    /**
     * Writes a known identifier such as pi or left to the output, and pushes a function name,
     * moving i to the name's last character so the loop's increment steps past it: for "sqrt(" at
     * i, i grows by 3.
     */
    private static int consumeToken(String formula, int i, StringBuilder result, int arity, ObjectStack<Object> stack) {
        int identifierLength = 0;
        if ((identifierLength = identifierLength(formula.substring(i))) != 0)
            MapUtil.appendText(result, formula.substring(i, i + identifierLength));

        if (arity != 0) {
            stack.push(formula.substring(i, i + arity));
            i += arity - 1;
        }

        return i;
    }

    /**
     * Returns the new operandFound: ? starts a name and returns true; spaces, commas, closing
     * parentheses, $ and operators return false; other characters keep the incoming value. ( is
     * pushed as a Character to mark the start of a group or argument list.
     */
    private static boolean handleFormulaChar(char ch, int i, ObjectStack<Object> stack, StringBuilder result, boolean canBeUnary, boolean functionFound) {
        switch (ch) {
            case ' ':
                return false;
            case ')':
            case ',':
                popUntilParen(stack, result, ch);

                // Arguments stack is closed, function name goes as last token
                if (isClosingWithFunction(ch, stack))
                    MapUtil.appendFormat(result, " {0}", new Object[]{stack.pop()});

                return false;
            case '?':
                result.append(ch);
                return true;
            case '(':
                stack.push(ch);
                break;
            case '$':
                result.append(ch);
                return false;
            default:
                if (isArithmeticOperator(ch)) {
                    flushOperators(ch, result, stack, i == 0, canBeUnary);
                    return false;
                }

                break;
        }

        return functionFound;
    }

    /**
     * A ) that closes a function's argument list leaves the function name on top, and it goes to
     * the output after its arguments: if(1,2,3) becomes 1 2 3 if.
     */
    private static boolean isClosingWithFunction(char ch, ObjectStack<Object> stack) {
        return ch == ')' && stack.size() > 0
            && functionArity(stack.peek().toString()) > 0;
    }

    /**
     * A leftover operator is written as it is; anything else, a function name or an unclosed (,
     * goes through collectRightOperand, which throws when it finds no function name.
     */
    private static void flushRemaining(StringBuilder result, ObjectStack<Object> stack) {
        while (stack.size() != 0)
            MapUtil.appendFormat(result, " {0}", new Object[]{!isOperatorObject(stack.peek()) ? collectRightOperand(stack) : stack.pop()});
    }

    /**
     * Rewrites a + or - that starts an operand as a bracketed marker followed by a space, so
     * "2*-3" becomes "2*[-] 3", which later evaluates as 2 * -3 = -6. A sign after an operand
     * stays a binary operator.
     */
    private static String normalizeSigns(String formula) {
        StringBuilder output = new StringBuilder();
        boolean isOperandStart = true;

        for (int i = 0; i < formula.length(); i++) {
            char ch;

            if (((ch = formula.charAt(i)) == '+' || ch == '-') && isOperandStart) {
                MapUtil.appendText(output, StringFormatter.format("[{0}] ", ch));
                isOperandStart = false;
            }
            else
                output.append(ch);
            isOperandStart = endsOperand(ch, isOperandStart);
        }

        return output.toString();
    }

    /**
     * An operand can start after (, after an operator, and after spaces that follow either.
     */
    private static boolean endsOperand(char ch, boolean isOperandStart) {
        return ch == '(' || isArithmeticOperator(ch)
            || ch == ' ' && isOperandStart;
    }

    /**
     * On a comma the ( is only peeked, so the argument list stays open and a space separates the
     * next argument; on ) the ( is popped. Operators above it go to the output, and emptying the
     * stack first throws IllegalStateException. When the top is not a Character, such as a
     * function name, nothing is popped.
     */
    private static void popUntilParen(ObjectStack<Object> stack, StringBuilder result, char ch) {
        if (!(stack.peek() instanceof Character))
            return;

        // We meet ')' or comma when it ends function arguments list
        char start;
        boolean popped = ch == ',';
        while ((start = (Character)(popped ? stack.peek() : stack.pop())) != '(') {
            if (popped)
                stack.pop();
            MapUtil.appendFormat(result, " {0}", new Object[]{start});

            if (stack.size() == 0)
                throw new IllegalStateException("ODT formula is wrong");
        }

        if (popped)
            result.append(' ');
    }

    /**
     * Pops until an operator or the bottom, keeping only function names and dropping anything else
     * such as (. If no function name was found, the formula is rejected with
     * IllegalStateException.
     */
    private static StringBuilder collectRightOperand(ObjectStack<Object> stack) {
        StringBuilder rightBuilder = new StringBuilder();
        while (stack.size() != 0 && !isOperatorObject(stack.peek())) {
            // We are collecting a function identifier and arguments from right to left.
            if (stack.peek() instanceof String
                && functionArity(stack.peek().toString()) != 0)
                MapUtil.appendValue(rightBuilder, stack.pop());
            else
                stack.pop();
        }

        if (functionArity(rightBuilder.toString()) == 0)
            throw new IllegalStateException("ODT formula is wrong");

        return rightBuilder;
    }

    /**
     * When the operator is unary a 0 is written first, so -x reads as 0 - x; then stacked
     * operators of equal or higher precedence are output, keeping left association: "1-2+3" gives
     * 1 2 - 3 +. The loop stops at a ( or a function name.
     */
    private static void flushOperators(char ch, StringBuilder result, ObjectStack<Object> stack, boolean isFirst, boolean canBeUnary) {
        if (isUnaryOperator(ch, isFirst, canBeUnary))
            MapUtil.appendText(result, "0");

        result.append(' ');

        // Arithmetic operators postfix normalizer
        boolean shiftRequired = true;
        while (stack.size() != 0 && (stack.peek() instanceof Character) && shiftRequired) {
            char top;
            if (shiftRequired = isArithmeticOperator(top = (Character)stack.peek())
                && (operatorPrecedence(ch) <= operatorPrecedence(top)))
                MapUtil.appendFormat(result, "{0} ", new Object[]{stack.pop()});
        }

        stack.push(ch);
    }

    private static boolean isUnaryOperator(char ch, boolean isFirst, boolean canBeUnary) {
        return (ch == '+' || ch == '-') && (isFirst || canBeUnary);
    }

    /**
     * A token is an operand unless it starts with a function name or is a single arithmetic
     * operator; numbers, ?names, $n, pi and the view keywords all count.
     */
    private static boolean isOperand(String formula) {
        return functionArity(formula) == 0 && !isOperatorToken(formula);
    }

    private static boolean isArithmeticOperator(char ch) {
        return ch == '+' || ch == '-' || ch == '*' || ch == '/';
    }

    private static boolean isOperatorToken(String formula) {
        return formula.length() == 1 && isArithmeticOperator(formula.charAt(0));
    }

    /**
     * Accepts both Character entries from the stack and one-character String tokens.
     */
    private static boolean isOperatorObject(Object value) {
        if (value instanceof Character) {
            return isArithmeticOperator((Character)value);
        } else {
            String string;
            if ((string = MapUtil.safeCast(value, String.class)) != null && isOperatorToken(string))
                return true;
        }

        return false;
    }

    private static int operatorPrecedence(char ch) {
        switch (ch) {
            case '+':
            case '-':
                return 1;
            case '*':
            case '/':
                return 2;
        }

        return 0;
    }

    /**
     * Case-insensitive length of the identifier the text starts with, or 0; consumeToken copies
     * that many characters from the original text, keeping its case.
     */
    private static int identifierLength(String formula) {
        if (StringFormatter.startsWith(formula = formula.toLowerCase(), "pi", StringComparison2.ORDINAL))
            return 2;
        if (StringFormatter.startsWith(formula, "top", StringComparison2.ORDINAL))
            return 3;
        if (StringFormatter.startsWith(formula, "left", StringComparison2.ORDINAL))
            return 4;
        if (StringFormatter.startsWith(formula, "right", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(formula, "width", StringComparison2.ORDINAL))
            return 5;
        if (StringFormatter.startsWith(formula, "bottom", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(formula, "height", StringComparison2.ORDINAL))
            return 6;
        if (StringFormatter.startsWith(formula, "hasfill", StringComparison2.ORDINAL))
            return 7;
        if (StringFormatter.startsWith(formula, "xstretch", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(formula, "ystretch", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(formula, "logwidth", StringComparison2.ORDINAL))
            return 8;
        if (StringFormatter.startsWith(formula, "hasstroke", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(formula, "logheight", StringComparison2.ORDINAL))
            return 9;

        return 0;
    }

    // Length of the function name the text starts with, or 0 if it starts with none
    private static int functionArity(String value) {
        // Matching is case-insensitive, and [-] and [+] are the sign markers that normalizeSigns
        // writes; atan2 is tested before atan, so it returns 5 rather than 4.
        if (StringFormatter.startsWith(value = value.toLowerCase(), "[-]", StringComparison2.ORDINAL))
            return 3;
        if (StringFormatter.startsWith(value, "[+]", StringComparison2.ORDINAL))
            return 3;
        if (StringFormatter.startsWith(value, "if", StringComparison2.ORDINAL))
            return 2;

        if (StringFormatter.startsWith(value, "sin", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(value, "cos", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(value, "tan", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(value, "abs", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(value, "min", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(value, "max", StringComparison2.ORDINAL))
            return 3;

        if (StringFormatter.startsWith(value, "atan2", StringComparison2.ORDINAL))
            return 5;

        if (StringFormatter.startsWith(value, "sqrt", StringComparison2.ORDINAL)
            || StringFormatter.startsWith(value, "atan", StringComparison2.ORDINAL))
            return 4;
        return 0;
    }

    /**
     * Only Character tokens from tokenizeFormula can be commands; an operand String never matches,
     * even if it is a single letter.
     */
    private static boolean isPathCommandChar(Object o) {
        return (o instanceof Character) && ((String)"ABCFLMNQSTUVWXYZ").indexOf((Character)o) != -1;
    }
}
