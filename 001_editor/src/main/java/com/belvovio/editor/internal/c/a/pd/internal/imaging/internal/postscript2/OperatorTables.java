/*
 * Builds, for each operator group, a dictionary from PostScript operator name to the no-argument
 * action that runs that operator. Each getOperators overload takes one group instance, calls one
 * of its factory methods per name and adds the returned Runnable under the name's key. Java picks
 * the overload at compile time from the static type of the argument, so the caller's choice of
 * group decides which table it gets. Keys are either string constants of PostScriptOperators or
 * literals written inline. Nothing is kept between calls: each call allocates a new dictionary and
 * runs the group's factory methods again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.StackOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ArithmeticOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ArrayOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.DictionaryOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.StringOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.RelationalOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ControlOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ConversionOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.FileOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ResourceOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.VirtualMemoryOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.MiscellaneousOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.GraphicsStateOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.DeviceGraphicsStateOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.MatrixOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.PathOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.PaintingOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.PatternOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.DeviceOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.FontOperators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.ParameterOperators;

/**
 * The name-to-action table of each operator group. The names are the operator names of the
 * PostScript language; each action is created from the group instance, so it works on the render
 * context the registry later gives that group. A name that several groups share (length, get, put,
 * copy, forall, token...) is listed by each of them; the groups' applicability checks choose one.
 * Names the interpreter declares in PostScriptOperators are taken from there.
 */
public final class OperatorTables {
    /**
     * The private constructor, together with the final class, means no instance can exist; every
     * table comes from a static getOperators overload.
     */
    private OperatorTables() {
    }

    /**
     * Stack operators (PLRM 8.1).
     */
    public static Dictionary2<String, Runnable> getOperators(StackOperators operators) {
        // The stack table has nine entries. The dictionary is new on every call, so changes one
        // caller makes to its table never reach a table returned by another call.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        // addItem runs the factory method here, while the table is built; the Runnable it returns
        // is what runs each time the name is executed, so per-execution work belongs inside that
        // Runnable, not in the factory.
        table.addItem(PostScriptOperators.POP, operators.pop());
        table.addItem(PostScriptOperators.EXCH, operators.swapTop());
        // copy is also a key in the array, dictionary and string tables; each of those tables
        // holds its own group's action under it.
        table.addItem(PostScriptOperators.COPY, operators.copyOperands());
        table.addItem(PostScriptOperators.ROLL, operators.createArray());
        table.addItem(PostScriptOperators.CLEAR, operators.clearOperands());
        table.addItem(PostScriptOperators.COUNT, operators.pushOperandCount());
        table.addItem(PostScriptOperators.MARK, operators.pushNewObject());
        table.addItem(PostScriptOperators.CLEARTOMARK, operators.clearStack());
        table.addItem(PostScriptOperators.COUNTTOMARK, operators.pushIndexOfNull());
        // Returned as built; no reference is kept here, so the table belongs to the caller.
        return table;
    }

    /**
     * Arithmetic and math operators.
     */
    public static Dictionary2<String, Runnable> getOperators(ArithmeticOperators operators) {
        // Twenty-two entries, from add through rrand. Runnable.run takes no arguments and returns
        // nothing, so each arithmetic action must find its operands and place its result through
        // state outside the call, such as the ArithmeticOperators instance that created it.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.ADD, operators.add());
        table.addItem(PostScriptOperators.DIV, operators.div());
        table.addItem(PostScriptOperators.IDIV, operators.idiv());
        table.addItem(PostScriptOperators.MOD, operators.mod());
        table.addItem(PostScriptOperators.MUL, operators.mul());
        table.addItem(PostScriptOperators.SUB, operators.sub());
        table.addItem(PostScriptOperators.ABS, operators.abs());
        table.addItem(PostScriptOperators.NEG, operators.neg());
        table.addItem(PostScriptOperators.CEILING, operators.ceiling());
        table.addItem(PostScriptOperators.FLOOR, operators.floor());
        table.addItem(PostScriptOperators.ROUND, operators.round());
        table.addItem(PostScriptOperators.TRUNCATE, operators.truncate());
        table.addItem(PostScriptOperators.SQRT, operators.sqrt());
        table.addItem(PostScriptOperators.ATAN, operators.atan());
        table.addItem(PostScriptOperators.COS, operators.cos());
        table.addItem(PostScriptOperators.SIN, operators.sin());
        table.addItem(PostScriptOperators.EXP, operators.exp());
        table.addItem(PostScriptOperators.LN, operators.ln());
        table.addItem(PostScriptOperators.LOG, operators.log());
        table.addItem(PostScriptOperators.RAND, operators.rand());
        table.addItem(PostScriptOperators.SRAND, operators.srand());
        table.addItem(PostScriptOperators.RRAND, operators.rrand());
        return table;
    }

