/*
 * Builds the dialog from a message kept in its arguments, shows that message in the inflated view,
 * and lets updateMessage replace it while the dialog is up.
 */
package com.gh.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gh.assistant.R;

/**
 * A progress dialog with a message, shown while a request runs.
 */
public class WaitingDialogFragment extends BaseDialogFragment {

    private TextView messageTv;

    public static WaitingDialogFragment newInstance(String message) {
        return newInstance(message, true);
    }

    /**
     * The message lives in the arguments rather than a field, so a fragment the system recreates
     * still has it; cancelable decides whether back or a tap outside closes the dialog.
     */
    public static WaitingDialogFragment newInstance(String message, boolean cancelable) {
        WaitingDialogFragment fragment = new WaitingDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_waiting, container, false);
        messageTv = view.findViewById(R.id.dialog_waiting_message);
        messageTv.setText(requireArguments().getString("message"));
        return view;
    }

    /**
     * The arguments are updated first so that a view created later shows the new text; before
     * onCreateView runs, messageTv is null and only the arguments change.
     */
    public void updateMessage(String message) {
        requireArguments().putString("message", message);
        if (messageTv != null) messageTv.setText(message);
    }
}
