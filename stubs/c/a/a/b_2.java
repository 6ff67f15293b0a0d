// Stand-in for material-dialogs (DialogAction): which button was pressed.
package c.a.a;

public enum b_2 {
    POSITIVE, NEGATIVE
}
