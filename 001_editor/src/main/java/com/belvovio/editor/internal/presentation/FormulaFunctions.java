/*
 * Evaluates spreadsheet-style formula functions over chart data. callFunction looks up a function
 * name's position in functionNames and hands the argument list, along with a ShapeOwner, to a
 * private static handler; the ShapeOwner's owner gives access to the workbook, its worksheets and
 * options. Most handlers first check their argument count against a SpreadsheetFunction
 * descriptor, then convert arguments through FormulaValue helpers such as asDouble, asInt,
 * asBoolean, copy and valueToText. Failures reach the caller as exceptions: LocalException carries
 * a spreadsheet error code, CellInvalidFormulaException reports a wrong argument count at the
 * owning cell's address, and CellUnsupportedDataException marks forms the code does not handle.
 * LOOKUP, VLOOKUP and MATCH share findApproximateIndex and findExactIndex, while SUMIFS splits
 * into sumOverRows and sumOverColumns by the shape of its sum range.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.core.api.presentation.internal.globalization.XmlLocale;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.core.api.presentation.ms.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Every member is static and the name table is the only field, so no instance is needed and
 * handlers share nothing but that table.
 */
class FormulaFunctions {
   /**
    * Order is significant: callFunction and cell switch on the position indexOf returns, so
    * entries 0 to 26 are the function names callFunction dispatches and entries 27 to 29 (address,
    * col, row) are the info-type keywords read by cell. Inserting or reordering a name shifts
    * every case label after it. callFunction has no cases for 27 to 29, so calling address, col or
    * row as a function falls to its default branch.
    */
   private static final NameIndex functionNames = new NameIndex("ABS", "AND", "AVERAGE", "CEILING", "CELL", "CHOOSE",
      "COUNTA", "DATE", "DAYS", "FIND", "FINDB", "FORMULATEXT", "IF", "INDIRECT", "INDEX", "LEFT", "LEN", "LOOKUP",
      "MATCH", "RIGHT", "MAX", "SUBSTITUTE", "STDEV", "SUM", "SUMIFS", "VLOOKUP", "OR", "address", "col", "row");

   /**
    * Dispatches on the position of name in functionNames and passes the argument list on
    * unchanged, so each handler does its own count and type checks. For example, FIND sits at
    * position 9 and goes to find. A name that indexOf does not find, or one of the three CELL
    * keywords, reaches default and throws CellUnsupportedDataException with the name in the
    * message.
    */
   public static FormulaValue callFunction(String name, IGenericList<FormulaValue> functionArguments, ShapeOwner reference) {
      switch (functionNames.indexOf(name)) {
      case 0:
         return abs(functionArguments, reference);
      case 1:
         return logicalAnd(functionArguments, reference);
      case 2:
         return average(functionArguments, reference);
      case 3:
         return ceiling(functionArguments, reference);
      case 4:
         return cell(functionArguments, reference);
      case 5:
         return choose(functionArguments, reference);
      case 6:
         return countA(functionArguments, reference);
      case 7:
         return date(functionArguments, reference);
      case 8:
         return days(functionArguments, reference);
      case 9:
         return find(functionArguments, reference);
      case 10:
         return findByte(functionArguments, reference);
      case 11:
         return formulaText(functionArguments, reference);
      case 12:
         return conditional(functionArguments, reference);
      case 13:
         return indirect(functionArguments, reference);
      case 14:
         return index(functionArguments, reference);
      case 15:
         return left(functionArguments, reference);
      case 16:
         return length(functionArguments, reference);
      case 17:
         return lookup(functionArguments, reference);
      case 18:
         return match(functionArguments, reference);
      case 19:
         return right(functionArguments, reference);
      case 20:
         return max(functionArguments, reference);
      case 21:
         return substitute(functionArguments, reference);
      case 22:
         return stdev(functionArguments, reference);
      case 23:
         return sum(functionArguments, reference);
      case 24:
         return sumIfs(functionArguments, reference);
      case 25:
         return vlookup(functionArguments, reference);
      case 26:
         return logicalOr(functionArguments, reference);
      default:
         throw new CellUnsupportedDataException(
            StringHelper.concat(new String[] { "Function ", name, " is not supported" }));
      }
   }

   /**
    * Throws CellInvalidFormulaException when the count lies outside the descriptor's minArgs to
    * maxArgs range. The wording depends on how wide that range is: equal bounds state a single
    * count, a span of one gives "x or y", a span of two lists three counts, and wider spans say
    * "at least" when too few arguments were passed. Example: min 2, max 3 and one argument format
    * "The X function must have 2 or 3 argument(s)." through the three extra placeholders.
    */
   private static void checkArgumentCount(SpreadsheetFunction function, IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      int count = arguments.size();
      if (function.minArgs > count || count > function.maxArgs) {
         String message;
         if (function.minArgs == function.maxArgs) {
            message = StringHelper.format("The {0} function must have {1} argument(s).",
               new Object[] { function.name, Integer.valueOf(function.minArgs) });
         } else if (function.minArgs + 1 == function.maxArgs) {
            message = StringHelper.format("The {0} function must have {1}{2}{3} argument(s).",
               new Object[] { function.name, Integer.valueOf(function.minArgs), " or ",
                  Integer.valueOf(function.maxArgs) });
         } else if (function.minArgs + 2 == function.maxArgs) {
            // The inner format builds the list of counts, so min 1 and max 3 produce "1,2 or 3"
            // inside the outer message.
            message = StringHelper.format("The {0} function must have {1} argument(s).", new Object[] {
               function.name,
               StringHelper.format("{0},{1} or {2}",
                  new Object[] { Integer.valueOf(function.minArgs), Integer.valueOf(function.minArgs + 1),
                     Integer.valueOf(function.maxArgs) }) });
         } else if (count < function.minArgs) {
            message = StringHelper.format("The {0} function must have at least {1} argument(s).",
               new Object[] { function.name, Integer.valueOf(function.minArgs), });
         } else {
            message = StringHelper.format("The {0} function must have {1} argument(s).",
               new Object[] { function.name, Integer.valueOf(function.minArgs) });
         }

         // The address belongs to the owner of reference, so the error points at the cell holding
         // the formula rather than at any argument.
         String address = reference.getOwner().getAddress(0, true);
         throw new CellInvalidFormulaException(message, address);
      }
   }

   /**
    * Only the first argument is read; checkArgumentCount has already bounded how many may be
    * passed.
    */
   private static FormulaValue abs(IGenericList<FormulaValue> parameters, ShapeOwner cell) {
      checkArgumentCount(SpreadsheetFunction.ABS, parameters, cell);
      double num = parameters.get_Item(0).asDouble(cell);
      return new FormulaValue(MathHelper.abs(num));
   }

