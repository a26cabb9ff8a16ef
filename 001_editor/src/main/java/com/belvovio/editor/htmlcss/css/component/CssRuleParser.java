/*
 * Turns the rule nodes from a CSS syntax pass into a typed stylesheet model. parseStylesheet and
 * parseRuleList walk a list of top-level nodes: qualified rules go to parseQualifiedRule (a
 * selector list plus a declaration block), and at-rules go to parseAtRule, which hands each
 * supported keyword to its own parser. Declaration blocks are read through a ComponentValueReader.
 * consumeDeclarations loops over the block, and consumeDeclaration picks a value parser from the
 * lowercased property name, then moves the reader on to the next type-23 token. parseRulesInto
 * runs the same path over the body of a conditional group at-rule and attaches the results to that
 * group. Problems are either added to an ErrorList or thrown as exceptions, depending on the case.
 */
package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.atrules.AtRuleKind;
import com.belvovio.editor.htmlcss.css.atrules.CharsetRule;
import com.belvovio.editor.htmlcss.css.atrules.ICssRule;
import com.belvovio.editor.htmlcss.css.atrules.GroupRule;
import com.belvovio.editor.htmlcss.css.atrules.IAtRule;
import com.belvovio.editor.htmlcss.css.atrules.IBlockRule;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumericTokenBase;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.valueparsers.AlignItemsParser;
import com.belvovio.editor.htmlcss.css.valueparsers.BackgroundPositionRecognizer;
import com.belvovio.editor.htmlcss.css.valueparsers.BackgroundRecognizer;
import com.belvovio.editor.htmlcss.css.valueparsers.BorderSpacingParser;
import com.belvovio.editor.htmlcss.css.valueparsers.BoxShadowParser;
import com.belvovio.editor.htmlcss.css.valueparsers.ClipPathParser;
import com.belvovio.editor.htmlcss.css.valueparsers.ColorParser;
import com.belvovio.editor.htmlcss.css.valueparsers.ColumnRecognizer;
import com.belvovio.editor.htmlcss.css.valueparsers.CoordinateRecognizer;
import com.belvovio.editor.htmlcss.css.valueparsers.CountersRecognizer;
import com.belvovio.editor.htmlcss.css.valueparsers.CssShorthandParser;
import com.belvovio.editor.htmlcss.css.valueparsers.DeclarationConverter;
import com.belvovio.editor.htmlcss.css.valueparsers.FontFaceParser;
import com.belvovio.editor.htmlcss.css.valueparsers.FontFamilyParser;
import com.belvovio.editor.htmlcss.css.valueparsers.ImportParser;
import com.belvovio.editor.htmlcss.css.valueparsers.ListStyleTypeParser;
import com.belvovio.editor.htmlcss.css.valueparsers.MarginParser;
import com.belvovio.editor.htmlcss.css.valueparsers.NamespaceRuleParser;
import com.belvovio.editor.htmlcss.css.valueparsers.PaddingParser;
import com.belvovio.editor.htmlcss.css.valueparsers.PageParser;
import com.belvovio.editor.htmlcss.css.valueparsers.PageRuleParser;
import com.belvovio.editor.htmlcss.css.valueparsers.PageSizeParser;
import com.belvovio.editor.htmlcss.css.valueparsers.PropertyDeclarationParser;
import com.belvovio.editor.htmlcss.css.valueparsers.RuleSetBuilder;
import com.belvovio.editor.htmlcss.css.valueparsers.TabSizeParser;
import com.belvovio.editor.htmlcss.css.valueparsers.TextDecorationRecognizer;
import com.belvovio.editor.htmlcss.css.valueparsers.TransformParser;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.BorderCollapse;
import com.belvovio.editor.htmlcss.css.specificdeclarations.CaptionSide;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Hyphens;
import com.belvovio.editor.htmlcss.css.specificdeclarations.PointerEvents;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlignLast;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextTransform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WhiteSpace;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WordWrap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WritingMode;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Bottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Left;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MaxHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MaxWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MinHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MinWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Right;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Top;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.BoxSizing;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Clear;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Overflow;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Visibility;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStretch;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontVariant;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.TextRendering;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStylePosition;
import com.belvovio.editor.htmlcss.css.specificdeclarations.pagings.PageBreakAfter;
import com.belvovio.editor.htmlcss.css.specificdeclarations.pagings.PageBreakBefore;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

import java.util.Iterator;

/**
 * Contains methods to parse rules (at-rules and qualified rules) from array of
 * raw CSS rules or a simple block
 */
public class CssRuleParser {

    /**
     * Holds the same property names as the cases of the switch in consumeDeclaration, including
     * the page-only "size" and the "-aw-import" entry, so both must be kept in step when a
     * property is added or removed.
     */
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("background-color", "background-size",
            "background-repeat", "background-position", "background-image", "border", "border-style",
            "border-top-style", "border-right-style", "border-bottom-style", "border-left-style", "border-width",
            "border-top-width", "border-right-width", "border-bottom-width", "border-left-width", "border-color",
            "border-top-color", "border-right-color", "border-bottom-color", "border-left-color", "column-count",
            "column-gap", "column-rule-style", "column-rule-width", "column-width", "height", "width", "top", "bottom",
            "left", "right", "max-height", "max-width", "min-height", "min-width", "counter-increment", "counter-reset",
            "box-sizing", "clear", "display", "float", "overflow", "position", "visibility", "z-index", "color",
            "font-family", "font-size", "font-stretch", "font-style", "font-variant", "font-weight", "letter-spacing",
            "line-height", "tab-size", "text-rendering", "word-spacing", "list-style-position", "list-style-type",
            "margin", "margin-top", "margin-right", "margin-bottom", "margin-left", "padding", "padding-top",
            "padding-right", "padding-bottom", "padding-left", "page-break-after", "page-break-before", "page",
            "text-decoration-color", "text-decoration-line", "text-decoration-style", "text-decoration-thickness",
            "text-decoration", "align-items", "border-collapse", "border-spacing", "box-shadow", "caption-side",
            "clip-path", "content", "hyphens", "pointer-events", "text-align", "text-align-last", "text-indent",
            "text-transform", "transform", "vertical-align", "white-space", "word-wrap", "writing-mode", "size",
            "-aw-import");

