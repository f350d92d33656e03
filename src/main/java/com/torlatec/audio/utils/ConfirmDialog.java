/*
 * Builds a two-button confirm dialog through chained setters. getInstance gives a fresh object;
 * setMessage, setPositiveText, setNegativeText and setListener each store a value and return the
 * same object. show reads the texts at that moment to build and display an AlertDialog on the
 * given activity.
 */
package com.torlatec.audio.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with a confirm and a cancel button; the listener is told which one was pressed.
 * getInstance() gives a new dialog each call.
 */
public class ConfirmDialog {
    private String message;
    private String positiveText;
    private String negativeText;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static ConfirmDialog getInstance() {
        return new ConfirmDialog();
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ConfirmDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    // The listener is optional: with none set, either button just closes the
                    // dialog. The click handlers read the field when pressed, so a listener set
                    // after show still gets told.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(negativeText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
