/*
 * Parses path data into SeriesEntry records while appending every point it reads to the caller's
 * segments list. parse takes tokens one at a time: a single-letter token selects a command, and
 * any other token is pushed back and reread as arguments of the previous command. Each entry
 * stores the segment indices returned by addPoint. Relative coordinates are offset from
 * subpathStart, which every end point and each H or V point updates, while currentPoint follows
 * the last point added.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PathDataParser
{
    private final String[] tokens;
    private final IGenericList<PointF> segments;
    private int index = 0;
    private PointF currentPoint = PointF.ZERO.copy();
    private PointF subpathStart = PointF.ZERO.copy();

    private PathDataParser(String[] tokens, IGenericList<PointF> segments)
    {
        this.tokens = tokens;
        this.segments = segments;
    }

    public static SeriesEntry[] parse(String data, IGenericList<PointF> segments)
    {
        List<SeriesEntry> entries = new List();
        PathDataParser parser = new PathDataParser(StringHelper.split(data), segments);
        // With no previous command, a leading numeric token cannot be reread and ends in
        // NotImplementedException.
        char lastCommand = ' ';
        while (true)
        {
            String token;
            String[] r_temp = { null };
            boolean r_result = parser.tryNextToken(r_temp);
            token = r_temp[0];
            if (!r_result)
            {
                break;
            }

            char command = ' ';
            // Longer tokens leave command as a space, which matches no case, so they take the
            // reread path.
            if (token.length() == 1)
            {
                command = token.charAt(0);
            }

            SeriesEntry[] r_temp2 = { null };
            boolean r_result2 = parser.parseCommand(command, r_temp2);
            SeriesEntry entry = r_temp2[0];
            if (!r_result2)
            {
                // Not a command letter: step back and read the token as another argument set of the last command.
                parser.index--;
                SeriesEntry[] r_temp3 = { entry };
                boolean r_result3 = parser.parseCommand(lastCommand, r_temp3);
                entry = r_temp3[0];
                if (r_result3)
                {
                    entries.addItem(entry);
                    continue;
                }
                else
                {
                    // Reached only when lastCommand is still the initial space, because
                    // lastCommand is assigned only after a successful command.
                    throw new NotImplementedException();
                }
            }

            if (entry == null)
            {
                break;
            }

            entries.addItem(entry);
            // Only explicit command letters update lastCommand, so any number of repeated argument
            // sets reuse the same command.
            lastCommand = command;
        }

        return entries.toArray(new SeriesEntry[0]);
    }

    private String nextToken()
    {
        // No bounds check: a command missing its arguments throws ArrayIndexOutOfBoundsException.
        return tokens[index++];
    }

    private boolean tryNextToken(String[] token)
    {
        if (index < tokens.length)
        {
            token[0] = tokens[index++];
            return true;
        }
        token[0] = null;
        return false;
    }

    private int readCoordinate(boolean relative)
    {
        return readPoint(relative, true);
    }

    private int readPoint(boolean relative, boolean newSubpath)
    {
        float x = parseFloat(nextToken());
        float y = parseFloat(nextToken());
        return addPoint(new PointF(x, y).copy(), relative, newSubpath);
    }

    /**
     * Returns the index of the point just appended. For example, a relative point (2,3) with
     * subpathStart (10,10) is stored as (12,13) and becomes the new base when newSubpath is true.
     */
    private int addPoint(PointF point, boolean relative, boolean newSubpath)
    {
        if (relative)
        {
            PointF.add(point, subpathStart).copyTo(point);
        }
        point.copyTo(currentPoint);
        if (newSubpath)
        {
            currentPoint.copyTo(subpathStart);
        }
        segments.addItem(point.copy());
        return segments.size() - 1;
    }

    private boolean parseCommand(char command, SeriesEntry[] entryRef)
    {
        // A lowercase letter marks relative coordinates.
        boolean relative = CharHelper.isLower(command);
        switch (command)
        {
            case 'm':
            case 'M':
                // The first SeriesEntry argument is a per-command type code; the remaining
                // arguments are segment indices.
                entryRef[0] = new SeriesEntry(0, readCoordinate(relative));
                return true;
            case 'L':
            case 'l':
                entryRef[0] = new SeriesEntry(2, readCoordinate(relative));
                return true;
            case 'Q':
            case 'q':
                // The control point does not move subpathStart, so a relative control point and
                // its end point are both offset from the same base.
                int control = readPoint(relative, false);
                int end = readCoordinate(relative);
                entryRef[0] = new SeriesEntry(1, control, end);
                return true;
            case 'T':
            case 't':
                entryRef[0] = new SeriesEntry(3, readCoordinate(relative));
                return true;
            case 'H':
            case 'h':
                // H fills y with 0, so a relative h 5 from base (10,10) gives (15,10), while an
                // absolute H 5 gives (5,0).
                int hIndex = addPoint(new PointF(parseFloat(nextToken()), 0f).copy(), relative, true);
                entryRef[0] = new SeriesEntry(5, hIndex);
                return true;
            case 'V':
            case 'v':
                int vIndex = addPoint(new PointF(0f, parseFloat(nextToken())).copy(), relative, true);
                entryRef[0] = new SeriesEntry(6, vIndex);
                return true;
            case 'z':
            case 'Z':
                entryRef[0] = new SeriesEntry(4);
                return true;
            default:
                entryRef[0] = null;
                return false;
        }
    }

    private static float parseFloat(String str)
    {
        // The invariant culture keeps '.' as the decimal separator whatever the default locale is.
        return SingleUtils.parseWithProvider(str, CultureInfo.getInvariantCulture());
    }
}
