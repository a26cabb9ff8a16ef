/*
 * Turns formula text into a tree of FormulaNode objects and then into token bytes, and keeps the
 * workbook lookups that step needs. parseTokens scans the characters once and pushes operands and
 * operators onto operandStack. popOperand folds the top of that stack into operator trees whenever
 * a closing bracket, a postfix operator or the end of input needs a finished operand. compileChars
 * and compileToBytes run the tree's prepare and emit passes into a TokenWriter, with null marking
 * failure at any stage. Lazily built maps cache sheet references, external link indexes, external
 * names and table row keywords; dispose drops them.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.engine.model.support.common.ByteWriter;
import com.belvovio.editor.internal.util.DebugLog;
import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.spreadsheet.engine.model.support.common.MapFactory;
import com.belvovio.editor.internal.spreadsheet.engine.model.support.common.PathHelper;
import com.belvovio.editor.internal.spreadsheet.engine.model.support.common.StringComparer;
import com.belvovio.editor.internal.spreadsheet.engine.model.support.common.StringDecoder;
import com.belvovio.editor.internal.spreadsheet.engine.model.system.text.DateConverter;
import com.belvovio.editor.internal.spreadsheet.engine.model.system.text.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * The inherited fields worksheets, worksheet, workbook, parseMode, formulaType, dotSheetSeparator
 * and the separator characters steer how characters are classified here. Every scan keeps its
 * position and pending token in instance fields, so one instance parses one formula at a time.
 */
class FormulaParser2 extends FormulaParserBase
{
    byte rowTypes = -1;
    /**
     * Starts at 0x40. The use* methods switch it between 0x40 and 0x20 for each kind of target,
     * reset restores 0x40, and effectiveRowType may report 0x60 in its place.
     */
    int rowTypeFlags = 0x40;
    boolean bracketed = false;
    boolean rangeSeen = false;
    boolean spaceSeen = false;
    boolean quoteFlag = false;
    boolean sheetFlag = false;
    /**
     * When true, getNamedRange accepts any cached or found external name. When false, it only
     * accepts names whose link has a blank link name.
     */
    boolean lookupAll = true;
    /**
     * Set by the use* methods together with rowTypeFlags. It is true after useRowRange,
     * useChartRef, useSparkline, useSparklineGroup, useShape and useFormatCondition, and false
     * after the other use* methods.
     */
    boolean rangeOperandFlag = false;
    boolean errorFlag = false;
    boolean preservePaddingSpaces;
    boolean strictReferences;
    CustomFunctionDefinition customFunction;

    /**
     * Maps sheet names, resolved reference strings and the "#REF!" key to SheetReference values.
     * It is null until initNameCache runs and again after dispose.
     */
    private HashMap nameCache;
    /**
     * Maps link names, paths and, in parse mode 1, bracketed position numbers to external link
     * indexes stored as Integer. It is filled in one go on the first getExternalLinkIndex call.
     */
    private HashMap externalLinkCache;
    /**
     * Maps "#" plus each localized table row keyword to its bit flag. getErrorCode builds it on
     * first use.
     */
    private HashMap tableRowTypeCache;
    /**
     * Maps a name to the FormulaNode that getNamedRange found or putNamedRange stored for it.
     */
    private HashMap namedFunctionCache;
    /**
     * Null until a '#' is scanned with localized errors on. An empty array then means each
     * localized lookup returned its key unchanged. Otherwise it holds seven upper-cased texts in
     * the order matchLocalizedError tests them.
     */
    private char[][] errorValues;
    /**
     * Directory prefix that getExternalLinkIndex strips from paths so links can be keyed relative
     * to the workbook. It uses backslashes only and, when taken from the base path, ends in one.
     * Null when none is known.
     */
    private String workbookPath;
    /**
     * Stays true until a "#REF!" entry is put into nameCache. While it is true, resolveRef and
     * findRefByName may still build the cache and resolveRef may still create the error reference.
     */
    private boolean lazyNameCache = true;
    /**
     * Number of sheet-name entries added to nameCache. Once it equals the sheet count the cache is
     * taken as complete, and a miss is then final in hasSheetName and findRefByName.
     */
    private int cachedNameCount = 0;
    /**
     * Holds operands and operators in source order. The scan pushes onto it and popOperand folds
     * its upper part into trees, so the order of items here is the only record of how tokens
     * relate.
     */
    private final Stack operandStack = new Stack();
    /**
     * Saved arrayMarker values of outer '@' prefixes, restored one by one as inner markers are
     * used up.
     */
    private final Stack arrayDepthStack = new Stack();
    private char[] formulaChars;
    /**
     * Exclusive end index into formulaChars, not a count: setInput receives it as the end of the
     * range to scan, e.g. chars.length when scanning from offset 1.
     */
    private int formulaLength;
    private int charIndex;
    /**
     * charIndex is the scan position and tokenStart is where the current raw token begins.
     * tokenStart < charIndex means characters are pending for a name or number that flushNumber
     * has not pushed yet.
     */
    private int tokenStart;
    private StringBuilder stringBuffer;
    /**
     * True when the pending token's text had to be rewritten (escaped quotes, dropped carriage
     * returns, inserted brackets). The text is then collected in stringBuffer instead of being
     * read later as a source range.
     */
    private boolean inString;
    private boolean inNumber;
    /**
     * Significant digits kept so far across the integer and fraction parts, capped at 15. Leading
     * zeros are not counted.
     */
    private int digitCount = 0;
    private long integerPart = -1L;
    /**
     * Integer digits that came after the 15 kept ones. Each one multiplies the final value by ten,
     * because the digit itself is not stored.
     */
    private int exponentDigitsSkipped = 0;
    /**
     * -1 means no decimal separator has been seen. startFraction sets it to 0, later digits fill
     * it, and fractionDigitCount gives the power of ten to divide it by.
     */
    private long fractionPart = -1L;
    private int fractionDigitCount = 0;
    /**
     * -1 until an E or e starts an exponent. The digits after it accumulate here, and
     * exponentNegative records a '-' sign.
     */
    private int exponent = -1;
    private boolean exponentNegative = false;
    /**
     * Operand stack size recorded when an '@' prefix was scanned. The item later popped from that
     * slot is wrapped in the function at table index 604. -1 means no marker is pending.
     */
    private int arrayMarker = -1;

    /**
     * The last flag goes to the base class and is also kept as strictReferences. The shorter
     * constructors derive it as the negation of the workbook's relaxed-parsing setting and use
     * charset 255 when none is given.
     */
    public FormulaParser2(Workbook workbook, int rowType, boolean absPos, int charset, boolean strictParsing)
    {
        super(workbook, rowType, absPos, charset, strictParsing);
        preservePaddingSpaces = workbook.impl.options.getPreservePaddingSpaces();
        strictReferences = strictParsing;
    }

    public FormulaParser2(Workbook workbook, int type, boolean absPos, int charset)
    {
        super(workbook, type, absPos, charset, !workbook.isRelaxedParsing());
        preservePaddingSpaces = workbook.impl.options.getPreservePaddingSpaces();
        strictReferences = strictMode;
    }

    public FormulaParser2(Workbook workbook, int type, boolean absPos)
    {
        super(workbook, type, absPos, 255, !workbook.isRelaxedParsing());
        preservePaddingSpaces = workbook.impl.options.getPreservePaddingSpaces();
        strictReferences = strictMode;
    }

    /**
     * Builds from the worksheet's internal workbook and then calls setWorksheet.
     * getCurrentSheetRef and findListObjectAtCell read the inherited worksheet field.
     */
    public FormulaParser2(Worksheet worksheet1, int type, boolean absPos)
    {
        super(worksheet1.getInternalWorkbook(), type, absPos, 255, !worksheet1.getWorkbook().isRelaxedParsing());
        preservePaddingSpaces = worksheet1.getInternalWorkbook().impl.options.getPreservePaddingSpaces();
        strictReferences = strictMode;
        setWorksheet(worksheet1);
    }

    /**
     * Clears and drops each lazily built map after the base disposal. errorValues is nulled so the
     * localized error texts are looked up again at the next '#'. The link, table-row and name maps
     * are created again when next needed.
     */
    @Override
    public void dispose()
    {
        super.dispose();
        if (nameCache != null)
        {
            nameCache.clear();
            nameCache = null;
        }
        if (externalLinkCache != null)
        {
            externalLinkCache.clear();
            externalLinkCache = null;
        }
        if (tableRowTypeCache != null)
        {
            tableRowTypeCache.clear();
            tableRowTypeCache = null;
        }
        if (namedFunctionCache != null)
        {
            namedFunctionCache.clear();
            namedFunctionCache = null;
        }
        errorValues = (char[][])null;
    }

    /**
     * Builds one of two fixed byte layouts. With includeAttrPtg it returns 7 bytes: 5 at offset 0,
     * rowType at 2, the validation type as a short at 3 and the operator at 5. Otherwise it
     * returns 15 bytes: 7 at offset 0, rowType at 4, the validation type as an int at 5 and the
     * operator as a short at 9. Bytes not written stay zero, and the casts keep only the low bits
     * of each value.
     */
    public static byte[] buildPtg(int validationType, int operator, boolean includeAttrPtg, byte rowType)
    {
        if (includeAttrPtg)
        {
            byte buffer[] = new byte[7];
            buffer[0] = 5;
            buffer[2] = rowType;
            ByteWriter.writeShort(buffer, 3, (short)validationType);
            buffer[5] = (byte)operator;
            return buffer;
        } else
        {
            byte buffer[] = new byte[15];
            buffer[0] = 7;
            buffer[4] = rowType;
            ByteWriter.writeInt(buffer, 5, validationType);
            ByteWriter.writeShort(buffer, 9, (short)operator);
            return buffer;
        }
    }

    /**
     * Returns the four bytes 2, 0, 28 and flags when sumFunctionFlag is set, and an empty array
     * otherwise.
     */
    public static byte[] buildAttrPtg(byte flags, boolean sumFunctionFlag)
    {
        if (sumFunctionFlag)
        {
            return (new byte[] {2, 0, 28, flags});
        } else
        {
            return (new byte[0] );
        }
    }

    public static byte[] emptyPtg(int value, boolean sumFunctionFlag)
    {
        if (sumFunctionFlag)
        {
            return (new byte[0] );
        } else
        {
            return (new byte[0] );
        }
    }

