package de.sellerix.mathetrainer.exercise;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.time.StopWatch;

/**
 * One task with the learner's tries, the answer of the first try and the time taken.
 */
public abstract class Exercise {

	/**
	 * Bounds of the free settings, shared by all exercises.
	 */
	static Integer untergrenze;
	/**
	 * These bounds are static and package-visible, so one setting applies to every exercise at
	 * once.
	 */
	static Integer obergrenze;

	/**
	 * These lists are built once at class load. They hold 190 pairs for sums up to 20 (a = 1 gives
	 * b = 1..19), and 4950 for sums up to 100.
	 */
	private static final List<NumberPair> FIRST_GRADE_NUMBER_PAIRS = createNumberPairs(20, 20);
	private static final List<NumberPair> SECOND_GRADE_NUMBER_PAIRS = createNumberPairs(100, 100);
	/**
	 * Both numbers are at most 10 and 10 + 10 = 20, so all 100 pairs are kept.
	 */
	private static final List<NumberPair> NUMBER_PAIRS_TILL_10 = createNumberPairs(20, 10);
	/**
	 * The generator is seeded with the current time, so draws differ between runs.
	 */
	private static Random random = new Random(new Date().getTime());

	private final StopWatch stopwatch = new StopWatch();
	int numberOfTries;
	private Integer answer;
	private boolean answeredCorrect;

	public abstract boolean checkEquation(Integer enteredResult);

	public abstract Integer getCorrectAnswer();

	public abstract String getDisplayString();

	/**
	 * Counts a try with the entered number; the first try is kept as the answer.
	 *
	 * @return true if the number solves the equation
	 */
	public boolean checkAnswer(Integer enteredNumber) {
		// The count goes up before checking, so the first try has the value 1.
		numberOfTries++;
		boolean correct = checkEquation(enteredNumber);
		// Later tries never overwrite the answer. A task solved on the second try still counts as
		// answered wrong.
		if (numberOfTries == 1) {
			answer = enteredNumber;
			answeredCorrect = correct;
		}
		return correct;
	}

	public Integer getAnswer() {
		return answer;
	}

	public boolean isAnsweredCorrect() {
		return answeredCorrect;
	}

	public StopWatch getStopwatch() {
		return stopwatch;
	}

	public static Integer getUntergrenze() {
		return untergrenze;
	}

	public static void setUntergrenze(Integer untergrenze) {
		Exercise.untergrenze = untergrenze;
	}

	public static Integer getObergrenze() {
		return obergrenze;
	}

	public static void setObergrenze(Integer obergrenze) {
		Exercise.obergrenze = obergrenze;
	}

	/**
	 * Every pair (a, b) with 1 <= a, b <= maxNumber and a + b <= maxSum.
	 */
	private static List<NumberPair> createNumberPairs(int maxSum, int maxNumber) {
		List<NumberPair> pairs = new ArrayList<NumberPair>();
		for (int a = 1; a <= maxNumber; a++) {
			// The b loop stops at the first sum above maxSum, since the sum only grows with b.
			for (int b = 1; b <= maxNumber && a + b <= maxSum; b++) {
				pairs.add(new NumberPair(a, b));
			}
		}
		return pairs;
	}

	/**
	 * Zahlenpaare der ersten Klasse: Summe bis 20.
	 */
	public List<NumberPair> getFirstGradeNumberPairs() {
		// Every caller gets the same shared list.
		return FIRST_GRADE_NUMBER_PAIRS;
	}

	/**
	 * Zahlenpaare der zweiten Klasse: Summe bis 100.
	 */
	public List<NumberPair> getSecondGradeNumberPairs() {
		return SECOND_GRADE_NUMBER_PAIRS;
	}

	/**
	 * Das kleine Einmaleins: beide Zahlen von 1 bis 10.
	 */
	public List<NumberPair> getNumberPairsTill10() {
		return NUMBER_PAIRS_TILL_10;
	}

	/**
	 * Teiler von zahl ohne 1 und zahl selbst, aufsteigend; 12 gives [2, 3, 4, 6].
	 */
	public static List<Integer> findeTeiler(int zahl) {
		List<Integer> teiler = new ArrayList<Integer>();
		// For 0, 1, 2, 3 and negative numbers the loop finds nothing and the list is empty.
		for (int i = 2; i < zahl; i++) {
			if (zahl % i == 0) {
				teiler.add(i);
			}
		}
		return teiler;
	}

	/**
	 * A random number in [min, max] that has a divisor other than 1 and itself.
	 *
	 * @throws IllegalArgumentException if the range holds no such number
	 */
	public static Integer getNonPrime(int min, int max) {
		List<Integer> nonPrimes = new ArrayList<Integer>();
		for (int i = min; i <= max; i++) {
			// 0, 1 and primes are skipped; the range 10 to 13 yields 10 and 12.
			if (!findeTeiler(i).isEmpty()) {
				nonPrimes.add(i);
			}
		}
		if (nonPrimes.isEmpty()) {
			throw new IllegalArgumentException("No non-prime between " + min + " and " + max);
		}
		// Each non-prime in the range is equally likely.
		return nonPrimes.get(random.nextInt(nonPrimes.size()));
	}
}
