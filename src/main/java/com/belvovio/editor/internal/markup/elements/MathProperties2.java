/*
 * Holds the optional children opEmu, noBreak, diff, brk, aln and ctrlPr of a math property
 * element. They are filled either by the reader constructor, which dispatches each child by its
 * local name, or by the setters and createCtrlPr when a new element is built. writeElement emits
 * the children that are present under the m prefix in that fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathProperties2 extends TextElementBase {
    
        public MathProperties2() {
        }
    
        public MathProperties2(XmlReader2 reader) {
            readChildren(reader,
                new NodeFilter2() {
                    @Override
                    public boolean accept(XmlReader2 current) {
                        switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                            case 0: opEmu = new MathValue5(reader); break;
                            case 1: noBreak = new MathValue5(reader); break;
                            case 2: diff = new MathValue5(reader); break;
                            // brk is parsed as MathAlignment; every other child except ctrlPr uses
                            // MathValue5.
                            case 3: brk = new MathAlignment(reader); break;
                            // The aln child is stored in the field alignment and written back
                            // under the name aln.
                            case 4: alignment = new MathValue5(reader); break;
                            case 5: ctrlPr = new RunElement(reader); break;
                        
                            default: return false;
                        }
                    
                        return true;
                    }
                }
            );
        }
    
        /**
         * Setters replace any existing child without checks and accept null, which drops that
         * child from the output.
         */
        public final void setOpEmu(MathValue5 value) { opEmu = value; }
    
        public final void setNoBreak(MathValue5 value) { noBreak = value; }
    
        public final void setDiff(MathValue5 value) { diff = value; }
    
        public final void setBreak(MathAlignment value) { brk = value; }
    
        public final void setAlignment(MathValue5 value) { alignment = value; }
    
        /**
         * Unlike the setters, ctrlPr is guarded: a second call throws instead of replacing the
         * existing run. The method returns the new RunElement so its contents can be set.
         */
        public final RunElement createCtrlPr() {
            if (ctrlPr != null) throw new Exception("Only one <ctrlPr> element can be added.");
            
            ctrlPr = new RunElement();
            return ctrlPr;
        }
    
        public final MathValue5 getOpEmu() { return opEmu; }
    
        public final MathValue5 getNoBreak() { return noBreak; }
    
        public final MathValue5 getDiff() { return diff; }
    
        public final MathAlignment getBreak() { return brk; }
    
        public final MathValue5 getAlignment() { return alignment; }
    
        public final RunElement getCtrlPr() { return ctrlPr; }
    
        @Override
        public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(prefix, name, null);
            
            // Output order follows this sequence, not the order in which children were read or
            // set.
            if (opEmu != null) opEmu.writeElement("m", writer, "opEmu");
            if (noBreak != null) noBreak.writeElement("m", writer, "noBreak");
            if (diff != null) diff.writeElement("m", writer, "diff");
            if (brk != null) brk.writeElement("m", writer, "brk");
            if (alignment != null) alignment.writeElement("m", writer, "aln");
            if (ctrlPr != null) ctrlPr.writeElement("m", writer, "ctrlPr");
            
            writer.endElement();
        }
    
        private MathValue5 opEmu;
        private MathValue5 noBreak;
        private MathValue5 diff;
        private MathAlignment brk;
        private MathValue5 alignment;
        private RunElement ctrlPr;
        
        private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "opEmu",
            "noBreak",
            "diff",
            "brk",
            "aln",
            "ctrlPr"
        );
    }
