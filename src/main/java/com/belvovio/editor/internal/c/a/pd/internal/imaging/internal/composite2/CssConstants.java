/*
 * Holds one shared value object for each CSS keyword, number or constant the style engine uses,
 * and builds them all once, when the nested Values class is first initialized. Identifiers come
 * from ident as unit type 23 carrying their text, and numbers come from number with a numeric unit
 * type and a float value. The inherit value is a separate anonymous CssValue subclass of type 0.
 * Many fields are aliases that copy the reference of an instance declared earlier, so a reference
 * comparison gives the same answer whichever name a caller uses. Neither class can be
 * instantiated, and every value is read through a static field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * The shared values of the style engine: one instance per keyword or constant, which the property
 * parsers register in their keyword tables, return as initial values and compare by reference.
 */
public final class CssConstants
{
    /**
     * Private, so the outer class is never instantiated. It only serves as the namespace around
     * Values, and callers reach every value as CssConstants.Values.NAME.
     */
    private CssConstants()
    {
    }

    /**
     * Static nested holder of every shared value. The JVM runs its field initializers top to
     * bottom the first time any member is touched, so all instances exist from then on, and each
     * final field keeps the same object for the life of the class.
     */
    public static final class Values
    {
        /**
         * Private because Values has only static members; nothing outside can create an instance
         * or add another copy of these values.
         */
        private Values()
        {
        }

        // inherit (what the parser gives for the inherit unit).
        public static final CssValue IDENTITY = new CssValue((short) 0)
        {
            // Overridden so the shared inherit object serialises to the fixed keyword text
            // whatever its type-0 base would otherwise produce; each property that parsed inherit
            // prints the same text.
            @Override
            public String toText()
            {
                // A constant literal, so the result never depends on state held by the object, and
                // repeated calls from many properties all agree.
                return "inherit";
            }

            // Overridden to reject edits, because this one instance is reachable from every place
            // that holds IDENTITY or keywordInherit, and an edit through one holder would be seen
            // by all of them.
            @Override
            public void setText(String value)
            {
                // Every call throws DomException with code 15, whatever the argument, including
                // null. Code that may receive this shared value must not try to set its text and
                // should expect the exception if it does.
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException(15);
            }
        };
        /**
         * A second name for the same object, not a copy, so value == keywordInherit and value ==
         * IDENTITY are interchangeable tests. It must stay below IDENTITY, because Java rejects a
         * static initializer that reads a field by simple name before that field is declared.
         */
        public static final CssValue keywordInherit = IDENTITY;

