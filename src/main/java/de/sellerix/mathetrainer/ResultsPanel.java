/*
 * Displays the outcome of an exercise set in three parts: a titled panel of totals and times, a
 * read-only table with one row per exercise, and a button wired to the showStart action. After
 * setExerciseSet, a call to refresh formats the set's counts, durations and rate into the value
 * labels. It also installs a fresh table model that reads rows directly from the set. A custom
 * renderer colors each row by comparing the given answer with the correct one. The panel computes
 * nothing itself; every figure comes from the ExerciseSet.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.exercise.ExerciseSet;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ResultsPanel extends JPanel {

    /**
     * Set from outside; refresh and the table model both read it and need it to be non-null.
     */
    private ExerciseSet exerciseSet;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel aufgaben;
    /**
     * The lbl-prefixed labels hold fixed captions from the resource map; the others, such as
     * aufgaben or trefferquote, show the values that refresh writes.
     */
    private JButton btnHome;
    private JLabel falscheAntworten;
    private JLabel gesamtzeit;
    private JScrollPane jScrollPane1;
    private JLabel lblAnzahlAufgaben;
    private JLabel lblFalscheAntworten;
    private JLabel lblGesamtzeit;
    private JLabel lblRichtigeAntworten;
    private JLabel lblTrefferquote;
    private JLabel lblZeitProAufgabe;
    private JPanel pnlResults;
    private JLabel richtigeAntworten;
    private JTable tblResults;
    private JLabel trefferquote;
    private JLabel zeitProAufgabe;

    // End of variables declaration//GEN-END:variables
    /** Creates new form ResultsPanel */
    public ResultsPanel() {
        initComponents();

        // The header takes the table's font, which initComponents enlarged by one point, so the
        // header and the cells match.
        tblResults.getTableHeader().setFont(tblResults.getFont());
        // ExerciseTableModel does not override getColumnClass, so every column reports Object and
        // all three columns use this renderer.
        tblResults.setDefaultRenderer(Object.class, new ExerciseTableCellRenderer());
        // Focus starts on the home button; refresh asks for it again after each update.
        btnHome.requestFocus();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnHome = new JButton();
        pnlResults = new JPanel();
        lblAnzahlAufgaben = new JLabel();
        lblRichtigeAntworten = new JLabel();
        lblFalscheAntworten = new JLabel();
        lblZeitProAufgabe = new JLabel();
        lblTrefferquote = new JLabel();
        aufgaben = new JLabel();
        richtigeAntworten = new JLabel();
        falscheAntworten = new JLabel();
        zeitProAufgabe = new JLabel();
        trefferquote = new JLabel();
        lblGesamtzeit = new JLabel();
        gesamtzeit = new JLabel();
        jScrollPane1 = new JScrollPane();
        tblResults = new JTable();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(de.sellerix.mathetrainer.MatheTrainerApp.class).getContext().getResourceMap(ResultsPanel.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setName("Form"); // NOI18N

        org.jdesktop.application.ApplicationContext appContext = org.jdesktop.application.Application.getInstance(de.sellerix.mathetrainer.MatheTrainerApp.class).getContext();
        ActionMap actionMap = appContext.getActionMap(ResultsPanel.class, this);
        // setAction takes the handler from the showStart entry in this class's action map; the
        // text set two lines later replaces the action's name as the button label.
        btnHome.setAction(actionMap.get("showStart")); // NOI18N
        btnHome.setFont(resourceMap.getFont("btnHome.font")); // NOI18N
        btnHome.setText(resourceMap.getString("btnHome.text")); // NOI18N
        btnHome.setName("btnHome"); // NOI18N

        // Titled border whose title uses its own font from the resource map.
        pnlResults.setBorder(BorderFactory.createTitledBorder(null, resourceMap.getString("pnlResults.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("pnlResults.border.titleFont"))); // NOI18N
        pnlResults.setName("pnlResults"); // NOI18N

        // Each caption and value label is made one point larger than its default font; captions
        // are right-aligned so they end next to their values, which are left-aligned.
        lblAnzahlAufgaben.setFont(lblAnzahlAufgaben.getFont().deriveFont(lblAnzahlAufgaben.getFont().getSize() + 1f));
        lblAnzahlAufgaben.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAnzahlAufgaben.setText(resourceMap.getString("lblAnzahlAufgaben.text")); // NOI18N
        lblAnzahlAufgaben.setName("lblAnzahlAufgaben"); // NOI18N

        lblRichtigeAntworten.setFont(lblRichtigeAntworten.getFont().deriveFont(lblRichtigeAntworten.getFont().getSize() + 1f));
        lblRichtigeAntworten.setHorizontalAlignment(SwingConstants.RIGHT);
        lblRichtigeAntworten.setText(resourceMap.getString("lblRichtigeAntworten.text")); // NOI18N
        lblRichtigeAntworten.setName("lblRichtigeAntworten"); // NOI18N

        lblFalscheAntworten.setFont(lblFalscheAntworten.getFont().deriveFont(lblFalscheAntworten.getFont().getSize() + 1f));
        lblFalscheAntworten.setHorizontalAlignment(SwingConstants.RIGHT);
        lblFalscheAntworten.setText(resourceMap.getString("lblFalscheAntworten.text")); // NOI18N
        lblFalscheAntworten.setName("lblFalscheAntworten"); // NOI18N

        lblZeitProAufgabe.setFont(lblZeitProAufgabe.getFont().deriveFont(lblZeitProAufgabe.getFont().getSize() + 1f));
        lblZeitProAufgabe.setHorizontalAlignment(SwingConstants.RIGHT);
        lblZeitProAufgabe.setText(resourceMap.getString("lblZeitProAufgabe.text")); // NOI18N
        lblZeitProAufgabe.setName("lblZeitProAufgabe"); // NOI18N

        lblTrefferquote.setFont(lblTrefferquote.getFont().deriveFont(lblTrefferquote.getFont().getSize() + 1f));
        lblTrefferquote.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTrefferquote.setText(resourceMap.getString("lblTrefferquote.text")); // NOI18N
        lblTrefferquote.setName("lblTrefferquote"); // NOI18N

        aufgaben.setFont(aufgaben.getFont().deriveFont(aufgaben.getFont().getSize() + 1f));
        aufgaben.setHorizontalAlignment(SwingConstants.LEFT);
        aufgaben.setText(resourceMap.getString("aufgaben.text")); // NOI18N
        aufgaben.setName("aufgaben"); // NOI18N

        richtigeAntworten.setFont(richtigeAntworten.getFont().deriveFont(richtigeAntworten.getFont().getSize() + 1f));
        richtigeAntworten.setHorizontalAlignment(SwingConstants.LEFT);
        richtigeAntworten.setText(resourceMap.getString("richtigeAntworten.text")); // NOI18N
        richtigeAntworten.setName("richtigeAntworten"); // NOI18N

        falscheAntworten.setFont(falscheAntworten.getFont().deriveFont(falscheAntworten.getFont().getSize() + 1f));
        falscheAntworten.setHorizontalAlignment(SwingConstants.LEFT);
        falscheAntworten.setText(resourceMap.getString("falscheAntworten.text")); // NOI18N
        falscheAntworten.setName("falscheAntworten"); // NOI18N

        zeitProAufgabe.setFont(zeitProAufgabe.getFont().deriveFont(zeitProAufgabe.getFont().getSize() + 1f));
        zeitProAufgabe.setHorizontalAlignment(SwingConstants.LEFT);
        zeitProAufgabe.setText(resourceMap.getString("zeitProAufgabe.text")); // NOI18N
        zeitProAufgabe.setName("zeitProAufgabe"); // NOI18N

        trefferquote.setFont(trefferquote.getFont().deriveFont(trefferquote.getFont().getSize() + 1f));
        trefferquote.setHorizontalAlignment(SwingConstants.LEFT);
        trefferquote.setText(resourceMap.getString("trefferquote.text")); // NOI18N
        trefferquote.setName("trefferquote"); // NOI18N

        lblGesamtzeit.setFont(lblGesamtzeit.getFont().deriveFont(lblGesamtzeit.getFont().getSize() + 1f));
        lblGesamtzeit.setText(resourceMap.getString("lblGesamtzeit.text")); // NOI18N
        lblGesamtzeit.setName("lblGesamtzeit"); // NOI18N

        gesamtzeit.setFont(gesamtzeit.getFont().deriveFont(gesamtzeit.getFont().getSize() + 1f));
        gesamtzeit.setText(resourceMap.getString("gesamtzeit.text")); // NOI18N
        gesamtzeit.setName("gesamtzeit"); // NOI18N

        GroupLayout pnlResultsLayout = new GroupLayout(pnlResults);
        pnlResults.setLayout(pnlResultsLayout);
        // The horizontal layout has two caption-and-value pairs of columns separated by a 31-pixel
        // gap. The left pair holds the count, correct and wrong entries, and its caption group is
        // not resizable. The right pair holds lblTrefferquote, lblGesamtzeit and lblZeitProAufgabe
        // with their values. gesamtzeit is followed by a fixed 61-pixel gap, so it stays narrower
        // than the two values below it.
        pnlResultsLayout.setHorizontalGroup(
            pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlResultsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblAnzahlAufgaben, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblRichtigeAntworten, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblFalscheAntworten, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(aufgaben, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                    .addComponent(richtigeAntworten, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                    .addComponent(falscheAntworten, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE))
                .addGap(31, 31, 31)
                .addGroup(pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblTrefferquote)
                    .addComponent(lblGesamtzeit)
                    .addComponent(lblZeitProAufgabe))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlResultsLayout.createSequentialGroup()
                        .addComponent(gesamtzeit, GroupLayout.DEFAULT_SIZE, 69, Short.MAX_VALUE)
                        .addGap(61, 61, 61))
                    .addComponent(zeitProAufgabe, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                    .addComponent(trefferquote, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Three baseline-aligned rows, each pairing a left and a right entry: aufgaben with
        // gesamtzeit, richtigeAntworten with zeitProAufgabe, and falscheAntworten with
        // trefferquote; the bottom container gap takes any spare height.
        pnlResultsLayout.setVerticalGroup(
            pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlResultsLayout.createSequentialGroup()
                .addGroup(pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAnzahlAufgaben)
                    .addComponent(aufgaben)
                    .addComponent(lblGesamtzeit)
                    .addComponent(gesamtzeit))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblRichtigeAntworten)
                    .addComponent(richtigeAntworten)
                    .addComponent(lblZeitProAufgabe)
                    .addComponent(zeitProAufgabe))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlResultsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFalscheAntworten)
                    .addComponent(falscheAntworten)
                    .addComponent(lblTrefferquote)
                    .addComponent(trefferquote))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // A one-pixel empty margin outside an etched line.
        jScrollPane1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), BorderFactory.createEtchedBorder()));
        jScrollPane1.setFont(jScrollPane1.getFont().deriveFont(jScrollPane1.getFont().getSize() + 1f));
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tblResults.setFont(tblResults.getFont().deriveFont(tblResults.getFont().getSize() + 1f));
        tblResults.setName("tblResults"); // NOI18N
        jScrollPane1.setViewportView(tblResults);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane, the summary panel and the button all stretch to the full width between
        // the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE)
                    .addComponent(pnlResults, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnHome, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the summary keeps its preferred height, the table takes the remaining space
        // starting from a preferred 119 pixels, and the button is fixed at 62 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlResults, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnHome, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    public ExerciseSet getExerciseSet() {
        return exerciseSet;
    }

    /**
     * Only stores the set; the labels and the table change only when refresh runs.
     */
    public void setExerciseSet(ExerciseSet exerciseSet) {
        this.exerciseSet = exerciseSet;
    }

    void refresh() {
        // Durations are divided by 1000 and shown with one decimal as seconds, so 12500 becomes
        // "12.5 s"; longValue drops any fractional part before the division. MessageFormat uses
        // the default locale, so the decimal separator and the digit grouping follow it.
        zeitProAufgabe.setText(MessageFormat.format("{0, number,0.0} s", exerciseSet.getAverageDuration().longValue()/1000f));
        // The "0 %" pattern multiplies by 100, so the rate is expected as a fraction: 0.75 shows
        // as "75 %".
        trefferquote.setText(MessageFormat.format("{0, number,0 %}", exerciseSet.getCorrectAnswersRate()));
        aufgaben.setText(MessageFormat.format("{0, number}", exerciseSet.getNumberOfExercises()));
        richtigeAntworten.setText(MessageFormat.format("{0, number}", exerciseSet.getNumberOfCorrectAnswers()));
        falscheAntworten.setText(MessageFormat.format("{0, number}", exerciseSet.getNumberOfWrongAnswers()));
        gesamtzeit.setText(MessageFormat.format("{0, number,0.0} s", exerciseSet.getFullDuration().longValue()/1000f));
        // A new model makes the table query the row count and the columns again from the current
        // set.
        tblResults.setModel(new ExerciseTableModel());
        btnHome.requestFocus();
    }

    /**
     * Extends DefaultTableModel but answers every read from the outer panel's exerciseSet instead
     * of from stored cell data, so the values always reflect the set as it is now.
     */
    class ExerciseTableModel extends DefaultTableModel {

        @Override
        public int getRowCount() {
            // One row per planned exercise, as given by getMaxNumberOfExercises, not per answered
            // one; getValueAt asks the set for the exercise at each such row.
            return getExerciseSet().getMaxNumberOfExercises();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int column) {
            // Headers are fixed strings, not taken from the resource map; an index outside 0 to 2
            // would give an empty name, though getColumnCount limits the table to three columns.
            String name = "";
            switch (column) {
                case 0:
                    name = "Aufgabe";
                    break;
                case 1:
                    name = "Deine Antwort";
                    break;
                case 2:
                    name = "Richtige Antwort";
                    break;
            }
            return name;
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Column 0 shows the exercise text, column 1 the user's answer and column 2 the
            // correct answer; the renderer compares columns 1 and 2.
            Exercise exercise = getExerciseSet().getExercise(row);

            switch (column) {
                case 0:
                    return exercise.getDisplayString();
                case 1:
                    return exercise.getAnswer();
                case 2:
                    return exercise.getCorrectAnswer();
                default:
                    return "n/a";
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only.
            return false;
        }
    }

    /**
     * Loads both colors once per renderer instance from the ResultsPanel resource map; the
     * constructor installs a single instance.
     */
    class ExerciseTableCellRenderer extends DefaultTableCellRenderer {

        ResourceMap resourceMap = Application.getInstance(MatheTrainerApp.class).getContext().getResourceMap(ResultsPanel.class);
        final Color correct = resourceMap.getColor("color.correct");
        final Color incorrect = resourceMap.getColor("color.incorrect");

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Compares through table.getValueAt for the row, so every cell in that row gets the
            // same color, the exercise text included. equals needs values of matching types: 42
            // against 42 is correct, 41 against 42 is not.
            boolean isCorrect = table.getValueAt(row, 1).equals(table.getValueAt(row, 2));
            // DefaultTableCellRenderer keeps this as the unselected background, so a selected row
            // shows the table's selection color instead; it is set before the super call so that
            // it applies to this cell.
            setBackground(isCorrect ? correct : incorrect);
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
}
