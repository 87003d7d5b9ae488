/*
 * Hosts the game screen. onCreate loads music and sound effects, configures PlayHaven and sends an
 * open request, preloads a "more_games" placement, and fills the game layout with a cocos2d GL
 * surface view. onPause stores the running scene in the inherited scene field and pauses it.
 * onResume then runs that stored scene again, or builds the main menu scene when none is stored.
 * The placement and Google client callbacks are empty.
 */
package com.velreza.selfiegame;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.PlayHavenView;
import com.valrevan.common.GameActivity;
import com.valrevan.game.layer.GameMainLayer;
import com.valrevan.game.layer.MainMenuLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainGameActivity extends GameActivity implements PlacementListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Raw sound resource ids that onCreate passes to loadSoundEffects.
     */
    private int[] soundEffects = new int[]{R.raw.sfx_die, R.raw.sfx_hit, R.raw.sfx_point, R.raw.sfx_wing, R.raw.sfx_swooshing};
    GoogleApiClient mClient;
    boolean mExplicitSignOut = false;
    boolean mInSignInFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBGMusic(R.raw.flappy_bat);
        loadSoundEffects(soundEffects);
        setContentView(R.layout.main_game);
        try {
            // A PlayHavenException from configuring or from sending the open request is only
            // printed, so the placement preload and GL setup still run.
            PlayHaven.configure(this, R.string.pl_h_token, R.string.pl_h_secret, R.string.pl_project_id);
            OpenRequest open = new OpenRequest();
            open.send(this);
        } catch (PlayHavenException e) {
            e.printStackTrace();
        }
        Placement placement = new Placement("more_games");
        placement.setListener(this);
        placement.preload(this);

        // init gl surface view
        CCGLSurfaceView _glSurfaceView = new CCGLSurfaceView(this);
        // attach the OpenGL view to a window, in portrait orientation
        CCDirector.sharedDirector().setDeviceOrientation(1);
        CCDirector.sharedDirector().attachInView(_glSurfaceView);
        // The GL view fills the whole game layout, matching its parent in both directions.
        RelativeLayout lyt = (RelativeLayout) findViewById(R.id.game_lyt);
        lyt.addView(_glSurfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        View view = findViewById(R.id.ad_space);
        // The GL view was added to the layout after the ad view, so without this call it would
        // draw over ad_space.
        view.bringToFront();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        CCDirector.sharedDirector().onResume();
        if (isSoundPause()) {
            handleBackGroundMusic(R.raw.flappy_bat);
        }
        // scene is null on the first resume, so the main menu is built; after onPause it holds the
        // captured running scene.
        if (scene != null) {
            // The child tagged 100 is cast to GameMainLayer; if the cast fails or the child is
            // missing, the exception is printed and the stored scene still runs.
            try {
                ((GameMainLayer) scene.getChildByTag(100)).onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CCDirector.sharedDirector().runWithScene(scene);
        } else {
            scene = MainMenuLayer.getLayerScene(this);
            CCDirector.sharedDirector().runWithScene(scene);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The shared director is ended before the activity's own teardown.
        CCDirector.sharedDirector().end();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        CCDirector.sharedDirector().onPause();
        handleBackGroundMusic(R.raw.flappy_bat);
        // Captured so onResume can run the same scene instead of returning to the menu.
        scene = CCDirector.sharedDirector().getRunningScene();
        if (scene != null) {
            scene.pauseSchedulerAndActions();
        }
        super.onPause();
    }

    /**
     * super is not called, so the back key does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void contentLoaded(Placement placement) {

    }

    @Override
    public void contentFailed(Placement placement, PlayHavenException error) {

    }

    @Override
    public void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle data) {

    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public void onSignInFailed() {
        super.onSignInFailed();
    }
}
