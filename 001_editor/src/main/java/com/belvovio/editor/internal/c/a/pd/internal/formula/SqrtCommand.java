/*
 * Draws a square root. parse reads an optional bracketed index and the radicand after \sqrt and
 * has the maker build each one. layoutRadical then shifts both to the right and adds two polylines
 * that form the radical sign, sized from the radicand's height. The combined list is returned,
 * position.xPos moves to its right edge, and index is left on the last consumed character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.FontSize2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;

public final class SqrtCommand extends TokenParser {
    private static final int defaultWidth = 1;
    private static final int defaultHeight = 1;
    private ElementFactory font = ElementFactoryBuilder.getInstance().build();

    public SqrtCommand(FormulaMaker builder) {
        super(builder);
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public boolean accepts(String command) {
        return "\\sqrt".equals(command);
    }

    @Override
    public List<SceneNode> parse(String first, FontSettings2 currSettings, FormulaPosition position, int offset) {
        int startIndex = offset;
        startIndex += "\\sqrt".length();

        StringBuilder output = new StringBuilder();
        int advance = FormulaParser.consumeOptionalArg(first.substring(startIndex), output, false);

        String optionalArg = output.toString();

        // The optional argument's length is skipped only when its text is non-empty.
        if (!optionalArg.isEmpty()){
            startIndex += advance;
        }

        List<SceneNode> surd = null;
        if (!optionalArg.isEmpty()) {
            // The index keeps the current font name and style but takes a size rounded up by
            // FontSize2 from the maker's scale.
            FontSettings2 optionalSettings = new FontSettings2(currSettings.getFontName(), currSettings.getFontStyle(), FontSize2.roundUpSize(maker.getScale()));
            surd = maker.buildElements(optionalArg, optionalSettings, position, false);
            output.delete(0, output.length());
        }

        String shortPart = first.substring(startIndex);
        advance = FormulaParser.consumeToken(shortPart, output, false);
        // The -1 keeps index on the radicand's last character, as in the other commands.
        int newIndex = startIndex + advance - 1;
        String root = output.toString();

        // The radicand is built on a copy of position, so the shared position is not moved here;
        // xPos is set from the finished layout instead.
        List<SceneNode> contentElements = maker.buildElements(root, currSettings, new FormulaPosition(position), enabled);
        output.delete(0, output.length());
        List<SceneNode> newElements = layoutRadical(contentElements, surd, currSettings.getFontSize(), position.xPos);
        position.xPos = TextHelper.measure(newElements, TextHelper.Measure.Right);
        this.index = newIndex;
        return newElements;
    }

    /**
     * Places the radicand and the optional root index and adds the polylines of the radical sign
     * @param root Elements under the radical
     * @param surd Elements of the optional root index, may be null
     * @param fontSize Current font size
     * @param fromX X-coordinate of start radical
     * @return Root elements together with the index and the radical sign
     */
    private List<SceneNode> layoutRadical(List<SceneNode> root, List<SceneNode> surd, float fontSize, float fromX) {
        float x, y, xEnd;
        float scale = fontSize / 10;
        float height = TextHelper.getLogicalHeight(root, true);
        float width = TextHelper.getWidth(root);
        // dx sets the size of the sign. It is half the font size for a radicand no taller than the
        // font; otherwise it grows with log10 of the height, so fontSize 10 and height 20 give
        // about 6.5.
        float dx = height <= fontSize ? fontSize / 2.0f : (float) (Math.log10(height) / 2 * fontSize);
        float dx2 = dx / 2.0f;
        // This shifts the radicand right, past the sign; with fontSize 10 (dx 5, dx2 2.5, scale 1)
        // the shift is 3.75 + 0.67, about 4.42.
        TextHelper.translateXAll(root, 1.5f * dx2 + 1.f/(1.5f * scale));

        if (surd != null) {
            TextHelper.translateXAll(surd, dx2 / 1.5f);
        }

        // y is the radicand's bottom, where the sign's lowest vertex goes.
        y = TextHelper.measure(root, TextHelper.Measure.Down);

        x = fromX - scale ;

        float from_y = y - dx + scale;

        float to_x = fromX + dx2;
        float to_y =  y - dx;

        float last_x = fromX + 1.5f * dx2;
        float last_y = y - height - 1;
        xEnd = last_x + width + 1;

        // The stroke runs as a short rising tick from left of fromX, then down to the bottom
        // vertex at (fromX + dx2, y). From there it climbs to one unit above the radicand's top
        // and ends in a bar reaching one unit past its width.
        final LineElement polyline1 = font.createPolylineFromCoords(maker.getCurrentColor(), new float[]{x, from_y, fromX, to_y, to_x, y, last_x, last_y, xEnd, last_y});
        // A second stroke runs parallel to the descending part, 0.4 units left and down, to
        // thicken it.
        final LineElement polyline2 = font.createPolylineFromCoords(maker.getCurrentColor(), new float[]{fromX - 0.4f, y - dx + 0.4f, fromX + dx2 - 0.4f, y + 0.4f});
        if (surd != null) {
            // The shift puts the index's bottom at to_y + scale, level with the start of the tick.
            TextHelper.translateYAll(surd, to_y - TextHelper.measure(surd, TextHelper.Measure.Down) + scale);
            // root is changed in place: it receives the index and then the sign, and it is the
            // list returned.
            root.addAll(surd);
        }

        root.add(FormulaNodeFactory.wrapInGroup(polyline1.getColor(), polyline1));
        root.add(FormulaNodeFactory.wrapInGroup(polyline1.getColor(), polyline2));
        return root;
    }
}
