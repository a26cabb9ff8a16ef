/*
 * Builds a Shape from a path element and appends it to a composite node: appendShape copies any
 * run properties, reads the element's attributes, tokenizes the d value and turns it into point
 * and command arrays held in a ShapeProperties4, then reads child elements and adjusts the shape
 * against the resolved geometry. Conversion state lives in fields: the token list, the point and
 * command lists, the current and last control points and the token index, which buildPath and its
 * helpers advance together. The context's processing flag is raised at the start of appendShape
 * and lowered at its end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class PathConverter
{
    private ShapeProperties4 shapeStyle;
    private StringBuilder numberBuffer;
    /**
     * Mixed list: Character entries are command characters, String entries are unparsed numbers.
     */
    private ArrayList<Object> tokens;
    private ArrayList<FixedPoint> segments;
    private ArrayList<PathCommand> commands;
    private ImportContext context;
    /**
     * -1 until the first command letter; while it is -1, argument tokens are discarded.
     */
    private int currentCommandCode;
    private PathCommand currentCommand;
    private FixedPoint currentPoint;
    /**
     * Last cubic and quadratic control points, reflected through the current point for S and T
     * commands.
     */
    private FixedPoint lastCubicControl;
    private FixedPoint lastQuadControl;
    private char currentCommandChar;
    /**
     * Position of the next unread token, advanced by buildPath's helpers as they consume letters
     * and coordinates.
     */
    private int tokenIndex;
    
    PathConverter(final ImportContext context) {
        this.segments = new ArrayList<FixedPoint>();
        this.commands = new ArrayList<PathCommand>();
        this.currentCommandCode = -1;
        this.currentCommand = new PathCommand();
        this.currentPoint = new FixedPoint();
        this.lastCubicControl = new FixedPoint();
        this.lastQuadControl = new FixedPoint();
        this.currentCommandChar = 'M';
        this.tokenIndex = 0;
        this.context = context;
        this.numberBuffer = new StringBuilder();
        this.tokens = new ArrayList<Object>();
    }
    
    final void appendShape(final CompositeNode compositeNode, final RunProperties runProperties) throws Exception {
        // Scale factor reset to 1.0 before attributes are read, so lookupValue starts from 1.0
        // unless attribute reading changes it.
        this.context.setProcessing(true);
        this.context.setScaleFactor(1.0);
        final String localName = this.context.getCursor().getLocalName();
        final Shape shapeElement = new Shape(this.context.getDocument());
        if (runProperties != null) {
            runProperties.copyTo(shapeElement.getRunProperties());
        }
        // Created before readPathAttributes, which writes frame properties and the built path into
        // it.
        this.shapeStyle = new ShapeProperties4();
        this.shapeStyle.setProperty(4155, 0);
        this.readPathAttributes();
        ShapeConverter.updateGraphic(this.context, shapeElement.getAttributes());
        this.processChildren(localName, shapeElement);
        this.shapeStyle.copyFrom(shapeElement.getAttributes());
        // Geometry is resolved from the context's target and style set after the children are
        // read, and the shape is appended only after this adjustment.
        ShapeConverter.adjustShape(shapeElement, (ShapeGeometry2)this.context.getPropertyResolver().resolve(this.context.getTarget(), "graphic", this.context.getStyleSet(), true));
        compositeNode.appendChild(shapeElement);
        this.context.setProcessing(false);
    }
    
    private void processChildren(final String elementName, final Shape shape) throws Exception {
        final ElementCursor2 cursor = this.context.getCursor();
        // Each child is offered to the shape reader, then to the description and title reader; an
        // unconsumed glue point or listeners child draws a warning, and any other unconsumed child
        // is skipped silently.
        while (cursor.moveToNextChild(elementName)) {
            if (ImportContext.readShapeChild(this.context, shape)) {
                continue;
            }
            if (this.context.readDescOrTitle(this.shapeStyle)) {
                continue;
            }
            if (!ImportContext.isGluePointOrListeners(cursor.getLocalName())) {
                continue;
            }
            this.context.warnUnsupportedCurrent(1, true, elementName);
        }
    }
    
    private void readPathAttributes() {
        this.context.setStyleName(null);
        final ElementCursor2 cursor = this.context.getCursor();
        this.context.readChildren(cursor, this.shapeStyle, "path");
        boolean hasPathData = false;
        while (cursor.moveToNextAttribute()) {
            // Frame properties take precedence; only attributes they do not consume are checked
            // for d and viewBox, and all others are ignored.
            if (this.context.readFrameProperty(this.context, this.shapeStyle, "path")) {
                continue;
            }
            if ("d".equals(cursor.getLocalName())) {
                this.tokenizePathData(cursor.getValue());
                hasPathData = true;
            }
            else {
                if (!"viewBox".equals(cursor.getLocalName())) {
                    continue;
                }
                this.context.applyImageRect(cursor.getValue(), false, false, this.shapeStyle);
            }
        }
        // Path building waits until every attribute is read, so a viewBox is applied first even if
        // it follows d.
        if (hasPathData) {
            this.buildPath();
        }
    }
    
    private BoolIntPair lookupValue(final String value) {
        // Integer.MIN_VALUE from scaleToInt marks a failed conversion and yields a default pair
        // instead of a scaled one.
        final int scaleToInt = OdfValueUtils.scaleToInt(com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(value), this.context.getScaleFactor());
        if (scaleToInt != Integer.MIN_VALUE) {
            return new BoolIntPair(scaleToInt, false);
        }
        return new BoolIntPair();
    }
    
    // Splits path data into command characters and number strings; a '-' starts a new number.
    private void tokenizePathData(final String data) {
        // Characters EnumConverter maps to a code become Character tokens; digits, letters and '-'
        // collect into a number string, and any other character, such as a space or comma, ends
        // it.
        for (int i = 0; i < data.length(); ++i) {
            final char ch = data.charAt(i);
            if (EnumConverter.toCode(ch) != -1) {
                this.flushToken();
                ListUtil.add(this.tokens, ch);
            }
            else if (Character.isDigit(ch) || ch == '-' || Character.isLetter(ch)) {
                if (ch == '-') {
                    this.flushToken();
                }
                this.numberBuffer.append(ch);
            }
            else {
                this.flushToken();
            }
        }
        this.flushToken();
    }
    
    private void flushToken() {
        // Only non-empty buffers become tokens, so runs of separators add nothing.
        if (this.numberBuffer.toString().length() > 0) {
            ListUtil.add(this.tokens, this.numberBuffer.toString());
        }
        this.numberBuffer.setLength(0);
    }
    
    private void buildPath() {
        while (this.tokenIndex < this.tokens.size()) {
            if (isCommandLetter(this.tokens.get(this.tokenIndex))) {
                this.processCommandLetter();
            }
            else {
                this.processArguments();
            }
        }
        // Unless the last command seen has type 3, a PathCommand(170, 1) is put at the front of
        // the list.
        if (this.currentCommand.getType() != 3) {
            this.commands.add(0, new PathCommand(170, 1));
        }
        final FixedPoint[] points = new FixedPoint[this.segments.size()];
        for (int i = 0; i < this.segments.size(); ++i) {
            points[i] = this.segments.get(i);
        }
        final PathCommand[] pathCommands = new PathCommand[this.commands.size()];
        for (int j = 0; j < this.commands.size(); ++j) {
            pathCommands[j] = this.commands.get(j);
        }
        // Points and commands are stored as arrays under properties 325 and 326.
        this.shapeStyle.setProperty(325, points);
        this.shapeStyle.setProperty(326, pathCommands);
    }
    
    private static boolean isCommandLetter(final Object token) {
        // Only Character tokens among the listed path letters count; String tokens and other
        // characters go to processArguments.
        return (token instanceof Character && "MmZzLlHhVvCcSsQqTtAa".indexOf((char)token) != -1) ? true : false;
    }
    
    private void processCommandLetter() {
        this.currentCommandChar = (Character)this.tokens.get(this.tokenIndex);
        this.currentCommandCode = EnumConverter.toCode(this.currentCommandChar);
        // Code 163 creates no command and leaves currentCommand as it was; its argument tokens are
        // then skipped by processArguments.
        if (this.currentCommandCode == 163) {
            ++this.tokenIndex;
            return;
        }
        this.currentCommand = new PathCommand(this.currentCommandCode, 1);
        // A command with no points has no arguments to reach processArguments, so it is listed
        // here instead.
        if (this.currentCommand.getPointCount() == 0) {
            ListUtil.add(this.commands, this.currentCommand);
        }
        ++this.tokenIndex;
    }
    
    private void processArguments() {
        if (this.currentCommandCode == -1 || this.currentCommandCode == 163) {
            ++this.tokenIndex;
            return;
        }
        // The same PathCommand object is appended once per argument group, so a letter followed by
        // repeated groups contributes one entry per group.
        ListUtil.add(this.commands, this.currentCommand);
        final int pointCount = this.currentCommand.getPointCount();
        for (int i = 0; i < pointCount; ++i) {
            this.buildSegment(i, pointCount);
        }
    }
    
    private void buildSegment(final int index, final int count) {
        final FixedPoint segment = new FixedPoint();
        FixedPoint point;
        final char upperCommand = Character.toUpperCase(this.currentCommandChar);
        // The first point of S or T is a reflection of the previous control point and reads no
        // tokens.
        if (upperCommand == 'S' && index == 0) {
            point = reflectPoint(this.currentPoint, this.lastCubicControl);
        }
        else if (upperCommand == 'T' && index == 0) {
            point = reflectPoint(this.currentPoint, this.lastQuadControl);
        }
        else {
            FixedPoint xPoint;
            // V keeps the current x and H the current y; every other coordinate comes from the
            // next token.
            if (upperCommand == 'V') {
                xPoint = new FixedPoint(this.currentPoint.getHorizontal(), segment.getVertical());
            }
            else {
                xPoint = new FixedPoint(this.lookupValue((String)this.tokens.get(this.tokenIndex++)), segment.getVertical());
                // Lowercase commands are relative: with the current point at (10, 20), "l 5 -3"
                // yields (15, 17).
                if (Character.isLowerCase(this.currentCommandChar)) {
                    xPoint = new FixedPoint(xPoint.getHorizontal().getLevel() + this.currentPoint.getHorizontal().getLevel(), xPoint.getVertical().getLevel());
                }
            }
            if (upperCommand == 'H') {
                point = new FixedPoint(xPoint.getHorizontal(), this.currentPoint.getVertical());
            }
            else {
                point = new FixedPoint(xPoint.getHorizontal(), this.lookupValue((String)this.tokens.get(this.tokenIndex++)));
                if (Character.isLowerCase(this.currentCommandChar)) {
                    point = new FixedPoint(point.getHorizontal().getLevel(), point.getVertical().getLevel() + this.currentPoint.getVertical().getLevel());
                }
            }
        }
        this.updateLastControls(index, count, point);
        ListUtil.add(this.segments, point);
    }
    
    private void updateLastControls(final int index, final int count, final FixedPoint point) {
        // Only the final point of a group becomes the current point, so relative offsets within
        // one group all measure from the same start.
        if (index == count - 1) {
            this.currentPoint = point;
        }
        // For code 1 the second point is kept as the cubic control; any other command resets it to
        // the current point, so a following S reflects to the current point itself.
        if (this.currentCommandCode == 1) {
            if (index == 1) {
                this.lastCubicControl = point;
            }
        }
        else {
            this.lastCubicControl = this.currentPoint;
        }
        // Likewise code 169 keeps its first point as the quadratic control, and other commands
        // reset it.
        if (this.currentCommandCode == 169) {
            if (index == 0) {
                this.lastQuadControl = point;
            }
        }
        else {
            this.lastQuadControl = this.currentPoint;
        }
    }
    
    // Mirrors the control point through the center point, as smooth curve commands require.
    private static FixedPoint reflectPoint(final FixedPoint center, final FixedPoint control) {
        // With center (10, 10) and control (6, 4) the result is (14, 16).
        return new FixedPoint(MapUtil.makePoint(2 * center.getHorizontal().getLevel() - control.getHorizontal().getLevel(), 2 * center.getVertical().getLevel() - control.getVertical().getLevel()));
    }
}