        // Identifiers (primitive type 23), spelled as the property tables register them.
        public static final CssIntegerValue CONDENSED = ident("condensed");
        /**
         * Each ident call constructs a new CssIntegerValue, so an identifier built anywhere else
         * with the same type and text would be a different object, and a reference comparison
         * against this field would not match it.
         */
        public static final CssIntegerValue CloseQuote = ident("close-quote");
        public static final CssIntegerValue EXPANDED = ident("expanded");
        public static final CssIntegerValue EXTRA_CONDENSED = ident("extra-condensed");
        public static final CssIntegerValue EXTRA_EXPANDED = ident("extra-expanded");
        public static final CssIntegerValue ITALIC = ident("italic");
        /**
         * Also reachable as KeywordBaseline and keywordBaseline further down; all three names hold
         * this one object.
         */
        public static final CssIntegerValue KEYWORD_BASELINE = ident("baseline");
        /**
         * Aliased below as keywordBottom; the two names are the same instance.
         */
        public static final CssIntegerValue KEYWORD_BOTTOM = ident("bottom");
        public static final CssIntegerValue KEYWORD_CENTER = ident("center");
        public static final CssIntegerValue KEYWORD_CHILD = ident("child");
        /**
         * Reused later in the text group as keywordCollapse, which copies this reference rather
         * than building a second collapse identifier.
         */
        public static final CssIntegerValue KEYWORD_COLLAPSE = ident("collapse");
        public static final CssIntegerValue KEYWORD_FEMALE = ident("female");
        public static final CssIntegerValue KEYWORD_HIDDEN = ident("hidden");
        /**
         * The initial keyword is an ordinary type-23 identifier built by ident, unlike inherit,
         * which is the special type-0 object above; it is aliased below as keywordInitial.
         */
        public static final CssIntegerValue KEYWORD_INITIAL = ident("initial");
        public static final CssIntegerValue KEYWORD_LARGE = ident("large");
        public static final CssIntegerValue KEYWORD_LARGER = ident("larger");
        /**
         * Aliased as KeywordLeft and keywordLeft. The related spellings left-side, far-left and
         * center-left are separate objects, so a test against this field matches none of them.
         */
        public static final CssIntegerValue KEYWORD_LEFT = ident("left");
        public static final CssIntegerValue KEYWORD_LEFTWARDS = ident("leftwards");
        public static final CssIntegerValue KEYWORD_LOUD = ident("loud");
        public static final CssIntegerValue KEYWORD_MALE = ident("male");
        /**
         * Aliased below as keywordMedium; both names give the same object.
         */
        public static final CssIntegerValue KEYWORD_MEDIUM = ident("medium");
        public static final CssIntegerValue KEYWORD_MIDDLE = ident("middle");
        /**
         * Aliased as KeywordNone and keywordNone. It is not the object stored in valueNone further
         * down, which is the number zero, so a reference test against this keyword does not match
         * that value.
         */
        public static final CssIntegerValue KEYWORD_NONE = ident("none");
        /**
         * Aliased as KeywordNormal and keywordNormal; all three names share this instance.
         */
        public static final CssIntegerValue KEYWORD_NORMAL = ident("normal");
        public static final CssIntegerValue KEYWORD_NOWRAP = ident("nowrap");
        public static final CssIntegerValue KEYWORD_PRE = ident("pre");
        public static final CssIntegerValue KEYWORD_PRE_LINE = ident("pre-line");
        public static final CssIntegerValue KEYWORD_PRE_WRAP = ident("pre-wrap");
        public static final CssIntegerValue KEYWORD_RIGHT = ident("right");
        public static final CssIntegerValue KEYWORD_RIGHTWARDS = ident("rightwards");
        public static final CssIntegerValue KEYWORD_SILENT = ident("silent");
        public static final CssIntegerValue KEYWORD_SMALL = ident("small");
        public static final CssIntegerValue KEYWORD_SMALLER = ident("smaller");
        public static final CssIntegerValue KEYWORD_SOFT = ident("soft");
        /**
         * Aliased as keywordSub, as KEYWORD_SUPER is aliased as keywordSuper on the next line's
         * alias; each pair is one object under two names.
         */
        public static final CssIntegerValue KEYWORD_SUB = ident("sub");
        public static final CssIntegerValue KEYWORD_SUPER = ident("super");
        public static final CssIntegerValue KEYWORD_TEXT_BOTTOM = ident("text-bottom");
        public static final CssIntegerValue KEYWORD_TEXT_TOP = ident("text-top");
        /**
         * Aliased as keywordThick, and KEYWORD_THIN below is aliased as keywordThin.
         */
        public static final CssIntegerValue KEYWORD_THICK = ident("thick");
        public static final CssIntegerValue KEYWORD_THIN = ident("thin");
        public static final CssIntegerValue KEYWORD_TOP = ident("top");
        public static final CssIntegerValue KEYWORD_VISIBLE = ident("visible");
        public static final CssIntegerValue KEYWORD_XXX_LARGE = ident("xxx-large");
        public static final CssIntegerValue KEYWORD_XX_LARGE = ident("xx-large");
        public static final CssIntegerValue KEYWORD_XX_SMALL = ident("xx-small");
        public static final CssIntegerValue KEYWORD_X_LARGE = ident("x-large");
        public static final CssIntegerValue KEYWORD_X_LOUD = ident("x-loud");
        public static final CssIntegerValue KEYWORD_X_SMALL = ident("x-small");
        public static final CssIntegerValue KEYWORD_X_SOFT = ident("x-soft");
        /**
         * Reachable also as keywordAbove; the alias is declared later, once this field has been
         * initialized.
         */
        public static final CssIntegerValue KeywordAbove = ident("above");
        public static final CssIntegerValue KeywordAfterEdge = ident("after-edge");
        public static final CssIntegerValue KeywordAlphabetic = ident("alphabetic");
        /**
         * The lower-case field always further down holds this same object.
         */
        public static final CssIntegerValue KeywordAlways = ident("always");
        /**
         * Aliased below as keywordAuto; both names compare equal by reference.
         */
        public static final CssIntegerValue KeywordAuto = ident("auto");
        public static final CssIntegerValue KeywordAvoid = ident("avoid");
        public static final CssIntegerValue KeywordAvoidColumn = ident("avoid-column");
        public static final CssIntegerValue KeywordAvoidPage = ident("avoid-page");
        public static final CssIntegerValue KeywordAvoidRegion = ident("avoid-region");
        public static final CssIntegerValue KeywordBeforeEdge = ident("before-edge");
        public static final CssIntegerValue KeywordBelow = ident("below");
        public static final CssIntegerValue KeywordCentral = ident("central");
        public static final CssIntegerValue KeywordColumn = ident("column");
        /**
         * Built by ident like the words around it, so it carries unit type 23 even though its text
         * is punctuation. keywordComma below is the same object.
         */
        public static final CssIntegerValue KeywordComma = ident(",");
        public static final CssIntegerValue KeywordFill = ident("fill");
        public static final CssIntegerValue KeywordHanging = ident("hanging");
        public static final CssIntegerValue KeywordHigher = ident("higher");
        public static final CssIntegerValue KeywordIdeographic = ident("ideographic");
        public static final CssIntegerValue KeywordLevel = ident("level");
        public static final CssIntegerValue KeywordLower = ident("lower");
        public static final CssIntegerValue KeywordMathematical = ident("mathematical");
        public static final CssIntegerValue KeywordPage = ident("page");
        public static final CssIntegerValue KeywordRecto = ident("recto");
        public static final CssIntegerValue KeywordRegion = ident("region");
        /**
         * Aliased as keywordRepeat. repeat-x, repeat-y and no-repeat are each their own identifier
         * and never compare equal to this one by reference.
         */
        public static final CssIntegerValue KeywordRepeat = ident("repeat");
        public static final CssIntegerValue KeywordRound = ident("round");
        public static final CssIntegerValue KeywordSpace = ident("space");
        public static final CssIntegerValue KeywordStretch = ident("stretch");
        public static final CssIntegerValue KeywordTextAfterEdge = ident("text-after-edge");
        public static final CssIntegerValue KeywordTextBeforeEdge = ident("text-before-edge");
        public static final CssIntegerValue KeywordVerso = ident("verso");
        public static final CssIntegerValue NoCloseQuote = ident("no-close-quote");
        public static final CssIntegerValue NoOpenQuote = ident("no-open-quote");
        /**
         * A separate object from ITALIC; the two are told apart by identity, not by any shared
         * flag.
         */
        public static final CssIntegerValue OBLIQUE = ident("oblique");
        public static final CssIntegerValue OpenQuote = ident("open-quote");
        public static final CssIntegerValue SEMI_CONDENSED = ident("semi-condensed");
        public static final CssIntegerValue SEMI_EXPANDED = ident("semi-expanded");
        public static final CssIntegerValue ULTRA_CONDENSED = ident("ultra-condensed");
        public static final CssIntegerValue ULTRA_EXPANDED = ident("ultra-expanded");
        public static final CssIntegerValue additive = ident("additive");
        public static final CssIntegerValue allPetiteCaps = ident("all-petite-caps");
        public static final CssIntegerValue allSmallCaps = ident("all-small-caps");
        public static final CssIntegerValue allowEnd = ident("allow-end");
        public static final CssIntegerValue blink = ident("blink");
        public static final CssIntegerValue bolder = ident("bolder");
        public static final CssIntegerValue boxDecoration = ident("box-decoration");
        public static final CssIntegerValue breakWord = ident("break-word");
        /**
         * Also exposed as keywordCircle, which copies this reference.
         */
        public static final CssIntegerValue circle = ident("circle");
        public static final CssIntegerValue commonLigatures = ident("common-ligatures");
        public static final CssIntegerValue contextual = ident("contextual");
        public static final CssIntegerValue diagonalFractions = ident("diagonal-fractions");
        public static final CssIntegerValue digits = ident("digits");
        public static final CssIntegerValue discretionaryLigatures = ident("discretionary-ligatures");
        public static final CssIntegerValue dot = ident("dot");
        public static final CssIntegerValue doubleCircle = ident("double-circle");
        public static final CssIntegerValue edges = ident("edges");
        public static final CssIntegerValue end = ident("end");
        public static final CssIntegerValue filled = ident("filled");
        public static final CssIntegerValue first = ident("first");
        public static final CssIntegerValue forceEnd = ident("force-end");
        public static final CssIntegerValue fromImage = ident("from-image");
        public static final CssIntegerValue fullWidth = ident("full-width");
        public static final CssIntegerValue historicalLigatures = ident("historical-ligatures");
        public static final CssIntegerValue horizontalTb = ident("horizontal-tb");
        public static final CssIntegerValue ink = ident("ink");
        public static final CssIntegerValue jis04 = ident("jis04");
        public static final CssIntegerValue jis78 = ident("jis78");
        public static final CssIntegerValue jis83 = ident("jis83");
        public static final CssIntegerValue jis90 = ident("jis90");
        /**
         * An identifier, not a size: the text is stored as type 23 like the other keywords, with
         * no dimensions attached in this class.
         */
        public static final CssIntegerValue keywordA3 = ident("a3");
        public static final CssIntegerValue keywordA4 = ident("a4");
        public static final CssIntegerValue keywordA5 = ident("a5");
        public static final CssIntegerValue keywordAbsolute = ident("absolute");
        public static final CssIntegerValue keywordAfter = ident("after");
        public static final CssIntegerValue keywordAlternate = ident("alternate");
        public static final CssIntegerValue keywordAnnotation = ident("annotation");
        public static final CssIntegerValue keywordArmenian = ident("armenian");
        public static final CssIntegerValue keywordB4 = ident("b4");
        public static final CssIntegerValue keywordB5 = ident("b5");
        public static final CssIntegerValue keywordBack = ident("back");
        public static final CssIntegerValue keywordBefore = ident("before");
        public static final CssIntegerValue keywordBehind = ident("behind");
        public static final CssIntegerValue keywordBlock = ident("block");
        public static final CssIntegerValue keywordBlockLineHeight = ident("block-line-height");
        public static final CssIntegerValue keywordBold = ident("bold");
        public static final CssIntegerValue keywordBorderBox = ident("border-box");
        public static final CssIntegerValue keywordBoth = ident("both");
        public static final CssIntegerValue keywordBreakAll = ident("break-all");
        public static final CssIntegerValue keywordCapsHeight = ident("caps-height");
        public static final CssIntegerValue keywordCenterLeft = ident("center-left");
        public static final CssIntegerValue keywordCenterRight = ident("center-right");
        public static final CssIntegerValue keywordCharacterVariant = ident("character-variant");
        public static final CssIntegerValue keywordContain = ident("contain");
        public static final CssIntegerValue keywordContentBox = ident("content-box");
        public static final CssIntegerValue keywordCover = ident("cover");
        public static final CssIntegerValue keywordCrosshair = ident("crosshair");
        public static final CssIntegerValue keywordCurrent = ident("current");
        public static final CssIntegerValue keywordCurrentColor = ident("currentcolor");
        public static final CssIntegerValue keywordDashed = ident("dashed");
        public static final CssIntegerValue keywordDecimal = ident("decimal");
        public static final CssIntegerValue keywordDecimalLeadingZero = ident("decimal-leading-zero");
        public static final CssIntegerValue keywordDefault = ident("default");
        public static final CssIntegerValue keywordDisc = ident("disc");
        public static final CssIntegerValue keywordDistribute = ident("distribute");
        public static final CssIntegerValue keywordDistributeLetter = ident("distribute-letter");
        public static final CssIntegerValue keywordDistributeSpace = ident("distribute-space");
        public static final CssIntegerValue keywordDotted = ident("dotted");
        public static final CssIntegerValue keywordDouble = ident("double");
        public static final CssIntegerValue keywordEResize = ident("e-resize");
        public static final CssIntegerValue keywordFarLeft = ident("far-left");
        public static final CssIntegerValue keywordFarRight = ident("far-right");
        public static final CssIntegerValue keywordFast = ident("fast");
        public static final CssIntegerValue keywordFaster = ident("faster");
        public static final CssIntegerValue keywordFixed = ident("fixed");
        public static final CssIntegerValue keywordFontSize = ident("font-size");
        public static final CssIntegerValue keywordFront = ident("front");
        public static final CssIntegerValue keywordGeorgian = ident("georgian");
        public static final CssIntegerValue keywordGridHeight = ident("grid-height");
        public static final CssIntegerValue keywordGroove = ident("groove");
        public static final CssIntegerValue keywordHelp = ident("help");
        public static final CssIntegerValue keywordHere = ident("here");
        public static final CssIntegerValue keywordHistoricalForms = ident("historical-forms");
        /**
         * A different object, with different text, from keywordInfinite, which is declared in the
         * last keyword group.
         */
        public static final CssIntegerValue keywordInfinity = ident("infinity");
        public static final CssIntegerValue keywordInline = ident("inline");
        public static final CssIntegerValue keywordInlineBlock = ident("inline-block");
        public static final CssIntegerValue keywordInlineLineHeight = ident("inline-line-height");
        public static final CssIntegerValue keywordInlineTable = ident("inline-table");
        public static final CssIntegerValue keywordInset = ident("inset");
        public static final CssIntegerValue keywordInterCharacter = ident("inter-character");
        public static final CssIntegerValue keywordInterWord = ident("inter-word");
        public static final CssIntegerValue keywordJustify = ident("justify");
        public static final CssIntegerValue keywordKeepAll = ident("keep-all");
        public static final CssIntegerValue keywordLandscape = ident("landscape");
        /**
         * The alias last further down copies this reference.
         */
        public static final CssIntegerValue keywordLast = ident("last");
        public static final CssIntegerValue keywordLedger = ident("ledger");
        public static final CssIntegerValue keywordLeftSide = ident("left-side");
        public static final CssIntegerValue keywordLegal = ident("legal");
        public static final CssIntegerValue keywordLetter = ident("letter");
        public static final CssIntegerValue keywordLineEdge = ident("line-edge");
        public static final CssIntegerValue keywordListItem = ident("list-item");
        public static final CssIntegerValue keywordLiteralPunctuation = ident("literal-punctuation");
        public static final CssIntegerValue keywordLoose = ident("loose");
        public static final CssIntegerValue keywordLowerAlpha = ident("lower-alpha");
        public static final CssIntegerValue keywordLowerGreek = ident("lower-greek");
        public static final CssIntegerValue keywordLowerLatin = ident("lower-latin");
        public static final CssIntegerValue keywordLowerRoman = ident("lower-roman");
        /**
         * keywordRtl is a separate object, so direction code can tell the two apart by reference.
         */
        public static final CssIntegerValue keywordLtr = ident("ltr");
        public static final CssIntegerValue keywordManual = ident("manual");
        public static final CssIntegerValue keywordMaxHeight = ident("max-height");
        public static final CssIntegerValue keywordMaxSize = ident("max-size");
        public static final CssIntegerValue keywordMeet = ident("meet");
        public static final CssIntegerValue keywordMix = ident("mix");
        public static final CssIntegerValue keywordModal = ident("modal");
        public static final CssIntegerValue keywordMove = ident("move");
        public static final CssIntegerValue keywordNResize = ident("n-resize");
        public static final CssIntegerValue keywordNeResize = ident("ne-resize");
        public static final CssIntegerValue keywordNew = ident("new");
        public static final CssIntegerValue keywordNoPunctuation = ident("no-punctuation");
        public static final CssIntegerValue keywordNoRepeat = ident("no-repeat");
        public static final CssIntegerValue keywordNwResize = ident("nw-resize");
        public static final CssIntegerValue keywordOrnaments = ident("ornaments");
        public static final CssIntegerValue keywordOutset = ident("outset");
        public static final CssIntegerValue keywordOverline = ident("overline");
        public static final CssIntegerValue keywordPaddingBox = ident("padding-box");
        public static final CssIntegerValue keywordParent = ident("parent");
        public static final CssIntegerValue keywordPointer = ident("pointer");
        public static final CssIntegerValue keywordPortrait = ident("portrait");
        public static final CssIntegerValue keywordProgress = ident("progress");
        public static final CssIntegerValue keywordRelative = ident("relative");
        public static final CssIntegerValue keywordRepeatX = ident("repeat-x");
        public static final CssIntegerValue keywordRepeatY = ident("repeat-y");
        public static final CssIntegerValue keywordRidge = ident("ridge");
        public static final CssIntegerValue keywordRightSide = ident("right-side");
        public static final CssIntegerValue keywordRoot = ident("root");
        public static final CssIntegerValue keywordRtl = ident("rtl");
        public static final CssIntegerValue keywordRunIn = ident("run-in");
        public static final CssIntegerValue keywordSResize = ident("s-resize");
        public static final CssIntegerValue keywordScaleDown = ident("scale-down");
        public static final CssIntegerValue keywordScroll = ident("scroll");
        public static final CssIntegerValue keywordSeResize = ident("se-resize");
        public static final CssIntegerValue keywordSlice = ident("slice");
        public static final CssIntegerValue keywordSlide = ident("slide");
        public static final CssIntegerValue keywordSlow = ident("slow");
        public static final CssIntegerValue keywordSlower = ident("slower");
        public static final CssIntegerValue keywordSolid = ident("solid");
        public static final CssIntegerValue keywordSquare = ident("square");
        public static final CssIntegerValue keywordStatic = ident("static");
        public static final CssIntegerValue keywordStrict = ident("strict");
        public static final CssIntegerValue keywordStrong = ident("strong");
        public static final CssIntegerValue keywordStyleset = ident("styleset");
        public static final CssIntegerValue keywordStylistic = ident("stylistic");
        public static final CssIntegerValue keywordSwResize = ident("sw-resize");
        public static final CssIntegerValue keywordSwash = ident("swash");
        public static final CssIntegerValue keywordTab = ident("tab");
        public static final CssIntegerValue keywordTable = ident("table");
        public static final CssIntegerValue keywordTableCaption = ident("table-caption");
        public static final CssIntegerValue keywordTableCell = ident("table-cell");
        public static final CssIntegerValue keywordTableColumn = ident("table-column");
        public static final CssIntegerValue keywordTableColumnGroup = ident("table-column-group");
        public static final CssIntegerValue keywordTableFooterGroup = ident("table-footer-group");
        public static final CssIntegerValue keywordTableHeaderGroup = ident("table-header-group");
        public static final CssIntegerValue keywordTableRow = ident("table-row");
        public static final CssIntegerValue keywordTableRowGroup = ident("table-row-group");
        public static final CssIntegerValue keywordText = ident("text");
        public static final CssIntegerValue keywordTextSize = ident("text-size");
        public static final CssIntegerValue keywordTransparent = ident("transparent");
        public static final CssIntegerValue keywordUnderline = ident("underline");
        public static final CssIntegerValue keywordUpperAlpha = ident("upper-alpha");
        public static final CssIntegerValue keywordUpperLatin = ident("upper-latin");
        public static final CssIntegerValue keywordUpperRoman = ident("upper-roman");
        public static final CssIntegerValue keywordUseScript = ident("use-script");
        public static final CssIntegerValue keywordWResize = ident("w-resize");
        public static final CssIntegerValue keywordWait = ident("wait");
        public static final CssIntegerValue keywordWeak = ident("weak");
        public static final CssIntegerValue keywordWindow = ident("window");
        public static final CssIntegerValue keywordXFast = ident("x-fast");
        public static final CssIntegerValue keywordXSlow = ident("x-slow");
        public static final CssIntegerValue keywordXStrong = ident("x-strong");
        public static final CssIntegerValue keywordXWeak = ident("x-weak");
        public static final CssIntegerValue lighter = ident("lighter");
        public static final CssIntegerValue lineThrough = ident("line-through");
        public static final CssIntegerValue liningNums = ident("lining-nums");
        public static final CssIntegerValue mixed = ident("mixed");
        public static final CssIntegerValue noCommonLigatures = ident("no-common-ligatures");
        public static final CssIntegerValue noContextual = ident("no-contextual");
        public static final CssIntegerValue noDiscretionaryLigatures = ident("no-discretionary-ligatures");
        public static final CssIntegerValue noHistoricalLigatures = ident("no-historical-ligatures");
        public static final CssIntegerValue nonRepeating = ident("non-repeating");
        public static final CssIntegerValue numeric = ident("numeric");
        public static final CssIntegerValue objects = ident("objects");
        public static final CssIntegerValue oldstyleNums = ident("oldstyle-nums");
        public static final CssIntegerValue open = ident("open");
        public static final CssIntegerValue ordinal = ident("ordinal");
        public static final CssIntegerValue over = ident("over");
        public static final CssIntegerValue petiteCaps = ident("petite-caps");
        public static final CssIntegerValue proportionalNums = ident("proportional-nums");
        public static final CssIntegerValue proportionalWidth = ident("proportional-width");
        public static final CssIntegerValue repeating = ident("repeating");
        public static final CssIntegerValue ruby = ident("ruby");
        public static final CssIntegerValue sesame = ident("sesame");
        public static final CssIntegerValue sideways = ident("sideways");
        public static final CssIntegerValue sidewaysLeft = ident("sideways-left");
        public static final CssIntegerValue sidewaysRight = ident("sideways-right");
        public static final CssIntegerValue simplified = ident("simplified");
        public static final CssIntegerValue slashedZero = ident("slashed-zero");
        public static final CssIntegerValue smallCaps = ident("small-caps");
        public static final CssIntegerValue snap = ident("snap");
        public static final CssIntegerValue spaces = ident("spaces");
        public static final CssIntegerValue spellOut = ident("spell-out");
        public static final CssIntegerValue stackedFractions = ident("stacked-fractions");
        /**
         * start and end are independent identifiers; neither is an alias of the left or right
         * keywords.
         */
        public static final CssIntegerValue start = ident("start");
        public static final CssIntegerValue symbolic = ident("symbolic");
        public static final CssIntegerValue tabularNums = ident("tabular-nums");
        public static final CssIntegerValue titlingCaps = ident("titling-caps");
        public static final CssIntegerValue traditional = ident("traditional");
        public static final CssIntegerValue triangle = ident("triangle");
        public static final CssIntegerValue under = ident("under");
        public static final CssIntegerValue unicase = ident("unicase");
        public static final CssIntegerValue upright = ident("upright");
        public static final CssIntegerValue useGlyphOrientation = ident("use-glyph-orientation");
        public static final CssIntegerValue verticalLr = ident("vertical-lr");
        public static final CssIntegerValue verticalRl = ident("vertical-rl");
        public static final CssIntegerValue wavy = ident("wavy");

