/*
 * Holds one node of a tree laid over a shared text buffer, where each node covers a slice of that
 * text trimmed inward by its header's length at both ends. toRange decodes that slice with the
 * header's transfer encoding into a stream. detectCharset takes the header charset but prefers a
 * charset named by an HTML meta tag inside the slice. Values are inherited: resolveValue walks up
 * the parent chain to the nearest non-empty value. getDescendants flattens the subtree in
 * depth-first preorder.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class FragmentNode
{
    private String text;
    private FragmentNode parent;
    private MimeHeader range;
    private int start;
    private int end;
    private ArrayList<FragmentNode> children;
    private String value;

    FragmentNode(String text, FragmentNode parent, MimeHeader range, int start, int end)
    {
        this.children = new ArrayList<FragmentNode>();
        // Both asserts check that the trimmed bounds stay inside the text; they only run when the
        // JVM has assertions enabled.
        assert 0 <= start + range.getLength() && start + range.getLength() <= text.length();
        assert 0 <= end - range.getLength() && end - range.getLength() <= text.length();
        this.text = text;
        this.parent = parent;
        this.range = range;
        this.value = "";
        // Worked example: start 10, end 50 and a header length of 4 give a stored slice of 14 to
        // 46.
        this.start = start + this.range.getLength();
        this.end = end - this.range.getLength();
    }

    final ByteStream2 toRange() throws Exception
    {
        ByteStream2 memoryStream = null;
        try
        {
            memoryStream = new ByteStream2();
            // Decodes the stored slice into the stream.
            TransferDecoder.decode(memoryStream, this.text, this.start, this.end, this.range.getTransferEncoding());
            // Rewinds so the caller reads the decoded bytes from the beginning.
            memoryStream.setPosition(0L);
            return memoryStream;
        }
        catch (Exception ex)
        {
            // Any failure while decoding yields null instead of an exception, so callers must
            // check for null.
            return null;
        }
    }

    final CodePage detectCharset()
    {
        this.range.validate();
        String s = this.range.getCharset();
        RegexPattern regExpr = new RegexPattern("<meta\\s[^\\<\\>]*charset\\s*=(3D)*\"?([\\w\\s=-]+)",
                74);
        // The search covers only this node's slice, not the whole text.
        RegexMatch mc = regExpr.match(this.text, this.start, this.end);
        String s2;
        // Group 2 is the charset name; equals signs and CR/LF are stripped from it, and a name of
        // "unicode" is ignored so the header charset is kept.
        if (mc.isSuccess() && !StringUtils.isEqual((s2 =
                stripDelimiters(mc.getGroups().get(2).getValue(), new String[]{"=", "\r", "\n"})), "unicode"))
        {
            s = s2;
        }
        return TransferDecoder.tryParse(s);
    }

    final FragmentNode[] getDescendants()
    {
        ArrayList<FragmentNode> fragmentNodeList = new ArrayList<FragmentNode>();
        collectDescendants(fragmentNodeList);
        return fragmentNodeList.toArray(new FragmentNode[0]);
    }

    final MimeHeader getRange()
    {
        return this.range;
    }

    /**
     * The node's own list is returned, so changes made through it change this node's children.
     */
    final ArrayList<FragmentNode> getChildren()
    {
        return this.children;
    }

    /**
     * Because the constructor sets the value to "", an unset node takes its nearest ancestor's
     * value; if no node on the chain has one, the root's empty value is returned.
     */
    final String resolveValue()
    {
        FragmentNode fragmentNode = this;
        while (StringFormatter.isNullOrEmpty(fragmentNode.value) && fragmentNode.parent != null)
        {
            fragmentNode = fragmentNode.parent;
        }
        return fragmentNode.value;
    }

    final void setValue(String value)
    {
        this.value = value;
    }

    final int getStart()
    {
        return this.start;
    }

    final FragmentNode getParent()
    {
        return this.parent;
    }

    /**
     * Preorder: each child is added before its own descendants, so children A (with child B) and C
     * give A, B, C.
     */
    private void collectDescendants(ArrayList<FragmentNode> fragmentNodeList)
    {
        for (FragmentNode fragmentNode : this.children)
        {
            ListUtil.add(fragmentNodeList, fragmentNode);
            fragmentNode.collectDescendants(fragmentNodeList);
        }
    }

    /**
     * Removes each delimiter from str in turn via MapUtil.replace on a StringBuilder copy.
     */
    private static String stripDelimiters(String str, String[] delimiters)
    {
        StringBuilder sb = new StringBuilder(str);
        for (String s : delimiters)
            MapUtil.replace(sb, s, "");
        return sb.toString();
    }
}
