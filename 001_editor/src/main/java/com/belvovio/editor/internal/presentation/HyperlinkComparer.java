/*
 * Compares hyperlinks by value: action type, URL, target slide, target frame, tooltip, and the
 * history, highlight-click and stop-sound flags. The hash combines exactly those fields, so any
 * two hyperlinks that compare equal also hash equally.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class HyperlinkComparer extends HashComparerBase<IHyperlink, HyperlinkComparer> {
    /**
     * Shared instance; this class declares no fields of its own.
     */
    public static final HyperlinkComparer Default = new HyperlinkComparer();

    @Override
    protected boolean equalsValues(IHyperlink x, IHyperlink y) {
        // Both arguments must be Hyperlink instances, since the URL is read through a cast. The &&
        // chain stops at the first field that differs.
        return x.getActionType() == y.getActionType()
                && StringHelper.areEqual(((Hyperlink) x).getUrl(), ((Hyperlink) y).getUrl())
                && ObjectHelper.areEqual(x.getTargetSlide(), y.getTargetSlide())
                && StringHelper.areEqual(x.getTargetFrame(), y.getTargetFrame())
                && StringHelper.areEqual(x.getTooltip(), y.getTooltip())
                && x.getHistory() == y.getHistory()
                && x.getHighlightClick() == y.getHighlightClick()
                && x.getStopSoundOnClick() == y.getStopSoundOnClick();
    }

    @Override
    protected int hashValue(IHyperlink obj) {
        // Starts from a fixed seed. For each field in turn it multiplies the running value and
        // adds the field's hash, with booleans counted as 0 or 1; int overflow simply wraps.
        return (((((((-324743029 + EnumFormatter.getHashCode(obj.getActionType())) *
                486187739 + hashOf(((Hyperlink) obj).getUrl())) *
                486187739 + hashOf(obj.getTargetSlide())) *
                486187739 + hashOf(obj.getTargetFrame())) *
                486187739 + hashOf(obj.getTooltip())) *
                486187739 + BooleanHelper.toInt32(obj.getHistory())) *
                486187739 + BooleanHelper.toInt32(obj.getHighlightClick())) *
                486187739 + BooleanHelper.toInt32(obj.getStopSoundOnClick());
    }
}