        // The same identifiers under the other names callers use.
        public static final CssIntegerValue KeywordBaseline = KEYWORD_BASELINE;
        /**
         * Every line in this block copies a reference to an instance built above and creates no
         * object. Each target must be declared earlier in the class, because reading a later
         * static field by simple name in an initializer does not compile.
         */
        public static final CssIntegerValue KeywordLeft = KEYWORD_LEFT;
        public static final CssIntegerValue KeywordMiddle = KEYWORD_MIDDLE;
        public static final CssIntegerValue KeywordNone = KEYWORD_NONE;
        public static final CssIntegerValue KeywordNormal = KEYWORD_NORMAL;
        public static final CssIntegerValue KeywordRight = KEYWORD_RIGHT;
        public static final CssIntegerValue afterKeyword = keywordAfter;
        /**
         * always and KeywordAlways are one object, as is each pair in this block, so keyword
         * tables keyed on either spelling return the same instance.
         */
        public static final CssIntegerValue always = KeywordAlways;
        public static final CssIntegerValue avoid = KeywordAvoid;
        public static final CssIntegerValue beforeKeyword = keywordBefore;
        public static final CssIntegerValue child = KEYWORD_CHILD;
        public static final CssIntegerValue closeQuote = CloseQuote;
        public static final CssIntegerValue female = KEYWORD_FEMALE;
        public static final CssIntegerValue keywordAbove = KeywordAbove;
        public static final CssIntegerValue keywordAfterEdge = KeywordAfterEdge;
        public static final CssIntegerValue keywordAlphabetic = KeywordAlphabetic;
        public static final CssIntegerValue keywordAuto = KeywordAuto;
        public static final CssIntegerValue keywordBaseline = KEYWORD_BASELINE;
        public static final CssIntegerValue keywordBeforeEdge = KeywordBeforeEdge;
        public static final CssIntegerValue keywordBelow = KeywordBelow;
        public static final CssIntegerValue keywordBottom = KEYWORD_BOTTOM;
        public static final CssIntegerValue keywordCenter = KEYWORD_CENTER;
        public static final CssIntegerValue keywordCentral = KeywordCentral;
        /**
         * The target circle is declared in the lower-camel group; the alias makes it reachable
         * under the keyword prefix too.
         */
        public static final CssIntegerValue keywordCircle = circle;
        public static final CssIntegerValue keywordComma = KeywordComma;
        public static final CssIntegerValue keywordFill = KeywordFill;
        public static final CssIntegerValue keywordHanging = KeywordHanging;
        public static final CssIntegerValue keywordHidden = KEYWORD_HIDDEN;
        public static final CssIntegerValue keywordHigher = KeywordHigher;
        public static final CssIntegerValue keywordIdeographic = KeywordIdeographic;
        public static final CssIntegerValue keywordInitial = KEYWORD_INITIAL;
        public static final CssIntegerValue keywordLeft = KEYWORD_LEFT;
        public static final CssIntegerValue keywordLeftwards = KEYWORD_LEFTWARDS;
        public static final CssIntegerValue keywordLevel = KeywordLevel;
        public static final CssIntegerValue keywordLower = KeywordLower;
        public static final CssIntegerValue keywordMathematical = KeywordMathematical;
        public static final CssIntegerValue keywordMedium = KEYWORD_MEDIUM;
        public static final CssIntegerValue keywordMiddle = KEYWORD_MIDDLE;
        /**
         * Third name for KEYWORD_NONE, after KeywordNone above; all three test equal by reference.
         */
        public static final CssIntegerValue keywordNone = KEYWORD_NONE;
        public static final CssIntegerValue keywordNormal = KEYWORD_NORMAL;
        public static final CssIntegerValue keywordRepeat = KeywordRepeat;
        public static final CssIntegerValue keywordRight = KEYWORD_RIGHT;
        public static final CssIntegerValue keywordRightwards = KEYWORD_RIGHTWARDS;
        public static final CssIntegerValue keywordSub = KEYWORD_SUB;
        public static final CssIntegerValue keywordSuper = KEYWORD_SUPER;
        public static final CssIntegerValue keywordTextAfterEdge = KeywordTextAfterEdge;
        public static final CssIntegerValue keywordTextBeforeEdge = KeywordTextBeforeEdge;
        public static final CssIntegerValue keywordThick = KEYWORD_THICK;
        public static final CssIntegerValue keywordThin = KEYWORD_THIN;
        public static final CssIntegerValue keywordTop = KEYWORD_TOP;
        public static final CssIntegerValue keywordVisible = KEYWORD_VISIBLE;
        /**
         * Points at keywordLast, so last and keywordLast are interchangeable.
         */
        public static final CssIntegerValue last = keywordLast;
        public static final CssIntegerValue male = KEYWORD_MALE;
        public static final CssIntegerValue noCloseQuote = NoCloseQuote;
        public static final CssIntegerValue noOpenQuote = NoOpenQuote;
        public static final CssIntegerValue openQuote = OpenQuote;