    /**
     * Builds a CssStylesheet for platformId from top-level nodes. Qualified rules become rulesets,
     * and a selector already present is resolved by policyObj. At-rules are parsed and added as
     * returned. Throws on empty input, on a null or unknown node, and on a duplicate selector
     * under policy 0 (other than ".style0"). Parse problems that are not fatal go to errors.
     */
    public static CssStylesheet parseStylesheet(
            List<CssNode> input,
            String platformId,
            DuplicatePolicy policyObj,
            ErrorList errors) {

        // A null list is replaced with ErrorList.EMPTY so that the helpers below can always call
        // addError without a null check.
        if (errors == null) {
            errors = ErrorList.EMPTY;
        }

        // An empty or null node list is rejected before index 0 is read below, so get_Item(0)
        // always has an element to return.
        if (CollectionUtils.isEmpty(input)) {
            throw new ArgumentException("Input data cannot be NULL or empty", "input");
        }

        CssStylesheet result = new CssStylesheet(platformId);

        int startIndex = 0;
        // Only the first node is tried as a charset rule. If it is not an AtRule, Operators.as
        // yields null and the result is handed to CharsetRule.parse as is.
        CharsetRule charset = CharsetRule.parse(Operators.as((CssNode) input.get_Item(startIndex), AtRule.class));

        // When a charset rule is found, its encoding goes onto the stylesheet instead of being
        // stored as a rule. The loop then starts at index 1, so a charset at-rule in any later
        // position is handled by parseAtRule like other at-rules.
        if (charset != null) {

            result.setEncoding(charset.getEncoding());

            startIndex++;
        }

        // Each node is handled independently in source order. For duplicate selectors, that order
        // decides which ruleset is already stored when a later one is merged into it.
        for (int i = startIndex; i < input.size(); i++) {
            try {
                CssNode rawRule = input.get_Item(i);

                // A null entry is an internal inconsistency in the syntax pass rather than a CSS
                // error, so it stops the whole parse instead of being reported to errors.
                if (rawRule == null) {
                    throw new InvalidOperationException(
                            "Internal error - NULL value in a top-level rule list after syntax analyzer");
                }

                QualifiedRule qualRule;

                if ((qualRule = Operators.as(rawRule, QualifiedRule.class)) != null) {
                    // parseQualifiedRule returns null when no selector list can be built. Such a
                    // rule is skipped here without adding anything.
                    Ruleset parsedRule = parseQualifiedRule(qualRule, errors);

                    if (parsedRule != null) {
                        // The selector lookup makes the first ruleset with a given selector the
                        // one that is stored. Every later one with an equal selector goes through
                        // the duplicate policy below.
                        if (!result.getRuleSets().containsSelector(parsedRule.getSelector())) {
                            result.getRuleSets().add(parsedRule);
                        } else {
                            // Policy 0 is the one the error message calls 'prohibit'. A duplicate
                            // throws, except for the selector whose text is exactly ".style0".
                            // That selector is merged into the ruleset already stored.
                            if (policyObj.getPolicy() == 0) {

                                if (!".style0".equals(parsedRule.getSelector().toString())) {
                                    // The message reports how many declarations the rejected
                                    // ruleset carried, the stylesheet name and the selector text.
                                    // For example, two top-level ".a" rulesets under policy 0 fail
                                    // on the second one.
                                    throw new InvalidOperationException(StringExtensions.format(
                                            StringExtensions.concat(new String[]{"Cannot add specified ruleset with {0} declarations(s) to '{1}' CSSOM, because there is another top-level ruleset ",
                                                    "with the same selector '{2}' in this CSSOM, and 'selector parsing strategy' option is set to 'prohibit'"}),
                                            parsedRule.getDeclarations().size(), result.getName(),
                                            parsedRule.getSelector().toString()));
                                }

                                // Looks up the stored ruleset for the same selector, passing true
                                // as the lookup flag. Its declarations then absorb the new ones
                                // through merge with true.
                                com.belvovio.editor.htmlcss.css.Ruleset alreadyAdded = result
                                .getRuleSetFor(parsedRule.getSelector(), true);

                                // Merges with true, so the existing ruleset object stays in place
                                // and only its declaration block changes. The new Ruleset object
                                // is dropped.
                                alreadyAdded.getDeclarations().merge(parsedRule.getDeclarations(), true);

                            } else if (policyObj.getPolicy() == 1) {

                                // Policies 1 and 2 both delegate to addOrMerge on the ruleset
                                // collection. They differ only in the boolean passed, which
                                // controls how the collection combines the two rulesets.
                                result.getRuleSets().addOrMerge(parsedRule, false);
                            } else if (policyObj.getPolicy() == 2) {

                                result.getRuleSets().addOrMerge(parsedRule, true);
                            } else {
                                // Any policy value outside 0 to 2 is a programming error. The
                                // message takes the policy's name from DuplicatePolicy.PolicyNames
                                // by index.
                                throw new InvalidOperationException(StringExtensions.format(
                                        "Internal error - Unknown value '{0}' of CssParsingOptions.DuplicateSelectorsSolvingStrategy enum",
                                        DuplicatePolicy.PolicyNames.getAll().get(policyObj.getPolicy())));
                            }
                        }
                    }
                } else {
                    AtRule rawAtRule;

                    // A node that is neither a QualifiedRule nor an AtRule cannot be handled, so
                    // the message names its runtime type to help trace where it came from.
                    if ((rawAtRule = Operators.as(rawRule, AtRule.class)) == null) {
                        throw new InvalidOperationException(StringExtensions.format(
                                "Specified instance of type '{0}', which implements 'IRawRule', is unknown",
                                ObjectExtensions.getType(rawRule).getFullName()));
                    }

                    // parseAtRule returns null for unsupported keywords after recording an error,
                    // so those at-rules are simply left out of the stylesheet.
                    ICssRule parsedRule = parseAtRule(rawAtRule, errors);

                    if (parsedRule != null) {
                        // Both branches call addRule in the same way, so every at-rule type is
                        // appended to the stylesheet in source order.
                        if (parsedRule.getType() == 0) {
                            result.addRule(parsedRule);
                        } else {
                            result.addRule(parsedRule);
                        }
                    }
                }
            } catch (InvalidOperationException exc) {
                // An InvalidOperationException from the loop body is rethrown as a new exception
                // that carries only the original message.
                throw new InvalidOperationException(exc.getMessage());
            } catch (Exception exc) {
                // All other exceptions propagate unchanged.
                throw exc;
            }
        }

        return result;
    }

