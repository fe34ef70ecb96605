/*
 * Tests the exercise classes by generating each kind many times with random values and checking
 * the arithmetic, the number ranges, the expected answer and the display text. Every arithmetic
 * test loops over a settings type, then over both unknown positions, then over 50 fresh exercises,
 * because the values are random. The settings type is set globally through SettingsFactory before
 * each batch, so exercises created afterwards read it. The last two tests cover the divisor and
 * non-prime helpers and the statistics that ExerciseSet computes from answered exercises.
 */
package de.sellerix.mathetrainer.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.sellerix.mathetrainer.MatheTrainerApp;
import de.sellerix.mathetrainer.model.SettingsFactory;
import de.sellerix.mathetrainer.model.SettingsType;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExerciseTest {

	/**
	 * Both positions an exercise can hide, so every arithmetic test runs once with the result
	 * unknown and once with the second number unknown.
	 */
	private static final Integer[] UNBEKANNTE = {SimpleTwoNumberExercise.RESULT, SimpleTwoNumberExercise.NUMBER2};

	/**
	 * Runs once before any test in this class, so the application object exists before settings
	 * are read or changed.
	 */
	@BeforeClass
	public static void createApplication() {
		MatheTrainerApp.getApplication();
	}

	/**
	 * The settings are shared state that stays set across tests, so each test sets its own type
	 * before creating exercises.
	 */
	private static void setSettingsType(SettingsType type) {
		SettingsFactory.getSettings().setSettingsType(type);
	}

	/**
	 * Both bounds are inclusive, and the failure message shows the value and the range.
	 */
	private static void assertBetween(int min, int max, int value) {
		assertTrue(value + " not in " + min + ".." + max, value >= min && value <= max);
	}

	/**
	 * The unknown is the result or number2; only that number solves the equation.
	 */
	private static void assertAnswers(SimpleTwoNumberExercise exercise, String operator) {
		// Checks that expected + 1 is rejected, so an exercise that accepted any answer would
		// fail.
		Integer expected = exercise.isResultUnbekannte() ? exercise.result : exercise.number2;
		assertEquals(expected, exercise.getCorrectAnswer());
		assertTrue(exercise.checkEquation(expected));
		assertFalse(exercise.checkEquation(expected + 1));
		// For example 3 + 5 = 8 shows as "3 + 5 = x" with the result unknown, and as "3 + x = 8"
		// with number2 unknown.
		String display = exercise.isResultUnbekannte()
				? exercise.number1 + " " + operator + " " + exercise.number2 + " = x"
				: exercise.number1 + " " + operator + " x = " + exercise.result;
		assertEquals(display, exercise.getDisplayString());
	}

	@Test
	public void additionUnderEachSettingsType() {
		for (SettingsType type : SettingsType.values()) {
			setSettingsType(type);
			// FIRST_GRADE caps numbers at 20 and every other type at 100.
			int maxSum = type == SettingsType.FIRST_GRADE ? 20 : 100;
			for (Integer unbekannte : UNBEKANNTE) {
				for (int i = 0; i < 50; i++) {
					AdditionExercise exercise = new AdditionExercise(unbekannte, 5, 10).createExercise();
					assertEquals(exercise.number1 + exercise.number2, exercise.result.intValue());
					if (type == SettingsType.FREE_SETTINGS) {
						assertBetween(5, 10, exercise.result);
					} else {
						// The lower bound is 2 because both addends are asserted to be at least 1.
						assertBetween(2, maxSum, exercise.result);
					}
					assertBetween(1, maxSum, exercise.number1);
					assertBetween(1, maxSum, exercise.number2);
					assertAnswers(exercise, "+");
				}
			}
		}
	}

	@Test
	public void subtractionUnderEachSettingsType() {
		for (SettingsType type : SettingsType.values()) {
			setSettingsType(type);
			int maxMinuend = type == SettingsType.FIRST_GRADE ? 20 : 100;
			for (Integer unbekannte : UNBEKANNTE) {
				for (int i = 0; i < 50; i++) {
					SubtractionExercise exercise = new SubtractionExercise(unbekannte, 5, 10).createExercise();
					assertEquals(exercise.number1 - exercise.number2, exercise.result.intValue());
					if (type == SettingsType.FREE_SETTINGS) {
						assertBetween(5, 10, exercise.number1);
					} else {
						// The minuend is at least 2 because the subtrahend and the result are each
						// asserted to be at least 1.
						assertBetween(2, maxMinuend, exercise.number1);
					}
					assertBetween(1, maxMinuend, exercise.number2);
					assertBetween(1, maxMinuend, exercise.result);
					assertAnswers(exercise, "-");
				}
			}
		}
	}

	@Test
	public void multiplicationFromTimesTableOrBounds() {
		// Only these two settings types are checked for multiplication and division.
		for (SettingsType type : new SettingsType[] {SettingsType.SECOND_GRADE, SettingsType.FREE_SETTINGS}) {
			setSettingsType(type);
			for (Integer unbekannte : UNBEKANNTE) {
				for (int i = 0; i < 50; i++) {
					MultiplicationExercise exercise = new MultiplicationExercise(unbekannte, 10, 30).createExercise();
					assertEquals(exercise.number1 * exercise.number2, exercise.result.intValue());
					if (type == SettingsType.SECOND_GRADE) {
						assertBetween(1, 10, exercise.number1);
						assertBetween(1, 10, exercise.number2);
					} else {
						assertBetween(20, 30, exercise.result);
						// A first factor between 2 and result - 1 must be a real divisor, so the
						// result is not prime; for example, a result of 21 allows 3 or 7.
						assertBetween(2, exercise.result - 1, exercise.number1);
					}
					// The expected operator is the Unicode bullet operator used as a
					// multiplication dot.
					assertAnswers(exercise, "\u2219");
				}
			}
		}
	}

	@Test
	public void divisionFromTimesTableOrBounds() {
		for (SettingsType type : new SettingsType[] {SettingsType.SECOND_GRADE, SettingsType.FREE_SETTINGS}) {
			setSettingsType(type);
			for (Integer unbekannte : UNBEKANNTE) {
				for (int i = 0; i < 50; i++) {
					DivisionExercise exercise = new DivisionExercise(unbekannte, 10, 30).createExercise();
					// The dividend is the product of divisor and quotient, so every division comes
					// out even.
					assertEquals(exercise.number2 * exercise.result, exercise.number1.intValue());
					if (type == SettingsType.SECOND_GRADE) {
						assertBetween(1, 10, exercise.number2);
						assertBetween(1, 10, exercise.result);
					} else {
						assertBetween(20, 30, exercise.number1);
						assertBetween(2, exercise.number1 - 1, exercise.number2);
					}
					assertAnswers(exercise, ":");
				}
			}
		}
	}

	@Test
	public void teilerAndNonPrimes() {
		// Divisors of 12 come back in ascending order and leave out 1 and 12; a prime such as 13
		// gives an empty list.
		assertEquals(Arrays.asList(2, 3, 4, 6), Exercise.findeTeiler(12));
		assertTrue(Exercise.findeTeiler(13).isEmpty());
		for (int i = 0; i < 50; i++) {
			// In 20..23 the only non-primes are 20, 21 and 22, so 23 must never be returned.
			assertTrue(Arrays.asList(20, 21, 22).contains(Exercise.getNonPrime(20, 23)));
		}
		// A range that holds only primes has no value to pick and must throw
		// IllegalArgumentException.
		try {
			Exercise.getNonPrime(2, 3);
			fail("2 and 3 are primes");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void statisticsCountFirstTries() {
		setSettingsType(SettingsType.FIRST_GRADE);
		ExerciseSet exerciseSet = new ExerciseSet();
		AdditionExercise right = new AdditionExercise(SimpleTwoNumberExercise.RESULT, 0, 20).createExercise();
		assertTrue(right.checkAnswer(right.getCorrectAnswer()));
		AdditionExercise wrongFirst = new AdditionExercise(SimpleTwoNumberExercise.NUMBER2, 0, 20).createExercise();
		assertFalse(wrongFirst.checkAnswer(wrongFirst.getCorrectAnswer() + 1));
		assertTrue(wrongFirst.checkAnswer(wrongFirst.getCorrectAnswer()));
		exerciseSet.addExercise(right);
		exerciseSet.addExercise(wrongFirst);

		// The second exercise counts as wrong because only its first try is judged, so the rate is
		// 1 of 2, or 0.5. Tries are 1 and 2, which averages 1.5.
		exerciseSet.calculateStatistics();

		assertEquals(Integer.valueOf(2), exerciseSet.getNumberOfExercises());
		assertEquals(Integer.valueOf(1), exerciseSet.getNumberOfCorrectAnswers());
		assertEquals(Integer.valueOf(1), exerciseSet.getNumberOfWrongAnswers());
		assertEquals(0.5f, exerciseSet.getCorrectAnswersRate(), 0.001f);
		assertEquals(1.5f, exerciseSet.getAverageNumberOfTries(), 0.001f);
		// The stored answer stays the first, wrong one and is not replaced by the later correct
		// try.
		assertEquals(Integer.valueOf(wrongFirst.getCorrectAnswer() + 1), wrongFirst.getAnswer());
	}
}
