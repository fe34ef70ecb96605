/*
 * Callbacks through which an exercise view reports correct, wrong or malformed answers, and
 * performance.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.Exercise;

public interface ParentView {
    public void indicateCorrectResult();
    public void indicateWrongResult();
    public void indicateWrongFormat();
    public void indicatePerformance(Exercise exercise);
}
