package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;

public final class BarCommand extends TokenParser {
    private static final int defaultWidth = 1;
    private ElementFactory font = ElementFactoryBuilder.getInstance().build();

    public BarCommand(FormulaMaker builder) {
        super(builder);
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    @Override
    public boolean accepts(String command) {
        return "\\overline".equals(command) || "\\underline".equals(command);
    }

    @Override
    public List<SceneNode>parse(String first, FontSettings2 currSettings, FormulaPosition position, int offset) {
        String command = FormulaParser.readCommandName(first.substring(offset));
        // Guards against being handed any command other than the two that accepts admits.
        if (!"\\overline".equals(command) && !"\\underline".equals(command)) {
            throw new IllegalArgumentException("Command parameter should be \\overline or \\underline");
        }

        // startIndex points just past the command name; for "\overline{ab}" at offset 0 it is 9,
        // so shortPart is "{ab}".
        int startIndex = offset + command.length();
        String shortPart = first.substring(startIndex);

        // Read before the argument is built, so the line starts where the argument starts.
        float fromX = position.xPos;

        StringBuilder output = new StringBuilder();
        output.delete(0, output.length());
        // consumeToken writes the argument text into output and returns how many characters it
        // consumed.
        int advance = FormulaParser.consumeToken(shortPart, output, false);
        List<SceneNode> newElements = maker.buildElements(output.toString(), currSettings, position);
        output.delete(0, output.length());

        float toX = TextHelper.measure(newElements, TextHelper.Measure.Right);

        float y = 0.0f;

        if ("\\overline".equals(command)) {
            // The overline sits 2 units above the argument's top; with yPos 20 and height 8, y is
            // 10.
            y = position.yPos - TextHelper.getHeight(newElements, false) - 2;
        } else if ("\\underline".equals(command)) {
            // The underline sits 1 unit below the argument's lowest point, with descent not
            // counted.
            y = TextHelper.measure(newElements, TextHelper.Measure.DownWithOutDescent) + 1.0f;
        }

        final LineElement line = font.createPolylineFromCoords(maker.getCurrentColor(), new float[]{fromX, y, toX, y});
        newElements.add(FormulaNodeFactory.wrapInGroup(line.getColor(), line));
        // The -1 leaves index on the argument's last character; for "\overline{ab}", 0 + 9 + 4 - 1
        // gives 12, the closing brace.
        this.index = startIndex + advance - 1;
        position.xPos = toX;
        return newElements;
    }
}
