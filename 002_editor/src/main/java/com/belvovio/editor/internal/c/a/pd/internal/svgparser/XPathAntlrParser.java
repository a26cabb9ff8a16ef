/*
 * Recursive-descent parser for XPath-style expressions. It reads token types from a TokenStream
 * through LA/LT lookahead and builds a tree through the TreeAdaptor held in adaptor. parse()
 * enters at main, which descends through expr, orExpr, andExpr, equalityExpr, relationalExpr,
 * additiveExpr, multiplicativeExpr, unaryExprNoRoot, unionExprNoRoot and pathExprNoRoot. From
 * there it goes either into location paths, steps and node tests or into filter and primary
 * expressions, and predicate, primaryExpr and functionCall call back into expr for nested
 * expressions. Before every sub-rule call the caller pushes a static follow set with pushFollow
 * and pops it by decrementing state.followStackPointer, so pushes and pops stay paired on the
 * RecognizerSharedState. Each rule returns a small return scope holding its start token, stop
 * token and subtree, and a recognition error is caught in the rule that raised it and turned into
 * an error node in place of that rule's tree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PrivateMember;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.NoViableAltException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ParserRuleReturnScope;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognizerSharedState;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TokenSet;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.CommonTreeAdaptor;
import com.belvovio.editor.internal.c.a.pd.internal.tree.Tree;
import com.belvovio.editor.internal.c.a.pd.internal.tree.TreeAdaptor;

/**
 * Rules add operator tokens as siblings of their operands, and no rule calls becomeRoot, so each
 * subtree keeps its tokens in input order instead of nesting them by operator. The binary levels
 * orExpr, andExpr, equalityExpr, relationalExpr, additiveExpr and relativeLocationPath are loops.
 * multiplicativeExpr and unionExprNoRoot instead recurse on their right-hand operand. Any later
 * evaluation of the tree therefore has to work out precedence inside a level from the sibling
 * order.
 */
@DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser")
@ApiType
public class XPathAntlrParser extends BaseParser {
    /**
     * Token type codes shared with the token stream. Each value is also the index of its display
     * name in TOKEN_NAMES; for example TOKEN_ABRPATH, 4, selects "ABRPATH". The rule methods
     * compare LA results with the same numbers written as literals rather than through these
     * constants, so changing a value here without changing those literals leaves the accepted
     * language unchanged and breaks the name lookup.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.ABRPATH")
    public static final int TOKEN_ABRPATH = 4;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.APOS")
    public static final int TOKEN_APOS = 5;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.AT")
    public static final int TOKEN_AT = 6;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.AxisName")
    public static final int TOKEN_AXIS_NAME = 7;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.CC")
    public static final int TOKEN_CC = 8;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.COLON")
    public static final int TOKEN_COLON = 9;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.COMMA")
    public static final int TOKEN_COMMA = 10;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.DOT")
    public static final int TOKEN_DOT = 12;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.DOTDOT")
    public static final int TOKEN_DOTDOT = 13;
    /**
     * No lookahead test in the rules admits type 11. The only numeric token the rules match is
     * TOKEN_NUMBER (27), in primaryExpr.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.Digits")
    public static final int TOKEN_DIGITS = 11;
    /**
     * LA returns -1 once the stream is exhausted. The lookahead tests in axisSpecifier, nameTest,
     * pathExprNoRoot and multiplicativeExpr list -1 among the allowed next tokens, so an
     * expression may end right after a name, a prefixed name or a bare PATHSEP.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.EOF")
    public static final int TOKEN_EOF = -1;
    /**
     * Follow sets. Each one is passed either to match, for a single expected token, or to
     * pushFollow before a sub-rule call, and it records which token types may come next at that
     * point so that the base parser can use it while recovering. The long literals are bit masks
     * over token types written out by hand and are not computed from the constants in this class.
     * They must stay consistent with the lookahead tests in the rule methods whenever the grammar
     * changes.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_36_in_variableReference904")
    public static final TokenSet FOLLOW_DOLLAR_VARIABLE_REFERENCE_904 = new TokenSet(new long[]{12583040L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_38_in_andExpr709")
    public static final TokenSet FOLLOW_AND_ANDEXPR_709 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_41_in_orExpr689")
    public static final TokenSet FOLLOW_OR_OREXPR_689 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_42_in_nodeTest452")
    public static final TokenSet FOLLOW_PROCESSING_INSTRUCTION_NODETEST_452 = new TokenSet(new long[]{524288L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_ABRPATH_in_absoluteLocationPathNoroot351")
    public static final TokenSet FOLLOW_ABRPATH_ABSOLUTE_LOCATION_PATH_351 = new TokenSet(new long[]{4398126215360L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_AT_in_axisSpecifier426")
    public static final TokenSet FOLLOW_AT_AXIS_SPECIFIER_426 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_AxisName_in_axisSpecifier417")
    public static final TokenSet FOLLOW_AXIS_NAME_AXIS_SPECIFIER_417 = new TokenSet(new long[]{256L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_CC_in_axisSpecifier419")
    public static final TokenSet FOLLOW_CC_AXIS_SPECIFIER_419 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_COLON_in_nameTest926")
    public static final TokenSet FOLLOW_COLON_NAME_TEST_926 = new TokenSet(new long[]{4194304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_COLON_in_qName870")
    public static final TokenSet FOLLOW_COLON_QNAME_870 = new TokenSet(new long[]{8388736L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_COMMA_in_functionCall582")
    public static final TokenSet FOLLOW_COMMA_FUNCTION_CALL_582 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_LBRAC_in_predicate472")
    public static final TokenSet FOLLOW_LBRAC_PREDICATE_472 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_LPAR_in_functionCall574")
    public static final TokenSet FOLLOW_LPAR_FUNCTION_CALL_574 = new TokenSet(new long[]{4475840114896L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_LPAR_in_nodeTest454")
    public static final TokenSet FOLLOW_LPAR_NODE_TEST_454 = new TokenSet(new long[]{262144L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_LPAR_in_primaryExpr531")
    public static final TokenSet FOLLOW_LPAR_PRIMARY_EXPR_531 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_Literal_in_nodeTest456")
    public static final TokenSet FOLLOW_LITERAL_NODE_TEST_456 = new TokenSet(new long[]{8589934592L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_Literal_in_primaryExpr542")
    public static final TokenSet FOLLOW_LITERAL_PRIMARY_EXPR_542 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_MINUS_in_unaryExprNoRoot851")
    public static final TokenSet FOLLOW_MINUS_UNARY_EXPR_NO_ROOT_851 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_MUL_in_nameTest917")
    public static final TokenSet FOLLOW_MUL_NAME_TEST_917 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_MUL_in_nameTest928")
    public static final TokenSet FOLLOW_MUL_NAME_TEST_928 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_NodeType_in_nodeTest445")
    public static final TokenSet FOLLOW_NODE_TYPE_NODE_TEST_445 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_Number_in_primaryExpr549")
    public static final TokenSet FOLLOW_NUMBER_PRIMARY_EXPR_549 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_PATHSEP_in_absoluteLocationPathNoroot342")
    public static final TokenSet FOLLOW_PATHSEP_ABSOLUTE_LOCATION_PATH_342 = new TokenSet(new long[]{4398126215360L});
    /**
     * Pushed by multiplicativeExpr after a bare PATHSEP, the case where the separator is not
     * followed by a step.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_PATHSEP_in_multiplicativeExpr826")
    public static final TokenSet FOLLOW_PATHSEP_MULTIPLICATIVE_EXPR_826 = new TokenSet(new long[]{1649267441666L});
    /**
     * Used for the leading PATHSEP of the PATHSEP PIPE form in unionExprNoRoot, which match
     * requires to be followed by PIPE.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_PATHSEP_in_unionExprNoRoot620")
    public static final TokenSet FOLLOW_PATHSEP_UNION_EXPR_NO_ROOT_620 = new TokenSet(new long[]{536870912L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_PIPE_in_unionExprNoRoot609")
    public static final TokenSet FOLLOW_PIPE_UNION_EXPR_NO_ROOT_609 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_PIPE_in_unionExprNoRoot622")
    public static final TokenSet FOLLOW_PIPE_UNION_EXPR_NO_ROOT_622 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_RBRAC_in_predicate476")
    public static final TokenSet FOLLOW_RBRAC_PREDICATE_476 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_RPAR_in_functionCall592")
    public static final TokenSet FOLLOW_RPAR_FUNCTION_CALL_592 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_RPAR_in_nodeTest458")
    public static final TokenSet FOLLOW_RPAR_NODE_TEST_458 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_RPAR_in_primaryExpr535")
    public static final TokenSet FOLLOW_RPAR_PRIMARY_EXPR_535 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_abbreviatedStep_in_step403")
    public static final TokenSet FOLLOW_ABBREVIATED_STEP_STEP_403 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_absoluteLocationPathNoroot_in_locationPath328")
    public static final TokenSet FOLLOW_ABSOLUTE_LOCATION_PATH_NOROOT_LOCATION_PATH_328 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_additiveExpr_in_relationalExpr752")
    public static final TokenSet FOLLOW_ADDITIVE_EXPR_RELATIONAL_EXPR_752 = new TokenSet(new long[]{2310146L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_additiveExpr_in_relationalExpr765")
    public static final TokenSet FOLLOW_ADDITIVE_EXPR_RELATIONAL_EXPR_765 = new TokenSet(new long[]{2310146L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_andExpr_in_orExpr686")
    public static final TokenSet FOLLOW_AND_EXPR_OR_EXPR_686 = new TokenSet(new long[]{2199023255554L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_andExpr_in_orExpr691")
    public static final TokenSet FOLLOW_AND_EXPR_OR_EXPR_691 = new TokenSet(new long[]{2199023255554L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_axisSpecifier_in_step391")
    public static final TokenSet FOLLOW_AXIS_SPECIFIER_STEP_391 = new TokenSet(new long[]{4398126203072L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_equalityExpr_in_andExpr706")
    public static final TokenSet FOLLOW_EQUALITY_EXPR_AND_EXPR_706 = new TokenSet(new long[]{274877906946L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_equalityExpr_in_andExpr711")
    public static final TokenSet FOLLOW_EQUALITY_EXPR_AND_EXPR_711 = new TokenSet(new long[]{274877906946L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_expr_in_functionCall578")
    public static final TokenSet FOLLOW_EXPR_FUNCTION_CALL_578 = new TokenSet(new long[]{8589935616L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_expr_in_functionCall584")
    public static final TokenSet FOLLOW_EXPR_FUNCTION_CALL_584 = new TokenSet(new long[]{8589935616L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_expr_in_main306")
    public static final TokenSet FOLLOW_EXPR_MAIN_306 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_expr_in_predicate474")
    public static final TokenSet FOLLOW_EXPR_PREDICATE_474 = new TokenSet(new long[]{4294967296L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_expr_in_primaryExpr533")
    public static final TokenSet FOLLOW_EXPR_PRIMARY_EXPR_533 = new TokenSet(new long[]{8589934592L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_filterExpr_in_pathExprNoRoot645")
    public static final TokenSet FOLLOW_FILTER_EXPR_PATH_EXPR_NO_ROOT_645 = new TokenSet(new long[]{268435474L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_functionCall_in_primaryExpr558")
    public static final TokenSet FOLLOW_FUNCTION_CALL_PRIMARY_EXPR_558 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_functionName_in_functionCall572")
    public static final TokenSet FOLLOW_FUNCTION_NAME_FUNCTION_CALL_572 = new TokenSet(new long[]{524288L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_locationPath_in_pathExprNoRoot638")
    public static final TokenSet FOLLOW_LOCATION_PATH_PATH_EXPR_NO_ROOT_638 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_multiplicativeExpr_in_additiveExpr781")
    public static final TokenSet FOLLOW_MULTIPLICATIVE_EXPR_ADDITIVE_EXPR_781 = new TokenSet(new long[]{1074790402L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_multiplicativeExpr_in_additiveExpr790")
    public static final TokenSet FOLLOW_MULTIPLICATIVE_EXPR_ADDITIVE_EXPR_790 = new TokenSet(new long[]{1074790402L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_multiplicativeExpr_in_multiplicativeExpr817")
    public static final TokenSet FOLLOW_MULTIPLICATIVE_EXPR_MULTIPLICATIVE_EXPR_817 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_multiplicativeExpr_in_multiplicativeExpr835")
    public static final TokenSet FOLLOW_MULTIPLICATIVE_EXPR_MULTIPLICATIVE_EXPR_835 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_nCName_in_nameTest924")
    public static final TokenSet FOLLOW_NCNAME_NAME_TEST_924 = new TokenSet(new long[]{512L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_nCName_in_qName867")
    public static final TokenSet FOLLOW_NCNAME_QNAME_867 = new TokenSet(new long[]{514L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_nCName_in_qName872")
    public static final TokenSet FOLLOW_NCNAME_QNAME_872 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_nameTest_in_nodeTest438")
    public static final TokenSet FOLLOW_NAME_TEST_NODE_TEST_438 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_nodeTest_in_step393")
    public static final TokenSet FOLLOW_NODE_TEST_STEP_393 = new TokenSet(new long[]{32770L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_orExpr_in_expr510")
    public static final TokenSet FOLLOW_OR_EXPR_EXPR_510 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_pathExprNoRoot_in_unionExprNoRoot606")
    public static final TokenSet FOLLOW_PATH_EXPR_NO_ROOT_UNION_EXPR_NO_ROOT_606 = new TokenSet(new long[]{536870914L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_predicate_in_filterExpr672")
    public static final TokenSet FOLLOW_PREDICATE_FILTER_EXPR_672 = new TokenSet(new long[]{32770L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_predicate_in_step395")
    public static final TokenSet FOLLOW_PREDICATE_STEP_395 = new TokenSet(new long[]{32770L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_primaryExpr_in_filterExpr670")
    public static final TokenSet FOLLOW_PRIMARY_EXPR_FILTER_EXPR_670 = new TokenSet(new long[]{32770L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_qName_in_functionName888")
    public static final TokenSet FOLLOW_QNAME_FUNCTION_NAME_888 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_qName_in_nameTest935")
    public static final TokenSet FOLLOW_QNAME_NAME_TEST_935 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_qName_in_variableReference906")
    public static final TokenSet FOLLOW_QNAME_VARIABLE_REFERENCE_906 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_relationalExpr_in_equalityExpr727")
    public static final TokenSet FOLLOW_RELATIONAL_EXPR_EQUALITY_EXPR_727 = new TokenSet(new long[]{171798691842L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_relationalExpr_in_equalityExpr736")
    public static final TokenSet FOLLOW_RELATIONAL_EXPR_EQUALITY_EXPR_736 = new TokenSet(new long[]{171798691842L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_relativeLocationPath_in_absoluteLocationPathNoroot344")
    public static final TokenSet FOLLOW_RELATIVE_LOCATION_PATH_ABSOLUTE_LOCATION_PATH_NOROOT_344 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_relativeLocationPath_in_absoluteLocationPathNoroot353")
    public static final TokenSet FOLLOW_RELATIVE_LOCATION_PATH_ABSOLUTE_LOCATION_PATH_NOROOT_353 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_relativeLocationPath_in_locationPath321")
    public static final TokenSet FOLLOW_RELATIVE_LOCATION_PATH_LOCATION_PATH_321 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_relativeLocationPath_in_pathExprNoRoot654")
    public static final TokenSet FOLLOW_RELATIVE_LOCATION_PATH_PATH_EXPR_NO_ROOT_654 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_abbreviatedStep490")
    public static final TokenSet FOLLOW_SET_ABBREVIATED_STEP_490 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_additiveExpr784")
    public static final TokenSet FOLLOW_SET_ADDITIVE_EXPR_784 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_equalityExpr730")
    public static final TokenSet FOLLOW_SET_EQUALITY_EXPR_730 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_multiplicativeExpr809")
    public static final TokenSet FOLLOW_SET_MULTIPLICATIVE_EXPR_809 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_multiplicativeExpr829")
    public static final TokenSet FOLLOW_SET_MULTIPLICATIVE_EXPR_829 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_nCName948")
    public static final TokenSet FOLLOW_SET_NCNAME_948 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_pathExprNoRoot648")
    public static final TokenSet FOLLOW_SET_PATH_EXPR_NO_ROOT_648 = new TokenSet(new long[]{4398126215360L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_relationalExpr755")
    public static final TokenSet FOLLOW_SET_RELATIONAL_EXPR_755 = new TokenSet(new long[]{4467250180304L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_set_in_relativeLocationPath370")
    public static final TokenSet FOLLOW_SET_RELATIVE_LOCATION_PATH_370 = new TokenSet(new long[]{4398126215360L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_step_in_relativeLocationPath367")
    public static final TokenSet FOLLOW_STEP_RELATIVE_LOCATION_PATH_367 = new TokenSet(new long[]{268435474L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_step_in_relativeLocationPath376")
    public static final TokenSet FOLLOW_STEP_RELATIVE_LOCATION_PATH_376 = new TokenSet(new long[]{268435474L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_unaryExprNoRoot_in_multiplicativeExpr806")
    public static final TokenSet FOLLOW_UNARY_EXPR_NO_ROOT_MULTIPLICATIVE_EXPR_806 = new TokenSet(new long[]{1649271635970L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_unionExprNoRoot_in_unaryExprNoRoot854")
    public static final TokenSet FOLLOW_UNION_EXPR_NO_ROOT_UNARY_EXPR_NO_ROOT_854 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_unionExprNoRoot_in_unionExprNoRoot611")
    public static final TokenSet FOLLOW_UNION_EXPR_NO_ROOT_UNION_EXPR_NO_ROOT_611 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_unionExprNoRoot_in_unionExprNoRoot624")
    public static final TokenSet FOLLOW_UNION_EXPR_NO_ROOT_UNION_EXPR_NO_ROOT_624 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.FOLLOW_variableReference_in_primaryExpr524")
    public static final TokenSet FOLLOW_VARIABLE_REFERENCE_PRIMARY_EXPR_524 = new TokenSet(new long[]{2L});
    /**
     * Relational operator codes. relationalExpr accepts GE 14, LE 16, LESS 17 and MORE 21 between
     * additive operands. LBRAC 15 lies inside that numeric span, which is why relationalExpr tests
     * 14, then 16..17, then 21, instead of one range.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.GE")
    public static final int TOKEN_GE = 14;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.LBRAC")
    public static final int TOKEN_LBRAC = 15;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.LE")
    public static final int TOKEN_LE = 16;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.LESS")
    public static final int TOKEN_LESS = 17;
    /**
     * LPAR 19 comes right after Literal 18 and right before MINUS 20. unionExprNoRoot therefore
     * tests the range 18..19 (Literal, LPAR), while multiplicativeExpr tests 18..20 so that a
     * leading unary MINUS is also accepted.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.LPAR")
    public static final int TOKEN_LPAR = 19;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.Literal")
    public static final int TOKEN_LITERAL = 18;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.MINUS")
    public static final int TOKEN_MINUS = 20;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.MORE")
    public static final int TOKEN_MORE = 21;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.MUL")
    public static final int TOKEN_MUL = 22;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.NCName")
    public static final int TOKEN_NCNAME = 23;
    /**
     * Types 24 and 25 appear in no rule's lookahead test, and neither do APOS 5, QUOT 31 or
     * Whitespace 34. A token of any of these types in the stream makes the next decision throw
     * NoViableAltException or MismatchedSetException.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.NCNameChar")
    public static final int TOKEN_NCNAME_CHAR = 24;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.NCNameStartChar")
    public static final int TOKEN_NCNAME_START_CHAR = 25;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.NodeType")
    public static final int TOKEN_NODE_TYPE = 26;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.Number")
    public static final int TOKEN_NUMBER = 27;
    /**
     * PATHSEP 28 depends most on context. Based on the token after it, it begins an absolute
     * location path, joins two steps in relativeLocationPath or after a filter expression, stands
     * alone as a bare root in multiplicativeExpr, or starts the PATHSEP PIPE form in
     * unionExprNoRoot.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.PATHSEP")
    public static final int TOKEN_PATHSEP = 28;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.PIPE")
    public static final int TOKEN_PIPE = 29;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.PLUS")
    public static final int TOKEN_PLUS = 30;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.QUOT")
    public static final int TOKEN_QUOT = 31;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.RBRAC")
    public static final int TOKEN_RBRAC = 32;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.RPAR")
    public static final int TOKEN_RPAR = 33;
    /**
     * The keyword and symbol tokens 35 to 42 carry T__ names. The quoted text at the same index of
     * TOKEN_NAMES shows which literal each one is; for example 35 is '!=', 38 is 'and' and 42 is
     * 'processing-instruction'.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__35")
    public static final int TOKEN_NOT_EQUAL = 35;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__36")
    public static final int TOKEN_DOLLAR = 36;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__37")
    public static final int TOKEN_EQUALS = 37;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__38")
    public static final int TOKEN_AND = 38;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__39")
    public static final int TOKEN_DIV = 39;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__40")
    public static final int TOKEN_MOD = 40;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__41")
    public static final int TOKEN_OR = 41;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.T__42")
    public static final int TOKEN_PROCESSING_INSTRUCTION = 42;
    /**
     * Whitespace is type 34, and no lookahead test accepts it. Any whitespace token that reaches
     * this parser's stream therefore fails the decision it meets.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.Whitespace")
    public static final int TOKEN_WHITESPACE = 34;
    /**
     * Creates every nil root, token node and error node. Each rule reads this field every time it
     * runs, so a replacement made through setTreeAdaptor affects only the rules that start
     * afterwards and should be made before parse is called.
     */
    @ConstructorMarker
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.adaptor")
    protected TreeAdaptor adaptor = new CommonTreeAdaptor();
    /**
     * Indexed by token type. The first four entries fill the reserved types 0 to 3, so index 4
     * lines up with ABRPATH and index 42 with 'processing-instruction'. The order must match the
     * token constants exactly.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.tokenNames")
    public static final String[] TOKEN_NAMES = {"<invalid>", "<EOR>", "<DOWN>", "<UP>", "ABRPATH", "APOS", "AT", "AxisName", "CC", "COLON", "COMMA", "Digits", "DOT", "DOTDOT", "GE", "LBRAC", "LE", "LESS", "Literal", "LPAR", "MINUS", "MORE", "MUL", "NCName", "NCNameChar", "NCNameStartChar", "NodeType", "Number", "PATHSEP", "PIPE", "PLUS", "QUOT", "RBRAC", "RPAR", "Whitespace", "'!='", "'$'", "'='", "'and'", "'div'", "'mod'", "'or'", "'processing-instruction'"};

    /**
     * Returns a fixed grammar file name for the base parser; nothing in this class reads it.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.GrammarFileName")
    public String getGrammarFileName() {
        return "XPathAntlr.g";
    }

    /**
     * Returns the static TOKEN_NAMES array itself rather than a copy, so a caller that writes into
     * it changes the names seen by every instance of this parser.
     */
    @Override // com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.TokenNames")
    public String[] getTokenNames() {
        return TOKEN_NAMES;
    }

