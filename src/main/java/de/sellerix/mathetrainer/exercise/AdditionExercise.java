/*
 * Generates addition tasks; an instance acts as a prototype whose createExercise returns a fresh
 * AdditionExercise with the same unbekannte, two summands and their sum, drawn according to the
 * settings' type. SimpleTwoNumberExercise then formats and checks the task using the operator text
 * from getCalculationMethod.
 */
package de.sellerix.mathetrainer.exercise;

import de.sellerix.mathetrainer.model.SettingsFactory;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdditionExercise extends SimpleTwoNumberExercise {
	private Log log = LogFactory.getLog(AdditionExercise.class);


	public AdditionExercise(Integer unbekannte) {
		super(unbekannte);
	}

	public AdditionExercise(Integer unbekannte, Integer untergrenze,
			Integer obergrenze) {
		super(unbekannte, untergrenze, obergrenze);
	}


	@Override
	public String toString() {
		return "AdditionExercise{" + number1 + " + "
				+ number2 + " = " + result + " (" + getStopwatch()
				+ ")}";
	}

	@Override
	public AdditionExercise createExercise() {
		// The new exercise receives only the unknown; the bounds stay on the prototype.
		AdditionExercise newExercise = new AdditionExercise(this.unbekannte);
		Integer result = null;
		Integer summand1 = null;
		Integer summand2 = null;

		// FIRST_GRADE and SECOND_GRADE add a random pair from their own lists; other types draw
		// the sum from the bounds.
		switch (SettingsFactory.getSettings().getSettingsType()) {
		case FIRST_GRADE:
			NumberPair firstGradePair = getFirstGradeNumberPairs().get(r.nextInt(getFirstGradeNumberPairs().size()));
			summand1 = firstGradePair.getNumber1();
			summand2 = firstGradePair.getNumber2();
			result = summand1 + summand2;
			break;
		case SECOND_GRADE:
			NumberPair secondGradePair = getSecondGradeNumberPairs().get(r.nextInt(getSecondGradeNumberPairs().size()));
			summand1 = secondGradePair.getNumber1();
			summand2 = secondGradePair.getNumber2();
			result = summand1 + summand2;
			break;
		default:
			// Bounds 5 and 10 give nextInt(6) + 5, a sum from 5 to 10 inclusive; nextInt throws if
			// obergrenze is below untergrenze.
			result = r.nextInt(getObergrenze() - getUntergrenze() + 1) + getUntergrenze();
			log.debug("result=" + result);
			// Keeps both summands at least 1, e.g. sum 7 gives summand1 from 1 to 6; sums of 1 or
			// less use summand1 0, since nextInt needs a positive bound.
			if (result > 1)
				summand1 = r.nextInt(result - 1) + 1;
			else
				summand1 = 0;
			summand2 = result - summand1;
			break;

		}

		String message = MessageFormat.format("{0} + {1} = {2} ({3})",
				summand1, summand2, result, unbekannte == RESULT ? "result"
						: "summand2");
		log.debug(message);
		newExercise.result = result;
		newExercise.number1 = summand1;
		newExercise.number2 = summand2;

		return newExercise;
	}
	
	

	@Override
	public Integer getCorrectAnswer() {
		if (isResultUnbekannte())
			return result;
		else
			return number2;
	}

	@Override
	public String getCalculationMethod() {
		return ResourceBundle
				.getBundle("de/sellerix/mathetrainer/exercise/resources/ExerciseType")
				.getString("calculationMethod.plus");
	}


}
