/*
 * Holds up to eight border line styles for a table plus an optional extension list. The reader
 * constructor assigns each recognized child to its field by position in CHILD_NAMES; the add
 * methods create a missing border once for code that builds borders by hand; writeElement emits
 * whatever is non-null under prefix a in a fixed order. Getters return the held objects, so
 * editing one edits these borders.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class TableBorders extends TextElementBase
{
    /**
     * Each border is null until read or added, and a null border is simply not written.
     */
    private ThemeableLineStyle left;
    private ThemeableLineStyle right;
    private ThemeableLineStyle top;
    private ThemeableLineStyle bottom;
    private ThemeableLineStyle insideH;
    private ThemeableLineStyle insideV;
    private ThemeableLineStyle tl2br;
    private ThemeableLineStyle tr2bl;
    /**
     * Stored as ExtensionList3 but exposed only as ItemGroup through the accessors.
     */
    private ExtensionList3 extLst;

    public TableBorders()
    {
    }

    /**
     * Known children may appear in any order; a repeated name overwrites the earlier one, and an
     * unknown name is declined by returning false.
     */
    public TableBorders(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 child)
            {
                // Indexes 0-7 are the line styles and 8 is extLst, matching CHILD_NAMES.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        left = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 1:
                    {
                        right = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 2:
                    {
                        top = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 3:
                    {
                        bottom = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 4:
                    {
                        insideH = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 5:
                    {
                        insideV = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 6:
                    {
                        tl2br = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 7:
                    {
                        tr2bl = new ThemeableLineStyle(reader);
                        break;
                    }
                    case 8:
                    {
                        extLst = new ExtensionList3(reader);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String localName)
    {
        // Opens the element closed by endElement below; children follow in CHILD_NAMES order
        // regardless of read order, always with prefix a, whatever prefix this element itself
        // uses.
        writer.writeAttributeValue(prefix, localName, null);
        // Each null check skips a border that was never read or added; no placeholder element is
        // written for it.
        if (this.left != null)
        {
            this.left.writeElement("a", writer, "left");
        }

        if (this.right != null)
        {
            this.right.writeElement("a", writer, "right");
        }

        if (this.top != null)
        {
            this.top.writeElement("a", writer, "top");
        }

        if (this.bottom != null)
        {
            this.bottom.writeElement("a", writer, "bottom");
        }

        if (this.insideH != null)
        {
            this.insideH.writeElement("a", writer, "insideH");
        }

        if (this.insideV != null)
        {
            this.insideV.writeElement("a", writer, "insideV");
        }

        if (this.tl2br != null)
        {
            this.tl2br.writeElement("a", writer, "tl2br");
        }

        if (this.tr2bl != null)
        {
            this.tr2bl.writeElement("a", writer, "tr2bl");
        }

        // extLst is written last, after every border.
        if (this.extLst != null)
        {
            this.extLst.writeElement("a", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Throws if left already exists, whether it came from the reader or an earlier call; otherwise
     * stores and returns a fresh empty style for the caller to fill.
     */
    public final ThemeableLineStyle addLeft()
    {
        if (this.left != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <left> element can be added.");
        }

        return (this.left = new ThemeableLineStyle());
    }

    /**
     * Same once-only rule as addLeft, applied to right; each later add method follows it for its
     * own border.
     */
    public final ThemeableLineStyle addRight()
    {
        if (this.right != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <right> element can be added.");
        }

        return (this.right = new ThemeableLineStyle());
    }

    public final ThemeableLineStyle addTop()
    {
        if (this.top != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <top> element can be added.");
        }

        return (this.top = new ThemeableLineStyle());
    }

    public final ThemeableLineStyle addBottom()
    {
        if (this.bottom != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <bottom> element can be added.");
        }

        return (this.bottom = new ThemeableLineStyle());
    }

    public final ThemeableLineStyle addInsideH()
    {
        if (this.insideH != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <insideH> element can be added.");
        }

        return (this.insideH = new ThemeableLineStyle());
    }

    public final ThemeableLineStyle addInsideV()
    {
        if (this.insideV != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <insideV> element can be added.");
        }

        return (this.insideV = new ThemeableLineStyle());
    }

    public final ThemeableLineStyle addTl2br()
    {
        if (this.tl2br != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tl2br> element can be added.");
        }

        return (this.tl2br = new ThemeableLineStyle());
    }

    public final ThemeableLineStyle addTr2bl()
    {
        if (this.tr2bl != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tr2bl> element can be added.");
        }

        return (this.tr2bl = new ThemeableLineStyle());
    }

    /**
     * Casts to ExtensionList3, so any other ItemGroup implementation raises ClassCastException;
     * null is accepted and removes extLst from the output.
     */
    public final void setExtLst(ItemGroup value)
    {
        this.extLst = (ExtensionList3) value;
    }

    /**
     * Returns the stored instance, or null if the border was never read or added.
     */
    public final ThemeableLineStyle getLeft()
    {
        return this.left;
    }

    public final ThemeableLineStyle getRight()
    {
        return this.right;
    }

    public final ThemeableLineStyle getTop()
    {
        return this.top;
    }

    public final ThemeableLineStyle getBottom()
    {
        return this.bottom;
    }

    public final ThemeableLineStyle getInsideH()
    {
        return this.insideH;
    }

    public final ThemeableLineStyle getInsideV()
    {
        return this.insideV;
    }

    public final ThemeableLineStyle getTl2br()
    {
        return this.tl2br;
    }

    public final ThemeableLineStyle getTr2bl()
    {
        return this.tr2bl;
    }

    /**
     * Widened to ItemGroup; the stored object is the ExtensionList3 from the reader or from
     * setExtLst.
     */
    public final ItemGroup getExtLst()
    {
        return this.extLst;
    }

    /**
     * This order fixes the child filter's case numbers and matches the write order; adding a
     * border name in the middle shifts every later case.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
                    "left",
                    "right",
                    "top",
                    "bottom",
                    "insideH",
                    "insideV",
                    "tl2br",
                    "tr2bl",
                    "extLst"
            );
}
