/*
 * Produces an Exercise; implemented by exercise prototypes and the compound picker.
 */
package de.sellerix.mathetrainer.exercise;

public interface ExerciseFactory {

	Exercise createExercise();

}