    /**
     * Array and packed array operators.
     */
    public static Dictionary2<String, Runnable> getOperators(ArrayOperators operators) {
        // Fifteen entries, each from its own factory method of ArrayOperators.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.ARRAY, operators.array());
        // The bracket keys are entries like any named operator, bound to startArray and endArray,
        // so array construction is reached through the same table as array.
        table.addItem(PostScriptOperators.LEFT_BRACKET, operators.startArray());
        table.addItem(PostScriptOperators.RIGHT_BRACKET, operators.endArray());
        // length, get, put, copy and forall here share their keys with the dictionary and string
        // tables; getinterval and putinterval share theirs with the string table only.
        table.addItem(PostScriptOperators.LENGTH, operators.length());
        table.addItem(PostScriptOperators.GET, operators.get());
        table.addItem(PostScriptOperators.PUT, operators.put());
        table.addItem(PostScriptOperators.GETINTERVAL, operators.getInterval());
        table.addItem(PostScriptOperators.PUTINTERVAL, operators.putInterval());
        table.addItem(PostScriptOperators.ASTORE, operators.astore());
        table.addItem(PostScriptOperators.ALOAD, operators.aload());
        table.addItem(PostScriptOperators.COPY, operators.copy());
        table.addItem(PostScriptOperators.FORALL, operators.forAll());
        table.addItem(PostScriptOperators.PACKEDARRAY, operators.packedArray());
        table.addItem(PostScriptOperators.SETPACKING, operators.setPacking());
        table.addItem(PostScriptOperators.CURRENTPACKING, operators.currentPacking());
        return table;
    }

    /**
     * Dictionary operators.
     */
    public static Dictionary2<String, Runnable> getOperators(DictionaryOperators operators) {
        // Twenty-one entries; DICT_START and DICT_END sit among the named operators, as the
        // bracket keys do in the array table.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.DICT, operators.dict());
        table.addItem(PostScriptOperators.DICT_START, operators.startDictionary());
        table.addItem(PostScriptOperators.DICT_END, operators.endDictionary());
        table.addItem(PostScriptOperators.LENGTH, operators.length());
        table.addItem(PostScriptOperators.MAXLENGTH, operators.maxLength());
        table.addItem(PostScriptOperators.BEGIN, operators.begin());
        table.addItem(PostScriptOperators.END, operators.end());
        table.addItem(PostScriptOperators.DEF, operators.def());
        table.addItem(PostScriptOperators.LOAD, operators.load());
        table.addItem(PostScriptOperators.STORE, operators.store());
        table.addItem(PostScriptOperators.GET, operators.get());
        table.addItem(PostScriptOperators.PUT, operators.put());
        table.addItem(PostScriptOperators.UNDEF, operators.undef());
        table.addItem(PostScriptOperators.KNOWN, operators.known());
        table.addItem(PostScriptOperators.WHERE, operators.where());
        table.addItem(PostScriptOperators.COPY, operators.copy());
        table.addItem(PostScriptOperators.FORALL, operators.forAll());
        table.addItem(PostScriptOperators.CURRENTDICT, operators.currentDict());
        table.addItem(PostScriptOperators.COUNTDICTSTACK, operators.countDictStack());
        table.addItem(PostScriptOperators.DICTSTACK, operators.dictStack());
        // A literal is the exact key text: the action is found only under a name equal to it, and
        // nothing here checks literals against the constants of PostScriptOperators.
        table.addItem("cleardictstack", operators.clearDictStack());
        return table;
    }

