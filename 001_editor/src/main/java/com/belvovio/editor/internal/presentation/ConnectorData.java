/*
 * Reads connector settings from a list of typed parameters in one constructor pass and exposes
 * them through plain getters. Each parameter's numeric type code selects a field, and small
 * private parsers turn its string value into an int or boolean code, with a fallback for
 * unrecognized text. Fields keep their declared defaults when no matching parameter appears.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.NameIndexTable;
import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.markup.elements.TypedValue;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Connector shape data.
 */
class ConnectorData extends LayoutAlgorithm
{
    /**
     * Set only from parameter code 4, and true only when its value is exactly "arr".
     */
    private boolean arrayMode = false;

    public final String getLabel()
    {
        return label;
    }

    public final String getDescription()
    {
        return description;
    }

    public final int getDimension()
    {
        return dimension;
    }

    public final int[] getStartSites()
    {
        return startSites;
    }

    public final int[] getEndSites()
    {
        return endSites;
    }

    public final int getConnectorKind()
    {
        return connectorKind;
    }

    public final int getArrowPosition()
    {
        return arrowPosition;
    }

    public final boolean isArrayMode()
    {
        return arrayMode;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    private boolean visible = true;

    /**
     * Defaults to 1, the same code parseDimension gives for "2D" and for any unrecognized value.
     */
    private int dimension = 1;


    private boolean reversed;


    private String label;
    private String description;
    /**
     * The default site lists hold preset-table indices, which by position in presetNames are bCtr,
     * midL, midR and tCtr.
     */
    private int[] startSites = new int[]{1, 5, 6, 7};
    private int[] endSites = new int[]{1, 5, 6, 7};

    private int connectorKind = 0;
    private int arrowPosition;

    private String alternateText;

    private String sourceUri;

    public ConnectorData(ContentVersion connectorData)
    {
        // parameters are identified by numeric type codes
        for (TypedValue param : connectorData.getParams())
        {
            // Codes not listed are ignored; if a code appears more than once, the last occurrence
            // wins because the field is reassigned in loop order.
            if (param.getType() == 44)
            {
                label = param.getVal();
            }
            else if (param.getType() == 14)
            {
                description = param.getVal();
            }
            else if (param.getType() == 3)
            {
                // A supplied list replaces the default sites entirely instead of merging with
                // them.
                startSites = MiscUtils.toIntArray(parseSiteIndices(param.getVal()));
            }
            else if (param.getType() == 15)
            {
                endSites = MiscUtils.toIntArray(parseSiteIndices(param.getVal()));
            }
            else if (param.getType() == 10)
            {
                connectorKind = parseConnectorKind(param.getVal());
            }
            else if (param.getType() == 4)
            {
                arrayMode = parseArrayMode(param.getVal());
            }
            else if (param.getType() == 16)
            {
                visible = parseArrayMode(param.getVal());
            }
            else if (param.getType() == 13)
            {
                dimension = parseDimension(param.getVal());
            }
            else if (param.getType() == 0)
            {
                reversed = HexParser.toBoolean(param.getVal());
            }
            else if (param.getType() == 21)
            {
                alternateText = param.getVal();
            }
            else if (param.getType() == 54)
            {
                sourceUri = param.getVal();
            }
            else if (param.getType() == 5)
            {
                arrowPosition = parseArrowPosition(param.getVal());
            }
        }
    }

    private boolean parseArrayMode(String s)
    {
        return "arr".equals(s);
    }

    /**
     * Maps "1D" to 0, "2D" to 1 and "custom" to 2; any other text, including null, falls back to
     * 1.
     */
    private int parseDimension(String s)
    {
        if ("1D".equals(s))
        {
            return 0;
        }
        if ("2D".equals(s))
        {
            return 1;
        }

        if ("custom".equals(s))
        {
            return 2;
        }

        return 1;
    }

    /**
     * Returns 1 for "beg", 2 for "end" and 0 for anything else, including null.
     */
    private int parseArrowPosition(String s)
    {
        if ("beg".equals(s))
        {
            return 1;
        }

        if ("end".equals(s))
        {
            return 2;
        }

        return 0;
    }

    /**
     * An entry's code is its position in this array, from 0 for "auto" to 10 for "radial".
     */
    private static final NameIndexTable presetNames = new NameIndexTable(new String[]{
            "auto",
            "bCtr",
            "bL",
            "bR",
            "ctr",
            "midL",
            "midR",
            "tCtr",
            "tL",
            "tR",
            "radial"
    });

    /**
     * Commas become spaces, the text is split on spaces, and each trimmed piece is kept as its
     * index only if it is a preset name. For example, "tL, bR,foo" gives [8, 3]. Unknown or empty
     * pieces are dropped, while order and duplicates are kept.
     */
    private List<Integer> parseSiteIndices(String s)
    {
        List<Integer> res = new List<Integer>();
        String[] items = StringHelper.split(StringHelper.replaceChars(s, ',', ' '), ' ');
        for (int i = 0; i < items.length; i++)
        {
            String item = StringHelper.trim(items[i]);
            if (presetNames.contains(item))
            {
                res.addItem(presetNames.indexOf(item));
            }
        }

        // When nothing matched, the result is [0], the index of "auto", so the returned list is
        // never empty.
        if (res.size() == 0)
        {
            res.addItem(0);
        }

        return res;
    }

    /**
     * Maps "bend" to 1, "curve" to 2 and "longCurve" to 3; anything else, including null, yields
     * 0, which is also the field default.
     */
    private int parseConnectorKind(String s)
    {
        if ("bend".equals(s))
        {
            return 1;
        }

        if ("curve".equals(s))
        {
            return 2;
        }

        if ("longCurve".equals(s))
        {
            return 3;
        }

        return 0;
    }

}
