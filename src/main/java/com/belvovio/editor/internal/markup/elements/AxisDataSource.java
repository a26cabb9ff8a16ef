/*
 * Holds one chart axis data source, chosen among five child element names, as a NamedObject whose
 * name is the element name and whose value is the parsed object. The reader constructor or
 * parseLong fills that slot. getLevel, getLabel, getFormula, getChild and writeElement each look
 * the name up in sourceKeys and cast the value to the type created for that index, so names and
 * types must stay aligned across every switch.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class AxisDataSource extends AbstractValueElement {
    /**
     * Stays null until the reader constructor meets a recognized child or parseLong is called. Its
     * name is always one of the sourceKeys strings, because only those literals are ever stored.
     */
    private NamedObject dataSource;
    /**
     * Every switch in the class depends on this order: 0 multiLvlStrRef, 1 numRef, 2 strRef, 3
     * numLit, 4 strLit. Reordering the strings would change which cast each case performs.
     */
    private static final NameIndex sourceKeys = new NameIndex(
        "multiLvlStrRef", "numRef", "strRef", "numLit", "strLit"
    );

    @Override
    public int getLevel() {
        // The three reference kinds give 0, numLit gives 2 and strLit gives 1; for example, a
        // source read from numLit returns 2. Any other name throws.
        switch (sourceKeys.indexOf(getDataSource().getName())) {
            case 0:
            case 1:
            case 2: {
                return 0;
            }
            case 3: {
                return 2;
            }
            case 4: {
                return 1;
            }
            default:
                throw new Exception(
                    StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""})
                );
        }
    }

    @Override
    public String getLabel() {
        String label = "";
        // An unset source yields the empty label here; getLevel, getFormula and getChild have no
        // such check.
        if (getDataSource() == null) {
            return label;
        }
        // Only the three reference kinds carry a formula; the two literal kinds throw instead of
        // returning a label.
        switch (sourceKeys.indexOf(getDataSource().getName())) {
            case 0: {
                label = ((CategoryReference) getDataSource().getValue()).getFormula();
                break;
            }
            case 1: {
                label = ((ChartSeriesReference) getDataSource().getValue()).getFormula();
                break;
            }
            case 2: {
                label = ((SeriesFormula2) getDataSource().getValue()).getFormula();
                break;
            }
            case 3:
            case 4: {
                throw new Exception();
            }
            default:
                throw new Exception(
                    StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""})
                );
        }
        return label;
    }

    public String getFormula() {
        // Returns a number format code, not a reference formula. numRef yields its number cache's
        // format code, or "" when that cache is absent; numLit yields its own format code; the
        // string and multi-level kinds yield "".
        switch (sourceKeys.indexOf(getDataSource().getName())) {
            case 0:
            case 2:
            case 4: {
                return "";
            }
            case 1: {
                ChartSeriesReference ser = (ChartSeriesReference) getDataSource().getValue();
                return (ser.getNumberCache() != null) ? ser.getNumberCache().getFormatCode() : "";
            }
            case 3: {
                return ((NumericDataCache) getDataSource().getValue()).getFormatCode();
            }
            default:
                throw new Exception(
                    StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""})
                );
        }
    }

    @Override
    public ItemGroup getChild() {
        // Each kind names its extension-list getter differently, so the switch only picks the
        // right cast and getter.
        switch (sourceKeys.indexOf(getDataSource().getName())) {
            case 0: {
                return ((CategoryReference) getDataSource().getValue()).getExtensionList();
            }
            case 1: {
                return ((ChartSeriesReference) getDataSource().getValue()).getExtensionList();
            }
            case 2: {
                return ((SeriesFormula2) getDataSource().getValue()).getExtLst();
            }
            case 3: {
                return ((NumericDataCache) getDataSource().getValue()).getExtensionList();
            }
            case 4: {
                return ((StringCache) getDataSource().getValue()).getExtList();
            }
            default:
                throw new Exception(
                    StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""})
                );
        }
    }

    /**
     * Each recognized child replaces dataSource, so if several appear the last one wins.
     * Unrecognized names make the filter return false and leave dataSource unchanged.
     */
    AxisDataSource(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (sourceKeys.indexOf(reader.getName())) {
                    case 0: {
                        AxisDataSource.this.dataSource = new NamedObject(
                            "multiLvlStrRef",
                            new CategoryReference(reader)
                        );
                        break;
                    }
                    case 1: {
                        AxisDataSource.this.dataSource = new NamedObject(
                            "numRef",
                            new ChartSeriesReference(reader)
                        );
                        break;
                    }
                    case 2: {
                        AxisDataSource.this.dataSource = new NamedObject(
                            "strRef",
                            new SeriesFormula2(reader)
                        );
                        break;
                    }
                    case 3: {
                        AxisDataSource.this.dataSource = new NamedObject(
                            "numLit",
                            new NumericDataCache(reader)
                        );
                        break;
                    }
                    case 4: {
                        AxisDataSource.this.dataSource = new NamedObject(
                            "strLit",
                            new StringCache(reader)
                        );
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * With no source set, getLabel returns "" and writeElement writes an element with no child
     * until parseLong picks a kind.
     */
    AxisDataSource() {
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        // Paired with the writeEndElement call at the end, so the child is written between the
        // two.
        w.writeAttributeValue(p, lname, null);
        // The child is written with prefix c under the stored name, so the output keeps the
        // element name that was read or chosen.
        if (dataSource != null) {
            switch (sourceKeys.indexOf(dataSource.getName())) {
                case 0: {
                    ((CategoryReference) dataSource.getValue()).writeElement("c", w, dataSource.getName());
                    break;
                }
                case 1: {
                    ((ChartSeriesReference) dataSource.getValue()).writeElement("c", w, dataSource.getName());
                    break;
                }
                case 2: {
                    ((SeriesFormula2) dataSource.getValue()).writeElement("c", w, dataSource.getName());
                    break;
                }
                case 3: {
                    ((NumericDataCache) dataSource.getValue()).writeElement("c", w, dataSource.getName());
                    break;
                }
                case 4: {
                    ((StringCache) dataSource.getValue()).writeElement("c", w, dataSource.getName());
                    break;
                }
            }
        }
        w.writeEndElement();
    }

    /**
     * Creates an empty source of the named kind; for example, parseLong("numLit") stores a new
     * NumericDataCache under "numLit" and returns that pair for the caller to fill. A second call
     * throws, as does a name outside sourceKeys.
     */
    public final NamedObject parseLong(String name) {
        if (dataSource != null) {
            throw new Exception("AxisDataSource already is initialized.");
        }
        switch (sourceKeys.indexOf(name)) {
            case 0: {
                dataSource = new NamedObject("multiLvlStrRef", new CategoryReference());
                break;
            }
            case 1: {
                dataSource = new NamedObject("numRef", new ChartSeriesReference());
                break;
            }
            case 2: {
                dataSource = new NamedObject("strRef", new SeriesFormula2());
                break;
            }
            case 3: {
                dataSource = new NamedObject("numLit", new NumericDataCache());
                break;
            }
            case 4: {
                dataSource = new NamedObject("strLit", new StringCache());
                break;
            }
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        return dataSource;
    }

    public final NamedObject getDataSource() {
        return dataSource;
    }
}
