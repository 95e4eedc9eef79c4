/*
 * Shows a title-less, non-cancelable message dialog with one button that dismisses it and then
 * calls an optional listener. The content constructors store the message, typeface and listener
 * through the setters and then call show(), which runs onCreate. The views do not exist before
 * onCreate, so each setter caches its value in a field, and onCreate pushes the cached values onto
 * the views once it has found them. After creation the same setters write both the field and the
 * view, so they work before and after the dialog is shown.
 */
package com.bralevia.fantasyfist.app.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralevia.fantasyfist.app.R;

public class MessageDialog extends AppCompatDialog {
    /**
     * Null until onCreate inflates the layout; every setter checks it, so calls made before show()
     * only update the cached fields.
     */
    private TextView mMessageView;
    private Button mButtonView;

    private String mButton;
    /**
     * Zero means no resource was set; onCreate treats any value above zero as a resource id and
     * prefers it over mButton.
     */
    private int mButtonResource = 0;
    private String mMessage;
    /**
     * Zero means unset; when both this and mMessage are set, onCreate applies the resource id and
     * ignores the string.
     */
    private int mMessageResource = 0;
    private onButtonClickListener mButtonListener;
    /**
     * Starts as VISIBLE, so onCreate reapplies it only when setButtonVisibility stored another
     * value, such as View.GONE.
     */
    private int mButtonVisibility = View.VISIBLE;
    private Typeface mTypeface;


    /**
     * Builds an empty dialog without showing it; the caller sets content through the setters and
     * calls show() itself.
     */
    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int messageId, Typeface tf, onButtonClickListener buttonListener) {
        super(context);
        try{
            setMessage(messageId);
            // Back presses and outside taps cannot close the dialog, so the button is the only
            // built-in way to dismiss it.
            setCancelable(false);
            if (tf != null) {
                setTypeface(tf);
            }
            if (buttonListener != null) {
                setOnButtonClickListener(buttonListener);
            }
            // Calling show() here makes the dialog appear as soon as it is constructed. Any
            // exception in this block, including one from show(), is only printed, and the dialog
            // object is still returned to the caller.
            show();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public MessageDialog(Context context, String Message, Typeface tf, onButtonClickListener buttonListener) {
        super(context);
        try{

            setMessage(Message);
            setCancelable(false);
            if (tf != null) {
                setTypeface(tf);
            }
            if (buttonListener != null) {
                setOnButtonClickListener(buttonListener);
            }
            show();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public MessageDialog(Context context,String message){
        this(context,message,null,null);
    }

    public MessageDialog(Context context,int messageId){
        this(context,messageId,null,null);
    }

    public MessageDialog(Context context,String message,Typeface tf){
        this(context,message,tf,null);
    }
    public MessageDialog(Context context, int messageId, Typeface tf) {
        this(context, messageId, tf, null);
    }

    public MessageDialog(Context context, String Message, onButtonClickListener dialogListener) {
        this(context, Message, null, dialogListener);
    }

    public MessageDialog(Context context, int messageId, onButtonClickListener dialogListener) {
        this(context, messageId, null, dialogListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, because
        // a window feature cannot be requested once content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;

        // The dialog_message layout must contain views with android.R.id.message and
        // android.R.id.button1; otherwise mButtonView is null and the next call throws.
        mMessageView = (TextView) findViewById(android.R.id.message);
        mButtonView = (Button) findViewById(android.R.id.button1);
        mButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; with a null listener the click
                // only closes the dialog.
                dismiss();
                if (mButtonListener != null)
                    mButtonListener.onClick();
            }
        });

        // Replays values cached before creation. For example, new MessageDialog(ctx, R.string.x)
        // stores mMessageResource in the constructor, and this branch copies that text onto the
        // TextView that now exists.
        if (mMessageResource > 0) {
            setMessage(mMessageResource);
        } else if (mMessage != null) {
            setMessage(mMessage);
        }

        if (mButtonResource > 0) {
            setButton(mButtonResource);
        } else if (mButton != null) {
            setButton(mButton);
        }

        if (mButtonVisibility != View.VISIBLE) {
            setButtonVisibility(mButtonVisibility);
        }

        // Applied last, when both the message and the button views exist; the button gets the bold
        // style of the same typeface.
        if (mTypeface != null) {
            setTypeface(mTypeface);
        }
    }

    public MessageDialog setMessage(String message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
        return this;
    }

    public MessageDialog setMessage(int resId) {
        mMessageResource = resId;
        if (mMessageView != null) {
            mMessageView.setText(resId);
        }
        return this;
    }

    public MessageDialog setTypeface(Typeface tf) {
        mTypeface = tf;
        if (mMessageView != null) {
            mMessageView.setTypeface(tf);
        }
        if (mButtonView != null) {
            mButtonView.setTypeface(tf, Typeface.BOLD);
        }
        return this;
    }

    public MessageDialog setButtonVisibility(int visibility) {
        mButtonVisibility = visibility;
        if (mButtonView != null) {
            mButtonView.setVisibility(visibility);
        }
        return this;
    }

    public void setButton(String message) {
        mButton = message;
        if (mButtonView != null) {
            mButtonView.setText(message);
        }
    }

    public void setButton(int resId) {
        mButtonResource = resId;
        if (mButtonView != null) {
            mButtonView.setText(resId);
        }
    }

    /**
     * Same as setButton(String), but it also replaces the click listener; passing null leaves a
     * button that only dismisses.
     */
    public void setButton(String message, onButtonClickListener dialogListener) {
        mButton = message;
        if (mButtonView != null) {
            mButtonView.setText(message);
        }
        this.mButtonListener = dialogListener;
    }

    public void setButton(int resId, onButtonClickListener dialogListener) {
        mButtonResource = resId;
        if (mButtonView != null) {
            mButtonView.setText(resId);
        }
        this.mButtonListener = dialogListener;
    }

    public MessageDialog setOnButtonClickListener(MessageDialog.onButtonClickListener dialogListener) {
        this.mButtonListener = dialogListener;
        return this;
    }

    /**
     * The name is written only to an existing button view and is not stored in mButton, so it
     * takes effect only after onCreate.
     */
    public MessageDialog setOnButtonClickListener(String mButtonName, MessageDialog.onButtonClickListener dialogListener) {
        this.mButtonListener = dialogListener;
        if (mButtonView != null) {
            mButtonView.setText(mButtonName);
        }
        return this;
    }


    /**
     * Callback run by the button's click handler after dismiss(); it receives no arguments.
     */
    public interface onButtonClickListener {
        public void onClick();
    }

}