    /**
     * Parses top-level nodes into a flat list of rules, keeping a leading charset rule as an item
     * instead of folding it into a stylesheet. Unlike parseStylesheet, it applies no
     * duplicate-selector policy and returns the rules in source order. parseRulesInto uses it to
     * read the body of a group at-rule.
     */
    public static List<CssRule> parseRuleList(List<CssNode> input, ErrorList errors) {
        if (errors == null) {
            errors = ErrorList.EMPTY;
        }

        if (CollectionUtils.isEmpty(input)) {
            throw new ArgumentException("Input data cannot be NULL or empty", "input");
        }

        // The list is pre-sized to the input count. This is exact when no at-rule is dropped,
        // since each node yields at most one rule.
        List<CssRule> result = new List<CssRule>(input.size());

        int startIndex = 0;
        // Same leading-charset check as in parseStylesheet, but a charset found here is kept as
        // the first item of the returned list.
        CharsetRule charset = CharsetRule.parse(Operators.as((CssNode) input.get_Item(startIndex), AtRule.class));

        if (charset != null) {
            result.addItem(charset);
            startIndex++;
        }

        for (int i = startIndex; i < input.size(); i++) {
            CssNode rawRule = input.get_Item(i);

            // As in parseStylesheet, a null node means the syntax pass produced an inconsistent
            // list and is treated as fatal.
            if (rawRule == null) {
                throw new InvalidOperationException(
                        "Internal error - NULL value in a top-level rule list after syntax analyzer");
            }

            QualifiedRule qualRule;

            if ((qualRule = Operators.as(rawRule, QualifiedRule.class)) != null) {
                // The qualified-rule result is added as returned, which is null when the selector
                // list could not be built.
                result.addItem(parseQualifiedRule(qualRule, errors));
            } else {
                AtRule rawAtRule;

                if ((rawAtRule = Operators.as(rawRule, AtRule.class)) == null) {
                    throw new InvalidOperationException(StringExtensions.format(
                            "Specified instance of type '{0}', which implements 'IRawRule', is unknown",
                            ObjectExtensions.getType(rawRule).getFullName()));
                }

                // Unsupported at-rules come back as null after an error has been recorded, and
                // only non-null results are added.
                ICssRule parsedRule = parseAtRule(rawAtRule, errors);

                if (parsedRule != null) {
                    result.addItem(parsedRule);
                }
            }
        }

        return result;
    }

    /**
     * A qualified rule becomes a Ruleset only when its prelude yields a selector list. Otherwise
     * the whole rule, block included, is dropped and null is returned.
     */
    private static Ruleset parseQualifiedRule(QualifiedRule rawRule, ErrorList errors) {

        // SelectorParser receives the caller's error list, so selector problems are recorded there
        // before this method returns null.
        SelectorList selectors = SelectorParser.buildSelector(rawRule.getPrelude(), errors);

        if (selectors == null) {
            return null;
        }

        // The block is parsed only after the selector succeeded, so declarations of a rule with a
        // bad selector are never read or reported.
        CssDeclarationBlock declarations = parseDeclarationBlock(rawRule.getBlock(), errors);

        return new Ruleset(selectors, declarations);
    }

    private static ICssRule parseAtRule(AtRule rawRule, ErrorList errors) {
        String name = rawRule.getKeyword().getValue();

        // The charset branch also catches charset rules that are not first in the list. Those are
        // parsed here like any other at-rule.
        if (StringExtensions.equals(name, "charset", (short)5)) {
            return CharsetRule.parse(rawRule);
        } else if (StringExtensions.equals(name, "font-face", (short)5)) {
            return FontFaceParser.parseFontFace(rawRule);
        } else if (StringExtensions.equals(name, "media", (short)5)) {
            return RuleSetBuilder.build(rawRule);
        } else if (StringExtensions.equals(name, "supports", (short)5)) {
            return DeclarationConverter.resolve(rawRule);
        } else if (StringExtensions.equals(name, "page", (short)5)) {
            return PageRuleParser.parsePageRule(rawRule, errors);
        } else if (StringExtensions.equals(name, "namespace", (short)5)) {
            return NamespaceRuleParser.parseNamespace(rawRule, errors);
        } else {
            // Any other keyword, for example "@keyframes", is recorded with the rule's span and
            // skipped. This keeps the rest of the stylesheet parsing.
            String msg = StringExtensions.format("At-rule '{0}' is not supported yet", name);

            errors.addError(new CssError(rawRule.getSpan(), msg));
            return null;
        }
    }

