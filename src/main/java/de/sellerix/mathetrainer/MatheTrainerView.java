/*
 * Builds the main window as three cards in one CardLayout panel (start buttons, exercise area,
 * results) and moves between them as a set of exercises runs. A start button creates a new
 * ExerciseSet, picks the matching view from exerciseViews and calls nextAufgabe. The exercise view
 * then reports back through the ParentView callbacks, and indicatePerformance either draws the
 * next task or, once the set is finished, computes statistics and shows the results card.
 * exerciseSet and exerciseView are only assigned in startExerciseSet, so the callbacks that use
 * them must come after a set has been started. settingsChanged enables each start button from the
 * current settings.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.exercise.ExerciseSet;
import de.sellerix.mathetrainer.exercise.ExerciseType;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;
import de.sellerix.mathetrainer.model.SettingsObserver;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: start screen with one button for each exercise type, the
 * exercise views of a set, the results and the settings menu.
 */
public class MatheTrainerView extends FrameView implements ParentView, SettingsObserver {

    /**
     * Card keys of mainPanel; the same constant must be used in add and in show, or CardLayout
     * silently shows nothing new.
     */
    private static final String CARD_START = "start";
    private static final String CARD_EXERCISE = "exercise";
    private static final String CARD_RESULTS = "results";
    /**
     * Filled in the constructor only after initComponents has created the four views; an EnumMap
     * accepts null values, so filling it earlier would store nulls without an error.
     */
    private final Map<ExerciseType, ExerciseView> exerciseViews = new EnumMap<ExerciseType, ExerciseView>(ExerciseType.class);
    /**
     * Both are null until the first start button is pressed, and are replaced by every new set.
     */
    private ExerciseSet exerciseSet;
    private ExerciseView exerciseView;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private AdditionExerciseView additionExerciseView;
    private JButton btnDivided;
    private JButton btnMinus;
    private JButton btnPlus;
    private JButton btnTimes;
    private DivisionExerciseView divisionExerciseView;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JLabel lblFeedback;
    private JLabel lblProgress;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private MultiplicationExerciseView multiplicationExerciseView;
    private JPanel pnlExercise;
    private JPanel pnlStart;
    private JPanel pnlViews;
    private ResultsPanel resultsPanel;
    private JSeparator separator;
    private JMenuItem settingsMenuItem;
    private SubtractionExerciseView subtractionExerciseView;
    // End of variables declaration//GEN-END:variables

