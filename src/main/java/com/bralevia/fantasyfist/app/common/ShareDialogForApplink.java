/*
 * Offers the same five-item share list as the league sharing dialog, but for sharing the app
 * itself. onCreate builds the list from the shareItemText and shareItemIcon arrays, and a tap
 * calls shareContent with the list index before closing the dialog. Item 0 ignores the given text
 * and builds its own message from a string resource, an app link and the user's refer code read
 * from Application.preferences; items 1 to 4 send the constructor's message unchanged. Items 0 to
 * 3 need a connection and show a no-internet toast otherwise.
 */
package com.bralevia.fantasyfist.app.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.Application;
import com.bralevia.fantasyfist.app.DummyFBShareActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.DrawerAdapter;
import com.bralevia.fantasyfist.app.setter_getter.DrawerItemData;

import java.util.ArrayList;

public class ShareDialogForApplink extends AppCompatDialog {

    /**
     * Taken from the constructor's context and used only to build the item 0 message.
     */
    Resources resources;
    private Context globalContext;
    private AppCompatActivity mActivity;
    private String shareContent;

    public ShareDialogForApplink(Context context, AppCompatActivity activity, String message) {
        super(context);
        this.globalContext = context;
        this.mActivity = activity;
        this.shareContent = message;
        resources = context.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //hide the title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        android.view.WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;

        ListView lvShareContent = (ListView) findViewById(R.id.lvShareContent);

        String[] shareItemText;
        TypedArray shareItemImages;
        shareItemText = globalContext.getResources().getStringArray(R.array.shareItemText);
        shareItemImages = globalContext.getResources().obtainTypedArray(R.array.shareItemIcon);

        ArrayList<DrawerItemData> shareItems = new ArrayList<>();

        //setting data array list which we'll used in drawer adapter
        int position = 0;
        // The post-increment in the icon lookup advances position after each text read, pairing
        // entry i of both arrays for i from 0 to 4; both arrays need five entries.
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));

        //making drawer item adapter
        DrawerAdapter shareAdapter = new DrawerAdapter(globalContext, shareItems);
        lvShareContent.setAdapter(shareAdapter);

        //Setting item click listener
        lvShareContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Sharing via the selected item, then closing the dialog
                shareContent(position, shareContent);
                dismiss();
            }
        });
    }

    /**
     * Positions map one-to-one to list rows; any index above 4 reaches default and shares nothing.
     */
    public void shareContent(int position, String shareContent) {
        switch (position) {
            case 0:
                if (Utility.isOnline(globalContext)) {
                    //sharing the app link with the user's refer code via Facebook.
                    Intent shareOnFBIntent = new Intent(globalContext, DummyFBShareActivity.class);
                    // share_app_content takes two format arguments here: the link, turned into a
                    // String by the "" + concatenation, and the user's refer code.
                    shareOnFBIntent.putExtra("ContentDescription", resources.getString(R.string.share_app_content, "" + Uri.parse("https://goo.gl/khoRMJ"), Application.preferences.getUserReferCode()));
                    mActivity.startActivity(shareOnFBIntent);
                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                if (Utility.isOnline(globalContext)) {
                    //sharing the given content via Google Plus.
                    Utility.shareOnGPlus(globalContext, shareContent);
                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (Utility.isOnline(globalContext)) {
                    //sharing the given content via WhatsApp.
                    Utility.shareOnWhatsApp(globalContext, shareContent);
                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (Utility.isOnline(globalContext)) {
                    //sharing the given content via Email.
                    Utility.shareOnEmail(globalContext, shareContent);
                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            // This case has no connectivity check, so it runs offline too.
            case 4:
                //sharing the given content via Message.
                Utility.shareOnMessage(globalContext, shareContent);
                break;
            default:
                break;
        }
    }

}