    /**
     * String operators.
     */
    public static Dictionary2<String, Runnable> getOperators(StringOperators operators) {
        // Eleven entries, all keyed by constants of PostScriptOperators.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.STRING, operators.string());
        table.addItem(PostScriptOperators.LENGTH, operators.length());
        table.addItem(PostScriptOperators.GET, operators.get());
        table.addItem(PostScriptOperators.PUT, operators.put());
        table.addItem(PostScriptOperators.GETINTERVAL, operators.getInterval());
        table.addItem(PostScriptOperators.PUTINTERVAL, operators.putInterval());
        table.addItem(PostScriptOperators.COPY, operators.copy());
        table.addItem(PostScriptOperators.FORALL, operators.forAll());
        table.addItem(PostScriptOperators.ANCHORSEARCH, operators.anchorSearch());
        table.addItem(PostScriptOperators.SEARCH, operators.search());
        // token is a key here and in the file table, so the string group and the file group each
        // supply an action under it.
        table.addItem(PostScriptOperators.TOKEN, operators.token());
        return table;
    }

    /**
     * Relational, boolean and bitwise operators.
     */
    public static Dictionary2<String, Runnable> getOperators(RelationalOperators operators) {
        // Thirteen entries covering comparison, logic and bit shifting.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.EQ, operators.eq());
        table.addItem(PostScriptOperators.NE, operators.ne());
        table.addItem(PostScriptOperators.GE, operators.ge());
        table.addItem(PostScriptOperators.GT, operators.gt());
        table.addItem(PostScriptOperators.LE, operators.le());
        table.addItem(PostScriptOperators.LT, operators.lt());
        table.addItem(PostScriptOperators.AND, operators.and());
        table.addItem(PostScriptOperators.OR, operators.or());
        table.addItem(PostScriptOperators.XOR, operators.xor());
        table.addItem(PostScriptOperators.NOT, operators.not());
        table.addItem(PostScriptOperators.BITSHIFT, operators.bitshift());
        // true and false are keys of this table, bound to actions that push the values, so the two
        // names are run like operators rather than stored as literal objects.
        table.addItem(PostScriptOperators.TRUE, operators.pushTrue());
        table.addItem(PostScriptOperators.FALSE, operators.pushFalse());
        return table;
    }

    /**
     * Control operators; exec ... quit stand in StackOperators2.
     */
    public static Dictionary2<String, Runnable> getOperators(ControlOperators operators) {
        // Ten entries, from exec to quit. All of them come from the one ControlOperators passed
        // in, so operators that work as pairs, such as stop and stopped, act through the same
        // group object.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.EXEC, operators.createDispatchTask());
        table.addItem(PostScriptOperators.IF, operators.createFlagTask());
        table.addItem(PostScriptOperators.IFELSE, operators.createSelectTask());
        table.addItem(PostScriptOperators.FOR, operators.forLoop());
        table.addItem(PostScriptOperators.REPEAT, operators.repeat());
        table.addItem(PostScriptOperators.LOOP, operators.loop());
        table.addItem(PostScriptOperators.EXIT, operators.createLeftPopTask());
        table.addItem(PostScriptOperators.STOP, operators.createRightPopTask());
        table.addItem(PostScriptOperators.STOPPED, operators.createStoreTask());
        table.addItem(PostScriptOperators.QUIT, operators.createEndTask());
        return table;
    }

