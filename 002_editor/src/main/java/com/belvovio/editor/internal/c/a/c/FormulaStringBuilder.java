/*
 * Turns a binary formula token stream into formula text by acting as the visitor that the token
 * reader drives in postfix order. toFormulaString and buildFormula load the bytes into tokenReader
 * and call buildTo, which passes this visitor to tokenReader.accept. Each operand is appended to
 * the shared output after a lead separator character, and its offset is pushed on the positions
 * stack. Binary operators pop the right operand and overwrite its lead separator with the
 * operator, while function visits pop their arguments and insert the name and parentheses, so the
 * remaining lead separators become argument separators. Space attributes wait in pendingSpaces and
 * pendingParenSpaces until the next token that writes text uses them. Sheet, workbook and
 * defined-name texts are memoized in formulaCache and nameCache until dispose, and a successful
 * buildTo turns the first lead separator into '='.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.DebugLog;
import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.util.EmptyPrefix;
import com.belvovio.editor.internal.util.StringUtils;
import com.belvovio.editor.internal.util.TextUtils;
import com.belvovio.editor.internal.shared.office.cells.runtime.lang.DateConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.shared.office.cells.runtime.lang.ValueEncoder;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shared.office.cells.runtime.lang.text.StringBuilderHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Visit methods consume their token and return false; buildTo treats a true result from accept as
 * an error and reports the byte at the reader's current position.
 */
class FormulaStringBuilder extends FormulaBuilderBase implements TokenVisitor {
    /**
     * Read once when the class loads; the constructor turns on indent mode from it only when
     * formulaType is not 2 and the workbook does not preserve padding spaces.
     */
    private static final boolean buildIndentEnabled = BooleanConstants.get("FormulaBuildIndent");
    /**
     * One entry per external link, filled only when remapLinkNumbers is set: usable links get
     * consecutive 1-based numbers, while deleted or unusable links keep 0 and do not use up a
     * number. referenceText and writeColumnIndex write these numbers instead of linkIndex + 1.
     */
    private int[] linkNumbers;
    /**
     * Memoizes rendered defined-name text: visitName keys by an Integer name index, visitNameX by
     * a Long packing sheet-ref and name index. Integer and Long keys are never equal in a HashMap,
     * so the two key sets cannot collide even when their numeric values match. Created lazily and
     * cleared only by dispose.
     */
    private HashMap nameCache;
    /**
     * Memoizes sheet and workbook prefixes under three disjoint key ranges: an extern-sheet index
     * below sheetKeyOffset, sheetKeyOffset plus a worksheet index, and workbookKey after all
     * worksheets. With 3 extern-sheet entries and 5 worksheets, entries use keys 0 to 2,
     * worksheets 3 to 7, and the workbook 8.
     */
    private HashMap formulaCache;
    /**
     * Computed by workbookPrefix on first use and then reused as is.
     */
    private String workbookPrefix = null;
    private final boolean remapLinkNumbers;
    private final boolean checkRestrictedFunctions;
    protected final FormulaParser tokenReader;
    /**
     * Equals the extern-sheet count, so worksheet keys in formulaCache start just past the
     * extern-sheet keys.
     */
    private final int sheetKeyOffset;
    /**
     * Key just past the last worksheet key, reserved for the workbook prefix.
     */
    private final int workbookKey;
    /**
     * Holds, as Integer, the output offset of each pending operand's lead separator. A complete
     * formula leaves exactly one entry, which buildTo checks; binary operators pop one entry and
     * function calls pop all but their first argument's.
     */
    private final Stack positions = new Stack();
    private final boolean indentMode;
    /**
     * Target builder for the formula being built; it may already hold text, so every offset is
     * absolute and startIndex marks where this formula begins.
     */
    protected StringBuilder output;
    /**
     * Packed whitespace counts from space attributes: attribute type 0 or 6 sets the low byte and
     * type 1 the next byte. SpaceWriter expands the value before the next operand or operator,
     * after which it is reset to 0.
     */
    private int pendingSpaces = 0;
    // low 16 bits: spaces before "(", high 16 bits: spaces before ")"
    private int pendingParenSpaces = 0;
    /**
     * Scratch buffer of 1024 chars, used to assemble spaces plus an operator or function name so
     * they can be inserted into output in one call; it is allocated only when space preservation
     * is turned on.
     */
    private char[] spaceBuffer;
    /**
     * When set, space attributes are recorded and written out; it is never true together with
     * indentMode.
     */
    private boolean preserveSpaces;
    /**
     * Offset in output where the current formula begins; buildTo uses it to roll back on failure,
     * to limit the indent pass, and to place '='.
     */
    private int startIndex = 0;
    /**
     * Last defined name resolved by visitName without its cache; a cache hit leaves it unchanged.
     */
    protected Name currentName;
    /**
     * Rows and columns of the last array constant read by visitArray.
     */
    protected int arrayRowCount;
    protected int arrayColumnCount;
    /**
     * Values of the last array constant in row order, with strings already quote-escaped and
     * errors stored as display text.
     */
    protected ArrayList arrayValues;

    public FormulaStringBuilder(Workbook workbook, int formulaType) {
        // A file format of 255 means the workbook's own format is used when choosing remapping,
        // see the switch in the full constructor.
        this(workbook, formulaType, false, 255);
    }
    public FormulaStringBuilder(Workbook workbook, int formulaType, boolean option) {
        // customMode is passed as the opposite of the workbook's default mode.
        this(workbook, formulaType, option, 255, !workbook.isDefaultMode());
    }
    public FormulaStringBuilder(Workbook workbook, int formulaType, boolean option, int fileFormat) {
        this(workbook, formulaType, option, fileFormat, !workbook.isDefaultMode());
    }
    public FormulaStringBuilder(Worksheet worksheet, int formulaType) {
        this(worksheet, formulaType, false);
    }
    public FormulaStringBuilder(Worksheet worksheet, int formulaType, boolean option) {
        // The worksheet is assigned only after the workbook-based constructor has run.
        this(worksheet.getWorkbook(), formulaType, option, 255);
        this.setWorksheet(worksheet);
    }
    public FormulaStringBuilder(Workbook workbook, int formulaType, boolean option, int fileFormat, boolean customMode) {
        super(workbook, formulaType, option, fileFormat, customMode);
        this.sheetKeyOffset = this.worksheets.getExternSheets().getCount();
        this.workbookKey = this.sheetKeyOffset + worksheets.getCount();
        // The reader follows wideFormat from the base class; both reader classes answer the same
        // visitor calls.
        if(wideFormat) {
            this.tokenReader = new WideOpcodeReader();
        } else {
            this.tokenReader = new ByteOpcodeReader();
        }

        // Link remapping and the restricted-function check are considered only for formulaType 2;
        // every other type leaves both off.
        if(formulaType == 2) {
            boolean remap = false;
            boolean restrict = false;
            // Formats 6 and 8 enable remapping and restriction, 7, 9 and 10 enable remapping only,
            // and 15 sets strictFormat without either; any other value leaves everything off.
            switch(fileFormat == 255?workbook.getFileFormat():fileFormat) {
                case 6:
                case 8:
                    remap = true;
                    restrict = true;
                    break;
                case 7:
                case 9:
                case 10:
                    remap = true;
                    break;
                case 15:
                    strictFormat = true;
                    break;
                default:
                    break;
            }

            if(remap) {
                // skipped starts at -1 so the first usable link gets number 1. For links [usable,
                // deleted, usable] the loop gives 0 - (-1) = 1, then skipped becomes 0 for the
                // deleted one, whose entry stays 0, then 2 - 0 = 2.
                int skipped = -1;
                ExternalLinkCollection links = worksheets.getExternalLinks();
                if(links.getCount() > 0) {
                    this.linkNumbers = new int[links.getCount()];

                    for(int index = 0; index < this.linkNumbers.length; ++index) {
                        ExternalLink link = links.get(index);
                        if(link.isDeleted()) {
                            ++skipped;
                        } else if(link.getType() != 0 && wideFormat || link.getDataSource() != null && !"".equals(link.getDataSource().trim())) {
                            this.linkNumbers[index] = index - skipped;
                        } else {
                            ++skipped;
                        }
                    }
                }
            }

            this.remapLinkNumbers = remap;
            this.checkRestrictedFunctions = restrict;
        } else {
            this.remapLinkNumbers = false;
            this.checkRestrictedFunctions = false;
        }

        // Padding preservation from the load settings wins over the indent option and allocates
        // the space buffer right away.
        if(workbook.data.loadSettings.getPreservePaddingSpaces()) {
            this.indentMode = false;
            this.preserveSpaces = true;
            this.spaceBuffer = new char[1024];
        } else if(buildIndentEnabled && formulaType != 2) {
            this.indentMode = true;
            this.preserveSpaces = false;
        } else {
            this.indentMode = false;
            this.preserveSpaces = false;
        }

    }

    boolean isIndentMode() {
        return this.indentMode;
    }

    /**
     * Enabling is refused, with only a log message, while indent mode is on; the buffer is
     * allocated on the first enable and kept when disabling.
     */
    void setPreserveSpaces(boolean enabled) {
        if(enabled) {
            if(this.indentMode) {
                DebugLog.log("PreserveSpaces cannot be applied together with FormulaBuildIndent option");
            } else {
                if(this.spaceBuffer == null) {
                    this.spaceBuffer = new char[1024];
                }
                this.preserveSpaces = true;
            }
        } else {
            this.preserveSpaces = false;
        }

    }

    @Override
    public void dispose() {
        // Drops both caches and the output reference; the reader and the flags fixed at
        // construction remain.
        super.dispose();
        this.linkNumbers = null;
        if(this.nameCache != null) {
            this.nameCache.clear();
            this.nameCache = null;
        }

        if(this.formulaCache != null) {
            this.formulaCache.clear();
            this.formulaCache = null;
        }

        this.output = null;
    }

    @Override
    public int getBuilderType() {
        return 2;
    }

    public boolean isTokenArray() {
        return this.tokenReader.hasTokenArray();
    }

    public void setTokenFlag(boolean enabled) {
        this.tokenReader.setTokenMode(enabled);
    }

    /**
     * Loads the bytes and hands back the reader itself, so the caller can walk the tokens without
     * producing text.
     */
    public FormulaParser parse(byte[] data, int offset, int length) {
        this.tokenReader.load(data, offset, length);
        return this.tokenReader;
    }

    /**
     * A null array yields an empty string without touching the reader. The new builder's capacity
     * is the byte array length, used only as a size hint.
     */
    public String toFormulaString(byte[] data, int offset, int length) {
        if(data == null) {
            return "";
        } else {
            this.tokenReader.load(data, offset, length);
            this.buildTo(new StringBuilder(data.length));
            return DateConverter.asString(this.output);
        }
    }

    /**
     * Appends to the caller's builder after any text it already holds; a null array leaves it
     * unchanged.
     */
    public void buildFormula(byte[] data, int offset, int length, StringBuilder builder) {
        if(data != null) {
            this.tokenReader.load(data, offset, length);
            this.buildTo(builder);
        }
    }