        // Numbers (type 1), percentages (type 2) and a resolution (type 30, dppx).
        public static final CssIntegerValue VALUE_0 = number(0, (short) 1);
        /**
         * number takes a float, so the int literal widens and VALUE_1 holds 1.0f with unit type 1.
         */
        public static final CssIntegerValue VALUE_1 = number(1, (short) 1);
        public static final CssIntegerValue VALUE_2 = number(2, (short) 1);
        public static final CssIntegerValue VALUE_50 = number(50, (short) 1);
        /**
         * Built with unit type 1, the same as VALUE_0 through VALUE_50. The nine values run from
         * 100 to 900 in steps of 100.
         */
        public static final CssIntegerValue length100 = number(100, (short) 1);
        public static final CssIntegerValue length200 = number(200, (short) 1);
        public static final CssIntegerValue length300 = number(300, (short) 1);
        public static final CssIntegerValue length400 = number(400, (short) 1);
        public static final CssIntegerValue length500 = number(500, (short) 1);
        public static final CssIntegerValue length600 = number(600, (short) 1);
        public static final CssIntegerValue length700 = number(700, (short) 1);
        public static final CssIntegerValue length800 = number(800, (short) 1);
        public static final CssIntegerValue length900 = number(900, (short) 1);
        /**
         * Holds the same number as VALUE_0 but with unit type 2, and as a separate object, so a
         * reference test for one never matches the other.
         */
        public static final CssIntegerValue length0Type2 = number(0, (short) 2);
        public static final CssIntegerValue length50Type2 = number(50, (short) 2);
        /**
         * The hundred of type 2; Length100Type2 below is the same object.
         */
        public static final CssIntegerValue length100Type2 = number(100, (short) 2);
        /**
         * The only type-30 value here: 1 with unit type 30.
         */
        public static final CssIntegerValue length1Type30 = number(1, (short) 30);
        /**
         * Capitalised alias of length100Type2; no new percentage is built, so either name matches
         * the other by reference.
         */
        public static final CssIntegerValue Length100Type2 = length100Type2;