    /**
     * Type, attribute and conversion operators.
     */
    public static Dictionary2<String, Runnable> getOperators(ConversionOperators operators) {
        // Fourteen entries. cvrs is the only literal key; cvi, cvn, cvr and cvs each have their
        // own factory method, so a change to one conversion leaves the others alone.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.TYPE, operators.type());
        table.addItem(PostScriptOperators.CVLIT, operators.cvlit());
        table.addItem(PostScriptOperators.CVX, operators.cvx());
        table.addItem(PostScriptOperators.XCHECK, operators.xcheck());
        table.addItem(PostScriptOperators.EXECUTEONLY, operators.executeOnly());
        table.addItem(PostScriptOperators.NOACCESS, operators.noAccess());
        table.addItem(PostScriptOperators.READONLY, operators.readOnly());
        table.addItem(PostScriptOperators.RCHECK, operators.rcheck());
        table.addItem(PostScriptOperators.WCHECK, operators.wcheck());
        table.addItem(PostScriptOperators.CVI, operators.cvi());
        table.addItem(PostScriptOperators.CVN, operators.cvn());
        table.addItem(PostScriptOperators.CVR, operators.cvr());
        // Keyed by a literal rather than a constant of PostScriptOperators.
        table.addItem("cvrs", operators.cvrs());
        table.addItem(PostScriptOperators.CVS, operators.cvs());
        return table;
    }

    /**
     * File operators; the reading ones stand in TextOperators.
     */
    public static Dictionary2<String, Runnable> getOperators(FileOperators operators) {
        // Nineteen keys built from twelve factory methods, because several names share one.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.FILTER, operators.createDrawTask());
        table.addItem(PostScriptOperators.READ, operators.createCharMatchTask());
        table.addItem(PostScriptOperators.READSTRING, operators.createSplitTask());
        table.addItem(PostScriptOperators.READLINE, operators.createTrimTask());
        table.addItem(PostScriptOperators.READHEXSTRING, operators.createScanTask());
        // The file group's action for token; the string table holds the other one.
        table.addItem(PostScriptOperators.TOKEN, operators.createMatchTask());
        // flushfile gets its action from createNestedTask, the factory that closefile also uses
        // further down.
        table.addItem(PostScriptOperators.FLUSHFILE, operators.createNestedTask());
        table.addItem(PostScriptOperators.CURRENTFILE, operators.createSetTask());
        table.addItem(PostScriptOperators.STATUS, operators.createDiscardTask());
        // print, = and == each take an action from a separate call of printValue. Because run has
        // no parameter, the action cannot learn which of the three names was looked up; giving one
        // of them different behaviour needs its own factory method on the group.
        table.addItem("print", operators.printValue());
        table.addItem("=", operators.printValue());
        table.addItem("==", operators.printValue());
        // write, writestring and writehexstring likewise share writeValue, with the same limit.
        table.addItem("write", operators.writeValue());
        table.addItem("writestring", operators.writeValue());
        table.addItem("writehexstring", operators.writeValue());
        // flush, stack and pstack all take their action from flushOutput.
        table.addItem("flush", operators.flushOutput());
        table.addItem("stack", operators.flushOutput());
        table.addItem("pstack", operators.flushOutput());
        // Second use of createNestedTask in this table: flushfile and closefile run actions from
        // the same factory, and neither action can tell which name invoked it.
        table.addItem("closefile", operators.createNestedTask());
        return table;
    }

    /**
     * Resource operators.
     */
    public static Dictionary2<String, Runnable> getOperators(ResourceOperators operators) {
        // Five entries, one factory method per resource operator and no sharing.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.DEFINERESOURCE, operators.defineResource());
        table.addItem(PostScriptOperators.UNDEFINERESOURCE, operators.undefineResource());
        table.addItem(PostScriptOperators.FINDRESOURCE, operators.findResource());
        table.addItem(PostScriptOperators.RESOURCESTATUS, operators.resourceStatus());
        table.addItem(PostScriptOperators.RESOURCEFORALL, operators.resourceForAll());
        return table;
    }

