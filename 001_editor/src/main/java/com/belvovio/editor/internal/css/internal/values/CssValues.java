/*
 * Builds a fixed set of shared CSS value objects (lengths, keywords and colours) once and exposes
 * each one through a public static final field for other code to read. Every field sits in the
 * nested Constants class and is created in declaration order when that class is first initialised.
 * Lengths come from CssLength.create with a float amount and a short unit code, and keywords come
 * from KeywordValue.fromQuoted with their literal text. Colours come from ColorValue.rgb3 with
 * three numbers between 0 and 255, except one built with rgba3. The colour keywords and their
 * ColorValue fields form two runs in the same order, tied together only by their field names.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.css.internal.types.ColorValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.InheritValue;
import com.belvovio.editor.internal.css.internal.types.KeywordValue;

/**
 * Outer holder with no fields, constructors or methods of its own beyond the implicit ones.
 * Loading CssValues does not initialise the nested Constants class, so none of the objects below
 * exist until a Constants field is first read.
 */
public class CssValues {

    /**
     * Nested static holder whose static initialiser runs these field initialisers top to bottom,
     * once, on the first read of any field here; the objects are not compile-time constants, so
     * each read goes through the class at run time. If any factory call below throws,
     * initialisation fails with ExceptionInInitializerError, and every later access to Constants
     * fails with NoClassDefFoundError, so one bad entry breaks all of them. No initialiser reads
     * another Constants field, so moving a line changes only when its object is built.
     */
    public static class Constants {
        /**
         * Single InheritValue made with its no-argument constructor; the field name factory stays
         * as it is. It is the only field in this class not built through a static factory method,
         * and the only InheritValue here.
         */
        public static final InheritValue factory = new InheritValue();
        /**
         * Each length pairs a float amount with a short unit code, and the field name repeats
         * both: lengthN means amount N with code 1, and lengthNUnitK means amount N with code K.
         * For example, length0 is create(0.f, 1) and length1Unit28 is create(1.f, 28). The (short)
         * cast is written because Java does not narrow an int literal to short in a method
         * argument; if create declares a short parameter, the call would not compile without it.
         */
        public static final CssLength length0 = CssLength.create(0.f, (short) 1);
        /**
         * Same unit code 1 as length0, with amount 1. Giving two lengths the same amount with
         * different unit codes (compare length1Unit28 and length1Unit3 further down) produces
         * separate fields; nothing here links them.
         */
        public static final CssLength length1 = CssLength.create(1.f, (short) 1);
        public static final CssLength length2 = CssLength.create(2.f, (short) 1);
        public static final CssLength length8 = CssLength.create(8.f, (short) 1);
        public static final CssLength length50 = CssLength.create(50.f, (short) 1);
        public static final CssLength length80 = CssLength.create(80.f, (short) 1);
        /**
         * length255 sits between length80 and length100, so the declaration order is not sorted by
         * amount. Since no initialiser reads another field, this order has no effect on any value;
         * a new length can go anywhere in this run without changing the others.
         */
        public static final CssLength length255 = CssLength.create(255.f, (short) 1);
        /**
         * From here down to length900 the amounts rise in steps of 100 (100, 120, 180, then 200 to
         * 900). All still use unit code 1, so none of them differs from its neighbours except by
         * amount.
         */
        public static final CssLength length100 = CssLength.create(100.f, (short) 1);
        public static final CssLength length120 = CssLength.create(120.f, (short) 1);
        public static final CssLength length180 = CssLength.create(180.f, (short) 1);
        public static final CssLength length200 = CssLength.create(200.f, (short) 1);
        public static final CssLength length300 = CssLength.create(300.f, (short) 1);
        public static final CssLength length400 = CssLength.create(400.f, (short) 1);
        public static final CssLength length500 = CssLength.create(500.f, (short) 1);
        public static final CssLength length600 = CssLength.create(600.f, (short) 1);
        public static final CssLength length700 = CssLength.create(700.f, (short) 1);
        public static final CssLength length800 = CssLength.create(800.f, (short) 1);
        public static final CssLength length900 = CssLength.create(900.f, (short) 1);
        /**
         * Unit code 2 begins here with amounts 0, 50 and 100. length0Unit2 and length0 (code 1)
         * share the amount 0 but are separate objects built by separate create calls, so code that
         * compares lengths must not treat them as the same field.
         */
        public static final CssLength length0Unit2 = CssLength.create(0.f, (short) 2);
        public static final CssLength length50Unit2 = CssLength.create(50.f, (short) 2);
        public static final CssLength length100Unit2 = CssLength.create(100.f, (short) 2);
        /**
         * Amount 0 with unit code 11, the only length with that code. Like every other length
         * here, its meaning depends wholly on how CssLength.create reads the code.
         */
        public static final CssLength length0Unit11 = CssLength.create(0.f, (short) 11);
        /**
         * Amount 1 with unit code 28, followed by amount 1 with code 3; these two are the only
         * lengths whose codes appear once apart from code 11. Their names follow the lengthNUnitK
         * pattern, so a new length should keep it to stay findable.
         */
        public static final CssLength length1Unit28 = CssLength.create(1.f, (short) 28);
        public static final CssLength length1Unit3 = CssLength.create(1.f, (short) 3);
        
