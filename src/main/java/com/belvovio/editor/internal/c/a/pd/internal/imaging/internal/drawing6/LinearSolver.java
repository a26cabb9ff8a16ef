/*
 * Solves the system matrix · x = vector in place by Gaussian elimination with partial pivoting.
 * Callers fill the public matrix and vector and then call solve; afterwards vector holds x and
 * matrix is the identity. A pivot whose size is below EPSILON stops the work with
 * NoninvertibleException and leaves both arrays partly changed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.NoninvertibleException;
import java.security.InvalidParameterException;

public final class LinearSolver
{
    static final double EPSILON = 1.0E-6;
    
    public double[][] matrix;
    public double[] vector;

    public LinearSolver(int size)
    {
        if (size < 0)
            throw new InvalidParameterException("number must be greater than zero");
        
        matrix = new double[size][];
        
        for (int i = 0; i < size; i++)
        {
            matrix[i] = new double[size];
        }
        
        vector = new double[size];
    }
    
    public void solve() throws NoninvertibleException
    {
        int size = matrix.length;
        
        // Example: [[2,1],[4,3]] with vector [3,7] swaps to [[4,3],[2,1]], scales row 0 to
        // [1,0.75] with 1.75, reduces row 1 to [0,-0.5] with -0.5 and scales it to 1; back
        // substitution gives 1.75 - 0.75 = 1, so x = [1,1].
        for (int column = 0; column < size; column++)
        {
            // Holds the index of the row chosen as the pivot.
            int possibleColumn = column;
            double maxValue = Math.abs(matrix[column][column]);
            
            // Partial pivoting: pick the row with the largest value in this column
            for (int row = column + 1; row < size; row++)
            {
                if (Math.abs(matrix[row][column]) > maxValue)
                {
                    maxValue = Math.abs(matrix[row][column]);
                    possibleColumn = row;
                }
            }
            
            if (maxValue < EPSILON)
                throw new NoninvertibleException();
            
            swapRows(column, possibleColumn);
            
            for (int row = column + 1; row < size; row++)
            {
                matrix[column][row] = matrix[column][row] / matrix[column][column];
            }
            
            // The vector is divided before the pivot is set to 1.0 because the division still
            // needs the pivot value.
            vector[column] = vector[column] / matrix[column][column];
            matrix[column][column] = 1.0;
            
            for (int row = column + 1; row < size; ++row)
            {
                double index = matrix[row][column];
                
                for (int index2 = column; index2 < size; ++index2)
                {
                    matrix[row][index2] = matrix[row][index2] - matrix[column][index2] * index;
                }
                
                vector[row] = vector[row] - vector[column] * index;
            }
        }
        
        // Back substitution on the unit upper triangular matrix
        for (int row = size - 1; row >= 0; --row)
        {
            // Each solved value is subtracted from the rows above, and the used entry is zeroed so
            // that the matrix ends as the identity.
            for (int column = row - 1; column >= 0; --column)
            {
                vector[column] = vector[column] - vector[row] * matrix[column][row];
                matrix[column][row] = 0.0;
            }
        }
    }
    
    void swapRows(int row1Index, int row2Index)
    {
        double[] rowData = matrix[row1Index];
        double rowVec = vector[row1Index];
        matrix[row1Index] = matrix[row2Index];
        vector[row1Index] = vector[row2Index];
        matrix[row2Index] = rowData;
        vector[row2Index] = rowVec;
    }
}
