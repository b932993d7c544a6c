// Stand-in for the score service SDK's post-score overlay: the same plain screen as the result
// overlay.
package com.scoreloop.client.android.ui;

public class PostScoreOverlayActivity extends ShowResultOverlayActivity {
}