        /**
         * Keywords begin here: each is KeywordValue.fromQuoted given the exact text, and the field
         * name is that text in camel case plus Keyword. This first one holds a single comma
         * character, the only keyword text here that is punctuation rather than letters, digits
         * and hyphens.
         */
        public static final KeywordValue commaKeyword = KeywordValue.fromQuoted(",");
        /**
         * scroll and fixed form a pair of alternatives. They are separate KeywordValue objects,
         * each built from its own string.
         */
        public static final KeywordValue scrollKeyword = KeywordValue.fromQuoted("scroll");
        public static final KeywordValue fixedKeyword = KeywordValue.fromQuoted("fixed");
        /**
         * auto, none and normal are general-purpose words reused by many CSS properties, so a
         * single shared instance of each serves every property that accepts them.
         */
        public static final KeywordValue autoKeyword = KeywordValue.fromQuoted("auto");
        public static final KeywordValue noneKeyword = KeywordValue.fromQuoted("none");
        public static final KeywordValue normalKeyword = KeywordValue.fromQuoted("normal");
        /**
         * Nine horizontal position words, ordered from left-side through far-left, left,
         * center-left, center, center-right, right and far-right to right-side. The order mirrors
         * left-to-right placement, which keeps the run easy to check against the list of allowed
         * words.
         */
        public static final KeywordValue leftSideKeyword = KeywordValue.fromQuoted("left-side");
        public static final KeywordValue farLeftKeyword = KeywordValue.fromQuoted("far-left");
        public static final KeywordValue leftKeyword = KeywordValue.fromQuoted("left");
        public static final KeywordValue centerLeftKeyword = KeywordValue.fromQuoted("center-left");
        public static final KeywordValue centerKeyword = KeywordValue.fromQuoted("center");
        public static final KeywordValue centerRightKeyword = KeywordValue.fromQuoted("center-right");
        public static final KeywordValue rightKeyword = KeywordValue.fromQuoted("right");
        public static final KeywordValue farRightKeyword = KeywordValue.fromQuoted("far-right");
        public static final KeywordValue rightSideKeyword = KeywordValue.fromQuoted("right-side");
        /**
         * behind, leftwards and rightwards follow the position run; leftwards and rightwards are
         * the relative steps that complement the fixed positions above.
         */
        public static final KeywordValue behindKeyword = KeywordValue.fromQuoted("behind");
        public static final KeywordValue leftwardsKeyword = KeywordValue.fromQuoted("leftwards");
        public static final KeywordValue rightwardsKeyword = KeywordValue.fromQuoted("rightwards");
        /**
         * cover and contain are the two sizing words used together by background-size in CSS; they
         * have no length attached, unlike the CssLength fields above.
         */
        public static final KeywordValue coverKeyword = KeywordValue.fromQuoted("cover");
        public static final KeywordValue containKeyword = KeywordValue.fromQuoted("contain");
        /**
         * Vertical alignment words: baseline, sub, super, top and bottom. text-top and
         * text-bottom, which belong with them in CSS, are declared further down next to all.
         */
        public static final KeywordValue baselineKeyword = KeywordValue.fromQuoted("baseline");
        public static final KeywordValue subKeyword = KeywordValue.fromQuoted("sub");
        public static final KeywordValue superKeyword = KeywordValue.fromQuoted("super");
        public static final KeywordValue topKeyword = KeywordValue.fromQuoted("top");
        public static final KeywordValue bottomKeyword = KeywordValue.fromQuoted("bottom");
        /**
         * stretch, repeat, round, space and fill. repeat here is a different field from
         * repeatingKeyword, repeatXKeyword and repeatYKeyword below, each built from its own text.
         */
        public static final KeywordValue stretchKeyword = KeywordValue.fromQuoted("stretch");
        public static final KeywordValue repeatKeyword = KeywordValue.fromQuoted("repeat");
        public static final KeywordValue roundKeyword = KeywordValue.fromQuoted("round");
        public static final KeywordValue spaceKeyword = KeywordValue.fromQuoted("space");
        public static final KeywordValue fillKeyword = KeywordValue.fromQuoted("fill");
        /**
         * thin, medium and thick, ordered from narrowest to widest. medium is spelled exactly as
         * in the size run below, but that run has no medium of its own, so this single field
         * serves both.
         */
        public static final KeywordValue thinKeyword = KeywordValue.fromQuoted("thin");
        public static final KeywordValue mediumKeyword = KeywordValue.fromQuoted("medium");
        public static final KeywordValue thickKeyword = KeywordValue.fromQuoted("thick");
        /**
         * Baseline-alignment words run from central through capsHeight. Several compound names
         * (after-edge, text-after-edge, before-edge, text-before-edge, use-script) keep their
         * hyphens in the string while the field name drops them.
         */
        public static final KeywordValue centralKeyword = KeywordValue.fromQuoted("central");
        public static final KeywordValue middleKeyword = KeywordValue.fromQuoted("middle");
        public static final KeywordValue afterEdgeKeyword = KeywordValue.fromQuoted("after-edge");
        public static final KeywordValue textAfterEdgeKeyword = KeywordValue.fromQuoted("text-after-edge");
        public static final KeywordValue ideographicKeyword = KeywordValue.fromQuoted("ideographic");
        public static final KeywordValue alphabeticKeyword = KeywordValue.fromQuoted("alphabetic");
        public static final KeywordValue mathematicalKeyword = KeywordValue.fromQuoted("mathematical");
        public static final KeywordValue useScriptKeyword = KeywordValue.fromQuoted("use-script");
        public static final KeywordValue beforeEdgeKeyword = KeywordValue.fromQuoted("before-edge");
        public static final KeywordValue textBeforeEdgeKeyword = KeywordValue.fromQuoted("text-before-edge");
        public static final KeywordValue hangingKeyword = KeywordValue.fromQuoted("hanging");
        public static final KeywordValue capsHeightKeyword = KeywordValue.fromQuoted("caps-height");
        /**
         * initial is a plain keyword here, while inherit is modelled by the separate InheritValue
         * in the factory field, so code that checks for these two words must test different types.
         */
        public static final KeywordValue initialKeyword = KeywordValue.fromQuoted("initial");
        /**
         * below, level, above, higher and lower form a run ordered from lowest to highest
         * placement with the relative steps last.
         */
        public static final KeywordValue belowKeyword = KeywordValue.fromQuoted("below");
        public static final KeywordValue levelKeyword = KeywordValue.fromQuoted("level");
        public static final KeywordValue aboveKeyword = KeywordValue.fromQuoted("above");
        public static final KeywordValue higherKeyword = KeywordValue.fromQuoted("higher");
        public static final KeywordValue lowerKeyword = KeywordValue.fromQuoted("lower");
        /**
         * Absolute size words ordered from smallest to largest (xx-small through xxx-large),
         * followed by the relative larger and smaller. There is no separate medium here;
         * mediumKeyword above holds that text.
         */
        public static final KeywordValue xxSmallKeyword = KeywordValue.fromQuoted("xx-small");
        public static final KeywordValue xSmallKeyword = KeywordValue.fromQuoted("x-small");
        public static final KeywordValue smallKeyword = KeywordValue.fromQuoted("small");
        public static final KeywordValue largeKeyword = KeywordValue.fromQuoted("large");
        public static final KeywordValue xLargeKeyword = KeywordValue.fromQuoted("x-large");
        public static final KeywordValue xxLargeKeyword = KeywordValue.fromQuoted("xx-large");
        public static final KeywordValue xxxLargeKeyword = KeywordValue.fromQuoted("xxx-large");
        public static final KeywordValue largerKeyword = KeywordValue.fromQuoted("larger");
        public static final KeywordValue smallerKeyword = KeywordValue.fromQuoted("smaller");
        /**
         * Four scales follow, each ordered from the weakest end to the strongest: x-low to x-high,
         * x-soft to x-loud, x-slow to x-fast (with faster and slower after it) and, further on,
         * x-weak to x-strong. Within each scale the middle word is missing, since the scale jumps
         * straight from the lower pair to the upper pair.
         */
        public static final KeywordValue xLowKeyword = KeywordValue.fromQuoted("x-low");
        public static final KeywordValue lowKeyword = KeywordValue.fromQuoted("low");
        public static final KeywordValue highKeyword = KeywordValue.fromQuoted("high");
        public static final KeywordValue xHighKeyword = KeywordValue.fromQuoted("x-high");
        public static final KeywordValue xSoftKeyword = KeywordValue.fromQuoted("x-soft");
        public static final KeywordValue softKeyword = KeywordValue.fromQuoted("soft");
        public static final KeywordValue loudKeyword = KeywordValue.fromQuoted("loud");
        public static final KeywordValue xLoudKeyword = KeywordValue.fromQuoted("x-loud");
        public static final KeywordValue xSlowKeyword = KeywordValue.fromQuoted("x-slow");
        public static final KeywordValue slowKeyword = KeywordValue.fromQuoted("slow");
        public static final KeywordValue fastKeyword = KeywordValue.fromQuoted("fast");
        public static final KeywordValue xFastKeyword = KeywordValue.fromQuoted("x-fast");
        public static final KeywordValue fasterKeyword = KeywordValue.fromQuoted("faster");
        public static final KeywordValue slowerKeyword = KeywordValue.fromQuoted("slower");
        public static final KeywordValue xWeakKeyword = KeywordValue.fromQuoted("x-weak");
        public static final KeywordValue weakKeyword = KeywordValue.fromQuoted("weak");
        public static final KeywordValue strongKeyword = KeywordValue.fromQuoted("strong");
        public static final KeywordValue xStrongKeyword = KeywordValue.fromQuoted("x-strong");
        /**
         * here is a single keyword placed between the weak-strong scale and bold; no other field
         * relates to it.
         */
        public static final KeywordValue hereKeyword = KeywordValue.fromQuoted("here");
        /**
         * bold is the first of the weight words; bolder and lighter come later, next to the caps
         * run, so all three are separate fields.
         */
        public static final KeywordValue boldKeyword = KeywordValue.fromQuoted("bold");
        /**
         * current, root, parent, new and modal form a run of context words. current is distinct
         * from currentcolorKeyword at the end of the class, which is built from the longer text.
         */
        public static final KeywordValue currentKeyword = KeywordValue.fromQuoted("current");
        public static final KeywordValue rootKeyword = KeywordValue.fromQuoted("root");
        public static final KeywordValue parentKeyword = KeywordValue.fromQuoted("parent");
        public static final KeywordValue newKeyword = KeywordValue.fromQuoted("new");
        public static final KeywordValue modalKeyword = KeywordValue.fromQuoted("modal");
        /**
         * all, then text-top and text-bottom. These complete the vertical alignment words started
         * at baselineKeyword.
         */
        public static final KeywordValue allKeyword = KeywordValue.fromQuoted("all");
        public static final KeywordValue textTopKeyword = KeywordValue.fromQuoted("text-top");
        public static final KeywordValue textBottomKeyword = KeywordValue.fromQuoted("text-bottom");
        /**
         * mix and last are single words with no pairing elsewhere in the class.
         */
        public static final KeywordValue mixKeyword = KeywordValue.fromQuoted("mix");
        public static final KeywordValue lastKeyword = KeywordValue.fromQuoted("last");
        /**
         * stylistic, historical-forms, styleset, character-variant, swash, ornaments and
         * annotation. Each is a separate instance with no arguments attached, unlike the
         * functional form some of them take in CSS.
         */
        public static final KeywordValue stylisticKeyword = KeywordValue.fromQuoted("stylistic");
        public static final KeywordValue historicalFormsKeyword = KeywordValue.fromQuoted("historical-forms");
        public static final KeywordValue stylesetKeyword = KeywordValue.fromQuoted("styleset");
        public static final KeywordValue characterVariantKeyword = KeywordValue.fromQuoted("character-variant");
        public static final KeywordValue swashKeyword = KeywordValue.fromQuoted("swash");
        public static final KeywordValue ornamentsKeyword = KeywordValue.fromQuoted("ornaments");
        public static final KeywordValue annotationKeyword = KeywordValue.fromQuoted("annotation");
        /**
         * from-image and snap follow the feature words; neither has a matching field elsewhere.
         */
        public static final KeywordValue fromImageKeyword = KeywordValue.fromQuoted("from-image");
        public static final KeywordValue snapKeyword = KeywordValue.fromQuoted("snap");
        /**
         * Background repeat words repeat-x, repeat-y and no-repeat. Together with repeat, space
         * and round above they cover the single-word repeat values.
         */
        public static final KeywordValue repeatXKeyword = KeywordValue.fromQuoted("repeat-x");
        public static final KeywordValue repeatYKeyword = KeywordValue.fromQuoted("repeat-y");
        public static final KeywordValue noRepeatKeyword = KeywordValue.fromQuoted("no-repeat");
        /**
         * Border style words from hidden through outset. none, which also belongs to this group,
         * is the shared noneKeyword near the top rather than a second copy here.
         */
        public static final KeywordValue hiddenKeyword = KeywordValue.fromQuoted("hidden");
        public static final KeywordValue dottedKeyword = KeywordValue.fromQuoted("dotted");
        public static final KeywordValue dashedKeyword = KeywordValue.fromQuoted("dashed");
        public static final KeywordValue solidKeyword = KeywordValue.fromQuoted("solid");
        public static final KeywordValue doubleKeyword = KeywordValue.fromQuoted("double");
        public static final KeywordValue grooveKeyword = KeywordValue.fromQuoted("groove");
        public static final KeywordValue ridgeKeyword = KeywordValue.fromQuoted("ridge");
        public static final KeywordValue insetKeyword = KeywordValue.fromQuoted("inset");
        public static final KeywordValue outsetKeyword = KeywordValue.fromQuoted("outset");
        /**
         * collapse and separate are the two table border modes in CSS.
         */
        public static final KeywordValue collapseKeyword = KeywordValue.fromQuoted("collapse");
        public static final KeywordValue separateKeyword = KeywordValue.fromQuoted("separate");
        /**
         * Position scheme words static, relative and absolute; fixed is the shared fixedKeyword
         * near the top.
         */
        public static final KeywordValue staticKeyword = KeywordValue.fromQuoted("static");
        public static final KeywordValue relativeKeyword = KeywordValue.fromQuoted("relative");
        public static final KeywordValue absoluteKeyword = KeywordValue.fromQuoted("absolute");
        /**
         * Cursor shape words, including eight resize directions from e-resize to w-resize. auto is
         * again the shared autoKeyword rather than a duplicate here.
         */
        public static final KeywordValue crosshairKeyword = KeywordValue.fromQuoted("crosshair");
        public static final KeywordValue defaultKeyword = KeywordValue.fromQuoted("default");
        public static final KeywordValue pointerKeyword = KeywordValue.fromQuoted("pointer");
        public static final KeywordValue moveKeyword = KeywordValue.fromQuoted("move");
        public static final KeywordValue eResizeKeyword = KeywordValue.fromQuoted("e-resize");
        public static final KeywordValue neResizeKeyword = KeywordValue.fromQuoted("ne-resize");
        public static final KeywordValue nwResizeKeyword = KeywordValue.fromQuoted("nw-resize");
        public static final KeywordValue nResizeKeyword = KeywordValue.fromQuoted("n-resize");
        public static final KeywordValue seResizeKeyword = KeywordValue.fromQuoted("se-resize");
        public static final KeywordValue swResizeKeyword = KeywordValue.fromQuoted("sw-resize");
        public static final KeywordValue sResizeKeyword = KeywordValue.fromQuoted("s-resize");
        public static final KeywordValue wResizeKeyword = KeywordValue.fromQuoted("w-resize");
        /**
         * The field name says cursor but the text is just text. This avoids a clash with the
         * textKeyword-style name, and any code looking the keyword up by text gets the plain word,
         * not a cursor-specific one.
         */
        public static final KeywordValue textCursorKeyword = KeywordValue.fromQuoted("text");
        /**
         * wait, help and progress end the cursor run. Together with the shapes above they make up
         * the cursor words built here.
         */
        public static final KeywordValue waitKeyword = KeywordValue.fromQuoted("wait");
        public static final KeywordValue helpKeyword = KeywordValue.fromQuoted("help");
        public static final KeywordValue progressKeyword = KeywordValue.fromQuoted("progress");
        /**
         * Display words from inline through table-caption, including every table-related box type.
         * Hyphenated names such as table-header-group keep the hyphens in the text while the field
         * name uses camel case.
         */
        public static final KeywordValue inlineKeyword = KeywordValue.fromQuoted("inline");
        public static final KeywordValue blockKeyword = KeywordValue.fromQuoted("block");
        public static final KeywordValue listItemKeyword = KeywordValue.fromQuoted("list-item");
        public static final KeywordValue runInKeyword = KeywordValue.fromQuoted("run-in");
        public static final KeywordValue inlineBlockKeyword = KeywordValue.fromQuoted("inline-block");
        public static final KeywordValue tableKeyword = KeywordValue.fromQuoted("table");
        public static final KeywordValue inlineTableKeyword = KeywordValue.fromQuoted("inline-table");
        public static final KeywordValue tableRowGroupKeyword = KeywordValue.fromQuoted("table-row-group");
        public static final KeywordValue tableHeaderGroupKeyword = KeywordValue.fromQuoted("table-header-group");
        public static final KeywordValue tableFooterGroupKeyword = KeywordValue.fromQuoted("table-footer-group");
        public static final KeywordValue tableRowKeyword = KeywordValue.fromQuoted("table-row");
        public static final KeywordValue tableColumnGroupKeyword = KeywordValue.fromQuoted("table-column-group");
        public static final KeywordValue tableColumnKeyword = KeywordValue.fromQuoted("table-column");
        public static final KeywordValue tableCellKeyword = KeywordValue.fromQuoted("table-cell");
        public static final KeywordValue tableCaptionKeyword = KeywordValue.fromQuoted("table-caption");
        /**
         * both, visible, ltr and rtl. visible here is separate from hiddenKeyword above; ltr and
         * rtl are the two text direction words.
         */
        public static final KeywordValue bothKeyword = KeywordValue.fromQuoted("both");
        public static final KeywordValue visibleKeyword = KeywordValue.fromQuoted("visible");
        public static final KeywordValue ltrKeyword = KeywordValue.fromQuoted("ltr");
        public static final KeywordValue rtlKeyword = KeywordValue.fromQuoted("rtl");
        /**
         * Line and word breaking words: loose, strict, keep-all and break-all. break-word, which
         * belongs with them, is declared later with the overflow-wrap words.
         */
        public static final KeywordValue looseKeyword = KeywordValue.fromQuoted("loose");
        public static final KeywordValue strictKeyword = KeywordValue.fromQuoted("strict");
        public static final KeywordValue keepAllKeyword = KeywordValue.fromQuoted("keep-all");
        public static final KeywordValue breakAllKeyword = KeywordValue.fromQuoted("break-all");
        /**
         * show, hide and invert; invert sits here rather than with the colours because it is a
         * word, not a ColorValue.
         */
        public static final KeywordValue showKeyword = KeywordValue.fromQuoted("show");
        public static final KeywordValue hideKeyword = KeywordValue.fromQuoted("hide");
        public static final KeywordValue invertKeyword = KeywordValue.fromQuoted("invert");
        /**
         * inside and outside, the two list marker positions.
         */
        public static final KeywordValue insideKeyword = KeywordValue.fromQuoted("inside");
        public static final KeywordValue outsideKeyword = KeywordValue.fromQuoted("outside");
        /**
         * List numbering style words from disc through upper-alpha, grouped by kind: shapes first,
         * then decimal forms, roman, greek, latin, the two script systems, and the alpha aliases.
         */
        public static final KeywordValue discKeyword = KeywordValue.fromQuoted("disc");
        public static final KeywordValue circleKeyword = KeywordValue.fromQuoted("circle");
        public static final KeywordValue squareKeyword = KeywordValue.fromQuoted("square");
        public static final KeywordValue decimalKeyword = KeywordValue.fromQuoted("decimal");
        public static final KeywordValue decimalLeadingZeroKeyword = KeywordValue.fromQuoted("decimal-leading-zero");
        public static final KeywordValue lowerRomanKeyword = KeywordValue.fromQuoted("lower-roman");
        public static final KeywordValue upperRomanKeyword = KeywordValue.fromQuoted("upper-roman");
        public static final KeywordValue lowerGreekKeyword = KeywordValue.fromQuoted("lower-greek");
        public static final KeywordValue lowerLatinKeyword = KeywordValue.fromQuoted("lower-latin");
        public static final KeywordValue upperLatinKeyword = KeywordValue.fromQuoted("upper-latin");
        public static final KeywordValue armenianKeyword = KeywordValue.fromQuoted("armenian");
        public static final KeywordValue georgianKeyword = KeywordValue.fromQuoted("georgian");
        public static final KeywordValue lowerAlphaKeyword = KeywordValue.fromQuoted("lower-alpha");
        public static final KeywordValue upperAlphaKeyword = KeywordValue.fromQuoted("upper-alpha");
        /**
         * silent stands alone between the list styles and the white-space words.
         */
        public static final KeywordValue silentKeyword = KeywordValue.fromQuoted("silent");
        /**
         * White-space handling words pre, nowrap, pre-wrap and pre-line; normal is the shared
         * normalKeyword near the top.
         */
        public static final KeywordValue preKeyword = KeywordValue.fromQuoted("pre");
        public static final KeywordValue nowrapKeyword = KeywordValue.fromQuoted("nowrap");
        public static final KeywordValue preWrapKeyword = KeywordValue.fromQuoted("pre-wrap");
        public static final KeywordValue preLineKeyword = KeywordValue.fromQuoted("pre-line");
        /**
         * justify, then the text decoration lines underline, overline, line-through and blink, and
         * the wavy line style.
         */
        public static final KeywordValue justifyKeyword = KeywordValue.fromQuoted("justify");
        public static final KeywordValue underlineKeyword = KeywordValue.fromQuoted("underline");
        public static final KeywordValue overlineKeyword = KeywordValue.fromQuoted("overline");
        public static final KeywordValue lineThroughKeyword = KeywordValue.fromQuoted("line-through");
        public static final KeywordValue blinkKeyword = KeywordValue.fromQuoted("blink");
        public static final KeywordValue wavyKeyword = KeywordValue.fromQuoted("wavy");
        /**
         * embed and bidi-override are the bidirectional embedding words.
         */
        public static final KeywordValue embedKeyword = KeywordValue.fromQuoted("embed");
        public static final KeywordValue bidiOverrideKeyword = KeywordValue.fromQuoted("bidi-override");
        /**
         * male, female and child are three separate keywords.
         */
        public static final KeywordValue maleKeyword = KeywordValue.fromQuoted("male");
        public static final KeywordValue femaleKeyword = KeywordValue.fromQuoted("female");
        public static final KeywordValue childKeyword = KeywordValue.fromQuoted("child");
        /**
         * always and avoid, the two basic break control words; the avoid-page, avoid-column and
         * avoid-region forms are declared later.
         */
        public static final KeywordValue alwaysKeyword = KeywordValue.fromQuoted("always");
        public static final KeywordValue avoidKeyword = KeywordValue.fromQuoted("avoid");
        /**
         * bolder and lighter are the relative weight words, separate from boldKeyword above.
         */
        public static final KeywordValue bolderKeyword = KeywordValue.fromQuoted("bolder");
        public static final KeywordValue lighterKeyword = KeywordValue.fromQuoted("lighter");
        /**
         * Capitalisation variant words small-caps through titling-caps. small-caps here is a
         * different field from smallKeyword and smallCaptionKeyword, which differ in text.
         */
        public static final KeywordValue smallCapsKeyword = KeywordValue.fromQuoted("small-caps");
        public static final KeywordValue allSmallCapsKeyword = KeywordValue.fromQuoted("all-small-caps");
        public static final KeywordValue petiteCapsKeyword = KeywordValue.fromQuoted("petite-caps");
        public static final KeywordValue allPetiteCapsKeyword = KeywordValue.fromQuoted("all-petite-caps");
        public static final KeywordValue unicaseKeyword = KeywordValue.fromQuoted("unicase");
        public static final KeywordValue titlingCapsKeyword = KeywordValue.fromQuoted("titling-caps");
        /**
         * Four East Asian glyph set words with digits in their text; the digits stay in the field
         * name as written.
         */
        public static final KeywordValue jis78Keyword = KeywordValue.fromQuoted("jis78");
        public static final KeywordValue jis83Keyword = KeywordValue.fromQuoted("jis83");
        public static final KeywordValue jis90Keyword = KeywordValue.fromQuoted("jis90");
        public static final KeywordValue jis04Keyword = KeywordValue.fromQuoted("jis04");
        /**
         * simplified, traditional, full-width, proportional-width and ruby complete the East Asian
         * variant words.
         */
        public static final KeywordValue simplifiedKeyword = KeywordValue.fromQuoted("simplified");
        public static final KeywordValue traditionalKeyword = KeywordValue.fromQuoted("traditional");
        public static final KeywordValue fullWidthKeyword = KeywordValue.fromQuoted("full-width");
        public static final KeywordValue proportionalWidthKeyword = KeywordValue.fromQuoted("proportional-width");
        public static final KeywordValue rubyKeyword = KeywordValue.fromQuoted("ruby");
        /**
         * Ligature words appear in on/off pairs, each on-form followed by its no- form; this order
         * makes a missing partner easy to spot.
         */
        public static final KeywordValue commonLigaturesKeyword = KeywordValue.fromQuoted("common-ligatures");
        public static final KeywordValue noCommonLigaturesKeyword = KeywordValue.fromQuoted("no-common-ligatures");
        public static final KeywordValue discretionaryLigaturesKeyword = KeywordValue.fromQuoted("discretionary-ligatures");
        public static final KeywordValue noDiscretionaryLigaturesKeyword = KeywordValue.fromQuoted("no-discretionary-ligatures");
        public static final KeywordValue historicalLigaturesKeyword = KeywordValue.fromQuoted("historical-ligatures");
        public static final KeywordValue noHistoricalLigaturesKeyword = KeywordValue.fromQuoted("no-historical-ligatures");
        public static final KeywordValue contextualKeyword = KeywordValue.fromQuoted("contextual");
        public static final KeywordValue noContextualKeyword = KeywordValue.fromQuoted("no-contextual");
        /**
         * Numeric figure words: lining versus oldstyle, proportional versus tabular, diagonal
         * versus stacked fractions, then ordinal and slashed-zero.
         */
        public static final KeywordValue liningNumsKeyword = KeywordValue.fromQuoted("lining-nums");
        public static final KeywordValue oldstyleNumsKeyword = KeywordValue.fromQuoted("oldstyle-nums");
        public static final KeywordValue proportionalNumsKeyword = KeywordValue.fromQuoted("proportional-nums");
        public static final KeywordValue tabularNumsKeyword = KeywordValue.fromQuoted("tabular-nums");
        public static final KeywordValue diagonalFractionsKeyword = KeywordValue.fromQuoted("diagonal-fractions");
        public static final KeywordValue stackedFractionsKeyword = KeywordValue.fromQuoted("stacked-fractions");
        public static final KeywordValue ordinalKeyword = KeywordValue.fromQuoted("ordinal");
        public static final KeywordValue slashedZeroKeyword = KeywordValue.fromQuoted("slashed-zero");
        /**
         * italic and oblique; normal for this property is the shared normalKeyword.
         */
        public static final KeywordValue italicKeyword = KeywordValue.fromQuoted("italic");
        public static final KeywordValue obliqueKeyword = KeywordValue.fromQuoted("oblique");
        /**
         * Font width words ordered from ultra-condensed to ultra-expanded. The middle value is
         * normal, which again is the shared field near the top.
         */
        public static final KeywordValue ultraCondensedKeyword = KeywordValue.fromQuoted("ultra-condensed");
        public static final KeywordValue extraCondensedKeyword = KeywordValue.fromQuoted("extra-condensed");
        public static final KeywordValue condensedKeyword = KeywordValue.fromQuoted("condensed");
        public static final KeywordValue semiCondensedKeyword = KeywordValue.fromQuoted("semi-condensed");
        public static final KeywordValue semiExpandedKeyword = KeywordValue.fromQuoted("semi-expanded");
        public static final KeywordValue expandedKeyword = KeywordValue.fromQuoted("expanded");
        public static final KeywordValue extraExpandedKeyword = KeywordValue.fromQuoted("extra-expanded");
        public static final KeywordValue ultraExpandedKeyword = KeywordValue.fromQuoted("ultra-expanded");
        /**
         * digits and continuous stand on their own with no related fields.
         */
        public static final KeywordValue digitsKeyword = KeywordValue.fromQuoted("digits");
        public static final KeywordValue continuousKeyword = KeywordValue.fromQuoted("continuous");
        /**
         * Text transform words capitalize, uppercase and lowercase; none is the shared
         * noneKeyword.
         */
        public static final KeywordValue capitalizeKeyword = KeywordValue.fromQuoted("capitalize");
        public static final KeywordValue uppercaseKeyword = KeywordValue.fromQuoted("uppercase");
        public static final KeywordValue lowercaseKeyword = KeywordValue.fromQuoted("lowercase");
        /**
         * Quote content words in two pairs: open and close, then their no- forms.
         */
        public static final KeywordValue openQuoteKeyword = KeywordValue.fromQuoted("open-quote");
        public static final KeywordValue closeQuoteKeyword = KeywordValue.fromQuoted("close-quote");
        public static final KeywordValue noOpenQuoteKeyword = KeywordValue.fromQuoted("no-open-quote");
        public static final KeywordValue noCloseQuoteKeyword = KeywordValue.fromQuoted("no-close-quote");
        /**
         * once is a single keyword with no pair.
         */
        public static final KeywordValue onceKeyword = KeywordValue.fromQuoted("once");
        /**
         * spell-out and code, then counter system words repeating, numeric, symbolic, additive and
         * non-repeating.
         */
        public static final KeywordValue spellOutKeyword = KeywordValue.fromQuoted("spell-out");
        public static final KeywordValue codeKeyword = KeywordValue.fromQuoted("code");
        public static final KeywordValue repeatingKeyword = KeywordValue.fromQuoted("repeating");
        public static final KeywordValue numericKeyword = KeywordValue.fromQuoted("numeric");
        public static final KeywordValue symbolicKeyword = KeywordValue.fromQuoted("symbolic");
        public static final KeywordValue additiveKeyword = KeywordValue.fromQuoted("additive");
        public static final KeywordValue nonRepeatingKeyword = KeywordValue.fromQuoted("non-repeating");
        /**
         * Three writing mode words: horizontal-tb, vertical-rl and vertical-lr.
         */
        public static final KeywordValue horizontalTbKeyword = KeywordValue.fromQuoted("horizontal-tb");
        public static final KeywordValue verticalRlKeyword = KeywordValue.fromQuoted("vertical-rl");
        public static final KeywordValue verticalLrKeyword = KeywordValue.fromQuoted("vertical-lr");
        /**
         * objects, spaces, ink, edges and box-decoration form one run of words that name which
         * parts of content something applies to.
         */
        public static final KeywordValue objectsKeyword = KeywordValue.fromQuoted("objects");
        public static final KeywordValue spacesKeyword = KeywordValue.fromQuoted("spaces");
        public static final KeywordValue inkKeyword = KeywordValue.fromQuoted("ink");
        public static final KeywordValue edgesKeyword = KeywordValue.fromQuoted("edges");
        public static final KeywordValue boxDecorationKeyword = KeywordValue.fromQuoted("box-decoration");
        /**
         * Emphasis mark words: filled and open for the fill, then dot, circle is reused from the
         * list styles, double-circle, triangle and sesame for the shape.
         */
        public static final KeywordValue filledKeyword = KeywordValue.fromQuoted("filled");
        public static final KeywordValue openKeyword = KeywordValue.fromQuoted("open");
        public static final KeywordValue dotKeyword = KeywordValue.fromQuoted("dot");
        public static final KeywordValue doubleCircleKeyword = KeywordValue.fromQuoted("double-circle");
        public static final KeywordValue triangleKeyword = KeywordValue.fromQuoted("triangle");
        public static final KeywordValue sesameKeyword = KeywordValue.fromQuoted("sesame");
        /**
         * over and under are position words distinct from above and below earlier.
         */
        public static final KeywordValue overKeyword = KeywordValue.fromQuoted("over");
        public static final KeywordValue underKeyword = KeywordValue.fromQuoted("under");
        /**
         * first, allow-end and force-end; first here is separate from last earlier.
         */
        public static final KeywordValue firstKeyword = KeywordValue.fromQuoted("first");
        public static final KeywordValue allowEndKeyword = KeywordValue.fromQuoted("allow-end");
        public static final KeywordValue forceEndKeyword = KeywordValue.fromQuoted("force-end");
        /**
         * break-word belongs with the word breaking run above but is declared here as its own
         * field.
         */
        public static final KeywordValue breakWordKeyword = KeywordValue.fromQuoted("break-word");
        /**
         * preserve and preserve-breaks are separate fields; the second is not derived from the
         * first.
         */
        public static final KeywordValue preserveKeyword = KeywordValue.fromQuoted("preserve");
        public static final KeywordValue preserveBreaksKeyword = KeywordValue.fromQuoted("preserve-breaks");
        /**
         * Text orientation words mixed, upright, the two sideways directions, sideways itself and
         * use-glyph-orientation.
         */
        public static final KeywordValue mixedKeyword = KeywordValue.fromQuoted("mixed");
        public static final KeywordValue uprightKeyword = KeywordValue.fromQuoted("upright");
        public static final KeywordValue sidewaysRightKeyword = KeywordValue.fromQuoted("sideways-right");
        public static final KeywordValue sidewaysLeftKeyword = KeywordValue.fromQuoted("sideways-left");
        public static final KeywordValue sidewaysKeyword = KeywordValue.fromQuoted("sideways");
        public static final KeywordValue useGlyphOrientationKeyword = KeywordValue.fromQuoted("use-glyph-orientation");
        /**
         * start and end, the logical alignment words, declared apart from left, right and center.
         */
        public static final KeywordValue startKeyword = KeywordValue.fromQuoted("start");
        public static final KeywordValue endKeyword = KeywordValue.fromQuoted("end");
        /**
         * manual is a single keyword with no pair.
         */
        public static final KeywordValue manualKeyword = KeywordValue.fromQuoted("manual");
        /**
         * Justification method words: inter-word, distribute and its letter and space forms,
         * literal-punctuation and no-punctuation. inter-character is declared a few lines below.
         */
        public static final KeywordValue interWordKeyword = KeywordValue.fromQuoted("inter-word");
        public static final KeywordValue distributeKeyword = KeywordValue.fromQuoted("distribute");
        public static final KeywordValue literalPunctuationKeyword = KeywordValue.fromQuoted("literal-punctuation");
        public static final KeywordValue noPunctuationKeyword = KeywordValue.fromQuoted("no-punctuation");
        public static final KeywordValue distributeLetterKeyword = KeywordValue.fromQuoted("distribute-letter");
        public static final KeywordValue distributeSpaceKeyword = KeywordValue.fromQuoted("distribute-space");
        /**
         * line-edge, before and after. before and after here are distinct from before-edge and
         * after-edge above.
         */
        public static final KeywordValue lineEdgeKeyword = KeywordValue.fromQuoted("line-edge");
        public static final KeywordValue beforeKeyword = KeywordValue.fromQuoted("before");
        public static final KeywordValue afterKeyword = KeywordValue.fromQuoted("after");
        public static final KeywordValue interCharacterKeyword = KeywordValue.fromQuoted("inter-character");
        /**
         * meet and slice are the two scaling modes that pair with alignment words.
         */
        public static final KeywordValue meetKeyword = KeywordValue.fromQuoted("meet");
        public static final KeywordValue sliceKeyword = KeywordValue.fromQuoted("slice");
        /**
         * Page orientation words landscape and portrait, then page size names. The size names with
         * digits (a5, a4, a3, b5, b4) keep those digits in the field names.
         */
        public static final KeywordValue landscapeKeyword = KeywordValue.fromQuoted("landscape");
        public static final KeywordValue portraitKeyword = KeywordValue.fromQuoted("portrait");
        public static final KeywordValue a5Keyword = KeywordValue.fromQuoted("a5");
        public static final KeywordValue a4Keyword = KeywordValue.fromQuoted("a4");
        public static final KeywordValue a3Keyword = KeywordValue.fromQuoted("a3");
        public static final KeywordValue b5Keyword = KeywordValue.fromQuoted("b5");
        public static final KeywordValue b4Keyword = KeywordValue.fromQuoted("b4");
        public static final KeywordValue letterKeyword = KeywordValue.fromQuoted("letter");
        public static final KeywordValue legalKeyword = KeywordValue.fromQuoted("legal");
        public static final KeywordValue ledgerKeyword = KeywordValue.fromQuoted("ledger");
        /**
         * page, recto, verso, column and region. Each is also the suffix of one of the avoid-
         * words just below, which are built from full strings of their own.
         */
        public static final KeywordValue pageKeyword = KeywordValue.fromQuoted("page");
        public static final KeywordValue rectoKeyword = KeywordValue.fromQuoted("recto");
        public static final KeywordValue versoKeyword = KeywordValue.fromQuoted("verso");
        public static final KeywordValue columnKeyword = KeywordValue.fromQuoted("column");
        public static final KeywordValue regionKeyword = KeywordValue.fromQuoted("region");
        /**
         * avoid-page, avoid-column and avoid-region are separate keywords, not combinations of
         * avoidKeyword with the words above.
         */
        public static final KeywordValue avoidPageKeyword = KeywordValue.fromQuoted("avoid-page");
        public static final KeywordValue avoidColumnKeyword = KeywordValue.fromQuoted("avoid-column");
        public static final KeywordValue avoidRegionKeyword = KeywordValue.fromQuoted("avoid-region");
        /**
         * balance is a single keyword with no pair.
         */
        public static final KeywordValue balanceKeyword = KeywordValue.fromQuoted("balance");
        /**
         * forward, reverse, slide, alternate and infinite are direction and repeat words.
         */
        public static final KeywordValue forwardKeyword = KeywordValue.fromQuoted("forward");
        public static final KeywordValue reverseKeyword = KeywordValue.fromQuoted("reverse");
        public static final KeywordValue slideKeyword = KeywordValue.fromQuoted("slide");
        public static final KeywordValue alternateKeyword = KeywordValue.fromQuoted("alternate");
        public static final KeywordValue infiniteKeyword = KeywordValue.fromQuoted("infinite");
        /**
         * no-change, reset-size and the size words font-size, text-size and max-size. font-size
         * here is a keyword whose text matches a CSS property name.
         */
        public static final KeywordValue noChangeKeyword = KeywordValue.fromQuoted("no-change");
        public static final KeywordValue resetSizeKeyword = KeywordValue.fromQuoted("reset-size");
        public static final KeywordValue fontSizeKeyword = KeywordValue.fromQuoted("font-size");
        public static final KeywordValue textSizeKeyword = KeywordValue.fromQuoted("text-size");
        public static final KeywordValue maxSizeKeyword = KeywordValue.fromQuoted("max-size");
        /**
         * Ruby handling words exclude-ruby and include-ruby, separate from rubyKeyword above.
         */
        public static final KeywordValue excludeRubyKeyword = KeywordValue.fromQuoted("exclude-ruby");
        public static final KeywordValue includeRubyKeyword = KeywordValue.fromQuoted("include-ruby");
        /**
         * Shift handling words consider-shifts and disregard-shifts.
         */
        public static final KeywordValue considerShiftsKeyword = KeywordValue.fromQuoted("consider-shifts");
        public static final KeywordValue disregardShiftsKeyword = KeywordValue.fromQuoted("disregard-shifts");
        /**
         * Line height words inline-line-height, block-line-height, max-height and grid-height.
         */
        public static final KeywordValue inlineLineHeightKeyword = KeywordValue.fromQuoted("inline-line-height");
        public static final KeywordValue blockLineHeightKeyword = KeywordValue.fromQuoted("block-line-height");
        public static final KeywordValue maxHeightKeyword = KeywordValue.fromQuoted("max-height");
        public static final KeywordValue gridHeightKeyword = KeywordValue.fromQuoted("grid-height");
        /**
         * scale-down is a single keyword with no pair.
         */
        public static final KeywordValue scaleDownKeyword = KeywordValue.fromQuoted("scale-down");
        /**
         * window is also created again as systemWindowKeyword further down from the same text.
         * Whether the two calls return one shared object or two depends on
         * KeywordValue.fromQuoted, so code must not rely on comparing them by reference.
         */
        public static final KeywordValue windowKeyword = KeywordValue.fromQuoted("window");
        /**
         * tab, front and back are three separate keywords.
         */
        public static final KeywordValue tabKeyword = KeywordValue.fromQuoted("tab");
        public static final KeywordValue frontKeyword = KeywordValue.fromQuoted("front");
        public static final KeywordValue backKeyword = KeywordValue.fromQuoted("back");
        /**
         * Box model words border-box, padding-box and content-box.
         */
        public static final KeywordValue borderBoxKeyword = KeywordValue.fromQuoted("border-box");
        public static final KeywordValue paddingBoxKeyword = KeywordValue.fromQuoted("padding-box");
        public static final KeywordValue contentBoxKeyword = KeywordValue.fromQuoted("content-box");
        /**
         * System font words caption through status-bar. menu is also built again below as
         * systemMenuKeyword from the same text, so, like window, the two fields may or may not be
         * the same object.
         */
        public static final KeywordValue captionKeyword = KeywordValue.fromQuoted("caption");
        public static final KeywordValue iconKeyword = KeywordValue.fromQuoted("icon");
        public static final KeywordValue menuKeyword = KeywordValue.fromQuoted("menu");
        public static final KeywordValue messageBoxKeyword = KeywordValue.fromQuoted("message-box");
        public static final KeywordValue smallCaptionKeyword = KeywordValue.fromQuoted("small-caption");
        public static final KeywordValue statusBarKeyword = KeywordValue.fromQuoted("status-bar");
        /**
         * Named colour keywords start here and run through yellowgreenKeyword. Each has a
         * ColorValue field with the same prefix further down, in the same order, so keyword N and
         * colour N match. Any new colour should be added to both runs at the same position to keep
         * that order.
         */
        public static final KeywordValue aliceblueKeyword = KeywordValue.fromQuoted("aliceblue");
        public static final KeywordValue antiquewhiteKeyword = KeywordValue.fromQuoted("antiquewhite");
        public static final KeywordValue aquaKeyword = KeywordValue.fromQuoted("aqua");
        public static final KeywordValue aquamarineKeyword = KeywordValue.fromQuoted("aquamarine");
        public static final KeywordValue azureKeyword = KeywordValue.fromQuoted("azure");
        public static final KeywordValue beigeKeyword = KeywordValue.fromQuoted("beige");
        public static final KeywordValue bisqueKeyword = KeywordValue.fromQuoted("bisque");
        public static final KeywordValue blackKeyword = KeywordValue.fromQuoted("black");
        public static final KeywordValue blanchedalmondKeyword = KeywordValue.fromQuoted("blanchedalmond");
        public static final KeywordValue blueKeyword = KeywordValue.fromQuoted("blue");
        /**
         * The field is named blueViolet in camel case while the text is blueviolet in one word,
         * unlike every other named colour here, which keeps the lower-case text as written.
         */
        public static final KeywordValue blueVioletKeyword = KeywordValue.fromQuoted("blueviolet");
        public static final KeywordValue brownKeyword = KeywordValue.fromQuoted("brown");
        public static final KeywordValue burlywoodKeyword = KeywordValue.fromQuoted("burlywood");
        public static final KeywordValue cadetblueKeyword = KeywordValue.fromQuoted("cadetblue");
        public static final KeywordValue chartreuseKeyword = KeywordValue.fromQuoted("chartreuse");
        public static final KeywordValue chocolateKeyword = KeywordValue.fromQuoted("chocolate");
        public static final KeywordValue coralKeyword = KeywordValue.fromQuoted("coral");
        public static final KeywordValue cornflowerblueKeyword = KeywordValue.fromQuoted("cornflowerblue");
        public static final KeywordValue cornsilkKeyword = KeywordValue.fromQuoted("cornsilk");
        public static final KeywordValue crimsonKeyword = KeywordValue.fromQuoted("crimson");
        public static final KeywordValue cyanKeyword = KeywordValue.fromQuoted("cyan");
        public static final KeywordValue darkblueKeyword = KeywordValue.fromQuoted("darkblue");
        public static final KeywordValue darkcyanKeyword = KeywordValue.fromQuoted("darkcyan");
        public static final KeywordValue darkgoldenrodKeyword = KeywordValue.fromQuoted("darkgoldenrod");
        public static final KeywordValue darkgrayKeyword = KeywordValue.fromQuoted("darkgray");
        public static final KeywordValue darkgreenKeyword = KeywordValue.fromQuoted("darkgreen");
        /**
         * Both spellings darkgray and darkgrey get their own keyword, and each has its own
         * ColorValue further down. The same pattern holds for the other gray and grey pairs in
         * this run.
         */
        public static final KeywordValue darkgreyKeyword = KeywordValue.fromQuoted("darkgrey");
        public static final KeywordValue darkkhakiKeyword = KeywordValue.fromQuoted("darkkhaki");
        public static final KeywordValue darkmagentaKeyword = KeywordValue.fromQuoted("darkmagenta");
        public static final KeywordValue darkolivegreenKeyword = KeywordValue.fromQuoted("darkolivegreen");
        public static final KeywordValue darkorangeKeyword = KeywordValue.fromQuoted("darkorange");
        public static final KeywordValue darkorchidKeyword = KeywordValue.fromQuoted("darkorchid");
        public static final KeywordValue darkredKeyword = KeywordValue.fromQuoted("darkred");
        public static final KeywordValue darksalmonKeyword = KeywordValue.fromQuoted("darksalmon");
        public static final KeywordValue darkseagreenKeyword = KeywordValue.fromQuoted("darkseagreen");
        public static final KeywordValue darkslateblueKeyword = KeywordValue.fromQuoted("darkslateblue");
        public static final KeywordValue darkslategrayKeyword = KeywordValue.fromQuoted("darkslategray");
        public static final KeywordValue darkslategreyKeyword = KeywordValue.fromQuoted("darkslategrey");
        public static final KeywordValue darkturquoiseKeyword = KeywordValue.fromQuoted("darkturquoise");
        public static final KeywordValue darkvioletKeyword = KeywordValue.fromQuoted("darkviolet");
        public static final KeywordValue deeppinkKeyword = KeywordValue.fromQuoted("deeppink");
        public static final KeywordValue deepskyblueKeyword = KeywordValue.fromQuoted("deepskyblue");
        public static final KeywordValue dimgrayKeyword = KeywordValue.fromQuoted("dimgray");
        public static final KeywordValue dimgreyKeyword = KeywordValue.fromQuoted("dimgrey");
        public static final KeywordValue dodgerblueKeyword = KeywordValue.fromQuoted("dodgerblue");
        public static final KeywordValue firebrickKeyword = KeywordValue.fromQuoted("firebrick");
        public static final KeywordValue floralwhiteKeyword = KeywordValue.fromQuoted("floralwhite");
        public static final KeywordValue forestgreenKeyword = KeywordValue.fromQuoted("forestgreen");
        public static final KeywordValue fuchsiaKeyword = KeywordValue.fromQuoted("fuchsia");
        public static final KeywordValue gainsboroKeyword = KeywordValue.fromQuoted("gainsboro");
        public static final KeywordValue ghostwhiteKeyword = KeywordValue.fromQuoted("ghostwhite");
        public static final KeywordValue goldKeyword = KeywordValue.fromQuoted("gold");
        public static final KeywordValue goldenrodKeyword = KeywordValue.fromQuoted("goldenrod");
        /**
         * gray and grey are separate keywords here and separate ColorValue fields below, even
         * though the two colour fields are built from the same numbers.
         */
        public static final KeywordValue grayKeyword = KeywordValue.fromQuoted("gray");
        public static final KeywordValue greenKeyword = KeywordValue.fromQuoted("green");
        public static final KeywordValue greenyellowKeyword = KeywordValue.fromQuoted("greenyellow");
        public static final KeywordValue greyKeyword = KeywordValue.fromQuoted("grey");
        public static final KeywordValue honeydewKeyword = KeywordValue.fromQuoted("honeydew");
        public static final KeywordValue hotpinkKeyword = KeywordValue.fromQuoted("hotpink");
        public static final KeywordValue indianredKeyword = KeywordValue.fromQuoted("indianred");
        public static final KeywordValue indigoKeyword = KeywordValue.fromQuoted("indigo");
        public static final KeywordValue ivoryKeyword = KeywordValue.fromQuoted("ivory");
        public static final KeywordValue khakiKeyword = KeywordValue.fromQuoted("khaki");
        public static final KeywordValue lavenderKeyword = KeywordValue.fromQuoted("lavender");
        public static final KeywordValue lavenderblushKeyword = KeywordValue.fromQuoted("lavenderblush");
        public static final KeywordValue lawngreenKeyword = KeywordValue.fromQuoted("lawngreen");
        public static final KeywordValue lemonchiffonKeyword = KeywordValue.fromQuoted("lemonchiffon");
        public static final KeywordValue lightblueKeyword = KeywordValue.fromQuoted("lightblue");
        public static final KeywordValue lightcoralKeyword = KeywordValue.fromQuoted("lightcoral");
        public static final KeywordValue lightcyanKeyword = KeywordValue.fromQuoted("lightcyan");
        public static final KeywordValue lightgoldenrodyellowKeyword = KeywordValue.fromQuoted("lightgoldenrodyellow");
        public static final KeywordValue lightgrayKeyword = KeywordValue.fromQuoted("lightgray");
        public static final KeywordValue lightgreenKeyword = KeywordValue.fromQuoted("lightgreen");
        public static final KeywordValue lightgreyKeyword = KeywordValue.fromQuoted("lightgrey");
        public static final KeywordValue lightpinkKeyword = KeywordValue.fromQuoted("lightpink");
        public static final KeywordValue lightsalmonKeyword = KeywordValue.fromQuoted("lightsalmon");
        public static final KeywordValue lightseagreenKeyword = KeywordValue.fromQuoted("lightseagreen");
        public static final KeywordValue lightskyblueKeyword = KeywordValue.fromQuoted("lightskyblue");
        public static final KeywordValue lightslategrayKeyword = KeywordValue.fromQuoted("lightslategray");
        public static final KeywordValue lightslategreyKeyword = KeywordValue.fromQuoted("lightslategrey");
        public static final KeywordValue lightsteelblueKeyword = KeywordValue.fromQuoted("lightsteelblue");
        public static final KeywordValue lightyellowKeyword = KeywordValue.fromQuoted("lightyellow");
        public static final KeywordValue limeKeyword = KeywordValue.fromQuoted("lime");
        public static final KeywordValue limegreenKeyword = KeywordValue.fromQuoted("limegreen");
        public static final KeywordValue linenKeyword = KeywordValue.fromQuoted("linen");
        public static final KeywordValue magentaKeyword = KeywordValue.fromQuoted("magenta");
        public static final KeywordValue maroonKeyword = KeywordValue.fromQuoted("maroon");
        public static final KeywordValue mediumaquamarineKeyword = KeywordValue.fromQuoted("mediumaquamarine");
        public static final KeywordValue mediumblueKeyword = KeywordValue.fromQuoted("mediumblue");
        public static final KeywordValue mediumorchidKeyword = KeywordValue.fromQuoted("mediumorchid");
        public static final KeywordValue mediumpurpleKeyword = KeywordValue.fromQuoted("mediumpurple");
        public static final KeywordValue mediumseagreenKeyword = KeywordValue.fromQuoted("mediumseagreen");
        public static final KeywordValue mediumslateblueKeyword = KeywordValue.fromQuoted("mediumslateblue");
        public static final KeywordValue mediumspringgreenKeyword = KeywordValue.fromQuoted("mediumspringgreen");
        public static final KeywordValue mediumturquoiseKeyword = KeywordValue.fromQuoted("mediumturquoise");
        public static final KeywordValue mediumvioletredKeyword = KeywordValue.fromQuoted("mediumvioletred");
        public static final KeywordValue midnightblueKeyword = KeywordValue.fromQuoted("midnightblue");
        public static final KeywordValue mintcreamKeyword = KeywordValue.fromQuoted("mintcream");
        public static final KeywordValue mistyroseKeyword = KeywordValue.fromQuoted("mistyrose");
        public static final KeywordValue moccasinKeyword = KeywordValue.fromQuoted("moccasin");
        public static final KeywordValue navajowhiteKeyword = KeywordValue.fromQuoted("navajowhite");
        public static final KeywordValue navyKeyword = KeywordValue.fromQuoted("navy");
        public static final KeywordValue oldlaceKeyword = KeywordValue.fromQuoted("oldlace");
        public static final KeywordValue oliveKeyword = KeywordValue.fromQuoted("olive");
        public static final KeywordValue olivedrabKeyword = KeywordValue.fromQuoted("olivedrab");
        public static final KeywordValue orangeKeyword = KeywordValue.fromQuoted("orange");
        public static final KeywordValue orangeredKeyword = KeywordValue.fromQuoted("orangered");
        public static final KeywordValue orchidKeyword = KeywordValue.fromQuoted("orchid");
        public static final KeywordValue palegoldenrodKeyword = KeywordValue.fromQuoted("palegoldenrod");
        public static final KeywordValue palegreenKeyword = KeywordValue.fromQuoted("palegreen");
        public static final KeywordValue paleturquoiseKeyword = KeywordValue.fromQuoted("paleturquoise");
        public static final KeywordValue palevioletredKeyword = KeywordValue.fromQuoted("palevioletred");
        public static final KeywordValue papayawhipKeyword = KeywordValue.fromQuoted("papayawhip");
        public static final KeywordValue peachpuffKeyword = KeywordValue.fromQuoted("peachpuff");
        public static final KeywordValue peruKeyword = KeywordValue.fromQuoted("peru");
        public static final KeywordValue pinkKeyword = KeywordValue.fromQuoted("pink");
        public static final KeywordValue plumKeyword = KeywordValue.fromQuoted("plum");
        public static final KeywordValue powderblueKeyword = KeywordValue.fromQuoted("powderblue");
        public static final KeywordValue purpleKeyword = KeywordValue.fromQuoted("purple");
        public static final KeywordValue redKeyword = KeywordValue.fromQuoted("red");
        public static final KeywordValue rosybrownKeyword = KeywordValue.fromQuoted("rosybrown");
        public static final KeywordValue royalblueKeyword = KeywordValue.fromQuoted("royalblue");
        public static final KeywordValue saddlebrownKeyword = KeywordValue.fromQuoted("saddlebrown");
        public static final KeywordValue salmonKeyword = KeywordValue.fromQuoted("salmon");
        public static final KeywordValue sandybrownKeyword = KeywordValue.fromQuoted("sandybrown");
        public static final KeywordValue seagreenKeyword = KeywordValue.fromQuoted("seagreen");
        public static final KeywordValue seashellKeyword = KeywordValue.fromQuoted("seashell");
        public static final KeywordValue siennaKeyword = KeywordValue.fromQuoted("sienna");
        public static final KeywordValue silverKeyword = KeywordValue.fromQuoted("silver");
        public static final KeywordValue skyblueKeyword = KeywordValue.fromQuoted("skyblue");
        public static final KeywordValue slateblueKeyword = KeywordValue.fromQuoted("slateblue");
        public static final KeywordValue slategrayKeyword = KeywordValue.fromQuoted("slategray");
        public static final KeywordValue slategreyKeyword = KeywordValue.fromQuoted("slategrey");
        public static final KeywordValue snowKeyword = KeywordValue.fromQuoted("snow");
        public static final KeywordValue springgreenKeyword = KeywordValue.fromQuoted("springgreen");
        public static final KeywordValue steelblueKeyword = KeywordValue.fromQuoted("steelblue");
        public static final KeywordValue tanKeyword = KeywordValue.fromQuoted("tan");
        public static final KeywordValue tealKeyword = KeywordValue.fromQuoted("teal");
        public static final KeywordValue thistleKeyword = KeywordValue.fromQuoted("thistle");
        public static final KeywordValue tomatoKeyword = KeywordValue.fromQuoted("tomato");
        public static final KeywordValue turquoiseKeyword = KeywordValue.fromQuoted("turquoise");
        public static final KeywordValue violetKeyword = KeywordValue.fromQuoted("violet");
        public static final KeywordValue wheatKeyword = KeywordValue.fromQuoted("wheat");
        public static final KeywordValue whiteKeyword = KeywordValue.fromQuoted("white");
        public static final KeywordValue whitesmokeKeyword = KeywordValue.fromQuoted("whitesmoke");
        public static final KeywordValue yellowKeyword = KeywordValue.fromQuoted("yellow");
        public static final KeywordValue yellowgreenKeyword = KeywordValue.fromQuoted("yellowgreen");
        /**
         * System colour words start here and run through windowtext; each also has a same-named
         * ColorValue further down, in the same order, so they can be matched by position or by
         * name.
         */
        public static final KeywordValue activeborderKeyword = KeywordValue.fromQuoted("activeborder");
        public static final KeywordValue activecaptionKeyword = KeywordValue.fromQuoted("activecaption");
        public static final KeywordValue appworkspaceKeyword = KeywordValue.fromQuoted("appworkspace");
        public static final KeywordValue backgroundKeyword = KeywordValue.fromQuoted("background");
        public static final KeywordValue buttonfaceKeyword = KeywordValue.fromQuoted("buttonface");
        public static final KeywordValue buttonhighlightKeyword = KeywordValue.fromQuoted("buttonhighlight");
        public static final KeywordValue buttonshadowKeyword = KeywordValue.fromQuoted("buttonshadow");
        public static final KeywordValue buttontextKeyword = KeywordValue.fromQuoted("buttontext");
        public static final KeywordValue captiontextKeyword = KeywordValue.fromQuoted("captiontext");
        public static final KeywordValue graytextKeyword = KeywordValue.fromQuoted("graytext");
        public static final KeywordValue highlightKeyword = KeywordValue.fromQuoted("highlight");
        public static final KeywordValue highlighttextKeyword = KeywordValue.fromQuoted("highlighttext");
        public static final KeywordValue inactiveborderKeyword = KeywordValue.fromQuoted("inactiveborder");
        public static final KeywordValue inactivecaptionKeyword = KeywordValue.fromQuoted("inactivecaption");
        public static final KeywordValue inactivecaptiontextKeyword = KeywordValue.fromQuoted("inactivecaptiontext");
        public static final KeywordValue infobackgroundKeyword = KeywordValue.fromQuoted("infobackground");
        public static final KeywordValue infotextKeyword = KeywordValue.fromQuoted("infotext");
        /**
         * Same text as menuKeyword above; the system prefix in the field name is how this colour
         * word is kept apart from the font word, since both hold menu.
         */
        public static final KeywordValue systemMenuKeyword = KeywordValue.fromQuoted("menu");
        public static final KeywordValue menutextKeyword = KeywordValue.fromQuoted("menutext");
        public static final KeywordValue scrollbarKeyword = KeywordValue.fromQuoted("scrollbar");
        public static final KeywordValue threeddarkshadowKeyword = KeywordValue.fromQuoted("threeddarkshadow");
        public static final KeywordValue threedfaceKeyword = KeywordValue.fromQuoted("threedface");
        public static final KeywordValue threedhighlightKeyword = KeywordValue.fromQuoted("threedhighlight");
        public static final KeywordValue threedlightshadowKeyword = KeywordValue.fromQuoted("threedlightshadow");
        public static final KeywordValue threedshadowKeyword = KeywordValue.fromQuoted("threedshadow");
        /**
         * Same text as windowKeyword above, kept separate under the system prefix to pair with
         * systemWindowColor below.
         */
        public static final KeywordValue systemWindowKeyword = KeywordValue.fromQuoted("window");
        public static final KeywordValue windowframeKeyword = KeywordValue.fromQuoted("windowframe");
        public static final KeywordValue windowtextKeyword = KeywordValue.fromQuoted("windowtext");
        /**
         * transparent is the last keyword before the colours; its ColorValue is the only one built
         * with four numbers instead of three.
         */
        public static final KeywordValue transparentKeyword = KeywordValue.fromQuoted("transparent");
        /**
         * Colour values start here, one per keyword above in the same order. Each call passes
         * three float numbers, each between 0 and 255, to ColorValue.rgb3. For example, aliceblue
         * is built from 240, 248 and 255.
         */
        public static final ColorValue aliceblueColor = ColorValue.rgb3(240.f, 248.f, 255.f);
        public static final ColorValue antiquewhiteColor = ColorValue.rgb3(250.f, 235.f, 215.f);
        /**
         * aqua is built from 0, 255 and 255, the same three numbers as cyanColor; the two fields
         * are separate calls, so whether they are equal objects depends on ColorValue.
         */
        public static final ColorValue aquaColor = ColorValue.rgb3(0.f, 255.f, 255.f);
        public static final ColorValue aquamarineColor = ColorValue.rgb3(127.f, 255.f, 212.f);
        public static final ColorValue azureColor = ColorValue.rgb3(240.f, 255.f, 255.f);
        public static final ColorValue beigeColor = ColorValue.rgb3(245.f, 245.f, 220.f);
        public static final ColorValue bisqueColor = ColorValue.rgb3(255.f, 228.f, 196.f);
        /**
         * black is built from 0, 0 and 0. backgroundColor, buttontextColor, captiontextColor,
         * infotextColor, menutextColor and windowtextColor below use the same three numbers.
         */
        public static final ColorValue blackColor = ColorValue.rgb3(0.f, 0.f, 0.f);
        public static final ColorValue blanchedalmondColor = ColorValue.rgb3(255.f, 235.f, 205.f);
        public static final ColorValue blueColor = ColorValue.rgb3(0.f, 0.f, 255.f);
        /**
         * Named blueViolet to match blueVioletKeyword; built from 138, 43 and 226.
         */
        public static final ColorValue blueVioletColor = ColorValue.rgb3(138.f, 43.f, 226.f);
        public static final ColorValue brownColor = ColorValue.rgb3(165.f, 42.f, 42.f);
        public static final ColorValue burlywoodColor = ColorValue.rgb3(222.f, 184.f, 135.f);
        public static final ColorValue cadetblueColor = ColorValue.rgb3(95.f, 158.f, 160.f);
        public static final ColorValue chartreuseColor = ColorValue.rgb3(127.f, 255.f, 0.f);
        public static final ColorValue chocolateColor = ColorValue.rgb3(210.f, 105.f, 30.f);
        public static final ColorValue coralColor = ColorValue.rgb3(255.f, 127.f, 80.f);
        public static final ColorValue cornflowerblueColor = ColorValue.rgb3(100.f, 149.f, 237.f);
        public static final ColorValue cornsilkColor = ColorValue.rgb3(255.f, 248.f, 220.f);
        public static final ColorValue crimsonColor = ColorValue.rgb3(220.f, 20.f, 60.f);
        /**
         * cyan repeats aqua's numbers (0, 255, 255) under its own name, so both names give the
         * same colour values.
         */
        public static final ColorValue cyanColor = ColorValue.rgb3(0.f, 255.f, 255.f);
        public static final ColorValue darkblueColor = ColorValue.rgb3(0.f, 0.f, 139.f);
        public static final ColorValue darkcyanColor = ColorValue.rgb3(0.f, 139.f, 139.f);
        public static final ColorValue darkgoldenrodColor = ColorValue.rgb3(184.f, 134.f, 11.f);
        public static final ColorValue darkgrayColor = ColorValue.rgb3(169.f, 169.f, 169.f);
        public static final ColorValue darkgreenColor = ColorValue.rgb3(0.f, 100.f, 0.f);
        /**
         * darkgrey repeats darkgray's numbers (169, 169, 169). Each gray and grey pair in this run
         * follows the same rule: both spellings get the same three numbers.
         */
        public static final ColorValue darkgreyColor = ColorValue.rgb3(169.f, 169.f, 169.f);
        public static final ColorValue darkkhakiColor = ColorValue.rgb3(189.f, 183.f, 107.f);
        public static final ColorValue darkmagentaColor = ColorValue.rgb3(139.f, 0.f, 139.f);
        public static final ColorValue darkolivegreenColor = ColorValue.rgb3(85.f, 107.f, 47.f);
        public static final ColorValue darkorangeColor = ColorValue.rgb3(255.f, 140.f, 0.f);
        public static final ColorValue darkorchidColor = ColorValue.rgb3(153.f, 50.f, 204.f);
        public static final ColorValue darkredColor = ColorValue.rgb3(139.f, 0.f, 0.f);
        public static final ColorValue darksalmonColor = ColorValue.rgb3(233.f, 150.f, 122.f);
        public static final ColorValue darkseagreenColor = ColorValue.rgb3(143.f, 188.f, 143.f);
        public static final ColorValue darkslateblueColor = ColorValue.rgb3(72.f, 61.f, 139.f);
        public static final ColorValue darkslategrayColor = ColorValue.rgb3(47.f, 79.f, 79.f);
        public static final ColorValue darkslategreyColor = ColorValue.rgb3(47.f, 79.f, 79.f);
        public static final ColorValue darkturquoiseColor = ColorValue.rgb3(0.f, 206.f, 209.f);
        public static final ColorValue darkvioletColor = ColorValue.rgb3(148.f, 0.f, 211.f);
        public static final ColorValue deeppinkColor = ColorValue.rgb3(255.f, 20.f, 147.f);
        public static final ColorValue deepskyblueColor = ColorValue.rgb3(0.f, 191.f, 255.f);
        public static final ColorValue dimgrayColor = ColorValue.rgb3(105.f, 105.f, 105.f);
        public static final ColorValue dimgreyColor = ColorValue.rgb3(105.f, 105.f, 105.f);
        public static final ColorValue dodgerblueColor = ColorValue.rgb3(30.f, 144.f, 255.f);
        public static final ColorValue firebrickColor = ColorValue.rgb3(178.f, 34.f, 34.f);
        public static final ColorValue floralwhiteColor = ColorValue.rgb3(255.f, 250.f, 240.f);
        public static final ColorValue forestgreenColor = ColorValue.rgb3(34.f, 139.f, 34.f);
        /**
         * fuchsia is built from 255, 0 and 255, the same numbers as magentaColor further down.
         */
        public static final ColorValue fuchsiaColor = ColorValue.rgb3(255.f, 0.f, 255.f);
        public static final ColorValue gainsboroColor = ColorValue.rgb3(220.f, 220.f, 220.f);
        public static final ColorValue ghostwhiteColor = ColorValue.rgb3(248.f, 248.f, 255.f);
        public static final ColorValue goldColor = ColorValue.rgb3(255.f, 215.f, 0.f);
        public static final ColorValue goldenrodColor = ColorValue.rgb3(218.f, 165.f, 32.f);
        /**
         * gray and grey below are both built from 128, 128 and 128.
         */
        public static final ColorValue grayColor = ColorValue.rgb3(128.f, 128.f, 128.f);
        public static final ColorValue greenColor = ColorValue.rgb3(0.f, 128.f, 0.f);
        public static final ColorValue greenyellowColor = ColorValue.rgb3(173.f, 255.f, 47.f);
        public static final ColorValue greyColor = ColorValue.rgb3(128.f, 128.f, 128.f);
        public static final ColorValue honeydewColor = ColorValue.rgb3(240.f, 255.f, 240.f);
        public static final ColorValue hotpinkColor = ColorValue.rgb3(255.f, 105.f, 180.f);
        public static final ColorValue indianredColor = ColorValue.rgb3(205.f, 92.f, 92.f);
        public static final ColorValue indigoColor = ColorValue.rgb3(75.f, 0.f, 130.f);
        public static final ColorValue ivoryColor = ColorValue.rgb3(255.f, 255.f, 240.f);
        public static final ColorValue khakiColor = ColorValue.rgb3(240.f, 230.f, 140.f);
        public static final ColorValue lavenderColor = ColorValue.rgb3(230.f, 230.f, 250.f);
        public static final ColorValue lavenderblushColor = ColorValue.rgb3(255.f, 240.f, 245.f);
        public static final ColorValue lawngreenColor = ColorValue.rgb3(124.f, 252.f, 0.f);
        public static final ColorValue lemonchiffonColor = ColorValue.rgb3(255.f, 250.f, 205.f);
        public static final ColorValue lightblueColor = ColorValue.rgb3(173.f, 216.f, 230.f);
        public static final ColorValue lightcoralColor = ColorValue.rgb3(240.f, 128.f, 128.f);
        public static final ColorValue lightcyanColor = ColorValue.rgb3(224.f, 255.f, 255.f);
        public static final ColorValue lightgoldenrodyellowColor = ColorValue.rgb3(250.f, 250.f, 210.f);
        public static final ColorValue lightgrayColor = ColorValue.rgb3(211.f, 211.f, 211.f);
        public static final ColorValue lightgreenColor = ColorValue.rgb3(144.f, 238.f, 144.f);
        public static final ColorValue lightgreyColor = ColorValue.rgb3(211.f, 211.f, 211.f);
        public static final ColorValue lightpinkColor = ColorValue.rgb3(255.f, 182.f, 193.f);
        public static final ColorValue lightsalmonColor = ColorValue.rgb3(255.f, 160.f, 122.f);
        public static final ColorValue lightseagreenColor = ColorValue.rgb3(32.f, 178.f, 170.f);
        public static final ColorValue lightskyblueColor = ColorValue.rgb3(135.f, 206.f, 250.f);
        public static final ColorValue lightslategrayColor = ColorValue.rgb3(119.f, 136.f, 153.f);
        public static final ColorValue lightslategreyColor = ColorValue.rgb3(119.f, 136.f, 153.f);
        public static final ColorValue lightsteelblueColor = ColorValue.rgb3(176.f, 196.f, 222.f);
        public static final ColorValue lightyellowColor = ColorValue.rgb3(255.f, 255.f, 224.f);
        public static final ColorValue limeColor = ColorValue.rgb3(0.f, 255.f, 0.f);
        public static final ColorValue limegreenColor = ColorValue.rgb3(50.f, 205.f, 50.f);
        public static final ColorValue linenColor = ColorValue.rgb3(250.f, 240.f, 230.f);
        /**
         * magenta repeats fuchsia's numbers (255, 0, 255).
         */
        public static final ColorValue magentaColor = ColorValue.rgb3(255.f, 0.f, 255.f);
        public static final ColorValue maroonColor = ColorValue.rgb3(128.f, 0.f, 0.f);
        public static final ColorValue mediumaquamarineColor = ColorValue.rgb3(102.f, 205.f, 170.f);
        public static final ColorValue mediumblueColor = ColorValue.rgb3(0.f, 0.f, 205.f);
        public static final ColorValue mediumorchidColor = ColorValue.rgb3(186.f, 85.f, 211.f);
        public static final ColorValue mediumpurpleColor = ColorValue.rgb3(147.f, 112.f, 219.f);
        public static final ColorValue mediumseagreenColor = ColorValue.rgb3(60.f, 179.f, 113.f);
        public static final ColorValue mediumslateblueColor = ColorValue.rgb3(123.f, 104.f, 238.f);
        public static final ColorValue mediumspringgreenColor = ColorValue.rgb3(0.f, 250.f, 154.f);
        public static final ColorValue mediumturquoiseColor = ColorValue.rgb3(72.f, 209.f, 204.f);
        public static final ColorValue mediumvioletredColor = ColorValue.rgb3(199.f, 21.f, 133.f);
        public static final ColorValue midnightblueColor = ColorValue.rgb3(25.f, 25.f, 112.f);
        public static final ColorValue mintcreamColor = ColorValue.rgb3(245.f, 255.f, 250.f);
        public static final ColorValue mistyroseColor = ColorValue.rgb3(255.f, 228.f, 225.f);
        public static final ColorValue moccasinColor = ColorValue.rgb3(255.f, 228.f, 181.f);
        public static final ColorValue navajowhiteColor = ColorValue.rgb3(255.f, 222.f, 173.f);
        public static final ColorValue navyColor = ColorValue.rgb3(0.f, 0.f, 128.f);
        public static final ColorValue oldlaceColor = ColorValue.rgb3(253.f, 245.f, 230.f);
        public static final ColorValue oliveColor = ColorValue.rgb3(128.f, 128.f, 0.f);
        public static final ColorValue olivedrabColor = ColorValue.rgb3(107.f, 142.f, 35.f);
        public static final ColorValue orangeColor = ColorValue.rgb3(255.f, 165.f, 0.f);
        public static final ColorValue orangeredColor = ColorValue.rgb3(255.f, 69.f, 0.f);
        public static final ColorValue orchidColor = ColorValue.rgb3(218.f, 112.f, 214.f);
        public static final ColorValue palegoldenrodColor = ColorValue.rgb3(238.f, 232.f, 170.f);
        public static final ColorValue palegreenColor = ColorValue.rgb3(152.f, 251.f, 152.f);
        public static final ColorValue paleturquoiseColor = ColorValue.rgb3(175.f, 238.f, 238.f);
        public static final ColorValue palevioletredColor = ColorValue.rgb3(219.f, 112.f, 147.f);
        public static final ColorValue papayawhipColor = ColorValue.rgb3(255.f, 239.f, 213.f);
        public static final ColorValue peachpuffColor = ColorValue.rgb3(255.f, 218.f, 185.f);
        public static final ColorValue peruColor = ColorValue.rgb3(205.f, 133.f, 63.f);
        public static final ColorValue pinkColor = ColorValue.rgb3(255.f, 192.f, 203.f);
        public static final ColorValue plumColor = ColorValue.rgb3(221.f, 160.f, 221.f);
        public static final ColorValue powderblueColor = ColorValue.rgb3(176.f, 224.f, 230.f);
        public static final ColorValue purpleColor = ColorValue.rgb3(128.f, 0.f, 128.f);
        /**
         * red is built from 255, 0 and 0, with the other two channels at 0.
         */
        public static final ColorValue redColor = ColorValue.rgb3(255.f, 0.f, 0.f);
        public static final ColorValue rosybrownColor = ColorValue.rgb3(188.f, 143.f, 143.f);
        public static final ColorValue royalblueColor = ColorValue.rgb3(65.f, 105.f, 225.f);
        public static final ColorValue saddlebrownColor = ColorValue.rgb3(139.f, 69.f, 19.f);
        public static final ColorValue salmonColor = ColorValue.rgb3(250.f, 128.f, 114.f);
        public static final ColorValue sandybrownColor = ColorValue.rgb3(244.f, 164.f, 96.f);
        public static final ColorValue seagreenColor = ColorValue.rgb3(46.f, 139.f, 87.f);
        public static final ColorValue seashellColor = ColorValue.rgb3(255.f, 245.f, 238.f);
        public static final ColorValue siennaColor = ColorValue.rgb3(160.f, 82.f, 45.f);
        public static final ColorValue silverColor = ColorValue.rgb3(192.f, 192.f, 192.f);
        public static final ColorValue skyblueColor = ColorValue.rgb3(135.f, 206.f, 235.f);
        public static final ColorValue slateblueColor = ColorValue.rgb3(106.f, 90.f, 205.f);
        public static final ColorValue slategrayColor = ColorValue.rgb3(112.f, 128.f, 144.f);
        public static final ColorValue slategreyColor = ColorValue.rgb3(112.f, 128.f, 144.f);
        public static final ColorValue snowColor = ColorValue.rgb3(255.f, 250.f, 250.f);
        public static final ColorValue springgreenColor = ColorValue.rgb3(0.f, 255.f, 127.f);
        public static final ColorValue steelblueColor = ColorValue.rgb3(70.f, 130.f, 180.f);
        public static final ColorValue tanColor = ColorValue.rgb3(210.f, 180.f, 140.f);
        public static final ColorValue tealColor = ColorValue.rgb3(0.f, 128.f, 128.f);
        public static final ColorValue thistleColor = ColorValue.rgb3(216.f, 191.f, 216.f);
        public static final ColorValue tomatoColor = ColorValue.rgb3(255.f, 99.f, 71.f);
        public static final ColorValue turquoiseColor = ColorValue.rgb3(64.f, 224.f, 208.f);
        public static final ColorValue violetColor = ColorValue.rgb3(238.f, 130.f, 238.f);
        public static final ColorValue wheatColor = ColorValue.rgb3(245.f, 222.f, 179.f);
        /**
         * white is built from 255, 255 and 255. buttonhighlightColor, highlighttextColor,
         * threedlightshadowColor and systemWindowColor below use the same numbers.
         */
        public static final ColorValue whiteColor = ColorValue.rgb3(255.f, 255.f, 255.f);
        public static final ColorValue whitesmokeColor = ColorValue.rgb3(245.f, 245.f, 245.f);
        public static final ColorValue yellowColor = ColorValue.rgb3(255.f, 255.f, 0.f);
        public static final ColorValue yellowgreenColor = ColorValue.rgb3(154.f, 205.f, 50.f);
        /**
         * System colours start here with fixed numbers; they do not read any platform setting, so
         * they always give these values. For example, activeborder is built from 180, 180 and 180.
         */
        public static final ColorValue activeborderColor = ColorValue.rgb3(180.f, 180.f, 180.f);
        public static final ColorValue activecaptionColor = ColorValue.rgb3(153.f, 180.f, 209.f);
        public static final ColorValue appworkspaceColor = ColorValue.rgb3(171.f, 171.f, 171.f);
        /**
         * backgroundColor is built from 0, 0 and 0, matching blackColor. It pairs with
         * backgroundKeyword.
         */
        public static final ColorValue backgroundColor = ColorValue.rgb3(0.f, 0.f, 0.f);
        /**
         * buttonface is built from 240, 240 and 240, the same numbers as systemMenuColor and
         * threedfaceColor below.
         */
        public static final ColorValue buttonfaceColor = ColorValue.rgb3(240.f, 240.f, 240.f);
        public static final ColorValue buttonhighlightColor = ColorValue.rgb3(255.f, 255.f, 255.f);
        /**
         * buttonshadow is built from 160, 160 and 160, the same numbers as threedshadowColor.
         */
        public static final ColorValue buttonshadowColor = ColorValue.rgb3(160.f, 160.f, 160.f);
        public static final ColorValue buttontextColor = ColorValue.rgb3(0.f, 0.f, 0.f);
        public static final ColorValue captiontextColor = ColorValue.rgb3(0.f, 0.f, 0.f);
        public static final ColorValue graytextColor = ColorValue.rgb3(109.f, 109.f, 109.f);
        /**
         * highlight is built from 51, 153 and 255, one of the few system colours whose three
         * numbers differ.
         */
        public static final ColorValue highlightColor = ColorValue.rgb3(51.f, 153.f, 255.f);
        public static final ColorValue highlighttextColor = ColorValue.rgb3(255.f, 255.f, 255.f);
        public static final ColorValue inactiveborderColor = ColorValue.rgb3(244.f, 247.f, 252.f);
        public static final ColorValue inactivecaptionColor = ColorValue.rgb3(191.f, 205.f, 219.f);
        public static final ColorValue inactivecaptiontextColor = ColorValue.rgb3(67.f, 78.f, 84.f);
        public static final ColorValue infobackgroundColor = ColorValue.rgb3(255.f, 255.f, 225.f);
        public static final ColorValue infotextColor = ColorValue.rgb3(0.f, 0.f, 0.f);
        /**
         * Pairs with systemMenuKeyword, the colour form of menu, and is built from 240, 240 and
         * 240.
         */
        public static final ColorValue systemMenuColor = ColorValue.rgb3(240.f, 240.f, 240.f);
        public static final ColorValue menutextColor = ColorValue.rgb3(0.f, 0.f, 0.f);
        public static final ColorValue scrollbarColor = ColorValue.rgb3(200.f, 200.f, 200.f);
        /**
         * threeddarkshadow is built from 105, 105 and 105, the same numbers as dimgrayColor and
         * dimgreyColor above.
         */
        public static final ColorValue threeddarkshadowColor = ColorValue.rgb3(105.f, 105.f, 105.f);
        public static final ColorValue threedfaceColor = ColorValue.rgb3(240.f, 240.f, 240.f);
        public static final ColorValue threedhighlightColor = ColorValue.rgb3(227.f, 227.f, 227.f);
        public static final ColorValue threedlightshadowColor = ColorValue.rgb3(255.f, 255.f, 255.f);
        public static final ColorValue threedshadowColor = ColorValue.rgb3(160.f, 160.f, 160.f);
        /**
         * Pairs with systemWindowKeyword, the colour form of window, and is built from 255, 255
         * and 255.
         */
        public static final ColorValue systemWindowColor = ColorValue.rgb3(255.f, 255.f, 255.f);
        public static final ColorValue windowframeColor = ColorValue.rgb3(100.f, 100.f, 100.f);
        public static final ColorValue windowtextColor = ColorValue.rgb3(0.f, 0.f, 0.f);
        /**
         * The only colour built through rgba3 instead of rgb3, with four float arguments 0, 255,
         * 255 and 255 in that order. It pairs with transparentKeyword.
         */
        public static final ColorValue transparentColor = ColorValue.rgba3(0.0f, 255.0f, 255.0f, 255.0f);
        /**
         * currentcolor is declared last, after all the colours, and has no ColorValue field of its
         * own because its colour is not fixed. Being last, it is the final object built when
         * Constants is initialised.
         */
        public static final KeywordValue currentcolorKeyword = KeywordValue.fromQuoted("currentcolor");
    }
}
