/*
 * Holds PostScript operator names, plus two encoding names, as string constants, so code can refer
 * to them through a named field instead of a repeated literal. Every field is a public static
 * final String set from a literal, which makes it a compile-time constant that Java copies into
 * each class that reads it. A changed value therefore only reaches callers after they are
 * recompiled. The class holds no state and cannot be instantiated from outside.
 */
package com.belvovio.editor.internal.postscript.operators;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, and its fields are reached statically.
 */
public final class PostScriptOperators {

    // Array and dictionary delimiters.
    public static final String OP_OPEN_BRACKET = "[";
    /**
     * In PostScript syntax [ ] and << >> are self-delimiting, so they may touch neighbouring
     * tokens, as in [1 2] or <</A 1>>, with no whitespace between.
     */
    public static final String OP_CLOSE_BRACKET = "]";
    /**
     * In PostScript a lone < opens a hexadecimal string, so only the exact two-character pair
     * marks a dictionary.
     */
    public static final String OP_DICT_OPEN = "<<";
    public static final String OP_DICT_CLOSE = ">>";

    /**
     * The OP_ constants below run mostly in alphabetical order of their values, with some names
     * placed next to a related one instead, such as rcurveto after curveto, rectfill and
     * rectstroke after fill, rmoveto after moveto and currentlinewidth after setlinewidth.
     */
    public static final String OP_ABS = "abs";
    /**
     * The result keeps the operand types: 2 3 add gives the integer 5, while 2 3.0 add gives the
     * real 5.0.
     */
    public static final String OP_ADD = "add";
    public static final String OP_ALOAD = "aload";
    public static final String OP_ANCHORSEARCH = "anchorsearch";
    public static final String OP_AND = "and";
    public static final String OP_ARC = "arc";
    public static final String OP_ARRAY = "array";
    /**
     * ashow adds the ax ay offset after every glyph. awidthshow combines that with widthshow's
     * extra offset for one chosen character code.
     */
    public static final String OP_ASHOW = "ashow";
    public static final String OP_ASTORE = "astore";
    /**
     * Takes the numerator, then the denominator, and yields degrees from 0 up to but not including
     * 360: 1 0 atan gives 90.0 and -1 0 atan gives 270.0.
     */
    public static final String OP_ATAN = "atan";
    public static final String OP_AWIDTHSHOW = "awidthshow";
    public static final String OP_BEGIN = "begin";
    public static final String OP_BIND = "bind";
    /**
     * A positive count shifts left and a negative one shifts right: 1 3 bitshift gives 8, and 8 -2
     * bitshift gives 2.
     */
    public static final String OP_BITSHIFT = "bitshift";
    public static final String OP_CACHESTATUS = "cachestatus";
    /**
     * Rounding operators keep the operand type: 3.2 ceiling gives 4.0 and -3.2 ceiling gives -3.0,
     * while 3.2 floor gives 3.0.
     */
    public static final String OP_CEILING = "ceiling";
    public static final String OP_CHARPATH = "charpath";
    public static final String OP_CLEAR = "clear";
    public static final String OP_CLEARTOMARK = "cleartomark";
    public static final String OP_CLIP = "clip";
    public static final String OP_CLIPPATH = "clippath";
    public static final String OP_CLIPRESTORE = "cliprestore";
    public static final String OP_CLIPSAVE = "clipsave";
    public static final String OP_CLOSEPATH = "closepath";
    public static final String OP_COLORIMAGE = "colorimage";
    public static final String OP_CONCAT = "concat";
    public static final String OP_CONCATMATRIX = "concatmatrix";
    /**
     * With an integer on top, copy duplicates that many stack entries, so a b 2 copy leaves a b a
     * b. With composite operands it copies contents instead.
     */
    public static final String OP_COPY = "copy";
    public static final String OP_COPYPAGE = "copypage";
    /**
     * Angles are in degrees, so 0 cos gives 1.0 and 180 cos gives -1.0.
     */
    public static final String OP_COS = "cos";
    public static final String OP_COUNT = "count";
    public static final String OP_COUNTDICTSTACK = "countdictstack";
    public static final String OP_COUNTEXECSTACK = "countexecstack";
    /**
     * Counts the entries above the topmost mark, so mark 7 8 counttomark pushes 2.
     */
    public static final String OP_COUNTTOMARK = "counttomark";
    public static final String OP_CSHOW = "cshow";
    public static final String OP_CURRENTBLACKGENERATION = "currentblackgeneration";
    public static final String OP_CURRENTCMYKCOLOR = "currentcmykcolor";
    public static final String OP_CURRENTCOLOR = "currentcolor";
    public static final String OP_CURRENTHSBCOLOR = "currenthsbcolor";
    public static final String OP_CURRENTCOLORSPACE = "currentcolorspace";
    public static final String OP_CURRENTCOLORTRANSFER = "currentcolortransfer";
    public static final String OP_CURRENTDASH = "currentdash";
    public static final String OP_CURRENTDICT = "currentdict";
    public static final String OP_CURRENTFILE = "currentfile";
    public static final String OP_CURRENTFLAT = "currentflat";
    public static final String OP_CURRENTFONT = "currentfont";
    public static final String OP_CURRENTGLOBAL = "currentglobal";
    public static final String OP_CURRENTGRAY = "currentgray";
    public static final String OP_CURRENTHALFTONE = "currenthalftone";
    public static final String OP_CURRENTLINECAP = "currentlinecap";
    public static final String OP_CURRENTLINEJOIN = "currentlinejoin";
    public static final String OP_CURRENTMATRIX = "currentmatrix";
    public static final String OP_CURRENTMITERLIMIT = "currentmiterlimit";
    public static final String OP_CURRENTOVERPRINT = "currentoverprint";
    public static final String OP_CURRENTPACKING = "currentpacking";
    public static final String OP_CURRENTPAGEDEVICE = "currentpagedevice";
    public static final String OP_CURRENTPOINT = "currentpoint";
    public static final String OP_CURRENTRGBCOLOR = "currentrgbcolor";
    public static final String OP_CURRENTSCREEN = "currentscreen";
    public static final String OP_CURRENTSTROKEADJUST = "currentstrokeadjust";
    public static final String OP_CURRENTSYSTEMPARAMS = "currentsystemparams";
    public static final String OP_CURRENTTRANSFER = "currenttransfer";
    public static final String OP_CURRENTUNDERCOLORREMOVAL = "currentundercolorremoval";
    public static final String OP_CURRENTUSERPARAMS = "currentuserparams";
    public static final String OP_CURVETO = "curveto";
    /**
     * Every coordinate pair is an offset from the current point: with the point at (10, 10), 0 5 5
     * 5 5 0 rcurveto ends at (15, 10).
     */
    public static final String OP_RCURVETO = "rcurveto";
    public static final String OP_CVI = "cvi";
    public static final String OP_CVLIT = "cvlit";
    public static final String OP_CVN = "cvn";
    public static final String OP_CVR = "cvr";
    public static final String OP_CVS = "cvs";
    public static final String OP_CVX = "cvx";
    public static final String OP_DEF = "def";
    public static final String OP_DEFAULTMATRIX = "defaultmatrix";
    public static final String OP_DEFINEFONT = "definefont";
    public static final String OP_DEFINERESOURCE = "defineresource";
    public static final String OP_DEVICEINFO = "deviceinfo";
    public static final String OP_DICT = "dict";
    public static final String OP_DICTSTACK = "dictstack";
    /**
     * div always yields a real, so 7 2 div gives 3.5 and 4 2 div gives 2.0.
     */
    public static final String OP_DIV = "div";
    public static final String OP_DTRANSFORM = "dtransform";
    public static final String OP_DUP = "dup";
    public static final String OP_END = "end";
    public static final String OP_EOCLIP = "eoclip";
    public static final String OP_EOFILL = "eofill";
    public static final String OP_EQ = "eq";
    public static final String OP_EXCH = "exch";
    public static final String OP_EXEC = "exec";
    public static final String OP_EXECSTACK = "execstack";
    public static final String OP_EXECUTEONLY = "executeonly";
    public static final String OP_EXIT = "exit";
    public static final String OP_EXP = "exp";
    /**
     * true, false and null name objects rather than procedures; executing them pushes that boolean
     * or null value.
     */
    public static final String OP_FALSE = "false";
    public static final String OP_FILL = "fill";
    public static final String OP_RECTFILL = "rectfill";
    public static final String OP_RECTSTROKE = "rectstroke";
    public static final String OP_FILTER = "filter";
    public static final String OP_FINDFONT = "findfont";
    public static final String OP_FINDRESOURCE = "findresource";
    public static final String OP_FLOOR = "floor";
    public static final String OP_FLUSHFILE = "flushfile";
    public static final String OP_FOR = "for";
    public static final String OP_FORALL = "forall";
    public static final String OP_GE = "ge";
    public static final String OP_GET = "get";
    public static final String OP_GETINTERVAL = "getinterval";
    public static final String OP_GRESTORE = "grestore";
    public static final String OP_GRESTOREALL = "grestoreall";
    public static final String OP_GSAVE = "gsave";
    public static final String OP_GCHECK = "gcheck";
    public static final String OP_GT = "gt";
    public static final String OP_IDENTMATRIX = "identmatrix";
    /**
     * Integer division truncates toward zero: 7 2 idiv gives 3 and -7 2 idiv gives -3.
     */
    public static final String OP_IDIV = "idiv";
    public static final String OP_IDTRANSFORM = "idtransform";
    public static final String OP_IF = "if";
    public static final String OP_IFELSE = "ifelse";
    public static final String OP_IMAGE = "image";
    public static final String OP_IMAGEMASK = "imagemask";
    /**
     * Copies the entry n places below the top, counting from 0: after a b c, 0 index pushes c and
     * 2 index pushes a.
     */
    public static final String OP_INDEX = "index";
    public static final String OP_INITCLIP = "initclip";
    public static final String OP_INITMATRIX = "initmatrix";
    public static final String OP_INTERNALDICT = "internaldict";
    public static final String OP_INVERTMATRIX = "invertmatrix";
    public static final String OP_ITRANSFORM = "itransform";
    public static final String OP_KNOWN = "known";
    public static final String OP_LE = "le";
    public static final String OP_LENGTH = "length";
    public static final String OP_LINETO = "lineto";
    /**
     * ln is the natural logarithm and log is base 10, so 100 log gives 2.0.
     */
    public static final String OP_LN = "ln";
    public static final String OP_LOAD = "load";
    public static final String OP_LOG = "log";
    public static final String OP_LOOP = "loop";
    public static final String OP_LT = "lt";
    public static final String OP_MAKEFONT = "makefont";
    public static final String OP_MAKEPATTERN = "makepattern";
    public static final String OP_MARK = "mark";
    public static final String OP_MATRIX = "matrix";
    public static final String OP_MAXLENGTH = "maxlength";
    /**
     * The result takes the dividend's sign: -7 2 mod gives -1 and 7 -2 mod gives 1.
     */
    public static final String OP_MOD = "mod";
    public static final String OP_MOVETO = "moveto";
    public static final String OP_RMOVETO = "rmoveto";
    public static final String OP_MUL = "mul";
    public static final String OP_NE = "ne";
    public static final String OP_NEG = "neg";
    public static final String OP_NEWPATH = "newpath";
    public static final String OP_PATHFORALL = "pathforall";
    public static final String OP_NOACCESS = "noaccess";
    public static final String OP_NOT = "not";
    public static final String OP_NULL = "null";
    public static final String OP_NULLDEVICE = "nulldevice";
    public static final String OP_OR = "or";
    public static final String OP_PACKEDARRAY = "packedarray";
    public static final String OP_PATHBBOX = "pathbbox";
    public static final String OP_POP = "pop";
    public static final String OP_PRODUCT = "product";
    public static final String OP_PUT = "put";
    public static final String OP_PUTINTERVAL = "putinterval";
    public static final String OP_QUIT = "quit";
    public static final String OP_RAND = "rand";
    public static final String OP_RCHECK = "rcheck";
    public static final String OP_READ = "read";
    public static final String OP_READHEXSTRING = "readhexstring";
    public static final String OP_READLINE = "readline";
    public static final String OP_READONLY = "readonly";
    public static final String OP_READSTRING = "readstring";
    public static final String OP_RECTCLIP = "rectclip";
    public static final String OP_REPEAT = "repeat";
    public static final String OP_RESOURCEFORALL = "resourceforall";
    public static final String OP_RESOURCESTATUS = "resourcestatus";
    public static final String OP_RESTORE = "restore";
    public static final String OP_RLINETO = "rlineto";
    /**
     * n j roll rotates the top n entries by j places: a b c 3 1 roll gives c a b, and a b c 3 -1
     * roll gives b c a.
     */
    public static final String OP_ROLL = "roll";
    public static final String OP_ROTATE = "rotate";
    /**
     * Halves round upward: 2.5 round gives 3.0 and -2.5 round gives -2.0, and the result keeps the
     * operand's type.
     */
    public static final String OP_ROUND = "round";
    public static final String OP_RRAND = "rrand";
    public static final String OP_SAVE = "save";
    public static final String OP_SCALE = "scale";
    public static final String OP_SCALEFONT = "scalefont";
    public static final String OP_SEARCH = "search";
    public static final String OP_SETBBOX = "setbbox";
    public static final String OP_SETBLACKGENERATION = "setblackgeneration";
    public static final String OP_SETCMYKCOLOR = "setcmykcolor";
    public static final String OP_SETCOLOR = "setcolor";
    public static final String OP_SETHSBCOLOR = "sethsbcolor";
    public static final String OP_SETCOLORSPACE = "setcolorspace";
    public static final String OP_SETCOLORTRANSFER = "setcolortransfer";
    public static final String OP_SETDASH = "setdash";
    public static final String OP_SETFLAT = "setflat";

