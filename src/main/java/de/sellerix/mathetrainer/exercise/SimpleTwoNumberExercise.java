/*
 * Base for two-operand tasks of the form number1 op number2 = result, where unbekannte selects
 * whether result or number2 is asked. Each subclass is also its own factory and supplies the
 * operator text, while this class formats the prompt and checks answers for the chosen unknown.
 */
package de.sellerix.mathetrainer.exercise;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Random;

public abstract class SimpleTwoNumberExercise extends Exercise implements
		ExerciseFactory {
	public static final Integer NUMBER2 = 0;
	public static final Integer RESULT = 1;
	/**
	 * One time-seeded generator shared by every subclass and instance.
	 */
	static Random r = new Random(new Date().getTime());
	

	public Integer number1, number2, result;
	public Integer unbekannte;
	
	
	public SimpleTwoNumberExercise() {
		super();
	}

	public SimpleTwoNumberExercise(Integer unbekannte) {
		this();
		this.unbekannte = unbekannte;
	}

	public SimpleTwoNumberExercise(Integer unbekannte, Integer untergrenze,
			Integer obergrenze) {
		this(unbekannte);
		this.untergrenze = untergrenze;
		this.obergrenze = obergrenze;
	}

	@Override
	public boolean checkEquation(Integer enteredResult) {
		// isResultUnbekannte compares Integer references, which matches only because callers pass
		// these same constant objects. intValue() throws if the compared field is null.
		if (isResultUnbekannte())
			return enteredResult.intValue() == result.intValue();
		return enteredResult.intValue() == number2.intValue();
	}

	@Override
	public Integer getCorrectAnswer() {
		if (isResultUnbekannte())
			return result;
		else
			return number2;
	}

	public boolean isResultUnbekannte() {
		return unbekannte == RESULT;
	}

	public abstract String getCalculationMethod();

	/**
	 * The operator text becomes part of the MessageFormat pattern, so quotes or braces in it are
	 * interpreted. Number1 7, number2 3 and result 10 with "+" give "7 + 3 = x", or "7 + x = 10"
	 * when number2 is unknown.
	 */
	@Override
	public String getDisplayString() {
		String message = "";
		if (isResultUnbekannte())
			message = MessageFormat.format("{0} " + getCalculationMethod()
					+ " {1} = x", number1, number2);
		else
			message = MessageFormat.format("{0} " + getCalculationMethod()
					+ " x = {1}", number1, result);
		return message;
	}

}
