/*
 * Shows one subtraction task as a row of minuend, minus sign, subtrahend field, equals sign and
 * result field, and reads the answer from whichever field holds the unknown. The constructor
 * builds the widgets, then fills a CompoundExerciseFactory from the current Settings.
 * createAufgabe draws a SubtractionExercise from that factory and writes its numbers into the row.
 * Enter in a field parses the text and hands the number to checkInput, and bindings tie each
 * field's editable state to the view's solved and resultIsUnbekannte properties.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.CompoundExerciseFactory;
import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.exercise.SubtractionExercise;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class SubtractionExerciseView extends ExerciseView {

	/**
	 * Replaced on every initFactory call, so settingsChanged affects only tasks drawn afterwards.
	 */
	private CompoundExerciseFactory factory;
	/**
	 * Null until the first createAufgabe; focusOnInputField handles that case.
	 */
	private SubtractionExercise exercise;
    private JLabel lblEquals;
    private JLabel lblMinuend;
    private JLabel lblMinus;
    private JTextField txtResult;
    private JTextField txtSubtrahend;
    private BindingGroup bindingGroup;

	/**
	 * Widgets must exist before createAufgabe writes into them, and the factory must exist before
	 * it draws a task.
	 */
	public SubtractionExerciseView(ParentView parentView) {
		super(parentView);
		initComponents();
		initFactory();
	}

	/**
	 * Adds a result-unknown prototype and a NUMBER2-unknown prototype when the matching option is
	 * on, each bounded by the settings' getUntergrenze and getObergrenze. With null settings or
	 * both options off, the factory stays empty and its createExercise throws.
	 */
	private void initFactory() {
		Settings settings = SettingsFactory.getSettings();
		this.factory = new CompoundExerciseFactory();
		if (settings != null && settings.getSubtractionSimple())
			factory.addExerciseFactory(new SubtractionExercise(
					SubtractionExercise.RESULT, settings.getUntergrenze(),
					settings.getObergrenze()));
		if (settings != null && settings.getSubtractionEquation())
			factory.addExerciseFactory(new SubtractionExercise(
					SubtractionExercise.NUMBER2, settings.getUntergrenze(),
					settings.getObergrenze()));
	}

	public SubtractionExerciseView() {
		this(null);
	}

	/**
	 * Selects the field of the unknown so typing replaces old text; with no exercise yet, the
	 * subtrahend field gets focus.
	 */
	@Override
	public void focusOnInputField() {
		if (exercise != null
				&& exercise.unbekannte == SubtractionExercise.RESULT) {
			txtResult.selectAll();
			txtResult.requestFocus();
		} else {
			txtSubtrahend.selectAll();
			txtSubtrahend.requestFocus();
		}
	}

	private void initComponents() {

        bindingGroup = new BindingGroup();

        lblMinus = new JLabel();
        lblEquals = new JLabel();
        lblMinuend = new JLabel();
        txtSubtrahend = new JTextField();
        txtResult = new JTextField();

        setName("Form");

        // Fonts and the two operator texts come from this class's resource map under the keys
        // font, lblMinus.text and lblEquals.text; lblMinuend gets its text only in createAufgabe.
        ResourceMap resourceMap = Application.getInstance(MatheTrainerApp.class).getContext().getResourceMap(SubtractionExerciseView.class);
        lblMinus.setFont(resourceMap.getFont("font"));
        lblMinus.setHorizontalAlignment(SwingConstants.CENTER);
        lblMinus.setText(resourceMap.getString("lblMinus.text"));
        lblMinus.setHorizontalTextPosition(SwingConstants.CENTER);
        lblMinus.setName("lblMinus");

        lblEquals.setFont(resourceMap.getFont("font"));
        lblEquals.setHorizontalAlignment(SwingConstants.CENTER);
        lblEquals.setText(resourceMap.getString("lblEquals.text"));
        lblEquals.setHorizontalTextPosition(SwingConstants.CENTER);
        lblEquals.setName("lblEquals");

        lblMinuend.setFont(resourceMap.getFont("font"));
        lblMinuend.setHorizontalAlignment(SwingConstants.CENTER);
        lblMinuend.setHorizontalTextPosition(SwingConstants.CENTER);
        lblMinuend.setName("lblMinuend");

        txtSubtrahend.setFont(resourceMap.getFont("font"));
        txtSubtrahend.setHorizontalAlignment(SwingConstants.CENTER);
        txtSubtrahend.setBorder(null);
        txtSubtrahend.setName("txtSubtrahend");
        
        // The subtrahend field is editable only while the task is unsolved and the result is not
        // the unknown; the expression follows the view's solved and resultIsUnbekannte properties
        // only as far as they fire property changes.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${!solved && !resultIsUnbekannte}"), txtSubtrahend, BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);
        
        txtSubtrahend.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSubtrahendActionPerformed(evt);
            }
        });

        txtResult.setFont(resourceMap.getFont("font"));
        txtResult.setHorizontalAlignment(SwingConstants.CENTER);
        txtResult.setBorder(null);
        txtResult.setName("txtResult");
        
        // Counterpart for the result field: editable only while the task is unsolved and the
        // result is the unknown.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${!solved && resultIsUnbekannte}"), txtResult, BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        txtResult.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtResultActionPerformed(evt);
            }
        });

        // Text fields are fixed at 90 pixels wide, while labels prefer 90 and may stretch;
        // vertically every component is fixed at 90 pixels and baseline-aligned.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblMinuend, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblMinus, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(txtSubtrahend, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblEquals, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtResult, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(lblMinuend, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblMinus, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtSubtrahend, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblEquals, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtResult, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
        );

        // The bindings added above take effect only from this call on.
        bindingGroup.bind();

    }
	
	/**
	 * Empty text, letters or a number beyond int range make parseInt throw; the parent view then
	 * signals the format error, the text is selected for retyping and checkInput is not called.
	 */
	private void txtSubtrahendActionPerformed(ActionEvent evt) {
		Integer enteredResult = -1;
		try {
			enteredResult = Integer.parseInt(txtSubtrahend.getText());
		} catch (NumberFormatException e) {
			getParentView().indicateWrongFormat();
			txtSubtrahend.selectAll();
			return;
		}
		checkInput(enteredResult);
	}

	private void txtResultActionPerformed(ActionEvent evt) {
		Integer enteredResult = -1;
		try {
			enteredResult = Integer.parseInt(txtResult.getText());
		} catch (NumberFormatException e) {
			getParentView().indicateWrongFormat();
			txtResult.selectAll();
			return;
		}
		checkInput(enteredResult);
	}

	@Override
	public Exercise getExercise() {
		return this.exercise;
	}

	@Override
	protected void createAufgabe() {
		// The cast holds because initFactory adds only SubtractionExercise prototypes. For number1
		// 15, number2 6 and result 9 with the result unknown, the row shows 15, 6 and an empty
		// editable result field; otherwise it shows 15, an empty editable subtrahend field and 9.
		exercise = (SubtractionExercise) factory.createExercise();
		lblMinuend.setText(exercise.number1.toString());

		// The comparison is by reference on Integer, which works because initFactory passes the
		// same static object.
		if (exercise.unbekannte == SubtractionExercise.RESULT) {
			txtSubtrahend.setText(exercise.number2.toString());
			txtSubtrahend.setEditable(false);
			txtResult.setText("");
			txtResult.setEditable(true);
		} else {
			txtSubtrahend.setText("");
			txtSubtrahend.setEditable(true);
			txtResult.setText(exercise.result.toString());
			txtResult.setEditable(false);
		}
	}

	@Override
	public void settingsChanged() {
		initFactory();
	}

}
