package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.css.atrules.ICssRule;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 Base class for at-rules, which contain a block of nested CSS rules.
 @see IBlockRule
 */
public abstract class GroupRule extends CssRule implements IBlockRule {

    /**
     Gets the list of rules contained within this rule's block.
     */
    private final List<com.belvovio.editor.htmlcss.css.CssRule> rules = new List<com.belvovio.editor.htmlcss.css.CssRule>();

    public final List<com.belvovio.editor.htmlcss.css.CssRule> getRules() {
        return rules;
    }//get

    /**
     Serializes <see cref="Rules" /> into provided text writer.
     <param name="options">The options.</param>
     <param name="write">The text writer.</param>
     */
    protected final void writeRules(SerializationOptions options, TextWriter write) {
        // Expects at least one rule: the last rule is written after the loop, so an empty list
        // would ask for index -1. Each rule, the last included, is followed by a line break when
        // visible, otherwise by a space.
        for (int i = 0; i < getRules().size() - 1; i++) {
            getRules().get_Item(i).serializeTo(options, write);
            if (options.isVisible())
                write.writeLine();
            else
                write.write(' ');
        }
        getRules().get_Item(getRules().size() - 1).serializeTo(options, write);
        if (options.isVisible())
            write.writeLine();
        else
            write.write(' ');
    }

    /**
     Gets the type of the rule.
     */
    @Override
    public abstract int getType();

    /**
     Gets identifier (name) of the at-rule.
     */
    @Override
    public abstract String getIdentifier();
}
