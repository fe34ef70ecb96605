/*
 * Collects the exercises of one session up to a limit and derives progress text and summary
 * statistics from them. Callers add exercises and check isFinished, then run calculateStatistics
 * before reading the averages, the correct count or the rate.
 */
package de.sellerix.mathetrainer.exercise;

import java.util.ArrayList;
import java.util.List;

public class ExerciseSet {

	private final List<Exercise> exercises = new ArrayList<Exercise>();
	/**
	 * Default limit of five, which isFinished and getProgress compare against.
	 */
	private Integer maxNumberOfExercises = 5;
	private Long averageDuration = 0l;
	private Long fullDuration = 0l;
	private Float averageNumberOfTries = 0f;

	private ExerciseType exerciseType;
	
	private Integer correctAnswers = 0;
	private Float correctAnswersRate = 0f;
	
	public void addExercise(Exercise exercise) {

		exercises.add(exercise);

	}

	public void dump() {
		for (Exercise exercise : exercises) {
			System.out.println("Exercise " + exercise);
		}
		System.out.println("Duration: " + getAverageDuration());
		System.out.println("Tries: " + averageNumberOfTries);

	}

	/**
	 * Sums durations, tries and correct answers, then divides by the count. Tries 1 and 3 give
	 * 2.0, three correct of five give 0.6, and durations 1000 and 1501 give 1250 because the long
	 * division truncates. An empty list throws ArithmeticException at the duration division.
	 */
	public void calculateStatistics() {
		for (Exercise exercise : exercises) {
			fullDuration += exercise.getStopwatch().getTime() ;
			averageNumberOfTries += exercise.numberOfTries ;

			if (exercise.isAnsweredCorrect()) {
				correctAnswers++;
			}
		}

		setAverageDuration(getFullDuration() / exercises.size());
		averageNumberOfTries /= exercises.size();
		correctAnswersRate = (float) correctAnswers / exercises.size();
	}

	/**
	 * One-based position of the next exercise: after two additions it is 3, so getProgress shows
	 * "3/5" with the default limit.
	 */
	public Integer getCurrentIndex() {
		return exercises.size() + 1;
	}

	public Integer getMaxNumberOfExercises() {
		return maxNumberOfExercises;
	}

	public void setMaxNumberOfExercises(Integer maxNumberOfExercises) {
		this.maxNumberOfExercises = maxNumberOfExercises;
	}

	public String getProgress() {
		return getCurrentIndex() + "/" + maxNumberOfExercises;
	}

	public boolean isFinished() {
		return exercises.size() >= maxNumberOfExercises;
	}

	public Long getAverageDuration() {
		return averageDuration;
	}

	public Float getAverageNumberOfTries() {
		return averageNumberOfTries;
	}

	public void setAverageDuration(Long averageDuration) {
		this.averageDuration = averageDuration;
	}

	public void setExerciseType(ExerciseType exerciseType) {
		this.exerciseType = exerciseType;
	}

	public ExerciseType getExerciseType() {
		return exerciseType;
	}

	public Float getCorrectAnswersRate() {
		return correctAnswersRate;
	}

	public Integer getNumberOfExercises() {
		return exercises.size();
	}

	public Integer getNumberOfCorrectAnswers() {
		return correctAnswers;
	}

	/**
	 * Uses correctAnswers, which stays 0 until calculateStatistics runs, so before that call every
	 * exercise counts as wrong.
	 */
	public Integer getNumberOfWrongAnswers() {
		return getNumberOfExercises()- getNumberOfCorrectAnswers();
	}

	public Long getFullDuration() {
		return fullDuration;
	}

	public Exercise getExercise(int index) {
		return exercises.get(index);
	}
}
