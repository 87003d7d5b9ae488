package com.playhaven.android;

import android.os.Bundle;

import com.playhaven.android.view.PlayHavenView;

/** Stand-in for PlayHaven's placement listener (an ad service, not rebuilt). */
public interface PlacementListener {
    void contentLoaded(Placement placement);

    void contentFailed(Placement placement, PlayHavenException error);

    void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle data);
}