    /**
     * Virtual memory operators; save and restore are in the graphics state group.
     */
    public static Dictionary2<String, Runnable> getOperators(VirtualMemoryOperators operators) {
        // Eight entries; six keys are literals, so only setglobal and currentglobal are tied to
        // constants of PostScriptOperators.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.SETGLOBAL, operators.setGlobal());
        table.addItem(PostScriptOperators.CURRENTGLOBAL, operators.currentGlobal());
        // The literal keys from here to the end of the table are matched only by their exact text.
        table.addItem("gcheck", operators.gcheck());
        table.addItem("vmstatus", operators.vmStatus());
        table.addItem("startjob", operators.startJob());
        table.addItem("defineuserobject", operators.defineUserObject());
        table.addItem("execuserobject", operators.execUserObject());
        table.addItem("undefineuserobject", operators.undefineUserObject());
        return table;
    }

    /**
     * Miscellaneous operators; bind ... product stand in ImageResourceOperatorActions.
     */
    public static Dictionary2<String, Runnable> getOperators(MiscellaneousOperators operators) {
        // Ten entries: four keyed by constants, six by literals.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.BIND, operators.createSanitizeAction());
        table.addItem(PostScriptOperators.NULL, operators.createPushNullAction());
        table.addItem(PostScriptOperators.VERSION, operators.createPushOneAction());
        table.addItem(PostScriptOperators.PRODUCT, operators.createPushInterpreterNameAction());
        table.addItem("realtime", operators.realTime());
        table.addItem("usertime", operators.userTime());
        table.addItem("revision", operators.revision());
        table.addItem("serialnumber", operators.serialNumber());
        // echo and prompt both take their action from echo, each through its own call.
        table.addItem("echo", operators.echo());
        table.addItem("prompt", operators.echo());
        return table;
    }

