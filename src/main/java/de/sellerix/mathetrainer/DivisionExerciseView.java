/*
 * Shows one division task as a row of first number, operator, second-number field, equals sign and
 * result field, and lets the user enter the missing value. Construction builds the widgets and
 * then a compound factory from the current settings. createAufgabe takes a task from that factory,
 * writes the known numbers and leaves only the unknown field editable. Enter in either field
 * parses its text and hands the number to checkInput. Two bindings also drive the editable flags
 * from solved and resultIsUnbekannte, and settingsChanged rebuilds only the factory, so the task
 * already shown is untouched.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.CompoundExerciseFactory;
import de.sellerix.mathetrainer.exercise.DivisionExercise;
import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class DivisionExerciseView extends ExerciseView {

    /**
     * Recreated by each initFactory call with zero, one or two DivisionExercise generators, one
     * for each division mode enabled in the settings.
     */
    private CompoundExerciseFactory factory;
    /**
     * The task currently shown; null before the first createAufgabe, which is why
     * focusOnInputField tests it and getExercise may return null.
     */
    private DivisionExercise exercise;
    private JLabel lblEquals;
    private JLabel lblNumber1;
    private JLabel lblPlus;
    private JTextField txtNumber2;
    private JTextField txtResult;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run before any task is drawn; the factory follows, and exercise remains
     * null until createAufgabe.
     */
    public DivisionExerciseView(ParentView view) {
        super(view);
        initComponents();
        initFactory();
    }

    /**
     * One generator per enabled mode, sharing the lower and upper bound from the settings: RESULT
     * leaves the result to be typed, NUMBER2 the second number. Both flags true yield two
     * generators, while null settings or neither flag set yield none.
     */
    private void initFactory() {
        Settings settings = SettingsFactory.getSettings();
        // Always a new factory, so modes turned off since the last call are not carried over.
        factory = new CompoundExerciseFactory();
        if (settings != null && settings.getDivisionSimple()) {
            factory.addExerciseFactory(new DivisionExercise(DivisionExercise.RESULT, settings.getUntergrenze(), settings.getObergrenze()));
        }
        if (settings != null && settings.getDivisionEquation()) {
            factory.addExerciseFactory(new DivisionExercise(DivisionExercise.NUMBER2, settings.getUntergrenze(), settings.getObergrenze()));
        }
    }

    public DivisionExerciseView() {
        this(null);
    }

    @Override
    public void focusOnInputField() {
        // Sends focus to whichever field createAufgabe left open; before any task exists, or when
        // NUMBER2 is unknown, txtNumber2 is chosen, and selectAll lets the next keystrokes replace
        // the old entry.
        if (exercise != null && exercise.unbekannte == DivisionExercise.RESULT) {
            txtResult.selectAll();
            txtResult.requestFocus();
        } else {
            txtNumber2.selectAll();
            txtNumber2.requestFocus();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The group exists before the bindings below are added so that one bind() call at the end
        // activates both.
        bindingGroup = new BindingGroup();

        lblPlus = new JLabel();
        lblEquals = new JLabel();
        lblNumber1 = new JLabel();
        txtNumber2 = new JTextField();
        txtResult = new JTextField();

        setName("Form"); // NOI18N

        // Fonts and static texts are looked up in the resource map for this class; lblNumber1 is
        // left blank here and filled per task by createAufgabe.
        ResourceMap resourceMap = Application.getInstance(MatheTrainerApp.class).getContext().getResourceMap(DivisionExerciseView.class);
        lblPlus.setFont(resourceMap.getFont("font")); // NOI18N
        lblPlus.setHorizontalAlignment(SwingConstants.CENTER);
        lblPlus.setText(resourceMap.getString("lblPlus.text")); // NOI18N
        lblPlus.setHorizontalTextPosition(SwingConstants.CENTER);
        lblPlus.setName("lblPlus"); // NOI18N

        lblEquals.setFont(resourceMap.getFont("font")); // NOI18N
        lblEquals.setHorizontalAlignment(SwingConstants.CENTER);
        lblEquals.setText(resourceMap.getString("lblEquals.text")); // NOI18N
        lblEquals.setHorizontalTextPosition(SwingConstants.CENTER);
        lblEquals.setName("lblEquals"); // NOI18N

        lblNumber1.setFont(resourceMap.getFont("font")); // NOI18N
        lblNumber1.setHorizontalAlignment(SwingConstants.CENTER);
        lblNumber1.setHorizontalTextPosition(SwingConstants.CENTER);
        lblNumber1.setName("lblNumber1"); // NOI18N

        txtNumber2.setFont(resourceMap.getFont("font")); // NOI18N
        txtNumber2.setHorizontalAlignment(SwingConstants.CENTER);
        txtNumber2.setBorder(null);
        txtNumber2.setName("txtNumber2"); // NOI18N

        // number2 is editable only while the task is unsolved and number2 is the unknown.
        // One EL expression; it cannot be written, so nothing flows back to the properties.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            this, ELProperty.create("${!solved && !resultIsUnbekannte}"), txtNumber2, BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        // Enter in txtNumber2 triggers the action, which parses and checks the input.
        txtNumber2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNumber2ActionPerformed(evt);
            }
        });

        txtResult.setFont(resourceMap.getFont("font")); // NOI18N
        txtResult.setHorizontalAlignment(SwingConstants.CENTER);
        txtResult.setBorder(null);
        txtResult.setName("txtResult"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            this, ELProperty.create("${!solved && resultIsUnbekannte}"), txtResult, BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        txtResult.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtResultActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels may widen from their default size to Short.MAX_VALUE while the two text fields
        // keep a fixed 90-pixel width, so spare width is shared among the labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblNumber1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblPlus, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtNumber2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblEquals, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtResult, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
        );
        // In the vertical direction every component can stretch to the panel height, preferring 90
        // pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lblNumber1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(lblPlus, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(txtNumber2, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(lblEquals, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(txtResult, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
        );

        // Activates both bindings, after which the editable state of the two fields tracks the
        // bound expressions.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void txtNumber2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtNumber2ActionPerformed
        // The -1 placeholder is never checked, because each parse failure returns; input like "",
        // " 4", "2.5" or "99999999999" throws NumberFormatException and takes the wrong-format
        // path.
        Integer enteredResult = -1;
        try {
            enteredResult = Integer.parseInt(txtNumber2.getText());
        } catch (NumberFormatException e) {
            getParentView().indicateWrongFormat();
            // Highlighting the rejected text lets the user overwrite it directly.
            txtNumber2.selectAll();
            return;
        }
        checkInput(enteredResult);
    }//GEN-LAST:event_txtNumber2ActionPerformed

    private void txtResultActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtResultActionPerformed
        // Mirrors the txtNumber2 handler for tasks whose result is the unknown.
        Integer enteredResult = -1;
        try {
            enteredResult = Integer.parseInt(txtResult.getText());
        } catch (NumberFormatException e) {
            getParentView().indicateWrongFormat();
            txtResult.selectAll();
            return;
        }
        checkInput(enteredResult);
    }//GEN-LAST:event_txtResultActionPerformed

    @Override
    public Exercise getExercise() {
        return exercise;
    }

    @Override
    protected void createAufgabe() {
        // Safe to cast because initFactory puts only DivisionExercise generators into this
        // factory.
        exercise = (DivisionExercise) factory.createExercise();
        // number1 is given in every mode, so it is shown in a label.
        lblNumber1.setText(exercise.number1.toString());
        // With number1 12 and number2 3 and RESULT unknown, the row shows 12, 3 and an empty
        // result field; with NUMBER2 unknown, it shows 12, an empty field and the task's result.
        if (exercise.unbekannte == DivisionExercise.RESULT) {
        // zweite Zahl steht fest (nur bei result unbekannt)
            txtNumber2.setText(exercise.number2.toString());
            txtNumber2.setEditable(false);
            // Emptying the unknown field drops any answer left over from the previous task.
            txtResult.setText("");
            txtResult.setEditable(true);
        } else {
        // result steht fest (nur bei number2 unbekannt)
            txtNumber2.setText("");
            txtNumber2.setEditable(true);
            txtResult.setText(exercise.result.toString());
            txtResult.setEditable(false);
        }
    }

    @Override
    public void settingsChanged() {
        // Rebuilds just the factory; the shown task and its bounds stay until the next
        // createAufgabe replaces it.
        initFactory();
    }
}