    /**
     * Resets the operand stack and records where this formula starts, then lets the reader drive
     * the visit methods. Three outcomes follow: accept returning true, the reader flagging a
     * failure, or a normal finish checked by stack depth; only the paths that reach the end write
     * '='.
     */
    public void buildTo(StringBuilder builder) {
        this.positions.clear();
        this.output = builder;
        this.startIndex = builder.length();
        // True here means a visit method refused a token; the message ends with the byte the
        // reader stopped at.
        if(this.tokenReader.accept(this)) {
            StringBuilder message = new StringBuilder();
            message.append(EmptyPrefix.buildString(new byte[]{}));
            StringBuilderHelper.appendByte(message, this.tokenReader.peekByte());
            message.append("]");
            this.reportError(message);
            // If nothing was written there is no lead separator to turn into '=', so it returns
            // with the error already reported; otherwise the partial text is still finished.
            if(builder.length() == this.startIndex) {
                return;
            }
        } else {
            // On a reader failure everything written for this formula is cut off, leaving the
            // builder as it was before the call.
            if(this.tokenReader.hasFailed()) {
                builder.setLength(this.startIndex);
                return;
            }

            // A complete expression collapses to one stack entry. No entry means no operand was
            // written, so it returns without touching the text; extra entries mean operands that
            // were never joined, which only produce a warning before the text is finished.
            if(this.positions.size() != 1) {
                if(this.positions.size() < 1) {
                    if(DebugLog.isEnabled()) {
                        StringBuilder message = new StringBuilder();
                        message.append(EmptyPrefix.buildString(new byte[]{}));
                        this.appendFormulaInfo(message);
                        DebugLog.log(DateConverter.asString(message));
                    }

                    return;
                }

                this.reportWarning(EmptyPrefix.buildString(new byte[]{}));
            }
        }

        if(this.indentMode) {
            // each '\n' is followed by a char holding the nesting level
            char maxLevel = 1;

            // The bound of length minus 1 keeps the read of the level char after each '\n' inside
            // the builder.
            for(int index = this.startIndex; index < builder.length() - 1; ++index) {
                if(builder.charAt(index) == '\n') {
                    ++index;
                    if(builder.charAt(index) > maxLevel) {
                        maxLevel = builder.charAt(index);
                    }
                }
            }

            if(maxLevel > 1) {
                String indent = "\n";

                // Each pass replaces the markers of one level with a longer indent: " |" is added
                // at even levels except the deepest, two spaces otherwise. With maxLevel 3, level
                // 2 markers become "\n |" and level 3 markers "\n |  ".
                for(int level = 2; level <= maxLevel; ++level) {
                    indent = indent + (level % 2 == 0 && level != maxLevel?" |":"  ");
                    StringBuilderHelper.replace(builder, "\n" + (char)level, indent, this.startIndex, builder.length() - this.startIndex);
                }
            }

            StringBuilderHelper.replace(builder, "", "\n", this.startIndex, builder.length() - this.startIndex);
        }

        // The formula's first char is the lead separator of its first operand, since operand
        // visits append it before anything else; it becomes the '=' sign.
        builder.setCharAt(this.startIndex, '=');
    }

    /**
     * Used for references: the decoded operand gets a stack entry, its lead separator and any
     * pending spaces, and then appends its own text with this builder as context.
     */
    protected void writeFunctionCall(FormulaOperand operand) {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        if(this.pendingSpaces != 0) {
            SpaceWriter.append(this.pendingSpaces, this.output);
            this.pendingSpaces = 0;
        } else if(this.indentMode) {
            this.output.append("");
        }

        operand.appendTo(this.output, this);
    }

    /**
     * Joins the two topmost operands with a binary operator. It pops the right operand's entry and
     * overwrites that operand's lead separator, so the left entry now stands for the whole
     * expression. With ',' as separator, tokens 1 2 + give ",1,2" and stack [0,2]; popping 2
     * yields ",1+2" and stack [0], which buildTo finishes as "=1+2".
     */
    protected void writeUnaryOperator(char operator) {
        int position = (Integer)this.positions.pop();
        if(this.pendingSpaces != 0) {
            // The spaces go into the buffer followed by the operator; the buffer's first char
            // replaces the lead separator and the rest is inserted right after it, so the spaces
            // come before the operator.
            int length = SpaceWriter.write(this.pendingSpaces, this.spaceBuffer, 0);
            this.pendingSpaces = 0;
            this.spaceBuffer[length++] = operator;
            this.output.setCharAt(position, this.spaceBuffer[0]);
            this.output.insert(position + 1, this.spaceBuffer, 1, length - 1);
        } else if(this.indentMode) {
            this.output.setCharAt(position, operator);
            this.output.insert(position, "");
        } else {
            this.output.setCharAt(position, operator);
        }

        // Operator tokens are one byte long.
        this.tokenReader.skip(1);
    }

    /**
     * Two-char operator: the second char overwrites the right operand's lead separator and the
     * first is inserted before it, so '<' and '=' give "<=" between the operands.
     */
    protected void writeCompareOperator(char first, char second) {
        int position = (Integer)this.positions.pop();
        if(this.pendingSpaces != 0) {
            int length = SpaceWriter.write(this.pendingSpaces, this.spaceBuffer, 0);
            this.pendingSpaces = 0;
            this.spaceBuffer[length++] = first;
            this.spaceBuffer[length++] = second;
            this.output.setCharAt(position, this.spaceBuffer[0]);
            this.output.insert(position + 1, this.spaceBuffer, 1, length - 1);
        } else if(this.indentMode) {
            this.output.setCharAt(position, second);
            this.output.insert(position, "" + first);
        } else {
            this.output.setCharAt(position, second);
            this.output.insert(position, first);
        }

        this.tokenReader.skip(1);
    }

    /**
     * start and length cover a user function's name in output, beginning just after its lead
     * separator. Leading whitespace written for space preservation, or the '\n' and level pairs of
     * indent mode, are stepped over first so only the name is looked up.
     */
    private void localizeFunctionName(int start, int length) {
        StringBuilder builder = this.output;
        if(this.preserveSpaces) {
            char current = builder.charAt(start);
            if(current == ' ' || current == '\n') {
                char next;
                do {
                    ++start;
                    --length;
                    next = builder.charAt(start);
                } while(next == ' ' || next == '\n');
            }
        } else if(this.indentMode && builder.charAt(start) == '\n') {
            do {
                start += 2;
                length -= 2;
            } while(builder.charAt(start) == '\n');
        }

        // names prefixed with "_xlfn." or "_xll." are localized without the prefix
        if(length > 5 && builder.charAt(start) == '_' && (builder.charAt(start + 1) | 0x20) == 'x' && (builder.charAt(start + 2) | 0x20) == 'l') {
            if(length > 6 && builder.charAt(start + 5) == '.' && (builder.charAt(start + 3) | 0x20) == 'f' && (builder.charAt(start + 4) | 0x20) == 'n') {
                // Only the text after the six-char prefix is looked up and replaced, so the prefix
                // stays in output as written.
                String name = builder.substring(start + 6, start + 6 + (length - 6));
                String localName = workbook.getSettings().getGlobalizationSettings().getLocalFunctionName(name);
                if(!StringUtil.areEqual(name, localName)) {
                    StringUtils.replaceRange(builder, start + 6, name.length(), localName);
                }

                return;
            }

            // The five-char form has its dot at index 4.
            if(builder.charAt(start + 4) == '.' && (builder.charAt(start + 3) | 0x20) == 'l') {
                String name = builder.substring(start + 5, start + 5 + (length - 5));
                String localName = workbook.getSettings().getGlobalizationSettings().getLocalFunctionName(name);
                if(!StringUtil.areEqual(name, localName)) {
                    StringUtils.replaceRange(builder, start + 5, name.length(), localName);
                }

                return;
            }
        }

        // Without a recognized prefix the whole name is looked up; output changes only when the
        // localized name differs.
        String name = builder.substring(start, start + length);
        String localName = workbook.getSettings().getGlobalizationSettings().getLocalFunctionName(name);
        if(!StringUtil.areEqual(name, localName)) {
            StringUtils.replaceRange(builder, start, name.length(), localName);
        }

    }

    /**
     * Writes a call as an empty operand. With no arguments it pushes a new entry holding only a
     * lead separator. With arguments it pops all but the first argument's entry and deletes
     * everything after that lead separator, so the arguments disappear and one entry stands for
     * the call. Pending spaces are discarded in both cases.
     */
    private void writeArgumentSeparator(int count) {
        StringBuilder builder = this.output;
        if(count == 0) {
            this.positions.push(builder.length());
            builder.append(listSeparator);
        } else {
            if(count > 1) {
                while(count > 1) {
                    this.positions.pop();
                    --count;
                }
            }

            int start = ((Integer)this.positions.peek()).intValue() + 1;
            builder.delete(start, start + (builder.length() - start));
        }

        this.pendingSpaces = 0;
        if(this.indentMode) {
            builder.append("");
        }

        builder.append("");
    }

    /**
     * Writes a named function call; the name is localized first when localized output is on.
     */
    protected void writeFunctionName(String name, int count) {
        StringBuilder builder = this.output;
        if(localized) {
            name = workbook.getSettings().getGlobalizationSettings().getLocalFunctionName(name);
        }

        // A call with no arguments becomes a new operand: lead separator, pending spaces, name and
        // "()", with any parenthesis spaces placed before and inside the parentheses.
        if(count == 0) {
            this.positions.push(builder.length());
            builder.append(listSeparator);
            this.appendPendingSpaces();
            builder.append(name);
            if(this.pendingParenSpaces == 0) {
                builder.append("()");
                return;
            }

            int before = this.pendingParenSpaces & 0xffff;
            if(before != 0) {
                SpaceWriter.append(before, builder);
            }

            int inside;
            // When the top bit is set the value is negative and >> 16 would sign-extend, so bits
            // 16 to 30 are masked and shifted and bit 15 is set again. For 0x80010000 this gives
            // 0x8001, the unsigned upper half.
            if(this.pendingParenSpaces < 0) {
                inside = 0x8000 | (this.pendingParenSpaces & 0x7fff0000) >> 16;
            } else {
                inside = this.pendingParenSpaces >> 16;
            }

            if(inside == 0) {
                builder.append("()");
            } else {
                builder.append('(');
                SpaceWriter.append(inside, builder);
                builder.append(')');
            }

            this.pendingParenSpaces = 0;
        } else {
            // All but the first argument's entry are popped; that argument's lead separator stays
            // in front of the name, and the other lead separators remain in the text as argument
            // separators. With ',' and output ",A1,B1" on stack [0,3], SUM with count 2 inserts
            // "SUM(" at 1 and appends ')', giving ",SUM(A1,B1)" with stack [0].
            if(count > 1) {
                while(count > 1) {
                    this.positions.pop();
                    --count;
                }
            }

            if(this.indentMode) {
                int start = ((Integer)this.positions.peek()).intValue() + 1;
                this.applyIndent(start);
                this.output.insert(start, "" + name + "");
                this.output.append("");
                return;
            }

            // The plain path is taken unless spaces are preserved and some are pending.
            if(!this.preserveSpaces || this.pendingSpaces == 0 && this.pendingParenSpaces == 0) {
                this.output.insert(((Integer)this.positions.peek()).intValue() + 1, name + "(");
                this.output.append(')');
                return;
            }

            // Leading spaces, the name, the spaces before '(' and '(' itself are assembled in
            // spaceBuffer and inserted after the first argument's lead separator in one step; the
            // spaces inside the parentheses are appended before ')'.
            int length = 0;
            if(this.pendingSpaces != 0) {
                length = SpaceWriter.write(this.pendingSpaces, this.spaceBuffer, 0);
                this.pendingSpaces = 0;
            }

            name.getChars(0, 0 + name.length(), this.spaceBuffer, length);
            int end = length + name.length();
            int before = this.pendingParenSpaces & 0xffff;
            if(before != 0) {
                end = SpaceWriter.write(before, this.spaceBuffer, end);
            }

            this.spaceBuffer[end++] = '(';
            this.output.insert(((Integer)this.positions.peek()).intValue() + 1, this.spaceBuffer, 0, end);
            int inside;
            if(this.pendingParenSpaces < 0) {
                inside = 0x8000 | (this.pendingParenSpaces & 0x7fff0000) >> 16;
            } else {
                inside = this.pendingParenSpaces >> 16;
            }

            if(inside == 0) {
                this.output.append(')');
            } else {
                SpaceWriter.append(inside, this.output);
                this.output.append(')');
            }

            this.pendingParenSpaces = 0;
        }

    }