    /**
     * Device-independent graphics state operators (standing in ColorSpaceOperators), with save
     * and restore and the device-dependent transfer, black generation, undercolor removal and
     * overprint operators that stand there too.
     */
    public static Dictionary2<String, Runnable> getOperators(GraphicsStateOperators operators) {
        // Thirty-nine entries, the largest table here; every key except currentlinewidth comes
        // from PostScriptOperators.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        // Which action a name runs is decided only by the factory method written on its line;
        // nothing else pairs names with actions, so moving a call to another line moves the
        // operator.
        table.addItem(PostScriptOperators.SAVE, operators.restoreColorState());
        table.addItem(PostScriptOperators.RESTORE, operators.saveColorState());
        table.addItem(PostScriptOperators.GSAVE, operators.updateColorSpace());
        table.addItem(PostScriptOperators.GRESTORE, operators.applyPendingColorSpace());
        table.addItem(PostScriptOperators.GRESTOREALL, operators.flushColorSpaceOperations());
        table.addItem(PostScriptOperators.CLIPSAVE, operators.saveGraphicsState());
        table.addItem(PostScriptOperators.CLIPRESTORE, operators.restoreGraphicsState());
        table.addItem(PostScriptOperators.SETLINEWIDTH, operators.setLineWidth());
        // The one literal key of this table.
        table.addItem("currentlinewidth", operators.getLineWidth());
        table.addItem(PostScriptOperators.SETLINECAP, operators.setRenderingIntent());
        table.addItem(PostScriptOperators.CURRENTLINECAP, operators.getRenderingIntent());
        table.addItem(PostScriptOperators.SETLINEJOIN, operators.setLineCapStyle());
        table.addItem(PostScriptOperators.CURRENTLINEJOIN, operators.getLineCapStyle());
        table.addItem(PostScriptOperators.SETMITERLIMIT, operators.setStrokeColorSpace());
        table.addItem(PostScriptOperators.CURRENTMITERLIMIT, operators.getDashPattern());
        table.addItem(PostScriptOperators.SETSTROKEADJUST, operators.setStrokeAdjustment());
        table.addItem(PostScriptOperators.CURRENTSTROKEADJUST, operators.getStrokeAdjustment());
        table.addItem(PostScriptOperators.SETDASH, operators.setImageDecodeParams());
        table.addItem(PostScriptOperators.CURRENTDASH, operators.getImageDecodeParams());
        table.addItem(PostScriptOperators.SETCOLORSPACE, operators.setColorFromStack());
        table.addItem(PostScriptOperators.CURRENTCOLORSPACE, operators.pushIndexedColorSpace());
        table.addItem(PostScriptOperators.SETCOLOR, operators.setFillColorFromSpace());
        table.addItem(PostScriptOperators.CURRENTCOLOR, operators.setStrokeColorFromSpace());
        table.addItem(PostScriptOperators.SETGRAY, operators.setRgbFromCmyk());
        table.addItem(PostScriptOperators.CURRENTGRAY, operators.setCmykFromGray());
        table.addItem(PostScriptOperators.SETRGBCOLOR, operators.setRgbFromStack());
        table.addItem(PostScriptOperators.CURRENTRGBCOLOR, operators.pushRgbComponents());
        table.addItem(PostScriptOperators.SETCMYKCOLOR, operators.setCmykFromStack());
        table.addItem(PostScriptOperators.CURRENTCMYKCOLOR, operators.pushCmykComponents());
        table.addItem(PostScriptOperators.SETTRANSFER, operators.popIndexedColorSpace());
        table.addItem(PostScriptOperators.CURRENTTRANSFER, operators.getColorSpaceState());
        table.addItem(PostScriptOperators.SETCOLORTRANSFER, operators.setColorSpaceValues());
        table.addItem(PostScriptOperators.CURRENTCOLORTRANSFER, operators.setColorComponents());
        table.addItem(PostScriptOperators.SETBLACKGENERATION, operators.applyColorSpaceFromStack());
        table.addItem(PostScriptOperators.CURRENTBLACKGENERATION, operators.getFillColorSpace());
        table.addItem(PostScriptOperators.SETUNDERCOLORREMOVAL, operators.setFillColorSpace());
        table.addItem(PostScriptOperators.CURRENTUNDERCOLORREMOVAL, operators.getStrokeColorSpace());
        table.addItem(PostScriptOperators.SETOVERPRINT, operators.setOverprint());
        table.addItem(PostScriptOperators.CURRENTOVERPRINT, operators.getOverprint());
        return table;
    }

    /**
     * Device-dependent graphics state operators not held by the graphics state group.
     */
    public static Dictionary2<String, Runnable> getOperators(DeviceGraphicsStateOperators operators) {
        // Twelve entries, six with literal keys; each set operator and its current counterpart
        // come from two separate factory methods.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.SETHALFTONE, operators.setHalftone());
        table.addItem(PostScriptOperators.CURRENTHALFTONE, operators.currentHalftone());
        table.addItem(PostScriptOperators.SETSCREEN, operators.setScreen());
        table.addItem(PostScriptOperators.CURRENTSCREEN, operators.currentScreen());
        // setcolorscreen and currentcolorscreen are literals, as are the smoothness and color
        // rendering keys below.
        table.addItem("setcolorscreen", operators.setColorScreen());
        table.addItem("currentcolorscreen", operators.currentColorScreen());
        table.addItem(PostScriptOperators.SETFLAT, operators.setFlat());
        table.addItem(PostScriptOperators.CURRENTFLAT, operators.currentFlat());
        table.addItem("setsmoothness", operators.setSmoothness());
        table.addItem("currentsmoothness", operators.currentSmoothness());
        table.addItem("setcolorrendering", operators.setColorRendering());
        table.addItem("currentcolorrendering", operators.currentColorRendering());
        return table;
    }

