/*
 * Static helpers that build and show modal dialogs over a given Activity and report button presses
 * or selections through the small listener interfaces declared at the bottom. Most build a
 * platform Dialog from a layout resource with the CustomDialog style, fill its views and then wire
 * the button clicks. The AlertDialog variants instead resolve string resource ids, at least for
 * their button labels, through the Activity. Several handlers dismiss the dialog before calling
 * the listener, while the text-input ones hand the still-open dialog to the listener to close. The
 * comment-list helpers share the static actualList, which updateView filters when it is called
 * without a list.
 */
package com.teldabex.stsmapp.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.teldabex.stsmapp.InocClasses.objects.NocCommentBean;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.DialogAdapter;
import com.teldabex.stsmapp.objects.CmCommentBean;
import com.teldabex.stsmapp.objects.WarehouseItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Dialog {


    private WarehouseItem warehouseItem;

    /**
     * Shows the user-input layout with a title, a message and a masked text field. The ok button
     * passes the typed text and the still-open dialog to the listener, which has to dismiss it.
     * Back press and outside touch both close the dialog without calling the listener.
     */
    public static void showTwoButtonCustomDialog(String title, String message, String positiveLabel, String negativeLabel, boolean positiveButtonDisabled, boolean negativeButtonDisabled, final Activity a, final onTwoButtonsCustomDialogClickListener listener) {
        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.popup_user_input);

        // Read only at click time, so the listener gets whatever the field holds when ok is
        // pressed, possibly an empty string.
        final MaskedEditText interests = dialog.findViewById(R.id.interestsedittextpopup);
        TextView dialogTitle = dialog.findViewById(R.id.title);
        TextView dialogMessage = dialog.findViewById(R.id.message);
        Button okButton = dialog.findViewById(R.id.confirmpopupconfirm);

        okButton.setText(positiveLabel);
        okButton.setEnabled(!positiveButtonDisabled);
        dialogTitle.setText(title);
        dialogMessage.setText(message);

        dialog.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveButtonClicked(interests.getText().toString(), dialog);
            }
        });
    }

    /**
     * Shows the two-button layout. Neither button dismisses the dialog itself: both callbacks
     * receive it, and the listener decides when to close it. Back press and outside touch close it
     * with no callback.
     */
    public static void showTwoBtnDialog(String title, String message, String positiveLabel, String negativeLabel, boolean positiveButtonDisabled, boolean negativeButtonDisabled, final Activity a, final onAccessInOutDialogClickListener listener) {

        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.layout_two_buttons_dialog);

        TextView dialogTitle = dialog.findViewById(R.id.title);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_msg);
        Button okButton = dialog.findViewById(R.id.ok_btn);
        Button cancelButton = dialog.findViewById(R.id.cancel_btn);

        okButton.setText(positiveLabel);
        cancelButton.setText(negativeLabel);
        okButton.setEnabled(!positiveButtonDisabled);
        cancelButton.setEnabled(!negativeButtonDisabled);
        dialogTitle.setText(title);
        dialogMessage.setText(message);

        dialog.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text passed back is read from the message view, so it is the message this
                // method was given, not anything the user typed.
                listener.onPositiveButtonClicked(dialogMessage.getText().toString(), dialog);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeButtonClicked(dialog);
            }
        });
    }

    /**
     * Shows a searchable list of warehouse items through WrhDialogAdapter. The same finalItemsList
     * object is given to the adapter and later to the listener on confirm, so the listener
     * receives exactly the list the adapter was handed, with whatever the adapter did to it.
     */
    public static void showWrhAddItemsTwoButtonCustomDialog(String title,
                                                            List<WarehouseItem> beans,
                                                            List<WarehouseItem> finalItemsList,
                                                            String positiveLabel,
                                                            String negativeLabel,
                                                            boolean positiveButtonDisabled,
                                                            boolean negativeButtonDisabled,
                                                            final Activity a,
                                                            final onWrhAddItemsTwoButtonCustomDialogClickListener listener) {
        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.popup_user_add_wrh_item);

        TextView dialogTitle = dialog.findViewById(R.id.title_wrh_dialog);
        final EditText searchFieldEditText = dialog.findViewById(R.id.search_wrh_dialog);
        dialogTitle.setText(title);

        final RecyclerView mDialogRecyclerView = dialog.findViewById(R.id.wrh_dialog_recycler);
        final LinearLayoutManager mDialogLayoutManager = new LinearLayoutManager(a);
        mDialogLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDialogRecyclerView.setLayoutManager(mDialogLayoutManager);

        Button confirmBtn = dialog.findViewById(R.id.ok_btn);
        Button cancelBtn = dialog.findViewById(R.id.cancel);

        // Gets both the full beans list and finalItemsList; its getFilter() is driven by the
        // search field below.
        final WrhDialogAdapter dialogAdapter = new WrhDialogAdapter(
                beans,
                finalItemsList,
                a);

        confirmBtn.setText(positiveLabel);
        cancelBtn.setText(negativeLabel);

        cancelBtn.setEnabled(!negativeButtonDisabled);
        confirmBtn.setEnabled(!positiveButtonDisabled);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onNegativeButtonClicked();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passes the list reference given to this method, not a copy made here.
                listener.onPositiveButtonClicked(finalItemsList);
            }
        });

        searchFieldEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every text change with the whole current text, so deleting characters
                // widens the result again.
                dialogAdapter.getFilter().filter(s);
            }
        });

        dialogAdapter.notifyDataSetChanged();
        mDialogRecyclerView.setAdapter(dialogAdapter);

        dialog.create();
        // Order matters here. On the platform Dialog, setCanceledOnTouchOutside(true) also turns
        // cancelable back on. The next line therefore leaves back press and outside touch both
        // able to close the dialog without any listener call.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Back press and outside touch close this dialog without calling the listener. Only the button
     * dismisses the dialog and then calls onButtonClicked.
     */
    public static void showOneButtonDialog(String title,
                                           String message,
                                           String label,
                                           final Activity a,
                                           final onOneButtonDialogClickListener listener) {

        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.notification_dialog);
        dialog.setCanceledOnTouchOutside(true);

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView dialogMsg = dialog.findViewById(R.id.dialog_msg);
        Button btn = dialog.findViewById(R.id.dialog_btn);
        btn.setText(label);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onButtonClicked();
            }
        });

        dialogTitle.setText(title);
        dialogMsg.setText(message);

        dialog.create();
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Back press and outside touch are both disabled, so only the buttons close it; each
     * dismisses it before calling the listener. The picked date and time only end up in the two
     * TextViews and are not passed to the listener.
     */
    public static void showDateTimeSelectorDialog(String title,
                                                  String message,
                                                  String positiveLabel,
                                                  String negativeLabel,
                                                  boolean positiveButtonDisabled,
                                                  boolean negativeButtonDisabled,
                                                  final Activity a,
                                                  final onTwoButtonsDialogClickListener listener) {

        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.date_time_selector_dialog);

        TextView dialogTitle = dialog.findViewById(R.id.title);
        TextView dialogMessage = dialog.findViewById(R.id.message);
        // This view and the time view below are passed to the pickers, which write the chosen
        // value straight into them.
        TextView date = dialog.findViewById(R.id.date);
        TextView time = dialog.findViewById(R.id.time);
        final Button set_date_button = dialog.findViewById(R.id.date_button);
        Button set_time_button = dialog.findViewById(R.id.time_button);
        Button okButton = dialog.findViewById(R.id.confirmpopupconfirm);
        Button cancelButton = dialog.findViewById(R.id.cancel);

        okButton.setText(positiveLabel);
        cancelButton.setText(negativeLabel);
        cancelButton.setEnabled(!negativeButtonDisabled);
        okButton.setEnabled(!positiveButtonDisabled);
        dialogTitle.setText(title);
        dialogMessage.setText(message);

        dialog.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        set_date_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press opens a fresh picker that starts on today's date. A second pick
                // overwrites the text left by the first.
                openDateDialog(date, a);
            }
        });
        set_time_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimeDialog(time, a);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onNegativeButtonClicked();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPositiveButtonClicked();
            }
        });
    }

    /**
     * The picker starts at the current hour and minute and uses 12-hour mode (last argument
     * false). onTimeSet still receives hourOfDay in the range 0 to 23, so the text is written in
     * 24-hour form.
     */
    private static void openTimeDialog(final TextView timeView, Activity a) {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(a,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Pads values below 10 with a leading zero. For example, hourOfDay 7 and
                        // minute 5 give "07:05", and 14 and 30 give "14:30". Each ternary yields
                        // either a String or an int, and both are concatenated into text.
                        timeView.setText((hourOfDay <= 9 ? "0" + hourOfDay : hourOfDay) + ":" +
                                (minute <= 9 ? "0" + minute : minute));
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }


    /**
     * Uses the same layout as showOneButtonDialog. Back press and outside touch are both disabled,
     * so the button is the only way for the user to close it.
     */
    public static void showUnCancelableOneButtonDialog(String title,
                                                       String message,
                                                       String label,
                                                       final Activity a,
                                                       final onOneButtonDialogClickListener listener) {

        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.notification_dialog);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView dialogMsg = dialog.findViewById(R.id.dialog_msg);
        Button btn = dialog.findViewById(R.id.dialog_btn);
        btn.setText(label);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onButtonClicked();
            }
        });

        dialogTitle.setText(title);
        dialogMsg.setText(message);

        dialog.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * An AlertDialog built from resource ids. A null title or message is skipped, but label is
     * unboxed by getString, so a null label throws before the dialog shows. The listener may be
     * null; the dialog is dismissed either way.
     */
    public static void showOneButtonDialog(Integer title, final Integer message, Integer label, final Activity a, final onOneButtonDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(a, android.R.style.Theme_Material_Dialog_NoActionBar);

        AlertDialog dialog = builder.create();

        if (title != null)
            dialog.setTitle(a.getString(title));

        if (message != null)
            dialog.setMessage(a.getString(message));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.getString(label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog is the callback's DialogInterface parameter, which shadows the outer
                // local of the same name.
                dialog.dismiss();
                if (listener != null) {
                    listener.onButtonClicked();
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A two-button AlertDialog from resource ids. Both labels are unboxed by getString, and both
     * handlers call the listener without a null check, so none of these three may be null. Back
     * press and outside touch are disabled, so one of the two callbacks ends every user-closed
     * dialog.
     */
    public static void showTwoButtonDialog(Integer title, Integer message, Integer labelYes, Integer labelNo, Activity a, final onTwoButtonsDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(a, android.R.style.Theme_Material_Dialog_NoActionBar);

        AlertDialog dialog = builder.create();

        if (title != null)
            dialog.setTitle(a.getString(title));

        if (message != null)
            dialog.setMessage(a.getString(message));

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.getString(labelNo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onNegativeButtonClicked();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.getString(labelYes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onPositiveButtonClicked();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The same as the resource-id overload except that title and message are plain strings. Null
     * ones are left unset; the labels are still resource ids.
     */
    public static void showTwoButtonDialog(String title, String message, Integer labelYes, Integer labelNo, Activity a, final onTwoButtonsDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(a, android.R.style.Theme_Material_Dialog_NoActionBar);

        AlertDialog dialog = builder.create();

        if (title != null)
            dialog.setTitle(title);

        if (message != null)
            dialog.setMessage(message);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.getString(labelNo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onNegativeButtonClicked();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.getString(labelYes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onPositiveButtonClicked();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    /**
     * Shared across calls and overwritten by showCommentsListDialog and showNocCommentsListDialog
     * with the caller's list reference itself. updateView reads it as the source to filter when it
     * is called with a null list.
     */
    public static List<NocCommentBean> actualList = new ArrayList<>();
    /*
     * Creates a list dialog with a search filter
     * */
    public static void showCommentsListDialog(final Activity a, List<NocCommentBean> beans, String title, final onItemSelectedListener listener) {

        actualList = beans;
        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.comments_list);
        dialog.setCanceledOnTouchOutside(true);

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        final EditText searchFieldEditText = dialog.findViewById(R.id.dialog_search);

        final RecyclerView mDialogRecyclerView = dialog.findViewById(R.id.dialog_recyclerview);
        final LinearLayoutManager mDialogLayoutManager = new LinearLayoutManager(a);
        mDialogLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDialogRecyclerView.setLayoutManager(mDialogLayoutManager);

        final DialogAdapter dialogAdapter = new DialogAdapter(beans, new DialogAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, NocCommentBean bean) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemSelected(bean);
                }
            }
        });

        dialogAdapter.notifyDataSetChanged();
        mDialogRecyclerView.setAdapter(dialogAdapter);
        dialogTitle.setText(title);

        searchFieldEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                dialogAdapter.getFilter().filter(s);
            }
        });
        dialog.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /*
     * Shows the comments in a list dialog with no filter
     * */
    public static void showNocCommentsListDialog(final Activity a, List<NocCommentBean> beans, String title, final onItemSelectedListener listener) {

        actualList = beans;
        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.noc_comments_list);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout mLayout = (LinearLayout) dialog.findViewById(R.id.comments_panel);

        for (final NocCommentBean comment :
                beans) {
            final TextView ed = new TextView(a.getApplicationContext());
            ed.setTextSize(13);
            ed.setText(comment.getComment());
            // Padding values are in pixels: 25 above each comment separates it from the previous
            // divider.
            ed.setPadding(5, 25, 5, 10);
            ed.setTextColor(a.getResources().getColor(R.color.text_grey_dark));
            TextView date = new TextView(a.getApplicationContext());
            date.setText(comment.getDate());
            date.setTextColor(a.getResources().getColor(R.color.text_grey_light));
            date.setPadding(0, 0, 0, 10);
            date.setTextSize(9);
            date.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            date.setGravity(Gravity.RIGHT);

            TextView underline = new TextView(a.getApplicationContext());
            underline.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            underline.setHeight(1);
            underline.setBackground(a.getResources().getDrawable(R.drawable.border_bottom));
            mLayout.addView(ed);
            mLayout.addView(date);
            mLayout.addView(underline);
        }

        dialog.create();
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Uses the same row construction and layout as showNocCommentsListDialog, but for
     * CmCommentBean. Its date is turned into text with toString(), and actualList is left
     * unchanged.
     */
    public static void showCmCommentsListDialog(final Activity a, List<CmCommentBean> beans, String title, final onItemSelectedListener listener) {

        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.noc_comments_list);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout mLayout = (LinearLayout) dialog.findViewById(R.id.comments_panel);

        for (final CmCommentBean comment :
                beans) {
            final TextView ed = new TextView(a.getApplicationContext());
            ed.setTextSize(13);
            ed.setText(comment.getComment());
            ed.setPadding(5, 25, 5, 10);
            ed.setTextColor(a.getResources().getColor(R.color.text_grey_dark));
            TextView date = new TextView(a.getApplicationContext());
            date.setText(comment.getDate().toString());
            date.setTextColor(a.getResources().getColor(R.color.text_grey_light));
            date.setPadding(0, 0, 0, 10);
            date.setTextSize(9);
            date.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            date.setGravity(Gravity.RIGHT);

            TextView underline = new TextView(a.getApplicationContext());
            underline.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            underline.setHeight(1);
            underline.setBackground(a.getResources().getDrawable(R.drawable.border_bottom));
            mLayout.addView(ed);
            mLayout.addView(date);
            mLayout.addView(underline);
        }

        dialog.create();
        dialog.setCancelable(true);
        dialog.show();
    }
    /*
     * Shows the comments in a list dialog with no filter
     * */
    public static void showCmWIPCommentsListDialog(final Activity a, List<String> beans, String title, final onItemSelectedListener listener) {

        final android.app.Dialog dialog = new android.app.Dialog(a, R.style.CustomDialog);
        dialog.setContentView(R.layout.noc_comments_list);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout mLayout = (LinearLayout) dialog.findViewById(R.id.comments_panel);

        for (final String comment :
                beans) {
            final TextView ed = new TextView(a.getApplicationContext());
            ed.setTextSize(13);
            ed.setText(comment);
            ed.setPadding(5, 25, 5, 10);
            ed.setTextColor(a.getResources().getColor(R.color.text_grey_dark));
            TextView date = new TextView(a.getApplicationContext());
            date.setText(comment);
            date.setTextColor(a.getResources().getColor(R.color.text_grey_light));
            date.setPadding(0, 0, 0, 10);
            date.setTextSize(9);
            date.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            date.setGravity(Gravity.RIGHT);

            TextView underline = new TextView(a.getApplicationContext());
            underline.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            underline.setHeight(1);
            underline.setBackground(a.getResources().getDrawable(R.drawable.border_bottom));
            mLayout.addView(ed);
            mLayout.addView(date);
            mLayout.addView(underline);
        }

        dialog.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Fills mLayout with one clickable text row per comment. When beans is null, it first clears
     * the layout and rebuilds from actualList filtered by the filter text. When beans is given,
     * the rows are appended after whatever mLayout already holds.
     */
    private static void updateView(final android.app.Dialog dialog, final Activity a, LinearLayout mLayout, List<NocCommentBean> beans, String filter, final onItemSelectedListener listener) {
        List<NocCommentBean> newBeans = new ArrayList<>();
        // Case-insensitive substring match on the comment text. For example, filter "Fib" keeps
        // "fiber cut" and drops "power loss"; an empty filter keeps every comment.
        if (beans == null) {
            mLayout.removeAllViews();
            for (NocCommentBean comment :
                    actualList) {
                if (comment.getComment().toLowerCase().contains(filter.toLowerCase())) {
                    newBeans.add(comment);
                }
            }
            beans = newBeans;
        }


        for (final NocCommentBean comment :
                beans
        ) {
            final TextView ed = new TextView(a.getApplicationContext());
            ed.setTextSize(13);
            ed.setText(comment.getComment());
            ed.setPadding(5, 25, 5, 10);
            ed.setTextColor(a.getResources().getColor(R.color.text_grey_dark));
            mLayout.addView(ed);
            ed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast shows first, then the listener is called, then the dialog is
                    // dismissed. The listener is called without a null check, so it must be
                    // non-null here.
                    Toast.makeText(a, comment.getComment(), Toast.LENGTH_SHORT).show();
                    listener.onItemSelected(comment);
                    dialog.dismiss();
                }
            });
        }
    }


    /*
     * Interface to get notification when a list item is selected in the item selector dialog
     * */
    public interface onItemSelectedListener {
        /**
         * Receives the bean behind the tapped row.
         */
        void onItemSelected(NocCommentBean comment);
    }

    /*
     * Listener for dialogs with two buttons
     * */
    public interface onTwoButtonsDialogClickListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }



    /*
     * Listener for a dialog with three buttons
     * */
    public interface onThreeButtonsDialogClickListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();

        void onRetryButtonClicked();
    }



    public interface onTwoButtonsCustomDialogClickListener {
        /**
         * Called while the dialog is still showing. The implementer gets it in order to dismiss
         * it, for example after validating the text.
         */
        void onPositiveButtonClicked(String text, android.app.Dialog dialog);
    }

    public interface onAccessInOutDialogClickListener {
        /**
         * text is the dialog's message, not user input. Neither callback follows a dismiss, so
         * both must close the dialog themselves.
         */
        void onPositiveButtonClicked(String text, android.app.Dialog dialog);
        void onNegativeButtonClicked(android.app.Dialog dialog);
    }


    /**
     * Opens a date picker that starts on today's date and writes the chosen date into the given
     * TextView as year-MM-DD.
     */
    public static void openDateDialog(final TextView monthYearPicker, Activity a) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(a,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added before padding. For example,
                        // monthOfYear 0 becomes "01" and monthOfYear 11 becomes "12", while
                        // dayOfMonth 7 becomes "07". The year is written unpadded.
                        monthYearPicker.setText(year + "-" +
                                ((monthOfYear + 1) <= 9 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1))
                                + "-" + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    public interface onWrhAddItemsTwoButtonCustomDialogClickListener {
        /**
         * Receives the finalItemsList that was passed to showWrhAddItemsTwoButtonCustomDialog,
         * after the dialog has been dismissed.
         */
        void onPositiveButtonClicked(List<WarehouseItem> warehouseItems);
        void onNegativeButtonClicked();
    }

    public interface onOneButtonDialogClickListener {
        /**
         * The String-based dialogs call this after dismissing, and only when the button is
         * pressed, not on back press or outside touch.
         */
        void onButtonClicked();
    }

}
