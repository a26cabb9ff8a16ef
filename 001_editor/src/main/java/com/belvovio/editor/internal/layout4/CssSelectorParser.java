/*
 * Turns a list of RtfToken values into a selector object tree, returning null whenever the tokens
 * do not form a selector it accepts. The static parse creates a fresh parser for each call, and
 * parseSelector reads one compound followed by a chain of combinators, each carrying its own
 * compound. Every parse method reads the shared cursor (position, current, next) and moves it only
 * through advance and accept, so each method starts where the previous one stopped. A null from
 * any step is passed straight up, which makes the whole parse fail rather than skip input.
 * Namespace prefixes are resolved through the NamedStyleMap given to parse.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class CssSelectorParser {
  /**
   * Each parse works on its own instance, so this cursor state is never shared between calls.
   */
  private ArrayList<RtfToken> tokens;
  private int position;
  /**
   * A two-token lookahead: next is used to tell a combinator after whitespace from a descendant
   * combinator, and to spot namespace prefixes and class starts.
   */
  private RtfToken current, next;
  private NamedStyleMap namespaces;

  /**
   * The lookup indices follow this order, as the case comments below show: 0-3 are the
   * pseudo-element names, 4-8 take an argument, and 9-20 are plain names.
   */
  private static final KeywordTable PSEUDO_CLASS_NAMES = new KeywordTable(
      "before", "after", "first-line", "first-letter",
      "lang", "nth-child", "nth-last-child", "nth-of-type", "nth-last-of-type",
      "root", "empty", "first-child", "last-child", "first-of-type", "last-of-type", "only-child", "only-of-type",
      "link", "active", "visited", "hover"
  );

  private CssSelectorParser(ArrayList<RtfToken> tokens, NamedStyleMap namespaces) {
    this.tokens = tokens;
    this.namespaces = namespaces;
  }

  static CssSelector parse(ArrayList<RtfToken> tokens, NamedStyleMap namespaces) {
    return new CssSelectorParser(tokens, namespaces).parseSelector();
  }

  private CssSelector parseSelector() {
    position = 0;
    // A null or empty token list gives no selector.
    if (tokens == null || position >= tokens.size()) {
      return null;
    }
    current = position < tokens.size() ? tokens.get(position) : RtfToken.endMarker;
    // With a single token, next is already the end marker.
    next = position + 1 < tokens.size() ? tokens.get(position + 1) : RtfToken.endMarker;

    AbstractNodeMatcher cp = parseCompound();
    if (cp == null) {
      return null;
    }

    ArrayList<NamedResource> combinators = parseCombinators();
    if (combinators == null) {
      return null;
    }

    if (combinators.size() > 0) {
      // isRoot is accepted only on the last compound of a chain: the leading compound and every
      // combinator but the last are checked.
      if (cp.isRoot()) {
        return null;
      }

      for (int i = 0; i < combinators.size() - 1; i++) {
        AbstractNodeMatcher cp2 = combinators.get(i).getResource();
        if (cp2.isRoot()) {
          return null;
        }
      }
      return new CompositeTextSpan(cp, combinators);
    }
    return cp;
  }

  /**
   * Each loop pass must consume tokens or return null; any token that does not start a combinator
   * ends the whole parse with null.
   */
  private ArrayList<NamedResource> parseCombinators() {
    ArrayList<NamedResource> result = new ArrayList<NamedResource>();
    while (!current.isEnd()) {
      // Whitespace is skipped only when a combinator character follows it. Otherwise the
      // whitespace token stays current and becomes a descendant combinator, so "a b" yields a
      // descendant and "a > b" yields a child.
      if (current.isGroupStart() && (next.matchesChar('+') || next.matchesChar('>') || next.matchesChar('~'))) {
        // combinators may be optionally enclosed in whitespace
        skipWhitespace();
      }
      RtfToken cur = current;
      NamedResource cmb;
      if (cur.matchesChar('+')) {
        cmb = parseAdjacentSibling();
      } else if (cur.matchesChar('>')) {
        cmb = parseChild();
      } else if (cur.matchesChar('~')) {
        cmb = parseGeneralSibling();
      } else if (cur.isGroupStart()) {
        cmb = parseDescendant();
      } else {
        return null;
      }
      if (cmb == null) {
        return null;
      }
      ListUtil.add(result, cmb);
    }

    return result;
  }

  /**
   * The sibling, child and adjacent methods share one shape: accept a type 8 token, cast it to
   * CharToken, check its character, skip at most one whitespace token, then parse the compound
   * that follows.
   */
  private GeneralSiblingCombinator parseGeneralSibling() {
    RtfToken tok;
    if ((tok = accept(8)) == null || ((CharToken) tok).getValue() != '~') {
      return null;
    }
    skipWhitespace();
    AbstractNodeMatcher cp;
    if ((cp = parseCompound()) == null) {
      return null;
    }
    return new GeneralSiblingCombinator(cp);
  }

  private NestedPathDescriptor parseChild() {
    RtfToken tok;
    if ((tok = accept(8)) == null || ((CharToken) tok).getValue() != '>') {
      return null;
    }
    skipWhitespace();
    AbstractNodeMatcher cp;
    if ((cp = parseCompound()) == null) {
      return null;
    }
    return new NestedPathDescriptor(cp);
  }

  private FormulaAddition parseAdjacentSibling() {
    RtfToken tok;
    if ((tok = accept(8)) == null || ((CharToken) tok).getValue() != '+') {
      return null;
    }
    skipWhitespace();
    AbstractNodeMatcher cp;
    if ((cp = parseCompound()) == null) {
      return null;
    }
    return new FormulaAddition(cp);
  }

  /**
   * Fails unless current is a type 12 token; whitespace skipping happens in parseCombinators, not
   * here.
   */
  private SpacedMarkupWrapper parseDescendant() {
    if (accept(12) == null) {
      return null;
    }
    AbstractNodeMatcher cp;
    if ((cp = parseCompound()) == null) {
      return null;
    }
    return new SpacedMarkupWrapper(cp);
  }

  /**
   * Folds the simple selectors from right to left: [s0, s1, s2] becomes CompositePattern(s0,
   * CompositePattern(s1, s2)).
   */
  private AbstractNodeMatcher parseCompound() {
    AbstractHtmlSaver sel;
    if ((sel = parseLeadingSelector()) == null) {
      return null;
    }

    ArrayList<AbstractHtmlSaver> selectors;
    if ((selectors = parseSimpleSelectors()) == null) {
      return null;
    }

    if (selectors.size() == 0) {
      return sel;
    }

    selectors.add(0, sel);
    AbstractNodeMatcher condition = selectors.get(selectors.size() - 1);
    // The loop skips the last element, so a PseudoSelector is allowed only at the end:
    // "p.x::before" parses, while "p::before.x" gives null.
    for (int i = selectors.size() - 2; i >= 0; i--) {
      AbstractHtmlSaver selector = selectors.get(i);
      if (selector instanceof PseudoSelector) {
        return null;
      }
      condition = new CompositePattern(selector, condition);
    }
    return condition;
  }

  private ArrayList<AbstractHtmlSaver> parseSimpleSelectors() {
    ArrayList<AbstractHtmlSaver> selectors = new ArrayList<AbstractHtmlSaver>();
    while (!current.matchesChar('+') && !current.matchesChar('>') && !current.matchesChar('~') &&
        !current.isGroupStart() && !current.isEnd()
        ) {
      // An unexpected token inside a compound fails the parse rather than ending the compound.
      if (!isClassStart() &&
          current.getType() != 3 &&
          current.getType() != 22 &&
          current.getType() != 15
          ) {
        return null;
      }
      AbstractHtmlSaver sel;
      if ((sel = parseSimpleSelector()) == null) {
        return null;
      }
      ListUtil.add(selectors, sel);
    }
    return selectors;
  }

  private AbstractHtmlSaver parseSimpleSelector() {
    if (isClassStart()) {
      return parseClass();
    }
    switch (current.getType()) {
      case 3:
        return parseHash();
      case 22:
        return parseAttribute();
      case 15:
        return parsePseudo();
      default:
        return null;
    }
  }

  private AbstractHtmlSaver parseLeadingSelector() {
    // A compound may begin without a type selector, for example with a class or id.
    if (current.getType() != 0 && !current.matchesChar('*') && !current.matchesChar('|')) {
      return parseSimpleSelector();
    }
    return parseTypeSelector();
  }

  /**
   * Called with the type 1 "not" token still current; accept(1) consumes it. At most one
   * whitespace token is skipped on each side of the argument, and a type 19 token must close it.
   */
  private NegatedSelector parseNot() {
    if (accept(1) == null) {
      return null;
    }
    skipWhitespace();
    AbstractHtmlSaver arg;
    if ((arg = parseNotArgument()) == null) {
      return null;
    }
    // A pseudo-element or a nested negation is rejected as the argument.
    if (arg instanceof PseudoSelector) {
      return null;
    }
    if (arg instanceof NegatedSelector) {
      return null;
    }
    skipWhitespace();
    if (accept(19) == null) {
      return null;
    }
    return new NegatedSelector(arg);
  }

  private AbstractHtmlSaver parseNotArgument() {
    if (isClassStart()) {
      return parseClass();
    }
    if (current.matchesChar('*') || current.matchesChar('|')) {
      return parseTypeSelector();
    }
    switch (current.getType()) {
      case 0:
        return parseTypeSelector();
      case 3:
        return parseHash();
      case 22:
        return parseAttribute();
      case 15:
        return parsePseudo();
      default:
        return null;
    }
  }

  /**
   * After the leading type 15 token, the next token picks the branch. A type 0 name whose index is
   * 0-3 is treated as a pseudo-element; any other type 0 name goes to parseIdentPseudo; a type 1
   * token is either a negation or a functional pseudo-class.
   */
  private AbstractHtmlSaver parsePseudo() {
    if (accept(15) == null) {
      return null;
    }

    switch (current.getType()) {
      case 0:
        switch (PSEUDO_CLASS_NAMES.lookup(StringUtils.normalize(((TextToken2) current).getText()))) {
          case 0:
          case 1:
          case 2:
          case 3:
            return parsePseudoClass();
          default:
            return parseIdentPseudo();
        }
      case 1:
        String Str = ((TextToken2) current).getText();
        String str2 = StringUtils.normalize(Str);
        if ("not".equals(str2)) {
          return parseNot();
        }
        return parseFunctionalPseudo();
      case 15:
        // The double form accepts only the four pseudo-element names, since parsePseudoClass
        // returns null for any other.
        advance(); // CSS3 pseudo-element notation
        return parsePseudoClass();
      default:
        return null;
    }
  }

  private AbstractHtmlSaver parseFunctionalPseudo() {
    TextToken2 tok;
    if ((tok = (TextToken2) accept(1)) == null) {
      return null;
    }
    skipWhitespace();

    // Collects the argument tokens up to the closing type 19 token. Whitespace is kept, but only
    // right after a non-whitespace token: hadWhitespace is true after a non-whitespace token, and
    // two whitespace tokens in a row fail.
    ArrayList<RtfToken> selectors = new ArrayList<RtfToken>();
    boolean hadWhitespace = false;
    while (current.getType() != 19 && !current.isEnd()) {
      if (current.isGroupStart()) {
        if (!hadWhitespace) {
          return null; // consecutive whitespace
        }
        ListUtil.add(selectors, current);
        hadWhitespace = false;
      } else {
        hadWhitespace = true;
        ListUtil.add(selectors, current);
      }
      advance();
    }

    // Running out of tokens before the closing token fails here.
    if (accept(19) == null) {
      return null;
    }

    return createFunctionalPseudo(tok.getText(), selectors);
  }

  /**
   * An argument that SingleTextParser or NthExpression cannot read fails the whole selector, as
   * does a name outside indices 4-8.
   */
  private static AbstractHtmlSaver createFunctionalPseudo(String name, ArrayList<RtfToken> selectors) {
    switch (PSEUDO_CLASS_NAMES.lookup(StringUtils.normalize(name))) {
      case 4: // lang

        String language = SingleTextParser.parse(selectors);
        if (language != null) {
          return new LangSelector(language);
        }
        return null;

      case 5: // nth-child

        NthExpression nth = NthExpression.parse(selectors);
        if (nth != null) {
          return new NthChildSelector(nth);
        }
        return null;

      case 6: // nth-last-child
        nth = NthExpression.parse(selectors);
        if (nth != null) {
          return new NthLastChildSelector(nth);
        }
        return null;

      case 7: // nth-of-type
        nth = NthExpression.parse(selectors);
        if (nth != null) {
          return new NthOfTypeSelector(nth);
        }
        return null;

      case 8: // nth-last-of-type
        nth = NthExpression.parse(selectors);
        if (nth != null) {
          return new NthLastOfTypeSelector(nth);
        }
        return null;

      default: // unknown functional pseudo-class
        return null;
    }
  }

  /**
   * Indices 0-3 never reach this method from parsePseudo, so its default branch covers
   * argument-taking names used without an argument (4-8) and unknown names.
   */
  private AbstractHtmlSaver parseIdentPseudo() {
    TextToken2 tok;
    if ((tok = (TextToken2) accept(0)) == null) {
      return null;
    }
    String name = StringUtils.normalize(tok.getText());

    switch (PSEUDO_CLASS_NAMES.lookup(name)) {
      case 9: // root
        return new RootSelector();

      case 10: // empty
        return new EmptyPseudoClass();

      // The first-child, last-child, first-of-type and last-of-type cases each reuse their nth
      // counterpart with a fixed NthExpression(0, 1) instead of a separate class.
      case 11: // first-child
        return new NthChildSelector(new NthExpression(0, 1));

      case 12: // last-child
        return new NthLastChildSelector(new NthExpression(0, 1));

      case 13: // first-of-type
        return new NthOfTypeSelector(new NthExpression(0, 1));

      case 14: // last-of-type
        return new NthLastOfTypeSelector(new NthExpression(0, 1));

      case 15: // only-child
        return new OnlyChildSelector();

      case 16: // only-of-type
        return new OnlyOfTypeSelector();

      case 17: // link
        return new LinkSelector();

      case 18: // active
      case 19: // visited
      case 20: // hover
        // These three share one class, told apart only by the normalized name.
        return new LiteralPrefix(name);

      default:
        return null;
    }
  }

  private AbstractHtmlSaver parsePseudoClass() {
    TextToken2 tok;
    if ((tok = (TextToken2) accept(0)) == null) {
      return null;
    }
    String name = tok.getText();
    int kind;
    // The kind values do not follow table order: first-line maps to 4 and first-letter to 3. The
    // name passed on keeps its original case.
    switch (PSEUDO_CLASS_NAMES.lookup(StringUtils.normalize(name))) {
      case 0: // before
        kind = 1;
        break;
      case 1: // after
        kind = 2;
        break;
      case 2: // first-line
        kind = 4;
        break;
      case 3: // first-letter
        kind = 3;
        break;
      default:
        return null;
    }
    return new PseudoSelector(kind, name);
  }

  private AbstractHtmlSaver parseAttribute() {
    if (accept(22) == null) {
      return null;
    }
    skipWhitespace();

    AttributeMatcher ns;
    // Unlike type selectors, an attribute without a prefix gets NO_NAMESPACE, not the map's
    // default.
    if ((ns = parseNamespacePrefix(AttributeMatcher.NO_NAMESPACE)) == null) {
      return null;
    }
    TextToken2 tok;
    if ((tok = (TextToken2) accept(0)) == null) {
      return null;
    }
    skipWhitespace();

    // The attribute name is normalized; the value is not. A null here still lets the closing token
    // be checked, but the result stays null.
    AbstractHtmlSaver sel = parseAttributeMatch(ns, StringUtils.normalize(tok.getText()));

    if (accept(23) == null) {
      return null;
    }
    return sel;
  }

  /**
   * Called with current just after the name. A closing type 23 token means presence only, and it
   * is left for parseAttribute to consume.
   */
  private AbstractHtmlSaver parseAttributeMatch(AttributeMatcher ns, String ln) {
    if (current.getType() == 8) {
      char type = ((CharToken) current).getValue();

      // two-character operators such as ^= end with '='
      if (type == '^' || type == '$' || type == '*' || type == '~' || type == '|') {
        advance();
        if (!current.matchesChar('=')) {
          return null;
        }
      }

      advance();
      skipWhitespace();
      String value;
      if ((value = parseAttributeValue()) == null) {
        return null;
      }
      skipWhitespace();

      // Any other operator character has already consumed a token and a value before it fails
      // here.
      switch (type) {
        case'=':
          return new EqualityCondition(ns, ln, value);
        case'*':
          return new AttributeContainsCondition(ns, ln, value);
        case'^':
          return new StartsWithCondition(ns, ln, value);
        case'~':
          return new IncludesMatcher(ns, ln, value);
        case '$':
          return new EndsWithSelector(ns, ln, value);
        case '|':
          return new DashMatchAttribute(ns, ln, value);
        default:
          return null;
      }
    } else if (current.getType() == 23) {
      return new NonEmptyAttr(ns, ln);
    } else {
      return null;
    }
  }

  private String parseAttributeValue() {
    RtfToken tok;
    // Only type 0 and type 4 tokens count as values, and both are read as TextToken2.
    switch ((tok = current).getType()) {
      case 0:
      case 4:
        advance();
        return ((TextToken2) tok).getText();
      default:
        return null;
    }
  }

  /**
   * Reached only when isClassStart holds, so the token after the skipped period is already known
   * to be type 0. The class name keeps its case.
   */
  private CssClassSelector parseClass() {
    advance(); // skip period

    TextToken2 tok;
    if ((tok = (TextToken2) accept(0)) == null) {
      return null;
    }
    return new CssClassSelector(tok.getText());
  }

  private AbstractHtmlSaver parseHash() {
    TypedText tok;
    // A type 3 token whose flag is false is not accepted as an id.
    if ((tok = (TypedText) accept(3)) == null || !tok.getFlag()) {
      return null;
    }
    return new IdSelector(tok.getText());
  }

  /**
   * An unprefixed type selector gets the map's default namespace; "*" matches any type, and a type
   * 0 name is normalized.
   */
  private AbstractHtmlSaver parseTypeSelector() {
    AttributeMatcher ns;
    if ((ns = parseNamespacePrefix(namespaces.getDefaultStyle())) == null) {
      return null;
    }

    if (current.matchesChar('*')) {
      advance();
      return new AnyTypeMatcher(ns);
    }

    if (current.getType() == 0) {
      TextToken2 tok = (TextToken2) current;
      advance();
      String Str = StringUtils.normalize(tok.getText());
      String str2 = Str;
      return new FontNameMatcher(ns, str2);
    }

    return null;
  }

  /**
   * Handles three forms. "ns|x" and "*|x" consume two tokens; "|x" consumes one and gives
   * NO_NAMESPACE; without a prefix nothing is consumed and defaultResult is returned. For
   * "svg|rect", current is "svg" and next is '|', so getStyle("svg") is used with the raw text and
   * current ends on "rect".
   */
  private AttributeMatcher parseNamespacePrefix(AttributeMatcher defaultResult) {
    boolean hasNs;
    if (current.matchesChar('*') || current.getType() == 0) {
      // The check for '=' two tokens ahead keeps "[foo|=bar]" from being read as a namespace
      // prefix.
      hasNs = next.matchesChar('|') && !isFollowedByEquals('=');
    } else if (current.matchesChar('|')) {
      advance();
      return AttributeMatcher.NO_NAMESPACE;
    } else {
      return null;
    }

    if (hasNs) {
      AttributeMatcher ns;
      if (current.getType() == 0) {
        TextToken2 tok = (TextToken2) current;
        // A prefix that is not in the map fails the selector.
        if ((ns = namespaces.getStyle(tok.getText())) == null) {
          return null;
        }

      } else {
        ns = AttributeMatcher.ANY_NAMESPACE;
      }

      advance();
      advance();
      return ns;
    } else {
      return defaultResult;
    }
  }

  /**
   * Once position reaches the list size, current and next both stay the end marker, so parse loops
   * that test isEnd are sure to stop. With two tokens, the cursor goes from position 0 to 1 (next
   * becomes the end marker), then to 2 (current becomes the end marker), and stays there.
   */
  private void advance() {
    if (position < tokens.size()) {
      current = next;
      position++;
      next = position + 1 < tokens.size() ? tokens.get(position + 1) : RtfToken.endMarker;
    }
  }

  /**
   * On a mismatch, nothing is consumed and null is returned; on a match, the consumed token is
   * returned so callers can cast and read it.
   */
  private RtfToken accept(int type) {
    RtfToken tok;
    if ((tok = current).getType() != type) {
      return null;
    }
    advance();
    return tok;
  }

  /**
   * Skips at most one whitespace token.
   */
  private void skipWhitespace() {
    if (current.isGroupStart()) {
      advance();
    }
  }

  /**
   * A period counts only if a type 0 token follows it; otherwise parseSimpleSelectors rejects it.
   */
  private boolean isClassStart() {
    return current.matchesChar('.') && next.getType() == 0;
  }

  private boolean isFollowedByEquals(char c) {
    // Near the end of the list there is no token two places ahead, so the answer is false.
    if (position + 2 >= tokens.size()) {
      return false;
    }
    RtfToken tok = tokens.get(position + 2);
    return tok.matchesChar('=');
  }

}