    /**
     * Writes a structured table reference from an extended token. The token holds flags at offset
     * 5 and a 16-bit extern-sheet index at offset 2; for a local table it also holds row and
     * column flags at 4, a 32-bit table id at 6 and 16-bit column indexes at 10 and 12. Every
     * failed lookup writes #REF! and returns early, and omitPrefix suppresses the external
     * workbook prefix.
     */
    void writeReference(StringBuilder builder, boolean omitPrefix) {
        byte[] data = this.tokenReader.getBytes();
        int position = this.tokenReader.getPosition();
        // Flag bit 0x10 marks the reference as invalid.
        if((data[position + 5] & 0xff & 0x10) != 0) {
            builder.append(this.errorText("#REF!"));
            return;
        }

        int sheetRefIndex = ValueEncoder.toInt16(data, position + 2) & 0xffff;
        if(sheetRefIndex >= worksheets.getExternSheets().getCount()) {
            builder.append(this.errorText("#REF!"));
            return;
        }

        ExternSheetRef sheetRef = worksheets.getExternSheets().getItem(sheetRefIndex);
        if(sheetRef == null) {
            builder.append(this.errorText("#REF!"));
            return;
        }

        int linkIndex = sheetRef.linkIndex & 0xffff;
        int columnCount = 0;
        String firstColumn = null;
        String lastColumn = null;
        boolean insideTable = true;
        byte rowType;
        String tableName;
        // A table in another workbook is recognized by flag bits 0x30 equal to 0x20 or by the link
        // being an external table; its names are not looked up but read from the token's extra
        // data.
        if(linkIndex != worksheets.getSelfLinkIndex() && ((data[position + 5] & 0xff & 0x30) == 32 || worksheets.getExternalLinks().get(linkIndex).isExternalTable())) {
            insideTable = false;
            if(!omitPrefix) {
                // Passing 65534 for both sheets asks referenceText for a workbook-level prefix
                // with no sheet name.
                builder.append(this.referenceText(linkIndex, 65534, 65534));
            }

            // Extra data layout: a has-columns byte, a byte whose low 5 bits are the row type, one
            // more byte, then a 16-bit char count and the table name in two-byte chars read with
            // Encoding.getUnicode(); column names follow the same count-then-text pattern. Each
            // char count is doubled into a byte length.
            int offset = this.tokenReader.getExtraDataPosition();
            boolean hasColumns = data[offset] != 0;
            rowType = (byte)(data[offset + 1] & 0xff & 0x1f);
            offset += 3;
            int nameLength = (ValueEncoder.toInt16(data, offset) & 0xffff) << 1;
            offset += 2;
            tableName = Encoding.getUnicode().getString(data, offset, nameLength);
            offset += nameLength;
            if(hasColumns) {
                offset += 2;
                columnCount = data[offset] & 0xff;
                offset += 4;
                int firstLength = (ValueEncoder.toInt16(data, offset) & 0xffff) << 1;
                offset += 2;
                firstColumn = Encoding.getUnicode().getString(data, offset, firstLength);
                offset += firstLength;
                if(columnCount == 2) {
                    offset += 3;
                    int lastLength = (ValueEncoder.toInt16(data, offset) & 0xffff) << 1;
                    offset += 2;
                    lastColumn = Encoding.getUnicode().getString(data, offset, lastLength);
                    offset += lastLength;
                }
            }

            // Storing the advanced offset lets the next token's extra data be read from the right
            // place.
            this.tokenReader.setExtraDataPosition(offset);
        } else {
            int sheetIndex = sheetRef.firstSheet & 0xffff;
            if(sheetIndex < 0 || sheetIndex >= worksheets.getCount()) {
                builder.append(this.errorText("#REF!"));
                return;
            }

            Worksheet worksheet = worksheets.get(sheetIndex);
            if(!worksheet.hasListObjects()) {
                builder.append(this.errorText("#REF!"));
                return;
            }

            ListObject table = worksheet.listObjects.getById(ValueEncoder.toInt32(data, position + 6));
            // Flag bit 0x20 on a local table also yields #REF!.
            if(table == null || (data[position + 5] & 0xff & 0x20) != 0) {
                builder.append(this.errorText("#REF!"));
                return;
            }

            tableName = table.getDisplayName();
            byte flags = data[position + 4];
            // The low 2 bits of the flags byte give the column count, 0 to 2, and the next 5 bits
            // the row type.
            columnCount = flags & 0xff & 3;
            rowType = (byte)((flags & 0xff) >> 2 & 0x1f);
            // insideTable stays true only when building for a cell within the table's range on the
            // same sheet; then a single-column reference can leave out the table name.
            if(this.currentSheet == null || this.currentSheet.getIndex() != sheetIndex || this.row < table.getStartRow() || this.row > table.getEndRow() || this.column < table.getStartColumn() || this.column > table.getEndColumn()) {
                insideTable = false;
            }

            if(columnCount == 1) {
                int first = ValueEncoder.toInt16(data, position + 10) & 0xffff;
                if(first >= table.getListColumns().getCount()) {
                    builder.append(this.errorText("#REF!"));
                    return;
                }

                firstColumn = lastColumn = table.getListColumns().get(first).getName();
            } else if(columnCount == 2) {
                int first = ValueEncoder.toInt16(data, position + 10) & 0xffff;
                int last = ValueEncoder.toInt16(data, position + 12) & 0xffff;
                if(first >= table.getListColumns().getCount()) {
                    builder.append(this.errorText("#REF!"));
                    return;
                }

                // An out-of-range last column falls back to the first, turning the range into a
                // single column.
                if(last >= table.getListColumns().getCount()) {
                    last = first;
                }

                firstColumn = table.getListColumns().get(first).getName();
                lastColumn = table.getListColumns().get(last).getName();
            }
        }

        // Row types are bit values; 6 combines 2 and 4, and 12 combines 4 and 8. Localized output
        // uses the keywords from the globalization settings, as in Table1[[#<data
        // keyword>],[Amount]]. Each listed case returns, except type 1 in mode 12, which falls
        // through to the plain column form below.
        switch(rowType) {
            case 1:
                if(mode == 12) {
                    break;
                }

                builder.append(tableName);
                if(columnCount == 0) {
                    if(localized) {
                        builder.append("[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfAll());
                        builder.append(']');
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }
                } else {
                    if(localized) {
                        builder.append("[[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfAll());
                        builder.append("],[");
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }

                    this.writeEscapedName(firstColumn, 0);
                    if(columnCount > 1) {
                        builder.append("]:[");
                        this.writeEscapedName(lastColumn, 0);
                    }

                    builder.append("]]");
                }

                return;
            case 2:
                builder.append(tableName);
                if(columnCount == 0) {
                    if(localized) {
                        builder.append("[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders());
                        builder.append(']');
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }
                } else {
                    if(localized) {
                        builder.append("[[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders());
                        builder.append("],[");
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }

                    this.writeEscapedName(firstColumn, 0);
                    if(columnCount > 1) {
                        builder.append("]:[");
                        this.writeEscapedName(lastColumn, 0);
                    }

                    builder.append("]]");
                }

                return;
            case 4:
                builder.append(tableName);
                if(columnCount == 0) {
                    if(localized) {
                        builder.append("[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                        builder.append(']');
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }
                } else {
                    if(localized) {
                        builder.append("[[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                        builder.append("],[");
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }

                    this.writeEscapedName(firstColumn, 0);
                    if(columnCount > 1) {
                        builder.append("]:[");
                        this.writeEscapedName(lastColumn, 0);
                    }

                    builder.append("]]");
                }

                return;
            case 6:
                builder.append(tableName);
                if(localized) {
                    builder.append("[[#");
                    builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders());
                    builder.append("");
                    builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                } else {
                    builder.append(EmptyPrefix.buildString(new byte[]{}));
                }

                if(columnCount > 0) {
                    builder.append("],[");
                    this.writeEscapedName(firstColumn, 0);
                    if(columnCount > 1) {
                        builder.append("]:[");
                        this.writeEscapedName(lastColumn, 0);
                    }
                }

                builder.append("]]");
                return;
            case 8:
                builder.append(tableName);
                if(columnCount == 0) {
                    if(localized) {
                        builder.append("[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals());
                        builder.append(']');
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }
                } else {
                    if(localized) {
                        builder.append("[[#");
                        builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals());
                        builder.append("],[");
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    }

                    this.writeEscapedName(firstColumn, 0);
                    if(columnCount > 1) {
                        builder.append("]:[");
                        this.writeEscapedName(lastColumn, 0);
                    }

                    builder.append("]]");
                }

                return;
            case 12:
                builder.append(tableName);
                if(localized) {
                    builder.append("[[#");
                    builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData());
                    builder.append("");
                    builder.append(workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals());
                } else {
                    builder.append(EmptyPrefix.buildString(new byte[]{}));
                }

                if(columnCount > 0) {
                    builder.append("],[");
                    this.writeEscapedName(firstColumn, 0);
                    if(columnCount > 1) {
                        builder.append("]:[");
                        this.writeEscapedName(lastColumn, 0);
                    }
                }

                builder.append("]]");
                return;
            // Type 16 is the this-row form. For target 2 it is written with the table name and its
            // own text; otherwise it becomes [@Col], with the table name only when the cell is
            // outside the table or the count is not 1.
            case 16:
                if(targetType == 2) {
                    builder.append(tableName);
                    if(columnCount == 0) {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                    } else {
                        builder.append(EmptyPrefix.buildString(new byte[]{}));
                        this.writeEscapedName(firstColumn, 0);
                        if(columnCount != 1) {
                            builder.append("]:[");
                            this.writeEscapedName(lastColumn, 0);
                        }

                        builder.append("]]");
                    }

                    return;
                }

                if(!insideTable || columnCount != 1) {
                    builder.append(tableName);
                }

                builder.append('[');
                builder.append('@');
                if(columnCount == 1) {
                    // Mode 2 brackets the column when it holds a separator or special char, so a
                    // column named Unit Price becomes [@[Unit Price]].
                    this.writeEscapedName(firstColumn, 2);
                } else if(columnCount > 1) {
                    builder.append('[');
                    this.writeEscapedName(firstColumn, 0);
                    builder.append(']');
                    builder.append(':');
                    builder.append('[');
                    this.writeEscapedName(lastColumn, 0);
                    builder.append(']');
                }

                builder.append(']');
                return;
            default:
                break;
        }

        // With no row type matched: no columns gives just the table name, plus "[]" for target 2;
        // one column inside the table gives [Col] alone; a range gives Table[[A]:[B]].
        if(columnCount == 0) {
            builder.append(tableName);
            if(targetType == 2) {
                builder.append("[]");
            }

            return;
        }

        if(!insideTable || columnCount != 1) {
            builder.append(tableName);
        }

        builder.append('[');
        if(columnCount == 1) {
            this.writeEscapedName(firstColumn, 1);
        } else {
            builder.append('[');
            this.writeEscapedName(firstColumn, 0);
            builder.append("]:[");
            this.writeEscapedName(lastColumn, 0);
            builder.append(']');
        }

        builder.append(']');
    }

    /**
     * Appends a column name to output, escaping structured-reference special chars. '#', the
     * apostrophe and the square brackets get an apostrophe before them, as does '@' unless
     * targetType is 2. hasSeparator records any space, colon, ideographic space or special char;
     * hasSpecial records only the special ones.
     */
    private void writeEscapedName(String name, int bracketMode) {
        char[] chars = name.toCharArray();
        int start = this.output.length();
        boolean hasSpecial = false;
        boolean hasSeparator = false;

        for(int index = 0; index < chars.length; ++index) {
            switch(chars[index]) {
            case ' ':
            case ':':
            case '\u3000':
                hasSeparator = true;
                this.output.append(chars[index]);
                break;
            case '!':
            case '\"':
            case '$':
            case '%':
            case '&':
            case '(':
            case ')':
            case '+':
            case ',':
            case '-':
            case '.':
            case '/':
            case ';':
            case '<':
            case '=':
            case '>':
            case '\\':
            case '{':
            case '|':
            case '}':
            case '~':
                hasSpecial = true;
                hasSeparator = true;
                this.output.append(chars[index]);
                break;
            case '#':
            case '\'':
            case '[':
            case ']':
                hasSpecial = true;
                hasSeparator = true;
                this.output.append('\'');
                this.output.append(chars[index]);
                break;
            case '@':
                hasSpecial = true;
                hasSeparator = true;
                if(targetType != 2) {
                    this.output.append('\'');
                }

                this.output.append(chars[index]);
                break;
            default:
                this.output.append(chars[index]);
                break;
            }
        }

        // Mode 1 brackets the name only when it has no special char but starts or ends with a
        // space; mode 2 brackets it whenever a separator or special char appears; mode 0 never
        // brackets. The opening bracket goes at the offset recorded before the name was appended.
        if(bracketMode == 1) {
            if(!hasSpecial && (chars[0] == ' ' || chars[chars.length - 1] == ' ')) {
                this.output.insert(start, '[');
                this.output.append(']');
            }
        } else if(bracketMode == 2 && hasSeparator) {
            this.output.insert(start, '[');
            this.output.append(']');
        }

    }

    /**
     * Delegates to StringHelper.format with the given decimal separator.
     */
    public static String formatNumber(double value, char separator) {
        return StringHelper.format(value, separator, 21);
    }

    /**
     * Uses the decimal separator configured in the base class.
     */
    public void appendNumber(double value, StringBuilder builder) {
        builder.append(formatNumber(value, decimalSeparator));
    }

    /**
     * Localized output takes the workbook's own boolean words; otherwise TRUE or FALSE.
     */
    public String booleanText(boolean value) {
        if(localized) {
            return workbook.getSettings().getGlobalizationSettings().getBooleanValueString(value);
        } else {
            return value?"TRUE":"FALSE";
        }
    }

    /**
     * Passes an error literal such as "#REF!" through the globalization settings when localizing.
     */
    public String errorText(String error) {
        if(localized) {
            return workbook.getSettings().getGlobalizationSettings().getErrorValueString(error);
        } else {
            return error;
        }
    }

    /**
     * ErrorConstants turns the one-byte code into its name before any localizing.
     */
    public String errorCodeText(byte code) {
        if(localized) {
            return workbook.getSettings().getGlobalizationSettings().getErrorValueString(ErrorConstants.errorName(code));
        } else {
            return ErrorConstants.errorName(code);
        }
    }

    /**
     * Text for an external-name token. A missing extern-sheet entry, or one whose first sheet is
     * 65535 when targetType is 2, gives "#REF!". A link index past the link list, or a deleted
     * link, makes the index refer to the workbook's own defined names. The "#REF!" results here
     * are returned as literal text, not passed through errorText.
     */
    public String externalReferenceText(int sheetRefIndex, int nameIndex) {
        ExternSheetRef sheetRef = worksheets.getExternSheets().getItem(sheetRefIndex);
        if(sheetRef != null && (targetType != 2 || (sheetRef.firstSheet & 0xffff) != 65535)) {
            ExternalLink link = null;
            if((sheetRef.linkIndex & 0xffff) < worksheets.getExternalLinks().getCount()) {
                link = worksheets.getExternalLinks().get(sheetRef.linkIndex & 0xffff);
                if(link.isDeleted()) {
                    link = null;
                }
            }

            if(link == null) {
                if(nameIndex >= 0 && nameIndex < worksheets.names.getCount()) {
                    Name definedName = worksheets.names.get(nameIndex);
                    String prefix;
                    // Names with sheet index 0 are workbook-scoped: no prefix when not in indexed
                    // mode and mode is 3, "[0]!" or the workbook prefix for the workbook-level
                    // value 65534, otherwise the extern-sheet entry's prefix.
                    if(definedName.getSheetIndex() == 0) {
                        if(!indexedExternalRefs && mode == 3) {
                            prefix = "";
                        } else if((sheetRef.firstSheet & 0xffff) == 65534) {
                            prefix = indexedExternalRefs?"[0]!":this.workbookPrefix();
                        } else {
                            prefix = this.cachedSheetPrefix(sheetRefIndex);
                        }
                    } else if((sheetRef.firstSheet & 0xffff) == 65534) {
                        prefix = this.sheetPrefix(definedName.getSheetIndex() - 1);
                    } else {
                        prefix = this.cachedSheetPrefix(sheetRefIndex);
                    }

                    // Kind 0 is handled as a built-in name and localized through
                    // getLocalBuiltInName.
                    if(definedName.getKind() == 0) {
                        if(localized) {
                            return prefix + workbook.getSettings().getGlobalizationSettings().getLocalBuiltInName(definedName.info.text);
                        } else if(targetType == 2) {
                            return prefix + "" + definedName.info.text;
                        } else {
                            return prefix + definedName.info.text;
                        }
                    } else if(quoteNames && NameQuoting.needsQuotes(definedName.info.text, this)) {
                        StringBuilder builder = new StringBuilder(prefix.length() + definedName.info.text.length() + 8);
                        builder.append(prefix);
                        builder.append('\'');
                        builder.append(StringUtil.replace(definedName.info.text, "'", "''"));
                        builder.append('\'');
                        return DateConverter.asString(builder);
                    } else {
                        return prefix + definedName.info.text;
                    }
                } else {
                    return "#REF!";
                }
            } else if(nameIndex >= link.getNames().size()) {
                return "#REF!";
            } else if(localized) {
                ExternalName externalName = (ExternalName)link.getNames().get(nameIndex);
                return this.referenceNameText(sheetRefIndex, link.getType(), externalName.isBuiltIn()?workbook.getSettings().getGlobalizationSettings().getLocalBuiltInName(externalName.info.text):externalName.info.text);
            } else {
                return this.referenceNameText(sheetRefIndex, link.getType(), ((ExternalName)link.getNames().get(nameIndex)).info.text);
            }
        } else {
            return "#REF!";
        }
    }

    /**
     * Finds the link type through the extern-sheet entry and its link, then formats the name.
     */
    public String namedReferenceText(int sheetRefIndex, String name) {
        return this.referenceNameText(sheetRefIndex, worksheets.getExternalLinks().get(worksheets.getExternSheets().getItem(sheetRefIndex).linkIndex & 0xffff).getType(), name);
    }

    /**
     * Formats an external name by link type: 0 adds the sheet prefix and quotes only when needed,
     * 2 treats it as a function name without prefix, 3 always quotes after the prefix, 4 quotes
     * only when needed, and any other type quotes when needed with no prefix. Quoting always
     * doubles embedded apostrophes.
     */
    private String referenceNameText(int sheetRefIndex, int linkType, String name) {
        switch(linkType) {
        case 0: {
            String prefix = this.cachedSheetPrefix(sheetRefIndex);
            if(targetType != 2 && name.startsWith("")) {
                return prefix + name.substring(6);
            }

            if(!NameQuoting.needsQuotes(name, this)) {
                return prefix + name;
            }

            StringBuilder builder = new StringBuilder(prefix.length() + name.length() + 8);
            builder.append(prefix);
            builder.append('\'');
            builder.append(StringUtil.replace(name, "'", "''"));
            builder.append('\'');
            return DateConverter.asString(builder);
        }
        case 2:
            // "_xlfn." and "_xll." prefixes are dropped unless the target keeps them
            if(name.length() > 5 && name.charAt(0) == '_' && (name.charAt(1) | 0x20) == 'x' && (name.charAt(2) | 0x20) == 'l') {
                if(name.length() > 6 && name.charAt(5) == '.' && (name.charAt(3) | 0x20) == 'f' && (name.charAt(4) | 0x20) == 'n') {
                    if(targetType != 2) {
                        return name.substring(6);
                    }

                    return name;
                }

                if(name.charAt(4) == '.' && (name.charAt(3) | 0x20) == 'l') {
                    if(targetType != 2) {
                        return name.substring(5);
                    }

                    return name;
                }
            }

            // For target 2, a name known to FunctionInfo with an id below 485 is returned
            // unchanged.
            if(targetType == 2) {
                FunctionInfo function = FunctionInfo.getByName(name);
                if(function != null && function.getId() < 485) {
                    return name;
                }

                return "" + name;
            }

            return name;
        case 3: {
            String prefix = this.cachedSheetPrefix(sheetRefIndex);
            StringBuilder builder = new StringBuilder(prefix.length() + name.length() + 8);
            builder.append(prefix);
            builder.append('\'');
            builder.append(StringUtil.replace(name, "'", "''"));
            builder.append('\'');
            return DateConverter.asString(builder);
        }
        case 4: {
            String prefix = this.cachedSheetPrefix(sheetRefIndex);
            if(!NameQuoting.needsQuotes(name, this)) {
                return prefix + name;
            }

            StringBuilder builder = new StringBuilder(prefix.length() + name.length() + 8);
            builder.append(prefix);
            builder.append('\'');
            builder.append(StringUtil.replace(name, "'", "''"));
            builder.append('\'');
            return DateConverter.asString(builder);
        }
        default: {
            if(!NameQuoting.needsQuotes(name, this)) {
                return name;
            }

            StringBuilder builder = new StringBuilder(name.length() + 8);
            builder.append('\'');
            builder.append(StringUtil.replace(name, "'", "''"));
            builder.append('\'');
            return DateConverter.asString(builder);
        }
        }
    }

    /**
     * Builds the current workbook's own prefix from its trimmed file name and caches it both in
     * the field and under workbookKey. No name gives an empty prefix; a name that NameQuoting says
     * needs quotes is wrapped with doubled apostrophes and ends in "'!", e.g. 'O''Hara.xlsx'!; any
     * other name just gets "!" appended.
     */
    private String workbookPrefix() {
        if(this.formulaCache == null) {
            this.formulaCache = new HashMap();
        } else {
            Object cached = this.formulaCache.get(this.workbookKey);
            if(cached != null) {
                return (String)cached;
            }
        }

        if(this.workbookPrefix == null) {
            this.workbookPrefix = TextUtils.trimSpaces(workbook.getFileName());
            if(StringUtil.isNullOrEmpty(this.workbookPrefix)) {
                this.workbookPrefix = "";
            } else if(NameQuoting.needsQuotes(this.workbookPrefix, this)) {
                StringBuilder builder = new StringBuilder(this.workbookPrefix.length() + 8);
                builder.append('\'');
                builder.append(StringUtil.replace(this.workbookPrefix, "'", "''"));
                builder.append("'!");
                this.workbookPrefix = DateConverter.asString(builder);
            } else {
                this.workbookPrefix = this.workbookPrefix + "!";
            }
        }

        this.formulaCache.put(this.workbookKey, this.workbookPrefix);
        return this.workbookPrefix;
    }

    /**
     * Prefix for one local worksheet, cached under sheetKeyOffset plus its index; with an offset
     * of 3, sheet 1 uses key 4.
     */
    public String sheetPrefix(int sheetIndex) {
        if(this.formulaCache == null) {
            this.formulaCache = new HashMap();
        } else {
            Object cached = this.formulaCache.get(this.sheetKeyOffset + sheetIndex);
            if(cached != null) {
                return (String)cached;
            }
        }

        String prefix = this.sheetRangePrefix(sheetIndex, sheetIndex);
        this.formulaCache.put(this.sheetKeyOffset + sheetIndex, prefix);
        return prefix;
    }

    /**
     * Prefix for an extern-sheet entry, cached under the entry's own index, which lies below
     * sheetKeyOffset.
     */
    public String cachedSheetPrefix(int sheetRefIndex) {
        if(this.formulaCache == null) {
            this.formulaCache = new HashMap();
        } else {
            Object cached = this.formulaCache.get(sheetRefIndex);
            if(cached != null) {
                return (String)cached;
            }
        }

        String prefix = this.areaReferenceText(this.worksheets.getExternSheets().getItem(sheetRefIndex));
        this.formulaCache.put(sheetRefIndex, prefix);
        return prefix;
    }

    /**
     * Prefix text for an extern-sheet entry. Entries for the workbook itself and links of type 1
     * use local sheet names; other links go through referenceText. A sheet range is built fresh
     * each time, while a single sheet shares its cache entry with sheetPrefix.
     */
    public String areaReferenceText(ExternSheetRef sheetRef) {
        if(sheetRef == null) {
            return "#REF!";
        } else {
            int linkIndex = sheetRef.linkIndex & 0xffff;
            if(linkIndex != worksheets.getSelfLinkIndex()) {
                // A link index past the link list gives "#REF!" directly.
                if(linkIndex >= worksheets.getExternalLinks().getCount()) {
                    return "#REF!";
                }

                if(worksheets.getExternalLinks().get(linkIndex).getType() != 1) {
                    return this.referenceText(linkIndex, sheetRef.firstSheet & 0xffff, sheetRef.lastSheet & 0xffff);
                }
            }

            int firstSheet = sheetRef.firstSheet & 0xffff;
            if(firstSheet != (sheetRef.lastSheet & 0xffff)) {
                return this.sheetRangePrefix(firstSheet, sheetRef.lastSheet & 0xffff);
            } else {
                Object cached = this.formulaCache == null?null:this.formulaCache.get(this.sheetKeyOffset + firstSheet);
                if(cached != null) {
                    return (String)cached;
                } else {
                    String prefix = this.sheetRangePrefix(firstSheet, firstSheet);
                    if(this.formulaCache == null) {
                        this.formulaCache = new HashMap();
                    }

                    this.formulaCache.put(this.sheetKeyOffset + firstSheet, prefix);
                    return prefix;
                }
            }
        }
    }

    /**
     * A first sheet of 65535 gives "#REF!" and 65534 gives the workbook prefix; the count check
     * guards worksheets.get.
     */
    private String sheetRangePrefix(int firstSheet, int lastSheet) {
        if(firstSheet == 65535) {
            return "#REF!";
        } else if(firstSheet == 65534) {
            return this.workbookPrefix();
        } else if(firstSheet >= worksheets.getCount()) {
            return "#REF!";
        } else {
            StringBuilder builder = new StringBuilder();
            String name = worksheets.get(firstSheet).getName();
            boolean quoted;
            // The alternate syntax uses the strict quoting rule and, in mode 2, a leading '$'.
            if(altSyntax) {
                if(mode == 2) {
                    builder.append('$');
                }

                quoted = NameQuoting.needsQuotesStrict(name);
            } else {
                quoted = NameQuoting.sheetNeedsQuotes(name, this);
            }

            // When either name of a range needs quotes the whole pair is quoted, as 'First:Last'!.
            // A last index past the sheet count is ignored and only the first name is written.
            if(firstSheet != lastSheet && lastSheet < worksheets.getCount()) {
                String lastName = worksheets.get(lastSheet).getName();
                if(!quoted) {
                    if(altSyntax) {
                        quoted = NameQuoting.needsQuotesStrict(lastName);
                    } else {
                        quoted = NameQuoting.sheetNeedsQuotes(lastName, this);
                    }
                }

                name = name + ":" + lastName;
            }

            if(quoted) {
                NameQuoting.appendQuoted(name, builder);
            } else {
                builder.append(name);
            }

            builder.append('!');
            return DateConverter.asString(builder);
        }
    }

    /**
     * Prefix for a reference into an external link. The sheet part is "#REF" for 65535, empty for
     * the workbook level 65534, or the link's sheet name or range; the book part is "[n]" in
     * indexed mode, the link's two parts joined by '|' for types 3 and 4, or the file name. When
     * quoting is needed the opening apostrophe is written before the book part, so one pair of
     * apostrophes wraps book and sheet.
     */
    private String referenceText(int linkIndex, int firstSheet, int lastSheet) {
        ExternalLink link = worksheets.getExternalLinks().get(linkIndex);
        String sheetName = "";
        boolean quoted = false;
        StringBuilder builder = new StringBuilder();
        if(firstSheet == 65535) {
            sheetName = "#REF";
        } else if(firstSheet != 65534) {
            if(link.getSheetNames() != null && firstSheet >= 0 && firstSheet < link.getSheetNames().length) {
                // Sheet names are taken only when remapping or when the link is not
                // reference-only; otherwise the sheet part stays empty.
                if(this.remapLinkNumbers || !link.isReferenceOnly()) {
                    sheetName = link.getSheetNames()[firstSheet];
                    if(sheetName == null) {
                        sheetName = "";
                    } else {
                        if(firstSheet != lastSheet && lastSheet > -1 && lastSheet < link.getSheetNames().length) {
                            StringBuilder range = new StringBuilder(sheetName.length() << 1);
                            range.append(sheetName);
                            range.append(':');
                            range.append(link.getSheetNames()[lastSheet]);
                            sheetName = DateConverter.asString(range);
                        }

                        // Under remapping in mode 2 the context can force quoting whatever the
                        // name.
                        if(this.remapLinkNumbers && mode == 2 && ((ValueSource)this.context).alwaysQuote()) {
                            quoted = true;
                        } else if(altSyntax) {
                            quoted = NameQuoting.needsQuotesStrict(sheetName);
                        } else {
                            quoted = NameQuoting.sheetNeedsQuotes(sheetName, this);
                        }

                        if(quoted) {
                            builder.append('\'');
                            sheetName = StringUtil.replace(sheetName, "'", "''");
                        }
                    }
                }
            } else {
                sheetName = "#REF";
            }
        }

        // In indexed mode the book is named by number, remapped or linkIndex + 1; type 5 gets no
        // number.
        if(indexedExternalRefs) {
            if(link.getType() != 5) {
                builder.append('[');
                if(this.remapLinkNumbers) {
                    builder.append(DoubleFormatter.format(this.linkNumbers[linkIndex]));
                } else {
                    builder.append(DoubleFormatter.format(linkIndex + 1));
                }

                builder.append(']');
            }
        } else if(link.getType() != 3 && link.getType() != 4) {
            if(link.getType() != 5) {
                String fileName = link.getFileName(this.workbook);
                // With no file name the prefix is just the sheet part, and with neither part the
                // result is empty, without '!'.
                if(StringUtil.isNullOrEmpty(fileName)) {
                    if("".equals(sheetName)) {
                        return "";
                    }
                } else {
                    // If the sheet already opened a quote, apostrophes in the path are doubled; a
                    // local path is quoted only when NameQuoting asks; any other path is always
                    // quoted.
                    if(quoted) {
                        fileName = StringUtil.replace(fileName, "'", "''");
                    } else if(link.isLocalPath()) {
                        quoted = NameQuoting.pathNeedsQuotes(fileName, this);
                        if(quoted) {
                            builder.append('\'');
                            fileName = StringUtil.replace(fileName, "'", "''");
                        }
                    } else {
                        quoted = true;
                        builder.append('\'');
                        fileName = StringUtil.replace(fileName, "'", "''");
                    }

                    // Paths that are not URLs use backslashes throughout.
                    if(!ExternalLink.isUrl(fileName)) {
                        fileName = fileName.replace('/', '\\');
                    }

                    if(firstSheet == 65534) {
                        builder.append(fileName);
                    } else {
                        // The directory stays outside the brackets: for C:\dir\book.xlsx the last
                        // backslash is at index 6, so the split is 7 and the text becomes
                        // C:\dir\[book.xlsx] before the sheet name.
                        int separator = Math.max(fileName.lastIndexOf('\\'), fileName.lastIndexOf(':'));
                        int split = Math.max(fileName.lastIndexOf('/'), separator);
                        if(split > -1) {
                            ++split;
                            builder.append(fileName, 0, 0 + split);
                            String shortName = fileName.substring(split);
                            builder.append('[');
                            builder.append(shortName);
                            builder.append(']');
                        } else if(StringUtil.isNullOrEmpty(sheetName)) {
                            builder.append(fileName);
                            if(quoted && !link.isReferenceOnly()) {
                                quoted = NameQuoting.needsQuotes(fileName, this);
                                if(!quoted) {
                                    builder.delete(0, 1);
                                }
                            }
                        } else {
                            builder.append('[');
                            builder.append(fileName);
                            builder.append(']');
                        }
                    }
                }
            }
        } else {
            // Links of type 3 and 4 hold two parts from getDdeParts; the second is quoted when
            // NameQuoting asks.
            String[] parts = link.getDdeParts();
            builder.append(parts[0]);
            builder.append("|");
            if(NameQuoting.needsQuotes(parts[1], this)) {
                builder.append('\'');
                builder.append(StringUtil.replace(parts[1], "'", "''"));
                builder.append('\'');
            } else {
                builder.append(parts[1]);
            }
        }

        builder.append(sheetName);
        if(quoted) {
            builder.append('\'');
        }

        builder.append('!');
        return DateConverter.asString(builder);
    }

    /**
     * Appends the bracket number of an external link: the remapped number when remapping,
     * linkIndex + 1 otherwise.
     */
    public void writeColumnIndex(StringBuilder builder, int linkIndex) {
        if(this.remapLinkNumbers) {
            builder.append(DoubleFormatter.format(this.linkNumbers[linkIndex]));
        } else {
            builder.append(DoubleFormatter.format(linkIndex + 1));
        }

    }

    /**
     * Writes a prefix from explicit file and sheet names. A file name forces quoting, doubles
     * apostrophes and uses backslashes; a path of the form C:name keeps its drive outside the
     * brackets. Without a file name the sheet is quoted only when NameQuoting asks, and with
     * neither nothing is written.
     */
    public void writeSheetPrefix(String fileName, String sheetName, StringBuilder builder) {
        boolean quoted = false;
        if(!StringUtil.isNullOrEmpty(fileName)) {
            quoted = true;
            builder.append('\'');
            String path = StringUtil.replace(fileName, "'", "''").replace('/', '\\');
            // With a file but no sheet the result is 'path'!.
            if(StringUtil.isNullOrEmpty(sheetName)) {
                builder.append(path);
                builder.append("'!");
                return;
            }

            int lastSeparator = path.lastIndexOf('\\');
            if(lastSeparator < 0) {
                if(path.length() > 2 && path.charAt(1) == ':') {
                    builder.append(path, 0, 2);
                    path = path.substring(2);
                }
            } else {
                builder.append(path, 0, 0 + lastSeparator);
                path = path.substring(lastSeparator);
            }

            builder.append('[');
            builder.append(path);
            builder.append(']');
        } else if(StringUtil.isNullOrEmpty(sheetName)) {
            return;
        }

        String escapedSheet = sheetName;
        if(!quoted) {
            if(altSyntax) {
                quoted = NameQuoting.needsQuotesStrict(sheetName);
            } else {
                quoted = NameQuoting.sheetNeedsQuotes(sheetName, this);
            }

            if(quoted) {
                builder.append('\'');
            }
        }

        if(quoted) {
            escapedSheet = StringUtil.replace(sheetName, "'", "''");
        }

        builder.append(escapedSheet);
        if(quoted) {
            builder.append('\'');
        }

        builder.append('!');
    }

    /**
     * Header tokens are refused; the true result makes buildTo report an error.
     */
    @Override
    public boolean visitExpHeader() {
        if(DebugLog.isEnabled()) {
            DebugLog.log("HeaderExp should not be used directly to build formula string");
        }

        return true;
    }

    @Override
    public boolean visitTableHeader() {
        if(DebugLog.isEnabled()) {
            DebugLog.log("HeaderTbl should not be used directly to build formula string");
        }

        return true;
    }

    /**
     * Each binary operator goes through writeUnaryOperator or writeCompareOperator, which join the
     * two topmost operands.
     */
    @Override
    public boolean visitAdd() {
        this.writeUnaryOperator('+');
        return false;
    }

    @Override
    public boolean visitSubtract() {
        this.writeUnaryOperator('-');
        return false;
    }

    @Override
    public boolean visitMultiply() {
        this.writeUnaryOperator('*');
        return false;
    }

    @Override
    public boolean visitDivide() {
        this.writeUnaryOperator('/');
        return false;
    }

    @Override
    public boolean visitPower() {
        this.writeUnaryOperator('^');
        return false;
    }

    @Override
    public boolean visitConcat() {
        this.writeUnaryOperator('&');
        return false;
    }

    @Override
    public boolean visitLessThan() {
        this.writeUnaryOperator('<');
        return false;
    }

    @Override
    public boolean visitLessOrEqual() {
        this.writeCompareOperator('<', '=');
        return false;
    }

    @Override
    public boolean visitEqual() {
        this.writeUnaryOperator('=');
        return false;
    }

    @Override
    public boolean visitGreaterOrEqual() {
        this.writeCompareOperator('>', '=');
        return false;
    }

    @Override
    public boolean visitGreaterThan() {
        this.writeUnaryOperator('>');
        return false;
    }

    @Override
    public boolean visitNotEqual() {
        this.writeCompareOperator('<', '>');
        return false;
    }

    /**
     * Intersection is written as a single space between its operands.
     */
    @Override
    public boolean visitIntersect() {
        this.writeUnaryOperator(' ');
        return false;
    }

    /**
     * Union uses the list separator, so the right operand's lead separator is overwritten with the
     * same char; the alternate syntax in mode 3 uses a space.
     */
    @Override
    public boolean visitUnion() {
        if(altSyntax && mode == 3) {
            this.writeUnaryOperator(' ');
        } else {
            this.writeUnaryOperator(listSeparator);
        }

        return false;
    }

    @Override
    public boolean visitRange() {
        this.writeUnaryOperator(':');
        return false;
    }

    /**
     * Unary signs wrap the top operand without popping it: the sign is inserted right after that
     * operand's lead separator, with pending spaces before it.
     */
    @Override
    public boolean visitUnaryPlus() {
        if(this.pendingSpaces > 0) {
            int length = SpaceWriter.write(this.pendingSpaces, this.spaceBuffer, 0);
            this.spaceBuffer[length++] = '+';
            this.output.insert(((Integer)this.positions.peek()).intValue() + 1, this.spaceBuffer, 0, length);
            this.pendingSpaces = 0;
        } else if(this.indentMode) {
            this.output.insert(((Integer)this.positions.peek()).intValue() + 3, '+');
        } else {
            this.output.insert(((Integer)this.positions.peek()).intValue() + 1, '+');
        }

        this.tokenReader.skip(1);
        return false;
    }

    @Override
    public boolean visitUnaryMinus() {
        if(this.pendingSpaces > 0) {
            int length = SpaceWriter.write(this.pendingSpaces, this.spaceBuffer, 0);
            this.spaceBuffer[length++] = '-';
            this.output.insert(((Integer)this.positions.peek()).intValue() + 1, this.spaceBuffer, 0, length);
            this.pendingSpaces = 0;
        } else if(this.indentMode) {
            this.output.insert(((Integer)this.positions.peek()).intValue() + 3, '-');
        } else {
            this.output.insert(((Integer)this.positions.peek()).intValue() + 1, '-');
        }

        this.tokenReader.skip(1);
        return false;
    }

    /**
     * Wraps the top operand in parentheses: '(' goes right after its lead separator and ')' at the
     * end of output, which is where that operand ends since it was written last. Only a positive
     * packed value takes the spaces path.
     */
    @Override
    public boolean visitParentheses() {
        if(this.pendingParenSpaces > 0) {
            int before = this.pendingParenSpaces & 0xffff;
            if(before != 0) {
                int length = SpaceWriter.write(before, this.spaceBuffer, 0);
                this.spaceBuffer[length++] = '(';
                this.output.insert(((Integer)this.positions.peek()).intValue() + 1, this.spaceBuffer, 0, length);
            } else {
                this.output.insert(((Integer)this.positions.peek()).intValue() + 1, '(');
            }

            int inside;
            if(this.pendingParenSpaces < 0) {
                inside = 0x8000 | (this.pendingParenSpaces & 0x7fff0000) >> 16;
            } else {
                inside = this.pendingParenSpaces >> 16;
            }

            this.pendingParenSpaces = 0;
            if(inside > 0) {
                SpaceWriter.append(inside, this.output);
            }
        } else if(this.indentMode) {
            this.output.insert(((Integer)this.positions.peek()).intValue() + 3, '(');
        } else {
            this.output.insert(((Integer)this.positions.peek()).intValue() + 1, '(');
        }

        this.output.append(')');
        this.tokenReader.skip(1);
        return false;
    }

    /**
     * Percent is postfix on the last operand, so it is appended and no entry is pushed or popped.
     */
    @Override
    public boolean visitPercent() {
        this.appendPendingSpaces();
        this.output.append('%');
        this.tokenReader.skip(1);
        return false;
    }

    /**
     * A missing argument is an operand with no text, only its lead separator, which later becomes
     * an argument separator: A1, missing, B1 and IF with count 3 give IF(A1,,B1).
     */
    @Override
    public boolean visitMissingArgument() {
        this.positions.push(this.output.length());
        this.appendPendingSpaces();
        this.output.append(listSeparator);
        this.tokenReader.skip(1);
        return false;
    }

    /**
     * String constants are read after the one-byte opcode and wrapped in double quotes, with inner
     * quotes doubled: He said "hi" becomes "He said ""hi""".
     */
    @Override
    public boolean visitString() {
        StringBuilder builder = this.output;
        this.positions.push(builder.length());
        this.output.append(listSeparator);
        if(this.pendingSpaces != 0) {
            SpaceWriter.append(this.pendingSpaces, builder);
            this.pendingSpaces = 0;
        } else if(this.indentMode) {
            builder.append("");
        }

        builder.append('\"');
        this.tokenReader.skip(1);
        builder.append(StringUtil.replace(this.tokenReader.readString(false), "\"", "\"\""));
        builder.append('\"');
        return false;
    }

    /**
     * Extended tokens carry a subtype byte after the opcode: 6 is a whole row, 7 text from a cell
     * of the current sheet, 25 a structured table reference and 29 an item resolved by the
     * context. Every subtype pushes an operand and then skips the token's fixed size.
     */
    @Override
    public boolean visitExtended() {
        int position = this.tokenReader.getPosition();
        StringBuilder builder = this.output;
        this.positions.push(builder.length());
        builder.append(listSeparator);
        if(this.pendingSpaces != 0) {
            SpaceWriter.append(this.pendingSpaces, builder);
            this.pendingSpaces = 0;
        } else if(this.indentMode) {
            builder.append("");
        }

        switch(this.tokenReader.getBytes()[position + 1]) {
        case 6: {
            // The stored row is zero-based, so a stored 4 is written as 5:5.
            String rowText = DoubleFormatter.format((ValueEncoder.toInt16(this.tokenReader.getBytes(), position + 2) & 0xffff) + 1);
            builder.append(rowText);
            builder.append(':');
            builder.append(rowText);
            this.tokenReader.skip(6);
            break;
        }
        case 7: {
            // The cell is found in the current sheet's row data from the 16-bit value at offset 2
            // and the byte at offset 4; only text values, plain or wrapped, are written, so any
            // other kind leaves an empty operand.
            CellValue2 key = new CellValue2(this.tokenReader.getBytes()[position + 4] & 0xff & 0xff);
            CellValue2 found = this.currentSheet.getCells().getRows().cellData.find(ValueEncoder.toInt16(this.tokenReader.getBytes(), position + 2) & 0xffff, key, 4);
            if(found != null) {
                if(found.kind == 4) {
                    builder.append(((CellText)found.value).text);
                } else if(found.kind == 5 && ((WrappedValue)found.value).kind == 4) {
                    builder.append((String)((WrappedValue)found.value).value);
                }
            }

            this.tokenReader.skip(6);
            break;
        }
        case 25:
            this.writeReference(builder, false);
            // Structured references take 14 bytes instead of 6.
            this.tokenReader.skip(14);
            break;
        case 29:
            // Modes 11 and 10 expect the context to be a NameResolver or an ItemResolver; other
            // modes write nothing.
            if(this.mode == 11) {
                int index = ValueEncoder.toInt32(this.tokenReader.getBytes(), position + 2);
                ((NameResolver)this.context).appendReference(builder, index, targetType == 2);
            } else if(this.mode == 10) {
                int index = ValueEncoder.toInt32(this.tokenReader.getBytes(), position + 2);
                ((ItemResolver)this.context).appendItem(builder, index);
            }

            this.tokenReader.skip(6);
            break;
        default:
            this.tokenReader.skip(6);
            break;
        }

        return false;
    }

    /**
     * Attribute tokens write nothing except the SUM form; the byte after the opcode selects the
     * kind.
     */
    @Override
    public boolean visitAttribute() {
        this.tokenReader.skip(1);
        byte kind = this.tokenReader.peekByte();
        // Kind 16 applies SUM to the single operand on top of the stack.
        if(kind == 16) {
            this.writeFunctionName("SUM", 1);
            this.tokenReader.skip(3);
        } else if(kind != 64 && kind != 65) {
            // Kind 4 carries a jump table of variable length, so the reader steps back to the
            // token start and skips the whole table itself.
            if(kind == 4) {
                this.tokenReader.skip(-1);
                this.tokenReader.skipJumpTable();
            } else {
                this.tokenReader.skip(3);
            }
        } else if(!this.preserveSpaces) {
            this.tokenReader.skip(3);
        } else {
            // space attribute: remember the whitespace to emit with the next token
            this.tokenReader.skip(1);
            byte spaceType = this.tokenReader.peekByte();
            this.tokenReader.skip(1);
            // Types 0 and 6 set the low byte of pendingSpaces and type 1 its second byte; types 2
            // and 3 fill the low half of pendingParenSpaces and 4 and 5 the upper half. Values are
            // OR-ed in, so several attributes before one token are combined.
            switch(spaceType) {
            case 0:
            case 6:
                this.pendingSpaces |= this.tokenReader.peekByte();
                break;
            case 1:
                this.pendingSpaces |= (this.tokenReader.peekByte() & 0xff) << 8;
                break;
            case 2:
                this.pendingParenSpaces |= this.tokenReader.peekByte();
                break;
            case 3:
                this.pendingParenSpaces |= (this.tokenReader.peekByte() & 0xff) << 8;
                break;
            case 4:
                this.pendingParenSpaces |= (this.tokenReader.peekByte() & 0xff) << 16;
                break;
            case 5:
                this.pendingParenSpaces |= (this.tokenReader.peekByte() & 0xff) << 24;
                break;
            default:
                break;
            }

            this.tokenReader.skip(1);
        }

        return false;
    }

    /**
     * Error constants carry a one-byte code after the opcode, written through errorCodeText.
     */
    @Override
    public boolean visitError() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        this.tokenReader.skip(1);
        this.output.append(this.errorCodeText(this.tokenReader.peekByte()));
        this.tokenReader.skip(1);
        return false;
    }

    /**
     * Any nonzero byte counts as true.
     */
    @Override
    public boolean visitBoolean() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        this.tokenReader.skip(1);
        this.output.append(this.booleanText(this.tokenReader.peekByte() != 0));
        this.tokenReader.skip(1);
        return false;
    }

    /**
     * A 16-bit integer follows the opcode; the token is 3 bytes.
     */
    @Override
    public boolean visitInteger() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        this.output.append(ValueEncoder.toInt16(this.tokenReader.getBytes(), this.tokenReader.getPosition() + 1));
        this.tokenReader.skip(3);
        return false;
    }

    /**
     * An eight-byte double follows the opcode; the token is 9 bytes.
     */
    @Override
    public boolean visitNumber() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        this.appendNumber(ValueEncoder.toDouble(this.tokenReader.getBytes(), this.tokenReader.getPosition() + 1), this.output);
        this.tokenReader.skip(9);
        return false;
    }

