/*
 * Applies a measure unit and a resolution to the composer's graphics state. applyAttribute stores
 * the measure, units-per-measure and error-report attributes by name, write emits them in that
 * order before the operator byte, and execute reads the first two to update the state. The
 * resolution is read through resolutionValue, which accepts only equal X and Y values, and is then
 * turned into a dots-per-millimetre figure on the graphics state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.IntAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealXyAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.UInt16XyAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.binary.OperatorCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.state.BaseGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.state.MeasureUnit;

import java.io.DataOutput;
import java.io.IOException;

//
// Sets the measure unit and the resolution of the graphics state.
//
public class UnitsPerMeasureCommand extends OperatorCommand {
    //
    // Defines the operator code of the PCL command.
    //
    public static final int OPERATOR_CODE = 0x41;
    //
    // The attributes of current instance.
    //
    private PclAttribute measure;
    private PclAttribute unitsPerMeasure;
    /**
     * The error-report attribute is kept only so that write can emit it again; execute does not
     * read it.
     */
    private PclAttribute errorReport;

    @Override
    public void execute(PclComposer composer) {
        BaseGraphicsState state = composer.getGraphicsState();
        // Without a measure attribute nothing changes, even if units-per-measure is present; the
        // measure must be an IntAttribute or the cast throws ClassCastException.
        if (measure != null) {
            int value = ((IntAttribute) measure).getValue();
            // An index outside MeasureUnit.getUnits() leaves the state untouched, including its
            // resolution.
            if (value >= 0 && value < MeasureUnit.getUnits().length) {
                MeasureUnit units = MeasureUnit.getUnits()[value];
                state.setMeasureUnit(units);
                // The unit is set before the resolution is converted because convert reads it back
                // from the state; swapping these steps would convert with the previous unit.
                if (unitsPerMeasure != null) {
                    state.setResolution(PCLCalculator.convert(resolutionValue(), state.getMeasureUnit()));
                    // Dots per millimetre are derived from the converted resolution and stored on
                    // the concrete GraphicsState, so the composer's state must be that type or the
                    // cast fails.
                    float newDPMM = PCLCalculator.toDotsPerMillimeter(state.getResolution());
                    ((GraphicsState) composer.getGraphicsState()).setDotsPerMillimeter(newDPMM);
                }
            }
        }
    }

    //
    // Returns the resolution of the UnitsPerMeasure attribute; X and Y must be equal.
    //
    private float resolutionValue() {
        // Both XY forms must carry equal X and Y: 600 by 600 yields 600, while 600 by 300 throws
        // UnsupportedOperationException; the integer form is widened to float on return.
        if (unitsPerMeasure instanceof PclRealXyAttribute) {
            float resolutionX = ((PclRealXyAttribute) unitsPerMeasure).getX();
            float resolutionY = ((PclRealXyAttribute) unitsPerMeasure).getY();
            if (resolutionX != resolutionY) {
                throw new UnsupportedOperationException(
                        "Different X and Y resolutions are unsupported in PCL file parsing. X = " + resolutionX + ", Y = " + resolutionY);
            }
            return resolutionX;
        } else if (unitsPerMeasure instanceof UInt16XyAttribute) {
            int resolutionX = ((UInt16XyAttribute) unitsPerMeasure).getX();
            int resolutionY = ((UInt16XyAttribute) unitsPerMeasure).getY();
            if (resolutionX != resolutionY) {
                throw new UnsupportedOperationException(
                        "Different X and Y resolutions are unsupported in PCL file parsing. X = " + resolutionX + ", Y = " + resolutionY);
            }
            return resolutionX;
        } else {
            // Any other value type is rejected with an exception that names that type.
            throw new IllegalArgumentException(
                    "UnitsPerMeasure attribute must has REAL32_XY or UINT16_XY value type, but has: " + unitsPerMeasure.getValueType().name());
        }
    }

    @Override
    public String getCode() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput bw) throws IOException {
        writeAttribute(measure, bw);
        writeAttribute(unitsPerMeasure, bw);
        writeAttribute(errorReport, bw);
        bw.writeByte(OPERATOR_CODE);
    }

    // <summary>
    // Apply the attribute to this command.
    // </summary>
    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Attributes are matched by name; a later attribute with the same name replaces the
        // earlier one, and other names are ignored.
        if (attribute.getName().equals(AttributeName.Measure)) {
            measure = attribute;
        } else if (attribute.getName().equals(AttributeName.UnitsPerMeasure)) {
            unitsPerMeasure = attribute;
        } else if (attribute.getName().equals(AttributeName.ErrorReport)) {
            errorReport = attribute;
        }
    }

    public PclAttribute getMeasure() {
        return measure;
    }

    public void setMeasure(PclAttribute measure) {
        this.measure = measure;
    }

    public PclAttribute getUnitsPerMeasure() {
        return unitsPerMeasure;
    }

    public void setUnitsPerMeasure(PclAttribute unitsPerMeasure) {
        this.unitsPerMeasure = unitsPerMeasure;
    }

    public PclAttribute getErrorReport() {
        return errorReport;
    }

    public void setErrorReport(PclAttribute errorReport) {
        this.errorReport = errorReport;
    }
}