    /**
     * Coordinate system and matrix operators.
     */
    public static Dictionary2<String, Runnable> getOperators(MatrixOperators operators) {
        // Sixteen entries, one factory method per key with no sharing.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.MATRIX, operators.pushNewMatrix());
        table.addItem(PostScriptOperators.INITMATRIX, operators.resetMatrix());
        table.addItem(PostScriptOperators.IDENTMATRIX, operators.applyCurrentMatrix());
        table.addItem(PostScriptOperators.DEFAULTMATRIX, operators.applyCurrentMatrixCopy());
        table.addItem(PostScriptOperators.CURRENTMATRIX, operators.multiplyByPreviousMatrix());
        table.addItem(PostScriptOperators.SETMATRIX, operators.multiplyMatrix());
        table.addItem(PostScriptOperators.TRANSLATE, operators.transformPoint());
        table.addItem(PostScriptOperators.SCALE, operators.transformPointInverse());
        table.addItem(PostScriptOperators.ROTATE, operators.translatePoint());
        table.addItem(PostScriptOperators.CONCAT, operators.appendInvertedMatrix());
        table.addItem(PostScriptOperators.CONCATMATRIX, operators.swapMatrices());
        table.addItem(PostScriptOperators.TRANSFORM, operators.applyTransformOperator());
        table.addItem(PostScriptOperators.DTRANSFORM, operators.applyInverseTransformOperator());
        table.addItem(PostScriptOperators.ITRANSFORM, operators.applyTransformFlippedOperator());
        table.addItem(PostScriptOperators.IDTRANSFORM, operators.applyInverseFlippedOperator());
        table.addItem(PostScriptOperators.INVERTMATRIX, operators.multiplyByInverseMatrix());
        return table;
    }

    /**
     * Path construction and clipping operators, with the fill, stroke, show and image operators
     * that stand in GraphicsOperators.
     */
    public static Dictionary2<String, Runnable> getOperators(PathOperators operators) {
        // Twenty-eight entries; rcurveto is the only literal key. Path building, clipping,
        // painting, images and text showing all take their actions from the one PathOperators
        // instance passed in.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.NEWPATH, operators.createResetTask());
        table.addItem(PostScriptOperators.CURRENTPOINT, operators.createReadPointTask());
        table.addItem(PostScriptOperators.MOVETO, operators.createSetPointTask());
        table.addItem(PostScriptOperators.RMOVETO, operators.createAddPointTask());
        table.addItem(PostScriptOperators.LINETO, operators.createStorePointTask());
        table.addItem(PostScriptOperators.RLINETO, operators.createAddStoredPointTask());
        table.addItem(PostScriptOperators.ARC, operators.createCurveTask());
        table.addItem(PostScriptOperators.CURVETO, operators.createBezierTask());
        // Keyed by a literal; rmoveto and rlineto above use constants.
        table.addItem("rcurveto", operators.rcurveTo());
        table.addItem(PostScriptOperators.CLOSEPATH, operators.closePath());
        table.addItem(PostScriptOperators.CLIP, operators.createSetOneTask());
        table.addItem(PostScriptOperators.EOCLIP, operators.createSetZeroTaskB());
        table.addItem(PostScriptOperators.INITCLIP, operators.createClearStateTask());
        table.addItem(PostScriptOperators.FILL, operators.createSetLevelOneTask());
        table.addItem(PostScriptOperators.EOFILL, operators.createSetLevelZeroTask());
        table.addItem(PostScriptOperators.STROKE, operators.createFlushTask());
        table.addItem(PostScriptOperators.SETBBOX, operators.createSetClipTask());
        table.addItem(PostScriptOperators.PATHBBOX, operators.createSetZeroTask());
        table.addItem(PostScriptOperators.IMAGE, operators.createDrawImageTask());
        table.addItem(PostScriptOperators.COLORIMAGE, operators.createDrawFrameTask());
        table.addItem(PostScriptOperators.SHOW, operators.createSetStringTask());
        table.addItem(PostScriptOperators.ASHOW, operators.createShowTextTask());
        table.addItem(PostScriptOperators.WIDTHSHOW, operators.createShowTextSpacedTask());
        table.addItem(PostScriptOperators.AWIDTHSHOW, operators.createShowTextWideTask());
        table.addItem(PostScriptOperators.XSHOW, operators.createShowTextAltTask());
        table.addItem(PostScriptOperators.YSHOW, operators.createShowTextAltTaskB());
        table.addItem(PostScriptOperators.XYSHOW, operators.createShowTextAltTaskC());
        table.addItem(PostScriptOperators.CSHOW, operators.createCharLoopTask());
        return table;
    }

