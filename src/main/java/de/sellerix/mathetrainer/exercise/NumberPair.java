package de.sellerix.mathetrainer.exercise;

/**
 * Two numbers from which an exercise is built, e.g. the summands of a grade's addition.
 */
public class NumberPair {

	/**
	 * Both numbers are fixed at construction; the constructor does not check for null.
	 */
	private final Integer number1;
	private final Integer number2;

	public NumberPair(Integer number1, Integer number2) {
		this.number1 = number1;
		this.number2 = number2;
	}

	public Integer getNumber1() {
		return number1;
	}

	public Integer getNumber2() {
		return number2;
	}
}
