package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.collections.ElementStack;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Parse node for one character-metrics line ending at CR, LF or CRLF. It fills currentRow and
 * exposes widths through WidthHolder.
 */
class CharMetricsSection extends ContentParseNode implements WidthHolder {
    private MetricEntry currentRow;
    private ElementStack<Double> widths;

    /**
     * Initializes a new instance of the {@link CharMetricsSection} class.
     *
     * @param file   the {@link FontReader} to read data from.
     * @param parent the {@link ParseNode} to set as the parent of this object.
     */
    public CharMetricsSection(FontReader file, ContentParseNode parent) {
        super(file, parent);
        startPatterns = new byte[0][];
        // CRLF is listed ahead of the bare CR, which is its prefix.
        endPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("\r\n"),
                TextEncodings.getEncoding().getBytes("\r"),
                TextEncodings.getEncoding().getBytes("\n")};

        List<ParseNode> children = new List<ParseNode>();
        // Child order is fixed because resetState casts child 0 to WordToken.
        children.addItem(new WordToken(this, file.getBuffer()));
        children.addItem(new TextLineReader(file, this));
        children.addItem(new TextLineReader(file, this));
        super.setChildren(children.toArray(new ParseNode[0]));
    }

    /**
     * Gets the font entry data that defines a single character.
     *
     * @return the {@link MetricEntry} instance that defines a single character.
     */
    public MetricEntry attachChildListeners() {
        return currentRow;
    }

    /**
     * Sets the font entry data that defines a single character.
     *
     * @param value the {@link MetricEntry} instance to set.
     */
    public void setCurrentRow(MetricEntry value) {
        currentRow = value;
    }

    /**
     * Gets the stack of character widths.
     *
     * @return the stack of character widths.
     */
    @Override
    public ElementStack<Double> getWidths() {
        return widths;
    }

    /**
     * Sets the stack of character widths.
     *
     * @param value the stack of character widths to set.
     */
    @Override
    public void setWidths(ElementStack<Double> value) {
        widths = value;
    }

    /**
     * Sets the state of this object and child nodes to default values.
     */
    @Override
    public void resetState() {
        // A fresh row and width stack are created before the children reset, and both are null
        // until this first runs. The WordToken at index 0 is reactivated on every reset.
        currentRow = new MetricEntry();
        widths = new ElementStack<Double>();
        ((WordToken) super.getChildren()[0]).setActive(true);
        super.resetState();
    }

    /**
     * Determines whether the character-metrics start pattern is found in the specified line.
     *
     * @param column   the position of the first character in the line to examine.
     * @param pattern  receives a byte array indicating the pattern that was found.
     * @param position receives the position within the stream at which the start pattern is found.
     * @return <code>true</code> if start pattern is found; <code>false</code> otherwise.
     */
    @Override
    protected boolean matchStartPattern(int column, byte[][] pattern, int[] position) {
        // No start pattern is needed: the section starts at the given column with an empty match.
        position[0] = column;
        pattern[0] = new byte[0];
        return true;
    }

    @Override
    protected void enterNode(int value) {
        super.enterNode(value);
    }

    @Override
    public void addSectionItem(Object sender) {
        WordToken rule;
        if ((rule = TypeHelper.tryCast(sender, WordToken.class)) != null) {
            // A word result becomes the row name.
            currentRow.setName(rule.attachChildListeners());
        } else {
            TextLineReader str;
            if ((str = TypeHelper.tryCast(sender, TextLineReader.class)) != null) {
                // A line result replaces the name and resets the width to 0, whatever came before.
                currentRow.setName((Object) str.attachChildListeners());
                currentRow.setWidth(0);
            }
            ;
        }
        ;

        // Base handling runs only after the row has been updated.
        super.addSectionItem(sender);
    }
}