    public static final String OP_SETFONT = "setfont";
    /**
     * selectfont does the work of findfont, scalefont and setfont in one step, so /F 12 selectfont
     * matches /F findfont 12 scalefont setfont.
     */
    public static final String OP_SELECTFONT = "selectfont";

    /**
     * Unlike the OP_ fields, these two hold mixed-case encoding names. PostScript names are
     * case-sensitive, so any match against them has to keep the exact case.
     */
    public static final String STANDARD_ENCODING = "StandardEncoding";
    public static final String ISO_LATIN1_ENCODING = "ISOLatin1Encoding";
    public static final String OP_SETGLOBAL = "setglobal";
    public static final String OP_SETGRAY = "setgray";
    public static final String OP_SETHALFTONE = "sethalftone";
    public static final String OP_SETLINECAP = "setlinecap";
    public static final String OP_SETLINEJOIN = "setlinejoin";
    /**
     * Each set name here writes a graphics-state parameter that its current counterpart reads
     * back, as setlinewidth does with currentlinewidth on the next line.
     */
    public static final String OP_SETLINEWIDTH = "setlinewidth";
    public static final String OP_CURRENTLINEWIDTH = "currentlinewidth";
    public static final String OP_SETMATRIX = "setmatrix";
    public static final String OP_SETMITERLIMIT = "setmiterlimit";
    public static final String OP_SETOVERPRINT = "setoverprint";
    public static final String OP_SETPACKING = "setpacking";
    public static final String OP_SETPAGEDEVICE = "setpagedevice";
    public static final String OP_SETPATTERN = "setpattern";
    public static final String OP_SETRGBCOLOR = "setrgbcolor";
    public static final String OP_SETSCREEN = "setscreen";
    public static final String OP_SETSTROKEADJUST = "setstrokeadjust";
    public static final String OP_SETSYSTEMPARAMS = "setsystemparams";
    public static final String OP_SETTRANSFER = "settransfer";
    public static final String OP_SETUNDERCOLORREMOVAL = "setundercolorremoval";
    public static final String OP_SETUSERPARAMS = "setuserparams";
    public static final String OP_SHFILL = "shfill";
    public static final String OP_SHOW = "show";
    public static final String OP_SHOWPAGE = "showpage";
    public static final String OP_SIN = "sin";
    public static final String OP_SQRT = "sqrt";
    public static final String OP_SRAND = "srand";
    public static final String OP_START = "start";
    public static final String OP_STATUS = "status";
    public static final String OP_STATUSDICT = "statusdict";
    public static final String OP_STOP = "stop";
    public static final String OP_STOPPED = "stopped";
    public static final String OP_STORE = "store";
    public static final String OP_STRING = "string";
    public static final String OP_STRINGWIDTH = "stringwidth";
    public static final String OP_STROKE = "stroke";
    public static final String OP_SUB = "sub";
    public static final String OP_TOKEN = "token";
    public static final String OP_TRANSFORM = "transform";
    public static final String OP_TRANSLATE = "translate";
    public static final String OP_TRUE = "true";
    /**
     * Drops the fraction toward zero, so -3.7 truncate gives -3.0.
     */
    public static final String OP_TRUNCATE = "truncate";
    public static final String OP_TYPE = "type";
    public static final String OP_UNDEF = "undef";
    public static final String OP_UNDEFINERESOURCE = "undefineresource";
    public static final String OP_VERSION = "version";
    public static final String OP_WCHECK = "wcheck";
    public static final String OP_WHERE = "where";
    public static final String OP_WIDTHSHOW = "widthshow";
    public static final String OP_XCHECK = "xcheck";
    /**
     * and, or, xor and not take either booleans or integers; on integers they act bitwise, so 12
     * 10 xor gives 6.
     */
    public static final String OP_XOR = "xor";
    /**
     * xshow and yshow take one displacement per glyph from a numeric array, and xyshow takes two,
     * an x and a y.
     */
    public static final String OP_XSHOW = "xshow";
    public static final String OP_XYSHOW = "xyshow";
    public static final String OP_YSHOW = "yshow";
    public static final String OP_PDFMARK = "pdfmark";

    /**
     * Private and empty, so nothing outside the class can create an instance.
     */
    private PostScriptOperators() {
    }
}
