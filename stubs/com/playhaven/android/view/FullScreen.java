package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for PlayHaven's full-screen activity (an ad service, not rebuilt): shows the placement's tag. */
public class FullScreen extends Activity {
    private static final String EXTRA_PLACEMENT = "placement";

    public static Intent createIntent(Context context, String placementTag) {
        return new Intent(context, FullScreen.class).putExtra(EXTRA_PLACEMENT, placementTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only the tag as text, where PlayHaven's activity shows the placement's content.
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(EXTRA_PLACEMENT));
        setContentView(view);
    }
}
