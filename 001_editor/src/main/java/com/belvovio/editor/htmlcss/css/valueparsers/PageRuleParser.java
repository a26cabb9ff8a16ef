package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.component.AtRule;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.atrules.PageRule;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;

/**
 * <b>@page</b> at-rule parser. <br>
 * The declarations of the rule are consumed from its block, and the optional page selectors
 * are parsed from its prelude. The <b>size</b> declaration is not kept among the declarations,
 * but is set as the size of the resulting rule.
 */
public class PageRuleParser{

    /**
     * <b>@page</b> at-rule parser.
     * <br>
     * The declarations of the rule are consumed from its block, except for the <b>size</b>
     * declaration, that is set as the size of the resulting rule. A non-empty prelude
     * is parsed as a list of page selectors.
     *
     * @param input @page at-rule from CSS input.
     * @param errors Error collection.
     * @return Parsed "@page" at-rule on a success, or <b>null</b> otherwise.
     * @throws NullPointerException If input is <b>null</b>
     */
    public static PageRule parsePageRule(AtRule input, ErrorList errors) {
        if (input == null) {
            throw new NullPointerException("input");
        }
        PageRule.PageSelectorList selectors = null;
        // Starts as auto, and setSize below runs only if this value no longer reports itself as
        // the default.
        PageRule.PageRuleSize size = PageRule.PageRuleSize.createAuto();

        ComponentValueReader declarationReader =
            new ComponentValueReader(input.getBlock());
        CssDeclarationBlock declarations = CssRuleParser.consumeDeclarations(declarationReader, true, errors);

        // Get the declared size
        if (declarations.containsKey("size")) {
            ((PageRule.PageRuleSize) declarations.get_Item("size")).copyTo(size);
            // Removed so 'size' is not kept in the declaration block of the resulting rule; it
            // reaches the rule only through setSize.
            declarations.removeByKey("size");
        }

        // Let's check the selectors and pseudo-pages
        if (!CollectionUtils.isEmpty(input.getPrelude())) {
            ComponentValueReader mainReader =
                new ComponentValueReader(input.getPrelude());

            // A prelude of only whitespace is treated like an empty one, and the rule is built
            // without a selector list.
            if (!mainReader.onlyWhitespaceRemaining()) {
                selectors = PageSelectorParser.parsePageSelectors(mainReader, errors);
                if (selectors == null) {
                    // A selector parse failure drops the whole rule, and no error is added here.
                    return null;
                }
            }
        }

        PageRule pageRule;
        if (selectors != null) {
            pageRule = new PageRule(selectors, declarations);
        } else {
            pageRule = new PageRule(declarations);
        }

        // Skipped while size is still the auto default created above, leaving the rule's own size
        // untouched.
        if (!size.isDefault()) {
             pageRule.setSize(size.copy());
        }

        return pageRule;
    }

}
