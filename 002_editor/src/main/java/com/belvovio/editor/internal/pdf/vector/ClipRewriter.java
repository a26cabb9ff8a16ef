package com.belvovio.editor.internal.pdf.vector;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.Re;

import java.util.Iterator;

/**
 * Two steps: buildClipMatrix finds the first MoveTo or Re in the fill space, computes an offset
 * translation and records state. rewriteClip then edits the operator collection using that state.
 * Call them in this order; privrewriteFound is never reset.
 */
class ClipRewriter
{
    private boolean privrewriteFound = false;

    public final boolean isClipRewritten()
    {
        return privrewriteFound;
    }

    /**
     * All are filled by buildClipMatrix. insertIndex is the 1-based operator index of the path
     * start; startIndex is its position in the fill space.
     */
    private boolean balanced = false;
    private int startIndex = 0;
    private ConcatenateMatrix translation;
    private List2<Operator> pendingOperators;
    private int insertIndex;

    public final void rewriteClip(List2<Operator> selection, GraphicState graphicsState, OperatorCollection ops, double x, double y)
    {
        if (privrewriteFound)
        {
            if (balanced)
            {
                // Balanced case: only the translation goes in, just before the path start (minus 1
                // because insertIndex is 1-based).
                InternalHelper.getOperatorList(ops).insertItem(insertIndex-1, translation);
            }
            else
            {
                List2<Operator> opsColl = InternalHelper.getOperatorList(ops);
                // The selection is taken out of its place first. It is then inserted after q, the
                // translation, the copied path operators and the replayed colours, and closed by
                // Q.
                opsColl.removeRange(selection.get_Item(0).getIndex() - 1, selection.size());

                // Insert the selection before the m-insertion point.
                pendingOperators.addRange(selection);
                pendingOperators.addItem(new GRestore());
                opsColl.insertRange(insertIndex-1, pendingOperators);
            }
            // The list was edited directly, so the collection is flagged dirty and refreshed
            // before it is used again.
            InternalHelper.setDirty(ops, true);
            ops.updateData();
            InternalHelper.refreshOffsets(ops);

            // Record the translation in the graphic state at the rewrite point.
            graphicsState.getFillSpace().insertItem(startIndex, translation);
        }
        else
        {
            // Wrap the selection in a save/restore pair with a translation by (x, y).
            ConcatenateMatrix translation = new ConcatenateMatrix(1, 0, 0, 1, x, y);
            // These locals shadow the fields, so the fields keep the values from buildClipMatrix.
            int startIndex = selection.get_Item(0).getIndex();
            // Q goes in after the selection first, so startIndex still points at the selection
            // when q and cm are inserted. For example, with the selection at 5..7, Q goes to 8;
            // after q and cm the selection is at 7..9 and Q at 10.
            ops.insert(startIndex + selection.size(), new GRestore());
            ops.insert(startIndex, new Operator[]{new GSave(), translation});
            graphicsState.getFillSpace().addItem(translation);
        }
    }

    /**
     * Stroke, fill and XObject paint operators; any of them between the start point and the
     * selection blocks the rewrite.
     */
    private static final StringSwitchMap paintCommands = new StringSwitchMap(
            "S", "s", "f", "F", "f*", "B", "B*", "b", "b*", "Do"
    );

