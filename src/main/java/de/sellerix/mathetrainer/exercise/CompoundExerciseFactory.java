/*
 * Picks one registered factory uniformly at random on each createExercise call and delegates to
 * it; the static Random gives all instances one time-seeded stream.
 */
package de.sellerix.mathetrainer.exercise;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CompoundExerciseFactory implements ExerciseFactory {

	List<ExerciseFactory> factories = new ArrayList<ExerciseFactory>();
	private static Random r = new Random(new Date().getTime());

	@Override
	public Exercise createExercise() {
		// With no factory added, nextInt(0) throws.
		int index = r.nextInt(factories.size());
		ExerciseFactory factory = factories.get(index);
		
		return factory.createExercise();
	}

	public void addExerciseFactory(ExerciseFactory factory) {
		factories.add(factory);
	}

}
