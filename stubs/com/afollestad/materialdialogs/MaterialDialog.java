// Stand-in for material-dialogs (MaterialDialog and its Builder), built on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialDialog {
    private AlertDialog dialog;

    public void dismiss() {
        dialog.dismiss();
    }

    /** ListCallback: an item was tapped. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** ListCallbackMultiChoice: the positive button was pressed with these items checked. */
    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    /** ListCallbackSingleChoice: an item was chosen. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** SingleButtonCallback: a button was pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Builder. Callbacks and the dismiss listener are read when they fire, so they may be set after show(). */
    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private CharSequence title;
        private View customView;
        private CharSequence[] items;
        private ListCallback listCallback;
        private Integer[] multiChoice;
        private ListCallbackMultiChoice multiChoiceCallback;
        private int singleChoice = -2;
        private ListCallbackSingleChoice singleChoiceCallback;
        private CharSequence positiveText, negativeText;
        private Integer positiveColor, negativeColor;
        private SingleButtonCallback onPositive, onNegative;
        private DialogInterface.OnDismissListener dismissListener;
        private Theme theme;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            customView = view;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder items(int arrayRes) {
            return items(context.getResources().getTextArray(arrayRes));
        }

        public Builder items(Collection<?> collection) {
            List<CharSequence> list = new ArrayList<>();
            for (Object item : collection) {
                list.add(item.toString());
            }
            return items(list.toArray(new CharSequence[0]));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selected, ListCallbackMultiChoice callback) {
            multiChoice = selected;
            multiChoiceCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selected, ListCallbackSingleChoice callback) {
            singleChoice = selected;
            singleChoiceCallback = callback;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog result = new MaterialDialog();
            AlertDialog.Builder builder = theme == Theme.LIGHT
                    ? new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                    : new AlertDialog.Builder(context);
            builder.setCancelable(cancelable).setTitle(title).setView(customView);
            final boolean[] checked = items != null && multiChoice != null ? new boolean[items.length] : null;
            if (checked != null) {
                for (Integer index : multiChoice) {
                    if (index != null && index >= 0 && index < checked.length) {
                        checked[index] = true;
                    }
                }
                builder.setMultiChoiceItems(items, checked, (d, which, isChecked) -> checked[which] = isChecked);
            } else if (items != null && singleChoiceCallback != null) {
                // The single-choice callback fires on every tap here, and its return value is
                // ignored; material-dialogs calls it when the positive button is pressed, unless
                // alwaysCallSingleChoiceCallback() is set, and uses the return value to accept the
                // choice.
                builder.setSingleChoiceItems(items, singleChoice, (d, which) ->
                        singleChoiceCallback.onSelection(result, rowView(result, which), which, items[which]));
            } else if (items != null) {
                builder.setItems(items, (d, which) -> {
                    if (listCallback != null) {
                        listCallback.onSelection(result, rowView(result, which), which, items[which]);
                    }
                });
            }
            if (positiveText != null) {
                // The positive button here reports only checked multi-choice items and onPositive;
                // a pending single choice is not passed on, whereas material-dialogs hands the
                // single-choice callback the selected item at this point.
                builder.setPositiveButton(positiveText, (d, which) -> {
                    if (checked != null && multiChoiceCallback != null) {
                        List<Integer> indexes = new ArrayList<>();
                        List<CharSequence> texts = new ArrayList<>();
                        for (int n = 0; n < checked.length; n++) {
                            if (checked[n]) {
                                indexes.add(n);
                                texts.add(items[n]);
                            }
                        }
                        multiChoiceCallback.onSelection(result, indexes.toArray(new Integer[0]), texts.toArray(new CharSequence[0]));
                    }
                    if (onPositive != null) {
                        onPositive.onClick(result, DialogAction.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, which) -> {
                    if (onNegative != null) {
                        onNegative.onClick(result, DialogAction.NEGATIVE);
                    }
                });
            }
            builder.setOnDismissListener(d -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
            });
            result.dialog = builder.create();
            result.dialog.show();
            if (positiveColor != null) {
                result.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            }
            if (negativeColor != null) {
                result.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
            }
            return result;
        }

        private static View rowView(MaterialDialog dialog, int which) {
            ListView listView = dialog.dialog.getListView();
            return listView.getChildAt(which - listView.getFirstVisiblePosition());
        }
    }
}
