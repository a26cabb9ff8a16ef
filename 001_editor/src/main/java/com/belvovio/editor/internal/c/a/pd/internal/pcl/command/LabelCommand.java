package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class Label Command defines the characters of the label and the terminator character.
 *
 */
public class LabelCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "LB";

    /**
     * Labels plotted via the LB command.
     *
     */
    private String label;

    /**
     * The label terminator.
     *
     */
    private LabelTerminator terminator;


    /**
     * Parses this command from the specified data.
     *
     * @param data
     *            The code command.
     *
     * @return The index of the first character after the command.
     */
    @Override
    public int parse(String data) {
        // Everything after "LB" is label text, taken without tokenizing or trimming. The
        // terminator must be set before parse or toString, since both dereference it.
        this.label = data.substring(2);

        // In mode 0 the terminator character is appended to the label, so the text passed to
        // drawLabel carries it.
        if (this.terminator.getMode() == 0) {
            this.label += (char) this.terminator.getTerminator();
        }

        return 0;
    }


    /**
     * Draws the label.
     *
     * @param composer
     *            The common vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        composer.getGraphicsState().drawLabel(this.label);
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        // Avoids doubling the terminator: in mode 0, a label already ending with it is written as
        // is; otherwise the terminator is appended.
        return (this.terminator.getMode() == 0 && this.label.endsWith(String.valueOf((char) this.terminator.getTerminator()))) ? CODE + this.label : CODE + this.label + (char) this.terminator.getTerminator();
    }


    /**
     * Gets the command code.
     *
     */
    @Override
    public String getCode() {
        return CODE;
    }


    /**
     * Gets the label.
     *
     */
    public String getLabel() {
        return this.label;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * Gets the label terminator.
     *
     */
    public LabelTerminator getTerminator() {
        return this.terminator;
    }


    public void setTerminator(LabelTerminator terminator) {
        this.terminator = terminator;
    }

}// class LabelCommand