    /**
     * Returns the adaptor the rules use to build nodes, the default CommonTreeAdaptor unless it
     * has been replaced.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.TreeAdaptor")
    public final TreeAdaptor getTreeAdaptor() {
        return this.adaptor;
    }

    /**
     * Stores the value as given, without a null check. If it is null, the next rule call fails
     * with NullPointerException at adaptor.nil().
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.TreeAdaptor")
    public final void setTreeAdaptor(TreeAdaptor value) {
        this.adaptor = value;
    }

    /**
     * Starts with a fresh RecognizerSharedState, so this parser's follow stack and recovery flag
     * are its own.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.#ctor(ITokenStream)")
    public XPathAntlrParser(TokenStream tokenStream) {
        this(tokenStream, new RecognizerSharedState());
    }

    /**
     * The state passed in holds the follow stack that pushFollow and followStackPointer work on
     * and the errorRecovery flag that the rules clear. Two parsers given the same state share that
     * stack.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.#ctor(ITokenStream,RecognizerSharedState)")
    public XPathAntlrParser(TokenStream tokenStream, RecognizerSharedState sharedState) {
        super(tokenStream, sharedState);
        // Every decision in this class is made by inline LA tests and this method's body is empty,
        // so the call sets nothing up. It runs after super, once the stream and state are in
        // place.
        initializeCyclicDFAs();
    }

    @PrivateMember
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.InitializeCyclicDFAs()")
    private void initializeCyclicDFAs() {}

    /**
     * Runs main and casts its tree to Tree. After an error the result is the error node built in
     * the failing rule. main matches no end-of-input token, so parsing stops where the first
     * complete expression ends and any tokens after it stay unread in the stream. The cast throws
     * ClassCastException if a replacement adaptor builds nodes that do not implement Tree.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.Parse()")
    public final Tree parse() {
        return (Tree) main().getTree();
    }

    /**
     * Parses an abbreviated step: a single DOT (12) or DOTDOT (13) token. step calls it only after
     * its own lookahead has seen one of these two, so the set test below can fail only when the
     * rule is reached another way.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.abbreviatedStep()")
    @PrivateMember
    private AbbreviatedStepReturn abbreviatedStep() {
        AbbreviatedStepReturn retval = new AbbreviatedStepReturn();
        // The start token is captured before the try block so that the catch path can still use it
        // as the left edge of the error node.
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            Token setToken = input.LT(1);
            // Range test over 12..13. Any other type raises MismatchedSetException without
            // consuming anything, and the catch block below handles it.
            if (input.LA(1) < 12 || input.LA(1) > 13) {
                throw new MismatchedSetException(null, input);
            }
            // The token was read with LT(1) before consume, so the node created on the next line
            // still refers to the matched '.' or '..'.
            input.consume();
            adaptor.addChild(root, adaptor.create(setToken));
            // Clears the shared recovery flag now that an expected token has been consumed, so the
            // state no longer marks the parser as recovering.
            state.errorRecovery = false;
            // LT(-1) is the last consumed token, here the same token as the start, because the
            // rule reads exactly one.
            retval.setStop(input.LT(-1));
            // The nil root holding the children is handed to rulePostProcessing, and whatever that
            // returns becomes the rule's tree. The token boundaries are then stamped onto that
            // tree from start and stop.
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses a location path that opens with PATHSEP or ABRPATH and must continue with at least
     * one step. Callers route a PATHSEP here only when the token after it can start a step. A
     * separator standing alone, as in "/ = $x", is taken by multiplicativeExpr instead. The result
     * is the separator token followed by the relativeLocationPath subtree.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.absoluteLocationPathNoroot()")
    @PrivateMember
    private AbsoluteLocationPathNorootReturn absoluteLocationPathNoroot() {
        AbsoluteLocationPathNorootReturn retval = new AbsoluteLocationPathNorootReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            // One token of lookahead picks the branch. PATHSEP (28) gives alt 1, ABRPATH (4) gives
            // alt 2, and anything else throws NoViableAltException before any token is consumed.
            // For example, "//a" starts with ABRPATH and so takes alt 2.
            int la1 = input.LA(1);
            int alt;
            if (la1 == 28) {
                alt = 1;
            } else {
                if (la1 != 4) {
                    throw new NoViableAltException("", 2, 0, input);
                }
                alt = 2;
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    // match consumes the PATHSEP and returns it. The follow set tells the base
                    // parser which tokens may come next if the match has to recover.
                    Token pathSep = (Token) match(input, 28, FOLLOW_PATHSEP_ABSOLUTE_LOCATION_PATH_342);
                    Object pathSepTree = adaptor.create(pathSep);
                    adaptor.addChild(root, pathSepTree);
                    // The follow set is pushed before the sub-rule call and popped right after it
                    // returns. Both steps are needed because the stack pointer in the shared state
                    // is shared by all rules.
                    pushFollow(FOLLOW_RELATIVE_LOCATION_PATH_ABSOLUTE_LOCATION_PATH_NOROOT_344);
                    RelativeLocationPathReturn path = relativeLocationPath();
                    state.followStackPointer--;
                    // The sub-rule's tree is added whether it is a normal subtree or an error
                    // node, because relativeLocationPath catches its own errors and always returns
                    // a scope.
                    adaptor.addChild(root, path.getTree());
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    // Same shape as alt 1, but for the double-separator token, so "//a/b" yields
                    // ABRPATH followed by the steps a, PATHSEP, b.
                    Token abrPath = (Token) match(input, 4, FOLLOW_ABRPATH_ABSOLUTE_LOCATION_PATH_351);
                    Object abrPathTree = adaptor.create(abrPath);
                    adaptor.addChild(root, abrPathTree);
                    pushFollow(FOLLOW_RELATIVE_LOCATION_PATH_ABSOLUTE_LOCATION_PATH_NOROOT_353);
                    RelativeLocationPathReturn path = relativeLocationPath();
                    state.followStackPointer--;
                    adaptor.addChild(root, path.getTree());
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses multiplicativeExpr operands joined by MINUS (20) or PLUS (30), building a flat list
     * of operand, operator, operand. For example, "1 - 2 + 3" gives the children 1, '-', 2, '+',
     * 3, and the loop ends when the token after 3 is neither operator. A leading minus is not
     * handled here; unaryExprNoRoot takes it.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.additiveExpr()")
    @PrivateMember
    private AdditiveExprReturn additiveExpr() {
        AdditiveExprReturn retval = new AdditiveExprReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            // The first operand is required. If it fails, multiplicativeExpr returns an error
            // node, and this rule still adds it and goes on to check for an operator.
            pushFollow(FOLLOW_MULTIPLICATIVE_EXPR_ADDITIVE_EXPR_781);
            MultiplicativeExprReturn first = multiplicativeExpr();
            state.followStackPointer--;
            adaptor.addChild(root, first.getTree());
            boolean more = true;
            do {
                // Defaults to alt 2, which exits the loop. Only a MINUS or PLUS right after an
                // operand continues it. Any other token, including end of input, is left for the
                // enclosing rules.
                int alt = 2;
                int la1 = input.LA(1);
                if (la1 == 20 || la1 == 30) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        Token operator = input.LT(1);
                        // The same two types are checked again before consuming. Because the loop
                        // entered this branch on exactly that test, the exception path is not
                        // taken from here.
                        if (input.LA(1) != 20 && input.LA(1) != 30) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        // The operator token becomes a sibling between its two operands, not their
                        // parent.
                        adaptor.addChild(root, adaptor.create(operator));
                        state.errorRecovery = false;
                        pushFollow(FOLLOW_MULTIPLICATIVE_EXPR_ADDITIVE_EXPR_790);
                        // The right operand is parsed at the next-tighter level. In "1 - -2" this
                        // call sees the second MINUS, and multiplicativeExpr sends it to
                        // unaryExprNoRoot as a negation.
                        MultiplicativeExprReturn next = multiplicativeExpr();
                        state.followStackPointer--;
                        adaptor.addChild(root, next.getTree());
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses equalityExpr operands joined by the 'and' keyword (38). "a = 1 and b = 2" yields the
     * two equality subtrees with the 'and' token between them. Zero 'and' tokens is allowed, in
     * which case the result holds only the single operand.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.andExpr()")
    @PrivateMember
    private AndExprReturn andExpr() {
        AndExprReturn retval = new AndExprReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_EQUALITY_EXPR_AND_EXPR_706);
            EqualityExprReturn first = equalityExpr();
            state.followStackPointer--;
            adaptor.addChild(root, first.getTree());
            boolean more = true;
            do {
                int alt = 2;
                // Only type 38 continues the loop. Because the decision has already been made,
                // match here cannot meet a different token.
                if (input.LA(1) == 38) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        // match consumes the 'and' token. The follow set it receives lists the
                        // types that may start the next equalityExpr.
                        Token andToken = (Token) match(input, 38, FOLLOW_AND_ANDEXPR_709);
                        Object andTree = adaptor.create(andToken);
                        adaptor.addChild(root, andTree);
                        pushFollow(FOLLOW_EQUALITY_EXPR_AND_EXPR_711);
                        EqualityExprReturn next = equalityExpr();
                        state.followStackPointer--;
                        adaptor.addChild(root, next.getTree());
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.axisSpecifier()")
    @PrivateMember
    private AxisSpecifierReturn axisSpecifier() {
        AxisSpecifierReturn retval = new AxisSpecifierReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int la1 = input.LA(1);
            int alt;
            // When the first token is an AxisName, a second token is needed. If it is CC, this is
            // an axis; otherwise the AxisName is a name that nodeTest will read.
            if (la1 == 7) {
                int la2 = input.LA(2);
                if (la2 == 8) {
                    alt = 1;
                } else {
                    // The tokens allowed after an AxisName used as a name: end of input, ABRPATH,
                    // COLON or COMMA, GE..LESS with LBRAC, MINUS..MUL, PATHSEP..PLUS, RBRAC or
                    // RPAR, '!=', and '=' through 'or'. COLON is in the list so that prefixed
                    // names such as "child:x" still reach nameTest. LPAR is not, because callers
                    // send "name(" to functionCall before this rule is reached.
                    if (la2 != -1 && la2 != 4 && (la2 < 9 || la2 > 10) && (la2 < 14 || la2 > 17)
                            && (la2 < 20 || la2 > 22) && (la2 < 28 || la2 > 30) && (la2 < 32 || la2 > 33)
                            && la2 != 35 && (la2 < 37 || la2 > 41)) {
                        throw new NoViableAltException("", 7, 1, input);
                    }
                    alt = 2;
                }
            } else {
                // Without an AxisName, alt 2 is valid only when the token can begin what follows
                // an optional AT: AT itself, MUL, NCName, NodeType or 'processing-instruction'.
                // Anything else fails before consuming.
                if (la1 != 6 && (la1 < 22 || la1 > 23) && la1 != 26 && la1 != 42) {
                    throw new NoViableAltException("", 7, 0, input);
                }
                alt = 2;
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    Token axisName = (Token) match(input, 7, FOLLOW_AXIS_NAME_AXIS_SPECIFIER_417);
                    Object axisNameTree = adaptor.create(axisName);
                    adaptor.addChild(root, axisNameTree);
                    Token colons = (Token) match(input, 8, FOLLOW_CC_AXIS_SPECIFIER_419);
                    Object colonsTree = adaptor.create(colons);
                    adaptor.addChild(root, colonsTree);
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    int altAt = 2;
                    // Inside alt 2 the AT is optional. Without it, the root stays an empty nil
                    // root and no token is consumed, and that is the tree rulePostProcessing
                    // receives.
                    if (input.LA(1) == 6) {
                        altAt = 1;
                    }
                    switch (altAt) {
                        case 1: {
                            Token at = (Token) match(input, 6, FOLLOW_AT_AXIS_SPECIFIER_426);
                            Object atTree = adaptor.create(at);
                            adaptor.addChild(root, atTree);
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
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses relationalExpr operands joined by '!=' (35) or '=' (37), looping while either follows
     * an operand. "a = b != c" gives a, '=', b, '!=', c as siblings, in input order.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.equalityExpr()")
    @PrivateMember
    private EqualityExprReturn equalityExpr() {
        EqualityExprReturn retval = new EqualityExprReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_RELATIONAL_EXPR_EQUALITY_EXPR_727);
            RelationalExprReturn first = relationalExpr();
            state.followStackPointer--;
            adaptor.addChild(root, first.getTree());
            boolean more = true;
            do {
                int alt = 2;
                int la1 = input.LA(1);
                // Types 35 and 37 are not adjacent ('$' is 36), so they are tested one by one
                // rather than as a range.
                if (la1 == 35 || la1 == 37) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        Token operator = input.LT(1);
                        if (input.LA(1) != 35 && input.LA(1) != 37) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        adaptor.addChild(root, adaptor.create(operator));
                        // Clears the shared recovery flag after consuming an operator from the
                        // set, as the other set-matching sites in this class do.
                        state.errorRecovery = false;
                        pushFollow(FOLLOW_RELATIONAL_EXPR_EQUALITY_EXPR_736);
                        RelationalExprReturn next = relationalExpr();
                        state.followStackPointer--;
                        adaptor.addChild(root, next.getTree());
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Top of the expression chain. It only wraps orExpr, and is the entry point that main,
     * predicate, primaryExpr's parenthesised branch and functionCall's arguments all share.
     * Because of this shared entry, a nested expression inside brackets or parentheses accepts the
     * full operator set.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.expr()")
    @PrivateMember
    private ExprReturn expr() {
        ExprReturn retval = new ExprReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_OR_EXPR_EXPR_510);
            OrExprReturn orExprResult = orExpr();
            state.followStackPointer--;
            adaptor.addChild(root, orExprResult.getTree());
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses a primary expression followed by any number of predicates, such as "$v[1][2]" or "(a
     * | b)[last()]". Each predicate subtree, including its brackets, is added after the primary.
     * The loop stops at the first token that is not LBRAC (15).
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.filterExpr()")
    @PrivateMember
    private FilterExprReturn filterExpr() {
        FilterExprReturn retval = new FilterExprReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_PRIMARY_EXPR_FILTER_EXPR_670);
            // primaryExpr decides for itself between variable, parenthesis, literal, number and
            // function call, so this rule does no lookahead of its own before the call.
            PrimaryExprReturn primary = primaryExpr();
            state.followStackPointer--;
            adaptor.addChild(root, primary.getTree());
            boolean more = true;
            do {
                int alt = 2;
                // Only LBRAC continues. predicate then requires the matching RBRAC, so "$v[1"
                // reaches predicate's error path rather than ending here.
                if (input.LA(1) == 15) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        pushFollow(FOLLOW_PREDICATE_FILTER_EXPR_672);
                        PredicateReturn predicateResult = predicate();
                        state.followStackPointer--;
                        adaptor.addChild(root, predicateResult.getTree());
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses a function name, LPAR, an optional comma-separated list of argument expressions, and
     * RPAR. Every token, including LPAR, each COMMA and RPAR, is added as a child beside the
     * arguments. For example, "concat(a, 'x')" yields the name subtree, '(', the expression for a,
     * ',', the expression for 'x', and ')'.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionCall()")
    @PrivateMember
    private FunctionCallReturn functionCall() {
        FunctionCallReturn retval = new FunctionCallReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_FUNCTION_NAME_FUNCTION_CALL_572);
            // The name is a qName, so a prefixed call such as "fn:count(x)" is accepted.
            // pathExprNoRoot has already looked ahead to the LPAR before routing here.
            FunctionNameReturn name = functionName();
            state.followStackPointer--;
            adaptor.addChild(root, name.getTree());
            Token leftParen = (Token) match(input, 19, FOLLOW_LPAR_FUNCTION_CALL_574);
            Object leftParenTree = adaptor.create(leftParen);
            adaptor.addChild(root, leftParenTree);
            int altArgs = 2;
            int la1 = input.LA(1);
            // Arguments are present only if the token after LPAR can start an expression: ABRPATH,
            // AT, AxisName, DOT, DOTDOT, Literal, LPAR, MINUS, MUL, NCName, NodeType, Number,
            // PATHSEP, '$' or 'processing-instruction'. For "f()" the next token is RPAR, so
            // altArgs stays 2 and no argument is parsed.
            if (la1 == 4 || la1 >= 6 && la1 <= 7 || la1 >= 12 && la1 <= 13 || la1 >= 18 && la1 <= 20
                    || la1 >= 22 && la1 <= 23 || la1 >= 26 && la1 <= 28 || la1 == 36 || la1 == 42) {
                altArgs = 1;
            }
            switch (altArgs) {
                case 1: {
                    pushFollow(FOLLOW_EXPR_FUNCTION_CALL_578);
                    ExprReturn firstArg = expr();
                    state.followStackPointer--;
                    adaptor.addChild(root, firstArg.getTree());
                    boolean more = true;
                    do {
                        int alt = 2;
                        // Each COMMA introduces one more argument. The loop has no limit on the
                        // number of arguments, and a trailing comma as in "f(a,)" sends an RPAR
                        // into expr, which fails there.
                        if (input.LA(1) == 10) {
                            alt = 1;
                        }
                        switch (alt) {
                            case 1: {
                                Token comma = (Token) match(input, 10, FOLLOW_COMMA_FUNCTION_CALL_582);
                                Object commaTree = adaptor.create(comma);
                                adaptor.addChild(root, commaTree);
                                pushFollow(FOLLOW_EXPR_FUNCTION_CALL_584);
                                ExprReturn nextArg = expr();
                                state.followStackPointer--;
                                adaptor.addChild(root, nextArg.getTree());
                                break;
                            }
                            default:
                                more = false;
                                break;
                        }
                    } while (more);
                    break;
                }
                default:
                    break;
            }
            // The closing RPAR is matched whether or not arguments were parsed. If it is missing,
            // match is left to deal with the mismatch, using the given follow set.
            Token rightParen = (Token) match(input, 33, FOLLOW_RPAR_FUNCTION_CALL_592);
            Object rightParenTree = adaptor.create(rightParen);
            adaptor.addChild(root, rightParenTree);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Wraps qName so that a function name is either a plain name or prefix:name. The tree holds
     * the same tokens that qName produced.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionName()")
    @PrivateMember
    private FunctionNameReturn functionName() {
        FunctionNameReturn retval = new FunctionNameReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_QNAME_FUNCTION_NAME_888);
            QNameReturn name = qName();
            state.followStackPointer--;
            adaptor.addChild(root, name.getTree());
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Chooses between a relative path, which begins with a step token, and an absolute path, which
     * begins with PATHSEP or ABRPATH. The two start sets do not overlap, so one token of lookahead
     * is enough. For example, "a/b" takes alt 1 and "/a" takes alt 2.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.locationPath()")
    @PrivateMember
    private LocationPathReturn locationPath() {
        LocationPathReturn retval = new LocationPathReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int la1 = input.LA(1);
            int alt;
            // The step start set is AT, AxisName, DOT, DOTDOT, MUL, NCName, NodeType and
            // 'processing-instruction'. It is the same set that step tests, plus DOT and DOTDOT
            // for abbreviatedStep.
            if (la1 >= 6 && la1 <= 7 || la1 >= 12 && la1 <= 13 || la1 >= 22 && la1 <= 23 || la1 == 26 || la1 == 42) {
                alt = 1;
            } else {
                // Any token outside both sets throws NoViableAltException before consuming.
                // pathExprNoRoot normally prevents this by deciding first.
                if (la1 != 4 && la1 != 28) {
                    throw new NoViableAltException("", 1, 0, input);
                }
                alt = 2;
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_RELATIVE_LOCATION_PATH_LOCATION_PATH_321);
                    RelativeLocationPathReturn relative = relativeLocationPath();
                    state.followStackPointer--;
                    adaptor.addChild(root, relative.getTree());
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_ABSOLUTE_LOCATION_PATH_NOROOT_LOCATION_PATH_328);
                    AbsoluteLocationPathNorootReturn absolute = absoluteLocationPathNoroot();
                    state.followStackPointer--;
                    adaptor.addChild(root, absolute.getTree());
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Start rule. It parses one expr and adds it under a nil root. No end-of-input match follows,
     * so trailing tokens do not cause an error here.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.main()")
    @PrivateMember
    private MainReturn main() {
        MainReturn retval = new MainReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_EXPR_MAIN_306);
            // The follow set pushed for this call is the one in effect at the outermost level
            // while expr and everything beneath it runs.
            ExprReturn exprResult = expr();
            state.followStackPointer--;
            adaptor.addChild(root, exprResult.getTree());
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses a unary operand optionally followed by MUL, 'div' or 'mod' and another
     * multiplicativeExpr, recursing to the right instead of looping. It also accepts a bare
     * PATHSEP as an operand, optionally followed by 'div' or 'mod'. For example, "6 div 3 * 2"
     * parses 6, then 'div', then a recursive call that parses 3, '*', 2.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.multiplicativeExpr()")
    @PrivateMember
    private MultiplicativeExprReturn multiplicativeExpr() {
        MultiplicativeExprReturn retval = new MultiplicativeExprReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int la1 = input.LA(1);
            int alt;
            // If the first token is one that can start a unary expression (ABRPATH, AT, AxisName,
            // DOT, DOTDOT, Literal, LPAR, MINUS, MUL, NCName, NodeType, Number, '$' or
            // 'processing-instruction'), alt 1 is chosen right away. Only PATHSEP needs a second
            // token, and any other token fails.
            if (la1 != 4 && (la1 < 6 || la1 > 7) && (la1 < 12 || la1 > 13) && (la1 < 18 || la1 > 20)
                    && (la1 < 22 || la1 > 23) && (la1 < 26 || la1 > 27) && la1 != 36 && la1 != 42) {
                if (la1 != 28) {
                    throw new NoViableAltException("", 24, 0, input);
                }
                int la2 = input.LA(2);
                // After PATHSEP, a token that can start a step, a PIPE or 'processing-instruction'
                // means the separator belongs to a path or to the "/ |" union form, so alt 1 is
                // chosen. For example, "/a" has NCName second and goes to alt 1.
                if (la2 >= 6 && la2 <= 7 || la2 >= 12 && la2 <= 13 || la2 >= 22 && la2 <= 23 || la2 == 26
                        || la2 == 29 || la2 == 42) {
                    alt = 1;
                } else {
                    if (la2 != -1 && la2 != 10 && la2 != 14 && (la2 < 16 || la2 > 17) && (la2 < 20 || la2 > 21)
                            && la2 != 30 && (la2 < 32 || la2 > 33) && la2 != 35 && (la2 < 37 || la2 > 41)) {
                        throw new NoViableAltException("", 24, 2, input);
                    }
                    alt = 2;
                }
            } else {
                alt = 1;
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_UNARY_EXPR_NO_ROOT_MULTIPLICATIVE_EXPR_806);
                    UnaryExprNoRootReturn unary = unaryExprNoRoot();
                    state.followStackPointer--;
                    adaptor.addChild(root, unary.getTree());
                    int altOperator = 2;
                    int la = input.LA(1);
                    // After the unary operand, MUL (22), 'div' (39) or 'mod' (40) continues.
                    // Without one of them, the rule ends with the single operand.
                    if (la == 22 || la >= 39 && la <= 40) {
                        altOperator = 1;
                    }
                    switch (altOperator) {
                        case 1: {
                            Token operator = input.LT(1);
                            if (input.LA(1) != 22 && (input.LA(1) < 39 || input.LA(1) > 40)) {
                                throw new MismatchedSetException(null, input);
                            }
                            input.consume();
                            adaptor.addChild(root, adaptor.create(operator));
                            state.errorRecovery = false;
                            pushFollow(FOLLOW_MULTIPLICATIVE_EXPR_MULTIPLICATIVE_EXPR_817);
                            // The right operand is a full multiplicativeExpr, so a chain of n
                            // operators produces n nested calls rather than n loop passes.
                            MultiplicativeExprReturn rest = multiplicativeExpr();
                            state.followStackPointer--;
                            adaptor.addChild(root, rest.getTree());
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    Token pathSep = (Token) match(input, 28, FOLLOW_PATHSEP_MULTIPLICATIVE_EXPR_826);
                    Object pathSepTree = adaptor.create(pathSep);
                    adaptor.addChild(root, pathSepTree);
                    int altOperator = 2;
                    int la = input.LA(1);
                    // After a bare PATHSEP only 'div' or 'mod' can continue, not MUL. A MUL in
                    // that position would already have sent the decision to alt 1 as a name test.
                    if (la >= 39 && la <= 40) {
                        altOperator = 1;
                    }
                    switch (altOperator) {
                        case 1: {
                            Token operator = input.LT(1);
                            if (input.LA(1) < 39 || input.LA(1) > 40) {
                                throw new MismatchedSetException(null, input);
                            }
                            input.consume();
                            adaptor.addChild(root, adaptor.create(operator));
                            state.errorRecovery = false;
                            pushFollow(FOLLOW_MULTIPLICATIVE_EXPR_MULTIPLICATIVE_EXPR_835);
                            MultiplicativeExprReturn rest = multiplicativeExpr();
                            state.followStackPointer--;
                            adaptor.addChild(root, rest.getTree());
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
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Accepts either an AxisName (7) or an NCName (23) token as a name. As a result, a word lexed
     * as an axis name can still be used as an element, prefix, variable or function name, as in
     * "$child".
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.nCName()")
    @PrivateMember
    private NCNameReturn nCName() {
        NCNameReturn retval = new NCNameReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            Token nameToken = input.LT(1);
            // Anything else raises MismatchedSetException without consuming. Callers decide on the
            // same two types before calling, so this happens only on input that the callers'
            // lookahead lets through, such as a non-name after "prefix:".
            if (input.LA(1) != 7 && input.LA(1) != 23) {
                throw new MismatchedSetException(null, input);
            }
            input.consume();
            adaptor.addChild(root, adaptor.create(nameToken));
            state.errorRecovery = false;
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses '*', prefix ':' '*', or a qName, using up to three tokens of lookahead. For example,
     * "*" takes alt 1, "svg:*" takes alt 2 because the third token is MUL, "svg:rect" takes alt 3
     * because the third token is a name, and "rect" takes alt 3 because the second token is not
     * COLON.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.nameTest()")
    @PrivateMember
    private NameTestReturn nameTest() {
        NameTestReturn retval = new NameTestReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int la1 = input.LA(1);
            int alt;
            if (la1 == 22) {
                alt = 1;
            } else {
                // Apart from MUL, a name test must begin with a name token. nodeTest calls this
                // rule only on AxisName, MUL or NCName, so this error is reached only when the
                // rule is reached another way.
                if (la1 != 7 && la1 != 23) {
                    throw new NoViableAltException("", 27, 0, input);
                }
                int la2 = input.LA(2);
                // A COLON after the name means a prefix, and the third token decides between a
                // wildcard local part and a named one.
                if (la2 == 9) {
                    int la3 = input.LA(3);
                    if (la3 == 22) {
                        alt = 2;
                    } else {
                        // After "prefix:" only MUL or a name is valid. Anything else, for example
                        // "svg:1", fails here with the decision and state numbers passed to the
                        // exception.
                        if (la3 != 7 && la3 != 23) {
                            throw new NoViableAltException("", 27, 3, input);
                        }
                        alt = 3;
                    }
                } else {
                    // Without a COLON, the name stands alone, and the next token must be one that
                    // may follow a node test: end, ABRPATH, COMMA, GE..LESS with LBRAC,
                    // MINUS..MUL, PATHSEP..PLUS, RBRAC, RPAR, '!=', or '=' through 'or'. In that
                    // case the name is read as an unprefixed qName.
                    if (la2 != -1 && la2 != 4 && la2 != 10 && (la2 < 14 || la2 > 17) && (la2 < 20 || la2 > 22)
                            && (la2 < 28 || la2 > 30) && (la2 < 32 || la2 > 33) && la2 != 35
                            && (la2 < 37 || la2 > 41)) {
                        throw new NoViableAltException("", 27, 2, input);
                    }
                    alt = 3;
                }
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    // The bare '*' stands for any name test with no prefix. It is matched as a
                    // single token with nothing after it in this rule.
                    Token star = (Token) match(input, 22, FOLLOW_MUL_NAME_TEST_917);
                    Object starTree = adaptor.create(star);
                    adaptor.addChild(root, starTree);
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_NCNAME_NAME_TEST_924);
                    NCNameReturn prefix = nCName();
                    state.followStackPointer--;
                    adaptor.addChild(root, prefix.getTree());
                    // The COLON and MUL are matched one after the other with their own follow
                    // sets. Lookahead has already checked both, so these matches only confirm the
                    // tokens and consume them.
                    Token colon = (Token) match(input, 9, FOLLOW_COLON_NAME_TEST_926);
                    Object colonTree = adaptor.create(colon);
                    adaptor.addChild(root, colonTree);
                    Token star = (Token) match(input, 22, FOLLOW_MUL_NAME_TEST_928);
                    Object starTree = adaptor.create(star);
                    adaptor.addChild(root, starTree);
                    break;
                }
                case 3: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_QNAME_NAME_TEST_935);
                    QNameReturn name = qName();
                    state.followStackPointer--;
                    adaptor.addChild(root, name.getTree());
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses the node test of a step: a name test, a NodeType token, or 'processing-instruction'
     * followed by LPAR, a Literal and RPAR. One token decides among them, and any other token
     * fails before consuming anything.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.nodeTest()")
    @PrivateMember
    private NodeTestReturn nodeTest() {
        NodeTestReturn retval = new NodeTestReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int alt;
            switch (input.LA(1)) {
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
                    throw new NoViableAltException("", 8, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_NAME_TEST_NODE_TEST_438);
                    NameTestReturn nameTestResult = nameTest();
                    state.followStackPointer--;
                    adaptor.addChild(root, nameTestResult.getTree());
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    // The NodeType token is matched alone. No parentheses are matched after it in
                    // this rule.
                    Token nodeType = (Token) match(input, 26, FOLLOW_NODE_TYPE_NODE_TEST_445);
                    Object nodeTypeTree = adaptor.create(nodeType);
                    adaptor.addChild(root, nodeTypeTree);
                    break;
                }
                case 3: {
                    root = adaptor.nil();
                    // This form requires the literal: "processing-instruction()" reaches match for
                    // Literal with an RPAR and goes down the mismatch path there. The four tokens
                    // are added as siblings in input order.
                    Token instruction = (Token) match(input, 42, FOLLOW_PROCESSING_INSTRUCTION_NODETEST_452);
                    Object instructionTree = adaptor.create(instruction);
                    adaptor.addChild(root, instructionTree);
                    Token leftParen = (Token) match(input, 19, FOLLOW_LPAR_NODE_TEST_454);
                    Object leftParenTree = adaptor.create(leftParen);
                    adaptor.addChild(root, leftParenTree);
                    Token literal = (Token) match(input, 18, FOLLOW_LITERAL_NODE_TEST_456);
                    Object literalTree = adaptor.create(literal);
                    adaptor.addChild(root, literalTree);
                    Token rightParen = (Token) match(input, 33, FOLLOW_RPAR_NODE_TEST_458);
                    Object rightParenTree = adaptor.create(rightParen);
                    adaptor.addChild(root, rightParenTree);
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses andExpr operands joined by 'or' (41). This is the loosest level, so "a or b and c"
     * gives a, 'or', and an andExpr subtree for "b and c".
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.orExpr()")
    @PrivateMember
    private OrExprReturn orExpr() {
        OrExprReturn retval = new OrExprReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_AND_EXPR_OR_EXPR_686);
            AndExprReturn first = andExpr();
            state.followStackPointer--;
            adaptor.addChild(root, first.getTree());
            boolean more = true;
            do {
                int alt = 2;
                // Only type 41 continues. When the loop ends, the token it stopped on is left for
                // the caller, for example RPAR or RBRAC in a nested expression.
                if (input.LA(1) == 41) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        Token orToken = (Token) match(input, 41, FOLLOW_OR_OREXPR_689);
                        Object orTree = adaptor.create(orToken);
                        adaptor.addChild(root, orTree);
                        pushFollow(FOLLOW_AND_EXPR_OR_EXPR_691);
                        AndExprReturn next = andExpr();
                        state.followStackPointer--;
                        adaptor.addChild(root, next.getTree());
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Chooses between a location path and a filter expression, using up to four tokens of
     * lookahead. Alt 1 calls locationPath. Alt 2 calls filterExpr and may then add a separator and
     * a relative path, as in "$doc//item". The hard case is a name token, which may begin either a
     * name test or a function call.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.pathExprNoRoot()")
    @PrivateMember
    private PathExprNoRootReturn pathExprNoRoot() {
        PathExprNoRootReturn retval = new PathExprNoRootReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int alt;
            switch (input.LA(1)) {
                // These tokens can only begin a location path: ABRPATH, AT, DOT, DOTDOT, MUL,
                // NodeType, PATHSEP and 'processing-instruction'.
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
                    // An AxisName followed by any of these tokens is a step (with CC it is an
                    // axis, otherwise it is a name test), so alt 1 is chosen. For example,
                    // "child::a" and "child/b" both take alt 1 here.
                    switch (input.LA(2)) {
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
                        // With a COLON after the name, the third token decides. MUL means "p:*", a
                        // name test. A name means "p:x", which is still ambiguous, so a fourth
                        // token is read.
                        case 9: {
                            int la3 = input.LA(3);
                            if (la3 == 22) {
                                alt = 1;
                                break;
                            }
                            if (la3 != 7 && la3 != 23) {
                                throw new NoViableAltException("", 15, 5, input);
                            }
                            int la4 = input.LA(4);
                            // If the fourth token can follow a name test, "p:x" is a qualified
                            // name test and alt 1 is chosen. If it is LPAR, "p:x(" is a function
                            // call and alt 2 is chosen. Any other token fails with state 6.
                            if (la4 != -1 && la4 != 4 && la4 != 10 && (la4 < 14 || la4 > 17)
                                    && (la4 < 20 || la4 > 22) && (la4 < 28 || la4 > 30)
                                    && (la4 < 32 || la4 > 33) && la4 != 35 && (la4 < 37 || la4 > 41)) {
                                if (la4 == 19) {
                                    alt = 2;
                                    break;
                                }
                                throw new NoViableAltException("", 15, 6, input);
                            }
                            alt = 1;
                            break;
                        }
                        // A name immediately followed by LPAR, as in "count(", is a function call,
                        // and filterExpr reaches it through primaryExpr.
                        case 19:
                            alt = 2;
                            break;
                        default:
                            throw new NoViableAltException("", 15, 1, input);
                    }
                    break;
                // Literal, LPAR, Number and '$' can only begin a primary expression, so alt 2 is
                // chosen. For example, "'text'", "(a)", "3" and "$v" all go to filterExpr.
                case 18:
                case 19:
                case 27:
                case 36:
                    alt = 2;
                    break;
                case 23:
                    // Same analysis as for AxisName, except that CC is not allowed after an
                    // NCName. "x::a" fails here with state 3 instead of being read as an axis.
                    switch (input.LA(2)) {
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
                        // Same four-token check as the AxisName branch. The two branches share the
                        // decision and state numbers 15/5 and 15/6 in their exceptions.
                        case 9: {
                            int la3 = input.LA(3);
                            if (la3 == 22) {
                                alt = 1;
                                break;
                            }
                            if (la3 != 7 && la3 != 23) {
                                throw new NoViableAltException("", 15, 5, input);
                            }
                            int la4 = input.LA(4);
                            if (la4 != -1 && la4 != 4 && la4 != 10 && (la4 < 14 || la4 > 17)
                                    && (la4 < 20 || la4 > 22) && (la4 < 28 || la4 > 30)
                                    && (la4 < 32 || la4 > 33) && la4 != 35 && (la4 < 37 || la4 > 41)) {
                                if (la4 == 19) {
                                    alt = 2;
                                    break;
                                }
                                throw new NoViableAltException("", 15, 6, input);
                            }
                            alt = 1;
                            break;
                        }
                        case 19:
                            alt = 2;
                            break;
                        default:
                            throw new NoViableAltException("", 15, 3, input);
                    }
                    break;
                default:
                    throw new NoViableAltException("", 15, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_LOCATION_PATH_PATH_EXPR_NO_ROOT_638);
                    LocationPathReturn path = locationPath();
                    state.followStackPointer--;
                    adaptor.addChild(root, path.getTree());
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_FILTER_EXPR_PATH_EXPR_NO_ROOT_645);
                    FilterExprReturn filter = filterExpr();
                    state.followStackPointer--;
                    adaptor.addChild(root, filter.getTree());
                    int altPath = 2;
                    int la1 = input.LA(1);
                    // After the filter expression, ABRPATH or PATHSEP continues into a relative
                    // location path. Otherwise the filter expression alone is the result, as for
                    // "$v[1]".
                    if (la1 == 4 || la1 == 28) {
                        altPath = 1;
                    }
                    switch (altPath) {
                        case 1: {
                            Token separator = input.LT(1);
                            if (input.LA(1) != 4 && input.LA(1) != 28) {
                                throw new MismatchedSetException(null, input);
                            }
                            // The separator token is kept as a child between the filter expression
                            // and the path, so "$d/a" yields the filter subtree, '/', and the path
                            // subtree.
                            input.consume();
                            adaptor.addChild(root, adaptor.create(separator));
                            state.errorRecovery = false;
                            pushFollow(FOLLOW_RELATIVE_LOCATION_PATH_PATH_EXPR_NO_ROOT_654);
                            // Only a relative path may follow here. An absolute path cannot come
                            // right after a separator because relativeLocationPath begins with
                            // step.
                            RelativeLocationPathReturn relative = relativeLocationPath();
                            state.followStackPointer--;
                            adaptor.addChild(root, relative.getTree());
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
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.predicate()")
    @PrivateMember
    private PredicateReturn predicate() {
        PredicateReturn retval = new PredicateReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            Token leftBracket = (Token) match(input, 15, FOLLOW_LBRAC_PREDICATE_472);
            Object leftBracketTree = adaptor.create(leftBracket);
            adaptor.addChild(root, leftBracketTree);
            pushFollow(FOLLOW_EXPR_PREDICATE_474);
            // The predicate body is a full expr, so it may contain any operator, nested paths or
            // further predicates.
            ExprReturn exprResult = expr();
            state.followStackPointer--;
            adaptor.addChild(root, exprResult.getTree());
            // A missing RBRAC goes through match with the follow set for this position instead of
            // ending the rule in silence.
            Token rightBracket = (Token) match(input, 32, FOLLOW_RBRAC_PREDICATE_476);
            Object rightBracketTree = adaptor.create(rightBracket);
            adaptor.addChild(root, rightBracketTree);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Chooses among a variable reference, a parenthesised expression, a Literal, a Number and a
     * function call, based on one token. An AxisName or NCName token is always treated as the
     * start of a function call here, so this rule relies on pathExprNoRoot having sent plain names
     * to locationPath instead.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.primaryExpr()")
    @PrivateMember
    private PrimaryExprReturn primaryExpr() {
        PrimaryExprReturn retval = new PrimaryExprReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int alt;
            // The alternative numbers follow the grammar order, not the token order. For example,
            // '$' (36) is alt 1 while a name (7 or 23) is alt 5.
            switch (input.LA(1)) {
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
                    throw new NoViableAltException("", 9, 0, input);
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_VARIABLE_REFERENCE_PRIMARY_EXPR_524);
                    VariableReferenceReturn variable = variableReference();
                    state.followStackPointer--;
                    adaptor.addChild(root, variable.getTree());
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    // The parentheses are kept as child tokens around the inner expression. The
                    // inner expression starts again at expr, so "(a or b)" is parsed at full
                    // precedence.
                    Token leftParen = (Token) match(input, 19, FOLLOW_LPAR_PRIMARY_EXPR_531);
                    Object leftParenTree = adaptor.create(leftParen);
                    adaptor.addChild(root, leftParenTree);
                    pushFollow(FOLLOW_EXPR_PRIMARY_EXPR_533);
                    ExprReturn exprResult = expr();
                    state.followStackPointer--;
                    adaptor.addChild(root, exprResult.getTree());
                    Token rightParen = (Token) match(input, 33, FOLLOW_RPAR_PRIMARY_EXPR_535);
                    Object rightParenTree = adaptor.create(rightParen);
                    adaptor.addChild(root, rightParenTree);
                    break;
                }
                case 3: {
                    root = adaptor.nil();
                    Token literal = (Token) match(input, 18, FOLLOW_LITERAL_PRIMARY_EXPR_542);
                    Object literalTree = adaptor.create(literal);
                    adaptor.addChild(root, literalTree);
                    break;
                }
                case 4: {
                    root = adaptor.nil();
                    Token number = (Token) match(input, 27, FOLLOW_NUMBER_PRIMARY_EXPR_549);
                    Object numberTree = adaptor.create(number);
                    adaptor.addChild(root, numberTree);
                    break;
                }
                case 5: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_FUNCTION_CALL_PRIMARY_EXPR_558);
                    // Reached for names such as "count" in "count(x)". functionCall then requires
                    // the LPAR that pathExprNoRoot's lookahead already saw.
                    FunctionCallReturn call = functionCall();
                    state.followStackPointer--;
                    adaptor.addChild(root, call.getTree());
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses a name with an optional prefix: nCName, then COLON and a second nCName if a COLON
     * follows. For example, "svg:rect" yields the children svg, ':', rect, and "rect" yields one
     * child.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.qName()")
    @PrivateMember
    private QNameReturn qName() {
        QNameReturn retval = new QNameReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_NCNAME_QNAME_867);
            NCNameReturn first = nCName();
            state.followStackPointer--;
            adaptor.addChild(root, first.getTree());
            int alt = 2;
            // A COLON after the first name commits the rule to a second name. "svg:" followed by
            // something else that is not a name goes down nCName's mismatch path.
            if (input.LA(1) == 9) {
                alt = 1;
            }
            switch (alt) {
                case 1: {
                    Token colon = (Token) match(input, 9, FOLLOW_COLON_QNAME_870);
                    Object colonTree = adaptor.create(colon);
                    adaptor.addChild(root, colonTree);
                    pushFollow(FOLLOW_NCNAME_QNAME_872);
                    NCNameReturn local = nCName();
                    state.followStackPointer--;
                    adaptor.addChild(root, local.getTree());
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses additiveExpr operands joined by GE, LE, LESS or MORE, in a loop. "1 < 2 >= x" yields
     * 1, LESS, 2, GE, x as siblings, in input order.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.relationalExpr()")
    @PrivateMember
    private RelationalExprReturn relationalExpr() {
        RelationalExprReturn retval = new RelationalExprReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_ADDITIVE_EXPR_RELATIONAL_EXPR_752);
            AdditiveExprReturn first = additiveExpr();
            state.followStackPointer--;
            adaptor.addChild(root, first.getTree());
            boolean more = true;
            do {
                int alt = 2;
                int la1 = input.LA(1);
                // The operator set is 14, 16..17 and 21. LBRAC (15) is left out of the range, so a
                // predicate bracket never counts as a comparison.
                if (la1 == 14 || la1 >= 16 && la1 <= 17 || la1 == 21) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        Token operator = input.LT(1);
                        if (input.LA(1) != 14 && (input.LA(1) < 16 || input.LA(1) > 17) && input.LA(1) != 21) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        adaptor.addChild(root, adaptor.create(operator));
                        state.errorRecovery = false;
                        pushFollow(FOLLOW_ADDITIVE_EXPR_RELATIONAL_EXPR_765);
                        AdditiveExprReturn next = additiveExpr();
                        state.followStackPointer--;
                        adaptor.addChild(root, next.getTree());
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses one or more steps separated by PATHSEP or ABRPATH, keeping each separator as a child.
     * "a/b//c" yields a, '/', b, ABRPATH, c. A separator must be followed by a step, so "a/" fails
     * in step on the token after the slash.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.relativeLocationPath()")
    @PrivateMember
    private RelativeLocationPathReturn relativeLocationPath() {
        RelativeLocationPathReturn retval = new RelativeLocationPathReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            pushFollow(FOLLOW_STEP_RELATIVE_LOCATION_PATH_367);
            StepReturn first = step();
            state.followStackPointer--;
            adaptor.addChild(root, first.getTree());
            boolean more = true;
            do {
                int alt = 2;
                int la1 = input.LA(1);
                // Separators are the only way to continue. Predicates belong to step, so "a[1]/b"
                // has the predicate inside the first step's subtree.
                if (la1 == 4 || la1 == 28) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        Token separator = input.LT(1);
                        if (input.LA(1) != 4 && input.LA(1) != 28) {
                            throw new MismatchedSetException(null, input);
                        }
                        input.consume();
                        adaptor.addChild(root, adaptor.create(separator));
                        state.errorRecovery = false;
                        pushFollow(FOLLOW_STEP_RELATIVE_LOCATION_PATH_376);
                        StepReturn next = step();
                        state.followStackPointer--;
                        adaptor.addChild(root, next.getTree());
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses either an axis specifier, a node test and any number of predicates, or an abbreviated
     * step ('.' or '..'). One token decides, and predicates are allowed only in the first form.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.step()")
    @PrivateMember
    private StepReturn step() {
        StepReturn retval = new StepReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int la1 = input.LA(1);
            int alt;
            // The first form starts with AT, AxisName, MUL, NCName, NodeType or
            // 'processing-instruction', that is, whatever can begin axisSpecifier, including the
            // case where that rule consumes nothing.
            if (la1 >= 6 && la1 <= 7 || la1 >= 22 && la1 <= 23 || la1 == 26 || la1 == 42) {
                alt = 1;
            } else {
                // Apart from the first form, only DOT and DOTDOT are valid. Any other token fails
                // before consuming, with decision number 5.
                if (la1 < 12 || la1 > 13) {
                    throw new NoViableAltException("", 5, 0, input);
                }
                alt = 2;
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_AXIS_SPECIFIER_STEP_391);
                    // axisSpecifier may return an empty tree when the step has no axis, for
                    // example "a" or "*". nodeTest then starts on the same token.
                    AxisSpecifierReturn axis = axisSpecifier();
                    state.followStackPointer--;
                    adaptor.addChild(root, axis.getTree());
                    pushFollow(FOLLOW_NODE_TEST_STEP_393);
                    NodeTestReturn test = nodeTest();
                    state.followStackPointer--;
                    adaptor.addChild(root, test.getTree());
                    boolean more = true;
                    do {
                        int altPredicate = 2;
                        // Predicates after the node test are parsed for as long as an LBRAC
                        // follows. ".." takes the other branch, so a bracket right after it is
                        // left for the caller.
                        if (input.LA(1) == 15) {
                            altPredicate = 1;
                        }
                        switch (altPredicate) {
                            case 1: {
                                pushFollow(FOLLOW_PREDICATE_STEP_395);
                                PredicateReturn predicateResult = predicate();
                                state.followStackPointer--;
                                adaptor.addChild(root, predicateResult.getTree());
                                break;
                            }
                            default:
                                more = false;
                                break;
                        }
                    } while (more);
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_ABBREVIATED_STEP_STEP_403);
                    AbbreviatedStepReturn abbreviated = abbreviatedStep();
                    state.followStackPointer--;
                    adaptor.addChild(root, abbreviated.getTree());
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Consumes any number of leading MINUS tokens, then one union expression. For example, "--1"
     * yields '-', '-' and the union subtree for 1. With no MINUS, the loop exits at once and the
     * result is just the union subtree.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.unaryExprNoRoot()")
    @PrivateMember
    private UnaryExprNoRootReturn unaryExprNoRoot() {
        UnaryExprNoRootReturn retval = new UnaryExprNoRootReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            boolean more = true;
            do {
                int alt = 2;
                // Each MINUS adds one sibling node. Nothing limits how many are consumed before
                // the union expression.
                if (input.LA(1) == 20) {
                    alt = 1;
                }
                switch (alt) {
                    case 1: {
                        Token minus = (Token) match(input, 20, FOLLOW_MINUS_UNARY_EXPR_NO_ROOT_851);
                        Object minusTree = adaptor.create(minus);
                        adaptor.addChild(root, minusTree);
                        break;
                    }
                    default:
                        more = false;
                        break;
                }
            } while (more);
            pushFollow(FOLLOW_UNION_EXPR_NO_ROOT_UNARY_EXPR_NO_ROOT_854);
            UnionExprNoRootReturn union = unionExprNoRoot();
            state.followStackPointer--;
            adaptor.addChild(root, union.getTree());
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses a path expression optionally followed by PIPE and another union expression, recursing
     * to the right. It also parses the form PATHSEP PIPE union, where a bare root is the left
     * operand. For example, "a | b | c" parses a, '|', then a recursive call for "b | c", and "/ |
     * a" takes alt 2.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.unionExprNoRoot()")
    @PrivateMember
    private UnionExprNoRootReturn unionExprNoRoot() {
        UnionExprNoRootReturn retval = new UnionExprNoRootReturn();
        retval.setStart(input.LT(1));
        Object root = null;
        try {
            int la1 = input.LA(1);
            int alt;
            // Any token that can start a path or filter expression selects alt 1. This set is the
            // same as multiplicativeExpr's first-token set without MINUS, because unaryExprNoRoot
            // has already consumed any minus signs.
            if (la1 != 4 && (la1 < 6 || la1 > 7) && (la1 < 12 || la1 > 13) && (la1 < 18 || la1 > 19)
                    && (la1 < 22 || la1 > 23) && (la1 < 26 || la1 > 27) && la1 != 36 && la1 != 42) {
                if (la1 != 28) {
                    throw new NoViableAltException("", 13, 0, input);
                }
                int la2 = input.LA(2);
                // PATHSEP followed by PIPE is the bare-root union and takes alt 2. PATHSEP
                // followed by a step token starts an absolute path and takes alt 1. Any other
                // second token fails with state 2.
                if (la2 == 29) {
                    alt = 2;
                } else {
                    if ((la2 < 6 || la2 > 7) && (la2 < 12 || la2 > 13) && (la2 < 22 || la2 > 23) && la2 != 26
                            && la2 != 42) {
                        throw new NoViableAltException("", 13, 2, input);
                    }
                    alt = 1;
                }
            } else {
                alt = 1;
            }
            switch (alt) {
                case 1: {
                    root = adaptor.nil();
                    pushFollow(FOLLOW_PATH_EXPR_NO_ROOT_UNION_EXPR_NO_ROOT_606);
                    PathExprNoRootReturn path = pathExprNoRoot();
                    state.followStackPointer--;
                    adaptor.addChild(root, path.getTree());
                    int altPipe = 2;
                    // A PIPE after the path continues the union. Otherwise the path expression
                    // alone is the result.
                    if (input.LA(1) == 29) {
                        altPipe = 1;
                    }
                    switch (altPipe) {
                        case 1: {
                            Token pipe = (Token) match(input, 29, FOLLOW_PIPE_UNION_EXPR_NO_ROOT_609);
                            Object pipeTree = adaptor.create(pipe);
                            adaptor.addChild(root, pipeTree);
                            pushFollow(FOLLOW_UNION_EXPR_NO_ROOT_UNION_EXPR_NO_ROOT_611);
                            UnionExprNoRootReturn rest = unionExprNoRoot();
                            state.followStackPointer--;
                            adaptor.addChild(root, rest.getTree());
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 2: {
                    root = adaptor.nil();
                    // The PATHSEP and the PIPE are matched back to back. The decision above
                    // already checked both tokens.
                    Token pathSep = (Token) match(input, 28, FOLLOW_PATHSEP_UNION_EXPR_NO_ROOT_620);
                    Object pathSepTree = adaptor.create(pathSep);
                    adaptor.addChild(root, pathSepTree);
                    Token pipe = (Token) match(input, 29, FOLLOW_PIPE_UNION_EXPR_NO_ROOT_622);
                    Object pipeTree = adaptor.create(pipe);
                    adaptor.addChild(root, pipeTree);
                    pushFollow(FOLLOW_UNION_EXPR_NO_ROOT_UNION_EXPR_NO_ROOT_624);
                    UnionExprNoRootReturn rest = unionExprNoRoot();
                    state.followStackPointer--;
                    adaptor.addChild(root, rest.getTree());
                    break;
                }
                default:
                    break;
            }
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Parses '$' followed by a qName, so both "$v" and "$ns:v" are accepted. The '$' token is kept
     * as the first child.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.XPathAntlrParser.variableReference()")
    @PrivateMember
    private VariableReferenceReturn variableReference() {
        VariableReferenceReturn retval = new VariableReferenceReturn();
        retval.setStart(input.LT(1));
        try {
            Object root = adaptor.nil();
            Token dollar = (Token) match(input, 36, FOLLOW_DOLLAR_VARIABLE_REFERENCE_904);
            Object dollarTree = adaptor.create(dollar);
            adaptor.addChild(root, dollarTree);
            pushFollow(FOLLOW_QNAME_VARIABLE_REFERENCE_906);
            QNameReturn name = qName();
            state.followStackPointer--;
            adaptor.addChild(root, name.getTree());
            retval.setStop(input.LT(-1));
            retval.setTree(adaptor.rulePostProcessing(root));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (RecognitionException e) {
            reportError(e);
            recover(input, e);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), e));
        }
        return retval;
    }

    /**
     * Return scope of variableReference. primaryExpr reads its tree; the start and stop tokens are
     * kept by the base scope class.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.variableReference_return")
    @PrivateMember
    private static class VariableReferenceReturn extends ParserRuleReturnScope {
        /**
         * The tree a rule stores at its end: the result of rulePostProcessing, or the error node
         * on failure. It stays null until setTree is called.
         */
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.variableReference_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.variableReference_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.variableReference_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of unionExprNoRoot. It is read by unaryExprNoRoot and by the right-recursive
     * calls inside unionExprNoRoot itself.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.unionExprNoRoot_return")
    @PrivateMember
    private static class UnionExprNoRootReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.unionExprNoRoot_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.unionExprNoRoot_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.unionExprNoRoot_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of unaryExprNoRoot. multiplicativeExpr adds its tree as the left operand.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.unaryExprNoRoot_return")
    @PrivateMember
    private static class UnaryExprNoRootReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.unaryExprNoRoot_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.unaryExprNoRoot_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.unaryExprNoRoot_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of step. relativeLocationPath adds one of these per step, between the
     * separators.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.step_return")
    @PrivateMember
    private static class StepReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.step_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.step_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.step_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of relativeLocationPath. It is produced for locationPath,
     * absoluteLocationPathNoroot and the path after a filter expression.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.relativeLocationPath_return")
    @PrivateMember
    private static class RelativeLocationPathReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.relativeLocationPath_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.relativeLocationPath_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.relativeLocationPath_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of relationalExpr. Its tree is an operand of equalityExpr.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.relationalExpr_return")
    @PrivateMember
    private static class RelationalExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.relationalExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.relationalExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.relationalExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of qName. It is used for function names, name tests and variable names.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.qName_return")
    @PrivateMember
    private static class QNameReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.qName_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.qName_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.qName_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of primaryExpr. filterExpr places this tree before any predicates.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.primaryExpr_return")
    @PrivateMember
    private static class PrimaryExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.primaryExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.primaryExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.primaryExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of predicate. Its tree includes the bracket tokens and the inner expression.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.predicate_return")
    @PrivateMember
    private static class PredicateReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.predicate_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.predicate_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.predicate_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of pathExprNoRoot. unionExprNoRoot adds it as its left operand.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.pathExprNoRoot_return")
    @PrivateMember
    private static class PathExprNoRootReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.pathExprNoRoot_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.pathExprNoRoot_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.pathExprNoRoot_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of orExpr. expr wraps this tree under its own nil root.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.orExpr_return")
    @PrivateMember
    private static class OrExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.orExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.orExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.orExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of nodeTest. step adds it after the axis subtree, which may be empty.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.nodeTest_return")
    @PrivateMember
    private static class NodeTestReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.nodeTest_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.nodeTest_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.nodeTest_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of nameTest. It holds '*', prefix ':' '*', or a qName subtree.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.nameTest_return")
    @PrivateMember
    private static class NameTestReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.nameTest_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.nameTest_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.nameTest_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of nCName. It holds the single name token, or an error node.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.nCName_return")
    @PrivateMember
    private static class NCNameReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.nCName_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.nCName_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.nCName_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of multiplicativeExpr. It is used by additiveExpr and by the rule's own
     * right-hand recursion.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.multiplicativeExpr_return")
    @PrivateMember
    private static class MultiplicativeExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.multiplicativeExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.multiplicativeExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.multiplicativeExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of main. parse() casts its tree to Tree and returns it.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.main_return")
    @PrivateMember
    private static class MainReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.main_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.main_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.main_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of locationPath. pathExprNoRoot adds it for its path alternative.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.locationPath_return")
    @PrivateMember
    private static class LocationPathReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.locationPath_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.locationPath_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.locationPath_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of functionName. Its tree is the qName subtree placed before LPAR.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionName_return")
    @PrivateMember
    private static class FunctionNameReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionName_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionName_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionName_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of functionCall. Its tree includes the parentheses and commas as children.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionCall_return")
    @PrivateMember
    private static class FunctionCallReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionCall_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionCall_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.functionCall_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of filterExpr. pathExprNoRoot may add a separator and a path after it.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.filterExpr_return")
    @PrivateMember
    private static class FilterExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.filterExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.filterExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.filterExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of expr. It is read by main, predicate, primaryExpr and functionCall.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.expr_return")
    @PrivateMember
    private static class ExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.expr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.expr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.expr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of equalityExpr. Its tree is an operand of andExpr.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.equalityExpr_return")
    @PrivateMember
    private static class EqualityExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.equalityExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.equalityExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.equalityExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of axisSpecifier. Its tree may be an empty nil root when no axis or AT was
     * present.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.axisSpecifier_return")
    @PrivateMember
    private static class AxisSpecifierReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.axisSpecifier_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.axisSpecifier_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.axisSpecifier_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of andExpr. Its tree is an operand of orExpr.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.andExpr_return")
    @PrivateMember
    private static class AndExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.andExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.andExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.andExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of additiveExpr. Its tree is an operand of relationalExpr.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.additiveExpr_return")
    @PrivateMember
    private static class AdditiveExprReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.additiveExpr_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.additiveExpr_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.additiveExpr_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of absoluteLocationPathNoroot. Its tree is the leading separator followed by
     * the relative path.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.absoluteLocationPathNoroot_return")
    @PrivateMember
    private static class AbsoluteLocationPathNorootReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.absoluteLocationPathNoroot_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.absoluteLocationPathNoroot_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.absoluteLocationPathNoroot_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Return scope of abbreviatedStep. Its tree holds the single '.' or '..' token.
     */
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.XPathAntlrParser.abbreviatedStep_return")
    @PrivateMember
    private static class AbbreviatedStepReturn extends ParserRuleReturnScope {
        @PrivateMember
        @DocReference(name = "F:Aspose.Html.Dom.Grammar.XPathAntlrParser.abbreviatedStep_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.abbreviatedStep_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Dom.Grammar.XPathAntlrParser.abbreviatedStep_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }
}
