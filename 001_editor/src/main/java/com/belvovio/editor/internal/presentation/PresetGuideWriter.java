/*
 * Rebuilds a text format's adjust-value labels from a stored shape option, choosing which labels
 * to add by the format's kind. It reads the option of type 327 from the source record tree and
 * replaces the format's name-to-index dictionary with a new one. It then collects LabelInfo
 * entries in a local list and finally stores them as the format's items array. Each added label
 * maps its name to its one-based position in the dictionary.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PresetGuideWriter {
    static void writeGuides(ShapeContext context) {
        EscherContainer container = context.getSource().getRoot();
        TextFormatEffectiveData textFormat = context.getTextFrame2().body.getTextFormat();
        // The dictionary is replaced rather than cleared, so earlier names are dropped. As a
        // result the size test on the following lines always sees zero, and the first key is
        // always "adj".
        textFormat.indexByName = new Dictionary<String, Integer>();
        Dictionary<String, Integer> indexByName = textFormat.indexByName;
        List<LabelInfo> list = new List<LabelInfo>();
        // adj may be null, and most cases below branch on whether it is.
        ShapeOption adj = TypeHelper.<ShapeOption> asType(container.getDgChild().getTyChild().getChildByType(327), ShapeOption.class);
        String key = indexByName.size() == 0 ? "adj"
                : StringHelper.format("adj{0}", new Object[] { Integer.valueOf(indexByName.size() + 1) });
        switch (textFormat.getKind()) {
        case 1:
        case 17:
        case 20:
        case 26:
        case 28:
            if (adj != null) {
                indexByName.set_Item(key, indexByName.size() + 1);
                // The raw value is read as unsigned, multiplied by 50000, cut to 32 bits and
                // divided by 10800. For example, raw 5400 gives 270000000 / 10800 = 25000, so the
                // label is "val 25000". For raw values above 85899 the product exceeds 32 bits and
                // wraps before the division.
                int val = (int) ((((long) adj.getValue() & 0xFFFFFFFFL) * 50000L & 0xFFFFFFFFL)
                        / (long) 10800);
                list.addItem(new LabelInfo(key, StringHelper.concat(new String[] { "val ", Int32.toStringValue(val) })));
            }
            break;
        case 9:
            indexByName.set_Item(key, indexByName.size() + 1);
            list.addItem(new LabelInfo(key, "val 10800000"));
            if (adj != null) {
                // The default label value is replaced by the signed raw value divided by 65536 and
                // scaled by 60000. For example, raw 5898240 gives 90 × 60000 = 5400000. A negative
                // result is shifted up by 21600000.
                list.get_Item(0).setValue(
                        TypeHelper.toLong(Double.valueOf(MathHelper.round((int) adj.getValue() / 65536.0f * 60000.0f)),
                                14));
                if (list.get_Item(0).getValue() < 0)
                    list.get_Item(0).setValue(list.get_Item(0).getValue() + 21600000);
                // When the source loads an AutoShape, the value is recomputed from its width and
                // height. The value from getValueMinutes is scaled by π/180 and passed through
                // atan2, with the sine weighted by height and the cosine by width. The result is
                // then scaled back by 180/π and by 60000.
                AutoShape shape = TypeHelper.<AutoShape>asType(
                        context.getSource().loadAutoText(), AutoShape.class);
                if (shape != null) {
                    double radians = list.get_Item(0).getValueMinutes() / 180.0f * Math.PI;
                    list.get_Item(0).setValue(TypeHelper.toLong(Double
                            .valueOf(MathHelper.round(MathHelper.atan2(MathHelper.sin(radians) * shape.getHeight(),
                                    MathHelper.cos(radians) * shape.getWidth()) / Math.PI * 180.0 * 60000.0)),
                            14));
                }
                // atan2 returns angles in (-π, π], so the recomputed value can be negative again
                // and needs the same 21600000 shift.
                if (list.get_Item(0).getValue() < 0)
                    list.get_Item(0).setValue(list.get_Item(0).getValue() + 21600000);
            }
            break;
        case 21:
            if (adj == null) {
                // Both keys here are rebuilt from the dictionary size, so this case yields adj1 =
                // "val 13005" and then adj2 = "val 0". When an option is present, nothing is
                // added.
                key = StringHelper.format("adj{0}", new Object[] { Integer.valueOf(indexByName.size() + 1) });
                indexByName.set_Item(key, indexByName.size() + 1);
                list.addItem(new LabelInfo(key, "val 13005"));
                key = StringHelper.format("adj{0}", new Object[] { Integer.valueOf(indexByName.size() + 1) });
                indexByName.set_Item(key, indexByName.size() + 1);
                list.addItem(new LabelInfo(key, "val 0"));
            }
            break;
        case 23:
            if (adj == null) {
                // This follows the same pattern as kind 21, yielding adj1 = "val 6500" and adj2 =
                // "val 0".
                key = StringHelper.format("adj{0}", new Object[] { Integer.valueOf(indexByName.size() + 1) });
                indexByName.set_Item(key, indexByName.size() + 1);
                list.addItem(new LabelInfo(key, "val 6500"));
                key = StringHelper.format("adj{0}", new Object[] { Integer.valueOf(indexByName.size() + 1) });
                indexByName.set_Item(key, indexByName.size() + 1);
                list.addItem(new LabelInfo(key, "val 0"));
            }
            break;
        case 37:
            if (adj == null) {
                indexByName.set_Item(key, indexByName.size() + 1);
                list.addItem(new LabelInfo(key, "val 55556"));
            } else if ((adj.getValue() & 0xFFFFFFFFL) == 6924) {
                indexByName.set_Item(key, indexByName.size() + 1);
                list.addItem(new LabelInfo(key, "val 32056"));
            }
            break;
        case 39:
            // Kind 39 always adds "adj" = "val 44444", whatever adj holds.
            indexByName.set_Item(key, indexByName.size() + 1);
            list.addItem(new LabelInfo(key, "val 44444"));
            break;
        }
        // Kinds not listed in the switch arrive here with an empty list, so items becomes a
        // zero-length array.
        textFormat.items = list.toArray(new LabelInfo[] { });
    }
}
