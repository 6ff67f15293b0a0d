// Stand-in for material-dialogs (Theme): the dialog theme.
package c.a.a;

public enum p {
    LIGHT
}
