/*
 * Opens the Facebook share dialog at once on a quote taken from the starting intent, after
 * initializing the Facebook SDK, and closes as soon as the dialog reports back through
 * onActivityResult; the toolbar's navigation button closes it too.
 */
package com.bralevia.fantasyfist.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shares the "ContentDescription" text on Facebook; the share dialog's result, cancel or error ends it.
 */
public class DummyFBShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy_fb_share);

        Toolbar toolbarFBDummy = (Toolbar) findViewById(R.id.toolbarFBDummy);
        toolbarFBDummy.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Initialized before the dialog is built, since the share dialog uses the SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        new ShareDialog(this).show(new ShareLinkContent.Builder()
                .setQuote(getIntent().getStringExtra("ContentDescription")).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, ends the screen.
        finish();
    }
}
