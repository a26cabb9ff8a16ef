/*
 * Holds the optional child settings of a diagram layout element, one field per recognized child
 * name. The reading constructor walks the children through readChildren, maps each local name to
 * its index in NAMES and builds the matching element object from the reader; a repeated child
 * replaces the earlier one. writeElement emits the wrapper with the caller's prefix and then each
 * non-null child under the dgm prefix in NAMES order, so the input order is not kept. Only dir and
 * hierBranch can be created later through add methods, and each can exist once.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DiagramLayout2 extends TextElementBase {

    private BooleanElement orgChart;
    
    private IntegerValueElement chMax;
    
    private IntValue chPref;

    private BooleanValueElement2 bulletEnabled;
    
    private ValueElement20 dir;

    private NumericValueElement2 hierBranch;
    
    private MathIntValue animOne;
    
    private AnimateLevel animLvl;
    
    private RelationshipValueElement resizeHandles;

    /**
     * Position in this list is the case number in the reading constructor: orgChart is 0 and
     * resizeHandles is 8, so reordering entries without renumbering the cases stores children in
     * the wrong fields.
     */
    private static final NameIndex NAMES = new NameIndex(new String[]{ 
        "orgChart",
        "chMax",
        "chPref",
        "bulletEnabled",
        "dir",
        "hierBranch",
        "animOne",
        "animLvl",
        "resizeHandles"
    });

    public DiagramLayout2(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Looks up the current child's local name; for example dir gives 4 and hierBranch
                // gives 5.
                int elementId = NAMES.indexOf(reader.getLocalName());

                switch (elementId) {
                case 0:
                    orgChart = new BooleanElement(reader);
                    break;
                case 1:
                    chMax = new IntegerValueElement(reader);
                    break;
                case 2:
                    chPref = new IntValue(reader);
                    break;
                case 3:
                    bulletEnabled = new BooleanValueElement2(reader);
                    break;
                case 4:
                    dir = new ValueElement20(reader);
                    break;
                case 5:
                    hierBranch = new NumericValueElement2(reader);
                    break;
                case 6:
                    animOne = new MathIntValue(reader);
                    break;
                case 7:
                    animLvl = new AnimateLevel(reader);
                    break;
                case 8:
                    resizeHandles = new RelationshipValueElement(reader);
                    break;
                default:
                    // Unknown names return false, so the child is not claimed here and is left to
                    // readChildren.
                    return false;
                }

                return true;
            }
        });
    }

    public DiagramLayout2() {
    }

    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        // The wrapper takes the caller's prefix and name, while every child below is written with
        // the fixed dgm prefix; absent children are left out.
        writer.writeStartElement(prefix, localName, null);

        if (this.orgChart != null) {
            this.orgChart.writeElement("dgm", writer, "orgChart");
        }

        if (this.chMax != null) {
            this.chMax.writeElement("dgm", writer, "chMax");
        }

        if (this.chPref != null) {
            this.chPref.writeElement("dgm", writer, "chPref");
        }

        if (this.bulletEnabled != null) {
            this.bulletEnabled.writeElement("dgm", writer, "bulletEnabled");
        }

        if (this.dir != null) {
            this.dir.writeElement("dgm", writer, "dir");
        }

        if (this.hierBranch != null) {
            this.hierBranch.writeElement("dgm", writer, "hierBranch");
        }

        if (this.animOne != null) {
            this.animOne.writeElement("dgm", writer, "animOne");
        }

        if (this.animLvl != null) {
            this.animLvl.writeElement("dgm", writer, "animLvl");
        }

        if (this.resizeHandles != null) {
            this.resizeHandles.writeElement("dgm", writer, "resizeHandles");
        }

        writer.writeEndElement();
    }

    // Methods

    // Dir

    public final ValueElement20 addDir() {
        // dir may come from reading or from this method; any existing value, including one read
        // from input, makes this throw instead of replacing it.
        if (this.dir != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <dir> element can be added.");
        }

        // The new element is stored before it is returned, so the caller fills the same instance
        // that writeElement will emit.
        this.dir = new ValueElement20();
        return this.dir;
    }

    // HierBranch

    public final NumericValueElement2 addHierBranch() {
        // Same single-instance rule as addDir: a hierBranch already read or added causes an
        // exception.
        if (this.hierBranch != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <hierBranch> element can be added.");
        }

        this.hierBranch = new NumericValueElement2();
        return this.hierBranch;
    }

    /**
     * Each getter returns null for a child that was neither read nor added.
     */
    public final BooleanElement getOrgChart() {
        return this.orgChart;
    }

    public final IntegerValueElement getChMax() {
        return this.chMax;
    }

    public final IntValue getChPref() {
        return this.chPref;
    }

    public final BooleanValueElement2 getBulletEnabled() {
        return this.bulletEnabled;
    }

    public final ValueElement20 getDir() {
        return this.dir;
    }

    public final NumericValueElement2 getHierBranch() {
        return this.hierBranch;
    }

    public final MathIntValue getAnimOne() {
        return this.animOne;
    }

    public final AnimateLevel getAnimLvl() {
        return this.animLvl;
    }

    public final RelationshipValueElement getResizeHandles() {
        return this.resizeHandles;
    }
 
}