    /**
     * Besides the base reset, restores row type 0x40 and clears errorFlag. rangeOperandFlag keeps
     * whatever the last use* call set.
     */
    @Override
    public void reset()
    {
        super.reset();
        rowTypeFlags = 0x40;
        errorFlag = false;
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public void useCellRange()
    {
        super.useCellRange();
        rowTypeFlags = 0x40;
        rangeOperandFlag = false;
    }

    @Override
    public void useRowRange()
    {
        super.useRowRange();
        rowTypeFlags = 0x20;
        rangeOperandFlag = true;
    }

    @Override
    public void useChartRef()
    {
        super.useChartRef();
        rowTypeFlags = 0x20;
        rangeOperandFlag = true;
    }

    @Override
    public void useSparkline()
    {
        super.useSparkline();
        rowTypeFlags = 0x20;
        rangeOperandFlag = true;
    }

    @Override
    public void useSparklineGroup()
    {
        super.useSparklineGroup();
        rowTypeFlags = 0x20;
        rangeOperandFlag = true;
    }

    @Override
    public void useShape()
    {
        super.useShape();
        rowTypeFlags = 0x20;
        rangeOperandFlag = true;
    }

    @Override
    public void useFormatCondition()
    {
        super.useFormatCondition();
        rowTypeFlags = 0x40;
        rangeOperandFlag = true;
    }

    @Override
    public void useValidation()
    {
        super.useValidation();
        rowTypeFlags = 0x20;
        rangeOperandFlag = false;
    }

    @Override
    public void useArrayRef()
    {
        super.useArrayRef();
        rowTypeFlags = 0x20;
        rangeOperandFlag = false;
    }

    @Override
    public void useExternalRef()
    {
        super.useExternalRef();
        rowTypeFlags = 0x20;
        rangeOperandFlag = false;
    }

    @Override
    public void useNameRef()
    {
        super.useNameRef();
        rowTypeFlags = 0x20;
        rangeOperandFlag = false;
    }

    @Override
    public void useListColumn()
    {
        super.useListColumn();
        rowTypeFlags = 0x20;
        rangeOperandFlag = false;
    }

    /**
     * Reports 0x60 only when rangeSeen and bracketed are both set while rowTypeFlags still holds
     * 0x40, the value reset and useCellRange set. In any other state it reports rowTypeFlags as
     * is, e.g. 0x20 after useValidation whatever the two flags hold.
     */
    public int effectiveRowType()
    {
        return rangeSeen && bracketed && rowTypeFlags == 0x40 ?
               0x60 :
               rowTypeFlags;
    }

    /**
     * A cached key answers true at once, including non-sheet keys such as "#REF!". A miss is final
     * only when every sheet has been cached. Otherwise the sheets are scanned by case-insensitive
     * name, from the last one, without adding anything to the cache.
     */
    public boolean hasSheetName(String name)
    {
        if (nameCache != null)
        {
            if (nameCache.containsKey(name))
            {
                return true;
            }
            if (cachedNameCount == worksheets.getCount())
            {
                return false;
            }
        }
        for (int i = worksheets.getCount() - 1; i > -1; i--)
        {
            if (StringComparer.equalsIgnoreCase(worksheets.get(i).getName(), name))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the extern sheet link index for the workbook's own link into a reference, cast to
     * short like every index in this class.
     */
    public SheetReference getWholeSheetRef()
    {
        return SheetReference.fromIndex((short)worksheets.getExternSheets().getLinkIndex(worksheets.getSelfLinkIndex(), true));
    }

    /**
     * Looks up the current sheet by name in nameCache. On a miss it builds a one-sheet reference,
     * using the sheet's index as both ends of the range, caches it and counts it towards
     * cachedNameCount. Without a cache it builds the reference on every call.
     */
    public SheetReference getCurrentSheetRef()
    {
        if (nameCache != null)
        {
            Object obj = nameCache.get(worksheet.getName());
            if (obj != null)
            {
                return (SheetReference)obj;
            }
            SheetReference ref = SheetReference.fromIndex((short)worksheets.getExternSheets().getSheetRangeIndex(
                worksheets.getSelfLinkIndex(), worksheet.getIndex(), worksheet.getIndex(), true));
            nameCache.put(worksheet.getName(), ref);
            cachedNameCount++;
            return ref;
        } else
        {
            return SheetReference.fromIndex((short)worksheets.getExternSheets().getSheetRangeIndex(
                worksheets.getSelfLinkIndex(), worksheet.getIndex(), worksheet.getIndex(), true));
        }
    }

    /**
     * Same pattern as getCurrentSheetRef, but for the sheet at the given index, keyed by that
     * sheet's name.
     */
    public SheetReference getRefAt(int externSheetIndex)
    {
        if (nameCache != null)
        {
            String name = worksheets.get(externSheetIndex).getName();
            Object obj = nameCache.get(name);
            if (obj != null)
            {
                return (SheetReference)obj;
            }
            SheetReference ref = SheetReference.fromIndex((short)worksheets.getExternSheets().getSheetRangeIndex(
                worksheets.getSelfLinkIndex(), externSheetIndex, externSheetIndex, true));
            nameCache.put(name, ref);
            cachedNameCount++;
            return ref;
        } else
        {
            return SheetReference.fromIndex((short)worksheets.getExternSheets().getSheetRangeIndex(
                worksheets.getSelfLinkIndex(), externSheetIndex, externSheetIndex, true));
        }
    }

    /**
     * Tries the cache first, then the "#REF!" literal (only while lazyNameCache is true, compared
     * case-insensitively, which creates the error entry), then NameResolver. A null result is not
     * cached, so the same string is resolved again next time. Successful results are cached but do
     * not count towards cachedNameCount.
     */
    public SheetReference resolveRef(String str, int type, boolean lowercase)
    {
        if (lazyNameCache && nameCache == null)
        {
            initNameCache();
        }
        Object obj = nameCache.get(str);
        if (obj != null)
        {
            return (SheetReference)obj;
        }
        if (lazyNameCache && StringComparer.equalsIgnoreCase("#REF!", str))
        {
            return createRefErrorRef();
        }
        SheetReference ref = NameResolver.resolveSheet(this, str, type, lowercase);
        if (ref == null)
        {
            return null;
        }
        nameCache.put(str, ref);
        return ref;
    }

    /**
     * Requires nameCache to exist; only initNameCache creates it.
     */
    public void putRef(String refName, SheetReference ref)
    {
        nameCache.put(refName, ref);
    }

    /**
     * Always creates the map, but fills it up front only in parse mode 1 or when there are fewer
     * than 10 sheets. Larger workbooks start with an empty map that is filled sheet by sheet on
     * demand. Because sheets are visited from the last, when two names are equal as map keys the
     * lower index is put last and wins.
     */
    private void initNameCache()
    {
        nameCache = MapFactory.createMap(true);
        if (parseMode == 1 || worksheets.getCount() < 10)
        {
            for (int i = worksheets.getCount() - 1; i > -1; i--)
            {
                nameCache.put(worksheets.get(i).getName(),
                              SheetReference.fromIndex((short)worksheets.getExternSheets().getSheetRangeIndex(
                                  worksheets.getSelfLinkIndex(), i, i, true)));
            }
            cachedNameCount = worksheets.getCount();
            // When the extern sheet table already has an error entry (not -1), it is cached under
            // "#REF!" and lazyNameCache is cleared. resolveRef then answers "#REF!" from the cache
            // instead of creating the entry.
            int errorIndex = worksheets.getExternSheets().getErrorIndex(worksheets.getSelfLinkIndex(), false);
            if (errorIndex != -1)
            {
                lazyNameCache = false;
                nameCache.put("#REF!", SheetReference.fromIndex((short)errorIndex));
            }
        }
    }

    /**
     * When the cache is complete (count equals sheet count), a miss returns null directly.
     * Otherwise the method falls back to indexOfSheet and caches a one-sheet reference, returning
     * null when no sheet has that name.
     */
    public SheetReference findRefByName(String name)
    {
        if (lazyNameCache && nameCache == null)
        {
            initNameCache();
        }
        if (cachedNameCount == worksheets.getCount())
        {
            return (SheetReference)nameCache.get(name);
        }
        Object obj = nameCache.get(name);
        if (obj != null)
        {
            return (SheetReference)obj;
        }
        int externSheetIndex = worksheets.indexOfSheet(name);
        if (externSheetIndex < 0)
        {
            return null;
        }
        SheetReference ref = SheetReference.fromIndex((short)worksheets.getExternSheets().getSheetRangeIndex(
            worksheets.getSelfLinkIndex(), externSheetIndex, externSheetIndex, true));
        nameCache.put(name, ref);
        cachedNameCount++;
        return ref;
    }

    /**
     * Drops cached entries that point at link index excelIndex or higher. In nameCache this uses
     * the low 16 bits of each reference's extern sheet linkIndex; in externalLinkCache it uses the
     * stored index. Keys are gathered first and removed afterwards, because removing from a
     * HashMap while iterating its key set makes the iterator throw
     * ConcurrentModificationException.
     */
    void removeCachedRefsAtOrAbove(int excelIndex)
    {
        Object keys[] = null;
        int keysUsed = 0;
        if (nameCache != null)
        {
            for (Object key : nameCache.keySet())
            {
                ExternSheetEntry externRef = ((SheetReference)nameCache.get(key)).getExternSheet((ReferenceBase) this);
                if (externRef != null && (externRef.linkIndex & 0xffff) >= excelIndex)
                {
                    if (keysUsed == 0)
                    {
                        // The key array starts with up to 8 slots and doubles each time it fills,
                        // e.g. 8, 16, 32. It is reused for the second map.
                        keys = new Object[Math.min(nameCache.size(), 8)];
                    } else if (keysUsed == keys.length)
                    {
                        Object newKeys[] = new Object[keysUsed << 1];
                        System.arraycopy(keys, 0, newKeys, 0, keysUsed);
                        keys = newKeys;
                    }
                    keys[keysUsed++] = key;
                }
            }
            if (keysUsed > 0)
            {
                for (keysUsed--; keysUsed > -1; keysUsed--)
                {
                    nameCache.remove(keys[keysUsed]);
                }
            }
        }
        if (externalLinkCache != null)
        {
            keysUsed = 0;
            for (Object key : externalLinkCache.keySet())
            {
                if (((Integer)externalLinkCache.get(key)).intValue() >= excelIndex)
                {
                    if (keysUsed == 0)
                    {
                        // Reuses the array from the first pass if one was made; entries beyond
                        // keysUsed are simply overwritten or ignored.
                        if (keys == null)
                        {
                            keys = new Object[Math.min(externalLinkCache.size(), 8)];
                        }
                    } else if (keysUsed == keys.length)
                    {
                        Object newKeys[] = new Object[keysUsed << 1];
                        System.arraycopy(keys, 0, newKeys, 0, keysUsed);
                        keys = newKeys;
                    }
                    keys[keysUsed++] = key;
                }
            }
            if (keysUsed > 0)
            {
                for (keysUsed--; keysUsed > -1; keysUsed--)
                {
                    externalLinkCache.remove(keys[keysUsed]);
                }
            }
        }
    }

    /**
     * Removes nameCache entries whose reference resolves to exactly this ExternSheetEntry object,
     * compared by identity and not by equals. It uses the same gather-then-remove pattern as
     * removeCachedRefsAtOrAbove.
     */
    void removeCachedRefsFor(ExternSheetEntry externRef)
    {
        if (nameCache == null)
        {
            return;
        }
        Object keys[] = null;
        int keysUsed = 0;
        for (Object key : nameCache.keySet())
        {
            if (((SheetReference)nameCache.get(key)).getExternSheet((ReferenceBase) this) == externRef)
            {
                if (keysUsed == 0)
                {
                    keys = new Object[Math.min(nameCache.size(), 8)];
                } else if (keysUsed == keys.length)
                {
                    Object newKeys[] = new Object[keysUsed << 1];
                    System.arraycopy(keys, 0, newKeys, 0, keysUsed);
                    keys = newKeys;
                }
                keys[keysUsed++] = key;
            }
        }
        if (keysUsed > 0)
        {
            for (keysUsed--; keysUsed > -1; keysUsed--)
            {
                nameCache.remove(keys[keysUsed]);
            }
        }
    }

    /**
     * Returns the index of the external link that matches the link text. If nothing matches it
     * returns -2 when create is false, or the index of a newly appended link otherwise.
     */
    public int getExternalLinkIndex(String link, boolean create, String titleRef)
    {
        if (externalLinkCache == null)
        {
            externalLinkCache = new HashMap();
            // First call only: keys the workbook itself under its file name and path forms with
            // the self link index. It also derives workbookPath, the prefix used to make other
            // paths relative.
            workbookPath = workbook.getFileName();
            if (workbookPath != null)
            {
                // Paths are compared with backslashes only, so every stored and looked-up path is
                // converted the same way.
                workbookPath = workbookPath.replace('/', '\\');
                String fileName = PathHelper.getFileName(workbookPath);
                if (!StringUtil.endsWithName(workbookPath, fileName))
                {
                    externalLinkCache.put(fileName, worksheets.getSelfLinkIndex());
                    externalLinkCache.put(workbookPath, worksheets.getSelfLinkIndex());
                    // Cuts the file name's length off the end, e.g. C:\dir\book with file name
                    // book leaves C:\dir\. An empty remainder becomes null.
                    workbookPath =
                        workbookPath.substring(0, 0 + (workbookPath.length() - fileName.length()));
                    if (workbookPath.length() == 0)
                    {
                        workbookPath = null;
                    }
                } else
                {
                    externalLinkCache.put(fileName, worksheets.getSelfLinkIndex());
                    // Falls back to the base path, converted to backslashes and given a trailing
                    // backslash. The file name under that directory is also keyed.
                    workbookPath = worksheets.getBasePath();
                    if (workbookPath != null)
                    {
                        if (workbookPath.length() < 1)
                        {
                            workbookPath = null;
                        } else
                        {
                            workbookPath = workbookPath.replace('/', '\\');
                            if (workbookPath.charAt(workbookPath.length() - 1) != '\\')
                            {
                                workbookPath = workbookPath + "\\";
                            }
                            externalLinkCache.put(workbookPath + fileName, worksheets.getSelfLinkIndex());
                        }
                    }
                }
            } else
            {
                workbookPath = worksheets.getBasePath();
                if (workbookPath != null)
                {
                    if (workbookPath.length() < 1)
                    {
                        workbookPath = null;
                    } else
                    {
                        workbookPath = workbookPath.replace('/', '\\');
                        if (workbookPath.charAt(workbookPath.length() - 1) != '\\')
                        {
                            workbookPath = workbookPath + "\\";
                        }
                    }
                }
            }
            // Each external workbook link with a non-blank path is keyed by its path. The key is
            // relative to workbookPath when the path starts with it.
            ExternalLinkCollection links = worksheets.getExternalLinks();
            for (int i = links.getCount() - 1; i > -1; i--)
            {
                ExternalLink link2 = links.get(i);
                if (link2.isExternalWorkbook())
                {
                    String link2Url = link2.getPath();
                    if (!StringUtil.isBlank(link2Url))
                    {
                        link2Url = link2Url.replace('/', '\\');
                        if (workbookPath != null && link2Url.startsWith(workbookPath))
                        {
                            externalLinkCache.put(link2Url.substring(workbookPath.length()), i);
                        } else
                        {
                            externalLinkCache.put(link2Url, i);
                        }
                    }
                    // Parse mode 1 also keys links by a bracketed, DoubleFormatter-formatted
                    // number. With file format 16, links before the self link use i + 1 instead of
                    // i, so link 0 gets the formatted value of 1 there.
                    if (parseMode == 1)
                    {
                        if (fileFormat == 16 && i < worksheets.getSelfLinkIndex())
                        {
                            externalLinkCache.put("[" + DoubleFormatter.format(i + 1) + "]", i);
                        } else
                        {
                            externalLinkCache.put("[" + DoubleFormatter.format(i) + "]", i);
                        }
                    }
                }
            }
        }
        // Drops an 8-character file URL prefix, written with forward or back slashes, before any
        // lookup.
        if (link.startsWith("file:///") || link.startsWith("file:\\\\\\"))
        {
            link = link.substring(8);
        }
        // Lookups go from most to least literal and the first hit wins: as given, then with
        // slashes turned into backslashes unless it is a URL, then relative to workbookPath, and
        // finally through ExternalLink.normalizePath.
        Object obj = externalLinkCache.get(link);
        if (obj != null)
        {
            return ((Integer)obj).intValue();
        }
        if (!ExternalLink.isUrl(link))
        {
            link = link.replace('/', '\\');
        }
        obj = externalLinkCache.get(link);
        if (obj != null)
        {
            return ((Integer)obj).intValue();
        }
        if (workbookPath != null && link.startsWith(workbookPath))
        {
            link = link.substring(workbookPath.length());
            obj = externalLinkCache.get(link);
            if (obj != null)
            {
                return ((Integer)obj).intValue();
            }
        }
        int i = 1;
        // True when the link has no backslash at all. It is passed to normalizePath and, for a
        // created link, selects the alternative pathType value.
        boolean foundSlash = link.indexOf('\\') == -1;
        String link2Str = ExternalLink.normalizePath(link, 0, foundSlash);
        obj = externalLinkCache.get(link2Str);
        if (obj != null)
        {
            return ((Integer)obj).intValue();
        }
        if (!create)
        {
            return -2;
        }
        // A created link is of type 0 and named with the normalized text. It is appended at the
        // end, so its index is the old count, and cached under both the looked-up and the
        // normalized form so later lookups in either form hit.
        ExternalLinkCollection links = worksheets.getExternalLinks();
        ExternalLink link2 = new ExternalLink();
        link2.setType(0);
        if (foundSlash)
        {
            link2.pathType = "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing";
        }
        link2.setLinkName(link2Str);
        int index = links.getCount();
        links.add(link2);
        externalLinkCache.put(link, index);
        externalLinkCache.put(link2Str, index);
        return index;
    }

    /**
     * Searches links from the last for type 3 or 4 whose link name matches externName by
     * StringUtil.endsWithName. If none matches, it either appends a type 3 link with a sheet range
     * from 65534 to 65534, or, when create is false, returns a reference built from the name
     * alone.
     */
    public SheetReference getExternalRef(String externName, boolean create)
    {
        ExternalLinkCollection links = worksheets.getExternalLinks();
        for (int i = links.getCount() - 1; i > -1; i--)
        {
            ExternalLink link = links.get(i);
            if ((link.getType() == 3 || link.getType() == 4) &&
                StringUtil.endsWithName(link.getLinkName(), externName))
            {
                return SheetReference.fromIndex((short)worksheets.getExternSheets().getLinkIndex(i, true));
            }
        }
        if (create)
        {
            ExternalLink link = new ExternalLink(3);
            link.setLinkName(externName);
            links.add(link);
            return SheetReference.fromIndex((short)worksheets.getExternSheets().addSheetRange(links.getCount() - 1,
                                                                                              65534,
                                                                                              65534));
        } else
        {
            return SheetReference.fromName(externName);
        }
    }

    /**
     * Finds the last link of type 5. If there is none, it creates one with an empty name and the
     * 65534 to 65534 sheet range when canCreate is set, and otherwise returns
     * SheetReference.createDefault().
     */
    public SheetReference getWholeRowRef(boolean canCreate)
    {
        ExternalLinkCollection links = worksheets.getExternalLinks();
        for (int i = links.getCount() - 1; i > -1; i--)
        {
            ExternalLink link = links.get(i);
            if (link.getType() == 5)
            {
                return SheetReference.fromIndex((short)worksheets.getExternSheets().getLinkIndex(i, true));
            }
        }
        if (canCreate)
        {
            ExternalLink link = new ExternalLink(5);
            link.setLinkName("");
            links.add(link);
            return SheetReference.fromIndex((short)worksheets.getExternSheets().addSheetRange(links.getCount() - 1,
                                                                                              65534,
                                                                                              65534));
        } else
        {
            return SheetReference.createDefault();
        }
    }

    /**
     * Checks namedFunctionCache first. A cached node is used as is when lookupAll is set, when it
     * carries no sheet reference, or when its link has a blank name. In any other case the links
     * are searched again.
     */
    public FormulaNode getNamedRange(String name)
    {
        if (namedFunctionCache != null)
        {
            FormulaNode range = (FormulaNode)namedFunctionCache.get(name);
            if (range != null)
            {
                if (lookupAll)
                {
                    return range;
                }
                SheetReference ref = NameResolver.getSheetReference(range);
                if (ref == null)
                {
                    return range;
                }
                ExternSheetEntry externRef = ref.getExternSheet((ReferenceBase) this);
                if (externRef == null || StringUtil.isBlank(
                    worksheets.getExternalLinks().get(externRef.linkIndex & 0xffff).getLinkName()))
                {
                    return range;
                }
            }
        }

        ExternalLinkCollection links = worksheets.getExternalLinks();
        int count = links.getCount();
        // Scans links in index order and considers only add-ins and external workbooks; when
        // lookupAll is false, it also skips those with a non-blank link name. The first external
        // name whose FunctionTable name equals the requested name, ignoring case, is turned into a
        // node and cached.
        for (int linkInd = 0; linkInd < count; linkInd++)
        {
            ExternalLink externTable = links.get(linkInd);
            if ((!externTable.isAddIn() && !externTable.isExternalWorkbook()) ||
                (!lookupAll && !StringUtil.isBlank(externTable.getLinkName())))
            {
                continue;
            }
            ArrayList rangeNames = externTable.getNames();
            int size = rangeNames.size();
            if (size < 1)
            {
                continue;
            }
            for (int i = 0; i < size; i++)
            {
                ExternalName extName = (ExternalName)rangeNames.get(i);
                if (StringComparer.equalsIgnoreCase(FunctionTable.nameOf(extName.getIndex()), name))
                {
                    // The node refers to the link's sheet range 65534 to 65534 and to the name's
                    // position i within that link.
                    FormulaNode formula = NameResolver.createNameNode(
                        SheetReference.fromIndex((short)worksheets.getExternSheets().getSheetRangeIndex(linkInd, 65534, 65534, true)), i);
                    if (namedFunctionCache == null)
                    {
                        namedFunctionCache = new HashMap(8);
                    }
                    namedFunctionCache.put(name, formula);
                    return formula;
                }
            }
        }
        return null;
    }

    /**
     * Creates the cache on demand; a later put for the same name replaces the earlier node.
     */
    public void putNamedRange(String name, FormulaNode formula)
    {
        if (namedFunctionCache == null)
        {
            namedFunctionCache = new HashMap(8);
        }
        namedFunctionCache.put(name, formula);
    }

    /**
     * Returns the reference for the last add-in link. If there is none, it creates a type 2 link
     * with the 65534 to 65534 range when canCreate is set, and otherwise returns
     * SheetReference.createEmpty().
     */
    public SheetReference getWholeColumnRef(boolean canCreate)
    {
        ExternalLinkCollection links = worksheets.getExternalLinks();
        for (int i = links.getCount() - 1; i > -1; i--)
        {
            ExternalLink link = links.get(i);
            if (link.isAddIn())
            {
                return SheetReference.fromIndex((short)worksheets.getExternSheets().getLinkIndex(i, true));
            }
        }
        if (canCreate)
        {
            ExternalLink link = new ExternalLink();
            link.setType(2);
            links.add(link);
            return SheetReference.fromIndex((short)worksheets.getExternSheets().addSheetRange(links.getCount() - 1,
                                                                                              65534,
                                                                                              65534));
        } else
        {
            return SheetReference.createEmpty();
        }
    }

    /**
     * Lets the extern sheet table create its error entry for the self link, caches it under
     * "#REF!" and clears lazyNameCache so later lookups take the cached entry. Requires nameCache
     * to exist.
     */
    private SheetReference createRefErrorRef()
    {
        SheetReference ref = SheetReference.fromIndex((short)worksheets.getExternSheets().getErrorIndex(worksheets.getSelfLinkIndex(), true));
        lazyNameCache = false;
        nameCache.put("#REF!", ref);
        return ref;
    }

    /**
     * Maps "#" plus a localized table row keyword to a single bit: 1 for the all keyword, 2 for
     * headers, 4 for data, 8 for totals and 16 for current. An unknown literal records an error
     * naming it and returns 0x11.
     */
    byte getErrorCode(String literal)
    {
        if (tableRowTypeCache == null)
        {
            tableRowTypeCache = MapFactory.createDefaultMap();
            GlobalizationSettings loc = workbook.getSettings().getGlobalizationSettings();
            tableRowTypeCache.put("#" + loc.getTableRowTypeOfAll(), (byte)(0x1 << 0));
            tableRowTypeCache.put("#" + loc.getTableRowTypeOfHeaders(), (byte)(0x1 << 1));
            tableRowTypeCache.put("#" + loc.getTableRowTypeOfData(), (byte)(0x1 << 2));
            tableRowTypeCache.put("#" + loc.getTableRowTypeOfTotals(), (byte)(0x1 << 3));
            tableRowTypeCache.put("#" + loc.getTableRowTypeOfCurrent(), (byte)(0x1 << 4));
        }
        Object result = tableRowTypeCache.get(literal);
        if (result == null)
        {
            StringBuilder msg = new StringBuilder();
            msg.append(StringDecoder.decode(new byte[]{}));
            msg.append(literal);
            pushError(msg);
            return (byte)0x11;
        }
        return (Byte)result;
    }

    /**
     * Searches each sheet's list objects in sheet order and returns the first whose internal name
     * equals tableName ignoring case, or null.
     */
    ListObject findListObjectByName(String tableName)
    {
        for (Worksheet sheet : worksheets)
        {
            if (!sheet.hasListObjects())
                continue;
            for (ListObject listObject : sheet.listObjects)
            {
                if (StringComparer.equalsIgnoreCase(listObject.getInternalName(), tableName))
                {
                    return listObject;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first list object on the current sheet whose bounds contain the inherited row
     * and column, inclusive on all four sides. Returns null when there is no sheet or it has no
     * list objects.
     */
    ListObject findListObjectAtCell()
    {
        if (worksheet == null || !worksheet.hasListObjects())
        {
            return null;
        }
        for (ListObject listObject : worksheet.listObjects)
        {
            if (listObject.getStartRow() <= row &&
                listObject.getStartColumn() <= column &&
                listObject.getEndRow() >= row &&
                listObject.getEndColumn() >= column)
            {
                return listObject;
            }
        }
        return null;
    }

    /**
     * Runs emission on a node that is already parsed. prepare may return a replacement node, then
     * begin sets up the writer and emit writes into it. Null from either pass yields null.
     * sourceChars must be the array the node's ranges point into, because nodes built from ranges
     * read their text from it.
     */
    byte[] compileToBytes(FormulaNode node, char[] sourceChars, boolean includeSum)
    {
        TokenWriter emitter = new TokenWriter();
        FormulaNode normalized = node.prepare(sourceChars, this, emitter);
        if (normalized == null)
        {
            return null;
        }
        emitter.begin(this, includeSum);
        if (normalized.emit(sourceChars, this, emitter) == null)
        {
            return null;
        }
        return emitter.bytes;
    }

    byte[] parseToBytes(String formula)
    {
        return parseFormulaBytes(formula, false);
    }

    /**
     * A blank formula is reported and returns null before toCharArray, so chars[0] always exists
     * below. A leading '=' is skipped by starting the scan at offset 1. The second argument is
     * forwarded as includeSum.
     */
    byte[] parseFormulaBytes(String formula, boolean trimLeadingEquals)
    {
        if (StringUtil.isBlank(formula))
        {
            popOperandError(StringDecoder.decode(new byte[]{}));
            return null;
        }
        char[] chars = formula.toCharArray();
        return compileChars(chars, chars[0] == '=' ? 1 : 0, chars.length, trimLeadingEquals);
    }

    /**
     * offset and length are the start and exclusive end indexes into sourceChars, as
     * parseFormulaBytes passes them (1 or 0, then chars.length).
     */
    byte[] compileChars(char[] sourceChars, int offset, int length, boolean includeSum)
    {
        setInput(sourceChars, offset, length);
        FormulaNode node = parseTokens();
        if (node == null)
        {
            return null;
        }
        TokenWriter emitter = new TokenWriter();
        node = node.prepare(sourceChars, this, emitter);
        if (node == null)
        {
            return null;
        }
        emitter.begin(this, includeSum);
        if (node.emit(sourceChars, this, emitter) == null)
        {
            return null;
        }
        return emitter.bytes;
    }

    /**
     * Parses into a node tree without emitting any bytes.
     */
    FormulaNode tokenizeChars(char[] sourceChars, int offset, int length)
    {
        setInput(sourceChars, offset, length);
        return parseTokens();
    }

    /**
     * Must run before each scan. It clears the operand stack and every pending token and number
     * field, and points the scanner at the new range.
     */
    private void setInput(char[] sourceChars, int offset, int length)
    {
        bracketed = false;
        spaceSeen = false;
        quoteFlag = false;
        errorFlag = false;
        operandStack.clear();
        stringBuffer = null;
        inString = false;
        formulaChars = sourceChars;
        formulaLength = length;
        charIndex = offset;
        tokenStart = offset;
        resetNumberState();
    }

    /**
     * Returns the number fields to their no-number values of -1 or 0. It is called after a number
     * is pushed and whenever a started number turns out to be part of a name, e.g. at the A in
     * 12A, where the token 12A is later pushed as a name.
     */
    private void resetNumberState()
    {
        inNumber = false;
        digitCount = 0;
        integerPart = -1L;
        exponentDigitsSkipped = 0;
        fractionPart = -1L;
        fractionDigitCount = 0;
        exponent = -1;
        exponentNegative = false;
    }

    /**
     * Single pass over formulaChars. Characters outside quotes and brackets act as operators or
     * separators, while inside them they only extend the current token. Names and numbers are not
     * pushed when they start; flushNumber pushes them when a following delimiter ends the raw
     * token at charIndex. Returns the root node, or null on failure.
     */
    private FormulaNode parseTokens()
    {
        // Each quote and bracket state is 0 or 1. A case treats its character specially only when
        // all three states are 0.
        int inDoubleQuotes = 0;
        int inSingleQuotes = 0;
        int inBrackets = 0;
        boolean inArray = false;
        // 1 for formula types 10, 11 and 12. It lets a closing single quote end the name without a
        // following separator, and stops a quote inside brackets from acting as an escape.
        int isInit = formulaType != 11 && formulaType != 12 && formulaType != 10 ? 0 : 1;
        // Encoded padding (built with WhitespaceInfo) that is waiting to be attached to the next
        // token or operator; 0 means none.
        int spaces = 0;
        while (charIndex < formulaLength)
        {
            switch (formulaChars[charIndex])
            {
                case '\n':
                    // Outside quotes and brackets, a line break ends the pending token and
                    // swallows the whole run of CR and LF characters. The LF count is kept as
                    // padding only when preservePaddingSpaces is on and the scan is not inside an
                    // array literal.
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            // When nothing was pending to take the padding, the spaces seen so far
                            // are carried across the line break by WhitespaceInfo.carry instead of
                            // being dropped.
                            spaces = WhitespaceInfo.carry(spaces);
                        }
                        int newlines = formulaChars[charIndex] == '\n' ? 1 : 0;
                        // On reaching a character that is not a line break, tokenStart moves there
                        // and charIndex steps back one so the loop's own increment lands on it.
                        while (++charIndex < formulaLength)
                        {
                            if (formulaChars[charIndex] == '\n')
                            {
                                newlines++;
                                continue;
                            }
                            if (formulaChars[charIndex] != '\r')
                            {
                                tokenStart = charIndex;
                                charIndex--;
                                break;
                            }
                        }
                        if (!inArray && preservePaddingSpaces && newlines > 0)
                        {
                            spaces = spaces == 0 ?
                                     WhitespaceInfo.fromCount(newlines, true) :
                                     WhitespaceInfo.append(spaces, newlines, true);
                        }
                        break;
                    }
                    // Inside quotes or brackets, only buffered text needs the LF appended; a raw
                    // range token already covers it as part of the source slice.
                    if (inString && formulaChars[charIndex] == '\n')
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                    }
                    break;
                case '\r':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            spaces = WhitespaceInfo.carry(spaces);
                        }
                        // A run that starts with CR counts only its LF characters, so CRLF counts
                        // as one line.
                        int newlines = 0;
                        while (++charIndex < formulaLength)
                        {
                            if (formulaChars[charIndex] == '\n')
                            {
                                newlines++;
                                continue;
                            }
                            if (formulaChars[charIndex] != '\r')
                            {
                                tokenStart = charIndex;
                                charIndex--;
                                break;
                            }
                        }
                        if (!inArray && preservePaddingSpaces && newlines > 0)
                        {
                            spaces = spaces == 0 ?
                                     WhitespaceInfo.fromCount(newlines, true) :
                                     WhitespaceInfo.append(spaces, newlines, true);
                        }
                        break;
                    }
                    // Inside quotes or brackets, a CR forces buffered mode and is never appended,
                    // so it drops out of the token's text. For example, a quoted a, CR, LF, b
                    // yields a, LF, b.
                    if (!inString)
                    {
                        startStringToken();
                    }
                    break;
                case ' ':
                    // Outside quotes and brackets, a space ends the pending token. The rest of the
                    // whitespace run is then examined to decide whether it acts as the
                    // intersection operator or is only padding.
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            spaces = WhitespaceInfo.carry(spaces);
                        }
                        charIndex++;
                        // A space that is the last character is skipped without further checks.
                        if (charIndex == formulaLength)
                        {
                            charIndex--;
                            break;
                        }
                        // a run of spaces between two operands is the intersection operator
                        int notIntersection = operandStack.size() == 0 ? 1 : 0;
                        // notIntersection starts at 1 when the stack holds nothing to intersect
                        // with. The switch below also sets it when the run reaches the end of
                        // input or the next character is an operator, quote or brace, so A1 + B1
                        // has no intersection while A1 B1 may have one.
                        int newlines = 0;
                        int spaceCount = 0;
                        while (true)
                        {
                            switch (formulaChars[charIndex])
                            {
                                case '\n':
                                    newlines++;
                                    // A line break resets spaceCount, so only the spaces after the
                                    // last LF are recorded as spaces.
                                    spaceCount = 0;
                                    charIndex++;
                                    if (charIndex == formulaLength)
                                    {
                                        notIntersection = 1;
                                        break;
                                    }
                                    continue;
                                case '\r':
                                    charIndex++;
                                    if (charIndex == formulaLength)
                                    {
                                        notIntersection = 1;
                                        break;
                                    }
                                    continue;
                                case ' ':
                                    spaceCount++;
                                    charIndex++;
                                    if (charIndex == formulaLength)
                                    {
                                        notIntersection = 1;
                                        break;
                                    }
                                    continue;
                                case '"':
                                case '%':
                                case '&':
                                case ')':
                                case '*':
                                case '+':
                                case ',':
                                case '-':
                                case '/':
                                case ':':
                                case ';':
                                case '<':
                                case '=':
                                case '>':
                                case '@':
                                case '^':
                                case '{':
                                case '}':
                                    notIntersection = 1;
                                    break;
                                case '.':
                                    // With the dot sheet separator, a '.' after the run also rules
                                    // out an intersection.
                                    if (dotSheetSeparator)
                                    {
                                        notIntersection = 1;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (notIntersection != 0)
                            {
                                if (charIndex == formulaLength)
                                {
                                    charIndex--;
                                    break;
                                }
                                // The first space was skipped before the loop, so it is counted
                                // back in whenever the run is padding rather than an operator. For
                                // example, three spaces before '+' give spaceCount 3.
                                spaceCount++;
                            } else
                            {
                                // A top item that is not an operand makes the run padding. An
                                // operand must have token class 32, or be of token type 31, to be
                                // intersected; any other operand also makes the run padding.
                                FormulaNode top = (FormulaNode)operandStack.peek();
                                if (!top.isOperand())
                                {
                                    notIntersection = 1;
                                } else if (top.getTokenClass() != 32)
                                {
                                    if (top.getTokenType() == 31)
                                    {
                                        if (operandStack.size() == 1)
                                        {
                                            int ignored = 1;
                                            break;
                                        }
                                        operandStack.pop();
                                        if (((FormulaNode)operandStack.peek()).getTokenType() != 17)
                                        {
                                            int ignored = 1;
                                        }
                                        operandStack.push(top);
                                        break;
                                    }
                                    notIntersection = 1;
                                }
                                if (notIntersection != 0)
                                {
                                    spaceCount++;
                                }
                            }
                            // Scanning resumes at the first character after the run. Padding is
                            // recorded only outside array literals and only when padding is
                            // preserved.
                            tokenStart = charIndex;
                            charIndex--;
                            if (!inArray && preservePaddingSpaces)
                            {
                                if (spaceCount != 0)
                                {
                                    if (newlines != 0)
                                    {
                                        if (spaces == 0)
                                        {
                                            // A mixed run records both counts. When the run is an
                                            // intersection, spaceCount leaves out the one space
                                            // that is the operator itself.
                                            spaces = WhitespaceInfo.fromCounts(newlines, spaceCount);
                                        } else
                                        {
                                            spaces = WhitespaceInfo.append(
                                                WhitespaceInfo.append(spaces, spaceCount, false), newlines, true);
                                        }
                                    } else
                                    {
                                        spaces = spaces == 0 ?
                                                 WhitespaceInfo.fromCount(spaceCount, false) :
                                                 WhitespaceInfo.append(spaces, spaceCount, false);
                                    }
                                } else if (newlines != 0)
                                {
                                    spaces = spaces == 0 ?
                                             WhitespaceInfo.fromCount(newlines, true) :
                                             WhitespaceInfo.append(spaces, newlines, true);
                                }
                            }
                            // In dot-separator mode the run becomes a whitespace operator node.
                            // Otherwise it becomes an intersect node that takes the padding with
                            // it, so spaces is cleared.
                            if (notIntersection == 0)
                            {
                                if (dotSheetSeparator)
                                {
                                    operandStack.push(OperatorNode.whitespace());
                                } else
                                {
                                    operandStack.push(OperatorNode.intersect().withSpaces(spaces));
                                    spaces = 0;
                                }
                            }
                            break;
                        }
                        break;
                    }
                    // Inside quotes or brackets, a space only needs appending for buffered text.
                    if (inString)
                    {
                        stringBuffer.append(' ');
                    }
                    break;
                case '!':
                case '\uff01':
                    // Sheet separator, also in its full-width form. It is an operator only when
                    // the dot is not the sheet separator. With nothing before it, formula type 2
                    // gets a missing-argument placeholder as the sheet, and other types report an
                    // error.
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0 && !dotSheetSeparator)
                    {
                        flushNumber(spaces);
                        spaces = 0;
                        if (dotSheetSeparator)
                        {
                            operandStack.push(OperatorNode.intersect());
                            break;
                        }
                        if (operandStack.size() < 1)
                        {
                            if (formulaType != 2)
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}) + "!'");
                                return null;
                            }
                            operandStack.push(MissingArgNode.INSTANCE);
                        }
                        operandStack.push(OperatorNode.sheetSeparator());
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('!');
                    }
                    break;
                case '"':
                    // A double quote while inside double quotes either starts an escaped pair or
                    // closes the literal.
                    if (inDoubleQuotes != 0)
                    {
                        charIndex++;
                        // Two quotes in a row stand for one quote character and force buffered
                        // text, e.g. "a""b" yields a"b.
                        if (charIndex < formulaLength && formulaChars[charIndex] == '"')
                        {
                            appendEscapedQuote();
                            break;
                        }
                        inDoubleQuotes = 0;
                        FormulaNode text;
                        if (inString)
                        {
                            // Literals longer than 255 characters are rejected. The check uses the
                            // buffered text length, or the raw range length, where the limit is
                            // 256 for the same content.
                            if (stringBuffer.length() > 255)
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}));
                                return null;
                            }
                            text = StringNode.fromText(DateConverter.toText(stringBuffer));
                            inString = false;
                        } else
                        {
                            // the length includes the closing quote
                            if (charIndex - tokenStart > 256)
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}));
                                return null;
                            }
                            // Raw literals point into the source: they start just after the
                            // opening quote and run for charIndex - tokenStart - 1 characters.
                            text = StringNode.fromRange(tokenStart, charIndex - tokenStart - 1);
                        }
                        if (spaces != 0)
                        {
                            text = text.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(text);
                        // tokenStart moves past the closing quote, and charIndex steps back so the
                        // loop increment resumes right after it.
                        tokenStart = charIndex;
                        charIndex--;
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                        break;
                    }
                    if (inSingleQuotes == 0 && inBrackets == 0)
                    {
                        // An opening quote must start a token, so text such as ab"c" is an error.
                        // tokenStart is moved past the quote so the literal's range leaves it out.
                        if (tokenStart != charIndex)
                        {
                            popOperandError(StringDecoder.decode(new byte[]{}) + "\"'");
                            return null;
                        }
                        tokenStart++;
                        inDoubleQuotes = 1;
                    }
                    break;
                case '#':
                    // Outside quotes and brackets, '#' either starts an error literal or, after an
                    // operand, acts as a postfix operator that wraps the operand in the function
                    // at table index 605.
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // With the dot separator, a '#' may follow a single '$' or '.', or the
                        // pair '.$', at the token start. Anything longer or different is an error,
                        // and a number started by those characters is dropped.
                        if (dotSheetSeparator && tokenStart != charIndex)
                        {
                            if (tokenStart < charIndex - 2)
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}) + "#'");
                                return null;
                            }
                            if (tokenStart == charIndex - 1)
                            {
                                if (formulaChars[tokenStart] != '$' && formulaChars[tokenStart] != '.')
                                {
                                    popOperandError(StringDecoder.decode(new byte[]{}) + "#'");
                                    return null;
                                }
                                if (inNumber)
                                {
                                    resetNumberState();
                                }
                            } else if (formulaChars[tokenStart] != '.' || formulaChars[tokenStart + 1] != '$')
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}) + "#'");
                                return null;
                            }
                            tokenStart = charIndex;
                        }
                        int hashIndex = charIndex;
                        if (localizedErrors)
                        {
                            // The localized texts are fetched once per parser. If each lookup
                            // returns its key unchanged, the array is left empty and no localized
                            // matching takes place.
                            if (errorValues == null)
                            {
                                GlobalizationSettings loc = workbook.getSettings().getGlobalizationSettings();
                                if ("#DIV/0!".equals(loc.getErrorValueString("#DIV/0!")) &&
                                    "#VALUE!".equals(loc.getErrorValueString("#VALUE!")) &&
                                    "#NAME?".equals(loc.getErrorValueString("#NAME?")) &&
                                    "#NULL!".equals(loc.getErrorValueString("#NULL!")) &&
                                    "#NUM!".equals(loc.getErrorValueString("#NUM!")) &&
                                    "".equals(loc.getErrorValueString("")) &&
                                    "#REF!".equals(loc.getErrorValueString("#REF!")))
                                {
                                    errorValues = new char[0][];
                                } else
                                {
                                    // The texts are upper-cased because matchLocalized compares
                                    // them with upper-cased formula characters. Their order fixes
                                    // which error each index yields.
                                    errorValues = new char[][] {
                                        loc.getErrorValueString("#DIV/0!").toUpperCase().toCharArray(),
                                        loc.getErrorValueString("").toUpperCase().toCharArray(),
                                        loc.getErrorValueString("#NAME?").toUpperCase().toCharArray(),
                                        loc.getErrorValueString("#NULL!").toUpperCase().toCharArray(),
                                        loc.getErrorValueString("#NUM!").toUpperCase().toCharArray(),
                                        loc.getErrorValueString("#REF!").toUpperCase().toCharArray(),
                                        loc.getErrorValueString("#VALUE!").toUpperCase().toCharArray()
                                    };
                                }
                            }
                            // A match has already pushed the error constant and moved charIndex
                            // past it; any pending padding is attached to it here.
                            if (errorValues.length > 0 && matchLocalizedError() && spaces != 0)
                            {
                                FormulaNode error = (FormulaNode)operandStack.pop();
                                operandStack.push(error.withSpaces(spaces));
                                spaces = 0;
                            }
                        } else if (charIndex + 4 <= formulaLength && matchErrorLiteral() && spaces != 0)
                        {
                            FormulaNode error = (FormulaNode)operandStack.pop();
                            operandStack.push(error.withSpaces(spaces));
                            spaces = 0;
                        }
                        // A matched literal must begin a token, so text such as A#N/A is rejected.
                        // Otherwise scanning resumes right after the literal.
                        if (charIndex != hashIndex)
                        {
                            if (tokenStart != hashIndex)
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}) + "#'");
                                return null;
                            }
                            tokenStart = charIndex;
                            charIndex--;
                            break;
                        }
                        // No error literal matched. The pending token is flushed, and the operand
                        // before '#' is taken with popOperand(0), which leaves every operator with
                        // a precedence number above 0 on the stack.
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        }
                        FormulaNode operand = popOperand(0);
                        if (operand == null)
                        {
                            popOperandError(StringDecoder.decode(new byte[]{}) + "#'");
                            return null;
                        }
                        FormulaNode[] args = {operand};
                        // The operand becomes the only argument of a call to the function at table
                        // index 605. The call is pushed as a finished operand.
                        FormulaNode spill = FunctionNode.create(FunctionTable.nameOf(605), args, this);
                        if (spaces != 0)
                        {
                            spill = spill.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(spill);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('#');
                    }
                    break;
                case '%':
                    // Postfix percent. The operand is flushed and taken with popOperand(3), so
                    // operators with precedence numbers above 3 stay unresolved, and a percent
                    // node bound to that operand is pushed.
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        }
                        FormulaNode arg = popOperand(3);
                        if (arg == null)
                        {
                            popOperandError(StringDecoder.decode(new byte[]{}) + "%'");
                            return null;
                        }
                        UnaryNode op = UnaryNode.percent();
                        op.bindOperand(arg, this);
                        if (spaces != 0)
                        {
                            operandStack.push(op.withSpaces(spaces));
                            spaces = 0;
                            break;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('%');
                    }
                    break;
                case '&':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // Binary operators are pushed unbound, and popOperand attaches their
                        // operands later. Padding goes to the flushed operand when there was one,
                        // otherwise to the operator. The other binary operator cases below follow
                        // the same pattern.
                        FormulaNode op = OperatorNode.concat();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('&');
                    }
                    break;
                case '\'':
                    // A closing single quote is recognized by what follows it: a second quote is
                    // an escape, and a following separator makes the quoted text a name followed
                    // by a sheet separator.
                    if (inSingleQuotes != 0)
                    {
                        charIndex++;
                        // A quote at the end of input may close the name only for formula types 10
                        // to 12, or right after an item of token type -4.
                        if (charIndex == formulaLength)
                        {
                            if (isInit == 0 && (operandStack.size() <= 0 ||
                                                ((FormulaNode)operandStack.peek()).getTokenType() != -4))
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}) + " \"'\"");
                                return null;
                            }
                            charIndex--;
                            flushNumber(spaces);
                            spaces = 0;
                            inSingleQuotes = 0;
                            break;
                        }
                        if (formulaChars[charIndex] == '\'')
                        {
                            appendEscapedQuote();
                            break;
                        }
                        if (isInit != 0)
                        {
                            charIndex--;
                            if (flushNumber(spaces))
                            {
                                spaces = 0;
                            }
                            inSingleQuotes = 0;
                            break;
                        }
                        // Trace for 'My Sheet'!A1: at the closing quote, charIndex steps back so
                        // flushNumber pushes the range My Sheet and sets tokenStart to the '!'.
                        // Both indexes then move past the '!', a sheet separator is pushed, and A1
                        // starts a new token.
                        if (!dotSheetSeparator && CharClassifier.isSeparator(formulaChars[charIndex]) ||
                            dotSheetSeparator && formulaChars[charIndex] == '.')
                        {
                            charIndex--;
                            flushNumber(spaces);
                            spaces = 0;
                            inSingleQuotes = 0;
                            charIndex++;
                            tokenStart++;
                            operandStack.push(OperatorNode.sheetSeparator());
                            break;
                        }
                        // Trace for a quoted C:\dir\book followed by '#': the buffer becomes
                        // C:\dir\[book], with the bracket inserted after the last slash or
                        // backslash. A path that already ends in a slash gets "[]" appended
                        // instead.
                        if (dotSheetSeparator && formulaChars[charIndex] == '#')
                        {
                            // external link path: the file name is put into brackets
                            if (!inString)
                            {
                                charIndex--;
                                // Empty quotes before '#' just skip the '#' and any '$' after it,
                                // leaving the quote state closed.
                                if (charIndex == tokenStart)
                                {
                                    inSingleQuotes = 0;
                                    charIndex++;
                                    tokenStart = charIndex + 1;
                                    if (tokenStart < formulaLength && formulaChars[tokenStart] == '$')
                                    {
                                        charIndex++;
                                        tokenStart++;
                                    }
                                    break;
                                }
                                startStringToken();
                                charIndex++;
                            }
                            char ch = stringBuffer.charAt(stringBuffer.length() - 1);
                            if (ch != '/' && ch != '\\')
                            {
                                String stringValue = DateConverter.toText(stringBuffer);
                                int extBr = stringValue.lastIndexOf('/');
                                if (extBr < 0)
                                {
                                    extBr = stringValue.lastIndexOf('\\');
                                } else
                                {
                                    int extBr2 = stringValue.lastIndexOf('\\');
                                    if (extBr2 > extBr)
                                    {
                                        extBr = extBr2;
                                    }
                                }
                                stringBuffer.insert(extBr + 1, '[');
                                stringBuffer.append(']');
                            } else
                            {
                                stringBuffer.append("[]");
                            }
                            // After the '#', one '$' may be skipped, and the input must not end
                            // there. A further quote keeps the single-quote state open for the
                            // part that follows.
                            charIndex++;
                            if (charIndex == formulaLength)
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}) + " \"'\"");
                                return null;
                            }
                            if (formulaChars[charIndex] == '$')
                            {
                                charIndex++;
                                if (charIndex == formulaLength)
                                {
                                    popOperandError(StringDecoder.decode(new byte[]{}) + " \"'\"");
                                    return null;
                                }
                            }
                            if (formulaChars[charIndex] == '\'')
                            {
                                charIndex++;
                                break;
                            }
                            inSingleQuotes = 0;
                            break;
                        }
                        // Otherwise a closing quote is accepted only right after an item of token
                        // type -4; in that case the name is flushed without padding.
                        if (operandStack.size() > 0 &&
                            ((FormulaNode)operandStack.peek()).getTokenType() == -4)
                        {
                            charIndex--;
                            flushNumber(0);
                            spaces = 0;
                            inSingleQuotes = 0;
                            break;
                        }
                        popOperandError(StringDecoder.decode(new byte[]{}));
                        return null;
                    }
                    // Inside brackets (outside types 10 to 12), a quote escapes the next character
                    // when it is one of # ' @ [ ]. That character is kept in buffered text and the
                    // quote is dropped, e.g. [a'#b] reads a#b.
                    if (inBrackets != 0 && isInit == 0)
                    {
                        charIndex++;
                        if (charIndex == formulaLength)
                        {
                            popOperandError(StringDecoder.decode(new byte[]{}) + "['");
                            return null;
                        }
                        switch (formulaChars[charIndex])
                        {
                            case '#':
                            case '\'':
                            case '@':
                            case '[':
                            case ']':
                                appendEscapedQuote();
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('\'');
                        break;
                    }
                    if (inDoubleQuotes != 0)
                    {
                        break;
                    }
                    // Opening quote: normally it must start the token and is skipped. In dot mode
                    // a '$' before it is allowed and skipped with it when it is the whole token.
                    // Otherwise the only character allowed before it is '|' (possibly followed by
                    // '$'); the text then switches to buffered mode, keeping the '|' and dropping
                    // the quote.
                    inSingleQuotes = 1;
                    if (tokenStart != charIndex)
                    {
                        char ch = formulaChars[charIndex - 1];
                        if (dotSheetSeparator && ch == '$')
                        {
                            if (tokenStart == charIndex - 1)
                            {
                                tokenStart += 2;
                                break;
                            }
                            ch = formulaChars[charIndex - 2];
                        }
                        if (ch != '|')
                        {
                            popOperandError(StringDecoder.decode(new byte[]{}));
                            return null;
                        }
                        appendEscapedQuote();
                        stringBuffer.setCharAt(stringBuffer.length() - 1, '|');
                        break;
                    }
                    tokenStart++;
                    break;
                case '(':
                case '\uff08':
                    // Full-width parentheses act as parentheses only when localized errors are on
                    // in parse mode 3. Otherwise they go to handleChar like any other character.
                    if (localizedErrors && parseMode == 3 || formulaChars[charIndex] == '(')
                    {
                        if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                        {
                            // A pending name is flushed so it can become the function name. With
                            // nothing pending, tokenStart just moves past the '('.
                            if (tokenStart < charIndex)
                            {
                                if (flushNumber(spaces))
                                {
                                    spaces = 0;
                                }
                            } else
                            {
                                tokenStart++;
                            }
                            if (operandStack.size() > 0)
                            {
                                // An operand right before '(' makes this a function call, and the
                                // checks below decide which node becomes the function's name. A
                                // lone operand on an otherwise empty stack is always used as is.
                                FormulaNode name = (FormulaNode)operandStack.peek();
                                if (name.isOperand())
                                {
                                    operandStack.pop();
                                    // Takes any '@' marker on the name's slot, so it can be
                                    // applied if the name is bound into an operator below.
                                    boolean implicit = popArrayMarker();
                                    if (operandStack.size() < 1)
                                    {
                                        spaces = 0;
                                        operandStack.push(FunctionNode.begin(name));
                                        break;
                                    }
                                    if (name.getTokenType() == -1)
                                    {
                                        NameNode nameNode = (NameNode)name;
                                        // For a name whose kind mask equals this constant, any
                                        // pending item of type -4 is attached first by
                                        // applyPending. In dot mode a chain of such items is
                                        // instead re-read from the source as one name range
                                        // through closeQuotedSheetName.
                                        if (nameNode.getKindMask(formulaChars, this) == 13510798882111488L)
                                        {
                                            if (dotSheetSeparator)
                                            {
                                                if (operandStack.size() < 1)
                                                {
                                                    spaces = 0;
                                                    operandStack.push(FunctionNode.begin(name));
                                                    break;
                                                }
                                                if (((FormulaNode)operandStack.peek()).getTokenType() == -4)
                                                {
                                                    if (!closeQuotedSheetName())
                                                    {
                                                        return null;
                                                    }
                                                    spaces = 0;
                                                    operandStack.push(FunctionNode.begin(
                                                        NameNode.fromRange(tokenStart, charIndex - tokenStart)));
                                                    tokenStart = charIndex + 1;
                                                    break;
                                                }
                                            }
                                            FormulaNode qualified = applyPending(name);
                                            if (qualified == null)
                                            {
                                                return null;
                                            }
                                            spaces = 0;
                                            operandStack.push(FunctionNode.begin(qualified));
                                            break;
                                        }
                                        // A name that FunctionTable knows becomes a plain function
                                        // call.
                                        if (FunctionTable.findByName(nameNode.getText(formulaChars)) != null)
                                        {
                                            spaces = 0;
                                            operandStack.push(FunctionNode.begin(name));
                                            break;
                                        }
                                    } else if (allowStructuredFunctionCall && name.getTokenType() == -3 &&
                                               ((StructuredReferenceNode)name).getKindMask(formulaChars, this) == 13510798882111488L)
                                    {
                                        spaces = 0;
                                        operandStack.push(FunctionNode.begin(name));
                                        break;
                                    }
                                    // Otherwise the item below the name decides. A non-operator,
                                    // or an operator with a precedence number above 1, leaves the
                                    // name as is. An operator of precedence 1 or less is completed
                                    // with the name as its right operand and the operand below as
                                    // its left, and that operator becomes the function's name.
                                    FormulaNode previous = (FormulaNode)operandStack.peek();
                                    if (!previous.isOperator())
                                    {
                                        spaces = 0;
                                        operandStack.push(FunctionNode.begin(name));
                                        break;
                                    }
                                    OperatorNode operator = (OperatorNode)previous;
                                    if (operator.getPrecedence() > 1)
                                    {
                                        spaces = 0;
                                        operandStack.push(FunctionNode.begin(name));
                                        break;
                                    }
                                    operandStack.pop();
                                    if (implicit)
                                    {
                                        name = wrapImplicit(name);
                                        if (spaces != 0)
                                        {
                                            name = name.withSpaces(spaces);
                                            spaces = 0;
                                        }
                                    }
                                    if (!operator.setRightOperand(name, this))
                                    {
                                        return null;
                                    }
                                    if (operandStack.size() < 1)
                                    {
                                        StringBuilder msg = new StringBuilder();
                                        msg.append(StringDecoder.decode(new byte[]{}));
                                        msg.append(operator.getSymbol());
                                        msg.append('\'');
                                        pushError(msg);
                                        return null;
                                    }
                                    FormulaNode left = (FormulaNode)operandStack.pop();
                                    boolean leftImplicit = popArrayMarker();
                                    if (!left.isOperand())
                                    {
                                        StringBuilder msg = new StringBuilder();
                                        msg.append(StringDecoder.decode(new byte[]{}));
                                        msg.append(operator.getSymbol());
                                        msg.append('\'');
                                        pushError(msg);
                                        return null;
                                    }
                                    // Only operators with precedence above 0 have a pending item
                                    // of type -4 applied to their left operand first.
                                    if (operator.getPrecedence() > 0)
                                    {
                                        left = applyPending(left);
                                        if (left == null)
                                        {
                                            return null;
                                        }
                                    }
                                    if (leftImplicit)
                                    {
                                        left = wrapImplicit(left);
                                    }
                                    if (!operator.setLeftOperand(left, this))
                                    {
                                        return null;
                                    }
                                    operandStack.push(FunctionNode.begin(operator));
                                    break;
                                }
                            }
                            // With no operand before '(', it is a grouping parenthesis that
                            // carries the padding seen before it.
                            operandStack.push(UnaryNode.openParenthesis().withSpaces(spaces));
                            spaces = 0;
                            break;
                        }
                        if (inString)
                        {
                            stringBuffer.append('(');
                        }
                        break;
                    }
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        spaces = handleChar(inArray, formulaChars[charIndex], spaces);
                        if (spaces < 0)
                        {
                            return null;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                    }
                    break;
                case ')':
                case '\uff09':
                    if (localizedErrors && parseMode == 3 || formulaChars[charIndex] == ')')
                    {
                        if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                        {
                            if (flushNumber(spaces))
                            {
                                spaces = 0;
                            }
                            if (operandStack.size() < 1)
                            {
                                popOperandError(StringDecoder.decode(new byte[]{}) + ")'");
                                return null;
                            }
                            // A trailing item of type 15 before ')' is discarded. When padding is
                            // preserved, one space plus its own padding move to the closing
                            // parenthesis.
                            if (((FormulaNode)operandStack.peek()).getTokenType() == 15)
                            {
                                FormulaNode separator = (FormulaNode)operandStack.pop();
                                if (preservePaddingSpaces)
                                {
                                    spaces = WhitespaceInfo.append(spaces, 1, false);
                                    if (separator.getSpaces() != 0)
                                    {
                                        spaces = WhitespaceInfo.merge(spaces, separator.getSpaces());
                                    }
                                }
                            }
                            // popOperand(100) folds everything back to the nearest opener and
                            // closes it. Only a group (type 21) or a function call (type -7) may
                            // result, so a ')' that meets an open '[' or '{' is reported.
                            FormulaNode fn = popOperand(100);
                            if (fn == null)
                            {
                                return null;
                            }
                            if (fn.getTokenType() == 21)
                            {
                                if (spaces != 0)
                                {
                                    ((GroupNode)fn).setClosingSpaces(spaces);
                                    spaces = 0;
                                }
                            } else
                            {
                                if (fn.getTokenType() != -7)
                                {
                                    popOperandError(StringDecoder.decode(new byte[]{}) + ")'");
                                    return null;
                                }
                                if (spaces != 0)
                                {
                                    ((FunctionNode)fn).setClosingSpaces(spaces);
                                    spaces = 0;
                                }
                            }
                            operandStack.push(fn);
                            break;
                        }
                        if (inString)
                        {
                            stringBuffer.append(')');
                        }
                        break;
                    }
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        spaces = handleChar(inArray, formulaChars[charIndex], spaces);
                        if (spaces < 0)
                        {
                            return null;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                    }
                    break;
                case '*':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        FormulaNode op = OperatorNode.multiply();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('*');
                    }
                    break;
                case '+':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        FormulaNode op = OperatorNode.add();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('+');
                    }
                    break;
                case ',':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // The comma goes through handleChar, which compares it with the configured
                        // list and array separators, so its meaning depends on those settings.
                        spaces = handleChar(inArray, ',', spaces);
                        if (spaces < 0)
                        {
                            return null;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(',');
                    }
                    break;
                case '-':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        FormulaNode op = OperatorNode.subtract();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('-');
                    }
                    break;
                case '.':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // When the decimal separator is not '.', the dot is passed to handleChar
                        // like any configurable separator.
                        if (decimalSeparator != '.')
                        {
                            spaces = handleChar(inArray, '.', spaces);
                            if (spaces < 0)
                            {
                                return null;
                            }
                            break;
                        }
                        // In dot-separator mode, a '.' ending a token that is not a number is a
                        // sheet separator only if the token starts with '$' or names an existing
                        // sheet. For example, Sheet2.A1 splits, while a.b stays one name when no
                        // sheet is called a. A token that starts with a quote never splits here.
                        if (dotSheetSeparator && !inNumber && tokenStart < charIndex)
                        {
                            if (inString)
                            {
                                if (stringBuffer.charAt(0) != '$' && !hasSheetName(DateConverter.toText(stringBuffer)))
                                {
                                    stringBuffer.append('.');
                                    break;
                                }
                            } else if (formulaChars[tokenStart] == '\'' ||
                                       formulaChars[tokenStart] != '$' &&
                                       !hasSheetName(new String(formulaChars, tokenStart, charIndex - tokenStart)))
                            {
                                break;
                            }
                            flushNumber(spaces);
                            spaces = 0;
                            operandStack.push(OperatorNode.sheetSeparator());
                            break;
                        }
                        // Otherwise the dot starts the fraction of a number, or stays part of a
                        // name when a token is already pending.
                        startFraction();
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('.');
                    }
                    break;
                case '/':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        FormulaNode op = OperatorNode.divide();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('/');
                    }
                    break;
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // Digits extend a number only when the number began at the token start. Inside
                    // a name such as A1 they just extend the raw token.
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (inString)
                        {
                            stringBuffer.append(formulaChars[charIndex]);
                            break;
                        }
                        if (!inNumber)
                        {
                            if (tokenStart < charIndex)
                            {
                                break;
                            }
                            inNumber = true;
                        }
                        // After an E, the digits build the exponent with no digit limit.
                        if (exponent > -1)
                        {
                            exponent = exponent * 10 + (formulaChars[charIndex] - '0');
                            break;
                        }
                        // Fraction digits: leading zeros raise fractionDigitCount but not
                        // digitCount, and digits past the 15 kept ones are dropped. For example,
                        // 0.05 gives fractionPart 5 with fractionDigitCount 2.
                        if (fractionPart > -1L)
                        {
                            if (digitCount < 15)
                            {
                                if (fractionPart > 0L)
                                {
                                    fractionPart = fractionPart * 10L + (formulaChars[charIndex] - '0');
                                    digitCount++;
                                } else
                                {
                                    fractionPart = formulaChars[charIndex] - '0';
                                    if (fractionPart > 0L || digitCount > 0)
                                    {
                                        digitCount++;
                                    }
                                }
                                fractionDigitCount++;
                            }
                            break;
                        }
                        // Integer digits: after 15 kept digits, each further digit only raises
                        // exponentDigitsSkipped. So 1234567890123456789 keeps 123456789012345 and
                        // is later scaled by 10^4.
                        if (integerPart > 0L)
                        {
                            if (digitCount < 15)
                            {
                                integerPart = integerPart * 10L + (formulaChars[charIndex] - '0');
                                digitCount++;
                                break;
                            }
                            exponentDigitsSkipped++;
                            break;
                        }
                        // First digit, or a digit after leading zeros: a zero keeps integerPart at
                        // 0 without being counted.
                        integerPart = formulaChars[charIndex] - '0';
                        if (integerPart > 0L)
                        {
                            digitCount++;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                    }
                    break;
                case ':':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        FormulaNode op = OperatorNode.range();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(':');
                    }
                    break;
                case ';':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // With the dot sheet separator, ';' always pushes a separator. Otherwise
                        // handleChar interprets it.
                        if (dotSheetSeparator)
                        {
                            flushNumber(spaces);
                            spaces = 0;
                            operandStack.push(OperatorNode.separator());
                            break;
                        }
                        spaces = handleChar(inArray, ';', spaces);
                        if (spaces < 0)
                        {
                            return null;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(';');
                    }
                    break;
                case '<':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        }
                        // flushNumber has set tokenStart to charIndex + 1, so
                        // formulaChars[tokenStart] is the character after '<'. "<=" and "<>"
                        // consume that character. A '<' as the last character is an error.
                        if (tokenStart < formulaLength)
                        {
                            FormulaNode op;
                            if (formulaChars[tokenStart] == '=')
                            {
                                op = OperatorNode.lessOrEqual();
                                tokenStart++;
                                charIndex++;
                            } else if (formulaChars[tokenStart] == '>')
                            {
                                op = OperatorNode.notEqual();
                                tokenStart++;
                                charIndex++;
                            } else
                            {
                                op = OperatorNode.lessThan();
                            }
                            if (spaces != 0)
                            {
                                op = op.withSpaces(spaces);
                                spaces = 0;
                            }
                            operandStack.push(op);
                            break;
                        }
                        popOperandError(StringDecoder.decode(new byte[]{}) + "<'");
                        return null;
                    }
                    if (inString)
                    {
                        stringBuffer.append('<');
                    }
                    break;
                case '=':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        FormulaNode op = OperatorNode.equal();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('=');
                    }
                    break;
                case '>':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        }
                        // Same look-ahead as for '<': ">=" consumes the next character, and a '>'
                        // as the last character is an error.
                        if (tokenStart < formulaLength)
                        {
                            FormulaNode op;
                            if (formulaChars[tokenStart] == '=')
                            {
                                op = OperatorNode.greaterOrEqual();
                                tokenStart++;
                                charIndex++;
                            } else
                            {
                                op = OperatorNode.greaterThan();
                            }
                            if (spaces != 0)
                            {
                                op = op.withSpaces(spaces);
                                spaces = 0;
                            }
                            operandStack.push(op);
                            break;
                        }
                        popOperandError(StringDecoder.decode(new byte[]{}) + ">'");
                        return null;
                    }
                    if (inString)
                    {
                        stringBuffer.append('>');
                    }
                    break;
                case '@':
                    // '@' counts only at the start of a token; elsewhere it stays part of the raw
                    // token. A trailing item of type 15 is dropped first, then the stack size is
                    // recorded so the operand pushed next can later be wrapped in the function at
                    // table index 604.
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        if (inBrackets != 0 || charIndex != tokenStart)
                        {
                            break;
                        }
                        spaces = 0;
                        if (operandStack.size() > 0 &&
                            ((FormulaNode)operandStack.peek()).getTokenType() == 15)
                        {
                            operandStack.pop();
                        }
                        pushArrayMarker();
                        tokenStart++;
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                    }
                    break;
                case 'E':
                case 'e':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // E starts an exponent only inside a number that is not just a lone
                        // decimal separator, and only once. An E at the very end, a second E, or
                        // an E right after a lone separator turns the number back into a name
                        // token.
                        if (inNumber)
                        {
                            if (exponent <= -1 &&
                                (tokenStart != charIndex - 1 || formulaChars[tokenStart] != decimalSeparator))
                            {
                                exponent = 0;
                                charIndex++;
                                if (charIndex == formulaLength)
                                {
                                    resetNumberState();
                                    break;
                                }
                                // A '-' sets the sign and a '+' is skipped, both consumed by the
                                // loop increment. Any other character is stepped back over so it
                                // is read as the first exponent digit, as in 1E5.
                                if (formulaChars[charIndex] == '-')
                                {
                                    exponentNegative = true;
                                    break;
                                }
                                exponentNegative = false;
                                if (formulaChars[charIndex] != '+')
                                {
                                    charIndex--;
                                }
                                break;
                            }
                            resetNumberState();
                            break;
                        }
                        if (inString)
                        {
                            stringBuffer.append(formulaChars[charIndex]);
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                    }
                    break;
                case '[':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0)
                    {
                        // In dot-separator mode, brackets belong to external file names. At a
                        // token start the '[' is skipped; otherwise the token switches to buffered
                        // text, which leaves the bracket out.
                        if (dotSheetSeparator)
                        {
                            if (tokenStart == charIndex)
                            {
                                tokenStart++;
                                break;
                            }
                            if (!inString)
                            {
                                startStringToken();
                            }
                            break;
                        }
                        // Before a nested '[', the pending token's leading spaces are skipped.
                        if (inBrackets != 0 && tokenStart < charIndex && formulaChars[tokenStart] == ' ')
                        {
                            tokenStart++;
                            while (tokenStart < charIndex && formulaChars[tokenStart] == ' ')
                            {
                                tokenStart++;
                            }
                        }
                        flushNumber(spaces);
                        spaces = 0;
                        // A name just before '[' becomes the table of a new structured reference.
                        // If that name follows an open structured reference that has no specifier,
                        // the name becomes that reference's specifier and the reference is wrapped
                        // in a new one.
                        if (operandStack.size() > 0)
                        {
                            FormulaNode op = (FormulaNode)operandStack.peek();
                            if (op.getTokenType() == -1)
                            {
                                operandStack.pop();
                                if (operandStack.size() > 0 &&
                                    ((FormulaNode)operandStack.peek()).getTokenType() == -3)
                                {
                                    StructuredReferenceNode table = (StructuredReferenceNode)operandStack.peek();
                                    if (table.isOperand() && table.getSpecifier() == null)
                                    {
                                        table.setSpecifier(op);
                                        operandStack.push(new StructuredReferenceNode((FormulaNode)operandStack.pop()));
                                        inBrackets = 1;
                                        break;
                                    }
                                }
                                operandStack.push(new StructuredReferenceNode(op));
                                inBrackets = 1;
                                break;
                            }
                            if (op.isOperand() && op.getTokenType() == -3)
                            {
                                operandStack.push(new StructuredReferenceNode((FormulaNode)operandStack.pop()));
                                inBrackets = 1;
                                break;
                            }
                        }
                        // With nothing usable before it, the reference starts without a table.
                        operandStack.push(new StructuredReferenceNode(null));
                        inBrackets = 1;
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('[');
                    }
                    break;
                case ']':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0)
                    {
                        if (dotSheetSeparator)
                        {
                            if (tokenStart == charIndex)
                            {
                                tokenStart++;
                                break;
                            }
                            if (!inString)
                            {
                                startStringToken();
                            }
                            break;
                        }
                        flushNumber(spaces);
                        spaces = 0;
                        // Folds back to the innermost structured reference; anything else there is
                        // an error. A reference still lacking an operand receives MissingArgNode
                        // as its table, and in dot mode it is simplified before being pushed.
                        FormulaNode op = popOperand(100);
                        if (op == null)
                        {
                            return null;
                        }
                        if (op.getTokenType() != -3)
                        {
                            popOperandError(StringDecoder.decode(new byte[]{}) + "]'");
                            return null;
                        }
                        if (!op.isOperand())
                        {
                            ((StructuredReferenceNode)op).setTable(MissingArgNode.INSTANCE);
                        }
                        if (dotSheetSeparator)
                        {
                            op = ((StructuredReferenceNode)op).simplify();
                        }
                        inBrackets = 0;
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(']');
                    }
                    break;
                case '^':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        FormulaNode op = OperatorNode.power();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('^');
                    }
                    break;
                case '{':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // Opens an array literal. inArray makes handleChar treat separators as
                        // array separators until the matching '}'.
                        FormulaNode op = new ArrayNode();
                        if (flushNumber(spaces))
                        {
                            spaces = 0;
                        } else if (spaces != 0)
                        {
                            op = op.withSpaces(spaces);
                            spaces = 0;
                        }
                        operandStack.push(op);
                        inArray = true;
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('{');
                    }
                    break;
                case '}':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // Closes the last row without keeping padding for its last element;
                        // popOperand(100) must yield an array node (type 32).
                        flushNumber(0);
                        spaces = 0;
                        FormulaNode arg = popOperand(100);
                        if (arg == null)
                        {
                            return null;
                        }
                        if (arg.getTokenType() != 32)
                        {
                            popOperandError(StringDecoder.decode(new byte[]{}) + "}'");
                            return null;
                        }
                        inArray = false;
                        if (operandStack.size() < 1)
                        {
                            operandStack.push(arg);
                            break;
                        }
                        // A type 15 item just before the array is dropped, and its padding moves
                        // onto the array when padding is preserved.
                        if (((FormulaNode)operandStack.peek()).getTokenType() == 15)
                        {
                            FormulaNode empty = (FormulaNode)operandStack.pop();
                            if (preservePaddingSpaces)
                            {
                                arg = arg.withSpaces(WhitespaceInfo.SINGLE).withSpaces(empty.getSpaces());
                            }
                            if (operandStack.size() < 1)
                            {
                                operandStack.push(arg);
                                break;
                            }
                        }
                        ArrayNode arg2 = (ArrayNode)arg;
                        if (((FormulaNode)operandStack.peek()).getTokenType() == 32)
                        {
                            // consecutive array rows are merged into one array
                            ArrayList arrayList = new ArrayList(Math.min(16, operandStack.size()));
                            ListUtil.add(arrayList, arg2);
                            // Each row pushed by openArray sits below the next, and every row must
                            // have the same column count as the last one. Rows are collected from
                            // the last upwards and written back in source order. For
                            // {1,2;3,4;5,6}, the list holds rows 3, 2, 1 and array receives 1, 2,
                            // 3.
                            int columnCount = arg2.getRows()[0].length;
                            ArrayNode op = (ArrayNode)operandStack.pop();
                            while (true)
                            {
                                // A row of a different width, as in {1,2;3}, is reported.
                                if (op.getRows()[0].length != columnCount)
                                {
                                    popOperandError(StringDecoder.decode(new byte[]{}));
                                    return null;
                                }
                                ListUtil.add(arrayList, op);
                                if (operandStack.size() < 1)
                                {
                                    break;
                                }
                                FormulaNode nextOp = (FormulaNode)operandStack.pop();
                                if (nextOp.getTokenType() == 15)
                                {
                                    if (operandStack.size() < 1)
                                    {
                                        break;
                                    }
                                    nextOp = (FormulaNode)operandStack.pop();
                                }
                                if (nextOp.getTokenType() != 32)
                                {
                                    operandStack.push(nextOp);
                                    break;
                                }
                                op = (ArrayNode)nextOp;
                            }
                            FormulaNode[][] array = new FormulaNode[arrayList.size()][];
                            array[0] = op.getRows()[0];
                            for (int i = array.length - 1; i > 0; i--)
                            {
                                array[i] = ((ArrayNode)arrayList.get(array.length - i - 1)).getRows()[0];
                            }
                            arg = new ArrayNode(array);
                            if (op.getSpaces() != 0)
                            {
                                arg.withSpaces(op.getSpaces());
                            }
                        }
                        operandStack.push(arg);
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('}');
                    }
                    break;
                case '~':
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // In dot-separator mode with parse mode 1, '~' outside arrays pushes a
                        // separator. Otherwise handleChar decides.
                        if (!inArray && dotSheetSeparator && parseMode == 1)
                        {
                            flushNumber(0);
                            spaces = 0;
                            operandStack.push(OperatorNode.separator());
                            break;
                        }
                        spaces = handleChar(inArray, '~', spaces);
                        if (spaces < 0)
                        {
                            return null;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append('~');
                    }
                    break;
                default:
                    if (inSingleQuotes == 0 && inDoubleQuotes == 0 && inBrackets == 0)
                    {
                        // Any other character goes to handleChar, which treats it as a configured
                        // separator or lets it extend the current token.
                        spaces = handleChar(inArray, formulaChars[charIndex], spaces);
                        if (spaces < 0)
                        {
                            return null;
                        }
                        break;
                    }
                    if (inString)
                    {
                        stringBuffer.append(formulaChars[charIndex]);
                    }
                    break;
            }
            charIndex++;
        }
        // At the end, all quotes and brackets must be closed. The last token is flushed, and
        // popOperand(111), a level above every closer, folds the whole stack and reports any
        // opener still unclosed.
        if (inDoubleQuotes == 0 && inSingleQuotes == 0)
        {
            if (inBrackets != 0)
            {
                popOperandError(StringDecoder.decode(new byte[]{}) + "['");
                return null;
            }
            flushNumber(spaces);
            FormulaNode top = popOperand(111);
            // More than one item left after folding is reported as an error.
            if (operandStack.size() > 1)
            {
                popOperandError(StringDecoder.decode(new byte[]{}));
                return null;
            }
            return top;
        }
        popOperandError(StringDecoder.decode(new byte[]{}));
        return null;
    }

    /**
     * Interprets the configurable separator characters. In an array, the column separator pushes a
     * separator, the row separator ends the row through openArray, and the list separator is an
     * error; outside arrays, the list separator pushes a separator and the array separators are
     * errors. When two settings use the same character, the first check in this order wins.
     * Returns -1 on error, otherwise the padding still pending.
     */
    private int handleChar(boolean inArray, char ch, int spaces)
    {
        if (inArray)
        {
            if (arrayColumnSeparator == ch)
            {
                flushNumber(0);
                operandStack.push(OperatorNode.separator());
                return 0;
            }
            if (arrayRowSeparator == ch)
            {
                return openArray() ? 0 : -1;
            }
            if (decimalSeparator == ch)
            {
                startFraction();
                return spaces;
            }
            if (listSeparator == ch)
            {
                popOperandError(StringDecoder.decode(new byte[]{}) + ch + "' in array");
                return -1;
            }
        } else
        {
            if (listSeparator == ch)
            {
                // When nothing was flushed, the padding is returned so the next token can take it.
                boolean flushed = flushNumber(spaces);
                operandStack.push(OperatorNode.separator());
                return flushed ? 0 : spaces;
            }
            if (decimalSeparator == ch)
            {
                startFraction();
                return spaces;
            }
            if (arrayColumnSeparator == ch || arrayRowSeparator == ch)
            {
                addBadCharError();
                return -1;
            }
        }
        // Any other character ends a number begun before it, or is appended when the token is
        // buffered; in a raw token it simply becomes part of the range.
        if (inNumber)
        {
            resetNumberState();
        } else if (inString)
        {
            stringBuffer.append(ch);
        }
        return spaces;
    }

    /**
     * Starts the fractional part. At a token start it begins a number with integerPart 0, so .5
     * reads as 0.5. After other characters the separator stays part of a name. A second separator,
     * as in 1.2.3, ends number parsing and the token becomes a name.
     */
    private void startFraction()
    {
        if (!inNumber)
        {
            if (tokenStart < charIndex)
            {
                return;
            }
            inNumber = true;
            integerPart = 0L;
        }
        if (fractionPart > -1L)
        {
            resetNumberState();
            return;
        }
        fractionPart = 0L;
        fractionDigitCount = 0;
    }

    /**
     * Records an error message that includes the character at charIndex.
     */
    private void addBadCharError()
    {
        StringBuilder msg = new StringBuilder();
        msg.append(StringDecoder.decode(new byte[]{}));
        msg.append(formulaChars[charIndex]);
        msg.append(StringDecoder.decode(new byte[]{}));
        pushError(msg);
    }

    /**
     * Ends the current array row. The row is closed by popOperand(100), which must yield an array
     * node, and is pushed back below a fresh ArrayNode for the next row, so '}' later finds the
     * rows stacked in order.
     */
    private boolean openArray()
    {
        flushNumber(0);
        FormulaNode op = popOperand(100);
        if (op == null)
        {
            return false;
        }
        if (op.getTokenType() != 32)
        {
            StringBuilder msg = new StringBuilder();
            msg.append(StringDecoder.decode(new byte[]{}));
            msg.append(arrayRowSeparator);
            msg.append(StringDecoder.decode(new byte[]{}));
            pushError(msg);
            return false;
        }
        operandStack.push(op);
        operandStack.push(new ArrayNode());
        return true;
    }

    /**
     * Switches the pending token to buffered text by copying formulaChars from tokenStart up to,
     * but not including, charIndex. The caller decides whether the current character is appended.
     * A number in progress is abandoned, and one buffer is reused between tokens.
     */
    private void startStringToken()
    {
        if (inNumber)
        {
            resetNumberState();
        }
        if (stringBuffer == null)
        {
            stringBuffer = new StringBuilder(Math.min(16, formulaLength - tokenStart));
        } else
        {
            stringBuffer.setLength(0);
        }
        inString = true;
        stringBuffer.append(formulaChars, tokenStart, charIndex - tokenStart);
    }

    /**
     * Appends the character at charIndex as a literal. When buffering starts here, the copy stops
     * one character before charIndex, so the escaping character is left out. For example, for ab''
     * inside single quotes the buffer becomes ab'.
     */
    private void appendEscapedQuote()
    {
        if (inString)
        {
            stringBuffer.append(formulaChars[charIndex]);
            return;
        }
        if (inNumber)
        {
            resetNumberState();
        }
        if (stringBuffer == null)
        {
            stringBuffer = new StringBuilder(Math.min(16, formulaLength - tokenStart - 2));
        } else
        {
            stringBuffer.setLength(0);
        }
        inString = true;
        stringBuffer.append(formulaChars, tokenStart, charIndex - tokenStart - 1);
        stringBuffer.append(formulaChars[charIndex]);
    }

    /**
     * Used in dot mode when '(' follows a name that sits above items of type -4. It unwinds each
     * such item and the name below it, checking that the name is still spelled unchanged at its
     * source position and is not preceded by a quote. tokenStart moves back to the leftmost name,
     * so the caller can take the whole span up to '(' as one function name. Returns false after
     * reporting an error.
     */
    private boolean closeQuotedSheetName()
    {
        do
        {
            operandStack.pop();
            FormulaNode op = (FormulaNode)operandStack.peek();
            if (op.getTokenType() != -1)
            {
                return true;
            }
            NameNode ref = (NameNode)op;
            int nameStart = ref.getStart();
            if (nameStart > 0 && formulaChars[nameStart - 1] == '\'')
            {
                popOperandError(StringDecoder.decode(new byte[]{}) + ".'");
                return false;
            }
            if (!ref.isEscaped())
            {
                if (nameStart < 0)
                {
                    popOperandError(StringDecoder.decode(new byte[]{}) + ".'");
                    return false;
                }
                String str = ref.getText(formulaChars);
                if (nameStart + str.length() >= formulaLength && formulaChars[nameStart] != str.charAt(0))
                {
                    popOperandError(StringDecoder.decode(new byte[]{}) + ".'");
                    return false;
                }
                for (int i = 1; i < str.length(); i++)
                {
                    if (formulaChars[nameStart + i] != str.charAt(i))
                    {
                        popOperandError(StringDecoder.decode(new byte[]{}) + ".'");
                        return false;
                    }
                }
            }
            tokenStart = nameStart;
            operandStack.pop();
            if (operandStack.size() < 1)
            {
                return true;
            }
        } while (((FormulaNode)operandStack.peek()).getTokenType() == -4);
        return true;
    }

    /**
     * If the top item is an operator of type -4 with an operand below it, binds ref as its right
     * operand and that operand as its left, and returns the operator. Otherwise ref is returned
     * unchanged. Null means a binding failed or the left side was not an operand.
     */
    private FormulaNode applyPending(FormulaNode ref)
    {
        if (operandStack.size() < 2)
        {
            return ref;
        }
        FormulaNode op = (FormulaNode)operandStack.peek();
        if (op.getTokenType() != -4)
        {
            return ref;
        }
        operandStack.pop();
        OperatorNode branch = (OperatorNode)op;
        if (!branch.setRightOperand(ref, this))
        {
            return null;
        }
        FormulaNode sheet = (FormulaNode)operandStack.pop();
        if (!sheet.isOperand())
        {
            popOperandError(StringDecoder.decode(new byte[]{}) + "!'");
            return null;
        }
        if (!branch.setLeftOperand(sheet, this))
        {
            return null;
        }
        return branch;
    }

    /**
     * Records that the item pushed next will sit at index operandStack.size(). An outer pending
     * marker is saved first, so nested '@' prefixes unwind in order.
     */
    private void pushArrayMarker()
    {
        if (arrayMarker > -1)
        {
            arrayDepthStack.push(arrayMarker);
        }
        arrayMarker = operandStack.size();
    }

    /**
     * Called right after every pop. Returns true when the popped item came from the marked slot,
     * i.e. the stack size has dropped back to the marker, and then restores the outer marker. If
     * the stack shrank below the marker without a match, it logs and discards saved markers until
     * one is at or below the current size.
     */
    private boolean popArrayMarker()
    {
        if (arrayMarker < 0)
        {
            return false;
        }
        if (arrayMarker == operandStack.size())
        {
            arrayMarker = arrayDepthStack.size() > 0 ?
                          ((Integer)arrayDepthStack.pop()).intValue() : -1;
            return true;
        }
        if (arrayMarker > operandStack.size())
        {
            DebugLog.log(StringDecoder.decode(new byte[]{}));
            while (arrayDepthStack.size() > 0)
            {
                arrayMarker = (Integer)arrayDepthStack.pop();
                if (arrayMarker == operandStack.size())
                {
                    arrayMarker = arrayDepthStack.size() > 0 ?
                                  ((Integer)arrayDepthStack.pop()).intValue() : -1;
                    return true;
                }
                if (arrayMarker < operandStack.size())
                {
                    return false;
                }
            }
            arrayMarker = -1;
        }
        return false;
    }

    /**
     * Wraps the node in a one-argument call of the function at table index 604. It is used for
     * each operand that an '@' marker applies to.
     */
    private FormulaNode wrapImplicit(FormulaNode arg)
    {
        return FunctionNode.create(FunctionTable.nameOf(604), new FormulaNode[] { arg }, this);
    }

    /**
     * Pops and folds the top of operandStack into one node; precedence sets how far it goes.
     * Operators whose precedence number is above it stay on the stack (0 for '#', 3 for '%'); 100
     * folds back to the nearest opener and closes it; 111 folds everything and treats any opener
     * as unclosed. The fold walks right to left, with curStack holding the operator chain built so
     * far and arg the leftmost operand not yet attached.
     */
    private FormulaNode popOperand(int precedence)
    {
        if (operandStack.size() < 1)
        {
            StringBuilder msg = new StringBuilder();
            if (precedence <= 100)
            {
                msg.append(StringDecoder.decode(new byte[]{}));
                msg.append(formulaChars[charIndex]);
                msg.append('\'');
            } else
            {
                msg.append(StringDecoder.decode(new byte[]{}));
            }
            pushError(msg);
            return null;
        }
        FormulaNode arg = (FormulaNode)operandStack.pop();
        boolean arrayFlag = popArrayMarker();
        // A type 15 item on top is skipped, and the operand below it is taken instead, keeping any
        // '@' flag.
        if (arg.getTokenType() == 15)
        {
            if (operandStack.size() < 1)
            {
                popOperandError(StringDecoder.decode(new byte[]{}));
                return null;
            }
            arg = (FormulaNode)operandStack.pop();
            if (popArrayMarker())
            {
                arrayFlag = true;
            }
        }
        // The top item is not an operand. Apart from type 16 it must be an opener: at level 100 an
        // opener with no content, such as f(), is closed with no argument; otherwise nothing can
        // be returned.
        if (!arg.isOperand())
        {
            if (arg.getTokenType() != 16)
            {
                if (precedence > 100)
                {
                    StringBuilder msg = new StringBuilder();
                    msg.append(StringDecoder.decode(new byte[]{}));
                    arg.appendText(formulaChars, this, msg);
                    pushError(msg);
                    return null;
                }
                if (precedence == 100 && arg.close((FormulaNode)null, this))
                {
                    return arrayFlag ? wrapImplicit(arg) : arg;
                }
                return null;
            }
            // A type 16 item stays on the stack. When its precedence permits folding, the empty
            // slot before it becomes a missing argument.
            if (arrayFlag)
            {
                pushArrayMarker();
            }
            operandStack.push(arg);
            if (((OperatorNode)arg).getPrecedence() > precedence)
            {
                return null;
            }
            arg = MissingArgNode.INSTANCE;
            arrayFlag = false;
        }
        if (arrayFlag)
        {
            arg = wrapImplicit(arg);
        }
        // Nothing lies below the operand. That is fine for most levels, but level 100 needs an
        // opener and reports the unmatched closer.
        if (operandStack.size() < 1)
        {
            if (precedence == 100)
            {
                StringBuilder msg = new StringBuilder();
                msg.append(StringDecoder.decode(new byte[]{}));
                msg.append(formulaChars[charIndex]);
                msg.append('\'');
                pushError(msg);
                return null;
            }
            return arg;
        }
        FormulaNode op = (FormulaNode)operandStack.pop();
        boolean arrayFlag2 = popArrayMarker();
        ParseStack curStack = null;
        loop:
        while (true)
        {
            // Dot mode: an item of type -4 followed by a name of the special kind mask is joined
            // back into one name. The text of the item below, a '.', and the name form a single
            // NameNode, so x and y become the name x.y.
            if (dotSheetSeparator && op.getTokenType() == -4)
            {
                if (curStack != null)
                {
                    arg = curStack.node.getLeftOperand();
                }
                if (arg.getTokenType() == -1 && ((NameNode)arg).getKindMask(formulaChars, this) == 13510798882111488L)
                {
                    StringBuilder msg = new StringBuilder();
                    if (operandStack.size() > 0)
                    {
                        op = (FormulaNode)operandStack.pop();
                        arrayFlag2 = popArrayMarker();
                        if (!op.isOperand())
                        {
                            msg.append('.');
                            ((NameNode)arg).appendName(formulaChars, msg);
                            arg = NameNode.fromText(0, DateConverter.toText(msg)).withSpaces(arg.getSpaces());
                            if (curStack != null && !curStack.node.setLeftOperand(arg, this))
                            {
                                return null;
                            }
                            continue;
                        }
                        op.appendText(formulaChars, this, msg);
                    }
                    msg.append('.');
                    ((NameNode)arg).appendName(formulaChars, msg);
                    arg = NameNode.fromText(0, DateConverter.toText(msg)).withSpaces(arg.getSpaces());
                    if (curStack != null)
                    {
                        if (!curStack.node.setLeftOperand(arg, this))
                        {
                            return null;
                        }
                        if (operandStack.size() < 1)
                        {
                            return curStack.bottom();
                        }
                    } else if (operandStack.size() < 1)
                    {
                        return arg;
                    }
                    op = (FormulaNode)operandStack.pop();
                    arrayFlag2 = popArrayMarker();
                    continue;
                }
            }
            // For an operator: if its precedence number is above the level, it goes back on the
            // stack and the tree built so far is returned. Otherwise the operand to its left is
            // bound in.
            if (op.isOperator())
            {
                OperatorNode branch = (OperatorNode)op;
                if (branch.getPrecedence() > precedence)
                {
                    if (arrayFlag2)
                    {
                        pushArrayMarker();
                    }
                    operandStack.push(op);
                    if (curStack != null)
                    {
                        return curStack.bottom();
                    }
                    return arg;
                }
                if (operandStack.size() < 1)
                {
                    op = null;
                } else
                {
                    op = (FormulaNode)operandStack.pop();
                    arrayFlag2 = popArrayMarker();
                    if (op.isOperand())
                    {
                        // An '@' flag on the left operand is applied to that operand at once when
                        // the operator's precedence is above 2. Otherwise the flag wraps the
                        // operator node instead, or, inside a chain, the left operand of the
                        // chain's root.
                        if (arrayFlag2 && branch.getPrecedence() > 2)
                        {
                            op = wrapImplicit(op);
                            arrayFlag2 = false;
                        }
                        if (!branch.setLeftOperand(op, this))
                        {
                            return null;
                        }
                        if (curStack == null)
                        {
                            if (!branch.setRightOperand(arg, this))
                            {
                                return null;
                            }
                            if (arrayFlag2)
                            {
                                arg = wrapImplicit(branch);
                            } else
                            {
                                // The first binary operator becomes the chain, and its left
                                // operand becomes arg so an operator further left can take it. For
                                // a-b-c, b-c is built first, then extendStack makes a- take b,
                                // giving (a-b)-c.
                                curStack = new ParseStack(null, branch);
                                arg = op;
                            }
                        } else
                        {
                            curStack = extendStack(branch, curStack);
                            if (curStack == null)
                            {
                                return null;
                            }
                            if (arrayFlag2)
                            {
                                OperatorNode bottom = curStack.bottom();
                                arg = wrapImplicit(bottom.getLeftOperand());
                                if (!bottom.setLeftOperand(arg, this))
                                {
                                    return null;
                                }
                            } else
                            {
                                arg = op;
                            }
                        }
                        if (operandStack.size() < 1)
                        {
                            return curStack == null ? arg : curStack.bottom();
                        }
                        op = (FormulaNode)operandStack.pop();
                        arrayFlag2 = popArrayMarker();
                        continue;
                    }
                    // A type 15 item between an operator and its left operand is discarded, and
                    // the operator is examined again with that padding.
                    if (op.getTokenType() == 15)
                    {
                        if (preservePaddingSpaces)
                        {
                            op = branch.withSpaces(WhitespaceInfo.SINGLE).withSpaces(op.getSpaces());
                            continue;
                        }
                        op = branch;
                        continue;
                    }
                }
                // No operand stands to the left, so the operator is used as a prefix or gets an
                // empty left side.
                switch (branch.getTokenType())
                {
                    case -4:
                        // An item of type -4 with nothing before it is allowed only for formula
                        // type 2, with a missing-argument placeholder as its left side.
                        if (formulaType != 2)
                        {
                            StringBuilder msg = new StringBuilder();
                            msg.append(StringDecoder.decode(new byte[]{}));
                            branch.appendText(formulaChars, this, msg);
                            pushError(msg);
                            return null;
                        }
                        if (!branch.setLeftOperand(MissingArgNode.INSTANCE, this))
                        {
                            return null;
                        }
                        if (curStack == null)
                        {
                            if (!branch.setRightOperand(arg, this))
                            {
                                return null;
                            }
                            if (op == null)
                            {
                                return branch;
                            }
                            curStack = new ParseStack(null, branch);
                            continue;
                        }
                        curStack = extendStack(branch, curStack);
                        if (curStack == null)
                        {
                            return null;
                        }
                        if (op == null)
                        {
                            return curStack.bottom();
                        }
                        continue;
                    // Types 3 and 4 become unary plus and minus through wrapReference. If the
                    // chain's current operator has precedence below 3, the sign goes onto the left
                    // operand of the nearest enclosing operator with precedence above 2, or around
                    // the whole current operator when there is none. Otherwise it goes onto the
                    // current operator's left operand.
                    case 3:
                    case 4:
                        if (curStack != null)
                        {
                            if (curStack.node.getPrecedence() < 3)
                            {
                                while (curStack.prev != null)
                                {
                                    curStack = curStack.prev;
                                    if (curStack.node.getPrecedence() > 2)
                                    {
                                        if (!curStack.node.setLeftOperand(
                                            wrapReference(curStack.node.getLeftOperand(), branch.getTokenType() == 4)
                                                .withSpaces(branch.getSpaces()), this))
                                        {
                                            return null;
                                        }
                                        if (op == null)
                                        {
                                            return curStack.bottom();
                                        }
                                        continue loop;
                                    }
                                }
                                UnaryNode ref = branch.getTokenType() == 3 ? UnaryNode.unaryPlus() : UnaryNode.unaryMinus();
                                ref.setOperand(curStack.node);
                                if (op == null)
                                {
                                    return ref.withSpaces(branch.getSpaces());
                                }
                                curStack = null;
                                arg = ref.withSpaces(branch.getSpaces());
                                continue;
                            }
                            if (!curStack.node.setLeftOperand(
                                wrapReference(curStack.node.getLeftOperand(), branch.getTokenType() == 4)
                                    .withSpaces(branch.getSpaces()), this))
                            {
                                return null;
                            }
                            if (op == null)
                            {
                                return curStack.bottom();
                            }
                            continue;
                        }
                        arg = wrapReference(arg, branch.getTokenType() == 4).withSpaces(branch.getSpaces());
                        if (op == null)
                        {
                            return arg;
                        }
                        continue;
                    // A type 15 operator is dropped here, and its padding moves to arg when
                    // padding is preserved.
                    case 15:
                        if (preservePaddingSpaces)
                        {
                            arg = arg.withSpaces(WhitespaceInfo.SINGLE).withSpaces(branch.getSpaces());
                        }
                        if (op == null)
                        {
                            if (curStack != null)
                            {
                                return curStack.bottom();
                            }
                            return arg;
                        }
                        continue;
                    // A type 16 operator with nothing before it gets a missing argument as its
                    // left side.
                    case 16:
                        if (!branch.setLeftOperand(MissingArgNode.INSTANCE, this))
                        {
                            return null;
                        }
                        if (curStack == null)
                        {
                            if (!branch.setRightOperand(arg, this))
                            {
                                return null;
                            }
                            if (op == null)
                            {
                                return branch;
                            }
                            curStack = new ParseStack(null, branch);
                            continue;
                        }
                        curStack = extendStack(branch, curStack);
                        if (curStack == null)
                        {
                            return null;
                        }
                        if (op == null)
                        {
                            return curStack.bottom();
                        }
                        continue;
                    default:
                        popOperandError(StringDecoder.decode(new byte[]{}) + branch.getSymbol() + "'");
                        return null;
                }
            }
            // A non-operator, non-operand item is an opener. Below level 100 it is left in place;
            // at level 100 it is closed with the folded node; above 100 it is unclosed and
            // reported.
            if (!op.isOperand())
            {
                if (precedence < 100)
                {
                    operandStack.push(op);
                    if (arrayFlag2)
                    {
                        pushArrayMarker();
                    }
                    if (curStack != null)
                    {
                        return curStack.bottom();
                    }
                    return arg;
                }
                if (precedence == 100)
                {
                    if (op.close(curStack == null ? arg : curStack.bottom(), this))
                    {
                        return op;
                    }
                    return null;
                }
                StringBuilder msg = new StringBuilder();
                msg.append(StringDecoder.decode(new byte[]{}));
                op.appendText(formulaChars, this, msg);
                pushError(msg);
                return null;
            }
            // A structured reference directly before the folded part that has no specifier takes
            // the folded operand as its specifier.
            if (op.getTokenType() == -3)
            {
                StructuredReferenceNode reference = (StructuredReferenceNode)op;
                if (reference.getSpecifier() == null)
                {
                    if (curStack != null)
                    {
                        reference.setSpecifier(curStack.node.getLeftOperand());
                        if (arrayFlag2)
                        {
                            op = wrapImplicit(op);
                        }
                        if (!curStack.node.setLeftOperand(op, this))
                        {
                            return null;
                        }
                        if (operandStack.size() < 1)
                        {
                            return curStack.bottom();
                        }
                    } else
                    {
                        reference.setSpecifier(arg);
                        if (arrayFlag2)
                        {
                            op = wrapImplicit(op);
                        }
                        if (operandStack.size() < 1)
                        {
                            return op;
                        }
                        arg = op;
                    }
                    op = (FormulaNode)operandStack.pop();
                    arrayFlag2 = popArrayMarker();
                    continue;
                }
            } else if (op == ErrorConstants.REF)
            {
                // #REF! directly before an operand acts as its sheet: a sheet separator node is
                // built with #REF! as its left operand and the folded operand as its right.
                OperatorNode separator = OperatorNode.sheetSeparator();
                if (arrayFlag2)
                {
                    op = wrapImplicit(op);
                }
                if (!separator.setLeftOperand(op, this))
                {
                    return null;
                }
                if (curStack != null)
                {
                    if (!separator.setRightOperand(curStack.node.getLeftOperand(), this))
                    {
                        return null;
                    }
                    if (!curStack.node.setLeftOperand(separator, this))
                    {
                        return null;
                    }
                    if (operandStack.size() < 1)
                    {
                        return curStack.bottom();
                    }
                } else
                {
                    if (!separator.setRightOperand(arg, this))
                    {
                        return null;
                    }
                    if (operandStack.size() < 1)
                    {
                        return separator;
                    }
                    arg = separator;
                }
                op = (FormulaNode)operandStack.pop();
                arrayFlag2 = popArrayMarker();
                continue;
            }
            // Any other operand directly before the folded part has no operator between them,
            // which is reported with the text of the unattached operand.
            break;
        }
        StringBuilder msg = new StringBuilder();
        msg.append(StringDecoder.decode(new byte[]{}));
        arg.appendText(formulaChars, this, msg);
        pushError(msg);
        return null;
    }

    /**
     * Builds unary plus or minus around node. For minus on number nodes of type 30 or 31 it first
     * tries NumberNode.negate, so a literal such as 5 becomes a negative number node. When negate
     * returns null it falls back to a minus node.
     */
    private FormulaNode wrapReference(FormulaNode node, boolean negate)
    {
        if (negate)
        {
            if (node.getTokenType() == 31 || node.getTokenType() == 30)
            {
                NumberNode negated = ((NumberNode)node).negate();
                if (negated != null)
                {
                    return negated;
                }
            }
            UnaryNode ref = UnaryNode.unaryMinus();
            ref.setOperand(node);
            return ref;
        }
        UnaryNode ref = UnaryNode.unaryPlus();
        ref.setOperand(node);
        return ref;
    }

    /**
     * Inserts the new operator top, whose left operand is already set, into the chain. It climbs
     * towards the root until it finds an operator whose precedence number is at least top's. When
     * top's number is smaller or equal, top takes that node's left operand as its right and
     * becomes its new left, which makes equal precedence group to the left. Equal type 16
     * operators instead take the whole node as their right. With no such node, top becomes the
     * root. Returns null on failure.
     */
    private ParseStack extendStack(OperatorNode top, ParseStack curStack)
    {
        for (;;)
        {
            if (top.getPrecedence() < curStack.node.getPrecedence())
            {
                if (!top.setRightOperand(curStack.node.getLeftOperand(), this))
                {
                    return null;
                }
                if (!curStack.node.setLeftOperand(top, this))
                {
                    return null;
                }
                return new ParseStack(curStack, top);
            } else if (top.getPrecedence() == curStack.node.getPrecedence())
            {
                if (top.getTokenType() == curStack.node.getTokenType() && top.getTokenType() == 16)
                {
                    if (!top.setRightOperand(curStack.node, this))
                    {
                        return null;
                    }
                    ParseStack prevStack = new ParseStack(curStack.prev, top);
                    if (curStack.prev != null && !curStack.prev.node.setLeftOperand(top, this))
                    {
                        return null;
                    }
                    curStack.prev = prevStack;
                    return prevStack;
                }
                if (!top.setRightOperand(curStack.node.getLeftOperand(), this))
                {
                    return null;
                }
                if (!curStack.node.setLeftOperand(top, this))
                {
                    return null;
                }
                return new ParseStack(curStack, top);
            } else if (curStack.prev == null)
            {
                if (!top.setRightOperand(curStack.node, this))
                {
                    return null;
                }
                ParseStack prevStack = new ParseStack(null, top);
                curStack.prev = prevStack;
                return prevStack;
            } else
            {
                curStack = curStack.prev;
            }
        }
    }

    // Pushes the pending number or name token, if there is one.
    private boolean flushNumber(int spaces)
    {
        // Returns true when something was pushed, which tells callers the padding passed in was
        // used and must be cleared. tokenStart always moves to charIndex + 1, just past the
        // delimiter that ended the token.
        if (inNumber)
        {
            FormulaNode arg;
            // Assembles the value from the collected parts. For example, 12.5 is 12 + 5 / 10^1,
            // and 1.5E3 is (1 * 10^1 + 5) * 10^(3 - 1) = 1500. A fraction of only zeros, as in
            // 1.0, takes the integer-only branches.
            if (fractionPart > 0L)
            {
                if (exponent > 0)
                {
                    if (exponentNegative)
                    {
                        // Math.pow(10, n) gives infinity for n above 308. For 1.5E-308 (308 + 1 =
                        // 309) the division is therefore split into / 10^1 and / 10^308, instead
                        // of one / 10^309 that would give 0.
                        if (exponent + fractionDigitCount > 308)
                        {
                            arg = NumberNode.of(integerPart / Math.pow(10.0, exponent - exponentDigitsSkipped)
                                                + fractionPart / Math.pow(10.0, fractionDigitCount) / Math.pow(10.0, exponent));
                        } else
                        {
                            arg = NumberNode.of(integerPart / Math.pow(10.0, exponent - exponentDigitsSkipped)
                                                + fractionPart / Math.pow(10.0, exponent + fractionDigitCount));
                        }
                    } else if (exponent > fractionDigitCount)
                    {
                        if (integerPart > 0L)
                        {
                            arg = NumberNode.of((integerPart * Math.pow(10.0, fractionDigitCount + exponentDigitsSkipped) + fractionPart)
                                                * Math.pow(10.0, exponent - fractionDigitCount));
                        } else
                        {
                            arg = NumberNode.of(fractionPart * Math.pow(10.0, exponent - fractionDigitCount));
                        }
                    } else if (exponent < fractionDigitCount)
                    {
                        arg = NumberNode.of(integerPart * Math.pow(10.0, exponent + exponentDigitsSkipped)
                                            + fractionPart / Math.pow(10.0, fractionDigitCount - exponent));
                    } else
                    {
                        arg = NumberNode.of(integerPart * Math.pow(10.0, exponent + exponentDigitsSkipped) + fractionPart);
                    }
                } else if (exponentDigitsSkipped > 0)
                {
                    arg = NumberNode.of(integerPart * Math.pow(10.0, exponentDigitsSkipped)
                                        + fractionPart / Math.pow(10.0, fractionDigitCount));
                } else
                {
                    arg = NumberNode.of(integerPart + fractionPart / Math.pow(10.0, fractionDigitCount));
                }
            } else if (exponent > 0)
            {
                // Integer with a negative exponent: the skipped digits offset the exponent. For
                // example, 2E-3 gives 2 / 10^3 = 0.002.
                if (exponentNegative)
                {
                    if (exponentDigitsSkipped < exponent)
                    {
                        arg = NumberNode.of(integerPart / Math.pow(10.0, exponent - exponentDigitsSkipped));
                    } else if (exponentDigitsSkipped > exponent)
                    {
                        arg = NumberNode.of(integerPart * Math.pow(10.0, exponentDigitsSkipped - exponent));
                    } else
                    {
                        arg = NumberNode.of(integerPart);
                    }
                } else
                {
                    arg = NumberNode.of(integerPart * Math.pow(10.0, exponent + exponentDigitsSkipped));
                }
            } else if (exponentDigitsSkipped > 0)
            {
                // Digits beyond the 15 kept ones are restored as a power of ten.
                arg = NumberNode.of(integerPart * Math.pow(10.0, exponentDigitsSkipped));
            } else
            {
                arg = NumberNode.of(integerPart);
            }
            if (spaces != 0)
            {
                arg = arg.withSpaces(spaces);
            }
            operandStack.push(arg);
            resetNumberState();
            tokenStart = charIndex + 1;
            return true;
        }
        // Not a number: buffered text becomes a name made from its rewritten text, and otherwise
        // the raw range from tokenStart to charIndex becomes a name. Both keep tokenStart as their
        // source start.
        if (inString)
        {
            operandStack.push(NameNode.fromText(tokenStart, DateConverter.toText(stringBuffer)).withSpaces(spaces));
            inString = false;
            tokenStart = charIndex + 1;
            return true;
        }
        if (tokenStart < charIndex)
        {
            operandStack.push(NameNode.fromRange(tokenStart, charIndex - tokenStart).withSpaces(spaces));
            tokenStart = charIndex + 1;
            return true;
        }
        // Nothing was pending, so the method returns false and the padding stays with the caller.
        tokenStart = charIndex + 1;
        return false;
    }

    /**
     * Recognizes the default error texts after the '#' at charIndex, letters case-insensitively
     * through | 0x20 and punctuation exactly, so #ref! and #REF! both match. On success it pushes
     * the error constant, moves charIndex past the literal and returns true. The caller has
     * checked that four characters are available, and longer texts check their own length first.
     */
    private boolean matchErrorLiteral()
    {
        switch (formulaChars[charIndex + 1])
        {
            case 'r':
            case 'R':
                if (charIndex + 4 < formulaLength)
                {
                    if ((formulaChars[charIndex + 2] | 0x20) == 'e' &&
                        (formulaChars[charIndex + 3] | 0x20) == 'f' &&
                        formulaChars[charIndex + 4] == '!')
                    {
                        charIndex += 5;
                        operandStack.push(ErrorConstants.REF);
                        return true;
                    }
                }
                break;
            case 'n':
            case 'N':
                switch (formulaChars[charIndex + 2])
                {
                    case 'u':
                    case 'U':
                        if (charIndex + 5 < formulaLength)
                        {
                            if ((formulaChars[charIndex + 3] | 0x20) == 'l' &&
                                (formulaChars[charIndex + 4] | 0x20) == 'l' &&
                                formulaChars[charIndex + 5] == '!')
                            {
                                charIndex += 6;
                                operandStack.push(ErrorConstants.NULL);
                                return true;
                            }
                        }
                        if (charIndex + 4 < formulaLength)
                        {
                            if ((formulaChars[charIndex + 3] | 0x20) == 'm' &&
                                formulaChars[charIndex + 4] == '!')
                            {
                                charIndex += 5;
                                operandStack.push(ErrorConstants.NUM);
                                return true;
                            }
                        }
                        break;
                    case 'a':
                    case 'A':
                        if (charIndex + 5 < formulaLength)
                        {
                            if ((formulaChars[charIndex + 3] | 0x20) == 'm' &&
                                (formulaChars[charIndex + 4] | 0x20) == 'e' &&
                                formulaChars[charIndex + 5] == '?')
                            {
                                charIndex += 6;
                                operandStack.push(ErrorConstants.NAME);
                                return true;
                            }
                        }
                        break;
                    case '/':
                        if ((formulaChars[charIndex + 3] | 0x20) == 'a')
                        {
                            charIndex += 4;
                            operandStack.push(ErrorConstants.NA);
                            return true;
                        }
                }
                break;
            case 'd':
            case 'D':
                if (charIndex + 6 < formulaLength)
                {
                    if ((formulaChars[charIndex + 2] | 0x20) == 'i' &&
                        (formulaChars[charIndex + 3] | 0x20) == 'v' &&
                        formulaChars[charIndex + 4] == '/' &&
                        formulaChars[charIndex + 5] == '0' &&
                        formulaChars[charIndex + 6] == '!')
                    {
                        charIndex += 7;
                        operandStack.push(ErrorConstants.DIV_ZERO);
                        return true;
                    }
                }
                break;
            case 'v':
            case 'V':
                if (charIndex + 6 < formulaLength)
                {
                    if ((formulaChars[charIndex + 2] | 0x20) == 'a' &&
                        (formulaChars[charIndex + 3] | 0x20) == 'l' &&
                        (formulaChars[charIndex + 4] | 0x20) == 'u' &&
                        (formulaChars[charIndex + 5] | 0x20) == 'e' &&
                        formulaChars[charIndex + 6] == '!')
                    {
                        charIndex += 7;
                        operandStack.push(ErrorConstants.VALUE);
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * Tries the localized texts in the fixed order of errorValues and pushes the constant of the
     * first match. If one text is a prefix of a later one, the earlier text always wins.
     */
    private boolean matchLocalizedError()
    {
        if (matchLocalized(errorValues[0]))
        {
            operandStack.push(ErrorConstants.DIV_ZERO);
            return true;
        } else if (matchLocalized(errorValues[1]))
        {
            operandStack.push(ErrorConstants.NA);
            return true;
        } else if (matchLocalized(errorValues[2]))
        {
            operandStack.push(ErrorConstants.NAME);
            return true;
        } else if (matchLocalized(errorValues[3]))
        {
            operandStack.push(ErrorConstants.NULL);
            return true;
        } else if (matchLocalized(errorValues[4]))
        {
            operandStack.push(ErrorConstants.NUM);
            return true;
        } else if (matchLocalized(errorValues[5]))
        {
            operandStack.push(ErrorConstants.REF);
            return true;
        } else if (matchLocalized(errorValues[6]))
        {
            operandStack.push(ErrorConstants.VALUE);
            return true;
        }
        return false;
    }

    /**
     * Index 0 of the text is not compared; the character at charIndex stands for it. The remaining
     * formula characters are upper-cased to meet the upper-cased text, and on a match charIndex
     * moves past the whole text.
     */
    private boolean matchLocalized(char[] acronym)
    {
        if (formulaLength - charIndex < acronym.length)
        {
            return false;
        }
        for (int i = 1; i < acronym.length; i++)
        {
            if (acronym[i] != Character.toUpperCase(formulaChars[charIndex + i]))
            {
                return false;
            }
        }
        charIndex += acronym.length;
        return true;
    }

    /**
     * One link of the operator chain that popOperand builds: node is an operator, and prev leads
     * towards the root of the tree being folded.
     */
    private class ParseStack
    {
        ParseStack prev;
        OperatorNode node;

        ParseStack(ParseStack prev, OperatorNode node)
        {
            this.prev = prev;
            this.node = node;
        }

        /**
         * Returns the root operator by following prev to the end; that root is what popOperand
         * hands back as the folded result.
         */
        OperatorNode bottom()
        {
            if (prev == null)
            {
                return node;
            }
            ParseStack temp = prev;
            while (temp.prev != null)
            {
                temp = temp.prev;
            }
            return temp.node;
        }
    }
}
