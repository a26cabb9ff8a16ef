package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Private Dictionary Parser
 */
public class PrivateDictParser extends FontState {
    /**
    Receives the values read from the dictionary.
     */
    private ExtremaRange range;
    /**
    Checks whether an operand is available.
     */
    private BoundsChecker counter;        
    /**
    Initializes a new instance of the PrivateDictParser class.
    
     @param bridge         The bridge.
     @param operatorTable The range receiving the parsed values.
     */
    public PrivateDictParser(FontTables bridge, ExtremaRange operatorTable)
        {
            // The profile comes from the base class, so the counter below can only be built after
            // super runs.
            super(bridge);       
            this.range = operatorTable;
            
            // create handler to count the arguments
            this.counter = new BoundsChecker(this.getProfile());
            this.initialize();
        }
        
            /**
             Initializes operator handlers; currently nothing to set up.
*/        
    private void initialize()
        {
        	}
        
    /**
     * The position of each name is its case number in applyOperator. Reordering or inserting a
     * name shifts every handler. A name whose index matches no case is ignored, and its operands
     * are not skipped.
     */
    private static final KeywordTable KEY_NAMES = new KeywordTable("BlueValues","OtherBlues","FamilyBlues",
            "FamilyOtherBlues", "StdHW", "StdVW", "Subrs", "defaultWidthX", "nominalWidthX",
            "BlueScale", "BlueShift", "BlueFuzz", "StemSnapH", "StemSnapV", "ForceBold",
            "LanguageGroup", "ExpansionFactor", "initialRandomSeed");
    

            /**
             Called when [operator].
             
             @param code The code.
             */
	@Override
	public void applyOperator(String code)
        {
            // Only Subrs, defaultWidthX and nominalWidthX store anything. Every other operator
            // only skips its operands.
            switch(KEY_NAMES.indexOf(code))
            {
                case 0:
                    this.onBlueValues();
                    break;
                case 1:
                    this.onOtherBlues();
                    break;
                case 2:
                    this.onFamilyBlues();
                    break;
                case 3:
                    this.onFamilyOtherBlues();
                    break;
                case 4:
                    this.onStdHW();
                    break;
                case 5:
                    this.onStdVW();
                    break;
                case 6:
                    this.onSubrs();
                    break;
                case 7:
                    this.onDefaultWidthX();
                    break;
                case 8:
                    this.onNominalWidthX();
                    break;
                case 9:
                    this.onBlueScale();
                    break;
                case 10:
                    this.onBlueShift();
                    break;
                case 11:
                    this.onBlueFuzz();
                    break;
                case 12:
                    this.onStemSnapH();
                    break;
                case 13:
                    this.onStemSnapV();
                    break;
                case 14:
                    this.onForceBold();
                    break;
                case 15:
                    this.onLanguageGroup();
                    break;
                case 16:
                    this.onExpansionFactor();
                    break;
                case 17:
                    this.onInitialRandomSeed();
                    break;
            }
        }
    
            /**
             Called when [blue values].
             */
    public final void onBlueValues()
        {
            // Skipping drops the operands of an operator whose values are not kept.
            this.getProfile().skip();
        }
        
            /**
             Called when [other blues].
             */
    public final void onOtherBlues()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [family blues].
             */
    public final void onFamilyBlues()
        {
            this.getProfile().skip();
        }
    

            /**
             Called when [family other blues].
             */
    public final void onFamilyOtherBlues()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [std hw].
             */
    public final void onStdHW()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [std vw].
             */
    public final void onStdVW()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [subrs].
             */
    public final void onSubrs()
        {
            // save subroutine data
            if (this.counter.hasMore())
            {
                // The value is read only when the counter reports an operand available. With none,
                // maxOffset keeps its previous value.
                double offset = this.getProfile().readDouble();
                this.range.maxOffset = TypeHelper.toLong(offset, 14);
            }
            // Any operands left after the first are skipped.
            this.getProfile().skip();
        }
    
            /**
             Called when [default width x].
             */
        public final void onDefaultWidthX()
        {
            // save the default value
            if (this.counter.hasMore())
            {
                double defaultWidth = this.getProfile().readDouble();
                // defaultWidthX is kept in range.minValue. No skip follows here.
                this.range.minValue = (defaultWidth);
            }
        }
        
            /**
             Called when [nominal width x].
             */
        public final void onNominalWidthX()
        {
            // save the nominal value
            if (this.counter.hasMore())
            {
                double nominalWidth = this.getProfile().readDouble();
                // nominalWidthX is kept in range.maxValue.
                this.range.maxValue = nominalWidth;
            }
        }
            /**
             Called when [blue scale].
             */
        public final void onBlueScale()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [blue shift].
             */
        public final void  onBlueShift()
        {
            this.getProfile().skip();
        }
    

            /**
             Called when [blue fuzz].
             */
        public final void onBlueFuzz()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [stem snap h].
             */
        public final void onStemSnapH()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [stem snap v].
             */
        public final void onStemSnapV()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [force bold].
             */
        public final void onForceBold()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [language group].
             */
        public final void onLanguageGroup()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [expansion factor].
             */
        public final void onExpansionFactor()
        {
            this.getProfile().skip();
        }
        
            /**
             Called when [initial random seed].
             */
    public final void onInitialRandomSeed()
        {
            this.getProfile().skip();
        }
}// class PrivateDictParser
