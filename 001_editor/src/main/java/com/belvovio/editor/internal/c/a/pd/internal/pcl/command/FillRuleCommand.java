package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.c.a.pd.internal.pclbase.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Commands Class defines the rule to use when filling the interior of a shape.
 *
 */
public class FillRuleCommand extends PclCommand {

    /**
     * The command code (format).
     *
     */
    public static final String CODE = "FP";

    /**
     * Default used when the command has no parameter, since parse leaves the field untouched for a
     * bare "FP".
     */
    private FillRule fillRule = FillRule.evenodd;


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
            // Only the single character right after the code is read, so in "FP1" only "1" counts
            // and anything after it is ignored. A non-digit makes parseInt throw, and the digit
            // indexes FillRule.getValues() directly.
            int p1 = Integer.parseInt(String.valueOf(data.charAt(2)));
            fillRule = FillRule.getValues()[p1];
        }
        return 0;
    }


    /**
     * Applies the rule to use when filling the interior of a shape.
     *
     * @param composer
     *            The HPGL 2 vector graphics composer.
     */
    @Override
    public void apply(PclComposer2 composer) {
        composer.getGraphicsState().setFillRule(true,this.fillRule);
    }


    /**
     * Returns string that represents the command.
     *
     */
    @Override
    public String toString() {
        // Written back as the enum ordinal, so a rule with ordinal 1 gives "FP1;".
        String data = CODE + String.valueOf(this.fillRule.ordinal()) + ';';
        return data;
    }


    /**
     * Get the command code.
     *
     */
    @Override
    public String getCode() {
        return CODE;
    }


    /**
     * The rule to use when filling the interior of a shape.
     *
     */
    public FillRule getFillRule() {
        return fillRule;
    }


    public void setFillRule(FillRule value) {
        this.fillRule = value;
    }

}// class FillRuleCommand
