package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import java.util.StringTokenizer;

import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Class Logical operation commands define how the new foreground and background colors are generated.
 *
 */
public class LogicalOperationCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "LO";

    /**
     * Default 1 is applied by apply even when nothing was parsed; toString then writes just "LO;".
     */
    private int logicalOp = 1;


    /**
     * Parses this command from the specified data.
     *
     * @param data The code command.
     *
     * @return The index of the first character after the command.
     */
    @Override
    public int parse(String data) {
        if (data.length() > 2) {
            // Only the first token is used; any further parameters are ignored.
            StringTokenizer token = new StringTokenizer(data.substring(2), ", +");
            this.logicalOp = Integer.parseInt(token.nextToken());
            this.parsed = true;
        }
        return 0;
    }


    /**
     * Applies the logical operation.
     *
     * @param composer
     *            The HPGL 2 vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        composer.getGraphicsState().getDrawingSettings().setLogicalOperation(this.logicalOp);
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(CODE);

        if (this.parsed) {
            // The operation is written only if parsed, so "LO7" round-trips to "LO7;".
            builder.append(this.logicalOp);
        }

        builder.append(';');

        return builder.toString();
    }


    /**
     * Gets the code command.
     *
     */
    @Override
    public String getCode() {
        return CODE;
    }


    /**
     * Gets the logical operation code.
     *
     */
    public int getLogicalOp() {
        return this.logicalOp;
    }


    public void setLogicalOp(int logicalOp) {
        this.logicalOp = logicalOp;
    }

}// class LogicalOperationCommand
