package com.sytera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what the user sees: the first view under root that matches, or null. */
public class Views {
    public static View find(View view, Class<? extends View> type, String text) {
        if (type.isInstance(view) && (text == null || view instanceof TextView && text.equals(((TextView) view).getText().toString())))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