    /**
     * Rectangle painting operators; fill, eofill and stroke stand in GraphicsOperators.
     */
    public static Dictionary2<String, Runnable> getOperators(PaintingOperators operators) {
        // Two entries, both literal keys.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem("rectfill", operators.rectFill());
        table.addItem("rectstroke", operators.rectStroke());
        return table;
    }

    /**
     * Pattern operators.
     */
    public static Dictionary2<String, Runnable> getOperators(PatternOperators operators) {
        // A one-entry table: this group contributes setpattern alone.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.SETPATTERN, operators.setPatternFromStack());
        return table;
    }

    /**
     * Device setup and output operators (standing in PlaceholderOperators).
     */
    public static Dictionary2<String, Runnable> getOperators(DeviceOperators operators) {
        // Five entries. showpage, copypage and nulldevice each call createNoOpTask separately, so
        // any one of them can be given another action by changing only its own line.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.SHOWPAGE, operators.createNoOpTask());
        table.addItem(PostScriptOperators.COPYPAGE, operators.createNoOpTask());
        table.addItem(PostScriptOperators.NULLDEVICE, operators.createNoOpTask());
        // setpagedevice and currentpagedevice use two different factory methods.
        table.addItem(PostScriptOperators.SETPAGEDEVICE, operators.createPeekOperandTask());
        table.addItem(PostScriptOperators.CURRENTPAGEDEVICE, operators.createPushValueTask());
        return table;
    }

    /**
     * Font operators; definefont ... selectfont stand in StackOperatorActions.
     */
    public static Dictionary2<String, Runnable> getOperators(FontOperators operators) {
        // Eight entries, two of them literal keys.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.DEFINEFONT, operators.createDuplicateTopAction());
        table.addItem(PostScriptOperators.FINDFONT, operators.createWrapValueAction());
        table.addItem(PostScriptOperators.SCALEFONT, operators.createSetOperandIndexAction());
        table.addItem(PostScriptOperators.SETFONT, operators.createAddOperandAction());
        table.addItem(PostScriptOperators.SELECTFONT, operators.createPushNamedValueAction());
        table.addItem(PostScriptOperators.MAKEFONT, operators.makeFont());
        // currentfont and rootfont both take their action from currentFont, so they run the same
        // code.
        table.addItem("currentfont", operators.currentFont());
        table.addItem("rootfont", operators.currentFont());
        return table;
    }

    /**
     * Interpreter parameter operators.
     */
    public static Dictionary2<String, Runnable> getOperators(ParameterOperators operators) {
        // Eight entries, four keyed by constants and four by literals.
        Dictionary2<String, Runnable> table = new Dictionary2<String, Runnable>();
        table.addItem(PostScriptOperators.SETSYSTEMPARAMS, operators.setSystemParams());
        table.addItem(PostScriptOperators.CURRENTSYSTEMPARAMS, operators.currentSystemParams());
        table.addItem(PostScriptOperators.SETUSERPARAMS, operators.setUserParams());
        table.addItem(PostScriptOperators.CURRENTUSERPARAMS, operators.currentUserParams());
        table.addItem("setdevparams", operators.setDevParams());
        table.addItem("currentdevparams", operators.currentDevParams());
        // setvmthreshold and vmreclaim both get the action that setVmThreshold returns, so running
        // vmreclaim does whatever that action does.
        table.addItem("setvmthreshold", operators.setVmThreshold());
        table.addItem("vmreclaim", operators.setVmThreshold());
        // Returned as built; the caller owns the table and may keep it for as long as the group
        // instance is in use.
        return table;
    }
}
