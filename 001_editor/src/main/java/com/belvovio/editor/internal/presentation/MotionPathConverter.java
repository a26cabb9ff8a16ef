/*
 * Converts motion animation effects between the animMotion markup element and the in-memory effect
 * and path objects. Loading copies origin, edit mode and angle, parses the path string, and copies
 * the optional from, to, by and rotation-center points. Parsing pairs each point-taking command
 * with the next letter of the point-type string. Saving creates an animMotion element through the
 * factory, returns its behavior through a one-element array, and writes only points whose
 * coordinates are both non-NaN. formatPath and formatPathPointTypes turn a path back into the two
 * strings that parsePath reads.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.AnimMotionElement;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class MotionPathConverter {
    /**
     * Each optional point is copied only when the element has it; the casts assume outEffect is a
     * MotionEffect.
     */
    public static void loadMotionEffect(IMotionEffect outEffect, AnimMotionElement pathMotion) {
        outEffect.setOrigin(pathMotion.getOrigin());
        outEffect.setPathEditMode(pathMotion.getPathEditMode());
        outEffect.setAngle(pathMotion.getRAng());
        // The path is parsed before any point is assigned, so a malformed path string throws
        // PptxException and leaves the later points unset.
        outEffect.setPath(parsePath(outEffect, pathMotion.getPath(), pathMotion.getPtsTypes()));
        if (pathMotion.getFrom() != null) {
            ((MotionEffect) outEffect).assignFrom(new PointF2(pathMotion.getFrom().getX(),
                    pathMotion.getFrom().getY()));
        }

        if (pathMotion.getTo() != null) {
            ((MotionEffect) outEffect).assignTo(new PointF2(pathMotion.getTo().getX(),
                    pathMotion.getTo().getY()));
        }

        if (pathMotion.getBy() != null) {
            ((MotionEffect) outEffect).assignBy(new PointF2(pathMotion.getBy().getX(),
                    pathMotion.getBy().getY()));
        }

        if (pathMotion.getRCtr() != null) {
            ((MotionEffect) outEffect).assignRotationCenter(new PointF2(pathMotion.getRCtr().getX(),
                    pathMotion.getRCtr().getY()));
        }
    }

    public static void saveMotionEffect(IMotionEffect effMotion, NamedObject.NamedObjectFactory factory,
                                        AnimateBehavior[] nodeBehavior) {
        // The factory must return an object whose element is an AnimMotionElement for the name
        // animMotion.
        AnimMotionElement pathMotion = (AnimMotionElement) ((factory.create("animMotion")).getElement());
        // The element's behavior goes back to the caller through slot 0, so nodeBehavior needs at
        // least one slot.
        nodeBehavior[0] = pathMotion.getBehavior();
        pathMotion.setOrigin((byte) effMotion.getOrigin());
        pathMotion.setPathEditMode((byte) effMotion.getPathEditMode());
        pathMotion.setRAng(effMotion.getAngle());
        pathMotion.setPath(formatPath(effMotion.getPath()));
        pathMotion.setPtsTypes(formatPathPointTypes(effMotion.getPath()));
        // NaN in either coordinate marks the point as unset, so no from child is added; the same
        // test guards to, by and the rotation center below.
        if (!SingleUtils.isNaN(((MotionEffect) effMotion).getFromValue().getX())
                && !SingleUtils.isNaN(((MotionEffect) effMotion).getFromValue().getY())) {
            TimeLineLoader.setTimeAttribute(pathMotion.addFrom(),
                    ((MotionEffect) effMotion).getFromValue().copy());
        }

        if (!SingleUtils.isNaN(((MotionEffect) effMotion).getToValue().getX())
                && !SingleUtils.isNaN(((MotionEffect) effMotion).getToValue().getY())) {
            TimeLineLoader.setTimeAttribute(pathMotion.addTo(), ((MotionEffect) effMotion).getToValue().copy());
        }

        if (!SingleUtils.isNaN(((MotionEffect) effMotion).getByValue().getX())
                && !SingleUtils.isNaN(((MotionEffect) effMotion).getByValue().getY())) {
            TimeLineLoader.setTimeAttribute(pathMotion.addBy(), ((MotionEffect) effMotion).getByValue().copy());
        }

        if (!SingleUtils.isNaN(((MotionEffect) effMotion).getRotationCenterValue().getX())
                && !SingleUtils.isNaN(((MotionEffect) effMotion).getRotationCenterValue().getY())) {
            TimeLineLoader.setTimeAttribute(pathMotion.addRCtr(),
                    ((MotionEffect) effMotion).getRotationCenterValue().copy());
        }
    }

    static IMotionPath parsePath(IMotionEffect effMotion, String pathData, String pntTypes) {
        // A null path is treated as empty, producing a MotionPath with no commands.
        if (pathData == null) {
            pathData = "";
        }

        IMotionPath res = (IMotionPath) (new MotionPath());
        pathData = StringHelper.trim(pathData);
        int pathDataLen = pathData.length();
        int cmdCount = 0;
        int pntTypisterCount = 0;
        int pos =0;
        // Each pass reads the command letter at pos, and parsePoints moves pos past that command's
        // numbers and spaces; the loop ends when pos equals the length.
        while (pos != pathDataLen) {
            int cmdType = 0;
            int pointsType = 0;
            boolean relative = false;
            // Commands that take points advance the command counter used to index the point types
            switch (pathData.charAt(pos)) {
                case 'C':
                    cmdType = 2;
                    relative = false;
                    ++cmdCount;
                    break;
                // E and Z take no points and do not advance cmdCount, so they never consume a
                // point-type letter.
                case 'E':
                case 'e':
                    cmdType = 4;
                    break;
                case 'L':
                    cmdType = 1;
                    relative = false;
                    ++cmdCount;
                    break;
                case 'M':
                    cmdType = 0;
                    relative = false;
                    ++cmdCount;
                    break;
                case 'Z':
                case 'z':
                    cmdType = 3;
                    break;
                case 'c':
                    relative = true;
                    cmdType = 2;
                    ++cmdCount;
                    break;
                case 'l':
                    relative = true;
                    cmdType = 1;
                    ++cmdCount;
                    break;
                case 'm':
                    relative = true;
                    cmdType = 0;
                    ++cmdCount;
                    break;
                default:
                    // Any other character at a command position throws.
                    throw new PptxException("Unknow command.");
            }

            // A type letter is read only when a type string exists, the current command was
            // counted but not yet matched, and the string has a letter left for it; otherwise the
            // type is 0. E.g. types "AF" with commands M, L, Z: M gets A (1), L gets F (2), and Z
            // gets 0 because cmdCount equals the read count.
            if (pntTypes == null || pntTypes.length() <= 0 || cmdCount == pntTypisterCount
                    || cmdCount > pntTypes.length()) {
                pointsType = 0;
            } else {
                ++pntTypisterCount;
                // Upper-case A, F, T, S map to 1 to 4 and lower-case to 5 to 8;
                // formatPathPointTypes writes the same mapping back, and an unknown letter throws.
                switch (pntTypes.charAt(pntTypisterCount - 1)) {
                    case 'A':
                        pointsType = 1;
                        break;
                    case 'F':
                        pointsType = 2;
                        break;
                    case 'S':
                        pointsType = 4;
                        break;
                    case 'T':
                        pointsType = 3;
                        break;
                    case 'a':
                        pointsType = 5;
                        break;
                    case 'f':
                        pointsType = 6;
                        break;
                    case 's':
                        pointsType = 8;
                        break;
                    case 't':
                        pointsType = 7;
                        break;
                    default:
                        throw new PptxException("Unknow command.");
                }
            }

            // A one-element array lets parsePoints advance the caller's position.
            int[] pos_copy = new int[]{pos};
            PointF2[] pnts = parsePoints(pathData, pos_copy);
            pos = pos_copy[0];
            ((MotionPath) res).addCommand(cmdType, pnts, pointsType, relative);
        }

        return res;
    }

    /**
     * Reads coordinate pairs after the command letter at indexRef[0] and leaves the index on the
     * next command letter or at the end; for Z, z, E and e it returns null.
     */
    private static PointF2[] parsePoints(String pathData, int[] indexRef) {
        if (pathData.charAt(indexRef[0]) != 'Z' && pathData.charAt(indexRef[0]) != 'z'
                && pathData.charAt(indexRef[0]) != 'E' && pathData.charAt(indexRef[0]) != 'e') {
            List<PointF2> num2 = new List();

            // Skip the command letter up to the first number
            while (!CharHelper.isNumeric(pathData.charAt(indexRef[0])) && pathData.charAt(indexRef[0]) != '-') {
                // Reaching the last character without finding a digit or a minus sign throws.
                if (indexRef[0] + 1 >= pathData.length()) {
                    throw new PptxException("broken path.");
                }

                ++indexRef[0];
            }

            // Each pass reads an x token and a y token, each ended by a space or by the end of the
            // string; the loop stops on a letter, which starts the next command.
            while (indexRef[0] + 1 < pathData.length() && !CharHelper.isLetter(pathData.charAt(indexRef[0]))) {
                String xstr = readToken(pathData, indexRef);
                // Steps over the single space between x and y.
                ++indexRef[0];
                String ystr = readToken(pathData, indexRef);
                float yy = 0.0F;
                float xx = 0.0F;
                float[] xx_ref = new float[]{0.0F};
                float[] yy_ref = new float[]{0.0F};
                // Both coordinates are parsed with the invariant culture; a pair in which either
                // value fails to parse is dropped silently.
                boolean good = SingleUtils.tryParseAt(xstr, 511, BindingContext.getInvariantCulture(), xx_ref)
                        && SingleUtils.tryParseAt(ystr, 511, BindingContext.getInvariantCulture(), yy_ref);
                xx = xx_ref[0];
                yy = yy_ref[0];
                if (good) {
                    num2.addItem(new PointF2(xx, yy).copy());
                }

                // Skips the spaces after y so the index lands on the next number or command
                // letter.
                while (indexRef[0] + 1 < pathData.length() && pathData.charAt(++indexRef[0]) == ' ') {
                }
            }

            return (PointF2[]) (num2).toArray(new PointF2[0]);
        } else {
            // Steps past the point-less command letter, then skips spaces so the caller's next
            // read starts at the following command.
            ++indexRef[0];

            while (indexRef[0] + 1 < pathData.length() && pathData.charAt(++indexRef[0]) == ' ') {
            }

            return null;
        }
    }

    /**
     * Returns the text from indexRef[0] up to the next space, or to the end, and moves the index
     * onto that space; e.g. "M 1.5 2" at index 2 gives "1.5" and index 5. An index of -1 gives an
     * empty string and leaves the index unchanged.
     */
    private static String readToken(String orig, int[] indexRef) {
        int index = indexRef[0];
        if (index == -1) {
            return StringHelper.Empty;
        } else {
            int i = StringHelper.indexOf(orig, ' ', index);
            if (i == -1) {
                i = orig.length();
            }

            String num = StringHelper.substring(orig, index, i - index);
            indexRef[0] = i;
            return num;
        }
    }


    /**
     * Writes each command's letter and a space, then each point's x and y, each followed by a
     * space; the final trim drops the trailing space, giving a form like "M x y z".
     */
    static String formatPath(IMotionPath path) {
        String res = "";
        Iterator iterator = path.iterator();
        try {
            while (iterator.hasNext()) {
                IMotionCmdPath cpath = (IMotionCmdPath) iterator.next();
                switch (cpath.getCommandType()) {
                    case 0:
                        res = StringHelper.append(res, cpath.isRelative() ? 'm' : 'M');
                        break;
                    case 1:
                        res = StringHelper.append(res, cpath.isRelative() ? 'l' : 'L');
                        break;
                    case 2:
                        res = StringHelper.append(res, cpath.isRelative() ? 'c' : 'C');
                        break;
                    case 3:
                        res = StringHelper.append(res, cpath.isRelative() ? 'z' : 'Z');
                        break;
                    case 4:
                        res = StringHelper.append(res, cpath.isRelative() ? 'e' : 'E');
                        break;
                    default:
                        throw new PptxException("fail.");
                }

                res = StringHelper.append(res, ' ');
                // Commands without points, such as close and end as parsed, write only their
                // letter.
                if (((MotionCmdPath) cpath).getPointsInternal() != null) {
                    for (PointF2 pnt : ((MotionCmdPath) cpath).getPointsInternal()) {
                        float xx = pnt.getX();
                        float yy = pnt.getY();
                        res = StringHelper.concat(res, StringHelper.concatObjects(new Object[]{SingleUtils.formatWithProvider(xx, BindingContext.getInvariantCulture()), Character.valueOf(' ')}));
                        res = StringHelper.concat(res, StringHelper.concatObjects(new Object[]{SingleUtils.formatWithProvider(yy, BindingContext.getInvariantCulture()), Character.valueOf(' ')}));
                    }
                }
            }
        } finally {
            // An iterator that supports disposal is disposed even when an unknown command type
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return StringHelper.trim(res);
    }

    /**
     * Writes one letter per command with a nonzero point type and nothing for type 0, using the
     * letters parsePath accepts.
     */
    static String formatPathPointTypes(IMotionPath path) {
        String res = "";
        Iterator iterator = path.iterator();
        try {
            while (iterator.hasNext()) {
                switch (((IMotionCmdPath) iterator.next()).getPointsType()) {
                    case 0:
                        break;
                    case 1:
                        res = StringHelper.append(res, 'A');
                        break;
                    case 2:
                        res = StringHelper.append(res, 'F');
                        break;
                    case 3:
                        res = StringHelper.append(res, 'T');
                        break;
                    case 4:
                        res = StringHelper.append(res, 'S');
                        break;
                    case 5:
                        res = StringHelper.append(res, 'a');
                        break;
                    case 6:
                        res = StringHelper.append(res, 'f');
                        break;
                    case 7:
                        res = StringHelper.append(res, 't');
                        break;
                    case 8:
                        res = StringHelper.append(res, 's');
                        break;
                    default:
                        // A point type outside 0 to 8 throws, after the iterator is disposed in
                        // the finally block.
                        throw new PptxException("fail.");
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return StringHelper.trim(res);
    }
}