    /**
     * Both the start index and the operator indexes are 1-based. depth starts at 1, and each q
     * seen before the selection adds 1. The operators right after the selection must all be Q
     * until depth reaches 0, e.g. two q before the selection need three Q after it.
     */
    public static boolean isSafeToRewrite(List2<Operator> operators, int selectionStart, List2<Operator> selection)
    {
        int depth = 1;

        int i = selection.get_Item(0).getIndex() - 1; // index starts from 1
        int selectionStartIndex = i;
        for (i = selectionStart - 1; i < selectionStartIndex; i++)
        {
            if (TypeHelper.isInstanceOf(operators.get_Item(i), GSave.class))
            {
                depth++;
                continue;
            }

            // Any painting operator before the selection makes the rewrite unsafe.
            switch (paintCommands.indexOf(operators.get_Item(i).getCommandName()))
            {
                // Every table position 0-9 returns false; only names missing from the table fall
                // through.
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return false;
            }
        }

        i = selection.get_Item(selection.size() - 1).getIndex();
        int selectionEndIndex = i + 1;
        // i starts at the last selected operator's 1-based index, which as a 0-based index is the
        // operator right after it. For example, last selected at 7 means the scan starts at list
        // slot 7, the 8th operator.
        for (i = selectionEndIndex - 1; i < operators.size(); i++)
        {
            if (!TypeHelper.isInstanceOf(operators.get_Item(i), GRestore.class))
                return false;
            depth--;
            if (depth == 0)
                return true;
        }
        // The list ended before every save was closed.
        return false;
    }

