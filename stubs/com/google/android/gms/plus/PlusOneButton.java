/*
 * Stand-in for Google Play services' +1 button: a Button that reads "+1". A click hands the
 * listener an ACTION_VIEW intent for the URL given to initialize; there is no +1 service behind it.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
    }

    /** The stand-in shows no +1 count, so the annotation changes nothing. */
    public void setAnnotation(int annotation) {
    }

    public void initialize(final String url, final OnPlusOneClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
