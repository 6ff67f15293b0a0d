// Stand-in for material-dialogs (Theme): the dialog theme.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT
}
