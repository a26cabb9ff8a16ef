/*
 * Computes and formats the result of a hyperlink field whose address, sub-address, target, screen
 * tip and flags live in the field code as a positional argument and switches. createResult keeps a
 * locked field's result unless that result starts with "Error!". It writes an error text when
 * neither address nor sub-address has text, and otherwise emits the reference from buildReference.
 * getFormatApplier decides how result runs are formatted. With no separator, the formatting of the
 * last inline in getRange(1) is copied onto them. With a separator, each inline gets cleared
 * formatting and style identifier 85, the same identifier resetRuns looks for.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

public class FieldHyperlink extends Field implements NodeFormatSource, SwitchTypeProvider, Hyperlinkable
{
    /**
     * The order of these keys fixes the indexes tested in getSwitchType.
     */
    private static final KeywordTable switchKeys = new KeywordTable(
            "\\m",
            "\\n",
            "\\h",
            "\\l",
            "\\o",
            "\\t",
            "\\s"
    );

    public FieldHyperlink()
    {
    }

    @Override
    final FieldTask createResult()
    {
        // A locked field keeps its result unchanged unless that result is an error text, so locked
        // fields still recover from an earlier failure.
        if (isLocked() && !isErrorResult()) // Field is locked and its result is not an error.
            return new NoChangeResult(this);

        String link = buildReference();
        // buildReference returns null only when both the address and the sub-address lack text.
        if (link == null)
            return new FieldTextWriter2(this, "Error! Hyperlink reference not valid.");

        return new FieldInstruction2(this, link);
    }

    @Override
    final void resetRuns()
    {
        // On each inline in getRange(1) whose font has style identifier 85, removes entry 50 from
        // its run properties. Other nodes are left alone.
        DocumentRange range = getRange(1);
        for (Node node : range)
        {
            Inline run = MapUtil.castTo(node, Inline.class);
            if (run != null && run.getFont().getStyleIdentifier() == 85)
            {
                RunProperties runPr = run.getRunPr();
                runPr.remove(50);
            }
        }
    }

    private boolean isErrorResult()
    {
        String res = getResult();
        // The prefix test is ordinal, so it is case-sensitive: "error!" does not count as an error
        // result.
        return StringFormatter.startsWith(res, "Error!", StringComparison2.ORDINAL);
    }

    private String buildReference()
    {
        String addr = getAddressUrl();
        String subaddr = getSubAddress();

        // When both parts have text they are joined with " - ". For example, "a.html" and "top"
        // give "a.html - top". When only one part has text, that part alone is used.
        if (StringUtils.hasText(addr) && StringUtils.hasText(subaddr))
            return StringFormatter.format("{0} - {1}", addr, subaddr);

        if (StringUtils.hasText(addr))
            return addr;

        if (StringUtils.hasText(subaddr))
            return subaddr;

        return null;
    }

    @Override
    protected boolean needStoreOldResultNodes()
    {
        // When the separator is missing, old result nodes are stored even if the base rule would
        // not store them.
        return isResultMissing() || super.needStoreOldResultNodes();
    }

    final String getHRef()
    {
        // Unlike buildReference, the address and sub-address are combined by UriHelper rather than
        // by plain text joining.
        return UriHelper.buildHref(getAddressUrl(), getSubAddress());
    }

    private String getAddressUrl()
    {
        String address = getAddress();
        String url = stripScheme(address, "url");
        return url;
    }

    /**
     * Strips a scheme from url address.
     *
     * @param address url address from which the scheme should be stripped.
     * @param scheme scheme of url.
     */
    private static String stripScheme(String address, String scheme)
    {
        String url;

        // A null or empty address is returned as it is.
        if (StringFormatter.isNullOrEmpty(address)) return address;

        // The prefix test is ordinal, so it is case-sensitive: "URL:x" with scheme "url" is
        // returned unchanged.
        if (!StringFormatter.startsWith(address, scheme + ":", StringComparison2.ORDINAL)) return address;

        //remove scheme with ':'.
        int length = scheme.length() + 1;
        url = StringFormatter.substring(address, 0, length);

        return url;
    }

    public String getTarget()
    {
        return getSwitches().getSwitchValue("\\t", false);
    }

    public void setTarget(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\t", value);
    }

    public String getAddress()
    {
        // The address is the first positional argument. It is read with getNameAt(0) and written
        // with setArgument(0).
        return getSwitches().getNameAt(0);
    }

    public void setAddress(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }

    public String getSubAddress()
    {
        return getSwitches().getSwitchValue("\\l", false);
    }

    public void setSubAddress(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\l", value);
    }

    public boolean isImageMap()
    {
        // \m, \n and \h are flag switches: their presence alone means true, and the setters add or
        // remove them.
        return getSwitches().containsName("\\m");
    }

    public void isImageMap(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\m", value);
    }

    public boolean getOpenInNewWindow()
    {
        return getSwitches().containsName("\\n");
    }

    public void setOpenInNewWindow(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\n", value);
    }

    public String getScreenTip()
    {
        return getSwitches().getSwitchValue("\\o", false);
    }

    public void setScreenTip(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\o", value);
    }

    final boolean isHyperlinkEnabled()
    {
        return getSwitches().containsName("\\h");
    }

    final String getSourceSwitchValue()
    {
        return getSwitches().getSwitchValue("\\s", false);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(java.lang.String key)
    {
        // Flag switches \m, \n and \h return 1. The value switches \l, \o, \t and \s return 2.
        // Unknown keys return 0.
        switch (switchKeys.indexOf(key))
        {
            case 0: //\m
            case 1: //\n
            case 2: //\h
                return 1;
            case 3: //\l
            case 4: //\o
            case 5: //\t
            case 6: //\s
                return 2;
            default:
                return 0;
        }
    }

    //region IFormattableInline
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Inline getSourceNode()
    {
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public NodeAction getFormatApplier()
    {
        // Chooses how result runs are formatted: the last result run's formatting is copied when
        // there is no separator, and the hyperlink style is applied otherwise.
        return isResultMissing() ? ResultFormatApplier.forField(this) : HyperlinkStyleApplier.INSTANCE;
    }

    private boolean isResultMissing()
    {
        // The field has no result part when it has no separator.
        return getSeparator() == null;
    }

    final static class ResultFormatApplier implements NodeAction
    {
        /**
         * Every inline in the range overwrites formatting, so the last one wins. If there is none,
         * formatting stays null and apply does nothing.
         */
        static ResultFormatApplier forField(Field field)
        {
            // Take the formatting of the last inline in the field result.
            RunProperties formatting = null;
            DocumentRange range = field.getRange(1);
            for (Node node : range)
            {
                Inline inline = MapUtil.castTo(node, Inline.class);
                if (inline != null) formatting = inline.getRunPr();
            }

            return new ResultFormatApplier(formatting);
        }

        private ResultFormatApplier(RunProperties formatting)
        {
            this.formatting = formatting;
        }

        private RunProperties formatting;

        @Override
        public final void apply(DocumentRange range)
        {
            if (formatting == null) return;

            for (Node node : range)
            {
                Inline inline = MapUtil.castTo(node, Inline.class);
                // Each inline gets the result of its own copy() call instead of the shared
                // formatting object.
                if (inline != null) inline.setRunPr((RunProperties) formatting.copy());
            }
        }
    }

    final static class HyperlinkStyleApplier implements NodeAction
    {
        /**
         * The applier holds no state, so one shared instance serves all fields.
         */
        static HyperlinkStyleApplier INSTANCE = new HyperlinkStyleApplier();

        private HyperlinkStyleApplier()
        {
        }

        @Override
        public final void apply(DocumentRange range)
        {
            for (Node node : range)
            {
                Inline inline = MapUtil.castTo(node, Inline.class);
                if (inline != null)
                {
                    // Clears existing formatting, then assigns style identifier 85, which
                    // resetRuns later checks for.
                    inline.getFont().clearFormatting();
                    inline.getFont().setStyleIdentifier(85);
                }
            }
        }
    }
    //endregion
}