    /**
     * Reads the declarations of a qualified rule's block. It is always called with isPageRule
     * false, so a "size" property here falls through to the generic declaration parser.
     */
    private static CssDeclarationBlock parseDeclarationBlock(SimpleBlock input, ErrorList errors) {

        // A rule without a block is treated as a caller error, unlike an empty or non-brace block,
        // which both produce an empty declaration block.
        if (input == null) {
            throw new NullPointerException("input");
        }

        CssDeclarationBlock result = new CssDeclarationBlock();

        // An empty block such as "a {}" returns a fresh empty CssDeclarationBlock without creating
        // a reader.
        if (input.getValues().size() == 0) {
            return result;
        }

        // The opening token must be type 29. The closing token may be missing, for example in a
        // block left open at end of input, but when present it must be type 30.
        if (input.getOpeningToken().getType() != 29 ||
                input.getClosingToken() != null && input.getClosingToken().getType() != 30) {
            // It's not a regular { block }.
            return result;
        }

        ComponentValueReader reader = new ComponentValueReader(input);

        // The declaration block built here is discarded and replaced by the one built from the
        // reader. The earlier instance only serves the early returns above.
        result = consumeDeclarations(reader, false, errors);

        return result;
    }

    /**
     * Reads declarations until the reader is exhausted. Whitespace and type-23 tokens between
     * declarations are skipped, and each ident starts one declaration, which is handed to
     * consumeDeclaration. Any other token, or a nested block, throws. isPageRule is passed through
     * so that "size" is recognised only in page rules.
     */
    public static CssDeclarationBlock consumeDeclarations(ComponentValueReader reader,
            boolean isPageRule,
            ErrorList errors) {
        // A null error list becomes ErrorList.EMPTY, so declaration parsers can report to it
        // without null checks.
        if (errors == null) {
            errors = ErrorList.EMPTY;
        }

        CssDeclarationBlock declBlock = new CssDeclarationBlock();
        // The isEof guard lets reader.next() be used below without a null check on the returned
        // value.
        while (reader.isEof() == false) {
            // allowing extra semicolons

            ComponentValue value = reader.next();

            // Content type 1 is the case the message calls a SimpleBlock. A declaration block is
            // expected to hold only preserved tokens at this level, so a nested block is an
            // internal error.
            if (value.getContentType() == 1) {
                throw new InvalidOperationException(
                        "Parser error - SimpleBlock should not be inside of conetent of a declaration block");
            } else if (value.getContentType() == 0 && (value.getPreservedToken().getType() == 19 ||
                    value.getPreservedToken().getType() == 23)) {
                // skipped
            } else if (value.getContentType() == 0 && value.getPreservedToken().getType() == 0) {
                // Steps back over the ident just read, because consumeDeclaration expects its
                // first value to be the property-name ident and throws an ArgumentException
                // otherwise.
                reader.rewind(1);
                // A null result means the declaration was dropped by consumeDeclaration, for
                // example when no type-22 token follows the name. Nothing is added then.
                CssDeclaration declRule = consumeDeclaration(reader, isPageRule, errors);

                if (declRule != null) {
                    try {
                        // setDeclaration throws ArgumentException when the block already has a
                        // declaration with this name. The catch decides whether that duplicate is
                        // fatal.
                        declBlock.setDeclaration(declRule);
                    } catch (ArgumentException errDecl) {
                        // duplicated 'border-right' and 'border-bottom' declarations are silently ignored
                        if (!"border-right".equals(declRule.getName()) &&
                                !"border-bottom".equals(declRule.getName())) {
                            // For any other duplicate name, the message lists both declarations'
                            // runtime types and values and the block size, so the two clashing
                            // parses can be compared. It is rethrown with the original exception
                            // as its cause.
                            String msg = StringExtensions.format(
                                    "Cannot add correctly parsed CSS declaration '{0}' of type '{1}' with value '{2}' to the declaration block with {3} declarations, because it already contains a declaration with the same name, that is of type '{4}' and has a value '{5}'",
                                    declRule.getName(), ObjectExtensions.getType(declRule).getFullName(),
                                    declRule.getValue(), declBlock.size(),
                                    ObjectExtensions.getType(declBlock.get_Item(declRule.getName())).getFullName(),
                                    ((CssDeclaration) declBlock.get_Item(declRule.getName())).getValue());

                            throw new InvalidOperationException(msg, errDecl);
                        }
                    }
                }
            } else if (value.getContentType() == 0) {
                // A preserved token of another type at the start of a declaration, such as a
                // number or string, is an internal error. The message includes the whole block's
                // text from the reader's span.
                throw new NotSupportedException(StringExtensions.format(
                        "Internal error - Preserved token with type '{0}' and content '{1}' is not permitted in declaration block. Overall content of input Simple block is '{2}'.",
                        TokenType.getTypeNames().get(value.getPreservedToken().getType()),
                        value.getPreservedToken().toString(), reader.getSpan().getValue()));
            } else {
                // Reached only for content types other than 0 and 1. The message names the content
                // type through ComponentValue.ContentType.
                throw new NotSupportedException(StringExtensions.format(
                        "Internal error - Unknown combination of ContentType ('{0}') in ComponentValue and its content '{1}'",
                        ComponentValue.ContentType.getNames().get(value.getContentType()), value.toString()));
            }
        }

        // The block holds one entry per accepted declaration, keyed by name. A duplicate of
        // border-right or border-bottom leaves the block as setDeclaration left it.
        CssDeclarationBlock result = declBlock;
        return result;
    }

