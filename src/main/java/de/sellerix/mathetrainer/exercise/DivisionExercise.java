/*
 * Generates division tasks by building a multiplication and reading it backwards: the product
 * becomes number1, one factor becomes number2 and the other becomes result. Display and answer
 * checking come from SimpleTwoNumberExercise.
 */
package de.sellerix.mathetrainer.exercise;

import de.sellerix.mathetrainer.model.SettingsFactory;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DivisionExercise extends SimpleTwoNumberExercise {
	private Log log = LogFactory.getLog(DivisionExercise.class);


	public DivisionExercise(Integer unbekannte) {
		super(unbekannte);
	}

	public DivisionExercise(Integer unbekannte, Integer untergrenze,
			Integer obergrenze) {
		super(unbekannte, untergrenze, obergrenze);
	}

	@Override
	public String toString() {
		return "DivisionExercise{" + number1 + " : "
				+ number2 + " = " + result + " (" + getStopwatch()
				+ ")}";
	}

	@Override
	public DivisionExercise createExercise() {
		DivisionExercise newExercise = new DivisionExercise(
				this.unbekannte);
		Integer result = null;
		Integer number1 = null;
		Integer number2 = null;
		NumberPair numberPairTill10;

		// SECOND_GRADE takes a random pair from getNumberPairsTill10; all other types use the
		// default branch.
		switch (SettingsFactory.getSettings().getSettingsType()) {
		case SECOND_GRADE:
			numberPairTill10 = getNumberPairsTill10().get(r.nextInt(getNumberPairsTill10().size()));
			number1 = numberPairTill10.getNumber1();
			number2 = numberPairTill10.getNumber2();
			result = number1 * number2;

			break;
		default:

			// getNonPrime gets the upper half of the range, e.g. bounds 10 and 50 give 30 and 50.
			// An entry of findeTeiler's list becomes number1, and number2 = result / number1.
			result = getNonPrime(getUntergrenze() + (getObergrenze() - getUntergrenze()) / 2, getObergrenze());
			List<Integer> teiler = findeTeiler(result);
			Integer index = r.nextInt(teiler.size());
			System.out.println("Teiler von " + result + "=" + teiler);
			System.out.println("index="+index);
			number1 = teiler.get(index);
			number2 = result / number1;
			break;
		}

		String message = MessageFormat.format("{0} : {1} = {2} ({3})",
				result, number1, number2, unbekannte == RESULT ? "result"
						: "number2");
		log.debug(message);
		// Roles shift here: factors 3 and 4 with product 12 give 12 : 3 = 4, so the answer is 4
		// when the result is unknown and 3 otherwise.
		newExercise.result = number2;
		newExercise.number1 = result;
		newExercise.number2 = number1;

		return newExercise;
	}

	@Override
	public String getCalculationMethod() {
		return ResourceBundle
				.getBundle("de/sellerix/mathetrainer/exercise/resources/ExerciseType")
				.getString("calculationMethod.divided");
	}

}
