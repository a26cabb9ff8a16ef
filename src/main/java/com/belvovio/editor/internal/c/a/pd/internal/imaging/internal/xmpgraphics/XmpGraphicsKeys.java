/*
 * Holds XMP qualified names for colour swatch properties under the "xmpG" prefix, each built as
 * the prefix plus ":" plus a local name. The nested CmykKeys, LabKeys and RgbKeys classes only
 * group the colour components for each model. They use the same "xmpG" prefix as the outer fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpgraphics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class XmpGraphicsKeys {

    private XmpGraphicsKeys()
    {
    }

    public final static String mode = StringUtils.concat(new String[] { "xmpG", ":mode" });

    public final static String swatchName = StringUtils.concat(new String[] { "xmpG", ":swatchName" });

    public final static String type = StringUtils.concat(new String[] { "xmpG", ":type" });

    /**
     * cyan, for example, resolves to "xmpG:cyan".
     */
    public final static class CmykKeys
    {
        private CmykKeys()
        {
        }

        public final static String black = StringUtils.concat(new String[] { "xmpG", ":black" });

        public final static String cyan = StringUtils.concat(new String[] { "xmpG", ":cyan" });

        public final static String magenta = StringUtils.concat(new String[] { "xmpG", ":magenta" });

        public final static String yellow = StringUtils.concat(new String[] { "xmpG", ":yellow" });
    }

    /**
     * The Lab component names are upper case: a is "xmpG:A", b is "xmpG:B" and l is "xmpG:L".
     */
    public final static class LabKeys
    {
        private LabKeys()
        {
        }

        public final static String a = StringUtils.concat(new String[] { "xmpG", ":A" });

        public final static String b = StringUtils.concat(new String[] { "xmpG", ":B" });

        public final static String l = StringUtils.concat(new String[] { "xmpG", ":L" });
    }

    /**
     * red is "xmpG:red", lower case like the CMYK names.
     */
    public final static class RgbKeys
    {
        private RgbKeys()
        {
        }

        public final static String blue = StringUtils.concat(new String[] { "xmpG", ":blue" });

        public final static String green = StringUtils.concat(new String[] { "xmpG", ":green" });

        public final static String red = StringUtils.concat(new String[] { "xmpG", ":red" });
    }

}