    public final Matrix buildClipMatrix(List2<Operator> selection, GraphicState graphicsState, List2<Operator> textOps, Point baseCoords)
    {
        double lastRealX = 0, lastRealY = 0;

        Matrix ctm = new Matrix();
        // Rebuilt on every call; slot 0 is q and slot 1 becomes the translation, which the cpIndex
        // logic below relies on.
        pendingOperators = new List2<Operator>();
        // Our first item is always a save.
        pendingOperators.addItem(new GSave());

        // The loop is bounded by getClipsAndMatrices() but reads getFillSpace(), so the fill space
        // must hold at least that many entries.
        for (int i = 0 ; i < graphicsState.getClipsAndMatrices().size() ; i++)
        {
            // Multiply out any matrices.
            if (TypeHelper.isInstanceOf(graphicsState.getFillSpace().get_Item(i), ConcatenateMatrix.class))
            {
                // Accumulates cm operators in stream order: ctm = ctm × M.
                ctm = InternalHelper.multiply(ctm, TypeHelper.cast(graphicsState.getFillSpace().get_Item(i), ConcatenateMatrix.class).getMatrix());
            }
            else if (TypeHelper.isInstanceOf(graphicsState.getFillSpace().get_Item(i), MoveTo.class) && !privrewriteFound)
            {
                MoveTo m;

                m = TypeHelper.cast(graphicsState.getFillSpace().get_Item(i), MoveTo.class);

                // We have the CTM up to this point. Get that, multiply out to the current MoveTo's
                // point, subtract from the base coordinates, and calculate the offset that gets us as
                // close to that point as possible using the current CTM.
                Point p = ctm.transform(new Point(m.getX(), m.getY()));
                p.setX( p.getX() - baseCoords.getX() );
                p.setY( p.getY() - baseCoords.getY() );

                {
                    double tempRef_lastRealX = lastRealX;
                    double[] tempOut_lastRealX = new double[]{tempRef_lastRealX};
                    double tempRef_lastRealY = lastRealY;
                    double[] tempOut_lastRealY = new double[]{tempRef_lastRealY};
                    // Takes the CTM translation (E, F) out before unScale maps the offset back;
                    // the results return through one-element arrays.
                    ctm.unScale(p.getX() - ctm.getE(), p.getY() - ctm.getF(), tempOut_lastRealX, tempOut_lastRealY);
                    lastRealX = tempOut_lastRealX[0];
                    lastRealY = tempOut_lastRealY[0];
                }
                {
                    // The translation is the difference between the unscaled
                    // position and the MoveTo's own coordinates.
                    double dx = (lastRealX - m.getX());
                    double dy = (lastRealY - m.getY());

                    // Make a new translation matrix for the appropriate offsets.
                    translation = new ConcatenateMatrix(1, 0, 0, 1, dx, dy);
                    pendingOperators.addItem(translation);

                    // Multiply this new translation (offsets) over the current ctm.
                    ctm = InternalHelper.multiply(ctm, new Matrix(1, 0, 0, 1, dx, dy));

                    insertIndex = m.getIndex();
                    this.startIndex = i;
                    privrewriteFound = true;
                }
            }
            else if (TypeHelper.isInstanceOf(graphicsState.getFillSpace().get_Item(i), Re.class) && !privrewriteFound)
            {
                Re re;
                re = TypeHelper.cast(graphicsState.getFillSpace().get_Item(i), Re.class);

                // This is the same process as is used above with MoveTo.
                Point p = ctm.transform(new Point(re.getX(), re.getY()));
                p.setX( p.getX() - baseCoords.getX() );
                p.setY( p.getY() - baseCoords.getY() );

                {
                    double tempRef_lastRealX2 = lastRealX;
                    double[] tempOut_lastRealX2 = new double[]{tempRef_lastRealX2};
                    double tempRef_lastRealY2 = lastRealY;
                    double[] tempOut_lastRealY2 = new double[]{tempRef_lastRealY2};
                    ctm.unScale(p.getX() - ctm.getE(), p.getY() - ctm.getF(), tempOut_lastRealX2, tempOut_lastRealY2);
                    lastRealX = tempOut_lastRealX2[0];
                    lastRealY = tempOut_lastRealY2[0];
                }

                double dx = (lastRealX - re.getX());
                double dy = (lastRealY - re.getY());
                translation = new ConcatenateMatrix(1, 0, 0, 1, dx, dy);
                pendingOperators.addItem(translation);
                ctm = InternalHelper.multiply(ctm, new Matrix(1, 0, 0, 1, dx, dy));
                insertIndex = re.getIndex();

                this.startIndex = i;
                privrewriteFound = true;
            }

            if (privrewriteFound)
            {
                // From the rewrite point on, record a copy of each operator.
                Operator addedItem = InternalHelper.cloneOperator((Operator) graphicsState.getFillSpace().get_Item(i));
                pendingOperators.addItem(addedItem);
            }
        }

        if (privrewriteFound)
        {
            // Do a scan to see if we've got a balanced array of saves/restores. If we do, we don't
            // need to remove the intervening items.
            balanced = isSafeToRewrite(textOps, insertIndex, selection);
            if (!balanced)
            {
                // Entries 0 and 1 are q and the translation, so pendingOperators[2 + k] is the
                // copy of fill-space entry startIndex + k. The colour replays are appended later
                // and are never reached.
                int cpIndex = 2;
                for (int i = startIndex ; i < graphicsState.getClipsAndMatrices().size() ; i++)
                {
                    // Skip the leading save and the translation, and put the copied operators
                    // back in sequence.
                    graphicsState.getFillSpace().set_Item(i, pendingOperators.get_Item(cpIndex++));
                }
            }

            // Next, from the index of each color change to the insertion point, see if we need
            // to repeat that color change in order to fix things up.
            Iterator keys = new List2<>(graphicsState.getColorsAndStyles().copyItems()).iterator();
            try
            {
                while (keys.hasNext())
                {
                    byte key = TypeHelper.convert(keys.next(), byte.class);
                    Operator op = (Operator) graphicsState.getColorsAndStyles().get_Item(key);
                    // Only colour or style operators placed after the path start are replayed,
                    // since the moved block would otherwise come before them.
                    if (op.getIndex() > insertIndex)
                    {
                        Operator replacementItem = InternalHelper.cloneOperator(op);
                        pendingOperators.addItem(replacementItem);
                        // When balanced, the originals stay in the stream, so the map keeps
                        // pointing at them.
                        if (balanced)
                            continue;
                        graphicsState.getColorsAndStyles().set_Item(key, replacementItem);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(keys, Disposable.class))
                    ((Disposable)keys).dispose();
            }
        }

        // The result includes the offset translation when a rewrite point was found.
        return ctm;
    }
}
