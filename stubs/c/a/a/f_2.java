// Stand-in for material-dialogs (MaterialDialog and its Builder d_2), built on android.app.AlertDialog.
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class f_2 {
    private AlertDialog dialog;

    public void dismiss() {
        dialog.dismiss();
    }

    /** ListCallback: an item was tapped. */
    public interface h {
        void a(f_2 dialog, View view, int which, CharSequence text);
    }

    /** ListCallbackMultiChoice: the positive button was pressed with these items checked. */
    public interface i {
        boolean a(f_2 dialog, Integer[] which, CharSequence[] text);
    }

    /** ListCallbackSingleChoice: an item was chosen. */
    public interface j {
        boolean a(f_2 dialog, View view, int which, CharSequence text);
    }

    /** SingleButtonCallback: a button was pressed. */
    public interface m {
        void a(f_2 dialog, b_2 which);
    }

    /** Builder. Callbacks and the dismiss listener are read when they fire, so they may be set after w(). */
    public static class d_2 {
        private final Context context;
        private boolean cancelable = true;
        private CharSequence title;
        private View customView;
        private CharSequence[] items;
        private h listCallback;
        private Integer[] multiChoice;
        private i multiChoiceCallback;
        private int singleChoice = -2;
        private j singleChoiceCallback;
        private CharSequence positiveText, negativeText;
        private Integer positiveColor, negativeColor;
        private m onPositive, onNegative;
        private DialogInterface.OnDismissListener dismissListener;
        private p theme;

        public d_2(Context context) {
            this.context = context;
        }

        public d_2 b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public d_2 d(View view, boolean wrapInScrollView) {
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            customView = view;
            return this;
        }

        public d_2 e(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public d_2 g(int arrayRes) {
            return i(context.getResources().getTextArray(arrayRes));
        }

        public d_2 h(Collection<?> collection) {
            List<CharSequence> list = new ArrayList<>();
            for (Object item : collection) {
                list.add(item.toString());
            }
            return i(list.toArray(new CharSequence[0]));
        }

        public d_2 i(CharSequence... items) {
            this.items = items;
            return this;
        }

        public d_2 j(h callback) {
            listCallback = callback;
            return this;
        }

        public d_2 k(Integer[] selected, i callback) {
            multiChoice = selected;
            multiChoiceCallback = callback;
            return this;
        }

        public d_2 l(int selected, j callback) {
            singleChoice = selected;
            singleChoiceCallback = callback;
            return this;
        }

        public d_2 m(int color) {
            negativeColor = color;
            return this;
        }

        public d_2 o(int textRes) {
            return p(context.getText(textRes));
        }

        public d_2 p(CharSequence text) {
            negativeText = text;
            return this;
        }

        public d_2 q(m callback) {
            onNegative = callback;
            return this;
        }

        public d_2 r(m callback) {
            onPositive = callback;
            return this;
        }

        public d_2 s(int color) {
            positiveColor = color;
            return this;
        }

        public d_2 u(int textRes) {
            return v(context.getText(textRes));
        }

        public d_2 v(CharSequence text) {
            positiveText = text;
            return this;
        }

        public d_2 x(p theme) {
            this.theme = theme;
            return this;
        }

        public d_2 y(int titleRes) {
            return z(context.getText(titleRes));
        }

        public d_2 z(CharSequence title) {
            this.title = title;
            return this;
        }

        public f_2 w() {
            final f_2 result = new f_2();
            AlertDialog.Builder builder = theme == p.LIGHT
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
                builder.setSingleChoiceItems(items, singleChoice, (d, which) ->
                        singleChoiceCallback.a(result, rowView(result, which), which, items[which]));
            } else if (items != null) {
                builder.setItems(items, (d, which) -> {
                    if (listCallback != null) {
                        listCallback.a(result, rowView(result, which), which, items[which]);
                    }
                });
            }
            if (positiveText != null) {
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
                        multiChoiceCallback.a(result, indexes.toArray(new Integer[0]), texts.toArray(new CharSequence[0]));
                    }
                    if (onPositive != null) {
                        onPositive.a(result, b_2.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, which) -> {
                    if (onNegative != null) {
                        onNegative.a(result, b_2.NEGATIVE);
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

        private static View rowView(f_2 dialog, int which) {
            ListView listView = dialog.dialog.getListView();
            return listView.getChildAt(which - listView.getFirstVisiblePosition());
        }
    }
}
