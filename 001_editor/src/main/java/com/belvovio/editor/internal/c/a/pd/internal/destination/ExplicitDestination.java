/*
 * An explicit destination is kept as an operator list with a fixed layout. The first item is the
 * target page dictionary, the second is a name giving the destination type, and then come the
 * operands that type needs. One constructor parses an existing array and reads the operands by
 * position. The other takes the parts, derives the name from the type, and appends everything
 * through initialize. The two switches must keep the same positions for each type, so that an
 * array built here parses back into the same operands.
 */
package com.belvovio.editor.internal.c.a.pd.internal.destination;

import com.belvovio.editor.internal.c.a.pd.internal.dictionary.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

import java.util.logging.Logger;

abstract class ExplicitDestination extends OperatorList implements Destination {

    private static final Logger LOGGER = DebugUtil.createLogger(ExplicitDestination.class.getName());

    /**
     * Parses an existing array. Item 0 must be a reference and item 1 a name; otherwise an
     * ArgumentException2 is thrown.
     */
    protected ExplicitDestination(PdfArray2 orig) {
        super(orig);
        EngineImageRef eng = getItem(0).asReference();
        if (eng == null) {
            throw new ArgumentException2("Invalid format of destination");
        }
        // The target dictionary is created from the reference in item 0.
        this.target = PdfObjectFactory.createDictionary(eng);
        this.name = this.getItem(1).asName();
        if (name == null) {
            throw new ArgumentException2("Invalid format of destination");
        }
        // Turns the type name into a DestinationType value, which the switch below uses to decide
        // how many operands to read.
        this.operatorType = NumberFormatter.parseType(getName().getValue());

        // Operands are read by position from item 2 on. For XYZ, an array [page, name, 10, 20, 1]
        // gives operandA 10, operandB 20 and operandE 1. FIT_R reads four operands in the order A,
        // C, D, B. FIT_H and FIT_BH put their single operand in B, while FIT_V and FIT_BV put
        // theirs in A.
        switch (operatorType) {
            case DestinationType.XYZ: {
                this.operandA = this.getItem(2).asNumber();
                this.operandB = this.getItem(3).asNumber();
                this.operandE = this.getItem(4).asNumber();

                break;
            }
            case DestinationType.FIT:
                break;
            case DestinationType.FIT_B: {
                break;
            }

            case DestinationType.FIT_H: {

                this.operandB = this.getItem(2).asNumber();

                break;
            }
            case DestinationType.FIT_V: {
                this.operandA = this.getItem(2).asNumber();

                break;
            }
            case DestinationType.FIT_R: {
                this.operandA = this.getItem(2).asNumber();
                this.operandC = this.getItem(3).asNumber();
                this.operandD = this.getItem(4).asNumber();
                this.operandB = this.getItem(5).asNumber();

                break;
            }
            case DestinationType.FIT_BH: {
                this.operandB = this.getItem(2).asNumber();
                break;
            }
            case DestinationType.FIT_BV: {
                this.operandA = this.getItem(2).asNumber();
                break;
            }
            // A name that maps to no known type is rejected.
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }


    /**
     * Builds a destination from parts. Note the parameter order is A, B, D, C, E, which differs
     * from the A, C, D, B order that FIT_R writes to the array.
     */
    protected ExplicitDestination(PdfDictionary target, int operatorType, GlyphProperty operandA, GlyphProperty operandB, GlyphProperty operandD, GlyphProperty operandC, GlyphProperty operandE) {
        super(target);
        this.operatorType = operatorType;
        this.target = target;
        // The name is derived from the type, the reverse of the parseType call in the parsing
        // constructor.
        this.name = PdfObjectFactory.createName(NumberFormatter.formatType(operatorType));

        this.operandA = operandA;
        this.operandB = operandB;
        this.operandD = operandD;
        this.operandC = operandC;
        this.operandE = operandE;

        initialize();
    }

    /**
     * Appends the target, the name and then the operands for the type, in the same positions the
     * parsing constructor reads. Changing the order here breaks the round trip. For FIT_R the
     * operands go in as A, C, D, B, matching items 2 to 5.
     */
    protected void initialize() {

        // The cast selects the add overload that takes a PdfObject.
        add((PdfObject) target);
        add(this.name);

        switch (operatorType) {
            case DestinationType.XYZ: {
                add(operandA, operandB, operandE);


                break;
            }
            case DestinationType.FIT:
                break;
            case DestinationType.FIT_B: {
                break;
            }

            case DestinationType.FIT_H: {

                add(operandB);

                break;
            }
            case DestinationType.FIT_V: {
                add(operandA);

                break;
            }
            case DestinationType.FIT_R: {
                add(operandA, operandC, operandD, operandB);


                break;
            }
            case DestinationType.FIT_BH: {
                add(operandB);

                break;
            }
            case DestinationType.FIT_BV: {
                add(operandA);

                break;
            }
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    private PdfDictionary target;

    @Override
    public PdfDictionary getTarget() {
        return target;
    }


    private PdfName name;

    protected PdfName getName() {
        return this.name;
    }

    private int operatorType;

    @Override
    public int getType() {
        return operatorType;
    }


    /**
     * operandA to operandE are null for any type that does not use them; for example, all five
     * stay unset for FIT and FIT_B.
     */
    private GlyphProperty operandA;

    protected GlyphProperty getOperandA() {
        return operandA;
    }

    private GlyphProperty operandB;

    protected GlyphProperty getOperandB() {

        return operandB;
    }


    private GlyphProperty operandD;

    protected GlyphProperty getOperandD() {

        return operandD;
    }


    private GlyphProperty operandC;

    protected GlyphProperty getOperandC() {
        return operandC;
    }

    private GlyphProperty operandE;

    protected GlyphProperty getOperandE() {

        return operandE;
    }
}