        // Keywords of the text and speech properties, and the used width of a rule with style
        // none (a zero width, not the none keyword).
        public static final CssIntegerValue capitalize = ident("capitalize");
        public static final CssIntegerValue uppercase = ident("uppercase");
        public static final CssIntegerValue lowercase = ident("lowercase");
        public static final CssIntegerValue preserve = ident("preserve");
        public static final CssIntegerValue preserveBreaks = ident("preserve-breaks");
        /**
         * Four identifiers, from x-low to x-high, each built once by ident.
         */
        public static final CssIntegerValue keywordXLow = ident("x-low");
        public static final CssIntegerValue keywordLow = ident("low");
        public static final CssIntegerValue keywordHigh = ident("high");
        public static final CssIntegerValue keywordXHigh = ident("x-high");
        /**
         * Alias of KEYWORD_COLLAPSE from the first block, not a new identifier, so either name
         * works in reference comparisons.
         */
        public static final CssIntegerValue keywordCollapse = KEYWORD_COLLAPSE;
        /**
         * Points at VALUE_0, the number zero of type 1, so valueNone == VALUE_0 is true. A
         * reference comparison against these two fields cannot tell a none rule's width from an
         * explicit zero.
         */
        public static final CssIntegerValue valueNone = VALUE_0;
        /**
         * local, inside and outside are fresh identifiers built here, with no earlier field
         * holding the same text.
         */
        public static final CssIntegerValue keywordLocal = ident("local");
        public static final CssIntegerValue keywordInside = ident("inside");
        public static final CssIntegerValue keywordOutside = ident("outside");

