package com.google.android.material.textfield;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import calculator.all.in.one.calculator.free.simplecalculator.R;
import calculator.all.in.one.calculator.free.simplecalculator.UIScreen.GstCalcScreen;

/**
 * Click listener kept under this name by the build; the number picks the action.
 * 4: the GST screen's help icon, which shows how the two modes and the slabs work.
 */
public final class r_2 implements View.OnClickListener {
    public final GstCalcScreen screen;
    public final int action;

    public r_2(GstCalcScreen screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 4) {
            new AlertDialog.Builder(screen)
                    .setMessage(R.string.gst_help)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
