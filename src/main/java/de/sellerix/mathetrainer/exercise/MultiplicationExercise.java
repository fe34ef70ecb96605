/*
 * Generates multiplication tasks; an instance acts as a prototype whose createExercise returns a
 * fresh MultiplicationExercise with the same unbekannte, two factors and their product, chosen by
 * the settings' type. SimpleTwoNumberExercise formats and checks the task.
 */
package de.sellerix.mathetrainer.exercise;

import de.sellerix.mathetrainer.model.SettingsFactory;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultiplicationExercise extends SimpleTwoNumberExercise {
	private Log log = LogFactory.getLog(MultiplicationExercise.class);

	public MultiplicationExercise(Integer unbekannte) {
		super(unbekannte);
	}

	public MultiplicationExercise(Integer unbekannte, Integer untergrenze,
			Integer obergrenze) {
		super(unbekannte, untergrenze, obergrenze);
	}

	@Override
	public String toString() {
		return "MultiplicationExercise{" + number1 + " ∙ "
				+ number2 + " = " + result + " (" + getStopwatch()
				+ ")}";
	}

	@Override
	public MultiplicationExercise createExercise() {
		MultiplicationExercise newExercise = new MultiplicationExercise(
				this.unbekannte);
		Integer result = null;
		Integer number1 = null;
		Integer number2 = null;
		NumberPair numberPairTill10;

		// SECOND_GRADE multiplies a random pair from getNumberPairsTill10; every other type,
		// FIRST_GRADE included, takes the default branch.
		switch (SettingsFactory.getSettings().getSettingsType()) {
		case SECOND_GRADE:
			numberPairTill10 = getNumberPairsTill10().get(r.nextInt(getNumberPairsTill10().size()));
			number1 = numberPairTill10.getNumber1();
			number2 = numberPairTill10.getNumber2();
			result = number1 * number2;
			break;
		default:

			// getNonPrime gets the upper half of the range, e.g. bounds 10 and 50 give 30 and 50.
			// An entry of findeTeiler's list for that product becomes number1, and number2 =
			// result / number1, so product 12 with entry 3 gives 3 ∙ 4 = 12.
			result = getNonPrime(getUntergrenze() + (getObergrenze() - getUntergrenze()) / 2, getObergrenze());
			List<Integer> teiler = findeTeiler(result);
			Integer index = r.nextInt(teiler.size());
			System.out.println("Teiler von " + result + "=" + teiler);
			System.out.println("index="+index);
			number1 = teiler.get(index);
			number2 = result / number1;

			break;
		}

		String message = MessageFormat.format("{0} ∙ {1} = {2} ({3})", number1,
				number2, result, unbekannte == RESULT ? "result" : "summand2");
		log.debug(message);
		newExercise.result = result;
		newExercise.number1 = number1;
		newExercise.number2 = number2;

		return newExercise;
	}

	@Override
	public String getCalculationMethod() {
		return ResourceBundle
				.getBundle("de/sellerix/mathetrainer/exercise/resources/ExerciseType")
				.getString("calculationMethod.times");
	}

}