    /**
     * Parses one declaration starting at its name ident. The name is lowercased, optional
     * whitespace and a type-22 token are consumed, and a value parser is chosen by name. Returns
     * null for a type-23 start or when the type-22 token is missing. Throws ArgumentException if
     * the first value is not an ident.
     */
    private static CssDeclaration consumeDeclaration(ComponentValueReader inputSource,
            boolean isPageRule,
            ErrorList errors) {
        if (errors == null) {
            errors = ErrorList.EMPTY;
        }

        // The caller has rewound by one, so this reads the property-name ident that
        // consumeDeclarations already saw.
        ComponentValue current = inputSource.next();

        // A type-23 token in place of a name means there is nothing to parse, so no declaration is
        // produced.
        if (current.getPreservedToken().getType() == 23) {
            return null;
        }

        if (current.getContentType() == 0 && current.getPreservedToken().getType() == 0) {
            // Lowercases the name with invariant culture, so "Margin-Top" and "margin-top" select
            // the same case below.
            String name = StringExtensions.toLowerInvariant(((IdentToken)current.getPreservedToken()).getValue());

            // Whitespace between the name and the type-22 token is allowed and skipped here.
            inputSource.consumeWhitespace();

            ComponentValue next = inputSource.next();
            // next may be null when the block ends right after the name. That case, like any token
            // other than type 22, takes the else branch and drops the declaration.
            if (next != null && next.getContentType() == 0 && next.getPreservedToken().getType() == 22) {
                // Whitespace after the type-22 token is skipped, so each value parser starts at
                // the first token of the value.
                inputSource.consumeWhitespace();

                CssDeclaration result;

                // Each case parses the value with a property-specific parser, then calls
                // seekToType(23, true). This moves the reader past whatever the parser left
                // unread, so leftover value tokens are not taken as the next declaration's name.
                switch (name) {
                    case "background-color":
                        // Passes ErrorList.EMPTY instead of errors, so problems found while
                        // parsing the value are not added to the caller's list. The same holds for
                        // every case below that passes ErrorList.EMPTY.
                        result = ColorParser.parseColorDeclaration(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "background-size":
                        result = BackgroundRecognizer.parseBackgroundSize(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "background-repeat":
                        result = BackgroundRecognizer.parseBackgroundRepeat(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "background-position":
                        result = BackgroundPositionRecognizer.parse(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "background-image":
                        result = BackgroundRecognizer.parseBackgroundImage(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border":
                        result = CssShorthandParser.parseBorder(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-style":
                        result = CssShorthandParser.parseBorderStyle(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-top-style":
                        result = CssShorthandParser.parseBorderTopStyle(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-right-style":
                        result = CssShorthandParser.parseBorderRightStyle(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-bottom-style":
                        result = CssShorthandParser.parseBorderBottomStyle(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-left-style":
                        result = CssShorthandParser.parseBorderLeftStyle(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-width":
                        result = CssShorthandParser.parseBorderWidths(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-top-width":
                        result = CssShorthandParser.parseBorderTopWidth(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-right-width":
                        result = CssShorthandParser.parseBorderRightWidth(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-bottom-width":
                        result = CssShorthandParser.parseBorderBottomWidth(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-left-width":
                        result = CssShorthandParser.parseBorderLeftWidth(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-color":
                        result = CssShorthandParser.parseBorderColors(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-top-color":
                        result = CssShorthandParser.parseBorderTopColor(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-right-color":
                        result = CssShorthandParser.parseBorderRightColor(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-bottom-color":
                        result = CssShorthandParser.parseBorderBottomColor(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-left-color":
                        result = CssShorthandParser.parseBorderLeftColor(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "color":
                        // Unlike background-color, "color" uses the font-color parser and passes
                        // the caller's errors, so its problems do reach the caller's list.
                        result = ColorParser.parseFontColorDeclaration(inputSource, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "font-family":

                        // This is the one case that returns without calling seekToType, so the
                        // reader is left wherever FontFamilyParser stopped.
                        return FontFamilyParser.parseFontFamilyValue(inputSource);
                    case "font-style":
                        // Keyword-only properties share tryParseStructKeyword, which receives the
                        // declaration class as a Class token. For example, "font-style" uses
                        // FontStyleDecl and "display" uses Display.
                        result = PropertyDeclarationParser.tryParseStructKeyword(FontStyleDecl.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "font-variant":
                        result = PropertyDeclarationParser.tryParseStructKeyword(FontVariant.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "font-weight":
                        result = PropertyDeclarationParser.tryParseFontWeight(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "font-stretch":
                        result = PropertyDeclarationParser.tryParseStructKeyword(FontStretch.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "font-size":
                        result = PropertyDeclarationParser.tryParseFontSize(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "line-height":
                        result = PropertyDeclarationParser.tryParseLineHeight(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "letter-spacing":
                        result = PropertyDeclarationParser.tryParseLetterSpacing(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "word-spacing":
                        result = PropertyDeclarationParser.tryParseWordSpacing(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "tab-size":
                        result =
                                TabSizeParser.parseTabSize(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-decoration":
                        result = TextDecorationRecognizer.parseTextDecoration(inputSource, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-decoration-color":
                        result =
                                TextDecorationRecognizer.parseTextDecorationColor(inputSource, true, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-decoration-line":
                        result =
                                TextDecorationRecognizer.parseTextDecorationLine(inputSource, true, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-decoration-style":
                        result =
                                TextDecorationRecognizer.parseTextDecorationStyle(inputSource, true, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-decoration-thickness":
                        result =
                                TextDecorationRecognizer.parseTextDecorationThickness(inputSource, true, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-indent":
                        result = PropertyDeclarationParser.tryParseTextIndent(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-rendering":
                        result = PropertyDeclarationParser
                                .tryParseStructKeyword(TextRendering.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "list-style-position":
                        result = PropertyDeclarationParser.tryParseStructKeyword(ListStylePosition.class,
                                inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "list-style-type":
                        result =
                                ListStyleTypeParser.parseListStyleType(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "padding":
                        result = PaddingParser.parsePadding(inputSource, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "padding-top":
                    case "padding-right":
                    case "padding-bottom":
                    case "padding-left":
                        // The four padding sides share one parser, which receives the lowercased
                        // name to know which side it builds.
                        result = PaddingParser.parsePaddingKeyword(inputSource, name);
                        inputSource.seekToType(23, true);
                        return result;
                    case "margin":
                        // The shorthand "margin" is parsed as a whole, while the side properties
                        // below pass a side index in top, right, bottom, left order: 0, 1, 2 and
                        // 3.
                        result = MarginParser.parseMargin(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "margin-top":
                        // For example, "margin-top" passes 0 and "margin-left" passes 3.
                        result =
                                MarginParser.parseMarginSide(inputSource, (byte)0, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "margin-right":
                        result =
                                MarginParser.parseMarginSide(inputSource, (byte)1, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "margin-bottom":
                        result =
                                MarginParser.parseMarginSide(inputSource, (byte)2, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "margin-left":
                        result =
                                MarginParser.parseMarginSide(inputSource, (byte)3, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "counter-increment":
                        result = CountersRecognizer.tryParseCounterIncrement(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "counter-reset":
                        result = CountersRecognizer.tryParseCounterReset(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "float":
                        result =
                                PropertyDeclarationParser.tryParseStructKeyword(Float.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "clear":
                        result =
                                PropertyDeclarationParser.tryParseStructKeyword(Clear.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "box-sizing":
                        result = PropertyDeclarationParser.tryParseStructKeyword(BoxSizing.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "display":
                        result = PropertyDeclarationParser.tryParseStructKeyword(Display.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "overflow":
                        result = PropertyDeclarationParser.tryParseStructKeyword(Overflow.class,
                                inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "page-break-after":
                        result =
                                PropertyDeclarationParser.tryParseStructKeyword(PageBreakAfter.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "page-break-before":
                        result =
                                PropertyDeclarationParser.tryParseStructKeyword(PageBreakBefore.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "page":
                        result = PageParser.parsePage(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "size":
                        // 'size' is a page-size declaration only inside a page rule
                        if (isPageRule) {
                            // Only reached when consumeDeclarations was called with isPageRule
                            // true, which never happens on the qualified-rule path of this class.
                            result = PageSizeParser.parseSize(inputSource, ErrorList.EMPTY);
                            inputSource.seekToType(23, true);
                            return result;
                        }
                        // Leaving the switch sends "size" outside a page rule to the generic
                        // parseDeclaration below instead of returning null.
                        break;
                    case "width":
                        result =
                                CoordinateRecognizer.parse(Width.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "height":
                        result =
                                CoordinateRecognizer.parse(Height.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "top":
                        result =
                                CoordinateRecognizer.parse(Top.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "bottom":
                        result =
                                CoordinateRecognizer.parse(Bottom.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "left":
                        result =
                                CoordinateRecognizer.parse(Left.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "right":
                        result =
                                CoordinateRecognizer.parse(Right.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "max-width":
                        result =
                                CoordinateRecognizer.parse(MaxWidth.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "max-height":
                        result =
                                CoordinateRecognizer.parse(MaxHeight.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "min-width":
                        result =
                                CoordinateRecognizer.parse(MinWidth.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "min-height":
                        result =
                                CoordinateRecognizer.parse(MinHeight.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "visibility":
                        result = PropertyDeclarationParser
                                .tryParseStructKeyword(Visibility.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "white-space":
                        result = PropertyDeclarationParser
                                .tryParseStructKeyword(WhiteSpace.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "word-wrap":
                        result = PropertyDeclarationParser.tryParseStructKeyword(WordWrap.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "writing-mode":
                        result = PropertyDeclarationParser.tryParseStructKeyword(WritingMode.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-align":
                        result = PropertyDeclarationParser.tryParseStructKeyword(TextAlign.class,
                                inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-align-last":
                        result = PropertyDeclarationParser
                                .tryParseStructKeyword(TextAlignLast.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "text-transform":
                        result = PropertyDeclarationParser.tryParseStructKeyword(TextTransform.class,
                                inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "vertical-align":
                        result = PropertyDeclarationParser.tryParseStructKeyword(VerticalAlign.class,
                                inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "position":
                        result =
                                PropertyDeclarationParser.tryParseStructKeyword(Position.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "z-index":
                        result =
                                PropertyDeclarationParser.tryParseZIndex(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "column-count":
                        result =
                                ColumnRecognizer
                                                        .parseColumnCount(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "column-width":
                        result =
                                ColumnRecognizer
                                                        .parseColumnWidth(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "column-gap":
                        result =
                                ColumnRecognizer
                                                        .parseColumnGap(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "column-rule-width":
                        result =
                                ColumnRecognizer
                                                        .parseColumnRuleWidth(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "column-rule-style":
                        result =
                                ColumnRecognizer.parseColumnRuleStyle(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "align-items":
                        result =
                                AlignItemsParser.parseValue(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "hyphens":
                        result =
                                PropertyDeclarationParser.tryParseStructKeyword(Hyphens.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "pointer-events":
                        result = PropertyDeclarationParser.tryParseStructKeyword(PointerEvents.class,
                                inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "box-shadow":
                        result = BoxShadowParser.parseBoxShadow(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-collapse":
                        result = PropertyDeclarationParser
                                .tryParseStructKeyword(BorderCollapse.class, inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "border-spacing":
                        result =
                                BorderSpacingParser.parseBorderSpacing(inputSource, errors);
                        inputSource.seekToType(23, true);
                        return result;
                    case "caption-side":
                        result = PropertyDeclarationParser.tryParseStructKeyword(CaptionSide.class,
                                inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "content":
                        // "content" is kept as a raw value rather than being broken into typed
                        // parts.
                        result = PropertyDeclarationParser.parseRawValue(inputSource);
                        inputSource.seekToType(23, true);
                        return result;
                    case "clip-path":
                        result = ClipPathParser.parseClipPath(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "transform":
                        result = TransformParser.parseTransform(inputSource, ErrorList.EMPTY);
                        inputSource.seekToType(23, true);
                        return result;
                    case "-aw-import":
                        // "-aw-import" is the last named case and passes the caller's errors to
                        // ImportParser.
                        result = ImportParser.parseImport(inputSource, errors);
                        inputSource.seekToType(23, true);
                        return result;
                }

                // any other property is parsed as a generic declaration
                return PropertyDeclarationParser.parseDeclaration(inputSource, name);
            } else {
                // The name is not followed by a type-22 token, so the rest up to the next type-23
                // token is skipped and no error is recorded.
                inputSource.seekToType(23, true);
                return null;
            }
        } else {
            // Reached when the first value is not a preserved ident. consumeDeclarations only
            // calls this after reading an ident, so this signals a broken reader state rather than
            // bad CSS.
            throw new ArgumentException(
                    StringExtensions.concat(new String[]{
                            "Internal error - Invalid state of the CSS recognizer: first consumed component value in the ",
                            "'ConsumeOneDeclaration' method is not a preserved ident-token"}),
                    "inputSource");
        }
    }

    /**
     * Reads one value from the reader and maps it to a CssValue. Idents become a keyword value,
     * and "inherit", "initial" and "unset" get dedicated codes. "!important", with or without
     * whitespace after the '!', becomes code 5. Numeric tokens convert to a Length. Returns null
     * for non-token content, a type-23 token or a number that cannot convert.
     */
    public static CssValue consumeSimpleValue(ComponentValueReader inputSource) {
        // A null reader is rejected with NullPointerException, matching parseDeclarationBlock's
        // handling of a null block.
        if (inputSource == null) {
            throw new NullPointerException("inputSource");
        }

        ComponentValue value = inputSource.next();

        // Callers must not call this at end of input. A null from next() is reported as an
        // internal error instead of returning null.
        if (value == null) {
            throw new InvalidOperationException(
                    "Internal error - Input Simple Block Source should not be depleted (EOF) while trying to consume one simple value");
        }

        // Non-token content, such as a block or a function, is not a simple value, so null is
        // returned and the reader stays past that value.
        if (value.getContentType() != 0) {
            return null;
        }

        CssToken token = value.getPreservedToken();

        switch (token.getType()) {
            // Idents are compared against the three global keywords with StringExtensions.equals.
            // Any other ident, for example "bold", is kept as text in the CssValue.
            case 0:
                String ident = ((IdentToken)token).getValue();

                if (StringExtensions.equals(ident, "inherit", (short)5)) {
                    return new CssValue((byte)2); // inherit
                } else if (StringExtensions.equals(ident, "initial", (short)5)) {
                    return new CssValue((byte)3); // initial
                } else if (StringExtensions.equals(ident, "unset", (short)5)) {
                    return new CssValue((byte)4); // unset
                }

                // The ident is stored with its original case. Only the three keyword checks above
                // go through StringExtensions.equals.
                return new CssValue(ident);
            case 8:
                DelimToken delimToken = (DelimToken)token;

                // '!' is the only delim accepted. Any other delim, for example '/', throws below.
                if (delimToken.getChar() == '!') {
                    // '!' is followed by 'important', either immediately or after a whitespace token

                    ComponentValue next = inputSource.next();

                    // A '!' at the very end of the block has no keyword to read, which is treated
                    // as an internal error.
                    if (next == null) {
                        throw new NotSupportedException(
                                "Internal error - Delim Token with value '!', after which the simple block source is depleted");
                    } else if (next.getContentType() != 0) {
                        throw new NotSupportedException(StringExtensions.format(
                                StringExtensions.concat(new String[]{
                                        "Internal error - Delim Token with value '!', after which the '{0}' entity has occured, while",
                                        " Preserved token is expecting"}),
                                ComponentValue.ContentType.getNames().get(next.getContentType())));
                    }

                    // Trace for "! important": '!' is read, next is the whitespace token of type
                    // 19, afterSpaceToken is the ident "important", and code 5 is returned. Only
                    // one whitespace token is allowed between the two.
                    if (next.getPreservedToken().getType() == 19) {
                        // whitespace between '!' and the keyword

                        ComponentValue afterSpaceToken = inputSource.next();
                        if (afterSpaceToken == null) {
                            throw new NotSupportedException(
                                    StringExtensions.concat(new String[]{
                                            "Internal error - Delim Token with value '!', followed by a Whitespace token, after",
                                            " which the simple block source is depleted"}));
                        } else if (afterSpaceToken.getContentType() != 0) {
                            throw new NotSupportedException(StringExtensions.format(
                                    StringExtensions.concat(new String[]{
                                            "Internal error - Delim Token with value '!', followed by a Whitespace token, after",
                                            " which the '{0}' entity has occured, while Preserved token is expecting"}),
                                    ComponentValue.ContentType.getNames().get(afterSpaceToken.getContentType())));
                        } else if (afterSpaceToken.getPreservedToken().getType() != 0) {
                            throw new NotSupportedException(StringExtensions.format(
                                    StringExtensions.concat(new String[]{
                                            "Internal error - Delim Token with value '!', followed by a Whitespace token, after",
                                            " which the Preserved token of '{0}' type has occured, while Ident token is expecting"}),
                                    TokenType
                                                .getTypeNames()
                                                .get(afterSpaceToken.getPreservedToken().getType())));
                        }

                        // The cast is safe because the checks above throw unless the token type is
                        // 0, the ident type.
                        String importanted = ((IdentToken)afterSpaceToken.getPreservedToken()).getValue();

                        // Any ident other than "important" after "! " throws. For example, "! foo"
                        // is reported with its value in the message.
                        if (StringExtensions.equals("important", importanted, (short)4)) {
                            return new CssValue((byte)5); // important
                        }

                        throw new NotSupportedException(StringExtensions.format(
                                StringExtensions.concat(new String[]{
                                        "Internal error - Delim Token with value '!', followed by a Whitespace token, is followed",
                                        " by a Preserved token of Ident type, but its value is '{0}', while only 'important' keyword is expecting"}),
                                importanted));
                    } else if (next.getPreservedToken().getType() == 0) {
                        // !important
                        String importanted = ((IdentToken)next.getPreservedToken()).getValue();

                        // Trace for "!important": next is the ident "important" read right after
                        // '!', so code 5 is returned without a whitespace step.
                        if (StringExtensions.equals("important", importanted, (short)4)) {
                            return new CssValue((byte)5); // important
                        }

                        throw new NotSupportedException(StringExtensions.format(
                                StringExtensions.concat(new String[]{
                                        "Internal error - Delim Token with value '!' is immediately followed by a Preserved token",
                                        " of Ident type, but its value is '{0}', while only 'important' keyword is expecting"}),
                                importanted));
                    } else {
                        // After '!', only an ident or a whitespace token is accepted. Any other
                        // token type is named in the message and thrown.
                        throw new NotSupportedException(StringExtensions.format(
                                StringExtensions.concat(new String[]{
                                        "Internal error - Delim Token with value '!' is immediately followed by a Preserved token",
                                        " of '{0}' type, while only Ident token and Whitespace token are allowed"}),
                                TokenType.getTypeNames().get(next.getPreservedToken().getType())));
                    }
                } else {
                    // The char value is formatted into the message so the unsupported delim can be
                    // identified.
                    throw new NotSupportedException(StringExtensions.format(
                            "Internal error - Unsupported Delim Token with value '{0}'",
                            delimToken.getChar()));
                }
            // Types 9, 10 and 11 all share the NumericTokenBase path and are converted to a
            // Length.
            case 9:
            case 10:
            case 11:

                NumericTokenBase numericToken = (NumericTokenBase)token;

                // Passes null as the second argument to toLength. A null result means the number
                // could not be taken as a length.
                Length length = NumericTokenBase.toLength(numericToken, null);

                // A numeric token that cannot be converted gives null, the same as non-token
                // content, instead of throwing.
                if (length == null) {
                    return null;
                }

                return new CssValue(length);

            // A type-23 token yields null, so callers can tell that no value was read at that
            // position.
            case 23:
                return null;
            default:
                // Any other token type, such as a string or hash, is unsupported here, and the
                // message names it through TokenType.
                throw new NotSupportedException(
                        StringExtensions.format(
                                "Internal error - Unsupported token type '{0}' with value '{1}'",
                                TokenType.getTypeNames().get(token.getType()),
                                token.toString()));
        }
    }

    /**
     * Parses the rules inside a group at-rule's block and attaches them to conditionalGroup.
     * Rulesets and block rules get the group as parent and are added to its rules. Other at-rules
     * are reported to errors and left out. A null entry or an unknown rule type throws.
     */
    public static void parseRulesInto(SimpleBlock simpleBlock, GroupRule conditionalGroup, ErrorList errors) {
        if (errors == null) {
            errors = ErrorList.EMPTY;
        }

        // The block's contents first go through CssParser.parseBlockRules to get top-level nodes,
        // then through the same parseRuleList used at stylesheet level.
        List<CssNode> ruleTree = CssParser.parseBlockRules(new ComponentValueReader(simpleBlock));
        // parseRuleList throws ArgumentException when the block yields no nodes, for example for
        // an empty "@media print {}".
        List<CssRule> rules = parseRuleList(ruleTree, errors);

        // An explicit iterator is used so the finally block can dispose it when it implements
        // IDisposable.
        Iterator iterator = rules.iterator();
        try {
            while (iterator.hasNext()) {
                CssRule rule = (CssRule) iterator.next();
                Ruleset ruleset;

                // Rulesets are tried first. Setting the parent before adding links the rule to its
                // group.
                if ((ruleset = Operators.as(rule, Ruleset.class)) != null) {
                    ruleset.setParent(conditionalGroup);
                    conditionalGroup.getRules().addItem(ruleset);
                } else {
                    IBlockRule blockRule;

                    // IBlockRule is tested before IAtRule, so a rule that implements both is
                    // nested in the group instead of being reported as an error.
                    if ((blockRule = Operators.as(rule, IBlockRule.class)) != null) {
                        blockRule.setParent(conditionalGroup);
                        conditionalGroup.getRules().addItem(blockRule);
                    } else {
                        IAtRule atRule;

                        // Reached only by at-rules that are not block rules. For example, a
                        // charset rule inside the block is reported here and not added to the
                        // group.
                        if ((atRule = Operators.as(rule, IAtRule.class)) != null) {
                            // non-nested at-rules cannot be nested in conditional group at-rules

                            String msg = StringExtensions.format(
                                    StringExtensions.concat(new String[]{
                                            "Parse error - Non-nested at-rule '{0}-{1}' (that implements INonNestedAtRule) cannot be",
                                            " nested inside conditional group at-rule '{2}-{3}'"}),
                                    atRule.getIdentifier(),
                                    AtRuleKind.getAll().get(atRule.getType()),
                                    conditionalGroup.getIdentifier(),
                                    AtRuleKind.getAll().get(conditionalGroup.getType()));

                            // The error has no span, and both names are printed with their
                            // AtRuleKind labels taken by type index.
                            errors.addError(new CssError(null, msg));
                        } else if (rule == null) {
                            // parseRuleList adds qualified-rule results without a null check, so a
                            // ruleset whose selector could not be built reaches this branch and
                            // throws.
                            throw new NullReferenceException("Internal error - ICssRule instance cannot be NULL at this point");
                        } else {
                            // A non-null rule of no known kind is an internal error, and the
                            // message names its runtime type.
                            throw new InvalidOperationException(
                                    StringExtensions.format(
                                            "Internal error - Unknown implementation of the 'ICssRule' interface: '{0}'",
                                            ObjectExtensions.getType(rule).getFullName()));
                        }
                    }
                }
            }
        } finally {
            // The iterator is disposed whether the loop ends normally or throws, but only when it
            // implements IDisposable.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
