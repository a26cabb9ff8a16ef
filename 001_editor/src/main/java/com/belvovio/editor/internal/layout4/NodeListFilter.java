package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.CategoryNumber;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

// Filter that drops flanked parts and field markers, then inserts separators between adjacent values
final class NodeListFilter implements NodeFilter2
{
    /**
     * Marker removal must come after flanked-part dropping, because a part counts as flanked only
     * while its TitleValue neighbours are still in the list.
     */
    @Override
    public final ArrayList<Object> filterNodes(ArrayList<Object> nodes, FieldHandle containerInfo)
    {
        ArrayList<Object> res;

        res = dropFlankedMarkers(nodes);
        res = removeMarkers(res);
        res = insertSeparators(res);

        return res;
    }

    /**
     * Tokens pass through unchanged; this filter acts only on nodes.
     */
    @Override
    public final ObjectQueue filterTokens(ObjectQueue tokens, FieldHandle containerInfo, String rawInst)
    {
        return tokens;
    }

    /**
     * A switch-marker token ends the label only once the label already holds a switch marker. A
     * terminator ends it in that case too, or when it is not followed by the required digits.
     */
    @Override
    public final boolean isLabelEnd(char tok, String rawInst, int pos, StringBuilder labelBuilder)
    {
        char switchMarker = CategoryNumber.getSwitchMarker();
        char terminator = CategoryNumber.getTerminator();

        if (tok != terminator && tok != switchMarker)
            return false;
        else if (!containsChar(labelBuilder, switchMarker) && !isTerminator(tok, rawInst, pos, terminator))
            return false;
        else
            return true;
    }

    private static boolean containsChar(StringBuilder sb, char ch)
    {
        return sb.toString().contains(Character.toString(ch));
    }

    /**
     * Returns true when the terminator is not followed by getDigitCount() digits. For example,
     * with a count of 2, pos 3 and length 5, too few characters remain, so it returns true. If the
     * two characters after pos are both digits, it returns false. A count of 0 always gives false.
     */
    private static boolean isTerminator(char tok, String rawInst, int pos, char terminator)
    {
        if (tok != terminator)
            return false;

        int charsNumber;
        if ((charsNumber = CategoryNumber.getDigitCount()) == 0)
            return false;

        if (pos + charsNumber >= rawInst.length())
            return true;

        for (int i = 0; i < charsNumber; i++)
            if (!Character.isDigit(rawInst.charAt(pos + i + 1)))
                return true;

        return false;
    }

    /**
     * Drops a non-empty PartFlags node only when both of its neighbours are TitleValue.
     * Neighbours are read from the input list, so earlier drops do not change later checks. An
     * empty input is returned as the same instance.
     */
    private static ArrayList<Object> dropFlankedMarkers(ArrayList<Object> list)
    {
        if (list.size() == 0)
            return list;

        ArrayList<Object> newList = new ArrayList<Object>(list.size());
        for (int i = 0; i < list.size(); i++)
        {
            Object node = list.get(i);

            PartFlags partInfo;
            if ((partInfo = MapUtil.asType(node, PartFlags.class)) == null || partInfo.isEmpty() || !isFlanked(list, i))
                ListUtil.add(newList, node);
        }

        return newList;
    }

    /**
     * The first and last positions can never be flanked.
     */
    private static boolean isFlanked(ArrayList<Object> list, int ind)
    {
        return hasPrevMarker(list, ind) && hasNextMarker(list, ind);
    }

    private static boolean hasPrevMarker(ArrayList<Object> list, int idx)
    {
        return idx != 0 && list.get(idx - 1) instanceof TitleValue;
    }

    private static boolean hasNextMarker(ArrayList<Object> list, int idx)
    {
        return idx != list.size() - 1 && list.get(idx + 1) instanceof TitleValue;
    }

    /**
     * An empty input is returned as the same instance rather than a copy.
     */
    private static ArrayList<Object> removeMarkers(ArrayList<Object> list)
    {
        if (list.size() == 0)
            return list;

        ArrayList<Object> newList = new ArrayList<Object>(list.size());
        for (Object node : list)
            if (!(node instanceof TitleValue))
                ListUtil.add(newList, node);

        return newList;
    }

    // Places a SumOperation before each NumericFieldValue that follows a NumericFieldValue or ShapeDrawingItem
    private static ArrayList<Object> insertSeparators(ArrayList<Object> list)
    {
        // Lists of zero or one node need no separators and are returned as they are.
        if (list.size() <= 1)
            return list;

        // only lists made of these node kinds get separators
        for (Object node : list)
            if (!(node instanceof NumericFieldValue) && !(node instanceof TabNode) && !(node instanceof BlendOperation))
                return list;

        // With n nodes, at most n-1 separators fit between them, so 2n-1 is the largest size.
        ArrayList<Object> newList = new ArrayList<Object>((list.size() << 1) - 1);

        ListUtil.add(newList, list.get(0));
        for (int i = 1; i < list.size(); i++)
        {
            // A separator is always followed by cur, so prev is always the previous input node and
            // never a SumOperation.
            Object prev = newList.get(newList.size() - 1);
            Object cur = list.get(i);

            if (cur instanceof NumericFieldValue &&
                    (prev instanceof NumericFieldValue || prev instanceof ShapeDrawingItem))
                ListUtil.add(newList, new SumOperation());

            ListUtil.add(newList, cur);
        }

        return newList;
    }
}