        // Keywords and a zero angle (type 11, deg) of the resolvers css.HandlerRegistry registers.
        public static final CssIntegerValue keywordAll = ident("all");
        /**
         * Each keyword in this group is a new type-23 object built once by ident.
         */
        public static final CssIntegerValue keywordBidiOverride = ident("bidi-override");
        public static final CssIntegerValue keywordCode = ident("code");
        public static final CssIntegerValue keywordContinuous = ident("continuous");
        public static final CssIntegerValue keywordEmbed = ident("embed");
        public static final CssIntegerValue keywordForward = ident("forward");
        public static final CssIntegerValue keywordHide = ident("hide");
        public static final CssIntegerValue keywordInfinite = ident("infinite");
        public static final CssIntegerValue keywordNoChange = ident("no-change");
        public static final CssIntegerValue keywordResetSize = ident("reset-size");
        public static final CssIntegerValue keywordReverse = ident("reverse");
        public static final CssIntegerValue keywordShow = ident("show");
        /**
         * Zero with unit type 11. It is a separate object from VALUE_0 and length0Type2, even
         * though all three hold 0.
         */
        public static final CssIntegerValue length0Type11 = number(0, (short) 11);
        // 1em (type 3), what font-size falls back to (FontSizeProperty.resolveOrDefault).
        public static final CssIntegerValue LENGTH_TYPE3 = number(1, (short) 3);

        /**
         * Builds a fresh identifier on each call, so two calls with the same text yield two
         * objects that reference comparison treats as different; a keyword needs one ident call
         * and aliases after it. It is private and called only from the field initializers above,
         * which may call a method declared later in the class.
         */
        private static CssIntegerValue ident(String text)
        {
            // Uses the constructor overload that takes a String; number below uses the numeric
            // overload with the same leading unit-type argument.
            return new CssIntegerValue((short) 23, text);
        }

        /**
         * Takes the value as a float, so the small whole-number literals passed above widen
         * exactly. unitType selects number, percentage, angle, 1em length or resolution, as the
         * group comments above list.
         */
        private static CssIntegerValue number(float value, short unitType)
        {
            // Arguments go unit type first, then value, the reverse of number's own parameter
            // order.
            return new CssIntegerValue(unitType, value);
        }
    }
}
