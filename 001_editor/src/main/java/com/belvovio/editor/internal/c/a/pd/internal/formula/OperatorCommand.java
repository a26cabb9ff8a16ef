package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * This parser enacapsulates math operators starting with \ char.
 * Operators admits limit parsing
 */
public final class OperatorCommand extends TokenParser {
    private final static int defaultFlag = 0;
    /**
     * Edit this list to add new commands to the parser
     */
    private final static String[] operatorNames = {
            "\\arg", "\\cosh", "\\cos", "\\coth", "\\cot", "\\csc", "\\det", "\\dim",
            "\\exp", "\\deg", "\\gcd", "\\hom", "\\inf", "\\ker", "\\liminf", "\\limsup",
            "\\lg", "\\ln", "\\log", "\\max", "\\min", "\\Pr", "\\sec", "\\sinh", "\\sin",
            "\\sup", "\\tanh", "\\tan", "\\arccos", "\\arcsin", "\\arctan"
    };

    private ElementFactory font;

    /**
     * Constructor that stores corresponding formulaMaker instance for further
     * usage during command parsing and creates the element factory.
     *
     * @param builder
     */
    public OperatorCommand(FormulaMaker builder) {
        super(builder);
        initFont();
    }

    /**
     * @return true in all cases
     */
    @Override
    public boolean hasContent() {
        return true;
    }

    /**
     * Determine if this command is a valid operator name
     *
     * @param command Command to check
     * @return true if command is valid opertor name
     */
    @Override
    public boolean accepts(String command) {
        return findOperator(command) != null;
    }


    /**
     * Convert an operator command to a text element.
     *
     * @param first      Current operator name
     * @param currSettings
     * @param position
     * @param offset     Next index to process in expression string
     * @return List containing operand graphics
     */
    @Override
    public List<SceneNode> parse(String first, FontSettings2 currSettings, FormulaPosition position, int offset) {
        String command = FormulaParser.readCommandName(first.substring(offset));
        // Precondition: the name must pass accepts. Otherwise value is null and the lines below
        // fail.
        String value = findOperator(command);
        List<SceneNode> newElements = new LinkedList<>();
        // Uses the maker's font name but the size from currSettings.
        newElements.add(font.createTextRunWithMode(value, maker.getCurrentColor(), position.xPos, position.yPos, maker.getFontName(), defaultFlag, currSettings.getFontSize(), TextHelper.Direction2.Screen));
        position.xPos += TextHelper.getWidth(newElements);
        // value has no backslash, so index lands on the operator's last letter; offset 0 with
        // "\sin" gives 3.
        this.index = offset + value.length();
        return newElements;
    }

    /**
     * Creates the element factory used to draw operators
     */
    private void initFont() {
        font = ElementFactoryBuilder.getInstance().build();
    }

    /**
     * Find operator name int the list of operator names
     *
     * @param command Command to find in the list
     * @return Appropriate operator name
     */
    private String findOperator(String command) {
        // startsWith with first match wins, so every longer name must come before its prefix in
        // operatorNames: "\cosh" before "\cos", "\coth" before "\cot", "\sinh" before "\sin",
        // "\tanh" before "\tan". Otherwise "\cosh" would be drawn as "cos".
        for (String operator : operatorNames) {
            if (command.startsWith(operator)) {
                // Strips the backslash; the result is the text drawn, so "\sin" gives "sin".
                return operator.substring(1);
            }
        }
        return null;
    }
}
