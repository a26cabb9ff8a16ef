/*
 * Turns a stream of XPath-style tokens into a syntax tree, which parse() returns cast to
 * PathSegmentList. Control descends one private method per grammar level: expression, or, and,
 * equality, relational, additive, multiplicative and unary, then unions, paths, steps and names.
 * Each method picks its branch from up to four lookahead token types and calls the level below.
 * Every method adds the tokens it consumes and the trees its callees return as children of a fresh
 * adaptor root, then stores the processed root and its first and last tokens in a small result
 * object. The inherited input, the ParserState and the adaptor field are the only state, and each
 * pushFollow before a sub-rule call is undone by decrementing state.followPointer once that call
 * returns. A syntax error is caught in the method where it arises, reported, recovered from and
 * replaced by an error node, so the caller keeps building around it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpath;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.LongBitSet;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.NoViableAlternativeException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ObjectBox;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ParserState;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TokenInput;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.CommonTokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.tree.TokenStream;

// Recursive-descent parser for XPath expressions; builds its tree through the adaptor.
public class XPathParser extends BaseParser {
    /**
     * Indexed by token type: each TOKEN_ constant below equals the index of its name here, for
     * example TOKEN_PATHSEP is 28 and entry 28 is "PATHSEP". The first four entries take types 0
     * to 3, so real tokens begin at 4. getTokenNames hands out this same array, so changing its
     * order or length changes the names every caller sees.
     */
    public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "ABRPATH", "APOS", "AT", "AxisName", "CC", "COLON", "COMMA", "Digits", "DOT", "DOTDOT", "GE", "LBRAC", "LE", "LESS", "Literal", "LPAR", "MINUS", "MORE", "MUL", "NCName", "NCNameChar", "NCNameStartChar", "NodeType", "Number", "PATHSEP", "PIPE", "PLUS", "QUOT", "RBRAC", "RPAR", "Whitespace", "'!='", "'$'", "'='", "'and'", "'div'", "'mod'", "'or'", "'processing-instruction'" };
    /**
     * The -1 that several lookahead tests below accept as a legal next type is this constant's
     * value; it lies outside the index range of tokenNames.
     */
    public static final int TOKEN_EOF = -1;
    /**
     * The quoted keyword and symbol tokens take types 35 to 42, after all the named tokens. The
     * decision code tests these numbers as literals rather than through the constants, so
     * renumbering a token also means editing those literals.
     */
    public static final int TOKEN_NE = 35;
    public static final int TOKEN_DOLLAR = 36;
    public static final int TOKEN_EQ = 37;
    public static final int TOKEN_AND = 38;
    public static final int TOKEN_DIV = 39;
    public static final int TOKEN_MOD = 40;
    public static final int TOKEN_OR = 41;
    public static final int TOKEN_PROCESSING_INSTRUCTION = 42;
    /**
     * Named tokens run from 4 to 34 in the same order as tokenNames. Range tests below such as
     * 12..13 (DOT, DOTDOT), 22..23 (MUL, NCName), 16..17 (LE, LESS) and 39..40 ('div', 'mod')
     * depend on these values staying adjacent.
     */
    public static final int TOKEN_ABRPATH = 4;
    public static final int TOKEN_APOS = 5;
    public static final int TOKEN_AT = 6;
    public static final int TOKEN_AXIS_NAME = 7;
    public static final int TOKEN_CC = 8;
    public static final int TOKEN_COLON = 9;
    public static final int TOKEN_COMMA = 10;
    public static final int TOKEN_DIGITS = 11;
    public static final int TOKEN_DOT = 12;
    public static final int TOKEN_DOTDOT = 13;
    public static final int TOKEN_GE = 14;
    public static final int TOKEN_LBRAC = 15;
    public static final int TOKEN_LE = 16;
    public static final int TOKEN_LESS = 17;
    public static final int TOKEN_LITERAL = 18;
    public static final int TOKEN_LPAR = 19;
    public static final int TOKEN_MINUS = 20;
    public static final int TOKEN_MORE = 21;
    public static final int TOKEN_MUL = 22;
    public static final int TOKEN_NCNAME = 23;
    public static final int TOKEN_NCNAME_CHAR = 24;
    public static final int TOKEN_NCNAME_START_CHAR = 25;
    public static final int TOKEN_NODE_TYPE = 26;
    public static final int TOKEN_NUMBER = 27;
    public static final int TOKEN_PATHSEP = 28;
    public static final int TOKEN_PIPE = 29;
    public static final int TOKEN_PLUS = 30;
    public static final int TOKEN_QUOT = 31;
    public static final int TOKEN_RBRAC = 32;
    public static final int TOKEN_RPAR = 33;
    public static final int TOKEN_WHITESPACE = 34;
    /**
     * Each followSetN is a LongBitSet that no more than one call site passes to match or
     * pushFollow, next to the token or rule it expects there. Many sets hold equal values, but
     * because each site has its own constant, the set for one site can be changed without touching
     * any other.
     */
    public static final LongBitSet followSet1 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet2 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet3 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet4 = new LongBitSet(new long[] { 4398126215360L });
    public static final LongBitSet followSet5 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet6 = new LongBitSet(new long[] { 4398126215360L });
    public static final LongBitSet followSet7 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet8 = new LongBitSet(new long[] { 268435474L });
    public static final LongBitSet followSet9 = new LongBitSet(new long[] { 4398126215360L });
    public static final LongBitSet followSet10 = new LongBitSet(new long[] { 268435474L });
    public static final LongBitSet followSet11 = new LongBitSet(new long[] { 4398126203072L });
    public static final LongBitSet followSet12 = new LongBitSet(new long[] { 32770L });
    public static final LongBitSet followSet13 = new LongBitSet(new long[] { 32770L });
    public static final LongBitSet followSet14 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet15 = new LongBitSet(new long[] { 256L });
    public static final LongBitSet followSet16 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet17 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet18 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet19 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet20 = new LongBitSet(new long[] { 524288L });
    public static final LongBitSet followSet21 = new LongBitSet(new long[] { 262144L });
    public static final LongBitSet followSet22 = new LongBitSet(new long[] { 8589934592L });
    public static final LongBitSet followSet23 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet24 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet25 = new LongBitSet(new long[] { 4294967296L });
    public static final LongBitSet followSet26 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet27 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet28 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet29 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet30 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet31 = new LongBitSet(new long[] { 8589934592L });
    public static final LongBitSet followSet32 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet33 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet34 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet35 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet36 = new LongBitSet(new long[] { 524288L });
    public static final LongBitSet followSet37 = new LongBitSet(new long[] { 4475840114896L });
    public static final LongBitSet followSet38 = new LongBitSet(new long[] { 8589935616L });
    public static final LongBitSet followSet39 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet40 = new LongBitSet(new long[] { 8589935616L });
    public static final LongBitSet followSet41 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet42 = new LongBitSet(new long[] { 536870914L });
    public static final LongBitSet followSet43 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet44 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet45 = new LongBitSet(new long[] { 536870912L });
    public static final LongBitSet followSet46 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet47 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet48 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet49 = new LongBitSet(new long[] { 268435474L });
    public static final LongBitSet followSet50 = new LongBitSet(new long[] { 4398126215360L });
    public static final LongBitSet followSet51 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet52 = new LongBitSet(new long[] { 32770L });
    public static final LongBitSet followSet53 = new LongBitSet(new long[] { 32770L });
    public static final LongBitSet followSet54 = new LongBitSet(new long[] { 2199023255554L });
    public static final LongBitSet followSet55 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet56 = new LongBitSet(new long[] { 2199023255554L });
    public static final LongBitSet followSet57 = new LongBitSet(new long[] { 274877906946L });
    public static final LongBitSet followSet58 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet59 = new LongBitSet(new long[] { 274877906946L });
    public static final LongBitSet followSet60 = new LongBitSet(new long[] { 171798691842L });
    public static final LongBitSet followSet61 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet62 = new LongBitSet(new long[] { 171798691842L });
    public static final LongBitSet followSet63 = new LongBitSet(new long[] { 2310146L });
    public static final LongBitSet followSet64 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet65 = new LongBitSet(new long[] { 2310146L });
    public static final LongBitSet followSet66 = new LongBitSet(new long[] { 1074790402L });
    public static final LongBitSet followSet67 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet68 = new LongBitSet(new long[] { 1074790402L });
    public static final LongBitSet followSet69 = new LongBitSet(new long[] { 1649271635970L });
    public static final LongBitSet followSet70 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet71 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet72 = new LongBitSet(new long[] { 1649267441666L });
    public static final LongBitSet followSet73 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet74 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet75 = new LongBitSet(new long[] { 4467250180304L });
    public static final LongBitSet followSet76 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet77 = new LongBitSet(new long[] { 514L });
    public static final LongBitSet followSet78 = new LongBitSet(new long[] { 8388736L });
    public static final LongBitSet followSet79 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet80 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet81 = new LongBitSet(new long[] { 12583040L });
    public static final LongBitSet followSet82 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet83 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet84 = new LongBitSet(new long[] { 512L });
    public static final LongBitSet followSet85 = new LongBitSet(new long[] { 4194304L });
    public static final LongBitSet followSet86 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet87 = new LongBitSet(new long[] { 2L });
    public static final LongBitSet followSet88 = new LongBitSet(new long[] { 2L });
    /**
     * Builds every tree node: each rule gets its nil root, token nodes, processed value and error
     * nodes from this object. Replacing it therefore changes the kind of tree that parse()
     * returns.
     */
    protected TokenStream adaptor;

    /**
     * Starts from a fresh ParserState, so this parser's followPointer and errorRecovery flag are
     * not shared with any other parser.
     */
    public XPathParser(TokenInput tokenInput) {
        this(tokenInput, new ParserState());
    }

    /**
     * If the same ParserState is passed to several parsers, they all read and write one
     * followPointer and one errorRecovery flag.
     */
    public XPathParser(TokenInput tokenInput, ParserState sharedState) {
        super(tokenInput, sharedState);
        // Each parser gets its own new adaptor here, before init runs. Use setAdaptor before parse
        // if a different tree type is needed.
        this.adaptor = new CommonTokenStream();
        init();
    }

    public TokenStream getAdaptor() {
        return this.adaptor;
    }

    /**
     * Every rule reads this.adaptor at each step, so a replacement set between parses governs
     * every node the next parse builds.
     */
    public void setAdaptor(TokenStream adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Returns the static array itself rather than a copy, so all callers share it.
     */
    @Override
    public String[] getTokenNames() {
        return tokenNames;
    }

    @Override
    public String getGrammarFileName() {
        return "XPathAntlr.g";
    }

    /**
     * Runs the top rule and casts its tree to PathSegmentList, so the adaptor must produce that
     * type from rulePostProcessing, or from errorNode when the top rule fails, or a
     * ClassCastException is thrown here. Syntax errors do not leave this method as exceptions,
     * because each rule catches its own RecognitionException.
     */
    public PathSegmentList parse() {
        return (PathSegmentList)parseXPath().getValue();
    }

    // xpath : expr
    private XPathResult parseXPath() {
        XPathResult result = new XPathResult();
        // Read before anything is consumed, so the start boundary and any error node cover the
        // expression from its first token.
        result.setStart(input.lookAheadToken(1));
        try {
            // As in every rule here, a nil root from the adaptor collects children in source
            // order. No token is ever made a parent, so the structure comes only from which rule
            // added which child.
            Object root = this.adaptor.createNil();
            // Pushed just before the sub-rule and popped by the decrement right after it returns.
            // Every call to a parse method in this class is bracketed this way, and dropping
            // either half leaves followPointer off by one for the rest of the parse.
            pushFollow(followSet1);
            ExprResult exprResult = parseExpr();
            state.followPointer--;
            this.adaptor.addChild(root, exprResult.getValue());
            // Lookahead -1 gives the last token consumed so far, which after parseExpr is the
            // final token of the expression.
            result.setStop(input.lookAheadToken(-1));
            // The stored value is whatever rulePostProcessing returns for the root. The token
            // boundaries are then set on that value, not on the root itself.
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            // reportError and recover are called before the error node is built, so the node's end
            // token is read after recover has been given the input. The method then returns
            // normally with the error node as its value, which is how every rule below lets its
            // caller carry on.
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // locationPath : relativeLocationPath | absoluteLocationPath
    private LocationPathResult parseLocationPath() {
        LocationPathResult result = new LocationPathResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            // The initial 2 is never read: the tests below either assign alt or throw.
            int alt = 2;
            int type = input.lookAheadType(1);
            // Tokens that can open a step choose the relative path: AT and AxisName (6..7), DOT
            // and DOTDOT (12..13), MUL and NCName (22..23), NodeType (26) and
            // 'processing-instruction' (42). ABRPATH (4) or PATHSEP (28) choose the absolute path.
            // Example: a leading DOTDOT, type 13, takes alternative 1.
            if ((type >= 6 && type <= 7) || (type >= 12 && type <= 13) || (type >= 22 && type <= 23) || type == 26 || type == 42) {
                alt = 1;
            }
            else if (type == 4 || type == 28) {
                alt = 2;
            } else {
                // Any other first token throws; the catch below reports it and returns an error
                // node in place of a path.
                throw new NoViableAlternativeException("", 1, 0, input);
            }

            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet2);
                    // The two branches differ only in the callee and the follow set pushed; either
                    // way the path tree becomes the only child of this rule's root.
                    RelativeLocationPathResult relativePathResult = parseRelativeLocationPath();
                    state.followPointer--;
                    this.adaptor.addChild(root, relativePathResult.getValue());
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet3);
                    AbsoluteLocationPathResult absolutePathResult = parseAbsoluteLocationPath();
                    state.followPointer--;
                    this.adaptor.addChild(root, absolutePathResult.getValue());
                    break;
                }
                default:
                    break;
            }

            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // absoluteLocationPath : PATHSEP relativeLocationPath | ABRPATH relativeLocationPath
    private AbsoluteLocationPathResult parseAbsoluteLocationPath() {
        AbsoluteLocationPathResult result = new AbsoluteLocationPathResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt = 2;
            int type = input.lookAheadType(1);
            // One token decides between PATHSEP (28) and ABRPATH (4). Both branches then do the
            // same work, keeping the matched separator as the first child so the tree records
            // which separator opened the path.
            if (type == 28) {
                alt = 1;
            }
            else if (type == 4) {
                alt = 2;
            } else {
                throw new NoViableAlternativeException("", 2, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    // match returns the separator token it consumed. Building its node before the
                    // path is added keeps the children in source order.
                    TreeNode separator = (TreeNode)match(input, 28, followSet4);
                    Object separatorTree = this.adaptor.create(separator);
                    this.adaptor.addChild(root, separatorTree);
                    pushFollow(followSet5);
                    // A relative path must follow the separator. If the next token cannot open a
                    // step, parseStep catches its own exception, so this method still completes,
                    // with an error node nested under the path child.
                    RelativeLocationPathResult relativePathResult = parseRelativeLocationPath();
                    state.followPointer--;
                    this.adaptor.addChild(root, relativePathResult.getValue());
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    TreeNode separator = (TreeNode)match(input, 4, followSet6);
                    Object separatorTree = this.adaptor.create(separator);
                    this.adaptor.addChild(root, separatorTree);
                    pushFollow(followSet7);
                    RelativeLocationPathResult relativePathResult = parseRelativeLocationPath();
                    state.followPointer--;
                    this.adaptor.addChild(root, relativePathResult.getValue());
                    break;
                }
                default:
                    break;
            }

            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // relativeLocationPath : step ((PATHSEP | ABRPATH) step)*
    private RelativeLocationPathResult parseRelativeLocationPath() {
        RelativeLocationPathResult result = new RelativeLocationPathResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet8);
            // The first step is read unconditionally. On a token that cannot open a step, this
            // gives an error node from parseStep rather than an empty path.
            StepResult stepResult = parseStep();
            state.followPointer--;
            this.adaptor.addChild(root, stepResult.getValue());
            // Trace for NCName PATHSEP NCName ABRPATH DOT: the first step; then PATHSEP and a
            // step; then ABRPATH and the DOT step. The next token is not a separator, so loop
            // becomes 0. The root ends with five children, flat and in source order.
            int loop = 1;
            do {
                int alt = 2;
                int type = input.lookAheadType(1);
                // Only ABRPATH (4) and PATHSEP (28) continue the path. Any other token ends the
                // loop and is left for the caller.
                if (type == 4 || type == 28) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        // The token is captured before consume so it can still be turned into a
                        // node afterwards. Both separator kinds share this branch, and each node
                        // keeps its own token type.
                        TreeNode separator = input.lookAheadToken(1);
                        if (input.lookAheadType(1) != 4 && input.lookAheadType(1) != 28) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        this.adaptor.addChild(root, this.adaptor.create(separator));
                        // Clears the shared errorRecovery flag once a token has been consumed by
                        // hand, so a flag set by an earlier error does not outlast a token that
                        // matched.
                        state.errorRecovery = false;
                        pushFollow(followSet10);
                        StepResult nextStepResult = parseStep();
                        state.followPointer--;
                        this.adaptor.addChild(root, nextStepResult.getValue());
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            // Stop is read after the loop has ended, so it is the last token of the final step,
            // never the token that stopped the loop.
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // step : axisSpecifier nodeTest predicate* | abbreviatedStep
    private StepResult parseStep() {
        StepResult result = new StepResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt = 2;
            int type = input.lookAheadType(1);
            // Every token that can open a step, except DOT and DOTDOT, chooses the
            // axis-plus-node-test form. DOT (12) or DOTDOT (13) choose the abbreviated step, which
            // takes no predicates in this rule.
            if ((type >= 6 && type <= 7) || (type >= 22 && type <= 23) || type == 26 || type == 42) {
                alt = 1;
            }
            else if (type >= 12 && type <= 13) {
                alt = 2;
            } else {
                throw new NoViableAlternativeException("", 5, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet11);
                    // The axis specifier may consume nothing. For a leading NCName it adds no
                    // child to its root and leaves the name for parseNodeTest, which is called at
                    // once.
                    AxisSpecifierResult axisResult = parseAxisSpecifier();
                    state.followPointer--;
                    this.adaptor.addChild(root, axisResult.getValue());
                    pushFollow(followSet12);
                    NodeTestResult nodeTestResult = parseNodeTest();
                    state.followPointer--;
                    this.adaptor.addChild(root, nodeTestResult.getValue());
                    int loop = 1;
                    do {
                        int predicateAlt = 2;
                        // Each LBRAC (15) starts another predicate, added after the node test.
                        // Example: NCName LBRAC Number RBRAC LBRAC Number RBRAC gives children for
                        // the axis specifier, the node test and two predicates.
                        if (input.lookAheadType(1) == 15) {
                            predicateAlt = 1;
                        }
                        switch (predicateAlt) {
                            case 1: {
                                pushFollow(followSet13);
                                PredicateResult predicateResult = parsePredicate();
                                state.followPointer--;
                                this.adaptor.addChild(root, predicateResult.getValue());
                                break;
                            }
                            default:
                                loop = 0;
                                break;
                        }
                    }
                    while (loop != 0);
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet14);
                    // An abbreviated step is a single DOT or DOTDOT token; an LBRAC after it is
                    // not consumed here.
                    AbbreviatedStepResult abbreviatedStepResult = parseAbbreviatedStep();
                    state.followPointer--;
                    this.adaptor.addChild(root, abbreviatedStepResult.getValue());
                    break;
                }
                default:
                    break;
            }

            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // axisSpecifier : AxisName CC | AT?
    private AxisSpecifierResult parseAxisSpecifier() {
        AxisSpecifierResult result = new AxisSpecifierResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt = 2;
            int type = input.lookAheadType(1);
            // An AxisName can mean two things, so the second token decides. CC (8) makes it an
            // explicit axis; a token that may follow a node-test name makes it a plain name, and
            // this rule then consumes nothing. Example: AxisName CC NCName takes two tokens here;
            // AxisName PATHSEP takes none, and the AxisName becomes the node test.
            if (type == 7) {
                int nextType = input.lookAheadType(2);
                if (nextType == 8) {
                    alt = 1;
                }
                else if ((nextType == -1) || (nextType == 4) || ((nextType >= 9) && (nextType <= 10)) || ((nextType >= 14) && (nextType <= 17)) || ((nextType >= 20) && (nextType <= 22)) || ((nextType >= 28) && (nextType <= 30)) || ((nextType >= 32) && (nextType <= 33)) || (nextType == 35) || ((nextType >= 37) && (nextType <= 41))) {
                    alt = 2;
                } else {
                    throw new NoViableAlternativeException("", 7, 1, input);
                }
            }
            else if ((type == 6) || ((type >= 22) && (type <= 23)) || (type == 26) || (type == 42)) {
                alt = 2;
            } else {
                throw new NoViableAlternativeException("", 7, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    // An explicit axis always adds exactly two nodes, the AxisName and the CC.
                    TreeNode axisName = (TreeNode)match(input, 7, followSet15);
                    Object axisNameTree = this.adaptor.create(axisName);
                    this.adaptor.addChild(root, axisNameTree);
                    // CC is matched straight after the AxisName; the decision above has already
                    // seen it as the second token.
                    TreeNode doubleColon = (TreeNode)match(input, 8, followSet16);
                    Object doubleColonTree = this.adaptor.create(doubleColon);
                    this.adaptor.addChild(root, doubleColonTree);
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    int atAlt = 2;
                    // AT is matched only when it is the next token. For MUL, NCName, NodeType,
                    // 'processing-instruction' or a plain AxisName, the root is left without
                    // children.
                    if (input.lookAheadType(1) == 6) {
                        atAlt = 1;
                    }
                    switch (atAlt) {
                        case 1: {
                            TreeNode at = (TreeNode)match(input, 6, followSet17);
                            Object atTree = this.adaptor.create(at);
                            this.adaptor.addChild(root, atTree);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }

            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // nodeTest : nameTest | NodeType | 'processing-instruction' LPAR Literal RPAR
    private NodeTestResult parseNodeTest() {
        NodeTestResult result = new NodeTestResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt;
            // One token decides: AxisName, MUL or NCName (7, 22, 23) go to parseNameTest, NodeType
            // (26) is a single-token test, and 'processing-instruction' (42) opens the four-token
            // form. An AxisName arrives here only when parseAxisSpecifier left it unconsumed.
            switch (input.lookAheadType(1)) {
                case 7:
                case 22:
                case 23:
                    alt = 1;
                    break;
                case 26:
                    alt = 2;
                    break;
                case 42:
                    alt = 3;
                    break;
                default:
                    throw new NoViableAlternativeException("", 8, 0, input);
            }

            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet18);
                    NameTestResult nameTestResult = parseNameTest();
                    state.followPointer--;
                    this.adaptor.addChild(root, nameTestResult.getValue());
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    // The NodeType token is taken on its own and becomes the only child.
                    TreeNode nodeType = (TreeNode)match(input, 26, followSet19);
                    Object nodeTypeTree = this.adaptor.create(nodeType);
                    this.adaptor.addChild(root, nodeTypeTree);
                    break;
                }
                case 3: {
                    root = this.adaptor.createNil();
                    // Exactly four tokens are matched in order: 'processing-instruction', LPAR,
                    // Literal, RPAR. All four, parentheses included, are kept as children. This
                    // branch has no form without the Literal.
                    TreeNode instruction = (TreeNode)match(input, 42, followSet20);
                    Object instructionTree = this.adaptor.create(instruction);
                    this.adaptor.addChild(root, instructionTree);
                    TreeNode leftParen = (TreeNode)match(input, 19, followSet21);
                    Object leftParenTree = this.adaptor.create(leftParen);
                    this.adaptor.addChild(root, leftParenTree);
                    TreeNode literal = (TreeNode)match(input, 18, followSet22);
                    Object literalTree = this.adaptor.create(literal);
                    this.adaptor.addChild(root, literalTree);
                    TreeNode rightParen = (TreeNode)match(input, 33, followSet23);
                    Object rightParenTree = this.adaptor.create(rightParen);
                    this.adaptor.addChild(root, rightParenTree);
                    break;
                }
                default:
                    break;
            }

            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // predicate : LBRAC expr RBRAC
    private PredicateResult parsePredicate() {
        PredicateResult result = new PredicateResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            // The brackets stay in the tree around the expression, so a predicate's root has three
            // children: LBRAC, the expression and RBRAC.
            TreeNode leftBracket = (TreeNode)match(input, 15, followSet24);
            Object leftBracketTree = this.adaptor.create(leftBracket);
            this.adaptor.addChild(root, leftBracketTree);
            pushFollow(followSet25);
            // The inner expression re-enters the whole precedence chain through parseExpr, so a
            // predicate may hold any expression, including paths with their own predicates.
            // Nesting depth is limited only by the Java call stack.
            ExprResult exprResult = parseExpr();
            state.followPointer--;
            this.adaptor.addChild(root, exprResult.getValue());
            // RBRAC is matched once the expression has ended. None of the expression loops
            // continues on RBRAC, so they all stop in front of it.
            TreeNode rightBracket = (TreeNode)match(input, 32, followSet26);
            Object rightBracketTree = this.adaptor.create(rightBracket);
            this.adaptor.addChild(root, rightBracketTree);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // abbreviatedStep : DOT | DOTDOT
    private AbbreviatedStepResult parseAbbreviatedStep() {
        AbbreviatedStepResult result = new AbbreviatedStepResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            TreeNode dot = input.lookAheadToken(1);
            // Accepts only the range 12..13, DOT or DOTDOT, which relies on those two types being
            // adjacent. Any other type throws before anything is consumed.
            if (input.lookAheadType(1) < 12 || input.lookAheadType(1) > 13) {
                throw new MismatchedSetException(null, input);
            }
            input.consume();
            // The node is built from the token captured before consume, that is, the DOT or DOTDOT
            // just passed.
            this.adaptor.addChild(root, this.adaptor.create(dot));
            state.errorRecovery = false;
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // expr : orExpr
    private ExprResult parseExpr() {
        ExprResult result = new ExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet28);
            // Consumes no tokens itself; its root receives the or-expression as its only child.
            // Every expression position enters the precedence chain through this rule: the top
            // level, predicates, parentheses and function arguments.
            OrExprResult orExprResult = parseOrExpr();
            state.followPointer--;
            this.adaptor.addChild(root, orExprResult.getValue());
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // primaryExpr : variableReference | LPAR expr RPAR | Literal | Number | functionCall
    private PrimaryExprResult parsePrimaryExpr() {
        PrimaryExprResult result = new PrimaryExprResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt;
            // One token picks the branch: '$' (36) a variable, LPAR (19) a parenthesised
            // expression, Literal (18), Number (27), and AxisName or NCName (7, 23) a function
            // call. A name is taken as a call without checking for LPAR because this rule is
            // reached only through parseFilterExpr from parsePathExpr, whose lookahead already
            // found LPAR after the name.
            switch (input.lookAheadType(1)) {
                case 7:
                case 23:
                    alt = 5;
                    break;
                case 18:
                    alt = 3;
                    break;
                case 19:
                    alt = 2;
                    break;
                case 27:
                    alt = 4;
                    break;
                case 36:
                    alt = 1;
                    break;
                default:
                    throw new NoViableAlternativeException("", 9, 0, input);
            }

            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet29);
                    VariableReferenceResult variableResult = parseVariableReference();
                    state.followPointer--;
                    this.adaptor.addChild(root, variableResult.getValue());
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    // The parentheses stay in the tree around the inner expression, giving LPAR,
                    // expression and RPAR as children.
                    TreeNode leftParen = (TreeNode)match(input, 19, followSet30);
                    Object leftParenTree = this.adaptor.create(leftParen);
                    this.adaptor.addChild(root, leftParenTree);
                    pushFollow(followSet31);
                    ExprResult exprResult = parseExpr();
                    state.followPointer--;
                    this.adaptor.addChild(root, exprResult.getValue());
                    // RPAR is matched once the inner expression ends. No expression loop continues
                    // on RPAR, so every nested level stops in front of it.
                    TreeNode rightParen = (TreeNode)match(input, 33, followSet32);
                    Object rightParenTree = this.adaptor.create(rightParen);
                    this.adaptor.addChild(root, rightParenTree);
                    break;
                }
                case 3: {
                    root = this.adaptor.createNil();
                    TreeNode literal = (TreeNode)match(input, 18, followSet33);
                    Object literalTree = this.adaptor.create(literal);
                    this.adaptor.addChild(root, literalTree);
                    break;
                }
                case 4: {
                    root = this.adaptor.createNil();
                    // A Number, like a Literal, becomes a single child.
                    TreeNode number = (TreeNode)match(input, 27, followSet34);
                    Object numberTree = this.adaptor.create(number);
                    this.adaptor.addChild(root, numberTree);
                    break;
                }
                case 5: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet35);
                    // The whole function-call tree becomes the only child: name, parentheses,
                    // arguments and commas.
                    FunctionCallResult functionCallResult = parseFunctionCall();
                    state.followPointer--;
                    this.adaptor.addChild(root, functionCallResult.getValue());
                    break;
                }
                default:
                    break;
            }

            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // functionCall : functionName LPAR (expr (COMMA expr)*)? RPAR
    private FunctionCallResult parseFunctionCall() {
        FunctionCallResult result = new FunctionCallResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet36);
            // The name may carry a prefix, so it is read as a qualified name before LPAR is
            // matched.
            FunctionNameResult functionNameResult = parseFunctionName();
            state.followPointer--;
            this.adaptor.addChild(root, functionNameResult.getValue());
            TreeNode leftParen = (TreeNode)match(input, 19, followSet37);
            Object leftParenTree = this.adaptor.create(leftParen);
            this.adaptor.addChild(root, leftParenTree);
            int alt = 2;
            int type = input.lookAheadType(1);
            // These are the token types that can begin an expression, including ABRPATH, MINUS
            // (20), PATHSEP (28), Literal, LPAR, Number and '$'. Any other token, usually RPAR,
            // skips the argument list. Example: NCName LPAR RPAR gives three children: name, LPAR
            // and RPAR.
            if ((type == 4) || ((type >= 6) && (type <= 7)) || ((type >= 12) && (type <= 13)) || ((type >= 18) && (type <= 20)) || ((type >= 22) && (type <= 23)) || ((type >= 26) && (type <= 28)) || (type == 36) || (type == 42)) {
                alt = 1;
            }
            switch (alt) {
                case 1: {
                    pushFollow(followSet38);
                    ExprResult argumentResult = parseExpr();
                    state.followPointer--;
                    this.adaptor.addChild(root, argumentResult.getValue());
                    // Each COMMA (10) adds the comma and one more argument, all flat under the
                    // same root. Three arguments give name, LPAR, expression, COMMA, expression,
                    // COMMA, expression, RPAR: eight children in all.
                    int loop = 1;
                    do {
                        int commaAlt = 2;
                        if (input.lookAheadType(1) == 10) {
                            commaAlt = 1;
                        }
                        switch (commaAlt) {
                            case 1: {
                                // match consumes the COMMA. The next argument is then parsed in
                                // full before the loop looks for another comma.
                                TreeNode comma = (TreeNode)match(input, 10, followSet39);
                                Object commaTree = this.adaptor.create(comma);
                                this.adaptor.addChild(root, commaTree);
                                pushFollow(followSet40);
                                ExprResult nextArgumentResult = parseExpr();
                                state.followPointer--;
                                this.adaptor.addChild(root, nextArgumentResult.getValue());
                                break;
                            }
                            default:
                                loop = 0;
                                break;
                        }
                    }
                    while (loop != 0);
                    break;
                }
                default:
                    break;
            }

            // RPAR is matched whether or not any arguments were read.
            TreeNode rightParen = (TreeNode)match(input, 33, followSet41);
            Object rightParenTree = this.adaptor.create(rightParen);
            this.adaptor.addChild(root, rightParenTree);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // unionExpr : pathExpr (PIPE unionExpr)? | PATHSEP PIPE unionExpr
    private UnionExprResult parseUnionExpr() {
        UnionExprResult result = new UnionExprResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt = 2;
            int type = input.lookAheadType(1);
            // Expression starts other than MINUS and PATHSEP go straight to a path expression.
            // MINUS is absent because this rule is called only from parseUnaryExpr, after its
            // minus signs, and from itself, after a PIPE.
            if ((type == 4) || ((type >= 6) && (type <= 7)) || ((type >= 12) && (type <= 13)) || ((type >= 18) && (type <= 19)) || ((type >= 22) && (type <= 23)) || ((type >= 26) && (type <= 27)) || (type == 36) || (type == 42)) {
                alt = 1;
            }
            else if (type == 28) {
                // PATHSEP needs a second token. PIPE (29) means a bare separator joined to a union
                // (alternative 2); a token that can open a step means an absolute path
                // (alternative 1). Example: PATHSEP NCName takes alternative 1 and PATHSEP PIPE
                // NCName takes alternative 2. Any other second token throws.
                int nextType = input.lookAheadType(2);
                if (nextType == 29) {
                    alt = 2;
                }
                else if (((nextType >= 6) && (nextType <= 7)) || ((nextType >= 12) && (nextType <= 13)) || ((nextType >= 22) && (nextType <= 23)) || (nextType == 26) || (nextType == 42)) {
                    alt = 1;
                } else {
                    throw new NoViableAlternativeException("", 13, 2, input);
                }
            }
            else {
                throw new NoViableAlternativeException("", 13, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet42);
                    PathExprResult pathExprResult = parsePathExpr();
                    state.followPointer--;
                    this.adaptor.addChild(root, pathExprResult.getValue());
                    int pipeAlt = 2;
                    // A PIPE after the path recurses into this rule, so unions nest to the right.
                    // Three paths and two PIPEs give path, PIPE and a child union, which itself
                    // holds path, PIPE and a union of the last path.
                    if (input.lookAheadType(1) == 29) {
                        pipeAlt = 1;
                    }
                    switch (pipeAlt) {
                        case 1: {
                            TreeNode pipe = (TreeNode)match(input, 29, followSet43);
                            Object pipeTree = this.adaptor.create(pipe);
                            this.adaptor.addChild(root, pipeTree);
                            pushFollow(followSet44);
                            UnionExprResult unionExprResult = parseUnionExpr();
                            state.followPointer--;
                            this.adaptor.addChild(root, unionExprResult.getValue());
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    // PATHSEP and PIPE are kept as separate children ahead of the recursive union.
                    TreeNode separator = (TreeNode)match(input, 28, followSet45);
                    Object separatorTree = this.adaptor.create(separator);
                    this.adaptor.addChild(root, separatorTree);
                    TreeNode pipe = (TreeNode)match(input, 29, followSet46);
                    Object pipeTree = this.adaptor.create(pipe);
                    this.adaptor.addChild(root, pipeTree);
                    pushFollow(followSet47);
                    UnionExprResult unionExprResult = parseUnionExpr();
                    state.followPointer--;
                    this.adaptor.addChild(root, unionExprResult.getValue());
                    break;
                }
                default:
                    break;
            }

            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // pathExpr : locationPath | filterExpr ((PATHSEP | ABRPATH) relativeLocationPath)?
    private PathExprResult parsePathExpr() {
        PathExprResult result = new PathExprResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt;
            // Some tokens can begin only a location path: ABRPATH, AT, DOT, DOTDOT, MUL, NodeType,
            // PATHSEP and 'processing-instruction'. Others can begin only a filter expression:
            // Literal, LPAR, Number and '$'. AxisName and NCName can name either a step or a
            // function, so they need more lookahead.
            switch (input.lookAheadType(1)) {
                case 4:
                case 6:
                case 12:
                case 13:
                case 22:
                case 26:
                case 28:
                case 42:
                    alt = 1;
                    break;
                case 7:
                    // After an AxisName, CC or any token that may follow a node-test name means a
                    // location path, LPAR means a function call, and COLON needs more tokens.
                    // Example: AxisName LPAR takes alternative 2; AxisName CC takes alternative 1.
                    switch (input.lookAheadType(2)) {
                        case -1:
                        case 4:
                        case 8:
                        case 10:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 20:
                        case 21:
                        case 22:
                        case 28:
                        case 29:
                        case 30:
                        case 32:
                        case 33:
                        case 35:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            alt = 1;
                            break;
                        // A COLON means the name is prefixed, so up to four tokens decide. Prefix
                        // COLON MUL goes to the location path, where it becomes a prefixed
                        // wildcard. Prefix COLON name followed by LPAR is a prefixed function call
                        // (alternative 2). Followed by a token that may come after a name, it is a
                        // prefixed node test (alternative 1). Example: NCName COLON NCName LPAR
                        // gives 2; NCName COLON NCName PATHSEP gives 1.
                        case 9: {
                            int thirdType = input.lookAheadType(3);
                            if (thirdType == 22) {
                                alt = 1;
                                break;
                            }
                            if (thirdType != 7 && thirdType != 23) {
                                throw new NoViableAlternativeException("", 15, 5, input);
                            }
                            int fourthType = input.lookAheadType(4);
                            // This condition holds when the fourth token is not one that may
                            // follow a name. In that case only LPAR (19) still gives an
                            // alternative; anything else throws.
                            if (fourthType != -1 && fourthType != 4 && fourthType != 10 && (fourthType < 14 || fourthType > 17)
                                    && (fourthType < 20 || fourthType > 22) && (fourthType < 28 || fourthType > 30)
                                    && (fourthType < 32 || fourthType > 33) && fourthType != 35 && (fourthType < 37 || fourthType > 41)) {
                                if (fourthType == 19) {
                                    alt = 2;
                                    break;
                                }
                                throw new NoViableAlternativeException("", 15, 6, input);
                            }
                            alt = 1;
                            break;
                        }
                        case 19:
                            alt = 2;
                            break;
                        default:
                            throw new NoViableAlternativeException("", 15, 1, input);
                    }
                    break;
                case 18:
                case 19:
                case 27:
                case 36:
                    alt = 2;
                    break;
                case 23:
                    // Same decision as for AxisName, except that CC (8) is not accepted after an
                    // NCName, because only an AxisName can open an explicit axis. Any change to
                    // the follow tokens in either block must be made in the other as well.
                    switch (input.lookAheadType(2)) {
                        case -1:
                        case 4:
                        case 10:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 20:
                        case 21:
                        case 22:
                        case 28:
                        case 29:
                        case 30:
                        case 32:
                        case 33:
                        case 35:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            alt = 1;
                            break;
                        case 9: {
                            int thirdType = input.lookAheadType(3);
                            if (thirdType == 22) {
                                alt = 1;
                                break;
                            }
                            if (thirdType != 7 && thirdType != 23) {
                                throw new NoViableAlternativeException("", 15, 5, input);
                            }
                            int fourthType = input.lookAheadType(4);
                            if (fourthType != -1 && fourthType != 4 && fourthType != 10 && (fourthType < 14 || fourthType > 17)
                                    && (fourthType < 20 || fourthType > 22) && (fourthType < 28 || fourthType > 30)
                                    && (fourthType < 32 || fourthType > 33) && fourthType != 35 && (fourthType < 37 || fourthType > 41)) {
                                if (fourthType == 19) {
                                    alt = 2;
                                    break;
                                }
                                throw new NoViableAlternativeException("", 15, 6, input);
                            }
                            alt = 1;
                            break;
                        }
                        case 19:
                            alt = 2;
                            break;
                        default:
                            throw new NoViableAlternativeException("", 15, 3, input);
                    }
                    break;
                default:
                    throw new NoViableAlternativeException("", 15, 0, input);
            }
            // The separator check below belongs only to the filter branch; the location-path
            // branch reads its own separators inside parseLocationPath.
            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet48);
                    LocationPathResult locationPathResult = parseLocationPath();
                    state.followPointer--;
                    this.adaptor.addChild(root, locationPathResult.getValue());
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet49);
                    // The filter tree comes first. parseFilterExpr has already consumed any
                    // predicates, so the next token is either a separator or something left for
                    // the caller.
                    FilterExprResult filterExprResult = parseFilterExpr();
                    state.followPointer--;
                    this.adaptor.addChild(root, filterExprResult.getValue());
                    // After a filter expression, a PATHSEP or ABRPATH continues into a relative
                    // path. Example: '$' NCName PATHSEP NCName gives three children: the variable
                    // reference, the PATHSEP and the step.
                    int pathAlt = 2;
                    int type = input.lookAheadType(1);
                    if (type == 4 || type == 28) {
                        pathAlt = 1;
                    }
                    switch (pathAlt) {
                        case 1: {
                            TreeNode separator = input.lookAheadToken(1);
                            if (input.lookAheadType(1) != 4 && input.lookAheadType(1) != 28) {
                                throw new MismatchedSetException(null, input);
                            }
                            // Consumes the separator that was just checked; it becomes the child
                            // between the filter tree and the relative path.
                            input.consume();
                            this.adaptor.addChild(root, this.adaptor.create(separator));
                            state.errorRecovery = false;
                            pushFollow(followSet51);
                            RelativeLocationPathResult relativePathResult = parseRelativeLocationPath();
                            state.followPointer--;
                            this.adaptor.addChild(root, relativePathResult.getValue());
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // filterExpr : primaryExpr predicate*
    private FilterExprResult parseFilterExpr() {
        FilterExprResult result = new FilterExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet52);
            // The primary expression comes first, and each following LBRAC (15) adds a predicate
            // as another child. Example: LPAR expression RPAR LBRAC Number RBRAC gives the primary
            // and one predicate.
            PrimaryExprResult primaryExprResult = parsePrimaryExpr();
            state.followPointer--;
            this.adaptor.addChild(root, primaryExprResult.getValue());
            int loop = 1;
            do {
                int alt = 2;
                if (input.lookAheadType(1) == 15) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        pushFollow(followSet53);
                        PredicateResult predicateResult = parsePredicate();
                        state.followPointer--;
                        this.adaptor.addChild(root, predicateResult.getValue());
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // orExpr : andExpr ('or' andExpr)*
    private OrExprResult parseOrExpr() {
        OrExprResult result = new OrExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet54);
            // Operands and 'or' tokens pile up flat under one root: three operands joined by two
            // 'or' tokens give five children, not a nested tree.
            AndExprResult andExprResult = parseAndExpr();
            state.followPointer--;
            this.adaptor.addChild(root, andExprResult.getValue());
            int loop = 1;
            do {
                int alt = 2;
                // Only type 41, 'or', continues the loop. Anything else ends this level and is
                // left for the caller, for example an RBRAC that closes a predicate.
                if (input.lookAheadType(1) == 41) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        // The 'or' token is kept as a child between its operands.
                        TreeNode operator = (TreeNode)match(input, 41, followSet55);
                        Object operatorTree = this.adaptor.create(operator);
                        this.adaptor.addChild(root, operatorTree);
                        pushFollow(followSet56);
                        AndExprResult nextAndExprResult = parseAndExpr();
                        state.followPointer--;
                        this.adaptor.addChild(root, nextAndExprResult.getValue());
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // andExpr : equalityExpr ('and' equalityExpr)*
    private AndExprResult parseAndExpr() {
        AndExprResult result = new AndExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet57);
            // Same flat pattern as parseOrExpr. 'and' binds tighter than 'or' only because each
            // or-operand is parsed by this rule.
            EqualityExprResult equalityExprResult = parseEqualityExpr();
            state.followPointer--;
            this.adaptor.addChild(root, equalityExprResult.getValue());
            int loop = 1;
            do {
                int alt = 2;
                // Type 38 is 'and'; the 'and' token is kept as a child between operands, the same
                // way as 'or'.
                if (input.lookAheadType(1) == 38) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        TreeNode operator = (TreeNode)match(input, 38, followSet58);
                        Object operatorTree = this.adaptor.create(operator);
                        this.adaptor.addChild(root, operatorTree);
                        pushFollow(followSet59);
                        EqualityExprResult nextEqualityExprResult = parseEqualityExpr();
                        state.followPointer--;
                        this.adaptor.addChild(root, nextEqualityExprResult.getValue());
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // equalityExpr : relationalExpr (('!=' | '=') relationalExpr)*
    private EqualityExprResult parseEqualityExpr() {
        EqualityExprResult result = new EqualityExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet60);
            RelationalExprResult relationalExprResult = parseRelationalExpr();
            state.followPointer--;
            this.adaptor.addChild(root, relationalExprResult.getValue());
            int loop = 1;
            do {
                int alt = 2;
                int type = input.lookAheadType(1);
                // Types 35 and 37 are '!=' and '=', and both continue the same loop, so Number '='
                // Number '!=' Number gives five flat children.
                if ((type == 35) || (type == 37)) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        // The operator token is read before consume, so its node keeps the exact
                        // operator that was matched.
                        TreeNode operator = input.lookAheadToken(1);
                        if (input.lookAheadType(1) != 35 && input.lookAheadType(1) != 37) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        this.adaptor.addChild(root, this.adaptor.create(operator));
                        state.errorRecovery = false;
                        pushFollow(followSet62);
                        RelationalExprResult nextRelationalExprResult = parseRelationalExpr();
                        state.followPointer--;
                        this.adaptor.addChild(root, nextRelationalExprResult.getValue());
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // relationalExpr : additiveExpr ((GE | LE | LESS | MORE) additiveExpr)*
    private RelationalExprResult parseRelationalExpr() {
        RelationalExprResult result = new RelationalExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet63);
            AdditiveExprResult additiveExprResult = parseAdditiveExpr();
            state.followPointer--;
            this.adaptor.addChild(root, additiveExprResult.getValue());
            int loop = 1;
            do {
                int alt = 2;
                int type = input.lookAheadType(1);
                // GE (14), LE (16), LESS (17) and MORE (21) continue the loop. The 16..17 range
                // test depends on LE and LESS being adjacent types.
                if ((type == 14) || ((type >= 16) && (type <= 17)) || (type == 21)) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        TreeNode operator = input.lookAheadToken(1);
                        if (input.lookAheadType(1) != 14 && (input.lookAheadType(1) < 16 || input.lookAheadType(1) > 17) && input.lookAheadType(1) != 21) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        this.adaptor.addChild(root, this.adaptor.create(operator));
                        state.errorRecovery = false;
                        pushFollow(followSet65);
                        // Each comparison operand is a full additive expression, so additive
                        // operators bind tighter than comparisons.
                        AdditiveExprResult nextAdditiveExprResult = parseAdditiveExpr();
                        state.followPointer--;
                        this.adaptor.addChild(root, nextAdditiveExprResult.getValue());
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // additiveExpr : multiplicativeExpr ((MINUS | PLUS) multiplicativeExpr)*
    private AdditiveExprResult parseAdditiveExpr() {
        AdditiveExprResult result = new AdditiveExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet66);
            MultiplicativeExprResult multiplicativeExprResult = parseMultiplicativeExpr();
            state.followPointer--;
            this.adaptor.addChild(root, multiplicativeExprResult.getValue());
            int loop = 1;
            do {
                int alt = 2;
                int type = input.lookAheadType(1);
                // MINUS (20) and PLUS (30) continue the loop. A MINUS here, after a complete
                // operand, is subtraction; a MINUS at the start of an operand is taken by
                // parseUnaryExpr instead. Example: Number MINUS MINUS Number gives an operand, the
                // subtraction MINUS, then an operand whose unary part holds the second MINUS.
                if ((type == 20) || (type == 30)) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        TreeNode operator = input.lookAheadToken(1);
                        if (input.lookAheadType(1) != 20 && input.lookAheadType(1) != 30) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        this.adaptor.addChild(root, this.adaptor.create(operator));
                        state.errorRecovery = false;
                        pushFollow(followSet68);
                        MultiplicativeExprResult nextMultiplicativeExprResult = parseMultiplicativeExpr();
                        state.followPointer--;
                        this.adaptor.addChild(root, nextMultiplicativeExprResult.getValue());
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // multiplicativeExpr : unaryExpr ((MUL | 'div' | 'mod') multiplicativeExpr)? | PATHSEP (('div' | 'mod') multiplicativeExpr)?
    private MultiplicativeExprResult parseMultiplicativeExpr() {
        MultiplicativeExprResult result = new MultiplicativeExprResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            int alt = 2;
            int type = input.lookAheadType(1);
            // Every expression start other than PATHSEP, MINUS included, begins a unary operand.
            if ((type == 4) || ((type >= 6) && (type <= 7)) || ((type >= 12) && (type <= 13)) || ((type >= 18) && (type <= 20)) || ((type >= 22) && (type <= 23)) || ((type >= 26) && (type <= 27)) || (type == 36) || (type == 42)) {
                alt = 1;
            }
            else if (type == 28) {
                int nextType = input.lookAheadType(2);
                // MUL (22) is in this list, so PATHSEP followed by MUL is read as a wildcard step
                // rather than a lone separator followed by an operator.
                if (((nextType >= 6) && (nextType <= 7)) || ((nextType >= 12) && (nextType <= 13)) || ((nextType >= 22) && (nextType <= 23)) || (nextType == 26) || (nextType == 29) || (nextType == 42)) {
                    alt = 1;
                }
                else if ((nextType == -1) || (nextType == 10) || (nextType == 14) || ((nextType >= 16) && (nextType <= 17)) || ((nextType >= 20) && (nextType <= 21)) || (nextType == 30) || ((nextType >= 32) && (nextType <= 33)) || (nextType == 35) || ((nextType >= 37) && (nextType <= 41))) {
                    alt = 2;
                } else {
                    throw new NoViableAlternativeException("", 24, 2, input);
                }
            }
            else {
                throw new NoViableAlternativeException("", 24, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet69);
                    UnaryExprResult unaryExprResult = parseUnaryExpr();
                    state.followPointer--;
                    this.adaptor.addChild(root, unaryExprResult.getValue());
                    int operatorAlt = 2;
                    int operatorType = input.lookAheadType(1);
                    // MUL (22), 'div' (39) or 'mod' (40) right after a whole operand is an
                    // operator, so MUL here means multiplication. The right side recurses into
                    // this rule, so operators nest to the right: a MUL b 'div' c gives a, MUL, and
                    // a child holding b, 'div' and a child holding c.
                    if (operatorType == 22 || (operatorType >= 39 && operatorType <= 40)) {
                        operatorAlt = 1;
                    }
                    switch (operatorAlt) {
                        case 1: {
                            TreeNode operator = input.lookAheadToken(1);
                            if (input.lookAheadType(1) != 22 && (input.lookAheadType(1) < 39 || input.lookAheadType(1) > 40)) {
                                throw new MismatchedSetException(null, input);
                            }
                            input.consume();
                            // The operator node sits between the left operand and the recursive
                            // right side.
                            this.adaptor.addChild(root, this.adaptor.create(operator));
                            state.errorRecovery = false;
                            pushFollow(followSet71);
                            MultiplicativeExprResult nextResult = parseMultiplicativeExpr();
                            state.followPointer--;
                            this.adaptor.addChild(root, nextResult.getValue());
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    // The lone separator becomes its own child. After it only 'div' or 'mod' can
                    // be operators, because a following MUL was already sent to alternative 1.
                    TreeNode separator = (TreeNode)match(input, 28, followSet72);
                    Object separatorTree = this.adaptor.create(separator);
                    this.adaptor.addChild(root, separatorTree);
                    int operatorAlt = 2;
                    int operatorType = input.lookAheadType(1);
                    if (operatorType >= 39 && operatorType <= 40) {
                        operatorAlt = 1;
                    }
                    switch (operatorAlt) {
                        case 1: {
                            TreeNode operator = input.lookAheadToken(1);
                            if (input.lookAheadType(1) < 39 || input.lookAheadType(1) > 40) {
                                throw new MismatchedSetException(null, input);
                            }
                            input.consume();
                            this.adaptor.addChild(root, this.adaptor.create(operator));
                            state.errorRecovery = false;
                            pushFollow(followSet74);
                            MultiplicativeExprResult nextResult = parseMultiplicativeExpr();
                            state.followPointer--;
                            this.adaptor.addChild(root, nextResult.getValue());
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // unaryExpr : MINUS* unionExpr
    private UnaryExprResult parseUnaryExpr() {
        UnaryExprResult result = new UnaryExprResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            // Each leading MINUS (20) becomes its own child before the union: two signs give
            // MINUS, MINUS, union, and no signs give just the union.
            int loop = 1;
            do {
                int alt = 2;
                if (input.lookAheadType(1) == 20) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        // Each MINUS is matched and kept. The loop ends at the first token that is
                        // not MINUS, and that token must start a union expression.
                        TreeNode minus = (TreeNode)match(input, 20, followSet75);
                        Object minusTree = this.adaptor.create(minus);
                        this.adaptor.addChild(root, minusTree);
                        break;
                    }
                    default:
                        loop = 0;
                        break;
                }
            }
            while (loop != 0);
            pushFollow(followSet76);
            // The operand after the signs is a union expression. Unary minus therefore applies to
            // a whole union but binds tighter than every binary operator above it.
            UnionExprResult unionExprResult = parseUnionExpr();
            state.followPointer--;
            this.adaptor.addChild(root, unionExprResult.getValue());
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // qName : nCName (COLON nCName)?
    private QNameResult parseQName() {
        QNameResult result = new QNameResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet77);
            // The first name is added before checking for COLON; without a COLON (9) it is the
            // only child.
            NCNameResult prefixResult = parseNCName();
            state.followPointer--;
            this.adaptor.addChild(root, prefixResult.getValue());
            int alt = 2;
            if (input.lookAheadType(1) == 9) {
                alt = 1;
            }
            switch (alt) {
                case 1: {
                    // With a COLON the root ends with three children: prefix, COLON and local
                    // name. Both names go through parseNCName, so either one may be an AxisName
                    // token.
                    TreeNode colon = (TreeNode)match(input, 9, followSet78);
                    Object colonTree = this.adaptor.create(colon);
                    this.adaptor.addChild(root, colonTree);
                    pushFollow(followSet79);
                    NCNameResult localNameResult = parseNCName();
                    state.followPointer--;
                    this.adaptor.addChild(root, localNameResult.getValue());
                    break;
                }
                default:
                    break;
            }
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // functionName : qName
    private FunctionNameResult parseFunctionName() {
        FunctionNameResult result = new FunctionNameResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            pushFollow(followSet80);
            // Adds no tokens of its own; the qualified name is its only child.
            QNameResult qNameResult = parseQName();
            state.followPointer--;
            this.adaptor.addChild(root, qNameResult.getValue());
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // variableReference : '$' qName
    private VariableReferenceResult parseVariableReference() {
        VariableReferenceResult result = new VariableReferenceResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            // The '$' token is kept as the first child, ahead of the name, which may have a
            // prefix.
            TreeNode dollar = (TreeNode)match(input, 36, followSet81);
            Object dollarTree = this.adaptor.create(dollar);
            this.adaptor.addChild(root, dollarTree);
            pushFollow(followSet82);
            QNameResult qNameResult = parseQName();
            state.followPointer--;
            this.adaptor.addChild(root, qNameResult.getValue());
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // nameTest : MUL | nCName COLON MUL | qName
    private NameTestResult parseNameTest() {
        NameTestResult result = new NameTestResult();
        result.setStart(input.lookAheadToken(1));
        Object root = null;
        try {
            // Starts at 3, but every branch below either assigns alt or throws.
            int alt = 3;
            // MUL (22) alone is a wildcard. For a name, the third token tells prefix COLON MUL
            // (alternative 2) apart from prefix COLON name (alternative 3). Example: NCName COLON
            // MUL is matched here as three tokens; NCName COLON NCName goes to parseQName.
            int type = input.lookAheadType(1);
            if (type == 22) {
                alt = 1;
            }
            else if (type == 7 || type == 23) {
                int nextType = input.lookAheadType(2);
                if (nextType == 9) {
                    int thirdType = input.lookAheadType(3);
                    if (thirdType == 22) {
                        alt = 2;
                    }
                    else if (thirdType == 7 || thirdType == 23) {
                        alt = 3;
                    } else {
                        throw new NoViableAlternativeException("", 27, 3, input);
                    }
                }
                else if ((nextType == -1) || (nextType == 4) || (nextType == 10) || ((nextType >= 14) && (nextType <= 17)) || ((nextType >= 20) && (nextType <= 22)) || ((nextType >= 28) && (nextType <= 30)) || ((nextType >= 32) && (nextType <= 33)) || (nextType == 35) || ((nextType >= 37) && (nextType <= 41))) {
                    alt = 3;
                } else {
                    throw new NoViableAlternativeException("", 27, 2, input);
                }
            }
            else {
                throw new NoViableAlternativeException("", 27, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = this.adaptor.createNil();
                    // The lone MUL is the whole name test.
                    TreeNode star = (TreeNode)match(input, 22, followSet83);
                    Object starTree = this.adaptor.create(star);
                    this.adaptor.addChild(root, starTree);
                    break;
                }
                case 2: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet84);
                    // The prefix is read by parseNCName, so an AxisName token is accepted as a
                    // prefix too.
                    NCNameResult prefixResult = parseNCName();
                    state.followPointer--;
                    this.adaptor.addChild(root, prefixResult.getValue());
                    TreeNode colon = (TreeNode)match(input, 9, followSet85);
                    Object colonTree = this.adaptor.create(colon);
                    this.adaptor.addChild(root, colonTree);
                    // MUL after the prefix and COLON completes the prefixed wildcard; the decision
                    // above has already seen both tokens.
                    TreeNode star = (TreeNode)match(input, 22, followSet86);
                    Object starTree = this.adaptor.create(star);
                    this.adaptor.addChild(root, starTree);
                    break;
                }
                case 3: {
                    root = this.adaptor.createNil();
                    pushFollow(followSet87);
                    QNameResult qNameResult = parseQName();
                    state.followPointer--;
                    this.adaptor.addChild(root, qNameResult.getValue());
                    break;
                }
                default:
                    break;
            }
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    // nCName : AxisName | NCName
    private NCNameResult parseNCName() {
        NCNameResult result = new NCNameResult();
        result.setStart(input.lookAheadToken(1));
        try {
            Object root = this.adaptor.createNil();
            TreeNode name = input.lookAheadToken(1);
            // AxisName (7) is accepted as well as NCName (23), so a token typed AxisName can serve
            // as an ordinary name, a prefix or a function name.
            if (input.lookAheadType(1) != 7 && input.lookAheadType(1) != 23) {
                throw new MismatchedSetException(null, input);
            }
            input.consume();
            // Uses the token captured before consume, so the node is the name just passed.
            this.adaptor.addChild(root, this.adaptor.create(name));
            state.errorRecovery = false;
            result.setStop(input.lookAheadToken(-1));
            result.setValue(this.adaptor.rulePostProcessing(root));
            this.adaptor.setTokenBoundaries(result.getValue(), (TreeNode)result.getStart(), (TreeNode)result.getStop());
        }
        catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            result.setValue(this.adaptor.errorNode(input, (TreeNode)result.getStart(), input.lookAheadToken(-1), e));
        }
        finally {
        }
        return result;
    }

    private void init() {
    }

    /**
     * Carries the tree from parseNCName, or its error node on failure. The start and stop tokens
     * set on it are kept by ObjectBox, so only the value is stored here.
     */
    private static class NCNameResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the wildcard, prefixed-wildcard or qualified-name tree built by parseNameTest.
     */
    private static class NameTestResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the '$' node and the name tree from parseVariableReference.
     */
    private static class VariableReferenceResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the qualified-name tree that parseFunctionCall adds as its first child.
     */
    private static class FunctionNameResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries a name tree from parseQName with either one child or three.
     */
    private static class QNameResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the minus-sign nodes and the union tree from parseUnaryExpr.
     */
    private static class UnaryExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries a right-nested operator tree from parseMultiplicativeExpr.
     */
    private static class MultiplicativeExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the flat list of operands and MINUS or PLUS nodes from parseAdditiveExpr.
     */
    private static class AdditiveExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the flat list of comparisons from parseRelationalExpr.
     */
    private static class RelationalExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the flat list of '=' and '!=' comparisons from parseEqualityExpr.
     */
    private static class EqualityExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the flat 'and' list from parseAndExpr.
     */
    private static class AndExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the flat 'or' list that parseExpr adds as its only child.
     */
    private static class OrExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the primary expression and its predicates from parseFilterExpr.
     */
    private static class FilterExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries either a location path or a filter expression with its optional path continuation.
     */
    private static class PathExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries a right-nested union tree from parseUnionExpr.
     */
    private static class UnionExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the name, parentheses, arguments and commas from parseFunctionCall.
     */
    private static class FunctionCallResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the tree of whichever single branch parsePrimaryExpr took.
     */
    private static class PrimaryExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the tree that every expression position adds as its child.
     */
    private static class ExprResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the DOT or DOTDOT node from parseAbbreviatedStep.
     */
    private static class AbbreviatedStepResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the bracketed expression tree from parsePredicate.
     */
    private static class PredicateResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the name-test, NodeType or processing-instruction tree.
     */
    private static class NodeTestResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the axis tree from parseAxisSpecifier, which may have no children.
     */
    private static class AxisSpecifierResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries one step, the unit that the path loops separate with PATHSEP or ABRPATH.
     */
    private static class StepResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the flat list of steps and separators from parseRelativeLocationPath.
     */
    private static class RelativeLocationPathResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the separator and relative path from parseAbsoluteLocationPath.
     */
    private static class AbsoluteLocationPathResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the relative or absolute path tree from parseLocationPath.
     */
    private static class LocationPathResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Carries the top tree, which parse() casts to PathSegmentList.
     */
    private static class XPathResult extends ObjectBox
    {
        private Object value;

        @Override
        public Object getValue()
        {
            return this.value;
        }

        @Override
        public void setValue(Object value) {
            this.value = value;
        }
    }
}