    /**
     * Array constant: the reader supplies the size, rows in the upper 32 bits and columns in the
     * lower, then the items in row order.
     */
    @Override
    public boolean visitArray() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        this.tokenReader.startArray();
        long size = this.tokenReader.readArraySize();
        int rows = (int)(size >> 32 & 0xffffffffL);
        this.arrayRowCount = rows;
        int columns = (int)(size & 0xffffffffL);
        this.arrayColumnCount = columns;
        // Zero rows writes no braces and reads no items.
        if(rows == 0) {
            this.output.append("");
            return false;
        }

        this.output.append('{');
        this.arrayValues = new ArrayList();

        // Every item is followed by a column separator; the last one in each row becomes the row
        // separator and the very last becomes '}'. With ',' and ';', a 2 by 2 array of 1, 2, 3, 4
        // goes "{1,2," then "{1,2;" and ends as "{1,2;3,4}".
        for(; rows > 0; --rows) {
            for(int remaining = columns; remaining > 0; --remaining) {
                FormulaValue item = this.tokenReader.readArrayItem();
                switch(item.getKind()) {
                case 1: {
                    double number = ((NumberValue)item).getNumber();
                    this.appendNumber(number, this.output);
                    ListUtil.add(this.arrayValues, Double.valueOf(number));
                    break;
                }
                case 2: {
                    String text = StringUtil.replace(((ReferenceCell)item).getText(), "\"", "\"\"");
                    this.output.append('\"');
                    this.output.append(text);
                    this.output.append('\"');
                    ListUtil.add(this.arrayValues, text);
                    break;
                }
                case 3: {
                    boolean flag = ((BoolValue)item).getBoolean();
                    this.output.append(this.booleanText(flag));
                    ListUtil.add(this.arrayValues, Boolean.valueOf(flag));
                    break;
                }
                case 4: {
                    String error = this.errorText(((ErrorConstants)item).getErrorName());
                    this.output.append(error);
                    ListUtil.add(this.arrayValues, error);
                    break;
                }
                // Kind 5 items write no text, leaving only the separator, and add nothing to
                // arrayValues.
                case 5:
                    break;
                // Unknown kinds are reported and the loop goes on.
                default: {
                    StringBuilder message = new StringBuilder();
                    message.append("Invalid item of array[");
                    item.appendTo(message, this);
                    message.append(']');
                    this.reportInvalidItem(message);
                    break;
                }
                }

                this.output.append(arrayColumnSeparator);
            }

            this.output.setCharAt(this.output.length() - 1, arrayRowSeparator);
        }

