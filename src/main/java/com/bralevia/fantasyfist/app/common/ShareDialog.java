/*
 * Presents a title-less list of five share options and, when one is tapped, sends the given text
 * through the chosen channel and closes. onCreate builds the list items from two parallel resource
 * arrays and wires item clicks to shareContent, whose position argument is the list index. The
 * isFromStats flag, fixed at construction, decides whether the stored text is sent as is or first
 * formatted into a league-sharing message. Items 0 to 3 check for a network connection and show a
 * toast instead when offline; item 4 does not.
 */
package com.bralevia.fantasyfist.app.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralevia.fantasyfist.app.DummyFBShareActivity;
import com.bralevia.fantasyfist.app.R;
import com.bralevia.fantasyfist.app.adapter.DrawerAdapter;
import com.bralevia.fantasyfist.app.setter_getter.DrawerItemData;

import java.util.ArrayList;

public class ShareDialog extends AppCompatDialog {

    /**
     * Used for resources, the adapter, the network checks and the Utility share calls; mActivity
     * is used only to start the activity for item 0.
     */
    private Context globalContext;
    private AppCompatActivity mActivity;
    private String shareContent;
    /**
     * True sends shareContent unchanged; false treats it as an argument to be formatted into
     * R.string.share_content_description.
     */
    private boolean isFromStats = false;

    public ShareDialog(Context context, AppCompatActivity activity, String message, boolean isFromStats) {
        super(context);
        this.globalContext = context;
        this.mActivity = activity;
        this.shareContent = message;
        this.isFromStats = isFromStats;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //hide the title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;

        ListView lvShareContent = (ListView) findViewById(R.id.lvShareContent);

        String[] shareItemText;
        TypedArray shareItemImages;
        // Both arrays are read at indexes 0 to 4 below, so the string array must hold at least
        // five entries or the read throws ArrayIndexOutOfBoundsException.
        shareItemText = globalContext.getResources().getStringArray(R.array.shareItemText);
        shareItemImages = globalContext.getResources().obtainTypedArray(R.array.shareItemIcon);

        ArrayList<DrawerItemData> shareItems = new ArrayList<>();

        //setting data in array list which we'll used in drawer adapter
        int position = 0;
        // position is read for the text and then post-incremented inside getResourceId, so the
        // five calls pair text i with icon i for i from 0 to 4; an icon entry that is not a
        // resource yields -1.
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));
        shareItems.add(new DrawerItemData(shareItemText[position], shareItemImages.getResourceId(position++, -1)));

        //making drawer item adapter
        DrawerAdapter shareAdapter = new DrawerAdapter(globalContext, shareItems);
        // Adapter positions follow insertion order, so the clicked position equals the matching
        // case in shareContent.
        lvShareContent.setAdapter(shareAdapter);

        //Setting item click listener
        lvShareContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Sharing via the selected item, then closing the dialog
                shareContent(position, shareContent);
                // The share call runs first and the dialog closes afterwards in every case, even
                // when the share only showed the offline toast.
                dismiss();
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, and the click listener passes the field's
     * value. Positions outside 0 to 4 reach default and do nothing.
     */
    public void shareContent(int position, String shareContent) {

        switch (position) {
            case 0:
                if (Utility.isOnline(globalContext)) {
                    // In both branches the text goes to DummyFBShareActivity under the
                    // "ContentDescription" extra, started from mActivity rather than from the
                    // dialog's context.
                    if (isFromStats) {
                        //sharing the personal record or scorecard via Facebook.
                        Intent shareOnFBIntent = new Intent(globalContext, DummyFBShareActivity.class);
                        shareOnFBIntent.putExtra("ContentDescription", shareContent);
                        mActivity.startActivity(shareOnFBIntent);
                    } else {

                        // For this item the formatted text ends with ". Download now." and carries
                        // no app link, unlike items 1 to 4, which append R.string.app_link.
                        String sharingText = globalContext.getResources().getString(R.string.share_content_description, shareContent) + ". Download now.";

                        //sharing the league link code via Facebook.
                        Intent shareOnFBIntent = new Intent(globalContext, DummyFBShareActivity.class);
                        shareOnFBIntent.putExtra("ContentDescription", sharingText);
                        mActivity.startActivity(shareOnFBIntent);
                    }

                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                if (Utility.isOnline(globalContext)) {
                    if (isFromStats) {
                        //sharing the personal record or scorecard via Google Plus.
                        Utility.shareOnGPlus(globalContext, shareContent);
                    } else {

                        // For example, with shareContent "X" the text is share_content_description
                        // formatted with "X", then a space, then app_link formatted with the
                        // parsed link Uri.
                        String sharingText = globalContext.getResources().getString(R.string.share_content_description, shareContent) + " " + globalContext.getResources().getString(R.string.app_link, Uri.parse("https://goo.gl/IuX1dA"));

                        //sharing the league link code via Google Plus.
                        Utility.shareOnGPlus(globalContext, sharingText);
                    }
                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (Utility.isOnline(globalContext)) {
                    if (isFromStats) {
                        //sharing the personal record or scorecard via WhatsApp.
                        Utility.shareOnWhatsApp(globalContext, shareContent);
                    } else {
                        String sharingText = globalContext.getResources().getString(R.string.share_content_description, shareContent) + " " + globalContext.getResources().getString(R.string.app_link, Uri.parse("https://goo.gl/IuX1dA"));

                        //sharing the league link code via WhatsApp.
                        Utility.shareOnWhatsApp(globalContext, sharingText);
                    }
                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (Utility.isOnline(globalContext)) {
                    if (isFromStats) {
                        //sharing the personal record or scorecard via Email.
                        Utility.shareOnEmail(globalContext, shareContent);
                    } else {

                        String sharingText = globalContext.getResources().getString(R.string.share_content_description, shareContent) + " " + globalContext.getResources().getString(R.string.app_link, Uri.parse("https://goo.gl/IuX1dA"));

                        //sharing the league link code via Email.
                        Utility.shareOnEmail(globalContext, sharingText);
                    }
                } else {
                    Toast.makeText(globalContext, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                break;
            // Unlike items 0 to 3 this case has no isOnline check, so it runs without a
            // connection.
            case 4:
                if (isFromStats) {
                    //sharing the personal record or scorecard via Message.
                    Utility.shareOnMessage(globalContext, shareContent);
                } else {

                    String sharingText = globalContext.getResources().getString(R.string.share_content_description, shareContent) + " " + globalContext.getResources().getString(R.string.app_link, Uri.parse("https://goo.gl/IuX1dA"));

                    //sharing the league link code via Message.
                    Utility.shareOnMessage(globalContext, sharingText);
                }
                break;
            default:
                break;
        }
    }
}