    public MatheTrainerView(SingleFrameApplication app) {
        // Registers this view with the application before any component is built, because
        // initComponents reads resources and actions through it.
        super(app);

        // Creates the buttons and views that the map and settingsChanged below depend on.
        initComponents();

        // Each type is mapped to the same view that initComponents adds to pnlViews under
        // type.name(), so startExerciseSet can use one key for both lookups.
        exerciseViews.put(ExerciseType.PLUS, additionExerciseView);
        exerciseViews.put(ExerciseType.MINUS, subtractionExerciseView);
        exerciseViews.put(ExerciseType.TIMES, multiplicationExerciseView);
        exerciseViews.put(ExerciseType.DIVIDED, divisionExerciseView);

        // Every exercise view and this frame are registered on the same Settings object, so one
        // change reaches the start buttons and all four views.
        Settings settings = SettingsFactory.getSettings();
        for (ExerciseView view : exerciseViews.values()) {
            settings.addSettingsObserver(view);
        }
        settings.addSettingsObserver(this);
        // Called once directly so the buttons match the stored settings from the start, without
        // waiting for a change.
        settingsChanged();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new JPanel();
        pnlStart = new JPanel();
        btnPlus = new JButton();
        btnMinus = new JButton();
        btnTimes = new JButton();
        btnDivided = new JButton();
        pnlExercise = new JPanel();
        lblProgress = new JLabel();
        pnlViews = new JPanel();
        // Each view gets this frame as its ParentView, so their correct, wrong and performance
        // callbacks land in the indicate methods below.
        additionExerciseView = new AdditionExerciseView(this);
        subtractionExerciseView = new SubtractionExerciseView(this);
        multiplicationExerciseView = new MultiplicationExerciseView(this);
        divisionExerciseView = new DivisionExerciseView(this);
        lblFeedback = new JLabel();
        resultsPanel = new ResultsPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        settingsMenuItem = new JMenuItem();
        separator = new JSeparator();
        exitMenuItem = new JMenuItem();

        mainPanel.setName("mainPanel"); // NOI18N
        // The first card added (pnlStart) is the one CardLayout shows first, so the window opens
        // on the start screen.
        mainPanel.setLayout(new CardLayout());

        ResourceMap resourceMap = getResourceMap();
        pnlStart.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        pnlStart.setName("pnlStart"); // NOI18N
        // Two rows of two cells hold the four operation buttons with 20-pixel gaps.
        pnlStart.setLayout(new GridLayout(2, 2, 20, 20));

        btnPlus.setFont(resourceMap.getFont("btnExercise.font")); // NOI18N
        // The button text comes from toString, while the card keys use name(); changing one does
        // not change the other.
        btnPlus.setText(ExerciseType.PLUS.toString());
        btnPlus.setName("btnPlus"); // NOI18N
        // Each listener passes its own constant, so the button decides which view and set type are
        // used.
        btnPlus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startExerciseSet(ExerciseType.PLUS);
            }
        });
        pnlStart.add(btnPlus);

        btnMinus.setFont(resourceMap.getFont("btnExercise.font")); // NOI18N
        btnMinus.setText(ExerciseType.MINUS.toString());
        btnMinus.setName("btnMinus"); // NOI18N
        btnMinus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startExerciseSet(ExerciseType.MINUS);
            }
        });
        pnlStart.add(btnMinus);

        btnTimes.setFont(resourceMap.getFont("btnExercise.font")); // NOI18N
        btnTimes.setText(ExerciseType.TIMES.toString());
        btnTimes.setName("btnTimes"); // NOI18N
        btnTimes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startExerciseSet(ExerciseType.TIMES);
            }
        });
        pnlStart.add(btnTimes);

        btnDivided.setFont(resourceMap.getFont("btnExercise.font")); // NOI18N
        btnDivided.setText(ExerciseType.DIVIDED.toString());
        btnDivided.setName("btnDivided"); // NOI18N
        btnDivided.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startExerciseSet(ExerciseType.DIVIDED);
            }
        });
        pnlStart.add(btnDivided);

        mainPanel.add(pnlStart, CARD_START);

        pnlExercise.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlExercise.setName("pnlExercise"); // NOI18N
        pnlExercise.setLayout(new BorderLayout(10, 10));

        lblProgress.setFont(resourceMap.getFont("lblProgress.font")); // NOI18N
        lblProgress.setHorizontalAlignment(SwingConstants.RIGHT);
        lblProgress.setName("lblProgress"); // NOI18N
        pnlExercise.add(lblProgress, BorderLayout.NORTH);

        pnlViews.setName("pnlViews"); // NOI18N
        // The card keys here are the enum names that startExerciseSet passes to show; renaming a
        // constant keeps them in step.
        pnlViews.setLayout(new CardLayout());
        pnlViews.add(additionExerciseView, ExerciseType.PLUS.name());
        pnlViews.add(subtractionExerciseView, ExerciseType.MINUS.name());
        pnlViews.add(multiplicationExerciseView, ExerciseType.TIMES.name());
        pnlViews.add(divisionExerciseView, ExerciseType.DIVIDED.name());
        pnlExercise.add(pnlViews, BorderLayout.CENTER);

        lblFeedback.setFont(resourceMap.getFont("lblFeedback.font")); // NOI18N
        lblFeedback.setHorizontalAlignment(SwingConstants.CENTER);
        // A single space rather than empty text, so the label keeps its line height and the view
        // does not shift when feedback appears.
        lblFeedback.setText(" "); // NOI18N
        lblFeedback.setName("lblFeedback"); // NOI18N
        pnlExercise.add(lblFeedback, BorderLayout.SOUTH);

        mainPanel.add(pnlExercise, CARD_EXERCISE);

        resultsPanel.setName("resultsPanel"); // NOI18N
        mainPanel.add(resultsPanel, CARD_RESULTS);

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        // The action map is built for this class with this object as target; "showSettings"
        // resolves to the @Action method below, and "quit" is found by name in the map the
        // framework builds.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(de.sellerix.mathetrainer.MatheTrainerApp.class).getContext().getActionMap(MatheTrainerView.class, this);
        settingsMenuItem.setAction(actionMap.get("showSettings")); // NOI18N
        settingsMenuItem.setName("settingsMenuItem"); // NOI18N
        fileMenu.add(settingsMenuItem);

        separator.setName("separator"); // NOI18N
        fileMenu.add(separator);

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        setComponent(mainPanel);
        setMenuBar(menuBar);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Startet einen neuen Satz von Aufgaben der gegebenen Art.
     */
    private void startExerciseSet(ExerciseType exerciseType) {
        // A new set on every start, so results of an earlier set are never mixed in.
        exerciseSet = new ExerciseSet();
        exerciseSet.setExerciseType(exerciseType);
        // The view used by nextAufgabe and reached through the callbacks until the next start.
        exerciseView = exerciseViews.get(exerciseType);
        // Clears the feedback left over from the last answer of the previous set.
        lblFeedback.setText(" ");
        ((CardLayout) pnlViews.getLayout()).show(pnlViews, exerciseType.name());
        ((CardLayout) mainPanel.getLayout()).show(mainPanel, CARD_EXERCISE);
        // Shows progress and the first task after the cards are switched.
        nextAufgabe();
    }

    /**
     * The progress text is taken from the set before the view draws its task; the tests expect
     * "1/5" for the first of five tasks.
     */
    private void nextAufgabe() {
        lblProgress.setText(exerciseSet.getProgress());
        exerciseView.nextAufgabe();
    }

    /**
     * Zeigt den Startbildschirm.
     */
    public void showStart() {
        ((CardLayout) mainPanel.getLayout()).show(mainPanel, CARD_START);
    }

    /**
     * Exposed to the action map under its method name, which the settings menu item looks up.
     */
    @Action
    public void showSettings() {
        // Built with true for the modal flag, and saveSettings follows setVisible, so the settings
        // are written once the dialog call returns, whichever button closed it.
        SettingsDialog settingsDialog = new SettingsDialog(getFrame(), true, SettingsFactory.getSettings());
        settingsDialog.setLocationRelativeTo(getFrame());
        settingsDialog.setVisible(true);
        SettingsFactory.saveSettings();
    }

    /**
     * Each feedback text is read from the resource map by key, so the wording lives in the
     * resources.
     */
    public void indicateCorrectResult() {
        lblFeedback.setText(getResourceMap().getString("feedback.correct"));
    }

    public void indicateWrongResult() {
        lblFeedback.setText(getResourceMap().getString("feedback.wrong"));
    }

    public void indicateWrongFormat() {
        lblFeedback.setText(getResourceMap().getString("feedback.wrongFormat"));
    }

    /**
     * Nimmt die geloeste Aufgabe in den Satz auf; nach der letzten Aufgabe folgt das Ergebnis.
     */
    public void indicatePerformance(Exercise exercise) {
        // The solved exercise is added before isFinished is asked, so adding the last one is what
        // ends the set.
        exerciseSet.addExercise(exercise);
        if (exerciseSet.isFinished()) {
            // Statistics are computed before the panel receives the set, so refresh shows the
            // final figures.
            exerciseSet.calculateStatistics();
            resultsPanel.setExerciseSet(exerciseSet);
            ((CardLayout) mainPanel.getLayout()).show(mainPanel, CARD_RESULTS);
            // Refreshed after the card switch, once the results panel is the visible card.
            resultsPanel.refresh();
        } else {
            // Otherwise the next task of the same set follows, with the progress label updated
            // first.
            nextAufgabe();
        }
    }

    /**
     * A button is enabled only while the settings enable a variant of its kind.
     */
    public void settingsChanged() {
        // Each button is enabled when either its simple or its equation variant is on; with
        // additionSimple false and additionEquation true, btnPlus stays enabled, and only both
        // false disables it.
        Settings settings = SettingsFactory.getSettings();
        btnPlus.setEnabled(settings.getAdditionSimple() || settings.getAdditionEquation());
        btnMinus.setEnabled(settings.getSubtractionSimple() || settings.getSubtractionEquation());
        btnTimes.setEnabled(settings.getMultiplicationSimple() || settings.getMultiplicationEquation());
        btnDivided.setEnabled(settings.getDivisionSimple() || settings.getDivisionEquation());
    }
}