   /**
    * Each argument is expanded by toOperand into a NumberIterator, so one argument can contribute
    * several numbers; the total and the count run over all of them together. Example: an argument
    * 2 plus one whose operand yields 4 and 6 gives 12 / 3 = 4.
    */
   private static FormulaValue average(IGenericList<FormulaValue> nums, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.AVERAGE, nums, reference);
      double answer = 0.0;
      int count = 0;
      Iterator it = nums.iterator();
      try {
         while (it.hasNext()) {
            FormulaValue fv = (FormulaValue)it.next();
            NumberIterator e = fv.toOperand(reference);
            while (e.hasNext()) {
               answer += e.next().doubleValue();
               ++count;
            }
         }
      } finally {
         // The custom collection iterators may be disposable; this finally block releases the
         // iterator even when a conversion throws mid-loop. The same pattern guards every
         // iteration below.
         if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
            ((IDisposable)it).dispose();
         }
      }

      // When no numbers were produced at all, the result is #DIV/0! rather than the NaN a 0/0
      // division would give.
      if (count == 0) {
         throw new LocalException("#DIV/0!");
      } else {
         return new FormulaValue(answer / (double)count);
      }
   }

   /**
    * Rounds the first number up to a multiple of the second: it divides, applies
    * MathHelper.ceiling to the quotient, and multiplies back by the significance.
    */
   private static FormulaValue ceiling(IGenericList<FormulaValue> nums, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.CEILING, nums, reference);
      double num1 = nums.get_Item(0).asDouble(reference);
      double num2 = nums.get_Item(1).asDouble(reference);
      // A positive number with a negative significance is rejected with #NUM!, while a negative
      // number with a negative significance passes through.
      if (num1 > 0.0D && num2 < 0.0D) {
         throw new LocalException("#NUM!");
      } else if (num2 == 0.0D) {
         return new FormulaValue(0.0D);
      } else {
         // Example: 7 and 3 divide to 2.333…, which rounds up to 3 and multiplies back to 9; -7
         // and -3 also divide to 2.333…, giving 3 times -3 = -9.
         double result = MathHelper.ceiling(num1 / num2) * num2;
         return new FormulaValue(result);
      }
   }

   /**
    * The second argument must have result type 3, because its value is then cast to CellAddress.
    * The first argument's text picks the info type by looking it up in the same functionNames
    * table that callFunction uses.
    */
   private static FormulaValue cell(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.CELL, arguments, reference);
      if (arguments.get_Item(1).getResultType() != 3) {
         throw new LocalException("#VALUE!");
      } else {
         String infoType = arguments.get_Item(0).getValue().toString();
         CellAddress cell = (CellAddress)arguments.get_Item(1).getValue();
         // Only positions 27 to 29 are valid here. Any other text, including a real function name
         // such as SUM, reaches default and yields #VALUE!.
         switch (functionNames.indexOf(infoType)) {
         case 27:
            // Builds an absolute address in the ${letters}${row} form, from the column letters of
            // the column index and the row index as stored.
            String column = CellReferenceParser2.columnNumberToLetters(cell.getColumnRef().getColumnIndex());
            String result = StringHelper.format("${0}${1}",
               new Object[] { column, Integer.valueOf(cell.getRowRef().getRowIndex()) });
            // The workbook options are compared as a string with the cell's sheet name. When they
            // differ, the address gets a quoted sheet prefix, plus a bracketed workbook name when
            // the worksheets adapter reports a non-empty one.
            if (!StringHelper.equalsString(reference.getOwner().getWorkbook().getOptions(), cell.getName())) {
               String workbokName = ((ChartDataWorkbookAdapter)reference.getOwner().getWorkbook().getWorksheets())
                  .getWorkbookName();
               if (!StringHelper.isNullOrEmpty(workbokName)) {
                  // Example: workbook Book1, sheet Data and address $C$5 produce
                  // '[Book1]Data'!$C$5; without a workbook name the result is 'Data'!$C$5.
                  result = StringHelper.format("'[{0}]{1}'!{2}",
                     new Object[] { workbokName, cell.getName(), result });
               } else {
                  result = StringHelper.format("'{0}'!{1}", new Object[] { cell.getName(), result });
               }
            }

            return new FormulaValue(result);
         case 28:
            // col and row give the index as text through Int32.toStringValue, not as a number.
            return new FormulaValue(Int32.toStringValue(cell.getColumnRef().getColumnIndex()));
         case 29:
            return new FormulaValue(Int32.toStringValue(cell.getRowRef().getRowIndex()));
         default:
            throw new LocalException("#VALUE!");
         }
      }
   }

   /**
    * Index 1 selects the argument right after the index, so valid indexes run from 1 to size - 1.
    * Example: CHOOSE(2, a, b, c) returns b, while 0 or 4 yields #VALUE!. The chosen FormulaValue
    * is returned as stored, without copy.
    */
   private static FormulaValue choose(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.CHOOSE, arguments, reference);
      int index = arguments.get_Item(0).asInt(reference);
      if (index >= 1 && index <= arguments.size() - 1) {
         return arguments.get_Item(index);
      } else {
         throw new LocalException("#VALUE!");
      }
   }

   /**
    * Counts non-empty cells across all arguments, each of which must have result type 3. Whole
    * columns and rows cover positions 1 through 1000 on their named sheet, and ranges cover the
    * block between their two corner addresses; anything that is not a reference of one of these
    * kinds, or a single CellAddress, gives #VALUE!.
    */
   private static FormulaValue countA(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.COUNTA, arguments, reference);
      int result = 0;
      // e holds the cells gathered for the current argument and starts empty each time, so the
      // shared counting loop below only sees cells from the reference branches.
      IGenericEnumerable e = new List<>();
      Iterator it = arguments.iterator();

      try {
         while (it.hasNext()) {
            FormulaValue argument = (FormulaValue)it.next();
            if (argument.getResultType() != 3) {
               throw new LocalException("#VALUE!");
            }

            if (TypeHelper.isInstance2(argument.getValue(), ColumnReference.class)) {
               ColumnReference col = (ColumnReference)argument.getValue();
               e = reference.getOwner().getWorkbook().getWorksheets().getSheet(col.getName())
                  .getCells(1, col.getColumnIndex(), 1000, col.getColumnIndex());
            } else if (TypeHelper.isInstance2(argument.getValue(), RowReference.class)) {
               RowReference row = (RowReference)argument.getValue();
               e = reference.getOwner().getWorkbook().getWorksheets().getSheet(row.getName())
                  .getCells(row.getRowIndex(), 1, row.getRowIndex(), 1000);
            } else if (TypeHelper.isInstance2(argument.getValue(), RangeReference.class)) {
               RangeReference range = (RangeReference)argument.getValue();
               e = reference.getOwner().getWorkbook().getWorksheets().getSheet(range.getName())
                  .getCells(((CellAddress)range.getFirst()).getRowRef().getRowIndex(),
                     ((CellAddress)range.getFirst()).getColumnRef().getColumnIndex(),
                     ((CellAddress)range.getSecond()).getRowRef().getRowIndex(),
                     ((CellAddress)range.getSecond()).getColumnRef().getColumnIndex());
            } else {
               if (!TypeHelper.isInstance2(argument.getValue(), CellAddress.class)) {
                  throw new LocalException("#VALUE!");
               }

               // A single CellAddress is looked up as one cell and counted here directly; e stays
               // empty for it, so the shared loop adds nothing more.
               ChartDataCellWrapper cellAddressWrapper = (ChartDataCellWrapper)reference.getOwner().getWorkbook()
                  .getWorksheets().getSheet(((CellAddress)argument.getValue()).getName())
                  .getCell(((CellAddress)argument.getValue()).getRowRef().getRowIndex(),
                     ((CellAddress)argument.getValue()).getColumnRef().getColumnIndex());
               // A cell counts when either its value or its text is non-null, so a cell holding
               // only text still counts.
               if (cellAddressWrapper.getInnerCell().getValue() != null
                  || cellAddressWrapper.getInnerCell().getText() != null) {
                  ++result;
               }
            }

            Iterator cellsIt = e.iterator();

            ChartDataCellWrapper cell;
            try {
               while (cellsIt.hasNext()) {
                  cell = (ChartDataCellWrapper)cellsIt.next();
                  if (cell.getInnerCell().getValue() != null || cell.getInnerCell().getText() != null) {
                     ++result;
                  }
               }
            } finally {
               if (TypeHelper.isDisposableIterator(cellsIt, IDisposable.class)) {
                  ((IDisposable)cellsIt).dispose();
               }
            }

            // Resetting e keeps a following single-cell argument from counting the previous
            // argument's cells a second time.
            e = new List<>();
         }
      } finally {
         if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
            ((IDisposable)it).dispose();
         }
      }

      return new FormulaValue(result);
   }

   /**
    * Builds a serial date. The first day of the target month is converted by
    * DateSerialConverter.toOaDate under the workbook's date system, and then day - 1 is added, so
    * days past the end of a month roll into the following months.
    */
   private static FormulaValue date(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.DATE, arguments, reference);
      int year = arguments.get_Item(0).asInt(reference);
      int month = arguments.get_Item(1).asInt(reference);
      int day = arguments.get_Item(2).asInt(reference);
      if (year < 0) {
         throw new LocalException("#NUM!");
      } else {
         // Years 0 to 1899 are taken as offsets from 1900, so 108 becomes 2008; years of 1900 and
         // above are used as given.
         if (year < 1900) {
            year += 1900;
         }

         // Months below 1 and negative days are rejected with #NUM!. Day 0 is allowed and lands on
         // the day before the first of the month.
         if (month <= 0) {
            throw new LocalException("#NUM!");
         } else if (day < 0) {
            throw new LocalException("#NUM!");
         } else {
            // Months above 12 carry into the year. Example: month 14 gives yearN = (14 - 1) / 12 =
            // 1 and monthN = 14 - 12 = 2, so DATE(2020, 14, 1) builds February 2021.
            int yearN = (month - 1) / 12;
            int monthN = month - yearN * 12;
            int yearResult = year + yearN;
            // The date system is read from the worksheets' options and passed to toOaDate, so the
            // same arguments can produce different serials under different date systems.
            int n = reference.getOwner().getWorkbook().getWorksheets().getOptions().getDateSystem();
            Nullable monthResult = new Nullable<>(DateSerialConverter.toOaDate(yearResult, monthN, 1, n));
            if (!monthResult.hasValue()) {
               throw new LocalException("#VALUE!");
            } else {
               // Example: if the first of the month has serial S, day 1 gives S, and day 31 in a
               // 30-day month gives S + 30, which is the first of the next month.
               double result = (double)(((Double)monthResult.getValue()).doubleValue() + (double)day) - 1.0D;
               return new FormulaValue(result);
            }
         }
      }
   }

   /**
    * Subtracts the second serial from the first after converting both with asInt. DAYS(45000,
    * 44990) is 10, and a later second date gives a negative result.
    */
   private static FormulaValue days(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.DAYS, arguments, reference);
      int day1 = arguments.get_Item(0).asInt(reference);
      int day2 = arguments.get_Item(1).asInt(reference);
      return new FormulaValue((double)day1 - (double)day2);
   }

   /**
    * Positions are 1-based on both input and output, and the start position defaults to 1 when the
    * third argument is absent.
    */
   private static FormulaValue find(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.FIND, arguments, reference);
      String findText = arguments.get_Item(0).asString(reference);
      String withinText = arguments.get_Item(1).asString(reference);
      FormulaValue start = arguments.size() < 3 ? new FormulaValue(1.0D) : arguments.get_Item(2);
      int startNum = start.copy().asInt(reference);
      // offset is the largest start position allowed: 1 for empty within text, otherwise its
      // length, plus one more when the find text is empty so the position just past the end is
      // accepted.
      int offset = 1;
      if (!StringHelper.equalsString(withinText, StringHelper.EMPTY)) {
         offset = withinText.length();
         if (StringHelper.equalsString(findText, StringHelper.EMPTY)) {
            ++offset;
         }
      }

      // Example: within "abc", finding "c" from start 3 searches from index 2 and returns 3. Start
      // 4 is rejected, but with an empty find text start 4 is allowed and returned unchanged.
      if (startNum >= 1 && startNum <= offset) {
         if (StringHelper.equalsString(findText, StringHelper.EMPTY)) {
            return new FormulaValue(startNum);
         } else if (StringHelper.equalsString(withinText, StringHelper.EMPTY)) {
            throw new LocalException("#VALUE!");
         } else {
            // The search starts at the 0-based index startNum - 1, and the found index is shifted
            // back to 1-based before it is returned.
            int result = StringHelper.indexOf(withinText, findText, startNum - 1);
            if (result == -1) {
               throw new LocalException("#VALUE!");
            } else {
               return new FormulaValue((double)(result + 1));
            }
         }
      } else {
         throw new LocalException("#VALUE!");
      }
   }

   /**
    * Has the same contract as find, but start and result positions count bytes in the workbook's
    * code page rather than characters.
    */
   private static FormulaValue findByte(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.FINDB, arguments, reference);
      String findText = arguments.get_Item(0).asString(reference);
      String withinText = arguments.get_Item(1).asString(reference);
      FormulaValue start = arguments.size() < 3 ? new FormulaValue(1.0D) : arguments.get_Item(2);
      FormulaValue startCopy = start.copy();
      int startNum = startCopy.asInt(reference);
      int startNumBackup = startNum;
      int offset = 1;
      // The code page comes from the workbook's encoding settings; every byte width counted below
      // uses this TextEncodings instance.
      TextEncodings textEncodings = TextEncodings.getInstance(reference.getOwner().getWorkbook()
         .getWorksheets().getOptions().getOptions().getEncodingSettings().getCodePage());
      char[] decodeText = StringHelper.toCharArray(withinText);
      if (!StringHelper.equalsString(withinText, StringHelper.EMPTY)) {
         // The byte count covers every character except the last one, and offset already starts at
         // 1, so for single-byte text offset equals the character length, matching find's limit.
         offset += textEncodings.getByteCount(decodeText, 0, decodeText.length - 1);
         if (StringHelper.equalsString(findText, StringHelper.EMPTY)) {
            ++offset;
         }
      }

      if (startNum >= 1 && startNum <= offset) {
         if (StringHelper.equalsString(findText, StringHelper.EMPTY)) {
            // startNumBackup keeps the caller's byte position because startNum is reused below as
            // a character index.
            return new FormulaValue(startNumBackup);
         } else if (StringHelper.equalsString(withinText, StringHelper.EMPTY)) {
            throw new LocalException("#VALUE!");
         } else {
            // Turn the byte start position into a character index.
            startNum = 0;

            // The loop body is empty: each pass adds the byte width of the next character to i
            // until i reaches the requested byte start, which leaves startNum as the matching
            // character index. Example: with two-byte characters, byte start 3 moves i from 1 to 3
            // over one character, so the search starts at character 1.
            for (int i = 1; i < startNumBackup; i += textEncodings.getByteCount(decodeText, startNum++, 1)) {
            }

            int result = StringHelper.indexOf(withinText, findText, startNum);
            if (result == -1) {
               throw new LocalException("#VALUE!");
            } else {
               // Turns the found character index back into a 1-based byte position by measuring
               // the bytes of the text before it.
               int len = textEncodings.getByteCount(StringHelper.substring(withinText, 0, result));
               return new FormulaValue(len + 1);
            }
         }
      } else {
         throw new LocalException("#VALUE!");
      }
   }

   /**
    * Requires result type 3 with a CellAddress value and returns getLabel(0) of that cell on its
    * named sheet; ranges and other values give #VALUE!.
    */
   private static FormulaValue formulaText(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.FORMULATEXT, arguments, reference);
      FormulaValue arg = arguments.get_Item(0).copy();
      if (arg.getResultType() == 3 && TypeHelper.isInstance2(arg.getValue(), CellAddress.class)) {
         CellAddress cell = (CellAddress)arg.getValue();
         ChartDataCellWrapper cellToInfo = (ChartDataCellWrapper)reference.getOwner().getWorkbook()
            .getWorksheets().getSheet(cell.getName())
            .getCell(cell.getRowRef().getRowIndex(), cell.getColumnRef().getColumnIndex());
         return new FormulaValue(cellToInfo.getLabel(0));
      } else {
         throw new LocalException("#VALUE!");
      }
   }

   /**
    * Turns a column, row or range reference into the list of wrapper cells it covers, with whole
    * columns and rows capped at positions 1 to 1000. A single CellAddress is not handled here and
    * gives #VALUE!, which is why stdev treats that case separately before calling this.
    */
   private static IGenericEnumerable<ChartNode> enumerateCells(FormulaValue argument, ShapeOwner reference) {
      IGenericList e;
      if (TypeHelper.isInstance2(argument.getValue(), ColumnReference.class)) {
         ColumnReference col = (ColumnReference)argument.getValue();
         e = reference.getOwner().getWorkbook().getWorksheets().getSheet(col.getName())
            .getCells(1, col.getColumnIndex(), 1000, col.getColumnIndex());
      } else if (TypeHelper.isInstance2(argument.getValue(), RowReference.class)) {
         RowReference row = (RowReference)argument.getValue();
         e = reference.getOwner().getWorkbook().getWorksheets().getSheet(row.getName())
            .getCells(row.getRowIndex(), 1, row.getRowIndex(), 1000);
      } else {
         if (!TypeHelper.isInstance2(argument.getValue(), RangeReference.class)) {
            throw new LocalException("#VALUE!");
         }

         RangeReference range = (RangeReference)argument.getValue();
         e = reference.getOwner().getWorkbook().getWorksheets().getSheet(range.getName())
            .getCells(((CellAddress)range.getFirst()).getRowRef().getRowIndex(),
               ((CellAddress)range.getFirst()).getColumnRef().getColumnIndex(),
               ((CellAddress)range.getSecond()).getRowRef().getRowIndex(),
               ((CellAddress)range.getSecond()).getColumnRef().getColumnIndex());
      }

      return e;
   }

   /**
    * A branch whose value is null becomes 0, the true branch is copied before it is returned, and
    * with only two arguments a false condition returns FALSE. Example: IF(FALSE, 5) gives FALSE,
    * and IF(TRUE, x) with a null-valued x gives 0.
    */
   private static FormulaValue conditional(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.IF, arguments, reference);
      boolean condition = arguments.get_Item(0).asBoolean(reference);
      FormulaValue arg = arguments.get_Item(1).getValue() == null ? new FormulaValue(0.0D)
         : arguments.get_Item(1);
      arg = arg.copy();
      if (condition) {
         return arg;
      } else if (arguments.size() < 3) {
         return new FormulaValue(false);
      } else {
         arg = arguments.get_Item(2).getValue() == null ?
        		 new FormulaValue(0.0D) : arguments.get_Item(2);
         return arg;
      }
   }

   /**
    * Turns the text of the first argument into a new reference value. An optional second argument
    * is turned into text and parsed as a boolean; text that does not parse gives #VALUE!.
    */
   private static FormulaValue indirect(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.INDIRECT, arguments, reference);
      String arg = valueToText(arguments.get_Item(0).copy(), reference);
      if (arguments.size() > 1) {
         boolean parsingFailed = false;
         boolean[] useA1 = new boolean[] { false };
         parsingFailed = !BooleanHelper.tryParse(
            valueToText(arguments.get_Item(1).copy(), reference), useA1);
         if (parsingFailed) {
            throw new LocalException("#VALUE!");
         }

         // Only a second argument that parses as false switches to R1C1 parsing with the workbook
         // options; true, or no second argument, falls through to A1 parsing.
         if (!useA1[0]) {
            return new FormulaValue(CellReferenceParser.parseCellR1C1(arg,
               reference.getOwner().getWorkbook().getOptions()));
         }
      }

      ChartTextProvider result;
      // In A1 style a colon marks a range. Otherwise a "!" marks a sheet-qualified cell, and plain
      // text is a cell on the owner's sheet, parsed relative to the owner's row and column.
      if (StringHelper.contains(arg, ":")) {
         result = CellReferenceParser2.parseReference(arg, reference.getOwner());
         return new FormulaValue(result);
      } else {
         return StringHelper.contains(arg, "!")
            ? new FormulaValue(CellReferenceParser2.parseSheetCellReference(arg, reference.getOwner().getRow(),
               reference.getOwner().getColumn()))
            : new FormulaValue(CellReferenceParser2.parseCellReference(arg, reference.getOwner().getRow(),
               reference.getOwner().getColumn(),
               reference.getOwner().getWorkbook().getOptions()));
      }
   }

   /**
    * There is no argument count check: a null or empty list returns FALSE. Otherwise the scan
    * stops at the first argument whose asBoolean is true, so later arguments are never converted
    * and cannot raise errors.
    */
   private static FormulaValue logicalOr(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      if (arguments != null && arguments.size() != 0) {
         boolean result = false;

         for (int i = 0; i < arguments.size(); ++i) {
            if (arguments.get_Item(i).asBoolean(reference)) {
               result = true;
               break;
            }
         }

         return new FormulaValue(result);
      } else {
         return new FormulaValue(false);
      }
   }

   /**
    * Stops at the first argument that converts to false, leaving the rest unconverted. A null or
    * empty list gives FALSE.
    */
   private static FormulaValue logicalAnd(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      if (arguments != null && arguments.size() != 0) {
         boolean result = true;

         for (int i = 0; i < arguments.size(); ++i) {
            if (!arguments.get_Item(i).asBoolean(reference)) {
               result = false;
               break;
            }
         }

         return new FormulaValue(result);
      } else {
         return new FormulaValue(false);
      }
   }

   /**
    * Handles only the reference form: the first argument must have result type 3 and resolve
    * through getRange to a ShapePathList. Row and column numbers are 1-based, and 0 selects the
    * whole row or column. An area number, when present, is checked for sign and then always
    * rejected as unsupported.
    */
   private static FormulaValue index(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.INDEX, arguments, reference);
      FormulaValue refOrArray = arguments.get_Item(0).copy();
      int rowNumber = arguments.get_Item(1).asInt(reference);
      // The column and area arguments are held as Nullable so that a missing argument can be told
      // apart from an explicit 0.
      Nullable columnNumber = new Nullable<>();
      if (arguments.size() > 2) {
         columnNumber = new Nullable<>(arguments.get_Item(2).copy());
      }

      Nullable areaNumber = new Nullable<>();
      if (arguments.size() > 3) {
         areaNumber = new Nullable<>(arguments.get_Item(3).copy());
      }

      if (refOrArray.getResultType() != 3) {
         throw new CellUnsupportedDataException("The INDEX function supports the reference form only.");
      } else {
         ChartTextProvider reference2 = (ChartTextProvider)refOrArray.getValue();
         ShapePathList range = reference.getOwner().getWorkbook().getRange(reference2);
         // getRange returning null means the reference did not resolve, which is reported as
         // #VALUE!.
         if (range == null) {
            throw new LocalException("#VALUE!");
         } else if (rowNumber < 0) {
            throw new LocalException("#VALUE!");
         } else {
            // The row limit depends on the range: getPointCount bounds the row when the range is
            // not closed or a column was given, and getSegmentCount bounds it when the range is
            // closed and no column was given.
            if (!range.isClosed() || columnNumber.hasValue()) {
               if (rowNumber > range.getPointCount()) {
                  throw new LocalException("#REF!");
               }
            } else if (rowNumber > range.getSegmentCount()) {
               throw new LocalException("#REF!");
            }

            int columnNumberData = -1;
            if (columnNumber.hasValue()) {
               columnNumberData = ((FormulaValue)columnNumber.getValue()).asInt(reference);
               if (columnNumberData < 0) {
                  throw new LocalException("#VALUE!");
               }

               if (columnNumberData > range.getSegmentCount()) {
                  throw new LocalException("#REF!");
               }
            }

            int areaNumberData = -1;
            if (areaNumber.hasValue()) {
               areaNumberData = ((FormulaValue)areaNumber.getValue()).asInt(reference);
               if (areaNumberData < 0) {
                  throw new LocalException("#VALUE!");
               }

               // Reached for every non-negative area number, so a fourth argument always ends in
               // this exception.
               throw new CellUnsupportedDataException("The INDEX function does not support reference areas.");
            } else if (rowNumber == 0) {
               if (!columnNumber.hasValue()) {
                  if (!range.isClosed() && !range.isFilled()) {
                     throw new LocalException("#REF!");
                  } else {
                     return refOrArray;
                  }
               } else if (columnNumberData == 0) {
                  return refOrArray;
               } else {
                  ShapePathList rangeResult = range.takeSegments(columnNumberData);
                  return new FormulaValue(rangeResult.getGuideList());
               }
            } else if (!columnNumber.hasValue()) {
               if (range.isClosed()) {
                  return new FormulaValue(range.getPointAt(1, rowNumber).getGuideList());
               } else if (range.isFilled()) {
                  return new FormulaValue(range.getPointAt(rowNumber, 1).getGuideList());
               } else {
                  throw new LocalException("#REF!");
               }
            } else if (columnNumberData == 0) {
               return new FormulaValue(range.skipSegments(rowNumber).getGuideList());
            } else {
               return new FormulaValue(range.getPointAt(rowNumber, columnNumberData).getGuideList());
            }
         }
      }
   }

   /**
    * With one argument, an empty string is returned as it is, and otherwise CharHelper.toCode of
    * the first character is returned. With a count, the second argument is turned into text and
    * parsed by Int32.tryParse; text that fails to parse, or a negative count, gives #VALUE!. A
    * count at or beyond the length returns the whole text, and LEFT("hello", 3) gives "hel".
    */
   private static FormulaValue left(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.LEFT, arguments, reference);
      String arg = valueToText(arguments.get_Item(0).copy(), reference);
      if (arguments.size() == 1) {
         if (arg.length() == 0) {
            return new FormulaValue(arg);
         }
         return new FormulaValue(CharHelper.toCode(arg.charAt(0)));
      } else {
         int[] parsedCount = new int[] { 0 };
         boolean parsed = Int32.tryParse(valueToText(arguments.get_Item(1).copy(), reference), parsedCount);
         int result = parsedCount[0];
         if (parsed) {
            if (result < 0) {
               throw new LocalException("#VALUE!");
            } else if (arg.length() <= result) {
               return new FormulaValue(arg);
            } else {
               String substring = StringHelper.substring(arg, 0, result);
               return new FormulaValue(substring);
            }
         } else {
            throw new LocalException("#VALUE!");
         }
      }
   }

   /**
    * Counts the characters of the text form produced by valueToText, so numbers and booleans are
    * measured by their string form.
    */
   private static FormulaValue length(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.ABS, arguments, reference);
      String arg = valueToText(arguments.get_Item(0).copy(), reference);
      return new FormulaValue(arg.length());
   }

   /**
    * Handles the vector form only. The lookup vector must resolve to a closed or filled range, and
    * findApproximateIndex finds a 0-based offset in it with matchGrEq set. The result vector,
    * which defaults to the lookup vector, is then read at that same offset.
    */
   private static FormulaValue lookup(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.LOOKUP, arguments, reference);
      // The lookup value is dereferenced against the owner first, so a cell reference is compared
      // by the cell's contents.
      FormulaValue lookupValue = arguments.get_Item(0).dereference(reference.getOwner()).copy();
      FormulaValue lookupVector = arguments.get_Item(1).copy();
      // With two arguments the lookup vector doubles as the result vector, so the matched entry
      // itself is returned.
      FormulaValue resVector = arguments.size() < 3 ? lookupVector
         : arguments.get_Item(2);
      resVector = resVector.copy();
      if (lookupVector.getResultType() != 3) {
         throw new CellUnsupportedDataException("The LOOKUP function supports the vector form only.");
      } else {
         ChartTextProvider tableReference = (ChartTextProvider)lookupVector.getValue();
         ShapePathList lookupRange = reference.getOwner().getWorkbook().getRange(tableReference);
         if (lookupRange == null) {
            throw new LocalException("#VALUE!");
         } else if (lookupRange.isClosed() || lookupRange.isFilled()) {
            int index = findApproximateIndex(lookupValue.copy(), lookupRange, true, reference);
            if (index == -1) {
               throw new LocalException("#N/A");
            } else {
               Object resNodeList;
               if (resVector.getResultType() == 3) {
                  ChartTextProvider resultReference = (ChartTextProvider)resVector.getValue();
                  ShapePathList resultRange = reference.getOwner().getWorkbook().getRange(resultReference);
                  if (resultRange == null) {
                     throw new LocalException("#VALUE!");
                  } else if (!resultRange.isClosed() && !resultRange.isFilled()) {
                     throw new LocalException("#N/A");
                  } else {
                     // The starting node coordinates come from the result range's getWidth and
                     // getHeight. The found offset is added to the coordinate that runs along the
                     // range, so offset k in the lookup vector maps to offset k in the result
                     // vector.
                     int rowIndex1 = resultRange.getWidth();
                     int columnIndex1 = resultRange.getHeight();
                     if (resultRange.isClosed()) {
                        columnIndex1 += index;
                     } else {
                        rowIndex1 += index;
                     }

                     ChartNode resultNode = resultRange.getGeometry().getNodeAt(rowIndex1, columnIndex1);
                     // When there is no node at the computed coordinates, for example because the
                     // result vector is shorter than the offset, the result is #N/A.
                     if (resultNode == null) {
                        throw new LocalException("#N/A");
                     } else {
                        return FormulaValue.fromCell(resultNode);
                     }
                  }
               } else {
                  throw new CellUnsupportedDataException("The LOOKUP function supports the vector form only.");
               }
            }
         } else {
            throw new CellUnsupportedDataException("The LOOKUP function does not support two-dimensional cell ranges.");
         }
      }
   }

   /**
    * Searches the first column of the table, taken by takeSegments(1), for the lookup value, then
    * reads the node in the same row at column colIndexNum. The fourth argument defaults to TRUE,
    * which selects findApproximateIndex; FALSE selects findExactIndex.
    */
   private static FormulaValue vlookup(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.VLOOKUP, arguments, reference);
      FormulaValue lookupValue = arguments.get_Item(0).dereference(reference.getOwner()).copy();
      FormulaValue lookupArray = arguments.get_Item(1).copy();
      int colIndexNum = arguments.get_Item(2).asInt(reference);
      FormulaValue rangeLookupNum = arguments.size() < 4 ? new FormulaValue(true)
         : arguments.get_Item(3);
      boolean rangeLookup = rangeLookupNum.copy().asBoolean(reference);
      if (lookupArray.getResultType() != 3) {
         throw new CellUnsupportedDataException(
            "The VLOOKUP function requires a cell range reference as the second argument.");
      } else {
         ChartTextProvider tableReference = (ChartTextProvider)lookupArray.getValue();
         ShapePathList lookupRange = reference.getOwner().getWorkbook().getRange(tableReference);
         if (lookupRange == null) {
            throw new LocalException("#VALUE!");
         } else if (colIndexNum < 1) {
            throw new LocalException("#VALUE!");
         } else if (colIndexNum > lookupRange.getSegmentCount()) {
            throw new LocalException("#REF!");
         } else {
            int rowIndex = -1;
            if (rangeLookup) {
               rowIndex = findApproximateIndex(lookupValue.copy(),
                  lookupRange.takeSegments(1), true, reference);
            } else {
               rowIndex = findExactIndex(lookupValue.copy(), lookupRange.takeSegments(1), reference);
            }

            if (rowIndex == -1) {
               throw new LocalException("#N/A");
            } else {
               // An offset found inside the first column becomes a geometry coordinate by adding
               // the table's getWidth to the row and getHeight - 1 to the column. Example: column
               // 2 in a table whose getHeight is 4 reads geometry column 5.
               rowIndex += lookupRange.getWidth();
               colIndexNum = colIndexNum + lookupRange.getHeight() - 1;
               ChartNode resultNode = lookupRange.getGeometry().getNodeAt(rowIndex, colIndexNum);
               return FormulaValue.fromCell(resultNode);
            }
         }
      }
   }

   /**
    * The sign of the match type picks the search. A negative value uses findApproximateIndex with
    * matchGrEq false, a positive value uses it with true, and zero uses findExactIndex; the match
    * type defaults to 1. The 0-based offset is returned as a 1-based position, so offset 0 gives
    * 1.
    */
   private static FormulaValue match(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.MATCH, arguments, reference);
      FormulaValue lookupValue = arguments.get_Item(0).dereference(reference.getOwner()).copy();
      FormulaValue lookupArray = arguments.get_Item(1).copy();
      FormulaValue matchType = arguments.size() < 3 ? new FormulaValue(1.0D)
         : arguments.get_Item(2);
      double matchTypeDouble = matchType.copy().asDouble(reference);
      if (lookupArray.getResultType() != 3) {
         throw new CellUnsupportedDataException("The MATCH function supports the vector form only.");
      } else {
         ChartTextProvider tableReference = (ChartTextProvider)lookupArray.getValue();
         ShapePathList lookupRange = reference.getOwner().getWorkbook().getRange(tableReference);
         if (lookupRange == null) {
            throw new LocalException("#VALUE!");
         } else if (!lookupRange.isClosed() && !lookupRange.isFilled()) {
            throw new LocalException("#N/A");
         } else {
            int index = -1;
            if (matchTypeDouble < 0.0D) {
               index = findApproximateIndex(lookupValue.copy(), lookupRange, false, reference);
            } else if (matchTypeDouble > 0.0D) {
               index = findApproximateIndex(lookupValue.copy(), lookupRange, true, reference);
            } else {
               index = findExactIndex(lookupValue.copy(), lookupRange, reference);
            }

            if (index == -1) {
               throw new LocalException("#N/A");
            } else {
               return new FormulaValue((double)index + 1.0D);
            }
         }
      }
   }

   /**
    * Mirrors left from the end of the text. One argument returns the code of the last character,
    * and a count returns the last count characters through substringFrom(length - count). Example:
    * RIGHT("hello", 2) starts at index 3 and gives "lo".
    */
   private static FormulaValue right(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.RIGHT, arguments, reference);
      String arg = valueToText(arguments.get_Item(0).copy(), reference);
      if (arguments.size() == 1) {
         if (arg.length() == 0) {
            return new FormulaValue(arg);
         }
         return new FormulaValue(CharHelper.toCode(arg.charAt(arg.length() - 1)));
      } else {
         int[] parsedCount = new int[] { 0 };
         boolean parsed = Int32.tryParse(valueToText(arguments.get_Item(1).copy(), reference), parsedCount);
         int result = parsedCount[0];
         if (parsed) {
            if (result < 0) {
               throw new LocalException("#VALUE!");
            } else if (arg.length() <= result) {
               return new FormulaValue(arg);
            } else {
               String substring = StringHelper.substringFrom(arg, arg.length() - result);
               return new FormulaValue(substring);
            }
         } else {
            throw new LocalException("#VALUE!");
         }
      }
   }

   /**
    * answer starts at the most negative finite double, so the first number seen replaces it, and
    * each argument may expand to several numbers through toOperand.
    */
   private static FormulaValue max(IGenericList<FormulaValue> nums, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.MAX, nums, reference);
      double answer = -1.7976931348623157E308D;
      Iterator it = nums.iterator();
      try {
         while (it.hasNext()) {
            FormulaValue fv = (FormulaValue)it.next();
            NumberIterator e = fv.toOperand(reference);
            while (e.hasNext()) {
               double value = e.next().doubleValue();
               if (value > answer) {
                  answer = value;
               }
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
            ((IDisposable)it).dispose();
         }
      }

      // When no number was seen the start value is still in place, and MAX returns 0 instead of
      // that value.
      if (answer == -1.7976931348623157E308D) {
         answer = 0.0D;
      }

      return new FormulaValue(answer);
   }

   /**
    * Without an instance number, every occurrence is replaced through StringHelper.replace. With
    * one, the fourth argument must have result type 1, and only the n-th occurrence counted from
    * the left is replaced.
    */
   private static FormulaValue substitute(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.SUBSTITUTE, arguments, reference);
      String text = valueToText(arguments.get_Item(0).copy(), reference);
      String oldText = valueToText(arguments.get_Item(1).copy(), reference);
      String newText = valueToText(arguments.get_Item(2).copy(), reference);
      String result;
      if (arguments.size() <= 3) {
         result = StringHelper.replace(text, oldText, newText);
         return new FormulaValue(result);
      } else if (arguments.get_Item(3).getResultType() != 1) {
         throw new LocalException("#VALUE!");
      } else {
         double instanceNum = arguments.get_Item(3).asDouble(reference);
         int count = 0;

         // Every start position is tested, so overlapping matches each count toward the instance
         // number. Example: in "aaa" with old text "aa", the second occurrence starts at index 1.
         for (int i = 0; i <= text.length() - oldText.length(); ++i) {
            if (StringHelper.equalsString(StringHelper.substring(text, i, oldText.length()), oldText)) {
               ++count;
               if ((double)count == instanceNum) {
                  result = StringHelper.concat(new String[] { StringHelper.substring(text, 0, i), newText,
                     StringHelper.substringFrom(text, i + oldText.length()) });
                  return new FormulaValue(result);
               }
            }
         }

         // When the text holds fewer occurrences than the instance number, it is returned
         // unchanged.
         return new FormulaValue(text);
      }
   }

   /**
    * Collects numbers from every argument, computes their mean, and then returns the sum of
    * squared deviations from that mean divided by the count minus one.
    */
   private static FormulaValue stdev(IGenericList<FormulaValue> nums, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.STDEV, nums, reference);
      List arrElements = new List<>();
      Iterator argumentsIt = nums.iterator();
      try {
         while (argumentsIt.hasNext()) {
            FormulaValue fv = (FormulaValue)argumentsIt.next();
            // Arguments with result type 3 are read from cells: a single CellAddress directly, and
            // anything else through enumerateCells. Arguments with result type 1 add their own
            // value, and arguments of any other result type are skipped.
            if (fv.getResultType() == 3) {
               if (TypeHelper.isInstance2(fv.getValue(), CellAddress.class)) {
                  ChartDataCellWrapper cellToInfo = (ChartDataCellWrapper)reference.getOwner()
                     .getWorkbook().getWorksheets().getSheet(((CellAddress)fv.getValue()).getName())
                        .getCell(((CellAddress)fv.getValue()).getRowRef().getRowIndex(),
                           ((CellAddress)fv.getValue()).getColumnRef().getColumnIndex());
                  // A cell whose inner kind is not 1 gives #VALUE!, so one such cell in a range
                  // fails the whole call.
                  if (cellToInfo.getInnerCell().getKind() != 1) {
                     throw new LocalException("#VALUE!");
                  }

                  arrElements.addItem(TypeHelper.checkNotNull(cellToInfo.getInnerCell().getValue(),
                     double.class));
               } else {
                  IGenericEnumerable e = enumerateCells(fv.copy(), reference);
                  Iterator it = e.iterator();

                  try {
                     while (it.hasNext()) {
                        ChartDataCellWrapper cell = (ChartDataCellWrapper)it.next();
                        if (cell.getInnerCell().getKind() != 1) {
                           throw new LocalException("#VALUE!");
                        }

                        arrElements.addItem(TypeHelper.checkNotNull(cell.getInnerCell().getValue(),
                           double.class));
                     }
                  } finally {
                     if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                        ((IDisposable)it).dispose();
                     }
                  }
               }
            } else if (fv.getResultType() == 1) {
               arrElements.addItem(TypeHelper.checkNotNull(fv.getValue(), double.class));
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(argumentsIt, IDisposable.class)) {
            ((IDisposable)argumentsIt).dispose();
         }
      }

      double sum = 0.0D;
      Iterator sumIt = arrElements.iterator();

      try {
         while (sumIt.hasNext()) {
            double n = TypeHelper.checkNotNull(sumIt.next(), double.class).doubleValue();
            sum += n;
         }
      } finally {
         if (TypeHelper.isDisposableIterator(sumIt, IDisposable.class)) {
            ((IDisposable)sumIt).dispose();
         }
      }

      // Mean of the collected numbers. Example: 2, 4 and 6 give a mean of 4, squared deviations of
      // 4 + 0 + 4 = 8, and a result of 8 / 2 = 4.
      double amountOfNum = sum / (double)arrElements.size();
      sum = 0.0D;
      Iterator deviationIt = arrElements.iterator();

      try {
         while (deviationIt.hasNext()) {
            double n = TypeHelper.checkNotNull(deviationIt.next(), double.class).doubleValue();
            sum += (n - amountOfNum) * (n - amountOfNum);
         }
      } finally {
         if (TypeHelper.isDisposableIterator(deviationIt, IDisposable.class)) {
            ((IDisposable)deviationIt).dispose();
         }
      }

      return new FormulaValue(sum / (double)(arrElements.size() - 1));
   }

   /**
    * Like average, each argument may expand into several numbers through toOperand; when no
    * numbers are produced the total is 0.
    */
   private static FormulaValue sum(IGenericList<FormulaValue> nums, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.SUM, nums, reference);
      double answer = 0.0D;
      Iterator it = nums.iterator();

      try {
         while (it.hasNext()) {
            FormulaValue fv = (FormulaValue)it.next();
            NumberIterator e = fv.toOperand(reference);
            while (e.hasNext()) {
               answer += e.next().doubleValue();
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
            ((IDisposable)it).dispose();
         }
      }

      return new FormulaValue(answer);
   }

   /**
    * Takes a sum range followed by pairs of criteria range and criteria. A column reference or a
    * single-column range goes to sumOverRows, a row reference or a single-row range goes to
    * sumOverColumns, and anything else gives #VALUE!. A one-cell range counts as single-column and
    * takes the rows path.
    */
   private static FormulaValue sumIfs(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      checkArgumentCount(SpreadsheetFunction.SUMIFS, arguments, reference);
      FormulaValue arg0 = arguments.get_Item(0).copy();
      double result = 0.0D;
      // A single-column sum range is walked by rows, a single-row sum range by columns.
      if (!TypeHelper.isInstance2(arg0.getValue(), ColumnReference.class) && (!TypeHelper.isInstance2(
         arg0.getValue(), RangeReference.class)
         || ((CellAddress)((RangeReference)arg0.getValue()).getFirst()).getColumnRef().getColumnIndex() != ((CellAddress)((RangeReference)arg0.getValue()).getSecond()).getColumnRef()
            .getColumnIndex())) {
         if (!TypeHelper.isInstance2(arg0.getValue(), RowReference.class) && (!TypeHelper.isInstance2(
            arg0.getValue(), RangeReference.class)
            || ((CellAddress)((RangeReference)arg0.getValue()).getFirst()).getRowRef().getRowIndex() != ((CellAddress)((RangeReference)arg0.getValue()).getSecond()).getRowRef()
               .getRowIndex())) {
            throw new LocalException("#VALUE!");
         } else {
            result = sumOverColumns(arguments, reference);
            return new FormulaValue(result);
         }
      } else {
         result = sumOverRows(arguments, reference);
         return new FormulaValue(result);
      }
   }

   /**
    * Builds a map from each sum cell's getCount() key to its parsed number, removes every key
    * whose cell in a criteria range does not equal the criteria text, and adds up what is left.
    * Cells whose text does not parse as a number never enter the map, so they contribute nothing
    * to the total.
    */
   private static double sumOverRows(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      // colStart and colEnd are the row bounds passed as the first and third getCells arguments: 1
      // to 1000 for a whole column, or the range's first and last row.
      int colStart = 1;
      int colEnd = 1000;
      ColumnReference sumRangeRef;
      if (TypeHelper.isInstance2(arguments.get_Item(0).getValue(), ColumnReference.class)) {
         sumRangeRef = (ColumnReference)arguments.get_Item(0).getValue();
      } else {
         if (!TypeHelper.isInstance2(arguments.get_Item(0).getValue(), RangeReference.class)) {
            throw new LocalException("#VALUE!");
         }

         RangeReference sumRange = (RangeReference)arguments.get_Item(0).getValue();
         // A range is reduced to a column reference for its first column plus its row bounds;
         // sumIfs has already ensured that the range spans one column.
         sumRangeRef = new ColumnReference(((CellAddress)sumRange.getFirst()).getColumnRef().getColumnIndex(), true,
            ((CellAddress)sumRange.getFirst()).getColumnRef().getName());
         colStart = ((CellAddress)sumRange.getFirst()).getRowRef().getRowIndex();
         colEnd = ((CellAddress)sumRange.getSecond()).getRowRef().getRowIndex();
      }

      IGenericEnumerable cellsEnumerable = reference.getOwner().getWorkbook().getWorksheets()
         .getSheet(sumRangeRef.getName())
         .getCells(colStart, sumRangeRef.getColumnIndex(), colEnd, sumRangeRef.getColumnIndex());
      Dictionary cells = new Dictionary<>();
      Iterator cellsIt = cellsEnumerable.iterator();

      try {
         while (cellsIt.hasNext()) {
            ChartDataCellWrapper cell = (ChartDataCellWrapper)cellsIt.next();
            double[] res = new double[] { 0.0D };
            // Commas are turned into dots before parsing with the XmlLocale culture, so a comma
            // decimal separator is read like a dot; the style value is passed through as given.
            boolean parsed = DoubleUtils.tryParse(cell.getName().replace(",", "."), 239,
               XmlLocale.getCulture(), res);
            if (parsed) {
               // The key is getCount(), and the criteria pass removes by the same key, so a
               // criteria cell removes the sum cell it shares that key with.
               cells.addItem(Integer.valueOf(cell.getCount()), Double.valueOf(res[0]));
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(cellsIt, IDisposable.class)) {
            ((IDisposable)cellsIt).dispose();
         }
      }

      // Pairs start at index 1, where i is a criteria range and i + 1 its criteria. The bound size
      // - 1 skips a trailing unpaired argument: with four arguments only i = 1 runs.
      for (int i = 1; i < arguments.size() - 1; i += 2) {
         // The bounds are reset for each pair so that one criteria range's rows do not carry over
         // to the next.
         colStart = 1;
         colEnd = 1000;
         ColumnReference criteriaRangeRef = sumRangeRef;
         if (TypeHelper.isInstance2(arguments.get_Item(i).getValue(), ColumnReference.class)) {
            criteriaRangeRef = (ColumnReference)arguments.get_Item(i).getValue();
         } else {
            if (!TypeHelper.isInstance2(arguments.get_Item(i).getValue(), RangeReference.class)) {
               throw new LocalException("#VALUE!");
            }

            RangeReference criteriaRange = (RangeReference)arguments.get_Item(i).getValue();
            criteriaRangeRef = new ColumnReference(((CellAddress)criteriaRange.getFirst()).getColumnRef()
               .getColumnIndex(), true, ((CellAddress)criteriaRange.getFirst()).getColumnRef().getName());
            colStart = ((CellAddress)criteriaRange.getFirst()).getRowRef().getRowIndex();
            colEnd = ((CellAddress)criteriaRange.getSecond()).getRowRef().getRowIndex();
         }

         cellsEnumerable = reference.getOwner().getWorkbook().getWorksheets()
            .getSheet(sumRangeRef.getName())
            .getCells(colStart, criteriaRangeRef.getColumnIndex(), colEnd, criteriaRangeRef.getColumnIndex());
         String criteria = valueToText(arguments.get_Item(i + 1).copy(), reference);
         cellsIt = cellsEnumerable.iterator();

         try {
            while (cellsIt.hasNext()) {
               ChartDataCellWrapper cell = (ChartDataCellWrapper)cellsIt.next();
               // Matching compares the cell's getName() text with the criteria text for equality;
               // no operators or wildcards are interpreted, so ">5" matches only that literal
               // text. Each pair can only remove entries, so a key survives only if it matches
               // every pair.
               if (!StringHelper.equalsString(cell.getName(), criteria)) {
                  cells.removeItemByKey(cell.getCount());
               }
            }
         } finally {
            if (TypeHelper.isDisposableIterator(cellsIt, IDisposable.class)) {
               ((IDisposable)cellsIt).dispose();
            }
         }
      }

      double result = 0.0D;
      Iterator pairsIt = cells.iterator();

      try {
         while (pairsIt.hasNext()) {
            result += ((Double)((KeyValuePair)pairsIt.next()).getValue()).doubleValue();
         }
      } finally {
         if (TypeHelper.isDisposableIterator(pairsIt, IDisposable.class)) {
            ((IDisposable)pairsIt).dispose();
         }
      }

      return MathHelper.normalize(result);
   }

   /**
    * Row counterpart of sumOverRows. Cells are keyed by getIndex(), and numbers are parsed by the
    * plain DoubleUtils.tryParse overload, without the comma replacement or culture used on the
    * column path.
    */
   private static double sumOverColumns(IGenericList<FormulaValue> arguments, ShapeOwner reference) {
      // rowStart and rowEnd are the column bounds passed as the second and fourth getCells
      // arguments: 1 to 1000 for a whole row, or the range's first and last column.
      int rowStart = 1;
      int rowEnd = 1000;
      RowReference sumRangeRef;
      if (TypeHelper.isInstance2(arguments.get_Item(0).getValue(), RowReference.class)) {
         sumRangeRef = (RowReference)arguments.get_Item(0).getValue();
      } else {
         if (!TypeHelper.isInstance2(arguments.get_Item(0).getValue(), RangeReference.class)) {
            throw new LocalException("#VALUE!");
         }

         RangeReference sumRange = (RangeReference)arguments.get_Item(0).getValue();
         sumRangeRef = new RowReference(((CellAddress)sumRange.getFirst()).getRowRef().getRowIndex(), true,
            ((CellAddress)sumRange.getFirst()).getRowRef().getName());
         rowStart = ((CellAddress)sumRange.getFirst()).getColumnRef().getColumnIndex();
         rowEnd = ((CellAddress)sumRange.getSecond()).getColumnRef().getColumnIndex();
      }

      IGenericEnumerable cellsEnumerable = reference.getOwner().getWorkbook().getWorksheets()
         .getSheet(sumRangeRef.getName())
         .getCells(sumRangeRef.getRowIndex(), rowStart, sumRangeRef.getRowIndex(), rowEnd);
      Dictionary cells = new Dictionary<>();
      Iterator cellsIt = cellsEnumerable.iterator();

      try {
         while (cellsIt.hasNext()) {
            ChartDataCellWrapper cell = (ChartDataCellWrapper)cellsIt.next();
            double[] res = new double[] { 0.0D };
            boolean parsed = DoubleUtils.tryParse(cell.getName(), res);
            if (parsed) {
               cells.addItem(Integer.valueOf(cell.getIndex()), Double.valueOf(res[0]));
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(cellsIt, IDisposable.class)) {
            ((IDisposable)cellsIt).dispose();
         }
      }

      // The pairing works as in sumOverRows: each criteria row is read over its own column bounds,
      // and a non-matching cell removes the sum cell with the same getIndex() key.
      for (int i = 1; i < arguments.size() - 1; i += 2) {
         rowStart = 1;
         rowEnd = 1000;
         RowReference criteriaRangeRef = sumRangeRef;
         if (TypeHelper.isInstance2(arguments.get_Item(i).getValue(), RowReference.class)) {
            criteriaRangeRef = (RowReference)arguments.get_Item(i).getValue();
         } else {
            if (!TypeHelper.isInstance2(arguments.get_Item(i).getValue(), RangeReference.class)) {
               throw new LocalException("#VALUE!");
            }

            RangeReference criteriaRange = (RangeReference)arguments.get_Item(i).getValue();
            criteriaRangeRef = new RowReference(((CellAddress)criteriaRange.getFirst()).getRowRef().getRowIndex(),
               true, ((CellAddress)criteriaRange.getFirst()).getRowRef().getName());
            rowStart = ((CellAddress)criteriaRange.getFirst()).getColumnRef().getColumnIndex();
            rowEnd = ((CellAddress)criteriaRange.getSecond()).getColumnRef().getColumnIndex();
         }

         cellsEnumerable = reference.getOwner().getWorkbook().getWorksheets()
            .getSheet(sumRangeRef.getName())
            .getCells(criteriaRangeRef.getRowIndex(), rowStart, criteriaRangeRef.getRowIndex(), rowEnd);
         String criteria = valueToText(arguments.get_Item(i + 1).copy(), reference);
         cellsIt = cellsEnumerable.iterator();
         try {
         while (cellsIt.hasNext()) {
            ChartDataCellWrapper cell = (ChartDataCellWrapper)cellsIt.next();
            if (!StringHelper.equalsString(cell.getName(), criteria)) {
               cells.removeItemByKey(cell.getIndex());
            }
         }
         } finally {
             if (TypeHelper.isDisposableIterator(cellsIt, IDisposable.class)) {
                 ((IDisposable)cellsIt).dispose();
             }
         }
      }

      double result = 0.0D;
      Iterator pairsIt = cells.iterator();

      try {
         while (pairsIt.hasNext()) {
            result += ((Double)((KeyValuePair)pairsIt.next()).getValue()).doubleValue();
         }
      } finally {
         if (TypeHelper.isDisposableIterator(pairsIt, IDisposable.class)) {
            ((IDisposable)pairsIt).dispose();
         }
      }

      return MathHelper.normalize(result);
   }

   /**
    * Walks items in order. Cells that fromCell rejects are skipped, as are cells whose result type
    * differs from the value's. Each remaining cell is compared with the value by
    * FormulaEvaluator.evaluate, whose numeric result becomes res. The last accepted node before
    * the loop stops is the answer, returned as a 0-based offset into items, or -1 when no node was
    * accepted.
    */
   private static int findApproximateIndex(FormulaValue value, ShapePathList items, boolean matchGrEq,
      ShapeOwner reference) {
      // Callers pass only closed or filled ranges and a non-null reference; the assertions state
      // those preconditions.
      Debug2.assertCondition(items.isClosed() || items.isFilled());
      Debug2.assertCondition(reference != null);
      ChartNode suit = null;
      // prev holds res of the last accepted node; its starting value can never equal 0, so the
      // equality stop cannot fire before a node is accepted.
      int prev = Integer.MIN_VALUE;
      FormulaEvaluator evaluator = new FormulaEvaluator(reference);
      Iterator it = items.iterator();

      try {
         while (it.hasNext()) {
            ChartNode node = (ChartNode)it.next();
            FormulaValue nodeValue = new FormulaValue();

            // A cell that fromCell rejects with LocalException is skipped instead of failing the
            // whole search.
            try {
               FormulaValue.fromCell(node).copyTo(nodeValue);
            } catch (LocalException ignored) {
               continue;
            }

            // Only cells of the same result type are compared, so a numeric lookup value never
            // matches a text cell.
            if (nodeValue.getResultType() == value.getResultType()) {
               FormulaValue resTmp = evaluator.evaluate(nodeValue.copy(), value.copy()).copy();
               // evaluate must give result type 1; any other type ends the search with
               // InvalidOperationException naming both operands.
               if (resTmp.getResultType() != 1) {
                  throw new InvalidOperationException(
                     StringHelper.format("An unknown type of comparison operation result for operands: '{0}', '{1}'.",
                        new Object[] { nodeValue.getValue().toString(), value.getValue().toString() }));
               }

               int res = TypeHelper.toInt(TypeHelper.checkNotNull(resTmp.getValue(), double.class), 14);
               // Operator precedence decides the test. With matchGrEq the loop stops only when res
               // > 0; otherwise it stops when res < 0, or when a node was already accepted and it
               // compared equal. Example with matchGrEq and res values -1, 0, 1: the first two
               // nodes are accepted and the loop stops at the third, returning the node that gave
               // 0.
               if (matchGrEq ? res > 0 : res < 0 || suit != null && prev == 0) {
                  break;
               }

               suit = node;
               prev = res;
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
            ((IDisposable)it).dispose();
         }
      }

      if (suit == null) {
         return -1;
      } else {
         // A closed range measures the offset as getIndex() minus getHeight(); any other range
         // uses getCount() minus getWidth().
         return items.isClosed() ? suit.getIndex() - items.getHeight() : suit.getCount() - items.getWidth();
      }
   }

   /**
    * Uses the same walk and comparison as findApproximateIndex, but accepts only a res of 0, and
    * the first such node ends the search; when no node matches the result is -1.
    */
   private static int findExactIndex(FormulaValue value, ShapePathList items, ShapeOwner reference) {
      Debug2.assertCondition(items.isClosed() || items.isFilled());
      Debug2.assertCondition(reference != null);
      ChartNode suit = null;
      FormulaEvaluator evaluator = new FormulaEvaluator(reference);
      Iterator it = items.iterator();

      try {
         while (it.hasNext()) {
            ChartNode node = (ChartNode)it.next();
            FormulaValue nodeValue = new FormulaValue();

            try {
               FormulaValue.fromCell(node).copyTo(nodeValue);
            } catch (LocalException ignored) {
               continue;
            }

            if (nodeValue.getResultType() == value.getResultType()) {
               FormulaValue resTmp = evaluator.evaluate(nodeValue.copy(), value.copy()).copy();
               if (resTmp.getResultType() != 1) {
                  throw new InvalidOperationException(
                     StringHelper.format("An unknown type of comparison operation result for operands: '{0}', '{1}'.",
                        new Object[] { nodeValue.getValue().toString(), value.getValue().toString() }));
               }

               int res = TypeHelper.toInt(TypeHelper.checkNotNull(resTmp.getValue(), double.class), 14);
               if (res == 0) {
                  suit = node;
                  break;
               }
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
            ((IDisposable)it).dispose();
         }
      }

      if (suit == null) {
         return -1;
      } else {
         return items.isClosed() ? suit.getIndex() - items.getHeight() : suit.getCount() - items.getWidth();
      }
   }

   /**
    * Turns a value into text by result type: 0 through asBoolean and BooleanHelper, 1 through
    * asDouble as an invariant string, 3 by dereferencing against the owner and taking the value's
    * toString, and any other type by its own value's toString. Functions that need string input,
    * such as LEFT, SUBSTITUTE, INDIRECT and the SUMIFS criteria, go through it.
    */
   private static String valueToText(FormulaValue value, ShapeOwner reference) {
      return value.getResultType() == 0 ? BooleanHelper.toStringValue(value.asBoolean(reference))
         : (value.getResultType() == 1 ? DoubleUtils.toInvariantString(value.asDouble(reference))
            : (value.getResultType() == 3 ? value.dereference(reference.getOwner()).getValue().toString()
               : value.getValue().toString()));
   }
}
