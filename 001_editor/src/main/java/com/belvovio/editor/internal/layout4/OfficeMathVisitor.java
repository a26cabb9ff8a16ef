/*
 * Forwards Office Math start and end visits to a stack of MathNestingTracker objects. A math
 * object of type 19 pushes a new tracker on start and pops it on end. Other nodes go to the top
 * tracker only while the stack is not empty and only if MathNestingTracker.isNestableType accepts
 * them. Start and end calls therefore have to pair up, so that each end pops the tracker its start
 * pushed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class OfficeMathVisitor {
    
    private DocumentBase documentBase;
    
    // Trackers of the nested math zones being visited
    private ObjectStack<MathNestingTracker> mathStack;

    OfficeMathVisitor(DocumentBase documentBase) {
        
        this.mathStack = new ObjectStack<>();
        this.documentBase = documentBase;
    }

    /**
     * Returns 0 on every path; the visit only updates the trackers.
     */
    final int visitOfficeMathStart(OfficeMath mathNode) {
        
        MathObject mathObject = mathNode.getMathObject();
        int mathObjectType = mathObject.getMathObjectType();
        if (mathObjectType == 19) {
            
            // The new tracker is created with the flag true and the shared document, then becomes
            // the target for nested nodes until its matching end.
            MathNestingTracker visitor = new MathNestingTracker(true, this.documentBase);
            this.mathStack.push(visitor);
            return 0;
        }
        
        // Outside any type-19 zone, other math nodes are ignored.
        boolean permitVisiting = this.mathStack.size() != 0;
        if (permitVisiting) {
            
            boolean nestable = MathNestingTracker.isNestableType(mathNode);
            if (nestable) {
                
                MathNestingTracker currentVisitor = this.mathStack.peek();
                currentVisitor.visitOfficeMathStart(mathNode);
            }
        }
        
        return 0;
    }

    final int visitOfficeMathEnd(OfficeMath mathNode) {
        
        MathObject mathObject = mathNode.getMathObject();
        int mathObjectType = mathObject.getMathObjectType();
        if (mathObjectType == 19) {
            
            // The popped tracker still receives the closing node, so it sees both ends of its
            // zone.
            MathNestingTracker scopedVisitor = this.mathStack.pop();
            scopedVisitor.visitOfficeMathEnd(mathNode);
            return 0;
        }
        
        // Same rule as on start, so a nested node's start and end both reach the tracker that was
        // on top when it began.
        boolean permitVisiting = this.mathStack.size() != 0;
        if (permitVisiting) {
            
            boolean nestable = MathNestingTracker.isNestableType(mathNode);
            if (nestable) {
                
                MathNestingTracker currentVisitor = this.mathStack.peek();
                currentVisitor.visitOfficeMathEnd(mathNode);
            }
        }
        
        return 0;
    }
}
