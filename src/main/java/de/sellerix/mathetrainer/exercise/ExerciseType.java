/*
 * Four arithmetic operations whose display names are read from the ExerciseType resource bundle
 * when the enum class initializes, and toString returns that name. A missing key throws
 * MissingResourceException during initialization.
 */
package de.sellerix.mathetrainer.exercise;

import java.util.ResourceBundle;

public enum ExerciseType {
	PLUS(
			ResourceBundle
					.getBundle(
							"de/sellerix/mathetrainer/exercise/resources/ExerciseType")
					.getString("PLUS")), MINUS(ResourceBundle.getBundle(
			"de/sellerix/mathetrainer/exercise/resources/ExerciseType")
			.getString("MINUS")), TIMES(ResourceBundle.getBundle(
			"de/sellerix/mathetrainer/exercise/resources/ExerciseType")
			.getString("TIMES")), DIVIDED(
			ResourceBundle
					.getBundle(
							"de/sellerix/mathetrainer/exercise/resources/ExerciseType")
					.getString("DIVIDED"));
	
	
	private final String displayName;
	
    private ExerciseType(String displayName) {
        this.displayName = displayName;
    }
    public String toString() {
        return displayName;
    }
    
}