        this.output.setCharAt(this.output.length() - 1, '}');
        return false;
    }

    /**
     * Fixed-argument function: the 16-bit id follows the opcode and the token is 3 bytes. An
     * unknown id returns true so buildTo reports it.
     */
    @Override
    public boolean visitFunction() {
        FunctionInfo function = FunctionInfo.getById(ValueEncoder.toInt16(this.tokenReader.getBytes(), this.tokenReader.getPosition() + 1) & 0xffff);
        if(function == null) {
            return true;
        }

        // Id 215 is written through writeFunctionName as a one-argument call, with a name that
        // depends on syntax, target and file format; file format 5 uses WIDECHAR.
        if(function.getId() == 215) {
            String name = "";
            if(altSyntax && targetType == 2) {
                name = "";
            } else if(this.workbook.getFileFormat() == 5) {
                name = "WIDECHAR";
            }

            this.writeFunctionName(name, 1);
            this.tokenReader.skip(3);
            return false;
        }

        int count = function.getArgumentInfo().getCount();
        // With fewer operands than the function expects, an error is reported and the count is
        // clamped so the pops stay within the stack.
        if(this.positions.size() < count) {
            StringBuilder message = new StringBuilder();
            message.append(EmptyPrefix.buildString(new byte[]{}));
            message.append(function.getName());
            message.append(" function: expected ");
            message.append(DoubleFormatter.format(count));
            message.append(" but was ");
            message.append(DoubleFormatter.format(this.positions.size()));
            this.reportError(message);
            count = this.positions.size();
        }

        // The restriction check applies only when the constructor enabled it, the mode is 1 or 2,
        // and the workbook setting is on. Ids with bit 0x8000 and the listed ids are then erased
        // through writeArgumentSeparator; the rest are written normally.
        if(this.checkRestrictedFunctions && (this.mode == 1 || this.mode == 2) && this.workbook.getSettings().getCheckExcelRestriction()) {
            if((function.getId() & 0x8000) != 0) {
                this.writeArgumentSeparator(count);
            } else {
                switch(function.getId()) {
                case 53:
                case 186:
                case 223:
                case 225:
                case 254:
                case 256:
                case 257:
                case 265:
                case 266:
                case 268:
                    this.writeArgumentSeparator(count);
                    break;
                default:
                    this.writeFunctionName(function.getName(), count);
                    break;
                }
            }
        } else {
            this.writeFunctionName(function.getName(), count);
        }

        this.tokenReader.skip(3);
        return false;
    }

    /**
     * Variable-argument function: the argument count byte is at offset 1, the 16-bit id at offset
     * 2, and the token is 4 bytes. For id 255 the count includes the operand holding the function
     * name.
     */
    @Override
    public boolean visitFunctionVar() {
        int position = this.tokenReader.getPosition();
        int count = this.tokenReader.getBytes()[position + 1] & 0xff;
        int functionId = ValueEncoder.toInt16(this.tokenReader.getBytes(), position + 2) & 0xffff;
        if(this.positions.size() < count) {
            StringBuilder message = new StringBuilder();
            message.append(EmptyPrefix.buildString(new byte[]{}));
            message.append(DoubleFormatter.format(functionId));
            message.append("]: expected ");
            message.append(DoubleFormatter.format(count));
            message.append(" but was ");
            message.append(DoubleFormatter.format(this.positions.size()));
            this.reportError(message);
            count = this.positions.size();
        }

        if(functionId == 255) {
            // user-defined call: the first argument holds the function name
            StringBuilder builder = this.output;
            // With only the name on the stack, '(' is appended after it and ')' later, giving
            // NAME().
            if(count == 1) {
                if(localized) {
                    int nameStart = ((Integer)this.positions.peek()).intValue() + 1;
                    this.localizeFunctionName(nameStart, builder.length() - nameStart);
                }

                builder.append('(');
            } else {
                int argumentStart;
                // With one argument its entry is popped: argumentStart is that argument's lead
                // separator and nameStart the first char after the name's lead separator, so their
                // difference is the name length.
                if(count == 2) {
                    argumentStart = (Integer)this.positions.pop();
                    if(targetType != 2) {
                        int nameStart = ((Integer)this.positions.peek()).intValue() + 1;
                        // A call to SINGLE is written as '@' before its argument: ",SINGLE,A1"
                        // becomes ",@A1" by replacing the name together with the argument's lead
                        // separator.
                        if((argumentStart - nameStart == 6 || argumentStart - nameStart > 6 && builder.charAt(argumentStart - 6) == '.')
                                && StringUtils.equalsIgnoreCase(FunctionInfo.extractName(builder, nameStart, argumentStart - nameStart), "SINGLE")) {
                            StringUtils.replaceRange(builder, nameStart, argumentStart - nameStart + 1, "@");
                            this.tokenReader.skip(4);
                            return false;
                        }

                        // ANCHORARRAY is written as its argument followed by '#': the name and the
                        // argument's lead separator are replaced and '#' is appended after the
                        // argument.
                        if((argumentStart - nameStart == 11 || argumentStart - nameStart > 11 && builder.charAt(argumentStart - 11) == '.')
                                && StringUtils.equalsIgnoreCase(FunctionInfo.extractName(builder, nameStart, argumentStart - nameStart), "ANCHORARRAY")) {
                            StringUtils.replaceRange(builder, nameStart, argumentStart - nameStart + 1, "");
                            builder.append('#');
                            this.tokenReader.skip(4);
                            return false;
                        }

                        // A '?' just before the argument's lead separator makes the visit return
                        // true, which buildTo reports as an error.
                        if(argumentStart > 0 && builder.charAt(argumentStart - 1) == '?') {
                            return true;
                        }
                    } else if(argumentStart > 0 && builder.charAt(argumentStart - 1) == '?') {
                        return true;
                    }
                } else {
                    // With more arguments, entries are popped down to the first argument's, and
                    // only its lead separator becomes '('; the others stay as separators.
                    // ",MYFN,A1,B1" becomes ",MYFN(A1,B1" and gets ')' below.
                    do {
                        this.positions.pop();
                    } while(--count != 2);

                    argumentStart = (Integer)this.positions.pop();
                    if(argumentStart > 0 && targetType == 2 && builder.charAt(argumentStart - 1) == '?' && indexedExternalRefs && formatCode != 16) {
                        return true;
                    }
                }

                builder.setCharAt(argumentStart, '(');
                if(this.indentMode) {
                    builder.insert(argumentStart, "");
                    argumentStart += 2;
                    this.applyIndent(argumentStart);
                }

                if(localized) {
                    int nameStart = ((Integer)this.positions.peek()).intValue() + 1;
                    this.localizeFunctionName(nameStart, argumentStart - nameStart);
                }
            }

            // Pending spaces are inserted after the name's lead separator, in front of the name.
            if(this.pendingSpaces != 0) {
                int length = SpaceWriter.write(this.pendingSpaces, this.spaceBuffer, 0);
                this.pendingSpaces = 0;
                builder.insert(((Integer)this.positions.peek()).intValue() + 1, this.spaceBuffer, 0, length);
            }

            if((this.pendingParenSpaces & ~0xffff) != 0) {
                int inside;
                if(this.pendingParenSpaces < 0) {
                    inside = 0x8000 | (this.pendingParenSpaces & 0x7fff0000) >> 16;
                } else {
                    inside = this.pendingParenSpaces >> 16;
                }

                this.pendingParenSpaces = 0;
                SpaceWriter.append(inside, builder);
            }

            if(this.indentMode && count > 1) {
                builder.append("");
            } else {
                builder.append(')');
            }
        } else if(this.checkRestrictedFunctions && (this.mode == 1 || this.mode == 2) && this.workbook.getSettings().getCheckExcelRestriction()) {
            if((functionId & 0x8000) != 0) {
                this.writeArgumentSeparator(count);
            } else {
                switch(functionId) {
                case 54:
                case 55:
                case 84:
                case 145:
                case 146:
                case 147:
                case 149:
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 161:
                case 185:
                case 187:
                case 188:
                case 224:
                case 226:
                case 248:
                case 251:
                case 253:
                case 258:
                case 259:
                case 260:
                case 262:
                case 263:
                case 264:
                case 267:
                case 268:
                    this.writeArgumentSeparator(count);
                    break;
                default: {
                    FunctionInfo function = FunctionInfo.getById(functionId);
                    if(function == null) {
                        this.writeArgumentSeparator(count);
                        break;
                    }

                    this.writeFunctionName(function.getName(), count);
                    break;
                }
                }
            }
        } else {
            // Unknown ids are erased for target 2, named MACRO when bit 0x8000 is set, and UNKNOWN
            // otherwise.
            FunctionInfo function = FunctionInfo.getById(functionId);
            if(function == null) {
                if(targetType == 2) {
                    this.writeArgumentSeparator(count);
                } else if((functionId & 0x8000) != 0) {
                    this.writeFunctionName("MACRO", count);
                } else {
                    this.writeFunctionName("UNKNOWN", count);
                }
            } else {
                this.writeFunctionName(function.getName(), count);
            }
        }

        this.tokenReader.skip(4);
        return false;
    }

    /**
     * Defined-name operand. With a token array the reader writes the name; otherwise the index is
     * read and its text cached. An out-of-range index gives the #NAME? error text, which is cached
     * as well.
     */
    @Override
    public boolean visitName() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        if(this.tokenReader.hasTokenArray()) {
            this.tokenReader.appendName(this.output, this);
            return false;
        }

        this.tokenReader.readNameToken();
        int nameIndex = this.tokenReader.getNameIndex();
        if(this.nameCache == null) {
            this.nameCache = new HashMap();
        } else {
            Object cached = this.nameCache.get(nameIndex);
            if(cached != null) {
                this.output.append(cached);
                return false;
            }
        }

        String text;
        if(nameIndex >= 0 && nameIndex < this.worksheets.names.getCount()) {
            this.currentName = this.worksheets.names.get(nameIndex);
            String nameText = this.currentName.info.text;
            // Kind 0 names are localized as built-in names.
            if(this.currentName.getKind() == 0) {
                if(localized) {
                    nameText = workbook.getSettings().getGlobalizationSettings().getLocalBuiltInName(nameText);
                } else if(targetType == 2) {
                    nameText = "" + nameText;
                }
            } else {
                if(targetType != 2) {
                    if(nameText.startsWith("")) {
                        nameText = nameText.substring(6);
                        if(nameText.startsWith("")) {
                            nameText = nameText.substring(6);
                        }
                    } else if(nameText.startsWith("")) {
                        nameText = nameText.substring(6);
                    }
                }

                // Quoting doubles apostrophes inside the name and wraps it in apostrophes.
                if(quoteNames && NameQuoting.needsQuotes(nameText, this)) {
                    StringBuilder quotedName = new StringBuilder(nameText.length() + 8);
                    quotedName.append('\'');
                    quotedName.append(StringUtil.replace(nameText, "'", "''"));
                    quotedName.append('\'');
                    nameText = DateConverter.asString(quotedName);
                }
            }

            text = nameText;
        } else {
            text = this.errorText("#NAME?");
        }

        this.nameCache.put(nameIndex, text);
        this.output.append((Object)text);
        return false;
    }

    /**
     * Reference operands are decoded by the reader and written through writeFunctionCall.
     */
    @Override
    public boolean visitRef() {
        this.writeFunctionCall(this.tokenReader.readRef());
        return false;
    }

    @Override
    public boolean visitArea() {
        this.writeFunctionCall(this.tokenReader.readArea());
        return false;
    }

    /**
     * Memory tokens write nothing and push no entry; the reader only consumes them.
     */
    @Override
    public boolean visitMemArea() {
        this.tokenReader.visitMemArea();
        return false;
    }

    @Override
    public boolean visitMemErr() {
        this.tokenReader.visitMemErr();
        return false;
    }

    @Override
    public boolean visitMemNoMem() {
        this.tokenReader.visitMemNoMem();
        return false;
    }

    @Override
    public boolean visitMemFunc() {
        this.tokenReader.visitMemFunc();
        return false;
    }

    /**
     * Error references write #REF! as a full operand and let the reader consume the token.
     */
    @Override
    public boolean visitRefErr() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        this.output.append(this.errorText("#REF!"));
        this.tokenReader.visitRefErr();
        return false;
    }

    @Override
    public boolean visitAreaErr() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        this.output.append(this.errorText("#REF!"));
        this.tokenReader.visitAreaErr();
        return false;
    }

    /**
     * Relative references are resolved against the row and column of the cell being built for.
     */
    @Override
    public boolean visitRefN() {
        this.writeFunctionCall(this.tokenReader.readRefN(this.row, this.column));
        return false;
    }

    @Override
    public boolean visitAreaN() {
        this.writeFunctionCall(this.tokenReader.readAreaN(this.row, this.column));
        return false;
    }

    @Override
    public boolean visitMemAreaN() {
        this.tokenReader.visitMemAreaN();
        return false;
    }

    @Override
    public boolean visitMemNoMemN() {
        this.tokenReader.visitMemNoMemN();
        return false;
    }

    /**
     * External names are cached under a long key with the sheet-ref index in the upper 32 bits and
     * the name index in the lower, so ref 2 and name 5 give 0x200000005.
     */
    @Override
    public boolean visitNameX() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        if(this.tokenReader.hasTokenArray()) {
            this.tokenReader.appendExternalName(this.output, this);
            return false;
        }

        this.tokenReader.readNameToken();
        int sheetRefIndex = this.tokenReader.getLinkIndex();
        int nameIndex = this.tokenReader.getNameIndex();
        long key = (long)sheetRefIndex << 32 | nameIndex;
        if(this.nameCache == null) {
            this.nameCache = new HashMap();
        } else {
            Object cached = this.nameCache.get(key);
            if(cached != null) {
                this.output.append(cached);
                return false;
            }
        }

        String text = this.externalReferenceText(sheetRefIndex, nameIndex);
        this.nameCache.put(key, text);
        this.output.append((Object)text);
        return false;
    }

    /**
     * In token-array mode the reader writes the sheet prefix, the 2-byte sheet index is skipped
     * and a plain reference follows; otherwise the reader decodes the whole 3D reference with this
     * builder as ReferenceBase.
     */
    @Override
    public boolean visitRef3d() {
        if(this.tokenReader.hasTokenArray()) {
            this.positions.push(this.output.length());
            this.output.append(listSeparator);
            this.appendPendingSpaces();
            this.tokenReader.appendSheetPrefix(this.output, this);
            this.tokenReader.skip(2);
            this.tokenReader.readRef().appendTo(this.output, this);
            return false;
        } else {
            this.writeFunctionCall(this.tokenReader.readRef3d((ReferenceBase)this));
            return false;
        }
    }

    @Override
    public boolean visitArea3d() {
        if(this.tokenReader.hasTokenArray()) {
            this.positions.push(this.output.length());
            this.output.append(listSeparator);
            this.appendPendingSpaces();
            this.tokenReader.appendSheetPrefix(this.output, this);
            this.tokenReader.skip(2);
            this.tokenReader.readArea().appendTo(this.output, this);
            return false;
        } else {
            this.writeFunctionCall(this.tokenReader.readArea3d(this));
            return false;
        }
    }

    /**
     * Writes #REF! after the sheet prefix. In token-array mode token mode is switched off around
     * visitRefErr3d so the reader consumes the token as bytes, then switched back on for the
     * prefix.
     */
    @Override
    public boolean visitRefErr3d() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        if(this.tokenReader.hasTokenArray()) {
            this.tokenReader.setTokenMode(false);
            this.tokenReader.visitRefErr3d();
            this.tokenReader.setTokenMode(true);
            this.tokenReader.appendSheetPrefix(this.output, this);
            this.output.append(this.errorText("#REF!"));
            return false;
        } else {
            int sheetRefIndex = ValueEncoder.toInt16(this.tokenReader.getBytes(), this.tokenReader.getPosition() + 1) & 0xffff;
            this.tokenReader.visitRefErr3d();
            // For target 2 a missing or deleted extern-sheet entry drops the prefix and leaves
            // only #REF!.
            if(targetType == 2) {
                ExternSheetRef sheetRef = this.worksheets.getExternSheets().getItem(sheetRefIndex);
                if(sheetRef == null || sheetRef.isDeleted(this.worksheets)) {
                    this.output.append(this.errorText("#REF!"));
                    return false;
                }
            }

            this.output.append(this.cachedSheetPrefix(sheetRefIndex));
            this.output.append(this.errorText("#REF!"));
            return false;
        }
    }

    @Override
    public boolean visitAreaErr3d() {
        this.positions.push(this.output.length());
        this.output.append(listSeparator);
        this.appendPendingSpaces();
        if(this.tokenReader.hasTokenArray()) {
            this.tokenReader.visitAreaErr3d();
            this.tokenReader.appendSheetPrefix(this.output, this);
            this.output.append(this.errorText("#REF!"));
            return false;
        } else {
            int sheetRefIndex = ValueEncoder.toInt16(this.tokenReader.getBytes(), this.tokenReader.getPosition() + 1) & 0xffff;
            this.tokenReader.visitAreaErr3d();
            if(targetType == 2) {
                ExternSheetRef sheetRef = this.worksheets.getExternSheets().getItem(sheetRefIndex);
                // For target 2 the prefix is dropped when the entry is missing or its first sheet
                // is 65535.
                if(sheetRef == null || (sheetRef.firstSheet & 0xffff) == 65535) {
                    this.output.append(this.errorText("#REF!"));
                    return false;
                }
            }

            this.output.append(this.cachedSheetPrefix(sheetRefIndex));
            this.output.append(this.errorText("#REF!"));
            return false;
        }
    }

    /**
     * Any token without its own visit method is refused and reported by buildTo.
     */
    @Override
    public boolean visitOther() {
        return true;
    }

    /**
     * Writes and clears pending spaces; operand visits call it right after their lead separator.
     */
    private void appendPendingSpaces() {
        if(this.pendingSpaces != 0) {
            SpaceWriter.append(this.pendingSpaces, this.output);
            this.pendingSpaces = 0;
        } else if(this.indentMode) {
            this.output.append("");
        }

    }

    // raises the nesting level stored after each '\n' from the given position on
    private void applyIndent(int start) {
        StringBuilder builder = this.output;

        for(; start < builder.length(); ++start) {
            if(builder.charAt(start) == '\n') {
                builder.setCharAt(start + 1, (char)(builder.charAt(start + 1) + 1));
                ++start;
            }
        }

    }

    /**
     * These hooks do nothing here; visitArray writes the array text directly.
     */
    void beginArray() {
    }

    void endArray() {
    }

    void beginRow() {
    }

    void writeSpacing(StringBuilder builder) {
    }
}
